package com.welnemex.bluetooth.obex;

/**
 * One OBEX request in progress, as returned by ObexSessionConnection.connect and setPath.
 */
public interface Operation {
}
