/*
 * Applies device settings on behalf of a NetworkService: screen timeout and brightness, stream
 * volumes, time and time zone, wallpaper, package install and uninstall, and Wi-Fi network
 * selection and restart. Most calls first call bindWorkService and then use getWorkServiceBinder;
 * when that binder is null the request is dropped without error, and exceptions from it are only
 * printed. For a Wi-Fi restart, startRestartTimer records the current connection in currentWifi
 * before starting its timer. WifiBroadcastReceiver, added by registerWifiReceiver, then uses that
 * record to reconnect once Wi-Fi is enabled again, and it shares the wifiRestarting and
 * multicastFixing flags with the rest of the class.
 */
package belrenor.common;

import android.app.AlarmManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.content.BroadcastReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import belrenor.network.NetworkService;

public class RemoteSettingManager {
    /**
     * Connection snapshot taken by startRestartTimer or logCurrentWifi; the reconnect steps
     * compare against its SSID and do nothing while it is null.
     */
    WifiInfo currentWifi;
    /**
     * Set by restartWifiFixMulticast; tells the receiver to turn Wi-Fi back on once it reports the
     * disabled state.
     */
    boolean multicastFixing;
    NetworkService networkService;
    /**
     * While true, the receiver re-enables Wi-Fi on disable and reconnects on enable; the flag is
     * cleared after the enable step.
     */
    boolean wifiRestarting;
    private Handler handler;
    private WifiConnectTimer fixTimer;
    private WifiRestartTimer restartTimer;
    private RemoteSettingManager.WifiBroadcastReceiver wifiReceiver;

    public RemoteSettingManager() {
    }

    /**
     * Stores the service that supplies system services, the binder and receiver registration; both
     * Wi-Fi flags start false.
     */
    public RemoteSettingManager(NetworkService networkService) {
        new Handler();
        this.wifiRestarting = false;
        this.multicastFixing = false;
        this.networkService = networkService;
    }

    /**
     * Returns the external storage root when it is mounted, otherwise the app's internal files
     * directory; either path ends with a separator.
     */
    private static String getStorageDir(Context context) {
        return isExternalStorageMounted() ? Environment.getExternalStorageDirectory() + File.separator
                : context.getFilesDir().getAbsolutePath() + File.separator;
    }

