/*
 * Abstract base canvas for a seated table game. It keeps the player's chair and table, references
 * to the other seated players, and a set of overlay flags (menu, user info, kick list, reconnect,
 * timeout, message box). onPressed sends each key to the first overlay that is active, in a fixed
 * priority order, and only when none is active does it pass the key to the subclass through
 * onGamePressed. gameState drives which soft buttons resetButtons shows, and endGame and
 * returnRoom reset that state and the overlays. Subclasses supply the painting steps that
 * paintPanel calls in order, plus clearGame, startGame and the key and prompt hooks.
 */
package com.valsaren.j2me;

import javax.microedition.lcdui.Graphics;

public abstract class BasicGameCanvas extends BaseCanvas {
	/**
	 * When true, the player only watches: resetButtons offers no start button, and kickPlayer,
	 * kickPlayer_userInfo and the user-info up/down keys do nothing.
	 */
	public boolean lookOn;
	protected String content;
	protected String title;

	/**
	 * Recomputed on every counter draw from the clock image height; counterWidth is clock width
	 * plus a 5 px gap plus three digit cells.
	 */
	public static int clockSize;
	private static byte numberHeight;
	private static byte numberWidth;
	public static int counterWidth;

	public byte otherChairID1;
	public byte otherChairID2;
	public byte otherChairID3;
	public byte otherChairID4;
	public byte otherChairID5;
	/**
	 * Chair numbers compared by findPlayerByChairId; otherChairID2 to otherChairID5 are never
	 * assigned here, so they stay 0 unless a subclass sets them.
	 */
	public byte ownerChairID;

	public String name0 = "";
	public String name1 = "";
	public String name2 = "";
	public String name3 = "";
	public String name4 = "";
	public byte myChairID;

	public boolean coinGame;

	protected short myTableID;

	public GamePlayer gamePlayerMySelf;
	public GamePlayer gamePlayerOther1;
	public GamePlayer gamePlayerOther2;
	public GamePlayer gamePlayerOther3;
	public GamePlayer gamePlayerOther4;
	public GamePlayer gamePlayerOther5;

	// 是否断线
	public boolean reConnectGame;

	public byte canMoveChairID;

	// 退出提示
	public boolean isShowQuit;

	/**
	 * Four pixel buffers of 1024 ints each, a size that matches 32 by 32 images.
	 */
	protected int[][] face4Alpha = new int[4][32 * 32];

	/**
	 * Start time in milliseconds for the offline countdown computed in paintOfflinePromptMsg.
	 */
	protected long offlineTime;

	/**
	 * 游戏状态
	 */
	public byte gameState = -1;
	/**
	 * 我是否已经按过准备
	 */
	public boolean isReady = false;

	public byte bytReadyShowPhrase = 1;

    public byte gameOverReason;

	// 菜单
	public boolean isMenu;

	// 积分榜
	public boolean isScore;

	public boolean isUserInfo;

	// 操作说明
	public boolean operatingInstructions;

	// 声音设置
	public boolean isSound;

	public boolean isPlaySound = true;

	// 询问是否退出游戏
	public boolean isQuit;

	public boolean isShowKick;

	/**
	 * Toggles between 0 and 1 in the timeout dialog; any left or right key flips it.
	 */
	public int index_timeout;

	/**
	 * Starts at 1, and only a confirm while it is 0 calls reconnect, so confirming without moving
	 * never reconnects; it is set back to 1 after each confirm.
	 */
	public int index_reconnect = 1;

	protected String quittitle;
	protected String quitcontent;

	protected boolean isShowMsg;

	/**
	 * Built by kickAction or kickAction_userInfo from the non-null players in slots one to four,
	 * in slot order; kickIndex indexes into it and currentNum holds its length.
	 */
	public GamePlayer[] playersKick = null;
	public int kickIndex = 0;
	public int kickButtonIndex = 0;
	public byte currentNum = 0;

	public boolean isShowKButton;

	public boolean bAutoPlay = false;

	/**
	 * 设置游戏断线提示
	 */
	protected void onGameShowMsg(String quittitle, String quitcontent) {
	}

