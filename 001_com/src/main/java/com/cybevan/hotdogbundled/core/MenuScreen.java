/*
 * Shows the main menu and the screens reached from it, chosen by the inherited state code. The
 * constructor copies five inherited item-enabled flags, picks the first selection and the starting
 * state, and wraps the help, about and notice texts into lines ahead of time. draw() paints the
 * screen for the current state. handleKey() moves the selection or changes the state, then asks
 * the canvas to repaint. Game start, the store, purchase and quitting are handed to the canvas,
 * the midlet or the config.
 */
package com.cybevan.hotdogbundled.core;

import javax.microedition.lcdui.Graphics;

final class MenuScreen extends GameBoard {
    /**
     * The most menu rows drawn at once, read once from ConfigData.maxVisibleItems.
     */
    private final int maxVisible;
    /**
     * One flag per menu item, indexed by item id 0 to 4; draw and navigation skip items whose flag
     * is false.
     */
    private boolean[] enabledItems;

    MenuScreen(MainCanvas canvas, Config config, boolean hasFocus) {
        super(canvas, config);
        this.maxVisible = ConfigData.maxVisibleItems;
        this.enabledItems = new boolean[5];

        for(int i = 0; i < this.enabledItems.length; ++i) {
            this.enabledItems[i] = false;
        }

        this.enabledItems[1] = menuItem1Enabled;
        this.enabledItems[0] = menuItem0Enabled;
        this.enabledItems[2] = menuItem2Enabled;
        this.enabledItems[3] = menuItem3Enabled;
        this.enabledItems[4] = menuItem4Enabled;
        // The selection starts on the first enabled item, so a disabled item 0 is never selected
        // first.
        this.selectedIndex = firstEnabled(this.enabledItems);
        // State 23 shows the notice page when flag 8 is set and the config is activated. Otherwise
        // state 25 shows the intro if hasFocus is true, and state 0 shows the menu list.
        if (Config.hasFlag(8) && config.isActivated()) {
            this.state = 23;
        } else if (hasFocus) {
            this.state = 25;
        } else {
            this.state = 0;
        }

        ConfigData.serverStatus = -2;
        // The help text gets one paragraph for each enabled item 1, 0 and 2, in that order,
        // followed by text 51. Each paragraph ends with a blank line.
        String text = "";
        if (menuItem1Enabled) {
            text = text + this.texts.getText((byte)42) + "\n\n";
        }

        if (menuItem0Enabled) {
            text = text + this.texts.getText((byte)43) + "\n\n";
        }

        if (menuItem2Enabled) {
            text = text + this.texts.getText((byte)44) + "\n\n";
        }

        text = text + this.texts.getText((byte)51);
        this.helpLines = ConfigData.wrapText(text, ConfigData.textWidth, this.texts.getFont());
        String aboutText = this.texts.getText((byte)13);
        // When a game version is set, the GAME_VER token in the about text becomes label text 79
        // plus the version; otherwise the token is removed.
        if (ConfigData.gameVersion != null && !ConfigData.gameVersion.equals("")) {
            aboutText = ConfigData.replaceToken(aboutText, this.texts.getText((byte)79) + ConfigData.gameVersion + "\n\n", "GAME_VER");
        } else {
            aboutText = ConfigData.replaceToken(aboutText, "", "GAME_VER");
        }

        text = this.texts.getLabel((byte)15) + "\n\n" + aboutText;
        this.aboutLines = ConfigData.wrapText(text, ConfigData.textWidth, this.texts.getFont());
        // These pages are wrapped once here to the shared text width and font, so draw() only
        // paints the stored lines.
        this.text81Lines = ConfigData.wrapText(this.texts.getText((byte)81), ConfigData.textWidth, this.texts.getFont());
        this.text82Lines = ConfigData.wrapText(this.texts.getText((byte)82), ConfigData.textWidth, this.texts.getFont());
        this.text55Lines = ConfigData.wrapText(this.texts.getText((byte)55), ConfigData.textWidth, this.texts.getFont());
        this.text72Lines = ConfigData.wrapText(this.texts.getText((byte)72), ConfigData.textWidth, this.texts.getFont());
        this.text73Lines = ConfigData.wrapText(this.texts.getText((byte)73), ConfigData.textWidth, this.texts.getFont());
        // The notice lines are built only under the same condition that selects state 23 above.
        if (Config.hasFlag(8) && this.config.isActivated()) {
            this.noticeLines = ConfigData.wrapText(this.texts.getText((byte)46), ConfigData.textWidth, this.texts.getFont());
        }

        System.out.println("activated");
    }

