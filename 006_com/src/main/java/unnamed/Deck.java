/*
 * One 52-card deck holding every rank and suit once. deal hands out a face-down copy of the card
 * at position and moves on; the canvas swaps deck cards in place by their rank and suit.
 */
package unnamed;

import java.util.Random;

final class Deck {

    SegmentPoint[] cards = new SegmentPoint[52];
    int size = 52;
    int position = 0;
    private Random random = new Random();

    Deck() {
        for (int i = 0; i < size; i++) {
            cards[i] = new SegmentPoint();
            cards[i].setCoordinates(i % 13, i / 13);
        }
    }

    /**
     * Puts the cards in a random order and starts dealing from the top.
     */
    final void shuffle() {
        for (int i = size - 1; i > 0; i--) {
            int j = Math.abs(random.nextInt() % (i + 1));
            SegmentPoint c = cards[i];
            cards[i] = cards[j];
            cards[j] = c;
        }
        position = 0;
    }

    /**
     * Called at the start of every round: the whole deck is shuffled again.
     */
    final void reset() {
        shuffle();
    }

    final SegmentPoint deal() {
        SegmentPoint card = new SegmentPoint();
        card.setCoordinates(cards[position].rowIndex, cards[position].colIndex);
        position++;
        return card;
    }
}
