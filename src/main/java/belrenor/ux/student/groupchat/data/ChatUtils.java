/*
 * A package-private final class that declares no fields, methods or constructors.
 */
package belrenor.ux.student.groupchat.data;

final class ChatUtils {
}
