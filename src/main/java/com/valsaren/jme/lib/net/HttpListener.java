package com.valsaren.jme.lib.net;

/**
 * Receives the outcome of each queued request from HttpWorker.
 */
public interface HttpListener {

	/**
	 * requestId is the request key, tag the tag, outcome 1 on success or 2 on failure,
	 * responseType the response type; data is null on failure.
	 */
	public void onResult(int requestId, String tag, int outcome, int responseType, Object data);
	
}
