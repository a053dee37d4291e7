/*
 * Runs one endless loop per receiver: wait for an open socket, read a packet into the shared
 * PackageRecvBean, decode it in place, then dispatch it by main and sub command. A receive or
 * decode failure closes the connection and hands the exception to the BasicNetThread. A handler
 * failure only records errstr and is logged, so reading goes on. The handlers parse fixed payload
 * offsets with Util and update the room, the room list, the game and MessageBox. Game subclasses
 * supply the scene parsers and everything the dispatch does not know.
 */
package com.valsaren.j2me;

import java.io.DataInputStream;

/**
 * Receiver: run() reads one packet per pass from the connection shared with the sender, decodes
 * it and hands it to the screens. The game's own messages go to dealGameCommPackage.
 *
 * Payloads the server sends (little-endian; strings are zero-padded fields, UTF-8). The game's
 * main 3 messages and the scene are laid out in NetRecvThread.
 * <pre>
 * 100,0x34 plaza login ok   0:4 userid | 4:64 encrypted password
 * 101,106  stations, rooms  0:2 station count, then each station (60 B):
 *                             0:4 id | 4:4 parent id | 8:4 online | 12:48 name
 *                           then 2 B room count, then each room (76 B + 8 B a server):
 *                             0:4 station id | 4:4 server id | 8:2 online | 10:2 tables |
 *                             12:1 look-on allowed | 13:1 game kind | 14:1 chairs a table |
 *                             15:1 server count | 16:4 wyip | 20:4 wyport | 24:4 max |
 *                             28:48 name | 76: servers, each 0:4 ip (most significant byte
 *                             first, as Util.convertIP) | 4:4 port
 * 0x96,0x32 room login ok   (empty)
 * 0x96,1   room info        0:2 tables | 2:1 look-on allowed
 * 0x99,1   user came        0:4 id | 4:2 user index | 6:2 rounds | 8:2 table (-1 none) |
 *                           10:1 chair | 11:1 status | 12:1 sex | 13:1 member | 14:2 face |
 *                           16:4 coins | 20:4 score | 24:4 win | 28:4 lost | 32:4 draw |
 *                           36:4 escape | 40:48 name           (sent for every user, self too)
 * 0x96,0x33 room login done (empty)
 * 0x99,3   user status      0:4 id | 4:2 table | 6:1 chair | 7:1 status (Const.USER_*)
 * 0x99,2   user left        0:4 id
 * 0x99,4   user score       0:4 id | 4:4 score | 8:4 win | 12:4 lost | 16:4 draw | 20:4 escape
 * 4,2 / 4,8 sit / look-on answer  0:4 result (0 ok, else Const.RET_USER_ERROR_*)
 * 3,0x9F   can ready        (empty)
 * 3,0x87   game over        (empty; score broadcasts come first)
 * 22,6     ping answer      (empty)
 * 0x9A,*   props            PropertyManager.onMainPropertyMessage
 * 0xC8,0x0D message box     0:4 sn id | 4:4 fun id | 8:1 modal | 9:1 default button |
 *                           10:1 button count | 11:2 seconds | 13:48 title | 61:192 text |
 *                           253: 16 B a button text
 * </pre>
 */
public abstract class BasicNetRecvThread implements Runnable {
	/** 联网的线程 */
	private static Thread thread = null;
	/** 发送与接收由同一个连接完成 */
	public BasicNetThread net = null;

	/** 当前收到的数据包 */
	protected PackageRecvBean prb = new PackageRecvBean();

	public void setNetBasic(BasicNetThread net) {
		this.net = net;
	}

	/**
	 * Each call starts a new thread and replaces the static reference; nothing in the loop ever
	 * stops the earlier thread.
	 */
	public void start() {
		thread = new Thread(this);
		thread.start();
	}

