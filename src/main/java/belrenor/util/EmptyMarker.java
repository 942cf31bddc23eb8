/*
 * A final class with no fields or methods, which only this package can construct.
 */
package belrenor.util;

final class EmptyMarker {
    EmptyMarker() {
    }
}
