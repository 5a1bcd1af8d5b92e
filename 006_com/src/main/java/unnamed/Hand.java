/*
 * The player's hand and score: the cards in deal order, the bet, the points (money) and the level
 * they give, and the bust and blackjack flags the table draws.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

class Hand {

    Vector cards = new Vector();
    int bet = 0;
    int money = 0;
    int level = 0;
    boolean bust = false;
    boolean blackjack = false;
    TableRenderer renderer;

    Hand(TableRenderer r) {
        renderer = r;
    }

    /**
     * Empties the hand for a new round; points, level and bet stay.
     */
    void reset() {
        cards.removeAllElements();
        bust = false;
        blackjack = false;
    }

    void raiseBet(int n) {
        bet += n;
        if (bet > 999) {
            bet = 999;
        }
    }

    /**
     * Total of the cards now in the hand, face-down ones included: ace 1, two to ten face value,
     * jack, queen and king 10; one ace counts 11 when that stays at 21 or below.
     */
    int getPoints() {
        int total = 0;
        boolean ace = false;
        for (int i = 0; i < cards.size(); i++) {
            int rank = ((SegmentPoint) cards.elementAt(i)).rowIndex % 13;
            if (rank == 0) {
                ace = true;
            }
            total += rank >= 9 ? 10 : rank + 1;
        }
        if (ace && total + 10 <= 21) {
            total += 10;
        }
        return total;
    }

    boolean isBlackjack() {
        blackjack = cards.size() == 2 && getPoints() == 21;
        return blackjack;
    }

    void addCard(SegmentPoint card) {
        card.dirty = true;
        cards.addElement(card);
        bust = getPoints() > 21;
    }

    /**
     * Card i is drawn 9 px further right than card i-1, the first at x + 9.
     */
    void draw(Graphics g, int x, int y) {
        for (int i = 0; i < cards.size(); i++) {
            renderer.drawCard(g, x + (i + 1) * 9, y, (SegmentPoint) cards.elementAt(i));
        }
    }
}
