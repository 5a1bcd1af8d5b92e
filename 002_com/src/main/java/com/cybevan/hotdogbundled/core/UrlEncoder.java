package com.cybevan.hotdogbundled.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * MIDP includes only minimal platform APIs and has no URLEncoder, so the
 * encoding method is written here.
 * <p>
 * The following source code is designed to provide URLEncoder.encode() behavior as close as possible to the standard Java API.
 */
final class UrlEncoder {

    // Data
    public static BitFlags SAFE_CHARS; // Character which do not require escape

    final static int SPACE_CODE = 0x20;

    public final static int MODE_NONE = 0;

    private final static int BYTE_MASK = 0xFF;

    public final static byte MODE_A = 1;

    public final static byte MODE_B = 2;

    static {

        SAFE_CHARS = new BitFlags(256);

        // A-Z, a-z, and 0-9 are the basic safe characters.
        for (int i = 'a'; i <= 'z'; i++) {
            SAFE_CHARS.set(i);
        }
        for (int i = 'A'; i <= 'Z'; i++) {
            SAFE_CHARS.set(i);
        }
        for (int i = '0'; i <= '9'; i++) {
            SAFE_CHARS.set(i);
        }

        // The characters allowed in application/x-www-form-urlencoding
        // (referred to as the URL encoding scheme from here on): space, ".",
        // "-", "*", and "_".
        // Space is allowed, but there is special handling later for
        // converting it to '+'.
        // The rest are just added to the existing safe character set.
        SAFE_CHARS.set(SPACE_CODE);
        SAFE_CHARS.set('-');
        SAFE_CHARS.set('_');
        SAFE_CHARS.set('.');
        SAFE_CHARS.set('*');
    }

    /**
     * Converts an integer digit to the corresponding character, using the passed value as the radix. Returns '\0' if
     * the passed digit argument is out of range.
     * 
     * @param digit
     *            a digit (0 to radix-1); if the digit is not in range, 0 is returned
     * @param radix
     *            a radix (2 to 36)
     * @return a character represented by the passed digit argument in the passed radix, or '\0' if digit or radix is
     *         not valid
     */
    private static char digitToChar(int digit, int radix) {
        if (digit >= radix || digit < 0) {
            return 0;
        }
        if (radix < 2 || radix > 36) {
            return 0;
        }
        if (digit < 10) {
            return (char) ('0' + digit);
        }
        return (char) ('a' + digit - 10);
    }

    /**
     * Encodes a String according to the rules specified for the <code>application/x-www-form-urlencoded</code> MIME
     * type. Characters that are not safe are written through an OutputStreamWriter with the given character encoding
     * and the resulting bytes are escaped.
     * 
     * @param unescaped
     *            the unencoded source String
     * @param charSet
     *            the character encoding to be uses
     * @return the encoded String
     * @throws UnsupportedEncodingException
     *             When the character encoding is not supported by the platform
     */
    private static String encodeUrl(String unescaped, String charSet) throws UnsupportedEncodingException {

        boolean needToChange = false;
        boolean wroteUnescapedChars = false;
        StringBuffer out = new StringBuffer(unescaped.length());
        ByteArrayOutputStream buf = new ByteArrayOutputStream(10);
        OutputStreamWriter writer = new OutputStreamWriter(buf, charSet);

        for (int i = 0; i < unescaped.length(); i++) {
            int c = unescaped.charAt(i);

            if (SAFE_CHARS.isSet(c)) {
                if (c == ' ') {
                    c = '+';
                    needToChange = true;
                }
                out.append((char) c);
                wroteUnescapedChars = true;
            } else {
                // convert to external encoding before hex
                try {

                    if (wroteUnescapedChars) {
                        writer = new OutputStreamWriter(buf, charSet);
                        wroteUnescapedChars = false;
                    }

                    writer.write(c);

                    /*
                     * If this character represents the start of a Unicode surrogate pair, then pass the next
                     * character too.
                     */
                    if (c >= 0xD800 && c <= 0xDBFF) {
                        if (i + 1 < unescaped.length()) {
                            int d = unescaped.charAt(i + 1);
                            if (d >= 0xDC00 && d <= 0xDFFF) {
                                writer.write(d);
                                i++;
                            }
                        }
                    }
                    writer.flush();
                } catch (IOException e) {
                    buf.reset();
                    continue;
                }

                byte[] ba = buf.toByteArray();
                for (int j = 0; j < ba.length; j++) {
                    out.append('%');
                    char ch = digitToChar(ba[j] >> 4 & 0xF, 16);
                    if (isAlphaRange(ch)) {
                        ch -= 32;
                        // convert case to upper
                    }
                    out.append(ch);
                    ch = digitToChar(ba[j] & 0xF, 16);
                    if (isAlphaRange(ch)) {
                        ch -= 32;
                        // convert case to upper
                    }
                    out.append(ch);
                }
                buf.reset();
                needToChange = true;
            }
        }

        return needToChange ? out.toString() : unescaped;
    }

    /**
     * Form-encodes a String with UTF-8 (space becomes '+', other unsafe bytes %XX in upper case).
     */
    static String encode(String s) throws UnsupportedEncodingException {
        return encodeUrl(s, "UTF-8");
    }

    private static boolean isAlphaRange(int ch) {
        if (ch >= 'A' && ch <= 'z') {
            return true;
        }
        return false;
    }
}
