/*
 * Chooses and drives the SDK's current screen. The constructor goes full screen, sizes the layout,
 * reads the trial time from the stored record, and picks a menu or SMS purchase screen from
 * feature flags and stored state. It then starts a thread that requests a repaint about every 20
 * ms. Painting and key presses are forwarded to that screen. Other methods let callers change the
 * screen's state or replace the screen. The store, payment and saved-value methods hand off to the
 * platform or Utils, and each of them ends by closing the SDK page through the controller, even
 * when a step fails.
 */
package com.cybevan.hotdogbundled.core;

import com.cybevan.hotdogbundled.exception.CybeVanException;

import java.util.Calendar;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

final class GameCanvas extends BaseCanvas implements Runnable{

    private boolean stopped;
    private BaseMenuScreen currentScreen;
	//for user interface
    private byte screenType = 0;

    GameCanvas(HotdogController controller) throws CybeVanException {
        this.controller = controller;
        this.setupScreen();
    }

    /**
     * Full-screen mode is set first so that the width and height read next are the full-screen
     * size, used for both the layout and the stored maximums.
     */
    private void setupScreen() throws CybeVanException {
        setFullScreenMode(true);
        HotdogConfig.selectLayout(
            getScreenWidth(),
            getScreenHeight());
        HotdogConfig.setSdkHeightMax(getHeight());
        HotdogConfig.setSdkWidthMax(getWidth());

        HotdogController.printLine("I_CODE: " + HotdogConfig.licenseKey);
        HotdogController.printLine("Group China Gametype = 131064");
        HotdogController.printLine(
            "controller.isGameType(false, (byte)Data.GameType2_GroupChina) = "
                + HotdogController.hasFeature(131064));

        // Slot 0 holds the trial time as decimal text. Non-numeric text makes parseInt throw
        // NumberFormatException, which is not caught here and so escapes the constructor.
        HotdogConfig.trialTime = Integer.parseInt(HotdogController.getRmsStore().getSlot0());

        // Features are checked in priority order. Feature 8 opens the menu. Otherwise feature 7
        // decides by expiry or by the stored access code. Otherwise feature 131064 decides by the
        // count in slot 13. If none of these holds, currentScreen stays null and screenType stays
        // 0.
        if (HotdogController.hasFeature(8)) {
            currentScreen = new MenuScreen(this, controller, true);
            screenType = 3;
        }
        else if (HotdogController.hasFeature(7)) {
            if (HotdogController.hasFeature(4)) {
                // With feature 4, a positive expiryMillis opens the menu; zero or a negative value
                // leads to the SMS purchase screen.
                if (HotdogConfig.expiryMillis > 0) {
                    currentScreen = new MenuScreen(this, controller, true);
                    screenType = 3;
                } else {
                    currentScreen = new SmsPurchaseScreen(this, controller);
                    screenType = 2;
                }
            } else {

                // A license key beginning with the same marker string that initRecord stores in
                // slot 3 goes to the purchase screen before any code check is made.
                if (HotdogConfig.licenseKey.startsWith("000000000000BAD")) {
                    currentScreen = new SmsPurchaseScreen(this, controller);
                    screenType = 2;
                } else if (checkAccount(controller)) {
                    currentScreen = new MenuScreen(this, controller, true);
                    screenType = 3;
                } else {
                    currentScreen = new SmsPurchaseScreen(this, controller);
                    screenType = 2;
                }
            }
        }
        //check if it's grouped China game
        else if (
            HotdogController.hasFeature(131064)) {
            // Slot 13 is parsed as an int, and zero or less sends the user to purchase. For
            // example, the "0" that initRecord writes leads to SmsPurchaseScreen.
            if(HotdogController.getRmsStore().getSlot13() <=0) {
            	currentScreen = new SmsPurchaseScreen(this, controller);
                screenType = 2;
            }
            else
            {
            	currentScreen = new MenuScreen(this, controller, true);
                screenType = 3;
            }
        }

        // When device checks are off and the key has the marker prefix, the chosen screen is put
        // into state 21 before the loop starts.
        if (!HotdogController.isDeviceCheckEnabled()) {
            if (HotdogConfig.licenseKey.startsWith("000000000000BAD")) {
                currentScreen.screenState = 21;
            }
        }
        // The loop thread starts only after currentScreen has been chosen, because paint
        // dereferences it on every repaint.
        loopThread = new Thread(this);
        loopThread.start();
    }

