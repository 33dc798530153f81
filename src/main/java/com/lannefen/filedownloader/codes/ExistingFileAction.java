/*
 * Lists what to do when a target file already exists, each pairing a display label with a numeric
 * code equal to its position.
 */
package com.lannefen.filedownloader.codes;

import com.lannefen.filedownloader.settings.SettingOption;

public enum ExistingFileAction implements SettingOption
{
	OVERWRITE("Overwrite", 0),
	SKIP("Skip", 1),
	RENAME("Rename", 2);

	private String label;
	private int code;

	ExistingFileAction(String label, int code)
	{
		this.label = label;
		this.code = code;
	}

	/**
	 * Returns the label given at construction, such as "Skip" for SKIP, not the enum constant's
	 * own name.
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
