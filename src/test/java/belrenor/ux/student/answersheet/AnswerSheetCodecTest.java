package belrenor.ux.student.answersheet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sheet files in the record format: what is written reads back, a cut file is refused. */
@RunWith(RobolectricTestRunner.class)
public class AnswerSheetCodecTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void paths() {
        AnswerSheetUtil.xmlSubName = dir.getRoot().getPath();
    }

    /** A paper of four questions: choice (2 options), true/false, 2 blanks, essay. */
    static AnswerSheet paper() {
        ChoiceQuestion choice = new ChoiceQuestion(1);
        choice.setChoiceCount(2);
        CompleteQuestion blank = new CompleteQuestion(3);
        blank.setBlankCount(2);
        List<Question> questions = Arrays.asList(choice, new TrueFalseQuestion(2), blank, new EssayQuestion(4));
        AnswerItem[] answers = {new ChoiceAnswer(), new TrueFalseAnswer(), new CompleteAnswer(), new EssayAnswer()};
        for (int i = 0; i < 4; i++) {
            answers[i].reset();
            questions.get(i).setAnswer(answers[i]);
            questions.get(i).setPrompt("Q" + (i + 1));
            questions.get(i).setScore(5f * (i + 1));
            questions.get(i).setPosition(new PointF(10 * i, 20 * i));
        }
        AnswerSheet sheet = new AnswerSheet();
        sheet.setSheetName("Unit 3");
        sheet.setSheetId(7);
        sheet.setQuestions(questions);
        return sheet;
    }

    /** Writes header (magic, page count, data length) + body as the teacher's paper file. */
    static File paperFile(File file, ImageBuffer body, int cut) throws Exception {
        ByteBuffer bytes = ByteBuffer.allocate(12 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        AnswerSheetHeader header = new AnswerSheetHeader(0);
        header.pageCount = 3;
        header.dataLength = 12;
        header.write(bytes);
        bytes.put(body.buffer, 0, body.length);
        java.nio.file.Files.write(file.toPath(), Arrays.copyOf(bytes.array(), bytes.capacity() - cut));
        return file;
    }

    static void assertSamePaper(AnswerSheet expected, AnswerSheet got) {
        assertEquals(expected.getSheetName(), got.getSheetName());
        assertEquals(expected.getQuestions().size(), got.getQuestions().size());
        for (int i = 0; i < expected.getQuestions().size(); i++) {
            Question e = expected.getQuestions().get(i);
            Question g = got.getQuestions().get(i);
            assertEquals(e.getNumber(), g.getNumber());
            assertEquals(e.getStyle(), g.getStyle());
            assertEquals(e.getPrompt(), g.getPrompt());
            assertEquals(e.getScore(), g.getScore(), 0f);
            assertEquals(e.getPosition().y, g.getPosition().y, 0f);
        }
        assertEquals(2, got.getQuestions().get(0).asChoice().getChoiceCount());
        assertEquals(2, got.getQuestions().get(2).asCompletion().getBlankCount());
    }

    @Test
    public void paperFileReadsBackAndReencodesWithTheGuid() throws Exception {
        AnswerSheet sheet = paper();
        ImageBuffer body = new ImageBuffer();
        assertTrue(AnswerSheetCodec.encodeSheetInfo(body, sheet));
        File file = paperFile(dir.newFile(".quizpapertemp"), body, 0);

        AnswerSheet read = new AnswerSheet();
        ImageBuffer cached = new ImageBuffer();
        byte[] guid = new byte[16];
        Arrays.fill(guid, (byte) 9);
        assertTrue(AnswerSheetFiles.loadAndConvert(read, cached, file.getPath(), guid, false));
        assertSamePaper(sheet, read);

        // The cached form (guid + sheet) decodes to the same paper and gives the guid back.
        AnswerSheet again = new AnswerSheet();
        byte[] guidOut = new byte[16];
        assertTrue(AnswerSheetCodec.decodeSheet(guidOut, again, new RecordReader(cached.buffer, cached.length), 3));
        assertArrayEquals(guid, guidOut);
        assertSamePaper(sheet, again);
    }

    @Test
    public void answersAreEncodedWithTheirQuestion() throws Exception {
        AnswerSheet sheet = paper();
        ChoiceAnswer choice = new ChoiceAnswer();
        choice.setSelectedChoices(Arrays.asList(1));
        sheet.getQuestions().get(0).setAnswer(choice);
        TrueFalseAnswer trueFalse = new TrueFalseAnswer();
        trueFalse.setAnswer(0);
        sheet.getQuestions().get(1).setAnswer(trueFalse);
        ImageBuffer body = new ImageBuffer();
        assertTrue(AnswerSheetCodec.encodeSheetInfo(body, sheet));

        RecordReader root = new RecordReader(body.buffer, body.length);
        AnswerSheet read = new AnswerSheet();
        assertTrue(AnswerSheetCodec.parseSheetInfo(read, root.find(AnswerSheetCodec.sheetInfoTag),
                root.find(AnswerSheetCodec.paperTag), root.find(AnswerSheetCodec.questionsTag)));
        assertEquals(choice, read.getQuestions().get(0).getAnswer());
        assertEquals(trueFalse, read.getQuestions().get(1).getAnswer());
        assertFalse(read.getQuestions().get(3).getAnswer().isValid());
    }

    @Test
    public void truncatedPaperFileIsRefused() throws Exception {
        AnswerSheet sheet = paper();
        ImageBuffer body = new ImageBuffer();
        assertTrue(AnswerSheetCodec.encodeSheetInfo(body, sheet));
        // Cut inside the first record's header: the paper cannot be read at all.
        File file = paperFile(dir.newFile("cut"), body, body.length - 6);

        assertFalse(AnswerSheetFiles.loadAndConvert(new AnswerSheet(), new ImageBuffer(), file.getPath(), new byte[16], false));
    }
}
