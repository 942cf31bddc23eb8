/*
 * Callbacks about losing and regaining the controller service connection.
 */
package com.yunos.vepsdk;

public interface VEPCEventNotifier {

	public void onVEPConnectionLost();

	public void onVEPConnectionRecover();
}
