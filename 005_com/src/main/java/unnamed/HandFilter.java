/*
 * Picks hand combinations out of a Vector of Card objects, judging cards only through getRank and
 * getSuit. Singles, pairs, triples and quads come from comparing neighbouring cards, so cards of
 * equal rank must sit next to each other. Every method returns one flat Vector in which each
 * combination fills a run of consecutive elements (one to five cards), so callers must step
 * through it by that size. The five-card methods build on the smaller ones: quads and triples are
 * joined to singles and pairs, and straight flushes are the groups that getStraights and
 * getFlushes both return.
 */
package unnamed;

import java.util.Vector;

public final class HandFilter {

    /**
     * Keeps a card only if its rank differs from both neighbours; the first and last cards have
     * one neighbour each, so they are tested before and after the loop over the middle. For ranks
     * 3,3,5,7,7 only the 5 is returned, and two cards of equal rank or an empty input give an
     * empty Vector.
     */
    public static Vector getSingles(Vector cards) {
        Vector singles = new Vector();
        if (cards.size() == 1) {
            singles.addElement((Card) cards.elementAt(0));
        } else if (cards.size() == 2) {
            if (((Card) cards.elementAt(0)).getRank() != ((Card) cards.elementAt(1)).getRank()) {
                singles.addElement((Card) cards.elementAt(0));
                singles.addElement((Card) cards.elementAt(1));
            }
        } else if (cards.size() >= 3) {
            if (((Card) cards.elementAt(0)).getRank() != ((Card) cards.elementAt(1)).getRank()) {
                singles.addElement((Card) cards.elementAt(0));
            }
            for (int i = 1; i < cards.size() - 1; i++) {
                if (((Card) cards.elementAt(i - 1)).getRank() != ((Card) cards.elementAt(i)).getRank()) {
                    if (((Card) cards.elementAt(i)).getRank() != ((Card) cards.elementAt(i + 1)).getRank()) {
                        singles.addElement((Card) cards.elementAt(i));
                    }
                }
            }
            if (((Card) cards.elementAt(cards.size() - 2)).getRank() != ((Card) cards.elementAt(cards.size() - 1)).getRank()) {
                singles.addElement((Card) cards.elementAt(cards.size() - 1));
            }
        }
        return singles;
    }

    /**
     * Slides a window of two and adds both cards when their ranks match. Windows overlap, so ranks
     * 4,4,4 yield cards 0,1 and then 1,2, four elements sharing the middle card.
     */
    public static Vector getPairs(Vector cards) {
        Vector pairs = new Vector();
        if (cards.size() >= 2) {
            for (int i = 0; i < (cards.size()) - 1;) {
                if (((Card) cards.elementAt(i)).getRank() == ((Card) cards.elementAt(i + 1)).getRank()) {
                    pairs.addElement((Card) cards.elementAt(i));
                    pairs.addElement((Card) cards.elementAt(i + 1));
                }
                i++;
            }
        }
        return pairs;
    }

    /**
     * Same overlapping window, three wide, so four cards of one rank yield two triples: cards 0 to
     * 2 and cards 1 to 3.
     */
    public static Vector getTriples(Vector cards) {
        Vector triples = new Vector();
        if (cards.size() >= 3) {
            for (int i = 0; i < (cards.size()) - 2;) {
                if (((Card) cards.elementAt(i)).getRank() == ((Card) cards.elementAt(i + 1)).getRank()) {
                    if (((Card) cards.elementAt(i + 1)).getRank() == ((Card) cards.elementAt(i + 2)).getRank()) {
                        triples.addElement((Card) cards.elementAt(i));
                        triples.addElement((Card) cards.elementAt(i + 1));
                        triples.addElement((Card) cards.elementAt(i + 2));
                    }
                }
                i++;
            }
        }
        return triples;
    }

    /**
     * Compares the next three cards with the first card of each window of four.
     */
    public static Vector getQuads(Vector cards) {
        Vector quads = new Vector();
        if (cards.size() >= 4) {
            for (int i = 0; i < (cards.size()) - 3;) {
                if (((Card) cards.elementAt(i)).getRank() == ((Card) cards.elementAt(i + 1)).getRank()) {
                    if (((Card) cards.elementAt(i)).getRank() == ((Card) cards.elementAt(i + 2)).getRank()) {
                        if (((Card) cards.elementAt(i)).getRank() == ((Card) cards.elementAt(i + 3)).getRank()) {
                            quads.addElement((Card) cards.elementAt(i));
                            quads.addElement((Card) cards.elementAt(i + 1));
                            quads.addElement((Card) cards.elementAt(i + 2));
                            quads.addElement((Card) cards.elementAt(i + 3));
                        }
                    }
                }
                i++;
            }
        }
        return quads;
    }

