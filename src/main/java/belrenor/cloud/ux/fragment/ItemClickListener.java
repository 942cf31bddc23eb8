package belrenor.cloud.ux.fragment;

import android.view.View;
import android.widget.AdapterView;

/** A tap selects or unselects a URL. */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    private final BWListBrowser browser;

    ItemClickListener(BWListBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        browser.getCurrentAdapter().setSelected(position, !browser.getCurrentAdapter().isContainPosition(position));
        browser.notifySelectCount();
        browser.updateSelectAllState();
    }
}
