/*
 * Computes the standard CRC-32 from a 256-entry table built once in the static block. Successive
 * update calls checksum the concatenated buffers. Example: "123456789" gives 0xCBF43926.
 */
package com.cybevan.hotdogbundled.core;

final class Crc32 {

	// Running value of the CRC

	private long crc = 0;

	// Lookup table for the CRC-32 polynomial
	
	private static final long[] crcTable = new long[256];
	
	static {
		
		long crc;
		
		for (int i = 0; i < 256; i++) {
			crc = i;
			for (int j = 8; j > 0; j--) {
				if ((crc & 1) == 1)
					crc = (crc >> 1) ^ 0xedb88320L;
				else
					crc >>= 1;
			}
			crcTable[i] = crc;
		}
	}

	/**
	 * Constructor
	 */
	public Crc32() {
	}

	/**
	 * Update the current CRC32 with the specified data buffer.
	 * 
	 * @param buffer buffer
	 */
	public final void update(byte[] buffer) {		

		int offset = 0;
		int length = buffer.length;
		long crcValue = crc ^ 0xffffffffL;
		for (int i = 0; i < length; i++) {			
			// & binds tighter than ^, so the shifted value is masked before the table entry is
			// mixed in, and & 0xff turns the signed byte into an index from 0 to 255.
			crcValue = (crcValue >> 8) & 0x00ffffffL ^ crcTable[(int) ((crcValue ^ buffer[i+0]) & 0xff)];			
		}
		crc = crcValue ^ 0xffffffffL;
	}

	/**
	 * Return the calculated checksum value.
	 * 
	 * @return CRC32 checksum value.
	 */	
	public final long getValue() {		
		return (crc & 0xffffffffL);
	}
}
