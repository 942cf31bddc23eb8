package belrenor.ux.student.question;

import android.graphics.PointF;

/**
 * Represents a purposeless textual message in a question sheet.
 */
public final class TextMessageItem extends QuestionItem 
{
    public boolean hidden = false;

    private int marginTop;
    private int marginBottom;

    @Override
    public final QuestionType getKind()
    {
        return QuestionType.TextMessage;
    }

    @Override
    public final boolean hitTest(PointF pos)
    {
            //text messages cannot be operated on
            return false;
    }

    /**
     * Presses leave a text message unchanged, matching hitTest, which rejects every tap.
     */
    @Override
    public final void onTouch(PointF pos)
    {
    }
}
