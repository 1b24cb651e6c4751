package com.ibm.webtools.as400;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;

/**
 * Reads an INI file: lines "key=value" under "[section]" lines; lines starting with ';' or '#'
 * are comments. Keys are looked up in any section, in any case; the first one in the file wins.
 */
public class ParseINIFile
{
	protected Hashtable xhtValues = new Hashtable();

	/** Reads the whole file and closes the reader. */
	public ParseINIFile(Reader reader) throws IOException
	{
		try (BufferedReader in = new BufferedReader(reader))
		{
			String line;
			while ((line = in.readLine()) != null)
			{
				line = line.trim();
				int equals = line.indexOf('=');
				if (line.startsWith(";") || line.startsWith("#") || line.startsWith("[") || equals <= 0)
				{
					continue;
				}
				String key = line.substring(0, equals).trim().toUpperCase();
				if (!xhtValues.containsKey(key))
				{
					xhtValues.put(key, line.substring(equals + 1).trim());
				}
			}
		}
	}

	/** The value of the key, or null when the file has none. */
	public String getValue(String key)
	{
		return (String)xhtValues.get(key.toUpperCase());
	}
}
