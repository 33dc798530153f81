package com.lannefen.filedownloader;

import java.security.PrivilegedAction;

final class ResolveAction implements PrivilegedAction {
    private String arg1;
    private String arg2;
    private String arg3;
    private String arg4;
    private FileDownloader downloader;

    ResolveAction(FileDownloader GUI, String arg_1, String arg_2, String arg_3, String arg_4) {
        this.downloader = GUI;
        this.arg1 = arg_1;
        this.arg2 = arg_2;
        this.arg3 = arg_3;
        this.arg4 = arg_4;
    }

    public final Object run() {
        return this.downloader.downloadManager.resolve(this.arg1, this.arg2, this.arg3, this.arg4);
    }
}
