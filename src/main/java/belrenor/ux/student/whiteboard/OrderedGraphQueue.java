/*
 * Releases whiteboard graph packets strictly by sequence number. addGraph sorts each packet into
 * the pending list, then moves the run starting at nextOrder to the drawn list. The run stops at a
 * gap or at the first packet the filter rejects, and nextOrder advances once per moved packet.
 * Packets below nextOrder go to the stale list instead. Callers read and clear both lists
 * themselves, and a filter must be set before addGraph can release anything.
 */
package belrenor.ux.student.whiteboard;

import java.util.ArrayList;

import belrenor.network.CanvasPacket;

public final class OrderedGraphQueue
{
	/**
	 * The sequence number the next released packet must carry; only resetOrder can move it
	 * backwards.
	 */
	private int    nextOrder;
	private GraphFilter mFilter;
	/**
	 * Pending packets, kept in ascending order of sequence with no sequence held twice.
	 */
	private ArrayList<OrderedGraph> mGraphList;
	private ArrayList<OrderedGraph> mReadyList;
	private ArrayList<OrderedGraph> mDeleteList;

	public OrderedGraphQueue()
	{
		nextOrder    = 0;
		mFilter     = null;
		mGraphList  = new ArrayList<OrderedGraph>();
		mReadyList  = new ArrayList<OrderedGraph>();
		mDeleteList = new ArrayList<OrderedGraph>();
	}

	public final void clear()
	{
		mGraphList.clear();
		mReadyList.clear();
		mDeleteList.clear();
	}

	/**
	 * Example: order 5 with pending 3, 5, 6, 8 puts 3 in stale and releases 5 and 6 without
	 * consulting the filter. It leaves 8 pending and ends with nextOrder 7.
	 */
	public final void resetOrder(int order)
	{
		nextOrder = order;

		int deleteCount = 0;
		int graphCount = mGraphList.size();
		for (int i = 0; i < graphCount; ++i)
		{
			if (mGraphList.get(i).graph.sequence == nextOrder)
			{
				++nextOrder;
				mReadyList.add(mGraphList.get(i));
				++deleteCount;
			}
			else if (mGraphList.get(i).graph.sequence < nextOrder)
			{
				mDeleteList.add(mGraphList.get(i));
				++deleteCount;
			}
		}
		if (deleteCount > 0)
		{
			// The counted entries always form a prefix of the sorted list, so removing that many
			// from the front removes exactly them.
			for (int i = 0; i < deleteCount; ++i)
			{
				mGraphList.remove(0);
			}
		}
	}

	public final void addGraph(CanvasPacket graph)
	{
		// Only graph-type packets with flag3 set are queued. The stored order is the packet's
		// size, while sorting uses its sequence.
		if (graph.type == PanelType.PT_GRAPH.ordinal() && graph.flag3)
		{
			OrderedGraph graphObj = new OrderedGraph(graph,graph.size);
			insertSorted(graphObj);

			if (mGraphList.size() > 0)
			{
				// Move graphs that continue the sequence and pass the filter to the ready list
				int readyCount = 0;
				int graphCount = mGraphList.size();
				for (int i = 0; i < graphCount; ++i)
				{
					if (mGraphList.get(i).graph.sequence != nextOrder)
					{
						break;
					}
					if (mFilter.accept(mGraphList.get(i).graph))
					{
						++nextOrder;
						mReadyList.add(mGraphList.get(i));
						++readyCount;
					}
					else
					{
						break;
					}
				}
				if (readyCount > 0)
				{
					for (int i = 0; i < readyCount; ++i)
					{
						mGraphList.remove(0);
					}
				}
			}
		}
	}

	// Keeps mGraphList sorted by order; graphs older than nextOrder go to the delete list
	private void insertSorted(OrderedGraph obj)
	{
		CanvasPacket graph = obj.graph;
		int graphCount = mGraphList.size();
		if (graph.sequence < nextOrder)
		{
			mDeleteList.add(obj);
		}
		else if (graphCount == 0)
			mGraphList.add(obj);
		else if (graph.sequence < mGraphList.get(0).graph.sequence)
			mGraphList.add(0, obj);
		else if (graph.sequence <= mGraphList.get(graphCount - 1).graph.sequence)
		{
			// Looks for the i where list[i] < sequence < list[i+1]. A sequence equal to one
			// already pending matches no pair, so it is dropped from every list.
			for (int i = 0; i < graphCount - 1; ++i)
			{
				if ((graph.sequence <= mGraphList.get(i).graph.sequence)
						|| (graph.sequence >= mGraphList.get(i + 1).graph.sequence))
					continue;
				mGraphList.add(i + 1, obj);
				break;
			}

		}
		else
		{
			mGraphList.add(graphCount, obj);
		}
	}

	private void collectReady()
	{
		int readyCount = 0;
		int graphCount = mGraphList.size();
		for (int i = 0; i < graphCount; ++i)
		{
			CanvasPacket graph = mGraphList.get(i).graph;
			if (graph.sequence != nextOrder || !mFilter.accept(graph))
			{
				break;
			}
			++nextOrder;
			mReadyList.add(mGraphList.get(i));
			++readyCount;
		}
		for (int i = 0; i < readyCount; ++i)
		{
			mGraphList.remove(0);
		}
	}

	public final void setFilter(GraphFilter filter)
	{
		mFilter = filter;
	}

	public final void clearDrawn()
	{
		mReadyList.clear();
	}

	public final void clearStale()
	{
		mDeleteList.clear();
	}

	/**
	 * Returns the internal list itself, so clearStale also empties the list a caller holds.
	 */
	public final ArrayList<OrderedGraph> getStale()
	{
		return mDeleteList;
	}

	public final ArrayList<OrderedGraph> getDrawn()
	{
		return mReadyList;
	}

	public final int getDrawnCount()
	{
		return mReadyList.size();
	}

	public final int getStaleCount()
	{
		return mDeleteList.size();
	}

	private int getNextOrder()
	{
		return nextOrder;
	}
}
