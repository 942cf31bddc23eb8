/*
 * Shows a paged grid of CloudInnerBWInfoEntity rows inside a FrameLayout, with page arrows, a page
 * counter, a select-all button and empty and exception states. loadList asks CloudHttpClient for
 * the list chosen by isWhiteList and hands the reply to BWListLoadCallback. buildPages cuts
 * dataList into pageMap, and rebuildItemViews then builds one GridView per page behind a fresh
 * BWListPagerAdapter. Selection, deletion and the select-all state act only on the adapter of the
 * page the ViewPager is showing. Helper listener classes receive this instance and work through
 * the package-private fields, so those fields are shared state.
 */
package belrenor.cloud.ux.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belrenor.classroom.client.R;
import belrenor.cloud.files.ContentMode;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.entity.CloudInnerBWInfoEntity;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.EditTextDialog;
import belrenor.cloud.ux.common.ItemCallback;
import belrenor.cloud.ux.common.SelectDialog;

public class BWListBrowser extends FrameLayout {
    private static String tag;
    private View rootView;
    /**
     * One-based page number, while ViewPager items are zero-based; buildPages pulls it back when
     * the page count shrinks.
     */
    int currentPage = 1;
    /**
     * One listener instance serves the select-all button and both page arrows.
     */
    private View.OnClickListener clickListener = new ClickListener(this);

