/*
 * Lays out and paints a choice question with any number of options, each in a box tall enough for
 * its own wrapped lines, stacked under the wrapped question with an optional picture on the right.
 * init derives the spacing from the paint's font bottom and the width. measure decodes the state
 * icons, builds one hit region per option plus one for the picture, wraps the question and every
 * option, and returns the height. draw reads the lines measure stored, so it must follow measure,
 * and it writes each region's rectangle as it paints.
 */
package belrenor.ux.student.question;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import belrenor.liba.TextWrapper;

public final class WrappedChoiceRenderer extends PreloadBase {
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
      ChoiceItem item = (ChoiceItem)object;
      // Icons are decoded only while still null, so the first measured item's resources and ids
      // fix them for every later item this renderer draws.
      if(this.unselectedIcon == null) {
         this.unselectedIcon = BitmapFactory.decodeResource(item.resources, item.unselectedResId);
      }

      if(this.selectedIcon == null) {
         this.selectedIcon = BitmapFactory.decodeResource(item.resources, item.selectedResId);
      }

      // draw reuses this single rectangle for every option's icon.
      if(this.unselectedIcon != null) {
         this.iconRect = new RectF();
      }
      else if(this.selectedIcon != null) {
         this.iconRect = new RectF();
      }

      int choiceCount = item.options.length;
      int imageCount = 0;
      if(item.imageBytes != null) {
         imageCount = 1;
      }

      // Regions follow option order and the picture, when present, takes the last slot, so region
      // i matches options[i].
      item.regions = new HitRegion[choiceCount + imageCount];
      int index = 0;
      while(index < item.regions.length) {
         item.regions[index] = new HitRegion();
         item.regions[index].bounds = new RectF();
         item.regions[index].kind = OptionKind.Choice;
         ++index;
      }

      if(item.imageBytes != null) {
         item.regions[item.regions.length - 1].kind = OptionKind.Image;
      }

      // The question wraps to the full width, while options wrap to the narrower textWidth so they
      // fit beside the icon.
      item.lines = TextWrapper.wrapTextWithSize(this.textSize, item.text, this.width);
      int lineCount = item.lines.length;
      int optionCount = item.options.length;
      // Clearing first stops a repeated measure from appending a second copy, since draw walks
      // this whole list.
      item.wrappedOptions.clear();
      int optionLineCount = 0;
      for(String option : item.options) {
         String[] wrapped = TextWrapper.wrapTextWithSize(this.textSize, option, this.textWidth);
         item.wrappedOptions.add(wrapped);
         optionLineCount += wrapped.length;
      }

      // Question lines, one first-line offset, every option line, one textSize gap per option and
      // a closing offset. With textSize 20 and font bottom 5 (lineStep 30, offset 25), two
      // question lines and three options wrapped to 1, 2 and 1 lines: 60 + 25 + 120 + 60 + 25 =
      // 290.
      float height = (((float)(this.lineStep * lineCount + this.firstLineOffset)) + ((float)(this.lineStep * optionLineCount))) + ((float)(optionCount * this.textSize)) + ((float)this.firstLineOffset);
      if(item.imageBytes != null) {
         // An already scaled image is reused, so the bytes are decoded only on the first measure.
         Bitmap bitmap = item.image == null ? BitmapFactory.decodeByteArray(item.imageBytes, 0, item.imageBytes.length) : item.image;
         float aspectRatio = ((float)bitmap.getWidth()) / (((float)bitmap.getHeight()));
         // The width is capped at imageMaxWidth with the aspect ratio kept: 400x300 capped at 200
         // gives 200x150.
         item.imageWidth = (float)Math.min(this.imageMaxWidth, bitmap.getWidth());
         item.imageHeight = item.imageWidth / aspectRatio;
         if(item.image == null) {
            item.image = Bitmap.createScaledBitmap(bitmap, ((int)item.imageWidth), ((int)item.imageHeight), false);
         }

         // The picture case counts the question lines plus an offset less one font bottom, then
         // the picture and a closing offset: 60 + 25 - 5 + 150 + 25 = 255, so the 290 text layout
         // wins here.
         height = Math.max(height, ((float)(this.lineStep * lineCount + this.firstLineOffset - this.fontDescent)) + item.imageHeight + (((float)this.firstLineOffset)));
      }

