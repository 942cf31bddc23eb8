/*
 * Callback that accepts or rejects a file entry, given its name and File.
 */
package belrenor.util;

import java.io.File;

public interface FileFilterCallback
{
	boolean accept(String name, File f); 
}
