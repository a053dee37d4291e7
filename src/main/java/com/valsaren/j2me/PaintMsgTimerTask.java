/*
 * Timer job that calls showMsg(-1, null, null) on the canvas passed at construction each time it
 * runs.
 */
package com.valsaren.j2me;

import java.util.TimerTask;

class PaintMsgTimerTask extends TimerTask{
	
	private BaseCanvas canvas = null;
	
	public PaintMsgTimerTask(BaseCanvas canvas) {
		this.canvas = canvas;
	}

	public void run(){
		canvas.showMsg(-1,null,null);
	}
}
