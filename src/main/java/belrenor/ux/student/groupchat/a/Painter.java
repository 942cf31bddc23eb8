/*
 * A contract for an object that takes stroke points, renders them to an Android Canvas, reports
 * whether it has content, and can be cleared.
 */
package belrenor.ux.student.groupchat.a;

import android.graphics.Canvas;

public interface Painter {
	public void draw(Canvas canvas);

	public boolean hasContent();

	public void clear();

	public void moveTo(float x, float y);

	public void lineTo(float x, float y);

	public void endStroke(float x, float y);
}
