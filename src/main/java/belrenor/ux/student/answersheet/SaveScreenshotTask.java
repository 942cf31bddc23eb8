/*
 * Posted by saveAndNotifyAsync, it writes the canvas bitmap as a PNG to the path already stored,
 * then calls the host's onFinished. When the canvas or its bitmap is null, it does neither.
 */
package belrenor.ux.student.answersheet;

final class SaveScreenshotTask implements Runnable {
    private AnswerSheetPanel sheet;
    private String path;

    SaveScreenshotTask(AnswerSheetPanel sheet, String path) {
        this.sheet = sheet;
        this.path = path;
    }

    @Override
    public final void run() {
        if ((sheet.canvas != null) && (sheet.canvas.getCanvasBitmap() != null)) {
            AnswerSheetHelper.saveBitmapAsPng(sheet.canvas.getCanvasBitmap(), path);
            AnswerSheetCallback callback = sheet.callback;
            sheet.quizSession.getNumber();
            callback.onFinished();
        }
    }
}
