/*
 * Color picker view. A hue ring surrounds a central indicator circle filled with the current
 * color. A black-to-hue-to-white brightness slider sits below, and a pick-color button sits to the
 * slider's right unless embedded mode is on. onSizeChanged lays out all geometry and shaders, so
 * drawing and touch handling need a positive size first. A press picks which part is grabbed.
 * Dragging the ring sets the hue and rebuilds the slider gradient, and dragging the slider blends
 * along it. Releasing inside the indicator calls colorListener.onSelect. Releasing over the
 * button, when not embedded, calls onCancel.
 */
package belrenor.ux.student.whiteboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import belrenor.classroom.client.R;

public class MoreColorView extends View {
	private Context context;
	private Paint wheelPaint;
	private Paint sliderOutlinePaint;
	private Paint sliderFillPaint;
	private Paint gradientPaint;
	private Paint indicatorPaint;
	private Paint handlePaint;
	private int sliderWidth;
	private int sliderHeight;
	private int sliderX;

	private Point center;
	private Point hueCenter;
	private Point sliderCenter;
	private Point markerPoint;

	/**
	 * Seven stops from red back to red, so the sweep gradient closes seamlessly. colorAtAngle
	 * reads the same stops at 60-degree steps.
	 */
	private final int[] hueColors;
	/**
	 * Slot 1 is replaced by the chosen hue, so the slider always runs black, then hue, then white.
	 * colorAtX reads the same array.
	 */
	private final int[] brightnessColors;
	private boolean sliderTouched;
	private boolean sliderHighlighted;
	private int currentColor;
	private boolean hueTouched;
	private boolean indicatorTouched;

	private int handleSize;
	/**
	 * Bounds of the pick-color button, set in onSizeChanged and used both as the hit area and as
	 * the bitmap's destination.
	 */
	private Rect sliderRect = new Rect();
	private DialogAction colorListener;
	/**
	 * Radius of the ring's centre line. The ring reaches half the stroke width on each side of it.
	 */
	private float wheelRadius;
	private float indicatorRadius;

	private Bitmap pressedBitmap = null;
	private Bitmap pickBitmap = null;
	/**
	 * When true, the pick-color button is neither drawn nor able to trigger onCancel.
	 */
	private boolean embeddedMode = false;

	public MoreColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		hueColors = new int[] { 0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF,
				0xFF00FF00, 0xFFFFFF00, 0xFFFF0000 };

		// Stroke style makes drawOval paint a ring of width dp45 instead of a filled disk.
		wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		wheelPaint.setStyle(Paint.Style.STROKE);
		wheelPaint.setStrokeWidth(context.getResources().getDimension(
				R.dimen.dp45));
		wheelRadius = context.getResources().getDimension(R.dimen.dp110);

		indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		indicatorPaint.setColor(0xFFFF0000);
		indicatorPaint.setStrokeWidth(5.0f);
		indicatorRadius = context.getResources().getDimension(R.dimen.dp38);

		gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		brightnessColors = new int[] { 0xFF000000, 0xFFFF0000, 0xFFFFFFFF };

		gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		gradientPaint.setStrokeWidth(context.getResources().getDimension(
				R.dimen.dp5));

		sliderOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		sliderOutlinePaint.setStyle(Paint.Style.STROKE);
		sliderOutlinePaint.setStrokeWidth(2.0f);
		sliderOutlinePaint.setColor(Color.rgb(242, 180, 0));

		sliderFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		sliderFillPaint.setStyle(Paint.Style.FILL);
		sliderFillPaint.setColor(Color.rgb(255, 255, 255));

		handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		handlePaint.setStyle(Paint.Style.STROKE);
		handlePaint.setStrokeWidth(context.getResources().getDimension(
				R.dimen.dp2));
		handlePaint.setColor(Color.rgb(0, 0, 0));

		sliderWidth = (int) context.getResources().getDimension(R.dimen.dp380);
		sliderHeight = (int) context.getResources().getDimension(R.dimen.dp20);

		hueTouched = false;
		indicatorTouched = false;
		sliderHighlighted = false;
		// Starts as red, matching the indicator paint color and brightnessColors[1].
		currentColor = Color.RED;
		sliderTouched = false;

		handleSize = this.context.getResources().getDimensionPixelSize(
				R.dimen.dp32);
		
