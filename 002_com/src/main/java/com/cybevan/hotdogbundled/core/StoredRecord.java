/*
 * Keeps 31 string slots mirrored to one record in a MIDP record store. Values are set and read
 * through per-slot accessors, some of which convert to and from int, long, byte or "1"/"0"
 * booleans. writeRecord serializes every slot in index order with writeUTF into that record, and
 * readRecord reads them back in the same order, so the slot count and order define the stored
 * format. initRecord fills in defaults, and when device checks are on without a device address it
 * generates a number for slot 11. reset writes those defaults over the controller's shared record.
 */
package com.cybevan.hotdogbundled.core;

import com.cybevan.hotdogbundled.exception.CybeVanException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

final class StoredRecord
{

	static String recordName;

	/**
	 * Allocated with SLOT_COUNT entries, all null until initRecord or readRecord fills them. The
	 * numeric getters parse these strings, so they throw on null or non-numeric text.
	 */
	String[] slots = null;

	final static byte SLOT_0 = 0;

	final static byte SLOT_1 = 1;

	final static byte SLOT_2 = 2;

	final static byte SLOT_3 = 3;

	final static byte SLOT_4 = 4;

	final static byte SLOT_5 = 5;

	final static byte SLOT_6 = 6;

	final static byte SLOT_7 = 7;

	final static byte SLOT_8 = 8;

	final static byte SLOT_9 = 9;

	final static byte SLOT_10 = 10;

	final static byte SLOT_11 = 11;

	final static byte SLOT_12 = 12;

	final static byte SLOT_13 = 13;

	final static byte SLOT_14 = 14;

	final static byte SLOT_15 = 15;

	final static byte SLOT_16 = 16;

	final static byte SLOT_17 = 17;

	final static byte SLOT_18 = 18;

	final static byte SLOT_19 = 19;

	final static byte SLOT_20 = 20;

	final static byte SLOT_21 = 21;

	final static byte SLOT_22 = 22;

	final static byte SLOT_23 = 23;

	final static byte SLOT_24 = 24;

	final static byte SLOT_25 = 25;

	final static byte SLOT_26 = 26;

	final static byte SLOT_27 = 27;

	final static byte SLOT_28 = 28;

	final static byte SLOT_29 = 29;

	final static byte SLOT_30 = 30;

	/**
	 * Sets both the array size and the number of strings written and read. A stored record holding
	 * fewer strings makes readRecord fail with an EOF at the first missing slot.
	 */
	private static byte SLOT_COUNT = 31;

	private int recordId;

	private RecordStore recordStore;

	/**
	 * @param recordID id of the record in the store
	 * @param rs record store holding the record
	 */
	StoredRecord(int recordID, RecordStore rs)
	{
		this.recordId = recordID;
		this.recordStore = rs;
		slots = new String[SLOT_COUNT];
	}

	// **setter/ getter
	final void setSlot0(int value)
	{
		// Stored as decimal text. getSlot0 returns the raw string, and callers parse it back.
		slots[SLOT_0] = value + "";
	}

	public final static String emptyScoreMarker = "<score>(empty)<score>";

	final void setSlot1(boolean value)
	{
		// Booleans are stored as "1" or "0"; getSlot1 returns that raw text rather than converting
		// it.
		slots[SLOT_1] = (value) ? "1" : "0";
	}

	/**
	 * 2. AC
	 */
	final void setSlot2(String value)
	{
		slots[SLOT_2] = value;
	}

	/**
	 * 3. BTID
	 */
	private void setSlot3(String value)
	{
		slots[SLOT_3] = value;
	}

	/**
	 * 4. nickName
	 */
	final void setSlot4(String nickName)
	{
		slots[SLOT_4] = nickName;
	}

	final void setSlot5(String value)
	{
		slots[SLOT_5] = value;
	}

	final void setSlot6(String value)
	{
		slots[SLOT_6] = value;
	}

	final void setSlot7(String value)
	{
		slots[SLOT_7] = value;
	}

	private void setSlot8(String value)
	{
		slots[SLOT_8] = value;
	}

	final void setSlot9(String value)
	{
		slots[SLOT_9] = value;
	}

	private void setSlot10(boolean value)
	{
		slots[SLOT_10] = value ? "1" : "0";
	}

	/**
	 * 11.IMEI
	 */
	private void setSlot11(String value)
	{
		slots[SLOT_11] = value;
	}

	final void setSlot12(boolean value)
	{
		slots[SLOT_12] = (value) ? "1" : "0";
	}

