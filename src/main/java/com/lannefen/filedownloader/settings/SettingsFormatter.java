/*
 * Formats sizes, rates and durations as text using the unit words held in Settings, and encodes
 * paths into URL form.
 */
package com.lannefen.filedownloader.settings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class SettingsFormatter
{
	private Settings settings;
	
	public SettingsFormatter(Settings settings)
	{
		this.settings = settings;
	}
	
	public static String encodeUrl(String unparsedPathStr) throws UnsupportedEncodingException
	{
		String encodedPath = URLEncoder.encode(unparsedPathStr.replace("\\", "/"), "UTF8");

		// Slashes, colons, ?, = and & are put back and spaces become %20; since %25 is undone too,
		// existing escapes survive: "C:\dir\my file" gives "C:/dir/my%20file".
		return encodedPath.replace("%25", "%").replace("+", "%20").replace("%2F", "/").replace("%3A", ":").replace("%3F", "?").replace("%3D", "=").replace("%26", "&");
    }
	
	public final String formatSize(int size)
	{		
		// Below 1024 the number is shown whole with the kilobyte word; otherwise it is divided by
		// 1024 to two decimals with the megabyte word, so 1536 gives "1.50 MB".
		return ((size < 1024) ? String.format("%d %s", size, this.settings.kilobytesText.getValue())
        					  : String.format("%.2f %s", (float)size / 1024, this.settings.megabytesText.getValue()));
		
    }	
	
	public final  String formatRate(int rate)
	{
		return ((rate < 1024) ? String.format("%d %s", rate, this.settings.kilobyteRateText.getValue())
        					  : String.format("%.2f %s", (float)rate / 1024, this.settings.megabyteRateText.getValue()));
		
    }
	
	public final String formatTime(int timeInMilliseconds)
	{						
		int seconds, minutes, hours;
		String result = "";		
		
		// Integer division truncates; hours are not wrapped, so 90,000,000 ms gives 25 hours, and
		// input below -999 returns an empty string.
		seconds = timeInMilliseconds / 1000; 
		minutes = seconds / 60;
		hours = minutes / 60;
		
		if (seconds >= 0)
		{			
			String formatStr = this.settings.timeFormat.presentDirection.toLowerCase();
			
			for(char c : formatStr.toCharArray())
			{
				// A unit counts as last only when its final occurrence ends the string; with "hms"
				// and 3,725,000 ms the result is "1 hours 2 minutes 5 seconds".
				boolean isLast = formatStr.lastIndexOf(c) == formatStr.length() - 1;
				
				if (c == 'h')
				{					
					result += formatTimeUnit(hours, this.settings.hoursText.getValue(), isLast);					
				}
				else if (c == 'm')
				{					
					result += formatTimeUnit(minutes % 60, this.settings.minutesText.getValue(), isLast);
				}
				else if (c == 's')
				{					
					result += formatTimeUnit(seconds % 60, this.settings.secondsText.getValue(), isLast);
				}
			}		
		}
		
		return result;
    }
	
	private String formatTimeUnit(int quantity, String word, boolean isLast)
	{
		String result = "";
		TimeFormatSetting timeFormat = this.settings.timeFormat;
		
		if ((quantity != 0) || !timeFormat.hideZero)
		{
			String digitsStr = timeFormat.twoDigits ? String.format("%02d", quantity) : String.valueOf(quantity);

			if (timeFormat.showWords)
			{
				result += digitsStr + " " + word;
				if (!isLast) result += " ";
			}
			else 
			{
				result += digitsStr;
				if (!isLast) result += ":";
			}
		}
		
		return result;
	}
	
}
