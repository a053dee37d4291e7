/*
 * Builds a grid of four-seat tables for a game room, keeps each table's seats and state in step
 * with player updates, draws the grid, and turns taps, the enter key and menu choices into
 * sit-down, watch or profile requests. Seat fields map to server chair numbers as player3=0,
 * player4=1, player1=2 and player2=3. Every method here that reads or writes seats by chair uses
 * that mapping. setRoomInfo must run before anything that indexes desks; exitRoom clears the array
 * again, and of the methods here only reset checks for that null. paintDesk records the selected
 * desk's centre, and enterKeyPressed uses it to place its menu.
 */
package com.valsaren.j2me;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * 四人游戏房间界面基类
 * 
 */
public abstract class Basic4PRoom extends BasicRoomCanvas {
	// 桌子
	private Desk4P[] desks;

	/**
	 * 房间信息
	 */
	protected void setRoomInfo(Room room) {
		// The room is stored before the scroll bar is reset and the item count is set, so the
		// later steps see the new table count.
		this.room = room;
		resetScrollBar();// 重置滑动条

		// The table count sets the number of scrollable items and the desk array length, so desk
		// index, item ID and desk ID all share the range 0 to deskCount-1.
		int deskCount = room.getWTableCount();
		setItemSize(deskCount);
		desks = new Desk4P[deskCount];// 桌子
		// basicDesks points at the same array, so the base class sees the desks filled by this
		// loop.
		basicDesks = desks;
		// The loop counts from 1 so that i % 3 picks every third table; with 7 tables, indices 2
		// and 5 are locked in demo mode.
		for (int i = 1; i <= deskCount; i++) {
			desks[i - 1] = new Desk4P((short) (i - 1));
			if (MIDletBase.isDemoMode && i % 3 == 0) // 演示模式 有桌子上锁
			{
				desks[i - 1].setLocked(true);
			}
		}
		// Asks the VM to collect the old desk array and its players after a room switch; the JVM
		// may ignore the request.
		System.gc();
	}

	@Override
	protected void makeDemoRoom() {
		// Seats and the player list are cleared first, so a rebuilt demo room never keeps players
		// from an earlier fill.
		reset();
		Random r = new Random();
		// Fills seats in order until either the online count or the seat capacity (tables times 4)
		// runs out; with 3 tables and 20 online, only 12 players are made.
		for (int i = 0; i < room.getWOnLineCount()
				&& i < room.getWTableCount() * 4; i++) {
			GamePlayer player = new GamePlayer();
			player.setID(i + 10000);
			// Four consecutive players share a table, and i % 4 gives the chair; for example i=9
			// goes to table 2, chair 1, which is the player4 seat.
			player.setWTableID((short) (i / 4));
			player.setCbChairID((byte) (i % 4));
			player.setUserName("演示玩家" + (i + 1));
			// Sex comes out as 1 or 2, and user status as 3 to 6, so some demo seats show the
			// ready hand (4) and some make their table count as playing (5).
			player.setCbSex((byte) (Math.abs(r.nextInt()) % 2 + 1));
			player.setCbUserStatus((byte) (Math.abs(r.nextInt()) % 4 + 3));
			player.setWFaceID(i % 256);
			this.addGameUser(player);
			// The first demo player becomes the local player only when none is set yet.
			if (MIDletBase.login.playerMyself == null) {
				MIDletBase.login.playerMyself = player;
			}
		}
	}

