/*
 * Builds the shared drawing and key handling for a family of menu screens: framed lists drawn from
 * tiled bar images, scrollable text lists, a two-entry option list, a digit entry field, a license
 * result flow and a loading screen that downloads and animates an image. The constructor first
 * settles a static table of 26 flags, then loads the bar and icon images. It either derives the
 * table from controller features and saves it as a number in record slot 19, or reloads it from
 * there. Subclasses supply paint and handleKeyPressed, and the draw and handle methods here share
 * state through screenState, per-list scroll offsets, the input buffer and a key history. Key
 * handlers change screenState and ask the canvas to repaint, while timer tasks keep animations and
 * status polling going by scheduling later repaints.
 */
package com.cybevan.hotdogbundled.core;

import java.io.IOException;
import java.util.Calendar;
import java.util.Random;
import java.util.Timer;

import com.cybevan.hotdogbundled.exception.CybeVanException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Implements ResultCallback so that a ResourceDownloader started by drawLoadingScreen can report
 * success through onComplete and failure through onResult on this same instance.
 */
abstract class BaseMenuScreen implements ResultCallback {
	GameCanvas canvas;

	HotdogController midlet;
	/**
	 * executeCommand stores the chosen entry index here just before it replays the star-group key
	 * code through handleKeyPressed.
	 */
	int screenTick;

	// how many option rows are drawn at most
	protected final int maxVisibleItems = HotdogConfig.columnCount;

	// which entries of the option list are shown
	private boolean[] optionEnabled = new boolean[2];

	/**
	 * Index into optionEnabled of the highlighted option. resetSelection sets it to the first
	 * enabled entry, and handleOptionKey moves it with wraparound and acts on 0 or 1 when a
	 * star-group key is pressed.
	 */
	private byte selectedOption = 0;

	// shared table of menu feature flags
	private static boolean[] featureFlags = new boolean[26];

	private StringBuffer inputBuffer = new StringBuffer();
	/**
	 * Upper limit on typed digits: handleDigitKey stops appending at this length and
	 * drawInputField hides the underscore cursor once it is reached.
	 */
	private int maxInputLength = 20;
	int screenState; // current screen state

	/**
	 * Default folder prefix; the constructor replaces it with HotdogConfig.resourcePath before any
	 * image is loaded.
	 */
	private String imagePath = "/hotdog240320";
	Image pawImageA2; // ico_paw01a.png
	Image pawImageB; // ico_paw01b.png

	/**
	 * Only two icon images are loaded and the remaining fields hold references to one of them. The
	 * drawOption methods use a pawImageB alias (L, N, H, P, R, AB) for a selected row and a
	 * pawImageA2 alias (K, M, G, O, Q, AA) otherwise.
	 */
	Image pawImageC, pawImageD; // aliases: ...c=A2, ...d=B
	Image pawImageE, pawImageF; // aliases: ...e=A2, ...f=B
	Image pawImageG, pawImageH; // aliases: ...g=A2, ...h=B
	Image pawImageI, pawImageJ; // aliases: ...i=A2, ...j=B
	Image pawImageK, pawImageL; // aliases: ...k=A2, ...l=B
	Image pawImageM, pawImageN; // aliases: ...m=A2, ...n=B
	Image pawImageO; // alias of A2
	private Image pawImageP; // alias of B
	Image pawImageQ, pawImageR; // aliases: ...q=A2, ...r=B
	Image pawImageS, pawImageT; // aliases: ...s=A2, ...t=B
	Image pawImageU, pawImageV; // aliases: ...u=A2, ...v=B
	Image pawImageW, pawImageX; // aliases: ...w=A2, ...x=B
	Image pawImageY, pawImageZ; // aliases: ...y=A2, ...z=B
	Image pawImageAA, pawImageAB; // aliases: A2, B

	Image scrollArrowImage; // scrollarrow01.png
	private Image barLeftImage; // bar_lef01.png
	private Image barLeftTopImage; // bar_lef01_top.png
	private Image barVisibleImage; // bar_vis01b.png
	Image barSelectImage; // bar_sel01.png (selected row highlight)
	private Image barVisibleTopImage; // bar_vis02.png
	Image barButtonImage; // bar_but01.png
	Image barCornerImage; // bar_cor01.png
	Image barLeftBottomImage; // bar_lef01_bot.png
	Image splashImage; // spl_mob01.png

	/**
	 * Not final. handleLicenseResult compares licenseType with MODE_SUBSCRIPTION but tests the
	 * one-time case against the literal 0, which equals MODE_ONE_TIME as initialized.
	 */
	protected static byte MODE_ONE_TIME = 0;
	protected static byte MODE_SUBSCRIPTION = 1;

	boolean isSpecialMode; // selects the alternate prompt message

	private byte[] keyHistory = new byte[10]; // keypress history buffer
	private boolean keyHistoryEnabled = true; // whether key tracking is active
	/**
	 * When true, character codes 42 ('*') and 35 ('#') join the two key groups every handler here
	 * tests. The star group is formatErrorCode or 8; the pound group is keyMismatchCode.
	 * pushKeyHistory flips this flag when its first hidden sequence is typed.
	 */
	boolean starPoundSwapped = false;

	LocalizedStrings textProvider; // localized string accessor

	private int itemScrollOffset = 0; // scroll offset for the item list
	/**
	 * Rows for drawItemList and handleSoftKey; it must be non-null before either runs, since both
	 * read its length.
	 */
	String[] itemList = null;

	/**
	 * Rows drawn by drawTransition; every entry is drawn, with no maxLines limit or scrolling.
	 */
	String[] hintItems;

	private ResourceDownloader imageLoader;
	/**
	 * True while a download is running; drawLoadingScreen starts a new ResourceDownloader only
	 * when it is false, and onComplete and onResult clear it.
	 */
	private boolean loadingBusy = false;
	/**
	 * Set by onResult with a c: or d: prefix; drawLoadingScreen clears both before starting a
	 * download.
	 */
	private String errorCode = null;
	private String errorDetail = null;

	// shared image loading state
	public static Image loadedImage = null; // currently displayed loaded image
	/**
	 * Static, so a path set here is seen by whichever screen next draws the loading screen;
	 * drawLoadingScreen trims it and hands it to ResourceDownloader.
	 */
	public static String pendingImagePath = null; // path to load next
	/**
	 * Makes drawLoadingScreen choose the transition style and start positions only on its first
	 * call for this instance.
	 */
	private boolean firstLoadingFrame = true;
	boolean showMainMenuHint = false;
	/**
	 * Allows one download attempt per instance: drawLoadingScreen clears it after the attempt,
	 * whether or not the downloader started.
	 */
	private boolean pendingImageLoad = true;
	/**
	 * Values 0 to 4, replaced by a random one on the first loading frame. 0 shows the image at
	 * once, 1 slides it in from the left, 2 from the top, 3 reveals it top to bottom and 4 left to
	 * right.
	 */
	private byte transitionStyle = 4; // image transition animation style
	private int transitionY = 0;
	private int transitionX = 0;
	/**
	 * Height (style 3) or width (style 4) of the clip that reveals the image, grown by 2 pixels
	 * per frame.
	 */
	private int transitionProgress = 0;

	int lineItemOffset; // scroll offset for line items
	String[] lineItems = null;
	int listItemOffset; // scroll offset for list items
	String[] listItems;
	int pageItemOffset; // scroll offset for page items
	String[] pageItems;
	String[] footerItems;
	int messageItemOffset;
	String[] messageItems; // message text lines
	private int promptOffset;
	String[] inputPrompts = null; // input prompt items
	/**
	 * drawSubscriptionMenu points this at subItemsA, subItemsB or subItemsC on each paint,
	 * following Utils.getStatus.
	 */
	String[] activeItems = null; // items chosen by the current status
	String[] subItemsA = null;
	String[] subItemsB = null;
	String[] subItemsC = null;
	String[] captions = null;
	private int listOffsetA;
	/**
	 * Static and public, unlike the other lists. drawListItemsB draws it and handleListKey scrolls
	 * it through listOffsetA, so all instances share the rows but each keeps its own offset.
	 */
	public static String[] listItemsA = null;
	private int listOffsetB;
	String[] listItemsB = null;
	private int listOffsetC;
	String[] listItemsC = null;
	private int listOffsetD;
	private String[] listItemsD = null;

	private byte onCancelState; // state to go to when star is pressed
	/**
	 * focusOption and initialFocus are passed to HotdogConfig.drawSoftKeys by drawListItemsE;
	 * setItems sets them to 1 and 0.
	 */
	private byte focusOption;
	private byte onSelectState; // state to go to when pound is pressed
	private byte initialFocus;

	/**
	 * Leaves every image, the canvas and textProvider null and does not touch the flag table, so
	 * the draw and key methods cannot be used on an instance built this way.
	 */
	BaseMenuScreen() {
	}

	/**
	 * The flag table and images are set up only when feature 14336 is absent or
	 * HotdogConfig.initialized is true; otherwise only textProvider is set and the images stay
	 * null. When the controller reports itself initialized, the table is rebuilt from defaults and
	 * saved; otherwise the saved copy is read back. A missing image aborts construction with
	 * CybeVanException.
	 */
	BaseMenuScreen(GameCanvas gc, HotdogController controller) throws CybeVanException {
		canvas = gc;
		midlet = controller;
		if (!HotdogController.hasFeature(14336) || HotdogConfig.initialized) {
			if (controller.isInitialized()) {
				// Starts from fixed defaults: entries 0 to 6 and 13 to 20 on, 7 to 12 and 21 to 25
				// off. The checks that follow switch single entries from this base, so order
				// matters: a later check overrides an earlier one for the same entry.
				featureFlags[0] = true;
				featureFlags[1] = true;
				featureFlags[2] = true;
				featureFlags[3] = true;
				featureFlags[4] = true;
				featureFlags[5] = true;
				featureFlags[6] = true;
				featureFlags[10] = false;
				featureFlags[11] = false;
				featureFlags[12] = false;
				featureFlags[13] = true;
				featureFlags[14] = true;
				featureFlags[15] = true;
				featureFlags[16] = true;
				featureFlags[17] = true;
				featureFlags[18] = true;
				featureFlags[19] = true;
				featureFlags[20] = true;
				featureFlags[7] = false;
				featureFlags[21] = false;
				featureFlags[9] = false;
				featureFlags[8] = false;
				featureFlags[22] = false;
				featureFlags[23] = false;
				featureFlags[24] = false;
				featureFlags[25] = false;
				if (HotdogController.pendingMode == 1) {
					featureFlags[3] = false;
					featureFlags[16] = false;
				}
				// Only the first matching feature among 3, 8 and 4 applies. Under 3, feature 2
				// additionally turns off entries 4 and 18; under 4, entries 11 and 12 are switched
				// on and entry 2 depends on the stored times.
				if (HotdogController.hasFeature(3)) {
					featureFlags[11] = false;
					featureFlags[12] = false;
					if (HotdogController.hasFeature(2)) {
						featureFlags[4] = false;
						featureFlags[18] = false;
					}
				} else if (HotdogController.hasFeature(8)) {
					featureFlags[18] = false;
				} else if (HotdogController.hasFeature(4)) {
					featureFlags[14] = false;
					featureFlags[15] = false;
					featureFlags[0] = false;
					featureFlags[1] = false;
					featureFlags[11] = true;
					featureFlags[12] = true;
					Calendar calendar = Calendar.getInstance();
					// Entry 2 goes off only when a server time is known (positive), an expiry is
					// set (non-zero) and that server time is earlier than the device clock. For
					// example, serverTimeMillis 1000 with expiry 5 and any later device time turns
					// it off; serverTimeMillis 0 leaves it on.
					if (HotdogConfig.serverTimeMillis > 0L && HotdogConfig.expiryMillis != 0L
							&& HotdogConfig.serverTimeMillis < calendar.getTime().getTime()) {
						featureFlags[2] = false;
					} else {
						featureFlags[2] = true;
					}
				}
				if (HotdogController.hasFeature(16)) {
					featureFlags[1] = false;
				}
				// A second chain where again the first match wins, among 64, 18400, 14336 and
				// 32768. Both 64 and 32768 switch entry 10 on and 0, 1 and 2 off, and 32768 also
				// clears 3 and 16.
				if (HotdogController.hasFeature(64)) {
					featureFlags[0] = false;
					featureFlags[2] = false;
					featureFlags[10] = true;
					featureFlags[1] = false;
				} else if (HotdogController.hasFeature(18400)) {
					featureFlags[1] = false;
				} else if (HotdogController.hasFeature(14336)) {
					featureFlags[3] = false;
					featureFlags[16] = false;
				} else if (HotdogController.hasFeature(32768)) {
					featureFlags[0] = false;
					featureFlags[2] = false;
					featureFlags[10] = true;
					featureFlags[1] = false;
					featureFlags[3] = false;
					featureFlags[16] = false;
				}
				// Packs the 26 entries into one long, stores its decimal text in slot 19 and
				// writes the record, which is what the else branch below reads back on a later
				// construction.
				HotdogController.getRmsStore().setSlot19(Utils.bitsToLong(featureFlags) + "");
				HotdogController.getRmsStore().writeRecord();
			} else {
				StoredRecord rs = HotdogController.getRmsStore();
				String tableString = rs.slots[StoredRecord.SLOT_19];
				// Slot 19 must already hold the decimal text written by the branch above; an empty
				// or non-numeric slot makes Long.parseLong throw NumberFormatException, which is
				// not caught here.
				long tableKey = Long.parseLong(tableString);
				featureFlags = Utils.longToBits(tableKey, 26);
			}
			// Clears the key history so digits typed on an earlier screen cannot complete a hidden
			// sequence here.
			clearKeyHistory();

			try {
				imagePath = HotdogConfig.resourcePath;

				// Both icons load from resourcePath; an IOException from any createImage in this
				// block aborts the constructor with CybeVanException.
				pawImageA2 = Image.createImage(new StringBuffer().append(imagePath).append("/ico_paw01a.png").toString());
				pawImageB = Image.createImage(new StringBuffer().append(imagePath).append("/ico_paw01b.png").toString());

				// The aliases copy references, so only two icon images stay in memory;
				// releaseImages must null every alias before those images can be collected.
				Image iconSmall01 = pawImageA2;
				pawImageM = iconSmall01;
				pawImageK = iconSmall01;
				pawImageI = iconSmall01;
				pawImageG = iconSmall01;
				pawImageE = iconSmall01;
				pawImageC = iconSmall01;

				iconSmall01 = pawImageA2;
				pawImageW = iconSmall01;
				pawImageU = iconSmall01;
				pawImageS = iconSmall01;
				pawImageQ = iconSmall01;
				pawImageO = iconSmall01;
				pawImageAA = pawImageY = pawImageA2;

				iconSmall01 = pawImageB;
				pawImageN = iconSmall01;
				pawImageL = iconSmall01;
				pawImageJ = iconSmall01;
				pawImageH = iconSmall01;
				pawImageF = iconSmall01;
				pawImageD = iconSmall01;

				iconSmall01 = pawImageB;
				pawImageX = iconSmall01;
				pawImageV = iconSmall01;
				pawImageT = iconSmall01;
				pawImageR = iconSmall01;
				pawImageP = iconSmall01;
				pawImageAB = pawImageZ = pawImageB;

				scrollArrowImage = Image.createImage(new StringBuffer().append(imagePath).append("/scrollarrow01.png").toString());
				barLeftImage = Image.createImage(new StringBuffer().append(imagePath).append("/bar_lef01.png").toString());
				barLeftTopImage = Image.createImage(new StringBuffer().append(imagePath).append("/bar_lef01_top.png").toString());
				barSelectImage = Image.createImage(new StringBuffer().append(imagePath).append("/bar_sel01.png").toString());
				barVisibleImage = Image.createImage(new StringBuffer().append(imagePath).append("/bar_vis01b.png").toString());
				barVisibleTopImage = Image.createImage(new StringBuffer().append(imagePath).append("/bar_vis02.png").toString());
				barButtonImage = Image.createImage(new StringBuffer().append(imagePath).append("/bar_but01.png").toString());
				barCornerImage = Image.createImage(new StringBuffer().append(imagePath).append("/bar_cor01.png").toString());
				barLeftBottomImage = Image.createImage(new StringBuffer().append(imagePath).append("/bar_lef01_bot.png").toString());

				splashImage = Image.createImage(new StringBuffer().append(imagePath).append("/spl_mob01.png").toString());
			} catch (IOException e) {
				throw new CybeVanException("Brightway Menu Image not Found");
			}
		}
		// Runs whatever the outer condition decided, so every instance built by this constructor
		// has a text accessor.
		textProvider = midlet.getCodeManager();
	}

