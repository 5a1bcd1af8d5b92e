/*
 * Keeps the SDK's process-wide state in static fields and supplies the routines that fill it.
 * selectLayout picks a screen profile from the device size and the controller's feature flags,
 * then rewrites the layout metrics. parsePriceList turns tab-separated price text into parallel
 * per-line arrays, and handleSubscriptionResponse checks a server licence reply and stores the
 * expiry through the controller's record store. Data files are read as class resources under
 * /hotdogData, located through the Utils class. Screens read the public fields directly, so until
 * selectLayout runs they see the 240x320 defaults set in the initialisers, and wrapText,
 * drawWrappedText and drawSoftKeys all measure and draw with the small system font held here.
 */
package com.cybevan.hotdogbundled.core;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import com.cybevan.hotdogbundled.exception.CybeVanException;

/**
 * Every member is static, so the class acts as one shared store that the controller, the screens
 * and the response handlers all read and write without passing an instance around.
 */
final class HotdogConfig {
    /**
     * Becomes the first part of the string that handleSubscriptionResponse hashes and compares
     * with a timed activation code; it can be changed only through setLicensePrefix.
     */
    private static String licensePrefix = "";
    static int unusedCounter = 0;
    /**
     * jarName and jarPath are kept in step by setJarName, which always rebuilds jarPath as
     * "META-INF/" followed by jarName.
     */
    private static String jarName = "undefine.jar";
    private static String jarPath = "META-INF/undefine.jar";
    public static int timeoutSeconds = 30;
    public static String message = "";
    /**
     * The screen width and height chosen by selectLayout; drawSoftKeys anchors the left and right
     * labels to these values.
     */
    private static int screenWidth = 240;
    /**
     * Half of screenWidth, used as the x anchor of the centre soft-key label; it is filled by the
     * static block below and refreshed by setScreenWidth.
     */
    private static int halfScreenWidth;

    static {
    	// Static initialisers run in source order, so screenWidth already holds 240 here and
    	// halfScreenWidth becomes 120.
    	halfScreenWidth = HotdogConfig.screenWidth / 2;
    }

    private static int screenHeight = 320;
    private static int horizontalOffset;
    private static int verticalOffset;
    /**
     * These two values are the same numbers that handleSubscriptionResponse returns for a reply
     * with a bad date format (-6) and for a permanent code that fails verification (-7).
     */
    public static int formatErrorCode = -6;
    public static int keyMismatchCode = -7;
    public static byte stateFlag = 1;
    public static byte flagCounter;
    /**
     * The inner assignment sets flagCounter to 2 as a side effect, and derivedFlag then becomes 2
     * + 1 = 3.
     */
    public static byte derivedFlag = (byte) ((HotdogConfig.flagCounter = (byte) (1 + 1)) + 1);

