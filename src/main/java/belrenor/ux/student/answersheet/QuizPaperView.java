/*
 * Shows a quiz paper as a vertical stack of page images, with a marker drawn over each question
 * and, in score mode, a total score drawn in sprite digits on the first page. setPages or
 * setScoredPages reads the first image's size to size every page and builds the markers from the
 * questions. layoutPages then stacks the pages at the current zoom, and refreshLayout places each
 * marker relative to the first page. Scrolling passes through the overridden scrollTo, which
 * clamps to the content, drops the cached viewport and current page, and reschedules a delayed
 * image-load task. Touch input scrolls, flings and selects markers, D-pad keys scroll by half
 * screens or line steps, and the static bitmaps and sizes are rewritten by every constructor for
 * all instances.
 */
package belrenor.ux.student.answersheet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Scroller;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.ux.student.shareboard.GraphPacketProcessor;

public class QuizPaperView extends View {
    
    /**
     * Type icons shared by every instance; buildQuestionViews hands one to each marker as its
     * defaultBitmap according to the question style, and allocateMemory reloads them whenever an
     * instance is constructed.
     */
    private static Bitmap choiceQuestionBitmap;
    private static Bitmap trueFalseQuestionBitmap;
    private static Bitmap fillInBlankQuestionBitmap;
    private static Bitmap essayQuestionBitmap;
    private static Bitmap handwritingQuestionBitmap;
    
    /**
     * Loaded by allocateMemory during construction and again by loadImages; no method in this
     * class draws them itself.
     */
    public static Drawable scoreStyle;
    public static Drawable scoreStyleWrong;
    public static Drawable scoreStyleHalfRight;
    public static Drawable buttonStyleNormal;
    public static Drawable buttonStylePressed;
    public static Drawable buttonStyleNormalWrong;
    public static Drawable buttonStylePressedWrong;
    public static Drawable buttonStyleNormalHalfRight;
    public static Drawable buttonStylePressedHalfRight;
    public static Drawable rightSymbol;
    public static Drawable errorSymbol;
        
    public static Drawable foldingBkCorrect;
    public static Drawable foldingBkNotAllCorrect;
    public static Drawable foldingBkWrong;
    
    /**
     * The position of a character here is the sprite frame drawn for it from score_number, and its
     * 11 characters match the frame count passed to drawBitmapSpriteInRect.
     */
    private static final String digitChars = ".0123456789";
    /**
     * These density-based defaults are replaced by initDimensions from dimension resources when an
     * instance is constructed; maxZoomSize then becomes four times the dp500 size instead of the
     * 2000 dp given here.
     */
    private static int score_digit_width = (int)(40 * AppConfig.displayMetrics.density);
    private static int score_digit_height = (int)(50 * AppConfig.displayMetrics.density);
    private static int score_bottom_line_width = (int)(180 * AppConfig.displayMetrics.density);
    private static int score_bottom_line_height = (int)(20 * AppConfig.displayMetrics.density);
    private static int row_gap = (int)(5 * AppConfig.displayMetrics.density);
    private static int maxZoomSize = (int)(2000 * AppConfig.displayMetrics.density);
    private static int minZoomSize = (int)(500 * AppConfig.displayMetrics.density);
    /**
     * Upper bound in pixels on the longer side of bitmapRect, applied in updateBitmapSize; it also
     * keeps width * height * 4 well within int range.
     */
    private static int maxBitmapSize = 2000;
    /**
     * Divisor applied to both sides of bitmapRect by loadPageBitmap and scaleBitmap, and to the
     * per-bitmap memory estimate in updateBitmapSize; 1 keeps pages at full bitmapRect size.
     */
    static int sampleSize = 2;
    private boolean touchEnabled = true;
    
    private Bitmap scoreBottomLineBitmap;
    private Bitmap scoreNumberBitmap;
    
    /**
     * Distance in pixels a finger must move from lastPoint before a move scrolls, and from
     * downPoint before a release counts as a drag rather than a tap.
     */
    static float touchSlop = 15 * AppConfig.displayMetrics.density;
    /**
     * Copy of the first page's bounds, refreshed by refreshLayout; the total score is drawn only
     * while this rectangle intersects the viewport.
     */
    private RectF pageBounds = new RectF();
    List<PaperRegion> pages = new ArrayList<PaperRegion>();
    private float minZoom;
    private float maxZoom;
    private List<AnswerMarker> questionViews = new ArrayList<AnswerMarker>();
    private List<StudentAnswer> scores = new ArrayList<StudentAnswer>();
    private float totalScore;
    private String totalScoreText;
    /**
     * Set by setScoredPages; makes fill-in-blank, essay and handwriting markers size and load
     * thumbnails from the student answers in scores, and turns on the total score drawing.
     */
    boolean scoreMode = false;
    private Scroller scroller;
    /**
     * Cached result of getCurrentPageIndex; -1 marks it stale, and scrollTo sets that value on
     * every scroll.
     */
    private int currentPageIndex;
    /**
     * Holds the question number, not a list position, of the marker hit by the last press, or -1
     * when none is pending.
     */
    private int selectedIndex;
    /**
     * Count of page images for the load task, made odd by allocateMemory and capped by
     * updateBitmapSize.
     */
    int preloadCount;
    private Context context;
    private Toast pageIndexToast;
    /**
     * Visible area in content coordinates, built lazily by getViewport and discarded by scrollTo.
     */
    private RectF viewport;
    private float zoom;   
    private float scaledPageWidth;
    private float scaledPageHeight;
    /**
     * lastPoint follows the finger for incremental scrolling, while downPoint stays at the press
     * so ACTION_UP can tell a tap from a drag.
     */
    private PointF lastPoint = new PointF();
    private PointF downPoint = new PointF();    
    /**
     * Posted with a 500 ms delay by scrollTo and scheduleImageLoad; removing the pending copy
     * before each post leaves at most one run waiting.
     */
    private ImageLoadTask loadImagesTask = new ImageLoadTask(this);
    
    /**
     * Pixel size every page bitmap is normalized to, taken from the first page file; it stays null
     * until setPages receives at least one file name.
     */
    Rect bitmapRect;
    Paint borderPaint;
    Paint orangeTextPaint;
    Paint whiteTextPaint;
    Paint bitmapPaint;
    private VelocityTracker velocityTracker;

