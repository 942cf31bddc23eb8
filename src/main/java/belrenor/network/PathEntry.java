/*
 * Plain holder for one path, its alias and flags, encoded by PathListPacket.
 */
package belrenor.network;

public final class PathEntry {
    public String path;
    public String alias;
    public int flags;
}