		// Decoded once here and scaled into sliderRect on each draw.
		pressedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.button_style6_pressed);
		pickBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wb_pick_color);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Zero sizes are skipped, so center, hueCenter, sliderCenter and markerPoint stay null
		// until a real size arrives.
		if (w > 0 && h > 0) {
			center = new Point(w / 2, h / 2);
			// The ring sits at 80% of the vertical midpoint. For example, h = 600 gives center.y =
			// 300 and hueCenter.y = 240.
			hueCenter = new Point(center.x, (int) (center.y * 0.8f));

			Shader hueShader = new SweepGradient(hueCenter.x, hueCenter.y,
					hueColors, null);
			wheelPaint.setShader(hueShader);

			// The marker starts at angle 0 on the ring's right, which is the red stop. It is inset
			// by the dp11 dimension that onDraw also uses as the marker's inner radius.
			markerPoint = new Point(
					hueCenter.x
							+ (int) wheelRadius
							- (int) context.getResources().getDimension(
									R.dimen.dp11), hueCenter.y);
			// The slider sits at 180% of the vertical midpoint, so h = 600 puts it at y = 540.
			sliderCenter = new Point(center.x, (int) (center.y * 1.8f));
			// The gradient spans exactly the slider's width, so MIRROR tiling only matters outside
			// it.
			Shader brightnessShader = new LinearGradient(sliderCenter.x
					- sliderWidth / 2, sliderCenter.y, sliderCenter.x
					+ sliderWidth / 2, sliderCenter.y, brightnessColors, null,
					Shader.TileMode.MIRROR);
			gradientPaint.setShader(brightnessShader);

			// The handle starts at the slider's middle, where the pure hue lies.
			sliderX = sliderCenter.x;
			
			// The button is handleSize wide and starts one handleSize past the slider's right end.
			// handleSize / 2 is integer division, so handleSize = 32 gives a rect from
			// sliderCenter.y - 16 to + 16.
			sliderRect.set(
					sliderCenter.x + (sliderWidth / 2) + handleSize,
					sliderCenter.y - (int) (handleSize / 2 + 0.5f), 
					sliderCenter.x + (sliderWidth / 2) + (handleSize * 2), 
					sliderCenter.y + (int) (handleSize / 2 + 0.5f));
		}

		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Point currentPoint = new Point((int) event.getX(), (int) event.getY());

		// Computed for every action, since both press and release over the button matter.
		boolean hitsPickColor = sliderRect.contains(currentPoint.x,
				currentPoint.y);
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// All three tests run, but the chain below gives the ring priority, then the slider,
			// then the indicator. The flags stay set until release.
			sliderTouched = inSliderArea(currentPoint);
			hueTouched = hitsHueRing(currentPoint);
			indicatorTouched = hitsIndicator(currentPoint);
			
			if (hueTouched) {
				currentColor = colorAtAngle(currentPoint);
				// Replacing only the middle stop and rebuilding the shader keeps the slider's ends
				// black and white while its middle shows the new hue.
				brightnessColors[1] = currentColor;
				indicatorPaint.setColor(currentColor);
				Shader sliderPaint = new LinearGradient(sliderCenter.x
						- sliderWidth / 2, sliderCenter.y, sliderCenter.x
						+ sliderWidth / 2, sliderCenter.y, brightnessColors,
						null, Shader.TileMode.MIRROR);
				gradientPaint.setShader(sliderPaint);
				// The marker moves to the touch point itself, anywhere within the ring's width.
				markerPoint = currentPoint;

				invalidate();
			} else if (sliderTouched) {
				currentColor = colorAtX(brightnessColors, currentPoint.x);
				indicatorPaint.setColor(colorAtX(brightnessColors,
						currentPoint.x));
				
				invalidate();
				// sliderX is the handle's left edge, and onDraw keeps the handle inside the
				// slider's right end.
				sliderX = currentPoint.x;
			} else if (indicatorTouched) {
				invalidate();
			} else {
				// Invalidates only when the button's highlight state actually changes.
				if (hitsPickColor != sliderHighlighted) {
					sliderHighlighted = hitsPickColor;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Nothing happens on release unless a part was grabbed or the finger is over the
			// button.
			if (sliderTouched || hueTouched || indicatorTouched
					|| hitsPickColor) {

				// Selection needs both the press and the release inside the indicator, so sliding
				// off it before lifting selects nothing.
				if (indicatorTouched && hitsIndicator(currentPoint)) {
					// colorListener must be set through setColorListener before this point, since
					// it is dereferenced here.
					this.colorListener.onSelect(currentColor);
				}

				// Any release over the button fires onCancel when not embedded, wherever the press
				// began.
				if (hitsPickColor && (!embeddedMode)) {
					this.colorListener.onCancel();
				}
				// Clearing every flag ends the gesture so the next press starts fresh.
				sliderTouched = false;
				hueTouched = false;
				indicatorTouched = false;
				sliderHighlighted = false;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (hueTouched) {
				// Moves off the ring are ignored but keep hueTouched set, so the drag resumes on
				// re-entering the ring.
				if (hitsHueRing(currentPoint)) {
					currentColor = colorAtAngle(currentPoint);
					indicatorPaint.setColor(currentColor);
					brightnessColors[1] = currentColor;
					Shader brightnessShader = new LinearGradient(sliderCenter.x
							- sliderWidth / 2, sliderCenter.y, sliderCenter.x
							+ sliderWidth / 2, sliderCenter.y, brightnessColors,
							null, Shader.TileMode.MIRROR);
					gradientPaint.setShader(brightnessShader);
					markerPoint = currentPoint;
					invalidate();
				}
			} else if (sliderTouched) {
				if (inSliderArea(currentPoint)) {
					currentColor = colorAtX(brightnessColors, currentPoint.x);
					indicatorPaint.setColor(currentColor);
					sliderX = currentPoint.x;
					invalidate();
				}
			} else {
				if (hitsPickColor != sliderHighlighted) {
					sliderHighlighted = hitsPickColor;
					invalidate();
				}
			}
			break;
		}
		
		// Consuming every event keeps the move and up events for this gesture coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The indicator grows by 5 pixels while pressed, as feedback.
		if (indicatorTouched) {

			canvas.drawCircle(hueCenter.x, hueCenter.y, indicatorRadius + 5,
					indicatorPaint);
		} else {
			canvas.drawCircle(hueCenter.x, hueCenter.y, indicatorRadius,
					indicatorPaint);
		}

		float arc_left = hueCenter.x - wheelRadius;
		float arc_top = hueCenter.y - wheelRadius;
		float arc_right = hueCenter.x + wheelRadius;
		float arc_bottom = hueCenter.y + wheelRadius;
		final RectF arcRect = new RectF(arc_left, arc_top, arc_right,
				arc_bottom);

		canvas.drawOval(arcRect, wheelPaint);
		// The gradient fill is drawn first, then the outline over it.
		canvas.drawRect(sliderCenter.x - sliderWidth / 2, sliderCenter.y
				- sliderHeight / 2, sliderCenter.x + sliderWidth / 2,
				sliderCenter.y + sliderHeight / 2, gradientPaint);
		canvas.drawRect(sliderCenter.x - sliderWidth / 2, sliderCenter.y
				- sliderHeight / 2, sliderCenter.x + sliderWidth / 2,
				sliderCenter.y + sliderHeight / 2, sliderOutlinePaint);

		int padding = context.getResources().getDimensionPixelSize(R.dimen.dp6);
		// The handle is 3 × padding wide and reaches 2 × padding past the slider on each side. For
		// example, padding 6, sliderHeight 20 and slider y 540 give a top of 518 and a bottom of
		// 562.
		Rect rect = new Rect(sliderX, sliderCenter.y - sliderHeight / 2
				- (padding << 1), sliderX + (padding * 3), sliderCenter.y
				+ sliderHeight / 2 + (padding << 1));

		// Shifts the handle left so its right edge rests on the slider's right end.
		if (rect.right > sliderCenter.x + sliderWidth / 2) {
			rect.offset(sliderCenter.x + sliderWidth / 2 - rect.right, 0);
			sliderX += sliderCenter.x + sliderWidth / 2 - rect.right;
		}

		// The inner window is inset by padding horizontally and reaches padding - 1 past the
		// slider vertically.
		Rect square = new Rect(rect.left + padding, sliderCenter.y
				- sliderHeight / 2 - padding + 1, rect.right - padding,
				sliderCenter.y + sliderHeight / 2 + padding - 1);

		canvas.save();
		// The DIFFERENCE clip leaves the inner square unpainted, so the slider gradient shows through the
		// handle window.
		canvas.clipRect(square, Region.Op.DIFFERENCE);
		canvas.drawRect(rect, sliderFillPaint);
		// handlePaint is shared, so its stroke width is set before each use: dp1 for the slider
		// handle, dp2 for the marker.
		handlePaint.setStrokeWidth(context.getResources()
				.getDimensionPixelSize(R.dimen.dp1));
		canvas.drawRect(rect, handlePaint);
		canvas.drawRect(square, handlePaint);
		canvas.restore();

		int outerRadius = context.getResources().getDimensionPixelSize(
				R.dimen.dp15);
		int innerRadius = context.getResources().getDimensionPixelSize(
				R.dimen.dp11);
		Path circlePath = new Path();
		// Clipping out the inner circle leaves a white band between innerRadius and outerRadius,
		// so the ring's color shows in the middle.
		circlePath.addCircle(markerPoint.x, markerPoint.y, innerRadius,
				Path.Direction.CCW);

		canvas.save();
		canvas.clipPath(circlePath, Region.Op.DIFFERENCE);
		canvas.drawCircle(markerPoint.x, markerPoint.y, outerRadius,
				sliderFillPaint);
		handlePaint.setStrokeWidth(context.getResources()
				.getDimensionPixelSize(R.dimen.dp2));
		canvas.drawCircle(markerPoint.x, markerPoint.y, outerRadius,
				handlePaint);
		canvas.drawCircle(markerPoint.x, markerPoint.y, innerRadius,
				handlePaint);
		canvas.restore();
		
		// The pressed bitmap goes under the pick bitmap only while highlighted. Both are scaled
		// from their full size into sliderRect.
		if (embeddedMode == false) {
			if (sliderHighlighted) {
				Rect btnRect = new Rect(
						0, 
						0, 
						pressedBitmap.getWidth(), 
						pressedBitmap.getHeight());
				
				canvas.drawBitmap(pressedBitmap, 
						btnRect, 
						this.sliderRect, 
						this.wheelPaint);
			}
			Rect victorRect = new Rect(
					0,
					0,
					pickBitmap.getWidth(),
					pickBitmap.getHeight());
			
			canvas.drawBitmap(pickBitmap, victorRect, this.sliderRect, this.wheelPaint);
		}
		
		super.onDraw(canvas);
	}

	// Interpolates the brightness gradient at the given horizontal position.
	private int colorAtX(int[] gradientColors, int x) {
		// t runs from 0 to 1 across the half of the slider that contains x.
		// Callers only pass x inside the slider, so t stays in 0..1.
		float t = (float) (x - (sliderCenter.x - sliderWidth / 2))
				/ (sliderWidth / 2);

		int startColor = 0xFF000000;
		int endColor = 0xFF000000;

		// Example with sliderCenter.x 500 and sliderWidth 380. x = 405 gives t = 0.5 between black
		// and red, so red = round(127.5) = 128. x = 595 gives t = 1.5, then 0.5 between red and
		// white, which is (255, 128, 128).
		if (x <= sliderCenter.x) {
			startColor = gradientColors[0];
			endColor = gradientColors[1];
		} else {
			t -= 1;
			startColor = gradientColors[1];
			endColor = gradientColors[2];
		}

		// Each channel is interpolated linearly and rounded on its own.
		int a = Color.alpha(startColor)
				+ Math.round(t
						* (Color.alpha(endColor) - Color.alpha(startColor)));
		int r = Color.red(startColor)
				+ Math.round(t * (Color.red(endColor) - Color.red(startColor)));
		int g = Color.green(startColor)
				+ Math.round(t
						* (Color.green(endColor) - Color.green(startColor)));
		int b = Color.blue(startColor)
				+ Math.round(t
						* (Color.blue(endColor) - Color.blue(startColor)));

		return Color.argb(a, r, g, b);
	}

	// Maps a point on the hue ring to a color by interpolating between the
	// two neighbouring ring colors, each 60 degrees apart.
	private int colorAtAngle(Point point) {
		float dx, dy;
		dx = point.x - hueCenter.x;
		dy = point.y - hueCenter.y;

		int startColorIndex = 0;
		int endColorIndex = 6;

		// Screen y grows downward, so a positive angle means below the centre. The signs of dx and
		// dy choose the half of the ring. A vertical point gives dy/dx = ±infinity and atan =
		// ±90°, which falls in the 90° or 270° cases. Callers pass only ring points, so dx and dy
		// are never both zero.
		float arc_angle = (float) Math.atan(dy / dx);
		double t = Math.PI / 3.0;
		float ratio = 0.0f;

		if (dx >= 0.0f) {
			if (arc_angle <= 0.0f) {
				if (arc_angle >= -t) {
					startColorIndex = 5;
					endColorIndex = 6;
					ratio = (float) ((arc_angle + t) / t);
				} else {
					startColorIndex = 4;
					endColorIndex = 5;
					ratio = (float) ((arc_angle + 2 * t) / t);
				}
			} else {
				if (arc_angle <= t) {
					startColorIndex = 0;
					endColorIndex = 1;
					// Example: a point 30° below the right side gives ratio 0.5 between red and
					// magenta, which is (255, 0, 128).
					ratio = (float) (arc_angle / t);
				} else {
					startColorIndex = 1;
					endColorIndex = 2;
					ratio = (float) ((arc_angle - t) / t);
				}
			}
		} else {
			if (dy >= 0.0f) {
				// Left and below the centre, atan is negative. -60° maps to the 120° blue stop and
				// 0° maps to the 180° cyan stop.
				if (arc_angle >= -t) {
					startColorIndex = 2;
					endColorIndex = 3;
					ratio = (float) ((arc_angle + t) / t);
				} else {
					startColorIndex = 1;
					endColorIndex = 2;
					ratio = (float) ((arc_angle + 2 * t) / t);
				}
			} else {
				if (arc_angle <= t) {
					startColorIndex = 3;
					endColorIndex = 4;
					ratio = (float) (arc_angle / t);
				} else {
					startColorIndex = 4;
					endColorIndex = 5;
					ratio = (float) ((arc_angle - t) / t);
				}
			}
		}

		int a = Color.alpha(hueColors[startColorIndex])
				+ Math.round(ratio
						* (Color.alpha(hueColors[endColorIndex]) - Color
								.alpha(hueColors[startColorIndex])));
		int r = Color.red(hueColors[startColorIndex])
				+ Math.round(ratio
						* (Color.red(hueColors[endColorIndex]) - Color
								.red(hueColors[startColorIndex])));
		int g = Color.green(hueColors[startColorIndex])
				+ Math.round(ratio
						* (Color.green(hueColors[endColorIndex]) - Color
								.green(hueColors[startColorIndex])));
		int b = Color.blue(hueColors[startColorIndex])
				+ Math.round(ratio
						* (Color.blue(hueColors[endColorIndex]) - Color
								.blue(hueColors[startColorIndex])));

		return Color.argb(a, r, g, b);
	}

	private boolean hitsSlider(Point point) {
		return sliderRect.contains(point.x, point.y);
	}

	private boolean inSliderArea(Point point) {
		return ((point.x >= sliderCenter.x - sliderWidth / 2 && point.x <= sliderCenter.x
				+ sliderWidth / 2) && (point.y >= sliderCenter.y - sliderHeight
				/ 2 && point.y <= sliderCenter.y + sliderHeight / 2));
	}

	private boolean hitsHueRing(Point point) {
		float annulusWidth = wheelPaint.getStrokeWidth();

		float distance = (float) Math
				.sqrt((point.x - hueCenter.x) * (point.x - hueCenter.x)
						+ (point.y - hueCenter.y) * (point.y - hueCenter.y));

		// The hit band covers the ring's full drawn width, half the stroke on each side of
		// wheelRadius. Both ends are inclusive.
		return distance >= wheelRadius - annulusWidth / 2.0f
				&& distance <= wheelRadius + annulusWidth / 2.0f;
	}

	private boolean hitsIndicator(Point point) {
		float distance = (float) Math
				.sqrt((point.x - hueCenter.x) * (point.x - hueCenter.x)
						+ (point.y - hueCenter.y) * (point.y - hueCenter.y));

		// Uses the unenlarged radius even while the indicator is drawn 5 pixels larger.
		return distance <= indicatorRadius;
	}

	public final int getCurrentColor() {
		// The last color set by the ring or slider, whether or not it has been confirmed on the
		// indicator.
		return this.currentColor;
	}

	public final void setColorListener(DialogAction listener) {
		this.colorListener = listener;
	}

	public final void setEmbeddedMode(boolean embedMode) {
		// Takes effect on the next draw and the next release.
		this.embeddedMode = embedMode;
	}
}
