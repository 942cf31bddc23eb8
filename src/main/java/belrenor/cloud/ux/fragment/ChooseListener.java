package belrenor.cloud.ux.fragment;

import belrenor.classroom.client.R;
import belrenor.cloud.dialog.DialogActionCallback;

/** The delete question of a black/white list; OK deletes the selected URLs. */
final class ChooseListener implements DialogActionCallback {
    private final BWListBrowser browser;

    ChooseListener(BWListBrowser browser) {
        this.browser = browser;
    }

    @Override
    public String getMessage() {
        return browser.context.getString(R.string.confirm_delete_this_file);
    }

    @Override
    public void onConfirm() {
        browser.selectDialog.dismiss();
        browser.deleteSelected();
    }
}
