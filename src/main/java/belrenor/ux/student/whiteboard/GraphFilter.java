/*
 * A test on a CanvasPacket; OrderedGraphQueue will not release a graph until this test accepts it.
 */
package belrenor.ux.student.whiteboard;

import belrenor.network.CanvasPacket;

public abstract interface GraphFilter
{
  public abstract boolean accept(CanvasPacket paramCanvasPacket);
}
