/*
 * Keeps the program's shared static state: screen layout metrics for each supported resolution,
 * text wrapping and drawing helpers, readers for bundled resource data, a tab-separated price list
 * parser, and the handler for license replies from the server. configureScreen snaps the device
 * size to a preset through selectLayout or selectFallbackLayout, then applyLayout overwrites
 * dozens of public fields and passes the chosen image folder to AppContext.setPath.
 * lookupSmscEntry stores the SMSC address as a side effect, and parsePriceList later uses it to
 * pick the matching price row, so that call must come first for a row to be stored.
 * handleSubscriptionResponse checks a reply and writes the outcome to the record from
 * AppContext.getRecord().
 */
package com.cybevan.hotdogbundled.core;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import com.cybevan.hotdogbundled.exception.BundleException;

/**
 * Holds all layout configuration, UI state, and subscription logic.
 * Layout dimensions are adjusted automatically based on the detected screen resolution.
 */
final class SubscriptionConfig
{
    // ----- General constants and current state -----
    private static String gameId = "";
    static int retryCount = 0;
    /**
     * setJarName keeps this value and jarPath in step, so change the name only through that
     * setter.
     */
    private static String jarName = "undefine.jar";                 // Jar file name
    private static String jarPath = "META-INF/undefine.jar";         // Path inside the JAR
    public static int itemSpacing = 30;
    private static int screenWidth = 240;                           // Device screen width
    /**
     * Derived from the initial width, so it is 240 / 2 = 120 until setScreenWidth recomputes it.
     * drawSoftKeys uses it to centre the middle label.
     */
    static int centerX = screenWidth / 2;
    private static int screenHeight = 320;                          // Device screen height
    public static int leftSoftKey = -7;
    public static int rightSoftKey = -6;
    private static Font plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);    // General Font Style
    private static Font underlineFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_SMALL); // Highlight font
    public static boolean isTrial = false;

    /**
     * Set by applySourceDis. It stays 0 until loadSourceDis succeeds, and it drops back to 0 when
     * the resource text does not parse as an integer.
     */
    private static int disInteger = 0;    // dis integer read from the bundled source file
    static int selectedIndex = 0;
    static String messageText = "";

    static String priceText = "";

    /**
     * Written only by lookupSmscEntry. parsePriceList reads it, so price rows are matched to the
     * network only after that lookup has run and found a value.
     */
    private static String smscAddress = null;              // SMSC address from the system property
    static int countryIndex = -1;
    public static String imei = "";                           // Device IMEI
    public static String subscriptionUrl = "";
    public static String gameData = "";
    public static String countryName = "";
    public static String smsPort = "";
    public static long lastRenewTime = 0;
    public static long expiryTime = 0;
    public static String mccCode = "";
    public static String localeText = "";

    // Arrays holding price and country information
    public static String[] ccCodes;
    /**
     * Together with ccCodes above, these nine arrays are parallel. parsePriceList allocates them
     * again with one slot per newline-terminated row, so index j in every array describes the same
     * price row.
     */
    public static String[] mccCodes;
    public static String[] regions;
    public static String[] pricesArr;
    public static String[] shortCodes;
    public static String[] smsKeys;
    public static String[] tierA;
    public static String[] tierB;
    public static String[] tierC;

    /**
     * parsePriceList allocates these with the same length as the row arrays, and Java fills new
     * int arrays with zeros.
     */
    public static int[] priceIndexes;
    public static int[] priceFlags;
    /**
     * Counts the rows whose region had not appeared in an earlier row. This equals the number of
     * distinct regions and sizes availableRegions.
     */
    public static int availableCount;
    /**
     * Holds each distinct region once, in the order it first appears in the price list.
     */
    public static String[] availableRegions;

    /**
     * Set for each row by parsePriceList: 0 for a region seen only once, 1 for the first row of a
     * repeated region, and 2 for each later repeat.
     */
    public static byte[] statusFlags;

    /**
     * Decides which localized price text extractPriceValue returns. It must be set before
     * parsePriceList runs, because the region column is resolved while the list is parsed.
     */
    public static String locale = "";
    /**
     * Each layout method replaces this folder name, and applyLayout hands the final value to
     * AppContext.setPath. The default belongs to the 240x320 preset, which has no layout method of
     * its own.
     */
    public static String hotdogPath = "/hotdog240320";   // default
    public static int gridCols = 4;
    public static byte gridRows = 4;
    public static byte maxLines = 14;
    public static byte columnCount = 4;
    public static byte itemsPerPage = 11;
    /**
     * Layout methods replace these arrays with ones of 2, 3 or 4 entries depending on resolution,
     * so code that reads them must not assume four rows.
     */
    public static short[] row1Y = {19, 70, 122, 172};              // Y-coordinates for each menu row
    public static byte layoutHeight = 51;                   // Height of menu area
    public static short[] row2Y = {16, 67, 119, 169};
    public static byte panelHeight = 70;
    /**
     * Derived from layoutHeight, so every layout method that changes layoutHeight recomputes it
     * right after.
     */
    public static int halfHeight = layoutHeight / 2;
    // fontHeight is not yet initialised at this point
    public static int textY = (layoutHeight / 2) - SubscriptionConfig.fontHeight + 2;

    public static short topMargin = 114;                     // Top margin offset
    public static short panelWidth = 300;
    public static byte paddingX = 68;
    public static byte paddingY = 15;
    public static int boxHeight = 214;
    public static int boxWidth = 135;
    public static int iconX = 163;
    public static int iconY = 197;
    public static int iconSize = 29;

    public static byte scaleLevel = 2;
    public static byte marginLevel = 6;

    /**
     * Stored relative to iconX and iconY, so the defaults give 192 - 163 = 29 and 191 - 197 = -6.
     * Negative values are expected.
     */
    public static int leftCol = 192 - iconX;
    public static int topRow = 191 - iconY;

    public static short cursorX = 35;
    public static short cursorY = 30;

    public static byte lineSpacing = 10;
    public static byte cursorHeight = 30;

    public static int footerY = 220;
    public static int footerHeight = 160;
    public static int scrollStep = 20;
    public static int scrollOffset = 20;
    /**
     * Filled by applyLayout from the plain font's width of '0'. It stays 0 until a layout has been
     * applied.
     */
    public static int digitWidth = 0;                 // Character width in pixels

    public static short titleY = 85;
    public static short titleHeight = 220;

    public static short labelWidth = 75;
    public static byte labelHeight = 13;
    public static byte lineHeight = 9;
    public static short labelOffset = -10;
    public static byte spacingUnit = 3;
    public static byte zeroOffset = 0;

    /**
     * Several layout methods compute textY before they assign this field, so textY is built from
     * whatever fontHeight held before that method ran.
     */
    public static byte fontHeight = 18;               // Main font vertical scale
    public static short buttonWidth = 80;
    public static short buttonY = 185;
    public static short buttonX = 160;
    public static short buttonHeight = 80;
    public static short menuOffset = 20;

    public static short menuX[] = {62, 228}; // Menu items X-coordinate
    public static short menuY[] = {73, 162, 209}; // Menu items Y-coordinate
    public static short menuSpacing = 7;
    public static short menuWidths[] = {77, 42}; // Widths of menu items
    public static short menuHeight = 170;

    /**
     * Layout methods set this to 1 or 3. Presets that do not assign it keep the previous value,
     * which is 2 if no layout ran before.
     */
    static byte layoutMode = 2;

    /**
     * Only the touch layouts assign this field. The non-touch layouts leave the default of 6, or
     * whatever an earlier layout set.
     */
    public static short menuCount = 6;
    /**
     * Set to true when the class loads. applyLayout clears it for the three 128-pixel-wide
     * presets, and nothing in this class sets it back to true.
     */
    private static boolean initialized;

    static
    {
        short[] itemX = {62, 128, 265};
        short[] itemY = {62, 194, 285};
        short[] itemWidths = {0, 0, 0};
        // Runs once at class load, after every field initializer above, so fontHeight is now 18.
        // This corrects textY to 51 / 2 - 18 + 2 = 9.
        textY = (layoutHeight / 2) - fontHeight + 2;
        initialized = true;
    }

    /**
     * Returns 0 until loadSourceDis has parsed the resource value successfully.
     */
    public static final int getDisInteger() { return disInteger; }

    // Selected country index getter/setter
    public static int getSelectedIndex()
    {
        return selectedIndex;
    }

    public static void setSelectedIndex(int val)
    {
        // A value is kept only when it is positive and AppContext.checkAccess(252) returns true.
        // Otherwise the index is reset to 0: setSelectedIndex(-3) gives 0, and setSelectedIndex(4)
        // also gives 0 when the check fails.
        if (val > 0 && AppContext.checkAccess((short) 252))
            selectedIndex = val;
        else
            selectedIndex = 0;
    }

    public static String getMessageText()
    {
        return messageText;
    }

    public static void setMessageText(String val)
    {
        // When the check fails, the old text is left unchanged. setSelectedIndex behaves
        // differently: it resets its value to 0.
        if (AppContext.checkAccess((short) 252))
            messageText = val;
    }

    public static String getPriceText()
    {
        return priceText;
    }

    public static void setPriceText(String val)
    {
        if (AppContext.checkAccess((short) 252))
            priceText = val;
    }

    private static void applySourceDis(String sConfiguredDis)
    {
        try
        {
            // Integer.parseInt does not trim its input, so resource text with a trailing newline
            // or space fails here and falls into the catch.
            disInteger = Integer.parseInt(sConfiguredDis);
            // Values from 500 to 599 inclusive select source mode 1, and every other parsed value
            // selects mode 2. For example, 512 gives 1, and 42 or 600 gives 2.
            if(disInteger >= 500 && disInteger <= 599)
                AppContext.sourceMode = 1;
            else
                AppContext.sourceMode = 2;
            AppContext.logInfo("Source Dis Integer " + disInteger + " set successfully");
        }
        catch(Exception e)
        {
            // On a parse failure only the integer is reset. AppContext.sourceMode keeps whatever
            // value it had before.
            disInteger = 0;
        }
    }

    /**
     * Reads the source dis value from the bundled resource file and applies it.
     */
    static void loadSourceDis() throws BundleException
    {
        // Reads the whole resource into memory and passes its text to applySourceDis. Any
        // exception on the way, including a null stream when the resource is absent, becomes a
        // BundleException.
        try
        {
            String sTmpPath = "/hotdogData/disSource";
            InputStream sourceInputStream = Class.forName("com.cybevan.hotdogbundled.core.r").getResourceAsStream(sTmpPath);
            // The buffer is sized from available() and filled by one read call, so the resource is
            // assumed to arrive in one piece.
            byte[] tmpJarBuff = new byte[sourceInputStream.available()];
            sourceInputStream.read(tmpJarBuff);
            sourceInputStream.close();

            // Decoded as UTF-8, matching the country code readers below.
            String sourceDataStr = new String(tmpJarBuff,"UTF-8");
            AppContext.logInfo("Source Data: " + sourceDataStr);

            applySourceDis(sourceDataStr);

        }
        catch(Exception e)
        {
            throw new BundleException("Country Code File Not Found");
        }
    }

    /**
     * Replaces only the first occurrence of sSrc in sTarget. Note the argument order: target,
     * replacement, then the text searched for. For example, ("a-b-c", "+", "-") returns "a+b-c",
     * and the target comes back unchanged when sSrc is absent.
     */
    public static final String replaceString(String sTarget, String sNew, String sSrc)
    {
        String srt = sTarget;
        // If sSrc is empty, indexOf returns 0, so sNew is put in front of the target.
        int n = sTarget.indexOf(sSrc);
        if (n >= 0)
        {
            sTarget = sTarget.substring(0, n) + sNew + sTarget.substring(n + sSrc.length(), sTarget.length());
            srt = sTarget;
        }
        return srt;
    }

    /**
     * Splits a long string into lines based on a maximum width.
     * Handles both strings containing explicit \n and strings to be soft-wrapped.
     */
    public static String[] wrapText(String str, int width, int rowNum)
    {
        // rowNum 0 wraps greedily by pixel width and breaks at spaces. Any other value breaks
        // between any two characters. The result has one String per screen line, or null for null
        // or empty input in the word mode and for empty input in the character mode.
        String rowstr = "";
        Vector vector = new Vector();
        Font g_font = plainFont;

        int WIDTH = width;
        // In this mode the loop walks str one character at a time. rowstr collects the current
        // line, and lineCount remembers where the last space fell inside rowstr.
        if (rowNum == 0)
        // English text; Chinese and Japanese use values >= 1
        {
            AppContext.logDebug("ConcatString() testing Data start ------");
            AppContext.logDebug("English concat string");

            if (str != null && !str.equals(""))
            {
                rowstr = new String();
                int len = str.length();
                // Holds the length rowstr had just before its most recent space was appended,
                // which is the cut point for a word break.
                int lineCount = 0;
                for (int cnt = 0; cnt < len;)
                {
                    if (str.substring(cnt, cnt + 1).equals("\n"))
                    {
                        if (rowstr.startsWith(" "))
                        {
                            rowstr = rowstr.substring(1);
                        }
                        vector.addElement(rowstr);
                        rowstr = "";
                        cnt++;
                        continue;
                    }
                    // A character is appended only while the line plus that character stays
                    // strictly narrower than WIDTH. Otherwise the line is closed below.
                    if (g_font.stringWidth(rowstr) + g_font.stringWidth(str.substring(cnt, cnt + 1)) < WIDTH)
                    {
                        if (str.substring(cnt, cnt + 1).equals(" "))
                        {
                            // For example, at the space in "hello world", rowstr is "hello", so
                            // lineCount becomes 5.
                            lineCount = rowstr.length();
                        }
                        rowstr = rowstr + str.charAt(cnt);
                        cnt++;
                        continue;
                    }
                    // The overflowing character is not a space, so the line ends mid-word. If
                    // rowstr holds a space, the partial word is moved to the next line. If it
                    // holds none, the whole line is cut hard.
                    if (!str.substring(cnt, cnt + 1).equals(" "))
                    {
                        if (rowstr.charAt(0) == ' ')
                        {
                            rowstr = rowstr.substring(1);
                        }
                        AppContext.logDebug("no space");
                        AppContext.logDebug("linestr: \"" + rowstr + "\"");
                        // try sepreate words to hard char.
                        if (rowstr.indexOf(" ") < 0)
                        {
                            AppContext.logDebug("hardSeparate");
                            AppContext.logDebug("linestr: " + rowstr);
                            // With no space to break at, the whole of rowstr is kept as the line.
                            lineCount = rowstr.length();
                        }
                        else
                        {
                            if (lineCount > rowstr.length())
                            {
                                lineCount = rowstr.length();
                            }
                            // Rewinds cnt so the characters after the last space are read again on
                            // the next line. Tracing "hello world" with room for nine characters:
                            // rowstr is "hello wor", lineCount is 5, cnt moves back from 9 to 5,
                            // and the line becomes "hello".
                            cnt -= rowstr.length() - lineCount;
                        }

                        try
                        {
                            rowstr = rowstr.substring(0, lineCount);
                        }
                        catch (StringIndexOutOfBoundsException sE)
                        {
                            AppContext.logError(sE.getMessage());
                        }
                    }
                    else
                    {
                        // The overflowing character is a space, so the whole row is emitted. cnt
                        // is not advanced, so the space starts the next row and its leading-space
                        // strip removes it.
                        lineCount = 0;
                    }
                    if (rowstr.startsWith(" "))
                    {
                        rowstr = rowstr.substring(1);
                    }
                    vector.addElement(rowstr);
                    rowstr = "";
                }

                if (rowstr.startsWith(" "))
                {
                    rowstr = rowstr.substring(1);
                }
                // The last partial line is always added, so text ending in "\n" gives a trailing
                // empty line. For example, "ab\n" yields ["ab", ""].
                vector.addElement(rowstr);
            }
            // copy the collected lines into an array
            if (vector.size() > 0)
            {
                // The Vector's contents are copied into a String array, keeping their order.
                String[] rows = new String[vector.size()];
                for (int i = 0; i < vector.size(); i++)
                {
                    rows[i] = ((String) vector.elementAt(i));
                }
                return rows;
            }
        }
        else
        // language is for Chinese and Japan, rowNum >= 1
        {
            // Chinese and Japan are displayed directly without the logic of English.
            AppContext.logDebug("ConcatString() testing Data start ------");
            AppContext.logDebug("Chinese concat");
            int charStart = 0;
            int charEnd;
            StringBuffer sb = new StringBuffer();
            // In this mode str must not be null, because str.length() is read before any null
            // check.
            if (str.length() <= 0)
            {
                return null;
            }
            char[] mcodePerChar = new char[str.length()];
            str.getChars(0, str.length(), mcodePerChar, 0);
            AppContext.logDebug(mcodePerChar.toString());
            // The loop stops once charStart reaches the last index, so a one-character string
            // produces no lines and an empty array.
            while (charStart < str.length() - 1)
            {
                // Leading spaces are dropped, each leading newline becomes an empty line in sb,
                // and then any remaining control characters or spaces are skipped.
                while (charStart < mcodePerChar.length && mcodePerChar[charStart] == ' ')
                {
                    charStart++;
                    AppContext.logDebug("(start space)");
                }
                while (charStart < mcodePerChar.length && mcodePerChar[charStart] == '\n')
                {
                    charStart++;
                    sb.append("\n");
                    AppContext.logDebug("(Enter1)");
                }
                while (charStart < mcodePerChar.length && mcodePerChar[charStart] <= ' ')
                {
                    charStart++;
                    AppContext.logDebug("(start space)");
                }
                if (charStart >= mcodePerChar.length)
                {
                    break;
                }
                // from start to end
                for (charEnd = charStart + 1; charEnd < mcodePerChar.length; charEnd++)
                {
                    // Measures characters charStart up to charEnd - 1. When that reaches WIDTH,
                    // charEnd steps back by one, so the row is the longest prefix measured
                    // narrower than WIDTH. If everything fits, charEnd ends at the array length.
                    int charWidth = g_font.charsWidth(mcodePerChar, charStart, charEnd - charStart);
                    if (charWidth < WIDTH)
                    {
                        continue;
                    }
                    charEnd--;
                    break;
                }
                // charEnd shrinks as soon as a newline is found, so the loop stops there. The row
                // is therefore cut at its first embedded newline.
                int ttt = charStart;
                while (ttt < charEnd)
                {
                    if (mcodePerChar[ttt] == '\n')
                    {
                        charEnd = ttt;
                    }
                    ttt++;
                }
                AppContext.logDebug(str.substring(charStart, charEnd));
                AppContext.logDebug("(Enter2)");
                sb.append(str.substring(charStart, charEnd));
                sb.append('\n');
                // A newline at the cut is consumed so it does not start an extra empty row. Any
                // other character at the cut begins the next row.
                if (charEnd > mcodePerChar.length - 1)
                {
                    charStart = charEnd;
                }
                else if (mcodePerChar[charEnd] == '\n')
                {
                    charStart = charEnd + 1;
                }
                else
                {
                    charStart = charEnd;
                }
            }
            // split the buffer back into lines
            int line = countLines(sb.toString());
            rowstr = sb.toString();
            String[] temp = new String[line];
            for (int i = 0; i < line; i++)
            {
                int n = rowstr.indexOf("\n");
                temp[i] = rowstr.substring(0, n);
                rowstr = rowstr.substring(n + "\n".length());
            }
            return temp;
        }
        return null;

    }

    private static int countLines(String str)
    {
        // Counts '\n' characters one at a time by cutting the string after each match. For
        // example, "a\nb\n" gives 2, and text with no newline gives 0.
        int loops = 0;
        int start = str.indexOf("\n");

        while (start > -1)
        {
            loops++;
            str = str.substring(start + 1);
            start = str.indexOf("\n");
        }
        return loops;
    }

    public static String lookupSmscEntry(AppContext localbundledMidlet)
    {
        try
        {
            // The wireless.messaging.sms.smsc system property is read. If reading it throws,
            // smscAddress is left as the empty string assigned first rather than null, and
            // parsePriceList still sees a non-null value.
            smscAddress = new String();
            smscAddress = System.getProperty("wireless.messaging.sms.smsc");
            System.out.println("messCentre = " + smscAddress);
        }
        catch (Throwable e)
        {
            System.err.println("Cannot get SMSC");
            return null;
        }
        if (smscAddress != null)
        {
            try
            {
                // Keys come from parseCountryCodeTable in the form code + ":" + lineIndex, so the
                // text before ':' (character 58) is the code. The method returns the stored raw
                // line for the first key whose code starts the SMSC address.
                for (Enumeration e = localbundledMidlet.getSmsTable().keys(); e.hasMoreElements();)
                {
                    String key = (String) e.nextElement(); // key in hashTable
                    // For example, key "ABC:3" yields code "ABC". Hashtable enumeration order is
                    // unspecified, so when several codes match, which one wins is not fixed.
                    String code = key.substring(0, key.indexOf(58)); // code key
                    if (smscAddress.startsWith(code))
                    {
                        return (String) localbundledMidlet.getSmsTable().get(key);
                    }
                }
                return null;
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
                return null;
            }
        }
        return null;
    }

    public static String[] loadCountryCodeLines(byte localbyte)
            throws BundleException
    {
        try
        {
            // The byte is appended as a decimal number, so localbyte 3 reads
            // "/hotdogData/countryCode3". loadCountryCodeTable reads the same resource name.
            String sTmpPath = "/hotdogData/countryCode" + localbyte;
            InputStream in = Class.forName("com.cybevan.hotdogbundled.core.r").getResourceAsStream(sTmpPath);
            byte[] tmpJarBuff = new byte[in.available()];
            in.read(tmpJarBuff);
            in.close();
            String sourceStr = new String(tmpJarBuff,"UTF-8");
            return split(sourceStr, "\n");
        }
        catch (Exception e)
        {
            throw new BundleException("Country Code File Not Found");
        }
    }

    public static Hashtable loadCountryCodeTable(byte localbyte)
            throws BundleException
    {
        try
        {
            String sTmpPath = "/hotdogData/countryCode" + localbyte;
            InputStream in = Class.forName("com.cybevan.hotdogbundled.core.r").getResourceAsStream(sTmpPath);
            byte[] tmpJarBuff = new byte[in.available()];
            in.read(tmpJarBuff);
            in.close();
            String sourceStr = new String(tmpJarBuff,"UTF-8");
            return parseCountryCodeTable(sourceStr);
        }
        catch (Exception e)
        {
            throw new BundleException("Country Code File Not Found");
        }
    }

    private static Hashtable parseCountryCodeTable(String source)
    {
        // Blank lines and lines starting with '#' are skipped. Each other line is split at '='.
        String[] lines = split(source, "\n");
        Hashtable table = new Hashtable();
        String entry = null;
        for (int i = 0; i < lines.length; i++)
        {
            if ((lines[i].trim().length() != 0) && (lines[i].indexOf("#") != 0))
            {
                String[] parts;
                (parts = split(lines[i], "="))[0] = (parts[0].trim() + ":" + i);
                if (parts.length == 2)
                {
                    table.put(parts[0], lines[i]);
                    String key;
                    System.err.println( (key = parts[0]) + ":" + parts[1]);
                }
            }
        }
        return table;
    }

    private static String[] split(String text, String separator)
    {
        // Returns null when either argument is null. Otherwise it returns every piece between
        // separators, including empty ones. For example, split("a\nb\n", "\n") gives ["a", "b",
        // ""], and text without a separator comes back as one element.
        int i = 0;
        Vector parts = new Vector();
        String[] result = null;
        int j = 0;
        if ((text == null) || (separator == null))
        {
            result = null;
        }
        else
        {
            // j marks the start of the piece being cut, and each found separator closes the piece
            // from j up to its own index.
            for (int k = text.indexOf(separator); (k < text.length()) && (k != -1); k = text.indexOf(separator, k + separator.length()))
            {
                parts.addElement(text.substring(j, k));
                j = k + separator.length();
            }
            // With the one-character separators used in this class, the final piece starts right
            // after the last separator, so a trailing separator yields an empty last element.
            parts.addElement(text.substring(j + 1 - separator.length()));

            result = new String[parts.size()];
            for (i = 0; i < result.length; i++)
            {
                result[i] = ((String) parts.elementAt(i));
            }
        }
        return result;
    }

    public static Font getPlainFont()
    {
        return plainFont;
    }

    public static Font getUnderlineFont()
    {
        return underlineFont;
    }

    /**
     * Draws wrapped multi-line text onto the screen
     *
     * @param g the graphics to draw on
     * @param str the string to be drawn
     * @param label_startx the left position of the text
     * @param label_starty the top position of the text
     * @param max_PixelPerRow the maximum width of a line
     * @param maxLineNum the height of the visible area below fontHeight
     * @param alignment 0 breaks lines at spaces, other values break at any character
     * @return the height of all lines, or 0 on error
     */
    public static int drawWrappedString(Graphics g, String str, int label_startx, int label_starty, int max_PixelPerRow, int maxLineNum, byte alignment)
    {
        // Drawing always uses black and the plain font, so row widths here match those measured by
        // wrapText in its plain-font mode.
        g.setColor(0, 0, 0);
        g.setFont(plainFont);
        int charStart = 0;
        int charEnd = 0;
        int label_length = max_PixelPerRow;
        int rowNum = 0;
        // Each row is one pixel taller than fontHeight. The returned height is RowH times the
        // number of rows counted, including rows that were not drawn.
        int RowH = fontHeight + 1;
        // The visible band starts at y = fontHeight and extends maxLineNum pixels below it. Rows
        // outside this band are skipped, but they still count toward the returned height.
        int clip_starty = fontHeight;
        try
        {
            char[] mcodePerChar = new char[str.length()];
            str.getChars(0, str.length(), mcodePerChar, 0);
            // charsWidth measures the candidate row. The rules for skipping leading whitespace and
            // stepping back when a row reaches the width are the same as in wrapText's character
            // mode.
            while (charStart < str.length() - 1)
            {
                // skip leading whitespace
                while (mcodePerChar[charStart] <= ' ')
                {
                    charStart++;
                }
                // traverse to whole str
                for (charEnd = charStart + 1; charEnd < mcodePerChar.length; charEnd++)
                {
                    int charWidth = g.getFont().charsWidth(mcodePerChar, charStart, charEnd - charStart);
                    if (charWidth < label_length)
                    {
                        continue;
                    }
                    charEnd--;
                    break;
                }
                // to insure the end char is separated by space
                if (alignment == 0)
                {
                    // charEnd is not a space, so count back to the previous space
                    if (charEnd < str.length())
                    {
                        // In space-breaking mode the end moves back to the nearest space after
                        // charStart. If there is none, the hard break at hardEnd is kept so that a
                        // long word still makes progress.
                        if (mcodePerChar[charEnd] != ' ')
                        {
                            int hardEnd = charEnd;
                            while (charEnd > charStart)
                            {
                                if (str.charAt(charEnd) == ' ')
                                {
                                    break;
                                }
                                charEnd--;
                            }
                            if (charEnd == charStart)
                            {
                                charEnd = hardEnd;
                            }
                        }
                    }
                }
                // The row is cut at its first embedded newline. The newline is then skipped at the
                // start of the next row, because it is at or below ' '.
                int ttt = charStart;
                while (ttt < charEnd)
                {
                    if (mcodePerChar[ttt] == '\n')
                    {
                        charEnd = ttt;
                    }
                    ttt++;
                }
                // With fontHeight 15, RowH 16, label_starty 20 and maxLineNum 100, the band ends
                // at 115. Row 5 tests 20 + 17 * 5 = 105 and is drawn. Row 6 tests 20 + 17 * 6 =
                // 122 and is skipped.
                if ( (label_starty + RowH * rowNum >= clip_starty) && (label_starty + (RowH + 1) * rowNum <= clip_starty + maxLineNum)) // solve the exceeding effect
                {
                    g.drawString(str.substring(charStart, charEnd), label_startx, label_starty + (RowH * rowNum), Graphics.TOP | Graphics.LEFT);
                }
                rowNum++;
                charStart = charEnd;
            }

        }
        catch (Exception er)
        {
            return 0;
        }
        // Any exception during the walk, such as an index past the end of the text, returns 0
        // instead of a partial height.
        return RowH * rowNum;
    }

    /**
     * Draws the soft key labels for the given left, right and middle key states.
     */
    public static final void drawSoftKeys(Graphics g, LabelSource labelSource, int sleft, int eright, int esmiddle)
    {
        // Each of the three state codes selects a label index from labelSource. Codes with no case
        // draw nothing at that position, and every label is anchored at the bottom of the screen.
        g.setColor(0, 0, 0);
        g.setFont(plainFont);
        // Middle labels are centred on centerX, so they land correctly only after setScreenWidth
        // has run for the chosen layout.
        switch (esmiddle)
        {
            case 1:
                g.drawString(labelSource.getLabel((byte) 0), centerX, getScreenHeight(), Graphics.BOTTOM | Graphics.HCENTER);
                break;
            case 3:
                g.drawString(labelSource.getLabel((byte) 1), centerX, getScreenHeight(), Graphics.BOTTOM | Graphics.HCENTER);
                break;
        }
        switch (eright)
        {
            case 2:
                g.drawString(labelSource.getLabel((byte) 2), getScreenWidth(), getScreenHeight(), Graphics.BOTTOM | Graphics.RIGHT);
                break;
            case 4:
                g.drawString(labelSource.getLabel((byte) 3), getScreenWidth(), getScreenHeight(), Graphics.BOTTOM | Graphics.RIGHT);
                break;
            case 7:
                g.drawString(labelSource.getLabel((byte) 4), getScreenWidth(), getScreenHeight(), Graphics.BOTTOM | Graphics.RIGHT);
                break;
            case 11:
                g.drawString(labelSource.getLabel((byte) 26), getScreenWidth(), getScreenHeight(), Graphics.BOTTOM | Graphics.RIGHT);
                break;
            // Unlike the other right-hand states, state 14 anchors its label at the left edge.
            case 14:
                g.drawString(labelSource.getLabel((byte) 25), 0, getScreenHeight(), Graphics.BOTTOM | Graphics.LEFT);
                break;
        }
        // Left labels are anchored at x = 0, bottom-left.
        switch (sleft)
        {
            case 1:
                g.drawString(labelSource.getLabel((byte) 0), 0, getScreenHeight(), Graphics.BOTTOM | Graphics.LEFT);
                break;
            case 5:
                g.drawString(labelSource.getLabel((byte) 5), 0, getScreenHeight(), Graphics.BOTTOM | Graphics.LEFT);
                break;
            case 6:
                g.drawString(labelSource.getLabel((byte) 7), 0, getScreenHeight(), Graphics.BOTTOM | Graphics.LEFT);
                break;
            case 8:
                g.drawString(labelSource.getLabel((byte) 8), 0, getScreenHeight(), Graphics.BOTTOM | Graphics.LEFT);
                break;
            case 9:
                g.drawString(labelSource.getLabel((byte) 6), 0, getScreenHeight(), Graphics.BOTTOM | Graphics.LEFT);
                break;
            case 10:
                g.drawString(labelSource.getLabel((byte) 18), 0, getScreenHeight(), Graphics.BOTTOM | Graphics.LEFT);
                break;
            case 12:
                g.drawString(labelSource.getLabel((byte) 28), 0, getScreenHeight(), Graphics.BOTTOM | Graphics.LEFT);
                break;
            case 13:
                g.drawString(labelSource.getLabel((byte) 24), 0, getScreenHeight(), Graphics.BOTTOM | Graphics.LEFT);
                break;
            case 15:
                g.drawString(labelSource.getLabel((byte) 30), 0, getScreenHeight(), Graphics.BOTTOM | Graphics.LEFT);
                break;
        }
    }

    /**
     * Parses price string, extracts local currency info, and populates arrays.
     */
    public static int parsePriceList(String str, AppContext localBundledMidlet)
    {
        // Stays -1 unless an SMSC address is known and some row's country code prefixes its
        // digits.
        int table_pricerows = -1;
        BundledMIDlet.log("price list :");
        BundledMIDlet.log(str);
        BundledMIDlet.log("locale :");
        BundledMIDlet.log(locale);

        // remove feff in string, from UTF-16 stand
        StringBuffer tempsBuff = new StringBuffer(str.length() - 1);
        int strlen = str.length();
        for (int j = 0; j < strlen; j++)
        {
            if ("feff".compareTo(Integer.toHexString(str.charAt(j))) != 0)
            {
                tempsBuff.append(str.charAt(j));
            }
        }

        str = tempsBuff.toString();

        int i, p = 0, numberOfPricesList = 0;
        int lineEnd, ccEnd, mccEnd, regionEnd, priceEnd, shortCodeEnd, smsKeyEnd, tierAEnd, tierBEnd;
        String ltmp1;

        // Rows are counted by newline characters (10). Text after the last newline is not counted,
        // so a final row without a newline is ignored.
        while ( (i = str.indexOf(10, p)) != -1)
        {
            numberOfPricesList++;
            p = i + 1;
        }

        BundledMIDlet.log("numberOfPricesList= " + numberOfPricesList);

        // Every array is reallocated on each call, so results from an earlier parse are discarded.
        ccCodes = new String[numberOfPricesList];
        mccCodes = new String[numberOfPricesList];
        regions = new String[numberOfPricesList];
        pricesArr = new String[numberOfPricesList];
        shortCodes = new String[numberOfPricesList];
        smsKeys = new String[numberOfPricesList];
        tierA = new String[numberOfPricesList];
        tierB = new String[numberOfPricesList];
        tierC = new String[numberOfPricesList];

        statusFlags = new byte[numberOfPricesList];
        priceIndexes = new int[numberOfPricesList];
        priceFlags = new int[numberOfPricesList];

        availableCount = 0;
        // Each row is tab-separated (9): country code, MCC, region, price and short code, each
        // followed by a tab, then an SMS key and up to three optional tiers. A row with fewer than
        // five tabs makes substring throw, and that exception is not caught here.
        for (int j = 0; j < numberOfPricesList; j++)
        {
            String strLineBuff = new String();
            statusFlags[j] = 0;
            // Always cuts the first row of str. str is rebuilt from tempsBuff after each row, so
            // lineEnd stays relative to the current text.
            strLineBuff = str.substring(0, lineEnd = str.indexOf(10));
            ccCodes[j] = strLineBuff.substring(0, ccEnd = strLineBuff.indexOf(9));
            mccCodes[j] = strLineBuff.substring(ccEnd + 1, mccEnd = strLineBuff.indexOf(9, ccEnd + 1));
            // The region column goes through extractPriceValue, so the stored region depends on
            // the current locale.
            regions[j] = extractPriceValue(strLineBuff.substring(mccEnd + 1, regionEnd = strLineBuff.indexOf(9, mccEnd + 1)));
            int z=0;
            // Compares with every earlier row. For regions A, B, A, C, A the flags become 1, 0, 2,
            // 0, 2, availableCount becomes 3, and availableRegions becomes A, B, C.
            for(z = 0; z < j; z++)
            {
                if( regions[j].equals(regions[z]) )
                {
                    // 2 marks a repeated region, 1 the first row of a repeated region
                    statusFlags[j] = 2;
                    if(statusFlags[z] == 0)
                        statusFlags[z] = 1;
                    break;
                }
            }
            if(statusFlags[j] == 0)
                availableCount++;
            pricesArr[j] = strLineBuff.substring(regionEnd + 1, priceEnd = strLineBuff.indexOf(9, regionEnd + 1));
            shortCodes[j] = strLineBuff.substring(priceEnd + 1, shortCodeEnd = strLineBuff.indexOf(9, priceEnd + 1));
            // Missing trailing columns become empty strings. The last column present on a row is
            // trimmed, which removes a carriage return before the newline.
            if ( (smsKeyEnd = strLineBuff.indexOf(9, shortCodeEnd + 1)) == -1)
            {
                smsKeys[j] = strLineBuff.substring(shortCodeEnd + 1);
                tierA[j] = "";
                tierB[j] = "";
                tierC[j] = "";
            }
            else
            {
                smsKeys[j] = strLineBuff.substring(shortCodeEnd + 1, smsKeyEnd);
                if ( (tierAEnd = strLineBuff.indexOf(9, smsKeyEnd + 1)) == -1)
                {
                    tierA[j] = strLineBuff.substring(smsKeyEnd + 1).trim();
                    tierB[j] = "";
                    tierC[j] = "";
                }
                else
                {
                    tierA[j] = strLineBuff.substring(smsKeyEnd + 1, tierAEnd);
                    if ( (tierBEnd = strLineBuff.indexOf(9, tierAEnd + 1)) == -1)
                    {
                        tierB[j] = strLineBuff.substring(tierAEnd + 1).trim();
                        tierC[j] = "";
                    }
                    else
                    {
                        tierB[j] = strLineBuff.substring(tierAEnd + 1, tierBEnd);
                        tierC[j] = strLineBuff.substring(tierBEnd + 1).trim();
                    }
                }
            }

            if (smscAddress != null)
            {
                // Uses the digits after the first '+'. If there is no '+', indexOf gives -1 and
                // the whole address is kept.
                ltmp1 = smscAddress.substring(smscAddress.indexOf('+') + 1);
                BundledMIDlet.log("Store RMS: " + ltmp1);
                // Every matching row is passed to storePriceLine, and table_pricerows ends as the
                // index of the last match.
                if (ltmp1.startsWith(ccCodes[j]))
                {
                    BundledMIDlet.log("Store RMS");
                    localBundledMidlet.storePriceLine(strLineBuff);
                    table_pricerows = j;
                }
            }
            BundledMIDlet.log("CCC=" + ccCodes[j]
                          + " MCC=" + mccCodes[j]
                          + " REGION=" + regions[j]
                          + " PRICES=" + pricesArr[j]
                          + " SHORTCODE=" + shortCodes[j]
                          + " SMS_KEY=" + smsKeys[j]
                          + "<END");
            // Removes the row just parsed and its newline from the buffer, keeping str and
            // tempsBuff identical for the next pass.
            str = tempsBuff.delete(0, lineEnd + 1).toString();
        }
        int j=0;
        // Rows flagged 0 or 1 are exactly the first rows of each region, so availableCount slots
        // are filled exactly.
        availableRegions = new String[availableCount];
        for( int k=0; k < regions.length; k++)
        {
            if( statusFlags[k] == 0 || statusFlags[k] == 1)
                availableRegions[j++] = regions[k];
        }
        return table_pricerows;
    }

    public static String extractPriceValue(String priceString)
    {
        // An empty, null or "en"-prefixed locale returns the text before the first ';'. Otherwise
        // the locale is searched case-insensitively and the text after the following ']' is
        // returned, up to the first ';' after the match.
        int loclen = locale == null ? 0 : locale.length();
        if (loclen == 0 || locale.equals("") || locale.toLowerCase().startsWith("en"))
        {
            return priceString.substring(0, priceString.indexOf(';'));
        }
        else
        {
            // For example, with locale "fr" and "1 EUR;fr]1 euro;", the match is at index 6 and
            // the slice runs from 3 to 9 of "fr]1 euro;", giving "1 euro". An English locale gives
            // "1 EUR".
            int tmpPricePos = priceString.toLowerCase().indexOf(locale.toLowerCase());
            if (tmpPricePos >= 0)
            {
                String tmpPriceTxt = priceString.substring(tmpPricePos);
                BundledMIDlet.log(tmpPriceTxt);
                int begin_p, end_p;
                // If no ']' follows the match, indexOf gives -1, so begin_p is 0 and the slice
                // starts at the locale text itself.
                begin_p = tmpPriceTxt.indexOf(']') + 1;
                if ( (end_p = tmpPriceTxt.indexOf(';')) > 0)
                {
                    return tmpPriceTxt.substring(begin_p, end_p);
                }
                else
                {
                    return tmpPriceTxt.substring(begin_p);
                }
            }
            else
            {
                // When the locale is not found, the first entry is used. This path and the English
                // one require a ';', or substring throws.
                return priceString.substring(0, priceString.indexOf(';'));
            }
        }
    }



    /**
     * Handles the server response for subscription or license validation data.
     */
    public static int handleSubscriptionResponse(String responseText)
    {
        // These -1 placeholders are replaced by parseServerDate before they are compared.
        Date startTime = new Date(-1L); // payload start time
        Date endTime = new Date(-1L); // payload end time
        Date subRangeTime = null;

        Date recRangeTime = null;

        Calendar currentTime = Calendar.getInstance();

        // Status comes from the first three characters, so the reply must be at least three
        // characters long. "404" returns -4, and any other status except "200" returns -5.
        if (!responseText.substring(0, 3).equals("404"))
        {
            if (responseText.substring(0, 3).equals("200"))
            {
                // Print successful server response to debug console
                AppContext.logInfo(" ");
                AppContext.logInfo("handleSubscriptionResponse :");
                AppContext.logInfo(responseText);
                AppContext.logInfo(" ");

                String subRangeStr, startStr, recRangeStr;
                try
                {
                    // ACT_CODE and SRVRTIME each run from just after their key to the end of that
                    // line. EXPRTIME runs to the end of the reply. All three values are trimmed.
                    subRangeStr = responseText.substring(responseText.indexOf("ACT_CODE=") + 9,
                                                         responseText.indexOf(10, responseText.indexOf("ACT_CODE="))).trim();
                    startStr = responseText.substring(responseText.indexOf("SRVRTIME=") + 9,
                                                      responseText.indexOf(10, responseText.indexOf("SRVRTIME="))).trim();
                    recRangeStr = responseText.substring(responseText.indexOf("EXPRTIME=") + 9).trim();

                    // A date in the wrong format throws BundleException, which resets the record
                    // and returns -6.
                    startTime = parseServerDate(startStr);
                    endTime = parseServerDate(recRangeStr);
                }
                catch (BundleException e)
                {
                    System.out.println("The Data format is not correct.");
                    RecordData.resetRecord();
                    return -6; // Data format is not correct
                }
                // A ten-character code with a FOREVER expiry is a lifetime activation. A shorter
                // or longer code with a dated expiry is a timed license. Any other mix returns -8.
                if(subRangeStr.length() == 10 && endTime.getTime() == Long.MAX_VALUE)
                {
                    return activateLifetime(subRangeStr);
                }
                if(subRangeStr.length() != 10 && endTime.getTime() != Long.MAX_VALUE)
                {
                    // A license whose expiry is before the server's own time is rejected with -1,
                    // and the stored record is reset.
                    if(endTime.getTime() < startTime.getTime())// record will out-dated
                    {
                        System.out.println("The license is out-dated.");
                        RecordData.resetRecord();
                        return -1;
                    }
                    // The code must equal the MD5 of game id, encoded IMEI bytes and the raw
                    // SRVRTIME text in that order. getGameId and imei must therefore be set before
                    // the reply arrives.
                    if (subRangeStr.equals(Md5Hasher.hash(SubscriptionConfig.getGameId() + CodeEncoder.encodeBytes(imei.getBytes()) + startStr)))
                    {
                        System.out.println("MD5 testing correct");
                        // Calculate record range
                        recRangeTime = new Date(endTime.getTime() - startTime.getTime() + currentTime.getTime().getTime());
                        AppContext.getRecord().setTime(recRangeTime.getTime());
                        AppContext.getRecord().setLast(currentTime.getTime().getTime());
                        AppContext.getRecord().saveRecord();
                        return 0;
                    }
                    else
                    {
                        System.out.println("MD5 testing incorrect");
                        System.out.println("Gameid = " + getGameId() + "\tIMEI = " + imei + "\tServerTime = " + startStr);
                        System.out.println(subRangeStr);
                        System.out.println(Md5Hasher.hash(SubscriptionConfig.getGameId() + imei + startStr));
                        RecordData.resetRecord();
                        return -2;
                    }
                }
                else
                {
                    // Mixed case: a ten-character code with a dated expiry, or any other code with
                    // FOREVER.
                    return -8;
                }
            }
            else
            {
                System.out.println("Unknown data.");
                return -5; // Reply without a 200 status code
            }
        }
        else
        {
            System.out.println("Connection established. No license found.");
            return -4;
        }
    }

    /**
     * Converts a formatted server date string to a Date object
     */
    private static Date parseServerDate(String serverTime)
            throws BundleException
    {
        // Convert view date to time
        try
        {
            // If string is FOREVER, set to max possible time
            if (serverTime.equals("FOREVER"))
            {
                // Long.MAX_VALUE marks a license with no end. handleSubscriptionResponse tests for
                // exactly this value.
                Date tmpTime = new Date(Long.MAX_VALUE);
                return tmpTime;
            }

            // Only fixed positions are read: year at 0 to 3, month at 5 to 6, day at 8 to 9, hour
            // at 11 to 12, minute at 14 to 15 and second at 17 to 18. The separator characters are
            // never checked. The device time zone applies.
            Calendar cTime = Calendar.getInstance();
            Date genTime = new Date(-1L);

            // Parse all date fields and set them in Calendar
            cTime.set(Calendar.YEAR, Integer.parseInt(serverTime.substring(0, 4)));
            // Calendar months count from 0, so "03" is stored as 2.
            cTime.set(Calendar.MONTH, Integer.parseInt(serverTime.substring(5, 7)) - 1);
            cTime.set(Calendar.DATE, Integer.parseInt(serverTime.substring(8, 10)));

            int hour = Integer.parseInt(serverTime.substring(11, 13));
            // Hours are split for the 12-hour HOUR field. For example, 14 becomes 2 with PM, and 9
            // stays 9 with AM.
            if (hour > 12) // Handle 12-hour clock
            {
                cTime.set(Calendar.HOUR, hour - 12);
                cTime.set(Calendar.AM_PM, Calendar.PM);
            }
            else
            {
                cTime.set(Calendar.HOUR, hour);
                cTime.set(Calendar.AM_PM, Calendar.AM);
            }
            cTime.set(Calendar.MINUTE, Integer.parseInt(serverTime.substring(14, 16)));
            cTime.set(Calendar.SECOND, Integer.parseInt(serverTime.substring(17, 19)));
            // Milliseconds are never set, so they keep the value they had from
            // Calendar.getInstance().
            genTime = cTime.getTime();
            return genTime;
        }
        catch (Exception sE)
        {
            // Short text or non-digit fields end up here, and the caller treats this as a badly
            // formatted reply.
            throw new BundleException("The format of the input String not correct");
        }
    }

    /**
     * Activates the app permanently from a ten-character activation code.
     *
     * @param       subRangeStr     activation code sent by the server
     * @return      0 on success, -7 if the encoded code is not six characters long
     */
    private static byte activateLifetime(String subRangeStr)
    {
        // Characters 0 to 2 and 7 to 9 of the code are joined, dropping positions 3 to 6. For
        // example, "ABCdefgHIJ" becomes "ABCHIJ", which is then encoded with the IMEI.
        String activateCode;

        //  Parse generation string into its parts
        activateCode = subRangeStr.substring(0, 3) + subRangeStr.substring(7, 10);

        //  Get the encoded activation code
        activateCode = CodeEncoder.encodeCode(activateCode, imei);

        //  If activation code is of the correct form then continue.  Otherwise return with an error
        if (activateCode.length() != 6)
        {
            return -7;
        }

        // Only used to read the current time, which is stored as the last-use moment.
        Calendar cTime = Calendar.getInstance();

        // Store a never-expiring record
        Date tmpTime = new Date(Long.MAX_VALUE);
        // The record is given the Long.MAX_VALUE end time, the same marker parseServerDate uses
        // for FOREVER.
        AppContext.getRecord().setTime(tmpTime.getTime());
        AppContext.getRecord().setLast(cTime.getTime().getTime());
        AppContext.getRecord().saveRecord();

        return 0;
    }

    public static String getGameId()
    {
        return gameId;
    }

    public static void setGameId(String newGamedId)
    {
        gameId = newGamedId;
    }

    public static String getJarName()
    {
        return jarName;
    }

    public static void setJarName(String jar_Name)
    {
        // For example, "game.jar" gives the path "META-INF/game.jar".
        jarName = jar_Name;
        jarPath = "META-INF/" + jarName;
    }

    public static String getJarPath()
    {
        return jarPath;
    }

    public static int getScreenWidth()
    {
        return screenWidth;
    }

    private static void setScreenWidth(int width)
    {
        // For example, a width of 176 gives centerX 88.
        screenWidth = width;
        centerX = (short) (screenWidth / 2);
    }

    public static int getScreenHeight()
    {
        return screenHeight;
    }

    private static void setScreenHeight(int height)
    {
        screenHeight = height;
    }

    public static void configureScreen(int newWidth, int newHeight)
    {
        // selectLayout also stores the preset's width and height, so the log line prints the
        // snapped size, not the requested one.
        byte resolutionType = selectLayout(newWidth, newHeight);
        System.err.println("W: " + screenWidth + "\tH: " + screenHeight + "\tPA: " + resolutionType);
        applyLayout(resolutionType);
    }

    private static byte selectLayout(int width, int height)
    {
        // Checks run in a fixed order, and the first preset that fits and is flagged in
        // AppContext.supportedLayouts wins. That array needs at least ten entries. Layout numbers
        // are ids, not a size order.
        if(width >= 352 && height >= 416 && AppContext.supportedLayouts[5])
        {
            setScreenWidth(352); setScreenHeight(416); return 5; // 352x416
        }
        // Checked before 240x320, so a 330x330 screen with both presets supported gets 320x240
        // (4).
        if(width >= 320 && height >= 240 && AppContext.supportedLayouts[4])
        {
            setScreenWidth(320); setScreenHeight(240); return 4; // 320x240
        }

        if(width >= 240 && height >= 320 && AppContext.supportedLayouts[3])
        {
            setScreenWidth(240); setScreenHeight(320); return 3; // 240x320
        }
        if(width >= 208 && height >= 208 && AppContext.supportedLayouts[2]) // 208x208
        {
            setScreenWidth(208); setScreenHeight(208); return 2;
        }
        if(width >= 176 && height >= 220 && AppContext.supportedLayouts[6])
        {
            setScreenWidth(176); setScreenHeight(220); return 6; // 176x220
        }

        if(width >= 176 && height >= 208 && AppContext.supportedLayouts[1])
        {
            setScreenWidth(176); setScreenHeight(208); return 1; // 176x208
        }
        if(width >= 176 && height >= 204 && AppContext.supportedLayouts[9])
        {
            setScreenWidth(176); setScreenHeight(204); return 9; // 176x204
        }

        if(width >= 128 && height >= 160 && AppContext.supportedLayouts[0])
        {
            setScreenWidth(128); setScreenHeight(160); return 0; // 128x160
        }
        if(width >= 128 && height >= 131 && AppContext.supportedLayouts[8]) // 128x131
        {
            setScreenWidth(128); setScreenHeight(131); return 8;
        }
        if(width >= 128 && height >= 118 && AppContext.supportedLayouts[7])
        {
            setScreenWidth(128); setScreenHeight(118); return 7; // 128x118
        }

        // Reached when no supported preset fits inside the requested size.
        return selectFallbackLayout();
    }

    private static byte selectFallbackLayout()
    {
        // Picks the supported preset with the highest id, whatever its size. For example, on a
        // 100x100 screen with only ids 0 and 7 supported, it chooses 7 (128x118).
        for(int i = AppContext.supportedLayouts.length - 1; i >= 0; i--)
        {
            if(AppContext.supportedLayouts[i])
            {
                switch (i)
                {
                case 0: setScreenWidth(128); setScreenHeight(160); return 0;
                case 1: setScreenWidth(176); setScreenHeight(208); return 1;
                case 2: setScreenWidth(208); setScreenHeight(208); return 2;
                case 3: setScreenWidth(240); setScreenHeight(320); return 3;
                case 4: setScreenWidth(320); setScreenHeight(240); return 4;
                case 5: setScreenWidth(352); setScreenHeight(416); return 5;
                case 6: setScreenWidth(176); setScreenHeight(220); return 6;
                case 7: setScreenWidth(128); setScreenHeight(118); return 7;
                case 8: setScreenWidth(128); setScreenHeight(131); return 8;
                case 9: setScreenWidth(176); setScreenHeight(204); return 9;
                }
            }
        }
        // With no preset supported, the screen size is left unchanged, and layout 3 is returned.
        return 3;
    }


    private static void applyLayout(byte layoutType)
    {
        // Measured before any layout runs, from the plain font, which never changes.
        digitWidth = plainFont.charWidth('0');

        // Touch and key devices use separate method sets. Layout 3 has a branch in neither set, so
        // 240x320 keeps the field initializer values only if no other layout was applied earlier.
        if(!AppContext.isTouchScreen())
        {
            // The three 128-pixel-wide presets clear the initialized flag that isInitialized
            // reports.
            if (layoutType == 7)
            {
                initialized = false;
                applyLayout128x118();
            }
            else if(layoutType == 8)
            {
                initialized = false;
                applyLayout128x131();
            }
            else if (layoutType == 0)
            {
                initialized = false;
                applyLayout128x160();
            }
            else if (layoutType == 9)
            {
                applyLayout176x204();
            }
            else if (layoutType == 1)
            {
                applyLayout176x208();
            }
            else if (layoutType == 6)
            {
                applyLayout176x220();
            }
            else if (layoutType == 2)
            {
                applyLayout208x208();
            }
            else if(layoutType == 4)
            {
                applyLayout320x240();
            }
            else if(layoutType == 5)
            {
                applyLayout352x416();
            }

        }
        else
        {
            if (layoutType == 7)
            {
                initialized = false;
                applyTouchLayout128x118();
            }
            else if(layoutType == 8)
            {
                initialized = false;
                applyTouchLayout128x131();
            }
            else if (layoutType == 0)
            {
                initialized = false;
                applyTouchLayout128x160();
            }
            else if (layoutType == 9)
            {
                applyTouchLayout176x204();
            }
            else if (layoutType == 1)
            {
                applyTouchLayout176x208();
            }
            else if (layoutType == 6)
            {
                applyTouchLayout176x220();
            }
            else if (layoutType == 2)
            {
                applyTouchLayout208x208();
            }
            else if(layoutType == 4)
            {
                applyTouchLayout320x240();
            }
            else if(layoutType == 5)
            {
                applyTouchLayout352x416();
            }
        }

        // Runs after every branch, so AppContext receives the hotdogPath of the chosen preset, or
        // the unchanged path for layout 3.
        AppContext.setPath(hotdogPath);
    }


    private static void applyLayout128x118()
    {
        // Starts from the full 128x160 values and then overrides the fields that differ.
        applyLayout128x160();

        columnCount = 6;
        gridRows = 2;
        gridCols = 2;
        layoutHeight = 10; // Menu height
        halfHeight = layoutHeight / 2;
        // fontHeight still holds 11 from the 128x160 call above, so textY is 5 - 11 - 2 = -8
        // before fontHeight becomes 16.
        textY = (layoutHeight / 2) - fontHeight - 2;

        topMargin = 62; // Top margin
        panelWidth = 107;
        boxHeight = 62; // Image height
        boxWidth = 107; // Image width

        labelHeight = 7;
        lineHeight = 4;
        fontHeight = 16;
        paddingX = 5;
        paddingY = 5;
        menuHeight = 120;
        itemsPerPage = 6;
        // Only two rows fit at this height, so both row arrays have two entries.
        row1Y = new short[] {7,   34};   // Y-coordinates for each menu row
        row2Y = new short[] {3,   30};
        panelHeight = 34;
        menuX = new short[] { 2, 62 }; // Menu items X-coordinate
        menuY = new short[] { 38, 86, 112 }; // Menu items Y-coordinate
        menuSpacing = 3;
        menuWidths = new short[] { 40, 23 };
        layoutMode = 1;
        maxLines = 5;

        // Overrides the 128x160 folder set by the inherited call.
        hotdogPath = "/hotdog128118";
    }

    // the resolution is: 128x131
    private static void applyLayout128x131()
    {
        // Like 128x118, this builds on 128x160, but it keeps three menu rows and a 120-pixel
        // panel.
        applyLayout128x160();

        columnCount = 6;
        gridRows = 2;
        gridCols = 2;
        layoutHeight = 12; // Menu height
        halfHeight = layoutHeight / 2;
        textY = (layoutHeight / 2) - fontHeight - 2;

        topMargin = 62; // Top margin
        panelWidth = 120;
        boxHeight = 62; // Image height
        boxWidth = 120; // Image width

        labelHeight = 7;
        lineHeight = 4;
        labelOffset = -5;
        fontHeight = 17;
        paddingX = 5;
        paddingY = 5;
        menuHeight = 120;
        itemsPerPage = 6;
        row1Y = new short[] {15,   42,68};   // Y-coordinates for each menu row
        row2Y = new short[] {11,   38, 64};
        panelHeight = 34;
        menuX = new short[] { 2, 75 }; // Menu items X-coordinate
        menuY = new short[] { 38, 86, 112 }; // Menu items Y-coordinate
        menuSpacing = 4;
        menuWidths = new short[] { 40, 24 };
        layoutMode = 1;
        maxLines = 6;

        hotdogPath = "/hotdog128131";
    }

    // Layout for the 128x160 model
    private static void applyLayout128x160()
    {
        // Base preset for the two smaller 128-wide screens, which call it first and then override.
        columnCount = 6;
        layoutHeight = 24; // Menu height
        halfHeight = layoutHeight / 2;
        // Uses fontHeight before it is reassigned below. If no layout ran before, it is still 18,
        // giving 12 - 18 - 2 = -8.
        textY = (layoutHeight / 2) - fontHeight - 2;
        topMargin = 63; // Top margin
        panelWidth = 150;
        boxHeight = 109; // Image height
        boxWidth = 75; // Image width
        iconX = 91; // Image X
        iconY = 100; // Image Y
        iconSize = 14; // Image icon size
        scaleLevel = 1;
        marginLevel = 2;
        leftCol = 107 - iconX;
        topRow = 97 - iconY;
        cursorX = 17;
        cursorY = 17;
        lineSpacing = 5;
        cursorHeight = 10;
        footerY = 102;
        footerHeight = 72;
        scrollStep = 16;
        scrollOffset = 10;
        titleY = 50;
        titleHeight = 110;
        labelWidth = 33;
        labelHeight = 7;
        lineHeight = 4;
        labelOffset = -5;
        spacingUnit = 3;
        zeroOffset = 2;
        fontHeight = 11;
        buttonWidth = 15;
        buttonY = 94;
        buttonX = 113;
        buttonHeight = 54;
        paddingX = 5;
        paddingY = 5;
        menuHeight = 120;
        itemsPerPage = 6;
        row1Y = new short[] {6,   32,   58, 84};   // Y-coordinates for each menu row
        row2Y = new short[] {3,   29,   55, 81};
        panelHeight = 34;
        menuX = new short[] { 2, 114 }; // Menu items X-coordinate
        menuY = new short[] { 38, 86, 112 }; // Menu items Y-coordinate
        menuSpacing = 4;
        menuWidths = new short[] { 40, 24 };
        layoutMode = 1;
        maxLines = 10;

        hotdogPath = "/hotdog128160";
    }

    // Layout for the 176x204 model
    private static void applyLayout176x204()
    {
        // Starts from 176x208. screenHeight is already 204 there, so the inherited panelWidth of
        // 184 is replaced by 204 - 16 = 188 below.
        applyLayout176x208();

        columnCount = 6;
        gridRows = 4;
        gridCols = 4;
        maxLines = 11; // Maximum number of lines

        itemsPerPage = 4;
        panelHeight = 44;
        topMargin = 82; // Top margin
        // itemsPerPage is also assigned twice in this method, and the later value, 10, wins.
        panelWidth = (short)(screenHeight - 16);
        fontHeight = 16;
        itemsPerPage = 10;
        row1Y = new short[] {11,   45,   78, 111};   // Y-coordinates for each menu row
        row2Y = new short[] {7,   41,   74, 107};
        paddingX = 50;
        paddingY = 5;
        menuHeight = 120;
    }

    // Layout for the 176x208 model
    private static void applyLayout176x208()
    {
        // Base preset for 176x204, 176x220 and 208x208, which each call it first.
        columnCount = 4;
        layoutHeight = 33; // Menu height
        panelHeight = 47;
        // Subtracts 2 after halving, so the 33-pixel menu gives 16 - 2 = 14.
        halfHeight = layoutHeight / 2 - 2;
        textY = (layoutHeight / 2) - fontHeight + 2;
        topMargin = 88; // Top margin
        // Depends on screenHeight, so selectLayout must have stored the preset size first. For
        // 176x208 this is 208 - 20 = 188.
        panelWidth = (short)(screenHeight - 20);
        paddingX = 10;
        paddingY = 38;
        boxHeight = 161; // Image height
        boxWidth = 77; // Image width
        iconX = 124; // Image X
        iconY = 122; // Image Y
        iconSize = 20; // Image icon size
        scaleLevel = 2;
        marginLevel = 2;
        leftCol = 146 - iconX;
        topRow = 118 - iconY;
        cursorX = 23;
        cursorY = 23;
        lineSpacing = 10;
        cursorHeight = 15;
        footerY = 157;
        footerHeight = 88;
        scrollStep = 16;
        scrollOffset = 10;
        titleY = 50;
        titleHeight = 110;
        labelWidth = 33;
        labelHeight = 10;
        lineHeight = 7;
        labelOffset = -5;
        spacingUnit = 3;
        zeroOffset = 2;
        fontHeight = 15;
        buttonWidth = 3;
        buttonY = 118;
        buttonX = 169;
        buttonHeight = 68;
        paddingX = 48;
        paddingY = 6;
        menuHeight = 127;
        itemsPerPage = 10;
        row1Y = new short[] {10,   44, 77, 110};   // Y-coordinates for each menu row
        row2Y = new short[] {7,   41,   74, 107};
        menuX = new short[] { 46, 144 }; // Menu items X-coordinate
        menuY = new short[] { 52, 118, 153 }; // Menu items Y-coordinate
        menuSpacing = 5;
        menuWidths = new short[] { 57, 32 };
        layoutMode = 1;
        maxLines = 12;
        hotdogPath = "/hotdog176208";
    }

    // Layout for the 176x220 model
    private static void applyLayout176x220()
    {
        // Here screenHeight is 220, so the inherited panelWidth is 200.
        applyLayout176x208();

        maxLines = 13;

        itemsPerPage = 4;
        panelHeight = 44;
        itemsPerPage = 7;
        row1Y = new short[] {11,   45,   78, 111};   // Y-coordinates for each menu row
        row2Y = new short[] {7,   41,   74, 107};
        // Derived from the real font height plus 2 instead of a fixed number.
        fontHeight = (byte)(plainFont.getHeight() + 2);
        paddingX = 50;
        paddingY = 5;
        menuHeight = 127;
        // For example, a 14-pixel font gives fontHeight 16 and (200 - 5 - 5) / 16 = 11 lines.
        maxLines = (byte) ((panelWidth - 5 - paddingY) / fontHeight);
    }

    // Layout for the 208x208 model
    private static void applyLayout208x208()
    {
        // Keeps 176x208's metrics and panelWidth (208 - 20 = 188) and moves the image and button
        // positions right for the wider screen.
        applyLayout176x208();

        boxHeight = 193; // Image height
        boxWidth = 77; // Image width
        iconX = 161; // Image X
        iconY = 122; // Image Y
        leftCol = 183 - iconX;
        topRow = 118 - iconY;
        footerY = 188;
        footerHeight = 88;
        labelHeight = 10;
        lineHeight = 7;
        buttonWidth = 5;
        buttonY = 118;
        buttonX = 202;
        buttonHeight = 68;
        menuHeight = 157;
        hotdogPath = "/hotdog208208";
    }

    // Layout for the 320x240 model
    private static void applyLayout320x240()
    {
        // Stand-alone preset. Fields it does not assign, such as iconSize, scaleLevel, cursorX,
        // fontHeight and layoutMode, keep their previous values.
        columnCount = 6;
        layoutHeight = 33; // Menu height
        halfHeight = layoutHeight / 2;
        // fontHeight is not assigned here, so this uses the value left by an earlier layout, or
        // 18.
        textY = (layoutHeight / 2) - fontHeight + 2;
        topMargin = 160; // Top margin
        panelWidth = 220;
        paddingX = 10;
        paddingY = 56;
        boxHeight = 294; // Image height
        boxWidth = 75; // Image width
        iconX = 245; // Image X
        iconY = 124; // Image Y
        lineSpacing = 13;
        cursorHeight = 12;
        footerY = 308;
        footerHeight = 102;
        labelOffset = 0;
        buttonWidth = 5;
        buttonY = 117;
        buttonX = 310;
        buttonHeight = 92;
        // Both padding fields are assigned twice in this method, and the later values, 66 and 10,
        // win.
        paddingX = 66;
        paddingY = 10;
        menuHeight = 250;
        itemsPerPage = 19;
        row1Y = new short[] {23,   57,   91, 123};   // Y-coordinates for each menu row
        row2Y = new short[] {20,   54,   88, 120};
        panelHeight = 80;
        menuX = new short[] { 63, 166 }; // Menu items X-coordinate
        menuY = new short[] { 97, 215, 280 }; // Menu items Y-coordinate
        menuSpacing = 6;
        menuWidths = new short[] { 103, 56 };
        // Fixed at 11 here, while the touch version derives its line count from the panel size.
        maxLines = 11;
        hotdogPath = "/hotdog320240";
    }

    // Layout for the 352x416 model
    private static void applyLayout352x416()
    {
        // Stand-alone preset for the largest screen, which sets most metrics roughly twice the
        // 176-wide values.
        columnCount = 4;
        layoutHeight = 66; // Menu height
        halfHeight = layoutHeight / 2 - 2;
        textY = (layoutHeight / 2) - fontHeight + 2;

        topMargin = 176; // Top margin
        // For example, 416 - 40 = 376.
        panelWidth = (short)(screenHeight - 40);
        paddingX = 20;
        paddingY = 76;
        boxHeight = 320; // Image height
        boxWidth = 154; // Image width
        iconX = 248; // Image X
        iconY = 244; // Image Y
        iconSize = 38; // Image icon size
        scaleLevel = 2;
        marginLevel = 5;
        leftCol = 289 - iconX;
        topRow = 236 - iconY;
        cursorX = 51;
        cursorY = 46;
        lineSpacing = 20;
        cursorHeight = 30;
        footerY = 314;
        footerHeight = 176;

        scrollStep = 32;
        scrollOffset = 20;
        titleY = 100;
        titleHeight = 220;
        labelWidth = 66;
        labelHeight = 20;
        lineHeight = 14;
        labelOffset = -10;
        spacingUnit = 6;
        zeroOffset = 4;
        fontHeight = 30;
        buttonWidth = 6;
        buttonY = 236;
        buttonX = 338;
        buttonHeight = 136;

        menuOffset = 25;
        paddingX = 98;
        paddingY = 17;
        menuHeight = 250;
        itemsPerPage = 20;
        row1Y = new short[] {21,   88,   157, 222};   // Y-coordinates for each menu row
        row2Y = new short[] {14,   81,   150, 215};
        panelHeight = 110;
        menuX = new short[] { 91, 288 }; // Menu items X-coordinate
        menuY = new short[] { 106, 238, 307 }; // Menu items Y-coordinate
        menuSpacing = 8;
        menuWidths = new short[] { 115, 63 };
        maxLines = 12;
        layoutMode = 3;
        hotdogPath = "/hotdog352416";
    }


    private static void applyTouchLayout128x118()
    {
        // Builds on the touch 128x160 values, as the key layout does, and ends with three menu
        // entries.
        applyTouchLayout128x160();

        columnCount = 6;
        gridRows = 2;
        gridCols = 2;
        layoutHeight = 10; // Menu height
        halfHeight = layoutHeight / 2;
        textY = (layoutHeight / 2) - fontHeight - 2;
        topMargin = 62; // Top margin
        panelWidth = 107;
        boxHeight = 62; // Image height
        boxWidth = 107; // Image width
        labelHeight = 7;
        lineHeight = 4;
        fontHeight = 16;
        paddingX = 5;
        paddingY = 11;
        menuHeight = 120;
        itemsPerPage = 6;
        row1Y = new short[] {12,   39};   // Y-coordinates for each menu row
        row2Y = new short[] {8,   35};
        panelHeight = 34;
        menuX = new short[] { 2, 62 }; // Menu items X-coordinate
        menuY = new short[] { 38, 86, 112 }; // Menu items Y-coordinate
        menuSpacing = 3;
        menuWidths = new short[] { 40, 23 };

        layoutMode = 1;
        // Worked example: (107 - 5 - 11) / 16 = 5 lines.
        maxLines = (byte) ((panelWidth - 5 - paddingY) / fontHeight);
        menuCount = 3;
        hotdogPath = "/hotdog128118";
    }

    private static void applyTouchLayout128x131()
    {
        // Builds on the touch 128x160 values and then overrides them.
        applyTouchLayout128x160();

        columnCount = 6;
        gridRows = 2;
        gridCols = 2;
        layoutHeight = 12; // Menu height
        halfHeight = layoutHeight / 2;
        textY = (layoutHeight / 2) - fontHeight - 2;
        topMargin = 62; // Top margin
        panelWidth = 120;
        boxHeight = 62; // Image height
        boxWidth = 120; // Image width
        labelHeight = 7;
        lineHeight = 4;
        labelOffset = -5;
        fontHeight = 17;
        paddingX = 5;
        paddingY = 11;
        menuHeight = 120;
        itemsPerPage = 6;
        row1Y = new short[] {15,   42,   68};   // Y-coordinates for each menu row
        row2Y = new short[] {11,   38,   64};
        panelHeight = 34;
        menuX = new short[] { 2, 75 }; // Menu items X-coordinate
        menuY = new short[] { 38, 86, 112 }; // Menu items Y-coordinate
        menuSpacing = 4;
        menuWidths = new short[] { 40, 24 };
        layoutMode = 1;
        // Worked example: (120 - 5 - 17) / 17 = 6 lines.
        maxLines = (byte) ((panelWidth - 5 - paddingY) / fontHeight);
        menuCount = 3;
        hotdogPath = "/hotdog128131";
    }

    // Touch layout for the 128x160 model
    private static void applyTouchLayout128x160()
    {
        // Base touch preset for both smaller 128-wide screens.
        columnCount = 6;
        layoutHeight = 24; // Menu height
        halfHeight = layoutHeight / 2;
        textY = (layoutHeight / 2) - fontHeight - 2;
        boxHeight = 109; // Image height
        boxWidth = 75; // Image width
        topMargin = 58; // Top margin
        // For example, 160 - 10 = 150.
        panelWidth = (short)(screenHeight - 10);
        footerY = 102;
        footerHeight = 72;
        scrollStep = 16;
        scrollOffset = 10;
        titleY = 50;
        titleHeight = 110;
        labelWidth = 33;
        labelHeight = 7;
        lineHeight = 4;
        labelOffset = -5;
        spacingUnit = 3;
        zeroOffset = 2;
        fontHeight = 11;
        buttonWidth = 15;
        buttonY = 94;
        buttonX = 113;
        buttonHeight = 54;
        paddingX = 5;
        paddingY = 15;
        menuHeight = 120;
        itemsPerPage = 6;
        row1Y = new short[] {6,   32,   58, 84};   // Y-coordinates for each menu row
        row2Y = new short[] {3,   29,   55, 81};
        panelHeight = 34;
        menuX = new short[] { 0, 109 }; // Menu items X-coordinate

        menuY = new short[] { 38, 86, 112 }; // Menu items Y-coordinate
        menuSpacing = 4;
        menuWidths = new short[] { 40, 24 };
        layoutMode = 1;
        // Worked example: (150 - 15 - 5) / 11 = 11 lines.
        maxLines = (byte) ((panelWidth - paddingY - 5) / fontHeight);
        menuCount = 3;
        short[] itemX = { 71, 114, 119 };
        short[] itemY = { 16, 89, 133 };
        short[] itemWidths = { 0, 0, 0 };

        hotdogPath = "/hotdog128160";
    }


    // Touch layout for the 176x204 model
    private static void applyTouchLayout176x204()
    {
        // Starts from touch 176x208 and then replaces the panel size, font height and line count.
        applyTouchLayout176x208();

        columnCount = 6;
        gridRows = 4;
        gridCols = 4;
        itemsPerPage = 4;
        panelHeight = 50;
        topMargin = 82; // Top margin
        panelWidth = (short)(screenHeight - 16);
        fontHeight = 16;
        itemsPerPage = 10;
        row1Y = new short[] {11,   45,   78, 111};   // Y-coordinates for each menu row
        row2Y = new short[] {4,   38, 71, 104};
        menuX = new short[] { 46, 136 }; // Menu items X-coordinate
        menuSpacing = 12;
        paddingX = 50;
        paddingY = 12;
        menuHeight = 120;
        menuCount = 4;
        // Worked example: panelWidth 204 - 16 = 188, so (188 - 5 - 12) / 16 = 10 lines.
        maxLines = (byte) ((panelWidth - 5 - paddingY) / fontHeight);
    }

    // Touch layout for the 176x208 model
    private static void applyTouchLayout176x208()
    {
        // Base touch preset for 176x204, 176x220 and 208x208.
        columnCount = 4;
        layoutHeight = 33; // Menu height
        panelHeight = 50;
        halfHeight = layoutHeight / 2 - 2;
        textY = (layoutHeight / 2) - fontHeight + 2;
        topMargin = 88; // Top margin
        panelWidth = (short)(screenHeight - 20);

        boxHeight = 161; // Image height
        boxWidth = 77; // Image width

        lineSpacing = 10;
        cursorHeight = 15;
        footerY = 157;
        footerHeight = 88;
        scrollStep = 16;
        scrollOffset = 10;
        titleY = 50;
        titleHeight = 110;
        labelWidth = 33;
        labelHeight = 10;
        lineHeight = 7;
        labelOffset = -5;
        spacingUnit = 3;
        zeroOffset = 2;
        fontHeight = 15;
        paddingX = 48;
        paddingY = 16;
        menuHeight = 127;
        itemsPerPage = 10;
        row1Y = new short[] {10,   44,   77, 110};   // Y-coordinates for each menu row
        row2Y = new short[] {7,   41,   74, 107};
        menuX = new short[] { 46, 140 }; // Menu items X-coordinate
        menuY = new short[] { 52, 118, 153 }; // Menu items Y-coordinate
        menuSpacing = 5;
        menuWidths = new short[] { 57, 32 };
        layoutMode = 1;
        // Only paddingY is halved before the subtraction. Worked example: (188 - 5 - 8) / 15 = 11
        // lines.
        maxLines = (byte) ((panelWidth - 5 - paddingY / 2) / fontHeight);
        menuCount = 4;
        short[] itemX = { 45, 96, 170 };
        short[] itemY = { 45, 131, 185 };
        short[] itemWidths = { 0, 0, 0 };
        hotdogPath = "/hotdog176208";

    }

    private static void applyTouchLayout176x220()
    {
        // Inherits panelWidth 220 - 20 = 200 and recomputes maxLines below from the font-derived
        // fontHeight.
        applyTouchLayout176x208();

        itemsPerPage = 4;
        panelHeight = 50;
        itemsPerPage = 7;
        row1Y = new short[] {11,   45,   78, 111};   // Y-coordinates for each menu row
        row2Y = new short[] {7,   41,   74, 107};
        fontHeight = (byte)(plainFont.getHeight() + 2);
        menuX = new short[] { 46, 152 }; // Menu items X-coordinate
        menuSpacing = 12;
        paddingX = 52;
        paddingY = 15;
        menuHeight = 124;
        // For example, a 14-pixel font gives (200 - 5 - 15) / 16 = 11 lines.
        maxLines = (byte) ((panelWidth - 5 - paddingY) / fontHeight);
        menuCount = 4;
    }

    // Touch layout for the 208x208 model
    private static void applyTouchLayout208x208()
    {
        // Recomputes panelWidth as 208 - 18 = 190 after the inherited 188.
        applyTouchLayout176x208();

        boxHeight = 193; // Image height
        boxWidth = 77; // Image width
        iconX = 161; // Image X
        iconY = 122; // Image Y
        leftCol = 183 - iconX;
        topRow = 118 - iconY;
        footerY = 188;
        footerHeight = 88;
        topMargin = 99; // Top margin
        panelWidth = (short)(screenHeight - 18);
        labelHeight = 10;
        lineHeight = 7;
        paddingX = 48;
        paddingY = 16;
        buttonWidth = 5;
        buttonY = 118;
        buttonX = 202;
        buttonHeight = 68;
        menuX = new short[] { 46, 140 }; // Menu items X-coordinate
        menuHeight = 157;
        menuCount = 6;
        // No 5-pixel margin is subtracted in this variant. Worked example: (190 - 16) / 15 = 11
        // lines.
        maxLines = (byte) ((panelWidth - paddingY) / fontHeight);
        short[] itemX = { 139, 198, 153 };
        short[] itemY = { 70, 173, 170 };
        short[] itemWidths = { 0, 0, 0 };
        hotdogPath = "/hotdog208208";
    }

    // Touch layout for the 320x240 model
    private static void applyTouchLayout320x240()
    {
        // Like the key version, this leaves fontHeight and several icon and cursor fields at their
        // previous values.
        columnCount = 6;
        layoutHeight = 33; // Menu height
        halfHeight = layoutHeight / 2;
        textY = (layoutHeight / 2) - fontHeight + 2;
        topMargin = 160; // Top margin
        panelWidth = 220;
        paddingX = 10;
        paddingY = 56;
        boxHeight = 294; // Image height
        boxWidth = 75; // Image width
        iconX = 245; // Image X
        iconY = 124; // Image Y
        lineSpacing = 13;
        cursorHeight = 12;
        footerY = 308;
        footerHeight = 102;
        labelOffset = 0;
        buttonWidth = 5;
        buttonY = 117;
        buttonX = 310;
        buttonHeight = 92;
        paddingX = 66;
        paddingY = 14;
        menuHeight = 250;
        itemsPerPage = 19;
        row1Y = new short[] {23,   57,   91, 123};   // Y-coordinates for each menu row
        row2Y = new short[] {20,   54,   88, 120};
        panelHeight = 80;
        menuX = new short[] { 62, 166 }; // Menu items X-coordinate
        menuY = new short[] { 97, 215, 280 }; // Menu items Y-coordinate
        menuSpacing = 6;
        menuWidths = new short[] { 103, 56 };
        // If fontHeight is still the default 18: (220 - 5 - 14) / 18 = 11 lines.
        maxLines = (byte) ((panelWidth - 5 - paddingY) / fontHeight);
        menuCount = 6;
        short[] itemX = { 156, 215, 183 };
        short[] itemY = { 60, 170, 200 };
        short[] itemWidths = { 0, 0, 0 };
        hotdogPath = "/hotdog320240";

    }

    // Touch layout for the 352x416 model
    private static void applyTouchLayout352x416()
    {
        // Stand-alone touch preset. Unlike the key version, it leaves the icon, cursor and button
        // fields unchanged.
        columnCount = 4;
        layoutHeight = 66; // Menu height
        halfHeight = layoutHeight / 2 - 2;
        textY = (layoutHeight / 2) - fontHeight + 2;
        topMargin = 176; // Top margin
        panelWidth = (short)(screenHeight - 40);
        boxHeight = 320; // Image height
        boxWidth = 154; // Image width

        labelHeight = 20;
        lineHeight = 14;
        labelOffset = -10;
        fontHeight = 30;
        paddingX = 98;
        paddingY = 32;
        menuHeight = 250;
        itemsPerPage = 20;
        row1Y = new short[] {21,   88,   157, 222};   // Y-coordinates for each menu row
        row2Y = new short[] {14,   81,   150, 215};
        panelHeight = 110;
        menuX = new short[] { 92, 280 }; // Menu items X-coordinate
        menuY = new short[] { 106, 238, 307 }; // Menu items Y-coordinate
        menuSpacing = 8;
        menuWidths = new short[] { 115, 63 };
        // Worked example: panelWidth 376 gives (376 - 5 - 32) / 30 = 11 lines.
        maxLines = (byte) ((panelWidth - 5 - paddingY) / fontHeight);
        layoutMode = 3;
        menuCount = 8;
        short[] itemX = { 246, 340, 301 };
        short[] itemY = { 130, 310, 340 };
        short[] itemWidths = { 0, 0, 0 };
        hotdogPath = "/hotdog352416";
    }


    /**
     * Reports the flag set at class load. It returns false once layout 7, 8 or 0 has been applied.
     */
    public static boolean isInitialized()
    {
        return initialized;
    }
}
