/*
 * Keeps a room of five-chair desks on a canvas. It builds the desk array from the room's table
 * count and seats players in chairs 0 to 4 as status updates arrive, then recomputes each desk's
 * state from who is seated. It also draws and hit-tests the visible page of desks. setRoomInfo
 * must run before any method that indexes desks, and exitRoom releases the array again. Touch and
 * key input end either in a menu, whose chosen value comes back through onRoomMenuChoosed, or in a
 * direct sit-down request.
 */
package com.valsaren.j2me;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Chair 0 maps to player1 through chair 4 to player5 in every method here: painting, hit tests,
 * menus, updates, getPlayerByPos and findFreeChair.
 */
public abstract class Basic5PRoom extends BasicRoomCanvas {
	/**
	 * The index in this array equals the desk ID, because setRoomInfo builds desk k with ID k.
	 */
	private Desk5P[] desks;

	/**
	 * 为房间基本信息赋值
	 * @param room 房间信息
	 */
	protected void setRoomInfo(Room room) {
		this.room = room;
		resetScrollBar();
		//进入游戏后显示所有桌子
		int deskCount = room.getWTableCount();
		// The item count is the desk count, so paging and the loops in paintDesk and onDeskClick
		// stop at the last desk.
		setItemSize(deskCount);
		desks = new Desk5P[deskCount];
		// basicDesks and desks now name the same array, so seat changes made in this class are
		// seen by the base class.
		basicDesks = desks;

		// The loop counts from 1 so that i % 3 picks every third desk: with 7 desks, demo mode
		// locks desk IDs 2 and 5.
		for (int i = 1; i <= deskCount; i++) {
			desks[i - 1] = new Desk5P((short) (i - 1));
			if (MIDletBase.isDemoMode && i % 3 == 0) {
				desks[i - 1].setLocked(true);
			}
		}
		// Asks the VM to collect the previous desk array, which nothing here references once desks
		// and basicDesks are replaced.
		System.gc();
	}

/**
 * 只用于演示模式，生成演示房间
 */
	protected void makeDemoRoom() {
		// reset empties every chair and the player list first, so repeated calls do not stack demo
		// players on top of old ones.
		reset();
		Random r = new Random();
		// Players fill desks in order, five per desk: player i goes to desk i / 5 and chair i % 5,
		// so player 12 sits at desk 2, chair 2. The loop stops at the online count or when every
		// chair is taken, whichever comes first.
		for (int i = 0; i < room.getWOnLineCount()
				&& i < room.getWTableCount() * 5; i++) {
			GamePlayer player = new GamePlayer();
			player.setID(i + 10000);
			player.setWTableID((short) (i / 5));
			player.setCbChairID((byte) (i % 5));
			player.setUserName("演示玩家" + (i + 1));
			// Sex is 1 or 2. Player IDs start at 10000, and face IDs wrap at 256, so player 300
			// uses face 44.
			player.setCbSex((byte) (Math.abs(r.nextInt()) % 2 + 1));
			player.setCbUserStatus((byte) (Math.abs(r.nextInt()) % 5 + 3));
			player.setWFaceID(i % 256);
			addGameUser(player);
			// The first demo player becomes the local player only when none is set yet.
			if (MIDletBase.login.playerMyself == null) {
				MIDletBase.login.playerMyself = player;
			}

		}
	}

	/**
	 * Sets layout metrics per screen mode. The head size and the two gaps are set for every mode.
	 * A mode outside the three listed keeps its previous margins, desk size and origins. The cell
	 * size and page end are then derived from whatever values are in place.
	 */
	protected void initRoomSource() {
		headImgSize = 32;
		headDeskInterval = 2;
		deskInter = 2;
		if (screenMode == Const.SCREEN_MODE_1280_720) {
			topMargin = 10;
			leftMargin = 10;
			headImgSize = HeadImage.getHeadImageSize();
			// In this mode the desk size follows the desk image height plus 5, so the layout
			// tracks the image asset.
			deskSize = MIDletBase.desplitor.desk2.getHeight();
			deskSize += 5;
			deskNoXY = 75;
			deskBeginX = 51;
			deskBeginY = 100;
		} else if (screenMode == Const.SCREEN_MODE_640_526) {
			topMargin = 10;
			leftMargin = 10;
			deskSize = 65;
			deskSize = 70;
			deskNoXY = 75;
			deskBeginX = 51;
			deskBeginY = 100;
		} else if (screenMode == Const.SCREEN_MODE_560_420) {
			topMargin = 5;
			leftMargin = 5;
			deskSize = 52;
			deskNoXY = 65;

			deskBeginX = 45;
			deskBeginY = 38;
		}
		// Each cell adds a head image plus its gap on both sides. For example, deskSize 52 with
		// headImageSize 32 gives 52 + (32 + 2) * 2 = 120 pixels.
		deskWidth = deskSize + (headImageSize + headDeskInterval) * 2;
		deskHeight = deskSize + (headImageSize + headDeskInterval) * 2;
		// The page ends after colCount cells plus their gaps. For example, 45 + 3 * (120 + 2) =
		// 411.
		deskEndX = deskBeginX + colCount * (deskWidth + deskInter);
		deskEndY = deskBeginY + rowCount * (deskHeight + deskInter);
	}

