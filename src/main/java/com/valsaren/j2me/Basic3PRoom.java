/*
 * Shows a lobby room of three-seat tables as a scrolling grid, keeping one Desk3P per table in
 * desks, which setRoomInfo builds and shares with the base class as basicDesks. Server updates
 * arrive through updateUserStatus, removePlayer and updateDeskStatus, which place or clear players
 * in the three seat slots, recompute the desk's state and repaint if that table is on screen.
 * paintDesk draws the visible grid and records the selected desk's centre, which enterKeyPressed
 * later uses to place its menu; touch goes through onDeskClick and menu choices through
 * onRoomMenuChoosed. Throughout, server chair 0 is kept in the player2 slot (right of the desk),
 * chair 1 in player3 (below) and chair 2 in player1 (left).
 */
package com.valsaren.j2me;

import java.util.Random;

public abstract class Basic3PRoom extends BasicRoomCanvas{
    /**
     * One entry per table, indexed by table ID; setRoomInfo also assigns it to basicDesks, so both
     * names refer to the same array until exitRoom clears this one.
     */
    private Desk3P[] desks;

    /**
     * 设置房间信息.
     * 初始化房间桌子.
     */
    @Override
    protected void setRoomInfo(Room room){
        this.room = room;
        resetScrollBar();
        // The item count equals the table count, so paging and selection in the base class range
        // over exactly these desks.
        int tableCount = room.getWTableCount();
        this.setItemSize(tableCount);
        desks = new Desk3P[tableCount];
        this.basicDesks = desks;
        for(int i = 1; i <= tableCount; i++){
            // Each desk's ID is its zero-based index, which paintDesk shows plus one as the table
            // number.
            desks[i-1] = new Desk3P((short) (i-1));
            //设置测试数据.
            if(MIDletBase.isDemoMode){
                // In demo mode every third table by 1-based number (3, 6, 9, ...) starts locked,
                // which is indices 2, 5, 8.
                if(i % 3 == 0){
                    desks[i-1].setLocked(true);
                }
            }
        }
    }
    
    @Override
    protected void makeDemoRoom(){
        // reset empties every seat and the player list first, so repeated calls do not stack demo
        // players.
        reset();
        Random r = new Random();
        // The count is capped both by the room's online count and by three seats per table; for
        // example 10 online and 2 tables gives 6 players.
        for(int i = 0;i<room.getWOnLineCount() && i<room.getWTableCount()*3;i++){
            GamePlayer player = new GamePlayer();
            player.setID(10000 + i);
            // Players fill tables in order: player i sits at table i/3, chair i%3, so i = 7 goes
            // to table 2, chair 1.
            player.setWTableID((short)(i/3));
            player.setCbChairID((byte)(i%3));
            player.setUserName("演示玩家" + (i+1));
            // Math.abs of an int modulo 2 is 0 or 1 (Integer.MIN_VALUE stays negative under abs
            // but is even), so sex is always 1 or 2.
            player.setCbSex((byte)(Math.abs(r.nextInt()) % 2 + 1));
            // Status 5 is the value the desk-state rules in this class count as playing.
            player.setCbUserStatus((short) 5);
            
            // Face IDs wrap at 256, staying within 0..255.
            player.setWFaceID(i % 256);
            this.addGameUser(player);
            // The first demo player becomes the local player only when none is set yet.
            if(MIDletBase.login.playerMyself == null){
                MIDletBase.login.playerMyself = player;
            }
        }
    }

