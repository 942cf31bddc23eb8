/*
 * Hands back a result typed as another package's Callback, not this package's Callback.
 */
package belrenor.ux.student.groupchat.a;

public interface ResultListener {
	void onResult(belrenor.liba.Callback result);
}
