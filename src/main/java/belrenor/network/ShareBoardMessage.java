/*
 * Parses a share-board command: an 8-byte header holding the command number and a reserved int,
 * then a body whose layout depends on the command. parse maps the number to a CommandType constant
 * and creates and fills only the matching part object. Every other part field keeps its prior
 * value, which is null on a fresh instance. Setting little-endian order here also changes the
 * caller's buffer; each part reader sets the same order again.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.ux.student.shareboard.CommandType;

public final class ShareBoardMessage
{
	private int reserved;
	public int command = 0;
	public OpenCanvas openCanvas = null;
	public ShareCanvasFlag shareCanvas = null;
	private CloseShareBoard closeShareBoard = null;
	public LockCanvasFlag lockCanvas = null;
	public StretchCanvas stretchCanvas = null;
	public EnableChangeBkFlag enableChangeBk = null;
	public DisIconFlag disIcon = null;
	public DisNameFlag disName = null;
	private NeedFeedback needFeedback = null;
	private NeedLostPacket needLostPacket = null;
	private NeedRestoreShareState needRestoreShareState = null;

	// notice the client about the current state of
	// an existing share canvas
	public ShareStateInfo shareState = null;

	public final void parse(ByteBuffer buffer)
	{
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		this.command = buffer.getInt();
		this.reserved = buffer.getInt();
		// The command indexes CommandType.values() by ordinal, so a number outside the enum's
		// range throws ArrayIndexOutOfBoundsException before any body is read. The wire numbering
		// must therefore match the declaration order of the constants.
		CommandType type = CommandType.values()[this.command];
		// A constant without a case here leaves the body unread and every part field unchanged.
		switch (type)
		{
			case CMD_OPEN_CANVAS:
				this.openCanvas = new OpenCanvas();
				this.openCanvas.read(buffer);
				break;
			case CMD_SHARE_CANVAS:
				this.shareCanvas = new ShareCanvasFlag();
				this.shareCanvas.read(buffer);
				break;
			case CMD_CLOSE_SHAREBOARD:
				this.closeShareBoard = new CloseShareBoard();
				this.closeShareBoard.read(buffer);
				break;
			case CMD_LOCK_CANVAS:
				this.lockCanvas = new LockCanvasFlag();
				this.lockCanvas.read(buffer);
				break;
			case CMD_STRETCH_CANVAS:
				this.stretchCanvas = new StretchCanvas();
				this.stretchCanvas.read(buffer);
				break;
			case CMD_ENABLE_CHANGEBK:
				this.enableChangeBk = new EnableChangeBkFlag();
				this.enableChangeBk.read(buffer);
				break;
			case CMD_NEED_FEEDBACK:
				this.needFeedback = new NeedFeedback();
				this.needFeedback.read(buffer);
				break;
			case CMD_NEED_LOST_PACKET:
				this.needLostPacket = new NeedLostPacket();
				this.needLostPacket.read(buffer);
				break;
			case CMD_NEED_RESTORE_SHARE_STATE:
				this.needRestoreShareState = new NeedRestoreShareState();
				this.needRestoreShareState.read(buffer);
				break;
			case CMD_SHARE_STATE:
				this.shareState = new ShareStateInfo();
				this.shareState.read(buffer);
				break;
			case CMD_DIS_NAME:
				this.disName = new DisNameFlag();
				this.disName.read(buffer);
				break;
			case CMD_DIS_ICON:
				this.disIcon = new DisIconFlag();
				this.disIcon.read(buffer);
		}
	}
}
