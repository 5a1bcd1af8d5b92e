/*
 * Pairs a digest array with a nonce array; the getters return the stored array references, not
 * copies.
 */
package com.welnemex.javax.obex;

public final class ObexAuthPair
{
  private byte[] digest;
  private byte[] nonce;

  public ObexAuthPair(byte[] digest, byte[] nonce)
  {
    this.digest = digest;
    this.nonce = nonce;
  }

  public final byte[] getDigest() {
    return this.digest;
  }

  public final byte[] getNonce() {
    return this.nonce;
  }
}
