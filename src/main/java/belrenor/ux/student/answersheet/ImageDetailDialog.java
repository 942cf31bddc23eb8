/*
 * Close-only dialog that shows one bitmap in a detail image view. The constructor inflates the
 * detail layout, sets the title and content view, looks up the image view and adds a Close button.
 * showBitmap puts a bitmap into that image view. setupDetail and resetDetail each re-inflate the
 * layout and replace the content view, image view and button, so a bitmap shown earlier does not
 * carry over and must be set again.
 */
package belrenor.ux.student.answersheet;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;

public final class ImageDetailDialog extends AlertDialog {
	private LayoutInflater inflater;
	private LinearLayout container;
	private Context context;
	private ViewGroup contentView;
	private ImageView imageView;
    private String dialogTitle;
    private FrameHelper owner;
    private belrenor.liba.Callback answer;

	public ImageDetailDialog(Context context, FrameHelper owner) {
        super(context, AlertDialog.THEME_HOLO_LIGHT);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		
		contentView = (ViewGroup) inflater.inflate(R.layout.dlg_answer_handwritting_answer_detail, null);
		setTitle(R.string.frm_answersheet_edit_handwritting_answer);
		setView(contentView);
		imageView = (ImageView) contentView.findViewById(R.id.dlg_answer_handwritting_imgView_detail);
		// AlertDialog dismisses itself after a button click, so the Close listener needs no body.
		setButton(BUTTON_NEGATIVE, this.context.getString(R.string.btn_close), new EmptyClickListener(this));
	}

	private static void clearCache() {
	}

	private static void clearBuffers() {
	}

	private void setupDetail() {
		// Replaces contentView and imageView; call showBitmap afterwards, since the new image view
		// starts empty.
		contentView = (ViewGroup) inflater.inflate(R.layout.dlg_answer_handwritting_answer_detail, null);
		setTitle(R.string.frm_answersheet_edit_handwritting_answer);
		setView(contentView);
		imageView = (ImageView) contentView.findViewById(R.id.dlg_answer_handwritting_imgView_detail);
		setButton(BUTTON_NEGATIVE, context.getString(R.string.btn_close), new EmptyClickListener(this));
	}
	
	private void showBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
	
	private void resetDetail() {
		// Identical to setupDetail.
		contentView = (ViewGroup) inflater.inflate(R.layout.dlg_answer_handwritting_answer_detail, null);
		setTitle(R.string.frm_answersheet_edit_handwritting_answer);
		setView(contentView);
		imageView = (ImageView) contentView.findViewById(R.id.dlg_answer_handwritting_imgView_detail);
		setButton(BUTTON_NEGATIVE, context.getString(R.string.btn_close), new EmptyClickListener(this));
	}
}