	final void setSlot13(int count)
	{
		slots[SLOT_13] = count + "";
	}

	/**
	 * 14.Start time
	 */
	final void setSlot14(long value)
	{
		slots[SLOT_14] = value + "";
	}

	final void setSlot15(long value)
	{
		slots[SLOT_15] = value + "";
	}

	final void setSlot16(String para)
	{
		slots[SLOT_16] = para;
	}

	private void setSlot17(String para)
	{
		slots[SLOT_17] = para;
	}

	private void setSlot18(String slot18)
	{
		slots[SLOT_18] = slot18;
	}

	final void setSlot19(String value)
	{
		slots[SLOT_19] = value;
	}

	final void setSlot20(String value)
	{
		slots[SLOT_20] = value;
	}

	private void setSlot21(String slot21)
	{
		slots[SLOT_21] = slot21;
	}

	private void setSlot22(String para)
	{
		slots[SLOT_22] = para;
	}

	final void setSlot23(String value)
	{
		slots[SLOT_23] = value;
	}

	private void clearSlot24()
	{
		slots[SLOT_24] = "";
	}

	final void setSlot25(boolean value)
	{
		if (value)
			slots[SLOT_25] = "1";
		else
			slots[SLOT_25] = "0";
	}

	/**
	 * 26.Payment reply url
	 */
	final void setSlot26(String value)
	{
		slots[SLOT_26] = value;
	}

	/**
	 * Resets the payment reply url to the default one.
	 */
	final void resetSlot26()
	{
		// This value must match the slot 26 default that initRecord writes, so both places give
		// the same fallback.
		slots[SLOT_26] = "http://www.payments.example/xmlrpc/reply.php";
	}

	/**
	 * 27.theme
	 */
	private void setSlot27(String slot27)
	{
		slots[SLOT_27] = slot27;
	}

	final void setSlot28(byte value)
	{
		slots[SLOT_28] = value + "";
	}

	final void setSlot29(String pw)
	{
		slots[SLOT_29] = pw;
	}

	final void setSlot30(String para)
	{
		slots[SLOT_30] = para;
	}

	// ***getter**\\
	/**
	 * record ID
	 */
	private int getRecordId()
	{
		return recordId;
	}

	final String getSlot0()
	{
		return slots[SLOT_0];
	}

	final String getSlot1()
	{
		return slots[SLOT_1];
	}

	/**
	 * 2. AC
	 */
	final String getSlot2()
	{
		return slots[SLOT_2];
	}

	/**
	 * BTID
	 */
	final String getSlot3()
	{
		return slots[SLOT_3];
	}

	/**
	 * nickName
	 */
	final String getSlot4()
	{
		return slots[SLOT_4];
	}

	final String getSlot5()
	{
		return slots[SLOT_5];
	}

	final String getSlot6()
	{
		return slots[SLOT_6];
	}

	final String getSlot7()
	{
		return slots[SLOT_7];
	}

	private String getSlot8()
	{
		return slots[SLOT_8];
	}

	final String getSlot9()
	{
		return slots[SLOT_9];
	}

	private String getSlot10()
	{
		return slots[SLOT_10];
	}

	/**
	 * 11.IMEI
	 */
	final String getSlot11()
	{
		return slots[SLOT_11];
	}

	final String getSlot12()
	{
		return slots[SLOT_12];
	}

	final int getSlot13()
	{
		// Throws NumberFormatException on non-numeric text, including "null" read back from a slot
		// that was null when it was written.
		return Integer.parseInt(slots[SLOT_13]);
	}

	/**
	 * 14.Start time
	 */
	final long getSlot14()
	{
		return Long.parseLong(slots[SLOT_14]);
	}

	final long getSlot15()
	{
		return Long.parseLong(slots[SLOT_15]);
	}

	final String getSlot16()
	{
		return slots[SLOT_16];
	}

	private String getSlot17()
	{
		return slots[SLOT_17];
	}

	private String getSlot18()
	{
		return slots[SLOT_18];
	}

	final String getSlot19()
	{
		return slots[SLOT_19];
	}

	final String getSlot20()
	{
		return slots[SLOT_20];
	}

	final String getSlot21()
	{
		return slots[SLOT_21];
	}

	final String getSlot22()
	{
		return slots[SLOT_22];
	}

	private String getSlot23()
	{
		return slots[SLOT_23];
	}

	private String getSlot24()
	{
		return slots[SLOT_24];
	}

