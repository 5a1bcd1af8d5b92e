// Stand-in for premium-SMS billing behind JSR-120 sms: connections. MicroEmulator opens
// sms://<number> through org.microemu.cldc.<scheme>.Connection (this class must be on the
// emulator JVM's class path: --appclassloader system). Every message sent is recorded here
// (number and text, also printed to stderr) and nothing leaves the machine.
// It answers UNPAID: send() throws IOException, so the SDK's sender ends in its Failed state.
// setPaid(true) makes sends go through; it is called only by test code (src/test/java).
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {

    /** Every message sent, paid or not: String[] { number, text }. */
    private static final Vector sent = new Vector();

    private static boolean paid;

    private String address;

    private boolean closed;

    /** Test code only: true makes sends succeed (billing answers paid). */
    public static synchronized void setPaid(boolean value) {
        paid = value;
    }

    /** The messages sent so far, oldest first, each { number, text }. */
    public static synchronized String[][] sent() {
        String[][] copy = new String[sent.size()][];
        sent.copyInto(copy);
        return copy;
    }

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts)
            throws IOException {
        Connection c = new Connection();
        c.address = name.startsWith("sms://") ? name : "sms://" + name;
        number(c.address);
        return c;
    }

    /** The digits of sms://[+]digits[:port]; anything else is no phone number. */
    private static String number(String address) {
        String n = address.substring("sms://".length());
        if (n.indexOf(':') >= 0) {
            n = n.substring(0, n.indexOf(':'));
        }
        String digits = n.startsWith("+") ? n.substring(1) : n;
        if (digits.length() == 0) {
            throw new IllegalArgumentException("no phone number in " + address);
        }
        for (int i = 0; i < digits.length(); i++) {
            if (!Character.isDigit(digits.charAt(i))) {
                throw new IllegalArgumentException("no phone number in " + address);
            }
        }
        return n;
    }

    public Message newMessage(String type) {
        return newMessage(type, address);
    }

    public Message newMessage(String type, String to) {
        if (TEXT_MESSAGE.equals(type)) {
            return new Text(to);
        }
        if (BINARY_MESSAGE.equals(type)) {
            return new Binary(to);
        }
        throw new IllegalArgumentException("message type " + type);
    }

    public void send(Message msg) throws IOException {
        if (closed) {
            throw new IOException("connection closed");
        }
        String number = number(msg.getAddress() != null ? msg.getAddress() : address);
        String text = msg instanceof TextMessage ? ((TextMessage) msg).getPayloadText()
                : ((BinaryMessage) msg).getPayloadData().length + " bytes";
        boolean ok;
        synchronized (Connection.class) {
            sent.addElement(new String[] { number, text });
            ok = paid;
        }
        ((Sms) msg).timestamp = new Date();
        System.err.println("SMS to " + number + ": " + text + (ok ? " (paid)" : " (unpaid)"));
        if (!ok) {
            throw new IOException("SMS to " + number + " not paid");
        }
    }

    public Message receive() throws IOException {
        throw new IOException("client connection " + address + " receives nothing");
    }

    public void setMessageListener(MessageListener l) throws IOException {
        throw new IOException("client connection " + address + " receives nothing");
    }

    public int numberOfSegments(Message msg) {
        int length = msg instanceof TextMessage ? String.valueOf(((TextMessage) msg).getPayloadText()).length()
                : ((BinaryMessage) msg).getPayloadData().length;
        int single = msg instanceof TextMessage ? 160 : 140;
        int part = single - 7;
        return length <= single ? 1 : (length + part - 1) / part;
    }

    public void close() {
        closed = true;
    }

    private static class Sms implements Message {
        private String to;

        Date timestamp;

        Sms(String to) {
            this.to = to;
        }

        public String getAddress() {
            return to;
        }

        public void setAddress(String address) {
            to = address;
        }

        public Date getTimestamp() {
            return timestamp;
        }
    }

    private static final class Text extends Sms implements TextMessage {
        private String text;

        Text(String to) {
            super(to);
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String data) {
            text = data;
        }
    }

    private static final class Binary extends Sms implements BinaryMessage {
        private byte[] data = new byte[0];

        Binary(String to) {
            super(to);
        }

        public byte[] getPayloadData() {
            return data;
        }

        public void setPayloadData(byte[] payload) {
            data = payload;
        }
    }
}
