/*
 * Parses a rule blob with a little-endian 8-byte header of version and rule count, followed by
 * that many 12-byte entries. Each entry's name is then read as a zero-terminated string at its
 * absolute offset in the buffer's backing array.
 */
package belrenor.liba;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ProcRuleSet
{
  int version;
  int ruleCount;
  ProcRuleEntry[] rules;

  public final void readFrom(ByteBuffer buffer)
  {
    int index = 0;
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    this.version = buffer.getInt();
    this.ruleCount = buffer.getInt();
    // each rule entry occupies 12 bytes
    if ((this.ruleCount > 0) && (this.ruleCount <= buffer.remaining() / 12))
    {
      this.rules = new ProcRuleEntry[this.ruleCount];
      for (int i = 0; i < this.ruleCount; i++)
      {
        this.rules[i] = new ProcRuleEntry();
        this.rules[i].readFrom(buffer);
      }
      // The offsets index the whole backing array, which lines up with buffer positions because
      // setProcRules wraps the array starting at 0.
      byte[] data = buffer.array();
      // Names are zero-terminated UTF-8 strings at the given offsets
      for (; index < this.ruleCount; index++)
      {
        int offset = this.rules[index].nameOffset;
        int capacity = buffer.capacity();
        // An offset of 0 or beyond the capacity leaves the name null, so the rule can never match
        // by name. An offset equal to the capacity gives an empty name.
        if ((offset > 0) && (offset <= capacity))
        {
          int end = offset;
          while (true)
          {
            // A name with no zero byte runs to the end of the buffer.
            if (end >= capacity)
            {
              end = capacity;
              break;
            }
            if (data[end] == 0)
              break;
            end++;
          }
          byte[] nameBytes = new byte[end - offset];
          ((Buffer)buffer).position(offset);
          buffer.get(nameBytes);
          try
          {
            this.rules[index].name = new String(nameBytes, "UTF8");
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
    }
  }
}
