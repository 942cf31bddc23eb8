/*
 * Touch handler for file-browser rows. A press schedules a delayed highlight; release, cancel or
 * an outside touch cancels it and restores a white background. A release also opens the touched
 * item. Rows whose item is not both selectable and a directory swallow touches without reacting.
 */
package belrenor.util;

import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

final class RowTouchListener implements View.OnTouchListener
//行事件处理监听法
{
	private FileBrowser.FileAdapter adapter;
	private ViewGroup group;
	
	RowTouchListener(FileBrowser.FileAdapter adapter, ViewGroup group)
	{
		this.adapter = adapter;
		this.group = group;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{

		if(!( view instanceof ViewGroup)) return false;
		// The row's tag must be its Integer position in adapter._files.
		final int position = ((Integer)view.getTag()).intValue();
		
        // A stale position beyond the list is consumed and ignored.
        if( position >= adapter._files.size()) return true;
		
        FileItem file_item = adapter._files.get( position );
        
        //文件不可选或不是文件夹时不处理
        if( !file_item.selectable || !file_item.isDirectory )
        {
        	return true;
        }
        
		switch ( event.getAction() )
		{
			case MotionEvent.ACTION_UP   :
			case MotionEvent.ACTION_CANCEL :
			case MotionEvent.ACTION_OUTSIDE:
			{
				// Removing the pending highlight stops a quick tap from flashing the row after the
				// finger lifts.
				if( adapter.browser.selectionListener != null)
				{
		    		adapter.browser.removeCallbacks(adapter.browser.selectionListener);
		    	}

				view.setBackgroundColor(Color.rgb(0xFF, 0xFF, 0xFF));
	
			}
			break;
			case MotionEvent.ACTION_DOWN :
			{
				// One PressHighlightTask is created once and then reused by every row; setting its
				// view before posting decides which row it lights.
				if( this.adapter.browser.selectionListener == null )
				{
					this.adapter.browser.selectionListener = new PressHighlightTask( this.adapter.browser );
				}
				
				this.adapter.browser.selectionListener.view = this.group;
				
				// The highlight appears only if the press lasts 200 ms without an up, cancel or
				// outside event.
				this.adapter.browser.postDelayed(adapter.browser.selectionListener, 200 );
		
			}
			break;
			default:
		}
		
		// The item opens after the background reset above, and only on ACTION_UP, not on cancel.
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			Log.d( "belrenor", "OnTouchListener, ACTION_UP " + position);	
			this.adapter.browser.openItem(position);
		}
        // Returns true so the row keeps receiving the rest of the gesture, including ACTION_UP.
        return true;	
	}
}