	/**
	 * 相关界面元素资源大小
	 */
	protected void initRoomSource() {
		// The gaps around the head images and between desks are the same in every screen mode;
		// only the sizes and offsets below change.
		headDeskInterval = 2;
		deskInter = 2;
		// Only the three listed screen modes set margins and sizes; any other mode keeps whatever
		// values the fields already hold.
		if (screenMode == Const.SCREEN_MODE_1280_720) {
			topMargin = 10;
			leftMargin = 10;
			headImgSize = HeadImage.getHeadImageSize();
			deskSize = MIDletBase.desplitor.desk2.getHeight();
			deskNoXY = 75;
			deskBeginX = leftMargin + 41;
			deskBeginY = 100;
		} else if (screenMode == Const.SCREEN_MODE_640_526) {
			topMargin = 10;
			leftMargin = 10;
			deskSize = 65;
			deskNoXY = 75;
			deskBeginX = leftMargin + 41;
			deskBeginY = 100;
		} else if (screenMode == Const.SCREEN_MODE_560_420) {
			topMargin = 5;
			leftMargin = 5;
			deskSize = 52;
			deskNoXY = 65;
			deskBeginX = leftMargin + 40;
			deskBeginY = topMargin + 33;
		}

		// Each desk cell is the desk square plus one head image and gap on each side; with
		// deskSize 65 and an example headImageSize of 30, deskWidth is 65 + (30 + 2) * 2 = 129.
		deskWidth = deskSize + (headImageSize + headDeskInterval) * 2;
		deskHeight = deskSize + (headImageSize + headDeskInterval) * 2;
		// The end edges cover a full page of colCount by rowCount cells, each with its trailing
		// gap.
		deskEndX = deskBeginX + colCount * (deskWidth + deskInter);
		deskEndY = deskBeginY + rowCount * (deskHeight + deskInter);
	}

