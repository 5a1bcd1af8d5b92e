/*
 * Runs the purchase and main-menu screens as one state machine on a MIDP canvas. The integer
 * menuState picks what paintScreen draws and how handleKey reacts, and each key branch sets a new
 * state and then calls repaint. The constructor wraps each localized text into a line array once,
 * at ConfigData.textWidth, and every scrolling screen pairs one of those arrays with its own
 * scroll index. Region rows from a Hashtable are parsed into parallel static arrays in ConfigData,
 * which the country list, sub-region list, price screen and SMS sending all index through
 * selectedCountry. Typed codes go through Verifier.unlock and, when accepted, are saved to the
 * record store before the full game starts.
 */
package com.cybevan.hotdogbundled.core;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Graphics;

import com.cybevan.hotdogbundled.exception.BundleException;

/**
 * Main purchase/menu flow screen. Coordinates chargeable options, region lookup,
 * text display, and the SMS/web purchase flows.
 */
final class PurchaseScreen extends BaseScreen
{
	/**
	 * Digits typed on the code-entry states 14, 15 and 17, held as characters '0'-'9'. Input stops
	 * at maxDigits, and the buffer is emptied when those states are left with the back key and at
	 * the end of submitCode.
	 */
	private StringBuffer digits = new StringBuffer();
	/**
	 * Exact length a typed code must have. Both submit methods reject any other length before
	 * calling Verifier.unlock, and the underscore cursor in paintCodeEntry disappears once this
	 * many digits are typed.
	 */
	private int maxDigits = 6;
	/**
	 * Number of menu rows drawn at once on the main and section menus. paintScreen also passes its
	 * negative as the step to findEnabled when it places the first visible row.
	 */
	private int maxVisibleItems = ConfigData.maxMenuItems;
	/**
	 * One flag per main-menu slot 0 to 9. The slot index is the item id that both paintScreen
	 * state 0 and handleKey state 0 switch on, so the array must keep at least ten entries in that
	 * order.
	 */
	private int itemCount = 10;
	private boolean[] itemEnabled = new boolean[itemCount];
	/**
	 * Flags for the three purchase sections. Accepting section 0 starts the region lookup, section
	 * 1 opens the sell text of state 8, and section 2 opens the web purchase text of state 24.
	 */
	private int sectionCount = 3;
	private boolean[] sectionEnabled = new boolean[sectionCount];
	private int selectedSection;
	/**
	 * True on the country list (state 7) while the two-row option bar is open. In that mode up and
	 * down toggle actionType instead of moving the list cursor, and the accept key acts on
	 * actionType.
	 */
	private boolean selectMode;
	/**
	 * Picks which text state 16 shows: text 22 while false, text 23 after onCommand(1) sets it.
	 * Leaving state 16 with the back key clears it again.
	 */
	private boolean awaitingConfirm;
	/**
	 * Either 0 or 1, toggled by up and down while selectMode is on. With 0 the accept key opens
	 * the highlighted list row through handleScrollKey, and with 1 it calls startSmsSend. It also
	 * moves the highlight bar in paintScreen state 7.
	 */
	private int actionType;
	/**
	 * Absolute index of the highlighted entry on the country list, which has countryNames.length +
	 * 2 entries. It ranges from 0 to that count minus 1 and wraps at both ends.
	 */
	private int cursorPos = 0;
	/**
	 * Index of the first country-list entry on screen. Each key handler adjusts it so that
	 * cursorPos stays inside the window of ConfigData.visibleListItems rows.
	 */
	private int scrollOffset = 0;
	/**
	 * Row of the cursor inside the visible window, from 0 to visibleListItems - 1. handleScrollKey
	 * adds it to scrollOffset to find the country that was picked.
	 */
	private int cursorRow = 0;
	/**
	 * Highlighted row on the saved-region screen (state 6): 0 is the saved country and 1 is the
	 * label-27 entry that opens the full country list. Up and down both flip it.
	 */
	private int scanStart = 0;
	/**
	 * First visible entry of the sub-region list (state 9). It plays the same role as scrollOffset
	 * does on the country list.
	 */
	private int listOffset;
	/**
	 * Cursor of the sub-region list. The key handlers keep it inside the window, and
	 * paintRecordSection highlights by subRegionPos instead.
	 */
	private int listCursor;
	/**
	 * Absolute index into regionNames on state 9. It wraps with modulo regionNames.length in both
	 * directions.
	 */
	private int subRegionPos = 0;
	/**
	 * Sub-region strings of every table row that shares the selected country. The array is rebuilt
	 * each time a country with several rows is opened, and an entry is null where that row had no
	 * subRegion tag.
	 */
	private String[] regionNames = null;
	/**
	 * Used first as the row count and then as the write index while regionNames is filled in two
	 * passes.
	 */
	private int optionNumbers = 0;
	/**
	 * Index into the parallel ConfigData arrays (prices, shortCodes, prefixes, notes and the
	 * rest). importRecord can leave it at -1 when no row matches, so code that reads those arrays
	 * needs a match first.
	 */
	private int selectedCountry;
	private int selectedSubRegion;
	/**
	 * Alert titles and texts loaded once in the constructor. The two submit methods use them for
	 * the success and error alerts.
	 */
	private String errorTitle;
	private String successTitle;
	private String successText;
	private String errorText;
	/**
	 * Region string returned by screenManager.getSavedRegion. It is read only when section 0 is
	 * accepted, and parseRegionFeed looks for its country tag.
	 */
	private String savedRegion;
	/**
	 * Country of the saved region. It is shown as row 0 on state 6 and located in
	 * ConfigData.countries with indexOfCode.
	 */
	private String countryName;
	private static boolean debugEnabled = false;
	private boolean hasIntro = true;
	/**
	 * Each xxxScroll holds the first visible line of the matching xxxLines array. Up stops at 0
	 * and down stops once scroll + visibleLines reaches the length, so painting from it stays
	 * within the array.
	 */
	private int sellScroll;
	private String[] sellLines = null;
	private int webScroll;
	private String[] webLines = null;
	private int infoScroll;
	private String[] infoLines = null;
	private int optionScroll;
	private String[] optionLines = null;
	private int priceScroll;
	private String[] priceLines = null;
	private int buyScroll = 0;
	private String[] buyLines = null;
	/**
	 * resultLines never gets text of its own. paintResultLines points it at successLines,
	 * failedLines or waitingLines on every paint, going by the current send result.
	 */
	private int resultScroll = 0;
	private String[] resultLines = null;
	/**
	 * These three stay null unless Config.hasFlag(32752) holds in the constructor, except
	 * failedLines, which is always wrapped. State 26 paints from them.
	 */
	private String[] successLines = null;
	private String[] failedLines = null;
	private String[] waitingLines = null;
	private int newsScroll;
	private String[] newsLines = null;

	/**
	 * @param canvas Main canvas.
	 * @param config Current config.
	 */
	PurchaseScreen(MainCanvas canvas, Config config)
	{
		super(canvas, config);

		// With this flag the constructor returns right after choosing splash state 23. The menu
		// and section flags are not set and no text is wrapped, so every line array of this class
		// stays null.
		if (Config.hasFlag(14336))
		{
			this.menuState = 23;
			return;
		}

		// Both setters copy inherited booleans into the enabled arrays. setExample also moves
		// selectedItem to the first shown item before the first paint.
		this.setExample();
		this.setDisplayCount();

		// Start state: the splash screen (23) when the config asks for the license, otherwise the
		// intro (25).
		if (config.showLicense())
		{
			this.menuState = 23;
		}
		else
		{
			this.menuState = 25;
		}

		// The help text gets one paragraph per shown menu item, in this fixed order, each followed
		// by a blank line, and then the general help text 51. With only card and notice shown, for
		// example, it becomes text 39, blank line, text 44, blank line, text 51.
		String spp = "";
		if (this.menuList)
			spp = spp + this.strings.getText((byte) 43) + "\n\n";
		if (this.card)
			spp = spp + this.strings.getText((byte) 39) + "\n\n";
		if (this.delivery)
			spp = spp + this.strings.getText((byte) 40) + "\n\n";
		if (this.banner)
			spp = spp + this.strings.getText((byte) 41) + "\n\n";
		if (this.navMenu)
			spp = spp + this.strings.getText((byte) 42) + "\n\n";
		if (this.showMenu)
			spp = spp + this.strings.getText((byte) 70) + "\n\n";
		if (this.recordBanner)
			spp = spp + this.strings.getText((byte) 69) + "\n\n";
		if (this.notice)
			spp = spp + this.strings.getText((byte) 44) + "\n\n";

		this.helpLines = ConfigData.wrapLines(spp + this.strings.getText((byte) 51),
				ConfigData.textWidth, this.strings.getLanguage());

		this.errorTitle = this.strings.getText((byte) 17);
		this.successTitle = this.strings.getText((byte) 18);

		this.successText = this.strings.getText((byte) 19);
		this.errorText = this.strings.getText((byte) 20);

		// The about text is text 13 with its GAME_VER token replaced, prefixed by label 15 and a
		// blank line.
		String temp = this.strings.getText((byte) 13);

		String gv;
		// With a version set, the token becomes label 79 plus the version and a blank line.
		// Otherwise the token is removed, so no version paragraph appears.
		if (ConfigData.gameVersion != null && !ConfigData.gameVersion.equals(""))
		{
			gv = ConfigData.replaceToken(temp, this.strings.getText((byte) 79)
					+ ConfigData.gameVersion + "\n\n", "GAME_VER");
		}
		else
		{
			gv = ConfigData.replaceToken(temp, "", "GAME_VER");
		}

		this.aboutLines = ConfigData.wrapLines(this.strings.getLabel((byte) 15)
				+ "\n\n" + gv, ConfigData.textWidth, this.strings.getLanguage());

		// The license text is only wrapped when screenManager reports that a license is shown.
		// Flag 5248 picks text 48 instead of text 46.
		if (this.screenManager.showLicense())
		{
			if (!Config.hasFlag(5248))
				this.licenseLines = ConfigData.wrapLines(
						this.strings.getText((byte) 46), ConfigData.textWidth,
						this.strings.getLanguage());
			else
				this.licenseLines = ConfigData.wrapLines(
						this.strings.getText((byte) 48), ConfigData.textWidth,
						this.strings.getLanguage());
		}
		// Flag 4 is checked before flag 3, so it wins when both are set. Each branch builds
		// buyLines, the sell text of state 8 and the web text of state 24 from its own set of
		// string ids.
		if (Config.hasFlag(4))
		{
			this.buyLines = ConfigData.wrapLines(this.strings.getText((byte) 71),
					ConfigData.textWidth, this.strings.getLanguage());
			// The formatted device key is split into characters 0-5, 6-11 and the rest, joined
			// with " - ". For example "ABCDEFGHIJKLMN" becomes "ABCDEF - GHIJKL - MN". formatCode
			// must return at least 12 characters, or substring throws
			// StringIndexOutOfBoundsException.
			String te = DeviceInfo.formatCode(this.screenManager.getDeviceKey());
			te = te.substring(0, 6) + " - " + te.substring(6, 12)
					+ " - " + te.substring(12);
			// The grouped key replaces the WEB_PURCHASE_CODE token in the sell text, and text 62
			// is appended right after it with no separator.
			String tempt = ConfigData.replaceToken(
					this.strings.getText((byte) 61), te, "WEB_PURCHASE_CODE");
			this.sellLines = ConfigData.wrapLines(tempt
					+ this.strings.getText((byte) 62), ConfigData.textWidth,
					this.strings.getLanguage());
			// The web screen text is text 47 followed by the same closing text as the sell screen.
			// The empty string between them adds nothing.
			tempt = this.strings.getText((byte) 47)
					+ "" + this.strings.getText((byte) 62);
			this.webLines = ConfigData.wrapLines(tempt, ConfigData.textWidth,
					this.strings.getLanguage());

			// webOfferLines is prepared only in this flag-4 branch.
			this.webOfferLines = ConfigData.wrapLines(this.strings
					.getText((byte) 64), ConfigData.textWidth, this.strings.getLanguage());
		}
		else if (Config.hasFlag(3))
		{
			// Same layout as the flag-4 branch, but with texts 38, 14 and 45 and no web offer
			// lines.
			this.buyLines = ConfigData.wrapLines(this.strings.getText((byte) 38),
					ConfigData.textWidth, this.strings.getLanguage());
			String te = DeviceInfo.formatCode(this.screenManager.getDeviceKey());
			te = te.substring(0, 6) + " - " + te.substring(6, 12)
					+ " - " + te.substring(12);
			String tempt = ConfigData.replaceToken(
					this.strings.getText((byte) 14), te, "WEB_PURCHASE_CODE");
			this.sellLines = ConfigData.wrapLines(tempt
					+ this.strings.getText((byte) 45), ConfigData.textWidth,
					this.strings.getLanguage());
			tempt = this.strings.getText((byte) 47)
					+ "" + this.strings.getText((byte) 45);
			this.webLines = ConfigData.wrapLines(tempt, ConfigData.textWidth,
					this.strings.getLanguage());
		}
		else
		{
			// With neither flag only buyLines is prepared, and sellLines and webLines stay null.
			// States 8 and 24 read their length when painted, so they depend on one of the flags
			// above.
			this.buyLines = ConfigData.wrapLines(this.strings.getText((byte) 38),
					ConfigData.textWidth, this.strings.getLanguage());
		}

		// Offer, note, pending and failure texts are wrapped whatever the flags.
		this.offerLines = ConfigData.wrapLines(
				this.strings.getText((byte) 81), ConfigData.textWidth,
				this.strings.getLanguage());
		this.offerNoteLines = ConfigData.wrapLines(
				this.strings.getText((byte) 82), ConfigData.textWidth,
				this.strings.getLanguage());
		this.pendingLines = ConfigData.wrapLines(
				this.strings.getText((byte) 55), ConfigData.textWidth,
				this.strings.getLanguage());

		this.failedLines = ConfigData.wrapLines(this.strings.getText((byte) 54),
				ConfigData.textWidth, this.strings.getLanguage());

		// Under this flag successLines gets text 53, and waitingLines points at the same array as
		// pendingLines rather than a second copy.
		if (Config.hasFlag(32752))
		{
			this.successLines = ConfigData.wrapLines(
					this.strings.getText((byte) 53), ConfigData.textWidth,
					this.strings.getLanguage());
			this.waitingLines = this.pendingLines;
		}

		// The option, info and notice texts are always wrapped. The up/down handlers of their
		// states use these arrays' lengths as the scroll limit.
		this.optionLines = ConfigData.wrapLines(this.strings.getText((byte) 80),
				ConfigData.textWidth, this.strings.getLanguage());

		this.infoLines = ConfigData.wrapLines(
				this.strings.getText((byte) 52), ConfigData.textWidth,
				this.strings.getLanguage());

		this.noticeLines = ConfigData.wrapLines(this.strings.getText((byte) 72),
				ConfigData.textWidth, this.strings.getLanguage());

		this.noticeNoteLines = ConfigData.wrapLines(this.strings.getText((byte) 73),
				ConfigData.textWidth, this.strings.getLanguage());
	}

