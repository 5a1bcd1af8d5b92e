package com.cybevan.hotdogbundled.core;

import javax.microedition.rms.RecordStore;

/**
 * A MIDlet that only starts the SDK, as the games do: its record store holds the SDK's record (id 1),
 * and its calculator gives an output no keypad entry can match.
 */
public class SdkTestMIDlet extends BundledMIDlet {

    static RecordStore store;
    static volatile boolean gameStarted;

    protected void startApp() {
        if (store != null) {
            return;
        }
        try {
            store = RecordStore.openRecordStore("sdktest", true);
            if (store.getNumRecords() == 0) {
                store.addRecord(new byte[0], 0, 0);
            }
            toBundledHotdog(store, new Formular() {
                public void setInput(char[] input) {
                }

                public String getOutput() {
                    return "NOKEYCODES";
                }

                public String formatText(String code, int beginIndex, int width, int lengthPerLine) {
                    return "NO-PURCHASE-CODE";
                }
            }, "sdktest.jar", 1, 5000, (byte) 0, 512, "", edition());
            smsPaymentSetting((byte) 7, new Object[] { new Integer(3) });
        } catch (Exception e) {
            throw new RuntimeException(e.toString());
        }
    }

    /** The sdkType passed to the SDK; -1 keeps the starting edition 65536. */
    short edition() {
        return -1;
    }

    public void startApplication() {
        gameStarted = true;
    }

    protected void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }
}
