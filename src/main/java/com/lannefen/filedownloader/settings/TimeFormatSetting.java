/*
 * Stores a time format string and parses its Appearance, PresentDirection, DigitsFormat and
 * HideZero keys into the fields SettingsFormatter.formatTime reads.
 */
package com.lannefen.filedownloader.settings;

import java.util.ArrayList;

public final class TimeFormatSetting extends StringSetting
{		
	/**
	 * The constructor stores the default string without parsing it, so these initial values are
	 * what applies until setValue runs.
	 */
	protected boolean showWords = true;
	protected String presentDirection = "hms";
	protected boolean twoDigits = false;
	protected boolean hideZero = true;
		
	public TimeFormatSetting(String defaultValue, int minValue, int maxValue, String name)
	{
		super(defaultValue, 1, 300, name);
	}
	
	@Override
	public final void setValue(String value)
	{
		super.setValue(value);
		
		String key, val;		
		ArrayList names = new ArrayList();
		ArrayList values = new ArrayList();
		
		// Parsing runs even when the length check rejected the text; keys left out keep their
		// previous values, and unknown keys are ignored.
		PropertyParser.parseKeyValuePairs(value, names, values);
		
		if ((names.size() > 0) || (names.size() == values.size()))
			for (int i = 0; i < names.size(); ++i)
			{
				key = (String)names.get(i);
				val = (String)values.get(i);
				
				if (PropertyParser.bothNonEmpty(key, val))
				{
					if (key.equalsIgnoreCase("Appearance")) 
						this.showWords = val.equalsIgnoreCase("Words");
					else if (key.equalsIgnoreCase("PresentDirection")) 
						this.presentDirection = val.substring(0, Math.min(3, val.length()));
					else if (key.equalsIgnoreCase("DigitsFormat")) 
						this.twoDigits = val.equalsIgnoreCase("NN");
					else if (key.equalsIgnoreCase("HideZero")) 
						this.hideZero = val.equalsIgnoreCase("true");	
				}				
				
			}	
	}

}
