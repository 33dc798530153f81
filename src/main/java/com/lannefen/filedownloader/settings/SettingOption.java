/*
 * Option with a name and numeric code, both matched by EnumSetting.
 */
package com.lannefen.filedownloader.settings;

public interface SettingOption 
{
	public String getName();
	public int getCode();
}