      return height;
   }

   @Override
   public final void setTextSize(int textSize) {
      // Only textSize changes; the spacing derived in init keeps its old values.
      this.textSize = textSize;
   }

   @Override
   public final void draw(Canvas canvas, RectF boundsRect, Object object) {
      ChoiceItem item = (ChoiceItem)object;
      float left = boundsRect.left;
      float top = boundsRect.top;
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

      float optionsTop = y + ((float)this.textSize);
      // index walks wrappedOptions in step with options and regions.
      int index = 0;
      float baseline = optionsTop;
      float x = left;
      for(String[] optionLines : item.wrappedOptions) {
         // Selected options get the base class's size color and the others get start; the item's
         // selectedIndex overrides both with end.
         int color = item.isSelected(index) ? this.size : this.start;
         if(item.selectedIndex == index) {
            color = this.end;
         }

         this.paint.setColor(color);
         // Box height grows with the line count: two lines with the sample metrics give 30 * 2 +
         // 10 = 70.
         int boxHeight = this.lineStep * optionLines.length + (this.padding << 1);
         float boxTop = baseline - (((float)(this.textSize + this.padding)));
         HitRegion region = item.regions[index];
         // Written during draw, so hit regions hold the last drawn position.
         region.bounds.set(x, boxTop, ((float)this.boxWidth) + x, ((float)boxHeight) + boxTop);
         canvas.drawRoundRect(region.bounds, 8.0f, 8.0f, this.paint);
         float iconLeft = x + ((float)this.padding);
         float iconTop = ((float)this.padding) + boxTop;
         this.iconRect.set(iconLeft, iconTop, ((float)this.iconSize) + iconLeft, ((float)this.iconSize) + iconTop);
         canvas.drawBitmap(!item.isSelected(index) ? this.unselectedIcon : this.selectedIcon, null, this.iconRect, this.paint);
         float boxLeft = iconLeft - ((float)this.padding);
         // The first line's baseline equals boxTop + padding + textSize.
         float textBaseline = iconTop - ((float)this.padding) + ((float)(this.textSize + this.padding));
         this.paint.setColor(Color.BLACK);
         float textLeft = boxLeft + ((float)this.padding);
         // Each later line of the option drops by one lineStep.
         for(String line : optionLines) {
            canvas.drawText(line, ((float)this.iconSize) + textLeft + ((float)this.padding), textBaseline, this.paint);
            textBaseline = ((float)this.lineStep) + textBaseline;
         }

         x = textLeft - ((float)this.padding);
         // After the loop textBaseline is already one lineStep past the last line, and adding
         // textSize gives the next baseline. The gap between boxes is textSize - 2 * padding,
         // which is 10 with the sample metrics.
         baseline = textBaseline + ((float)this.textSize);
         ++index;
      }

      if(item.imageBytes != null) {
         // The picture's top lines up with the first box, one first-line offset to the right of
         // the box column.
         float imageTop = optionsTop - (((float)(this.textSize + this.padding)));
         float imageLeft = ((float)(this.boxWidth + this.firstLineOffset)) + left;
         HitRegion imageRegion = item.regions[item.regions.length - 1];
         imageRegion.bounds.set(imageLeft, imageTop, item.imageWidth + imageLeft, item.imageHeight + imageTop);
         canvas.drawBitmap(item.image, item.imageRect, imageRegion.bounds, this.paint);
      }
   }

   @Override
   public final void init(Paint paint, int textSize, int width) {
      super.init(paint, textSize, width);
      // The font bottom comes from the paint's current text size, because only draw sets the
      // paint's size.
      this.fontDescent = ((int)this.paint.getFontMetrics().bottom);
      this.textBlockHeight = textSize + this.fontDescent;
      this.padding = this.fontDescent;
      this.lineStep = this.textBlockHeight + this.fontDescent;
      this.firstLineOffset = this.textBlockHeight;
      this.iconSize = this.textBlockHeight;
      // Two thirds of the width go to the choices, the rest to the image.
      this.textWidth = ((int)((((float)width)) / 3f * 2f));
      this.imageMaxWidth = width - this.textWidth;
      // For width 600 with the sample metrics: 400 - (25 + 15 + 25) = 335 for option text, the box
      // is 375 and the image limit is 200.
      this.textWidth = this.textWidth - (this.firstLineOffset + this.padding * 3 + this.iconSize);
      this.boxWidth = this.textWidth + this.padding * 3 + this.iconSize;
   }

   @Override
   public final void setWidth(int width) {
      // Only the question wrap width changes; textWidth, boxWidth and imageMaxWidth keep the
      // values init computed.
      this.width = width;
   }
}
