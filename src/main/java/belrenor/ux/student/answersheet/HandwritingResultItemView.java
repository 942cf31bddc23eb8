/*
 * A result row that shows a student's handwritten image next to the question's reference image,
 * together with the student's score as a whole number. Both images are decoded at one-eighth size
 * from their file paths on first use and cached on their answer objects. A click on the row goes
 * through ResultItemClickListener to selectionListener, which the owner sets through
 * setSelectionListener.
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
import belrenor.liba.FrameHelper;

public final class HandwritingResultItemView
        extends AnswerSheetReferenceItem {

    private ImageView referenceImage;
    private LinearLayout scoreContainer;
    private TextView scoreText;
    private ImageView handwritingImage;
    /**
     * Null until setSelectionListener is called; while it is null, row clicks do nothing.
     */
    QuestionSelectListener selectionListener;

    public HandwritingResultItemView(FrameHelper host, Activity activity, ItemRecord answerSheet) {
        super(host, activity, answerSheet);
        this.itemView = (ViewGroup) this.inflater.inflate(R.layout.answersheet_handwritting_result_item, null);
        this.lineNoView = (TextView) this.itemView.findViewById(R.id.lineNo);
        this.scoreText = (TextView) this.itemView.findViewById(R.id.textScore);
        this.scoreText.setVisibility(View.VISIBLE);
        this.handwritingImage = (ImageView) this.itemView.findViewById(R.id.answersheet_item_handwritting_imgView);
        this.referenceImage = (ImageView) this.itemView.findViewById(R.id.answersheet_item2_handwritting_imgView);
        this.lineNoView = (TextView) this.itemView.findViewById(R.id.lineNo);
        this.itemView.setOnClickListener(new ResultItemClickListener(this));
        // Fills images and score right away, so the row is complete on construction.
        refresh();
    }

    /**
     * The same inflation as the constructor, but without refresh, so the images and score stay
     * empty until refresh runs.
     */
    private void initViews() {
        this.itemView = (ViewGroup) this.inflater.inflate(R.layout.answersheet_handwritting_result_item, null);
        this.lineNoView = (TextView) this.itemView.findViewById(R.id.lineNo);
        this.scoreText = (TextView) this.itemView.findViewById(R.id.textScore);
        this.scoreText.setVisibility(View.VISIBLE);
        this.handwritingImage = (ImageView) this.itemView.findViewById(R.id.answersheet_item_handwritting_imgView);
        this.referenceImage = (ImageView) this.itemView.findViewById(R.id.answersheet_item2_handwritting_imgView);
        this.lineNoView = (TextView) this.itemView.findViewById(R.id.lineNo);
        this.itemView.setOnClickListener(new ResultItemClickListener(this));
    }

    @Override
    protected final void refresh() {
        // With no student record, the student image is cleared and the score shows 0.
        StudentAnswer answer = this.answerSheet.getRecord();
        if (answer != null) {
            HandWrittenAnswer studentAnswer = answer.getAnswer().asImage();
            // If the record has no image answer, the student image view is left as it was.
            if (studentAnswer != null) {
                Bitmap bmp = studentAnswer.getBitmap();
                // Decoding happens only if nothing is cached and the answer is valid; getText() is
                // used as the file path.
                if ((bmp == null) && (studentAnswer.isValid())) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Each side is reduced to one eighth, for example 4000x3000 to 500x375.
                    options.inSampleSize = 8;
                    bmp = BitmapFactory.decodeFile(studentAnswer.getText(), options);
                    // The result is cached so later refreshes skip decoding. A null result is
                    // retried next time.
                    studentAnswer.setBitmap(bmp);
                }
                this.handwritingImage.setImageBitmap(bmp);
            }
            // Positive scores are cut down to an integer, for example 7.9 shows as 7. Zero or
            // negative scores show as 0.
            if (answer.getScore() > 0.0f)
                this.scoreText.setText(String.format(scoreFormat, (int) answer.getScore()));
            else {
                this.scoreText.setText(String.format(scoreFormat, 0));
            }
        } else {
            this.handwritingImage.setImageBitmap(null);
            this.scoreText.setText(String.format(scoreFormat, 0));
        }
        // The reference image comes from the question's own answer. If the question or its image
        // answer is null, referenceImage keeps its previous content.
        Question question = this.answerSheet.getItem();
        if (question != null) {
            HandWrittenAnswer questionAnswer = question.getAnswer().asImage();
            if (questionAnswer != null) {
                Bitmap bmp = questionAnswer.getBitmap();
                // The same decode-once-and-cache rule as for the student image.
                if ((bmp == null) && (questionAnswer.isValid())) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 8;
                    bmp = BitmapFactory.decodeFile(questionAnswer.getText(), options);
                    questionAnswer.setBitmap(bmp);
                }
                this.referenceImage.setImageBitmap(bmp);
            }
        }
    }

    public final void setSelectionListener(QuestionSelectListener selectListener) {
        this.selectionListener = selectListener;
    }

    @Override
    public final ViewGroup getItemView() {
        return itemView;
    }

}
