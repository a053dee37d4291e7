/*
 * Keeps one shared client socket in static fields and decides which server it points at.
 * initialize fills INIT_ADDRESS for a network type. switchPZServer, connectPZServer and
 * switchGameServer each close the old handles, set socketUrl and the connectPZ/connectGS pair, and
 * put RunThread into STATE_CONNECT_SERVER. connect then opens socketUrl and sets dis and dos,
 * which releaseHandle closes and clears. When opening fails, dealException drops the current plaza
 * address from BasicNetSendThread.addressUsed and either retries login or shows an alert chosen by
 * the current screen. initialize must run before a plaza switch, since an empty list makes the
 * index modulo divide by zero.
 */
package com.valsaren.j2me;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * 客户端
 * 网络模块, 连接, 关闭
 */
public class BasicNetThread {
    public static final int NET_TEST1 = -1;
    public static final int NET_TEST2 = -2;
    public static final int NET_TEST3 = -3;
    public static final int NET_TEST4 = -4;

    public static final int NET_ZHONGYOU=1;
    public static final int NET_SHANGHAI=2;
    public static final int NET_ANHUI_105=3;
    public static final int NET_HUBEI_84=4;
    public static final int NET_HUNAN_82=5;
    public static final int NET_HAINAN=6;
    public static final int NET_XINJIANG=7;
    public static final int NET_HUBEI_222=8;
    public static final int NET_JIANGXI=9;
    public static final int NET_HUNAN_239=10;
    public static final int NET_ANHUI_146=11;
    public static final int NET_GUANGXI=12;
    public static final int NET_JIANGSU=13;
    public static final int NET_HUNAN_250=14;
    public static final int NET_SICHUAN=15;
    /**
     * Network type last passed to initialize; it stays 0 until then, and 0 matches none of the
     * cases.
     */
    public static int net_type=0;

    private static BasicNetThread instance = null;
    public static long last_send_time = 0;
    /**
     * Set to the current time on each successful open, so it counts from the connect moment rather
     * than from 0.
     */
    public static long last_recv_time = 0;
    protected static DataInputStream dis = null;
    protected static DataOutputStream dos = null;
    /**
     * Holds the time of the first successful connect only; later reconnects leave it alone while
     * it is nonzero.
     */
    public static long connectTimeStamp = 0;

    
    protected static SocketConnection socketConnection = null;
    /**
     * connectSocket sets b_connected. isOffline needs both b_connected and b_offline to be true,
     * and each successful open clears b_offline.
     */
    protected static boolean b_connected = false;
    protected static boolean b_offline = false;
    protected static boolean alertException=true;
    
    /**
     * The switch methods set one of these true and the other false. dealException picks its branch
     * from them, and with both false it only hides the property view.
     */
    protected static boolean connectPZ=false;
    protected static boolean connectGS=false;
    /**
     * Stays -1 until a plaza server is chosen. After that it is an index into INIT_ADDRESS, which
     * dealException uses to mark that entry unusable.
     */
    public static int pzIndex = -1;
    public static String[] INIT_ADDRESS = {};
    
    public static String socketUrl;
    
    public static final byte CONNECT_RETRY_COUNT = 3;
    public static boolean[] addressUsed;
    
    /**
     * -1 until the first switchGameServer call; afterwards it holds the next entry to try. An
     * entry past the end of a shorter list is picked anew, as the first one is.
     */
    public static byte gsIndex = -1;
    
    /**
     * Private, so getInstance is the only way to create it; the constructor also records itself as
     * instance.
     */
    private BasicNetThread() {
        instance = this;
    }

