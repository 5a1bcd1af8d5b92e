/*
 * Names integer response codes as static constants; the private constructor throws a
 * RuntimeException, so the class is never instantiated and only its constants are used.
 */
package com.welnemex.javax.obex;

public final class ObexResponseCode
{
  /**
   * Values fall in bands by their high hex digit: 160–166 are 0xA0–0xA6, 176–181 are 0xB0–0xB5,
   * 192–207 fill 0xC0–0xCF, 208–213 are 0xD0–0xD5 and 224–225 are 0xE0–0xE1; the low digit orders
   * codes within a band.
   */
  public static final int RESPONSE_OK = 160;
  public static final int RESPONSE_CREATED = 161;
  public static final int RESPONSE_ACCEPTED = 162;
  public static final int RESPONSE_NON_AUTHORITATIVE = 163;
  public static final int RESPONSE_NO_CONTENT = 164;
  public static final int RESPONSE_RESET_CONTENT = 165;
  public static final int RESPONSE_PARTIAL_CONTENT = 166;
  public static final int RESPONSE_MULTIPLE_CHOICES = 176;
  public static final int RESPONSE_MOVED_PERMANENTLY = 177;
  public static final int RESPONSE_MOVED_TEMPORARILY = 178;
  public static final int RESPONSE_SEE_OTHER = 179;
  public static final int RESPONSE_NOT_MODIFIED = 180;
  public static final int RESPONSE_USE_PROXY = 181;
  /**
   * RESPONSE_BAD_REQUEST, RESPONSE_FORBIDDEN and RESPONSE_NOT_FOUND share their values 192, 195
   * and 196 with the CODE_ constants in ObexOperations, so values from the two sets compare equal.
   */
  public static final int RESPONSE_BAD_REQUEST = 192;
  public static final int RESPONSE_UNAUTHORIZED = 193;
  public static final int RESPONSE_PAYMENT_REQUIRED = 194;
  public static final int RESPONSE_FORBIDDEN = 195;
  public static final int RESPONSE_NOT_FOUND = 196;
  public static final int RESPONSE_METHOD_NOT_ALLOWED = 197;
  public static final int RESPONSE_NOT_ACCEPTABLE = 198;
  public static final int RESPONSE_PROXY_AUTH_REQUIRED = 199;
  public static final int RESPONSE_REQUEST_TIMEOUT = 200;
  public static final int RESPONSE_CONFLICT = 201;
  public static final int RESPONSE_GONE = 202;
  public static final int RESPONSE_LENGTH_REQUIRED = 203;
  public static final int RESPONSE_PRECONDITION_FAILED = 204;
  public static final int RESPONSE_REQUEST_ENTITY_TOO_LARGE = 205;
  public static final int RESPONSE_REQUEST_URL_TOO_LARGE = 206;
  public static final int RESPONSE_UNSUPPORTED_MEDIA_TYPE = 207;
  public static final int RESPONSE_INTERNAL_SERVER_ERROR = 208;
  public static final int RESPONSE_NOT_IMPLEMENTED = 209;
  public static final int RESPONSE_BAD_GATEWAY = 210;
  public static final int RESPONSE_SERVICE_UNAVAILABLE = 211;
  public static final int RESPONSE_GATEWAY_TIMEOUT = 212;
  public static final int RESPONSE_HTTP_VERSION_NOT_SUPPORTED = 213;
  public static final int RESPONSE_DATABASE_FULL = 224;
  public static final int RESPONSE_DATABASE_LOCKED = 225;

  /**
   * Any instantiation, including one from inside the class, fails with this exception.
   */
  private ObexResponseCode()
  {
    throw new RuntimeException("Not Implemented! Used to compile Code");
  }
}
