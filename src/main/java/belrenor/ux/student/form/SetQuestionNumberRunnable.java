/*
 * Shows a value in fontScaleView as formatted by formatZoomPercent. The Integer is unboxed, so a
 * null value throws.
 */
package belrenor.ux.student.form;

final class SetQuestionNumberRunnable implements Runnable {
    private QuizFrame owner;
    private Integer value;

    SetQuestionNumberRunnable(QuizFrame ref, Integer val) {
        this.owner = ref;
        this.value = val;
    }

    @Override
    public final void run() {
        owner.fontScaleView.setText(owner.formatZoomPercent(this.value.intValue()));
    }
}