	public void askQuitShowMsg(String quittitle, String quitcontent) {
	}

	/**
	 * Exceptions and Errors thrown during initialisation are both passed to Util rather than out
	 * of the constructor.
	 */
	protected BasicGameCanvas() {
		super();
		try {

			isShowQuit = false;

			initBasicGameCanvas();
		} catch (Exception e) {
			Util.dealException("initBasicGameCanvas", e);
		} catch (Error e) {
			Util.dealError("initBasicGameCanvas", e);
		}
	}

	private void initBasicGameCanvas() throws Exception {

	}

	/**
	 * 清理游戏
	 */
	public final void endGame() {
		System.out.println("game : endGame");
		// State 1 is kept and every other state becomes 0, which sets up resetButtons below: when
		// not watching, state 0 shows the start button and state 1 does not.
		if (gameState != 1)
			gameState = 0;
		// The subclass clears its game data before buttons, menu and kick data are reset and the
		// canvas is repainted.
		clearGame();
		canMoveChairID = -1;
		resetButtons();
		resetMenu();
		reConnectGame = false;
		clearKickData();
		repaint();
	}

	protected abstract void clearGame();

	/**
	 * 更新玩家信息
	 */
	public void updateGamePlayer() {
		// Only the player's own entry and the first opponent are refreshed from the room by table
		// and chair; slots two to five keep their current values.
		gamePlayerMySelf = MIDletBase.room.getPlayerByPos(
				myTableID, myChairID);
		gamePlayerOther1 = MIDletBase.room.getPlayerByPos(
				myTableID, otherChairID1);
		repaint();
	}

	protected void paintGameBG() {

		bg.setColor(Const.COLOR_GAME_BG);
		bg.fillRect(0, 0, width, height);
	}

	protected void resetButtons() {

		// The left button is always the menu. The right button is start in states 0 and 2 for a
		// seated player, and none in every other case, state 4 included.
		setLeftButton(Const.BUTTON_ID_MENU);
		setRightButton(Const.BUTTON_ID_NONE);
		if (!lookOn
				&& (gameState == 0 || gameState == 2)) {
			setRightButton(Const.BUTTON_ID_START);
		} else if (!lookOn && gameState == 4) {
			setRightButton(Const.BUTTON_ID_NONE);
		}
	}

	/**
	 * 返回房间逻辑
	 */
	public final void returnRoom() {
		// Sends stand-up to the server and clears every overlay flag, including auto play, and
		// puts the help view back at index 2, page 1; gameState is not changed here.
		MIDletBase.sender.do_stand_up();
		MessageBox.isShowMessageBox = false;
		MessageBox.isShowMsgBox = false;
		isShowProperty = false;
		isReConnect = false;
		isSetTimeOut = false;
		isShowKick = false;
		isScore = false;
		isMenu = false;
		isUserInfo = false;
		isShowSystem = false;
		isShowGameHelp = false;
		operatingInstructions = false;
		isSound = false;
		isQuit = false;
		bAutoPlay = false;
		gameHelpIndex=2;
		gameHelpCurrPage=1;
	}

	public void onGamePromptSelected(int actionID, int buttonID) {
	}

	protected abstract void onGamePressed(int keyCode);

	protected abstract void onMenuOther(int keyCode);

	/**
	 * 玩家按下同意开始按钮后的操作
	 */
	protected void agree_start() {
		// In demo mode the game starts locally first, and the state change below still runs
		// afterwards.
		if (MIDletBase.isDemoMode) {
			startGame();

		}

		// From state 2, or whenever in a match, agreement is sent to the server and the state
		// becomes 3; from 0 or -1 the state only moves to 1 locally, and any other state is left
		// unchanged.
		if (gameState == 2 || MIDletBase.isMatch) {
			MIDletBase.sender.do_user_agree_start();
			gameState = 3;
			System.out.println("gameState == Const.GAME_STATE_CAN_READY");
		} else if (gameState == 0) {
			gameState = 1;
			System.out.println("gameState == Const.GAME_STATE_NOREADY");
		} else if (gameState == -1) {
			gameState = 1;
			System.out.println("gameState == Const.GAME_STATE_NO_STATE");
		}
		resetButtons();
		repaint();
	}

