package belrenor.cloud.ux.fragment;

import java.util.List;

import belrenor.classroom.client.R;
import belrenor.cloud.ux.common.EditTextSource;

/** The URL field of the add/edit dialog: empty to add, the selected URL to edit. */
final class UrlFieldSource implements EditTextSource {
    private final BWListBrowser browser;

    UrlFieldSource(BWListBrowser browser) {
        this.browser = browser;
    }

    @Override
    public int getLabelsResId() {
        return R.array.bw_url_dialog;
    }

    @Override
    public String[] getDefaultValues() {
        if (browser.pendingAction || browser.getCurrentAdapter().getSelectedDatas().isEmpty()) {
            return new String[] {""};
        }
        return new String[] {browser.getCurrentAdapter().getSelectedDatas().get(0).getUrl()};
    }

    @Override
    public List<Integer> getReadOnlyIndexes() {
        return null;
    }
}
