package bowling;

// Blink phase (0/1) of the menu and in-game cursors, set on every paint.
final class CursorBlink {
    static int phase;

    static void setPhase(int p) {
        phase = p;
    }
}
