/*
 * Declares an empty, package-private final class with no members.
 */
package belrenor.ux.student.shareboard;

final class ToolSwitchMaps
{
}
