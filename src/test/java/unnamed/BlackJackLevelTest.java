package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import suite.Emu;

/**
 * Job 5: points crossing a level line open the level-up (13) or level-down (14) screen; the left
 * soft key starts the next round. Chosen lines (the code fixes none): part 005's, level 1 from 1200.
 */
public class BlackJackLevelTest {

    @Test
    public void levelUpThenDown() {
        BlackJackTable.toBetting();
        BlackJackTable.canvas.playerHand.money = 1190; // points as a returning player has them
        BlackJackTable.stack(new int[] { 9, 9, 8, 6 }); // 19 against 17: win
        Emu.keys(BlackJackTable.L, BlackJackTable.L); // bet 10
        BlackJackTable.deal();
        Emu.keys(BlackJackTable.RIGHT, BlackJackTable.L);
        BlackJackTable.waitState(13, 15000);
        assertEquals(1, BlackJackTable.canvas.playerHand.level);
        Emu.key(BlackJackTable.DOWN);
        Emu.key(BlackJackTable.L);
        BlackJackTable.waitState(5, 15000);
        assertEquals(0, Emu.field(GameCanvas.class, "scrollOffset"));

        BlackJackTable.stack(new int[] { 9, 9, 5, 7 }); // 16 against 18: loss
        BlackJackTable.deal();
        Emu.keys(BlackJackTable.RIGHT, BlackJackTable.L);
        BlackJackTable.waitState(14, 15000);
        assertEquals(0, BlackJackTable.canvas.playerHand.level);
        assertEquals(1190, BlackJackTable.canvas.playerHand.money);
        Emu.key(BlackJackTable.L);
        BlackJackTable.waitState(5, 15000);
    }
}
