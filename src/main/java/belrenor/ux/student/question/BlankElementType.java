package belrenor.ux.student.question;

/**
 * Kinds of hit region in a blank question.
 */
enum BlankElementType {// 填空题
    Image,// 图片
    BlankEdit;// 填空文本
}