    /**
     * Paints the screen for the current state. The soft-key label codes passed to
     * ConfigData.drawSoftKeys differ from screen to screen. States without a case draw nothing.
     */
    final void draw(Graphics g) {
        switch (this.state) {
            case 0:
                drawBackground(g);
                drawMenuHeader(g);
                drawMenuLogo(g);
                drawMenuFrame(g);
                // No more rows are drawn than there are enabled items, even if maxVisible is
                // larger.
                int visibleCount = this.maxVisible;
                if (visibleCount > countEnabled(this.enabledItems)) {
                    visibleCount = countEnabled(this.enabledItems);
                }

                // the first visible item keeps the selection on screen
                int firstItem;
                // Example with all five items enabled and maxVisible 3: a selection of 1 gives
                // firstItem 1, and 1, 2 and 3 are drawn. A selection of 4 gives the third enabled
                // item from the end, 2, and 2, 3 and 4 are drawn. The window never starts after
                // the first of the last visibleCount enabled items.
                int lastStart = this.enabledItems.length;
                for (int n = 0; n < visibleCount; ) {
                    if (this.enabledItems[--lastStart]) {
                        ++n;
                    }
                }
                if (this.selectedIndex <= lastStart) {
                    firstItem = this.selectedIndex;
                } else {
                    firstItem = lastStart;
                    if (firstItem < 0) {
                        firstItem = 0;
                    }

                    if (!this.enabledItems[firstItem]) {
                        firstItem = nextEnabled(this.enabledItems, firstItem, 1, false);
                    }
                }

                int current = firstItem;
                String debugInfo = "firstItemPos=" + firstItem + "\tcurrentItemPos = " + current;

                // Row i takes its y position from ConfigData.itemPositions[i]. After each row,
                // current steps to the next enabled item without the wrap flag.
                for(int i = 0; i < visibleCount; ++i) {
                    short itemY = ConfigData.itemPositions[i];
                    boolean selected = this.selectedIndex == current;
                    switch(current) {
                        case 0:
                            this.drawMenuItem0(g, selected, itemY, i);
                            break;
                        case 1:
                            String label = this.texts.getLabel((byte)11);
                            // Item 1 is drawn here, with selectedItemImage when selected and
                            // itemImage otherwise, under label 11.
                            if (selected) {
                                this.drawItemBackground(g, this.selectedItemImage, i, itemY, selected);
                                drawItemLabel(g, label, null, ConfigData.labelPositions[i]);
                            } else {
                                this.drawItemBackground(g, this.itemImage, i, itemY, selected);
                                drawItemLabel(g, label, null, ConfigData.labelPositions[i]);
                            }
                            break;
                        case 2:
                            this.drawMenuItem2(g, selected, itemY, i);
                            break;
                        case 3:
                            this.drawMenuItem3(g, selected, itemY, i);
                            break;
                        case 4:
                            this.drawMenuItem4(g, selected, itemY, i);
                            break;
                        default:
                            break;
                    }

                    debugInfo = "cc=" + this.selectedIndex + "\tpi=" + i + "\tcip=" + current;
                    current = nextEnabled(this.enabledItems, current, 1, false);
                }

                debugInfo = "";
                // The scroll indicator shows style 0 when the first enabled item is selected. It
                // shows style 1 when the selection equals nextEnabled(items, 0, -1, true), and
                // style 2 otherwise.
                if (this.selectedIndex == firstEnabled(this.enabledItems)) {
                    this.drawScrollIndicator(g, 0);
                } else if (this.selectedIndex == nextEnabled(this.enabledItems, 0, -1, true)) {
                    this.drawScrollIndicator(g, 1);
                } else {
                    this.drawScrollIndicator(g, 2);
                }

                ConfigData.drawSoftKeys(g, this.texts, 5, 2, 0);
                return;
            case 3:
                drawBackground(g);
                drawTitleBar(g);
                drawHelp(g);
                ConfigData.drawSoftKeys(g, this.texts, 0, 7, 0);
                return;
            case 4:
                drawBackground(g);
                drawTitleBar(g);
                drawAbout(g);
                ConfigData.drawSoftKeys(g, this.texts, 0, 7, 0);
                return;
            case 13:
                drawMessage(g);
                ConfigData.drawSoftKeys(g, this.texts, 0, 7, 0);
                return;
            case 20:
                drawBackground(g);
                drawTitleBar(g);
                String message;
                // serverStatus is set to -2 in the constructor, which falls to the default text
                // until a server result changes it.
                switch(ConfigData.serverStatus) {
                    case -1:
                        message = "Sorry, connection to server encounters problems. Please try again.";
                        break;
                    case 0:
                        message = "OK";
                        break;
                    case 1:
                        message = "Sorry, some data is empty or invalid. Please try again.";
                        break;
                    case 2:
                        message = "Sorry, the user name is already in use. Please try another user name.";
                        break;
                    case 3:
                        message = "Sorry, the password is incorrect. Please try again.";
                        break;
                    default:
                        message = "Connecting in Progress...";
                }

                ConfigData.drawText(g, message, ConfigData.textBoxX, ConfigData.textBoxY, ConfigData.textBoxWidth, ConfigData.textBoxHeight, (byte)0);
                ConfigData.drawSoftKeys(g, this.texts, 0, 2, 1);
                return;
            case 21:
                drawBackground(g);
                drawTitleBar(g);
                // 16777215 is 0xFFFFFF, white.
                int textColor = 16777215;
                drawWrappedText(g, this.texts.getText((byte)4), ConfigData.textBoxX, ConfigData.textBoxY, ConfigData.textWidth, ConfigData.textAreaHeight, true, textColor);
                ConfigData.drawSoftKeys(g, this.texts, 0, 2, 0);
                break;
            case 23:
                drawNotice(g);
                break;
            case 25:
                drawIntro(g);
                break;
            case 31:
                drawBackground(g);
                drawTitleBar(g);
                drawLogin(g);
                ConfigData.drawSoftKeys(g, this.texts, 12, 7, 0);
                return;
            case 32:
                drawBackground(g);
                drawTitleBar(g);
                drawRegister(g);
                ConfigData.drawSoftKeys(g, this.texts, 1, 0, 0);
                return;
            case 33:
                drawBackground(g);
                drawTitleBar(g);
                drawExitConfirm(g);
                ConfigData.drawSoftKeys(g, this.texts, 13, 14, 0);
                return;
            case 34:
                drawBackground(g);
                drawTitleBar(g);
                drawPlayConfirm(g);
                ConfigData.drawSoftKeys(g, this.texts, 13, 14, 0);
                break;
            case 36:
                drawInfoPage(g);
                break;
            default:
                break;
        }

    }

