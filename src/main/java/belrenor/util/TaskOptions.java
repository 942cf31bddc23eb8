/*
 * Mutable parameter holder with public fields. By default it is disabled, shows an icon and allows
 * a count range of 0 to 100.
 */
package belrenor.util;

public final class TaskOptions {
	public String directoryPath;
	public String extension;
	public Object[] items;
	public int type;
	public String title;
	public String message;
	public boolean enabled = false;
	public boolean showIcon = true;
	public int maxCount = 100;
	public int minCount = 0;
}
