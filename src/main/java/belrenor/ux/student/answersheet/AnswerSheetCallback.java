package belrenor.ux.student.answersheet;

/**
 * onSaved comes before the PNG is written, and onFinished after it. Neither is called when the
 * canvas was not touched.
 */
public interface AnswerSheetCallback {
    /**
     * 通知调用者该题已保存作答
     * @param questionIndex 保存的题目下标
     */
    public void onSaved(int questionIndex);

    /**
     * 通知调用者该题已完成作答
     */
    public void onFinished();
}
