package com.cybevan.hotdogbundled.core;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import suite.Emu;

/** "Free downloads" hands the store's web address to the phone (platformRequest), then the game starts. */
public class StoreLinkTest {

    @Test
    public void freeDownloadsAsksThePhoneToOpenTheStore() throws Exception {
        final Vector urls = new Vector();
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable t) {
                String asked = "MIDlet requests that the device handle the following URL: ";
                if (text != null && text.startsWith(asked)) {
                    urls.addElement(text.substring(asked.length()));
                }
            }
        });
        BluetoothShareTest.menuRow(3); // Free downloads
        Emu.waitForScreen(Class.forName("game.GameCanvas"), 5000); // the game started
        Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return urls.size() > 0;
            }
        }, 2000);
        assertEquals(1, urls.size());
        assertEquals("http://www.gamestore.example/mobile", urls.elementAt(0));
    }

}
