/*
 * Sends the current drawing when Insert is clicked. It scales the bitmap so neither side exceeds
 * MAX_IMAGE_SIZE, posts it on the bus, then clears the canvas and closes the dialog.
 */
package belrenor.ux.student.groupchat;

import android.graphics.Bitmap;
import android.view.View;

import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventType;

final class InsertClickListener2 implements View.OnClickListener {

	private ImageInsertDialog dialog;
	
	InsertClickListener2(ImageInsertDialog insertDialog) {
		dialog = insertDialog;
	}
	
	@Override
	public final void onClick(View v) {
		Bitmap bitmap = dialog.paintView.getBitmap();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int rateWidth = 100;
		int rateHeight= 100;
		// Each rate is a whole percentage, truncated. For a 900 by 400 bitmap, rateWidth is 40 and
		// rateHeight is 90.
		if (width > ImageInsertDialog.MAX_IMAGE_SIZE)
		{
			rateWidth = (int) (((float) ImageInsertDialog.MAX_IMAGE_SIZE / (float) width) * 100);
		}
		if (height > ImageInsertDialog.MAX_IMAGE_SIZE)
		{
			rateHeight = (int) (((float) ImageInsertDialog.MAX_IMAGE_SIZE / (float) height) * 100);
		}
		
		// The smaller rate is used so both sides fit while keeping the aspect ratio. With 900 by
		// 400, a rate of 40 gives 360 by 160.
		int rate = Math.min(rateWidth, rateHeight);
		
		// A bitmap with both sides at most 360 keeps rate 100 and is sent unscaled.
		if (100 != rate)
		{
			bitmap = ImageUtil.scaleBitmap(bitmap, (width * rate) / 100, (height * rate) / 100);
		}
		
		EventBus.getInstance().post(EventType.EV_UI_IMAGE_SEND, bitmap);
		// The canvas is reset before dismissing, so the next showing starts empty with its buttons
		// disabled.
		dialog.resetCanvas();
		dialog.dismiss();
	}
}
