package belrenor.cloud.ux.fragment;

/** The access point needs a login with a password: shows the login form. */
final class ConnectFailRunnable implements Runnable {
    private final LoginFragment fragment;

    ConnectFailRunnable(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showLoginForm();
    }
}
