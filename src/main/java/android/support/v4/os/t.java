package android.support.v4.os;

import java.util.ArrayList;
import java.util.List;

import belrenor.ux.student.answersheet.Question;

/**
 * A question group of the answer sheet (AnswerSheet.getGroups, QuestionGroupItem): a is its title,
 * b its questions in list order.
 */
public final class t {
    public final String a;
    public final List<Question> b = new ArrayList<>();

    public t(String a) {
        this.a = a;
    }
}
