/*
 * CompoundButton used as a push button. toggle does nothing, so clicks never change the checked
 * state. Compound drawables are mutated so that dimming them to alpha 0x40 when disabled does not
 * touch other users of the same drawable. The popup methods build a PopupWindow, a Handler and a
 * PopupShowRunnable, and record the screen height and this view's screen position. onTouchEvent
 * then posts that runnable 300 ms after a press and dismisses the popup on release. Detaching
 * dismisses the popup and any attached AlertDialog.
 */
package belrenor.util;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import belrenor.classroom.client.R;

@TargetApi(17)
public class StyleButton extends CompoundButton
{
	
	/**
	 * CompoundButton's click handling calls toggle, so this empty body keeps the checked state
	 * unchanged on click.
	 */
	@Override
	public void toggle()
	{
	}

	public StyleButton(Context context)
	{
		this(context, null);
	}
	public StyleButton(Context context, AttributeSet attrs)
	{
		// The shorter constructors chain here, with the platform button style as the default style
		// attribute.
		this(context, attrs, android.R.attr.buttonStyle);
	}
	
	public StyleButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// A color state list, so the text color follows the pressed, enabled and other states.
		this.setTextColor(getContext().getResources().getColorStateList(R.color.button_style1));
		int sdkVersion = Build.VERSION.SDK_INT;  
	
	
		//Android 4.2 (API Level 17)
if(sdkVersion >= 17)
{
  // Retrieve the compound drawables on the start and end, e.g. as per the XML
Drawable[] compoundDrawables = this.getCompoundDrawablesRelative();
  // Only proceed if there are compound drawables
if(compoundDrawables != null) {
	 // The array order is start, top, end, bottom. mutate gives each drawable its own state, so
	 // setAlpha in drawableStateChanged affects only this button.
	 if (compoundDrawables.length == 4) {
      // Retrieve the start (can also find end with index 2)
      Drawable left = compoundDrawables[0];
      Drawable center = compoundDrawables[1];
      Drawable end = compoundDrawables[2]; 
      Drawable rotate = compoundDrawables[3];
      // Updated the compound drawables with a mutated version
  this.setCompoundDrawablesRelative(left == null ? left : left.mutate(),
         center == null ? center : center.mutate(),
         end == null ? end : end.mutate(),
         rotate == null ? rotate : rotate.mutate() );
    }
  }
} else
  {
  	// Before API 17 only absolute drawables exist, in left, top, right, bottom order; they get the
  	// same mutation.
  	Drawable[] compoundDrawables = this.getCompoundDrawables(); 
  	if(compoundDrawables != null) {
  		if (compoundDrawables.length == 4) {
  			
  			Drawable left = compoundDrawables[0];
  			Drawable center = compoundDrawables[1];
  			Drawable end = compoundDrawables[2]; 
  			Drawable rotate = compoundDrawables[3];
  							this.setCompoundDrawables(left == null ? left : left.mutate(), 
  									center == null ? center : center.mutate(),
  									end == null ? end : end.mutate(),
  									rotate == null ? rotate : rotate.mutate());

  		}
  	}
  }


	}

	/**
	 * Falls back to this button when no anchor is passed.
	 */
	View anchorView;
	
	/**
	 * Display height and this view's on-screen [x, y], captured when a popup is built; location is
	 * refreshed on each press.
	 */
	int screenHeight;
	int[] location;
	
	private Handler handler;
	PopupWindow popupWindow;
	
	private PopupShowRunnable dismissTask;
	/**
	 * Any earlier popup is dismissed before a new one is built, so at most one exists. The handler
	 * and dismiss task are created on first use and reused afterwards.
	 */
	private void showTextPopup( String s, View anchor )
	{
		this.anchorView = anchor;
		
		if(this.anchorView == null)
			this.anchorView = this;
		
		if(this.popupWindow != null) 
		{
			this.popupWindow.dismiss();
			this.popupWindow = null;
		}
			
		TextView view = new TextView(getContext());
		view.setText( s );
		view.setTextColor(getContext().getResources().getColorStateList(R.color.button_style1));

		view.setBackgroundDrawable( getContext().getResources().getDrawable(R.drawable.popup_full_bright) );
		
		this.popupWindow = new PopupWindow( view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		
		if(this.handler == null)
		{
			// The default Handler binds to the calling thread's looper, so this must run on the UI
			// thread.
			this.handler = new Handler();
		}
		
		if(this.dismissTask == null)
		{
			this.dismissTask = new PopupShowRunnable(this);
		}
		
		// Display.getHeight is deprecated, hence the warning suppression.
		@SuppressWarnings("deprecation")
		int i = ((WindowManager)getContext().getSystemService( Context.WINDOW_SERVICE ) ).getDefaultDisplay().getHeight();
		this.screenHeight = i;

		this.location = new int[2];
		this.getLocationOnScreen(this.location);
	}

	/**
	 * Same steps as showTextPopup, with the text read from a string resource; an unknown id throws
	 * Resources.NotFoundException.
	 */
	public final void showResourcePopup( int resId, View anchor )
	{
		String s = getContext().getResources().getString(resId);
		
		this.anchorView = anchor;
		
		if(this.anchorView == null)
			this.anchorView = this;
		
		if(this.popupWindow != null) 
		{
			this.popupWindow.dismiss();
			this.popupWindow = null;
		}
			
		TextView view = new TextView(getContext());
		view.setText( s );
		view.setTextColor(getContext().getResources().getColorStateList(R.color.button_style1));

		view.setBackgroundDrawable( getContext().getResources().getDrawable(R.drawable.popup_full_bright) );
		
		this.popupWindow = new PopupWindow( view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		
		if(this.handler == null)
		{
			this.handler = new Handler();
		}
		
		if(this.dismissTask == null)
		{
			this.dismissTask = new PopupShowRunnable(this);
		}
		@SuppressWarnings("deprecation")
		int i = ((WindowManager)getContext().getSystemService( Context.WINDOW_SERVICE ) ).getDefaultDisplay().getHeight();
		this.screenHeight = i;

		this.location = new int[2];
		this.getLocationOnScreen(this.location);
	}

	private AlertDialog alertDialog;

	/**
	 * A dialog registered here is dismissed on detach if it is still showing.
	 */
	public final void setAlertDialog(AlertDialog dialog)
	{
		this.alertDialog = dialog;
	}
	
	@Override
	protected void drawableStateChanged()
	{
		super.drawableStateChanged();
		
	    // 255 is fully opaque; 0x40 is 64, about a quarter opacity, for the disabled look.
	    int alpha = isEnabled() ? 255 : 0x40;
	    for (Drawable compoundDrawable : this.getCompoundDrawables()) 
	    {  
	    	if(compoundDrawable != null )
	    	{
	    		compoundDrawable.setAlpha(alpha);
	    	}
	    }  
	}
	
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		
		// Dismissing here keeps the dialog from outliving the window this view leaves.
		if(this.alertDialog != null && alertDialog.isShowing()) this.alertDialog.dismiss();
		
		if(this.popupWindow != null) 
		{
			// The handler exists whenever popupWindow does, since both are created together. The
			// pending task is removed before dismissing so it cannot run afterwards.
			this.handler.removeCallbacks(this.dismissTask);
			this.popupWindow.dismiss();
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// With no text, the text layout's width is removed from the measured width. For example,
		// 120 wide with a 40-wide layout becomes 80, leaving the drawables and padding.
		if ( this.length() == 0 )
		{
			int width = this.getMeasuredWidth();
			int height = this.getMeasuredHeight();
			int deltaX = this.getLayout().getWidth();
			this.setMeasuredDimension( width - deltaX, height );
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){	
		// Popup touch handling runs only once a popup has been built, which also guarantees that
		// handler, location and the task exist.
		if(this.popupWindow != null){
			
			
		switch ( event.getAction() )
			{
			case MotionEvent.ACTION_DOWN :
			{
				// The position is refreshed because the view may have moved since the popup was
				// built.
				this.getLocationOnScreen(this.location);
				
				this.handler.postDelayed(this.dismissTask, 300);
					
				break;
			}
		        case MotionEvent.ACTION_OUTSIDE:
		        // Release or an outside touch cancels the pending task and dismisses the popup.
		        case MotionEvent.ACTION_UP:
		        {
		        	this.handler.removeCallbacks(this.dismissTask);
					this.popupWindow.dismiss();
					break;
				}
				case MotionEvent.ACTION_CANCEL:
				{
					this.handler.removeCallbacks(this.dismissTask);
					this.popupWindow.dismiss();
					break;
				}
			}
								
}	
		// Always continues into the normal press and click handling.
		return super.onTouchEvent(event);
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		// Clearing pressed and checked before disabling keeps a disabled button from being drawn
		// pressed or checked.
		if(!enabled)
		{
			this.setPressed(false);
			this.setChecked(false);
		}
		
		super.setEnabled(enabled);
	}
}
