/*
 * Writes an already formatted string into leftTimeView. It updates a view, so it must run on the
 * UI thread.
 */
package belrenor.ux.student.form;

final class SetTextRunnable implements Runnable {
    private QuizFrame owner;
    private String value;

    SetTextRunnable(QuizFrame ref, String val) {
        this.owner = ref;
        this.value = val;
    }

    @Override
    public final void run() {
        owner.leftTimeView.setText(this.value);
    }
}
