/*
 * On the refresh link, shows a searching tip and, ten seconds later, resends pendingState so the
 * Handler repeats the check that raised the tip.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;

import belrenor.classroom.client.R;

final class RefreshClickListener implements View.OnClickListener {
    private LoginFragment fragment;

    RefreshClickListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.showTip(R.string.search_network, 0, 0);
        fragment.messageHandler.sendEmptyMessageDelayed(fragment.pendingState, 10000);
    }
}
