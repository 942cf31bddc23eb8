/*
 * Shows a drawing dialog in which a student sketches an image on a PaintView and inserts it into
 * the group chat. setupViews inflates the layout, finds the pen and eraser panes, the paint view
 * and the buttons, and wires a small listener class to each one. Several of those listeners are
 * registered on the shared EventBus. Each listener keeps a reference to this dialog and reads or
 * changes its package-private paintView, undoButton, redoButton and insertButton fields directly.
 * So button state is kept in step from several places: touch handling, undo and redo clicks, mute
 * events and resetCanvas.
 */
package belrenor.ux.student.groupchat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import belrenor.classroom.client.R;
import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventType;
import belrenor.ux.student.groupchat.data.GroupChatState;
import belrenor.ux.student.groupchat.data.SlotStore;

public final class ImageInsertDialog extends AlertDialog {

	private Resources resources;
	private LayoutInflater inflater;
	private View contentView;

	/**
	 * Two overlapping panes in the same layout; showPane makes exactly one of them visible.
	 */
	private ViewGroup penControlPane = null;
	private ViewGroup eraserControlPane = null;

	/**
	 * Package-private so the click, touch and attribute listeners can drive the drawing surface
	 * directly.
	 */
	PaintView paintView = null;

	/**
	 * These three are package-private because the undo, redo, insert and touch listeners enable
	 * and disable them.
	 */
	Button undoButton = null;
	Button redoButton = null;
	private Button clearButton = null;
	Button insertButton = null;

	private Button gridNullButton = null;
	private Button gridSmallButton = null;
	private Button gridMiddleButton = null;
	private Button gridBigButton = null;

	/**
	 * Kept for toasts shown by ImageSendFailedListener. It is also cast to Activity in setupViews
	 * and show, so it must be an Activity.
	 */
	Context context;

	/**
	 * Longest side, in pixels, allowed for an inserted image. InsertClickListener2 scales larger
	 * bitmaps down to fit within it.
	 */
	static final int MAX_IMAGE_SIZE = 360;

	private ImageInsertDialog(Context context, int theme) {

		super(context, theme);
		this.context = context;

		setupViews(context);
	}

	/**
	 * Below API level 11 the default theme constructor is used, since THEME_HOLO_LIGHT exists only
	 * from level 11.
	 */
	public static ImageInsertDialog create(Context context) {

		ImageInsertDialog dialog = null;

		if (Build.VERSION.SDK_INT < 11) {
			dialog = new ImageInsertDialog(context);
		} else {
			dialog = new ImageInsertDialog(context, THEME_HOLO_LIGHT);
		}

		return dialog;
	}

	/**
	 * Runs setupViews first, because the recolouring below reads contentView and resources, which
	 * setupViews assigns.
	 */
	private ImageInsertDialog(Context context) {
		super(context);
		this.context = context;
		setupViews(context);

		// These three text views must exist in the tablet layout, or findViewById returns null and
		// setTextColor throws.
		TextView txt1 = (TextView) contentView.findViewById(R.id.textProducter);
		TextView txt2 = (TextView) contentView.findViewById(R.id.textWebsite);
		TextView txt3 = (TextView) contentView.findViewById(R.id.textWarning);
		txt1.setTextColor(resources.getColor(R.color.AlertDialogText23));
		txt2.setTextColor(resources.getColor(R.color.AlertDialogText23));
		txt3.setTextColor(resources.getColor(R.color.AlertDialogText23));
	}	
	
