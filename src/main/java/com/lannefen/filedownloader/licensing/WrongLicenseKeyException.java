/*
 * A checked exception for any rejected key, with the full key text in its message.
 */
package com.lannefen.filedownloader.licensing;

public class WrongLicenseKeyException extends Exception {

	public WrongLicenseKeyException(String key) {
		super("Wrong license key: " + key);
	}
	
}