	final boolean getSlot25()
	{
		// Any text other than "1" reads as false. A null slot throws NullPointerException, which
		// happens only before initRecord or readRecord has filled the array.
		return slots[SLOT_25].equals("1");
	}

	/**
	 * Payment reply url
	 */
	final String getSlot26()
	{
		return slots[SLOT_26];
	}

	/**
	 * theme
	 */
	final String getSlot27()
	{
		return slots[SLOT_27];
	}

	final byte getSlot28()
	{
		// parseByte accepts only -128 to 127. setSlot28 takes a byte, so values written through it
		// always parse back.
		return Byte.parseByte(slots[SLOT_28]);
	}

	final String getSlot29()
	{
		return slots[SLOT_29];
	}

	final String getSlot30()
	{
		return slots[SLOT_30];
	}

	// ***others\\
	public static long startTime = 0;

	public static void saveStartTime()
	{
		// Writes the static startTime, which defaults to 0, into slot 14 of the controller's
		// shared record and persists it at once.
		HotdogController.getRmsStore().setSlot14(startTime);
		HotdogController.getRmsStore().writeRecord();
	}

	final void writeRecord()
	{
		int i = 0;
		int j = 0;
		try
		{
			ByteArrayOutputStream bais = new ByteArrayOutputStream();
			DataOutputStream dis = new DataOutputStream(bais);
			// j records the stage reached, so a failure while encoding slot i (j=2) is logged
			// separately from a failure in setRecord or later.
			j = 2;
			for (i = 0; i < slots.length; i++)
			{
				// Appending "" turns a null slot into the text "null", so writeUTF never receives
				// null, and readRecord later gets "null" back rather than null.
				dis.writeUTF(slots[i] + "");
			}
			j = 3;
			// DataOutputStream writes straight through to the byte-array stream, so toByteArray
			// already holds every slot before the later flush.
			byte[] buffer = bais.toByteArray();
			// setRecord replaces the whole record with this buffer. Exceptions are logged and
			// swallowed, so callers get no signal that the write failed.
			recordStore.setRecord(recordId, buffer, 0, buffer.length);
			j = 4;
			bais.close();
			dis.flush();
		}
		catch (Exception rse)
		{
			if (j == 2)
			{
				BundledMIDlet.log("<BundledMIDlet-Controller$setData>Exception set data in " +
						"recordStore: " + rse.getMessage() + " for records " + i +
						" </BundledMIDlet-Controller$setData>");
			}
			else
			{
				BundledMIDlet.log("<BundledMIDlet-Controller$setData>Exception set data in " +
						"recordStore(RecordID=" + recordId + "): " + rse.getMessage() + " </BundledMIDlet-Controller$setData>");
			}
		}
	}

	public final void readRecord() throws CybeVanException
	{
		int j = 0;
		int i = 0;
		try
		{
			// A missing record id makes this call throw before any counter step, so the error
			// reports j=0.
			recordStore.getRecordSize(recordId);
			byte[] buffer = null;
			j++;
			buffer = recordStore.getRecord(recordId);
			j++;
			ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
			j++;
			DataInputStream dis = new DataInputStream(bais);
			j++;
			// Slots are read in index order. A record with 30 strings, for example, ends in an EOF
			// at i=30 with j=4, and slots 0-29 keep the values already read.
			for (i = 0; i < slots.length; i++)
			{
				slots[i] = dis.readUTF();
			}
			j++;
			bais.close();
			toString();
		}
		catch (Exception ioe)
		{
			// Every failure, whatever its cause, becomes one CybeVanException whose message
			// carries j and i.
			throw new CybeVanException("Error: Failed to load Record  (Error code:  j=" + j + " i=" + i + " )");
		}
	}

