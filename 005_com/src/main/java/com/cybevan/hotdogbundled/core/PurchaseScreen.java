/*
 * Runs the whole purchase and unlock flow as one full-screen state machine. __shift holds the
 * current state: paintContent draws the screen for that state, onKeyAction reads keys for it, and
 * each branch moves to another state and asks navigator to repaint. The constructor wraps every
 * text page once, so later key handlers only move scroll offsets and indexes into those arrays.
 * Country pricing comes from a region table of tagged strings; initCountryData or
 * parseCountryEntries unpacks it into parallel static arrays in AppConstants, and the country
 * list, sub-region list, price page and SMS send all index those arrays by regionIndex. Code
 * entry, SMS sends and the reply callbacks onServerReply and onRequestResult end either in
 * finishPurchase or on an error page.
 */
package com.cybevan.hotdogbundled.core;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Graphics;

import com.cybevan.hotdogbundled.exceptions.SmsException;

/**
 * Extends MenuScreen and uses its inherited drawing helpers, flag table, selection and line
 * arrays. The state and indexes declared here belong to each instance, but the country data lives
 * in static AppConstants arrays that every screen shares.
 */
final class PurchaseScreen extends MenuScreen {

	/**
	 * Holds the digits typed on the code-entry states 14, 15 and 17. A key appends only while the
	 * buffer is shorter than maxCodeLength, and back or a submit empties it again.
	 */
	private StringBuffer codeInput = new StringBuffer();

	/**
	 * Upper bound for codeInput. submitCode and submitOnlineCode each test separately for a length
	 * of exactly 6, so this value and those checks must agree.
	 */
	private int maxCodeLength = 6;

	/**
	 * Visibility of the 13 main-menu rows, filled by loadOptionFlags. The index is the row number
	 * that state 0 of onKeyAction compares with selection; it is not the flag number.
	 */
	private boolean[] list1Items = new boolean[13];

	private int subOptionCount = 3;

	/**
	 * Visibility of the three rows of the options menu (state 1), filled by openMainMenu. Its size
	 * is taken from subOptionCount once, at construction, so a later change to that count does not
	 * resize it.
	 */
	private boolean[] list2Items = new boolean[subOptionCount];

	/**
	 * Highlighted row of the state 1 menu: 0 opens country pricing, 1 the welcome text (state 8)
	 * and 2 the legal text (state 24).
	 */
	private int subOptionIndex;

	/**
	 * Whether the two-row popup at the bottom of the country list (state 7) is shown. While it is
	 * true, up and down change smsOption instead of the country position.
	 */
	private boolean smsMenuOpen;

	/**
	 * Set by onServerReply(1). It chooses which of two texts state 16 shows, and it is cleared
	 * when the user leaves that state with back.
	 */
	private boolean replyReceived;

	/**
	 * Popup row in state 7: 0 acts on the highlighted country position and 1 calls showSmsConsent.
	 * The modulo-2 steps keep it at 0 or 1.
	 */
	private int smsOption;

	/**
	 * selectedIndex2 is the highlighted position in the state 7 list, from 0 to
	 * countryNames.length + 1; the last two positions are the extra rows. countryTop is the first
	 * drawn position and countryRow the highlighted row inside that window.
	 */
	private int selectedIndex2 = 0;
	private int countryTop = 0;
	private int countryRow = 0;
	/**
	 * Row chosen on the detected-country screen (state 6): 0 accepts detectedCountry and 1 opens
	 * the full country list.
	 */
	private int detectedChoice = 0;

	/**
	 * Window top and highlighted row for the sub-region list (state 9). subRegionPos counts
	 * through subRegionNames and wraps at both ends.
	 */
	private int subRegionTop;
	private int subRegionRow;
	private int subRegionPos = 0;
	/**
	 * Sub-region labels for the chosen country. handleCountryKey or selectRegionItem rebuilds them
	 * each time a country with several entries is chosen.
	 */
	private String[] subRegionNames = null;
	private int subRegionCount = 0;

	/**
	 * Index into the AppConstants parallel arrays for the chosen country entry. loadPrice and the
	 * SMS send in state 19 read it, so it must hold a real entry index, not -1, before either
	 * runs.
	 */
	private int regionIndex;

	private int subCountryIndex;

	/**
	 * Alert texts used by the code submission paths; the constructor loads them once.
	 */
	private String errorTitle;
	private String successTitle;
	private String successText;
	private String errorText;
	/**
	 * Raw region string from context.getSavedRegion. It is read when the user opens country
	 * pricing from the options menu.
	 */
	private String savedRegion;
	/**
	 * Country name taken from the saved region or from the license record. State 6 draws it as row
	 * 0 only when it is not null.
	 */
	private String detectedCountry;
	private static boolean initialized = false;

	/**
	 * Decides where back leads from states 6 and 12: true returns to the options menu (state 1)
	 * and false to the country list (state 7).
	 */
	private boolean returnToOptions = true;
	/**
	 * Each text page below pairs a wrapped line array with a scroll offset. The offset is the
	 * index of the first drawn line, and the key handlers keep it between 0 and the array length
	 * minus AppConstants.visibleRows.
	 */
	private int welcomeScroll;
	private String[] welcomeLines = null;

	private int legalScroll;
	private String[] legalLines2 = null;

	private int rankScroll;
	private String[] rankLines = null;

	private int packScroll;
	private String[] packLines = null;

	private int priceScroll;
	private String[] priceLines = null;

	private int purchaseScroll = 0;
	private String[] purchaseLines = null;

	/**
	 * paymentLines is never wrapped on its own. On every paint, drawPaymentList points it at
	 * wapLines, webLines or defaultLines according to the payment mode.
	 */
	private int paymentScroll = 0;
	private String[] paymentLines = null;

	private String[] wapLines = null;

	private String[] webLines = null;

	private String[] defaultLines = null;

	/**
	 * listLines holds the cached key, wrapped when main-menu row 3 is chosen while a cached key
	 * exists.
	 */
	private int listScroll;
	private String[] listLines = null;

	/**
	 * Builds every wrapped text up front and picks the starting state; flags and feature checks
	 * decide which paragraphs exist, so later screens only index arrays. When feature 14336 is on
	 * and no credentials are present, it stops right after setting state 23 and leaves every text
	 * array unset.
	 */
	PurchaseScreen(MidletHost ms, AppConfig na) {
		super(ms, na);
		if (AppConfig.hasFeature(14336) && !AppConstants.hasCredentials) {
			this.__shift = 23;
			return;
		}

		// Passing true also places selection on the first visible main-menu row.
		loadOptionFlags(true);
		openMainMenu();
		resetFlags();
		// Chooses the starting state: 46 for feature 14336 with credentials, otherwise 23 for a
		// registered context and 25 for an unregistered one.
		if (AppConfig.hasFeature(14336) && AppConstants.hasCredentials) {
			this.__shift = 46;
		} else {

			if (na.isRegistered()) {
				this.__shift = 23;
			} else {
				this.__shift = 25;
			}
		}

		// The state 5 page joins one paragraph for each enabled flag, in the fixed order 10, 0, 1,
		// 2, 3, 12, 11, 4, each followed by a blank line, and always ends with text 51. With no
		// flag set, the page is text 51 alone.
		PurchaseScreen _sc = this;
		String sc = "";

		if (isFlagSet((byte)10)) {
			sc += _sc.strings.getText((byte)43)+"\n\n";
		}
		if (isFlagSet((byte)0)) {
			sc += _sc.strings.getText((byte)39)+"\n\n";
		}
		if (isFlagSet((byte)1)) {
			sc += _sc.strings.getText((byte)40)+"\n\n";
		}
		if (isFlagSet((byte)2)) {
			sc += _sc.strings.getText((byte)41)+"\n\n";
		}
		if (isFlagSet((byte)3)) {
			sc += _sc.strings.getText((byte)42)+"\n\n";
		}
		if (isFlagSet((byte)12)) {
			sc += _sc.strings.getText((byte)70) +"\n\n" ;
		}
		if (isFlagSet((byte)11)) {
			sc += _sc.strings.getText((byte)69) +"\n\n" ;
		}
		if (isFlagSet((byte)4)) {
			sc += _sc.strings.getText((byte)44) +"\n\n" ;
		}
		sc += _sc.strings.getText((byte)51);
		_sc.pageLines = AppConstants.wrapText(sc, AppConstants.textWidth, _sc.strings.getLanguage());

		_sc.errorTitle = _sc.strings.getText((byte)17);
		_sc.successTitle = _sc.strings.getText((byte)18);
		_sc.successText = _sc.strings.getText((byte)19);
		_sc.errorText = _sc.strings.getText((byte)20);
		String sc2 = _sc.strings.getText((byte)13);
		// With no build version set, the GAME_VER tag in text 13 is replaced by nothing. Otherwise
		// it becomes text 79, then the version, then a blank line.
		if (AppConstants.buildVersion == null || AppConstants.buildVersion.equals(""))
			sc2 = AppConstants.replaceTag(sc2, "", "GAME_VER");
		else {
			sc2 = AppConstants.replaceTag(sc2, _sc.strings.getText((byte)79)+AppConstants.buildVersion+"\n\n", "GAME_VER");
		}
		_sc.textLines = AppConstants.wrapText(_sc.strings.getLabel((byte)15) + "\n\n"
				+ sc2, AppConstants.textWidth, _sc.strings.getLanguage());

		// lines is only built for a registered context, and feature 5248 chooses between texts 46
		// and 48.
		if (_sc.context.isRegistered()) {
			if (AppConfig.hasFeature(5248) == false)
				_sc.lines = AppConstants.wrapText(_sc.strings.getText((byte)46), AppConstants.textWidth, _sc.strings.getLanguage());
			else
				_sc.lines = AppConstants.wrapText(_sc.strings.getText((byte)48), AppConstants.textWidth, _sc.strings.getLanguage());
		}
		// Feature 4 takes priority over feature 3. Both build the same three-part purchase code
		// from the signed device id but put different texts around it, and only feature 4 fills
		// menuItems.
		if (AppConfig.hasFeature(4)) {
			_sc.purchaseLines = AppConstants.wrapText(_sc.strings.getText((byte)71), AppConstants.textWidth, strings.getLanguage());
			String credit = BundledUtil.signWith(context.getDeviceId());
			// The signed id is split into three groups joined by " - ", so it needs at least 12
			// characters. For example, the 18-character value ABCDEFGHIJKLMNOPQR becomes "ABCDEF -
			// GHIJKL - MNOPQR".
			credit = credit.substring(0, 6) + " - "+credit.substring(6, 12)+" - "+credit.substring(12);
			String aa = AppConstants.replaceTag(_sc.strings.getText((byte)61), credit, "WEB_PURCHASE_CODE")+_sc.strings.getText((byte)62);
			_sc.welcomeLines = AppConstants.wrapText(aa, AppConstants.textWidth, strings.getLanguage());
			_sc.legalLines2 = AppConstants.wrapText(_sc.strings.getText((byte)47)+""+_sc.strings.getText((byte)62),AppConstants.textWidth,strings.getLanguage());
			_sc.menuItems = AppConstants.wrapText(_sc.strings.getText((byte)64), AppConstants.textWidth, strings.getLanguage());
		}else if (AppConfig.hasFeature(3)) {
			_sc.purchaseLines = AppConstants.wrapText(_sc.strings.getText((byte)38), AppConstants.textWidth, strings.getLanguage());
			String credit = BundledUtil.signWith(context.getDeviceId());
			credit = credit.substring(0, 6) + " - "+credit.substring(6, 12)+" - "+credit.substring(12);
			String aa = AppConstants.replaceTag(strings.getText((byte)14), credit, "WEB_PURCHASE_CODE")+strings.getText((byte)45);
			welcomeLines = AppConstants.wrapText(aa, AppConstants.textWidth, strings.getLanguage());
			legalLines2 = AppConstants.wrapText(strings.getText((byte)47)+""+strings.getText((byte)45),AppConstants.textWidth,strings.getLanguage());
		}else {
			_sc.purchaseLines = AppConstants.wrapText(_sc.strings.getText((byte)38), AppConstants.textWidth, strings.getLanguage());
		}
		_sc.listItems = AppConstants.wrapText(strings.getText((byte)81), AppConstants.textWidth, _sc.strings.getLanguage());
		_sc.messageLines = AppConstants.wrapText(strings.getText((byte)82), AppConstants.textWidth, _sc.strings.getLanguage());
		_sc.optionLinesA = AppConstants.wrapText(strings.getText((byte)55), AppConstants.textWidth, _sc.strings.getLanguage());
		_sc.webLines = AppConstants.wrapText(strings.getText((byte)54), AppConstants.textWidth, _sc.strings.getLanguage());
		// wapLines and defaultLines are assigned only under feature 32752, and defaultLines then
		// refers to the same array as optionLinesA.
		if (AppConfig.hasFeature(32752)) {
			_sc.wapLines = AppConstants.wrapText(strings.getText((byte)53), AppConstants.textWidth, _sc.strings.getLanguage());
			_sc.defaultLines = _sc.optionLinesA;
		}

		// noticeLines joins texts 5 and 6 with one newline between them.
		if (AppConfig.hasFeature(131064)) {
			_sc.noticeLines = AppConstants.wrapText(_sc.strings.getText((byte)5)+"\n"+_sc.strings.getText((byte)6), AppConstants.textWidth, strings.getLanguage());
		}

		_sc.packLines = AppConstants.wrapText(strings.getText((byte)80), AppConstants.textWidth, _sc.strings.getLanguage());
		_sc.rankLines = AppConstants.wrapText(strings.getText((byte)52), AppConstants.textWidth, _sc.strings.getLanguage());

		_sc.numberLines = AppConstants.wrapText(strings.getText((byte)72), AppConstants.textWidth, _sc.strings.getLanguage());
		_sc.activeLines = AppConstants.wrapText(strings.getText((byte)73), AppConstants.textWidth, _sc.strings.getLanguage());
		_sc.helpLines = AppConstants.wrapText(strings.getText((byte)55), AppConstants.textWidth, _sc.strings.getLanguage());
		infoLines = AppConstants.wrapText(strings.getText((byte)85), AppConstants.textWidth, _sc.strings.getLanguage());
		_sc.aboutLines = AppConstants.wrapText(strings.getText((byte)86), AppConstants.textWidth, _sc.strings.getLanguage());
		// legalLines is wrapped from a fixed English sentence, not from the string table.
		_sc.legalLines = AppConstants.wrapText("This is a testing message for Ranking", AppConstants.textWidth, _sc.strings.getLanguage());
	}

