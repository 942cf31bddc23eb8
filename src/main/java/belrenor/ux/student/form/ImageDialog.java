/*
 * Alert dialog that shows one bitmap in an ImageView, with a Close button. Callers get it from
 * newInstance, which uses the Holo light theme from Honeycomb on, and call setBitmap before each
 * show. onStart dismisses the dialog at once if no bitmap is set, and onStop drops the bitmap, so
 * a dialog reopened without a new setBitmap closes immediately.
 */
package belrenor.ux.student.form;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.WindowManager;
import android.widget.ImageView;

import belrenor.classroom.client.R;

/******************************************************************
 * ImageDialog: A Dialog shows image.
 * @class name: ImageDialog
 *****************************************************************/
public final class ImageDialog extends AlertDialog {

    private Bitmap bitmap;
    private ImageView imageView;

    //-------------------------------------- Initialize -------------------------------------------//

    private ImageDialog(Context context) {
        super(context);
        initialize(context);
    }

    @TargetApi(11)
    private ImageDialog(Context context, int theme) {
        super(context, THEME_HOLO_LIGHT);
        initialize(context);
    }

    public static ImageDialog newInstance(Context context) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            return new ImageDialog(context);
        } else {
            return new ImageDialog(context, android.app.AlertDialog.THEME_HOLO_LIGHT);
        }
    }

    private void initialize(Context context) {

        imageView = new ImageView(context);
        setView(imageView);

        setCanceledOnTouchOutside(true);

        Resources resources = context.getResources();
        // A null listener is enough here, because AlertDialog buttons dismiss the dialog after any
        // click.
        setButton(BUTTON_POSITIVE, resources.getString(R.string.btn_close), (DialogInterface.OnClickListener) null);
    }

    //-------------------------------------- Operations -------------------------------------------//

    public final void setBitmap(Bitmap bitmap) {
        // A null bitmap throws NullPointerException at getWidth below.
        this.bitmap = bitmap;
        imageView.setImageBitmap(this.bitmap);
        // Caps the view at the bitmap's pixel size.
        imageView.setMaxWidth(this.bitmap.getWidth());
        imageView.setMaxHeight(this.bitmap.getHeight());
    }

    //-------------------------------------- Overrides --------------------------------------------//

    @Override
    public final void onStart() {
        super.onStart();

        if (bitmap == null) {
            dismiss();
        } else {
            // Wrap-content lets the window size itself to the image instead of the default dialog
            // width.
            getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected final void onStop() {
        super.onStop();
        // Releases the view's and the dialog's references to the bitmap while hidden.
        imageView.setImageBitmap(null);
        bitmap = null;
    }
}
