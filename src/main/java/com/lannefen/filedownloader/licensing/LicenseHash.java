/*
 * Derives a license hash from a string and the six key values. Two strings, each the input
 * followed by different key values as decimal text, go to separate HashGenerator instances, and
 * the two results are mixed into one value.
 */
package com.lannefen.filedownloader.licensing;

import java.nio.charset.Charset;

final class LicenseHash {

	protected static long computeHash(String domain, long hashKeys[])
	{
		String domainName = domain + hashKeys[0] + hashKeys[1] + hashKeys[4] + hashKeys[5];
		String ipAddress = domain + hashKeys[2] + hashKeys[3];
		
		HashGenerator hashGen = new HashGenerator();
		try {
			// Encodes as ASCII and falls back to the platform default charset if that throws.
			hashGen.update(domainName.getBytes(Charset.forName("ASCII").name()));
		} catch(Exception ex) {
			hashGen.update(domainName.getBytes());
		}
		long hashValue = hashGen.computeHash();
		
		HashGenerator ipHashGen = new HashGenerator();
		try {
			ipHashGen.update(ipAddress.getBytes(Charset.forName("ASCII").name()));
		} catch(Exception ex) {
			ipHashGen.update(ipAddress.getBytes());
		}
		long ipHashValue = ipHashGen.computeHash();
		// The low 32 bits of hash one XOR key 4 are shifted left 4 and joined with the low 4 bits
		// of hash two XOR key 5. That gives at most 36 bits, of which callers use the low 24 and
		// the top 12.
		long l = ((hashValue ^ hashKeys[4]) & 0xffffffffL) << 4 | (ipHashValue ^ hashKeys[5]) & 0xffffffffL & 15L;
		
		return l;
	}
	
}
