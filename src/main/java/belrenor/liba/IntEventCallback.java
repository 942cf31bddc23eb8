/*
 * Receives a single int value from an event source.
 */
package belrenor.liba;

public abstract interface IntEventCallback
{
  public abstract void onValue(int value);
}
