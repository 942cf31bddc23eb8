/*
 * FrameHelper that inflates the answer sheet prompt layout and shows a text message in it.
 * initViews inflates the layout and initData finds the text view, so setPrompt works only after
 * both have run. The remaining lifecycle hooks do nothing.
 */
package belrenor.ux.student.answersheet;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;

public final class PromptView extends FrameHelper {
    private TextView promptText;

    public PromptView(Activity activity) {
        super(activity);
    }

    @Override
    public final void setupWindow() {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void attachService(Service service) {
    }

    @Override
    public final void release() {
    }

    @Override
    public final void initViews() {
        // The layout is inflated without a parent, so attaching rootView is left to the caller.
        this.rootView = (ViewGroup) this.inflater.inflate(R.layout.frm_answersheet_prompt, null);
    }

    public final void setPrompt(String str) {
        this.promptText.setText(str);
    }

    @Override
    public final void initData() {
        this.promptText = (TextView) this.rootView.findViewById(R.id.textprompt);
    }

    @Override
    public final void bindEvents() {
    }
}
