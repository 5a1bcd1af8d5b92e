package unnamed;

import static org.junit.Assert.assertTrue;

import suite.Emu;

/**
 * Part 006 for the tests: starts unnamed.BlackJack as the start command does (phone A), waits for
 * the game's states and stacks the deck of a round.
 */
final class BlackJackTable {

    static final int L = -6, R = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

    static BlackJack game;
    static GameCanvas canvas;

    private BlackJackTable() {
    }

    /** Starts the MIDlet; the SDK hands over at once (sdkType 14) and the splash ends on the intro. */
    static void start() {
        game = (BlackJack) Emu.start("unnamed.BlackJack", "A");
        canvas = (GameCanvas) Emu.waitForScreen(GameCanvas.class, 20000);
        waitState(50, 20000);
    }

    /** From the start: intro, main menu, new game, on to the betting screen. */
    static void toBetting() {
        start();
        Emu.key(L);
        waitState(8, 15000);
        Emu.key(L);
        waitState(5, 15000);
    }

    static void waitState(final int state, long ms) {
        assertTrue("state " + GameCanvas.screenState + ", expected " + state, Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return GameCanvas.screenState == state;
            }
        }, ms));
    }

    static Deck deck() {
        return (Deck) Emu.field(canvas, "deck");
    }

    static DealerHand dealer() {
        return (DealerHand) Emu.field(canvas, "dealerHand");
    }

    /**
     * In state 5: puts cards of the given ranks (0 ace ... 12 king) on top of the deck, in deal
     * order (player, dealer, player, dealer, then the draws), keeping every card once.
     */
    static void stack(int[] ranks) {
        Deck d = deck();
        for (int i = 0; i < ranks.length; i++) {
            for (int j = i; j < d.size; j++) {
                if (d.cards[j].rowIndex == ranks[i]) {
                    SegmentPoint c = d.cards[i];
                    d.cards[i] = d.cards[j];
                    d.cards[j] = c;
                    break;
                }
            }
        }
    }

    /**
     * In state 5: the three free rounds of the trial, as a player uses them (bet 5, then 19 against
     * 17 and stand); the next deal opens the activation dialog.
     */
    static void playFreeRounds() {
        for (int round = 0; round < 3; round++) {
            stack(new int[] { 9, 9, 8, 6 });
            Emu.keys(LEFT, L, RIGHT, L); // clear, bet 5
            deal();
            Emu.keys(RIGHT, L);
            waitState(16, 15000);
            waitState(5, 15000);
        }
    }

    /** In state 5 with the cursor on slot 0: presses the deal slot (5). */
    static void pressDeal() {
        Emu.keys(RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, L);
    }

    /** pressDeal, then waits for the player's turn or a result. */
    static void deal() {
        pressDeal();
        assertTrue(Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return GameCanvas.screenState == 7 || GameCanvas.screenState == 16 || GameCanvas.screenState == 17;
            }
        }, 20000));
    }
}
