/*
 * Full-screen game canvas that owns the current scene. The constructor records the screen size and
 * channel id, picks a purchase or menu scene from the game type and the stored registration data,
 * and then starts a thread that loops at about a 20 ms pace while counting frames. Painting, key
 * handling and pausing all forward to the shared scene field, so releaseScene must be followed by
 * createScene before the next paint. openStore and openPaymentPage pass a URL to the platform and
 * end with config.finishRequest whether or not the request throws.
 */
package com.cybevan.hotdogbundled.core;

import java.util.Calendar;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

final class MainCanvas extends AbstractGameCanvas
    implements Runnable
{

    MainCanvas(Config config)
    {
        this.config = config;
        setFullScreenMode(true);
        // The size is pushed into ConfigData before any scene is built, so scene constructors can
        // read it.
        ConfigData.setScreenSize(getWidth(), getHeight());
        ConfigData.setScreenHeight(getHeight());
        ConfigData.setScreenWidth(getWidth());
        Config.logMessage((new StringBuffer("I_CODE: ")).append(ConfigData.deviceCode).toString());
        (new StringBuffer("controller.isGameType(false, (byte)Data.GameType2_GroupChina) = ")).append(Config.isGameType(131064)).toString();
        RecordStore2 records = Config.getRecordStore();
        // The channel id comes from the first stored record value; a non-numeric value makes
        // parseInt throw and aborts construction.
        ConfigData.channelId = Integer.parseInt(records.values[0]);
        // The type checks run in order and the first match wins, so type 8 takes precedence over
        // 7, and 7 over 131064.
        if(Config.isGameType(8))
        {
            scene = new MenuScreen(this, config, true);
        } else
        if(Config.isGameType(7))
        {
            // Devices whose code carries this prefix go straight to the purchase screen without a
            // stored-code check.
            if(ConfigData.deviceCode.startsWith("000000000000BAD"))
            {
                scene = new PurchaseScreen(this, config);
            } else
            {
                StringTable strings = config.getStringTable();
                // A stored key counts only if it verifies to a six-character code for this device
                boolean hasValidCode = false;
                // A code beginning with "null" means nothing usable was saved, which is also what
                // the failure branch below writes back.
                if(Config.getRecordStore().readCode().startsWith("null"))
                {
                    hasValidCode = false;
                } else
                if(Verifier.checkKey(Config.getRecordStore().readCode(), ConfigData.deviceCode).length() != 6)
                {
                    hasValidCode = false;
                    Alert alert = new Alert(strings.getString((byte)17), strings.getString((byte)20), null, AlertType.INFO);
                    alert.setTimeout(3000);
                    config.showAlert(alert);
                    Config.getRecordStore().saveCode("null");
                    Config.getRecordStore().clear();
                } else
                {
                    hasValidCode = true;
                }
                if(hasValidCode)
                {
                    scene = new MenuScreen(this, config, true);
                } else
                {
                    scene = new PurchaseScreen(this, config);
                }
            }
        } else
        if(Config.isGameType(131064))
        {
            // For this game type, any stored record count above zero is enough to open the menu.
            if(Config.getRecordStore().getCount() <= 0)
            {
                scene = new PurchaseScreen(this, config);
            } else
            {
                scene = new MenuScreen(this, config, true);
            }
        }
        // This override applies after whichever branch ran: an unregistered device with the prefix
        // always starts on screen 21.
        if(!Config.isRegistered() && ConfigData.deviceCode.startsWith("000000000000BAD"))
        {
            scene.screenId = 21;
        }
        // The thread starts last, so scene is already assigned when run begins.
        thread = new Thread(this);
        thread.start();
    }

    protected final void paint(Graphics graphics)
    {
        // The scene draws first so the board overlay lands on top of it.
        scene.paint(graphics);
        GameBoard.drawOverlay(graphics);
    }

    public final void run()
    {
        while(!stopped) 
        {
            // Both timestamps are read back to back, so frameTime is near zero and each pass
            // sleeps close to the full 20 ms.
            frameStart = System.currentTimeMillis();
            frameEnd = System.currentTimeMillis();
            frameTime = frameEnd - frameStart;
            if(frameTime < 20L)
            {
                try
                {
                    Thread.sleep(20L - frameTime);
                }
                catch(InterruptedException ignored) { }
            }
            frameCount++;
            // The modulo wraps the counter to 0 once it reaches Long.MAX_VALUE instead of letting
            // it go negative.
            frameCount %= 0x7fffffffffffffffL;
        }
    }

    public final void keyPressed(int keyCode)
    {
        // MIDP game actions used below: 1 is UP, 6 is DOWN, 2 is LEFT, 5 is RIGHT, 8 is FIRE; each
        // is passed on as the action constant instead of the raw key code.
        int gameAction = getGameAction(keyCode);
        int key = keyCode;
        // Digit keys are tested first, so a digit is never remapped even if the device also maps
        // it to a game action.
        if(keyCode >= 48 && keyCode <= 57)
        {
            key = keyCode;
        } else
        if(keyCode == ConfigData.leftSoftKey)
        {
            // Ignore a left soft key press that follows its release within 100 ms
            msSinceLastRelease = Calendar.getInstance().getTime().getTime() - lastReleaseTime;
            // Example: a release at 1000 ms followed by a press at 1080 ms gives 80, which is 100
            // or less, so the press is dropped.
            if(msSinceLastRelease <= 100L)
            {
                return;
            }
            key = ConfigData.leftSoftKey;
        } else
        if(keyCode == ConfigData.rightSoftKey)
        {
            key = ConfigData.rightSoftKey;
        } else
        if(gameAction == 1)
        {
            key = 1;
        } else
        if(gameAction == 6)
        {
            key = 6;
        } else
        if(gameAction == 2)
        {
            key = 2;
        } else
        if(gameAction == 5)
        {
            key = 5;
        } else
        if(gameAction == 8)
        {
            key = 8;
        }
        // scene can be null between releaseScene and createScene, and presses in that window are
        // discarded.
        if(scene != null)
        {
            scene.keyPressed(key);
        }
    }

    public final void keyReleased(int keyCode)
    {
        // Only left soft key releases are timed; keyPressed uses this to debounce that key.
        if(keyCode == ConfigData.leftSoftKey)
        {
            lastReleaseTime = Calendar.getInstance().getTime().getTime();
        }
    }

    final void openStore()
    {
        try
        {
            String url = "catalogs://scheme";
            MIDlet midlet = config.getMidlet();
            // Channels 500 to 599 on a nonzero platform get a catalog-launch URL, with platform 1
            // and platforms 2 or 3 using different schemes; any other nonzero id keeps the default
            // scheme. All other channels go to the web store.
            if(ConfigData.getChannel() >= 500 && ConfigData.getChannel() <= 599 && DeviceInfo.getPlatformId() != 0)
            {
                if(DeviceInfo.getPlatformId() == 1)
                {
                    url = "localapp://jam/launch?midlet-name=Catalogs;midlet-vendor=Nokia";
                } else
                if(DeviceInfo.getPlatformId() == 2 || DeviceInfo.getPlatformId() == 3)
                {
                    url = "catalogs://jam/launch?midlet-name=Catalogs;midlet-vendor=Nokia";
                }
            } else
            {
                url = "http://www.gamestore.example/mobile";
            }
            midlet.platformRequest(url);
            // finishRequest runs on both the success path and the exception path, so the caller's
            // pending request is always closed.
            config.finishRequest();
        }
        catch(Exception exception)
        {
            config.finishRequest();
        }
    }

    final void openPaymentPage()
    {
        try
        {
            MIDlet midlet = config.getMidlet();
            // The purchase code is encoded before being appended, so it travels as a single query
            // parameter.
            midlet.platformRequest((new StringBuffer("http://www.gamestore.example/wap/payment?purchasecode=")).append(DeviceInfo.encodeParam(config.getPurchaseCode())).toString());
            config.finishRequest();
        }
        catch(Exception exception)
        {
            config.finishRequest();
        }
    }

    /**
     * Drops the scene's image and data references before System.gc so the collector can reclaim
     * them, then clears scene and asks config to free its own memory; createScene is needed
     * afterwards before paint runs again.
     */
    final void releaseScene()
    {
        GameBoard gameboard = scene;
        gameboard.menuImage = null;
        gameboard.backImage = null;
        gameboard.titleImage = null;
        gameboard.iconImage = null;
        gameboard.tileImage = null;
        gameboard.cursorImage = null;
        gameboard.helpImage = null;
        gameboard.digitImage = null;
        gameboard.numberImage = null;
        gameboard.bgImage = null;
        gameboard.overlayImage = null;
        gameboard.buttonImage = null;
        gameboard.flameImage = null;
        gameboard.listData = null;
        gameboard.fontData = null;
        gameboard.fontData = null;
        gameboard.soundData = null;
        gameboard.musicData = null;
        gameboard.tempImage = null;
        gameboard.tempImage2 = null;
        gameboard.arrowImage = null;
        gameboard.arrowImage2 = null;
        gameboard.panelImage = null;
        gameboard.panelImage2 = null;
        gameboard.menuData = null;
        gameboard.labelData = null;
        gameboard.infoImage = null;
        System.gc();
        scene = null;
        config.releaseMemory();
 }

    final void createScene()
    {
        // Unlike the constructor, this rebuilds the menu with false as its last flag.
        scene = new MenuScreen(this, config, false);
        repaint();
    }

    /**
     * Both branches move the scene to screen 13, and pauseFlag ends up as the inverse of the
     * argument. serviceRepaints forces any pending paint to finish before returning.
     */
    final void setScenePaused(boolean paused)
    {
        scene.pauseFlag = false;
        if(paused)
        {
            scene.screenId = 13;
            scene.pauseFlag = false;
            serviceRepaints();
        } else
        {
            scene.screenId = 13;
            scene.pauseFlag = true;
            serviceRepaints();
        }
    }

    /**
     * Shared by paint, the key handlers, pausing and release; it is replaced only by the
     * constructor, createScene and releaseScene.
     */
    private GameBoard scene;
    /**
     * Static, so the debounce timing is shared across canvas instances.
     */
    private static long msSinceLastRelease = 0L;
    /**
     * Starts at 0, so the first left soft key press is always far more than 100 ms past it and is
     * never dropped.
     */
    private static long lastReleaseTime = 0L;

}
