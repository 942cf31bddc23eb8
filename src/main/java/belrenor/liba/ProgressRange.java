package belrenor.liba;

/**
 * Sets or gets the value, minimum, maximum, and step.
 */
public final class ProgressRange
{
	/** Value in this range.  （X = X + step）*/
	public int value = 0;
	
	/** Minimum value in this range.*/
	public int minValue = 0;
	
	/** Maximum value in this range. */
	public int maxValue = 100;
	
	/** Step used to increment the value of this range.*/
	public int step = 0;
}