	/**
	 * Draws one page. Desk IDs run from firstItemID in row-major order, so with 3 columns the desk
	 * in row 1, column 2 is firstItemID + 5. The inner loop stops at the last desk, so a partial
	 * last row is left blank. Every position below is the cell origin deskBeginX + (deskWidth +
	 * deskInter) * j, deskBeginY + (deskHeight + deskInter) * i, plus a fixed offset.
	 */
	protected void paintDesk() {
		for (int i = 0, deskID = firstItemID; i < rowCount; i++) {
			for (int j = 0; j < colCount && deskID < getItemSize(); j++, deskID++) {
				if (deskID == selectedItemID) {
					// The two drawDesk calls differ only in the boolean, which is true for the
					// selected desk.
					MIDletBase.desplitor.drawDesk(bg,
							deskBeginX + (deskWidth + deskInter) * j,
							deskBeginY + (deskHeight + deskInter) * i,
							deskSize, true, 5);
				} else {
					MIDletBase.desplitor.drawDesk(bg,
							deskBeginX + (deskWidth + deskInter) * j,
							deskBeginY + (deskHeight + deskInter) * i,
							deskSize, false, 5);
				}
				// 桌号
				bg.setColor(Const.COLOR_WHITE);
				bg.setFont(font_spl);
				// Desk numbers are shown 1-based, so desk ID 0 is labelled 1.
				bg.drawString(Integer.toString(desks[deskID].getID() + 1),
						deskBeginX + deskNoXY / 2 + (deskWidth + deskInter)
								* j,
						deskBeginY + deskNoXY + (deskHeight + deskInter) * i,
						Graphics.HCENTER | Graphics.TOP);

				// //////////////////五个位置上的人////////////////////////////
				GamePlayer player1 = desks[deskID].getPlayer1();
				GamePlayer player2 = desks[deskID].getPlayer2();
				GamePlayer player3 = desks[deskID].getPlayer3();
				GamePlayer player4 = desks[deskID].getPlayer4();
				GamePlayer player5 = desks[deskID].getPlayer5();

				// 五个人的头像坐标
				int xp1 = deskBeginX + (deskWidth + deskInter) * j + deskSize
						+ headDeskInterval - 5;
				// Chairs 0 and 3 sit at the top right and top left corners, chairs 1 and 2 below
				// the desk to the right and left of centre, and chair 4 centred above. xp5 adds
				// (deskSize - headImageSize) >> 1, so a 70 desk with a 32 head gives 19.
				int yp1 = deskBeginY + (deskHeight + deskInter) * i
						- headDeskInterval + 0;
				int xp2 = deskBeginX + (deskWidth + deskInter) * j + deskSize
						/ 2 + headDeskInterval + 15;
				int yp2 = deskBeginY + (deskHeight + deskInter) * i + deskSize
						+ headDeskInterval - 15;

				int xp3 = deskBeginX + (deskWidth + deskInter) * j + deskSize
						/ 2 - headDeskInterval - headImageSize - 15;
				int yp3 = deskBeginY + (deskHeight + deskInter) * i + deskSize
						+ headDeskInterval - 15;

				int xp4 = deskBeginX + (deskWidth + deskInter) * j
						- headImageSize - headDeskInterval + 5;
				int yp4 = deskBeginY + (deskHeight + deskInter) * i
						- headDeskInterval + 0;

				int xp5 = deskBeginX + (deskWidth + deskInter) * j
						+ (deskSize - headImageSize >> 1);
				int yp5 = deskBeginY + (deskHeight + deskInter) * i
						- headImageSize - headDeskInterval - 2;

				// An occupied chair shows the player's face and, at status 4, the hand icon at a
				// fixed offset inside the desk. An empty chair shows the empty-seat image at the
				// face position.
				if (player1 != null) {
					HeadImage.paintHeadImage(bg, player1.getWFaceID(), xp1, yp1);
					if (player1.getCbUserStatus() == 4) {
						bg.drawImage(MIDletBase.desplitor.getHandImg(),
								deskBeginX
										+ 5 
										+ (deskWidth + deskInter) * j, deskBeginY
										+ 10 + (deskHeight + deskInter) * i,
								Graphics.TOP | Graphics.LEFT);
					}
				} else {
					bg.drawImage(MIDletBase.desplitor.getEmptySeat5(), xp1, yp1,
							Graphics.TOP | Graphics.LEFT);
				}

				if (player2 != null) {
					HeadImage.paintHeadImage(bg, player2.getWFaceID(), xp2, yp2);
					if (player2.getCbUserStatus() == 4) {
						bg.drawImage(MIDletBase.desplitor.getHandImg(),
								deskBeginX + 35  + (deskWidth + deskInter)
										* j, deskBeginY + 10 + (deskHeight + deskInter) * i,
								Graphics.TOP | Graphics.LEFT);
					}
				} else {
					bg.drawImage(MIDletBase.desplitor.getEmptySeat5(), xp2, yp2,
							Graphics.TOP | Graphics.LEFT);
				}

				if (player3 != null) {
					HeadImage.paintHeadImage(bg, player3.getWFaceID(), xp3, yp3);
					if (player3.getCbUserStatus() == 4) {
						bg.drawImage(MIDletBase.desplitor.getHandImg(),
								deskBeginX + 20 + (deskWidth + deskInter)
										* j, deskBeginY + 33 + (deskHeight + deskInter) * i,
								Graphics.TOP | Graphics.LEFT);
					}
				} else {
					bg.drawImage(MIDletBase.desplitor.getEmptySeat5(), xp3, yp3,
							Graphics.TOP | Graphics.LEFT);
				}

				if (player4 != null) {
					HeadImage.paintHeadImage(bg, player4.getWFaceID(), xp4, yp4);
					if (player4.getCbUserStatus() == 4) {
						bg.drawImage(MIDletBase.desplitor.getHandImg(),
								deskBeginX + 20 + (deskWidth + deskInter)
										* j, deskBeginY + 3 + (deskHeight + deskInter) * i,
								Graphics.TOP | Graphics.LEFT);
					}
				} else {
					bg.drawImage(MIDletBase.desplitor.getEmptySeat5(), xp4, yp4,
							Graphics.TOP | Graphics.LEFT);
				}

				if (player5 != null) {
					HeadImage.paintHeadImage(bg, player5.getWFaceID(), xp5, yp5);
					if (player5.getCbUserStatus() == 4) {
						bg.drawImage(MIDletBase.desplitor.getHandImg(),
								deskBeginX + 20 + (deskWidth + deskInter)
										* j, deskBeginY + 3 + (deskHeight + deskInter) * i,
								Graphics.TOP | Graphics.LEFT);
					}
				} else {
					bg.drawImage(MIDletBase.desplitor.getEmptySeat5(), xp5, yp5,
							Graphics.TOP | Graphics.LEFT);
				}
				// ////////////////////////////桌子状态图标/////////////////////////////////////////////
				if (desks[deskID].getState() == Const.DESK_STATE_PLAYING) {
					// 绘制游戏中图标
					bg.drawImage(MIDletBase.desplitor.getPlayingImg(),
							deskBeginX
									+ (deskSize - MIDletBase.desplitor
											.getPlayingImg().getWidth() >> 1)
									+ (deskWidth + deskInter) * j,
							deskBeginY
									+ (deskSize - MIDletBase.desplitor
											.getPlayingImg().getHeight() >> 1)
									+ (deskHeight + deskInter) * i,
							Graphics.TOP | Graphics.LEFT);
				} else if (desks[deskID].isLocked()) {
					// 绘制锁定图标
					bg.drawImage(MIDletBase.desplitor.getLockImg(), deskBeginX
							 + 20 + (deskWidth + deskInter)
									* j, deskBeginY + 5 + (deskHeight + deskInter) * i,
							Graphics.TOP | Graphics.LEFT);
				}

				// ////////////////////////////////////////////////////////////////
				if (deskID == selectedItemID) {
					// Records the centre of the selected desk's square: for column 0 with a 70
					// desk, 51 + 35 = 86. enterKeyPressed anchors its menu at this point plus (50,
					// 30).
					selectedDeskX = deskBeginX + (deskSize >> 1) + (deskWidth + deskInter)
							* j;
					selectedDeskY = deskBeginY + (deskSize >> 1) + (deskHeight + deskInter)
							* i;
				}

			}
		}
	}

