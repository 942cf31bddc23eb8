/*
 * Reads and writes answer sheet files by pairing AnswerSheetCodec encoders and parsers with a
 * chunk tree that RecordReader searches by tag. On save, the encoded body gets one of three
 * prefixes and goes to BlankItem.writeBytes: no prefix, a 12-byte header, or a 20-byte record
 * header. On load, a header is read from the stream, the rest of the file becomes one
 * RecordReader, and the sheet info, paper, questions and answers chunks are found by tag and
 * parsed. loadAny picks the path from the extension and header: XML goes to the DOM parser, and an
 * old two-page file is converted to a three-page file under AnswerSheetUtil.xmlGroupName and then
 * loaded again. A sheet left with id 0 after XML or three-page loading gets id 10.
 */
package belrenor.ux.student.answersheet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Deals with the questions and answers part of the answer sheet.
 */
public final class AnswerSheetFiles {

    /**
     * Compared, case included, with the text after the last dot of a path in loadAny, so "a.XML"
     * does not match.
     */
    private static String XML_EXTENSION = "xml";
    
    /**
     * Writes a file with just the questions in it.
     */
    public static boolean saveFile(AnswerSheet sheet, String fileName) {
        // The questions are encoded and written as they are, with no file header; false comes only
        // from encodeQuestions, and true follows once writeBytes has been called.
        ImageBuffer data = new ImageBuffer();
        boolean returnValue;
        if (!AnswerSheetCodec.encodeQuestions(data, sheet)) {
            returnValue = false;
        } else {
            BlankItem.writeBytes(data.buffer, data.length, fileName);
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * 读取astm文件和astp文件并解析试卷信息
     */
    public static boolean loadRecord(AnswerSheet sheet, String AstmPath, String AstpPath,
            int AstpFileSize) {
        boolean returnValue = false;
        // Load the astm file.
        ImageBuffer astmFile = new ImageBuffer();
        // Everything below runs only when readFileBytes returns nonzero for the astm path; the
        // astp result is not tested, and an empty astp buffer sends null to the parser as its
        // third record.
        if (BlankItem.readFileBytes(astmFile, AstmPath) != 0) {
            // Load the astp file.
            ImageBuffer data = new ImageBuffer();
            BlankItem.readFileBytes(data, AstpPath);
            // Load the sheet.
            int astmDataSize = astmFile.length;// 数据总大小
            // 跳过记录头部的20个字节
            byte[] newAstmData = Arrays.copyOfRange(astmFile.buffer, 20,
                    astmFile.buffer.length);
            // The first 20 bytes are the record header that saveWithHeader writes (its guid and a
            // 4-byte index); the chunk tree starts after it. Example: a 120-byte astm buffer
            // leaves 100 bytes for the reader.
            RecordReader record = new RecordReader(newAstmData, newAstmData.length);
            // RecordReader leaves id 0 when it gets fewer than 8 bytes, that is, an astm file
            // shorter than 28 bytes. It is also 0 when the first int read is 0.
            if (record.id != 0) {
                // findNth with 0 takes the first chunk of each tag; an absent tag still yields a
                // reader whose id is 0, not null.
                AnswerSheetCodec.parseSheetInfo(sheet, record.findNth(AnswerSheetCodec.sheetInfoTag, 0),
                        record.findNth(AnswerSheetCodec.paperTag, 0),
                        (data.length > 0 ? new RecordReader(data.buffer, data.length) : null));
                // true follows once the astm record header is read, whatever parseSheetInfo
                // returns.
                returnValue = true;
            }
        }
        return returnValue;
    }

    // 将试卷、考试信息和学生答案写入成绩文件
    private static boolean buildFile(AnswerSheet sheet, AnswerSheetTestInfo info,
            List<StudentAnswer> answers) {
        // The output is named by info.getTestName(), the same value readFile sets to the path it
        // loaded, so a loaded result can be written back under its own path.
        boolean b = true;
        ImageBuffer body = new ImageBuffer();

        if (AnswerSheetCodec.encodeFullSheet(body, sheet, info, answers)) {
            // Write the header and data size.
            AnswerSheetHeader header = new AnswerSheetHeader(1);
            // 计算成绩的文件版本为1，页面数为3
            header.pageCount = 3;
            // dataLength holds the header size, not the body size, and the output buffer is that
            // plus the body. Example: a 500-byte body gives a 512-byte buffer.
            header.dataLength = 12;
            ImageBuffer data = new ImageBuffer();
            data.length = header.dataLength + body.length;
            data.buffer = new byte[data.length];
            ByteBuffer bytes = ByteBuffer.wrap(data.buffer);
            // Little-endian order matches how RecordReader reads chunk ids and lengths back.
            bytes.order(ByteOrder.LITTLE_ENDIAN);

            // 写入文件头部数据
            header.write(bytes);
            // 计算成绩文件写入参数数据
            bytes.put(body.buffer);
            // 写入文件
            BlankItem.writeBytes(data.buffer, data.length, info.getTestName());
        } else {
            b = false;
        }
        return b;
    }

    // 解析计算成绩文件
    private static boolean readFile(AnswerSheet sheet, AnswerSheetTestInfo info,
            List<StudentAnswer> answers, String fileName) {
        DataInputStream in = null;
        // done starts true and is set false when the header can't be read, its version isn't 1,
        // the body has no record header, or parseSheet fails.
        boolean done = true;
        File f = null;
        try {
            f = new File(fileName);
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(f)));
            AnswerSheetHeader header = new AnswerSheetHeader(1);
            if (!BlankItem.readHeader(header, in)) {
                done = false;
            } else if (1 != header.version) {
            	// 直接写死版本为1，即只支持成绩文件的版本为1
                done = false;
            } else {
            	// 读取剩下的数据
                byte data[] = new byte[(int) (BlankItem.fileSize(f) - 12)];
                // data is sized as the file size less 12, the header size buildFile and saveAstm
                // write, so it covers everything after the header.
                in.read(data);
                ByteBuffer bytes = ByteBuffer.wrap(data);
                bytes.order(ByteOrder.LITTLE_ENDIAN);
                RecordReader record = new RecordReader(data, data.length);
                // Id 0 means the body is shorter than 8 bytes or starts with 0. Otherwise each
                // part is looked up by tag in the top-level chunk, and the header's page count
                // goes to parseSheet with them.
                if (record.id == 0) {
                    done = false;// 读取成绩文件出错
                } else if (!AnswerSheetCodec.parseSheet(sheet, info, answers,
                        record.find(AnswerSheetCodec.blankTag),
                        record.find(AnswerSheetCodec.sheetInfoTag),
                        record.find(AnswerSheetCodec.paperTag),
                        record.find(AnswerSheetCodec.questionsTag),
                        record.find(AnswerSheetCodec.answersTag),
                        header.pageCount)) {
                    done = false;// 解析成绩文件出错
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The loaded path becomes the test name, which buildFile later uses as the output file
        // name.
        if (done) {
            info.setTestName(fileName);
        }
        return done;
    }

    /**
     * Reads an answer sheet file and encodes the sheet into the given buffer.
     * 
     * @param filePath
     *            the path of the file to read.
     * @return the result of parsing the sheet, or true if the file could not be read.
     */
    public static boolean loadAndConvert(AnswerSheet sheetOut, ImageBuffer xmlOut, String filePath,
            byte[] applcationInfo, boolean convert) {
        // A null path returns false without touching sheetOut or xmlOut.
        boolean returnValue = false;
        if (null != filePath) {
            DataInputStream in = null;
            try {
                boolean done = false;
                // Load the old astm file.
                File f = new File(filePath);
                in = new DataInputStream(new BufferedInputStream(new FileInputStream(f)));
                // Read part of the header.
                AnswerSheetHeader header = new AnswerSheetHeader();
                if (!BlankItem.readHeader(header, in)) {
                    done = false;
                } else {
                    // Unlike readFile, no version is checked here; any header
                    // readBlankItem.readHeader accepts goes on to the body.
                    int version = header.version;
                    // Read the body into RAM.
                    byte data[] = new byte[(int) (BlankItem.fileSize(f) - 12)];
                    in.read(data);// 读取到data数组
                    ByteBuffer bytes = ByteBuffer.wrap(data);
                    bytes.order(ByteOrder.LITTLE_ENDIAN);
                    // 解析文件中的命令数据
                    RecordReader record = new RecordReader(data, data.length);
                    if (record.id == 0) {
                        done = false;
                    } else {

                        // The first sheet info, paper and questions chunks feed parseSheetInfo; a
                        // missing tag gives a reader with id 0.
                        RecordReader sheetInfo = record.find(AnswerSheetCodec.sheetInfoTag);
                        RecordReader paper = record.find(AnswerSheetCodec.paperTag);
                        RecordReader questions = record.find(AnswerSheetCodec.questionsTag);
                        int pageCount = header.pageCount;

                        // 解析数据并存储到sheet 结构体中
                        done = AnswerSheetCodec.parseSheetInfo(sheetOut, sheetInfo, paper, questions);
                        // Save the answer sheet.
                        AnswerSheetCodec.encodeSheet(xmlOut, applcationInfo, sheetOut);
                    }
                }
                // done is the parseSheetInfo result, but encodeSheet runs either way, so xmlOut is
                // filled from sheetOut even when parsing reported false.
                returnValue = done;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                returnValue = true;
            } catch (IOException e) {
                e.printStackTrace();
                returnValue = true;
            } finally {
                // Close the file.
                if (in != null) {
                    try {
                        in.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return returnValue;
    }

    /**
     * Opens the given file.
     */
    public static boolean openFile(AnswerSheetTestResult result, String fileName) {
        // readFile fills fresh objects, and they reach result only on success, so a failed read
        // leaves result as it was.
        AnswerSheet sheet = new AnswerSheet();
        AnswerSheetTestInfo info = new AnswerSheetTestInfo();
        ArrayList<StudentAnswer> answers = new ArrayList<StudentAnswer>();
        // 解析成绩文件
        boolean done = readFile(sheet, info, answers, fileName);
        if (!done) {
            done = false;
        } else {
            result.setAnswerSheet(sheet);
            result.setStudentAnswers(answers);
            result.setTestInfo(info);
            done = true;
        }
        return done;
    }
    
    /**
     * Writes a file with the record header and AnswerSheet in it.
     */
    public static boolean saveWithHeader(AnswerRecord record, AnswerSheet sheet, String fileName) {
        // encodeBasicSheet fills data, and the output puts a 20-byte record header in front of it,
        // the same 20 bytes loadRecord skips.
        ImageBuffer data = new ImageBuffer();
        boolean returnValue;
        if (!AnswerSheetCodec.encodeBasicSheet(data, sheet)) {
            returnValue = false;
        } else {
            ImageBuffer writeData = new ImageBuffer();
            // Example: a 100-byte body gives a 120-byte buffer. With a 16-byte guid, the guid
            // takes bytes 0 to 15, the index bytes 16 to 19, and the body starts at 20.
            writeData.length = data.length + 20;// 参数数据的长度
            writeData.buffer = new byte[writeData.length];
            ByteBuffer bytes = ByteBuffer.wrap(writeData.buffer);// 转为字节缓冲区
            bytes.order(ByteOrder.LITTLE_ENDIAN);
            // Write the record header.
            bytes.order(ByteOrder.LITTLE_ENDIAN);
            bytes.put(record.guid);
            bytes.putInt(record.index);
            // 数据写入文件
            bytes.put(data.buffer);
            BlankItem.writeBytes(writeData.buffer, writeData.length, fileName);
            returnValue = true;
        }
        return returnValue;
    }
    
    /**
     * Saves the sheet with a file header to disk using the given file name.
     */
    private static boolean saveAstm(AnswerSheet sheet, String fileName) {
        ImageBuffer data = new ImageBuffer();
        boolean returnValue = false;
        // Same layout as buildFile, but with a header built from 0 and only the sheet info
        // encoded. pageCount 3 lets loadAny read the result through its three-page branch.
        if (AnswerSheetCodec.encodeSheetInfo(data, sheet)) {
            // Write the header and data size.
            // 设置文件头部的版本信息及总页面数
            AnswerSheetHeader header = new AnswerSheetHeader(0);
            header.pageCount = 3;
            header.dataLength = 12;
            ImageBuffer newData = new ImageBuffer();
            newData.length = header.dataLength + data.length;
            newData.buffer = new byte[newData.length];
            ByteBuffer bytes = ByteBuffer.wrap(newData.buffer);
            bytes.order(ByteOrder.LITTLE_ENDIAN);
            header.write(bytes);
            bytes.put(data.buffer);
            BlankItem.writeBytes(newData.buffer, newData.length, fileName);
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * Loading file which may be either astm,astp or xml format.
     */
    private static boolean loadAny(AnswerSheet sheet, String filePath) {
        DataInputStream in = null;
        boolean returnValue = false;
        if (null != filePath) {
            try {

                // The extension is the text after the last dot, so "exam/a.xml" gives "xml". With
                // no dot, lastIndexOf gives -1 and the whole path is compared.
                String extension = filePath.isEmpty() ? "" : filePath.substring(
                        filePath.lastIndexOf(".") + 1, filePath.length());
                int nResult = extension.compareTo(XML_EXTENSION);
                // XML returns before any stream is opened, so the finally block has nothing to
                // close.
                if (0 == nResult) {
                    returnValue = loadXml(sheet, filePath);
                    return returnValue;
                }

                boolean done = false;
                File f = new File(filePath);
                in = new DataInputStream(new BufferedInputStream(new FileInputStream(f)));
                // Read part of the header
                AnswerSheetHeader header = new AnswerSheetHeader();
                if (!BlankItem.readHeader(header, in)) {
                    done = false;
                } else {
                    int version = header.version;
                    // Only version 0 is handled; any other version yields false.
                    if (version == 0) {
                        // Convert the old format to new.
                        if (header.pageCount == 2) {
                            // astp格式
                            if (loadXmlWithImages(sheet, filePath)) {
                                // A two-page file is parsed by loadXmlWithImages, saved as
                                // xmlGroupName, a slash and the base name plus ".astp", then
                                // loaded again from that path. saveAstm writes pageCount 3, so the
                                // reload takes the three-page branch instead of converting again.
                                String xmlPath = AnswerSheetUtil.xmlGroupName + "/";
                                String name = BlankItem.getBaseName(filePath);
                                String fullPath = xmlPath + name;
                                String newPath = fullPath + ".astp";
                                if (sheet.getSheetId() == 0) {
                                    sheet.setSheetId(10);
                                }
                                // 转换并保存为新格式
                                int nSaveResult;
                                // If saveAstm fails, done stays false even though sheet already
                                // holds the parsed content.
                                nSaveResult = saveAstm(sheet, newPath) ? 1 : 0;
                                if (nSaveResult != 0) {
                                    done = loadAny(sheet, newPath);
                                }
                            } else {
                                done = false;
                            }
                        } else if (header.pageCount == 3) {
                        	// Read the body into RAM.
                            byte data[] = new byte[(int) (BlankItem.fileSize(f) - 12)];
                            // Same body read as readFile: file size less 12, then one chunk tree
                            // searched by tag.
                            in.read(data);
                            ByteBuffer bytes = ByteBuffer.wrap(data);
                            bytes.order(ByteOrder.LITTLE_ENDIAN);
                            // 解析文件中的命令数据
                            RecordReader record = new RecordReader(data, data.length);
                            if (record.id == 0) {
                                done = false;
                            } else {

                                RecordReader sheetInfo = record.find(AnswerSheetCodec.sheetInfoTag);
                                RecordReader paper = record.find(AnswerSheetCodec.paperTag);
                                RecordReader questions = record.find(AnswerSheetCodec.questionsTag);
                                int pageCount = header.pageCount;
                                // done comes from parseSheetInfo, and the id default of 10 is
                                // applied whether or not parsing succeeded.
                                done = AnswerSheetCodec.parseSheetInfo(sheet, sheetInfo, paper, questions);
                                if (sheet.getSheetId() == 0) {
                                    sheet.setSheetId(10);
                                }
							} 
                        } else {
                            // 其他页面数直接视为成功
                            done = true;
                        }
                    } else {
                        done = false;
                    }
                }
                returnValue = done;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                returnValue = false;
            } catch (IOException e) {
                e.printStackTrace();
                returnValue = false;
            } finally {
                // Close the file.
                if (in != null) {
                    try {
                        in.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return returnValue;
    }

    /**
     * Parses a plain XML sheet. The base name becomes the sheet name before parsing, so it is set
     * even when parsing fails. skipDeclaration runs on the stream before the DOM parser sees it,
     * and the root element goes to sheet.parseSheet. Every exception, runtime ones included, is
     * printed and gives false.
     */
    private static boolean loadXml(AnswerSheet sheet, String xmlFile) {
        boolean returnValue = true;
        String name = BlankItem.getBaseName(xmlFile);
        sheet.setSheetName(name);
        File f = new File(xmlFile);
        DataInputStream in = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setIgnoringComments(true);
            factory.setIgnoringElementContentWhitespace(false);
            DocumentBuilder builder = factory.newDocumentBuilder();

            in = new DataInputStream(new BufferedInputStream(new FileInputStream(f)));
            AnswerSheetUtil.skipDeclaration(in);
            Document document = builder.parse(in);
            Element root = document.getDocumentElement();
            sheet.parseSheet(root);
            if (sheet.getSheetId() == 0) {
                sheet.setSheetId(10);
            }
            return returnValue;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    private static boolean loadXmlWithImages(AnswerSheet sheet, String xmlFile) {
        DataInputStream inputStream = null;
        try {
            sheet.setSheetName(BlankItem.getBaseName(xmlFile));
            File file = new File(xmlFile);
            inputStream = new DataInputStream(new BufferedInputStream(
                    new FileInputStream(file)));

            // 读取文件开头的数据，得到试卷编号
            sheet.setSheetId(AnswerSheetUtil.readPtsaHeader(0, inputStream));
            AnswerSheetUtil.skipDeclaration(inputStream);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

            factory.setIgnoringComments(true);
            factory.setIgnoringElementContentWhitespace(false);

            // create xmldocument builder to parse xml
            DocumentBuilder builder = factory.newDocumentBuilder();

            // parse the document and get the root node
            Document document = builder.parse(inputStream);
            Element root = document.getDocumentElement();

            sheet.parseSheet(root);

            // Every option name is decoded as an image file path and the heights are summed; names
            // that fail to decode add nothing. The sum is only tested for being positive.
            int imgTotalHeight = 0;
            for (String iter : sheet.getOptionNames()) {
                Bitmap mapTmp = BitmapFactory.decodeFile(iter);
                if (mapTmp != null) {
                    imgTotalHeight += mapTmp.getHeight();
                }
            }
            // 有图片时按默认间距排列各问题的位置
            if (imgTotalHeight > 0) {
                // When at least one image decodes, every question is placed at x 50 with y
                // stepping by 50 in list order: three questions get (50,50), (50,100) and
                // (50,150). row feeds x and col feeds y.
                int col = 50;
                int row = 50;
                for (Question iter : sheet.getQuestions()) {
                    PointF pointItem = new PointF(0, 0);
                    pointItem.x = row;
                    pointItem.y = col;
                    iter.setPosition(pointItem);
                    col += 50;
                }
            }
            // true is returned whether or not any image decoded; only parser, IO and answer sheet
            // exceptions give false.
            return true;

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (AnswerSheetFormatException e) {
            e.printStackTrace();
        } catch (AnswerSheetException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

}
