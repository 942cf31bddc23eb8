/*
 * Keeps chat messages as XML in the single file at ChatStorage.basePath: a Chat root with one
 * Message per entry, each holding whotalk, Title, Time and Talk sections that wrap a Text element.
 * loadMessages walks the file once with a pull parser and fills a ChatMessage from those sections,
 * including the font attributes on title and talk Text and any Image children of Talk. saveMessage
 * parses the whole file into a DOM, or starts a new Chat root when the file is missing, appends
 * one Message and rewrites the file. ChatStorage.basePath must be set before either call.
 */
package belrenor.ux.student.groupchat.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

final class ChatFileStorage {
	private static final String ENCODING = "utf-8";
	private static final String XML_VERSION = "1.0";
	/**
	 * Element names shared by the reader and the writer. The reader matches them ignoring case, so
	 * changing one changes the file format and older files stop matching.
	 */
	private static final String TAG_CHAT = "Chat";
	private static final String TAG_MESSAGE = "Message";
	private static final String TAG_TITLE = "Title";
	private static final String TAG_TIME = "Time";
	private static final String TAG_WHOTALK = "whotalk";
	private static final String TAG_TALK = "Talk";
	private static final String TAG_TEXT = "Text";

	/**
	 * Style attributes written on title and talk Text elements. Existing files only load while
	 * these strings stay exactly as spelled.
	 */
	private static final String ATTR_SIZE = "size";
	private static final String ATTR_RED = "red";
	private static final String ATTR_GREEN = "green";
	private static final String ATTR_BLUE = "blue";
	private static final String ATTR_BOLD = "bold";
	private static final String ATTR_ITALIC = "instatic";
	private static final String ATTR_STRIKE = "strike";
	private static final String ATTR_UNDERLINE = "underline";

	/**
	 * An Image element carries an index and a face flag. Its text is an emotion id when face is
	 * true and a file path otherwise.
	 */
	private static final String TAG_IMAGE = "Image";
	private static final String ATTR_INDEX = "index";
	private static final String ATTR_FACE = "face";

