/*
 * Queues outgoing protocol packets and writes them over the shared connection on a thread of their
 * own. Each do_* builder fills a fixed-layout byte buffer and appends it to sendList as a
 * PackageSendBean carrying main and sub command ids. In that buffer, ints and shorts go at fixed
 * offsets and strings are copied into zero-padded slots. run() loops until stop() is called, and
 * on each pass with a live connection it takes the head bean and hands it to Encrypt.sendData with
 * BasicNetThread.dos. Connection state (socket, streams, last send and receive times) lives in
 * static fields of BasicNetThread, which run() both polls and updates. net must be set through
 * setNetBasic before run() meets a timeout or a failed send, since both are reported through
 * net.dealException.
 */
package com.valsaren.j2me;

import java.util.Vector;

public abstract class BasicNetSendThread implements Runnable{
	/** 联网的线程 */
	private static Thread thread = null;
	/** 发送与接收由同一个连接完成 */
	public BasicNetThread net = null;

	/**
	 * Read only at the top of each pass of run(), so a pass in progress, including a one-second
	 * sleep, finishes before the loop exits.
	 */
	boolean stop = false; // 是否关闭该线程
	public int pzIndex = -1;
	public byte gsIndex = -1;
	
	/** 发送包的消息列表 */
	protected Vector sendList = new Vector(2,2);

	public static boolean[] addressUsed;

	/**
	 * Reset to false on every pass of run() and set to true only after the loop has exited, so
	 * another thread can poll it to learn the sender has really stopped.
	 */
	public boolean b_stop = false;
	
	/**
	 * Supplies the connection object that run() calls dealException on after a timeout or a send
	 * failure, and that close() asks through testIsConnect.
	 */
	public void setNetBasic(BasicNetThread net) {
		this.net = net;
	}
	
	/**
	 * Creates a fresh Thread on each call; calling it twice without stop() leaves two loops
	 * draining the same sendList.
	 */
	public void start() {
		thread = new Thread(this);
		thread.start();
	}
	
	/**
	 * 停止该线程的运行
	 */
	public void stop() {
		// Only raises the flag; the connection and any queued beans are left alone, and close() is
		// what releases them.
		stop = true;
	}
	

	/**
	 * Reconnects to the PZ server and waits 500 ms, then queues a login through MIDletBase.sender,
	 * not through this instance. isLoginBYIPTV chooses between the IPTV name and the user id with
	 * password. Exceptions from the builders, such as an unsupported UTF-8 encoding, go to
	 * Util.dealException.
	 */
	public void reLogin() {
		BasicNetThread.connectPZServer();
		Util.sleep(500);
		BasicNetThread.setAlertException(true);
		try {
			if (MIDletBase.isLoginBYIPTV)
				MIDletBase.sender.do_pz_login_by_iptv(MIDletBase.iptvname);
			else
				MIDletBase.sender
						.do_pz_login_by_id(MIDletBase.userId, MIDletBase.userPwd);
		} catch (Exception ex) {
			Util.dealException(ex);
		}
	}
		
	protected void doCommonInit(){
		MIDletBase.roomList = new RoomListCanvas();
	}
	