	/**
	 * Maps a menu value back to an action on the selected desk. Look and info values 1 to 5 map to
	 * chairs 0 to 4, the same pairs used when onDeskClick and enterKeyPressed build the menus.
	 * selectedItemID must index an existing desk.
	 */
	protected void onRoomMenuChoosed(int menuValue) {
		switch (menuValue) {
		case Const.ACTION_LOOK_1:
			// 北旁观
			requestLookGame(desks[selectedItemID], (short) 0);
			break;
		case Const.ACTION_LOOK_2:
			// 东旁观
			requestLookGame(desks[selectedItemID], (short) 1);
			break;

		case Const.ACTION_LOOK_3:
			// 南旁观
			requestLookGame(desks[selectedItemID], (short) 2);
			break;
		case Const.ACTION_LOOK_4:
			// 西旁观
			requestLookGame(desks[selectedItemID], (short) 3);
			break;
		case Const.ACTION_LOOK_5:
			// 中旁观
			requestLookGame(desks[selectedItemID], (short) 4);
			break;
		case Const.ACTION_INFO_1:
			// 北资料
			showUserInfo(desks[selectedItemID].getPlayer1());
			break;
		case Const.ACTION_INFO_2:
			// 东资料
			showUserInfo(desks[selectedItemID].getPlayer2());
			break;
		case Const.ACTION_INFO_3:
			// 南资料
			showUserInfo(desks[selectedItemID].getPlayer3());
			break;
		case Const.ACTION_INFO_4:
			// 西资料
			showUserInfo(desks[selectedItemID].getPlayer4());
			break;
		case Const.ACTION_INFO_5:
			// 中资料
			showUserInfo(desks[selectedItemID].getPlayer5());
			break;
		case Const.ACTION_JOIN:
			// 北坐下
			if (desks[selectedItemID].getPlayer1() == null) {
				// Join takes the lowest free chair, in the same order as findFreeChair. On a full
				// desk no request is sent.
				requestSitDown(desks[selectedItemID], (short) 0);
			} else if (desks[selectedItemID].getPlayer2() == null) {
				// 东坐下
				requestSitDown(desks[selectedItemID], (short) 1);
			} else if (desks[selectedItemID].getPlayer3() == null) {
				// 南坐下
				requestSitDown(desks[selectedItemID], (short) 2);
			} else if (desks[selectedItemID].getPlayer4() == null) {
				// 西坐下
				requestSitDown(desks[selectedItemID], (short) 3);
			} else if (desks[selectedItemID].getPlayer5() == null) {
				// 中坐下
				requestSitDown(desks[selectedItemID], (short) 4);
			}
			break;

		default:
			break;
		}
	}