    /**
     * 初始化资源.
     */
    @Override
    protected void initRoomSource(){
        // These defaults apply in every screen mode; the branches below only add margins and desk
        // geometry, and an unmatched mode leaves deskSize, deskNoXY and the begin offsets at their
        // prior values.
        headImgSize = 32;
        headDeskInterval = 2;
        deskInter = 2;
        if(this.screenMode == Const.SCREEN_MODE_1280_720){
            this.topMargin = 10;
            this.leftMargin = 10;
            headImgSize = HeadImage.getHeadImageSize();
            // In 1280x720 mode the desk cell follows the desk image height plus 5 pixels instead
            // of a fixed size.
            deskSize = MIDletBase.desplitor.desk2.getHeight();
            deskSize += 5;
            deskNoXY = 90;
            deskBeginX = 51;
            deskBeginY = 100;
        }else if(this.screenMode == Const.SCREEN_MODE_640_526){
            this.topMargin = 10;
            this.leftMargin = 10;
            deskSize = 65;
            deskNoXY = 75;
            deskBeginX = 51;
            deskBeginY = 100;
        } else if(this.screenMode == Const.SCREEN_MODE_560_420){
            this.topMargin = 5;
            this.leftMargin = 5;
            deskSize = 52;
            deskNoXY = 65;
            deskBeginX = 45;
            deskBeginY = 38;
        }
        // Each cell is square: the desk plus a head slot and gap on both sides; for example
        // deskSize 65 with headImageSize 32 and headDeskInterval 2 gives 65 + 34 * 2 = 133.
        deskWidth = (deskSize + (headImageSize + headDeskInterval) * 2); 
        deskHeight = (deskSize + (headImageSize + headDeskInterval) * 2); 
        // The end coordinates bound the full grid of colCount by rowCount cells including the gaps
        // between them.
        deskEndX = this.deskBeginX + colCount*(deskWidth + deskInter);
        deskEndY = this.deskBeginY + rowCount*(deskHeight + deskInter);
    }
    
