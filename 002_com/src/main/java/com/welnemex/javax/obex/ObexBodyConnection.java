/*
 * ContentConnection extended with HeaderSet-based header access, a flush, and single-byte reads;
 * every method added here may throw IOException.
 */
package com.welnemex.javax.obex;

import com.welnemex.bluetooth.obex.HeaderSet;

import java.io.IOException;

import javax.microedition.io.ContentConnection;

public abstract interface ObexBodyConnection extends ContentConnection
{
  public abstract void flush()
    throws IOException;

  public abstract HeaderSet getHeaders()
    throws IOException;

  public abstract void setHeaders(HeaderSet headers)
    throws IOException;

  public abstract int readByte()
    throws IOException;
}
