package belrenor.cloud.ux.fragment;

import belrenor.cloud.ux.CloudActivity;

/** Reconnected while logged in: hides the progress overlay. */
final class JtcLoginSuccRunnable implements Runnable {
    private final LoginFragment fragment;

    JtcLoginSuccRunnable(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CloudActivity.getInstance().sendMessage(2);
    }
}