	/**
	 * Called once from each constructor. The order matters: the panes must be found before
	 * showPane runs, and paintView must be found before it receives its touch listener.
	 */
	private void setupViews(Context context) {

		resources = context.getResources();
		setTitle(resources.getString(R.string.frm_groupchat_insert_image_dlg_title));
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(
				R.layout.chat_tablet_view, null);

		setView(contentView);
		// A touch outside the dialog does not dismiss it, so only the insert path or an explicit
		// dismiss closes it.
		setCanceledOnTouchOutside(false);

		penControlPane = (ViewGroup) contentView
				.findViewById(R.id.chat_layout_tablet_pen_control);
		eraserControlPane = (ViewGroup) contentView
				.findViewById(R.id.chat_layout_tablet_eraser_control);

		// Other views switch between the pen and eraser panes by posting these events rather than
		// calling showPane.
		EventBus.getInstance().register(EventType.EV_UI_TABLET_GO_TO_PEN_CONTROL_PANE,
				new PenControlPaneListener(this));

		EventBus.getInstance().register(EventType.EV_UI_TABLET_GO_TO_ERASER_CONTROL_PANE,
				new EraserControlPaneListener(this));
		EventBus.getInstance().register(EventType.EV_UI_VIEW_CONFIG,
				new ViewConfigListener2(this));

		// Each panel is built over the pane view found above and wires its own controls; the
		// objects themselves are not kept here.
		@SuppressWarnings("unused")
		ChatPaintPanel penControlPane2 = new ChatPaintPanel((Activity) context,
				penControlPane);
		@SuppressWarnings("unused")
		EraserControlPane eraserControlPane2 = new EraserControlPane(
				(Activity) context, eraserControlPane);

		// Starts with the pen pane visible and the eraser pane invisible.
		showPane(PaneType2.PANE_TYPE_PEN_CONTROL);

		paintView = (PaintView) contentView.findViewById(R.id.chat_paint_view);
		undoButton = (Button) contentView.findViewById(R.id.chat_button_undo);
		redoButton = (Button) contentView.findViewById(R.id.chat_button_redo);
		clearButton = (Button) contentView.findViewById(R.id.chat_button_clear);
		insertButton = (Button) contentView
				.findViewById(R.id.chat_button_insert);

		gridNullButton = (Button) contentView
				.findViewById(R.id.chat_button_grid_null);
		gridSmallButton = (Button) contentView
				.findViewById(R.id.chat_button_grid_small);
		gridMiddleButton = (Button) contentView
				.findViewById(R.id.chat_button_grid_middle);
		gridBigButton = (Button) contentView
				.findViewById(R.id.chat_button_grid_big);

		// Nothing is drawn yet, so undo, redo and insert start disabled. PaintViewTouchListener
		// turns them on as strokes are made.
		undoButton.setEnabled(false);
		redoButton.setEnabled(false);
		insertButton.setEnabled(false);

		undoButton.setOnClickListener(new UndoClickListener2(this));
		redoButton.setOnClickListener(new RedoClickListener2(this));
		clearButton.setOnClickListener(new ClearClickListener2(this));
		insertButton.setOnClickListener(new InsertClickListener2(this));

		// Touch down and up events on the canvas refresh the three buttons and are forwarded on
		// the bus.
		paintView.setTouchListener(new PaintViewTouchListener(this));

		gridNullButton.setOnClickListener(new GridNullClickListener2(this));
		gridSmallButton.setOnClickListener(new GridSmallClickListener2(this));
		gridMiddleButton.setOnClickListener(new GridMiddleClickListener2(this));
		gridBigButton.setOnClickListener(new GridBigClickListener2(this));

		// Attribute changes from the pen and eraser panes, send failures and mute changes all
		// reach this dialog through these bus registrations.
		EventBus.getInstance().register(EventType.EV_UI_PAINT_VIEW_ATTRIBUTE_SET,
				new PaintAttributeListener(this));
		EventBus.getInstance().register(EventType.EV_BLL_IMAGE_SEND_FAILED,
				new ImageSendFailedListener(this));
		EventBus.getInstance().register(EventType.EV_BLL_MUTE_PROCESS,
				new MuteProcessListener(this));
	}

	/**
	 * Used by the Clear button and after an image is inserted. It asks paintView to commit its
	 * stroke, then puts undo, redo and insert back into the disabled state they had at setup.
	 */
	final void resetCanvas() {
		paintView.commitStroke();
		undoButton.setEnabled(false);
		redoButton.setEnabled(false);
		insertButton.setEnabled(false);
	}

	private void setGridNull() {
		paintView.setGridType(GridType.GRID_TYPE_NULL);
	}

	private void setGridSmall() {
		paintView.setGridType(GridType.GRID_TYPE_SMALL);
	}

	private void setGridMiddle() {
		paintView.setGridType(GridType.GRID_TYPE_MIDDLE);
	}

	private void setGridBig() {
		paintView.setGridType(GridType.GRID_TYPE_BIG);
	}

	
	private void switchToPenControl() {
		showPane(PaneType2.PANE_TYPE_PEN_CONTROL);
	}

	/**
	 * Any value other than the pen type shows the eraser pane. INVISIBLE, not GONE, keeps the
	 * hidden pane's layout space, so the dialog does not resize when switching.
	 */
	void showPane(PaneType2 paneType) {
		if (PaneType2.PANE_TYPE_PEN_CONTROL == paneType) {
			penControlPane.setVisibility(View.VISIBLE);
			eraserControlPane.setVisibility(View.INVISIBLE);
		} else {
			eraserControlPane.setVisibility(View.VISIBLE);
			penControlPane.setVisibility(View.INVISIBLE);
		}
	}

	private void switchToEraserControl() {
		showPane(PaneType2.PANE_TYPE_ERASER_CONTROL);
	}

