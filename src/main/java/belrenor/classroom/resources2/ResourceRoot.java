/*
 * An empty final class with no fields or methods, having only the implicit public constructor.
 */
package belrenor.classroom.resources2;

public final class ResourceRoot
{
}
