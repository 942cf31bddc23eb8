/*
 * Dialog that shows a handwritten answer as a bitmap, switching between a reference image and the
 * question's own image through two toggle buttons, only one of which is visible at a time.
 * setAnswers decodes both images from the file paths held by the answers. show() stretches the
 * content to the display size and resets to the reference view. In view-only mode only a Close
 * button is added. Otherwise OK goes to SaveAnswerClickListener, which writes a new PNG path into
 * imageFile and notifies the AnswerChangeListener2, and Cancel goes to CancelClickListener2. The
 * listeners read and write the package-private fields directly.
 */
package belrenor.ux.student.answersheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import belrenor.classroom.client.R;
import belrenor.util.StyleButton;

public final class HandwrittenAnswerDialog extends AlertDialog {
	private LayoutInflater inflater;
	private ViewGroup contentView;
	public AnswerSheetPanel answerItem;
	StyleButton teacherButton;
	StyleButton studentButton;
	boolean viewOnly = false;
	ImageView imageView;
	/**
	 * Null when the reference answer or its path is absent or empty; BitmapFactory.decodeFile also
	 * yields null for a file it cannot decode.
	 */
	Bitmap referenceBitmap = null;
	/**
	 * Decoded from the question's own image path; null under the same conditions as
	 * referenceBitmap.
	 */
	Bitmap studentBitmap = null;
	AnswerChangeListener2 listener;
	/**
	 * Shared with the button listeners, each of which passes an empty argument array to it when
	 * its button is pressed.
	 */
	public final belrenor.liba.Signal callbacks = new belrenor.liba.Signal(new Class[0]);
	private Context context;
	private String answerPath;
	HandWrittenQuestion sheet;
	private StudentAnswer referenceAnswer;
	/**
	 * The question's image answer; SaveAnswerClickListener overwrites its text with the saved PNG
	 * path, so setAnswers must have set it before OK is pressed.
	 */
	HandWrittenAnswer imageFile;

	@SuppressWarnings("deprecation")
    private HandwrittenAnswerDialog(Context context, AnswerChangeListener2 listener) {
		super(context, AlertDialog.THEME_HOLO_LIGHT);
		this.listener = listener;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// viewOnly still holds its initializer value false here, so this constructor inflates the
		// drawing layout and setupViews adds OK and Cancel.
		if (viewOnly) {
			contentView = (ViewGroup) inflater.inflate(R.layout.dlg_answer_handwritting_answer, null);
		} else {
			contentView = (ViewGroup) inflater.inflate(R.layout.answersheet_handwritting_draw_view, null);
		}
		setView(contentView);
		// setupViews must follow setView because it looks up the buttons and image view inside
		// contentView.
		setupViews();
	}

	// this constructor always opens the dialog in view-only mode
	@SuppressWarnings("deprecation")
    public HandwrittenAnswerDialog(Context context, AnswerChangeListener2 listener, boolean viewOnly) {
		super(context, AlertDialog.THEME_HOLO_LIGHT);
		this.viewOnly = true;
		this.listener = listener;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		if (this.viewOnly) {
			contentView = (ViewGroup) inflater.inflate(R.layout.dlg_answer_handwritting_answer, null);
		} else {
			contentView = (ViewGroup) inflater.inflate(R.layout.answersheet_handwritting_draw_view, null);
		}
		// In view-only mode setupViews replaces this title with the reference-answer title.
		setTitle(R.string.frm_answersheet_edit_handwritting_answer);
		setView(contentView);
		setupViews();
	}
	
	/**
	 * Same decoding as setAnswers but keeps the current referenceAnswer; imageView must exist, so
	 * setupViews has to have run first.
	 */
	private void loadAnswer(HandWrittenQuestion sheet) {
		this.sheet = sheet;
		imageFile = this.sheet.getAnswer().asImage();
		
		if(imageFile!=null && imageFile.getText().length()>0)
			studentBitmap = BitmapFactory.decodeFile(imageFile.getText());
		else
			studentBitmap = null;
		
		// The question's image answer is null-checked above, but the reference answer's asImage()
		// result must be non-null here.
		if(referenceAnswer!=null && referenceAnswer.getAnswer().asImage().getText().length()>0)	
			referenceBitmap = BitmapFactory.decodeFile(referenceAnswer.getAnswer().asImage().getText());
		else
			referenceBitmap = null;
		
		// The reference image is shown first, matching the state show() starts in.
		imageView.setImageBitmap(referenceBitmap);
	}

