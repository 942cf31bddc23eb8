/*
 * Declares an empty package-private final class with no members.
 */
package belrenor.ux.student.question;

final class Reserved {
}
