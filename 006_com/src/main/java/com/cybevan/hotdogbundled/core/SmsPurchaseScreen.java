/*
 * Runs the purchase, registration and unlock-code screens as one state machine: paint and
 * handleKeyPressed both switch on screenState, so changing screen means assigning screenState and
 * calling canvas.repaint(). The constructor picks the first state and wraps the localized texts
 * into line arrays once. The SMS price table is parsed from the controller's Hashtable into
 * parallel static arrays on HotdogConfig, whose regionFlags separate single-entry countries from
 * those with several sub-regions. A chosen entry is sent as a text through Utils.runCheck, and the
 * status screen then reads Utils.getStatus. Six-digit codes typed into inputBuffer2 are checked by
 * CodeChecker.verifyCode and stored in the RMS record on success.
 */
package com.cybevan.hotdogbundled.core;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Graphics;

import com.cybevan.hotdogbundled.exception.CybeVanException;

/**
 * States 25, 29, 39 and 46 are painted but have no key case here, so keys do nothing on them.
 * States 2, 3, 20 and 43 appear in neither switch. State 2 is assigned just before control leaves
 * through resetController or closeHotdogPage.
 */
final class SmsPurchaseScreen extends BaseMenuScreen {

	/**
	 * Digits typed in the code-entry states 14, 15 and 17. The buffer is capped at maxInputLength2
	 * characters and emptied when those screens are left with back or after submitImportCode.
	 */
	private StringBuffer inputBuffer2;
	private int maxInputLength2;
	/**
	 * One slot per main-menu row id, 0 to 12, in state 0. The id is what paint and the select
	 * branch switch on. paint draws as many rows as countEnabled reports, stepping between rows
	 * with findEnabledIndex over this array.
	 */
	private boolean[] featureFlags;
	private int secondaryFlagCount;
	/**
	 * Enable bits for the three rows of the state-1 menu, filled by showLicenseOk from base flags
	 * 13 to 15.
	 */
	private boolean[] secondaryFlags;
	/**
	 * Row id selected in the state-1 menu: 0 leads to the detected-country page, 1 to the web
	 * purchase text, 2 to the web info text.
	 */
	private int secondaryIndex;
	/**
	 * In state 7, whether the two-line option panel at the bottom is open; while it is open, up
	 * and down toggle optionMode instead of moving the list.
	 */
	private boolean optionsOpen;
	/**
	 * Picks message 23 over message 22 on state 16; it is set by onCommand(1) and cleared when
	 * state 16 is left with back.
	 */
	private boolean importPending;
	/**
	 * Highlighted panel line in state 7: 0 continues with the selected list row, 1 starts
	 * registration.
	 */
	private int optionMode;

	/**
	 * Absolute row in the state-7 list, counting uniqueRegions first and then the two fixed rows,
	 * so its range is 0 to uniqueRegions.length + 1.
	 */
	private int selectedItem;
	private int scrollOffset;
	/**
	 * Screen slot of the selection. navigateList reads the chosen country at scrollOffset +
	 * visibleOffset, so both fields must stay in step with selectedItem.
	 */
	private int visibleOffset;

	/**
	 * Highlighted row in state 6: 0 is the detected country, 1 the button that opens the full
	 * country list.
	 */
	private int pageMode;

	/**
	 * Window and selection for the sub-region picker (state 9). listItems2 holds the sub-region
	 * names of one country, listIndex the chosen one, listScrollStart the first drawn, and
	 * listSelected its screen slot.
	 */
	private int listScrollStart;
	private int listSelected;
	private int listIndex;
	private String[] listItems2;
	/**
	 * Used as a running counter while listItems2 is sized and then filled.
	 */
	private int listCount;

	/**
	 * Index into the parallel HotdogConfig price arrays for the chosen entry; loadPriceDetails and
	 * the state-19 send both read it.
	 */
	private int selectedEntry;
	/**
	 * Position picked in listItems2 when state 9 is confirmed.
	 */
	private int selectedPrice;

	private String invalidTitle;
	private String successTitle;
	private String successMessage;
	private String invalidMessage;
	/**
	 * Raw string returned by midlet.getCountry(), kept for the state-1 lookup.
	 */
	private String importedCode;
	/**
	 * Country name taken from the detected string or the imported RMS record; state 6 shows it as
	 * its first row.
	 */
	private String currentCountry;

	private static boolean featureLocked = false;
	/**
	 * Where back from states 6 and 12 goes: state 1 when true, the country list (state 7) when
	 * false.
	 */
	private boolean resumeToMenu;

	/**
	 * Each scroll field below is the first line shown from the array after it; the key handlers
	 * keep scroll + maxLines within that array's length.
	 */
	private int purchaseScroll;
	private String[] purchaseItems;
	private int webInfoScroll;
	private String[] webInfoItems;
	private int rankScroll;
	private String[] rankItems;
	private int detailScroll;
	private String[] detailItems;
	private int priceScroll;
	private String[] priceItems;
	private int webScroll;
	private String[] webItems;
	/**
	 * First line shown from activeItems2 on the SMS status screen (state 26).
	 */
	private int webIndex;
	/**
	 * Text currently on the status screen, chosen again by drawSmsStatus on each paint from the
	 * SMS status.
	 */
	private String[] activeItems2;
	/**
	 * Status texts: altWebItems on success, regionItems on failure, defaultItems for any other
	 * status. altWebItems and defaultItems are assigned in the constructor under feature mask
	 * 32752.
	 */
	private String[] altWebItems;
	private String[] regionItems;
	private String[] defaultItems;
	private int historyScroll;
	private String[] historyItems;
	// licence-check type handed to handleLicenseResult with a server answer (mode 2)
	private byte licenseType;


