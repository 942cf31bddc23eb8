package belrenor.cloud.ux.fragment;

import android.view.ViewTreeObserver;

/** Layout listener of the login form's account field. */
final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final LoginFragment fragment;

    GlobalLayoutListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
    }
}
