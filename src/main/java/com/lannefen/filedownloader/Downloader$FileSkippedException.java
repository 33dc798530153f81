package com.lannefen.filedownloader;

class Downloader$FileSkippedException extends Exception
  {
    private final String fileName;

    public Downloader$FileSkippedException(String fileName)
    {
      this.fileName = fileName;
    }

    @Override
    public String getMessage()
    {
      return "User skips " + this.fileName + " file.";
    }
  }
