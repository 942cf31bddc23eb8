/*
 * Draws a circular countdown: a filled arc that grows clockwise from the top as time passes, a
 * background image, a green or red number image with a pulsing overlay, and the remaining time as
 * text. Callers push totalMillis and remainingMillis through the setters, which redraw only when
 * the value changes. A java.util.Timer fires a tick task every 100 ms, and the task posts a
 * message to the view's handler. The handler steps alphaPaint's alpha and invalidates the view,
 * because drawing work cannot run on the timer thread. The timer is cancelled on detach and
 * rebuilt on attach.
 */
package belrenor.ux.student.response;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;

import belrenor.classroom.client.R;
import belrenor.ux.student.shareboard.GraphPacketProcessor;

public class CountDownView extends View 
{
	private Bitmap backgroudBitmap;				//倒计时组件背景图片.
	private Bitmap greenBitmap;					//绿色倒计时功能组件1
	private Bitmap redBitmap;					//红色倒计时功能组件2
	Paint alphaPaint;							//倒计时组件闪烁的alphaPaint 
	private Paint textPaint;					//剩余时间文本绘制
	private Paint arcPaint;						//弧形背景.
	/**
	 * This is null while the view is detached; onAttachedToWindow uses that to decide whether to
	 * start a new timer.
	 */
	private Timer timer;
	private float density;
	/**
	 * The pulse handler toggles this flag when alpha reaches either of its limits.
	 */
	protected boolean fadingIn;					// 当前程序处于闪烁状态的透明度渐变与渐渐消失.
	protected int remainingMillis = 0;			//剩余毫秒数.
	private int totalMillis = 12000;			//全部毫秒数,全部是上来设为12秒.若有消息则由答题的组件重新设置.
	/**
	 * The code-built constructor stores a DimPulseHandler here and the XML constructor an
	 * AlphaPulseHandler. The tick tasks read this field on every run.
	 */
	protected Handler handler;					//闪烁实现handler
	
