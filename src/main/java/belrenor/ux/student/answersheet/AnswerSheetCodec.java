/*
 * Converts answer sheets, test info and student answers to and from nested tagged records.
 * Encoders merge child writers into PacketMerger objects keyed by the tag fields below, then copy
 * the built length and buffer into the caller's ImageBuffer. Decoders walk RecordReader trees with
 * find and findNth, where a reader with id 0 ends a list, and rebuild Question and AnswerItem
 * objects from it. encodeAnswerValue and createAnswer share one value layout per answer type, and
 * student answers can only be parsed after the sheet's questions, because each question number is
 * mapped to its style. Option images travel as file contents and are written back to random png
 * files on decode.
 */
package belrenor.ux.student.answersheet;

import android.graphics.PointF;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import belrenor.util.NetAddressUtil;

public final class AnswerSheetCodec {
    private static int reservedTag;
    private static int spareTag;
    // Record tags of the answer sheet packets
    public static int rootTag = 0;
    /**
     * Each tag names one record kind, and writers and readers must use the same tag for the same
     * field; for example pageWidthTag carries the sheet index and pageHeightTag the sheet id, as
     * writeSheetInfo and parseSheetInfo show.
     */
    private static int headerTag = 1;
    public static int sheetInfoTag = 2;
    private static int titleTag = 3;
    private static int papersCountTag = 4;
    private static int questionsCountTag = 5;
    private static int pageWidthTag = 6;
    private static int pageHeightTag = 7;
    public static int paperTag = 8;
    private static int paperListTag = 9;
    private static int paperItemTag = 10;
    private static int questionListTag = 11;
    private static int questionItemTag = 12;
    private static int questionIdTag = 13;
    private static int answerTypeTag = 14;
    private static int scoreTag = 15;
    private static int pointTag = 16;
    private static int pointXTag = 17;
    private static int pointYTag = 18;
    private static int choiceCountTag = 19;
    private static int choiceTextTag = 20;
    private static int questionNameTag = 21;
    private static int questionTextTag = 22;
    public static int questionsTag = 23;
    private static int questionDataTag = 24;
    private static int answerDataTag = 25;
    private static int rootImageTag = 26;
    private static int imageBytesTag = 27;
    private static int blankRootTag = 28;
    public static int blankTag = 29;
    private static int blankTitleTag = 30;
    private static int blankCountTag = 31;
    private static int blankNoteTag = 32;
    private static int blankAnswersTag = 33;
    private static int blankItemTag = 34;
    private static int itemNameTag = 35;
    private static int itemValueTag = 37;
    private static int itemBytesTag = 39;
    public static int answersTag = 40;
    private static int answerItemTag = 41;
    private static int scoreValueTag = 42;

    /**
     * Builds an empty answer for a question style, then fills it from the answerData record.
     * Styles other than 0, 1, 2, 3 and 5 give null, and a record with id 0 leaves the answer in
     * its reset state.
     */
    private static AnswerItem createAnswer(int answerType, RecordReader record) {
        AnswerItem pAnswer = null;
        switch (answerType) {
            case 0:
                pAnswer = new ChoiceAnswer();
                break;
            case 1:
                pAnswer = new TrueFalseAnswer();
                break;
            case 2:
                pAnswer = new CompleteAnswer();
                break;
            case 3:
                pAnswer = new EssayAnswer();
                break;
            case 5:
                pAnswer = new HandWrittenAnswer();
                break;
        }
        if (pAnswer == null) {
            return null;
        }
        // reset() puts the answer into its no-value state first, so a missing record still yields
        // an empty answer rather than null.
        pAnswer.reset();
        // Id 0 means the answer data record was absent, as when encodeAnswer or writeQuestions
        // left out an answer that was not valid.
        if (record.id == 0 || Integer.MAX_VALUE == pAnswer.getType()) {
            return pAnswer;
        }
        List<Integer> choicesList;
        // The layout is chosen by getType(), not by style, and must match the switch in
        // encodeAnswerValue. TrueFalseAnswer reports 1, so it travels as a single int.
        switch (pAnswer.getType()) {
            case 0:
                choicesList = new ArrayList<>();
                // A fresh little-endian wrapper of the backing array is read from its start,
                // matching the little-endian ints written by encodeAnswerValue.
                ByteBuffer buffer = ByteBuffer.wrap(record.buffer.array());
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                // Reads whole ints only: a 12-byte record holds 3 choices, and a 13-byte one still
                // gives 13 / 4 = 3. Bounding by remaining() keeps getInt inside the wrapped array.
                int i = Math.max(0, Math.min(record.length, buffer.remaining())) / 4;
                for (int i2 = 0; i2 < i; i2++) {
                    choicesList.add(Integer.valueOf(buffer.getInt()));
                }
                pAnswer.asChoice().setSelectedChoices(choicesList);
                return pAnswer;
            case 1:
                // Reads the single int written by the type 1 branch of encodeAnswerValue.
                pAnswer.asTrueFalse().setAnswer(record.buffer.getInt());
                return pAnswer;
            case 2:
                // Types 2 and 3 carry text produced on encode by
                // NetAddressUtil.stringToUnicodeBytes.
                pAnswer.asCompletion().setAnswerText(record.readString());
                return pAnswer;
            case 3:
                pAnswer.asEssay().setAnswerText(record.readString());
                return pAnswer;
            case 5:
                ImageBuffer imageBuffer = new ImageBuffer();
                imageBuffer.buffer = record.buffer.array();
                // Clamps the payload length to between 0 and the array length, so writeBytes is
                // never asked for more bytes than the array holds.
                imageBuffer.length = Math.max(0, Math.min(record.length, imageBuffer.buffer.length));
                String pictureName = AnswerSheetUtil.xmlSubName + "/";
                String str = pictureName + BlankItem.randomFileName("png");
                // The image is saved as a randomly named png under AnswerSheetUtil.xmlSubName; the
                // answer keeps that path only if the write succeeds, otherwise it stays empty.
                if (BlankItem.writeBytes(imageBuffer.buffer, imageBuffer.length, str)) {
                    pAnswer.asImage().setText(str);
                }
                return pAnswer;
            default:
                return pAnswer;
        }
    }

