package com.lannefen.filedownloader.licensing;

import com.lannefen.filedownloader.UrlDownloader;

import java.net.InetAddress;
import java.net.UnknownHostException;

class HostUtil {

	private HostUtil() {}

    static String normalizeHost(String hostName)
    {
        String lowerCase = hostName.toLowerCase();
        if(lowerCase.startsWith("www."))
            lowerCase = lowerCase.substring(4);
        return lowerCase;
    }

    static String resolveHostAddress(String host)
    {
        // Empty input and a failed lookup both give "", which checkHost treats as a mismatch.
        String s = "";
        if (host.length() > 0) {
        		InetAddress inetaddress = null;
            try
            {
            		inetaddress = InetAddress.getByName(host);
            		if (inetaddress != null)
            			s = inetaddress.getHostAddress();
            }
            catch(UnknownHostException unknownhostexception) {
                UrlDownloader.logError("error: cannot obtain IP for " + host , unknownhostexception);
            }
		}      			
 		return s;
    }

}
