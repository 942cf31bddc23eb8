/*
 * When a history finger event carries true, shows the pointer beside the history button, and hides
 * it on false; the member-info and share-file pointers are hidden first either way.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

import belrenor.ux.student.groupchat.a.EventListener;

final class HistoryFingerListener implements EventListener
{

	private ChatMainPane owner;

	HistoryFingerListener(ChatMainPane m)
	{
		owner = m;
	}

	@Override
	public final void onEvent(Object object)
	{
		boolean booleanValue = ((Boolean) object).booleanValue();
		owner.memberInfoFinger.setVisibility(View.INVISIBLE);
		owner.shareFileFinger.setVisibility(View.INVISIBLE);
		if (booleanValue)
		{
			owner.historyFinger.setVisibility(View.VISIBLE);
		} else
		{
			owner.historyFinger.setVisibility(View.INVISIBLE);
		}
	}
}
