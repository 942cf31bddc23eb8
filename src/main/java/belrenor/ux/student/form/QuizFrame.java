/*
 * Runs the student's quiz screen. buildPaper reads a quiz file into one list of display items
 * (header lines, section heads and questions) and opens a per-quiz answer store, either restoring
 * earlier answers through gradeItem or writing initial values. Each edit from a question item
 * comes back through slotQuestionDataChanged, which saves that item, updates the answered set and
 * reports progress to the quiz binder. submitAnswers scores every question and sends the
 * serialized sheet. Binder signals and view signals are wired by slot-method name strings, so
 * those strings must match the public slot methods below.
 */
package belrenor.ux.student.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashSet;
import java.util.LinkedList;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.network.ClientStateType;
import belrenor.network.NetworkService;
import belrenor.network.QuizClientJNIBinder;
import belrenor.network.QuizOpenRequest;
import belrenor.qizfile.BlankInfo;
import belrenor.qizfile.Choice;
import belrenor.qizfile.ExamData;
import belrenor.qizfile.Question;
import belrenor.qizfile.QuestionGroup;
import belrenor.qizfile.QizImporter;
import belrenor.util.NoTextImageBtn;
import belrenor.util.StyleButton;
import belrenor.util.TextProgressDialog;
import belrenor.ux.student.answersheet.ChunkList;
import belrenor.ux.student.question.BlankQuestionData;
import belrenor.ux.student.question.ChoiceItem;
import belrenor.ux.student.question.EssayQuestionData;
import belrenor.ux.student.question.FalseQuestionData;
import belrenor.ux.student.question.MultipleChoiceQuestion;
import belrenor.ux.student.question.QuestionItem;
import belrenor.ux.student.question.QuestionType;
import belrenor.ux.student.question.QuizAnswers;
import belrenor.ux.student.question.QuizView;
import belrenor.ux.student.question.SectionHeadItem;
import belrenor.ux.student.question.SingleChoiceItem;
import belrenor.ux.student.question.TextMessageItem;

public final class QuizFrame extends FrameHelper {

    /**
     * Passed to quizView.setFontSizeRange as the starting size; FONT_LEVEL_MAX is also the divisor
     * in formatZoomPercent, so level 20 displays as 100%.
     */
    private static final int FONT_SIZE_DEFAULT = 40;
    private static final int FONT_LEVEL_MAX = 20;

    final QuizView quizView;
    TextProgressDialog progressDialog;
    AlertDialog submitDialog;

    NetworkService networkService;
    QuizClientJNIBinder mRefQuizClientJNIBinder;

    ImageView clockImage;
    TextView leftTimeView, fontScaleView, titleView;
    NoTextImageBtn zoomInButton, zoomOutButton;
    LinearLayout examLayout;
    StyleButton submitButton;

    /**
     * Recreated by each buildPaper and indexed by question number (an item's lastIndex), not by
     * position in items.
     */
    QuizAnswers answerSheet;
    /**
     * Holds every displayed row, including the four header lines and section heads, so a
     * question's position here is always larger than its question number.
     */
    LinkedList<QuestionItem> items;
    /**
     * Positions in items, not question numbers; gradeItem and slotQuestionDataChanged add to it,
     * and showSubmitDialog compares its size with questionCount.
     */
    HashSet<Integer> answeredItems = new HashSet<Integer>();

    /**
     * Both set at the end of buildPaper: questionCount counts only question items, itemCount
     * counts every row.
     */
    int questionCount;
    int itemCount;

    String quizName = ""; // 缓存一份 quiz 名称

    private EditTextDialog essayDialog;
    private EditTextDialog blankDialog;
    private ImageDialog zoomDialog;

    String classLabel;
    String teacherLabel;
    String durationLabel;
    String trueLabel;
    String falseLabel;
    private String submitTitle;
    /**
     * Total set by slotQuizViewReadyToLoad and used as the divisor for load progress.
     */
    private int loadTotal;
    String editHint;
    /**
     * Shared by the essay and blank dialogs; -1 means no edit is pending, and the done handlers
     * ignore a click while it is -1.
     */
    private int editItemIndex = -1;
    private int editBlankIndex = -1;
    private String loadingText;
    private String adjustingText;
    private String wordCountFormat;
    String submitIncompleteMsg;
    String submitCompleteMsg;

