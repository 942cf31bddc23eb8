/*
 * Drives the student answer-sheet screen: a splitter shows the quiz paper beside a scrollable list
 * of answer rows, and each question style opens its own editor (choice or true/false popup, blank
 * or essay dialog, or a handwriting canvas with camera capture). setAnswerSheet loads a sheet,
 * fills the paper and rebuilds the flat answerItems list; a paper touch arrives in
 * slotQuestionAnswerDlgShow, which selects the row and opens the matching editor. Each editor
 * calls back into a listener method here, which encodes the answer with AnswerSheetCodec, passes
 * number and buffer to pairSignal, saves the sheet file and refreshes the row and paper. The calls
 * run in order: initViews creates rootView, initData finds views and builds editors, bindEvents
 * wires buttons, attachService takes the binder and hooks signals, and release undoes this and
 * stores paper scroll and zoom in the binder's sessionData.
 */
package belrenor.ux.student.answersheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.IBinder;
import belrenor.liba.Signal;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.common.IntCallback;
import belrenor.common.TaskScheduler;
import belrenor.liba.FrameHelper;
import belrenor.network.AnswerSheetJNIBinder;
import belrenor.network.NetworkService;
import belrenor.network.ShowState;
import belrenor.util.AnswerSheetHSplitter;
import belrenor.util.NoTextImageBtn;
import belrenor.util.SplitterCallback;
import belrenor.util.StyleButton;
import belrenor.ux.student.form.ViewHolder;

/**
 * Implements every editor and splitter listener interface, so the popups, dialogs and panel built
 * in initData all receive this frame and call its methods directly.
 */
public final class AnswerSheetFrame extends FrameHelper implements IntCallback, SplitterCallback, AnswerChangeListener, AnswerCountListener, EssayCountListener, AnswerSheetCallback, AnswerChangeListener3 {
   private static int staticState;
   /**
    * Flat list of answer rows in list order, gathered group by group in setAnswerSheet; selection,
    * navigation and row refresh all walk it by index and match on question number.
    */
   List<ItemHolder> answerItems = new ArrayList<>();
   private int currentIndex = 0;
   /**
    * Current sheet; null until setAnswerSheet gets a sheet, and updateNoAnswerCount and
    * countUnanswered treat null as zero questions.
    */
   public AnswerSheet sheetData = null;
   /**
    * Null until attachService and again after release, so release and refresh must only run
    * between those two calls.
    */
   AnswerSheetJNIBinder binder = null;
   public final Signal noArgSignal = new Signal();
   /**
    * Declared with Integer and ImageBuffer types, matching the question number and encoded answer
    * buffer each answer handler passes to it.
    */
   public final Signal pairSignal = new Signal(Integer.class, ImageBuffer.class);
   /**
    * Receives the question number when a question is opened on the paper, and -1 when an editor
    * closes.
    */
   public final Signal indexSignal = new Signal(Integer.class);
   private StyleButton prevButton;
   private StyleButton nextButton;
   private TextView noAnswerText;
   public QuizPaperView paperView;
   private LinearLayout focusLayout;
   private ViewGroup listContainer;
   ScrollView listScrollView;
   private LinearLayout listLayout;
   AnswerSheetHSplitter splitter;
   public AnswerSheetPanel handwritingView;
   private RelativeLayout handWritingLayout;
   StyleButton confirmButton;
   StyleButton cancelButton;
   private StyleButton submitButton;
   private RelativeLayout toolBar;
   private TextView leftTimeText;
   private TextView titleText;
   private WindowManager windowManager;
   NoTextImageBtn floatingButton;
   private WindowManager.LayoutParams floatingButtonParams;
   /**
    * Set the first time a handwritten question opens, so the canvas size is measured only once
    * from the toolbar and screen.
    */
   private boolean sizeInitialized;
   /**
    * Starts at AnswerSheetUtil's size and is later replaced by the measured free space, never
    * larger than that starting size.
    */
   private int paperWidth;
   private int paperHeight;
   public HandwritingCameraView cameraView;
   AlertDialog submitDialog;
   /**
    * True while floatingButton is added to the window manager; every add and remove checks it,
    * because WindowManager fails on adding a view twice or removing one that is not added.
    */
   private boolean cameraOverlayShown;
   private ImageView imageView;
   private BaseAdapter listAdapter;
   private List<AnswerSheetItem> questionViews;
   private PopupWindow choicePopupWindow;
   private PopupWindow trueFalsePopupWindow;
   ChoiceAnswerView choiceAnswerView;
   TrueFalseAnswerView trueFalseView;
   private BlankAnswerDialog blankDialog;
   private EssayAnswerDialog textPopup;
   private boolean submitShown;
   /**
    * Display height read once in the constructor; used to size the handwriting canvas below the
    * toolbar.
    */
   private int screenHeight;
   /**
    * Measured from the toolbar's on-screen rectangle each time a question opens and added to the
    * popup y position.
    */
   private int toolbarHeight;
   private long startTime;
   private String prefixText;
   private String suffixText;
   private String labelText;
   private String hintText;
   /**
    * Built with this frame as its IntCallback; slotQuestionAnswerDlgShow schedules task 0 and
    * onValueChanged cancels task 0.
    */
   TaskScheduler timer;

