/*
 * Runs the handwritten-answer panel. initViews creates the toolbar, initData builds the canvas,
 * dialogs and popups, and attachService hooks the canvas notifiers, in that order, because each
 * step uses objects made by the one before. bindSession records the question and sets pendingShow.
 * When the canvas reports it has loaded, slotCanvasShow reloads the saved image or clears the
 * board. The canvas.touched flag decides whether saveAndNotify, or its async variant, writes a
 * thumbnail and a PNG and calls the host. The public slot methods are the ones named by string
 * alongside this in those setup calls.
 */
package belrenor.ux.student.answersheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.liba.FrameHelper;
import belrenor.util.DlgNativePictureBrowse;
import belrenor.ux.student.form.ViewHolder;
import belrenor.ux.student.whiteboard.ColorSelector;
import belrenor.ux.student.whiteboard.ColorSelectorDialog;
import belrenor.ux.student.whiteboard.DrawToolType;
import belrenor.ux.student.whiteboard.EraserSelector;
import belrenor.ux.student.whiteboard.FinishOperateView;
import belrenor.ux.student.whiteboard.InsertPicSelector;
import belrenor.ux.student.whiteboard.WidthControl_For_Quiz;
import belrenor.ux.student.whiteboard.WidthSelector;

// Wraps the handwritten-answer sub-panel: an DrawCanvas (free-draw canvas), a
// DrawToolbarView (pen/eraser/insert/camera toolbar) with the surrounding popups
// (color picker, width, eraser, insert-image, finish, gallery, clear confirm), and
// the screenshot save/notify logic.
public final class AnswerSheetPanel extends FrameHelper {
    // Host callback.
    AnswerSheetCallback callback;
    // The drawing canvas shown in the panel.
    DrawCanvas canvas;
    // The question currently bound to the panel.
    HandWrittenQuestion quizSession;
    /**
     * The bound question's image answer. Saving stores the 200x150 thumbnail and the PNG path
     * here, and slotCanvasShow reads that path back to restore the drawing.
     */
    private HandWrittenAnswer imageHistory;
    // Fired after the canvas was saved or the question was rebound.
    public final belrenor.liba.Signal saveSignal = new belrenor.liba.Signal(new Class[0]);
    // Fired when the camera tool is chosen.
    public final belrenor.liba.Signal cameraSignal = new belrenor.liba.Signal(new Class[0]);
    // Set when a question is bound; the canvas reloads it on the next show.
    private boolean pendingShow = false;
    /**
     * Package-visible because the dismiss listeners and AnswerSheetHelper update its checked,
     * width and color states.
     */
    DrawToolbarView drawToolbar;

    private LinearLayout scrollDrawBar;
    private FrameLayout canvasFrame;

    /**
     * Package-visible so AnswerSheetHelper can close it after a width is picked.
     */
    PopupWindow widthPopup;
    private PopupWindow colorPopup;
    private PopupWindow insertPicPopup;
    private PopupWindow eraserPopup;
    private PopupWindow finishPopup;
    private AlertDialog clearConfirmDialog;
    private ColorSelector colorSelector;
    private WidthSelector widthSelector;
    private DlgNativePictureBrowse pictureBrowseDialog;
    private ColorSelectorDialog moreColorDialog;
    // Eraser stroke width.
    int eraserWidth = 20;

    public AnswerSheetPanel(Activity context, ViewGroup mainLayout,
                            AnswerSheetCallback mQuiz) {
        super(context, mainLayout);
        this.callback = mQuiz;
    }
    
    private AnswerSheetPanel(Activity context, AnswerSheetCallback mQuiz) {
        super(context);
        this.callback = mQuiz;
    }

