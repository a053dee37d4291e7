/*
 * Lays out, draws and updates a scrolling grid of six-seat game desks on a J2ME canvas, with the
 * grid paging, menus and network requests supplied by BasicRoomCanvas. setRoomInfo builds the desk
 * array and hands the same array to the base class through basicDesks. initRoomSource fixes the
 * pixel geometry that paintDesk uses to draw the grid. Player and lock updates write into the desk
 * seats, recompute each desk's state and repaint desks in the visible range. Touch and key input
 * build context menus whose chosen actions return through onRoomMenuChoosed. setRoomInfo must run
 * before any method that indexes desks, and exitRoom sets the array back to null.
 */
package com.valsaren.j2me;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public abstract class Basic6PRoom extends BasicRoomCanvas{
	/**
	 * One entry per table, indexed by table ID from 0. It is the same array object as the base
	 * class's basicDesks, so seat changes made here are seen by both.
	 */
	private Desk6P[] desks;
	
	
	
	/**创建演示房间数据*/
	protected void makeDemoRoom(){
		// Clears any seats and players left from a previous fill before the demo players are
		// added.
		reset();
		Random r = new Random();
		// The loop runs up to the smaller of the online count and five players per table, so with
		// 3 tables and 20 online it stops at 15 players.
		for(int i=0;i<room.getWOnLineCount() && i<room.getWTableCount()*5; i++){
			GamePlayer player = new GamePlayer();
			player.setID(10000 + i);
			// Players fill tables in blocks of five by index. For i = 7 this gives table 7/5 = 1
			// and chair 7%5 = 2.
			player.setWTableID((short)(i/5));
			player.setCbChairID((byte)(i%5));
			player.setUserName("演示玩家" + (i+1));
			// abs(nextInt()) % 2 + 1 gives a sex code of 1 or 2.
			player.setCbSex((byte)(Math.abs(r.nextInt())%2+1));
			// The status code falls in 3..7, so some demo players show the ready hand (4) and some
			// make their desk count as playing (5).
			player.setCbUserStatus((byte)(Math.abs(r.nextInt())%5 + 3));
			player.setWFaceID(i%256);
			addGameUser(player);
			
			// The first demo player becomes the local player only when none has been set yet, so
			// later players do not replace it.
			if(MIDletBase.login.playerMyself == null)
				MIDletBase.login.playerMyself = player;
		}
	}
	
	/**初始化房间数据*/
	protected void setRoomInfo(Room room){
		// Stores the room first, because the table count read below and later demo filling both
		// come from it.
		this.room = room;
		resetScrollBar();
		
		int deskCount = room.getWTableCount();
		// The item count drives paging and selection in the base class and must match the desk
		// array length, since desks is indexed by item ID.
		setItemSize(deskCount);
		desks = new Desk6P[deskCount];
		
		// Sharing the reference, rather than copying the array, keeps the base class and this
		// class looking at the same desk objects.
		this.basicDesks = desks;
		
		// The loop is 1-based so that i%3==0 picks every third desk. Indices 2, 5, 8 … are locked
		// in demo mode.
		for(int i=1; i<=deskCount; i++){
			desks[i-1] = new Desk6P((short)(i-1));
			if(MIDletBase.isDemoMode && i%3==0)
				desks[i-1].setLocked(true);
		}
		
		// Asks the VM to reclaim the previous room's desks after the new array has been built.
		System.gc();
	}
	
	
	/**
	 * Sets the pixel geometry for the current screen mode. A mode not matched below keeps whatever
	 * margins and desk sizes the fields already hold, and only the derived sizes are recomputed.
	 */
	protected void initRoomSource(){
		headImgSize = 32;
		headDeskInterval = 2;
		deskInter = 2;
		if(screenMode == Const.SCREEN_MODE_1280_720){
			topMargin = 10;
			leftMargin = 10;
			headImgSize = HeadImage.getHeadImageSize();
			// In 1280x720 mode the desk size comes from the loaded desk image's height plus a
			// 5-pixel margin, not from a constant.
			deskSize = MIDletBase.desplitor.desk2.getHeight();	
			deskSize += 5;
			deskNoXY = 75;
			deskBeginX = 51;
			deskBeginY = 100;
		} else if(screenMode == Const.SCREEN_MODE_640_526){
			topMargin = 10;
			leftMargin = 10;
			deskSize = 65;
			deskSize = 70;
			deskNoXY = 75;
			deskBeginX = 51;
			deskBeginY = 100;
		} else if(screenMode == Const.SCREEN_MODE_560_420){
			topMargin = 5;
			leftMargin = 5;
			deskSize = 52;
			deskNoXY = 65;
			deskBeginX = 45;
			deskBeginY = 38;
		}
		
		// Each desk cell leaves room for one avatar plus gap on both sides. With deskSize 52,
		// headDeskInterval 2 and a headImageSize of 32, the width is 52 + 34*2 = 120.
		deskWidth = deskSize + (headImageSize + headDeskInterval)*2;
		deskHeight = deskSize + (headImageSize + headDeskInterval)*2;
		
		// colCount and rowCount come from the base class and must already be set. With deskBeginX
		// 45, 3 columns, width 120 and deskInter 2, deskEndX is 45 + 3*122 = 411.
		deskEndX = deskBeginX + colCount * (deskWidth + deskInter);
		deskEndY = deskBeginY + rowCount * (deskHeight + deskInter);
		
	}
	
	
	
	/**
	 * Draws one page of desks in row-major order, starting at firstItemID and stopping early once
	 * the item count is reached, so the last page may be partly filled. Desk (row, col) has its
	 * origin at deskBeginX + (deskWidth+deskInter)*col and deskBeginY +
	 * (deskHeight+deskInter)*row.
	 */
	protected void paintDesk(){
		int idx = firstItemID;
		for(int row=0; row<rowCount; row++)
			for(int col=0; col<colCount && idx < getItemSize(); col++,idx++){
				// Only the selected desk is drawn with the highlight flag. Both calls pass 6 as
				// the seat count.
				if(idx == selectedItemID){
					MIDletBase.desplitor.drawDesk(bg, deskBeginX + (deskWidth + deskInter) * col,
							deskBeginY + (deskHeight + deskInter) * row, 
							deskSize, true, 6);
				} else{
					MIDletBase.desplitor.drawDesk(bg, deskBeginX + (deskWidth + deskInter) * col,
							deskBeginY + (deskHeight + deskInter) * row, 
							deskSize, false, 6);
				}
				
				bg.setColor(Const.COLOR_WHITE);
				bg.setFont(font_spl);
				// Desk IDs are 0-based, so the label adds 1 and table 0 is shown as "1".
				bg.drawString(Integer.toString(desks[idx].getID() + 1), 
						deskBeginX + deskNoXY/2 + (deskWidth + deskInter) * col,
						deskBeginY + deskNoXY + (deskHeight + deskInter) * row, 
						Graphics.HCENTER | Graphics.TOP);
				
				GamePlayer player1 = desks[idx].getPlayer1();
				GamePlayer player2 = desks[idx].getPlayer2();
				GamePlayer player3 = desks[idx].getPlayer3();
				GamePlayer player4 = desks[idx].getPlayer4();
				GamePlayer player5 = desks[idx].getPlayer5();
				GamePlayer player6 = desks[idx].getPlayer6();
				
				int cX ;
				int cY ;
				
				//绘制玩家头像
				cX = deskBeginX + (deskWidth + deskInter) * col + deskSize + headDeskInterval - 5;
				// Seat positions are offsets from the desk origin. Seats 1 and 4 sit at the
				// top-right and top-left, seats 2 and 3 below the desk, and seats 5 and 6 above
				// it.
				cY = deskBeginY + (deskHeight + deskInter) * row + headImageSize/2 - headDeskInterval + 0;
				if(player1 != null){
					HeadImage.paintHeadImage(
							bg,
							player1.getWFaceID(),
							cX,
							cY
							);
					// Status 4 adds the hand image at a fixed offset inside the desk, separate
					// from the avatar position.
					if(player1.getCbUserStatus() == 4){//绘制准备
						bg.drawImage(
							MIDletBase.desplitor.getHandImg(), 
							deskBeginX + 5 + (deskWidth + deskInter) * col,
							deskBeginY + 10 + (deskHeight + deskInter) * row, 
							Graphics.TOP | Graphics.LEFT);
					}
				} else {
					// The empty-seat image is centred on the avatar box, so headImageSize/2 is
					// added to the box's top-left corner.
					bg.drawImage(MIDletBase.desplitor.getEmptySeat5(), headImageSize / 2 + cX,
							headImageSize / 2 + cY, 
							Graphics.VCENTER | Graphics.HCENTER
							);
				}
				
				cX = deskBeginX + (deskWidth + deskInter) * col + deskSize /2 + headDeskInterval + 15;
				cY = deskBeginY + (deskHeight + deskInter) * row + deskSize + headDeskInterval - 15;
				//绘制玩家头像
				if(player2 != null){
					HeadImage.paintHeadImage(
							bg,
							player2.getWFaceID(),
							cX,
							cY
							);
					if(player2.getCbUserStatus() == 4){//绘制准备
						bg.drawImage(
							MIDletBase.desplitor.getHandImg(), 
							deskBeginX + 35 + (deskWidth + deskInter) * col,
							deskBeginY + 10 + (deskHeight + deskInter) * row, 
							Graphics.TOP | Graphics.LEFT);
					}
				} else {
					bg.drawImage(MIDletBase.desplitor.getEmptySeat5(), headImageSize / 2 + cX,
							headImageSize / 2 + cY, 
							Graphics.VCENTER | Graphics.HCENTER
							);
				}
				
				cX = deskBeginX + (deskWidth + deskInter) * col + deskSize /2 - headDeskInterval - 15 - headImageSize ;
				cY = deskBeginY + (deskHeight + deskInter) * row + deskSize + headDeskInterval - 15;
				//绘制玩家头像
				if(player3 != null){
					HeadImage.paintHeadImage(
							bg,
							player3.getWFaceID(),
							cX,
							cY
							);
					if(player3.getCbUserStatus() == 4){//绘制准备
						bg.drawImage(
							MIDletBase.desplitor.getHandImg(), 
							deskBeginX + 20 + (deskWidth + deskInter) * col,
							deskBeginY + 33 + (deskHeight + deskInter) * row, 
							Graphics.TOP | Graphics.LEFT);
					}
				} else {
					bg.drawImage(MIDletBase.desplitor.getEmptySeat5(), headImageSize / 2 + cX,
							headImageSize / 2 + cY, 
							Graphics.VCENTER | Graphics.HCENTER
							);
				}
				
				cX = deskBeginX + (deskWidth + deskInter) * col - headImageSize - headDeskInterval + 5;
				cY = deskBeginY + (deskHeight + deskInter) * row + headImageSize/2 - headDeskInterval + 0;
				//绘制玩家头像
				if(player4 != null){
					HeadImage.paintHeadImage(
							bg,
							player4.getWFaceID(),
							cX,
							cY
							);
					if(player4.getCbUserStatus() == 4){//绘制准备
						bg.drawImage(
							MIDletBase.desplitor.getHandImg(), 
							deskBeginX + 20 + (deskWidth + deskInter) * col,
							deskBeginY + 3 + (deskHeight + deskInter) * row, 
							Graphics.TOP | Graphics.LEFT);
					}
				} else {
					bg.drawImage(MIDletBase.desplitor.getEmptySeat5(), headImageSize / 2 + cX,
							headImageSize / 2 + cY, 
							Graphics.VCENTER | Graphics.HCENTER
							);
				}
				
				cX = deskBeginX + (deskWidth + deskInter) * col + deskSize /2 - headDeskInterval - 15 - headImageSize ;
				cY = deskBeginY + (deskHeight + deskInter) * row - headImageSize/2 - headDeskInterval - 2;
				//绘制玩家头像
				if(player5 != null){
					HeadImage.paintHeadImage(
							bg,
							player5.getWFaceID(),
							cX,
							cY
							);
					if(player5.getCbUserStatus() == 4){//绘制准备
						bg.drawImage(
							MIDletBase.desplitor.getHandImg(), 
							deskBeginX + 20 + (deskWidth + deskInter) * col,
							deskBeginY + 3 + (deskHeight + deskInter) * row, 
							Graphics.TOP | Graphics.LEFT);
					}
				} else {
					bg.drawImage(MIDletBase.desplitor.getEmptySeat5(), headImageSize / 2 + cX,
							headImageSize / 2 + cY, 
							Graphics.VCENTER | Graphics.HCENTER
							);
				}

				cX = deskBeginX + (deskWidth + deskInter) * col + deskSize /2 + headDeskInterval + 15;
				cY = deskBeginY + (deskHeight + deskInter) * row - headImageSize/2 - headDeskInterval - 2;
				//绘制玩家头像
				if(player6 != null){
					HeadImage.paintHeadImage(
							bg,
							player6.getWFaceID(),
							cX,
							cY
							);
					if(player6.getCbUserStatus() == 4){//绘制准备
						bg.drawImage(
							MIDletBase.desplitor.getHandImg(), 
							deskBeginX + 20 + (deskWidth + deskInter) * col,
							deskBeginY + 3 + (deskHeight + deskInter) * row, 
							Graphics.TOP | Graphics.LEFT);
					}
				} else {
					bg.drawImage(MIDletBase.desplitor.getEmptySeat5(), headImageSize / 2 + cX,
							headImageSize / 2 + cY, 
							Graphics.VCENTER | Graphics.HCENTER
							);
				}
				
				
				
				// A playing desk shows the playing image instead of the lock, so a locked desk
				// that is in play shows only the playing image.
				if(desks[idx].getState() == Const.DESK_STATE_PLAYING){
					bg.drawImage(MIDletBase.desplitor.getPlayingImg(), 
							deskBeginX + (deskSize - MIDletBase.desplitor.getPlayingImg().getWidth() >> 1)
							+ (deskWidth + deskInter) * col,
							deskBeginY + (deskSize - MIDletBase.desplitor.getPlayingImg().getHeight() >> 1) 
							+ (deskHeight + deskInter) * row,
							Graphics.TOP | Graphics.LEFT);
				} else if(desks[idx].isLocked()){
					bg.drawImage(MIDletBase.desplitor.getLockImg(), deskBeginX + 20 + (deskWidth + deskInter) * col,
							deskBeginY + 5 + (deskHeight + deskInter) * row,
							Graphics.TOP | Graphics.LEFT);
				}
				
				// Records the centre of the selected desk during painting. enterKeyPressed uses it
				// to place its menu, so it holds the position from the last paint.
				if(idx == selectedItemID){
					selectedDeskX = deskBeginX + (deskSize >> 1) + (deskWidth + deskInter) * col;
					selectedDeskY = deskBeginY + (deskSize >> 1) + (deskHeight + deskInter) * row;
				}
			}
	}

	
	/**
	 * Handles a menu choice for the selected desk. LOOK_n watches through chair n-1 and INFO_n
	 * shows the player in seat n. JOIN requests the lowest empty chair, and a full desk sends no
	 * request.
	 */
	protected void onRoomMenuChoosed(int menuValue){
		switch(menuValue){
		case Const.ACTION_LOOK_1:
			// selectedItemID is used as a direct index into desks, so it must lie inside the
			// array.
			requestLookGame(desks[selectedItemID],(short)0);
			break;
			
		case Const.ACTION_LOOK_2:
			requestLookGame(desks[selectedItemID],(short)1);
			break;
			
		case Const.ACTION_LOOK_3:
			requestLookGame(desks[selectedItemID],(short)2);
			break;
			
		case Const.ACTION_LOOK_4:
			requestLookGame(desks[selectedItemID],(short)3);
			break;
			
		case Const.ACTION_LOOK_5:
			requestLookGame(desks[selectedItemID],(short)4);
			break;
			
		case Const.ACTION_LOOK_6:
			requestLookGame(desks[selectedItemID],(short)5);
			break;
			
		case Const.ACTION_INFO_1:
			showUserInfo(desks[selectedItemID].getPlayer1());
			break;
			
		case Const.ACTION_INFO_2:
			showUserInfo(desks[selectedItemID].getPlayer2());
			break;
			
		case Const.ACTION_INFO_3:
			showUserInfo(desks[selectedItemID].getPlayer3());
			break;
			
		case Const.ACTION_INFO_4:
			showUserInfo(desks[selectedItemID].getPlayer4());
			break;
			
		case Const.ACTION_INFO_5:
			showUserInfo(desks[selectedItemID].getPlayer5());
			break;
			
		case Const.ACTION_INFO_6:
			showUserInfo(desks[selectedItemID].getPlayer6());
			break;
		case Const.ACTION_JOIN:
			if(desks[selectedItemID].getPlayer1() == null)
				requestSitDown(desks[selectedItemID],(short)0);
			else if(desks[selectedItemID].getPlayer2() == null)
				requestSitDown(desks[selectedItemID],(short)1);
			else if(desks[selectedItemID].getPlayer3() == null)
				requestSitDown(desks[selectedItemID],(short)2);
			else if(desks[selectedItemID].getPlayer4() == null)
				requestSitDown(desks[selectedItemID],(short)3);
			else if(desks[selectedItemID].getPlayer5() == null)
				requestSitDown(desks[selectedItemID],(short)4);
			else if(desks[selectedItemID].getPlayer6() == null)
				requestSitDown(desks[selectedItemID],(short)5);
			break;
		default:
			break;
		}
	}
	
	
	 protected void exitRoom(){
    	super.exitRoom();
    	// After this, reset skips its desk loop because of the null check, but every other method
    	// that reads desks needs setRoomInfo to run again.
    	desks = null;
    }
	 
	 
	 protected void reset() {
		// The null check lets reset run before the first setRoomInfo and after exitRoom.
		for(int i=0; desks!=null && i<desks.length; i++){
			desks[i].setPlayer1(null);
			desks[i].setPlayer2(null);
			desks[i].setPlayer3(null);
			desks[i].setPlayer4(null);
			desks[i].setPlayer5(null);
			desks[i].setPlayer6(null);
		}
		if(players!=null)
			this.players.removeAllPlayers();
		
	}


	/**
	 * Removes a player by ID from the player list and from the first seat holding that ID, then
	 * recomputes that desk's state. If no seat matches, tableId stays -1 and no desk state
	 * changes.
	 */
	protected void removePlayer(int id) {
		players.removePlayer(id);
		short tableId = -1;
		for(short i=0; i<desks.length; i++){
			if(desks[i].getPlayer1() != null && desks[i].getPlayer1().getID() == id){
				desks[i].setPlayer1(null);
				tableId = i;
				// break leaves the whole desk loop, not just this desk, so only the first matching
				// seat is cleared.
				break;
			}
			if(desks[i].getPlayer2() != null && desks[i].getPlayer2().getID() == id){
				desks[i].setPlayer2(null);
				tableId = i;
				break;
			}
			if(desks[i].getPlayer3() != null && desks[i].getPlayer3().getID() == id){
				desks[i].setPlayer3(null);
				tableId = i;
				break;
			}
			if(desks[i].getPlayer4() != null && desks[i].getPlayer4().getID() == id){
				desks[i].setPlayer4(null);
				tableId = i;
				break;
			}
			if(desks[i].getPlayer5() != null && desks[i].getPlayer5().getID() == id){
				desks[i].setPlayer5(null);
				tableId = i;
				break;
			}
			if(desks[i].getPlayer6() != null && desks[i].getPlayer6().getID() == id){
				desks[i].setPlayer6(null);
				tableId = i;
				break;
			}
		}
		if(tableId >=0 && tableId < desks.length){//更新桌子状态
			GamePlayer p1 = desks[tableId].getPlayer1();
			GamePlayer p2 = desks[tableId].getPlayer2();
			GamePlayer p3 = desks[tableId].getPlayer3();
			GamePlayer p4 = desks[tableId].getPlayer4();
			GamePlayer p5 = desks[tableId].getPlayer5();
			GamePlayer p6 = desks[tableId].getPlayer6();
			// The checks run in a fixed order: an all-empty desk is blank, then any status-5
			// player makes it playing even with free seats, then any free seat makes it joinable,
			// and only a full desk with no status-5 player is waiting.
			if(p1 == null && p2 == null && p3 == null && p4 == null && p5 == null && p6 ==null){
				desks[tableId].setState(Const.DESK_STATE_BLANK);
			} else if( (p1 != null && p1.getCbUserStatus() == 5) || 
					(p2 != null && p2.getCbUserStatus() == 5) ||
					(p3 != null && p3.getCbUserStatus() == 5) ||
					(p4 != null && p4.getCbUserStatus() == 5) ||
					(p5 != null && p5.getCbUserStatus() == 5) ||
					(p6 != null && p6.getCbUserStatus() == 5)
					){
				desks[tableId].setState(Const.DESK_STATE_PLAYING);
			} else if(p1 == null || p2 == null || p3 == null || p4 == null || p5 == null || p6 == null){
				desks[tableId].setState(Const.DESK_STATE_CAN_JOIN);
			} else desks[tableId].setState(Const.DESK_STATE_WAIT);
		}
		// Repaints only when the affected desk lies in the visible range firstItemID..lastItemID.
		if(tableId>=firstItemID && tableId<=lastItemID)
			repaint();
	}
	

	/**
	 * lock 1 locks and 0 unlocks. Any other value, or a desk ID outside the array, leaves the desk
	 * unchanged. The method does not repaint.
	 */
	protected void updateDeskStatus(short desk, byte lock) {
		if(desk >= 0 && desk < desks.length){
			if(lock == 1){
				desks[desk].setLocked(true);
			} else if(lock == 0){
				desks[desk].setLocked(false);
			}
		}
		
	}


	/**
	 * Applies a player's new table, chair and status. An out-of-range table or status 7 removes
	 * the player from wherever they sit. Otherwise the player is written into the chair slot, and
	 * the desk's state is then recomputed.
	 */
	protected void updateUserStatus(GamePlayer player) {
		short tableId = player.getWTableID();
		short status = player.getCbUserStatus();
		byte cbChairID = player.getCbChairID();
		if(tableId <0 || tableId>=desks.length || status == 7){//玩家脱网，从所有桌子中删除
			for(short i=0; i<desks.length; i++){
				// Seats are matched with equals on the player object rather than by ID. The first
				// match ends the search, and tableId then names that desk so its state is
				// recomputed.
				if(player.equals(desks[i].getPlayer1())){
					desks[i].setPlayer1(null);
					tableId = i;
					break;
				}
				if(player.equals(desks[i].getPlayer2())){
					desks[i].setPlayer2(null);
					tableId = i;
					break;
				}
				if(player.equals(desks[i].getPlayer3())){
					desks[i].setPlayer3(null);
					tableId = i;
					break;
				}
				if(player.equals(desks[i].getPlayer4())){
					desks[i].setPlayer4(null);
					tableId = i;
					break;
				}
				if(player.equals(desks[i].getPlayer5())){
					desks[i].setPlayer5(null);
					tableId = i;
					break;
				}
				if(player.equals(desks[i].getPlayer6())){
					desks[i].setPlayer6(null);
					tableId = i;
					break;
				}
			}
		} else {
			// Only the slot named by the chair ID is written, and a chair outside 0..5 writes
			// nothing. Other desks are not searched for an earlier seat of the same player.
			if(cbChairID == 0){
				desks[tableId].setPlayer1(player);
			} else if(cbChairID == 1){
				desks[tableId].setPlayer2(player);
			} else if(cbChairID == 2){
				desks[tableId].setPlayer3(player);
			} else if(cbChairID == 3){
				desks[tableId].setPlayer4(player);
			} else if(cbChairID == 4){
				desks[tableId].setPlayer5(player);
			} else if(cbChairID == 5){
				desks[tableId].setPlayer6(player);
			}
		}
		
		// When status 7 arrives with a valid table but no seat matches, tableId is still the
		// player's reported table, so that desk's state is recomputed anyway.
		if(tableId >= 0 && tableId<desks.length){//更新桌子状态
			GamePlayer p1 = desks[tableId].getPlayer1();
			GamePlayer p2 = desks[tableId].getPlayer2();
			GamePlayer p3 = desks[tableId].getPlayer3();
			GamePlayer p4 = desks[tableId].getPlayer4();
			GamePlayer p5 = desks[tableId].getPlayer5();
			GamePlayer p6 = desks[tableId].getPlayer6();
			if(p1 == null && p2 == null && p3 == null && p4 == null && p5 == null && p6 == null){
				desks[tableId].setState(Const.DESK_STATE_BLANK);
			} else if( p1 != null && p1.getCbUserStatus() == 5 ||
					(p2 != null && p2.getCbUserStatus() == 5) ||
					(p3 != null && p3.getCbUserStatus() == 5) ||
					(p4 != null && p4.getCbUserStatus() == 5) ||
					(p5 != null && p5.getCbUserStatus() == 5) ||
					(p6 != null && p6.getCbUserStatus() == 5)
					){
				desks[tableId].setState(Const.DESK_STATE_PLAYING);
			} else if(p1 == null || p2 == null || p3 == null || p4 == null || p5 == null || p6 == null){
				desks[tableId].setState(Const.DESK_STATE_CAN_JOIN);
			} else 
				desks[tableId].setState(Const.DESK_STATE_WAIT);
		}
		
		if(tableId>=firstItemID && tableId<=lastItemID)
			repaint();
	}

	/**
	 * Maps a desk ID and a 0-based chair to the seated player. It returns null for an empty seat,
	 * a desk outside the array, or a chair outside 0..5.
	 */
	public GamePlayer getPlayerByPos(short desk, byte chair) {
		GamePlayer player = null;
		if(desk >= 0 && desk < desks.length && chair >= 0){
			if(chair == 0){
				player = desks[desk].getPlayer1();
			} else if(chair == 1){
				player = desks[desk].getPlayer2();
			} else if(chair == 2){
				player = desks[desk].getPlayer3();
			} else if(chair == 3){
				player = desks[desk].getPlayer4();
			} else if(chair == 4){
				player = desks[desk].getPlayer5();
			} else if(chair == 5){
				player = desks[desk].getPlayer6();
			}
		}
		return player;
		
	}
	
	/**
	 * Hit-tests a touch at (px, py) against the visible page using leftMargin, topMargin and
	 * deskIntervalH/V as the grid origin and spacing. It returns true once a seat box is hit and
	 * false otherwise.
	 */
	protected boolean onDeskClick(int px, int py){
		int idx = firstItemID;
		for(int row=0; row<rowCount; row++)
			for(int col=0; col<colCount && idx<getItemSize(); col++,idx++){
				// A hit on the desk area selects it and repaints but does not return. The loop
				// goes on, so a seat box on the same desk can still be handled below.
				if(px >= leftMargin - 8 + (deskWidth + deskIntervalH) * col && 
						px <= leftMargin + (deskWidth + deskIntervalH) * col - 8 + deskWidth + 16 &&
						py >= topMargin + (deskHeight + deskIntervalV) * row - 8 &&
						py <= topMargin + (deskHeight + deskIntervalV) * row - 8 + deskHeight + 10){
					selectedItemID = idx;
					repaint();
				}
				
				GamePlayer player1 = desks[idx].getPlayer1();
				GamePlayer player2 = desks[idx].getPlayer2();
				GamePlayer player3 = desks[idx].getPlayer3();
				GamePlayer player4 = desks[idx].getPlayer4();
				GamePlayer player5 = desks[idx].getPlayer5();
				GamePlayer player6 = desks[idx].getPlayer6();
				
				// Seat boxes are tested in chair order from fixed offsets, and the first box that
				// contains the point wins. An occupied seat opens an info menu, with a watch entry
				// only while the desk is playing. An empty seat sends a sit-down request for that
				// chair.
				if(px >= leftMargin - 7 + (deskWidth + deskIntervalH) * col && 
						px <= leftMargin -7+ (deskWidth + deskIntervalH) * col + headImageSize&&
						py >= topMargin + 23 + (deskHeight + deskIntervalV) * row &&
						py <= topMargin + 23 + (deskHeight + deskIntervalV) * row + headImageSize){
					if(player1 != null){
						//显示用户信息
						resetMenu();
						addMenuItem(player1.getUserName() + " 资料",Const.ACTION_INFO_1,false);
						if(desks[idx].getState() == Const.DESK_STATE_PLAYING)//游戏中
							addMenuItem("旁观 " + player1.getUserName(), Const.ACTION_LOOK_1, false);
						showMenu(px, py);
						return true;
					} else {//空位，抢坐
						requestSitDown(desks[idx],(short)0);
						return true;
					}
				} else if(
						px >= leftMargin + 26 + (deskWidth + deskIntervalH) * col &&
						px <= leftMargin + 26 + (deskWidth + deskIntervalH) * col + headImageSize &&
						py >= topMargin + (deskHeight + deskIntervalV) * row - 5 &&
						py <= topMargin + (deskHeight + deskIntervalV) * row - 5 + headImageSize){
					if(player2 != null){
						resetMenu();
						addMenuItem(player2.getUserName() + " 资料",Const.ACTION_INFO_2,false);
						if(desks[idx].getState() == Const.DESK_STATE_PLAYING)
							addMenuItem("旁观 " + player2.getUserName(), Const.ACTION_LOOK_2, false);
						showMenu(px, py);
						return true;
					} else {
						requestSitDown(desks[idx],(short)1);
						return true;
					}
					
				} else if(
						px >= leftMargin + 60 + (deskWidth + deskIntervalH) * col &&
						px <= leftMargin + 60 + (deskWidth + deskIntervalH) * col + headImageSize &&
						py >= topMargin + (deskHeight + deskIntervalV) * row + 23 &&
						py <= topMargin + (deskHeight + deskIntervalV) * row + 23 + headImageSize){
					if(player3 != null){
						resetMenu();
						addMenuItem(player3.getUserName() + " 资料",Const.ACTION_INFO_3,false);
						if(desks[idx].getState() == Const.DESK_STATE_PLAYING)//游戏中
							addMenuItem("旁观 " + player3.getUserName(), Const.ACTION_LOOK_3, false);
						showMenu(px, py);
						return true;
					} else {//空位，抢坐位置2
						requestSitDown(desks[idx],(short)2);
						return true;
					}
				} else if(
						px >= leftMargin + 26 + (deskWidth + deskIntervalH) * col &&
						px <= leftMargin + 26 + (deskWidth + deskIntervalH) * col + headImageSize &&
						py >= topMargin + (deskHeight + deskIntervalV) * row + 53 &&
						py <= topMargin + (deskHeight + deskIntervalV) * row + 53 + headImageSize){
					if(player4 != null){
						resetMenu();
						addMenuItem(player4.getUserName() + " 资料",Const.ACTION_INFO_4,false);
						if(desks[idx].getState() == Const.DESK_STATE_PLAYING)//游戏中
							addMenuItem("旁观 " + player4.getUserName(), Const.ACTION_LOOK_4, false);
						showMenu(px, py);
						return true;
					} else {
						requestSitDown(desks[idx],(short)3);
						return true;
					}
				}  else if(
						px >= leftMargin + 26 + (deskWidth + deskIntervalH) * col &&
						px <= leftMargin + 26 + (deskWidth + deskIntervalH) * col + headImageSize &&
						py >= topMargin + (deskHeight + deskIntervalV) * row + 53 &&
						py <= topMargin + (deskHeight + deskIntervalV) * row + 53 + headImageSize){
					if(player5 != null){
						resetMenu();
						addMenuItem(player5.getUserName() + " 资料",Const.ACTION_INFO_5,false);
						if(desks[idx].getState() == Const.DESK_STATE_PLAYING)//游戏中
							addMenuItem("旁观 " + player5.getUserName(), Const.ACTION_LOOK_5, false);
						showMenu(px, py);
						return true;
					} else {
						requestSitDown(desks[idx],(short)4);
						return true;
					}
				} else if(
						px >= leftMargin + 26 + (deskWidth + deskIntervalH) * col &&
						px <= leftMargin + 26 + (deskWidth + deskIntervalH) * col + headImageSize &&
						py >= topMargin + (deskHeight + deskIntervalV) * row + 53 &&
						py <= topMargin + (deskHeight + deskIntervalV) * row + 53 + headImageSize){
					if(player6 != null){
						resetMenu();
						addMenuItem(player6.getUserName() + " 资料",Const.ACTION_INFO_6,false);
						if(desks[idx].getState() == Const.DESK_STATE_PLAYING)//游戏中
							addMenuItem("旁观 " + player6.getUserName(), Const.ACTION_LOOK_6, false);
						showMenu(px, py);
						return true;
					} else {
						requestSitDown(desks[idx],(short)5);
						return true;
					}
				} 
			}
		return false;
	}

	/**
	 * Builds the key-driven menu for the selected desk. It adds an info entry for each occupied
	 * seat, then watch entries if the desk is playing, then a join entry if the desk is joinable.
	 */
	protected void enterKeyPressed() {
		resetMenu();
		GamePlayer p1 = desks[selectedItemID].getPlayer1();
		GamePlayer p2 = desks[selectedItemID].getPlayer2();
		GamePlayer p3 = desks[selectedItemID].getPlayer3();
		GamePlayer p4 = desks[selectedItemID].getPlayer4();
		GamePlayer p5 = desks[selectedItemID].getPlayer5();
		GamePlayer p6 = desks[selectedItemID].getPlayer6();
		String temp;
		
		// Names wider than the menu minus the " 资料" suffix and 5 pixels of padding are cut to that
		// width so each entry fits on one line.
		int infoWidth = menuWidth - font_mpm.stringWidth(" 资料") - 5;
		if(p1 != null){
			temp = (p1.getUserName());
			if(font_mpm.stringWidth(p1.getUserName())>infoWidth)
				temp = Util.cutString(temp, infoWidth, font_mpm); 
			addMenuItem(temp + " 资料",Const.ACTION_INFO_1,false);
		}
		if(p2 != null){
			temp = (p2.getUserName());
			if(font_mpm.stringWidth(p2.getUserName())>infoWidth)
				temp = Util.cutString(temp, infoWidth, font_mpm); 
			addMenuItem(temp + " 资料",Const.ACTION_INFO_2,false);
		}
		if(p3 != null){
			temp = (p3.getUserName());
			if(font_mpm.stringWidth(p3.getUserName())>infoWidth)
				temp = Util.cutString(temp, infoWidth, font_mpm); 
			addMenuItem(temp + " 资料",Const.ACTION_INFO_3,false);
		}
		if(p4 != null){
			temp = (p4.getUserName());
			if(font_mpm.stringWidth(p4.getUserName())>infoWidth)
				temp = Util.cutString(temp, infoWidth, font_mpm); 
			addMenuItem(temp + " 资料",Const.ACTION_INFO_4,false);
		}
		if(p5 != null){
			temp = (p5.getUserName());
			if(font_mpm.stringWidth(p5.getUserName())>infoWidth)
				temp = Util.cutString(temp, infoWidth, font_mpm); 
			addMenuItem(temp + " 资料",Const.ACTION_INFO_5,false);
		}
		if(p6 != null){
			temp = (p6.getUserName());
			if(font_mpm.stringWidth(p6.getUserName())>infoWidth)
				temp = Util.cutString(temp, infoWidth, font_mpm); 
			addMenuItem(temp + " 资料",Const.ACTION_INFO_6,false);
		}
		if(desks[selectedItemID].getState() == Const.DESK_STATE_PLAYING){
			if(p1 != null){
				temp = p1.getUserName();
				if(font_mpm.stringWidth(p1.getUserName())>infoWidth)
					temp = Util.cutString(temp, infoWidth, font_mpm); 
				addMenuItem("旁观 " + temp, Const.ACTION_LOOK_1, false);
			}
			if(p2 != null){
				temp = p2.getUserName();
				if(font_mpm.stringWidth(p2.getUserName())>infoWidth)
					temp = Util.cutString(temp, infoWidth, font_mpm); 
				addMenuItem("旁观 " + temp, Const.ACTION_LOOK_2, false);
			}
			if(p3 != null){
				temp = p3.getUserName();
				if(font_mpm.stringWidth(p3.getUserName())>infoWidth)
					temp = Util.cutString(temp, infoWidth, font_mpm); 
				addMenuItem("旁观 " + temp, Const.ACTION_LOOK_3, false);
			}
			if(p4 != null){
				temp = p4.getUserName();
				if(font_mpm.stringWidth(p4.getUserName())>infoWidth)
					temp = Util.cutString(temp, infoWidth, font_mpm); 
				addMenuItem("旁观 " + temp, Const.ACTION_LOOK_4, false);
			}
			if(p5 != null){
				temp = p5.getUserName();
				if(font_mpm.stringWidth(p5.getUserName())>infoWidth)
					temp = Util.cutString(temp, infoWidth, font_mpm); 
				addMenuItem("旁观 " + temp, Const.ACTION_LOOK_5, false);
			}
			if(p6 != null){
				temp = p6.getUserName();
				if(font_mpm.stringWidth(p6.getUserName())>infoWidth)
					temp = Util.cutString(temp, infoWidth, font_mpm); 
				addMenuItem("旁观 " + temp, Const.ACTION_LOOK_6, false);
			}
		}
		if(desks[selectedItemID].getState() == Const.DESK_STATE_CAN_JOIN){
			addMenuItem("加入游戏",Const.ACTION_JOIN,true);
		}
		// On a blank desk the sit-down request for chair 0 is sent at once. The menu is still
		// shown afterwards with whatever entries were added.
		if(desks[selectedItemID].getState() == Const.DESK_STATE_BLANK){//抢空桌
			requestSitDown(desks[selectedItemID],(short)0);
		}
		// The menu opens offset from the selected desk centre recorded by the last paintDesk call.
		showMenu(selectedDeskX + 50, selectedDeskY + 30);
	}


	/**
	 * Returns the lowest empty chair from 0 to 5, or -1 when all six seats are filled. tID must be
	 * a valid index into desks.
	 */
	protected byte findFreeChair(short tID) {
		return desks[tID].getPlayer1() == null ? (byte)0 : 
			desks[tID].getPlayer2() == null ? (byte)1 :
				desks[tID].getPlayer3() == null ? (byte)2 :
					desks[tID].getPlayer4() == null ? (byte)3 :
						desks[tID].getPlayer5() == null ? (byte)4 :
							desks[tID].getPlayer6() == null ? (byte)5 :(byte)-1;
	}
}
