/*
 * One answer-sheet row for a handwritten question, whose answer is an image. It inflates its
 * layout and shows the stored answer image, which is decoded from a file at reduced size and
 * cached on the answer object. A click on the image opens the answer dialog through
 * HandwritingImageClickListener. submitAnswer encodes the image answer into an ImageBuffer, hands
 * it with the question number to the paper view's pairSignal, and then refreshes the unanswered
 * count and the layout. Focus on the image is what makes the row count as editable.
 */
package belrenor.ux.student.answersheet;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belrenor.classroom.client.R;

public final class HandwritingItemView
        extends AnswerSheetItem
        implements View.OnClickListener {

    private ImageView handwritingImage;
    private LinearLayout contentLayout;

    public HandwritingItemView(AnswerSheetFrame paperView, Activity activity, HandWrittenQuestion question) {
        super(paperView, activity, question);
        this.itemView = (ViewGroup) this.inflater.inflate(R.layout.answersheet_handwritting_item, null);
        this.frameView = itemView;
        this.handwritingImage = (ImageView) this.itemView.findViewById(R.id.answersheet_item_handwritting_imgView);
        this.handwritingImage.setOnClickListener(new HandwritingImageClickListener(this));
        this.lineNoView = (TextView) this.itemView.findViewById(R.id.lineNo);
        // Fills the image right away so an existing answer appears on construction.
        updateState();
    }

    /**
     * Inflates a fresh layout and replaces itemView, frameView and the image view. The new image
     * stays empty until updateState runs.
     */
    private void notifyChanged() {
        this.itemView = (ViewGroup) this.inflater.inflate(R.layout.answersheet_handwritting_item, null);
        this.frameView = itemView;
        this.handwritingImage = (ImageView) this.itemView.findViewById(R.id.answersheet_item_handwritting_imgView);
        this.handwritingImage.setOnClickListener(new HandwritingImageClickListener(this));
        this.lineNoView = (TextView) this.itemView.findViewById(R.id.lineNo);
    }

    private static boolean getFrameView() {
        return true;
    }

    @Override
    public final void submitAnswer() {

        ImageBuffer buffer = new ImageBuffer();

        // The encoded answer is written into buffer, which is then passed on with the question
        // number.
        AnswerSheetCodec.encodeAnswer(buffer, question.getNumber(), question.getAnswer().asImage());
        paperView.pairSignal.a(question.getNumber(), buffer);
        paperView.updateNoAnswerCount();
        paperView.paperView.refreshLayout();
    }

    @Override
    public final void updateState() {

        HandWrittenAnswer answer = this.question.getAnswer().asImage();
        if (answer != null) {
            Bitmap bmp = answer.getBitmap();
            // Decoding happens only when no bitmap is cached and the answer is valid; getText()
            // supplies the file path.
            if ((bmp == null) && (answer.isValid())) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 8 reduces each side to one eighth; for example a 4000x3000 file
                // decodes to 500x375.
                options.inSampleSize = 8;
                bmp = BitmapFactory.decodeFile(answer.getText(), options);
                // The bitmap is cached so later calls skip decoding. A failed decode stores null,
                // so it is tried again next time.
                answer.setBitmap(bmp);
            }
            this.handwritingImage.setImageBitmap(bmp);
        } else {
            this.handwritingImage.setImageBitmap(null);
        }
    }

    @Override
    public final ViewGroup getItemView() {
        return itemView;
    }

    @Override
    public final void focus() {
        this.handwritingImage.requestFocus();
    }

    @Override
    public final boolean isEditable() {
        // The row counts as editable only while its image holds focus.
        return this.handwritingImage.isFocused();
    }

    @Override
    public final void release() {
        this.handwritingImage.clearFocus();
    }

    @Override
    public final void onClick(View view) {

        // Order matters: focus and selection change first, the index signal gets the question
        // number, and only then is the answer submitted.
        this.paperView.requestFocusLayout();
        this.paperView.selectQuestion(question.getNumber(), false);
        this.paperView.indexSignal.a(new Object[]{this.question.getNumber()});
        submitAnswer();

    }
}
