package belrenor.cloud.ux.fragment;

import belrenor.classroom.client.R;
import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.CloudActivity;

/** Reply to a URL delete: reloads the list, or shows why not. */
final class DeleteResultListener implements CloudCallback {
    private final BWListBrowser browser;

    DeleteResultListener(BWListBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onResult(ResultCode resultCode, Object obj) {
        CloudActivity.getInstance().sendMessage(2);
        if (resultCode == ResultCode.Succ) {
            browser.loadList();
        } else if (obj instanceof CloudEntity) {
            browser.showToast(((CloudEntity) obj).getMessage());
        } else {
            browser.showToast(browser.context.getString(R.string.network_error));
        }
    }
}
