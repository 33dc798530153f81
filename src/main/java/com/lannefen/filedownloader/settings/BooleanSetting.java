/*
 * Holds one on/off setting that starts at its default and takes a boolean or a text value;
 * unrecognised text restores the default, not false.
 */
package com.lannefen.filedownloader.settings;

public final class BooleanSetting extends Setting
{
	private boolean value;
	private boolean defaultValue;	
	  
	public BooleanSetting(boolean defaultValue, String name)
	{
		super(name);
		this.defaultValue = defaultValue;		
	    this.value = defaultValue;
	}
	   
	public final void setValue(boolean value)
	{
		this.value = value;
	}
	
	/**
	 * Case is ignored but nothing is trimmed: "Yes" gives true, "0" false, and " 1" or "2" the
	 * default.
	 */
	public final void setValue(String s)
	{		
		if ((s == null) || 
			(!(s.equalsIgnoreCase("true") ||
			  (s.equalsIgnoreCase("yes") || 
			   (s.equals("1") || 
			    s.equals("-1")))) && 
			!(s.equalsIgnoreCase("false") ||
		      (s.equalsIgnoreCase("no") ||
		       s.equals("0")))))
		{
			this.value = this.defaultValue; 
		}
		else this.value = ((s.equalsIgnoreCase("true")) || 
					  	 (s.equalsIgnoreCase("yes")) || 
					  	 (s.equals("1")) || 
					  	 (s.equals("-1")));				
	}
	
	public final boolean getValue()
	{		
		return this.value; 
	}
}