    @Override
    protected void paintDesk(){
        // deskID starts at the first visible desk and advances across each row, so the window
        // fills row by row; the inner loop stops once all desks are drawn, leaving the last row
        // partly empty.
        int deskID = firstItemID;
        for(int i = 0; i < rowCount; i++){ 
            for(int j = 0; j < colCount && deskID < this.getItemSize(); j++, deskID++){
                if(deskID == selectedItemID){
                    // The boolean flag draws the selected desk highlighted.
                    MIDletBase.desplitor.drawDesk(bg,deskBeginX + (deskWidth + deskInter) * j, 
                            deskBeginY + (deskHeight + deskInter) * i, deskSize, true,3);
                }else{
                    MIDletBase.desplitor.drawDesk(bg,deskBeginX + (deskWidth + deskInter) * j, 
                            deskBeginY + (deskHeight + deskInter) * i, deskSize, false,3);
                }
                // Anchor 20, used for every draw here, is Graphics.TOP | LEFT, so each x,y is a
                // top-left corner; the table number sits deskNoXY pixels right of and below the
                // desk corner.
                bg.setColor(Const.COLOR_WHITE);
                bg.setFont(font_spl);
                //绘制桌子号.
                bg.drawString(Integer.toString(desks[deskID].getID() + 1), deskBeginX + deskNoXY + (deskWidth + deskInter) * j,
                        deskBeginY + deskNoXY + (deskHeight + deskInter) * i, 20);
                
                //显示玩家头像
                GamePlayer player1 = desks[deskID].getPlayer1();
                GamePlayer player2 = desks[deskID].getPlayer2();
                GamePlayer player3 = desks[deskID].getPlayer3();
                // Head slots are player1 left of the desk, player2 right and player3 below;
                // subtraction binds tighter than >>, so (deskSize - headImageSize) >> 1 centres
                // the head along the desk edge, e.g. (65 - 32) >> 1 = 16.
                int xp1 = deskBeginX - headImageSize - headDeskInterval + (deskWidth + deskInter)*j;
                int yp1 = deskBeginY + (deskSize - headImageSize >> 1) + (deskHeight + deskInter)*i;
                int xp2 = deskBeginX + deskSize + headDeskInterval + (deskWidth + deskInter) * j;
                int yp2 = deskBeginY + (deskSize - headImageSize >> 1) +  (deskHeight + deskInter) * i;
                int xp3 = deskBeginX + (deskSize - headImageSize >> 1) + (deskWidth + deskInter) * j;
                int yp3 = deskBeginY + deskSize + headDeskInterval + (deskHeight + deskInter)*i;
                //绘制头像.
                if(player1 != null){
                    HeadImage.paintHeadImage(bg, player1.getWFaceID(), xp1, yp1);
                    // A seated player with status 4 also gets the hand image drawn over the desk
                    // near that seat.
                    if(player1.getCbUserStatus() == 4){
                        bg.drawImage(MIDletBase.desplitor.getHandImg(),deskBeginX + 5 + (deskWidth + deskInter)*j,
                                deskBeginY + 10 + (deskHeight + deskInter)*i,20);
                    }
                } else{
                    // An empty left seat shows a placeholder image 25 pixels left of the desk,
                    // centred vertically on it.
                    bg.drawImage(MIDletBase.desplitor.getEmptySeat1(),
                            deskBeginX - 25 + (deskWidth + deskInter) * j, deskBeginY + 
                            (deskSize - MIDletBase.desplitor.getEmptySeat1().getHeight() >> 1) + (deskHeight + deskInter)*i,
                            20);
                }
                if(player2 != null){
                    HeadImage.paintHeadImage(bg, player2.getWFaceID(), xp2, yp2);
                    if(player2.getCbUserStatus() == 4){
                        bg.drawImage(MIDletBase.desplitor.getHandImg(),deskBeginX + 35+ (deskWidth + deskInter)*j,
                                deskBeginY + 10 + (deskHeight + deskInter)*i,20);
                    }
                } else{
                    // An empty right seat shows its placeholder just past the desk's right edge,
                    // centred vertically.
                    bg.drawImage(MIDletBase.desplitor.getEmptySeat3(),
                            deskBeginX + deskSize + headDeskInterval + (deskWidth + deskInter) * j, 
                            deskBeginY + (deskSize - MIDletBase.desplitor.getEmptySeat3().getHeight() >> 1) + 
                            (deskHeight + deskInter)*i, 20);
                }
                if(player3 != null){
                    HeadImage.paintHeadImage(bg, player3.getWFaceID(), xp3, yp3);
                    if(player3.getCbUserStatus() == 4){
                        bg.drawImage(MIDletBase.desplitor.getHandImg(),deskBeginX + 20 + (deskWidth + deskInter)*j,
                                deskBeginY + 33 + (deskHeight + deskInter)*i,20);
                    }
                }else{
                    // An empty bottom seat shows its placeholder below the desk, centred
                    // horizontally.
                    bg.drawImage(MIDletBase.desplitor.getEmptySeat4(),
                            deskBeginX + (deskSize - MIDletBase.desplitor.getEmptySeat4().getWidth() >> 1) +
                            (deskWidth + deskInter) * j, deskBeginY + deskSize + headDeskInterval + (deskHeight + deskInter)*i,20);
                }
                //游戏中.
                if(desks[deskID].getState() == Const.DESK_STATE_PLAYING){
                    // The playing overlay is centred on the desk and takes precedence, so a locked
                    // desk in play shows no lock icon.
                    bg.drawImage(MIDletBase.desplitor.getPlayingImg(), deskBeginX + (deskSize - MIDletBase.desplitor.getPlayingImg().getWidth() >> 1)+
                            (deskWidth + deskInter) * j,deskBeginY + (deskSize - MIDletBase.desplitor.getPlayingImg().getHeight()>>1) +
                            (deskHeight + deskInter)*i, 20);
                }else if(desks[deskID].isLocked()){
                    bg.drawImage(MIDletBase.desplitor.getLockImg(), deskBeginX + 20 + 
                            (deskWidth + deskInter) * j, deskBeginY + 5 + (deskHeight + deskInter)*i, 20);
                }
                //保存当前选中桌子的坐标，用于弹出菜单.
                if(deskID == this.selectedItemID){
                    // Centre of the selected desk, saved only while that desk is painted;
                    // enterKeyPressed opens its menu here, so it holds the last painted position.
                    selectedDeskX = deskBeginX + (deskSize >> 1) + (deskWidth + deskInter) * j;
                    selectedDeskY = deskBeginY + (deskSize >> 1) + (deskHeight + deskInter)*i;
                }
            }
        }
    }
    