    /**
     * The one font used for measuring and drawing text in this class; selectLayout also takes
     * digitWidth from it.
     */
    private static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static Font underlinedFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_SMALL);
    public static boolean initialized = false;
    public static boolean licensed = false;
    public static String primaryCode = "1060000001";
    public static String keyPrefixCode = "DNABC";
    public static String secondaryCode = "10600000002";
    /**
     * Filled by applySourceDis from the disSource value; it falls back to 1 when that value does
     * not parse.
     */
    private static int sourceDisValue = 0;
    static int retryCount = 0;
    static int pendingIndex = 0;

    public static int pendingCount = 0;
    public static final int getSourceDisValue() {
        return HotdogConfig.sourceDisValue;
    }

    public static int sequenceNumber = 1;

    // slot indices run consecutively from 2 to 16
    public static int slotIndexR = 1 + 1;
    public static int slotIndexS = HotdogConfig.slotIndexR + 1;
    public static int slotIndexT = HotdogConfig.slotIndexS + 1;
    public static int slotIndexU = HotdogConfig.slotIndexT + 1;
    public static int slotIndexV = HotdogConfig.slotIndexU + 1;
    public static int slotIndexW = HotdogConfig.slotIndexV + 1;
    public static int slotIndexX = HotdogConfig.slotIndexW + 1;
    public static int slotIndexY = HotdogConfig.slotIndexX + 1;
    public static int slotIndexZ = HotdogConfig.slotIndexY + 1;
    public static int slotIndexA = HotdogConfig.slotIndexZ + 1;
    public static int slotIndexB = HotdogConfig.slotIndexA + 1;
    public static int smsSlotC = HotdogConfig.slotIndexB + 1;
    public static int smsSlotD = HotdogConfig.smsSlotC + 1;
    public static int slotIndexE = HotdogConfig.smsSlotD + 1;
    public static int slotIndexF = HotdogConfig.slotIndexE + 1;
    /**
     * slotIndexF is 16, so slotCount is 17 and both slot arrays accept indices 0 to 16; only 2 to
     * 16 have named fields.
     */
    private static int slotCount = HotdogConfig.slotIndexF + 1;

    /**
     * slotValues and slotTexts are parallel arrays indexed by the slot constants; entries start as
     * null and change only through setSlotValue and setSlotText, which do nothing unless feature
     * 131064 is on.
     */
    static String[] slotValues = new String[slotCount];

    static String[] slotTexts = new String[slotCount];

    /**
     * randomizeFlags sets both flags; because % keeps the sign of a negative nextInt, each ends up
     * as -1, 0 or 1.
     */
    private static int randomFlagA;
    private static int randomFlagB;
    /**
     * Holds the SMSC address read by findMatchingSmsNumber and stays null until then;
     * parsePriceList matches its digits against each line's country code.
     */
    private static String messageCentre = null;
    static int selectedIndex = -1;
    public static int statusCode = 0;
    public static String licenseKey = "";
    public static String accountId = "";
    public static long expiryMillis = 0;
    public static long serverTimeMillis = 0;
    public static String currencyCode = "";
    public static String countryName = "";
    /**
     * Parallel arrays rebuilt by parsePriceList, one entry per newline-terminated line of the
     * price text, so index i in each array describes the same line.
     */
    public static String[] countryCodes;
    public static String[] mccCodes;
    public static String[] regions;
    public static String[] priceList;
    public static String[] shortCodes;
    public static String[] smsKeys;
    public static String[] extraPricesA;
    public static String[] extraPricesB;
    public static String[] extraPricesC;
    /**
     * Counts the regions that appear for the first time in the price list; it sizes uniqueRegions,
     * which lists each of those regions once in first-seen order.
     */
    public static int uniqueRegionCount;
    public static String[] uniqueRegions;
    public static byte[] regionFlags;
    public static String locale = "";
    public static boolean overrideFlag = false;
    /**
     * Resource folder for the 240x320 profile; selectLayout replaces it for the other profiles,
     * while profile 3 keeps this value.
     */
    public static String resourcePath = "/hotdog240320";
    public static int rowCount = 4;
    public static byte columnCount = 4;
    public static byte maxLines = 14;
    public static byte lineSpacing = 11;
    /**
     * Four-row y positions for the default profile; the layout branches replace the array object
     * rather than editing it in place.
     */
    public static short[] yPositionsA = new short[]{19, 70, 122, 172};
    private static byte lineWidth = 51;
    public static short[] yPositionsB = new short[]{16, 67, 119, 169};
    public static byte rowBase = 70;
    /**
     * With lineWidth 51 this gives 25.
     */
    public static int centerX = HotdogConfig.lineWidth / 2;
    // lineHeight is still 0 at this point of the static initialization
    public static int centerOffsetY =
        (HotdogConfig.lineWidth / 2 - HotdogConfig.lineHeight + 2);
    public static short textX = 114;
    public static short bottomY = 300;
    public static byte menuTop = 68;
    public static byte footerHeight = 15;
    public static int panelWidth = 220;
    public static int panelHeight = 160;
    public static int digitWidth = 0;
    public static byte headerHeight = 13;
    public static byte headerSpacing = 9;
    /**
     * Default line pitch; drawWrappedText spaces its lines lineHeight + 1 apart and uses
     * lineHeight as the top edge of its visible band.
     */
    public static byte lineHeight = 18;
    public static short[] buttonXs = new short[] {62, 228};
    public static short[] buttonYs = new short[] {73, 162, 209};
    public static short maxRows = 7;
    public static short[] buttonWidths = new short[] {77, 42};
    public static short menuWidth = 170;
    public static short itemsPerPage = 6;
    public static short pageMode = 0;
    /**
     * Stays true unless selectLayout chooses profile 7, 8, 9 or 0, which all clear it before
     * applying the small-screen metrics.
     */
    private static boolean fixedLayout = true;
    // row icon x, the "More FREE Apps" bar {x, y} and its text inset (240x320 defaults)
    public static int iconX = 20;
    public static short[] barPosition = new short[] {0, 280};
    public static int barPadding = 5;
    private static int sdkWidthMax = 240;
    private static int sdkHeightMax = 320;
    public static int connectionStatus = 0;
    public static long recordTime = 0;
    public static boolean showTransition = false;
    public static int activationCount = 0;
    public static String smsPaymentQuestion = "";
    // record defaults (StoredRecord.initRecord)
    public static String userAgent = "";
    public static String releaseName = "";
    public static String license = "";
    public static String paymentSms = "";
    public static boolean hasLicense = false;
    // SDK canvas state (GameCanvas)
    public static int trialTime = 0;
    public static boolean settingsLocked = false;
    public static String groupName = "";
    public static String nickName = "";
    public static String serverReply = "";
    // server request data (ServerRequest)
    public static boolean[] requestFlags = new boolean[13];
    public static String mcc = "";
    public static String mnc = "";
    public static String model = "";
    public static String screenSize = "";
    public static String shareKey = "";
    public static String region = "-2";
    public static String userName = "";
    public static String password = "";
    public static String newUserName = "";
    public static String newPassword = "";
    /**
     * Collects the XML item strings built by setRanking; nothing in this class removes entries, so
     * they pile up until some other code clears the vector.
     */
    public static Vector scoreEntries = new Vector();
    public static String smsVersion = "0";
    public static String adVersion = "0";
    public static String menuVersion = "0";
    public static String scoreVersion = "0";
    /**
     * Set only through setUploadMode.
     */
    static byte uploadMode = 0;
    // XML data form (DataEntryForm)
    public static String[] formValues;
    public static String activationCode = "";

    /**
     * A new Random is seeded from the clock on each call, so the two flags change from one call to
     * the next and may differ from each other.
     */
    public static void randomizeFlags() {
        Random rng = new Random();
        HotdogConfig.randomFlagA = rng.nextInt() % 2;
        HotdogConfig.randomFlagB = rng.nextInt() % 2;
    }

    /**
     * Parses the source value and derives the controller's pending mode from it: 500 to 599 gives
     * mode 1, any other number gives mode 2. For example "512" gives mode 1 and "42" gives mode 2.
     * If parsing fails only sourceDisValue is set, to 1, and pendingMode is left as it was, so the
     * success message is printed only for values that parse.
     */
    private static void applySourceDis(final String value) {
        try {
            HotdogConfig.sourceDisValue = Integer.parseInt(value);
            if (HotdogConfig.sourceDisValue >= 500
                    && HotdogConfig.sourceDisValue <= 599) {
                HotdogController.pendingMode = 1;
            } else {
                HotdogController.pendingMode = 2;
            }
            HotdogController.printLine("Source Dis Integer " + HotdogConfig.sourceDisValue + " set successfully");
        } catch (Exception e) {
            HotdogConfig.sourceDisValue = 1;
        }
    }

    /**
     * The application property disSource is checked first and trimmed; only when it is absent is
     * the bundled resource read. A blank property still counts as present and is passed to
     * applySourceDis, where it fails to parse. Any failure while reading the resource ends in
     * applySourceDis("1"), which yields sourceDisValue 1 and pendingMode 2.
     */
    static void loadSourceDis(final BundledMIDlet midlet) throws CybeVanException {
        String value = midlet.getAppProperty("disSource");
        if (value != null) {
            value = value.trim();
        }
        if (value == null) {
            try {
                final String resourcePath = "/hotdogData/disSource";
                // the resource is loaded relative to class Utils, looked up by name
                final String className = "com.cybevan.hotdogbundled.core.Utils";
                Class clazz = null;
                // className is a fixed string equal to neither name, so Class.forName always runs
                // and the resource is looked up relative to that class.
                if (!className.equals("XMessage")
                        && !className.equals("XConnection")) {
                    clazz = Class.forName(className);
                }
                final InputStream stream = clazz.getResourceAsStream(resourcePath);
                // The buffer is sized from available() and filled by one read call, so whatever
                // that read returns is taken as the whole value.
                final byte[] data = new byte[stream.available()];
                stream.read(data);
                stream.close();
                value = new String(data, "UTF-8");
                HotdogController.printLine("Source Data: " + value);
                applySourceDis(value);
            } catch (Exception e) {
                applySourceDis("1");
            }
            // Returning here keeps the resource path from falling through to the property path
            // below.
            return;
        }
        HotdogController.printLine("Source Data: " + value);
        applySourceDis(value);
    }

    /**
     * Replaces only the first occurrence of pattern; note that the replacement comes before the
     * pattern in the argument list. For example replaceFirst("a-b-c", "+", "-") gives "a+b-c", and
     * text without the pattern is returned unchanged.
     */
    public static final String replaceFirst(String text,
            final String replacement, final String pattern) {
        final int start = text.indexOf(pattern);
        if (start >= 0) {
            final String prefix = text.substring(0, start);
            final String combined = prefix + replacement;
            final String suffix = text.substring(start + pattern.length(), text.length());
            text = combined + suffix;
        }
        return text;
    }

    /**
     * Splits text into lines narrower than maxWidth in the small font. Language 0 builds lines one
     * character at a time and breaks back at the last space. Any other value scans a char array by
     * pixel width and cuts at the width limit or at a newline. Both paths return null when there
     * is nothing to wrap (an empty string, or for language 0 also null).
     */
    public static String[] wrapText(final String value, final int maxWidth,
            final int language) {
        final Vector lines = new Vector();
        final Font font = HotdogConfig.smallFont;
        if (language == 0) {
            if (value != null && !value.equals("")) {
                String line = new String();
                final int length = value.length();
                int i = 0;
                int wordStart = 0;
                while (i < length) {
                    // An explicit newline closes the current line even if it is short, and the
                    // newline itself is consumed without being copied.
                    if (value.substring(i, i + 1).equals("\n")) {
                        if (line.startsWith(" ")) {
                            line = line.substring(1);
                        }
                        lines.addElement(line);
                        line = "";
                        ++i;
                    } else if (font.stringWidth(line)
                    + font.stringWidth(value.substring(i, i + 1)) < maxWidth) {
                        // When a space is about to be appended, wordStart records its index in
                        // line, which marks the last point where the line can be broken.
                        if (value.substring(i, i + 1).equals(" ")) {
                            wordStart = line.length();
                        }
                        line = line + value.charAt(i);
                        ++i;
                    } else {
                        if (!value.substring(i, i + 1).equals(" ")) {
                            if (line.charAt(0) == ' ') {
                                line = line.substring(1);
                            }
                            new StringBuffer().append("linestr: \"").append(line)
                                    .append("\"").toString();
                            // A line with no space at all has no break point, so it is emitted
                            // whole and the word continues on the next line.
                            if (line.indexOf(" ") < 0) {
                                new StringBuffer().append("linestr: ").append(line)
                                        .toString();
                                wordStart = line.length();
                            } else {
                                // The clamp keeps substring within range after a leading space has
                                // been removed above, which shortens line by one.
                                if (wordStart > line.length()) {
                                    wordStart = line.length();
                                }
                                i -= line.length() - wordStart;
                            }
                            try {
                                line = line.substring(0, wordStart);
                            } catch (StringIndexOutOfBoundsException e) {
                                e.getMessage();
                            }
                        } else {
                            // When the rejected character is a space, the line is emitted
                            // unchanged and i is not advanced, so the space is read again onto an
                            // empty line and stripped later.
                            wordStart = 0;
                        }
                        if (line.startsWith(" ")) {
                            line = line.substring(1);
                        }
                        lines.addElement(line);
                        line = "";
                    }
                }
                // The last partial line is always added, so text ending in a newline yields a
                // trailing empty string, as "ab\n" gives {"ab", ""}.
                if (line.startsWith(" ")) {
                    line = line.substring(1);
                }
                lines.addElement(line);
            }
            if (lines.size() > 0) {
                final String[] result = new String[lines.size()];
                for (int k = 0; k < lines.size(); ++k) {
                    result[k] = (String)lines.elementAt(k);
                }
                return result;
            }
            return null;
        } else {
            // This path appends each finished line to sb followed by '\n' and then splits sb back
            // into an array, so every line in the result comes from one newline-terminated chunk.
            int start = 0;
            final StringBuffer sb = new StringBuffer();

            if (value.length() <= 0) {
                return null;
            }

            final char[] temp = new char[value.length()];
            value.getChars(0, value.length(), temp, 0);
            temp.toString();
            while (start < value.length() - 1) {
                // Leading spaces are skipped, each leading newline becomes an empty line in the
                // output, and any other character up to ' ' is skipped before the next line
                // starts.
                while (start < temp.length && temp[start] == ' ') {
                    start++;
                    String _tmp = "(start space)";
                }
                while (start < temp.length && temp[start] == '\n') {
                    start++;
                    sb.append("\n");
                    String _tmp = "(Enter1)";
                }
                while (start < temp.length && temp[start] <= ' ') {
                    start++;
                    String _tmp = "(start space)";
                }
                if (start >= temp.length) {
                    break;
                }
                // end grows until the pixel width of [start, end) reaches maxWidth and then steps
                // back one place, so the line stays narrower than maxWidth; if the rest of the
                // text fits, end stops at the array length.
                int end = start + 1;
                while (end < temp.length) {
                    if (font.charsWidth(temp, start, end - start) >= maxWidth) {
                        end--;
                        break;
                    }
                    end++;
                }
                // end shrinks as soon as a newline is found, which also ends the loop, so the line
                // is cut at the first newline inside it.
                for (int i2 = start; i2 < end; i2++) {
                    if (temp[i2] == '\n') {
                        end = i2;
                    }
                }
                value.substring(start, end);
                String _tmp2 = "(Enter2)";
                sb.append(value.substring(start, end));
                sb.append('\n');
                // A newline right at the cut is consumed here, so it does not also become an extra
                // empty line on the next pass.
                if (end > temp.length - 1 || temp[end] != '\n') {
                    start = end;
                } else {
                    start = end + 1;
                }
            }
            // Each appended line ends in exactly one '\n', so counting newlines gives the array
            // size, and each slice takes the text up to the next newline.
            int nline = countLines(sb.toString());
            String inputString = sb.toString();
            String[] wrapped = new String[nline];

            for (int i = 0; i < nline; i++) {
                int position = inputString.indexOf("\n");
                wrapped[i] = inputString.substring(0, position);
                inputString = inputString.substring(position + "\n".length());
            }
            return wrapped;
        }
    }

    /**
     * Counts occurrences of '\n' only, so "a\nb\n" gives 2, "a\nb" gives 1 and "abc" gives 0.
     */
    private static int countLines(final String text) {
        int count = 0;
        String remaining = text;
        int nlPos = remaining.indexOf("\n");
        while (nlPos > -1) {
            ++count;
            remaining = remaining.substring(nlPos + 1);
            nlPos = remaining.indexOf("\n");
        }
        return count;
    }

    /**
     * Reads the SMSC address from the messaging system property and keeps it in messageCentre,
     * even when it is null. If reading the property throws, for example on a security check, the
     * method returns null. Otherwise each key of the controller's country table is split at its
     * first ':' and the part before it is tested as a prefix of the SMSC string as read, plus sign
     * included. The value of the first key found to match is returned. Hashtable enumeration order
     * is unspecified, so when several prefixes match, which one wins is not fixed.
     */
    public static String findMatchingSmsNumber(final HotdogController ctrl) {
        try {
            HotdogConfig.messageCentre = new String();
            HotdogConfig.messageCentre = System.getProperty(
                    "wireless.messaging.sms.smsc");
            System.out.println("messCentre = " + HotdogConfig.messageCentre);
        } catch (Throwable t) {
            System.err.println("Cannot get SMSC");
            return null;
        }
        if (HotdogConfig.messageCentre != null) {
            try {
                String iccSmsc = null;
                // getCountryTable is called again for the lookup below, so both calls need to
                // return the same table for the matched key to be found.
                final Enumeration keys = ctrl.getCountryTable().keys();
                while (keys.hasMoreElements()) {
                    iccSmsc = (String)keys.nextElement();
                    String cc = iccSmsc.substring(0, iccSmsc.indexOf(':'));
                    if (HotdogConfig.messageCentre.startsWith(cc)) {
                        return (String)ctrl.getCountryTable().get(iccSmsc);
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Reads the resource "/hotdogData/countryCode0" and splits it into lines with splitString; any
     * failure, including a missing resource, becomes the package's checked exception with a
     * not-found message.
     */
    public static String[] loadCountryCodes(final byte value)
    throws CybeVanException {
        try {
            final String resourcePath = "/hotdogData/countryCode" + 0;
            final String className = "com.cybevan.hotdogbundled.core.Utils";
            Class clazz = null;
            if (!className.equals("XMessage")
                    && !className.equals("XConnection")) {
                clazz = Class.forName(className);
            }
            final InputStream stream = clazz.getResourceAsStream(resourcePath);
            final byte[] data = new byte[stream.available()];
            stream.read(data);
            stream.close();
            return splitString(new String(data, "UTF-8"), "\n");
        } catch (Exception e) {
            throw new CybeVanException("Country Code File Not Found");
        }
    }

    /**
     * The resource name ends with the byte's decimal value, so 3 reads "/hotdogData/countryCode3";
     * read or decode failures are reported the same way as in loadCountryCodes.
     */
    public static Hashtable loadCountryCodeTable(final byte value)
    throws CybeVanException {
        try {
            final String resourcePath = "/hotdogData/countryCode" + value;
            final String className = "com.cybevan.hotdogbundled.core.Utils";
            Class clazz = null;
            if (!className.equals("XMessage")
                    && !className.equals("XConnection")) {
                clazz = Class.forName(className);
            }
            final InputStream stream = clazz.getResourceAsStream(resourcePath);
            final byte[] buf = new byte[stream.available()];
            stream.read(buf);
            stream.close();
            return parseCountryCodeTable(new String(buf, "UTF-8"));
        } catch (Exception e) {
            throw new CybeVanException("Country Code File Not Found");
        }
    }

    private static Hashtable parseCountryCodeTable(final String input) {
        String[] countrycodes = splitString(input, "\n");
        final Hashtable table = new Hashtable();
        String[] splittings = null;
        for (int i = 0; i < countrycodes.length; ++i) {
            if (countrycodes[i].trim().length() != 0
                    && countrycodes[i].indexOf("#") != 0) {
                splittings = splitString(countrycodes[i], "=");
                splittings[0] = splittings[0].trim() + ":" + i;
                if (splittings.length == 2) {
                    table.put(splittings[0], countrycodes[i]);
                }
            }
        }
        return table;
    }

    /**
     * Returns null for null input. Each delimiter closes one piece, and the text after the last
     * delimiter is always added, so "a\nb\n" gives {"a", "b", ""} and text without the delimiter
     * gives a one-element array. For the one-character delimiters used in this class, start + 1 -
     * delimiter.length() equals start.
     */
    private static String[] splitString(final String input,
            final String delimiter) {
        int pos = 0;
        final Vector v = new Vector();
        if (input == null) {
            return null;
        }
        pos = input.indexOf(delimiter);
        int start = 0;
        while (pos < input.length() && pos != -1) {
            v.addElement(input.substring(start, pos));
            start = pos + delimiter.length();
            pos = input.indexOf(delimiter, pos + delimiter.length());
        }
        v.addElement(input.substring(start + 1 - delimiter.length()));
        final String[] output = new String[v.size()];
        for (int i = 0; i < output.length; ++i) {
            output[i] = (String)v.elementAt(i);
        }
        return output;
    }

    public static Font getSmallFont() {
        return HotdogConfig.smallFont;
    }

    public static Font getUnderlinedFont() {
        return HotdogConfig.underlinedFont;
    }

    /**
     * Draws text in black with the small font as word-wrapped lines spaced lineHeight + 1 apart,
     * and returns the height of all the lines it laid out, hidden ones included. Any exception
     * during layout makes it return 0. With the default lineHeight of 18 the pitch is 19, so five
     * lines return 95.
     */
    public static int drawWrappedText(final Graphics g, final String text,
            final int x, final int y, final int wrapWidth,
            final int viewportHeight, final byte scrollOffset) {
        g.setColor(0, 0, 0);
        g.setFont(HotdogConfig.smallFont);
        int start = 0;
        int visibleLines = 0;
        final int lineOffset = HotdogConfig.lineHeight + 1;
        final byte originalOffset = HotdogConfig.lineHeight;
        try {
            final char[] testLine = new char[text.length()];
            text.getChars(0, text.length(), testLine, 0);
            int end;
            for (; start < text.length() - 1; start = end) {
                // Blank and control characters before a line are skipped; if they run to the end
                // of the text the index passes the array end, the exception is caught below, and 0
                // is returned.
                while (testLine[start] <= ' ') {
                    ++start;
                }
                // The width is measured with g.getFont(), which is the small font set at the top
                // of the method.
                for (end = start + 1; end < testLine.length; ++end) {
                    if (g.getFont().charsWidth(testLine, start, end - start)
                            >= wrapWidth) {
                        --end;
                        break;
                    }
                }
                // When the cut falls inside a word, end moves back to the preceding space; if no
                // space is found before start, the hard cut at wordEnd is kept so the loop still
                // moves forward.
                if (end < text.length() && testLine[end] != ' ') {
                    final int wordEnd = end;
                    while (end > start && text.charAt(end) != ' ') {
                        --end;
                    }
                    if (end == start) {
                        end = wordEnd;
                    }
                }
                // As in wrapText, the first newline inside the range ends the line.
                for (int i = start; i < end; ++i) {
                    if (testLine[i] == '\n') {
                        end = i;
                    }
                }
                if (y + lineOffset * visibleLines >= originalOffset
                        && y + (lineOffset + 1) * visibleLines <= originalOffset
                        + viewportHeight) {
                    g.drawString(text.substring(start,
                            end), x, y + lineOffset * visibleLines,
                            Graphics.LEFT | Graphics.TOP);
                }
                // The counter grows for hidden lines too, which is why the returned height covers
                // the whole text and not just what was drawn.
                ++visibleLines;
            }
        } catch (Exception e) {
            return 0;
        }
        return lineOffset * visibleLines;
    }

    /**
     * Draws up to three soft-key labels with the small font, each chosen by an action code: centre
     * at halfScreenWidth on the bottom edge, right and left inset 2 pixels from their corners.
     * Each code maps to a fixed label index of getButtonLabel; for example leftAction 6 draws
     * label 7 at (2, screenHeight - 2). A code of 0 or a code missing from a switch draws nothing
     * in that position, and the three positions are handled independently.
     */
    public static final void drawSoftKeys(final Graphics g,
            final LocalizedStrings ls, final int leftAction,
            final int rightAction, final int centerAction) {
        g.setColor(0, 0, 0);
        g.setFont(HotdogConfig.smallFont);
        if (centerAction != 0) {
            switch (centerAction) {
            case 1: {
                g.drawString(ls.getButtonLabel((byte) 0), HotdogConfig.halfScreenWidth, HotdogConfig.screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
                break;
            }
            case 3: {
                g.drawString(ls.getButtonLabel((byte) 1), HotdogConfig.halfScreenWidth, HotdogConfig.screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
                break;
            }
            }
        }
        if (rightAction != 0) {
            switch (rightAction) {
            case 2: {
                g.drawString(ls.getButtonLabel((byte) 2), HotdogConfig.screenWidth - 2, HotdogConfig.screenHeight - 2, Graphics.RIGHT | Graphics.BOTTOM);
                break;
            }
            case 4: {
                g.drawString(ls.getButtonLabel((byte) 3), HotdogConfig.screenWidth - 2, HotdogConfig.screenHeight - 2, Graphics.RIGHT | Graphics.BOTTOM);
                break;
            }
            case 7: {
                g.drawString(ls.getButtonLabel((byte) 4), HotdogConfig.screenWidth - 2, HotdogConfig.screenHeight - 2, Graphics.RIGHT | Graphics.BOTTOM);
                break;
            }
            case 11: {
                g.drawString(ls.getButtonLabel((byte) 26), HotdogConfig.screenWidth - 2, HotdogConfig.screenHeight - 2, Graphics.RIGHT | Graphics.BOTTOM);
                break;
            }
            case 14: {
                g.drawString(ls.getButtonLabel((byte) 25), HotdogConfig.screenWidth - 2, HotdogConfig.screenHeight - 2, Graphics.RIGHT | Graphics.BOTTOM);
                break;
            }
            }
        }
        if (leftAction != 0) {
            switch (leftAction) {
            case 1: {
                g.drawString(ls.getButtonLabel((byte) 0), 2, HotdogConfig.screenHeight - 2,
                        Graphics.LEFT | Graphics.BOTTOM);
                break;
            }
            case 5: {
                g.drawString(ls.getButtonLabel((byte) 5), 2, HotdogConfig.screenHeight - 2,
                        Graphics.LEFT | Graphics.BOTTOM);
                break;
            }
            case 6: {
                g.drawString(ls.getButtonLabel((byte) 7), 2, HotdogConfig.screenHeight - 2,
                        Graphics.LEFT | Graphics.BOTTOM);
                break;
            }
            case 8: {
                g.drawString(ls.getButtonLabel((byte) 8), 2, HotdogConfig.screenHeight - 2,
                        Graphics.LEFT | Graphics.BOTTOM);
                break;
            }
            case 9: {
                g.drawString(ls.getButtonLabel((byte) 6), 2, HotdogConfig.screenHeight - 2,
                        Graphics.LEFT | Graphics.BOTTOM);
                break;
            }
            case 10: {
                g.drawString(ls.getButtonLabel((byte) 18), 2, HotdogConfig.screenHeight - 2,
                        Graphics.LEFT | Graphics.BOTTOM);
                break;
            }
            case 12: {
                g.drawString(ls.getButtonLabel((byte) 28), 2, HotdogConfig.screenHeight - 2,
                        Graphics.LEFT | Graphics.BOTTOM);
                break;
            }
            case 13: {
                g.drawString(ls.getButtonLabel((byte) 24), 2, HotdogConfig.screenHeight - 2,
                        Graphics.LEFT | Graphics.BOTTOM);
                break;
            }
            case 15: {
                g.drawString(ls.getButtonLabel((byte) 30), 2,
                        HotdogConfig.screenHeight - 2, Graphics.LEFT | Graphics.BOTTOM);
                break;
            }
            }
        }
    }

    /**
     * Parses price text with one record per '\n'-terminated line into the parallel arrays, fills
     * regionFlags and uniqueRegions, and saves each line whose country code is a prefix of the
     * SMSC digits through ctrl.saveField. It returns the index of the last such matching line, or
     * -1 when there is none or messageCentre is still null. Text after the final newline is not
     * counted and not parsed.
     */
    public static int parsePriceList(final String value,
            final HotdogController ctrl) {
        int numOfValidCCC = -1;
        BundledMIDlet.log("price list :");
        BundledMIDlet.log(value);
        BundledMIDlet.log("locale :");
        BundledMIDlet.log(HotdogConfig.locale);
        final StringBuffer sb_value = new StringBuffer(value.length() - 1);
        for (int i = 0; i < value.length(); ++i) {
            // drop byte order marks
            if ("feff".compareTo(Integer.toHexString(value.charAt(i))) != 0) {
                sb_value.append(value.charAt(i));
            }
        }
        final String value2 = sb_value.toString();
        int pos_lf = 0;
        int pos_lf_prev = 0;
        int numberOfPricesList = 0;
        // Counts newline characters, so "a\nb\n" gives 2 records and "a\nb" gives 1.
        for (pos_lf_prev = 0; (pos_lf = value2.indexOf('\n',
                pos_lf_prev)) != -1; pos_lf_prev = pos_lf + 1) {
            ++numberOfPricesList;
        }
        BundledMIDlet.log("numberOfPricesList= " + numberOfPricesList);
        HotdogConfig.countryCodes = new String[numberOfPricesList];
        HotdogConfig.mccCodes = new String[numberOfPricesList];
        HotdogConfig.regions = new String[numberOfPricesList];
        HotdogConfig.priceList = new String[numberOfPricesList];
        HotdogConfig.shortCodes = new String[numberOfPricesList];
        HotdogConfig.smsKeys = new String[numberOfPricesList];
        HotdogConfig.extraPricesA = new String[numberOfPricesList];
        HotdogConfig.extraPricesB = new String[numberOfPricesList];
        HotdogConfig.extraPricesC = new String[numberOfPricesList];
        HotdogConfig.regionFlags = new byte[numberOfPricesList];
        String whole_line = "";
        int pos_tab_prev = 0;
        int pos_tab = 0;
        int pos_tab2 = 0;
        int pos_tab3 = 0;
        int pos_tab4 = 0;
        int pos_tab5 = 0;
        HotdogConfig.uniqueRegionCount = 0;
        String value3 = value2;
        for (int i2 = 0; i2 < numberOfPricesList; ++i2) {
            whole_line = new String();
            HotdogConfig.regionFlags[i2] = 0;
            pos_tab_prev = 0;
            // value3 always starts at the current record, because each pass deletes the parsed
            // line from sb_value below; positions found here are relative to that shortened text.
            pos_lf = value3.indexOf('\n', pos_tab_prev);
            whole_line = value3.substring(0, pos_lf);
            pos_tab_prev = 0;
            pos_tab = whole_line.indexOf('\t', pos_tab_prev);
            // The first five fields must each be followed by a tab; otherwise indexOf returns -1
            // and substring throws out of this method.
            HotdogConfig.countryCodes[i2] = whole_line.substring(0, pos_tab);
            pos_tab_prev = pos_tab;
            pos_tab2 = whole_line.indexOf('\t', pos_tab_prev + 1);
            HotdogConfig.mccCodes[i2] = whole_line.substring(pos_tab_prev + 1, pos_tab2);
            pos_tab_prev = pos_tab2;
            pos_tab3 = whole_line.indexOf('\t', pos_tab_prev + 1);
            // The region column goes through extractLocalizedPrice, so it holds the part chosen
            // for the current locale.
            HotdogConfig.regions[i2] = extractLocalizedPrice(
                        whole_line.substring(pos_tab_prev + 1, pos_tab3));
            // 0 = unique region, 1 = first of several, 2 = repeated region
            for (int k = 0; k < i2; ++k) {
                // For example, regions {A, B, A, A} end with flags {1, 0, 2, 2}: the first A is
                // counted while its flag is still 0 and only later marked 1, so uniqueRegionCount
                // is 2 and matches the number of entries flagged 0 or 1.
                if (HotdogConfig.regions[i2].equals(HotdogConfig.regions[k])) {
                    HotdogConfig.regionFlags[i2] = 2;
                    if (HotdogConfig.regionFlags[k] == 0) {
                        HotdogConfig.regionFlags[k] = 1;
                    }
                    break;
                }
            }
            if (HotdogConfig.regionFlags[i2] == 0) {
                ++HotdogConfig.uniqueRegionCount;
            }
            pos_tab_prev = pos_tab3;
            pos_tab4 = whole_line.indexOf('\t', pos_tab_prev + 1);
            HotdogConfig.priceList[i2] = whole_line.substring(pos_tab_prev + 1, pos_tab4);
            pos_tab_prev = pos_tab4;
            pos_tab5 = whole_line.indexOf('\t', pos_tab_prev + 1);
            HotdogConfig.shortCodes[i2] = whole_line.substring(pos_tab_prev + 1, pos_tab5);
            pos_tab_prev = pos_tab5;
            pos_tab4 = whole_line.indexOf('\t', pos_tab_prev + 1);
            // The fields after the short code are read one tab at a time; when a later tab is
            // missing, the extra price fields not yet read are set to empty strings.
            if (pos_tab4 == -1) {
                HotdogConfig.smsKeys[i2] = whole_line.substring(pos_tab_prev + 1);
                HotdogConfig.extraPricesA[i2] = "";
                HotdogConfig.extraPricesB[i2] = "";
                HotdogConfig.extraPricesC[i2] = "";
            } else {
                HotdogConfig.smsKeys[i2] = whole_line.substring(pos_tab_prev + 1, pos_tab4);
                pos_tab5 = whole_line.indexOf('\t', pos_tab4 + 1);
                if (pos_tab5 == -1) {
                    HotdogConfig.extraPricesA[i2] = whole_line.substring(pos_tab4 + 1).trim();
                    HotdogConfig.extraPricesB[i2] = "";
                    HotdogConfig.extraPricesC[i2] = "";
                } else {
                    HotdogConfig.extraPricesA[i2] = whole_line.substring(pos_tab4 + 1, pos_tab5);
                    pos_tab3 = whole_line.indexOf('\t', pos_tab5 + 1);
                    if (pos_tab3 == -1) {
                        HotdogConfig.extraPricesB[i2] = whole_line.substring(pos_tab4 + 1).trim();
                        HotdogConfig.extraPricesC[i2] = "";
                    } else {
                        HotdogConfig.extraPricesB[i2] = whole_line.substring(pos_tab4 + 1, pos_tab3);
                        HotdogConfig.extraPricesC[i2] = whole_line.substring(pos_tab3 + 1).trim();
                    }
                }
            }

            // Everything up to and including '+' is dropped before the comparison, so an SMSC of
            // "+447..." is tested as "447..." and matches country code "44"; without a '+',
            // indexOf gives -1 and the whole string is kept.
            if (HotdogConfig.messageCentre != null) {
                final String storeRMS = HotdogConfig.messageCentre.substring(
                        HotdogConfig.messageCentre.indexOf('+') + 1);
                BundledMIDlet.log("Store RMS: " + storeRMS);
                if (storeRMS.startsWith(HotdogConfig.countryCodes[i2])) {
                    BundledMIDlet.log("Store RMS");
                    ctrl.saveField(whole_line);
                    numOfValidCCC = i2;
                }
            }
            BundledMIDlet.log("CCC=" + HotdogConfig.countryCodes[i2] + " MCC="
                    + HotdogConfig.mccCodes[i2] + " REGION="
                    + HotdogConfig.regions[i2] + " PRICES="
                    + HotdogConfig.priceList[i2] + " SHORTCODE="
                    + HotdogConfig.shortCodes[i2] + " SMS_KEY="
                    + HotdogConfig.smsKeys[i2] + "<END");
            // Deleting through the newline keeps sb_value and value3 in step, so the next pass
            // starts at the next record.
            sb_value.delete(0, pos_lf + 1);
            value3 = sb_value.toString();
        }
        int seq = 0;
        // Flags 0 and 1 mark the first occurrence of each region, so this loop fills exactly
        // uniqueRegionCount entries in first-seen order.
        HotdogConfig.uniqueRegions = new String[HotdogConfig.uniqueRegionCount];
        for (int j = 0; j < HotdogConfig.regions.length; ++j) {
            if (HotdogConfig.regionFlags[j] == 0 || HotdogConfig.regionFlags[j] == 1) {
                HotdogConfig.uniqueRegions[seq++] = HotdogConfig.regions[j];
            }
        }
        return numOfValidCCC;
    }

    /**
     * For a locale that is set and does not start with "en", the field is searched
     * case-insensitively for the locale text. On a match it keeps the text after the first ']'
     * that follows, up to the first ';' after the match, or to the end when there is no ';'. For
     * example, locale "fr" and field "Europe;[fr]Europe FR;" give "Europe FR". Every other case
     * returns the text before the first ';', so the field must contain a ';' there or substring
     * throws.
     */
    public static String extractLocalizedPrice(String field) {
        if (HotdogConfig.locale != null && !HotdogConfig.locale.equals("")
                && !HotdogConfig.locale.toLowerCase().startsWith("en")) {
            final int pos = field.toLowerCase().indexOf(
                    HotdogConfig.locale.toLowerCase());
            if (pos >= 0) {
                field = field.substring(pos);
                BundledMIDlet.log(field);
                final int rb = field.indexOf(']') + 1;
                final int sc = field.indexOf(';');
                if (sc > 0) {
                    field = field.substring(rb, sc);
                } else {
                    field = field.substring(rb);
                }
            } else {
                field = field.substring(0, field.indexOf(';'));
            }
        } else {
            field = field.substring(0, field.indexOf(';'));
        }
        return field;
    }

    /**
     * Reads a plain-text server reply. It returns -4 for a "404" status, -5 for any other status
     * that is not "200", and 0 once an expiry has been stored. Within a "200" reply it returns -1
     * for an expired licence, -2 for a code that does not match, -6 for an unreadable date, -7 for
     * a failed permanent code and -8 for any other mix of code length and expiry. The -1, -2 and
     * -6 outcomes also call StoredRecord.reset. A reply shorter than three characters makes the
     * first substring throw.
     */
    public static int handleSubscriptionResponse(final String value) {
        Date expired_date = new Date(-1L);
        Date now_date = new Date(-1L);
        final Calendar now_calendar = Calendar.getInstance();
        if (value.substring(0, 3).equals("404")) {
            System.out.println("Connection established. No license found.");
            return -4;
        } else if (!value.substring(0, 3).equals("200")) {
            System.out.println("Unknown data.");
            return -5;
        } else {
            HotdogController.printLine(" ");
            HotdogController.printLine("handleSubscriptionResponse :");
            HotdogController.printLine(value);
            HotdogController.printLine(" ");
            int stardard_date2_top = 0;
            int stardard_date2_tail = 0;

            final StringBuffer sb_value = new StringBuffer(value.length() - 1);

            try {
                // Each value runs from just after its 9-character key ("ACT_CODE=", "SRVRTIME=",
                // "EXPRTIME=") up to the next newline, except the expiry, which runs to the end of
                // the text and so must come last.
                stardard_date2_top = value.indexOf("ACT_CODE=");
                stardard_date2_tail = value.indexOf('\n',
                        value.indexOf("ACT_CODE="));
                final String act_code = value.substring(
                        stardard_date2_top + 9,
                        stardard_date2_tail).trim();

                stardard_date2_top = value.indexOf("SRVRTIME=");
                stardard_date2_tail = value.indexOf('\n',
                        value.indexOf("SRVRTIME="));
                final String str_server_time = value.substring(
                        stardard_date2_top + 9,
                        stardard_date2_tail).trim();
                // parseDate signals a bad format with the checked exception caught below, which
                // turns it into -6.
                now_date = parseDate(str_server_time);

                stardard_date2_top = value.indexOf("EXPRTIME=");
                final String str_expire_time = value.substring(
                        stardard_date2_top + 9).trim();
                expired_date = parseDate(str_expire_time);

                // A ten-character code with a "FOREVER" expiry is a permanent licence. Its first
                // three and last three characters are checked against licenseKey, and the check
                // passes only when verifyCode returns a six-character string.
                if (act_code.length() == 10
                        && expired_date.getTime() == Long.MAX_VALUE) {
                    if (CodeChecker.verifyCode(act_code.substring(0, 3)
                            + act_code.substring(7, 10),
                            HotdogConfig.licenseKey).length() == 6) {
                        final Calendar current = Calendar.getInstance();
                        // A permanent licence stores Long.MAX_VALUE in slot 15 and the device's
                        // current time in slot 14, and writeRecord persists both.
                        HotdogController.getRmsStore().setSlot15(
                                expired_date.getTime());
                        HotdogController.getRmsStore().setSlot14(
                                current.getTime().getTime());
                        HotdogController.getRmsStore().writeRecord();
                        return 0;
                    }
                    return -7;
                } else if (act_code.length() != 10
                        && expired_date.getTime() != Long.MAX_VALUE) {
                    // Expiry is judged against the server time from the reply, not the device
                    // clock.
                    if (expired_date.getTime() < now_date.getTime()) {
                        System.out.println("The license is out-dated.");
                        StoredRecord.reset();
                        return -1;
                    }
                    // The expected code is the hash of licensePrefix, then the checksum of
                    // licenseKey's bytes, then the server time string exactly as sent; any
                    // difference in these parts makes the comparison fail.
                    String magic = HotdogConfig.licensePrefix;
                    sb_value.append(magic);
                    sb_value.append(CodeChecker.computeChecksum(HotdogConfig.licenseKey.getBytes()));
                    sb_value.append(str_server_time);
                    magic = sb_value.toString();

                    final String ac_encode = ActivationHash.hash(magic);
                    if (!act_code.equals(ac_encode)) {
                        StoredRecord.reset();
                        return -2;
                    }
                    // The remaining time measured on the server is moved onto the device clock.
                    // For example, with the server at 10:00, expiry at 12:00 and the device at
                    // 09:30, the stored expiry is 11:30 device time.
                    final long expire_time = expired_date.getTime()
                        - now_date.getTime() + now_calendar.getTime().getTime();
                    HotdogController.getRmsStore().setSlot15(expire_time);
                    HotdogController.getRmsStore().setSlot14(now_calendar.getTime().getTime());
                    HotdogController.getRmsStore().writeRecord();
                    return 0;
                } else {
                    return -8;
                }
            } catch (CybeVanException e) {
                System.out.println("The Data format is not correct.");
                StoredRecord.reset();
                return -6;
            }
        }
    }

    /**
     * Returns 1 when the reply has no update tag and 2 when it has no menu tag. Otherwise it reads
     * every item inside the menu, and for each item whose text contains "redemption", a state of
     * "enable" or "disable" turns feature flags 8 and 22 on or off together. Any other state
     * leaves them as they were, and the method then returns 0.
     */
    public static int applyRedemptionState(final String value) {
        if (!Utils.hasTag(value, "update", 0)) return 1;

        if (!Utils.hasTag(value, "menu", 0)) return 2;

        final String menuTag = "menu";
        final String value2 = Utils.extractTag(
                value, menuTag, 0);
        final String subItemTag = "item";
        final String menu = value2;
        final String tag = subItemTag;

        String copy = menu;
        int start = 0;
        String value4 = tag;
        int end = 0;
        int i = 0;
        final Vector retval = new Vector(10, 10);
        Vector items = null;
        if (Utils.hasTag(copy, value4, 0)) {
            // Each pass finds the next "<item>" from start and takes the text between it and the
            // following "</item>"; value4.length() + 2 is the length of "<item>". Then start moves
            // past the opening tag, so "<item>a</item><item>b</item>" yields {"a", "b"}.
            while (start != -1 && (end = copy.indexOf("<" + value4 + ">", start)) != -1) {
                int middlePos = 0;
                middlePos = copy.indexOf("<" + value4 + ">", end);
                final String value5 = copy.substring(middlePos + value4.length() + 2,
                        copy.indexOf("</" + value4 + ">", end));
                retval.addElement(value5);
                i++;
                start = end + (value4.length() + 2);
            }
            // trimToSize makes the capacity equal the element count, so the loop below, which runs
            // to capacity(), reads exactly the collected items; without it elementAt would run
            // past the last element.
            retval.trimToSize();
            items = retval;
        }
        final Vector v = items;
        final String redemptionState = "redemption";

        for (i = 0; i < v.capacity(); ++i) {
            final String element = (String)v.elementAt(i);
            if (element.indexOf(redemptionState) != -1) {
                if (Utils.extractTag(element, "state", 0).equals("enable")) {
                    BaseMenuScreen.setFeatureFlag((byte)8, true);
                    BaseMenuScreen.setFeatureFlag((byte)22, true);
                } else if (Utils.extractTag(element, "state", 0).equals("disable")) {
                    BaseMenuScreen.setFeatureFlag((byte)8, false);
                    BaseMenuScreen.setFeatureFlag((byte)22, false);
                }
            }
        }
        return 0;
    }

    /**
     * The first line of the reply becomes the text of slot 13 and the second line its new price.
     * The price is joined to the old slot value from its first ',' onward, so an old value
     * "100,ABC" and the reply "Buy\n200\n" give the text "Buy" and the value "200,ABC". Any
     * exception, such as a reply without a newline or an old value that is null or has no ',',
     * returns 1, possibly after the text has already been replaced.
     */
    public static int handleSlotCResponse(final String value) {
        try {
            String selection = value.substring(0, value.indexOf('\n'));
            String price = value.substring(value.indexOf('\n') + 1);
            if (price.indexOf('\n') > 0) {
                price = price.substring(0, price.indexOf('\n'));
            }
            HotdogConfig.setSlotText(HotdogConfig.smsSlotC, selection);
            selection = HotdogConfig.slotValues[HotdogConfig.smsSlotC];
            selection = selection.substring(selection.indexOf(','));
            HotdogConfig.setSlotValue(HotdogConfig.smsSlotC, price + selection);
        } catch (Exception e) {
            System.out.println("Response Failed: " + e.getMessage());
            return 1;
        }
        return 0;
    }

    /**
     * Same handling as handleSlotCResponse, applied to slot 14.
     */
    public static int handleSlotDResponse(final String value) {
        try {
            String selection = value.substring(0, value.indexOf('\n'));
            String price = value.substring(value.indexOf('\n') + 1);
            if (price.indexOf('\n') > 0) {
                price = price.substring(0, price.indexOf('\n'));
            }
            HotdogConfig.setSlotText(HotdogConfig.smsSlotD, selection);
            selection = HotdogConfig.slotValues[HotdogConfig.smsSlotD];
            selection = selection.substring(selection.indexOf(','));
            HotdogConfig.setSlotValue(HotdogConfig.smsSlotD, price + selection);
        } catch (Exception e) {
            System.out.println("Response Failed: " + e.getMessage());
            return 1;
        }
        return 0;
    }

    /**
     * Only a positive index is kept, and only while feature 131064 is on; otherwise pendingIndex
     * goes back to 0.
     */
    public static void setPendingIndex(int index) {
        if (index > 0
                && HotdogController.hasFeature(131064)) {
            HotdogConfig.pendingIndex = index;
        } else {
            HotdogConfig.pendingIndex = 0;
        }
    }

    /**
     * The write is dropped without notice while feature 131064 is off, so the slot keeps its
     * previous value, which may be null.
     */
    public static void setSlotValue(final int slotIdx,
            final String slotValue) {
        if (HotdogController.hasFeature(131064)) {
            HotdogConfig.slotValues[slotIdx] = slotValue;
        }
    }

    /**
     * Like setSlotValue, the write only happens while feature 131064 is on.
     */
    public static void setSlotText(int slotIdx, String slotText) {
        if (HotdogController.hasFeature(131064)) {
            HotdogConfig.slotTexts[slotIdx] = slotText;
        }
    }

    // expects "FOREVER" or "yyyy-MM-dd HH:mm:ss"
    private static Date parseDate(final String line) throws CybeVanException {
        // "FOREVER" becomes Long.MAX_VALUE, the value handleSubscriptionResponse tests for.
        // Otherwise fields are read at fixed offsets: year 0-4, month 5-7 (made zero-based), day
        // 8-10, hour 11-13, minute 14-16, second 17-19. Any parse or index error becomes the
        // checked exception.
        try {
            Date standard_date = null;
            if (line.equals("FOREVER")) {
                return new Date(Long.MAX_VALUE);
            }
            standard_date = new Date(-1L);
            // getInstance starts from the current moment in the default time zone, so the
            // milliseconds are not set from the text and keep the current value.
            final Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, Integer.parseInt(line.substring(0, 4)));
            calendar.set(Calendar.MONTH, Integer.parseInt(line.substring(5, 7))
                    - 1);
            calendar.set(Calendar.DATE, Integer.parseInt(line.substring(8, 10)));
            final int hour24 = Integer.parseInt(line.substring(11, 13));
            // Hours above 12 are stored as 12-hour values with PM, so hour 15 becomes HOUR 3, PM.
            if (hour24 > 12) {
                calendar.set(Calendar.HOUR, hour24 - 12);
                calendar.set(Calendar.AM_PM, Calendar.PM);
            } else {
                calendar.set(Calendar.HOUR, hour24);
                calendar.set(Calendar.AM_PM, Calendar.AM);
            }
            calendar.set(Calendar.MINUTE, Integer.parseInt(line.substring(14,
                    16)));
            calendar.set(Calendar.SECOND, Integer.parseInt(line.substring(17,
                    19)));

            return calendar.getTime();
        } catch (Exception e) {
            throw new CybeVanException(
                    "The format of the input String not correct");
        }
    }

    public static String getLicensePrefix() {
        return HotdogConfig.licensePrefix;
    }

    /**
     * Takes effect on the next handleSubscriptionResponse call that builds the string to hash.
     */
    public static void setLicensePrefix(final String licensePrefix) {
        HotdogConfig.licensePrefix = licensePrefix;
    }

    public static String getJarName() {
        return HotdogConfig.jarName;
    }

    /**
     * jarPath is rebuilt here, so "game.jar" gives "META-INF/game.jar"; jarPath has no setter of
     * its own.
     */
    public static void setJarName(final String jarName) {
        HotdogConfig.jarName = jarName;
        HotdogConfig.jarPath = "META-INF/" + HotdogConfig.jarName;
    }

    public static String getJarPath() {
        return HotdogConfig.jarPath;
    }

    public static int getScreenWidth() {
        return HotdogConfig.screenWidth;
    }

    /**
     * halfScreenWidth is updated with the width so the centre soft key stays centred.
     */
    private static void setScreenWidth(final int screenWidth) {
        HotdogConfig.screenWidth = screenWidth;
        HotdogConfig.halfScreenWidth = (short)(screenWidth / 2);
    }

    public static int getScreenHeight() {
        return HotdogConfig.screenHeight;
    }

    public static int getHorizontalOffset() {
        return HotdogConfig.horizontalOffset;
    }

    public static void setHorizontalOffset(final int horizontalOffset) {
        HotdogConfig.horizontalOffset = horizontalOffset;
    }

    public static int getVerticalOffset() {
        return HotdogConfig.verticalOffset;
    }

    public static void setVerticalOffset(final int verticalOffset) {
        HotdogConfig.verticalOffset = verticalOffset;
    }

    /**
     * Tries the profiles from largest to smallest and takes the first one that the device size
     * fits and whose featureFlags entry is on. The 176-wide heights are tried as 220, 208 and 204,
     * and the 128-wide heights as 160, 149, 131 and 118. For example, a 240x400 screen with flag 5
     * off fails the 352 and 320-wide tests and gets profile 3. featureFlags entries 0 to 10 may be
     * read.
     */
    public static void selectLayout(final int width, final int height) {
        final int height2 = height;
        final int width2 = width;
        int layoutId = 3;

        if (width2 >= 352 && height2 >= 416 && HotdogController.featureFlags[5]) {
        	HotdogConfig.setScreenWidth(352);
            HotdogConfig.screenHeight = 416;
            layoutId = 5;
        } else if (width2 >= 320 && height2 >= 240 && HotdogController.featureFlags[4]) {
        	HotdogConfig.setScreenWidth(320);
            HotdogConfig.screenHeight = 240;
            layoutId = 4;
        } else if (width2 >= 240 && height2 >= 320 && HotdogController.featureFlags[3]) {
        	HotdogConfig.setScreenWidth(240);
            HotdogConfig.screenHeight = 320;
            layoutId = 3;
        } else if (width2 >= 208 && height2 >= 208 && HotdogController.featureFlags[2]) {
        	HotdogConfig.setScreenWidth(208);
            HotdogConfig.screenHeight = 208;
            layoutId = 2;
        } else if (width2 >= 176 && height2 >= 220 && HotdogController.featureFlags[6]) {
        	HotdogConfig.setScreenWidth(176);
            HotdogConfig.screenHeight = 220;
            layoutId = 6;
        } else if (width2 >= 176 && height2 >= 208 && HotdogController.featureFlags[1]) {
        	HotdogConfig.setScreenWidth(176);
            HotdogConfig.screenHeight = 208;
            layoutId = 1;
        } else if (width2 >= 176 && height2 >= 204 && HotdogController.featureFlags[10]) {
            HotdogConfig.setScreenWidth(176);
            HotdogConfig.screenHeight = 204;
            layoutId = 10;
        } else if (width2 >= 128 && height2 >= 160 && HotdogController.featureFlags[0]) {
        	HotdogConfig.setScreenWidth(128);
            HotdogConfig.screenHeight = 160;
            layoutId = 0;
        } else if (width2 >= 128 && height2 >= 149 && HotdogController.featureFlags[9]) {
            HotdogConfig.setScreenWidth(128);
            HotdogConfig.screenHeight = 149;
            layoutId = 9;
        } else if (width2 >= 128 && height2 >= 131 && HotdogController.featureFlags[8]) {
        	HotdogConfig.setScreenWidth(128);
            HotdogConfig.screenHeight = 131;
            layoutId = 8;
        } else if (width2 >= 128 && height2 >= 118 && HotdogController.featureFlags[7]) {
        	HotdogConfig.setScreenWidth(128);
            HotdogConfig.screenHeight = 118;
            layoutId = 7;
        } else {
            // fall back to the highest supported layout
            search:
            for (int code = HotdogController.featureFlags.length - 1; code >= 0; --code) {
                if (HotdogController.featureFlags[code]) {
                    switch (code) {
                        case 0:
                        	HotdogConfig.setScreenWidth(128);
                            HotdogConfig.screenHeight = 160;
                            layoutId = 0;
                            break search;
                        case 1:
                        	HotdogConfig.setScreenWidth(176);
                            HotdogConfig.screenHeight = 208;
                            layoutId = 1;
                            break search;
                        case 2:
                        	HotdogConfig.setScreenWidth(208);
                            HotdogConfig.screenHeight = 208;
                            layoutId = 2;
                            break search;
                        case 3:
                        	HotdogConfig.setScreenWidth(240);
                            HotdogConfig.screenHeight = 320;
                            layoutId = 3;
                            break search;
                        case 4:
                        	HotdogConfig.setScreenWidth(320);
                            HotdogConfig.screenHeight = 240;
                            layoutId = 4;
                            break search;
                        case 5:
                        	HotdogConfig.setScreenWidth(352);
                            HotdogConfig.screenHeight = 416;
                            layoutId = 5;
                            break search;
                        case 6:
                        	HotdogConfig.setScreenWidth(176);
                            HotdogConfig.screenHeight = 220;
                            layoutId = 6;
                            break search;
                        case 7:
                        	HotdogConfig.setScreenWidth(128);
                            HotdogConfig.screenHeight = 118;
                            layoutId = 7;
                            break search;
                        case 8:
                        	HotdogConfig.setScreenWidth(128);
                            HotdogConfig.screenHeight = 131;
                            layoutId = 8;
                            break search;
                        case 9:
                        	HotdogConfig.setScreenWidth(128);
                            HotdogConfig.screenHeight = 149;
                            layoutId = 9;
                            break search;
                        case 10:
                        	HotdogConfig.setScreenWidth(176);
                            HotdogConfig.screenHeight = 204;
                            layoutId = 10;
                            break search;
                    }
                }
            }
        }

        System.err.println("W: " + HotdogConfig.screenWidth + "\tH: " + HotdogConfig.screenHeight + "\tPA: " + layoutId);
        // digitWidth is measured from the small font at every selection, whichever profile wins.
        HotdogConfig.digitWidth = HotdogConfig.smallFont.charWidth('0');
        // The small-screen branches first call applySmallLayout and then overwrite some of its
        // fields, so the order matters. centerOffsetY below still uses applySmallLayout's
        // lineHeight of 11, giving 5 - 11 - 2 = -8 before lineHeight becomes 16. With bottomY =
        // 118 - 11 = 107, maxLines is (107 - 5 - 11) / 16 = 5.
        if (layoutId == 7) {
        	HotdogConfig.fixedLayout = false;
            applySmallLayout();
            columnCount = 2;
            rowCount = 2;

            lineWidth = 10;
            centerX = lineWidth / 2;
            centerOffsetY =
                (lineWidth / 2 - lineHeight - 2);

            textX = 62;
            bottomY = (short) (screenHeight - 10 - 1);
            headerHeight = 7;
            headerSpacing = 4;
            lineHeight = 16;
            menuTop = 5;
            footerHeight = 11;
            menuWidth = 120;
            lineSpacing = 6;

            short[] yPosA = new short[] {12, 39};

            yPositionsA = yPosA;
            short[] yPosB = new short[] {8, 35};

            yPositionsB = yPosB;
            rowBase = 34;

            short[] yPositionsC = new short[] {2, 62};
            buttonXs = yPositionsC;
            short[] yPositionsD = new short[] {38, 86, 112};
            buttonYs = yPositionsD;
            maxRows = 3;
            short[] buttonWidths = new short[] {40, 23};
            HotdogConfig.buttonWidths = buttonWidths;
            maxLines = (byte) ((bottomY - 5 - footerHeight) / lineHeight);
            itemsPerPage = 3;
            resourcePath = "/hotdog128118";
        } else if (layoutId == 8) {
        	HotdogConfig.fixedLayout = false;
            applySmallLayout();
            columnCount = 2;
            rowCount = 2;

            lineWidth = 12;
            centerX = lineWidth / 2;
            centerOffsetY =
                (lineWidth / 2 - lineHeight - 2);
            textX = 62;
            bottomY = 120;
            headerHeight = 7;
            headerSpacing = 4;
            lineHeight = 17;
            menuTop = 5;
            footerHeight = 11;
            menuWidth = 120;
            lineSpacing = 6;
            short[] yPositionsA2 = new short[] {15, 42, 68};

            yPositionsA = yPositionsA2;
            short[] yPositionsB2 = new short[] {11, 38, 64};
            yPositionsB = yPositionsB2;
            rowBase = 34;

            short[] yPositionsC2 = new short[] {2, 75};

            buttonXs = yPositionsC2;
            short[] yPositionsD2 = new short[] {38, 86, 112};
            buttonYs = yPositionsD2;
            maxRows = 4;
            short[] buttonWidths2 = new short[] {40, 24};

            buttonWidths = buttonWidths2;
            maxLines = (byte) ((bottomY - 5 - footerHeight) / lineHeight);
            itemsPerPage = 3;
            resourcePath = "/hotdog128131";
        } else if (layoutId == 9) {
        	HotdogConfig.fixedLayout = false;
            applySmallLayout();
            columnCount = 2;
            rowCount = 3;

            lineWidth = 12;
            centerX = lineWidth / 2;
            centerOffsetY =
                (lineWidth / 2 - lineHeight - 2);
            textX = 62;
            bottomY = 137;
            headerHeight = 7;
            headerSpacing = 5;
            lineHeight = 17;
            menuTop = 5;
            footerHeight = 14;
            menuWidth = 120;
            lineSpacing = 6;
            short[] yPositionsA2 = new short[] {15, 42, 68};
            yPositionsA = yPositionsA2;
            short[] yPositionsB2 = new short[] {11, 38, 64};

            yPositionsB = yPositionsB2;
            rowBase = 34;
            short[] yPositionsC2 = new short[] {0, 91};
            buttonXs = yPositionsC2;
            short[] yPositionsD2 = new short[] {38, 86, 112};
            buttonYs = yPositionsD2;
            maxRows = 4;
            short[] buttonWidths2 = new short[] {40, 24};
            buttonWidths = buttonWidths2;
            maxLines = (byte) ((bottomY - 5 - footerHeight) / lineHeight);
            itemsPerPage = 3;
            pageMode = 2;
            resourcePath = "/hotdog128149";
        } else if (layoutId == 0) {
        	HotdogConfig.fixedLayout = false;
            applySmallLayout();

        } else if (layoutId == 10) {
            applyMediumLayout();

            columnCount = 4;
            rowCount = 4;
            lineSpacing = 4;
            rowBase = 50;

            textX = 82;
            bottomY = (short) (screenHeight - 16);
            lineHeight = 16;
            lineSpacing = 10;
            short[] yPositionsA2 = new short[] {11, 45, 78, 111};

            yPositionsA = yPositionsA2;
            short[] yPositionsB2 = new short[] {4, 38, 71, 104};

            yPositionsB = yPositionsB2;
            short[] yPositionsC2 = new short[] {46, 136};

            buttonXs = yPositionsC2;
            maxRows = 12;

            menuTop = 50;
            footerHeight = 12;

            menuWidth = 120;
            itemsPerPage = 4;

            maxLines = (byte) ((bottomY - 5 - footerHeight) / lineHeight);

            pageMode = 0;
        } else if (layoutId == 1) {
            applyMediumLayout();
        } else if (layoutId == 6) {
            applyMediumLayout();

            lineSpacing = 4;
            rowBase = 50;

            lineSpacing = 7;
            short[] yPositionsA2 = new short[] {11, 45, 78, 111};

            yPositionsA = yPositionsA2;
            short[] yPositionsB2 = new short[] {7, 41, 74, 107};

            yPositionsB = yPositionsB2;
            lineHeight = (byte) (HotdogConfig.smallFont.getHeight() + 2);
            short[] yPositionsC2 = new short[] {46, 152};

            buttonXs = yPositionsC2;
            maxRows = 12;

            menuTop = 52;
            footerHeight = 15;

            menuWidth = 124;
            maxLines = (byte) ((bottomY - 5 - footerHeight) / lineHeight);

            itemsPerPage = 4;
        } else if (layoutId == 2) {
            applyMediumLayout();
            panelWidth = 188;
            panelHeight = 88;

            textX = 99;
            bottomY = (short) (screenHeight - 18);
            headerHeight = 10;
            headerSpacing = 7;
            menuTop = 48;
            footerHeight = 16;
            short[] yPositionsA2 = new short[] {46, 140};

            buttonXs = yPositionsA2;
            menuWidth = 157;
            itemsPerPage = 6;
            iconX = 16;
            barPosition = new short[] {0, 174};

            maxLines = (byte) ((bottomY - footerHeight) / lineHeight);
            resourcePath = "/hotdog208208";
        } else if (layoutId == 4) {
        	HotdogConfig.lineWidth = 33;
            centerX = lineWidth / 2;
            centerOffsetY =
                (lineWidth / 2 - lineHeight + 2);
            textX = 160;
            bottomY = 220;

            menuTop = 10;

            footerHeight = 56;
            panelWidth = 308;
            panelHeight = 102;
            menuTop = 66;
            footerHeight = 14;
            menuWidth = 250;
            lineSpacing = 19;
            short[] yPositionsA2 = new short[] {23, 57, 91, 123};

            yPositionsA = yPositionsA2;
            short[] yPositionsB2 = new short[] {20, 54, 88, 120};

            yPositionsB = yPositionsB2;
            rowBase = 80;
            short[] yPositionsC2 = new short[] {62, 166};
            buttonXs = yPositionsC2;
            short[] yPositionsD2 = new short[] {97, 215, 280};
            buttonYs = yPositionsD2;
            maxRows = 6;
            short[] buttonWidths2 = new short[] {103, 56};

            buttonWidths = buttonWidths2;
            maxLines = (byte) ((bottomY - 5 - footerHeight) / lineHeight);
            itemsPerPage = 6;
            pageMode = 0;
            resourcePath = "/hotdog320240";
        } else if (layoutId == 5) {
        	HotdogConfig.lineWidth = 66;
            centerX = lineWidth / 2 - 2;
            centerOffsetY =
                (lineWidth / 2 - lineHeight + 2);
            textX = 176;
            bottomY = (short) (screenHeight - 40);
            headerHeight = 20;
            headerSpacing = 14;
            lineHeight = 30;
            menuTop = 98;
            footerHeight = 32;
            menuWidth = 250;

            lineSpacing = 20;
            short[] yPositionsA2 = new short[] {21, 88, 157, 222};

            yPositionsA = yPositionsA2;
            short[] yPositionsB2 = new short[] {14, 81, 150, 215};

            yPositionsB = yPositionsB2;
            rowBase = 110;
            short[] yPositionsC2 = new short[] {92, 280};

            buttonXs = yPositionsC2;
            short[] yPositionsD2 = new short[] {106, 238, 307};

            buttonYs = yPositionsD2;
            maxRows = 8;
            short[] buttonWidths2 = new short[] {115, 63};
            buttonWidths = buttonWidths2;
            maxLines = (byte) ((bottomY - 5 - footerHeight) / lineHeight);
            itemsPerPage = 8;
            pageMode = 0;
            resourcePath = "/hotdog352416";
        }

        System.out.println(HotdogConfig.resourcePath);
    }

    /**
     * Base metrics for the 128-wide profiles. centerOffsetY reads lineHeight before it is set to
     * 11 here, so its value depends on the lineHeight in force at the time of the call. bottomY
     * follows the screenHeight already chosen by selectLayout.
     */
    private static void applySmallLayout() {
        lineWidth = 24;
        centerX = lineWidth / 2;
        centerOffsetY =
            (lineWidth / 2 - lineHeight - 2);
        textX = 58;
        bottomY = (short) (screenHeight - 10);
        panelWidth = 102;
        panelHeight = 72;
        headerHeight = 7;
        headerSpacing = 4;
        lineHeight = 11;
        menuTop = 5;
        footerHeight = 15;
        menuWidth = 120;
        lineSpacing = 6;
        short[] yPositionsA2 = new short[] {6, 32, 58, 84};

        yPositionsA = yPositionsA2;
        short[] yPositionsB2 = new short[] {3, 29, 55, 81};

        yPositionsB = yPositionsB2;
        rowBase = 34;
        short[] yPositionsC2 = new short[] {0, 109};

        buttonXs = yPositionsC2;
        short[] yPositionsD2 = new short[] {38, 86, 112};

        buttonYs = yPositionsD2;
        maxRows = 4;
        short[] buttonWidths2 = new short[] {40, 24};

        buttonWidths = buttonWidths2;
        maxLines = (byte) ((bottomY - footerHeight - 5) / lineHeight);
        itemsPerPage = 3;
        pageMode = 0;
        resourcePath = "/hotdog128160";
    }

    /**
     * Base metrics for the 176-wide and 208-wide profiles. Its maxLines subtracts only half of
     * footerHeight, so for a height of 208 it is (188 - 5 - 8) / 15 = 11.
     */
    private static void applyMediumLayout() {
        lineWidth = 33;
        rowBase = 50;
        centerX = lineWidth / 2 - 2;
        centerOffsetY =
            (lineWidth / 2 - lineHeight + 2);
        textX = 88;
        bottomY = (short) (screenHeight - 20);
        panelWidth = 157;
        panelHeight = 88;
        headerHeight = 10;
        headerSpacing = 7;
        lineHeight = 15;
        menuTop = 48;
        footerHeight = 16;
        menuWidth = 127;
        lineSpacing = 10;
        short[] yPositionsA2 = new short[] {10, 44, 77, 110};

        yPositionsA = yPositionsA2;
        short[] yPositionsB2 = new short[] {7, 41, 74, 107};

        yPositionsB = yPositionsB2;
        short[] yPositionsC2 = new short[] {46, 140};

        buttonXs = yPositionsC2;
        short[] yPositionsD2 = new short[] {52, 118, 153};

        buttonYs = yPositionsD2;
        maxRows = 5;
        short[] buttonWidths2 = new short[] {57, 32};

        buttonWidths = buttonWidths2;
        maxLines = (byte) ((bottomY - 5 - footerHeight / 2) / lineHeight);
        itemsPerPage = 4;
        pageMode = 0;
        resourcePath = "/hotdog176208";
    }

    public static int getSdkWidthMax() {
        return HotdogConfig.sdkWidthMax;
    }

    public static void setSdkWidthMax(final int width) {
        HotdogConfig.sdkWidthMax = width;
    }

    public static int getSdkHeightMax() {
        return HotdogConfig.sdkHeightMax;
    }

    public static void setSdkHeightMax(final int height) {
        HotdogConfig.sdkHeightMax = height;
    }

    /**
     * Returns null until findMatchingSmsNumber has run, and also when the platform has no SMSC
     * property.
     */
    public static String getMessageCentre() {
        return HotdogConfig.messageCentre;
    }

    // Queues one ranking entry for the next score request.
    public static boolean setRanking(final int totalRanks, final String rankName, final int rankScore,
            final boolean isLostCurrentGame) {
        // The name is inserted as given, with no escaping, and the lost flag is written as 1 or 0;
        // for example (10, "P1", 500, false) appends
        // "<item><name>P1</name><score>500</score><total>10</total><lost>0</lost></item>". The
        // method always returns true.
        HotdogConfig.scoreEntries.addElement("<item><name>" + rankName + "</name><score>" + rankScore
                + "</score><total>" + totalRanks + "</total><lost>" + (isLostCurrentGame ? 1 : 0) + "</lost></item>");
        return true;
    }

    // The ranking upload sends the score request only.
    public static void prepareRankingUpload() {
        // Because index 10 is cleared along with the others, a parseScoreResponse call after this
        // skips the menu update and returns only zeros.
        for (int i = 0; i < HotdogConfig.requestFlags.length; i++) {
            HotdogConfig.requestFlags[i] = false;
        }
    }

    public static void setUploadMode(final byte mode) {
        HotdogConfig.uploadMode = mode;
    }

    // Answer to the score request: [0] 0 = accepted (or the menu update's result when the menu
    // was asked for), [12] 1 = send again.
    public static int[] parseScoreResponse(final String value) {
        // Only index 0 is ever written here; every other entry, index 12 included, stays 0.
        final int[] result = new int[13];
        if (HotdogConfig.requestFlags[10]) {
            result[0] = applyRedemptionState(value);
        }
        return result;
    }

    // No charge-status format is known: nothing counts as charged.
    public static int[] parseChargeStatus(final String value) {
        return new int[0];
    }

    /**
     * Reports whether the current profile kept the fixed layout, which is false only after profile
     * 7, 8, 9 or 0 has been chosen.
     */
    public static boolean isFixedLayout() {
        return HotdogConfig.fixedLayout;
    }
}