	/**
	 * 测试是否离开同桌
	 * 
	 * @param user
	 */
	protected void testIfLeaveDesk(GamePlayer user) {
		// Checks the opponent slots one to five in order and handles only the first slot equal to
		// the user: it shows the leave message, empties that slot and refreshes players; if no
		// slot matches it returns without showing anything.
		if ((gamePlayerOther1 == null) || (!gamePlayerOther1.equals(user))) {
			if ((gamePlayerOther2 == null) || (!gamePlayerOther2.equals(user))) {
				if ((gamePlayerOther3 == null)
						|| (!gamePlayerOther3.equals(user))) {
					if ((gamePlayerOther4 == null)
							|| (!gamePlayerOther4.equals(user))) {
						if ((gamePlayerOther5 == null)
								|| (!gamePlayerOther5.equals(user))) {
							return;
						} else {
							showMsg(user.getWFaceID(), user.getUserName(),
									"离开了");
							gamePlayerOther5 = null;
							MIDletBase.game.updateGamePlayer();
						}
					} else {
						showMsg(user.getWFaceID(), user.getUserName(), "离开了");
						gamePlayerOther4 = null;
						MIDletBase.game.updateGamePlayer();
					}
				} else {
					showMsg(user.getWFaceID(), user.getUserName(), "离开了");
					gamePlayerOther3 = null;
					MIDletBase.game.updateGamePlayer();
				}
			} else {
				showMsg(user.getWFaceID(), user.getUserName(), "离开了");
				gamePlayerOther2 = null;
				MIDletBase.game.updateGamePlayer();
			}
		} else {
			showMsg(user.getWFaceID(), user.getUserName(), "离开了");
			gamePlayerOther1 = null;
			MIDletBase.game.updateGamePlayer();
		}
	}

	// 查找玩家椅子ID
	public void findPlayerChairs(byte newChairID) {
		myChairID = newChairID;
		// Two-seat mapping: chair 0 gives opponent chair 1, and chair 1 gives 0.
		otherChairID1 = (byte) (1 - myChairID);
	}

	public GamePlayer findPlayerByChairId(byte chairId) {
		// The first matching chair wins, checked in the order self, then opponents one to five; an
		// id that matches none of them returns null.
		return (chairId == myChairID) ? gamePlayerMySelf // 目标椅子是自己的。
				: ((chairId == otherChairID1) ? gamePlayerOther1
						: (chairId == otherChairID2) ? gamePlayerOther2
								: (chairId == otherChairID3) ? gamePlayerOther3
										: (chairId == otherChairID4) ? gamePlayerOther4 :
										(chairId == otherChairID5) ? gamePlayerOther5 : null); // 未知玩家

	}// findPlayerByChairId()

	/**
	 * 启动离线游戏
	 */
	public void startOffLineGame() {
		MIDletBase.setCurrent(MIDletBase.game, Const.DISPLAY_GAME);
	}

	/**
	 * 倒计时
	 * 
	 * @param g
	 * @param x
	 * @param y
	 * @param textCount
	 */
	public void drawCounter(Graphics g, int x, int y, int textCount) {
		// The digit image is a strip of ten equal cells, so each cell is a tenth of its width and
		// digit d is cut from x offset d times that width.
		clockSize = MIDletBase.desplitor.getClockImg().getHeight();
		numberHeight = (byte) MIDletBase.desplitor.getTimeNumber().getHeight();
		numberWidth = (byte) (MIDletBase.desplitor.getTimeNumber().getWidth() / 10);

		counterWidth = clockSize + 5 + numberWidth * 3;

		g.drawImage(MIDletBase.desplitor.getClockImg(), x, y,
				Graphics.TOP | Graphics.LEFT);

		// Single digits get a leading zero, so 7 becomes "07"; values of 100 and up draw three
		// cells, the width counterWidth allows for.
		String clock_str = Integer.toString(textCount);

		if (clock_str.length() < 2) {
			clock_str = "0" + clock_str;
		}
		for (int i = 0; i < clock_str.length(); i++) {
			// Subtracting 48, the code of '0', turns a digit character into its cell index 0 to 9,
			// so textCount is expected to be non-negative.
			int str_int = clock_str.charAt(i) - 48;

			// 绘制数字时间
			g.drawRegion(MIDletBase.desplitor.getTimeNumber(), str_int
					* numberWidth, 0, numberWidth, numberHeight,
					javax.microedition.lcdui.game.Sprite.TRANS_NONE, (x + 5
							+ clockSize + i * numberWidth), y + ((clockSize - numberHeight) / 2), Graphics.TOP
							| Graphics.LEFT);
		}

	}