    @SuppressLint("InflateParams")
    final View createGridView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.cloud_bwlist_gridview, null);
        GridView gridView = (GridView) inflate.findViewById(R.id.list_grid);
        // Each page gets its own adapter and data source, so each page keeps its own selection
        // state.
        gridView.setAdapter(new DataListAdapter(context, createDataSource()));
        gridView.setOnItemClickListener(new ItemClickListener(this));
        gridView.setOnItemLongClickListener(new ItemLongClickListener(this));
        return inflate;
    }

    /**
     * Callers such as notifySelectCount use the result without a null check; they rely on the
     * constructor and rebuildItemViews each leaving at least one view in itemViews.
     */
    final DataListAdapter<CloudInnerBWInfoEntity> getCurrentAdapter() {
        GridView gridView = getCurrentGridView();
        if (gridView == null) {
            return null;
        }
        return (DataListAdapter<CloudInnerBWInfoEntity>) gridView.getAdapter();
    }

    final GridView getCurrentGridView() {
        // Uses the pager position as an index into itemViews, so the pager adapter must be built
        // from the same list.
        return itemViews.isEmpty() ? null : (GridView) itemViews.get(viewPager.getCurrentItem());
    }

    private CloudCallback requestCallback = new BWListLoadCallback(this);
    Comparator<CloudInnerBWInfoEntity> sortComparator = new SortComparator(this);
    BWListBrowserListener selectionListener;
    EditTextDialog confirmDialog;
    private TextView allSelectButton;
    ImageView leftButton;
    TextView pageInfo;
    ImageView rightButton;
    ViewPager viewPager;
    View emptyView;
    View exceptionView;
    SelectDialog selectDialog;
    private ItemCallback<CloudInnerBWInfoEntity> createDataSource() {
        return new GridDataSourceImpl(this);
    }

    int pageCount;
    /**
     * Must be set above zero before buildPages gets a non-null list, because the page count
     * divides by it.
     */
    int pageSize = 0;
    /**
     * Keys are page indices written as strings, "0" to pageCount - 1, the form rebuildItemViews
     * reads back.
     */
    Map<String, ArrayList<CloudInnerBWInfoEntity>> pageMap = new HashMap<String, ArrayList<CloudInnerBWInfoEntity>>();
    ArrayList<CloudInnerBWInfoEntity> dataList = new ArrayList<CloudInnerBWInfoEntity>();
    List<View> itemViews = new ArrayList<View>();
    Context context;
    boolean isWhiteList = true;
    boolean needRefresh = false;
    /**
     * True after enterAddMode and false after exitAddMode; both show the same dialog.
     */
    boolean pendingAction;
    ContentMode selectMode = ContentMode.Normal;
    CloudInnerBWInfoEntity selectedEntity = null;

    // Splits the list into pages of pageSize entries, keyed by page index
    void buildPages(ArrayList<CloudInnerBWInfoEntity> list) {
        pageMap.clear();
        pageCount = 0;
        if (list != null) {
            // Ceiling division: 25 entries with pageSize 10 give (25 + 9) / 10 = 3 pages, and the
            // last page holds 5 entries.
            this.pageCount = (list.size() + pageSize - 1) / pageSize;
            for (int i = 0; i < this.pageCount; i++) {
                ArrayList<CloudInnerBWInfoEntity> cloudInnerBWInfoEntityList = new ArrayList<CloudInnerBWInfoEntity>();
                for (int j = 0; j < pageSize; j++) {
                    // Skips the slots past the end of the list, so only the last page can hold
                    // fewer than pageSize entries.
                    if (!((pageSize * i) + j >= list.size())) {
                        cloudInnerBWInfoEntityList.add(list.get((pageSize * i) + j));
                    }
                }
                pageMap.put("" + i, cloudInnerBWInfoEntityList);
            }
        }
        // Example: on page 4 when the list shrinks to 3 pages, currentPage becomes 3. With zero
        // pages currentPage is left unchanged.
        if ((currentPage > pageCount) && (pageCount != 0)) {
            currentPage = pageCount;
        }
    }

    void notifySelectCount() {
        // Counts only the selection on the visible page.
        selectionListener.updateButtons(getCurrentAdapter().getSelectedList().size());
    }

    void updateSelectAllState() {
        int countSelected = getCurrentAdapter().getSelectedList().size();
        // The nonzero check keeps an empty page from showing as all-selected.
        if (countSelected != 0 && countSelected == getCurrentAdapter().getCount()) {
            updateSelectMode(ContentMode.AllSelect);
        } else {
            updateSelectMode(ContentMode.Normal);
        }
    }

    void updateSelectMode(ContentMode mode) {
        Drawable drawable = null;
        selectMode = mode;
        switch (mode) {
            case Normal:
                drawable = getResources().getDrawable(R.drawable.cloud_button_all_select_rect_background);
                break;
            case AllSelect:
                drawable = getResources().getDrawable(R.drawable.cloud_button_all_select_rect_checked_background);
                break;
            case AllCancel:
                drawable = getResources().getDrawable(R.drawable.cloud_button_all_select_rect_background);
                break;
            default:
                break;
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to a
        // 31.5 dp square first.
        drawable.setBounds(0, 0, DisplayUtils.dpToPx(context, 31.5f), DisplayUtils.dpToPx(context, 31.5f));
        allSelectButton.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * The exception view takes priority, then the empty view for a null or empty dataList, then
     * the pager.
     */
    void updateStateView(boolean isException) {
        if (isException) {
            viewPager.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            exceptionView.setVisibility(View.VISIBLE);
            return;
        }
        if (dataList == null || dataList.isEmpty()) {
            viewPager.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            exceptionView.setVisibility(View.GONE);
            return;
        }
        viewPager.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        exceptionView.setVisibility(View.GONE);
    }

    /**
     * Does the same wiring as the constructor. Each call adds another PageScrollListener and
     * appends one more grid view to itemViews.
     */
    private void initPager() {
        this.allSelectButton.setOnClickListener(this.clickListener);
        this.leftButton.setOnClickListener(this.clickListener);
        this.rightButton.setOnClickListener(this.clickListener);
        this.leftButton.setEnabled(false);
        this.rightButton.setEnabled(false);
        this.viewPager.addOnPageChangeListener(new PageScrollListener(this));
        View view = createGridView();
        itemViews.add(view);
        viewPager.setAdapter(new BWListPagerAdapter(this));
        viewPager.setCurrentItem(0);
    }

    void showToast(String str) {
        DisplayUtils.showToast(context, str);
    }

    void rebuildItemViews() {
        Log.v("ccc", "更新mItemViewList viewpager重新初始化");
        itemViews.clear();
        // An empty pageMap still gets one blank grid, so getCurrentAdapter keeps finding an
        // adapter.
        if (pageMap.isEmpty()) {
            View view = createGridView();
            itemViews.add(view);
        } else {
            // Reads pages by index because buildPages stores them under the keys "0" onward, in
            // order.
            for (int i = 0; i < pageMap.size(); i++)
            {
                View view = createGridView();
                ((DataListAdapter<CloudInnerBWInfoEntity>) ((GridView) view.findViewById(R.id.list_grid)).getAdapter()).setShowDataList(pageMap.get("" + i));
                itemViews.add(view);
                Log.v("ccc", "buildItem and add:" + i);
            }
        }
        // A new pager adapter makes the ViewPager drop the old page views and use the rebuilt
        // itemViews.
        viewPager.setAdapter(new BWListPagerAdapter(this));
        viewPager.setPageMargin((int) getResources().getDimension(R.dimen.viewpager_item_margin));
        // Jumps back to the first pager item; currentPage is not changed here.
        viewPager.setCurrentItem(0);
        getCurrentAdapter().notifyDataSetChanged();
    }

    public BWListBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Passing this as the root attaches the layout to this FrameLayout, which is why
        // findViewById on this finds the pager.
        rootView = LayoutInflater.from(context).inflate(R.layout.cloud_bwlist_view, this);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.leftButton = (ImageView) this.rootView.findViewById(R.id.left_button);
        this.pageInfo = (TextView) this.rootView.findViewById(R.id.page_info);
        this.rightButton = (ImageView) this.rootView.findViewById(R.id.right_button);
        this.emptyView = this.rootView.findViewById(R.id.empty_view);
        this.exceptionView = this.rootView.findViewById(R.id.exception_view);
        this.allSelectButton = (TextView) this.rootView.findViewById(R.id.all_select_button);
        this.allSelectButton.setOnClickListener(this.clickListener);
        this.leftButton.setOnClickListener(this.clickListener);
        this.rightButton.setOnClickListener(this.clickListener);
        this.leftButton.setEnabled(false);
        this.rightButton.setEnabled(false);
        this.viewPager.addOnPageChangeListener(new PageScrollListener(this));
        // Starts with one empty grid so the current-adapter lookups have a target before the first
        // load.
        View view = createGridView();
        itemViews.add(view);
        viewPager.setAdapter(new BWListPagerAdapter(this));
        viewPager.setCurrentItem(0);
    }

    final void showConfirmDialog() {
        if (confirmDialog == null) {
            // Created on first use and reused after that, along with its field source and submit
            // callback.
            confirmDialog = new EditTextDialog(this.context, new UrlFieldSource(this), new UrlSubmitCallback(this));
        }
        confirmDialog.show();
    }

    void deleteSelected() {
        List<String> arrayList = new ArrayList<String>();
        DataListAdapter<CloudInnerBWInfoEntity> adapter = getCurrentAdapter();
        // Collects the URLs of the selected entries on the visible page only; selections on other
        // pages are not sent.
        for (int i = 0; i < adapter.getSelectedDatas().size(); i++) {
            arrayList.add(adapter.getSelectedDatas().get(i).getUrl());
        }
        String[] url = arrayList.toArray(new String[arrayList.size()]);
        Log.v("ccc", (isWhiteList ? "删除白名单:" : "删除黑名单:") + Arrays.toString(url));
        // Posts the same (1, 300) message that loadList posts before its request.
        CloudActivity.getInstance().sendMessageDelayed(1, 300);
        // The isWhiteList flag sent with the request picks which list the URLs are removed from.
        CloudHttpClient.getInstance().deleteBWList(new DeleteResultListener(this), url, isWhiteList);
    }

    void updatePageButtons() {
        // Example: with 5 pages on page 1, left is disabled and right is enabled. On page 5 of 5
        // it is the other way round.
        if ((pageCount == 0 || pageCount == 1)) {
            this.leftButton.setEnabled(false);
            this.rightButton.setEnabled(false);
        } else if (this.currentPage == 1) {
            this.leftButton.setEnabled(false);
            this.rightButton.setEnabled(true);
        } else if (this.currentPage == this.pageCount) {
            this.leftButton.setEnabled(true);
            this.rightButton.setEnabled(false);
        } else {
            this.leftButton.setEnabled(true);
            this.rightButton.setEnabled(true);
        }
        // With no pages the counter still reads "01/01".
        if (this.pageCount == 0) {
            this.pageInfo.setText("01/01");
        } else {
            // Pads both numbers to two digits, so page 3 of 12 shows "03/12" and page 12 of 120
            // shows "12/120".
            this.pageInfo.setText((this.currentPage < 10 ? "0" + this.currentPage : this.currentPage)+"/"+(this.pageCount < 10 ? "0" + this.pageCount : this.pageCount));
        }
    }

    public final void loadList() {
        CloudActivity.getInstance().sendMessageDelayed(1, 300);
        // The reply goes to the single BWListLoadCallback made at construction, so overlapping
        // loads share that callback.
        CloudHttpClient.getInstance().getBWList(this.requestCallback, this.isWhiteList);
    }

    public final void setSelectionListener(BWListBrowserListener listener) {
        this.selectionListener = listener;
    }

    public final void setWhiteList(boolean isWhiteList) {
        // Applies to the next loadList or deleteSelected; the grid already shown is not reloaded.
        this.isWhiteList = isWhiteList;
    }

    public final void clearSelection() {
        // Clears only the visible page's adapter and resets the select-all button to Normal.
        getCurrentAdapter().clearSelection();
        getCurrentAdapter().notifyDataSetChanged();
        updateSelectMode(ContentMode.Normal);
    }

    public final void showSelectDialog() {
        if (selectDialog == null) {
            selectDialog = new SelectDialog(this.context, new ChooseListener(this));
        }
        this.selectDialog.show();
    }

    public final void enterAddMode() {
        pendingAction = true;
        // Shows the same lazily built dialog as exitAddMode; only pendingAction is different.
        showConfirmDialog();
    }

    public final void exitAddMode() {
        pendingAction = false;
        showConfirmDialog();
    }
}