   public AnswerSheetFrame(Activity activity) {
      super(activity);
      this.sizeInitialized = false;
      this.paperWidth = AnswerSheetUtil.getWidth();
      this.paperHeight = AnswerSheetUtil.getHeight();
      // Passes this frame so the scheduler can reach onValueChanged through the IntCallback
      // interface.
      this.timer = new TaskScheduler(this);
      this.screenHeight = 0;
      this.cameraOverlayShown = false;
      // Kept because the floating button is a separate window that is added and removed through
      // it, outside the frame's view tree.
      this.windowManager = (WindowManager)activity.getSystemService("window");
      this.screenHeight = this.windowManager.getDefaultDisplay().getHeight();
      this.floatingButton = new NoTextImageBtn(activity);
      this.floatingButton.setImageResource(R.drawable.answersheet_view_quiz);
      this.floatingButton.setBackgroundDrawable(this.resources.getDrawable(R.drawable.button_style6));
      // The button has no click listener; its behaviour comes only from this touch listener.
      this.floatingButton.setOnTouchListener(new PageTouchToggleListener(this));
      this.floatingButtonParams = new WindowManager.LayoutParams();
      int offset = activity.getResources().getDimensionPixelOffset(R.dimen.dp108);
      int size = activity.getResources().getDimensionPixelSize(R.dimen.dp45);
      // For example a 1280-pixel-wide display and a 216-pixel offset give x = 1064; y uses the
      // display height the same way.
      this.floatingButtonParams.x = this.windowManager.getDefaultDisplay().getWidth() - offset;
      this.floatingButtonParams.y = this.windowManager.getDefaultDisplay().getHeight() - offset;
      // FLAG_NOT_TOUCH_MODAL lets touches outside the button reach the windows behind it. With
      // centre gravity, x and y are offsets from the middle of the display.
      this.floatingButtonParams.type = WindowManager.LayoutParams.TYPE_TOAST;
      this.floatingButtonParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
      this.floatingButtonParams.format = PixelFormat.TRANSLUCENT;
      this.floatingButtonParams.gravity = Gravity.CENTER;
      // Width and height both use the same dimension, so the button is square.
      this.floatingButtonParams.width = size;
      this.floatingButtonParams.height = size;
   }

   /**
    * Shows the sheet name and resets the time text to a zero duration; needs sheetData set and
    * initData run first.
    */
   private void refreshTitle() {
      this.titleText.setText(this.sheetData.getSheetName());
      this.leftTimeText.setText(PacketBuilder.formatDuration(0));
   }

   /**
    * Clears the selection on every row; used when a paper touch lands outside all questions.
    */
   private void deselectAll() {
      for (int index = 0; index < this.answerItems.size(); index++) {
         ItemHolder holder = this.answerItems.get(index);
         AnswerSheetItem item = holder.getSettings();
         item.setSelected(false);
      }
   }

   /**
    * Moves the selection to the next row whose answer is not valid, wrapping to the top; it
    * changes nothing when every answer is valid.
    */
   void focusNextUnanswered() {
      // With no rows there is nothing to select, so focus is not moved either.
      if (!this.answerItems.isEmpty()) {
         this.requestFocusLayout();
         int selectedIndex = 0;

         // When the loop ends without a break, selectedIndex equals the size, which is the marker
         // tested below for no selection.
         for (selectedIndex = 0; selectedIndex < this.answerItems.size(); selectedIndex++) {
            ItemHolder holder = this.answerItems.get(selectedIndex);
            AnswerSheetItem item = holder.getSettings();
            if (item.isSelected()) {
               break;
            }
         }

         // Nothing selected: jump to the first unanswered question
         if (selectedIndex == this.answerItems.size()) {
            for (int index = 0; index < this.answerItems.size(); index++) {
               ItemHolder holder = this.answerItems.get(index);
               AnswerSheetItem item = holder.getSettings();
               if (!item.getQuestion().getAnswer().isValid()) {
                  this.selectQuestion(holder.getSettings().getQuestion().getNumber(), false);
                  return;
               }
            }
         }

         int nextIndex;
         // Starts just after the selected row; if nothing was selected and all answers are valid,
         // it starts past the end, runs zero times and leaves nextIndex at size + 1, so the wrap
         // below is also skipped.
         for (nextIndex = selectedIndex + 1; nextIndex < this.answerItems.size(); nextIndex++) {
            ItemHolder holder = this.answerItems.get(nextIndex);
            AnswerSheetItem item = holder.getSettings();
            if (!item.getQuestion().getAnswer().isValid()) {
               this.selectQuestion(holder.getSettings().getQuestion().getNumber(), false);
               break;
            }
         }

         // Reached the end: wrap around to the beginning
         if (nextIndex == this.answerItems.size()) {
            for (int index = 0; index < this.answerItems.size(); index++) {
               ItemHolder holder = this.answerItems.get(index);
               AnswerSheetItem item = holder.getSettings();
               if (!item.getQuestion().getAnswer().isValid()) {
                  this.selectQuestion(holder.getSettings().getQuestion().getNumber(), false);
                  break;
               }
            }
         }

      }
   }

   /**
    * Mirror of focusNextUnanswered that walks toward the top, then searches again from the last
    * row downward.
    */
   void focusPreviousUnanswered() {
      if (!this.answerItems.isEmpty()) {
         this.requestFocusLayout();
         int selectedIndex = 0;

         for (selectedIndex = 0; selectedIndex < this.answerItems.size(); selectedIndex++) {
            ItemHolder holder = this.answerItems.get(selectedIndex);
            AnswerSheetItem item = holder.getSettings();
            if (item.isSelected()) {
               break;
            }
         }

         // Nothing selected: jump to the first unanswered question
         if (selectedIndex == this.answerItems.size()) {
            for (int index = 0; index < this.answerItems.size(); index++) {
               ItemHolder holder = this.answerItems.get(index);
               AnswerSheetItem item = holder.getSettings();
               if (!item.getQuestion().getAnswer().isValid()) {
                  this.selectQuestion(holder.getSettings().getQuestion().getNumber(), false);
                  return;
               }
            }
         }

         int previousIndex;
         // Starts just before the selected row; when nothing is selected, selectedIndex is the
         // size, so this scans every row from the last.
         for (previousIndex = selectedIndex - 1; previousIndex >= 0; previousIndex--) {
            ItemHolder holder = this.answerItems.get(previousIndex);
            AnswerSheetItem item = holder.getSettings();
            if (!item.getQuestion().getAnswer().isValid()) {
               this.selectQuestion(holder.getSettings().getQuestion().getNumber(), false);
               break;
            }
         }

         // Reached the start: wrap around to the end
         if (previousIndex == -1) {
            for (int index = this.answerItems.size() - 1; index > 0; index--) {
               ItemHolder holder = this.answerItems.get(index);
               AnswerSheetItem item = holder.getSettings();
               if (!item.getQuestion().getAnswer().isValid()) {
                  this.selectQuestion(holder.getSettings().getQuestion().getNumber(), false);
                  break;
               }
            }
         }

      }
   }

