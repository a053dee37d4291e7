/*
 * Timer job that removes the oldest message, if any, each time it runs; both display branches do
 * the same.
 */
package com.valsaren.j2me;

import java.util.TimerTask;

class MessageTimerTask extends TimerTask{
	public MessageTimerTask(){
		
	}
	
	public void run(){
		if(MIDletBase.display_id == Const.DISPLAY_ROOM){
			if(MessageList.getInstance().vMeassge.size()>0){
				MessageList.getInstance().vMeassge.removeElementAt(0);
			}
		}else{
			if(MessageList.getInstance().vMeassge.size()>0){
				MessageList.getInstance().vMeassge.removeElementAt(0);
			}
		}
	}
}
