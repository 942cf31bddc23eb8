package belrenor.cloud.ux.fragment;

import android.view.View;

/** Back button of the student's disk: back to the login page. */
final class BackClickHandler implements View.OnClickListener {
    private final StorageManagerFragment fragment;

    BackClickHandler(StorageManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
    }
}
