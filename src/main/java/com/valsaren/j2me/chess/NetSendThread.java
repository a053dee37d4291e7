/*
 * Builds outgoing chess packets and queues them on the inherited sendList for the base send loop.
 * run first creates the room and game canvases, stores each in both the MIDletBase and MIDletChess
 * static fields, and then hands over to the base run. The do_ methods that read MIDletBase.game
 * depend on that setup. Each do_ method wraps a payload in a PackageSendBean with the main game
 * command and its own sub-command, and the ending methods also record gameOverReason locally.
 */
package com.valsaren.j2me.chess;

import com.valsaren.j2me.BasicNetSendThread;
import com.valsaren.j2me.Const;
import com.valsaren.j2me.MIDletBase;
import com.valsaren.j2me.PackageSendBean;
import com.valsaren.j2me.Util;

public class NetSendThread extends BasicNetSendThread {

	public NetSendThread(){
			
	}
	/**
	 * If creating the canvases fails, the error is reported and super.run still executes.
	 */
	public void run(){
		try{			
			doCommonInit();			
			MIDletBase.room = MIDletChess.room = new ChessRoomCanvas();
			MIDletBase.game = MIDletChess.game = new ChessGameCanvas();
		} catch(Exception ex){
			Util.dealException("NetSendThread run 初始化",ex);
		} catch(Error er){
			Util.dealError("NetSendThread run 初始化",er);
		}
		super.run();
	}
	public void do_three_step(){
		byte[] buf = new byte[0];
		sendList.addElement(new PackageSendBean(buf,(short)buf.length,Const.CMD_GAME,ChessConst.GAME_CMD_THREE_STEP,(byte)0));
		MIDletBase.game.gameOverReason = Const.GAMEOVER_REASON_PEACE; // 和棋
	}	
	public void do_check_dead(){
		byte[] buf = new byte[0];
		sendList.addElement(new PackageSendBean(buf,(short)buf.length,Const.CMD_GAME,ChessConst.GAME_CMD_CHECK_DEAD,(byte)0));
		MIDletBase.game.gameOverReason = Const.GAMEOVER_REASON_DEAD; // 将对方死胜利了
	}	
	public void do_give_up(){
		byte[] buf = new byte[0];
		sendList.addElement(new PackageSendBean(buf,(short)buf.length,Const.CMD_GAME,ChessConst.GAME_CMD_GIVE_UP,(byte)0));
		MIDletBase.game.gameOverReason = Const.GAMEOVER_REASON_GIVEUP; // 某人投子
	}
	public void do_sue_for_undo(){
		byte[] buf = new byte[0];
		sendList.addElement(new PackageSendBean(buf,(short)buf.length,Const.CMD_GAME,ChessConst.GAME_CMD_SUE_FOR_UNDO,(byte)0));	
	}	
	/**
	 * code becomes the single data byte that recv_ans_undo on the receiving side compares with
	 * Const.GAME_ACK_AGREE.
	 */
	public void do_ans_for_undo(byte code){
		byte[] buf = {code};
		sendList.addElement(new PackageSendBean(buf,(short)buf.length,Const.CMD_GAME,ChessConst.GAME_CMD_ANSWER_FOR_UNDO,(byte)0));	
	}
	public void do_sue_for_peace(){
		byte[] buf = new byte[0];
		sendList.addElement(new PackageSendBean(buf,(short)buf.length,Const.CMD_GAME,ChessConst.GAME_CMD_SUE_FOR_PEACE,(byte)0));		
	}
	public void do_ans_for_peace(byte code){
		byte[] buf = {code};
		sendList.addElement(new PackageSendBean(buf,(short)buf.length,Const.CMD_GAME,ChessConst.GAME_CMD_ANSWER_FOR_PEACE,(byte)0));	
	}
	/**
	 * Writes nine bytes: the own chair from myChairID, source column and row, destination column
	 * and row, then time as an int at offset 5. This is the layout NetRecvThread.recv_track_move
	 * reads.
	 */
	public void do_move_track(byte sCol, byte sRow, byte dCol, byte dRow,int time){
		byte[] buf = new byte[5+4];
		buf[0] = MIDletBase.game.myChairID;
		buf[1] = sCol;
		buf[2] = sRow;
		buf[3] = dCol;
		buf[4] = dRow;
		Util.writeInt(buf,5,time);
		sendList.addElement(new PackageSendBean(buf,(short)buf.length,Const.CMD_GAME,ChessConst.GAME_CMD_MOVE,(byte)0));	
	}
	/**
	 * code is sent as one byte; recv_force_draw reads 1 as the total move limit and 2 as the limit
	 * on moves without a capture.
	 */
	public void do_force_draw(byte code){
		byte[] buf = new byte[1];
		buf[0] = code;
		sendList.addElement(new PackageSendBean(buf,(short)buf.length,Const.CMD_GAME,ChessConst.GAME_CMD_FORCE_DRAW,(byte)0));			
		MIDletBase.game.gameOverReason = Const.GAMEOVER_REASON_PEACE;// 和棋
	}
	public void do_time_out(){
		byte[] buf = new byte[0];
		sendList.addElement(new PackageSendBean(buf,(short)buf.length,Const.CMD_GAME,ChessConst.GAME_CMD_TIME_OUT,(byte)0));	
		MIDletBase.game.gameOverReason = Const.GAMEOVER_REASON_TIMEOUT; // 某人超时
	}
	/**
	 * Three ints are written at offsets 0, 4 and 8 of a 12-byte payload.
	 */
	public void do_version_confirm(){
		byte[] buf = new byte[12];
		Util.writeInt(buf,0,2);
		Util.writeInt(buf,4,4);
		Util.writeInt(buf,8,2);
	
		sendList.addElement(new PackageSendBean(buf,(short)buf.length,Const.CMD_GAME,Const.CLIENTSITE_REQUEST_VERIFY_VERSION,(byte)0));		
	}
	
}
