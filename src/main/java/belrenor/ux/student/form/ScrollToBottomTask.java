/*
 * Selects the adapter's last row so the newest chat line shows; an empty list gives index -1.
 */
package belrenor.ux.student.form;

final class ScrollToBottomTask implements Runnable {
	private ClassroomMessage owner;
	
	ScrollToBottomTask(ClassroomMessage owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.chatListView.setSelection(owner.chatListView.getAdapter().getCount() - 1);
	}
}
