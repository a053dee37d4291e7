package com.valsaren.jme.lib.net;

/**
 * Receives the outcome of each queued request from HttpWorker.
 */
public interface HttpListener {

	/**
	 * flag1 is the request key, flag2 the tag, flag3 1 on success or 2 on failure, flag4 the
	 * response type; data is null on failure.
	 */
	public void onResult(int flag1, String flag2, int flag3, int flag4, Object data);
	
}