    /**
     * Builds a rootImageTag record holding the raw image bytes, the sheet info record and the
     * paper record with option images and question layout. decodeSheet reads this layout back.
     */
    public static void encodeSheet(ImageBuffer data, byte[] images, AnswerSheet sheet) {
        PacketMerger sheetInfoMerger = new PacketMerger(sheetInfoTag);
        writeSheetInfo(sheetInfoMerger, sheet);
        PacketMerger answerMerger = new PacketMerger(paperTag);
        writeAnswerList(answerMerger, sheet);
        PacketMerger rootPacketMerger = new PacketMerger(rootImageTag);
        rootPacketMerger.mergeFrom(new Bytes16ChunkWriter(imageBytesTag).appendBytes16(images)).mergeFrom(sheetInfoMerger).mergeFrom(answerMerger);
        data.length = rootPacketMerger.build().length;
        data.buffer = rootPacketMerger.build().buffer;
    }

    /**
     * Rebuilds the same rootImageTag layout as encodeSheet, but from already-encoded sheet info
     * and paper records instead of an AnswerSheet. Each reader's bytes are copied into a new
     * buffer and rewrapped under the matching tag.
     */
    private static void encodeImageSheet(ImageBuffer data, byte[] images, RecordReader sheetInfoReader, RecordReader answerListReader) {
        ImageBuffer sheetInfoPacketBuffer = new ImageBuffer();
        sheetInfoPacketBuffer.length = sheetInfoReader.length;
        sheetInfoPacketBuffer.buffer = new byte[sheetInfoPacketBuffer.length];
        ByteBuffer sheetInfoBuffer = ByteBuffer.wrap(sheetInfoPacketBuffer.buffer);
        sheetInfoBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // Copies length bytes starting 8 bytes into the reader's backing array; that array must
        // hold at least length + 8 bytes, or put throws IndexOutOfBoundsException.
        sheetInfoBuffer.put(sheetInfoReader.buffer.array(), 8, sheetInfoReader.length);
        ImageBuffer answerListPacketBuffer = new ImageBuffer();
        answerListPacketBuffer.length = answerListReader.length;
        answerListPacketBuffer.buffer = new byte[answerListPacketBuffer.length];
        ByteBuffer answerListBuffer = ByteBuffer.wrap(answerListPacketBuffer.buffer);
        answerListBuffer.order(ByteOrder.LITTLE_ENDIAN);
        answerListBuffer.put(answerListReader.buffer.array(), 8, answerListReader.length);
        PacketMerger rootMerger = new PacketMerger(rootImageTag);
        rootMerger.mergeFrom(new Bytes16ChunkWriter(imageBytesTag).appendBytes16(images)).mergeFrom(new PacketBuilder(sheetInfoTag).append(sheetInfoPacketBuffer)).mergeFrom(new PacketBuilder(paperTag).append(answerListPacketBuffer));
        data.length = rootMerger.build().length;
        data.buffer = rootMerger.build().buffer;
    }

    /**
     * Writes title, option count, question count, sheet index and sheet id. parseSheetInfo reads
     * back the title, index and id, and parseSheet reads the title and question count.
     */
    private static void writeSheetInfo(PacketMerger sheetInfoMerger, AnswerSheet sheet) {
        sheetInfoMerger.mergeFrom(new StringChunkWriter(titleTag).appendString(sheet.getSheetName())).mergeFrom(new IntWriter(papersCountTag).writeInt(sheet.getOptionNames().size())).mergeFrom(new IntWriter(questionsCountTag).writeInt(sheet.getQuestions().size())).mergeFrom(new IntChunkWriter(pageWidthTag).appendInt(sheet.getSheetIndex())).mergeFrom(new IntChunkWriter(pageHeightTag).appendInt(sheet.getSheetId()));
    }

