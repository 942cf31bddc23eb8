/*
 * Draws a row of reward icons that fits the view's width. Each group of five rewards becomes one
 * icon drawn with sprite index 0, each leftover reward one icon with index 1, and the remaining
 * slots are filled with index-2 icons. Past a width-based limit, it draws a single icon followed
 * by "*count". setRewardCount stores the count and redraws.
 */
package belrenor.ux.student.response;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import belrenor.classroom.client.R;
import belrenor.ux.student.shareboard.GraphPacketProcessor;

public class RewardView extends View
{
	private Bitmap rewardIcon;
	private boolean splitVertical;
	private int rewardCount;
	private int iconSize;
	private int iconHeight;
	/**
	 * Number of rewards one group icon stands for.
	 */
	private static int groupSize = 5;
	private Paint textPaint;
	
	public RewardView(Context context)
	{
		super(context);
		rewardCount = 0;
		splitVertical = true;
		rewardIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.response_reward_64);
		iconSize = context.getResources().getDimensionPixelSize(R.dimen.dp64);
		iconHeight = context.getResources().getDimensionPixelSize(R.dimen.dp64);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(iconSize);
		
		this.setMinimumHeight(iconHeight);
	}
	
	public RewardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		rewardCount = attrs.getAttributeIntValue((String)null, "reward", 0);
		// Defaults to true when the attribute is absent; the value is passed to every sprite draw.
		splitVertical = attrs.getAttributeBooleanValue("", "split_vertical", true);
		// A reward_icons resource attribute replaces the default icon strip.
		rewardIcon = BitmapFactory.decodeResource(context.getResources(), attrs.getAttributeResourceValue((String)null, "reward_icons", R.drawable.response_reward_64));
		iconSize = context.getResources().getDimensionPixelSize(R.dimen.dp64);
		iconHeight = context.getResources().getDimensionPixelSize(R.dimen.dp64);
		
		textPaint = new Paint();
		textPaint.setColor(Color.BLACK);
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(iconSize);
		
		this.setMinimumHeight(iconHeight);
	}
	
	public final void setRewardCount(int rewardCount)
	{
		this.rewardCount = rewardCount;
		invalidate();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas c)
	{
		super.onDraw(c);
		Rect boundingRect = new Rect(0, 0, this.getWidth(), this.getHeight());
		// Number of icon slots, rounded to the nearest whole: a width of 640 with 64-pixel icons
		// gives 10.
		int maxCount = (int)((float)boundingRect.width()/(float)iconSize + 0.5f);
		int groupSlots = maxCount - 3;
		if (groupSlots <= 0)
		{
			groupSlots = 0;
		}
		// 超过此数量时只画一个图标并显示数字
		int groupLimitCount = groupSlots * RewardView.groupSize + 3;
		// For example, 12 rewards give 2 group icons and 2 single icons.
		int groupCount = rewardCount / RewardView.groupSize;
		int remainder = rewardCount % RewardView.groupSize;
		Point p = new Point(0, 0);
		// Centres the row horizontally and the icon vertically; the leftover width from rounding
		// is split between both sides.
		p.x = boundingRect.left + (boundingRect.width() - iconSize * maxCount) / 2;
		p.y = boundingRect.top + (boundingRect.height() - iconHeight) / 2;
		Rect frameRect = new Rect(p.x, p.y, p.x + iconSize, p.y + iconHeight);
		if (rewardCount > groupLimitCount)
		{
			// Places the single icon left of the centre, making room for the "*count" text to its
			// right.
			p.x = boundingRect.left + boundingRect.width()/2 - iconSize - (int)this.textPaint.measureText("*")/2;
			frameRect.left = p.x;
			frameRect.right = p.x + iconSize;
			GraphPacketProcessor.drawBitmapSpriteInRect(c, rewardIcon, 1, 3, splitVertical, frameRect, null);
			String rewardCountStr = String.format("*%d", rewardCount);
			GraphPacketProcessor.drawCenteredText(c, rewardCountStr, new Rect(p.x + iconSize, 0, p.x + iconSize, boundingRect.height()), textPaint);
		}
		else
		{			
			// A count of zero draws every slot with the index-2 sprite.
			if (groupCount + remainder == 0)// no reward
			{
				for (int i = 0; i < maxCount; ++i)
				{
					GraphPacketProcessor.drawBitmapSpriteInRect(c, rewardIcon, 2, 3, splitVertical, frameRect, null);
					p.x += iconSize;
					frameRect.left = p.x;
					frameRect.right = p.x + iconSize;
				}
			}
			else
			{	
				for (int i = 0; i < groupCount; ++i)
				{
					GraphPacketProcessor.drawBitmapSpriteInRect(c, rewardIcon, 0, 3, splitVertical, frameRect, null);
					p.x += iconSize;
					frameRect.left = p.x;
					frameRect.right = p.x + iconSize;
				}
				for (int i = 0; i < remainder; ++i)
				{
					GraphPacketProcessor.drawBitmapSpriteInRect(c, rewardIcon, 1, 3, splitVertical, frameRect, null);
					p.x += iconSize;
					frameRect.left = p.x;
					frameRect.right = p.x + iconSize;
				}
				// Pads to maxCount; for example, 12 rewards across 10 slots leave 10 − 4 = 6
				// index-2 icons.
				for (int i = 0; i < maxCount - (groupCount + remainder); ++i)
				{
					GraphPacketProcessor.drawBitmapSpriteInRect(c, rewardIcon, 2, 3, splitVertical, frameRect, null);
					p.x += iconSize;
					frameRect.left = p.x;
					frameRect.right = p.x + iconSize;
				}
			}
		}
	}
}
