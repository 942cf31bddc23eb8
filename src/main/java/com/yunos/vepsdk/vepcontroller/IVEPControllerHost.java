package com.yunos.vepsdk.vepcontroller;

import android.os.IInterface;
import android.os.RemoteException;

/** 
 * API through which a client requests functions from the host
 *
 */
public interface IVEPControllerHost extends IInterface {
	
	/** registers a local binder of this client with the host */
	public void setClientBinder() throws RemoteException;
	
	/** for interaction for key request */
	public void reqKeyControl(int keyEvent) throws RemoteException;
}
