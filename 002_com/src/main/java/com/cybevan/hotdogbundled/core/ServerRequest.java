/*
 * Runs one network exchange on its own thread, chosen by mode. Mode 1 fetches a region price list
 * and mode 2 a monthly subscription result. Mode 6 posts a form-encoded XML document built from
 * HotdogConfig and repeats it while the parsed reply flags a retry. Mode 7 fetches a charge page.
 * start launches the worker, and run's loop ends after a single pass because finish or
 * exitWithError sets stopped. When built with an owner, the owner gets exactly one callback:
 * onConnectionSuccess with the first result or -1, or onPageClosed with an error code 1 to 5 for
 * the exception type.
 */
package com.cybevan.hotdogbundled.core;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class ServerRequest implements Runnable {

	/**
	 * Loop condition for run; set by finish, exitWithError and stop.
	 */
	private boolean stopped;

	/**
	 * Set only by exitWithError, so that the finally block in run skips finish after an error and
	 * only one callback is sent.
	 */
	private boolean exited;

	private HotdogController owner;

	private BaseMenuScreen screen;

	/**
	 * Passed back unchanged with each owner callback; it stays 0 unless the four-argument
	 * constructor supplies it.
	 */
	private byte code = 0;

	/**
	 * Selects the request in run: 1, 2, 6 or 7. Any other value makes no request and finishes with
	 * an empty result.
	 */
	private byte mode;

	private boolean notify;

	private static final String SIGNATURE_PARAM = "?signature=";

	private static final String NAME_PARAM = "&name=";

	private static final String GENDER_PARAM = "&gender=";

	private String lastValue;

	private String response = null;

	private String xmlResponse = null;

	private String sinaResponse = null;

	private byte loopCount;

	private Thread worker;

	/**
	 * Starts empty so finish reports -1 when nothing was parsed; each mode replaces it with the
	 * parsed array.
	 */
	private int[] scoreResults;


	public ServerRequest(HotdogController owner, byte mode) {
		this.scoreResults = new int[0];
		this.mode = mode;
		this.owner = owner;
		code = 0;
		this.notify = true;
	}

	public ServerRequest(HotdogController owner, byte mode, BaseMenuScreen screen, byte code) {
		this.scoreResults = new int[0];

		this.mode = mode;
		this.owner = owner;
		this.screen = screen;
		this.code = code;
		this.notify = true;
	}

	/**
	 * With no owner, notify is false and no callback is ever made.
	 */
	public ServerRequest(byte mode) {
		this.scoreResults = new int[0];
		this.mode = mode;
		code = 0;
		this.notify = false;
	}

	/**
	 * Each call creates and starts a new thread that runs run on this same object.
	 */
	public final void start() {
		this.worker = new Thread(this);
		this.worker.start();
	}

	public final void run() {
		while(!this.stopped) {
			try {
				this.loopCount++;
				
				if (this.mode == 1) {
					this.response = httpGet("http://www.gameserver.example/smspayment/regionlist?version=2&gameid="+HotdogConfig.getLicensePrefix());
					if(this.response != null)
					{
						this.scoreResults = new int[1];
						
						System.err.println("priceResponse: " +response);
						this.scoreResults[0] = HotdogConfig.parsePriceList(this.response, owner);
					}
				} else if (this.mode == 2) {
					
					this.response = httpGet("http://www.gameserver.example/smspayment/monthly?purchaseCode="+UrlEncoder.encode(Utils.buildKey(owner.getSettings())));
					if (this.response == null)
					   System.out.println("PriceResponse is null");
					if(this.response != null)
					{
						System.err.println("priceResponse: " +response);
						this.scoreResults = new int[] { HotdogConfig.handleSubscriptionResponse(this.response) };
					}
				} else if (this.mode == 6) {
					boolean trying = false;
					// resend the request while the response flags a retry
					do {
						// The XML is rebuilt from the current HotdogConfig values on every
						// attempt.
						String xmlDoc = buildXmlRequest();
						
						this.xmlResponse = postForm(HotdogController.getRmsStore().getSlot26(), xmlDoc);
						if (this.xmlResponse != null) {
							this.scoreResults = HotdogConfig.parseScoreResponse(this.xmlResponse);
							
							// Element 12 of the parsed array is the retry flag; only the value 1
							// sends the request again.
							trying = (this.scoreResults[12]== 1) ? true : false;
						}    
					}while(trying);
				} else if (this.mode == 7)
				{
					this.sinaResponse = httpGet("http://mbox.sina.com.cn/sms/sms_charge_988832.php");
					if (this.sinaResponse != null)
						this.scoreResults = HotdogConfig.parseChargeStatus(this.sinaResponse);
				}

				// The pause happens inside the try, so an interrupt here ends the pass with error
				// code 2.
				Thread.sleep(50L);
			} catch (IOException ex) {
				// Error codes: 1 for IOException, 2 for InterruptedException, 3 for
				// SecurityException, 4 for any other RuntimeException, 5 for any other Exception.
				exitWithError(this.scoreResults, this.mode, (byte) 1);
				return;
			} catch (InterruptedException ex) {
				exitWithError(this.scoreResults, this.mode, (byte) 2);
				return;
			} catch (SecurityException ex) {
				// This catch must stay above the RuntimeException catch, because SecurityException
				// is a RuntimeException and would otherwise be reported as code 4.
				exitWithError(this.scoreResults, this.mode, (byte) 3);
				return;
			} catch(RuntimeException ex) {
				System.out.println("runTimeException = "+ex.toString());
				exitWithError(this.scoreResults, this.mode, (byte) 4);
				return;
			} catch(Exception ex) {
				System.out.println("exception = "+ex.getMessage());
				System.out.println(ex.getClass());
				System.out.println(ex.toString());
				exitWithError(this.scoreResults, this.mode, (byte) 5);
				return;
			} finally {
				// Runs after every pass, including after a catch's return. The exited flag keeps
				// finish from following exitWithError.
				if(!this.exited)
					finish(this.scoreResults, this.mode);
			}
		}
	}

	private void stop() {
		this.stopped = true;
	}

	/* ========================= HANDLE EXCEPTION ============ */
	private void exitWithError(int[] result, byte function, byte errorCode) {
		System.out.println("exceptionExit " + errorCode);
		this.exited = true;
		this.stopped = true;

		if(this.notify) this.owner.onPageClosed(this.screen, this.code, errorCode);
	}

	/* ========================= NORMAL EXIT ============ */
	private void finish(int[] result, byte function) {
		this.stopped = true;

		// Reports result[0] when present, otherwise -1. For example, mode 1 with a response passes
		// on the value returned by parsePriceList.
		if(this.notify) this.owner.onConnectionSuccess(this.screen, this.code, result.length > 0 ? result[0] : -1, function);
	}

	/* ========================= HTTP GET ============================ */
	private static String fetchUrl(String url) throws IOException {
		System.err.println("url:"+url);
		Object conn = null;
		DataInputStream dataInput = null;
		Object contents = null;
		String s_contents;
		try {

			conn = (HttpConnection) Connector.open(url);

			dataInput = new DataInputStream(((HttpConnection) conn).openInputStream());
			contents = new byte[dataInput.available()];
			dataInput.read((byte[]) contents);
			s_contents = new String((byte[]) contents, "UTF-8");
			((HttpConnection) conn).close();
			dataInput.close();
		} finally {
			System.err.println("close connection");
			if (conn != null) {
				((HttpConnection) conn).close();
			}
			if (dataInput != null) {
				dataInput.close();
			}
		}
		return s_contents;
	}

	/**
	 * Only for mode 7, checks Content-Type, and while it starts with text/vnd.wap.wml reopens the
	 * URL read-write as a POST and checks again. After that it reads available() bytes and decodes
	 * them as UTF-8.
	 */
	private String httpGet(String url) throws IOException {
		Object conn = null;
		DataInputStream dataInput = null;
		String s_contents = null;
		try {

			conn = (HttpConnection) Connector.open(url);
			if (this.mode == 7)
			{
				String contentType = ((HttpConnection)conn).getHeaderField("Content-Type");
				
				int count = 0;
				// reopen as POST while a WML page is returned
				while(contentType.startsWith("text/vnd.wap.wml"))
				{
					((HttpConnection)conn).close();
					conn = null;
					
					conn = (HttpConnection)Connector.open(url, Connector.READ_WRITE);
					((HttpConnection)conn).setRequestMethod("POST");
					
					contentType = ((HttpConnection)conn).getHeaderField("Content-Type");
					
					count++;
					// Caps the reopen attempts at 50, so a server that keeps returning WML cannot
					// hold the thread forever.
					if (count >= 50) break;
				}
				
			}
			dataInput = new DataInputStream(((HttpConnection) conn).openInputStream());
			// The buffer size is whatever available() reports at this moment, and one read call
			// fills it.
			byte[] contents = new byte[dataInput.available()];
			System.err.println("available + " +dataInput.available());
			dataInput.read(contents);

			s_contents = new String(contents, "UTF-8");
			System.out.println("success, data = "+s_contents);
			((HttpConnection) conn).close();
			dataInput.close();
			
		} finally {
			if (s_contents == null)
				System.out.println("Data is null - requestpriceInformationByHttpGet");
			else
			   System.out.println("data is = "+s_contents);
			
			// The finally block closes the connection and stream whether or not the read
			// succeeded.
			if (conn != null) {
				((HttpConnection) conn).close();
			}
			if (dataInput != null) {
				dataInput.close();
			}
		}
		return s_contents;
	}

	/**
	 * Sends data as the body of a form-encoded POST, then reads the reply in 4096-byte chunks
	 * until read returns -1 and decodes the bytes as UTF-8. For example, a 5000-byte reply is
	 * stored as one full chunk and one chunk of 904 bytes. An empty reply gives "".
	 */
	private static String postForm(String url, String data) throws IOException {
		HttpConnection atomConnection = null;
		InputStream in = null;
		OutputStream out = null;
		String totalStringRead = "";

		try {

			atomConnection = (HttpConnection) Connector.open(url);
			atomConnection.setRequestMethod(HttpConnection.POST);
			atomConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

			out = atomConnection.openOutputStream();

			out.write(data.getBytes());

			/* Make request and read response */
			int chunkSize = 4096;
			int bytesRead = 0;
			
			boolean stopReading = false;

			StringBuffer stringBuffer = new StringBuffer();
			ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
			in = atomConnection.openDataInputStream();

			while (!stopReading) {
				byte[] responseData = new byte[chunkSize];
				bytesRead = 0;

				// Keeps filling the current chunk until it is full or the stream ends, so the last
				// chunk may be partial.
				while (bytesRead < chunkSize && !stopReading) {
					// Read in up to the amount we've left:
					int availableBytesRead = in.read(responseData, bytesRead, chunkSize - bytesRead);

					// -1 means the connection closed:
					if (availableBytesRead == -1) {
						stopReading = true;
						break;
					}

					bytesRead += availableBytesRead;
				}

				// limit the size to the data we read
				// before buffering the bytes:
				byteBuffer.write(responseData, 0, bytesRead);

			}
			totalStringRead = new String(byteBuffer.toByteArray(), "UTF-8");
		}

		finally {
			if (in != null) {
				in.close();
			}

			if (out != null) {
				out.close();
			}

			if (atomConnection != null) {
				atomConnection.close();
			}

		}
		return totalStringRead;
	}

	/**
	 * Concatenates an xml= prefix and a hotdog root element with fixed device fields. If
	 * requestFlags[9] is set, it then adds only a regionlist request. Otherwise it adds user data,
	 * version fields, the optional requests chosen by flags 1, 2, 3, 5, 6, 7, 8, 10, 11 and 12,
	 * and always a score request.
	 */
	private String buildXmlRequest() throws IOException {
		String smsData = HotdogConfig.smsVersion;
		String adData = HotdogConfig.adVersion;
		String menuData = HotdogConfig.menuVersion;
		String scoreData = HotdogConfig.scoreVersion;
		
		String xmlDoc = "xml=";
		xmlDoc = xmlDoc+ "<hotdog>";

		xmlDoc = xmlDoc+ "<!--  mhd data, must have -->";

		xmlDoc = xmlDoc+ "<mhd>";
		 xmlDoc = xmlDoc+  UrlEncoder.encode("804.30.2");
		xmlDoc = xmlDoc+ "</mhd>";

		xmlDoc = xmlDoc+ "<gid>"+HotdogConfig.getLicensePrefix()+ "</gid>";
		xmlDoc = xmlDoc+ "<ver>"+HotdogConfig.message+"</ver>";
		xmlDoc = xmlDoc+ "<lang>"+HotdogConfig.locale+"</lang>";
		xmlDoc = xmlDoc+ "<protocol>1</protocol>";
		xmlDoc = xmlDoc+ "<dist>"+HotdogConfig.getSourceDisValue()+"</dist>";
		xmlDoc = xmlDoc+ "<imei>"+HotdogConfig.licenseKey+"</imei>";
		xmlDoc = xmlDoc+ "<smscenter>"+HotdogConfig.getMessageCentre()+"</smscenter>";
		// mcc and mnc are left out when they equal the empty string.
		if (!"".equals(HotdogConfig.mcc))
			xmlDoc = xmlDoc+ "<mcc>"+HotdogConfig.mcc+"</mcc>";
		if (!"".equals(HotdogConfig.mnc))
			xmlDoc = xmlDoc+ "<mnc>"+HotdogConfig.mnc+"</mnc>";
		xmlDoc = xmlDoc+ "<model>"+HotdogConfig.model+"</model>";
		if (HotdogConfig.screenSize != "" && HotdogConfig.screenSize.length() >0)
			xmlDoc = xmlDoc+ "<screen>"+HotdogConfig.screenSize+"</screen>";
		// Uses the same URL-encoded purchase code as the mode 2 query, built from the owner's
		// settings.
		xmlDoc = xmlDoc+ "<purchasecode>"+UrlEncoder.encode(Utils.buildKey(owner.getSettings()))+"</purchasecode>";
		// Either subscription flag, 11 or 12, adds the share key.
		if(HotdogConfig.requestFlags[11] ||HotdogConfig.requestFlags[12])
		   xmlDoc = xmlDoc+ "<sharekey>"+HotdogConfig.shareKey+"</sharekey>";
		// region is left out when it parses to -2. A non-numeric region makes Integer.parseInt
		// throw NumberFormatException, which run reports as error code 4.
		if (Integer.parseInt(HotdogConfig.region) != -2)
			  xmlDoc = xmlDoc + "<region>" + HotdogConfig.region + "</region>";		
		
		
		if(HotdogConfig.requestFlags[9])
		{
			xmlDoc = xmlDoc + "<request>";
			xmlDoc = xmlDoc + "<method>regionlist</method>";
			xmlDoc = xmlDoc + "</request>";
		}
		else
		{
			/* send the user data only if it is not empty */
			if (HotdogConfig.requestFlags[0] && HotdogConfig.userName!= null && HotdogConfig.password!=null)
			{
				// Credentials are sent only when flag 0 is set and both the user name and password
				// are non-null and non-empty.
				if (HotdogConfig.userName.length() != 0 && HotdogConfig.password.length()!=0)
				{
				 xmlDoc = xmlDoc+ "<!--  user data  --> ";
				 xmlDoc = xmlDoc+ "<user>" +HotdogConfig.userName +"</user>";
				 xmlDoc = xmlDoc+ "<pwd>" + HotdogConfig.password +"</pwd>";
				}
			}
			
			xmlDoc = xmlDoc+ "<!--  update stuff, release number only, optional --> ";

			xmlDoc = xmlDoc+ "<sms>" + smsData +"</sms>";
			xmlDoc = xmlDoc+ "<ad>" +adData +"</ad>";
			xmlDoc = xmlDoc+ "<menu>" + menuData + "</menu>";
			xmlDoc = xmlDoc+ "<score>" + scoreData + "</score>";

			if(HotdogConfig.requestFlags[1]) 
			{
				xmlDoc = xmlDoc+ "<!--  for reg account -->";
				xmlDoc = xmlDoc+ "<request>";
				xmlDoc = xmlDoc+ "<method>register</method>";
				xmlDoc = xmlDoc+ "<user>"+HotdogConfig.newUserName+"</user>";
				xmlDoc = xmlDoc+ "<pwd>"+HotdogConfig.newPassword+"</pwd>";
				xmlDoc = xmlDoc+ "</request>";
			}
			if(HotdogConfig.requestFlags[2])	
			{
				xmlDoc = xmlDoc+ "<!--  ask for redemption information, optional, step 1/4 of redemption --> ";
				xmlDoc = xmlDoc+ "<request>";
				xmlDoc = xmlDoc+ "<method>redemption_info</method>";
				xmlDoc = xmlDoc+ "</request>";
			}
			if(HotdogConfig.requestFlags[3]) 
			{
				xmlDoc = xmlDoc+ "<!--  confirm redemption, optional, step 3/4 of redemption, must have purchasecode also --> ";
				xmlDoc = xmlDoc+ "<request>";
				xmlDoc = xmlDoc+ "<method>redemption_confirm</method>";
				xmlDoc = xmlDoc+ "</request>";
			}
			
			xmlDoc = xmlDoc+ "<request>";
			xmlDoc = xmlDoc+ "<method>score</method>";

			// multiple score entries are sent within a single score request
			
			for(int i=0;i<HotdogConfig.scoreEntries.size();i++)
				xmlDoc = xmlDoc+(String)HotdogConfig.scoreEntries.elementAt(i);

			xmlDoc = xmlDoc+ "</request>";

			if(HotdogConfig.requestFlags[5])
			{
				xmlDoc = xmlDoc+ "<!--  ask for info query list  --> ";
				xmlDoc = xmlDoc+ "<request>";
				xmlDoc = xmlDoc+ "<method>iq_update</method>";
				xmlDoc = xmlDoc+ "</request>";
			}
			if(HotdogConfig.requestFlags[6]) 
			{
				xmlDoc = xmlDoc+ "<!--  send mhd info query  -->";

				xmlDoc = xmlDoc+ "<request>";
				xmlDoc = xmlDoc+ "<method>iq_fill</method>";

				// The loop runs once, so exactly one fixed item is sent.
				for(int i=0;i<1;i++) {
					xmlDoc = xmlDoc+ "<item>";
					xmlDoc = xmlDoc+ "<id>100</id>";
					xmlDoc = xmlDoc+ "<ans>abcd</ans>";
					xmlDoc = xmlDoc+ "</item>";
				}
				xmlDoc = xmlDoc+ "</request>";
			}

			if(HotdogConfig.requestFlags[7]) 
			{
				xmlDoc = xmlDoc+ "<request>";
				xmlDoc = xmlDoc+ "<method>payment</method>";
				xmlDoc = xmlDoc+ "</request>";
			}

			if(HotdogConfig.requestFlags[8])	
			{
				// The ad report lists four fixed items, ids 100 to 103, each with show 5; only
				// item 100 carries a click count.
				xmlDoc = xmlDoc+ "<request>";
				xmlDoc = xmlDoc+ "<method>ad_done</method>";
				xmlDoc = xmlDoc+ "<item>";
				xmlDoc = xmlDoc+ "<id>100</id>";
				xmlDoc = xmlDoc+ "<show>"+5+"</show>";
				xmlDoc = xmlDoc+ "<click>"+1+"</click>";
				xmlDoc = xmlDoc+ "</item>";

				xmlDoc = xmlDoc+ "<item>";
				xmlDoc = xmlDoc+ "<id>"+101+"</id>";
				xmlDoc = xmlDoc+ "<show>"+5+"</show>";
				xmlDoc = xmlDoc+ "</item>";

				xmlDoc = xmlDoc+ "<item>";
				xmlDoc = xmlDoc+ "<id>"+102+"</id>";
				xmlDoc = xmlDoc+ "<show>"+5+"</show>";
				xmlDoc = xmlDoc+ "</item>";
				
				xmlDoc = xmlDoc+ "<item>";
				xmlDoc = xmlDoc+ "<id>"+103+"</id>";
				xmlDoc = xmlDoc+ "<show>"+5+"</show>";
				xmlDoc = xmlDoc+ "</item>";
				xmlDoc = xmlDoc+ "</request>";
			}
			if(HotdogConfig.requestFlags[10]) 
			{	
			       xmlDoc = xmlDoc+ "<request>";
			       xmlDoc = xmlDoc+ "<method>menu</method>";
			       xmlDoc = xmlDoc+ "</request>";
			}

			if(HotdogConfig.requestFlags[11]) 
				{	
				   	xmlDoc = xmlDoc + "<request>";
				   	xmlDoc = xmlDoc + "<method>subscription_state</method>";
				   	xmlDoc = xmlDoc + "</request>";
				}
			
			if(HotdogConfig.requestFlags[12]) 
				{
				   xmlDoc = xmlDoc + "<request>";
				   xmlDoc = xmlDoc + "<method>subscription_activate</method>";
				   xmlDoc = xmlDoc + "</request>";
				}
		}
		
		xmlDoc = xmlDoc + "</hotdog>";
		
		return xmlDoc;
	}

}
