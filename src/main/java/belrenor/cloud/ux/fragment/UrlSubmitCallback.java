package belrenor.cloud.ux.fragment;

import java.util.List;

import belrenor.classroom.client.R;
import belrenor.cloud.dialog.FormSubmitCallback;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.ux.CloudActivity;

/** Saves the URL of the add/edit dialog: a new one, or in place of the selected one. */
final class UrlSubmitCallback implements FormSubmitCallback<String> {
    private final BWListBrowser browser;

    UrlSubmitCallback(BWListBrowser browser) {
        this.browser = browser;
    }

    @Override
    public int getTitleResId() {
        return browser.pendingAction ? R.string.bw_add_url : R.string.bw_edit_url;
    }

    @Override
    public void onSubmit(List<String> values) {
        String url = values.get(0).trim();
        if (url.isEmpty()) {
            browser.showToast(browser.context.getString(R.string.content_can_not_be_empty));
            return;
        }
        String oldUrl = null;
        if (!browser.pendingAction && !browser.getCurrentAdapter().getSelectedDatas().isEmpty()) {
            oldUrl = browser.getCurrentAdapter().getSelectedDatas().get(0).getUrl();
        }
        browser.confirmDialog.dismiss();
        CloudActivity.getInstance().sendMessageDelayed(1, 300);
        CloudHttpClient.getInstance().saveBWList(new DeleteResultListener(browser), oldUrl, url, browser.isWhiteList);
    }
}