    /**
     * Scale a bitmap to the sample size.
     */
    Bitmap scaleBitmap(Bitmap bitmap) {
        // Uses integer division, so 2000 x 1333 with sampleSize 2 becomes 1000 x 666. The input is
        // recycled, so callers must use only the returned bitmap; with sampleSize 1 the input
        // comes back untouched.
        if (1 != sampleSize) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmapRect.width() / sampleSize,
                    bitmapRect.height() / sampleSize, true);
            bitmap.recycle();
            bitmap = scaledBitmap;
        }
        return bitmap;
    }
    
    Bitmap decodePageBitmap(String path) {
        // Returns null when the file cannot be decoded; any decoded bitmap whose size differs from
        // bitmapRect is stretched to exactly that size and the decoded original recycled.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null && (bitmap.getWidth() != bitmapRect.width() || bitmap.getHeight() != bitmapRect.height())) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmapRect.width(), bitmapRect.height(), true);
            bitmap.recycle();
            bitmap = scaledBitmap;
        }
        return bitmap;
    }
    
    /**
     * Find the question view which contains the click point.
     * 
     * @param px  The x coordinate of the click point.
     * @param py  The y coordinate of the click point
     * @return If the click point is inside one of the view, return it;
     *         otherwise, return null.
     */
    private AnswerMarker findQuestionAt(float px, float py) {
        // Touch coordinates are relative to the view; adding the scroll offset moves them into the
        // content space the marker bounds use.
        px = getScrollX() + px;
        py = getScrollY() + py;
        Iterator<AnswerMarker> iterator = questionViews.iterator();
        AnswerMarker questionView = null;
        while (iterator.hasNext()) {
            questionView = iterator.next();
            // The first marker in list order that contains the point wins; the variable is reset
            // to null after each miss so that a complete miss returns null.
            if (questionView.contains(new PointF(px, py))) {
                break;
            }
            
            questionView = null;
        }
        return questionView;
    }
    
    public QuizPaperView(Context context) {
        super(context);
        this.context = context;
        // -1 means nothing selected. Both init calls read the context field, so it must be
        // assigned first.
        selectedIndex = -1;
        initDimensions();
        initView();
    }
    
    public QuizPaperView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        selectedIndex = -1;
        initDimensions();
        initView();
    }
    
    public QuizPaperView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
        selectedIndex = -1;
        initDimensions();
        initView();
    }
    
    private void updateBitmapSize(int bitmapWidth, int bitmapHeight) {
        // Caps the longer side at maxBitmapSize and scales the other side by the same factor: 3000
        // x 2000 becomes 2000 x 1333, and 1500 x 1000 is left as is.
        int dimension = Math.max(bitmapWidth, bitmapHeight);
        if (dimension > maxBitmapSize) {
            float scale = maxBitmapSize / (float)dimension;
            if (dimension == bitmapWidth) {
                bitmapWidth = maxBitmapSize;
                bitmapHeight = (int)(bitmapHeight * scale);
            }
            else {
                bitmapWidth = (int)(bitmapWidth * scale);
                bitmapHeight = maxBitmapSize;
            }
        }
        
        this.bitmapRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
        
        // Multiplication binds before the shift, so this is width * height * 4, the byte size of
        // one full bitmap at four bytes per pixel; 2000 x 1333 gives 10,664,000.
        int bitmapMemorySize = bitmapRect.width() * bitmapRect.height() << 2;
        
        // Calculate how many bitmaps to be fit in the memory size.
        int totalBitmapCount = (67108864 - bitmapMemorySize) / (bitmapMemorySize / (sampleSize * sampleSize));
        totalBitmapCount++;
        // preloadCount can only be lowered here: with 22 allowed, a preloadCount of 25 drops to 22
        // and then to the odd 21.
        if (preloadCount > totalBitmapCount) {
            preloadCount = totalBitmapCount;
            if (preloadCount % 2 == 0) {
                preloadCount--;
            }
        }
        
        // Initial zoom fits the page width into 70% of the display width less 48 px: a 1280 px
        // display and a 2000 px bitmap give (896 - 48) / 2000 = 0.424.
        float ratio = 0.7f;
        int width = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        zoom = (width * ratio - 48) / bitmapRect.width();
        // maxZoom maps the longer side to maxZoomSize and minZoom maps the shorter side to
        // minZoomSize. At density 2, maxZoomSize is 4000 and minZoomSize 1000, so a 2000 x 1333
        // bitmap gives maxZoom 2.0 and minZoom 0.75.
        maxZoom = (float) maxZoomSize / Math.max(bitmapRect.width(), bitmapRect.height());
        minZoom = (float) minZoomSize / Math.min(bitmapRect.width(), bitmapRect.height());
    }
    
    /**
     * Draws the total score digits and their underline near the top right of the first page,
     * following the same steps onDraw performs inline, and returns at once when the first page is
     * off screen.
     */
    private void drawScores(Canvas canvas) {
        if (!RectF.intersects(pageBounds, getViewport())) {
            return;
        }
        
        // Digits start their combined width plus 100 px left of the page's right edge: two 80 px
        // digits and a right edge of 1500 start at 1500 - 160 - 100 = 1240.
        int scoreInitialX = (int)pageBounds.right - totalScoreText.length() * score_digit_width - 100;
        int scoreInitialY = (int)pageBounds.top + 20;
        
        // Draw score bottom line
        Rect dest = new Rect();
        // Centres the underline under the digit row: a 360 px line gives 1240 - (360 - 160) / 2 =
        // 1140, placed 5 px below the digits.
        dest.left = scoreInitialX - (score_bottom_line_width - totalScoreText.length() * score_digit_width) / 2;
        dest.top = score_digit_height + scoreInitialY + 5;
        dest.right = dest.left + score_bottom_line_width;
        dest.bottom = dest.top + score_bottom_line_height;
        canvas.drawBitmap(scoreBottomLineBitmap, null, dest, bitmapPaint);
        
        // Draw score numbers
        for (int i = 0; i < totalScoreText.length(); i++) {
            // totalScoreText comes from a sum of positive scores cast to int, so it holds only
            // digits and each lookup hits digitChars; '8' selects frame 9.
            int offset = digitChars.indexOf((int)totalScoreText.charAt(i), 0);
            Rect curentDest = new Rect();
            curentDest.left = scoreInitialX;
            curentDest.top = scoreInitialY;
            curentDest.right = curentDest.left + score_digit_width;
            curentDest.bottom = curentDest.top + score_digit_height;
            Rect sourceRect = new Rect();
            sourceRect.left = score_digit_width * offset;
            sourceRect.right = sourceRect.left + score_digit_width;
            sourceRect.top = 0;
            sourceRect.bottom = sourceRect.top + score_digit_height;
            
            GraphPacketProcessor.drawBitmapSpriteInRect(canvas, scoreNumberBitmap, offset, 11, false, curentDest, bitmapPaint);
            scoreInitialX += score_digit_width;
            // Each following digit moves one digit width right and 5 px up, giving the number a
            // rising slant.
            scoreInitialY -= 5;            
        }
    }
    
    private void setLastPoint(MotionEvent event) {
        lastPoint.x = event.getX();
        lastPoint.y = event.getY();
    }
    
    /**
     * Rebuilds all markers, so earlier flipped states are lost. Bounds here use the raw question
     * position with no zoom or page offset; refreshLayout later replaces them, while the bitmaps
     * chosen here stay.
     */
    private void buildQuestionViews(List<Question> questions) {
        questionViews.clear();
        
        if (questions != null) {
            for (int i = 0; i < questions.size(); i++) {
                AnswerMarker questionView = new AnswerMarker(this);
                Question question = questions.get(i);
                questionView.question = question;
                StudentAnswer score = null;
                int questionId = question.getNumber();
                // The first score with a matching question number wins; while scores is empty
                // every marker gets a null answerRecord.
                for (int j = 0; j < scores.size(); j++) {
                    if (scores.get(j).getQuestionNumber() == questionId) {
                        score = scores.get(j);
                        break;
                    }
                }
                questionView.answerRecord = score;                
                questionView.bounds.left = questionView.question.getPosition().x;
                questionView.bounds.top = questionView.question.getPosition().y;
                questionView.bounds.right = questionView.bounds.left + QuestionItemSize.defaultWidth;
                questionView.bounds.bottom = questionView.bounds.top + QuestionItemSize.defaultHeight;  
                // Markers start at the default size and take the style's size only when a valid
                // answer exists; a style other than 0, 1, 2, 3 or 5 keeps the default size and
                // gets no defaultBitmap.
                switch (question.getStyle()) {
                    case 0: {
                        questionView.defaultBitmap = choiceQuestionBitmap;
                        if (questionView.question.getAnswer() == null || !questionView.question.getAnswer().isValid()) {
                            break;
                        }
                        
                        questionView.bounds.right = questionView.bounds.left + QuestionItemSize.choiceWidth;
                        questionView.bounds.bottom = questionView.bounds.top + QuestionItemSize.choiceHeight;
                        break;
                    }
                    case 1: {
                        questionView.defaultBitmap = trueFalseQuestionBitmap;
                        if (questionView.question.getAnswer() == null || !questionView.question.getAnswer().isValid()) {
                            break;
                        }
                        
                        questionView.bounds.right = questionView.bounds.left + QuestionItemSize.trueFalseWidth;
                        questionView.bounds.bottom = questionView.bounds.top + QuestionItemSize.trueFalseHeight;
                        break;
                    }
                    case 2: {
                        questionView.defaultBitmap = fillInBlankQuestionBitmap;
                        // In score mode fill-in-blank, essay and handwriting markers size on the
                        // student's answerRecord; otherwise they use the answer stored on the
                        // question.
                        if (scoreMode) {
                            if (questionView.answerRecord == null || questionView.answerRecord.getAnswer() == null || !questionView.answerRecord.getAnswer().isValid()) {
                                break;
                            }
                            questionView.bounds.right = questionView.bounds.left + QuestionItemSize.fillInBlankWidth;
                            questionView.bounds.bottom = questionView.bounds.top + QuestionItemSize.fillInBlankHeight; 
                            break;
                        }
                            
                        if (questionView.question.getAnswer() == null || !questionView.question.getAnswer().isValid()) {
                            break;
                        }
                            
                        questionView.bounds.right = questionView.bounds.left + QuestionItemSize.fillInBlankWidth;
                        questionView.bounds.bottom = questionView.bounds.top + QuestionItemSize.fillInBlankHeight; 
                        break;
                    }
                    case 3: {
                        questionView.defaultBitmap = essayQuestionBitmap;
                        if (scoreMode) {
                            if (questionView.answerRecord == null || questionView.answerRecord.getAnswer() == null || !questionView.answerRecord.getAnswer().isValid()) {
                                break;
                            }
                            questionView.bounds.right = questionView.bounds.left + QuestionItemSize.essayWidth;
                            questionView.bounds.bottom = questionView.bounds.top + QuestionItemSize.essayHeight; 
                            break;
                        }
                            
                        if (questionView.question.getAnswer() == null || !questionView.question.getAnswer().isValid()) {
                            break;
                        }
                            
                        questionView.bounds.right = questionView.bounds.left + QuestionItemSize.essayWidth;
                        questionView.bounds.bottom = questionView.bounds.top + QuestionItemSize.essayHeight;
                        break;
                    }
                    case 5: {
                        questionView.defaultBitmap = handwritingQuestionBitmap;
                        if (scoreMode) {
                            if (questionView.answerRecord == null || questionView.answerRecord.getAnswer() == null || !questionView.answerRecord.getAnswer().isValid()) {
                                questionView.overlayBitmap = null;
                                break;
                            }
                            
                            questionView.bounds.right = questionView.bounds.left + QuestionItemSize.handwritingWidth;
                            questionView.bounds.bottom = questionView.bounds.top + QuestionItemSize.handwritingHeight;
                            
                            // A thumbnail already cached on the answer is reused; otherwise the
                            // file is decoded with inSampleSize 8, one eighth of each side, and
                            // the result, null included, is stored back on the answer.
                            HandWrittenAnswer scoreFile = questionView.answerRecord.getAnswer().asImage();                            
                            questionView.overlayBitmap = scoreFile.getBitmap();
                            if (null == questionView.overlayBitmap
                             && scoreFile.isValid()) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 8;
                                questionView.overlayBitmap = BitmapFactory.decodeFile(scoreFile.getText(), options);
                                scoreFile.setBitmap(questionView.overlayBitmap);
                            }
                            break;
                        }
                            
                        if (questionView.question.getAnswer() == null || (!questionView.question.getAnswer().isValid())) {
                            questionView.overlayBitmap = null;
                            break;
                        }
                            
                        // Load the thumbnail of the handwriting answer.
                        questionView.bounds.right = questionView.bounds.left + QuestionItemSize.handwritingWidth;
                        questionView.bounds.bottom = questionView.bounds.top + QuestionItemSize.handwritingHeight;
                        HandWrittenAnswer dataFile = questionView.question.getAnswer().asImage();                            
                        questionView.overlayBitmap = dataFile.getBitmap();
                        if (null == questionView.overlayBitmap
                         && dataFile.isValid()) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 8;
                            questionView.overlayBitmap = BitmapFactory.decodeFile(dataFile.getText(), options);
                            dataFile.setBitmap(questionView.overlayBitmap);
                        }
                        break;
                    }
                }
                
                // The score button sits flush against the marker's right edge, overlapping it by
                // one pixel, with the same top.
                questionView.scoreBounds.left = questionView.bounds.right - 1.0f;
                questionView.scoreBounds.top = questionView.bounds.top;
                questionView.scoreBounds.right = questionView.scoreBounds.left + QuestionItemSize.buttonWidth;
                questionView.scoreBounds.bottom = questionView.scoreBounds.top + QuestionItemSize.buttonHeight;                
                questionViews.add(questionView);
            }
        }
    }
    
    Bitmap loadPageBitmap(String name) {
        Bitmap bitmap;
        // With sampleSize 1 the page is stretched to bitmapRect; otherwise the file is decoded at
        // full size and scaled to bitmapRect divided by sampleSize, 1000 x 666 for 2000 x 1333.
        // Both paths return null for a file that cannot be decoded.
        if (1 == sampleSize)
        {
            bitmap = decodePageBitmap(name);
        }
        else {
            Bitmap sourceImage= BitmapFactory.decodeFile(name);
            if (sourceImage == null) {
                return null;
            }
            bitmap = Bitmap.createScaledBitmap(sourceImage, bitmapRect.width() / sampleSize, bitmapRect.height() / sampleSize, true);
            sourceImage.recycle();
        }
        return bitmap;
    }
    
    /**
     * Enable or disable selecting questions by touch.
     * 
     * @param enabled If the selection by touch should be enabled or not.
     */
    private void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }
    
    /**
     * Select the question view which contains the click point.
     * 
     * @param px  The x coordinate of the click point.
     * @param py  The y coordinate of the click point
     */
    private void selectQuestionAt(float px, float py) {
        // Only flips the marker and records its question number; commitSelection reports it on a
        // tap release, or clearSelection drops it once the touch turns into a drag.
        if (!touchEnabled) {
            return;
        }
        
        AnswerMarker questionView = findQuestionAt(px, py);
        if (questionView != null) {
            questionView.flipped = true;
            selectedIndex = questionView.question.getNumber();
            invalidate();
        }
    }
    
    /**
     * Save the down point.
     */
    private void setDownPoint(MotionEvent event) {
        downPoint.x = event.getX();
        downPoint.y = event.getY();
    }
    
    /**
     * If a zoom is within the valid range.
     */
    private boolean isZoomInRange(float zoom) {
        // Both limits are inclusive; setZoom ignores any value outside them without any feedback.
        return zoom <= maxZoom && zoom >= minZoom;
    }
    
    /**
     * Scroll to the pageIndex'th page.
     */
    private void scrollToPage(int pageIndex) {
        // Targets the page's top-left corner, but scrollTo clamps it, so pages near the end can
        // stop short of the top of the view.
        scrollTo((int)pages.get(pageIndex).bounds.left, (int)pages.get(pageIndex).bounds.top);
    }
    
    /**
     * Linear search returning the first score for the question number, or null when none matches.
     */
    private StudentAnswer findScoreById(int id) {
        for (int i = 0; i < scores.size(); i++) {
            if (scores.get(i).getQuestionNumber() == id) {
                return scores.get(i);
            }
        }
        return null;
    }
    
    /**
     * Scroll vertically by half of the view height.
     */
    private void scrollVerticalPage(int direction) {        
        // The scroller's target is not clamped here; each animation step reaches the overridden
        // scrollTo through computeScroll, which keeps it inside the content.
        scroller.startScroll(getScrollX(), getScrollY(),
                             0, getHeight() * direction / 2);        
        invalidate();
    }
    
    /**
     * Writes QuestionItemSize and this class's static sizes from dimension resources, so every
     * constructor rewrites values that all instances share. maxZoomSize becomes four times dp500
     * and minZoomSize equals dp500.
     */
    private void initDimensions() {
        QuestionItemSize.defaultWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp60);
        QuestionItemSize.defaultHeight = context.getResources().getDimensionPixelOffset(R.dimen.dp30);
        QuestionItemSize.choiceWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp60);
        QuestionItemSize.choiceHeight = context.getResources().getDimensionPixelOffset(R.dimen.dp30);
        QuestionItemSize.fillInBlankWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp60);
        QuestionItemSize.fillInBlankHeight = context.getResources().getDimensionPixelOffset(R.dimen.dp30);
        QuestionItemSize.trueFalseWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp60);
        QuestionItemSize.trueFalseHeight = context.getResources().getDimensionPixelOffset(R.dimen.dp30);
        QuestionItemSize.essayWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp60);
        QuestionItemSize.essayHeight = context.getResources().getDimensionPixelOffset(R.dimen.dp30);
        QuestionItemSize.handwritingWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp60);
        QuestionItemSize.handwritingHeight = context.getResources().getDimensionPixelOffset(R.dimen.dp30);
        QuestionItemSize.buttonWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp30);
        QuestionItemSize.buttonHeight = context.getResources().getDimensionPixelOffset(R.dimen.dp30);
        score_digit_width = context.getResources().getDimensionPixelOffset(R.dimen.dp40);
        score_digit_height = context.getResources().getDimensionPixelOffset(R.dimen.dp50);
        score_bottom_line_width = context.getResources().getDimensionPixelOffset(R.dimen.dp180);
        score_bottom_line_height = context.getResources().getDimensionPixelOffset(R.dimen.dp20);
        row_gap = context.getResources().getDimensionPixelOffset(R.dimen.dp5);
        
        maxZoomSize = context.getResources().getDimensionPixelOffset(R.dimen.dp500) << 2;
        minZoomSize = context.getResources().getDimensionPixelOffset(R.dimen.dp500);
        
        maxBitmapSize = 2000;
        sampleSize = 2;
        // getDimension keeps the fractional pixel value, while the other sizes above use
        // getDimensionPixelOffset.
        touchSlop = context.getResources().getDimension(R.dimen.dp15);
    }
    
    /**
     * Steps sideways by half the view width until the edge in the given direction; at that edge it
     * jumps to the opposite edge and moves vertically by a fiftieth of the current page height,
     * like going to the next line of text.
     */
    private void scrollLine(int direction) {
        Log.d("<<QPV>>", "lineByLineMoveTo");
        if ((1 == direction) ? (getScrollX() != maxScrollX())
                             : (getScrollX() != 0)) {
            scroller.startScroll(getScrollX() ,getScrollY(),
                                 getWidth() * direction / 2, 0);
        } else {
            // Example: direction 1 at the right edge with maxScrollX 400 gives offsetX -400, back
            // to the left edge, and a 2000 px page moves 40 px down; direction -1 mirrors this.
            // Nothing scrolls while no page is in view.
            int prefetchPageIndex = getCurrentPageIndex();                    
            if (-1 != prefetchPageIndex) {
                PaperRegion curPage = pages.get(prefetchPageIndex);
                int offsetX = 0;
                
                offsetX -= maxScrollX();
                offsetX *= direction;
                    
                scroller.startScroll(getScrollX(),
                                     getScrollY(),
                                     offsetX,
                                     (int)(curPage.bounds.height() * direction / 50));
            }
        }
        
        invalidate();
    }
    
    private int getPageCount() {
        return pages.size();
    }
    
    /**
     * The text is one-based: index 2 of 10 pages shows 3/10, because the int addition runs before
     * the string concatenation. The toast is anchored at the top right of the view's visible area
     * on screen.
     */
    private void showPageIndex(int currentPageIndex) {
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        pageIndexToast.setGravity(Gravity.TOP | Gravity.LEFT, rect.right, rect.top);                      
        pageIndexToast.setText(currentPageIndex + 1 + "/" + pages.size());
        pageIndexToast.show();
    }
    
    /**
     * Load the resource images.
     */
    private void loadImages() {
        // Loads the same resources as allocateMemory, into the static fields and this instance's
        // score bitmaps.
        choiceQuestionBitmap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.answer_sheet_choice_question);
        trueFalseQuestionBitmap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.answer_sheet_true_false_question);
        fillInBlankQuestionBitmap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.answer_sheet_fill_in_blank_question);
        essayQuestionBitmap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.answer_sheet_essay_question);
        handwritingQuestionBitmap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.answer_sheet_handwriting_question);
        
        QuizPaperView.scoreStyle = getResources().getDrawable(R.drawable.ques_score_style);
        QuizPaperView.scoreStyleWrong = getResources().getDrawable(R.drawable.ques_score_style_wrong);
        QuizPaperView.scoreStyleHalfRight = getResources().getDrawable(R.drawable.ques_score_style_halfright);
        QuizPaperView.buttonStyleNormal = getResources().getDrawable(R.drawable.ques_button_style_normal);
        QuizPaperView.buttonStylePressed = getResources().getDrawable(R.drawable.ques_button_style_pressed);
        QuizPaperView.buttonStyleNormalWrong = getResources().getDrawable(R.drawable.ques_button_style_normal_wrong);
        QuizPaperView.buttonStylePressedWrong = getResources().getDrawable(R.drawable.ques_button_style_pressed_wrong);
        QuizPaperView.buttonStyleNormalHalfRight = getResources().getDrawable(R.drawable.ques_button_style_normal_halfright);
        QuizPaperView.buttonStylePressedHalfRight = getResources().getDrawable(R.drawable.ques_button_style_pressed_halfright);
        QuizPaperView.rightSymbol = getResources().getDrawable(R.drawable.as_rightsymbol);
        QuizPaperView.errorSymbol = getResources().getDrawable(R.drawable.as_errosymbol);
        
        foldingBkCorrect = getResources().getDrawable(R.drawable.folding_view_bk_correct);
        foldingBkNotAllCorrect = getResources().getDrawable(R.drawable.folding_view_bk_not_all_correct);
        foldingBkWrong = getResources().getDrawable(R.drawable.folding_view_bk_wrong);
        
        scoreBottomLineBitmap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.score_bottom_line);
        
        scoreNumberBitmap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.score_number);
    }
    
    /**
     * Initialize the scroller, the paints, the page index toast and the resource images.
     */
    private void initView() {    
        scroller = new Scroller(getContext());
        setBackgroundColor(Color.GRAY);
        
        borderPaint = new Paint();
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        orangeTextPaint = new Paint();
        orangeTextPaint.setColor(getResources().getColor(R.color.orange));
        orangeTextPaint.setTextAlign(Paint.Align.CENTER);
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        orangeTextPaint.setTypeface(typeface);
        orangeTextPaint.setTextSize(16 * AppConfig.displayMetrics.density);
        orangeTextPaint.setAntiAlias(true);
        orangeTextPaint.setFilterBitmap(true);
        whiteTextPaint = new Paint();        
        whiteTextPaint.setColor(getResources().getColor(R.color.white));
        whiteTextPaint.setTextAlign(Paint.Align.LEFT);
        Typeface boldTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        whiteTextPaint.setTypeface(boldTypeface);
        whiteTextPaint.setTextSize(16 * AppConfig.displayMetrics.density);
        whiteTextPaint.setAntiAlias(true);
        whiteTextPaint.setFilterBitmap(true);
        // The pinch handler gets the first look at every event in onTouchEvent.
        gestureHelper = new PinchZoomHandler(this);
        // A single toast is reused; onScrollChanged and showPageIndex only change its text and
        // position.
        pageIndexToast = Toast.makeText(getContext(), "0/0", Toast.LENGTH_SHORT);
        // allocateMemory reads minZoomSize, so initDimensions must already have run, as every
        // constructor ensures.
        allocateMemory();
    }
    
    private void allocateMemory() {
        // The context must be an Activity, because it is cast to one here. Example: a 1920 px
        // screen with minZoomSize 1000 gives 1 + 2 = 3, already odd; 2200 px gives 4, raised to 5.
        int height = ((Activity)getContext()).getWindowManager().getDefaultDisplay().getHeight();
        this.preloadCount = height / minZoomSize + 2;
        if (preloadCount % 2 == 0) {
            preloadCount++;
        }
        
        choiceQuestionBitmap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.answer_sheet_choice_question);
        trueFalseQuestionBitmap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.answer_sheet_true_false_question);
        fillInBlankQuestionBitmap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.answer_sheet_fill_in_blank_question);
        essayQuestionBitmap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.answer_sheet_essay_question);
        handwritingQuestionBitmap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.answer_sheet_handwriting_question);
        
        QuizPaperView.scoreStyle = getResources().getDrawable(R.drawable.ques_score_style);
        QuizPaperView.scoreStyleWrong = getResources().getDrawable(R.drawable.ques_score_style_wrong);
        QuizPaperView.scoreStyleHalfRight = getResources().getDrawable(R.drawable.ques_score_style_halfright);
        QuizPaperView.buttonStyleNormal = getResources().getDrawable(R.drawable.ques_button_style_normal);
        QuizPaperView.buttonStylePressed = getResources().getDrawable(R.drawable.ques_button_style_pressed);
        QuizPaperView.buttonStyleNormalWrong = getResources().getDrawable(R.drawable.ques_button_style_normal_wrong);
        QuizPaperView.buttonStylePressedWrong = getResources().getDrawable(R.drawable.ques_button_style_pressed_wrong);
        QuizPaperView.buttonStyleNormalHalfRight = getResources().getDrawable(R.drawable.ques_button_style_normal_halfright);
        QuizPaperView.buttonStylePressedHalfRight = getResources().getDrawable(R.drawable.ques_button_style_pressed_halfright);
        QuizPaperView.rightSymbol = getResources().getDrawable(R.drawable.as_rightsymbol);
        QuizPaperView.errorSymbol = getResources().getDrawable(R.drawable.as_errosymbol);
        
        foldingBkCorrect = getResources().getDrawable(R.drawable.folding_view_bk_correct);
        foldingBkNotAllCorrect = getResources().getDrawable(R.drawable.folding_view_bk_not_all_correct);
        foldingBkWrong = getResources().getDrawable(R.drawable.folding_view_bk_wrong);
        
        scoreBottomLineBitmap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.score_bottom_line);
        
        scoreNumberBitmap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.score_number);
        
        Log.d("<<QPV>>", "QuizPaperView Image load count is " + this.preloadCount);
    }
    
    /**
     * Scores of zero or below are skipped, and an empty list gives 0, so the total is never
     * negative.
     */
    private float sumScores() {
        if (scores.size() == 0) {
            return 0.0f;
        }
        
        float sum = 0.0f;
        for (int i = 0; i < scores.size(); i++) {
            StudentAnswer score = scores.get(i);
            if (score.getScore() > 0) {
                sum += score.getScore();
            }
        }
        
        return sum;
    }
    
    /**
     * The rectangle is cached until scrollTo clears it, so a size change alone does not refresh
     * it; onLayout's scrollBy(0, 0) forces that refresh.
     */
    final RectF getViewport() {
        if (null == viewport) {
            viewport = new RectF(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        }
        
        return viewport;
    }
    
    /**
     * Same first-page copy that refreshLayout makes; does nothing while there are no pages.
     */
    private void updateFirstPageRect() {
        if (!pages.isEmpty()) {
            this.pageBounds.left = pages.get(0).bounds.left;
            this.pageBounds.top = pages.get(0).bounds.top;
            this.pageBounds.right = pages.get(0).bounds.right;
            this.pageBounds.bottom = pages.get(0).bounds.bottom;
        }
    }
    
    /**
     * Same test onDraw uses to decide whether the total score is shown.
     */
    private boolean isFirstPageVisible() {
        return RectF.intersects(this.pageBounds, getViewport());
    }
    
    /**
     * Arrange all papers to the top of the view, left-right center.
     */
    final void layoutPages()
    {
        // Example: a 1080 px view, a 2000 x 1333 bitmap at zoom 0.5 and row_gap 10 give 1000 x
        // 666.5 pages at left 40, with tops 0, 671.5, 1343 and so on. bitmapRect must already be
        // set, which setPages ensures whenever it adds pages.
        if (pages.isEmpty()) {
            return;
        }
        
        this.scaledPageWidth = this.bitmapRect.width() * this.zoom;
        this.scaledPageHeight = this.bitmapRect.height() * this.zoom;
        float gap = this.row_gap * this.zoom;
        
        // Initiate the valid area of each page
        float leftBound = ((float)getWidth() - scaledPageWidth) / 2.0f;  
        leftBound = leftBound < 0.0f ? 0.0f : leftBound;  // Left-align the page if it is wider than the view
        float topBound = 0;
        
        // Initialize all pages
        for (PaperRegion page : pages) {
            page.bounds.left = leftBound;
            page.bounds.right = page.bounds.left + scaledPageWidth;
            page.bounds.top = topBound;
            page.bounds.bottom = page.bounds.top + scaledPageHeight;
            topBound = page.bounds.bottom + gap;
        }
    }
 
    private static int minScrollX() {
        return 0; 
    }
    
    private static int minScrollY() {
        return 0;
    }
    
    /**
     * Lets the bottom of the last page reach the bottom of the view; content shorter than the view
     * gives 0 and cannot scroll.
     */
    private int maxScrollY() {
        if (!pages.isEmpty()) {
            int bottom = (int)pages.get(pages.size() - 1).bounds.bottom;
            bottom -= getHeight();
            return (bottom < 0) ? 0 : bottom;
        }
        
        return 0;
    }
    
    /**
     * Matches layoutPages, which pins pages wider than the view to left 0: 1200 px pages in an 800
     * px view allow 400 px of horizontal scroll.
     */
    private int maxScrollX() {
        if (!pages.isEmpty()) {
            int right = (int)this.scaledPageWidth - this.getWidth();
            return (right < 0) ? 0 : right;
        }
        
        return 0;
    }
    
    /**
     * Same debounce as scrollTo, for loading page images without moving the view.
     */
    private void scheduleImageLoad() {
        if (!pages.isEmpty()) {
            Log.d("<<QPV>>", "createImages");
            removeCallbacks(this.loadImagesTask);
            postDelayed(this.loadImagesTask, 500);
        }
    }
    
    /**
     * Called on every press so a running fling stops under the finger.
     */
    private void stopScroll() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }
    
    /**
     * A view that has not been laid out yet reports zero width and height.
     */
    private boolean hasSize() {
        return this.getWidth() != 0 && this.getHeight() != 0;
    }
    
    private PinchZoomHandler gestureHelper;
    public belrenor.liba.Signal selectionCallback = new belrenor.liba.Signal(int.class);
    public belrenor.liba.Signal tapCallback = new belrenor.liba.Signal(new Class[0]);
    
    /**
     * clearSelection runs first, so listeners receive -1 and then the selected question number,
     * and every marker is unflipped before the report.
     */
    private void commitSelection() {
        if (!this.touchEnabled) {
            return;
        }
        
        clearSelection();
        // Commit selection to question selected.
        if (-1 != selectedIndex) {
            this.selectionCallback.a(Integer.valueOf(selectedIndex));
        }
        
        // Reset selectedIndex
        selectedIndex = -1;
        this.invalidate();
    }
    
    /**
     * Reports -1 on every call, including each scroll step of a drag past touchSlop.
     */
    private void clearSelection() {
        // De-select all selected questions.
        Iterator<AnswerMarker> iterator = questionViews.iterator();
        while (iterator.hasNext()) {
            iterator.next().flipped = false;
        }
        this.selectionCallback.a(Integer.valueOf(-1));
    }
    
    /**
     * Called on every press so a soft keyboard open on this window closes when the paper is
     * touched.
     */
    private void hideKeyboard() {
        ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    /********************************  Public Interfaces ********************************/
    
    public final int getCurrentPageIndex() {
        // Recomputed only after scrollTo has set the cache to -1; before the first scroll the
        // field still holds its initial 0.
        if (-1 == currentPageIndex) {
            if (!pages.isEmpty()) {
                List<Integer> pageInView = new ArrayList<Integer>();
                for (int i = 0; i < pages.size(); i++) {
                    if (pages.get(i).isInViewport()) {
                        pageInView.add(i);
                    }
                }
                
                // With three or more pages in view the middle one is chosen: visible pages 3, 4
                // and 5 give page 4.
                if (pageInView.size() > 2) {
                    // There is at least one whole page in the view, and it's position is the middle position
                    currentPageIndex = pageInView.get(pageInView.size() / 2);
                }
                else {
                    if (pageInView.size() == 2) {
                        // Two pages in the view, one is the top and one is the bottom
                        float topVisibleHeight = getViewport().bottom - pages.get(pageInView.get(0)).bounds.bottom;
                        float bottomVisibleHeight = pages.get(pageInView.get(1)).bounds.top - getViewport().top;
                        if (topVisibleHeight <= bottomVisibleHeight) {
                            currentPageIndex = pageInView.get(0);
                        }
                        else {
                            currentPageIndex = pageInView.get(1);
                        }
                    }
                    else if (pageInView.size() == 1) {
                        // Only one page in the view
                        currentPageIndex = pageInView.get(0);
                    }
                    else { // pageInView.size() == 0, no page in the view
                        currentPageIndex = -1;
                    }
                }
            }
            else {
                currentPageIndex = -1;
            }   
        }

        return currentPageIndex;
    }
    
    public final void setZoom(float zoom) {
        if (isZoomInRange(zoom)) {
            Log.d("<<QPV>>", "QuizPaperView changeZoom");
            float stretchRatio = zoom / this.zoom;
            this.zoom = zoom;
            layoutPages();
            refreshLayout();
            
            // Keep view's center position unchanged when zooming the image.
            int newScrollX = (int)((getScrollX() + getWidth() / 2) * stretchRatio - getWidth() / 2);
            int newScrollY = (int)((getScrollY() + getHeight() / 2) * stretchRatio - getHeight() / 2);
            scrollTo(newScrollX, newScrollY);
            invalidate();
        }
    }
    
    
    /**
     * Decodes and caches the handwriting thumbnail, at one eighth of each side, for every marker
     * with the given question number; no redraw is requested here.
     */
    public final void loadQuestionImage(int questionId) {
        for (int i = 0; i < questionViews.size(); i++) {
            if (questionViews.get(i).question.getNumber() == questionId) {
                // In score mode the student's answerRecord supplies the image, a marker without
                // one is left unchanged, and continue skips the question's own answer.
                if (scoreMode) {
                    if (questionViews.get(i).answerRecord != null && questionViews.get(i).answerRecord.getAnswer() != null) {
                        HandWrittenAnswer scoreFile = questionViews.get(i).answerRecord.getAnswer().asImage();                            
                        Bitmap handwriting = scoreFile.getBitmap();
                        if (null == handwriting
                         && scoreFile.isValid())
                        {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 8;
                            handwriting = BitmapFactory.decodeFile(scoreFile.getText(), options);
                            scoreFile.setBitmap(handwriting);
                        }
                        questionViews.get(i).overlayBitmap = handwriting;
                    }
                    continue;
                }
                HandWrittenAnswer dataFile = questionViews.get(i).question.getAnswer().asImage();                            
                Bitmap handwriting = dataFile.getBitmap();
                if (null == handwriting
                 && dataFile.isValid())
                {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 8;
                    handwriting = BitmapFactory.decodeFile(dataFile.getText(), options);
                    dataFile.setBitmap(handwriting);
                }
                
                questionViews.get(i).overlayBitmap = handwriting;
            }
        }
    }
    
    /**
     * Set the page images and the questions shown by the view.
     * 
     * @param fileNames       The page image files
     * @param questions       The list of questions
     */
    public final void setPages(List<String> fileNames, List<Question> questions) {
        // Clear current question papers.
        for (PaperRegion page : pages) {
            // Old page bitmaps are recycled before the list is cleared, so nothing may draw them
            // afterwards.
            if (page.icon != null) {
                page.icon.recycle();
                page.icon = null;
            }
        }
        
        pages.clear();
        if (fileNames != null && !fileNames.isEmpty()) {
            // Create pages.
            for (int i = 0; i < fileNames.size(); ++i) {
                PaperRegion page = new PaperRegion(this);
                page.label = fileNames.get(i);
                page.bounds = new RectF();
                pages.add(page);
            }
            
            // Set dimension data of bitmap
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pages.get(0).label, options);
            updateBitmapSize(options.outWidth, options.outHeight);
        }
        
        // Parse all questions in the paper.
        buildQuestionViews(questions);
        
        // Layout reads getWidth, so a view without a size posts a PaperRefreshTask instead;
        // scrollTo(0, 0) also clamps, resets the caches and schedules image loading.
        if (hasSize()) {
            layoutPages();
            refreshLayout();
            scrollTo(0, 0);
        }
        else {
            // Lay out the pages once the view has a size.
            post(new PaperRefreshTask(this));
        }
    }
    
    /**
     * scores must be assigned before setPages, because buildQuestionViews matches each question
     * against them. The text truncates the sum, so 85.5 shows as 85.
     */
    public final void setScoredPages(List<String> fileNames, List<Question> questions, List<StudentAnswer> scores) {
        scoreMode = true;        
        this.scores = scores;        
        totalScore = sumScores();
        totalScoreText = String.valueOf((int)totalScore);
        setPages(fileNames, questions);
    }
    
    public final float getZoom() {
        return this.zoom;
    }
    
    /**
     * Get the rectangle bound of the view whose associated question number is specified.
     * 
     * @param number  The question number
     */
    public final RectF getQuestionRect(int number) {
        // Converts the first matching marker's content bounds to view coordinates by subtracting
        // the scroll; an unknown number yields an empty RectF at the origin.
        RectF rect = new RectF();
        for (int i = 0; i < questionViews.size(); i++) {
            if (questionViews.get(i).question.getNumber() == number) {
                rect.left = questionViews.get(i).bounds.left - getScrollX();
                rect.top = questionViews.get(i).bounds.top - getScrollY();
                rect.right = rect.left + questionViews.get(i).bounds.width();
                rect.bottom = rect.top + questionViews.get(i).bounds.height();
                break;
            }
        }         
        return rect;
    }
    
    /**
     * Refresh the layout if the window size or drawing mode is changed, or it is called by users explicitly.
     */
    public final void refreshLayout() {
        // Positions are scaled by zoom and offset by the first page's top-left corner, so every
        // marker is placed relative to page one, while marker sizes stay fixed in pixels. Example:
        // position (200, 300), zoom 0.5 and a first page at (40, 0) give a marker at (140, 150).
        if (pages.isEmpty()) {
            return;
        }
        
        int baseX = (int)pages.get(0).bounds.left;
        int baseY = (int)pages.get(0).bounds.top;
        // Refresh the area of the fist page in the view
        if (!pages.isEmpty()) {
            this.pageBounds.left = pages.get(0).bounds.left;
            this.pageBounds.top = pages.get(0).bounds.top;
            this.pageBounds.right = pages.get(0).bounds.right;
            this.pageBounds.bottom = pages.get(0).bounds.bottom;
        }
        
        // Refresh the area of each view
        
        for (AnswerMarker questionView : questionViews) {
            questionView.bounds.left = questionView.question.getPosition().x * zoom + baseX;
            questionView.bounds.top = questionView.question.getPosition().y * zoom + baseY;
            questionView.bounds.right = questionView.bounds.left + QuestionItemSize.defaultWidth;
            questionView.bounds.bottom = questionView.bounds.top + QuestionItemSize.defaultHeight;
            switch (questionView.question.getStyle()) {
                case 0: {
                    break;
                }
                case 1: {
                    break;
                }
                // Unlike buildQuestionViews, fill-in-blank and essay markers also need non-empty
                // answer text to grow, and a handwriting marker outside score mode grows when a
                // cached bitmap exists even if its answer is not valid.
                case 2: {
                    if (scoreMode) {
                        // If there is answer to be shown, show it.
                        if (questionView.answerRecord != null && questionView.answerRecord.getAnswer() != null && questionView.answerRecord.getAnswer().isValid() && questionView.answerRecord.getAnswer().asCompletion().getAnswerText().length() > 0) {
                            questionView.bounds.right = questionView.bounds.left + QuestionItemSize.fillInBlankWidth;
                            questionView.bounds.bottom = questionView.bounds.top + QuestionItemSize.fillInBlankHeight;
                        }
                        break;
                    }
                    
                    // If there is answer to be shown, show it.
                    if (questionView.question.getAnswer() != null && questionView.question.getAnswer().isValid() && questionView.question.getAnswer().asCompletion().getAnswerText().length() > 0) {
                        questionView.bounds.right = questionView.bounds.left + QuestionItemSize.fillInBlankWidth;
                        questionView.bounds.bottom = questionView.bounds.top + QuestionItemSize.fillInBlankHeight;
                    }
                    break;
                }
                case 3: {
                    if (scoreMode) {
                        // If there is answer to be shown, show it.
                        if (questionView.answerRecord != null && questionView.answerRecord.getAnswer() != null && questionView.answerRecord.getAnswer().isValid() && questionView.answerRecord.getAnswer().asEssay().getAnswerText().length() > 0) {
                            questionView.bounds.right = questionView.bounds.left + QuestionItemSize.essayWidth;
                            questionView.bounds.bottom = questionView.bounds.top + QuestionItemSize.essayHeight;
                        }
                        break;
                    }
                    
                    // If there is answer to be shown, show it.
                    if (questionView.question.getAnswer() != null && questionView.question.getAnswer().isValid() && questionView.question.getAnswer().asEssay().getAnswerText().length() > 0) {
                        questionView.bounds.right = questionView.bounds.left + QuestionItemSize.essayWidth;
                        questionView.bounds.bottom = questionView.bounds.top + QuestionItemSize.essayHeight;
                    }
                    break;
                }
                case 5: {
                    if (scoreMode) {
                        // If there is handwriting data to be shown, show it.
                        if (questionView.answerRecord != null && questionView.answerRecord.getAnswer() != null && questionView.answerRecord.getAnswer().isValid()) {
                            questionView.bounds.right = questionView.bounds.left + QuestionItemSize.handwritingWidth;
                            questionView.bounds.bottom = questionView.bounds.top + QuestionItemSize.handwritingHeight;
                        }
                        break;
                    }
                    
                    // If there is handwriting data to be shown, show it.
                    if (questionView.question.getAnswer() != null && (questionView.question.getAnswer().isValid() || questionView.question.getAnswer().asImage().getBitmap() != null)) {
                        questionView.bounds.right = questionView.bounds.left + QuestionItemSize.handwritingWidth;
                        questionView.bounds.bottom = questionView.bounds.top + QuestionItemSize.handwritingHeight;
                    }
                    break;
                }
            }
            
            questionView.scoreBounds.left = questionView.bounds.right - 1.0f;
            questionView.scoreBounds.top = questionView.bounds.top;
            questionView.scoreBounds.right = questionView.scoreBounds.left + QuestionItemSize.buttonWidth;
            questionView.scoreBounds.bottom = questionView.scoreBounds.top + QuestionItemSize.buttonHeight;
        }
        
        invalidate();
    }
    
    /********************************  Override Methods ********************************/
    
    @Override
    public void computeScroll() {
        // Advances an animation started by a fling, scrollLine or scrollVerticalPage; each step
        // goes through the clamping scrollTo.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());            
        }
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down D-pad events are consumed here; every other key goes to the default
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    scrollLine(-1);
                    return true;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    scrollLine(1);
                    return true;
                }
                case KeyEvent.KEYCODE_DPAD_UP: {
                    scrollVerticalPage(-1);
                    return true;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    scrollVerticalPage(1);
                    return true;
                }
            }
        }
       return super.dispatchKeyEvent(event);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // Draw all pages
        for (PaperRegion page : pages) {
            // A page still without its image gets only its border over the grey background; a
            // loaded image is stretched into the page bounds whatever its sampled size.
            if (page.isInViewport()) {                
                // Draw the page image if it is loaded
                if (page.icon != null) {
                    canvas.drawBitmap(page.icon, null, page.bounds, page.paperView.bitmapPaint);
                }
                
                // Draw the border
                canvas.drawRect(page.bounds, page.paperView.borderPaint);
            }
        }

        // Draw all question views
        for (AnswerMarker questionView : questionViews) {
            // Markers are drawn after the pages so they sit on top of them.
            questionView.draw(canvas);
        }
        
        if (scoreMode) {
            // Draw the total score
            if (!RectF.intersects(pageBounds, getViewport())){
                return;
            }
            
            int scoreInitialX = (int)pageBounds.right - totalScoreText.length() * score_digit_width - 100;
            int scoreInitialY = (int)pageBounds.top + 20;
            
            // Draw score bottom line
            Rect dest = new Rect();
            dest.left = scoreInitialX - (score_bottom_line_width - totalScoreText.length() * score_digit_width) / 2;
            dest.top = score_digit_height + scoreInitialY + 5;
            dest.right = dest.left + score_bottom_line_width;
            dest.bottom = dest.top + score_bottom_line_height;
            canvas.drawBitmap(scoreBottomLineBitmap, null, dest, bitmapPaint);
            
            // Draw score numbers
            for (int i = 0; i < totalScoreText.length(); i++) {
                // Same digit lookup and rising placement as drawScores.
                int offset = digitChars.indexOf((int)totalScoreText.charAt(i), 0);
                Rect curentDest = new Rect();
                curentDest.left = scoreInitialX;
                curentDest.top = scoreInitialY;
                curentDest.right = curentDest.left + score_digit_width;
                curentDest.bottom = curentDest.top + score_digit_height;
                Rect sourceRect = new Rect();
                sourceRect.left = score_digit_width * offset;
                sourceRect.right = sourceRect.left + score_digit_width;
                sourceRect.top = 0;
                sourceRect.bottom = sourceRect.top + score_digit_height;
                
                GraphPacketProcessor.drawBitmapSpriteInRect(canvas, scoreNumberBitmap, offset, 11, false, curentDest, bitmapPaint);
                scoreInitialX += score_digit_width;
                scoreInitialY -= 5;            
            }

        }
    }
    
    /**
     * Called when the view is layout. It is also called if the view is destroyed and reconstructed.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // After a change in size or position, pages and markers are laid out for the new width,
        // and scrollBy(0, 0) goes through scrollTo to re-clamp the scroll, drop the cached
        // viewport and page index, and schedule image loading.
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            layoutPages();
            refreshLayout();
            scrollBy(0, 0);
        }
    }
    
    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // getCurrentPageIndex recomputes here because scrollTo marks it stale before calling the
        // superclass, which calls this method.
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        
        if (hasSize()) {
            int pageIndex = getCurrentPageIndex();
            if (-1 != pageIndex) {
                Rect rect = new Rect();
                getGlobalVisibleRect(rect);
                pageIndexToast.setGravity(Gravity.TOP | Gravity.LEFT, rect.right, rect.top);
                pageIndexToast.setText(pageIndex + 1 + "/" + pages.size());
                pageIndexToast.show();
            }
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // The pinch helper sees each event first and consumes it while it is handling a pinch.
        if (gestureHelper.onTouchEvent(event)) {
            return true;
        }
        
        // When a pinch has just ended, lastPoint moves to the current finger so the next move does
        // not jump by the distance covered during the pinch.
        if (gestureHelper.isPinching()) {
            setLastPoint(event);
            gestureHelper.setPinching(false);
        }
        
        // One tracker spans a gesture: it is obtained on the first event after a release and
        // recycled on ACTION_UP.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);       
        
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:{
                // tapCallback fires on every press, before any selection is made.
                tapCallback.a();
                hideKeyboard();
                stopScroll();
                Log.d("<<QPV>>", "onTouchEvent down");
                setLastPoint(event);
                setDownPoint(event);
                selectQuestionAt(event.getX(), event.getY());
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // The scroll is applied only once the finger is more than touchSlop from
                // lastPoint, and then by the whole distance, so with touchSlop 30 px the view
                // moves in steps above 30 px, opposite to the finger.
                if (Math.abs(lastPoint.x - event.getX()) > touchSlop
                        || Math.abs(lastPoint.y - event.getY()) > touchSlop) {
                    Log.d("<<QPV>>", "onTouchEvent move");
                    scrollBy((int)(lastPoint.x - event.getX()), (int)(lastPoint.y - event.getY()));
                    setLastPoint(event);
                    clearSelection();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                Log.d("<<QPV>>", "onTouchEvent up");
                velocityTracker.computeCurrentVelocity(1000);
                Log.d("<<QPV>>", "scroll x = " + getScrollX() + "scroll y = " + getScrollY() + "x velocity = " + (int)-velocityTracker.getXVelocity() + "y = " + (int)-velocityTracker.getYVelocity());
                // Velocities are negated because the content moves against the finger; the fling
                // limits are the same range scrollTo clamps to.
                scroller.fling(getScrollX(), getScrollY(), (int)-velocityTracker.getXVelocity(), (int)-velocityTracker.getYVelocity(), minScrollX(), maxScrollX(), minScrollY(), maxScrollY());
                velocityTracker.recycle();
                velocityTracker = null;
                // A release within touchSlop of the press counts as a tap and commits the
                // selection; a farther one discards it.
                if ((Math.abs(downPoint.x - event.getX()) > touchSlop)
                || (Math.abs(downPoint.y - event.getY()) > touchSlop)) {
                    clearSelection();
                }
                else {
                    commitSelection();
                }
                invalidate();
                break;
            }
        }
        
        return true;   
    }
    
    /**
     * Scroll to a certain position within the scroll bounds, and schedule loading of the page images.
     * 
     * @param newX The new x position.
     * @param newY The new y position.
     */
    @Override
    public void scrollTo(int newX, int newY) {
        // Clamps both axes: with maxScrollY 2000, a request for 2500 lands on 2000 and one for -20
        // on 0.
        int x = Math.min(Math.max(newX, minScrollX()), maxScrollX());
        int y = Math.min(Math.max(newY, minScrollY()), maxScrollY());
        // The caches must be cleared before super.scrollTo, which calls onScrollChanged, where
        // getCurrentPageIndex reads the page list and viewport.
        this.viewport = null;
        this.currentPageIndex = -1;
        Log.d("<<QPV>>", "x = " + x + "y = " + y);
        super.scrollTo(x, y);
        
        if (!this.pages.isEmpty()) {
            Log.d("<<QPV>>", "createImages");
            // Removing the pending task first means loading starts only after 500 ms with no
            // further scroll.
            removeCallbacks(this.loadImagesTask);
            postDelayed(this.loadImagesTask, 500);
        }
    }
}
