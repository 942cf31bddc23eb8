/*
 * Empty package-private class with no members.
 */
package belrenor.ux.student.groupchat.data;

final class ChatPlaceholder {

}
