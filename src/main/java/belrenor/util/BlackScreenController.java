/*
 * Shows a full-screen overlay window built from the blackscreen_view layout while the service asks
 * for a black screen, and takes it down when the request ends. The intended call order is:
 * construct with the service, call setBlackScreenState for each state change, then call release.
 * While the overlay is up, the silence and custom modes mute every audio stream, and ending the
 * black screen unmutes them. A hand-up button and label on the overlay follow the service's
 * hand-up and hand-raise-block signals. State shared with other code is the attached flag, the
 * static screenSize and the AppConfig.displayModeFlag counter. Static helpers find the wlan or eth
 * interface and read its IPv4 address, MAC and the Wi-Fi BSSID.
 */
package belrenor.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.liba.IntEventCallback;
import belrenor.network.NetworkService;
import belrenor.ux.student.form.MainActivity;

public class BlackScreenController {

    private ImageView imageView;
    private TextView customText;
    private NoTextImageBtn handupButton;
    private TextView handupText;

    private boolean pending;
    /**
     * True only after windowManager.addView succeeded and false again after removeView succeeded;
     * it keeps the overlay from being added twice or removed when absent.
     */
    private boolean attached;

    /**
     * Static, so it is shared by every instance; setupLayoutParams writes it on the tablet path
     * and on the phone path below SDK 19.
     */
    public static Point screenSize;

    /**
     * Phones only: receives 1 just before the overlay is added, and 0 when it is removed or when
     * adding it fails.
     */
    private IntEventCallback screenListener;
    protected NetworkService networkService;
    private LayoutInflater inflater;
    private ViewGroup rootView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private Resources resources;

    /**
     * Leaves every field null, so any method that touches the service, the views or the window
     * needs the two-argument constructor.
     */
    public BlackScreenController() {
    }