	public static boolean canEdit() {
		return true;
	}

	private HandWrittenQuestion getSheet() {
		return sheet;
	}

	static boolean canApplySave(HandwrittenAnswerDialog dialog) {
		return true;
	}

	/**
	 * Adds the mode's dialog buttons, then binds the two toggles and the image view; both layouts
	 * must contain all three ids or the listener setup below fails on null.
	 */
	private void setupViews() {
		if (viewOnly) {
			setTitle(R.string.frm_answersheet_reference_answer);
			setButton(BUTTON_NEGATIVE, context.getString(R.string.btn_close), new CloseClickListener(this));
		} else {
			setButton(BUTTON_POSITIVE, context.getString(R.string.btn_ok), new SaveAnswerClickListener(this));
			setButton(BUTTON_NEGATIVE, context.getString(R.string.btn_cancel), new CancelClickListener2(this));
		}

		teacherButton = (StyleButton) contentView.findViewById(R.id.btnTeacherAnswer);
		studentButton = (StyleButton) contentView.findViewById(R.id.btnStudentAnswer);
		imageView = (ImageView) contentView.findViewById(R.id.dlg_answer_handwritting_imgView);
		
		// Each toggle hides itself, reveals the other and swaps the image: teacherButton shows
		// studentBitmap, studentButton shows referenceBitmap.
		teacherButton.setOnClickListener(new TeacherAnswerClickListener(this));
		studentButton.setOnClickListener(new StudentAnswerClickListener(this));
	}

	/**
	 * Repeats setupViews step for step.
	 */
	private void initViews() {
		if (viewOnly) {
			setTitle(R.string.frm_answersheet_reference_answer);
			setButton(BUTTON_NEGATIVE, context.getString(R.string.btn_close), new CloseClickListener(this));
		} else {
			setButton(BUTTON_POSITIVE, context.getString(R.string.btn_ok), new SaveAnswerClickListener(this));
			setButton(BUTTON_NEGATIVE, context.getString(R.string.btn_cancel), new CancelClickListener2(this));
		}
		
		teacherButton = (StyleButton) contentView.findViewById(R.id.btnTeacherAnswer);
		studentButton = (StyleButton) contentView.findViewById(R.id.btnStudentAnswer);
		imageView = (ImageView) contentView.findViewById(R.id.dlg_answer_handwritting_imgView);

		teacherButton.setOnClickListener(new TeacherAnswerClickListener(this));
		studentButton.setOnClickListener(new StudentAnswerClickListener(this));
	}

	private static boolean isReady() {
		return true;
	}

	private static void clearState() {
	}

	private static void recycle() {
	}

	/**
	 * Stores both answers, then decodes both image files synchronously on the calling thread.
	 * Example: an empty question path with a reference path to a readable PNG leaves studentBitmap
	 * null and shows the reference image.
	 */
	public final void setAnswers(HandWrittenQuestion sheet, StudentAnswer answer) {
		this.referenceAnswer = answer;
		this.sheet = sheet;
		imageFile = this.sheet.getAnswer().asImage();
		
		if(imageFile!=null && imageFile.getText().length()>0)
			studentBitmap = BitmapFactory.decodeFile(imageFile.getText());
		else
			studentBitmap = null;
		
		if(referenceAnswer!=null && referenceAnswer.getAnswer().asImage().getText().length()>0)	
			referenceBitmap = BitmapFactory.decodeFile(referenceAnswer.getAnswer().asImage().getText());
		else
			referenceBitmap = null;
		
		imageView.setImageBitmap(referenceBitmap);
	}


	@Override
	public final void show() {
		// context must be an Activity, otherwise this cast throws ClassCastException.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

		// A minimum size equal to the display's pixel size makes the dialog content fill the
		// screen.
		contentView.setMinimumWidth(dm.widthPixels);
		contentView.setMinimumHeight(dm.heightPixels);
		
		// Every showing starts on the reference image with only teacherButton visible, whatever
		// toggle state the last showing left.
		studentButton.setVisibility(View.INVISIBLE);
		teacherButton.setVisibility(View.VISIBLE);
		imageView.setImageBitmap(referenceBitmap);
		super.show();
	}

}
