package belrenor.ux.student.answersheet;

import android.view.View;

final class SecondActionClickListener implements View.OnClickListener {
    private AnswerSheetFrame owner;

    SecondActionClickListener(AnswerSheetFrame owner) {
        this.owner = owner;
    }

    /**
     * Forwards the click to AnswerSheetFrame.access$1300 with the owning frame.
     */
    @Override
    public final void onClick(View v) {
        AnswerSheetFrame.access$1300(this.owner);
    }
}