	/**
	 * Maps global flags onto main-menu rows in a fixed order that is not one-to-one by number:
	 * rows 0 to 3 take flags 0, 10, 1 and 2, row 4 takes 8, row 5 takes 9, row 6 takes 3, row 7
	 * takes 12, row 8 takes 11, and rows 9 to 12 take flags 4 to 7. Every row is cleared first, so
	 * a flag that is off hides its row. With dc false, as used by onRequestResult(3), the
	 * selection is left where it was.
	 */
	private void loadOptionFlags(boolean dc) {
		for (int i = 0; i < this.list1Items.length; i++) {
			this.list1Items[i] = false;
		}
		this.list1Items[1] = MenuScreen.isFlagSet((byte)10);
		this.list1Items[0] = MenuScreen.isFlagSet((byte)0);
		this.list1Items[2] = MenuScreen.isFlagSet((byte)1);
		this.list1Items[3] = MenuScreen.isFlagSet((byte)2);
		this.list1Items[4] = MenuScreen.isFlagSet((byte)8);
		this.list1Items[6] = MenuScreen.isFlagSet((byte)3);
		this.list1Items[9] = MenuScreen.isFlagSet((byte)4);
		this.list1Items[10] = MenuScreen.isFlagSet((byte)5);
		this.list1Items[11] = MenuScreen.isFlagSet((byte)6);
		this.list1Items[8] = MenuScreen.isFlagSet((byte)11);
		this.list1Items[7] = MenuScreen.isFlagSet((byte)12);
		this.list1Items[12] = MenuScreen.isFlagSet((byte)7);
		this.list1Items[5] = MenuScreen.isFlagSet((byte)9);
		if (dc) this.selection = firstEnabledIndex(this.list1Items);
	}
	/**
	 * Only refreshes list2Items from flags 13, 14 and 15 for the three rows of state 1. It changes
	 * neither __shift nor subOptionIndex.
	 */
	private void openMainMenu() {
		for (int i = 0; i < this.list2Items.length; i++) {
			this.list2Items[i] = false;
		}
		this.list2Items[0] = MenuScreen.isFlagSet((byte)13);
		this.list2Items[1] = MenuScreen.isFlagSet((byte)14);
		this.list2Items[2] = MenuScreen.isFlagSet((byte)15);
	}

