/*
 * A single shared receiver for locale and configuration changes. register adds both filters to
 * that one instance on the given activity. The static unregister removes the instance, which drops
 * both registrations at once. onReceive logs each intent and compares its action.
 */
package belrenor.cloud.nt;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import belrenor.common.Logger;

public final class SystemBroadcast extends BroadcastReceiver{
	/**
	 * Created once when the class loads, so register and unregister always act on the same
	 * receiver object.
	 */
	private final static SystemBroadcast INSTANCE = new SystemBroadcast();
	private Activity activity;
	private final IntentFilter localeFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
	private final IntentFilter configFilter = new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);
	
	private SystemBroadcast(){		
	}
	
	public static SystemBroadcast getInstance(){
		return INSTANCE;
	}
	
	public static void unregister(Context context) {
		context.unregisterReceiver(INSTANCE);
	}
	public final void register(Activity context) {
		context.registerReceiver(INSTANCE, localeFilter);
		context.registerReceiver(INSTANCE, configFilter);
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.debug("SystemBroadcast onReceive:" + action + " intent:" + intent);
		
		if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {			
		} else if (Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {			
		}
	}
}
