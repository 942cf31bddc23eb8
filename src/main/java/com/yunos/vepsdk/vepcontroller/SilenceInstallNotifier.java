package com.yunos.vepsdk.vepcontroller;

/**
 * Receives the package name, a result code and a message together.
 */
public interface SilenceInstallNotifier {
	/** reports the result of a silent install */
	void onResult(String pkg, int retCode, String uri_msg);
}
