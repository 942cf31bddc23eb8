/*
 * Runs the login fragment's AP list refresh; slotCloudCmd posts it to the UI thread after each
 * access-point event.
 */
package belrenor.cloud.ux.fragment;

final class UiRunnable implements Runnable {
    private LoginFragment fragment;

    UiRunnable(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public final void run() {
        fragment.refreshApList();
    }
}
