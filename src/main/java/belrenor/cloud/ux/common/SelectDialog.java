package belrenor.cloud.ux.common;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.cloud.dialog.DialogActionCallback;

/**
 * Yes/no dialog showing the callback's message, asked anew each time it shows; button 1 (OK) runs
 * onConfirm, button 0 cancels.
 */
public class SelectDialog extends Dialog {
    private final TextView okButton;
    private final TextView cancelButton;
    private final TextView message;
    private final DialogActionCallback callback;

    public SelectDialog(Context context, DialogActionCallback callback) {
        super(context, R.style.customDialog);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        this.callback = callback;
        message = new TextView(context);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new TextView(context);
        cancelButton.setText(R.string.cancel);
        cancelButton.setId(R.id.cancel);
        cancelButton.setOnClickListener(v -> dismiss());
        okButton = new TextView(context);
        okButton.setText(R.string.ok);
        okButton.setId(R.id.ok);
        okButton.setOnClickListener(v -> callback.onConfirm());
        buttons.addView(cancelButton);
        buttons.addView(okButton);
        root.addView(buttons);
        setContentView(root);
    }

    @Override
    protected void onStart() {
        super.onStart();
        message.setText(callback.getMessage());
    }

    public TextView getButton(int which) {
        return which == 1 ? okButton : cancelButton;
    }
}
