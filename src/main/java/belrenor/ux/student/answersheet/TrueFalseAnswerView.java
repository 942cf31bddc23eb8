/*
 * Builds a true/false answer dialog with two rows of two image buttons, one row for the student
 * and one for the teacher. initData inflates the layout and fills the button lists, so it must run
 * before setAnswer or setAnswerWithScore. In editable mode the question's own answer drives the
 * student row, TrueFalseClickListener writes taps back into it, and submitAnswer reports the
 * change. In read-only mode the question's answer drives the teacher row, the optional score
 * record drives the student row, and the teacher row shows only when the two differ.
 */
package belrenor.ux.student.answersheet;

import android.app.Activity;
import android.app.Service;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.util.NoTextImageBtn;

public final class TrueFalseAnswerView extends FrameHelper
{
  /**
   * submitAnswer passes an empty argument array to its a method after any change report.
   */
  public final belrenor.liba.Signal callbacks = new belrenor.liba.Signal(new Class[0]);
  /**
   * Receives the question number from TrueFalseClickListener on every tap and from submitAnswer.
   */
  AnswerChangeListener3 listener;
  List<NoTextImageBtn> studentButtons;
  /**
   * Set true by TrueFalseClickListener; nothing in this class clears it, so every later
   * submitAnswer reports again.
   */
  boolean answerChanged = false;
  /**
   * In editable mode its answer is the student's choice; in read-only mode it drives the teacher
   * buttons.
   */
  TrueFalseQuestion answer;
  /**
   * Student record for read-only mode, set only through setAnswerWithScore; null leaves the
   * student buttons unchecked.
   */
  private StudentAnswer scoreRecord;
  /**
   * True only when built by the editable public constructor; it decides whether the student row is
   * visible.
   */
  private boolean editable;
  private boolean readOnly;
  private TextView questionNumberView;
  /**
   * One listener instance shared by both student buttons; it tells them apart by their Integer
   * tags.
   */
  private View.OnClickListener clickListener = new TrueFalseClickListener(this);
  private LinearLayout studentLayout;
  private LinearLayout teacherLayout;
  private Drawable wrongDrawable;
  private Drawable correctDrawable;
  private TextView teacherDescView;
  private TextView studentDescView;
  /**
   * Index 0 holds the button found by the _btn_correct id and index 1 the _btn_wrong one;
   * studentButtons uses the same order.
   */
  private List<NoTextImageBtn> teacherButtons;

  /**
   * Keeps the given parent group but sets no editable value, so a dialog built here hides the
   * student row.
   */
  private TrueFalseAnswerView(Activity activity, ViewGroup group, AnswerChangeListener3 listener, boolean readOnly)
  {
    super(activity, group);
    this.readOnly = readOnly;
    this.listener = listener;
  }

  public TrueFalseAnswerView(Activity activity, AnswerChangeListener3 listener)
  {
    super(activity);
    this.readOnly = false;
    this.editable = (!this.readOnly);
    this.listener = listener;
  }

  // The flag is ignored: this constructor always builds a read-only dialog.
  public TrueFalseAnswerView(Activity activity, AnswerChangeListener3 listener, boolean readOnlyFlag)
  {
    super(activity);
    this.readOnly = true;
    this.editable = (!this.readOnly);
    this.listener = listener;
  }

