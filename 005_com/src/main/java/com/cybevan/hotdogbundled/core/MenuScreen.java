/*
 * Draws every bundled menu screen and turns key presses into screen changes. It draws the bars,
 * columns, footer and scroll arrows, the animated splash, wrapped and scrollable text pages, and
 * rows of icons with labels. Each key handler changes the shared `state` code and then asks the
 * MenuController to repaint; subclasses draw the page for that code in paintContent and send keys
 * to the matching handler in onKeyAction. Every scrollable page pairs a String[] with its own
 * offset field: its key handler moves the offset and its draw method reads it. A static 26-entry
 * flag array decides which menu entries are enabled and is shared by all instances; it is built on
 * first run and saved through the app store. Key presses also fill a ten-entry history that
 * watches for fixed digit sequences, and splash images arrive later through the ResultCallback
 * methods.
 */
package com.cybevan.hotdogbundled.core;

import java.io.IOException;
import java.util.Calendar;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.cybevan.hotdogbundled.error.SmsException;

// base class for all menu screens — handles drawing, input, and state
abstract class MenuScreen implements ResultCallback {
    /**
     * Receives repaint or repaintAll after each state change, plus the navigation calls startMain,
     * launchGame, openGames and exit.
     */
    MenuController navigator;
    /**
     * Supplies the string table, the MIDlet used for Display alerts, the product id, launchApp and
     * showScreen.
     */
    HotdogApp context;
    int screenId;

    /**
     * Upper limit on how many item rows drawItemList draws, however many slots are enabled.
     */
    protected final int maxVisibleItems = Config.maxMenuItems;

    /**
     * This instance's copy of flags[24] and flags[25], rebuilt by resetFlags. drawItemList and
     * onNavKey both walk this array, so both see the same enabled set.
     */
    private boolean[] enabledSlots = new boolean[2]; // track which buttons to draw

    /**
     * Index into enabledSlots of the highlighted item. onNavKey moves it with wrap-around and acts
     * on it when select is pressed; drawItemList highlights the matching row.
     */
    private byte selectedIndex = 0;

    /**
     * Menu feature switches shared by every instance, indexed 0 to 25. The constructor either
     * fills them with first-run defaults and saves them, or replaces this reference with the array
     * returned by the store.
     */
    private static boolean[] flags = new boolean[26];
    /**
     * Digits typed on the number-entry page. Capped at maxInputLength, emptied after a send and
     * when leaving with back.
     */
    private StringBuffer inputBuffer = new StringBuffer();
    private int maxInputLength = 20;

    /**
     * Current screen state code. The key handlers write values such as 0, 1, 2, 25, 28, 29, 30 and
     * 32 and then request a repaint; subclasses draw whichever page the code selects.
     */
    int state;

    /**
     * Starting folder for images; the constructor replaces it with Config.imagePath before loading
     * anything.
     */
    private String imagePath = "/hotdog240320";
    /**
     * Only the two paw images are read from files. The constructor points iconC through iconAb at
     * one of them, so each item shows one image when unselected and the other when selected.
     */
    private Image pawIconA;
    private Image pawIconB;
    private Image iconC;
    private Image iconD;
    private Image iconE;
    private Image iconF;
    private Image iconG;
    private Image iconH;
    private Image iconI;
    private Image iconJ;
    private Image iconK;
    private Image iconL;
    private Image iconM;
    private Image iconN;
    private Image iconO;
    private Image iconP;
    private Image iconQ;
    private Image iconR;
    private Image iconS;
    private Image iconT;
    private Image iconU;
    private Image iconV;
    private Image iconW;
    private Image iconX;
    private Image iconY;
    private Image iconZ;
    private Image iconAa;
    private Image iconAb;
    /**
     * drawScrollArrow clips this image to show one of its two bands, or the whole image.
     */
    private Image scrollArrow;
    /**
     * Tiled down the left edge, from below the top bar to the bottom of the status bar.
     */
    private Image barLeft;
    private Image barLeftTop;
    /**
     * Highlight strip drawn behind the selected row by drawIcon.
     */
    Image barSelect;
    private Image barVisibleB;
    private Image barVisible;
    private Image barButton;
    private Image barCorner;
    private Image barLeftBottom;
    private Image splashLogo;

    /**
     * Values matched by onLicenseResult: 0 for the basic check, 1 for the subscription check.
     */
    protected static byte checkTypeBasic = 0;
    protected static byte checkTypeSubscription = 1;

    /**
     * When set, drawMainLines shows text 0 instead of text 1.
     */
    boolean headerMode;

    /**
     * The last ten digit keys, newest at index 0. Keys other than '1' to '9' push 0, which breaks
     * any sequence being typed.
     */
    private byte[] keyHistory = new byte[10];

    /**
     * Gates the sequence matching in pushKeyHistory.
     */
    private boolean trackKeys = true;
    /**
     * When true, '*' (42) also counts as select and '#' (35) also counts as back in every key
     * handler. A key sequence in pushKeyHistory toggles it.
     */
    boolean starPoundSwap = false;

    StringTable strings;

    /**
     * Index of the first line of `lines` that drawMessageList shows. onBackKey keeps it between 0
     * and lines.length minus visibleLines.
     */
    private int pageOffset = 0;
    String[] lines = null;
    /**
     * Drawn without wrapping by drawTransition, so it must be set before that call.
     */
    String[] messageLines;

    /**
     * Set while a splash fetch is running; onResult sets it back to null.
     */
    private ResourceLoader loader;
    /**
     * True from the start of a fetch until onComplete or onResult. While it is true,
     * drawSplashAnimation does not start another fetch.
     */
    private boolean loadingStarted = false;
    /**
     * The last result code and data from onResult, stored with "c:" and "d:" prefixes. Both are
     * reset to null before each new fetch.
     */
    private String loadStatusCode = null;
    private String loadStatusText = null;

    /**
     * Shared by all screens. drawSplashAnimation animates this image once it is non-null.
     */
    public static Image splashImage = null;
    /**
     * Source of the splash fetch. drawSplashAnimation trims it after the first image extension
     * before using it.
     */
    public static String splashPath = null;

    /**
     * Makes drawSplashAnimation choose its random mode and start position on the first frame only.
     */
    private boolean firstDraw = true;
    /**
     * Once true, the splash draws a caption and stops scheduling its hold task. From then on,
     * releasing select in onKeyReleased returns to state 0.
     */
    boolean mainMenuShown = false;

    /**
     * Allows only one fetch attempt per instance; cleared after the first try, whether the fetch
     * started or failed.
     */
    private boolean pendingLoad = true;
    /**
     * Animation style 0 to 4. The first frame overwrites this starting value with a random pick.
     */
    private byte splashMode = 4;
    /**
     * Current centre of the splash image. Modes 1 and 2 move it toward the screen centre by 5 px
     * per frame.
     */
    private int splashY = 0;
    private int splashX = 0;
    /**
     * Rows (mode 3) or columns (mode 4) of the splash already revealed, growing by 2 per frame.
     */
    private int splashProgress = 0;

    /**
     * Scroll position in pageLines, read by drawPagedLines.
     */
    int firstLinePos;
    String[] pageLines = null;
    /**
     * Scroll position in textLines. onScrollKey moves it and drawTextLines reads it.
     */
    int firstTextPos;
    String[] textLines;
    /**
     * Scroll position in listItems, moved by onListKey and onListKeyAlt.
     */
    private int listOffset;
    String[] listItems;
    /**
     * Always drawn from the first entry; no offset field belongs to it.
     */
    String[] menuItems;
    /**
     * Scroll position in errorLines, which showLicenseError fills. onSecondListKey moves it.
     */
    private int errorOffset;
    String[] errorLines;
    /**
     * Scroll position in numberLines on the number-entry page, moved by onDigitKey.
     */
    private int textOffset;
    String[] numberLines = null;
    /**
     * Chosen on every paint by drawHelpText from mainLines, optionLinesA or optionLinesB,
     * according to the MIDlet mode.
     */
    String[] activeLines = null;
    String[] mainLines = null;
    String[] optionLinesA = null;
    String[] optionLinesB = null;
    String[] helpLines = null;
    private int infoOffset;
    /**
     * Static, so every screen instance shares one info page. infoOffset, however, belongs to each
     * instance.
     */
    public static String[] infoLines = null;
    /**
     * Scroll position in aboutLines, moved by onFourthListKey.
     */
    private int aboutOffset;
    String[] aboutLines = null;
    /**
     * Scroll position in legalLines, moved by onFifthListKey.
     */
    private int legalOffset;
    String[] legalLines = null;
    /**
     * Scroll position in bannerLines, moved by onSixthListKey and reset to 0 by setBannerLines.
     */
    private int bannerOffset;
    private String[] bannerLines = null;
    /**
     * bannerKeyA is the state entered on select and bannerKeyB the state entered on back; a
     * negative value turns that key off. bannerArgA and bannerArgB are passed to
     * Config.drawHeader.
     */
    private byte bannerKeyA;
    private byte bannerArgA;
    private byte bannerKeyB;
    private byte bannerArgB;

    /**
     * Leaves navigator, context, strings and all images null. Only the two-argument constructor
     * prepares a screen that can draw.
     */
    MenuScreen() {
    }

    /**
     * Stores the controller and app, then sets up flags and images unless hasSdkType(14336) is
     * true and Config.alwaysShowMenu is false. Throws SmsException if any image cannot be read.
     * The string table is fetched in every case.
     */
    MenuScreen(MenuController nav, HotdogApp ctx) throws SmsException {
        navigator = nav;
        context = ctx;

        // Because of this outer test, the hasSdkType(14336) branch further down runs only when
        // Config.alwaysShowMenu is set.
        if (!HotdogApp.hasSdkType(14336) || Config.alwaysShowMenu) {
            // First run: fill the defaults, then let each SDK and user-mode check override them in
            // turn, so later checks win. Entries 7 to 12 and 21 to 25 start false unless turned on
            // below.
            if (ctx.isFirstRun()) {
                flags[0] = true;
                flags[1] = true;
                flags[2] = true;
                flags[3] = true;
                flags[4] = true;
                flags[5] = true;
                flags[6] = true;
                flags[10] = false;
                flags[11] = false;
                flags[12] = false;
                flags[13] = true;
                flags[14] = true;
                flags[15] = true;
                flags[16] = true;
                flags[17] = true;
                flags[18] = true;
                flags[19] = true;
                flags[20] = true;
                flags[7] = false;
                flags[21] = false;
                flags[9] = false;
                flags[8] = false;
                flags[22] = false;
                flags[23] = false;
                flags[24] = false;
                flags[25] = false;

                // User mode 1 hides entries 3 and 16.
                if (HotdogApp.userMode == 1) {
                    flags[3] = false;
                    flags[16] = false;
                }

                // At most one of the checks for 3, 8 and 4 applies, tested in that order. The
                // check for 4 swaps entries 0, 1, 14 and 15 off for 11 and 12.
                if (HotdogApp.hasSdkType(3)) {
                    flags[11] = false;
                    flags[12] = false;
                    if (HotdogApp.hasSdkType(2)) {
                        flags[4] = false;
                        flags[18] = false;
                    }
                } else if (HotdogApp.hasSdkType(8)) {
                    flags[18] = false;
                } else if (HotdogApp.hasSdkType(4)) {
                    flags[14] = false;
                    flags[15] = false;
                    flags[0] = false;
                    flags[1] = false;
                    flags[11] = true;
                    flags[12] = true;

                    // Entry 2 turns off only when an expiry is set, a license start is set, and
                    // the expiry has passed in milliseconds compared with now. For example, an
                    // expiry of 1000 with a current time of 2000 turns entry 2 off.
                    if (Config.licenseExpiry > 0 && Config.licenseStart != 0
                            && Config.licenseExpiry < Calendar.getInstance().getTime().getTime()) {
                        flags[2] = false;
                    } else {
                        flags[2] = true;
                    }
                }

                // Applies on top of the previous chain, hiding entry 1.
                if (HotdogApp.hasSdkType(16)) {
                    flags[1] = false;
                }

                // A second chain where at most one branch applies. Values 64 and 32768 turn 0, 1
                // and 2 off and 10 on; 32768 also hides 3 and 16.
                if (HotdogApp.hasSdkType(64)) {
                    flags[0] = false;
                    flags[2] = false;
                    flags[10] = true;
                    flags[1] = false;
                } else if (HotdogApp.hasSdkType(18400)) {
                    flags[1] = false;
                } else if (HotdogApp.hasSdkType(14336)) {
                    flags[3] = false;
                    flags[16] = false;
                } else if (HotdogApp.hasSdkType(32768)) {
                    flags[0] = false;
                    flags[2] = false;
                    flags[10] = true;
                    flags[1] = false;
                    flags[3] = false;
                    flags[16] = false;
                }

                // The defaults are saved at once, so later launches take the else branch and reuse
                // the stored array.
                HotdogApp.getStore().setFlags(flags);
                HotdogApp.getStore().save();
            } else {
                // Replaces the static array reference, so every instance now reads the stored
                // flags.
                flags = HotdogApp.getStore().getFlags();
            }

            // Every screen starts with an empty key history.
            clearImageFlags();

            try {
                imagePath = Config.imagePath;

                // iconC, E, G, I, K, M, O, Q, S, U, W, Y and Aa end up as pawIconA. iconD, F, H,
                // J, L, N, P, R, T, V, X, Z and Ab end up as pawIconB.
                pawIconA = Image.createImage(imagePath + "/ico_paw01a.png");
                pawIconB = Image.createImage(imagePath + "/ico_paw01b.png");
                iconM = pawIconA;
                iconK = iconM;
                iconI = iconM;
                iconG = iconM;
                iconE = iconM;
                iconC = iconE;
                iconW = pawIconA;
                iconU = iconW;
                iconS = iconW;
                iconQ = iconW;
                iconO = iconW;
                iconY = iconO;
                iconAa = iconY;
                iconN = pawIconB;
                iconL = iconN;
                iconJ = iconN;
                iconH = iconN;
                iconF = iconN;
                iconD = iconF;
                iconX = pawIconB;
                iconV = iconX;
                iconT = iconX;
                iconR = iconX;
                iconP = iconX;
                iconZ = iconP;
                iconAb = iconZ;
                scrollArrow = Image.createImage(imagePath + "/scrollarrow01.png");
                barLeft = Image.createImage(imagePath + "/bar_lef01.png");
                barLeftTop = Image.createImage(imagePath + "/bar_lef01_top.png");
                barSelect = Image.createImage(imagePath + "/bar_sel01.png");
                barVisibleB = Image.createImage(imagePath + "/bar_vis01b.png");
                barVisible = Image.createImage(imagePath + "/bar_vis02.png");
                barButton = Image.createImage(imagePath + "/bar_but01.png");
                barCorner = Image.createImage(imagePath + "/bar_cor01.png");
                barLeftBottom = Image.createImage(imagePath + "/bar_lef01_bot.png");
                splashLogo = Image.createImage(imagePath + "/spl_mob01.png");
            } catch (IOException ex) {
                // A missing image stops construction here, leaving strings and any later images
                // unset.
                throw new SmsException("Acmeplay Menu Image not Found");
            }
        }

        // Kept outside the guarded block because every text-drawing method reads it.
        strings = ctx.getStrings();
    }

