/*
 * Holds one chat message: a MessageTitle and a MessageTalk, an id that starts at -1, a timestamp,
 * and a private file and read flag with private accessors.
 */
package belrenor.ux.student.groupchat.data;

import java.io.File;

public final class ChatMessage {

	private MessageTitle title = null;
	private MessageTalk talk = null;
	private File file;
	private boolean read = false;
	private int id = -1;
	private long timestamp;

	public ChatMessage() {
		super();
	}

	public ChatMessage(MessageTitle title, MessageTalk talk) {
		this.title = title;
		this.talk = talk;
	}

	private void setFile(File file) {
		this.file = file;
	}

	@SuppressWarnings("unused")
	private void setRead(boolean isRead) {
		this.read = isRead;
	}

	private File getFile() {
		return file;
	}

	@SuppressWarnings("unused")
	private boolean isRead() {
		return read;
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final void setTalk(MessageTalk talk) {
		this.talk = talk;
	}

	public final void setTitle(MessageTitle title) {
		this.title = title;
	}

	public final MessageTitle getTitle() {
		return title;
	}

	public final MessageTalk getTalk() {
		return talk;
	}

	public final long getTimestamp() {
		return timestamp;
	}

	/**
	 * Calls toString on title and talk, so both must be set; a message from the no-argument
	 * constructor throws NullPointerException here until they are.
	 */
	public final String toString() {
		return "<class ChatMessage>Title is (" + this.title.toString() + ") and talk is (" + this.talk.toString() + ")";
	}
}
