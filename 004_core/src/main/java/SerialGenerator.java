/*
 * The code calculator EasyDecision hands to the SDK. This application's key algorithm is not part
 * of the sources, so it computes no key: its output holds no character a keypad can enter, no
 * typed or stored code can match it, and the unlock check stays in force.
 */
import com.cybevan.hotdogbundled.core.Formular;

public class SerialGenerator extends Formular {
    private static final String NO_MATCH = "\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000";

    public void setInput(char[] input) {
    }

    public String getOutput() {
        return NO_MATCH;
    }

    public String formatText(String code, int beginIndex, int width, int lengthPerLine) {
        return "------------";
    }
}