	private void clearCanvas() {
		paintView.commitStroke();
		undoButton.setEnabled(false);
		insertButton.setEnabled(false);
		redoButton.setEnabled(false);
	}

	private void handlePenMotion(MotionEvent motionEvent) {
		// the insert button stays as it is while there is no current receiver
		if (!GroupChatState.getCurrent().getSent()) {
			insertButton.setEnabled(paintView.hasStrokes());
		}
		undoButton.setEnabled(paintView.canUndo());
		redoButton.setEnabled(paintView.canRedo());
		EventBus.getInstance().post(EventType.EV_UI_PAINT_VIEW_DRAW_MOTION_ACTION,
				motionEvent);
	}

	private void handleEraserMotion(MotionEvent motionEvent) {
		if (!GroupChatState.getCurrent().getSent()) {
			insertButton.setEnabled(paintView.hasStrokes());
		}
		undoButton.setEnabled(paintView.canUndo());
		redoButton.setEnabled(paintView.canRedo());
		EventBus.getInstance().post(EventType.EV_UI_PAINT_VIEW_DRAW_MOTION_ACTION,
				motionEvent);
	}

	private void undo() {
		if (paintView.canUndo()) {
			paintView.redo();
			redoButton.setEnabled(true);
			if (!paintView.canUndo()) {
				undoButton.setEnabled(false);
				insertButton.setEnabled(false);
			}
		}
	}

	private void redo() {
		if (paintView.canRedo()) {
			paintView.undo();
			undoButton.setEnabled(true);
			insertButton.setEnabled(true);
			if (!paintView.canRedo()) {
				redoButton.setEnabled(false);
			}
		}
	}

	private static void resetAttributes() {
		SlotStore slots = new SlotStore();
		slots.setValue(16, 1);
		EventBus.getInstance().post(EventType.EV_UI_PAINT_VIEW_ATTRIBUTE_SET, slots);
	}
	
	private void applyAttributes(Object data) {
		SlotStore slots = (SlotStore) data;
		int mask = slots.getMask();
		if (0 == mask) {
			return;
		}

		if ((mask & 4) != 0) {
			int color = slots.getValue(4);
			paintView.setBackgroundColor(color);
		}

		if ((mask & 8) != 0) {
			int width = slots.getValue(8);
			paintView.setToolWidth(width, 2);
		}

		if ((mask & 2) != 0) {
			int color = slots.getValue(2);
			paintView.setPenColor(color);
		}

		if ((mask & 1) != 0) {
			int width = slots.getValue(1);
			paintView.setToolWidth(width, 1);
		}

		if ((mask & 16) != 0) {
			int shape = slots.getValue(16);
			paintView.setToolType(shape);
		}
	}

	private void sendImage() {
		Bitmap bitmap = paintView.getBitmap();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int rateWidth = 100;
		int rateHeight= 100;
		if (width > MAX_IMAGE_SIZE)
		{
			rateWidth = (int) (((float) MAX_IMAGE_SIZE / (float) width) * 100);
		}
		if (height > MAX_IMAGE_SIZE)
		{
			rateHeight = (int) (((float) MAX_IMAGE_SIZE / (float) height) * 100);
		}
		
		int rate = Math.min(rateWidth, rateHeight);
		
		if (100 != rate)
		{
			bitmap = ImageUtil.scaleBitmap(bitmap, (width * rate) / 100, (height * rate) / 100);
		}
		
		EventBus.getInstance().post(EventType.EV_UI_IMAGE_SEND, bitmap);
		resetCanvas();
	}

	private void showSaveFailedToast() {
		Toast toast = Toast.makeText(context,
				R.string.frm_groupchat_propmt_image_save_failed,
				Toast.LENGTH_LONG);
		toast.show();
	}

	@Override
	public final void show() {
		super.show();
		// 设置窗体大小
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		((Activity) context).getWindowManager()
				.getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值

		// WindowManager.LayoutParams sizes are in pixels, so the dialog is 900 by 400 pixels
		// whatever the screen density.
		p.height = 400; // 高度设置
		p.width = 900; // 宽度设置

		dialogWindow.setAttributes(p);
	}

	/**
	 * While insert is enabled, mute true disables it and mute false leaves it on. While it is
	 * disabled, mute true leaves it off and mute false re-enables it only if the canvas has
	 * strokes. A null argument throws when unboxed.
	 */
	public final void slotMuteWithSendButton(Boolean mute) {
		if (insertButton.isEnabled()) {
			insertButton.setEnabled(!mute);
		} else {
			if (!mute) {
				insertButton.setEnabled(paintView.hasStrokes());
			}
		}
	}

}
