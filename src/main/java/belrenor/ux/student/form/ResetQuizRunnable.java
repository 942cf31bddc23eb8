/*
 * Clears the quiz title and resets leftTimeView to what formatDuration returns for zero.
 */
package belrenor.ux.student.form;

final class ResetQuizRunnable implements Runnable {
    private QuizFrame owner;

    ResetQuizRunnable(QuizFrame ref) {
        this.owner = ref;
    }

    @Override
    public final void run() {
        owner.titleView.setText("");
        String duration = owner.formatDuration(0L);
        owner.leftTimeView.setText(duration);
    }
}
