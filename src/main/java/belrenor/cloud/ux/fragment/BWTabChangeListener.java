/*
 * Reacts to a tab switch by restyling the tab titles, loading the list of the newly shown tab and
 * clearing the selection in the hidden one. updateButtonsState(0) then disables edit and delete,
 * since nothing is selected yet in the new tab.
 */
package belrenor.cloud.ux.fragment;

import android.widget.TabHost;

final class BWTabChangeListener implements TabHost.OnTabChangeListener
{
    private BlackWhiteListFragment fragment;

    BWTabChangeListener(BlackWhiteListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onTabChanged(String tabId)
    {
        fragment.updateTabStyle(tabId);
        if (fragment.tabHost.getCurrentTab() == 0)
        {
            // 加载白名单
            fragment.whiteListBrowser.loadList();
            fragment.blackListBrowser.clearSelection();
        }
        else
        {
            // 加载黑名单
            fragment.blackListBrowser.loadList();
            fragment.whiteListBrowser.clearSelection();
        }

        // 更新按钮的信息
        fragment.updateButtonsState(0);
    }
}
