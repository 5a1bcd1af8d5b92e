/*
 * Checks an SMS code against an expected value. decodeDigits turns the letters A to F into the
 * digits 1 to 6 and copies every other byte as a char. checkKey feeds those digits into the shared
 * StringSource and builds the code from fixed positions of its source text.
 */
package com.cybevan.hotdogbundled.core;

/**
 * This class contains methods to validate sms retrieved from server. 
 */
final class Verifier
{
	/**
	 * Decode bytes of the sms recieved from the server into digits.
	 * @param decodedSMSTxt bytes of the received sms
	 * @return the text with the letters A to F replaced by the digits 1 to 6
	 */
	static String decodeDigits(byte[] decodedSMSTxt)
	{
		StringBuffer sbuffer = new StringBuffer(decodedSMSTxt.length);
		for (int i = 0; i < decodedSMSTxt.length; i++)
		{
			switch (decodedSMSTxt[i])
			{
				case 'A' :
					sbuffer.append('1');
					break;
				case 'B' :
					sbuffer.append('2');
					break;
				case 'C' :
					sbuffer.append('3');
					break;
				case 'D' :
					sbuffer.append('4');
					break;
				case 'E' :
					sbuffer.append('5');
					break;
				case 'F' :
					sbuffer.append('6');
					break;
				default :
					sbuffer.append((char) decodedSMSTxt[i]);
					break;
			}
		}
		return sbuffer.toString();
	}

	/**
	 * This methods does the validation.
	 * @param des expected validation code
	 * @param sms String contains received sms
	 * @return the validation code if it matches des, otherwise "0"
	 */
	static String checkKey(String des, String sms)
	{
		// getBytes() uses the platform default encoding, and every byte becomes one char, so "AB9"
		// turns into "129".
		String digits = decodeDigits(sms.getBytes());
		StringSource src = BundledMIDlet.getStringSource();

		// fillChars changes the StringSource shared through BundledMIDlet, so getSourceText() then
		// returns text that depends on this SMS.
		src.fillChars(digits.toCharArray());
		String str = src.getSourceText();

		// validation code = characters 0-2 followed by characters 7-9 of the source text
		String des1 = str.substring(0, 3);
		String des2 = str.substring(7, 10);
		String result = des1 + des2;
		// The result is returned only on an exact match; any mismatch gives "0".
		if (result.compareTo(des) == 0)
		{
			return result;
		}
		return "0";
	}
}