    /**
     * Handles a key for the current state. Keys 1 and 6 are the MIDP UP and DOWN game actions and
     * 8 is FIRE. When useNumericSoftKeys is set, 35 ('#') also works as back and 42 ('*') as
     * select.
     */
    final void handleKey(int key) {
        switch (this.state) {
            case 0:
                if (key != ConfigData.softKeyBack && (!this.useNumericSoftKeys || key != 35)) {
                    // UP and DOWN move to the previous or next enabled item with the wrap flag
                    // set. selectShortcut((byte)0) is called first, on these keys and on any
                    // unmatched key.
                    if (key == 1) {
                        this.selectShortcut((byte)0);
                        this.selectedIndex = nextEnabled(this.enabledItems, this.selectedIndex, -1, true);
                        this.canvas.repaint();
                    } else if (key == 6) {
                        this.selectShortcut((byte)0);
                        this.selectedIndex = nextEnabled(this.enabledItems, this.selectedIndex, 1, true);
                        this.canvas.repaint();
                    } else if (key == ConfigData.softKeySelect || key == 8 || this.useNumericSoftKeys && key == 42) {
                        // prepareTransition() runs before any selected action changes the state.
                        this.prepareTransition();
                        // Item 0 starts the game with pause turned off. Item 1 shows confirmation
                        // state 34 if flag 256 is set, otherwise it opens the store. Items 3 and 4
                        // open help (3) and about (4).
                        if (this.selectedIndex == 0) {
                            this.state = 2;
                            DeviceInfo.setPaused(false);
                            this.canvas.startGame();
                        } else if (this.selectedIndex == 1) {
                            if (Config.hasFlag(256)) {
                                this.state = 34;
                                this.canvas.repaint();
                            } else {
                                this.canvas.openStore();
                            }
                        } else if (this.selectedIndex == 2) {
                            // Flag 47360 leads straight to the login state 31. Otherwise a
                            // purchase starts only if the mode is 1 to 3, the IMEI is not
                            // "000000000000BAD" and flag 32768 is set. In every other case the
                            // login state 31 is shown.
                            if (Config.hasFlag(47360)) {
                                this.state = 31;
                                this.canvas.repaint();
                            } else if (Config.getMode() >= 1 && Config.getMode() <= 3 && !DeviceInfo.getImei().equals("000000000000BAD") && Config.hasFlag(32768)) {
                                this.config.startPurchase();
                            } else {
                                this.state = 31;
                                this.canvas.repaint();
                            }
                        } else if (this.selectedIndex == 3) {
                            this.state = 3;
                            this.canvas.repaint();
                        } else if (this.selectedIndex == 4) {
                            this.state = 4;
                            this.canvas.repaint();
                        }
                    } else if (key >= 49 && key <= 57) {
                        // number keys '1' to '9'
                        this.selectShortcut((byte)(key - 48));
                    } else {
                        this.selectShortcut((byte)0);
                    }

                } else {
                    // Back from the menu asks for confirmation in state 33 when flag 256 is set;
                    // otherwise it sets state 2 and quits the midlet.
                    this.prepareTransition();
                    if (Config.hasFlag(256)) {
                        this.state = 33;
                        this.canvas.repaint();
                    } else {
                        this.state = 2;
                        this.canvas.midlet.quit();
                    }

                }
                return;
            case 3:
                if (key != ConfigData.softKeyBack && (!this.useNumericSoftKeys || key != 35)) {
                    if (key == 1) {
                        // The help scroll offset stays between 0 and helpLines.length -
                        // visibleLines, so the page never scrolls past either end.
                        if (this.scrollOffset > 0) {
                            this.scrollOffset--;
                            this.canvas.repaint();
                        }
                    } else if (key == 6 && this.scrollOffset + ConfigData.visibleLines < this.helpLines.length) {
                        this.scrollOffset++;
                        this.canvas.repaint();
                    }
                } else {
                    this.state = 0;
                    this.canvas.repaint();
                }
                return;
            case 4:
                handleAboutKey(key);
                return;
            case 13:
                if (key == ConfigData.softKeyBack || this.useNumericSoftKeys && key == 35) {
                    this.state = 0;
                    this.canvas.repaint();
                }
                return;
            case 20:
                // On the server status screen, back quits the application, while FIRE or '*'
                // returns to the menu.
                if (key == ConfigData.softKeyBack || this.useNumericSoftKeys && key == 35) {
                    this.canvas.midlet.quit();
                } else if (key == 8 || this.useNumericSoftKeys && key == 42) {
                    this.state = 0;
                    this.canvas.repaint();
                }
                return;
            case 21:
                if (key == ConfigData.softKeyBack || this.useNumericSoftKeys && key == 35) {
                    this.state = 2;
                    this.canvas.midlet.quit();
                }
                return;
            case 23:
                handleNoticeKey(key);
                return;
            case 31:
                handleLoginKey(key);
                return;
            case 32:
                handleRegisterKey(key);
                return;
            case 33:
                handleExitConfirmKey(key);
                return;
            case 34:
                handlePlayConfirmKey(key);
                break;
            case 36:
                handleInfoPageKey(key);
                return;
            default:
                break;
        }
    }

}
