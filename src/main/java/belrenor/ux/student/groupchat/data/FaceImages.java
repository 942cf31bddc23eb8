/*
 * Cuts one face-sheet drawable into square 56-pixel cells and keeps them in a static array for
 * lookup by index. init must run before getFace. It decodes the sheet once, derives the grid from
 * the decoded size and fills the array in row-major order.
 */
package belrenor.ux.student.groupchat.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import belrenor.classroom.client.R;

public final class FaceImages {

	private static Bitmap faceSheet = null;
	private static Bitmap[] faces = null;
	private static int columns = 0;
	private static int rows = 0;
	private static int cellSize = 0;

	private static final int FACE_SIZE = 56;

	private static int getColumns() {
		return columns;
	}

	private static int getRows() {
		return rows;
	}

	private static int getCellSize() {
		return cellSize;
	}

	private static Bitmap getSheet() {
		return faceSheet;
	}

	public static Bitmap getFace(int index) {
		return faces[index];
	}

	public static void init(Context context) {
		if (faceSheet == null) {
			faceSheet = BitmapFactory.decodeResource(context.getResources(), R.drawable.face);
			int width = faceSheet.getWidth();
			int height = faceSheet.getHeight();
			// Integer division drops partial cells: a 560 by 170 sheet gives 10 columns and 3
			// rows, so 30 faces.
			columns = width / FACE_SIZE;
			rows = height / FACE_SIZE;
			cellSize = FACE_SIZE;
			faces = new Bitmap[columns * rows];
			for (int i = 0; i < columns * rows; i++) {
				// Index 13 with 10 columns is row 1, column 3, cropped from x 168, y 56.
				int row = i / columns;
				int column = i % columns;
				faces[i] = Bitmap.createBitmap(faceSheet, column * cellSize, row * cellSize, cellSize, cellSize);
			}
		}
	}
}
