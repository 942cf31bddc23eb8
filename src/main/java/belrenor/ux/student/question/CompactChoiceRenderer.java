/*
 * Lays out and paints a question with exactly two answer boxes stacked under its wrapped text,
 * plus an optional picture to their right. init derives every spacing from the paint's font bottom
 * and the width. measure, which must run before draw, decodes the state icons, builds the hit
 * regions, wraps the text and returns the height. draw then paints at the given bounds and writes
 * each region's rectangle, so hit regions hold positions only after a draw. Items are cast to
 * FalseQuestionData.
 */
package belrenor.ux.student.question;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import belrenor.liba.TextWrapper;

public final class CompactChoiceRenderer extends PreloadBase {
   private RectF iconRect;
   private Bitmap selectedIcon;
   private Bitmap unselectedIcon;

   private int boxWidth;
   private int fontDescent;
   private int firstLineOffset;
   private int iconSize;
   private int imageMaxWidth;
   private int lineStep;
   private int padding;
   private int textBlockHeight;
   private int textWidth;

   @Override
   public final float measure(Object object) {
      FalseQuestionData item = (FalseQuestionData)object;
      // Icons are decoded only while still null, so the first measured item's resources and ids
      // fix them for every later item drawn by this renderer.
      if(this.unselectedIcon == null) {
         this.unselectedIcon = BitmapFactory.decodeResource(item.resources, item.unselectedResId);
      }

      if(this.selectedIcon == null) {
         this.selectedIcon = BitmapFactory.decodeResource(item.resources, item.selectedResId);
      }

      // draw reuses this one rectangle for both icons.
      if(this.unselectedIcon != null) {
         this.iconRect = new RectF();
      }
      else if(this.selectedIcon != null) {
         this.iconRect = new RectF();
      }

      // Regions 0 and 1 are the two choices; index 2 exists only when there are image bytes and
      // holds the picture.
      int regionCount;
      if(item.imageBytes == null) {
         regionCount = 2;
      }
      else {
         regionCount = 3;
      }

      item.regions = new HitRegion[regionCount];
      int index;
      for(index = 0; index < regionCount; ++index) {
         item.regions[index] = new HitRegion();
         item.regions[index].bounds = new RectF();
         item.regions[index].kind = CellKind.Choice;
      }

      if(item.imageBytes != null) {
         item.regions[2].kind = CellKind.Image;
      }

      // Question text wraps to the full width, not to the narrower choice column.
      item.lines = TextWrapper.wrapTextWithSize(this.textSize, item.text, this.width);
      int lineCount = item.lines.length;
      // Text lines, two one-line boxes, four paddings and two first-line offsets. With textSize 20
      // and font bottom 5 (so lineStep 30, padding 5, offset 25) and two lines: 60 + 25 + 60 + 20
      // + 25 = 190.
      float height = (((float)(this.lineStep * lineCount + this.firstLineOffset)) + ((float)(this.lineStep << 1))) + ((float)(this.padding << 2)) + ((float)this.firstLineOffset);
      if(item.imageBytes != null) {
         // An already scaled image is reused, so the bytes are decoded only on the first measure.
         Bitmap bitmap = item.image == null ? BitmapFactory.decodeByteArray(item.imageBytes, 0, item.imageBytes.length) : item.image;
         float aspectRatio = ((float)bitmap.getWidth()) / (((float)bitmap.getHeight()));
         // The picture never grows past its column: a 400x300 bitmap with imageMaxWidth 200
         // becomes 200 wide and 200 / 1.333 = 150 high.
         item.imageWidth = (float)Math.min(this.imageMaxWidth, bitmap.getWidth());
         item.imageHeight = item.imageWidth / aspectRatio;
         if(item.image == null) {
            item.image = Bitmap.createScaledBitmap(bitmap, ((int)item.imageWidth), ((int)item.imageHeight), false);
         }

         // Height is the larger of the text layout and text plus picture: with two lines, 60 + 20
         // + 150 = 230 beats 190.
         height = Math.max(height, ((float)(this.lineStep * lineCount)) + (((float)this.textSize)) + item.imageHeight);
      }

      return height;
   }

   @Override
   public final void setTextSize(int textSize) {
   }

