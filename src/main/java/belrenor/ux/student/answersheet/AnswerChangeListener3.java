package belrenor.ux.student.answersheet;

/**
 * index is the question's getNumber() value.
 */
public abstract interface AnswerChangeListener3
{
  public abstract void onAnswerChanged(int index);
}
