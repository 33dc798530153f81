/*
 * Turns a stored folder string into a File: a SpecialFolder name in any case maps to a
 * FileSystemView folder, otherwise the text is used as a path if it names an existing absolute
 * directory, and every other case yields the view's default directory.
 */
package com.lannefen.filedownloader.settings;

import com.lannefen.filedownloader.codes.SpecialFolder;

import java.io.File;

import javax.swing.filechooser.FileSystemView;

public final class FolderSetting extends StringSetting
{
	public FolderSetting(SpecialFolder defaultValue, int minValue, int maxValue, String name)
	{
		// The length bounds are always 1 to 1024, and the default is the SpecialFolder's text
		// form.
		super(defaultValue.toString(), 1, 1024, name);		
	}
	
	public final File getFolder()
	{
		String originalFolderStr;
		SpecialFolder standardFolder = null;
		File specifiedFolder;
		String invalidCharsFilterStr;		
		
		originalFolderStr = super.getValue();
		
		for (SpecialFolder folderType : SpecialFolder.values())		
			if (folderType.toString().equalsIgnoreCase(originalFolderStr))
			{
				standardFolder = folderType;
				break;
			}
		
		FileSystemView view = FileSystemView.getFileSystemView();
		
		if (standardFolder != null)
		{
			switch(standardFolder)
			{
				case Desktop: return view.getHomeDirectory();
				case MyComputer:
				case MyMusic:
				case MyVideo:
				case BitBucket:
				case Network:
				case MyDocuments:
				case MyPictures: return view.getDefaultDirectory();
				default: break;					
			}	
		}
					
		// Backslashes become slashes, so "C:\Downloads" is tested as "C:/Downloads".
		invalidCharsFilterStr = originalFolderStr.replace('\\', '/');			
		specifiedFolder = new File(invalidCharsFilterStr);
        
		if ((specifiedFolder.isAbsolute() && specifiedFolder.isDirectory() && specifiedFolder.exists()))
			return specifiedFolder;
        else return view.getDefaultDirectory(); 
	}
}
