/*
 * Declares a public final class that has no members at all.
 */
package belrenor.ux.student.question;

public final class StudentConstants {
}
