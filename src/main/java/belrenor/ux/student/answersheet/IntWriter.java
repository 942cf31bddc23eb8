/*
 * Appends one int to the inherited chunk list and returns itself for chaining.
 */
package belrenor.ux.student.answersheet;

public final class IntWriter extends PacketBuilder
{
  public IntWriter(int capacity)
  {
    super(capacity);
  }

  public final IntWriter writeInt(int value)
  {
    this.chunks.appendInt(value);
    return this;
  }
}
