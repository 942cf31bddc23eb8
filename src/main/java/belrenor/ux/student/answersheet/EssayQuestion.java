/*
 * An essay question (style 3) with no data of its own; XML and binary writing come from Question,
 * since it overrides neither toXml nor write.
 */
package belrenor.ux.student.answersheet;

public final class EssayQuestion extends Question {
    public EssayQuestion(int number) {
        super(number);
        this.style = 3;
    }

    @Override // belrenor.ux.student.answersheet.Question
    public final EssayQuestion asShortAnswer() {
        return this;
    }

    @Override
    public final String toString() {
        String ret = "";
        String ret2 = ret + "{class-EssayQuestion}";
        String ret3 = ret2 + "[Question id]" + this.number;
        return ret3 + "[Answer]" + this.answer.toString();
    }
}
