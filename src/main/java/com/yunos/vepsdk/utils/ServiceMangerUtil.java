package com.yunos.vepsdk.utils;

import android.os.IBinder;

/**
 * Looks a system service up by name in the platform's (hidden) ServiceManager.
 */
public class ServiceMangerUtil {
    /** The service's binder, or null when it is not registered or cannot be looked up. */
    public static IBinder getService(String name) {
        try {
            return (IBinder) Class.forName("android.os.ServiceManager")
                    .getMethod("getService", String.class).invoke(null, name);
        } catch (Exception e) {
            return null;
        }
    }
}
