/*
 * Session interface that carries an authenticator and a long session id, and runs exchanges built
 * from a HeaderSet: put, get, delete and the two-flag request each return a reply HeaderSet, while
 * connect and setPath return an Operation. Those six exchanges declare IOException; the session,
 * authenticator and getHeaders accessors do not.
 */
package com.welnemex.javax.obex;

import com.welnemex.bluetooth.obex.HeaderSet;
import com.welnemex.bluetooth.obex.Operation;

import java.io.IOException;

import javax.microedition.io.Connection;

public abstract interface ObexSessionConnection extends Connection
{
  public abstract void setAuthenticator(ObexAuthenticator authenticator);

  public abstract HeaderSet getHeaders();

  public abstract void setSessionId(long sessionId);

  public abstract long getSessionId();

  public abstract HeaderSet put(HeaderSet headers)
    throws IOException;

  public abstract HeaderSet get(HeaderSet headers)
    throws IOException;

  public abstract HeaderSet request(HeaderSet headers, boolean firstFlag, boolean secondFlag)
    throws IOException;

  public abstract HeaderSet delete(HeaderSet headers)
    throws IOException;

  public abstract Operation connect(HeaderSet headers)
    throws IOException;

  public abstract Operation setPath(HeaderSet headers)
    throws IOException;
}
