/*
 * Question of style 5 whose asHandWritten() returns itself, so code holding a Question reaches it
 * without a cast.
 */
package belrenor.ux.student.answersheet;

public final class HandWrittenQuestion extends Question {
	public HandWrittenQuestion(int number) {
		super(number);
		style = 5;
	}

	@Override
	public final HandWrittenQuestion asHandWritten() {
		return this;
	}

	@Override
	public final String toString() {
		return "{class-HandWrittingQuestion}[Question id]" + number + "[Answer]" + answer.toString();
	}
}
