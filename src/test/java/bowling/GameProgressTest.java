package bowling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Unlock rules of the saved progress. */
public class GameProgressTest {

    @Test
    public void hiddenHandsCanBeChosenOnceEverythingIsUnlocked() {
        String[] saved = new String[42];
        for (int i = 0; i < saved.length; i++) {
            saved[i] = "0";
        }
        GameProgress.load(saved);
        GameProgress.checkAll();
        assertEquals(4, GameProgress.countFor(GameProgress.SLOT_MODES));
        assertTrue(GameProgress.isUnlocked(GameProgress.SLOT_MODES, 2));
        assertTrue(GameProgress.isUnlocked(GameProgress.SLOT_MODES, 3));
    }
}
