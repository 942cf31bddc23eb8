/*
 * Takes the server's reply to a white- or black-list load and pushes it into the BWListBrowser
 * that asked for it. On success it replaces the browser's data, resets it to page 1 and sorts it.
 * It then shows the data either by rebuilding the pages or by giving the whole list to the current
 * adapter, and finally resets selection and the state view. On failure it shows the server message
 * and puts the state view in its error form.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

import belrenor.cloud.files.ContentMode;
import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudBWListEntity;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.CloudActivity;

/// 获取服务器黑白名单回调
final class BWListLoadCallback implements CloudCallback
{
    private BWListBrowser browser;

    BWListLoadCallback(BWListBrowser browser)
    {
        this.browser = browser;
    }

    @Override
    public void onResult(ResultCode error, Object entity)
    {
        Log.v("ccc", (browser.isWhiteList ? "获取所有白名单的数据结果:" : "获取所有黑名单的数据结果:") + error);

        // Sent before the result is checked, so it goes out for both success and failure.
        CloudActivity.getInstance().sendMessage(2);

        if (error == ResultCode.Succ)
        {
            // 保存数据
            ArrayList all = (ArrayList) ((CloudBWListEntity) entity).getList();

            Log.v("ccc", "数据:" + all);

            // Cleared and refilled in place, so the browser keeps the same list object and
            // anything already holding a reference to it sees the new contents.
            browser.dataList.clear();
            browser.dataList.addAll(all);

            browser.currentPage = 1;

            // 排序
            Collections.sort(browser.dataList, browser.sortComparator);

            // needRefresh chooses between repaginating into existing pages and the first load,
            // where the full unpaged list goes straight to the adapter.
            if (browser.needRefresh)
            {
                Log.v("ccc", "gird已经初始化, 开始对数据分页");

                // 需要刷新
                browser.buildPages(browser.dataList);

                // 重载item
                browser.rebuildItemViews();

                // 更新本地的状态
                browser.updatePageButtons();
            }
            else
            {
                Log.v("ccc", "gird未初始化, 数据全部塞入适配器,计算页数");

                // 全部塞入适配器
                browser.getCurrentAdapter().setShowDataList(browser.dataList);

            }

            // 显示选择的个数
            browser.notifySelectCount();

            // 还原为默认状态, 全部都是可以选择的
            browser.updateSelectMode(ContentMode.Normal);

            // 更新显示状态
            browser.updateStateView(false);
        }
        else
        {
            browser.showToast(((CloudEntity) entity).getMessage());
            browser.updateStateView(true);
        }
    }
}
