package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Form;

import org.junit.Test;

import suite.Emu;

/** Job 10: the help menu opens its Forms (back returns to it) and the story on the canvas. */
public class BlackJackHelpTest {

    @Test
    public void helpFormsAndStory() {
        BlackJackTable.start();
        Emu.key(BlackJackTable.L);
        BlackJackTable.waitState(8, 15000);
        Emu.keys(BlackJackTable.DOWN, BlackJackTable.DOWN, BlackJackTable.L);
        BlackJackTable.waitState(300, 1000);
        Emu.keys(BlackJackTable.DOWN, BlackJackTable.L); // rules
        Form rules = (Form) Emu.waitForScreen(Form.class, 10000);
        assertEquals("游戏规则", rules.getTitle());
        Emu.command(BlackJackTable.game.backCommand);
        Emu.waitForScreen(GameCanvas.class, 10000);
        assertEquals(300, GameCanvas.screenState);
        Emu.keys(BlackJackTable.DOWN, BlackJackTable.L); // about: carries MIDlet-Version
        Form about = (Form) Emu.waitForScreen(Form.class, 10000);
        assertEquals("关于", about.getTitle());
        Emu.command(BlackJackTable.game.backCommand);
        Emu.waitForScreen(GameCanvas.class, 10000);
        Emu.keys(BlackJackTable.DOWN, BlackJackTable.L); // story on the canvas
        BlackJackTable.waitState(51, 1000);
        Emu.key(BlackJackTable.R);
        BlackJackTable.waitState(300, 1000);
        Emu.key(BlackJackTable.R);
        BlackJackTable.waitState(8, 1000);
    }
}