    /**
     * Needs colorSelector to be inflated first. It resets both pen and toolbar to black, and
     * closing the popup returns to the pen through PenDismissListener.
     */
    private void initColorPopup() {
        colorPopup = new PopupWindow(colorSelector, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        colorPopup.setOutsideTouchable(true);
        // A PopupWindow only closes on an outside touch when it has a background drawable, hence
        // the empty BitmapDrawable here and on the other popups.
        colorPopup.setBackgroundDrawable(new BitmapDrawable());
        drawToolbar.setColor(Color.BLACK);
        canvas.setPenColor(Color.BLACK);
        colorPopup.setOnDismissListener(new PenDismissListener(this));
    }

    private void initWidthPopup() {
        widthPopup = new PopupWindow(widthSelector, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        widthPopup.setOutsideTouchable(true);
        widthPopup.setBackgroundDrawable(new BitmapDrawable());
        widthPopup.setOnDismissListener(new ToolbarDismissListener(this));
        drawToolbar.setWidth(3);
    }

    private void initEraserPopup() {
        EraserSelector eraserSelector = (EraserSelector) inflater
                .inflate(R.layout.whiteboard_erase_selector, null);
        eraserSelector.initialize();
        eraserPopup = new PopupWindow(eraserSelector,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eraserPopup.setOutsideTouchable(true);
        eraserPopup.setBackgroundDrawable(new BitmapDrawable());
        eraserPopup.setOnDismissListener(new NoopDismissListener(this));
    }

    /**
     * Has no outside-touch setting, so the finish popup stays up until slotFinishGraph or
     * slotHideFinishOperationView dismisses it.
     */
    private void initFinishPopup() {
        FinishOperateView finishView = (FinishOperateView) inflater
                .inflate(R.layout.whiteboard_finishoperateview, null);
        finishView.initialize();
        finishView.finishCallback.a(this, "slotFinishGraph");
        finishPopup = new PopupWindow(finishView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        finishPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    private void initInsertPicPopup() {
        InsertPicSelector insertPicSelector = (InsertPicSelector) inflater
                .inflate(R.layout.whiteboard_insertpicselector, null);
        insertPicSelector.attach(activity);
        insertPicSelector.otherPicCallback.a(this, "slotShowBrowseFileDlgToInsertPic");
        insertPicSelector.fileSelectedCallback.a(this, "slotInsertPicSelected");
        insertPicSelector.picSelectedCallback.a(this, "slotInsertResourceSelected");
        insertPicPopup = new PopupWindow(insertPicSelector, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        insertPicPopup.setOutsideTouchable(true);
        insertPicPopup.setFocusable(true);
        insertPicPopup.setBackgroundDrawable(new BitmapDrawable());
        insertPicPopup.setOnDismissListener(new InsertImageDismissListener(this));
    }

    public static Bitmap createEmptyBitmap() {
        return null;
    }
    
    /**
     * Sets touched to true so the next save writes out the now blank canvas. Callers that are only
     * restoring state must clear the flag again.
     */
    void resetCanvas()
    {
        canvas.stopBoard();
        canvas.setForeBitmap(null);
        canvas.touched = true;
    }
    
    private void disableDrawTools()
    {
        canvas.setPanMode(true);
        drawToolbar.setToolChecked(R.id.as_btn_pen, false);
        drawToolbar.setToolChecked(R.id.as_btn_erase, false);
    }
    
    void selectPen()
    {
        canvas.setDrawTool(DrawToolType.DT_NORMALPEN);
        drawToolbar.setToolChecked(R.id.as_btn_pen, true);
        drawToolbar.setToolChecked(R.id.as_btn_erase, false);
    }
    
    /**
     * The line width is set before the tool changes so the eraser starts at eraserWidth, not at
     * the pen's width.
     */
    void selectEraser()
    {
        canvas.setLineWidth(this.eraserWidth);
        canvas.setDrawTool(DrawToolType.DT_ERASER);
        drawToolbar.setToolChecked(R.id.as_btn_pen, false);
        drawToolbar.setToolChecked(R.id.as_btn_erase, true);
    }
    
    /**
     * Pan and touch are turned off, and the picker is sized to the canvas and placed at its
     * on-screen top-left so it covers the drawing area. If it is already open, it is neither moved
     * nor resized.
     */
    private void showInsertImageTool() {
        canvas.setPanMode(false);
        canvas.setTouchMode(false);
        Rect r = new Rect();
        canvas.getGlobalVisibleRect(r);
        if (!insertPicPopup.isShowing()) {
            insertPicPopup.setWidth(canvas.getWidth());
            insertPicPopup.setHeight(canvas.getHeight());
            insertPicPopup.getContentView().requestLayout();
            insertPicPopup.showAtLocation(canvas, Gravity.NO_GRAVITY, r.left, r.top);
        }
        drawToolbar.setToolChecked(R.id.as_btn_insertImage, true);
        drawToolbar.setToolChecked(R.id.as_btn_camera, false);
        drawToolbar.setToolChecked(R.id.as_btn_clear, false);
        selectPen();
    }
    
    /**
     * Commits any picture still being placed before cameraSignal fires, so a pending insert is not
     * left half-edited.
     */
    private void selectCamera()
    {
        slotFinishGraph();
        drawToolbar.setToolChecked(R.id.as_btn_insertImage, false);
        drawToolbar.setToolChecked(R.id.as_btn_camera, true);
        drawToolbar.setToolChecked(R.id.as_btn_clear, false);
        cameraSignal.a(new Object[0]);
    }
    
    /**
     * Clamps the popup's top between 60 and the canvas bottom. With canvas height 500, popup
     * height 200 and button top 400: 400 + 200 >= 560, so top becomes 60 + 290 = 350. It sits 15
     * dp to the right of the width button and is not moved when already showing.
     */
    private void positionWidthPopup() {
        int h = canvas.getHeight();
        WidthControl_For_Quiz btnWidth = (WidthControl_For_Quiz) rootView.findViewById(R.id.as_btn_width);
        Rect r = new Rect(0, 0, 0, 0);
        btnWidth.getGlobalVisibleRect(r);
        widthPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int ph = widthPopup.getContentView().getMeasuredHeight();
        if (r.top <= 60) r.top = 60;
        if (r.top + ph >= 60 + h) r.top = 60 + (h - ph - 10);
        if (!widthPopup.isShowing()) {
            widthPopup.showAtLocation(canvas, Gravity.NO_GRAVITY,
                    (int) (r.right + 15 * AppConfig.displayMetrics.density), r.top);
        }
    }
    
    private void showColorPopup() {
        Rect r = new Rect();
        canvas.getGlobalVisibleRect(r);
        if (!colorPopup.isShowing()) {
            colorPopup.setWidth(canvas.getWidth());
            colorPopup.setHeight(canvas.getHeight());
            colorPopup.getContentView().requestLayout();
            colorPopup.showAtLocation(canvas, Gravity.NO_GRAVITY, r.left, r.top);
        }
    }

    @Override
    public void initViews() {
        // Must run before initData, which puts this toolbar's root into the scroll bar and sets
        // its color and width.
        drawToolbar = new DrawToolbarView(activity);
        drawToolbar.clickedIds.a(this, "slotDrawBtnClicked");
    }
    
    /**
     * Works only after initData has created the canvas.
     */
    public void setCanvasSize(int width, int height)
    {
        canvas.ensureLayers(width, height);
    }
    
    @Override
    public void attachService(Service _service) {
        canvas.cursorMovedNotifier.a(this, "slotShowFinishOperationView");
        canvas.toolSelectedNotifier.a(this, "slotHideFinishOperationView");
        canvas.canvasLoadedNotifier.a(this, "slotCanvasShow");
    }
    
    /**
     * A null bitmap is ignored. Otherwise the bitmap is inserted for editing and the canvas is
     * marked touched, so the next save writes it.
     */
    public void setCanvasBitmap(Bitmap bitmapLayer0) {
        if (bitmapLayer0 != null) {
            canvas.insertBitmapAndEdit(bitmapLayer0);   
            canvas.touched = true;
        }
    }
    
    /**
     * The session must be non-null. touched is cleared so an unchanged canvas is not saved, and
     * pendingShow makes the next canvas load restore this question's image.
     */
    public void bindSession(HandWrittenQuestion session)
    {
        quizSession = session;
        imageHistory = quizSession.getAnswer().asImage();
        pendingShow = true;
        selectPen();
        canvas.touched = false;
    }

    @Override
    public void initData() {
        scrollDrawBar = (LinearLayout) rootView.findViewById(R.id.as_scrolldraw_bar);
        scrollDrawBar.removeAllViews();
        ViewGroup toolbar = drawToolbar.getRootView();
        scrollDrawBar.addView(toolbar);
        // frm canvas
        canvasFrame = (FrameLayout) rootView.findViewById(R.id.as_frmcanvas);

        // The canvas is created with AnswerSheetUtil's dimensions. The parent check guards
        // addView, which throws if the view already has a parent.
        canvas = new DrawCanvas(activity, AnswerSheetUtil.getWidth(), AnswerSheetUtil.getHeight());
        ViewParent parent = canvas.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(canvas);
        }
        canvasFrame.addView(canvas);
        
        canvas.redrawSurface((Rect)null);

        // Picture loading
        pictureBrowseDialog = DlgNativePictureBrowse.create(activity);
        // TYPE_SYSTEM_ALERT shows the dialog above application windows, which Android allows only
        // with the SYSTEM_ALERT_WINDOW permission.
        pictureBrowseDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        AlertDialog.Builder dialogBuilder = ViewHolder.createBuilder(activity);
        dialogBuilder.setTitle(resources.getString(R.string.dlg_confirm_clear_canvas_title));
        dialogBuilder.setMessage(resources.getString(R.string.dlg_confirm_clear_canvas));
        // Yes clears the canvas through ClearCanvasListener, while No has no listener and only
        // closes the dialog.
        dialogBuilder.setPositiveButton(resources.getString(R.string.btn_yes), new ClearCanvasListener(this));
        dialogBuilder.setNegativeButton(resources.getString(R.string.btn_no), null);
        clearConfirmDialog = dialogBuilder.create();
        clearConfirmDialog.setCancelable(true);
        clearConfirmDialog.setCanceledOnTouchOutside(true);
        clearConfirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        
        // Init width selector
        widthSelector = (WidthSelector) inflater.inflate(R.layout.whiteboard_widthselector, null);
        // Width picks reach the panel through AnswerSheetHelper.onPointChanged.
        widthSelector.attachListener(new AnswerSheetHelper(this));
        widthSelector.setWidths(new int[] { 1, 3, 5, 7 }, 4);

        // Init color selector
        colorSelector = (ColorSelector) inflater.inflate(R.layout.whiteboard_colorselector, null);
        colorSelector.init(activity);
        // Palette picks go to slotCanvasGraphColorChanged, and the more-colors entry goes to
        // slotCanvasGraphMoreColor.
        colorSelector.colorSubject.a(this, "slotCanvasGraphColorChanged");
        colorSelector.noArgSubject.a(this, "slotCanvasGraphMoreColor");
        moreColorDialog = ColorSelectorDialog.create(activity);

        EraserSelector eraserSelector = (EraserSelector) inflater
                .inflate(R.layout.whiteboard_erase_selector, null);
        eraserSelector.initialize();
        eraserPopup = new PopupWindow(eraserSelector,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eraserPopup.setOutsideTouchable(true);
        eraserPopup.setBackgroundDrawable(new BitmapDrawable());
        eraserPopup.setOnDismissListener(new NoopDismissListener(this));
        
        colorPopup = new PopupWindow(colorSelector, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        colorPopup.setOutsideTouchable(true);
        colorPopup.setBackgroundDrawable(new BitmapDrawable());
        drawToolbar.setColor(Color.BLACK);
        canvas.setPenColor(Color.BLACK);
        colorPopup.setOnDismissListener(new PenDismissListener(this));
        
        widthPopup = new PopupWindow(widthSelector, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        widthPopup.setOutsideTouchable(true);
        widthPopup.setBackgroundDrawable(new BitmapDrawable());
        widthPopup.setOnDismissListener(new ToolbarDismissListener(this));
        drawToolbar.setWidth(3);
        
        InsertPicSelector insertPicSelector = (InsertPicSelector) inflater
                .inflate(R.layout.whiteboard_insertpicselector, null);
        insertPicSelector.attach(activity);
        insertPicSelector.otherPicCallback.a(this, "slotShowBrowseFileDlgToInsertPic");
        insertPicSelector.fileSelectedCallback.a(this, "slotInsertPicSelected");
        insertPicSelector.picSelectedCallback.a(this, "slotInsertResourceSelected");
        insertPicPopup = new PopupWindow(insertPicSelector, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        insertPicPopup.setOutsideTouchable(true);
        // Should be focusable, or we can not dismiss it
        insertPicPopup.setFocusable(true);
        insertPicPopup.setBackgroundDrawable(new BitmapDrawable());
        insertPicPopup.setOnDismissListener(new InsertImageDismissListener(this));

        FinishOperateView finishView = (FinishOperateView) inflater
                .inflate(R.layout.whiteboard_finishoperateview, null);
        finishView.initialize();
        finishView.finishCallback.a(this, "slotFinishGraph");
        finishPopup = new PopupWindow(finishView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        finishPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void bindEvents() {
    }

    @Override
    public void setupWindow() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void release() {
        canvas.cursorMovedNotifier.a(this);
        canvas.toolSelectedNotifier.a(this);
        // Moves the canvas off any drawing tool before resetting it.
        canvas.setDrawTool(DrawToolType.DT_NONE);
        canvas.reset();
        canvas.canvasLoadedNotifier.a(this);
    }

    /**
     * Returns to the defaults: pen, width 3 on the selector and toolbar, canvas stroke 4, eraser
     * 20, and black on both canvas and toolbar.
     */
    public void resetDrawState() {
        selectPen();
        widthSelector.selectLastWidth(3);//默认宽度：3
        eraserWidth = 20;
        canvas.setStrokeWidth(4);
        drawToolbar.setWidth(3);
        canvas.setPenColor(Color.BLACK);//默认黑色
        drawToolbar.setColor(Color.BLACK);
    }

    public HandWrittenQuestion getQuizSession() {
        return quizSession;
    }

    public void showCanvas()
    {
        rootView.setVisibility(View.VISIBLE);
        canvas.setVisibility(View.VISIBLE);
    }
    
    /**
     * Needs initData to have run, because every popup and dialog is dismissed without a null
     * check.
     */
    public void hideAll()
    {
        rootView.setVisibility(View.GONE);
        canvas.setVisibility(View.GONE);
        
        colorPopup.dismiss();
        widthPopup.dismiss();
        insertPicPopup.dismiss();
        eraserPopup.dismiss();
        finishPopup.dismiss();
        pictureBrowseDialog.dismiss();
        clearConfirmDialog.dismiss();
        moreColorDialog.dismiss();
    }
    
    // Saves the thumbnail and the canvas image, then notifies the host.
    public void saveAndNotify() {
        // Any picture still being placed is committed and the composite rebuilt before the bitmap
        // is read. When nothing was touched, only saveSignal fires and neither host callback runs.
        slotFinishGraph();
        canvas.refreshComposite();
        if (canvas.touched) {
            // The thumbnail is always scaled to 200x150 with filtering, whatever the canvas's
            // aspect ratio.
            imageHistory.setBitmap(Bitmap.createScaledBitmap(canvas.getCanvasBitmap(), 200, 150,
                    true));
            callback.onSaved(quizSession.getNumber());
            // Each save writes a new randomly named file under xmlSubName and does not overwrite
            // the previous one.
            final String path = AnswerSheetUtil.xmlSubName + "/" + BlankItem.randomFileName("png");
            // Written on this thread before the path is stored and onFinished is called; a PNG
            // that could not be written leaves the stored path as it was.
            AnswerSheetHelper.saveBitmapAsPng(canvas.getCanvasBitmap(), path);
            if (new java.io.File(path).isFile())
                imageHistory.setText(path);
            AnswerSheetCallback callback = this.callback;
            quizSession.getNumber();
            callback.onFinished();
        }
        canvas.touched = false;
        saveSignal.a(new Object[0]);
    }
    
    public void saveAndNotifyAsync() {
        // Unlike saveAndNotify, the path is stored first, and the write and onFinished run later
        // on rootView's message queue. onSaved therefore fires before the file exists, and the
        // stored path stays even if writing fails.
        slotFinishGraph();
        canvas.refreshComposite();
        if (canvas.touched) {
            imageHistory.setBitmap(Bitmap.createScaledBitmap(canvas.getCanvasBitmap(), 200, 150,
                    true));
            callback.onSaved(quizSession.getNumber());

            final String path = AnswerSheetUtil.xmlSubName + "/" + BlankItem.randomFileName("png");
            imageHistory.setText(path);

            rootView.post(new SaveScreenshotTask(this, path));
        }
        canvas.touched = false;
        saveSignal.a(new Object[0]);
    }
    
    /**
     * Rebinding the same question sets pendingShow again, so the next canvas load restores the
     * last saved image.
     */
    public void restartSession() {
        bindSession(quizSession);
        saveSignal.a(new Object[0]);
    }

    /**
     * Also receives picks from moreColorDialog. A null color would fail when unboxed for
     * setPenColor.
     */
    public void slotCanvasGraphColorChanged(Integer color) {
        canvas.setPenColor(color);
        drawToolbar.setColor(color);
        colorPopup.dismiss();
    }
    
    /**
     * The grid popup closes before the full dialog opens, and the dialog's colorCallback is given
     * this panel with the name slotCanvasGraphColorChanged.
     */
    public void slotCanvasGraphMoreColor()
    {
        colorPopup.dismiss();
        moreColorDialog.colorCallback.a();
        moreColorDialog.colorCallback.a(this, "slotCanvasGraphColorChanged");
        
        moreColorDialog.show();
    }

    /**
     * Acts once per bind. A stored path clears the board and reloads that picture, an empty path
     * only clears it, and a missing image answer clears it fully.
     */
    public void slotCanvasShow() {
        if (this.pendingShow) {
            if (imageHistory != null ) {
                if (imageHistory.getText().length() > 0)
                {
                    resetCanvas();
                    // resetCanvas marks the canvas touched, so the flag is cleared again;
                    // otherwise merely reopening a question would count as an edit and save again.
                    canvas.touched = false;
                    canvas.loadPictureKeepTool(imageHistory.getText(), true);
                }
                else
                {
                    canvas.stopBoard();
                    canvas.setForeBitmap(null);
                }
            }
            else
            {
                resetCanvas();
                canvas.touched = false;
                canvas.stopBoard();
                canvas.setForeBitmap(null);
            }
            
            // always select pen
            this.pendingShow = false;
            selectPen();
        }
    }

    public void slotDrawBtnClicked(Integer id) {
        // Every button redraws the surface and leaves pan mode first. An id outside the cases gets
        // only these two steps.
        canvas.redrawSurface((Rect) null);
        canvas.setPanMode(false);
        switch (id) {
        case R.id.as_btn_pen:
            selectPen();
            break;
        case R.id.as_btn_erase:
            selectEraser();
            break;
        case R.id.as_btn_color:
            showColorPopup();
            break;
        case R.id.as_btn_width:
            positionWidthPopup();
            break;
        case R.id.as_btn_insertImage:
            showInsertImageTool();
            break;
        case R.id.as_btn_camera:
            selectCamera();
            break;
        case R.id.as_btn_clear:
            clearConfirmDialog.show();
            break;
        }
    }

    /**
     * The browser closes before the picture loads, then slotInsertPicSelected marks the canvas
     * touched.
     */
    public void slotFileSelected(String path) {
        pictureBrowseDialog.dismiss();
        slotInsertPicSelected(path);
    }

    /**
     * Called by both save methods and by selectCamera so no insertion stays pending.
     */
    public void slotFinishGraph() {
        finishPopup.dismiss();
        canvas.finishInsert();
        selectPen();
    }

    public void slotHideBrowseFileDlg() {
        pictureBrowseDialog.dismiss();
    }

    /**
     * Tolerates a call before initData has created finishPopup.
     */
    public void slotHideFinishOperationView() {
        if (finishPopup != null) {
            finishPopup.dismiss();
        }
    }
    
    public void slotInsertPicSelected(String path)
    {
        canvas.loadPicture(path);
        canvas.touched = true;
        insertPicPopup.dismiss();
        pictureBrowseDialog.dismiss();
    }
    
    public void slotInsertResourceSelected(Integer resId)
    {
        // decodeResource returns null when the resource cannot be decoded. In that case nothing
        // changes and both popups stay open.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
        if (bitmap != null) {
            canvas.insertBitmapAndEdit(bitmap);
            canvas.touched = true;
            insertPicPopup.dismiss();
            pictureBrowseDialog.dismiss();
        }
    }

    public void slotShowBrowseFileDlgToInsertPic()
    {
        // The browser's typeHolder is given this panel with slotInsertPicSelected, which receives
        // the chosen file. The insert popup closes after the browser opens.
        pictureBrowseDialog.typeHolder.a();
        pictureBrowseDialog.typeHolder.a(this, "slotInsertPicSelected");
        pictureBrowseDialog.showAndLoad();
        insertPicPopup.dismiss();
    }

    public void slotShowFinishOperationView(Point location) {
        // Shows the popup at the first point, then moves it on later calls. The -1 width and
        // height keep its current size.
        if (!finishPopup.isShowing()) {
            finishPopup.showAtLocation(canvas, Gravity.NO_GRAVITY, location.x,
                    location.y);
        } else {
            finishPopup.update(location.x, location.y, -1, -1);
        }
    }

}
