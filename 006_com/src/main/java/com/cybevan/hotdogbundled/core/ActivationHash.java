/*
 * MD5 digest of a string as lower-case hex, for the timed-subscription activation code
 * (HotdogConfig.handleSubscriptionResponse). CLDC has no MessageDigest, so the digest is
 * computed here (RFC 1321).
 */
package com.cybevan.hotdogbundled.core;

final class ActivationHash {

    private static final int[] SHIFTS = {
        7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21
    };

    private static final int[] TABLE = new int[64];

    private static final String HEX = "0123456789abcdef";

    static {
        for (int i = 0; i < 64; i++) {
            TABLE[i] = (int) (long) (Math.abs(Math.sin(i + 1)) * 4294967296.0);
        }
    }

    static String hash(String text) {
        byte[] data = text.getBytes();
        int blocks = (data.length + 8) / 64 + 1;
        byte[] msg = new byte[blocks * 64];
        System.arraycopy(data, 0, msg, 0, data.length);
        msg[data.length] = (byte) 0x80;
        long bits = (long) data.length * 8;
        for (int i = 0; i < 8; i++) {
            msg[msg.length - 8 + i] = (byte) (bits >>> (8 * i));
        }

        int a0 = 0x67452301, b0 = 0xefcdab89, c0 = 0x98badcfe, d0 = 0x10325476;
        int[] m = new int[16];
        for (int blk = 0; blk < blocks; blk++) {
            for (int j = 0; j < 16; j++) {
                int p = blk * 64 + j * 4;
                m[j] = (msg[p] & 0xff) | (msg[p + 1] & 0xff) << 8 | (msg[p + 2] & 0xff) << 16 | (msg[p + 3] & 0xff) << 24;
            }
            int a = a0, b = b0, c = c0, d = d0;
            for (int i = 0; i < 64; i++) {
                int f, g;
                if (i < 16) {
                    f = (b & c) | (~b & d);
                    g = i;
                } else if (i < 32) {
                    f = (d & b) | (~d & c);
                    g = (5 * i + 1) & 15;
                } else if (i < 48) {
                    f = b ^ c ^ d;
                    g = (3 * i + 5) & 15;
                } else {
                    f = c ^ (b | ~d);
                    g = (7 * i) & 15;
                }
                int s = SHIFTS[(i >> 4) * 4 + (i & 3)];
                int t = a + f + TABLE[i] + m[g];
                a = d;
                d = c;
                c = b;
                b = b + (t << s | t >>> (32 - s));
            }
            a0 += a;
            b0 += b;
            c0 += c;
            d0 += d;
        }

        StringBuffer sb = new StringBuffer(32);
        int[] words = { a0, b0, c0, d0 };
        for (int w = 0; w < 4; w++) {
            for (int k = 0; k < 4; k++) {
                int v = (words[w] >>> (8 * k)) & 0xff;
                sb.append(HEX.charAt(v >> 4));
                sb.append(HEX.charAt(v & 15));
            }
        }
        return sb.toString();
    }
}
