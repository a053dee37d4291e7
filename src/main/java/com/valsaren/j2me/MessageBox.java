/*
 * Keeps the state of the single on-screen message box in static fields, so every caller shares one
 * box. showMatchConfirmMsg fills the fields, raises the display flags and records the start time,
 * and the scroll methods move the button selection with wrap-around.
 */
package com.valsaren.j2me;

/**
 *
 * @description       消息显示
 */
public class MessageBox {

	public static String[] buttonInfo = null;
	public static int buttonIndex = 0;//当前被选中的按钮
	public static boolean isShowMessageBox = false; //是否显示消息框
	public static boolean isShowMsgBox = false; //是否显示提示消息
	public static boolean isShowMessageList = true;
	public static boolean isTimeSwitchRoom = false; //是否超时退出
	public static boolean isTimeStarted = false; //超时线程是否启用
	public static boolean isShowSwitchRoom = false; //是否需要退出游戏
	public static boolean isShowTimeLeft = false;	//是否显示剩余时间
	public static int snID = 0;
	public static int funID = 0;
	public static boolean isModal;            //模式消息
    public static String szTitle ; //标题消息
    public static String szContent ;  //提示内容
    public static String szReserved ;  //附加数据
    public static int cbButtonCount;           //按钮个数
    public static int wShowSecond;                                       //多久以后关闭(毫秒)
    public static int cbDefButtonID;
    public static long beginTime = 0;//开始时间
    public static long currentTime = 0;//当前时间
    public static BaseCanvas.TimeThread timeThread = null;
	
	public static boolean isMacthOver = false;
	
	public static void showMatchConfirmMsg(int snID, int funID, boolean isModal, String szTitle, String szContent, String szReserved, int cbDefButtonID, int cbButtonCount, String[] buttonInfo, int wShowSecond){
		isShowMessageBox = true;                
		isShowTimeLeft = true;
		MessageBox.snID = snID;
		MessageBox.funID = funID;
		MessageBox.isModal = isModal ;
		MessageBox.szTitle = szTitle ;
		MessageBox.szContent = szContent ;
		MessageBox.szReserved = szReserved;
		MessageBox.cbButtonCount = cbButtonCount ;
		MessageBox.buttonInfo = buttonInfo;
		// Callers pass seconds, and the value is stored as milliseconds, so 15 becomes 15000.
		MessageBox.wShowSecond = wShowSecond*1000;
		// The default button id is used as the starting selected index.
		buttonIndex = cbDefButtonID;
		beginTime = System.currentTimeMillis();
    }
	
	/**
	 * cbButtonCount must be above zero, since with zero the modulo throws ArithmeticException.
	 * Adding the count first wraps index 0 of 3 buttons to 2.
	 */
	public static void scroll_left(){
		buttonIndex = (buttonIndex-1 + cbButtonCount) % cbButtonCount;
	}
	
	public static void scroll_right(){
		buttonIndex = (buttonIndex+1) % cbButtonCount;
	}
}
