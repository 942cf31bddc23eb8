/*
 * Draws a colour picker made of a hue ring, a centre disc that previews the current colour, and a
 * horizontal slider. The slider blends from black through the chosen hue to white. onSizeChanged
 * must run before onDraw or any touch, because it places the ring and slider and builds their
 * gradient shaders. ACTION_DOWN records which region was pressed. Later MOVE events update
 * selectedColor only inside that region: a ring touch sets the hue and rebuilds the slider
 * gradient, and a slider touch picks a shade. Pressing the centre disc and releasing inside it
 * reports selectedColor to the PicturePickHandler.
 */
package belrenor.ux.student.shareboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 点击更多移除能看到的调色板 <br>
 * 
 * 
 */
public class MoreColorView extends View {
	private Point viewCenter;

	private Point wheelCenter;

	private Paint wheelPaint;
	private float wheelRadius;

	private Paint indicatorPaint;
	private float indicatorRadius;

	private Paint sliderPaint;
	private Paint sliderBorderPaint;
	private int sliderWidth;
	private int sliderHeight;
	private Point sliderCenter;

	/**
	 * Starts as yellow, which matches the indicator paint's initial colour and the slider's
	 * initial middle stop.
	 */
	private int selectedColor;

	/**
	 * Red appears at both ends so the sweep gradient closes without a seam at 3 o'clock.
	 */
	private final int[] hueColors = { Color.RED, Color.MAGENTA, Color.BLUE,
			Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED };

	/**
	 * Holds three stops: black, the chosen hue in slot 1, and white. Slot 1 is overwritten
	 * whenever the ring is touched.
	 */
	private final int[] sliderColors;
	private PicturePickHandler colorListener;

	/**
	 * Inclusive box test. For the 400x45 slider, x spans centre-200 to centre+200 and y spans
	 * centre-22 to centre+22, because the integer halves round down.
	 */
	private boolean isInSlider(Point pos) {
		return pos.x >= sliderCenter.x - sliderWidth / 2
				&& pos.x <= sliderCenter.x + sliderWidth / 2
				&& pos.y >= sliderCenter.y - sliderHeight / 2
				&& pos.y <= sliderCenter.y + sliderHeight / 2;
	}

	/**
	 * Tests whether the point lies in the stroke band. With radius 110 and stroke 45, distances
	 * from 87.5 to 132.5 count as on the ring.
	 */
	private boolean isOnWheel(Point pos) {
		float width = wheelPaint.getStrokeWidth();
		float distance = (float) Math.sqrt((pos.x - wheelCenter.x)
				* (pos.x - wheelCenter.x) + (pos.y - wheelCenter.y)
				* (pos.y - wheelCenter.y));
		return distance >= wheelRadius - width / 2
				&& distance <= wheelRadius + width / 2;
	}

	/**
	 * A point within 38px of the ring centre counts as the disc. That lies inside the ring's inner
	 * edge at 87.5, so a touch can never hit both the disc and the ring.
	 */
	private boolean isInIndicator(Point pos) {

		return (float) Math.sqrt((pos.x - wheelCenter.x)
				* (pos.x - wheelCenter.x) + (pos.y - wheelCenter.y)
				* (pos.y - wheelCenter.y)) <= indicatorRadius;
	}

	/**
	 * These flags are set on ACTION_DOWN and cleared on ACTION_UP. They decide which region later
	 * MOVE and UP events act on.
	 */
	private boolean touchingWheel;
	private boolean touchingIndicator;
	private boolean touchingSlider;

	/**
	 * Interpolates each ARGB channel linearly: the left half blends colors[0] to colors[1], and
	 * the right half blends colors[1] to colors[2]. Example: at x = centre-100, relX = 100 and
	 * location = 100*2/400 = 0.5, giving the midpoint of black and the hue. Callers pass only x
	 * inside the slider, which keeps location within 0..1.
	 */
	private int colorAtX(int[] colors, int x) {
		float relX = x - (sliderCenter.x - sliderWidth / 2);
		float location = relX * 2 / sliderWidth;

		int color1;
		int color2;
		if (x <= sliderCenter.x) {
			color1 = colors[0];
			color2 = colors[1];
		} else {
			color1 = colors[1];
			color2 = colors[2];
			// Shifts the right half back into 0..1. For example, x at the right edge gives relX
			// 400, location 2-1 = 1, which is pure colors[2].
			location -= 1;
		}

		int a;
		int r;
		int g;
		int b;

		a = Color.alpha(color1)
				+ Math.round(location
						* (Color.alpha(color2) - Color.alpha(color1)));
		r = Color.red(color1)
				+ Math.round(location
						* (Color.red(color2) - Color.red(color1)));
		g = Color.green(color1)
				+ Math.round(location
						* (Color.green(color2) - Color.green(color1)));
		b = Color.blue(color1)
				+ Math.round(location
						* (Color.blue(color2) - Color.blue(color1)));

		return Color.argb(a, r, g, b);
	}

