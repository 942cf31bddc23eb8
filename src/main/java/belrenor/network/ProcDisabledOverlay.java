/*
 * Shows the proc_disabled image in a system-level overlay window and hides it again about one
 * second later. The two-argument constructor builds the ImageView and window layout params from
 * the service. setOverlayVisible then adds or removes the view through the WindowManager, using
 * overlayShown so that repeated show calls don't add it twice. Hiding is scheduled with
 * OverlayHideRunnable on a Handler created in the constructor.
 */
package belrenor.network;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import belrenor.classroom.client.R;

public class ProcDisabledOverlay
{
	private AppPolicyJNIBinder appPolicyBinder;

	private ImageView imageView;
	private LayoutParams layoutParams;
	private WindowManager windowManager;
	private LayoutInflater layoutInflater;
	private Resources resources;
	private NetworkService networkService;

	private Handler handler;

	private boolean overlayShown = false;

	/**
	 * Leaves all fields unset, so showing the overlay needs the two-argument constructor.
	 */
	public ProcDisabledOverlay()
	{
	}

	public ProcDisabledOverlay(final AppPolicyJNIBinder binder, NetworkService service)
	{
		// new Handler() binds to the calling thread's Looper, so construction must happen on a
		// thread that has one, and the delayed hides run on that thread.
		handler = new Handler();
		this.networkService = service;
		resources = networkService.getResources();
		layoutInflater = LayoutInflater.from(networkService);
		windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);

		imageView = new ImageView(networkService);
		imageView.setImageResource(R.drawable.proc_disabled);

		// 新建一个LayoutParams
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.type = LayoutParams.TYPE_SYSTEM_ERROR;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags |=
				LayoutParams.FLAG_DISMISS_KEYGUARD |
						LayoutParams.FLAG_TURN_SCREEN_ON |
						LayoutParams.FLAG_SHOW_WHEN_LOCKED |
						LayoutParams.FLAG_FULLSCREEN |
						LayoutParams.FLAG_KEEP_SCREEN_ON;

		layoutParams.x = 0;
		layoutParams.y = 0;
		// 设置窗口的宽高
		layoutParams.width = LayoutParams.WRAP_CONTENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
	}

	public final void setOverlayVisible(boolean visible)
	{
		if (visible)
		{
			if (!overlayShown)
			{
				try
				{
					// overlayShown is set only after addView succeeds, so a failed add leaves it
					// false and the next show request tries again.
					windowManager.addView(imageView, layoutParams);
					overlayShown = true;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
			// Every show request, including repeats while the view is visible, schedules another
			// hide. Earlier pending hides are not cancelled, so a show at 0 ms followed by one at
			// 500 ms still hides the view at 1000 ms.
			handler.postDelayed(new OverlayHideRunnable(this), 1000);
		}
		else if (!visible && overlayShown)
		{
			try
			{
				windowManager.removeView(imageView);
				overlayShown = false;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

}