	public CountDownView(Context context)
	{
		super(context);
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// remainingMillis is still 0 at this point, so the size-30 branch is the one taken.
		if (remainingMillis < 1000 * 60){
			textPaint.setTextSize(30);
		}else{
			textPaint.setTextSize(27);
		}
		backgroudBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.response_count_down_background);
		greenBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.response_count_down_green);
		redBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.response_count_down_red);
		alphaPaint = new Paint();
		alphaPaint.setAlpha(0);
		arcPaint = new Paint();
		arcPaint.setColor(Color.BLUE);
		backgroudBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.response_count_down_background);
		density = context.getResources().getDisplayMetrics().density;
		timer = new Timer();
		fadingIn = true;
		// Handler's no-argument constructor binds to the constructing thread's Looper, so the
		// pulse steps run on the UI thread.
		handler = new DimPulseHandler(this);
		// The first tick comes after 1 s and then one every 100 ms.
		timer.schedule(new DimTickTask(this), 1000, 100);
	}
	
	//构造方法，由Xml在实例化时调用。
	public CountDownView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		//Reads the attribute values from the XML file.
		this.remainingMillis = attrs.getAttributeUnsignedIntValue((String)null, "currentMilliSeconds",0);
		this.totalMillis = attrs.getAttributeUnsignedIntValue((String)null, "currentMilliSeconds",12000);
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setTextAlign(Paint.Align.CENTER);
		if (remainingMillis < 1000 * 60){
			textPaint.setTextSize(this.getContext().getResources().getDimension(R.dimen.textBigLarge));
		}else{ 
			textPaint.setTextSize(this.getContext().getResources().getDimension(R.dimen.textLarge));
		}
		backgroudBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.response_count_down_background);
		greenBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.response_count_down_green);
		redBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.response_count_down_red);
		alphaPaint = new Paint();
		alphaPaint.setAlpha(0);
		arcPaint = new Paint();
		arcPaint.setColor(Color.argb(255, 0, 164, 244));
		backgroudBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.response_count_down_background);
		timer = new Timer();
		fadingIn = true;
		density = context.getResources().getDisplayMetrics().density;
		handler = new AlphaPulseHandler(this);
		timer.schedule(new PulseTickTask(this), 1000, 100);
	}
	
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (timer == null)
		{
			timer = new Timer();
			// This picks the tick task that matches the handler chosen by the constructor, so the
			// restarted timer keeps the same pulse style.
			timer.schedule(handler instanceof AlphaPulseHandler ? new PulseTickTask(this) : new DimTickTask(this), 1000, 100);
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
		// Clears messages from ticks that fired before the cancel, so no pulse step touches the
		// view after it is detached.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	/**
	 * Takes seconds, stores milliseconds and clamps negative input to 0; for example, 30 is stored
	 * as 30000.
	 */
	private void setTotalSeconds(int seconds){
		if (seconds <= 0)
		{
			seconds = 0;
		}
		if (this.totalMillis != seconds * 1000)//数值改变时保存新值，并强制刷新画面.这里外部用的seconds是秒,自己用的是毫秒.记得*1000.
		{
			this.totalMillis = seconds * 1000;
			invalidate();//重新绘制整个画面
		}
	}
	public final void setTotalMillis(int millis){
		if (millis <= 0)
		{
			millis = 0;
		}
		// A total of 0 is allowed; onDraw then skips the division and leaves the sweep at 0.
		if (this.totalMillis != millis)//数值改变时保存新值，并强制刷新画面.这里外部用的millis是毫秒,
		{
			this.totalMillis = millis;
			invalidate();	//重新绘制整个画面
		}
	}
	
	/**
	 * Zeroes the remaining time and restores text size 30, redrawing only if the remaining time
	 * was not already zero.
	 */
	public final void resetRemaining(int millis){
		if (remainingMillis != 0)
		{
			textPaint.setTextSize(30);
			this.remainingMillis = 0;
			invalidate();
		}
	}
	
	public final void setRemainingMillis(int millis){
		if (millis <= 0){
			millis = 0;
		}
		if (this.remainingMillis != millis)//数值改变时保存新值，并强制刷新画面.这里外部用的millis是毫秒.
		{
			// Text at a minute or more uses the longer mm:ss form, so it gets the smaller size 24.
			if (millis < 1000 * 60){
				textPaint.setTextSize(30);
			}else{
				textPaint.setTextSize(24);
			}
			this.remainingMillis = millis;
			invalidate();
		}
	}
	

	@Override
	protected void onDraw(Canvas c)
	{
		float radius = 20 * this.density;
		Rect boundRect = new Rect(0, 0, this.getWidth(), this.getHeight());
		Rect boundRectInner = new Rect((int)radius, (int)radius, this.getWidth() - (int)radius, this.getHeight() - (int)radius);
		Point centerPos = new Point(this.getWidth() / 2, this.getHeight() / 2);
		//绘制弧形.		
		int sweep = 0;
		if (this.totalMillis > 0)
		{			
			// Integer sweep in degrees. For example, total 30000 and remaining 18000 give
			// 12000*360/30000 = 144.
			sweep = (this.totalMillis - this.remainingMillis)*360 / this.totalMillis;
		}
		//这里绘制填充弧.让其半径变小刚好适应周围边框.
		int arcRadius = (int)(4 * this.density);
		RectF rect = new RectF(boundRect.left + arcRadius, boundRect.top + arcRadius, boundRect.right - arcRadius, boundRect.bottom - arcRadius);
		// Angle 270 is the top of the oval. useCenter true fills a pie slice, and the 4 dp inset
		// keeps it inside the frame.
		c.drawArc(rect, 270, sweep, true, arcPaint);
		
		// The background is drawn after the arc, so it sits on top of the arc.
		GraphPacketProcessor.drawBitmapSpriteInRect(c, backgroudBitmap, 0, 1, false, boundRect, null);		
		int remainingSec = remainingMillis / 1000;
		Bitmap bmNumber = greenBitmap;
		// The image turns red once whole seconds reach 10, that is when remainingMillis is below
		// 11000.
		if (remainingSec <= 10)
		{
			bmNumber = redBitmap;
		}
		GraphPacketProcessor.drawBitmapSpriteInRect(c, bmNumber, 0, 2, true, boundRectInner, null);
		// The second sprite is drawn over the first with alphaPaint, so its opacity follows the
		// pulse.
		GraphPacketProcessor.drawBitmapSpriteInRect(c, bmNumber, 1, 2, true, boundRectInner, alphaPaint);
		String sVar;
		if (remainingSec >= 60)
		{
			// For example, 75 s shows "01:15"; below a minute only the seconds show, such as "59".
			sVar = String.format("%02d:%02d", remainingSec / 60, remainingSec % 60);
		}
		else
		{
			sVar = String.format("%d", remainingSec);
		}
		GraphPacketProcessor.drawCenteredText(c, sVar, boundRect, textPaint);		
		super.onDraw(c);
	}
}
