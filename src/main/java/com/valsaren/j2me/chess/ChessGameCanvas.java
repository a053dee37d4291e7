/*
 * Runs the two-player board screen: it lays out a 10 by 9 grid of points for one of two screen
 * sizes, places both sides' pieces, draws the board, clocks, player panels and dialogs, and turns
 * key presses into cursor moves, piece moves and requests. A local move goes through tryMoveTrack,
 * which applies it on the board, pushes it onto the shared tracks stack and tests it with
 * ChessLogic, then either takes it back with undoTrack or sends it through confirmMoveTrack. Moves
 * reported back arrive in moveTrack, which mirrors their coordinates into this side's view before
 * applying them. The static chessBoard and tracks, the turn holder canMoveChairID and the
 * timestamps stepStartTime and nowTime are shared by the move, clock and paint code. startGame has
 * to fill the board before any move, since every move reads and writes the points it sets.
 */
package com.valsaren.j2me.chess;

import com.valsaren.j2me.AlertManager;
import com.valsaren.j2me.BasicGameCanvas;
import com.valsaren.j2me.Const;
import com.valsaren.j2me.GamePlayer;
import com.valsaren.j2me.MIDletBase;
import com.valsaren.j2me.MenuManager;
import com.valsaren.j2me.SoundPlayerThread;
import com.valsaren.j2me.Util;

import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Board screen built on BasicGameCanvas; its drawing goes through the Desplitor singleton and its
 * game messages through MIDletChess.sender.
 */
public class ChessGameCanvas extends BasicGameCanvas {

	/**
	 * Resource paths handed to SoundPlayerThread.addPlaySound when a check is found, a piece is
	 * picked, a capture is made or a plain move is made.
	 */
	private String soundcheck = "/com/valsaren/j2me/chess/gameSound/check.wav";
	private String soundchoose = "/com/valsaren/j2me/chess/gameSound/choose.wav";
	private String soundeat = "/com/valsaren/j2me/chess/gameSound/eat.wav";
	private String soundmove = "/com/valsaren/j2me/chess/gameSound/move.wav";

	// 初始棋子布局
	public static final byte CHESS_INIT[][] = { { -1, -1, -1, -1, -1, -1, -1, -1, -1 },
			{ 5, -1, 5, -1, 5, -1, 5, -1, 5 }, { -1, 6, -1, -1, -1, -1, -1, 6, -1 },
			{ -1, -1, -1, -1, -1, -1, -1, -1, -1 }, { 4, 3, 2, 1, 0, 1, 2, 3, 4 } };

	// 棋盘坐标
	public static ChessPointBean[][] chessBoard = new ChessPointBean[10][9];
	// 走棋记录
	public static Stack tracks = new Stack();

	// 棋盘高宽、棋盘x, y每个棋子的宽度
	private int chessBoardWidth, chessBoardX, chessBoardY;
	/**
	 * gridSize is the spacing between points; chessSize is the square cell of one piece in the
	 * sprite sheet and on screen; the c offsets shift a piece from its point's corner and the f
	 * offsets shift the highlight image.
	 */
	private int gridSize, chessSize, cOffsetX, cOffsetY, fOffsetX, fOffsetY;
	private int userInfoX1, userInfoY1, userInfoX2, userInfoY2;
	private int headImgX1, headImgY1, headImgX2, headImgY2;
	private int userInfoWidth;
	private int userBgX, userBgY, userBgWidth;
	private int centerLogoX, centerLogoY;
	private int chessCenterinterval;
	private int juInterval, buInterval;
	private int nameXInterval, nameYInterval;
	/**
	 * Last-move highlight images; paintChess gives one to this side and the other to the opponent,
	 * chosen by myColor.
	 */
	private Image selectRedImage, selectBlueImage;

	// 自己是红色还是黑色
	private byte myColor = ChessConst.SIDE_RED;
	/**
	 * Kept opposite to myColor: setGameScene always sets the two together.
	 */
	private byte otherColor = ChessConst.SIDE_BLACK;
	// 默认总时限 45 * 60 * 1000 毫秒
	private int chessTotalTimeOut = 2700000;

	// 默认步时限 3 * 60 * 1000 毫秒
	private int chessStepTimeOut = 180000;
	// 总步数
	private int totalStep = 0;
	// 连续未吃子步数
	private int noEatStep = 0;
	// 和棋求和次数，一共只能3次
	private int begPeaceCount = 0;
	// 悔棋请求次数，一共只能3次
	private int begRepentCount = 0;
	// 连续将军的次数
	private int jiangCount = 0;
	// 用来判断连续将军的棋
	private ChessBean jiangChess = null;
	// 目的地棋子和出发地的棋子坐标
	private ChessPointBean myDestChessPoint, mySrcChessPoint, otherDestChessPoint, otherSrcChessPoint;
	/**
	 * Board coordinates of the move tryMoveTrack last applied; confirmMoveTrack sends these, so
	 * they must still hold that move when a repeat-position prompt is answered later.
	 */
	private byte sCol, sRow, dCol, dRow;
	// 当前时间和本步开始时间
	public long nowTime, stepStartTime;
	// 本次游戏剩余总计时
	public long myLeftTime, otherLeftTime;

	/**
	 * Anchors derived from the board rectangle in initChessGameCanvas, used for the ready buttons
	 * and the request panel.
	 */
	private int selectButtonX, selectButtonY, suggestX, suggestY;

	// 准备图标的坐标
	private int readyX, readyY1, readyY2;
	protected int jiangX, jiangY, shuaiX, shuaiY;
	protected int clockImageX, clockImageY, timeInfoX, timeInfoLen;

	protected int headImageX0, headImageY, headImageX1;
	protected int myScore, otherScore;
	/**
	 * Time at which showScore() opened the result panel; paintScore closes it for spectators 5000
	 * ms later.
	 */
	private long scoreInfoTime;
	/**
	 * Where the large countdown digits are drawn, centred over the board.
	 */
	private int myselfCenterTimeX, myselfCenterTimeY;

	// 菜单坐标
	private int menuX, menuY;
	private int logoX, logoY;
	private int buttomY;
	private int startX, startY;

	/**
	 * Set by showScore(); while true paintScore draws the result panel and paintGameArea hides the
	 * ready buttons.
	 */
	private boolean showScore;

	// 记录双方计时
	StringBuffer myStrBuf1, myStrBuf2, otherStrBuf1, otherStrBuf2;
	// 记录双方棋盘信息
	String juStr, buStr, totalStepStr, secondStr;

	/**
	 * Drawing and image helper fetched once in the constructor; initChessGameCanvas needs it for
	 * the highlight images, so it must be set first.
	 */
	Desplitor des;

	public ChessGameCanvas() {
		// soundIndex is made to match the current sound setting so the sound dialog opens on it (0
		// on, 1 off).
		if (MIDletBase.isPlaySound) {
			soundIndex = 0;
		} else {
			soundIndex = 1;
		}

		des = Desplitor.getInstance();

		initData();
		initChessGameCanvas();
	}

	/**
	 * Creates the clock text buffers and the limit labels from the default limits: 2700000 ms
	 * formats as "45:00" and 180000 ms as "03:00"; stepStartTime starts the step clock from
	 * construction.
	 */
	public void initData() {
		myStrBuf1 = new StringBuffer(30);
		myStrBuf2 = new StringBuffer(30);

		otherStrBuf1 = new StringBuffer(30);
		otherStrBuf2 = new StringBuffer(30);

		juStr = timeInfo(chessTotalTimeOut).toString();
		buStr = timeInfo(chessStepTimeOut).toString();
		secondStr = "60秒";
		myStrBuf1.append(juStr);
		otherStrBuf1.append(buStr);
		stepStartTime = System.currentTimeMillis();
	}

	/**
	 * Picks every coordinate for the current screenMode and creates the 90 point objects; points
	 * exist only for the two modes handled here, so screenMode must be one of them before
	 * chessBoard is used.
	 */
	private void initChessGameCanvas() {

		logoX = 5;
		logoY = 4;

		if (screenMode == Const.SCREEN_MODE_640_526) {

			width = 640;
			height = 526;

			userBgX = 7;
			userBgY = 62;
			userBgWidth = 159;

			centerLogoX = 15;
			centerLogoY = 205;

			userInfoX1 = 15;
			userInfoY1 = 63;
			userInfoX2 = 15;
			userInfoY2 = 330;
			userInfoWidth = 138;

			juInterval = 75;
			buInterval = 102;

			nameXInterval = 64;
			nameYInterval = 48;

			headImgX1 = 18;
			headImgY1 = 72;
			headImgX2 = 18;
			headImgY2 = 338;

			readyX = 83;
			readyY1 = 74;
			readyY2 = 341;
			timeInfoX = 80;

			chessBoardWidth = 455;
			chessBoardX = 170;
			chessBoardY = 8;

			gridSize = 46;
			chessSize = 40;
			cOffsetX = 3;
			cOffsetY = 3;
			fOffsetX = 2;
			fOffsetY = 2;

			startX = 190;
			startY = 15;

			selectBlueImage = des.getSelectChess_Blue();
			selectRedImage = des.getSelectChess_Red();

			// Each point stores its screen corner: in this mode row r, column c sits at x = 190 +
			// 46c, y = 15 + 46r, so point (9, 8) is at (558, 429); startX is reset at each row
			// end.
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < 9; j++) {
					chessBoard[i][j] = new ChessPointBean((byte) i, (byte) j, startX, startY);
					startX += gridSize;
				}
				startX = 190;
				startY += gridSize;
			}

