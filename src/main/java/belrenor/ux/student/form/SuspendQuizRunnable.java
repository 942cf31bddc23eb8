/*
 * Hides the exam area and sets the title to the suspend message. It must run on the UI thread.
 */
package belrenor.ux.student.form;

import belrenor.classroom.client.R;

final class SuspendQuizRunnable implements Runnable {
    private QuizFrame owner;

    SuspendQuizRunnable(QuizFrame ref) {
        this.owner = ref;
    }

    @Override
    public final void run() {
        owner.setExamVisible(false);
        owner.titleView.setText(R.string.frm_quiz_suspend);
    }
}
