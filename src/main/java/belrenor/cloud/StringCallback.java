/*
 * Receives a response body as a string; null signals a failed request.
 */
package belrenor.cloud;

public interface StringCallback {
	abstract void onResult(String data);
}
