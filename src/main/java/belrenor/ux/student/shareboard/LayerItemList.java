/*
 * Filters the inherited items by sessionId in retainLayer; clearItems empties them.
 */
package belrenor.ux.student.shareboard;

import java.util.ArrayList;

public final class LayerItemList extends DrawItemList {
	private int layerIndex = 0;
	
	private int firstItem() {
		return this.layerIndex;
	}

	@Override
	public final void clearItems() {
		items.clear();
	}

	/**
	 * layerIndex advances on every match, so only a run of consecutive sessionIds in list order
	 * survives: starting at 2 with [2,5,3,3] it keeps [2,3] and ends at 4.
	 */
	public final void retainLayer(int layerIdx) {
		layerIndex = layerIdx;
		ArrayList<GraphPacketProcessor> itemsOfLayer = new ArrayList<GraphPacketProcessor>();
		final int length = items.size();
		for (int i = 0; i < length; ++i) {
			if (items.get(i).sessionId == layerIndex) {
				layerIndex++;
				itemsOfLayer.add(items.get(i));
			}
		}
		items.clear();
		items = itemsOfLayer;
	}

}
