package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Which play beats which (GameView.beats): the rules the turns rest on. beats reads no canvas
 * state, so it is called on a GameView made without its constructor (which needs the SDK).
 */
public class CardRulesTest {

    private static Object view;
    private static Method beats;

    @BeforeClass
    public static void makeView() throws Exception {
        Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        f.setAccessible(true);
        Object unsafe = f.get(null);
        view = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, GameView.class);
        beats = GameView.class.getDeclaredMethod("beats", Vector.class, Vector.class);
        beats.setAccessible(true);
    }

    /** face 3..13, 14 = A, 15 = 2; suit 1..4 */
    private static Card c(int face, int suit) {
        return new Card((face - 3) * 4 + suit);
    }

    private static Vector hand(Card... cards) {
        Vector v = new Vector();
        for (int i = 0; i < cards.length; i++) {
            v.addElement(cards[i]);
        }
        return v;
    }

    private static boolean beats(Vector mine, Vector theirs) throws Exception {
        return ((Boolean) beats.invoke(view, mine, theirs)).booleanValue();
    }

    private static Vector four(int face, Card odd) {
        return hand(c(face, 1), c(face, 2), c(face, 3), c(face, 4), odd);
    }

    private static Vector three(int face, int pairFace) {
        return hand(c(face, 1), c(face, 2), c(face, 3), c(pairFace, 1), c(pairFace, 2));
    }

    @Test
    public void fourPlusOneIsDecidedByTheFourNotTheOddCard() throws Exception {
        assertTrue(beats(four(5, c(3, 2)), four(4, c(13, 1))));
        assertFalse(beats(four(4, c(13, 1)), four(5, c(3, 2))));
    }

    @Test
    public void threePlusTwoIsDecidedByTheTripleNotThePair() throws Exception {
        assertTrue("33+555 over 444+KK", beats(three(5, 3), three(4, 13)));
        assertTrue("44+777 over 555+KK", beats(three(7, 4), three(5, 13)));
        assertFalse("555+KK under 44+777", beats(three(5, 13), three(7, 4)));
    }

    @Test
    public void fiveCardKindsRankStraightFlushFourPlusOneThreePlusTwoFlushStraight() throws Exception {
        Vector[] lowToHigh = {
            hand(c(3, 1), c(4, 2), c(5, 3), c(6, 4), c(7, 1)),
            hand(c(3, 1), c(5, 1), c(7, 1), c(9, 1), c(11, 1)),
            three(3, 4),
            four(3, c(4, 1)),
            hand(c(3, 2), c(4, 2), c(5, 2), c(6, 2), c(7, 2)) };
        for (int hi = 0; hi < lowToHigh.length; hi++) {
            for (int lo = 0; lo < hi; lo++) {
                assertTrue(hi + " over " + lo, beats(lowToHigh[hi], lowToHigh[lo]));
                assertFalse(lo + " under " + hi, beats(lowToHigh[lo], lowToHigh[hi]));
            }
        }
    }

    @Test
    public void straightsEndingInTwoRankOnTopAndJqka2IsNoStraight() throws Exception {
        Vector a2345 = hand(c(14, 1), c(15, 1), c(3, 2), c(4, 3), c(5, 4));
        Vector s23456 = hand(c(15, 2), c(3, 1), c(4, 1), c(5, 3), c(6, 4));
        Vector s10jqka = hand(c(10, 4), c(11, 4), c(12, 4), c(13, 4), c(14, 3));
        Vector s9tojk = hand(c(9, 1), c(10, 1), c(11, 1), c(12, 1), c(13, 2));
        assertTrue(beats(a2345, s23456));
        assertTrue(beats(s23456, s10jqka));
        assertTrue(beats(s10jqka, s9tojk));
        assertFalse(beats(s10jqka, a2345));
        assertFalse(beats(hand(c(11, 1), c(12, 2), c(13, 3), c(14, 4), c(15, 4)), s9tojk));
    }

    @Test
    public void aStraightFlushIsFoundBesideAnotherCardOfOneOfItsRanks() throws Exception {
        Vector found = HandFilter.getStraightFlushes(hand(c(5, 2), c(6, 2), c(6, 3), c(7, 2), c(8, 2), c(9, 2)));
        assertTrue("one group of five", found.size() == 5);
        assertTrue("the 6 of its suit", ((Card) found.elementAt(1)).code == c(6, 2).code);
    }

    @Test
    public void smallGroupsNeedTheSameShapeAndAHigherTopCard() throws Exception {
        assertTrue("2 over A", beats(hand(c(15, 1)), hand(c(14, 4))));
        assertTrue("pair with the higher suit", beats(hand(c(8, 1), c(8, 4)), hand(c(8, 2), c(8, 3))));
        assertFalse("no pair", beats(hand(c(9, 1), c(15, 4)), hand(c(8, 2), c(8, 3))));
        assertFalse("other size", beats(hand(c(15, 1), c(15, 2)), hand(c(3, 1))));
    }
}
