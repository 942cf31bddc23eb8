/*
 * Orders finished graph buffers by their sequence number and releases them strictly in order. add
 * keeps pending sorted ascending and sends anything below nextSeq to stale. It then moves into
 * ready the leading run of pending entries that equal nextSeq and pass the filter, raising nextSeq
 * once for each entry moved. resetFrom restarts the expected number and sweeps pending again.
 * Callers read ready and stale as the sorter's own lists and empty them with clearReady,
 * clearStale or clear.
 */
package belrenor.ux.student.shareboard;

import java.util.ArrayList;

import belrenor.network.BufferGuard;

public final class GraphItemSorter 
{
	/**
	 * Next expected sequence; each entry moved to ready has exactly this value, and the value
	 * rises by one per move.
	 */
	private int nextSeq = 0;
	private GraphFilter filter = null;
	private ArrayList<GraphEntry> pending = new ArrayList<GraphEntry>();
	private ArrayList<GraphEntry> ready = new ArrayList<GraphEntry>();
	/**
	 * Entries whose sequence was already below nextSeq; they stay here unordered until clearStale
	 * or clear.
	 */
	private ArrayList<GraphEntry> stale = new ArrayList<GraphEntry>();
	
	/**
	 * Keeps pending in strictly ascending order: both ends are checked first, otherwise the entry
	 * goes into the first gap between neighbours, e.g. pending [2,5] with 4 gives [2,4,5]. A
	 * sequence equal to one already pending fits no gap and is added to no list.
	 */
	private void insertSorted(GraphEntry item)
	{
		BufferGuard graph = item.graph;
    	int pendingCount = pending.size();
		if (graph.sequence < nextSeq)
			stale.add(item);
		else
		{
	        if (0 == pendingCount)
	        	pending.add(item);
	        else if (graph.sequence < pending.get(0).graph.sequence)
	        	pending.add(0, item);
	        else if (graph.sequence > pending.get(pendingCount - 1).graph.sequence)
	        	pending.add(pendingCount, item);
	        else
	        for (int index = 0; index < pendingCount - 1; ++ index)
	        {
	        	if (graph.sequence > pending.get(index).graph.sequence
	        		&& graph.sequence < pending.get(index + 1).graph.sequence)
	        	{
	        		pending.add(index + 1, item);
	        		break;
	        	}
	        }
		}
    }
	
	private int getNextSeq()
	{
		return nextSeq;
	}

	/**
	 * Moves the leading run that matches nextSeq and passes the filter into ready, stopping at the
	 * first miss; since pending is sorted, no later entry can match. Example: nextSeq 3 and
	 * pending [3,4,6] give ready 3,4, nextSeq 5 and pending [6].
	 */
	private void drainInOrder()
    {
		boolean check = false;
    	int count = pending.size();
    	int handledCount = 0;
    	for (handledCount = 0; handledCount < count; ++ handledCount)
    	{
    		GraphEntry entry = pending.get(handledCount);
    		BufferGuard bufGuard = entry.graph;
    		if (bufGuard.sequence == nextSeq && filter.accept(bufGuard))
    		{
    			nextSeq ++;
    			ready.add(pending.get(handledCount));
    			check = true;
    		}
        	else
        		break;
    	}
    	
    	if ( check )
    	{
    		// The moved entries are a prefix, so removing index 0 handledCount times drops exactly
    		// them.
    		for (int index = 0; index < handledCount; ++ index)
    		{
    			pending.remove(0);
    		}
    	}
    }
    
	/**
	 * nextSeq is left unchanged, so later entries below it still go to stale; resetFrom restarts
	 * the numbering.
	 */
	public final void clear() 
	{
        pending.clear();
        ready.clear();
        stale.clear();
    }

	/**
	 * Restarts numbering at sequence without consulting the filter: entries below go to stale, the
	 * run counting up from it goes to ready, larger ones stay. Example: sequence 5 and pending
	 * [3,5,6,8] give stale 3, ready 5,6, nextSeq 7 and pending [8].
	 */
	public final void resetFrom(int sequence) 
    {
    	nextSeq = sequence;
    	int count = pending.size();
    	int handledCount = 0;
    	for (int index = 0; index < count; index ++)
    	{
    		if (pending.get(index).graph.sequence == nextSeq)
    		{
    			nextSeq ++;
    			ready.add(pending.get(index));
    			handledCount ++;
    		}
    		else if (pending.get(index).graph.sequence < nextSeq)
    		{
    			stale.add(pending.get(index));
    			handledCount ++;
    		}
    	}
    	
    	// Handled entries form a sorted prefix, so removing from the front deletes exactly them.
    	if (handledCount > 0)
    	{
    		for (int index = 0; index < handledCount; ++ index)
    		{
    			pending.remove(0);
    		}
    	}
    }
	
	public final void add( BufferGuard add ) 
	{
		// only graph buffers are ordered here.
		if (add.type != PanelType.PT_GRAPH.ordinal())
			return;
		// Unfinished buffers are dropped rather than queued; only a later add of the finished
		// buffer orders it.
		if (!add.finished)
			return;
		
		GraphEntry entry = new GraphEntry(add, add.index);
		
		BufferGuard graph = entry.graph;
    	int pendingCount = pending.size();
    	int handledCount = 0;
		if (graph.sequence < nextSeq)
			stale.add(entry); 
		else
		{
	        if (0 == pendingCount)
	        	pending.add(entry);
	        else if (graph.sequence < pending.get(0).graph.sequence)
	        	pending.add(0, entry);
	        else if (graph.sequence > pending.get(pendingCount - 1).graph.sequence)
	        	pending.add(pendingCount, entry);
	        else
	        for (int index = 0; index < pendingCount - 1; ++ index)
	        {
	        	if (graph.sequence > pending.get(index).graph.sequence
	        		&& graph.sequence < pending.get(index + 1).graph.sequence)
	        	{
	        		pending.add(index + 1, entry);
	        		break;
	        	}
	        }
		}

        // move the pending items that are next in sequence to the ready list.
        boolean check = false;
    	if (pending.size() > 0)
    	{
	    	int count = pending.size();
    		for (handledCount = 0; handledCount < count; ++ handledCount)
	    	{
				GraphEntry item = pending.get(handledCount);
	    		BufferGuard bufGuard = item.graph;
	    		// filter starts null and is called here unchecked, so setFilter is needed before
	    		// an entry matching nextSeq arrives.
	    		if (bufGuard.sequence == nextSeq && filter.accept(bufGuard))
	    		{
	    			nextSeq ++;
	    			ready.add(pending.get(handledCount));
	    			check = true;
	    		}
	        	else
	        		break;
	    	}
	    	
	    	if ( check )
	    	{
	    		for (int index = 0; index < handledCount; ++ index)
	    		{
	                pending.remove(0);
	    		}
	    	}
    	}
	}

	public final void setFilter(GraphFilter filter)
	{
		this.filter = filter;
	}
	
	public final void clearReady() 
	{
		ready.clear();
	}
	
	public final void clearStale() 
	{
		stale.clear();
	}
	
	public final ArrayList<GraphEntry> getStale() 
	{
		return stale;
	}
	
	/**
	 * Returns the internal list itself, so changes a caller makes to it change the sorter's state.
	 */
	public final ArrayList<GraphEntry> getReady() 
	{
		return ready;
	}
	
	public final int getReadyCount() 
	{
		return ready.size();
	}
	
	public final int getStaleCount() 
	{
		return stale.size();
	}
}