    /**
     * Writes test time, sheet id and class model, then a blankAnswersTag list with one
     * blankItemTag per entry holding its text, image bytes and index. The list is written only
     * when there are blank answers. parseBlankInfo and parseSheet read this layout, and
     * encodeFullSheet writes it inline.
     */
    private static void writeBlankInfo(PacketMerger blankMerger, AnswerSheetTestInfo testInfo) {
        blankMerger.mergeFrom(new StringChunkWriter(blankTitleTag).appendString(testInfo.getTestTime())).mergeFrom(new IntWriter(blankCountTag).writeInt(testInfo.getSheetId())).mergeFrom(new StringChunkWriter(blankNoteTag).appendString(testInfo.getClassModel()));
        Vector<BlankAnswer> answers = testInfo.getAnswers();
        if (!answers.isEmpty()) {
            PacketMerger answersMerger = new PacketMerger(blankAnswersTag);
            for (int index = 0; index < answers.size(); index++) {
                PacketMerger answerMerger = new PacketMerger(blankItemTag);
                answerMerger.mergeFrom(new StringChunkWriter(itemNameTag).appendString(answers.get(index).text)).mergeFrom(new HeaderWriter(itemBytesTag).writeHeader(answers.get(index).imageBytes)).mergeFrom(new IntWriter(itemValueTag).writeInt(answers.get(index).index));
                answersMerger.mergeFrom(answerMerger);
            }
            blankMerger.mergeFrom(answersMerger);
        }
    }

    /**
     * Decodes each answerItemTag child into a StudentAnswer and appends it to results in record
     * order. A missing answers record (id 0) is not an error and adds nothing.
     */
    private static boolean parseAnswers(List<StudentAnswer> results, AnswerSheet sheet, RecordReader reader) {
        if (reader.id == 0) {
            return true;
        }
        int questionId;
        List<Question> questions = sheet.getQuestions();
        // findNth returns a reader with id 0 once idx passes the last matching child; that is the
        // only successful exit from this loop.
        for (int idx = 0; ; idx++) {
            RecordReader answerReader = reader.findNth(answerItemTag, idx);
            if (answerReader.id == 0) {
                return true;
            }
            int qid = answerReader.findNth(questionIdTag, 0).buffer.getInt();
            String name = answerReader.findNth(itemNameTag, 0).readString();
            byte[] bytes = answerReader.findNth(itemBytesTag, 0).readBytes6();
            float score = answerReader.findNth(scoreValueTag, 0).buffer.getFloat();
            boolean found = false;
            int answerType = Integer.MAX_VALUE;
            questionId = 0;
            // Linear search for the question with this number; its style picks the answer decoder,
            // so the sheet's questions must be loaded before this runs. If two questions share a
            // number, the first one wins.
            while (true) {
                if (questionId >= questions.size()) {
                    break;
                } else if (qid == questions.get(questionId).getNumber()) {
                    answerType = questions.get(questionId).getStyle();
                    found = true;
                    break;
                } else {
                    questionId++;
                }
            }
            if (!found) {
                // An answer to an unknown question number stops parsing with false; answers
                // already appended stay in results.
                return false;
            }
            AnswerItem answer = createAnswer(answerType, answerReader.findNth(answerDataTag, 0));
            // Null means the question style has no answer decoder, for example style 4.
            if (answer == null) {
                return false;
            }
            StudentAnswer studentAnswer = new StudentAnswer();
            studentAnswer.setAnswerData(name, bytes);
            studentAnswer.setQuestionNumber(qid);
            studentAnswer.setAnswer(answer);
            studentAnswer.setScore(score);
            results.add(studentAnswer);
        }
    }

    /**
     * Fills test info from the title and blank records, then rebuilds the sheet, then the student
     * answers. parseSheetInfo must run before parseAnswers, because answers are decoded by looking
     * up question styles in pSheet. The result is that of parseAnswers, since parseSheetInfo
     * always returns true.
     */
    public static boolean parseSheet(AnswerSheet pSheet, AnswerSheetTestInfo pTestInfo, List<StudentAnswer> pResults, RecordReader pReaderBlank, RecordReader pReaderTitle, RecordReader pReaderSheetInfo, RecordReader pReaderQuestionInfo, RecordReader pReaderAnswers, int nRemained) {
        pTestInfo.setSheetName(pReaderTitle.findNth(titleTag, 0).readString());
        pTestInfo.setQuestionCount(pReaderTitle.findNth(questionsCountTag, 0).buffer.getInt());
        pTestInfo.setTestTime(pReaderBlank.findNth(blankTitleTag, 0).readString());
        pTestInfo.setSheetId(pReaderBlank.findNth(blankCountTag, 0).buffer.getInt());
        pTestInfo.setClassModel(pReaderBlank.findNth(blankNoteTag, 0).readString());
        RecordReader blankAnswersRecord = pReaderBlank.findNth(blankAnswersTag, 0);
        // Without a blankAnswersTag record, the test info's answers are left as they were.
        if (blankAnswersRecord.id != 0) {
            Vector<BlankAnswer> answers = new Vector<>();
            int index = 0;
            while (true) {
                // index++ is a post-increment, so the first lookup is at position 0.
                RecordReader answerRecord = blankAnswersRecord.findNth(blankItemTag, index++);
                if (answerRecord.id == 0) {
                    pTestInfo.setAnswers(answers);
                    break;
                }
                BlankAnswer answer = new BlankAnswer();
                answer.text = answerRecord.find(itemNameTag).readString();
                answer.index = answerRecord.find(itemValueTag).buffer.getInt();
                answer.imageBytes = answerRecord.find(itemBytesTag).readBytes6();
                answers.add(answer);
            }
        }
        parseSheetInfo(pSheet, pReaderTitle, pReaderSheetInfo, pReaderQuestionInfo);
        return parseAnswers(pResults, pSheet, pReaderAnswers);
    }