	/**
	 * 发送缓存区的数据包
	 */
	public int count_run = 0; 
	/**
	 * Diagnostic counters updated only by run(): count_run on each loop pass, count_psb on each
	 * head bean read, count_enc on each sendData that returns without throwing, and send_pingme on
	 * each ping bean read.
	 */
	public int count_psb = 0;
	public int count_enc = 0;
	public int send_pingme = 0;
	/**
	 * Each pass does one of three things. While there is no usable connection it sleeps 1 s. When
	 * beans are queued it sends exactly one. Otherwise it sleeps 100 ms and may queue a ping. The
	 * receive-timeout check and the once-a-second game repaint run on every connected pass.
	 */
	public void run() {
		long now_time = System.currentTimeMillis();
		long last_time = now_time ;
		long last_repaint_time = now_time;
		// Reset to the start time so the 30-second timeout below compares against this run rather
		// than a receive time left over from earlier.
		BasicNetThread.last_recv_time = now_time;
		
		while (!stop) {
			b_stop = false;
			count_run++;
			now_time = System.currentTimeMillis();
			// While the socket or either stream is missing, or RunThread is still connecting,
			// queued beans stay in place and are sent once the connection is up.
			if (BasicNetThread.socketConnection == null || BasicNetThread.dis == null || BasicNetThread.dos == null || RunThread.state == RunThread.STATE_CONNECT_SERVER) {
				Util.sleep(1000);
			}
			else {
				// Fires only if more than 30 s have passed since the last send and nothing has
				// been received since then. Example: a send at t=0 with no reply triggers
				// dealException at t=30001 ms. A receive at t=5000 would have raised
				// last_recv_time above last_send_time and prevented it.
				if(BasicNetThread.socketConnection != null && now_time - BasicNetThread.last_send_time > 30 * 1000){
					if(BasicNetThread.last_recv_time < BasicNetThread.last_send_time){
						// errstr is set first, so it already holds the timeout text when
						// dealException runs.
						BaseCanvas.errstr = "异常:"+Const.ERROR_SEND_TIME_OUT+"\n描述"+":ERROR_SEND_TIME_OUT"+"\n详细:超过30秒没有从服务器接收到任何数据，关闭网络连接。";
						net.dealException(new Exception("超过30秒没有从服务器接收到任何数据，关闭网络连接。"));
					}
				}

				// Repaints at most once per 1000 ms. It applies in the game display unless
				// mGameKind is 4 or 10, and in offline mode when gameState is 4.
				if (now_time - last_repaint_time >= 1000 && ((
					MIDletBase.display_id == Const.DISPLAY_GAME && MIDletBase.mGameKind != 4 && MIDletBase.mGameKind != 10) 
					|| (MIDletBase.canOfflineMode && MIDletBase.game.gameState == 4))) {
						last_repaint_time = now_time;
						MIDletBase.game.repaint();
				}
				
				// In demo mode the queue is never drained, and control falls to the idle branch
				// instead.
				if (sendList.size() != 0 && !MIDletBase.isDemoMode) {
					now_time = System.currentTimeMillis();
					// Any send restarts the idle timer, so a ping goes out only after
					// TIME_PING_INTERVAL with no outgoing traffic at all.
					last_time = now_time;
					try {
						
						if (BasicNetThread.socketConnection == null){
							System.out.println("net.socketConnection == null");
							Util.sleep(1000);
							// Skips the pass without dequeuing, so the head bean is retried after
							// the sleep.
							continue;
						}

						// Stamped before the write, so the 30-second receive timeout is measured
						// from this attempt even if the write later fails.
						if(sendList!=null && sendList.size()>0) BasicNetThread.last_send_time = System.currentTimeMillis();
						
						// 发送报头
						PackageSendBean psb = null;
						try {
							// A failure while reading or logging the head bean only records
							// errstr. The removal below still runs, and if another thread has
							// emptied the list by then, removeElementAt throws into the outer
							// handler.
							psb =  (PackageSendBean) sendList.firstElement();
							count_psb++;
							if(psb.getCbMainCmdID() == Const.MAIN_CMD_PING_USER){
								send_pingme++;
							}
							System.out.println("send" + " : main[ " + Const.debug_cmd(psb.getCbMainCmdID(), psb.getCbSubCmdID()) + "\t" + psb.getCbMainCmdID() + "," + psb.getCbSubCmdID() + "," + Util.makeByte(psb.getCbSubCmdID()) + " data:" + Util.out_data(psb.getPSendBuffer()) + " ]" + " sendList : " + sendList.size());
						} catch (Exception e) {
							BaseCanvas.errstr = "异常:"+Const.ERROR_SEND_PRB_SENDLIST+"\n描述"+":ERROR_SEND_PRB_SENDLIST"+"\n详细:"+"构建数据包失败:"+e.getClass().getName()+","+e.getMessage();
						}
						// Removed before sending, so a bean whose write fails is dropped, not
						// retried.
						sendList.removeElementAt(0);//删除发送列表的第一个元素
						
						// 发送数据
						try {
							// Exceptions from the write are only recorded in errstr here; no
							// dealException is called, and the next pass moves on to the next
							// bean.
							Encrypt.sendData(psb, BasicNetThread.dos);
							count_enc++;
						} catch (Exception e) {
							BaseCanvas.errstr = "异常:"+Const.ERROR_SEND_ENCRYPT_SENDDATA+"\n描述"+":ERROR_SEND_ENCRYPT_SENDDATA"+"\n详细:"+"发送数据包失败:"+e.getClass().getName()+","+e.getMessage();
						}
					} catch (Exception e) {// 发生异常后 将发送列表清空
						// Reached only by failures outside the two inner try blocks. It discards
						// every pending bean before handing the exception to the connection's
						// handler.
						sendList.removeAllElements();
						System.out.println("-------send Exception : " + e);
						BaseCanvas.errstr = "异常:"+Const.ERROR_SEND_DEALEXCEPTION+"\n描述"+":ERROR_SEND_DEALEXCEPTION"+"\n详细:"+e.getClass().getName()+","+e.getMessage();
						// 处理网络异常
						net.dealException(e);
					}
				}
				else {
					// The 100 ms sleep keeps the idle loop from spinning. A ping is queued only
					// when BasicNetThread.connectGS is set and the socket exists, and it is
					// written on a later pass.
					Util.sleep(100);
					now_time = System.currentTimeMillis(); //判断是否超时
					if (BasicNetThread.connectGS && now_time - last_time > Const.TIME_PING_INTERVAL && BasicNetThread.socketConnection!=null) {
						do_ping_me();
						last_time = now_time;
					}
				}
			}
		}
		// Set after the loop ends, whether stop() ended it or not.
		b_stop = true;
	}

