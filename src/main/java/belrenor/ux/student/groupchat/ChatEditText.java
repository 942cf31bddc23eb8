/*
 * EditText for chat input that inserts emoji and image spans built by FaceSpanFactory and keeps
 * one state object per ChatImage span. reloadGifs scans the text for those spans, builds a
 * ChatEditTextState for each with its start offset, and keeps a 50 ms fixed-rate timer running
 * while any exist; the timer is also started on attach and cancelled on detach. onDraw paints each
 * item's bounds and then its current or last frame. Touches mark the items whose offset lies
 * inside the text selection as visible, and visible items are painted in the highlight color.
 */
package belrenor.ux.student.groupchat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import belrenor.ux.student.groupchat.data.ChatImage;
import belrenor.ux.student.groupchat.data.ChatLogger;
import belrenor.ux.student.groupchat.data.EmotionImageSpan;
import belrenor.ux.student.groupchat.data.FaceSpanFactory;
import belrenor.ux.student.groupchat.data.TextStyle;

public class ChatEditText extends EditText {
	
	/**
	 * Horizontal skew for the text paint that fakes italics; -0.25 leans the text to the right,
	 * and 0 restores upright text.
	 */
	private static final float SKEW_NONE = 0;
	private static final float SKEW_ITALIC = -0.25f;
	
	private static int DEFAULT_HIGHLIGHT_COLOR = 0xFF808080;
	
	Handler handler = new TextSpanHandler(this);
	
	/**
	 * gifItems holds the states that onDraw and onTouchEvent use; reloadGifs fills only
	 * pendingGifItems and leaves gifItems empty.
	 */
	List<ChatEditTextState> gifItems = new ArrayList<ChatEditTextState>();
	List<ChatEditTextState> pendingGifItems = new ArrayList<ChatEditTextState>();
	/**
	 * Null whenever no timer is running; every place that creates a timer checks it first, so a
	 * second one is not scheduled.
	 */
	private Timer animationTimer = null;
	
	private ChatInputWatcher textWatcher = null;
	
	private int highlightColor = DEFAULT_HIGHLIGHT_COLOR;
	/**
	 * Kept in step with the view's background by the setBackgroundColor override; onDraw fills
	 * unselected GIF bounds with it.
	 */
	private int backgroundColor = Color.WHITE;
	private Paint highlightPaint = new Paint();
	
	private TextStyle textStyle = new TextStyle();
	