    public static BasicNetThread getInstance() {
        if (instance == null) 
        	instance = new BasicNetThread();
        
        return instance;
    }
    /**
     * The type is also stored in the static net_type, so the choice holds for every later static
     * call.
     */
    public void initialize(int net_type) {
    	BasicNetThread.net_type=net_type;
    	
    	// A type that matches no case leaves INIT_ADDRESS as it was, which is empty on first use.
    	switch (net_type) {
		case NET_ZHONGYOU:
			INIT_ADDRESS = new String[] { "socket://203.0.113.2:20001","socket://203.0.113.2:20004",
					"socket://203.0.113.3:20000","socket://203.0.113.3:20001" };
			break;
		case NET_TEST4:
			INIT_ADDRESS = new String[] { "socket://203.0.113.1:20004" };
			break;
		case NET_TEST3:
			INIT_ADDRESS = new String[] { "socket://203.0.113.1:20003" };
			break;
		case NET_TEST2:
			INIT_ADDRESS = new String[] { "socket://203.0.113.1:20002" };
			break;
		case NET_TEST1:
			INIT_ADDRESS = new String[] { "socket://203.0.113.1:20001" };
			break;
		case NET_SHANGHAI:
			INIT_ADDRESS = new String[] { "socket://203.0.113.4:20001","socket://203.0.113.4:20002",
					"socket://203.0.113.5:20001","socket://203.0.113.5:20002" };
			break;
		case NET_ANHUI_105:
			INIT_ADDRESS = new String[] { "socket://203.0.113.6:20001","socket://203.0.113.6:20002" };
			break;
		case NET_HUBEI_84:
			INIT_ADDRESS = new String[] { "socket://203.0.113.7:20001","socket://203.0.113.7:20002" };
			break;
		case NET_HUNAN_82:
			INIT_ADDRESS = new String[] { "socket://203.0.113.8:20001","socket://203.0.113.8:20002" };
			break;
		case NET_HAINAN:
			INIT_ADDRESS = new String[] { "socket://203.0.113.9:20001","socket://203.0.113.9:20002",
					"socket://203.0.113.10:20001","socket://203.0.113.10:20002" };
			break;
		case NET_XINJIANG:
			INIT_ADDRESS = new String[] { "socket://203.0.113.11:20001","socket://203.0.113.11:20002",
					"socket://203.0.113.12:20001","socket://203.0.113.12:20002" };
			break;
		case NET_HUBEI_222:
			INIT_ADDRESS = new String[] { "socket://203.0.113.13:20001","socket://203.0.113.13:20002" };
			break;
		case NET_JIANGXI:
			INIT_ADDRESS = new String[] { "socket://203.0.113.14:20001","socket://203.0.113.14:20002" };
			break;
		case NET_HUNAN_239:
			INIT_ADDRESS = new String[] { "socket://203.0.113.15:20001","socket://203.0.113.15:20002" };
			break;
		case NET_ANHUI_146:
			INIT_ADDRESS = new String[] { "socket://203.0.113.16:20001","socket://203.0.113.16:20002" };
			break;
		case NET_GUANGXI:
			INIT_ADDRESS = new String[] { "socket://10.69.14.2:20001","socket://10.69.14.2:20002" };
			break;
		case NET_JIANGSU:
			INIT_ADDRESS = new String[] { "socket://203.0.113.17:20001","socket://203.0.113.17:20002" };
			break;
		case NET_HUNAN_250:
			INIT_ADDRESS = new String[] { "socket://203.0.113.18:20001","socket://203.0.113.18:20002" };
			break;
		case NET_SICHUAN:
			INIT_ADDRESS = new String[] { "socket://203.0.113.19:20001","socket://203.0.113.19:20002",
					"socket://203.0.113.20:20003","socket://203.0.113.20:20004"  };
			break;
		}
    }
    
    /**
     * A plaza address is chosen first, so connect opens that URL. errstr is filled only if connect
     * throws, not when it returns false.
     */
    public void connectPlazaServer(){
    	BasicNetThread.switchPZServer();
    	try {
    		connect();
    		
    	} catch (Exception e) {
    		BaseCanvas.errstr = "异常:" + Const.ERROR_SEND_SOCKET_CONNECT + "\n描述:" 
            + "ERROR_SEND_SOCKET_CONNECT" + "\n详细:" + "连接到服务器失败！";
		}
    }
    
    
    /**
     * Returns the result of the first connectSocket call, because the loop body returns on its
     * first pass.
     */
    public boolean connect() throws Exception{
    	boolean b = false;
    	for(int i=0; i<CONNECT_RETRY_COUNT; i++){
    		b = connectSocket();
    		return b;
    	}
    	return b;
    }
    
    /**
     * Returns true once the socket and both streams are open. On any exception, dealException
     * runs, the handles opened so far stay in the fields, and false is returned.
     */
    private boolean connectSocket() {
        try {
        	// Cleared first so that a failed attempt leaves the client marked as not connected.
        	b_connected = false;
        	
        	// Runs before the socket opens, so every new connection starts after an Encrypt reset.
        	Encrypt.reset();
            socketConnection = (SocketConnection)Connector.open(socketUrl);
            dis = socketConnection.openDataInputStream();
            dos = socketConnection.openDataOutputStream();
            last_recv_time=System.currentTimeMillis();
            if (connectTimeStamp == 0)
    		    connectTimeStamp = System.currentTimeMillis();
            
            System.out.println("==========================================================");
            System.out.println("========connect: " + socketUrl);
            System.out.println("========connect: " + (socketConnection == null) + (dis == null) + (dos == null));
            System.out.println("==========================================================");
            
            b_connected = true;
            b_offline = false;
            return true;
            
        }catch (Exception ex) {
            dealException(ex);
            ex.printStackTrace();
        }
    	return false;
    }
    
