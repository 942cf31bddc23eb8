package belrenor.ux.student.question;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Timer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import belrenor.util.BitmapLoader;

/**
 * A SurfaceView that lays out quiz items in one vertical column and paints them onto the holder's
 * canvas. Painting runs both on the UI thread and on the fling Timer thread. Drawing and item hit
 * tests therefore share itemLock.
 */
public final class QuizView extends SurfaceView implements GestureDetector.OnGestureListener, SurfaceHolder.Callback, View.OnTouchListener
{
    private static final int BAR_LENGTH = 100;
    private static final int BAR_WIDTH = 5;
    private static final int BAR_RADIUS = 4;
    private static final int BAR_MARGIN = 2;

    /**
     * Color settings
     */
    private int backgroundColor, textColor, selectedColor, accentColor;

    /**
     * Font settings
     */
    private int fontSize;
    private int minFontSize;
    private int maxFontSize;

    /**
     * Layout settings
     */
    private int contentWidth, padding;
    private float barX;

    private final Paint paint;

    /**
     * Question item renderers
     */
    private final AnswerTextRenderer textRenderer;
    private final SectionHeadRenderer sectionRenderer;
    private final WrappedChoiceRenderer singleChoiceRenderer;
    private final WrappedChoiceRenderer multipleChoiceRenderer;
    private final CompactChoiceRenderer falseQuestionRenderer;
    private final EssayQuestionRenderer essayQuestionRenderer;
    private final BlankQuestionRenderer blankQuestionRenderer;

    /**
     * Question items
     */
    private QuestionItem[] items;
    private QuestionItem activeItem;
    private float[] itemHeights;
    private float[] itemOffsets;

    /**
     * UI events
     */
    public final belrenor.liba.Signal itemCountListener;
    public final belrenor.liba.Signal itemIndexListener;
    public final belrenor.liba.Signal layoutDoneListener;
    public final belrenor.liba.Signal fontSizeListener;

    /**
     * Utility fields for reducing overhead
     */
    private int originX, originY;
    private int viewWidth, viewHeight;
    private final Lock itemLock;
    private final RectF scrollBarRect;
    private final RectF itemRect;

    /**
     * Scrolling metrics
     */
    private float contentHeight;
    private float scrollOffset;
    private float maxScroll;
    /**
     * Half-open index range [x, y) of the items that intersect the view.
     */
    private final Point visibleRange;

    /**
     * Event handlers and schedulers
     */
    Timer scrollTimer;
    private final GestureDetector gestureDetector;
    private final SurfaceHolder holder;
    private int questionCount;
    /**
     * loaded gates redraw(). multiTouch suppresses scrolling and flinging while two fingers are
     * down.
     */
    private boolean loaded, multiTouch;
    /**
     * Finger distance at the previous pinch event. A negative value means no pinch baseline exists
     * yet.
     */
    private double pinchDistance;

    public QuizView(Context context)
    {
        super(context);

        contentHeight = 0.0f;
        scrollOffset = 0.0f;
        maxScroll = 0.0f;
        visibleRange = new Point();

        //variables for UI events
        itemCountListener = new belrenor.liba.Signal(Integer.class);
        itemIndexListener = new belrenor.liba.Signal(Integer.class);
        layoutDoneListener = new belrenor.liba.Signal(new Class[0]);
        scrollTimer = null;
        fontSizeListener = new belrenor.liba.Signal(Integer.class);

        paint = new Paint();

        //create item renderers
        textRenderer = new AnswerTextRenderer();
        sectionRenderer = new SectionHeadRenderer();
        singleChoiceRenderer = new WrappedChoiceRenderer();
        multipleChoiceRenderer = new WrappedChoiceRenderer();
        falseQuestionRenderer = new CompactChoiceRenderer();
        essayQuestionRenderer = new EssayQuestionRenderer();
        blankQuestionRenderer = new BlankQuestionRenderer();

        itemLock = new ReentrantLock();
        scrollBarRect = new RectF();
        itemRect = new RectF();

        //standard scrolling, touching handlers
        setOnTouchListener(this);

        gestureDetector = new GestureDetector(getContext(), this);
        gestureDetector.setIsLongpressEnabled(false);

        setFocusable(true);
        setFocusableInTouchMode(true);

        holder = getHolder();
        holder.addCallback(this);

        loaded = false;
        questionCount = 0;
        multiTouch = false;
        pinchDistance = -1.0;

        Log.d("shen", "QuizView, QuizView initialized()!!!!");
    }

