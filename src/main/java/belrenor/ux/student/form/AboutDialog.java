/*
 * Builds the About dialog. The create method picks a constructor by platform level. Both
 * constructors run init, which sets the title, the inflated body, the app name, the version text
 * and an OK button. The pre-Honeycomb constructor also recolours three more text views. Callers
 * can only get instances through create, because both constructors are private.
 */
package belrenor.ux.student.form;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.util.VersionHelper;

/**
 * 关于对话框
 */
public final class AboutDialog extends AlertDialog {

	/**
	 * Kept by init so that the pre-Honeycomb constructor can still read colours after init
	 * returns.
	 */
	private Resources resources;
    private LayoutInflater inflater;
    /**
     * The inflated body. The constructors look up extra views in it, so init must run before any
     * such lookup.
     */
    private ViewGroup dialogView;
    private TextView nameText;
    private TextView versionText;

    
    /**
     * 私有构造方法（3.0以下）
     * @param context
     */
    private AboutDialog(Context context){
    	super(context);
    	
    	init(context);
    	
    	// These lookups read dialogView, which is set by init. Placing them above init would
    	// dereference a null field.
    	TextView producerText = (TextView)dialogView.findViewById(R.id.textProducter);
        TextView websiteText = (TextView)dialogView.findViewById(R.id.textWebsite);
        TextView warningText = (TextView)dialogView.findViewById(R.id.textWarning);
        producerText.setTextColor(resources.getColor(R.color.AlertDialogText23));
        websiteText.setTextColor(resources.getColor(R.color.AlertDialogText23));
        warningText.setTextColor(resources.getColor(R.color.AlertDialogText23));
    }
    
    /**
     * 私有构造方法
     * @param context
     */
    private AboutDialog(Context context, int defaultStyle) {
        // The theme passed to AlertDialog is always THEME_HOLO_LIGHT, whatever defaultStyle holds.
        super(context, AlertDialog.THEME_HOLO_LIGHT);
        
        init(context);
    }
    
    
    public static AboutDialog create(Context context) {
    	// Below API 11, the one-argument constructor keeps the default theme and recolours the
    	// text. From API 11 on, the holo light constructor is used instead.
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
    		return new AboutDialog(context);
    	} else {
    		return new AboutDialog(context, AlertDialog.THEME_HOLO_LIGHT);
    	}
    }

    /**
     * 初始化视图
     */
    private void init(Context context) {
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);    
        
        resources = context.getResources();
        
        this.setTitle(resources.getString(R.string.dlg_about_title));
        
        inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the layout root's params are not resolved against a
        // container before setView attaches the view.
        dialogView = (ViewGroup)inflater.inflate(R.layout.dlg_about_view, null);
        this.setView(dialogView);     
        
        nameText = (TextView)dialogView.findViewById(R.id.textName);
    	nameText.setText(resources.getString(R.string.dlg_about_name));
        versionText = (TextView)dialogView.findViewById(R.id.textVersion);
    	// The version line is the localized label followed directly by the app version name. No
    	// separator is added here.
    	versionText.setText(resources.getString(R.string.dlg_about_ver) 
    			+VersionHelper.getAppVersionName(context));
        
        // The listener is null, so the positive button only closes the dialog, as AlertDialog
        // buttons dismiss by default.
        this.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.btn_ok), (OnClickListener)null);
    }

}
