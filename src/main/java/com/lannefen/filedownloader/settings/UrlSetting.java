/*
 * Resolves text against Colors.baseUrl, percent-encodes it with SettingsFormatter.encodeUrl, then
 * stores it if 0 to 2048 characters long.
 */
package com.lannefen.filedownloader.settings;

import com.lannefen.filedownloader.Colors;

import java.net.URL;

public final class UrlSetting extends StringSetting
{

	public UrlSetting(String defaultValue, int minValue, int maxValue, String name)
	{
		super(defaultValue, 0, 2048, name);		
	}
	
	@Override
	public final void setValue(String value)
	{		
		try
		{
			super.setValue(SettingsFormatter.encodeUrl(new URL(Colors.baseUrl, value).toString()));
		}
		catch(Exception e)
		{
			// Any exception restores the default.
			super.setValue(null);
		}		
	}
}
