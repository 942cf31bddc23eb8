/*
 * Bundles a test's info, its answer sheet and the per-student answers into one result; it holds
 * references only and computes nothing apart from toString.
 */
package belrenor.ux.student.answersheet;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class AnswerSheetTestResult {
    private AnswerSheetTestInfo testInfo;
    private AnswerSheet answerSheet;
    private List<StudentAnswer> studentAnswers;

    /**
     * Creates an element named AnswerSheetTest with no attributes or children; filling it is left
     * to the caller.
     */
    private static Element createRootElement(Document doc) {
        return doc.createElement("AnswerSheetTest");
    }

    private static void noOpPlaceholder() {
    }

    private static int getReserved() {
        return 0;
    }

    private static void noOpHook() {
    }

    public final AnswerSheetTestInfo getTestInfo() {
        return this.testInfo;
    }

    public final void setStudentAnswers(List<StudentAnswer> studentAnswers) {
        this.studentAnswers = studentAnswers;
    }

    public final void setAnswerSheet(AnswerSheet answerSheet) {
        this.answerSheet = answerSheet;
    }

    public final void setTestInfo(AnswerSheetTestInfo testInfo) {
        this.testInfo = testInfo;
    }

    public final AnswerSheet getAnswerSheet() {
        return this.answerSheet;
    }

    public final List<StudentAnswer> getStudentAnswers() {
        return this.studentAnswers;
    }

    /**
     * Calls toString on testInfo and answerSheet and walks studentAnswers, so all three must be
     * set beforehand or a NullPointerException results.
     */
    @Override
    public final String toString() {
        String ret = "";
        String ret2 = ret + "{class-AnswerSheetTestResult}";
        String ret3 = ((ret2 + "[Test info]" + this.testInfo.toString()) + "[Answer sheet]" + this.answerSheet.toString()) + "[Student answer info]";
        for (int i = 0; i < this.studentAnswers.size(); i++) {
            ret3 = ret3 + this.studentAnswers.get(i).toString();
        }
        return ret3;
    }
}