   private void onStringEvent(String value) {
   }

   /**
    * Picks the focus behaviour from the question style: styles 0, 1 and 5 close the soft keyboard,
    * styles 2 and 3 give focus to their text fields, and style 4 does nothing.
    */
   private void handleQuestionFocus(AnswerSheetItem item) {
      switch(item.getQuestion().getStyle()) {
      case 0:
      case 1:
      case 5:
         this.hideKeyboard();
         break;
      case 2:
         ((CompletionItem)item).focus();
         break;
      case 3:
         ((EssayItem)item).focus();
         break;
      case 4:
      }

   }

   /**
    * A view counts as fully visible only when its visible rectangle is as tall as the view; a
    * 120-pixel row with 80 pixels showing gives false.
    */
   private static boolean isViewFullyVisible(View view) {
      Rect rect = new Rect();
      boolean visible = view.getLocalVisibleRect(rect);
      boolean result;
      if (!visible || rect.height() != view.getHeight()) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }

   /**
    * Brings the row for the given question number into view, and the paper too unless the request
    * came from the paper; a number with no row does nothing.
    */
   final int scrollToQuestion(int number, boolean fromPaper) {
      for (int index = 0; index < this.answerItems.size(); index++) {
         ItemHolder holder = this.answerItems.get(index);
         if (holder.getItem().getNumber() == number) {
            ItemHolder target = this.answerItems.get(index);
            if (!fromPaper) {
               // Converts the question's paper position to scrolled pixels with the current zoom
               // and keeps a 10-pixel margin above; y = 400 at zoom 1.5 gives 590.
               int scrollY = (int)(target.getItem().position.y * this.paperView.getZoom() - 10.0F);
               this.paperView.scrollTo(0, scrollY);
            }

            View itemView = target.getSettings().getItemView();
            Rect rect = new Rect();
            boolean visible = itemView.getLocalVisibleRect(rect);
            // Same test as isViewFullyVisible: the list scrolls only when the row is partly or
            // entirely hidden, so a visible row does not jump to the top.
            if (!visible || rect.height() != itemView.getHeight()) {
               this.listScrollView.scrollTo(0, itemView.getTop());
            }
            break;
         }
      }

      // The result is always 0.
      return 0;
   }

   /**
    * Redraws the state of each row with this question number; the loop does not stop at the first
    * match.
    */
   private void refreshQuestion(int number) {
      for (int index = 0; index < this.answerItems.size(); index++) {
         if (number == this.answerItems.get(index).getItem().getNumber()) {
            ItemHolder holder = this.answerItems.get(index);
            holder.getSettings().updateState();
         }
      }

   }

   /**
    * Linear search of the sheet's questions; returns the first one with this number, or null when
    * none matches.
    */
   private Question findAnswerById(int number) {
      Iterator iterator = this.sheetData.getQuestions().iterator();

      Question question;
      while (true) {
         if (iterator.hasNext()) {
            question = (Question) iterator.next();
            // A non-matching question restarts the loop, so the return below is reached only on a
            // match or when the iterator is exhausted.
            if (question.getNumber() != number) {
               continue;
            }
         } else {
            question = null;
         }

         return question;
      }
   }

   public static void reset() {
   }

   /**
    * Rebuilds the floating button's window parameters with the same values the constructor sets.
    */
   private void initFloatingButton() {
      this.floatingButtonParams = new WindowManager.LayoutParams();
      int offset = this.activity.getResources().getDimensionPixelOffset(R.dimen.dp108);
      int size = this.activity.getResources().getDimensionPixelSize(R.dimen.dp45);
      this.floatingButtonParams.x = this.windowManager.getDefaultDisplay().getWidth() - offset;
      this.floatingButtonParams.y = this.windowManager.getDefaultDisplay().getHeight() - offset;
      this.floatingButtonParams.type = WindowManager.LayoutParams.TYPE_TOAST;
      this.floatingButtonParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
      this.floatingButtonParams.format = PixelFormat.TRANSLUCENT;
      this.floatingButtonParams.gravity = Gravity.CENTER;
      this.floatingButtonParams.width = size;
      this.floatingButtonParams.height = size;
   }

   /**
    * Returns from handwriting or camera mode: shows the paper, list, splitter and submit button,
    * hides the handwriting controls and both panels, and takes down the floating button.
    */
   private void showPaperView() {
      this.paperView.setVisibility(View.VISIBLE);
      this.listScrollView.setVisibility(View.VISIBLE);
      this.splitter.setVisibility(View.VISIBLE);
      this.submitButton.setVisibility(View.VISIBLE);
      this.handWritingLayout.setVisibility(View.GONE);
      // The flag guards removeView, so calling this when no overlay is up is harmless.
      if (this.cameraOverlayShown) {
         this.windowManager.removeView(this.floatingButton);
         this.cameraOverlayShown = false;
      }

      this.confirmButton.setText(this.resources.getString(R.string.btn_done));
      this.handwritingView.hideAll();
      this.cameraView.hideCameraView();
   }

   /**
    * Hides the paper and list and shows the handwriting canvas with its confirm and cancel
    * buttons, adding the floating button window once.
    */
   private void showHandWriting() {
      this.handWritingLayout.setVisibility(View.VISIBLE);
      // The flag keeps repeated calls, such as returning from the camera, from adding the same
      // window twice.
      if (!this.cameraOverlayShown) {
         this.windowManager.addView(this.floatingButton, this.floatingButtonParams);
         this.cameraOverlayShown = true;
      }

      this.confirmButton.setText(this.resources.getString(R.string.btn_done));
      this.handwritingView.showCanvas();
      this.paperView.setVisibility(View.GONE);
      this.listScrollView.setVisibility(View.GONE);
      this.splitter.setVisibility(View.GONE);
      this.submitButton.setVisibility(View.GONE);
      this.cameraView.hideCameraView();
   }

