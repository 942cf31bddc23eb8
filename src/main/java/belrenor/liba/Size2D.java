package belrenor.liba;

/**
 * structure contains size of rect: width, height.
 */
public final class Size2D
{
	/** width.*/
	public int width;
	
	/** height. */
	public int height;
}