    /**
     * Restores the sheet header, option images and question layout, then overlays stored answers
     * from question data records. pQuestionListReader may be null, as decodeSheet passes it, and
     * the questions then keep reset answers. Always returns true.
     */
    public static boolean parseSheetInfo(AnswerSheet pSheet, RecordReader pHeaderReader, RecordReader pPaperListReader, RecordReader pQuestionListReader) {
        String sSheetName = "";
        if (pHeaderReader.findNth(titleTag, 0) != null) {
            sSheetName = pHeaderReader.findNth(titleTag, 0).readString();
        }
        int nSheetIndex = 0;
        // pageWidthTag holds the sheet index, as written by writeSheetInfo.
        if (pHeaderReader.findNth(pageWidthTag, 0) != null) {
            nSheetIndex = pHeaderReader.findNth(pageWidthTag, 0).buffer.getInt();
        }
        int n = 0;
        // pageHeightTag holds the sheet id.
        if (pHeaderReader.findNth(pageHeightTag, 0) != null) {
            n = pHeaderReader.findNth(pageHeightTag, 0).buffer.getInt();
        }
        pSheet.setSheetName(sSheetName);
        pSheet.setSheetIndex(nSheetIndex);
        pSheet.setSheetId(n);
        // The paper record written by writeAnswerList holds both the option image list and the
        // question list, so both are looked up in pPaperListReader.
        RecordReader reader = pPaperListReader.findNth(paperListTag, 0);
        if (reader != null && reader.id != 0) {
            Vector<String> vector = new Vector<>();
            for (int i = 0; ; i++) {
                RecordReader paperItemReader = reader.findNth(paperItemTag, i);
                if (paperItemReader.id == 0) {
                    break;
                }
                // Each option image is saved to a new random png file and that path becomes the
                // option name, so decoding the same data twice creates separate files.
                String pictureName = AnswerSheetUtil.xmlSubName + "/";
                String filename = pictureName + BlankItem.randomFileName("png");
                vector.add(filename);
                byte[] paperBytes = paperItemReader.buffer.array();
                // The payload length is clamped to between 0 and the array length before writing.
                BlankItem.writeBytes(paperBytes, Math.max(0, Math.min(paperItemReader.length, paperBytes.length)), filename);
            }
            // Option names are replaced only when a paper list record exists.
            pSheet.setOptionNames(vector);
        }
        RecordReader questionListRecord = pPaperListReader.find(questionListTag);
        // Questions are always replaced, with an empty list when no question list record is
        // present.
        Vector<Question> questions = new Vector<>();
        if (questionListRecord != null && questionListRecord.id != 0) {
            for (int index = 0; ; index++) {
                RecordReader questionItemReader = questionListRecord.findNth(questionItemTag, index);
                if (questionItemReader.id == 0) {
                    break;
                }
                int qid = questionItemReader.find(questionIdTag).buffer.getInt();
                String prompt = questionItemReader.find(questionNameTag).readString();
                String remark = questionItemReader.find(questionTextTag).readString();
                int answerType = questionItemReader.find(answerTypeTag).buffer.getInt();
                float score = questionItemReader.find(scoreTag).buffer.getFloat();
                // x and y sit in a nested pointTag record and were truncated to int when written.
                int x = questionItemReader.find(pointTag).find(pointXTag).buffer.getInt();
                int y = questionItemReader.find(pointTag).find(pointYTag).buffer.getInt();
                Question question = null;
                AnswerItem answer = null;
                // Style selects both the question class and its empty answer; style 4 and any
                // other value have no case.
                switch (answerType) {
                    case 0:
                        question = new ChoiceQuestion(qid);
                        ((ChoiceQuestion) question).setChoiceCount(4);
                        answer = new ChoiceAnswer();
                        break;
                    case 1:
                        question = new TrueFalseQuestion(qid);
                        answer = new TrueFalseAnswer();
                        break;
                    case 2:
                        question = new CompleteQuestion(qid);
                        answer = new CompleteAnswer();
                        break;
                    case 3:
                        question = new EssayQuestion(qid);
                        answer = new EssayAnswer();
                        break;
                    case 5:
                        question = new HandWrittenQuestion(qid);
                        answer = new HandWrittenAnswer();
                        break;
                }
                if (question == null || answer == null) {
                    // Unknown styles are dropped, so the decoded list can be shorter than the
                    // encoded one.
                    continue;
                }
                // The answer starts empty; any stored answer comes from the question data pass
                // below.
                answer.reset();
                question.setAnswer(answer);
                question.setPrompt(prompt);
                question.setRemark(remark);
                question.setScore(score);
                question.setPosition(new PointF(x, y));
                // Style 0 stores its choice count and style 2 its blank count, under
                // choiceTextTag, mirroring writeAnswerList.
                if (question.getStyle() == 0) {
                    question.asChoice().setChoiceCount(questionItemReader.find(choiceCountTag).buffer.getInt());
                } else if (2 == question.getStyle()) {
                    question.asCompletion().setBlankCount(questionItemReader.find(choiceTextTag).buffer.getInt());
                }
                questions.add(question);
            }
        }
        // Second pass: each questionDataTag record, as written by writeQuestions or encodeAnswer,
        // is matched by number to a question decoded above, and that question's answer is
        // replaced.
        if (pQuestionListReader != null && pQuestionListReader.id != 0) {
            for (int index = 0; ; index++) {
                RecordReader questionDataReader = pQuestionListReader.findNth(questionDataTag, index);
                if (questionDataReader.id == 0) {
                    break;
                }
                int qid = questionDataReader.find(questionIdTag).buffer.getInt();
                Question question = null;
                for (int i = 0; i < questions.size(); i++) {
                    if (questions.get(i).getNumber() == qid) {
                        question = questions.get(i);
                        break;
                    }
                }
                if (question != null) {
                    AnswerItem answer = createAnswer(question.getStyle(), questionDataReader.find(answerDataTag));
                    // A null answer leaves the reset answer in place, and records for unknown
                    // question numbers are ignored.
                    if (answer != null) {
                        question.setAnswer(answer);
                    }
                }
            }
        }
        pSheet.setQuestions(questions);
        return true;
    }

