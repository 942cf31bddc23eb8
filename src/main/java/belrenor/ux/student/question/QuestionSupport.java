/*
 * Declares an empty public final class with no members.
 */
package belrenor.ux.student.question;

public final class QuestionSupport {
}