   /**
    * Switches the handwriting area to the camera: the confirm button becomes the take-picture
    * action and the drawing canvas is hidden.
    */
   private void showCameraPreview() {
      this.handWritingLayout.setVisibility(View.VISIBLE);
      if (!this.cameraOverlayShown) {
         this.windowManager.addView(this.floatingButton, this.floatingButtonParams);
         this.cameraOverlayShown = true;
      }

      this.confirmButton.setText(this.resources.getString(R.string.IDS_ANSWERSHEET_TAKE_PICTURE));
      this.cameraView.startCamera();
      this.paperView.setVisibility(View.GONE);
      this.listScrollView.setVisibility(View.GONE);
      this.splitter.setVisibility(View.GONE);
      this.submitButton.setVisibility(View.GONE);
      this.handwritingView.hideAll();
   }

   private void applyButtonIcons() {
      int iconSize = this.activity.getResources().getDimensionPixelSize(R.dimen.dp32);
      AppConfig.setCompoundDrawable(this.activity, this.prevButton, R.drawable.answer_prev_question, 1, iconSize, iconSize);
      AppConfig.setCompoundDrawable(this.activity, this.nextButton, R.drawable.answer_next_question, 1, iconSize, iconSize);
      AppConfig.setCompoundDrawable(this.activity, this.submitButton, R.drawable.button_submit_normal, 1, iconSize, iconSize);
   }

   /**
    * Clears and refills answerItems in the order of the sheet's group map values, then the row
    * order inside each group; this order is the navigation order.
    */
   private void rebuildQuestionList() {
      this.answerItems.clear();
      this.listLayout.removeAllViews();

      for (QuestionGroup group : this.sheetData.getGroups().values()) {
         QuestionGroupItem item = new QuestionGroupItem(activity, group, this);
         this.listLayout.addView(item.getRootView());

         for (int j = 0; j < item.getAnswerItems().size(); j++) {
            this.answerItems.add(item.getAnswerItems().get(j));
         }
      }
   }

