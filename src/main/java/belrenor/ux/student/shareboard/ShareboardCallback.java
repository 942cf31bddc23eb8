/*
 * Lifecycle callbacks for the share board: start, stop, update and reset.
 */
package belrenor.ux.student.shareboard;

public interface ShareboardCallback {
	void onStart();

	void onStop();

	void onUpdate();

	void onReset();
}
