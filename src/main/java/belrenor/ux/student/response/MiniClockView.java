/*
 * Shows a time given in seconds as an inflated mm:ss text view; setSeconds clamps negatives to 0
 * and rewrites the text only when the value actually changes.
 */
package belrenor.ux.student.response;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import belrenor.classroom.client.R;

public class MiniClockView {
    private int seconds;
    private ViewGroup clockView;
    private LayoutInflater inflater;
    private TextView clockText;

    private int getSeconds() {
        return this.seconds;
    }

    public MiniClockView(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.clockView = (ViewGroup) this.inflater.inflate(R.layout.response_mini_clock, null);
        this.clockText = (TextView) this.clockView.findViewById(R.id.text_clock);
        // seconds already starts at 0, so this call takes no branch and the text stays as inflated
        // from the layout.
        this.setSeconds(0);
    }

    private void updateText() {
        this.clockText.setText("");
        // Minutes are seconds / 60 and seconds are seconds % 60, both zero-padded: 125 gives
        // "02:05", and 6000 gives "100:00" because the padding is only a minimum width.
        this.clockText.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(this.seconds / 60), Integer.valueOf(this.seconds % 60)}));
    }

    public MiniClockView() {
    }

    public final ViewGroup getView() {
        return this.clockView;
    }

    public final void setSeconds(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }

        if (this.seconds != seconds) {
            this.seconds = seconds;
            // The no-argument constructor leaves clockText null, in which case the value is only
            // stored.
            if (this.clockText != null) {
                this.updateText();
            }
        }

    }
}
