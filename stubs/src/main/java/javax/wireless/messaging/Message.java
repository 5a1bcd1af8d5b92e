// Stand-in for JSR-120 (Wireless Messaging API) Message: the SDK's SMS sender runs against it;
// the sms: connection is org.microemu.cldc.sms.Connection (billing stand-in, answers unpaid).
package javax.wireless.messaging;

import java.util.Date;

public interface Message {
    String getAddress();

    void setAddress(String address);

    Date getTimestamp();
}