	public void drawMyselfCounter(Graphics g, int x, int y, int textCount) {

		clockSize = MIDletBase.desplitor.getClockImg().getHeight();
		numberHeight = (byte) MIDletBase.desplitor.getTimeNumber().getHeight();
		numberWidth = (byte) (MIDletBase.desplitor.getTimeNumber().getWidth() / 10);

		counterWidth = clockSize + 5 + numberWidth * 3;
		// Only these four game kind ids draw the clock image; the digit layout after this also
		// depends on the kind id.
		if (MIDletBase.gameKindID == 15
				|| MIDletBase.gameKindID == 83
				|| MIDletBase.gameKindID == 13
				|| MIDletBase.gameKindID == 87) {
			g.drawImage(MIDletBase.desplitor.getClockImg(), x, y,
					Graphics.TOP | Graphics.LEFT);
		}
		String clock_str = Integer.toString(textCount);

		if (clock_str.length() < 2) {
			clock_str = "0" + clock_str;
		}
		// For these kinds the digits sit above y, offset by 12 px plus half the clock height; kind
		// 87 puts them 50 px right and 17 px down, and other kinds draw them at x, y with no
		// clock.
		if (MIDletBase.gameKindID == 15
				|| MIDletBase.gameKindID == 83
				|| MIDletBase.gameKindID == 13) {
			for (int i = 0; i < clock_str.length(); i++) {
				int str_int = clock_str.charAt(i) - 48;

				// 绘制数字时间
				g.drawRegion(MIDletBase.desplitor.getTimeNumber(), str_int
						* numberWidth, 0, numberWidth, numberHeight,
						javax.microedition.lcdui.game.Sprite.TRANS_NONE, x
								+ (i * numberWidth), y - 12 - (clockSize / 2), Graphics.TOP
								| Graphics.LEFT);
			}
		} else if (MIDletBase.gameKindID == 87) {
			for (int i = 0; i < clock_str.length(); i++) {
				int str_int = clock_str.charAt(i) - 48;

				// 绘制数字时间
				g.drawRegion(MIDletBase.desplitor.getTimeNumber(), str_int
						* numberWidth, 0, numberWidth, numberHeight,
						javax.microedition.lcdui.game.Sprite.TRANS_NONE, x + 50
								+ (i * numberWidth), y + 17, Graphics.TOP
								| Graphics.LEFT);
			}
		} else {
			for (int i = 0; i < clock_str.length(); i++) {
				int str_int = clock_str.charAt(i) - 48;

				// 绘制数字时间
				g.drawRegion(MIDletBase.desplitor.getTimeNumber(), str_int
						* numberWidth, 0, numberWidth, numberHeight,
						javax.microedition.lcdui.game.Sprite.TRANS_NONE, (x + i
								* numberWidth), y, Graphics.TOP | Graphics.LEFT);
			}
		}

	}

