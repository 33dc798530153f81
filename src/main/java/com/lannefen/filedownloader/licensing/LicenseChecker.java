/*
 * Checks license keys for one product and decides, host by host, whether the parsed key covers it.
 * parseKey runs the parent's decoding and then requires a fixed product and edition. checkHost
 * must follow a successful parse, because it reads the mode, expiry and 24-bit hash that the parse
 * stored. It then compares that hash with the host name, with its domain suffixes or with its
 * resolved address, depending on the mode.
 */
package com.lannefen.filedownloader.licensing;

import com.lannefen.filedownloader.VersionInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class LicenseChecker extends LicenseKeyParser {

	public LicenseChecker() {
		super(VersionInfo.getHashes());
	}

	@Override
	protected synchronized void parseKey(String key) throws WrongLicenseKeyException {
		super.parseKey(key);
		if (product != 120 || edition != 255) {
			throw new WrongLicenseKeyException(key);
		} else if (mode == 2 && expiryTime == 0) {
			throw new WrongLicenseKeyException(key);
		}
	}
	
	public final int checkHost(String host) { 
	 	// An expiry of 0 means none. Mode 0 returns 4 before expiry is checked. The other returns
	 	// are 0 for a match, 1 for mode 2, 2 for expired, and 3 for no match or an unknown mode.
	 	boolean isExpired = expiryTime > 0 && (new Date()).getTime() > expiryTime;
        if(mode==0) return 4;
        else
        if(isExpired)
            return 2;
        else
        switch(mode)
        {
        default:
            return 3;

        case 1:
            return checkHash(host);

        case 4:
            return checkDomainSuffixes(host);

        case 2:
            return 1;

        case 3:
                    String resolvedHost = HostUtil.resolveHostAddress(host);
            if(resolvedHost != null && resolvedHost.length() > 0)
            {
                return (LicenseHash.computeHash(resolvedHost, hashKeys) & 0xffffffL) != hashCheck ? 3 : 0;
            } else
            {
                return 3;
            }
        }
    }

    private int checkHash(String host)
    {
        long l = LicenseHash.computeHash(HostUtil.normalizeHost(host), hashKeys) & 0xffffffL;
        return l == hashCheck ? 0 : 3;
    }

    private int checkDomainSuffixes(String host)
    {
        int i = checkHash(host);
        String s = host.toLowerCase();
        for(int j = s.lastIndexOf('.'); j > 0 && i == 3;)
        {
            String s1 = s.substring(j + (j >= s.length() - 1 ? 0 : 1));
            long l = LicenseHash.computeHash(s1, hashKeys) & 0xffffffL;
            if(hashCheck == l)
                i = 0;
            else
                j = s.lastIndexOf('.', j - 1);
        }

        return i;
    }

    public final boolean isBuiltAfterReleaseDate() {
    		//Compare build and release date
    		if(VersionInfo.getBuildTime() > releaseDate) {
    			return true;
    		}
    		return false;
    }
    
    public final String getReleaseDate() {
    		//get release date
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        return dateFormat.format(new Date(releaseDate));
    }
    public final boolean isFlagBit7() {
		if((flags & 0x80) != 0) {
			return true;
		}
		return false;
    }
    public final boolean isFlagBit6() {
		if((flags & 0x40) != 0) {
			return true;
		}
		return false;
    } 

}
