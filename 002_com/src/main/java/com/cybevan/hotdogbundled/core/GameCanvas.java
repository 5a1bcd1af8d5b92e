package com.cybevan.hotdogbundled.core;

import com.cybevan.hotdogbundled.exception.CybeVanException;

import java.util.Calendar;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class GameCanvas extends BaseCanvas implements Runnable{

    private boolean stopped;
    private MenuScreen currentScreen;
	//for user interface
    private byte screenType = 0;

    GameCanvas(GameRecord controller) throws CybeVanException {
        this.controller = controller;
        this.setupScreen();
    }

    private void setupScreen() throws CybeVanException {
        setFullScreenMode(true);
        GameConfig.setScreenSize(
            getScreenWidth(),
            getScreenHeight());
        GameConfig.setCanvasHeight(getHeight());
        GameConfig.setCanvasWidth(getWidth());

        GameRecord.logInfo("I_CODE: " + GameConfig.imei);
        GameRecord.logDebug("Group China Gametype = 131064");
        GameRecord.logDebug(
            "controller.isGameType(false, (byte)Data.GameType2_GroupChina) = "
                + GameRecord.isGameType(131064));

        GameConfig.trialTime = Integer.parseInt(GameRecord.getRecord().getSlot0());

        if (GameRecord.isGameType(8)) {
            currentScreen = new DebugScreen(this, controller, true);
            screenType = 3;
        }
        else if (GameRecord.isGameType(7)) {
            if (GameConfig.hasUiMode((byte) 4)) {
                if (GameConfig.licenseTime > 0) {
                    currentScreen = new DebugScreen(this, controller, true);
                    screenType = 3;
                } else {
                    currentScreen = new PaymentMenu(this, controller);
                    screenType = 2;
                }
            } else {

                if (GameConfig.imei.startsWith(MidletUtils.getFallbackAddress())) {
                    currentScreen = new PaymentMenu(this, controller);
                    screenType = 2;
                } else if (checkAccount(controller)) {
                    currentScreen = new DebugScreen(this, controller, true);
                    screenType = 3;
                } else {
                    currentScreen = new PaymentMenu(this, controller);
                    screenType = 2;
                }
            }
        }
        //check if it's grouped China game
        else if (
            GameRecord.isGameType(131064)) {
            if(GameRecord.getRecord().getSlot13() <=0) {
            	currentScreen = new PaymentMenu(this, controller);
                screenType = 2;
            }
            else
            {
            	currentScreen = new DebugScreen(this, controller, true);
                screenType = 3;
            }
        }

        if (!GameRecord.isDeviceCheckEnabled()) {
            if (GameConfig.imei.startsWith("000000000000BAD")) {
                currentScreen.nextState2 = 21;
            }
        }
        loopThread = new Thread(this);
        loopThread.start();
    }

    protected final void paint(Graphics g) {
    	currentScreen.paint(g);  
        MenuScreen.drawLetterbox(g);
    }

    public final void run() { //gameLoopThread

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
            frameCount = (frameCount + 1) % Long.MAX_VALUE;
        }
    }


    private void repaintIfEnabled() {
        if (repaintEnabled) {
            repaint();
        }
    }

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
    private static boolean checkAccount(GameRecord controller) {
        boolean result = false;
        LocalizedStrings log = GameRecord.getStrings();

        if (GameRecord.getRecord().getSlot2().startsWith("null")) {
            result = false;
        } else {
            String appIMEI = GameConfig.imei;

            String pass = CodeChecker.verifyCode(
                    GameRecord.getRecord().getSlot2(), appIMEI);

            if (pass.length() != 6) {
                Alert alert;
                alert = new Alert(log.getMessage((short) 17)
                    ,
                    log.getMessage((short) 20)
                    ,
                    null, AlertType.INFO);

                alert.setTimeout(3000);
                controller.showAlert(alert);
                GameRecord.getRecord().setSlot2("null");
                GameRecord.getRecord().writeRecord();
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
            "Name:" + GameRecord.getRecord().getSlot4(),
            10,
            120,
            0);
        g.drawString(
            "Gen:" + GameRecord.getRecord().getSlot5(),
            10,
            140,
            0);
        g.drawString(
            "Trtime : " + GameRecord.getRecord().getSlot0(),
            160,
            200,
            0);
        g.setColor(0xff0000);
        g.drawString(
            "IMEI : " + GameConfig.imei,
            10,
            180,
            0);
        g.drawString(
            "SRep : " + GameConfig.serverReply,
            10,
            200,
            0);
        g.drawString(
            "AC : " + GameRecord.getRecord().getSlot2(),
            10,
            220,
            0);
        g.drawString(
            "Trtime : " + GameConfig.trialTime,
            10,
            240,
            0);
    }

    private static long keyHoldMillis = 0;
    private static long keyPressTime = 0;

    public final void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        int theKey = keyCode;

        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            theKey = keyCode;
        } else if (keyCode == GameConfig.leftSoftKey) {
            // ignore presses that follow the last release too closely
            keyHoldMillis =
                Calendar.getInstance().getTime().getTime() - keyPressTime;
            if (keyHoldMillis <= 100) {
                return;
            }
            theKey = GameConfig.leftSoftKey;
        } else if (keyCode == GameConfig.rightSoftKey) {
            theKey = GameConfig.rightSoftKey;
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
           currentScreen.handleKey(theKey);
        }
    }

    public final void keyReleased(int keyCode) {
        if (keyCode == GameConfig.leftSoftKey) {
            keyPressTime = Calendar.getInstance().getTime().getTime();
        }
    }

    final void resetController() {
        controller.returnToMenu();
    }

    final void saveRecord() {
        try {
            MidletUtils.setStoredText(
                controller.getSaveData());
            controller.returnToMenu();
        } catch (Exception e) {
            controller.returnToMenu();
        }
    }

    final void loadRecord() {
        try {
            MidletUtils.loadStoredText(
                controller.getSaveData(),
                controller);
            controller.returnToMenu();
        } catch (Exception e) {
            controller.returnToMenu();
        }
    }

    final void destroyScreen() {
        currentScreen.releaseImages();
        currentScreen = null;
        controller.onScreenDestroyed();
    }

    private static void saveSettings() {
        if (!GameConfig.settingsLocked) {
            GameRecord.getRecord().setSlot5(GameConfig.groupName);
            GameRecord.getRecord().setSlot4(GameConfig.nickName);
            GameRecord.getRecord().writeRecord();
        }
    }

    final void openResultScreen() {
        if (!GameConfig.settingsLocked) {
            if (currentScreen instanceof PaymentMenu) {
                currentScreen.nextState2 = 39;
                requestRepaint();
                currentScreen.switchPage((PaymentMenu) currentScreen);
            } else if (currentScreen instanceof DebugScreen) {
                currentScreen.nextState2 = 39;
                requestRepaint();
                currentScreen.switchForm((DebugScreen) currentScreen);
            }
        }
    }

    final void showDefaultScreen() {
        currentScreen.nextState2 = 0;
        requestRepaint();
    }

    final void setScreenState(byte state) {
        currentScreen.nextState2 = state;
        requestRepaint();
    }

    public final void showNewGame() throws CybeVanException {
        currentScreen = new DebugScreen(this, controller, false);
        requestRepaint();
    }

    public final void startGameAt(int aIndex) throws CybeVanException {
        currentScreen = new DebugScreen(this, controller, false);
        currentScreen.executeCommand(aIndex);
        requestRepaint();
    }

    final void setPauseState(boolean value) {
        currentScreen.flag = false;
        if (value) {
            currentScreen
                .nextState2 = 13;
            currentScreen.flag = false;
            flushRepaints();
        } else {
            currentScreen
                .nextState2 = 13;
            currentScreen.flag = true;
            flushRepaints();
        }
    }

    private static long spareMillis = 0l;
    private static long idleMillis = 0l;
    private static long pendingMillis = 0l;

    private MenuScreen getScreen() {
        return currentScreen;
    }

    private byte getScreenType() {
        return screenType;
    }

}