    /**
     * The screen draws first and fillOutsideArea runs second, so its drawing lands on top of the
     * screen's.
     */
    protected final void paint(Graphics g) {
    	currentScreen.paint(g);  
        BaseMenuScreen.fillOutsideArea(g);
    }

    public final void run() { //gameLoopThread

        // The loop runs while running is false, so setRunning(true) ends it after the current
        // pass. Each pass sleeps for whatever is left of the 20 ms budget. For example, a 6 ms
        // pass sleeps 14 ms, and a pass of 20 ms or more does not sleep.
        while (!running) {
            frameStart = System.currentTimeMillis();
            repaintIfEnabled();
            frameEnd = System.currentTimeMillis();
            frameElapsed = frameEnd - frameStart;
            if (frameElapsed < FRAME_MILLIS) {
                try {
                    Thread.sleep(FRAME_MILLIS - frameElapsed);
                } catch (InterruptedException e) {}
            }
            // The modulo wraps the count to 0 when it reaches Long.MAX_VALUE, so it never turns
            // negative: MAX_VALUE - 1 plus 1 gives MAX_VALUE, and MAX_VALUE % MAX_VALUE is 0.
            frameCount = (frameCount + 1) % Long.MAX_VALUE;
        }
    }


    private void repaintIfEnabled() {
        if (repaintEnabled) {
            repaint();
        }
    }

    /**
     * serviceRepaints blocks until pending repaints are painted, so setPauseState returns only
     * after the new state has been drawn.
     */
    private void flushRepaints() {
        serviceRepaints();
    }

    final void requestRepaint() {
        repaint();
    }

