/*
 * Static helpers shared across the app: tagging the local Bluetooth address, random numbers below
 * a power of ten, a persisted usage counter that toggles the static enabled flag, a verification
 * result read back from the static status, Nokia platform detection that may update the
 * controller's device type, key building from HotdogConfig, bit packing, and simple tag
 * extraction. enabled and status are global state that any caller may read or change between
 * calls.
 */
package com.cybevan.hotdogbundled.core;

import java.util.Random;
import java.util.Vector;

import javax.bluetooth.LocalDevice;

class Utils
{
   	/**
   	 * Starts true; changed only by adjustCounter and setEnabled.
   	 */
   	private static boolean enabled = true;
   	private static String storedValue = "";
   	/**
   	 * runCheck resets this before the SMS send and reads it afterwards; setStatus is its public
   	 * writer.
   	 */
   	private static byte status = (byte)0;

    static
    {
        new Object();
    }

    /**
     * Appends "BAD" to the local address, or to twelve zeros when the address is null or Bluetooth
     * throws.
     */
    static final String getLocalAddressOrBad()
    {
        String addr = null;
        try
        {
            LocalDevice localDev = LocalDevice.getLocalDevice();
            String stringToUse = localDev.getBluetoothAddress();
            if (stringToUse != null)
            {
                return stringToUse + "BAD";
            }
            else
            {
                return "000000000000BAD";
            }
        }
        catch (Throwable e)
        {
            return "000000000000BAD";
        }
    }

    static long randomWithDigits(int numdigits)
    {
        long num = 0;

        long startrange = 1;
        for (int i = 0; i < numdigits; i++)
        {
            // startrange becomes 10^numdigits, e.g. 1000 for 3.
            startrange *= 10;
        }

        Random rand = new Random();

        // nextLong % startrange lies strictly between -startrange and startrange, and non-positive
        // draws are retried, so for 3 digits the result is 1 to 999.
        while (num <= 0)
        {
            num = rand.nextLong();
            num %= startrange;
        }
        return num;
    }

    public static String getStoredValue()
    {
        return storedValue;
    }

    static void setStoredValue(String v)
    {
        storedValue = v;
    }

    static void loadStoredValue(String v, HotdogController owner)
    {
        storedValue = v;
    }

    /**
     * The trial flag: true while the game runs as a trial.
     */
    static boolean isActive()
    {
        return enabled;
    }

    /**
     * Subtracts num from the stored remaining count, so a negative num adds. For example,
     * remaining 3 and num 1 saves 2, clears enabled and returns the old enabled value; remaining 0
     * and num -2 saves 2 and returns false.
     */
    public static boolean adjustCounter(int num)
    {
         boolean returnVal = Utils.enabled;

         int totalRemaining = HotdogController.getRmsStore().getSlot13();

         // Does nothing unless feature 131064 is on and there is a count left or num is an
         // increase.
         if (HotdogController.hasFeature(131064) && ((totalRemaining > 0) || (num < 0)))
         {
             int newTotalRemaining = totalRemaining - num;
             try
             {
                 // The count never goes below 0, and it is saved only when it actually changed.
                 if (newTotalRemaining < 0)
                 {
                	 newTotalRemaining = 0;
                 }

                 if (newTotalRemaining != totalRemaining)
                 {
                	 HotdogController.getRmsStore().setSlot13(newTotalRemaining);
                	 HotdogController.getRmsStore().writeRecord();
                 }
             }
             catch (Exception exception)
             {
            	 System.out.println(exception.toString());
             }

             if (newTotalRemaining > 0)
             {
            	 Utils.enabled = false;
             }
             else
             {
            	 Utils.enabled = true;
             }

             // if it was a decrement
             if (num < 0)
             {
            	 returnVal =  Utils.enabled;
             }
         }
         return returnVal;
    }

    static final void setEnabled(boolean b)
    {
    	Utils.enabled = b;
    }

    static boolean runCheck(String infoString1, String infoString2)
    {
        status = BundledMIDlet.SMS_State_Preparing;
        
    	SmsSender v1 = new SmsSender(infoString1, infoString2);
    	
    	v1.start();
        
        // Only SMS_State_Success gives true; any other value left by the sender so far gives false.
        if (status == BundledMIDlet.SMS_State_Success)
        {
            return true;
        }
        else if (status == BundledMIDlet.SMS_State_Failed)
        {
            return false;
        }
        else
        {
            return false;
        }
    }

