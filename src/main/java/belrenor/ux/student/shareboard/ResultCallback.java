/*
 * Declares onResult, a single method receiving a DrawTool.
 */
package belrenor.ux.student.shareboard;

public interface ResultCallback {
	void onResult(DrawTool tool);
}
