/*
 * Runs the student-side shared whiteboard screen. It places the canvas owned by the network
 * service's share-board binder into this panel's layout, builds the tool popups and dialogs, and
 * routes toolbar clicks, canvas signals and teacher commands to canvas and toolbar calls. Each
 * tool choice is written both to the canvas and to the binder's pencilSettings, so
 * refreshShareState can later re-apply the saved button, draw type, widths and color. The
 * lifecycle methods depend on each other in order: initData reads rootView, which initViews sets,
 * and attachService adds the canvas to canvasFrame, which initData looks up. Signals are connected
 * to slots by method-name strings, so renaming a slot method breaks its connection.
 */
package belrenor.ux.student.form;

import android.app.Activity;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.File;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.liba.FrameHelper;
import belrenor.network.DisIconFlag;
import belrenor.network.DisNameFlag;
import belrenor.network.EnableChangeBkFlag;
import belrenor.network.LockCanvasFlag;
import belrenor.network.NetworkService;
import belrenor.network.ShareBoardJNIBinder;
import belrenor.network.ShareBoardMessage;
import belrenor.network.ShareStateInfo;
import belrenor.network.StretchCanvas;
import belrenor.util.StyleButton;
import belrenor.ux.student.shareboard.BackgroundMode;
import belrenor.ux.student.shareboard.BrushSelector;
import belrenor.ux.student.shareboard.CanvasAction;
import belrenor.ux.student.shareboard.ChangeBkGndSelector;
import belrenor.ux.student.shareboard.ColorControl;
import belrenor.ux.student.shareboard.ColorSelectDialog;
import belrenor.ux.student.shareboard.ColorSelector;
import belrenor.ux.student.shareboard.CommandType;
import belrenor.ux.student.shareboard.DlgPictureBrowser;
import belrenor.ux.student.shareboard.DlgSaveFile;
import belrenor.ux.student.shareboard.DrawTool;
import belrenor.ux.student.shareboard.FinishOperateView;
import belrenor.ux.student.shareboard.InsertPicSelector;
import belrenor.ux.student.shareboard.Preview;
import belrenor.ux.student.shareboard.SbCanvas;
import belrenor.ux.student.shareboard.ShapeSelector;
import belrenor.ux.student.shareboard.ShareBoardToolbar;
import belrenor.ux.student.shareboard.StretchMode;
import belrenor.ux.student.shareboard.TextInputDialog;
import belrenor.ux.student.shareboard.WidthControl;
import belrenor.ux.student.shareboard.WidthSelector;
import belrenor.ux.student.shareboard.graphlib.TextStyle;

/**
 * Keeps every popup and dialog in a field so that release and dismissPopups can close all of them
 * from one place.
 */
public final class ShareBoardPanel extends FrameHelper {
	// file path
	private String canvasDir = null;
	/**
	 * Set in initData to shareBoardDir plus "/Background". The sibling canvasDir ("/Canvas")
	 * becomes the save dialog's starting folder.
	 */
	private String bkgndDir = null;
	private String shareBoardDir = null;

	/**
	 * Obtained from NetworkService in attachService. It supplies the canvas, the teacher command
	 * signal, the current shareState and the pencilSettings record that the select methods update.
	 */
	ShareBoardJNIBinder binder = null;
	/**
	 * Taken from the binder rather than from this panel's layout, and reparented into canvasFrame
	 * in attachService.
	 */
	SbCanvas canvas;

	/**
	 * Holds the toolbar. It is shown only while the share state says this student may draw, and
	 * hidden otherwise.
	 */
	private ScrollView drawScrollBar;
	private FrameLayout canvasFrame;

	private StyleButton saveButton;

	/**
	 * Its clickSender reports the id of the pressed button to slotDrawBtnClicked.
	 */
	ShareBoardToolbar toolbar;

	// popup window
	PopupWindow brushPopup;
	/**
	 * Each popup wraps a selector view inflated in initData. Later code casts getContentView back
	 * to that selector type, for example in selectBrush and refreshShareState, so the content view
	 * types must stay as built.
	 */
	PopupWindow shapePopup;
	private PopupWindow colorPopup;
	PopupWindow widthPopup;
	private PopupWindow insertPicPopup;
	private PopupWindow bkgndPopup;
	private PopupWindow previewPopup; // viewing when drawing
	private PopupWindow finishPopup;

	// dialog
	private ColorSelectDialog colorDialog;
	/**
	 * Emits saveSignal with the chosen file name, which slotSaveFile passes to the canvas.
	 */
	DlgSaveFile saveDialog;
	private DlgPictureBrowser pictureBrowser;
	private TextInputDialog textEditDialog;

	public ShareBoardPanel(Activity act) {
		super(act);
		toolbar = new ShareBoardToolbar(act);
		// drawScrollBar must already be assigned when this line runs, and only initData assigns
		// it. removeAllViews ensures the toolbar is the scroll view's single child.
		drawScrollBar.removeAllViews();
		drawScrollBar.addView(toolbar.rootView);
		toolbar.clickSender.connect(this, "slotDrawBtnClicked");
	}

	@Override
	public final void initViews() {
		// Inflated without a parent. initData then finds every child view, so this must run before
		// initData.
		rootView = (ViewGroup) inflater.inflate(R.layout.frm_shareboard, null);
	}

	@Override
	public final void attachService(Service s) {
		// The cast requires the service to be a NetworkService; any other Service throws
		// ClassCastException here.
		binder = ((NetworkService) s).getShareBoardBinder();

		// Teacher commands arrive through this signal and are decoded in
		// slotRecvShareBoardCommand.
		binder.commandSignal.connect(this, "slotRecvShareBoardCommand");

		canvas = binder.getCanvas();
		// Each canvas signal maps to exactly one slot below. release calls disconnectAll on these
		// same ten signals and on commandSignal.
		canvas.colorPickedSignal.connect(this, "slotColorPicked");
		canvas.idleSignal.connect(this, "slotPicInsert");
		canvas.textEditSignal.connect(this, "slotShowEditBox");
		canvas.lastDrawTypeSignal.connect(this, "slotRestore2OldDrawType");
		canvas.pickerSignal.connect(this, "slotShowPreview");
		canvas.finishSignal.connect(this, "slotHidePreview");
		canvas.pointerSignal.connect(this, "slotShowFinishOperationView");
		canvas.drawTypeSignal.connect(this, "slotHideFinishOperationView");
		canvas.actionSignal.connect(this, "slotCanvasCmd");
		canvas.dismissSignal.connect(this, "slotRestore2NormalPen");

		// FILL_PARENT is the older name for MATCH_PARENT, so the canvas fills the frame in both
		// directions.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		// A view may have only one parent, and addView throws IllegalStateException if the canvas
		// is still inside a previous frame. It is therefore detached from any earlier parent
		// first.
		ViewGroup vg = (ViewGroup) canvas.getParent();
		if (vg != null) {
			vg.removeView(canvas);
		}
		canvasFrame.addView(canvas, lp);
	}

