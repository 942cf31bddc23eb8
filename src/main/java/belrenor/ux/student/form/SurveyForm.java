/*
 * Drives the student survey screen. It shows a question taken from the network service's survey
 * binder, lets the student pick choices, counts down the allowed time and sends the answer, and on
 * refresh it can rebuild all of this from the binder's state. FrameHelper calls the lifecycle
 * hooks, and initViews must inflate rootView before initData looks up the views. Choice state
 * lives in three parallel arrays that buildChoices rebuilds for each question; index i is both the
 * choice position and bit i of the answer. startQuestion, submit and the countdown post their view
 * updates with runOnUiThread, while refresh changes some views directly.
 */
package belrenor.ux.student.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.liba.FrameHelper;
import belrenor.network.ClientStateType;
import belrenor.network.NetworkService;
import belrenor.network.SurveyJNIBinder;
import belrenor.qizfile.Question;
import belrenor.qizfile.QuestionKind;
import belrenor.util.ImageTextButton;
import belrenor.util.InterceptScrollView;
import belrenor.util.StyleButton;

public final class SurveyForm
  extends FrameHelper
{
  ImageView clockImage;
  TextView leftTimeText;
  StyleButton submitButton;
  ImageTextButton questionTitle;
  ImageView questionImage;
  ViewGroup choicesLayout;
  private AlertDialog alertDialog;
  ImageView resultImage;
  /**
   * One correct-answer mark per choice, kept hidden until a wrong final submit or a restored wrong
   * result reveals it.
   */
  ImageView[] choiceMarks;
  /**
   * choiceMarks, choiceButtons and choiceSelected are rebuilt together by buildChoices with equal
   * lengths, and they are null before the first question.
   */
  ImageTextButton[] choiceButtons;
  /**
   * Selection flags that getAnswerBits turns into the answer value sent to the binder.
   */
  boolean[] choiceSelected;
  NetworkService networkService;
  /**
   * Question currently shown; its flags field holds the expected answer that is compared on a
   * final submit.
   */
  Question question;
  /**
   * Timer driving countdownTask. It is replaced on each startQuestion, and it is cancelled and set
   * to null on a final submit or when a restored survey is finished.
   */
  private Timer timer;
  private CountdownTask countdownTask;
  InterceptScrollView scrollView;
  /**
   * elapsedSeconds counts ticks since startQuestion, and totalSeconds is the duration read from
   * SurveyJNIBinder; the remaining time is their difference.
   */
  int elapsedSeconds;
  int totalSeconds;
  /**
   * Confirmation dialog built once in initDialog, shown by the submit button and dismissed on a
   * final submit.
   */
  AlertDialog submitConfirmDialog;
  /**
   * Button currently highlighted in single-select mode, or null when none is.
   * SingleChoiceClickListener uses it to unselect the old choice, and buildChoices resets it.
   */
  ImageTextButton selectedButton = null;
  private String pendingText;
  private String pendingHint;

  public SurveyForm(Activity activity)
  {
    // initDialog runs here, so the confirmation dialog exists before bindEvents wires up the
    // submit button.
    super(activity);
    initDialog();
  }

  static String formatTime(long seconds)
  {
    // Splits the seconds into hours, minutes and seconds. Without hours the result is "mm:ss";
    // otherwise the hour has no padding. For example, 125 gives "02:05" and 3725 gives "1:02:05".
    long secs = seconds % 60L;
    long mins = seconds % 3600L / 60L;
    long hours = seconds / 3600L;
    return hours <= 0L ? String.format("%02d:%02d", new Object[] { Long.valueOf(mins), Long.valueOf(secs) }) : String.format("%d:%02d:%02d", new Object[] { Long.valueOf(hours), Long.valueOf(mins), Long.valueOf(secs) });
  }

  final void buildChoices(String[] choices, boolean single)
  {
    // One listener instance is shared by all buttons; it is single-select when single is true and
    // toggling otherwise.
    Object listener = single ? new SingleChoiceClickListener(this, (byte) 0) : new MultiChoiceClickListener(this, (byte) 0);
    this.choiceMarks = new ImageView[choices.length];
    this.choiceButtons = new ImageTextButton[choices.length];
    this.choiceSelected = new boolean[choices.length];
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(0, this.activity.getResources().getDimensionPixelOffset(R.dimen.dp8), 0, 0);
    // Cleared so that a click never restyles a button left over from the previous question.
    this.selectedButton = null;
    this.choicesLayout.removeAllViews();
    int index = 0;

    for (String choice : choices)
    {
      // Each row is inflated from frm_survey_choice_item. Its imgCorrect mark starts invisible but
      // keeps its space, and btnChoice holds the label in the gray, unselected style.
      LinearLayout layout = (LinearLayout)this.inflater.inflate(R.layout.frm_survey_choice_item, null);
      layout.setLayoutParams(params);
      this.choiceMarks[index] = ((ImageView)layout.findViewById(R.id.imgCorrect));
      this.choiceMarks[index].setVisibility(View.INVISIBLE);
      this.choiceButtons[index] = ((ImageTextButton)layout.findViewById(R.id.btnChoice));
      this.choiceButtons[index].setText(choice);
      this.choiceButtons[index].setOnClickListener((View.OnClickListener)listener);
      this.choiceButtons[index].setBackgroundResId(R.drawable.button_gray_normal);
      this.choiceButtons[index].setPressedResId(R.drawable.button_gray_pressed);
      this.choiceButtons[index].setNormalTextColor(-16777216);
      this.choiceButtons[index].setPressedTextColor(-7829368);
      this.choiceButtons[index].refreshImages();
      this.choiceSelected[index] = false;
      this.choicesLayout.addView(layout);
      ++index;
    }

  }

  private void setupSubmitButton()
  {
    int dimensionPixelSize = this.activity.getResources().getDimensionPixelSize(R.dimen.dp32);
    AppConfig.setCompoundDrawable(this.activity, this.submitButton, R.drawable.button_submit_normal, 1, dimensionPixelSize, dimensionPixelSize);
  }

  private void showConfirmDialog()
  {
    this.submitConfirmDialog.show();
  }

  private void performSubmit()
  {
    Log.d("belrenor", "FrmSurvey, peformSubmit()");
    this.submit(false);
  }

  // True/false questions give 0 (true), 1 (false) or 2 (nothing chosen); choice questions give one bit per selected choice.
  final int getAnswerBits()
  {
    int nAnswer = 0;
    if (this.question.type == QuestionKind.QUESTION_FALSE) {
      // choiceSelected[0] is checked first, so the default 0 stands whenever the first button is
      // selected.
      if (!this.choiceSelected[0]) {
        if (this.choiceSelected[1]) nAnswer = 1;
        else nAnswer = 2;
      }
    } else if (this.question.type == QuestionKind.QUESTION_SINGLECHOICE) {
      // Only the first selected index counts, so a selection at index 2 yields 4. The loop stops
      // at choiceCount, which must not exceed the length of choiceSelected.
      for (int i = 0; i < this.question.choiceCount; i++) {
        if (this.choiceSelected[i] != false) {
          nAnswer = 1 << i;
          return nAnswer;
        }
      }
    } else if (this.question.type == QuestionKind.QUESTION_MULTIPYCHOICE) {
      nAnswer = 0;

      // Selections at indexes 1 and 3 give 2 | 8 = 10.
      for (int i = 0; i < this.question.choiceCount; i++) {
        if (this.choiceSelected[i] != false) {
          nAnswer = nAnswer | 1 << i;
        }
      }
    }

    return nAnswer;
  }

  private static void emptyHook()
  {
  }

  @Override
  public final void initViews()
  {
    this.rootView = ((ViewGroup)this.inflater.inflate(R.layout.frm_survey, null));
  }

  @Override
  public final void attachService(Service service)
  {
    this.networkService = ((NetworkService)service);
  }

  public final void startQuestion(Question q)
  {
    // A null question is ignored and the current question and timer are left untouched.
    if (q != null) {
      this.question = q;
      // The question UI is posted first; the countdown then restarts from zero with the duration
      // read from SurveyJNIBinder.
      this.activity.runOnUiThread(new ShowQuestionRunnable(this));
      this.elapsedSeconds = 0;
      this.networkService.getSurveyBinder();
      this.totalSeconds = SurveyJNIBinder.getDuration();
      // Any earlier timer is cancelled, so only one countdown updates the time text.
      if (this.timer != null) {
        this.timer.cancel();
        this.countdownTask = null;
        this.timer = null;
      }

      this.timer = new Timer();
      this.countdownTask = new CountdownTask(this, (byte) 0);
      // The first tick runs at once and then every 1000 ms, so the remaining time appears
      // immediately.
      this.timer.schedule(this.countdownTask, 0L, 1000L);
    }
  }

  public final void submit(boolean finalSubmit)
  {
    this.networkService.getSurveyBinder();
    int state = SurveyJNIBinder.getState();
    this.networkService.getSurveyBinder();
    // The answer is sent only while the binder state is 5, but the choices are disabled either
    // way.
    if (state == 5) {
      int answer = this.getAnswerBits();
      this.networkService.getSurveyBinder();
      SurveyJNIBinder.sendAnswer(answer);
    }

    this.activity.runOnUiThread(new DisableChoicesRunnable(this));
    // A final submit also closes the confirmation dialog, stops the countdown, hides the clock
    // and, unless the survey is a vote, shows the result.
    if (finalSubmit) {
      this.submitConfirmDialog.dismiss();
      if (this.timer != null) {
        this.timer.cancel();
        this.countdownTask = null;
        this.timer = null;
      }

      this.activity.runOnUiThread(new HideClockRunnable(this));
      this.networkService.getSurveyBinder();
      if (!SurveyJNIBinder.isVote()) {
        int answer = this.getAnswerBits();
        int expected = this.question.flags;
        this.activity.runOnUiThread(new ShowSubmitResultRunnable(this, answer, expected));
        // Marks appear only for a wrong answer. For choice questions, each set bit of expected
        // marks its choice, so expected 6 marks choices 1 and 2.
        if (answer != expected) {
          if (this.question.type == QuestionKind.QUESTION_FALSE) {
            this.activity.runOnUiThread(new ShowFalseMarkRunnable(this, expected));
          } else {
            for (int i = 0; i < 8; ++i) {
              if ((expected & 1 << i) != 0) {
                this.activity.runOnUiThread(new ShowMarkRunnable(this, i));
              }
            }
          }
        }
      }
    }

  }

  @Override
  public final void initData()
  {
    // rootView must already have been inflated by initViews, or these lookups have nothing to
    // search.
    this.clockImage = ((ImageView)this.rootView.findViewById(R.id.imgClock));
    this.leftTimeText = ((TextView)this.rootView.findViewById(R.id.textLeftTime));
    this.submitButton = ((StyleButton)this.rootView.findViewById(R.id.btnSubmit));
    int drawbleSize = this.activity.getResources().getDimensionPixelSize(R.dimen.dp32);
    // The submit icon is sized to dp32 in both directions.
    AppConfig.setCompoundDrawable(this.activity, this.submitButton, R.drawable.button_submit_normal, 1, drawbleSize, drawbleSize);

    this.questionTitle = ((ImageTextButton)this.rootView.findViewById(R.id.textSurvey));
    this.questionImage = ((ImageView)this.rootView.findViewById(R.id.imageQuestion));
    this.choicesLayout = ((ViewGroup)this.rootView.findViewById(R.id.layoutChoices));
    this.scrollView = ((InterceptScrollView)this.rootView.findViewById(R.id.scrollView));
    this.resultImage = ((ImageView)this.rootView.findViewById(R.id.imgResult));
  }

  @Override
  public final void bindEvents()
  {
    // Tapping submit opens the confirmation dialog rather than submitting directly, and touches in
    // the scroll area fade the result badge.
    this.submitButton.setOnClickListener(new SubmitClickListener3(this));
    this.scrollView.setTouchListener(new ScrollTouchListener(this));
    this.questionImage.setOnClickListener(new ImageClickListener(this));
  }

  @Override
  public final void setupWindow()
  {
    this.resources.getString(R.string.frm_quiz_true);
    this.resources.getString(R.string.frm_quiz_false);
  }

  @Override
  public final void refresh()
  {
    Log.d("belrenor", "FrmSurvey, restoreUi()");
    // The screen is rebuilt only while connected and while the service reports InSurvery after
    // login.
    if (this.networkService.isConnected() && this.networkService.getStatusAfterLogin().compareTo(ClientStateType.InSurvery) == 0) {
      this.networkService.getSurveyBinder();
      int state = SurveyJNIBinder.getState();
      this.networkService.getSurveyBinder();
      if (state == 5) {
        // The stored answer is read first, because ShowQuestionRunnable sets the binder answer to
        // 2 or 0. It is written back after startQuestion, and RestoreAnswerRunnable, posted after
        // the question UI, re-highlights the buttons.
        int answer = this.networkService.getSurveyBinder().getAnswer();
        this.startQuestion(this.networkService.getSurveyBinder().getSurvey());
        this.networkService.getSurveyBinder().setAnswer(answer);
        this.activity.runOnUiThread(new RestoreAnswerRunnable(this, answer));
      } else {
        this.networkService.getSurveyBinder();
        state = SurveyJNIBinder.getState();
        this.networkService.getSurveyBinder();
        if (state == 10) {
          // In state 10 the views are set up directly here, mirroring ShowQuestionRunnable, but no
          // countdown starts and the stored answer is applied without calling setAnswer.
          this.question = this.networkService.getSurveyBinder().getSurvey();
          if (this.question != null) {
            this.clockImage.setVisibility(View.VISIBLE);
            this.leftTimeText.setVisibility(View.VISIBLE);
            this.submitButton.setVisibility(View.VISIBLE);
            this.submitButton.refreshDrawableState();
            this.scrollView.setVisibility(View.VISIBLE);
            this.resultImage.setVisibility(View.GONE);
            this.questionTitle.setText(this.question.stem);
            int answer = this.networkService.getSurveyBinder().getAnswer();
            if (this.question.type == QuestionKind.QUESTION_FALSE) {
              String[] choices = new String[]{this.resources.getString(R.string.frm_quiz_true), this.resources.getString(R.string.frm_quiz_false)};
              this.buildChoices(choices, true);
              // True/false answers are values: 0 or 1 selects a button, and any other value leaves
              // both gray.
              if (answer == 0) {
                this.choiceButtons[0].setBackgroundResId(R.drawable.button_orange_normal);
                this.choiceButtons[0].setPressedResId(R.drawable.button_orange_pressed);
                this.choiceButtons[0].setNormalTextColor(-1);
                this.choiceButtons[0].setPressedTextColor(-7829368);
                this.choiceButtons[0].refreshImages();
                this.choiceSelected[0] = true;
              } else if (answer == 1) {
                this.choiceButtons[1].setBackgroundResId(R.drawable.button_orange_normal);
                this.choiceButtons[1].setPressedResId(R.drawable.button_orange_pressed);
                this.choiceButtons[1].setNormalTextColor(-1);
                this.choiceButtons[1].setPressedTextColor(-7829368);
                this.choiceButtons[1].refreshImages();
                this.choiceSelected[1] = true;
              }
            } else {
              String[] labels = this.resources.getStringArray(R.array.switch_choice_abc);
              String[] choices = new String[this.question.choiceCount];

              for(int i = 0; i < this.question.choiceCount; ++i) {
                choices[i] = labels[i] + ". " + this.question.choices[i].text;
              }

              this.buildChoices(choices, this.question.type == QuestionKind.QUESTION_SINGLECHOICE);

              // Each set bit of the answer highlights its button, as in RestoreAnswerRunnable, so
              // every set bit needs a button.
              for(int i = 0; i < 8; ++i) {
                if ((1 << i & answer) != 0) {
                  this.choiceButtons[i].setBackgroundResId(R.drawable.button_orange_normal);
                  this.choiceButtons[i].setPressedResId(R.drawable.button_orange_pressed);
                  this.choiceButtons[i].setNormalTextColor(-1);
                  this.choiceButtons[i].setPressedTextColor(-7829368);
                  this.choiceButtons[i].refreshImages();
                  this.choiceSelected[i] = true;
                }
              }
            }

            // A finished survey is shown locked: the submit button is hidden, every choice is
            // disabled, any timer is stopped and the clock is hidden.
            if (this.networkService.getSurveyBinder().isFinished()) {
              this.submitButton.setVisibility(View.INVISIBLE);
              ImageTextButton[] buttons = this.choiceButtons;

              for (ImageTextButton button : buttons) {
                button.setEnabled(false);
              }

              if (this.timer != null) {
                this.timer.cancel();
                this.countdownTask = null;
                this.timer = null;
              }

              this.activity.runOnUiThread(new HideTimerRunnable(this));
              this.networkService.getSurveyBinder();
              // For non-vote surveys the stored answer is compared exactly with question.flags,
              // and on a mismatch the correct choices get marks, as in submit.
              if (!SurveyJNIBinder.isVote()) {
                int expected = this.question.flags;
                this.activity.runOnUiThread(new ShowRestoredResultRunnable(this, answer, expected));
                if (answer != expected) {
                  if (this.question.type == QuestionKind.QUESTION_FALSE) {
                    this.activity.runOnUiThread(new ShowRestoredFalseMarkRunnable(this, expected));
                  } else {
                    for(int i = 0; i < 8; ++i) {
                      if ((expected & 1 << i) != 0) {
                        this.activity.runOnUiThread(new ShowRestoredMarkRunnable(this, i));
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

  }

  @Override
  public final void release()
  {
    // After this the form no longer holds the service, so methods that use networkService must not
    // run until attachService is called again.
    this.networkService = null;
  }

  public final void initDialog()
  {
    // The positive button leads to slotDlgConfirmSubmitBtnOk. The negative button has no listener,
    // so it only closes the dialog. The screen is then reset to its empty state on the UI thread.
    AlertDialog.Builder builder1 = ViewHolder.createBuilder(this.activity);
    builder1.setIcon(R.drawable.icon_alert);
    builder1.setTitle(this.resources.getString(R.string.dlg_confirm_submit_title));
    builder1.setMessage(this.resources.getString(R.string.dlg_confirm_submit_finished));
    builder1.setPositiveButton(this.resources.getString(R.string.btn_submit), new SubmitDialogClickListener(this));
    builder1.setNegativeButton(this.resources.getString(R.string.btn_cancel), null);
    this.submitConfirmDialog = builder1.create();
    this.activity.runOnUiThread(new ResetUiRunnable(this));
  }

  public final void slotDlgConfirmSubmitBtnOk()
  {
    Log.d("belrenor", "FrmSurvey, peformSubmit()");
    // submit(false) sends the answer when the binder state is 5 and disables the choices;
    // dismissing the dialog, stopping the timer and showing the result are left to submit(true).
    this.submit(false);
  }
}