	/**
	 * Marks which main menu items are shown and selects the first shown one.
	 */
	private void setExample()
	{
		// Every slot is cleared first, so an item whose inherited boolean is false always stays
		// hidden. The assignments below follow no order; only the slot index matters.
		for (int i = 0; i < itemEnabled.length; i++)
			itemEnabled[i] = false;

		itemEnabled[1] = menuList;
		itemEnabled[0] = card;
		itemEnabled[2] = delivery;
		itemEnabled[3] = banner;
		itemEnabled[4] = navMenu;
		itemEnabled[7] = notice;
		itemEnabled[8] = helpItem;
		itemEnabled[9] = aboutItem;
		itemEnabled[6] = recordBanner;
		itemEnabled[5] = showMenu;

		// selectedItem must name an enabled slot, because paintScreen compares it with the item
		// ids it walks.
		selectedItem = firstEnabled(itemEnabled);
	}

	/**
	 * Marks which purchase sections are shown.
	 */
	private void setDisplayCount()
	{
		// Section slots mirror the inherited smsSection, codeSection and webSection booleans, in
		// the order the section list is drawn.
		for (int i = 0; i < sectionEnabled.length; i++)
			sectionEnabled[i] = false;

		sectionEnabled[0] = smsSection;
		sectionEnabled[1] = codeSection;
		sectionEnabled[2] = webSection;
	}

	/**
	 * Draws the current screen.
	 * @param g Graphics object.
	 */
	final void paintScreen(Graphics g)
	{
		// Each case paints a whole frame for one menuState: chrome, then either the top and status
		// bars or the sidebar, then the body, then soft-key labels chosen by the drawSoftKeys
		// numbers. States with no case, such as 2, 3 and 20, only reach flushFrame.
		switch (menuState)
		{
		case 0:
		{
			paintChrome(g);
			paintTopBar(g);
			paintStatusBar(g);
			paintLogo(g);

			String mm = "totalNum=" + countEnabled(itemEnabled) + "\tmaxNum="
					+ maxVisibleItems + "\tcc=" + selectedItem;

			int firstItemPos;
			// The visible window starts at selectedItem unless it lies past the position
			// findEnabled returns for a step of -maxVisibleItems from 0. In that case the window
			// starts at that position, so the first row is the smaller of the two.
			if (selectedItem <= findEnabled(itemEnabled, 0, -1 * maxVisibleItems, true))
			{
				firstItemPos = selectedItem;
			}
			else
			{
				firstItemPos = findEnabled(itemEnabled, 0, -1 * maxVisibleItems, true);
			}

			int currentItemPos = firstItemPos;

			mm = "firstItemPos=" + firstItemPos
					+ "\tcurrentItemPos = " + currentItemPos;

			// Exactly maxVisibleItems rows are drawn. After each row, findEnabled with step 1 and
			// false as its last argument gives the next enabled item id, and an id outside 0 to 9
			// falls to default and draws nothing.
			for (int i = 0; i < maxVisibleItems; i++)
			{
				short itemY = ConfigData.menuItemY[i];

				// A row is highlighted only when its item id equals selectedItem. The highlighted
				// row uses the selected icon variant, which the case for each item picks.
				boolean currentItem = (selectedItem == currentItemPos);
				String itemName;

				switch (currentItemPos)
				{
				case 0:
					itemName = this.strings.getLabel((byte) 8);
					if (currentItem)
					{
						drawItemImage(g, this.buyIconSelected, i, itemY, currentItem);
						drawCaption(g, itemName, null, ConfigData.menuCaptionY[0]);
					}
					else
					{
						drawItemImage(g, this.buyIcon, i, itemY, currentItem);
						drawCaption(g, itemName, null, ConfigData.menuCaptionY[0]);
					}
					break;
				case 1:
					paintResumeItem(g, currentItem, itemY, i);
					break;
				case 2:
					itemName = this.strings.getLabel((byte) 6);
					if (currentItem)
					{
						drawItemImage(g, this.unlockIconSelected, i, itemY, currentItem);
					}
					else
					{
						drawItemImage(g, this.unlockIcon, i, itemY, currentItem);
					}
					drawCaption(g, itemName, null, ConfigData.menuCaptionY[i]);
					break;
				case 3:
					itemName = this.strings.getLabel((byte) 10);
					if (currentItem)
					{
						drawItemImage(g, this.playIconSelected, i, itemY, currentItem);
						drawCaption(g, itemName, null, ConfigData.menuCaptionY[i]);
					}
					else
					{
						drawItemImage(g, this.playIcon, i, itemY, currentItem);
						drawCaption(g, itemName, null, ConfigData.menuCaptionY[i]);
					}
					break;
				case 4:
					// Item 4 becomes the operator entry (label 31) when the platform code is
					// between 500 and 599 and the operator id is non-zero. The break inside the if
					// skips the extra entry (label 11) that is drawn otherwise.
					if (ConfigData.getPlatformCode() >= 500
							&& ConfigData.getPlatformCode() <= 599
							&& DeviceInfo.getOperatorId() != 0)
					{
						itemName = this.strings.getLabel((byte) 31);
						if (currentItem)
						{
							drawItemImage(g, this.operatorIconSelected, i, itemY, currentItem);
							drawCaption(g, itemName, null, ConfigData.menuCaptionY[i]);
						}
						else
						{
							drawItemImage(g, this.operatorIcon, i, itemY, currentItem);
							drawCaption(g, itemName, null, ConfigData.menuCaptionY[i]);
						}
						break;
					}
					itemName = this.strings.getLabel((byte) 11);
					if (currentItem)
					{
						drawItemImage(g, this.extraIconSelected, i, itemY, currentItem);
						drawCaption(g, itemName, null, ConfigData.menuCaptionY[i]);
					}
					else
					{
						drawItemImage(g, this.extraIcon, i, itemY, currentItem);
						drawCaption(g, itemName, null, ConfigData.menuCaptionY[i]);
					}
					break;
				case 5:
					itemName = this.strings.getLabel((byte) 9);
					if (currentItem)
					{
						drawItemImage(g, this.optionsIconSelected, i, itemY, currentItem);
						drawCaption(g, itemName, null, ConfigData.menuCaptionY[i]);
					}
					else
					{
						drawItemImage(g, this.optionsIcon, i, itemY, currentItem);
						drawCaption(g, itemName, null, ConfigData.menuCaptionY[i]);
					}
					break;
				case 6:
					itemName = this.strings.getLabel((byte) 32);
					if (currentItem)
					{
						drawItemImage(g, this.subscriptionIconSelected, i, itemY, currentItem);
						drawCaption(g, itemName, null, ConfigData.menuCaptionY[i]);
					}
					else
					{
						drawItemImage(g, this.subscriptionIcon, i, itemY, currentItem);
						drawCaption(g, itemName, null, ConfigData.menuCaptionY[i]);
					}
					break;
				case 7:
					paintRenewItem(g, currentItem, itemY, i);
					break;
				case 8:
					paintHelpItem(g, currentItem, itemY, i);
					break;
				case 9:
					paintAboutItem(g, currentItem, itemY, i);
					break;
				default:
					break;
				}

				mm = "cc=" + selectedItem + "\tpi=" + i + "\tcip="
						+ currentItemPos;
				// Passing false here, where the key handlers pass true, makes the row walk step to
				// the next enabled item.
				currentItemPos = findEnabled(itemEnabled, currentItemPos, 1, false);
			}

			// Arrow mode 0 is drawn at the first enabled item, mode 1 at the item findEnabled
			// gives for step -1 from 0, and mode 2 anywhere between. All paint methods here use 0
			// for top, 1 for bottom and 2 for middle.
			if (selectedItem == firstEnabled(itemEnabled))
			{
				paintScrollArrow(g, 0);
			}
			else if (selectedItem == findEnabled(itemEnabled, 0, -1, true))
			{
				paintScrollArrow(g, 1);
			}
			else
			{
				paintScrollArrow(g, 2);
			}

			// The static hasPrice flag of AbstractGameCanvas is cleared each time either menu is
			// drawn.
			AbstractGameCanvas.hasPrice = false;
			ConfigData.drawSoftKeys(g, this.strings, 5, 2, 0);
			break;
		}
		case 1:
			this.paintChrome(g);
			this.paintTopBar(g);
			this.paintStatusBar(g);
			this.paintLogo(g);
			this.paintSectionList(g);
			ConfigData.drawSoftKeys(g, this.strings, 5, 7, 0);
			break;
		case 4:
			this.paintChrome(g);
			this.paintSidebar(g);
			this.paintAbout(g);
			ConfigData.drawSoftKeys(g, this.strings, 0, 7, 0);
			break;
		case 5:
			this.paintChrome(g);
			this.paintSidebar(g);
			this.paintHelp(g);
			ConfigData.drawSoftKeys(g, this.strings, 0, 7, 0);
			break;
		case 6:
		{
			// Saved-region screen. Text 3 is wrapped at the top, and its line count times
			// lineHeight becomes the y offset of the two rows below. For example, 3 lines at 12 px
			// push the rows down 36 px.
			this.paintChrome(g);
			this.paintTopBar(g);
			this.paintStatusBar(g);
			g.setFont(ConfigData.getFont());
			g.setColor(0, 0, 0);
			int yPosition;
			if (ConfigData.useTextMargin())
			{
				yPosition = ConfigData.lineHeight
						* this.wrapText(g, this.strings.getText((byte) 3),
								ConfigData.textLeft, ConfigData.textTop,
								ConfigData.textWidth, ConfigData.lineHeight,
								false, 0);
			}
			else
			{
				yPosition = ConfigData.lineHeight
						* this.wrapText(g, this.strings.getText((byte) 3),
								ConfigData.menuTextLeft, ConfigData.textTop,
								ConfigData.textWidth, ConfigData.lineHeight,
								false, 0);
			}
			g.setColor(0, 0, 0);
			// Row 0 is drawn only when a saved country name is known, but row 1 stays at index 1,
			// so its position does not change.
			if (this.countryName != null)
			{
				this.paintListItem(g, this.countryName, 0,
						this.scanStart == 0, yPosition);
			}
			this.paintListItem(g, this.strings.getLabel((byte) 27), 1,
					this.scanStart == 1, yPosition);
			ConfigData.drawSoftKeys(g, this.strings, 5, 11, 0);
			break;
		}
		case 7:
		{
			paintChrome(g);
			paintTopBar(g);
			paintStatusBar(g);
			paintMenuList(g);

			// With the option bar closed, state 7 is just the country list and its soft keys.
			if (!selectMode)
			{
				ConfigData.drawSoftKeys(g, this.strings, 6, 11, 0);
				break;
			}

			// option bar for the selected country: region list or other
			byte lineHeight = ConfigData.lineHeight;
			// The two option rows sit 3 and 2 line heights above the bottom, and the highlight bar
			// moves to the row of the current actionType. With height 208 and lineHeight 16,
			// actionType 0 puts it at y 160 and actionType 1 at y 176.
			int optButtonY = actionType == 0 ? ConfigData.getScreenHeight() - lineHeight * 3
					: ConfigData.getScreenHeight() - (lineHeight << 1);
			g.setColor(100, 100, 100);
			g.fillRect(0, ConfigData.getScreenHeight() - lineHeight * 3,
					ConfigData.getScreenHeight(), (lineHeight << 1) - 1);

			g.setColor(16436613);
			g.fillRect(0, optButtonY, ConfigData.getScreenHeight(),
					lineHeight - 1);
			g.setColor(0, 0, 0);
			g.setFont(ConfigData.getFont());

			// Label 5 and label 18 are the two option rows, drawn with anchor 20, which is
			// Graphics.TOP | Graphics.LEFT in MIDP.
			g.drawString(this.strings.getLabel((byte) 5), 0,
					ConfigData.getScreenHeight() - lineHeight * 3, 20);
			g.drawString(this.strings.getLabel((byte) 18), 0,
					ConfigData.getScreenHeight() - (lineHeight << 1), 20);
			ConfigData.drawSoftKeys(g, this.strings, 0, 7, 0);
			break;
		}
		case 8:
			this.paintChrome(g);
			this.paintSidebar(g);
			this.paintSellLines(g);
			ConfigData.drawSoftKeys(g, this.strings, 0, 7, 0);
			break;
		case 9:
			this.paintChrome(g);
			this.paintTopBar(g);
			this.paintStatusBar(g);
			this.paintRecordSection(g);
			ConfigData.drawSoftKeys(g, this.strings, 5, 11, 0);
			break;
		case 10:
			this.paintChrome(g);
			this.paintSidebar(g);
			this.paintInfoLines(g);
			ConfigData.drawSoftKeys(g, this.strings, 0, 7, 0);
			break;
		case 11:
			this.paintChrome(g);
			this.paintSidebar(g);
			this.paintOptionLines(g);
			ConfigData.drawSoftKeys(g, this.strings, 13, 14, 0);
			break;
		case 12:
			this.paintChrome(g);
			this.paintSidebar(g);
			this.paintPriceList(g);
			ConfigData.drawSoftKeys(g, this.strings, 12, 11, 0);
			break;
		case 13:
			this.paintFullScreenInfo(g);
			ConfigData.drawSoftKeys(g, this.strings, 0, 7, 0);
			break;
		// The three code-entry states share one painter. Only their key handling differs: where
		// back goes and which submit method runs.
		case 14:
		case 15:
		case 17:
			this.paintChrome(g);
			this.paintSidebar(g);
			this.paintCodeEntry(g);
			ConfigData.drawSoftKeys(g, this.strings, 1, 11, 0);
			break;
		case 16:
			this.paintChrome(g);
			this.paintSidebar(g);
			// State 16 shows text 22 until onCommand(1) sets awaitingConfirm, then text 23.
			if (!awaitingConfirm)
				this.wrapText(g, this.strings.getText((byte) 22),
						ConfigData.textLeft, ConfigData.textTop,
						ConfigData.textWidth, ConfigData.lineHeight,
						true, 16777215);
			else
			{
				this.wrapText(g, this.strings.getText((byte) 23),
						ConfigData.textLeft, ConfigData.textTop,
						ConfigData.textWidth, ConfigData.lineHeight,
						true, 16777215);
			}
			ConfigData.drawSoftKeys(g, this.strings, 0, 7, 0);
			break;
		case 18:
			paintChrome(g);
			this.paintSidebar(g);
			this.wrapText(g, this.strings.getText((byte) 36),
					ConfigData.textLeft, ConfigData.textTop, ConfigData.textWidth,
					ConfigData.lineHeight, true, 16777215);
			ConfigData.drawSoftKeys(g, this.strings, 13, 14, 0);
			break;
		case 19:
			paintChrome(g);
			this.paintSidebar(g);
			this.wrapText(g, this.strings.getText((byte) 34),
					ConfigData.textLeft, ConfigData.textTop, ConfigData.textWidth,
					ConfigData.lineHeight, true, 16777215);
			ConfigData.drawSoftKeys(g, this.strings, 13, 14, 0);
			break;
		case 21:
			this.paintChrome(g);
			this.paintSidebar(g);
			this.wrapText(g, this.strings.getText((byte) 4),
					ConfigData.textLeft, ConfigData.textTop, ConfigData.textWidth,
					ConfigData.lineHeight, true, 0);
			ConfigData.drawSoftKeys(g, this.strings, 0, 2, 0);
			break;
		case 22:
			this.paintChrome(g);
			this.paintSidebar(g);
			this.paintBuyLines(g);
			ConfigData.drawSoftKeys(g, this.strings, 1, 0, 0);
			break;
		case 23:
			paintSplash(g);
			ConfigData.drawSoftKeys(g, this.strings, 1, 2, 0);
			break;
		case 24:
			this.paintChrome(g);
			this.paintSidebar(g);
			this.paintWebLines(g);
			ConfigData.drawSoftKeys(g, this.strings, 15, 7, 0);
			break;
		// The intro draws its own frame, so no soft keys are drawn here.
		case 25:
			paintIntro(g);
			break;
		case 26:
			this.paintChrome(g);
			this.paintSidebar(g);
			this.paintResultLines(g);
			ConfigData.drawSoftKeys(g, this.strings, 1, 0, 0);
			break;
		case 27:
			this.paintChrome(g);
			this.paintSidebar(g);
			this.paintSubscription(g);
			ConfigData.drawSoftKeys(g, this.strings, 1, 7, 0);
			break;
		case 28:
			this.paintChrome(g);
			this.paintSidebar(g);
			this.paintPromptScreen(g);
			ConfigData.drawSoftKeys(g, this.strings, 1, 7, 0);
			break;
		case 29:
			this.paintChrome(g);
			this.paintSidebar(g);
			this.paintWaitScreen(g);
			ConfigData.drawSoftKeys(g, this.strings, 0, 0, 0);
			break;
		case 30:
			this.paintChrome(g);
			this.paintSidebar(g);
			this.paintFailure(g);
			ConfigData.drawSoftKeys(g, this.strings, 0, 7, 0);
			break;
		case 31:
			this.paintChrome(g);
			this.paintSidebar(g);
			this.paintRenewInfo(g);
			ConfigData.drawSoftKeys(g, this.strings, 12, 7, 0);
			break;
		case 32:
			this.paintChrome(g);
			this.paintSidebar(g);
			this.paintConfirmScreen(g);
			ConfigData.drawSoftKeys(g, this.strings, 1, 0, 0);
			break;
		case 33:
			this.paintChrome(g);
			this.paintSidebar(g);
			this.paintExitOffer(g);
			ConfigData.drawSoftKeys(g, this.strings, 13, 14, 0);
			break;
		case 34:
			this.paintChrome(g);
			this.paintSidebar(g);
			this.paintExtraOffer(g);
			ConfigData.drawSoftKeys(g, this.strings, 13, 14, 0);
			break;
		case 35:
			this.paintChrome(g);
			this.paintSidebar(g);
			this.paintCodeError(g);
			ConfigData.drawSoftKeys(g, this.strings, 0, 7, 0);
			break;
		case 36:
			this.paintNotice(g);
			break;
		case 37:
			this.paintChrome(g);
			this.paintSidebar(g);
			this.paintNewsLines(g);
			ConfigData.drawSoftKeys(g, this.strings, 1, 7, 0);
			break;
		default:
			break;
		}

		// flushFrame runs for every state, including those with no case above.
		BaseScreen.flushFrame(g);
	}