    /**
     * Passes i straight to the binder's connectNetwork; nothing happens when the binder is null.
     */
    private void sendCommandInt(int i) {
        this.networkService.bindWorkService();
        if (this.networkService.getWorkServiceBinder() != null) {
            try {
                this.networkService.getWorkServiceBinder().connectNetwork(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isExternalStorageMounted() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Skipped while a restart is in progress, so only one flow drives the toggle; setting
     * multicastFixing before disabling makes the receiver turn Wi-Fi back on when the disabled
     * state arrives.
     */
    private void restartWifiFixMulticast() {
        Log.i("wifi-test", "restartWifiFixMulticast setWifiEnabled false");
        if (!this.wifiRestarting) {
            this.multicastFixing = true;
            ((WifiManager) this.networkService.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        }
    }

    /**
     * Accepts an SSID with or without surrounding quotes and compares it in quoted form, the form
     * WifiConfiguration.SSID uses for text SSIDs, e.g. "\"Lab\"" and "Lab" both match an entry
     * stored as "\"Lab\"". Returns the first match's networkId, or -1 when the list is null or
     * nothing matches.
     */
    final int findNetworkId(String str) {
        WifiManager wifiManager = (WifiManager) this.networkService.getSystemService(Context.WIFI_SERVICE);
        int length = str.length();
        if (length > 1 && str.charAt(0) == '\"' && str.charAt(length - 1) == '\"') {
            str = str.substring(1, length - 1);
        }
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks == null) {
            return -1;
        }
        for (WifiConfiguration wifiConfiguration : configuredNetworks) {
            if (wifiConfiguration.SSID.equals("\"" + str + "\"")) {
                return wifiConfiguration.networkId;
            }
        }
        return -1;
    }

    private void logCurrentWifi() {
        this.currentWifi = ((WifiManager) this.networkService.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        Log.e("remote setting wifi", "ssid:" + this.currentWifi.getSSID() + ",netId:" + this.currentWifi.getNetworkId());
    }

    /**
     * Removes one pair of quotes only when the string has at least two characters and starts and
     * ends with a quote; a lone quote character is returned unchanged.
     */
    private static String stripQuotes(String str) {
        int length = str.length();
        return (length <= 1 || str.charAt(0) != '\"' || str.charAt(length - 1) != '\"')
                ? str : str.substring(1, length - 1);
    }

    /**
     * Does nothing when either connection record is null or the SSIDs already match; otherwise it
     * looks up the remembered SSID and, if that SSID is configured, asks the binder to connect to
     * it.
     */
    private void reconnectWifi() {
        WifiInfo connectionInfo = ((WifiManager) this.networkService.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        if (!(connectionInfo == null || this.currentWifi == null)) {
            if (!TextUtils.equals(connectionInfo.getSSID(), this.currentWifi.getSSID())) {
                int findNetworkId = findNetworkId(this.currentWifi.getSSID());
                Log.e("remote setting wifi", "ssid:" + this.currentWifi.getSSID() + ",netId:" + findNetworkId);
                if (findNetworkId != -1) {
                    this.networkService.bindWorkService();
                    if (this.networkService.getWorkServiceBinder() != null) {
                        try {
                            this.networkService.getWorkServiceBinder().connectNetwork(findNetworkId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private static String quote(String str) {
        return "\"" + str + "\"";
    }

    /**
     * Listens only for Wi-Fi enable-state changes; pair it with unregisterWifiReceiver, which
     * returns without action when no receiver is held.
     */
    public final void registerWifiReceiver() {
        this.wifiReceiver = new RemoteSettingManager.WifiBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        this.networkService.registerReceiver(this.wifiReceiver, intentFilter);
    }

    public final void setScreenOffTimeout(int i) {
        // -1 means no timeout and is written as Integer.MAX_VALUE milliseconds; any other value is
        // written as given. Writing system settings needs the WRITE_SETTINGS permission.
        if (i != -1) {
            Settings.System.putInt(this.networkService.getContentResolver(), "screen_off_timeout", i);
        } else {
            Settings.System.putInt(this.networkService.getContentResolver(), "screen_off_timeout", Integer.MAX_VALUE);
        }
    }

    public final void setScreenBrightness(int i, int i2) {
        // An i of 1 selects automatic brightness mode (1) and anything else selects manual (0); i2
        // is written as the brightness level, and both raw values are also sent to the binder.
        int i3 = i == 1 ? 1 : 0;
        Settings.System.putInt(this.networkService.getContentResolver(), "screen_brightness_mode", i3);
        Settings.System.putInt(this.networkService.getContentResolver(), "screen_brightness", i2);
        this.networkService.bindWorkService();
        if (this.networkService.getWorkServiceBinder() != null) {
            try {
                this.networkService.getWorkServiceBinder().setScreenBrightness(i, i2);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public final void setStreamVolumes(int i, int i2, int i3, int i4) {
        AudioManager audioManager = (AudioManager) this.networkService.getSystemService(Context.AUDIO_SERVICE);
        // i2 and i enable the music and voice-call streams; i3 and i4 are percentages of each
        // stream's maximum and are truncated, e.g. 40 percent of a maximum of 15 gives 15 / 100.0
        // * 40 = 6. FLAG_SHOW_UI shows the system volume panel.
        if (1 == i2) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100.0 * i3), AudioManager.FLAG_SHOW_UI);
        }
        if (1 == i) {
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL) / 100.0 * i4), AudioManager.FLAG_SHOW_UI);
        }
    }

    public final void setSystemTime(long j) {
        // The value is handed to the binder unchanged; this class does no conversion.
        this.networkService.bindWorkService();
        if (this.networkService.getWorkServiceBinder() != null) {
            try {
                this.networkService.getWorkServiceBinder().setSystemTime(j);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void setTimeZone2(String str) {
        // Tries AlarmManager directly first; if that throws, for example for lack of the time-zone
        // permission, the binder is asked instead, and if that also fails both stack traces are
        // printed.
        try {
            ((AlarmManager) this.networkService.getSystemService(Context.ALARM_SERVICE)).setTimeZone(str);
            return;
        } catch (Exception e) {
            this.networkService.bindWorkService();
            if (this.networkService.getWorkServiceBinder() == null) {
                e.printStackTrace();
                return;
            }
            try {
                this.networkService.getWorkServiceBinder().setTimeZone(str);
            } catch (Exception e2) {
                e.printStackTrace();
                e2.printStackTrace();
                return;
            }
        }
    }

    public final void scheduleCommand(String str, String str2, int i, int i2) {
        this.networkService.bindWorkService();
        // Without a binder neither branch runs, not even the timer.
        if (this.networkService.getWorkServiceBinder() != null) {
            // An i2 of -1 selects the network for SSID str immediately; if str is not configured,
            // -1 is passed to selectNetwork.
            if (i2 == -1) {
                int findNetworkId = findNetworkId(str);
                try {
                    this.networkService.getWorkServiceBinder().selectNetwork(findNetworkId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                // Cancels any pending connect timer, so only the newest request runs.
                if (this.fixTimer != null) {
                    this.fixTimer.cancel();
                    this.fixTimer = null;
                }
                // random delay of 1 to 60 seconds
                int nextInt = (new Random().nextInt(60) + 1) * 1000;
                // The timer gets a 1000 ms tick plus i2, str, str2 and i; each call draws a fresh
                // delay.
                this.fixTimer = new WifiConnectTimer(this, nextInt, 1000L, i2, str, str2, i);
                this.fixTimer.start();
            }
        }
    }

    public final void sendStringCommand(String str, String str2, String str3) {
        this.networkService.bindWorkService();
        if (this.networkService.getWorkServiceBinder() != null) {
            try {
                this.networkService.getWorkServiceBinder().sendCommand(str, str2, str3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the binder exists and the call returned without throwing.
     */
    public final boolean setItemEnabled(String str, boolean z) {
        this.networkService.bindWorkService();
        if (this.networkService.getWorkServiceBinder() != null) {
            try {
                this.networkService.getWorkServiceBinder().setItemEnabled(str, z);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public final void unregisterWifiReceiver() {
        // Unregistering a receiver that is not registered throws, so the reference is checked
        // first and cleared after removal.
        if (this.wifiReceiver != null) {
            this.networkService.unregisterReceiver(this.wifiReceiver);
            this.wifiReceiver = null;
        }
    }

    /**
     * Streams the image at path str to WallpaperManager; the stream is closed in finally whether
     * or not setStream succeeds, and failures are only printed.
     */
    public final void setWallpaper(String str) {
        WallpaperManager instance = WallpaperManager.getInstance(this.networkService);
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(str);
            instance.setStream(fileInputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void startRestartTimer() {
        // The snapshot is taken before the timer starts, so the receiver knows which SSID to
        // return to after the restart.
        this.currentWifi = ((WifiManager) this.networkService.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        Log.e("remote setting wifi", "ssid:" + this.currentWifi.getSSID() + ",netId:" + this.currentWifi.getNetworkId());
        // Cancels any pending restart timer, so only one is running.
        if (this.restartTimer != null) {
            this.restartTimer.cancel();
            this.restartTimer = null;
        }
        // random delay of 1 to 60 seconds
        int nextInt = (new Random().nextInt(60) + 1) * 1000;
        this.restartTimer = new WifiRestartTimer(this, nextInt, 1000L);
        this.restartTimer.start();
    }

    /**
     * Returns true only when the binder exists and invokeCommand returned without throwing.
     */
    public final boolean invokeStringCommand(String str) {
        this.networkService.bindWorkService();
        if (this.networkService.getWorkServiceBinder() != null) {
            try {
                this.networkService.getWorkServiceBinder().invokeCommand(str);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public final void installApk(String str) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-activity context such as a
        // service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        File file = new File(str);
        Uri fromFile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fromFile = FileProvider.getUriForFile(this.networkService, this.networkService.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            fromFile = Uri.fromFile(file);
        }
        intent.setDataAndType(fromFile, "application/vnd.android.package-archive");
        this.networkService.startActivity(intent);
    }

    public final void uninstallPackage(String str) {
        // ACTION_DELETE with a package: URI opens the system uninstall prompt for that package
        // rather than removing it directly.
        Uri parse = Uri.parse("package:" + str);
        Intent intent = new Intent("android.intent.action.DELETE", parse);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.networkService.startActivity(intent);
    }

    /**
     * Static nested class holding an explicit manager reference, through which it reads and writes
     * the manager's package-visible fields.
     */
    public static class WifiBroadcastReceiver extends BroadcastReceiver {
        private RemoteSettingManager manager;

        public WifiBroadcastReceiver(RemoteSettingManager remoteSettingManager) {
            this.manager = remoteSettingManager;
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // The default 4 is WIFI_STATE_UNKNOWN; 1 is WIFI_STATE_DISABLED and 3 is
                // WIFI_STATE_ENABLED.
                int intExtra = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 4);
                // Branch order gives a restart priority: while wifiRestarting is true, a disabled
                // state re-enables Wi-Fi here and the multicast branch is not reached.
                if (this.manager.wifiRestarting && intExtra == 1) {
                    ((WifiManager) this.manager.networkService.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
                    Log.i("wifi-test", "RestartWifi setWifiEnabled true");
                } else if (this.manager.wifiRestarting && intExtra == 3) {
                    // wifi is back on: reconnect to the network remembered before the restart
                    WifiInfo connectionInfo = ((WifiManager) this.manager.networkService.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                    // Same steps as reconnectWifi, applied to the manager's remembered connection.
                    if (!(connectionInfo == null || this.manager.currentWifi == null)) {
                        boolean z = TextUtils.equals(connectionInfo.getSSID(), this.manager.currentWifi.getSSID());
                        if (!z) {
                            int findNetworkId = this.manager.findNetworkId(this.manager.currentWifi.getSSID());
                            Log.e("remote setting wifi", "ssid:" + this.manager.currentWifi.getSSID() + ",netId:" + findNetworkId);
                            if (findNetworkId != -1) {
                                this.manager.networkService.bindWorkService();
                                if (this.manager.networkService.getWorkServiceBinder() != null) {
                                    try {
                                        this.manager.networkService.getWorkServiceBinder().connectNetwork(findNetworkId);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    // Cleared whether or not a reconnect happened, which ends the restart.
                    this.manager.wifiRestarting = false;
                    Log.i("wifi-test", "RestartWifi sucessful");
                } else if (this.manager.multicastFixing && intExtra == 1) {
                    // Cleared before re-enabling, so a later disabled event does not turn Wi-Fi on
                    // again.
                    this.manager.multicastFixing = false;
                    ((WifiManager) this.manager.networkService.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
                    Log.i("wifi-test", "RestartingWifiFixMulticas setWifiEnabled true");
                }
            }
        }
    }
}
