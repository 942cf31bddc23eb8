/*
 * Static entry point of the SDK. initialize must run first, storing the context and creating the
 * single VEPCServiceMonitor that every delegate shares. getApiDelegateInstance builds a
 * VEPApiDelegate lazily and, when the current one reports its service dead, replaces it with a
 * fresh connection. The registered event notifier is remembered so it can be applied to each new
 * delegate and to the monitor.
 */
package com.yunos.vepsdk;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.yunos.vepsdk.monitor.VEPCServiceMonitor;

public class VEPSDKMgr {

    private static Context mAppContext;
    private static String TAG = VEPConf.TAG;
    private static VEPApiDelegate mVEPApiDelegate;
    /**
     * Keeps a reference to the last delegate found invalid.
     */
    private static VEPApiDelegate mVEPApiDelegateInValid;
    
    private static VEPCServiceMonitor mServiceMonitor;
    private static VEPCEventNotifier mEventNofifier;
    
	/**
	 * 初始化SDK，使sdk进入一个可用的状态
	 * 
	 * @param context
	 */
	public static void initialize(Context context) {
		mAppContext = context;
		mServiceMonitor = new VEPCServiceMonitor(mAppContext);
	}

	/**
	 * 获取VEPC的操作句柄
	 * 
	 * @return
	 * @throws RemoteException: if failed to connect to VEPC service
	 */
	public static synchronized IVEPApi getApiDelegateInstance()  throws RemoteException{
    		// Checked on every call, so after the service dies the next call reconnects instead of
    		// returning the dead delegate.
    		if (mVEPApiDelegate != null)
    		{
        		if (!mVEPApiDelegate.isDelegateValid())
    		    {
    		        mVEPApiDelegateInValid = mVEPApiDelegate;
    		        mVEPApiDelegate = null;
    		        Log.e(TAG, "mVEPApiDelegate is invalid, set mVEPApiDelegate to null");
    		    }
    		}
			if (mVEPApiDelegate == null) {
					// If this throws RemoteException, mVEPApiDelegate stays null and the next call
					// tries again.
					mVEPApiDelegate = new VEPApiDelegate(mAppContext);
					// Reapplies the remembered notifier to the new delegate; a null notifier is
					// passed on as null.
					registerVEPCEventNotifier(mEventNofifier);
					mVEPApiDelegate.setMonitor(mServiceMonitor);
			}

			return mVEPApiDelegate;
	}

	/**
	 * May be called before or after a delegate exists; the stored notifier reaches whichever of
	 * the delegate and monitor are non-null now.
	 */
	public static void registerVEPCEventNotifier(VEPCEventNotifier notifier)
	{
		mEventNofifier = notifier;
		if (mVEPApiDelegate != null)
		{
			mVEPApiDelegate.registerVEPCEventNotifier(mEventNofifier);
		}
		
		if (mServiceMonitor != null)
		{
		    mServiceMonitor.registerVEPCEventNotifier(mEventNofifier);
		}
	}
}
