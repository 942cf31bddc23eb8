/*
 * Tracks the binding to the work service. On connect, it wraps the IBinder with
 * WorkServiceStub.asInterface into the service's workServiceBinder and notifies the app-policy JNI
 * binder. On disconnect, it sets that field back to null.
 */
package belrenor.network;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import belrenor.classroom.systemservice.WorkServiceStub;

final class SystemServiceConnection implements ServiceConnection {
	private NetworkService service;

	SystemServiceConnection(NetworkService s) {
		this.service = s;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		this.service.workServiceBinder = WorkServiceStub.asInterface(binder);
		// Runs after the assignment, so the policy binder already sees a non-null
		// workServiceBinder.
		this.service.mStudentJNIBinder.mAppPolicyJNIBinder.onWorkServiceConnected();
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		this.service.workServiceBinder = null;
	}
}
