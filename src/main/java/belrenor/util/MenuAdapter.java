/*
 * Binds menu rows from a MenuListView into list_menu_item views. Each row's item map supplies
 * three icon resource ids. The list's parallel checkedFlags, enabledFlags and highlightFlags lists
 * choose the hit icon, the background, the icon variant and the text color. Every row shares one
 * MenuTouchListener, which sets highlightFlags when a row is selected. setColors supplies the
 * colors that getView applies.
 */
package belrenor.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import belrenor.classroom.client.R;

final class MenuAdapter extends SimpleAdapter {
    private MenuListView menuList;
    /**
     * Shared by every row; it tells rows apart by asking the list for the position of the touched
     * view.
     */
    private final MenuTouchListener touchListener;
    private int defaultTextColor;
    /**
     * Only compared against -1 in getView; any other value lets disabled rows have their
     * background cleared.
     */
    private int normalBackgroundRes;
    private int highlightColor;
    private int normalTextColor;
    private int checkedTextColor;
    /**
     * -1 means not set, and -1 is also opaque white as an ARGB int, so white cannot be chosen as
     * the disabled text color.
     */
    private int disabledTextColor;

    public MenuAdapter(MenuListView menuListView, Context context, List data, int resource, String[] from, int[] to) {
        // Rows always inflate list_menu_item, whatever resource value is passed in.
        super(context, data, R.layout.list_menu_item, from, to);
        this.menuList = menuListView;
        this.touchListener = new MenuTouchListener(this.menuList, (byte) 0);
    }

    /**
     * Should run before rows are bound, because until then every color field is 0. The default
     * text color and the highlight color go to the shared touch listener and are not stored in
     * this adapter.
     */
    public final void setColors(int mDefTextColor, int mExtraTextColor, int mNormalTextColor, int mHighlightColor, int mCheckedTextColor, int mNormalBgRes, int mDisabledTextColor) {
        this.normalTextColor = mNormalTextColor;
        this.checkedTextColor = mCheckedTextColor;
        this.normalBackgroundRes = mNormalBgRes;
        this.disabledTextColor = mDisabledTextColor;
        this.touchListener.onLayoutChanged(mDefTextColor, mHighlightColor);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ImageView imageIcon = (ImageView) view.findViewById(R.id.menuIcon);
        ImageView imageIconHit = (ImageView) view.findViewById(R.id.menuIconHit);
        TextView textView = (TextView) view.findViewById(R.id.menuText);
        view.setOnTouchListener(touchListener);
        // The hit icon shows only on checked rows; resource 0 clears it, so a recycled view does
        // not keep another row's icon.
        if (this.menuList.checkedFlags.get(position).booleanValue()) {
            imageIconHit.setImageResource(((Integer) ((HashMap) this.menuList.items.get(position)).get("menuIconHit")).intValue());
        } else {
            imageIconHit.setImageResource(0);
        }
        // Each item must be a HashMap whose menuIconW and menuIcon entries are Integers; if a key
        // is missing, unboxing null throws.
        int menuIconW = ((Integer) ((HashMap) this.menuList.items.get(position)).get("menuIconW")).intValue();
        int menuIcon = ((Integer) ((HashMap) this.menuList.items.get(position)).get("menuIcon")).intValue();
        // Disabled takes priority over highlighted, so a disabled row never gets the checked
        // background even when its highlight flag is set.
        if (!this.menuList.enabledFlags.get(position).booleanValue()) {
            if (this.normalBackgroundRes != -1) {
                view.setBackgroundResource(0);
            }
            if (this.disabledTextColor != -1) {
                textView.setTextColor(this.disabledTextColor);
            }
            imageIcon.setImageResource(menuIcon);
        } else if (this.menuList.highlightFlags.get(position).booleanValue()) {
            view.setBackgroundResource(R.drawable.menu_checked);
            imageIcon.setImageResource(menuIconW);
            textView.setTextColor(this.checkedTextColor);
        } else {
            view.setBackgroundResource(0);
            imageIcon.setImageResource(menuIcon);
            textView.setTextColor(this.normalTextColor);
        }
        // Text visibility depends only on the list-wide selectable flag, never on the row.
        textView.setVisibility(this.menuList.selectable ? 8 : 0);
        return view;
    }
}
