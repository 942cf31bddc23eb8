/*
 * Draws the current broadcast bitmap from host.mRefBroadcastPassiveJNIBinder onto a SurfaceView
 * and lets the user pinch to zoom and drag to pan it. onTouch handles two-finger pinches itself
 * and passes other events to a GestureDetector, whose onScroll pans. Both paths scale the surface
 * size by scale, fit the bitmap into that box with fitRect, clamp offsetX and offsetY, shift
 * viewRect and then call drawFrame. The SurfaceHolder callbacks keep surfaceReady and the surface
 * size current, and drawFrame draws nothing until surfaceCreated has run.
 */
package belrenor.ux.student.groupteach;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/** 广播显示控件(圖片放大縮小控件)，继承自SurfaceView */
final class ZoomableImageView extends SurfaceView implements GestureDetector.OnGestureListener, SurfaceHolder.Callback, View.OnTouchListener
{
	private ClassroomBroadcastFrame host;
	private SurfaceHolder holder;
	private final GestureDetector gestureDetector;      // 手勢偵測器
	private final Paint paint = new Paint();			//为该视图创建画笔
	
	/**
	 * Covers the whole bitmap. It starts empty, so the first non-empty bitmap passed to drawFrame
	 * triggers a layout.
	 */
	private final Rect srcRect = new Rect();			//定义一个矩形起始位置始终是(0,0)
	/**
	 * The surface box scaled by scale and centred; fitRect fits the bitmap inside it.
	 */
	private final Rect drawRect = new Rect();			//定义一个矩形
	/**
	 * Where the bitmap is drawn: drawRect fitted to the bitmap's aspect ratio, then shifted by
	 * -offsetX and -offsetY.
	 */
	private final Rect viewRect = new Rect();			//定义一个矩形 
	private boolean surfaceReady = false;				// Surface 是否已经就緒
	private int surfaceWidth = 0;
	private int surfaceHeight = 0;
	/**
	 * Pan offsets, each kept within half of how far viewRect overflows the surface on that axis,
	 * and 0 when it does not overflow.
	 */
	private int offsetX = 0;							// 畫面X 座標位置
	private int offsetY = 0;							// 畫面Y 座標位置
	/**
	 * The finger distance at the previous two-pointer event. -1 means no pinch is in progress, so
	 * the next two-finger event only records a baseline.
	 */
	private double pinchDistance = -1.0d;					// 兩手指之間的距離
	/**
	 * Multiplies the surface size to give drawRect; pinches change it by pixels/200 and clamp it
	 * with the bitmap-to-surface ratios.
	 */
	private double scale = 1.0;							// 目前圖片縮放比例

	public ZoomableImageView(ClassroomBroadcastFrame frame, Context context, AttributeSet attributeSet)
	{
		super(context, null);
		this.host = frame;
		setOnTouchListener(this);
		this.gestureDetector = new GestureDetector(getContext(), this);
		this.gestureDetector.setIsLongpressEnabled(true);	
		this.holder = getHolder();
		// Registering this callback is what lets surfaceCreated, surfaceChanged and
		// surfaceDestroyed keep surfaceReady and the size up to date.
		this.holder.addCallback(this);
	}
	
	/** 按图片宽高比把图片放入框内并居中 */
	private static void fitRect(int imageWidth, int imageHeight, Rect bounds, Rect out)
	{
		// The smaller of the two ratios fits the image, and the other axis is centred. Example:
		// for bounds 1000x500 at (0,0) and an image of 400x400, the ratios are 2.5 and 1.25. 1.25
		// is used, so the box is 500x500 with left (1000-500)/2=250, giving out = (250,0,750,500).
		double width = ((double) bounds.width()) / ((double) imageWidth);		// 为了保持图像的宽高比
		double height = ((double) bounds.height()) / ((double) imageHeight);
		if (width > height)
		{
			out.left = (int) (((double) bounds.left) + (((double) bounds.width()) - (((double) imageWidth) * height)) / 2.0d);
			out.top = bounds.top;
			out.right = (int) (((double) out.left) + (((double) imageWidth) * height));
			out.bottom = (int) (((double) bounds.top) + (((double) imageHeight) * height));
			return;
		}
		// Width is the limiting side here: the box takes the full bounds width and is centred
		// vertically.
		out.left = bounds.left;
		out.top = (int) (((double) bounds.top) + (((double) bounds.height()) - (((double) imageHeight) * width)) / 2.0d);
		out.right = (int) (((double) bounds.left) + (((double) imageWidth) * width));
		out.bottom = (int) (((double) out.top) + (((double) imageHeight) * width));
	}
	
