/*
 * Derives a suit and a rank from one integer code; suits cycle 1 to 4 across consecutive codes.
 */
package unnamed;

public final class Card {

    int code;

    public Card(int index) {
        code = index;
    }

    public final int getSuit() {
        return (code - 1) % 4 + 1;
    }

    /**
     * Each run of four codes shares one rank, so codes 1 to 4 give 3. Where the formula reaches 14
     * or 15, 1 or 2 is returned.
     */
    public final int getRank() {
        if (code % 4 == 0) {
            if (code / 4 + 2 == 15) {
                return 2;
            } else if (code / 4 + 2 == 14) {
                return 1;
            } else {
                return code / 4 + 2;
            }
        } else {
            if ((code - (code % 4)) / 4 + 3 == 14) {
                return 1;
            } else if ((code - (code % 4)) / 4 + 3 == 15) {
                return 2;
            } else {
                return (code - (code % 4)) / 4 + 3;
            }
        }
    }
}
