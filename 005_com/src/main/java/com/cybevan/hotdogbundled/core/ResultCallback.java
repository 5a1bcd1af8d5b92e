package com.cybevan.hotdogbundled.core;

/**
 * Callback interface implemented by the client application to receive 
 * results.
 */
public interface ResultCallback {

	/**
	 * Called with a code and a reference string.
	 * 
	 * @param verifierCode the verification code
	 * @param reference reference string
	 */
	public void onResult(int verifierCode, String reference);

	/**
	 * Notifies the client that a request was completed.
	 */
	public void onComplete();
	
}