    @Override
    protected void onRoomMenuChoosed(int menuValue){
        // Choices act on the selected desk; the look and info actions map _1 to the left slot
        // (server chair 2), _2 to the right (chair 0) and _3 to the bottom (chair 1).
        switch(menuValue){
        case Const.ACTION_LOOK_1:
            //旁观.
            this.requestLookGame(desks[selectedItemID],(short) 2);
            break;
        case Const.ACTION_LOOK_2:
            //旁观.
            this.requestLookGame(desks[selectedItemID],(short) 0);
            break;
        case Const.ACTION_LOOK_3:
            //旁观.
            this.requestLookGame(desks[selectedItemID],(short) 1);
            break;
        case Const.ACTION_INFO_1:
            //用户信息.
            this.showUserInfo(desks[selectedItemID].getPlayer1());
            break;
        case Const.ACTION_INFO_2:
            //用户信息.
            this.showUserInfo(desks[selectedItemID].getPlayer2());
            break;
        case Const.ACTION_INFO_3:
            //用户信息.
            this.showUserInfo(desks[selectedItemID].getPlayer3());
            break;
        case Const.ACTION_JOIN:
            // Join takes the first free chair in server order 0, 1, 2, the same order as
            // findFreeChair; with all three seated nothing is sent.
            if(desks[selectedItemID].getPlayer2() == null){
                this.requestSitDown(desks[selectedItemID], (short) 0);
            } else{
                if(desks[selectedItemID].getPlayer3() == null){
                    this.requestSitDown(desks[selectedItemID], (short) 1);
                } else{
                    if(desks[selectedItemID].getPlayer1() == null){
                        this.requestSitDown(desks[selectedItemID], (short) 2);
                    }
                }
            }
            break;
        }
    }
    @Override
    protected void exitRoom(){
        super.exitRoom();
        // Cleared after the base-class exit, so setRoomInfo must run again before any method that
        // indexes desks.
        desks = null;
    }
    @Override
    protected void reset(){
        // Null-checked so it works before setRoomInfo or after exitRoom; it clears seats only,
        // leaving each desk's state and lock flag unchanged.
        for(int i = 0; desks != null && i < desks.length; i++){
            desks[i].setPlayer1(null);
            desks[i].setPlayer2(null);
            desks[i].setPlayer3(null);
        }
        if(players != null){
            players.removeAllPlayers();
        }
    }
    
    @Override
    protected void removePlayer(int id){
        // Removes the player from the room list, then clears the first seat found with that ID;
        // the scan stops at that match, so a second seat with the same ID stays filled.
        this.players.removePlayer(id);
        short tableID = -1;
        for(short i = 0; i < desks.length; i++){
            if(desks[i].getPlayer1() != null && desks[i].getPlayer1().getID() == id){
                desks[i].setPlayer1(null);
                tableID = i;
                break;
            }
            if(desks[i].getPlayer2() != null && desks[i].getPlayer2().getID() == id){
                desks[i].setPlayer2(null);
                tableID = i;
                break;
            }
            if(desks[i].getPlayer3() != null && desks[i].getPlayer3().getID() == id){
                desks[i].setPlayer3(null);
                tableID = i;
                break;
            }
        }
        // State is recomputed only for the table that lost a player: all empty is blank, all three
        // seated with any status 5 is playing, any empty seat is joinable, otherwise waiting; e.g.
        // filled, empty, filled gives CAN_JOIN.
        if(tableID >= 0 && tableID < desks.length){
            GamePlayer p1 = desks[tableID].getPlayer1();
            GamePlayer p2 = desks[tableID].getPlayer2();
            GamePlayer p3 = desks[tableID].getPlayer3();
            if(p1 == null && p2 == null && p3 == null){
                desks[tableID].setState(Const.DESK_STATE_BLANK);
            } else if(p1 != null && p2 != null && p3 != null && 
                    (p1.getCbUserStatus() == 5 
                            || p2.getCbUserStatus() == 5
                            || p3.getCbUserStatus() == 5 )){
                desks[tableID].setState(Const.DESK_STATE_PLAYING);
            } else if(p1 == null || p2 == null || p3 == null){
                desks[tableID].setState(Const.DESK_STATE_CAN_JOIN);
            } else{
                desks[tableID].setState(Const.DESK_STATE_WAIT);
            }
        }
        // Repaints only when the changed table lies in the visible range.
        if(tableID >= this.firstItemID && tableID <= this.lastItemID){
            this.repaint();
        }
    }
    