	/**
	 * Builds most wrapped texts once, with the current language index and menu width;
	 * historyItems, pageItems and messageItems are rebuilt later by the key and command handlers.
	 */
	SmsPurchaseScreen(GameCanvas gameCanvas, HotdogController hotdogController) throws CybeVanException {
		super(gameCanvas, hotdogController);
		inputBuffer2 = new StringBuffer();
		maxInputLength2 = 6;
		featureFlags = new boolean[13];
		secondaryFlagCount = 3;
		secondaryFlags = new boolean[secondaryFlagCount];
		selectedItem = 0;
		scrollOffset = 0;
		visibleOffset = 0;

		pageMode = 0;

		listIndex = 0;
		listItems2 = null;
		listCount = 0;

		resumeToMenu = true;

		webScroll = 0;
		webIndex = 0;

		// With feature mask 14336 but HotdogConfig not initialized, the constructor stops on state
		// 23 before any flags or texts are loaded.
		if (HotdogController.hasFeature(14336)) {
			if(!HotdogConfig.initialized) {
				screenState = 23;
				return;
			}
		}

		// Passing true also moves screenTick to the first enabled main-menu row.
		loadFeatureFlags(true);
		showLicenseOk();
		resetSelection();
		// Starting state: 46 plays the transition, 23 shows the item list when the controller is
		// initialized, and 25 shows the splash otherwise.
		if (HotdogController.hasFeature(14336) && HotdogConfig.initialized) {
			screenState = 46;
		} else if (hotdogController.isInitialized()) {
			screenState = 23;
		} else {
			screenState = 25;
		}
		// Payment text for state 5 gets one message per enabled payment flag, each followed by a
		// blank line, in the order 10, 0, 1, 2, 3, 12, 11, 4, and closes with message 51. With
		// only flags 0 and 3 set it reads message 39, blank line, message 42, blank line, message
		// 51.
		String paymentLabel = "";
		if (BaseMenuScreen.getFeatureFlag((byte) 10)) {
			paymentLabel = new StringBuffer().append(paymentLabel).append(textProvider.getMessage((byte) 43)).append("\n\n").toString();
		}
		if (BaseMenuScreen.getFeatureFlag((byte) 0)) {
			paymentLabel = new StringBuffer().append(paymentLabel).append(textProvider.getMessage((byte) 39)).append("\n\n").toString();
		}
		if (BaseMenuScreen.getFeatureFlag((byte) 1)) {
			paymentLabel = new StringBuffer().append(paymentLabel).append(textProvider.getMessage((byte) 40)).append("\n\n").toString();
		}
		if (BaseMenuScreen.getFeatureFlag((byte) 2)) {
			paymentLabel = new StringBuffer().append(paymentLabel).append(textProvider.getMessage((byte) 41)).append("\n\n").toString();
		}
		if (BaseMenuScreen.getFeatureFlag((byte) 3)) {
			paymentLabel = new StringBuffer().append(paymentLabel).append(textProvider.getMessage((byte) 42)).append("\n\n").toString();
		}
		if (BaseMenuScreen.getFeatureFlag((byte) 12)) {
			paymentLabel = new StringBuffer().append(paymentLabel).append(textProvider.getMessage((byte) 70)).append("\n\n").toString();
		}
		if (BaseMenuScreen.getFeatureFlag((byte) 11)) {
			paymentLabel = new StringBuffer().append(paymentLabel).append(textProvider.getMessage((byte) 69)).append("\n\n").toString();
		}
		if (BaseMenuScreen.getFeatureFlag((byte) 4)) {
			paymentLabel = new StringBuffer().append(paymentLabel).append(textProvider.getMessage((byte) 44)).append("\n\n").toString();
		}
		String paymentText = new StringBuffer().append(paymentLabel).append(textProvider.getMessage((byte) 51)).toString();
		lineItems = HotdogConfig.wrapText(paymentText, HotdogConfig.menuWidth, textProvider.getLanguageIndex());
		// Titles and texts of the alerts shown by submitRecordCode and submitImportCode.
		invalidTitle = textProvider.getMessage((byte) 17);
		successTitle = textProvider.getMessage((byte) 18);
		successMessage = textProvider.getMessage((byte) 19);
		invalidMessage = textProvider.getMessage((byte) 20);
		String introText = textProvider.getMessage((byte) 13);
		// The GAME_VER token becomes message 79 plus HotdogConfig.message and a blank line when
		// that message is non-empty, and is removed otherwise.
		if (HotdogConfig.message != null && !HotdogConfig.message.equals("")) {
			introText = HotdogConfig.replaceFirst(introText, new StringBuffer().append(textProvider.getMessage((byte) 79)).append(HotdogConfig.message).append("\n\n").toString(), "GAME_VER");
		} else {
			introText = HotdogConfig.replaceFirst(introText, "", "GAME_VER");
		}
		// Detail text for state 4, with button label 15 as a heading above the intro.
		String detailText = new StringBuffer().append(textProvider.getButtonLabel((byte) 15)).append("\n\n").append(introText).toString();
		listItems = HotdogConfig.wrapText(detailText, HotdogConfig.menuWidth, textProvider.getLanguageIndex());
		// itemList is built only when the midlet reports it is initialized; feature mask 5248
		// picks message 48 over 46.
		if (midlet.isInitialized()) {
			if (!HotdogController.hasFeature(5248)) {
				itemList = HotdogConfig.wrapText(textProvider.getMessage((byte) 46), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
			} else {
				itemList = HotdogConfig.wrapText(textProvider.getMessage((byte) 48), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
			}
		}
		// Under feature 4 or 3, the key from Utils.buildKey replaces the WEB_PURCHASE_CODE token
		// in groups of six. An 18-character key abcdefghijklmnopqr shows as abcdef - ghijkl -
		// mnopqr. The key needs at least 12 characters for these substrings.
		if (HotdogController.hasFeature(4)) {
			webItems = HotdogConfig.wrapText(textProvider.getMessage((byte) 71), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
			String key = Utils.buildKey(midlet.getSettings());
			String codeText = new StringBuffer().append(key.substring(0, 6)).append(" - ").append(key.substring(6, 12)).append(" - ").append(key.substring(12)).toString();
			String cachedKey = HotdogConfig.replaceFirst(textProvider.getMessage((byte) 61), codeText, "WEB_PURCHASE_CODE");
			purchaseItems = HotdogConfig.wrapText(new StringBuffer().append(cachedKey).append(textProvider.getMessage((byte) 62)).toString(), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
			webInfoItems = HotdogConfig.wrapText(new StringBuffer().append(textProvider.getMessage((byte) 47)).append("").append(textProvider.getMessage((byte) 62)).toString(), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
			footerItems = HotdogConfig.wrapText(textProvider.getMessage((byte) 64), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
		} else if (HotdogController.hasFeature(3)) {
			webItems = HotdogConfig.wrapText(textProvider.getMessage((byte) 38), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
			String key = Utils.buildKey(midlet.getSettings());
			String codeText = new StringBuffer().append(key.substring(0, 6)).append(" - ").append(key.substring(6, 12)).append(" - ").append(key.substring(12)).toString();
			String cachedKey = HotdogConfig.replaceFirst(textProvider.getMessage((byte) 14), codeText, "WEB_PURCHASE_CODE");
			purchaseItems = HotdogConfig.wrapText(new StringBuffer().append(cachedKey).append(textProvider.getMessage((byte) 45)).toString(), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
			webInfoItems = HotdogConfig.wrapText(new StringBuffer().append(textProvider.getMessage((byte) 47)).append("").append(textProvider.getMessage((byte) 45)).toString(), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
		} else {
			webItems = HotdogConfig.wrapText(textProvider.getMessage((byte) 38), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
		}

		// Texts for the remaining states; regionItems is the SMS failure text, and subItemsC and
		// captions both wrap message 55.
		subItemsA = HotdogConfig.wrapText(textProvider.getMessage((byte) 81), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
		subItemsB = HotdogConfig.wrapText(textProvider.getMessage((byte) 82), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
		subItemsC = HotdogConfig.wrapText(textProvider.getMessage((byte) 55), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
		regionItems = HotdogConfig.wrapText(textProvider.getMessage((byte) 54), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
		// The success and neutral status texts for state 26 are built only under this mask;
		// defaultItems shares the subItemsC array rather than wrapping again.
		if (HotdogController.hasFeature(32752)) {
			altWebItems = HotdogConfig.wrapText(textProvider.getMessage((byte) 53), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
			defaultItems = subItemsC;
		}
		// hintItems joins messages 5 and 6 on separate lines.
		if (HotdogController.hasFeature(131064)) {
			hintItems = HotdogConfig.wrapText(new StringBuffer().append(textProvider.getMessage((byte) 5)).append("\n").append(textProvider.getMessage((byte) 6)).toString(), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
		}
		detailItems = HotdogConfig.wrapText(textProvider.getMessage((byte) 80), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
		rankItems = HotdogConfig.wrapText(textProvider.getMessage((byte) 52), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
		inputPrompts = HotdogConfig.wrapText(textProvider.getMessage((byte) 72), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
		activeItems = HotdogConfig.wrapText(textProvider.getMessage((byte) 73), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
		captions = HotdogConfig.wrapText(textProvider.getMessage((byte) 55), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
		listItemsA = HotdogConfig.wrapText(textProvider.getMessage((byte) 85), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
		listItemsB = HotdogConfig.wrapText(textProvider.getMessage((byte) 86), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
		listItemsC = HotdogConfig.wrapText("This is a testing message for Ranking",HotdogConfig.menuWidth, textProvider.getLanguageIndex());
	}

	/**
	 * Copies base feature flags into menu rows through a fixed mapping that is not the identity;
	 * for example, base flag 10 enables row 1 and base flag 9 enables row 5. With b true the
	 * selection jumps to the first enabled row. onAction passes false and keeps the selection when
	 * its row is still enabled.
	 */
	private void loadFeatureFlags(boolean b) {
		int i = 0;

		for(i = 0; i < featureFlags.length; i++) {
			featureFlags[i] = false;
		}

		featureFlags[1] = BaseMenuScreen.getFeatureFlag((byte)10);
		featureFlags[0] = BaseMenuScreen.getFeatureFlag((byte)0);
		featureFlags[2] = BaseMenuScreen.getFeatureFlag((byte)1);
		featureFlags[3] = BaseMenuScreen.getFeatureFlag((byte)2);
		featureFlags[4] = BaseMenuScreen.getFeatureFlag((byte)8);
		featureFlags[6] = BaseMenuScreen.getFeatureFlag((byte)3);
		featureFlags[9] = BaseMenuScreen.getFeatureFlag((byte)4);
		featureFlags[10] = BaseMenuScreen.getFeatureFlag((byte)5);
		featureFlags[11] = BaseMenuScreen.getFeatureFlag((byte)6);
		featureFlags[8] = BaseMenuScreen.getFeatureFlag((byte)11);
		featureFlags[7] = BaseMenuScreen.getFeatureFlag((byte)12);
		featureFlags[12] = BaseMenuScreen.getFeatureFlag((byte)7);
		featureFlags[5] = BaseMenuScreen.getFeatureFlag((byte)9);
		if(b) {
			screenTick = firstEnabledIndex(featureFlags);
		}

	}


	/**
	 * Rows 0, 1 and 2 of the state-1 menu follow base flags 13, 14 and 15 after all three are
	 * cleared.
	 */
	private void showLicenseOk() {
		int i = 0;

		for(i = 0; i < secondaryFlags.length; i++) {
			secondaryFlags[i] = false;
		}

		secondaryFlags[0] = BaseMenuScreen.getFeatureFlag((byte)13);
		secondaryFlags[1] = BaseMenuScreen.getFeatureFlag((byte)14);
		secondaryFlags[2] = BaseMenuScreen.getFeatureFlag((byte)15);
	}

	/**
	 * Each case draws its background, content and soft keys for the current screenState;
	 * fillOutsideArea runs after every case, including the ones that draw nothing.
	 */
	final void paint(Graphics g) {
		switch(super.screenState) {
			case 0:
				clearBackground(g);
				drawPanelBands(g);
				drawMenuFrame(g);
				drawSearchBar(g);
			    // Slots used are the smaller of maxVisibleItems and the number of enabled rows, so
			    // three enabled rows with room for five draw three.
			    int maxNum = maxVisibleItems;
				int itemShow = countEnabled(featureFlags);
				if (maxNum > itemShow) {
					maxNum = itemShow;

				}
				new StringBuffer().append("totalNum=").append(countEnabled(featureFlags)).append("\tmaxNum=")
				.append(maxVisibleItems).append("\tcc=").append(screenTick).toString();

				// The window starts at the row findEnabledIndex reaches by stepping back
				// maxVisibleItems enabled rows from row 0 with wrapping. When screenTick is not
				// greater than that row id, the window starts at screenTick instead.
				int firstItemPos = findEnabledIndex(featureFlags, 0, -1 * maxVisibleItems, true);

				if (screenTick<=firstItemPos) {
					firstItemPos = screenTick;
				}

				int currentItemPos = firstItemPos;
				new StringBuffer().append("firstItemPos=").append(firstItemPos).append("\tcurrentItemPos = ").append(currentItemPos).toString();

				// Each pass draws the row currentItemPos at slot tp, then steps to the next
				// enabled row without wrapping.
				for (int tp = 0; tp < maxNum; tp++) {
					short sy = HotdogConfig.yPositionsA[tp];

					// The selected row gets the highlighted image of its pair.
					boolean currentPos = screenTick == currentItemPos;
					switch (currentItemPos) {
						case 0:
							String value=textProvider.getButtonLabel((byte) 8);
							if(currentPos){
								drawOptionRow(g, this.pawImageB, tp, sy, currentPos);
								drawCaption(g, value, null, HotdogConfig.yPositionsB[0]);
							} else {
								drawOptionRow(g, this.pawImageA2, tp, sy, currentPos);
								drawCaption(g, value, null, HotdogConfig.yPositionsB[0]);
							}
							break;
						case 1:
							drawOptionA(g, currentPos, sy, tp);

							break;
						case 2:
							String registerLabel = textProvider.getButtonLabel((byte) 6);
							if (currentPos) {
								drawOptionRow(g, this.pawImageT, tp, sy, currentPos);
							} else {
								drawOptionRow(g, this.pawImageS, tp, sy, currentPos);
							}
							drawCaption(g, registerLabel, null, HotdogConfig.yPositionsB[tp]);

							break;
						case 3:
							String smsLabel = textProvider.getButtonLabel((byte) 10);
							if (currentPos) {
								drawOptionRow(g, this.pawImageD, tp, sy, currentPos);
								drawCaption(g, smsLabel, null, HotdogConfig.yPositionsB[tp]);
							} else {
								drawOptionRow(g, this.pawImageC, tp, sy, currentPos);
								drawCaption(g, smsLabel, null, HotdogConfig.yPositionsB[tp]);
							}

							break;

						case 4:
							drawOptionF(g, currentPos, sy, tp);

							break;
						case 5:
							drawOptionG(g, currentPos, sy, tp);

							break;
						// Row 6 shows the label-31 entry instead of the clear entry when
						// getSourceDisValue is between 500 and 599 and Utils.detectPlatform() is
						// non-zero.
						case 6:
							if (HotdogConfig.getSourceDisValue() >= 500 && HotdogConfig.getSourceDisValue() <= 599
								&& Utils.detectPlatform()!=0){
								String verifyLabel = textProvider.getButtonLabel((byte) 31);
								if (currentPos) {
									drawOptionRow(g, this.pawImageX, tp, sy, currentPos);
									drawCaption(g, verifyLabel, null, HotdogConfig.yPositionsB[tp]);
								} else {
									drawOptionRow(g, this.pawImageW, tp, sy, currentPos);
									drawCaption(g, verifyLabel, null, HotdogConfig.yPositionsB[tp]);
								}
								break;
							}
							String clear=textProvider.getButtonLabel((byte) 11);
							if(currentPos){
								drawOptionRow(g, this.pawImageF, tp, sy, currentPos);
								drawCaption(g, clear, null, HotdogConfig.yPositionsB[tp]);
							} else {
								drawOptionRow(g, this.pawImageE, tp, sy, currentPos);
								drawCaption(g, clear, null, HotdogConfig.yPositionsB[tp]);
							}
							break;
						case 7:
							String caption = textProvider.getButtonLabel((byte) 9);
							if (currentPos) {
								drawOptionRow(g, this.pawImageAB, tp, sy, currentPos);
								drawCaption(g, caption, null, HotdogConfig.yPositionsB[tp]);
							} else {
								drawOptionRow(g, this.pawImageAA, tp, sy, currentPos);
								drawCaption(g, caption, null, HotdogConfig.yPositionsB[tp]);
							}
							break;
						case 8:
							String parse=textProvider.getButtonLabel((byte) 32);
							if(currentPos){
								drawOptionRow(g, this.pawImageZ, tp, sy, currentPos);
								drawCaption(g, parse, null, HotdogConfig.yPositionsB[tp]);
							} else {
								drawOptionRow(g, this.pawImageY, tp, sy, currentPos);
								drawCaption(g, parse, null, HotdogConfig.yPositionsB[tp]);
							}
							break;
						case 9:
							drawOptionB(g, currentPos, sy, tp);
							break;
						case 10:
							drawOptionC(g, currentPos, sy, tp);
							break;
						case 11:
							drawOptionD(g, currentPos, sy, tp);
							break;
						case 12:
							drawOptionE(g, currentPos, sy, tp);
							break;
						default:
							break;
					}
					new StringBuffer().append("cc=").append(screenTick).append("\tpi=").append(tp).append("\tcip=").append(currentItemPos).toString();
					currentItemPos = findEnabledIndex(featureFlags, currentItemPos, 1, false);
				}

				// Arrow 0 is drawn when the first enabled row is selected. Arrow 1 is drawn when
				// the row reached by stepping back once from row 0 with wrapping is selected, and
				// arrow 2 otherwise. The scrolled text lists use the same codes for top, end and
				// middle.
				if (screenTick==firstEnabledIndex(featureFlags)) {
						drawScrollArrow(g, 0);
					} else if(screenTick==findEnabledIndex(featureFlags,0,-1,true)) {
						drawScrollArrow(g, 1);
					} else {
						drawScrollArrow(g, 2);
					}

				BaseCanvas.repaintEnabled = false;
				HotdogConfig.drawSoftKeys(g, this.textProvider, 5, 2, 0);
				break;
			case 1:
				clearBackground(g);
				drawPanelBands(g);
				drawMenuFrame(g);
				drawSearchBar(g);
				drawBottomBar(g);
				HotdogConfig.drawSoftKeys(g, this.textProvider, 5, 7, 0);
				break;
			case 4:
				clearBackground(g);
				drawFrame(g);
				drawListItems(g);
				HotdogConfig.drawSoftKeys(g, this.textProvider, 0, 7, 0);
				break;
			case 5:
				clearBackground(g);
				drawFrame(g);
				drawLineItems(g);
				HotdogConfig.drawSoftKeys(g, this.textProvider, 0, 7, 0);
				break;
			case 6:
				clearBackground(g);
				drawPanelBands(g);
				drawMenuFrame(g);
				int nextY2 = 0;
				g.setFont(HotdogConfig.getSmallFont());
				g.setColor(0, 0, 0);
				// The prompt starts at menuTop on fixed layouts and at rowBase otherwise; its
				// wrapped line count times lineHeight pushes the two rows down below it.
				if (HotdogConfig.isFixedLayout()) {
					nextY2 = HotdogConfig.lineHeight * drawWrappedText(g, textProvider.getMessage((byte) 3), HotdogConfig.menuTop, HotdogConfig.footerHeight, HotdogConfig.menuWidth, HotdogConfig.lineHeight, false, 0);
				} else {
					nextY2 = HotdogConfig.lineHeight * drawWrappedText(g, textProvider.getMessage((byte) 3), HotdogConfig.rowBase, HotdogConfig.footerHeight, HotdogConfig.menuWidth, HotdogConfig.lineHeight, false, 0);
				}
				g.setColor(0, 0, 0);
				// Without a detected country its row is left out, but the list button keeps slot
				// 1.
				if (currentCountry != null) {
					drawTextLine(g, currentCountry, 0, pageMode == 0, nextY2);
				}
				drawTextLine(g, textProvider.getButtonLabel((byte) 27), 1, pageMode == 1, nextY2);
				HotdogConfig.drawSoftKeys(g, this.textProvider, 5, 11, 0);
				break;
			case 7:
				clearBackground(g);
				drawPanelBands(g);
				drawMenuFrame(g);
				drawCarrierList(g);
				// With the panel closed only soft keys are added. With it open, a grey band covers
				// two line heights starting three lines above the bottom, and a light band marks
				// optionMode's line.
				if(!optionsOpen){
					HotdogConfig.drawSoftKeys(g, this.textProvider, 6, 11, 0);
				} else {
					byte lineHeight = HotdogConfig.lineHeight;
					int panelY = 0;
					// Example with lineHeight 16 on a 208-pixel screen: the grey band spans y 160
					// to 190. The highlight sits at y 160 for optionMode 0 (label 5) or at y 176
					// for optionMode 1 (label 18).
					if (optionMode == 0) {
						panelY = HotdogConfig.getScreenHeight() - lineHeight * 3;
					} else {
						panelY = HotdogConfig.getScreenHeight() - (lineHeight << 1);
					}
					g.setColor(100, 100, 100);
					g.fillRect(0, HotdogConfig.getScreenHeight()-lineHeight*3, HotdogConfig.getScreenWidth(), (lineHeight << 1)-1);
					g.setColor(0xFACD85);
					g.fillRect(0, panelY, HotdogConfig.getScreenWidth(), lineHeight -1);
					g.setColor(0, 0, 0);
					g.setFont(HotdogConfig.getSmallFont());
					g.drawString(textProvider.getButtonLabel((byte) 5), 0, HotdogConfig.getScreenHeight() - lineHeight*3, Graphics.TOP|Graphics.LEFT);
					g.drawString(this.textProvider.getButtonLabel((byte) 18), 0, HotdogConfig.getScreenHeight() - (lineHeight << 1),Graphics.TOP|Graphics.LEFT);
	
					HotdogConfig.drawSoftKeys(g, this.textProvider, 0, 7, 0);
				}
				break;
			case 8:
				clearBackground(g);
				drawFrame(g);
				drawPurchaseList(g);
				HotdogConfig.drawSoftKeys(g, this.textProvider, 0, 7, 0);
				break;
			case 9:
				clearBackground(g);
				drawPanelBands(g);
				drawMenuFrame(g);
				paintCountryPicker(g);
				HotdogConfig.drawSoftKeys(g, this.textProvider, 5, 11, 0);
				break;
			case 10:
				clearBackground(g);
				drawFrame(g);
				drawRankList(g);
				HotdogConfig.drawSoftKeys(g, this.textProvider, 0, 7, 0);
				break;
			case 11:
				clearBackground(g);
				drawFrame(g);
				drawDetailList(g);
				HotdogConfig.drawSoftKeys(g, this.textProvider, 13, 14, 0);
				break;
			case 12:
				clearBackground(g);
				drawFrame(g);
				drawPriceList(g);
				HotdogConfig.drawSoftKeys(g, this.textProvider, 12, 11, 0);
				break;
			case 13:
				drawPromptScreen(g);
				HotdogConfig.drawSoftKeys(g, this.textProvider, 0, 7, 0);
				break;
			// States 14, 15 and 17 share this code-entry screen and differ only in key handling.
			case 14:
			case 15:
			case 17:
				clearBackground(g);
				drawFrame(g);

				drawCodeEntry(g);
				HotdogConfig.drawSoftKeys(g, this.textProvider, 1, 11, 0);
				break;
			case 16:
				clearBackground(g);
				drawFrame(g);
				int textColor = 0x00ffffff;
				// State 16 shows message 23 while an import is pending and message 22 otherwise.
				if (!importPending) {
					drawWrappedText(g, textProvider.getMessage((byte) 22), HotdogConfig.menuTop, HotdogConfig.footerHeight, HotdogConfig.menuWidth, HotdogConfig.lineHeight, true, textColor);
				} else {
					drawWrappedText(g, textProvider.getMessage((byte) 23), HotdogConfig.menuTop, HotdogConfig.footerHeight, HotdogConfig.menuWidth, HotdogConfig.lineHeight, true, textColor);
				}
				HotdogConfig.drawSoftKeys(g, this.textProvider, 0, 7, 0);
				break;
			case 18:
				clearBackground(g);
				drawFrame(g);
				int textColor18 = 0x00ffffff;
				drawWrappedText(g, textProvider.getMessage((byte) 36), HotdogConfig.menuTop, HotdogConfig.footerHeight, HotdogConfig.menuWidth, HotdogConfig.lineHeight, true, textColor18);
				HotdogConfig.drawSoftKeys(g, this.textProvider, 13, 14, 0);
				break;
			case 19:
				clearBackground(g);
				drawFrame(g);
				int textColor19 = 0x00ffffff;
				drawWrappedText(g, textProvider.getMessage((byte) 34), HotdogConfig.menuTop, HotdogConfig.footerHeight, HotdogConfig.menuWidth, HotdogConfig.lineHeight, true, textColor19);
				HotdogConfig.drawSoftKeys(g, this.textProvider, 13, 14, 0);
				break;
			case 21:
				clearBackground(g);
				drawFrame(g);
				String substring = textProvider.getMessage((byte) 4);
				drawWrappedText(g, substring, HotdogConfig.menuTop, HotdogConfig.footerHeight, HotdogConfig.menuWidth, HotdogConfig.lineHeight, true, 0);
				HotdogConfig.drawSoftKeys(g, this.textProvider, 0, 2, 0);
				break;
			case 22:
				clearBackground(g);
				drawFrame(g);
				drawWebList(g);
				HotdogConfig.drawSoftKeys(g, this.textProvider, 1, 0, 0);
				break;
			case 23:
				drawItemList(g);
				HotdogConfig.drawSoftKeys(g, this.textProvider, 1, 2, 0);
				break;
			case 24:
				clearBackground(g);
				drawFrame(g);
				drawWebInfoList(g);
				HotdogConfig.drawSoftKeys(g, this.textProvider, 15, 7, 0);
				break;
			case 25:
				showSplash(g, this, (byte)1);
				break;
			case 26:
				clearBackground(g);
				drawFrame(g);
				drawSmsStatus(g);
				HotdogConfig.drawSoftKeys(g, this.textProvider, 1, 0, 0);
				break;
			case 27:
				clearBackground(g);
				drawFrame(g);
				drawPageItems(g);
				HotdogConfig.drawSoftKeys(g, this.textProvider, 1, 7, 0);
				break;
			case 28:
				clearBackground(g);
				drawFrame(g);

				drawFooterItems(g);
				HotdogConfig.drawSoftKeys(g, this.textProvider, 1, 7, 0);
				break;
			case 29:
                clearBackground(g);
                drawFrame(g);
                drawMessageText(g);
                HotdogConfig.drawSoftKeys(g, this.textProvider, 0, 0, 0);
                break;
            case 30:
                clearBackground(g);
                drawFrame(g);

                drawMessageItems(g);
                HotdogConfig.drawSoftKeys(g, this.textProvider, 0, 7, 0);
                break;
            case 31:
                clearBackground(g);
                drawFrame(g);
                drawInputField(g);
                HotdogConfig.drawSoftKeys(g, this.textProvider, 12, 7, 0);
                break;
            case 32:
                clearBackground(g);
                drawFrame(g);
                drawSubscriptionMenu(g);
                HotdogConfig.drawSoftKeys(g, this.textProvider, 1, 0, 0);
                break;
            case 33:
                clearBackground(g);
                drawFrame(g);
                drawInfoText(g);
                HotdogConfig.drawSoftKeys(g, this.textProvider, 13, 14, 0);
                break;
            case 34:
                clearBackground(g);
                drawFrame(g);
                drawHelpText(g);
                HotdogConfig.drawSoftKeys(g, this.textProvider, 13, 14, 0);
                break;

			case 35:
				clearBackground(g);
				drawFrame(g);
				drawInvalidCode(g);
				HotdogConfig.drawSoftKeys(g, this.textProvider, 0, 7, 0);
				break;

			case 36:
				drawLoadingScreen(g);
				break;

			case 37:
				clearBackground(g);
				drawFrame(g);
				paintHistoryList(g);
				HotdogConfig.drawSoftKeys(g, this.textProvider, 1, 7, 0);
				break;

			case 38:
				clearBackground(g);
				drawPanelBands(g);
				drawMenuFrame(g);
				drawSearchBar(g);
				drawOptionList(g);
				HotdogConfig.drawSoftKeys(g, this.textProvider, 5, 7, 0);
				break;

			case 39:
				clearBackground(g);
				drawFrame(g);
				drawItemsD(g);
				break;

			case 40:
				clearBackground(g);
				drawFrame(g);

				drawListItemsB(g);
				HotdogConfig.drawSoftKeys(g, this.textProvider, 1, 0, 0);
				break;

			case 41:
				clearBackground(g);
				drawFrame(g);

				drawListItemsC(g);
				HotdogConfig.drawSoftKeys(g, this.textProvider, 4, 0, 0);
				break;

			case 42:
				clearBackground(g);
				drawFrame(g);
				drawListItemsD(g);
				HotdogConfig.drawSoftKeys(g, this.textProvider, 4, 0, 0);
				break;

            case 46:
                drawTransition(g, this, (byte)1);
                break;

            // States 44, 45 and 47 share drawListItemsE and draw no soft keys.
            case 44:
            case 45:
            case 47:
                clearBackground(g);
                drawFrame(g);
                drawListItemsE(g);
            	break;

            default:
                break;
		}

		BaseMenuScreen.fillOutsideArea(g);
	}


	/**
	 * Key values used throughout: 1 and 6 move up and down, 8 or formatErrorCode selects, and
	 * keyMismatchCode goes back. 48 to 57 are digits 0 to 9, and 2 deletes a digit. With
	 * starPoundSwapped set, 35 also goes back and 42 also selects.
	 */
	final void handleKeyPressed(int i) {
		switch(super.screenState) {
			case 0:

				// For anything but back, navigation keys and digits are pushed onto the key
				// history, while select clears it and acts on the row id held in screenTick.
				if (i != HotdogConfig.keyMismatchCode && (!starPoundSwapped || i != 35)) {
					if (i == 1) {
						pushKeyHistory((byte) 0);
						screenTick = findEnabledIndex(featureFlags, screenTick, -1, true);
						this.canvas.repaint();
					} else if (i == 6) {
						pushKeyHistory((byte) 0);
						screenTick = findEnabledIndex(featureFlags, screenTick, 1, true);
						this.canvas.repaint();
					} else if (i == HotdogConfig.formatErrorCode || i == 8 || (starPoundSwapped && i == 42)) {
						clearKeyHistory();
						if(screenTick == 0) {
							// Row 0 goes to state 18 under feature 7, to 19 under mask 131064, and
							// stays put otherwise.
							if (HotdogController.hasFeature(7)) {
                            screenState = 18;
                            this.canvas.repaint();
							} else if (HotdogController.hasFeature(131064)) {
								screenState = 19;
								this.canvas.repaint();
							}
								return;
						} else if(screenTick == 6) {
							if (HotdogController.hasFeature(256)) {
		                        screenState = 34;
                            	this.canvas.repaint();
	                            return;

                        		}
							this.canvas.openStore();
							return;
						} else if(screenTick == 11) {
							screenState = 4;
							this.canvas.repaint();
							return;
						} else if(screenTick == 10) {
							screenState = 5;
							this.canvas.repaint();
							return;
						} else if(screenTick == 1) {
							screenState = 2;
							this.canvas.resetController();
							return;
						} else if(screenTick == 3) {
							if (Utils.getStoredValue().length() > 0) {
								screenState = 37;
								historyItems = HotdogConfig.wrapText(Utils.getStoredValue(), HotdogConfig.menuWidth, this.textProvider.getLanguageIndex());
								this.canvas.repaint();
								return;
							}
							startPurchase();
							return;
						} else if(screenTick == 9) {
							if (HotdogController.hasFeature(47360)) {
								screenState = 31;
								this.canvas.repaint();
								return;
							}
							// Mask 47360 always goes to the input field (state 31). Device types 1
							// to 3 open the midlet overlay unless Utils.getLocalAddressOrBad
							// returns its fixed bad value, in which case they also use the input
							// field.
							if(HotdogController.getDeviceType()>=1 && HotdogController.getDeviceType()<=3){
								String value=Utils.getLocalAddressOrBad();
								if(value.equals("000000000000BAD")) {
									screenState = 31;
									this.canvas.repaint();
									return;								
								}
								this.midlet.showOverlay();
								return;
							}
							screenState = 31;
							this.canvas.repaint();
							return;

						} else if(screenTick == 2) {
							screenState = 17;
							this.canvas.repaint();
							return;
						} else if(screenTick == 8) {
							String subscriptionText = new StringBuffer().append(textProvider.getMessage((byte) 57)).append("\n\n").append(textProvider.getMessage((byte) 58)).toString();
							subscriptionText = new StringBuffer().append(subscriptionText).append("\n\n").append(textProvider.getMessage((byte) 59)).toString();
							// The SUBSCRIPTION_DATE token is replaced twice, both times with
							// timeoutSeconds, which covers up to two occurrences in the joined
							// messages.
							subscriptionText = HotdogConfig.replaceFirst(subscriptionText, HotdogConfig.timeoutSeconds + "", "SUBSCRIPTION_DATE");
							subscriptionText = HotdogConfig.replaceFirst(subscriptionText, HotdogConfig.timeoutSeconds + "", "SUBSCRIPTION_DATE");
							pageItems = HotdogConfig.wrapText(subscriptionText, HotdogConfig.menuWidth, this.textProvider.getLanguageIndex());
							screenState = 27;
							this.canvas.repaint();
							return;
						} else if(screenTick == 7) {
							handleLicenseResult((byte) 0, 1);
							return;
						} else if(screenTick == 12) {
							midlet.showPage((byte) 3, this, (byte) 1);
							return;
						} else if (screenTick == 4) {
							screenState = 38;
							this.canvas.repaint();
							return;
						} else if (screenTick == 5) {
							midlet.showPage((byte) 5, this, (byte) 1);
							return;
						} else {
							return;
						}
					} else if (i >= 49 && i <= 57) {
						pushKeyHistory((byte) (i - 48));
					} else {
						pushKeyHistory((byte) 0);
					}
				} else {
					// On back, mask 256 shows state 33. Otherwise a non-zero recordTime first
					// stores the current time in slot 14 and writes the record, then the page is
					// closed.
					clearKeyHistory();
					if (HotdogController.hasFeature(256)) {
						screenState = 33;
						this.canvas.repaint();
						return;
					} else {
						if (HotdogConfig.recordTime != 0L) {
							Calendar calendar = Calendar.getInstance();
							HotdogController.getRmsStore().setSlot14(calendar.getTime().getTime());
							HotdogController.getRmsStore().writeRecord();
						}

						this.screenState = 2;
						this.canvas.controller.closeHotdogPage();

						return;
					}
				}
				break;
			case 1:
				// Back goes to state 0 under feature 3, or to the subscription page 27 under
				// feature 4; without either the state stays and is only repainted.
				if (i == HotdogConfig.keyMismatchCode || (starPoundSwapped && i == 35)) {
					if(HotdogController.hasFeature(3)){
						screenState = 0;
					} else if(HotdogController.hasFeature(4)){
						screenState = 27;
					}
                    this.canvas.repaint();
				} else if (i != HotdogConfig.formatErrorCode && i != 8 && (!starPoundSwapped || i != 42)) {
					if (i == 1) {
						secondaryIndex = findEnabledIndex(secondaryFlags, secondaryIndex, -1, true);
						this.canvas.repaint();
					} else if (i == 6) {
						secondaryIndex = findEnabledIndex(secondaryFlags, secondaryIndex, 1, true);
						this.canvas.repaint();
					}
				} else {
					// Row 0 tries the detected country first, then the imported record in RMS slot
					// 6. It falls back to the detail text (state 11) when neither names a country
					// in the table.
					if (secondaryIndex==0) {
						Hashtable regionTable = canvas.controller.getCountryTable();
						importedCode = midlet.getCountry();
						// loadCountryTable rebuilds the tables only when the string carries a
						// country tag, and the && skips the lookup when it returns false.
						if (importedCode != null) {
							if(loadCountryTable(importedCode, regionTable.elements(), regionTable.size())
									&& indexOfCountry(currentCountry, 0) != -1){
								selectedEntry = indexOfCountry(currentCountry, 0);
								screenState = 6;
							} else {
								StoredRecord recordStore = HotdogController.getRmsStore();
								if(importRecord(recordStore.slots[StoredRecord.SLOT_6])) {
									screenState = 6;
								} else {
									screenState = 11;
								}

							}
						} else {
							screenState = 11;
						}
					} else if (secondaryIndex == 1) {
						screenState = 8;
					} else if (secondaryIndex == 2) {
						this.webInfoScroll = 0;
						this.screenState = 24;
					}
					this.canvas.repaint();
				}
				break;
			case 4:
				handleUpKey(i);
				break;
			case 5:
				if (i == HotdogConfig.keyMismatchCode || (starPoundSwapped && i == 35)) {
					screenState = 0;
					this.canvas.repaint();
				} else if (i == 1) {
					if (lineItemOffset > 0) {
						this.lineItemOffset--;
						this.canvas.repaint();
					}
				} else if (i == 6 && lineItemOffset + HotdogConfig.maxLines < lineItems.length) {
					this.lineItemOffset++;
					this.canvas.repaint();
				}
				break;
			case 6:
				handleCountryKey(i);
				break;
			case 7:
				// The list holds every unique country plus two fixed rows, registration and the
				// rank text.
				int totalItems = HotdogConfig.uniqueRegions.length+2;
				if (i == HotdogConfig.keyMismatchCode || (starPoundSwapped && i == 35)) {
					if (optionsOpen) {
						optionsOpen = false;
					} else {
						screenState = 1;
						selectedItem = 0;
					}
					canvas.repaint();
				} else if (i != HotdogConfig.formatErrorCode && (!starPoundSwapped || i != 42)) {
					if (i == 8) {
						if (!optionsOpen) {
							navigateList((byte) totalItems, (byte) selectedItem);
						} else if (optionMode == 0) {
							navigateList((byte) totalItems, (byte) selectedItem);
						} else if (optionMode == 1) {
							startRegistration();
						}
					} else if (i == 1) {
						// Up wraps from row 0 to the last row. With rowCount 5 and 8 rows, row 0
						// becomes 7 with visibleOffset 4 and scrollOffset 3, so rows 3 to 7 show
						// with 7 in the last slot. From row 5 with scrollOffset 1, up gives row 4
						// at slot 4 with scrollOffset 0.
						if (!optionsOpen) {
							selectedItem = (selectedItem - 1 + totalItems) % totalItems;
							if (selectedItem < HotdogConfig.rowCount-1) {
								visibleOffset = selectedItem;
							} else {
								visibleOffset = HotdogConfig.rowCount-1;
							}
							if (selectedItem == totalItems - 1) {
								if (totalItems-HotdogConfig.rowCount >= 0) {
									scrollOffset = totalItems-HotdogConfig.rowCount;
								}
							} else if (selectedItem >= HotdogConfig.rowCount-1) {
								if(scrollOffset-1 >= 0) {
									scrollOffset--;
								}
							}
						} else {
							// With the panel open, both up and down flip between its two lines.
							optionMode = (optionMode + 1) % 2;
							canvas.repaint();
							System.err.println(new StringBuffer().append("smsOption=").append(optionMode).toString());
						}
						canvas.repaint();
					} else if (i == 6) {
						// Down wraps to row 0 and resets the window. Past the first page the
						// window follows so the selection sits in the last slot; row 6 with
						// rowCount 5 gives scrollOffset 2 and visibleOffset 4.
						if (!optionsOpen) {
							selectedItem = (selectedItem + 1) % totalItems;
							if (selectedItem < HotdogConfig.rowCount-1) {
								visibleOffset = selectedItem;
							} else {
								visibleOffset = HotdogConfig.rowCount-1;
							}
							if (selectedItem == 0) {
								scrollOffset = 0;
							}
							if (selectedItem >= HotdogConfig.rowCount) {
								scrollOffset = selectedItem-HotdogConfig.rowCount+1;
							}
						} else {
							optionMode = (optionMode + 1) % 2;
							canvas.repaint();
							System.err.println(new StringBuffer().append("smsOption=").append(optionMode).toString());
						}
						canvas.repaint();
					}
				} else {
					if (optionsOpen) {
						if (optionMode == 0) {
							navigateList((byte) totalItems, (byte) selectedItem);
						} else if (optionMode == 1) {
							startRegistration();
						}
					} else {
						optionsOpen = true;
						canvas.repaint();
					}
				}
				break;
			case 8:
				if (i == HotdogConfig.keyMismatchCode || (starPoundSwapped && i == 35)) {
					screenState = 1;
					canvas.repaint();
				} else if (i == 1) {
					if (purchaseScroll > 0) {
						purchaseScroll--;
						canvas.repaint();
					}
				} else if (i == 6) {
					if (purchaseScroll + HotdogConfig.maxLines < purchaseItems.length) {
						purchaseScroll++;
						canvas.repaint();
					}
				}
				break;
			case 9:
				if (i == HotdogConfig.keyMismatchCode || (starPoundSwapped && i == 35)) {
					optionsOpen = false;
                    screenState = 7;
					listSelected = 0;
					canvas.repaint();
				} else if (i == HotdogConfig.formatErrorCode || i == 8 || (starPoundSwapped && i == 42)) {
					selectedPrice = listIndex;
					selectedEntry = findMatchingIndex(selectedEntry, selectedPrice);
					loadPriceDetails();
					screenState = 12;
					canvas.repaint();
				} else if (i == 1) {
					// Same wrapping window rules as the state-7 list, applied to listItems2,
					// listSelected and listScrollStart.
					listIndex = (listIndex - 1 + listItems2.length) % listItems2.length;
					if (listIndex < HotdogConfig.rowCount -1) {
						listSelected = listIndex;
					} else {
						listSelected = HotdogConfig.rowCount -1;
					}
					if (listIndex == listItems2.length - 1) {
						if (listItems2.length-HotdogConfig.rowCount >= 0) {
							listScrollStart = listItems2.length-HotdogConfig.rowCount;
						}
					} else if (listIndex >= HotdogConfig.rowCount-1) {
						if(listScrollStart-1 >= 0) {
							listScrollStart--;
						}
					}
					canvas.repaint();
				} else if (i == 6) {
					listIndex = (listIndex + 1) % listItems2.length;
					if (listIndex < HotdogConfig.rowCount -1) {
						listSelected = listIndex;
					} else {
						listSelected = HotdogConfig.rowCount -1;
					}
					if (listIndex < HotdogConfig.rowCount) {
						listScrollStart = 0;
					}
					if (listIndex >= HotdogConfig.rowCount) {
						listScrollStart = listIndex-HotdogConfig.rowCount+1;
					}
					canvas.repaint();
				}
				break;
			case 10:
				if (i != HotdogConfig.keyMismatchCode && (!starPoundSwapped || i != 35)) {
					if (i == 1) {
						if (rankScroll > 0) {
							rankScroll--;
							canvas.repaint();
						}
					} else if (i == 6) {
						if (rankScroll + HotdogConfig.maxLines < rankItems.length) {
							rankScroll++;
							canvas.repaint();
						}
					}
				} else {
	                screenState = 7;
                    optionsOpen = false;
					canvas.repaint();
				}
				break;
			case 11:
				if (i == HotdogConfig.keyMismatchCode || (starPoundSwapped && i == 35)) {
					// Back reloads the country table from the controller, which also switches to
					// the list (state 7).
					loadCountryTableFromHashtable(canvas.controller.getCountryTable());
				} else if (i != HotdogConfig.formatErrorCode && i != 8 && (!starPoundSwapped || i != 42)) {
					if (i == 1) {
						if (detailScroll > 0) {
							detailScroll--;
							canvas.repaint();
						}
					} else if (i == 6) {
						if (detailScroll + HotdogConfig.maxLines < detailItems.length) {
							detailScroll++;
							canvas.repaint();
						}
					}
				} else {
					startRegistration();
				}
				break;
			case 12:
				if (i == HotdogConfig.keyMismatchCode || (starPoundSwapped && i == 35)) {
					if (resumeToMenu) {
						screenState = 1;
						selectedItem = 0;
						pageMode = 0;
					} else {
						screenState = 7;
						optionsOpen = false;
					}
					canvas.repaint();
				} else if (i == HotdogConfig.formatErrorCode || i == 8 || (starPoundSwapped && i == 42)) {
					// Select resets the web text scroll and moves on to the send confirmation
					// (state 19).
					webScroll = 0;
					screenState = 19;
					canvas.repaint();
				} else if (i == 1) {
					if (priceScroll > 0) {
						priceScroll--;
						canvas.repaint();
					}
				} else if (i == 6) {
					if (priceScroll + HotdogConfig.maxLines < priceItems.length) {
						priceScroll++;
						canvas.repaint();
					}
				}
				break;
			case 13:
				if (i == HotdogConfig.keyMismatchCode || (starPoundSwapped && i == 35)) {
		            screenState = 0;
		            canvas.repaint();
				} break;
            case 14:
                if (i == HotdogConfig.keyMismatchCode || (starPoundSwapped && i == 35)) {
                    screenState = 12;
                    // Leaving to the price page discards the typed digits.
                    inputBuffer2.delete(0, inputBuffer2.length());
					this.canvas.repaint();
                    return;
       			} else if (i >= 48 && i <= 57) {
                    if (inputBuffer2.length() < maxInputLength2) {
                        inputBuffer2.append(i - 48);
        				this.canvas.repaint();
                    }
                    return;
                } else if (i == 2) {
                    if (inputBuffer2.length() > 0) {
                        inputBuffer2.deleteCharAt(inputBuffer2.length() - 1);
        				this.canvas.repaint();
                    }
                    return;
                } else {
                    // State 14 submits through submitRecordCode, which reports by alert and does
                    // not change screenState.
                    if (i == HotdogConfig.formatErrorCode || i == 8 || (starPoundSwapped && i == 42)) {
                        submitRecordCode();
        				this.canvas.repaint();
                    }

                }
                return;
            case 15:
                if (i >= 48 && i <= 57) {
                    if (inputBuffer2.length() < maxInputLength2) {
                        inputBuffer2.append(i - 48);
                        this.canvas.repaint();
                    }
                    return;
                } else if (i == 2) {
                    if (inputBuffer2.length() > 0) {
                        inputBuffer2.deleteCharAt(inputBuffer2.length() - 1);
                        this.canvas.repaint();
                    }
                    return;
                } else {
                    if (i!=HotdogConfig.keyMismatchCode && (!starPoundSwapped || i != 35)) {
                        if (i == HotdogConfig.formatErrorCode || i == 8 || (starPoundSwapped &&i == 42)) {
                            submitImportCode();
                        }
                    }  else {
                        // Back from state 15 returns to the purchase text and empties the buffer.
                        screenState = 8;
                        inputBuffer2.delete(0, inputBuffer2.length());
                        this.canvas.repaint();
                    }

                    return;
                }
            case 16:
               if (i == HotdogConfig.keyMismatchCode || (starPoundSwapped && i == 35)){
                   importPending = false;
					optionsOpen =false;
					loadCountryTableFromHashtable(this.canvas.controller.getCountryTable());
               }
			   break;
            case 17:
                if (i >= 48 && i <= 57) {
                    if (inputBuffer2.length() < maxInputLength2) {
                        inputBuffer2.append(i - 48);
                        this.canvas.repaint();
                    }
                    return;
                } else if (i == 2) {
                    if (inputBuffer2.length() > 0) {
                        inputBuffer2.deleteCharAt(inputBuffer2.length() - 1);
                        this.canvas.repaint();
                    }
                    return;
                } else {
                    if (i==HotdogConfig.keyMismatchCode || (starPoundSwapped && i == 35)) {
                        screenState = 0;
                        inputBuffer2.delete(0, inputBuffer2.length());
                        this.canvas.repaint();
                        return;
                    } else if (i==HotdogConfig.formatErrorCode || i == 8 || (starPoundSwapped && i == 42)) {
                        submitImportCode();
                    }
                }

				break;
			case 18:
				if (i == HotdogConfig.keyMismatchCode || (starPoundSwapped && i == 35)) {
					screenState = 1;
					canvas.repaint();
				} else if (i == HotdogConfig.formatErrorCode || i == 8 || (starPoundSwapped && i == 42)) {
					screenState = 17;
					canvas.repaint();
				}
				break;
			case 19:
                    if(HotdogController.hasFeature(7)) {
                        if (i == HotdogConfig.keyMismatchCode || (starPoundSwapped && i == 35)) {
                            screenState = 12;
                            canvas.repaint();
                        } else if (i == HotdogConfig.formatErrorCode || i == 8	|| (starPoundSwapped && i == 42)) {					
                        new Utils();
                        // The text is the entry's smsKeys prefix and the licence prefix, then
                        // licenseKey, 5, unusedCounter and getSourceDisValue separated by commas,
                        // sent to that entry's short code. With prefix P, licence prefix L, key K,
                        // counter 0 and source value 512 it reads PL,K,5,0,512.
                        Utils.runCheck(new StringBuffer().append(HotdogConfig.smsKeys[selectedEntry]).append(HotdogConfig.getLicensePrefix())
                        .append(",").append(HotdogConfig.licenseKey).append(",")
                        .append("5").append(",").append(HotdogConfig.unusedCounter)
                        .append(",").append(HotdogConfig.getSourceDisValue()).toString(),
                        HotdogConfig.shortCodes[selectedEntry]);
                           // screenState is still 19 here unless it changed while runCheck ran. A
                           // change to 12 is kept; otherwise the screen moves to the web status
                           // text (state 22).
                           if (screenState != 12) {
						   screenState = 22;
						   }
                           canvas.repaint();
                        }
                    } else if(HotdogController.hasFeature(131064)){
					handleRecordKey(i);
				}
                break;
            case 21:
				if (i == HotdogConfig.keyMismatchCode || (starPoundSwapped && i == 35)) {
					screenState = 2;
					this.canvas.controller.closeHotdogPage();
				}
				break;
			case 22:
				// Select leaves to state 0 under feature 4 and to state 1 otherwise.
				if (i == HotdogConfig.formatErrorCode || i == 8 || (starPoundSwapped && i == 42)) {
					if(HotdogController.hasFeature(4))
						screenState = 0;
					else
						screenState = 1;
					canvas.repaint();
				} else if (i == 1) {
					if (webScroll > 0) {
						webScroll--;
						canvas.repaint();
					}
				} else if (i == 6) {
					if (webScroll + HotdogConfig.maxLines < webItems.length) {
						webScroll++;
						canvas.repaint();
					}
				}
				break;
			case 23:
				handleSoftKey(i);
				break;
			case 24:
				if (i == HotdogConfig.keyMismatchCode || (starPoundSwapped && i == 35)) {
					screenState = 1;
					inputBuffer2.delete(0, inputBuffer2.length());
					canvas.repaint();
				} else if (i == HotdogConfig.formatErrorCode || i == 8 || (starPoundSwapped && i == 42)) {
	                // Select in state 24 hands over to the canvas payment page without changing
	                // screenState.
	                canvas.openPaymentPage();
				} else if (i == 1) {
					if (webInfoScroll > 0) {
						webInfoScroll--;
						canvas.repaint();
					}
				} else if (i == 6) {
					if (webInfoScroll + HotdogConfig.maxLines < webInfoItems.length) {
						webInfoScroll++;
						canvas.repaint();
					}
				}
				break;
			case 26:
				// Select acts on the current SMS status: failure returns to the menu, success
				// starts a new game, and any other status ignores the key.
				if (i == HotdogConfig.formatErrorCode || i == 8 || (starPoundSwapped && i == 42)) {
					if(Utils.getStatus()==BundledMIDlet.SMS_State_Failed)
					{
						screenState = 0;
                        canvas.repaint();						
						return;
					} else if(Utils.getStatus()==BundledMIDlet.SMS_State_Success) {
						// A failure while starting the new game is printed and the screen stays as
						// it is.
						try{
							canvas.showNewGame();
						}catch(CybeVanException ex){
							System.err.println(ex.getMessage());
						}
					}
				} else if (i == 1) {
					if (webIndex > 0) {
						webIndex--;
						canvas.repaint();
					}
				} else if (i == 6) {
					if (webIndex + HotdogConfig.maxLines < activeItems2.length) {
						webIndex++;
						canvas.repaint();
					}
				}
				break;
			case 27:
				if (i == HotdogConfig.keyMismatchCode || (starPoundSwapped && i == 35)) {
					screenState = 0;
					canvas.repaint();
				} else if (i == HotdogConfig.formatErrorCode || i == 8 || (starPoundSwapped && i == 42)) {
					screenState =1;
					canvas.repaint();
				} else if (i == 1) {
					if (pageItemOffset > 0) {
						pageItemOffset--;
						canvas.repaint();
					}
				} else if (i == 6) {
					if (pageItemOffset + HotdogConfig.maxLines < pageItems.length) {
						pageItemOffset++;
						canvas.repaint();
					}
				}
				break;
            case 28:
                handleDownKey(i);
                break;
            case 30:
                if (i == HotdogConfig.keyMismatchCode || (starPoundSwapped && i == 35)) {
                    screenState = 0;
   					canvas.repaint();
                } else if (i == 1) {
					if (messageItemOffset > 0) {
						messageItemOffset--;
						canvas.repaint();
					}
				} else if (i == 6) {
					if (messageItemOffset + HotdogConfig.maxLines < messageItems.length) {
						messageItemOffset++;
						canvas.repaint();
					}
				}
                break;
            case 31:
                handleDigitKey(i);
                break;
            case 32:
                handleClearKey(i);
                break;
            case 33:
                handleBackKey(i);
                break;

			case 34:
				handleMenuKey(i);
                break;
            case 35:
                if (i == HotdogConfig.keyMismatchCode || (starPoundSwapped && i == 35)) {
					// Back from the invalid-code screen returns to code entry (state 17) with an
					// empty buffer.
					screenState = 17;
					inputBuffer2.delete(0, inputBuffer2.length());					
					canvas.repaint();
                }
                break;
            case 36:
                handleClearKeyReleased(i);
                break;

			case 37:
				if (i == HotdogConfig.formatErrorCode || i == 8 || (starPoundSwapped && i == 42)) {
					startPurchase();
				} else if (i == HotdogConfig.keyMismatchCode) {
					screenState = 0;
					canvas.repaint();
				} else if (i == 1) {
					if (historyScroll > 0) {
						historyScroll--;
						canvas.repaint();
					}
				} else if (i == 6) {
					if (historyScroll + HotdogConfig.maxLines < historyItems.length) {
						historyScroll++;
						canvas.repaint();
					}
				}
				break;
			case 38:
				handleOptionKey(i);
				break;

			case 40:
				handleListKey(i);
				break;

			case 41:
				handlePageKey(i);
				break;

			case 42:
				handleLineKey(i);
				break;

            case 44:
            case 45:
            case 47:
                handleSelectKey(i);
            	break;

            default:
                break;
		}

	}

	/**
	 * Send step of state 19 when feature 7 is absent. Mask 16 sends the fixed-region text built by
	 * sendRegionSms and shows the status screen (26). If that throws, the error is printed and the
	 * menu is shown instead.
	 */
	private final void handleRecordKey(int i) {
		if (i == HotdogConfig.keyMismatchCode || (starPoundSwapped && i == 35)) {
			screenState = 0;
            canvas.repaint();
		} else if (i == HotdogConfig.formatErrorCode || i == 8 || (starPoundSwapped && i == 42)) {
			if (HotdogController.hasFeature(16)) {
				try {
					sendRegionSms((byte) 1);
					screenState = 26;
					canvas.repaint();
				} catch(CybeVanException ex) {
					System.out.println(ex.toString());
					screenState = 0;
					this.canvas.repaint();
				}
				return;
			}

			// Under mask 32736, the first of masks 480, 14336, 1536 and 16384 that is present
			// picks the slot index. If none is present, nothing is sent but the status screen
			// still opens.
			if (HotdogController.hasFeature(32736)) {
				if (HotdogController.hasFeature(480)) {
					sendSmsMessage(HotdogConfig.slotTexts[HotdogConfig.sequenceNumber],
								HotdogConfig.slotValues[HotdogConfig.sequenceNumber]);
				} else if (HotdogController.hasFeature(14336)) {
					sendSmsMessage(HotdogConfig.slotTexts[HotdogConfig.slotIndexV],
								HotdogConfig.slotValues[HotdogConfig.slotIndexV]);
				} else if (HotdogController.hasFeature(1536)) {
					sendSmsMessage(HotdogConfig.slotTexts[HotdogConfig.slotIndexX],
								HotdogConfig.slotValues[HotdogConfig.slotIndexX]);
				} else if (HotdogController.hasFeature(16384)) {
					sendSmsMessage(HotdogConfig.slotTexts[HotdogConfig.slotIndexY],
								HotdogConfig.slotValues[HotdogConfig.slotIndexY]);
				}

				screenState = 26;
				canvas.repaint();
			}
		}

	}

	/**
	 * Rebuilds every HotdogConfig country array from the controller's table, then opens the
	 * country list on its first row. Hashtable.elements() returns values in no set order, so row
	 * indices and the order of uniqueRegions follow hashing rather than insertion order.
	 */
	private void loadCountryTableFromHashtable(Hashtable table) {
		Enumeration entries = table.elements();
		int size = table.size();
		int index = -1;
		System.err.println(new StringBuffer().append("Table size: ").append(size).toString());
		// All arrays are replaced with new ones sized to the table, so any index kept from an
		// earlier load refers to the new data.
		HotdogConfig.countryCodes = new String[size];
		HotdogConfig.mccCodes = new String[size];
		HotdogConfig.regions = new String[size];
		HotdogConfig.priceList = new String[size];
		HotdogConfig.shortCodes = new String[size];
		HotdogConfig.smsKeys = new String[size];
		HotdogConfig.extraPricesA = new String[size];
		HotdogConfig.extraPricesB = new String[size];
		HotdogConfig.extraPricesC = new String[size];
		HotdogConfig.regionFlags = new byte[size];
		HotdogConfig.uniqueRegionCount = 0;
		while (entries.hasMoreElements()) {
			index++;
			HotdogConfig.regionFlags[index] = 0;
			String entry = (String) entries.nextElement();
			String countryCode;
			// Text before '=<' is the country code, and an entry starting with '=' has none. The
			// country, price, code and prefix tags must be present; mcc, mnc, subRegion and note
			// are optional.
			if (entry.indexOf("=") != 0) {
				countryCode = entry.substring(0, entry.indexOf("=<"));
			} else {
				countryCode = "";
			}
			String mcc;
			if (entry.indexOf("<mcc>") != -1) {
				mcc = entry.substring(entry.indexOf("<mcc>") + 5, entry.indexOf("</mcc>"));
			} else {
				mcc = "";
			}
			// Each offset is the length of the opening tag: 9 for <country>, 7 for <price>, 6 for
			// <code>, 8 for <prefix>.
			String country = entry.substring(entry.indexOf("<country>") + 9, entry.indexOf("</country>"));
			String price = entry.substring(entry.indexOf("<price>") + 7, entry.indexOf("</price>"));
			String code = entry.substring(entry.indexOf("<code>") + 6, entry.indexOf("</code>"));
			String prefix = entry.substring(entry.indexOf("<prefix>") + 8, entry.indexOf("</prefix>"));
			String mnc;
			if (entry.indexOf("<mnc>") != -1) {
				mnc = entry.substring(entry.indexOf("<mnc>") + 5, entry.indexOf("</mnc>"));
			} else {
				mnc = "";
			}
			String subRegion;
			if (entry.indexOf("<subRegion>") != -1) {
				subRegion = entry.substring(entry.indexOf("<subRegion>") + 11, entry.indexOf("</subRegion>"));
			} else {
				subRegion = "";
			}
			String note;
			if (entry.indexOf("<note>") != -1) {
				note = entry.substring(entry.indexOf("<note>") + 6, entry.indexOf("</note>"));
			} else {
				note = "";
			}
			// Optional fields are stored only when non-empty, so their slots stay null otherwise.
			if (!countryCode.equals("")) {
				HotdogConfig.countryCodes[index] = countryCode;
			}
			if (!mcc.equals("")) {
				HotdogConfig.mccCodes[index] = mcc;
			}
			HotdogConfig.regions[index] = country;
			HotdogConfig.priceList[index] = price;
			HotdogConfig.shortCodes[index] = code;
			HotdogConfig.smsKeys[index] = prefix;
			// mnc goes to extraPricesA, subRegion to extraPricesB and note to extraPricesC.
			if (!mnc.equals("")) {
				HotdogConfig.extraPricesA[index] = mnc;
			}
			if (!subRegion.equals("")) {
				HotdogConfig.extraPricesB[index] = subRegion;
			}
			if (!note.equals("")) {
				HotdogConfig.extraPricesC[index] = note;
			}
			// 2 marks a repeated country, 1 its first entry when it has repeats
			for (int earlier = 0; earlier < index; earlier++) {
				if (HotdogConfig.regions[index].equals(HotdogConfig.regions[earlier])) {
					HotdogConfig.regionFlags[index] = 2;
					if (HotdogConfig.regionFlags[earlier] == 0) {
						HotdogConfig.regionFlags[earlier] = 1;
					}
					break;
				}
			}
			// A row is counted when it is not a repeat. Countries A, B, A, A give flags 1, 0, 2, 2
			// and a count of 2. Row 0 was counted while its flag was 0 and stays counted after it
			// turns 1.
			if (HotdogConfig.regionFlags[index] == 0) {
				HotdogConfig.uniqueRegionCount++;
			}
		}
		// Rows flagged 0 or 1 are exactly the counted ones, so uniqueRegions fills to its length;
		// in the example it holds A then B.
		int unique = 0;
		HotdogConfig.uniqueRegions = new String[HotdogConfig.uniqueRegionCount];
		for (int k = 0; k < HotdogConfig.regions.length; k++) {
			if (HotdogConfig.regionFlags[k] == 0 || HotdogConfig.regionFlags[k] == 1) {
				HotdogConfig.uniqueRegions[unique++] = HotdogConfig.regions[k];
			}
		}
		// The list window is reset so the first row is selected.
		optionsOpen = false;
		scrollOffset = 0;
		selectedItem = 0;
		visibleOffset = 0;
		screenState = 7;
		canvas.repaint();
	}

	/**
	 * Used by state 14. A code is accepted only with exactly six digits, and only when verifyCode
	 * against licenseKey returns a six-character result. That result is saved in slot 2 and
	 * written before a new game starts. Every outcome shows a three-second alert, and the digits
	 * stay in inputBuffer2.
	 */
	private void submitRecordCode() {
        boolean v = false;
		Alert alert = null;
        if (inputBuffer2.length() != 6) {
            alert = new Alert(invalidTitle, invalidMessage, null, AlertType.INFO);
            alert.setTimeout(3000);
            midlet.showAlert(alert);
            v = false;
        } else {
            v = true;
        }

        if (v) {
            String code = CodeChecker.verifyCode(inputBuffer2.toString(), HotdogConfig.licenseKey);
            if (code.length() == 6) {
                HotdogController.getRmsStore().setSlot2(code);
				HotdogController.getRmsStore().writeRecord();
                alert = new Alert(successTitle, successMessage, null, AlertType.INFO);
                alert.setTimeout(3000);
                midlet.showAlert(alert);
                
                try{
                	canvas.showNewGame();                     
                    }catch(CybeVanException ex){
                        System.err.println(ex.getMessage());
                    }
                return;
            }
            alert = new Alert(invalidTitle, invalidMessage, null, AlertType.INFO);
            alert.setTimeout(3000);
            midlet.showAlert(alert);
        }
	}
	/**
	 * Used by states 15 and 17. It applies the same check as submitRecordCode, but a wrong length
	 * or a rejected code opens the invalid-code screen (state 35). The buffer is emptied at the
	 * end whether or not the code was accepted.
	 */
	private void submitImportCode() {
		boolean ok = false;
		if (inputBuffer2.length() != 6) {
			ok = false;
			screenState = 35;
			canvas.repaint();

		} else {
			ok = true;
		}

		if (ok) {
			String code = CodeChecker.verifyCode(inputBuffer2.toString(), HotdogConfig.licenseKey);
			// A six-character result from verifyCode means accepted; that result, not the typed
			// digits, is what goes into slot 2.
			if (code.length() == 6) {
				HotdogController.getRmsStore().setSlot2(code);
				System.out.println("Records start");
				String ss = HotdogController.getRmsStore().toString();
				System.out.println(ss);
				System.out.println("Records end");
				HotdogController.getRmsStore().writeRecord();
				Alert alert = new Alert(successTitle, successMessage, null, AlertType.INFO);
				alert.setTimeout(3000);
				midlet.showAlert(alert);
				try{
					canvas.showNewGame();                     
				}catch(CybeVanException ex){
					System.err.println(ex.getMessage());
				}
			} else {
				screenState = 35;
				canvas.repaint();
			}

		}

        inputBuffer2.delete(0, inputBuffer2.length());
	}

	/**
	 * Finds the first entry whose country tag is "China" in the list from loadCountryCodes((byte)
	 * 0) and sends it the same comma-separated text as state 19. A load error is rethrown as
	 * CybeVanException, and so is a missing match.
	 */
	private static boolean sendRegionSms(byte mode) throws CybeVanException {
		String prefix = null;
		String code = null;
		new Utils();
		String country = "China";
		String[] entries = null;
		try{
			entries = HotdogConfig.loadCountryCodes((byte) 0);
		}catch(Exception ex){
			System.out.println(ex.toString());
			throw new CybeVanException(ex.toString());
		}

		for(int i = 0; i < entries.length; ++i) {
			if (extractTagValue(entries[i], "country").equals(country)) {
				code = extractTagValue(entries[i], "code");
                prefix = extractTagValue(entries[i], "prefix");
				break;
			}
		}

		if (prefix != null) {
			String key = HotdogConfig.licenseKey;
			// Same text layout as state 19, with this entry's prefix and its code as destination;
			// the result of runCheck is returned.
			return Utils.runCheck(new StringBuffer().append(prefix).append(HotdogConfig.getLicensePrefix()).append(",").append(key).append(",").append("5").append(",").append(HotdogConfig.unusedCounter).append(",").append(HotdogConfig.getSourceDisValue()).toString(), code);
		} else {
			throw new CybeVanException("Cannot find region for sending SMS");
		}
	}

	/**
	 * Passes message as runCheck's text and number as its destination, the same order state 19
	 * uses, and returns runCheck's result.
	 */
	public static final boolean sendSmsMessage(String number, String message) {
		new Utils();
		return Utils.runCheck(message, number);

	}

	/**
	 * Keys for state 6 (detected country): up and down toggle between its two rows, and back
	 * returns according to resumeToMenu.
	 */
	private void handleCountryKey(int i) {
		if (i == HotdogConfig.keyMismatchCode || (starPoundSwapped && i == 35)) {
			if(resumeToMenu){
				screenState = 1;
			} else {
				screenState = 7;
			}
			pageMode = 0;

			this.canvas.repaint();
		} else if (i != HotdogConfig.formatErrorCode && i != 8 && (!starPoundSwapped || i != 42)) {
			if (i == 1 || i == 6) {
				pageMode = (pageMode + 1) % 2;
				this.canvas.repaint();
			}
		} else {
			if (pageMode == 0) {
				selectedEntry = indexOfCountry(currentCountry, 0);
				// indexOfCountry returns a country's first row, whose flag is 0 when the country
				// has one row and 1 when more follow, never 2. So 0 goes straight to the price
				// page and anything else opens the sub-region picker.
				if (HotdogConfig.regionFlags[selectedEntry] == 0) {
					loadPriceDetails();
					screenState = 12;
					canvas.repaint();
				} else {
					listItems2 = null;
					listIndex = 0;
					listSelected = 0;
					listScrollStart = 0;

					listCount = 0;
					// The first pass counts the country's rows to size listItems2, and the second
					// copies their sub-regions in table order.
					for(int i1 = 0; i1 < HotdogConfig.regions.length; i1++) {
					if (HotdogConfig.regions[selectedEntry].equals(HotdogConfig.regions[i1])) {
						listCount++;
						}
					}

					listItems2 = new String[listCount];
					listCount=0;

					for(int t1 = 0; t1 < HotdogConfig.regions.length; t1++) {
						if (HotdogConfig.regions[selectedEntry].equals(HotdogConfig.regions[t1])) {
							listItems2[listCount++]=HotdogConfig.extraPricesB[t1];
						}
					}

					screenState = 9;
					canvas.repaint();
				}
            } else if (pageMode == 1) {
				optionsOpen=false;
				scrollOffset = 0;
				selectedItem = 0;
				visibleOffset = 0;
				screenState = 7;
				canvas.repaint();
			}
		}

	}


	/**
	 * Resets the list and panel, sets state 16 and asks the controller to show page 1 with this
	 * screen and type 1.
	 */
	private void startRegistration() {
		optionMode = 0;
		selectedItem = 0;
		scrollOffset = 0;
		visibleOffset = 0;

		screenState = 16;
		this.canvas.controller.showPage((byte) 1, this, (byte) 1);
		canvas.repaint();
	}

	// The last two list rows are the fixed entries after the countries.
	private void navigateList(byte heigth, byte vIndex) {
		// For a country row, the country comes from scrollOffset + visibleOffset rather than
		// vIndex, so both window fields must match selectedItem. With 8 rows, rows 0 to 5 are
		// countries, 6 starts registration and 7 opens the rank text (state 10).
		if (heigth - 2 > vIndex) {
			selectedEntry = indexOfCountry(HotdogConfig.uniqueRegions[scrollOffset + visibleOffset], 0);
			if (HotdogConfig.regionFlags[selectedEntry] == 0) {
				loadPriceDetails();
				screenState = 12;
				canvas.repaint();
			} else {
				listItems2 = null;
				listIndex = 0;
				listSelected = 0;
				listScrollStart = 0;

				listCount = 0;
				for(int i1 = 0; i1 < HotdogConfig.regions.length; i1++) {
				if (HotdogConfig.regions[selectedEntry].equals(HotdogConfig.regions[i1])) {
					listCount++;
					}
				}

				listItems2 = new String[listCount];
				listCount=0;

				for(int t1 = 0; t1 < HotdogConfig.regions.length; t1++) {
					if (HotdogConfig.regions[selectedEntry].equals(HotdogConfig.regions[t1])) {
						listItems2[listCount++] = HotdogConfig.extraPricesB[t1];
					}
				}

				screenState = 9;
				canvas.repaint();
			}

		} else if(heigth - 2 == vIndex) {
			startRegistration();
        } else if(heigth - 1 == vIndex) {
			screenState = 10;
			canvas.repaint();
        }

	}

	/**
	 * Draws the state-1 menu the same way as the main menu, over secondaryFlags, with label rows
	 * 17, 16 and 29 and at most maxVisibleItems slots.
	 */
	private void drawBottomBar(Graphics g) {
        int yPos = 0;
        int flags = countEnabled(secondaryFlags);
        int startItemPos;

        // With fewer enabled rows than slots, the window starts at the first enabled row.
        // Otherwise it starts at the smaller of the selection and the row reached by stepping back
        // maxVisibleItems enabled rows from row 0.
        if (flags < maxVisibleItems) {
            startItemPos = firstEnabledIndex(secondaryFlags);
        } else {
            int lastStart = findEnabledIndex(secondaryFlags, 0, -1 * maxVisibleItems, true);
            if (secondaryIndex <= lastStart) {
                startItemPos = secondaryIndex;
            } else {
                startItemPos = lastStart;
			}
		}
        int currentItemPos = startItemPos;
        new StringBuffer().append("firstItemPos=").append(startItemPos).append("\tcurrentItemPos = ").append(currentItemPos).toString();

        String labelText = "";
        int v2 = flags;
        if (flags > maxVisibleItems) {
            v2 = maxVisibleItems;
		}

        for(yPos = 0; yPos < v2; yPos++) {
            short yPos1 = HotdogConfig.yPositionsA[yPos];
            boolean isCurrent = false;
            switch (currentItemPos) {
			case 0:
                isCurrent = secondaryIndex == 0;
                labelText = textProvider.getButtonLabel((byte) 17);
                if(isCurrent){
                    drawOptionRow(g, this.pawImageL, yPos, yPos1, isCurrent);
                    drawCaption(g, labelText, null, HotdogConfig.yPositionsB[yPos]);
                } else{
                	drawOptionRow(g, this.pawImageK, yPos, yPos1, isCurrent);
                    drawCaption(g, labelText, null, HotdogConfig.yPositionsB[yPos]);
                }

                break;
			case 1:
				isCurrent = secondaryIndex == 1;
                labelText = textProvider.getButtonLabel((byte) 16);
                if (isCurrent) {
	                drawOptionRow(g, this.pawImageJ, yPos, yPos1, isCurrent);
	                drawCaption(g, labelText, null, HotdogConfig.yPositionsB[yPos]);
                } else{
                	drawOptionRow(g, this.pawImageI, yPos, yPos1, isCurrent);
                	drawCaption(g, labelText, null, HotdogConfig.yPositionsB[yPos]);
                }
                break;
			case 2:
				isCurrent = secondaryIndex == 2;
                labelText = textProvider.getButtonLabel((byte) 29);
                if (isCurrent) {
                    drawOptionRow(g, this.pawImageV, yPos, yPos1, isCurrent);
	                drawCaption(g, labelText, null, HotdogConfig.yPositionsB[yPos]);
                } else {
                    drawOptionRow(g, this.pawImageU, yPos, yPos1, isCurrent);
                    drawCaption(g, labelText, null, HotdogConfig.yPositionsB[yPos]);
                }
				break;

			default:
				break;
			}

			new StringBuffer().append("cc=").append(secondaryIndex).append("\tpi=").append(yPos).append("\tcip=").append(currentItemPos).toString();
			currentItemPos = findEnabledIndex(secondaryFlags, currentItemPos, 1, false);
		}

		// Arrows are drawn only when more than one row is enabled, and row 0 counts as the top.
		if (flags > 1) {
			if (secondaryIndex == 0) {
                drawScrollArrow(g, 0);
            } else if (secondaryIndex == findEnabledIndex(secondaryFlags, 0, -1, true)) {
                drawScrollArrow(g, 1);
            } else {
                drawScrollArrow(g, 2);
            }
		}

		BaseCanvas.repaintEnabled = false;
	}

	/**
	 * Shows up to maxLines lines of purchaseItems from purchaseScroll, one lineHeight apart below
	 * footerHeight, in white (16777215 is 0xFFFFFF), with anchor 20 meaning TOP | LEFT. The other
	 * scrolled lists below follow the same pattern.
	 */
	private final void drawPurchaseList(Graphics g) {
		int maxShowLines = 0;
		if (HotdogConfig.maxLines > purchaseItems.length) {
			maxShowLines = purchaseItems.length;
		} else {
			maxShowLines = HotdogConfig.maxLines;
		}

		int textColor = 16777215;
		for(int l = 0; l < maxShowLines; ++l) {
			if (purchaseScroll + l >= purchaseItems.length) {
				return;
			}

			drawTextLine(g, purchaseItems[l + purchaseScroll], HotdogConfig.menuTop, HotdogConfig.footerHeight + l * HotdogConfig.lineHeight, 20, textColor);
		}

		// An arrow is drawn only when the text is longer than a page. With 12 lines and maxLines
		// 5, scroll 0 gives arrow 0, scroll 3 gives arrow 2, and scroll 7 gives arrow 1 because 7
		// + 5 = 12.
		if (HotdogConfig.maxLines < purchaseItems.length) {
			if (purchaseScroll + HotdogConfig.maxLines == purchaseItems.length) {
				drawScrollArrow(g, 1);
			} else if (purchaseScroll == 0) {
				drawScrollArrow(g, 0);
			} else {
				drawScrollArrow(g, 2);
			}
		}

	}

	/**
	 * Same layout as drawPurchaseList, for the web info text of state 24.
	 */
	private final void drawWebInfoList(Graphics g) {
		int maxShowLines = 0;
		if (HotdogConfig.maxLines > webInfoItems.length) {
			maxShowLines = webInfoItems.length;
		} else {
			maxShowLines = HotdogConfig.maxLines;
		}

		int textColor = 16777215;
		for(int l = 0; l < maxShowLines; ++l) {
			if (webInfoScroll + l >= webInfoItems.length) {
				return;
			}

			drawTextLine(g, webInfoItems[l + webInfoScroll], HotdogConfig.menuTop, HotdogConfig.footerHeight + l * HotdogConfig.lineHeight, 20, textColor);
		}

		if (HotdogConfig.maxLines < webInfoItems.length) {
			if (webInfoScroll + HotdogConfig.maxLines == webInfoItems.length) {
				drawScrollArrow(g, 1);
			} else if (webInfoScroll == 0) {
				drawScrollArrow(g, 0);
			} else {
				drawScrollArrow(g, 2);
			}
		}

	}

	/**
	 * Rank text of state 10, scrolled by rankScroll.
	 */
	private final void drawRankList(Graphics g) {
		int maxShowLines = 0;
		if (HotdogConfig.maxLines > rankItems.length) {
			maxShowLines = rankItems.length;
		} else {
			maxShowLines = HotdogConfig.maxLines;
		}

		int textColor = 16777215;
		for(int l = 0; l < maxShowLines; ++l) {
			if (rankScroll + l >= rankItems.length) {
				return;
			}

			drawTextLine(g, rankItems[l + rankScroll], HotdogConfig.menuTop, HotdogConfig.footerHeight + l * HotdogConfig.lineHeight, 20, textColor);
		}

		if (HotdogConfig.maxLines < rankItems.length) {
			if (rankScroll + HotdogConfig.maxLines == rankItems.length) {
				drawScrollArrow(g, 1);
			} else if (rankScroll == 0) {
				drawScrollArrow(g, 0);
			} else {
				drawScrollArrow(g, 2);
			}
		}

	}

	/**
	 * Detail text of state 11, shown when no country could be found.
	 */
	private final void drawDetailList(Graphics g) {
		int maxShowLines = 0;
		if (HotdogConfig.maxLines > detailItems.length) {
			maxShowLines = detailItems.length;
		} else {
			maxShowLines = HotdogConfig.maxLines;
		}

		int textColor = 16777215;
		for(int l = 0; l < maxShowLines; ++l) {
			if (detailScroll + l >= detailItems.length) {
				return;
			}

			drawTextLine(g, detailItems[l + detailScroll], HotdogConfig.menuTop, HotdogConfig.footerHeight + l * HotdogConfig.lineHeight, 20, textColor);
		}

		if (HotdogConfig.maxLines < detailItems.length) {
			if (detailScroll + HotdogConfig.maxLines == detailItems.length) {
				drawScrollArrow(g, 1);
			} else if (detailScroll == 0) {
				drawScrollArrow(g, 0);
			} else {
				drawScrollArrow(g, 2);
			}
		}

	}

	/**
	 * Price text built by loadPriceDetails, for state 12.
	 */
	private final void drawPriceList(Graphics g) {
		int maxShowLines = 0;
		if (HotdogConfig.maxLines > priceItems.length) {
			maxShowLines = priceItems.length;
		} else {
			maxShowLines = HotdogConfig.maxLines;
		}

		int textColor = 16777215;
		for(int l = 0; l < maxShowLines; ++l) {
			if (priceScroll + l >= priceItems.length) {
				return;
			}

			drawTextLine(g, priceItems[l + priceScroll], HotdogConfig.menuTop, HotdogConfig.footerHeight + l * HotdogConfig.lineHeight, 20, textColor);
		}

		if (HotdogConfig.maxLines < priceItems.length) {
			if (priceScroll + HotdogConfig.maxLines == priceItems.length) {
				drawScrollArrow(g, 1);
			} else if (priceScroll == 0) {
				drawScrollArrow(g, 0);
			} else {
				drawScrollArrow(g, 2);
			}
		}

	}

	/**
	 * State 22 shows the failure text regionItems when the SMS failed and webItems otherwise; in
	 * both cases the number of rows drawn is computed from webItems.
	 */
	private final void drawWebList(Graphics g) {
		int l = 0;
		int maxShowLines = 0;
		if (HotdogConfig.maxLines > webItems.length) {
			maxShowLines = webItems.length;
		} else {
			maxShowLines = HotdogConfig.maxLines;
		}

		int y = 0;
		int i2 = 16777215;
		if(Utils.getStatus()==BundledMIDlet.SMS_State_Failed) {
		for(l = 0; l < maxShowLines; ++l) {
			if (webScroll + l >= regionItems.length) {
				return;
			}

			y = HotdogConfig.footerHeight + l * HotdogConfig.lineHeight;
			drawTextLine(g, this.regionItems[l + webScroll], HotdogConfig.menuTop, y, 20, i2);
		}

			if (HotdogConfig.maxLines < regionItems.length) {
				if (webScroll + HotdogConfig.maxLines == regionItems.length) {
					drawScrollArrow(g, 1);
				} else if (webScroll == 0) {
					drawScrollArrow(g, 0);
				} else {
					drawScrollArrow(g, 2);
				}
			}
		} else {

			for(l = 0; l < maxShowLines; ++l) {
	            if (webScroll + l >= webItems.length) {
	                return;
	            }
	
	            y = HotdogConfig.footerHeight + l * HotdogConfig.lineHeight;
	            drawTextLine(g, this.webItems[l + webScroll], HotdogConfig.menuTop, y, 20, i2);
	        }
	
			if (HotdogConfig.maxLines < webItems.length) {
	            if (webScroll + HotdogConfig.maxLines == webItems.length) {
	                drawScrollArrow(g, 1);
	            } else if (webScroll == 0) {
	                drawScrollArrow(g, 0);
	            } else {
	                drawScrollArrow(g, 2);
	            }
	        }

		}

	}

	/**
	 * Picks the status text for the current SMS status, draws the arrows first and then the lines
	 * from webIndex.
	 */
	private final void drawSmsStatus(Graphics g) {
		int y = 0;
		int i2 = 16777215;
		byte status;
		if((status=Utils.getStatus())==BundledMIDlet.SMS_State_Success){
			activeItems2 =altWebItems;
		}else if(status==BundledMIDlet.SMS_State_Failed){
			activeItems2 =regionItems;
		}else{
			activeItems2 = defaultItems;
		}

        int i = 0;
        if (HotdogConfig.maxLines < activeItems2.length) {
            if (webIndex + HotdogConfig.maxLines == activeItems2.length) {
                drawScrollArrow(g, 1);
            } else if (webIndex == 0) {
                drawScrollArrow(g, 0);
            } else {
                drawScrollArrow(g, 2);
            }
        }
        g.setColor(255, 255, 255);
        for (i = 0; i < HotdogConfig.maxLines && webIndex + i < activeItems2.length; ++i) {
            y = HotdogConfig.footerHeight + i * HotdogConfig.lineHeight;
            String line = this.activeItems2[webIndex + i];
            // Lines ending in button label 14 start at the horizontal centre instead of the left
            // margin, at x = screenWidth/2 + menuTop/2; that is 92 on a 176-pixel screen with
            // menuTop 8.
            if (line.endsWith(textProvider.getButtonLabel((byte) 14))) {
                drawTextLine(g, activeItems2[webIndex + i], HotdogConfig.getScreenWidth() / 2 + HotdogConfig.menuTop / 2, y, 20, i2);
            } else {
                drawTextLine(g, activeItems2[webIndex + i], HotdogConfig.menuTop, y, 20, i2);
            }
		}


		g.setColor(0, 0, 0);

		// Result not known yet: check again shortly.
		if(status==BundledMIDlet.SMS_State_Preparing){
			// Each paint in the preparing status creates a new Timer whose task runs once after
			// 100 ms.
			Timer timer=new Timer();
			timer.schedule(new ScreenChangeTask(this, timer), 100L);

		}


	}


	/**
	 * Wraps message 21 on every paint, then centres the typed digits on the next line using
	 * digitWidth per character.
	 */
	private final void drawCodeEntry(Graphics g) {
		String[] fixedText = HotdogConfig.wrapText(this.textProvider.getMessage((byte) 21), HotdogConfig.menuWidth, this.textProvider.getLanguageIndex());
		int i2 = 16777215;
		int i;
		for (i = 0; i < fixedText.length; i++) {
			drawTextLine(g, fixedText[i], HotdogConfig.menuTop, HotdogConfig.footerHeight + i * HotdogConfig.lineHeight, 20, i2);
		}
		String input = inputBuffer2.toString();
		// With screenWidth 176, menuTop 8, digitWidth 8 and three digits, inputWidth is 24, the
		// digits start at x 80 and the '_' cursor sits at x 104, two pixels higher. The cursor is
		// hidden once six digits are in.
		int inputWidth = input.length() * HotdogConfig.digitWidth;
		drawTextLine(g, input, HotdogConfig.getScreenWidth() / 2 + HotdogConfig.menuTop / 2 - inputWidth / 2, HotdogConfig.footerHeight + i * HotdogConfig.lineHeight, 20, i2);
		if (inputBuffer2.length() < maxInputLength2) {
			drawTextLine(g, "_", HotdogConfig.getScreenWidth() / 2 + HotdogConfig.menuTop / 2 + inputWidth / 2, HotdogConfig.footerHeight + i * HotdogConfig.lineHeight - 2, 20, i2);
		}

	}

	/**
	 * Invalid-code text for state 35, wrapped again on every paint.
	 */
	private final void drawInvalidCode(Graphics g) {
        String[] v = HotdogConfig.wrapText(textProvider.getMessage((byte) 25), HotdogConfig.menuWidth, this.textProvider.getLanguageIndex());
        int i2 = 16777215;
        for (int i = 0; i < v.length; ++i) {
            drawTextLine(g, v[i], HotdogConfig.menuTop, HotdogConfig.footerHeight + i * HotdogConfig.lineHeight, 20, i2);
        }

    }


	/**
	 * Draws row val of the yPositionsB grid shifted down by cx. The selection bar image goes first
	 * so the caption lands on top of it.
	 */
	private final void drawTextLine(Graphics g, String str, int val, boolean selected, int cx) {
		if(selected) {
			g.drawImage(this.barSelectImage, 0, HotdogConfig.yPositionsB[val] + cx, 20);

		}
		drawCaption(g, str,null, HotdogConfig.yPositionsB[val] + cx);
	}

	/**
	 * Sub-region picker: the prompt's line count sets the list offset, then up to rowCount names
	 * from listScrollStart are drawn with listIndex highlighted.
	 */
	private final void paintCountryPicker(Graphics g) {
		g.setFont(HotdogConfig.getSmallFont());
		g.setColor(0, 0, 0);
		int nextY = drawWrappedText(g, textProvider.getMessage((byte) 35), HotdogConfig.menuTop, HotdogConfig.footerHeight, HotdogConfig.menuWidth, HotdogConfig.lineHeight, false, 0);
		int maxShowLines = 0;

		int y = HotdogConfig.lineHeight * nextY;
		// Rows drawn are the smaller of listItems2.length and rowCount.
		if(listItems2.length <HotdogConfig.rowCount){
			maxShowLines = listItems2.length;
		} else {
			maxShowLines = HotdogConfig.rowCount;
		}

		for (int i=0; i<maxShowLines; i++) {
			drawTextLine(g, listItems2[i + this.listScrollStart], i, this.listIndex == i + this.listScrollStart, y);
		}

		// Arrows follow the selection rather than the window: 1 on the last name, 0 on the first.
		if(this.listIndex == listItems2.length-1){
			drawScrollArrow(g, 1);
		} else if(this.listIndex == 0){
			drawScrollArrow(g, 0);
		} else {
			drawScrollArrow(g, 2);
		}
	}

	/**
	 * Country list of state 7: the prompt (at menuTop or rowBase, as in state 6), then
	 * uniqueRegions from scrollOffset, followed by the registration row (label 18) and the rank
	 * row (label 14).
	 */
	private final void drawCarrierList(Graphics g) {
		byte lineHeight = HotdogConfig.lineHeight;
		int rowsShown = 0;
		g.setFont(HotdogConfig.getSmallFont());
		g.setColor(0, 0, 0);
		int textLines;
		if(HotdogConfig.isFixedLayout()) {
			textLines = drawWrappedText(g, textProvider.getMessage((byte)3), HotdogConfig.menuTop, HotdogConfig.footerHeight, HotdogConfig.menuWidth, HotdogConfig.lineHeight, false, 0);
		} else {
			textLines = drawWrappedText(g, textProvider.getMessage((byte)3), HotdogConfig.rowBase, HotdogConfig.footerHeight, HotdogConfig.menuWidth, HotdogConfig.lineHeight, false, 0);
		}

		int listY = lineHeight * textLines;
		// Rows drawn are the smaller of uniqueRegions.length + 2 and rowCount.
		if(HotdogConfig.uniqueRegions.length +2 < HotdogConfig.rowCount){
			rowsShown = HotdogConfig.uniqueRegions.length + 2;
		} else {
			rowsShown = HotdogConfig.rowCount;
		}

		g.setColor(0, 0, 0);

		for (int row = 0; row < rowsShown; row++) {
			if (row+this.scrollOffset < HotdogConfig.uniqueRegions.length) {
				drawTextLine(g, HotdogConfig.uniqueRegions[row + this.scrollOffset], row, this.selectedItem == row + this.scrollOffset, listY);
			} else if (row+this.scrollOffset == HotdogConfig.uniqueRegions.length) {
				// On screens narrower than 176 pixels with language index 0, label 18 is cut to
				// its first 14 characters.
				if(HotdogConfig.getScreenWidth()>=176||this.textProvider.getLanguageIndex()!=0) {
					drawTextLine(g, textProvider.getButtonLabel((byte)18), row, this.selectedItem == row + this.scrollOffset, listY);
				} else {
					String shortLabel = textProvider.getButtonLabel((byte)18).substring(0, 14);
					drawTextLine(g, shortLabel, row, this.selectedItem == row + this.scrollOffset, listY);
				}
			} else {
				drawTextLine(g, textProvider.getButtonLabel((byte)14), row, this.selectedItem == row + this.scrollOffset, listY);
			}
		}

		// Arrows need more than one country; index uniqueRegions.length + 1 is the last row, the
		// rank row.
		if(HotdogConfig.uniqueRegions.length>1) {
			if(this.selectedItem == (HotdogConfig.uniqueRegions.length-1+2)){
				drawScrollArrow(g, 1);
			} else if(this.selectedItem == 0) {
				drawScrollArrow(g, 0);
			} else {
				drawScrollArrow(g, 2);
			}
		}
	}

	/**
	 * Stored history text for state 37, laid out like the other scrolled lists.
	 */
	private void paintHistoryList(Graphics g) {
		int v = 0;
		if (HotdogConfig.maxLines > historyItems.length) {
            v = historyItems.length;
        } else {
            v = HotdogConfig.maxLines;
        }

        int v3=16777215;
        for (int i = 0; i < v; ++i) {
            if (historyScroll + i >= historyItems.length) {
                return;
            }
            int v2=HotdogConfig.footerHeight + i * HotdogConfig.lineHeight;
            String str = historyItems[i + historyScroll];
            drawTextLine(g, str, HotdogConfig.menuTop, v2, 20, v3);

		}

		if (HotdogConfig.maxLines < historyItems.length) {
            if (historyScroll + HotdogConfig.maxLines == historyItems.length) {
                drawScrollArrow(g, 1);
            } else if (historyScroll == 0) {
                drawScrollArrow(g, 0);
            } else {
                drawScrollArrow(g, 2);
            }
        }
	}

	/**
	 * Returns the text between <tag> and </tag>. The + 2 skips the '<' and '>' around the name, so
	 * for code the value starts 6 characters after '<code>' begins. Both tags must be present.
	 */
	private static String extractTagValue(String source, String tag) {
		return source.substring(source.indexOf(new StringBuffer().append("<").append(tag).append(">").toString()) + tag.length() + 2,
				source.indexOf(new StringBuffer().append("</").append(tag).append(">").toString()));
	}

	/**
	 * Fills the same tables as loadCountryTableFromHashtable, but only when str has '<country>'
	 * after its first character. In that case it records that country in currentCountry and
	 * returns true, leaving screenState and the list window unchanged. Otherwise nothing changes
	 * and it returns false.
	 */
	private boolean loadCountryTable(String str, Enumeration entries, int size) {
		if (str.indexOf("<country>")>0) {
			this.currentCountry = str.substring(str.indexOf("<country>") + 9, str.indexOf("</country>"));

			int index = -1;
			System.err.println(new StringBuffer().append("Table size: ").append(size).toString());
			HotdogConfig.countryCodes = new String[size];
			HotdogConfig.mccCodes = new String[size];
			HotdogConfig.regions = new String[size];
			HotdogConfig.priceList = new String[size];
			HotdogConfig.shortCodes = new String[size];
			HotdogConfig.smsKeys = new String[size];
			HotdogConfig.extraPricesA = new String[size];
			HotdogConfig.extraPricesB = new String[size];
			HotdogConfig.extraPricesC = new String[size];
			HotdogConfig.regionFlags = new byte[size];
			HotdogConfig.uniqueRegionCount=0;
		  while(entries.hasMoreElements()){
				index++;
				String entry = (String)entries.nextElement();
				HotdogConfig.regionFlags[index] = 0;
				String countryCode;
				// Here the country code is cut at '=<' and left out only when the entry begins
				// with it.
				if (entry.indexOf("=<") != 0) {
					countryCode = entry.substring(0, entry.indexOf("=<"));
				} else {
					countryCode = "";
				}

				String mcc;
				if (entry.indexOf("<mcc>")!=-1) {
					mcc = entry.substring(entry.indexOf("<mcc>") + 5, entry.indexOf("</mcc>"));
				} else {
					mcc = "";
				}

				String country = entry.substring(entry.indexOf("<country>") + 9, entry.indexOf("</country>"));
				String price = entry.substring(entry.indexOf("<price>") + 7, entry.indexOf("</price>"));
				String code = entry.substring(entry.indexOf("<code>") + 6, entry.indexOf("</code>"));
				String prefix = entry.substring(entry.indexOf("<prefix>") + 8, entry.indexOf("</prefix>"));
				String mnc;
				if (entry.indexOf("<mnc>")!=-1) {
					mnc = entry.substring(entry.indexOf("<mnc>") + 5, entry.indexOf("</mnc>"));
				} else {
					mnc = "";
				}

				String subRegion;
				if (entry.indexOf("<subRegion>")!=-1) {
					subRegion = entry.substring(entry.indexOf("<subRegion>") + 11, entry.indexOf("</subRegion>"));
				} else {
					subRegion = "";
				}

				String note;
				if (entry.indexOf("<note>")!=-1) {
					note = entry.substring(entry.indexOf("<note>") + 6, entry.indexOf("</note>"));
				} else {
					note = "";
				}

				if (countryCode.equals("")==false) {
					HotdogConfig.countryCodes[index] = countryCode;
				}

				if (mcc.equals("")==false) {
					HotdogConfig.mccCodes[index] = mcc;
				}

				HotdogConfig.regions[index] = country;
				HotdogConfig.priceList[index] = price;
				HotdogConfig.shortCodes[index] = code;
				HotdogConfig.smsKeys[index] = prefix;
				if (mnc.equals("")==false) {
					HotdogConfig.extraPricesA[index] = mnc;
				}

				if (subRegion.equals("")==false) {
					HotdogConfig.extraPricesB[index] = subRegion;
				}

				if (note.equals("")==false) {
					HotdogConfig.extraPricesC[index] = note;
				}

				// 2 marks a repeated country, 1 its first entry when it has repeats
				for(int earlier = 0; earlier < index; ++earlier) {
					if (HotdogConfig.regions[index].equals(HotdogConfig.regions[earlier]) == true) {
						HotdogConfig.regionFlags[index] = 2;
						if (HotdogConfig.regionFlags[earlier] == 0) {
							HotdogConfig.regionFlags[earlier] = 1;
						}
						break;
					}
				}

				if (HotdogConfig.regionFlags[index] == 0) {
					HotdogConfig.uniqueRegionCount++;
				}
			}
			int unique = 0;
			HotdogConfig.uniqueRegions = new String[HotdogConfig.uniqueRegionCount];

			for(int k = 0; k < HotdogConfig.regions.length;++k) {
				if (HotdogConfig.regionFlags[k] == 0 || HotdogConfig.regionFlags[k] == 1) {
					HotdogConfig.uniqueRegions[unique++]=HotdogConfig.regions[k];
				}
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Command 1 opens the pending-import text (state 16), 2 shows message 23 as the scrolled page
	 * of state 30, and 6 confirms; other values do nothing.
	 */
	final void onCommand(byte command) {
		if (command == 1) {
            this.importPending = true;
			this.screenState = 16;
	        canvas.repaint();
			return;
		} else {
			if (command == 2) {
				this.messageItems = HotdogConfig.wrapText(this.textProvider.getMessage((byte) 23), HotdogConfig.menuWidth, this.textProvider.getLanguageIndex());
				this.screenState = 30;
				this.canvas.repaint();
				return;
			} else {
				if (command == 6) {
					this.onConfirm(true);
				}
			}
		}
		
	}

	/**
	 * Dispatches callbacks by type: 1 returns to the country list, 2 passes flag with licenseType
	 * to the licence handler, 3 reloads the menu flags, 4 and 5 pick between list pages, and 6
	 * confirms.
	 */
	final void onAction(int flag, byte type) {
		byte b = type;
		if (b == 1) {
			if (flag>= 0) {
				screenState = 7;
				selectedItem = flag;
				// A non-negative flag becomes the selected row, placed in the last slot at most:
				// flag 7 with rowCount 5 gives visibleOffset 4 and scrollOffset 3. A negative flag
				// keeps the previous selection.
				visibleOffset = flag < HotdogConfig.rowCount - 1 ? flag : HotdogConfig.rowCount - 1;
				scrollOffset = flag - visibleOffset;
			} else {
				screenState = 7;
			}

			optionsOpen =false;
			canvas.repaint();
		} else if (b == 2) {
			handleLicenseResult(licenseType, flag);
		} else if (b == 3) {
			// The selection survives the reload only if its row is still enabled. The full flag
			// set is then saved in slot 19 as the decimal string of Utils.bitsToLong.
			loadFeatureFlags(false);
			if(!featureFlags[screenTick])
				screenTick = firstEnabledIndex(featureFlags);
			HotdogController.getRmsStore().setSlot19(Utils.bitsToLong(BaseMenuScreen.getFeatureFlags()) + "");
			HotdogController.getRmsStore().writeRecord();
		} else if (b == 4) {
			if (flag==0) {
				screenState = 40;
				canvas.repaint();
			} else {
				screenState = 41;
				canvas.repaint();
			}
		} else if (b == 5) {
			if(flag==0){
				screenState = 42;
				canvas.repaint();
			} else {
				// Otherwise message 87 is wrapped, handed to setItems and shown on state 44.
				String[] body = HotdogConfig.wrapText(textProvider.getMessage((byte) 87), HotdogConfig.menuWidth, 
				textProvider.getLanguageIndex());
				setItems(body, (byte)0, (byte)-1, (byte)1, (byte)0);
				screenState = 44;
	        	canvas.repaint();
				return;
			}
		} else if (b == 6) {
			this.onConfirm(true);
		}

	}

	/**
	 * Leaves by asking the midlet to show page 2 with this screen and type 1.
	 */
	public final void onBack() {
		this.midlet.showPage((byte) 2, this, (byte) 1);
	}

	// Reads a tab separated record; its third field names the country.
	private boolean importRecord(String content) {
		BundledMIDlet.log("Import Record");
		if (content == null) {
			return false;
		}
		// An empty record is rejected just like a missing one.
		try {
			if (content.equals("")) {
				return false;
			}
			int first = content.indexOf('\t');
			content.substring(0, first);
			int second = content.indexOf('\t', first + 1);
			content.substring(first + 1, second);
			int third = content.indexOf('\t', second + 1);
			// Field 3 goes through extractLocalizedPrice to give the country name, and a country
			// with a single table row is accepted at once. A country absent from the table gives
			// index -1, whose flag lookup throws, so the catch returns false.
			this.currentCountry = HotdogConfig.extractLocalizedPrice(content.substring(second + 1, third));
			selectedEntry = indexOfCountry(this.currentCountry, 0);
			if (HotdogConfig.regionFlags[selectedEntry] == 0) {
				return true;
			}
			int fourth = content.indexOf('\t', third + 1);
			content.substring(third + 1, fourth);
			int fifth = content.indexOf('\t', fourth + 1);
			content.substring(fourth + 1, fifth);
			String subRegion = "";
			// A sub-region is read only when a seventh tab exists: the text after the sixth tab up
			// to the eighth tab, or to the end and trimmed. With fewer tabs it stays empty.
			int sixth = content.indexOf('\t', fifth + 1);
			if (sixth == -1) {
				content.substring(fifth + 1).trim();
			} else {
				content.substring(fifth + 1, sixth);
				int seventh = content.indexOf('\t', sixth + 1);
				if (seventh == -1) {
					content.substring(sixth + 1).trim();
				} else {
					content.substring(sixth + 1, seventh);
					int eighth = content.indexOf('\t', seventh + 1);
					if (eighth == -1) {
						subRegion = content.substring(sixth + 1).trim();
					} else {
						subRegion = content.substring(sixth + 1, eighth);
						content.substring(eighth + 1).trim();
					}
				}
			}

			String country = this.currentCountry;
			int idx;
			// With a sub-region, the country's rows are searched for a matching extraPricesB;
			// without one, the country's first row is used. No match leaves selectedEntry at -1
			// and returns false.
			if (subRegion.length() > 0 && !subRegion.equals("")) {
				idx = indexOfCountry(country, 0);
				while (idx != -1 && !HotdogConfig.extraPricesB[idx].equals(subRegion)) {
					idx = indexOfCountry(country, idx + 1);
				}
			} else {
				idx = indexOfCountry(country, 0);
			}

			this.selectedEntry = idx;
			if (selectedEntry != -1) {
				return true;
			}
			return false;
		} catch (Exception ex) {
			return false;
		}
	}


	/**
	 * Builds the price page for selectedEntry: message 56 under feature 4, otherwise message 15.
	 * GAME_PRICE is replaced by the entry's price, and the entry's note is appended after a blank
	 * line when present.
	 */
	private void loadPriceDetails() {
		priceScroll = 0;
		String priceText;
		if (HotdogController.hasFeature(4)) {
			priceText = textProvider.getMessage((byte) 56);
		} else {
			priceText = textProvider.getMessage((byte) 15);
		}

		priceText = HotdogConfig.replaceFirst(priceText, HotdogConfig.priceList[selectedEntry], "GAME_PRICE");

		try{
			if(HotdogConfig.extraPricesC[selectedEntry]!=null&&HotdogConfig.extraPricesC[selectedEntry].equals("")==false&&HotdogConfig.extraPricesC[selectedEntry].length()>0){
				priceText = new StringBuffer().append(priceText).append("\n\n").append(HotdogConfig.extraPricesC[selectedEntry]).toString();
			}
		}catch(NullPointerException ex){
		}
		priceItems = HotdogConfig.wrapText(priceText, HotdogConfig.menuWidth, this.textProvider.getLanguageIndex());

	}
	/**
	 * Linear search from start for an exact country name, returning -1 when none matches. Calling
	 * it again with the last hit plus one walks all rows of a country, as importRecord does.
	 */
	private static int indexOfCountry(String country, int start) {
		for(int i = start; i < HotdogConfig.regions.length; ++i) {
			if (HotdogConfig.regions[i].equals(country) == true) {
				return i;
			}
		}

		return -1;
	}

	 /**
	  * Finds the table row of regionIndex's country that belongs to a multi-row country (flag not
	  * 0) and whose sub-region equals listItems2[index]; returns -1 when none matches.
	  */
	 private int findMatchingIndex(int regionIndex, int index) {
		 String region = HotdogConfig.regions[regionIndex];
		 String subRegion = listItems2[index];

		 for(int i = 0; i < HotdogConfig.regions.length; ++i) {
			if (HotdogConfig.regions[i].equals(region) == true && HotdogConfig.regionFlags[i] != 0 && HotdogConfig.extraPricesB[i].equals(subRegion) == true) {
				return i;
			}
		}

		return -1;
	 }

}