    /**
     * Draws the background of the view.
     * This method does not double-buffer drawn content.
     */
    private void drawBackground(Canvas canvas)
    {
        canvas.drawColor(backgroundColor);
    }

    /**
     * Sets the renderer for the specified item based on its kind.
     */
    private void assignRenderer(QuestionItem item)
    {
        // One renderer instance serves every item of a kind, so whatever init or setRange sets
        // applies to all of those items.
        switch (item.getKind())
        {
            case TextMessage:
                item.renderer = textRenderer;
                break;

            case SectionHead:
                item.renderer = sectionRenderer;
                break;

            case SingleChoice:
                item.renderer = singleChoiceRenderer;
                break;

            case MultipleChoice:
                item.renderer = multipleChoiceRenderer;
                break;

            case FalseQuestion:
                item.renderer = falseQuestionRenderer;
                break;

            case EssayQuestion:
                item.renderer = essayQuestionRenderer;
                break;

            case BlankQuestion:
                item.renderer = blankQuestionRenderer;
                break;

            default:
                item.renderer = null;
                break;
        }
    }

    /**
     * Handles double-finger pinching motions for font-sizing
     * @param event The MotionEvent for finger pinching
     */
    private boolean handlePinch(MotionEvent event)
    {
        // Consumes two-finger events to resize the font. It returns true for them so they never
        // reach the gesture detector.
        boolean handled = false;
        if (items == null) return handled;

        switch (event.getPointerCount())
        {
            case 2:

                // A finger lifting ends the pinch baseline, so the next two-finger move only
                // records a fresh distance.
                if ((event.getAction() == MotionEvent.ACTION_POINTER_UP)
                        ||
                        event.getAction() == MotionEvent.ACTION_POINTER_2_UP)
                {
                    pinchDistance = -1.0;
                    handled = true;
                }
                else
                {
                    multiTouch = true; //disable single touch event
                    MotionEvent.PointerCoords p1 = new MotionEvent.PointerCoords();
                    MotionEvent.PointerCoords p2 = new MotionEvent.PointerCoords();

                    Log.d("shen", "QuizView, onTouch() " + event.getAction());
                    event.getPointerCoords(0, p1);
                    event.getPointerCoords(1, p2);
                    double dist = Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));

                    if (pinchDistance >= 0.0) //negative while no pinch is in progress
                    {
                        clearActiveItem();
                        // The size changes in proportion to the spread. At fontSize 30, fingers 40
                        // px further apart give 30 + 30*40/200 = 36. Integer division truncates,
                        // so at size 30 a change under 7 px in one event leaves the size as it is.
                        int pinchDelta = (int) (dist - pinchDistance);
                        int newFontSize = fontSize + fontSize * pinchDelta / 200;
                        newFontSize = (newFontSize < minFontSize) ? minFontSize : newFontSize;
                        // The result always stays within minFontSize..maxFontSize before the
                        // layout reloads.
                        newFontSize = (newFontSize > maxFontSize) ? maxFontSize : newFontSize;
                        setFontSize(newFontSize);
                        fontSizeListener.a(new Object[]{newFontSize});
                    }

                    // Each event becomes the new baseline, so the size follows the change since
                    // the previous event, not since the pinch began.
                    pinchDistance = dist;
                    handled = true;
                }
                break;

            default:

