/*
 * Handles touches on group-teach member rows, toggling selection on press and committing it on
 * release or cancel. The selection lives in the static FrmGroupTeach.selectedMembers list, and the
 * busy flag is derived from it. After each commit the form's mask and function buttons are
 * refreshed.
 */
package belrenor.ux.student.form;

import android.view.MotionEvent;
import android.view.View;

import belrenor.classroom.client.R;

final class GroupTeachItemTouchListener implements View.OnTouchListener {
    private FrmGroupTeach teach;

    private GroupTeachItemTouchListener(FrmGroupTeach ref) {
        this.teach = ref;
    }

    GroupTeachItemTouchListener(FrmGroupTeach ref, byte marker) {
        this(ref);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        GroupTeachItemHolder holder = (GroupTeachItemHolder) v.getTag();
        // Rows with no item, or a disabled or locked item, consume the touch without changing the
        // selection. Returning true on every path keeps the view's own touch handling from
        // running.
        if (holder.item == null || !holder.item.enabled || holder.item.locked) {
            return true;
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Selection flips on press, and the pressed background shows until release.
                holder.item.selected = !holder.item.selected;
                holder.checkMark.setVisibility(View.VISIBLE);
                holder.checkMark.setBackgroundResource(R.drawable.item_bg_pressed);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture also commits the toggled state. The contains check keeps
                // selectedMembers free of duplicates when a row is selected again.
                if (holder.item.selected) {
                    if (!FrmGroupTeach.selectedMembers.contains(holder.item)) {
                        FrmGroupTeach.selectedMembers.add(holder.item);
                    }
                    holder.checkMark.setVisibility(View.VISIBLE);
                    holder.checkMark.setBackgroundResource(R.drawable.item_bg_checked);
                } else {
                    FrmGroupTeach.selectedMembers.remove(holder.item);
                    holder.checkMark.setVisibility(View.GONE);
                }
                // busy is true only when the first entry of memberList is among the selected
                // entries. memberList must not be empty when this runs.
                if (FrmGroupTeach.selectedMembers.contains(teach.memberList.get(0))) {
                    FrmGroupTeach.busy = true;
                } else {
                    FrmGroupTeach.busy = false;
                }
                // Both refreshes run after busy is set, so the buttons see the updated selection
                // and flag.
                teach.updateMaskButtons();
                teach.refreshFuncButtons();
        }
        return true;
    }
}
