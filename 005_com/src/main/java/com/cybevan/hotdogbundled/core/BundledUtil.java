/*
 * Static helpers for the bundled client. They build platform-request URLs for the catalog, payment
 * and home pages, and assemble comma-separated payloads from AppConstants values. They also track
 * a credit balance in AppConfig settings and map the platform string to soft-key codes and a
 * platform kind, alongside small text and bit utilities. State lives in static fields: enabled is
 * shared by consumeCredit and setEnabled, and mode holds the send status that sendAndCheck and
 * getMode read.
 */
package com.cybevan.hotdogbundled.core;

import java.util.Random;
import java.util.Vector;

import javax.bluetooth.LocalDevice;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

class BundledUtil {

	
	private static boolean enabled = true;

	private static String cachedKey = "";

	// Status of the last SMS sent
	private static byte mode = 0;

	static {
		new Object();
	}
	
	public static String getVersionCode()
	  {
	    return "5";
	  }

  /**
   * Appends "BAD" to the local address. When Bluetooth throws or reports no address,
   * getFallbackAddress is returned instead.
   */
  static final String getDeviceAddress() {
	// JSR 82 device address
	String retval = null;

	try {
		retval = LocalDevice.getLocalDevice().getBluetoothAddress();
	} catch (Throwable t) {
	  return getFallbackAddress();
	}
 	if(retval != null)
 	{
  return retval + "BAD";
 	}
 	
	return getFallbackAddress();
}


/**
 * Returns a random positive number below 10^digits
 */
  static long randomWithDigits(int digits) {
  // Example: digits 3 gives maxval 1000, so nextLong % 1000 lies in -999..999, and the loop
  // redraws until the value is in 1..999.
  long maxval = 1;
  for ( int i = 0; i < digits; i++ )
    maxval *= 10;

  Random r = new Random();
  long retval = r.nextLong() % maxval;
  while ( retval <= 0 ) // extra-paranoid
    retval = r.nextLong() % maxval;

  return retval;
}

public static String readAppProperty(BundledMIDlet midlet, String property) {
	  String value = midlet.getAppProperty(property);

	  // Returns the trimmed value, or null when the property is absent.
	  if ( null != value )
	    value = value.trim();

	  return value;
	}


public static String getCachedKey() {
	return cachedKey;
}
  
final static void openCatalog(MIDlet midlet) throws ConnectionNotFoundException {


	String midletLaunchUrl;
	// The launch URLs are used only for device codes 500 to 599 on a detected platform: kind 1
	// gets one URL, and kinds 2 and 3 share another. Anything else falls back to a web page. Each
	// detectPlatform call may also update AppConfig's platform.
	if (AppConstants.getDeviceCode() >= 500
			&& AppConstants.getDeviceCode() <= 599
			&& detectPlatform() != 0) {

		if (detectPlatform() == 1)
			midletLaunchUrl = "localapp://jam/launch?midlet-name=Catalogs;midlet-vendor=Nokia";
		else if (detectPlatform() == 2 || detectPlatform() == 3)
			midletLaunchUrl = "catalogs://jam/launch?midlet-name=Catalogs;midlet-vendor=Nokia";
		else
			midletLaunchUrl = "catalogs://scheme";

	} else
		midletLaunchUrl = "http://www.vendor.example/mobile";

	midlet.platformRequest(midletLaunchUrl);
}

final static void openPayment(MIDlet midlet, AppConfig host) throws ConnectionNotFoundException {

	// The purchase code is the signed seed. The URL is recorded before the request, and a
	// ConnectionNotFoundException from the request reaches the caller.
	String s = "http://www.vendor.example/wap/payment"
			+ "?purchasecode=" + BundledUtil.signWith(host.getCodec());

	AppConfig.recordUrl(s);
	midlet.platformRequest(s);
}

final static void openHomepage(MIDlet midlet) throws ConnectionNotFoundException {
	  String s =  "http://www.vendor.example/";
	  midlet.platformRequest(s);
}

public static boolean consumeCredit(int credit) {
	// Returns enabled as it stood on entry, unless a negative credit replaces it below.
	boolean canRun = enabled;
	int credits = AppConfig.getSettings().getCredits();
	boolean restoreOnly = AppConfig.hasFlag(131064);
	// The balance changes only when flag 131064 is set and either credits remain or credit is
	// negative. Example: 3 minus 1 gives 2, which is saved, and enabled becomes false; 1 minus 1
	// gives 0, and enabled becomes true.
	if (restoreOnly && (credits > 0 || credit < 0) ) {
		
		int newcredits = credits - credit;
		try {
			// The balance never drops below 0 and is saved only when it changed. A failed save is
			// printed and ignored, yet enabled is still updated.
			if (newcredits < 0)
				newcredits = 0;
			if (newcredits != credits) {
				AppConfig.getSettings().setCredits(newcredits);
				AppConfig.getSettings().save();
			}
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		enabled = newcredits > 0 ? false : true;
		
		if (credit < 0)
			canRun = enabled;
	}
	return canRun;
}

final static void setEnabled(boolean e) {
	enabled = e;
}


static String buildQuery(AppConfig host) {
	String ret;

	// Flag 14336 picks message 75 instead of 74; the APP_NAME and GAME_ID tokens are then
	// replaced.
	if (AppConfig.hasFlag(14336))
		ret = host.getStrings().getMessage(
				(byte) 75);
	else 
		ret = host.getStrings().getMessage(
				(byte) 74);
	ret = AppConstants.replaceToken(ret,
			host.getAppName(), "APP_NAME");
	ret = AppConstants.replaceToken(ret,
			AppConstants.getGameId(), "GAME_ID");

	return ret;
}

	static final String buildPayloadIndexed(String code,  
			int number) {	

	// Example: code "X" gives prefixes[number] + gameId + ",X,5," + buildCode + "," + deviceCode,
	// where number must be a valid index into prefixes.
	return new StringBuffer().append(AppConstants.prefixes[number]).append(AppConstants.getGameId())
			.append(",").append(code).append(",").append(BundledUtil.getVersionCode())
			.append(",").append(AppConstants.buildCode).append(",")
			.append(AppConstants.getDeviceCode()).toString();
}

	static final String  buildPayload(String code, String toc) {	

	// Same layout as buildPayloadIndexed, with the caller's toc as the prefix.
	return new StringBuffer().append(toc)
			.append(AppConstants.getGameId()).append(",").append(code).append(",").append(BundledUtil.getVersionCode())
			.append(",").append(AppConstants.buildCode).append(",")
			.append(AppConstants.getDeviceCode()).toString();
	}

	static boolean sendAndCheck(String recipient, String text) {

		// mode is read right after the SmsSender thread starts, so true comes back only if mode is
		// already SMS_SENT at that moment; pending and failed both give false.
		mode = BundledMIDlet.SMS_PENDING;	
		new SmsSender(recipient, text).start();

	if (mode == BundledMIDlet.SMS_SENT)
		 return true;
	else if (mode == BundledMIDlet.SMS_FAILED)
		return false;
	else
		return false;
}



/**
 * Sets up the soft keys for the current platform
 * @return true on Nokia and Sun platforms
 */
static final boolean checkPlatformSupported() {
	String brand = System
			.getProperty("microedition.platform");

	AppConfig.log("Brand: " + brand);
	if (brand == null)
		brand = "";
	// Checks run in order: flag 32768, then the alternative build type, then the platform string
	// prefixes. The first match fixes both soft-key codes.
	if (AppConfig.hasFlag(32768)) {
		AppConstants.rightSoftKey = -7;
		AppConstants.leftSoftKey = -6;
		return false;
	} else if (AppConfig.buildType == AppConstants.altBuildType) {
		AppConfig.setPlatform((byte) 6);
		AppConstants.leftSoftKey = -10;
		AppConstants.rightSoftKey = -11;
		return false;
	} else if (brand.toLowerCase().startsWith("j2me")) {
		AppConfig.setPlatform((byte) 6);
		AppConstants.leftSoftKey = -21;
		AppConstants.rightSoftKey = -22;
		return false;
	} else if (brand.toLowerCase().startsWith("sonye")) {
		AppConfig.setPlatform((byte) 5);
		AppConstants.rightSoftKey = -7;
		AppConstants.leftSoftKey = -6;
		return false;
	} else if (brand.toLowerCase().startsWith("nokia") || brand.toLowerCase().startsWith("sunmicro")) {
		AppConfig.setPlatform((byte) 1);
		AppConstants.rightSoftKey = -7;
		AppConstants.leftSoftKey = -6;
		return true;
	} else {
		AppConstants.rightSoftKey = -7;
		AppConstants.leftSoftKey = -6;
		return false;
	}
}

/**
 * Classifies the Nokia platform from its system properties, 0 if not Nokia
 */
static final byte detectPlatform() {
	String brand = System
			.getProperty("microedition.platform");

	// The string is lower-cased first, so the prefix test ignores case.
	if (brand == null || !brand.toLowerCase().startsWith("nokia"))
		
		return 0;

	String tf = System.getProperty("com.nokia.mid.timeformat");	
	String na = System.getProperty("com.nokia.network.access");
	String fd = System.getProperty("fileconn.dir.private");

	// Kind 2 means no time-format and no network-access property but a private file directory.
	// Kind 3 means network access is missing but a private directory exists, and kind 1 covers
	// everything else. The matching AppConfig platform (3, 4 or 2) is set only while getState() is
	// 1.
	if (tf == null && na == null && fd != null) {
		
		if (AppConfig.getState() == 1)
			AppConfig.setPlatform((byte) 3);
		
		return 2;
	}

	if (na == null && fd != null) {
		
		if (AppConfig.getState() == 1)
			AppConfig.setPlatform((byte) 4);
		return 3;

	} else {

		if (AppConfig.getState() == 1)
			AppConfig.setPlatform((byte) 2);
		
		return 1;
	}
}


/**
 * Signs the seed with the given codec
 */
  static String signWith(StringCodec codec) {
	// The seed's bytes are Base64-encoded and passed with the game id, build code and device code.
	// The game id must parse as an int, or Integer.parseInt throws NumberFormatException.
	return codec.encode(Base64.encode(AppConstants.signingSeed
			.getBytes()),
			Integer.parseInt(AppConstants.getGameId()),
			AppConstants.buildCode, AppConstants.getDeviceCode());
}

static String getFallbackAddress() {
	// Fallback address when no Bluetooth address is available
	return "000000000000BAD";
}

/**
 * Pack the bits into a long
 * @param bits bits to pack
 * @return packed bits
 */
 static long bitsToLong(boolean[] bits)
{
  // Bit i adds 2 to the power i, because power starts at 2 and is doubled i - 1 times. Example:
  // {true, false, true} gives 1 + 4 = 5.
  long retval = 0;
  for ( int i = 0; i < bits.length; i++ )
  {
    if ( bits[i] )
    {
      // 2 to the power of i
      int power = 2;
      for ( int j = 1; j < i; j++ )
        power <<= 1;
      retval += ( i == 0 ) ? 1 : power;
    }
  }
  return retval;
}

/**
 * Unpack a long into bits
 * @param l the long value
 * @return an array of 26 booleans representing the low bits of the long
 * @param keyLength unused
 */
static boolean[] longToBits(long l, int keyLength)
{
  // Always holds 26 entries, least significant bit first. Example: 5 gives true, false, true, then
  // false for the rest.
  boolean[] retval = new boolean[26];
  for ( int i = 0 ; i < 26; i++ )
  {
    if ( l % 2 == 1 )
      retval[i] = true;
    else
      retval[i] = false;
    l = l / 2;
  }
  return retval;
}

  public static String extractTag( String codeString, String code, int district ) {
	// Takes the text between the first opening tag and the first closing tag; the +2 skips "<" and
	// ">". Example: "<a>xy</a>" with code "a" spans indexes 3 to 5, giving "xy".
	if ( BundledUtil.containsTag(codeString, code, 0) )
	      return codeString.substring( codeString.indexOf( "<" + code + ">", 0 ) + code.length() + 2, 
	    		   codeString.indexOf( "</" + code + ">", 0 ) ); //start, end
	    else 
	      return "";
	}
	
	public static Vector extractAllTags( String original, String text )
	{
	    // Returns null, not an empty Vector, when the tag pair is absent. Example:
	    // "<a>1</a><a>2</a>" with text "a" finds opening tags at 0 and 8 and yields "1" and "2".
	    // Each step moves startIndex just past the opening tag it used.
	    int startIndex = 0;
	    Vector result = null;
		// If tag can be found extract it
		if ( BundledUtil.containsTag( original, text, 0 ) )
		{
			result = new Vector(10, 10);
			
			while ( startIndex != -1 )
			{
	                       startIndex = original.indexOf("<" + text + ">" , startIndex );
	
	                       if ( startIndex != -1 )
	                       {
	                           result.addElement( original.substring( original.indexOf( "<" + text + ">", startIndex ) + text.length() + 2, 
	                               original.indexOf( "</" + text + ">", startIndex ) ) );
	                           startIndex += text.length() + 2;
	                       }
			}
			
			result.trimToSize();
		}
		    
		return result;
	}

	  public static boolean containsTag( String data, String code, int startIndex )
	  {
	    // Both tags must occur at or after startIndex, in any order.
	    if ( data.indexOf( "<" + code + ">", startIndex ) > -1 && data.indexOf( "</" + code + ">", startIndex ) > -1 )
	      return true;
	    else
	      return false;
	  }

/**
 * Returns the status last set by sendAndCheck or setMode.
 */
public static byte getMode() {
	return mode;
	}

	public static void setMode(byte m) {
	mode = m;
	}
	  
}
