package belrenor.network;

/** Option body of a canvas packet; CanvasPacket reads and writes it by type. */
public final class CanvasOptionData {
	public int type;
	public ForePicData forePicture;
	public CanvasFileData canvasFile;
	public FeedbackData feedback;
}
