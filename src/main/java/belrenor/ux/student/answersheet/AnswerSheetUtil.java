/*
 * Static helpers and shared settings for reading and writing answer sheets. readPtsaHeader and
 * skipDeclaration both peek at a marked DataInputStream and rewind it when the leading bytes do
 * not match, so both need a stream with mark support. choiceLabels must be filled by
 * loadChoiceLabels before any view labels its choice buttons from it. The XML writer and element
 * finder work on org.w3c.dom trees, and assertCondition reports failed checks by logging rather
 * than throwing.
 */
package belrenor.ux.student.answersheet;

import android.content.Context;
import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import belrenor.classroom.client.R;

public final class AnswerSheetUtil {
	/**
	 * Button captions indexed by choice position, read from a string-array resource; they stay
	 * null until loadChoiceLabels runs.
	 */
	public static String choiceLabels[];
	private static int sequence;
	private static int sectionIndex;
	private static int modeZero;
	private static int modeOne = 1;
	private static int modeTwo = 2;
	private static int optionZero;
	private static int unsetInt = Integer.MAX_VALUE;
	private static int sectionTypeZero = 0;
	private static int sectionTypeOne = 1;
	private static int sectionTypeTwo = 2;
	private static int sectionTypeThree = 3;
	private static int sectionTypeFour = 4;
	private static int sectionTypeFive = 5;
	private static int optionOne = 1;
	private static int optionTwo = 2;
	private static int flagOne = 1;
	private static float unsetFloat = -1F;
	private static int archiveVersionOne = 2;
	private static int archiveVersionTwo = 3;
	/**
	 * Default size of 800 by 600 holds until setSize replaces both values; getWidth and getHeight
	 * return the current pair.
	 */
	private static int defaultWidth = 800;
	private static int defaultHeight = 600;

	private static String answerSheetExtension = "astp";
	private static String testRootName = "AnswerSheetTest";
	private static String rootTag = "AnswerSheet";
	private static String versionKey = "answerSheetVserion";
	private static String sheetNameKey = "answerSheetName";
	private static String classModelKey = "clasModel";
	private static String questionCountKey = "questionCount";
	private static String questionTag = "Question";
	private static String testAnswersTag = "TestAnswers";
	private static String questionNumberAttr = "questionNumber";
	private static String studentAnswerTag = "StudentAnswer";
	private static String styleAttr = "style";
	private static String choiceCountKey = "ChoiceCount";
	private static String blankCountKey = "BlankCount";
	private static String testVersionKey = "answerSheetTestVersion";
	private static String studentCountKey = "studentCount";
	private static String testTimeKey = "testTime";
	private static String costTimeKey = "costTime";
	private static String nameAttr = "name";
	private static String questionNumberTag = "questionNumber";
	private static String answerTag = "Answer";
	private static String styleTag = "style";
	private static String imageExtension = "png";
	private static String formatVersion = "2.0";
	private static String versionString = "2.0";
	private static String wildcard = "*";
	private static String reservedName;
	public static String xmlRootName;
	public static String xmlItemName;
	public static String xmlSubName;
	public static String xmlValueName;
	public static String xmlOptionName;
	public static String xmlGroupName;
	public static String xmlExtraName;

	public static int getWidth() {
		return defaultWidth;
	}

	public static void setSize(int width, int height) {
		defaultWidth = width;
		defaultHeight = height;
	}

	public static int getHeight() {
		return defaultHeight;
	}