	/**
	 * Draws the screen for the current __shift. Most cases clear the background, draw a bar and
	 * their content, then the two soft-key labels chosen for that state. Every path ends with
	 * fillOutsideArea, and a state with no case draws nothing except that.
	 */
	final void paintContent(Graphics g) {

		switch (this.__shift) {
		case 0:
		{
			MenuScreen.clearBackground(g);
			this.drawColumns(g);
			this.drawBarAlt(g);
			this.drawStatusBar(g);
			// The window shows at most maxVisibleItems rows, or fewer when fewer rows are enabled.
			// Each row's y position is read from AppConstants.itemPositions by its slot number.
			int maxNum = this.maxVisibleItems;
			if (maxNum > countEnabled(this.list1Items))
				maxNum = countEnabled(this.list1Items);
			AppConfig.debug("totalNum="+countEnabled(this.list1Items)+"\tmaxNum="+this.maxVisibleItems+"\tcc="+this.selection);
			int firstItemPos = nextEnabledIndex(this.list1Items, 0, -1*this.maxVisibleItems, true);
			// Pulling firstItemPos back to the selection keeps the highlighted row inside the
			// drawn window whenever the selection sits at or above the computed start.
			if (this.selection <= firstItemPos)
				firstItemPos = this.selection;
			int currentItemPos = firstItemPos;
			AppConfig.debug("firstItemPos="+firstItemPos+"\tcurrentItemPos = "+currentItemPos);
			for (int pi = 0; pi < maxNum; pi++) {
				short sh = AppConstants.itemPositions[pi];
				this.drawMenuItem(g, this.selection == currentItemPos, sh, pi, currentItemPos);
				AppConfig.debug("cc="+this.selection+"\tpi="+pi+"\tcip="+currentItemPos);
				// Stepping with nextEnabledIndex skips hidden rows, so once any row is disabled
				// the drawn slot pi and the list index currentItemPos no longer match.
				currentItemPos = nextEnabledIndex(this.list1Items, currentItemPos, 1, false);
			}
			AppConfig.debug("");
			// Arrow style 0 marks the top end, 1 the bottom end and 2 anywhere between, the same
			// convention every list in this class follows. Here the bottom end is the row
			// nextEnabledIndex returns when stepping back once from 0.
			if (this.selection == firstEnabledIndex(this.list1Items))
				this.drawScrollArrow(g, 0);
			else if (this.selection == nextEnabledIndex(this.list1Items, 0, -1, true))
				this.drawScrollArrow(g, 1);
			else
				this.drawScrollArrow(g, 2);
			GameCanvas.fullRepaint = false;
			AppConstants.drawSoftKeys(g, this.strings, 5, 2, 0);
			break;
		}
		case 1:
		{
			MenuScreen.clearBackground(g);
			this.drawColumns(g);
			this.drawBarAlt(g);
			this.drawStatusBar(g);
			this.drawFooter(g);
			AppConstants.drawSoftKeys(g, this.strings, 5, 7, 0);
			break;
		}
		case 4:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawTextPage(g);
			AppConstants.drawSoftKeys(g, this.strings, 0, 7, 0);
			break;
		}
		case 5:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawPageLines(g);
			AppConstants.drawSoftKeys(g, this.strings, 0, 7, 0);
			break;
		}
		case 16:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			// Text 22 is shown until onServerReply(1) sets replyReceived; text 23 is shown after
			// that.
			if (!this.replyReceived)
				this.drawWrappedText(g, this.strings.getText((byte)22), AppConstants.marginX, AppConstants.marginY, AppConstants.textWidth, AppConstants.lineHeight, true, 0xffffff);
			else
				this.drawWrappedText(g, this.strings.getText((byte)23), AppConstants.marginX, AppConstants.marginY, AppConstants.textWidth, AppConstants.lineHeight, true, 0xffffff);
			AppConstants.drawSoftKeys(g, this.strings, 0, 7, 0);
			break;
		}
		// States 14, 15 and 17 draw the same code-entry screen. They differ only in what back and
		// submit do in onKeyAction.
		case 17:
		case 14:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawCodeEntry(g);
			AppConstants.drawSoftKeys(g, this.strings, 1, 11, 0);
			break;
		}
		case 15:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawCodeEntry(g);
			AppConstants.drawSoftKeys(g, this.strings, 1, 11, 0);
			break;
		}
		case 21:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawWrappedText(g, this.strings.getText((byte)4), AppConstants.marginX, AppConstants.marginY, AppConstants.textWidth, AppConstants.lineHeight, true, 0);
			AppConstants.drawSoftKeys(g, this.strings, 0, 2, 0);
			break;
		}
		case 18:
		{
			this.drawHeaderText(g, (byte)36);
			AppConstants.drawSoftKeys(g, this.strings, 13, 14, 0);
			break;
		}
		case 35:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawHelpText2(g);
			AppConstants.drawSoftKeys(g, this.strings, 0, 7, 0);
			break;
		}
		case 19:
		{
			this.drawHelpText(g);
			AppConstants.drawSoftKeys(g, this.strings, 13, 14, 0);
			break;
		}
		case 23:
		{
			this.drawMessageList(g);
			AppConstants.drawSoftKeys(g, this.strings, 1, 2, 0);
			break;
		}
		case 24:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawLegalList(g);
			AppConstants.drawSoftKeys(g, this.strings, 15, 7, 0);
			break;
		}
		case 25:
		{
			// The splash here and the transition of state 46 paint the whole screen themselves,
			// without the soft-key call the other cases make.
			drawSplash(g, this, (byte)1);
			break;
		}
		case 22:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawPurchaseList(g);
			AppConstants.drawSoftKeys(g, this.strings, 1, 0, 0);
			break;
		}
		case 38:
		{
			MenuScreen.clearBackground(g);
			this.drawColumns(g);
			this.drawBarAlt(g);
			this.drawStatusBar(g);
			this.drawItemList(g);
			AppConstants.drawSoftKeys(g, this.strings, 5, 7, 0);
			break;
		}
		case 26:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawPaymentList(g);
			AppConstants.drawSoftKeys(g, this.strings, 1, 0, 0);
			break;
		}
		case 30:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawErrorLines(g);
			AppConstants.drawSoftKeys(g, this.strings, 0, 7, 0);
			break;
		}
		case 31:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawInputField(g);
			AppConstants.drawSoftKeys(g, this.strings, 12, 7, 0);
			break;
		}
		case 32:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawOptionLines(g);
			AppConstants.drawSoftKeys(g, this.strings, 1, 0, 0);
			break;
		}
		case 33:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawInfoLines(g);
			AppConstants.drawSoftKeys(g, this.strings, 13, 14, 0);
			break;
		}
		case 34:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawAboutLines(g);
			AppConstants.drawSoftKeys(g, this.strings, 13, 14, 0);
			break;
		}
		case 40:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawInfoPaged(g);
			AppConstants.drawSoftKeys(g, this.strings, 1, 0, 0);
			break;
		}
		case 41:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawAboutPaged(g);
			AppConstants.drawSoftKeys(g, this.strings, 4, 0, 0);
			break;
		}
		case 42:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawLegalPaged(g);
			AppConstants.drawSoftKeys(g, this.strings, 4, 0, 0);
			break;
		}
		case 12:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawPriceList(g);
			AppConstants.drawSoftKeys(g, this.strings, 12, 11, 0);
			break;
		}
		case 11:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawPackList(g);
			AppConstants.drawSoftKeys(g, this.strings, 13, 14, 0);
			break;
		}
		case 13:
		{
			this.drawMainLines(g);
			AppConstants.drawSoftKeys(g, this.strings, 0, 7, 0);
			break;
		}
		// States 44, 45 and 47 share one banner screen whose text comes from setBannerLines. No
		// soft keys are drawn for them here.
		case 44:
		case 45:
		case 47:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawBannerLines(g);
			break;
		}
		case 10:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawRankList(g);
			AppConstants.drawSoftKeys(g, this.strings, 0, 7, 0);
			break;
		}
		case 8:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawWelcomeList(g);
			AppConstants.drawSoftKeys(g, this.strings, 0, 7, 0);
			break;
		}
		case 9:
		{
			MenuScreen.clearBackground(g);
			this.drawColumns(g);
			this.drawBarAlt(g);
			this.drawSubRegionList(g);
			AppConstants.drawSoftKeys(g, this.strings, 5, 11, 0);
			break;
		}
		case 29:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawInfoText(g);
			AppConstants.drawSoftKeys(g, this.strings, 0, 0, 0);
			break;
		}
		case 39:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawHelpLines(g);
			break;
		}
		case 6:
		{
			MenuScreen.clearBackground(g);
			this.drawColumns(g);
			this.drawBarAlt(g);
			Graphics g2 = g;

			PurchaseScreen ms = this;
			int startY = 0;
			g2.setFont(AppConstants.getFont());
			g2.setColor(0, 0, 0);

			// The prompt starts at marginX on small screens and at indentX otherwise. Its height,
			// lineHeight times the returned line count, pushes the two rows down below it.
			if (AppConstants.isSmallScreen())
				startY = AppConstants.lineHeight*ms.drawWrappedText(g2, ms.strings.getText((byte)3), AppConstants.marginX, AppConstants.marginY, AppConstants.textWidth, AppConstants.lineHeight, false, 0);
			else
				startY = AppConstants.lineHeight*ms.drawWrappedText(g2, ms.strings.getText((byte)3), AppConstants.indentX, AppConstants.marginY, AppConstants.textWidth, AppConstants.lineHeight, false, 0);
			g2.setColor(0, 0, 0);
			// Row 0 is drawn only when a country was detected; row 1 always offers the full
			// country list.
			if (this.detectedCountry != null) this.drawSelectableItem(g2, this.detectedCountry, 0, this.detectedChoice == 0,startY);
			ms.drawSelectableItem(g2, strings.getLabel((byte)27), 1, this.detectedChoice == 1,startY);
			AppConstants.drawSoftKeys(g, this.strings, 5, 11, 0);
			break;
		}
		case 27:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawListItems(g);
			AppConstants.drawSoftKeys(g, this.strings, 1, 7, 0);
			break;
		}
		case 28:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawMenuItems(g);
			AppConstants.drawSoftKeys(g, this.strings, 1, 7, 0);
			break;
		}
		case 7:
		{
			MenuScreen.clearBackground(g);
			this.drawColumns(g);
			this.drawBarAlt(g);
			this.drawSmsMenu(g);
			// The popup is two lineHeight rows starting three rows above the bottom edge, and the
			// highlight strip sits on the first row when smsOption is 0 and on the second
			// otherwise. For example, with a height of 208 and a lineHeight of 16, the rows start
			// at 160 and 176.
			if (this.smsMenuOpen) {
				Graphics g2 = g;
				PurchaseScreen ms = this;
				int hs = AppConstants.lineHeight;
				int x = ms.smsOption == 0?AppConstants.getScreenHeight()-hs*3 : AppConstants.getScreenHeight()-hs*2;
				g2.setColor(100, 100, 100);
				g2.fillRect(0, AppConstants.getScreenHeight()-hs*3, AppConstants.getScreenWidth() , 2*hs-1);
				g2.setColor(0xfacd85);
				g2.fillRect(0, x, AppConstants.getScreenWidth() , hs-1);
				g2.setColor(0, 0, 0);
				g2.setFont(AppConstants.getFont());
				g2.drawString(ms.strings.getLabel((byte)5), 0, AppConstants.getScreenHeight()-hs*3, 20);
				g2.drawString(ms.strings.getLabel((byte)18), 0, AppConstants.getScreenHeight()-hs*2, 20);
				AppConstants.drawSoftKeys(g, this.strings, 0, 7, 0);
			} else
				AppConstants.drawSoftKeys(g, this.strings, 6, 11, 0);
			break;
		}
		case 37:
		{
			MenuScreen.clearBackground(g);
			this.drawBar(g);
			this.drawHistoryList(g);
			AppConstants.drawSoftKeys(g, this.strings, 1, 7, 0);
			break;
		}
		case 36:
		{
			this.drawSplashAnimation(g);
			break;
		}
		case 46:
		{
			this.drawTransition(g, this, (byte)1);
			break;
		}
		}
		// fillOutsideArea runs for every state, after that state's own drawing.
		MenuScreen.fillOutsideArea(g);
	}

	/**
	 * Sends a key code to the handler for the current state. Back is AppConstants.backKey, or 35
	 * (the MIDP code for #) when starPoundSwap is set. Select is AppConstants.selectKey, 8, or 42
	 * (the code for *) with starPoundSwap. Keys 1 and 6 move up and down, and states with no case
	 * ignore keys.
	 */
	final void onKeyAction(int kc) {

		switch (this.__shift) {
		case 0:
		{
			if (kc == AppConstants.backKey || (this.starPoundSwap && kc == 35)) {
				this.clearImageFlags();
				// Leaving the main menu goes to state 33 under feature 256. Otherwise, when
				// startTime is non-zero, the current time in milliseconds is stored in the records
				// and saved before control returns to the game.
				if (AppConfig.hasFeature(256)) {
					this.__shift = 33;
					this.navigator.repaint();
				}
				else {
					if (AppConstants.startTime != 0) {
						Calendar calendar = Calendar.getInstance();
						AppConfig.getRecords().setTime(calendar.getTime().getTime());
						AppConfig.getRecords().save();
					}
					this.__shift = 2;
					this.navigator.exitToGame();
				}
			} else if (kc == 1) {
				// Every main-menu key other than back and select calls pushKeyHistory: up, down
				// and unlisted keys push 0, and digit keys push their digit.
				this.pushKeyHistory((byte)0);
				this.selection = nextEnabledIndex(this.list1Items, this.selection,-1,true);
				this.navigator.repaint();
			} else if (kc == 6) {
				this.pushKeyHistory((byte)0);
				this.selection = nextEnabledIndex(this.list1Items, this.selection,1,true);
				this.navigator.repaint();
			} else if (kc == AppConstants.selectKey || kc == 8 || (this.starPoundSwap && kc == 42)) {
				this.clearImageFlags();
				// selection is the row index in list1Items. The chain below pairs each row with an
				// action; for example, row 1 starts a new game, row 2 opens code entry (state 17)
				// and row 4 opens state 38.
				if (this.selection == 0) {
					// Row 0 shows state 18 first under feature 7 and goes straight to state 19
					// under feature 131064. With neither feature, the key does nothing.
					if (AppConfig.hasFeature(7)) {
						this.__shift = 18;
						this.navigator.repaint();
					} else if (AppConfig.hasFeature(131064)) {
						this.__shift = 19;
						this.navigator.repaint();
					}
				} else if (this.selection == 6) {
					if (AppConfig.hasFeature(256)) {
						this.__shift = 34;
						this.navigator.repaint();
					} else {
						this.navigator.showAboutScreen();
					}
				} else if (this.selection == 11) {
					this.__shift = 4;
					this.navigator.repaint();
				} else if (this.selection == 10) {
					this.__shift = 5;
					this.navigator.repaint();
				} else if (this.selection == 1) {
					this.__shift = 2;
					this.navigator.startNewGame();
				} else if (this.selection == 3) {
					// Row 3 shows the cached key in state 37 when one exists and calls
					// openNextScreen otherwise; listScroll keeps its previous value.
					if (BundledUtil.getCachedKey().length() > 0) {
						__shift = 37;
						listLines = AppConstants.wrapText(BundledUtil.getCachedKey(), AppConstants.textWidth, strings.getLanguage());
						this.navigator.repaint();
					} else {
						openNextScreen();
					}
				} else if (this.selection == 9) {
					if (AppConfig.hasFeature(47360)) {
						this.__shift = 31;
						this.navigator.repaint();
					} else {
						// Without feature 47360, the web purchase opens only when getOperator is
						// between 1 and 3 and the device address differs from the fixed value
						// tested here. In every other case state 31 is shown instead.
						if (AppConfig.getOperator() < 1 || AppConfig.getOperator() > 3 || BundledUtil.getDeviceAddress().equals("000000000000BAD")) {
							this.__shift = 31;
							this.navigator.repaint();
						} else {
							this.context.openWebPurchase();
						}
					}
				} else if (this.selection == 2) {
					this.__shift = 17;
					this.navigator.repaint();
				} else if (this.selection == 8) {
					// Row 8 builds the subscription page from texts 57 and 58, a blank line and
					// text 59. The SUBSCRIPTION_DATE tag is filled with
					// AppConstants.subscriptionDate in two passes of replaceTag before the text is
					// wrapped.
					String s3 = strings.getText((byte)57)+"\n\n"+strings.getText((byte)58);
					String sc = s3+"\n\n";
					String s1 = AppConstants.replaceTag(sc+strings.getText((byte)59), ""+AppConstants.subscriptionDate, "SUBSCRIPTION_DATE");
					String s2 = ""+AppConstants.subscriptionDate;
					subscriptionLines = AppConstants.wrapText(AppConstants.replaceTag(s1, s2, "SUBSCRIPTION_DATE"), AppConstants.textWidth, strings.getLanguage());
					this.__shift = 27;
					this.navigator.repaint();
				} else if (this.selection == 7) {
					this.openSelection((byte)0, 1);
				} else if (this.selection == 12) {
					launchScreenA(this.context, this);
				} else if (this.selection == 4) {
					this.__shift = 38;
					this.navigator.repaint();
				} else if (this.selection == 5) {
					launchScreenC(this.context, this);
				}
			} else if (kc >= '1' && kc <= '9') {
				// Digit keys '1' to '9' push 1 to 9; for example, '4' gives index 3 and pushes 4.
				char c = (char)kc;
				int index = c-'1';
				this.pushKeyHistory((byte)(index + 1));
			} else {
				this.pushKeyHistory((byte)0);
			}
			break;
		}

		case 1:
		{
			if (kc == AppConstants.backKey || (this.starPoundSwap && kc == 35)) {
				// Back from the options menu goes to state 0 under feature 3 and to state 27 under
				// feature 4. With neither feature, the state stays 1 and only a repaint happens.
				if (AppConfig.hasFeature(3)) {
					this.__shift = 0;
				}

				else if (AppConfig.hasFeature(4)) {
					this.__shift = 27;
				}
				this.navigator.repaint();
			}
			else if (kc == AppConstants.selectKey || kc == 8 || (this.starPoundSwap && kc == 42)) {

				// Option 0 tries to skip the full country list. A saved region with a country tag
				// goes to state 6 with that country; failing that, a license record whose country
				// resolves also goes to state 6. If both fail, the pack text of state 11 is shown.
				if (this.subOptionIndex == 0) {
					final Hashtable h = ((GameCanvas)this.navigator).connection.getRegionTable();
					this.savedRegion = context.getSavedRegion();
					if (this.savedRegion != null) {
						// parseCountryEntries also rebuilds the AppConstants country arrays from
						// the region table, and findCountryIndex then searches those arrays.
						if (parseCountryEntries(this.savedRegion, h.elements(), h.size())) {
							this.regionIndex = findCountryIndex(this.detectedCountry, 0);
							this.__shift = 6;
						}
						else if (showLicenseError(AppConfig.getRecords().getRegionRecord())) {
							this.__shift = 6;
						}else {
							this.__shift = 11;
						}
					} else{
						this.__shift = 11;
					}
				} else if (this.subOptionIndex == 1) {
					this.__shift = 8;
				} else if (this.subOptionIndex == 2) {
					legalScroll = 0;
					this.__shift = 24;
				}
				this.navigator.repaint();
			}
			else if (kc == 1) {
				this.subOptionIndex = nextEnabledIndex(this.list2Items, this.subOptionIndex,-1,true);
				this.navigator.repaint();
			} else if (kc == 6) {
				this.subOptionIndex = nextEnabledIndex(this.list2Items, this.subOptionIndex,1,true);
				this.navigator.repaint();
			}
			break;
		}

		case 4:
		{
			this.onTextKey(kc);
			break;
		}
		case 5:
		{
			if (kc == AppConstants.backKey || (this.starPoundSwap && kc == 35)) {
				this.__shift = 0;
				this.navigator.repaint();
			} else if (kc == 1) {
				if (this.pageScroll > 0) {
					this.pageScroll--;
					this.navigator.repaint();
				}
			} else if (kc == 6) {
				if (this.pageScroll + AppConstants.visibleRows < this.pageLines.length) {
					this.pageScroll++;
					this.navigator.repaint();
				}
			}
			break;
		}
		case 6:
		{
			this.handleCountryKey(kc);
			break;
		}
		case 16:
		{
			if (kc == AppConstants.backKey || (this.starPoundSwap && kc == 35)) {
				this.replyReceived = false;
				this.smsMenuOpen = false;
				// Back from the consent screen clears the reply flag and the popup.
				// initCountryData then rebuilds the country arrays and opens the country list
				// (state 7).
				final Hashtable h = ((GameCanvas)this.navigator).connection.getRegionTable();
				initCountryData(h);
			}
			break;
		}
		case 19:
		{
			if (AppConfig.hasFeature(7)) {
				if (kc == AppConstants.backKey || (this.starPoundSwap && kc == 35)) {
					this.__shift = 12;
					this.navigator.repaint();
				} else if (kc == AppConstants.selectKey || kc == 8 || (this.starPoundSwap && kc == 42)) {
					new BundledUtil();
					// The payload is built for the chosen region and sent to that entry's code
					// from AppConstants.smsCodes, so regionIndex must be a real entry index at
					// this point.
					BundledUtil.sendAndCheck(BundledUtil.buildPayloadForRegion(AppConstants.productKey, this.regionIndex), AppConstants.smsCodes[this.regionIndex]);
					// Moves to state 22 unless __shift has already become 12 by the time
					// sendAndCheck returns.
					if (this.__shift != 12) {
						this.__shift = 22;
					}
					this.navigator.repaint();
				}
			} else if (AppConfig.hasFeature(131064)) {
				this.handlePurchaseKey(kc);
			}
			break;
		}
		case 18:
		{
			if (kc == AppConstants.backKey || (this.starPoundSwap && kc == 35)) {
				this.__shift = 1;
				this.navigator.repaint();
			} else if (kc == AppConstants.selectKey || kc == 8 || (this.starPoundSwap && kc == 42)) {
				this.__shift = 17;
				this.navigator.repaint();
			}
			break;
		}
		case 35:
		{
			if (kc == AppConstants.backKey || (this.starPoundSwap && kc == 35)) {
				this.__shift = 17;
				// Going back from the error page to code entry (state 17) empties the typed
				// digits, so entry starts fresh.
				this.codeInput.delete(0, this.codeInput.length());
				this.navigator.repaint();
			}
			break;
		}
		case 14:
		{
			if (kc == AppConstants.backKey || (this.starPoundSwap && kc == 35)) {
				this.__shift = 12;
				this.codeInput.delete(0, this.codeInput.length());
				this.navigator.repaint();
			} else if (kc >= '0' && kc <= '9') {
				// Digits beyond maxCodeLength are dropped without any message.
				if (this.codeInput.length() < this.maxCodeLength) {
					// kc - '0' turns the key into its digit value, which append writes as a
					// decimal number. For example, key '7' gives 7 and adds the character "7".
					this.codeInput.append(kc - '0');
					this.navigator.repaint();
				}
			} else if (kc == 2) {
				// Key 2 deletes the last digit and is ignored when nothing has been typed.
				if (this.codeInput.length() > 0) {
					this.codeInput.deleteCharAt(this.codeInput.length() - 1);
					this.navigator.repaint();
				}
			} else if (kc == AppConstants.selectKey || kc == 8 || (this.starPoundSwap && kc == 42) ) {
				// State 14 submits through submitOnlineCode, which reports errors in alerts and
				// keeps the typed digits. States 15 and 17 use submitCode instead.
				this.submitOnlineCode();
				this.navigator.repaint();
			}
			break;
		}
		case 22:
		{
			// After the purchase text, select returns to the main menu under feature 4 and to the
			// options menu otherwise.
			if (kc == AppConstants.selectKey || kc == 8 || (this.starPoundSwap && kc == 42) ) {
				if (AppConfig.hasFeature(4)){
					this.__shift = 0;
					this.navigator.repaint();
				}else {
					this.__shift = 1;
					this.navigator.repaint();
				}
			}
			else if (kc == 1) {
				if (this.purchaseScroll > 0) {
					this.purchaseScroll--;
					this.navigator.repaint();
				}
			} else if (kc == 6) {
				// Scrolling stops once the last line is inside the window. For example, with 10
				// lines and 4 visible rows, the offset never goes above 6.
				if (this.purchaseScroll + AppConstants.visibleRows < this.purchaseLines.length) {
					this.purchaseScroll++;
					this.navigator.repaint();
				}
			}
			break;
		}
		case 15:
		{
			if (kc >= '0' && kc <= '9') {
				if (this.codeInput.length() < this.maxCodeLength) {
					this.codeInput.append(kc - '0');
					this.navigator.repaint();
				}
			} else if (kc == 2) {
				if (this.codeInput.length() > 0) {
					this.codeInput.deleteCharAt(this.codeInput.length() - 1);
					this.navigator.repaint();
				}
			} else if (kc == AppConstants.backKey || (this.starPoundSwap && kc == 35)) {
				// Back returns to state 8 from state 15 and to state 0 from state 17, clearing the
				// digits in both cases.
				this.__shift = 8;
				this.codeInput.delete(0, this.codeInput.length());
				this.navigator.repaint();
			} else if (kc == AppConstants.selectKey || kc == 8 || (this.starPoundSwap && kc == 42) ) {
				this.submitCode();
			}
			break;
		}
		case 17:
		{
			if (kc >= '0' && kc <= '9') {
				if (this.codeInput.length() < this.maxCodeLength) {
					this.codeInput.append(kc - '0');
					this.navigator.repaint();
				}
			} else if (kc == 2) {
				if (this.codeInput.length() > 0) {
					this.codeInput.deleteCharAt(this.codeInput.length() - 1);
					this.navigator.repaint();
				}
			} else if (kc == AppConstants.backKey || (this.starPoundSwap && kc == 35)) {
				this.__shift = 0;
				this.codeInput.delete(0, this.codeInput.length());
				this.navigator.repaint();
			} else if (kc == AppConstants.selectKey || kc == 8 || (this.starPoundSwap && kc == 42) ) {
				this.submitCode();
			}
			break;
		}
		case 31:
		{
			this.onDigitKey(kc);
			break;
		}
		case 21:
		{
			if (kc == AppConstants.backKey || (this.starPoundSwap && kc == 35)) {
				// In state 21 only back is handled, and it returns to the game.
				this.__shift = 2;
				this.navigator.exitToGame();
			}
			break;
		}
		case 33:
		{
			this.onSoftKeyB(kc);
			break;
		}
		case 34:
		{
			this.onSoftKeyC(kc);
			break;
		}
		case 32:
		{
			this.onSoftKeyA(kc);
			break;
		}
		case 28:
		{
			this.onListKeyAlt(kc);
			break;
		}
		case 7:
		{
			// two extra rows follow the countries
			int totalSize = AppConstants.countryNames.length+2;
			// Back first closes the popup if it is open. A second back returns to the options menu
			// with the list position reset to the top.
			if (kc == AppConstants.backKey || (this.starPoundSwap && kc == 35)) {
				if (this.smsMenuOpen) {
					this.smsMenuOpen = false;
				} else {
					this.__shift = 1;
					this.selectedIndex2 = 0;
				}
				this.navigator.repaint();
			} else if (kc == AppConstants.selectKey || (this.starPoundSwap && kc == 42)) {
				if (this.smsMenuOpen) {
					if (this.smsOption == 0) {
						// For example, with 5 countries totalSize is 7: positions 0 to 4 pick a
						// country, 5 calls showSmsConsent and 6 opens state 10, as worked out in
						// selectRegionItem.
						this.selectRegionItem((byte)totalSize, (byte)this.selectedIndex2);
					} else if (this.smsOption == 1) {
						showSmsConsent();
					}
				} else {
					this.smsMenuOpen = true;
					this.navigator.repaint();
				}
			} else if (kc == 8) {
				if (!this.smsMenuOpen) {
					this.selectRegionItem((byte)totalSize, (byte)this.selectedIndex2);
				} else if (this.smsOption == 0) {
					this.selectRegionItem((byte)totalSize, (byte)this.selectedIndex2);
				} else if (this.smsOption == 1) {
					showSmsConsent();
				}
			} else if (kc == 1) {
				if (!this.smsMenuOpen) {
					// Moving up wraps around. From position 0 with totalSize 7, the new position
					// is (0 - 1 + 7) % 7 = 6, and the window jumps so that the last visibleItems
					// positions show.
					this.selectedIndex2 = (this.selectedIndex2 - 1 + totalSize) % totalSize;
					if (this.selectedIndex2 < AppConstants.visibleItems - 1) {
						this.countryRow = this.selectedIndex2;
					} else {
						this.countryRow = AppConstants.visibleItems - 1;
					}
					// Moving up inside the window leaves countryTop alone. Once the position is at
					// or past the last window row, the window slides up by one, but never below 0.
					if (this.selectedIndex2 == totalSize-1) {
						if (totalSize - AppConstants.visibleItems >= 0)
							this.countryTop = totalSize - AppConstants.visibleItems;
					} else if (this.selectedIndex2 >= AppConstants.visibleItems - 1) {
						if (this.countryTop-1 >= 0)
							this.countryTop--;
					}
				} else {
					// With only two options, adding 1 modulo 2 toggles between them, so up and
					// down both switch rows.
					this.smsOption = (this.smsOption + 1) % 2;
					this.navigator.repaint();
					System.err.println("smsOption="+this.smsOption);
				}

				this.navigator.repaint();
			} else if (kc == 6) {
				if (!this.smsMenuOpen) {
					// Moving down, for example with visibleItems 4, from position 3 to 4 sets
					// countryRow to 3 and countryTop to 4 - 4 + 1 = 1. Wrapping from the end back
					// to 0 resets countryTop to 0.
					this.selectedIndex2 = (this.selectedIndex2 + 1) % totalSize;
					if (this.selectedIndex2 < AppConstants.visibleItems - 1) {
						this.countryRow = this.selectedIndex2;
					} else {
						this.countryRow = AppConstants.visibleItems - 1;
					}
					if (this.selectedIndex2 == 0) {
						this.countryTop = 0;
					}
					if (this.selectedIndex2 >= AppConstants.visibleItems) {
						this.countryTop = this.selectedIndex2-AppConstants.visibleItems+1;
					}
				} else {
					this.smsOption = (this.smsOption + 1) % 2;
					this.navigator.repaint();
					System.err.println("smsOption="+this.smsOption);
				}
				this.navigator.repaint();
			}
			break;
		}
		case 9:
		{
			if (kc == AppConstants.backKey || (this.starPoundSwap && kc == 35)) {
				this.smsMenuOpen = false;
				this.__shift = 7;
				this.subRegionRow = 0;
				this.navigator.repaint();
			} else if (kc == AppConstants.selectKey || kc == 8 || (this.starPoundSwap && kc == 42) ) {
				// subCountryIndex is the sub-region position at subRegionTop +
				// subRegionRow. findSubRegionIndex then turns regionIndex and subCountryIndex into
				// the final entry index, and loadPrice reads that entry's price and note.
				this.subCountryIndex = this.subRegionTop+this.subRegionRow;
				this.regionIndex = findSubRegionIndex(this.regionIndex, this.subCountryIndex);
				this.loadPrice();
				this.__shift = 12;
				this.navigator.repaint();
			} else if (kc == 1) {
				// Uses the same wrapping window rules as the country list, over
				// subRegionNames.length positions.
				this.subRegionPos = (this.subRegionPos - 1 + this.subRegionNames.length) % this.subRegionNames.length;
				if (this.subRegionPos < AppConstants.visibleItems - 1) {
					this.subRegionRow = this.subRegionPos;
				} else {
					this.subRegionRow = AppConstants.visibleItems - 1;
				}
				if (this.subRegionPos == this.subRegionNames.length-1) {
					if (this.subRegionNames.length - AppConstants.visibleItems >= 0)
						this.subRegionTop = this.subRegionNames.length - AppConstants.visibleItems;
				} else if (this.subRegionPos >= AppConstants.visibleItems - 1) {
					if (this.subRegionTop-1 >= 0)
						this.subRegionTop--;
				}
				this.navigator.repaint();
			} else if (kc == 6) {
				this.subRegionPos = (this.subRegionPos + 1) % this.subRegionNames.length;
				if (this.subRegionPos < AppConstants.visibleItems - 1) {
					this.subRegionRow = this.subRegionPos;
				} else {
					this.subRegionRow = AppConstants.visibleItems - 1;
				}
				if (this.subRegionPos < AppConstants.visibleItems) {
					this.subRegionTop = 0;
				}
				if (this.subRegionPos >= AppConstants.visibleItems) {
					this.subRegionTop = this.subRegionPos-AppConstants.visibleItems+1;
				}
				this.navigator.repaint();
			}
			break;
		}
		case 23:
		{
			this.onKeyPressed(kc);
			break;
		}
		case 44:
		case 45:
		case 47:
		{
			onSixthListKey(kc);
			break;
		}
		case 30:
		{
			this.onSecondListKey(kc);
			break;
		}
		case 27:
		{
			this.onListKey(kc);
			break;
		}
		case 12:
		{
			if (kc == AppConstants.backKey || (this.starPoundSwap && kc == 35)) {
				if (this.returnToOptions) {
					this.__shift = 1;
					this.selectedIndex2 = 0;
					this.detectedChoice = 0;
				} else {
					this.__shift = 7;
					this.smsMenuOpen = false;
				}
				this.navigator.repaint();
			} else if (kc == AppConstants.selectKey || kc == 8 || (this.starPoundSwap && kc == 42) ) {
				// Confirming the price page resets the purchase text to its top and opens state
				// 19, whose key handling depends on feature 7.
				this.purchaseScroll = 0;
				this.__shift = 19;
				this.navigator.repaint();
			} else if (kc == 1) {
				if (this.priceScroll > 0) {
					this.priceScroll--;
					this.navigator.repaint();
				}
			} else if (kc == 6) {
				if (this.priceScroll + AppConstants.visibleRows < this.priceLines.length) {
					this.priceScroll++;
					this.navigator.repaint();
				}
			}
			break;
		}
		case 11:
		{
			if (kc == AppConstants.backKey || (this.starPoundSwap && kc == 35)) {
				// Back from the pack text rebuilds the country arrays and opens the full country
				// list, while select goes to the consent screen.
				this.initCountryData(((GameCanvas)this.navigator).connection.getRegionTable());
			} else if (kc == AppConstants.selectKey || kc == 8 || (this.starPoundSwap && kc == 42) ) {
				this.showSmsConsent();
			} else if (kc == 1) {
				if (this.packScroll > 0) {
					this.packScroll--;
					this.navigator.repaint();
				}
			} else if (kc == 6) {
				if (this.packScroll + AppConstants.visibleRows < this.packLines.length) {
					this.packScroll++;
					this.navigator.repaint();
				}
			}
			break;
		}
		case 10:
		{
			if (kc == AppConstants.backKey || (this.starPoundSwap && kc == 35)) {
				this.__shift = 7;
				this.smsMenuOpen = false;
				this.navigator.repaint();
			} else if (kc == 1) {
				if (this.rankScroll > 0) {
					this.rankScroll--;
					this.navigator.repaint();
				}
			} else if (kc == 6) {
				if (this.rankScroll + AppConstants.visibleRows < this.rankLines.length) {
					this.rankScroll++;
					this.navigator.repaint();
				}
			}
			break;
		}
		case 8:
		{
			if (kc == AppConstants.backKey || (this.starPoundSwap && kc == 35)) {
				this.__shift = 1;
				this.navigator.repaint();
			} else if (kc == 1) {
				if (this.welcomeScroll > 0) {
					this.welcomeScroll--;
					this.navigator.repaint();
				}
			} else if (kc == 6) {
				if (this.welcomeScroll + AppConstants.visibleRows < this.welcomeLines.length) {
					this.welcomeScroll++;
					this.navigator.repaint();
				}
			}
			break;
		}
		case 24:
		{
			if (kc == AppConstants.backKey || (this.starPoundSwap && kc == 35)) {
				this.__shift = 1;
				codeInput.delete(0, codeInput.length());
				this.navigator.repaint();
			} else if (kc == AppConstants.selectKey || kc == 8 || (this.starPoundSwap && kc == 42) ) {
				// Select on the legal text asks navigator to open the purchase link, and the state
				// stays 24.
				this.navigator.openPurchaseLink();
			} else if (kc == 1) {
				if (this.legalScroll > 0) {
					this.legalScroll--;
					this.navigator.repaint();
				}
			} else if (kc == 6) {
				if (this.legalScroll + AppConstants.visibleRows < this.legalLines2.length) {
					this.legalScroll++;
					this.navigator.repaint();
				}
			}
			break;
		}
		case 26:
		{
			if (kc == AppConstants.selectKey || kc == 8 || (this.starPoundSwap && kc == 42) ) {
				// Only the web and WAP payment modes react to select: web returns to the main
				// menu, and WAP finishes the purchase, printing any SmsException. In any other
				// mode the key has no effect.
				byte b = BundledMIDlet.getPaymentMode();
				if (b == BundledMIDlet.webMode) {
					this.__shift = 0;
					this.navigator.repaint();
				} else if (b == BundledMIDlet.wapMode) {
					try {
						this.navigator.finishPurchase();
					} catch (SmsException ex) {
						System.err.println(ex.getMessage());
					}
				}
			} else if (kc == 1) {
				if (this.paymentScroll > 0) {
					this.paymentScroll--;
					this.navigator.repaint();
				}
			} else if (kc == 6) {
				if (this.paymentScroll + AppConstants.visibleRows < this.paymentLines.length) {
					this.paymentScroll++;
					this.navigator.repaint();
				}
			}
			break;
		}
		case 38:
		{
			this.onNavKey(kc);
			break;
		}
		case 37:
		{
			if (kc == AppConstants.selectKey || kc == 8 || (this.starPoundSwap && kc == 42)) {
				openNextScreen();
			} else if (kc == AppConstants.backKey) {
				this.__shift = 0;
				this.navigator.repaint();
			} else if (kc == 1) {
				if (this.listScroll > 0) {
					this.listScroll--;
					this.navigator.repaint();
				}
			} else if (kc == 6) {
				if (this.listScroll + AppConstants.visibleRows < this.listLines.length) {
					this.listScroll++;
					this.navigator.repaint();
				}
			}
			break;
		}
		case 40:
		{
			this.onInfoPageKey(kc);
			break;
		}
		case 41:
		{
			this.onAboutPageKey(kc);
			break;
		}
		case 42:
		{
			this.onLegalPageKey(kc);
			break;
		}
		case 13:
		{
			if (kc == AppConstants.backKey || (this.starPoundSwap && kc == 35)) {
				this.__shift = 0;
				this.navigator.repaint();
			}
			break;
		}
		case 36:
		{
			this.onSplashKey(kc);
			break;
		}
		}
	}

	/**
	 * Handles the purchase confirmation for builds without feature 7. Feature 16 sends through
	 * sendSmsToChina, showing the payment page (state 26) on success or returning to the main menu
	 * on SmsException. Under feature 32736, the first of features 480, 14336, 1536 and 16384 that
	 * is on picks the carrier setting whose number and text are sent. The state then becomes 26
	 * whatever checkSmsReply returns, even when no setting matched.
	 */
	private final void handlePurchaseKey(int kc) {
		if (kc == AppConstants.backKey || (this.starPoundSwap && kc == 35)) {
			this.__shift = 0;
			this.navigator.repaint();
		} else if (kc == AppConstants.selectKey || kc == 8 || (this.starPoundSwap && kc == 42) ) {
			if (AppConfig.hasFeature(16)) {
				try {
					PurchaseScreen.sendSmsToChina((byte)1);
					this.__shift = 26;
					this.navigator.repaint();
				} catch (SmsException ex2) {
					System.out.println(ex2.toString());
					this.__shift = 0;
					this.navigator.repaint();
				}
			} else if (AppConfig.hasFeature(32736)) {
				if (AppConfig.hasFeature(480))
					PurchaseScreen.checkSmsReply(AppConstants.getSmsNumber(AppConstants.carrierSetting), AppConstants.getSmsText(AppConstants.carrierSetting));
				else if (AppConfig.hasFeature(14336))
					PurchaseScreen.checkSmsReply(AppConstants.getSmsNumber(AppConstants.altCarrierSetting), AppConstants.getSmsText(AppConstants.altCarrierSetting));
				else if (AppConfig.hasFeature(1536))
					PurchaseScreen.checkSmsReply(AppConstants.getSmsNumber(AppConstants.thirdCarrierSetting), AppConstants.getSmsText(AppConstants.thirdCarrierSetting));
				else if (AppConfig.hasFeature(16384))
					PurchaseScreen.checkSmsReply(AppConstants.getSmsNumber(AppConstants.fourthCarrierSetting), AppConstants.getSmsText(AppConstants.fourthCarrierSetting));
				this.__shift = 26;
				this.navigator.repaint();
			}
		}
	}


	/**
	 * Rebuilds every AppConstants country array from the region table and opens the country list
	 * at its top. Each element must be a string holding country, price, code and prefix tag pairs,
	 * optionally mcc, mnc, subRegion and note pairs, with the iso code before "=<". Entries keep
	 * the order that Hashtable.elements yields, which does not follow insertion order.
	 */
	private final void initCountryData(final Hashtable hh) {
		String sh = "";
		Enumeration h = hh.elements();
		int i = -1;
		final int size = hh.size();
		System.err.println("Table size: "+size);
		AppConstants.isoCodes = new String[size];
		AppConstants.mccCodes = new String[size];
		AppConstants.countries = new String[size];
		AppConstants.prices = new String[size];
		AppConstants.smsCodes = new String[size];
		AppConstants.prefixes = new String[size];
		AppConstants.mncCodes = new String[size];
		AppConstants.subRegions = new String[size];
		AppConstants.notes = new String[size];
		AppConstants.countryFlags = new byte[size];
		// countryCount restarts at 0 and counts each distinct country when it first appears.
		AppConstants.countryCount = 0;
		while(h.hasMoreElements()) {
			i++;
			AppConstants.countryFlags[i] = 0;
			sh = (String)h.nextElement();
			String isoCC="", MCC="", Region="", Pr1="", Pr2="", Pr3="", MNC="", subRegion="", Note = "";
			if (sh.indexOf("=") != 0)
				isoCC = sh.substring(0, sh.indexOf("=<"));
			if (sh.indexOf("<mcc>") != -1)
				MCC = sh.substring(sh.indexOf("<mcc>")+5, sh.indexOf("</mcc>"));
			Region = sh.substring(sh.indexOf("<country>")+9, sh.indexOf("</country>"));
			Pr1 = sh.substring(sh.indexOf("<price>")+7, sh.indexOf("</price>"));
			Pr2 = sh.substring(sh.indexOf("<code>")+6, sh.indexOf("</code>"));
			Pr3 = sh.substring(sh.indexOf("<prefix>")+8, sh.indexOf("</prefix>"));
			if (sh.indexOf("<mnc>") != -1)
				MNC = sh.substring(sh.indexOf("<mnc>")+5, sh.indexOf("</mnc>"));
			if (!(sh.indexOf("<subRegion>") == -1))
				subRegion = sh.substring(sh.indexOf("<subRegion>")+11, sh.indexOf("</subRegion>"));
			if (!(sh.indexOf("<note>") == -1))
				Note = sh.substring(sh.indexOf("<note>")+6, sh.indexOf("</note>"));
			// Each array is freshly allocated and written only for a non-empty value, so an absent
			// optional field leaves null in that entry's slot.
			if (!isoCC.equals(""))
				AppConstants.isoCodes[i] = isoCC;
			if (!MCC.equals(""))
				AppConstants.mccCodes[i] = MCC;
			AppConstants.countries[i] = Region;
			AppConstants.prices[i] = Pr1;
			AppConstants.smsCodes[i] = Pr2;
			AppConstants.prefixes[i] = Pr3;
			if (!MNC.equals(""))
				AppConstants.mncCodes[i] = MNC;
			if (!subRegion.equals(""))
				AppConstants.subRegions[i] = subRegion;
			if (!Note.equals(""))
				AppConstants.notes[i] = Note;
			// 0: single entry, 1: first of several entries, 2: repeated entry
			for (int j = 0; j < i; j++) {
				if (AppConstants.countries[i].equals(AppConstants.countries[j])) {
					AppConstants.countryFlags[i] = 2;
					if (AppConstants.countryFlags[j] == 0)
					AppConstants.countryFlags[j] = 1;
					break;
				}
			}
			// For example, countries A, B, A, A give the flags 1, 0, 2, 2. A is counted when first
			// seen (its flag was still 0 then) and B is counted too, so countryCount is 2.
			if (AppConstants.countryFlags[i] == 0) {
				AppConstants.countryCount++;
			}
		}

		// countryNames keeps one name per country in first-seen order; for A, B, A, A it becomes
		// [A, B].
		int m = 0;
		AppConstants.countryNames = new String[AppConstants.countryCount];
		for (int j = 0; j < AppConstants.countries.length; j++) {
			if (AppConstants.countryFlags[j] == 0 || AppConstants.countryFlags[j] == 1) {
				AppConstants.countryNames[m++] = AppConstants.countries[j];
			}
		}
		i = m;
		// The list state is reset so the country list opens on its first row with the popup
		// closed.
		this.smsMenuOpen = false;
		this.countryTop = 0;
		this.selectedIndex2 = 0;
		this.countryRow = 0;
		this.__shift = 7;
		this.navigator.repaint();
	}

	/**
	 * Handles keys on the detected-country screen (state 6). Accepting the detected country goes
	 * straight to the price page when it has one entry, or builds subRegionNames and opens state 9
	 * when it has several. Row 1 opens the full list, and up and down toggle between the two rows.
	 */
	private final void handleCountryKey(int kc) {
		if (kc == AppConstants.backKey || (this.starPoundSwap && kc == 35)) {
			if (this.returnToOptions) {
				this.__shift = 1;
			} else {
				this.__shift = 7;
			}
			this.detectedChoice = 0;
			this.navigator.repaint();
		} else if (kc == AppConstants.selectKey || kc == 8 || (this.starPoundSwap && kc == 42) ) {
			if (this.detectedChoice == 0) {
				this.regionIndex = findCountryIndex(this.detectedCountry, 0);
				// country without sub-regions
				if (AppConstants.countryFlags[this.regionIndex] == 0) {
					this.loadPrice();
					this.__shift = 12;
					this.navigator.repaint();
					return;
				}
				// subRegionNames is built in two passes: the first counts entries with the same
				// country name and the second fills them in. For example, entries A, B, A with
				// regionIndex 0 give two names, subRegions[0] and subRegions[2].
				subRegionNames = null;
				this.subRegionTop = 0;
				this.subRegionRow = 0;
				this.subRegionPos = 0;
				subRegionCount = 0;
				for (int i = 0; i < AppConstants.countries.length; i++) {
					if (AppConstants.countries[this.regionIndex].equals(AppConstants.countries[i])) {
						subRegionCount++;
					}
				}
				subRegionNames = new String[subRegionCount];
				subRegionCount = 0;
				for (int i = 0; i < AppConstants.countries.length; i++) {
					if (AppConstants.countries[this.regionIndex].equals(AppConstants.countries[i])) {
						subRegionNames[subRegionCount++] = AppConstants.subRegions[i];
					}
				}
				this.__shift = 9;
				this.navigator.repaint();
			} else if (this.detectedChoice == 1) {
				this.smsMenuOpen = false;
				this.countryTop = 0;
				this.selectedIndex2 = 0;
				this.countryRow = 0;
				this.__shift = 7;
				this.navigator.repaint();
			}
		} else if (kc == 1 || kc == 6) {
			this.detectedChoice = (this.detectedChoice + 1) % 2;
			this.navigator.repaint();
		}
	}

	/**
	 * Resets the list position, moves to state 16 and sends request 1 through the canvas
	 * connection, passing this screen. State 16 keeps showing text 22 until onServerReply(1) marks
	 * the reply as received.
	 */
	private final void showSmsConsent() {
		this.smsOption = 0;
		this.selectedIndex2 = 0;
		this.countryTop = 0;
		this.countryRow = 0;
		this.__shift = 16;
		((GameCanvas)this.navigator).connection.request((byte)1, this, (byte)1);
		this.navigator.repaint();
	}

	/**
	 * ra is the total number of positions in the country list and rb the chosen position.
	 * Positions below ra - 2 are countries, ra - 2 is the consent row and ra - 1 opens state 10. A
	 * country with one entry goes straight to the price page (state 12), and any other opens the
	 * sub-region list.
	 */
	private final void selectRegionItem(byte ra, byte rb) {
		if (ra - 2 > rb) {
			// The name is taken from countryNames at countryTop + countryRow and resolved to its
			// first entry in AppConstants.countries.
			this.regionIndex = findCountryIndex(AppConstants.countryNames[this.countryTop + this.countryRow], 0);
			// country without sub-regions
			if (AppConstants.countryFlags[this.regionIndex] == 0) {
				this.loadPrice();
				this.__shift = 12;
				this.navigator.repaint();
				return;
			}
			this.subRegionNames = null;
			this.subRegionTop = 0;
			this.subRegionRow = 0;
			this.subRegionPos = 0;
			this.subRegionCount = 0;
			for (int i = 0; i < AppConstants.countries.length; i++) {
				if (AppConstants.countries[this.regionIndex].equals(AppConstants.countries[i])) {
					this.subRegionCount++;
				}
			}
			this.subRegionNames = new String[this.subRegionCount];
			this.subRegionCount = 0;
			for (int i = 0; i < AppConstants.countries.length; i++) {
				if (AppConstants.countries[this.regionIndex].equals(AppConstants.countries[i])) {
					this.subRegionNames[this.subRegionCount++] = AppConstants.subRegions[i];
				}
			}
			this.__shift = 9;
			this.navigator.repaint();
		} else if (ra - 2 == rb){
			this.showSmsConsent();
		}else if (ra - 1 == rb){
			this.__shift = 10;
			this.navigator.repaint();
		}
	}

	/**
	 * Draws the three-row options menu of state 1 from list2Items, choosing a drawing style by
	 * menu index (0 uses C, 1 uses B, 2 uses A) and skipping disabled rows through
	 * nextEnabledIndex. When fewer rows are enabled than fit, the window starts at the first
	 * enabled row; otherwise it follows the selection as in state 0.
	 */
	private void drawFooter(final Graphics g) {
		int firstItemPos, currentItemPos,totalNum,maxNum,cc = this.subOptionIndex,pi;
		totalNum = countEnabled(this.list2Items);
		if (totalNum < maxVisibleItems) {
			firstItemPos = firstEnabledIndex(this.list2Items);
		}else {
			firstItemPos = nextEnabledIndex(this.list2Items, 0,-1*maxVisibleItems,true);
			if (cc <= firstItemPos){
				firstItemPos = cc;
			}
		}
		currentItemPos = firstItemPos;

		AppConfig.debug("firstItemPos="+firstItemPos+"\tcurrentItemPos = "+currentItemPos);
		maxNum = totalNum;
		if (totalNum >  maxVisibleItems)
			maxNum = maxVisibleItems;
		for (pi = 0; pi < maxNum  ; pi++) {
			short sh = AppConstants.itemPositions[pi];
			switch (currentItemPos){
				case 0:
					this.drawItemStyleC(g, cc == 0, sh, pi);
					break;
				case 1:
					this.drawItemStyleB(g, cc == 1, sh, pi);
					break;
				case 2:
					this.drawItemStyleA(g, cc == 2, sh, pi);
					break;
				default:break;
			}
			AppConfig.debug("cc="+this.subOptionIndex+"\tpi="+pi+"\tcip="+currentItemPos);
			currentItemPos = nextEnabledIndex(list2Items, currentItemPos ,1,false);
		}
		// Arrows appear only when two or more rows are enabled: 0 on the first row, 1 when
		// subOptionIndex equals totalNum - 1, and 2 otherwise.
		if (totalNum > 1) {
			if (this.subOptionIndex == 0)
				this.drawScrollArrow(g, 0);
			else if (this.subOptionIndex == totalNum-1)
				this.drawScrollArrow(g, 1);
			else
				this.drawScrollArrow(g, 2);
		}
		GameCanvas.fullRepaint = false;
	}

	/**
	 * Draws up to visibleRows lines of welcomeLines starting at welcomeScroll, in white and
	 * anchored top-left (anchor 20 is Graphics.TOP | Graphics.LEFT). Arrows appear only when the
	 * text is longer than the window: 1 at the end, 0 at the top and 2 between. For example, with
	 * 10 lines, 4 rows and offset 6, 6 + 4 = 10 gives arrow 1.
	 */
	private final void drawWelcomeList(final Graphics g) {
		int rows = AppConstants.visibleRows;
		if (rows > this.welcomeLines.length)
			rows = this.welcomeLines.length;
		int textColor = 0;
		textColor = 0xffffff;
		for (int i = 0; i < rows; i++) {
			// Returning here also skips the arrow drawing below.
			if (this.welcomeScroll + i >= this.welcomeLines.length) {
				return;
			}
			this.drawText(g, this.welcomeLines[ + i + this.welcomeScroll],
					AppConstants.marginX, AppConstants.marginY + i * AppConstants.lineHeight, 20, textColor);
		}
		if (AppConstants.visibleRows < this.welcomeLines.length) {
			if (this.welcomeScroll + AppConstants.visibleRows == this.welcomeLines.length)
				this.drawScrollArrow(g, 1);
			else if (this.welcomeScroll == 0) {
				this.drawScrollArrow(g, 0);
			} else {
				this.drawScrollArrow(g, 2);
			}
		}
	}
	/**
	 * Uses the same window and arrow rules as drawWelcomeList, over legalLines2 and legalScroll
	 * for state 24.
	 */
	private final void drawLegalList(final Graphics g) {
		int rows = AppConstants.visibleRows;
		if (rows > this.legalLines2.length)
			rows = this.legalLines2.length;
		int textColor = 0;
		textColor = 0xffffff;
		for (int i = 0; i < rows ; i++) {
			if (this.legalScroll + i >= this.legalLines2.length) {
				return;
			}
			this.drawText(g, this.legalLines2[ + i + this.legalScroll],
					AppConstants.marginX, AppConstants.marginY + i * AppConstants.lineHeight, 20, textColor);
		}
		if (AppConstants.visibleRows < this.legalLines2.length) {
			if (this.legalScroll + AppConstants.visibleRows == this.legalLines2.length)
				this.drawScrollArrow(g, 1);
			else if (this.legalScroll == 0) {
				this.drawScrollArrow(g, 0);
			} else {
				this.drawScrollArrow(g, 2);
			}
		}
	}

	/**
	 * Uses the same window and arrow rules as drawWelcomeList, over rankLines and rankScroll for
	 * state 10.
	 */
	private final void drawRankList(final Graphics g) {
		int rows = AppConstants.visibleRows;
		if (rows > this.rankLines.length)
			rows = this.rankLines.length;
		int textColor = 0;
		textColor = 0xffffff;
		for (int i = 0; i < rows ; i++) {
			if (this.rankScroll + i >= this.rankLines.length) {
				return;
			}
			this.drawText(g, this.rankLines[ + i + this.rankScroll],
					AppConstants.marginX, AppConstants.marginY + i * AppConstants.lineHeight, 20, textColor);
		}
		if (AppConstants.visibleRows < this.rankLines.length) {
			if (this.rankScroll + AppConstants.visibleRows == this.rankLines.length)
				this.drawScrollArrow(g, 1);
			else if (this.rankScroll == 0) {
				this.drawScrollArrow(g, 0);
			} else {
				this.drawScrollArrow(g, 2);
			}
		}
	}

	/**
	 * Uses the same window and arrow rules as drawWelcomeList, over packLines and packScroll for
	 * state 11.
	 */
	private final void drawPackList(final Graphics g) {
		int rows = AppConstants.visibleRows;
		if (rows > this.packLines.length)
			rows = this.packLines.length;
		int textColor = 0;
		textColor = 0xffffff;
		for (int i = 0; i < rows ; i++) {
			if (this.packScroll + i >= this.packLines.length) {
				return;
			}
			this.drawText(g, this.packLines[ + i + this.packScroll],
					AppConstants.marginX, AppConstants.marginY + i * AppConstants.lineHeight, 20, textColor);
		}
		if (AppConstants.visibleRows < this.packLines.length) {
			if (this.packScroll + AppConstants.visibleRows == this.packLines.length)
				this.drawScrollArrow(g, 1);
			else if (this.packScroll == 0) {
				this.drawScrollArrow(g, 0);
			} else {
				this.drawScrollArrow(g, 2);
			}
		}
	}

	/**
	 * Uses the same window and arrow rules as drawWelcomeList, over the priceLines that loadPrice
	 * builds for the chosen entry.
	 */
	private final void drawPriceList(final Graphics g) {
		int rows = AppConstants.visibleRows;
		if (rows > this.priceLines.length)
			rows = this.priceLines.length;
		int textColor = 0;
		textColor = 0xffffff;
		for (int i = 0; i < rows ; i++) {
			if (this.priceScroll + i >= this.priceLines.length) {
				return;
			}
			this.drawText(g, this.priceLines[ + i + this.priceScroll],
					AppConstants.marginX, AppConstants.marginY + i * AppConstants.lineHeight, 20, textColor);
		}
		if (AppConstants.visibleRows < this.priceLines.length) {
			if (this.priceScroll + AppConstants.visibleRows == this.priceLines.length)
				this.drawScrollArrow(g, 1);
			else if (this.priceScroll == 0) {
				this.drawScrollArrow(g, 0);
			} else {
				this.drawScrollArrow(g, 2);
			}
		}
	}

	/**
	 * Draws webLines in web payment mode and purchaseLines otherwise, both scrolled by
	 * purchaseScroll. The row count is capped by purchaseLines.length in both modes.
	 */
	private final void drawPurchaseList(final Graphics g) {
		int rows = AppConstants.visibleRows;
		if (rows > this.purchaseLines.length)
			rows = this.purchaseLines.length;
		int textColor = 0;
		textColor = 0xffffff;
		if (BundledMIDlet.getPaymentMode() == BundledMIDlet.webMode) {
			for (int i = 0; i < rows ; i++) {
				if (this.purchaseScroll + i >= this.webLines.length) {
					return;
				}
				this.drawText(g, this.webLines[ + i + this.purchaseScroll],
						AppConstants.marginX, AppConstants.marginY + i * AppConstants.lineHeight, 20, textColor);
			}
			if (AppConstants.visibleRows < this.webLines.length) {
				if (this.purchaseScroll + AppConstants.visibleRows == this.webLines.length)
					this.drawScrollArrow(g, 1);
				else if (this.purchaseScroll == 0) {
					this.drawScrollArrow(g, 0);
				} else {
					this.drawScrollArrow(g, 2);
				}
			}
		} else {
			for (int i = 0; i < rows ; i++) {
				if (this.purchaseScroll + i >= this.purchaseLines.length) {
					return;
				}
				this.drawText(g, this.purchaseLines[ + i + this.purchaseScroll],
						AppConstants.marginX, AppConstants.marginY + i * AppConstants.lineHeight, 20, textColor);
			}
			if (AppConstants.visibleRows < this.purchaseLines.length) {
				if (this.purchaseScroll + AppConstants.visibleRows == this.purchaseLines.length)
					this.drawScrollArrow(g, 1);
				else if (this.purchaseScroll == 0) {
					this.drawScrollArrow(g, 0);
				} else {
					this.drawScrollArrow(g, 2);
				}
			}
		}
	}

	/**
	 * Chooses the text by payment mode on every paint and draws the arrows before the text. Lines
	 * ending in label 14 start at the screen centre (width / 2 + marginX / 2) instead of at
	 * marginX.
	 */
	private final void drawPaymentList(final Graphics g) {
		int rows = AppConstants.visibleRows;
		int textColor = 0;
		textColor = 0xffffff;
		byte b = BundledMIDlet.getPaymentMode();
		if (b == BundledMIDlet.wapMode)
			paymentLines = wapLines;
		else if (b == BundledMIDlet.webMode)
			paymentLines = webLines;
		else
			paymentLines = defaultLines;
		if (AppConstants.visibleRows < this.paymentLines.length) {
			if (this.paymentScroll + AppConstants.visibleRows == this.paymentLines.length)
				this.drawScrollArrow(g, 1);
			else if (this.paymentScroll == 0) {
				this.drawScrollArrow(g, 0);
			} else {
				this.drawScrollArrow(g, 2);
			}
		}

		g.setColor(255,255,255);
		for (int i = 0; i < rows ; i++) {
			if (paymentScroll + i >= paymentLines.length) {
				break;
			}
			if (this.paymentLines[this.paymentScroll + i].endsWith(strings.getLabel((byte)14)))
				this.drawText(g, this.paymentLines[this.paymentScroll + i],
					AppConstants.getScreenWidth()/2 + AppConstants.marginX / 2, AppConstants.marginY + i * AppConstants.lineHeight, 20, textColor);
			else
				this.drawText(g, this.paymentLines[this.paymentScroll + i],
						AppConstants.marginX, AppConstants.marginY + i * AppConstants.lineHeight, 20, textColor);
		}
		g.setColor(0, 0, 0);
		// In timed mode, every paint creates a new Timer that runs a TimeoutTask 100 ms later,
		// handing it this screen and that timer.
		if (b == BundledMIDlet.timedMode) {
			Timer timer = new Timer();
			timer.schedule(new TimeoutTask(this, timer), 100);
		}
	}

	/**
	 * Draws the wrapped prompt (text 21) and centres the typed digits on the line after it; the
	 * loop variable startY ends equal to the prompt's line count. For example, with a width of
	 * 176, marginX 8 and charWidth 6, three digits are 18 pixels wide and start at 88 + 4 - 9 =
	 * 83. The cursor "_" is drawn at 101, 2 pixels higher, and only while fewer than maxCodeLength
	 * digits are typed.
	 */
	private final void drawCodeEntry(final Graphics g) {
		String[] tx = AppConstants.wrapText(this.strings.getText((byte)21), AppConstants.textWidth, strings.getLanguage());
		int tc = 0;
		int startY = 0;
		tc = 0xffffff;
		for (startY = 0; startY < tx.length; startY++) {
			this.drawText(g, tx[startY],
					AppConstants.marginX, AppConstants.marginY + startY * AppConstants.lineHeight, 20, tc);
		}
		String s = this.codeInput.toString();
		int length = s.length()*AppConstants.charWidth;
		this.drawText(g, s,
				AppConstants.getScreenWidth()/2 + AppConstants.marginX / 2- length/2, AppConstants.marginY + startY * AppConstants.lineHeight, 20, tc);
		if (this.codeInput.length() < this.maxCodeLength)
			this.drawText(g, "_",
				AppConstants.getScreenWidth()/2 + AppConstants.marginX / 2+ length/2, AppConstants.marginY + startY * AppConstants.lineHeight - 2, 20, tc);
	}
	/**
	 * Draws text 25, wrapped afresh on every paint, for state 35, which submitCode opens after a
	 * rejected code.
	 */
	private final void drawHelpText2(final Graphics g) {
		String[] tx = AppConstants.wrapText(this.strings.getText((byte)25), AppConstants.textWidth, strings.getLanguage());
		int tc = 0;
		int startY = 0;
		tc = 0xffffff;
		for (startY = 0; startY < tx.length; startY++) {
			this.drawText(g, tx[startY],
					AppConstants.marginX, AppConstants.marginY + startY * AppConstants.lineHeight, 20, tc);
		}
	}
	/**
	 * Draws one list row at AppConstants.itemOffsets[it], moved down by um, the height of the text
	 * above the list. The barSelect image marks the highlighted row.
	 */
	private final void drawSelectableItem(final Graphics g, final String l, final int it, final boolean alt, final int um) {
		if (alt) {
			g.drawImage(this.barSelect, 0, AppConstants.itemOffsets[it]+um, Graphics.TOP|Graphics.LEFT);
		}
		this.drawLabel(g, l, null, AppConstants.itemOffsets[it]+um);
	}
	/**
	 * Draws text 35 and, below it, up to visibleItems sub-region names starting at subRegionTop.
	 * The row whose index equals subRegionRow is highlighted, and the arrows follow subRegionPos.
	 */
	private final void drawSubRegionList(final Graphics g) {
		g.setFont(AppConstants.getFont());
		g.setColor(0, 0, 0);
		int itemStartY = AppConstants.lineHeight*this.drawWrappedText(g, this.strings.getText((byte)35), AppConstants.marginX, AppConstants.marginY, AppConstants.textWidth, AppConstants.lineHeight, false, 0);
		int maxNum = this.subRegionNames.length < AppConstants.visibleItems ? this.subRegionNames.length : AppConstants.visibleItems;
		for (int i = 0; i < maxNum; i++) {
			this.drawSelectableItem(g, this.subRegionNames[i+this.subRegionTop], i, this.subRegionRow == i, itemStartY);
		}
		if (this.subRegionPos == this.subRegionNames.length-1) {
			this.drawScrollArrow(g, 1);
		} else if (this.subRegionPos == 0) {
			this.drawScrollArrow(g, 0);
		} else {
			this.drawScrollArrow(g, 2);
		}
	}

	/**
	 * Draws the country list: countryNames from countryTop, then the label 18 row at position
	 * countryNames.length, then the label 14 row. On screens narrower than 176 in language 0, the
	 * label 18 row is cut to its first 14 characters. maxNum caps the drawn rows at
	 * countryNames.length + 2 or visibleItems, whichever is smaller.
	 */
	private final void drawSmsMenu(final Graphics g) {
		int itemStartY = 0;
		int hs = AppConstants.lineHeight;
		g.setFont(AppConstants.getFont());
		g.setColor(0, 0, 0);
		if (AppConstants.isSmallScreen())
			itemStartY =  hs*this.drawWrappedText(g, this.strings.getText((byte)3), AppConstants.marginX, AppConstants.marginY, AppConstants.textWidth, AppConstants.lineHeight, false, 0);
		else
			itemStartY =  hs*this.drawWrappedText(g, this.strings.getText((byte)3), AppConstants.indentX, AppConstants.marginY, AppConstants.textWidth, AppConstants.lineHeight, false, 0);
		int maxNum = AppConstants.countryNames.length+2 < AppConstants.visibleItems ? AppConstants.countryNames.length+2 : AppConstants.visibleItems;
		g.setColor(0, 0, 0);
		for (int i = 0; i < maxNum; i++) {
			if (i+countryTop < AppConstants.countryNames.length)
				this.drawSelectableItem(g, AppConstants.countryNames[i+countryTop], i, selectedIndex2 == i+countryTop, itemStartY);
			else if (i + countryTop == AppConstants.countryNames.length) {
				if (AppConstants.getScreenWidth() < 176 && strings.getLanguage() == 0)
					this.drawSelectableItem(g, strings.getLabel((byte)18).substring(0, 14), i, selectedIndex2 == i+countryTop, itemStartY);
				else
					this.drawSelectableItem(g, strings.getLabel((byte)18), i, selectedIndex2 == i+countryTop, itemStartY);
			}else
				this.drawSelectableItem(g, strings.getLabel((byte)14), i, selectedIndex2 == i+countryTop, itemStartY);
		}
		if (AppConstants.countryNames.length > 1) {
			// last position is the second extra row after the countries
			if (this.selectedIndex2 == AppConstants.countryNames.length-1+2) {
				this.drawScrollArrow(g, 1);
			} else if (this.selectedIndex2 == 0) {
				this.drawScrollArrow(g, 0);
			} else {
				this.drawScrollArrow(g, 2);
			}
		}
	}

	/**
	 * Uses the same window and arrow rules as drawWelcomeList, over the cached key text in
	 * listLines.
	 */
	private void drawHistoryList(final Graphics g) {
		int rows = AppConstants.visibleRows;
		if (rows > listLines.length)
			rows = listLines.length;
		int textColor = 0xffffff;
		for (int i = 0; i < rows; i++) {
			if (this.listScroll + i >= listLines.length) {
				return;
			}
			drawText(g, listLines[+i + this.listScroll], AppConstants.marginX,
					AppConstants.marginY + i * AppConstants.lineHeight, 20, textColor);
		}
		if (AppConstants.visibleRows < listLines.length) {
			if (this.listScroll + AppConstants.visibleRows == listLines.length)
				drawScrollArrow(g, 1);
			else if (this.listScroll == 0) {
				drawScrollArrow(g, 0);
			} else {
				drawScrollArrow(g, 2);
			}
		}
	}

	/**
	 * Accepts only exactly 6 typed digits and opens state 35 for any other length. The digits are
	 * decoded with AppConstants.productKey, and only a 6-character result is stored as the
	 * activation code and saved; a 3-second success alert then shows and finishPurchase runs.
	 * Every path ends by clearing codeInput.
	 */
	private final void submitCode() {
		int success = 0;
		if (this.codeInput.length() != 6) {
			success = 0;
			this.__shift = 35;
			this.navigator.repaint();
		} else
			success = 1;
		if (success != 0) {
			String s = CodeDecoder.decode(this.codeInput.toString(), AppConstants.productKey);
			if (s.length() == 6) {
				AppConfig.getRecords().setActivationCode(s);
				AppConfig.log("Records start");
				AppConfig.log("Records end");
				AppConfig.getRecords().save();
				final Alert alert = new Alert(successTitle, successText, null, AlertType.INFO);
				alert.setTimeout(3*1000);
				this.context.showAlert(alert);
				try {
					this.navigator.finishPurchase();
				} catch (SmsException ex) {
					System.err.println(ex.getMessage());
				}
			} else {
				this.__shift = 35;
				this.navigator.repaint();
			}
		}
		this.codeInput.delete(0, this.codeInput.length());
	}
	/**
	 * Loads region entries with loadRegionEntries(0) and takes the code and prefix of the first
	 * entry whose country tag equals "China". It sends the payload built from productKey and that
	 * prefix to that code and returns sendAndCheck's result. With no matching entry it throws
	 * SmsException, which handlePurchaseKey turns into a return to the main menu; the byte
	 * argument is not read.
	 */
	private static boolean sendSmsToChina(byte b) throws SmsException {
		String phonePrefix = null;
		String priceCode = null;
		new BundledUtil();
		String targetCountry = "China";
		String[] sa = null;
		try {
			sa = AppConstants.loadRegionEntries((byte)0);
		} catch (Exception ex) {
			System.out.println(ex.toString());
			throw new SmsException(ex.toString());
		}
		for (int i = 0; i < sa.length; i++) {
			if (PurchaseScreen.extractTag(sa[i], "country").equals(targetCountry)) {
				priceCode = PurchaseScreen.extractTag(sa[i], "code");
				phonePrefix = PurchaseScreen.extractTag(sa[i], "prefix");
				break;
			}
		}
		if (phonePrefix != null) {
			return BundledUtil.sendAndCheck(BundledUtil.buildPayload(AppConstants.productKey, phonePrefix), priceCode);
		} else {
			throw new SmsException("Cannot find region for sending SMS");
		}
	}
	/**
	 * Sends payload to code through BundledUtil.sendAndCheck and returns its result unchanged.
	 */
	public final static boolean checkSmsReply(final String code, final String payload) {
		new BundledUtil();
		return BundledUtil.sendAndCheck(payload, code);
	}
	/**
	 * Works like submitCode but never changes the state. A wrong length, or a decoded value that
	 * is not 6 characters, shows the error alert for 3 seconds, and the digits are kept for
	 * editing.
	 */
	private final void submitOnlineCode() {
		int success = 0;
		if (this.codeInput.length() != 6) {
			final Alert alert = new Alert(errorTitle, errorText, null, AlertType.INFO);
			alert.setTimeout(3*1000);
			this.context.showAlert(alert);
			success = 0;
		} else
			success = 1;
		if (success != 0) {
			String s = CodeDecoder.decode(this.codeInput.toString(), AppConstants.productKey);
			if (s.length() == 6) {
				AppConfig.getRecords().setActivationCode(s);
				AppConfig.getRecords().save();
				final Alert alert = new Alert(successTitle, successText, null, AlertType.INFO);
				alert.setTimeout(3*1000);
				this.context.showAlert(alert);
				try {
					this.navigator.finishPurchase();
				} catch (SmsException ex) {
					System.err.println(ex.getMessage());
				}
			} else {
				final Alert alert = new Alert(errorTitle, errorText, null, AlertType.INFO);
				alert.setTimeout(3*1000);
				this.context.showAlert(alert);
			}
		}
	}


	/**
	 * Returns false without changing anything when the record has no "<country>" tag after its
	 * first character. Otherwise it sets detectedCountry from that tag and rebuilds the
	 * AppConstants country arrays from the enumeration the same way initCountryData does, but it
	 * neither changes the state nor repaints. size must equal the number of elements h yields.
	 */
	private boolean parseCountryEntries(String record, Enumeration h, int size) {
		String sh = "";
		if (record.indexOf("<country>") > 0) {
			this.detectedCountry = record.substring(record.indexOf("<country>")+9, record.indexOf("</country>"));
			int i = -1;
			System.err.println("Table size: "+size);
			AppConstants.isoCodes = new String[size];
			AppConstants.mccCodes = new String[size];
			AppConstants.countries = new String[size];
			AppConstants.prices = new String[size];
			AppConstants.smsCodes = new String[size];
			AppConstants.prefixes = new String[size];
			AppConstants.mncCodes = new String[size];
			AppConstants.subRegions = new String[size];
			AppConstants.notes = new String[size];
			AppConstants.countryFlags = new byte[size];
			AppConstants.countryCount = 0;
			while(h.hasMoreElements()) {
				i++;
				sh = (String)h.nextElement();
				AppConstants.countryFlags[i] = 0;
				String isoCC="", MCC="", Region="", Pr1="", Pr2="", Pr3="", MNC="", subRegion="", Note = "";
				if (sh.indexOf("=<") != 0)
					isoCC = sh.substring(0, sh.indexOf("=<"));
				if (sh.indexOf("<mcc>") != -1)
					MCC = sh.substring(sh.indexOf("<mcc>")+5, sh.indexOf("</mcc>"));
				Region = sh.substring(sh.indexOf("<country>")+9, sh.indexOf("</country>"));
				Pr1 = sh.substring(sh.indexOf("<price>")+7, sh.indexOf("</price>"));
				Pr2 = sh.substring(sh.indexOf("<code>")+6, sh.indexOf("</code>"));
				Pr3 = sh.substring(sh.indexOf("<prefix>")+8, sh.indexOf("</prefix>"));
				if (sh.indexOf("<mnc>") != -1)
					MNC = sh.substring(sh.indexOf("<mnc>")+5, sh.indexOf("</mnc>"));
				if (!(sh.indexOf("<subRegion>") == -1))
					subRegion = sh.substring(sh.indexOf("<subRegion>")+11, sh.indexOf("</subRegion>"));
				if (!(sh.indexOf("<note>") == -1))
					Note = sh.substring(sh.indexOf("<note>")+6, sh.indexOf("</note>"));
				if (!isoCC.equals(""))
					AppConstants.isoCodes[i] = isoCC;
				if (!MCC.equals(""))
					AppConstants.mccCodes[i] = MCC;
				AppConstants.countries[i] = Region;
				AppConstants.prices[i] = Pr1;
				AppConstants.smsCodes[i] = Pr2;
				AppConstants.prefixes[i] = Pr3;
				if (!MNC.equals(""))
					AppConstants.mncCodes[i] = MNC;
				if (!subRegion.equals(""))
					AppConstants.subRegions[i] = subRegion;
				if (!Note.equals(""))
					AppConstants.notes[i] = Note;
				// 0: single entry, 1: first of several entries, 2: repeated entry
				for (int j = 0; j < i; j++) {
					if (AppConstants.countries[i].equals(AppConstants.countries[j])) {
						AppConstants.countryFlags[i] = 2;
						if (AppConstants.countryFlags[j] == 0)
						AppConstants.countryFlags[j] = 1;
						break;
					}
				}
				if (AppConstants.countryFlags[i] == 0) {
					AppConstants.countryCount++;
				}
			}

			int m = 0;
			AppConstants.countryNames = new String[AppConstants.countryCount];
			for (int j = 0; j < AppConstants.countries.length; j++) {
				if (AppConstants.countryFlags[j] == 0 || AppConstants.countryFlags[j] == 1) {
					AppConstants.countryNames[m++] = AppConstants.countries[j];
				}
			}
			i = m;
			return true;
		}
		return false;
	}

	/**
	 * Handles replies: kind 1 marks the reply as received and shows state 16 with its second text,
	 * kind 2 shows text 23 as an error page (state 30), and kind 6 calls saveAndContinue(true).
	 * Other kinds are ignored.
	 */
	final void onServerReply(final byte kind) {
		if (kind == 1) {
			replyReceived = true;
			this.__shift = 16;
			this.navigator.repaint();
		} else if (kind == 2) {
			errorLines = AppConstants.wrapText(strings.getText((byte)23), AppConstants.textWidth, strings.getLanguage());
			this.__shift = 30;
			this.navigator.repaint();
		}else if (kind == 6) {
			this.saveAndContinue(true);
		}
	}
	/**
	 * Handles request results. Kind 1 returns to the country list, highlighting position index
	 * when it is not negative, and kind 2 passes index to onLicenseResult. Kind 3 reloads the
	 * main-menu rows without moving the selection and saves the flags. Kind 4 opens state 40 for
	 * index 0 and 41 otherwise; kind 5 opens state 42 for index 0 and otherwise a banner of text
	 * 87 (state 44); kind 6 calls saveAndContinue(true).
	 */
	final void onRequestResult(final int index, final byte kind) {
		if (kind == 1) {
			if (index >= 0) {
			this.__shift = 7;
			this.selectedIndex2 = index;
			this.countryRow = index < AppConstants.visibleItems - 1 ? index : AppConstants.visibleItems - 1;
			this.countryTop = index - this.countryRow;
			} else
				this.__shift = 7;
			this.smsMenuOpen = false;
			this.navigator.repaint();
		} else if (kind == 2) {
			this.onLicenseResult(this.licenseState, index);
		} else if (kind == 3) {
			this.loadOptionFlags(false);
			AppConfig.getRecords().setOptionFlags(MenuScreen.getFlags());
			AppConfig.getRecords().save();
		} else if (kind == 4) {
			if (index == 0) {
				this.__shift = 40;
				this.navigator.repaint();
			}else {
				this.__shift = 41;
				this.navigator.repaint();
			}
		}else if (kind == 5) {
			if (index == 0) {
				this.__shift = 42;
				this.navigator.repaint();
			}else {
				setBannerLines(AppConstants.wrapText(strings.getText((byte)87), AppConstants.textWidth, strings.getLanguage()), (byte)0, (byte)-1, (byte)1, (byte)0);
				this.__shift = 44;
				this.navigator.repaint();
			}
		} else if (kind == 6) {
			this.saveAndContinue(true);
		}
	}
	/**
	 * Hands control to screen 2 through context.switchScreen, passing this screen along.
	 */
	public final void onBack() {
		this.context.switchScreen((byte)2,this, (byte)1);
	}

	/**
	 * Returns the text between the first "<tag>" and the first "</tag>". For example, rhs
	 * "<code>77</code>" with tag "code" finds "<code>" at 0, starts at 0 + 4 + 2 = 6 and ends at
	 * 8, giving "77". If the tag is missing, substring throws.
	 */
	private static final String extractTag(final String rhs, final String tag) {
		int id = rhs.indexOf("<"+tag+">");
		return rhs.substring(id+tag.length()+2, rhs.indexOf("</"+tag+">"));
	}
	/**
	 * Reads a tab-separated record and returns true when it names a usable table entry, leaving
	 * that entry in regionIndex and the country name in detectedCountry.
	 * AppConstants.resolveCountry turns field 2 into a country name. A country with a single entry
	 * succeeds at once; otherwise field 7, when present, selects the sub-region. A null, empty or
	 * malformed record, or any exception while reading, gives false.
	 */
	private boolean showLicenseError(String record) {
		BundledMIDlet.log("Import Record");
		if (record == null)
			return false;
		try {
			if (record.equals(""))
				return false;
			else {
				String s = "";
				int a = 0, b = 0;
				// Fields are read by walking a and b over tab positions: a holds the previous tab
				// and b the next one, so each substring(a + 1, b) is one field. The values of
				// fields 0, 1, 3, 4, 5 and 6 are read but not kept.
				b = record.indexOf('\t', a);
				record.substring(a, b);
				a = b;
				b = record.indexOf('\t', a + 1);
				String d2 = record.substring(a + 1, b);
				a = b;
				b = record.indexOf('\t', a + 1);
				d2 = record.substring(a + 1, b);
				this.detectedCountry = AppConstants.resolveCountry(d2);
				regionIndex = findCountryIndex(this.detectedCountry, 0);
				s = this.detectedCountry;
				// A detected country that is not in the table makes regionIndex -1, so this lookup
				// throws and the catch returns false.
				if (AppConstants.countryFlags[this.regionIndex] == 0)
					return true;
				// MCC
				a = b;
				b = record.indexOf('\t', a + 1);
				record.substring(a + 1, b);

				// MNC
				a = b;
				b = record.indexOf('\t', a + 1);
				record.substring(a + 1, b);

				String subRegion = "";
				a = b;
				b = record.indexOf('\t', a + 1);
				// When the record ends before field 7, subRegion stays empty and the first entry
				// for the country is used.
				if (b == -1)
					record.substring(a + 1).trim();
				else {
					record.substring(a + 1, b);
					a = b;
					b = record.indexOf('\t', a + 1);
					if (b == -1)
						record.substring(a + 1).trim();
					else {
						record.substring(a + 1, b);
						a = b;
						b = record.indexOf('\t', a + 1);
						if (b == -1)
							subRegion = record.substring(a + 1).trim();
						else {
							subRegion = record.substring(a + 1, b);
							record.substring(b + 1).trim();
						}
					}
				}

				String cv = s;
				String sr = subRegion;
				int flag = -1;
				if (sr.length() > 0 && !sr.equals("")) {
					int m = 0;
					// findCountryIndex is called again from just past each match, so every entry
					// of the country is tested until one has the wanted sub-region. When none has
					// it, findCountryIndex returns -1, the loop ends and the method returns false.
					// A null sub-region on a tested entry throws, which also yields false.
					while (!(m == -1)) {
						m = findCountryIndex(cv, m);
						if (m >= 0 && AppConstants.subRegions[m].equals(sr)) {
							flag = m;
							break;
						}
						if (m >= 0)
							m++;
					}
				} else {
					flag = findCountryIndex(cv, 0);
				}
				this.regionIndex = flag;
				if (regionIndex == -1)
					return false;
				return true;
			}
		} catch (Exception ex){
			return false;
		}
	}

	/**
	 * Builds priceLines for regionIndex from text 56 under feature 4 or text 15 otherwise,
	 * replacing GAME_PRICE with the entry's price. The entry's note, when non-empty, is added
	 * after a blank line, and a null notes array is caught so the note is simply skipped. It also
	 * resets priceScroll so the page opens at its top.
	 */
	private void loadPrice() {
		this.priceScroll = 0;
		String s = "";
		if (AppConfig.hasFeature(4)) {
			s = this.strings.getText((byte)56);
		}else
			s = this.strings.getText((byte)15);

		s = AppConstants.replaceTag(s, AppConstants.prices[this.regionIndex], "GAME_PRICE");
		try {
			if (AppConstants.notes[this.regionIndex] != null && !AppConstants.notes[this.regionIndex].equals("") && AppConstants.notes[this.regionIndex].length() > 0) {
				s += "\n\n"+AppConstants.notes[this.regionIndex];
			}
		} catch (NullPointerException npe) {}

		this.priceLines = AppConstants.wrapText(s, AppConstants.textWidth, this.strings.getLanguage());
	}
	/**
	 * Searches AppConstants.countries in order from sp for an exact name match and returns -1 when
	 * there is none. Starting at sp lets callers find later entries of the same country.
	 */
	private static int findCountryIndex(final String str, final int sp) {
		for (int k = sp; k < AppConstants.countries.length; k++) {
			if (AppConstants.countries[k].equals(str)) {
				return k;
			}
		}
		return -1;
	}
	/**
	 * Returns the first table entry with the same country name as countryPos, a non-zero country
	 * flag and the sub-region at subRegionNames[subPos], or -1 if there is none. Countries with a
	 * single entry keep flag 0 and so never match.
	 */
	private int findSubRegionIndex(int countryPos, int subPos) {
		String rg = AppConstants.countries[countryPos];
		String sr = subRegionNames[subPos];
		for (int i = 0; i < AppConstants.countries.length; i++) {
			if (
					AppConstants.countries[i].equals(rg) && AppConstants.countryFlags[i] != 0 &&
					AppConstants.subRegions[i].equals(sr)
			) {
				return i;
			}
		}
		return -1;
	}
}
