/*
 * Applies one visibility value, such as View.VISIBLE or View.GONE, to the clock, time, zoom,
 * submit and exam views in one pass so they always change together. The value is captured at
 * construction, and the views change only when run executes, which must happen on the UI thread
 * because it touches views.
 */
package belrenor.ux.student.form;

final class SetViewsVisibilityRunnable implements Runnable {
    private int visibility;
    private QuizFrame owner;

    SetViewsVisibilityRunnable(QuizFrame ref, int vis) {
        this.owner = ref;
        this.visibility = vis;
    }

    @Override
    public final void run() {
        owner.clockImage.setVisibility(this.visibility);
        owner.leftTimeView.setVisibility(this.visibility);
        owner.zoomOutButton.setVisibility(this.visibility);
        owner.fontScaleView.setVisibility(this.visibility);
        owner.zoomInButton.setVisibility(this.visibility);
        owner.submitButton.setVisibility(this.visibility);
        owner.examLayout.setVisibility(this.visibility);
    }
}