    /**
     * Joins every quad to every single, appending the four quad cards and then the single, so one
     * quad and two singles give ten elements. A card from getSingles never shares its rank with a
     * neighbour, so the kicker never has the quad's rank.
     */
    public static Vector getQuadsWithKicker(Vector cards) {
        Vector quadshits = new Vector();
        Vector newcards = new Vector();
        Vector vsingles = new Vector();
        Vector quads = getQuads(cards);
        Vector singles = getSingles(cards);
        if ((quads.size() > 0) && (singles.size() > 0)) {
            for (int j = 0; j < quads.size(); j = j + 4) {
                for (int i = 0; i < singles.size(); i++) {
                    quadshits.addElement((Card) quads.elementAt(j));
                    quadshits.addElement((Card) quads.elementAt(j + 1));
                    quadshits.addElement((Card) quads.elementAt(j + 2));
                    quadshits.addElement((Card) quads.elementAt(j + 3));
                    quadshits.addElement((Card) singles.elementAt(i));
                }
            }
        }
        return quadshits;
    }

    /**
     * Joins every triple to every pair of another rank; the check drops the pairs that getPairs
     * reports inside the triple itself. Ranks 5,5,5,8,8 give pairs (5,5), (5,5) and (8,8), and
     * only the 8 pair passes.
     */
    public static Vector getTriplesWithPair(Vector cards) {
        Vector fullhouses = new Vector();
        Vector triples = getTriples(cards);
        Vector pairs = getPairs(cards);
        if ((triples.size() > 0) && (pairs.size() > 0)) {
            for (int i = 0; i < triples.size(); i = i + 3) {
                for (int j = 0; j < pairs.size(); j = j + 2) {
                    if (((Card) triples.elementAt(i)).getRank() != ((Card) pairs.elementAt(j)).getRank()) {
                        fullhouses.addElement((Card) triples.elementAt(i));
                        fullhouses.addElement((Card) triples.elementAt(i + 1));
                        fullhouses.addElement((Card) triples.elementAt(i + 2));
                        fullhouses.addElement((Card) pairs.elementAt(j));
                        fullhouses.addElement((Card) pairs.elementAt(j + 1));
                    }
                }
            }
        }
        return fullhouses;
    }

    /**
     * For each start card, fills slots 1 to 4 with later cards ranked one to four above it, slot 0
     * being the start. A group is emitted only if all four flags were set during this start's
     * scan, so slots left in the reused array by an earlier start never leak out.
     */
    public static Vector getStraights(Vector cards) {
        Vector straights = new Vector();
        if (cards.size() >= 5) {

            Card straight[] = new Card[5];
            int found1, found2, found3, found4;
            Card x, y;
            // A straight needs four higher cards after its start, so the last four cards are never
            // starts.
            for (int i = 0; i < cards.size() - 4; i++) {
                found1 = 0;
                found2 = 0;
                found3 = 0;
                found4 = 0;
                // k only marks the first pass, where slot 0 is set; x is cards[i] on every pass,
                // so each later card is measured against the start card, not the previous card.
                for (int j = i, k = j; j < cards.size() - 1;) {
                    if (k == i) {
                        x = (Card) cards.elementAt(k);
                        straight[0] = x;
                    } else {
                        x = (Card) cards.elementAt(i);
                    }
                    // Until all four slots are filled, a later card of the same rank replaces the
                    // earlier one unless that one has the start card's suit, so for ranks
                    // 5,6,6,7,8,9 slot 1 ends with the second 6 or the 6 of the 5's suit; after
                    // that, later cards are ignored.
                    if ((found1 == 0) || (found2 == 0) || (found3 == 0) || (found4 == 0)) {
                        if (x.getRank() + 1 == ((Card) cards.elementAt(j + 1)).getRank() && (found1 == 0 || straight[1].getSuit() != x.getSuit())) {
                            y = (Card) cards.elementAt(j + 1);
                            straight[1] = y;
                            found1 = 1;
                        } else if (x.getRank() + 2 == ((Card) cards.elementAt(j + 1)).getRank() && (found2 == 0 || straight[2].getSuit() != x.getSuit())) {
                            y = (Card) cards.elementAt(j + 1);
                            straight[2] = y;
                            found2 = 1;
                        } else if (x.getRank() + 3 == ((Card) cards.elementAt(j + 1)).getRank() && (found3 == 0 || straight[3].getSuit() != x.getSuit())) {
                            y = (Card) cards.elementAt(j + 1);
                            straight[3] = y;
                            found3 = 1;
                        } else if (x.getRank() + 4 == ((Card) cards.elementAt(j + 1)).getRank() && (found4 == 0 || straight[4].getSuit() != x.getSuit())) {
                            y = (Card) cards.elementAt(j + 1);
                            straight[4] = y;
                            found4 = 1;
                        }
                    }
                    j++;
                    k++;
                }
                if ((found1 != 0) && (found2 != 0) && (found3 != 0) && (found4 != 0)) {
                    for (int j1 = 0; j1 < 5; j1++) {
                        straights.addElement((Card) straight[j1]);
                    }
                }
            }
        }
        return straights;
    }

