// Stand-in for JSR-120 MessageListener (see Message).
package javax.wireless.messaging;

public interface MessageListener {
    void notifyIncomingMessage(MessageConnection conn);
}
