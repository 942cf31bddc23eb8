/*
 * Receives quiz-control events from native code, keeps the student's paper and answer sheet, and
 * sends scored answers back through native calls. JNICTJNativeNotify decodes each event by its
 * ordinal. Start and resume read a QuizOpenRequest into quizInfo, start a one-second QuizTimerTask
 * and hand quizInfo to startSignal or resumeSignal, while pause, suspend, stop and send-out cancel
 * the timer or pass values to their signals. On stop or a resubmit request, buildPaper reads the
 * .qiz file into the questions list and a new answer sheet, applyAnswers sets each slot's mark and
 * score, and the serialized sheet goes out through JNIJTCSendAnswer. quizInfo, the timer and the
 * two time fields are shared state: one event sets them and later events read them.
 */
package belrenor.network;

import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.LinkedList;
import java.util.Timer;

import belrenor.qizfile.BlankInfo;
import belrenor.qizfile.ExamData;
import belrenor.qizfile.QizImporter;
import belrenor.qizfile.Question;
import belrenor.qizfile.QuestionGroup;
import belrenor.ux.student.answersheet.ChunkList;
import belrenor.ux.student.question.BlankQuestionData;
import belrenor.ux.student.question.ChoiceItem;
import belrenor.ux.student.question.EssayQuestionData;
import belrenor.ux.student.question.FalseQuestionData;
import belrenor.ux.student.question.MultipleChoiceQuestion;
import belrenor.ux.student.question.QuestionItem;
import belrenor.ux.student.question.QuizAnswers;
import belrenor.ux.student.question.SectionHeadItem;
import belrenor.ux.student.question.SingleChoiceItem;

public final class QuizClientJNIBinder {

    /**
     * Set from quizInfo.quizTime on start or resume; a pause-restart event reports startTime minus
     * elapsedTime.
     */
    long startTime;
    /**
     * Overwritten by the little-endian int in sync-time and pause-restart payloads, and reset to 0
     * on start.
     */
    long elapsedTime;
    public QuizOpenRequest quizInfo;
    /**
     * Last control event handled; sync-time, resubmit, send-out and client-stop events leave it
     * unchanged.
     */
    public QuizClientEvent command;
    /**
     * Holds section headers and questions in display order, so an item's list position equals its
     * pressedIndex; buildPaper sets it to null when the file has no groups.
     */
    private LinkedList<QuestionItem> questions;
    /**
     * Answer slots are addressed by each question's lastIndex, not by its position in questions.
     */
    private QuizAnswers answerSheet;
    /**
     * A new Timer is created on each start or resume; it stays null until the first of those
     * events.
     */
    private Timer timer;
    private QuizTimerTask timerTask;
    private final NetworkService networkService;

    static {
        // Runs once when the class is initialized, so both libraries are loaded before any native
        // method here can be called.
        System.loadLibrary("QizExporter");
        System.loadLibrary("TestQuizClient");
    }

    /**
     * In this class, startSignal and resumeSignal are fired with the QuizOpenRequest,
     * elapsedTimeNotifier with a Long, and the rest with an empty array.
     */
    public final belrenor.liba.Signal stopSignal = new belrenor.liba.Signal(
            new Class<?>[]{});
    public final belrenor.liba.Signal startSignal = new belrenor.liba.Signal(
            new Class<?>[]{QuizOpenRequest.class});
    public final belrenor.liba.Signal answerNotifier = new belrenor.liba.Signal(
            new Class<?>[]{});
    public final belrenor.liba.Signal elapsedTimeNotifier = new belrenor.liba.Signal(
            new Class<?>[]{Long.class});
    public final belrenor.liba.Signal resumeTimeNotifier = new belrenor.liba.Signal(
            new Class<?>[]{});
    public final belrenor.liba.Signal pauseNotifier = new belrenor.liba.Signal(
            new Class<?>[]{});
    public final belrenor.liba.Signal resumeSignal = new belrenor.liba.Signal(
            new Class<?>[]{QuizOpenRequest.class});
    public final belrenor.liba.Signal suspendNotifier = new belrenor.liba.Signal(
            new Class<?>[]{});

    private native static void JNIJTCReportProgress(int kind, int current, int total);

    /**
     * Takes the bytes that answerSheet.write produced for the whole sheet.
     */
    private native static void JNIJTCSendAnswer(byte[] data);

    public QuizClientJNIBinder(NetworkService networkService) {
        this.networkService = networkService;
    }

