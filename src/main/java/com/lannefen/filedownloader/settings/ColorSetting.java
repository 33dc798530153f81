/*
 * Holds a packed RGB colour set from text: a '#'-prefixed hex value or a name looked up in
 * Colors.colorTable; unreadable text restores the default.
 */
package com.lannefen.filedownloader.settings;

import com.lannefen.filedownloader.Colors;

import java.awt.Color;

public final class ColorSetting extends Setting
{		
	private int defaultValue = 0xffffff;
	private int value = 0xffffff;
	
	public ColorSetting(int defaultValue, String name)
	{
		super(name);
		this.defaultValue = defaultValue;
		this.value = defaultValue;
	}
	
	public final void setValue(String settingValue)
	{
		if (settingValue == null) this.value = this.defaultValue;
		else this.value = parseColor(settingValue, this.defaultValue);		
	}
	
	public final String getHexValue()
	{
		// Prints only the low 24 bits, padded to six digits: 0x00ff00 gives "#00ff00".
		return "#" + String.format("%06x", (this.value & 0xffffff));
	}
	
	public final Color getColor()
	{
		return new Color(this.value);
	}
	
	private static int parseColor(String s, int defaultValue)
	{		
		int color = defaultValue;
		String unparsedColorStr;
		
		// colorTable holds name/value pairs at even/odd indexes; a matched name is swapped for its
		// value before the '#' check.
		if (!s.startsWith("#")) 					
			for (int i = 0; i < Colors.colorTable.length; i += 2)
			{
				if (Colors.colorTable[i].equalsIgnoreCase(s))
				{
					s = Colors.colorTable[i + 1];
					break;
				}
			}
			
		if (s.startsWith("#"))
		{
			unparsedColorStr = s.toLowerCase();
			try
			{			 
				// Hex that fails to parse keeps the default.
				color = Integer.parseInt(unparsedColorStr.substring(1), 16);				
			}			
			catch (NumberFormatException e) { }
		}
		
		return color;
	}
}