  /**
   * Re-applies the checks, click wiring and checked images from the current answer and record, the
   * same steps setAnswer runs, but it neither resets the plain images nor changes visibility, so
   * an unchecked button keeps whatever image it had.
   */
  private void refreshButtons()
  {
    TrueFalseAnswer studentAnswer;
    if (!this.readOnly)
    {
      studentAnswer = this.answer.getAnswer().asTrueFalse();
    }
    else
    {
      if (this.scoreRecord != null)
        studentAnswer = this.scoreRecord.getAnswer().asTrueFalse();
      else
        studentAnswer = null;
      // Value 0 checks the first teacher button, 1 the second, and any other value, such as 2,
      // neither.
      int teacherValue = this.answer.getAnswer().asTrueFalse().getAnswer();
      if (teacherValue == 0)
      {
        (this.teacherButtons.get(0)).setChecked(true);
        (this.teacherButtons.get(1)).setChecked(false);
      }
      else if (1 == teacherValue)
      {
        (this.teacherButtons.get(0)).setChecked(false);
        (this.teacherButtons.get(1)).setChecked(true);
      }
      else
      {
        (this.teacherButtons.get(0)).setChecked(false);
        (this.teacherButtons.get(1)).setChecked(false);
      }
    }
    int studentValue;
    // A missing record in read-only mode clears both student buttons.
    if (studentAnswer != null)
    {
      studentValue = studentAnswer.getAnswer();
      if (studentValue == 0)
      {
        (this.studentButtons.get(0)).setChecked(true);
        (this.studentButtons.get(1)).setChecked(false);
      }
      else if (1 == studentValue)
      {
        (this.studentButtons.get(0)).setChecked(false);
        (this.studentButtons.get(1)).setChecked(true);
      }
      else
      {
        (this.studentButtons.get(0)).setChecked(false);
        (this.studentButtons.get(1)).setChecked(false);
      }
    }
    else
    {
      (this.studentButtons.get(0)).setChecked(false);
      (this.studentButtons.get(1)).setChecked(false);
    }
    // Tags 0 and 1 are what TrueFalseClickListener reads to choose the answer value.
    if (!this.readOnly)
    {
      (this.studentButtons.get(0)).setOnClickListener(this.clickListener);
      (this.studentButtons.get(1)).setOnClickListener(this.clickListener);
      (this.studentButtons.get(0)).setTag(Integer.valueOf(0));
      (this.studentButtons.get(1)).setTag(Integer.valueOf(1));
    }
    // Only checked buttons get the checked images here; the plain images are set only in
    // setAnswer.
    if ((this.teacherButtons.get(0)).isChecked())
      (this.teacherButtons.get(0)).setImageDrawable(this.activity.getResources().getDrawable(R.drawable.rightsymbol_checked));
    if ((this.teacherButtons.get(1)).isChecked())
      (this.teacherButtons.get(1)).setImageDrawable(this.activity.getResources().getDrawable(R.drawable.errosymbol_checked));
    if ((this.studentButtons.get(0)).isChecked())
      (this.studentButtons.get(0)).setImageDrawable(this.activity.getResources().getDrawable(R.drawable.rightsymbol_checked));
    if ((this.studentButtons.get(1)).isChecked())
      (this.studentButtons.get(1)).setImageDrawable(this.activity.getResources().getDrawable(R.drawable.errosymbol_checked));
  }

  private boolean isAnswerChanged()
  {
    return this.answerChanged;
  }

  @Override
  public final void initViews()
  {
  }

  @Override
  public final void attachService(Service service)
  {
  }

