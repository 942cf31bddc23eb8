/*
 * Shows the exam area again and restores the title to quizName.
 */
package belrenor.ux.student.form;

final class ResumeQuizRunnable implements Runnable {
    private QuizFrame owner;

    ResumeQuizRunnable(QuizFrame ref) {
        this.owner = ref;
    }

    @Override
    public final void run() {
        owner.setExamVisible(true);
        owner.titleView.setText(owner.quizName);
    }
}