    /**
     * Restores one row's on-screen state from the stored sheet and records it as answered when the
     * stored value counts as an answer. buildPaper calls it for every row, so header and section
     * rows fall through to the default case.
     */
    private void gradeItem(int itemIndex) {
        QuestionItem item = items.get(itemIndex);
        switch (item.getKind()) {
        case SingleChoice: {
            SingleChoiceItem choiceItem = (SingleChoiceItem) item;
            answerSheet.loadNumber(choiceItem.lastIndex);
            int selected = answerSheet.getNumber(choiceItem.lastIndex);
            // Only a positive stored value is treated as a selection; zero or negative clears the
            // choice and the item stays unanswered.
            if(selected > 0) {
                // The stored number is turned back into an option index by ChunkList.log2, and the
                // cast drops any fractional part.
                double selection = ChunkList.log2(selected, 2.0);
                choiceItem.chosenIndex = (int) selection;
                answeredItems.add(itemIndex);
            } else {
                choiceItem.chosenIndex = -1;
            }
        }
        break;
        case MultipleChoice: {
            MultipleChoiceQuestion choiceItem = (MultipleChoiceQuestion) item;
            answerSheet.loadNumber(choiceItem.lastIndex);
            int selected = answerSheet.getNumber(choiceItem.lastIndex);
            // Each set bit of the stored number becomes one selected option index; the item counts
            // as answered once any bit is set, and a stored zero leaves selected empty.
            BitSet bits = ChunkList.toBitSet(selected, 32);
            choiceItem.selected.clear();
            for(int i = 0; i < bits.size(); ++i) {
                if(bits.get(i)) {
                    choiceItem.selected.add(i);
                    answeredItems.add(itemIndex);
                }
            }
        }
        break;
        case FalseQuestion: {
            FalseQuestionData falseItem = (FalseQuestionData) item;
            answerSheet.loadNumber(falseItem.lastIndex);
            int selected = answerSheet.getNumber(falseItem.lastIndex);
            // Stored 0 and 1 match options[0] (true label) and options[1] (false label) set in
            // buildPaper. Any other value means unanswered.
            if(selected == 0) {
                falseItem.chosenIndex = 0;
                answeredItems.add(itemIndex);
            } else if(selected == 1) {
                falseItem.chosenIndex = 1;
                answeredItems.add(itemIndex);
            } else {
                falseItem.chosenIndex = -1;
            }
        }
        break;
        case EssayQuestion: {
            EssayQuestionData essayItem = (EssayQuestionData) item;
            // The essay text lives in title; an empty stored string leaves the essay unanswered.
            answerSheet.loadAnswer(essayItem.lastIndex);
            essayItem.title = answerSheet.getAnswer(essayItem.lastIndex);
            essayItem.selected = !essayItem.title.isEmpty();
            if(essayItem.selected) {
                answeredItems.add(itemIndex);
            }
        }
        break;
        case BlankQuestion: {
            BlankQuestionData blankItem = (BlankQuestionData) item;
            boolean allAnswered = true;
            // Every blank's stored text is loaded into correctAnswers and blankCorrect records
            // whether it is non-empty; the question counts as answered only when no blank is
            // empty.
            for(int ii = 0; ii < blankItem.correctAnswers.length; ++ii) {
                answerSheet.loadOption(blankItem.lastIndex, ii);
                blankItem.correctAnswers[ii] = answerSheet.getOption(blankItem.lastIndex, ii);
                blankItem.blankCorrect.set(ii, !blankItem.correctAnswers[ii].isEmpty());
                if(!blankItem.blankCorrect.get(ii)) {
                    allAnswered = false;
                }
            }
            if(allAnswered) {
                answeredItems.add(itemIndex);
            }
            // Rebuilt even when unanswered, because buildPaper leaves questionText null until this
            // runs.
            buildBlankText(blankItem);
        }
        break;
        default:
            break;
        }
    }

    void showSubmitDialog() {
        // The incomplete message is shown whenever fewer rows are answered than there are
        // questions.
        if(answeredItems.size() < questionCount) {
            submitDialog.setMessage(submitIncompleteMsg);
        } else {
            submitDialog.setMessage(submitCompleteMsg);
        }
        submitDialog.show();
    }

