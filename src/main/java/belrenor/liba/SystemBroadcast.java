/*
 * A single process-wide BroadcastReceiver that turns screen, power, battery, locale and
 * configuration broadcasts into Signal calls. startListen registers the one instance once per
 * action filter on the given Context, and stopListen unregisters it, which drops every filter at
 * once. Battery-changed intents are also copied into a ProgressRange that getBatteryStatus
 * exposes, with a packed percent-and-charging value in its step field.
 */
package belrenor.liba;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

/**
 * 系统广播监听器
 */
public final class SystemBroadcast extends BroadcastReceiver {

    private belrenor.liba.Signal onScreenOn = new belrenor.liba.Signal();
    private belrenor.liba.Signal onScreenOff = new belrenor.liba.Signal();
    private belrenor.liba.Signal onBatteryLow = new belrenor.liba.Signal();
    private belrenor.liba.Signal onBatteryOkay = new belrenor.liba.Signal();
    private belrenor.liba.Signal onPowerConnected = new belrenor.liba.Signal();
    private belrenor.liba.Signal onPowerDisconnected = new belrenor.liba.Signal();
    /**
     * Public, so other code can reach these three; each is handed an empty argument array when its
     * action arrives.
     */
    public final belrenor.liba.Signal onBatteryChanged = new belrenor.liba.Signal();
    public final belrenor.liba.Signal onLocaleChanged = new belrenor.liba.Signal();
    public final belrenor.liba.Signal onConfigChanged = new belrenor.liba.Signal();

    /**
     * Built once per class load; each filter matches a single action, so onReceive tells them
     * apart by the action string.
     */
    private static final IntentFilter screenOnFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
    private static final IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
    private static final IntentFilter powerConnectedFilter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
    private static final IntentFilter powerDisconnectedFilter = new IntentFilter(Intent.ACTION_POWER_DISCONNECTED);
    private static final IntentFilter batteryOkayFilter = new IntentFilter(Intent.ACTION_BATTERY_OKAY);
    private static final IntentFilter batteryLowFilter = new IntentFilter(Intent.ACTION_BATTERY_LOW);
    private static final IntentFilter batteryChangedFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    private static final IntentFilter localeChangedFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
    private static final IntentFilter configurationChangedFilter = new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);

    /**
     * 获取单例对象
     */
    public static SystemBroadcast getInstance() {
        return instance;
    }

    /**
     * 启动监听
     */
    public static void startListen(Context context) {

        Log.d("belrenor", "startListen");

        // Registrations belong to the Context that made them, so stopListen has to be called with
        // the same Context.
        context.registerReceiver(instance, screenOnFilter);
        context.registerReceiver(instance, screenOffFilter);

        context.registerReceiver(instance, powerConnectedFilter);
        context.registerReceiver(instance, powerDisconnectedFilter);

        context.registerReceiver(instance, batteryOkayFilter);
        context.registerReceiver(instance, batteryLowFilter);
        context.registerReceiver(instance, batteryChangedFilter);

        context.registerReceiver(instance, localeChangedFilter);
        context.registerReceiver(instance, configurationChangedFilter);
    }

    /**
     * 停止监听
     */
    public static void stopListen(Context context) {
        // One unregister call removes all nine filters, because Android drops every registration
        // of the receiver at once; calling it when the receiver is not registered throws
        // IllegalArgumentException.
        context.unregisterReceiver(instance);
    }

    public final ProgressRange getBatteryStatus() {
        return batteryStatus;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {

            Log.d("belrenor", "ACTION_BATTERY_CHANGED");

            // The ProgressRange fields are reused: value holds the plug type (0 means unplugged),
            // minValue the battery level and maxValue the scale, which defaults to 100 when
            // absent.
            batteryStatus.value = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            batteryStatus.minValue = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            batteryStatus.maxValue = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

            int charging = batteryStatus.value != 0 ? 1 : 0;

            // Integer percent, guarded against a zero scale. Example: level 57, scale 100 and
            // plugged 2 give charging 1, percent 57 and step (57 << 16) | 1 = 3735553.
            int percent = batteryStatus.maxValue == 0 ? 0 : 100 * batteryStatus.minValue / batteryStatus.maxValue;
            // 低16位为充电标志，高16位为电量百分比
            batteryStatus.step = ((percent & 0xffff) << 16) | (charging & 0xffff);

            // batteryStatus is fully updated before the Signal's a method is called.
            onBatteryChanged.a(new Object[0]);
        } else if (Intent.ACTION_BATTERY_LOW.equals(action)) {
            onBatteryLow.a(new Object[0]);
        } else if (Intent.ACTION_BATTERY_OKAY.equals(action)) {
            onBatteryOkay.a(new Object[0]);
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            onScreenOn.a(new Object[0]);
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            onScreenOff.a(new Object[0]);
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            onPowerConnected.a(new Object[0]);
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            onPowerDisconnected.a(new Object[0]);
        } else if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
            onLocaleChanged.a(new Object[0]);
        } else if (Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {
            onConfigChanged.a(new Object[0]);
        }
    }

    /**
     * Created in the static block below; because it is declared after the filters, it is
     * initialized after them in textual order.
     */
    private static final SystemBroadcast instance;

    static {
        instance = new SystemBroadcast();
    }

    /**
     * Private, so getInstance returns the only receiver, which startListen and stopListen register
     * and unregister by identity.
     */
    private SystemBroadcast() {
    }

    /**
     * One mutable object reused for every battery intent, so callers of getBatteryStatus see it
     * change in place.
     */
    private final ProgressRange batteryStatus = new ProgressRange();
}
