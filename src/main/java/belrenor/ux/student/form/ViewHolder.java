/*
 * Holds the child views of one file browser row, so FileAdapter can rebind a recycled row without
 * looking the views up again. It also provides static factories for themed dialog builders and
 * progress dialogs.
 */
package belrenor.ux.student.form;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {	
	TextView nameView,descView,accessView;
	ImageView iconView;
	CheckBox checkBox;
	ViewGroup container;
    FileAdapter adapter;

    public ViewHolder() {
    }

    ViewHolder(FileAdapter fileAdapter) {
    }

	public static AlertDialog.Builder createBuilder(Context context) {
        // The theme constructor needs Honeycomb or later. Older versions get the plain builder,
        // and newer ones get the Holo light theme.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? new AlertDialog.Builder(context) : new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
    }

	public static ProgressDialog createProgressDialog(Context context) {
        // Same version split as createBuilder, applied to ProgressDialog.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? new ProgressDialog(context) : new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
    }

}
