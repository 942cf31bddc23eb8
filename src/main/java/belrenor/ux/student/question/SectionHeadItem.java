package belrenor.ux.student.question;

import android.graphics.PointF;
import android.text.Layout;

/**
 * Represents a section description item in a question sheet.
 */
public final class SectionHeadItem extends QuestionItem
{	
	private Layout textLayout;
	
	@Override
	public final QuestionType getKind()
    {
    	return QuestionType.SectionHead;
    }

	@Override
	public final boolean hitTest(PointF pos)
    {
    	//section heads cannot be operated on
    	return false;
    }

	/**
	 * Presses do nothing either, just as hitTest rejects every tap.
	 */
	@Override
	public final void onTouch(PointF pos)
	{
	}
}