    @Override
    protected void updateDeskStatus(short wTableID, byte status){
        // Status 1 locks and 0 unlocks; other values and out-of-range tables are ignored, and no
        // repaint is requested here.
        if(wTableID >= 0 && wTableID < desks.length){
            if(status == 1){
                desks[wTableID].setLocked(true);
            }else if(status == 0){
                desks[wTableID].setLocked(false);
            }
        }
    }
    
    
    @Override
    protected void updateUserStatus(GamePlayer player){
        short tableID = player.getWTableID();
        short status = player.getCbUserStatus();
        byte chairID = player.getCbChairID();
        // A table outside the room or status 7 means the player is no longer seated: the seat
        // matched by equals is cleared and tableID becomes that table; with no match tableID keeps
        // the reported value and the range check below decides whether a state is recomputed.
        if(tableID < 0 || tableID >= desks.length || status == 7){
            for(short i = 0; i < desks.length; i++){
                if(player.equals(desks[i].getPlayer1())){
                    desks[i].setPlayer1(null);
                    tableID = i;
                    break;
                }
                if(player.equals(desks[i].getPlayer2())){
                    desks[i].setPlayer2(null);
                    tableID = i;
                    break;
                }
                if(player.equals(desks[i].getPlayer3())){
                    desks[i].setPlayer3(null);
                    tableID = i;
                    break;
                }
            }
        } else{
            // Otherwise the player goes into the slot for its server chair; a chair outside 0..2
            // changes no seat, but the table state is still recomputed.
            if(chairID == 0){
                desks[tableID].setPlayer2(player);
            } else if(chairID == 1){
                desks[tableID].setPlayer3(player);
            } else if(chairID == 2){
                desks[tableID].setPlayer1(player);
            } 
        }
        // Same outcomes as removePlayer, with full-but-not-playing tested before joinable; e.g.
        // three seated with statuses 2, 5, 2 gives PLAYING.
        if(tableID >= 0 && tableID < desks.length){
            GamePlayer p1 = desks[tableID].getPlayer1();
            GamePlayer p2 = desks[tableID].getPlayer2();
            GamePlayer p3 = desks[tableID].getPlayer3();
            if(p1 == null && p2 == null && p3 == null){
                desks[tableID].setState(Const.DESK_STATE_BLANK);
            } else if(p1 != null && p2 != null && p3 != null && 
                    (p1.getCbUserStatus() == 5 
                            || p2.getCbUserStatus() == 5
                            || p3.getCbUserStatus() == 5 )){
                desks[tableID].setState(Const.DESK_STATE_PLAYING);
            } else if(p1 != null && p2 != null && p3 != null){
                desks[tableID].setState(Const.DESK_STATE_WAIT);
            } else {
                desks[tableID].setState(Const.DESK_STATE_CAN_JOIN);
            }
        }
        if(tableID >= this.firstItemID && tableID <= this.lastItemID){
            this.repaint();
        }
    }
    
	@Override
	public GamePlayer getPlayerByPos(short desk, byte chair) {
		// Converts a server desk and chair to the stored slot with the same mapping as
		// updateUserStatus; an out-of-range desk or chair gives null.
		GamePlayer player = null;
		if(desk >= 0 && desk < desks.length) {
			if(chair == 0){
				player = desks[desk].getPlayer2();
            }else if(chair == 1){
            	player = desks[desk].getPlayer3();
            }else if(chair == 2){
            	player = desks[desk].getPlayer1();
            }
		}
		
		return player;
	}
    
