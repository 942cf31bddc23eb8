package belrenor.qizfile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QizImporterTest {
    @Test
    public void missingFileGivesAnEmptyExam() {
        ExamData exam = QizImporter.readExam("/no/such/quiz");

        assertNotNull(exam);
        assertNull(exam.groups);
    }
}