	/**
	 * Routes key presses by current screen.
	 * @param key Key code.
	 */
	final void handleKey(int key)
	{
		// The right soft key, or '#' (35) while keysLocked, acts as back. The left soft key, key
		// 8, or '*' (42) while keysLocked, acts as accept. Keys 1 and 6 move up and down, and each
		// branch sets menuState before it repaints.
		switch (menuState)
		{
		case 0:
			// Back on the main menu leaves it. Under flag 256 the exit offer (state 33) is shown
			// instead. Otherwise the trial start time is recorded when a trial expiry is
			// configured, and control goes to state 2 through screenChanged.begin().
			if (key == ConfigData.rightSoftKey || (keysLocked && key == 35))
			{
				onSelect();
				if (Config.hasFlag(256))
				{
					menuState = 33;
					this.canvas.repaint();
					return;
				}
				// The start time is the current time in milliseconds from Calendar, saved at once
				// so the record store keeps it.
				if (ConfigData.trialExpiry != 0L)
				{
					Calendar instance = Calendar.getInstance();
					Config.records().setStartTime(instance.getTime().getTime());
					Config.records().save();
				}
				menuState = 2;
				this.canvas.screenChanged.begin();
				return;
			}
			if (key == 1)
			{
				selectOption((byte) 0);
				// Moving the cursor first resets the option shortcut to 0, so a digit shortcut
				// does not outlive a cursor move.
				selectedItem = findEnabled(itemEnabled, selectedItem, -1, true);
				this.canvas.repaint();
				return;
			}
			if (key == 6)
			{
				selectOption((byte) 0);
				selectedItem = findEnabled(itemEnabled, selectedItem, 1, true);
				this.canvas.repaint();
				return;
			}
			if (key != ConfigData.leftSoftKey && key != 8 && (!keysLocked || key != 42))
			{
				// number keys 1-9 are passed on as option shortcuts
				if (key >= 49 && key <= 57)
				{
					selectOption((byte) (key - 48));
					return;
				}
				// Any other non-accept key clears the shortcut back to 0.
				selectOption((byte) 0);
				return;
			}
			// Accept runs onSelect and then acts on the id of the highlighted item.
			onSelect();
			if (selectedItem == 0)
			{
				// Item 0 goes to state 18 under flag 7, otherwise to state 19 under flag 131064.
				// With neither flag, accept on item 0 changes nothing.
				if (Config.hasFlag(7))
				{
					menuState = 18;
					this.canvas.repaint();
					return;
				}
				if (Config.hasFlag(131064))
				{
					menuState = 19;
					this.canvas.repaint();
					return;
				}
			}
			else if (selectedItem == 4)
			{
				// Item 4 shows the extra offer (state 34) under flag 256, otherwise it launches
				// the external target directly.
				if (Config.hasFlag(256))
				{
					menuState = 34;
					this.canvas.repaint();
					return;
				}
				this.canvas.launchExternal();
			}
			else if (selectedItem == 9)
			{
				menuState = 4;
				this.canvas.repaint();
			}
			else if (selectedItem == 8)
			{
				menuState = 5;
				this.canvas.repaint();
			}
			else if (selectedItem == 1)
			{
				// Item 1 returns straight to the game.
				menuState = 2;
				this.canvas.returnToGame();
			}
			else if (selectedItem == 3)
			{
				// Item 3 shows the news first when DeviceInfo has any, and accepting that screen
				// (state 37) then starts the new record. Without news the record starts at once.
				if (DeviceInfo.getNews().length() > 0)
				{
					menuState = 37;
					this.newsLines = ConfigData.wrapLines(DeviceInfo.getNews(),
							ConfigData.textWidth, this.strings.getLanguage());
					this.canvas.repaint();
					return;
				}
				startNewRecord();
			}
			else if (selectedItem == 7)
			{
				// Item 7 shows the renewal info (state 31) under flag 47360. Otherwise, billing
				// types 1 to 3 open the renewal through screenManager, unless the IMEI equals the
				// fixed string in the condition. Every other case falls back to state 31.
				if (Config.hasFlag(47360))
				{
					menuState = 31;
					this.canvas.repaint();
					return;
				}
				if (Config.getBillingType() >= 1
						&& Config.getBillingType() <= 3
						&& !DeviceInfo.getImei().equals("000000000000BAD"))
				{
					this.screenManager.openRenewal();
					return;
				}
				menuState = 31;
				this.canvas.repaint();
			}
			else if (selectedItem == 2)
			{
				menuState = 17;
				this.canvas.repaint();
			}
			else if (selectedItem == 6)
			{
				// The subscription text joins texts 57, 58 and 59 with blank lines, and every
				// SUBSCRIPTION_DATE token is replaced with ConfigData.subscriptionDate as text.
				String tt = this.strings.getText((byte) 57)
						+ "\n\n" + this.strings.getText((byte) 58);
				this.subscriptionLines = ConfigData.wrapLines(
						ConfigData.replaceToken(
								ConfigData.replaceToken(tt + "\n\n" + this.strings.getText((byte) 59),
										ConfigData.subscriptionDate + "", "SUBSCRIPTION_DATE"),
								ConfigData.subscriptionDate + "", "SUBSCRIPTION_DATE"),
						ConfigData.textWidth, this.strings.getLanguage());
				menuState = 27;
				this.canvas.repaint();
			}
			else if (selectedItem == 5)
			{
				// Item 5 opens the option list through the inherited openOptions.
				this.openOptions((byte) 0, 1);
			}
			return;
		case 1:
			// Back from the section list goes to the main menu under flag 3 and to the
			// subscription text under flag 4, with flag 3 checked first. With neither flag the
			// state stays 1 and the screen only repaints.
			if (key == ConfigData.rightSoftKey || (keysLocked && key == 35))
			{
				if (Config.hasFlag(3))
				{
					menuState = 0;
				}
				else if (Config.hasFlag(4))
				{
					menuState = 27;
				}
				this.canvas.repaint();
				return;
			}
			if (key == ConfigData.leftSoftKey || key == 8 || (keysLocked && key == 42))
			{
				// Section 0 first tries the saved region. When it parses and its country is in the
				// table, selectedCountry is set and state 6 offers that country. Otherwise the
				// region field of the record store is tried through importRecord. When there is no
				// saved region or both attempts fail, the info text of state 11 is shown.
				if (this.selectedSection == 0)
				{
					Hashtable rt = ((AbstractGameCanvas) this.canvas).screen.getRegionTable();
					this.savedRegion = this.screenManager.getSavedRegion();
					if (this.savedRegion != null)
					{
						// parseRegionFeed fills the ConfigData arrays as a side effect, and
						// indexOfCode then searches those fresh arrays. The order of these calls
						// must stay as it is.
						if (this.parseRegionFeed(this.savedRegion, rt.elements(), rt.size())
								&& indexOfCode(this.countryName, 0) != -1)
						{
							selectedCountry = indexOfCode(this.countryName, 0);
							menuState = 6;
						}
						else if (this.importRecord(Config.records().values[RecordStore2.regionField]))
						{
							menuState = 6;
						}
						else
						{
							menuState = 11;
						}
					}
					else
					{
						menuState = 11;
					}
				}
				else if (this.selectedSection == 1)
				{
					menuState = 8;
				}
				else if (this.selectedSection == 2)
				{
					// webScroll is reset so the web text always opens at its first line.
					this.webScroll = 0;
					menuState = 24;
				}
				this.canvas.repaint();
				return;
			}
			// Moving through sections passes true to findEnabled, as the main-menu handler does.
			if (key == 1)
			{
				selectedSection = findEnabled(sectionEnabled, selectedSection, -1, true);
				this.canvas.repaint();
				return;
			}
			if (key == 6)
			{
				selectedSection = findEnabled(sectionEnabled, selectedSection, 1, true);
				this.canvas.repaint();
			}
			return;
		case 4:
			handleAboutKey(key);
			return;
		case 5:
			if (key == ConfigData.rightSoftKey || (keysLocked && key == 35))
			{
				menuState = 0;
				this.canvas.repaint();
				return;
			}
			// Up stops at 0 and down stops when the last line is visible. With 12 help lines and
			// visibleLines 5, helpScroll ranges from 0 to 7.
			if (key == 1)
			{
				if (this.helpScroll > 0)
				{
					this.helpScroll--;
					this.canvas.repaint();
				}
			}
			else if (key == 6 && this.helpScroll + ConfigData.visibleLines < this.helpLines.length)
			{
				this.helpScroll++;
				this.canvas.repaint();
			}
			return;
		case 6:
			// The saved-region screen has its own handler, handleRegionKey.
			this.handleRegionKey(key);
			return;
		case 7:
		{
			// The list holds every distinct country plus two fixed entries at the end. Index
			// countryNames.length is the SMS lookup entry and the index after it is the info
			// entry, as handleScrollKey and paintMenuList both assume.
			int optionCount = ConfigData.countryNames.length + 2;
			if (key == ConfigData.rightSoftKey || (keysLocked && key == 35))
			{
				// Back first closes the option bar. A second back returns to the section list and
				// resets cursorPos, but leaves scrollOffset and cursorRow as they were.
				if (selectMode)
				{
					selectMode = false;
				}
				else
				{
					menuState = 1;
					cursorPos = 0;
				}
				this.canvas.repaint();
				return;
			}
			// The left soft key opens the option bar when it is closed. When it is open, it runs
			// the action chosen by actionType; values other than 0 and 1 do nothing.
			if (key == ConfigData.leftSoftKey || (keysLocked && key == 42))
			{
				if (selectMode)
				{
					if (actionType == 0)
					{
						handleScrollKey((byte) optionCount, (byte) cursorPos);
						return;
					}
					if (actionType == 1)
					{
						startSmsSend();
						return;
					}
					return;
				}
				selectMode = true;
				this.canvas.repaint();
				return;
			}
			// Fire (key 8) skips the option bar: with the bar closed it opens the highlighted row
			// directly.
			if (key == 8)
			{
				if (!selectMode)
				{
					handleScrollKey((byte) optionCount, (byte) cursorPos);
					return;
				}
				if (actionType == 0)
				{
					handleScrollKey((byte) optionCount, (byte) cursorPos);
					return;
				}
				if (actionType == 1)
				{
					startSmsSend();
					return;
				}
				return;
			}
			if (key == 1)
			{
				if (!selectMode)
				{
					// Moving up wraps with (cursorPos - 1 + optionCount) % optionCount. With 5
					// countries, optionCount is 7 and moving up from 0 lands on 6.
					cursorPos = (cursorPos - 1 + optionCount) % optionCount;
					if (cursorPos < ConfigData.visibleListItems - 1)
					{
						cursorRow = cursorPos;
					}
					else
					{
						cursorRow = ConfigData.visibleListItems - 1;
					}
					// Jumping to the last entry sets scrollOffset to optionCount -
					// visibleListItems so the last page is shown, for example 7 - 4 = 3. Otherwise
					// each upward step made while the cursor is at or past the last window row
					// decreases scrollOffset, down to 0.
					if (cursorPos == optionCount - 1)
					{
						if (optionCount - ConfigData.visibleListItems >= 0)
						{
							scrollOffset = optionCount - ConfigData.visibleListItems;
						}
					}
					else if (cursorPos >= ConfigData.visibleListItems - 1 && scrollOffset - 1 >= 0)
					{
						scrollOffset--;
					}
				}
				else
				{
					// With two actions, up and down both just flip actionType between 0 and 1.
					actionType = (actionType + 1) % 2;
					this.canvas.repaint();
					System.err.println("smsOption=" + actionType);
				}
				this.canvas.repaint();
				return;
			}
			if (key != 6)
			{
				return;
			}
			if (!selectMode)
			{
				// Moving down wraps to 0 through the modulo, which also resets scrollOffset to 0.
				cursorPos = (cursorPos + 1) % optionCount;
				if (cursorPos < ConfigData.visibleListItems - 1)
				{
					cursorRow = cursorPos;
				}
				else
				{
					cursorRow = ConfigData.visibleListItems - 1;
				}
				if (cursorPos == 0)
				{
					scrollOffset = 0;
				}
				// Past the first window the list scrolls so that the cursor sits on the bottom
				// row. For example, cursorPos 5 with 4 visible rows gives scrollOffset 5 - 4 + 1 =
				// 2.
				if (cursorPos >= ConfigData.visibleListItems)
				{
					scrollOffset = cursorPos - ConfigData.visibleListItems + 1;
				}
			}
			else
			{
				actionType = (actionType + 1) % 2;
				this.canvas.repaint();
				System.err.println("smsOption=" + actionType);
			}
			this.canvas.repaint();
			return;
		}
		case 8:
			if (key == ConfigData.rightSoftKey || (keysLocked && key == 35))
			{
				menuState = 1;
				this.canvas.repaint();
				return;
			}
			if (key == 1)
			{
				if (this.sellScroll > 0)
				{
					this.sellScroll--;
					this.canvas.repaint();
				}
			}
			else if (key == 6 && this.sellScroll + ConfigData.visibleLines < this.sellLines.length)
			{
				this.sellScroll++;
				this.canvas.repaint();
			}
			return;
		case 9:
			if (key == ConfigData.rightSoftKey || (keysLocked && key == 35))
			{
				// Back from the sub-region list returns to the country list with the option bar
				// closed and resets the sub-region list position.
				selectMode = false;
				menuState = 7;
				listCursor = 0;
				listOffset = 0;
				subRegionPos = 0;
			}
			else if (key == ConfigData.leftSoftKey || key == 8 || (keysLocked && key == 42))
			{
				// Accept turns the highlighted sub-region into a table row through
				// findEntryIndex, builds that row's price text, and shows the price screen (state
				// 12).
				selectedSubRegion = subRegionPos;
				selectedCountry = findEntryIndex(selectedCountry, selectedSubRegion);
				loadPricingInfo();
				menuState = 12;
			}
			else if (key == 1)
			{
				// Same wrap-around and window rules as on the country list, applied to
				// regionNames.length instead of optionCount.
				subRegionPos = (subRegionPos - 1 + regionNames.length) % regionNames.length;
				if (subRegionPos < ConfigData.visibleListItems - 1)
				{
					listCursor = subRegionPos;
				}
				else
				{
					listCursor = ConfigData.visibleListItems - 1;
				}
				if (subRegionPos == regionNames.length - 1)
				{
					if (regionNames.length - ConfigData.visibleListItems >= 0)
					{
						listOffset = regionNames.length - ConfigData.visibleListItems;
					}
				}
				else if (subRegionPos >= ConfigData.visibleListItems - 1 && listOffset - 1 >= 0)
				{
					listOffset--;
				}
				this.canvas.repaint();
				return;
			}
			else
			{
				if (key != 6)
				{
					return;
				}
				subRegionPos = (subRegionPos + 1) % regionNames.length;
				if (subRegionPos < ConfigData.visibleListItems - 1)
				{
					listCursor = subRegionPos;
				}
				else
				{
					listCursor = ConfigData.visibleListItems - 1;
				}
				// While the cursor is inside the first window, the list is not scrolled.
				if (subRegionPos < ConfigData.visibleListItems)
				{
					listOffset = 0;
				}
				if (subRegionPos >= ConfigData.visibleListItems)
				{
					listOffset = subRegionPos - ConfigData.visibleListItems + 1;
				}
			}
			this.canvas.repaint();
			return;
		case 10:
			if (key == ConfigData.rightSoftKey || (keysLocked && key == 35))
			{
				menuState = 7;
				selectMode = false;
				this.canvas.repaint();
				return;
			}
			if (key == 1)
			{
				if (this.infoScroll > 0)
				{
					this.infoScroll--;
					this.canvas.repaint();
				}
			}
			else if (key == 6 && this.infoScroll + ConfigData.visibleLines < this.infoLines.length)
			{
				this.infoScroll++;
				this.canvas.repaint();
			}
			return;
		case 11:
			if (key == ConfigData.rightSoftKey || (keysLocked && key == 35))
			{
				// Back from the info text parses the region table again. parseRegionTable then
				// switches to the country list by itself.
				this.parseRegionTable(((AbstractGameCanvas) this.canvas).screen.getRegionTable());
				return;
			}
			if (key == ConfigData.leftSoftKey || key == 8 || (keysLocked && key == 42))
			{
				// Accept starts the SMS region lookup.
				startSmsSend();
				return;
			}
			if (key == 1)
			{
				if (this.optionScroll > 0)
				{
					this.optionScroll--;
					this.canvas.repaint();
				}
			}
			else if (key == 6 && this.optionScroll + ConfigData.visibleLines < this.optionLines.length)
			{
				this.optionScroll++;
				this.canvas.repaint();
			}
			return;
		case 12:
			if (key == ConfigData.rightSoftKey || (keysLocked && key == 35))
			{
				// Back from the price screen goes to the section list when hasIntro is set,
				// resetting cursorPos and scanStart. Otherwise it goes to the country list with
				// the option bar closed.
				if (hasIntro)
				{
					menuState = 1;
					cursorPos = 0;
					scanStart = 0;
				}
				else
				{
					menuState = 7;
					selectMode = false;
				}
				this.canvas.repaint();
				return;
			}
			if (key == ConfigData.leftSoftKey || key == 8 || (keysLocked && key == 42))
			{
				// Accept resets buyScroll before leaving for state 19, so the buy text of later
				// states starts at its first line.
				this.buyScroll = 0;
				menuState = 19;
				this.canvas.repaint();
				return;
			}
			if (key == 1)
			{
				if (this.priceScroll > 0)
				{
					this.priceScroll--;
					this.canvas.repaint();
				}
			}
			else if (key == 6 && this.priceScroll + ConfigData.visibleLines < this.priceLines.length)
			{
				this.priceScroll++;
				this.canvas.repaint();
			}
			return;
		case 13:
			if (key == ConfigData.rightSoftKey || (keysLocked && key == 35))
			{
				menuState = 0;
				this.canvas.repaint();
			}
			return;
		case 14:
			// Back returns to the price screen and clears the typed digits so the next entry
			// starts empty.
			if (key == ConfigData.rightSoftKey || (keysLocked && key == 35))
			{
				menuState = 12;
				digits.delete(0, digits.length());
				this.canvas.repaint();
				return;
			}
			// Keys 48 to 57 are the characters '0' to '9', so key - 48 is the digit. For example,
			// key 55 appends 7. Keys beyond maxDigits are ignored.
			if (key >= 48 && key <= 57)
			{
				if (digits.length() < maxDigits)
				{
					digits.append(key - 48);
					this.canvas.repaint();
				}
			}
			else if (key == 2)
			{
				if (digits.length() > 0)
				{
					// Key 2 acts as backspace and does nothing on an empty buffer.
					digits.deleteCharAt(digits.length() - 1);
					this.canvas.repaint();
				}
			}
			else if (key == ConfigData.leftSoftKey || key == 8 || (keysLocked && key == 42))
			{
				// submitActivationCode reports errors with an Alert and keeps state 14, unlike
				// submitCode.
				submitActivationCode();
				this.canvas.repaint();
			}
			return;
		case 15:
			// Digit keys are tested before the soft keys in this state.
			if (key >= 48 && key <= 57)
			{
				if (digits.length() < maxDigits)
				{
					digits.append(key - 48);
					this.canvas.repaint();
				}
			}
			else if (key == 2)
			{
				if (digits.length() > 0)
				{
					digits.deleteCharAt(digits.length() - 1);
					this.canvas.repaint();
				}
			}
			else
			{
				if (key == ConfigData.rightSoftKey || (keysLocked && key == 35))
				{
					menuState = 8;
					digits.delete(0, digits.length());
					this.canvas.repaint();
					return;
				}
				if (key == ConfigData.leftSoftKey || key == 8 || (keysLocked && key == 42))
				{
					// submitCode moves to state 35 itself when the code is wrong.
					submitCode();
				}
			}
			return;
		case 16:
			if (key == ConfigData.rightSoftKey || (keysLocked && key == 35))
			{
				// Leaving the waiting screen clears both flags and reloads the region table, which
				// shows the country list.
				awaitingConfirm = false;
				selectMode = false;
				this.parseRegionTable(((AbstractGameCanvas) this.canvas).screen.getRegionTable());
			}
			return;
		case 17:
			if (key >= 48 && key <= 57)
			{
				if (digits.length() < maxDigits)
				{
					digits.append(key - 48);
					this.canvas.repaint();
				}
			}
			else if (key == 2)
			{
				if (digits.length() > 0)
				{
					digits.deleteCharAt(digits.length() - 1);
					this.canvas.repaint();
				}
			}
			else
			{
				if (key == ConfigData.rightSoftKey || (keysLocked && key == 35))
				{
					menuState = 0;
					digits.delete(0, digits.length());
					this.canvas.repaint();
					return;
				}
				if (key == ConfigData.leftSoftKey || key == 8 || (keysLocked && key == 42))
				{
					submitCode();
				}
			}
			return;
		case 18:
			if (key == ConfigData.rightSoftKey || (keysLocked && key == 35))
			{
				menuState = 1;
				this.canvas.repaint();
				return;
			}
			if (key == ConfigData.leftSoftKey || key == 8 || (keysLocked && key == 42))
			{
				menuState = 17;
				this.canvas.repaint();
			}
			return;
		case 19:
			// Under flag 7 back returns to the price screen, and accept sends the purchase SMS for
			// selectedCountry. The text is the row prefix, device code, game id, "5", play count
			// and platform code. For example, prefix "P", device code "D", game id "G", play count
			// 3 and platform 501 give "PD,G,5,3,501", sent to that row's short code.
			if (Config.hasFlag(7))
			{
				if (key == ConfigData.rightSoftKey || (keysLocked && key == 35))
				{
					menuState = 12;
					this.canvas.repaint();
					return;
				}
				if (key == ConfigData.leftSoftKey || key == 8 || (keysLocked && key == 42))
				{
					new DeviceInfo();
					String gameId = ConfigData.gameId;
					DeviceInfo.sendSms(ConfigData.prefixes[selectedCountry]
							+ ConfigData.getDeviceCode() + "," + gameId + ","
							+ "5" + "," + ConfigData.playCount + ","
							+ ConfigData.getPlatformCode(),
							ConfigData.shortCodes[selectedCountry]);
					// After the send the state moves to 22, unless menuState was set to 12 while
					// the send ran.
					if (menuState != 12)
					{
						menuState = 22;
					}
					this.canvas.repaint();
				}
			}
			else if (Config.hasFlag(131064))
			{
				// With flag 131064 instead of flag 7, the keys go to dialKey.
				dialKey(key);
			}
			return;
		case 21:
			if (key == ConfigData.rightSoftKey || (keysLocked && key == 35))
			{
				menuState = 2;
				// Back from state 21 enters state 2 through screenChanged.begin(), as leaving the
				// main menu does.
				this.canvas.screenChanged.begin();
			}
			return;
		case 22:
			if (key == ConfigData.leftSoftKey || key == 8 || (keysLocked && key == 42))
			{
				// Accept leaves the buy text: to the main menu under flag 4, otherwise to the
				// section list.
				if (Config.hasFlag(4))
				{
					menuState = 0;
					this.canvas.repaint();
					return;
				}
				menuState = 1;
				this.canvas.repaint();
				return;
			}
			if (key == 1)
			{
				if (this.buyScroll > 0)
				{
					this.buyScroll--;
					this.canvas.repaint();
				}
			}
			else if (key == 6 && this.buyScroll + ConfigData.visibleLines < this.buyLines.length)
			{
				this.buyScroll++;
				this.canvas.repaint();
			}
			return;
		case 23:
			handleSplashKey(key);
			return;
		case 24:
			if (key == ConfigData.rightSoftKey || (keysLocked && key == 35))
			{
				menuState = 1;
				// Back from the web screen also clears any typed digits.
				digits.delete(0, digits.length());
				this.canvas.repaint();
				return;
			}
			if (key == ConfigData.leftSoftKey || key == 8 || (keysLocked && key == 42))
			{
				// Accept hands over to the canvas for the web purchase, and menuState is not
				// changed here.
				this.canvas.openWebPurchase();
				return;
			}
			if (key == 1)
			{
				if (this.webScroll > 0)
				{
					this.webScroll--;
					this.canvas.repaint();
				}
			}
			else if (key == 6 && this.webScroll + ConfigData.visibleLines < this.webLines.length)
			{
				this.webScroll++;
				this.canvas.repaint();
			}
			return;
		case 26:
			if (key == ConfigData.leftSoftKey || key == 8 || (keysLocked && key == 42))
			{
				// Accept on the result screen acts on the send result. Failure returns to the main
				// menu and success starts the full game. While the result is still pending, accept
				// does nothing.
				if (DeviceInfo.getSendResult() == BundledMIDlet.RESULT_FAILED)
				{
					menuState = 0;
					this.canvas.repaint();
					return;
				}
				if (DeviceInfo.getSendResult() == BundledMIDlet.RESULT_SUCCESS)
				{
					try
					{
						// A BundleException from starting the game is only printed, so the screen
						// stays on state 26.
						this.canvas.startFullGame();
					}
					catch (BundleException e)
					{
						System.err.println(e.getMessage());
					}
				}
				return;
			}
			if (key == 1)
			{
				if (this.resultScroll > 0)
				{
					this.resultScroll--;
					this.canvas.repaint();
				}
			}
			else if (key == 6 && this.resultScroll + ConfigData.visibleLines < this.resultLines.length)
			{
				this.resultScroll++;
				this.canvas.repaint();
			}
			return;
		case 27:
			// Back from the subscription text goes to the main menu, and accept goes to the
			// section list.
			if (key == ConfigData.rightSoftKey || (keysLocked && key == 35))
			{
				menuState = 0;
				this.canvas.repaint();
				return;
			}
			if (key == ConfigData.leftSoftKey || key == 8 || (keysLocked && key == 42))
			{
				menuState = 1;
				this.canvas.repaint();
				return;
			}
			if (key == 1)
			{
				if (this.subscriptionScroll > 0)
				{
					this.subscriptionScroll--;
					this.canvas.repaint();
				}
			}
			else if (key == 6 && this.subscriptionScroll + ConfigData.visibleLines < this.subscriptionLines.length)
			{
				this.subscriptionScroll++;
				this.canvas.repaint();
			}
			return;
		case 28:
			handlePromptKey(key);
			return;
		case 30:
			if (key == ConfigData.rightSoftKey || (keysLocked && key == 35))
			{
				menuState = 0;
				this.canvas.repaint();
				return;
			}
			if (key == 1)
			{
				if (this.failureScroll > 0)
				{
					this.failureScroll--;
					this.canvas.repaint();
				}
			}
			else if (key == 6 && this.failureScroll + ConfigData.visibleLines < this.failureLines.length)
			{
				this.failureScroll++;
				this.canvas.repaint();
			}
			return;
		case 31:
			handleRenewKey(key);
			return;
		case 32:
			handleConfirmKey(key);
			return;
		case 33:
			handleExitOfferKey(key);
			return;
		case 34:
			handleExtraOfferKey(key);
			return;
		case 35:
			// Back from the code error returns to entry state 17 with an empty buffer.
			if (key == ConfigData.rightSoftKey || (keysLocked && key == 35))
			{
				menuState = 17;
				digits.delete(0, digits.length());
				this.canvas.repaint();
			}
			return;
		case 36:
			handleNoticeKey(key);
			return;
		case 37:
			if (key == ConfigData.leftSoftKey || key == 8 || (keysLocked && key == 42))
			{
				startNewRecord();
				return;
			}
			// Back on the news screen checks only the right soft key, not the locked '#' key.
			if (key == ConfigData.rightSoftKey)
			{
				menuState = 0;
				this.canvas.repaint();
				return;
			}
			if (key == 1)
			{
				if (this.newsScroll > 0)
				{
					this.newsScroll--;
					this.canvas.repaint();
				}
				break;
			}
			if (key == 6 && this.newsScroll + ConfigData.visibleLines < this.newsLines.length)
			{
				this.newsScroll++;
				this.canvas.repaint();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Starts a trial play. It sets state 2, marks trial mode in DeviceInfo and in the record
	 * store, saves the new play count, and returns to the game. The pre-increment means the stored
	 * value is the new count: a playCount of 4 becomes 5 and "5" is written to record field 0.
	 */
	private void startNewRecord()
	{
		menuState = 2;

		DeviceInfo.setTrialMode(true);

		Config.records().setTrial(true);

		Config.records().values[0] = (++ConfigData.playCount) + "";
		Config.records().save();
		this.canvas.returnToGame();
	}

	/**
	 * Key handling for state 19 when flag 7 is not set. Back returns to the main menu. Accept
	 * sends an SMS chosen by flags and then shows the result screen (26), which follows the send
	 * result.
	 */
	private final void dialKey(int key)
	{
		if (key == ConfigData.rightSoftKey || (keysLocked && key == 35))
		{
			menuState = 0;
			this.canvas.repaint();
			return;
		}
		if (key == ConfigData.leftSoftKey || key == 8 || (keysLocked && key == 42))
		{
			// Under flag 16 the region SMS is sent and state 26 follows whatever sendRegionSms
			// returns. If no table row matches, it throws, the exception is printed, and the main
			// menu is shown.
			if (Config.hasFlag(16))
			{
				try
				{
					sendRegionSms((byte) 1);
					menuState = 26;
					this.canvas.repaint();
					return;
				}
				catch (BundleException re)
				{
					System.out.println(re.toString());
					this.menuState = 0;
					this.canvas.repaint();
					return;
				}
			}
			// Under flag 32736 the first matching flag among 480, 14336, 1536 and 16384 picks
			// which carrier's number and message are used. If none matches, no SMS is sent but
			// state 26 is still shown.
			if (Config.hasFlag(32736))
			{
				if (Config.hasFlag(480))
				{
					sendSmsTo(ConfigData.smsNumbers[ConfigData.firstCarrierIndex],
							ConfigData.smsMessages[ConfigData.firstCarrierIndex]);
				}
				else if (Config.hasFlag(14336))
				{
					sendSmsTo(ConfigData.smsNumbers[ConfigData.secondCarrierIndex],
							ConfigData.smsMessages[ConfigData.secondCarrierIndex]);
				}
				else if (Config.hasFlag(1536))
				{
					sendSmsTo(ConfigData.smsNumbers[ConfigData.thirdCarrierIndex],
							ConfigData.smsMessages[ConfigData.thirdCarrierIndex]);
				}
				else if (Config.hasFlag(16384))
				{
					sendSmsTo(ConfigData.smsNumbers[ConfigData.fourthCarrierIndex],
							ConfigData.smsMessages[ConfigData.fourthCarrierIndex]);
				}

				menuState = 26;
				this.canvas.repaint();
			}
		}
	}

	/**
	 * Rebuilds all the parallel ConfigData arrays from the region table and shows the country
	 * list. Row i of every array describes the i-th value from Hashtable.elements(). The country,
	 * price, code and prefix tags must be present in each value, or substring throws. The optional
	 * fields stay null when missing or empty.
	 */
	private final void parseRegionTable(Hashtable rt)
	{
		Enumeration e = rt.elements();
		int size = rt.size();
		int i = -1;

		System.err.println("Table size: " + size);

		// Every array is replaced, not cleared, and sized to the table, so each index from 0 to
		// size - 1 is filled exactly once by the loop below.
		ConfigData.carriers = new String[size];
		ConfigData.mccs = new String[size];
		ConfigData.countries = new String[size];
		ConfigData.prices = new String[size];
		ConfigData.shortCodes = new String[size];
		ConfigData.prefixes = new String[size];
		ConfigData.mncs = new String[size];
		ConfigData.subRegions = new String[size];
		ConfigData.notes = new String[size];
		ConfigData.duplicateFlags = new byte[size];
		ConfigData.countryCount = 0;

		while (e.hasMoreElements())
		{
			i++;

			// 0 = unique so far, 1 = first of several, 2 = duplicate
			ConfigData.duplicateFlags[i] = 0;

			String temp = (String) e.nextElement();

			String carrier;
			// The carrier is the text before "=<", or empty when the value starts with "=".
			if (temp.indexOf("=") != 0)
				carrier = temp.substring(0, temp.indexOf("=<"));
			else
				carrier = "";

			String mcc;
			if (temp.indexOf("<mcc>") != -1)
				mcc = temp.substring(temp.indexOf("<mcc>") + 5,
						temp.indexOf("</mcc>"));
			else
				mcc = "";

			// Each value starts at the tag's index plus the tag's length. "<country>" has 9
			// characters, so "x<country>AB</country>" yields "AB".
			String country = temp.substring(temp.indexOf("<country>") + 9, temp
					.indexOf("</country>"));
			String price = temp.substring(temp.indexOf("<price>") + 7, temp
					.indexOf("</price>"));
			String code = temp.substring(temp.indexOf("<code>") + 6, temp
					.indexOf("</code>"));
			String prefix = temp.substring(temp.indexOf("<prefix>") + 8, temp
					.indexOf("</prefix>"));

			String mnc;
			if (temp.indexOf("<mnc>") != -1)
				mnc = temp.substring(temp.indexOf("<mnc>") + 5, temp
						.indexOf("</mnc>"));
			else
				mnc = "";

			String subRegion;
			if (temp.indexOf("<subRegion>") != -1)
				subRegion = temp.substring(temp
						.indexOf("<subRegion>") + 11, temp
						.indexOf("</subRegion>"));
			else
				subRegion = "";

			String note;
			if (temp.indexOf("<note>") != -1)
				note = temp.substring(temp.indexOf("<note>") + 6, temp
						.indexOf("</note>"));
			else
				note = "";

			// Empty optional fields are not stored, so their slot stays null. findEntryIndex and
			// importRecord read subRegions with equals, so duplicated countries need their
			// subRegion tag.
			if (!carrier.equals(""))
				ConfigData.carriers[i] = carrier;
			if (!mcc.equals(""))
				ConfigData.mccs[i] = mcc;

			ConfigData.countries[i] = country;
			ConfigData.prices[i] = price;
			ConfigData.shortCodes[i] = code;
			ConfigData.prefixes[i] = prefix;
			if (!mnc.equals(""))
				ConfigData.mncs[i] = mnc;
			if (!subRegion.equals(""))
				ConfigData.subRegions[i] = subRegion;
			if (!note.equals(""))
				ConfigData.notes[i] = note;

			// check duplicate
			for (int j = 0; j < i; j++)
			{
				// Only the first earlier match matters. Countries A, B, A, C, A give flags 1, 0,
				// 2, 0, 2 after the loop.
				if (ConfigData.countries[i].equals(ConfigData.countries[j]))
				{
					ConfigData.duplicateFlags[i] = 2;

					if (ConfigData.duplicateFlags[j] == 0)
					{
						ConfigData.duplicateFlags[j] = 1;
					}
					break;
				}
			}

			// A row counts as a country when it has not yet matched an earlier one. The first row
			// of a group is counted while its flag is still 0 and only later turned into 1, so A,
			// B, A, C, A counts 3.
			if (ConfigData.duplicateFlags[i] == 0)
			{
				ConfigData.countryCount++;
			}
		}
		ConfigData.countryNames = new String[ConfigData.countryCount];

		// countryNames lists each distinct country once in first-seen order, for example A, B, C.
		// The rows with flag 0 or 1 are exactly the countryCount counted rows.
		for (int k = 0, j = 0; k < ConfigData.countries.length; k++)
		{
			if (ConfigData.duplicateFlags[k] == 0 || ConfigData.duplicateFlags[k] == 1)
				ConfigData.countryNames[j++] = ConfigData.countries[k];
		}

		// The list opens at the top with the option bar closed.
		selectMode = false;
		scrollOffset = 0;
		cursorPos = 0;
		cursorRow = 0;
		menuState = 7;

		this.canvas.repaint();
	}

	private final void handleRegionKey(int key)
	{
		if (key == ConfigData.rightSoftKey || (keysLocked && key == 35))
		{
			// Back leaves the saved-region screen for the section list or the country list, going
			// by hasIntro, and resets the row to 0.
			if (hasIntro)
			{
				menuState = 1;
			}
			else
			{
				menuState = 7;
			}
			scanStart = 0;

			this.canvas.repaint();
			return;
		}
		if (key == ConfigData.leftSoftKey || key == 8 || (keysLocked && key == 42))
		{
			if (scanStart == 0)
			{
				// saved country: go directly to the price screen or its sub-regions
				this.selectedCountry = indexOfCode(this.countryName, 0);
				// indexOfCode returns the first row of the country. A row flagged 0 is the only
				// row, so its price is shown at once.
				if (ConfigData.duplicateFlags[selectedCountry] == 0)
				{
					loadPricingInfo();
					menuState = 12;
					this.canvas.repaint();
					return;
				}

				// For a country with several rows, regionNames is built in two passes: one counts
				// the matching rows and one fills their sub-regions. Three rows for A, for
				// example, give an array of exactly 3.
				this.regionNames = null;
				this.optionNumbers = 0;
				for (int j = 0; j < ConfigData.countries.length; j++)
				{
					if (ConfigData.countries[this.selectedCountry]
							.equals(ConfigData.countries[j]))
					{
						optionNumbers++;
					}
				}

				this.regionNames = new String[optionNumbers];
				optionNumbers = 0;
				for (int j = 0; j < ConfigData.countries.length; j++)
				{
					if (ConfigData.countries[this.selectedCountry]
							.equals(ConfigData.countries[j]))
						this.regionNames[optionNumbers++] = ConfigData.subRegions[j];
				}

				menuState = 9;
				this.canvas.repaint();
				return;
			}
			// Row 1 opens the full country list from the top.
			if (scanStart == 1)
			{
				selectMode = false;
				scrollOffset = 0;
				cursorPos = 0;
				cursorRow = 0;
				menuState = 7;
				this.canvas.repaint();
				return;
			}
			return;
		}
		// With only two rows, up and down both toggle between them.
		if (key == 1 || key == 6)
		{
			scanStart = (scanStart + 1) % 2;
			this.canvas.repaint();
		}
	}

	/**
	 * Resets the country-list position, shows the waiting text of state 16, and sends request code
	 * 1 with this screen to the screen of the canvas.
	 */
	private final void startSmsSend()
	{
		actionType = 0;
		cursorPos = 0;
		scrollOffset = 0;
		cursorRow = 0;
		menuState = 16;

		((AbstractGameCanvas) this.canvas).screen.request((byte) 1, this);
		this.canvas.repaint();
	}

	/**
	 * Opens the country-list entry under the cursor. Both arguments are passed as byte, so the
	 * list must stay within 127 entries.
	 */
	private final void handleScrollKey(byte maxItem, byte curItem)
	{
		// With 5 countries, maxItem is 7: entries 0 to 4 are countries, 5 is the SMS lookup and 6
		// is the info text.
		if (maxItem - 2 > curItem)
		{
			// The country is found from scrollOffset + cursorRow rather than curItem, so both must
			// agree with cursorPos.
			this.selectedCountry = indexOfCode(
					ConfigData.countryNames[scrollOffset + cursorRow], 0);

			// A country with a single row goes straight to the price screen.
			if (ConfigData.duplicateFlags[selectedCountry] == 0)
			{
				loadPricingInfo();
				menuState = 12;

				this.canvas.repaint();
				return;
			}

			// collect all sub-regions of the selected country
			this.regionNames = null;
			this.optionNumbers = 0;
			for (int j = 0; j < ConfigData.countries.length; j++)
			{
				if (ConfigData.countries[selectedCountry]
						.equals(ConfigData.countries[j]))
				{
					optionNumbers++;
				}
			}

			this.regionNames = new String[optionNumbers];
			optionNumbers = 0;
			for (int j = 0; j < ConfigData.countries.length; j++)
			{
				if (ConfigData.countries[selectedCountry]
						.equals(ConfigData.countries[j]))
					this.regionNames[optionNumbers++] = ConfigData.subRegions[j];
			}

			menuState = 9;

			this.canvas.repaint();
			return;
		}
		// The next-to-last entry runs the SMS lookup, and the last one opens the info text (state
		// 10).
		if (maxItem - 2 == curItem)
		{
			startSmsSend();
			return;
		}
		if (maxItem - 1 == curItem)
		{
			menuState = 10;

			this.canvas.repaint();
		}
	}

	/**
	 * Draws the purchase sections with the same windowing as the main menu, but never more rows
	 * than there are enabled sections.
	 */
	private void paintSectionList(Graphics g)
	{
		int firstItemPos;
		int totalNum = countEnabled(sectionEnabled);
		// When everything fits, the window simply starts at the first enabled section. Otherwise
		// the row is the smaller of selectedSection and the findEnabled result, as on the main
		// menu.
		if (totalNum < maxVisibleItems)
		{
			firstItemPos = firstEnabled(sectionEnabled);
		}
		else
		{
			int temp1 = findEnabled(sectionEnabled, 0, -1 * maxVisibleItems, true);
			if (selectedSection <= temp1)
			{
				firstItemPos = selectedSection;
			}
			else
			{
				firstItemPos = temp1;
			}
		}

		int currentItemPos = firstItemPos;

		String mm = "firstItemPos=" + firstItemPos
				+ "\tcurrentItemPos = " + currentItemPos;

		int maxNum = totalNum;
		if (totalNum > maxVisibleItems)
		{
			maxNum = maxVisibleItems;
		}

		// Each row is highlighted by comparing its section id with selectedSection, and the next
		// id comes from findEnabled with step 1.
		for (int i = 0; i < maxNum; i++)
		{
			short itemY = ConfigData.menuItemY[i];
			boolean currentItem;
			String itemName;
			switch (currentItemPos)
			{
			case 0:
				currentItem = selectedSection == 0;
				itemName = this.strings.getLabel((byte) 17);
				if (currentItem)
				{
					drawItemImage(g, this.smsIconSelected, i, itemY, currentItem);
					drawCaption(g, itemName, null, ConfigData.menuCaptionY[i]);
				}
				else
				{
					drawItemImage(g, this.smsIcon, i, itemY, currentItem);
					drawCaption(g, itemName, null, ConfigData.menuCaptionY[i]);
				}
				break;
			case 1:
				currentItem = selectedSection == 1;
				itemName = this.strings.getLabel((byte) 16);
				if (currentItem)
				{
					drawItemImage(g, this.codeIconSelected, i, itemY, currentItem);
					drawCaption(g, itemName, null, ConfigData.menuCaptionY[i]);
				}
				else
				{
					drawItemImage(g, this.codeIcon, i, itemY, currentItem);
					drawCaption(g, itemName, null, ConfigData.menuCaptionY[i]);
				}
				break;
			case 2:
				currentItem = selectedSection == 2;
				itemName = this.strings.getLabel((byte) 29);
				if (currentItem)
				{
					drawItemImage(g, this.webIconSelected, i, itemY, currentItem);
					drawCaption(g, itemName, null, ConfigData.menuCaptionY[i]);
				}
				else
				{
					drawItemImage(g, this.webIcon, i, itemY, currentItem);
					drawCaption(g, itemName, null, ConfigData.menuCaptionY[i]);
				}
				break;
			default:
				break;
			}

			mm = "cc=" + selectedSection + "\tpi=" + i + "\tcip="
					+ currentItemPos;
			currentItemPos = findEnabled(sectionEnabled, currentItemPos, 1, false);
		}

		// Arrows are drawn only when there is more than one section.
		if (totalNum > 1)
		{
			if (selectedSection == 0)
			{
				paintScrollArrow(g, 0);
			}
			else if (selectedSection == findEnabled(sectionEnabled, 0, -1, true))
			{
				paintScrollArrow(g, 1);
			}
			else
			{
				paintScrollArrow(g, 2);
			}
		}
		AbstractGameCanvas.hasPrice = false;
	}

	/**
	 * Draws up to visibleLines lines from sellScroll down, one lineHeight apart, with anchor 20
	 * (TOP | LEFT). The arrow shows only when the text is longer than the screen. With 12 lines
	 * and 5 visible, scroll 0 gives arrow 0, scroll 7 gives arrow 1 because 7 + 5 = 12, and scroll
	 * 3 gives arrow 2.
	 */
	private final void paintSellLines(Graphics g)
	{
		int lineNum;
		if (ConfigData.visibleLines > this.sellLines.length)
		{
			lineNum = this.sellLines.length;
		}
		else
		{
			lineNum = ConfigData.visibleLines;
		}
		for (int i = 0; i < lineNum; i++)
		{
			// Stops early if the scroll index would run past the array, so a short text does not
			// read beyond its end.
			if (this.sellScroll + i >= this.sellLines.length)
			{
				return;
			}
			paintListLine(g, this.sellLines[i + this.sellScroll],
					ConfigData.textLeft, ConfigData.textTop
							+ (i * ConfigData.lineHeight), 20, 16777215);
		}

		// The bottom case is tested first, so at the end of the text the bottom arrow wins.
		if (ConfigData.visibleLines < this.sellLines.length)
		{
			if (this.sellScroll + ConfigData.visibleLines == this.sellLines.length)
			{
				paintScrollArrow(g, 1);
			}
			else if (this.sellScroll == 0)
			{
				paintScrollArrow(g, 0);
			}
			else
			{
				paintScrollArrow(g, 2);
			}
		}
	}

	/**
	 * Same line layout and arrow rule as paintSellLines, applied to the web text and webScroll.
	 */
	private final void paintWebLines(Graphics g)
	{
		int lineNum;
		if (ConfigData.visibleLines > this.webLines.length)
		{
			lineNum = this.webLines.length;
		}
		else
		{
			lineNum = ConfigData.visibleLines;
		}
		for (int i = 0; i < lineNum; i++)
		{
			if (this.webScroll + i >= this.webLines.length)
			{
				return;
			}
			paintListLine(g, this.webLines[i + this.webScroll],
					ConfigData.textLeft, ConfigData.textTop
							+ (i * ConfigData.lineHeight), 20, 16777215);
		}

		if (ConfigData.visibleLines < this.webLines.length)
		{
			if (this.webScroll + ConfigData.visibleLines == this.webLines.length)
			{
				paintScrollArrow(g, 1);
			}
			else if (this.webScroll == 0)
			{
				paintScrollArrow(g, 0);
			}
			else
			{
				paintScrollArrow(g, 2);
			}
		}
	}

	/**
	 * Same line layout and arrow rule as paintSellLines, applied to the info text of state 10.
	 */
	private final void paintInfoLines(Graphics g)
	{
		int lineNum;
		if (ConfigData.visibleLines > this.infoLines.length)
		{
			lineNum = this.infoLines.length;
		}
		else
		{
			lineNum = ConfigData.visibleLines;
		}
		for (int i = 0; i < lineNum; i++)
		{
			if (this.infoScroll + i >= this.infoLines.length)
			{
				return;
			}
			paintListLine(g, this.infoLines[i + this.infoScroll],
					ConfigData.textLeft, ConfigData.textTop
							+ (i * ConfigData.lineHeight), 20, 16777215);
		}

		if (ConfigData.visibleLines < this.infoLines.length)
		{
			if (this.infoScroll + ConfigData.visibleLines == this.infoLines.length)
			{
				paintScrollArrow(g, 1);
			}
			else if (this.infoScroll == 0)
			{
				paintScrollArrow(g, 0);
			}
			else
			{
				paintScrollArrow(g, 2);
			}
		}
	}

	/**
	 * Same line layout and arrow rule, applied to the option text of state 11.
	 */
	private final void paintOptionLines(Graphics g)
	{
		int lineNum;
		if (ConfigData.visibleLines > this.optionLines.length)
		{
			lineNum = this.optionLines.length;
		}
		else
		{
			lineNum = ConfigData.visibleLines;
		}
		for (int i = 0; i < lineNum; i++)
		{
			if (this.optionScroll + i >= this.optionLines.length)
			{
				return;
			}
			paintListLine(g, this.optionLines[i + this.optionScroll],
					ConfigData.textLeft, ConfigData.textTop
							+ (i * ConfigData.lineHeight), 20, 16777215);
		}

		if (ConfigData.visibleLines < this.optionLines.length)
		{
			if (this.optionScroll + ConfigData.visibleLines == this.optionLines.length)
			{
				paintScrollArrow(g, 1);
			}
			else if (this.optionScroll == 0)
			{
				paintScrollArrow(g, 0);
			}
			else
			{
				paintScrollArrow(g, 2);
			}
		}
	}

	/**
	 * Same line layout and arrow rule, applied to the price text that loadPricingInfo builds.
	 */
	private final void paintPriceList(Graphics g)
	{
		int lineNum;
		if (ConfigData.visibleLines > this.priceLines.length)
		{
			lineNum = this.priceLines.length;
		}
		else
		{
			lineNum = ConfigData.visibleLines;
		}
		for (int i = 0; i < lineNum; i++)
		{
			if (this.priceScroll + i >= this.priceLines.length)
			{
				return;
			}
			paintListLine(g, this.priceLines[i + this.priceScroll],
					ConfigData.textLeft, ConfigData.textTop
							+ (i * ConfigData.lineHeight), 20, 16777215);
		}

		if (ConfigData.visibleLines < this.priceLines.length)
		{
			if (this.priceScroll + ConfigData.visibleLines == this.priceLines.length)
			{
				paintScrollArrow(g, 1);
			}
			else if (this.priceScroll == 0)
			{
				paintScrollArrow(g, 0);
			}
			else
			{
				paintScrollArrow(g, 2);
			}
		}
	}

	/**
	 * Draws the buy text, or the failure text when the last send failed. Both cases use buyScroll,
	 * and the line count is always taken from buyLines.
	 */
	private final void paintBuyLines(Graphics g)
	{
		int lineNum;
		if (ConfigData.visibleLines > this.buyLines.length)
		{
			lineNum = this.buyLines.length;
		}
		else
		{
			lineNum = ConfigData.visibleLines;
		}

		// The send result is read on every paint, so this screen switches text as soon as the
		// result changes.
		if (DeviceInfo.getSendResult() == BundledMIDlet.RESULT_FAILED)
		{
			for (int i = 0; i < lineNum; i++)
			{
				if (this.buyScroll + i >= this.failedLines.length)
				{
					return;
				}
				paintListLine(g, this.failedLines[i + this.buyScroll],
						ConfigData.textLeft, ConfigData.textTop
								+ (i * ConfigData.lineHeight), 20, 16777215);
			}

			if (ConfigData.visibleLines < this.failedLines.length)
			{
				if (this.buyScroll + ConfigData.visibleLines == this.failedLines.length)
				{
					paintScrollArrow(g, 1);
				}
				else if (this.buyScroll == 0)
				{
					paintScrollArrow(g, 0);
				}
				else
				{
					paintScrollArrow(g, 2);
				}
			}
		}
		else
		{
			for (int i = 0; i < lineNum; i++)
			{
				if (this.buyScroll + i >= this.buyLines.length)
				{
					return;
				}
				paintListLine(g, this.buyLines[i + this.buyScroll],
						ConfigData.textLeft, ConfigData.textTop
								+ (i * ConfigData.lineHeight), 20, 16777215);
			}

			if (ConfigData.visibleLines < this.buyLines.length)
			{
				if (this.buyScroll + ConfigData.visibleLines == this.buyLines.length)
				{
					paintScrollArrow(g, 1);
				}
				else if (this.buyScroll == 0)
				{
					paintScrollArrow(g, 0);
				}
				else
				{
					paintScrollArrow(g, 2);
				}
			}
		}
	}

	/**
	 * Picks success, failure or waiting text from the send result on every paint, then draws it
	 * with the usual scroll arrow.
	 */
	private final void paintResultLines(Graphics g)
	{
		byte result = DeviceInfo.getSendResult();
		if (result == BundledMIDlet.RESULT_SUCCESS)
			this.resultLines = this.successLines;
		else if (result == BundledMIDlet.RESULT_FAILED)
			this.resultLines = this.failedLines;
		else
			this.resultLines = this.waitingLines;

		// The arrow is drawn before the text, and the text color is set to white only for the
		// loop.
		if (ConfigData.visibleLines < this.resultLines.length)
		{
			if (this.resultScroll + ConfigData.visibleLines == this.resultLines.length)
				paintScrollArrow(g, 1);
			else if (this.resultScroll == 0)
				paintScrollArrow(g, 0);
			else
				paintScrollArrow(g, 2);
		}
		g.setColor(255, 255, 255);
		for (int i = 0; i < ConfigData.visibleLines && this.resultScroll + i < this.resultLines.length; i++)
		{
			// A line that ends with label 14 starts near the middle of the screen, at screenWidth
			// / 2 + textLeft / 2. For example, 176 px wide with textLeft 8 gives x 92.
			if (this.resultLines[this.resultScroll + i].endsWith(this.strings
					.getLabel((byte) 14)))
			{
				paintListLine(g, this.resultLines[this.resultScroll + i],
						ConfigData.getScreenWidth() / 2 + ConfigData.textLeft / 2,
						ConfigData.textTop + (i * ConfigData.lineHeight), 20,
						16777215);
			}
			else
			{
				paintListLine(g, this.resultLines[this.resultScroll + i],
						ConfigData.textLeft, ConfigData.textTop
								+ (i * ConfigData.lineHeight), 20, 16777215);
			}
		}
		g.setColor(0, 0, 0);

		// Each paint in the pending state creates a new Timer and schedules one task 100 ms later.
		// A new task is queued for every frame painted while the result stays pending.
		if (result == BundledMIDlet.RESULT_PENDING)
		{
			// poll again for the send result
			Timer timer = new Timer();

			timer.schedule(new ScreenChangeTask(this, timer), 100L);
		}
	}

	/**
	 * Draws the entry prompt and then the typed digits on the line below it. The prompt is wrapped
	 * again on every paint.
	 */
	private final void paintCodeEntry(Graphics g)
	{
		String[] strr = ConfigData.wrapLines(this.strings.getText((byte) 21),
				ConfigData.textWidth, this.strings.getLanguage());
		int strrow;

		for (strrow = 0; strrow < strr.length; strrow++)
		{
			paintListLine(g, strr[strrow], ConfigData.textLeft, ConfigData.textTop
					+ strrow * ConfigData.lineHeight, 20, 16777215);
		}

		// The digit width is estimated as length times ConfigData.charWidth, since no font metrics
		// are used here.
		String strTemp = this.digits.toString();
		int len = strTemp.length() * ConfigData.charWidth;

		// The digits are centered on screenWidth / 2 + textLeft / 2. With width 176, textLeft 10,
		// charWidth 8 and 3 digits, len is 24, so the text starts at 88 + 5 - 12 = 81.
		paintListLine(g, strTemp, ConfigData.getScreenWidth() / 2 + ConfigData.textLeft
				/ 2 - len / 2, ConfigData.textTop + strrow * ConfigData.lineHeight,
				20, 16777215);

		// The underscore cursor follows the digits at 88 + 5 + 12 = 105 in the same example, 2 px
		// higher, and disappears once maxDigits digits are typed.
		if (this.digits.length() < this.maxDigits)
		{
			paintListLine(g, "_", ConfigData.getScreenWidth() / 2 + ConfigData.textLeft
					/ 2 + len / 2,
					ConfigData.textTop + strrow * ConfigData.lineHeight - 2,
					20, 16777215);
		}
	}

	/**
	 * Shows the wrapped error text 25, without scrolling, for state 35.
	 */
	private final void paintCodeError(Graphics g)
	{
		String[] strr = ConfigData.wrapLines(this.strings.getText((byte) 25),
				ConfigData.textWidth, this.strings.getLanguage());

		for (int strrow = 0; strrow < strr.length; strrow++)
		{
			paintListLine(g, strr[strrow], ConfigData.textLeft, ConfigData.textTop
					+ strrow * ConfigData.lineHeight, 20, 16777215);
		}
	}

	/**
	 * Draws a caption at row i's caption position, shifted down by startY. The arrow image is
	 * drawn at x 0 only for the selected row.
	 */
	private final void paintListItem(Graphics g, String item, int i,
			boolean selected, int startY)
	{
		if (selected)
			g.drawImage(this.arrowImage, 0, ConfigData.menuCaptionY[i]
					+ startY, 20);

		drawCaption(g, item, null, ConfigData.menuCaptionY[i] + startY);
	}

	private final void paintRecordSection(Graphics g)
	{
		g.setFont(ConfigData.getFont());
		g.setColor(0, 0, 0);
		int lines = this.wrapText(g, this.strings.getText((byte) 35), ConfigData.textLeft,
				ConfigData.textTop, ConfigData.textWidth, ConfigData.lineHeight, false, 0);
		// The list starts below the intro text: the number of wrapped lines times lineHeight.
		int startY = ConfigData.lineHeight * lines;
		// No more than visibleListItems rows are drawn, starting at listOffset.
		int maxLen = regionNames.length < ConfigData.visibleListItems ? regionNames.length
				: ConfigData.visibleListItems;
		for (int i = 0; i < maxLen; i++)
		{
			paintListItem(g, regionNames[i + this.listOffset], i,
					this.subRegionPos == (i + this.listOffset), startY);
		}
		if (this.subRegionPos == this.regionNames.length - 1)
		{
			paintScrollArrow(g, 1);
			return;
		}
		if (this.subRegionPos == 0)
		{
			paintScrollArrow(g, 0);
			return;
		}
		paintScrollArrow(g, 2);
	}

	/**
	 * Draws the country list below text 3: the distinct countries followed by the two fixed
	 * entries, windowed by scrollOffset. A row is selected when its absolute index equals
	 * cursorPos.
	 */
	private final void paintMenuList(Graphics g)
	{
		byte lineHeight = ConfigData.lineHeight;
		g.setFont(ConfigData.getFont());
		g.setColor(0, 0, 0);
		int lines;
		if (ConfigData.useTextMargin())
		{
			lines = this.wrapText(g, this.strings.getText((byte) 3), ConfigData.textLeft,
					ConfigData.textTop, ConfigData.textWidth, ConfigData.lineHeight, false, 0);
		}
		else
		{
			lines = this.wrapText(g, this.strings.getText((byte) 3), ConfigData.menuTextLeft,
					ConfigData.textTop, ConfigData.textWidth, ConfigData.lineHeight, false, 0);
		}
		int startY = lineHeight * lines;
		// At most countryNames.length + 2 rows fit before the window limit, compared with
		// visibleListItems.
		int maxLen = (ConfigData.countryNames.length + 2) < ConfigData.visibleListItems
				? (ConfigData.countryNames.length + 2)
				: ConfigData.visibleListItems;

		g.setColor(0, 0, 0);

		for (int i = 0; i < maxLen; i++)
		{
			if (i + this.scrollOffset < ConfigData.countryNames.length)
			{
				paintListItem(g, ConfigData.countryNames[i + this.scrollOffset], i,
						cursorPos == (i + this.scrollOffset), startY);
			}
			else if (i + this.scrollOffset == ConfigData.countryNames.length)
			{
				// On screens narrower than 176 px with language 0, label 18 is cut to its first 14
				// characters. That label must be at least 14 characters long there, or substring
				// throws.
				if ((ConfigData.getScreenWidth() < 176)
						&& this.strings.getLanguage() == 0)
				{
					paintListItem(g, this.strings.getLabel((byte) 18).substring(0, 14),
							i, cursorPos == (i + this.scrollOffset), startY);
				}
				else
				{
					paintListItem(g, this.strings.getLabel((byte) 18), i,
							cursorPos == (i + this.scrollOffset), startY);
				}
			}
			else
			{
				// Any row past the SMS entry shows label 14, the info entry.
				paintListItem(g, this.strings.getLabel((byte) 14), i,
						cursorPos == (i + this.scrollOffset), startY);
			}
		}
		// The bottom arrow shows on the info entry, index countryNames.length + 1, and no arrows
		// are drawn for a single country.
		if (ConfigData.countryNames.length > 1)
		{
			if (cursorPos == ConfigData.countryNames.length - 1 + 2)
			{
				paintScrollArrow(g, 1);
			}
			else if (cursorPos == 0)
			{
				paintScrollArrow(g, 0);
			}
			else
			{
				paintScrollArrow(g, 2);
			}
		}
	}

	/**
	 * Same line layout and arrow rule as the other text screens, applied to the news text wrapped
	 * when item 3 was chosen.
	 */
	private void paintNewsLines(Graphics g)
	{
		int lineNum;
		if (ConfigData.visibleLines > this.newsLines.length)
		{
			lineNum = this.newsLines.length;
		}
		else
		{
			lineNum = ConfigData.visibleLines;
		}
		for (int i = 0; i < lineNum; i++)
		{
			if (this.newsScroll + i >= this.newsLines.length)
			{
				return;
			}
			paintListLine(g, this.newsLines[i + this.newsScroll],
					ConfigData.textLeft, ConfigData.textTop
							+ (i * ConfigData.lineHeight), 20, 16777215);
		}

		if (ConfigData.visibleLines < this.newsLines.length)
		{
			if (this.newsScroll + ConfigData.visibleLines == this.newsLines.length)
			{
				paintScrollArrow(g, 1);
			}
			else if (this.newsScroll == 0)
			{
				paintScrollArrow(g, 0);
			}
			else
			{
				paintScrollArrow(g, 2);
			}
		}
	}

	/**
	 * Checks the typed code for states 15 and 17. A wrong length goes to the error state (35)
	 * without calling Verifier. Otherwise Verifier.unlock gets the digits and the game id, and a
	 * response of maxDigits characters counts as accepted.
	 */
	private final void submitCode()
	{
		boolean valid;
		if (this.digits.length() != this.maxDigits)
		{
			valid = false;
			menuState = 35;
			this.canvas.repaint();
		}
		else
		{
			valid = true;
		}

		if (valid)
		{
			String response = Verifier.unlock(this.digits.toString(), ConfigData.gameId);
			// On success the response is stored as the unlock code and saved, an info Alert is
			// shown for 3000 ms, and the full game starts. Any other response length goes to state
			// 35.
			if (response.length() == this.maxDigits)
			{
				Config.records().setUnlockCode(response);
				Config.records().save();
				Alert alert = new Alert(this.successTitle, this.successText,
						null, AlertType.INFO);
				alert.setTimeout(3000);
				this.screenManager.showAlert(alert);

				// A BundleException from starting the game is only printed, and menuState stays
				// unchanged.
				try
				{
					this.canvas.startFullGame();
				}
				catch (BundleException re)
				{
					System.err.println(re.getMessage());
				}
			}
			else
			{
				menuState = 35;
				this.canvas.repaint();
			}
		}
		// The digits are cleared on every path, so a retry always starts from an empty field.
		this.digits.delete(0, this.digits.length());
	}

	/**
	 * Sends the purchase SMS using the region table row whose country tag is "China". It returns
	 * what DeviceInfo.sendSms returns and throws BundleException when no row matched. The lang
	 * argument is not read.
	 */
	private static boolean sendRegionSms(byte lang) throws BundleException
	{
		String code = null;
		String prefix = null;
		new DeviceInfo();
		String countryName = "China";

		String[] regionTbl = null;
		try
		{
			// A failure while loading the table is printed, and the search below then runs on
			// whatever regionTbl holds.
			regionTbl = ConfigData.loadRegionTable((byte) 0);
		}
		catch (Exception e)
		{
			System.out.println(e.toString());
		}
		// The first matching row wins, and its code and prefix come from extractTag.
		for (int i = 0; i < regionTbl.length; i++)
		{
			if (extractTag(regionTbl[i], "country").equals(countryName))
			{
				code = extractTag(regionTbl[i], "code");
				prefix = extractTag(regionTbl[i], "prefix");
				break;
			}
		}

		if (prefix != null)
		{
			String gameId = ConfigData.gameId;
			// Same text layout as the flag-7 send in handleKey: prefix plus device code, then game
			// id, "5", play count and platform code, separated by commas.
			String text = prefix + ConfigData.getDeviceCode() + ","
					+ gameId + "," + "5" + ","
					+ ConfigData.playCount + ","
					+ ConfigData.getPlatformCode();
			return DeviceInfo.sendSms(text, code);
		}
		throw new BundleException("Cannot find region for sending SMS");
	}

	/**
	 * Sends one SMS and returns the result of DeviceInfo.sendSms.
	 */
	public static final boolean sendSmsTo(String number, String message)
	{
		new DeviceInfo();
		// DeviceInfo.sendSms takes the message first and the number second, the reverse of this
		// method's parameters.
		return DeviceInfo.sendSms(message, number);
	}

	/**
	 * Checks the typed code for state 14 with the same Verifier flow as submitCode, but reports
	 * both wrong length and rejection with a 3000 ms error Alert. menuState is left unchanged, and
	 * the digits are not cleared here.
	 */
	private final void submitActivationCode()
	{
		boolean valid;

		if (this.digits.length() != this.maxDigits)
		{
			Alert alert = new Alert(this.errorTitle, this.errorText, null,
					AlertType.INFO);
			alert.setTimeout(3000);
			this.screenManager.showAlert(alert);
			valid = false;
		}
		else
		{
			valid = true;
		}
		if (valid)
		{
			String response = Verifier.unlock(this.digits.toString(), ConfigData.gameId);
			// An accepted response has 6 characters, the same as maxDigits. It is then stored, an
			// info Alert is shown, and the full game starts.
			if (response.length() == 6)
			{
				Config.records().setUnlockCode(response);
				Config.records().save();
				Alert alert = new Alert(this.successTitle, this.successText,
						null, AlertType.INFO);
				alert.setTimeout(3000);
				this.screenManager.showAlert(alert);
				try
				{
					this.canvas.startFullGame();
				}
				catch (BundleException re)
				{
					System.err.println(re.getMessage());
				}
				return;
			}
			Alert alert = new Alert(this.errorTitle, this.errorText, null,
					AlertType.INFO);
			alert.setTimeout(3000);
			this.screenManager.showAlert(alert);
		}
	}

	/**
	 * When the saved region string holds a country tag after index 0, it sets countryName,
	 * rebuilds the ConfigData arrays from the enumeration and returns true. It does not change
	 * menuState. Otherwise it returns false and leaves the arrays as they were. size must cover
	 * every enumerated element.
	 */
	private boolean parseRegionFeed(String region, Enumeration e, int size)
	{
		// The tag must appear after index 0, so a string that starts with "<country>" is treated
		// as having no country.
		if (region.indexOf("<country>") > 0)
		{
			countryName = region.substring(region.indexOf("<country>")
					+ 9, region.indexOf("</country>"));
			int i = -1;
			System.err.println("Table size: " + size);

			// This repeats the parsing of parseRegionTable. The two must stay in step, since both
			// fill the same ConfigData arrays that the lists and prices read.
			ConfigData.carriers = new String[size];
			ConfigData.mccs = new String[size];
			ConfigData.countries = new String[size];
			ConfigData.prices = new String[size];
			ConfigData.shortCodes = new String[size];
			ConfigData.prefixes = new String[size];
			ConfigData.mncs = new String[size];
			ConfigData.subRegions = new String[size];
			ConfigData.notes = new String[size];
			ConfigData.duplicateFlags = new byte[size];
			ConfigData.countryCount = 0;

			while (e.hasMoreElements())
			{
				i++;
				String temp = (String) e.nextElement();

				ConfigData.duplicateFlags[i] = 0;

				String carrier;
				// The carrier is the text before "=<", or empty when the value starts with it.
				if (temp.indexOf("=<") != 0)
					carrier = temp.substring(0, temp.indexOf("=<"));
				else
					carrier = "";

				String mcc;
				if (temp.indexOf("<mcc>") != -1)
					mcc = temp.substring(temp.indexOf("<mcc>") + 5,
							temp.indexOf("</mcc>"));
				else
					mcc = "";

				String country = temp.substring(temp.indexOf("<country>") + 9, temp
						.indexOf("</country>"));
				String price = temp.substring(temp.indexOf("<price>") + 7, temp
						.indexOf("</price>"));
				String code = temp.substring(temp.indexOf("<code>") + 6, temp
						.indexOf("</code>"));
				String prefix = temp.substring(temp.indexOf("<prefix>") + 8, temp
						.indexOf("</prefix>"));

				String mnc;
				if (temp.indexOf("<mnc>") != -1)
					mnc = temp.substring(temp.indexOf("<mnc>") + 5, temp
							.indexOf("</mnc>"));
				else
					mnc = "";

				String subRegion;
				if (temp.indexOf("<subRegion>") != -1)
					subRegion = temp.substring(temp
							.indexOf("<subRegion>") + 11, temp
							.indexOf("</subRegion>"));
				else
					subRegion = "";

				String note;
				if (temp.indexOf("<note>") != -1)
					note = temp.substring(temp.indexOf("<note>") + 6, temp
							.indexOf("</note>"));
				else
					note = "";

				if (!carrier.equals(""))
					ConfigData.carriers[i] = carrier;
				if (!mcc.equals(""))
					ConfigData.mccs[i] = mcc;

				ConfigData.countries[i] = country;
				ConfigData.prices[i] = price;
				ConfigData.shortCodes[i] = code;
				ConfigData.prefixes[i] = prefix;
				if (!mnc.equals(""))
					ConfigData.mncs[i] = mnc;
				if (!subRegion.equals(""))
					ConfigData.subRegions[i] = subRegion;
				if (!note.equals(""))
					ConfigData.notes[i] = note;

				// Flags duplicates with the same rule as parseRegionTable: 0, 1 or 2, with the
				// first earlier match deciding.
				for (int j = 0; j < i; j++)
				{
					if (ConfigData.countries[i].equals(ConfigData.countries[j]))
					{
						ConfigData.duplicateFlags[i] = 2;

						if (ConfigData.duplicateFlags[j] == 0)
						{
							ConfigData.duplicateFlags[j] = 1;
						}
						break;
					}
				}

				if (ConfigData.duplicateFlags[i] == 0)
				{
					ConfigData.countryCount++;
				}
			}
			// countryNames again lists each distinct country once, in first-seen order.
			ConfigData.countryNames = new String[ConfigData.countryCount];

			for (int k = 0, j = 0; k < ConfigData.countries.length; k++)
			{
				if (ConfigData.duplicateFlags[k] == 0 || ConfigData.duplicateFlags[k] == 1)
					ConfigData.countryNames[j++] = ConfigData.countries[k];
			}
			return true;
		}
		return false;
	}

	/**
	 * cmd 1 switches the waiting screen to its second text, and cmd 2 builds the failure text from
	 * text 23 and shows state 30. Other values are ignored.
	 */
	final void onCommand(byte cmd)
	{
		if (cmd == 1)
		{
			awaitingConfirm = true;
			menuState = 16;
			this.canvas.repaint();
			return;
		}
		if (cmd == 2)
		{
			this.failureLines = ConfigData.wrapLines(this.strings.getText((byte) 23),
					ConfigData.textWidth, this.strings.getLanguage());
			menuState = 30;
			this.canvas.repaint();
		}
	}

	/**
	 * Type 1 returns to the country list with the option bar closed, and a non-negative index also
	 * moves cursorPos to it. Type 2 forwards the index to handleOption with optionEntries, and
	 * other types are ignored.
	 */
	final void onSelection(int index, byte type)
	{
		if (type == 1)
		{
			if (index >= 0)
			{
				menuState = 7;
				cursorPos = index;
			}
			else
			{
				menuState = 7;
			}
			selectMode = false;
			this.canvas.repaint();
			return;
		}
		if (type == 2)
		{
			this.handleOption(optionEntries, index);
		}
	}

	/**
	 * Asks screenManager for request code 2, passing this screen.
	 */
	public final void requestScreen()
	{
		this.screenManager.request((byte) 2, this);
	}

	/**
	 * Restores the country and sub-region from a tab separated saved record.
	 */
	private boolean importRecord(String rec)
	{
		// The record is tab separated, and its third field is a country code that
		// ConfigData.countryForCode turns into a country name.
		BundledMIDlet.debug("Import Record");

		// Null or empty records report false without touching selectedCountry.
		if (rec == null)
		{
			return false;
		}
		try
		{
			if (rec.equals(""))
			{
				return false;
			}

			// Each indexOf starts one past the previous tab. A missing tab gives -1, which makes
			// substring throw, and the catch below turns that into false.
			int tab1 = rec.indexOf('\t');
			rec.substring(0, tab1);
			int tab2 = rec.indexOf('\t', tab1 + 1);
			rec.substring(tab1 + 1, tab2);
			int tab3 = rec.indexOf('\t', tab2 + 1);

			// country code
			this.countryName = ConfigData.countryForCode(rec.substring(tab2 + 1, tab3));

			// If countryForCode finds no country, indexOfCode returns -1, duplicateFlags[-1]
			// throws, and the method reports false.
			this.selectedCountry = indexOfCode(this.countryName, 0);

			// A country with a single row needs no sub-region, so the record is accepted here.
			if (ConfigData.duplicateFlags[selectedCountry] == 0)
				return true;

			int tab4 = rec.indexOf('\t', tab3 + 1);
			rec.substring(tab3 + 1, tab4);
			int tab5 = rec.indexOf('\t', tab4 + 1);
			rec.substring(tab4 + 1, tab5);

			// The sub-region stays empty unless the record has at least seven tabs, and an empty
			// sub-region selects the first row of the country.
			String subRegion = "";
			int tab6 = rec.indexOf('\t', tab5 + 1);
			if (tab6 == -1)
			{
				rec.substring(tab5 + 1).trim();
			}
			else
			{
				rec.substring(tab5 + 1, tab6);
				int tab7 = rec.indexOf('\t', tab6 + 1);
				if (tab7 == -1)
				{
					rec.substring(tab6 + 1).trim();
				}
				else
				{
					rec.substring(tab6 + 1, tab7);
					int tab8 = rec.indexOf('\t', tab7 + 1);
					if (tab8 == -1)
					{
						subRegion = rec.substring(tab6 + 1).trim();
					}
					else
					{
						subRegion = rec.substring(tab6 + 1, tab8);
						rec.substring(tab8 + 1).trim();
					}
				}
			}

			String cn = this.countryName;
			int found;
			// For a given sub-region the search goes row by row through the country with
			// indexOfCode from found + 1, until a row's subRegions entry equals it. If no row
			// matches it ends at -1.
			if (subRegion.length() > 0 && !subRegion.equals(""))
			{
				found = indexOfCode(cn, 0);
				while (found != -1 && !ConfigData.subRegions[found].equals(subRegion))
				{
					found = indexOfCode(cn, found + 1);
				}
			}
			else
			{
				found = indexOfCode(cn, 0);
			}

			// selectedCountry takes the result even when it is -1, and the return value tells the
			// caller whether it is usable.
			selectedCountry = found;
			if (selectedCountry != -1)
				return true;
			return false;
		}
		catch (Exception re)
		{
			// Any runtime failure, including a null subRegions entry met during the search, counts
			// as no usable record.
			return false;
		}
	}

	/**
	 * Builds the price screen text for selectedCountry and resets priceScroll so it opens at the
	 * top. selectedCountry must be a valid row index.
	 */
	private void loadPricingInfo()
	{
		priceScroll = 0;
		String title;
		if (Config.hasFlag(4))
		{
			title = this.strings.getText((byte) 56);
		}
		else
		{
			title = this.strings.getText((byte) 15);
		}
		// The GAME_PRICE token is replaced with the price of the selected row. The title is text
		// 56 under flag 4 and text 15 otherwise.
		title = ConfigData.replaceToken(title, ConfigData.prices[this.selectedCountry],
				"GAME_PRICE");

		try
		{
			// A non-empty note is appended after a blank line. A NullPointerException while
			// reading the notes is swallowed, so the price still shows without a note.
			if (ConfigData.notes[this.selectedCountry] != null
					&& !ConfigData.notes[this.selectedCountry].equals("")
					&& ConfigData.notes[this.selectedCountry].length() > 0)
			{
				title = title + "\n\n" + ConfigData.notes[this.selectedCountry];
			}
		}
		catch (NullPointerException npe)
		{
		}

		this.priceLines = ConfigData.wrapLines(title, ConfigData.textWidth,
				this.strings.getLanguage());
	}

	/**
	 * Linear search of ConfigData.countries from start, returning the first index whose entry
	 * equals s, or -1. For example, with A, B, A, a search for "A" from 1 returns 2. Every entry
	 * must be non-null, since equals is called on the array element.
	 */
	private static int indexOfCode(String s, int start)
	{
		for (int i = start; i < ConfigData.countries.length; i++)
		{
			if (ConfigData.countries[i].equals(s))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the first table row of the same country that is part of a duplicate group and whose
	 * sub-region equals regionNames[optionIdx], or -1. countryIdx must be a valid row index and
	 * optionIdx an index into regionNames.
	 */
	private int findEntryIndex(int countryIdx, int optionIdx)
	{
		String country = ConfigData.countries[countryIdx];
		String option = this.regionNames[optionIdx];
		for (int i = 0; i < ConfigData.countries.length; i++)
		{
			if (ConfigData.countries[i].equals(country)
					&& ConfigData.duplicateFlags[i] != 0
					&& ConfigData.subRegions[i].equals(option))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the text between <tagName> and </tagName> at their first occurrences. The entry must
	 * contain both, or substring throws.
	 */
	private static String extractTag(String entry, String tagName)
	{
		String start = "<" + tagName + ">";
		String end = "</" + tagName + ">";
		// The start tag is tagName.length() + 2 characters long. For "code" that is 6, so
		// "x<code>AB</code>" gives the text from index 7 to 9: "AB".
		return entry.substring(entry.indexOf(start) + tagName.length()
				+ 2, entry.indexOf(end));
	}
}
