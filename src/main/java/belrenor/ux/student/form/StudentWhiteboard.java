/*
 * Runs the student's whiteboard screen: a drawing canvas in a holder, a side toolbar of drawing
 * tools, and the popup menus and dialogs around them. The constructor and initData build the
 * popups and dialogs. attachService takes both canvases and the network binder from the service
 * and connects their signals, by name, to the public slot methods. refresh applies the current
 * share state and starts a repeating timer. Network commands and toolbar, menu and canvas events
 * all arrive through those slots, which change the canvas draw type, pen width and color and
 * mirror them into shareBinder.penSettings, where applyShareState reads them back.
 */
package belrenor.ux.student.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Timer;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.liba.FrameHelper;
import belrenor.network.DisIconFlag;
import belrenor.network.DisNameFlag;
import belrenor.network.EnableChangeBkFlag;
import belrenor.network.LockCanvasFlag;
import belrenor.network.NetworkService;
import belrenor.network.ShareBoardMessage;
import belrenor.network.ShareStateInfo;
import belrenor.network.StretchCanvas;
import belrenor.network.WaitCanvasType;
import belrenor.network.WhiteBoardJNIBinder;
import belrenor.network.WhiteBoardTargetType;
import belrenor.util.DlgNativePictureBrowse;
import belrenor.util.StyleButton;
import belrenor.ux.student.whiteboard.BrushSelector;
import belrenor.ux.student.whiteboard.ColorSelector;
import belrenor.ux.student.whiteboard.DlgSaveFile;
import belrenor.ux.student.whiteboard.EraserSelector;
import belrenor.ux.student.whiteboard.FinishOperateView;
import belrenor.ux.student.whiteboard.InsertPicSelector;
import belrenor.ux.student.shareboard.Preview;
import belrenor.ux.student.whiteboard.SbCanvas;
import belrenor.ux.student.shareboard.ShapeSelector;
import belrenor.ux.student.whiteboard.WidthControl;
import belrenor.ux.student.whiteboard.WidthSelector;

/**
 * Setup depends on call order: rootView and drawBar must be set before the constructor body runs,
 * initData must have built the popups and dialogs before attachService, and attachService must
 * have set shareBinder before refresh, since applyShareState reads it.
 */
public final class StudentWhiteboard extends FrameHelper
{
  Context appContext;
  SbCanvas canvas;
  private SbCanvas demoCanvas;
  private StyleButton saveButton;
  private ScrollView drawBar;
  private AlertDialog clearDialog = null;
  private PopupWindow finishPopup;
  private PopupWindow erasePopup;
  private PopupWindow morePopup;
  private PopupWindow insertPopup;
  private PopupWindow shapePopup;
  PopupWindow widthPopup;
  private PopupWindow colorPopup;
  private PopupWindow previewPopup;
  private PopupWindow insertPicPopup;
  private PopupWindow brushPopup;
  private PopupWindow changeBkPopup;
  private LinearLayout contentLayout;
  private ProgressDialog progressDialog;
  DlgNativePictureBrowse pictureBrowse;
  private String canvasDir = null;
  private String backgroundDir = null;
  private String whiteboardDir = null;
  WhiteBoardJNIBinder shareBinder = null;
  Handler handler = new Handler();
  /**
   * Pixel height limit for menus: a menu measured below it gets a fixed height of measured plus
   * menuPadding, so 100 becomes 118; a menu at 144 or more keeps WRAP_CONTENT.
   */
  private int maxMenuHeight = 144;
  private int menuPadding = 18;
  /**
   * Added to a popup's measured width in the show methods.
   */
  private int menuMargin = 32;
  /**
   * Raw target type from the last slotShowTips call; slotShare rewrites the title only while it
   * equals TST_CODRAW's ordinal.
   */
  private int tipType;
  private belrenor.ux.student.whiteboard.TextEditDialog textEditDialog;
  private DlgSaveFile saveFileDialog;
  private belrenor.ux.student.whiteboard.ColorSelectorDialog colorPickDialog;
  /**
   * Last value given to slotShare. attachService compares it with the binder's share state to
   * decide whether to push a zoom flag, and the title logic uses it to choose between the co-draw
   * and share captions.
   */
  private boolean shared = false;
  /**
   * Created by refresh, and cancelled and cleared by release and slotStopWhiteBoard; null means no
   * timer is running.
   */
  private Timer timer = null;
  belrenor.ux.student.whiteboard.DrawToolPanel drawToolbar;
  private FrameLayout canvasHolder;
  /**
   * Field initializers run after the superclass constructor returns, so rootView must already be
   * inflated at that point for this lookup to find the camera container.
   */
  private FrameLayout cameraContainer = (FrameLayout)this.rootView.findViewById(R.id.camera_view_content);
  private belrenor.ux.student.whiteboard.WhiteboardCamera cameraPanel;
  private belrenor.ux.student.whiteboard.MoreMenu moreMenu;
  private belrenor.ux.student.whiteboard.InsertMenu insertMenu;

