/*
 * Decodes a hyphenated six-group hex license key into fields shared with subclasses. A key must
 * match the pattern, carry a self-check hash over its first 26 characters and have zero reserved
 * bits. Only then are product, edition, mode, flags, host hash, expiry and release date unpacked.
 * Any failure resets every field to 0 and surfaces as WrongLicenseKeyException.
 */
package com.lannefen.filedownloader.licensing;

import com.lannefen.filedownloader.UrlDownloader;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class LicenseKeyParser {

	protected final long[] hashKeys;
	
	protected int product;
	protected int edition;
	protected int mode;
	protected int flags;
	protected long hashCheck;
	protected long expiryTime;
	protected long releaseDate;
	
	private static final Pattern keyPattern = Pattern.compile("^([\\p{XDigit}]{5})-([\\p{XDigit}]{5})-([\\p{XDigit}]{5})-([\\p{XDigit}]{5})-([\\p{XDigit}]{5})-([\\p{XDigit}]{6})$");

	public LicenseKeyParser(long[] hashKeys) {
		// Exactly six values are required because computeHash reads indices 0 through 5.
		if (hashKeys == null || hashKeys.length != 6) {
		 	System.out.println("Error: wrong licensing hash keys.");
		 	throw new RuntimeException("Internal error.");
		}
		this.hashKeys = hashKeys;
		resetFields();
	}
	
	private void resetFields() {
		product = 0;
		edition = 0;
		mode = 0;
		flags = 0;
		hashCheck = 0;
		expiryTime = 0;
		releaseDate = 0;
	}
	
	protected synchronized void parseKey(String key) throws WrongLicenseKeyException {
		try {
			// Fields are reset first, so nothing from an earlier key survives if decoding throws.
			resetFields();
			int[] keyParts = decodeParts(key);
			product = (keyParts[0] & 0xff000) >> 12;
			edition = (keyParts[0] & 0xff0) >> 4;
			mode = (keyParts[0] & 15);

			flags = keyParts[1] >> 8 & 255;
			// The high 8 bits come from the low byte of part 1 and the rest from masked bits of
			// part 2. This gives the 24-bit value that checkHost compares against.
			hashCheck = (keyParts[1] & 255) << 16 | (keyParts[2] & 1048560) >> 4;
			
			long e1;
			long e2;
			
			// Expiry and release date are each a packed date spread across neighbouring parts,
			// unpacked by toTimeMillis.
			e1 = (keyParts[2] & 15) << 12 | (keyParts[3] & 1048320) >> 8;
			expiryTime = toTimeMillis((int)e1);
			e2 = (keyParts[3] & 255) << 8 | (keyParts[4] & 16773120) >> 12;
			releaseDate = toTimeMillis((int)e2);
			
		} catch (WrongLicenseKeyException e) {
			resetFields();
			throw e;
		} catch (Exception e) {
			resetFields();
			UrlDownloader.logError("Error: license key parse error.", e);
			throw new WrongLicenseKeyException(key);
		}
	}

	private int[] decodeParts(String key) throws WrongLicenseKeyException {
		try {
			Matcher match = keyPattern.matcher(key);
			if (!match.matches() || (match.groupCount() != 6)) {
				throw new WrongLicenseKeyException(key);
			}
			int[] keyParts = new int[6];
			for (int i = 0; i < keyParts.length; i++) {
				keyParts[i] = Integer.parseInt(match.group(i + 1), 16);
			}
			// The first 26 characters cover four groups, their hyphens and the first two digits of
			// group five, and uppercasing makes hex case irrelevant. The hash's top 12 bits must
			// equal the last three digits of group five, and its low 24 bits must equal group six.
			long hash = LicenseHash.computeHash(key.substring(0, 26).toUpperCase(), hashKeys);
			if (((keyParts[4] & 0xfff) != (hash >> 24)) || (keyParts[5] != (hash & 0xffffffL))) {
				throw new WrongLicenseKeyException(key);
			} else {
				int reservedBits = (keyParts[1] & 983040);
				if (reservedBits != 0) {
					throw new WrongLicenseKeyException(key);
				}
			}
			return keyParts;
		} catch (WrongLicenseKeyException e) {
			throw e;
		} catch (Exception e) {
			UrlDownloader.logError("Error: license key parse error.", e);
			throw new WrongLicenseKeyException(key);
		}
	}

	private static long toTimeMillis(int value) {
		// The low 7 bits give the year offset from 1998, the next 4 a 1-based month and the next 5
		// the day. An all-zero value returns 0, meaning no date. Calendar keeps the current time
		// of day, so the result depends on when parsing runs.
		int year = 1998 + (value & 0x7f);
		int month = (value >> 7) & 0x0f;
		int day = (value >> 11) & 0x1f;
		if (day == 0 && month == 0 && year == 1998) {
			return 0;
		}
		Calendar cal = Calendar.getInstance();
		cal.set(year, month - 1, day);
		return cal.getTimeInMillis();
	}

}
