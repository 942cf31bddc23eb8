/*
 * Reads INI-style text into per-section Properties and returns values with a fallback default.
 * Subclasses can reuse readLines and parseLine, using the protected sections map and the
 * package-visible parse state. Private static helpers delete file trees, children before their
 * parent.
 */
package belrenor.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

public class IniReader
{
	
	protected HashMap<String, Properties> sections;
	
	
	transient String currentSection;
	transient Properties currentProperties;

	/**
	 * CTOR
	 */
	public IniReader()
	{
		
		// This constructor parses nothing, so getValue returns the default until lines are fed
		// through readLines.
		sections = new HashMap<String, Properties>();
		
	}
	
	public IniReader(InputStream in) throws IOException
	{
		
		sections = new HashMap<String, Properties>();
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		
		readLines(reader);
		
		reader.close();
		
	}
	
	
	private static boolean deleteRecursively(File path)
	{
		boolean result = false;
		
		// Children are deleted before their parent. The first failure stops the walk and returns
		// false, leaving later siblings and the parent in place.
		if (path.isDirectory())
		{
			String[] children = path.list();
			for (int i=0; i < children.length; i++)
			{
				result = deleteRecursively(new File(path, children[i]));
				if (!result)
				{
					return result;
				}
			}
		}
		
		result = path.delete();
		
		return result;
	}

	
	private static boolean clearDirectory(File dirPath)
	{
		boolean result = false;
		
		// Returns true when dirPath is not a directory or every entry was removed, and false as
		// soon as one entry cannot be deleted.
		if (dirPath.isDirectory())
		{
			String[] children = dirPath.list();
			for (int i=0; i<children.length; i++)
			{
				result = deleteRecursively(new File(dirPath, children[i]));
				if (!result)
				{
					return result;
				}
			}
		}
		
		// Only the contents are removed; the directory itself stays.
		
		return true;
	}
	
	private static boolean deletePath(String path)
	{
		boolean result = deleteRecursively(new File(path));
		
		return result;
	}
	
	private static boolean clearDirectoryPath(String path)
	{
		boolean result = clearDirectory(new File(path));
		
		return result;
	}



	public String getValue(String section, String key, String def)
	{
		
		Properties props = sections.get(section);
		if (props != null)
		{
			String str = props.getProperty(key);
			if (str != null)
			{
				def = str;
			}
		}
		
		return def;
		
	}
	
	protected void readLines(BufferedReader reader) throws IOException
	{
		
		String line;
		while ((line = reader.readLine()) != null)
		{
			parseLine(line);
		}
		
	}

	protected void parseLine(String line)
	{
		
		line = line.trim();
		if (line.matches("\\[.*\\]"))
		{
			// [section]
			currentSection = line.replaceFirst("\\[(.*)\\]", "$1");
			currentProperties = new Properties();
		}
		else if (line.matches(".*=.*"))
		{
			// The key is everything before the first '=' and the value everything after it,
			// neither trimmed: "a = b" stores key "a " and value " b".
			int i = line.indexOf('=');
			String name = line.substring(0, i);
			String value = line.substring(i + 1);
			currentProperties.setProperty(name, value);
			// Because the section is stored on each key line, a header with no keys never enters
			// the map. A repeated header replaces that section's earlier keys.
			sections.put(currentSection, currentProperties);
		}
		
	}

}
