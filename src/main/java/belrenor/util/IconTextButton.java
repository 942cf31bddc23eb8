/*
 * A Button whose left compound drawable is drawn at full alpha (255) when enabled and half alpha
 * (128) when disabled; the alpha is set on every drawable state change, before the superclass
 * updates its drawables.
 */
package belrenor.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class IconTextButton extends Button
{

	private IconTextButton(Context context)
	{
		super(context);
	}
    public IconTextButton(Context context, AttributeSet attrs)
    {
		super(context, attrs);
    }
    
	@Override
    protected void drawableStateChanged()
    {
    	Drawable[] drawables = this.getCompoundDrawables();
    	// Index 0 is the left drawable; a button without one is left unchanged.
    	if(drawables[0] != null)
    	{
    		if(this.isEnabled())
    			drawables[0].setAlpha(255);
    		else
    			drawables[0].setAlpha(128);
    	}
    	
    	super.drawableStateChanged();
    }
}