	abstract void paint(Graphics g);

	/*
	 * fill the screen with white
	 */
	static void clearBackground(Graphics g) {
		g.setColor(0xffffff); // color = white
		g.fillRect(0, 0, HotdogConfig.getScreenWidth(), HotdogConfig.getScreenHeight());
	}

	// draw three background bands in different shades of gray
	static void drawPanelBands(Graphics g) {
		// Three gray bands, lightest on the left. Each starts at buttonYs[i] on the x axis and at
		// buttonXs[0] on the y axis and runs to the screen height; the third band's width is
		// screen width minus buttonYs[1].
		g.setColor(0xfa, 0xfa, 0xfa);
		g.fillRect(HotdogConfig.buttonYs[0], HotdogConfig.buttonXs[0], HotdogConfig.buttonWidths[0],
				HotdogConfig.getScreenHeight());

		g.setColor(0xf0, 0xf0, 0xf0);
		g.fillRect(HotdogConfig.buttonYs[1], HotdogConfig.buttonXs[0], HotdogConfig.buttonWidths[1],
				HotdogConfig.getScreenHeight());

		g.setColor(0xe6, 0xe6, 0xe6);
		g.fillRect(HotdogConfig.buttonYs[2], HotdogConfig.buttonXs[0],
				HotdogConfig.getScreenWidth() - HotdogConfig.buttonYs[1], HotdogConfig.getScreenHeight());
	}

	final void drawFrame(Graphics g) {
		// y starts below the top-left piece; i is the bottom of the left column, set by
		// barPosition[1] plus the height of barVisibleImage.
		int y = barLeftTopImage.getHeight();
		int i = HotdogConfig.barPosition[1] + barVisibleImage.getHeight();
		// Fixed layout draws the full frame: top strip, corner piece, tiled top bar, tiled left
		// column and its bottom cap. Other layouts draw only the top strip at the origin. Both
		// then restore the full clip and tile the bottom bar.
		if (HotdogConfig.isFixedLayout()) {
			g.drawImage(barVisibleTopImage, barLeftTopImage.getWidth(), HotdogConfig.buttonXs[0], 0x14);
			int n3 = barLeftImage.getWidth();
			int n4 = barLeftTopImage.getHeight() - HotdogConfig.itemsPerPage;
			g.drawImage(barCornerImage, n3, n4, 20);
			int n5 = HotdogConfig.getScreenWidth();
			// tile the top bar from the right edge
			while (n5 > (barLeftTopImage.getWidth() << 2) / 5) {
				n4 = 0;
				n3 = barLeftTopImage.getWidth();
				g.drawImage(barLeftTopImage, n5, n4, 0x18);
				n5 -= (n3 << 2) / 5;
			}
			g.drawImage(barLeftTopImage, 0, 0, 0x14);
			// Clipping to the column width and height i keeps the last left tile from spilling
			// below the point where the bottom cap is drawn with anchor 36 (BOTTOM|LEFT).
			g.setClip(0, 0, barLeftImage.getWidth(), i);
			// tile the left bar downwards
			while (y < i) {
				g.drawImage(barLeftImage, 0, y, 20);
				y += barLeftImage.getHeight();
			}
			g.drawImage(barLeftBottomImage, 0, i, 36);
		} else {
			g.drawImage(barVisibleTopImage, 0, 0, 0x14);
		}
		g.setClip(0, 0, HotdogConfig.getScreenWidth(), HotdogConfig.getScreenHeight());
		drawBottomBar(g);
	}

	// draws one line in the small font; the anchor argument is not used
	static void drawTextLine(Graphics g, String text, int x, int y, int anchor, int color) {
		g.setFont(HotdogConfig.getSmallFont());
		g.setColor(color);
		g.drawString(text, x, y, 20);
	}

	/**
	 * Same frame as the fixed-layout branch of drawFrame but without the top strip image;
	 * drawItemList uses it under a fixed layout after painting the gray bands.
	 */
	final void drawMenuFrame(Graphics g) {
		int n2;
		int n3 = HotdogConfig.getScreenWidth();
		// tile the top bar from the right edge
		while (n3 > (barLeftTopImage.getWidth() << 2) / 5) {
			n2 = 0;
			int x = barLeftTopImage.getWidth();
			g.drawImage(barLeftTopImage, n3, n2, 0x18);
			n3 -= (x << 2) / 5;
		}
		g.drawImage(barLeftTopImage, 0, 0, 0x14);
		n2 = barLeftImage.getWidth();
		int n4 = barLeftTopImage.getHeight() - HotdogConfig.itemsPerPage;
		g.drawImage(barCornerImage, n2, n4, 20);
		n2 = barLeftTopImage.getHeight();
		n4 = HotdogConfig.barPosition[1] + barVisibleImage.getHeight();
		g.setClip(0, 0, barLeftImage.getWidth(), n4);
		// tile the left bar downwards
		while (n2 < n4) {
			g.drawImage(barLeftImage, 0, n2, 20);
			n2 += barLeftImage.getHeight();
		}
		g.drawImage(barLeftBottomImage, 0, n4, 36);
		g.setClip(0, 0, HotdogConfig.getScreenWidth(), HotdogConfig.getScreenHeight());
		drawBottomBar(g);
	}

	// paints black whatever lies outside the usable screen area
	public static void fillOutsideArea(Graphics g) {
		// Saves the color and widens the clip to getSdkWidthMax by getSdkHeightMax so the margins
		// right of and below the usable area can be painted black, then restores the color and the
		// usable-area clip. With a width maximum of 240 and a screen width of 220, a 20-pixel
		// strip at x 220 is filled.
		int color = g.getColor();
		g.setClip(0, 0, HotdogConfig.getSdkWidthMax(), HotdogConfig.getSdkHeightMax());
		g.setColor(0, 0, 0);
		if (HotdogConfig.getSdkWidthMax() > HotdogConfig.getScreenWidth()) {
			g.fillRect(HotdogConfig.getScreenWidth(), 0, HotdogConfig.getSdkWidthMax() - HotdogConfig.getScreenWidth(),
					HotdogConfig.getScreenHeight());
		}
		if (HotdogConfig.getSdkHeightMax() > HotdogConfig.getScreenHeight()) {
			g.fillRect(0, HotdogConfig.getScreenHeight(), HotdogConfig.getSdkWidthMax(),
					HotdogConfig.getSdkHeightMax() - HotdogConfig.getScreenHeight());
		}
		g.setColor(color);
		g.setClip(0, 0, HotdogConfig.getScreenWidth(), HotdogConfig.getScreenHeight());
	}

	final void drawSearchBar(Graphics g) {
		// With pendingMode 1 and none of the controller's flags 1, 6 or 10 set, the bar shows
		// message 50 with section names underlined and returns early. Every other case shows
		// message 37 with site domains underlined. Both paths draw the same bar image and indent
		// the text by barPadding on each side.
		if (HotdogController.pendingMode == 1) {
			boolean bl = HotdogController.featureFlags[1]
					|| HotdogController.featureFlags[6]
					|| HotdogController.featureFlags[10];
			if (!bl) {
				g.drawImage(barVisibleImage, HotdogConfig.barPosition[0], HotdogConfig.barPosition[1], 20);
				g.setColor(0xff, 0xff, 0xff);
				this.drawHighlightedText(g, this.textProvider.getMessage((byte) 50),
						HotdogConfig.barPosition[0] + HotdogConfig.barPadding, HotdogConfig.barPosition[1],
						HotdogConfig.menuWidth - 2 * HotdogConfig.barPadding, HotdogConfig.lineHeight, false, 0xffffff,
						(byte) 1, this.textProvider.getSectionNames());
				return;
			}
		}
		g.drawImage(barVisibleImage, HotdogConfig.barPosition[0], HotdogConfig.barPosition[1], 20);
		g.setColor(0xff, 0xff, 0xff);
		this.drawHighlightedText(g, this.textProvider.getMessage((byte) 37),
				HotdogConfig.barPosition[0] + HotdogConfig.barPadding, HotdogConfig.barPosition[1],
				HotdogConfig.menuWidth - 2 * HotdogConfig.barPadding, HotdogConfig.lineHeight, false, 0xffffff, (byte) 1,
				this.textProvider.getSiteDomains());
	}

	private void drawBottomBar(Graphics g) {
		g.setClip(0, 0, HotdogConfig.getScreenWidth(), HotdogConfig.getScreenHeight());
		// Tiles the button image from x 0 across the screen width, each copy resting on the bottom
		// edge; the last copy may extend past the right edge.
		int width = barButtonImage.getWidth();
		for (int i = 0; i < HotdogConfig.getScreenWidth(); i += width) {
			g.drawImage(barButtonImage, i, HotdogConfig.getScreenHeight() - barButtonImage.getHeight(), 20);
		}
	}

	// draws wrapped text; returns the number of lines
	final int drawWrappedText(Graphics g, String text, int x2, int y, int width, int lineHeight, boolean styled,
			int color) {
		// Wraps to width for the current language, then spaces lines lineHeight plus 2 apart: with
		// lineHeight 14, lines start at y, y+16 and y+32. When styled is false, the lines use the
		// Graphics object's current font and color, so the caller must set them.
		String[] lines = HotdogConfig.wrapText(text, width, textProvider.getLanguageIndex());
		for (int i = 0; i < lines.length; ++i) {
			if (styled) {
				drawTextLine(g, lines[i], x2, y + i * (lineHeight + 2), 0x14, color);
				continue;
			}
			g.drawString(lines[i], x2, y + i * (lineHeight + 2), 0x14);
		}
		return lines.length;
	}

