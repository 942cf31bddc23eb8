/*
 * Outcome codes passed to callbacks: success, failure, or network error.
 */
package belrenor.cloud;

public enum DownloadResult {
	Succ,
	Failed,
	ErrorNetwork,
}
