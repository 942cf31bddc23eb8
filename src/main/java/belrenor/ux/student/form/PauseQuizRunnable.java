/*
 * Hides the exam area and sets the title to the pause message. It changes views, so it must run on
 * the UI thread.
 */
package belrenor.ux.student.form;

import android.util.Log;

import belrenor.classroom.client.R;

final class PauseQuizRunnable implements Runnable {
    private QuizFrame owner;

    PauseQuizRunnable(QuizFrame ref) {
        this.owner = ref;
    }

    @Override
    public final void run() {
        Log.d("belrenor", "FrmQuiz, slotQuizPause() runOnUiThread");
        owner.setExamVisible(false);
        owner.titleView.setText(R.string.frm_quiz_pause);
    }
}
