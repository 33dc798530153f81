/*
 * Lists the choices for what happens after a download finishes, each pairing a display label with
 * a numeric code that equals its declaration position.
 */
package com.lannefen.filedownloader.codes;

import com.lannefen.filedownloader.settings.SettingOption;

public enum CompletionAction implements SettingOption
{
	NONE("ActionNone", 0),
	PROMPT("Prompt", 1),
	OPEN_FOLDER("OpenFolder", 2);

	private String label;
	private int code;

	CompletionAction(String label, int code)
	{
		this.label = label;
		this.code = code;
	}

	/**
	 * Returns the label given at construction, which differs from the constant's own enum name,
	 * for example "ActionNone" for NONE.
	 */
	public String getName()
	{
		return label;
	}

	public int getCode()
	{
		return code;
	}
}
