/*
 * Holds one SettingOption chosen from the list returned by the static values() method of the
 * default's class, selecting by numeric code or by name; anything unmatched restores the default.
 */
package com.lannefen.filedownloader.settings;

import com.lannefen.filedownloader.UrlDownloader;

import java.lang.reflect.Method;

public final class EnumSetting extends Setting
{
	private SettingOption defaultValue;
	private SettingOption value;
	private SettingOption[] options;
	
	public EnumSetting(SettingOption defaultValue, String name)
	{
		super(name);				
	    this.defaultValue = this.value = defaultValue;
	    options = loadOptions();	    
	}
	
	private SettingOption[] loadOptions()
	{
		SettingOption[] result = null;
		Method m;
		
		try 
		{
			// values() is static, so invoke gets a null target; on any failure the error is logged
			// and null is returned.
			m = this.defaultValue.getClass().getMethod("values");
			result = (SettingOption[])m.invoke(null);
		} 
		catch (Exception e) 
		{						
			UrlDownloader.logError(null, e);
		}
		
		return result;
	}
	
	public final void setValue(String settingValue)
	{
		if (settingValue == null)
		{
			this.value = this.defaultValue;
			return;
		}
		
		String trimmedStr = settingValue.trim();		
		// Only unsigned digit strings count as codes: " 2 " trims to "2" and matches the option
		// whose getCode() is 2, while "-1" falls through to name matching.
		if (trimmedStr.matches("[0-9]+"))
		{
			int code = Integer.parseInt(trimmedStr);			
			for (int i = 0; i < options.length; i++)
			{
				SettingOption option = options[i];
				
				if (option.getCode() == code)
				{
					this.value = option;
					return;
				}
			} 
			
			this.value = this.defaultValue;			
		}
		else
		{			
			for (int i = 0; i < options.length; i++)
			{
				SettingOption option = options[i];
				
				if (option.getName().compareToIgnoreCase(trimmedStr) == 0)
				{
					this.value = option;
					return;
				}
			} 
			
			this.value = this.defaultValue;			
		}
	}
	
	public final String getValueName()
	{
		return value.getName();
	}
	
	public final SettingOption getValue()
	{
		return value;
	}
}