	/**
	 * Builds the list from parser events: START_DOCUMENT creates the list, START_TAG fills the
	 * current message, and the Message end tag appends it. A missing file gives null, and a
	 * checked error partway through returns the messages finished so far. Title, Talk, Text and
	 * Image must sit inside a Message. A number that does not parse throws NumberFormatException,
	 * which is not caught here.
	 */
	public static List<ChatMessage> loadMessages() {
		List<ChatMessage> retValue = null;
		FileInputStream fileInputStream = null;

		try {
			// The base path itself names the file, whereas the history store appends a file name
			// to it.
			fileInputStream = new FileInputStream(
					ChatStorage.basePath);
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(fileInputStream, ENCODING);

			// Right after setInput the event is START_DOCUMENT, so the list is created on the
			// first pass.
			int event = parser.getEventType();
			ChatMessage currMessageObj = null;
			// Selects where the next Text goes: 1 is Title, 2 is Talk, 3 is Time, 0 is
			// whotalk (the speaker id). Only section tags change it, so it carries over between elements.
			int sectionIndex = 0;

			while (XmlPullParser.END_DOCUMENT != event) {

				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					retValue = new ArrayList<ChatMessage>();
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase(TAG_MESSAGE)) {
						currMessageObj = new ChatMessage();
					} else if (name.equalsIgnoreCase(TAG_TITLE)) {
						// The title object is attached first so that the later Text branch can
						// fill it through getTitle().
						currMessageObj.setTitle(new MessageTitle());
						sectionIndex = 1;
					} else if (name.equalsIgnoreCase(TAG_TIME)) {
						sectionIndex = 3;
					} else if (name.equalsIgnoreCase(TAG_TALK)) {
						currMessageObj.setTalk(new MessageTalk());
						sectionIndex = 2;
					} else if (name.equalsIgnoreCase(TAG_TEXT) && sectionIndex == 0) {
						// nextText returns the element text and leaves the parser on the Text end
						// tag, so that end tag never reaches the switch. For example, a whotalk
						// Text of 42 sets id 42.
						currMessageObj.setId(Integer.parseInt(parser.nextText()));
					} else if (name.equalsIgnoreCase(TAG_TEXT) && sectionIndex == 3) {
						// The Time text must be a whole number within long range.
						currMessageObj.setTimestamp(Long.parseLong(parser.nextText()));
					} else if (name.equalsIgnoreCase(TAG_TEXT)) {
						// Style attributes are read before the section is checked, so every Title
						// and Talk Text element must carry numeric size, red, green and blue.
						TextStyle style = new TextStyle();

						// 取得字体样式
						style.setSize(Integer.parseInt(parser.getAttributeValue(
								null, ATTR_SIZE)));
						// The three channels become a color with alpha 255. applyTextStyle writes
						// back only red, green and blue, so a reloaded color is always opaque.
						style.setColor(ChatColors
								.argb(255, Integer.parseInt(parser.getAttributeValue(
										null, ATTR_RED)),
										Integer.parseInt(parser.getAttributeValue(
												null, ATTR_GREEN)),
										Integer.parseInt(parser.getAttributeValue(
												null, ATTR_BLUE))));
						// Boolean.parseBoolean gives false for a missing attribute or for any
						// value other than "true" in any case, so an absent flag means off.
						style.setBold(Boolean.parseBoolean(parser.getAttributeValue(
								null, ATTR_BOLD)));
						style.setItalic(Boolean.parseBoolean(parser.getAttributeValue(
								null, ATTR_ITALIC)));
						style.setStrike(Boolean.parseBoolean(parser.getAttributeValue(
								null, ATTR_STRIKE)));
						style.setUnderline(Boolean.parseBoolean(parser
								.getAttributeValue(null, ATTR_UNDERLINE)));

						if (sectionIndex == 1) {
							currMessageObj.getTitle().setText(parser.nextText());
							currMessageObj.getTitle().setFont(style);
						} else if (sectionIndex == 2) {
							currMessageObj.getTalk().text = parser.nextText();
							currMessageObj.getTalk().font = style;
						} else {
							currMessageObj.setId(Integer.parseInt(parser
									.nextText()));
						}
					} else if(name.equalsIgnoreCase(TAG_IMAGE)){
						// Image adds to the Talk created by the latest Talk tag of this message,
						// so a Talk must come first.
						MessageImage mImg = new MessageImage();
						int imgIndex = Integer.parseInt(parser.getAttributeValue(null, ATTR_INDEX));
						mImg.setImageIndex(imgIndex);
						
						// The face flag decides how the element text is read: true means an
						// integer emotion id, anything else a file path.
						boolean b1 =Boolean.parseBoolean(parser.getAttributeValue(null, ATTR_FACE));
						GroupImageProperty imgProp = new GroupImageProperty();
						imgProp.setEmotion(b1);
						if(b1){
							imgProp.setEmotionId(Integer.parseInt(parser.nextText()));
						}else{
							imgProp.setPath(parser.nextText());
						}
						
						mImg.setImageProperty(imgProp);
						
						currMessageObj.getTalk().addImage(mImg);
					} 
					else if (name.equalsIgnoreCase(TAG_WHOTALK)) {
						// whotalk switches back to section 0, so its Text is read as the speaker
						// id.
						sectionIndex = 0;
					}
					break;

				case XmlPullParser.END_TAG:
					// Only the Message end tag commits a message. The null check skips such an end
					// tag when it comes before any Message start.
					if (parser.getName().equalsIgnoreCase(TAG_MESSAGE)) {
						if (null != currMessageObj) {
							retValue.add(currMessageObj);
						}
					}
					break;
				}

				event = parser.next();

			}
		} catch (FileNotFoundException e) {
			// Checked errors are only logged, so the caller learns of them only through a null or
			// shortened list.
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return retValue;
	}

	private static Element createImageElement(Document doc, MessageImage mImg) {
		Element img = doc.createElement(TAG_IMAGE);
		img.setAttribute(ATTR_INDEX, String.valueOf(mImg.getImageIndex()));
		img.setAttribute(ATTR_FACE, String.valueOf(mImg.getImageProperty()
				.isEmotionImage()));

		if (mImg.getImageProperty().isEmotionImage()) {
			img.appendChild(doc.createTextNode(String.valueOf(mImg
					.getImageProperty().getEmotionId())));
		} else {
			img.appendChild(doc.createTextNode(String.valueOf(mImg
					.getImageProperty().getPath())));
		}
		img.setAttribute(ATTR_INDEX, String.valueOf(mImg.getImageIndex()));

		return img;
	}

	private static Element createWhotalkElement(Document doc,
			ChatMessage msgObj) {
		Element whotalk = doc.createElement(TAG_WHOTALK);
		Element element = doc.createElement(TAG_TEXT);
		whotalk.appendChild(element);
		element.appendChild(doc.createTextNode(String.valueOf(msgObj.getId())));

		return whotalk;
	}

	/**
	 * Writes a style as the attributes the loader reads back. The color is split into channels, so
	 * channels 255, 0 and 128 give red="255", green="0" and blue="128".
	 */
	private static void applyTextStyle(Element e, TextStyle style) {
		e.setAttribute(ATTR_SIZE, String.valueOf(style.getSize()));
		e.setAttribute(ATTR_RED, String.valueOf(ChatColors.red(style.getColor())));
		e.setAttribute(ATTR_GREEN, String.valueOf(ChatColors.green(style.getColor())));
		e.setAttribute(ATTR_BLUE, String.valueOf(ChatColors.blue(style.getColor())));
		e.setAttribute(ATTR_BOLD, String.valueOf(style.isBold()));
		e.setAttribute(ATTR_ITALIC, String.valueOf(style.isItalic()));
		e.setAttribute(ATTR_STRIKE, String.valueOf(style.isStrike()));
		e.setAttribute(ATTR_UNDERLINE, String.valueOf(style.isUnderline()));
	}

	/**
	 * Appends one message by reading the whole file, adding a Message element and rewriting the
	 * file, so each save costs time in proportion to the stored history. Returns false on any
	 * checked parser, I/O or transform error. The message needs a title and a talk, each with a
	 * font.
	 */
	public static boolean saveMessage(ChatMessage m) {
		boolean retVal = true;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc;
			Element rootElement;

			boolean createNew = false;

			File file = new File(ChatStorage.basePath);
			// A missing file gets a fresh Chat root instead of being parsed, because an empty file
			// is not a valid XML document.
			if (!file.exists()) {
				// Only the file is created, so its directory must already exist; otherwise an
				// IOException makes the save return false.
				file.createNewFile();
				createNew = true;
			}

			if (createNew) {
				doc = builder.newDocument();
				rootElement = doc.createElement(TAG_CHAT);
				doc.appendChild(rootElement);
			} else {
				FileInputStream in = new FileInputStream(file);
				try {
					doc = builder.parse(in);
				} finally {
					in.close();
				}
				rootElement = doc.getDocumentElement();
			}

			
			// Children are written in the order whotalk, Title, Time, Talk. The loader needs each
			// section tag before its Text, and Talk before any Image.
			Element msgElement = doc.createElement(TAG_MESSAGE);
			rootElement.appendChild(msgElement);

			// speaker id
			Element whotalk = doc.createElement(TAG_WHOTALK);
			Element element = doc.createElement(TAG_TEXT);
			whotalk.appendChild(element);
			element.appendChild(doc.createTextNode(String.valueOf(m.getId())));
			msgElement.appendChild(whotalk);

			// title
			element = doc.createElement(TAG_TITLE);
			Element titleElement = doc.createElement(TAG_TEXT);
			element.appendChild(titleElement);
			// The title Text gets every style attribute because the loader parses size and color
			// as numbers.
			applyTextStyle(titleElement, m.getTitle().getFont());
			titleElement.appendChild(doc.createTextNode(m.getTitle().getText()));
			msgElement.appendChild(element);

			// time
			element = doc.createElement(TAG_TIME);
			titleElement = doc.createElement(TAG_TEXT);
			element.appendChild(titleElement);
			titleElement.appendChild(doc.createTextNode(String.valueOf(m
					.getTimestamp())));
			msgElement.appendChild(element);

			// talk
			msgElement.appendChild(createTalkElement(doc, m));

			TransformerFactory transFactory = TransformerFactory.newInstance();
			Transformer transformer = transFactory.newTransformer();

			Properties oFmt = new Properties();
			oFmt.setProperty(OutputKeys.INDENT, "yes");
			oFmt.setProperty(OutputKeys.METHOD, "xml");
			oFmt.setProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
			oFmt.setProperty(OutputKeys.VERSION, XML_VERSION);
			oFmt.setProperty(OutputKeys.ENCODING, ENCODING);

			transformer.transform(new DOMSource(doc), new StreamResult(file));

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			retVal = false;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			retVal = false;
		} catch (SAXException e) {
			e.printStackTrace();
			retVal = false;
		} catch (IOException e) {
			e.printStackTrace();
			retVal = false;
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
			retVal = false;
		} catch (TransformerException e) {
			e.printStackTrace();
			retVal = false;
		}
		return retVal;
	}

	private static Element createTitleElement(Document doc, ChatMessage m) {
		// title
		Element element;
		Element titleElement;

		element = doc.createElement(TAG_TITLE);
		titleElement = doc.createElement(TAG_TEXT);
		element.appendChild(titleElement);
		applyTextStyle(titleElement, m.getTitle().getFont());
		titleElement.appendChild(doc.createTextNode(m.getTitle().getText()));

		return element;
	}

	private static Element createTimeElement(Document doc, ChatMessage m) {
		// time
		Element element;
		Element textElement;

		element = doc.createElement(TAG_TIME);
		textElement = doc.createElement(TAG_TEXT);
		element.appendChild(textElement);
		textElement.appendChild(doc.createTextNode(String.valueOf(m.getTimestamp())));

		return element;
	}

	/**
	 * Builds the Talk element: one styled Text holding the talk text, then one Image element per
	 * talk image, in list order.
	 */
	private static Element createTalkElement(Document doc, ChatMessage m) {
		Element element = doc.createElement(TAG_TALK);
		Element textElement = doc.createElement(TAG_TEXT);

		element.appendChild(textElement);
		applyTextStyle(textElement, m.getTalk().font);
		textElement.appendChild(doc.createTextNode(m.getTalk().text));

		if(m.getTalk().hasImages()){
			for(MessageImage mImg : m.getTalk().getImages()){
				Element img = doc.createElement(TAG_IMAGE);
				img.setAttribute(ATTR_INDEX, String.valueOf(mImg.getImageIndex()));
				img.setAttribute(ATTR_FACE, String.valueOf(mImg.getImageProperty().isEmotionImage()));
				
				if(mImg.getImageProperty().isEmotionImage()){
					img.appendChild(doc.createTextNode(String.valueOf(mImg.getImageProperty().getEmotionId())));
				}else{
					img.appendChild(doc.createTextNode(String.valueOf(mImg.getImageProperty().getPath())));
				}
				img.setAttribute(ATTR_INDEX, String.valueOf(mImg.getImageIndex()));
				
				element.appendChild(img);
			}
		}
		return element;
	}
}