	// draws wrapped text, switching to the underlined font for the highlighted words
	private int drawHighlightedText(Graphics g, String text, int x, int y, int width, int lineHeight, boolean styled,
			int color, byte mode, String[] highlights) {
		String[] lines = HotdogConfig.wrapText(text, width, textProvider.getLanguageIndex());
		String separator = "=================================";
		String debugText = "\nPrint Banner Start\nHighligh are:";
		for (int k = 0; k < highlights.length; ++k) {
			debugText = new StringBuffer().append(" - ").append(highlights[k]).toString();
		}
		short[] positions = new short[highlights.length];
		short highlightFirstCounter = 0;
		short highlightLastCounter = 0;
		for (int k = 0; k < highlights.length; ++k) {
			positions[k] = 0;
		}
		short startX = 0;
		short startStr = 0;
		Font underlineFont = null;
		for (int i = 0; i < lines.length; ++i) {
			g.setFont(HotdogConfig.getSmallFont());
			int found = 0;
			debugText = new StringBuffer().append("MESSAGE[i]=").append(lines[i]).toString();
			try {
				// Searches only highlights not placed on earlier lines and records each match
				// position; a line with no match is drawn in one piece.
				for (int j = highlightFirstCounter; j < highlights.length; ++j) {
					if (lines[i].indexOf(highlights[j]) >= 0) {
						positions[j] = (short) lines[i].indexOf(highlights[j]);
						debugText = new StringBuffer().append("Find highlight!!! j=").append(j).append("\tpos=")
								.append(positions[j]).append("\tst=").append(highlights[j]).toString();
						found = 1;
						++highlightLastCounter;
					}
				}
			} catch (Exception e) {
				separator = "----------------------------------";
				debugText = "Find position exception found!";
				debugText = e.toString();
			}
			if (found == 0) {
				g.drawString(lines[i], x, y + i * (lineHeight + 2), 0x14);
				continue;
			}
			try {
				underlineFont = HotdogConfig.getUnderlinedFont();
				// startX and startStr restart at the left edge and first character for each line
				// that has a highlight.
				startX = (short) x;
				startStr = 0;
			} catch (Exception e) {
				separator = "----------------------------------";
				debugText = "Values settings";
				debugText = e.toString();
			}
			debugText = new StringBuffer().append("Start line ").append(i).toString();
			debugText = new StringBuffer().append("highlightFirstCounter = ").append(highlightFirstCounter).toString();
			debugText = new StringBuffer().append("highlightLastCounter = ").append(highlightLastCounter).toString();
			int k = 0;
			for (int j = highlightFirstCounter; j < highlightLastCounter; ++j) {
				try {
					k = 0;
					g.setFont(HotdogConfig.getSmallFont());
					// When the highlight runs past the end of this wrapped line, both the plain
					// piece and the underlined piece fall back to drawing the remainder of the
					// line.
					if (lines[i].length() >= positions[j] + highlights[j].length()) {
						g.drawString(lines[i].substring(startStr, positions[j]), startX, y + i * (lineHeight + 2), 20);
					} else {
						g.drawString(lines[i].substring(startStr), startX, y + i * (lineHeight + 2), 20);
					}
					++k;
					startX += HotdogConfig.getSmallFont().stringWidth(lines[i].substring(startStr, positions[j]));
					++k;
					startStr = positions[j];
					++k;
					g.setFont(underlineFont);
					if (lines[i].length() >= positions[j] + highlights[j].length()) {
						debugText = new StringBuffer().append("1=\"")
								.append(lines[i].substring(startStr, positions[j] + highlights[j].length()))
								.append("\"").toString();
						g.drawString(lines[i].substring(startStr, positions[j] + highlights[j].length()), startX,
								y + i * (lineHeight + 2), 20);
						++k;
						startX += underlineFont
								.stringWidth(lines[i].substring(startStr, positions[j] + highlights[j].length()));
					} else {
						debugText = new StringBuffer().append("2=").append(lines[i].substring(startStr)).toString();
						g.drawString(lines[i].substring(startStr), startX, y + i * (lineHeight + 2), 20);
						++k;
						startX += underlineFont.stringWidth(
								lines[i].substring(startStr, positions[j] + highlights[j].length() - 1));
					}
					++k;
					// Example: for the line "Visit abc now" with "abc" at 6, "Visit " is drawn at
					// x and startX moves by its width. "abc" is drawn underlined, startStr becomes
					// 9, and the code after the loop draws " now".
					startStr = (short) (positions[j] + highlights[j].length());
				} catch (Exception e) {
					// A failure while drawing one piece is caught and the loop moves on to the
					// next highlight instead of abandoning the line.
					separator = "----------------------------------";
					debugText = "Print banner";
					debugText = new StringBuffer().append("i = ").append(i).append("\tj = ").append(j).append("\tk = ")
							.append(k).append("\thighlightFirstCounter = ").append(highlightFirstCounter)
							.append("\thighlightLastCounter = ").append(highlightLastCounter).toString();
					debugText = e.toString();
				}
			}
			String endText = "Draw string end";
			try {
				g.setFont(HotdogConfig.getSmallFont());
				// Draws whatever follows the last highlight; if startStr lies past the end of the
				// line, the StringIndexOutOfBoundsException is ignored and nothing is drawn.
				g.drawString(lines[i].substring(startStr), startX, y + i * (lineHeight + 2), 20);
			} catch (StringIndexOutOfBoundsException e) {
			}
			// Matches on this line now count as placed, so the next line searches from the
			// following highlight.
			highlightFirstCounter = highlightLastCounter;
		}
		debugText = "Print Banner End";
		separator = "=================================";
		return lines.length;
	}

	final void drawItemList(Graphics g) {
		int defColor;
		// Fixed layout paints the gray bands and menu frame and uses black text; otherwise the
		// plain frame is drawn with white text.
		if (HotdogConfig.isFixedLayout()) {
			BaseMenuScreen.clearBackground(g);
			BaseMenuScreen.drawPanelBands(g);
			this.drawMenuFrame(g);
			defColor = 0;
		} else {
			BaseMenuScreen.clearBackground(g);
			this.drawFrame(g);
			defColor = 0xffffff;
		}
		// Arrow choice for a list longer than maxLines: 1 at the bottom, 0 at the top, 2 in
		// between. With maxLines 5 and 8 rows, offset 0 gives 0, offset 3 gives 1 and offset 1
		// gives 2. A list that fits draws no arrow.
		if (HotdogConfig.maxLines < this.itemList.length) {
			if (this.itemScrollOffset + HotdogConfig.maxLines == this.itemList.length) {
				this.drawScrollArrow(g, 1);
			} else if (this.itemScrollOffset == 0) {
				this.drawScrollArrow(g, 0);
			} else {
				this.drawScrollArrow(g, 2);
			}
		}
		int i = 0;
		while (i < HotdogConfig.maxLines) {
			if (this.itemScrollOffset + i >= this.itemList.length) {
				return;
			}
			// A row ending with button label 14 starts at mid-screen plus half of menuTop instead
			// of at menuTop, moving it right. The loop stops at maxLines rows or at the end of the
			// list.
			if (this.itemList[this.itemScrollOffset + i].endsWith(this.textProvider.getButtonLabel((byte) 14))) {
				BaseMenuScreen.drawTextLine(g, this.itemList[this.itemScrollOffset + i],
						HotdogConfig.getScreenWidth() / 2 + HotdogConfig.menuTop / 2, HotdogConfig.footerHeight
						+ i * HotdogConfig.lineHeight, 0x14, defColor);
			} else {
				BaseMenuScreen.drawTextLine(g, this.itemList[this.itemScrollOffset + i], HotdogConfig.menuTop,
						HotdogConfig.footerHeight + i * HotdogConfig.lineHeight, 0x14, defColor);
			}
			++i;
		}
	}

