/*
 * Sets up the chess MIDlet by filling the base class's game identity fields and creating the send
 * and receive threads. Both threads are published through this class's static fields and the
 * inherited ones. The game and room canvases are assigned later by NetSendThread.run.
 */
package com.valsaren.j2me.chess;

import com.valsaren.j2me.DesplitorBase;
import com.valsaren.j2me.MIDletBase;
import com.valsaren.j2me.Util;

public class MIDletChess extends MIDletBase{
	static ChessGameCanvas game;
	static ChessRoomCanvas room;

	static NetRecvThread receiver;
	static NetSendThread sender;
	public MIDletChess(){

		GAMENAME = "中国象棋";
		VERSION = "1.2.3";
		gameTypeID = 2;
		gameKindID = 3;

		mGameKind = 0x01;

		getDesplitor();
		
		this.midlet = this;
	
		// A failure while building the threads is reported through Util instead of being thrown,
		// so construction still reaches System.gc().
		try{
			sender = new NetSendThread();
			receiver = new NetRecvThread();

			super.sender = sender;
			super.receiver = receiver;
		} catch(Exception ex){
			Util.dealException("MIDletChess初始化",ex);
		} catch(Error er){
			Util.dealError("MIDletChess初始化",er);
		}
		System.gc();
		
	}

	protected DesplitorBase getDesplitor() {
		return Desplitor.getInstance();
	}

	protected void restar() {
	}

}