	/**
	 * 画桌子
	 */
	protected void paintDesk() {
		// Desks are painted row by row starting from the first visible item, so desk IDs rise left
		// to right and then down.
		int deskID = firstItemID;
		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < colCount; j++, deskID++) {
				// Stops on the last page once the IDs pass the table count, so a part-filled grid
				// leaves its later cells blank.
				if (deskID >= getItemSize()) {
					return;
				}
				// Only the highlight flag passed to drawDesk differs between the two branches; the
				// position is the same.
				if (deskID == selectedItemID) {
					MIDletBase.desplitor.drawDesk(bg, deskBeginX
							+ (deskWidth + deskInter) * j, deskBeginY
							+ (deskHeight + deskInter) * i, deskSize, true, 4);
				} else {
					MIDletBase.desplitor.drawDesk(bg, deskBeginX
							+ (deskWidth + deskInter) * j, deskBeginY
							+ (deskHeight + deskInter) * i, deskSize, false, 4);
				}
				bg.setColor(Const.COLOR_WHITE);
				bg.setFont(font_spl);
				// The desk number is shown 1-based and placed deskNoXY pixels right of and below
				// the cell origin.
				bg.drawString(Integer.toString(desks[deskID].getID() + 1),
						deskBeginX + deskNoXY + (deskWidth + deskInter) * j,
						deskBeginY + deskNoXY + (deskHeight + deskInter) * i,
						Graphics.TOP | Graphics.LEFT);

				GamePlayer player1 = desks[deskID].getPlayer1();
				GamePlayer player2 = desks[deskID].getPlayer2();
				GamePlayer player3 = desks[deskID].getPlayer3();
				GamePlayer player4 = desks[deskID].getPlayer4();

				// The four head positions are left (player1), right (player2), below (player3) and
				// above (player4) the desk square. The side seats are centred vertically and the
				// top and bottom seats horizontally.
				int xp1 = deskBeginX - headImageSize - headDeskInterval
						+ (deskWidth + deskInter) * j;
				int yp1 = deskBeginY + ((deskSize - headImageSize) >> 1)
						+ (deskHeight + deskInter) * i;
				int xp2 = deskBeginX + deskSize + headDeskInterval
						+ (deskWidth + deskInter) * j;
				int yp2 = deskBeginY + ((deskSize - headImageSize) >> 1)
						+ (deskHeight + deskInter) * i;
				int xp3 = deskBeginX + ((deskSize - headImageSize) >> 1)
						+ (deskWidth + deskInter) * j;
				int yp3 = deskBeginY + deskSize + headDeskInterval
						+ (deskHeight + deskInter) * i;
				int xp4 = deskBeginX + ((deskSize - headImageSize) >> 1)
						+ (deskWidth + deskInter) * j;
				int yp4 = deskBeginY - headDeskInterval - headImageSize
						+ (deskHeight + deskInter) * i;

				if (player1 != null) {
					HeadImage.paintHeadImage(bg, player1.getWFaceID(), xp1, yp1);
					// Status 4 adds a hand image over the desk near the seat; the same value is
					// tested for the other three seats with different offsets.
					if (player1.getCbUserStatus() == 4) {
						bg.drawImage(MIDletBase.desplitor.getHandImg(),
								deskBeginX + 5 + (deskWidth + deskInter) * j,
								deskBeginY + 10 + (deskHeight + deskInter) * i,
								Graphics.TOP | Graphics.LEFT);
					}
				} else {
					// Each empty seat gets its own empty-seat image, centred on the desk edge for
					// that seat.
					bg.drawImage(MIDletBase.desplitor.getEmptySeat1(),
							deskBeginX - 25 + (deskWidth + deskInter) * j,
							deskBeginY
									+ ((deskSize - MIDletBase.desplitor
											.getEmptySeat1().getHeight()) >> 1)
									+ (deskHeight + deskInter) * i,
							Graphics.TOP | Graphics.LEFT);
				}

				if (player2 != null) {
					HeadImage.paintHeadImage(bg, player2.getWFaceID(), xp2, yp2);
					if (player2.getCbUserStatus() == 4) {
						bg.drawImage(MIDletBase.desplitor.getHandImg(),
								deskBeginX + 35 + (deskWidth + deskInter) * j,
								deskBeginY + 10 + (deskHeight + deskInter) * i,
								Graphics.TOP | Graphics.LEFT);
					}
				} else {
					bg.drawImage(MIDletBase.desplitor.getEmptySeat3(),
							deskBeginX + deskSize + headDeskInterval
									+ (deskWidth + deskInter) * j,
							deskBeginY
									+ ((deskSize - MIDletBase.desplitor
											.getEmptySeat3().getHeight()) >> 1)
									+ (deskHeight + deskInter) * i,
							Graphics.TOP | Graphics.LEFT);
				}

				if (player3 != null) {
					HeadImage.paintHeadImage(bg, player3.getWFaceID(), xp3, yp3);
					if (player3.getCbUserStatus() == 4) {
						bg.drawImage(MIDletBase.desplitor.getHandImg(),
								deskBeginX + 20 + (deskWidth + deskInter) * j,
								deskBeginY + 33 + (deskHeight + deskInter) * i,
								Graphics.TOP | Graphics.LEFT);
					}
				} else {
					bg.drawImage(MIDletBase.desplitor.getEmptySeat4(),
							deskBeginX
									+ ((deskSize - MIDletBase.desplitor
											.getEmptySeat4().getWidth()) >> 1)
									+ (deskWidth + deskInter) * j,
							deskBeginY + deskSize + headDeskInterval
									+ (deskHeight + deskInter) * i,
							Graphics.TOP | Graphics.LEFT);
				}

				if (player4 != null) {
					HeadImage.paintHeadImage(bg, player4.getWFaceID(), xp4, yp4);
					if (player4.getCbUserStatus() == 4) {
						bg.drawImage(MIDletBase.desplitor.getHandImg(),
								deskBeginX + 20 + (deskWidth + deskInter) * j,
								deskBeginY + 3 + (deskHeight + deskInter) * i,
								Graphics.TOP | Graphics.LEFT);
					}
				} else {
					bg.drawImage(
							MIDletBase.desplitor.getEmptySeat2(),
							deskBeginX
									+ ((deskSize - MIDletBase.desplitor
											.getEmptySeat2().getWidth()) >> 1)
									+ (deskWidth + deskInter) * j,
							deskBeginY - headDeskInterval
									- MIDletBase.desplitor.getEmptySeat2()
											.getHeight() + (deskHeight + deskInter) * i,
							Graphics.TOP | Graphics.LEFT);
				}

				// A playing desk shows the playing image in its centre; a lock image shows only
				// when the desk is not playing.
				if (desks[deskID].getState() == Const.DESK_STATE_PLAYING) {
					bg.drawImage(
							MIDletBase.desplitor.getPlayingImg(),
							deskBeginX
									+ ((deskSize - MIDletBase.desplitor
											.getPlayingImg().getWidth()) >> 1)
									+ (deskWidth + deskInter) * j,
							deskBeginY
									+ ((deskSize - MIDletBase.desplitor
											.getPlayingImg().getHeight()) >> 1)
									+ (deskHeight + deskInter) * i,
							Graphics.TOP | Graphics.LEFT);
				} else if (desks[deskID].isLocked()) {
					bg.drawImage(MIDletBase.desplitor.getLockImg(), deskBeginX
							+ 20 + (deskWidth + deskInter) * j, deskBeginY + 5
							+ (deskHeight + deskInter) * i, Graphics.TOP
							| Graphics.LEFT);
				}

				// The centre of the selected desk is saved during painting. enterKeyPressed
				// offsets its menu from this point, so it holds the last painted position.
				if (deskID == selectedItemID) {
					selectedDeskX = deskBeginX
							+ (deskSize >> 1) + (deskWidth + deskInter) * j;
					selectedDeskY = deskBeginY
							+ (deskSize >> 1) + (deskHeight + deskInter) * i;
				}
			}
		}
	}

	/**
	 * 菜单事件
	 */
	protected void onRoomMenuChoosed(int menuValue) {
		// Watch actions send the server chair of the seat the item was built from, for example
		// LOOK_1 is player1 and sends chair 2. All actions use the currently selected desk.
		switch (menuValue) {
		case Const.ACTION_LOOK_1: // 旁观玩家一
			this.requestLookGame(desks[selectedItemID], (short) 2);
			break;
		case Const.ACTION_LOOK_2: // 旁观玩家二
			this.requestLookGame(desks[selectedItemID], (short) 3);
			break;
		case Const.ACTION_LOOK_3: // 旁观玩家三
			this.requestLookGame(desks[selectedItemID], (short) 0);
			break;
		case Const.ACTION_LOOK_4: // 旁观玩家四
			this.requestLookGame(desks[selectedItemID], (short) 1);
			break;
		case Const.ACTION_INFO_1: // 玩家一资料
			showUserInfo(desks[selectedItemID].getPlayer1());
			break;
		case Const.ACTION_INFO_2: // 玩家二资料
			showUserInfo(desks[selectedItemID].getPlayer2());
			break;
		case Const.ACTION_INFO_3: // 玩家三资料
			showUserInfo(desks[selectedItemID].getPlayer3());
			break;
		case Const.ACTION_INFO_4: // 玩家四资料
			showUserInfo(desks[selectedItemID].getPlayer4());
			break;
		// Tries chairs 0, 1, 2, 3 in turn, the same order as findFreeChair. When all four seats
		// are taken, no request is sent.
		case Const.ACTION_JOIN: // 加入游戏
			if (desks[selectedItemID].getPlayer3() == null) {
				requestSitDown(desks[selectedItemID], (short) 0);
			} else if (desks[selectedItemID].getPlayer4() == null) {
				requestSitDown(desks[selectedItemID], (short) 1);
			} else if (desks[selectedItemID].getPlayer1() == null) {
				requestSitDown(desks[selectedItemID], (short) 2);
			} else if (desks[selectedItemID].getPlayer2() == null) {
				requestSitDown(desks[selectedItemID], (short) 3);
			}
			break;
		default:
			break;
		}
	}

	protected void exitRoom() {
		super.exitRoom();
		// The desk array is dropped after the base class has left the room. After this only reset
		// copes with desks being null.
		desks = null;
	}

	protected void reset() {
		// The desks null check lets reset run before a room is set up or after exitRoom.
		for (int i = 0; desks != null && i < desks.length; i++) {
			desks[i].setPlayer1(null);
			desks[i].setPlayer2(null);
			desks[i].setPlayer3(null);
			desks[i].setPlayer4(null);
		}
		if (players != null) {
			players.removeAllPlayers();
		}
	}

	/**
	 * 玩家移出房间
	 */
	protected void removePlayer(int id) {
		// The player is taken off the room list first, then from the first seat on the first desk
		// holding that ID.
		players.removePlayer(id);
		short tableID = -1;
		for (short i = 0; i < desks.length; i++) {
			if (desks[i].getPlayer1() != null && desks[i].getPlayer1().getID() == id) {
				desks[i].setPlayer1(null);
				tableID = i;
				break;
			} else if (desks[i].getPlayer2() != null && desks[i].getPlayer2().getID() == id) {
				desks[i].setPlayer2(null);
				tableID = i;
				break;
			} else if (desks[i].getPlayer3() != null && desks[i].getPlayer3().getID() == id) {
				desks[i].setPlayer3(null);
				tableID = i;
				break;
			} else if (desks[i].getPlayer4() != null && desks[i].getPlayer4().getID() == id) {
				desks[i].setPlayer4(null);
				tableID = i;
				break;
			}
		}

		// If no seat matched, tableID stays -1 and the desk state and repaint steps are skipped.
		if (tableID >= 0 && tableID < desks.length) {
			GamePlayer p1 = desks[tableID].getPlayer1();
			GamePlayer p2 = desks[tableID].getPlayer2();
			GamePlayer p3 = desks[tableID].getPlayer3();
			GamePlayer p4 = desks[tableID].getPlayer4();
			// State rules in priority order: no players is blank; any seated player with status 5
			// is playing; any empty seat is joinable; otherwise four players are waiting.
			if (p1 == null && p2 == null && p3 == null && p4 == null) {
				desks[tableID].setState(Const.DESK_STATE_BLANK);
			} else if ((p1 != null && p1.getCbUserStatus() == 5)
					|| (p2 != null && p2.getCbUserStatus() == 5)
					|| (p3 != null && p3.getCbUserStatus() == 5)
					|| (p4 != null && p4.getCbUserStatus() == 5)) {
				desks[tableID].setState(Const.DESK_STATE_PLAYING);
			} else if (p1 == null || p2 == null || p3 == null || p4 == null) {
				desks[tableID].setState(Const.DESK_STATE_CAN_JOIN);
			} else {
				desks[tableID].setState(Const.DESK_STATE_WAIT);
			}
		}
		// A repaint happens only when the changed desk lies on the visible page from firstItemID
		// to lastItemID.
		if (tableID >= firstItemID && tableID <= lastItemID) {
			repaint();
		}
	}

	/**
	 * 更新桌子状态
	 */
	protected void updateDeskStatus(short wTableID, byte status) {
		// Out-of-range table IDs are ignored. Status 1 locks the desk, 0 unlocks it, and any other
		// value leaves the lock unchanged.
		if (wTableID >= 0 && wTableID < desks.length) {
			if (status == 1) {
				desks[wTableID].setLocked(true);
			} else if (status == 0) {
				desks[wTableID].setLocked(false);
			}
		}
	}

	/**
	 * 更新用户状态
	 */
	protected void updateUserStatus(GamePlayer player) {
		// A table outside the desk range, or status 7, means the player has left their seat.
		// Otherwise the player is placed by chair number.
		short tableID = player.getWTableID();
		short status = player.getCbUserStatus();
		byte chairID = player.getCbChairID();
		if (tableID < 0 || tableID >= desks.length || status == 7) {
			// The player is found with equals across all seats and removed. tableID becomes that
			// desk so its state is recomputed below; if no seat matches, tableID keeps its
			// original value.
			for (short i = 0; i < desks.length; i++) {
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
				}
			}
		} else {
			// Chair numbers map to the drawn seats as 0 below, 1 above, 2 left and 3 right. A
			// chair outside 0 to 3 places no one, but the state is still recomputed.
			if (chairID == 0) {
				desks[tableID].setPlayer3(player);
			} else if (chairID == 1) {
				desks[tableID].setPlayer4(player);
			} else if (chairID == 2) {
				desks[tableID].setPlayer1(player);
			} else if (chairID == 3) {
				desks[tableID].setPlayer2(player);
			}
		}

		// Uses the same state rules as removePlayer, so a player changing to status 5 turns the
		// desk into playing.
		if (tableID >= 0 && tableID < desks.length) {
			GamePlayer p1 = desks[tableID].getPlayer1();
			GamePlayer p2 = desks[tableID].getPlayer2();
			GamePlayer p3 = desks[tableID].getPlayer3();
			GamePlayer p4 = desks[tableID].getPlayer4();
			if (p1 == null && p2 == null && p3 == null && p4 == null) {
				desks[tableID].setState(Const.DESK_STATE_BLANK);
			} else if ((p1 != null && p1.getCbUserStatus() == 5)
					|| (p2 != null && p2.getCbUserStatus() == 5)
					|| (p3 != null && p3.getCbUserStatus() == 5)
					|| (p4 != null && p4.getCbUserStatus() == 5)) {
				desks[tableID].setState(Const.DESK_STATE_PLAYING);
			} else if (p1 == null || p2 == null || p3 == null || p4 == null) {
				desks[tableID].setState(Const.DESK_STATE_CAN_JOIN);
			} else {
				desks[tableID].setState(Const.DESK_STATE_WAIT);
			}
		}
		if (tableID >= firstItemID && tableID <= lastItemID) {
			repaint();
		}
	}

	/**
	 * 根据坐位情况获取玩家
	 */
	public GamePlayer getPlayerByPos(short desk, byte chair) {
		// Returns null for an invalid desk, a negative chair, a chair above 3, or an empty seat.
		GamePlayer player = null;
		if (desk >= 0 && desk < desks.length && chair >= 0) {
			if (chair == 0) {
				player = desks[desk].getPlayer3();
			} else if (chair == 1) {
				player = desks[desk].getPlayer4();
			} else if (chair == 2) {
				player = desks[desk].getPlayer1();
			} else if (chair == 3) {
				player = desks[desk].getPlayer2();
			}
		}
		return player;
	}

	/**
	 * 点击桌子
	 */
	protected boolean onDeskClick(int px, int py) {
		// Hit testing walks the visible grid in the same order as paintDesk, so each cell matches
		// the desk ID drawn there.
		int deskID = firstItemID;
		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < colCount; j++, deskID++) {
				if (deskID >= getItemSize()) {
					return false;
				}
				// A tap inside a desk cell, widened by a few pixels on each side, selects it and
				// repaints. The seat tests below still run, so one tap can both select a desk and
				// open a seat action.
				if (px >= leftMargin - 8 + (deskWidth + deskIntervalH) * j
						&& px <= leftMargin + (deskWidth + deskIntervalH) * j
								- 8 + deskWidth + 16 && py >= topMargin
						+ (deskHeight + deskIntervalV) * i - 8
						&& py <= topMargin + (deskHeight + deskIntervalV) * i
								- 8 + deskHeight + 10) {
					selectedItemID = deskID;
					repaint();
				}

				// Seat hit boxes are head-image-sized squares at fixed offsets inside the cell.
				// They are placed from leftMargin, topMargin and deskIntervalH/V rather than from
				// the drawing origin.
				GamePlayer player1 = desks[deskID].getPlayer1();
				GamePlayer player2 = desks[deskID].getPlayer2();
				GamePlayer player3 = desks[deskID].getPlayer3();
				GamePlayer player4 = desks[deskID].getPlayer4();
				// 用户一
				if (px >= leftMargin - 7 + (deskWidth + deskIntervalH) * j
						&& px <= leftMargin - 7 + (deskWidth + deskIntervalH)
								* j + headImageSize
						&& py >= topMargin + 23 + (deskHeight + deskIntervalV)
								* i
						&& py <= topMargin + 23 + (deskHeight + deskIntervalV)
								* i + headImageSize) {
					// Tapping a filled seat opens a profile menu, plus a watch item if the desk is
					// playing; tapping an empty seat asks to sit at that seat's chair. Either way
					// the method returns true.
					if (player1 != null) {
						resetMenu();
						addMenuItem(player1.getUserName() + " 资料",
								Const.ACTION_INFO_1, false);
						if (desks[deskID].getState() == Const.DESK_STATE_PLAYING) {
							addMenuItem("旁观 " + player1.getUserName(),
									Const.ACTION_LOOK_1, false);
						}
						showMenu(px, py);
						return true;
					} else {
						// The player1 seat is chair 2 on the server.
						requestSitDown(desks[deskID], (short) 2);
						return true;
					}
				}
				// 用户二
				if (px >= leftMargin + 26 + (deskWidth + deskIntervalH) * j
						&& px <= leftMargin + 26 + (deskWidth + deskIntervalH)
								* j + headImageSize
						&& py >= topMargin + (deskHeight + deskIntervalV) * i
								- 5
						&& py <= topMargin + (deskHeight + deskIntervalV) * i
								- 5 + headImageSize) {
					if (player2 != null) {
						resetMenu();
						addMenuItem(player2.getUserName() + " 资料",
								Const.ACTION_INFO_2, false);
						if (desks[deskID].getState() == Const.DESK_STATE_PLAYING) {
							addMenuItem("旁观 " + player2.getUserName(),
									Const.ACTION_LOOK_2, false);
						}
						showMenu(px, py);
						return true;
					} else {
						// The player2 seat is chair 3 on the server.
						requestSitDown(desks[deskID], (short) 3);
						return true;
					}
				}
				// 用户三
				if (px >= leftMargin + 60 + (deskWidth + deskIntervalH) * j
						&& px <= leftMargin + 60 + (deskWidth + deskIntervalH)
								* j + headImageSize
						&& py >= topMargin + (deskHeight + deskIntervalV) * i
								+ 23
						&& py <= topMargin + (deskHeight + deskIntervalV) * i
								+ 23 + headImageSize) {
					if (player3 != null) {
						resetMenu();
						addMenuItem(player3.getUserName() + " 资料",
								Const.ACTION_INFO_3, false);
						if (desks[deskID].getState() == Const.DESK_STATE_PLAYING) {
							addMenuItem("旁观 " + player3.getUserName(),
									Const.ACTION_LOOK_3, false);
						}
						showMenu(px, py);
						return true;
					} else {
						// The player3 seat is chair 0 on the server.
						requestSitDown(desks[deskID], (short) 0);
						return true;
					}
				}
				// 用户四
				if (px >= leftMargin + 26 + (deskWidth + deskIntervalH) * j
						&& px <= leftMargin + 26 + (deskWidth + deskIntervalH)
								* j + headImageSize
						&& py >= topMargin + (deskHeight + deskIntervalV) * i
								+ 53
						&& py <= topMargin + (deskHeight + deskIntervalV) * i
								+ 53 + headImageSize) {
					if (player4 != null) {
						resetMenu();
						addMenuItem(player4.getUserName() + " 资料",
								Const.ACTION_INFO_4, false);
						if (desks[deskID].getState() == Const.DESK_STATE_PLAYING) {
							addMenuItem("旁观 " + player4.getUserName(),
									Const.ACTION_LOOK_4, false);
						}
						showMenu(px, py);
						return true;
					} else {
						// The player4 seat is chair 1 on the server.
						requestSitDown(desks[deskID], (short) 1);
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 确定键所要做的事
	 */
	protected void enterKeyPressed() {
		// Builds the menu for the selected desk: profile items for every seated player, watch
		// items if the desk is playing, and a join item if a seat is free.
		resetMenu();
		GamePlayer p1 = desks[selectedItemID].getPlayer1();
		GamePlayer p2 = desks[selectedItemID].getPlayer2();
		GamePlayer p3 = desks[selectedItemID].getPlayer3();
		GamePlayer p4 = desks[selectedItemID].getPlayer4();
		// Leaves room on the menu line for the " 资料" suffix plus a 5-pixel margin. Longer names
		// are cut to this width with the font used to draw them.
		int infoWidth = menuWidth - font_mpm.stringWidth(" 资料") - 5;// 用户名最多显示的宽度
		String temp;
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
		// Watch items are listed only after all profile items, in the order player1 to player4.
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
		}
		// Only the join item passes true to addMenuItem; every other item here passes false.
		if (desks[selectedItemID].getState() == Const.DESK_STATE_CAN_JOIN) {
			addMenuItem("加入游戏", Const.ACTION_JOIN, true);
		}
		// An empty desk sends a sit-down request for chair 0 straight away, and the menu is still
		// shown after it.
		if (desks[selectedItemID].getState() == Const.DESK_STATE_BLANK) {
			requestSitDown(desks[selectedItemID], (short) 0);
		}
		// The menu is placed relative to the centre saved by the last paintDesk call.
		showMenu(selectedDeskX + 50, selectedDeskY + 30);
	}

	/**
	 * 找到空位
	 */
	protected byte findFreeChair(short deskID) {
		// Checks chairs 0, 1, 2, 3 in turn through the seat mapping and returns -1 when all four
		// seats are taken.
		return (desks[deskID].getPlayer3() == null ? (byte) 0 :
				(desks[deskID].getPlayer4() == null ? (byte) 1 :
				(desks[deskID].getPlayer1() == null ? (byte) 2 :
				(desks[deskID].getPlayer2() == null ? (byte) 3 : (byte) -1))));
	}
}