   @Override
   public final void draw(Canvas canvas, RectF boundsRect, Object object) {
      FalseQuestionData item = (FalseQuestionData)object;
      float left = boundsRect.left;
      float top = boundsRect.top;
      // The first baseline sits one first-line offset below the top, and each later line moves
      // down by lineStep.
      float y = ((float)this.firstLineOffset) + top;
      this.paint.setTextSize(((float)this.textSize));
      this.paint.setTextAlign(Paint.Align.LEFT);
      this.paint.setColor(Color.BLACK);
      this.paint.setAntiAlias(true);
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setDither(true);
      this.paint.setFilterBitmap(true);
      for(String line : item.lines) {
         canvas.drawText(line, left, y, this.paint);
         y += ((float)this.lineStep);
      }

      // A textSize gap separates the last question line from the first box baseline.
      float optionsTop = y + ((float)this.textSize);
      float baseline = optionsTop;
      float x = left;
      // Only options 0 and 1 are drawn, whatever the length of options.
      for(int index = 0; index < 2; ++index) {
         // Selected options get the base class's size color and the others get start; the item's
         // selectedIndex overrides both with end.
         int color = !item.isSelected(index) ? this.start : this.size;
         if(item.selectedIndex == index) {
            color = this.end;
         }

         this.paint.setColor(color);
         int boxHeight = this.lineStep + (this.padding << 1);
         float boxTop = baseline - (((float)(this.textSize + this.padding)));
         HitRegion region = item.regions[index];
         // The region rectangle is written here, during draw, so it always holds the last drawn
         // position. With the sample metrics each box is lineStep + 2 * padding = 40 high and
         // starts textSize + padding above its baseline.
         region.bounds.set(x, boxTop, ((float)this.boxWidth) + x, ((float)boxHeight) + boxTop);
         canvas.drawRoundRect(region.bounds, 8.0f, 8.0f, this.paint);
         float iconLeft = x + ((float)this.padding);
         float iconTop = boxTop + ((float)this.padding);
         this.iconRect.set(iconLeft, iconTop, ((float)this.iconSize) + iconLeft, ((float)this.iconSize) + iconTop);
         canvas.drawBitmap(!item.isSelected(index) ? this.unselectedIcon : this.selectedIcon, null, this.iconRect, this.paint);
         float boxLeft = iconLeft - ((float)this.padding);
         // This works out to boxTop + padding + textSize, which equals the current baseline.
         float textBaseline = iconTop - ((float)this.padding) + ((float)(this.textSize + this.padding));
         this.paint.setColor(Color.BLACK);
         float textLeft = boxLeft + ((float)this.padding);
         canvas.drawText(item.options[index], ((float)this.padding) + textLeft + ((float)this.iconSize), textBaseline, this.paint);
         // x returns to left, so the boxes stay in one column.
         x = textLeft - ((float)this.padding);
         float nextLine = ((float)this.lineStep) + textBaseline;
         // The next baseline is lineStep + textSize lower, 50 with the sample metrics, which
         // leaves a 10 pixel gap below a 40 pixel box.
         baseline = ((float)this.textSize) + nextLine;
      }

      if(item.imageBytes != null) {
         // The picture's top lines up with the first box, and it sits one first-line offset to the
         // right of the box column.
         float imageTop = optionsTop - (((float)(this.textSize + this.padding)));
         float imageLeft = ((float)(this.boxWidth + this.firstLineOffset)) + left;
         HitRegion imageRegion = item.regions[2];
         imageRegion.bounds.set(imageLeft, imageTop, item.imageWidth + imageLeft, item.imageHeight + imageTop);
         canvas.drawBitmap(item.image, item.imageRect, imageRegion.bounds, this.paint);
      }
   }

   @Override
   public final void init(Paint paint, int textSize, int width) {
      super.init(paint, textSize, width);
      // The font bottom comes from whatever text size the paint has now, because only draw sets
      // the paint's size.
      this.fontDescent = ((int)this.paint.getFontMetrics().bottom);
      this.textBlockHeight = textSize + this.fontDescent;
      this.padding = this.fontDescent;
      // lineStep is textSize plus two font bottoms; padding, icon size and first-line offset all
      // come from the same font bottom.
      this.lineStep = this.textBlockHeight + this.fontDescent;
      this.firstLineOffset = this.textBlockHeight;
      this.iconSize = this.textBlockHeight;
      // Two thirds of the width go to the choices, the rest to the image.
      this.textWidth = ((int)((((float)width)) / 3f * 2f));
      this.imageMaxWidth = width - this.textWidth;
      // The choice text width is the two-thirds column less the offset, three paddings and the
      // icon, and boxWidth adds the paddings and icon back. For width 600 with the sample metrics:
      // 400 - 65 = 335, the box is 375 and the image limit is 200.
      this.textWidth = this.textWidth - (this.firstLineOffset + this.padding * 3 + this.iconSize);
      this.boxWidth = this.textWidth + this.padding * 3 + this.iconSize;
   }

   @Override
   public final void setWidth(int width) {
   }
}
