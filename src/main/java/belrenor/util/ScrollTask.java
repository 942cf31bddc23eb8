package belrenor.util;

import java.util.TimerTask;

/**
 * Ends a fling on the splitter: the divider goes all the way in the fling's direction.
 */
final class ScrollTask extends TimerTask {
    private final AnswerSheetHSplitter splitter;
    private final float velocityX;

    ScrollTask(AnswerSheetHSplitter splitter, float velocityX) {
        this.splitter = splitter;
        this.velocityX = velocityX;
    }

    @Override
    public void run() {
        final int width = splitter.getWidth();
        splitter.post(new Runnable() {
            @Override
            public void run() {
                splitter.resizeLeft(velocityX > 0 ? width : -width);
            }
        });
    }
}
