/*
 * Empty final class with no fields, methods or behaviour.
 */
package belrenor.ux.student.question;

public final class SpareItemA
{
}
