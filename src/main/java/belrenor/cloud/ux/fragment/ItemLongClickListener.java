package belrenor.cloud.ux.fragment;

import android.view.View;
import android.widget.AdapterView;

/** A long press selects only this URL and opens it for editing. */
final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final BWListBrowser browser;

    ItemLongClickListener(BWListBrowser browser) {
        this.browser = browser;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        browser.getCurrentAdapter().setPickSelected(position);
        browser.notifySelectCount();
        browser.exitAddMode();
        return true;
    }
}
