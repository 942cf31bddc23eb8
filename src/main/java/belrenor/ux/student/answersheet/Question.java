/*
 * Base type for answer-sheet questions: it holds the number, style code, position, prompt, remark,
 * score and an AnswerItem. parse builds a subclass and its matching answer from a Question XML
 * element, choosing both by the style attribute. toXml and write turn a question back into XML or
 * an 8-byte binary record. Subclasses set style in their constructors, and HandWrittenQuestion
 * overrides its as... method to return itself.
 */
package belrenor.ux.student.answersheet;

import android.graphics.PointF;

import java.nio.ByteBuffer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class Question {

    protected AnswerItem answer; // 回答
    protected int number; // 题目号
    protected PointF position = new PointF(); // 位置
    /**
     * Stays Integer.MAX_VALUE unless a subclass constructor assigns its code, as
     * HandWrittenQuestion does with 5.
     */
    protected int style = Integer.MAX_VALUE;// 题目风格
    
    private String prompt = new String();// 题目描述
    private String remark = new String(); // 结果描述
    private float score; // 题目得分

    /** 构造函数, 供初始化时候赋值题目号 */
    public Question(int number) {
        this.number = number;
    }

    /**
     * 从xml解析出一道题目
     * 
     * @param version 文件版本
     * @param questionElement 指向题目的元素
     * @return 题目对象
     */
    public static Question parse(String version, Element questionElement) {
        // Integer.valueOf throws NumberFormatException when the attribute is absent, because
        // getAttribute then gives an empty string, or when it is not a decimal integer.
        int questionNumber = Integer.valueOf(questionElement // 题号
                .getAttribute("questionNumber"));
        int questionStyle = Integer.valueOf(questionElement // 题型
                .getAttribute("style"));

        Question question = null;
        AnswerItem answerItem = null;
        Element answerElement = null; // 答案节点
        // Only styles 0 to 3 and 5 are recognized here. With any other style, question and
        // answerItem stay null when the code after the switch uses them.
        switch (questionStyle) { // 根据题型确定如何解析
        case 0:// 选择题 首先确定是几选择题
            // For a choice question the first child element holds the number of choices, and its
            // next sibling element holds the answer.
            Element nodeNumberElement = AnswerSheetUtil.findElement(questionElement
                    .getFirstChild());// 几选择题节点
            int selectedQuestion = Integer.valueOf(nodeNumberElement.getTextContent());
            question = new ChoiceQuestion(questionNumber);
            answerItem = new ChoiceAnswer(); // 然后新建选择题
            ((ChoiceQuestion) question).setChoiceCount(selectedQuestion);
            answerElement = AnswerSheetUtil.findElement(nodeNumberElement.getNextSibling());
            break;
        case 1: // 判断题
            question = new TrueFalseQuestion(questionNumber);
            answerItem = new TrueFalseAnswer();
            answerElement = AnswerSheetUtil.findElement(questionElement.getFirstChild());
            break;
        case 2: // 填空题
            question = new CompleteQuestion(questionNumber);
            answerItem = new CompleteAnswer();
            Element node = null;
            // Version 1.0 has no count element: the first child element is the answer and the
            // blank count is fixed at 1. Version 2.0 puts the count first and the answer in the
            // next sibling, as a choice question does. Any other version gets 0 blanks and no
            // answer element, so the answer is reset below.
            if (version.equals("1.0")) {
                node = AnswerSheetUtil.findElement(questionElement.getFirstChild());
                int judgeFe = 1;
                ((CompleteQuestion) question).setBlankCount(judgeFe);
                answerElement = node;
            } else if (version.equals("2.0")) {
                nodeNumberElement = AnswerSheetUtil.findElement(questionElement.getFirstChild());
                int numJudeg = Integer.valueOf(nodeNumberElement.getTextContent());
                ((CompleteQuestion) question).setBlankCount(numJudeg);
                answerElement = AnswerSheetUtil.findElement(nodeNumberElement.getNextSibling());
            } else {
                ((CompleteQuestion) question).setBlankCount(0);
            }
            break;
        case 3: // 问答题 先初始化
            question = new EssayQuestion(questionNumber);
            answerItem = new EssayAnswer();
            answerElement = AnswerSheetUtil.findElement(questionElement.getFirstChild());
            break;
        case 5: // handwritten; toXml writes it without an answer element
            question = new HandWrittenQuestion(questionNumber);
            answerItem = new HandWrittenAnswer();
            break;
        }
        if (answerElement == null) {// 如果原生文件中无答案，则进行空白填充
            answerItem.reset();
        } else {// 如果题目含有答案，则填入答案内容
            answerItem.appendTo(version, answerElement);
        }
        question.setAnswer(answerItem);// 题目中添加答案
        return question;// 返回题目
    }

    public final int getNumber() {
        return number;
    }

    private void setNumber(int num) {
        number = num;
    }

    public final AnswerItem getAnswer() {
        return answer;
    }

    public final void setAnswer(AnswerItem item) {
        answer = item;
    }

    public final int getStyle() {
        return style;
    }

    private void setStyle(int s) {
        style = s;
    }

    public final PointF getPosition() {
        return position;
    }

    /**
     * Stores the given PointF object itself, so later changes to that object also move the
     * question.
     */
    public final void setPosition(PointF pos) {
        position = pos;
    }

    public final String getPrompt() {
        return prompt;
    }

    public final void setPrompt(String s) {
        prompt = s;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final float getScore() {
        return score;
    }

    public final void setScore(float score) {
        this.score = score;
    }

    /**
     * The base versions of these methods return null, and a subclass overrides its own to return
     * itself, so callers test for null instead of using instanceof.
     */
    public ChoiceQuestion asChoice() {
        return null;
    }

    public TrueFalseQuestion asTrueFalse() {
        return null;
    }

    public CompleteQuestion asCompletion() {
        return null;
    }

    public EssayQuestion asShortAnswer() {
        return null;
    }

    /**
     * 放入xml元素中
     * 
     * @param document 文档
     * @return 最后的Element对象
     */
    public Element toXml(Document document) {
        Element element = document.createElement("Question");
        element.setAttribute("questionNumber", String.valueOf(number));
        element.setAttribute("style", String.valueOf(style));
        // answer must be set before toXml runs; a null from toElement, which HandWrittenAnswer
        // always returns, yields a Question element with attributes only.
        Element ans = answer.toElement(document);
        if (ans != null) {
            element.appendChild(ans);
        }
        return element;
    }

    /**
     * 将单道题目写入
     * 
     * @param buffer 字节缓冲区
     */
    public void write(ByteBuffer buffer) {
        // Writes four shorts, 8 bytes in the buffer's byte order: number, style and two zero
        // fields. The cast keeps only the low 16 bits, so question number 70000 is stored as 4464.
        buffer.putShort((short) number);
        buffer.putShort((short) style);
        buffer.putShort((short) 0);
        buffer.putShort((short) 0);
    }

    public HandWrittenQuestion asHandWritten() {
        return null;
    }
}
