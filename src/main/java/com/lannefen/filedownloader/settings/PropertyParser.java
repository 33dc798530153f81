/*
 * Splits ';'-separated text into key = value pairs or plain values with regular expressions;
 * values may be wrapped in matching single or double quotes, and backslash-escaped quotes are
 * unescaped after matching.
 */
package com.lannefen.filedownloader.settings;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PropertyParser
{
	private static final Pattern keyValuePattern = Pattern.compile("\\s*([ \\w,.*?]+?)\\s*=\\s*(['\"]?)(.*?)(?<!\\\\)\\2\\s*(?:;|$)"); //matches 'key = value' pairs separated by ';', values optionally quoted  
	private static final Pattern valuePattern = Pattern.compile("\\s*(['\"]?)((?=[^;]).*?)(?<!\\\\)\\1\\s*(?:;|$)"); //matches values separated by ';', optionally quoted  
	
	private PropertyParser()
	{
		
	}
	
	public static void parseKeyValuePairs(String s, ArrayList names, ArrayList values)
	{		
		String key;
		String value;
		
		// Null or empty input returns before the lists are cleared, so they keep whatever the
		// caller put in them.
		if ((s == null) || (s.length() == 0)) 
			return;
		
		names.clear();
		values.clear();
		
		Matcher matcher = keyValuePattern.matcher(s);
			
		while(matcher.find())
		{
			key = matcher.group(1);
			names.add(key);
			// Example: "HideZero='TRUE'; DigitsFormat=N" adds names [HideZero, DigitsFormat] and
			// values [TRUE, N].
			value = matcher.group(3);			
			value = value.trim();
			value = value.replace("\\'", "'").replace("\\\"", "\"");
			values.add(value);
		}
	}

	public static ArrayList parseValues(String s)
	{
		String value;
		ArrayList result = new ArrayList();
		
		if ((s == null) || (s.length() == 0)) 
			return result;
		
		// A segment starting directly with ';' yields no entry, so "a;;b" gives [a, b].
		Matcher matcher = valuePattern.matcher(s);
		while(matcher.find())
		{
			value = matcher.group(2);
			value = value.trim();
			value = value.replace("\\'", "'").replace("\\\"", "\"");
			result.add(value);
		}
		
		return result;
	}
	
	public static boolean bothNonEmpty(String a, String b)
	{		
		return ((a != null) && (a.length() > 0) && (b != null) && (b.length() > 0));
	}	
}
