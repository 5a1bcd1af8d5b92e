/*
 * Runs the MIDlet life cycle of the fortune application: startApp does one-time setup through the
 * superclass with a RecordManager store and a SerialGenerator, and startApplication builds the display, the
 * ScrollFlags canvas and the two commands. The canvas calls showHelp, showAbout and exit, and
 * these rely on display, canvas and backCommand having been set in startApplication. Help and about forms share
 * backCommand and route it through commandAction, which returns to the canvas. destroyApp saves
 * the canvas state before ending the application.
 */
import com.cybevan.hotdogbundled.core.BundledMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class EasyDecision extends BundledMIDlet implements CommandListener {
    Display display;
    ScrollFlags canvas;
    Command backCommand;
    Command restoreCommand;
    Form helpForm;
    Form aboutForm;
    Form recoverForm;
    /**
     * Keeps the setup in startApp to a single run, because MIDP may call startApp again after a
     * pause; it is set only when setup finishes without an exception, so a failed attempt is
     * retried on the next call.
     */
    private boolean started = false;
    /**
     * Static, so other classes can reach this store; ScrollFlags opens its own RecordManager on
     * the same store name.
     */
    public static RecordManager records;
    /**
     * Boxed with secondValue into the Integer array of the second superclass call; neither value
     * changes in this class.
     */
    int firstValue = 12;
    int secondValue = 10;

    public EasyDecision() {
    }

    public void startApp() {
        if (!this.started) {
            try {
                records = new RecordManager();
                super.toBundledHotdog(records.getStore(), new SerialGenerator(), "fortunembe2scmt.jar", records.getRecordCount(), 5042, (byte)2, 256, "");
                super.smsPaymentSetting((byte)1, new Object[]{new Integer(this.firstValue), new Integer(this.secondValue)});
                this.started = true;
            } catch (Exception error) {
                error.printStackTrace();
            }

        }
    }

    // Sets up the display and shows the main canvas.
    public void startApplication() {
        this.display = Display.getDisplay(this);
        this.canvas = new ScrollFlags(this.display, this);
        // Both commands have type 2 (Command.BACK) and priority 1, so commandAction tells them
        // apart by reference, not by type.
        this.backCommand = new Command("返回", 2, 1);
        this.restoreCommand = new Command("恢复", 2, 1);
        this.display.setCurrent(this.canvas);
    }

    public void commandAction(Command c, Displayable s) {
        if (c == this.backCommand) {
            this.helpForm = null;
            // Track 0 is the looping background music, restarted on return from help or about.
            this.canvas.sound.playTrack(0);
            this.display.setCurrent(this.canvas);
        } else if (c == this.restoreCommand) {
            this.recoverForm = null;
            this.display.setCurrent(this.canvas);
        }

    }

    public void destroyApp(boolean unconditional) {
        // If saving throws, the return in the catch still runs the finally block, so the display
        // is cleared and notifyDestroyed is called either way.
        try {
            this.canvas.saveState();
        } catch (Exception error) {
            return;
        } finally {
            Display.getDisplay(this).setCurrent((Displayable)null);
            this.notifyDestroyed();
        }

    }

    protected void pauseApp() {
    }

    public void showHelp() {
        this.helpForm = new Form("帮助");
        this.helpForm.append("当应用程序开启时，选择“水晶球”或“占卜师”来试试您的运气吧。“水晶球”，依照所提供的指示，您的疑虑将会被消除。“占卜师”，要知道答案，依照指示把羊皮纸打开。");
        this.helpForm.addCommand(this.backCommand);
        this.helpForm.setCommandListener(this);
        this.display.setCurrent(this.helpForm);
    }

    public void showAbout() {
        this.aboutForm = new Form("关于");
        String version = this.getAppProperty("MIDlet-Version");
        this.aboutForm.append("名称:\n移动运程\n\n版本:\n" + version + "\n\n开发商:\n示例软件\n\n版权:\nc2007ExampleSoft\n\n");
        this.aboutForm.addCommand(this.backCommand);
        this.aboutForm.setCommandListener(this);
        this.display.setCurrent(this.aboutForm);
    }

    public void exit() {
        this.destroyApp(true);
    }
}
