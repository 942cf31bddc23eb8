/*
 * Reports quiz progress to the binder: questionCount, the size of answeredItems, and 0. Nothing is
 * sent when no binder is set.
 */
package belrenor.ux.student.form;

final class NotifyQuizRunnable implements Runnable {
    private QuizFrame owner;

    NotifyQuizRunnable(QuizFrame ref) {
        this.owner = ref;
    }

    @Override
    public final void run() {
        if (owner.mRefQuizClientJNIBinder != null) {
            owner.mRefQuizClientJNIBinder.reportProgress(owner.questionCount, owner.answeredItems.size(), 0);
        }
    }
}
