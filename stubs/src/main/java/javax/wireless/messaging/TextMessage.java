// Stand-in for JSR-120 TextMessage (see Message).
package javax.wireless.messaging;

public interface TextMessage extends Message {
    String getPayloadText();

    void setPayloadText(String data);
}