    /**
     * Checks the stored access code against the device code; a wrong code is
     * reported to the user and cleared.
     */
    private static boolean checkAccount(HotdogController controller) {
        boolean result = false;
        LocalizedStrings log = controller.getCodeManager();

        // initRecord stores the text "null" in slot 2, and a rejected code is reset to it, so this
        // prefix means no code has been entered yet.
        if (HotdogController.getRmsStore().getSlot2().startsWith("null")) {
            result = false;
        } else {
            String appIMEI = HotdogConfig.licenseKey;

            String pass = CodeChecker.verifyCode(
                    HotdogController.getRmsStore().getSlot2(), appIMEI);

            // Only a verifyCode result of exactly six characters is accepted. Any other length
            // shows a 3-second alert built from message ids 17 and 20, then resets slot 2 to
            // "null" and persists it, so the next start goes to the purchase screen.
            if (pass.length() != 6) {
                Alert alert;
                alert = new Alert(log.getMessage((byte) 17)
                    ,
                    log.getMessage((byte) 20)
                    ,
                    null, AlertType.INFO);

                alert.setTimeout(3000);
                controller.showAlert(alert);
                HotdogController.getRmsStore().setSlot2("null");
                HotdogController.getRmsStore().writeRecord();
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    private static void drawDebugInfo(Graphics g) {
        g.setColor(0xff00);
        g.drawString(
            "RMS Record:",
            10, 100, 0);
        g.drawString(
            "Name:" + HotdogController.getRmsStore().getSlot4(),
            10,
            120,
            0);
        g.drawString(
            "Gen:" + HotdogController.getRmsStore().getSlot5(),
            10,
            140,
            0);
        g.drawString(
            "Trtime : " + HotdogController.getRmsStore().getSlot0(),
            160,
            200,
            0);
        g.setColor(0xff0000);
        g.drawString(
            "IMEI : " + HotdogConfig.licenseKey,
            10,
            180,
            0);
        g.drawString(
            "SRep : " + HotdogConfig.serverReply,
            10,
            200,
            0);
        g.drawString(
            "AC : " + HotdogController.getRmsStore().getSlot2(),
            10,
            220,
            0);
        g.drawString(
            "Trtime : " + HotdogConfig.trialTime,
            10,
            240,
            0);
    }

    private static long keyHoldMillis = 0;
    private static long keyPressTime = 0;

    public final void keyPressed(int keyCode) {
        // Number keys and the two configured codes pass through as raw key codes. Other keys
        // become their game-action constant (UP, DOWN, LEFT, RIGHT or FIRE). A key that matches
        // none of these passes through raw.
        int action = getGameAction(keyCode);
        int theKey = keyCode;

        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            theKey = keyCode;
        } else if (keyCode == HotdogConfig.formatErrorCode) {
            // ignore presses that follow the last release too closely
            keyHoldMillis =
                Calendar.getInstance().getTime().getTime() - keyPressTime;
            // keyPressTime is set when this key is released, and it starts at 0, so the first
            // press always passes. For example, a release at t=1000 followed by a press at t=1080
            // gives 80, and that press is dropped.
            if (keyHoldMillis <= 100) {
                return;
            }
            theKey = HotdogConfig.formatErrorCode;
        } else if (keyCode == HotdogConfig.keyMismatchCode) {
            theKey = HotdogConfig.keyMismatchCode;
        } else if (action == Canvas.UP) {
            theKey = Canvas.UP;
        } else if (action == Canvas.DOWN) {
            theKey = Canvas.DOWN;
        } else if (action == Canvas.LEFT) {
            theKey = Canvas.LEFT;
        } else if (action == Canvas.RIGHT) {
            theKey = Canvas.RIGHT;
        } else if (action == Canvas.FIRE) {
            theKey = Canvas.FIRE;
        }
        if (currentScreen != null) {
           currentScreen.handleKeyPressed(theKey);
        }
    }

    public final void keyReleased(int keyCode) {
        if (keyCode == HotdogConfig.formatErrorCode) {
            keyPressTime = Calendar.getInstance().getTime().getTime();
        }
    }

    final void resetController() {
        controller.closeHotdogPage();
    }

    /**
     * Opens the game store (catalog launch for channels 500-599 on a Nokia platform, else the
     * web store) through the platform and leaves the SDK page.
     */
    final void openStore() {
        try {
            String url = "catalogs://scheme";
            MIDlet midlet = controller.getMidlet();
            // detectPlatform is called again for each comparison. Values 1, 2 and 3 pick a launch
            // URL, while any other nonzero value in the 500-599 range keeps the default catalogs
            // scheme.
            if (HotdogConfig.getSourceDisValue() >= 500 && HotdogConfig.getSourceDisValue() <= 599 && Utils.detectPlatform() != 0) {
                if (Utils.detectPlatform() == 1) {
                    url = "localapp://jam/launch?midlet-name=Catalogs;midlet-vendor=Nokia";
                } else if (Utils.detectPlatform() == 2 || Utils.detectPlatform() == 3) {
                    url = "catalogs://jam/launch?midlet-name=Catalogs;midlet-vendor=Nokia";
                }
            } else {
                url = "http://www.gamestore.example/mobile";
            }
            // If platformRequest or any lookup throws, the catch path also closes the SDK page, so
            // both outcomes leave it.
            midlet.platformRequest(url);
            controller.closeHotdogPage();
        } catch (Exception exception) {
            controller.closeHotdogPage();
        }
    }

    /**
     * Opens the WAP payment page for this device's purchase code and leaves the SDK page.
     */
    final void openPaymentPage() {
        try {
            MIDlet midlet = controller.getMidlet();
            // The purchase code built from the controller settings is URL-encoded before it is
            // appended as the query value.
            midlet.platformRequest("http://www.gamestore.example/wap/payment?purchasecode=" + UrlEncoder.encode(Utils.buildKey(controller.getSettings())));
            controller.closeHotdogPage();
        } catch (Exception exception) {
            controller.closeHotdogPage();
        }
    }

    final void saveRecord() {
        try {
            // Hands the controller's save data to Utils, then closes the SDK page whether or not
            // storing succeeded.
            Utils.setStoredValue(
                controller.getSaveData());
            controller.closeHotdogPage();
        } catch (Exception e) {
            controller.closeHotdogPage();
        }
    }

    final void loadRecord() {
        try {
            // Loads stored values into the controller's save data. Any failure is swallowed, and
            // the page is closed either way.
            Utils.loadStoredValue(
                controller.getSaveData(),
                controller);
            controller.closeHotdogPage();
        } catch (Exception e) {
            controller.closeHotdogPage();
        }
    }

    final void destroyScreen() {
        // Images are released before the reference is dropped. After this call currentScreen is
        // null, so showNewGame or startGameAt must install a screen before paint or the state
        // setters run.
        currentScreen.releaseImages();
        currentScreen = null;
        controller.closeHotdogPage();
    }

    private static void saveSettings() {
        // Writes the group name to slot 5 and the nick name to slot 4, then persists them; nothing
        // is written while settingsLocked is set.
        if (!HotdogConfig.settingsLocked) {
            HotdogController.getRmsStore().setSlot5(HotdogConfig.groupName);
            HotdogController.getRmsStore().setSlot4(HotdogConfig.nickName);
            HotdogController.getRmsStore().writeRecord();
        }
    }

    final void openResultScreen() {
        if (!HotdogConfig.settingsLocked) {
            // Both screen kinds get state 39, and the last showPage argument records which kind it
            // was: 1 for the purchase screen, 2 for the menu. Any other screen type does nothing.
            if (currentScreen instanceof SmsPurchaseScreen) {
                currentScreen.screenState = 39;
                requestRepaint();
                controller.showPage((byte) 4, currentScreen, (byte) 1);
            } else if (currentScreen instanceof MenuScreen) {
                currentScreen.screenState = 39;
                requestRepaint();
                controller.showPage((byte) 4, currentScreen, (byte) 2);
            }
        }
    }

    final void showDefaultScreen() {
        currentScreen.screenState = 0;
        requestRepaint();
    }

    final void setScreenState(byte state) {
        currentScreen.screenState = state;
        requestRepaint();
    }

    public final void showNewGame() throws CybeVanException {
        // Builds a menu with false as the third argument, unlike the true used at startup, and
        // leaves screenType unchanged.
        currentScreen = new MenuScreen(this, controller, false);
        requestRepaint();
    }

    public final void startGameAt(int aIndex) throws CybeVanException {
        currentScreen = new MenuScreen(this, controller, false);
        // The command at aIndex runs before the repaint request, so the first frame drawn already
        // shows its result.
        currentScreen.executeCommand(aIndex);
        requestRepaint();
    }

    final void setPauseState(boolean value) {
        // Both branches set state 13 and differ only in isSpecialMode: it is false when value is
        // true and true when value is false.
        currentScreen.isSpecialMode = false;
        if (value) {
            currentScreen
                .screenState = 13;
            currentScreen.isSpecialMode = false;
            flushRepaints();
        } else {
            currentScreen
                .screenState = 13;
            currentScreen.isSpecialMode = true;
            flushRepaints();
        }
    }

    private static long spareMillis = 0l;
    private static long idleMillis = 0l;
    private static long pendingMillis = 0l;

    private BaseMenuScreen getScreen() {
        return currentScreen;
    }

    private byte getScreenType() {
        return screenType;
    }

}
