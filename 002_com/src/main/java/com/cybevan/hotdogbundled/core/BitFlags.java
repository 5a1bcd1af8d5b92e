package com.cybevan.hotdogbundled.core;

/**
 * Fixed-size set of bits (CLDC has no java.util.BitSet); UrlEncoder keeps its
 * safe characters in one. A bit outside the size reads as not set.
 */
final class BitFlags {

    private final int[] words;

    BitFlags(int size) {
        words = new int[(size + 31) / 32];
    }

    void set(int bit) {
        words[bit >> 5] |= 1 << (bit & 31);
    }

    boolean isSet(int bit) {
        if (bit < 0 || (bit >> 5) >= words.length) {
            return false;
        }
        return (words[bit >> 5] & (1 << (bit & 31))) != 0;
    }
}