	public void run() {
		while (true) {
			// The stream is kept locally so that, after a failure, it can be compared with the
			// current one to tell a dropped connection from a replaced one.
			DataInputStream in = BasicNetThread.dis;
			// A server switch closes the socket on purpose, and nothing is read until it is open
			// again.
			if (BasicNetThread.socketConnection == null || in == null || RunThread.state == RunThread.STATE_CONNECT_SERVER) {
				// Polls every 100 ms until a connection is open again and no server switch is
				// under way.
				Util.sleep(100);
				continue;
			}
			try {
				prb.recvData(in);
			} catch (Exception e) {
				// Only a failure of the connection still in use is an error; a connection closed on
				// purpose is not. The sender closes it half a second after its goodbye, which the
				// server may answer by closing, and then clears the handles: hence the wait.
				Util.sleep(1000);
				if (in == BasicNetThread.dis && RunThread.state != RunThread.STATE_CONNECT_SERVER) {
					BaseCanvas.errstr = "异常:" + Const.ERROR_RECV_PRB_RECVDATA + "\n描述:ERROR_RECV_PRB_RECVDATA\n详细:接收数据包失败:" + e.getClass().getName() + "," + e.getMessage();
					BasicNetThread.close();
					net.dealException(e);
				}
				continue;
			}
			// Stamped before decoding, so a packet that then fails to decode still counts as
			// traffic.
			BasicNetThread.last_recv_time = System.currentTimeMillis();
			try {
				Encrypt.decode(prb);
			} catch (Exception e) {
				// The cipher is out of step, so the connection is of no more use.
				BaseCanvas.errstr = "异常:" + Const.ERROR_RECV_ENCRYPT_DECODE + "\n描述:ERROR_RECV_ENCRYPT_DECODE\n详细:" + e.getMessage();
				BasicNetThread.close();
				net.dealException(e);
				continue;
			}
			// Logs every packet that decoded, before dispatch.
			System.out.println("recv : main[ " + prb.getPK_CMD_MAIN() + "," + prb.getPK_CMD_SUB() + " ] len=" + prb.getPK_DATA_LEN());
			try {
				dealCommPackage();
			} catch (Exception e) {
				BaseCanvas.errstr = "异常:" + Const.ERROR_RECV_DEALCOMMPACKAGE + "\n描述:ERROR_RECV_DEALCOMMPACKAGE\n详细:" + e.getClass().getName() + "," + e.getMessage();
				// A handler error is only logged and recorded; the connection stays open and the
				// next packet is read.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Dispatches on the main and sub command; main and sub are sign-extended bytes.
	 */
	protected void dealCommPackage() throws Exception {
		// prb is refilled on every pass, so handlers must finish with its data before returning.
		int sub = prb.getPK_CMD_SUB();
		switch (prb.getPK_CMD_MAIN()) {
		case Const.MAIN_GP_LOGON:
			if (sub == Const.SUB_GP_LOGON_SUCCESS_IPTV || sub == Const.SUB_GP_LOGON_SUCCESS || sub == Const.SUB_GP_LOGON_SUCCESS_VNET) {
				recv_pz_logon_success();
			} else {
				ignore_pk(prb);
			}
			break;
		case Const.MAIN_GP_TRANSFER_SERVER_MOBILE:
			if (sub == Const.SUB_GP_STATION_ROOM_LIST) {
				recv_station_room_list();
			} else {
				ignore_pk(prb);
			}
			break;
		case Const.MAIN_GR_LOGON:
			if (sub == Const.SUB_GR_ROOM_INFO) {
				recv_room_info();
			} else if (sub == Const.SUB_GR_LOGON_FINISH) {
				recv_logon_finish();
			} else {
				ignore_pk(prb);
			}
			break;
		case Const.MAIN_GR_ROOM_STATUS:
			if (sub == Const.SUB_GR_BROADCAST_USER_COME) {
				recv_user_come();
			} else if (sub == Const.SUB_GR_BROADCAST_USER_LEFT) {
				recv_user_left();
			} else if (sub == Const.SUB_GR_BROADCAST_USER_STATUS) {
				recv_user_status();
			} else if (sub == Const.SUB_GR_BROADCAST_USER_SCORE) {
				recv_score_broadcast();
			} else {
				ignore_pk(prb);
			}
			break;
		case Const.CMD_USER:
			// Only a non-zero result is shown; an accepted sit or look-on changes nothing here,
			// since the status broadcast moves the player.
			if (sub == Const.IDS_USER_ANS_SIT_DOWN && Util.makeInt(prb.getPK_DATA(), 0) != 0) {
				MIDletBase.room.showMsg("坐下请求被拒绝！");
			} else if (sub == Const.IDS_USER_ANS_LOOK_ON && Util.makeInt(prb.getPK_DATA(), 0) != 0) {
				MIDletBase.room.showMsg("旁观请求被拒绝！");
			}
			break;
		case Const.CMD_GAME:
			if (sub == Const.SERVERSITE_FIRST_SCENE) {
				recv_first_scene();
			} else if (sub == Const.SERVERSITE_PERSONAL_SCENE) {
				recv_personal_scene();
			} else if (sub == Const.SERVERSITE_GAME_OVER) {
				recv_game_over();
			} else if (sub == Const.SERVERSITE_CAN_READY) {
				recv_can_ready();
			} else {
				dealGameCommPackage();
			}
			break;
		// A ping answer needs no work: the receive time was already stamped.
		case Const.MAIN_CMD_PING_USER:
			break;
		case Const.MAIN_GR_PROPERTY:
			PropertyManager.getInstance().onMainPropertyMessage(sub, prb.getPK_DATA());
			break;
		case Const.MAIN_CM_SERVICE:
			if (sub == Const.SUB_CM_MSG_BOX_REQ) {
				recv_message_box();
			} else {
				ignore_pk(prb);
			}
			break;
		default:
			// The boolean from dealGameCommPackage is not used here.
			dealGameCommPackage();
		}
	}

	protected void ignore_pk(PackageRecvBean pk) {
		System.out.println("recv : ignore main[ " + pk.getPK_CMD_MAIN() + "," + pk.getPK_CMD_SUB() + " ]");
	}

	public abstract boolean dealGameCommPackage() throws Exception;

	/**
	 * Keeps the id and password for the room login, then asks for the room list as the reconnect
	 * alert does.
	 */
	private void recv_pz_logon_success() {
		// The id and encrypted password from the packet are stored on the login for the room
		// login.
		byte[] buf = prb.getPK_DATA();
		MIDletBase.login.setUserid(Util.makeInt(buf, 0));
		MIDletBase.login.setSzEncryptPass(Util.makeString(buf, 4, Const.ENCRYPT_PASS_LEN, MIDletBase.ENCODING));
		if (MIDletBase.login.reConnectTypeID == 1) {
			// A reconnect of type 1 asks for the rooms of the station already shown; any other
			// type asks for the full list. The type is cleared afterwards either way.
			MIDletBase.sender.do_pz_get_room_list(MIDletBase.roomList.stationID);
		} else {
			MIDletBase.sender.do_pz_get_station_room_list();
		}
		MIDletBase.login.reConnectTypeID = 0;
	}

	private void recv_station_room_list() {
		byte[] buf = prb.getPK_DATA();
		RoomListCanvas roomList = MIDletBase.roomList;
		roomList.resetRoomList();
		// Stations are 60 bytes each after the 2-byte count, so with 3 stations the room count
		// sits at offset 182.
		int count = Util.makeShort(buf, 0);
		int index = 2;
		for (int i = 0; i < count; i++, index += 60) {
			Station station = new Station();
			station.setID(Util.makeInt(buf, index));
			station.setParentID(Util.makeInt(buf, index + 4));
			station.setOnLineCount(Util.makeInt(buf, index + 8));
			station.setName(Util.makeString(buf, index + 12, Const.LEN_ROOM_TITLE, MIDletBase.ENCODING));
			roomList.addStation(station);
		}
		count = Util.makeShort(buf, index);
		index += 2;
		for (int i = 0; i < count; i++) {
			Room room = new Room();
			room.setStationID(Util.makeInt(buf, index));
			room.setUServerID(Util.makeInt(buf, index + 4));
			room.setWOnLineCount(Util.makeShort(buf, index + 8));
			room.setWTableCount(Util.makeShort(buf, index + 10));
			room.setCbEnableLookOn(buf[index + 12]);
			room.setCbGameKindID(buf[index + 13]);
			room.setCbTableUser(buf[index + 14]);
			// The server count byte sizes the table that follows the room's 76 fixed bytes.
			int[][] servers = new int[buf[index + 15]][2];
			room.setWyip(Util.makeInt(buf, index + 16));
			room.setWyport(Util.makeInt(buf, index + 20));
			room.setMax(Util.makeInt(buf, index + 24));
			room.setName(Util.makeString(buf, index + 28, Const.LEN_ROOM_TITLE, MIDletBase.ENCODING));
			// A room with two servers takes 76+16 = 92 bytes, and the next room starts there.
			index += 76;
			for (int j = 0; j < servers.length; j++, index += 8) {
				servers[j][0] = Util.makeInt(buf, index);
				servers[j][1] = Util.makeInt(buf, index + 4);
			}
			room.setServer(servers);
			roomList.addRoom(room);
		}
		// The list is shown before updateTitles, so an automatic room choice starts from the list
		// screen.
		MIDletBase.setCurrent(roomList, Const.DISPLAY_ROOM_LIST);
		// With autoInRoom this picks a room and switches to its server.
		roomList.updateTitles();
	}

	private void recv_room_info() {
		byte[] buf = prb.getPK_DATA();
		// Updates the room chosen on the room list in place.
		Room room = RoomListCanvas.selectedGameRoom;
		room.setWTableCount(Util.makeShort(buf, 0));
		room.setCbEnableLookOn(buf[2]);
		// The users are all sent again after this.
		MIDletBase.room.reset();
		MIDletBase.room.setRoomInfo(room);
	}

	private void recv_user_come() {
		byte[] buf = prb.getPK_DATA();
		GamePlayer player = new GamePlayer();
		player.setID(Util.makeInt(buf, 0));
		player.setWUserIndex(Util.makeShort(buf, 4));
		player.setWRoundCount(Util.makeShort(buf, 6));
		player.setWTableID(Util.makeShort(buf, 8));
		player.setCbChairID(buf[10]);
		player.setCbUserStatus(buf[11]);
		player.setCbSex(buf[12]);
		player.setCbMember(buf[13]);
		player.setWFaceID(Util.makeShort(buf, 14));
		player.setCoins(Util.makeInt(buf, 16));
		// The record starts at 20: score 20, win 24, lost 28, draw 32, escape 36.
		setRecord(player, buf, 20);
		player.setUserName(Util.makeString(buf, 40, Const.LEN_USERNAME, MIDletBase.ENCODING));
		// Derived values are computed before the player is added to the room.
		player.compute(MIDletBase.room);
		MIDletBase.room.addGameUser(player);
		// A newly arrived player was not at this desk before, hence false.
		userMoved(player, false);
	}

	/**
	 * score, win, lost, draw, escape from offset.
	 */
	private static void setRecord(GamePlayer player, byte[] buf, int offset) {
		// setEscape first: the other setters count it in the rates.
		player.setEscape(Util.makeInt(buf, offset + 16));
		// setEscape is called first in the order the setters need, so score and the rest are set
		// after it.
		player.setScore(Util.makeInt(buf, offset));
		player.setWin(Util.makeInt(buf, offset + 4));
		player.setLost(Util.makeInt(buf, offset + 8));
		player.setDraw(Util.makeInt(buf, offset + 12));
	}

	private void recv_logon_finish() {
		GamePlayer me = MIDletBase.login.playerMyself;
		// A player whose game still runs goes back to it, and the personal scene follows.
		if (me == null || me.getWTableID() < 0) {
			MIDletBase.setCurrent(MIDletBase.room, Const.DISPLAY_ROOM);
		}
	}

	private void recv_user_status() {
		byte[] buf = prb.getPK_DATA();
		GamePlayer player = MIDletBase.room.findPlayer(Util.makeInt(buf, 0));
		if (player == null) {
			return;
		}
		BasicGameCanvas game = MIDletBase.game;
		// Worked out before the setters below change the table, so it describes where the player
		// was.
		boolean atMyDesk = MIDletBase.display_id == Const.DISPLAY_GAME && (player == game.gamePlayerOther1 || player == game.gamePlayerMySelf);
		player.setWTableID(Util.makeShort(buf, 4));
		player.setCbChairID(buf[6]);
		player.setCbUserStatus(buf[7]);
		MIDletBase.room.updateUserStatus(player);
		userMoved(player, atMyDesk);
	}

	/**
	 * Takes the player itself to the game or back to the room, and tells the game of the players
	 * at its table.
	 */
	private void userMoved(GamePlayer player, boolean wasAtMyDesk) {
		// Only the player itself changes screens. It returns to the room on leaving its table, and
		// is prepared to sit or watch when it reaches a table other than the one in play. Others
		// at the table in play, unless watching, refresh the game; others who were at it and left
		// are checked for leaving.
		BasicGameCanvas game = MIDletBase.game;
		short table = player.getWTableID();
		short status = player.getCbUserStatus();
		if (player.getID() == MIDletBase.login.getUserid()) {
			if (table < 0) {
				if (MIDletBase.display_id == Const.DISPLAY_GAME) {
					MIDletBase.setCurrent(MIDletBase.room, Const.DISPLAY_ROOM);
				}
			} else if (MIDletBase.display_id != Const.DISPLAY_GAME || game.myTableID != table) {
				if (status == Const.USER_WATCH_GAME) {
					MIDletBase.room.prepareLookOn(table, player.getCbChairID());
				} else {
					MIDletBase.room.prepareSitDown(table, player.getCbChairID());
				}
			}
		} else if (MIDletBase.display_id == Const.DISPLAY_GAME) {
			if (table == game.myTableID && status != Const.USER_WATCH_GAME) {
				game.updateGamePlayer();
				if (status == Const.USER_OFF_LINE) {
					game.notifyUserOffline(player);
				}
			} else if (wasAtMyDesk) {
				game.testIfLeaveDesk(player);
			}
		}
	}

	private void recv_user_left() {
		// The player is looked up before removal, so the object is still at hand for the leave
		// check.
		int id = Util.makeInt(prb.getPK_DATA(), 0);
		GamePlayer player = MIDletBase.room.findPlayer(id);
		MIDletBase.room.removePlayer(id);
		// Only the opponent in gamePlayerOther1 triggers the leave check.
		if (player != null && MIDletBase.display_id == Const.DISPLAY_GAME && player == MIDletBase.game.gamePlayerOther1) {
			MIDletBase.game.testIfLeaveDesk(player);
		}
	}

	/**
	 * A player who already pressed ready is sent as ready now; otherwise ready may be pressed.
	 */
	private void recv_can_ready() {
		// A player who asked to start earlier is sent as agreed now and jumps straight to READY;
		// otherwise the game just allows ready. Either way the buttons are rebuilt to match.
		BasicGameCanvas game = MIDletBase.game;
		if (game.gameState == Const.GAME_STATE_REQ_START) {
			MIDletBase.sender.do_user_agree_start();
			game.gameState = Const.GAME_STATE_READY;
		} else {
			game.gameState = Const.GAME_STATE_CAN_READY;
		}
		game.resetButtons();
		game.repaint();
	}

	private void recv_message_box() {
		byte[] buf = prb.getPK_DATA();
		// The count byte at offset 10 sizes the array; button i's text is the 16 bytes at 253+16i,
		// so button 2 reads from 285.
		String[] buttons = new String[buf[10]];
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = Util.makeString(buf, 253 + 16 * i, 16, MIDletBase.ENCODING);
		}
		// The call takes the sn id, fun id, modal flag, title at 13, text at 61, null, default
		// button, count, texts and the seconds at 11.
		MessageBox.showMatchConfirmMsg(Util.makeInt(buf, 0), Util.makeInt(buf, 4), buf[8] != 0,
				Util.makeString(buf, 13, Const.LEN_ROOM_TITLE, MIDletBase.ENCODING),
				Util.makeString(buf, 61, Const.LEN_DESCRIBE, MIDletBase.ENCODING), null, buf[9], buttons.length, buttons,
				Util.makeShort(buf, 11));
		MIDletBase.repaint();
	}

	/**
	 * Updates the player's record; returns its id.
	 */
	protected int recv_score_broadcast() throws Exception {
		byte[] buf = prb.getPK_DATA();
		int id = Util.makeInt(buf, 0);
		GamePlayer player = MIDletBase.room.findPlayer(id);
		if (player != null) {
			// The record follows the 4-byte id, so score is at 4 and escape at 20.
			setRecord(player, buf, 4);
			player.compute(MIDletBase.room);
		}
		// The id is returned even when no such player is in the room.
		return id;
	}

	/**
	 * Ends the game on this side.
	 */
	protected void recv_game_over() throws Exception {
		MIDletBase.game.endGame();
	}

	protected abstract void recv_first_scene() throws Exception;

	protected abstract void recv_personal_scene() throws Exception;
}
