/*
 * Stand-in for JSR-120 (Wireless Messaging API) javax.wireless.messaging.Message.
 */
package javax.wireless.messaging;

public interface Message {

    String getAddress();

    void setAddress(String addr);

    java.util.Date getTimestamp();
}
