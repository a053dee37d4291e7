/*
 * Runs a lobby of two-seat tables on a room canvas. It builds the desk array from the room's table
 * count, seats and unseats players as status updates arrive, and recomputes each desk's state. It
 * also draws the visible grid of desks and turns touches and the enter key into menus or sit-down
 * and watch requests. In the seat methods here, chair 0 is the desk's player2 slot (drawn on the
 * right) and chair 1 is player1 (drawn on the left). setRoomInfo must run before the methods that
 * index desks, and exitRoom sets desks to null again.
 */
package com.valsaren.j2me;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public abstract class Basic2PRoom extends BasicRoomCanvas
{
	/**
	 * Shares its array with basicDesks, so the base class sees the same desks.
	 */
	private Desk2P[] desks;
	
	protected void setRoomInfo(Room info)
	{
		room=info;
		this.resetScrollBar();
		// The table count sets both the scrollable item count and the array length, so every valid
		// item ID is a valid desk index.
		int tableCount=room.getWTableCount();
		
		this.setItemSize(tableCount);
		desks=new Desk2P[tableCount];
		basicDesks=desks;
		for(int i=1;i<=tableCount;i++)
		{
			desks[i-1]=new Desk2P((short)(i-1));
			// i is 1-based here, so in demo mode desks at indexes 2, 5, 8 and so on start locked.
			if(MIDletBase.isDemoMode && i%3==0)
				desks[i-1].setLocked(true);
		}
	}
	/**
	 * 向房间内添加 演示玩家
	 */
	protected void makeDemoRoom()
	{
		// Clears existing seats and players first, so a repeated call does not double-seat anyone.
		this.reset();
		GamePlayer player;
		Random r=new Random();
		// Creates at most two players per table, e.g. 5 online over 2 tables gives 4. Player i
		// goes to table i/2 and chair i%2, so i=5 sits at table 2, chair 1.
		for(int i=0;i<room.getWOnLineCount() && i<room.getWTableCount()*2;i++)
		{
			player=new GamePlayer();
			player.setID(i+10000);
			player.setWTableID((short)(i/2));
			player.setCbChairID((byte)(i%2));
			player.setUserName("演示玩家"+(i+1));
			// Sex comes out as 1 or 2, and status as 3 to 6.
			player.setCbSex((byte)(Math.abs(r.nextInt())%2+1));
			player.setCbUserStatus((byte)(Math.abs(r.nextInt())%4+3));
			player.setWFaceID(i%256);
			this.addGameUser(player);
			// The first demo player becomes the local player when none is set yet.
			if(MIDletBase.login.playerMyself==null)
				MIDletBase.login.playerMyself=player;
		}
	}
	
	protected void initRoomSource()
	{
		headImgSize=32;
		headDeskInterval=2;
		deskInter=2;
		if(screenMode==Const.SCREEN_MODE_1280_720)
		{
			topMargin=10;
			leftMargin=10;
			headImgSize=HeadImage.getHeadImageSize();
			deskSize=MIDletBase.desplitor.desk2.getHeight();
			deskNoXY=75;
			deskBeginX=51;
			deskBeginY=100;
		}else if(screenMode==Const.SCREEN_MODE_640_526)
		{
			topMargin=10;
			leftMargin=10;
			deskSize=65;
			deskNoXY=75;
			deskBeginX=51;
			deskBeginY=100;
		}else if(screenMode==Const.SCREEN_MODE_560_420)
		{
			topMargin=5;
			leftMargin=5;
			deskSize=52;
			deskNoXY=65;
			deskBeginX=45;
			deskBeginY=38;
		}
		// Adds a head image and a gap on both sides of the desk. For example, deskSize 52 with
		// headImageSize 32 gives 52+(32+2)*2=120.
		deskWidth=deskSize+(headImageSize+headDeskInterval)*2;
		deskHeight=deskSize+(headImageSize+headDeskInterval)*2;
		deskEndX=deskBeginX+colCount*(deskWidth+deskInter);
		deskEndY=deskBeginY+rowCount*(deskHeight+deskInter);
		
	}
	
	protected void paintDesk()
	{
		// Walks the visible grid row by row from firstItemID. The walk stops early when the IDs
		// run past the item count, so a last page that is not full leaves cells empty.
		int deskID=firstItemID;
		for(int i=0;i<rowCount;i++)
			for(int j=0;j<colCount && deskID<this.getItemSize();j++,deskID++)
			{
				if(deskID==selectedItemID)	
					MIDletBase.desplitor.drawDesk(bg,deskBeginX+(deskWidth+deskInter)*j,deskBeginY+(deskHeight+deskInter)*i,deskSize,true,2);
				else
					MIDletBase.desplitor.drawDesk(bg,deskBeginX+(deskWidth+deskInter)*j,deskBeginY+(deskHeight+deskInter)*i,deskSize,false,2);
				bg.setColor(Const.COLOR_WHITE);
				bg.setFont(font_spl);
				bg.drawString(Integer.toString(desks[deskID].getID()+1),deskBeginX+deskNoXY+(deskWidth+deskInter)*j,deskBeginY+deskNoXY+(deskHeight+deskInter)*i,Graphics.TOP|Graphics.LEFT);
				
				GamePlayer player1=desks[deskID].getPlayer1();
				GamePlayer player2=desks[deskID].getPlayer2();
				int xp1=deskBeginX-headImageSize-headDeskInterval+(deskWidth+deskInter)*j;
				// Subtraction binds tighter than the shift, so this is (deskSize-headImageSize)/2,
				// which centres the head vertically beside the desk.
				int yp1=deskBeginY+(deskSize-headImageSize>>1)+(deskHeight+deskInter)*i;
				int xp2=deskBeginX+deskSize+headDeskInterval+(deskWidth+deskInter)*j;
				int yp2=deskBeginY+(deskSize-headImageSize>>1)+(deskHeight+deskInter)*i;
				
				if(player1!=null)
				{
					HeadImage.paintHeadImage(bg,player1.getWFaceID(),xp1,yp1);
					// A seated player with status 4 gets the hand marker over the desk.
					if(player1.getCbUserStatus()==4){
						bg.drawImage(MIDletBase.desplitor.getHandImg(),deskBeginX+5+(deskWidth+deskInter)*j,deskBeginY+10+(deskHeight+deskInter)*i,Graphics.TOP|Graphics.LEFT);
					}
				}else
					bg.drawImage(MIDletBase.desplitor.getEmptySeat1(),deskBeginX-25+(deskWidth+deskInter)*j,deskBeginY+(deskSize-MIDletBase.desplitor.getEmptySeat1().getHeight()>>1)+(deskHeight+deskInter)*i,Graphics.TOP|Graphics.LEFT);
					
				if(player2!=null){
					HeadImage.paintHeadImage(bg,player2.getWFaceID(),xp2,yp2);
					if(player2.getCbUserStatus()==4){
						bg.drawImage(MIDletBase.desplitor.getHandImg(),deskBeginX+35+(deskWidth+deskInter)*j,deskBeginY+10+(deskHeight+deskInter)*i,Graphics.TOP|Graphics.LEFT);
					}
				}else
					bg.drawImage(MIDletBase.desplitor.getEmptySeat3(),deskBeginX+deskSize+headDeskInterval+(deskWidth+deskInter)*j,deskBeginY+(deskSize-MIDletBase.desplitor.getEmptySeat3().getHeight()>>1)+(deskHeight+deskInter)*i,Graphics.TOP|Graphics.LEFT);
				
				// The playing image takes precedence, so a locked desk that is playing shows no
				// lock image.
				if(desks[deskID].getState()==Const.DESK_STATE_PLAYING)
				{
					bg.drawImage(MIDletBase.desplitor.getPlayingImg(),deskBeginX+(deskSize-MIDletBase.desplitor.getPlayingImg().getWidth()>>1)+(deskWidth+deskInter)*j,deskBeginY+(deskSize-MIDletBase.desplitor.getPlayingImg().getHeight()>>1)+(deskHeight+deskInter)*i,Graphics.TOP|Graphics.LEFT);
				}else if(desks[deskID].isLocked())
				{
					bg.drawImage(MIDletBase.desplitor.getLockImg(),deskBeginX+20+(deskWidth+deskInter)*j,deskBeginY+5+(deskHeight+deskInter)*i,Graphics.TOP|Graphics.LEFT);
				}
				
				// Stores the centre of the selected desk so that enterKeyPressed can place its
				// menu there. These values are only as fresh as the last paint.
				if(deskID==selectedItemID)
				{
					selectedDeskX=deskBeginX+(deskSize>>1)+(deskWidth+deskInter)*j;
					selectedDeskY=deskBeginY+(deskSize>>1)+(deskHeight+deskInter)*i;
				}
			}
	}
	
	protected void onRoomMenuChoosed(int menuValue)
	{
		switch(menuValue)
		{
		case Const.ACTION_LOOK_1:		//旁观游戏
			// ACTION_LOOK_1 watches the left player (chair 1), and ACTION_LOOK_2 watches the right
			// player (chair 0). Every case needs a valid selectedItemID.
			this.requestLookGame(desks[selectedItemID],(short)1);
			break;
		case Const.ACTION_LOOK_2:		//旁观游戏
			this.requestLookGame(desks[selectedItemID],(short)0);
			break;
		case Const.ACTION_INFO_1:				//显示用户信息
			this.showUserInfo(desks[selectedItemID].getPlayer1());
			break;
		case Const.ACTION_INFO_2:
			this.showUserInfo(desks[selectedItemID].getPlayer2());
			break;
		case Const.ACTION_JOIN:					//加入游戏
			// Joining prefers chair 0 and falls back to chair 1.
			if(desks[selectedItemID].getPlayer2()==null)
				this.requestSitDown(desks[selectedItemID],(short)0);
			else
				this.requestSitDown(desks[selectedItemID],(short)1);
			break;
		}
	}
	
	protected void exitRoom()
	{
		super.exitRoom();
		// After this, the desk-indexing methods need setRoomInfo again. Only reset checks for
		// null.
		desks=null;
	}
	
	protected void reset()
	{
		for(int i=0;desks!=null && i<desks.length;i++)
		{
			desks[i].setPlayer1(null);
			desks[i].setPlayer2(null);
		}
		if(players!=null)
			players.removeAllPlayers();
	}
	
	protected void removePlayer(int id)
	{
		// The player is removed from the player list even when it holds no seat. In that case
		// tableID stays -1 and no desk state changes.
		players.removePlayer(id);
		
		short tableID=-1;
		for(short i=0;i<desks.length;i++)
		{
			if(desks[i].getPlayer1()!=null && desks[i].getPlayer1().getID()==id)
			{
				desks[i].setPlayer1(null);
				tableID=i;
				break;
			}else if(desks[i].getPlayer2()!=null && desks[i].getPlayer2().getID()==id)
			{
				desks[i].setPlayer2(null);
				tableID=i;
				break;
			}
		}
		if(tableID>=0 && tableID<desks.length)
		{
			GamePlayer p1=desks[tableID].getPlayer1();
			GamePlayer p2=desks[tableID].getPlayer2();
			// The state rule is: no players gives BLANK; two players where either has status 5
			// gives PLAYING; one player gives CAN_JOIN; two players where neither has status 5
			// gives WAIT.
			if(p1==null && p2==null)
				desks[tableID].setState(Const.DESK_STATE_BLANK);
			else if(p1!=null && p2!=null && (p1.getCbUserStatus()==5 || p2.getCbUserStatus()==5))
				desks[tableID].setState(Const.DESK_STATE_PLAYING);
			else if((p1==null && p2!=null) || (p1!=null && p2==null))
				desks[tableID].setState(Const.DESK_STATE_CAN_JOIN);
			else
				desks[tableID].setState(Const.DESK_STATE_WAIT);
		}
		// Repaints only when the affected desk lies in the visible range.
		if(tableID>=firstItemID && tableID<=lastItemID)
			repaint();
	}
	
	protected void updateDeskStatus(short wTableID,byte cbTableLock)
	{
		if(wTableID>=0 && wTableID<desks.length)
		{
			// Lock values other than 0 and 1 leave the lock unchanged.
			if(cbTableLock==1)
				desks[wTableID].setLocked(true);
			else if(cbTableLock==0)
				desks[wTableID].setLocked(false);
		}
	}
	
	protected void updateUserStatus(GamePlayer player)
	{
		short tableID=player.getWTableID();
		
		short status=player.getCbUserStatus();
		byte chairID=player.getCbChairID();
		
		// A table outside the array or a status of 7 means the player has left their seat. The
		// player is then found by equals and unseated, and tableID takes that desk's index. If the
		// player is not found, tableID stays invalid and no desk state is recomputed.
		if(tableID<0 || tableID>=desks.length || status==7)
		{
			for(short i=0;i<desks.length;i++)
			{
				if(player.equals(desks[i].getPlayer1()))
				{
					desks[i].setPlayer1(null);
					tableID=i;
					break;
				}else if(player.equals(desks[i].getPlayer2()))
				{
					desks[i].setPlayer2(null);
					tableID=i;
					break;
				}
			}
		}else
		{
			// Chair 0 fills the player2 slot and chair 1 fills player1. Any other chair value
			// leaves the desk untouched.
			if(chairID==0)
				desks[tableID].setPlayer2(player);
			else if(chairID==1)
				desks[tableID].setPlayer1(player);
		}
		// Recomputes the desk state with the same rule as removePlayer.
		if(tableID>=0 && tableID<desks.length)
		{
			GamePlayer p1=desks[tableID].getPlayer1();
			GamePlayer p2=desks[tableID].getPlayer2();
			if(p1==null && p2==null)
				desks[tableID].setState(Const.DESK_STATE_BLANK);
			else if(p1!=null && p2!=null && (p1.getCbUserStatus()==5 || p2.getCbUserStatus()==5))
				desks[tableID].setState(Const.DESK_STATE_PLAYING);
			else if((p1==null && p2!=null) || (p1!=null && p2==null))
				desks[tableID].setState(Const.DESK_STATE_CAN_JOIN);
			else
				desks[tableID].setState(Const.DESK_STATE_WAIT);
		}
		if(tableID>=firstItemID && tableID<=lastItemID)
			this.repaint();
	}
	
	public GamePlayer getPlayerByPos(short desk,byte chair)
	{
		if(desk<0 || desk>=desks.length)
			return null;
		// Any chair value other than 0 is treated as chair 1.
		if(chair==0)
			return desks[desk].getPlayer2();
		else
			return desks[desk].getPlayer1();
	}
	
	protected boolean onDeskClick(int px,int py)
	{
		int deskID=firstItemID;
		for(int i=0;i<rowCount;i++)
			for(int j=0;j<colCount && deskID<this.getItemSize();j++,deskID++)
			{
				// A hit inside the padded desk box only selects the desk and repaints. The scan
				// goes on, and such a touch on its own leads to a false return.
				if(px>=leftMargin-5+(deskWidth+deskIntervalH)*j && px<=leftMargin-5+(deskWidth+deskIntervalH)*j+deskWidth+12
				   && py>=topMargin+(deskHeight+deskIntervalV)*i-3 && py<=topMargin+(deskHeight+deskIntervalV)*i-3+deskHeight+14)
				{
					selectedItemID=deskID;
					this.repaint();
				}
				
				GamePlayer player1=desks[deskID].getPlayer1();
				GamePlayer player2=desks[deskID].getPlayer2();
				
				// The left head box belongs to player1. An occupied seat opens an info menu, plus
				// a watch item when the desk is playing. An empty seat requests chair 1 at once.
				if(px>=leftMargin-2+(deskWidth+deskIntervalH)*j && px<=leftMargin-2+(deskWidth+deskIntervalH)*j+headImageSize
				   && py>=topMargin+7+(deskHeight+deskIntervalV)*i && py<=topMargin+7+(deskHeight+deskIntervalV)*i+headImageSize)
				{
					if(player1!=null)
					{
						this.resetMenu();
						this.addMenuItem(player1.getUserName()+" 资料",Const.ACTION_INFO_1,false);
						System.out.println("player1:"+player1.getUserName());
						if(desks[deskID].getState()==Const.DESK_STATE_PLAYING)
							this.addMenuItem("旁观 "+player1.getUserName(),Const.ACTION_LOOK_1,false);
						this.showMenu(px,py);
						return true;
					}else{
						this.requestSitDown(desks[deskID],(short)1);
						return true;
					}
				}else if(px>=leftMargin+57+(deskWidth+deskIntervalH)*j && px<=leftMargin+57+(deskWidth+deskIntervalH)*j+headImageSize
				   && py>=topMargin+7+(deskHeight+deskIntervalV)*i && py<=topMargin+7+(deskHeight+deskIntervalV)*i+headImageSize)
				{
					if(player2!=null)
					{
						this.resetMenu();
						this.addMenuItem(player2.getUserName()+" 资料",Const.ACTION_INFO_2,false);
						System.out.println("player2:"+player2.getUserName());
						if(desks[deskID].getState()==Const.DESK_STATE_PLAYING)
							this.addMenuItem("旁观 "+player2.getUserName(),Const.ACTION_LOOK_2,false);
						this.showMenu(px,py);
						return true;
					}else{
						this.requestSitDown(desks[deskID],(short)0);
						return true;
					}
				}
			}
		return false;
	}
	
	/**
	 * this.selectedItemID有效时，才能调用此方法！
	 *
	 */
	protected void enterKeyPressed()
	{
		this.resetMenu();
		GamePlayer p1=desks[selectedItemID].getPlayer1();
		GamePlayer p2=desks[selectedItemID].getPlayer2();
		String temp;
		// Leaves room for the " 资料" suffix and an 11-pixel margin. Longer names are cut to this
		// width with Util.cutString.
		int infoWidth=menuWidth-font_mpm.stringWidth(" 资料")-11;
		if(p1!=null)
		{
			temp=p1.getUserName();
			if(font_mpm.stringWidth(p1.getUserName())>infoWidth)
				temp=Util.cutString(temp,infoWidth,font_mpm);
			this.addMenuItem(temp+" 资料",Const.ACTION_INFO_1,false);
		}
		if(p2!=null)
		{
			temp=p2.getUserName();
			if(font_mpm.stringWidth(p2.getUserName())>infoWidth)
				temp=Util.cutString(temp,infoWidth,font_mpm);
			this.addMenuItem(temp+" 资料",Const.ACTION_INFO_2,false);
		}
		// Watch items appear only when the desk is playing and both seats are filled.
		if(desks[selectedItemID].getState()==Const.DESK_STATE_PLAYING && p1!=null && p2!=null)
		{
			temp=p1.getUserName();
			if(font_mpm.stringWidth(p1.getUserName())>infoWidth)
				temp=Util.cutString(temp,infoWidth,font_mpm);
			this.addMenuItem("旁观 "+temp,Const.ACTION_LOOK_1,false);
			temp=p2.getUserName();
			if(font_mpm.stringWidth(p2.getUserName())>infoWidth)
				temp=Util.cutString(temp,infoWidth,font_mpm);
			this.addMenuItem("旁观 "+temp,Const.ACTION_LOOK_2,false);
		}
		if(desks[selectedItemID].getState()==Const.DESK_STATE_CAN_JOIN){
			this.addMenuItem("加入游戏",Const.ACTION_JOIN,true);
		}
		// A blank desk sends a sit-down request for chair 0 straight away. The menu is still shown
		// afterwards, even though no items were added for a blank desk.
		if(desks[selectedItemID].getState()==Const.DESK_STATE_BLANK){
			this.requestSitDown(desks[selectedItemID],(short)0);
		}
		this.showMenu(selectedDeskX+50,selectedDeskY+30);
	}
	
	protected byte findFreeChair(short deskID)
	{
		// Prefers chair 0 (player2 slot), then chair 1, and returns -1 when both are taken. deskID
		// must be a valid index.
		if(desks[deskID].getPlayer2()==null)
			return 0;
		else if(desks[deskID].getPlayer1()==null)
			return 1;
		else
			return -1;
	}

}
