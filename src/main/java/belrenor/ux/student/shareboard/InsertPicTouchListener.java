/*
 * Handles touches on one item view of a picture-selection grid by showing its sb_pic_selection
 * image while a press stays inside and hiding it otherwise. On a release inside, it stores the
 * item's child position in selector.gridView as selector.selectedIndex. It then passes the item's
 * PicTag index to selector.intSignal.
 */
package belrenor.ux.student.shareboard;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import belrenor.classroom.client.R;

final class InsertPicTouchListener implements View.OnTouchListener 
{
	private InsertPicSelector selector;
	
	InsertPicTouchListener(InsertPicSelector selector)
	{
		this.selector = selector;
	}
	
	InsertPicTouchListener(InsertPicSelector selector, byte unused)
	{
		this(selector);
	}
	
	/**
	 * Compares the touch point, relative to the touched view, with selectItem's drawing rect;
	 * fractions are truncated to int.
	 */
	private static boolean isPointInside(View view,float x, float y)
	{
		Rect rect = new Rect();
		view.getDrawingRect(rect);

		return rect.contains((int)x, (int)y);
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) 
	{
	    int eventaction = motionEvent.getAction(); 
	    boolean handle = false;

	    ImageView selectItem = (ImageView)view.findViewById(R.id.sb_pic_selection);
	    // Without the selection image, handle stays false and the touch is not consumed.
	    if ( selectItem != null )
	    {
	    	handle = true;
	    	
		    switch (eventaction) 
		    {
			    case MotionEvent.ACTION_DOWN:
			    {
			    	if (isPointInside(selectItem,motionEvent.getX(), motionEvent.getY()))
			    	{
			    		selectItem.setVisibility(View.VISIBLE);
			    	}
			    	break;
			    }
	
			    case MotionEvent.ACTION_UP:
			    {
			    	selectItem.setVisibility(View.INVISIBLE);
			    	if (isPointInside(selectItem,motionEvent.getX(), motionEvent.getY()))
			    	{
				    	int count = selector.gridView.getChildCount();
				    	for (int i = 0; i < count; i ++)
				    	{
				    		// selectedIndex is written only when the view is found among the
				    		// grid's current children.
				    		if (selector.gridView.getChildAt(i).equals(view))
				    		{
				    			selector.selectedIndex = i;
				    			break;
				    		}
				    	}
	
			    		if (selector.selectedIndex >= 0)
			    		{
			    			PicTag tag = (PicTag)view.getTag();
			    			Integer imageIndex = new Integer(tag.index);
			    			selector.intSignal.a(new Object[] { imageIndex });
			    			return true;
			    		}
			    	}
			    	break;
			    }
	
			    case MotionEvent.ACTION_MOVE: 
			    {
			    	if (!isPointInside(selectItem,motionEvent.getX(), motionEvent.getY()))
			    	{
			    		selectItem.setVisibility(View.INVISIBLE);
			    	}
			        break;
			    }
			    // Other actions, such as ACTION_CANCEL, hide the image and leave the event
			    // unconsumed.
			    default:
					selectItem.setVisibility(View.INVISIBLE);
			    	return false;
		    }
	    }
	    
	    if (handle)
	    	return true;
	    else
	    	return false;
	}
}
