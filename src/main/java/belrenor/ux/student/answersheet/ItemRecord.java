/*
 * Pairs one question with a student's answer and its sheet settings. The settings accessors are
 * private, so outside code only sets and reads the question and the answer record.
 */
package belrenor.ux.student.answersheet;

/**
 * 实现学生某个问题实体
 */
final class ItemRecord {
    private Question item;
    private StudentAnswer record;
    private AnswerSheetItem settings;

    ItemRecord() {

    }
    private void setSettings(AnswerSheetItem settings) {
        this.settings = settings;
    }

    private AnswerSheetItem getSettings() {
        return settings;
    }

    /**
     * 获取问题实体
     */
    public final Question getItem() {
        return item;
    }

    public final void setItem(Question item) {
        this.item = item;
    }

    public final void setRecord(StudentAnswer record) {
        this.record = record;
    }

    public final StudentAnswer getRecord() {
        return record;
    }

}