	/** 处理两指缩放事件(更新了整体布局和单个控件的布局) */
	private boolean handlePinchZoom(MotionEvent motionEvent)
	{
		// Returns false until the host's service, the holder and the binder all exist.
		if(this.host.networkService == null || holder == null || this.host.mRefBroadcastPassiveJNIBinder == null)
		{
			return false;	//本组件没初始化完成
		}
		
		Bitmap bitmap = this.host.mRefBroadcastPassiveJNIBinder.getBitmap();  //获取当前广播画面
		if(bitmap == null)
		{
			return false;	// 没有图片
		}
		
		if(motionEvent.getPointerCount() == 2)		//有两个触发点{就是说进入了手指缩放处理代码}
		{
			// A finger lifting ends the pinch; resetting to -1 keeps the next two-finger event
			// from measuring against an old distance.
			if(motionEvent.getAction() == MotionEvent.ACTION_POINTER_UP || motionEvent.getAction() == MotionEvent.ACTION_POINTER_2_UP)//262为第二个手指抬起
			{
				pinchDistance = -1.0d;	//pinch是“捏，夹住”的意思
				return true;
			}
			MotionEvent.PointerCoords coordsOne = new MotionEvent.PointerCoords();
			MotionEvent.PointerCoords coordsTwo = new MotionEvent.PointerCoords();
			motionEvent.getPointerCoords(0, coordsOne);
			motionEvent.getPointerCoords(1, coordsTwo);
			double distance = Math.sqrt(Math.pow(coordsOne.x - coordsTwo.x, 2.0d) + Math.pow(coordsOne.y - coordsTwo.y, 2.0d));
			// Only the change since the previous event counts; the first event of a pinch just
			// stores its distance at the end.
			if (pinchDistance >= 0.0d)
			{
				int nowDistance = (int) (distance - pinchDistance);		//两指距离的变化量
				if (nowDistance != 0)
				{
					// Each pixel the fingers spread apart adds 1/200 to scale, so spreading them
					// by 100 px raises scale by 0.5.
					scale += ((double) nowDistance) / 200.0d;		//根据两点之间的距离更新绘图缩放比例的变化值
					double widthRatio = ((double) bitmap.getWidth()) / ((double) surfaceWidth);		//图片宽度与视图宽度比值
					double heightRatio = ((double) bitmap.getHeight()) / ((double) surfaceHeight);	//图片高度与视图高度比值
					// If the bitmap reaches the surface size on either axis, scale stays between 1
					// and the larger ratio: a 2000x1000 bitmap on a 1000x1000 surface gives ratios
					// 2 and 1, so scale stays in [1, 2]. Otherwise both ratios are below 1 and
					// scale stays between the larger ratio and 1: a 500x250 bitmap keeps scale in
					// [0.5, 1].
					if(bitmap.getWidth() >= surfaceWidth || bitmap.getHeight() >= surfaceHeight)	//图片大小大于自己
					{
						// 圖片大於此View 時
						if(scale < 1.0d)
						{
							scale = 1.0d;
						}
						if(widthRatio > heightRatio)
						{
							// 圖片較寬
							if(scale > widthRatio)
							{
								scale = widthRatio;
							}
						} 
						else
						{
							// 圖片較高					
							if(scale > heightRatio)
							{
								scale = heightRatio;
							}
						}
					} 
					else	//图片大小小于自己
					{
						// 圖片小於此View 時
						if(scale > 1.0d)
						{
							scale = 1.0d;
						}
						if(widthRatio > heightRatio)
						{
							// 圖片較寬					
							if(scale < widthRatio)
							{
								scale = widthRatio;
							}
						} 
						else
						{
							// 圖片較高					
							if(scale < heightRatio)
							{
								scale = heightRatio;
							}
						}
					}
					// The box is the surface scaled and centred; at scale 1.5 on a 1000x800
					// surface it is 1500x1200 at (-250,-200).
					int newWidth = (int) (((double) surfaceWidth) * scale);
					int newHeight = (int) (((double) surfaceHeight) * scale);
					int centeredXWidth = (surfaceWidth - newWidth) / 2;
					int centeredYHeight = (surfaceHeight - newHeight) / 2;
                    // 更新缩放后的位置大小
					drawRect.set(centeredXWidth, centeredYHeight, newWidth + centeredXWidth, newHeight + centeredYHeight);
					fitRect(bitmap.getWidth(), bitmap.getHeight(), drawRect, viewRect);
					// The pan limit is half the overflow. A viewRect 1400 px wide on a 1000 px
					// surface lets offsetX range over [-200, 200], so no image edge moves inside
					// the surface; without overflow the image stays centred.
					if(surfaceWidth < viewRect.width())
					{
						// 圖片寬度大於邊界時
						int widthSet = (viewRect.width() - surfaceWidth) / 2;	//向左右偏移的像素
						if(offsetX < -widthSet)
						{
							offsetX = -widthSet;
						}
						if(offsetX > widthSet)
						{
							offsetX = widthSet;
						}
					} 
					else
					{
						offsetX = 0;
					}
					if(surfaceHeight < viewRect.height())
					{
						// 圖片高度大於邊界時
						int heightSet = (viewRect.height() - surfaceHeight) / 2;
						if(offsetY < -heightSet)
						{
							offsetY = -heightSet;
						}
						if(offsetY > heightSet)
						{
							offsetY = heightSet;
						}
					} 
					else
					{
						offsetY = 0;
					}
					// viewRect moves opposite to the offset, so a positive offsetX moves the image
					// left.
					viewRect.offset(-offsetX, -offsetY);
					// 顯示圖片
					drawFrame(bitmap);
				}
			}
			// This is stored even when the integer change was 0, so movements under a pixel are
			// dropped rather than added up.
			pinchDistance = distance;
			return true;
		} 
		else
		{
			// The first one-finger event after a pinch is used to end the pinch.
			if(pinchDistance >= 0.0d && motionEvent.getPointerCount() == 1)
			{
				pinchDistance = -1.0d;
				return true;
			}
		}
		return false;
	}