    /**
     * Works like getStraights but by suit: the first four later cards sharing the start card's
     * suit fill slots 1 to 4 in scan order, and later matches fall through every branch. Matches
     * need not be adjacent, so six cards of one suit give groups from start 0 (cards 0 to 4) and
     * from start 1 (cards 1 to 5).
     */
    public static Vector getFlushes(Vector cards) {
        Vector flushes = new Vector();
        if (cards.size() >= 5) {
            Card flush[] = new Card[5];
            int found1, found2, found3, found4;
            Card x, y;
            for (int i = 0; i < cards.size() - 4; i++) {
                found1 = 0;
                found2 = 0;
                found3 = 0;
                found4 = 0;
                for (int j = i, k = j; j < cards.size() - 1;) {
                    if (k == i) {
                        x = (Card) cards.elementAt(k);
                        flush[0] = x;
                    } else {
                        x = (Card) cards.elementAt(i);
                    }
                    if (x.getSuit() == ((Card) cards.elementAt(j + 1)).getSuit()) {
                        if (found1 == 0) {
                            y = (Card) cards.elementAt(j + 1);
                            flush[1] = y;
                            found1 = 1;
                        } else if (found2 == 0) {
                            y = (Card) cards.elementAt(j + 1);
                            flush[2] = y;
                            found2 = 1;
                        } else if (found3 == 0) {
                            y = (Card) cards.elementAt(j + 1);
                            flush[3] = y;
                            found3 = 1;
                        } else if (found4 == 0) {
                            y = (Card) cards.elementAt(j + 1);
                            flush[4] = y;
                            found4 = 1;
                        }
                    }
                    j++;
                    k++;
                }
                if ((found1 != 0) && (found2 != 0) && (found3 != 0) && (found4 != 0)) {
                    for (int j1 = 0; j1 < 5; j1++) {
                        flushes.addElement((Card) flush[j1]);
                    }
                }
            }
        }
        return flushes;
    }

    /**
     * Keeps each flush group whose five codes equal a straight group's codes slot by slot; both
     * lists are read in steps of five. The very same cards must occupy the same slots, so a run
     * found through different cards of a rank does not match.
     */
    public static Vector getStraightFlushes(Vector cards) {
        Vector straightflushes = new Vector();
        Vector newcards = new Vector();
        Vector quadshits = new Vector();
        Vector flushes = getFlushes(cards);
        Vector straights = getStraights(cards);
        if ((flushes.size() > 0) && (straights.size() > 0)) {
            for (int i = 0; i < straights.size(); i += 5) {
                for (int j = 0; j < flushes.size(); j += 5) {
                    if ((((Card) straights.elementAt(i)).code == ((Card) flushes.elementAt(j)).code) && (((Card) straights.elementAt(i + 1)).code == ((Card) flushes.elementAt(j + 1)).code) && (((Card) straights.elementAt(i + 2)).code == ((Card) flushes.elementAt(j + 2)).code) && (((Card) straights.elementAt(i + 3)).code == ((Card) flushes.elementAt(j + 3)).code) && (((Card) straights.elementAt(i + 4)).code == ((Card) flushes.elementAt(j + 4)).code)) {
                        straightflushes.addElement((Card) flushes.elementAt(j));
                        straightflushes.addElement((Card) flushes.elementAt(j + 1));
                        straightflushes.addElement((Card) flushes.elementAt(j + 2));
                        straightflushes.addElement((Card) flushes.elementAt(j + 3));
                        straightflushes.addElement((Card) flushes.elementAt(j + 4));
                    }
                }
            }
        }
        return straightflushes;
    }
}
