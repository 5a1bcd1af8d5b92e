/*
 * Keeps a connection id that starts at -1 and can be read or changed only from inside this class,
 * alongside static helpers: a factory for empty HeaderSets, getters returning response code
 * constants, and flush and close that do nothing.
 */
package com.welnemex.javax.obex;

import com.welnemex.bluetooth.obex.HeaderSet;

public final class ObexUtil
{
  private long connectionId;

  protected ObexUtil()
  {
    this.connectionId = -1L;
  }

  public static HeaderSet newHeaderSet()
  {
    return new HeaderSet();
  }

  private void setConnectionId(long id)
  {
    this.connectionId = id;
  }

  private long getConnectionId()
  {
    return this.connectionId;
  }

  public static int getSuccessCode() {
    return ObexResponseCode.RESPONSE_OK;
  }

  public static void flush() {
  }

  public static int getServiceUnavailableCode() {
    return ObexResponseCode.RESPONSE_METHOD_NOT_ALLOWED;
  }

  private static int getUnsupportedCode() {
    return ObexResponseCode.RESPONSE_METHOD_NOT_ALLOWED;
  }

  public static int getStubCode()
  {
    // Always throws, so it never returns a code.
    throw new RuntimeException("Not Implemented! Used to compile Code");
  }

  public static int getNotImplementedCode()
  {
    return ObexResponseCode.RESPONSE_METHOD_NOT_ALLOWED;
  }

  public static void close() {
  }
}
