/*
 * MIDlet of the blackjack game. The first startApp opens the save store and hands over to the
 * bundled SDK pages; the SDK calls startApplication when the player starts the game, which shows
 * the GameCanvas. The canvas opens the help Forms itself (with this MIDlet's back command and
 * listener) and calls destroyApp from its exit state.
 */
package unnamed;

import com.cybevan.hotdogbundled.core.BundledMIDlet;
import com.cybevan.hotdogbundled.exception.CybeVanException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class BlackJack extends BundledMIDlet implements CommandListener {

    /**
     * Placeholder values: the repo gives neither this game's jar name nor its game id. The id
     * must be a number of at least four digits that no other game of the suite uses.
     */
    private static final String JAR_NAME = "blackjack_placeholder.jar";
    private static final int GAME_ID = 9006;

    Display display;
    Command backCommand;
    Form introForm;
    Form rulesForm;
    Form aboutForm;
    Form controlsForm;
    private GameCanvas gameCanvas;
    private boolean initialized = false;
    private BlackJackStore storage = null;
    private static boolean started = false;

    public void startApp() {
        // the SDK start-up runs once per VM
        if (!started) {
            try {
                storage = new BlackJackStore();
            } catch (Exception ex) {
                System.out.println("Error for ......" + ex);
            }
            try {
                toBundledHotdog(storage.getStore(), new BlackJackFormular(), JAR_NAME,
                        storage.getRecordCount(), GAME_ID, (byte) 2, 512, "", (short) 14);
                smsPaymentSetting((byte) 7, new Object[] { new Integer(3) });
            } catch (CybeVanException ex) {
                ex.printStackTrace();
                System.out.println("Error for ......" + ex);
            } catch (Exception ex) {
                System.out.println("Error for ......" + ex);
            }
            started = true;
        }
    }

    public void startApplication() {
        if (!initialized) {
            display = Display.getDisplay(this);
            gameCanvas = new GameCanvas(display, this);
            backCommand = new Command("返回", Command.BACK, 1);
            initialized = true;
        }
        display.setCurrent(gameCanvas);
    }

    public void commandAction(Command c, Displayable d) {
        // The help Forms' back command returns to the canvas, still in the help menu state 300.
        if (c == backCommand) {
            introForm = null;
            rulesForm = null;
            aboutForm = null;
            controlsForm = null;
            display.setCurrent(gameCanvas);
        }
    }

    public void destroyApp(boolean unconditional) {
        if (initialized) {
            // saves what the canvas loads at start but does not write itself; record 7 is written
            // by the canvas
            try {
                storage.store(SoundControl.enabled ? "0" : "1", 1);
                storage.store(gameCanvas.playerHand.money + "", 2);
                storage.store(GameCanvas.credits + "", 3);
                storage.store(GameCanvas.score + "", 6);
            } catch (Exception ex) {
                System.out.println("Error for ......" + ex);
            } finally {
                storage.close();
            }
            display.setCurrent(null);
        }
        notifyDestroyed();
    }

    protected void pauseApp() {
    }
}
