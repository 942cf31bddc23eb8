/*
 * Question whose constructor sets style 1, the style the codec maps to TrueFalseAnswer when
 * decoding answers.
 */
package belrenor.ux.student.answersheet;

public final class TrueFalseQuestion extends Question {
    public TrueFalseQuestion(int nQuesId) {
        super(nQuesId);
        style = 1;
    }

    @Override
    public final TrueFalseQuestion asTrueFalse() {
        return this;
    }

    @Override
    public final String toString() {
        return "{class-TrueFalseQuestion}[Question id]" + number + "[Answer]" + answer.toString();
    }
}
