package com.cybevan.hotdogbundled.core;

/**
 * Performs CRC32 checksums of byte data.
 * 
 */
final class Crc32 {

    /**
     * The crc table size.
     */
    private static final int TABLE_SIZE = 256;

    /**
     * The polynomial value (0edb88320) that is used for fast crc32 calculation.
     */
    private static final long POLYNOMIAL = 3988292384L;

    /**
     * This mask equates to an int as an unsigned value.
     */
    private static final long MASK32 = 0xffffffffL;

    /**
     * The fast crc table.
     */
    private static final long[] crcTable = buildCrcTable();

    /**
     * The current crc value; only the lower 32 bits are used.
     */
    private long crc;

    /**
     * Pre-calculates the CRC table.
     * 
     * @return The CRC table.
     */
    private static long[] buildCrcTable() {
        long[] table = new long[TABLE_SIZE];

        for (int n = 0; n < TABLE_SIZE; ++n) {
            long c = n;
            for (int k = 8; --k >= 0;) {
                if ((c & 1) == 0) {
                    c = c >> 1;
                } else {
                    c = POLYNOMIAL ^ c >> 1;
                }
            }
            table[n] = c;
        }
        return table;
    }

    /**
     * Create a Crc32 object over the given data.
     * 
     * @param b
     *            The initial data
     */
    private Crc32(byte[] b) {
        this.crc = 0;
        update(b);
    }

    /**
     * Creates a Crc32 object with crc = 0.
     */
    public Crc32() {
        this.crc = 0;
    }

    /**
     * Adds the byte array to the data checksum.
     * 
     * @param b
     *            The buffer which contains the data
     * @param offset
     *            The offset in the buffer where the data starts
     * @param len
     *            The length of the data
     */
    public final void update(byte[] b, int offset, int len) {
        long crc32 = crc ^ 0xffffffffL;

        for (int i = 0; i < len; i++) {
            int n = (int) ((crc32 ^ (long) b[offset + i]) & 0xff);
            long v = crcTable[n];
            crc32 = v ^ (crc32 >> 8 & 0xffffff);
        }
        crc = crc32 ^ 0xffffffffL;
    }

    /**
     * Adds the byte array to the data checksum.
     * 
     * @param b
     *            The buffer which contains the data
     */
    public final void update(byte[] b) {
        update(b, 0, b.length);
    }

    /**
     * Returns the Crc32 data checksum computed so far.
     */
    public final long getValue() {
        return crc & MASK32;
    }

    /**
     * Resets the Crc32 data checksum as if no update was ever called.
     */
    public final void reset() {
        crc = 0;
    }

}
