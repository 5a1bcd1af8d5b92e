/*
 * The code calculator this game hands to the SDK. The game's key algorithm is not part of the
 * sources, so it computes no key: its output holds no digit, no typed code can match it, and the
 * SDK's unlock check stays in force.
 */
package unnamed;

import com.cybevan.hotdogbundled.core.Formular;

final class BlackJackFormular extends Formular {

    private static final String NO_MATCH = "\uFFFF\uFFFF\uFFFF\uFFFF\uFFFF\uFFFF\uFFFF\uFFFF\uFFFF\uFFFF";

    BlackJackFormular() {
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