    /**
     * Requires buildPaper to have filled questions and answerSheet. Choice, true/false and blank
     * items are marked with their score, and essays are left unmarked with score 0. Section
     * headers match no case and are skipped.
     */
    private void applyAnswers() {
        int count = questions.size();
        for (int i = 0; i < count; i++) {
            QuestionItem question = questions.get(i);

            switch (question.getKind()) {
                case SingleChoice: {
                    SingleChoiceItem singleChoice = (SingleChoiceItem) question;
                    short points = singleChoice.getScore();
                    answerSheet.setMarked(singleChoice.lastIndex, true);
                    answerSheet.setAnswerMeta(singleChoice.lastIndex, points, "");
                    break;
                }

                case MultipleChoice: {
                    MultipleChoiceQuestion multipleChoice = (MultipleChoiceQuestion) question;
                    short points = multipleChoice.getScore();
                    answerSheet.setMarked(multipleChoice.lastIndex, true);
                    answerSheet.setAnswerMeta(multipleChoice.lastIndex, points, "");
                    break;
                }

                case FalseQuestion: {
                    FalseQuestionData falseQuestion = (FalseQuestionData) question;
                    short points = falseQuestion.getScore();
                    answerSheet.setMarked(falseQuestion.lastIndex, true);
                    answerSheet.setAnswerMeta(falseQuestion.lastIndex, points, "");
                    break;
                }

                case EssayQuestion: {
                    EssayQuestionData essayQuestion = (EssayQuestionData) question;
                    answerSheet.setMarked(essayQuestion.lastIndex, false);
                    answerSheet.setAnswerMeta(essayQuestion.lastIndex, (short) 0, "");
                    break;
                }

                case BlankQuestion: {
                    BlankQuestionData blankQuestion = (BlankQuestionData) question;
                    // Blank questions are scored through computeScore, whereas the other kinds
                    // read a stored score with getScore.
                    short points = blankQuestion.computeScore();
                    answerSheet.setMarked(blankQuestion.lastIndex, true);
                    answerSheet.setAnswerMeta(blankQuestion.lastIndex, points, "");
                    break;
                }
            }
        }
    }

    /**
     * Copies one stored answer from answerSheet back into the item at list position questionIndex;
     * each case loads the slot first and then reads it. Section headers match no case and are left
     * untouched.
     */
    private void loadAnswer(int questionIndex) {
        QuestionItem question = questions.get(questionIndex);

        switch (question.getKind()) {
            case SingleChoice: {
                SingleChoiceItem singleChoice = (SingleChoiceItem) question;
                answerSheet.loadNumber(singleChoice.lastIndex);
                int index = answerSheet.getNumber(singleChoice.lastIndex);
                // A stored number of 0 or less means nothing was chosen and gives -1; a positive
                // number is converted to a choice index through ChunkList.log2.
                if (index > 0) {
                    singleChoice.chosenIndex = (int) ChunkList.log2(index, 2.0);
                } else {
                    singleChoice.chosenIndex = -1;
                }
                break;
            }

            case MultipleChoice: {
                MultipleChoiceQuestion multipleChoice = (MultipleChoiceQuestion) question;
                answerSheet.loadNumber(multipleChoice.lastIndex);
                int number = answerSheet.getNumber(multipleChoice.lastIndex);
                // The stored number becomes a 32-bit BitSet, and the position of every set bit is
                // added to selected after any earlier selection is cleared.
                BitSet bitset = ChunkList.toBitSet(number, 32);
                multipleChoice.selected.clear();
                for (int i = 0; i < bitset.size(); i++) {
                    if (bitset.get(i)) {
                        multipleChoice.selected.add(i);
                    }
                }
                break;
            }

            case FalseQuestion: {
                FalseQuestionData falseQuestion = (FalseQuestionData) question;
                answerSheet.loadNumber(falseQuestion.lastIndex);
                int number = answerSheet.getNumber(falseQuestion.lastIndex);
                // Only 0 and 1 map to a choice index; any other stored number leaves the question
                // unanswered at -1.
                if (number == 0) {
                    falseQuestion.chosenIndex = 0;
                } else if (number == 1) {
                    falseQuestion.chosenIndex = 1;
                } else {
                    falseQuestion.chosenIndex = -1;
                }
                break;
            }

            case EssayQuestion: {
                EssayQuestionData essayQuestion = (EssayQuestionData) question;
                answerSheet.loadAnswer(essayQuestion.lastIndex);
                // The essay's stored text is kept in its title field.
                essayQuestion.title = answerSheet.getAnswer(essayQuestion.lastIndex);
                break;
            }

            case BlankQuestion: {
                BlankQuestionData blankQuestion = (BlankQuestionData) question;
                // buildPaper sets correctAnswers to one slot per blank, so only that many options
                // are read back.
                for (int i = 0; i < blankQuestion.correctAnswers.length; i++) {
                    answerSheet.loadOption(blankQuestion.lastIndex, i);
                    blankQuestion.correctAnswers[i] = answerSheet.getOption(blankQuestion.lastIndex, i);
                }
                break;
            }
        }
    }

