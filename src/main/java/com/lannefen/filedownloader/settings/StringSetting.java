/*
 * Holds a text value whose length must stay within inclusive bounds; null or out-of-range text
 * restores the default.
 */
package com.lannefen.filedownloader.settings;

public class StringSetting extends Setting
{
	private String value;
	private String defaultValue;
	private int maxLength;
	private int minLength;
	
	public StringSetting(String defaultValue, int minLength, int maxLength, String name)
	{
		super(name);
		this.defaultValue = defaultValue;
		this.value = defaultValue;
		this.maxLength = maxLength;
		this.minLength = minLength;
	}
	
	/**
	 * Not final: TimeFormatSetting and UrlSetting override it. The constructor stores the default
	 * without this check.
	 */
	public void setValue(String value)
	{		
		if ((value == null) || (value.length() < this.minLength) || (value.length() > this.maxLength))
			this.value = this.defaultValue;
		else this.value = value;
	}
	
	public final String getValue()
	{
		return this.value;
	};
}