  /**
   * Needs rootView and drawBar to be set before this body runs. It adds the camera panel and
   * builds the brush, shape, insert, more and erase popups around the draw toolbar.
   */
  public StudentWhiteboard(Activity paramActivity) {
    super(paramActivity);

    this.rootView.findViewById(R.id.whiteboard_content);

    // The camera panel lives inside cameraContainer and starts hidden; the More menu's camera item
    // shows it, and slotCameraTakePic or slotCameraCancel hide it again.
    this.cameraPanel = new belrenor.ux.student.whiteboard.WhiteboardCamera(paramActivity);
    this.cameraContainer.addView(this.cameraPanel.getRootView());
    this.cameraPanel.hide();

    this.drawToolbar = new belrenor.ux.student.whiteboard.DrawToolPanel(paramActivity);

    // Inflated with no parent, then handed to the toolbar; the same view becomes the content of
    // the focusable brush popup, and its choices go to DrawTypeSelectListener.
    BrushSelector localBrushSelector = (BrushSelector)this.inflater.inflate(R.layout.whiteboard_brushselector, null);
    this.drawToolbar.setBrushSelector(localBrushSelector);

    localBrushSelector.setBrushListener(new DrawTypeSelectListener(this));

    // -2 is WRAP_CONTENT for width and height, and the last argument makes the popup focusable.
    this.brushPopup = new PopupWindow(localBrushSelector, -2, -2, true);

    // measure(0, 0) uses UNSPECIFIED specs, so this reads the content's natural height before the
    // popup has ever been shown.
    this.brushPopup.getContentView().measure(0, 0);
    int i2 = this.brushPopup.getContentView().getMeasuredHeight();
    if (i2 < this.maxMenuHeight) {
      this.brushPopup.setHeight(this.menuPadding + i2);
    }
    // With outside touches allowed and a background drawable set, a touch outside the focusable
    // popup dismisses it, which triggers the dismiss listener.
    this.brushPopup.setOutsideTouchable(true);
    this.brushPopup.setBackgroundDrawable(this.resources.getDrawable(R.drawable.wb_menu_background));
    this.brushPopup.setOnDismissListener(new BrushButtonDismissListener(this));

    ShapeSelector localShapeSelector = (ShapeSelector)this.inflater.inflate(R.layout.whiteboard_shapeselector, null);
    this.drawToolbar.setShapeSelector(localShapeSelector);
    localShapeSelector.setShapeListener(new DrawTypeChangeListener(this));

    this.shapePopup = new PopupWindow(localShapeSelector, -2, -2, true);
    // 16 is SOFT_INPUT_ADJUST_RESIZE, so the popup is resized rather than covered when the soft
    // keyboard opens.
    this.shapePopup.setSoftInputMode(16);
    this.shapePopup.setOutsideTouchable(true);
    this.shapePopup.setBackgroundDrawable(this.resources.getDrawable(R.drawable.wb_menu_background));
    this.shapePopup.setOnDismissListener(new ShapesButtonDismissListener(this));

    this.insertMenu = new belrenor.ux.student.whiteboard.InsertMenu(this.activity);

    // Slots are given as method-name strings; slotInsertMenuClicked below receives the insert menu
    // choices.
    this.insertMenu.insertEvent.connect(this, "slotInsertMenuClicked");

    this.insertPopup = new PopupWindow(this.insertMenu.getRootView(), -2, -2, true);
    this.insertPopup.setSoftInputMode(16);
    this.insertPopup.getContentView().measure(0, 0);
    int i3 = this.insertPopup.getContentView().getMeasuredHeight();
    if (i3 < this.maxMenuHeight) {
      this.insertPopup.setHeight(i3 + this.menuPadding);
    }
    this.insertPopup.setBackgroundDrawable(this.resources.getDrawable(R.drawable.wb_menu_background));
    this.insertPopup.setTouchable(true);
    this.insertPopup.setOutsideTouchable(true);
    this.insertPopup.setOnDismissListener(new InsertButtonDismissListener(this));

    this.moreMenu = new belrenor.ux.student.whiteboard.MoreMenu(this.activity);
    this.moreMenu.moreEvent.connect(this, "slotMoreMenuClicked");
    // The popup width is the larger of the menu root's current width and 200 dp. At density 2.0
    // the floor is 400 px, so a root that reports width 0 gets a 400 px popup.
    int i4 = this.moreMenu.getRootView().getWidth();
    int i5 = (int)(200.0F * AppConfig.displayMetrics.density);
    if (i4 < i5) i4 = i5;
    this.morePopup = new PopupWindow(this.moreMenu.getRootView(), i4, -2, true);
    this.morePopup.setSoftInputMode(16);
    this.morePopup.setBackgroundDrawable(this.resources.getDrawable(R.drawable.wb_menu_background));
    this.morePopup.setTouchable(true);
    this.morePopup.setOutsideTouchable(true);
    this.morePopup.setOnDismissListener(new MoreButtonDismissListener(this));

    EraserSelector eraseSelector = (EraserSelector)this.inflater.inflate(R.layout.whiteboard_erase_selector, null);
    Activity activity = this.activity;
    eraseSelector.initialize();
    eraseSelector.eraserCallback.connect(this, "slotEraseSelector");

    this.erasePopup = new PopupWindow(eraseSelector, -2, -2, true);
    this.erasePopup.getContentView().measure(0, 0);
    int i6 = this.erasePopup.getContentView().getMeasuredHeight();
    if (i6 < this.maxMenuHeight) {
      this.erasePopup.setHeight(i6 + this.menuPadding);
    }
    this.erasePopup.setOutsideTouchable(true);
    this.erasePopup.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.wb_menu_background));
    this.erasePopup.setOnDismissListener(new EraseButtonDismissListener(this));

    ViewGroup localViewGroup = (ViewGroup)this.inflater.inflate(R.layout.whiteboard_drawbtnfrm, null);
    this.drawToolbar.bindView(localViewGroup);

    // drawBar must already be set, since only initData and findDrawBar assign it. Earlier content
    // is removed so the scroll bar holds just the toolbar's root view.
    this.drawBar.removeAllViews();
    ViewGroup localViewGroup2 = this.drawToolbar.getRootView();
    this.drawBar.addView(localViewGroup2);

    this.appContext = this.activity.getApplicationContext();
  }

  private void findDrawBar() {
    // Starts hidden; the bar becomes visible only when a share command or the share state says
    // this student may draw.
    this.drawBar = ((ScrollView)this.rootView.findViewById(R.id.wb_scrolldraw_bar));
    this.drawBar.setVisibility(View.GONE);
  }

  private void initSaveButton() {
    this.saveButton = ((StyleButton)this.rootView.findViewById(R.id.wb_btn_save));
    // The dp32 dimension is resolved to pixels and used as both width and height of the save
    // button's drawable.
    int i = this.activity.getResources().getDimensionPixelSize(R.dimen.dp32);
    AppConfig.setCompoundDrawable(this.activity, this.saveButton, R.drawable.save, 1, i, i);
  }

  private void resetToNormalPen() {
    // Turns zoom and lock off, switches the canvas to the normal pen and records that choice in
    // penSettings so applyShareState can restore it later.
    this.canvas.setZoomMode(false);
    this.canvas.setLocked(false);
    this.canvas.setDrawType(belrenor.ux.student.whiteboard.DrawToolType.DT_NORMALPEN);
    // Normal pen widths are always 1 to 4. top is the index of the canvas's current normal width
    // in that set, so width 3 gives 2, and a width outside the set gives -1, which is passed on to
    // the toolbar as is.
    int[] sizes = { 1, 2, 3, 4 };
    ((WidthSelector)this.widthPopup.getContentView()).setWidths(sizes, this.canvas.mnPenWidthNormal);
    this.shareBinder.penSettings.penSizes = sizes;
    this.shareBinder.penSettings.top = indexOfValue(sizes, this.canvas.mnPenWidthNormal);
    this.shareBinder.penSettings.penWidth = this.canvas.mnPenWidthNormal;
    this.shareBinder.penSettings.drawType = belrenor.ux.student.whiteboard.DrawToolType.DT_NORMALPEN;
    this.drawToolbar.setWidth(this.shareBinder.penSettings.top);
  }

  private void showInsertPicPopup() {
    // Zoom and lock are turned off before the full-canvas picture chooser appears.
    this.canvas.setZoomMode(false);
    this.canvas.setLocked(false);
    Rect localRect = new Rect();
    this.canvas.getGlobalVisibleRect(localRect);
    // A second call while the chooser is open changes nothing.
    if (!this.insertPicPopup.isShowing())
    {
      // The popup is sized to cover the canvas exactly and placed at the canvas's global top-left.
      // NO_GRAVITY makes x and y absolute screen coordinates.
      this.insertPicPopup.setWidth(this.canvas.getWidth());
      this.insertPicPopup.setHeight(this.canvas.getHeight());
      this.insertPicPopup.getContentView().requestLayout();
      this.insertPicPopup.showAtLocation(this.canvas, Gravity.NO_GRAVITY, localRect.left, localRect.top);
    }
  }

  private static void emptyHook()
  {
  }

  private void createDirectories() {
    // Builds WhiteBoard, WhiteBoard/Canvas and WhiteBoard/Background under the app data path; each
    // is made only if it does not exist, and mkdirs also creates missing parents.
    this.whiteboardDir = (AppConfig.appDataPath + "/WhiteBoard");
    File localFile = new File(this.whiteboardDir);
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
    this.canvasDir = (this.whiteboardDir + "/Canvas");
    localFile = new File(this.canvasDir);
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
    this.backgroundDir = (this.whiteboardDir + "/Background");
    localFile = new File(this.backgroundDir);
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
  }

  /**
   * Closes every popup and dialog except the More and Insert menus and the background popup.
   * clearDialog is checked first because it exists only after a Clear or Reset item has been
   * chosen; the other fields must already be built.
   */
  private void dismissWindows() {
    this.brushPopup.dismiss();
    this.shapePopup.dismiss();
    this.colorPopup.dismiss();
    this.widthPopup.dismiss();
    this.insertPicPopup.dismiss();
    this.previewPopup.dismiss();
    this.finishPopup.dismiss();
    this.erasePopup.dismiss();
    this.colorPickDialog.dismiss();
    this.saveFileDialog.dismiss();
    this.pictureBrowse.dismiss();
    this.textEditDialog.dismiss();
    if ((this.clearDialog != null) && (this.clearDialog.isShowing())) {
      this.clearDialog.dismiss();
    }
  }

  private void showPictureBrowser() {
    this.pictureBrowse.showAndLoad();
  }

  @Override
  public final void initViews()
  {
    // Only inflates the root; the child lookups in initData and the constructor depend on it.
    this.rootView = ((ViewGroup)this.inflater.inflate(R.layout.frm_whiteboard, null));
  }

  @Override
  public final void attachService(Service paramService) {
    // The service must be a NetworkService, or the cast throws ClassCastException.
    this.shareBinder = ((NetworkService)paramService).getWhiteBoardBinder();

    // Each binder signal goes to the slot of the same name below; release disconnects all six.
    this.shareBinder.commandSignal.connect(this, "slotRecvShareBoardCommand");
    this.shareBinder.shareSignal.connect(this, "slotShare");
    this.shareBinder.showCanvasSignal.connect(this, "slotShowCanvas");
    this.shareBinder.waitingCanvasSignal.connect(this, "slotWaitingCanvas");
    this.shareBinder.stopSignal.connect(this, "slotStopWhiteBoard");
    this.shareBinder.demoStateSignal.connect(this, "slotShowTips");

    // Both canvases come from the binder rather than this layout, and only one of them sits in
    // canvasHolder at a time, as slotShowCanvas arranges.
    this.canvas = this.shareBinder.getCodrawCanvas();
    this.demoCanvas = this.shareBinder.getDemoCanvas();

    this.canvas.pixelSender.connect(this, "slotColorPicked");
    this.canvas.undoSender.connect(this, "slotPicInsert");
    this.canvas.colorSender.connect(this, "slotShowEditBox");
    this.canvas.pickSender.connect(this, "slotShowPreview");
    this.canvas.fillSender.connect(this, "slotHidePreview");
    this.canvas.cursorSender.connect(this, "slotShowFinishOperationView");
    this.canvas.toolChangeSender.connect(this, "slotHideFinishOperationView");

    this.cameraPanel.bitmapEvent.connect(this, "slotCameraTakePic");
    this.cameraPanel.cancelEvent.connect(this, "slotCameraCancel");

    this.canvas.typeSender.connect(this, "slotCanvasCmd");
    this.canvas.clearSender.connect(this, "slotRestore2NormalPen");
    this.canvas.typeChangeSender.connect(this, "slotRestore2OldDrawType");
    this.canvas.refreshSender.connect(this, "slotStopWaiting");

    this.demoCanvas.refreshSender.connect(this, "slotStopWaiting");

    // Closes any waiting spinner; progressDialog is created in initData, which must have run
    // first.
    this.progressDialog.dismiss();

    this.drawToolbar.drawTypeEvent.connect(this, "slotRecoverLastDrawState");
    this.drawToolbar.clickEvent.connect(this, "slotDrawBtnClicked");

    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    // A view can have only one parent, and addView throws IllegalStateException otherwise, so the
    // canvas is detached from wherever it was placed before.
    ViewParent localViewParent = this.canvas.getParent();
    if (localViewParent != null) {
      ((ViewGroup)localViewParent).removeView(this.canvas);
    }
    this.canvasHolder.addView(this.canvas, localLayoutParams);

    // The canvas zoom flag is pushed only when the binder's share state differs from the value
    // slotShare stored here; a null share state skips this step.
    if ((this.shareBinder.shareState != null) && (this.shareBinder.shareState.shared != this.shared))
      this.canvas.setZoomFlag(this.shareBinder.shareState.shared);
  }

  @Override
  public final void initData()
  {
    // canvasDir must be set here before saveFileDialog.setPath uses it further down.
    this.whiteboardDir = (AppConfig.appDataPath + "/WhiteBoard");

    File localFile = new File(this.whiteboardDir);
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
    this.canvasDir = (this.whiteboardDir + "/Canvas");
    localFile = new File(this.canvasDir);
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
    this.backgroundDir = (this.whiteboardDir + "/Background");
    localFile = new File(this.backgroundDir);
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
    // canvasHolder receives whichever canvas slotShowCanvas picks.
    this.canvasHolder = ((FrameLayout)this.rootView.findViewById(R.id.wb_frmcanvas));

    ColorSelector localColorSelector = (ColorSelector)this.inflater.inflate(R.layout.whiteboard_colorselector, null);
    localColorSelector.init(this.activity);
    localColorSelector.colorSubject.connect(this, "slotCanvasGraphColorChanged");
    localColorSelector.noArgSubject.connect(this, "slotCanvasGraphMoreColor");
    // -65536 is 0xFFFF0000, opaque red, the same color slotShare and applyShareState fall back to.
    localColorSelector.selectColor(-65536);

    this.colorPopup = new PopupWindow(localColorSelector, -2, -2, true);
    this.colorPopup.setSoftInputMode(16);
    this.colorPopup.setOutsideTouchable(true);
    this.colorPopup.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.wb_color_background));
    this.colorPopup.setOnDismissListener(new ColorButtonDismissListener(this));

    WidthSelector localWidthSelector = (WidthSelector)this.inflater.inflate(R.layout.whiteboard_widthselector, null);
    localWidthSelector.attachListener(new PickerSelectionListener(this));
    this.widthPopup = new PopupWindow(localWidthSelector, -2, -2, true);
    this.widthPopup.setOutsideTouchable(true);
    this.widthPopup.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.wb_menu_background));
    this.widthPopup.setOnDismissListener(new WidthButtonDismissListener(this));

    InsertPicSelector insertPicSelector = (InsertPicSelector)this.inflater.inflate(R.layout.whiteboard_insertpicselector, null);
    insertPicSelector.attach(this.activity);
    insertPicSelector.otherPicCallback.connect(this, "slotShowBrowseFileDlgToInsertPic");
    insertPicSelector.fileSelectedCallback.connect(this, "slotInsertPicSelected");
    insertPicSelector.picSelectedCallback.connect(this, "slotInsertResourceSelected");

    // Built without the focusable flag and made focusable afterwards. Its size is set to the
    // canvas size each time it is shown.
    this.insertPicPopup = new PopupWindow(insertPicSelector, -2, -2);
    this.insertPicPopup.setOutsideTouchable(true);
    this.insertPicPopup.setFocusable(true);
    // A BitmapDrawable with no bitmap draws nothing, but it lets outside touches dismiss the
    // popup.
    this.insertPicPopup.setBackgroundDrawable(new BitmapDrawable());
    this.insertPicPopup.setOnDismissListener(new ToolbarCloseListener(this));
    this.drawBar = ((ScrollView)this.rootView.findViewById(R.id.wb_scrolldraw_bar));
    this.drawBar.setVisibility(View.GONE);
    this.saveButton = ((StyleButton)this.rootView.findViewById(R.id.wb_btn_save));
    int i = this.activity.getResources().getDimensionPixelSize(R.dimen.dp32);
    AppConfig.setCompoundDrawable(this.activity, this.saveButton, R.drawable.save, 1, i, i);
    Preview localPreview = new Preview(this.activity);
    // Fixed 172 by 172 pixel popup; slotShowPreview positions it.
    this.previewPopup = new PopupWindow(localPreview, 172, 172);
    this.previewPopup.setBackgroundDrawable(new BitmapDrawable());

    FinishOperateView finishOperateView = (FinishOperateView)this.inflater.inflate(R.layout.whiteboard_finishoperateview, null);
    // Measured in advance so slotShowFinishOperationView can read its measured size when it keeps
    // the popup inside the canvas area.
    finishOperateView.measure(0, 0);
    finishOperateView.initialize();
    finishOperateView.finishCallback.connect(this, "slotFinishGraph");
    // Not focusable, so touches outside the finish button still reach the canvas beneath it.
    this.finishPopup = new PopupWindow(finishOperateView, -2, -2);
    this.finishPopup.setBackgroundDrawable(new BitmapDrawable());

    this.textEditDialog = belrenor.ux.student.whiteboard.TextEditDialog.newInstance(this.activity);
    this.textEditDialog.resultSink.connect(this, "slotFinishTypeText");
    this.saveFileDialog = DlgSaveFile.create(this.activity);
    this.saveFileDialog.pathSubject.connect(this, "slotSaveFile");
    // The save dialog starts in the Canvas directory created above.
    this.saveFileDialog.setPath(this.canvasDir);
    this.colorPickDialog = belrenor.ux.student.whiteboard.ColorSelectorDialog.create(this.activity);
    this.pictureBrowse = DlgNativePictureBrowse.create(this.activity);
    this.progressDialog = new ProgressDialog(this.activity);
    // Style 0 is STYLE_SPINNER. The dialog is indeterminate and not cancelable, so only
    // attachService, slotStopWaiting and slotStopWhiteBoard close it.
    this.progressDialog.setProgressStyle(0);
    this.progressDialog.setIndeterminate(true);
    this.progressDialog.setCancelable(false);
  }

  @Override
  public final void bindEvents()
  {
    this.saveButton.setOnClickListener(new SaveCanvasListener(this));
  }

  @Override
  public final void setupWindow()
  {
  }

  @Override
  public final void refresh()
  {
    // Reapplies the binder's share state and pen settings on every refresh, which needs
    // shareBinder from attachService.
    applyShareState();

    // Keeps at most one timer: a new one is made only while the field is null. Its task first runs
    // after 30 seconds and then every 30 seconds.
    if (this.timer == null)
    {
      this.timer = new Timer();
      this.timer.scheduleAtFixedRate(new GcTimerTask(this), 30000L, 30000L);
    }
  }

  @Override
  public final void release() {
    // DT_NONE is the same draw type the canvas gets when this student becomes an observer; it is
    // set before the canvas leaves the holder.
    this.canvas.setDrawType(belrenor.ux.student.whiteboard.DrawToolType.DT_NONE);

    this.canvasHolder.removeAllViews();
    this.brushPopup.dismiss();
    this.shapePopup.dismiss();
    this.colorPopup.dismiss();
    this.widthPopup.dismiss();
    this.insertPicPopup.dismiss();
    this.previewPopup.dismiss();
    this.colorPickDialog.dismiss();
    this.saveFileDialog.dismiss();
    this.textEditDialog.dismiss();
    this.pictureBrowse.dismiss();

    // Disconnects the binder, canvas, toolbar and camera signals that attachService connected; the
    // menu and selector signals wired in the constructor and initData stay as they are.
    this.shareBinder.commandSignal.disconnect();
    this.shareBinder.stopSignal.disconnect();
    this.shareBinder.showCanvasSignal.disconnect();
    this.shareBinder.shareSignal.disconnect();
    this.shareBinder.waitingCanvasSignal.disconnect();
    this.shareBinder.demoStateSignal.disconnect();

    this.canvas.pixelSender.disconnect();
    this.canvas.undoSender.disconnect();
    this.canvas.colorSender.disconnect();
    this.canvas.typeChangeSender.disconnect();
    this.canvas.typeSender.disconnect();
    this.canvas.clearSender.disconnect();
    this.canvas.pickSender.disconnect();
    this.canvas.fillSender.disconnect();
    this.canvas.cursorSender.disconnect();
    this.canvas.toolChangeSender.disconnect();
    this.canvas.refreshSender.disconnect();

    this.demoCanvas.refreshSender.disconnect();

    this.drawToolbar.drawTypeEvent.disconnect();
    this.drawToolbar.clickEvent.disconnect();

    this.cameraPanel.bitmapEvent.disconnect();
    this.cameraPanel.cancelEvent.disconnect();

    // The next refresh creates a new timer once the field is cleared.
    if (this.timer != null) {
      this.timer.cancel();
      this.timer.purge();
      this.timer = null;
    }
  }

  /**
   * Unlike dismissWindows, this also closes the More menu but leaves clearDialog open.
   */
  public final void dismissAllMenus()
  {
    this.brushPopup.dismiss();
    this.shapePopup.dismiss();
    this.colorPopup.dismiss();
    this.widthPopup.dismiss();
    this.insertPicPopup.dismiss();
    this.previewPopup.dismiss();
    this.finishPopup.dismiss();
    this.insertPicPopup.dismiss();
    this.morePopup.dismiss();
    this.erasePopup.dismiss();
    this.colorPickDialog.dismiss();
    this.saveFileDialog.dismiss();
    this.textEditDialog.dismiss();
    this.pictureBrowse.dismiss();
  }

  /**
   * Receives the color dialog's dataCallback: zoom goes off, the canvas is locked and the toolbar
   * shows the pick-color tool. The canvas's pixelSender later hands the chosen color to
   * slotColorPicked.
   */
  public final void slotBeginPickColor() {
    this.canvas.setZoomMode(false);
    this.canvas.setLocked(true);
    this.drawToolbar.setPenType(belrenor.ux.student.whiteboard.DrawToolType.DT_PICK_COLOR);
  }

  public final void slotBkColorChanged(Integer color) {
    if (this.changeBkPopup != null)
      this.changeBkPopup.dismiss();
    this.canvas.setBackgroundColor(color.intValue());
  }

  public final void slotBkPicFileSelected(String paramString, belrenor.ux.student.whiteboard.BackgroundMode paramBackgroundMode)
  {
    this.pictureBrowse.dismiss();
    if (this.changeBkPopup != null)
      this.changeBkPopup.dismiss();
    // BitmapFactory.decodeFile returns null for a file it cannot read or decode, and then the
    // background stays as it was; the browser and background popup are closed either way.
    Bitmap localBitmap = BitmapFactory.decodeFile(paramString);
    if (localBitmap != null)
      this.canvas.setBackgroundPic(localBitmap, paramBackgroundMode);
  }

  public final void slotBkResourceSelected(Integer paramInteger, belrenor.ux.student.whiteboard.BackgroundMode paramBackgroundMode)
  {
    // The background popup is closed even when the resource cannot be decoded.
    Bitmap localBitmap = BitmapFactory.decodeResource(this.activity.getResources(), paramInteger.intValue());
    if (localBitmap != null) {
      this.canvas.setBackgroundPic(localBitmap, paramBackgroundMode);
    }
    if (this.changeBkPopup != null)
      this.changeBkPopup.dismiss();
  }

  public final void slotCameraCancel()
  {
    // Hides the container and the panel without touching the canvas.
    this.cameraContainer.setVisibility(View.GONE);

    this.cameraPanel.hide();
  }

  public final void slotCameraTakePic(Bitmap paramBitmap) {
    this.cameraContainer.setVisibility(View.GONE);

    this.cameraPanel.hide();
    // The captured bitmap goes to the canvas origin only after the camera view has been hidden.
    this.canvas.insertPictureAtOrigin(paramBitmap);
  }

  public final void slotCanvasBkgndColorChanged(Integer color) {
    this.canvas.setBackgroundColor(color);
  }

  public final void slotCanvasCmd(belrenor.ux.student.whiteboard.CanvasAction paramCanvasAction)
  {
    // No canvas command needs handling here.
    switch (paramCanvasAction)
    {
    }
  }

  public final void slotCanvasGraphColorChanged(Integer color) {
    // Keeps four places in step: canvas pen color, the color popup's selection, the toolbar swatch
    // and penSettings.penColor, which applyShareState reads back. Colors from the full color
    // dialog also arrive here.
    this.canvas.setPenColor(color.intValue());
    ((ColorSelector)this.colorPopup.getContentView()).selectColor(color.intValue());
    this.drawToolbar.setColor(color.intValue());
    this.colorPopup.dismiss();
    this.shareBinder.penSettings.penColor = color;
  }

  public final void slotCanvasGraphMoreColor()
  {
    // Earlier connections on both dialog callbacks are cleared first, so opening the dialog again
    // does not add another receiver.
    this.colorPopup.dismiss();
    this.colorPickDialog.colorCallback.disconnect();
    this.colorPickDialog.dataCallback.disconnect();
    this.colorPickDialog.colorCallback.connect(this, "slotCanvasGraphColorChanged");
    this.colorPickDialog.dataCallback.connect(this, "slotBeginPickColor");
    this.colorPickDialog.show();
  }

  public final void slotColorPicked(Integer color) {
    this.canvas.setPenColor(color.intValue());
    this.drawToolbar.setColor(color.intValue());
    ((ColorSelector)this.colorPopup.getContentView()).selectColor(color.intValue());
    this.shareBinder.penSettings.penColor = color;

    // Called only after the picked color has been applied everywhere; slotFinishGraph makes the
    // same toolbar call.
    this.drawToolbar.restoreAfterTool();
  }

  public final void slotDismissPopChangeBkWindow() {
    if (this.changeBkPopup != null)
      this.changeBkPopup.dismiss();
  }

  public final void slotDrawBtnClicked(Integer buttonId) {
    // bool is the checked state of the clicked toolbar button.
    boolean bool = this.drawToolbar.isButtonChecked(buttonId.intValue());
    // Toggle the popup menu that belongs to the clicked toolbar button.
    switch (buttonId.intValue())
    {
    // Brush, shapes and erase open their menu unless the button is checked and its popup is
    // already showing. For example, a checked brush button with its menu open gives false, which
    // dismisses the brush menu. The other buttons decide from the checked state alone.
    case R.id.wb_btn_brush:
      showBrushMenu(!(bool && this.brushPopup.isShowing()));
      break;
    case R.id.wb_btn_shapes:
      showShapeMenu(!(bool && this.shapePopup.isShowing()));
      break;
    case R.id.wb_btn_width:
      showWidthMenu(!bool);
      break;
    case R.id.wb_btn_color:
      // showColorMenu and showEraseMenu ignore a false argument and leave their popup as it is.
      showColorMenu(!bool);
      break;
    case R.id.wb_btn_erase:
      showEraseMenu(!(bool && this.erasePopup.isShowing()));
      break;
    case R.id.wb_btn_insert:
      showInsertMenu(!bool);
      break;
    case R.id.wb_btn_more:
      showMoreMenu(!bool);
      break;
    default:
      break;
    }
  }

  public final void slotEraseSelector(belrenor.ux.student.whiteboard.EraserSize paramEraserSize)
  {
    this.canvas.setZoomMode(false);
    this.canvas.setLocked(false);
    this.canvas.setDrawType(belrenor.ux.student.whiteboard.DrawToolType.DT_ERASER);
    if (paramEraserSize == belrenor.ux.student.whiteboard.EraserSize.ERASE8) {
      this.canvas.setEraserWidth(8);
    } else if (paramEraserSize == belrenor.ux.student.whiteboard.EraserSize.ERASE16) {
      this.canvas.setEraserWidth(16);
    } else if (paramEraserSize == belrenor.ux.student.whiteboard.EraserSize.ERASE25) {
      this.canvas.setEraserWidth(25);
    } else if (paramEraserSize == belrenor.ux.student.whiteboard.EraserSize.ERASE30) {
      this.canvas.setEraserWidth(30);
    }
    this.drawToolbar.selectErase();
    this.erasePopup.dismiss();
  }

  public final void slotFinishGraph() {
    // Refreshes the board, closes the finish button and restores the toolbar. The More menu's
    // camera item calls this before opening the camera.
    this.canvas.refreshBoard();
    this.finishPopup.dismiss();
    this.drawToolbar.restoreAfterTool();
  }

  public final void slotFinishTypeText(String paramString, belrenor.ux.student.whiteboard.graphlib.TextStyle paramTextStyle)
  {
    this.canvas.updateTextStyle(paramString, paramTextStyle);
  }

  public final void slotHideBrowseFileDlg() {
    this.pictureBrowse.dismiss();
    // The toast is shown only when both the toast and the resource string are non-null.
    String text = this.activity.getResources().getString(R.string.frm_whiteboard_find_nomore_image);
    Toast localToast = Toast.makeText(this.activity, text, Toast.LENGTH_SHORT);
    if ((localToast != null) && (text != null)) {
      localToast.setGravity(Gravity.CENTER, 0, 0);
      localToast.show();
    }
  }

  public final void slotHideFinishOperationView() {
    // Receives the canvas's toolChangeSender, so a tool change hides the finish button.
    if (this.finishPopup != null)
      this.finishPopup.dismiss();
  }

  public final void slotHidePreview()
  {
    // Receives the canvas's fillSender.
    if (this.previewPopup != null)
      this.previewPopup.dismiss();
  }

  public final void slotInsertMenuClicked(belrenor.ux.student.whiteboard.InsertItem paramInsertItem)
  {
    // Text resets the eraser selection to its first entry and selects the text tool. Image opens
    // the full-canvas picture chooser, placed as showInsertPicPopup places it. The insert menu
    // closes after every item.
    if (paramInsertItem == belrenor.ux.student.whiteboard.InsertItem.Insert_Text)
    {
      this.drawToolbar.setPenType(belrenor.ux.student.whiteboard.DrawToolType.DT_TEXT);
      ((EraserSelector)this.erasePopup.getContentView()).refreshSelection(0);

      selectTextTool();
    }
    else if (paramInsertItem == belrenor.ux.student.whiteboard.InsertItem.Insert_Image)
    {
      this.drawToolbar.setPenType(belrenor.ux.student.whiteboard.DrawToolType.DT_INSERT_PICTURE);

      this.canvas.setZoomMode(false);
      this.canvas.setLocked(false);
      Rect localRect = new Rect();
      this.canvas.getGlobalVisibleRect(localRect);

      if (!this.insertPicPopup.isShowing())
      {
        this.insertPicPopup.setWidth(this.canvas.getWidth());
        this.insertPicPopup.setHeight(this.canvas.getHeight());
        this.insertPicPopup.getContentView().requestLayout();
        this.insertPicPopup.showAtLocation(this.canvas, Gravity.NO_GRAVITY, localRect.left, localRect.top);
      }
    }

    this.insertPopup.dismiss();
  }

  public final void slotInsertPicSelected(String paramString)
  {
    this.pictureBrowse.dismiss();
    // Closes the browser, then the canvas loads the picture from the given path.
    this.canvas.loadPictureFromFile(paramString);
  }

  public final void slotInsertResourceSelected(Integer paramInteger) {
    Bitmap localBitmap = BitmapFactory.decodeResource(this.activity.getResources(), paramInteger.intValue());
    // The chooser stays open if the resource cannot be decoded.
    if (localBitmap != null) {
      this.canvas.insertPictureAtOrigin(localBitmap);
      this.insertPicPopup.dismiss();
    }
  }

  public final void slotMoreMenuClicked(belrenor.ux.student.whiteboard.MoreItem paramMoreItem) {
    // Every item except Clear resets the eraser selection to its first entry.
    if (paramMoreItem != belrenor.ux.student.whiteboard.MoreItem.More_Clear)
    {
      ((EraserSelector)this.erasePopup.getContentView()).refreshSelection(0);
    }
    if (paramMoreItem == belrenor.ux.student.whiteboard.MoreItem.More_Move)
    {
      // Move means unlocked zoom mode; slotRecoverLastDrawState restores the same state for
      // DT_MOVE.
      this.drawToolbar.setPenType(belrenor.ux.student.whiteboard.DrawToolType.DT_MOVE);

      this.canvas.setLocked(false);
      this.canvas.setZoomMode(true);
    }
    else if (paramMoreItem == belrenor.ux.student.whiteboard.MoreItem.More_Select)
    {
      this.drawToolbar.setPenType(belrenor.ux.student.whiteboard.DrawToolType.DT_RGNSELECT);

      selectRegionTool();
    }
    else if (paramMoreItem == belrenor.ux.student.whiteboard.MoreItem.More_Fill)
    {
      this.drawToolbar.setPenType(belrenor.ux.student.whiteboard.DrawToolType.DT_FLOODFILLEX);

      selectFillTool();
    }
    else if (paramMoreItem == belrenor.ux.student.whiteboard.MoreItem.More_Clear)
    {
      // Clear and Reset both mark the toolbar with DT_CLEAR_ALL and ask for confirmation.
      // clearDialog keeps the dialog so dismissWindows can close it, and the yes and no listeners
      // decide what follows.
      this.drawToolbar.setPenType(belrenor.ux.student.whiteboard.DrawToolType.DT_CLEAR_ALL);

      this.clearDialog = null;
      this.clearDialog = new AlertDialog.Builder(this.activity, AlertDialog.THEME_HOLO_LIGHT).setTitle(this.activity.getResources().getString(R.string.frm_whiteboard_title)).setMessage(this.activity.getResources().getString(R.string.frm_whiteboard_clear_fore_tips)).setPositiveButton(this.activity.getResources().getString(R.string.btn_yes), new ClearCanvasConfirmListener(this)).setNegativeButton(this.activity.getResources().getString(R.string.btn_no), new RefreshClickListener(this)).show();

      this.clearDialog.setOnDismissListener(new ToolbarDismissListener(this));
    } else if (paramMoreItem == belrenor.ux.student.whiteboard.MoreItem.More_Reset)
    {
      this.drawToolbar.setPenType(belrenor.ux.student.whiteboard.DrawToolType.DT_CLEAR_ALL);

      this.clearDialog = null;
      this.clearDialog = new AlertDialog.Builder(this.activity, AlertDialog.THEME_HOLO_LIGHT).setTitle(this.activity.getResources().getString(R.string.frm_whiteboard_title)).setMessage(this.activity.getResources().getString(R.string.frm_whiteboard_reset_tips)).setPositiveButton(this.activity.getResources().getString(R.string.btn_yes), new ResetBoardClickListener(this)).setNegativeButton(this.activity.getResources().getString(R.string.btn_no), new NoOpClickListener(this)).show();

      this.clearDialog.setOnDismissListener(new DialogDismissListener2(this));
    } else if (paramMoreItem == belrenor.ux.student.whiteboard.MoreItem.More_Camera)
    {
      // slotFinishGraph runs first, closing the finish button and refreshing the board; the camera
      // then receives the canvas's drawing size.
      slotFinishGraph();

      this.cameraContainer.setVisibility(View.VISIBLE);
      this.cameraPanel.setCanvasSize(this.canvas.getCanvasWidth(), this.canvas.getCanvasHeight());
      this.cameraPanel.show();
    }
    // The More menu closes after every item, including one that matches no branch.
    this.morePopup.dismiss();
  }

  public final void slotPicInsert()
  {
  }

  public final void slotRecoverLastDrawState(belrenor.ux.student.whiteboard.DrawToolType paramDrawToolType)
  {
    // DT_BRUSH_PEN becomes DT_NORMALPEN before slotRestore2OldDrawType is called, because that
    // switch has no case for DT_BRUSH_PEN and would do nothing with it.
    if (paramDrawToolType == belrenor.ux.student.whiteboard.DrawToolType.DT_MOVE)
    {
      this.canvas.setLocked(false);
      this.canvas.setZoomMode(true);
    }
    else
    {
      if (paramDrawToolType == belrenor.ux.student.whiteboard.DrawToolType.DT_BRUSH_PEN)
        paramDrawToolType = belrenor.ux.student.whiteboard.DrawToolType.DT_NORMALPEN;
      slotRestore2OldDrawType(paramDrawToolType);
    }
  }

  public final void slotRecvShareBoardCommand(ShareBoardMessage paramShareBoardMessage) {
    Toast localToast = null;
    // command is an ordinal into ShareCommand; a value outside its range throws
    // ArrayIndexOutOfBoundsException.
    switch (belrenor.ux.student.whiteboard.ShareCommand.values()[paramShareBoardMessage.command]) {
    // Draw bar visibility marks operator versus observer. The toast and state change happen only
    // on a transition, so repeating a share command with the same value shows nothing.
    case CMD_SHARE_CANVAS:
      if (paramShareBoardMessage.shareCanvas.shared)
      {
        if (this.drawBar.getVisibility() != View.VISIBLE)
        {
          this.drawBar.setVisibility(View.VISIBLE);

          localToast = Toast.makeText(this.activity, this.resources.getText(R.string.shareboard_become_oprator), Toast.LENGTH_LONG);

          applyShareState();
        }
      }
      else if (this.drawBar.getVisibility() == View.VISIBLE)
      {
        this.drawBar.setVisibility(View.GONE);
        localToast = Toast.makeText(this.activity, this.resources.getText(R.string.shareboard_become_observer), Toast.LENGTH_LONG);
        this.canvas.setDrawType(belrenor.ux.student.whiteboard.DrawToolType.DT_NONE);
      }
      if (localToast != null)
      {
        localToast.setGravity(Gravity.CENTER, 0, 0);
        localToast.show();
      }
      break;
    case CMD_SHARE_STATE:
      // Like CMD_SHARE_CANVAS but silent, and it starts the normal pen directly. It then applies
      // the lock and the icon and name display flags.
      ShareStateInfo localShareStateInfo = paramShareBoardMessage.shareState;
      if (localShareStateInfo.shared)
      {
        if (this.drawBar.getVisibility() != View.VISIBLE)
        {
          this.drawBar.setVisibility(View.VISIBLE);
          this.canvas.setDrawType(belrenor.ux.student.whiteboard.DrawToolType.DT_NORMALPEN);
        }
      }
      else if (this.drawBar.getVisibility() == View.VISIBLE)
      {
        this.drawBar.setVisibility(View.GONE);
        this.canvas.setDrawType(belrenor.ux.student.whiteboard.DrawToolType.DT_NONE);
      }
      this.drawToolbar.setControlsEnabled(!localShareStateInfo.locked);
      this.drawToolbar.syncDisabled();
      this.canvas.setIconShown(localShareStateInfo.active);
      this.canvas.setNameShown(localShareStateInfo.hidden);
      break;
    case CMD_LOCK_CANVAS:
      LockCanvasFlag localLockCanvasFlag = paramShareBoardMessage.lockCanvas;
      // Locking disables the toolbar and clears the draw type; unlocking only enables the toolbar.
      // A centered toast appears in both cases.
      this.drawToolbar.setControlsEnabled(!localLockCanvasFlag.locked);

      if (localLockCanvasFlag.locked)
      {
        localToast = Toast.makeText(this.activity, this.resources.getText(R.string.shareboard_canvas_locked), Toast.LENGTH_LONG);
        this.canvas.setDrawType(belrenor.ux.student.whiteboard.DrawToolType.DT_NONE);
      }
      else
      {
        localToast = Toast.makeText(this.activity, this.resources.getText(R.string.shareboard_canvas_unlocked), Toast.LENGTH_LONG);
      }
      localToast.setGravity(Gravity.CENTER, 0, 0);
      localToast.show();
      break;
    case CMD_STRETCH_CANVAS:
      StretchCanvas localStretchCanvas = paramShareBoardMessage.stretchCanvas;
      // stretchMode is an ordinal into StretchHandle and is set before the rectangle is applied.
      this.canvas.setStretchMode(belrenor.ux.student.whiteboard.StretchHandle.values()[localStretchCanvas.stretchMode]);
      this.canvas.stretchCanvas(localStretchCanvas.rect);
      break;
    case CMD_ENABLE_CHANGEBK:
      EnableChangeBkFlag localEnableChangeBkFlag = paramShareBoardMessage.enableChangeBk;
      // The toolbar's disabled state is synced first. The toast appears only when the toolbar is
      // not disabled, and the enabled flag only chooses its text.
      this.drawToolbar.syncDisabled();

      if (!this.drawToolbar.isDisabled())
      {
        if (localEnableChangeBkFlag.enabled)
        {
          localToast = Toast.makeText(this.activity, this.resources.getText(R.string.shareboard_enable_changebk), Toast.LENGTH_LONG);
        }
        else
        {
          localToast = Toast.makeText(this.activity, this.resources.getText(R.string.shareboard_disable_changebk), Toast.LENGTH_LONG);
        }

        localToast.setGravity(Gravity.CENTER, 0, 0);
        localToast.show();
      }
      break;
    case CMD_DIS_ICON:
      DisIconFlag localDisIconFlag = paramShareBoardMessage.disIcon;
      this.canvas.setIconShown(localDisIconFlag.enabled);
      break;
    case CMD_DIS_NAME:
      DisNameFlag localDisNameFlag = paramShareBoardMessage.disName;
      this.canvas.setNameShown(localDisNameFlag.enabled);
      break;
    default:
      break;
    }
  }

  public final void slotRestore2NormalPen()
  {
    this.drawToolbar.selectBrushButton(R.id.wb_btn_brush);
    resetToNormalPen();
  }

  public final void slotRestore2OldDrawType(belrenor.ux.student.whiteboard.DrawToolType paramDrawToolType) {
    // Sends a saved draw type to the matching select method: the listed shapes, the eraser, the
    // brush family, the normal pen, region select, text and fill. Any other type, such as DT_MOVE
    // or DT_BRUSH_PEN, reaches default and changes nothing.
    switch (paramDrawToolType) {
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
      selectShapeTool(paramDrawToolType);
      break;
    case DT_ERASER:
      // Only the type and the toolbar button are restored; the eraser keeps its current width.
      this.canvas.setDrawType(belrenor.ux.student.whiteboard.DrawToolType.DT_ERASER);

      this.drawToolbar.setCheckedById(R.id.wb_btn_erase, true);
      break;
    case DT_HIGHLIGHTPEN:
    case DT_BRUSH:
    case DT_FLATBRUSHPEN1:
    case DT_FLATBRUSHPEN2:
    case DT_SPRAYGUN:
    case DT_COLORBRUSH:
    case DT_CRAYON:
    case DT_WATERCOLORPEN:
      selectBrushTool(paramDrawToolType);
      break;
    case DT_NORMALPEN:
      resetToNormalPen();
      this.drawToolbar.selectBrushButton(R.id.wb_btn_brush);
      break;
    case DT_RGNSELECT:
      selectRegionTool();
      break;
    case DT_TEXT:
      selectTextTool();
      break;
    case DT_FLOODFILLEX:
      selectFillTool();
      break;
    default:
      break;
    }
  }

  public final void slotSaveFile(String paramString)
  {
    // View.isShown is true only when the view and all its ancestors are visible and attached.
    // slotShowCanvas keeps just one canvas in the holder, so the file comes from the co-draw
    // canvas when it is on screen and otherwise from the demo canvas.
    if (this.canvas.isShown())
    {
      this.canvas.saveImage(paramString);
    }
    else
      this.demoCanvas.saveImage(paramString);
  }

  public final void slotShare(boolean paramBoolean)
  {
    Object localObject2 = null;
    // shared is stored before any branch, so the title logic at the end sees the new value.
    this.shared = paramBoolean;
    if (paramBoolean)
    {
      // Becoming an operator shows the bar and reapplies the saved pen state; nothing happens if
      // the bar is already visible.
      if (this.drawBar.getVisibility() != View.VISIBLE)
      {
        this.drawBar.setVisibility(View.VISIBLE);

        localObject2 = Toast.makeText(this.activity, this.resources.getText(R.string.shareboard_become_oprator), Toast.LENGTH_LONG);

        applyShareState();
      }

    }
    else if (this.drawBar.getVisibility() == View.VISIBLE)
    {
      // Becoming an observer resets the toolbar, refreshes and suspends drawing, and closes all
      // windows. penSettings goes back to the normal pen with widths 1 to 4, width 4, top 3 (the
      // index of 4 in that array) and color -65536.
      this.drawToolbar.resetToDefault();

      this.canvas.refreshBoard();
      this.canvas.suspendDrawing();
      this.drawBar.setVisibility(View.GONE);

      localObject2 = Toast.makeText(this.activity, this.resources.getText(R.string.shareboard_become_observer), Toast.LENGTH_LONG);
      this.canvas.setDrawType(belrenor.ux.student.whiteboard.DrawToolType.DT_NONE);
      this.canvas.setZoomMode(false);
      this.canvas.setLocked(false);
      dismissWindows();

      this.shareBinder.penSettings.drawType = belrenor.ux.student.whiteboard.DrawToolType.DT_NORMALPEN;
      this.shareBinder.penSettings.penSizes = new int[] { 1, 2, 3, 4 };
      this.shareBinder.penSettings.penWidth = 4;
      this.shareBinder.penSettings.top = 3;
      this.shareBinder.penSettings.penColor = -65536;
    }

    if (localObject2 != null)
    {
      ((Toast)localObject2).setGravity(Gravity.CENTER, 0, 0);
      ((Toast)localObject2).show();
    }

    // The zoom flag follows the share value on every call, even when no transition took place.
    this.canvas.setZoomFlag(paramBoolean);

    // The title is rewritten only while the last tip was for co-draw; shared true puts the co-draw
    // caption into the title_state format, and false puts in the share caption.
    if (this.tipType == WhiteBoardTargetType.TST_CODRAW.ordinal())
    {
      String str;
      if (this.shared == true)
        str = this.activity.getResources().getString(R.string.frm_whiteboard_codraw);
      else
        str = this.activity.getResources().getString(R.string.frm_whiteboard_share);
      setTitle(String.format(this.activity.getResources().getString(R.string.frm_whiteboard_title_state), new Object[] { str }));
    }
  }

  public final void slotShowBrowseFileDlgToChangeBkGnd()
  {
  }

  public final void slotShowBrowseFileDlgToInsertPic()
  {
    // typeHolder keeps a single receiver: it is cleared, then connected to the picture selector's
    // slotFileSelected when the popup content is an InsertPicSelector.
    this.pictureBrowse.typeHolder.disconnect();
    View localView = this.insertPicPopup.getContentView();
    if ((localView instanceof InsertPicSelector)) {
      InsertPicSelector localInsertPicSelector = (InsertPicSelector)localView;
      this.pictureBrowse.typeHolder.connect(localInsertPicSelector, "slotFileSelected");
    }
    this.pictureBrowse.showAndLoad();
    this.insertPicPopup.dismiss();
  }

  /**
   * paramInt is a CanvasShowMode ordinal; any value other than the co-draw one shows the demo
   * canvas.
   */
  public final void slotShowCanvas(int paramInt) {
    // The holder is emptied and all windows closed before the chosen canvas is added. On the
    // co-draw path the bar reappears only if the binder says shared, so shareState must be
    // non-null there.
    this.canvasHolder.removeAllViews();
    dismissWindows();
    if (paramInt == belrenor.ux.student.whiteboard.CanvasShowMode.SHOW_CODRAW_CANVAS.ordinal()) {
      this.canvasHolder.addView(this.canvas);
      if (this.shareBinder.shareState.shared == true)
        this.drawBar.setVisibility(View.VISIBLE);
    }
    else {
      this.drawBar.setVisibility(View.GONE);
      this.canvasHolder.addView(this.demoCanvas);
    }
  }

  public final void slotShowColorDlgToChangeBkGnd()
  {
  }

  public final void slotShowEditBox(String text, Integer color)
  {
    // Receives the canvas's colorSender with text and a color, which prefill the dialog.
    this.textEditDialog.setTextAndColor(text, color.intValue());
    this.textEditDialog.show();
  }

  public final void slotShowFinishOperationView(Point paramPoint) {
    // Keeps the whole finish popup inside the canvas holder's global rectangle, using the size
    // measured in initData. For a holder at (0,100)-(800,600), a 120 by 60 popup and the point
    // (780,50), x becomes 800-120=680 and y becomes 100. The caller's Point object is changed in
    // place.
    Rect localRect = new Rect();
    this.canvasHolder.getGlobalVisibleRect(localRect);
    int i = this.finishPopup.getContentView().getMeasuredWidth();
    int j = this.finishPopup.getContentView().getMeasuredHeight();
    if (paramPoint.x < localRect.left) {
      paramPoint.x = localRect.left;
    }
    if (paramPoint.y < localRect.top) {
      paramPoint.y = localRect.top;
    }
    if (paramPoint.x > localRect.right - i) {
      paramPoint.x = (localRect.right - i);
    }
    if (paramPoint.y > localRect.bottom - j) {
      paramPoint.y = (localRect.bottom - j);
    }
    Log.v("ccc", "显示完成按钮适配后位置：" + paramPoint);
    // Shown the first time, then moved with update, where -1 keeps the current width and height.
    if (!this.finishPopup.isShowing())
    {
      this.finishPopup.showAtLocation(this.canvas, Gravity.NO_GRAVITY, paramPoint.x, paramPoint.y);
    } else {
      this.finishPopup.update(paramPoint.x, paramPoint.y, -1, -1);
    }
  }

  public final void slotShowPreview(Bitmap paramBitmap, Point paramPoint1, Point paramPoint2, Integer paramInteger)
  {
    // The preview sits 80 px left of and 320 px above the second point, so (400,500) places it at
    // (320,180). A new Point is built, so the caller's point stays unchanged.
    paramPoint2 = new Point(paramPoint2.x - 80, paramPoint2.y - 320);

    if (!this.previewPopup.isShowing())
      this.previewPopup.showAtLocation(this.canvas, Gravity.NO_GRAVITY, paramPoint2.x, paramPoint2.y);
    else {
      this.previewPopup.update(paramPoint2.x, paramPoint2.y, -1, -1);
    }
    // The image is set after showing or moving, with the first point and the integer passed
    // through to Preview.
    Preview localPreview = (Preview)this.previewPopup.getContentView();
    localPreview.setImage(paramBitmap, paramPoint1, paramInteger);
  }

  public final void slotShowTips(int paramInt, String paramString) {
    String str1 = null;
    String str2 = null;
    // tipType keeps the raw value. str1 holds a message that is toasted and then also used as the
    // title, and str2 holds a title only. Co-draw and free draw give title-only captions; comment
    // and both demo types give messages, and demo-others formats paramString into its string.
    // TST_COMMENT_THUMBNAIL and unknown values leave both null, so the plain title is used.
    this.tipType = paramInt;
    if (paramInt == WhiteBoardTargetType.TST_CODRAW.ordinal()) {
      if (this.shared == true)
        str2 = this.activity.getResources().getString(R.string.frm_whiteboard_codraw);
      else
        str2 = this.activity.getResources().getString(R.string.frm_whiteboard_share);
    }
    else if (paramInt == WhiteBoardTargetType.TST_COMMENT.ordinal())
      str1 = this.activity.getResources().getString(R.string.frm_whiteboard_comment);
    else if (paramInt == WhiteBoardTargetType.TST_DEMO_OTHERS.ordinal())
      str1 = String.format(this.activity.getResources().getString(R.string.frm_whiteboard_demo_other), new Object[] { paramString });
    else if (paramInt == WhiteBoardTargetType.TST_DEMO_SELF.ordinal())
      str1 = this.activity.getResources().getString(R.string.frm_whiteboard_demo_self);
    else if (paramInt == WhiteBoardTargetType.TST_FREE_DRAW.ordinal())
      str2 = this.activity.getResources().getString(R.string.frm_whiteboard_freedraw);
    else if (paramInt == WhiteBoardTargetType.TST_COMMENT_THUMBNAIL.ordinal())
      paramInt = WhiteBoardTargetType.TST_COMMENT_DETAIL.ordinal();

    Toast localToast = Toast.makeText(this.activity, str1, Toast.LENGTH_SHORT);
    // Only a non-null message is shown, and it then replaces str2 as the title text.
    if ((localToast != null) && (str1 != null)) {
      localToast.setGravity(Gravity.CENTER, 0, 0);
      localToast.show();
      str2 = str1;
    }

    if (str2 != null)
      setTitle(String.format(this.activity.getResources().getString(R.string.frm_whiteboard_title_state), new Object[] { str2 }));
    else
      setTitle(this.activity.getResources().getString(R.string.frm_whiteboard_title));
  }

  public final void slotStopWaiting()
  {
    this.progressDialog.dismiss();
  }

  public final void slotStopWhiteBoard() {
    // Resets the toolbar, closes every window and the spinner, and stops the timer, but leaves all
    // signals connected; a later refresh starts a new timer.
    this.drawToolbar.resetToDefault();

    dismissWindows();
    this.progressDialog.dismiss();

    if (this.timer != null) {
      this.timer.cancel();
      this.timer.purge();
      this.timer = null;
    }
  }

  public final void slotWaitingCanvas(int paramInt)
  {
    // The spinner is shown only when the awaited canvas is not ready yet; each canvas's
    // refreshSender then calls slotStopWaiting to close it. Unknown type values show nothing.
    if (paramInt == WaitCanvasType.WCT_WAIT_CODRAW_CANVAS.ordinal()) {
      if (!this.canvas.isCanvasReady())
        this.progressDialog.show();
    }
    else if ((paramInt == WaitCanvasType.WCT_WAIT_DEMO_CANVAS.ordinal()) && 
      (!this.demoCanvas.isCanvasReady()))
      this.progressDialog.show();
  }

  private void applyShareState()
  {
    // Does nothing when the binder has no share state yet.
    ShareStateInfo localShareStateInfo = this.shareBinder.shareState;
    if (localShareStateInfo != null) {
      if (localShareStateInfo.shared)
      {
        if (this.drawBar.getVisibility() != View.VISIBLE)
        {
          this.drawBar.setVisibility(View.VISIBLE);
        }
        // An unfinished picture insertion falls back to the normal pen.
        if (this.shareBinder.penSettings.drawType == belrenor.ux.student.whiteboard.DrawToolType.DT_INSERT_PICTURE)
        {
          this.shareBinder.penSettings.drawType = belrenor.ux.student.whiteboard.DrawToolType.DT_NORMALPEN;

          belrenor.ux.student.whiteboard.PenSettings localPenSettings = this.shareBinder.penSettings;
          // Normal pen widths 1 to 4 again, with top the index of the canvas's normal width, and
          // color back to -65536.
          int[] sizes = { 1, 2, 3, 4 };
          ((WidthSelector)this.widthPopup.getContentView()).setWidths(sizes, this.canvas.mnPenWidthNormal);

          this.drawToolbar.setWidth(indexOfValue(sizes, this.canvas.mnPenWidthNormal));
          this.shareBinder.penSettings.penSizes = sizes;
          this.shareBinder.penSettings.top = indexOfValue(sizes, this.canvas.mnPenWidthNormal);
          this.shareBinder.penSettings.penWidth = this.canvas.mnPenWidthNormal;

          this.shareBinder.penSettings.penColor = -65536;
        }if (!localShareStateInfo.locked)
        {
          this.canvas.setDrawType(this.shareBinder.penSettings.drawType);
          this.canvas.setPenColor(this.shareBinder.penSettings.penColor);
          this.canvas.setPenWidth(this.shareBinder.penSettings.penWidth);
        }
      }
      else
      {
        if (this.drawBar.getVisibility() == View.VISIBLE)
        {
          this.drawBar.setVisibility(View.GONE);

          this.canvas.setDrawType(belrenor.ux.student.whiteboard.DrawToolType.DT_NONE);
        }

      }

      // The rest runs for shared and unshared states alike: toolbar enablement, display flags, the
      // width and color selectors from penSettings, the canvas choice from showMode and the saved
      // title.
      this.drawToolbar.setControlsEnabled(!localShareStateInfo.locked);
      this.drawToolbar.syncDisabled();

      this.canvas.setIconShown(localShareStateInfo.active);
      this.canvas.setNameShown(localShareStateInfo.hidden);

      ((WidthSelector)this.widthPopup.getContentView()).setWidths(this.shareBinder.penSettings.penSizes, this.shareBinder.penSettings.penWidth);

      this.drawToolbar.setWidth(this.shareBinder.penSettings.top);
      this.drawToolbar.setColor(this.shareBinder.penSettings.penColor);
      ((ColorSelector)this.colorPopup.getContentView()).selectColor(this.shareBinder.penSettings.penColor);
      // Any showMode other than SHOW_CODRAW_CANVAS shows the demo canvas. slotShowCanvas closes
      // all windows, so every refresh ends with no popup open.
      if (this.shareBinder.penSettings.showMode == belrenor.ux.student.whiteboard.CanvasShowMode.SHOW_CODRAW_CANVAS)
        slotShowCanvas(belrenor.ux.student.whiteboard.CanvasShowMode.SHOW_CODRAW_CANVAS.ordinal());
      else
        slotShowCanvas(belrenor.ux.student.whiteboard.CanvasShowMode.SHOW_DEMO_CANVAS.ordinal());
      // Restores the title saved by setTitle, so it survives leaving and re-entering the frame.
      if (this.shareBinder.penSettings.label != null)
        setTitle(this.shareBinder.penSettings.label);
    }
  }

  /**
   * Linear search that returns the first index holding paramInt, or -1 when none does;
   * {8,16,25,32} with 25 gives 2, and an empty array gives -1.
   */
  private static int indexOfValue(int[] paramArrayOfInt, int paramInt)
  {
    for (int i = 0; i < paramArrayOfInt.length; i++) {
      if (paramArrayOfInt[i] == paramInt) {
        return i;
      }
    }
    return -1;
  }

  private void setTitle(String paramString)
  {
    TextView localTextView = (TextView)this.rootView.findViewById(R.id.wb_textTitle);
    localTextView.setText(paramString);

    // paramString must not be null, since new String(null) throws NullPointerException before the
    // label is stored.
    this.shareBinder.penSettings.label = new String(paramString);
  }

  void selectBrushTool(belrenor.ux.student.whiteboard.DrawToolType paramDrawToolType)
  {
    belrenor.ux.student.whiteboard.DrawToolType localDrawToolType = paramDrawToolType;

    this.canvas.setZoomMode(false);
    this.canvas.setLocked(false);
    // The toolbar receives the type as given, before the DT_BRUSH_PEN mapping below.
    this.drawToolbar.selectBrush(paramDrawToolType);

    ((EraserSelector)this.erasePopup.getContentView()).refreshSelection(0);

    if (belrenor.ux.student.whiteboard.DrawToolType.DT_BRUSH_PEN == localDrawToolType) {
      localDrawToolType = belrenor.ux.student.whiteboard.DrawToolType.DT_NORMALPEN;
    }
    this.canvas.setDrawType(localDrawToolType);
    // Every brush except the normal pen uses widths 8, 16, 25 and 32 with mnPenWidthHighlight, so
    // a highlight width of 16 selects index 1; the normal pen uses 1 to 4 with mnPenWidthNormal.
    // penSettings is not updated here.
    if (belrenor.ux.student.whiteboard.DrawToolType.DT_NORMALPEN != localDrawToolType) {
      int[] sizes = { 8, 16, 25, 32 };
      ((WidthSelector)this.widthPopup.getContentView()).setWidths(sizes, this.canvas.mnPenWidthHighlight);
      this.drawToolbar.setWidth(indexOfValue(sizes, this.canvas.mnPenWidthHighlight));
    } else {
      int[] sizes = { 1, 2, 3, 4 };
      ((WidthSelector)this.widthPopup.getContentView()).setWidths(sizes, this.canvas.mnPenWidthNormal);
      this.drawToolbar.setWidth(indexOfValue(sizes, this.canvas.mnPenWidthNormal));
    }
    this.brushPopup.dismiss();
  }

  private void showEraseMenu(boolean paramBoolean) {
    // The button's global rectangle anchors the menu, with its top held at 60 px or lower down.
    // The menu is centered vertically on the button and shifted right by (int)(density + 0.5) *
    // 10. The cast happens before the multiply, so density 1.5 gives 20 px and 3.0 gives 30 px.
    StyleButton localStyleButton = (StyleButton)this.rootView.findViewById(R.id.wb_btn_erase);
    Rect localRect = new Rect(0, 0, 0, 0);
    localStyleButton.getGlobalVisibleRect(localRect);
    if (localRect.top <= 60) localRect.top = 60;
    if (paramBoolean == true) {
      this.erasePopup.getContentView().measure(0, 0);
      int i = this.erasePopup.getContentView().getMeasuredHeight() + this.menuPadding;
      int j = this.erasePopup.getContentView().getMeasuredWidth() + this.menuMargin;
      // With a button centerY of 300 and a measured height of 100, i is 118 and the menu top is
      // 300-59=241.
      this.erasePopup.showAtLocation(this.rootView, Gravity.NO_GRAVITY, localRect.right + (int)(AppConfig.displayMetrics.density + 0.5) * 10, localRect.centerY() - i / 2);
      this.drawToolbar.setCheckedById(R.id.wb_btn_erase, true);
    }
  }

  void selectShapeTool(belrenor.ux.student.whiteboard.DrawToolType paramDrawToolType)
  {
    // Shapes use widths 1, 3, 5 and 8 with mnPenWidthPen, so width 5 selects index 2. The eraser
    // selection resets to its first entry, as with the other tool switches.
    this.canvas.setZoomMode(false);
    this.canvas.setLocked(false);
    this.drawToolbar.selectShape(paramDrawToolType);

    ((EraserSelector)this.erasePopup.getContentView()).refreshSelection(0);

    this.canvas.setDrawType(paramDrawToolType);
    int[] sizes = { 1, 3, 5, 8 };
    ((WidthSelector)this.widthPopup.getContentView()).setWidths(sizes, this.canvas.mnPenWidthPen);
    this.drawToolbar.setWidth(indexOfValue(sizes, this.canvas.mnPenWidthPen));

    this.shapePopup.dismiss();
  }

  private void showInsertMenu(boolean paramBoolean) {
    // Placed a fixed 10 px right of the button, without density scaling, and centered vertically
    // on it.
    StyleButton localStyleButton = (StyleButton)this.rootView.findViewById(R.id.wb_btn_insert);
    Rect localRect = new Rect(0, 0, 0, 0);
    localStyleButton.getGlobalVisibleRect(localRect);
    Rect localRect2 = new Rect();
    this.canvasHolder.getGlobalVisibleRect(localRect2);
    if (localRect.top <= 60) localRect.top = 60;
    int i;
    int j;
    int k;
    int i1;
    if (paramBoolean == true) {
      this.insertPopup.getContentView().measure(0, 0);
      j = this.insertPopup.getContentView().getMeasuredHeight();
      k = j + this.menuPadding;
      i1 = this.insertPopup.getContentView().getMeasuredWidth();
      i = i1 + this.menuMargin;
      i1 = localRect.right + 10;
      j = localRect.centerY() - k / 2;
      Log.v("ccc", "弹出插入窗口：" + i1 + "," + j + " 窗体：" + i + "," + k);
      // Moved up so the bottom stays within the canvas holder: a centerY of 500 and k of 218 give
      // a top of 391, and a bottom of 609 against a holder bottom of 600 moves it to 382.
      if (j + k > localRect2.bottom) {
        j = localRect2.bottom - k;
      }
      this.insertPopup.showAtLocation(this.rootView, Gravity.NO_GRAVITY, i1, j);
      this.drawToolbar.setCheckedById(R.id.wb_btn_insert, true);
    } else {
      this.insertPopup.dismiss();
    }
  }

  private void showMoreMenu(boolean paramBoolean) {
    // Uses the same bottom limit as showInsertMenu, with the density-scaled offset. A centerY of
    // 500 and height 300 give 350 to 650, and a holder bottom of 600 moves the top to 300.
    StyleButton localStyleButton = (StyleButton)this.rootView.findViewById(R.id.wb_btn_more);
    Rect localRect = new Rect(0, 0, 0, 0);
    localStyleButton.getGlobalVisibleRect(localRect);
    Rect localRect2 = new Rect();
    this.canvasHolder.getGlobalVisibleRect(localRect2);
    if (localRect.top <= 60) localRect.top = 60;
    if (paramBoolean == true) {
      this.morePopup.getContentView().measure(0, 0);
      int i = this.morePopup.getContentView().getMeasuredHeight() + this.menuPadding;
      int k = localRect.right + (int)(AppConfig.displayMetrics.density + 0.5) * 10;
      int i1 = localRect.centerY() - i / 2;
      if (i1 + i > localRect2.bottom) {
        i1 = localRect2.bottom - i;
      }
      this.morePopup.showAtLocation(this.rootView, Gravity.NO_GRAVITY, k, i1);
      this.drawToolbar.setCheckedById(R.id.wb_btn_more, true);
    }
    else {
      this.morePopup.dismiss();
    }
  }

  private void showBrushMenu(boolean paramBoolean) {
    // Placed right of the button and centered on it, without the 60 px top limit the width, color,
    // erase, insert and more menus apply.
    StyleButton localStyleButton = (StyleButton)this.rootView.findViewById(R.id.wb_btn_brush);
    Rect localRect = new Rect(0, 0, 0, 0);
    localStyleButton.getGlobalVisibleRect(localRect);
    if (paramBoolean == true) {
      this.brushPopup.getContentView().measure(0, 0);
      int i = this.brushPopup.getContentView().getMeasuredHeight() + this.menuPadding;
      int j = this.brushPopup.getContentView().getMeasuredWidth() + this.menuMargin;
      int k = localRect.right + (int)(AppConfig.displayMetrics.density + 0.5) * 10;
      int m = localRect.centerY() - i / 2;
      this.brushPopup.showAtLocation(this.rootView, Gravity.NO_GRAVITY, k, m);
    } else {
      this.brushPopup.dismiss();
    }
  }

  private void showShapeMenu(boolean paramBoolean) {
    // Zoom and lock are turned off on every call, even one that only dismisses.
    this.canvas.setZoomMode(false);
    this.canvas.setLocked(false);
    StyleButton localStyleButton = (StyleButton)this.rootView.findViewById(R.id.wb_btn_shapes);
    Rect localRect = new Rect(0, 0, 0, 0);
    localStyleButton.getGlobalVisibleRect(localRect);
    if (paramBoolean == true) {
      this.shapePopup.getContentView().measure(0, 0);
      int i = this.shapePopup.getContentView().getMeasuredHeight() + this.menuPadding;
      int j = this.shapePopup.getContentView().getMeasuredWidth() + this.menuMargin;
      this.shapePopup.showAtLocation(this.rootView, Gravity.NO_GRAVITY, localRect.right + (int)(AppConfig.displayMetrics.density + 0.5) * 10, localRect.centerY() - i / 2);
    } else {
      this.shapePopup.dismiss();
    }
  }

  private void showWidthMenu(boolean paramBoolean) {
    // Placed as the erase menu is; false dismisses the popup.
    WidthControl localWidthControl = (WidthControl)this.rootView.findViewById(R.id.wb_btn_width);
    Rect localRect = new Rect(0, 0, 0, 0);
    localWidthControl.getGlobalVisibleRect(localRect);
    if (localRect.top <= 60) localRect.top = 60;
    if (paramBoolean == true) {
      this.widthPopup.getContentView().measure(0, 0);
      int i = this.widthPopup.getContentView().getMeasuredHeight() + this.menuPadding;
      int j = this.widthPopup.getContentView().getMeasuredWidth() + this.menuMargin;
      this.widthPopup.showAtLocation(this.rootView, Gravity.NO_GRAVITY, localRect.right + (int)(AppConfig.displayMetrics.density + 0.5) * 10, localRect.centerY() - i / 2);
      this.drawToolbar.setCheckedById(R.id.wb_btn_width, true);
    } else {
      this.widthPopup.dismiss();
    }
  }

  private void showColorMenu(boolean paramBoolean) {
    CompoundButton localCompoundButton = (CompoundButton)this.rootView.findViewById(R.id.wb_btn_color);
    Rect localRect = new Rect(0, 0, 0, 0);
    localCompoundButton.getGlobalVisibleRect(localRect);
    if (localRect.top <= 60) localRect.top = 60;
    if (paramBoolean == true) {
      this.colorPopup.getContentView().measure(0, 0);
      // Centers with a fixed 20 px padding instead of menuPadding.
      int i = this.colorPopup.getContentView().getMeasuredHeight() + 20;
      this.colorPopup.showAtLocation(this.rootView, Gravity.NO_GRAVITY, localRect.right + (int)(AppConfig.displayMetrics.density + 0.5) * 10, localRect.centerY() - i / 2);
      this.drawToolbar.setCheckedById(R.id.wb_btn_color, true);
    }
  }

  private void createPreview() {
    // Builds the same fixed 172 px preview popup that initData builds.
    Preview localPreview = new Preview(this.activity);
    this.previewPopup = new PopupWindow(localPreview, 172, 172);
    this.previewPopup.setBackgroundDrawable(new BitmapDrawable());
  }

  private void createFinishView() {
    FinishOperateView localFinishOperateView = (FinishOperateView)this.inflater.inflate(R.layout.whiteboard_finishoperateview, null);
    // Measured before becoming popup content, so slotShowFinishOperationView has a size to keep
    // inside the holder.
    localFinishOperateView.measure(0, 0);
    localFinishOperateView.initialize();
    localFinishOperateView.finishCallback.connect(this, "slotFinishGraph");
    this.finishPopup = new PopupWindow(localFinishOperateView, -2, -2);
    this.finishPopup.setBackgroundDrawable(new BitmapDrawable());
  }

  private void selectRegionTool() {
    this.canvas.setZoomMode(false);
    this.canvas.setLocked(false);
    this.canvas.setDrawType(belrenor.ux.student.whiteboard.DrawToolType.DT_RGNSELECT);
    // Records DT_RGNSELECT in penSettings as well as on the canvas, so applyShareState reapplies
    // it; selectFillTool and selectTextTool do the same for their types.
    this.shareBinder.penSettings.drawType = belrenor.ux.student.whiteboard.DrawToolType.DT_RGNSELECT;

    belrenor.ux.student.whiteboard.PenSettings localPenSettings = this.shareBinder.penSettings;
  }

  private void selectFillTool() {
    this.canvas.setZoomMode(false);
    this.canvas.setLocked(false);
    this.canvas.setDrawType(belrenor.ux.student.whiteboard.DrawToolType.DT_FLOODFILLEX);
    this.shareBinder.penSettings.drawType = belrenor.ux.student.whiteboard.DrawToolType.DT_FLOODFILLEX;
    belrenor.ux.student.whiteboard.PenSettings localPenSettings = this.shareBinder.penSettings;
  }

  private void selectTextTool()
  {
    this.canvas.setZoomMode(false);
    this.canvas.setLocked(false);
    this.canvas.setDrawType(belrenor.ux.student.whiteboard.DrawToolType.DT_TEXT);
    this.shareBinder.penSettings.drawType = belrenor.ux.student.whiteboard.DrawToolType.DT_TEXT;
    belrenor.ux.student.whiteboard.PenSettings localPenSettings = this.shareBinder.penSettings;
  }

  private void createBrushMenu() {
    BrushSelector localBrushSelector = (BrushSelector)this.inflater.inflate(R.layout.whiteboard_brushselector, null);

    this.drawToolbar.setBrushSelector(localBrushSelector);

    localBrushSelector.setBrushListener(new DrawTypeSelectListener(this));
    this.brushPopup = new PopupWindow(localBrushSelector, -2, -2, true);

    // Same height rule as in the constructor: below 144 px the height becomes measured plus
    // menuPadding.
    this.brushPopup.getContentView().measure(0, 0);
    int i = this.brushPopup.getContentView().getMeasuredHeight();
    if (i < this.maxMenuHeight) {
      int j = i + this.menuPadding;
      this.brushPopup.setHeight(j);
    }
    this.brushPopup.setOutsideTouchable(true);
    this.brushPopup.setBackgroundDrawable(this.resources.getDrawable(R.drawable.wb_menu_background));
    this.brushPopup.setOnDismissListener(new BrushButtonDismissListener(this));
  }

  private void createShapeMenu() {
    ShapeSelector localShapeSelector = (ShapeSelector)this.inflater.inflate(R.layout.whiteboard_shapeselector, null);
    this.drawToolbar.setShapeSelector(localShapeSelector);
    localShapeSelector.setShapeListener(new DrawTypeChangeListener(this));

    this.shapePopup = new PopupWindow(localShapeSelector, -2, -2, true);
    this.shapePopup.setSoftInputMode(16);
    this.shapePopup.setOutsideTouchable(true);
    this.shapePopup.setBackgroundDrawable(this.resources.getDrawable(R.drawable.wb_menu_background));
    this.shapePopup.setOnDismissListener(new ShapesButtonDismissListener(this));
  }

  private void createInsertMenu() {
    this.insertMenu = new belrenor.ux.student.whiteboard.InsertMenu(this.activity);
    this.insertMenu.insertEvent.connect(this, "slotInsertMenuClicked");
    this.insertPopup = new PopupWindow(this.insertMenu.getRootView(), -2, -2, true);
    this.insertPopup.setSoftInputMode(16);
    this.insertPopup.getContentView().measure(0, 0);
    int i = this.insertPopup.getContentView().getMeasuredHeight();
    if (i < this.maxMenuHeight) {
      int j = i + this.menuPadding;
      this.insertPopup.setHeight(j);
    }
    this.insertPopup.setBackgroundDrawable(this.resources.getDrawable(R.drawable.wb_menu_background));
    this.insertPopup.setTouchable(true);
    this.insertPopup.setOutsideTouchable(true);
    this.insertPopup.setOnDismissListener(new InsertButtonDismissListener(this));
  }

  private void createMoreMenu() {
    this.moreMenu = new belrenor.ux.student.whiteboard.MoreMenu(this.activity);
    this.moreMenu.moreEvent.connect(this, "slotMoreMenuClicked");
    int i = this.moreMenu.getRootView().getWidth();
    // The width floor is 200 dp converted with the display density.
    int j = (int)(200.0F * AppConfig.displayMetrics.density);
    if (i < j) i = j;
    this.morePopup = new PopupWindow(this.moreMenu.getRootView(), i, -2, true);
    this.morePopup.setSoftInputMode(16);
    this.morePopup.setBackgroundDrawable(this.resources.getDrawable(R.drawable.wb_menu_background));
    this.morePopup.setTouchable(true);
    this.morePopup.setOutsideTouchable(true);
    this.morePopup.setOnDismissListener(new MoreButtonDismissListener(this));
  }

  private void createEraseMenu() {
    EraserSelector eraseSelector = (EraserSelector)this.inflater.inflate(R.layout.whiteboard_erase_selector, null);
    Activity activity = this.activity;
    eraseSelector.initialize();
    eraseSelector.eraserCallback.connect(this, "slotEraseSelector");

    this.erasePopup = new PopupWindow(eraseSelector, -2, -2, true);
    this.erasePopup.getContentView().measure(0, 0);
    int i = this.erasePopup.getContentView().getMeasuredHeight();
    if (i < this.maxMenuHeight) {
      int j = i + this.menuPadding;
      this.erasePopup.setHeight(j);
    }
    this.erasePopup.setOutsideTouchable(true);
    this.erasePopup.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.wb_menu_background));
    this.erasePopup.setOnDismissListener(new EraseButtonDismissListener(this));
  }

  private void createColorMenu() {
    ColorSelector localColorSelector = (ColorSelector)this.inflater.inflate(R.layout.whiteboard_colorselector, null);
    localColorSelector.init(this.activity);
    localColorSelector.colorSubject.connect(this, "slotCanvasGraphColorChanged");
    localColorSelector.noArgSubject.connect(this, "slotCanvasGraphMoreColor");
    // Starts on -65536, the default pen color used elsewhere.
    localColorSelector.selectColor(-65536);

    this.colorPopup = new PopupWindow(localColorSelector, -2, -2, true);
    this.colorPopup.setSoftInputMode(16);
    this.colorPopup.setOutsideTouchable(true);
    this.colorPopup.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.wb_color_background));
    this.colorPopup.setOnDismissListener(new ColorButtonDismissListener(this));
  }

  private void createWidthMenu() {
    WidthSelector localWidthSelector = (WidthSelector)this.inflater.inflate(R.layout.whiteboard_widthselector, null);
    localWidthSelector.attachListener(new PickerSelectionListener(this));
    this.widthPopup = new PopupWindow(localWidthSelector, -2, -2, true);
    this.widthPopup.setOutsideTouchable(true);
    this.widthPopup.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.wb_menu_background));
    this.widthPopup.setOnDismissListener(new WidthButtonDismissListener(this));
  }

  private void createInsertPicMenu() {
    InsertPicSelector localInsertPicSelector = (InsertPicSelector)this.inflater.inflate(R.layout.whiteboard_insertpicselector, null);
    localInsertPicSelector.attach(this.activity);
    localInsertPicSelector.otherPicCallback.connect(this, "slotShowBrowseFileDlgToInsertPic");
    localInsertPicSelector.fileSelectedCallback.connect(this, "slotInsertPicSelected");
    localInsertPicSelector.picSelectedCallback.connect(this, "slotInsertResourceSelected");

    this.insertPicPopup = new PopupWindow(localInsertPicSelector, -2, -2);
    this.insertPicPopup.setOutsideTouchable(true);
    // Made focusable after construction, as in initData.
    this.insertPicPopup.setFocusable(true);
    this.insertPicPopup.setBackgroundDrawable(new BitmapDrawable());
    this.insertPicPopup.setOnDismissListener(new ToolbarCloseListener(this));
  }

  private void findCanvasHolder() {
    this.canvasHolder = ((FrameLayout)this.rootView.findViewById(R.id.wb_frmcanvas));
  }

  private void createDialogs() {
    this.textEditDialog = belrenor.ux.student.whiteboard.TextEditDialog.newInstance(this.activity);
    this.textEditDialog.resultSink.connect(this, "slotFinishTypeText");
    this.saveFileDialog = DlgSaveFile.create(this.activity);
    this.saveFileDialog.pathSubject.connect(this, "slotSaveFile");
    // canvasDir must be set before this runs, since it becomes the save dialog's starting path.
    this.saveFileDialog.setPath(this.canvasDir);
    this.colorPickDialog = belrenor.ux.student.whiteboard.ColorSelectorDialog.create(this.activity);
    this.pictureBrowse = DlgNativePictureBrowse.create(this.activity);
    this.progressDialog = new ProgressDialog(this.activity);
    this.progressDialog.setProgressStyle(0);
    this.progressDialog.setIndeterminate(true);
    this.progressDialog.setCancelable(false);
  }
}
