package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import suite.Emu;

/** Job 9: main menu row 2 switches the sound off and on; the cursor stays on the row. */
public class BlackJackSoundTest {

    @Test
    public void soundRowToggles() {
        BlackJackTable.start();
        Emu.key(BlackJackTable.L);
        BlackJackTable.waitState(8, 15000);
        assertTrue(SoundControl.enabled);
        Emu.keys(BlackJackTable.DOWN, BlackJackTable.L);
        assertFalse(SoundControl.enabled);
        assertEquals(2, GameCanvas.subMenu);
        Emu.key(BlackJackTable.L);
        assertTrue(SoundControl.enabled);
        assertEquals(8, GameCanvas.screenState);
    }
}
