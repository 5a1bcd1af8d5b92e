package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import suite.Emu;

/** Part 001 from its start: the main menu, sound, and the help menu's Forms (jobs 1, 6, 7, 8, 10). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RocketMenuTest {

    private static PuzzleCanvas c;

    @BeforeClass
    public static void start() {
        c = Rocket.start();
    }

    /** Main menu row 2, then help menu row `row` (0-3) opened with L. */
    private static void help(int row) {
        Emu.keys(Rocket.D, Rocket.D, Rocket.L);
        Rocket.waitState(117, 20000);
        for (int i = 0; i < row; i++) {
            Emu.key(Rocket.D);
        }
        Emu.key(Rocket.L);
    }

    /** From the help menu at row `row` back to the main menu at row 0. */
    private static void leaveHelp(int row) {
        for (int i = 0; i < row; i++) {
            Emu.key(Rocket.U);
        }
        Emu.key(Rocket.R);
        Rocket.waitState(112, 20000);
        Emu.keys(Rocket.U, Rocket.U);
    }

    @Test
    public void job01StartUpEndsOnTheMainMenu() {
        assertEquals(112, c.state);
        assertEquals(0, Rocket.num("menuSelectedIndex"));
        assertNotNull("menu art loaded", Rocket.get("menuBg"));
        assertTrue("sound on from a fresh store", SoundPlayer.enabled);
    }

    @Test
    public void job06SoundTurnsOffAndOn() {
        Emu.keys(Rocket.D, Rocket.L);
        assertTrue("off", Emu.waitFor(() -> !SoundPlayer.enabled, 20000));
        Emu.key(Rocket.L);
        assertTrue("on", Emu.waitFor(() -> SoundPlayer.enabled, 20000));
        Emu.key(Rocket.U);
    }

    @Test
    public void job07Rules() {
        help(0);
        assertTrue(Rocket.formText("游戏规则").startsWith("游戏共10关，每关的游戏时间为120秒"));
        Rocket.back(117);
        leaveHelp(0);
    }

    @Test
    public void job08Controls() {
        help(1);
        assertTrue(Rocket.formText("操作方法").endsWith("(+20秒/次)。"));
        Rocket.back(117);
        leaveHelp(1);
    }

    @Test
    public void job10AboutShowsTheVersionTheStartGives() {
        help(3);
        String version = Rocket.game.getAppProperty("MIDlet-Version");
        assertTrue(Rocket.formText("关于").indexOf("版本:\n" + version + "\n") > 0);
        Rocket.back(117);
        leaveHelp(3);
    }
}