	protected void exitRoom() {
		// After the base cleanup the array is released here, so any later call that indexes desks
		// needs setRoomInfo first.
		super.exitRoom();
		desks = null;
	}

	/**
	 * 重置房间，清除玩家信息，玩家列表等
	 */
	protected void reset() {

		// The null check lets reset run before setRoomInfo or after exitRoom. Only chairs are
		// emptied: desk lock flags and states are left as they were.
		for (int i = 0; desks != null && i < desks.length; i++) {
			desks[i].setPlayer1(null);
			desks[i].setPlayer2(null);
			desks[i].setPlayer3(null);
			desks[i].setPlayer4(null);
			desks[i].setPlayer5(null);
		}
		if (players != null) {
			players.removeAllPlayers();
		}
	}

	/**
	 * 用户离开房间。
	 * @param id
	 *            用户ID
	 */
	protected void removePlayer(int id) {
		// The player list is updated first, whether or not a chair holds this ID.
		players.removePlayer(id);

		// 找到此用户所在的桌
		short tableID = -1;
		short i = 0;
		// Matching is by getID, and only the first chair found is cleared before the search stops.
		// tableID stays -1 when no chair holds the ID, so no desk state changes.
		for (i = 0; i < desks.length; i++) {
			if (desks[i].getPlayer1() != null && desks[i].getPlayer1().getID() == id) {
				desks[i].setPlayer1(null);
				tableID = i;
				break;
			} else if (desks[i].getPlayer2() != null
					&& desks[i].getPlayer2().getID() == id) {
				desks[i].setPlayer2(null);
				tableID = i;
				break;
			} else if (desks[i].getPlayer3() != null
					&& desks[i].getPlayer3().getID() == id) {
				desks[i].setPlayer3(null);
				tableID = i;
				break;
			} else if (desks[i].getPlayer4() != null
					&& desks[i].getPlayer4().getID() == id) {
				desks[i].setPlayer4(null);
				tableID = i;
				break;
			} else if (desks[i].getPlayer5() != null
					&& desks[i].getPlayer5().getID() == id) {
				desks[i].setPlayer5(null);
				tableID = i;
				break;
			}
		}

		// State rule here, the same as updateUserStatus: 0 when empty; 3 when any seated player has
		// status 5; 1 when a seat is free; 2 otherwise.
		if (tableID >= 0 && tableID < desks.length) {
			// 在桌上更新此人
			// 更新此桌状态
			GamePlayer p1 = desks[tableID].getPlayer1();
			GamePlayer p2 = desks[tableID].getPlayer2();
			GamePlayer p3 = desks[tableID].getPlayer3();
			GamePlayer p4 = desks[tableID].getPlayer4();
			GamePlayer p5 = desks[tableID].getPlayer5();
			if (p1 == null && p2 == null && p3 == null && p4 == null && p5 == null) {
				desks[tableID].setState(Const.DESK_STATE_BLANK);
			} else if ((p1 != null && p1.getCbUserStatus() == 5)
					|| (p2 != null && p2.getCbUserStatus() == 5)
					|| (p3 != null && p3.getCbUserStatus() == 5)
					|| (p4 != null && p4.getCbUserStatus() == 5)
					|| (p5 != null && p5.getCbUserStatus() == 5)) {
				desks[tableID].setState(Const.DESK_STATE_PLAYING);
			} else if (p1 == null || p2 == null || p3 == null || p4 == null || p5 == null) {
				desks[tableID].setState(Const.DESK_STATE_CAN_JOIN);
			} else {
				desks[tableID].setState(Const.DESK_STATE_WAIT);
			}
		}
		if (tableID >= firstItemID && tableID <= lastItemID) { // 若此人在当前显示范围中则重绘。
			repaint();
		}

	}

