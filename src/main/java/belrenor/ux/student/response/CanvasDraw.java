package belrenor.ux.student.response;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * Static helpers that cut one frame out of a strip of equal-sized frames and draw it, plus a
 * helper that draws centered text.
 */
public final class CanvasDraw {

    /**
     * Draw one frame of a sprite image
     *
     * @param context   The Context.
     * @param canvas    Where to draw the image.
     * @param imageId   The sprite image resource ID.
     * @param framePos  The index of the frame.
     * @param allFrame  The total count of the frames.
     * @param isHoriz   The frame layout.<br/> True - frames are horizontal strips stacked top to bottom.<br/> false - frames are placed side by side.
     * @param drawPoint The position on Canvas.
     * @param paint     The Paint used to draw the image.
     */
    private static void drawSpriteFrame(Context context, Canvas canvas, int imageId, int framePos, int allFrame, boolean isHoriz, Point drawPoint, Paint paint) {
        // Guards the division by allFrame below, so a count of 0 or less draws nothing.
        if (allFrame <= 0) {
            return;
        }

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imageId);
        Rect src = new Rect(0, 0, 0, 0);
        if (isHoriz) {
            // Integer division drops leftover rows. Height 100 with 3 frames gives 33 px frames,
            // so frame 2 covers rows 66..98 and row 99 is never drawn. framePos is expected in
            // 0..allFrame-1 and is not checked.
            int imageHeight = bitmap.getHeight() / allFrame;
            src.right = bitmap.getWidth();
            src.top = imageHeight * framePos;
            src.bottom = imageHeight * (framePos + 1);
        } else {
            // Same split along the width when the frames sit side by side.
            int imageWidth = bitmap.getWidth() / allFrame;
            src.bottom = bitmap.getHeight();
            src.left = imageWidth * framePos;
            src.right = imageWidth * (framePos + 1);
        }

        // dst has the frame's own size, so the frame is drawn unscaled with its top-left corner at
        // drawPoint.
        Rect dst = new Rect(drawPoint.x, drawPoint.y, drawPoint.x + src.width(), drawPoint.y + src.height());
        canvas.drawBitmap(bitmap, src, dst, paint);
    }

    /**
     * Draw one frame of a sprite image
     *
     * @param context  The Context.
     * @param canvas   Where to draw the image.
     * @param imageId  The sprite image resource ID.
     * @param framePos The index of the frame.
     * @param allFrame The total count of the frames.
     * @param isHoriz  The frame layout.<br/> True - frames are horizontal strips stacked top to bottom.<br/> false - frames are placed side by side.
     * @param dst      The position and size on Canvas.
     * @param paint    The Paint used to draw the image.
     */
    private static void drawSpriteFrameInRect(Context context, Canvas canvas, int imageId, int framePos, int allFrame, boolean isHoriz, Rect dst, Paint paint) {
        if (allFrame <= 0) {
            return;
        }
        // The resource is decoded again on each call.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imageId);
        Rect src = new Rect(0, 0, 0, 0);
        if (isHoriz) {
            int imageHeight = bitmap.getHeight() / allFrame;
            src.right = bitmap.getWidth();
            src.top = imageHeight * framePos;
            src.bottom = imageHeight * (framePos + 1);
        } else {
            int imageWidth = bitmap.getWidth() / allFrame;
            src.bottom = bitmap.getHeight();
            src.left = imageWidth * framePos;
            src.right = imageWidth * (framePos + 1);
        }
        // The frame is scaled to fill dst, whatever dst's aspect ratio.
        canvas.drawBitmap(bitmap, src, dst, paint);
    }

    /**
     * Draw one frame of a sprite image
     *
     * @param canvas    Where to draw the image.
     * @param bitmap    The sprite image.
     * @param framePos  The index of the frame.
     * @param allFrame  The total count of the frames.
     * @param isHoriz   The frame layout.<br/> True - frames are horizontal strips stacked top to bottom.<br/>false - frames are placed side by side.
     * @param drawPoint The position on Canvas.
     * @param paint     The Paint used to draw the image.
     */
    private static void drawBitmapFrame(Canvas canvas, Bitmap bitmap, int framePos, int allFrame, boolean isHoriz, Point drawPoint, Paint paint) {
        // A count of 0 or less draws nothing and avoids dividing by zero.
        if (allFrame <= 0) {
            return;
        }

        Rect src = new Rect(0, 0, 0, 0);
        if (isHoriz) {
            int imageHeight = bitmap.getHeight() / allFrame;
            src.right = bitmap.getWidth();
            src.top = imageHeight * framePos;
            src.bottom = imageHeight * (framePos + 1);
        } else {
            int imageWidth = bitmap.getWidth() / allFrame;
            src.bottom = bitmap.getHeight();
            src.left = imageWidth * framePos;
            src.right = imageWidth * (framePos + 1);
        }

        // The frame is drawn unscaled at drawPoint.
        Rect dst = new Rect(drawPoint.x, drawPoint.y, drawPoint.x + src.width(), drawPoint.y + src.height());
        canvas.drawBitmap(bitmap, src, dst, paint);
    }

    /**
     * Draw one frame of a sprite image
     *
     * @param canvas   Where to draw the image.
     * @param bitmap   The sprite image.
     * @param framePos The index of the frame.
     * @param allFrame The total count of the frames.
     * @param isHoriz  The frame layout.<br/>True - frames are horizontal strips stacked top to bottom.<br/>false - frames are placed side by side.
     * @param dst      The position and size on Canvas.
     * @param paint    The Paint used to draw the image.
     */
    public static void drawBitmapFrameInRect(Canvas canvas, Bitmap bitmap, int framePos, int allFrame, boolean isHoriz, Rect dst, Paint paint) {
        // A count of 0 or less draws nothing and avoids dividing by zero.
        if (allFrame <= 0) {
            return;
        }
        Rect src = new Rect(0, 0, 0, 0);
        if (isHoriz) {
            int imageHeight = bitmap.getHeight() / allFrame;
            src.right = bitmap.getWidth();
            src.top = imageHeight * framePos;
            src.bottom = imageHeight * (framePos + 1);
        } else {
            int imageWidth = bitmap.getWidth() / allFrame;
            src.bottom = bitmap.getHeight();
            src.left = imageWidth * framePos;
            src.right = imageWidth * (framePos + 1);
        }
        canvas.drawBitmap(bitmap, src, dst, paint);
    }

    /**
     * Draw text in center.
     *
     * @param canvas The Canvas.
     * @param str    The text to draw.
     * @param bounds The bounds.
     * @param paint  The paint to draw.
     */
    public static void drawTextCentered(Canvas canvas, String str, Rect bounds, Paint paint) {
        // A null paint draws nothing.
        if (paint != null) {
            // x is the middle of bounds, using integer halving of the width. The text is
            // horizontally centered only when the paint's text alignment is CENTER.
            float x = bounds.left + (bounds.width() / 2);
            Paint.FontMetrics fm = paint.getFontMetrics();
            float height = fm.bottom - fm.top;
            // The baseline is placed so the line box sits about mid-bounds. Example: top 0, height
            // 100, fm.top -30, fm.bottom 8 and descent 7 give (100 + 38) / 2 - 7 = 62.
            float y = bounds.top + ((bounds.height() + height) / 2) - fm.descent;

            canvas.drawText(str, x, y, paint);
        }
    }
}