  /*
   * 前端换服务器到大厅服务器 
   */
    public static void switchPZServer(){
    	System.out.println("send : switchPZServer");
    	boolean findPZServer=false;
    	// On a later switch, the lowest index still marked usable in
    	// BasicNetSendThread.addressUsed is taken; for example {false, true, true} gives 1. The
    	// first switch picks a random index instead.
    	if(pzIndex!=-1){
    		for(int i=0;i<BasicNetSendThread.addressUsed.length;i++){
    			if(BasicNetSendThread.addressUsed[i]){
    				pzIndex=i;
    				findPZServer=true;
    				break;
    			}
    		}
    	}else{
    		pzIndex=Math.abs(new Random().nextInt())%INIT_ADDRESS.length;
    		findPZServer=true;
    	}
    	
    	// With no usable address left, errstr is set, but pzIndex keeps its old value and the
    	// reconnect below still goes ahead.
    	if(!findPZServer){
    		BaseCanvas.errstr = "异常:" + Const.ERROR_SWITCHPZSERVER + "\n描述:" 
            + "ERROR_SWITCHPZSERVER" + "\n详细:" + "连接游戏服务器失败！";
    		
    	}
    	// Wraps to 0 when pzIndex points past the list, as it can after initialize installs a
    	// shorter one.
    	if(pzIndex>=INIT_ADDRESS.length){
    		pzIndex=0;
    	}
    	
    	System.out.println("pzIndex:" + pzIndex);
    	// The handles are closed before socketUrl changes, so the next connect never reuses the
    	// old socket.
    	close();
    	socketUrl = INIT_ADDRESS[pzIndex];
    	connectPZ=true;
    	connectGS=false;
    	
    	System.out.println("-----------switchPZServer()");
    	RunThread.setState(RunThread.STATE_CONNECT_SERVER);
    }
    
    
    /**
     * Unlike switchPZServer, this keeps any pzIndex already chosen and ignores addressUsed; only
     * an unset index gets a random pick.
     */
    public static void connectPZServer() {
		System.out.println("send : connectPZServer");
		if (pzIndex == -1) {
			pzIndex = Math
					.abs(new Random().nextInt()) % INIT_ADDRESS.length;
		}
		System.out.println("Connect pz server ， pzIndex:" + pzIndex);
		close();
		socketUrl = INIT_ADDRESS[pzIndex];
		connectPZ = true;
		connectGS = false;
		
		RunThread.setState(RunThread.STATE_CONNECT_SERVER);
	}
    
    /**
     * 换Game服务器，按次序换
     * @param serverList 服务器列表，每项为 {IP, 端口}
     */
    public static void switchGameServer(int[][] serverList){
    	System.out.println("send : switchGameServer");
    	close();
    	// serverList must be non-empty, or the modulo divides by zero. A stale gsIndex that points
    	// past a shorter list is picked anew at random.
    	if(gsIndex==-1||gsIndex>=serverList.length){
    		gsIndex=(byte) (Math.abs(new Random().nextInt())%serverList.length);
    	}
    	for(int i=0;i<serverList.length;i++){
    		System.out.println("-----------------socket://"+Util.convertIP(serverList[i][0])+":"+serverList[i][1]);
    	}
    	
    	// Uses the entry at gsIndex before the index moves on. Example with 3 entries and gsIndex
    	// 2: this call connects to entry 2, gsIndex becomes 3 and wraps to 0, so the next call
    	// tries entry 0.
    	socketUrl="socket://"+Util.convertIP(serverList[gsIndex][0])+":"+serverList[gsIndex][1];
    	connectPZ=false;
    	connectGS=true;
    	    	
    	gsIndex++;
    	if(gsIndex>=serverList.length){
    		gsIndex=0;
    	}
    	
    	BasicNetThread.socketConnection=null;
    	System.out.println("-------------------------------------------"+socketUrl);
    	System.out.println("-----------------"+(socketConnection==null));
    	System.out.println("send : switchGameServer();gsIndex=" + gsIndex + ",Connect:" + socketUrl);

        RunThread.setState(RunThread.STATE_CONNECT_SERVER);
    }

    /**
     * True only when a connection was made and b_offline has been set since then; connectSocket
     * clears b_offline on success.
     */
    public static boolean isOffline() {
    	return (b_connected && b_offline);
    }
    
    /**
     * Always answers false.
     */
    public boolean canConnect() {
        return false;
    }
    
