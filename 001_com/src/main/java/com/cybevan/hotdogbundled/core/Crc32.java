/*
 * Computes a CRC-32 checksum incrementally from a 256-entry lookup table built once in the static
 * block. update folds a byte range into the running value, and getValue returns it as an unsigned
 * 32-bit number.
 */
package com.cybevan.hotdogbundled.core;

final class Crc32
{

    public Crc32()
    {
        crc = 0L;
    }

    public final void update(byte data[], int offset, int length)
    {
        // Inverting on entry and again on exit lets successive update calls chain over split data.
        long l = crc ^ 0xffffffffL;
        for(int k = 0; k < length; k++)
        {
            // The mask to 255 removes sign extension from negative bytes before the table lookup.
            l = crcTable[(int)((l ^ (long)data[offset + k]) & 255L)] ^ (l >> 8 & 0xffffffL);
        }

        crc = l ^ 0xffffffffL;
    }

    public final long getValue()
    {
        return crc & 0xffffffffL;
    }

    private static final long crcTable[];
    private long crc;

    static 
    {
        long table[] = new long[256];
        for(int i = 0; i < 256; i++)
        {
            long l = i;
            for(int j = 0; j < 8; j++)
            {
                if((l & 1L) != 0L)
                {
                    l = 0xedb88320L ^ l >> 1;
                } else
                {
                    l = l >> 1;
                }
            }

            table[i] = l;
        }

        crcTable = table;
    }
}
