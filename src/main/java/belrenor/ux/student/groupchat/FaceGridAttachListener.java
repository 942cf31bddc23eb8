/*
 * Makes the face grid's adapter redraw its items whenever the grid is attached to or detached from
 * a window.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

import belrenor.ux.student.groupchat.data.FaceItemAdapter;

final class FaceGridAttachListener implements View.OnAttachStateChangeListener
{
	private FacePanel facePanel;


	FaceGridAttachListener(FacePanel facePanel)
	{
		this.facePanel = facePanel;
	}

	/**
	 * The cast needs the grid's adapter to be the FaceItemAdapter that FacePanel sets; any other
	 * adapter throws ClassCastException.
	 */
	@Override
	public final void onViewAttachedToWindow(View v)
	{
		((FaceItemAdapter) facePanel.faceGrid.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public final void onViewDetachedFromWindow(View v)
	{
		((FaceItemAdapter) facePanel.faceGrid.getAdapter()).notifyDataSetChanged();
	}
}
