/*
 * ImageView that reports its measured width and height to a NetAddressUtil listener after each
 * measure pass.
 */
package belrenor.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ThumbnailImageView extends ImageView 
{

	public ThumbnailImageView(Context context)
	{
		super(context);
	}
	
	public ThumbnailImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public ThumbnailImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	private NetAddressUtil sizeListener;
	
	public final void setSizeListener(NetAddressUtil sizeListener)
	{
		this.sizeListener = sizeListener;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		if(this.sizeListener != null)
		{
			// Runs after super.onMeasure, when the measured values are valid. A layout can measure
			// several times, so the listener may receive several sizes and keeps receiving the
			// latest.
			this.sizeListener.setPoint(this.getMeasuredWidth(), this.getMeasuredHeight());
		}
	}

}
