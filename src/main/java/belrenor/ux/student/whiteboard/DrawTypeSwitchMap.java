/*
 * Declares a package-private final class with no members.
 */
package belrenor.ux.student.whiteboard;

final class DrawTypeSwitchMap {
}
