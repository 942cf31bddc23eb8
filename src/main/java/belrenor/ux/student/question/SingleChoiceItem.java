/*
 * Single-answer question item that keeps at most one chosen region index. hitTest toggles the
 * choice on a tap and fires the item's signals, and onTouch marks the pressed choice.
 * getSelectionMask turns the choice into a one-bit mask, which getScore compares.
 */
package belrenor.ux.student.question;

import android.graphics.PointF;
import android.util.Log;

/**
 * Represents a single-answer question item.
 */
public final class SingleChoiceItem extends ChoiceItem
{
	public int chosenIndex = -1;
    
    public SingleChoiceItem() 
    {
        super();
    }
    
    public final int getSelectionMask()
    {
    	// chosenIndex 2 gives mask 4 (binary 100), and no choice gives 0.
    	return (chosenIndex >= 0) ? (1 << chosenIndex) : 0;
    }
    
    @Override
    public final boolean isSelected(int index)
    {
    	return (index == chosenIndex);
    }
    
    @Override
    public final boolean hitTest(PointF pos)
    {    	
    	Log.i("shen", "SingleChoice, handleClick point:" + String.valueOf(pos.x) + "-" + String.valueOf(pos.y));
    	Log.i("shen", "SingleChoice, handleClick region:" + regions.toString());
    	
    	// index counts every region in order, whatever its kind, so chosenIndex is a region
    	// index.
    	int index = 0;
    	for(HitRegion hr: regions)
    	{
    		if(hr.bounds.contains(pos.x, pos.y))
    		{
    			OptionKind hk = (OptionKind)hr.kind;
    	    	switch(hk)
    	    	{
    	    	case Choice:
    	    	{
	    			// Tapping the option that is already chosen clears it, so an answer can be
	    			// withdrawn.
	    			if(chosenIndex == index)
	    			{
	    				chosenIndex = -1;
	    			}
	    			else
	    			{
	    				chosenIndex = index;
	    			}
	    			
	    			typeMap.a(new Object[]{pressedIndex, null});
	    			return true;
    	    	}
    	    	case Image:
    	    	{
    	    		bitmapTypeMap.a(new Object[]{image});
    	    		return true;
    	    	}
    	    	default:
    	    		break;
    	    	}
    	    	
    	    	// A hit on a region of any other kind still reports the tap as handled.
    	    	return true;
    		}
    		++index;
    	}
    	
    	return false;
    }
    
    @Override
    public final void onTouch(PointF pos)
    {
    	int index = 0;
    	for(HitRegion hr: regions)
    	{
    		if(hr.bounds.contains(pos.x, pos.y))
    		{
    			OptionKind hk = (OptionKind)hr.kind;
    	    	switch(hk)
    	    	{
    	    	case Choice:
    	    	{
    	    		// Only Choice regions set the pressed index, and the first region that
    	    		// contains the point ends the search.
    	    		selectedIndex = index;
    	    		break;
    	    	}
    	    	default:
    	    		break;
    	    	}
    	    	break;
    		}
    		++index;
    	}
    }

    /**
     * Gets the score of this question when it is toggled by the user.
     */
    public final short getScore()
    {
    	// Returns spareOffset only when the mask equals spareIndex exactly; for example,
    	// chosenIndex 1 gives mask 2 and scores only if spareIndex is 2.
    	return (getSelectionMask() == spareIndex) ? spareOffset : (short)0;
    }

    @Override
    public final QuestionType getKind()
    {
    	return QuestionType.SingleChoice;
    }
}