	/** 重置所有变化量为初始值 */
	public final void resetTransform()
	{
		// These values only reach viewRect at the next layout: in drawFrame when the bitmap size
		// changes, or in a pinch or scroll.
		offsetX = 0;
		offsetY = 0;
		pinchDistance = -1.0d;
		scale = 1.0d;
	}
	
	/** 绘制一帧图片 */
	public final void drawFrame(Bitmap bitmap)
	{
		if(bitmap == null)
		{
			return;
		}
		// Drawing needs a live surface; before surfaceCreated or after surfaceDestroyed the frame
		// is dropped.
		if(!surfaceReady || holder == null)
		{
			return;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Layout is redone only when the bitmap's dimensions change. Frames of the same size reuse
		// the viewRect from the last pinch or scroll, so they keep the current zoom and pan.
		if(width != srcRect.width() || height != srcRect.height())
		{
			// 圖片大小改變時
			srcRect.set(0, 0, width, height);
			int newWidth = (int) (((double) surfaceWidth) * scale);
			int newHeight = (int) (((double) surfaceHeight) * scale);
			int centeredXWidth = (surfaceWidth - newWidth) / 2;
			int centeredYHeight = (surfaceHeight - newHeight) / 2;
			drawRect.set(centeredXWidth, centeredYHeight, newWidth + centeredXWidth, newHeight + centeredYHeight);
			fitRect(srcRect.width(), srcRect.height(), drawRect, viewRect);
			viewRect.offset(-offsetX, -offsetY);
		}
		// If lockCanvas returns null the frame is skipped; unlockCanvasAndPost is called only on a
		// canvas that was locked.
		Canvas canvas = holder.lockCanvas();
		if(canvas != null)
		{
			// The whole surface is cleared to a fixed colour first, so areas outside viewRect
			// don't keep the previous frame.
			canvas.drawColor(-4276546);
			canvas.drawBitmap(bitmap, srcRect, viewRect, paint);
			holder.unlockCanvasAndPost(canvas);
		}
	}

	public final boolean onDown(MotionEvent motionEvent)
	{
		return true;
	}

	public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY)
	{
		return true;
	}

	public final void onLongPress(MotionEvent motionEvent)
	{
	}

