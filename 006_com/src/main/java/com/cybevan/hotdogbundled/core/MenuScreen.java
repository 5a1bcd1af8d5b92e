/*
 * Runs the game's main menu as a state machine keyed on screenState: the constructor picks the
 * starting state and pre-wraps every text page, paint draws whatever that state shows, and
 * handleKeyPressed reacts to keys in the same state, often by moving to another state and
 * repainting. itemEnabled decides which of eight menu entries exist, and screenTick holds the
 * selected entry's slot index; drawing, navigation and selection all read these same two values.
 * Moving the selection goes through findEnabledIndex, so disabled slots are skipped. handleEvent
 * rebuilds itemEnabled when feature flags change and saves those flags.
 */
package com.cybevan.hotdogbundled.core;

import javax.microedition.lcdui.Graphics;

import com.cybevan.hotdogbundled.exception.CybeVanException;

final class MenuScreen extends BaseMenuScreen
{

    /**
     * One slot per menu entry, indexed by the values drawMenuItems switches on and
     * handleKeyPressed compares screenTick to; slot order does not follow feature flag order, e.g.
     * slot 0 comes from flag 17 and slot 1 from flag 16.
     */
    private boolean itemEnabled[];
	

    MenuScreen(GameCanvas gamecanvas, HotdogController hotdogcontroller, boolean needConfirm) throws CybeVanException
    {
        super(gamecanvas, hotdogcontroller);
        // The eight slots must exist before updateItemFlags fills them; passing true also puts the
        // selection on the first enabled entry.
        itemEnabled = new boolean[8];
        updateItemFlags(true);
        resetSelection();
        // The start state is chosen by priority: the transition state 46 wins over state 23, which
        // wins over the confirm state 25; with none of them the plain menu list, state 0, is
        // shown.
        if(hotdogcontroller.hasFeature(0x3800) && HotdogConfig.showTransition)
        {
        	screenState = 46;
        } else
        if(hotdogcontroller.hasFeature(8) && hotdogcontroller.isInitialized())
        {
            screenState = 23;
        } else
        if(needConfirm)
        {
            screenState = 25;
        } else
        {
            screenState = 0;
        }
        // -2 matches none of the result codes paint knows for state 20, so that screen shows its
        // in-progress text until a real status code is stored.
        HotdogConfig.connectionStatus = -2;
        String s = "";
        // Text for the state 5 page: each enabled flag adds its message and a blank line, and
        // message 51 always comes last, e.g. with only flag 17 set the text is message 43, "\n\n",
        // message 51.
        if(getFeatureFlag((byte)16))
            s = (new StringBuffer()).append(s).append(textProvider.getMessage((byte)42)).append("\n\n").toString();
        if(getFeatureFlag((byte)17))
            s = (new StringBuffer()).append(s).append(textProvider.getMessage((byte)43)).append("\n\n").toString();
        if(getFeatureFlag((byte)18))
            s = (new StringBuffer()).append(s).append(textProvider.getMessage((byte)44)).append("\n\n").toString();
        s = (new StringBuffer()).append(s).append(textProvider.getMessage((byte)51)).toString();
        // The wrapped line count bounds scrolling in state 5, where lineItemOffset may not pass
        // lineItems.length minus maxLines.
        lineItems = HotdogConfig.wrapText(s, HotdogConfig.menuWidth, textProvider.getLanguageIndex());
        // Text for the state 6 page: the GAME_VER placeholder in message 13 becomes either nothing
        // or message 79 plus HotdogConfig.message plus a blank line, and button label 15 with a
        // blank line is put in front.
        s = textProvider.getMessage((byte)13);
        if(HotdogConfig.message == null || HotdogConfig.message.equals(""))
            s = HotdogConfig.replaceFirst(s, "", "GAME_VER");
        else
            s = HotdogConfig.replaceFirst(s, (new StringBuffer()).append(textProvider.getMessage((byte)79)).append(HotdogConfig.message).append("\n\n").toString(), "GAME_VER");
        s = (new StringBuffer()).append(textProvider.getButtonLabel((byte)15)).append("\n\n").append(s).toString();
        listItems = HotdogConfig.wrapText(s, HotdogConfig.menuWidth, textProvider.getLanguageIndex());
        subItemsA = HotdogConfig.wrapText(textProvider.getMessage((byte)81), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
        subItemsB = HotdogConfig.wrapText(textProvider.getMessage((byte)82), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
        subItemsC = HotdogConfig.wrapText(textProvider.getMessage((byte)55), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
        inputPrompts = HotdogConfig.wrapText(textProvider.getMessage((byte)72), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
        activeItems = HotdogConfig.wrapText(textProvider.getMessage((byte)73), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
        // itemList is only set when feature 8 is present and the midlet is initialized, the same
        // test that can make state 23 the start state.
        if(hotdogcontroller.hasFeature(8) && midlet.isInitialized())
            itemList = HotdogConfig.wrapText(textProvider.getMessage((byte)46), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
        // Messages 5 and 6 are joined with a single newline, not the blank line used for the other
        // pages.
        if(hotdogcontroller.hasFeature(0x1fff8))
            hintItems = HotdogConfig.wrapText((new StringBuffer()).append(textProvider.getMessage((byte)5)).append("\n").append(textProvider.getMessage((byte)6)).toString(), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
        captions =  HotdogConfig.wrapText(textProvider.getMessage((byte)55), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
        listItemsB = HotdogConfig.wrapText(textProvider.getMessage((byte)86), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
        listItemsA = HotdogConfig.wrapText(textProvider.getMessage((byte)85), HotdogConfig.menuWidth, textProvider.getLanguageIndex());
        listItemsC = HotdogConfig.wrapText("This is a testing message for Ranking", HotdogConfig.menuWidth, textProvider.getLanguageIndex());
        System.out.println("activated");
    }

    /**
     * Rebuilds itemEnabled from the current feature flags; with flag true the selection moves to
     * the first enabled slot, while handleEvent passes false so a flag change keeps screenTick
     * unless its slot is now disabled.
     */
    void updateItemFlags(boolean flag)
    {
        int i;
        for(i = 0; i < itemEnabled.length; i++)
            itemEnabled[i] = false;

        itemEnabled[1] = getFeatureFlag((byte)16);
        itemEnabled[0] = getFeatureFlag((byte)17);
        itemEnabled[2] = getFeatureFlag((byte)22);
        itemEnabled[4] = getFeatureFlag((byte)18);
        itemEnabled[5] = getFeatureFlag((byte)19);
        itemEnabled[6] = getFeatureFlag((byte)20);
        itemEnabled[7] = getFeatureFlag((byte)21);
        itemEnabled[3] = getFeatureFlag((byte)23);
        if(flag)
            screenTick = firstEnabledIndex(itemEnabled);
    }

    // Draws the visible main menu entries, starting so that the selection stays in view, and the scroll indicator
    private void drawMenuItems(Graphics g)
    {
        // The number of rows drawn is the smaller of maxVisibleItems and the number of enabled
        // entries, so with 3 enabled entries and 5 visible rows only 3 rows are drawn.
        int count;
        if((count = maxVisibleItems) > countEnabled(itemEnabled))
            count = countEnabled(itemEnabled);
        // firstItem is the slot findEnabledIndex gives for a step of -maxVisibleItems from slot 0;
        // when the selection is at or before that slot, the list starts at the selection so the
        // selected entry is on screen.
        int firstItem = findEnabledIndex(itemEnabled, 0, -1 * maxVisibleItems, true);
        if(screenTick <= firstItem)
            firstItem = screenTick;
        int itemPos = firstItem;
        for(int row = 0; row < count; row++)
        {
            // Screen positions are taken per row, not per slot, so yPositionsA and yPositionsB need
            // at least count entries.
            short itemY = HotdogConfig.yPositionsA[row];
            boolean selected = screenTick == itemPos;
            switch(itemPos)
            {
            case 0:
                drawOptionA(g, selected, itemY, row);
                break;

            case 1:
            {
                String label = textProvider.getButtonLabel((byte)11);
                if(selected)
                    drawOptionRow(g, pawImageF, row, itemY, selected);
                else
                    drawOptionRow(g, pawImageE, row, itemY, selected);
                drawCaption(g, label, null, HotdogConfig.yPositionsB[row]);
                break;
            }

            case 2:
                drawOptionF(g, selected, itemY, row);
                break;

            case 3:
                drawOptionG(g, selected, itemY, row);
                break;

            case 4:
                drawOptionB(g, selected, itemY, row);
                break;

            case 5:
                drawOptionC(g, selected, itemY, row);
                break;

            case 6:
                drawOptionD(g, selected, itemY, row);
                break;

            case 7:
                drawOptionE(g, selected, itemY, row);
                break;

            default:
                break;
            }
            // Each row moves on to the next enabled slot, so disabled entries never take up a row.
            itemPos = findEnabledIndex(itemEnabled, itemPos, 1, false);
        }
        // The arrow mode is 0 when the first enabled entry is selected, 1 when the selection is
        // the slot a step of -1 from slot 0 gives, and 2 for any entry between them.
        if(screenTick == firstEnabledIndex(itemEnabled))
            drawScrollArrow(g, 0);
        else
        if(screenTick == findEnabledIndex(itemEnabled, 0, -1, true))
            drawScrollArrow(g, 1);
        else
            drawScrollArrow(g, 2);
    }

    /**
     * Draws the current screenState; each state clears the background and draws its own layers,
     * and states without a branch draw nothing here.
     */
    final void paint(Graphics g)
    {
        switch(screenState)
        {
        case 0: // '\0'
        	clearBackground(g);
            drawPanelBands(g);
            drawMenuFrame(g);
            drawSearchBar(g);
            drawMenuItems(g);
            HotdogConfig.drawSoftKeys(g, textProvider, 5, 2, 0);
            break;
        case 6: // '\006'
            clearBackground(g);
            drawFrame(g);
            drawListItems(g);
            HotdogConfig.drawSoftKeys(g, textProvider, 0, 7, 0);
            break;
 
        case 5: // '\005'
            clearBackground(g);
            drawFrame(g);
            drawLineItems(g);
            HotdogConfig.drawSoftKeys(g, textProvider, 0, 7, 0);
            break;

        case 20: // '\024'
            clearBackground(g);
            drawFrame(g);
            String s = "";
            // -2, set by the constructor, and any other unlisted value fall to the default text,
            // so the in-progress message shows until the status becomes 0 to 3 or -1.
            switch(HotdogConfig.connectionStatus) {
                case 0: // '\0'
                	s = "OK";
                break;

                case 1: // '\001'
                	s = "Sorry, some data is empty or invalid. Please try again.";
                    break;

                case 2: // '\002'
                	s = "Sorry, the user name is already in use. Please try another user name.";
                    break;

                case 3: // '\003'
                	s = "Sorry, the password is incorrect. Please try again.";
                    break;

                case -1:
                	s = "Sorry, connection to server encounters problems. Please try again.";
                    break;

                default:
                	s = "Connecting in Progress...";
                    break;
            }
            HotdogConfig.drawWrappedText(g, s, HotdogConfig.menuTop, HotdogConfig.footerHeight, HotdogConfig.panelWidth, HotdogConfig.panelHeight, (byte)0);
            HotdogConfig.drawSoftKeys(g, textProvider, 0, 2, 1);
        break;

        case 21: // '\025'
            clearBackground(g);
            drawFrame(g);
            drawWrappedText(g, textProvider.getMessage((byte)4), HotdogConfig.menuTop, HotdogConfig.footerHeight, HotdogConfig.menuWidth, HotdogConfig.lineHeight, true, 0xffffff);
            HotdogConfig.drawSoftKeys(g, textProvider, 0, 2, 0);
        break;

        case 33: // '!'
            clearBackground(g);
            drawFrame(g);
            drawInfoText(g);
            HotdogConfig.drawSoftKeys(g, textProvider, 13, 14, 0);
        break;

        case 34: // '"'
            clearBackground(g);
            drawFrame(g);
            drawHelpText(g);
            HotdogConfig.drawSoftKeys(g, textProvider, 13, 14, 0);
        break;

        case 38: // '&'
            clearBackground(g);
            drawPanelBands(g);
            drawMenuFrame(g);
            drawSearchBar(g);
            drawOptionList(g);
            HotdogConfig.drawSoftKeys(g, textProvider, 5, 7, 0);
        break;

        case 1: // '\001'
        case 2: // '\002'
        case 3: // '\003'
        case 4: // '\004'
        case 7: // '\007'
        case 8: // '\b'
        case 9: // '\t'
        case 10: // '\n'
        case 11: // '\013'
        case 12: // '\f'
        case 14: // '\016'
        case 15: // '\017'
        case 16: // '\020'
        case 17: // '\021'
        case 18: // '\022'
        case 19: // '\023'
        case 22: // '\026'
        case 24: // '\030'
        case 26: // '\032'
        case 27: // '\033'
        case 28: // '\034'
        case 29: // '\035'
        case 30: // '\036'
        case 35: // '#'
        case 37: // '%'
    	// All these states share the default branch and draw nothing in this method.
    	case 43: // '+'
        default:
            break;

        // States 23, 25, 13, 36 and 46 hand the whole frame to one drawing call, with no
        // clearBackground or drawFrame here.
        case 23: // '\027'
            drawItemList(g);
        break;

        case 25: // '\031'
            showSplash(g, this, (byte)2);
        break;

        case 42: // '*'
            clearBackground(g);
            drawFrame(g);
            drawListItemsD(g);
            HotdogConfig.drawSoftKeys(g, textProvider, 10, 7, 0);
        break;

        case 41: // ')'
            clearBackground(g);
            drawFrame(g);
            drawListItemsC(g);
            HotdogConfig.drawSoftKeys(g, textProvider, 4, 0, 0);
        break;

        case 39: // '\''
            clearBackground(g);
            drawFrame(g);
            drawItemsD(g);
        break;

        case 40: // '('
            clearBackground(g);
            drawFrame(g);
            drawListItemsB(g);
            HotdogConfig.drawSoftKeys(g, textProvider, 1, 0, 0);
        break;

        case 32: // ' '
            clearBackground(g);
            drawFrame(g);
            drawSubscriptionMenu(g);
            HotdogConfig.drawSoftKeys(g, textProvider, 1, 0, 0);
        break;

        case 44: // ','
        case 45: // '-'
        case 47: // '/'
            clearBackground(g);
            drawFrame(g);
            drawListItemsE(g);
        break;

        case 31: // '\037'
            clearBackground(g);
            drawFrame(g);
            drawInputField(g);
            HotdogConfig.drawSoftKeys(g, textProvider, 12, 7, 0);
        break;

        case 13: // '\r'
            drawPromptScreen(g);
            HotdogConfig.drawSoftKeys(g, textProvider, 0, 7, 0);
        break;

        case 36: // '$'
            drawLoadingScreen(g);
        break;
        
        case 46: // '.' 
            drawTransition(g, this, (byte)1); 
        	break;
        }
    }

    
    /**
     * Keys on the main list (state 0) and on the simple text states are handled inline; most other
     * states pass the key on to their own handler.
     */
    final void handleKeyPressed(int keyCode)
    {
    	switch(screenState)
        {

        case 0: // '\0'
            // The back key is keyMismatchCode, or '#' (35) in special mode; it leads to state 33
            // when feature 0x100 is present, and otherwise sets state 2 and resumes the game.
            if(keyCode == HotdogConfig.keyMismatchCode || starPoundSwapped && keyCode == 35)
            {
                clearKeyHistory();
                if(HotdogController.hasFeature(0x100))
                {
                    screenState = 33;
                    canvas.repaint();
                } else
                {
                    screenState = 2;
                    canvas.controller.closeHotdogPage();
                }
                break;
            }
            // Key code 1 moves the selection back to the previous enabled slot and key code 6
            // moves it on to the next one; both push 0 into the key history.
            if(keyCode == 1)
            {
                pushKeyHistory((byte)0);
                screenTick = findEnabledIndex(itemEnabled, screenTick, -1, true);
                canvas.repaint();
                break;
            }
            if(keyCode == 6)
            {
                pushKeyHistory((byte)0);
                screenTick = findEnabledIndex(itemEnabled, screenTick, 1, true);
                canvas.repaint();
                break;
            }
            // The select key is formatErrorCode, key code 8, or '*' (42) in special mode; what
            // happens depends on the selected slot in screenTick, and the key history is cleared
            // first.
            if((keyCode == HotdogConfig.formatErrorCode || keyCode == 8 || starPoundSwapped && keyCode == 42))
            {
                clearKeyHistory();
                if(screenTick == 0)
                {
                    // Slot 0 switches off Utils before a new game starts, and sets state 2 so that
                    // this menu stops drawing and handling keys.
                    screenState = 2;
                    Utils.setEnabled(false);
                    canvas.resetController();
                } else
                if(screenTick == 1)
                {
                    if(HotdogController.hasFeature(0x100))
                    {
                        screenState = 34;
                        canvas.repaint();
                    } else
                    {
                        canvas.openStore();
                    }
                } else
                if(screenTick == 4)
                {
                    // Slot 4 opens the input field (state 31) when feature 0xb900 is present, when
                    // the device type is outside 1 to 3, or when the local address equals the
                    // fixed string tested here; only otherwise is the overlay shown.
                    if(midlet.hasFeature(0xb900))
                    {
                        screenState = 31;
                        canvas.repaint();
                    } else
                    if(midlet.getDeviceType() < 1 || midlet.getDeviceType() > 3 || Utils.getLocalAddressOrBad().equals("000000000000BAD"))
                    {
                        screenState = 31;
                        canvas.repaint();
                    } else
                    {
                        midlet.showOverlay();
                    }
                } else
                if(screenTick == 5)
                {
                    screenState = 5;
                    canvas.repaint();
                } else
                if(screenTick == 6)
                {
                    screenState = 6;
                    canvas.repaint();
                } else
                if(screenTick == 7)
                {
                	midlet.showPage((byte)3, this, (byte)2);
                } else
                if(screenTick == 2)
                {
                    screenState = 38;
                    canvas.repaint();
                }
                break;
            }
            // Digit keys '1' to '9' are pushed as 1 to 9 (e.g. '5' is 53, and 53 - 48 gives 5);
            // every other key pushes 0.
            if(keyCode >= 49 && keyCode <= 57)
                pushKeyHistory((byte)(keyCode - 48));
            else
                pushKeyHistory((byte)0);
            break;

        case 23: // '\027'
            handleSoftKey(keyCode);
            break;

        case 33: // '!'
            handleBackKey(keyCode);
            break;

        case 34: // '"'
            handleMenuKey(keyCode);
            break;

        case 42: // '*'
            handleLineKey(keyCode);
            break;

        case 41: // ')'
            handlePageKey(keyCode);
            break;

        case 32: // ' '
            handleClearKey(keyCode);
        break;

        case 44: // ','
        case 45: // '-'
        case 47: // '/'
            handleSelectKey(keyCode);
        break;

        case 40: // '('
        	handleListKey(keyCode);
        break;

        case 38: // '&'
            handleOptionKey(keyCode);
        break;

        case 31: // '\037'
            handleDigitKey(keyCode);
        break;

        case 36: // '$'
            handleClearKeyReleased(keyCode);
        break;

        case 6: // '\006'
            handleUpKey(keyCode);
        break;

        case 5: // '\005'
            // On the state 5 text page, the back key returns to the menu list, and the up and down
            // keys scroll the wrapped lines.
            if(keyCode == HotdogConfig.keyMismatchCode || starPoundSwapped && keyCode == 35)
            {
                screenState = 0;
                canvas.repaint();
            } else
            if(keyCode == 1)
            {
                // The offset stays within 0 to lineItems.length - maxLines; e.g. with 12 lines and
                // maxLines 8 it stops at 4, and a page that fits on screen never scrolls.
                if(lineItemOffset > 0)
                {
                    lineItemOffset--;
                    canvas.repaint();
                }
            } else if(keyCode == 6)
            {
                if(lineItemOffset + HotdogConfig.maxLines < lineItems.length)
                {
                    lineItemOffset++;
                    canvas.repaint();
                }
            }
        break;

        case 20: // '\024'
            // In state 20 the back key resumes the game without changing screenState, while select
            // returns to the menu list.
            if(keyCode == HotdogConfig.keyMismatchCode || starPoundSwapped && keyCode == 35)
            {
                canvas.controller.closeHotdogPage();
            } else
            if(keyCode == 8 || starPoundSwapped && keyCode == 42)
            {
                screenState = 0;
                canvas.repaint();
            }
        break;

        case 21: // '\025'
            if(keyCode == HotdogConfig.keyMismatchCode || starPoundSwapped && keyCode == 35)
            {
                screenState = 2;
                canvas.controller.closeHotdogPage();
            }
        break;

        case 13: // '\r'
            if(keyCode == HotdogConfig.keyMismatchCode || starPoundSwapped && keyCode == 35)
            {
                screenState = 0;
                canvas.repaint();
            }
        break;
        }
    }

    /**
     * byte0 3 means the feature flags changed: itemEnabled is rebuilt with the selection kept
     * (moved to the first enabled slot if its slot is now disabled), then the flags are written
     * to the RMS store and saved, so the stored record has the new values. byte0 4 opens state 40
     * when keyCode is 0 and state 41 otherwise, and byte0 6 calls onConfirm(false).
     */
    final void handleEvent(int keyCode, byte byte0)
    {
        if(byte0 == 3)
        {
            updateItemFlags(false);
            if(!itemEnabled[screenTick])
                screenTick = firstEnabledIndex(itemEnabled);
            HotdogController.getRmsStore().setSlot19(Utils.bitsToLong(getFeatureFlags()) + "");
            HotdogController.getRmsStore().writeRecord();
            return;
        }
        if(byte0 == 4)
        {
            if(keyCode == 0)
            {
                screenState = 40;
                canvas.repaint();
            } else
            {
                screenState = 41;
                canvas.repaint();
            }
        } else if(byte0 == 6)
            onConfirm(false);
    }

}
