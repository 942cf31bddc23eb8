/*
 * Holds one chat line's sender, formatted time and text for display.
 */
package belrenor.ux.student.form;

final class ChatMessage {
	public String sender;
	public String time;
	public String content;
	
	ChatMessage() {
	}
}
