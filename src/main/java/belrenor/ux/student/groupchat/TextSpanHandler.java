/*
 * Handles message 1 for a ChatEditText. Each item queued in pendingGifItems gets screen bounds and
 * a timestamp and then moves to gifItems. Bounds come from the text layout at the item's stored
 * selection offset, shifted by the view's padding. After the move, the view is invalidated if
 * active items exist and updateGifFrames returns true. Any other message is ignored.
 */
package belrenor.ux.student.groupchat;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;

final class TextSpanHandler
extends Handler {
    private ChatEditText editText;

    TextSpanHandler(ChatEditText chatEditText) {
        this.editText = chatEditText;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // Any message other than 1 ends here.
            default: {
                return;
            }
            case 1: {
                // Place each pending item at its text offset and move it to the active list.
                if (!this.editText.pendingGifItems.isEmpty()) {
                    // A null layout means the text is not laid out yet. Pending items then stay
                    // queued for a later message.
                    Layout layout = this.editText.getLayout();
                    if (layout != null) {
                        for (int i = 0; i < this.editText.pendingGifItems.size(); ++i) {
                            ChatEditTextState chatEditTextState = this.editText.pendingGifItems.get(i);
                            int line = layout.getLineForOffset(chatEditTextState.getSelection());
                            Rect rect = new Rect();
                            layout.getLineBounds(line, rect);
                            Path path = new Path();
                            RectF rectF = new RectF();
                            // The path covers the one character at the offset. Only its left and
                            // right survive, because top and bottom are replaced below.
                            layout.getSelectionPath(chatEditTextState.getSelection(), chatEditTextState.getSelection() + 1, path);
                            path.computeBounds(rectF, false);
                            Rect rect2 = new Rect();
                            rect2.left = (int)rectF.left;
                            rect2.right = (int)rectF.right;
                            rect2.top = (int)rectF.top;
                            rect2.bottom = (int)rectF.bottom;
                            rect2.left += this.editText.getTotalPaddingLeft();
                            rect2.right += this.editText.getTotalPaddingLeft();
                            // The item sits on the bottom of its line, rising by its data height.
                            // Example: line bottom 40, top padding 8 and height 24 give bottom 48
                            // and top 24.
                            rect2.bottom = rect.bottom + this.editText.getTotalPaddingTop();
                            rect2.top = rect2.bottom - chatEditTextState.getData().getHeight();
                            chatEditTextState.setBounds(rect2);
                            chatEditTextState.setTimestamp(System.currentTimeMillis());
                            this.editText.gifItems.add(chatEditTextState);
                        }
                        // The queue is cleared only after every item has been copied, so none is
                        // lost mid-loop.
                        this.editText.pendingGifItems.clear();
                    }
                }
                // Redraws only when active items exist and updateGifFrames returns true. This
                // check runs even when nothing was pending.
                if (this.editText.gifItems.isEmpty() || !this.editText.updateGifFrames()) break;
                this.editText.invalidate();
            }
        }
    }
}
