/*
 * Receives whiteboard content: a background picture or color item, or a bitmap with one or two int
 * arguments. It also gets paired notifications when drawing starts and ends.
 */
package belrenor.ux.student.whiteboard;

import android.graphics.Bitmap;

import belrenor.network.BackgroundColorData;
import belrenor.network.BackgroundPicData;

public abstract interface WhiteboardListener
{
  public abstract void addItem(BackgroundPicData paramBackgroundPicData);

  public abstract void addImage(Bitmap paramBitmap, int paramInt);

  public abstract void addImageAt(Bitmap paramBitmap, int paramInt1, int paramInt2);

  public abstract void addObject(BackgroundColorData paramBackgroundColorData);

  public abstract void onDrawingStart();

  public abstract void onDrawingEnd();
}
