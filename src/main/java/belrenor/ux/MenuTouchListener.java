/*
 * Handles touches on MenuListView rows. It shows a pressed background while a row is held, and on
 * release inside the row makes it the one selected row and tells the menu's item listener. State
 * lives in the menu's selectedPosition and its per-row enabledItems, reselectableItems and
 * checkedItems lists, which must cover every position. The listener itself keeps only the row
 * currently pressed.
 */
package belrenor.ux;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import belrenor.classroom.client.R;

final class MenuTouchListener implements android.view.View.OnTouchListener {

    private final Rect bounds;
    private int downX;
    private int downY;
    private View pressedView;
    private boolean pressedInside;
    private int startPosition;
    private MenuListView menuList;

    private MenuTouchListener(MenuListView menu_list) {
        menuList = menu_list;
        Color.argb(0, 0, 0, 0);
        bounds = new Rect();
        pressedView = null;
    }

    /**
     * The byte argument is ignored.
     */
    MenuTouchListener(MenuListView menulistview, byte byte0) {
        this(menulistview);
    }

    /**
     * A row is selected when it differs from the current one or is marked reselectable, and only
     * if it is enabled. The old row is unchecked (-1 means none), the new row is checked, and
     * itemListener gets the position as a single Integer.
     */
    private void selectItem(int position) {
        if (menuList.selectedPosition != position || ((Boolean) menuList.reselectableItems.get(position))
                .booleanValue())
            if (((Boolean) menuList.enabledItems.get(position)).booleanValue()) {
                if (menuList.selectedPosition != -1)
                    menuList.checkedItems.set(menuList.selectedPosition, Boolean.valueOf(false));
                menuList.selectedPosition = position;
                menuList.checkedItems.set(menuList.selectedPosition, Boolean.valueOf(true));
                menuList.itemListener.onEvent(new Object[] {
                    Integer.valueOf(position)
                });
            }
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Disabled rows swallow every event with no visual change.
        int position = menuList.getPositionForView(view);
        if (!((Boolean) menuList.enabledItems.get(position)).booleanValue())
            return true;
        // The drawing rect and the event coordinates are both local to the row, so this tells
        // whether the finger is still over it.
        view.getDrawingRect(bounds);
        pressedInside = bounds.contains((int) motionevent.getX(),
                (int) motionevent.getY());
        switch (motionevent.getAction()) {
            case MotionEvent.ACTION_DOWN: // '\0'
                // Only one row shows as pressed at a time; a press on another row is ignored until
                // this one is released.
                if (pressedView == null) {
                    view.setBackgroundResource(R.drawable.menu_pressed);
                    pressedView = view;
                }
                break;

            case MotionEvent.ACTION_UP: // '\001'
                // A release on a row other than the pressed one does nothing.
                if (pressedView != null && pressedView.equals(view)) {
                    view.setBackgroundResource(R.drawable.menu_checked);

                    // Uses the same selection rule as selectItem. Released outside, the row keeps
                    // the checked background only if it is already checked.
                    if (pressedInside) {
                        if (menuList.selectedPosition != position
                                || ((Boolean) menuList.reselectableItems.get(position))
                                        .booleanValue())
                            if (((Boolean) menuList.enabledItems.get(position))
                                    .booleanValue()) {
                                if (menuList.selectedPosition != -1)
                                    menuList.checkedItems.set(menuList.selectedPosition,
                                            Boolean.valueOf(false));
                                menuList.selectedPosition = position;
                                menuList.checkedItems.set(menuList.selectedPosition, Boolean.valueOf(true));
                                menuList.itemListener.onEvent(new Object[] {
                                    Integer.valueOf(position)
                                });
                            }
                    } else if (!((Boolean) menuList.checkedItems
                            .get(position)).booleanValue())
                        view.setBackgroundResource(0);
                    pressedView = null;
                }
                break;

            // Restores the row to its checked or plain look without selecting it.
            case MotionEvent.ACTION_CANCEL: // '\003'
                if (pressedView != null && pressedView.equals(view)) {
                     view.setBackgroundResource(R.drawable.menu_checked);

                    
                    if (!((Boolean) menuList.checkedItems
                            .get(position)).booleanValue())
                        view.setBackgroundResource(0);
                    pressedView = null;
                }
                break;

            case MotionEvent.ACTION_OUTSIDE: // '\004'
                break;
        }
        // Always consumes the event, so the rest of the gesture keeps coming to this listener.
        return true;
    }

    public final void onPositionsChanged(int from, int to) {
    }
}
