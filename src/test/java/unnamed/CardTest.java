package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Part 005's card codes: four suits per rank, ranks 3 up to K, then A (1) and 2 (2) on top. */
public class CardTest {

    @Test
    public void codesRunFromThreeUpToTwoWithSuitsCycling() {
        int[] firstCodeOfRank = { 1, 5, 9, 13, 17, 21, 25, 29, 33, 37, 41, 45, 49 };
        int[] rank = { 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 1, 2 };
        for (int r = 0; r < rank.length; r++) {
            for (int s = 0; s < 4; s++) {
                Card c = new Card(firstCodeOfRank[r] + s);
                assertEquals("rank of code " + c.code, rank[r], c.getRank());
                assertEquals("suit of code " + c.code, s + 1, c.getSuit());
            }
        }
    }
}
