/*
 * Holds process-wide static settings for the app: storage paths, values read from the bundled
 * asset TDUninst.dat, a broadcast mode that a second file can override, and small unit-conversion
 * and file helpers. loadUninstallConfig fills the fields from the Common section and rewrites
 * appDataPath and defaultFolderNames[0] from its PathName key, so anything that reads those paths
 * should run after it. loadBroadcastMode, if called later, replaces only broadcastMode. appContext
 * must be assigned before the database config classes call getDbPath, since they read it.
 */
package belrenor.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;

public final class AppConfig {
    /**
     * The array reference is final, but loadUninstallConfig overwrites its first entry with the
     * configured PathName.
     */
    public static final String[] defaultFolderNames = {"Classroom Management by Belrenor", "DCIM", "Download", "Movies", "Music", "Pictures", "Podcasts", "Ringtones", "Screenshots", "Data", "external_sd", "external_usb"};
    /**
     * Evaluated once at class load; externalStorageRoot reads the same directory.
     */
    public static final String externalStoragePath = Environment.getExternalStorageDirectory().getPath();
    public static final String externalStorageRoot = Environment.getExternalStorageDirectory().getPath();
    private static String idKey = "id";
    private static String ipAddrKey = "ip_addr";
    private static String nameKey = "name";
    private static String pathSeparator = "/";
    /**
     * These side codes match the ones setCompoundDrawable accepts: 1 start, 2 end, 3 top, 4
     * bottom.
     */
    private static int positionBottom = 4;
    private static int positionLeft = 1;
    private static int positionRight = 2;
    private static int positionTop = 3;
    private static int[] productIds = new int[1];
    private static int setNameFlag = 1;
    public static final String[] storageVolumeNames = {"mnt", "sdcard", "storage"};
    public static Context appContext;
    /**
     * The default matches the built-in PathName; loadUninstallConfig rebuilds this path from the
     * configured value.
     */
    public static String appDataPath = externalStoragePath + "/Classroom Management by Belrenor";
    public static int autoLoginChannelId = 0;
    private static int broadcastMode = 0;
    public static Context baseContext;
    public static String activationCode = "";
    public static ConfigState configState = new ConfigState();
    public static DisplayMetrics displayMetrics;
    public static int displayModeFlag = 0;
    public static int hideUiMode = 0;
    /**
     * Starts at 1, so isStandardEdition stays false if the asset cannot be read; if the asset
     * loads but lacks OemVersion, the default "0" applies.
     */
    private static int oemVersion = 1;
    public static String websiteUrl = "";

    /**
     * scaledDensity includes the user's font scale; adding 0.5 before the int cast rounds positive
     * results to the nearest integer, e.g. 15 sp at 1.5 gives 22.5 + 0.5 = 23.
     */
    public static int spToPx(Context context, float f) {
        return (int) ((context.getResources().getDisplayMetrics().scaledDensity * f) + 0.5f);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void setCompoundDrawable(Context context, TextView textView, int i, int i2, int i3, int i4) {
        Drawable g = context.getResources().getDrawable(i);
        g.setBounds(0, 0, i3, i4);
        // From API 17 the relative setter is used, so code 1 lands on the right in right-to-left
        // layouts; older versions always use the left.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            switch (i2) {
                case 1:
                    textView.setCompoundDrawablesRelative(g, null, null, null);
                    return;
                case 2:
                    textView.setCompoundDrawablesRelative(null, null, g, null);
                    return;
                case 3:
                    textView.setCompoundDrawablesRelative(null, g, null, null);
                    return;
                case 4:
                    textView.setCompoundDrawablesRelative(null, null, null, g);
                    return;
                default:
                    return;
            }
        } else {
            switch (i2) {
                case 1:
                    textView.setCompoundDrawables(g, null, null, null);
                    return;
                case 2:
                    textView.setCompoundDrawables(null, null, g, null);
                    return;
                case 3:
                    textView.setCompoundDrawables(null, g, null, null);
                    return;
                case 4:
                    textView.setCompoundDrawables(null, null, null, g);
                    return;
                default:
                    return;
            }
        }
    }

    public static final void loadUninstallConfig(Resources resources) {
        // Any exception, such as a missing asset or a non-numeric value, ends the method; fields
        // assigned before it keep their new values and the rest keep their previous ones.
        try {
            IniReader iniReader = new IniReader(resources.getAssets().open("TDUninst.dat"));
            oemVersion = Integer.parseInt(iniReader.getValue("Common", "OemVersion", "0"));
            String value = iniReader.getValue("Common", "UninstID", "0");
            Log.d("exampleco", "InitTDUninst GetProductID:" + value);
            // UninstID is a comma-separated list, e.g. "12,34" becomes {12, 34}; the default "0"
            // gives {0}.
            String[] split = value.split(",");
            if (split.length > 0) {
                productIds = new int[split.length];
                for (int i = 0; i < split.length; i++) {
                    productIds[i] = Integer.parseInt(split[i]);
                }
            }
            setNameFlag = Integer.parseInt(iniReader.getValue("Common", "SetName", "1"));
            String value2 = iniReader.getValue("Common", "PathName", "Classroom Management by Belrenor");
            appDataPath = externalStoragePath + "/" + value2;
            defaultFolderNames[0] = value2;
            broadcastMode = Integer.parseInt(iniReader.getValue("Common", "UseBroadcastMode", "0"));
            activationCode = iniReader.getValue("Common", "ActivateDigitalCode", "");

            // 网站url
            websiteUrl = iniReader.getValue("Common", "Website", "");

            hideUiMode = Integer.parseInt(iniReader.getValue("Common", "HideUIMode", "0"));

            autoLoginChannelId = Integer.parseInt(iniReader.getValue("Common", "AutoLoginChannelId", "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final boolean isStandardEdition() {
        return oemVersion == 0;
    }

    /**
     * Deletes children before the directory itself because File.delete fails on a non-empty
     * directory; returns false at the first failure and leaves any later entries in place.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (String file2 : file.list()) {
                if (!deleteRecursively(new File(file, file2))) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * mkdir creates only the last path component, so the parent must already exist; returns true
     * whenever the path exists, even if it is a plain file.
     */
    public static final boolean ensureDirectory(String str) {
        File file = new File(str);
        return file.exists() || file.mkdir();
    }

    private static int pxToDp(Context context, float f) {
        return (int) ((f / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static final int[] getProductIds() {
        return productIds;
    }

    private static int dpToPx(Context context, float f) {
        return (int) ((context.getResources().getDisplayMetrics().density * f) + 0.5f);
    }

    public static final void loadBroadcastMode() {
        try {
            // Reads the setting from another package's private files path; on any failure
            // broadcastMode keeps its earlier value.
            IniReader iniReader = new IniReader(new FileInputStream(new File("/data/data/belrenor.classroom.broadcastmode/files/setting.dat")));
            broadcastMode = Integer.parseInt(iniReader.getValue("Common", "UseBroadcastMode", "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final int getBroadcastMode() {
        return broadcastMode;
    }

    private static int pxToSp(Context context, float f) {
        return (int) ((f / context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    /**
     * Uses appDataPath as it stands at call time, so calling this after loadUninstallConfig
     * creates the configured folder; parent directories are not created.
     */
    public static final boolean ensureAppDir() {
        File file = new File(appDataPath);
        return file.exists() || file.mkdir();
    }

    private static int getOemVersion() {
        return oemVersion;
    }

    private static boolean isSetNameEnabled() {
        // Any nonzero SetName counts as enabled; the field starts at 1 and the config default is
        // also "1".
        return setNameFlag != 0;
    }
}
