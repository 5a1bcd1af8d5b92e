package com.cybevan.hotdogbundled.core;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

/**
 * Downloads one HTTP resource on its own thread and hands the bytes to BaseMenuScreen, as text or
 * as a decoded image. The result goes to a ResultCallback. run retries downloadUrl while it
 * returns false. downloadUrl returns false only for a bad HTTP status or undecodable data. Other
 * failures report an error and return true, which stops the retries. Success calls onComplete and
 * also returns true.
 */
public final class ResourceDownloader extends Thread {

    private String url;

    private boolean cancelled;

    private byte data[];

    private ResultCallback listener;

    private static final int MAX_BUFFER = 200 * 1024; // 200KB

    private int dataType;

    /**
     * @param url
     *            url to download
     * @param l
     *            download listener
     * @param dataType
     *            1 for a url text, 2 for an image
     */
    public ResourceDownloader(String url, ResultCallback l, int dataType) {
        this.cancelled = false;
        this.data = null;
        this.url = url;
        this.listener = l;
        this.dataType = dataType;
    }

    private void cancel() {
        cancelled = true;
    }

    public final void run() {
        int failCount = 0;
        // A run makes at most four attempts: failCount reaches 4 after the fourth false and the
        // loop breaks.
        while (!downloadUrl(url)) {
            failCount++;
            if (failCount > 3) {
                break;
            }
        }
    }

    private boolean downloadUrl(String url) {
        boolean success = true;
        HttpConnection con = null;
        InputStream is = null;

        try {
            con = (HttpConnection) Connector.open(url);
            con.setRequestMethod(HttpConnection.GET);
            int resCode = con.getResponseCode();
            // Any status above 200 counts as failure and is retried; codes of 200 or less continue
            // to the read.
            if (resCode > 200) {
                success = false;
                listener.onResult(resCode, con.getResponseMessage());
                return false;
            } else {
                int contentLength = (int) con.getLength();
                is = con.openInputStream();
                int totalbytes = 0;

                try {
                    // A known length sizes the buffer exactly; an unknown length (-1) gets the 200
                    // KB buffer, which caps what can be received.
                    if (contentLength != -1) {
                        data = new byte[contentLength];
                    } else {
                        data = new byte[MAX_BUFFER];
                    }
                } catch (OutOfMemoryError o) {
                    success = false;
                    listener.onResult(-1, "outofmemory! " + o);
                    return true;
                }

                int num_read = 1;
                while (!cancelled && num_read > 0) {
                    try {
                        int left = data.length - totalbytes;
                        // Reads at most 64 bytes at a time. Once the buffer is full, a zero-length
                        // read returns 0 and ends the loop.
                        int sSize = (left > 64) ? 64 : left;
                        num_read = is.read(data, totalbytes, sSize);
                    } catch (Exception ex) {
                        listener.onResult(-1, "Network Error! " + ex);
                        return true;
                    }

                    if (num_read <= 0) {
                        break;
                    }

                    totalbytes += num_read;

                }

                // With a known length, a short read is an error; with an unknown length, any
                // amount up to the buffer size is accepted.
                if (cancelled || (contentLength != -1 && totalbytes != contentLength)) {
                    // failed to download
                    success = false;
                    if (!cancelled) {
                        listener.onResult(-1, "Network Error!");
                    }
                    return true;
                }

                byte[] facts = data;
                // Only the unknown-length buffer differs from contentLength, so only that case is
                // trimmed to the bytes actually read.
                if (contentLength != data.length) {
                    // unknown length: keep only the bytes read
                    facts = new byte[totalbytes];
                    System.arraycopy(data, 0, facts, 0, totalbytes);
                }

                try {
                    // Type 1 stores the bytes as a string in pendingImagePath; type 2 decodes them
                    // into loadedImage; other types store nothing but still reach onComplete.
                    if (dataType == 1) {
                        BaseMenuScreen.pendingImagePath = new String(facts);
                    } else if (dataType == 2) {
                        BaseMenuScreen.loadedImage = Image.createImage(facts, 0, facts.length);
                    }
                } catch (Exception ex) {
                    success = false;
                    listener.onResult(-1, "Data Error!");
                    return false;
                } finally {
                    // Drops both buffer references whether the decode worked or not.
                    data = null;
                    facts = null;
                }

                listener.onComplete();

            }
        } catch (IOException e) {
            success = false;
            // IO and security errors are reported and end the retries.
            listener.onResult(-3, "\u6977\u6c5c IOException" + e.getMessage());
            return true;
        } catch (SecurityException se) {
            success = false;
            listener.onResult(-1, "Security Error! " + se);
            return true;
        } finally {
            // Stream and connection are closed on every path, and close errors are ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ioe) {
                }
            }

            if (con != null) {
                try {
                    con.close();
                } catch (IOException ioe) {
                }
            }
        }
        return success;
    }

}
