/*
 * Carries the picture index that InsertPicTouchListener reads from a grid item's tag.
 */
package belrenor.ux.student.shareboard;

final class PicTag 
{
	public int index;
	@SuppressWarnings("unused")
	private InsertPicSelector selector;
	PicTag(InsertPicSelector selector)
	{
		
	}
}
