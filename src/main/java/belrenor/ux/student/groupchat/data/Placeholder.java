/*
 * Declares an empty package-private class with no members and no behaviour.
 */
package belrenor.ux.student.groupchat.data;

final class Placeholder
{
}