    /**
     * Decodes test info the same way as the first part of parseSheet, taking sheet name and
     * question count from the title record and the rest from the blank record. Returns true in
     * both paths.
     */
    private static boolean parseBlankInfo(AnswerSheetTestInfo pTestInfo, RecordReader reader, RecordReader secondReader) {
        pTestInfo.setSheetName(secondReader.findNth(titleTag, 0).readString());
        pTestInfo.setQuestionCount(secondReader.findNth(questionsCountTag, 0).buffer.getInt());
        pTestInfo.setTestTime(reader.findNth(blankTitleTag, 0).readString());
        pTestInfo.setSheetId(reader.findNth(blankCountTag, 0).buffer.getInt());
        pTestInfo.setClassModel(reader.findNth(blankNoteTag, 0).readString());
        RecordReader blankAnswersRecord = reader.findNth(blankAnswersTag, 0);
        if (blankAnswersRecord.id == 0) {
            return true;
        }
        Vector<BlankAnswer> answers = new Vector<>();
        int index = 0;
        while (true) {
            RecordReader answerRecord = blankAnswersRecord.findNth(blankItemTag, index++);
            if (answerRecord.id == 0) {
                pTestInfo.setAnswers(answers);
                return true;
            }
            BlankAnswer answer = new BlankAnswer();
            answer.text = answerRecord.find(itemNameTag).readString();
            answer.index = answerRecord.find(itemValueTag).buffer.getInt();
            answer.imageBytes = answerRecord.find(itemBytesTag).readBytes6();
            answers.add(answer);
        }
    }

    /**
     * Wraps one question's answer as a questionDataTag record holding the question id and, only
     * for a valid answer, an answerDataTag payload. On failure, data is left unchanged.
     * parseSheetInfo's second pass reads this layout.
     */
    public static boolean encodeAnswer(ImageBuffer data, int questionId, AnswerItem answer) {
        PacketMerger packetMerger = new PacketMerger(questionDataTag);
        packetMerger.mergeFrom(new IntChunkWriter(questionIdTag).appendInt(questionId));
        if (answer.isValid()) {
            ImageBuffer imageBuffer = new ImageBuffer();
            // Fails only when a type 5 image file yields no bytes.
            if (!encodeAnswerValue(imageBuffer, answer)) {
                return false;
            }
            packetMerger.mergeFrom(new PacketBuilder(answerDataTag).append(imageBuffer));
        }
        data.length = packetMerger.build().length;
        data.buffer = packetMerger.build().buffer;
        return true;
    }

