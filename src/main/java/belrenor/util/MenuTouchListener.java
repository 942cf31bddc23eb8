/*
 * Handles presses on menu rows and turns a completed tap into a selection. It remembers the one
 * row being pressed and gives it the pressed drawable on down. On an up over that same row, it
 * either selects the row or restores its background. A selection clears the old index in
 * highlightFlags, sets the new one, stores selectedIndex and emits the position on intValues.
 */
package belrenor.util;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import belrenor.classroom.client.R;

final class MenuTouchListener implements View.OnTouchListener {
    /**
     * The row that received the down event, or null when no press is in progress; only this view
     * reacts to up and cancel.
     */
    private View pressedView;
    private MenuListView menuList;
    private boolean inside;
    /**
     * Reused for every event to hold the row's bounds in its own coordinates.
     */
    private final Rect bounds;
    private int firstColor;
    private int secondColor;
    private int thirdColor;

    private MenuTouchListener(MenuListView menuListView) {
        this.menuList = menuListView;
        Color.argb(0, 0, 0, 0);
        this.bounds = new Rect();
        this.pressedView = null;
    }

    /**
     * Package entry point; the byte argument only selects this constructor and is not stored.
     */
    MenuTouchListener(MenuListView menuListView, byte b) {
        this(menuListView);
    }

    public final void onLayoutChanged(int first, int second) {
    }

    /**
     * A row is selected when it differs from the current selection or has its divider flag set,
     * and only if it is enabled. Example: selectedIndex is 2 and row 2 is tapped; with
     * dividerFlags[2] false nothing happens, with it true row 2 is highlighted again and 2 is
     * emitted again. onTouch repeats this rule inline, so both copies must change together.
     */
    private void selectItem(int position) {
        if ((this.menuList.selectedIndex != position || this.menuList.dividerFlags.get(position).booleanValue()) && this.menuList.enabledFlags.get(position).booleanValue()) {
            // -1 means nothing is selected, so there is no old highlight to clear.
            if (this.menuList.selectedIndex != -1) {
                this.menuList.highlightFlags.set(this.menuList.selectedIndex, false);
            }
            this.menuList.selectedIndex = position;
            this.menuList.highlightFlags.set(this.menuList.selectedIndex, true);
            this.menuList.intValues.emit(new Object[]{Integer.valueOf(position)});
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // When the list cannot place the view it returns -1; the event is then ignored but still
        // consumed.
        int position = this.menuList.getPositionForView(view);
        if (position != -1) {
            if (this.menuList.enabledFlags.get(position).booleanValue()) {
                // getDrawingRect gives bounds in the view's own coordinates, which match getX and
                // getY because those are relative to the view as well.
                view.getDrawingRect(this.bounds);
                this.inside = this.bounds.contains((int) event.getX(), (int) event.getY());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Only the first pressed row is tracked; a down on any row while a press
                        // is pending leaves that row's background unchanged.
                        if (this.pressedView == null) {
                            view.setBackgroundResource(R.drawable.menu_pressed);
                            this.pressedView = view;
                            break;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // An up counts only on the row that got the down. The checked drawable set
                        // here stays only if the row ends up highlighted.
                        if (this.pressedView != null && this.pressedView.equals(view)) {
                            view.setBackgroundResource(R.drawable.menu_checked);
                            // Released inside the row: apply the same selection rule as
                            // selectItem.
                            if (this.inside) {
                                if ((this.menuList.selectedIndex != position || this.menuList.dividerFlags.get(position).booleanValue()) && this.menuList.enabledFlags.get(position).booleanValue()) {
                                    if (this.menuList.selectedIndex != -1) {
                                        this.menuList.highlightFlags.set(this.menuList.selectedIndex, false);
                                    }
                                    this.menuList.selectedIndex = position;
                                    this.menuList.highlightFlags.set(this.menuList.selectedIndex, true);
                                    this.menuList.intValues.emit(new Object[]{Integer.valueOf(position)});
                                }
                            } else if (!this.menuList.highlightFlags.get(position).booleanValue()) {
                                view.setBackgroundResource(0);
                            }
                            // Clearing pressedView lets the next down start a new press.
                            this.pressedView = null;
                            break;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // Cancel ends the press without selecting; the row keeps the checked
                        // drawable only if it is highlighted.
                        if (this.pressedView != null && this.pressedView.equals(view)) {
                            view.setBackgroundResource(R.drawable.menu_checked);
                            if (!this.menuList.highlightFlags.get(position).booleanValue()) {
                                view.setBackgroundResource(0);
                            }
                            this.pressedView = null;
                            break;
                        }
                }
            }
        }
        // Always returns true, so rows consume every event, even on disabled rows.
        return true;
    }
}
