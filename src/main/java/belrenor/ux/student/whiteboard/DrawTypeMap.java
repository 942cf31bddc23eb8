/*
 * Declares an empty final class usable only within this package.
 */
package belrenor.ux.student.whiteboard;

final class DrawTypeMap {
}
