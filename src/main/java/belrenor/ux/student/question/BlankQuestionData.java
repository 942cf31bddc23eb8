/*
 * Holds a fill-in-the-blank question and turns touches on it into blank selections. The renderer
 * builds layout and the hit regions during measure, then records origin and the region bounds
 * during draw, so the touch methods only work after a draw. A touch point is shifted by origin
 * into layout coordinates, mapped to a character offset and matched against the parallel
 * blankStarts and blankEnds lists. It is also tested against the regions, where the first region
 * containing the point decides. onTouch highlights the matched blank and clearSelection removes
 * the highlight, each rebuilding layout.
 */
package belrenor.ux.student.question;

import android.graphics.Point;
import android.graphics.PointF;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.util.Log;

import java.util.ArrayList;

public final class BlankQuestionData extends ImageResourceItem {

    /**
     * Must be a SpannableStringBuilder, because onTouch and clearSelection cast it to set and
     * remove the highlight span.
     */
    public CharSequence questionText;
    /**
     * Character offsets into questionText; entry i pairs with blankEnds entry i, and both ends
     * count as inside the blank.
     */
    public ArrayList<Integer> blankStarts;
    public ArrayList<Integer> blankEnds;
    public ArrayList<Boolean> blankCorrect;
    public ArrayList<Layout> answerLayouts;

    public Layout layout;
    public Point origin;
    public BackgroundColorSpan highlightSpan;

    public String title;

    public ArrayList<Integer> blankWidths;
    public ArrayList<Integer> blankHeights;
    public ArrayList<String[]> answerOptions;
    public ArrayList<Short> scores;
    public String[] correctAnswers;

    public final belrenor.liba.Signal answerListener;
    public String emptyAnswerText;

    public int selectedBlank;
    private ArrayList<String[]> answerRows;

    public BlankQuestionData() {
        this.origin=new Point(0,0);
        this.answerOptions=new ArrayList<>();
        this.answerRows=new ArrayList<>();
        this.answerListener=new belrenor.liba.Signal(Integer.class,Integer.class,Integer.class);
        this.answerLayouts=new ArrayList<>();
    }

    /**
     * For each correct answer, scans the options row at the same index and adds the score stored
     * at the position of the first nonempty option equal to it; correct "b" with options {"a","b"}
     * adds scores entry 1. answerOptions needs a row for every correct answer, and the short sum
     * wraps on overflow.
     */
    public final short computeScore() {
        short score=0;
        int index=0;
        for (String correctAnswer : this.correctAnswers) {
            String[] options=this.answerOptions.get(index);
            int optIndex=0;
            for (String opt : options) {
                if (!opt.isEmpty()&&opt.compareTo(correctAnswer)==0) {
                    score+=this.scores.get(optIndex).shortValue();
                    break;
                }
                optIndex++;
            }
            index++;
        }
        return score;
    }

    /**
     * Points left of the origin clamp to x 0, so they resolve to the start of the line.
     */
    private float toLocalX(float x) {
        return Math.max(0.0f,x-this.origin.x);
    }

    private int offsetAt(float x,float y) {
        if (this.layout!=null) {
            int line=this.lineAt(y);
            if (line!=-1) {
                float localX=this.toLocalX(x);
                return this.layout.getOffsetForHorizontal(line,localX);
            }
        }
        return -1;
    }

    private int offsetForLine(int line,float x) {
        float localX=this.toLocalX(x);
        return this.layout.getOffsetForHorizontal(line,localX);
    }

    private int lineAt(float y) {
        float localY=y-this.origin.y;
        if (localY>this.layout.getLineTop(this.layout.getLineCount())) {
            return -1;
        }
        localY=Math.max(0.0f,localY);
        return this.layout.getLineForVertical((int) localY);
    }

    /**
     * True only when the point lies between the line's left and right extents, both ends included.
     */
    private boolean isPositionOnText(float x,float y) {
        if (this.layout!=null) {
            int line=this.lineAt(y);
            if (line!=-1) {
                float localX=this.toLocalX(x);
                if (!(localX<this.layout.getLineLeft(line))&&!(localX>this.layout.getLineRight(line))) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * A blank hit in the text calls answerListener.a but does not return; the result is true only
     * when some region contains the point.
     */
    @Override
    public final boolean hitTest(PointF pos) {
        Log.d("contoso","BlankQuestionData::handleClick()");
        if (this.isPositionOnText(pos.x,pos.y)) {
            Log.d("contoso","BlankQuestionData handleClick isPositionOnTitleText");
            int offset=this.offsetAt(pos.x,pos.y);
            Log.d("contoso","BlankQuestionData handleClick offset:"+offset);

            int index=0;
            for (Integer _int : this.blankStarts) {
                int start=_int.intValue();
                int end=blankEnds.get(index).intValue();
                // With a blank from 10 to 14, offset 14 still matches.
                if (offset>=start&&offset<=end) {
                    this.answerListener.a(pressedIndex,lastIndex,index);
                    break;
                }
                index++;
            }
        }

        for (HitRegion region : this.regions) {
            if (!region.bounds.contains(pos.x,pos.y)) {
                continue;
            }

            BlankElementType type=(BlankElementType) region.kind;
            switch (type) {
                case Image:
                    bitmapTypeMap.a(new Object[]{this.image});
                    break;
                case BlankEdit:
                    Integer index=(Integer) region.tag;
                    this.answerListener.a(pressedIndex,lastIndex,index);
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void clearSelection() {
        super.clearSelection();

        ((SpannableStringBuilder) questionText).removeSpan(highlightSpan);

        // Needs layout from a prior measure, since the rebuild reuses its paint and width.
        TextPaint paint=this.layout.getPaint();
        this.layout=new StaticLayout(this.questionText,paint,this.layout.getWidth(),
                android.text.Layout.Alignment.ALIGN_NORMAL,1.0f,0.0f,true);
    }

    @Override
    public final void onTouch(PointF pos) {

        if (this.isPositionOnText(pos.x,pos.y)) {
            Log.d("contoso","BlankQuestionData showPress isPositionOnTitleText");
            int offset=this.offsetAt(pos.x,pos.y);
            Log.d("contoso","BlankQuestionData showPress offset:"+offset);

            int index=0;
            for (Integer _int : this.blankStarts) {
                int start=_int.intValue();
                int end=blankEnds.get(index).intValue();
                // A hit highlights the whole blank; SPAN_EXCLUSIVE_EXCLUSIVE keeps the highlight
                // from growing when text is inserted at either edge.
                if (offset>=start&&offset<=end) {
                    ((SpannableStringBuilder) questionText).setSpan(highlightSpan,start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TextPaint paint=this.layout.getPaint();
                    this.layout=new StaticLayout(this.questionText,paint,this.layout.getWidth(),
                            android.text.Layout.Alignment.ALIGN_NORMAL,1.0f,0.0f,true);
                    break;
                }
                ++index;
            }
        }

        for (HitRegion region : this.regions) {
            if (!region.bounds.contains(pos.x,pos.y)) {
                continue;
            }

            BlankElementType type=(BlankElementType) region.kind;
            switch (type) {
                case BlankEdit:
                    // The renderer draws the answer box whose index equals selectedIndex in its
                    // end color.
                    this.selectedIndex=(Integer) region.tag;
                    break;
                default:
                    break;
            }
            return;
        }
    }

    @Override
    public final QuestionType getKind() {
        return QuestionType.BlankQuestion;
    }
}
