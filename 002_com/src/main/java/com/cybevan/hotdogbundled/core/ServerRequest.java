package com.cybevan.hotdogbundled.core;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class ServerRequest implements Runnable {

	private boolean stopped;

	private boolean exited;

	private GameRecord owner;

	private MenuScreen screen;

	private byte code = 0;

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

	private int[] scoreResults;


	public ServerRequest(GameRecord owner, byte mode) {
		this.scoreResults = new int[0];
		this.mode = mode;
		this.owner = owner;
		code = 0;
		this.notify = true;
	}

	public ServerRequest(GameRecord owner, byte mode, MenuScreen screen, byte code) {
		this.scoreResults = new int[0];

		this.mode = mode;
		this.owner = owner;
		this.screen = screen;
		this.code = code;
		this.notify = true;
	}

	public ServerRequest(byte mode) {
		this.scoreResults = new int[0];
		this.mode = mode;
		code = 0;
		this.notify = false;
	}

	public final void start() {
		this.worker = new Thread(this);
		this.worker.start();
	}

	public final void run() {
		while(!this.stopped) {
			try {
				this.loopCount++;
				
				if (this.mode == 1) {
					this.response = httpGet("http://www.gameserver.example/smspayment/regionlist?version=2&gameid="+GameState.getGameId());
					if(this.response != null)
					{
						this.scoreResults = new int[1];
						
						System.err.println("priceResponse: " +response);
						this.scoreResults[0] = GameState.parseRegion(this.response);
					}
				} else if (this.mode == 2) {
					
					this.response = httpGet("http://www.gameserver.example/smspayment/monthly?purchaseCode="+Encoder.encode(owner.getPurchaseCode()));
					if (this.response == null)
					   System.out.println("PriceResponse is null");
					if(this.response != null)
					{
						System.err.println("priceResponse: " +response);
						this.scoreResults = GameState.parseMonthlyPrices(this.response);
					}
				} else if (this.mode == 6) {
					boolean trying = false;
					// resend the request while the response flags a retry
					do {
						String xmlDoc = buildXmlRequest();
						
						this.xmlResponse = postForm(GameState.serverUrl, xmlDoc);
						if (this.xmlResponse != null) {
							this.scoreResults = GameState.parseScoreResponse(this.xmlResponse);
							
							trying = (this.scoreResults[12]== 1) ? true : false;
						}    
					}while(trying);
				} else if (this.mode == 7)
				{
					this.sinaResponse = httpGet("http://mbox.sina.com.cn/sms/sms_charge_988832.php");
					if (this.sinaResponse != null)
						this.scoreResults = GameState.parseChargeStatus(this.sinaResponse);
				}

				Thread.sleep(50L);
			} catch (IOException ex) {
				exitWithError(this.scoreResults, this.mode, (byte) 1);
				return;
			} catch (InterruptedException ex) {
				exitWithError(this.scoreResults, this.mode, (byte) 2);
				return;
			} catch (SecurityException ex) {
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

		if(this.notify) this.owner.onRequestFailed(this.screen, this.code, function, errorCode);
	}

	/* ========================= NORMAL EXIT ============ */
	private void finish(int[] result, byte function) {
		this.stopped = true;

		if(this.notify) GameRecord.onRequestFinished(this.screen, this.code, result, function);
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
					if (count >= 50) break;
				}
				
			}
			dataInput = new DataInputStream(((HttpConnection) conn).openInputStream());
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
			
			if (conn != null) {
				((HttpConnection) conn).close();
			}
			if (dataInput != null) {
				dataInput.close();
			}
		}
		return s_contents;
	}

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
			in = atomConnection.openDataInputStream();

			while (!stopReading) {
				byte[] responseData = new byte[chunkSize];
				bytesRead = 0;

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
				// before converting back into a String:
				String chunkResponse = new String(responseData, 0, bytesRead, "UTF-8");
				totalStringRead += chunkResponse;

			}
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

	private String buildXmlRequest() {
		String smsData = GameRecord.getRecord().getSmsVersion();
		String adData = GameRecord.getRecord().getAdVersion();
		String menuData = GameRecord.getRecord().getMenuVersion();
		String scoreData = GameRecord.getRecord().getScoreVersion();
		
		String xmlDoc = "xml=";
		xmlDoc = xmlDoc+ "<hotdog>";

		xmlDoc = xmlDoc+ "<!--  mhd data, must have -->";

		xmlDoc = xmlDoc+ "<mhd>";
		 xmlDoc = xmlDoc+  Encoder.encodeVersion("804.30.2");
		xmlDoc = xmlDoc+ "</mhd>";

		xmlDoc = xmlDoc+ "<gid>"+GameState.getGameId()+ "</gid>";
		xmlDoc = xmlDoc+ "<ver>"+GameState.gameVersion+"</ver>";
		xmlDoc = xmlDoc+ "<lang>"+GameRecord.getLocale().getCode()+"</lang>";
		xmlDoc = xmlDoc+ "<protocol>1</protocol>";
		xmlDoc = xmlDoc+ "<dist>"+GameState.getDistributor()+"</dist>";
		xmlDoc = xmlDoc+ "<imei>"+GameState.imei+"</imei>";
		xmlDoc = xmlDoc+ "<smscenter>"+GameState.getSmsCenter()+"</smscenter>";
		if (GameState.mcc != "")
			xmlDoc = xmlDoc+ "<mcc>"+GameState.mcc+"</mcc>";
		if (GameState.mnc != "")
			xmlDoc = xmlDoc+ "<mnc>"+GameState.mnc+"</mnc>";
		xmlDoc = xmlDoc+ "<model>"+GameState.model+"</model>";
		if (GameState.getScreenSize() != "" && GameState.getScreenSize().length() >0)
			xmlDoc = xmlDoc+ "<screen>"+GameState.getScreenSize()+"</screen>";
		xmlDoc = xmlDoc+ "<purchasecode>"+Encoder.encode(owner.getPurchaseCode())+"</purchasecode>";
		if(GameState.requestFlags[11] ||GameState.requestFlags[12])
		   xmlDoc = xmlDoc+ "<sharekey>"+GameState.shareKey+"</sharekey>";
		if (Integer.parseInt(GameState.region) != -2)
			  xmlDoc = xmlDoc + "<region>" + GameState.region + "</region>";		
		
		
		if(GameState.requestFlags[9])
		{
			xmlDoc = xmlDoc + "<request>";
			xmlDoc = xmlDoc + "<method>regionlist</method>";
			xmlDoc = xmlDoc + "</request>";
		}
		else
		{
			/* send the user data only if it is not empty */
			if (GameState.requestFlags[0] && GameState.userName!= null && GameState.password!=null)
			{
				if (GameState.userName.length() != 0 && GameState.password.length()!=0)
				{
				 xmlDoc = xmlDoc+ "<!--  user data  --> ";
				 xmlDoc = xmlDoc+ "<user>" +GameState.userName +"</user>";
				 xmlDoc = xmlDoc+ "<pwd>" + GameState.password +"</pwd>";
				}
			}
			
			xmlDoc = xmlDoc+ "<!--  update stuff, release number only, optional --> ";

			xmlDoc = xmlDoc+ "<sms>" + smsData +"</sms>";
			xmlDoc = xmlDoc+ "<ad>" +adData +"</ad>";
			xmlDoc = xmlDoc+ "<menu>" + menuData + "</menu>";
			xmlDoc = xmlDoc+ "<score>" + scoreData + "</score>";

			if(GameState.requestFlags[1]) 
			{
				xmlDoc = xmlDoc+ "<!--  for reg account -->";
				xmlDoc = xmlDoc+ "<request>";
				xmlDoc = xmlDoc+ "<method>register</method>";
				xmlDoc = xmlDoc+ "<user>"+GameState.newUserName+"</user>";
				xmlDoc = xmlDoc+ "<pwd>"+GameState.newPassword+"</pwd>";
				xmlDoc = xmlDoc+ "</request>";
			}
			if(GameState.requestFlags[2])	
			{
				xmlDoc = xmlDoc+ "<!--  ask for redemption information, optional, step 1/4 of redemption --> ";
				xmlDoc = xmlDoc+ "<request>";
				xmlDoc = xmlDoc+ "<method>redemption_info</method>";
				xmlDoc = xmlDoc+ "</request>";
			}
			if(GameState.requestFlags[3]) 
			{
				xmlDoc = xmlDoc+ "<!--  confirm redemption, optional, step 3/4 of redemption, must have purchasecode also --> ";
				xmlDoc = xmlDoc+ "<request>";
				xmlDoc = xmlDoc+ "<method>redemption_confirm</method>";
				xmlDoc = xmlDoc+ "</request>";
			}
			
			xmlDoc = xmlDoc+ "<request>";
			xmlDoc = xmlDoc+ "<method>score</method>";

			// multiple score entries are sent within a single score request
			
			for(int i=0;i<GameState.scoreEntries.size();i++)
				xmlDoc = xmlDoc+(String)GameState.scoreEntries.elementAt(i);

			xmlDoc = xmlDoc+ "</request>";

			if(GameState.requestFlags[5])
			{
				xmlDoc = xmlDoc+ "<!--  ask for info query list  --> ";
				xmlDoc = xmlDoc+ "<request>";
				xmlDoc = xmlDoc+ "<method>iq_update</method>";
				xmlDoc = xmlDoc+ "</request>";
			}
			if(GameState.requestFlags[6]) 
			{
				xmlDoc = xmlDoc+ "<!--  send mhd info query  -->";

				xmlDoc = xmlDoc+ "<request>";
				xmlDoc = xmlDoc+ "<method>iq_fill</method>";

				for(int i=0;i<1;i++) {
					xmlDoc = xmlDoc+ "<item>";
					xmlDoc = xmlDoc+ "<id>100</id>";
					xmlDoc = xmlDoc+ "<ans>abcd</ans>";
					xmlDoc = xmlDoc+ "</item>";
				}
				xmlDoc = xmlDoc+ "</request>";
			}

			if(GameState.requestFlags[7]) 
			{
				xmlDoc = xmlDoc+ "<request>";
				xmlDoc = xmlDoc+ "<method>payment</method>";
				xmlDoc = xmlDoc+ "</request>";
			}

			if(GameState.requestFlags[8])	
			{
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
			if(GameState.requestFlags[10]) 
			{	
			       xmlDoc = xmlDoc+ "<request>";
			       xmlDoc = xmlDoc+ "<method>menu</method>";
			       xmlDoc = xmlDoc+ "</request>";
			}

			if(GameState.requestFlags[11]) 
				{	
				   	xmlDoc = xmlDoc + "<request>";
				   	xmlDoc = xmlDoc + "<method>subscription_state</method>";
				   	xmlDoc = xmlDoc + "</request>";
				}
			
			if(GameState.requestFlags[12]) 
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
