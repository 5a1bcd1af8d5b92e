package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import suite.Emu;

/** Job 1: the start ends on the intro story, which scrolls; the left soft key opens the main menu. */
public class BlackJackIntroTest {

    @Test
    public void introScrollsAndLeadsToTheMainMenu() {
        BlackJackTable.start();
        assertTrue("the story is longer than its box", Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return TableRenderer.lineCount > TableRenderer.linesPerPage;
            }
        }, 5000));
        Emu.key(BlackJackTable.DOWN);
        assertEquals(-1, Emu.field(GameCanvas.class, "scrollOffset"));
        Emu.key(BlackJackTable.UP);
        assertEquals(0, Emu.field(GameCanvas.class, "scrollOffset"));
        Emu.key(BlackJackTable.L);
        BlackJackTable.waitState(8, 15000);
        assertEquals("new game is the first row outside a round", 1, GameCanvas.subMenu);
    }
}