			buttomY = 486;

		} else if (screenMode == Const.SCREEN_MODE_560_420) {

			width = 560;
			height = 420;

			userBgX = 7;
			userBgY = 50;
			userBgWidth = 177;

			centerLogoX = 12;
			centerLogoY = 170;

			userInfoX1 = 12;
			userInfoY1 = 51;
			userInfoX2 = 12;
			userInfoY2 = 260;
			userInfoWidth = 166;

			juInterval = 53;
			buInterval = 79;

			nameXInterval = 64;
			nameYInterval = 40;

			headImgX1 = 15;
			headImgY1 = 57;
			headImgX2 = 15;
			headImgY2 = 263;

			readyX = 120;
			readyY1 = 60;
			readyY2 = 275;
			timeInfoX = 80;

			chessBoardWidth = 353;
			chessBoardX = 200;
			chessBoardY = 8;

			gridSize = 34;
			chessSize = 30;
			cOffsetX = 68;
			cOffsetY = 5;
			fOffsetX = 67;
			fOffsetY = 4;

			startX = 155;
			startY = 15;

			selectBlueImage = des.getSelectChess_Blue();
			selectRedImage = des.getSelectChess_Red();

			// Same grid with 34-pixel spacing from (155, 15): point (9, 8) lands at (427, 321).
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < 9; j++) {
					chessBoard[i][j] = new ChessPointBean((byte) i, (byte) j, startX, startY);
					startX += gridSize;
				}
				startX = 155;
				startY += gridSize;
			}

			buttomY = 380;

		}

		// In the 640 by 526 layout this gives (381, 230): 170 + (455 - 32) / 2 and 8 + 222.
		myselfCenterTimeX = chessBoardX + ((chessBoardWidth - 32) >> 1);
		myselfCenterTimeY = chessBoardY + 207 + 15;

		// Centre line of the board, 397 in the 640 mode; paintGameArea draws the two ready buttons
		// either side of it.
		selectButtonX = chessBoardX + (chessBoardWidth >> 1);
		selectButtonY = 220 + chessBoardY + 50;

		// Centres a 241-pixel-wide request panel on the board: x = 170 + 107 = 277 in the 640
		// mode.
		suggestX = chessBoardX + ((chessBoardWidth - 241) >> 1);
		suggestY = chessBoardY + 201;

		menuHeight = 169;
		menuX = 10;
		// Places the menu so its bottom edge meets the top of the bottom bar.
		menuY = height - bottomAreaHeight - menuHeight;

		System.gc();
	}

	@Override
	public void clearGame() {

		// Resets both clocks to the full total limit, empties the move history and clears the
		// menu, dialog and help flags; pieces on the board are left as they are.
		myLeftTime = chessTotalTimeOut;
		otherLeftTime = chessTotalTimeOut;
		stepStartTime = System.currentTimeMillis();
		tracks.removeAllElements();

		isReady = false;
		bytReadyShowPhrase = 1;
		isCallOwner = false;
		isMenu = false;
		isScore = false;
		isUserInfo = false;
		operatingInstructions = false;
		isSound = false;
		isQuit = false;

		isShowGameHelp = false;
		gameHelpIndex = 2;
		gameHelpCurrPage = 1;

		isSuggest = false;
		isSure = false;

		callIndex = 0;
		readyIndex = 0;
		menuIndex = 0;
		// soundIndex returns to 0 here whatever the current sound setting is.
		soundIndex = 0;
		quitIndex = 1;
		sureState = 0;
		suggestIndex = 0;

	}

	/**
	 * Dialog flags and the highlighted button in each; onGamePressed reads them to decide which
	 * dialog receives a key.
	 */
	boolean isCallOwner = false;
	boolean isSuggest = false;
	boolean isSure = false;
	// 底部按钮
	int bottomIndex = 0;
	int callIndex = 0;
	int readyIndex = 0;
	int menuIndex = 0;
	int soundIndex = 0;
	int quitIndex = 1;
	int suggestIndex = 0;
	int sureState = 0;

	// ////////////////////////////事件处理函数/////////////////////////////////////

	@Override
	public void startGame() {
		System.gc();
		// Demo mode fixes this side at chair 0 and the opponent at chair 1.
		if (MIDletBase.isDemoMode) {
			myChairID = 0;
			otherChairID1 = 1;
		}

		clearChessBoard();

		// Opponent pieces fill rows 0 to 4 from CHESS_INIT read last row first, so row 0 gets
		// CHESS_INIT[4] and row 3 gets CHESS_INIT[1]; negative codes leave a point empty.
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 9; j++) {
				if (CHESS_INIT[4 - i][j] >= 0) {
					ChessBean chess = new ChessBean(CHESS_INIT[4 - i][j], otherChairID1, otherColor);
					chessBoard[i][j].setChess(chess);
				} // end if
			}
		} // end for

		// This side fills rows 5 to 9 in the table's own order, mirroring the opponent: row 6 gets
		// CHESS_INIT[1] and row 9 gets CHESS_INIT[4].
		for (int i = 5; i < 10; i++) {
			for (int j = 0; j < 9; j++) {
				if (CHESS_INIT[i - 5][j] >= 0) {
					ChessBean chess = new ChessBean(CHESS_INIT[i - 5][j], myChairID, myColor);
					chessBoard[i][j].setChess(chess);
				} // end if
			}
		} // end for

		// 4 is the state in which paintTimeInfo runs the clocks.
		gameState = 4;
		gameOverReason = 0;
		mySrcChessPoint = null;
		myDestChessPoint = null;
		// When this side moves first the cursor starts on its first piece; with the initial layout
		// that is row 6, column 0, since row 5 is empty.
		if (myChairID == canMoveChairID) {
			resetFocus();
		}

		myLeftTime = chessTotalTimeOut;
		otherLeftTime = chessTotalTimeOut;
		stepStartTime = System.currentTimeMillis();
		nowTime = stepStartTime;
		tracks.removeAllElements();

		noEatStep = 0;
		totalStep = 0;
		begPeaceCount = 0;
		begRepentCount = 0;

		// Refreshing players also restarts stepStartTime, and the names shown on the result panel
		// are taken from them.
		updateGamePlayer();

		if (gamePlayerMySelf != null)
			name0 = gamePlayerMySelf.getUserName();
		if (gamePlayerOther1 != null)
			name1 = gamePlayerOther1.getUserName();

		repaint();

		System.gc();
	}

	public void paintTimeReady() {
		// Draws a 30-second countdown measured from stepStartTime and returns to the room when it
		// runs out; 12500 ms left shows 12. The digits go to the result panel's spot, the help
		// page's spot or the board centre, whichever is open.
		nowTime = System.currentTimeMillis();

		long step_left = 30000 + stepStartTime - nowTime;
		long s = (step_left / 1000) % 60;

		if (s < 0)
			s = 0;
		if (isScore) {
			drawMyselfCounter(bg, 302, 317, (int) s);
		} else {
			if (isShowGameHelp) {
				drawCounterNum(bg, 190, 350, (int) s);
			} else {
				drawMyselfCounter(bg, myselfCenterTimeX, myselfCenterTimeY, (int) s);
			}
		}

		if (step_left <= 0) {
			returnRoom();
		}
	}

	/**
	 * 更新玩家信息，一般是玩家信息发生了改变
	 */
	@Override
	public void updateGamePlayer() {
		// Both seats are looked up again by table and chair; resetting stepStartTime restarts the
		// step and ready countdowns from now, and an open player panel gets its kick list rebuilt.
		try {
			gamePlayerMySelf = MIDletBase.room.getPlayerByPos(myTableID, myChairID);
			gamePlayerOther1 = MIDletBase.room.getPlayerByPos(myTableID, otherChairID1);
			stepStartTime = System.currentTimeMillis();
			nowTime = System.currentTimeMillis();

			if (isUserInfo) {
				kickAction_userInfo();
				checkUserIfoKick();
			}

		} catch (Exception e) {
			// A failed lookup is printed and the screen still repaints with whatever players are
			// held.
			e.printStackTrace();
		}
		repaint();
	}

	/**
	 * 画游戏主界面
	 */
	@Override
	public void paintGameArea() {
		// 先画背景
		des.drawChessBack(bg, width, height);
		// 画底部按钮
		des.drawBottomInfo(bg, bottomIndex, width, buttomY);
		// 画棋盘
		des.drawChessBord(bg, chessBoardX, chessBoardY, chessBoardWidth);
		// 画Logo
		des.drawGameLogo(bg, logoX, logoY);

		// Draws the panel background with the limit labels and step count; the next two calls draw
		// empty name boxes that paintHeadImage fills in.
		des.drawUserInfoBG(bg, juStr, buStr, String.valueOf(totalStep), secondStr, userBgX, userBgY, userBgWidth,
				centerLogoX, centerLogoY, chessCenterinterval);

		des.drawUserInfo(bg, "", userInfoX1, userInfoY1, userInfoWidth, juInterval, buInterval, nameXInterval,
				nameYInterval);
		des.drawUserInfo(bg, "", userInfoX2, userInfoY2, userInfoWidth, juInterval, buInterval, nameXInterval,
				nameYInterval);

		// 画头像
		paintHeadImage();

		// Pieces are drawn only once this side is ready or when spectating.
		if ((isReady) || (lookOn)) {
			// 绘制棋子
			paintChess();
		}
		// 画时间
		paintTimeInfo();

		// The bottom bar is drawn again over the board, using bar variant 3 for spectators.
		if (!lookOn) {
			des.drawBottomInfo(bg, bottomIndex, width, buttomY);
		} else {
			des.drawBottomInfo(bg, 3, width, buttomY);
		}

		if ((gameState == 4) && (!MIDletBase.isDemoMode)) {
			paintOfflinePromptMsg();
		}

		// 显示准备按钮
		if ((bytReadyShowPhrase == 1) && (!lookOn) && (!isReady)) {
			if (!showScore) {
				des.drawReadyButton(bg, selectButtonX - 50 - 78, selectButtonY + 20, selectButtonX + 50,
						selectButtonY + 20, readyIndex);
			}
			// bottomIndex is decided while painting: 0 while the ready buttons are offered and 1
			// otherwise; onGamePressed and checkUserIfoKick read the value from the last frame.
			bottomIndex = 0;
		} else {
			bottomIndex = 1;
		}

		// 画菜单
		if (isMenu) {
			MenuManager.getInstance().paintMenu(bg);
		}

		// 画求和悔棋认输
		if (isSuggest) {
			des.drawSuggest(bg, suggestX, suggestY, suggestIndex);
		}

		// 画用户资料
		if (isUserInfo) {
			// At most one of these dialogs is drawn per frame, in this order of precedence.
			paintUserInfo();
		} else if (isSound) {
			paintSetSound();
		} else if (operatingInstructions) {
			paintOperatingInstructions();
		} else if (isQuit) {
			if (MIDletBase.isMatch) {
				des.drawMatchQuit(bg, quitIndex, (width - 330) >> 1, (height - 197) >> 1, 330);
			} else {
				paintSetQuit();
			}
		} else if (isSure) {
			paintSetSure(sureState);
		}

		// 画游戏结束后的得分界面
		paintScore();

		// 画游戏帮助
		if (isShowGameHelp) {
			paintGameHelp();
		}

		if (isShowKick) {
			showKick();
		}

		// The ready countdown runs while this side is not ready and the opponent has status 4, the
		// status for which paintHeadImage shows the ready image.
		if (this.isReady == false && gamePlayerOther1 != null
				&& gamePlayerOther1.getCbUserStatus() == 4) {
			paintTimeReady();
		}
	}

	/**
	 * 画用户资料
	 */
	protected void paintUserInfo() {
		// Centres a 470-pixel panel; names of six characters or more become the first six plus
		// "..", so both "abcdefgh" and "abcdef" show as "abcdef..". gamePlayerMySelf has to be
		// set; a missing opponent gives blank fields.
		int x = (width - 470) >> 1;
		int y = (height - 197) >> 1;
		String user1[] = new String[5];

		user1[0] = gamePlayerMySelf.getUserName();
		if (user1[0].length() >= 6) {
			user1[0] = user1[0].substring(0, 6) + "..";
		}
		user1[1] = gamePlayerMySelf.getUserLevel();
		user1[2] = Integer.toString(gamePlayerMySelf.getTotal());
		user1[3] = Integer.toString(gamePlayerMySelf.getScore());
		user1[4] = Integer.toString(gamePlayerMySelf.getWinRate()) + "%";

		String[] user2 = new String[5];
		if (gamePlayerOther1 != null) {
			user2[0] = gamePlayerOther1.getUserName();
			if (user2[0].length() >= 6) {
				user2[0] = user2[0].substring(0, 6) + "..";
			}
			user2[1] = gamePlayerOther1.getUserLevel();
			user2[2] = Integer.toString(gamePlayerOther1.getTotal());
			user2[3] = Integer.toString(gamePlayerOther1.getScore());
			user2[4] = Integer.toString(gamePlayerOther1.getWinRate()) + "%";
		} else {
			for (int i = 0; i < 5; i++) {
				user2[i] = "";
			}
		}
		String[][] user = new String[2][5];
		user[0] = user1;
		user[1] = user2;
		des.drawUserInfo(bg, user, x, y, 470);
	}

	/**
	 * 画声音对话框
	 */
	protected void paintSetSound() {
		// soundIndex is the highlighted choice: 0 turns sound on and 1 off when confirmed in
		// onGamePressed.
		des.drawSetSound(bg, soundIndex, (width - 400) >> 1, (height - 197) >> 1, 400, 133);
	}

	/**
	 * 操作说明
	 */
	protected void paintOperatingInstructions() {
		int boxwidth = 400;
		int x = (width - boxwidth) >> 1;
		int y = (height - 197) >> 1;
		des.drawOperatingInstructions(bg, x, y, boxwidth, 133);
	}

	/**
	 * 画是否离开界面
	 */
	protected void paintSetQuit() {
		des.drawSetQuit(bg, quitIndex, (width - 400) >> 1, (height - 197) >> 1, 400, 133);
	}

	/**
	 * 画是否悔棋求和界面
	 */
	protected void paintSetSure(int state) {
		// quitIndex serves as the highlighted button here: 0 agrees, 1 refuses; state 2 is an undo
		// request and 1 a draw offer, as onGamePressed handles them.
		des.drawSetSure(bg, quitIndex, state, (width - 400) >> 1, (height - 197) >> 1, 400, 133);
	}

	/**
	 * 画游戏结束后的得分界面，旁观时5秒后自动关闭
	 */
	@Override
	protected void paintScore() {
		int x, y, w;

		if (showScore) {
			// For spectators the panel closes on the first paint more than 5000 ms after
			// showScore(), resetting the scores and the ready state; seated players close it by
			// key.
			if (lookOn) {

				nowTime = System.currentTimeMillis();
				if (nowTime - scoreInfoTime > 5000) {
					myScore = 0;
					otherScore = 0;
					scoreInfoTime = 0;
					showScore = false;
					isReady = false;
					isScore = false;
					return;
				}
			}

			// isScore tells onGamePressed that keys now go to the result panel's ready and leave
			// buttons.
			isScore = true;

			if (isScore) {
				x = (width - 330) >> 1;
				y = (height - 197) >> 1;
				w = 330;

				String score1 = Integer.toString(myScore);
				String score2 = Integer.toString(otherScore);

				des.drawScoreMessage(bg, name0, score1, name1, score2, x, y, w);
			}
		}
	}

	/**
	 * Formats milliseconds as two-digit minutes and seconds: 65000 gives "01:05", 2700000 gives
	 * "45:00", and -5000 gives "00:00" because both parts are clamped to zero; minutes above 99
	 * print three digits.
	 */
	protected StringBuffer timeInfo(long time) {
		StringBuffer timeStr = new StringBuffer(30);
		long min = time / 1000 / 60;
		long s = (time / 1000) % 60;
		if (min < 0) {
			min = 0;
		}
		if (s < 0) {
			s = 0;
		}
		if (min < 10) {
			timeStr.append("0");
		}

		timeStr.append(Long.toString(min));
		timeStr.append(":");

		if (s < 10) {
			timeStr.append("0");
		}
		timeStr.append(Long.toString(s));
		return timeStr;
	}

	/**
	 * 画时间 读秒
	 */
	@Override
	protected void paintTimeInfo() {

		bg.setFont(font_sps);

		// Outside state 4 only the colour is set and no clock is drawn.
		if (gameState != 4) {
			bg.setColor(ChessConst.COLOR_WAIT_MSG);
		} else {
			nowTime = System.currentTimeMillis();

			StringBuffer timeStrBuf1 = new StringBuffer(30);
			StringBuffer timeStrBuf2 = new StringBuffer(30);
			long total_left = 0;

			// Only the side to move has its total running; -3 is the turn value a spectator gets
			// after the other chair moved, and it counts as the bottom side's turn. With
			// myLeftTime 2685000 and 20000 ms since stepStartTime the text is "44:25".
			if ((canMoveChairID != myChairID) && (canMoveChairID != -3)) {
				total_left = otherLeftTime + stepStartTime - nowTime;
			} else {
				total_left = myLeftTime + stepStartTime - nowTime;
			}
			timeStrBuf1 = timeInfo(total_left);
			// The running text is stored so the side not on move can keep showing its last value.
			if ((canMoveChairID != myChairID) && (canMoveChairID != -3)) {
				otherStrBuf1 = timeStrBuf1;
			} else {
				myStrBuf1 = timeStrBuf1;
			}

			// Step time left; under 60 seconds the large counter also appears, so a 180000 ms
			// limit with 150000 ms used shows 30.
			long step_left = chessStepTimeOut + stepStartTime - nowTime;
			long s = step_left / 1000;
			if (s < 0)
				s = 0;
			if (s < 60) {
				drawMyselfCounter(bg, myselfCenterTimeX, myselfCenterTimeY, (int) s);
				System.out.println(step_left + " " + s);
			}
			timeStrBuf2 = timeInfo(step_left);

			// The side to move gets the turn image and both live clocks; the waiting side shows
			// its stored total and the full step limit.
			if ((canMoveChairID != myChairID) && (canMoveChairID != -3)) {
				if (otherColor == ChessConst.SIDE_RED) {
					bg.drawImage(des.getShuai(), readyX, readyY1, 0);
				} else {
					bg.drawImage(des.getJiang(), readyX, readyY1, 0);
				}

				bg.setFont(font_sps);
				bg.setColor(0xffffff);

				bg.drawString(timeStrBuf1.toString(), timeInfoX, userInfoY1 + juInterval + 6, Graphics.TOP
						| Graphics.LEFT);
				bg.drawString(timeStrBuf2.toString(), timeInfoX, userInfoY1 + buInterval + 6, Graphics.TOP
						| Graphics.LEFT);

				bg.drawString(myStrBuf1.toString(), timeInfoX, userInfoY2 + juInterval + 6, Graphics.TOP
						| Graphics.LEFT);
				bg.drawString(buStr, timeInfoX, userInfoY2 + buInterval + 6, Graphics.TOP | Graphics.LEFT);

			} else {
				if (myColor == ChessConst.SIDE_RED) {
					bg.drawImage(des.getShuai(), readyX, readyY2, 0);
				} else {
					bg.drawImage(des.getJiang(), readyX, readyY2, 0);
				}

				bg.setFont(font_sps);
				bg.setColor(0xffffff);

				bg.drawString(otherStrBuf1.toString(), timeInfoX, userInfoY1 + juInterval + 6, Graphics.TOP
						| Graphics.LEFT);
				bg.drawString(buStr, timeInfoX, userInfoY1 + buInterval + 6, Graphics.TOP | Graphics.LEFT);

				bg.drawString(timeStrBuf1.toString(), timeInfoX, userInfoY2 + juInterval + 6, Graphics.TOP
						| Graphics.LEFT);
				bg.drawString(timeStrBuf2.toString(), timeInfoX, userInfoY2 + buInterval + 6, Graphics.TOP
						| Graphics.LEFT);
			}

			// Only a seated side on its own turn declares a timeout: the message is sent, the game
			// ended locally and painting of the clocks stops here.
			if ((canMoveChairID == myChairID) && (!lookOn) && ((step_left <= 0) || (total_left <= 0))) {
				MIDletChess.sender.do_time_out();
				endGame();
				showMsg("你走棋超时了，被判负。");
				return;
			}
		}
	}

	/**
	 * 画头像
	 */
	@Override
	public void paintHeadImage() {
		String username;
		int sex;
		// Opponent goes in the top panel and this side in the bottom. Status 6 draws the ImgH head
		// with no name; other statuses draw the name, cut by Util.cutString to width 65, and the
		// normal head. Sex 0 or 2 picks the girl image, 1 the boy image, other values none; status
		// 4 adds the ready image.
		if (gamePlayerOther1 != null) {
			username = gamePlayerOther1.getUserName();
			username = Util.cutString(username, 65, font_sps);
			sex = gamePlayerOther1.getCbSex();

			if (gamePlayerOther1.getCbUserStatus() == 6) {
				if ((sex == 0) || (sex == 2)) {
					bg.drawImage(des.getGirlImgH(), headImgX1, headImgY1, 0);
				} else if (sex == 1) {
					bg.drawImage(des.getBoyImgH(), headImgX1, headImgY1, 0);
				}
			} else {
				des.drawUserInfo(bg, username, userInfoX1, userInfoY1, userInfoWidth, juInterval, buInterval,
						nameXInterval, nameYInterval);
				if ((sex == 0) || (sex == 2)) {
					bg.drawImage(des.getGirlImg(), headImgX1, headImgY1, 0);
				} else if (sex == 1) {
					bg.drawImage(des.getBoyImg(), headImgX1, headImgY1, 0);
				}
			}

			if (gamePlayerOther1.getCbUserStatus() == 4) {
				bg.drawImage(des.getReadyImg(), readyX, readyY1, 0);
			}
		}

		if (gamePlayerMySelf != null) {
			username = gamePlayerMySelf.getUserName();
			username = Util.cutString(username, 65, font_sps);
			sex = gamePlayerMySelf.getCbSex();
			if (gamePlayerMySelf.getCbUserStatus() == 6) {
				if ((sex == 0) || (sex == 2)) {
					bg.drawImage(des.getGirlImgH(), headImgX2, headImgY2, 0);
				} else if (sex == 1) {
					bg.drawImage(des.getBoyImgH(), headImgX2, headImgY2, 0);
				}
			} else {
				des.drawUserInfo(bg, username, userInfoX2, userInfoY2, userInfoWidth, juInterval, buInterval,
						nameXInterval, nameYInterval);
				if ((sex == 0) || (sex == 2)) {
					bg.drawImage(des.getGirlImg(), headImgX2, headImgY2, 0);
				} else if (sex == 1) {
					bg.drawImage(des.getBoyImg(), headImgX2, headImgY2, 0);
				}
			}
			if (gamePlayerMySelf.getCbUserStatus() == 4) {
				bg.drawImage(des.getReadyImg(), readyX, readyY2, 0);
			}
		}
	}

	/**
	 * 对方提出的请求的处理选择
	 */
	@Override
	public void onGamePromptSelected(int actionID, int buttonID) {
		// 同意对方悔棋吗？
		if ((actionID == ChessConst.PROMPT_UNDO) && (buttonID == 1)) {
			// Button 1 takes each request's agreeing path and button 2 the refusing one; agreeing
			// to an undo takes back one move on the board before the answer is sent.
			MIDletChess.game.undoTrack();
			MIDletChess.sender.do_ans_for_undo(Const.GAME_ACK_AGREE);

		} else if ((actionID == ChessConst.PROMPT_UNDO) && (buttonID == 2)) {
			MIDletChess.sender.do_ans_for_undo(Const.GAME_ACK_REFUSE);

		}
		// 确定走这步？
		else if ((actionID == ChessConst.PROMPT_THREESTEP) && (buttonID == 1)) {
			// Sends the move tryMoveTrack applied and held for this prompt, read from sCol, sRow,
			// dCol and dRow.
			MIDletChess.game.confirmMoveTrack();
		} else if ((actionID == ChessConst.PROMPT_THREESTEP) && (buttonID == 2)) {
			// Also steps back totalStep and noEatStep, which tryMoveTrack had already raised for
			// this move.
			MIDletChess.game.undoTrack();
		}

		// 同意和棋吗？
		else if ((actionID == ChessConst.PROMPT_PEASE) && (buttonID == 1)) {
			// The reason is recorded before the agreeing answer goes out.
			MIDletChess.game.gameOverReason = Const.GAMEOVER_REASON_PEACE;

			MIDletChess.sender.do_ans_for_peace(Const.GAME_ACK_AGREE);
		} else if ((actionID == ChessConst.PROMPT_PEASE) && (buttonID == 2)) {
			MIDletChess.sender.do_ans_for_peace(Const.GAME_ACK_REFUSE);
		}
	}

	// /////////////////界面交互响应函数//////////////////////////////////
	/**
	 * 尝试走棋，返回是否走动成功。
	 */
	private boolean tryMoveTrack() {
		// Needs a selected piece and a different target point; ChessLogic then decides whether the
		// piece may go there.
		if ((mySrcChessPoint == null) || (mySrcChessPoint.getChess() == null))
			return false;
		if (mySrcChessPoint.equals(myDestChessPoint))
			return false;
		// 走棋逻辑正确吗？
		if (!ChessLogic.canMoveChess(mySrcChessPoint, myDestChessPoint)) {
			return false;
		}

		// 将军规则逻辑判断，如果正常走棋后仍然将军，则不能走
		boolean isJiangBefore = ChessLogic.findJiangJun(myChairID);
		// Saved for confirmMoveTrack, which may run later from the repeat-position prompt.
		sCol = mySrcChessPoint.getCol();
		sRow = mySrcChessPoint.getRow();
		dCol = myDestChessPoint.getCol();
		dRow = myDestChessPoint.getRow();

		boolean eat = false;
		if (myDestChessPoint.getChess() != null) {
			eat = true;
		}

		ChessBean srcChess = mySrcChessPoint.getChess();
		ChessBean destChess = myDestChessPoint.getChess();

		// The move is applied before the second check test so that test sees the changed board;
		// the pushed track lets undoTrack put both pieces back.
		myDestChessPoint.setChess(srcChess);
		mySrcChessPoint.setChess(null);

		// 动作加入历史状态
		tracks.push(new MoveTrackBean(totalStep, mySrcChessPoint, myDestChessPoint, srcChess, destChess));

		boolean isJiangAfter = ChessLogic.findJiangJun(myChairID);
		String msg = null;

		// Being in check before and after rejects the move with the first message; moving into
		// check rejects it with the second.
		if (isJiangBefore && isJiangAfter) {
			msg = "必须应对将军，否则输了！";
		} else if ((!isJiangBefore) && isJiangAfter) {
			msg = "不能送将，否则输了！";
		}

		if (msg != null) {
			// 悔棋. The move was not counted yet, so the counts that undoTrack steps back are put back.
			int steps = totalStep, noEatSteps = noEatStep;
			undoTrack();
			totalStep = steps;
			noEatStep = noEatSteps;
			showMsg(msg);
			return false;
		} else {
			// 没有违反将军规则，确认走动
			totalStep++;
			if (!eat) {
				noEatStep++;
				SoundPlayerThread.getInstance().addPlaySound(soundmove);
			} else {
				noEatStep = 0;
				SoundPlayerThread.getInstance().addPlaySound(soundeat);
			}

			// A draw limit sends a forced draw and stops here, leaving the move on the board
			// unsent.
			if (checkDraw())
				return false;

			// A repeated position leaves the move applied but unsent, and the player is asked:
			// onGamePromptSelected action 2 sends it or takes it back.
			if ((!lookOn) && ChessLogic.checkThreeStep()) {
				// 重复局面，提示将判和棋
				msg = "如果走这步棋，由于双方长期不变着，将判和棋。【确认】继续，【取消】返回变着。";
				AlertManager.showPrompt("提示消息", msg, this, ChessConst.PROMPT_THREESTEP, Const.BUTTON_ID_OK, Const.BUTTON_ID_CANCEL);
				return false;
			}

			// Counts consecutive checks by one piece: a first check records the first checking
			// point's piece with count 1, each later check that includes that piece adds one, a
			// check without it leaves the count as is, and no check clears both.
			Vector v = ChessLogic.findJiangJun(otherChairID1, true);
			if ((v != null) && (v.size() > 0)) {
				if ((jiangChess != null)) {
					for (int i = 0; i < v.size(); i++) {
						ChessPointBean mcpb = (ChessPointBean) v.elementAt(i);
						if (mcpb.getChess().equals(jiangChess)) {
							jiangCount++;
						}
					}
				} else {
					jiangChess = ((ChessPointBean) v.firstElement()).getChess();
					jiangCount = 1;
				}

				// 当有将军现象时，播放将军音效
				SoundPlayerThread.getInstance().addPlaySound(soundcheck);
			} else {
				jiangCount = 0;
				jiangChess = null;
			}

			// Exceeding MAX_JIANG_STEP undoes the move; this undo also takes back the counters
			// raised above.
			if (jiangCount > ChessConst.MAX_JIANG_STEP) {
				// 悔棋
				undoTrack();
				showMsg("走棋犯规：连续将军超过3次，不合规则。");
				return false;
			}

			// Only a move that passed every test above is sent.
			confirmMoveTrack();
			repaint();
			return true;
		}

	}

	/**
	 * 确认发送走棋动作
	 */
	public void confirmMoveTrack() {
		// Clears the opponent's last-move marks, charges elapsed step time to this side's total
		// and sends it with the move: stepStartTime 1000 and nowTime 16000 send 15000 ms and take
		// 2700000 to 2685000. nowTime is the value from the last paint or repaintTimeInfo.
		otherDestChessPoint = null;
		otherSrcChessPoint = null;

		myLeftTime = myLeftTime + stepStartTime - nowTime;
		MIDletChess.sender.do_move_track(sCol, sRow, dCol, dRow, (int) (nowTime - stepStartTime));
		stepStartTime = nowTime;
		// -1 gives the turn to neither chair until the move comes back through moveTrack; demo
		// mode hands it straight back.
		canMoveChairID = -1;

		if (MIDletBase.isDemoMode) {
			myChairID = 0;
			otherChairID1 = 1;
			canMoveChairID = myChairID;
		}
	}

	/**
	 * 移动棋子
	 */
	public void moveTrack(byte chair, byte sMoveCol, byte sMoveRow, byte dMoveCol, byte dMoveRow, int time) {
		// Any reported move marks this side ready, so paintGameArea shows the pieces.
		MIDletChess.game.isReady = true;
		try {
			// Opponent coordinates are turned 180 degrees, so column 1, row 9 becomes column 7,
			// row 0; this side's own reported moves have only columns mirrored, and none when
			// reConnectGame is set.
			if ((chair) != myChairID) {
				sMoveCol = (byte) (8 - sMoveCol);
				dMoveCol = (byte) (8 - dMoveCol);
				sMoveRow = (byte) (9 - sMoveRow);
				dMoveRow = (byte) (9 - dMoveRow);
			} else if (((chair) == myChairID) && (!reConnectGame)) // 自己的棋子
			{
				sMoveCol = (byte) (8 - sMoveCol);
				dMoveCol = (byte) (8 - dMoveCol);
			}

			// 棋盘坐标转换
			ChessPointBean srcChessPoint = chessBoard[sMoveRow][sMoveCol];
			ChessPointBean destChessPoint = chessBoard[dMoveRow][dMoveCol];

			// 对方走棋
			if ((srcChessPoint.getChess() == null) || (srcChessPoint.getChess().getChairID() != myChairID)) {
				otherSrcChessPoint = srcChessPoint;
				otherDestChessPoint = destChessPoint;

				myDestChessPoint = null;
				mySrcChessPoint = null;
				otherLeftTime -= time;
			} else {
				mySrcChessPoint = srcChessPoint;
				myDestChessPoint = destChessPoint;

				otherDestChessPoint = null;
				otherSrcChessPoint = null;
				myLeftTime -= time;
			}

			// nowTime comes from the last paint, so the next step is timed from that moment.
			stepStartTime = nowTime;
			boolean eat = false;
			if (destChessPoint.getChess() != null) {
				eat = true;
			}

			totalStep++;
			if (!eat) {
				noEatStep++;
				SoundPlayerThread.getInstance().addPlaySound(soundmove);
			} else {
				noEatStep = 0;
				SoundPlayerThread.getInstance().addPlaySound(soundeat);
			}

			ChessBean srcChess = srcChessPoint.getChess();
			ChessBean destChess = destChessPoint.getChess();

			destChessPoint.setChess(srcChess);
			srcChessPoint.setChess(null);

			// 动作加入历史状态
			tracks.push(new MoveTrackBean(totalStep, srcChessPoint, destChessPoint, srcChess, destChess));

			// After an opponent move the turn passes to this side; spectators get -2 after the
			// bottom side moved and -3 after the other, which paintTimeInfo uses to pick the
			// running clock; a seated side's own move leaves -1.
			if (((!lookOn) && (chair != myChairID))) {
				canMoveChairID = myChairID;
			} else if (lookOn && chair == myChairID) {
				canMoveChairID = -2;
			} else if (lookOn && chair != myChairID) {
				canMoveChairID = -3;
			} else
				canMoveChairID = -1;

			if (!lookOn) {
				resetFocus();
			}

			// A third repeated position is reported and the check tests below are skipped.
			if ((!lookOn) && ChessLogic.checkThreeStep()) {
				// 发送第三次重复局面
				MIDletChess.sender.do_three_step();
				return;
			}

			Vector v;
			// For this side's own move the consecutive-check count is kept as in tryMoveTrack.
			if ((!lookOn) && (chair == myChairID)) {
				v = ChessLogic.findJiangJun(otherChairID1, true);
				// v holds the checking points, so the point that holds jiangChess is looked for.
				boolean sameChess = false;
				for (int i = 0; (v != null) && (i < v.size()); i++) {
					sameChess |= ((ChessPointBean) v.elementAt(i)).getChess().equals(jiangChess);
				}
				if ((v != null) && (v.size() > 0) && (jiangChess != null) && sameChess) {
					jiangCount++;
					SoundPlayerThread.getInstance().addPlaySound(soundcheck);
				} else if (v != null && v.size() > 0) {
					jiangChess = ((ChessPointBean) v.firstElement()).getChess();
					jiangCount = 1;
					SoundPlayerThread.getInstance().addPlaySound(soundcheck);
				} else {
					jiangCount = 0;
					jiangChess = null;
				}

			}
			// After an opponent move the checking points against this side go to
			// ChessLogic.checkDead; an exception there counts as false, and true sends
			// do_check_dead and ends the game.
			if ((!lookOn) && (chair != myChairID)) {
				v = ChessLogic.findJiangJun(myChairID, true);
				if ((v != null) && (v.size() > 0)) {
					SoundPlayerThread.getInstance().addPlaySound(soundcheck);
				}

				boolean ret = false;
				try {
					ret = ChessLogic.checkDead(v);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (ret) {
					MIDletChess.sender.do_check_dead();
					MIDletChess.game.endGame();
				}
			}

		} catch (Exception e) {
		}

		// Any exception in the update above is swallowed, and the board is repainted as it stands.
		repaint();
		System.out.println("3333333333333333333333333333333333moveTrack");
	}

	/**
	 * 重置当前选中自己棋子，默认选中从上往下找到的第一个自己的棋子
	 */
	private void resetFocus() {
		// Scans rows top to bottom and columns left to right and puts the cursor
		// (myDestChessPoint) on the first piece of this chair; mySrcChessPoint is untouched, and
		// with no such piece the cursor stays where it was.
		for (int j = 0; j < 10; j++) {
			for (int i = 0; i < 9; i++) {
				if ((chessBoard[j][i].getChess() != null)
						&& (chessBoard[j][i].getChess().getChairID() == myChairID)) {
					myDestChessPoint = chessBoard[j][i];
					return;
				}
			}
		}

	}

	/**
	 * 根据用户输入移动选择的棋子
	 * 
	 * @param dir 1右 2下 3左 4上
	 */
	private void moveFocus(int dir) {
		// Without a cursor the selected point is used; if both are null the caught exception
		// leaves the move starting from row 0, column 0.
		if (myDestChessPoint == null) {
			myDestChessPoint = mySrcChessPoint;
		}

		int col = 0;
		int row = 0;
		try {
			col = myDestChessPoint.getCol();
			row = myDestChessPoint.getRow();
		} catch (Exception e) {

		}
		int i;
		// With nothing selected the cursor jumps to the nearest own piece in that direction; if
		// none is found, or a piece is selected so the search is skipped, it steps one point and
		// stops at the edge. Right from column 3 with an own piece on 6 lands on 6, with none on
		// 4, and at column 8 stays.
		if (dir == 1) {
			for (i = col + 1; mySrcChessPoint == null && i < 9; i++) {
				if ((chessBoard[row][i].getChess() != null)
						&& (chessBoard[row][i].getChess().getChairID() == myChairID)) {
					col = i;
					break;
				}
			}
			// col equals i only when the search broke on a piece, so the single step applies to
			// the not-found and selected cases.
			if ((col != i) && (col < 8)) {
				col++;
			}
		} else if (dir == 2) {
			for (i = row + 1; mySrcChessPoint == null && i < 10; i++) {
				if ((chessBoard[i][col].getChess() != null)
						&& (chessBoard[i][col].getChess().getChairID() == myChairID)) {
					row = i;
					break;
				}
			}
			if ((row != i) && (row < 9)) {
				row++;
			}
		} else if (dir == 3) {
			for (i = col - 1; mySrcChessPoint == null && i >= 0; i--) {
				if ((chessBoard[row][i].getChess() != null)
						&& (chessBoard[row][i].getChess().getChairID() == myChairID)) {
					col = i;
					break;
				}
			}
			if ((col != i) && (col > 0)) {
				col--;
			}
		} else if (dir == 4) {
			for (i = row - 1; mySrcChessPoint == null && i >= 0; i--) {
				if ((chessBoard[i][col].getChess() != null)
						&& (chessBoard[i][col].getChess().getChairID() == myChairID)) {
					row = i;
					break;
				}
			}
			if ((row != i) && (row > 0)) {
				row--;
			}
		}

		myDestChessPoint = chessBoard[row][col];
		repaint();
	}

	/**
	 * 发送悔棋请求
	 */
	private void begRepent() {
		// Allowed only on this side's turn, with at least 3 moves in the history and fewer than 3
		// earlier requests, so a game gets at most 3; the count rises when a request is sent,
		// whatever the answer.
		if (canMoveChairID != myChairID) {
			showMsg("轮到您走的时候才能悔棋！");
			return;
		}

		// 走了1步悔什么棋？
		if (tracks.size() < 3) {
			showMsg("刚开局不能请求悔棋。");
			return;
		}

		if (begRepentCount >= 3) {
			showMsg("一局请求悔棋不能超过3次。");
			return;
		}

		begRepentCount++;
		MIDletChess.sender.do_sue_for_undo();
	}

	/**
	 * 认输
	 */
	private void begLost() {
		MIDletChess.sender.do_give_up();
	}

	/**
	 * 请求和棋
	 */
	private void begPease() {
		// Same move minimum and 3-request cap as undo requests, but at any turn.
		if (tracks.size() < 3) {
			showMsg("当前状态不能请求求和。");
			return;
		}
		if (begPeaceCount >= 3) {
			showMsg("一局求和不能超过3次。");
		} else {
			begPeaceCount++;
			MIDletChess.sender.do_sue_for_peace();
		}
	}

	public void setGameScene(ChessSceneBean gsb, GameRuleBean gameRule) {
		// The chair listed as red moves first. A colour change makes startGame lay out the board
		// again; it runs after canMoveChairID is set, so it can place the cursor when this side
		// starts, and before the new limits are read, so the clocks it sets are replaced below.
		int myOldColor = myColor;
		if (gsb.getWRedChesser() == myChairID) {
			myColor = ChessConst.SIDE_RED;
			otherColor = ChessConst.SIDE_BLACK;
			canMoveChairID = myChairID;
		} else {
			myColor = ChessConst.SIDE_BLACK;
			otherColor = ChessConst.SIDE_RED;
			canMoveChairID = otherChairID1;
		}
		if (myOldColor != myColor) {
			this.startGame();
		}

		gameState = 4;

		// Limits come from the rule and both labels are rebuilt from them.
		chessTotalTimeOut = gameRule.getDwLimAggregateTime();
		chessStepTimeOut = gameRule.getDwLimLimmitTime();

		juStr = timeInfo(chessTotalTimeOut).toString();
		buStr = timeInfo(chessStepTimeOut).toString();

		// Both stored totals show the full limit text until the clocks run.
		StringBuffer myStrBuf = new StringBuffer(30);
		StringBuffer otherStrBuf = new StringBuffer(30);

		myStrBuf.append(juStr);
		otherStrBuf.append(juStr);

		myStrBuf1 = myStrBuf;
		otherStrBuf1 = otherStrBuf;

		// Remaining totals subtract each chair's used time, chair 0 using the first value: a
		// 2700000 limit with 600000 used leaves 2100000, shown as "35:00".
		if (myChairID == 0) {
			myLeftTime = chessTotalTimeOut - gsb.getDwUseWholeTime0();
			otherLeftTime = chessTotalTimeOut - gsb.getDwUseWholeTime1();
		} else {
			myLeftTime = chessTotalTimeOut - gsb.getDwUseWholeTime1();
			otherLeftTime = chessTotalTimeOut - gsb.getDwUseWholeTime0();
		}
	}

	/**
	 * 和局判定 对局超过200回合判和。 从最后一个吃子（或未吃子）动作开始，连续60动作均不吃子，判和。
	 */
	private boolean checkDraw() {

		// Checks the total move cap first, then the no-capture run; either one sends a forced draw
		// and returns true.
		if (totalStep >= ChessConst.MAX_TOTAL_STEP) {
			MIDletChess.sender.do_force_draw((byte) 0);
			return true;
		} else if (noEatStep >= ChessConst.MAX_NO_EAT_STEP) {
			MIDletChess.sender.do_force_draw((byte) 0);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 悔棋
	 */
	public void undoTrack() {

		// Pops the newest move, puts the moving piece and any captured piece back, and leaves
		// mySrcChessPoint and myDestChessPoint on that move's points so they are highlighted.
		// totalStep drops by one; noEatStep drops by one after a plain move but becomes 0 after
		// undoing a capture, since the earlier run is not stored.
		MoveTrackBean mtb = (MoveTrackBean) tracks.pop();
		if (mtb != null) {
			mySrcChessPoint = mtb.getSrcChessPoint();
			myDestChessPoint = mtb.getDestChessPoint();
			boolean eat = false;
			if (mtb.getDestChess() != null) {
				eat = true;
			}

			totalStep--;
			if (!eat) {
				noEatStep--;
			} else {
				noEatStep = 0;
			}

			mySrcChessPoint.setChess(mtb.getSrcChess());
			myDestChessPoint.setChess(mtb.getDestChess());

			repaint();
		}
	}

	/**
	 * 清空棋盘
	 */
	public void clearChessBoard() {

		// Empties all 90 points; the point objects themselves stay in place.
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 9; j++) {
				chessBoard[i][j].setChess(null);
			}
		}
	}

	protected void showSuggest(int state) {
		// Opens the agree or refuse dialog for an opponent request: state 2 for an undo and 1 for
		// a draw, as onGamePressed reads it.
		isSure = true;
		sureState = state;
		repaint();
	}

	protected void showScore() {
		showScore = true;
		scoreInfoTime = System.currentTimeMillis();
		repaint();
	}

	public void repaintTimeInfo() {
		// Refreshes nowTime so the clocks and the time charged by confirmMoveTrack are current.
		nowTime = System.currentTimeMillis();
		repaint();
	}

	// ////////////////////////////绘制函数/////////////////////////////////////

	/**
	 * 绘制棋子
	 */
	private void paintChess() {
		// Each piece is cut from the sprite sheet at its offsets times chessSize: offsets (2, 1)
		// with 40-pixel cells take the square at (80, 40). Opponent last-move points and this
		// side's points get opposite highlight images, swapped when this side is black.
		for (int i = 0; i < chessBoard.length; i++) {
			for (int j = 0; j < chessBoard[i].length; j++) {
				ChessBean chess = chessBoard[i][j].getChess();
				if (chess != null) {
					bg.drawRegion(des.getChessImg(), chess.getOffsetX() * chessSize, chess.getOffsetY() * chessSize,
							chessSize, chessSize, javax.microedition.lcdui.game.Sprite.TRANS_NONE, chessBoard[i][j]
									.getX()
									+ cOffsetX, chessBoard[i][j].getY() + cOffsetY, Graphics.TOP | Graphics.LEFT);
				}
				// 绘制对方起落点
				if ((chessBoard[i][j].equals(otherSrcChessPoint)) || chessBoard[i][j].equals(otherDestChessPoint)) {
					bg.drawImage((myColor == ChessConst.SIDE_BLACK ? selectRedImage : selectBlueImage), chessBoard[i][j]
							.getX()
							+ fOffsetX, chessBoard[i][j].getY() + fOffsetY, Graphics.TOP | Graphics.LEFT);
				}
				if (chessBoard[i][j].equals(mySrcChessPoint) || chessBoard[i][j].equals(myDestChessPoint)) {
					bg.drawImage((myColor == ChessConst.SIDE_BLACK ? selectBlueImage : selectRedImage), chessBoard[i][j]
							.getX()
							+ fOffsetX, chessBoard[i][j].getY() + fOffsetY, Graphics.TOP | Graphics.LEFT);
				}
			}
		}
	}

	@Override
	protected void onMenuOther(int menuValue) {
		// Value 0 closes the menu, 1 opens the player panel, 2 sound, 3 help, 4 instructions and 5
		// leaving; every path ends with the menu closed.
		switch (menuValue) {
		case 0:
			isMenu = false;
			break;
		case 1:
			kickAction_userInfo();
			checkUserIfoKick();
			isUserInfo = true;
			isMenu = false;
			break;
		case 2:
			isSound = true;
			isMenu = false;
			break;
		case 3:
			// 开启帮助
			readHelp();
			isShowGameHelp = true;
			gameHelpIndex = 2;
			gameHelpCurrPage = 1;

			// A single help page starts with the close button highlighted instead of next.
			if (gameHelpPages == 1) {
				gameHelpIndex = 1;
			}

			isMenu = false;
			break;
		case 4:
			operatingInstructions = true;
			isMenu = false;
			break;
		case 5:
			// A seated player in a running game must confirm leaving; otherwise returnRoom runs at
			// once.
			if ((gameState == 4) && (!lookOn)) {
				isQuit = true;
				isMenu = false;
			} else {
				returnRoom();
				isMenu = false;
			}
			break;
		default:
			break;
		}
		isMenu = false;

	}

	@Override
	protected void onGamePressed(int keyCode) {
		// Keys are handled in a fixed order: menu opening, back keys, key 6, key 4, then whichever
		// overlay is open, then the board. The menu key or 5 opens the menu only when no dialog,
		// help or kick list is showing.
		if ((keyCode == Const.keyMenu || keyCode == KEY_NUM5) && !isMenu && !isSound && !isQuit && !isUserInfo
				&& !operatingInstructions && !isShowGameHelp && !isShowKick) {
			repaint();
			isMenu = true;
			return;
		}
		// These codes act as back keys: a seated player in a running game gets the leave dialog,
		// anyone else leaves. No return follows, so the same key still reaches the branches below.
		if (((keyCode == -31) || (keyCode == -7) || (keyCode == -11) || (keyCode == -32))
				&& (!isMenu) && (!isSound) && (!isQuit) && (!isUserInfo) && (!operatingInstructions)
				&& (!isShowKick)) {
			if ((gameState == 4) && (!lookOn)) {
				isQuit = true;
				isMenu = false;
			} else {
				returnRoom();
				isMenu = false;
			}
		}

		// Key 6 starts a kick only for a seated player while bottomIndex is 0, meaning the ready
		// buttons were shown in the last frame.
		if ((keyCode == KEY_NUM6) && (!lookOn) && (bottomIndex != 1) && (!isMenu) && (!isSound)
				&& (!isQuit) && (!isUserInfo) && (!operatingInstructions) && (!isShowGameHelp)) {
			kickAction();

			repaint();
		} else if ((keyCode == KEY_NUM4) && ((lookOn) || (bottomIndex != 1)) && (!isMenu) && (!isSound)
				&& (!isQuit) && (!isUserInfo) && (!operatingInstructions) && (!isShowKick)) {

			// Key 4 toggles the help pages for spectators or while bottomIndex is 0.
			if (isShowGameHelp) {
				closeReader();
				isShowGameHelp = false;
			} else {
				readHelp();
				isShowGameHelp = true;
			}
			gameHelpIndex = 2;
			gameHelpCurrPage = 1;

			if (gameHelpPages == 1) {
				gameHelpIndex = 1;
			}

			repaint();
		} else if (isShowKick) {
			// In the kick list, up and down move through currentNum entries, left and right choose
			// between buttons 0 and 1, and select calls kickPlayer.
			switch (keyCode) {
			case -1:
			case 38:
				kickIndex--;
				if (kickIndex < 0) {
					kickIndex = 0;
				}
				repaint();
				break;
			case -2:
			case 40:
				kickIndex++;
				if (kickIndex >= currentNum) {
					kickIndex = currentNum - 1;
				}
				repaint();
				break;
			case -3:
			case 37:
				kickButtonIndex--;
				if (kickButtonIndex < 0) {
					kickButtonIndex = 0;
				}
				repaint();
				break;
			case -4:
			case 39:
				kickButtonIndex++;
				if (kickButtonIndex > 1) {
					kickButtonIndex = 1;
				}
				repaint();
				break;
			case -5:
			case 13:
				kickPlayer();
				break;
			}
		} else if (isShowGameHelp) {
			// gameHelpIndex 0 is previous, 1 close and 2 next; on the first page left forces close
			// and on the last page right does, so the page stays within 1..gameHelpPages. -20 and
			// -21 turn pages directly and any other key closes help.
			switch (keyCode) {
			case -1:
			case 38:
			case -2:
			case 40:
				break;
			case -3:
			case 37:
				gameHelpIndex--;
				if (gameHelpIndex < 0) {
					gameHelpIndex = 0;
				}
				if (gameHelpCurrPage == 1) {
					gameHelpIndex = 1;
				}
				break;
			case -4:
			case 39:
				gameHelpIndex++;
				if (gameHelpIndex > 2) {
					gameHelpIndex = 2;
				}
				if (gameHelpCurrPage == gameHelpPages) {
					gameHelpIndex = 1;
				}
				break;
			case -5:
			case 13:
				switch (gameHelpIndex) {
				case 0:
					gameHelpCurrPage--;
					if (gameHelpCurrPage <= 0) {
						gameHelpCurrPage = 1;
					}
					break;
				case 1:
					isShowGameHelp = false;
					gameHelpIndex = 2;
					gameHelpCurrPage = 1;
					break;
				case 2:
					gameHelpCurrPage++;
					if (gameHelpCurrPage >= gameHelpPages) {
						gameHelpCurrPage = gameHelpPages;
					}
					break;
				}
				break;

			// 上一页
			case -20:
				gameHelpCurrPage--;
				if (gameHelpCurrPage <= 0) {
					gameHelpCurrPage = 1;
				}
				break;
			// 下一页
			case -21:
				gameHelpCurrPage++;
				if (gameHelpCurrPage >= gameHelpPages) {
					gameHelpCurrPage = gameHelpPages;
				}
				break;
			default:
				isShowGameHelp = false;
				gameHelpIndex = 2;
				gameHelpCurrPage = 1;
				break;
			}
			repaint();

		} else {
			if (isMenu) {
				MenuManager.getInstance().keyMenu(keyCode);
			} else {

				// Player panel, sound and instructions share one confirm key that closes all
				// three; left and right pick the sound choice, and up and down move the kick
				// selection when the kick button is shown.
				if ((isUserInfo) || (isSound) || (operatingInstructions)) {
					if ((keyCode == -5) || (keyCode == 13)) {
						if (isSound) {
							switch (soundIndex) {
							case 0:
								MIDletBase.isPlaySound = true;
								break;
							case 1:
								MIDletBase.isPlaySound = false;
								break;
							default:
								break;
							}
						} else if (isUserInfo) {
							kickPlayer_userInfo();
						}
						isUserInfo = false;
						isSound = false;
						operatingInstructions = false;
					} else if (((keyCode == -3) || (keyCode == 37)) && (!isUserInfo)) {
						soundIndex = 0;
						paintSetSound();
						repaint();
					} else if (((keyCode == -4) || (keyCode == 39)) && (!isUserInfo)) {
						soundIndex = 1;
						paintSetSound();
						repaint();
					} else if (((keyCode == -1) || (keyCode == 38)) && isUserInfo) {
						if (isShowKButton) {
							kickIndex--;
							if (kickIndex < 0) {
								kickIndex = 0;
							}

							repaint();
						}
					} else if (((keyCode == -2) || (keyCode == 40)) && isUserInfo) {
						if (isShowKButton) {
							kickIndex++;
							if (kickIndex > currentNum) {
								kickIndex = currentNum;
							}
							repaint();
						}
					}
				} else if (isQuit) {
					if ((keyCode == -5) || (keyCode == 13)) {
						// quitIndex 0 leaves; 1 stays and, in a match before the game starts,
						// brings the ready buttons back.
						switch (quitIndex) {
						case 0:
							returnRoom();
							repaint();
							break;
						case 1:
							if ((MIDletBase.isMatch) && (!isReady) && (!isScore)) {
								bytReadyShowPhrase = 1;
							}
							repaint();
							isUserInfo = false;
							isQuit = false;
							quitIndex = 1;
							break;
						default:
							break;
						}
					} else if ((keyCode == -3) || (keyCode == 37)) {
						quitIndex = 0;
						paintSetQuit();
						repaint();
					} else if ((keyCode == -4) || (keyCode == 39)) {
						quitIndex = 1;
						paintSetQuit();
						repaint();
					}
				} else if (isScore) {
					// After a game, select clears the scores and either readies for the next one
					// (0) or leaves (1), going through the leave dialog in a match.
					switch (keyCode) {
					case -3:
					case 37:
						readyIndex = 0;
						repaint();
						break;
					case -4:
					case 39:
						readyIndex = 1;
						repaint();
						break;
					case -5:
					case 13:
						myScore = 0;
						otherScore = 0;
						scoreInfoTime = 0;
						isScore = false;
						showScore = false;

						switch (readyIndex) {
						case 0:
							isReady = true;
							agree_start();
							repaint();
							break;
						case 1:
							if (MIDletBase.isMatch) {
								isQuit = true;
								repaint();
							} else {
								returnRoom();
							}
							break;
						default:
							break;
						}
						break;
					default:
						break;
					}
				} else if (!isReady) {
					// Before ready the same two buttons apply: 0 sends agree_start, 1 leaves.
					switch (keyCode) {
					case -3:
					case 37:
						readyIndex = 0;
						repaint();
						break;
					case -4:
					case 39:
						readyIndex = 1;
						repaint();
						break;
					case -5:
					case 13:
						switch (readyIndex) {
						case 0:
							isReady = true;
							agree_start();
							repaint();
							break;
						case 1:
							if (MIDletBase.isMatch) {
								isQuit = true;
								repaint();
							} else {
								returnRoom();
							}
							break;
						default:
							break;
						}
						break;
					default:
						break;
					}
				} else if (isSuggest) {
					// suggestIndex wraps round 0..3: 0 undo request, 1 draw request, 2 resign, 3
					// cancel; select closes the panel after acting.
					switch (keyCode) {
					case -3:
					case 37:
						suggestIndex--;
						if (suggestIndex < 0) {
							suggestIndex = 3;
						}
						des.drawSuggest(bg, suggestX, suggestY, suggestIndex);
						repaint();
						break;
					case -4:
					case 39:
						suggestIndex++;
						if (suggestIndex > 3) {
							suggestIndex = 0;
						}
						des.drawSuggest(bg, suggestX, suggestY, suggestIndex);
						repaint();
						break;
					case -5:
					case 13:
						switch (suggestIndex) {
						case 0:
							// 发送悔棋
							begRepent();
							isSuggest = false;
							break;
						case 1:
							// 发送求和
							begPease();
							isSuggest = false;
							break;
						case 2:
							// 发送认输
							begLost();
							isSuggest = false;
							break;
						case 3:
							isSuggest = false;
						}
					}
				} else if (isSure) {
					if ((keyCode == -5) || (keyCode == 13)) {
						// quitIndex 0 agrees: for an undo two moves are taken back, one per side,
						// before agreeing; for a draw the reason is recorded first. 1 refuses and
						// resets the highlight to 1.
						switch (quitIndex) {
						case 0:
							if (sureState == 2) {
								undoTrack();
								undoTrack();
								MIDletChess.sender.do_ans_for_undo(Const.GAME_ACK_AGREE);
							} else if (sureState == 1) {
								MIDletChess.game.gameOverReason = Const.GAMEOVER_REASON_PEACE;
								MIDletChess.sender.do_ans_for_peace(Const.GAME_ACK_AGREE);
							}
							isSure = false;
							break;
						case 1:
							if (sureState == 2) {
								MIDletChess.sender.do_ans_for_undo(Const.GAME_ACK_REFUSE);
							} else if (sureState == 1) {
								MIDletChess.sender.do_ans_for_peace(Const.GAME_ACK_REFUSE);
							}
							isSure = false;
							quitIndex = 1;
							break;
						default:
							break;
						}
					} else if ((keyCode == -3) || (keyCode == 37)) {
						quitIndex = 0;
						paintSetSure(sureState);
						repaint();
					} else if ((keyCode == -4) || (keyCode == 39)) {
						quitIndex = 1;
						paintSetSure(sureState);
						repaint();
					}
				} else if ((!lookOn) && (MIDletBase.game.gameState == 4)) {
					// Board keys work only on this side's turn or in demo mode; otherwise a
					// message says whose turn it is.
					if ((canMoveChairID != myChairID) && (!MIDletBase.isDemoMode)) {
						if (keyCode == KEY_NUM0) {

							showMsg("需要本方走棋时才能使用此功能!");
							return;
						}
						showMsg("现在是对方走棋!");

					} else {
						switch (keyCode) {
						case -1:
						case 38:
							moveFocus(4);
							break;
						case -2:
						case 40:
							moveFocus(2);
							break;
						case -3:
						case 37:
							moveFocus(3);
							break;
						case -4:
						case 39:
							moveFocus(1);
							break;
						case -5:
						case 13:
							// Select on a piece of this chair, or any piece in demo mode, makes it
							// the source; select elsewhere with a source picked tries the move to
							// the cursor point.
							if ((myDestChessPoint != null) && (myDestChessPoint.getChess() != null)
									&& ((myDestChessPoint.getChess().getChairID() == myChairID) || (MIDletBase.isDemoMode))) {
								SoundPlayerThread.getInstance().addPlaySound(soundchoose);
								mySrcChessPoint = myDestChessPoint;
								repaint();
							} else if (mySrcChessPoint != null) {
								tryMoveTrack();
							}
							break;
						// 数字键0打开悔棋、求和、认输选项
						case KEY_NUM0:
							// Key 0 opens the undo, draw and resign panel.
							des.drawSuggest(bg, suggestX, suggestY, suggestIndex);
							repaint();
							isSuggest = true;
							break;
						default:
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Left empty, so nothing happens on this canvas when this hook is called.
	 */
	protected void onMenuChoosed(int menuValue) {
	}

	protected void paintCallOwner() {
	}

	@Override
	protected void notifyUserOffline(GamePlayer player) {

		// Draws the ImgH head over the departed player's panel, the same image paintHeadImage uses
		// for status 6, and records offlineTime; a player matching neither seat only causes a
		// repaint.
		if (player.equals(gamePlayerOther1)) {
			int sex = gamePlayerOther1.getCbSex();
			if ((sex == 0) || (sex == 2)) {
				bg.drawImage(des.getGirlImgH(), headImgX1, headImgY1, 0);
			} else if (sex == 1) {
				bg.drawImage(des.getBoyImgH(), headImgX1, headImgY1, 0);
			}
			offlineTime = System.currentTimeMillis();

		} else if (player.equals(gamePlayerMySelf)) {
			int sex = gamePlayerMySelf.getCbSex();
			if ((sex == 0) || (sex == 2)) {
				bg.drawImage(des.getGirlImgH(), headImgX2, headImgY2, 0);
			} else if (sex == 1) {
				bg.drawImage(des.getBoyImgH(), headImgX2, headImgY2, 0);
			}
			offlineTime = System.currentTimeMillis();
		}

		repaint();

	}

	private void checkUserIfoKick() {
		// The kick button appears only for a seated player while bottomIndex is 0.
		if ((lookOn) || (bottomIndex == 1)) {
			isShowKButton = false;
		} else {
			isShowKButton = true;
		}
	}

}