  /**
   * Creates the button lists and finds every view, so calling setAnswer before this dereferences
   * null lists.
   */
  @Override
  public final void initData()
  {
    this.studentButtons = new ArrayList<>();
    this.teacherButtons = new ArrayList<>();
    this.rootView = ((ViewGroup)this.inflater.inflate(R.layout.dlg_answer_truefalse_answer, null));
    this.studentLayout = ((LinearLayout)this.rootView.findViewById(R.id.answersheet_dlg_truefalse_answer_studentAnswer_layout));
    this.questionNumberView = ((TextView)this.rootView.findViewById(R.id.answersheet_dlg_truefalse_answer_questionNumber));
    this.studentButtons.clear();
    this.studentButtons.add((NoTextImageBtn)this.rootView.findViewById(R.id.answersheet_dlg_truefalse_answer_btn_correct));
    this.studentButtons.add((NoTextImageBtn)this.rootView.findViewById(R.id.answersheet_dlg_truefalse_answer_btn_wrong));
    this.teacherButtons.clear();
    this.teacherButtons.add((NoTextImageBtn)this.rootView.findViewById(R.id.answersheet_dlg_truefalse_teacher_answer_btn_correct));
    this.teacherButtons.add((NoTextImageBtn)this.rootView.findViewById(R.id.answersheet_dlg_truefalse_teacher_answer_btn_wrong));
    this.teacherLayout = ((LinearLayout)this.rootView.findViewById(R.id.answersheet_dlg_truefalse_answer_teacherAnswer_layout));
    this.teacherDescView = ((TextView)this.rootView.findViewById(R.id.answersheet_dlg_truefalse_answer_teacherAnswerDesc));
    this.studentDescView = ((TextView)this.rootView.findViewById(R.id.answersheet_dlg_truefalse_answer_studentAnswerDesc));
    this.teacherDescView.setText(this.activity.getString(R.string.IDS_ANSWERSHEET_TEACHER_ANSWER));
  }

  @Override
  public final void bindEvents()
  {
  }

  @Override
  public final void setupWindow()
  {
  }

  @Override
  public final void refresh()
  {
  }

  @Override
  public final void release()
  {
  }

  /**
   * Returns false when the question has no answer or its value is 2, or when the score record's
   * answer equals it; otherwise it returns true. Example: answer 1 with a record holding 0, or
   * with no record, gives true. setAnswer uses the same test to show the teacher row in read-only
   * mode.
   */
  public final boolean isAnswerDifferent()
  {
    boolean different = true;
    if ((this.answer.getAnswer() == null) || (this.answer.getAnswer().asTrueFalse().getAnswer() == 2))
      different = false;
    else if ((this.scoreRecord != null) && (this.scoreRecord.getAnswer().asTrueFalse().equals(this.answer.getAnswer().asTrueFalse())))
      different = false;
    return different;
  }

  public final TrueFalseQuestion getAnswer()
  {
    return this.answer;
  }

