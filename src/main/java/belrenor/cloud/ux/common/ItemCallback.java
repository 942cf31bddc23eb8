package belrenor.cloud.ux.common;

import android.view.View;

/**
 * 数据数据呈现回调
 * @param <T>
 */
public interface ItemCallback<T> {
    int getViewType();

    boolean areItemsTheSame(T a, T b);

    /**
     * bindView gets no adapter or position; binding that depends on position goes through
     * bindItem.
     */
    void bindView(View itemView, ItemViewHolder holder);

    /**
     * @param itemView 绑定的实体View
     * @param holder   视图持有者
     * @param adapter  该实例适配器
     * @param position 当前位置
     */
    void bindItem(View itemView, ItemViewHolder holder, DataListAdapter<T> adapter, int position);

    void onItemSelected(ItemViewHolder holder, int position);
}