    // 生成填空题 ui 显示的文本
    private static void buildBlankText(BlankQuestionData data) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(data.lastIndex + 1 + ". ");
        builder.append(data.title, 0, (int) data.blankWidths.get(0));
        // The recorded span ranges are cleared and rebuilt on every call because each blank's
        // length changes with its answer text.
        data.blankStarts.clear();
        data.blankEnds.clear();
        for(int ii = 0; ii < data.correctAnswers.length; ++ii) {
            String answer = data.correctAnswers[ii];
            if(answer.isEmpty()) {
                // 使用全角空格
                answer = String.format("　　%02d　　", ii + 1);
            } else {
                answer = String.format("　　%s　　", answer);
            }
            int start = builder.length();
            builder.append(answer);
            int end = builder.length();
            builder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            data.blankStarts.add(start);
            data.blankEnds.add(end);
            // The title text between this blank's end and the next blank's start is copied; after
            // the last blank, everything to the end of title is copied.
            if(ii < data.correctAnswers.length - 1) {
                builder.append(data.title, (int) data.blankHeights.get(ii), (int) data.blankWidths.get(ii + 1));
            } else {
                builder.append(data.title, (int) data.blankHeights.get(ii), data.title.length());
            }
        }
        data.questionText = builder;
    }

    /**
     * Splits seconds into hours, minutes and seconds; hours appear only when non-zero. For example
     * 125 gives "02:05" and 3725 gives "1:02:05".
     */
    static String formatDuration(long seconds) {
        long sec = seconds % 60;
        long min = seconds % 3600 / 60;
        long hour = seconds / 3600;
        String result;
        if(hour <= 0) {
            result = String.format("%02d:%02d", min, sec);
        } else {
            result = String.format("%d:%02d:%02d", hour, min, sec);
        }
        return result;
    }

    /**
     * examLayout and submitTitle are only assigned in initData and setupWindow, so those must
     * already have run when super(owner) returns.
     */
    public QuizFrame(Activity owner) {
        super(owner);

        int normal = resources.getColor(R.color.quizBg);
        int itemBg = resources.getColor(R.color.quizNormalItemBg);
        int selected = resources.getColor(R.color.quizPressItemBg);
        int hover = resources.getColor(R.color.quizSelectedItemBg);

        quizView = new QuizView(activity);
        quizView.setColors(normal, itemBg, selected, hover);
        examLayout.addView(quizView);
        // These view signals drive the loading dialog: the item count sets loadTotal, each loaded
        // index advances the bar, and layout completion sets it to 1.0.
        quizView.itemCountListener.connect(this, "slotQuizViewReadyToLoad");
        quizView.itemIndexListener.connect(this, "slotQuizViewLoading");
        quizView.layoutDoneListener.connect(this, "slotQuizViewLoadFinished");
        quizView.fontSizeListener.connect(this, "slotQuizViewFontSizeChanged");
        quizView.setFontSizeRange(FONT_LEVEL_MAX, FONT_SIZE_DEFAULT);

        progressDialog = new TextProgressDialog(activity);
        zoomDialog = ImageDialog.newInstance(activity);

        essayDialog = EditTextDialog.create(activity);
        essayDialog.doneSignal.connect(this, "slotDlgEditEssayBtnDoneClicked");
        blankDialog = EditTextDialog.create(activity);
        blankDialog.doneSignal.connect(this, "slotDlgEditBlankBtnDoneClicked");

        // The submit dialog is built once here and reused; showSubmitDialog only swaps its message
        // before each show.
        AlertDialog.Builder dialogBuilder = ViewHolder.createBuilder(activity);
        dialogBuilder.setIcon(R.drawable.icon_alert);
        dialogBuilder.setTitle(submitTitle);
        dialogBuilder.setPositiveButton(resources.getString(R.string.btn_submit), new SubmitDialogOkListener(this));
        dialogBuilder.setNegativeButton(resources.getString(R.string.btn_cancel), new DialogCancelListener(this));
        submitDialog = dialogBuilder.create();
    }

    public static void noop() {
        // do nothing
    }

    /**
     * Shows the adjusting dialog and hands the level to a worker thread, while the percent label
     * is updated at once on the caller's thread.
     */
    synchronized void applyFontScale(int level) {
        progressDialog.setDescription(adjustingText);
        progressDialog.setProgress(0.0);
        progressDialog.show();
        new Thread(new ProgressRunnable(this, level)).start();
        fontScaleView.setText(formatZoomPercent(level));
    }

    /**
     * Sets the marked flag and score for every question and then sends the whole sheet. Choice and
     * true/false use the item's own score, blanks use computeScore(), and essays are saved
     * unmarked with score 0. The buffer is sized by getSize(), and its full backing array is
     * sent.
     */
    private void submitAnswers() {
        // Loops over every row; non-question rows fall to the default case, and each question
        // writes to its own slot by lastIndex.
        int count = items.size();
        for (int ii = 0; ii < count; ++ii) {
            QuestionItem data = items.get(ii);
            switch (data.getKind()) {
            case SingleChoice:
            {
                SingleChoiceItem item = (SingleChoiceItem) data;
                short score = item.getScore();
                answerSheet.setMarked(item.lastIndex, true);
                answerSheet.setAnswerMeta(item.lastIndex, score, "");
            }
            break;
            case MultipleChoice:
            {
                MultipleChoiceQuestion item = (MultipleChoiceQuestion) data;
                short score = item.getScore();
                answerSheet.setMarked(item.lastIndex, true);
                answerSheet.setAnswerMeta(item.lastIndex, score, "");
            }
            break;
            case FalseQuestion:
            {
                FalseQuestionData item = (FalseQuestionData) data;
                short score = item.getScore();
                answerSheet.setMarked(item.lastIndex, true);
                answerSheet.setAnswerMeta(item.lastIndex, score, "");
            }
            break;
            case EssayQuestion:
            {
                EssayQuestionData item = (EssayQuestionData) data;
                answerSheet.saveAnswer(item.lastIndex, item.title);
                answerSheet.setMarked(item.lastIndex, false);
                answerSheet.setAnswerMeta(item.lastIndex, (short) 0, "");
            }
            break;
            case BlankQuestion:
            {
                BlankQuestionData item = (BlankQuestionData) data;
                short score = item.computeScore();
                answerSheet.setMarked(item.lastIndex, true);
                answerSheet.setAnswerMeta(item.lastIndex, score, "");
            }
            break;
            default:
                break;
            }
        }
        ByteBuffer b = ByteBuffer.allocate(answerSheet.getSize());
        b.position(0);
        answerSheet.write(b);
        mRefQuizClientJNIBinder.sendAnswer(b.array());
    }

    /**
     * Marks and scores every question exactly as submitAnswers does, but stops before serializing
     * or sending the sheet.
     */
    private void saveAllAnswers() {
        int count = items.size();
        for (int ii = 0; ii < count; ++ii) {
            QuestionItem data = items.get(ii);
            switch (data.getKind()) {
            case SingleChoice:
            {
                SingleChoiceItem item = (SingleChoiceItem) data;
                short score = item.getScore();
                answerSheet.setMarked(item.lastIndex, true);
                answerSheet.setAnswerMeta(item.lastIndex, score, "");
            }
            break;
            case MultipleChoice:
            {
                MultipleChoiceQuestion item = (MultipleChoiceQuestion) data;
                short score = item.getScore();
                answerSheet.setMarked(item.lastIndex, true);
                answerSheet.setAnswerMeta(item.lastIndex, score, "");
            }
            break;
            case FalseQuestion:
            {
                FalseQuestionData item = (FalseQuestionData) data;
                short score = item.getScore();
                answerSheet.setMarked(item.lastIndex, true);
                answerSheet.setAnswerMeta(item.lastIndex, score, "");
            }
            break;
            case EssayQuestion:
            {
                EssayQuestionData item = (EssayQuestionData) data;
                answerSheet.saveAnswer(item.lastIndex, item.title);
                answerSheet.setMarked(item.lastIndex, false);
                answerSheet.setAnswerMeta(item.lastIndex, (short) 0, "");
            }
            break;
            case BlankQuestion:
            {
                BlankQuestionData item = (BlankQuestionData) data;
                short score = item.computeScore();
                answerSheet.setMarked(item.lastIndex, true);
                answerSheet.setAnswerMeta(item.lastIndex, score, "");
            }
            break;
            default:
                break;
            }
        }
    }

    @Override
    public final void initViews() {
        // Inflated without a parent; initData then looks up the child views from this root.
        rootView = (ViewGroup) inflater.inflate(R.layout.frm_quiz, null);
    }

    /**
     * 从 QIZ 文件构建试卷条目，并加载或初始化答题记录
     **/
    void buildPaper(String filePath, String quizUuid) {

        Log.d("belrenor", "FrmQuiz, initObjectAndAnswer() filePath" + filePath);
        Log.d("belrenor", "FrmQuiz, initObjectAndAnswer() quizUuid" + quizUuid);
        // 从 QIZ 文件中还原出 ExamData
        ExamData exam = QizImporter.readExam(filePath);
        // A quiz with no groups is abandoned here, leaving items, counts and answerSheet as they
        // were before the call.
        if(exam.groups.length == 0) {
            Log.d("belrenor", "FrmQuiz, buildPaper() FATAL: failed");
            return;
        }
        quizName = exam.header.name;
        Log.d("belrenor", "FrmQuiz, buildPaper() qiz name:" + exam.header.name);
        Log.d("belrenor", "FrmQuiz, buildPaper() qiz teacher:" + exam.header.teacher);
        Log.d("belrenor", "FrmQuiz, buildPaper() qiz sec:" + exam.header.duration);
        Log.d("belrenor", "FrmQuiz, buildPaper() group count:" + exam.groups.length);
        // Only the first group's question count is logged.
        Log.d("belrenor", "FrmQuiz, buildPaper() question count:" + exam.groups[0].questions.length);

        // 填充数据部分
        int qno = 0, ino = 0, gno = 0;
        items = new LinkedList<QuestionItem>();

        TextMessageItem classItem = new TextMessageItem();
        classItem.pressedIndex = ino++;
        classItem.text = classLabel + " " + exam.header.className;
        items.offer(classItem);
        TextMessageItem teacherItem = new TextMessageItem();
        teacherItem.pressedIndex = ino++;
        teacherItem.text = teacherLabel + " " + exam.header.teacher;
        items.offer(teacherItem);
        TextMessageItem durationItem = new TextMessageItem();
        durationItem.pressedIndex = ino++;
        durationItem.text = durationLabel + " " + formatDuration(exam.header.duration);
        items.offer(durationItem);
        // Hidden placeholder row that still consumes an item index.
        TextMessageItem emptyItem = new TextMessageItem();
        emptyItem.pressedIndex = ino++;
        emptyItem.hidden = true;
        items.offer(emptyItem);

        for (QuestionGroup group : exam.groups) {
            // A group titled "VirtualGroupName" gets no section head and does not advance gno, so
            // its questions follow the previous content directly.
            if(group.title.compareTo("VirtualGroupName") != 0) {
                SectionHeadItem headItem = new SectionHeadItem();
                headItem.pressedIndex = ino++;
                headItem.text = ++gno + ". " + group.title;
                items.offer(headItem);
            }
            for (Question question : group.questions) {
                switch (question.type) {
                case QUESTION_SINGLECHOICE:
                {

                    Log.d("belrenor", "FrmQuiz, buildPaper() SingleChoiceData");
                    ChoiceItem choiceItem = new SingleChoiceItem();
                    choiceItem.pressedIndex = ino++;
                    choiceItem.lastIndex = qno++;
                    choiceItem.text = choiceItem.lastIndex + 1 + ". " + question.stem;
                    choiceItem.resources = resources;
                    choiceItem.unselectedResId = R.drawable.radio_normal; // 正常状态
                    choiceItem.selectedResId = R.drawable.radio_selected; // 选中状态
                    choiceItem.imageBytes = question.graph;
                    // flags and score are kept in spareIndex and spareOffset; the same pairing is
                    // used for every choice and true/false item.
                    choiceItem.spareIndex = question.flags;
                    choiceItem.spareOffset = question.score;
                    choiceItem.bitmapTypeMap.connect(this, "slotQuestionZoomImage");
                    choiceItem.typeMap.connect(this, "slotQuestionDataChanged");
                    // Options are copied in the order of question.choices; with a count of zero
                    // the array stays null, and more choices than choiceCount would overrun the
                    // array.
                    if (question.choiceCount > 0) {
                        choiceItem.options = new String[question.choiceCount];
                        int ii = 0;
                        for (Choice choice : question.choices) {
                            choiceItem.options[ii++] = choice.text;
                        }
                    }
                    items.offer(choiceItem);
                }
                break;
                case QUESTION_MULTIPYCHOICE:
                {
                    Log.d("belrenor", "FrmQuiz, buildPaper() MultipleChoiceData");
                    ChoiceItem choiceItem = new MultipleChoiceQuestion();
                    choiceItem.pressedIndex = ino++;
                    choiceItem.lastIndex = qno++;
                    choiceItem.text = choiceItem.lastIndex + 1 + ". " + question.stem;
                    choiceItem.resources = resources;
                    choiceItem.unselectedResId = R.drawable.box_normal; // 正常状态
                    choiceItem.selectedResId = R.drawable.box_selected; // 选中状态
                    choiceItem.imageBytes = question.graph;
                    choiceItem.spareIndex = question.flags;
                    choiceItem.spareOffset = question.score;
                    choiceItem.bitmapTypeMap.connect(this, "slotQuestionZoomImage");
                    choiceItem.typeMap.connect(this, "slotQuestionDataChanged");
                    if (question.choiceCount > 0) {
                        choiceItem.options = new String[question.choiceCount];
                        int ii = 0;
                        for (Choice choice : question.choices) {
                            choiceItem.options[ii++] = choice.text;
                        }
                    }
                    items.offer(choiceItem);
                }
                break;
                case QUESTION_FALSE:
                {
                    Log.d("belrenor", "FrmQuiz, buildPaper() FalseQuestionData");
                    FalseQuestionData falseItem = new FalseQuestionData();
                    falseItem.pressedIndex = ino++;
                    falseItem.lastIndex = qno++;
                    falseItem.text = falseItem.lastIndex + 1 + ". " + question.stem;
                    falseItem.resources = resources;
                    falseItem.unselectedResId = R.drawable.radio_normal; // 正常状态
                    falseItem.selectedResId = R.drawable.radio_selected; // 选中状态
                    falseItem.imageBytes = question.graph;
                    // Always exactly two options, true label at 0 and false label at 1, matching
                    // the 0/1 values that gradeItem restores.
                    falseItem.options = new String[2];
                    falseItem.options[0] = trueLabel;
                    falseItem.options[1] = falseLabel;
                    falseItem.spareIndex = question.flags;
                    falseItem.spareOffset = question.score;
                    falseItem.bitmapTypeMap.connect(this, "slotQuestionZoomImage");
                    falseItem.typeMap.connect(this, "slotQuestionDataChanged");
                    items.offer(falseItem);
                }
                break;
                case QUESTION_ESSAY:
                {
                    Log.d("belrenor", "FrmQuiz, buildPaper() EssayQuestionData");
                    EssayQuestionData essayItem = new EssayQuestionData();
                    essayItem.pressedIndex = ino++;
                    essayItem.lastIndex = qno++;
                    essayItem.text = essayItem.lastIndex + 1 + ". " + question.stem;
                    essayItem.resources = resources;
                    essayItem.imageBytes = question.graph;
                    // Used as the character limit of the essay dialog in
                    // slotEssayQuestionRequestEdit.
                    essayItem.columnWidth = 512;
                    essayItem.title = "";
                    essayItem.placeholder = editHint;
                    essayItem.selected = false;
                    essayItem.caption = formatWordCount(0);
                    essayItem.bitmapTypeMap.connect(this, "slotQuestionZoomImage");
                    essayItem.answerListener.connect(this, "slotEssayQuestionRequestEdit");
                    essayItem.typeMap.connect(this, "slotQuestionDataChanged");
                    items.offer(essayItem);
                }
                break;
                case QUESTION_BLANK:
                {
                    Log.d("belrenor", "FrmQuiz, buildPaper() BlankQuestionData");
                    BlankQuestionData blankItem = new BlankQuestionData();
                    blankItem.highlightSpan = new BackgroundColorSpan(
                            resources.getColor(R.color.quizPressItemBg));
                    blankItem.pressedIndex = ino++;
                    blankItem.lastIndex = qno++;
                    blankItem.text = blankItem.lastIndex + 1 + ". " + question.blankText;
                    blankItem.questionText = null;
                    blankItem.title = question.blankText;
                    blankItem.blankWidths = new ArrayList<Integer>();
                    blankItem.blankHeights = new ArrayList<Integer>();
                    blankItem.scores = new ArrayList<Short>();
                    blankItem.blankStarts = new ArrayList<Integer>();
                    blankItem.blankEnds = new ArrayList<Integer>();
                    // Used as the character limit of the blank dialog in
                    // slotBlankQuestionRequestEdit.
                    blankItem.selectedBlank = 50;
                    blankItem.correctAnswers = new String[question.blanks.length];
                    blankItem.emptyAnswerText = editHint;
                    blankItem.blankCorrect = new ArrayList<Boolean>();
                    int ii = 0;
                    // For each blank, answerOffset becomes its start offset in title and
                    // answerLength its end offset, as buildBlankText reads them; every answer
                    // starts empty and unfilled.
                    for(BlankInfo info : question.blanks) {
                        blankItem.blankWidths.add(info.answerOffset);
                        blankItem.blankHeights.add(info.answerLength);
                        blankItem.scores.add(info.blankNo);
                        blankItem.correctAnswers[ii] = "";
                        blankItem.blankCorrect.add(false);
                        blankItem.answerOptions.add(info.answers);
                        ++ii;
                    }
                    blankItem.resources = resources;
                    blankItem.imageBytes = question.graph;
                    blankItem.bitmapTypeMap.connect(this, "slotQuestionZoomImage");
                    blankItem.answerListener.connect(this, "slotBlankQuestionRequestEdit");
                    blankItem.typeMap.connect(this, "slotQuestionDataChanged");
                    items.offer(blankItem);
                    Log.d("belrenor", "FrmQuiz, title:" + blankItem.text);
                    Log.d("belrenor", "FrmQuiz, starts:" + blankItem.blankWidths.toString());
                    Log.d("belrenor", "FrmQuiz, ends:" + blankItem.blankHeights.toString());
                    Log.d("belrenor", "FrmQuiz, scores:" + blankItem.scores.toString());
                    Log.d("belrenor", "FrmQuiz, answers:" + blankItem.correctAnswers.toString());
                }
                break;
                // An unknown type is only logged; it consumes no row or question number, so it
                // simply does not appear.
                default:
                    Log.d("belrenor", "FrmQuiz, ### FATAL ###");
                    Log.d("belrenor", "FrmQuiz, buildPaper() unrecognized question type!!!");
                    break;
                }
            }
        }
        itemCount = ino;
        questionCount = qno;
        // Cleared before restoring so the count reflects only this quiz's stored answers.
        answeredItems.clear();

        // 准备考试结构化数据
        answerSheet = new QuizAnswers(activity, "Quiz", quizUuid);
        answerSheet.setPrefix(networkService.getMacAddressBytes());
        answerSheet.allocateAnswers(questionCount);
        if (answerSheet.hasPreviousTable()) {
            for (int ii = 0; ii < itemCount; ++ii) {
                gradeItem(ii);
            }
        } else {
            answerSheet.openStore();
            for (int ii = 0; ii < itemCount; ++ii) {
                saveItemAnswer(ii, null);
            }
            answerSheet.closeStore();
        }

        // Runs NotifyQuizRunnable five seconds after the paper is built.
        rootView.postDelayed(new NotifyQuizRunnable(this), 5000);

    }

    void setExamVisible(boolean visible) {
        // INVISIBLE keeps the views' layout space, and the change is posted to the UI thread so
        // this can be called from any thread.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        activity.runOnUiThread(new SetViewsVisibilityRunnable(this, visibility));
    }

    /**
     * Writes one row's current answer into the sheet; the caller must already have opened the
     * store. auxData is null for a full write, or for a blank question an Integer blank index, in
     * which case only that blank is saved.
     */
    private void saveItemAnswer(int itemIndex, Object auxData) {
        QuestionItem data = items.get(itemIndex);
        switch (data.getKind()) {
        case SingleChoice:
        {
            SingleChoiceItem item = (SingleChoiceItem) data;
            // Single choice, multiple choice and true/false all store one number, each produced by
            // its item's own method.
            answerSheet.saveNumber(item.lastIndex, item.getSelectionMask());
        }
        break;
        case MultipleChoice:
        {
            MultipleChoiceQuestion item = (MultipleChoiceQuestion) data;
            answerSheet.saveNumber(item.lastIndex, item.selectedMask());
        }
        break;
        case FalseQuestion:
        {
            FalseQuestionData item = (FalseQuestionData) data;
            answerSheet.saveNumber(item.lastIndex, item.getAnswerState());
        }
        break;
        case EssayQuestion:
        {
            EssayQuestionData item = (EssayQuestionData) data;
            String text = item.title;
            answerSheet.saveAnswer(item.lastIndex, text);
        }
        break;
        case BlankQuestion:
        {
            BlankQuestionData item = (BlankQuestionData) data;
            int ii = 0;
            if(auxData != null) {
                ii = (Integer) auxData;
                String text = item.correctAnswers[ii];
                answerSheet.saveOption(item.lastIndex, ii, text);
            } else {
                for(String text : item.correctAnswers) {
                    answerSheet.saveOption(item.lastIndex, ii, text);
                    ++ii;
                }
            }
            // The blank text is rebuilt after every save so the underlined fields show the answers
            // just saved.
            buildBlankText(item);
        }
        break;
        default:
            break;
        }
    }

    final String formatWordCount(int wordCount) {
        // wordCountFormat comes from the words_count string resource and receives one integer.
        return String.format(wordCountFormat, wordCount);
    }

    /**
     * 加载考试：显示加载进度并启动加载线程
     */
    public final void startQuiz(QuizOpenRequest question) {

        Log.d("belrenor", "FrmQuiz, startQuiz()");
        Log.d("belrenor", "FrmQuiz, startQuiz() filePath" + question.quizPath);
        Log.d("belrenor", "FrmQuiz, startQuiz() quizUuid" + question.quizUuid);

        // The exam is made visible and the loading dialog shown before the worker starts, so load
        // progress from quizView has a dialog to update.
        setExamVisible(true);
        progressDialog.setDescription(loadingText);
        progressDialog.setProgress(0.0);
        progressDialog.show();
        new Thread(new ResultProgressRunnable(this, question)).start();
    }

    @Override
    public final void initData() {
        // Must run after initViews, since every lookup goes through rootView.
        clockImage = (ImageView) rootView.findViewById(R.id.imgClock);
        leftTimeView = (TextView) rootView.findViewById(R.id.textLeftTime);
        fontScaleView = (TextView) rootView.findViewById(R.id.textFontScale);
        titleView = (TextView) rootView.findViewById(R.id.textTitle);
        zoomInButton = (NoTextImageBtn) rootView.findViewById(R.id.btnZoomIn);
        zoomOutButton = (NoTextImageBtn) rootView.findViewById(R.id.btnZoomOut);
        submitButton = (StyleButton) rootView.findViewById(R.id.btnSubmit);
        examLayout = (LinearLayout) rootView.findViewById(R.id.layoutExam);
    }

    public final void resumeQuiz(QuizOpenRequest question) {
        Log.d("belrenor", "FrmQuiz, loadResume() filePath" + question.quizPath);
        Log.d("belrenor", "FrmQuiz, loadResume() quizUuid" + question.quizUuid);
        // Unlike startQuiz, no loading dialog is shown before the worker starts.
        new Thread(new StartResumeRunnable(this, question)).start();
    }



    @Override
    public final void bindEvents() {
        zoomInButton.setOnClickListener(new IncreaseCountClickListener(this));
        zoomOutButton.setOnClickListener(new DecreaseCountClickListener(this));
        submitButton.setOnClickListener(new QuizFormClickListener(this));
        leftTimeView.setOnClickListener(new EmptyClickListener(this));
    }

    @Override
    public final void attachService(Service service) {
        networkService = (NetworkService) service;
        mRefQuizClientJNIBinder = networkService.getQuizClientBinder();
        // Each binder signal is bound to a slot of this class by name; release disconnects the
        // same five.
        mRefQuizClientJNIBinder.elapsedTimeNotifier.connect(this, "slotQuizSyncTime");
        mRefQuizClientJNIBinder.stopSignal.connect(this, "slotQuizStop");
        mRefQuizClientJNIBinder.pauseNotifier.connect(this, "slotQuizPause");
        mRefQuizClientJNIBinder.resumeTimeNotifier.connect(this, "slotQuizPauseRestart");
        mRefQuizClientJNIBinder.suspendNotifier.connect(this, "slotQuizSuspend");
    }

    @Override
    public final void setupWindow() {
        classLabel = resources.getString(R.string.frm_quiz_class);
        teacherLabel = resources.getString(R.string.frm_quiz_teacher);
        durationLabel = resources.getString(R.string.frm_quiz_duration);

        loadingText = resources.getString(R.string.dlg_text_progress_loading);
        adjustingText = resources.getString(R.string.dlg_text_progress_adjusting);
        wordCountFormat = resources.getString(R.string.words_count);

        trueLabel = resources.getString(R.string.frm_quiz_true);
        falseLabel = resources.getString(R.string.frm_quiz_false);
        editHint = resources.getString(R.string.edit_hint_press_to_edit);
        submitTitle = resources.getString(R.string.dlg_confirm_submit_title);
        submitIncompleteMsg = resources.getString(R.string.dlg_confirm_submit_not_finished);
        submitCompleteMsg = resources.getString(R.string.dlg_confirm_submit_finished);
    }

    @Override
    public final void refresh() {
        Log.d("belrenor", "FrmQuiz, restoreUi()");
        if(networkService.isConnected())
        {
             if((networkService.getStatusAfterLogin().compareTo(ClientStateType.InQuiz) != 0)){
             }
        }
    }

    @Override
    public final void release() {
        mRefQuizClientJNIBinder.elapsedTimeNotifier.disconnect(this);
        mRefQuizClientJNIBinder.stopSignal.disconnect(this);
        mRefQuizClientJNIBinder.pauseNotifier.disconnect(this);
        mRefQuizClientJNIBinder.resumeTimeNotifier.disconnect(this);
        mRefQuizClientJNIBinder.suspendNotifier.disconnect(this);
        // After this, slots that use the binder, such as slotQuizStop or slotQuestionDataChanged,
        // can no longer run safely.
        networkService = null;
        mRefQuizClientJNIBinder = null;
    }

    public final void slotBlankQuestionRequestEdit(Integer itemIndex, Integer questionIndex, Integer correctIndex) {
        Log.d("belrenor", "FrmQuiz, slotBlankQuestionRequestEdit()");
        Log.d("belrenor", "FrmQuiz, \t itemIndex=" + itemIndex + " questionIndex=" + questionIndex + " blankIndex:" + correctIndex);
        // The row and blank indexes are held until slotDlgEditBlankBtnDoneClicked writes the text
        // back; the dialog tag carries the blank index into the save.
        editItemIndex = itemIndex;
        editBlankIndex = correctIndex;
        BlankQuestionData blankItem = (BlankQuestionData) items.get(editItemIndex);
        blankDialog.setTag(correctIndex);
        // The cursor is placed at the end only when the blank already holds text.
        blankDialog.setCursorAtEnd(blankItem.blankCorrect.get(editBlankIndex));
        blankDialog.setText(blankItem.correctAnswers[editBlankIndex]);
        blankDialog.setMaxChars(blankItem.selectedBlank);
        blankDialog.show();
    }

    public final void slotCommandStop() {
        Log.d("belrenor", "FrmQuiz, slotCommandStop()");
        // The view is cleared on the calling thread, and the rest of the reset is posted to the UI
        // thread.
        quizView.clear();
        activity.runOnUiThread(new ResetQuizRunnable(this));
    }

    public final void slotDlgConfirmSubmitBtnOk() {
        submitAnswers();
    }

    public final void slotDlgEditBlankBtnDoneClicked() {
        if(editItemIndex != -1) {
            BlankQuestionData blankItem = (BlankQuestionData) items.get(editItemIndex);
            // The entered text replaces the blank's answer, and the filled flag follows whether it
            // is empty.
            blankItem.correctAnswers[editBlankIndex] = blankDialog.getText();
            blankItem.blankCorrect.set(editBlankIndex, !blankItem.correctAnswers[editBlankIndex].isEmpty());
            // Emitting typeMap reaches slotQuestionDataChanged with the row index and the blank
            // index from the dialog tag, so only that blank is saved and progress is reported.
            blankItem.typeMap.emit(blankItem.pressedIndex, blankDialog.getTag());
            quizView.setItems(items);
            quizView.redraw();
            // editBlankIndex is not reset here; only editItemIndex guards the next click.
            editItemIndex = -1;
        }
    }

    public final void slotDlgEditEssayBtnDoneClicked() {
        if(editItemIndex != -1) {
            EssayQuestionData essayItem = (EssayQuestionData) items.get(editItemIndex);
            essayItem.title = essayDialog.getText();
            // The essay is marked as answered even if the saved text is empty, and the caption
            // counts characters by String length.
            essayItem.selected = true;
            essayItem.caption = formatWordCount(essayItem.title.length());
            // The null second value makes saveItemAnswer save the full essay text through
            // slotQuestionDataChanged.
            essayItem.typeMap.emit(new Object[]{essayItem.pressedIndex, null});
            quizView.setItems(items);
            quizView.redraw();
            editItemIndex = -1;
        }
    }

    public final void slotEssayQuestionRequestEdit(Integer itemIndex, Integer questionIndex) {
        Log.d("belrenor", "FrmQuiz, slotEssayQuestionRequestEdit()");
        Log.d("belrenor", "FrmQuiz, \t itemIndex=" + itemIndex + " questionIndex=" + questionIndex);
        editItemIndex = itemIndex;
        EssayQuestionData essayItem = (EssayQuestionData) items.get(editItemIndex);
        essayDialog.setCursorAtEnd(essayItem.selected);
        essayDialog.setText(essayItem.title);
        // The limit is the columnWidth set in buildPaper, 512 characters.
        essayDialog.setMaxChars(essayItem.columnWidth);
        essayDialog.show();
    }

    public final void slotQuestionDataChanged(Integer itemIndex, Object auxData) {
        Log.d("belrenor", "FrmQuiz, slotQuestionDataChanged(" + itemIndex + ")");
        // Each change is saved in its own open/close pair, so storage is updated before progress
        // is reported.
        answerSheet.openStore();
        saveItemAnswer(itemIndex, auxData);
        answerSheet.closeStore();

        QuestionItem data = items.get(itemIndex);
        // A blank question counts as answered only when every blank is filled; any other kind
        // counts on its first change. Nothing here removes a row from answeredItems, and
        // reportProgress is sent only when a row is added.
        if(data.getKind().equals(QuestionType.BlankQuestion)) {
            BlankQuestionData blankItem = (BlankQuestionData)data;
            boolean allAnswered = true;
            for(Boolean blankCorrect : blankItem.blankCorrect) {
                if(!blankCorrect) {
                    allAnswered = false;
                    break;
                }
            }
            if(allAnswered) {
                answeredItems.add(itemIndex);
                mRefQuizClientJNIBinder.reportProgress(questionCount, answeredItems.size(), itemIndex);
            }
        } else {
            answeredItems.add(itemIndex);
            mRefQuizClientJNIBinder.reportProgress(questionCount, answeredItems.size(), itemIndex);
        }
    }

    public final void slotQuestionZoomImage(Bitmap bitmap) {
        zoomDialog.setBitmap(bitmap);
        zoomDialog.show();
    }

    public final void slotQuizPause() {
        // Binder notifications are posted to the UI thread before touching views; slotQuizStop
        // instead submits directly on the calling thread.
        activity.runOnUiThread(new PauseQuizRunnable(this));
    }

    public final void slotQuizPauseRestart() {
        activity.runOnUiThread(new ResumeQuizRunnable(this));
    }

    public final void slotQuizStop() {
        submitAnswers();
    }

    public final void slotQuizSuspend() {
        activity.runOnUiThread(new SuspendQuizRunnable(this));
    }

    public final void slotQuizSyncTime(Long seconds) {
        // The elapsed-time value is formatted off the UI thread and only the text update is
        // posted.
        final String text = formatDuration(seconds);
        activity.runOnUiThread(new SetTextRunnable(this, text));
    }

    public final void slotQuizViewFontSizeChanged(Integer level) {
        activity.runOnUiThread(new SetQuestionNumberRunnable(this, level));
    }

    public final void slotQuizViewLoadFinished() {
        progressDialog.setProgress(1.0);
    }

    public final void slotQuizViewLoading(Integer index) {
        // Double division: index 30 of a loadTotal of 120 gives 0.25.
        progressDialog.setProgress(index.doubleValue() / loadTotal);
    }

    public final void slotQuizViewReadyToLoad(Integer arg) {
        loadTotal = arg;
    }

    static String formatZoomPercent(int fontSize) {
        // Integer math on the level: 10 gives "50%", 7 gives "35%", and 20 gives "100%".
        return String.format("%d%%", fontSize * 100 / FONT_LEVEL_MAX);
    }
}
