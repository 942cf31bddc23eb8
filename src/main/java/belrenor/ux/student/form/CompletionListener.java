/*
 * A single no-argument callback for signalling that some work has finished.
 */
package belrenor.ux.student.form;

public interface CompletionListener {
	void onComplete();
}
