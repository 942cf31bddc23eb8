package belrenor.ux.student.answersheet;

/**
 * Sizes of a question's cell and its score button on the quiz paper, set by QuizPaperView from
 * its dimensions.
 */
final class QuestionItemSize {
    static int defaultWidth;
    static int defaultHeight;
    static int choiceWidth;
    static int choiceHeight;
    static int fillInBlankWidth;
    static int fillInBlankHeight;
    static int trueFalseWidth;
    static int trueFalseHeight;
    static int essayWidth;
    static int essayHeight;
    static int handwritingWidth;
    static int handwritingHeight;
    static int buttonWidth;
    static int buttonHeight;
}
