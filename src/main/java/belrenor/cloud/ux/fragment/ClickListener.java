package belrenor.cloud.ux.fragment;

import android.view.View;

import belrenor.classroom.client.R;
import belrenor.cloud.files.ContentMode;

/** Select-all and page buttons of a black/white list. */
final class ClickListener implements View.OnClickListener {
    private final BWListBrowser browser;

    ClickListener(BWListBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.all_select_button) {
            if (browser.selectMode == ContentMode.AllSelect) {
                browser.clearSelection();
            } else {
                for (int i = 0; i < browser.getCurrentAdapter().getCount(); i++) {
                    browser.getCurrentAdapter().setSelected(i, true);
                }
                browser.updateSelectMode(ContentMode.AllSelect);
            }
            browser.notifySelectCount();
        } else if (id == R.id.left_button) {
            browser.viewPager.setCurrentItem(browser.viewPager.getCurrentItem() - 1);
        } else if (id == R.id.right_button) {
            browser.viewPager.setCurrentItem(browser.viewPager.getCurrentItem() + 1);
        }
    }
}
