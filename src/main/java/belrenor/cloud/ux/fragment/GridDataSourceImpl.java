package belrenor.cloud.ux.fragment;

import android.view.View;
import android.widget.TextView;

import belrenor.cloud.http.entity.CloudInnerBWInfoEntity;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.ItemCallback;
import belrenor.cloud.ux.common.ItemViewHolder;

/** One URL of a black/white list a cell. */
final class GridDataSourceImpl implements ItemCallback<CloudInnerBWInfoEntity> {
    private final BWListBrowser browser;

    GridDataSourceImpl(BWListBrowser browser) {
        this.browser = browser;
    }

    @Override
    public int getViewType() {
        return android.R.layout.simple_list_item_activated_1;
    }

    @Override
    public boolean areItemsTheSame(CloudInnerBWInfoEntity a, CloudInnerBWInfoEntity b) {
        return a.getUrl().equals(b.getUrl());
    }

    @Override
    public void bindView(View itemView, ItemViewHolder holder) {
        holder.textViews = new TextView[] {(TextView) itemView.findViewById(android.R.id.text1)};
    }

    @Override
    public void bindItem(View itemView, ItemViewHolder holder, DataListAdapter<CloudInnerBWInfoEntity> adapter, int position) {
        holder.textViews[0].setText(adapter.getItem(position).getUrl());
        itemView.setActivated(adapter.isContainPosition(position));
    }

    @Override
    public void onItemSelected(ItemViewHolder holder, int position) {
    }
}