    public BlackScreenController(NetworkService service, IntEventCallback callback) {

        attached = false;

        networkService  = service;
        screenListener = callback;

        // The slots are named by string, so these names must match slotHandupChanged and
        // slotBlockHandRaise below, which each take one Boolean.
        networkService.signalHandupChanged.connect(this, "slotHandupChanged");
        networkService.signalHandRaiseBlockChanged.connect(this, "slotBlockHandRaise");

        resources = networkService.getResources();

        inflater = LayoutInflater.from(networkService);
        // Inflated with no parent, so the root's XML layout size is not used; the window size
        // comes entirely from layoutParams.
        rootView = (ViewGroup) inflater.inflate(R.layout.blackscreen_view, null);

        windowManager = (WindowManager) networkService.getSystemService(android.content.Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();

        MainActivity.isPackageInstalled(service, "com.android.systemui");

        // bindViews must follow the inflate because it searches rootView, and the click listener
        // needs handupButton to be bound first.
        bindViews();
        setHandupClickListener();
        // Both branches build the same window parameters. Phones also set the immersive
        // full-screen flags once here, while tablets set them each time the overlay is attached.
        if (resources.getBoolean(R.bool.isTablet)) {
            setupLayoutParams();
        }
        else{
            setupLayoutParams();
            if (Build.VERSION.SDK_INT >= 19) {
                rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }

    }

    /**
     * Undoes only the two signal connections. An overlay that is showing stays until
     * setBlackScreenState is called with false.
     */
    public final void release() {
        networkService.signalHandupChanged.disconnect(this);
        networkService.signalHandRaiseBlockChanged.disconnect(this);
    }

    /**
     * flag indexes BlackScreenFlag.values(), so 0 is customize, 1 silence, 2 voice and 3 speak;
     * any other value throws ArrayIndexOutOfBoundsException. text, textColor and backColor are
     * read only in the customize case. The button is refreshed first so it matches the service
     * even if no signal arrived.
     */
    public final void setBlackScreenState(Boolean blackScreen, Integer flag,
                                          String text, Integer textColor, Integer backColor) {

        updateHandupButton(networkService.isHandup());

        if (blackScreen) {
            switch (BlackScreenFlag.values()[flag]) {
                // Silence mode shows the hand-up controls in white on black and mutes audio. The
                // voice and speak cases below hide the controls and leave audio as it is.
                case FLAG_SILENCE:
                    imageView.setImageResource(R.drawable.blackscreen_silence);
                    imageView.setVisibility(View.VISIBLE);
                    customText.setVisibility(View.GONE);
                    rootView.setBackgroundColor(0xFF000000);
                    handupText.setTextColor(0xFFFFFFFF);
                    handupButton.setVisibility(View.VISIBLE);
                    handupText.setVisibility(View.VISIBLE);
                    muteAudio();
                    break;
                case FLAG_VOICE:
                    imageView.setImageResource(R.drawable.blackscreen_voice);
                    imageView.setVisibility(View.VISIBLE);
                    customText.setVisibility(View.GONE);
                    rootView.setBackgroundColor(0xFF000000);
                    handupText.setTextColor(0xFFFFFFFF);
                    handupButton.setVisibility(View.GONE);
                    handupText.setVisibility(View.GONE);
                    break;
                case FLAG_SPEAK:
                    imageView.setImageResource(R.drawable.blackscreen_speak);
                    imageView.setVisibility(View.VISIBLE);
                    customText.setVisibility(View.GONE);
                    rootView.setBackgroundColor(0xFF000000);
                    handupText.setTextColor(0xFFFFFFFF);
                    handupButton.setVisibility(View.GONE);
                    handupText.setVisibility(View.GONE);
                    break;
                case FLAG_CUSTOMIZE:
                    customText.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);

                    // 根据文字的长度设置文字的大小，防止超出手机屏幕。
                    int textSize = 0;
                    // Worked example: a 150-character text falls in the second band and gets size
                    // 30. setTextSize with a bare number uses scaled pixels.
                    int textLength = text.length();
                    if(textLength <= 100) {
                        textSize = 40;
                    }
                    else if (textLength <= 200) {
                        textSize = 30;
                    }
                    else {
                        textSize = 20;
                    }
                    customText.setTextSize(textSize);

                    customText.setText(text);
                    // The OR forces full alpha, so a colour sent as 0x00FF00 is drawn as the
                    // opaque 0xFF00FF00.
                    customText.setTextColor(textColor | 0xFF000000);
                    rootView.setBackgroundColor(backColor | 0xFF000000);
                    // Inverts only the RGB part and keeps the label readable on the chosen
                    // background; for example, background 0x336699 gives a label colour of
                    // 0xFFCC9966.
                    int reverseColor = (~(backColor & 0xFFFFFF) & 0xFFFFFF) | 0xFF000000;
                    handupText.setTextColor(reverseColor);
                    handupButton.setVisibility(View.VISIBLE);
                    handupText.setVisibility(View.VISIBLE);

                    muteAudio();
                    break;
            }
            // When already attached, a repeat call only updates the content set by the switch
            // above.
            if (!attached) {
                try {
                    if (screenListener != null && !resources.getBoolean(R.bool.isTablet)) {
                        screenListener.onValue(1);
                    }
                    if (resources.getBoolean(R.bool.isTablet)) {
                        // 平板上不需要通知该值，有系统ui控制不需要本地控制
                        if (Build.VERSION.SDK_INT >= 19) {
                            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                            // A counter of overlays hiding the system UI on tablets. It is
                            // decremented when the overlay is removed, and the UI is shown again
                            // only when it reaches zero.
                            AppConfig.displayModeFlag = AppConfig.displayModeFlag + 1;
                        }
                    }

                    // Phones below SDK 19 recompute the size from the current display before each
                    // attach.
                    if (Build.VERSION.SDK_INT < 19 && !resources.getBoolean(R.bool.isTablet)){
                        setupLayoutParams();
                    }
                    // addView can throw, for example when the window type is refused. The catch
                    // then undoes the counter step or sends 0, and attached stays false so the
                    // next call tries again.
                    windowManager.addView(rootView, layoutParams);
                    attached = true;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    if (resources.getBoolean(R.bool.isTablet)) {
                        if (Build.VERSION.SDK_INT >= 19) {
                            --AppConfig.displayModeFlag;
                        }
                    } else if (screenListener != null) {
                        screenListener.onValue(0);
                    }
                }
            }
        } else if (!blackScreen){
            // If removeView throws, attached stays true, so a later false state tries the removal
            // again.
            if (attached) {
                try {
                    if (screenListener != null && !networkService.getResources().getBoolean(R.bool.isTablet)) {
                        screenListener.onValue(0);
                    }
                    if (resources.getBoolean(R.bool.isTablet)) {
                        // 平板上不需要通知该值，有系统ui控制不需要本地控制
                        if (Build.VERSION.SDK_INT >= 19) {
                            --AppConfig.displayModeFlag;
                            // Clamped so an extra decrement cannot leave the counter negative;
                            // hitting zero restores the normal system UI.
                            if (AppConfig.displayModeFlag <= 0) {
                                AppConfig.displayModeFlag = 0;
                                rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                            }
                        }
                    }
                    windowManager.removeView(rootView);
                    attached = false;
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // All seven streams are unmuted whenever the black screen ends, even if no overlay was
            // attached.
            AudioManager audioManager = (AudioManager) networkService.getSystemService(networkService.AUDIO_SERVICE);
            audioManager.setStreamMute(AudioManager.STREAM_VOICE_CALL, false);
            audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
            audioManager.setStreamMute(AudioManager.STREAM_RING, false);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            audioManager.setStreamMute(AudioManager.STREAM_ALARM, false);
            audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, false);
            audioManager.setStreamMute(AudioManager.STREAM_DTMF, false);
        }

        // Runs after the mode switch, so the configuration can hide the hand-up controls even in
        // modes that just showed them.
        if (AppConfig.hideUiMode == 1 || AppConfig.configState.handupSetting != 1) {
            handupButton.setVisibility(View.GONE);
            handupText.setVisibility(View.GONE);
        }
    }

    /**
     * value true means raising hands is blocked. The controls are hidden, and the button is reset
     * to its raise state. When the configuration hides hand-up, they stay hidden whatever the
     * value.
     */
    public final void slotBlockHandRaise(Boolean value) {
        if (AppConfig.hideUiMode == 1 || AppConfig.configState.handupSetting != 1) {
            handupButton.setVisibility(View.GONE);
        } else {
            handupButton.setVisibility(value ? View.GONE : View.VISIBLE);
        }

        if (AppConfig.hideUiMode == 1 || AppConfig.configState.handupSetting != 1) {
            handupText.setVisibility(View.GONE);
        } else {
            handupText.setVisibility(value ? View.GONE : View.VISIBLE);
        }

        if (value) {
            updateHandupButton(false);
        }
    }

    /**
     * Fed by signalHandupChanged with the service's new hand-up state.
     */
    public final void slotHandupChanged(Boolean isHandup) {
        updateHandupButton(isHandup.booleanValue());
    }

    /**
     * Mutes the same seven streams that the false branch of setBlackScreenState unmutes.
     */
    private void muteAudio()
    {
        AudioManager audioManager = (AudioManager) networkService.getSystemService(networkService.AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_VOICE_CALL, true);
        audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, true);
        audioManager.setStreamMute(AudioManager.STREAM_RING, true);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        audioManager.setStreamMute(AudioManager.STREAM_ALARM, true);
        audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, true);
        audioManager.setStreamMute(AudioManager.STREAM_DTMF, true);
    }

