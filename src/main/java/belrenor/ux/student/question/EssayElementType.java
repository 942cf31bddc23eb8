package belrenor.ux.student.question;

/**
 * Kinds of hit region in an essay question.
 */
enum EssayElementType {// 问答题
    Image,// 图片
    Essay;// 问答题文本
}