    /**
     * Forwards progress straight to native code, which needs the libraries loaded by the static
     * block.
     */
    public static void reportProgress(int kind, int current, int total) {
        JNIJTCReportProgress(kind, current, total);
    }

    /**
     * Rebuilds questions from the .qiz file and creates a fresh answer sheet keyed by quizUuid. If
     * the file has no groups, it returns early and sets questions and answerSheet to null.
     */
    private void buildPaper(String qizPath, String quizUuid) {
        Log.d("belrenor", "QuizClientJNIBinder, initObjectAndAnswer() filePath" + qizPath);
        Log.d("belrenor", "QuizClientJNIBinder, initObjectAndAnswer() quizUuid" + quizUuid);

        ExamData exam = QizImporter.readExam(qizPath);

        // Only an empty group array counts as failure; groups that hold no questions still pass
        // this check.
        if (exam.groups.length == 0) {
            Log.d("belrenor", "QuizClientJNIBinder, buildPaper() FATAL: failed");
            questions = null;
            answerSheet = null;
            return;
        }

        Log.d("belrenor", "QuizClientJNIBinder, buildPaper() qiz name:" + exam.header.name);
        Log.d("belrenor", "QuizClientJNIBinder, buildPaper() qiz teacher:" + exam.header.teacher);
        Log.d("belrenor", "QuizClientJNIBinder, buildPaper() qiz sec:" + exam.header.duration);
        Log.d("belrenor", "QuizClientJNIBinder, buildPaper() group count:" + exam.groups.length);
        // groups[0] can be read here because the empty case has already returned.
        Log.d("belrenor", "QuizClientJNIBinder, buildPaper() question count:" + exam.groups[0].questions.length);

        // groupIndex numbers the visible section headers from 1, questionIndex counts answerable
        // questions and becomes each one's lastIndex, and pressedIndex counts every list entry
        // including headers. Example: group A with two questions, then a VirtualGroupName group
        // with one question, gives header A (pressed 0, text "1. A"), questions pressed 1 and 2
        // with lastIndex 0 and 1, then a question pressed 3 with lastIndex 2, so three answer
        // slots are allocated.
        int groupIndex = 0;
        int questionIndex = 0;
        int pressedIndex = 0;

        questions = new LinkedList<>();

        // walk groups
        for (QuestionGroup group : exam.groups) {
            // a group named 'VirtualGroupName' gets no section header
            if (group.title.compareTo("VirtualGroupName") != 0) {
                SectionHeadItem sectionHeader = new SectionHeadItem();
                sectionHeader.pressedIndex = pressedIndex++;
                sectionHeader.text = (1 + groupIndex++) + ". " + group.title;
                questions.offer(sectionHeader);
            }

            // walk questions
            for (Question question : group.questions) {
                switch (question.type) {
                    case QUESTION_SINGLECHOICE: {
                        Log.d("belrenor", "QuizClientJNIBinder, buildPaper() SingleChoiceData");

                        ChoiceItem singleChoice = new SingleChoiceItem();
                        singleChoice.pressedIndex = pressedIndex++;
                        singleChoice.lastIndex = questionIndex++;
                        // The question's flags and score are kept in spareIndex and spareOffset.
                        singleChoice.spareIndex = question.flags;
                        singleChoice.spareOffset = question.score;

                        questions.offer(singleChoice);
                        break;
                    }

                    case QUESTION_MULTIPYCHOICE: {
                        Log.d("belrenor", "QuizClientJNIBinder, buildPaper() MultipleChoiceData");

                        ChoiceItem multipleChoice = new MultipleChoiceQuestion();
                        multipleChoice.pressedIndex = pressedIndex++;
                        multipleChoice.lastIndex = questionIndex++;
                        multipleChoice.spareIndex = question.flags;
                        multipleChoice.spareOffset = question.score;

                        questions.offer(multipleChoice);
                        break;
                    }

                    case QUESTION_FALSE: {
                        Log.d("belrenor", "QuizClientJNIBinder, buildPaper() FalseQuestionData");

                        FalseQuestionData falseQuestion = new FalseQuestionData();
                        falseQuestion.pressedIndex = pressedIndex++;
                        falseQuestion.lastIndex = questionIndex++;
                        falseQuestion.spareIndex = question.flags;
                        falseQuestion.spareOffset = question.score;

                        questions.offer(falseQuestion);
                        break;
                    }

                    case QUESTION_ESSAY: {
                        Log.d("belrenor", "QuizClientJNIBinder, buildPaper() EssayQuestionData");

                        EssayQuestionData essayQuestion = new EssayQuestionData();
                        essayQuestion.pressedIndex = pressedIndex++;
                        essayQuestion.lastIndex = questionIndex++;
                        essayQuestion.title = "";

                        questions.offer(essayQuestion);
                        break;
                    }

                    case QUESTION_BLANK: {
                        Log.d("belrenor", "QuizClientJNIBinder, buildPaper() BlankQuestionData");

                        BlankQuestionData fillQuestion = new BlankQuestionData();
                        fillQuestion.pressedIndex = pressedIndex++;
                        fillQuestion.lastIndex = questionIndex++;
                        fillQuestion.scores = new ArrayList<Short>();
                        fillQuestion.selectedBlank = 50;
                        // One empty answer string per blank, filled in the same order as scores
                        // and answerOptions.
                        fillQuestion.correctAnswers = new String[question.blanks.length];

                        int optionIndex = 0;
                        for (BlankInfo option2 : question.blanks) {
                            // scores receives each blank's blankNo, in blank order.
                            fillQuestion.scores.add(option2.blankNo);
                            fillQuestion.correctAnswers[optionIndex] = "";
                            fillQuestion.answerOptions.add(option2.answers);
                            optionIndex++;
                        }

                        questions.offer(fillQuestion);
                        break;
                    }

                    default:
                        // An unknown type is only logged; it takes no pressedIndex or
                        // questionIndex, so later items are numbered without a gap.
                        Log.d("belrenor", "QuizClientJNIBinder, ### FATAL ###");
                        Log.d("belrenor", "QuizClientJNIBinder, buildPaper() unrecognized question type!!!");
                        break;
                }
            }
        }

        // The sheet is built after the walk because questionIndex then equals the number of
        // answerable questions, which sizes the slot table.
        answerSheet = new QuizAnswers(networkService, "Quiz", quizUuid);
        answerSheet.setPrefix(networkService.getMacAddressBytes());
        answerSheet.allocateAnswers(questionIndex);

        // Earlier answers stored for this uuid are loaded into every list entry, since
        // pressedIndex equals the list size; without them the questions keep the defaults set
        // above.
        if (answerSheet.hasPreviousTable()) {
            for (int i = 0; i < pressedIndex; i++) {
                loadAnswer(i);
            }
        }
    }