	public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY)
	{
		// Same readiness checks as the pinch path. A bitmap with zero width or height is also
		// rejected, since fitRect would divide by it.
		if(this.host.networkService == null || holder == null || this.host.mRefBroadcastPassiveJNIBinder == null)
		{
			return false;
		}
		Bitmap bitmap = this.host.mRefBroadcastPassiveJNIBinder.getBitmap();	//获取当前广播画面
		if(bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0)
		{
			return false;
		}
		
		// viewRect is rebuilt from the current scale before panning, so the offset limits match
		// the latest zoom.
		int newWidth = (int) (((double) surfaceWidth) * scale);
		int newHeight = (int) (((double) surfaceHeight) * scale);
		int centeredXWidth = (surfaceWidth - newWidth) / 2;
		int centeredYHeight = (surfaceHeight - newHeight) / 2;
		drawRect.set(centeredXWidth, centeredYHeight, newWidth + centeredXWidth, newHeight + centeredYHeight);
		fitRect(bitmap.getWidth(), bitmap.getHeight(), drawRect, viewRect);
		if(surfaceWidth < viewRect.width())
		{
			// 圖片寬度大於邊界時
			offsetX += (int) distanceX;
			int widthSet = (viewRect.width() - surfaceWidth) / 2;
			if(offsetX < -widthSet)
			{
				offsetX = -widthSet;
			}
			if(offsetX > widthSet)
			{
				offsetX = widthSet;
			}
		}
		else
		{
			// With no horizontal overflow, any pan is dropped and the image stays centred.
			offsetX = 0;
		}
		if(surfaceHeight < viewRect.height())
		{
			// 圖片高度大於邊界時
			offsetY += (int) distanceY;
			int heightSet = (viewRect.height() - surfaceHeight) / 2;
			if(offsetY < -heightSet)
			{
				offsetY = -heightSet;
			}
			if(offsetY > heightSet)
			{
				offsetY = heightSet;
			}
		}
		else
		{
			offsetY = 0;
		}
		viewRect.offset(-offsetX, -offsetY);
		drawFrame(bitmap);
		return true;
	}

	public final void onShowPress(MotionEvent motionEvent)
	{
	}

	public final boolean onSingleTapUp(MotionEvent motionEvent)
	{
		return true;
	}

	/** 触屏事件 */
	public final boolean onTouch(View view, MotionEvent motionEvent)
	{
		// Controls are shown on every touch event, moves included, before any zoom handling.
		host.showControls();	//触摸时显示控件
		
		boolean handled = false;	//是否已作为两指缩放处理
		// This repeats handlePinchZoom inline. handled becomes true whenever the event was used
		// for the pinch, and only events left unhandled reach the GestureDetector for scrolling.
		if(this.host.networkService != null && holder != null && this.host.mRefBroadcastPassiveJNIBinder != null)
		{
			Bitmap bitmap = this.host.mRefBroadcastPassiveJNIBinder.getBitmap();
			if(bitmap != null)
			{
				if(motionEvent.getPointerCount() == 2)		//有两个触发点{就是说进入了手指缩放处理代码}
				{
					if(motionEvent.getAction() == MotionEvent.ACTION_POINTER_UP || motionEvent.getAction() == MotionEvent.ACTION_POINTER_2_UP)//262为第二个手指抬起
					{
						pinchDistance = -1.0d;	//pinch是“捏，夹住”的意思
						handled = true;
					}
					else
					{
						MotionEvent.PointerCoords coordsOne = new MotionEvent.PointerCoords();
						MotionEvent.PointerCoords coordsTwo = new MotionEvent.PointerCoords();
						motionEvent.getPointerCoords(0, coordsOne);
						motionEvent.getPointerCoords(1, coordsTwo);
						double distance = Math.sqrt(Math.pow(coordsOne.x - coordsTwo.x, 2.0d) + Math.pow(coordsOne.y - coordsTwo.y, 2.0d));
						if(pinchDistance >= 0.0d)
						{
							int nowDistance = (int) (distance - pinchDistance);		//两指距离的变化量
							if(nowDistance != 0)
							{
								scale += ((double) nowDistance) / 200.0d;		//根据两点之间的距离更新绘图缩放比例的变化值
								double widthRatio = ((double) bitmap.getWidth()) / ((double) surfaceWidth);		//图片宽度与视图宽度比值
								double heightRatio = ((double) bitmap.getHeight()) / ((double) surfaceHeight);	//图片高度与视图高度比值
								if(bitmap.getWidth() >= surfaceWidth || bitmap.getHeight() >= surfaceHeight)	//图片大小大于自己
								{
									// 圖片大於此View 時
									if(scale < 1.0d)
									{
										scale = 1.0d;
									}
									if(widthRatio > heightRatio)
									{
										// 圖片較寬
										if(scale > widthRatio)
										{
											scale = widthRatio;
										}
									} 
									else
									{
										// 圖片較高					
										if(scale > heightRatio)
										{
											scale = heightRatio;
										}
									}
								} 
								else	//图片大小小于自己
								{
									// 圖片小於此View 時
									if(scale > 1.0d)
									{
										scale = 1.0d;
									}
									if(widthRatio > heightRatio)
									{
										// 圖片較寬					
										if(scale < widthRatio)
										{
											scale = widthRatio;
										}
									} 
									else
									{
										// 圖片較高					
										if(scale < heightRatio)
										{
											scale = heightRatio;
										}
									}
								}
								int newWidth = (int) (((double) surfaceWidth) * scale);
								int newHeight = (int) (((double) surfaceHeight) * scale);
								int centeredXWidth = (surfaceWidth - newWidth) / 2;
								int centeredYHeight = (surfaceHeight - newHeight) / 2;
								// 更新缩放后的位置大小
								drawRect.set(centeredXWidth, centeredYHeight, newWidth + centeredXWidth, newHeight + centeredYHeight);
								fitRect(bitmap.getWidth(), bitmap.getHeight(), drawRect, viewRect);
								if(surfaceWidth < viewRect.width())
								{
									// 圖片寬度大於邊界時
									int widthSet = (viewRect.width() - surfaceWidth) / 2;	//向左右偏移的像素
									if(offsetX < -widthSet)
									{
										offsetX = -widthSet;
									}
									if(offsetX > widthSet)
									{
										offsetX = widthSet;
									}
								} 
								else
								{
									offsetX = 0;
								}
								if(surfaceHeight < viewRect.height())
								{
									// 圖片高度大於邊界時
									int heightSet = (viewRect.height() - surfaceHeight) / 2;
									if(offsetY < -heightSet)
									{
										offsetY = -heightSet;
									}
									if(offsetY > heightSet)
									{
										offsetY = heightSet;
									}
								} 
								else
								{
									offsetY = 0;
								}
								viewRect.offset(-offsetX, -offsetY);
								// 顯示圖片
								drawFrame(bitmap);
							}
						}
						pinchDistance = distance;	//保存当前两指的距离
						handled = true;
					}
				} 
				else if (pinchDistance >= 0.0d && motionEvent.getPointerCount() == 1)
				{
					// Dropping from a pinch to one finger uses up that event, so the remaining
					// finger does not start a scroll.
					pinchDistance = -1.0d;		//此时就只有一指了
					handled = true;
				}
			}
		}
		if(!handled)
		{
			this.gestureDetector.onTouchEvent(motionEvent);	//其它的手势在这里进行处理
		}
		// Always returns true, so the view keeps receiving the rest of each touch sequence.
		return true;
	}

	public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int extraWidth,
			int extraHeight)
	{
		Log.d("belrenor", "surfaceChanged");
		// After storing the new size, onScroll with zero distance redoes the layout, clamps the
		// offsets for that size and redraws; it never reads the null events.
		surfaceWidth = extraWidth;
		surfaceHeight = extraHeight;
		onScroll(null, null, 0, 0);
	}

	public final void surfaceCreated(SurfaceHolder surfaceHolder)
	{
		Log.d("belrenor", "surfaceCreated");
		// surfaceReady has to be set before drawFrame, which draws nothing otherwise.
		surfaceReady = true;
		surfaceWidth = surfaceHolder.getSurfaceFrame().width();
		surfaceHeight = surfaceHolder.getSurfaceFrame().height();
		Canvas canvas = this.holder.lockCanvas();
		if(canvas != null)
		{
			// Fills the new surface with the same background colour that drawFrame uses, before
			// any frame arrives.
			canvas.drawColor(-4276546);
			this.holder.unlockCanvasAndPost(canvas);
		}
		
		if(host.networkService != null)
		{
			// Draws the latest bitmap at once instead of waiting for the next frame; drawFrame
			// ignores a null bitmap.
			drawFrame(host.mRefBroadcastPassiveJNIBinder.getBitmap());
		}
	}

	public final void surfaceDestroyed(SurfaceHolder surfaceHolder)
	{
		Log.d("belrenor", "surfaceDestroyed");
		// From here on, drawFrame drops frames until surfaceCreated runs again.
		surfaceReady = false;
	}
}