	public ChatEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		textWatcher = new ChatInputWatcher(this);
		addTextChangedListener(textWatcher);
	}
	
	private void applyTextStyle(TextStyle textStyle) {
		this.textStyle = textStyle;
		// Compares the paint's current size, cast to int, with the style's size; the GIF states
		// are rebuilt only when the two differ, and this happens before setTextSize applies the
		// new value.
		if ((int) this.getTextSize() != this.textStyle.getSize()) {
			reloadGifs();
		}

		setTextSize(this.textStyle.getSize());
		setTextColor(this.textStyle.getColor());
		
		TextPaint paint = getPaint();

		paint.setFakeBoldText(this.textStyle.isBold());
		paint.setTextSkewX(this.textStyle.isItalic() ? SKEW_ITALIC : SKEW_NONE);
		paint.setStrikeThruText(this.textStyle.isStrike());
		paint.setUnderlineText(this.textStyle.isUnderline());

		invalidate();
	}
	
	private TextStyle getTextStyle() {
		return textStyle;
	}
	
	private boolean insertSpanText(String content) {
		if (content == null) {
			return false;
		}
		
		return this.insertSpanText(content, getEditableText().length());
	}
	
	/**
	 * Returns false for null text, for a negative index, or when FaceSpanFactory yields no
	 * Editable; otherwise the built spans are inserted at start.
	 */
	private boolean insertSpanText(String content, int start) {
		if (content == null || start < 0) {
			return false;
		}

		Editable editable = FaceSpanFactory.createImageSpan(content);
		if (editable != null) {
			getEditableText().insert(start, editable);
			return true;
		}
		
		return false;
	}
	
	private int getBackgroundColor() {
		return backgroundColor;
	}
	
	private int countEmojiSpans() {
		Editable editable = getEditableText();
		// Logs the emotion id for built-in emoticons or the file path for images, then returns how
		// many spans were found.
		EmotionImageSpan[] spans = editable.getSpans(0, editable.length(), EmotionImageSpan.class);
		for (int i=0; i<spans.length; ++i) {
			if (spans[i].getProperty().isEmotionImage()) {
ChatLogger.log("System image id is" + spans[i].getProperty().getEmotionId());
			} else {
ChatLogger.log("Image path is" + spans[i].getProperty().getPath());			
			}
		}

		return spans.length;
	}
	
	private int countGifSpans() {
		Editable editable = getEditableText();
		ChatImage[] spans = editable.getSpans(0, editable.length(), ChatImage.class);

		return spans.length;
	}
	
	private void resetHighlights() {
		if (!gifItems.isEmpty()) {
			boolean needRefresh = false;
			for (int i=0; i<gifItems.size(); ++i) {
				if (gifItems.get(i).isVisible()) {
					needRefresh = true;
					gifItems.get(i).setVisible(false);
				}
			}
			
			if (needRefresh && updateGifFrames()) {
				invalidate();
			}
		}
	}
	
	/**
	 * Marks the items whose delay, given by resolveSelectionData, has elapsed. For example, with
	 * timestamp 1000 ms, delay 100 and now 1120, 120 >= 100, so the item becomes pending and its
	 * timestamp moves to 1120. Items not yet due are set to not pending. Returns true if any item
	 * became due.
	 */
	final boolean updateGifFrames() {
		long currentTime = System.currentTimeMillis();
		boolean hasChanged = false;
		
		for (ChatEditTextState item : gifItems) {
			if ((currentTime - item.getTimestamp()) >= item.resolveSelectionData()) {
				item.setTimestamp(currentTime);
				item.setPending(true);
				hasChanged = true;
			} else {
				item.setPending(false);
			}
		}		
		
		return hasChanged;
	}
	
	private void startAnimationTimer() {
		if (animationTimer == null) {
			animationTimer = new Timer();
			animationTimer.scheduleAtFixedRate(new ChatEditTextTimerTask(this), 0, 50);
		}
	}
	
	private void stopAnimationTimer() {
		if (animationTimer != null) {
			animationTimer.cancel();
			animationTimer = null;
		}
	}
	
	public final void reloadGifs() {
		gifItems.clear();
		pendingGifItems.clear();

		Editable editable = getEditableText();
		ChatImage[] spans = editable.getSpans(0, editable.length(), ChatImage.class);
		// Span start offsets are collected first; each state's selection is set to that offset,
		// which onTouchEvent later compares with the text selection.
		int[] indexes = new int[spans.length];
		for (int i=0; i<spans.length; ++i) {
			indexes[i] = editable.getSpanStart(spans[i]);
			Log.d("<<DEV>>", "gif image index is" + indexes[i]);
		}
		
		for (int i=0; i<spans.length; ++i) {
			ChatEditTextState gifImageState = new ChatEditTextState(this);
			gifImageState.setData(spans[i].getInfo());
			gifImageState.setSelection(indexes[i]);
			pendingGifItems.add(gifImageState);
		}
		
		// With no ChatImage spans left, the timer is cancelled and set to null, so a later reload
		// can start a new one.
		if (spans.length > 0) {
			if (animationTimer == null) {
				animationTimer = new Timer();
				animationTimer.scheduleAtFixedRate(new ChatEditTextTimerTask(this), 0, 50);
			}
		} else {
			if (animationTimer != null) {
				animationTimer.cancel();
				animationTimer = null;
			}
		}
	}
	
	public final boolean insertSystemImage(int res) {
		if (res < 0) {
			return false;
		}
		
		return this.insertSystemImageAt(res, getEditableText().length());
	}
	
	/**
	 * Returns false for a negative resource or index, or when the factory builds no span. For
	 * example, insertSystemImageAtSelection passes getSelectionStart, which is -1 when there is no
	 * selection, so nothing is inserted.
	 */
	public final boolean insertSystemImageAt(int res, int start) {
		if (res < 0 || start < 0) {
			return false;
		}

		Editable editable = FaceSpanFactory.createEmojiSpan(res);
		if (editable != null) {
			getEditableText().insert(start, editable);
			return true;
		}
		
		return false;
	}
	
	public final boolean insertImage(String path) {
		return insertImageAt(path, getEditableText().length());
	}

	public final boolean insertImageAt(String path, int start) {
		if (path == null || start < 0) {
			return false;
		}

		Editable editable = FaceSpanFactory.createImageSpan(path);
		if (editable != null) {
			getEditableText().insert(start, editable);
			return true;
		}

		return false;
	}

	/**
	 * Goes through insertSpanText, so the text is handed to FaceSpanFactory.createImageSpan and
	 * not inserted as plain characters.
	 */
	public final boolean insertTextAtSelection(String text) {
		if (text == null) {
			return false;
		}
		
		return insertSpanText(text, getSelectionStart());		
	}
	
	public final boolean insertText(String text, int pos) {
		if (text == null) {
			return false;
		}
		
		return insertSpanText(text, pos);
	}
	
	public final boolean insertSystemImageAtSelection(int res) {
		if (res < 0) {
			return false;
		}
		
		return insertSystemImageAt(res, getSelectionStart());		
	}
	
	@Override
	public int getHighlightColor() {
		return highlightColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		for (int i=0; i<gifItems.size(); ++i) {
			Rect highlightRect = gifItems.get(i).getBounds();
			
			// The paint color is saved and restored around each item, so the fill color does not
			// carry over to the next item.
			int color = highlightPaint.getColor();
			if (gifItems.get(i).isVisible()) {
				highlightPaint.setColor(highlightColor);
				canvas.drawRect(highlightRect, highlightPaint);
			} else {
				highlightPaint.setColor(backgroundColor);
				canvas.drawRect(highlightRect, highlightPaint);				
				canvas.save();
				canvas.clipRect(highlightRect);
				getBackground().draw(canvas);
				canvas.restore();
			}
			highlightPaint.setColor(color);			
			
			Bitmap frame = null;
			// A pending item takes the current frame and is then cleared, so the next draw repeats
			// the frame at the stored index unless a new frame has come due.
			if (gifItems.get(i).isPending()) {
				frame = gifItems.get(i).getData().getCurrentFrame();	
				gifItems.get(i).setPending(false);
			} else {				
ChatLogger.log("also draw last frame");				
				frame = gifItems.get(i).getData().getFrame(
						gifItems.get(i).getData().getFrameIndex());				
			}			

			canvas.drawBitmap(frame, highlightRect.left, highlightRect.top, highlightPaint);
		}		
	}

	@Override
	protected void onFinishInflate() {
		// Only the field read by onDraw and getHighlightColor is set from the hint colors'
		// default; the setHighlightColor override, which also passes the color to the superclass,
		// is used only when there are no hint colors.
		ColorStateList defaultColors = getHintTextColors();
		if (defaultColors == null) {
			setHighlightColor(DEFAULT_HIGHLIGHT_COLOR);
		} else {
			highlightColor = defaultColors.getDefaultColor();
		}		
		
		Drawable background = getBackground();
		if (background == null) {
			// With no background white is used, and a plain color background keeps its color;
			// setBackgroundColor also records it for onDraw.
			setBackgroundColor(Color.WHITE);
		} else if (background instanceof ColorDrawable) {
			int color = ((ColorDrawable) background).getColor();
			setBackgroundColor(color);
		} else {
			setBackgroundDrawable(background);
		}
		
		super.onFinishInflate();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = super.onTouchEvent(event);
		// Don't respond move events
		if (MotionEvent.ACTION_MOVE == event.getAction()) {
			return ret;
		}
		
		// Every touch other than a move first clears all GIF highlights, then highlights again
		// those inside the new selection.
		if (!gifItems.isEmpty()) {
			boolean needRefresh = false;
			for (int i=0; i<gifItems.size(); ++i) {
				if (gifItems.get(i).isVisible()) {
					gifItems.get(i).setVisible(false);
					needRefresh = true;
				}
			}
			
			if (needRefresh && updateGifFrames()) {
				invalidate();
			}
		}
		
		int selectionStart = getSelectionStart();
		int selectionEnd = getSelectionEnd();
		if (selectionEnd > selectionStart) {
			boolean needRefresh = false;
			
			for (int i=0; i<gifItems.size(); ++i) {
				// The range is half-open: with a selection from 3 to 7, a GIF at offset 5 is
				// highlighted but one at offset 7 is not.
				if (gifItems.get(i).getSelection() < selectionEnd && 
						gifItems.get(i).getSelection() >= selectionStart) {
					gifItems.get(i).setVisible(true);
					needRefresh = true;
				}
			}
			
			if (needRefresh && updateGifFrames()) {
				invalidate();
			}
		}
		
		return ret;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The timer is needed only when the text holds at least one ChatImage span.
		if (countGifSpans() > 0) {
			startAnimationTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAnimationTimer();
		super.onDetachedFromWindow();
	}

	@Override
	public void setBackgroundColor(int color) {
		backgroundColor = color;
		super.setBackgroundColor(color);
	}

	@Override
	public void setHighlightColor(int color) {
		highlightColor = color;
		super.setHighlightColor(color);
	}
}