    /**
     * 玩家点击桌子.
     */
    @Override
    protected boolean onDeskClick(int px, int py){
        // Hit areas are measured from leftMargin and topMargin with deskIntervalH and
        // deskIntervalV spacing, not the deskBeginX, deskBeginY and deskInter values paintDesk
        // draws with, so layout changes in initRoomSource do not move them.
        int deskID = this.firstItemID;
        for(int i = 0; i < rowCount; i++){ 
            for(int j = 0; j < colCount && deskID < this.getItemSize(); j++, deskID++){
                //桌子区域.
                if(px >= leftMargin - 5 + (deskWidth + deskIntervalH) * j && 
                        px <= this.leftMargin + (deskWidth + deskIntervalH) * j - 5 + deskWidth + 12  && 
                        py >= topMargin + (deskHeight + deskIntervalV) * i - 8
                        && py <= this.topMargin + (deskHeight + deskIntervalV) * i - 8 + deskHeight + 15){
                    // A hit on the desk area selects it and repaints but does not return, so the
                    // head checks below still run for this desk.
                    selectedItemID = deskID;
                    repaint();
                }
                GamePlayer player1 = desks[deskID].getPlayer1();
                GamePlayer player2 = desks[deskID].getPlayer2();
                GamePlayer player3 = desks[deskID].getPlayer3();
                    //头像区域.
                    if(px >= leftMargin - 3 + (deskWidth + deskIntervalH)*j 
                            && px <= leftMargin - 3 + (deskWidth + deskIntervalH)*j + this.headImageSize
                            && py >= topMargin + 5 + (deskHeight + deskIntervalV)*i
                            && py <= this.topMargin + 5 + (deskHeight + deskIntervalV)*i + this.headImageSize){
                	    // Left head slot: an occupant gets an info menu, plus a look entry when
                	    // the desk is playing; an empty slot sends a sit-down request for server
                	    // chair 2 at once.
                	    if(player1 != null){
                	        resetMenu();
                	        addMenuItem(player1.getUserName() + " 资料", Const.ACTION_INFO_1, false);
                            if(desks[deskID].getState() == Const.DESK_STATE_PLAYING){
                                addMenuItem("旁观 " + player1.getUserName(), Const.ACTION_LOOK_1, false);
                            }
                            showMenu(px, py);
                    	    return true;
                	    }else{
                            this.requestSitDown(desks[deskID], (short) 2);
                    	    return true;
                		}
                    }else if(px >= this.leftMargin + 58 + (deskWidth + deskIntervalH)*j
                            && px <= this.leftMargin + 58 + (deskWidth + deskIntervalH) * j + this.headImageSize 
                            && py >= topMargin + (deskHeight + deskIntervalV) * i + 5
                            && py<=this.topMargin + (deskHeight + deskIntervalV) * i + 5 + this.headImageSize){
                        // Right head slot, 58 pixels in from the cell's left; empty means server
                        // chair 0.
                        if(player2 != null){
                            resetMenu();
                            addMenuItem(player2.getUserName() + " 资料", Const.ACTION_INFO_2, false);
                            if(desks[deskID].getState() == Const.DESK_STATE_PLAYING){
                                addMenuItem("旁观 " + player2.getUserName(), Const.ACTION_LOOK_2, false);
                            }
                            showMenu(px, py);
                            return true;
                        }else{
                            this.requestSitDown(desks[deskID], (short) 0);
                            return true;
                        }
                    }else if(px >= this.leftMargin + 28+ (deskWidth + deskIntervalH)*j
                            && px <= this.leftMargin + 28 + (deskWidth + deskIntervalH)*j + this.headImageSize
                            && py >= topMargin + 35 + (deskHeight + deskIntervalV)*i
                            && py <= this.topMargin + 35 + (deskHeight + deskIntervalV)*i + this.headImageSize){
                        // Bottom head slot, 28 pixels across and 35 down; empty means server chair
                        // 1.
                        if(player3 != null){
                            resetMenu();
                            addMenuItem(player3.getUserName() + " 资料", Const.ACTION_INFO_3, false);
                            if(desks[deskID].getState() == Const.DESK_STATE_PLAYING){
                                addMenuItem("旁观 " + player3.getUserName(), Const.ACTION_LOOK_3, false);
                            }
                            showMenu(px, py);
                            return true;
                        }else{
                            this.requestSitDown(desks[deskID], (short) 1);
                            return true;
                        }
                    }
            }
        }
        // Returns false when the point hits no head slot, even if a desk was just selected.
        return false;
    }
    
