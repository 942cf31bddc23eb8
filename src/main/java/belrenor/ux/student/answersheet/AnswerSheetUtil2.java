/*
 * Static helpers that turn answers into display text and draw or save it. Choice indexes become
 * letters from AnswerSheetUtil.choiceLabels, and completion and short answers come from their
 * answer objects. The draw helpers shorten text that overflows its rectangle before painting it,
 * and saveBitmap writes a PNG file.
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

import belrenor.common.AppConfig;

public final class AnswerSheetUtil2
{
	/**
	 * Each index is looked up in choiceLabels in list order, so every value must be a valid label
	 * index; an empty list yields an empty string.
	 */
	public static String toLetters(List<Integer> answer)
    {
        String result = new String();
        for (int i = 0; i < answer.size(); ++i)
        {
            result += AnswerSheetUtil.choiceLabels[answer.get(i)];
        }
        return result;
    }

    /*
     * 根据题目类型，生成回答内容
     */
	public static String getAnswerText(Question q, AnswerItem answerItem)
	{
		// A null or invalid answer gives an empty string, and so does any type code other than 0
		// (choice), 2 (completion) or 3 (short answer).
		String tt = new String();
        if(null == answerItem || !answerItem.isValid()){
            return tt;
        }

        switch (answerItem.getType())
        {
        case 0:
        	List<Integer> answers = answerItem.asChoice().getSelectedIndexes();
            for (int j = 0; j < answers.size(); j++)
            {
                tt += AnswerSheetUtil.choiceLabels[answers.get(j)];
            }
            break;
        case 2:
        	// The blank count comes from the question, not the answer, and tells formatBlanks how
        	// many blanks to render.
        	int iLength = q.asCompletion().getBlankCount();
            tt = answerItem.asCompletion().formatBlanks(iLength);
            break;
        case 3:
            tt = answerItem.asShortAnswer().getText();
            break;
        default:
            //不支持的类型
            break;
        }
        return tt;
	}
	
	/*
	 * 将图片保存为文件
	 */
	public static void saveBitmap(Bitmap bm, String filename)
    {
        File f = new File(filename);
        try
        {
            FileOutputStream out = new FileOutputStream(f);
            try
            {
                // PNG is lossless, so the quality argument of 70 is ignored. The stream is flushed
                // only if compression succeeded but is closed in every case, and errors are only
                // printed, so callers cannot tell whether the file was written.
                if (bm.compress(Bitmap.CompressFormat.PNG, 70, out))
                {
                    out.flush();
                }
            }
            finally
            {
                out.close();
            }
        }
        catch (FileNotFoundException e){e.printStackTrace();}
        catch (IOException e){e.printStackTrace();}
    }
	
	public static void drawFittedText(Canvas canvas, RectF rect, String text, Paint textPaint) 
	{
		Paint.FontMetrics fm = textPaint.getFontMetrics();
    	float h = fm.bottom-fm.top;
    	// When rect.top is 0, centerY()*2 is the height H, so the baseline is H - (H - h)/2 -
    	// bottom, which centres the font's full height vertically.
    	float baseline = rect.centerY()*2-(rect.centerY()*2-h)/2-fm.bottom;
    	float paddingLeft = 10;
    	int w = (int)rect.width()-(int)paddingLeft;
    	int tw = (int)textPaint.measureText(text);
    	// With w at 90 (width 100 less padding 10), a 300-pixel, 30-character text gives copies 3,
    	// c 10 and limit 3, so it is drawn as its first three characters plus "..". w is a
    	// divisor, so the rect must be wider than the padding.
    	if (tw > w)
    	{
    		int copies = tw/w;
    		int c = text.length()/copies;
    		if (c > 0)
    		{
    			int limit = c/3;
    			if (limit < text.length())
    			{
    				text = text.substring(0, limit) + "..";
    			}
    		}
    	}
    	canvas.drawText(text, rect.centerX(), baseline, textPaint);
	}
	
	private static String getReferenceText(Question q, AnswerItem answerItem)
    {
        String string = new String();

        if (null == answerItem || !answerItem.isValid())
        {
            return string;
        }

        switch (answerItem.getType())
        {
        case 0:
        	List<Integer> answers = answerItem.asChoice().getSelectedIndexes();
            for (int j = 0; j < answers.size(); j++)
            {
                string +=  AnswerSheetUtil.choiceLabels[answers.get(j)];
            }
            break;
        case 2:
            int iLength = q.asCompletion().getBlankCount();
            string = answerItem.asCompletion().joinBlanks(iLength);
            break;
        case 3:
            string = answerItem.asShortAnswer().getText();
            break;
        default:
//            答案为空
            break;
        }
        return string;
    }
	
	/*
	 * 整齐输出
	 */
	public static void drawTextWithMargin(Canvas canvas, RectF rect, String text, Paint textPaint) 
	{
		Paint.FontMetrics fm = textPaint.getFontMetrics();
    	float h = fm.bottom-fm.top;
    	float baseline = rect.centerY()*2-(rect.centerY()*2-h)/2-fm.bottom;
    	float paddingLeft = 5;
    	// The 5-unit padding is scaled by screen density on both sides. With density 2 and width
    	// 120, w is 100, and a 250-pixel, 20-character text gives copies 2, c 10 and limit 5, so
    	// five characters plus ".." are drawn.
    	int w = (int)((int)rect.width()-2*paddingLeft*AppConfig.displayMetrics.density);
    	int tw = (int)textPaint.measureText(text);
    	if (tw > w)
    	{
    		int copies = tw/w;
    		int c = text.length()/copies;
    		if (c > 0)
    		{
    			int limit = c/3+2;
    			if (limit < text.length())
    			{
    				text = text.substring(0, limit) + "..";
    			}
    		}
    	}
    	
    	canvas.drawText(text, rect.left+paddingLeft*AppConfig.displayMetrics.density, baseline, textPaint);
	}
}