	private int hueAt(Point pos) {
		float dx = pos.x - wheelCenter.x;
		float dy = pos.y - wheelCenter.y;
		int color1;
		int color2;

		float angle;
		float ration;

		// dy/dx is float division, so dx = 0 gives ±Infinity and atan returns ±π/2 without
		// throwing. Points on the ring are at least 87.5px from its centre, so dx and dy are never
		// both 0 there.
		angle = (float) Math.atan(dy / dx);
		// Screen y grows downward, so the six 60-degree sectors run clockwise from 3 o'clock in
		// the sweep gradient's order: red, magenta, blue, cyan, green, yellow. Example: a touch
		// 110px straight right gives angle 0, so ration = (0+π/3)/(π/3) = 1, which is pure red.
		if (dx >= 0) {
			if (angle <= 0) {
				if (angle >= -Math.PI / 3) {
					ration = (float) ((angle + Math.PI / 3) / (Math.PI / 3));
					color1 = Color.YELLOW;
					color2 = Color.RED;
				} else {
					ration = (float) ((angle + 2 * Math.PI / 3) / (Math.PI / 3));
					color1 = Color.GREEN;
					color2 = Color.YELLOW;
				}
			} else {
				if (angle <= Math.PI / 3) {
					ration = (float) ((angle) / (Math.PI / 3));
					color1 = Color.RED;
					color2 = Color.MAGENTA;
				} else {
					ration = (float) ((angle - Math.PI / 3) / (Math.PI / 3));
					color1 = Color.MAGENTA;
					color2 = Color.BLUE;
				}
			}
		} else {
			// On the left, atan folds the angle back into -π/2..π/2. The sign of dy therefore
			// chooses between the lower-left sectors (magenta to cyan) and the upper-left sectors.
			if (dy >= 0) {
				if (angle >= -Math.PI / 3) {
					ration = (float) ((angle + Math.PI / 3) / (Math.PI / 3));
					color1 = Color.BLUE;
					color2 = Color.CYAN;
				} else {
					ration = (float) ((angle + 2 * Math.PI / 3) / (Math.PI / 3));
					color1 = Color.MAGENTA;
					color2 = Color.BLUE;
				}
			} else {
				// 左下象限：atan 为正值，从青色经绿色到黄色
				if (angle <= Math.PI / 3) {
					ration = (float) (angle / (Math.PI / 3));
					color1 = Color.CYAN;
					color2 = Color.GREEN;
				} else {
					ration = (float) ((angle - Math.PI / 3) / (Math.PI / 3));
					color1 = Color.GREEN;
					color2 = Color.YELLOW;
				}
			}
		}

		int a;
		int r;
		int g;
		int b;

		// Blends channel by channel between the two sector colours, exactly as colorAtX does along
		// the slider.
		a = Color.alpha(color1)
				+ Math.round(ration
						* (Color.alpha(color2) - Color.alpha(color1)));
		r = Color.red(color1)
				+ Math.round(ration * (Color.red(color2) - Color.red(color1)));
		g = Color.green(color1)
				+ Math.round(ration
						* (Color.green(color2) - Color.green(color1)));
		b = Color.blue(color1)
				+ Math.round(ration
						* (Color.blue(color2) - Color.blue(color1)));

		return Color.argb(a, r, g, b);
	}

	public final int getSelectedColor() {
		return selectedColor;
	}

	/**
	 * Must be set before a press on the centre disc is released, because ACTION_UP calls it
	 * without a null check.
	 */
	public final void setColorListener(PicturePickHandler listener) {
		colorListener = listener;
	}

	/**
	 * Geometry that depends on the view size is left to onSizeChanged. Only sizes and paints are
	 * fixed here.
	 */
	public MoreColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		wheelPaint.setStyle(Paint.Style.STROKE);
		wheelPaint.setStrokeWidth(45);
		wheelRadius = 110;

		indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		indicatorPaint.setColor(Color.YELLOW);
		indicatorPaint.setStrokeWidth(5);
		indicatorRadius = 38;

		sliderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		sliderColors = new int[] { Color.BLACK,
				Color.argb(0xff, 0xff, 0xff, 0), Color.WHITE };
		sliderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		sliderPaint.setStrokeWidth(5);

		sliderBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		sliderBorderPaint.setStyle(Paint.Style.STROKE);
		sliderBorderPaint.setStrokeWidth(2);
		sliderBorderPaint.setColor(Color.rgb(242, 180, 0));

		sliderWidth = 400;
		sliderHeight = 45;

		touchingWheel = false;
		touchingIndicator = false;

