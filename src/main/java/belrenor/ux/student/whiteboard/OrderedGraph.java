/*
 * Pairs a CanvasPacket with an order number. readFrom replaces both from a buffer: it parses a
 * fresh packet and copies that packet's size field into order.
 */
package belrenor.ux.student.whiteboard;

import java.nio.ByteBuffer;

import belrenor.network.CanvasPacket;

public final class OrderedGraph
{
  public int order;
  public CanvasPacket graph;

  public OrderedGraph()
  {
    this.order = 0;
    this.graph = null;
  }

  OrderedGraph(CanvasPacket graph, int order)
  {
    this.order = order;
    this.graph = graph;
  }

  public final void readFrom(ByteBuffer packet)
  {
    this.graph = new CanvasPacket();
    this.graph.parse(packet);
    this.order = this.graph.size;
  }
}
