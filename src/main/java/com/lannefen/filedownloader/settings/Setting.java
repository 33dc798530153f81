/*
 * Base of all setting types; holds each one's fixed parameter name.
 */
package com.lannefen.filedownloader.settings;

public abstract class Setting 
{
	public final String parameterName;
	
	public Setting(String settingName)
	{
		this.parameterName = settingName;
	}
}
