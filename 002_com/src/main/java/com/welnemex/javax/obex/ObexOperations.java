/*
 * Header access by integer id plus a request and response cycle: callers set or read header values
 * keyed by the HEADER_ constants, list the ids present, send a named request with two flags, then
 * read the numeric response code. Only getHeaderIds and getResponseCode declare IOException.
 */
package com.welnemex.javax.obex;

import java.io.IOException;

public abstract interface ObexOperations
{
  public static final int HEADER_TYPE = 66;
  public static final int HEADER_NAME = 1;
  public static final int HEADER_BODY = 68;
  public static final int HEADER_TARGET = 70;
  public static final int HEADER_DESCRIPTION = 71;
  public static final int HEADER_AUTH_RESPONSE = 79;
  public static final int HEADER_WHO = 74;
  public static final int HEADER_APP_PARAMS = 76;
  public static final int CODE_BAD_REQUEST = 192;
  public static final int CODE_FORBIDDEN = 195;
  public static final int CODE_NOT_FOUND = 196;
  public static final int SETPATH_FLAGS = 5;

  public abstract void setHeader(int headerId, Object value);

  public abstract Object getHeader(int headerId);

  public abstract int[] getHeaderIds()
    throws IOException;

  public abstract void sendRequest(String name, boolean firstFlag, boolean secondFlag);

  public abstract int getResponseCode()
    throws IOException;
}
