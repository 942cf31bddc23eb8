/*
 * Declares a final class with no fields, constructors or methods.
 */
package belrenor.liba;

public final class Empty {

}