    /**
     * Serialises an answer value into data in the layout createAnswer expects: type 0 is a run of
     * ints, type 1 one int, types 2 and 3 text, and type 5 the contents of the image file. Answers
     * that are not valid, and unknown types, leave data untouched and report success.
     */
    private static boolean encodeAnswerValue(ImageBuffer data, AnswerItem answer) {
        // An answer without a value counts as encoded
        boolean success = true;
        if (answer.isValid()) {
            List<Integer> selectedChoices;
            ByteBuffer byteBuffer;
            switch (answer.getType()) {
                case 0:
                    selectedChoices = answer.asChoice().getSelectedChoices();
                    // Four bytes per selected choice; for example, choices [1, 3] give 8 bytes.
                    data.length = selectedChoices.size() << 2;
                    data.buffer = new byte[data.length];
                    byteBuffer = ByteBuffer.wrap(data.buffer);
                    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    for (int i = 0; i < selectedChoices.size(); i++) {
                        byteBuffer.putInt(selectedChoices.get(i).intValue());
                    }
                    success = true;
                    break;
                case 1:
                    int answerBlank = answer.asTrueFalse().getAnswer();
                    data.length = 4;
                    data.buffer = new byte[data.length];
                    byteBuffer = ByteBuffer.wrap(data.buffer);
                    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    byteBuffer.putInt(answerBlank);
                    success = true;
                    break;
                case 2:
                    String answerText = answer.asCompletion().getAnswerText();
                    // Two bytes per char plus two more: "abc" gives (3 + 1) * 2 = 8 bytes. The
                    // encoded bytes must fit in this size, or put throws BufferOverflowException.
                    data.length = (answerText.length() + 1) * 2;
                    data.buffer = new byte[data.length];
                    byteBuffer = ByteBuffer.wrap(data.buffer);
                    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    byteBuffer.put(NetAddressUtil.stringToUnicodeBytes(answerText));
                    success = true;
                    break;
                case 3:
                    String answerJudge = answer.asEssay().getAnswerText();
                    // Same text layout as type 2.
                    data.length = (answerJudge.length() + 1) * 2;
                    data.buffer = new byte[data.length];
                    byteBuffer = ByteBuffer.wrap(data.buffer);
                    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    byteBuffer.put(NetAddressUtil.stringToUnicodeBytes(answerJudge));
                    success = true;
                    break;
                case 5:
                    // A null path is only logged; readFileBytes then decides success.
                    if (answer.asImage().getText() == null) {
                        Log.d("classroom_as", "pAnswer.toHandWrittingAnswer().getAnswer() == null");
                    }
                    // A file that reads zero bytes fails the encode, which makes callers such as
                    // encodeFullSheet return false.
                    if (BlankItem.readFileBytes(data, answer.asImage().getText()) > 0) {
                        success = true;
                        break;
                    } else {
                        success = false;
                        break;
                    }
                default:
                    success = true;
                    break;
            }
        }
        return success;
    }

    /**
     * Builds a headerTag record with sheet info, the paper record and the questions record.
     * Returns false, leaving data unchanged, when an option image or an answer image cannot be
     * read.
     */
    public static boolean encodeSheetInfo(ImageBuffer data, AnswerSheet sheet) {
        PacketMerger headerMerger = new PacketMerger(headerTag);
        PacketMerger sheetInfoMerger = new PacketMerger(sheetInfoTag);
        writeSheetInfo(sheetInfoMerger, sheet);
        headerMerger.mergeFrom(sheetInfoMerger);
        PacketMerger answersMerger = new PacketMerger(paperTag);
        if (!writeAnswerList(answersMerger, sheet)) {
            return false;
        }
        headerMerger.mergeFrom(answersMerger);
        PacketMerger questionsMerger = new PacketMerger(questionsTag);
        if (!writeQuestions(questionsMerger, sheet)) {
            return false;
        }
        // The questions record is included only when its readHeaderInt() is positive.
        if (questionsMerger.readHeaderInt() > 0) {
            headerMerger.mergeFrom(questionsMerger);
        }
        data.length = headerMerger.build().length;
        data.buffer = headerMerger.build().buffer;
        return true;
    }