                // Dropping back to one finger ends the pinch and consumes that event. multiTouch
                // stays set until the following event, so this event cannot start a scroll.
                if (pinchDistance >= 0.0 && event.getPointerCount() == 1)
                {
                    pinchDistance = -1.0;
                    handled = true;
                }
                else
                {
                    multiTouch = false;
                }

                break;
        }

        return handled;
    }

    /**
     * Draws the scroll bar of the view
     * Precondition: Scroll offset has been set.
     * This does not double-buffer the draw content.
     */
    private void drawScrollBar(Canvas canvas)
    {
        if (contentHeight <= viewHeight) //no need to scroll
        {
            return;
        }

        paint.reset();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);

        // Only reached when contentHeight > viewHeight, so maxScroll is positive here. Example:
        // viewHeight 800, scrolled halfway, gives 4 + 698*0.5 = 353.
        float y = 2 * BAR_MARGIN + (viewHeight - BAR_LENGTH - BAR_MARGIN) * (scrollOffset / maxScroll);
        scrollBarRect.set(barX, y, barX + BAR_WIDTH, y + BAR_LENGTH);
        canvas.drawRoundRect(scrollBarRect, BAR_RADIUS, BAR_RADIUS, paint);
    }

    /**
     * Scrolls vertically to the given offset and repaints the view.
     * The given offset is clamped to the scrollable range.
     */
    private void scrollToOffset(float offset)
    {
        QuestionItem[] current = items;
        // Without items only the background is painted, since no layout arrays exist to index.
        if (current == null || current.length == 0) //empty list
        {
            Canvas canvas = holder.lockCanvas();
            if (canvas == null)
            {
                Log.d("shen", "QuizView, scrollTo() ####FATAL####: null canvas");
            }
            else
            {
                canvas.drawColor(backgroundColor);
                holder.unlockCanvasAndPost(canvas);
            }

            return;
        }

        if (offset < 0)
        {
            offset = 0;
        }
        else if (offset > maxScroll) //offset: float 0-->maxScroll
        {
            offset = maxScroll;
        }

        // When the content fits, maxScroll is negative and the clamp above can yield a negative
        // offset. This pins the offset to 0.
        scrollOffset = (contentHeight <= viewHeight) ? 0 : offset;

        //compute the range of objects which are visible on the view
        //which means the i in object[]--> 0 <= i*(height of single)-scrollOffset <= viewHeight
        float fromOff = scrollOffset;
        float toOff = fromOff + viewHeight;
        // Stepping x back by one includes the item whose top lies above the view but whose body
        // reaches into it.
        visibleRange.x = BitmapLoader.lowerBound(itemOffsets, fromOff);
        if (visibleRange.x != 0)
        {
            visibleRange.x--; //item into the top of view
        }

        // When the bottom edge lies past the last item's start, every remaining item is drawn.
        if (toOff <= itemOffsets[itemOffsets.length - 1])
        {
            visibleRange.y = BitmapLoader.lowerBound(itemOffsets, toOff);
        }
        else //out of bound
        {
            visibleRange.y = itemOffsets.length;
        }

        /////////////////////////////////////////////////////////////
        // Main lock is acquired from here.                        //
        // The lock must be released immediately after the refresh //
        /////////////////////////////////////////////////////////////

        Canvas canvas = holder.lockCanvas();
        if (canvas == null)
        {
            Log.d("shen", "QuizView, scrollTo() ####FATAL####: null canvas");
        }
        else
        {
            canvas.drawColor(backgroundColor);

            //update the scroll bar
            if (contentHeight > viewHeight) //scrolling is needed
            {
                paint.reset();
                paint.setColor(Color.BLACK);
                paint.setAntiAlias(true);

                // Same placement rule as drawScrollBar.
                float by = 2 * BAR_MARGIN + (viewHeight - BAR_LENGTH - BAR_MARGIN) * (scrollOffset / maxScroll);
                scrollBarRect.set(barX, by, barX + BAR_WIDTH, by + BAR_LENGTH); //width BAR_WIDTH length BAR_LENGTH
                canvas.drawRoundRect(scrollBarRect, BAR_RADIUS, BAR_RADIUS, paint);
            }

            //Ensure that no items are under modification.
            //Refreshing an item under modification will cause unpredictable performance.
            float totalNegOffset = itemOffsets[visibleRange.x] - scrollOffset;
            itemRect.set(0.0f, totalNegOffset, viewWidth, totalNegOffset + viewHeight);
            itemRect.left += padding;
            itemRect.top += padding;
            itemRect.right -= padding;

            // Held only around the item loop, so a hit test from a touch event cannot change an
            // item mid-draw.
            itemLock.lock();
            for (int i = visibleRange.x; i < visibleRange.y; ++i)
            {
                QuestionItem item = current[i];
                item.renderer.draw(canvas, itemRect, item);
                itemRect.top += itemHeights[i]  + padding / 4;
            }
            itemLock.unlock();

            holder.unlockCanvasAndPost(canvas); //the canvas is released once drawing is done
        }
    }

    /**
     * Draws whole item content in the given canvas.
     * The canvas must be locked/unlocked by this method's invoker.
     */
    private void drawItems(Canvas canvas)
    {
        //partial scrolling
        float totalNegOffset = itemOffsets[visibleRange.x] - scrollOffset;
        itemRect.set(0.0f, totalNegOffset, viewWidth, totalNegOffset + viewHeight);
        itemRect.left += padding;
        itemRect.top += padding;
        itemRect.right -= padding;

        itemLock.lock(); //ensure no item is under modification within this body
        for (int i = visibleRange.x; i < visibleRange.y; ++i)
        {
            QuestionItem item = items[i];
            item.renderer.draw(canvas, itemRect, item);
            itemRect.top += itemHeights[i] + padding / 4;
        }
        itemLock.unlock();
    }

    /**
     * Reloads the layout of the items, e.g. after the font size is changed.
     */
    private void loadItems()
    {

            // Padding follows fontSize, so the margins grow with the text.
            padding = fontSize;

            // Example: viewWidth 720 and fontSize 30 give contentWidth 720 - 60 - 5 - 4 = 651 and
            // barX 713.
            contentWidth = viewWidth - (padding << 1) - BAR_WIDTH - 2 * BAR_MARGIN;

            barX = viewWidth - BAR_WIDTH - BAR_MARGIN; //refresh the place of the scroll bar

            originX = getLeft();
            originY = getTop();

            // Renderers are initialised before computeItemPositions because measure depends on
            // font size and width.
            textRenderer.init(paint, fontSize, contentWidth);
            sectionRenderer.init(paint, fontSize, contentWidth);
            singleChoiceRenderer.init(paint, fontSize, contentWidth);
            multipleChoiceRenderer.init(paint, fontSize, contentWidth);
            falseQuestionRenderer.init(paint, fontSize, contentWidth);
            essayQuestionRenderer.init(paint, fontSize, contentWidth);
            blankQuestionRenderer.init(paint, fontSize, contentWidth);
            singleChoiceRenderer.setRange(textColor, selectedColor, accentColor);
            multipleChoiceRenderer.setRange(textColor, selectedColor, accentColor);
            falseQuestionRenderer.setRange(textColor, selectedColor, accentColor);
            essayQuestionRenderer.setRange(textColor, selectedColor, accentColor);
            blankQuestionRenderer.setRange(textColor, selectedColor, accentColor);

            // questionCount leaves out section heads and text messages.
            questionCount = 0;
            for (QuestionItem item : items)
            {
                assignRenderer(item);
                if (item.getKind() != QuestionType.SectionHead && item.getKind() != QuestionType.TextMessage)
                    questionCount++;
            }

            Log.d("shen", "QuizView, loadObjectData() object count:" + items.length);
            Log.d("shen", "QuizView, loadObjectData() question count:" + questionCount);

            computeItemPositions();

            Log.d("shen", "QuizView, loadObjectData() done");

    }

    private float getScrollOffset()
    {
        return scrollOffset; //returning the offset of the Y axis


    }

    /**
     * Computes offsets of all items.
     * Precondition:
     * 1. contentWidth
     * 2. a renderer for each element.
     */
    private void computeItemPositions()
    {
        // Offsets are running sums. With padding 30 the gap is 30/4 = 7, so heights 100 and 50
        // give offsets 0 and 107, and contentHeight 107 + 57 + 30 = 194.
        itemHeights = new float[items.length];
        itemOffsets = new float[items.length];
        contentHeight = 0.0f;
        // Listeners fire in this order: item count once, each index as it is measured, then layout
        // done.
        itemCountListener.a(new Object[]{items.length});

        for (int i = 0; i < items.length; ++i)
        {
            QuestionItem item = items[i];
            itemIndexListener.a(new Object[]{i});
            float height = item.renderer.measure(item);
            itemHeights[i] = height;
            itemOffsets[i] = contentHeight;
            contentHeight += height + padding /4;
        }

        // Trailing padding is added once below the last item. maxScroll turns negative when
        // everything fits.
        contentHeight += padding;
        maxScroll = contentHeight - viewHeight; //sum of heights of all items sub the height of screen
        layoutDoneListener.a(new Object[0]);
    }

    /**
     * Updates visible end points
     */
    private void updateVisibleRange()
    {
        // Same range rule as in scrollToOffset, so keep the two in step.
        float fromOff = scrollOffset;   //start from...

        float toOff = fromOff + viewHeight;   //to...
        visibleRange.x = BitmapLoader.lowerBound(itemOffsets, fromOff);
        if (visibleRange.x != 0) visibleRange.x--;
        if (toOff <= itemOffsets[itemOffsets.length - 1])
        {
            visibleRange.y = BitmapLoader.lowerBound(itemOffsets, toOff); //[x, y)
        }
        else
        {
            visibleRange.y = itemOffsets.length;
        }
    }

    private void clearActiveItem()
    {
        // Drops the press set by onShowPress once scrolling, pinching, lifting or tapping makes it
        // stale.
        if (activeItem != null)
        {
            activeItem.clearSelection();
            activeItem = null;
        }
    }

    ////////////////////////////////////////////
    //                                        //
    //                 Interface              //
    //                                        //
    ////////////////////////////////////////////

    /**
     * Releases the loaded items.
     */
    public final void clear()
    {
        // With items null, touch handlers and scrollToOffset return early, and redraw does nothing
        // until setItems runs.
        if (scrollTimer != null)
        {
            scrollTimer.cancel();
        }
        items = null;
        loaded = false;
    }

    /**
     * Reset the scrollbar, let it locate at the top of the screen
     */
    public final void resetScroll(float bar)
    {
        scrollOffset = 0.0f;
        // Goes through redraw, so nothing is painted while no items are loaded.
        redraw();
    }

    /**
     * Sets current font size and reloads the layout.
     * This method is thread-safe
     */
    public synchronized final void setFontSize(int size)
    {
        // A running fling is stopped before offsets change under it. A cancelled Timer cannot be
        // scheduled again, which is why onFling always creates a new one.
        if (scrollTimer != null)
        {
            scrollTimer.cancel();
            Log.d("shen", "QuizView, setFontSize() mScrollTimer stopped");
        }

        fontSize = size;
        paint.setTextSize(size);

        // contentHeight is 0 until the first layout. Before that only the size is stored, and
        // setItems lays out later.
        if (items != null && contentHeight != 0)
        {
            loadItems();
            scrollToOffset(scrollOffset);
        }
    }

    /**
     * Sets range of font size during fingering motions
     */
    public final void setFontSizeRange(int min, int max)
    {
        minFontSize = min;
        maxFontSize = max;
    }

    /**
     * Sets UI colors for the view.
     */
    public final void setColors(int bg, int ln, int hl, int ac)
    {
        backgroundColor = bg;
        textColor = ln;
        selectedColor = hl;
        accentColor = ac;
    }

    /**
     * Loads question items from a list.
     */
    public final void setItems(LinkedList<QuestionItem> list)
    {
        // Items keep list order.
        items = new QuestionItem[list.size()];
        int i = 0;
        for (QuestionItem item : list)
        {
            items[i] = item;
            ++i;
        }

        // May run while the view size is still 0. onSizeChanged lays out again once the real size
        // is known, and loaded becomes true only afterwards.
        loadItems();
        loaded = true;
    }

    public final int getFontSize()
    {
        return fontSize;
    }

    /**
     * Scrolls vertically by the given offset and repaints the view.
     * By convention, delta has exactly same sign as the direction of scrolling
     * which is opposite to the direction of dragging motions.
     * So delta should be visibleHeight for scrolling one page down, etc.
     */
    public final void scrollBy(float delta)
    {
        // scrollToOffset clamps, so any delta is accepted.
        scrollToOffset(scrollOffset + delta);
    }

    /**
     * Redraw QuizView
     */
    public final void redraw()
    {
        if (!loaded)
            return;

        scrollToOffset(scrollOffset);
    }

    ////////////////////////////////////////////
    //                                        //
    //            UI Event handling           //
    //                                        //
    ////////////////////////////////////////////

    @Override
    public final boolean onDown(MotionEvent e)
    {
        if (scrollTimer != null)
        {
            // A touch-down stops a running fling.
            scrollTimer.cancel(); //stop the former schedule task
            Timer t = new Timer();
            // GcTask runs on its own Timer 100 ms later.
            t.schedule(new GcTask(this), 100);
        }

        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        Log.d("shen", "QuizView, onFling() velocityY:" + String.valueOf(velocityY));
        // Ignored during a pinch.
        if (!multiTouch)
        {
            FlingScrollTask task = new FlingScrollTask(this, velocityY);
            // A new Timer is created per fling because the previous one may be cancelled. Its
            // thread calls scrollBy every 4 ms, so this painting happens off the UI thread.
            scrollTimer = new Timer();
            scrollTimer.schedule(task, 0, 4); //period:4ms
        }

        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e)
    {
        Log.d("shen", "QuizView, onLongPress()");
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        Log.d("shen", "QuizView, onScroll()");
        if (!multiTouch)
        {
            clearActiveItem();
            // GestureDetector gives distanceY as previous minus current position, which already
            // matches scrollBy's sign convention.
            scrollBy(distanceY);
        }

        return true;
    }

    @Override
    public final void onShowPress(MotionEvent e)
    {
        Log.d("shen", "QuizView, onShowPress()");
        if (items == null)
            return;

        // pos is what item regions are tested against. off is the content-space y used to pick the
        // item.
        PointF pos = new PointF(e.getX() - originX, e.getY() - originY);
        Log.d("shen", "QuizView, onShowPress() pos:" + pos.toString());

        float[] searchArray = Arrays.copyOfRange(itemOffsets, visibleRange.x, visibleRange.y);
        float off = scrollOffset + e.getY();

        Log.d("shen", "QuizView, onShowPress() array:" + searchArray.toString());
        Log.d("shen", "QuizView, onShowPress() off:" + String.valueOf(off));

        int where;
        // A point at or above the first visible offset gives -1, which selects the item just
        // before the visible range.
        if (off <= searchArray[0])
        {
            where = -1;
        }
        else if (off <= searchArray[searchArray.length - 1])
        {
            where = BitmapLoader.lowerBound(searchArray, off); //find the index where is intersect
        }
        else //out of bound
        {
            where = searchArray.length;
        }

        // Stepping back one picks the item whose top lies above the point.
        if (where > 0) //modify to relative index
            --where;

        Log.d("shen", "QuizView, onShowPress() rel index:" + String.valueOf(where));
        Log.d("shen", "QuizView, onShowPress() abs index:" + String.valueOf(visibleRange.x + where));
        // Negative only when x is 0 and the point lies above the first item.
        if (visibleRange.x + where >= 0)
        {
            activeItem = items[where + visibleRange.x];

            // Held so the press cannot change the item during a draw.
            itemLock.lock();
            activeItem.onTouch(pos);
            itemLock.unlock();

            redraw();
        }
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e)
    {
        Log.d("shen", "QuizView, onSingleTapUp()");
        if (items == null)
            return false;

        PointF pos = new PointF(e.getX() - originX, e.getY() - originY);
        Log.d("shen", "QuizView, onSingleTapUp() pos:" + pos.toString());
        float[] searchArray = Arrays.copyOfRange(itemOffsets, visibleRange.x, visibleRange.y);
        float off = scrollOffset + e.getY();
        Log.d("shen", "QuizView, onSingleTapUp() array:" + searchArray.toString());
        Log.d("shen", "QuizView, onSingleTapUp() off:" + String.valueOf(off));

        int where;
        if (off <= searchArray[0]) //out of bound
        {
            where = -1;
        }
        else if (off <= searchArray[searchArray.length - 1])
        {
            where = BitmapLoader.lowerBound(searchArray, off);
        }
        else //out of bound
        {
            where = searchArray.length;
        }

        if (where > 0) //modify to relative index
            --where;
        Log.d("shen", "QuizView, onSingleTapUp() rel index:" + String.valueOf(where));
        Log.d("shen", "QuizView, onSingleTapUp() abs index:" + String.valueOf(visibleRange.x + where));

        // Taps above the first item are consumed without effect.
        if (visibleRange.x + where < 0)
            return true;

        QuestionItem item = items[where + visibleRange.x];
        itemLock.lock();
        // Clearing and hit testing share one lock hold, so a draw sees either the old state or the
        // new one.
        clearActiveItem();
        item.hitTest(pos);
        itemLock.unlock();

        redraw();

        return true;
    }

    ////////////////////////////////////////////
    //                                        //
    //           System Event handling        //
    //                                        //
    ////////////////////////////////////////////

    @Override
    protected final void onSizeChanged(int w, int h, int ow, int oh)
    {
        super.onSizeChanged(w, h, ow, oh);
        Log.d("shen", "QuizView, onSizeChanged() w=" + String.valueOf(w));
        Log.d("shen", "QuizView, onSizeChanged() h=" + String.valueOf(h));

        viewWidth = w;
        viewHeight = h;

        // Layout runs only with a real size and loaded items. scrollToOffset then re-clamps the offset
        // to the new maxScroll.
        if (w != 0 && h != 0 && items != null)
        {
            loadItems();
            scrollToOffset(scrollOffset);
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // Pinch handling comes first, and only unclaimed events reach the gesture detector.
        if (!handlePinch(event))
        {
            if (!gestureDetector.onTouchEvent(event))
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        Log.d("shen", "QuizView, onTouch() Action down");
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.d("shen", "QuizView, onTouch() Action up");
                        clearActiveItem();
                        break;
                    default:
                        break;
                }
            }
        }

        // Always true, so the view keeps receiving the rest of each gesture after ACTION_DOWN.
        return true;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        Log.d("shen", "QuizView, surfaceChanged()");
        // A new or resized surface holds no content, so the view is painted again.
        if (items != null)
            redraw();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder)
    {
        Log.d("shen", "QuizView, surfaceCreated()");
        if (items != null)
            redraw();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder)
    {
        Log.d("shen", "QuizView, surfaceDestroyed()");
        // Stops a fling so its timer no longer tries to draw after the surface is gone.
        if (scrollTimer != null)
        {
            scrollTimer.cancel();
        }
    }
}