	/**
	 * Status 1 locks the desk and 0 unlocks it. Any other status, or a desk ID outside the array,
	 * leaves the desk untouched.
	 */
	protected void updateDeskStatus(short wTableID, byte status) {
		if (wTableID < 0 || wTableID >= desks.length) {
			return;
		}
		if (status == 1) { // 锁定
			desks[wTableID].setLocked(true);
		} else if (status == 0) {
			desks[wTableID].setLocked(false);
		}
	}

	/**
	 * Applies one player's update. An out-of-range table or status 7 removes the player from the
	 * first chair whose occupant equals it; otherwise the player is written into chair chairID of
	 * its table. A chair ID outside 0 to 4 changes no chair but still recomputes that desk's
	 * state.
	 */
	protected void updateUserStatus(GamePlayer player) {
		short tableID = player.getWTableID();
		short status = player.getCbUserStatus();
		byte chairID = player.getCbChairID();
		// On removal, tableID becomes the desk where the player was found, so the state below is
		// recomputed for that desk. If no chair matches, tableID keeps its incoming value.
		if (tableID < 0 || tableID >= desks.length || status == 7) {
			short i = 0;
			for (i = 0; i < desks.length; i++) {
				// This uses GamePlayer.equals on the seated object, whereas removePlayer compares
				// IDs.
				if (player.equals(desks[i].getPlayer1())) {
					desks[i].setPlayer1(null);
					tableID = i;
					break;
				} else if (player.equals(desks[i].getPlayer2())) {
					desks[i].setPlayer2(null);
					tableID = i;
					break;
				} else if (player.equals(desks[i].getPlayer3())) {
					desks[i].setPlayer3(null);
					tableID = i;
					break;
				} else if (player.equals(desks[i].getPlayer4())) {
					desks[i].setPlayer4(null);
					tableID = i;
					break;
				} else if (player.equals(desks[i].getPlayer5())) {
					desks[i].setPlayer5(null);
					tableID = i;
					break;
				}
			}
		} else if (chairID == 0) {
			// Writing a chair leaves any other chair this player held unchanged.
			desks[tableID].setPlayer1(player);
		} else if (chairID == 1) {
			desks[tableID].setPlayer2(player);
		} else if (chairID == 2) {
			desks[tableID].setPlayer3(player);
		} else if (chairID == 3) {
			desks[tableID].setPlayer4(player);
		} else if (chairID == 4) {
			desks[tableID].setPlayer5(player);
		}

		if (tableID >= 0 && tableID < desks.length) { // 已经确定了tableID正确，再更新此桌状态
			// 更新此桌状态
			GamePlayer p1 = desks[tableID].getPlayer1();
			GamePlayer p2 = desks[tableID].getPlayer2();
			GamePlayer p3 = desks[tableID].getPlayer3();
			GamePlayer p4 = desks[tableID].getPlayer4();
			GamePlayer p5 = desks[tableID].getPlayer5();
			if (p1 == null && p2 == null && p3 == null && p4 == null && p5 == null) {
				desks[tableID].setState(Const.DESK_STATE_BLANK);
			} else if ((p1 != null && p1.getCbUserStatus() == 5)
					|| (p2 != null && p2.getCbUserStatus() == 5)
					|| (p3 != null && p3.getCbUserStatus() == 5)
					|| (p4 != null && p4.getCbUserStatus() == 5)
					|| (p5 != null && p5.getCbUserStatus() == 5)) {
				desks[tableID].setState(Const.DESK_STATE_PLAYING);
			} else if (p1 != null && p2 != null && p3 != null && p4 != null && p5 != null) {
				desks[tableID].setState(Const.DESK_STATE_WAIT);
			} else {
				desks[tableID].setState(Const.DESK_STATE_CAN_JOIN);
			}
		}
		if (tableID >= firstItemID && tableID <= lastItemID) // 若此人在当前显示范围中则重绘。
		{
			repaint();
		}

	}

