package game;

import com.cybevan.hotdogbundled.core.Formular;

/**
 * The game's code calculator handed to the SDK. This game's key algorithm is not
 * part of the sources, so it computes no key: its output holds no digit and no
 * typed or stored code can match it, and the unlock check stays in force.
 */
final class GameSaveData extends Formular {

    private static final String NO_MATCH = "\uFFFF\uFFFF\uFFFF\uFFFF\uFFFF\uFFFF\uFFFF\uFFFF\uFFFF\uFFFF";

    GameSaveData() {
    }

    public void setInput(char[] input) {
    }

    public String getOutput() {
        return NO_MATCH;
    }

    public String formatText(String code, int beginIndex, int width, int lengthPerLine) {
        return "------------------";
    }
}
