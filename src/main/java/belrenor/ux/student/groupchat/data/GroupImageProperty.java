/*
 * Describes an image in chat as either an emotion, identified by emotionId, or a normal picture at
 * a file path; the emotion flag decides which of the two toString reports.
 */
package belrenor.ux.student.groupchat.data;

public final class GroupImageProperty {
	private String path = null;
	private boolean isEmotion = false;
	/**
	 * Stays -1 until setEmotionId is called.
	 */
	private int emotionId = -1;

	public final String getPath() {
		return path;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public void setEmotion(boolean isEmotion) {
		this.isEmotion = isEmotion;
	}

	public void setEmotionId(int emotionId) {
		this.emotionId = emotionId;
	}

	public boolean isEmotionImage() {
		return isEmotion;
	}

	public int getEmotionId() {
		return emotionId;
	}

	public String toString() {
		String result = null;
		if (isEmotion) {
			result = "<class GroupImagePropety>Image is emotion image, id is " + emotionId;
		} else {
			result = "<class GroupImagePropety>Image is normal picture, file path is " + path;
		}
		return result;
	}
}
