package com.welnemex.bluetooth.obex;

/**
 * Set of OBEX headers exchanged by the com.welnemex.javax.obex API
 * (ObexUtil.newHeaderSet, ObexSessionConnection, ObexBodyConnection).
 */
public class HeaderSet {

    public HeaderSet() {
    }
}