    /**
     * Public static route to the native send; JNICTJNativeNotify calls JNIJTCSendAnswer directly
     * instead.
     */
    public static void sendAnswer(byte[] data) {
        JNIJTCSendAnswer(data);
    }

    /**
     * funcId must be a valid QuizClientEvent ordinal, because values()[funcId] throws
     * ArrayIndexOutOfBoundsException otherwise, already in the first log line.
     */
    public final void JNICTJNativeNotify(int funcId, byte[] data) {
        Log.d("belrenor", "QuizClientJNIBinder, JNICTJNativeNotify() type:" + QuizClientEvent.values()[funcId].toString());
        Log.d("belrenor", "QuizClientJNIBinder, JNICTJNativeNotify() data len:" + data.length);
        // The rewind goes through Buffer so the call binds to Buffer.position(int) rather than to
        // ByteBuffer's covariant override.
        ByteBuffer buffer = ByteBuffer.wrap(data);
        ((Buffer) buffer).position(0);

        switch (QuizClientEvent.values()[funcId]) {
            case NEV_CMD_SYNCQUIZTIME:
                // ByteBuffer reads big-endian by default, so the byte order is switched before the
                // 4-byte elapsed time is read.
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                elapsedTime = buffer.getInt();
                break;

            case NEV_CMD_RESUME: {
                command = QuizClientEvent.NEV_CMD_RESUME;
                quizInfo = new QuizOpenRequest();
                quizInfo.readFrom(buffer);
                // Unlike start, resume keeps the current elapsedTime.
                startTime = quizInfo.quizTime;

                timer = new Timer();
                timerTask = new QuizTimerTask(this);
                // QuizTimerTask runs at once and then every 1000 ms on the Timer's own thread.
                timer.schedule(timerTask, 0, 1000);

                resumeSignal.a(new Object[]{quizInfo});
                break;
            }

            case NEV_CMD_PAUSERESTART: {
                command = QuizClientEvent.NEV_CMD_PAUSERESTART;
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                elapsedTime = buffer.getInt();
                // Example: a startTime of 600 and a payload of 120 give 480, boxed as a Long from
                // the long subtraction.
                elapsedTimeNotifier.a(new Object[]{startTime - elapsedTime});
                resumeTimeNotifier.a(new Object[]{});
                break;
            }

            case NEV_CMD_PAUSE:
                command = QuizClientEvent.NEV_CMD_PAUSE;
                pauseNotifier.a(new Object[]{});
                break;

            case NEV_CMD_SUSPEND:
                command = QuizClientEvent.NEV_CMD_SUSPEND;
                // timer and timerTask are null until a start or resume event has run, hence the
                // null checks.
                if (timerTask != null) {
                    timerTask.cancel();
                }

                if (timer != null) {
                    timer.cancel();
                }

                suspendNotifier.a(new Object[]{});
                break;

            case NEV_CMD_START: {
                command = QuizClientEvent.NEV_CMD_START;
                quizInfo = new QuizOpenRequest();
                quizInfo.readFrom(buffer);

                // reset elapsed time
                elapsedTime = 0l;
                startTime = quizInfo.quizTime;

                timer = new Timer();
                timerTask = new QuizTimerTask(this);
                timer.schedule(timerTask, 0, 1000);

                startSignal.a(new Object[]{quizInfo});
                break;
            }

            // Uses the file and uuid from this payload, not quizInfo. It leaves command and the
            // timer alone.
            case NEV_CMD_SUBMITAGAIN: {
                QuizOpenRequest info = new QuizOpenRequest();
                info.readFrom(buffer);

                String qizPath = info.quizPath;
                String quizUuid = info.quizUuid;
                int quizTime = info.quizTime;

                buildPaper(qizPath, quizUuid);
                // buildPaper leaves answerSheet null when the file has no groups, and then nothing
                // is sent.
                if (answerSheet == null) {
                    break;
                }
                applyAnswers();

                // array() returns the whole backing array, so write must fill exactly
                // getSize bytes.
                ByteBuffer buffer2 = ByteBuffer.allocate(answerSheet.getSize());
                ((Buffer) buffer2).position(0);
                answerSheet.write(buffer2);

                // send answer
                JNIJTCSendAnswer(buffer2.array());
                break;
            }

            case NEV_CMD_STOP:
                command = QuizClientEvent.NEV_CMD_STOP;
                if (timerTask != null) {
                    timerTask.cancel();
                }

                if (timer != null) {
                    timer.cancel();
                }


                // quizInfo is null before any start or resume and after a client-stop event; the
                // timer is still cancelled, but no answers are sent.
                if (quizInfo != null) {
                    String qizPath = quizInfo.quizPath;
                    String quizUuid = quizInfo.quizUuid;
                    int quizTime = quizInfo.quizTime;

                    buildPaper(qizPath, quizUuid);
                    if (answerSheet == null) {
                        break;
                    }
                    applyAnswers();

                    ByteBuffer buffer2 = ByteBuffer.allocate(answerSheet.getSize());
                    ((Buffer) buffer2).position(0);
                    answerSheet.write(buffer2);

                    // send answer
                    JNIJTCSendAnswer(buffer2.array());
                }
                break;

            case NEV_SENDOUT:
                if (timerTask != null) {
                    timerTask.cancel();
                }

                if (timer != null) {
                    timer.cancel();
                }

                // elapsedTimeNotifier receives 0 as a Long before stopSignal is used.
                elapsedTimeNotifier.a(new Object[]{0l});
                stopSignal.a(new Object[]{});
                break;
            case NEV_FUNCTION_QUIZCLIENT_STOP:
                // Clearing quizInfo makes a later stop event skip rebuilding and sending the
                // answer sheet.
                quizInfo = null;
                stopSignal.a(new Object[]{});
                break;

            default:
                // Any other event is ignored.
                break;
        }
    }
}