    /**
     * Builds the full blankRootTag record from blank test info, sheet info, the paper record, the
     * questions record and the student answers record. The last two are added only when their
     * header int is positive. Any unreadable image returns false with data unchanged.
     */
    public static boolean encodeFullSheet(ImageBuffer data, AnswerSheet sheet, AnswerSheetTestInfo blankInfo, List<StudentAnswer> answers) {
        PacketMerger rootMerger = new PacketMerger(blankRootTag);
        PacketMerger blankMerger = new PacketMerger(blankTag);
        // Same blank layout as writeBlankInfo.
        blankMerger.mergeFrom(new StringChunkWriter(blankTitleTag).appendString(blankInfo.getTestTime())).mergeFrom(new IntWriter(blankCountTag).writeInt(blankInfo.getSheetId())).mergeFrom(new StringChunkWriter(blankNoteTag).appendString(blankInfo.getClassModel()));
        Vector<BlankAnswer> answersVector = blankInfo.getAnswers();
        if (!answersVector.isEmpty()) {
            PacketMerger answersMerger = new PacketMerger(blankAnswersTag);
            for (int index = 0; index < answersVector.size(); index++) {
                PacketMerger answerMerger = new PacketMerger(blankItemTag);
                answerMerger.mergeFrom(new StringChunkWriter(itemNameTag).appendString(answersVector.get(index).text)).mergeFrom(new HeaderWriter(itemBytesTag).writeHeader(answersVector.get(index).imageBytes)).mergeFrom(new IntWriter(itemValueTag).writeInt(answersVector.get(index).index));
                answersMerger.mergeFrom(answerMerger);
            }
            blankMerger.mergeFrom(answersMerger);
        }
        rootMerger.mergeFrom(blankMerger);
        PacketMerger sheetInfoMerger = new PacketMerger(sheetInfoTag);
        writeSheetInfo(sheetInfoMerger, sheet);
        rootMerger.mergeFrom(sheetInfoMerger);
        PacketMerger answersMerger = new PacketMerger(paperTag);
        if (!writeAnswerList(answersMerger, sheet)) {
            return false;
        }
        rootMerger.mergeFrom(answersMerger);
        PacketMerger questionsMerger = new PacketMerger(questionsTag);
        if (!writeQuestions(questionsMerger, sheet)) {
            return false;
        }
        if (questionsMerger.readHeaderInt() > 0) {
            rootMerger.mergeFrom(questionsMerger);
        }
        PacketMerger answerListMerger = new PacketMerger(answersTag);
        int index = 0;
        while (true) {
            if (index >= answers.size()) {
                break;
            }
            // Student answers without a value are skipped entirely, so parseAnswers sees no record
            // for them.
            if (!answers.get(index).getAnswer().isValid()) {
                index++;
            } else {
                PacketMerger answerItemMerger = new PacketMerger(answerItemTag);
                // Each item carries the student id under itemNameTag, the data bytes, the question
                // number and the score. parseAnswers reads these back, and the question number
                // must exist on the sheet.
                answerItemMerger.mergeFrom(new StringChunkWriter(itemNameTag).appendString(answers.get(index).getStudentId())).mergeFrom(new HeaderWriter(itemBytesTag).writeHeader(answers.get(index).data)).mergeFrom(new IntChunkWriter(questionIdTag).appendInt(answers.get(index).getQuestionNumber())).mergeFrom(new FloatChunkWriter(scoreValueTag).appendFloat(answers.get(index).getScore()));
                ImageBuffer answerBuffer = new ImageBuffer();
                if (encodeAnswerValue(answerBuffer, answers.get(index).getAnswer())) {
                    answerItemMerger.mergeFrom(new PacketBuilder(answerDataTag).append(answerBuffer));
                    answerListMerger.mergeFrom(answerItemMerger);
                    index++;
                } else {
                    return false;
                }
            }
        }
        if (index != answers.size()) {
            return false;
        }
        if (answerListMerger.readHeaderInt() > 0) {
            rootMerger.mergeFrom(answerListMerger);
        }
        data.length = rootMerger.build().length;
        data.buffer = rootMerger.build().buffer;
        return true;
    }

    /**
     * Writes valid student answers as answerItemTag records with the same fields as
     * encodeFullSheet. Returns false at the first answer value that cannot be encoded; earlier
     * items stay merged.
     */
    private static boolean writeAnswers(PacketMerger answersMerger, List<StudentAnswer> answers) {
        int index;
        for (index = 0; index < answers.size(); index++) {
            if (!answers.get(index).getAnswer().isValid()) {
                continue;
            } else {
                PacketMerger answerItemMerger = new PacketMerger(answerItemTag);
                answerItemMerger.mergeFrom(new StringChunkWriter(itemNameTag).appendString(answers.get(index).getStudentId())).mergeFrom(new HeaderWriter(itemBytesTag).writeHeader(answers.get(index).data)).mergeFrom(new IntChunkWriter(questionIdTag).appendInt(answers.get(index).getQuestionNumber())).mergeFrom(new FloatChunkWriter(scoreValueTag).appendFloat(answers.get(index).getScore()));
                ImageBuffer answerBuffer = new ImageBuffer();
                if (encodeAnswerValue(answerBuffer, answers.get(index).getAnswer())) {
                    answerItemMerger.mergeFrom(new PacketBuilder(answerDataTag).append(answerBuffer));
                    answersMerger.mergeFrom(answerItemMerger);
                } else {
                    return false;
                }
            }
        }
        return index == answers.size();
    }