    @Override
    protected void enterKeyPressed(){
        resetMenu();
        GamePlayer p1 = desks[selectedItemID].getPlayer1();
        GamePlayer p2 = desks[selectedItemID].getPlayer2();
        GamePlayer p3 = desks[selectedItemID].getPlayer3();
        String temp;
        // Names are cut so that name plus the " 资料" suffix fits the menu width with 5 pixels
        // spare; the same limit is reused for the look entries.
        int infoWidth = this.menuWidth - font_mpm.stringWidth(" 资料") - 5;
        if(p1 != null){
            temp = p1.getUserName();
            if(font_mpm.stringWidth(p1.getUserName()) > infoWidth){
                temp = Util.cutString(temp, infoWidth, font_mpm);
            }
            addMenuItem(temp + " 资料", Const.ACTION_INFO_1, false);
        }
        if(p2 != null){
            temp = p2.getUserName();
            if(font_mpm.stringWidth(p2.getUserName()) > infoWidth){
                temp = Util.cutString(temp, infoWidth, font_mpm);
            }
            addMenuItem(temp + " 资料", Const.ACTION_INFO_2, false);
        }
        if(p3 != null){
            temp = p3.getUserName();
            if(font_mpm.stringWidth(p3.getUserName()) > infoWidth){
                temp = Util.cutString(temp, infoWidth, font_mpm);
            }
            addMenuItem(temp + " 资料", Const.ACTION_INFO_3, false);
        }
        // Look entries are offered only for a playing desk with all three seats filled.
        if(desks[selectedItemID].getState() == Const.DESK_STATE_PLAYING){
            if(p1 != null && p2 != null && p3 != null){
                temp = p1.getUserName();
                if(font_mpm.stringWidth(p1.getUserName()) > infoWidth){
                    temp = Util.cutString(temp, infoWidth, font_mpm);
                }
                addMenuItem("旁观 " + temp, Const.ACTION_LOOK_1, false);
                temp = p2.getUserName();
                if(font_mpm.stringWidth(p2.getUserName()) > infoWidth){
                    temp = Util.cutString(temp, infoWidth, font_mpm);
                }
                addMenuItem("旁观 " + temp, Const.ACTION_LOOK_2, false);
                temp = p3.getUserName();
                if(font_mpm.stringWidth(p3.getUserName()) > infoWidth){
                    temp = Util.cutString(temp, infoWidth, font_mpm);
                }
                addMenuItem("旁观 " + temp, Const.ACTION_LOOK_3, false);
            }
        }
        // Join appears only on a partly filled desk.
        if(desks[selectedItemID].getState() == Const.DESK_STATE_CAN_JOIN){
            addMenuItem("加入游戏", Const.ACTION_JOIN, true);
        }
        // A blank desk requests server chair 0 right away instead of offering a choice; the menu
        // is still shown afterwards with whatever entries were added.
        if(desks[selectedItemID].getState() == Const.DESK_STATE_BLANK){
            this.requestSitDown(desks[selectedItemID], (short) 0);
        }
        
        // Opens at the centre paintDesk last saved for the selected desk.
        showMenu(selectedDeskX, selectedDeskY);
    }

	@Override
	protected byte findFreeChair(short deskID) {
		// Checks server chairs in order 0, 1, 2 through their slots and returns the first empty
		// one, or -1 when the table is full; deskID must be a valid index.
		return desks[deskID].getPlayer2() == null ? (byte) 0
				: desks[deskID].getPlayer3() == null ? (byte) 1
				: desks[deskID].getPlayer1() == null ? (byte) 2
				: (byte) -1;
	}
}
