/*
 * Base record of a chat's integer id and name; the no-argument constructor leaves id 0 and name
 * null.
 */
package belrenor.ux.student.groupchat.data;

public class ChatInfo {
	private String name = null;
	private int id = 0;

	public ChatInfo() {
	}

	/**
	 * TopicInfo's private constructor builds on this one.
	 */
	public ChatInfo(int id, String name) {
		super();
		this.id = id;
		this.name = name;
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "<class ChatInfo>Chat id is: " + id + ", chat name is: " + name;
	}
}