	@Override
	public final void initData() {
		// mkdirs also creates missing parent folders. Each folder is created only if absent, so
		// repeated calls are harmless.
		shareBoardDir = AppConfig.appDataPath + "/ShareBoard";
		File f = new File(shareBoardDir);
		if (!f.exists()) {
			f.mkdirs();
		}
		canvasDir = shareBoardDir + "/Canvas";
		File f2 = new File(canvasDir);
		if (!f2.exists()) {
			f2.mkdirs();
		}
		bkgndDir = shareBoardDir + "/Background";
		File f3 = new File(bkgndDir);
		if (!f3.exists()) {
			f3.mkdirs();
		}

		// Must be found before attachService, which adds the canvas to this frame.
		canvasFrame = (FrameLayout) rootView.findViewById(R.id.sb_frmcanvas);

		BrushSelector brushSelector = (BrushSelector) inflater.inflate(
				R.layout.shareboard_brushselector, null);
		// Brush choices made in this selector are reported to a PenToolSelectListener bound to
		// this panel.
		brushSelector.setListener(new PenToolSelectListener(this));
		brushPopup = new PopupWindow(brushSelector,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// An outside-touchable PopupWindow closes on outside taps only when it has a background
		// drawable. That is why each popup gets an empty BitmapDrawable.
		brushPopup.setOutsideTouchable(true);
		brushPopup.setBackgroundDrawable(new BitmapDrawable());

		ShapeSelector shapeSelector = (ShapeSelector) inflater.inflate(
				R.layout.shareboard_shapeselector, null);
		shapeSelector.setShapeListener(new PenColorSelectListener(this));
		shapePopup = new PopupWindow(shapeSelector,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		shapePopup.setOutsideTouchable(true);
		shapePopup.setBackgroundDrawable(new BitmapDrawable());

		ColorSelector colorSelector = (ColorSelector) inflater.inflate(
				R.layout.shareboard_colorselector, null);
		colorSelector.attachActivity(activity);
		// A color chosen here goes to slotCanvasGraphColorChanged, which applies it and closes
		// this popup.
		colorSelector.colorSignal.connect(this, "slotCanvasGraphColorChanged");
		colorPopup = new PopupWindow(colorSelector,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		colorPopup.setOutsideTouchable(true);

		colorPopup.setBackgroundDrawable(new BitmapDrawable());

		colorPopup.setOnDismissListener(new PopupDismissListener(this));

		WidthSelector widthSelector = (WidthSelector) inflater.inflate(
				R.layout.shareboard_widthselector, null);

		// Width choices made in this selector are reported to a PenWidthColorListener bound to
		// this panel.
		widthSelector.init(new PenWidthColorListener(this));
		widthPopup = new PopupWindow(widthSelector,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		widthPopup.setOutsideTouchable(true);
		widthPopup.setBackgroundDrawable(new BitmapDrawable());

		widthPopup.setOnDismissListener(new ToolPopupDismissListener(this));

		InsertPicSelector insertPicSelector = (InsertPicSelector) inflater
				.inflate(R.layout.shareboard_insertpicselector, null);
		insertPicSelector.initialize(activity);
		// Three paths lead out of this selector: browse for another file, pick a listed file, or
		// pick a built-in resource id.
		insertPicSelector.otherPicSignal.connect(this, "slotShowBrowseFileDlgToInsertPic");
		insertPicSelector.fileSelectedSignal.connect(this, "slotInsertPicSelected");
		insertPicSelector.intSignal.connect(this, "slotInsertResourceSelected");
		insertPicPopup = new PopupWindow(insertPicSelector,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		insertPicPopup.setOutsideTouchable(true);
		// A focusable popup takes key input, so the back key dismisses it instead of reaching the
		// activity.
		insertPicPopup.setFocusable(true);
		insertPicPopup.setBackgroundDrawable(new BitmapDrawable());

		// Starts hidden. Only the share-state handling makes it visible.
		drawScrollBar = (ScrollView) rootView
				.findViewById(R.id.sb_scrolldraw_bar);
		drawScrollBar.setVisibility(View.GONE);

		ChangeBkGndSelector changeBkGndSelector = (ChangeBkGndSelector) inflater
				.inflate(R.layout.shareboard_bkgnd_selector, null);
		changeBkGndSelector.bindActivity(activity);
		changeBkGndSelector.colorSignal.connect(this, "slotBkColorChanged");
		changeBkGndSelector.picSignal.connect(this, "slotBkPicFileSelected");
		changeBkGndSelector.picPositionSignal.connect(this, "slotBkResourceSelected");
		// The "more" entries open the shared picture browser or the color dialog. Both are rewired
		// to this selector in the matching slot before they are shown.
		changeBkGndSelector.morePicSignal.connect(this,
				"slotShowBrowseFileDlgToChangeBkGnd");
		changeBkGndSelector.moreColorSignal.connect(this,
				"slotShowColorDlgToChangeBkGnd");
		changeBkGndSelector.picChosenSignal.connect(this,
				"slotDismissPopChangeBkWindow");
		bkgndPopup = new PopupWindow(changeBkGndSelector,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		bkgndPopup.setOutsideTouchable(true);
		bkgndPopup.setFocusable(true);
		bkgndPopup.setBackgroundDrawable(new BitmapDrawable());

		saveButton = (StyleButton) rootView.findViewById(R.id.sb_btn_save);

		Preview preview = new Preview(activity);
		// A fixed 172 by 172 pixel window that is not outside-touchable. slotShowPreview places
		// and moves it, and slotHidePreview closes it.
		previewPopup = new PopupWindow(preview, 172, 172);
		previewPopup.setBackgroundDrawable(new BitmapDrawable());

		FinishOperateView finishOperateView = (FinishOperateView) inflater
				.inflate(R.layout.shareboard_finishoperateview, null);
		finishOperateView.initView();
		finishOperateView.finishSignal.connect(this, "slotFinishGraph");
		// Not outside-touchable, so it stays open until slotFinishGraph or
		// slotHideFinishOperationView dismisses it.
		finishPopup = new PopupWindow(finishOperateView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		finishPopup.setBackgroundDrawable(new BitmapDrawable());

		textEditDialog = TextInputDialog.create(activity);
		textEditDialog.dispatcher.connect(this, "slotFinishTypeText");

		saveDialog = DlgSaveFile.create(activity);
		saveDialog.saveSignal.connect(this, "slotSaveFile");
		// canvasDir must already be set at this point, which the directory steps at the top of
		// this method ensure.
		saveDialog.setPath(canvasDir);

		colorDialog = ColorSelectDialog.create(activity);

		// One browser instance serves both background changes and picture insertion. Its
		// pictureSignal is rewired before each use.
		pictureBrowser = DlgPictureBrowser.create(activity);
	}

	@Override
	public final void bindEvents() {
		// Clicks on the save button are handled by a TimestampClickListener bound to this panel.
		saveButton.setOnClickListener(new TimestampClickListener(this));
	}

	@Override
	public final void refresh() {
		// Re-applies the binder's stored share state and tool settings to the toolbar and canvas.
		refreshShareState();
	}

	@Override
	public final void release() {
		// Stops drawing, then detaches the canvas so the next attachService can add it to a frame
		// again. Popups and dialogs are closed before the signals are disconnected.
		canvas.setDrawType(DrawTool.DT_NONE);
		canvasFrame.removeAllViews();
		brushPopup.dismiss();
		shapePopup.dismiss();
		colorPopup.dismiss();
		widthPopup.dismiss();
		insertPicPopup.dismiss();
		bkgndPopup.dismiss();
		previewPopup.dismiss();
		finishPopup.dismiss();

		colorDialog.dismiss();
		saveDialog.dismiss();
		textEditDialog.dismiss();
		pictureBrowser.dismiss();

		// Undoes each connection made in attachService, so a released panel no longer receives
		// commands or canvas events.
		binder.commandSignal.disconnectAll();

		canvas.colorPickedSignal.disconnectAll();
		canvas.idleSignal.disconnectAll();
		canvas.textEditSignal.disconnectAll();
		canvas.lastDrawTypeSignal.disconnectAll();
		canvas.actionSignal.disconnectAll();
		canvas.dismissSignal.disconnectAll();
		canvas.pickerSignal.disconnectAll();
		canvas.finishSignal.disconnectAll();
		canvas.pointerSignal.disconnectAll();
		canvas.drawTypeSignal.disconnectAll();
	}

	@Override
	public final void setupWindow() {
	}

	/**
	 * Closes the same popups and dialogs as release, but leaves the canvas attached and all
	 * signals connected.
	 */
	public final void dismissPopups() {
		brushPopup.dismiss();
		shapePopup.dismiss();
		colorPopup.dismiss();
		widthPopup.dismiss();
		insertPicPopup.dismiss();
		bkgndPopup.dismiss();
		previewPopup.dismiss();
		finishPopup.dismiss();

		colorDialog.dismiss();
		saveDialog.dismiss();
		textEditDialog.dismiss();
		pictureBrowser.dismiss();
	}

	/**
	 * A null Integer would throw NullPointerException when unboxed. The popup closes before the
	 * color is applied.
	 */
	public final void slotBkColorChanged(Integer color) {
		bkgndPopup.dismiss();
		canvas.setBoardBackgroundColor(color.intValue());
	}

	/**
	 * Both dialogs close first. decodeFile returns null for a missing or undecodable file, and in
	 * that case the background stays unchanged.
	 */
	public final void slotBkPicFileSelected(String filename,
			BackgroundMode stretchMode) {
		pictureBrowser.dismiss();
		bkgndPopup.dismiss();
		Bitmap bitmap = BitmapFactory.decodeFile(filename);
		if (bitmap != null) {
			canvas.setBgPicture(bitmap, stretchMode);
		}
	}

	/**
	 * Unlike the file variant, this decodes first and closes the popup afterwards, whether or not
	 * decoding succeeded.
	 */
	public final void slotBkResourceSelected(Integer resourceId,
			BackgroundMode stretchMode) {
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
				resourceId.intValue());
		if (bitmap != null) {
			canvas.setBgPicture(bitmap, stretchMode);
		}
		bkgndPopup.dismiss();

	}

	/**
	 * The Integer is auto-unboxed; a null value throws NullPointerException.
	 */
	public final void slotCanvasBkgndColorChanged(Integer color) {
		canvas.setBackgroundColor(color);
	}

	/**
	 * The switch has only a default branch, so every CanvasAction received here leads to no
	 * action.
	 */
	public final void slotCanvasCmd(CanvasAction cmd) {
		switch (cmd) {
		default:
			break;
		}
	}

	/**
	 * Applies the color to the pen, the toolbar swatch and pencilSettings, so refreshShareState
	 * can restore it later.
	 */
	public final void slotCanvasGraphColorChanged(Integer color) {
		canvas.setPenColor(color.intValue());
		toolbar.setColor(color.intValue());
		colorPopup.dismiss();
		binder.pencilSettings.color = color;
	}

	/**
	 * Same updates as slotCanvasGraphColorChanged, except that no popup is closed because the
	 * color came from tapping the canvas.
	 */
	public final void slotColorPicked(Integer color) {
		canvas.setPenColor(color.intValue());
		toolbar.setColor(color.intValue());
		binder.pencilSettings.color = color;
	}

	public final void slotDismissPopChangeBkWindow() {
		bkgndPopup.dismiss();
	}

	/**
	 * The move and color-picker cases record only selectedButtonId and leave
	 * pencilSettings.drawType alone, so refreshShareState restores the previous draw type
	 * alongside those buttons. The width, color, insert-picture and background buttons only open
	 * popups and do not change the recorded button.
	 */
	public final void slotDrawBtnClicked(Integer id) {
		switch (id) {
		case R.id.sb_btn_move:
			canvas.setColorPicking(false);
			canvas.setDragMode(true);
			binder.pencilSettings.selectedButtonId = R.id.sb_btn_move;
			break;
		case R.id.sb_btn_select:
			selectRegion();
			break;
		case R.id.sb_btn_pencil:
			selectPencil();
			break;
		case R.id.sb_btn_brush:
			// true opens the selector popup. slotRestore2OldDrawType passes false to restore a
			// tool without reopening it.
			selectBrush(true);
			break;
		case R.id.sb_btn_shapes:
			selectShape(true);
			break;
		case R.id.sb_btn_floodfill:
			selectFloodFill();
			break;
		case R.id.sb_btn_text:
			selectText();
			break;
		case R.id.sb_btn_eraser:
			selectEraser();
			break;
		case R.id.sb_btn_clrpicker:
			canvas.setDragMode(false);
			canvas.setColorPicking(true);
			binder.pencilSettings.selectedButtonId = R.id.sb_btn_clrpicker;
			break;
		case R.id.sb_btn_width:
			showWidthPopup();
			break;
		case R.id.sb_btn_color:
			showColorPopup();
			break;
		case R.id.sb_btn_insertpic:
			showInsertPicPopup();
			break;
		case R.id.sb_btn_changebkgnd:
			showBkgndPopup();
			break;
		default:
			break;
		}
	}

	/**
	 * Calls redoDraw on the canvas, then closes the popup that offered this action.
	 */
	public final void slotFinishGraph() {
		canvas.redoDraw();
		finishPopup.dismiss();
	}

	public final void slotFinishTypeText(String text, TextStyle fontStyle) {
		canvas.setTextStyle(text, fontStyle);
	}

	public final void slotHideFinishOperationView() {
		if (finishPopup != null) {
			finishPopup.dismiss();
		}
	}

	public final void slotHidePreview() {
		if (previewPopup != null) {
			previewPopup.dismiss();
		}
	}

	/**
	 * The browser is closed before loading, and the file name goes to the canvas unchanged.
	 */
	public final void slotInsertPicSelected(String filename) {
		pictureBrowser.dismiss();
		canvas.loadPicture(filename);
	}

	/**
	 * The popup closes only when decoding succeeds. If the resource cannot be decoded, it stays
	 * open.
	 */
	public final void slotInsertResourceSelected(Integer resourceId) {
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
				resourceId.intValue());
		if (bitmap != null) {
			canvas.insertBitmap(bitmap);
			insertPicPopup.dismiss();
		}
	}

	/**
	 * Connected to the canvas idleSignal but does nothing.
	 */
	public final void slotPicInsert() {
	}

	public final void slotRecvShareBoardCommand(ShareBoardMessage cmd) {
		// The wire value is used as an ordinal, so CommandType's constant order must match the
		// protocol numbering. An out-of-range value throws ArrayIndexOutOfBoundsException.
		switch (CommandType.values()[cmd.command]) {
		// Toasts and changes state only on a visibility transition. For example, a second
		// shared=true while the toolbar is already visible does nothing.
		case CMD_SHARE_CANVAS: {
			Toast t = null;
			if (cmd.shareCanvas.shared) {
				if (drawScrollBar.getVisibility() != View.VISIBLE) {
					drawScrollBar.setVisibility(View.VISIBLE);
					t = Toast.makeText(activity,
							resources.getText(R.string.shareboard_become_oprator),
							Toast.LENGTH_LONG);
					// Gaining drawing rights restores the tool, widths and color saved in
					// pencilSettings.
					refreshShareState();
				}
			} else {
				if (drawScrollBar.getVisibility() == View.VISIBLE) {
					drawScrollBar.setVisibility(View.GONE);
					t = Toast.makeText(activity,
							resources.getText(R.string.shareboard_become_observer),
							Toast.LENGTH_LONG);
					canvas.setDrawType(DrawTool.DT_NONE);
				}
			}
			if (t != null) {
				// CENTER already includes vertical centering, so the combined flag equals CENTER.
				t.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER, 0, 0);
				t.show();
			}
			break;
		}
		// Unlike CMD_SHARE_CANVAS, this shows no toast and switches to the normal pen instead of
		// the saved tool. The lock, background and display flags are applied on every message, not
		// only on changes.
		case CMD_SHARE_STATE: {
			ShareStateInfo flag = cmd.shareState;
			if (flag.shared) {
				if (drawScrollBar.getVisibility() != View.VISIBLE) {
					drawScrollBar.setVisibility(View.VISIBLE);
					canvas.setDrawType(DrawTool.DT_NORMALPEN);
				}
			} else {
				if (drawScrollBar.getVisibility() == View.VISIBLE) {
					drawScrollBar.setVisibility(View.GONE);
					canvas.setDrawType(DrawTool.DT_NONE);
				}
			}

			toolbar.setEnabledAll(!flag.locked);
			toolbar.setBkgndEnabled(flag.visible);

			// The icon flag comes from active and the name flag from hidden, the same mapping that
			// refreshShareState uses.
			canvas.setShowIcon(flag.active);
			canvas.setShowName(flag.hidden);
			break;
		}
		// Shows a toast on every lock message, even if the state did not change. Locking clears
		// the draw type, but unlocking does not restore one.
		case CMD_LOCK_CANVAS: {
			LockCanvasFlag flag = cmd.lockCanvas;
			toolbar.setEnabledAll(!flag.locked);
			Toast t;
			if (flag.locked) {
				t = Toast.makeText(activity,
						resources.getText(R.string.shareboard_canvas_locked),
						Toast.LENGTH_LONG);
				canvas.setDrawType(DrawTool.DT_NONE);
			} else
				t = Toast.makeText(activity,
						resources.getText(R.string.shareboard_canvas_unlocked),
						Toast.LENGTH_LONG);
			t.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER, 0, 0);
			t.show();
			break;
		}
		case CMD_STRETCH_CANVAS: {
			StretchCanvas flag = cmd.stretchCanvas;
			// stretchMode is also used as an ordinal, and the mode is set before the canvas size.
			canvas.setStretchMode(StretchMode.values()[flag.stretchMode]);
			canvas.setCanvasSize(flag.rect);
			break;
		}
		case CMD_ENABLE_CHANGEBK: {
			EnableChangeBkFlag flag = cmd.enableChangeBk;
			toolbar.setBkgndEnabled(flag.enabled);
			// No toast while the toolbar is locked, though the background button state is still
			// updated.
			if (!toolbar.isLocked()) {
				Toast t;
				if (flag.enabled) {
					t = Toast.makeText(activity, resources
							.getText(R.string.shareboard_enable_changebk),
							Toast.LENGTH_LONG);
				} else
					t = Toast.makeText(activity, resources
							.getText(R.string.shareboard_disable_changebk),
							Toast.LENGTH_LONG);
				t.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER, 0, 0);
				t.show();
			}
			break;
		}
		case CMD_DIS_ICON: {
			DisIconFlag flag = cmd.disIcon;
			canvas.setShowIcon(flag.enabled);
			break;
		}
		case CMD_DIS_NAME: {
			DisNameFlag flag = cmd.disName;
			canvas.setShowName(flag.enabled);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Invoked by the canvas dismissSignal. It selects the pencil button, then applies pencil
	 * state.
	 */
	public final void slotRestore2NormalPen() {
		toolbar.selectButton(R.id.sb_btn_pencil);
		selectPencil();
	}

	/**
	 * Maps the canvas's previous draw type back to a tool and toolbar button. Shapes and brushes
	 * pass false so their popups do not reopen, and draw types not listed, such as DT_NONE, change
	 * nothing.
	 */
	public final void slotRestore2OldDrawType(DrawTool oldDrawType) {
		switch (oldDrawType) {
		case DT_LINE:
		case DT_1ARROWLINE:
		case DT_2ARROWLINE:
		case DT_ELLIPSE:
		case DT_RECTANGLE:
		case DT_ROUNDRECT:
		case DT_5SIDES:
		case DT_6SIDES:
		case DT_5STARS:
		case DT_6STARS:
		case DT_4STARS:
		case DT_BOOM1:
		case DT_BOOM2:
		case DT_ERROSYMBOL:
		case DT_RIGHTSYMBOL:
		case DT_RIGHTARROW:
		case DT_LEFTARROW:
		case DT_UPARROW:
		case DT_DOWNARROW:
		case DT_LIGHTING:
		case DT_ITRIANGLE:
		case DT_LTRIANGLE:
		case DT_DIAMOND:
		case DT_BEZIER:
		case DT_1ARROWBEZIER:
		case DT_2ARROWBEZIER:
		case DT_ROUNDRECTLABEL:
		case DT_ELLIPSELABEL:
		case DT_CLOUDLABEL:
		case DT_POLYGON:
			selectShape(false);
			toolbar.selectButton(R.id.sb_btn_shapes);
			break;
		case DT_ERASER:
			selectEraser();
			toolbar.selectButton(R.id.sb_btn_eraser);
			break;
		case DT_HIGHLIGHTPEN:
		case DT_BRUSH:
		case DT_FLATBRUSHPEN1:
		case DT_FLATBRUSHPEN2:
		case DT_SPRAYGUN:
		case DT_COLORBRUSH:
		case DT_CRAYON:
		case DT_WATERCOLORPEN:
			selectBrush(false);
			toolbar.selectButton(R.id.sb_btn_brush);
			break;
		case DT_NORMALPEN:
			selectPencil();
			toolbar.selectButton(R.id.sb_btn_pencil);
			break;
		case DT_RGNSELECT:
			selectRegion();
			toolbar.selectButton(R.id.sb_btn_select);
			break;
		case DT_TEXT:
			selectText();
			toolbar.selectButton(R.id.sb_btn_text);
			break;
		// selectFloodFill sets DT_FLOODFILLEX, so restoring DT_FLOODFILL yields the EX variant.
		case DT_FLOODFILL:
			selectFloodFill();
			toolbar.selectButton(R.id.sb_btn_floodfill);
			break;
		default:
			break;
		}
	}

	public final void slotSaveFile(String filename) {
		canvas.saveToFile(filename);
	}

	/**
	 * Clears earlier listeners so a chosen picture reaches only the background selector, and not
	 * an insert-picture request made before.
	 */
	public final void slotShowBrowseFileDlgToChangeBkGnd() {
		pictureBrowser.pictureSignal.disconnectAll();

		View contentView = bkgndPopup.getContentView();
		if (contentView instanceof ChangeBkGndSelector) {
			ChangeBkGndSelector bkgndSelector = (ChangeBkGndSelector) contentView;
			pictureBrowser.pictureSignal.connect(bkgndSelector, "slotBkPicSelect");
		}
		pictureBrowser.show();
		bkgndPopup.dismiss();
	}

	/**
	 * Rewires the shared browser so its result reaches only the insert-picture selector's
	 * slotFileSelected.
	 */
	public final void slotShowBrowseFileDlgToInsertPic() {
		pictureBrowser.pictureSignal.disconnectAll();

		View contentView = insertPicPopup.getContentView();
		if (contentView instanceof InsertPicSelector) {
			InsertPicSelector insertPicSelector = (InsertPicSelector) contentView;
			pictureBrowser.pictureSignal.connect(insertPicSelector,
					"slotFileSelected");
		}
		pictureBrowser.show();
		insertPicPopup.dismiss();
	}

	/**
	 * Rewires the color dialog to the background selector before showing it, then closes the
	 * popup.
	 */
	public final void slotShowColorDlgToChangeBkGnd() {
		colorDialog.notifier.disconnectAll();

		View contentView = bkgndPopup.getContentView();
		if (contentView instanceof ChangeBkGndSelector) {
			ChangeBkGndSelector bkgndSelector = (ChangeBkGndSelector) contentView;
			colorDialog.notifier.connect(bkgndSelector, "slotColorSelect");
		}
		colorDialog.show();
		bkgndPopup.dismiss();
	}

	/**
	 * The Integer color is unboxed, so null throws NullPointerException.
	 */
	public final void slotShowEditBox(String text, Integer color) {
		textEditDialog.setTextAndColor(text, color.intValue());
		textEditDialog.show();
	}

	/**
	 * The first call shows the popup and later calls move it. In update, -1 for width and height
	 * keeps the current size.
	 */
	public final void slotShowFinishOperationView(Point pos) {
		if (!finishPopup.isShowing()) {
			// NO_GRAVITY makes x and y absolute window coordinates.
			finishPopup.showAtLocation(canvas, Gravity.NO_GRAVITY, pos.x, pos.y);
		} else {
			finishPopup.update(pos.x, pos.y, -1, -1);
		}
	}

	public final void slotShowPreview(Bitmap map, Point sp, Point pos,
			Integer height) {
		// Places the magnifier 80 pixels left of and 320 pixels above the reported point; a point
		// at (300, 500) puts the popup at (220, 180).
		pos = new Point(pos.x - 80, pos.y - 320);
		if (!previewPopup.isShowing()) {
			previewPopup.showAtLocation(canvas, Gravity.NO_GRAVITY, pos.x, pos.y);
		} else {
			previewPopup.update(pos.x, pos.y, -1, -1);
		}
		// The content view is the Preview created in initData. Its image is set after the window
		// is positioned.
		Preview preview = (Preview) previewPopup.getContentView();
		preview.setImage(map, sp, height);
	}

	/**
	 * Linear search that returns the first matching index, or -1. For example, value 5 in {1, 3,
	 * 5, 8} gives 2, and value 6 gives -1, which callers pass straight to toolbar.setWidth.
	 */
	static int indexOfValue(int[] array, int value) {
		for (int i = 0; i < array.length; i++) {
			if (array[i] == value) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Does nothing until the binder holds a shareState. While locked, it restores the saved button
	 * but not the draw type.
	 */
	private void refreshShareState() {
		ShareStateInfo info = binder.shareState;
		if (info != null) {
			if (info.shared) {
				if (drawScrollBar.getVisibility() != View.VISIBLE) {
					drawScrollBar.setVisibility(View.VISIBLE);
				}
				toolbar.selectButton(binder.pencilSettings.selectedButtonId);
				if (!info.locked) {
					canvas.setDrawType(binder.pencilSettings.drawType);
				}
			} else {
				if (drawScrollBar.getVisibility() == View.VISIBLE) {
					drawScrollBar.setVisibility(View.GONE);
					canvas.setDrawType(DrawTool.DT_NONE);
				}
			}

			toolbar.setEnabledAll(!info.locked);
			toolbar.setBkgndEnabled(info.visible);

			canvas.setShowIcon(info.active);
			canvas.setShowName(info.hidden);

			((WidthSelector) widthPopup.getContentView()).setWidths(
					binder.pencilSettings.widths, binder.pencilSettings.width);
			// Index and color come from pencilSettings, so they reflect the last select method or
			// color slot that ran.
			toolbar.setWidth(binder.pencilSettings.widthIndex);
			toolbar.setColor(binder.pencilSettings.color);
		}
	}

	/**
	 * Picks width presets from the brush type: {1, 2, 3, 4} with normalPenWidth for the normal
	 * pen, and {8, 16, 25, 32} with highlightWidth for every other brush.
	 */
	private void selectBrush(boolean needShowPopup) {
		canvas.setDragMode(false);
		canvas.setColorPicking(false);
		StyleButton btn = (StyleButton) rootView
				.findViewById(R.id.sb_btn_brush);
		Rect rect = new Rect(0, 0, 0, 0);
		btn.getGlobalVisibleRect(rect);
		if (needShowPopup && !brushPopup.isShowing()) {
			// The popup appears 15 pixels right of the brush button, aligned with its top edge, in
			// window coordinates.
			brushPopup.showAtLocation(canvas, Gravity.NO_GRAVITY, rect.right + 15, rect.top);
		}
		// Read from the selector even when the popup is not shown, so the last brush chosen stays
		// in effect.
		DrawTool brushType = ((BrushSelector) brushPopup.getContentView())
				.getBrushType();
		canvas.setDrawType(brushType);

		if (DrawTool.DT_NORMALPEN != brushType) {
			int[] widths = { 8, 16, 25, 32 };
			((WidthSelector) widthPopup.getContentView()).setWidths(widths,
					canvas.highlightWidth);

			binder.pencilSettings.widths = widths;
			// If highlightWidth is not one of the four presets, widthIndex becomes -1.
			binder.pencilSettings.widthIndex = indexOfValue(widths, canvas.highlightWidth);
			binder.pencilSettings.width = canvas.highlightWidth;
		} else {
			int[] widths = { 1, 2, 3, 4 };
			((WidthSelector) widthPopup.getContentView()).setWidths(widths,
					canvas.normalPenWidth);

			binder.pencilSettings.widths = widths;
			binder.pencilSettings.widthIndex = indexOfValue(widths, canvas.normalPenWidth);
			binder.pencilSettings.width = canvas.normalPenWidth;
		}
		binder.pencilSettings.drawType = brushType;
		binder.pencilSettings.selectedButtonId = R.id.sb_btn_brush;

		toolbar.setWidth(binder.pencilSettings.widthIndex);
	}
	
	/**
	 * Shapes use line widths {1, 3, 5, 8} with lineWidth. The shape type comes from the selector's
	 * last choice.
	 */
	private void selectShape(boolean needShowPopup) {
		canvas.setDragMode(false);
		canvas.setColorPicking(false);
		StyleButton btn = (StyleButton) rootView
				.findViewById(R.id.sb_btn_shapes);
		Rect rect = new Rect(0, 0, 0, 0);
		btn.getGlobalVisibleRect(rect);
		if (needShowPopup && !shapePopup.isShowing()) {
			shapePopup.showAtLocation(canvas, Gravity.NO_GRAVITY, rect.right + 15, rect.top);
		}
		DrawTool shapeType = ((ShapeSelector) shapePopup.getContentView())
				.getShapeType();
		canvas.setDrawType(shapeType);
		
		int[] widths = { 1, 3, 5, 8 };
		((WidthSelector) widthPopup.getContentView()).setWidths(widths,
				canvas.lineWidth);

		binder.pencilSettings.drawType = shapeType;
		binder.pencilSettings.widths = widths;
		binder.pencilSettings.widthIndex = indexOfValue(widths, canvas.lineWidth);
		binder.pencilSettings.width = canvas.lineWidth;
		toolbar.setWidth(binder.pencilSettings.widthIndex);
		binder.pencilSettings.selectedButtonId = R.id.sb_btn_shapes;
	}
	
	/**
	 * The eraser uses presets {8, 16, 25, 30} with eraserWidth and shows no popup.
	 */
	private void selectEraser() {
		canvas.setDragMode(false);
		canvas.setColorPicking(false);
		canvas.setDrawType(DrawTool.DT_ERASER);
		
		int[] widths = { 8, 16, 25, 30 };
		((WidthSelector) widthPopup.getContentView()).setWidths(widths,
				canvas.eraserWidth);

		binder.pencilSettings.widths = widths;
		binder.pencilSettings.drawType = DrawTool.DT_ERASER;
		binder.pencilSettings.widthIndex = indexOfValue(widths, canvas.eraserWidth);
		binder.pencilSettings.width = canvas.eraserWidth;
		toolbar.setWidth(binder.pencilSettings.widthIndex);
		binder.pencilSettings.selectedButtonId = R.id.sb_btn_eraser;
	}
	
	/**
	 * Leaves the width presets as the previous tool set them.
	 */
	private void selectText() {
		canvas.setDragMode(false);
		canvas.setColorPicking(false);
		canvas.setDrawType(DrawTool.DT_TEXT);
		binder.pencilSettings.selectedButtonId = R.id.sb_btn_text;
		binder.pencilSettings.drawType = DrawTool.DT_TEXT;
	}
	
	private void selectFloodFill() {
		canvas.setDragMode(false);
		canvas.setColorPicking(false);
		// The flood-fill button uses the DT_FLOODFILLEX draw type.
		canvas.setDrawType(DrawTool.DT_FLOODFILLEX);
		binder.pencilSettings.drawType = DrawTool.DT_FLOODFILLEX;
		binder.pencilSettings.selectedButtonId = R.id.sb_btn_floodfill;
	}
	
	private void selectRegion() {
		canvas.setDragMode(false);
		canvas.setColorPicking(false);
		canvas.setDrawType(DrawTool.DT_RGNSELECT);
		binder.pencilSettings.selectedButtonId = R.id.sb_btn_select;
		binder.pencilSettings.drawType = DrawTool.DT_RGNSELECT;
	}
	
	/**
	 * Same steps as the sb_btn_move case in slotDrawBtnClicked. Drag mode leaves the draw type
	 * unchanged.
	 */
	private void selectMove() {
		canvas.setColorPicking(false);
		canvas.setDragMode(true);
		binder.pencilSettings.selectedButtonId = R.id.sb_btn_move;
	}
	
	private void selectPencil() {
		canvas.setDragMode(false);
		canvas.setColorPicking(false);
		canvas.setDrawType(DrawTool.DT_NORMALPEN);
		int[] widths = { 1, 2, 3, 4 };
		((WidthSelector) widthPopup.getContentView()).setWidths(widths,
				canvas.normalPenWidth);

		binder.pencilSettings.selectedButtonId = R.id.sb_btn_pencil;
		binder.pencilSettings.widths = widths;
		binder.pencilSettings.widthIndex = indexOfValue(widths, canvas.normalPenWidth);
		binder.pencilSettings.width = canvas.normalPenWidth;
		binder.pencilSettings.drawType = DrawTool.DT_NORMALPEN;
		toolbar.setWidth(binder.pencilSettings.widthIndex);
	}
	
	/**
	 * Same steps as the sb_btn_clrpicker case in slotDrawBtnClicked.
	 */
	private void selectColorPicker() {
		canvas.setDragMode(false);
		canvas.setColorPicking(true);
		binder.pencilSettings.selectedButtonId = R.id.sb_btn_clrpicker;
	}

	/**
	 * Aligns the popup with the button top, clamped to at least the 60-pixel header. If its bottom
	 * would reach parentHeight + 60, it is lifted to end 10 pixels above that. For example,
	 * parentHeight 600, popheight 200 and button top 500 give 500 + 200 = 700 >= 660, so y = 600 -
	 * 200 - 10 + 60 = 450.
	 */
	private void showWidthPopup() {
		final int parentHeight = canvas.getHeight();

		WidthControl widthControl = (WidthControl) rootView
				.findViewById(R.id.sb_btn_width);
		Rect rect = new Rect(0, 0, 0, 0);
		widthControl.getGlobalVisibleRect(rect);

		int popheight = widthPopup.getHeight();
		int y = rect.top;
		// keep the popup below the header and inside the canvas
		int headerHeight = 60;
		if (y <= headerHeight) {
			y = headerHeight;
		}
		if (y + popheight >= parentHeight + headerHeight) {
			y = parentHeight - popheight - 10 + headerHeight;
		}
		if (!widthPopup.isShowing()) {
			widthPopup.showAtLocation(canvas, Gravity.NO_GRAVITY,
					rect.right + 15, y);
		}
	}

	/**
	 * Same vertical clamping as showWidthPopup, applied to the color popup.
	 */
	private void showColorPopup() {
		final int parentHeight = canvas.getHeight();

		ColorControl colorControl = (ColorControl) rootView
				.findViewById(R.id.sb_btn_color);
		Rect rect = new Rect(0, 0, 0, 0);
		colorControl.getGlobalVisibleRect(rect);

		int popheight = colorPopup.getHeight();
		int y = rect.top;
		int headerHeight = 60;
		if (y <= headerHeight)
			y = headerHeight;
		if (y + popheight >= parentHeight + headerHeight)
			y = parentHeight - popheight - 10 + headerHeight;
		if (!colorPopup.isShowing()) {
			colorPopup.showAtLocation(canvas, Gravity.NO_GRAVITY,
					rect.right + 15, y);
		}

	}

	/**
	 * Clears drag and picker modes, then clamps the local rect's top the same way as
	 * showWidthPopup before showing.
	 */
	private void showInsertPicPopup() {
		canvas.setDragMode(false);
		canvas.setColorPicking(false);
		int parentHeight = canvas.getHeight();
		StyleButton btn = (StyleButton) rootView
				.findViewById(R.id.sb_btn_insertpic);
		Rect rect = new Rect(0, 0, 0, 0);
		btn.getGlobalVisibleRect(rect);
		int height = insertPicPopup.getHeight();
		int headerHeight = 60;

		if (rect.top <= headerHeight) {
			rect.top = headerHeight;
		}

		if (rect.top + height >= parentHeight + headerHeight) {
			rect.top = parentHeight - height - 10 + headerHeight;
		}

		if (!insertPicPopup.isShowing()) {
			insertPicPopup.showAtLocation(canvas, Gravity.NO_GRAVITY, rect.right + 15, rect.top);
		}
	}

	/**
	 * Suspends drawing on the canvas before opening the background popup, with the same clamping
	 * as showInsertPicPopup.
	 */
	private void showBkgndPopup() {
		canvas.setDragMode(false);
		canvas.setColorPicking(false);
		canvas.suspendDrawing();
		int parentHeight = canvas.getHeight();
		StyleButton btn = (StyleButton) rootView
				.findViewById(R.id.sb_btn_changebkgnd);

		Rect rect = new Rect(0, 0, 0, 0);
		btn.getGlobalVisibleRect(rect);
		int popheight = bkgndPopup.getHeight();

		int headerHeight = 60;
		if (rect.top <= headerHeight) {
			rect.top = headerHeight;
		}

		if (rect.top + popheight >= parentHeight + headerHeight) {
			rect.top = parentHeight - popheight - 10 + headerHeight;
		}
		if (!bkgndPopup.isShowing()) {
			bkgndPopup.showAtLocation(canvas, Gravity.NO_GRAVITY,
					rect.right + 15, rect.top);
		}
	}

	/**
	 * Repeats the directory steps at the start of initData.
	 */
	private void ensureShareBoardDirs() {
		shareBoardDir = AppConfig.appDataPath + "/ShareBoard";
		File f = new File(shareBoardDir);
		if (!f.exists()) {
			f.mkdirs();
		}
		canvasDir = shareBoardDir + "/Canvas";
		File f2 = new File(canvasDir);
		if (!f2.exists()) {
			f2.mkdirs();
		}
		bkgndDir = shareBoardDir + "/Background";
		File f3 = new File(bkgndDir);
		if (!f3.exists()) {
			f3.mkdirs();
		}
	}

	private void showPictureBrowser() {
		pictureBrowser.show();
	}

	/**
	 * Builds the same popup as initData. Calling it replaces previewPopup, so later dismiss calls
	 * reach only the new instance.
	 */
	private void setupPreviewPopup() {
		Preview preview = new Preview(activity);
		previewPopup = new PopupWindow(preview, 172, 172);
		previewPopup.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Same construction as initData's finish popup. The new FinishOperateView's signal is
	 * connected to slotFinishGraph again.
	 */
	private void setupFinishPopup() {
		FinishOperateView finishOperateView = (FinishOperateView) inflater
				.inflate(R.layout.shareboard_finishoperateview, null);
		finishOperateView.initView();
		finishOperateView.finishSignal.connect(this, "slotFinishGraph");
		finishPopup = new PopupWindow(finishOperateView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		finishPopup.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Rebuilds brushPopup as initData does, with a fresh selector whose brush choice starts over.
	 */
	private void setupBrushPopup() {
		BrushSelector brushSelector = (BrushSelector) inflater.inflate(
				R.layout.shareboard_brushselector, null);
		brushSelector.setListener(new PenToolSelectListener(this));
		brushPopup = new PopupWindow(brushSelector,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		brushPopup.setOutsideTouchable(true);
		brushPopup.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Rebuilds shapePopup as initData does.
	 */
	private void setupShapePopup() {
		ShapeSelector shapeSelector = (ShapeSelector) inflater.inflate(
				R.layout.shareboard_shapeselector, null);
		shapeSelector.setShapeListener(new PenColorSelectListener(this));
		shapePopup = new PopupWindow(shapeSelector,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		shapePopup.setOutsideTouchable(true);
		shapePopup.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Rebuilds bkgndPopup and reconnects all six selector signals to this panel.
	 */
	private void setupBkgndPopup() {
		ChangeBkGndSelector changeBkGndSelector = (ChangeBkGndSelector) inflater
				.inflate(R.layout.shareboard_bkgnd_selector, null);
		changeBkGndSelector.bindActivity(activity);
		changeBkGndSelector.colorSignal.connect(this, "slotBkColorChanged");
		changeBkGndSelector.picSignal.connect(this, "slotBkPicFileSelected");
		changeBkGndSelector.picPositionSignal.connect(this, "slotBkResourceSelected");
		changeBkGndSelector.morePicSignal.connect(this,
				"slotShowBrowseFileDlgToChangeBkGnd");
		changeBkGndSelector.moreColorSignal.connect(this,
				"slotShowColorDlgToChangeBkGnd");
		changeBkGndSelector.picChosenSignal.connect(this,
				"slotDismissPopChangeBkWindow");
		bkgndPopup = new PopupWindow(changeBkGndSelector,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		bkgndPopup.setOutsideTouchable(true);
		bkgndPopup.setFocusable(true);
		bkgndPopup.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Rebuilds colorPopup, including its dismiss listener.
	 */
	private void setupColorPopup() {
		ColorSelector colorSelector = (ColorSelector) inflater.inflate(
				R.layout.shareboard_colorselector, null);
		colorSelector.attachActivity(activity);
		colorSelector.colorSignal.connect(this, "slotCanvasGraphColorChanged");
		colorPopup = new PopupWindow(colorSelector,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		colorPopup.setOutsideTouchable(true);
		colorPopup.setBackgroundDrawable(new BitmapDrawable());
		colorPopup.setOnDismissListener(new PopupDismissListener(this));
	}

	/**
	 * Rebuilds widthPopup. The presets set by the select methods are not on the new selector until
	 * one of them runs again.
	 */
	private void setupWidthPopup() {
		WidthSelector widthSelector = (WidthSelector) inflater.inflate(
				R.layout.shareboard_widthselector, null);
		widthSelector.init(new PenWidthColorListener(this));
		widthPopup = new PopupWindow(widthSelector,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		widthPopup.setOutsideTouchable(true);
		widthPopup.setBackgroundDrawable(new BitmapDrawable());
		widthPopup.setOnDismissListener(new ToolPopupDismissListener(this));
	}

	/**
	 * Rebuilds insertPicPopup with the same three signal connections as initData.
	 */
	private void setupInsertPicPopup() {
		InsertPicSelector insertPicSelector = (InsertPicSelector) inflater
				.inflate(R.layout.shareboard_insertpicselector, null);
		insertPicSelector.initialize(activity);
		insertPicSelector.otherPicSignal.connect(this, "slotShowBrowseFileDlgToInsertPic");
		insertPicSelector.fileSelectedSignal.connect(this, "slotInsertPicSelected");
		insertPicSelector.intSignal.connect(this, "slotInsertResourceSelected");
		insertPicPopup = new PopupWindow(insertPicSelector,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		insertPicPopup.setOutsideTouchable(true);
		insertPicPopup.setFocusable(true);
		insertPicPopup.setBackgroundDrawable(new BitmapDrawable());
	}

	private void findCanvasFrame() {
		canvasFrame = (FrameLayout) rootView.findViewById(R.id.sb_frmcanvas);
	}

	/**
	 * canvasDir must be set before this runs, or the save dialog gets a null path.
	 */
	private void setupDialogs() {
		textEditDialog = TextInputDialog.create(activity);
		textEditDialog.dispatcher.connect(this, "slotFinishTypeText");

		saveDialog = DlgSaveFile.create(activity);
		saveDialog.saveSignal.connect(this, "slotSaveFile");
		saveDialog.setPath(canvasDir);

		colorDialog = ColorSelectDialog.create(activity);

		pictureBrowser = DlgPictureBrowser.create(activity);
	}

	/**
	 * Looks up the toolbar's scroll view and hides it, as initData does.
	 */
	private void findDrawScrollBar() {
		drawScrollBar = (ScrollView) rootView
				.findViewById(R.id.sb_scrolldraw_bar);
		drawScrollBar.setVisibility(View.GONE);
	}

	private void findSaveButton() {
		saveButton = (StyleButton) rootView.findViewById(R.id.sb_btn_save);
	}

}