	final void initRecord()
	{
		try
		{
			slots[SLOT_0] = "0";
			slots[SLOT_1] = "0";
			slots[SLOT_2] = "null";
			// Slot 3 gets the local address from Utils unless device checks are on and no device
			// address exists, in which case it gets a fixed marker string.
			if (!HotdogController.isDeviceCheckEnabled())
				slots[SLOT_3] = Utils.getLocalAddressOrBad();
			else if (HotdogController.hasDeviceAddress)
				slots[SLOT_3] = Utils.getLocalAddressOrBad();
			else
				slots[SLOT_3] = "000000000000BAD";
			slots[SLOT_4] = "";
			slots[SLOT_5] = "";
			slots[SLOT_6] = "";
			slots[SLOT_7] = "";
			slots[SLOT_8] = "";
			slots[SLOT_9] = "";
			slots[SLOT_10] = "0";
			// for IMEI
			if (!HotdogController.isDeviceCheckEnabled())
			{
				slots[SLOT_11] = blankImei; //set to the default blank imei.
				HotdogController.generatedImei = false;
			}
			else if (HotdogController.hasDeviceAddress)
			{
				slots[SLOT_11] = blankImei;
				HotdogController.generatedImei = false;
			}
			else
			{
				String userAgent = HotdogConfig.userAgent;
				// The user agent must begin with the vendor name in lowercase, capitalised or
				// uppercase form. Any other casing or position takes the 15-digit random branch.
				if (userAgent.indexOf("nokia") == 0 || userAgent.indexOf("Nokia") == 0 || userAgent.indexOf("NOKIA") == 0)
				{
					// digits taken from the Nokia model name, followed by 9 random digits
					String uaSerialNumber;
					String tempSN = "000000";
					// The model text runs from index 5 up to the first '/'. Without a '/', indexOf
					// returns -1 and substring throws, and the outer catch prints the error,
					// leaving the later slots unfilled.
					uaSerialNumber = userAgent.substring(5, userAgent.indexOf("/"));
					// Digits are kept, letters A-F in either case map to 1-6, other letters map to
					// 0, and any other character is skipped. Results are appended after six zeros,
					// so model text "6300" gives "0000006300".
					for (int n = 0; n < uaSerialNumber.length(); n++)
					{
						if (uaSerialNumber.charAt(n) >= '0' && uaSerialNumber.charAt(n) <= '9')
						{
							tempSN += uaSerialNumber.charAt(n);
						}
						else if (uaSerialNumber.charAt(n) == 'A' || uaSerialNumber.charAt(n) == 'a')
						{
							tempSN += '1';
						}
						else if (uaSerialNumber.charAt(n) == 'B' || uaSerialNumber.charAt(n) == 'b')
						{
							tempSN += '2';
						}
						else if (uaSerialNumber.charAt(n) == 'C' || uaSerialNumber.charAt(n) == 'c')
						{
							tempSN += '3';
						}
						else if (uaSerialNumber.charAt(n) == 'D' || uaSerialNumber.charAt(n) == 'd')
						{
							tempSN += '4';
						}
						else if (uaSerialNumber.charAt(n) == 'E' || uaSerialNumber.charAt(n) == 'e')
						{
							tempSN += '5';
						}
						else if (uaSerialNumber.charAt(n) == 'F' || uaSerialNumber.charAt(n) == 'f')
						{
							tempSN += '6';
						}
						else if (((uaSerialNumber.charAt(n) >= 'G') && (uaSerialNumber.charAt(n) <= 'Z'))
								|| ((uaSerialNumber.charAt(n) >= 'g') && (uaSerialNumber.charAt(n) <= 'z')))
						{
							tempSN += "0";
						}
					}
					// The six-zero prefix guarantees at least 6 characters. Over 12 characters,
					// indices 6-11 (the first six mapped model characters) are kept; from 7 to 12,
					// the last six are kept; exactly 6 keeps the zeros. For example, "0000006300"
					// becomes "006300".
					if (tempSN.length() > 12)
						tempSN = tempSN.substring(6, 12);
					else if (tempSN.length() > 6)
						tempSN = tempSN.substring(tempSN.length() - 6);
					String finalSN;
					// A random value whose text has fewer than 9 digits is left-padded with zeros,
					// so 12345 becomes "000012345". With the 6-character prefix this gives 15
					// characters.
					long snRan = Utils.randomWithDigits(9);
					if (Long.toString(snRan).length() == 9)
						finalSN = tempSN + snRan;
					else
						finalSN = tempSN +
								"000000000".substring(Long.toString(snRan).length()) +
								snRan;
					slots[SLOT_11] = finalSN;
				}
				else
				{
					// Same padding as above but to 15 digits, so 987 becomes twelve zeros followed
					// by 987.
					long imeiRan = Utils.randomWithDigits(15);
					if (Long.toString(imeiRan).length() == 15)
					{
						slots[SLOT_11] = Long.toString(imeiRan);
					}
					else
					{
						slots[SLOT_11] = "000000000000000".substring(Long.toString(imeiRan).length()) +
								Long.toString(imeiRan);
					}
				}
				HotdogController.generatedImei = true;
			}
			slots[SLOT_12] = "0";
			slots[SLOT_13] = "0";
			// Slots 14 and 15 both take the current static startTime, which is 0 unless it was set
			// before this call.
			slots[SLOT_14] = startTime + "";
			slots[SLOT_15] = startTime + "";
			slots[SLOT_16] = HotdogConfig.releaseName;
			// The license text and payment SMS are copied only when hasLicense is true; otherwise
			// both slots hold empty strings.
			if (HotdogConfig.hasLicense)
			{
				slots[SLOT_17] = HotdogConfig.license;
				slots[SLOT_18] = HotdogConfig.paymentSms;
			}
			else
			{
				slots[SLOT_17] = "";
				slots[SLOT_18] = "";
			}
			slots[SLOT_19] = "0";
			slots[SLOT_20] = "0";
			slots[SLOT_21] = "0";
			slots[SLOT_22] = "0";
			slots[SLOT_23] = "";
			slots[SLOT_24] = "";
			slots[SLOT_25] = "0";
			slots[SLOT_26] = "http://www.payments.example/xmlrpc/reply.php";
			// The default theme is markup in which each data entry pairs an element id with an
			// eight-hex-digit color value.
			slots[SLOT_27] = " <theme>";
			slots[SLOT_27] += "<data><id>top_hori_bar</id><color>ffff9439</color></data>";
			slots[SLOT_27] += "<data><id>top_ad_bg</id><color>ff000000</color></data>";
			slots[SLOT_27] += "<data><id>left_vert_bar</id><color>ff436e8d</color></data>";
			slots[SLOT_27] += "<data><id>cba_bg</id><color>ffb5b5b5</color></data>";
			slots[SLOT_27] += "<data><id>cba_text</id><color>ff000000</color></data>";
			slots[SLOT_27] += "<data><id>cba_text_border</id><color>ff000000</color></data>";
			slots[SLOT_27] += "<data><id>menu_bg</id><color>ff000000</color></data>";
			slots[SLOT_27] += "<data><id>menu_content_bg</id><color>ffffffff</color></data>";
			slots[SLOT_27] += "<data><id>menu_note_text</id><color>ff000000</color></data>";
			slots[SLOT_27] += "<data><id>menu_item_text</id><color>ff000000</color></data>";
			slots[SLOT_27] += "<data><id>cursor_border_outer</id><color>ff000000</color></data>";
			slots[SLOT_27] += "<data><id>cursor_border_inner</id><color>ffff9439</color></data>";
			slots[SLOT_27] += "<data><id>cursor_border_bg</id><color>ccffffff</color></data>";
			slots[SLOT_27] += "<data><id>text_bg</id><color>ffffffff</color></data>";
			slots[SLOT_27] += "<data><id>text_content_bg</id><color>ffffffff</color></data>";
			slots[SLOT_27] += "<data><id>text_text</id><color>ff000000</color></data>";
			slots[SLOT_27] += "</theme>";
			slots[SLOT_28] = "0";
			slots[SLOT_29] = "";
			slots[SLOT_30] = "-2";
		}
		catch (Exception e)
		{
			// Any exception stops filling at that point and is only printed; slots not yet reached
			// keep their previous values.
			System.out.println("Error: initRecord       message = " + e.toString());
		}
	}

