/*
 * Three private, non-final int fields, each holding the hex value spelled out in its own name.
 */
package belrenor.classroom.resources;

public final class DimenIds
{
    private static int res_7f050000 = 0x7f050000;
    private static int res_7f050001 = 0x7f050001;
    private static int res_7f050002 = 0x7f050002;
}
