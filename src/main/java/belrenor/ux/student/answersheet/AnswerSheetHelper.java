/*
 * Provides static helpers for the answer sheet: turning a stored answer into display text, writing
 * a bitmap to a PNG file, and drawing one line of text shortened to fit a rectangle. An instance
 * built with a panel also serves as the width selector's listener. It pushes each pen-width change
 * into that panel's canvas, toolbar, eraser width and width popup.
 */
package belrenor.ux.student.answersheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.ux.student.shareboard.PointListener;

/**
 * The public no-argument constructor leaves owner null, so only instances built with a panel can
 * handle onPointChanged.
 */
public class AnswerSheetHelper implements PointListener {
    private AnswerSheetPanel owner;

    public AnswerSheetHelper() {
    }

    AnswerSheetHelper(AnswerSheetPanel owner) {
        this.owner = owner;
    }

    /**
     * Concatenates the label of each index in order, so [0, 2] gives choiceLabels[0] +
     * choiceLabels[2]. An empty list gives an empty string, and an index beyond choiceLabels
     * throws.
     */
    public static String indicesToText(List<Integer> indices) {
        String text = new String();
        for (int i = 0; i < indices.size(); ++i)
            text += AnswerSheetUtil.choiceLabels[indices.get(i)];
        return text;
    }
    
    /**
     * Picks the text form by answer type: 0 joins choice labels, 2 uses the completion's display
     * string for the question's blank count, and 3 reads the essay text. A null or invalid answer,
     * or any other type, returns an empty string.
     */
    public static String answerText(Question inputQuestion, AnswerItem pendingAnswer)
    {
        String answerText = new String();
        if (pendingAnswer != null && pendingAnswer.isValid())
        {
            switch (pendingAnswer.getType()) {
            case 0:// choice
                answerText = indicesToText(pendingAnswer.asChoice().getSelectedChoices());
                break;
            case 2:// completion
                answerText = pendingAnswer.asCompletion().toDisplayString(inputQuestion.asCompletion().getBlankCount());
                break;
            case 3:// judge
                answerText = pendingAnswer.asEssay().getAnswerText();
                break;
            }
        }
        return answerText;
    }

    /**
     * Errors are printed and swallowed rather than thrown, so callers must check the file
     * themselves. The stream is closed in finally even when compress fails, and it is flushed only
     * after a successful compress. PNG is lossless, so the quality value 70 has no effect.
     */
    public static void saveBitmapAsPng(Bitmap bm, String url) {
        File f = new File(url);
        try {
            FileOutputStream out = new FileOutputStream(f);
            try {
                if (bm.compress(Bitmap.CompressFormat.PNG, 70, out)) {
                    out.flush();
                }
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public static void drawFittedText(Canvas canvas, RectF rect, String text, Paint paint)
    {
        // FontMetrics based
        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontHeight = fm.bottom - fm.top;
        // Places the baseline so the font box is centred on the rect's centre line. For a rect
        // from 0 to 100 with top -15 and bottom 5 (height 20): 100 - 40 - 5 = 55, so the glyphs
        // span 40 to 60.
        float textBaseY = rect.centerY() * 2 - (rect.centerY() * 2 - fontHeight) / 2 - fm.bottom;

        int rectAvailableWidth = (int) rect.width() - 10;
        int textWidth = (int) paint.measureText(text);
        // Shortens the text by ratio instead of measuring each character. For width 300 in 100 px
        // and 30 characters: charCountEachLine = 3, lines = 10, and the first 10/3 = 3 characters
        // plus ".." are kept.
        if (textWidth > rectAvailableWidth)
        {
            int charCountEachLine = textWidth / rectAvailableWidth;
            int lines = text.length() / charCountEachLine;
            if (lines > 0 && lines / 3 < text.length())
                text = text.substring(0, lines / 3) + "..";
        }

        // The x position is the rect's centre, so the text is horizontally centred only when the
        // paint's alignment is CENTER.
        canvas.drawText(text, rect.centerX(), textBaseY, paint);
    }

    /**
     * Matches answerText except that completion answers use the CSV form instead of the display
     * form.
     */
    private static String choiceAnswerText(Question inputQuestion, AnswerItem pendingAnswer) {
        String answerText = new String();
        if (pendingAnswer != null && pendingAnswer.isValid())
        {
            switch (pendingAnswer.getType()) {
                case 0:// choice
                    answerText = indicesToText(pendingAnswer.asChoice().getSelectedChoices());
                    break;
                case 2:// completion
                    answerText = pendingAnswer.asCompletion().toCsvString(inputQuestion.asCompletion().getBlankCount());
                    break;
                case 3:// judge
                    answerText = pendingAnswer.asEssay().getAnswerText();
                    break;
            }
        }
        return answerText;
    }

    /**
     * 绘制单行过长文本，从头截取使能够完全显示在给定的矩形空间中
     * @param rect 空间矩形
     * @param text 文本
     * @param paint 画笔
     */
    public static void drawScaledText(Canvas canvas, RectF rect, String text, Paint paint) {
        // FontMetrics based
        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontHeight = fm.bottom - fm.top;
        float textBaseY = rect.centerY() * 2 - (rect.centerY() * 2 - fontHeight) / 2 - fm.bottom;

        // Leaves 10 dp of horizontal margin, scaled by screen density, which matches the 5 dp left
        // inset used when drawing.
        int rectAvailableWidth = (int) ((int) rect.width() - 10.0F * AppConfig.displayMetrics.density);
        int textWidth = (int) paint.measureText(text);
        if (textWidth > rectAvailableWidth) {
            int charCountEachLine = textWidth / rectAvailableWidth;
            int lines = text.length() / charCountEachLine;
            // Keeps two more characters than drawFittedText does. For the same 30-character,
            // 3-to-1 case, 10/3 + 2 = 5 characters plus ".." remain.
            if (lines > 0 && lines / 3 + 2 < text.length())
                text = text.substring(0, lines / 3 + 2) + "..";
        }

        canvas.drawText(text, rect.left + 5.0F * AppConfig.displayMetrics.density, textBaseY, paint);
    }
    
    @Override
    public void onPointChanged(int penWidth, int penPointWidth) {
        owner.eraserWidth = 5 * penWidth;
        owner.canvas.setStrokeWidth(penWidth);
        owner.drawToolbar.setWidth(penPointWidth);
        owner.widthPopup.dismiss();
        if (owner.drawToolbar.isEraseChecked(R.id.as_btn_erase)) {
            owner.selectEraser();
        }
    }
}
