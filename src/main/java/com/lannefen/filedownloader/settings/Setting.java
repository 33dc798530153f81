package com.lannefen.filedownloader.settings;

/**
 * Base for every named setting; the name is fixed at construction.
 */
public abstract class Setting 
{
	public final String name;
	
	public Setting(String settingName)
	{
		this.name = settingName;
	}
}
