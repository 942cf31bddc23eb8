/*
 * Plain holder pairing a byte array with a length count; both fields are public and mutable.
 */
package belrenor.ux.student.answersheet;

public class ImageBuffer {
	public byte[] buffer = null;
	public int length = 0;
	
	public ImageBuffer() {
		
	}
	
	private ImageBuffer(final byte[] data, final int length) {
		this.buffer = data;
		this.length = length;
	}
}
