/*
 * Supplies raw challenge bytes and an ObexAuthPair holding digest and nonce.
 */
package com.welnemex.javax.obex;

public abstract interface ObexAuthenticator
{
  public abstract ObexAuthPair getAuthPair();

  public abstract byte[] getChallengeBytes();
}
