package com.lannefen.filedownloader.licensing;

import java.util.zip.CRC32;

/**
 * Checksum of the bytes given to update, for LicenseHash.
 */
final class HashGenerator {

	private final CRC32 checksum = new CRC32();

	final void update(byte[] bytes) {
		checksum.update(bytes);
	}

	final long computeHash() {
		return checksum.getValue();
	}
}
