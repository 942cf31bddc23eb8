/*
 * Pulses the countdown overlay within a dim range of 0 to 100 alpha. Like the full-range pulse, it
 * flips the view's fadingIn flag at the limits, steps alpha by 10 (or 20 in the last 10 s) and
 * redraws. With step 10, one full cycle is 10 ticks up and 10 down, so 2 s at 100 ms ticks.
 */
package belrenor.ux.student.response;

import android.os.Handler;
import android.os.Message;

//闪烁动作handler,每当timer触发时调用.执行闪烁动作.
final class DimPulseHandler extends Handler
{
	private CountDownView countDownView;
	
	DimPulseHandler(CountDownView countDownView)
	{
		this.countDownView = countDownView;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		int alphaValue = this.countDownView.alphaPaint.getAlpha();
		if (alphaValue <= 0)
		{
			this.countDownView.fadingIn = true;
		}
		else
		if (alphaValue >= 100)
		{
			this.countDownView.fadingIn = false;
		}
		if (this.countDownView.fadingIn)
		{
			if (this.countDownView.remainingMillis > 1000 * 10)
			{
				this.countDownView.alphaPaint.setAlpha(alphaValue + 10);		
			}
			else
			{
				this.countDownView.alphaPaint.setAlpha(alphaValue + 20);	
			}
		}
		else
		{
			if (this.countDownView.remainingMillis > 1000 * 10)
			{
				// Fading down is clamped at 0 by Math.max, so alpha never goes negative.
				this.countDownView.alphaPaint.setAlpha(Math.max(0, alphaValue - 10));		
			}
			else
			{
				this.countDownView.alphaPaint.setAlpha(Math.max(0, alphaValue - 20));
			}
		}
		this.countDownView.invalidate();
		super.handleMessage(msg);
	}
}
