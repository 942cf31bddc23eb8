/*
 * The same list callback under a distinct type, adding no methods.
 */
package com.yunos.vepsdk.notifier;

public interface RunningTasksNotifier extends ApplistNotifier {
}
