package belrenor.cloud.ux.fragment;

/** Shows the login form for the access point just reported. */
final class KnownApRunnable implements Runnable {
    private final LoginFragment fragment;

    KnownApRunnable(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showLoginForm();
    }
}