	/**
	 * When MT_TYPE is 501 and the link is up, it queues the close-line command and pauses 500 ms
	 * so the running send loop can pick it up. Only then are the streams closed. Anything still
	 * queued afterwards is discarded.
	 */
	public void close() {// 关闭所有资源

		System.out.println("send" + " : close");
		if (MIDletBase.MT_TYPE == 501 
				&& net != null && net.testIsConnect()) {
			do_close_line();//发送关闭命令
			Util.sleep(500);
		}
		BasicNetThread.close();
		sendList.removeAllElements();//清空发送缓存
	}

	/** 帐号登录 */
	public void do_login_by_username(String username, String password) {
		// Layout, 64 bytes in the default encoding: the name at 0 (slot up to byte 47) and the
		// password at 48 (16 bytes). Example: "ab"/"cd" fills bytes 0–1 and 48–49, and the rest
		// stay zero. A longer password overruns the buffer and arraycopy throws.
		byte[] buf = new byte[64];
		System.arraycopy(username.getBytes(), 0, buf, 0, username.getBytes().length);
		System.arraycopy(password.getBytes(), 0, buf, 48, password.getBytes().length);
		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.MAIN_GR_LOGON,
				Const.SUB_GR_LOGON_BY_NAME,
				(byte) 0));
		System.out.println("send" + " : main[ MAIN_GR_LOGON ]"
				+ "sub[ SUB_GR_LOGON_BY_NAME ] cmd-value[ -106,1 ]"
				+ " sendList : "
				+ sendList.size());
	}

	// -------- 发送登录包 -----------
	/**
	 * 发送机顶盒的登录包
	 * @param nSiteId 用户ID
	 * @param szPwd 登录密码
	 * @param room 需要登录的房间
	 */
	public void do_login_by_iptv(int nSiteId,String szPwd, Room room){
		// Layout, 76 bytes: the int site id at 0, the password at 4 (64-byte slot), the room's
		// wyip at 68 and its wyport at 72. The room must be non-null.
		byte[] buf = new byte[76];
		Util.writeInt(buf, 0, nSiteId);
		System.arraycopy(szPwd.getBytes(), 0, buf, 4, szPwd.getBytes().length);//登录密码
		Util.writeInt(buf, 68, room.getWyip());
		Util.writeInt(buf, 72, room.getWyport());
		
		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.MAIN_GR_LOGON, Const.SUB_GR_LOGON_BY_IPTV,
				(byte) 0));
		System.out.println("send" + " : main[ MAIN_GR_LOGON ]"
				+ "sub[ SUB_GR_LOGON_BY_IPTV ] cmd-value[ -106,3 ]"
				+ " sendList : "
				+ sendList.size());
	}
	
	
	/**
	 * 发送机顶盒的登录包，附带IPTV名
	 * @param nSiteId 用户ID
	 * @param szPwd 登录密码
	 * @param room 需要登录的房间
	 * @param strIptvName IPTV名
	 */
	public void do_login_by_iptv(int nSiteId,String szPwd, Room room, String strIptvName){
		// Same first 76 bytes as the three-argument form, followed by the IPTV name at 76 in a
		// 48-byte slot, for 124 bytes in all.
		byte[] buf = new byte[76+48];
		Util.writeInt(buf, 0, nSiteId);
		System.arraycopy(szPwd.getBytes(), 0, buf, 4, szPwd.getBytes().length);//登录密码
		Util.writeInt(buf, 68, room.getWyip());
		Util.writeInt(buf, 72, room.getWyport());
		System.arraycopy(strIptvName.getBytes(), 0, buf, 76, strIptvName.getBytes().length);
		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.MAIN_GR_LOGON, Const.SUB_GR_LOGON_BY_IPTV_EX,
				(byte) 0));
		System.out.println("send" + " : main[ MAIN_GR_LOGON ]"
				+ "sub[ SUB_GR_LOGON_BY_IPTV_EX ] cmd-value[ -106,4 ]"
				+ " sendList : "
				+ sendList.size());
	}

	/** 急速登录 */
	public void do_login_by_id(int nSiteId, String szPwd, Room room) {
		// Layout, 28 bytes: the site id at 0, the password at 4 (16-byte slot), wyip at 20 and
		// wyport at 24.
		byte[] buf = new byte[28];
		Util.writeInt(buf, 0, nSiteId);
		System.arraycopy(szPwd.getBytes(), 0, buf, 4, szPwd.getBytes().length);
		Util.writeInt(buf, 20, room.getWyip());
		Util.writeInt(buf, 24, room.getWyport());
		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.MAIN_GR_LOGON,
				Const.SUB_GR_LOGON_BY_USERID,
				(byte) 0));
		System.out.println("send" + " : main[ MAIN_GR_LOGON ]"
				+ "sub[ SUB_GR_LOGON_BY_USERID ] cmd-value[ -106,2 ]"
				+ " sendList : "
				+ sendList.size());
	}

	/** 急速登录[PZ] */
	public void do_pz_login_by_id(int nSiteId, String szPwd) {
		// Layout, 29 bytes: the site id at 0, the password at 4 (16-byte slot), mGameKind at 20
		// and VERSION at 24. VERSION must fit in bytes 24–28. Its copy length is its char count,
		// which equals its byte count only for single-byte characters.
		int p_len = szPwd.getBytes().length;
		byte[] buf = new byte[29];
		Util.writeInt(buf, 0, nSiteId);
		System.arraycopy(szPwd.getBytes(), 0, buf, 4, p_len);
		Util.writeInt(buf, 20, MIDletBase.mGameKind);
		System.arraycopy(MIDletBase.VERSION.getBytes(), 0, buf, 24, MIDletBase.VERSION
				.length());

		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.MAIN_GP_LOGON,
				Const.SUB_GP_LOGON_BY_USERID,
				(byte) 0));
		System.out.println("send" + " : main[ MAIN_GP_LOGON ]"
				+ "sub[ SUB_GP_LOGON_BY_USERID ] cmd-value[ 100,3 ]"
				+ " sendList : "
				+ sendList.size());
	}

	/**
	 * 传统帐号登录的命令
	 * @param szName
	 * @param szPwd
	 * @throws Exception
	 */
	public void do_pz_login_by_username(String szName, String szPwd) throws Exception {
		// Layout, 73 bytes: the UTF-8 name at 0 (48-byte slot), the password at 48 (16 bytes),
		// mGameKind at 64 and VERSION at 68.
		byte[] buf = new byte[73];
		System.arraycopy(szName.getBytes("UTF-8"), 0, buf, 0, szName.getBytes("UTF-8").length); // 帐号
		System.arraycopy(szPwd.getBytes(), 0, buf, 48, szPwd.getBytes().length);
		Util.writeInt(buf, 64, MIDletBase.mGameKind);
		System.arraycopy(MIDletBase.VERSION.getBytes(), 0, buf, 68, MIDletBase.VERSION
				.length());

		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.MAIN_GP_LOGON,
				Const.SUB_GP_LOGON_BY_NAME,
				(byte) 0));
		System.out.println("send" + " : main[ MAIN_GP_LOGON ]"
				+ "sub[ SUB_GP_LOGON_BY_NAME ] cmd-value[ 100,2 ]"
				+ " sendList : "
				+ sendList.size());
	}
	
	/**
	 * 使用IPTV名字进行登录的命令
	 * @param szIPTVName
	 * @throws Exception
	 */
	public void do_pz_login_by_iptv(String szIPTVName) throws Exception {
		// The 73-byte PZ login layout with the name slot widened by 64. That gives 137 bytes: the
		// IPTV name at 0 (128-byte slot), mGameKind at 64+64=128 and VERSION at 68+64=132.
		byte[] buf = new byte[73+64];
		System.arraycopy(szIPTVName.getBytes("UTF-8"), 0, buf, 0, szIPTVName.getBytes("UTF-8").length); // IPTV名
		
		Util.writeInt(buf, 64+64, MIDletBase.mGameKind);
		System.arraycopy(MIDletBase.VERSION.getBytes(), 0, buf, 68+64, MIDletBase.VERSION
				.length());

		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.MAIN_GP_LOGON,
				Const.SUB_GP_LOGON_BY_IPTV,
				(byte) 0));
		System.out.println("send" + " : main[ MAIN_GP_LOGON ]"
				+ "sub[ SUB_GP_LOGON_BY_IPTV ] cmd-value[ 100,8 ]"
				+ " sendList : "
				+ sendList.size());
	}
	
	/**
	 * 请求绑定SiteID
	 * @param szIPTVName 站点名
	 * @param userID SiteID
	 * @param passWord SiteID密码
	 * @throws Exception
	 */
	public void do_gp_add_bind_user_iptv(String szIPTVName, int userID, String passWord) throws Exception {
		// Layout, 148 bytes: the site name at 0 (128-byte slot), userID at 128, and the UTF-8
		// password at 132 (16 bytes).
		byte[] buf = new byte[128+4+16];
		System.arraycopy(szIPTVName.getBytes("UTF-8"), 0, buf, 0, szIPTVName.getBytes("UTF-8").length); // 站点名
		Util.writeInt(buf, 128, userID);
		System.arraycopy(passWord.getBytes("UTF-8"), 0, buf, 128+4, passWord.getBytes("UTF-8").length);

		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.MAIN_GP_TRANSFER_SERVER_MOBILE,
				Const.SUB_GP_ADD_BIND_USER_IPTV,
				(byte) 0));
		System.out.println("send" + " : main[ MAIN_GP_TRANSFER_SERVER_MOBILE ]"
				+ "sub[ SUB_GP_ADD_BIND_USER_IPTV ] cmd-value[ 101,110 ]"
				+ " sendList : "
				+ sendList.size());
	}
	
	/**
	 * 激活绑定SiteID
	 * @param szIPTVName 站点名
	 * @param userID SiteID
	 * @throws Exception
	 */
	public void do_gp_active_bind_user_iptv(String szIPTVName, int userID) throws Exception {
		// Layout, 132 bytes: the site name at 0 (128-byte slot), then userID at 128.
		byte[] buf = new byte[128+4];
		System.arraycopy(szIPTVName.getBytes("UTF-8"), 0, buf, 0, szIPTVName.getBytes("UTF-8").length); // 站点名
		Util.writeInt(buf, 128, userID);
		
		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.MAIN_GP_TRANSFER_SERVER_MOBILE,
				Const.SUB_GP_ACTIVE_BIND_USER_IPTV,
				(byte) 0));
		System.out.println("send" + " : main[ MAIN_GP_TRANSFER_SERVER_MOBILE ]"
				+ "sub[ SUB_GP_ACTIVE_BIND_USER_IPTV ] cmd-value[ 101,111 ]"
				+ " sendList : "
				+ sendList.size());
	}
	
	/**
	 * 删除SiteID绑定
	 * @param szIPTVName 站点名
	 * @param userID SiteID
	 * @throws Exception
	 */
	public void do_gp_delete_bind_user_iptv(String szIPTVName, int userID) throws Exception {
		// Same 132-byte layout as the activate request; only the sub command differs.
		byte[] buf = new byte[128+4];
		System.arraycopy(szIPTVName.getBytes("UTF-8"), 0, buf, 0, szIPTVName.getBytes("UTF-8").length); // 站点名
		Util.writeInt(buf, 128, userID);
		
		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.MAIN_GP_TRANSFER_SERVER_MOBILE,
				Const.SUB_GP_DELETE_BIND_USER_IPTV,
				(byte) 0));
		System.out.println("send" + " : main[ MAIN_GP_TRANSFER_SERVER_MOBILE ]"
				+ "sub[ SUB_GP_DELETE_BIND_USER_IPTV ] cmd-value[ 101,113 ]"
				+ " sendList : "
				+ sendList.size());
	}
	
	/**
	 * 获取SiteID绑定列表
	 * @param szIPTVName 站点名
	 * @throws Exception
	 */
	public void do_gp_get_bind_user_list_iptv(String szIPTVName) throws Exception {
		// The body is only the site name in a 128-byte zero-padded slot.
		byte[] buf = new byte[128];
		System.arraycopy(szIPTVName.getBytes("UTF-8"), 0, buf, 0, szIPTVName.getBytes("UTF-8").length); // 站点名
		
		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.MAIN_GP_TRANSFER_SERVER_MOBILE,
				Const.SUB_GP_GET_BIND_USER_LIST_IPTV,
				(byte) 0));
		System.out.println("send" + " : main[ MAIN_GP_TRANSFER_SERVER_MOBILE ]"
				+ "sub[ SUB_GP_GET_BIND_USER_LIST_IPTV ] cmd-value[ 101,112 ]"
				+ " sendList : "
				+ sendList.size());
	}
	
	/**
	 * 注册新帐号
	 */
	public void do_pz_register(String username,
			String password, byte sex, byte old, short faceID) throws Exception {
		// Layout, 77 bytes: the name at 0, the password at 48, sex at 64, old at 65, mGameKind at
		// 66, VERSION at 70–74 and faceID as a short at 75. A null name or password leaves its
		// slot all zero.
		byte[] buf = new byte[77];
		if (username != null) {
			System.arraycopy(username.getBytes("UTF-8"), 0, buf, 0, username.getBytes("UTF-8").length); // 帐号
		}
		if (password != null) {
			System.arraycopy(password.getBytes(), 0, buf, 48, password.getBytes().length);
		}
		buf[64] = sex;
		buf[65] = old;
		Util.writeInt(buf, 66, MIDletBase.mGameKind);
		System.arraycopy(MIDletBase.VERSION.getBytes(), 0, buf, 70, MIDletBase.VERSION
				.length());
		Util.writeShort(buf, 75, faceID);

		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.MAIN_GP_LOGON,
				Const.SUB_GP_LOGON_RIGISTER,
				(byte) 0));
		System.out.println("send" + " : main[ MAIN_GP_LOGON ]"
				+ "sub[ SUB_GP_LOGON_RIGISTER ] cmd-value[ 100,1 ]"
				+ " sendList : "
				+ sendList.size());
	}

	// --------- 登录包发送完毕 ------------

	/**
	 * 发送修改资料包
	 * @param userName 用户名
	 * @param szOldPwd 旧密码
	 * @param szNewPwd 新密码
	 * @param szDescribe 用户描述，最多192字节
	 * @param faceID 头像标识
	 * @throws Exception
	 */
	public void do_pz_modify_info(int nSiteId, String userName,
			String szOldPwd, String szNewPwd, String szDescribe,
			short faceID) throws Exception  {
		// Layout, 278 bytes: the site id at 0, the name at 4 (48-byte slot), the old password at
		// 52 and the new one at 68 (16 each), the description at 84 and faceID at 276.
		int len1		= userName.getBytes("UTF-8").length;
		int len2		= szOldPwd.getBytes().length;
		int len3		= szNewPwd.getBytes().length;
		int len4		= szDescribe.getBytes("UTF-8").length;

		// Only the description is capped. Example: a 300-byte description keeps its first 192
		// bytes, filling 84–275 exactly, which may split a multi-byte UTF-8 character.
		if (len4 > 192)
			len4 = 192;
		
		byte buf[]	= new byte[278];

		Util.writeInt(buf, 0, nSiteId);												// 用户SiteID
		System.arraycopy(userName.getBytes("UTF-8"), 0, buf, 4, len1);				// 用户名
		System.arraycopy(szOldPwd.getBytes(), 0, buf, 52, len2);					// 原密码
		System.arraycopy(szNewPwd.getBytes(), 0, buf, 68, len3);					// 新密码
		System.arraycopy(szDescribe.getBytes("UTF-8"), 0, buf, 84, len4);			// 描述
		Util.writeShort(buf, 276, faceID);											// 头像标识

		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.MAIN_GP_CONFIG,
				Const.SUB_GP_CHANGE_INFO,
				(byte) 0));
		System.out.println("send" + " : main[ MAIN_GP_CONFIG ]"
				+ "sub[ SUB_GP_CHANGE_INFO ] cmd-value[ 102,50 ]"
				+ " sendList : "
				+ sendList.size());
	}


	/** 发送请求站点列表 */
	public void do_pz_get_station_list() {
		// The body is three ints: gameTypeID at 0, gameKindID at 4 and mGameKind at 8.
		byte[] buf = new byte[12];
		Util.writeInt(buf, 0, MIDletBase.gameTypeID);
		Util.writeInt(buf, 4, MIDletBase.gameKindID);
		Util.writeInt(buf, 8, MIDletBase.mGameKind);
		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.MAIN_GP_TRANSFER_SERVER_MOBILE,
				Const.SUB_GP_GET_STATION_LIST_MOBILE,
				(byte) 0));
		System.out.println("send" + " : main[ MAIN_GP_TRANSFER_SERVER_MOBILE ]"
				+ "sub[ SUB_GP_GET_STATION_LIST_MOBILE ] cmd-value[ 101,100 ]"
				+ " sendList : " + sendList.size());

	}
	
	/** 发送请求站点房间列表 */
	public void do_pz_get_station_room_list() {
		// Same 12-byte body as the station-list request under a different sub command.
		byte[] buf = new byte[12];
		Util.writeInt(buf, 0, MIDletBase.gameTypeID);
		Util.writeInt(buf, 4, MIDletBase.gameKindID);
		Util.writeInt(buf, 8, MIDletBase.mGameKind);
		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.MAIN_GP_TRANSFER_SERVER_MOBILE,
				Const.SUB_GP_GET_STATION_ROOM_LIST,
				(byte) 0));
		System.out.println("send" + " : main[ MAIN_GP_TRANSFER_SERVER_MOBILE ]"
				+ "sub[ SUB_GP_GET_STATION_ROOM_LIST ] cmd-value[ 101,105 ]"
				+ " sendList : " + sendList.size());

	}

	/**
	 * 发送请求房间列表
	 * 
	 * @param stationID
	 */
	public void do_pz_get_room_list(int stationID) {
		// The 12-byte game ids followed by stationID at 12.
		byte[] buf = new byte[16];
		Util.writeInt(buf, 0, MIDletBase.gameTypeID);
		Util.writeInt(buf, 4, MIDletBase.gameKindID);
		Util.writeInt(buf, 8, MIDletBase.mGameKind);
		Util.writeInt(buf, 12, stationID);
		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.MAIN_GP_TRANSFER_SERVER_MOBILE,
				Const.SUB_GP_GET_ROOM_LIST_MOBILE,
				(byte) 0));
		System.out.println("send" + " : main[ MAIN_GP_TRANSFER_SERVER_MOBILE ]"
				+ "sub[ SUB_GP_GET_ROOM_LIST_MOBILE ] cmd-value[ 101,101 ]"
				+ " sendList : "
				+ sendList.size());
	}

	/**
	 * 发送请求坐桌包
	 * @param deskID 桌子号
	 * @param chairID 椅子号
	 * @param pass 房间密码
	 * 
	 */
	public void do_req_sit_down(short deskID, short chairID, String pass) {
		// Clears the ready state before queuing. Example: pass "1234" gives 10 bytes: 0,0, the
		// desk short, the chair byte, 4, then '1'..'4'. p_len counts chars, and the copy takes
		// that many bytes of the default-encoded password. The length byte wraps above 127.
		MIDletBase.game.isReady = false;
		MIDletBase.game.bytReadyShowPhrase = 1;

		int p_len = 0;
		if (pass != null) {
			p_len = pass.length();
		}
		byte[] buf = new byte[p_len + 6];
		buf[0] = 0;
		buf[1] = 0; // 预留字节
		Util.writeShort(buf, 2, deskID);
		buf[4] = (byte) chairID;
		buf[5] = (byte) p_len;
		if (pass != null) {
			System.arraycopy(pass.getBytes(), 0, buf, 6, p_len);
		}
		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.MAIN_GR_USER,
				Const.SUB_GR_REQ_SIT_TABLE,
				(byte) 0));
		// The status text is shown only outside match play.
		if (!MIDletBase.isMatch)
			MIDletBase.room.showMsg("请求坐下...");
		System.out.println("send" + " : main[ MAIN_GR_USER ]"
				+ "sub[ SUB_GR_REQ_SIT_TABLE ] cmd-value[ -104,50 ]"
				+ " sendList : "
				+ sendList.size());
	}
	
	/** 同意开始游戏 */
	public void do_agree_start() {
		// Sends an empty body under the same main and sub ids that do_req_sit_down uses.
		byte[] buf = new byte[0];
	
		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.MAIN_GR_USER,
				Const.SUB_GR_REQ_SIT_TABLE,
				(byte) 0));
		System.out.println("send" + " : main[ MAIN_GR_USER ]"
				+ "sub[ SUB_GR_REQ_SIT_TABLE ] cmd-value[ -104,50 ]"
				+ " sendList : "
				+ sendList.size());
	}

	/**
	 * 确认开局
	 */
	public void do_confirm_start() {
		byte[] buf = new byte[0];
		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.CMD_GAME,
				Const.CLIENTSITE_CONFIRM_START,
				(byte) 0));
		System.out.println("send" + " : main[ CMD_GAME ]"
				+ "sub[ CLIENTSITE_CONFIRM_START ] cmd-value[ 3,-63 ]"
				+ " sendList : "
				+ sendList.size());
	}

	/** 发送游戏初始化版本 */
	public void do_client_version() {
		byte[] buf = new byte[4];
		Util.writeInt(buf, 0, 983054);
		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.CMD_CLIENT_VERSION,
				(byte) -1, (byte) 0));
		System.out.println("send" + " : main[ CMD_CLIENT_VERSION ]"
				+ "sub[ -1 ] cmd-value[ -127,-127 ]"
				+ " sendList : "
				+ sendList.size());
	}

	/** 发送游戏差异 */
	public void do_frame_version() {
		byte[] buf = new byte[4];
		Util.writeInt(buf, 0, 917519);
		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.CMD_GAME,
				Const.CLIENTSITE_FRAME_VERSION,
				(byte) 0));
		System.out.println("send" + " : main[ CMD_GAME ]"
				+ "sub[ CLIENTSITE_FRAME_VERSION ] cmd-value[ 3,-55 ]"
				+ " sendList : "
				+ sendList.size());
	}

	/** 同意开始游戏 */
	public void do_user_agree_start() {
		byte[] buf = new byte[0];
		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.CMD_USER,
				Const.IDC_USER_AGREE_START,
				(byte) 0));
		System.out.println("send" + " : main[ CMD_USER ]"
				+ "sub[ IDC_USER_AGREE_START ] cmd-value[ 4,4 ]"
				+ " sendList : "
				+ sendList.size());
	}

	// -------- 发送请求旁观包 --------
	public void do_req_lookon(short tableID, short chairID, String pass) {
		// Sets the ready fields the opposite way to do_req_sit_down. The buffer is fixed at 22
		// bytes: a 6-byte header plus up to 16 password bytes. A longer password makes arraycopy
		// throw.
		MIDletBase.game.isReady = true;
		MIDletBase.game.bytReadyShowPhrase = 0;
		byte p_len = 0;
		if (pass != null) {
			p_len = (byte) pass.length();
		}
		byte[] buf = new byte[22];

		Util.writeShort(buf, 0, (short) 0);// 预留字节
		Util.writeShort(buf, 2, tableID);
		buf[4] = (byte) chairID;
		buf[5] = p_len;
		if (pass != null) {
			System.arraycopy(pass.getBytes(), 0, buf, 6, p_len);
		}
		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.MAIN_GR_USER,
				Const.SUB_GR_REQ_LOOK_ON_TABLE,
				(byte) 0));
		System.out.println("send" + " : main[ MAIN_GR_USER ]"
				+ "sub[ SUB_GR_REQ_LOOK_ON_TABLE ] cmd-value[ -104,51 ]"
				+ " sendList : "
				+ sendList.size());
	}

	/** 发送站起包 */
	public void do_stand_up() {
		byte[] buf = new byte[0];
		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.CMD_USER,
				Const.IDC_USER_STAND_UP,
				(byte) 0));
		System.out.println("send" + " : main[ CMD_USER ]"
				+ "sub[ IDC_USER_STAND_UP ] cmd-value[ 4,3 ]"
				+ " sendList : "
				+ sendList.size());
	}
	
	/** 心跳包，携带当前时间，用于保持连接 */
	public void do_ping_me() {
		// Prints no log line, unlike the other builders; run() calls it from its idle branch once
		// every TIME_PING_INTERVAL without outgoing traffic.
		byte[] buf = new byte[4];
		long t= System.currentTimeMillis();
		// Only the low 32 bits of the millisecond clock are sent. Main command MAIN_CMD_PING_USER is
		// what run() counts in send_pingme.
		int time = (int)t;
		Util.writeInt(buf, 0, time);
		sendList.addElement(new PackageSendBean(buf,
				(short) buf.length,
				Const.MAIN_CMD_PING_USER,
				Const.IDC_PING_ME,
				(byte) 0));
	}
	
	
	//踢人
	public void do_kick(short userIndex , short roundCount){
		// Layout, 5 bytes: userIndex as a short at 0, roundCount at 2, and the fixed byte 2 at
		// offset 4.
		byte[] buf = new byte[5];
		
		Util.writeShort(buf, 0, userIndex);
		Util.writeShort(buf, 2, roundCount);
		buf[4] = 2;

		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.CMD_USER,
				Const.IDC_USER_KICK_OFF_TABLE,
				(byte) 0));
		System.out.println("send" + " : main[ CMD_USER ]"
				+ "sub[ IDC_USER_KICK_OFF_TABLE ] cmd-value[ 4,18 ]"
				+ " sendList : "
				+ sendList.size());
		
	}
	

	//回复消息框的按钮选择
	public void do_back_cm_message_box(int dwSnId, int dwFunId, int cbClickButton){
		System.out.println("send" + " : do_back_cm_message_box");
		// Layout, 9 bytes: dwSnId at 0 and dwFunId at 4. cbClickButton is cut to its low 8 bits at
		// 8.
		byte[] buf = new byte[9];
		
		Util.writeInt(buf, 0, dwSnId);
		Util.writeInt(buf, 4, dwFunId);
		buf[8] = (byte)cbClickButton;
		
		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.MAIN_CM_SERVICE,
				Const.SUB_CM_MSG_BOX_RET,
				(byte) 0));
		System.out.println("send" + " : main[ MAIN_CM_SERVICE ]"
				+ "sub[ SUB_CM_MSG_BOX_RET ] cmd-value[ -56,14 ]"
				+ " sendList : "
				+ sendList.size());
		
	}
	
	//游戏规则同意和不同意
	public void do_agree_rule(boolean agree){
		System.out.println("send" + " : do_agree_rule");
		// The body is empty; the flag only picks which sub command is sent.
		byte[] buf = new byte[0];
		
		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.CMD_GAME,
				agree ? Const.GAME_CMD_AGREE_RULE : Const.GAME_CMD_REFUSE_RULE, (byte) 0));
		
		if(agree)
			System.out.println("send" + " : main[ CMD_GAME ]"
				+ "sub[ GAME_CMD_AGREE_RULE ] cmd-value[ 3,24 ]"
				+ " sendList : "
				+ sendList.size());
		else
			System.out.println("send" + " : main[ CMD_GAME ]"
					+ "sub[ GAME_CMD_REFUSE_RULE ] cmd-value[ 3,12 ]"
					+ " sendList : "
					+ sendList.size());
		
	}
	
	
	//发送关闭连接命令
	public void do_close_line(){
		System.out.println("send" + " : do_close_line");
		// Empty body; close() queues this before shutting the connection.
		byte[] buf = new byte[0];
		
		sendList.addElement(new PackageSendBean(buf, (short) buf.length,
				Const.MAIN_CMD_EXT,
				Const.SUB_CLIENTSITE_CLOSE,
				 (byte) 0));
			
		System.out.println("send" + " : main[ MAIN_CMD_EXT ]"
			+ "sub[ SUB_CLIENTSITE_CLOSE ] cmd-value[ 0,0 ]"
			+ " sendList : "
			+ sendList.size());	
	}

	
	/**
	 * 发送客户端的初始版本号
	 */
	public abstract void do_version_confirm();
	
	/**
	 * Does nothing here; a subclass can override it.
	 */
	public void do_enable_lookon(){
	}
}
