/*
 * Supplies ViewPager pages from the browser's itemViews list and uses each view itself as its page
 * key. The page count is the list size, and each position is reduced modulo that size before
 * indexing, so with 3 views positions 0 to 2 map to themselves.
 */
package belrenor.cloud.ux.fragment;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

/// 黑白名单 pager adapter
public final class BWListPagerAdapter extends PagerAdapter
{
    private BWListBrowser browser;

    public BWListPagerAdapter(BWListBrowser host)
    {
        this.browser = host;
    }

    @Override
    public Object instantiateItem(View container, int position)
    {
        Log.v("ccc", "载入 :" + position + ", " + position % browser.itemViews.size());
        ((ViewPager) container).addView(browser.itemViews.get(position % browser.itemViews.size()), 0);
        return browser.itemViews.get(position % browser.itemViews.size());
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // This works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    // 销毁页面
    @Override
    public void destroyItem(View container, int position, Object object)
    {
        Log.v("ccc", "销毁 :" + position + ", " + position % browser.itemViews.size());
        ((ViewPager) container).removeView(browser.itemViews.get(position % browser.itemViews.size()));
    }

    @Override
    public int getCount()
    {
        return browser.itemViews.size();
    }
}
