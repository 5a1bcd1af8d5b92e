/*
 * Downloads a remote file on its own thread and hands the result to the rest of the game. run()
 * calls download() repeatedly until an attempt reports it is finished. download() reads the body
 * into a shared buffer and trims it when the length was unknown. It then stores the bytes as an
 * image in GameBoard.downloadedImage and tells the DownloadListener through onComplete or onError.
 */
package com.cybevan.hotdogbundled.core;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

import unnamed.XConnection;

/**
 Used to download a remote file and notifies the user upon completion
 or error.
 */
public final class DataDownloader extends Thread
{
	/**
	 * Selects how the bytes are stored: 1 for text in GameBoard.downloadedText, 2 for an image;
	 * the constructor always sets 2.
	 */
	private int dataType;
	private String url;
	private DownloadListener listener;
	private byte[] buffer = null;

	private boolean done = false;

	/**
	 * Constructor
	 * @param url Full http:// url
	 * @param listener Interface that will receive the completion or error event
	 * @param type ignored; the downloaded data is always handled as an image
	 */
	public DataDownloader(String url, DownloadListener listener, int type)
	{
		this.url = url;
		this.listener = listener;
		dataType = 2;
	}

	/**
	 * Called when download needs to start; retries a failed download up to three times.
	 */
	public final void run()
	{
		// download() returns false only for failures worth retrying, and tries > 3 stops the loop,
		// so download() is called at most four times.
		int tries = 0;
		boolean complete = false;

		while (!complete)
		{
			complete = download(url);
			tries++;

			if (tries > 3)
			{
				break;
			}
		}
	}

	/**
	 * Downloads data 
	 * @param url of the remote file
	 * @return false if the download should be retried
	 */
	private boolean download(String url)
	{
		HttpConnection hc = null;
		InputStream in = null;
		try
		{
			XConnection smsConnection = new XConnection();
			// URLs starting with "sms" use an XConnection instead of Connector.open; both are used
			// through the HttpConnection interface.
			hc = (HttpConnection) ((url.startsWith("sms")) ? smsConnection : Connector.open(url));

			hc.setRequestMethod(HttpConnection.GET);

			int res = hc.getResponseCode();
			// Any status above 200, such as 404, is reported through onError and returns false, so
			// run() tries again.
			if (res > 200)
			{
				listener.onError(res, hc.getResponseMessage());
				return false;
			}

			// without a known length a 200K buffer is used; the data is read in 64 byte chunks
			int length = (int) hc.getLength();
			System.out.println(length);
			in = hc.openInputStream();
			int idx = 0;
			int len = 0;
			try
			{
				// getLength() gives -1 when the server sends no length; in that case a fixed 200 *
				// 1024 byte buffer is used.
				if (length != -1)
				{
					buffer = new byte[length];
				}
				else
				{
					buffer = new byte[200 * 1024];
				}

			}
			catch (OutOfMemoryError oom)
			{
				listener.onError(-1, "outofmemory! " + oom);

				return false;
			}

			while (true)
			{
				// Each read asks for at most 64 bytes and never more than the room left, so it
				// cannot write past the buffer. When the buffer is full the request is 0, read
				// returns 0, and the loop ends.
				int bytes2read = buffer.length - idx < 64 ? buffer.length - idx : 64;

				try
				{
					len = in.read(buffer, idx, bytes2read);
				}
				catch (Exception e)
				{
					// After a read error the attempt ends and run() tries again; the partial data
					// is not used.
					listener.onError(-1, "Network Error! " + e);
					return false;
				}

				if (len > 0)
				{
					idx += len;
				}
				else
				{
					break;
				}
			}

			// With a known length, data is used only if every byte arrived; a short read skips
			// this block, is reported through onError at the end and returns false for a retry.
			if (length == -1 || idx == length)
			{
				byte[] data = buffer;
				// With a known length the buffer already has that size; with an unknown one,
				// reading 5000 bytes copies just those 5000 bytes out of the 200K buffer.
				if (length != buffer.length) // length was unknown: keep only the bytes read
				{

					data = new byte[idx];
					System.arraycopy(buffer, 0, data, 0, idx);
				}

				try
				{
					// The result is stored in static GameBoard fields before onComplete, so the
					// listener can read it there.
					if (dataType == 1)
					{
						GameBoard.downloadedText = new String(data);

					}
					else if (dataType == 2)
						GameBoard.downloadedImage = Image.createImage(data, 0, data.length);
					
				}
				catch (Exception e)
				{
					listener.onError(-1, "Data Error!");
					return false;
				}
				finally
				{
					buffer = null;
				}

				listener.onComplete();
				return true;
			}
		}
		catch (IOException er)
		{
			// I/O failures are reported with code -3 and return true, so they are not retried.
			listener.onError(-3, "\u6977\u6c5c IOException" + er.getMessage());
			return true;
		}
		catch (SecurityException er)
		{

			// A SecurityException is reported through onError and ends the attempt with no retry.
			listener.onError(-1, "Security Error! " + er);
			return true;
		}
		finally
		{
			// The stream and the connection are closed on every path, and errors while closing are
			// ignored.
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException er)
				{
				}
			}

			if (hc != null)
			{
				try
				{
					hc.close();
				}
				catch (IOException er)
				{
				}
			}

		}
		listener.onError(-1, "Network Error!");
		return false;
	}
}
