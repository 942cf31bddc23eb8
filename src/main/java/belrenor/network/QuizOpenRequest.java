package belrenor.network;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.OverlayWindow;

/**
 * 开始抢答请求
 * 
 * 
 */
public final class QuizOpenRequest {

	/** 抢答ID */
	public int quizId;
	/** 抢答类型 */
	public int type;
	/** 标题 */
	public String title;
	/** 内容 */
	public String content;
	public int quizTime;
	public int fontScale;
	public String quizPath;
	public String quizUuid;

	public QuizOpenRequest() {
		quizId = 0;
		type = 0;
		title = null;
		content = null;
		quizTime = 0;
		fontScale = 0;
		quizPath = null;
		quizUuid = null;
	}

	/**
	 * Four ints (id, type, quiz time, font scale), then title, content, quiz path and uuid, each a
	 * 4-byte length followed by that many UTF-8 bytes.
	 */
	final public void readFrom(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		quizId = buf.getInt();
		type = buf.getInt();
		quizTime = buf.getInt();
		fontScale = buf.getInt();
		title = OverlayWindow.readStringWithCharset(buf, readLength(buf), "UTF-8");
		content = OverlayWindow.readStringWithCharset(buf, readLength(buf), "UTF-8");
		quizPath = OverlayWindow.readStringWithCharset(buf, readLength(buf), "UTF-8");
		quizUuid = OverlayWindow.readStringWithCharset(buf, readLength(buf), "UTF-8");
	}

	/**
	 * Rejects a negative length, or one past the bytes left, before any string is read.
	 */
	private static int readLength(ByteBuffer buf) {
		int length = buf.getInt();
		if (length < 0 || length > buf.remaining()) {
			throw new BufferUnderflowException();
		}
		return length;
	}

}
