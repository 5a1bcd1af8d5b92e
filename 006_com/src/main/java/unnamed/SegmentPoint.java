/*
 * One playing card. rowIndex is the rank 0-12 (0 ace, 1-9 the two to the ten, 10-12 jack, queen,
 * king) and picks the frame in a card strip; colIndex is the suit 0-3 and picks the strip. dirty
 * means face up.
 */
package unnamed;

final class SegmentPoint {

    int rowIndex;
    int colIndex;
    boolean dirty;

    SegmentPoint() {
    }

    final void setCoordinates(int rank, int suit) {
        rowIndex = rank;
        colIndex = suit;
    }
}