    /**
     * Mirrors the unmute block at the end of setBlackScreenState, stream for stream.
     */
    private void unmuteAudio()
    {
        AudioManager audioManager = (AudioManager) networkService.getSystemService(networkService.AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_VOICE_CALL, false);
        audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
        audioManager.setStreamMute(AudioManager.STREAM_RING, false);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        audioManager.setStreamMute(AudioManager.STREAM_ALARM, false);
        audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, false);
        audioManager.setStreamMute(AudioManager.STREAM_DTMF, false);
    }

    private void bindViews() {
        imageView = (ImageView) rootView.findViewById(R.id.imageView);
        customText = (TextView) rootView.findViewById(R.id.textCustom);
        // The layout's btnHandup must be a NoTextImageBtn, or this cast throws ClassCastException.
        handupButton = (NoTextImageBtn) rootView.findViewById(R.id.btnHandup);
        handupText = (TextView) rootView.findViewById(R.id.textHandup);
    }

    private void setHandupClickListener() {
        // The listener keeps the controller so that a tap can reach networkService.switchHandup.
        handupButton.setOnClickListener(new HandupClickListener(this));
    }

    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }
    /**
     * A raised hand shows the drop image and label, and a lowered one shows the raise pair. The
     * image is set only when getImageResId reports a different id.
     */
    private void updateHandupButton(boolean isHandup) {
        int imgRes = isHandup ? R.drawable.classroom_handdown_function : R.drawable.classroom_handup_function;
        if (imgRes != handupButton.getImageResId()) {
            handupButton.setImageResource(imgRes);
        }
        handupButton.setChecked(isHandup);
        handupText.setText(isHandup ? R.string.frm_blackscreen_btn_drop : R.string.frm_blackscreen_btn_raise);
    }

    public static int getInterfaceIp(NetworkInterface iface) {
        int ip = 0;
        if(null != iface) {
            Enumeration<InetAddress> ias = iface.getInetAddresses();
            while (ias.hasMoreElements()) {
                InetAddress ia = ias.nextElement();
                if (!ia.isLoopbackAddress() && ia instanceof Inet4Address) {
                    Log.d("inet", ia.getHostAddress());
                    ip = NetAddressUtil.ipv4ToInt(ia.getHostAddress());
                    break;
                }
            }
        }
        return ip;
    }

    /**
     * Returns null for a null interface, on SocketException, or when the hardware address is not
     * exactly six bytes.
     */
    public static String getMacString(NetworkInterface iface){
        String result = null;
        if(null != iface){
            try {
                byte macbytes[] = iface.getHardwareAddress();
                result = NetAddressUtil.macToString(macbytes);
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the connected BSSID only if it also appears in the latest scan results. Otherwise,
     * or when the connection has no BSSID, it returns null. Later matches just reassign the same
     * value.
     */
    public static String getWifiBssid(Context context){
        WifiManager wifi = getWifiManager(context);
        String bssid = null;
        if(null != wifi ) {
            List<ScanResult> scanresult = wifi.getScanResults();
            WifiInfo connectionInfo = wifi.getConnectionInfo();
            if(null != scanresult && null != connectionInfo) {
                for (int i = 0; i < scanresult.size(); i++) {
                    ScanResult scan = scanresult.get(i);
                    if(null == connectionInfo.getBSSID()){
                        break;
                    }
                    bssid = (connectionInfo.getBSSID().equals(scan.BSSID)) ? scan.BSSID : bssid;
                }
            }
        }

        return bssid;
    }

    /**
     * Returns the first interface whose name starts with "eth" and that has a non-zero IPv4
     * address, or null.
     */
    public static NetworkInterface findEthInterface(){
        try {
            Enumeration<NetworkInterface> enumes = NetworkInterface.getNetworkInterfaces();
            while (enumes.hasMoreElements()) {
                NetworkInterface nif = enumes.nextElement();
                if (nif.getName().startsWith("eth")) {
                    int ip = getInterfaceIp(nif);
                    if (ip != 0) {
                        return nif;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same search as findEthInterface, but for names starting with "wlan".
     */
    public static NetworkInterface findWlanInterface(){
        try {
            Enumeration<NetworkInterface> enumes = NetworkInterface.getNetworkInterfaces();
            while (enumes.hasMoreElements()) {
                NetworkInterface nif = enumes.nextElement();
                if (nif.getName().startsWith("wlan")) {
                    int ip = getInterfaceIp(nif);
                    if (ip != 0) {
                        return nif;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Prefers a wlan interface with an IPv4 address. Failing that, a second enumeration returns
     * the first eth interface even if it has no address, and null if there is none.
     */
    public static NetworkInterface findWifiOrEthInterface(){
        try {
            Enumeration<NetworkInterface> enumes = NetworkInterface.getNetworkInterfaces();
            while (enumes.hasMoreElements()) {
                NetworkInterface nif = enumes.nextElement();
                if (nif.getName().startsWith("wlan")) {
                    int ip = getInterfaceIp(nif);
                    if (ip != 0) {
                        return nif;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        try {
            Enumeration<NetworkInterface> enumes = NetworkInterface.getNetworkInterfaces();
            while (enumes.hasMoreElements()) {
                NetworkInterface nif = enumes.nextElement();
                if (nif.getName().startsWith("eth")) {
                    return nif;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return null;
    }

    private void setupLayoutParams() {
        layoutParams.format = PixelFormat.RGBA_8888;
        // The flags are ORed in, so repeated calls from the pre-19 attach path keep the same bits
        // instead of piling up new ones.
        layoutParams.flags |=
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        layoutParams.x = 0;
        layoutParams.y = 0;
        if (resources.getBoolean(R.bool.isTablet)) {
            // Tablets use a system-error window sized to the real display and forced to landscape.
            // Phones use a toast window forced to portrait.
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            Display display = windowManager.getDefaultDisplay();
            screenSize = new Point(display.getWidth(), display.getHeight());
            if (Build.VERSION.SDK_INT >= 19) {
                DisplayMetrics metrics = new DisplayMetrics();
                Method mGetRawH = null;
                try {
                    // Looked up by reflection, and screenSize is replaced with the real metrics
                    // only if the call succeeds. Otherwise the getWidth and getHeight values
                    // remain.
                    mGetRawH = Display.class.getMethod("getRealMetrics", DisplayMetrics.class);
                    mGetRawH.invoke(display, metrics);
                    screenSize = new Point(metrics.widthPixels, metrics.heightPixels);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            layoutParams.width = screenSize.x;
            layoutParams.height = screenSize.y;
            // Forces landscape; a display reported as 800x1280 gives a window of width 1280 and
            // height 800.
            if (layoutParams.width < layoutParams.height) {
                int temp = layoutParams.width;
                layoutParams.width = layoutParams.height;
                layoutParams.height = temp;
            }
        }
        else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            Display display = windowManager.getDefaultDisplay();
            if (Build.VERSION.SDK_INT >= 19) {
                DisplayMetrics metrics = new DisplayMetrics();
                Method mGetRawH = null;
                try {
                    mGetRawH = Display.class.getMethod("getRealMetrics", DisplayMetrics.class);
                    mGetRawH.invoke(display, metrics);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                layoutParams.width = metrics.widthPixels;
                layoutParams.height = metrics.heightPixels;
            }
            else {
                screenSize = new Point(display.getWidth(), display.getHeight());
                // Width and height are taken crosswise here, and the check below still swaps them
                // so that width never exceeds height. For example, 1280x720 becomes width 720 and
                // height 1280.
                layoutParams.width = screenSize.y;
                layoutParams.height = screenSize.x;
            }
            if (layoutParams.width > layoutParams.height) {
                int temp = layoutParams.width;
                layoutParams.width = layoutParams.height;
                layoutParams.height = temp;
            }
        }
        Log.i("belrenor", "setupLayoutParams w:" + layoutParams.width + " h:" + layoutParams.height + " x:" + layoutParams.x + " y:" + layoutParams.y);
    }
}
