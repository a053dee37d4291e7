/*
 * Holds one message and, on construction, wraps its text with Util.splitString into lines that fit
 * 462 pixels in BaseCanvas.font_mpl. It stores the line count times the font height as
 * messageHeight, so three lines of a 20 px font give 60.
 */
package com.valsaren.j2me;

public class Message {
	boolean bCloseLine = false;
	int bMessageType = 0;                   //消息类型
	int wMessageLen = 0;                    //消息长度
	String szMessage = "";                   //消息内容
	String[] lineStr = null; //消息行
	int messageWidth = 462;//消息显示宽度
	int messageHeight = 0;//消息显示高度
	
	public Message(boolean bCloseLine, int bMessageType, String szMessage){
		this.bCloseLine = bCloseLine;
		this.bMessageType = bMessageType;
		this.szMessage = szMessage;
		lineStr = Util.splitString(szMessage, BaseCanvas.font_mpl, messageWidth);
		messageHeight = lineStr.length*BaseCanvas.font_mpl.getHeight();
		System.out.println(lineStr.length);
		System.out.println(messageHeight);
	}
}
