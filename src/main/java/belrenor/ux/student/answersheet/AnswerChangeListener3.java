package belrenor.ux.student.answersheet;

/**
 * index is the question's getIndex() value.
 */
public abstract interface AnswerChangeListener3
{
  public abstract void onAnswerChanged(int index);
}