    /**
     * Subclasses draw the page for the current state here, using the helpers below.
     */
    abstract void paintContent(Graphics g);

    /**
     * Whitens only the logical area from Config, not the full physical screen; fillOutsideArea
     * handles any margin.
     */
    static void clearBackground(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, Config.getWidth(), Config.getHeight());
    }

    /**
     * Three vertical bands, lighter to darker, from columnTop down at the Config.columnX
     * positions; used by the side-bar layout.
     */
    static void drawColumns(Graphics g) {
        g.setColor(250, 250, 250);
        g.fillRect(Config.columnX[0], Config.columnTop, Config.columnWidth[0], Config.getHeight());
        g.setColor(240, 240, 240);
        g.fillRect(Config.columnX[1], Config.columnTop, Config.columnWidth[1], Config.getHeight());
        g.setColor(230, 230, 230);
        g.fillRect(Config.columnX[2], Config.columnTop, Config.getWidth() - Config.columnX[1], Config.getHeight());
    }

    /**
     * In side-bar layouts, draws the content band, the corner, the tiled top bar and the tiled
     * left column; otherwise draws only the plain bar image. Both paths restore the clip to the
     * full logical area and then draw the footer.
     */
    final void drawBar(Graphics g) {
        // The left column starts below the top-bar image and ends at the bottom of the status-bar
        // image.
        int shimStart = barLeftTop.getHeight();
        int shimdble = Config.statusBarPos[1] + barVisibleB.getHeight();
        int i;
        if (Config.hasSideBar()) {
            g.drawImage(barVisible, barLeftTop.getWidth(), Config.columnTop,
                    Graphics.LEFT | Graphics.TOP);
            g.drawImage(barCorner, barLeft.getWidth(),
                    barLeftTop.getHeight() - Config.cornerOffset, Graphics.LEFT | Graphics.TOP);
            i = Config.getWidth();
            // Top tiles are laid right to left, each anchored by its right edge and stepping four
            // fifths of a tile width, so neighbours overlap. With a 50 px tile on a 240 px area,
            // the step is 40 and tiles end at 240, 200, 160, 120 and 80. The loop stops at 40 and
            // the left-anchored tile covers 0 to 50.
            while (i > (barLeftTop.getWidth() << 2) / 5) {
                g.drawImage(barLeftTop, i, 0, Graphics.TOP | Graphics.RIGHT);
                i -= (barLeftTop.getWidth() << 2) / 5;
            }
            g.drawImage(barLeftTop, 0, 0, Graphics.LEFT | Graphics.TOP);

            // The clip stops the repeated left tiles from spilling past the column width or below
            // the status bar.
            g.setClip(0, 0, barLeft.getWidth(), shimdble);
            i = shimStart;
            while (i < shimdble) {
                g.drawImage(barLeft, 0, i, Graphics.LEFT | Graphics.TOP);
                i += barLeft.getHeight();
            }
            // The bottom cap is anchored by its bottom edge at shimdble, so the column ends flush
            // with the status bar.
            g.drawImage(barLeftBottom, 0, shimdble, Graphics.BOTTOM | Graphics.LEFT);
        } else {
            g.drawImage(barVisible, 0, 0, Graphics.LEFT | Graphics.TOP);
        }
        g.setClip(0, 0, Config.getWidth(), Config.getHeight());
        drawFooter(g);
    }

    // the anchor argument is ignored; text is always drawn from the top left
    static void drawTextLine(Graphics g, String text, int x, int y, int anchor, int color) {
        g.setFont(Config.getFont());
        g.setColor(color);
        g.drawString(text, x, y, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Same top bar, corner and left column as drawBar's side-bar branch, but without the content
     * band image. drawMessageList uses it over drawColumns.
     */
    final void drawBarAlt(Graphics g) {
        int i = Config.getWidth();
        // Same overlapping four-fifths step as drawBar.
        int w = (barLeftTop.getWidth() << 2) / 5;

        for (i = Config.getWidth(); i > w; i -= w) {
            g.drawImage(barLeftTop, i, 0, Graphics.TOP | Graphics.RIGHT);
        }

        g.drawImage(barLeftTop, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.drawImage(barCorner, barLeft.getWidth(), barLeftTop.getHeight() - Config.cornerOffset,
                Graphics.LEFT | Graphics.TOP);

        int shimStart = barLeftTop.getHeight();
        int shimdble = Config.statusBarPos[1] + barVisibleB.getHeight();

        g.setClip(0, 0, barLeft.getWidth(), shimdble);
        i = shimStart;
        while (i < shimdble) {
            g.drawImage(barLeft, 0, i, Graphics.LEFT | Graphics.TOP);
            i += barLeft.getHeight();
        }
        g.drawImage(barLeftBottom, 0, shimdble, Graphics.BOTTOM | Graphics.LEFT);
        g.setClip(0, 0, Config.getWidth(), Config.getHeight());
        drawFooter(g);
    }

    /**
     * Paints black any strip to the right of or below the logical area when the physical screen is
     * larger. For example, a 240x320 layout on a 240x400 screen gets an 80 px black band at the
     * bottom. The colour is restored, but the clip is left on the logical area rather than its
     * previous value.
     */
    public static void fillOutsideArea(Graphics g) {
        int oldColor = g.getColor();
        g.setClip(0, 0, Config.getScreenWidth(), Config.getScreenHeight());
        g.setColor(0, 0, 0);

        if (Config.getScreenWidth() > Config.getWidth()) {
            g.fillRect(Config.getWidth(), 0, Config.getScreenWidth() - Config.getWidth(), Config.getHeight());
        }

        if (Config.getScreenHeight() > Config.getHeight()) {
            g.fillRect(0, Config.getHeight(), Config.getScreenWidth(), Config.getScreenHeight() - Config.getHeight());
        }

        g.setColor(oldColor);
        g.setClip(0, 0, Config.getWidth(), Config.getHeight());
    }

    /**
     * Draws the status-bar image and one line of highlighted text inside it, padded on both sides
     * by statusPadding.
     */
    final void drawStatusBar(Graphics g) {
        int topOffset = 0;
        int textColor = 0xffffff;
        // User mode 1 without option 112 shows text 50 with the string table's highlights; every
        // other case shows text 37 with the default highlights.
        if (HotdogApp.userMode == 1 && !HotdogApp.hasOption(112)) {
            g.drawImage(barVisibleB, Config.statusBarPos[0], Config.statusBarPos[1], Graphics.LEFT | Graphics.TOP);
            g.setColor(255, 255, 255);

            drawText(g, strings.getText((byte) 50), Config.statusBarPos[0] + Config.statusPadding,
                 Config.statusBarPos[1], Config.textWidth - (2 * Config.statusPadding), Config.lineHeight, false,
                 textColor, (byte) 1, strings.getHighlights());
        }
        else  {
            g.drawImage(barVisibleB, Config.statusBarPos[0], Config.statusBarPos[1], Graphics.LEFT | Graphics.TOP);
            g.setColor(255, 255, 255);

            drawText(g, strings.getText((byte) 37), Config.statusBarPos[0] + Config.statusPadding,
                 Config.statusBarPos[1], Config.textWidth - (2 * Config.statusPadding), Config.lineHeight, false,
                 textColor, (byte) 1, strings.getDefaultHighlights());
        }
    }

    /**
     * Tiles barButton along the bottom edge from x = 0 in steps of its own width. The last tile
     * may run past the right edge and be clipped.
     */
    private void drawFooter(Graphics g) {
        // The clip is reset first so that a clip narrowed earlier cannot hide the footer.
        g.setClip(0, 0, Config.getWidth(), Config.getHeight());
        int w = barButton.getWidth();

        int x = 0;

        while (x < Config.getWidth()) {
            g.drawImage(barButton, x, Config.getHeight() - barButton.getHeight(), Graphics.LEFT | Graphics.TOP);
            x += w;
        }
    }

    /**
     * Wraps s to width w using the text font and draws one wrapped line per row, h + 2 px apart.
     * Returns the number of wrapped lines so callers can place content below. With b true each
     * line goes through drawTextLine, which sets font and colour; with b false the current font
     * and colour of g are used and color plays no part.
     */
    final int drawText(Graphics g, String s, int ix, int iy, int w, int h, boolean b, int color) {
        String[] lines = Config.wrapText(s, w, this.strings.getTextFont());

        for (int i = 0; i < lines.length; ++i) {
            if (b) {
                drawTextLine(g, lines[i], ix, iy + i * (h + 2), Graphics.LEFT | Graphics.TOP, color);
            } else {
                g.drawString(lines[i], ix, iy + i * (h + 2), Graphics.LEFT | Graphics.TOP);
            }
        }

        return lines.length;
    }

    /**
     * Wraps the message and draws each line. Lines with no highlight string are drawn plainly.
     * Other lines are drawn in pieces: plain font up to a match, then Config.getHighlightFont for
     * the match, with hX advancing by each piece's pixel width and hY by character index.
     * Exceptions during searching and drawing are caught and logged, so one bad piece does not
     * stop the rest. Returns the wrapped line count.
     */
    private int drawText(Graphics g, String messages, int ix, int iy, int w, int h,
                        boolean b, int color, byte k, String[] strHighlightsList) {
        String[] lines = Config.wrapText(messages, w, this.strings.getTextFont());

        HotdogApp.debug("=================================\n" + "Print Banner Start\n" + "Highligh are:");
        for (int highlightNumber = 0; highlightNumber < strHighlightsList.length; highlightNumber++) {
            HotdogApp.debug(" - " + strHighlightsList[highlightNumber]);
        }

        // One slot per highlight string, holding the character index where that string was found
        // in the current line.
        short[] highlightPosition = new short[strHighlightsList.length];
        short highlightFirstCounter = 0, highlightLastCounter = 0;

        for(int highlightNumber=0; highlightNumber < strHighlightsList.length; highlightNumber++) {
            highlightPosition[highlightNumber] = 0;
        }

        short hX=0;
        short hY=0;

        Font fntDefault = null;
        for (int i = 0; i < lines.length; ++i) {
            g.setFont(Config.getFont());

            boolean bHighlightFound = false;
            HotdogApp.debug("MESSAGE[i]=" + lines[i]);
            try {
                for(int j = highlightFirstCounter; j < strHighlightsList.length; j++){
                    if (lines[i].indexOf(strHighlightsList[j]) >= 0) {
                        highlightPosition[j] = (short)lines[i].indexOf(strHighlightsList[j]);
                        HotdogApp.debug("Find highlight!!! j=" + j + "\tpos=" + highlightPosition[j] + "\tst=" + strHighlightsList[j]);
                        bHighlightFound = true;
                        highlightLastCounter++;
                    }
                }
            }  catch (Exception e) {
                HotdogApp.debug("----------------------------------");
                HotdogApp.debug("Find position exception found!");
                HotdogApp.debug(e.toString());
            }

            if(bHighlightFound == false) {
                g.drawString(lines[i], ix, iy + i * (h + 2), Graphics.LEFT | Graphics.TOP);
            } else {
                try {
                    fntDefault = Config.getHighlightFont();
                    hX = (short) ix;
                    // Each highlighted line restarts at the left edge and at character 0.
                    hY = 0;
                } catch (Exception e) {
                    HotdogApp.debug("----------------------------------");
                    HotdogApp.debug("Values settings");
                    HotdogApp.debug(e.toString());
                }

                HotdogApp.debug("Start line " + i);
                HotdogApp.debug("highlightFirstCounter = " + highlightFirstCounter);
                HotdogApp.debug("highlightLastCounter = " + highlightLastCounter);

                int iCounterK = 0;
                for(int j = highlightFirstCounter; j < highlightLastCounter; j++) {
                    try {
                        iCounterK = 0;

                        //Not highlighted
                        g.setFont(Config.getFont());
                        if(lines[i].length() >= highlightPosition[j] + strHighlightsList[j].length()) {
                            g.drawString(lines[i].substring(hY, highlightPosition[j]), hX, iy + i * (h + 2), Graphics.LEFT | Graphics.TOP);
                        } else {
                            g.drawString(lines[i].substring(hY), hX, iy + i * (h + 2), Graphics.LEFT | Graphics.TOP);
                        }
                        iCounterK++;
                        hX += Config.getFont().stringWidth(lines[i].substring(hY, highlightPosition[j]));
                        iCounterK++;
                        hY = highlightPosition[j];
                        iCounterK++;

                        //Highlighted
                        g.setFont(fntDefault);

                        if(lines[i].length() >= highlightPosition[j] + strHighlightsList[j].length()) {
                            HotdogApp.debug("1=\"" + lines[i].substring(hY, highlightPosition[j] + strHighlightsList[j].length()) + "\"");
                            g.drawString(lines[i].substring(hY, highlightPosition[j] + strHighlightsList[j].length()), hX, iy + i * (h + 2), Graphics.LEFT | Graphics.TOP);
                            iCounterK++;
                            hX += fntDefault.stringWidth(lines[i].substring(hY, highlightPosition[j] + strHighlightsList[j].length()));
                        } else {
                            HotdogApp.debug("2=" + lines[i].substring(hY));
                            g.drawString(lines[i].substring(hY), hX, iy + i * (h + 2), Graphics.LEFT | Graphics.TOP);
                            iCounterK++;
                            hX += fntDefault.stringWidth(lines[i].substring(hY, highlightPosition[j] + strHighlightsList[j].length() - 1));
                        }
                        iCounterK++;
                        hY = (short)(highlightPosition[j] + strHighlightsList[j].length());

                    } catch (Exception e) {
                        HotdogApp.debug("----------------------------------");
                        HotdogApp.debug("Print banner");
                        HotdogApp.debug("i = " + i + "\tj = " + j + "\tk = " + iCounterK + "\thighlightFirstCounter = " + highlightFirstCounter + "\thighlightLastCounter = " + highlightLastCounter);

                        HotdogApp.debug(e.toString());
                    }
                }

                HotdogApp.debug("Draw string end");

                // Draws whatever follows the last highlight in the plain font. An index past the
                // end of the line is ignored.
                try {
                    g.setFont(Config.getFont());
                    g.drawString(lines[i].substring(hY), hX, iy + i * (h + 2), Graphics.LEFT | Graphics.TOP);
                } catch (StringIndexOutOfBoundsException sioobe) {
                }

                // Highlights already matched are not searched for on later lines.
                highlightFirstCounter = highlightLastCounter;
            }
        }

        HotdogApp.debug("Print Banner End");
        HotdogApp.debug("=================================");
        return lines.length;
    }

    /**
     * Paints the whole page for `lines`. In side-bar layouts it uses the columns and alternate bar
     * with black text; otherwise the bar chrome with white text. Then it draws the scroll arrow
     * and up to Config.visibleLines rows starting at pageOffset.
     */
    final void drawMessageList(Graphics g) {
        int firstLine = 0;
        int textColor;

        if (Config.hasSideBar()) {
            clearBackground(g);
            drawColumns(g);
            drawBarAlt(g);
            textColor = 0;
        } else {
            clearBackground(g);
            drawBar(g);
            textColor = 0xffffff;
        }

        // An arrow appears only when the lines overflow the window. Frame 1 shows when the last
        // line is visible, frame 0 at the top, the whole image in between. Example: 8 lines with 5
        // visible gives offset 0 → frame 0, offset 3 → frame 1, offsets 1 and 2 → whole image.
        if (Config.visibleLines < this.lines.length) {
            if (this.pageOffset + Config.visibleLines == this.lines.length) {
                drawScrollArrow(g, 1);
            } else if (this.pageOffset == 0) {
                drawScrollArrow(g, 0);
            } else {
                drawScrollArrow(g, 2);
            }
        }

        for (int i = 0; i < Config.visibleLines; ++i) {
            if (this.pageOffset + i >= this.lines.length) {
                break;
            }

            // Lines ending with label 14 start at the horizontal midpoint plus half of textX
            // instead of at textX.
            if (this.lines[this.pageOffset + i].endsWith(this.strings.getLabel((byte) 14))) {
                drawTextLine(g, this.lines[this.pageOffset + i], Config.getWidth() / 2 + Config.textX / 2,
                        Config.textY + i * Config.lineHeight, Graphics.LEFT | Graphics.TOP, textColor);
            } else {
                drawTextLine(g, this.lines[this.pageOffset + i], Config.textX, Config.textY + i
                        * Config.lineHeight, Graphics.LEFT | Graphics.TOP, textColor);
            }
        }
    }

    /**
     * Black screen with the logo centred. A new Timer runs a RefreshTask after 2.5 s, and every
     * call schedules its own task.
     */
    final void drawSplash(Graphics g, MenuScreen aMenuScreen, byte iMode) {
        g.setColor(0x000000);
        g.fillRect(0, 0, Config.getWidth(), Config.getHeight());

        g.drawImage(splashLogo, Config.getWidth() / 2, Config.getHeight() / 2,  Graphics.HCENTER | Graphics.VCENTER);

        Timer timer;
        timer = new Timer();
        timer.schedule(new RefreshTask(this, timer), 2500);
    }

    /**
     * Draws messageLines over the bar chrome, then schedules a TransitionTask with the target
     * screen and mode 1, 100 ms later.
     */
    final void drawTransition(Graphics g, MenuScreen aMenuScreen, byte iMode) {
        clearBackground(g);
        drawBar(g);
        int textColor = 0xffffff;

        for (int i = 0; i < messageLines.length; ++i) {
            drawTextLine(g, messageLines[i], Config.textX, Config.textY + i * Config.lineHeight, Graphics.LEFT | Graphics.TOP, textColor);
        }

        g.setColor(0, 0, 0);
        Timer timer;
        timer = new Timer();
        timer.schedule(new TransitionTask(this, timer, aMenuScreen, (byte) 1), 100);
    }

    /**
     * ResultCallback completion hook. It only clears loadingStarted and leaves loader and the
     * status fields as they are.
     */
    public final void onComplete() {
        loadingStarted = false;
    }

    /**
     * Stores code and data as "c:<code>" and "d:<data>", prints them, drops the loader and marks
     * loading finished. splashImage is not set here.
     */
    public final void onResult(int code, String data) {
        loadStatusCode = "c:" + code;
        loadStatusText = "d:" + data;
        System.out.println(loadStatusCode + loadStatusText);
        loader = null;
        loadingStarted = false;
    }

    /**
     * Draws one splash frame; it runs again each time a scheduled task causes a repaint. The first
     * frame picks a mode, and one fetch of splashPath is started. Until splashImage exists it
     * shows "loading..." and schedules a check 100 ms later. After that, each frame moves the
     * animation on, and once the animation is finished, a FlaggedReleaseTask is scheduled 2 s out
     * unless mainMenuShown is set.
     */
    final void drawSplashAnimation(Graphics g) {
        g.setClip(0, 0, Config.getWidth(), Config.getHeight());

        g.setColor(0, 0, 0);
        g.fillRect(0, 0, Config.getWidth(), Config.getHeight());

        if (firstDraw) {
            Random r = new Random();
            // nextInt may be negative, so % 5 gives -4 to 4 and abs maps that to 0 to 4. Example:
            // -7 % 5 = -2, which gives mode 2.
            splashMode = (byte) Math.abs(r.nextInt() % 5);
            firstDraw = false;

            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.setColor(128, 128, 128);
            g.drawString("loading...", Config.getWidth() / 2, Config.getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);

            switch (splashMode) {
            case 0:
                splashY = Config.getHeight() / 2;
                splashX = Config.getWidth() / 2;
                break;
            case 1:
                splashY = Config.getHeight() / 2;
                // Mode 1 starts off-screen to the left at x = -100 and mode 2 above the top at y =
                // -60. Modes 3 and 4 start centred with nothing revealed yet.
                splashX = -100;
                break;
            case 2:
                splashY = -60;
                splashX = Config.getWidth() / 2;
                break;
            case 3:
                splashY = Config.getHeight() / 2;
                splashX = Config.getWidth() / 2;
                splashProgress = 0;
                break;
            case 4:
                splashY = Config.getHeight() / 2;
                splashX = Config.getWidth() / 2;
                splashProgress = 0;
                break;
            }
        }

        if (mainMenuShown) {
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.setColor(255, 255, 255);
            g.drawString("Main menu", Config.getWidth() / 2, Config.getHeight() - 10, Graphics.HCENTER | Graphics.BASELINE);
        }

        // The fetch is tried once per instance: pendingLoad is cleared after the first try, even
        // if that try threw.
        if (splashPath != null && pendingLoad) {
            try {
                if (!loadingStarted) {
                    loadStatusCode = null;
                    loadStatusText = null;
                    splashImage = null;

                    // Cuts everything after the first ".jpg" or ".png", so "a/b.png?x=1" becomes
                    // "a/b.png".
                    if (splashPath.indexOf(".jpg") >= 0) {
                        splashPath = splashPath.substring(0, splashPath.indexOf(".jpg") + 4);
                    } else if (splashPath.indexOf(".png") >= 0) {
                        splashPath = splashPath.substring(0, splashPath.indexOf(".png") + 4);
                    }

                    // The loader reports back through onResult and onComplete of this screen.
                    loader = new ResourceLoader(splashPath, this, 2);
                    loader.start();
                    loadingStarted = true;
                }
            } catch (Exception ex) {
            }

            pendingLoad = false;
        }

        if (splashImage != null) {
            Timer timer = null;
            Timer frameTimer;

            switch (splashMode) {

            case 0:
                g.drawImage(splashImage, splashX, splashY, Graphics.HCENTER | Graphics.VCENTER);
                if (!mainMenuShown) {
                    timer = new Timer();
                    timer.schedule(new FlaggedReleaseTask(this,timer), 2000);
                }
                break;

            case 1:
                // Moves right 5 px per frame, scheduling a 50 ms task for each frame, until the
                // image is centred. On a 240 px area it goes from -100 to 120 in 44 frames, about
                // 2.2 s plus paint time.
                if (splashX < Config.getWidth() / 2) {
                    splashX += 5;
                    frameTimer = new Timer();
                    frameTimer.schedule(new TimedReleaseTask(this,frameTimer), 50);
                } else if (!mainMenuShown) {
                    timer = new Timer();
                    timer.schedule(new FlaggedReleaseTask(this,timer), 2000);
                }
                g.drawImage(splashImage, splashX, splashY, Graphics.HCENTER | Graphics.VCENTER);
                break;

            case 2:
                // Drops 5 px per frame from y = -60 until the image is centred vertically.
                if (splashY < Config.getHeight() / 2) {
                    splashY += 5;
                    frameTimer = new Timer();
                    frameTimer.schedule(new TimedReleaseTask(this,frameTimer), 50);
                } else if (!mainMenuShown) {
                    timer = new Timer();
                    timer.schedule(new FlaggedReleaseTask(this,timer), 2000);
                }
                g.drawImage(splashImage, splashX, splashY, Graphics.HCENTER | Graphics.VCENTER);
                break;

            case 3:
                // Reveals the image from the top down: the clip height grows by 2 px per frame. A
                // 100 px tall image takes 50 frames.
                if (splashProgress < splashImage.getHeight()) {
                    splashProgress += 2;
                    g.setClip(Config.getWidth() / 2 - splashImage.getWidth() / 2,
                            Config.getHeight() / 2 - splashImage.getHeight() / 2,
                            splashImage.getWidth(), splashProgress);
                    frameTimer = new Timer();
                    frameTimer.schedule(new TimedReleaseTask(this,frameTimer), 50);
                } else if (!mainMenuShown) {
                    timer = new Timer();
                    timer.schedule(new FlaggedReleaseTask(this,timer), 2000);
                }
                g.drawImage(splashImage, splashX, splashY, Graphics.HCENTER | Graphics.VCENTER);
                break;

            case 4:
                // Like mode 3, but the clip width grows so the image is revealed from left to
                // right.
                if (splashProgress < splashImage.getWidth()) {
                    splashProgress += 2;
                    g.setClip(Config.getWidth() / 2 - splashImage.getWidth() / 2,
                            Config.getHeight() / 2 - splashImage.getHeight() / 2,
                            splashProgress, splashImage.getHeight());
                    frameTimer = new Timer();
                    frameTimer.schedule(new TimedReleaseTask(this,frameTimer), 50);
                } else if (!mainMenuShown) {
                    timer = new Timer();
                    timer.schedule(new FlaggedReleaseTask(this,timer), 2000);
                }
                g.drawImage(splashImage, splashX, splashY, Graphics.HCENTER | Graphics.VCENTER);
                break;
            }

        } else {
            // No image yet: show the placeholder and check again in 100 ms.
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.setColor(128, 128, 128);
            g.drawString("loading...", Config.getWidth() / 2, Config.getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
            Timer timer;
            timer = new Timer();
            timer.schedule(new TimedReleaseTask(this,timer), 100);
        }
    }

    /**
     * Draws the scroll arrow, then only the visible slice of pageLines from firstLinePos. No
     * background or chrome is drawn, so the caller must paint those first.
     */
    final void drawPagedLines(Graphics g) {
        int firstLine = 0;
        int textColor = 0xffffff;
        int i;
        if (Config.visibleLines < this.pageLines.length) {
            if (this.firstLinePos + Config.visibleLines == this.pageLines.length) {
                drawScrollArrow(g, 1);
            } else if (this.firstLinePos == 0) {
                drawScrollArrow(g, 0);
            } else {
                drawScrollArrow(g, 2);
            }
        }

        g.setColor(0xFFFFFF);

        for (i = 0; i < Config.visibleLines; ++i) {
            if (this.firstLinePos + i >= this.pageLines.length) {
                return;
            }

            if (this.pageLines[this.firstLinePos + i].endsWith(this.strings.getLabel((byte) 14))) {
                drawTextLine(g, this.pageLines[this.firstLinePos + i], Config.getWidth() / 2 + Config.textX / 2, Config.textY + i * Config.lineHeight, Graphics.LEFT | Graphics.TOP, textColor);
            } else {
                drawTextLine(g, this.pageLines[this.firstLinePos + i], Config.textX, Config.textY + i * Config.lineHeight, Graphics.LEFT | Graphics.TOP, textColor);
            }
        }

        g.setColor(0x000000);
    }

    /**
     * Same slice-and-arrow drawing as drawPagedLines, for textLines at firstTextPos.
     */
    final void drawTextLines(Graphics g) {
        int firstLine = 0;
        int i;
        int textColor = 0xffffff;

        if (Config.visibleLines < this.textLines.length) {
            if (this.firstTextPos + Config.visibleLines == this.textLines.length) {
                drawScrollArrow(g, 1);
            } else if (this.firstTextPos == 0) {
                drawScrollArrow(g, 0);
            } else {
                drawScrollArrow(g, 2);
            }
        }

        g.setColor(0xFFFFFF);

        for (i = 0; i < Config.visibleLines; ++i) {
            if (this.firstTextPos + i >= this.textLines.length) {
                return;
            }

            if (this.textLines[this.firstTextPos + i].endsWith(this.strings.getLabel((byte) 14))) {
                drawTextLine(g, this.textLines[this.firstTextPos + i], Config.getWidth() / 2 + Config.textX / 2, Config.textY + i * Config.lineHeight, Graphics.LEFT | Graphics.TOP,textColor);
            } else {
                drawTextLine(g, this.textLines[this.firstTextPos + i], Config.textX, Config.textY + i * Config.lineHeight, Graphics.LEFT | Graphics.TOP, textColor);
            }
        }

        g.setColor(0x000000);
    }

    /**
     * Slice drawing for listItems at listOffset. Unlike the pages above, no label-14 lines are
     * indented.
     */
    final void drawListItems(Graphics g) {
        int firstLine = 0;
        int i;
        int textColor = 0xffffff;

        if (Config.visibleLines < this.listItems.length) {
            if (this.listOffset + Config.visibleLines == this.listItems.length) {
                drawScrollArrow(g, 1);
            } else if (this.listOffset == 0) {
                drawScrollArrow(g, 0);
            } else {
                drawScrollArrow(g, 2);
            }
        }

        g.setColor(0xFFFFFF);

        for (i = 0; i < Config.visibleLines; ++i) {
            if (this.listOffset + i >= this.listItems.length) {
                return;
            }

            drawTextLine(g, this.listItems[this.listOffset + i], Config.textX, Config.textY + i * Config.lineHeight, Graphics.LEFT | Graphics.TOP, textColor);
        }

        g.setColor(0x000000);
    }

    /**
     * Always shows the first visibleLines entries, because menuItems has no scroll position. When
     * the entries overflow, it shows frame 0.
     */
    final void drawMenuItems(Graphics g) {
        int i;
        int textColor = 0xffffff;

        if (Config.visibleLines < this.menuItems.length) {
            if (0 + Config.visibleLines == this.menuItems.length) {
                drawScrollArrow(g, 1);
            } else {
                drawScrollArrow(g, 0);
            }
        }

        g.setColor(0xFFFFFF);

        for (i = 0; i < Config.visibleLines; ++i) {
            if (i + 0 >= this.menuItems.length) {
                return;
            }

            drawTextLine(g, this.menuItems[i + 0], Config.textX, Config.textY + i * Config.lineHeight, Graphics.LEFT | Graphics.TOP, textColor);
        }

        g.setColor(0x000000);
    }

    /**
     * Wraps text 68 on every paint and draws every wrapped line, with no row limit and no
     * scrolling.
     */
    final void drawInfoText(Graphics g) {
        int textColor = 0xffffff;
        String text = strings.getText((byte) 68);
        String[] infoText = Config.wrapText(text, Config.textWidth, strings.getTextFont());
        g.setColor(0xFFFFFF);

        for (int i = 0; i < infoText.length; ++i) {
            drawTextLine(g, infoText[i], Config.textX, Config.textY + i * Config.lineHeight, Graphics.LEFT | Graphics.TOP, textColor);
        }

        g.setColor(0x000000);
    }

    /**
     * Slice drawing for the license error page, using errorLines at errorOffset.
     */
    final void drawErrorLines(Graphics g) {
        int i;
        int textColor = 0xffffff;

        if (Config.visibleLines < this.errorLines.length) {
            if (this.errorOffset + Config.visibleLines == this.errorLines.length) {
                drawScrollArrow(g, 1);
            } else if (this.errorOffset == 0) {
                drawScrollArrow(g, 0);
            } else {
                drawScrollArrow(g, 2);
            }
        }

        g.setColor(0xFFFFFF);

        for (i = 0; i < Config.visibleLines; ++i) {
            if (this.errorOffset + i >= this.errorLines.length) {
                return;
            }

            drawTextLine(g, this.errorLines[this.errorOffset + i], Config.textX, Config.textY + i * Config.lineHeight, Graphics.LEFT | Graphics.TOP, textColor);
        }

        g.setColor(0x000000);
    }

    /**
     * Clears the screen, draws the bar chrome, then wraps text 0 in header mode, or text 1
     * otherwise, across the width to the right of textX.
     */
    final void drawMainLines(Graphics g) {
        clearBackground(g);
        drawBar(g);

        int firstLine = 0;
        int textColor = 0xffffff;

        if(headerMode ) {
            drawText(g, this.strings.getText((byte) 0), Config.textX, Config.textY, Config.getWidth() - Config.textX, Config.lineHeight, true, textColor);
        } else {
            if( !StringTable.languageCode.equals("0"))
                drawText(g, this.strings.getText((byte) 1), Config.textX, Config.textY, Config.getWidth() - Config.textX, Config.lineHeight, true, textColor);
            else
                drawText(g, this.strings.getText((byte) 1), Config.textX, Config.textY, Config.getWidth() - Config.textX, Config.lineHeight, true, textColor);
        }
    }

    /**
     * Rebuilds enabledSlots from shared flags 24 and 25. Call it after those flags change so
     * drawItemList and onNavKey see the new set.
     */
    final void resetFlags() {
        for (int i = 0; i < enabledSlots.length; ++i) {
            enabledSlots[i] = false;
        }

        enabledSlots[0] = flags[24];
        enabledSlots[1] = flags[25];
        this.selectedIndex = (byte) firstEnabledIndex(enabledSlots);
    }

    /**
     * Draws up to maxVisibleItems rows. Row itemPos shows slot currentItemPos, which starts at the
     * first enabled slot and then moves to the next enabled slot without wrapping. Slot 0 uses label 35 and slot 1
     * label 36; both use iconL when selected and iconK otherwise. Afterwards the arrow reflects
     * selectedIndex and DisplayState.dirty is cleared.
     */
    final void drawItemList(Graphics g) {
        int firstItemPos = 0;
        int currentItemPos = firstEnabledIndex(enabledSlots);
        int totalDisplayItemNum = 0;

        totalDisplayItemNum = countEnabled(enabledSlots);
        HotdogApp.trace("firstItemPos=" + firstItemPos + "\tcurrentItemPos = " + currentItemPos);
        HotdogApp.trace("totalDisplayItemNum=" + totalDisplayItemNum);

        // Example: with both slots on and maxVisibleItems 3, two rows are drawn.
        int iMaxItemToDraw = totalDisplayItemNum;
        if (iMaxItemToDraw > maxVisibleItems) {
            iMaxItemToDraw = maxVisibleItems;
        }

        for(int itemPos = 0; itemPos < iMaxItemToDraw; ++itemPos) {
            short iconY = Config.itemIconY[itemPos];

            switch (currentItemPos) {
            case 0: {
                boolean selected = this.selectedIndex == 0;
                String label = this.strings.getLabel((byte) 35);
                if (selected) {
                    this.drawIcon(g, this.iconL, itemPos, iconY, selected);
                } else {
                    this.drawIcon(g, this.iconK, itemPos, iconY, selected);
                }
                drawLabel(g, label, (String) null, Config.itemY[itemPos]);
                break;
            }
            case 1: {
                boolean selected = this.selectedIndex == 1;
                String label = this.strings.getLabel((byte) 36);
                if (selected) {
                    this.drawIcon(g, this.iconL, itemPos, iconY, selected);
                } else {
                    this.drawIcon(g, this.iconK, itemPos, iconY, selected);
                }
                drawLabel(g, label, (String) null, Config.itemY[itemPos]);
                break;
            }
            }

            HotdogApp.trace("cc=" + this.selectedIndex + "\tpi=" + itemPos + "\tcip=" + currentItemPos);
            // Without wrap, stepping past the last enabled slot returns the last index of
            // enabledSlots.
            currentItemPos = nextEnabledIndex(enabledSlots, currentItemPos, 1, false);
        }

        // With more than one item, frame 0 shows when the first item is selected, frame 1 when
        // selectedIndex equals the enabled count minus one, and the whole image otherwise.
        if (totalDisplayItemNum > 1) {
            if (this.selectedIndex == 0) {
                drawScrollArrow(g, 0);
            } else if (this.selectedIndex == totalDisplayItemNum - 1) {
                drawScrollArrow(g, 1);
            } else {
                drawScrollArrow(g, 2);
            }
        }
        DisplayState.dirty = false;
    }

    /**
     * Draws the selection strip at x = 0 on the row's y, then the icon at iconX and iconY. A null
     * icon is skipped, so after releaseImages only the strip and the label appear.
     */
    private void drawIcon(Graphics g, Image iconImage, int row, int iconY, boolean selected) {
        if (selected) {
            g.drawImage(barSelect, 0, Config.itemY[row], Graphics.LEFT | Graphics.TOP);
        }

        if (iconImage != null) {
            g.drawImage(iconImage, Config.iconX, iconY, Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Row for label 9: iconN when selected, iconM otherwise.
     */
    private void drawItemDisplay(Graphics g, boolean selected, int iconY, int row)
    {
        String label = this.strings.getLabel((byte) 9);
        if( selected )
        {
            this.drawIcon(g, this.iconN, row, iconY, selected);
            drawLabel(g, label, (String) null, Config.itemY[row]);
        }
        else {
            this.drawIcon(g, this.iconM, row, iconY, selected);
            drawLabel(g, label, (String) null, Config.itemY[row]);
        }
    }

    /**
     * Row for label 12: iconH when selected, iconG otherwise.
     */
    private void drawItemStyleE(Graphics g, boolean selected, int iconY, int row) {
        String label = this.strings.getLabel((byte) 12);
        if (selected) {
            this.drawIcon(g, this.iconH, row, iconY, selected);
            drawLabel(g, label, (String) null, Config.itemY[row]);
        } else {
            this.drawIcon(g, this.iconG, row, iconY, selected);
            drawLabel(g, label, (String) null, Config.itemY[row]);
        }

    }

    /**
     * Row for label 14, the same label whose suffix makes text lines start at the centre column
     * elsewhere: iconP when selected, iconO otherwise.
     */
    private void drawItemStyleF(Graphics g, boolean selected, int iconY, int row) {
        String label = this.strings.getLabel((byte) 14);
        if (selected) {
            this.drawIcon(g, this.iconP, row, iconY, selected);
            drawLabel(g, label, (String) null, Config.itemY[row]);
        } else {
            this.drawIcon(g, this.iconO, row, iconY, selected);
            drawLabel(g, label, (String) null, Config.itemY[row]);
        }

    }

    /**
     * Row for label 15: iconR when selected, iconQ otherwise.
     */
    private void drawItemStyleG(Graphics g, boolean selected, int iconY, int row)
    {
        String label = this.strings.getLabel((byte) 15);
        if(selected)
        {
            this.drawIcon(g, this.iconR, row, iconY, selected);
            drawLabel(g, label, (String)null, Config.itemY[row]);
        } else {
            this.drawIcon(g, this.iconQ, row, iconY, selected);
            drawLabel(g, label, (String)null, Config.itemY[row]);
        }

    }

    /**
     * Row for label 33, using the Aa/Ab icon pair.
     */
    private void drawItemStyleH(Graphics g, boolean selected, int iconY, int row)
    {
        String label = this.strings.getLabel((byte) 33);
        if(selected)
        {
            this.drawIcon(g, this.iconAb, row, iconY, selected);
            drawLabel(g, label, (String)null, Config.itemY[row]);
        } else {
            this.drawIcon(g, this.iconAa, row, iconY, selected);
            drawLabel(g, label, (String)null, Config.itemY[row]);
        }

    }

    /**
     * Row for label 34, using the Aa/Ab icon pair.
     */
    private void drawItemStyleI(Graphics g, boolean selected, int iconY, int row)
    {
        String label = this.strings.getLabel((byte) 34);
        if(selected) {
            this.drawIcon(g, this.iconAb, row, iconY, selected);
            drawLabel(g, label, (String)null, Config.itemY[row]);
        } else {
            this.drawIcon(g, this.iconAa, row, iconY, selected);
            drawLabel(g, label, (String)null, Config.itemY[row]);
        }

    }

    /**
     * Row for label 37, using the Aa/Ab icon pair.
     */
    private void drawItemStyleJ(Graphics g, boolean selected, int iconY, int row)
    {
        String label = this.strings.getLabel((byte) 37);
        if(selected) {
            this.drawIcon(g, this.iconAb, row, iconY, selected);
            drawLabel(g, label, (String)null, Config.itemY[row]);
        } else {
            this.drawIcon(g, this.iconAa, row, iconY, selected);
            drawLabel(g, label, (String)null, Config.itemY[row]);
        }

    }

    /**
     * Row for label 29: iconV when selected, iconU otherwise.
     */
    final void drawItemStyleA(Graphics g, boolean selected, int iconY, int row)
    {
        String label = this.strings.getLabel((byte) 29);
        if(selected) {
            this.drawIcon(g, this.iconV, row, iconY, selected);
            drawLabel(g, label, (String)null, Config.itemY[row]);
        } else {
            this.drawIcon(g, this.iconU, row, iconY, selected);
            drawLabel(g, label, (String)null, Config.itemY[row]);
        }

    }

    /**
     * Maps types 0 to 12 to a row drawer; any other type draws nothing. Type 0 uses the paw images
     * directly and places its label at itemY[0] whatever the row.
     */
    final void drawItemByType(Graphics g, boolean selected, int iconY, int row, int type)
    {

        switch(type) {
        case 0:
            String firstLabel = this.strings.getLabel((byte) 8);
            if(selected) {
                this.drawIcon(g, this.pawIconB, row, iconY, selected);
                drawLabel(g, firstLabel, (String)null, Config.itemY[0]);
            } else {
                this.drawIcon(g, this.pawIconA, row, iconY, selected);
                drawLabel(g, firstLabel, (String)null, Config.itemY[0]);
            }
            break;
        case 1:
            this.drawItemDisplay(g, selected, iconY, row);
            break;
        case 2:
            String label6 = this.strings.getLabel((byte) 6);
            if(selected) {
                this.drawIcon(g, this.iconT, row, iconY, selected);
            } else {
                this.drawIcon(g, this.iconS, row, iconY, selected);
            }

            drawLabel(g, label6, (String)null, Config.itemY[row]);
            break;
        case 3:
            String label10 = this.strings.getLabel((byte) 10);
            if(selected) {
                this.drawIcon(g, this.iconD, row, iconY, selected);
                drawLabel(g, label10, (String)null, Config.itemY[row]);
            } else {
                this.drawIcon(g, this.iconC, row, iconY, selected);
                drawLabel(g, label10, (String)null, Config.itemY[row]);
            }
            break;
        case 4:
            this.drawItemStyleI(g, selected, iconY, row);
            break;
        case 5:
            this.drawItemStyleJ(g, selected, iconY, row);
            break;
        case 6:
            // Type 6 shows label 31 with the W/X icons on platform ids 500 to 599 when an operator
            // code is non-zero. Otherwise it shows label 11 with the E/F icons.
            if (Config.getPlatformId() >= 500 && Config.getPlatformId() <= 599 && BundledUtil.getOperatorCode() != 0) {
                String label31 = this.strings.getLabel((byte) 31);
                if(selected) {
                    this.drawIcon(g, this.iconX, row, iconY, selected);
                    drawLabel(g, label31, (String)null, Config.itemY[row]);
                } else {
                    this.drawIcon(g, this.iconW, row, iconY, selected);
                    drawLabel(g, label31, (String)null, Config.itemY[row]);
                }
            } else {
                String label11 = this.strings.getLabel((byte) 11);
                if(selected) {
                    this.drawIcon(g, this.iconF, row, iconY, selected);
                    drawLabel(g, label11, (String)null, Config.itemY[row]);
                } else {
                    this.drawIcon(g, this.iconE, row, iconY, selected);
                    drawLabel(g, label11, (String)null, Config.itemY[row]);
                }
            }
            break;
        case 7:
            String label9 = this.strings.getLabel((byte) 9);
            if(selected) {
                this.drawIcon(g, this.iconAb, row, iconY, selected);
                drawLabel(g, label9, (String)null, Config.itemY[row]);
            } else {
                this.drawIcon(g, this.iconAa, row, iconY, selected);
                drawLabel(g, label9, (String)null, Config.itemY[row]);
            }
            break;
        case 8:
            String label32 = this.strings.getLabel((byte) 32);
            if(selected) {
                this.drawIcon(g, this.iconZ, row, iconY, selected);
                drawLabel(g, label32, (String)null, Config.itemY[row]);
            } else {
                this.drawIcon(g, this.iconY, row, iconY, selected);
                drawLabel(g, label32, (String)null, Config.itemY[row]);
            }
            break;
        case 9:
            this.drawItemStyleE(g, selected, iconY, row);
            break;
        case 10:
            this.drawItemStyleF(g, selected, iconY, row);
            break;
        case 11:
            this.drawItemStyleG(g, selected, iconY, row);
            break;
        case 12:
            this.drawItemStyleH(g, selected, iconY, row);
        }

    }

    /**
     * A shorter mapping from indexes 0 to 7, reusing the same row drawers. Index 1 matches the
     * fallback branch of type 6.
     */
    final void drawItemByIndex(Graphics g, boolean selected, int iconY, int row, int index) {
        switch(index) {
        case 0:
            this.drawItemDisplay(g, selected, iconY, row);
            break;
        case 1:
            String label11 = this.strings.getLabel((byte) 11);
            if(selected) {
                this.drawIcon(g, this.iconF, row, iconY, selected);
                drawLabel(g, label11, (String)null, Config.itemY[row]);
            } else {
                this.drawIcon(g, this.iconE, row, iconY, selected);
                drawLabel(g, label11, (String)null, Config.itemY[row]);
            }
            break;
        case 2:
            this.drawItemStyleI(g, selected, iconY, row);
            break;
        case 3:
            this.drawItemStyleJ(g, selected, iconY, row);
            break;
        case 4:
            this.drawItemStyleE(g, selected, iconY, row);
            break;
        case 5:
            this.drawItemStyleF(g, selected, iconY, row);
            break;
        case 6:
            this.drawItemStyleG(g, selected, iconY, row);
            break;
        case 7:
            this.drawItemStyleH(g, selected, iconY, row);
        }

    }

    /**
     * Draws label in black with the Config font at labelX, labelOffsetY below the row top y.
     */
    static void drawLabel(Graphics g, String label, String extra, int y) {
        g.setColor(0, 0, 0);
        g.setFont(Config.getFont());
        g.drawString(label, Config.labelX, y + Config.labelOffsetY, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Row for label 16: iconJ when selected, iconI otherwise.
     */
    final void drawItemStyleB(Graphics g, boolean selected, int iconY, int row) {
        String label = this.strings.getLabel((byte) 16);
        if (selected) {
            this.drawIcon(g, this.iconJ, row, iconY, selected);
            drawLabel(g, label, (String) null, Config.itemY[row]);
        } else {
            this.drawIcon(g, this.iconI, row, iconY, selected);
            drawLabel(g, label, (String) null, Config.itemY[row]);
        }

    }

    /**
     * Row for label 17: iconL when selected, iconK otherwise.
     */
    final void drawItemStyleC(Graphics g, boolean selected, int iconY, int row) {
        String label = this.strings.getLabel((byte) 17);
        if (selected) {
            this.drawIcon(g, this.iconL, row, iconY, selected);
            drawLabel(g, label, (String) null, Config.itemY[row]);
        } else {
            this.drawIcon(g, this.iconK, row, iconY, selected);
            drawLabel(g, label, (String) null, Config.itemY[row]);
        }

    }

    /**
     * Shows part of the arrow image through a clip. Frame 0 clips from arrowY + arrowHeight for
     * arrowHeight px while the image sits at arrowY, so the image's second band shows. Frame 1
     * shows the first band and frame 2 the whole image. Any other value draws nothing. The clip is
     * always reset to the logical area.
     */
    final void drawScrollArrow(Graphics g, int i) {
        if (i == 0) {
            g.setClip(Config.arrowX, Config.arrowY + Config.arrowHeight, Config.arrowWidth, Config.arrowHeight);
            g.drawImage(this.scrollArrow, Config.arrowX, Config.arrowY, Graphics.LEFT | Graphics.TOP);
        } else if (i == 1) {
            g.setClip(Config.arrowX, Config.arrowY, Config.arrowWidth, Config.arrowHeight);
            g.drawImage(this.scrollArrow, Config.arrowX, Config.arrowY, Graphics.LEFT | Graphics.TOP);
        } else if (i == 2) {
            g.drawImage(this.scrollArrow, Config.arrowX, Config.arrowY,
                    Graphics.LEFT | Graphics.TOP);
        }

        g.setClip(0, 0, Config.getWidth(), Config.getHeight());
    }

    /**
     * Full page of wrapped text 36 in white under the bar chrome.
     */
    final void drawHeaderText(Graphics g, byte iMode) {

        clearBackground(g);
        drawBar(g);
        int firstLine = 0;
        drawText(g, strings.getText((byte) 36), Config.textX, Config.textY, Config.textWidth, Config.lineHeight, true, 0xffffff);

    }

    /**
     * Full page of wrapped text 34 in white under the bar chrome.
     */
    final void drawInfoPaged(Graphics g) {

        clearBackground(g);
        drawBar(g);
        int firstLine = 0;
        drawText(g, strings.getText((byte) 34), Config.textX, Config.textY, Config.textWidth, Config.lineHeight, true, 0xffffff);

    }

    /**
     * Number-entry page: the prompt lines from textOffset, then the typed digits centred on the
     * next row, a cursor while there is room, and the scroll arrow.
     */
    protected final void drawInfoLines(Graphics g) {
        int firstLine = 0;
        int textColor = 0xffffff;
        int itemCount3 = 0;
        int lineCount;

        // Draws min(visibleLines, numberLines.length) prompt rows; the input row goes directly
        // below them.
        if (Config.visibleLines > this.numberLines.length) {
            lineCount = this.numberLines.length;
        } else {
            lineCount = Config.visibleLines;
        }

        int listEntryCount;
        for (listEntryCount = 0; listEntryCount < lineCount; ++listEntryCount) {
            drawTextLine(g, this.numberLines[listEntryCount + this.textOffset], Config.textX, Config.textY + listEntryCount
                    * Config.lineHeight, Graphics.LEFT | Graphics.TOP, textColor);
        }

        String entered = this.inputBuffer.toString();
        // Width of the typed text, assuming every digit is charWidth wide. Example: 240 px area,
        // textX 10, charWidth 8 and five digits give index 40. The text starts at 120 + 5 - 20 =
        // 105 and the cursor at 125 + 20 = 145.
        int index = entered.length() * Config.charWidth;
        drawTextLine(g, entered, Config.getWidth() / 2 + Config.textX / 2 - index / 2, Config.textY + listEntryCount * Config.lineHeight, Graphics.LEFT | Graphics.TOP, textColor);
        // The cursor is drawn 2 px higher, right after the text, and only while fewer than
        // maxInputLength digits are typed.
        if (this.inputBuffer.length() < this.maxInputLength) {
            drawTextLine(g, "_", Config.getWidth() / 2 + Config.textX / 2 + index / 2, Config.textY + listEntryCount
                    * Config.lineHeight - 2, Graphics.LEFT | Graphics.TOP, textColor);
        }

        if (Config.visibleLines < this.numberLines.length) {
            if (this.textOffset + Config.visibleLines == this.numberLines.length) {
                drawScrollArrow(g, 1);
            } else if (this.textOffset == 0) {
                drawScrollArrow(g, 0);
            } else {
                drawScrollArrow(g, 2);
            }
        }

    }

    /**
     * Help page. Its lines depend on the MIDlet mode and are always shown from the first line. In
     * loading mode each paint also schedules a TextTable task.
     */
    protected final void drawHelpText(Graphics g) {
        int firstLine = 0;
        int itemCount3;
        int textColor = 0xffffff;

        // Main mode uses mainLines, option mode optionLinesA, and every other mode optionLinesB.
        byte mode = BundledMIDlet.getMode();
        if (mode == BundledMIDlet.modeMain) {
            this.activeLines = this.mainLines;
        } else if (mode == BundledMIDlet.modeOption) {
            this.activeLines = this.optionLinesA;
        } else {
            this.activeLines = this.optionLinesB;
        }

        if (Config.visibleLines > this.activeLines.length) {
            itemCount3 = this.activeLines.length;
        } else {
            itemCount3 = Config.visibleLines;
        }

        for (int i = 0; i < itemCount3; ++i) {
            if (0 + i >= this.activeLines.length) {
                return;
            }

            drawTextLine(g, this.activeLines[i], this.activeLines[i].endsWith(this.strings.getLabel((byte) 14)) ? Config.getWidth() / 2 + Config.textX / 2 : Config.textX, Config.textY + i * Config.lineHeight, Graphics.LEFT | Graphics.TOP, textColor);
        }

        if (Config.visibleLines < this.activeLines.length) {
            if (0 + Config.visibleLines == this.activeLines.length) {
                drawScrollArrow(g, 1);
            } else {
                drawScrollArrow(g, 0);
            }
        }

        g.setColor(255, 255, 255);

        // Second pass over the same rows, drawing lines that end with label 14 from the centre
        // column.
        for (int i = 0; i < Config.visibleLines && i + 0 < this.activeLines.length; ++i) {
            if (this.activeLines[i + 0].endsWith(this.strings.getLabel((byte) 14))) {
                drawTextLine(g, this.activeLines[i + 0], Config.getWidth() / 2 + Config.textX / 2, Config.textY + i * Config.lineHeight, Graphics.LEFT | Graphics.TOP, textColor);
            } else {
                drawTextLine(g, this.activeLines[i + 0], Config.textX, Config.textY + i * Config.lineHeight,  Graphics.LEFT | Graphics.TOP, textColor);
            }
        }

        g.setColor(0, 0, 0);

        // In loading mode, each paint schedules a TextTable task 100 ms later on a new Timer.
        if (mode == BundledMIDlet.modeLoading) {
            Timer timery = new Timer();
            timery.schedule(new TextTable(this, timery), 100);
        }

    }

    /**
     * Wraps text 76 on every paint and shows only its first page; there is no scroll position.
     */
    protected final void drawAboutLines(Graphics g) {
        String[] aboutText = Config.wrapText(this.strings.getText((byte) 76), Config.textWidth, this.strings.getTextFont());
        int firstLine = 0;
        int itemCount6;
        int textColor = 0xffffff;

        if (Config.visibleLines > aboutText.length) {
            itemCount6 = aboutText.length;
        } else {
            itemCount6 = Config.visibleLines;
        }

        for (int i = 0; i < itemCount6; ++i) {
            drawTextLine(g, aboutText[i], Config.textX, Config.textY + i * Config.lineHeight, Graphics.LEFT | Graphics.TOP, textColor);
        }

    }

    /**
     * Wraps text 77 on every paint and shows only its first page.
     */
    protected final void drawHelpLines(Graphics g) {
        String[] helpText = Config.wrapText(this.strings.getText((byte) 77), Config.textWidth, this.strings.getTextFont());
        int firstLine = 0;
        int itemCount6;
        int textColor = 0xffffff;

        if (Config.visibleLines > helpText.length) {
            itemCount6 = helpText.length;
        } else {
            itemCount6 = Config.visibleLines;
        }

        for (int i = 0; i < itemCount6; ++i) {
            drawTextLine(g, helpText[i], Config.textX, Config.textY + i * Config.lineHeight, Graphics.LEFT | Graphics.TOP, textColor);
        }

    }

    /**
     * Shows the first page of helpLines, with no scrolling and no arrow.
     */
    protected final void drawInfoText2(Graphics g) {
        int firstLine = 0;
        int itemCount3;
        int textColor = 0xffffff;

        if (Config.visibleLines > this.helpLines.length) {
            itemCount3 = this.helpLines.length;
        } else {
            itemCount3 = Config.visibleLines;
        }

        for (int i = 0; i < itemCount3; ++i) {
            if (0 + i >= this.helpLines.length) {
                return;
            }

            drawTextLine(g, this.helpLines[i], Config.textX, Config.textY + i * Config.lineHeight, Graphics.LEFT | Graphics.TOP, textColor);
        }

    }

    /**
     * Slice drawing for the shared static infoLines at this instance's infoOffset, with the arrow.
     */
    protected final void drawInfoPagedLines(Graphics g) {
        int firstLine = 0;
        int itemCount3;
        int textColor = 0xffffff;

        if (Config.visibleLines > infoLines.length) {
            itemCount3 = infoLines.length;
        } else {
            itemCount3 = Config.visibleLines;
        }

        int itemCount6;
        for (itemCount6 = 0; itemCount6 < itemCount3; ++itemCount6) {
            if (this.infoOffset + itemCount6 >= infoLines.length) {
                return;
            }

            drawTextLine(g, infoLines[itemCount6 + this.infoOffset], Config.textX, Config.textY + itemCount6 * Config.lineHeight,Graphics.LEFT | Graphics.TOP, textColor);
        }

        if (Config.visibleLines < infoLines.length) {
            if (this.infoOffset + Config.visibleLines == infoLines.length) {
                drawScrollArrow(g, 1);
            } else if (this.infoOffset == 0) {
                drawScrollArrow(g, 0);
            } else {
                drawScrollArrow(g, 2);
            }
        }
    }

    /**
     * Slice drawing for aboutLines at aboutOffset, with the arrow.
     */
    protected final void drawAboutPaged(Graphics g) {
        int firstLine = 0;
        int itemCount3;
        int textColor = 0xffffff;

        if (Config.visibleLines > this.aboutLines.length) {
            itemCount3 = this.aboutLines.length;
        } else {
            itemCount3 = Config.visibleLines;
        }

        int itemCount6;
        for (itemCount6 = 0; itemCount6 < itemCount3; ++itemCount6) {
            if (this.aboutOffset + itemCount6 >= this.aboutLines.length) {
                return;
            }

            drawTextLine(g, this.aboutLines[itemCount6 + this.aboutOffset], Config.textX, Config.textY + itemCount6 * Config.lineHeight,  Graphics.LEFT | Graphics.TOP, textColor);
        }

        if (Config.visibleLines < this.aboutLines.length) {
            if (this.aboutOffset + Config.visibleLines == this.aboutLines.length) {
                drawScrollArrow(g, 1);
            } else if (this.aboutOffset == 0) {
                drawScrollArrow(g, 0);
            } else {
                drawScrollArrow(g, 2);
            }
        }
    }

    /**
     * Slice drawing for legalLines at legalOffset, with the arrow.
     */
    protected final void drawLegalPaged(Graphics g) {
        int firstLine = 0;
        int itemCount3;
        int textColor = 0xffffff;

        if (Config.visibleLines > this.legalLines.length) {
            itemCount3 = this.legalLines.length;
        } else {
            itemCount3 = Config.visibleLines;
        }

        int itemCount6;
        for (itemCount6 = 0; itemCount6 < itemCount3; ++itemCount6) {
            if (this.legalOffset + itemCount6 >= this.legalLines.length) {
                return;
            }

            drawTextLine(g, this.legalLines[itemCount6 + this.legalOffset], Config.textX, Config.textY + itemCount6
                    * Config.lineHeight, Graphics.LEFT | Graphics.TOP, textColor);
        }

        if (Config.visibleLines < this.legalLines.length) {
            if (this.legalOffset + Config.visibleLines == this.legalLines.length) {
                drawScrollArrow(g, 1);
            } else if (this.legalOffset == 0) {
                drawScrollArrow(g, 0);
            } else {
                drawScrollArrow(g, 2);
            }
        }
    }

    /**
     * Draws the header through Config.drawHeader with bannerArgA and bannerArgB, then the slice of
     * bannerLines at bannerOffset.
     */
    protected final void drawBannerLines(Graphics g) {
        Config.drawHeader(g, this.strings, bannerArgA, bannerArgB, 0);
        int firstLine = 0;
        int itemCount3;
        int textColor = 0xffffff;

        if (Config.visibleLines > this.bannerLines.length) {
            itemCount3 = this.bannerLines.length;
        } else {
            itemCount3 = Config.visibleLines;
        }

        int itemCount6;
        for (itemCount6 = 0; itemCount6 < itemCount3; ++itemCount6) {
            if (this.bannerOffset + itemCount6 >= this.bannerLines.length) {
                return;
            }

            drawTextLine(g, this.bannerLines[itemCount6 + this.bannerOffset], Config.textX, Config.textY + itemCount6 * Config.lineHeight,Graphics.LEFT | Graphics.TOP, textColor);
        }

        if (Config.visibleLines < this.bannerLines.length) {
            if (this.bannerOffset + Config.visibleLines == this.bannerLines.length) {
                drawScrollArrow(g, 1);
            } else if (this.bannerOffset == 0) {
                drawScrollArrow(g, 0);
            } else {
                drawScrollArrow(g, 2);
            }
        }
    }

    /**
     * Subclasses send each key code to one of the handlers below, chosen by the current state.
     */
    abstract void onKeyAction(int keyCode);

    /**
     * Drops the icon and chrome references and asks the VM to collect them. barLeft, barLeftTop,
     * barSelect, barVisible and barVisibleB remain. drawScrollArrow, drawFooter and drawSplash use
     * images cleared here, so they need a screen whose images are loaded.
     */
    final void releaseImages() {
        pawIconA = null;
        pawIconB = null;
        iconC = null;
        iconD = null;
        iconE = null;
        iconF = null;
        iconG = null;
        iconH = null;
        iconI = null;
        iconJ = null;
        iconK = null;
        iconL = null;
        iconM = null;
        iconN = null;
        iconO = null;
        iconO = null;
        iconQ = null;
        iconR = null;
        iconAa = null;
        iconAb = null;
        iconY = null;
        iconZ = null;
        scrollArrow = null;
        barButton = null;
        barCorner = null;
        barLeftBottom = null;
        splashLogo = null;
        System.gc();
    }

    /**
     * Key handler for the message page: select starts the game (or the first-use page), back goes
     * to state 2, up and down scroll, and digits feed the key history.
     */
    final void onBackKey(int aKeyCode) {
        // Select is selectKey, code 8, or '*' while swapped. On first use (usage count 0 or less)
        // it goes to state 25 and saves the used mark; otherwise it launches the game and prints
        // any SmsException.
        if (aKeyCode != Config.selectKey && aKeyCode != 8 && (!this.starPoundSwap || aKeyCode != 42)) {
            if (aKeyCode != Config.backKey && (!this.starPoundSwap || aKeyCode != 35)) {
                if (aKeyCode == 1) {
                    pushKeyHistory((byte) 0);
                    if (this.pageOffset > 0) {
                        --this.pageOffset;
                        navigator.repaint();
                    }
                } else if (aKeyCode == 6) {
                    pushKeyHistory((byte) 0);
                    if (this.pageOffset + Config.visibleLines < this.lines.length) {
                        ++this.pageOffset;
                        navigator.repaint();
                    }
                } else if (aKeyCode >= 49 && aKeyCode <= 57) {
                    this.pushKeyHistory((byte) (aKeyCode - 48));
                } else {
                    this.pushKeyHistory((byte) 0);
                }
            } else {
                // Back clears the key history, enters state 2 and asks for a full repaint.
                clearImageFlags();
                this.state = 2;
                navigator.repaintAll();
            }
        } else if (HotdogApp.getStore().getUsageCount() <= 0) {
            clearImageFlags();
            state = 25;
            navigator.repaint();
            HotdogApp.getStore().setUsed(true);
            HotdogApp.getStore().save();
        } else {
            try {
                navigator.launchGame();
            } catch (SmsException localSmsException) {
                System.err.println(localSmsException.getMessage());
            }
        }
    }

    /**
     * Releasing select clears the key history. Once the main menu is shown, it also returns to
     * state 0.
     */
    final void onKeyReleased(int aKeyCode) {
        if (aKeyCode == Config.selectKey || aKeyCode == 8 || this.starPoundSwap && aKeyCode == 42) {
            clearImageFlags();
            if (mainMenuShown) {
                this.state = 0;
                navigator.repaint();
            }
        }

    }

    /**
     * Back returns to state 0. Codes 1 and 6 scroll textLines within 0 to length minus
     * visibleLines.
     */
    protected final void onScrollKey(int aKeyCode) {
        if (aKeyCode != Config.backKey && (!this.starPoundSwap || aKeyCode != 35)) {
            if (aKeyCode == 1) {
                if (this.firstTextPos > 0) {
                    --this.firstTextPos;
                    navigator.repaint();
                }
            } else if (aKeyCode == 6 && this.firstTextPos + Config.visibleLines < this.textLines.length) {
                ++this.firstTextPos;
                navigator.repaint();
            }
        } else {
            this.state = 0;
            navigator.repaint();
        }

    }

    /**
     * Select enters state 1, back enters state 0, and codes 1 and 6 scroll listItems.
     */
    protected final void onListKey(int aKeyCode) {
        if (aKeyCode != Config.backKey && (!this.starPoundSwap || aKeyCode != 35)) {
            if (aKeyCode == Config.selectKey || aKeyCode == 8 || this.starPoundSwap && aKeyCode == 42) {
                this.state = 1;
                navigator.repaint();
            } else if (aKeyCode == 1) {
                if (this.listOffset > 0) {
                    --this.listOffset;
                    navigator.repaint();
                }
            } else if (aKeyCode == 6 && this.listOffset + Config.visibleLines < this.listItems.length) {
                ++this.listOffset;
                navigator.repaint();
            }
        } else {
            this.state = 0;
            navigator.repaint();
        }

    }

    /**
     * Like onListKey, but select enters state 29, asks for a repaint and then runs the onActivate
     * hook.
     */
    protected final void onListKeyAlt(int aKeyCode) {
        if (aKeyCode != Config.backKey && (!this.starPoundSwap || aKeyCode != 35)) {
            if (aKeyCode == Config.selectKey || aKeyCode == 8 || this.starPoundSwap && aKeyCode == 42) {
                this.state = 29;
                navigator.repaint();
                this.onActivate();
            } else if (aKeyCode == 1) {
                if (this.listOffset > 0) {
                    --this.listOffset;
                    navigator.repaint();
                }
            } else if (aKeyCode == 6 && this.listOffset + Config.visibleLines < this.listItems.length) {
                ++this.listOffset;
                navigator.repaint();
            }
        } else {
            this.state = 0;
            navigator.repaint();
        }

    }

    /**
     * Scrolls the license error page; back returns to state 0.
     */
    protected final void onSecondListKey(int aKeyCode) {
        if (aKeyCode != Config.backKey && (!this.starPoundSwap || aKeyCode != 35)) {
            if (aKeyCode == 1) {
                if (this.errorOffset > 0) {
                    --this.errorOffset;
                    navigator.repaint();
                }
            } else if (aKeyCode == 6
                    && this.errorOffset + Config.visibleLines < this.errorLines.length) {
                ++this.errorOffset;
                navigator.repaint();
            }
        } else {
            this.state = 0;
            navigator.repaint();
        }

    }

    /**
     * Digits are checked first, so a digit key never acts as select or back on this page.
     */
    protected final void onDigitKey(int aKeyCode) {
        if (aKeyCode >= 48 && aKeyCode <= 57) {
            if (this.inputBuffer.length() < this.maxInputLength) {
                // append(int) adds the decimal digit, so key 55 appends "7".
                this.inputBuffer.append(aKeyCode - 48);
                navigator.repaint();
            }
        } else if (aKeyCode == 2) {
            if (this.inputBuffer.length() > 0) {
                this.inputBuffer.deleteCharAt(this.inputBuffer.length() - 1);
                navigator.repaint();
            }
        } else if (aKeyCode != Config.backKey
                && (!this.starPoundSwap || aKeyCode != 35)) {
            if (aKeyCode == Config.selectKey || aKeyCode == 8
                    || this.starPoundSwap && aKeyCode == 42) {
                // When hasSdkType(256) is true, the number must have exactly 11 digits. Otherwise
                // text 78 shows as an error alert for 3 s before returning to the current screen,
                // and the typed digits are kept.
                if (HotdogApp.hasSdkType(256)
                        && this.inputBuffer.toString().length() != 11) {
                    Display tempDisplay = Display.getDisplay(this.context.getMidlet());
                    Displayable temp = tempDisplay.getCurrent();
                    Alert tempAlert = new Alert(null,
                            this.strings.getText((byte) 78),
                            null, AlertType.ERROR);
                    tempAlert.setTimeout(3000);
                    Display.getDisplay(this.context.getMidlet()).setCurrent(tempAlert,
                            temp);
                } else {
                    new BundledUtil();
                    // Sends the typed number, moves to state 32 and empties the buffer.
                    BundledUtil.sendNumber(BundledUtil.getSender(this.context), this.inputBuffer.toString());
                    this.state = 32;
                    navigator.repaint();
                    this.inputBuffer.delete(0, this.inputBuffer.length());
                }
            } else if (aKeyCode == 1) {
                if (this.textOffset > 0) {
                    --this.textOffset;
                    navigator.repaint();
                }
            } else if (aKeyCode == 6
                    && this.textOffset + Config.visibleLines < this.numberLines.length) {
                ++this.textOffset;
                navigator.repaint();
            }
        } else {
            // Back discards the typed digits and returns to state 0.
            this.inputBuffer.delete(0, this.inputBuffer.length());
            this.state = 0;
            navigator.repaint();
        }

    }

    /**
     * Only select does anything here: it returns to state 0.
     */
    protected final void onSoftKeyA(int aKeyCode) {
        if (aKeyCode == Config.selectKey || aKeyCode == 8 || this.starPoundSwap && aKeyCode == 42) {
            this.state = 0;
            navigator.repaint();
        }

    }

    /**
     * Back returns to state 0. Select, checked separately, records the check time when a license
     * start is set, then enters state 2 with a full repaint.
     */
    protected final void onSoftKeyB(int aKeyCode) {
        if (aKeyCode == Config.backKey || this.starPoundSwap && aKeyCode == 35) {
            this.state = 0;
            navigator.repaint();
        }

        if (aKeyCode == Config.selectKey || aKeyCode == 8 || this.starPoundSwap && aKeyCode == 42) {
            // The check time is stored as milliseconds since the epoch and saved at once.
            if (Config.licenseStart != 0) {
                Calendar temp = Calendar.getInstance();
                HotdogApp.getStore().setCheckTime(temp.getTime().getTime());
                HotdogApp.getStore().save();
            }

            this.state = 2;
            navigator.repaintAll();
        }

    }

    /**
     * Back returns to state 0 and select exits through the controller.
     */
    protected final void onSoftKeyC(int aKeyCode) {
        if (aKeyCode == Config.backKey || this.starPoundSwap && aKeyCode == 35) {
            this.state = 0;
            navigator.repaint();
        }

        if (aKeyCode == Config.selectKey || aKeyCode == 8 || this.starPoundSwap && aKeyCode == 42) {
            navigator.exit();
        }

    }

    /**
     * Up and down move the highlight over enabled slots with wrap-around. Select launches the app
     * for slot 0 or opens the games list for slot 1. Back returns to state 0.
     */
    protected final void onNavKey(int aKeyCode) {
        if (aKeyCode != Config.backKey && (!this.starPoundSwap || aKeyCode != 35)) {
            if (aKeyCode != Config.selectKey && aKeyCode != 8 && (!this.starPoundSwap || aKeyCode != 42)) {
                if (aKeyCode == 1 && countEnabled(enabledSlots) > 0) {
                    // Example: with both slots on and slot 0 selected, up finds nothing before
                    // index 0, wraps to the end and selects 1.
                    this.selectedIndex = (byte) nextEnabledIndex(enabledSlots, this.selectedIndex, -1, true);
                    navigator.repaint();
                } else if (aKeyCode == 6 && countEnabled(enabledSlots) > 0) {
                    this.selectedIndex = (byte) nextEnabledIndex(enabledSlots, this.selectedIndex, 1, true);
                    navigator.repaint();
                }
            } else if (this.selectedIndex == 0) {
                this.context.launchApp(true);
            } else if (this.selectedIndex == 1) {
                this.navigator.openGames();
            }
        } else {
            this.state = 0;
            navigator.repaint();
        }

    }

    /**
     * For infoLines only select leaves, going to state 0. The back key neither scrolls nor leaves
     * here.
     */
    protected final void onThirdListKey(int aKeyCode) {
        if (aKeyCode != Config.selectKey && aKeyCode != 8 && (!this.starPoundSwap || aKeyCode != 42)) {
            if (aKeyCode == 1) {
                if (this.infoOffset > 0) {
                    --this.infoOffset;
                    navigator.repaint();
                }
            } else if (aKeyCode == 6
                    && this.infoOffset + Config.visibleLines < infoLines.length) {
                ++this.infoOffset;
                navigator.repaint();
            }
        } else {
            this.state = 0;
            navigator.repaint();
        }

    }

    /**
     * Same as onThirdListKey, for aboutLines.
     */
    protected final void onFourthListKey(int aKeyCode) {
        if (aKeyCode != Config.selectKey && aKeyCode != 8 && (!this.starPoundSwap || aKeyCode != 42)) {
            if (aKeyCode == 1) {
                if (this.aboutOffset > 0) {
                    --this.aboutOffset;
                    navigator.repaint();
                }
            } else if (aKeyCode == 6
                    && this.aboutOffset + Config.visibleLines < this.aboutLines.length) {
                ++this.aboutOffset;
                navigator.repaint();
            }
        } else {
            this.state = 0;
            navigator.repaint();
        }

    }

    /**
     * Same as onThirdListKey, for legalLines.
     */
    protected final void onFifthListKey(int aKeyCode) {
        if (aKeyCode != Config.selectKey && aKeyCode != 8 && (!this.starPoundSwap || aKeyCode != 42)) {
            if (aKeyCode == 1) {
                if (this.legalOffset > 0) {
                    --this.legalOffset;
                    navigator.repaint();
                }
            } else if (aKeyCode == 6
                    && this.legalOffset + Config.visibleLines < this.legalLines.length) {
                ++this.legalOffset;
                navigator.repaint();
            }
        } else {
            this.state = 0;
            navigator.repaint();
        }

    }

    /**
     * Back and select move to bannerKeyB or bannerKeyA only when that value is non-negative;
     * otherwise the key falls through to the scroll checks.
     */
    protected final void onSixthListKey(int aKeyCode) {
        if ((aKeyCode == Config.backKey || this.starPoundSwap && aKeyCode == 35)
                && this.bannerKeyB >= 0) {
            this.state = this.bannerKeyB;
            navigator.repaint();
        } else if ((aKeyCode == Config.selectKey || aKeyCode == 8 || this.starPoundSwap && aKeyCode == 42)
                && this.bannerKeyA >= 0) {
            this.state = this.bannerKeyA;
            navigator.repaint();
        } else if (aKeyCode == 1) {
            if (this.bannerOffset > 0) {
                --this.bannerOffset;
                navigator.repaint();
            }
        } else if (aKeyCode == 6
                && this.bannerOffset + Config.visibleLines < this.bannerLines.length) {
            ++this.bannerOffset;
            navigator.repaint();
        }

    }

    /**
     * Shows text from its first line. The targets are fixed: select goes to state 0, back is
     * turned off by -1, and drawBannerLines passes 1 and 0 to the header.
     */
    protected final void setBannerLines(String[] text, byte selectTarget, byte headerType,
        byte backTarget, byte headerIndex) {
        this.bannerOffset = 0;
        this.bannerLines = text;
        this.bannerKeyA = 0;
        this.bannerKeyB = -1;
        this.bannerArgA = 1;
        this.bannerArgB = 0;
    }

    /**
     * Result of a license check. A basic check opens the main menu when a license start is
     * positive, otherwise it enters state 28. A subscription check opens the menu on 0 and shows
     * the error page on any other result.
     */
    protected final void onLicenseResult(byte checkType, int result) {
        if (checkType == 0) {
            if (Config.licenseStart > 0) {
                openMainMenu();
            } else {
                this.state = 28;
                navigator.repaint();
            }
        } else if (checkType == checkTypeSubscription) {
            // Codes -1 to -8 log their own message and any other failure logs an unknown problem;
            // every failure shows the same page.
            if (result == 0) {
                openMainMenu();
            } else if (result == -1) {
                showLicenseError("checkSubscriptionLicense - Subscript_Error_OutDated");
            } else if (result == -2) {
                showLicenseError("checkSubscriptionLicense - Subscript_Error_MD5_Incorrect");
            } else if (result == -3) {
                showLicenseError("checkSubscriptionLicense - Subscript_Error_DeadlineTooFar");
            } else if (result == -4) {
                showLicenseError("checkSubscriptionLicense - Subscript_Error_404");
            } else if (result == -5) {
                showLicenseError("checkSubscriptionLicense - Subscript_Error_UnknownData");
            } else if (result == -6) {
                showLicenseError("checkSubscriptionLicense - Subscript_Incorrect_FormatData");
            } else if (result == -7) {
                showLicenseError("checkSubscriptionLicense - Subscript_Error_Forever_Actcode");
            } else if (result == -8) {
                showLicenseError("checkSubscriptionLicense - Subscript_Error_Actcode_ExpDate_NotMatch");
            } else {
                showLicenseError("checkSubscriptionLicense - Subscript_UnknownProblem");
            }
        }

    }

    /**
     * Logs the message to stdout, wraps text 67 into errorLines for drawErrorLines and
     * onSecondListKey, and enters state 30.
     */
    private void showLicenseError(String text) {
        System.out.println(text);
        this.errorLines = Config
                .wrapText(this.strings.getText((byte) 67),
                        Config.textWidth, this.strings.getTextFont());
        this.state = 30;
        navigator.repaint();
    }

    /**
     * Enters state 2 locked, stores the check time when a license start is set, and starts the
     * main flow through the controller.
     */
    private void openMainMenu() {
        this.state = 2;
        BundledUtil.setUnlocked(false);
        if (Config.licenseStart != 0) {
            Calendar temp = Calendar.getInstance();
            HotdogApp.getStore().setCheckTime(temp.getTime().getTime());
            HotdogApp.getStore().save();
        }

        navigator.startMain();
    }

    /**
     * Enters state 2 unlocked, marks the user registered, increments the launch count in Config,
     * saves it to the store, and starts the main flow.
     */
    protected final void onBack() {
        this.state = 2;
        BundledUtil.setUnlocked(true);
        HotdogApp.getStore().setRegistered(true);
        Config.launchCount++;
        HotdogApp.getStore().setLaunchCount(Config.launchCount);
        HotdogApp.getStore().save();
        navigator.startMain();
    }

    /**
     * Hook run by onListKeyAlt after select; it does nothing here and subclasses may override it.
     */
    protected void onActivate() {
    }

    /**
     * Thin wrapper over showScreen. The launch and open helpers differ only in the first byte (3,
     * 4, 5 or 6) and the mode (1, 2, or the caller's own for launchScreenD).
     */
    protected static void launchScreenA(HotdogApp app, PurchaseScreen screen) {
        app.showScreen((byte) 3, screen, (byte) 1);
    }

    protected static void launchScreenB(HotdogApp app, MainMenuScreen screen) {
        app.showScreen((byte) 3, screen, (byte) 2);
    }

    /**
     * Same as launchScreenA, but on this screen's own context and with first byte 4.
     */
    public final void openScreenA(PurchaseScreen aScreen) {
        this.context.showScreen((byte) 4, aScreen, (byte) 1);
    }

    public final void openScreenB(MainMenuScreen aScreen) {
        this.context.showScreen((byte) 4, aScreen, (byte) 2);
    }

    protected static void launchScreenC(HotdogApp app, PurchaseScreen screen) {
        app.showScreen((byte) 5, screen, (byte) 1);
    }

    protected static void launchScreenD(HotdogApp app, MenuScreen screen, byte mode) {
        app.showScreen((byte) 6, screen, mode);
    }

    /**
     * Syncs the user's name and surname between the store and Config.userRecord. Then it finishes
     * registration, opens the main menu, or returns to state 0.
     */
    public final void saveAndContinue(boolean register) {

        if (Config.splitSurname == true) {
            HotdogApp.getStore().setName(Config.getName(Config.userRecord));
            // Split mode saves the surname field only up to its first comma; the field must
            // contain a comma or substring throws.
            HotdogApp.getStore().setSurname(Config.getSurnameField(Config.userRecord).substring(0, Config.getSurnameField(Config.userRecord).indexOf(",")));
            HotdogApp.getStore().save();
        } else {
            // A stored name overwrites the record; with no stored name, the store takes the
            // record's name and is saved.
            if (HotdogApp.getStore().getName() != "" && HotdogApp.getStore().getName() != null) {
                Config.setName(Config.userRecord, HotdogApp.getStore().getName());
            } else {
                HotdogApp.getStore().setName(Config.getName(Config.userRecord));
                HotdogApp.getStore().save();
            }

            if (HotdogApp.getStore().getSurname() != "" && HotdogApp.getStore().getSurname() != null) {
                String surnameField = Config.getSurnameField(Config.userRecord);
                // The stored surname replaces the part before the first comma and the rest is
                // kept: field "AB,rest" with stored "XY" becomes "XY,rest". The field must contain
                // a comma.
                Config.setSurnameField(Config.userRecord, HotdogApp.getStore().getSurname()
                        + surnameField.substring(surnameField.indexOf(",")));
            } else {
                HotdogApp.getStore().setSurname(Config.getSurnameField(Config.userRecord));
                HotdogApp.getStore().save();
            }
        }

        // When hasSdkType(14336) is true, register runs onBack and otherwise openMainMenu; in
        // every other case the screen returns to state 0.
        if (HotdogApp.hasSdkType(14336)) {
            if (register) {
                onBack();
            } else {
                openMainMenu();
            }
        } else {
            state = 0;
            navigator.repaint();
        }
    }

    /**
     * Returns the index reached by moving aDirection enabled entries away from aCurrentIndex,
     * counting only true entries. Example: for {true,false,true,true} from 0, direction 1 returns
     * 2 and direction 2 returns 3. Direction 0 returns aCurrentIndex unchanged.
     */
    static int nextEnabledIndex(boolean[] aFlags, int aCurrentIndex, int aDirection,
        boolean wrapAround) {
        int nSteps = 0;
        int lIndex = 0;
        if (aDirection > 0) {
            lIndex = aDirection;

            for (nSteps = aCurrentIndex + 1; nSteps < aFlags.length; ++nSteps) {
                if (aFlags[nSteps]) {
                    if (lIndex <= 1) {
                        return nSteps;
                    }

                    --lIndex;
                }
            }

            // Without wrap, running off the end returns the last index even if that entry is
            // false.
            if (!wrapAround) {
                return aFlags.length - 1;
            }

            // With wrap, counting carries on from the start. At least one entry must be true,
            // because this loop ends only by returning.
            while (lIndex >= 1) {
                for (nSteps = 0; nSteps < aFlags.length; ++nSteps) {
                    if (aFlags[nSteps]) {
                        if (lIndex <= 1) {
                            return nSteps;
                        }

                        --lIndex;
                    }
                }
            }
        } else {
            if (aDirection == 0) {
                return aCurrentIndex;
            }
            if (aDirection < 0) {
                lIndex = Math.abs(aDirection);

                for (nSteps = aCurrentIndex - 1; nSteps >= 0; --nSteps) {
                    if (aFlags[nSteps]) {
                        if (lIndex <= 1) {
                            return nSteps;
                        }

                        --lIndex;
                    }
                }

                // Without wrap, running off the start returns 0.
                if (!wrapAround) {
                    return 0;
                }

                // With wrap, counting carries on from the end. This also needs at least one true
                // entry to end.
                while (lIndex >= 1) {
                    for (nSteps = aFlags.length - 1; nSteps >= 0; --nSteps) {
                        if (aFlags[nSteps]) {
                            if (lIndex <= 1) {
                                return nSteps;
                            }

                            --lIndex;
                        }
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Number of true entries; 0 for an empty array.
     */
    static int countEnabled(boolean[] aFlags) {
        int count = 0;

        for (int i = 0; i < aFlags.length; ++i) {
            if (aFlags[i]) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Index of the first true entry, or -1 when none is true or the array is empty.
     */
    static int firstEnabledIndex(boolean[] aFlags) {
        for (int i = 0; i < aFlags.length; ++i) {
            if (aFlags[i]) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Zeroes only keyHistory, so any digit sequence typed so far is forgotten. Called at
     * construction and on select or back.
     */
    final void clearImageFlags() {
        for (int i = 0; i < this.keyHistory.length; ++i) {
            this.keyHistory[i] = 0;
        }

    }

    /**
     * Shifts the history one place toward the end, dropping the oldest entry, stores aByte at
     * index 0, then compares the four newest entries, oldest at index 3, with three fixed
     * sequences.
     */
    final void pushKeyHistory(byte aByte) {

        if (trackKeys) {
            for (int i = keyHistory.length - 2; i >= 0; --i) {
                keyHistory[i + 1] = keyHistory[i];
            }

            keyHistory[0] = aByte;

            // Check for secret key sequences.

            if (trackKeys) {
                // Star/pound swap sequence
                if ((keyHistory[3] == 4) && (keyHistory[2] == 3) && (keyHistory[1] == 5) && (keyHistory[0] == 7)) {
                    // The first sequence toggles the '*'/'#' remap used by all key handlers and
                    // logs the new setting.
                    starPoundSwap = !starPoundSwap;

                    if (starPoundSwap) {
                        System.out.println("S code: Star/Pound replacemnt => ON");
                    } else {
                        System.out.println("S code: Star/Pound replacemnt => OFF");
                    }
                } else if ((keyHistory[3] == 9)
                    && (keyHistory[2] == 3)
                    && (keyHistory[1] == 2)
                    && (keyHistory[0] == 2)) {
                    // The second sequence shows the product web code in three groups split at
                    // characters 6 and 12 and joined by " - ", as an alert for 15 s. The code must
                    // have at least 12 characters or substring throws.
                    final String pcode = BundledUtil
                            .getWebCode(context.getProductId());
                    final String s1 = pcode.substring(0, 6) + " - "
                            + pcode.substring(6, 12) + " - "
                            + pcode.substring(12);
                    Display animTempDisplay = Display.getDisplay(this.context.getMidlet());
                    Displayable animTemp = animTempDisplay.getCurrent();

                    Alert tempAlert = new Alert("Web p code", s1, null, AlertType.INFO);
                    tempAlert.setTimeout(15000);

                    Display.getDisplay(this.context.getMidlet()).setCurrent(tempAlert, animTemp);
                } else if (keyHistory[3] == 8
                    && keyHistory[2] == 9
                    && keyHistory[1] == 7
                    && keyHistory[0] == 3) {

                    // The third sequence shows a description of the SDK type for 5 s, prefixed
                    // when allInOne is set.
                    String sdk = "";

                    if( HotdogApp.allInOne ) {
                        sdk = "(AIO) ";
                    }

                    // The type must equal one listed value exactly; any other value leaves only
                    // the prefix, or an empty message.
                    switch (HotdogApp.getSdkType()) {
                    case 1:
                        sdk += "Standard Acmeplay SDK";
                        break;

                    case 2:
                        sdk += "Standard Acmeplay SDK - No Sharing";
                        break;

                    case 4:
                        sdk += "Monthly-subscription Acmeplay SDK";
                        break;

                    case 8:
                        sdk += "Basic Acmeplay SDK";
                        break;

                    case 16:
                        sdk += "China Acmeplay SDK";
                        break;

                    case 32:
                        sdk += "China-Nordvale Acmeplay SDK";
                        break;

                    case 64:
                        sdk += "China-Nordvale Acmeplay SDK 2";
                        break;

                    case 128:
                        sdk += "China-Nordvale Acmeplay SDK (Barcelona)";
                        break;

                    case 256:
                        sdk += "China-Nordvale Acmeplay SDK (Meridian)";
                        break;

                    case 512:
                        sdk += "China-Kestrel Acmeplay SDK";
                        break;

                    case 1024:
                        sdk += "China-Kestrel Acmeplay SDK (Barcelona)";
                        break;

                    case 2048:
                        sdk += "China-Quokka Acmeplay SDK";
                        break;

                    case 4096:
                        sdk += "China-Quokka Acmeplay SDK (Barcelona)";
                        break;

                    case 8192:
                        sdk += "China-Quokka Acmeplay SDK (Story mode)";
                        break;

                    case 16384:
                        sdk += "China-Sunfield Playzone Portal";
                        break;
                    }

                    Display animTempDisplay = Display.getDisplay(this.context.getMidlet());
                    Displayable animTemp = animTempDisplay.getCurrent();

                    Alert tempAlert = new Alert("SDK type", sdk, null, AlertType.INFO);
                    tempAlert.setTimeout(5000);

                    Display.getDisplay(this.context.getMidlet()).setCurrent(tempAlert, animTemp);
                }
            }

        }
    }

    /**
     * Returns the live shared array, so changes through it affect every screen.
     */
    public static boolean[] getFlags() {
        return flags;
    }

    /**
     * Index must be 0 to 25, since the array has 26 entries.
     */
    public static boolean isFlagSet(byte index) {
        return flags[(int) index];
    }

    /**
     * Changes only the in-memory array; it does not write to the store.
     */
    public static void setFlag(byte index, boolean flag) {
        flags[(int) index] = flag;
    }
}
