package belrenor.qizfile;

/**
 * Kind of a quiz question; the ordinal is the type code of the quiz file.
 */
public enum QuestionKind {
    QUESTION_SINGLECHOICE,
    QUESTION_MULTIPYCHOICE,
    QUESTION_FALSE,
    QUESTION_ESSAY,
    QUESTION_BLANK
}
