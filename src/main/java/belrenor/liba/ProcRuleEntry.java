/*
 * Reads one 12-byte little-endian rule record: flags, an int that is skipped, and an absolute
 * offset of the rule's name. ProcRuleSet fills in the name afterwards.
 */
package belrenor.liba;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ProcRuleEntry
{
  int flags;
  int nameOffset;
  String name;
  private int reserved;

  private static int recordSize()
  {
    return 12;
  }

  public final void readFrom(ByteBuffer buffer)
  {
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    this.flags = buffer.getInt();
    // the middle field is not used
    buffer.getInt();
    this.nameOffset = buffer.getInt();
  }
}
