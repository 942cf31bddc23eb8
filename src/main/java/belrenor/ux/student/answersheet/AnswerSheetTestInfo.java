/*
 * Holds descriptive data for one test sitting: test and sheet names, class model, time strings,
 * counts, sheet id and a vector of per-student BlankAnswer entries. The only derived value is
 * studentCount, which setAnswers takes from the vector's size; every other setter just stores its
 * argument.
 */
package belrenor.ux.student.answersheet;

import java.util.Vector;

public final class AnswerSheetTestInfo {
    private String testName;
    private String sheetName;
    private String classModel;
    private String testTime;
    private String costTime;
    private Vector<BlankAnswer> answers;
    private int studentCount;
    private int questionCount;
    private int sheetId;
    private int pageCount;

    private void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    private void setCostTime(String costTime) {
        this.costTime = costTime;
    }

    private String getSheetName() {
        return this.sheetName;
    }

    private int getReserved() {
        return 0;
    }

    private String getCostTime() {
        return this.costTime;
    }

    private int getStudentCount() {
        return this.studentCount;
    }

    private int getQuestionCount() {
        return this.questionCount;
    }

    private static void resetDefaults() {
    }

    final Vector<BlankAnswer> getAnswers() {
        return this.answers;
    }

    public final void setSheetId(int sheetId) {
        this.sheetId = sheetId;
    }

    public final void setTestName(String testName) {
        this.testName = testName;
    }

    /**
     * studentCount is taken from the vector's size at this call, so entries added to the vector
     * afterwards are not counted; a null vector throws NullPointerException here.
     */
    final void setAnswers(Vector<BlankAnswer> answers) {
        this.answers = answers;
        this.studentCount = this.answers.size();
    }

    public final String getTestName() {
        return this.testName;
    }

    public final void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public final void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    public final String getClassModel() {
        return this.classModel;
    }

    public final void setClassModel(String classModel) {
        this.classModel = classModel;
    }

    public final String getTestTime() {
        return this.testTime;
    }

    public final void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public final int getSheetId() {
        return this.sheetId;
    }

    /**
     * Includes sheet name, class model, both time strings and both counts, but leaves out
     * testName, sheetId, pageCount and the answer vector.
     */
    @Override
    public final String toString() {
        String ret2 = ("" + "{class-AnswerSheetTestInfo}") + "[Answer sheet name]" + this.sheetName;
        return ret2 + "[class model]" + this.classModel + "[test time]" + this.testTime + "[cost time]" + this.costTime + "[student count]" + this.studentCount + "[question count]" + this.questionCount;
    }
}
