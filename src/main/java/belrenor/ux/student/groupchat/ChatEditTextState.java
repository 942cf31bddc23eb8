/*
 * Holds per-instance display state around a GIF decoder: a selection index, bounds, visibility, a
 * timestamp and a pending flag, each read and written through plain accessors. Everything starts
 * unset: no decoder, selection -1, null bounds, hidden, timestamp zero, not pending. The one
 * derived value is the current frame's delay from the decoder.
 */
package belrenor.ux.student.groupchat;

import android.graphics.Rect;

import belrenor.ux.student.groupchat.data.GifDecoder;

final class ChatEditTextState {
    private GifDecoder data = null;
    private int selection = -1;
    private Rect bounds = null;
    private boolean visible = false;
    private long timestamp = 0;
    private boolean pending = false;

    /**
     * The editor argument is not stored, so the state keeps no link back to the view that created
     * it.
     */
    ChatEditTextState(ChatEditText chatEditText) {
    }

    public final int getSelection() {
        return this.selection;
    }

    public final void setSelection(int i) {
        this.selection = i;
    }

    public final void setTimestamp(long j) {
        this.timestamp = j;
    }

    public final void setBounds(Rect rect) {
        this.bounds = rect;
    }

    public final void setData(GifDecoder gifDecoder) {
        this.data = gifDecoder;
    }

    public final void setVisible(boolean bl) {
        this.visible = bl;
    }

    public final Rect getBounds() {
        return this.bounds;
    }

    public final void setPending(boolean z) {
        this.pending = z;
    }

    public final GifDecoder getData() {
        return this.data;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Reads the current frame index from the decoder and returns that frame's delay. It needs
     * setData with a non-null decoder first, because the field starts null.
     */
    public final int resolveSelectionData() {
        return this.data.getDelay(this.data.getCurrentFrame());
    }

    public final boolean isPending() {
        return this.pending;
    }
}