	/**
	 * Reads 16 header bytes. If the first four do not match the signature for headerType (0
	 * selects one signature, any other value the other), the stream is rewound and nothing is
	 * consumed and 0 is returned. Otherwise the next little-endian ints must be 2, then non-zero (the
	 * sheet id, returned), then a positive size, and that many bytes after the header are skipped.
	 */
	static int readPtsaHeader(int headerType, DataInputStream input) throws IOException, AnswerSheetException {
		// assertCondition only logs, so a stream without mark support is not rejected at this
		// point.
		assertCondition(input.markSupported());

		// Marking 16 bytes ahead lets reset() undo the header read when the signature does not
		// match.
		input.mark(16);
		byte buffer[] = new byte[16];
		input.read(buffer);
		ByteBuffer headerBuffer = ByteBuffer.wrap(buffer);
		headerBuffer.order(ByteOrder.LITTLE_ENDIAN);

		// The || chain stops at the first mismatching byte and leaves later header bytes unread in
		// the buffer; reset() restores the stream either way.
		if (headerType == 0) {
			if (headerBuffer.get() != 80 || headerBuffer.get() != 84 || headerBuffer.get() != 83
					|| headerBuffer.get() != 65) {
				input.reset();
				return 0;
			}
		} else if (headerBuffer.get() != 82 || headerBuffer.get() != 84 || headerBuffer.get() != 83
				|| headerBuffer.get() != 65) {
			input.reset();
			return 0;
		}

		// Example: bytes 02 00 00 00 after the signature read as 2 in little-endian order, while
		// 00 00 00 02 would read as 33554432 and be rejected.
		if (2 != headerBuffer.getInt()) {
			throw new AnswerSheetException();
		}
		int id = headerBuffer.getInt();
		if (id == 0) {
			throw new AnswerSheetException();
		}

		int varSize = headerBuffer.getInt();
		if (varSize <= 0) {
			throw new AnswerSheetException();
		}
		// The variable part is skipped without parsing, so the stream ends up after the header
		// plus varSize bytes.
		input.skipBytes(varSize);
		return id;
	}

	/**
	 * Must run before ChoiceAnswerView binds a question, because the view reads choiceLabels by
	 * index.
	 */
	public static void loadChoiceLabels(Context context) {
		choiceLabels = context.getResources().getStringArray(R.array.switch_choice_abc);
	}

	/**
	 * The first byte is read without checking and only the second decides. On a match the stream
	 * is never rewound; on a mismatch reset() returns it to the start. Reaching the end of the
	 * stream inside the block ends in an EOFException from readByte.
	 */
	public static void skipDeclaration(DataInputStream input) throws IOException {
		assertCondition(input.markSupported());
		input.mark(512);
		input.readByte();
		if (input.readByte() == 33) {
			// skip up to the closing '>' and an optional following CR LF
			byte b = input.readByte();
			while (b != 62) {
				b = input.readByte();
			}
			if (input.readByte() == 13) {
				input.readByte();
			}
		} else {
			input.reset();
		}
	}

	/**
	 * Never throws: a false condition only writes two log lines around a printed stack trace, so
	 * the caller always continues.
	 */
	public static void assertCondition(boolean condition) {
		if (!condition) {
			Log.w("<<ZQW>>", "ZQW Assert begin");
			(new Throwable()).printStackTrace();
			Log.w("<<ZQW>>", "ZQW Assert end");
		}
	}

	/**
	 * Serialises the whole DOM tree to output as XML 1.0 in utf-8 through an identity Transformer.
	 * If the transformer cannot be built or the transform fails, it prints the stack trace and
	 * returns false. The stream is left open.
	 */
	private static boolean writeDocument(Document document, OutputStream output) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty("version", "1.0");
			transformer.setOutputProperty("encoding", "utf-8");

			DOMSource source = new DOMSource(document);
			StreamResult result = new StreamResult(output);

			transformer.transform(source, result);

			return true;
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns the first element node at or after startNode among its siblings, or null if there is
	 * none. A text node is skipped quietly. Any other node, such as a comment, only triggers a
	 * logged assertion and is skipped.
	 */
	static Element findElement(Node startNode) {
		// Walks following siblings only and never descends into children.
		for (Node node = startNode; node != null; node = node.getNextSibling()) {
			if (Node.ELEMENT_NODE == node.getNodeType()) {
				return (Element) node;
			}
			assertCondition(Node.TEXT_NODE == node.getNodeType());
		}
		return null;
	}
}
