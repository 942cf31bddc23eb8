package belrenor.cloud.ux.fragment;

import android.view.View;

/** Back button of the control screen: back to the login page. */
final class ControlBackClickListener implements View.OnClickListener {
    private final ControlFragment fragment;

    ControlBackClickListener(ControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
    }
}