		selectedColor = Color.YELLOW;
		touchingSlider = false;
	}

	/**
	 * Relies on wheelCenter and sliderCenter set in onSizeChanged. The disc is drawn 5px larger
	 * while it is pressed. The disc uses the default fill style, so it shows the current colour as
	 * a solid circle.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// 绘制圆球和控制条
		if (touchingIndicator) {
			canvas.drawCircle(wheelCenter.x, wheelCenter.y, indicatorRadius + 5,
					indicatorPaint);
		} else {
			canvas.drawCircle(wheelCenter.x, wheelCenter.y, indicatorRadius,
					indicatorPaint);
		}
		canvas.drawOval(
				new RectF(wheelCenter.x - wheelRadius, wheelCenter.y
						- wheelRadius, wheelCenter.x + wheelRadius,
						wheelCenter.y + wheelRadius), wheelPaint);
		canvas.drawRect(sliderCenter.x - sliderWidth / 2, sliderCenter.y
				- sliderHeight / 2, sliderCenter.x + sliderWidth / 2,
				sliderCenter.y + sliderHeight / 2, sliderPaint);
		canvas.drawRect(sliderCenter.x - sliderWidth / 2, sliderCenter.y
				- sliderHeight / 2, sliderCenter.x + sliderWidth / 2,
				sliderCenter.y + sliderHeight / 2, sliderBorderPaint);
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// 设置好圆心，滑块的位置，颜色
		if (w > 0 && h > 0) {
			viewCenter = new Point(w / 2, h / 2);
			// The ring centre sits at 80% of the half height and the slider at 180%. For example,
			// a view 400px tall puts the ring at y=160 and the slider at y=360.
			wheelCenter = new Point(viewCenter.x, (int) (+viewCenter.y * 0.8f));

			SweepGradient shader = new SweepGradient(wheelCenter.x,
					wheelCenter.y, hueColors, null);
			wheelPaint.setShader(shader);

			sliderCenter = new Point(viewCenter.x, (int) (+viewCenter.y * 1.8f));

			// The gradient spans exactly the slider's width, so MIRROR tiling only affects pixels
			// outside that span.
			LinearGradient linearShader = new LinearGradient(sliderCenter.x
					- sliderWidth / 2, sliderCenter.y, sliderCenter.x
					+ sliderWidth / 2, sliderCenter.y, sliderColors, null,
					Shader.TileMode.MIRROR);
			sliderPaint.setShader(linearShader);
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Point pointer = new Point((int) event.getX(), (int) event.getY());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// All three regions are tested separately. If more than one matches, the ring wins,
			// then the slider, then the disc.
			touchingSlider = isInSlider(pointer);
			touchingWheel = isOnWheel(pointer);
			touchingIndicator = isInIndicator(pointer);

			if (touchingWheel) {
				selectedColor = hueAt(pointer);
				// Writing slot 1 and rebuilding the shader keeps the slider's middle stop equal to
				// the new hue. Any shade picked earlier on the slider is replaced by the pure hue.
				sliderColors[1] = selectedColor;
				indicatorPaint.setColor(selectedColor);
				LinearGradient linearShader = new LinearGradient(sliderCenter.x
						- sliderWidth / 2, sliderCenter.y, sliderCenter.x
						+ sliderWidth / 2, sliderCenter.y, sliderColors, null,
						Shader.TileMode.MIRROR);
				sliderPaint.setShader(linearShader);
				invalidate();
			} else if (touchingSlider) {
				// 如果点击在slider上
				selectedColor = colorAtX(sliderColors, pointer.x);
				indicatorPaint.setColor(colorAtX(sliderColors, pointer.x));
				invalidate();
			} else if (touchingIndicator) {
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (touchingSlider || touchingWheel || touchingIndicator) {
				// The listener is told only when the press began on the disc and the finger lifts
				// inside it. Drags on the ring or slider only change the preview colour.
				if (touchingIndicator && isInIndicator(pointer)) {
					colorListener.select(selectedColor);
				}
				touchingWheel = false;
				touchingSlider = false;
				touchingIndicator = false;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves outside the region where the gesture started are ignored, so the last in-range
			// colour stays and a drag cannot switch regions.
			if (touchingWheel) {
				if (isOnWheel(pointer)) {
					selectedColor = hueAt(pointer);
					indicatorPaint.setColor(selectedColor);
					sliderColors[1] = selectedColor;
					LinearGradient linearShader = new LinearGradient(
							sliderCenter.x - sliderWidth / 2, sliderCenter.y,
							sliderCenter.x + sliderWidth / 2, sliderCenter.y,
							sliderColors, null, Shader.TileMode.MIRROR);
					sliderPaint.setShader(linearShader);
					invalidate();
				}
			} else if (touchingSlider) {
				if (isInSlider(pointer)) {
					selectedColor = colorAtX(sliderColors, pointer.x);
					indicatorPaint.setColor(selectedColor);
					invalidate();
				}
			}
			break;
		}
		// Returning true for every event keeps the MOVE and UP events of the gesture coming to
		// this view.
		return true;
	}
}
