/*
 * Builds question objects from a type code and holds one question with its settings and code.
 * create pairs each supported code with a question class and a matching answer object, resets the
 * answer and attaches it to the question.
 */
package belrenor.ux.student.answersheet;

public class ItemHolder {
    private int code;
    private AnswerSheetItem settings;
    private Question item;
    
    public ItemHolder(){
    	
    }
    ItemHolder(Question item) {
        this.item = item;
    }

    // 创建需要考试的问题实体
    public static Question create(int nID, int nCode) {
        Question question = null;
        AnswerItem answer = null;
        // Codes 0 and 1 both make a choice question; 0 also sets four choices, while 1 keeps the
        // count the constructor gives. Code 4 and every code not listed throw
        // IllegalArgumentException.
        switch (nCode) {
            case 0:
                question = new ChoiceQuestion(nID);
                ((ChoiceQuestion) question).setChoiceCount(4);
                answer = new ChoiceAnswer();
                break;
            case 1:
                question = new ChoiceQuestion(nID);
                answer = new ChoiceAnswer();
                break;
            case 2:
                question = new TrueFalseQuestion(nID);
                answer = new TrueFalseAnswer();
                break;
            case 3:
                question = new CompleteQuestion(nID);
                answer = new CompleteAnswer();
                break;
            case 5:
                question = new HandWrittenQuestion(nID);
                answer = new HandWrittenAnswer();
                break;
            default:
                throw new IllegalArgumentException("Unsupported question code: " + nCode);
        }

        // The answer is reset before it is attached, so every new question starts with an answer
        // in its reset state.
        answer.reset();
        question.setAnswer(answer);// 学生考试时的答案数据对象指针
        
        return question;
    }
    private void setCode(int code) {
        this.code = code;
    }
    private int getCode() {
        return code;
    }
    private void setItem(Question item) {
        this.item = item;
    }
    final Question getItem() {
        return item;
    }
    public final void setSettings(AnswerSheetItem settings) {

        this.settings = settings;
    }
    public final AnswerSheetItem getSettings() {
        return settings;
    }
}