	/**
	 * Used as slot 11's value whenever initRecord does not generate a number. The field is public,
	 * static and not final, so any code can replace it.
	 */
	public static String blankImei = "000000000000000";

	/**
	 * Writes the default record over the SDK's record (licence errors).
	 */
	static void reset()
	{
		// Works on the controller's shared record rather than on an instance. The immediate write
		// replaces everything stored, including the access code in slot 2.
		HotdogController.getRmsStore().initRecord();
		HotdogController.getRmsStore().writeRecord();
	}

	public final String toString()
	{
		// Indices 0-30 are written out by hand, so this must change along with SLOT_COUNT; a
		// smaller array would throw ArrayIndexOutOfBoundsException here.
		return slots[0] + " : " + slots[1] + " : " + slots[2] + " : " + slots[3] +
				" : " + slots[4] + " : " + slots[5] + " : " + slots[6] + " : " + slots[7] +
				" : " + slots[8] + " : " + slots[9] + " : " + slots[10] + " : " + slots[11] +
				" : " + slots[12] + " : " + slots[13] + " : " + slots[14] + " : " + slots[15] +
				" : " + slots[16] + " : " + slots[17] + " : " + slots[18] + " : " + slots[19] +
				" : " + slots[20] + " : " + slots[21] + " : " + slots[22] + " : " + slots[23] +
				" : " + slots[24] + " : " + slots[25] + " : " + slots[26] + " : " + slots[27] +
				" : " + slots[28] + " : " + slots[29] + " : " + slots[30];
	}
}
