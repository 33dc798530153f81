/*
 * Holds an int within inclusive bounds; out-of-range values and unparsable or null text restore
 * the default rather than clamping.
 */
package com.lannefen.filedownloader.settings;

public final class IntSetting extends Setting
{
	private int value; 
	private int defaultValue;
	private int maxValue;
	private int minValue;
	
	public IntSetting(int defaultValue, int minValue, int maxValue, String name)
	{
		super(name);
		this.defaultValue = defaultValue;
		this.value = defaultValue;
		this.maxValue = maxValue;
		this.minValue = minValue;		
	}
	
	public final void setValue(String value)
	{
		try
		{
			this.setValue(Integer.parseInt(value));
		}
		catch(Exception e)  
		{			 
			this.value = this.defaultValue; 
		}
	}

	public final void setValue(int value)
	{
		// With bounds 1 to 1000 and default 3, setting 0 or 1001 gives 3, while 1000 is kept.
		if(value < this.minValue || value > this.maxValue)
			this.value = this.defaultValue; 
		else this.value = value; 
	}
	
	public final int getValue()
	{
		return this.value; 
	}
}
