package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

import suite.Emu;

/** Job 11: help menu: 操作方法 and 关于 (with the suite's version) open as forms, 返回 comes back. */
public class HelpTest {

    @Test
    public void helpOpensTheFormsAndReturns() {
        Play.start();
        Play.toMenu();
        Play.keys(Play.D, Play.D, Play.L);
        Play.waitState(100, 1000);
        Play.key(Play.L);
        Form form = (Form) Emu.waitForScreen(Form.class, 2000);
        assertEquals("操作方法", form.getTitle());
        Command back = (Command) Emu.field(Play.game, "backCommand");
        Emu.command(back);
        Emu.waitForScreen(GameView.class, 2000);
        Play.waitState(100, 1000);
        Play.keys(Play.U, Play.L); // wraps to 关于
        form = (Form) Emu.waitForScreen(Form.class, 2000);
        assertEquals("关于", form.getTitle());
        String text = ((StringItem) form.get(0)).getText();
        String version = Play.game.getAppProperty("MIDlet-Version");
        assertNotNull(version);
        assertTrue(text, text.indexOf("版本:\n" + version + "\n") > 0);
        Emu.command(back);
        Emu.waitForScreen(GameView.class, 2000);
        Play.key(Play.R);
        Play.waitState(113, 1000);
    }
}