    static final byte detectPlatform()
    {
        String platformName = System.getProperty("microedition.platform");

        // Returns 0 for non-Nokia platforms. Otherwise the three properties choose 2, 3 or 1, and
        // the controller's device type is overridden only while it is still 1.
        if (platformName == null || platformName.toLowerCase().startsWith("nokia") == false)
        {
            return 0; // not a Nokia device
        }

        String timeFormat = System.getProperty("com.nokia.mid.timeformat");
        String networkAccessAllowed = System.getProperty("com.nokia.network.access");
        String privateResourcesPath = System.getProperty("fileconn.dir.private");  // Nokia property

        if (timeFormat == null && networkAccessAllowed == null && privateResourcesPath != null)
        {
            if (HotdogController.getDeviceType() == 1)
            {
            	HotdogController.setDeviceType((byte) 3);
            }

            return 2;
        }
        else if (networkAccessAllowed == null && privateResourcesPath != null)
        {
            if (HotdogController.getDeviceType() == 1)
            {
            	HotdogController.setDeviceType((byte) 4);
            }

            return 3;
        }
        else
        {
            if (HotdogController.getDeviceType() == 1)
            {
            	HotdogController.setDeviceType((byte) 2);
            }

            return 1;
        }
    }

    /**
     *  Builds the key string from the configuration values.
     */
    static String buildKey(Formular controller)
    {
        // Encodes the license key bytes and passes them with the numeric prefix; parseInt throws
        // if the prefix is not a number.
        return controller.formatText(CodeChecker.computeChecksum(HotdogConfig.licenseKey.getBytes()),
                            Integer.parseInt(HotdogConfig.getLicensePrefix()),
                                             HotdogConfig.unusedCounter,
                                             HotdogConfig.getSourceDisValue()
                                             );
    }

    /**
     * Map boolean value array to packed long.
     */
    static long bitsToLong(boolean[] bits)
    {
        int       pos;
        long      number = 0;

        // Element i adds 2^i, so {true, false, true} packs to 1 + 4 = 5.
        for (pos = 0; pos < bits.length; pos++)
        {
            if (bits[pos])
            {
                number += Utils.power(2, pos);
            }
        }

        return number;
    }


    /**
     * Maps packed long into array of bool values.
     */
    static boolean[] longToBits(long number, int size)
    {
        int         pos = 0;
        long        num = number;
        // Always returns 26 entries, lowest bit first, whatever size is; 5 gives true, false,
        // true, then false.
        boolean[]   bits = new boolean[26];

        for (pos = 0; pos < 26; pos++)
        {
            if (num % 2 == 1)
            {
                bits[pos] = true;
            }
            else
            {
                bits[pos] = false;
            }
            num = num / 2;
        }

        return bits;
    }

    /**
     * Returns power integer value.
     */
    private static int power(int number, int power)
    {
        int i;
        int x = number;

        // Repeated multiplication: power(2, 3) is 8, any negative power gives 0, and power 0 gives
        // 1.
        if (power < 0)
        {
            return 0;
        }
        else if (power == 0)
        {
            return 1;
        }
        else
        {
            for (i = 1; i < power; i++)
            {
               x *= number;
            }

            return x;
        }
    }

    /**
     * Extracts the content of the first tag with the given name.
     */
    public static String extractTag(String fullxml, String tagname, int offset)
    {
        String tag = "";

        if (Utils.hasTag(fullxml, tagname, 0))
        {
            // Takes the first opening and closing tag from the start of the string, e.g.
            // "<a>hi</a>" gives start 3 and end 5, so "hi"; a missing tag gives "".
            int start = fullxml.indexOf("<" + tagname + ">", 0);
            start += tagname.length() + 2;

            int end = fullxml.indexOf("</" + tagname + ">", 0);

            tag = fullxml.substring(start, end);
        }

        return tag;
    }


    /**
     * Returns the contents of every tag with the given name, in order, or null when there is none.
     */
    static Vector splitTagValues(String original, String text)
    {
        int startIndex = 0;
        Vector result = null;
        if (Utils.hasTag(original, text, 0))
        {
            result = new Vector(10, 10);
            while (startIndex != -1)
            {
                startIndex = original.indexOf("<" + text + ">", startIndex);
                if (startIndex != -1)
                {
                    result.addElement(original.substring(original.indexOf("<" + text + ">", startIndex) + text.length() + 2,
                        original.indexOf("</" + text + ">", startIndex)));
                    startIndex += text.length() + 2;
                }
            }
            result.trimToSize();
        }
        return result;
    }

    /**
     * Returns a boolean value of a check on tag
     */
    public static boolean hasTag(String offersString, String tag, int offset)
    {
        // True only when both the opening and the closing tag occur at or after offset; their
        // order is not checked.
        int start = offersString.indexOf("<" + tag + ">", offset);
        int end = offersString.indexOf("</" + tag + ">", offset);

        if (start > -1 && end > -1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns the current state of verification activity.
     */
    public static byte getStatus()
    {
        return status;
    }

    /**
     * Sets the current state of verification activity.
     */
    public static void setStatus(byte newStatus)
    {
    	status = newStatus;
    }
}
