package bowling;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The scoring rules, fed roll by roll as GameController's score state does (-1 strike, -2 spare). */
public class ScoreTableTest {

    private final ScoreTable t = new ScoreTable();

    {
        t.clearScores();
    }

    private void roll(int frame, int roll, int hits) {
        t.computeBonus(frame, roll, hits);
        t.recordRoll(hits, frame, roll);
    }

    @Test
    public void strikeCountsTheNextTwoRollsAndTwelveMakeThreeHundred() {
        roll(0, 0, -1);
        roll(1, 0, 3);
        roll(1, 1, 4);
        assertEquals(-3, t.getScore(0, 1));
        assertEquals(17, t.getScore(0, 2));
        assertEquals(24, t.getScore(1, 2));

        t.clearScores();
        for (int frame = 0; frame < 12; frame++) {
            roll(frame, 0, -1);
        }
        assertEquals(270, t.getScore(8, 2));
        assertEquals(300, t.getScore(9, 2));
    }

    @Test
    public void spareCountsTheNextRoll() {
        roll(0, 0, 7);
        roll(0, 1, -2);
        assertEquals(-1, t.getScore(0, 2));
        roll(1, 0, 5);
        roll(1, 1, 2);
        assertEquals(-2, t.getScore(0, 1));
        assertEquals(15, t.getScore(0, 2));
        assertEquals(22, t.getScore(1, 2));
    }

    private void nineOpenFrames() {
        t.clearScores();
        for (int frame = 0; frame < 9; frame++) {
            roll(frame, 0, 3);
            roll(frame, 1, 4);
        }
    }

    @Test
    public void tenthFrameBonusRollsAreScoredAndShown() {
        nineOpenFrames();
        assertEquals(63, t.getScore(8, 2));
        // X, X, 7: both bonus rolls show in the tenth frame's two boxes
        roll(9, 0, -1);
        roll(10, 0, -1);
        roll(11, 0, 7);
        assertEquals(-3, t.getScore(10, 0));
        assertEquals(7, t.getScore(10, 1));
        assertEquals(90, t.getScore(9, 2));

        // 6, spare, 5: one bonus roll
        nineOpenFrames();
        roll(9, 0, 6);
        roll(9, 1, -2);
        roll(10, 0, 5);
        assertEquals(5, t.getScore(10, 0));
        assertEquals(78, t.getScore(9, 2));
    }
}
