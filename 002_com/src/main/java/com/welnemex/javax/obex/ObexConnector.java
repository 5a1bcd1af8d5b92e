/*
 * Connection factory that opens a Connection from an ObexUtil, optionally with an
 * ObexAuthenticator; both may throw IOException.
 */
package com.welnemex.javax.obex;

import java.io.IOException;

import javax.microedition.io.Connection;

public abstract interface ObexConnector extends Connection
{
  public abstract Connection openConnection(ObexUtil util)
    throws IOException;

  public abstract Connection openConnectionWithAuth(ObexUtil util, ObexAuthenticator authenticator)
    throws IOException;
}
