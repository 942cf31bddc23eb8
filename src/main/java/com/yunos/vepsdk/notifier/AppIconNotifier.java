/*
 * Callback that delivers an application's icon together with its package name.
 */
package com.yunos.vepsdk.notifier;

import android.graphics.drawable.Drawable;

public interface AppIconNotifier {
	void onResult(String pkg, Drawable appIcon);
}
