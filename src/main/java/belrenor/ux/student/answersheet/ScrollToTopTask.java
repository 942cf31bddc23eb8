/*
 * When run, scrolls the blank dialog's student scroll view back to its top-left corner.
 */
package belrenor.ux.student.answersheet;

final class ScrollToTopTask implements Runnable {

    ScrollToTopTask(BlankAnswerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.scrollView.scrollTo(0, 0);
    }

    private BlankAnswerDialog dialog;

}
