/*
 * Holds the shared list of scrolling messages, capped at num_message_max with the oldest dropped
 * first. The first addMessage starts one repeating timer whose MessageTimerTask removes the oldest
 * entry each period, so messages also expire over time.
 */
package com.valsaren.j2me;

import java.util.Timer;
import java.util.Vector;

/**
 *
 * @description       滚动消息列表管理
 */

public class MessageList {

	private static MessageList instance = null;
	
	private static Timer  timer_messages = null;
	
	public Vector vMeassge = new Vector();
	public int num_message_max = 10;
	
	private MessageList(){
		instance = this;
	}
	
	public static MessageList getInstance(){
		if(instance == null){
			instance = new MessageList();
		}
		return instance;
	}
	
	public void removeAll(){
		vMeassge.removeAllElements();
	}
	
	public void addMessage(Message message){
		// Messages containing this substring are never listed.
		if(message.szMessage.indexOf("托管") > -1){
			return;
		}
		vMeassge.addElement(message);
		while(vMeassge.size()>num_message_max){
			vMeassge.removeElementAt(0);
		}
		if(timer_messages == null){
			timer_messages = new Timer();
			timer_messages.schedule(new MessageTimerTask (), Const.TIME_MSG_SHOW,Const.TIME_MSG_SHOW);
		}
		System.out.println("message : addMessage:"+this.vMeassge.size());
	}
}
