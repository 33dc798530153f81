/*
 * Privileged action that reports whether the user's home directory can be listed; File.list
 * returns null when it cannot.
 */
package com.lannefen.filedownloader;

import java.io.File;
import java.security.PrivilegedAction;

final class HomeDirCheckAction implements PrivilegedAction {
    HomeDirCheckAction(FileDownloader fileDownloader) {
    }

    public final Object run() {
        String[] accessResult = (new File(System.getProperty("user.home"))).list();
        return new Boolean(accessResult != null);
    }
}
