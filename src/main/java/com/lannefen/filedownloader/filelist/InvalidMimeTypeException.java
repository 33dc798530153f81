/*
 * Checked exception for a response whose content type does not match; getMessage names the file
 * and the cause.
 */
package com.lannefen.filedownloader.filelist;

public final class InvalidMimeTypeException extends Exception 
{
    private String fileName;
    
    public InvalidMimeTypeException(String fileName)
    {
        this.fileName = fileName;
    }
    
    public final String getMessage()
    {
        return "Failed to download file " + this.fileName + ". Wrong content type." ;
    }
}
