/*
 * Sends one text message on its own thread through JSR-120 (sms://number) and leaves the result
 * in Utils' status: Preparing while it runs, then Success, or Failed on any error (a null number
 * included). The screens and games poll that status.
 */
package com.cybevan.hotdogbundled.core;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSender extends Thread {

    private final String text;
    private final String number;

    SmsSender(String text, String number) {
        this.text = text;
        this.number = number;
    }

    public void run() {
        Utils.setStatus(BundledMIDlet.SMS_State_Preparing);
        MessageConnection mc = null;
        try {
            if (number == null || text == null) {
                throw new IllegalArgumentException("no SMS number or text");
            }
            mc = (MessageConnection) Connector.open("sms://" + number);
            TextMessage t = (TextMessage) mc.newMessage(MessageConnection.TEXT_MESSAGE);
            t.setPayloadText(text);
            mc.send(t);
            Utils.setStatus(BundledMIDlet.SMS_State_Success);
        } catch (Throwable e) {
            BundledMIDlet.log("SMS send failed: " + e);
            Utils.setStatus(BundledMIDlet.SMS_State_Failed);
        } finally {
            if (mc != null) {
                try {
                    mc.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
