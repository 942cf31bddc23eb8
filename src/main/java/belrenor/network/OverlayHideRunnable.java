/*
 * Delayed task that hides the given overlay; ProcDisabledOverlay posts it one second after each
 * show request.
 */
package belrenor.network;

final class OverlayHideRunnable implements Runnable
{
	private ProcDisabledOverlay overlay;

	/*package*/ OverlayHideRunnable(ProcDisabledOverlay overlay)
	{
		this.overlay = overlay;
	}

	@Override
	public final void run()
	{
		overlay.setOverlayVisible(false);
	}
}
