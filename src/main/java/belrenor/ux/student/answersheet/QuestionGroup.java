/*
 * Named list of questions; AnswerSheet.rebuildGroups creates one per distinct remark and fills it
 * in sheet order.
 */
package belrenor.ux.student.answersheet;

import java.util.ArrayList;
import java.util.List;

public final class QuestionGroup {
    String groupName;
    List<Question> questions;

    public QuestionGroup(String name) {
        this.groupName = name;
        this.questions = new ArrayList<>();
    }
}
