package belrenor.ux.student.groupchat.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.InputStream;

/** Frames of a GIF file (android.graphics.Movie), one frame per FRAME_TIME milliseconds. */
public final class GifDecoder {
	private static final int FRAME_TIME = 100;

	private final Movie movie;
	private final long start = System.currentTimeMillis();
	private int frameIndex = 0;

	private GifDecoder(Movie movie) {
		this.movie = movie;
	}

	/** Returns null when the stream holds no image. */
	public static GifDecoder decode(InputStream in) {
		Movie movie = Movie.decodeStream(in);
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			return null;
		}
		return new GifDecoder(movie);
	}

	public Bitmap getImage() {
		return getFrame(0);
	}

	public Bitmap getFrame(int index) {
		Bitmap bitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
		int duration = movie.duration();
		movie.setTime(duration > 0 ? (index * FRAME_TIME) % duration : 0);
		movie.draw(new Canvas(bitmap), 0, 0);
		return bitmap;
	}

	/** The frame that is due now (the frames run in a loop from decoding on). */
	public Bitmap getCurrentFrame() {
		int count = Math.max(1, movie.duration() / FRAME_TIME);
		frameIndex = (int) ((System.currentTimeMillis() - start) / FRAME_TIME % count);
		return getFrame(frameIndex);
	}

	public int getDelay(Bitmap frame) {
		return FRAME_TIME;
	}

	public int getFrameIndex() {
		return frameIndex;
	}

	public int getHeight() {
		return movie.height();
	}
}