	final void showSplash(Graphics g, BaseMenuScreen nextScreen, byte mode) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, HotdogConfig.getScreenWidth(), HotdogConfig.getScreenHeight());
		// Anchor 3 (HCENTER|VCENTER) centers the splash image, and a ResetScreenTask on a new
		// Timer fires after 2500 ms. Each call creates another Timer, so every paint of this
		// screen schedules its own task.
		g.drawImage(splashImage, HotdogConfig.getScreenWidth() / 2, HotdogConfig.getScreenHeight() / 2, 3);
		Timer timer = new Timer();
		timer.schedule(new ResetScreenTask(this, timer), 2500L);
	}

	final void drawTransition(Graphics g, BaseMenuScreen nextScreen, byte mode) {
		int defColor = 0xffffff;
		BaseMenuScreen.clearBackground(g);
		this.drawFrame(g);
		// Draws every hint row over the plain frame, then hands nextScreen to a TimeoutTask
		// scheduled 100 ms later on its own Timer.
		for (int i = 0; i < this.hintItems.length; ++i) {
			BaseMenuScreen.drawTextLine(g, this.hintItems[i], HotdogConfig.menuTop,
					HotdogConfig.footerHeight + i * HotdogConfig.lineHeight, 0x14, defColor);
		}
		g.setColor(0, 0, 0);
		Timer timer = new Timer();
		timer.schedule(new TimeoutTask(this, timer, nextScreen, (byte) 1), 100L);
	}

	public final void onComplete() {
		// Clearing the flag lets drawLoadingScreen start another download, which also requires
		// pendingImageLoad to be true.
		loadingBusy = false;
	}

	public final void onResult(int code, String detail) {
		// Builds "c:" plus the code and "d:" plus the detail, so code 404 with detail x prints
		// c:404d:x. The downloader reference is then dropped and loadingBusy cleared.
		errorCode = new StringBuffer().append("c:").append(code).toString();
		errorDetail = new StringBuffer().append("d:").append(detail).toString();
		System.out.println(new StringBuffer().append(errorCode).append(errorDetail).toString());
		imageLoader = null;
		loadingBusy = false;
	}

	final void drawLoadingScreen(Graphics g) {
		// Every frame first paints the whole screen black, then layers text and the image on top.
		g.setClip(0, 0, HotdogConfig.getScreenWidth(), HotdogConfig.getScreenHeight());
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, HotdogConfig.getScreenWidth(), HotdogConfig.getScreenHeight());
		if (this.firstLoadingFrame) {
			// nextInt() % 5 lies between -4 and 4, so its absolute value picks a style from 0 to
			// 4. Styles 0, 3 and 4 center the image at once; style 1 starts x at -100 and style 2
			// starts y at -60, off screen.
			transitionStyle = (byte) Math.abs(new Random().nextInt() % 5);
			this.firstLoadingFrame = false;
			g.setFont(Font.getFont(0, 0, 8));
			g.setColor(128, 128, 128);
			g.drawString("loading...", HotdogConfig.getScreenWidth() / 2, HotdogConfig.getScreenHeight() / 2, 65);
			switch (transitionStyle) {
			case 0: {
				this.transitionY = HotdogConfig.getScreenHeight() / 2;
				this.transitionX = HotdogConfig.getScreenWidth() / 2;
				break;
			}
			case 3: {
				this.transitionY = HotdogConfig.getScreenHeight() / 2;
				this.transitionX = HotdogConfig.getScreenWidth() / 2;
				this.transitionProgress = 0;
				break;
			}
			case 4: {
				this.transitionY = HotdogConfig.getScreenHeight() / 2;
				this.transitionX = HotdogConfig.getScreenWidth() / 2;
				this.transitionProgress = 0;
				break;
			}
			case 1: {
				this.transitionY = HotdogConfig.getScreenHeight() / 2;
				this.transitionX = -100;
				break;
			}
			case 2: {
				this.transitionY = -60;
				this.transitionX = HotdogConfig.getScreenWidth() / 2;
				break;
			}
			default:
				break;
			}
		}
		// Drawn on every frame while showMainMenuHint is set; anchor 65 (BASELINE|HCENTER) centers
		// it with its baseline 10 pixels above the bottom.
		if (this.showMainMenuHint) {
			g.setFont(Font.getFont(0, 0, 8));
			g.setColor(0xff, 0xff, 0xff);
			g.drawString("Main menu", HotdogConfig.getScreenWidth() / 2, HotdogConfig.getScreenHeight() - 10, 65);
		}
		// Starts at most one download per instance: pendingImageLoad is cleared after this block
		// even when constructing or starting the loader throws, since the exception is swallowed.
		if (pendingImagePath != null && this.pendingImageLoad) {
			try {
				if (!this.loadingBusy) {
					this.errorCode = null;
					this.errorDetail = null;
					loadedImage = null;
					// Cuts anything after the first .jpg or .png, so "/img/a.png?x=1" becomes
					// "/img/a.png"; a path with neither is used unchanged.
					if (pendingImagePath.indexOf(".jpg") >= 0) {
						pendingImagePath = pendingImagePath.substring(0, pendingImagePath.indexOf(".jpg") + 4);
					} else if (pendingImagePath.indexOf(".png") >= 0) {
						pendingImagePath = pendingImagePath.substring(0, pendingImagePath.indexOf(".png") + 4);
					}
					this.imageLoader = new ResourceDownloader(pendingImagePath, this, 2);
					this.imageLoader.start();
					this.loadingBusy = true;
				}
			} catch (Exception e) {
			}
			this.pendingImageLoad = false;
		}
		// Until the image arrives, the else branch shows loading... and repaints every 100 ms;
		// once loadedImage is set, the case for the chosen style animates it.
		if (loadedImage != null) {
			Timer timer = null;
			switch (transitionStyle) {
			case 0: {
				// Style 0 draws at the center immediately and, unless the menu hint is showing,
				// schedules a RepaintAndFlagTask 2000 ms later on each such frame.
				g.drawImage(loadedImage, this.transitionX, this.transitionY, 3);
				if (this.showMainMenuHint)
					break;
				timer = new Timer();
				timer.schedule(new RepaintAndFlagTask(this, timer), 2000L);
				break;
			}
			case 3: {
				// Style 3 grows the clip height by 2 pixels every 50 ms around the centered image.
				// A 100-pixel-tall image is fully revealed after 50 frames, about 2.5 seconds.
				// After that, a RepaintAndFlagTask follows 2000 ms later unless the hint shows.
				if (this.transitionProgress < loadedImage.getHeight()) {
					this.transitionProgress += 2;
					g.setClip(HotdogConfig.getScreenWidth() / 2 - loadedImage.getWidth() / 2,
							HotdogConfig.getScreenHeight() / 2 - loadedImage.getHeight() / 2,
							loadedImage.getWidth(), this.transitionProgress);
					timer = new Timer();
					timer.schedule(new RepaintTask(this, timer), 50L);
				} else if (!this.showMainMenuHint) {
					timer = new Timer();
					timer.schedule(new RepaintAndFlagTask(this, timer), 2000L);
				}
				g.drawImage(loadedImage, this.transitionX, this.transitionY, 3);
				break;
			}
			case 4: {
				// Same as style 3, but grows the clip width, revealing left to right.
				if (this.transitionProgress < loadedImage.getWidth()) {
					this.transitionProgress += 2;
					g.setClip(HotdogConfig.getScreenWidth() / 2 - loadedImage.getWidth() / 2,
							HotdogConfig.getScreenHeight() / 2 - loadedImage.getHeight() / 2,
							this.transitionProgress, loadedImage.getHeight());
					timer = new Timer();
					timer.schedule(new RepaintTask(this, timer), 50L);
				} else if (!this.showMainMenuHint) {
					timer = new Timer();
					timer.schedule(new RepaintAndFlagTask(this, timer), 2000L);
				}
				g.drawImage(loadedImage, this.transitionX, this.transitionY, 3);
				break;
			}
			case 1: {
				// Slides right 5 pixels per 50 ms frame until the center is reached; on a
				// 240-pixel screen, going from -100 to 120 takes 44 frames. The test stops on
				// reaching or passing the center, so an odd center is overshot by up to 4 pixels.
				if (this.transitionX < HotdogConfig.getScreenWidth() / 2) {
					this.transitionX += 5;
					timer = new Timer();
					timer.schedule(new RepaintTask(this, timer), 50L);
				} else if (!this.showMainMenuHint) {
					timer = new Timer();
					timer.schedule(new RepaintAndFlagTask(this, timer), 2000L);
				}
				g.drawImage(loadedImage, this.transitionX, this.transitionY, 3);
				return;
			}
			case 2: {
				// The same slide downward from -60 to half the screen height; on a 320-pixel
				// screen that also takes 44 frames.
				if (this.transitionY < HotdogConfig.getScreenHeight() / 2) {
					this.transitionY += 5;
					timer = new Timer();
					timer.schedule(new RepaintTask(this, timer), 50L);
				} else if (!this.showMainMenuHint) {
					timer = new Timer();
					timer.schedule(new RepaintAndFlagTask(this, timer), 2000L);
				}
				g.drawImage(loadedImage, this.transitionX, this.transitionY, 3);
				break;
			}
			default:
				break;
			}
		} else {
			g.setFont(Font.getFont(0, 0, 8));
			g.setColor(128, 128, 128);
			g.drawString("loading...", HotdogConfig.getScreenWidth() / 2, HotdogConfig.getScreenHeight() / 2, 65);
			Timer timer = new Timer();
			timer.schedule(new RepaintTask(this, timer), 100L);
		}
	}

	/**
	 * Same arrow rule and row layout as drawItemList, applied to lineItems and lineItemOffset, but
	 * without background or frame, always in white, resetting the color to black afterwards.
	 */
	final void drawLineItems(Graphics g) {
		int messageColor = 0;
		int defColor = 0xffffff;
		if (HotdogConfig.maxLines < this.lineItems.length) {
			if (this.lineItemOffset + HotdogConfig.maxLines == this.lineItems.length) {
				this.drawScrollArrow(g, 1);
			} else if (this.lineItemOffset == 0) {
				this.drawScrollArrow(g, 0);
			} else {
				this.drawScrollArrow(g, 2);
			}
		}
		g.setColor(0xff, 0xff, 0xff);
		int i = 0;
		while (i < HotdogConfig.maxLines) {
			if (this.lineItemOffset + i >= this.lineItems.length) {
				return;
			}
			if (this.lineItems[this.lineItemOffset + i].endsWith(this.textProvider.getButtonLabel((byte) 14))) {
				BaseMenuScreen.drawTextLine(g, this.lineItems[this.lineItemOffset + i],
						HotdogConfig.getScreenWidth() / 2 + HotdogConfig.menuTop / 2, HotdogConfig.footerHeight
						+ i * HotdogConfig.lineHeight, 0x14, defColor);
			} else {
				BaseMenuScreen.drawTextLine(g, this.lineItems[this.lineItemOffset + i], HotdogConfig.menuTop,
						HotdogConfig.footerHeight + i * HotdogConfig.lineHeight, 0x14, defColor);
			}
			++i;
		}
		g.setColor(0, 0, 0);
	}

	/**
	 * Same as drawLineItems for listItems and listItemOffset, which handleUpKey scrolls.
	 */
	final void drawListItems(Graphics g) {
		int messageColor = 0;
		int defColor = 0xffffff;
		if (HotdogConfig.maxLines < this.listItems.length) {
			if (this.listItemOffset + HotdogConfig.maxLines == this.listItems.length) {
				this.drawScrollArrow(g, 1);
			} else if (this.listItemOffset == 0) {
				this.drawScrollArrow(g, 0);
			} else {
				this.drawScrollArrow(g, 2);
			}
		}
		g.setColor(0xff, 0xff, 0xff);
		int i = 0;
		while (i < HotdogConfig.maxLines) {
			if (this.listItemOffset + i >= this.listItems.length) {
				return;
			}
			if (this.listItems[this.listItemOffset + i].endsWith(this.textProvider.getButtonLabel((byte) 14))) {
				BaseMenuScreen.drawTextLine(g, this.listItems[this.listItemOffset + i],
						HotdogConfig.getScreenWidth() / 2 + HotdogConfig.menuTop / 2, HotdogConfig.footerHeight
						+ i * HotdogConfig.lineHeight, 0x14, defColor);
			} else {
				BaseMenuScreen.drawTextLine(g, this.listItems[this.listItemOffset + i], HotdogConfig.menuTop,
						HotdogConfig.footerHeight + i * HotdogConfig.lineHeight, 0x14, defColor);
			}
			++i;
		}
		g.setColor(0, 0, 0);
	}

	/**
	 * Like drawListItems for pageItems and pageItemOffset, which handleDownKey scrolls, but every
	 * row is left-aligned at menuTop.
	 */
	final void drawPageItems(Graphics g) {
		int defColor = 0xffffff;
		if (HotdogConfig.maxLines < this.pageItems.length) {
			if (this.pageItemOffset + HotdogConfig.maxLines == this.pageItems.length) {
				this.drawScrollArrow(g, 1);
			} else if (this.pageItemOffset == 0) {
				this.drawScrollArrow(g, 0);
			} else {
				this.drawScrollArrow(g, 2);
			}
		}
		g.setColor(0xff, 0xff, 0xff);
		int i = 0;
		while (i < HotdogConfig.maxLines) {
			if (this.pageItemOffset + i >= this.pageItems.length) {
				return;
			}
			BaseMenuScreen.drawTextLine(g, this.pageItems[this.pageItemOffset + i], HotdogConfig.menuTop,
					HotdogConfig.footerHeight + i * HotdogConfig.lineHeight, 0x14, defColor);
			++i;
		}
		g.setColor(0, 0, 0);
	}

	/**
	 * Footer rows have no offset, so only the first maxLines entries are drawn and no key scrolls
	 * them.
	 */
	final void drawFooterItems(Graphics g) {
		int defColor = 0xffffff;
		if (HotdogConfig.maxLines < this.footerItems.length) {
			if (0 + HotdogConfig.maxLines == this.footerItems.length) {
				this.drawScrollArrow(g, 1);
			} else {
				this.drawScrollArrow(g, 0);
			}
		}
		g.setColor(0xff, 0xff, 0xff);
		int i = 0;
		while (i < HotdogConfig.maxLines) {
			if (0 + i >= this.footerItems.length) {
				return;
			}
			BaseMenuScreen.drawTextLine(g, this.footerItems[0 + i], HotdogConfig.menuTop,
					HotdogConfig.footerHeight + i * HotdogConfig.lineHeight, 0x14, defColor);
			++i;
		}
		g.setColor(0, 0, 0);
	}

	final void drawMessageText(Graphics g) {
		int defColor = 0xffffff;
		// Wraps message 68 to menuWidth and draws every resulting line, with no maxLines limit and
		// no scrolling.
		String[] lines = HotdogConfig.wrapText(this.textProvider.getMessage((byte) 68), HotdogConfig.menuWidth,
				this.textProvider.getLanguageIndex());
		g.setColor(0xff, 0xff, 0xff);
		int i = 0;
		while (i < lines.length) {
			BaseMenuScreen.drawTextLine(g, lines[i], HotdogConfig.menuTop, HotdogConfig.footerHeight
					+ i * HotdogConfig.lineHeight, 0x14, defColor);
			++i;
		}
		g.setColor(0, 0, 0);
	}

	/**
	 * Scrollable view of messageItems at messageItemOffset using the drawItemList arrow rule;
	 * showLicenseError fills messageItems.
	 */
	final void drawMessageItems(Graphics g) {
		int defColor = 0xffffff;
		if (HotdogConfig.maxLines < this.messageItems.length) {
			if (this.messageItemOffset + HotdogConfig.maxLines == this.messageItems.length) {
				this.drawScrollArrow(g, 1);
			} else if (this.messageItemOffset == 0) {
				this.drawScrollArrow(g, 0);
			} else {
				this.drawScrollArrow(g, 2);
			}
		}
		g.setColor(0xff, 0xff, 0xff);
		int i = 0;
		while (i < HotdogConfig.maxLines) {
			if (this.messageItemOffset + i >= this.messageItems.length) {
				return;
			}
			BaseMenuScreen.drawTextLine(g, this.messageItems[this.messageItemOffset + i], HotdogConfig.menuTop,
					HotdogConfig.footerHeight + i * HotdogConfig.lineHeight, 0x14, defColor);
			++i;
		}
		g.setColor(0, 0, 0);
	}

	final void drawPromptScreen(Graphics g) {
		BaseMenuScreen.clearBackground(g);
		this.drawFrame(g);
		int n = 0;
		int defColor = 0xffffff;
		// isSpecialMode picks message 0; otherwise message 1 is used. Either is wrapped to the
		// width right of menuTop and drawn in white below the frame.
		if (this.isSpecialMode) {
			this.drawWrappedText(g, this.textProvider.getMessage((byte) 0),
					HotdogConfig.menuTop, HotdogConfig.footerHeight, HotdogConfig.getScreenWidth() - HotdogConfig.menuTop,
					HotdogConfig.lineHeight, true, defColor);
		} else if (!LocalizedStrings.defaultTag.equals("0")) {
			this.drawWrappedText(g, this.textProvider.getMessage((byte) 1), HotdogConfig.menuTop,
					HotdogConfig.footerHeight, HotdogConfig.getScreenWidth() - HotdogConfig.menuTop,
					HotdogConfig.lineHeight, true, defColor);
		} else {
			this.drawWrappedText(g, this.textProvider.getMessage((byte) 1), HotdogConfig.menuTop,
					HotdogConfig.footerHeight, HotdogConfig.getScreenWidth() - HotdogConfig.menuTop,
					HotdogConfig.lineHeight, true, defColor);
		}
	}

	/**
	 * Loads the two options from table entries 24 and 25, which the constructor's defaults switch
	 * off, and selects the first enabled one; with neither enabled, selectedOption becomes -1.
	 */
	final void resetSelection() {
		for (int i = 0; i < this.optionEnabled.length; ++i) {
			this.optionEnabled[i] = false;
		}
		this.optionEnabled[0] = BaseMenuScreen.featureFlags[24];
		this.optionEnabled[1] = BaseMenuScreen.featureFlags[25];
		this.selectedOption = (byte) BaseMenuScreen.firstEnabledIndex(this.optionEnabled);
	}

	final void drawOptionList(Graphics g) {
		// total counts enabled options and count caps it at maxVisibleItems. currentItemPos walks
		// forward through enabled options without wrapping, so row i shows the i-th enabled
		// option.
		int total = BaseMenuScreen.countEnabled(this.optionEnabled);
		int firstItemPos = 0;
		int currentItemPos = BaseMenuScreen.firstEnabledIndex(this.optionEnabled);
		String debugText = new StringBuffer().append("firstItemPos=").append(firstItemPos).append("\tcurrentItemPos = ")
				.append(currentItemPos).toString();
		debugText = new StringBuffer().append("totalDisplayItemNum=").append(total).toString();
		int count = total;
		if (total > this.maxVisibleItems) {
			count = this.maxVisibleItems;
		}
		for (int i = 0; i < count; ++i) {
			int cc = currentItemPos;
			int pi = i;
			Graphics rowGraphics = g;
			BaseMenuScreen me = this;
			short rowY = HotdogConfig.yPositionsA[pi];
			String label;
			boolean selected;
			// Example with both options enabled and selectedOption 1: row 0 draws label 35 with
			// pawImageK and no bar, and row 1 draws label 36 over barSelectImage with pawImageL.
			// Icons go at yPositionsA[row]; the bar and caption go at yPositionsB[row].
			switch (cc) {
			case 0: {
				selected = me.selectedOption == 0;
				label = me.textProvider.getButtonLabel((byte) 35);
				if (selected) {
					me.drawOptionRow(rowGraphics, me.pawImageL, pi, rowY, selected);
					BaseMenuScreen.drawCaption(rowGraphics, label, null, HotdogConfig.yPositionsB[pi]);
				} else {
					me.drawOptionRow(rowGraphics, me.pawImageK, pi, rowY, selected);
					BaseMenuScreen.drawCaption(rowGraphics, label, null, HotdogConfig.yPositionsB[pi]);
				}
				break;
			}
			case 1: {
				selected = me.selectedOption == 1;
				label = me.textProvider.getButtonLabel((byte) 36);
				if (selected) {
					me.drawOptionRow(rowGraphics, me.pawImageL, pi, rowY, selected);
					BaseMenuScreen.drawCaption(rowGraphics, label, null, HotdogConfig.yPositionsB[pi]);
				} else {
					me.drawOptionRow(rowGraphics, me.pawImageK, pi, rowY, selected);
					BaseMenuScreen.drawCaption(rowGraphics, label, null, HotdogConfig.yPositionsB[pi]);
				}
				break;
			}
			default:
				break;
			}
			debugText = new StringBuffer().append("cc=").append(this.selectedOption).append("\tpi=").append(i)
					.append("\tcip=").append(currentItemPos).toString();
			currentItemPos = BaseMenuScreen.findEnabledIndex(this.optionEnabled, currentItemPos, 1, false);
		}
		// Arrow by selected position: 0 on the first option, 1 on the last, 2 otherwise; with a
		// single option no arrow is drawn.
		if (total > 1) {
			if (this.selectedOption == 0) {
				this.drawScrollArrow(g, 0);
			} else if (this.selectedOption == total - 1) {
				this.drawScrollArrow(g, 1);
			} else {
				this.drawScrollArrow(g, 2);
			}
		}
		BaseCanvas.repaintEnabled = false;
	}

	// draws the highlight bar for a selected row, then the row icon
	final void drawOptionRow(Graphics g, Image image, int index, int y, boolean selected) {
		if (selected) {
			g.drawImage(barSelectImage, 0, HotdogConfig.yPositionsB[index], 20);
		}
		if (image != null) {
			g.drawImage(image, HotdogConfig.iconX, y, 20);
		}
	}

	/**
	 * Each drawOption method pairs one button label with an icon pair, using the pawImageB alias
	 * and the highlight bar when selected and the pawImageA2 alias otherwise. The caption is drawn
	 * at yPositionsB[index]. Here label 9 uses N and M.
	 */
	final void drawOptionA(Graphics g, boolean selected, int y, int index) {
		String label = this.textProvider.getButtonLabel((byte) 9);
		if (selected) {
			this.drawOptionRow(g, this.pawImageN, index, y, selected);
			BaseMenuScreen.drawCaption(g, label, null, HotdogConfig.yPositionsB[index]);
		} else {
			this.drawOptionRow(g, this.pawImageM, index, y, selected);
			BaseMenuScreen.drawCaption(g, label, null, HotdogConfig.yPositionsB[index]);
		}
	}

	final void drawOptionB(Graphics g, boolean selected, int y, int index) {
		String label = this.textProvider.getButtonLabel((byte) 12);
		if (selected) {
			this.drawOptionRow(g, this.pawImageH, index, y, selected);
			BaseMenuScreen.drawCaption(g, label, null, HotdogConfig.yPositionsB[index]);
		} else {
			this.drawOptionRow(g, this.pawImageG, index, y, selected);
			BaseMenuScreen.drawCaption(g, label, null, HotdogConfig.yPositionsB[index]);
		}
	}

	final void drawOptionC(Graphics g, boolean selected, int y, int index) {
		String label = this.textProvider.getButtonLabel((byte) 14);
		if (selected) {
			this.drawOptionRow(g, this.pawImageP, index, y, selected);
			BaseMenuScreen.drawCaption(g, label, null, HotdogConfig.yPositionsB[index]);
		} else {
			this.drawOptionRow(g, this.pawImageO, index, y, selected);
			BaseMenuScreen.drawCaption(g, label, null, HotdogConfig.yPositionsB[index]);
		}
	}

	final void drawOptionD(Graphics g, boolean selected, int y, int index) {
		String label = this.textProvider.getButtonLabel((byte) 15);
		if (selected) {
			this.drawOptionRow(g, this.pawImageR, index, y, selected);
			BaseMenuScreen.drawCaption(g, label, null, HotdogConfig.yPositionsB[index]);
		} else {
			this.drawOptionRow(g, this.pawImageQ, index, y, selected);
			BaseMenuScreen.drawCaption(g, label, null, HotdogConfig.yPositionsB[index]);
		}
	}

	/**
	 * drawOptionE, F and G share icons AA and AB and differ only in their labels, 33, 34 and 37.
	 */
	final void drawOptionE(Graphics g, boolean selected, int y, int index) {
		String label = this.textProvider.getButtonLabel((byte) 33);
		if (selected) {
			this.drawOptionRow(g, this.pawImageAB, index, y, selected);
			BaseMenuScreen.drawCaption(g, label, null, HotdogConfig.yPositionsB[index]);
		} else {
			this.drawOptionRow(g, this.pawImageAA, index, y, selected);
			BaseMenuScreen.drawCaption(g, label, null, HotdogConfig.yPositionsB[index]);
		}
	}

	final void drawOptionF(Graphics g, boolean selected, int y, int index) {
		String label = this.textProvider.getButtonLabel((byte) 34);
		if (selected) {
			this.drawOptionRow(g, this.pawImageAB, index, y, selected);
			BaseMenuScreen.drawCaption(g, label, null, HotdogConfig.yPositionsB[index]);
		} else {
			this.drawOptionRow(g, this.pawImageAA, index, y, selected);
			BaseMenuScreen.drawCaption(g, label, null, HotdogConfig.yPositionsB[index]);
		}
	}

	final void drawOptionG(Graphics g, boolean selected, int y, int index) {
		String label = this.textProvider.getButtonLabel((byte) 37);
		if (selected) {
			this.drawOptionRow(g, this.pawImageAB, index, y, selected);
			BaseMenuScreen.drawCaption(g, label, null, HotdogConfig.yPositionsB[index]);
		} else {
			this.drawOptionRow(g, this.pawImageAA, index, y, selected);
			BaseMenuScreen.drawCaption(g, label, null, HotdogConfig.yPositionsB[index]);
		}
	}

	// draws a row caption in black; optionLabel is not used
	static void drawCaption(Graphics g, String message, String optionLabel, int row) {
		g.setColor(0, 0, 0);
		g.setFont(HotdogConfig.getSmallFont());
		// The caption starts at rowBase, centerX pixels below the row's bar position.
		g.drawString(message, HotdogConfig.rowBase, row + HotdogConfig.centerX, 20);
	}

	// 0: lower arrow only, 1: upper arrow only, 2: both arrows
	final void drawScrollArrow(Graphics g, int direction) {
		// Directions 0 and 1 draw the same image at textX, bottomY but clip it to a box
		// headerSpacing high: 0 keeps the lower box starting headerSpacing below bottomY, 1 keeps
		// the upper box at bottomY. Direction 2 draws the whole image and any other value draws
		// nothing. The full-screen clip is restored in every case.
		if (direction == 0) {
			g.setClip(HotdogConfig.textX, HotdogConfig.bottomY + HotdogConfig.headerSpacing, HotdogConfig.headerHeight,
					HotdogConfig.headerSpacing);
			g.drawImage(scrollArrowImage, HotdogConfig.textX, HotdogConfig.bottomY, 0x14);
		} else if (direction == 1) {
			g.setClip(HotdogConfig.textX, HotdogConfig.bottomY, HotdogConfig.headerHeight,
					HotdogConfig.headerSpacing);
			g.drawImage(scrollArrowImage, HotdogConfig.textX, HotdogConfig.bottomY, 0x14);
		} else if (direction == 2) {
			g.drawImage(scrollArrowImage, HotdogConfig.textX, HotdogConfig.bottomY, 0x14);
		}
		g.setClip(0, 0, HotdogConfig.getScreenWidth(), HotdogConfig.getScreenHeight());
	}

	protected final void drawInputField(Graphics g) {
		int defColor = 0xffffff;
		int n = 0;
		// visibleRows is the smaller of maxLines and the prompt count. Prompts are read from
		// promptOffset, which handleDigitKey keeps low enough that the last one read still exists.
		int visibleRows = HotdogConfig.maxLines > this.inputPrompts.length ? this.inputPrompts.length : HotdogConfig.maxLines;
		int i = 0;
		while (i < visibleRows) {
			BaseMenuScreen.drawTextLine(g, this.inputPrompts[i + this.promptOffset], HotdogConfig.menuTop,
					HotdogConfig.footerHeight + i * HotdogConfig.lineHeight, 0x14, defColor);
			++i;
		}
		String symbol = this.inputBuffer.toString();
		// Digits are centered using a fixed digitWidth per character rather than a measured width:
		// 4 digits at width 8 give 32, so the text starts 16 pixels left of the center point. The
		// underscore sits just right of the digits, 2 pixels higher. The input goes on the row
		// after the last prompt because i equals visibleRows here.
		int symbolWidth = symbol.length() * HotdogConfig.digitWidth;
		BaseMenuScreen.drawTextLine(g, symbol, HotdogConfig.getScreenWidth() / 2 + HotdogConfig.menuTop / 2
				- symbolWidth / 2, HotdogConfig.footerHeight + i * HotdogConfig.lineHeight, 0x14, defColor);
		if (this.inputBuffer.length() < this.maxInputLength) {
			BaseMenuScreen.drawTextLine(g, "_", HotdogConfig.getScreenWidth() / 2 + HotdogConfig.menuTop / 2 + symbolWidth / 2,
					HotdogConfig.footerHeight + i * HotdogConfig.lineHeight - 2, 0x14, defColor);
		}
		if (HotdogConfig.maxLines < this.inputPrompts.length) {
			if (this.promptOffset + HotdogConfig.maxLines == this.inputPrompts.length) {
				this.drawScrollArrow(g, 1);
			} else if (this.promptOffset == 0) {
				this.drawScrollArrow(g, 0);
			} else {
				this.drawScrollArrow(g, 2);
			}
		}
	}

	protected final void drawSubscriptionMenu(Graphics g) {
		int visibleCount = 0;
		// Chooses rows by Utils.getStatus: subItemsA on success, subItemsB on failure, subItemsC
		// for any other status. Rows ending with button label 14 are moved right as in
		// drawItemList, and the arrow rule uses no offset.
		byte statusCode = Utils.getStatus();
		if (statusCode == BundledMIDlet.SMS_State_Success) {
			this.activeItems = this.subItemsA;
		} else if (statusCode == BundledMIDlet.SMS_State_Failed) {
			this.activeItems = this.subItemsB;
		} else {
			this.activeItems = this.subItemsC;
		}
		int visibleRows = HotdogConfig.maxLines > this.activeItems.length ? this.activeItems.length : HotdogConfig.maxLines;
		int defColor = 0xffffff;
		int i = 0;
		while (i < visibleRows) {
			if (0 + i >= this.activeItems.length) {
				return;
			}
			BaseMenuScreen.drawTextLine(g, this.activeItems[i], this.activeItems[i].endsWith(this.textProvider.getButtonLabel((byte) 14))
					? HotdogConfig.getScreenWidth() / 2 + HotdogConfig.menuTop / 2 : HotdogConfig.menuTop,
					HotdogConfig.footerHeight + i * HotdogConfig.lineHeight, 0x14, defColor);
			++i;
		}
		if (HotdogConfig.maxLines < this.activeItems.length) {
			if (0 + HotdogConfig.maxLines == this.activeItems.length) {
				this.drawScrollArrow(g, 1);
			} else {
				this.drawScrollArrow(g, 0);
			}
		}
		g.setColor(0xff, 0xff, 0xff);
		i = 0;
		while (i < HotdogConfig.maxLines) {
			if (0 + i >= this.activeItems.length)
				break;
			if (this.activeItems[0 + i].endsWith(this.textProvider.getButtonLabel((byte) 14))) {
				BaseMenuScreen.drawTextLine(g, this.activeItems[0 + i], HotdogConfig.getScreenWidth() / 2 + HotdogConfig.menuTop / 2,
						HotdogConfig.footerHeight + i * HotdogConfig.lineHeight, 0x14, defColor);
			} else {
				BaseMenuScreen.drawTextLine(g, this.activeItems[0 + i], HotdogConfig.menuTop,
						HotdogConfig.footerHeight + i * HotdogConfig.lineHeight, 0x14, defColor);
			}
			++i;
		}
		g.setColor(0, 0, 0);
		// keep repainting while the status is still pending
		if (statusCode == BundledMIDlet.SMS_State_Preparing) {
			Timer timer = new Timer();
			timer.schedule(new ShareStatusTask(this, timer), 100L);
		}
	}

	protected final void drawInfoText(Graphics g) {
		// Wraps message 76 and draws at most maxLines lines from the top; there is no offset, so
		// later lines cannot be scrolled into view.
		String[] lines = HotdogConfig.wrapText(this.textProvider.getMessage((byte) 76),
				HotdogConfig.menuWidth, this.textProvider.getLanguageIndex());
		int visibleCount = 0;
		int visibleRows = HotdogConfig.maxLines > lines.length ? lines.length : HotdogConfig.maxLines;
		int defColor = 0xffffff;
		int i = 0;
		while (i < visibleRows) {
			BaseMenuScreen.drawTextLine(g, lines[i], HotdogConfig.menuTop, HotdogConfig.footerHeight
					+ i * HotdogConfig.lineHeight, 0x14, defColor);
			++i;
		}
	}

	protected final void drawHelpText(Graphics g) {
		// Same as drawInfoText, but for message 77.
		String[] lines = HotdogConfig.wrapText(this.textProvider.getMessage((byte) 77),
				HotdogConfig.menuWidth, this.textProvider.getLanguageIndex());
		int visibleCount = 0;
		int visibleRows = HotdogConfig.maxLines > lines.length ? lines.length : HotdogConfig.maxLines;
		int defColor = 0xffffff;
		int i = 0;
		while (i < visibleRows) {
			BaseMenuScreen.drawTextLine(g, lines[i], HotdogConfig.menuTop, HotdogConfig.footerHeight
					+ i * HotdogConfig.lineHeight, 0x14, defColor);
			++i;
		}
	}

	/**
	 * Draws up to maxLines captions from the first one, with no offset or arrow.
	 */
	protected final void drawItemsD(Graphics g) {
		int visibleCount = 0;
		int visibleRows = HotdogConfig.maxLines > this.captions.length ? this.captions.length : HotdogConfig.maxLines;
		int defColor = 0xffffff;
		int i = 0;
		while (i < visibleRows) {
			if (0 + i >= this.captions.length) {
				return;
			}
			BaseMenuScreen.drawTextLine(g, this.captions[i], HotdogConfig.menuTop,
					HotdogConfig.footerHeight + i * HotdogConfig.lineHeight, 0x14, defColor);
			++i;
		}
	}

	/**
	 * Draws the static listItemsA from listOffsetA, which handleListKey scrolls, then picks the
	 * arrow with the drawItemList rule.
	 */
	protected final void drawListItemsB(Graphics g) {
		int visibleCount = 0;
		int visibleRows = HotdogConfig.maxLines > listItemsA.length ? listItemsA.length : HotdogConfig.maxLines;
		int defColor = 0xffffff;
		int i = 0;
		while (i < visibleRows) {
			if (this.listOffsetA + i >= listItemsA.length) {
				return;
			}
			BaseMenuScreen.drawTextLine(g, listItemsA[i + this.listOffsetA], HotdogConfig.menuTop,
					HotdogConfig.footerHeight + i * HotdogConfig.lineHeight, 0x14, defColor);
			++i;
		}
		if (HotdogConfig.maxLines < listItemsA.length) {
			if (this.listOffsetA + HotdogConfig.maxLines == listItemsA.length) {
				this.drawScrollArrow(g, 1);
			} else if (this.listOffsetA == 0) {
				this.drawScrollArrow(g, 0);
			} else {
				this.drawScrollArrow(g, 2);
			}
		}
	}

	/**
	 * Same for listItemsB with listOffsetB, scrolled by handlePageKey.
	 */
	protected final void drawListItemsC(Graphics g) {
		int visibleCount = 0;
		int visibleRows = HotdogConfig.maxLines > this.listItemsB.length ? this.listItemsB.length : HotdogConfig.maxLines;
		int defColor = 0xffffff;
		int i = 0;
		while (i < visibleRows) {
			if (this.listOffsetB + i >= this.listItemsB.length) {
				return;
			}
			BaseMenuScreen.drawTextLine(g, this.listItemsB[i + this.listOffsetB], HotdogConfig.menuTop,
					HotdogConfig.footerHeight + i * HotdogConfig.lineHeight, 0x14, defColor);
			++i;
		}
		if (HotdogConfig.maxLines < this.listItemsB.length) {
			if (this.listOffsetB + HotdogConfig.maxLines == this.listItemsB.length) {
				this.drawScrollArrow(g, 1);
			} else if (this.listOffsetB == 0) {
				this.drawScrollArrow(g, 0);
			} else {
				this.drawScrollArrow(g, 2);
			}
		}
	}

	/**
	 * Same for listItemsC with listOffsetC, scrolled by handleLineKey.
	 */
	protected final void drawListItemsD(Graphics g) {
		int visibleCount = 0;
		int visibleRows = HotdogConfig.maxLines > this.listItemsC.length ? this.listItemsC.length : HotdogConfig.maxLines;
		int defColor = 0xffffff;
		int i = 0;
		while (i < visibleRows) {
			if (this.listOffsetC + i >= this.listItemsC.length) {
				return;
			}
			BaseMenuScreen.drawTextLine(g, this.listItemsC[i + this.listOffsetC], HotdogConfig.menuTop,
					HotdogConfig.footerHeight + i * HotdogConfig.lineHeight, 0x14, defColor);
			++i;
		}
		if (HotdogConfig.maxLines < this.listItemsC.length) {
			if (this.listOffsetC + HotdogConfig.maxLines == this.listItemsC.length) {
				this.drawScrollArrow(g, 1);
			} else if (this.listOffsetC == 0) {
				this.drawScrollArrow(g, 0);
			} else {
				this.drawScrollArrow(g, 2);
			}
		}
	}

	protected final void drawListItemsE(Graphics g) {
		// Soft keys are drawn first with the focusOption and initialFocus values from setItems,
		// then listItemsD from listOffsetD, which handleSelectKey scrolls.
		HotdogConfig.drawSoftKeys(g, this.textProvider, this.focusOption, this.initialFocus, 0);
		int visibleCount = 0;
		int visibleRows = HotdogConfig.maxLines > this.listItemsD.length ? this.listItemsD.length : HotdogConfig.maxLines;
		int defColor = 0xffffff;
		int i = 0;
		while (i < visibleRows) {
			if (this.listOffsetD + i >= this.listItemsD.length) {
				return;
			}
			BaseMenuScreen.drawTextLine(g, this.listItemsD[i + this.listOffsetD], HotdogConfig.menuTop,
					HotdogConfig.footerHeight + i * HotdogConfig.lineHeight, 0x14, defColor);
			++i;
		}
		if (HotdogConfig.maxLines < this.listItemsD.length) {
			if (this.listOffsetD + HotdogConfig.maxLines == this.listItemsD.length) {
				this.drawScrollArrow(g, 1);
			} else if (this.listOffsetD == 0) {
				this.drawScrollArrow(g, 0);
			} else {
				this.drawScrollArrow(g, 2);
			}
		}
	}

	// keyPressed
	abstract void handleKeyPressed(int keyCode);

	// Selects entry index and runs it as the select key would.
	final void executeCommand(int index) {
		screenTick = index;
		// formatErrorCode is the first member of the star group the handlers test, so the subclass
		// handler sees the same code a real star press would give.
		handleKeyPressed(HotdogConfig.formatErrorCode);
	}

	// Drops the icon and bar images before the screen is thrown away.
	final void releaseImages() {
		// Because the icon fields alias two images, every alias has to be cleared before those
		// images can be collected; System.gc then asks the runtime to reclaim them. Any draw
		// method that uses images fails after this call.
		pawImageA2 = pawImageB = null;
		pawImageC = pawImageD = pawImageE = pawImageF = pawImageG = pawImageH = null;
		pawImageI = pawImageJ = pawImageK = pawImageL = pawImageM = pawImageN = null;
		pawImageO = pawImageP = pawImageQ = pawImageR = pawImageS = pawImageT = null;
		pawImageU = pawImageV = pawImageW = pawImageX = pawImageY = pawImageZ = null;
		pawImageAA = pawImageAB = null;
		scrollArrowImage = barLeftImage = barLeftTopImage = barVisibleImage = barSelectImage = null;
		barVisibleTopImage = barButtonImage = barCornerImage = barLeftBottomImage = splashImage = null;
		System.gc();
	}

	// handles star, pound, up/down and digit keys on the item list screen
	final void handleSoftKey(int keyCode) {
		GameCanvas sdkRef;
		// On the item list, the star group starts a game or a purchase step, the pound group
		// closes the page, and keys 1 and 6 scroll. Digit characters '1' to '9' (49 to 57) go into
		// the history as 1 to 9, while '0', the scroll keys and other keys store 0, which breaks
		// any partial hidden sequence.
		if (keyCode != HotdogConfig.formatErrorCode && keyCode != 8 && (!this.starPoundSwapped || keyCode != 42)) {
			if (keyCode != HotdogConfig.keyMismatchCode && (!this.starPoundSwapped || keyCode != 35)) {
				if (keyCode == 1) {
					this.pushKeyHistory((byte) 0);
					if (this.itemScrollOffset > 0) {
						--this.itemScrollOffset;
						sdkRef = this.canvas;
						sdkRef.repaint();
					}
				} else if (keyCode == 6) {
					this.pushKeyHistory((byte) 0);
					// Scrolling stops once the last row is visible: with 8 rows and maxLines 5,
					// offset 3 is the highest reached.
					if (this.itemScrollOffset + HotdogConfig.maxLines < this.itemList.length) {
						++this.itemScrollOffset;
						sdkRef = this.canvas;
						sdkRef.repaint();
					}
				} else if (keyCode >= 49 && keyCode <= 57) {
					this.pushKeyHistory((byte) (keyCode - 48));
				} else {
					this.pushKeyHistory((byte) 0);
				}
			} else {
				this.clearKeyHistory();
				this.screenState = 2;
				sdkRef = this.canvas;
				sdkRef.controller.closeHotdogPage();
			}
			return;
		}
		// A positive slot 13 goes straight to canvas.showNewGame. Otherwise the screen moves to
		// state 25, requests a repaint, and then sets slot 1 to true and writes the record.
		if (HotdogController.getRmsStore().getSlot13() > 0) {
			try {
				this.canvas.showNewGame();
			} catch (CybeVanException mhdException) {
				System.err.println(mhdException.getMessage());
			}
			return;
		}
		this.clearKeyHistory();
		this.screenState = 25;
		sdkRef = this.canvas;
		sdkRef.repaint();
		HotdogController.getRmsStore().setSlot1(true);
		HotdogController.getRmsStore().writeRecord();
	}

	final void handleClearKeyReleased(int keyCode) {
		GameCanvas sdkRef;
		// Acts on release of a star-group key. The history is always cleared, but the return to
		// state 0 happens only while showMainMenuHint is set.
		if (keyCode == HotdogConfig.formatErrorCode || keyCode == 8 || this.starPoundSwapped && keyCode == 42) {
			this.clearKeyHistory();
			if (this.showMainMenuHint) {
				this.screenState = 0;
				sdkRef = this.canvas;
				sdkRef.repaint();
			}
		}
	}

	protected final void handleUpKey(int keyCode) {
		GameCanvas sdkRef;
		// Scrolls listItems with keys 1 and 6, and the pound group returns to state 0; other keys
		// do nothing.
		if (keyCode != HotdogConfig.keyMismatchCode && (!this.starPoundSwapped || keyCode != 35)) {
			if (keyCode == 1) {
				if (this.listItemOffset > 0) {
					--this.listItemOffset;
					sdkRef = this.canvas;
					sdkRef.repaint();
				}
			} else if (keyCode == 6 && this.listItemOffset + HotdogConfig.maxLines < this.listItems.length) {
				++this.listItemOffset;
				sdkRef = this.canvas;
				sdkRef.repaint();
			}
		} else {
			this.screenState = 0;
			sdkRef = this.canvas;
			sdkRef.repaint();
		}
	}

	protected final void handleDownKey(int keyCode) {
		GameCanvas sdkRef;
		if (keyCode != HotdogConfig.keyMismatchCode && (!this.starPoundSwapped || keyCode != 35)) {
			// Scrolls pageItems with keys 1 and 6, and the pound group returns to state 0. The
			// star group moves to state 29, requests a repaint and then calls the onBack hook.
			if (keyCode != HotdogConfig.formatErrorCode && keyCode != 8 && (!this.starPoundSwapped || keyCode != 42)) {
				if (keyCode == 1) {
					if (this.pageItemOffset > 0) {
						--this.pageItemOffset;
						sdkRef = this.canvas;
						sdkRef.repaint();
					}
				} else if (keyCode == 6) {
					if (this.pageItemOffset + HotdogConfig.maxLines < this.pageItems.length) {
						++this.pageItemOffset;
						sdkRef = this.canvas;
						sdkRef.repaint();
					}
				}
			} else {
				this.screenState = 29;
				sdkRef = this.canvas;
				sdkRef.repaint();
				this.onBack();
			}
		} else {
			this.screenState = 0;
			sdkRef = this.canvas;
			sdkRef.repaint();
		}
	}

	// digit entry, deletion and confirmation on the input screen
	protected final void handleDigitKey(int keyCode) {
		// Character codes 48 to 57 append their digit value, so '7' (55) appends 7, up to
		// maxInputLength digits; key 2 deletes the last digit. The pound group empties the buffer
		// and returns to state 0, and keys 1 and 6 scroll the prompts.
		if (keyCode >= 48 && keyCode <= 57) {
			if (this.inputBuffer.length() < this.maxInputLength) {
				this.inputBuffer.append(keyCode - 48);
				GameCanvas sdkRef = this.canvas;
				sdkRef.repaint();
			}
		} else if (keyCode == 2) {
			if (this.inputBuffer.length() > 0) {
				this.inputBuffer.deleteCharAt(this.inputBuffer.length() - 1);
				GameCanvas sdkRef = this.canvas;
				sdkRef.repaint();
			}
		} else if (keyCode == HotdogConfig.keyMismatchCode || this.starPoundSwapped && keyCode == 35) {
			this.inputBuffer.delete(0, this.inputBuffer.length());
			this.screenState = 0;
			GameCanvas sdkRef = this.canvas;
			sdkRef.repaint();
		} else if (keyCode == HotdogConfig.formatErrorCode || keyCode == 8 || this.starPoundSwapped && keyCode == 42) {
			// With feature 256, the entry must be exactly 11 digits. Otherwise an error alert with
			// message 78 shows for 3000 ms over the current displayable, and the buffer is left as
			// typed.
			if (HotdogController.hasFeature(256) && this.inputBuffer.toString().length() != 11) {
				Display display = Display.getDisplay(this.midlet.getMidlet());
				Displayable parent = display.getCurrent();
				Alert alert = new Alert(null, this.textProvider.getMessage((byte) 78), null, AlertType.ERROR);
				alert.setTimeout(3000);
				Display displayRef = Display.getDisplay(this.midlet.getMidlet());
				displayRef.setCurrent(alert, parent);
			} else {
				new Utils();
				HotdogController controller = this.midlet;
				// Picks message 75 or 74 by feature 14336, then passes it through
				// HotdogConfig.replaceFirst twice: with the app name and the APP_NAME marker, then
				// with the license prefix and the GAME_ID marker. The result and the digits go to
				// Utils.runCheck, and the buffer is emptied only after state 32 is set.
				byte keyType = HotdogController.hasFeature(14336) ? (byte) 75 : (byte) 74;
				String resultText = controller.getCodeManager().getMessage(keyType);
				resultText = HotdogConfig.replaceFirst(resultText, controller.getAppName(), "APP_NAME");
				resultText = HotdogConfig.replaceFirst(resultText, HotdogConfig.getLicensePrefix(), "GAME_ID");
				Utils.runCheck(resultText, this.inputBuffer.toString());
				this.screenState = 32;
				GameCanvas sdkRef = this.canvas;
				sdkRef.repaint();
				this.inputBuffer.delete(0, this.inputBuffer.length());
			}
		} else if (keyCode == 1) {
			if (this.promptOffset > 0) {
				--this.promptOffset;
				GameCanvas sdkRef = this.canvas;
				sdkRef.repaint();
			}
		} else if (keyCode == 6 && this.promptOffset + HotdogConfig.maxLines < this.inputPrompts.length) {
			++this.promptOffset;
			GameCanvas sdkRef = this.canvas;
			sdkRef.repaint();
		}
	}

	protected final void handleClearKey(int keyCode) {
		GameCanvas sdkRef;
		// Only the star group acts, returning to state 0.
		if (keyCode == HotdogConfig.formatErrorCode || keyCode == 8 || this.starPoundSwapped && keyCode == 42) {
			this.screenState = 0;
			sdkRef = this.canvas;
			sdkRef.repaint();
		}
	}

	protected final void handleBackKey(int keyCode) {
		GameCanvas sdkRef;
		// The pound group returns to state 0. The star group records the current time in slot 14
		// when an expiry is configured, sets state 2 and closes the page through the controller.
		if (keyCode == HotdogConfig.keyMismatchCode || this.starPoundSwapped && keyCode == 35) {
			this.screenState = 0;
			sdkRef = this.canvas;
			sdkRef.repaint();
		}
		if (keyCode == HotdogConfig.formatErrorCode || keyCode == 8 || this.starPoundSwapped && keyCode == 42) {
			if (HotdogConfig.expiryMillis != 0L) {
				Calendar c = Calendar.getInstance();
				HotdogController.getRmsStore().setSlot14(c.getTime().getTime());
				HotdogController.getRmsStore().writeRecord();
			}
			this.screenState = 2;
			sdkRef = this.canvas;
			sdkRef.controller.closeHotdogPage();
		}
	}

	protected final void handleMenuKey(int keyCode) {
		GameCanvas sdkRef;
		// The pound group returns to state 0; the star group hands control to canvas.openStore.
		if (keyCode == HotdogConfig.keyMismatchCode || this.starPoundSwapped && keyCode == 35) {
			this.screenState = 0;
			sdkRef = this.canvas;
			sdkRef.repaint();
		}
		if (keyCode == HotdogConfig.formatErrorCode || keyCode == 8 || this.starPoundSwapped && keyCode == 42) {
			GameCanvas canvasRef = this.canvas;
			canvasRef.openStore();
		}
	}

	protected final void handleOptionKey(int keyCode) {
		// Keys 1 and 6 move the selection through enabled options with wraparound: with both
		// enabled and option 1 selected, key 6 finds nothing after index 1 and wraps to 0. The
		// star group runs the selection: 0 opens the controller dialog, and 1 asks the platform to
		// open a web address and closes the page whether or not the request succeeds.
		if (keyCode != HotdogConfig.keyMismatchCode && (!this.starPoundSwapped || keyCode != 35)) {
			if (keyCode != HotdogConfig.formatErrorCode && keyCode != 8 && (!this.starPoundSwapped || keyCode != 42)) {
				if (keyCode == 1) {
					this.selectedOption = (byte) BaseMenuScreen.findEnabledIndex(this.optionEnabled, this.selectedOption, -1, true);
					GameCanvas sdkRef = this.canvas;
					sdkRef.repaint();
				} else if (keyCode == 6) {
					this.selectedOption = (byte) BaseMenuScreen.findEnabledIndex(this.optionEnabled, this.selectedOption, 1, true);
					GameCanvas sdkRef = this.canvas;
					sdkRef.repaint();
				}
			} else if (this.selectedOption == 0) {
				midlet.showDialog(true);
			} else if (this.selectedOption == 1) {
				GameCanvas canvasRef = this.canvas;
				try {
					((MIDlet) canvasRef.controller.getMidlet()).platformRequest("http://www.vendor.example/");
					canvasRef.controller.closeHotdogPage();
				} catch (Exception e) {
					canvasRef.controller.closeHotdogPage();
				}
			}
		} else {
			this.screenState = 0;
			GameCanvas sdkRef = this.canvas;
			sdkRef.repaint();
		}
	}

	protected final void handleListKey(int keyCode) {
		// In this handler and the next two, the star group returns to state 0 and keys 1 and 6
		// scroll; here it is listOffsetA within listItemsA.
		if (keyCode != HotdogConfig.formatErrorCode && keyCode != 8 && (!this.starPoundSwapped || keyCode != 42)) {
			if (keyCode == 1) {
				if (this.listOffsetA > 0) {
					--this.listOffsetA;
					GameCanvas sdkRef = this.canvas;
					sdkRef.repaint();
				}
			} else if (keyCode == 6) {
				if (this.listOffsetA + HotdogConfig.maxLines < listItemsA.length) {
					++this.listOffsetA;
					GameCanvas sdkRef = this.canvas;
					sdkRef.repaint();
				}
			}
		} else {
			this.screenState = 0;
			GameCanvas sdkRef = this.canvas;
			sdkRef.repaint();
		}
	}

	protected final void handlePageKey(int keyCode) {
		// Scrolls listOffsetB within listItemsB.
		if (keyCode != HotdogConfig.formatErrorCode && keyCode != 8 && (!this.starPoundSwapped || keyCode != 42)) {
			if (keyCode == 1) {
				if (this.listOffsetB > 0) {
					--this.listOffsetB;
					GameCanvas sdkRef = this.canvas;
					sdkRef.repaint();
				}
			} else if (keyCode == 6) {
				if (this.listOffsetB + HotdogConfig.maxLines < this.listItemsB.length) {
					++this.listOffsetB;
					GameCanvas sdkRef = this.canvas;
					sdkRef.repaint();
				}
			}
		} else {
			this.screenState = 0;
			GameCanvas sdkRef = this.canvas;
			sdkRef.repaint();
		}
	}

	protected final void handleLineKey(int keyCode) {
		// Scrolls listOffsetC within listItemsC.
		if (keyCode != HotdogConfig.formatErrorCode && keyCode != 8 && (!this.starPoundSwapped || keyCode != 42)) {
			if (keyCode == 1) {
				if (this.listOffsetC > 0) {
					--this.listOffsetC;
					GameCanvas sdkRef = this.canvas;
					sdkRef.repaint();
				}
			} else if (keyCode == 6) {
				if (this.listOffsetC + HotdogConfig.maxLines < this.listItemsC.length) {
					++this.listOffsetC;
					GameCanvas sdkRef = this.canvas;
					sdkRef.repaint();
				}
			}
		} else {
			this.screenState = 0;
			GameCanvas sdkRef = this.canvas;
			sdkRef.repaint();
		}
	}

	protected final void handleSelectKey(int keyCode) {
		GameCanvas sdkRef;
		// The pound group moves to onSelectState and the star group to onCancelState, each only
		// when that target is zero or more. A key whose target is negative falls through to the
		// scroll checks, where only keys 1 and 6 act on listOffsetD.
		if ((keyCode == HotdogConfig.keyMismatchCode || this.starPoundSwapped && keyCode == 35)
				&& this.onSelectState >= 0) {
			this.screenState = this.onSelectState;
			sdkRef = this.canvas;
			sdkRef.repaint();
		} else if (!(keyCode != HotdogConfig.formatErrorCode && keyCode != 8 && (!this.starPoundSwapped || keyCode != 42)
				|| this.onCancelState < 0)) {
			this.screenState = this.onCancelState;
			sdkRef = this.canvas;
			sdkRef.repaint();
		} else if (keyCode == 1) {
			if (this.listOffsetD > 0) {
				--this.listOffsetD;
				sdkRef = this.canvas;
				sdkRef.repaint();
			}
		} else if (keyCode == 6) {
			if (this.listOffsetD + HotdogConfig.maxLines < this.listItemsD.length) {
				++this.listOffsetD;
				sdkRef = this.canvas;
				sdkRef.repaint();
			}
		}
	}

	// the state arguments are ignored; fixed defaults are used
	protected final void setItems(String[] items, byte onSelect, byte onCancel, byte focusInit, byte initialFocusVal) {
		// Restarts the new list at its first row. With these fixed values the star group returns
		// to state 0, and because onSelectState is -1 the pound group does nothing.
		this.listOffsetD = 0;
		this.listItemsD = items;
		this.onCancelState = 0;
		this.onSelectState = -1;
		this.focusOption = 1;
		this.initialFocus = 0;
	}

	protected final void handleLicenseResult(byte licenseType, int result) {
		// Type 0 succeeds when an expiry is set and otherwise moves to state 28. For
		// subscriptions, 0 succeeds, -1 to -8 each print a specific console reason, and any other
		// value is reported as unknown. Other license types are ignored.
		if (licenseType == 0) {
			if (HotdogConfig.expiryMillis > 0L) {
				this.showLicenseOk();
			} else {
				this.screenState = 28;
				GameCanvas sdkRef = this.canvas;
				sdkRef.repaint();
			}
		} else if (licenseType == BaseMenuScreen.MODE_SUBSCRIPTION) {
			if (result == 0) {
				this.showLicenseOk();
			} else if (result == -1) {
				this.showLicenseError("checkSubscriptionLicense - Subscript_Error_OutDated");
			} else if (result == -2) {
				this.showLicenseError("checkSubscriptionLicense - Subscript_Error_MD5_Incorrect");
			} else if (result == -3) {
				this.showLicenseError("checkSubscriptionLicense - Subscript_Error_DeadlineTooFar");
			} else if (result == -4) {
				this.showLicenseError("checkSubscriptionLicense - Subscript_Error_404");
			} else if (result == -5) {
				this.showLicenseError("checkSubscriptionLicense - Subscript_Error_UnknownData");
			} else if (result == -6) {
				this.showLicenseError("checkSubscriptionLicense - Subscript_Incorrect_FormatData");
			} else if (result == -7) {
				this.showLicenseError("checkSubscriptionLicense - Subscript_Error_Forever_Actcode");
			} else if (result == -8) {
				this.showLicenseError("checkSubscriptionLicense - Subscript_Error_Actcode_ExpDate_NotMatch");
			} else {
				this.showLicenseError("checkSubscriptionLicense - Subscript_UnknownProblem");
			}
		}
	}

	private void showLicenseError(String reason) {
		// The reason goes only to the console; the user sees message 67 wrapped into messageItems,
		// and state 30 is set before the repaint.
		System.out.println(reason);
		this.messageItems = HotdogConfig.wrapText(this.textProvider.getMessage((byte) 67),
				HotdogConfig.menuWidth, this.textProvider.getLanguageIndex());
		this.screenState = 30;
		GameCanvas sdkRef = this.canvas;
		sdkRef.repaint();
	}

	private void showLicenseOk() {
		// Ends the flow in state 2 with Utils disabled, first stamping the current time in slot 14
		// when an expiry is configured, then resets the controller through the canvas.
		this.screenState = 2;
		Utils.setEnabled(false);
		GameCanvas sdkRef;
		if (HotdogConfig.expiryMillis != 0L) {
			Calendar c = Calendar.getInstance();
			HotdogController.getRmsStore().setSlot14(c.getTime().getTime());
			HotdogController.getRmsStore().writeRecord();
		}
		sdkRef = this.canvas;
		sdkRef.resetController();
	}

	protected final void startPurchase() {
		this.screenState = 2;
		Utils.setEnabled(true);
		HotdogController.getRmsStore().setSlot1(true);
		StoredRecord store = HotdogController.getRmsStore();
		// Pre-increments the shared activation count and stores its text in slot 0, so a count of
		// 3 is saved as "4". This and the slot 1 change are saved by the writeRecord call that
		// follows, before the controller is reset.
		int count = ++HotdogConfig.activationCount;
		store.slots[0] = new StringBuffer().append(count).append("").toString();
		HotdogController.getRmsStore().writeRecord();
		GameCanvas sdkRef = this.canvas;
		sdkRef.resetController();
	}

	// hook for subclasses
	protected void onBack() {
	}

	public final void onConfirm(boolean b1) {
		GameCanvas sdkRef;
		// Licensed: stores the slotTexts entry at smsSlotC in slot 7, and the part of its
		// slotValues entry before the first comma in slot 9, so "123,abc" stores "123". The value
		// must contain a comma or substring throws.
		if (HotdogConfig.licensed) {
			HotdogController.getRmsStore().setSlot7(HotdogConfig.slotTexts[HotdogConfig.smsSlotC]);
			HotdogController.getRmsStore().setSlot9(HotdogConfig.slotValues[HotdogConfig.smsSlotC].substring(0,
					HotdogConfig.slotValues[HotdogConfig.smsSlotC].indexOf(",")));
			HotdogController.getRmsStore().writeRecord();
		} else {
			// Unlicensed: an empty slot 7 or 9 is seeded from the configuration, and a filled one
			// is copied back into it. For the value, the stored text is joined to the configured
			// part from the comma on, so stored "456" with configured "123,abc" becomes "456,abc".
			if (HotdogController.getRmsStore().getSlot7() == "" || HotdogController.getRmsStore().getSlot7() == null) {
				HotdogController.getRmsStore().setSlot7(HotdogConfig.slotTexts[HotdogConfig.smsSlotC]);
				HotdogController.getRmsStore().writeRecord();
			} else {
				HotdogConfig.setSlotText(HotdogConfig.smsSlotC, HotdogController.getRmsStore().getSlot7());
			}
			if (HotdogController.getRmsStore().getSlot9() == "" || HotdogController.getRmsStore().getSlot9() == null) {
				HotdogController.getRmsStore().setSlot9(HotdogConfig.slotValues[HotdogConfig.smsSlotC]);
				HotdogController.getRmsStore().writeRecord();
			} else {
				String slotValue = HotdogConfig.slotValues[HotdogConfig.smsSlotC];
				HotdogConfig.setSlotValue(HotdogConfig.smsSlotC,
						new StringBuffer().append(HotdogController.getRmsStore().getSlot9())
								.append(slotValue.substring(slotValue.indexOf(","))).toString());
			}
		}
		// With feature 14336, b1 chooses between startPurchase and showLicenseOk; without it the
		// screen returns to state 0.
		if (HotdogController.hasFeature(14336)) {
			if (b1) {
				this.startPurchase();
			} else {
				this.showLicenseOk();
			}
		} else {
			this.screenState = 0;
			sdkRef = this.canvas;
			sdkRef.repaint();
		}
	}

	/** helper: find the enabled index delta steps away, optionally wrapping around */
	static int findEnabledIndex(boolean[] enabled, int fromIndex, int delta, boolean wrap) {
		int skipped = 0;
		if (wrap && countEnabled(enabled) == 0)
			return fromIndex;
		if (delta > 0) {
			skipped = delta;
			for (int i = fromIndex + 1; i < enabled.length; ++i) {
				if (enabled[i]) {
					--skipped;
					if (skipped <= 0)
						return i;
				}
			}
			if (!wrap)
				return enabled.length - 1;
			// Terminates because the emptiness check above guarantees at least one enabled entry
			// whenever wrap is on.
			while (skipped >= 1) {
				for (int i = 0; i < enabled.length; ++i) {
					if (enabled[i]) {
						--skipped;
						if (skipped <= 0)
							return i;
					}
				}
			}
		} else if (delta == 0) {
			return fromIndex;
		} else if (delta < 0) {
			skipped = Math.abs(delta);
			for (int i = fromIndex - 1; i >= 0; --i) {
				if (enabled[i]) {
					--skipped;
					if (skipped <= 0)
						return i;
				}
			}
			if (!wrap)
				return 0;
			while (skipped >= 1) {
				for (int i = enabled.length - 1; i >= 0; --i) {
					if (enabled[i]) {
						--skipped;
						if (skipped <= 0)
							return i;
					}
				}
			}
		}
		return 0;
	}

	/** helper: count enabled entries */
	static int countEnabled(boolean[] flags) {
		int c = 0;
		for (int i = 0; i < flags.length; ++i) {
			if (flags[i]) {
				++c;
			}
		}
		return c;
	}

	/** helper: first enabled index */
	static int firstEnabledIndex(boolean[] flags) {
		for (int i = 0; i < flags.length; ++i) {
			if (flags[i]) {
				return i;
			}
		}
		// Returns -1 when no entry is enabled; resetSelection stores that as selectedOption.
		return -1;
	}

	final void clearKeyHistory() {
		// None of the hidden sequences contains 0, so a cleared history cannot complete one.
		for (int i = 0; i < this.keyHistory.length; ++i) {
			this.keyHistory[i] = 0;
		}
	}

	// records a key and checks the last four keys for the hidden key codes
	final void pushKeyHistory(byte keyValue) {
		if (keyHistoryEnabled) {
			// Shifts older entries one place toward the end, dropping the oldest of ten, and puts
			// the newest at index 0. The checks read indices 3 down to 0, oldest to newest of the
			// last four keys.
			for (int i = this.keyHistory.length - 2; i >= 0; --i) {
				this.keyHistory[i + 1] = this.keyHistory[i];
			}
			this.keyHistory[0] = keyValue;
			BaseMenuScreen me = this;
			if (keyHistoryEnabled) {
				// Three fixed four-key sequences are recognized: the first toggles
				// starPoundSwapped, the second shows a code built from the settings, and the third
				// shows which SDK option is active.
				if (me.keyHistory[3] == 4 && me.keyHistory[2] == 3 && me.keyHistory[1] == 5 && me.keyHistory[0] == 7) {
					// toggle
					me.starPoundSwapped = !me.starPoundSwapped;
					if (me.starPoundSwapped) {
						System.out.println("S code: Star/Pound replacemnt => ON");
					} else {
						System.out.println("S code: Star/Pound replacemnt => OFF");
					}
				} else if (me.keyHistory[3] == 9 && me.keyHistory[2] == 3 && me.keyHistory[1] == 2 && me.keyHistory[0] == 2) {
					// Shows the key as the first six characters, the next six and the rest, joined
					// by " - ", for 15 seconds over the current displayable; the key must have at
					// least 12 characters or substring throws.
					String s = Utils.buildKey(me.midlet.getSettings());
					String formatted = new StringBuffer().append(s.substring(0, 6)).append(" - ").append(s.substring(6, 12)).append(" - ").append(s.substring(12)).toString();
					Display display = Display.getDisplay(me.midlet.getMidlet());
					Displayable current = display.getCurrent();
					Alert alert;
					alert = new Alert("Web p code", formatted, null, AlertType.INFO);
					alert.setTimeout(15000);
					Display displayRef = Display.getDisplay(me.midlet.getMidlet());
					displayRef.setCurrent(alert, current);
				} else if (me.keyHistory[3] == 8 && me.keyHistory[2] == 9 && me.keyHistory[1] == 7 && me.keyHistory[0] == 3) {
					String sdkType = "";
					// Starts with a marker when isAio is set and appends a label for the SDK
					// option value; an unlisted value shows only the prefix, possibly empty, in an
					// alert lasting 5 seconds.
					if (HotdogController.isAio) {
						sdkType = "(AIO) ";
					}
					switch (HotdogController.getSdkOption()) {
					case 1:
						sdkType = new StringBuffer().append(sdkType).append("Standard Brightway SDK").toString();
						break;
					case 2:
						sdkType = new StringBuffer().append(sdkType).append("Standard Brightway SDK - No Sharing").toString();
						break;
					case 4:
						sdkType = new StringBuffer().append(sdkType).append("Monthly-subscription Brightway SDK").toString();
						break;
					case 8:
						sdkType = new StringBuffer().append(sdkType).append("Basic Brightway SDK").toString();
						break;
					case 16:
						sdkType = new StringBuffer().append(sdkType).append("China Brightway SDK").toString();
						break;
					case 32:
						sdkType = new StringBuffer().append(sdkType).append("China-Nokia Brightway SDK").toString();
						break;
					case 64:
						sdkType = new StringBuffer().append(sdkType).append("China-Nokia Brightway SDK 2").toString();
						break;
					case 128:
						sdkType = new StringBuffer().append(sdkType).append("China-Nokia Brightway SDK (Barcelona)").toString();
						break;
					case 256:
						sdkType = new StringBuffer().append(sdkType).append("China-Nokia Brightway SDK (Motorola)").toString();
						break;
					case 512:
						sdkType = new StringBuffer().append(sdkType).append("China-KongZhong Brightway SDK").toString();
						break;
					case 1024:
						sdkType = new StringBuffer().append(sdkType).append("China-KongZhong Brightway SDK (Barcelona)").toString();
						break;
					case 2048:
						sdkType = new StringBuffer().append(sdkType).append("China-QQ Brightway SDK").toString();
						break;
					case 4096:
						sdkType = new StringBuffer().append(sdkType).append("China-QQ Brightway SDK (Barcelona)").toString();
						break;
					case 8192:
						sdkType = new StringBuffer().append(sdkType).append("China-QQ Brightway SDK (Story mode)").toString();
						break;
					case 16384:
						sdkType = new StringBuffer().append(sdkType).append("China-SE PlayNow Portal").toString();
						break;
					default:
						break;
					}
					Display display = Display.getDisplay(me.midlet.getMidlet());
					Displayable current = display.getCurrent();
					Alert alert;
					alert = new Alert("SDK type", sdkType, null, AlertType.INFO);
					alert.setTimeout(5000);
					Display displayRef = Display.getDisplay(me.midlet.getMidlet());
					displayRef.setCurrent(alert, current);
				}
			}
		}
	}

	public static boolean[] getFeatureFlags() {
		// Returns the shared array itself, so writes through it change the table for every
		// instance; none of these accessors saves it to slot 19.
		return featureFlags;
	}

	public static boolean getFeatureFlag(byte index) {
		// index must be 0 to 25, or the array access throws.
		return featureFlags[index];
	}

	public static void setFeatureFlag(byte index, boolean value) {
		// Same index range as getFeatureFlag; the change is seen by every instance at once.
		featureFlags[index] = value;
	}
}
