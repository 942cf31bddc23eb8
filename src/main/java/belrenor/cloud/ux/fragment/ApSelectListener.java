/*
 * Reacts to cover-flow selection by showing the chosen access point's host name and description
 * and recording it as the fragment's selected AP. Scroll start and end are ignored.
 */
package belrenor.cloud.ux.fragment;

import belrenor.cloud.http.entity.APEntity;
import belrenor.cloud.ux.common.CoverFlowListener;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.common.Logger;

final class ApSelectListener implements CoverFlowListener<DataListAdapter> {
    private LoginFragment fragment;

    ApSelectListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public final void onScrollStart() {
    }

    @Override
    public final void onItemSelected(int position) {
        Logger.debug("xyz position:" + position);
        fragment.apHostnameView.setText((fragment.apAdapter
                .getItem(position)).getHostname());
        fragment.descriptionView.setText((fragment.apAdapter
                .getItem(position)).getDescription());
        // login() and showLoginForm() read selectedAp, so a selection change retargets the next
        // login and the form contents.
        fragment.selectedAp = fragment.apAdapter.getItem(position);
    }

    @Override
    public final void onScrollEnd() {
    }
}
