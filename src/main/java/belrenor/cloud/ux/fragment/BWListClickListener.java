/*
 * Routes clicks on the fragment's add, delete and edit buttons to the browser of the tab that is
 * showing. Tab index 0 is treated as the white list and any other index as the black list, so the
 * same button acts on whichever list the user is looking at. The fragment's tabHost and browser
 * fields are read at click time, so they must be set before a click arrives.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;

import belrenor.classroom.client.R;
import belrenor.cloud.ux.common.ViewClickListener;

final class BWListClickListener extends ViewClickListener
{
    private BlackWhiteListFragment fragment;

    BWListClickListener(BlackWhiteListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View view)
    {
        int id = view.getId();
        // A view whose id matches none of the three buttons falls through every branch and does
        // nothing.
        if (id == R.id.delete_button)
        {
            // 点击删除按钮
            if (fragment.tabHost.getCurrentTab() == 0)
            {
                // 白名单就回调白名单browser显示删除界面
                fragment.whiteListBrowser.showSelectDialog();
            }
            else
            {
                // 黑名单就回调黑名单browser显示
                fragment.blackListBrowser.showSelectDialog();
            }
        }
        else if (id == R.id.add_button)
        {
            // 点击添加按钮
            if (fragment.tabHost.getCurrentTab() == 0)
            {
                // 白名单就回调白名单browser
                fragment.whiteListBrowser.enterAddMode();
            }
            else
            {
                // 黑名单就回调黑名单browser
                fragment.blackListBrowser.enterAddMode();
            }
        }
        else if (id == R.id.edit_button)
        {
            // 编辑按钮
            if (fragment.tabHost.getCurrentTab() == 0)
            {
                // 白名单就回调白名单browser编辑界面
                fragment.whiteListBrowser.exitAddMode();
            }
            else
            {
                // 黑名单就回调黑名单browser编辑界面
                fragment.blackListBrowser.exitAddMode();
            }
        }
    }
}
