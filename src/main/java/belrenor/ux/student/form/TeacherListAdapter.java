/*
 * Binds each teacher map to the grid item layout, showing name and ip_addr. It gives every view
 * with an in-range position one shared TeacherItemTouchListener, which turns touches into
 * selection and connection.
 */
package belrenor.ux.student.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

import belrenor.classroom.client.R;

final class TeacherListAdapter extends SimpleAdapter {
	private final TeacherItemTouchListener touchListener;

	private ClassroomHomeLoginForm owner;

	// The given resource is ignored; the teacher grid item layout is always used.
	public TeacherListAdapter(ClassroomHomeLoginForm frmClassroomHomeLogin,
			Context context, List<? extends Map<String, ?>> data,
			int resource, String from[], int to[]) {
		super(context, data,
				R.layout.grid_teachers_item, from, to);
		owner = frmClassroomHomeLogin;
		touchListener = new TeacherItemTouchListener(owner, (byte) 0);
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// The range check uses the owning form's adapter, so positions outside its current count
		// get no listener set here.
		if ((position >= 0 && position < owner.adapter.getCount())) {
			view.setOnTouchListener(touchListener);
		}
		return view;
	}
}
