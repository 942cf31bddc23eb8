package belrenor.cloud.ux.fragment;

import belrenor.cloud.http.entity.APEntity;

/** Takes a vanished access point out of the list. */
final class RemoveApRunnable implements Runnable {
    private final LoginFragment fragment;
    private final APEntity ap;

    RemoveApRunnable(LoginFragment fragment, APEntity ap) {
        this.fragment = fragment;
        this.ap = ap;
    }

    @Override
    public void run() {
        fragment.apAdapter.getItems().remove(ap);
    }
}
