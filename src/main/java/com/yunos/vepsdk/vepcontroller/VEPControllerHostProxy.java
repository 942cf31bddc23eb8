/*
 * Client-side Binder proxy that sends requests to the host through raw transactions. Each request
 * parcel begins with this app's package name as its identifier, followed by the arguments. Both
 * requests rethrow any exception the host writes into the reply. The parcels are recycled in
 * finally blocks even when transact throws.
 */
package com.yunos.vepsdk.vepcontroller;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 *  Client-side proxy of IVEPControllerHost
 */
public class VEPControllerHostProxy implements IVEPControllerHost {

	private IBinder mRemote;
	private IBinder mLocal;
	private Context mContext;
	private String identifier = null;
	
	public VEPControllerHostProxy(IBinder binder, Context appContext) {
		mRemote = binder;
		mContext = appContext;
		// The package name is read once and written at the head of every transaction.
		identifier = appContext.getPackageName();
	}

	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	private Parcel allocParcelWithHeader() {
		Parcel data = Parcel.obtain();
		data.writeString(identifier);
		return data;
	}

	@Override
	public void setClientBinder() throws RemoteException {
		// Until a call succeeds, each call creates a local binder and sends it; later calls send no
		// transaction.
		if(mLocal == null) {
			Parcel data = allocParcelWithHeader();
			Parcel reply = Parcel.obtain();
			IBinder local = new Binder();
			try {
				data.writeStrongBinder(local);
				mRemote.transact(3, data, reply, 0);
				reply.readException();
				mLocal = local;
			} finally {
				reply.recycle();
				data.recycle();
			}
		}
	}

	@Override
	public void reqKeyControl(int keyEvent) throws RemoteException {
		Parcel data = allocParcelWithHeader();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInt(keyEvent);
			// Flags 0 make a blocking two-way call, so the reply is filled before readException
			// runs.
			mRemote.transact(4, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
