/*
 * Declares an empty final class with no fields or methods.
 */
package belrenor.ux.student.question;

public final class PlaceholderDisplay {
}
