/*
 * A list of menu rows held as six parallel lists that share one index. Each row has a map of icon
 * ids and text for the adapter, plus checked, highlight, enabled and divider flags and a caller
 * tag. insertItem and removeItem change all six lists at the same position and then tell the
 * MenuAdapter to redraw, which keeps the lists the same length. The adapter receives this view
 * itself and binds the text key to the menuText view of the row layout. selectedIndex tracks the
 * highlighted row.
 */
package belrenor.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import belrenor.liba.Signal;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import belrenor.classroom.client.R;

public final class MenuListView extends ListView {
    /**
     * Map keys for each row. Only the text key appears in the adapter's from/to arrays, where it
     * is bound to R.id.menuText.
     */
    private static final String KEY_ICON = "menuIcon";
    private static final String KEY_ICON_W = "menuIconW";
    private static final String KEY_ICON_HIT = "menuIconHit";
    private static final String KEY_TEXT = "menuText";

    public final Signal intValues = new Signal(Integer.class);
    public final Signal boolValues = new Signal(Boolean.class);

    final ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
    final ArrayList<Boolean> checkedFlags = new ArrayList<Boolean>();
    final ArrayList<Boolean> highlightFlags = new ArrayList<Boolean>();
    final ArrayList<Boolean> enabledFlags = new ArrayList<Boolean>();
    final ArrayList<Boolean> dividerFlags = new ArrayList<Boolean>();
    private final ArrayList<Object> tags = new ArrayList<Object>();

    /**
     * Index of the highlighted row, or -1 when there is none. removeItem keeps it in step with
     * removals.
     */
    int selectedIndex = -1;
    boolean selectable = false;

    private final MenuAdapter adapter;

    public MenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new MenuAdapter(this, context, items, R.layout.list_menu_item, new String[] {KEY_TEXT}, new int[] {R.id.menuText});
        this.setAdapter(adapter);
        // Rows are separated by a 5-pixel divider in the list background colour.
        setDivider(new ColorDrawable(context.getResources().getColor(R.color.listBackground)));
        setDividerHeight(5);
    }

    /**
     * New rows start unchecked, not highlighted and enabled. position may equal the current size,
     * which appends the row.
     */
    private void insertItem(int position, Object obj, int menuIcon, int menuIconW, int menuIconHit, String text, boolean divider) {
        HashMap<String, Object> mapItem = new HashMap<String, Object>();
        mapItem.put(KEY_ICON, menuIcon);
        mapItem.put(KEY_ICON_W, menuIconW);
        mapItem.put(KEY_ICON_HIT, menuIconHit);
        mapItem.put(KEY_TEXT, text);

        this.items.add(position, mapItem);
        this.checkedFlags.add(position, false);
        this.highlightFlags.add(position, false);
        this.enabledFlags.add(position, true);
        this.dividerFlags.add(position, divider);
        this.tags.add(position, obj);
        this.adapter.notifyDataSetChanged();
    }

    private void setItemEnabledFlag(int position, boolean enables) {
        this.enabledFlags.set(position, enables);
        this.adapter.notifyDataSetChanged();
    }

    private boolean isSelectable() {
        return this.selectable;
    }

    public final int size() {
        return this.items.size();
    }

    public final void removeItem(int position) {
        // Removing the highlighted row itself clears selectedIndex; removing an earlier row moves
        // it down by one.
        if (position == this.selectedIndex) {
            this.selectedIndex = -1;
        } else if (position < this.selectedIndex) {
            this.selectedIndex--;
        }
        this.items.remove(position);
        this.checkedFlags.remove(position);
        this.highlightFlags.remove(position);
        this.enabledFlags.remove(position);
        this.dividerFlags.remove(position);
        this.tags.remove(position);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the hit icon id in the row's existing map and leaves the other keys unchanged.
     */
    public final void setItemIconHit(int position, int iconHit) {
        HashMap<String, Object> listItem = this.items.get(position);
        listItem.put(KEY_ICON_HIT, iconHit);
        this.adapter.notifyDataSetChanged();
    }

    public final void setItemStyle(int textColor, int selectedTextColor, int pressTextColor, int unavliableTextColor, int selectedIcon, int pressIcon, int unavliableTextIcon) {
        this.adapter.setColors(textColor, selectedTextColor, pressTextColor, unavliableTextColor, selectedIcon, -1, unavliableTextIcon);
    }

    public final void setItemCheckedFlag(int position, boolean checked) {
        this.checkedFlags.set(position, checked);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Appends by inserting at the current size.
     */
    public final void addItem(Object obj, int menuIcon, int menuIconW, int menuIconHit, String text, boolean divider) {
        insertItem(this.items.size(), obj, menuIcon, menuIconW, menuIconHit, text, divider);
    }

    /**
     * Notifies the adapter so the visible rows are rebuilt after the change.
     */
    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Returns the caller tag given at insertion, not the row's map.
     */
    public final Object itemAt(int position) {
        return this.tags.get(position);
    }

    public final void notifyChanged() {
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Clears the old highlight before marking the new row, so this method leaves only the new row
     * highlighted. toIndex must be a valid position.
     */
    public final void setSelectedIndex(int toIndex) {
        if (selectedIndex != -1) {
            this.highlightFlags.set(this.selectedIndex, false);
        }
        this.selectedIndex = toIndex;
        this.highlightFlags.set(this.selectedIndex, true);
    }
}
