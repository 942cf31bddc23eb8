/*
 * Shows a bitmap, scaled down to fit inside a 1 px inset of the view and centred, or a hint string
 * centred in the view when no bitmap is set. In both cases it outlines the view with a 2 px border
 * in borderColor. The two-argument constructor prepares the paints and measures the hint,
 * onSizeChanged moves the measured text box to the view centre, and onDraw uses both.
 */
package belrenor.ux.student.shareboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import belrenor.classroom.client.R;

public class ShowPictureView extends View {

	private int imageWidth = 0; // 图片的宽度
	private int imageHeight = 0; // 图片的高度
	
	private Bitmap bitmap = null;
	private Paint bitmapPaint = null;
	private Paint borderPaint = null;
	private Paint textPaint = null;
	private int textSize = 20; // 字体大小
	private int borderColor = Color.rgb(242, 151, 2);
	private int textColor = Color.rgb(128, 128, 128);
	private Rect textBounds = null;
	private String hintText = null;
	
	public ShowPictureView(Context context) {
		super(context);
	}

	/**
	 * Only this constructor creates the paints, textBounds and hintText that onDraw and
	 * onSizeChanged rely on. getTextBounds fills textBounds relative to the text origin, and
	 * onSizeChanged later moves that box.
	 */
	public ShowPictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setStrokeWidth(2.0f);
		borderPaint.setColor(borderColor);
		borderPaint.setStyle(Paint.Style.STROKE);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(textColor);
		textPaint.setFakeBoldText(true);
		textPaint.setTextSize(textSize);
		
		textBounds = new Rect();
		
		hintText = context.getResources().getString(
				R.string.shareboard_nophoto2show);
		textPaint.getTextBounds(hintText, 0, hintText.length(), textBounds);
	}

	public ShowPictureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Width and height are updated only for a non-null bitmap. A null bitmap makes onDraw show the
	 * hint instead.
	 */
	private void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		if (this.bitmap != null) {
			imageWidth = bitmap.getWidth();
			imageHeight = bitmap.getHeight();
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Rect toImageRect = new Rect(1, 1, getWidth() - 1, getHeight() - 1); // 矩阵-绘制整个控件
		if (bitmap != null) {
			Rect srcRect = new Rect(0, 0, imageWidth, imageHeight); // 矩阵-绘制整个图片
			// Example: an 800x300 image in a 402x302 view has a 400x300 inner rect, so ratio is
			// max(2, 1) = 2 and the image is drawn at 400x150. A 100x50 image gives a ratio of
			// 0.25 and keeps its own size, so images are shrunk but never enlarged.
			float ratio = Math.max(imageWidth / (float) toImageRect.width(),
					imageHeight / (float) toImageRect.height()); // 图片与绘制区域比例，当最大边大于1时，缩放
			int newWidth = (int) (imageWidth / ratio);
			int newHeight = (int) (imageHeight / ratio);
			if (ratio <= 1.0f) {
				newWidth = imageWidth;
				newHeight = imageHeight;
			}

			// 居中
			toImageRect.left += (getWidth() - newWidth) / 2;
			toImageRect.top += (getHeight() - newHeight) / 2;
			toImageRect.right -= (getWidth() - newWidth) / 2;
			toImageRect.bottom -= (getHeight() - newHeight) / 2;

			canvas.drawBitmap(bitmap, srcRect, toImageRect, bitmapPaint);
		} else {
			// onSizeChanged has already centred textBounds, and its left and bottom serve as the
			// start of the baseline, so the hint sits around the view centre.
			canvas.drawText(hintText, textBounds.left, textBounds.bottom, textPaint);
		}
		// The border is drawn after the bitmap or the text, so it always stays on top.
		canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), borderPaint);
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) {
			// 居中
			int x = w / 2;
			int y = h / 2;
			// Example: a 120x20 text box in a 400x300 view becomes (140, 140, 260, 160).
			textBounds.set(x - textBounds.width() / 2, y - textBounds.height()
					/ 2, x + textBounds.width() / 2, y + textBounds.height() / 2);
		}
	}
}
