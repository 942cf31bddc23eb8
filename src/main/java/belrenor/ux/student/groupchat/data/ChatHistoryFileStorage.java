/*
 * Keeps chat messages as XML in the history file, which is ChatStorage.basePath followed by the
 * history file name from ChatFiles. The layout matches ChatFileStorage's, with whotalk, Title,
 * Time and Talk sections inside each Message, but no Text element carries style attributes.
 * loadMessages streams the file with a pull parser and gives every title and talk the fixed styles
 * from ChatFiles. saveMessage parses the whole file into a DOM, appends one Message and writes the
 * document back.
 */
package belrenor.ux.student.groupchat.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLDecoder;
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

final class ChatHistoryFileStorage {
	/**
	 * Used both as the parser's input encoding and as the output encoding when saving.
	 */
	private static final String ENCODING = "utf-8";
	private static final String XML_VERSION = "1.0";
	/**
	 * Element and attribute names shared by the reader and the writer. The reader matches element
	 * names ignoring case.
	 */
	private static final String TAG_CHAT = "Chat";
	private static final String TAG_MESSAGE = "Message";
	private static final String TAG_WHOTALK = "whotalk";
	private static final String TAG_TITLE = "Title";
	private static final String TAG_TIME = "Time";
	private static final String TAG_TALK = "Talk";
	private static final String TAG_TEXT = "Text";
    private static final String TAG_IMAGE = "Image";
    private static final String ATTR_INDEX = "index";
    private static final String ATTR_FACE = "face";

	/**
	 * Walks the parser events once: the list is made at START_DOCUMENT, a Message start tag begins
	 * a message, and its end tag appends it. A missing file gives null, and a checked error
	 * partway through returns what was finished. A bad number throws NumberFormatException, which
	 * is not handled here. Each Text is routed only by sectionIndex.
	 */
	public static List<ChatMessage> loadMessages() {
		List<ChatMessage> retVal = null;
		FileInputStream fileInputStream = null;

		try {
			// The file name is joined to basePath by concatenation, so basePath needs a trailing
			// separator; a base of "chat/" yields "chat/history.txt".
			fileInputStream = new FileInputStream(
					ChatStorage.basePath + ChatFiles.getHistoryFileName());
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(fileInputStream, ENCODING);

			int event = parser.getEventType();
			ChatMessage currMessageObj = null;
			// Starts at 0, so a Text met before any section tag is read as the speaker id.
			int sectionIndex = 0;

			while (XmlPullParser.END_DOCUMENT != event) {

				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					retVal = new ArrayList<ChatMessage>();
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase(TAG_MESSAGE)) {
						currMessageObj = new ChatMessage();
					} else if (name.equalsIgnoreCase(TAG_TITLE)) {
						currMessageObj.setTitle(new MessageTitle());
						sectionIndex = 1;
					} else if (name.equalsIgnoreCase(TAG_TIME)) {
						sectionIndex = 3;
					}else if (name.equalsIgnoreCase(TAG_TALK)) {
						currMessageObj.setTalk(new MessageTalk());
						sectionIndex = 2;
					} else if (name.equalsIgnoreCase(TAG_TEXT)) {
						if (sectionIndex == 1) {
							currMessageObj.getTitle().setText(parser.nextText());
							// The file holds no style, so every loaded title receives the same
							// shared title style object from ChatFiles, and every talk likewise
							// receives the talk style.
							currMessageObj.getTitle().setFont(ChatFiles.getTitleStyle());
						} else if (sectionIndex == 2) {
							currMessageObj.getTalk().text = parser.nextText();
							currMessageObj.getTalk().font = ChatFiles.getTalkStyle();
						}else if(sectionIndex == 3){
						    // The Time text must be a whole number within long range.
						    currMessageObj.setTimestamp(Long.parseLong(parser.nextText()));
						}else {
							// Section 0, set by whotalk: a whotalk Text of 7 gives id 7.
							currMessageObj.setId(Integer.parseInt(parser
									.nextText()));
						}
					} else if(name.equalsIgnoreCase(TAG_IMAGE)){
                        // Image attaches to the Talk of the current message, so a Talk must appear
                        // before it.
                        MessageImage mImg = new MessageImage();
                        int imgIndex = Integer.parseInt(parser.getAttributeValue(null, ATTR_INDEX));
                        mImg.setImageIndex(imgIndex);
                        
                        // A missing face, or any value other than "true", reads as false and makes
                        // the text a file path; true makes it an emotion id.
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
						sectionIndex = 0;
					}
					break;

				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase(TAG_MESSAGE)) {
						if (null != currMessageObj) {
							retVal.add(currMessageObj);
						}
					}
					break;
				}

