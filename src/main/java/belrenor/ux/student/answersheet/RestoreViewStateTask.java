/*
 * Runnable that restores a saved answer sheet view from the frame binder's session data: the
 * answer sheet first, then the zoom, then the scroll offsets.
 */
package belrenor.ux.student.answersheet;

final class RestoreViewStateTask implements Runnable {
    private AnswerSheetFrame owner;

    RestoreViewStateTask(AnswerSheetFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Skipped when there is no binder or its session data is empty. When the data is not
        // empty, all three quizPaperView keys must be present, since a missing one unboxes null.
        if (this.owner.binder != null && !this.owner.binder.sessionData.isEmpty()) {
            this.owner.setAnswerSheet(this.owner.binder.answerSheet);
            int scrollX = ((Integer) this.owner.binder.sessionData.get("quizPaperViewScrollX")).intValue();
            int scrollY = ((Integer) this.owner.binder.sessionData.get("quizPaperViewScrollY")).intValue();
            float zoom = ((Float) this.owner.binder.sessionData.get("quizPaperViewZoom")).floatValue();
            this.owner.paperView.setZoom(zoom);
            this.owner.paperView.scrollTo(scrollX, scrollY);
        }
    }
}
