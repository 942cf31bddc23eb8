/*
 * Static package helpers: one reads the package name from an APK file on disk, and the other
 * launches a named activity in another package.
 */
package com.yunos.vepsdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.yunos.vepsdk.VEPConf;

public class PackageUtil {
	static final String TAG = VEPConf.TAG;

	/** 获取APK包名 */
	public static String getApkPackageName(Context ctx, String apkPath)
	{
		PackageManager pm = ctx.getPackageManager();

		String packageName = null;
		String version_name = "0";
		String apkName = "";
		// Parses the archive without installing it. packageName stays null when the file can't be
		// parsed.
		PackageInfo pi = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		if(pi != null) {
			ApplicationInfo ai = pi.applicationInfo;
			apkName = pm.getApplicationLabel(ai).toString();
			packageName = ai.packageName;
			version_name = pi.versionName;
		}

		return packageName;
	}

	/** 打开宿主Activity */
    synchronized public static void startHostPage(Context ctx, String pkg, String class_name, Bundle extras) {
		if(ctx != null) {
			// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the activity. The method is
			// synchronized on the class, so concurrent launches run one at a time.
			Intent intent = new Intent().setClassName(pkg, class_name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (extras != null)
				intent.putExtras(extras);
			ctx.startActivity(intent);
		} else
			Log.w(TAG, "PackageUtil/startHostPage context is null!!!");
	}

}