	/**
	 * Returns null for a desk outside the array, a negative chair or a chair above 4. For example,
	 * (2, 3) returns player4 of desk 2.
	 */
	public GamePlayer getPlayerByPos(short desk, byte chair) {
		GamePlayer player = null;

		if (desk < 0 || desk >= desks.length || chair < 0) {
			return player;
		}
		if (chair == 0) {
			player = desks[desk].getPlayer1();
		} else if (chair == 1) {
			player = desks[desk].getPlayer2();
		} else if (chair == 2) {
			player = desks[desk].getPlayer3();
		} else if (chair == 3) {
			player = desks[desk].getPlayer4();
		} else if (chair == 4) {
			player = desks[desk].getPlayer5();
		}

		return player;
	}

	/***
	 * 用户点击了桌子或头像
	 * 
	 * @param px
	 * @param py
	 */
	protected boolean onDeskClick(int px, int py) {
		// Walks the visible page in the same row-major order as paintDesk. The hit boxes use
		// leftMargin, topMargin, deskIntervalH and deskIntervalV. A hit on a desk box selects that
		// desk and repaints, then the head regions are tested. A head hit returns true; false
		// means no head region was hit, even if a desk was selected.
		for (int i = 0, deskID = firstItemID; i < rowCount; i++) {
			for (int j = 0; j < colCount && deskID < getItemSize(); j++, deskID++) {

				// The desk box widens the cell by 8 pixels on each side, from leftMargin - 8 to
				// leftMargin + deskWidth + 8 in column 0. Vertically it spans topMargin - 8 to
				// topMargin + deskHeight + 2.
				if (px >= (leftMargin - 8) + (deskWidth + deskIntervalH) * j
						&& px <= leftMargin + (deskWidth + deskIntervalH) * j - 8
								+ deskWidth + 16
						&& py >= topMargin + (deskHeight + deskIntervalV) * i - 8
						&& py <= topMargin + (deskHeight + deskIntervalV) * i - 8
								+ deskHeight + 10) {
					// The selection is set without returning, so if boxes overlap, the later desk
					// in the scan wins.
					selectedItemID = deskID;
					repaint();
				}

				GamePlayer player1 = desks[deskID].getPlayer1();
				GamePlayer player2 = desks[deskID].getPlayer2();
				GamePlayer player3 = desks[deskID].getPlayer3();
				GamePlayer player4 = desks[deskID].getPlayer4();
				GamePlayer player5 = desks[deskID].getPlayer5();
				// 判断点中的是哪个玩家头像
				if (px >= leftMargin - 7 + (deskWidth + deskIntervalH) * j
						&& px <= leftMargin - 7 + (deskWidth + deskIntervalH) * j
								+ headImageSize
						&& py >= topMargin + 23 + (deskHeight + deskIntervalV) * i
						&& py <= topMargin + 23 + (deskHeight + deskIntervalV) * i
								+ headImageSize) { // 点中北玩家
					// An occupied seat opens a menu with info and, while the desk state is 3, a
					// watch entry. An empty seat sends a sit request straight away. This region
					// sends chair 0, and the following regions send 1 to 4.
					if (player1 != null) { // 北玩家
						// 点击头像提示菜单
						resetMenu();
						addMenuItem(player1.getUserName() + " 资料",
								Const.ACTION_INFO_1, false);
						if (desks[deskID].getState() == Const.DESK_STATE_PLAYING) {
							addMenuItem("旁观 " + player1.getUserName(),
									Const.ACTION_LOOK_1, false);
						}

						// Returning right after the menu or the sit request stops the scan, so at
						// most one head region acts per click.
						showMenu(px, py);
						return true;
					} else {
						// 点击空坐位坐下
						requestSitDown(desks[deskID], (short) 0);
						return true;
					}
				}
				// This region starts 26 pixels right of the margin and 5 above the row. With a
				// head size of 32 it covers x from leftMargin + 26 to leftMargin + 58 in column 0.
				if (px >= leftMargin + 26 + (deskWidth + deskIntervalH) * j
						&& px <= leftMargin + 26 + (deskWidth + deskIntervalH) * j
								+ headImageSize
						&& py >= topMargin + (deskHeight + deskIntervalV) * i - 5
						&& py <= topMargin + (deskHeight + deskIntervalV) * i - 5
								+ headImageSize) { // 点中东玩家
					if (player2 != null) { // 东玩家
						resetMenu();
						addMenuItem(player2.getUserName() + " 资料",
								Const.ACTION_INFO_2, false);
						if (desks[deskID].getState() == Const.DESK_STATE_PLAYING) {
							addMenuItem("旁观 " + player2.getUserName(),
									Const.ACTION_LOOK_2, false);
						}
						showMenu(px, py);
						return true;
					} else { // 点击空坐位坐下
						requestSitDown(desks[deskID], (short) 1);
						return true;
					}
				}

				if (px >= leftMargin + 60 + (deskWidth + deskIntervalH) * j
						&& px <= leftMargin + 60 + (deskWidth + deskIntervalH) * j
								+ headImageSize
						&& py >= topMargin + (deskHeight + deskIntervalV) * i + 23
						&& py <= topMargin + (deskHeight + deskIntervalV) * i + 23
								+ headImageSize) { // 点中南玩家
					if (player3 != null) { // 南玩家
						resetMenu();
						addMenuItem(player3.getUserName() + " 资料",
								Const.ACTION_INFO_3, false);
						if (desks[deskID].getState() == Const.DESK_STATE_PLAYING) {
							addMenuItem("旁观 " + player3.getUserName(),
									Const.ACTION_LOOK_3, false);
						}
						showMenu(px, py);
						return true;
					} else { // 点击空坐位坐下
						requestSitDown(desks[deskID], (short) 2);
						return true;
					}
				}

				if (px >= leftMargin + 26 + (deskWidth + deskIntervalH) * j
						&& px <= leftMargin + 26 + (deskWidth + deskIntervalH) * j
								+ headImageSize
						&& py >= topMargin + (deskHeight + deskIntervalV) * i + 53
						&& py <= topMargin + (deskHeight + deskIntervalV) * i + 53
								+ headImageSize) { // 点中西玩家
					if (player4 != null) { // 西玩家
						resetMenu();
						addMenuItem(player4.getUserName() + " 资料",
								Const.ACTION_INFO_4, false);
						if (desks[deskID].getState() == Const.DESK_STATE_PLAYING) {
							addMenuItem("旁观 " + player4.getUserName(),
									Const.ACTION_LOOK_4, false);
						}
						showMenu(px, py);
						return true;
					} else { // 点击空坐位坐下
						requestSitDown(desks[deskID], (short) 3);
						return true;
					}
				}

				if (px >= leftMargin + 26 + (deskWidth + deskIntervalH) * j
						&& px <= leftMargin + 26 + (deskWidth + deskIntervalH) * j
								+ headImageSize
						&& py >= topMargin + (deskHeight + deskIntervalV) * i + 23
						&& py <= topMargin + (deskHeight + deskIntervalV) * i + 23
								+ headImageSize) { // 点中中玩家
					if (player5 != null) { // 中玩家
						resetMenu();
						addMenuItem(player5.getUserName() + " 资料",
								Const.ACTION_INFO_5, false);
						if (desks[deskID].getState() == Const.DESK_STATE_PLAYING) {
							addMenuItem("旁观 " + player5.getUserName(),
									Const.ACTION_LOOK_5, false);
						}
						showMenu(px, py);
						return true;
					} else { // 点击空坐位坐下
						requestSitDown(desks[deskID], (short) 4);
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 *给玩家显示房间菜单。选择资料 or 坐下or旁观
	 */
	protected void enterKeyPressed() {
		// Builds the keyboard menu for the selected desk: an info item for each occupied chair,
		// then a watch item for each occupied chair while the desk is playing, then a join item
		// when the desk can be joined.
		resetMenu();
		GamePlayer p1 = desks[selectedItemID].getPlayer1();
		GamePlayer p2 = desks[selectedItemID].getPlayer2();
		GamePlayer p3 = desks[selectedItemID].getPlayer3();
		GamePlayer p4 = desks[selectedItemID].getPlayer4();
		GamePlayer p5 = desks[selectedItemID].getPlayer5();

		String temp;
		// Names are cut to the menu width less the " 资料" suffix and 5 pixels. For example, a
		// 120-pixel menu with a 30-pixel suffix leaves 85 pixels. The watch items reuse the same
		// limit.
		int infoWidth = menuWidth - font_mpm.stringWidth(" 资料") - 5;
		if (p1 != null) {
			temp = p1.getUserName();
			if (font_mpm.stringWidth(p1.getUserName()) > infoWidth) {
				temp = Util.cutString(temp, infoWidth, font_mpm);
			}
			addMenuItem(temp + " 资料", Const.ACTION_INFO_1, false);
		}
		if (p2 != null) {
			temp = p2.getUserName();
			if (font_mpm.stringWidth(p2.getUserName()) > infoWidth) {
				temp = Util.cutString(temp, infoWidth, font_mpm);
			}
			addMenuItem(temp + " 资料", Const.ACTION_INFO_2, false);
		}
		if (p3 != null) {
			temp = p3.getUserName();
			if (font_mpm.stringWidth(p3.getUserName()) > infoWidth) {
				temp = Util.cutString(temp, infoWidth, font_mpm);
			}
			addMenuItem(temp + " 资料", Const.ACTION_INFO_3, false);
		}
		if (p4 != null) {
			temp = p4.getUserName();
			if (font_mpm.stringWidth(p4.getUserName()) > infoWidth) {
				temp = Util.cutString(temp, infoWidth, font_mpm);
			}
			addMenuItem(temp + " 资料", Const.ACTION_INFO_4, false);
		}
		if (p5 != null) {
			temp = p5.getUserName();
			if (font_mpm.stringWidth(p5.getUserName()) > infoWidth) {
				temp = Util.cutString(temp, infoWidth, font_mpm);
			}
			addMenuItem(temp + " 资料", Const.ACTION_INFO_5, false);
		}
		if (desks[selectedItemID].getState() == Const.DESK_STATE_PLAYING) {
			if (p1 != null) {
				temp = p1.getUserName();
				if (font_mpm.stringWidth(p1.getUserName()) > infoWidth) {
					temp = Util.cutString(temp, infoWidth, font_mpm);
				}
				addMenuItem("旁观 " + temp, Const.ACTION_LOOK_1, false);
			}
			if (p2 != null) {
				temp = p2.getUserName();
				if (font_mpm.stringWidth(p2.getUserName()) > infoWidth) {
					temp = Util.cutString(temp, infoWidth, font_mpm);
				}
				addMenuItem("旁观 " + temp, Const.ACTION_LOOK_2, false);
			}
			if (p3 != null) {
				temp = p3.getUserName();
				if (font_mpm.stringWidth(p3.getUserName()) > infoWidth) {
					temp = Util.cutString(temp, infoWidth, font_mpm);
				}
				addMenuItem("旁观 " + temp, Const.ACTION_LOOK_3, false);
			}
			if (p4 != null) {
				temp = p4.getUserName();
				if (font_mpm.stringWidth(p4.getUserName()) > infoWidth) {
					temp = Util.cutString(temp, infoWidth, font_mpm);
				}
				addMenuItem("旁观 " + temp, Const.ACTION_LOOK_4, false);
			}
			if (p5 != null) {
				temp = p5.getUserName();
				if (font_mpm.stringWidth(p5.getUserName()) > infoWidth) {
					temp = Util.cutString(temp, infoWidth, font_mpm);
				}
				addMenuItem("旁观 " + temp, Const.ACTION_LOOK_5, false);
			}
		}
		if (desks[selectedItemID].getState() == Const.DESK_STATE_CAN_JOIN) {
			addMenuItem("加入游戏", Const.ACTION_JOIN, true);
		}
		// A blank desk has no seated players, so no items were added above. It sends a sit request
		// for chair 0 at once, and the menu is still shown afterwards.
		if (desks[selectedItemID].getState() == Const.DESK_STATE_BLANK) {
			requestSitDown(desks[selectedItemID], (short) 0);
		}
		// The anchor is valid only after paintDesk has drawn the selected desk, since it refreshes
		// selectedDeskX and selectedDeskY only then.
		showMenu(selectedDeskX + 50, selectedDeskY + 30);
	}

	/**
	 * Returns the lowest empty chair from 0 to 4, or -1 when all five are taken. deskID must index
	 * an existing desk.
	 */
	protected byte findFreeChair(short deskID) {
		if (desks[deskID].getPlayer1() == null) {
			return 0;
		} else if (desks[deskID].getPlayer2() == null) {
			return 1;
		} else if (desks[deskID].getPlayer3() == null) {
			return 2;
		} else if (desks[deskID].getPlayer4() == null) {
			return 3;
		} else if (desks[deskID].getPlayer5() == null) {
			return 4;
		}

		else {
			return -1;
		}
	}
}
