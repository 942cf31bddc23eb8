package belrenor.cloud.ux.fragment;

/// 黑白名单更新监听器
public class BWListBrowserListener
{
    BlackWhiteListFragment fragment;

    /**
     * Leaves fragment null, so updateButtons must only be called on instances built with a
     * fragment.
     */
    public BWListBrowserListener()
    {
    }

    BWListBrowserListener(BlackWhiteListFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * 更新Button状态。
     *
     * @param count Grid view 选中个数
     * @remark count 为0 ——> 编辑和删除都不可点击
     * @remark count 为1 ——> 编辑和删除都可点击
     * @remark count 大于1 ——> 编辑不可点击,删除可点击
     */
    public void updateButtons(int count)
    {
        fragment.updateButtonsState(count);
    }

}