				event = parser.next();

			}

		} catch (FileNotFoundException e) {
			// Checked errors are only logged, so the caller sees a null or shortened list.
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
		return retVal;
	}
	
	
    private static Element createImageElement(Document doc, MessageImage mImg) {
        Element img = doc.createElement(TAG_IMAGE);
        img.setAttribute(ATTR_INDEX, String.valueOf(mImg.getImageIndex()));
        img.setAttribute(ATTR_FACE, String.valueOf(mImg.getImageProperty().isEmotionImage()));
        
        if(mImg.getImageProperty().isEmotionImage()){
            img.appendChild(doc.createTextNode(String.valueOf(mImg.getImageProperty().getEmotionId())));
        }else{
            img.appendChild(doc.createTextNode(String.valueOf(mImg.getImageProperty().getPath())));
        }
        img.setAttribute(ATTR_INDEX, String.valueOf(mImg.getImageIndex()));
        
        return img;
    }
	
	
	private static Element createWhotalkElement(Document doc, ChatMessage msgObj) {
		Element whotalk = doc.createElement(TAG_WHOTALK);
		Element element = doc.createElement(TAG_TEXT);
		whotalk.appendChild(element);
		element.appendChild(doc.createTextNode(String.valueOf(msgObj.getId())));

		return whotalk;
	}

	/**
	 * Appends one message by parsing the whole file, adding a Message and rewriting the file.
	 * Returns false on any checked parser, I/O or transform error. The message needs a title and a
	 * talk.
	 */
	public static boolean saveMessage(ChatMessage m) {
		boolean retVal = true;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc;
			Element rootElement;

			boolean createNew = false;

			File file = new File(ChatStorage.basePath + ChatFiles.getHistoryFileName());
			if (!file.exists()) {
				// Parent directories are created first, so a save also works when the base
				// directory does not exist yet.
				file.getParentFile().mkdirs();
				file.createNewFile();
				createNew = true;
			}

			if (createNew) {
				// A newly created file is empty and cannot be parsed, so a fresh Chat root is used
				// instead.
				doc = builder.newDocument();
				rootElement = doc.createElement(TAG_CHAT);
				doc.appendChild(rootElement);
			} else {
				doc = builder.parse(new FileInputStream(file));
				rootElement = doc.getDocumentElement();
			}

			// Children follow the order whotalk, Title, Time, Talk, which the loader relies on:
			// each section tag comes before its Text, and Talk comes before any Image.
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
			// The title text is written without style attributes because the loader applies the
			// fixed title style.
			titleElement.appendChild(doc.createTextNode(m.getTitle().getText()));
			msgElement.appendChild(element);

			// time
			element = doc.createElement(TAG_TIME);
			titleElement = doc.createElement(TAG_TEXT);
			element.appendChild(titleElement);
            titleElement.appendChild(doc.createTextNode(String.valueOf(m.getTimestamp())));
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
			
			DOMSource source = new DOMSource(doc);  
	           // The target is the file's URI string with percent escapes decoded, for example
	           // "%20" back to a space, passed as a system id.
	           StreamResult result = new StreamResult(URLDecoder.decode(file.toURI().toString()));  
	           // Applying these properties gives an indented document with an XML declaration,
	           // version 1.0 and UTF-8 encoding.
	           transformer.setOutputProperties(oFmt);  
	           // Overwrites the file with the whole document: the earlier messages plus the new
	           // one.
	           transformer.transform(source, result);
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

	private static Element createTimeElement(Document doc, ChatMessage m) {
		// time
		Element element = doc.createElement(TAG_TIME);
		Element titleElement = doc.createElement(TAG_TEXT);
		element.appendChild(titleElement);
        titleElement.appendChild(doc.createTextNode(String.valueOf(m.getTimestamp())));

		return element;
	}

	private static Element createTitleElement(Document doc, ChatMessage m) {
		// title
		Element element = doc.createElement(TAG_TITLE);
		Element titleElement = doc.createElement(TAG_TEXT);
		element.appendChild(titleElement);
		titleElement.appendChild(doc.createTextNode(m.getTitle().getText()));

		return element;
	}

    /**
     * Builds the Talk element: an unstyled Text holding the talk text, then one Image element per
     * talk image, in list order.
     */
    private static Element createTalkElement(Document doc, ChatMessage m) {
        Element element = doc.createElement(TAG_TALK);
        Element textElement = doc.createElement(TAG_TEXT);

        element.appendChild(textElement);
        textElement.appendChild(doc.createTextNode(m.getTalk().text));

        if(m.getTalk().hasImages()){
            for(MessageImage mImg : m.getTalk().getImages()){
                Element img = doc.createElement(TAG_IMAGE);
                img.setAttribute(ATTR_INDEX, String.valueOf(mImg.getImageIndex()));
                img.setAttribute(ATTR_FACE, String.valueOf(mImg.getImageProperty().isEmotionImage()));
                
                // An emotion image stores its id as text and any other image stores its path,
                // matching the face flag written above.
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