   /**
    * A background drawable is set along with setOutsideTouchable, which PopupWindow needs to close
    * on a touch outside; closing triggers PopupDismissListener.
    */
   private void initQuestionPopup() {
      this.choicePopupWindow = new PopupWindow(this.choiceAnswerView.getRootView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      this.choicePopupWindow.setOutsideTouchable(true);
      this.choicePopupWindow.setBackgroundDrawable(new BitmapDrawable());
      this.choicePopupWindow.setOnDismissListener(new PopupDismissListener(this));
   }

   /**
    * Same setup as the choice popup, but for the true/false view and SecondPopupDismissListener.
    */
   private void initFillPopup() {
      this.trueFalsePopupWindow = new PopupWindow(this.trueFalseView.getRootView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      this.trueFalsePopupWindow.setOutsideTouchable(true);
      this.trueFalsePopupWindow.setBackgroundDrawable(new BitmapDrawable());
      this.trueFalsePopupWindow.setOnDismissListener(new SecondPopupDismissListener(this));
   }

   /**
    * Counts questions whose answer is not valid, using the same rule as updateNoAnswerCount; a
    * null sheet gives 0.
    */
   private int countUnanswered() {
      int count = 0;
      if (this.sheetData != null) {
         for (int index = 0; index < this.sheetData.getQuestions().size(); index++) {
            Question question = this.sheetData.getQuestions().get(index);
            AnswerItem answer = question.getAnswer();
            if (!answer.isValid()) {
               count++;
            }
         }
      }

      return count;
   }

   @Override
   public final void initViews() {
      // Only inflates the root; initData finds the child views in it, so this must run first.
      this.rootView = (ViewGroup)this.inflater.inflate(R.layout.frm_answersheet, null);
   }

   @Override
   public final void onValueChanged(int value) {
      if (value == 0) {
         this.timer.cancelTask(0);
         this.choicePopupWindow.dismiss();
      }

   }

   // fromPaper: the question was picked on the paper view, so the paper is not scrolled
   public final void selectQuestion(int number, boolean fromPaper) {
      // If the target row is already selected the method returns at once, so reselecting does not
      // scroll or move focus.
      int index;
      for (index = 0; index < this.answerItems.size(); index++) {
         if (this.answerItems.get(index).getItem().getNumber() == number) {
            if (this.answerItems.get(index).getSettings().isSelected()) {
               return;
            }
            break;
         }
      }

      // Every selection is cleared first so at most one row stays selected; an unknown number
      // leaves none selected.
      for (index = 0; index < this.answerItems.size(); index++) {
         ItemHolder holder = this.answerItems.get(index);
         holder.getSettings().setSelected(false);
      }

      for (index = 0; index < this.answerItems.size(); index++) {
         ItemHolder holder = this.answerItems.get(index);
         if (holder.getItem().getNumber() == number) {
            holder.getSettings().setSelected(true);
            // For a paper touch the editor opens next, so keyboard focus is not changed here.
            if (!fromPaper) {
               AnswerSheetItem item = holder.getSettings();
               switch(item.getQuestion().getStyle()) {
               case 0:
               case 1:
               case 5:
                  this.hideKeyboard();
                  break;
               case 2:
                  ((CompletionItem)item).focus();
                  break;
               case 3:
                  ((EssayItem)item).focus();
                  break;
               case 4:
               }
            }
            break;
         }
      }

      // Called even when no row matched; scrollToQuestion then does nothing.
      this.scrollToQuestion(number, fromPaper);
   }

   /**
    * Requires initData to have run, since it uses the paper, popup views, dialogs and panels; each
    * signal gets this frame and the name of a slot method declared below.
    */
   @Override
   public final void attachService(Service service) {
      this.binder = ((NetworkService)service).getAnswerSheetBinder();
      // The names passed must match the public slot methods below exactly; renaming a slot without
      // changing these strings breaks the link.
      this.paperView.selectionCallback.a(this, "slotQuestionAnswerDlgShow");
      this.paperView.tapCallback.a(this, "slotPaperTouch");
      this.choiceAnswerView.notifier.a(this, "slotQuestionAnswerDlgClose");
      this.trueFalseView.callbacks.a(this, "slotQuestionAnswerDlgClose");
      this.textPopup.notifier.a(this, "slotQuestionAnswerDlgClose");
      this.blankDialog.notifier.a(this, "slotQuestionAnswerDlgClose");
      // The panel gets the same service before its own signals are hooked.
      this.handwritingView.attachService(service);
      this.handwritingView.saveSignal.a(this, "slotQuestionAnswerDlgClose");
      this.handwritingView.cameraSignal.a(this, "slotCameraShow");
      this.cameraView.bitmapNotifier.a(this, "slotCameraDone");
      this.cameraView.eventNotifier.a(this, "slotCameraCancle");
      Log.d("<<DBG>>", "FrmAnswerSheet onServiceConnected");
   }

   /**
    * Unboxes the value, so a null Integer throws; it is written as a duration into the same text
    * that setAnswerSheet resets to 0.
    */
   public final void showPageNumber(Integer value) {
      TextView textView = this.leftTimeText;
      int seconds = value;
      textView.setText(PacketBuilder.formatDuration(seconds));
   }

   /**
    * Loads a sheet into both halves of the screen and rebuilds the row list from its groups.
    */
   public final void setAnswerSheet(AnswerSheet sheet) {
      this.sheetData = sheet;
      // A null sheet only clears the paper pages; the title, rows and count text are left as they
      // were.
      if (sheet == null) {
         this.paperView.setPages(null, null);
      } else {
         this.titleText.setText(this.sheetData.getSheetName());
         this.leftTimeText.setText(PacketBuilder.formatDuration(0));
         // A sheet with no option pages has nothing to show on the paper, so the list takes the
         // whole splitter.
         if (this.sheetData.getOptionCount() == 0) {
            this.paperView.setPages(null, null);
            this.listScrollView.scrollTo(0, 0);
            this.splitter.showFullScreen(this.listContainer);
         } else {
            this.paperView.setPages(this.sheetData.getOptionNames(), this.sheetData.getQuestions());
            this.paperView.scrollTo(0, 0);
            this.listScrollView.scrollTo(0, 0);
            // The drawing state is reset only on this branch.
            this.handwritingView.resetDrawState();
            this.splitter.showSplit(this.paperView, this.listContainer, 600);
         }

         // Any handwriting or camera mode left from the previous sheet is closed before the rows
         // are rebuilt.
         this.showPaperView();
         this.answerItems.clear();
         this.listLayout.removeAllViews();
         // Same rebuild as rebuildQuestionList; row order follows the group map's iteration order.
         Iterator groupIterator = this.sheetData.getGroups().values().iterator();

         while (groupIterator.hasNext()) {
            QuestionGroup group = (QuestionGroup)groupIterator.next();
            QuestionGroupItem groupItem = new QuestionGroupItem(this.activity, group, this);
            View groupView = groupItem.getRootView();
            this.listLayout.addView(groupView);

            for (int index = 0; index < groupItem.getAnswerItems().size(); index++) {
               ItemHolder holder = groupItem.getAnswerItems().get(index);
               this.answerItems.add(holder);
            }
         }

         // The count text needs the new sheet, so it is updated only after sheetData is set.
         this.updateNoAnswerCount();
      }

   }

   /**
    * Closes the keyboard when the splitter reports focus and the caller did not ask to keep it.
    */
   @Override
   public final void onSnapChanged(boolean hasFocus, boolean keepKeyboard) {
      if (hasFocus && !keepKeyboard) {
         TaskScheduler.hideKeyboard(this.activity);
      }

   }

   /**
    * The popup windows are built after choiceAnswerView and trueFalseView because they wrap
    * those views. The list widgets come from a separate inflated layout that the splitter shows
    * next to the paper.
    */
   @Override
   public final void initData() {
      // An otherwise empty layout that takes focus away from text fields, used by
      // requestFocusLayout.
      this.focusLayout = (LinearLayout)this.rootView.findViewById(R.id.answerSheetJustForGetFocus);
      this.rootView.findViewById(R.id.imgClock);
      this.leftTimeText = (TextView)this.rootView.findViewById(R.id.textLeftTime);
      this.titleText = (TextView)this.rootView.findViewById(R.id.textTitle);
      this.handWritingLayout = (RelativeLayout)this.rootView.findViewById(R.id.handWrittingBtnLayout);
      this.submitButton = (StyleButton)this.rootView.findViewById(R.id.btnSubmit);
      this.confirmButton = (StyleButton)this.rootView.findViewById(R.id.btnHandWrittingConfirm);
      this.cancelButton = (StyleButton)this.rootView.findViewById(R.id.btnHandWrittingCancle);
      this.toolBar = (RelativeLayout)this.rootView.findViewById(R.id.answerSheetToolBar);
      // The list half comes from its own layout, so its buttons and count text are looked up in
      // listContainer, not in rootView.
      this.listContainer = (ViewGroup)this.inflater.inflate(R.layout.frm_answersheet_list_view, null);
      this.listScrollView = (ScrollView)this.listContainer.findViewById(R.id.frm_answersheet_list_scroll_view);
      this.prevButton = (StyleButton)this.listContainer.findViewById(R.id.btnLast);
      this.nextButton = (StyleButton)this.listContainer.findViewById(R.id.btnNext);
      int iconSize = this.activity.getResources().getDimensionPixelSize(R.dimen.dp32);
      AppConfig.setCompoundDrawable(this.activity, this.prevButton, R.drawable.answer_prev_question, 1, iconSize, iconSize);
      AppConfig.setCompoundDrawable(this.activity, this.nextButton, R.drawable.answer_next_question, 1, iconSize, iconSize);
      AppConfig.setCompoundDrawable(this.activity, this.submitButton, R.drawable.button_submit_normal, 1, iconSize, iconSize);
      this.noAnswerText = (TextView)this.listContainer.findViewById(R.id.textNoAnswer);
      this.listLayout = (LinearLayout)this.listContainer.findViewById(R.id.frm_answersheet_list_layout);
      // The paper view is inflated on its own and has no parent until the splitter shows it.
      this.paperView = (QuizPaperView)this.inflater.inflate(R.layout.answersheet_quiz_paper_view, null);
      this.splitter = (AnswerSheetHSplitter)this.rootView.findViewById(R.id.answer_sheet_view);
      this.splitter.setCallback(this);
      this.handwritingView = new AnswerSheetPanel(this.activity, (ViewGroup)this.rootView.findViewById(R.id.answersheet_handwritting_draw_view), this);
      this.cameraView = new HandwritingCameraView(this.activity, (ViewGroup)this.rootView.findViewById(R.id.answersheet_handwritting_camera_view));
      // Built once here and reused for each submit; the negative button has no listener, so it
      // only closes the dialog.
      AlertDialog.Builder builder = ViewHolder.createBuilder(this.activity);
      builder.setTitle(this.resources.getString(R.string.dlg_confirm_submit_title));
      builder.setMessage(this.resources.getString(R.string.dlg_confirm_submit_finished));
      // Submission runs in ConfirmClickListener3, which receives this frame.
      builder.setPositiveButton(this.resources.getString(R.string.btn_submit), new ConfirmClickListener3(this));
      builder.setNegativeButton(this.resources.getString(R.string.btn_cancel), null);
      this.submitDialog = builder.create();
      this.submitDialog.setCancelable(true);
      this.submitDialog.setCanceledOnTouchOutside(true);
      // Both views receive this frame as their callback and must exist before the popups below
      // wrap their root views.
      this.choiceAnswerView = new ChoiceAnswerView(this.activity, this);
      this.trueFalseView = new TrueFalseAnswerView(this.activity, this);
      this.choicePopupWindow = new PopupWindow(this.choiceAnswerView.getRootView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      this.choicePopupWindow.setOutsideTouchable(true);
      this.choicePopupWindow.setBackgroundDrawable(new BitmapDrawable());
      this.choicePopupWindow.setOnDismissListener(new PopupDismissListener(this));
      this.trueFalsePopupWindow = new PopupWindow(this.trueFalseView.getRootView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      this.trueFalsePopupWindow.setOutsideTouchable(true);
      this.trueFalsePopupWindow.setBackgroundDrawable(new BitmapDrawable());
      this.trueFalsePopupWindow.setOnDismissListener(new SecondPopupDismissListener(this));
      // The blank and essay dialogs also receive this frame; resetToPaper later commits and closes
      // them.
      this.blankDialog = new BlankAnswerDialog(this.activity, this);
      this.textPopup = new EssayAnswerDialog(this.activity, this);
   }

   /**
    * Encodes the choice popup's current question rather than looking up number; the number is used
    * only to refresh the row.
    */
   @Override
   public final void onChoiceChanged(int number) {
      ChoiceQuestion question = this.choiceAnswerView.getQuestion();
      ImageBuffer buffer = new ImageBuffer();
      AnswerItem answer = question.getAnswer();
      // A new buffer per change, so the one passed to pairSignal is never reused.
      AnswerSheetCodec.encodeAnswer(buffer, question.getNumber(), answer.asChoice());
      Integer questionNumber = question.getNumber();
      this.pairSignal.a(questionNumber, buffer);
      // The whole sheet is saved after every single answer change, so the file tracks each edit.
      AnswerSheetFiles.saveFile(this.sheetData, AnswerSheetUtil.xmlOptionName);
      this.refreshQuestion(number);
      this.paperView.refreshLayout();
   }

   /**
    * Must follow initData, which creates every button set here; confirmButton gets both a click
    * and a touch listener.
    */
   @Override
   public final void bindEvents() {
      this.submitButton.setOnClickListener(new ShowMenuClickListener(this));
      this.prevButton.setOnClickListener(new ActionClickListener(this));
      this.nextButton.setOnClickListener(new SecondActionClickListener(this));
      this.confirmButton.setOnClickListener(new NavigationClickListener(this));
      this.confirmButton.setOnTouchListener(new TouchHideListener(this));
      this.cancelButton.setOnClickListener(new NavigateClickListener(this));
   }

   /**
    * Same save path as onChoiceChanged for the blank dialog's question, then closes the keyboard
    * its text fields opened.
    */
   @Override
   public final void onBlankAnswersChanged(int number) {
      CompleteQuestion question = this.blankDialog.getQuestion();
      ImageBuffer buffer = new ImageBuffer();
      AnswerItem answer = question.getAnswer();
      AnswerSheetCodec.encodeAnswer(buffer, question.getNumber(), answer.asCompletion());
      Integer questionNumber = question.getNumber();
      this.pairSignal.a(questionNumber, buffer);
      AnswerSheetFiles.saveFile(this.sheetData, AnswerSheetUtil.xmlOptionName);
      this.refreshQuestion(number);
      this.paperView.refreshLayout();
      this.hideKeyboard();
   }

   @Override
   public final void setupWindow() {
   }

   /**
    * Same save path for the essay popup's question, then closes the keyboard.
    */
   @Override
   public final void onEssayAnswerChanged(int number) {
      EssayQuestion question = this.textPopup.getItem();
      ImageBuffer buffer = new ImageBuffer();
      AnswerItem answer = question.getAnswer();
      AnswerSheetCodec.encodeAnswer(buffer, question.getNumber(), answer.asEssay());
      Integer questionNumber = question.getNumber();
      this.pairSignal.a(questionNumber, buffer);
      AnswerSheetFiles.saveFile(this.sheetData, AnswerSheetUtil.xmlOptionName);
      this.refreshQuestion(number);
      this.paperView.refreshLayout();
      this.hideKeyboard();
   }

   /**
    * Posts the restore to rootView so it runs after the current layout pass; it does nothing
    * before attachService, after release, or while sessionData is empty.
    */
   @Override
   public final void refresh() {
      if (this.binder != null && !this.binder.sessionData.isEmpty()) {
         this.rootView.post(new RestoreViewStateTask(this));
      }

   }

   /**
    * Besides the row and layout, reloads the question's image on the paper, which the text-based
    * handlers do not.
    */
   @Override
   public final void onSaved(int number) {
      this.refreshQuestion(number);
      this.paperView.loadQuestionImage(number);
      this.paperView.refreshLayout();
   }

   /**
    * Must run after attachService, since it reads binder directly; binder is null afterwards.
    */
   @Override
   public final void release() {
      if (this.cameraOverlayShown) {
         this.windowManager.removeView(this.floatingButton);
         this.cameraOverlayShown = false;
      }

      // Each call passes only this frame to a signal that attachService gave this frame and a slot
      // name.
      this.paperView.selectionCallback.a(this);
      this.paperView.tapCallback.a(this);
      // In that show state, pending answers are committed and editors closed before the view state
      // is stored.
      if (this.binder.showState == ShowState.TESTING_SHOW_STATE) {
         this.resetToPaper();
      }

      // These keys make sessionData non-empty, which is what refresh checks before posting a
      // restore.
      this.binder.sessionData.put("quizPaperViewScrollX", this.paperView.getScrollX());
      this.binder.sessionData.put("quizPaperViewScrollY", this.paperView.getScrollY());
      this.binder.sessionData.put("quizPaperViewZoom", this.paperView.getZoom());
      this.choiceAnswerView.notifier.a(this);
      this.trueFalseView.callbacks.a(this);
      this.textPopup.notifier.a(this);
      this.blankDialog.notifier.a(this);
      this.handwritingView.saveSignal.a(this);
      this.handwritingView.cameraSignal.a(this);
      this.cameraView.bitmapNotifier.a(this);
      this.cameraView.eventNotifier.a(this);
      this.handwritingView.release();
      // Cleared last, after all uses of the binder above.
      this.binder = null;
   }

   /**
    * Same save path for the true/false view, then closes its popup before refreshing the row.
    */
   @Override
   public final void onAnswerChanged(int number) {
      TrueFalseQuestion question = this.trueFalseView.getAnswer();
      ImageBuffer buffer = new ImageBuffer();
      AnswerItem answer = question.getAnswer();
      AnswerSheetCodec.encodeAnswer(buffer, question.getNumber(), answer.asTrueFalse());
      Integer questionNumber = question.getNumber();
      this.pairSignal.a(questionNumber, buffer);
      AnswerSheetFiles.saveFile(this.sheetData, AnswerSheetUtil.xmlOptionName);
      // The popup closes only after the answer is encoded and saved.
      this.trueFalsePopupWindow.dismiss();
      this.refreshQuestion(number);
      this.paperView.refreshLayout();
   }

   /**
    * The null check exists because submitDialog is built in initData; the panels are hidden
    * without committing answers.
    */
   public final void dismissAll() {
      if (this.submitDialog != null) {
         this.submitDialog.dismiss();
      }

      if (this.cameraOverlayShown) {
         this.windowManager.removeView(this.floatingButton);
         this.cameraOverlayShown = false;
      }

      this.handwritingView.hideAll();
      this.cameraView.hideCameraView();
   }

   /**
    * Moves focus to the hidden layout so text fields lose it.
    */
   public final void requestFocusLayout() {
      this.focusLayout.requestFocus();
   }

   /**
    * Counts questions whose answer is not valid and writes the number into the string resource's
    * format.
    */
   public final void updateNoAnswerCount() {
      String format = this.resources.getString(R.string.IDS_ANSWER_NOANSWERCOUNT);
      Object[] args = new Object[1];
      int count = 0;
      if (this.sheetData != null) {
         for (int index = 0; index < this.sheetData.getQuestions().size(); index++) {
            Question question = this.sheetData.getQuestions().get(index);
            AnswerItem answer = question.getAnswer();
            if (!answer.isValid()) {
               count++;
            }
         }
      }

      // For 10 questions with 3 invalid answers, 3 is the single format argument.
      args[0] = count;
      String text = String.format(format, args);
      this.noAnswerText.setText(text);
   }

   /**
    * Commits pending answers before closing anything: blank and essay text are submitted and the
    * drawing saved, then every popup, dialog and panel is closed.
    */
   public final void resetToPaper() {
      if (this.cameraOverlayShown) {
         this.windowManager.removeView(this.floatingButton);
         this.cameraOverlayShown = false;
      }

      // Submitting comes before dismiss so text typed but not confirmed is not lost.
      this.blankDialog.submitAnswers();
      this.textPopup.submitAnswer();
      this.handwritingView.saveAndNotify();
      this.choicePopupWindow.dismiss();
      this.trueFalsePopupWindow.dismiss();
      this.blankDialog.dismiss();
      this.textPopup.dismiss();
      this.handwritingView.hideAll();
      this.cameraView.hideCameraView();
      // The camera is released as well as hidden, unlike in showPaperView.
      this.cameraView.releaseCamera();
   }

   /**
    * Encodes and saves the handwritten answer; row and paper refresh is left to onSaved.
    */
   @Override
   public final void onFinished() {
      HandWrittenQuestion question = this.handwritingView.getQuizSession();
      ImageBuffer buffer = new ImageBuffer();
      AnswerItem answer = question.getAnswer();
      AnswerSheetCodec.encodeAnswer(buffer, question.getNumber(), answer.asImage());
      Integer questionNumber = question.getNumber();
      this.pairSignal.a(questionNumber, buffer);
      AnswerSheetFiles.saveFile(this.sheetData, AnswerSheetUtil.xmlOptionName);
   }

   /**
    * Uses the list's window token; needs initData to have set listScrollView.
    */
   public final void hideKeyboard() {
      InputMethodManager inputMethodManager = (InputMethodManager)this.activity.getSystemService("input_method");
      IBinder windowToken = this.listScrollView.getWindowToken();
      inputMethodManager.hideSoftInputFromWindow(windowToken, 2);
   }

   /**
    * Same send and save as the answer handlers, for a buffer already built by the list row.
    */
   public final void slotAnswerSheetListSetAnswer(Integer number, ImageBuffer buffer) {
      this.pairSignal.a(number, buffer);
      AnswerSheetFiles.saveFile(this.sheetData, AnswerSheetUtil.xmlOptionName);
   }

   /**
    * Passes the number wrapped in an Object array to indexSignal.
    */
   public final void slotAnswerSheetListSetWorkingQuestion(Integer number) {
      this.indexSignal.a(new Object[]{number});
   }

   public final void slotCameraCancle() {
      this.showHandWriting();
   }

   /**
    * Re-enables both buttons, returns to the drawing canvas, puts the photo on it and finishes the
    * drawing with that bitmap.
    */
   public final void slotCameraDone(Bitmap bitmap) {
      this.confirmButton.setEnabled(true);
      this.cancelButton.setEnabled(true);
      this.showHandWriting();
      this.handwritingView.setCanvasBitmap(bitmap);
      this.handwritingView.slotFinishGraph();
   }

   /**
    * Same steps as showCameraPreview; the panel's camera signal is hooked to this method name in
    * attachService.
    */
   public final void slotCameraShow() {
      this.handWritingLayout.setVisibility(View.VISIBLE);
      if (!this.cameraOverlayShown) {
         this.windowManager.addView(this.floatingButton, this.floatingButtonParams);
         this.cameraOverlayShown = true;
      }

      this.confirmButton.setText(this.resources.getString(R.string.IDS_ANSWERSHEET_TAKE_PICTURE));
      this.cameraView.startCamera();
      this.paperView.setVisibility(View.GONE);
      this.listScrollView.setVisibility(View.GONE);
      this.splitter.setVisibility(View.GONE);
      this.submitButton.setVisibility(View.GONE);
      this.handwritingView.hideAll();
   }

   /**
    * A paper touch takes focus from any text field in the list.
    */
   public final void slotPaperTouch() {
      this.requestFocusLayout();
   }

   /**
    * Passes -1 to indexSignal to mark that no question is open, then returns to paper mode and
    * recounts unanswered questions.
    */
   public final void slotQuestionAnswerDlgClose() {
      this.indexSignal.a(new Object[]{-1});
      this.paperView.invalidate();
      this.showPaperView();
      this.updateNoAnswerCount();
   }

   /**
    * Opens the editor for a question touched on the paper; the style decides whether a popup,
    * dialog or the handwriting canvas opens.
    */
   public final void slotQuestionAnswerDlgShow(int number) {
      Rect toolBarRect = new Rect();
      this.toolBar.getGlobalVisibleRect(toolBarRect);
      // Measured on every call, because the popup y position below depends on it.
      this.toolbarHeight = toolBarRect.height();
      // -1 means the touch was outside every question
      if (-1 == number) {
         this.deselectAll();
      } else {
         Question question = this.findAnswerById(number);
         if (question != null) {
            // With fromPaper true, keyboard focus is not moved, since an editor is about to open.
            this.selectQuestion(number, true);
            this.indexSignal.a(new Object[]{number});
            switch(question.getStyle()) {
            case 0: {
               this.choiceAnswerView.bindQuestion(question.asChoice());
               RectF questionBounds = this.paperView.getQuestionRect(question.getNumber());
               Rect anchor = new Rect((int)questionBounds.left, (int)questionBounds.top, (int)questionBounds.right, (int)questionBounds.bottom);
               // A popup already on screen is not moved, but it is rebound to the new question
               // above.
               if (!this.choicePopupWindow.isShowing()) {
                  int[] location = new int[2];
                  this.rootView.getLocationOnScreen(location);
                  // Example: question rectangle left 100 and bottom 250, root at (0, 50), toolbar
                  // 60 high: x = 98 and y = 50 + 250 + 2 + 60 = 362.
                  int popupX = anchor.left + location[0] - 2;
                  int popupY = location[1] + anchor.bottom + 2 + this.toolbarHeight;
                  this.choicePopupWindow.showAtLocation(this.rootView, Gravity.NO_GRAVITY, popupX, popupY);
               }

               // Rescheduled on each choice touch; when task 0 reaches onValueChanged the choice
               // popup is dismissed.
               this.timer.scheduleTask(0, 10000, false);
               break;
            }
            case 1: {
               this.trueFalseView.setAnswer(question.asTrueFalse());
               RectF questionBounds = this.paperView.getQuestionRect(question.getNumber());
               Rect anchor = new Rect((int)questionBounds.left, (int)questionBounds.top, (int)questionBounds.right, (int)questionBounds.bottom);
               if (!this.trueFalsePopupWindow.isShowing()) {
                  int[] location = new int[2];
                  this.rootView.getLocationOnScreen(location);
                  int popupX = anchor.left + location[0] - 2;
                  int popupY = location[1] + anchor.bottom + 2 + this.toolbarHeight;
                  this.trueFalsePopupWindow.showAtLocation(this.rootView, Gravity.NO_GRAVITY, popupX, popupY);
               }
               break;
            }
            // Blank and essay questions use dialogs instead of popups, so no position is computed.
            case 2:
               this.blankDialog.setQuestion(question.asCompletion());
               this.blankDialog.show();
               break;
            // After the essay popup is shown, control falls through to the shared break.
            case 3:
               this.textPopup.bindItem(question.asShortAnswer());
               this.textPopup.show();
            case 4:
            default:
               break;
            // The canvas size is fixed on the first handwritten question and reused after that.
            case 5:
               if (!this.sizeInitialized) {
                  this.sizeInitialized = true;
                  // Example: toolbar width 1280 gives 1240; screen height 800 and toolbar height
                  // 60 give 740; each is then capped at AnswerSheetUtil's size.
                  int availableWidth = this.toolBar.getWidth() - 40;
                  int availableHeight = this.screenHeight - this.toolBar.getHeight();
                  this.paperWidth = availableWidth;
                  this.paperHeight = availableHeight;
                  if (this.paperWidth > AnswerSheetUtil.getWidth()) {
                     this.paperWidth = AnswerSheetUtil.getWidth();
                  }

                  if (this.paperHeight > AnswerSheetUtil.getHeight()) {
                     this.paperHeight = AnswerSheetUtil.getHeight();
                  }

                  this.cameraView.setCanvasSize(this.paperWidth, this.paperHeight);
                  this.handwritingView.setCanvasSize(this.paperWidth, this.paperHeight);
               }

               // The question is bound before the canvas is shown, so the panel opens on this
               // question's session.
               this.handwritingView.bindSession(question.asHandWritten());
               this.showHandWriting();
            }
         }

      }
   }
}
