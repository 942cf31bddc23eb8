/*
 * Holds an essay question's state and maps touches to the hit regions its renderer builds: region
 * 0 is the answer box and region 1, when an image exists, is the picture. Both touch methods act
 * on the first region containing the point, so the renderer's measure and draw must set the
 * regions and their bounds first.
 */
package belrenor.ux.student.question;

import android.graphics.PointF;
import android.text.Layout;
import android.util.Log;

import java.util.Arrays;

public final class EssayQuestionData extends ImageResourceItem {
    public String title;
    public String placeholder;
    public String caption;
    public Layout layout;
    public int columnWidth;
    /**
     * Switches the answer box to the renderer's size color; selectedIndex 0 overrides it.
     */
    public boolean selected;

    public final belrenor.liba.Signal answerListener;

    public EssayQuestionData() {
        this.answerListener=new belrenor.liba.Signal(Integer.class,Integer.class);
    }

    private String padTitle() {
        String title=this.title;
        char titleChar=title.charAt(0);
        char[] padding=new char[this.columnWidth-title.length()];

        boolean asciiOnly=Character.UnicodeBlock.of(titleChar)==Character.UnicodeBlock.BASIC_LATIN;
        if (!asciiOnly) {
            Arrays.fill(padding,'　');
        } else {
            Arrays.fill(padding,' ');
        }
        title+=String.valueOf(padding);
        return title;
    }

    /**
     * An image hit calls bitmapTypeMap.a with the image, and an answer box hit calls
     * answerListener.a with pressedIndex and lastIndex; any contained point returns true.
     */
    @Override
    public final boolean hitTest(PointF pos) {
        for (HitRegion region : this.regions) {
            if (!region.bounds.contains(pos.x,pos.y)) {
                continue;
            }

            EssayElementType type=(EssayElementType) region.kind;
            switch (type) {
                case Image:
                    bitmapTypeMap.a(new Object[]{this.image});
                    break;
                case Essay:
                    this.answerListener.a(pressedIndex,lastIndex);
                    break;
                default:
                    break;
            }

            Log.i("kai",type.toString());
            return true;
        }
        return false;
    }

    @Override
    public final void onTouch(PointF pos) {
        for (HitRegion region : this.regions) {
            if (!region.bounds.contains(pos.x,pos.y)) {
                continue;
            }

            EssayElementType type=(EssayElementType) region.kind;
            switch (type) {
                case Essay:
                    // Index 0 matches the answer box, which the renderer then draws in its end
                    // color.
                    this.selectedIndex=0;
                    break;
                default:
                    break;
            }
            return;
        }
    }

    @Override
    public final QuestionType getKind() {
        return QuestionType.EssayQuestion;
    }
}
