/*
 * The unlock-code calculator CardGame hands to the SDK. This game's key algorithm is not part of
 * the project, so none is computed: the output is made of NUL characters, which no keypad entry
 * contains, and every typed code is refused.
 */
package unnamed;

import com.cybevan.hotdogbundled.core.Formular;

public final class LoadScreen extends Formular {

    public final void setInput(char[] input) {
    }

    public final String getOutput() {
        return "\0\0\0\0\0\0\0\0\0\0\0\0";
    }

    public final String formatText(String code, int beginIndex, int width, int lengthPerLine) {
        return "000000000000";
    }
}
