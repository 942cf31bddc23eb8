/*
 * Makes the countdown overlay pulse over the full 0 to 255 alpha range. On each message it reads
 * the current alpha of the view's shared alphaPaint, flips the view's fadingIn flag at either
 * limit, moves alpha one step toward the other limit and asks the view to redraw.
 */
package belrenor.ux.student.response;

import android.os.Handler;
import android.os.Message;

//闪烁动作handler,每当timer触发时调用.执行闪烁动作.
final class AlphaPulseHandler extends Handler
{
	private CountDownView countDownView;
	
	AlphaPulseHandler(CountDownView countDownView)
	{
		this.countDownView = countDownView;		
	}
	
	@Override 
	public final void handleMessage(Message msg)
	{
		int alphaValue = this.countDownView.alphaPaint.getAlpha();
		// The direction changes only at the limits. With step 10, alpha runs 10, 20 … 250 and then
		// clamps to 255, so each half of the pulse takes 26 ticks.
		if (alphaValue <= 0)
		{
			this.countDownView.fadingIn = true;
		}else if (alphaValue >= 255)
		{
			this.countDownView.fadingIn = false;
		}
		if (this.countDownView.fadingIn)
		{
			// In the last 10 seconds the step doubles to 20, so the pulse runs about twice as
			// fast.
			if (this.countDownView.remainingMillis > 1000 * 10)
			{
				this.countDownView.alphaPaint.setAlpha(alphaValue + 10 <=255 ? alphaValue + 10 : 255);	
			}
			else
			{
				this.countDownView.alphaPaint.setAlpha(alphaValue + 20<=255 ? alphaValue + 20 : 255);	
			}
		}
		else
		{
			if (this.countDownView.remainingMillis > 1000 * 10)
			{
				this.countDownView.alphaPaint.setAlpha(alphaValue - 10>=0 ? alphaValue - 10 : 0);		
			}
			else
			{
				this.countDownView.alphaPaint.setAlpha(alphaValue - 20 >=0 ? alphaValue -20 : 0);
			}
		}
		this.countDownView.invalidate();
		super.handleMessage(msg);
	}
}