    /**
     * releaseHandle nulls all three handles, so this reads false after any close.
     */
    public boolean testIsConnect() {
    	return socketConnection != null && dis != null && dos != null;
    }

    /**
     * The property view is always hidden. Everything after that depends on which kind of server
     * was being reached.
     */
    public void dealException(Exception ex) {
        ex.printStackTrace();
        BaseCanvas.isShowProperty=false;
        if (isConnectPZ()) {
        	// Marks the failed plaza address unusable. If any other address is still usable, login
        	// runs again and no alert is shown.
        	BasicNetSendThread.addressUsed[pzIndex]=false;
        	for(int i=0;i<BasicNetSendThread.addressUsed.length;i++){
        		if(BasicNetSendThread.addressUsed[i]){
        	        	MIDletBase.login.login();
        	        	return;
        		}
        	}
        	// With alerts turned off, a failure after the last plaza address ends silently.
        	if (!alertException) return;
        	String msg = ex.getMessage();
            // A null or empty exception message is replaced by a fixed text.
            if (msg == null || msg.length() < 1) msg = "连接游戏服务器失败！";
        	
        	// The current display decides the alert and the screen it returns to: the room-list
        	// screen returns to the room list, and any display not listed returns to the login
        	// screen.
        	switch (MIDletBase.display_id) {
            //大厅界面:
            case Const.DISPLAY_ROOM_LIST:
            	AlertManager.showAlert("网络连接错误", "网络没有响应，连接服务器失败！" +
            			"错误消息："+msg, MIDletBase.roomList, Const.DISPLAY_ROOM_LIST, 0, Const.BUTTON_ID_OK);
            	return;
            //游戏房间列表界面:
            case Const.DISPLAY_ROOM:
            case Const.DISPLAY_GAME:
            	// RoomListCanvas.selectedGameRoom must be set here, since its name goes into the
            	// message.
            	String gamingMsg = "与游戏房间服务器“" + RoomListCanvas.selectedGameRoom.getName() + "”的连接断开！";
            	AlertManager.showAlert("网络连接错误", gamingMsg +"错误消息："+msg +
            			"\r\n如果您需要继续游戏，请重新登陆进入“" + RoomListCanvas.selectedGameRoom.getName() + "”。", MIDletBase.roomList, Const.DISPLAY_ROOM_LIST, 5, Const.BUTTON_ID_OK);
            	return;
            
            default:
            	AlertManager.showAlert("网络连接错误", "网络没有响应，连接服务器失败！" +
            			"错误消息："+msg,MIDletBase.login, Const.DISPLAY_LOGIN, 0, Const.BUTTON_ID_OK);
            	return;
            }
        }
        // Game-server failures never retry; they only show an alert, whose text differs for a
        // match.
        if (isConnectGS()) {
        	if (!alertException) return;
        	
        	String msg = "进入游戏房间失败。" ;
            if (msg != null && msg.length() < 1) ;
            
            if (MIDletBase.isMatch) {
            	AlertManager.showAlert("系统提示", "您已经与服务器断开，如果想继续参加比赛，请重新登录房间：" + RoomListCanvas.selectedGameRoom.getName(), 
            			MIDletBase.roomList, Const.DISPLAY_ROOM_LIST, 5, Const.BUTTON_ID_OK);
            }
            else
            	AlertManager.showAlert("网络连接错误", "进入游戏房间 " + RoomListCanvas.selectedGameRoom.getName() + " 失败！请按确定键，手工进入房间。", MIDletBase.roomList, Const.DISPLAY_ROOM_LIST, 5, Const.BUTTON_ID_OK);
        }
    }
    public boolean isConnectGS(){
    	return connectGS;
    }
    public boolean isConnectPZ(){
    	return connectPZ;
    }
    /**
     * Closes the socket and then each stream, each in its own try so that one failing close does
     * not skip the rest. All three are then nulled, so testIsConnect reads false.
     */
    protected static void releaseHandle(){
		if (socketConnection != null) {
			try {
				socketConnection.close();				
			} catch (Exception e) {
				e.printStackTrace();
			}		
		}
		if (dis != null) {
			try {
				dis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		if (dos != null) {
			try {
				dos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		socketConnection = null;
		dis = null;
		dos = null;
    }
    public static void close() {
    	releaseHandle();

    }

	public boolean isAlertException() {
		return alertException;
	}

	/**
	 * Static, so the setting covers every caller; dealException reads it before showing any alert.
	 */
	public static void setAlertException(boolean aAlertException) {
		alertException = aAlertException;
	}
    
    
}
