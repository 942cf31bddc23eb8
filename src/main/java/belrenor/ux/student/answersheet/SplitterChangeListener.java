/*
 * Callback with one no-argument method, called to report that the splitter changed.
 */
package belrenor.ux.student.answersheet;

public interface SplitterChangeListener {
	void notifyChanged();
}
