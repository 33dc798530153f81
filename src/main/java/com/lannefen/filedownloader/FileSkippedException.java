/*
 * An exception for a file the user skipped. Its message is built from the stored name on each
 * call.
 */
package com.lannefen.filedownloader;

class FileSkippedException extends Exception
  {
    private final String fileName;

    public FileSkippedException(String fileName)
    {
      this.fileName = fileName;
    }

    @Override
    public String getMessage()
    {
      return "User skips " + this.fileName + " file.";
    }
  }
