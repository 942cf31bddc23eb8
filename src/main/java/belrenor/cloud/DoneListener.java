/*
 * Callback interface with one no-argument method that signals completion.
 */
package belrenor.cloud;

public interface DoneListener {
	void onDone();
}
