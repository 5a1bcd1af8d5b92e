/*
 * Incremental CRC-32 checksum. A 256-entry table is built once in the static initializer, and
 * update folds each byte into the accumulator with inversion before and after, so successive calls
 * continue one running checksum.
 */
package com.cybevan.hotdogbundled.core;

/**
 * Calculates CRC32 check sums.
 */
final class Crc32
{
    private long    crc = 0;            // Current CRC32 accumulator
    private static final long[] crcTable;   // CRC32 algorithm table

    static
    {
        int       counter;
        int       n;
        long      crc;

        crcTable = new long[256];

        for (counter = 0; counter < 256; counter++)
        {
            crc = counter;

            for (n = 0; n < 8; n++)
            {
                // Eight rounds of shifting, with an XOR of the polynomial when the low bit is set,
                // give the table entry for one byte value.
                crc = (crc & 1) == 0 ? (crc >> 1) : (0xEDB88320L ^ (crc >> 1));
            }

            crcTable[counter] = crc;
        }

    }


    public Crc32()
    {
    }

    /**
     * Updates CRC32 accumulator value based on current buffer.
     */
    public final void update(byte[] buffer)
    {
    	int bufLen = buffer.length;
        long crc = this.crc ^ 0xFFFFFFFFL;
        for (int x = 0; x < bufLen; x++)
        {
            // The table index is the low 8 bits of crc XOR the byte, and the mask keeps the
            // shifted accumulator to 24 bits.
            crc = (crc >> 8) & 0xFFFFFF ^ crcTable[(int) ((crc ^ buffer[0 + x]) & 0xFF)];
        }
        this.crc = crc ^ 0xFFFFFFFFL;
    }

    /**
     * Retrieves current CRC32 check sum value.
     */
    public final long getValue()
    {
        // Masks to an unsigned 32-bit value.
        return crc & 0xFFFFFFFFL;
    }
}