  /**
   * Resets all four buttons to plain images, sets the checks from the answers, swaps checked
   * buttons to checked images, then sets visibility. It needs initData first, and in read-only
   * mode the record must already be stored, because it is read here.
   */
  public final void setAnswer(TrueFalseQuestion answer)
  {
    this.answer = answer;
    // Resetting first stops a checked image from a previous question staying on a button that is
    // now unchecked.
    this.teacherButtons.get(0).setImageDrawable(this.activity.getResources().getDrawable(R.drawable.rightsymbol));
    this.studentButtons.get(0).setImageDrawable(this.activity.getResources().getDrawable(R.drawable.rightsymbol));
    this.teacherButtons.get(1).setImageDrawable(this.activity.getResources().getDrawable(R.drawable.errosymbol));
    this.studentButtons.get(1).setImageDrawable(this.activity.getResources().getDrawable(R.drawable.errosymbol));
    TrueFalseAnswer studentAnswer;
    if (!this.readOnly)
    {
      studentAnswer = this.answer.getAnswer().asTrueFalse();
    }
    else
    {
      if (this.scoreRecord != null)
        studentAnswer = this.scoreRecord.getAnswer().asTrueFalse();
      else
        studentAnswer = null;
      int teacherValue = this.answer.getAnswer().asTrueFalse().getAnswer();
      if (teacherValue == 0)
      {
        (this.teacherButtons.get(0)).setChecked(true);
        (this.teacherButtons.get(1)).setChecked(false);
      }
      else if (1 == teacherValue)
      {
        (this.teacherButtons.get(0)).setChecked(false);
        (this.teacherButtons.get(1)).setChecked(true);
      }
      else
      {
        (this.teacherButtons.get(0)).setChecked(false);
        (this.teacherButtons.get(1)).setChecked(false);
      }
    }
    int studentValue;
    if (studentAnswer != null)
    {
      studentValue = studentAnswer.getAnswer();
      if (studentValue == 0)
      {
        (this.studentButtons.get(0)).setChecked(true);
        (this.studentButtons.get(1)).setChecked(false);
      }
      else if (1 == studentValue)
      {
        (this.studentButtons.get(0)).setChecked(false);
        (this.studentButtons.get(1)).setChecked(true);
      }
      else
      {
        (this.studentButtons.get(0)).setChecked(false);
        (this.studentButtons.get(1)).setChecked(false);
      }
    }
    else
    {
      (this.studentButtons.get(0)).setChecked(false);
      (this.studentButtons.get(1)).setChecked(false);
    }
    if (!this.readOnly)
    {
      (this.studentButtons.get(0)).setOnClickListener(this.clickListener);
      (this.studentButtons.get(1)).setOnClickListener(this.clickListener);
      (this.studentButtons.get(0)).setTag(Integer.valueOf(0));
      (this.studentButtons.get(1)).setTag(Integer.valueOf(1));
    }
    if ((this.teacherButtons.get(0)).isChecked())
      (this.teacherButtons.get(0)).setImageDrawable(this.activity.getResources().getDrawable(R.drawable.rightsymbol_checked));
    if ((this.teacherButtons.get(1)).isChecked())
      (this.teacherButtons.get(1)).setImageDrawable(this.activity.getResources().getDrawable(R.drawable.errosymbol_checked));
    if ((this.studentButtons.get(0)).isChecked())
      (this.studentButtons.get(0)).setImageDrawable(this.activity.getResources().getDrawable(R.drawable.rightsymbol_checked));
    if ((this.studentButtons.get(1)).isChecked())
      (this.studentButtons.get(1)).setImageDrawable(this.activity.getResources().getDrawable(R.drawable.errosymbol_checked));
    // Read-only dialogs are not editable, so only the teacher side can show.
    if (this.editable)
      this.studentLayout.setVisibility(View.VISIBLE);
    else
      this.studentLayout.setVisibility(View.GONE);
    // Read-only: the labels are hidden, and the teacher row appears only when the student's answer
    // differs, for example teacher 1 and student 0.
    if (this.readOnly)
    {
      this.questionNumberView.setVisibility(View.GONE);
      this.teacherDescView.setVisibility(View.GONE);
      this.studentDescView.setVisibility(View.GONE);

      if ((this.answer.getAnswer() == null)|| (this.answer.getAnswer().asTrueFalse().getAnswer() == 2)||((this.scoreRecord != null) && (this.scoreRecord.getAnswer().asTrueFalse().equals(this.answer.getAnswer().asTrueFalse()))))
        this.teacherLayout.setVisibility(View.GONE);
      else
        this.teacherLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      // Editable: the number text is still set, so question 3 becomes "3.", though that label
      // stays hidden along with the teacher row.
      this.questionNumberView.setVisibility(View.GONE);
      this.studentDescView.setVisibility(View.GONE);
      this.teacherDescView.setVisibility(View.GONE);
      this.questionNumberView.setText(answer.getNumber() + ".");
      this.teacherLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Stores the record before setAnswer runs, since setAnswer reads it to check the student buttons
   * and decide the teacher row.
   */
  public final void setAnswerWithScore(TrueFalseQuestion question, StudentAnswer scoreRecord)
  {
    this.scoreRecord = scoreRecord;
    this.setAnswer(question);
  }

  /**
   * Does nothing in read-only mode or without a listener. Otherwise it reports the question number
   * only if a tap changed the answer, then calls callbacks.a with no arguments whether or not it
   * changed.
   */
  public final void submitAnswer()
  {
    if ((!this.readOnly) && (this.listener != null))
    {
      if (this.answerChanged)
        this.listener.onAnswerChanged(this.answer.getNumber());
      this.callbacks.a(new Object[0]);
    }
  }
}