	/**
	 * Draws only the padded digits, starting at x with no clock; the sizes are still recomputed,
	 * so counterWidth stays current.
	 */
	public void drawCounterNum(Graphics g, int x, int y, int textCount) {
		clockSize = MIDletBase.desplitor.getClockImg().getHeight();
		numberHeight = (byte) MIDletBase.desplitor.getTimeNumber().getHeight();
		numberWidth = (byte) (MIDletBase.desplitor.getTimeNumber().getWidth() / 10);

		counterWidth = clockSize + 5 + numberWidth * 3;
		String clock_str = Integer.toString(textCount);

		if (clock_str.length() < 2) {
			clock_str = "0" + clock_str;
		}

		for (int i = 0; i < clock_str.length(); i++) {
			int str_int = clock_str.charAt(i) - 48;

			// 绘制数字时间
			g.drawRegion(MIDletBase.desplitor.getTimeNumber(), str_int
					* numberWidth, 0, numberWidth, numberHeight,
					javax.microedition.lcdui.game.Sprite.TRANS_NONE,
					x + (i * numberWidth), y, Graphics.TOP | Graphics.LEFT);
		}

	}

	/**
	 * 绘制游戏积分区域
	 */
	protected abstract void paintScore();

	/**
	 * 绘制游戏区域
	 */
	protected abstract void paintGameArea();

	/**
	 * 绘制时间信息
	 */
	protected abstract void paintTimeInfo();

	/**
	 * 绘制头像
	 */
	protected abstract void paintHeadImage();

