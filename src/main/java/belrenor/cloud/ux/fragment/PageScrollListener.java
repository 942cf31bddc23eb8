package belrenor.cloud.ux.fragment;

import android.support.v4.view.ViewPager;

/** Keeps the page number and buttons in step with the shown page. */
final class PageScrollListener extends ViewPager.SimpleOnPageChangeListener {
    private final BWListBrowser browser;

    PageScrollListener(BWListBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onPageSelected(int position) {
        browser.currentPage = position + 1;
        browser.updatePageButtons();
    }
}
