import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.cybevan.hotdogbundled.core.BundledMIDlet;

import suite.Emu;

/** The jobs of a free-trial user (game-004.md §3), in order from one start through the SDK. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FortuneTrialTest {

    @BeforeClass
    public static void start() {
        Fortune.toMainMenu();
    }

    private static Form form(String title) {
        Form f = (Form) Emu.waitForScreen(Form.class, 2000);
        assertEquals(title, f.getTitle());
        return f;
    }

    private static void back() {
        Emu.command((Command) Emu.field(Fortune.app, "backCommand"));
        Emu.waitForScreen(ScrollFlags.class, 2000);
        assertEquals(4, ScrollFlags.state);
    }

    @Test
    public void a_startEndsOnTheMainMenu() {
        assertEquals(4, ScrollFlags.state);
        assertEquals(0, ScrollFlags.menuCursor);
        assertTrue("record 1 \"0\": sound on", SoundPlayer.enabled);
        assertEquals(0, ScrollFlags.wins);
    }

    /** Job 3, the fortune teller's quote, is full-version: the trial's fortune teller opens the pay prompt. */
    @Test
    public void ab_fortuneTellerInTheTrialLeadsToThePayPrompt() {
        Emu.key(Fortune.L);
        Fortune.waitState(7, 1000);
        Emu.keys(new int[] { Fortune.D, Fortune.L });
        Fortune.waitState(22, 1000);
        Fortune.waitState(51, 10000);
        Emu.key(Fortune.R);
        Fortune.waitState(4, 1000);
    }

    @Test
    public void b_soundTurnsOffAndOn() {
        Emu.keys(new int[] { Fortune.D, Fortune.L });
        assertFalse(SoundPlayer.enabled);
        assertEquals("cursor back on entry 0", 0, ScrollFlags.menuCursor);
        Emu.keys(new int[] { Fortune.D, Fortune.L });
        assertTrue(SoundPlayer.enabled);
    }

    @Test
    public void c_helpForm() {
        Emu.keys(new int[] { Fortune.D, Fortune.D, Fortune.L });
        assertEquals(1, form("帮助").size());
        back();
    }

    @Test
    public void d_aboutFormShowsTheVersion() {
        Emu.keys(new int[] { Fortune.D, Fortune.L });
        assertEquals(3, ScrollFlags.menuCursor);
        String text = ((StringItem) form("关于").get(0)).getText();
        assertTrue(text, text.startsWith("名称:\n移动运程\n\n版本:\n" + Fortune.app.getAppProperty("MIDlet-Version") + "\n"));
        back();
    }

    @Test
    public void e_crystalBallAnswersCountedThenThePayPrompt() {
        Emu.keys(new int[] { Fortune.U, Fortune.U, Fortune.U, Fortune.L });
        Fortune.waitState(7, 1000);
        Emu.key(Fortune.L);
        Fortune.waitState(8, 1000);
        assertEquals(11, ScrollFlags.screenId);
        Emu.key(Fortune.L);
        assertEquals(12, ScrollFlags.screenId);
        Fortune.answer();
        assertTrue(Fortune.canvas.replyIndex >= 0 && Fortune.canvas.replyIndex < 18);
        assertEquals("a trial answer counts a win", 1, ScrollFlags.wins);
        Emu.key(Fortune.L);
        assertEquals("ask again", 12, ScrollFlags.screenId);
        Fortune.answer();
        assertEquals(2, ScrollFlags.wins);
        Emu.key(Fortune.L);
        Fortune.waitState(22, 1000);
    }

    @Test
    public void f_buyOnSlot12EndsInTheNotSetPathAndBack() {
        Fortune.waitState(51, 10000);
        Emu.key(Fortune.L);
        Emu.pause(500);
        assertEquals("slot 12 not set: the prompt stays", 51, ScrollFlags.state);
        assertEquals(0, org.microemu.cldc.sms.Connection.sent().length);
        assertEquals(BundledMIDlet.SMS_State_Initial, BundledMIDlet.smsInGamePaymentState());
        Emu.key(Fortune.R);
        Fortune.waitState(4, 1000);
    }

    @Test
    public void g_exitSavesSoundAndWins() {
        Emu.keys(new int[] { Fortune.D, Fortune.L });
        assertFalse(SoundPlayer.enabled);
        Emu.key(Fortune.R);
        assertTrue(Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return Emu.midlet() != Fortune.app;
            }
        }, 3000));
        String[] saved = new RecordManager().readRecords();
        assertEquals("sound off", "1", saved[0]);
        assertEquals("wins", "2", saved[1]);
    }
}
