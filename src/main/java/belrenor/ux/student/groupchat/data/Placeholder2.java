/*
 * Declares an empty package-private class with no members or behaviour.
 */
package belrenor.ux.student.groupchat.data;

final class Placeholder2 {
}
