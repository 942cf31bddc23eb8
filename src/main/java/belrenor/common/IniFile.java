/*
 * Parses INI text from a stream into a map from section name to Properties, reading every line in
 * the constructor. getValue then looks a key up and falls back to a default. Closing the reader
 * also closes the given stream.
 */
package belrenor.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

public final class IniFile
{
	
	private HashMap<String, Properties> sections;
	
	
	private transient String currentSection;
	private transient Properties currentProperties;

	/**
	 * CTOR
	 */
	public IniFile(InputStream in) throws IOException
	{
		
		sections = new HashMap<String, Properties>();
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		
		this.readLines(reader);
		
		reader.close();
		
	}

	public final String getValue(String section, String key, String def)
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
	
	protected final void readLines(BufferedReader reader) throws IOException
	{
		
		String line;
		while ((line = reader.readLine()) != null)
		{
			this.parseLine(line);
		}
		
	}

	protected final void parseLine(String line)
	{
		
		// A header such as "[net]" starts a fresh Properties. A key line is split at its first
		// '=', so "url=a=b" stores key "url" with value "a=b", and neither side is trimmed.
		line = line.trim();
		if (line.matches("\\[.*\\]"))
		{
			// [section]
			currentSection = line.replaceFirst("\\[(.*)\\]", "$1");
			currentProperties = new Properties();
		}
		else if (line.matches(".*=.*"))
		{
			int i = line.indexOf('=');
			String name = line.substring(0, i);
			String value = line.substring(i + 1);
			currentProperties.setProperty(name, value);
			// A section enters the map only once it gets a key, so an empty section stays absent.
			// A key line that comes before any header finds currentProperties still null.
			sections.put(currentSection, currentProperties);
		}
		
	}

}
