/*
 * A ChatInfo that adds an integer count, which is zero after the public constructor.
 */
package belrenor.ux.student.groupchat.data;

public final class TopicInfo extends ChatInfo {
	private int count;

	public TopicInfo() {
		super();
	}

	private TopicInfo(int id, String name, int count) {
		super(id, name);
		this.count = count;
	}

	/**
	 * Sets count to zero whatever value is passed.
	 */
	public final void clearCount(int value) {
		count = 0;
	}

	public final int getCount() {
		return count;
	}
}
