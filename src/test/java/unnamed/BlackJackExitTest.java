package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import suite.Emu;

/** Job 13: exit from the main menu saves sound, points, free rounds and gold and ends the MIDlet. */
public class BlackJackExitTest {

    @Test
    public void exitSavesTheRecords() {
        BlackJackTable.start();
        Emu.key(BlackJackTable.L);
        BlackJackTable.waitState(8, 15000);
        Emu.keys(BlackJackTable.DOWN, BlackJackTable.L); // sound off
        BlackJackTable.canvas.playerHand.money = 1234;
        GameCanvas.score = 77;
        Emu.keys(BlackJackTable.DOWN, BlackJackTable.DOWN, BlackJackTable.L);
        assertEquals(true, Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return Emu.midlet() != BlackJackTable.game;
            }
        }, 15000));
        String[] saved = new BlackJackStore().load();
        assertEquals("1", saved[0]);
        assertEquals("1234", saved[1]);
        assertEquals("free rounds", String.valueOf(GameCanvas.credits), saved[2]);
        assertEquals("77", saved[5]);
    }
}
