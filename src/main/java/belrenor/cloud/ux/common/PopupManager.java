/*
 * Keeps the user menu popup and the two dialogs it opens in static fields, so each is built once
 * and then reused. showUserMenu creates the menu on its first call and wires both items to a
 * UserMenuClickListener; later calls toggle it between shown and hidden. clearAll drops all three
 * references, so the next calls build fresh ones for whatever activity they receive.
 */
package belrenor.cloud.ux.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import belrenor.classroom.client.R;

public final class PopupManager {

    /**
     * Package-visible so UserMenuClickListener can dismiss the menu and store the dialogs it
     * creates beside it.
     */
    static PopupWindow menuWindow;
    static EditTextDialog passwordDialog;
    static SelectDialog logoutDialog;

    public static void clearAll() {
        menuWindow = null;
        passwordDialog = null;
        logoutDialog = null;
    }

    public static void showUserMenu(Activity activity, View anchorView) {
        if (menuWindow == null) {
            menuWindow = new CustomPopupWindow(activity,
                    R.layout.cloud_user_more_popupwindow,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The menu is shown before its clicks are bound. Binding only needs the inflated
            // views, which exist from construction.
            menuWindow.showAsDropDown(anchorView, 0, 0);
            bindMenuClicks(menuWindow, activity);
        } else {
            if (menuWindow.isShowing()) {
                menuWindow.dismiss();
            } else {
                // The window is reused but placed under the anchor passed to this call, which may
                // differ from the first one.
                menuWindow.showAsDropDown(anchorView, 0, 0);
            }
        }
    }

    private static void bindMenuClicks(PopupWindow window, Activity activity) {
        View view = window.getContentView();
        TextView modifyPassword = (TextView) view
                .findViewById(R.id.modify_passwd);
        TextView logout = (TextView) view.findViewById(R.id.exit_accound);
        ViewClickListener clickListener = new UserMenuClickListener(activity);
        modifyPassword.setOnClickListener(clickListener);
        logout.setOnClickListener(clickListener);
    }
}
