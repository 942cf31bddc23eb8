package belrenor.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NetworkService$TeacherRunnowBroadcastReceiver extends BroadcastReceiver {

	private static String teacherRunnowAction = "belrenor.classroom.teacher.runnow";
	private NetworkService service;

	public NetworkService$TeacherRunnowBroadcastReceiver(NetworkService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// This literal equals teacherRunnowAction. Receiving it runs the service's sign-out
		// success path.
		if (intent.getAction().equals("belrenor.classroom.teacher.runnow")) {
			Log.d("classroom", "TeacherRunnow");
			service.onSignoutSuccess();
		}
	}
}