	/**
	 * 绘制游戏画面:背景、头像、游戏区域、积分,离线时显示离线提示.
	 */
	protected void paintPanel() {
		try {
			// Background first, then heads, game area and score, so each later layer draws over
			// the earlier ones; a failure in any step is printed and stops the remaining steps for
			// this frame.
			paintGameBG();
			paintHeadImage();
			paintGameArea();
			paintScore();
			// The offline prompt is shown only in state 4, and never in demo mode.
			if (gameState == 4
					&& !MIDletBase.isDemoMode) {
				paintOfflinePromptMsg();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 离线提示信息
	 */
	protected void paintOfflinePromptMsg() {
		// Seconds left in a 180-second window: 30 000 ms since offlineTime gives 180 - 30 = 150.
		int leftseconds = 180 - (int) (System.currentTimeMillis() - offlineTime) / 1000;
	}

	/**
	 * 命令处理:按键,显示菜单等操作.
	 */
	public final void onPromptSelected(int actionID, int buttonID) {
		// Action 0 with button 1 leaves the table: stand-up is sent, then the game is ended and
		// the room view restored; other buttons of action 0 are ignored.
		if (actionID == 0) {
			if (buttonID == 1) {
				MIDletBase.sender.do_stand_up();
				MIDletBase.game.endGame();
				MIDletBase.game.returnRoom();
			}
		}
		// Any non-zero action goes to the subclass hook.
		if (actionID != 0) {
			onGamePromptSelected(actionID, buttonID);
		}
	}

	/**
	 * 显示游戏断线消息
	 */
	public void showGameMsg(String quittitle, String quitcontent) {
		onGameShowMsg(quittitle, quitcontent);
	}

	/**
	 * 显示游戏退出消息
	 */
	public void showQuitMsg(String quittitle, String quitcontent) {
		askQuitShowMsg(quittitle, quitcontent);
	}

	/**
	 * 清理踢人数据
	 */
	public void clearKickData() {
		playersKick = null;
		kickIndex = 0;
		kickButtonIndex = 0;
		currentNum = 0;
	}

	/**
	 * 显示踢人界面
	 */
	public void showKick() {
		// Draws the kick overlay onto the back buffer at the fixed position 155, 85 when it is
		// visible.
		if (isShowKick) {
			MIDletBase.desplitor.paintKick(bg, currentNum, kickIndex,
					kickButtonIndex, playersKick, 155, 85);
		}
	}

	public void kickAction() {
		// Counts and collects opponents one to four only, skipping null slots, so with slots one
		// and three filled the list holds those two players at indexes 0 and 1.
		clearKickData();
		isShowKick = true;
		if (gamePlayerOther1 != null) {
			currentNum++;
		}
		if(gamePlayerOther2!=null){
			currentNum++;
		}
		if(gamePlayerOther3!=null){
			currentNum++;
		}
		if(gamePlayerOther4!=null){
			currentNum++;
		}
		if (currentNum > 0) {
			playersKick = new GamePlayer[currentNum];
			byte count = 0;
			if (gamePlayerOther1 != null) {
				playersKick[count] = gamePlayerOther1;
				count++;
			}
			if (gamePlayerOther2 != null) {
				playersKick[count] = gamePlayerOther2;
				count++;
			}
			if (gamePlayerOther3 != null) {
				playersKick[count] = gamePlayerOther3;
				count++;
			}
			if (gamePlayerOther4 != null) {
				playersKick[count] = gamePlayerOther4;
				count++;
			}
			// kickButtonIndex 0 allows kickPlayer to act; with nobody to kick it is set to 1,
			// which makes kickPlayer only clear the data.
			kickButtonIndex = 0;
		} else {
			kickButtonIndex = 1;
		}
		kickIndex = 0;
	}

	/**
	 * userInfo菜单时候调用，选择踢的人
	 */
	public void kickAction_userInfo() {
		clearKickData();
		if (gamePlayerOther1 != null) {
			currentNum++;
		}
		if (gamePlayerOther2 != null) {
			currentNum++;
		}
		if (gamePlayerOther3 != null) {
			currentNum++;
		}
		if (gamePlayerOther4 != null) {
			currentNum++;
		}
		if (currentNum > 0) {
			playersKick = new GamePlayer[currentNum];
			byte count = 0;
			if (gamePlayerOther1 != null) {
				playersKick[count] = gamePlayerOther1;
				count++;
			}
			if (gamePlayerOther2 != null) {
				playersKick[count] = gamePlayerOther2;
				count++;
			}
			if (gamePlayerOther3 != null) {
				playersKick[count] = gamePlayerOther3;
				count++;
			}
			if (gamePlayerOther4 != null) {
				playersKick[count] = gamePlayerOther4;
				count++;
			}
		}
		// kickIndex starts one past the last entry, which means nobody is selected: with two
		// players the entries are 0 and 1 and kickIndex is 2, so an up key selects entry 1.
		kickIndex = currentNum;
	}

	/**
	 * userInfo菜单时候调用，点触踢人按钮时候的踢人操作
	 */
	public void kickPlayer_userInfo() {

		// A kick goes ahead only when there are players, a real entry is selected and the player
		// is seated; the kick data is cleared in every case.
		if (currentNum > 0 && (kickIndex != currentNum) && !lookOn) {
			kickLogic(gamePlayerMySelf, playersKick[kickIndex]);
			clearKickData();
		} else {
			clearKickData();
		}
	}

	/**
	 * 踢人操作
	 */
	public void kickPlayer() {
		// The overlay is hidden and repainted before the kick is attempted.
		isShowKick = false;
		repaint();
		if (currentNum > 0 && (kickButtonIndex != 1) && !lookOn) {
			kickLogic(gamePlayerMySelf, playersKick[kickIndex]);
			clearKickData();
			repaint();
		} else {
			clearKickData();
		}
	}

	/**
	 * 踢人逻辑
	 * 
	 * @param playerMe 自己
	 * @param playerOther 要踢人
	 */
	public void kickLogic(GamePlayer playerMe, GamePlayer playerOther) {
		if (playerMe != null) {
			// In game kind 9 only chair 0 may kick; in other kinds the rules below apply.
			if (MIDletBase.gameKindID == 9 && playerMe.getCbChairID() != 0) {
				showMsg("当前游戏只支持桌主踢人，由于您不是桌主，您不能将对方请出桌子");
			} else {
				String temp = null;
				if (MIDletBase.memberInfo != null) {
					// Membership is a lookup in memberInfo keyed by the trimmed string form of
					// cbMember; a missing map or key counts as not a member.
					temp = (String) MIDletBase.memberInfo.get(String
							.valueOf(playerMe.getCbMember()).trim());
				}
				// 我不是会员也不是桌主
				if (temp == null && playerMe.getCbChairID() != 0) {
					showMsg("由于您不是会员或桌主，您不能将对方请出桌子");
				} else if (playerOther == null) {
					showMsg("该玩家不在当前桌子上");
				} else {
					String temp2 = null;

					if (MIDletBase.memberInfo != null) {
						temp2 = (String) MIDletBase.memberInfo.get(String
								.valueOf(playerOther.getCbMember()).trim());
					}
					if (temp2 == null) {

						// 对方不是会员
						MIDletBase.sender.do_kick(playerOther.getWUserIndex(),
								playerOther.getWRoundCount());
					} else {
						showMsg("由于对方是会员，您不能将对方请出桌子");
					}
				}
			}
		}
	}// kickLogic()

	protected void onPressed(int keyCode) {
		// Only the first active overlay in this chain gets the key, so for example an open
		// property panel takes keys even while the menu flag is set.
		if (isShowProperty) {
			System.out.println("onPressed : isShowProperty=" + isShowProperty);
			PropertyManager.getInstance().keyProperty(keyCode);
		} else if (isSetTimeOut) {
			System.out.println("onPressed : isSetTimeOut=" + isSetTimeOut);
			switch (keyCode) {
			case -5:
			case 13:
				// Codes -5 and 13 close this dialog, and the left and right codes below toggle the
				// choice.
				isSetTimeOut = false;
				break;

			case -4:
			case 39:
				// Adding 2 before the modulo keeps the result non-negative: 0 becomes 1 and 1
				// becomes 0, so both directions flip the value.
				index_timeout = (((index_timeout - 1) + 2) % 2);
				break;

			case -3:
			case 37:
				index_timeout = (((index_timeout + 1) + 2) % 2);
				break;

			}
		} else if (isReConnect) {
			System.out.println("onPressed : isReConnect=" + isReConnect);
			switch (keyCode) {
			case -5:
			case 13:
				if (index_reconnect == 0) {
					MIDletBase.roomList.reconnect();
				}
				index_reconnect = 1;
				isReConnect = false;
				break;

			case -4:
			case 39:
				index_reconnect = (((index_reconnect - 1) + 2) % 2);
				break;

			case -3:
			case 37:
				index_reconnect = (((index_reconnect + 1) + 2) % 2);
				break;

			}
		} else if (isMenu) {
			System.out.println("onPressed : isMenu=" + isMenu);
			MenuManager.getInstance().keyMenu(keyCode);
		} else if (isUserInfo) {
			System.out.println("onPressed : isUserInfo=" + isUserInfo);
			switch (keyCode) {
			case -5:
			case 13:
				// Confirming runs the kick for the selected entry, then closes both user info and
				// the menu.
				if (isUserInfo&&!lookOn) {
					kickPlayer_userInfo();
				}
				
				isUserInfo = false;
				isMenu = false;
				break;
			case -1:
			case 38:
				if (isUserInfo&&!lookOn) {
					kickIndex--;
					// Up and down keep kickIndex between 0 and currentNum, where currentNum is the
					// no-selection position.
					if (kickIndex < 0) {
						kickIndex = 0;
					}
				}
				break;
			case -2:
			case 40:
				if (isUserInfo&&!lookOn) {
					kickIndex++;
					if (kickIndex > currentNum) {
						kickIndex = currentNum;
					}
				}
				break;
			default:
				break;
			}
		} else if (MessageBox.isShowMessageBox) {
			System.out.println("onPressed : isShowMessageBox="
					+ MessageBox.isShowMessageBox);
			switch (keyCode) {
			case -5:
			case 13:
				// Confirm hides the message box; left and right scroll it.
				hideMatchConfirmMsg();
				break;

			case -4:
			case 39:
				MessageBox.scroll_right();
				break;

			case -3:
			case 37:
				MessageBox.scroll_left();
				break;
			}
		} else {
			// onGamePressed会根据情况设置菜单.来显示.
			onGamePressed(keyCode);
			// Only this branch repaints after a key; the overlay branches above do not.
			repaint();
		}
	}

	protected abstract void notifyUserOffline(GamePlayer gpUser);

	protected abstract void startGame();
}
