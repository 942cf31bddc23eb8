package belrenor.cloud.ux.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose cells an ItemCallback builds and fills; keeps the selected positions. Without
 * a callback each item shows as an image of getDefaultBitmap().
 */
public class DataListAdapter<T> extends BaseAdapter {
    protected Context context;
    private ItemCallback<T> callback;
    private final List<T> items = new ArrayList<>();
    private final List<Integer> selected = new ArrayList<>();
    private T currentItem;

    public DataListAdapter() {
    }

    public DataListAdapter(Context context, ItemCallback<T> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (callback == null) {
            ImageView image = new ImageView(parent.getContext());
            image.setImageBitmap(getDefaultBitmap());
            return image;
        }
        View view = convertView;
        ItemViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(callback.getViewType(), parent, false);
            holder = new ItemViewHolder();
            callback.bindView(view, holder);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }
        callback.bindItem(view, holder, this, position);
        view.setSelected(selected.contains(position));
        if (selected.contains(position)) {
            callback.onItemSelected(holder, position);
        }
        return view;
    }

    public Bitmap getDefaultBitmap() {
        return null;
    }

    public boolean areItemsTheSame(T a, T b) {
        return callback != null ? callback.areItemsTheSame(a, b) : a.equals(b);
    }

    public void update() {
        notifyDataSetChanged();
    }

    /** Adds the item, or replaces the one that is the same. */
    public void addItem(T item) {
        for (int i = 0; i < items.size(); i++) {
            if (areItemsTheSame(items.get(i), item)) {
                items.set(i, item);
                return;
            }
        }
        items.add(item);
    }

    public void deleteData(List<T> list) {
        items.removeAll(list);
        selected.clear();
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        selected.clear();
        notifyDataSetChanged();
    }

    public void setCurrentItem(T item) {
        currentItem = item;
    }

    public List<T> getItems() {
        return items;
    }

    public void setShowDataList(List<T> list) {
        items.clear();
        selected.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getDataShowList() {
        return items;
    }

    public List<Integer> getSelectedList() {
        return selected;
    }

    public List<T> getSelectedDatas() {
        List<T> list = new ArrayList<>();
        for (int position : selected) {
            list.add(items.get(position));
        }
        return list;
    }

    public boolean isContainPosition(int position) {
        return selected.contains(position);
    }

    public void setSelected(int position, boolean isSelected) {
        selected.remove(Integer.valueOf(position));
        if (isSelected) {
            selected.add(position);
        }
        notifyDataSetChanged();
    }

    /** Selects only this position. */
    public void setPickSelected(int position) {
        selected.clear();
        selected.add(position);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selected.clear();
    }
}