    /**
     * Requires a rootImageTag reader and at least 16 bytes in data. Copies 16 bytes from the image
     * record into the start of data, then restores the sheet from the sheet info and paper records
     * without question data, so answers stay reset.
     */
    public static boolean decodeSheet(byte[] data, AnswerSheet sheet, RecordReader reader, int nRemained) {
        if (rootImageTag != reader.id || data == null || data.length < 16) {
            return false;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        RecordReader imageBytesReader = reader.findNth(imageBytesTag, 0);
        byte[] firstPacketBytes = new byte[16];
        // get throws BufferUnderflowException if the image record has fewer than 16 bytes left.
        imageBytesReader.buffer.get(firstPacketBytes);
        byteBuffer.put(firstPacketBytes);
        return parseSheetInfo(sheet, reader.findNth(sheetInfoTag, 0), reader.findNth(paperTag, 0), null);
    }

    /**
     * Finds the answerData child of a per-item record before decoding. A missing child reaches
     * createAnswer with id 0 and yields an empty answer.
     */
    private static AnswerItem createAnswerFrom(int answerType, RecordReader reader) {
        RecordReader answerDataReader = reader.findNth(answerDataTag, 0);
        return createAnswer(answerType, answerDataReader);
    }

    /**
     * Like encodeSheetInfo, but without the questions record, so only the sheet info, option
     * images and question layout are sent.
     */
    public static boolean encodeBasicSheet(ImageBuffer data, AnswerSheet sheet) {
        PacketMerger headerMerger = new PacketMerger(headerTag);
        PacketMerger sheetInfoMerger = new PacketMerger(sheetInfoTag);
        writeSheetInfo(sheetInfoMerger, sheet);
        headerMerger.mergeFrom(sheetInfoMerger);
        PacketMerger answersMerger = new PacketMerger(paperTag);
        if (!writeAnswerList(answersMerger, sheet)) {
            return false;
        }
        headerMerger.mergeFrom(answersMerger);
        data.length = headerMerger.build().length;
        data.buffer = headerMerger.build().buffer;
        return true;
    }

    /**
     * Fills the paper record with the option image list and the question layout list;
     * parseSheetInfo reads both back from that same record. Returns false only when an option
     * image file yields zero bytes, and nothing has been added to answersMerger by then.
     */
    private static boolean writeAnswerList(PacketMerger answersMerger, AnswerSheet sheet) {
        int index;
        List<String> optionNames = sheet.getOptionNames();
        if (!optionNames.isEmpty()) {
            PacketMerger listMerger = new PacketMerger(paperListTag);
            for (index = 0; index < optionNames.size(); index++) {
                ImageBuffer imageBuffer = new ImageBuffer();
                if (optionNames.get(index) == null) {
                    Log.d("classroom_as", "papers.get(i) == null");
                }
                // Option names are file paths whose contents are embedded; the first file that
                // reads zero bytes stops the loop.
                if (BlankItem.readFileBytes(imageBuffer, optionNames.get(index)) == 0) {
                    break;
                }
                listMerger.mergeFrom(new PacketBuilder(paperItemTag).append(imageBuffer));
            }
            // A break leaves index short of the size, which signals the failure.
            if (index != optionNames.size()) {
                return false;
            }
            answersMerger.mergeFrom(listMerger);
        }
        List<Question> questions = sheet.getQuestions();
        if (!questions.isEmpty()) {
            PacketMerger questionListMerger = new PacketMerger(questionListTag);
            for (int i = 0; i < questions.size(); i++) {
                PacketMerger questionItemMerger = new PacketMerger(questionItemTag);
                // The position is truncated to int (12.7 becomes 12) and nested in a pointTag
                // record.
                questionItemMerger.mergeFrom(new IntWriter(questionIdTag).writeInt(questions.get(i).getNumber())).mergeFrom(new StringChunkWriter(questionNameTag).appendString(questions.get(i).getPrompt())).mergeFrom(new StringChunkWriter(questionTextTag).appendString(questions.get(i).getRemark())).mergeFrom(new IntWriter(answerTypeTag).writeInt(questions.get(i).getStyle())).mergeFrom(new FloatChunkWriter(scoreTag).appendFloat(questions.get(i).getScore())).mergeFrom(new PacketMerger(pointTag).mergeFrom(new IntWriter(pointXTag).writeInt((int) questions.get(i).getPosition().x)).mergeFrom(new IntWriter(pointYTag).writeInt((int) questions.get(i).getPosition().y)));
                // Choice count and blank count are extras written only for styles 0 and 2, which
                // are the only styles for which parseSheetInfo reads them.
                if (questions.get(i).getStyle() == 0) {
                    questionItemMerger.mergeFrom(new IntWriter(choiceCountTag).writeInt(questions.get(i).asChoice().getChoiceCount()));
                } else if (2 == questions.get(i).getStyle()) {
                    questionItemMerger.mergeFrom(new IntWriter(choiceTextTag).writeInt(questions.get(i).asCompletion().getBlankCount()));
                }
                questionListMerger.mergeFrom(questionItemMerger);
            }
            answersMerger.mergeFrom(questionListMerger);
        }
        return true;
    }

    /**
     * Encodes only the question answers. When the record's header int is not positive, data is
     * left unchanged but true is still returned.
     */
    public static boolean encodeQuestions(ImageBuffer data, AnswerSheet sheet) {
        PacketMerger questionListMerger = new PacketMerger(questionsTag);
        if (!writeQuestions(questionListMerger, sheet)) {
            return false;
        }
        if (questionListMerger.readHeaderInt() > 0) {
            data.length = questionListMerger.build().length;
            data.buffer = questionListMerger.build().buffer;
        }
        return true;
    }

    /**
     * Writes a questionDataTag record, holding the number and the encoded answer, for each
     * question whose answer is valid. Stops with false at the first answer that cannot be encoded.
     */
    private static boolean writeQuestions(PacketMerger questionsMerger, AnswerSheet sheet) {
        List<Question> questions = sheet.getQuestions();
        int index;
        for (index = 0; index < questions.size(); index++) {
            if (!questions.get(index).getAnswer().isValid()) {
                continue;
            } else {
                PacketMerger questionItemMerger = new PacketMerger(questionDataTag);
                questionItemMerger.mergeFrom(new IntWriter(questionIdTag).writeInt(questions.get(index).getNumber()));
                ImageBuffer answerBuffer = new ImageBuffer();
                if (encodeAnswerValue(answerBuffer, questions.get(index).getAnswer())) {
                    questionItemMerger.mergeFrom(new PacketBuilder(answerDataTag).append(answerBuffer));
                    questionsMerger.mergeFrom(questionItemMerger);
                } else {
                    return false;
                }
            }
        }
        return index == questions.size();
    }
}
