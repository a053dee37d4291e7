/*
 * Decodes chess game packets from the server and applies them to the shared MIDletChess.game
 * canvas. dealGameCommPackage sends packets with the main game command to one handler per
 * sub-command and passes everything else to ignore_pk. Every handler reads the packet currently
 * held in the inherited prb field, so it is only meaningful during that dispatch. The scene
 * handlers rebuild the board by replaying move records through moveTrack. Most end-of-game
 * handlers show a message, call endGame and then set gameOverReason.
 */
package com.valsaren.j2me.chess;

import com.valsaren.j2me.BasicNetRecvThread;
import com.valsaren.j2me.Const;
import com.valsaren.j2me.MIDletBase;
import com.valsaren.j2me.Util;

public class NetRecvThread extends BasicNetRecvThread {	
	public NetRecvThread(){
		 
	}	
	/**
	 * Returns true in every case, whether the packet was handled or ignored.
	 */
	public boolean dealGameCommPackage() throws Exception{
		switch(prb.getPK_CMD_MAIN()){
		case Const.CMD_GAME:
			switch(prb.getPK_CMD_SUB()){
			case ChessConst.GAME_CMD_MOVE:
				recv_track_move();
				break;
			case ChessConst.GAME_CMD_SUE_FOR_PEACE: // 求和
				recv_sue_peace();
				break;
			case ChessConst.GAME_CMD_ANSWER_FOR_PEACE: // 响应求和
				recv_ans_for_peace();
				break;
			case ChessConst.GAME_CMD_GIVE_UP:
				recv_give_up();
				break;
			case ChessConst.GAME_CMD_THREE_STEP:
				recv_three_step();
				break;
			case ChessConst.GAME_CMD_TIME_OUT:
				recv_time_out();
				break;
			case ChessConst.GAME_CMD_SUE_FOR_UNDO: // 悔棋
				recv_sue_undo();
				break;
			case ChessConst.GAME_CMD_ANSWER_FOR_UNDO: // 响应悔棋
				recv_ans_undo();
				break;
			case ChessConst.GAME_CMD_FORCE_DRAW: // 强行判和
				recv_force_draw(); 
				break;
			case ChessConst.GAME_CMD_REPLAY_TIME: // 回放信息
				recv_replay_time();
				break;
			case ChessConst.GAME_CMD_CHECK_DEAD:
				recv_check_dead();
				break;
			default:
				ignore_pk(prb);				
			}
			break;
		default:
				ignore_pk(prb);
		}
		return true;		
	}

	/**
	 * The opponent asked to take back a move; showSuggest(2) raises that prompt, and
	 * recv_sue_peace uses showSuggest(1) for a draw offer.
	 */
	private static void recv_sue_undo(){
		MIDletChess.game.showSuggest(2);
	}
	private void recv_ans_undo(){
		// The first data byte is the opponent's answer. On agreement undoTrack runs twice, so two
		// recorded moves are rolled back.
		if(prb.getPK_DATA()[0] == Const.GAME_ACK_AGREE){
			MIDletChess.game.undoTrack();
			MIDletChess.game.undoTrack();
			MIDletChess.game.showMsg(MIDletChess.game.gamePlayerOther1.getUserName()+"同意悔棋！");
		}else{
			MIDletChess.game.showMsg(MIDletChess.game.gamePlayerOther1.getUserName()+"不同意悔棋！");
		}			
	}
	private static void recv_sue_peace(){
		MIDletChess.game.showSuggest(1);
	}
	private void recv_ans_for_peace(){
		// Agreement records a draw as the game-over reason; a refusal only shows a message.
		if(prb.getPK_DATA()[0] == Const.GAME_ACK_AGREE){
			MIDletChess.game.showMsg(MIDletChess.game.gamePlayerOther1.getUserName()+"同意求和，本局结束。");
			MIDletChess.game.gameOverReason = Const.GAMEOVER_REASON_PEACE; //和棋
		}else{
			MIDletChess.game.showMsg(MIDletChess.game.gamePlayerOther1.getUserName()+"不同意求和！");
		}					
	}
	/**
	 * Payload offsets in bytes: red chesser short at 4, game state short at 6, used whole times as
	 * ints at 8 and 12, leave time at 16, booleans at 20 and 24, rule limits as ints at 32, 36 and
	 * 40, move count short at 44, then 5-byte move records from 46.
	 */
	protected void recv_personal_scene() throws Exception{
		byte[] buf = prb.getPK_DATA();
		
		ChessSceneBean gsb = new ChessSceneBean();
		gsb.setWRedChesser(Util.makeShort(buf,4));
		gsb.setWGameState(Util.makeShort(buf,6));
		gsb.setDwUseWholeTime0(Util.makeInt(buf,8));
		gsb.setDwUseWholeTime1(Util.makeInt(buf,12));
		gsb.setDwLeaveTime(Util.makeInt(buf,16));
		gsb.setBNeedAnsChange0(Util.makeBoolean(buf,20));
		gsb.setBNeedAnsChange1(Util.makeBoolean(buf,24));

		GameRuleBean gr = new GameRuleBean();
		gr.setDwLimAggregateTime(Util.makeInt(buf,32));//总耗时上限
		gr.setDwLimLimmitTime(Util.makeInt(buf,36));//单步耗时上限
		gr.setDwSeconds(Util.makeInt(buf,40)); // 秒读

		MIDletChess.game.setGameScene(gsb,gr);
		// The scene is applied and the reconnect flag set before startGame, and the recorded moves
		// are replayed only after the game has started. startGame resets the clocks, so the scene
		// is applied again for its used time.
		MIDletChess.game.reConnectGame = true;
		MIDletChess.game.startGame();
		MIDletChess.game.setGameScene(gsb,gr);
		
		// 每步走棋记录占5个字节
		int wManualSize = Util.makeShort(buf,44);
		// Record i begins at 46 + 5*i. For example, three moves fill bytes 46 to 60.
		int index = 46;
		for(int i=0;i<wManualSize;i++){
			byte cChair      = buf[index];
			byte cSourceCol  = buf[index+1];
			byte cSourceRow  = buf[index+2];
			byte cDirCol     = buf[index+3];
			byte cDirRow     = buf[index+4];
			// Replayed moves pass 0 as the time, since the records carry no timing.
			MIDletChess.game.moveTrack(cChair,cSourceCol, cSourceRow,cDirCol,cDirRow,0);
			index += 5;
		}
		System.out.println("recv : =================================recv_personal_scene");
	}
	
	/**
	 * Uses the same layout as recv_personal_scene, but startGame runs first, the scene is applied
	 * only once and the reconnect flag is not set. After the replay, the start is confirmed to the
	 * server.
	 */
	protected void recv_first_scene() throws Exception{
		MIDletChess.game.startGame();
		byte[] buf = prb.getPK_DATA();

		ChessSceneBean gsb = new ChessSceneBean();
		gsb.setWRedChesser(Util.makeShort(buf,4));
		gsb.setWGameState(Util.makeShort(buf,6));
		gsb.setDwUseWholeTime0(Util.makeInt(buf,8));
		gsb.setDwUseWholeTime1(Util.makeInt(buf,12));
		gsb.setDwLeaveTime(Util.makeInt(buf,16));
		gsb.setBNeedAnsChange0(Util.makeBoolean(buf,20));
		gsb.setBNeedAnsChange1(Util.makeBoolean(buf,24));

		GameRuleBean gr = new GameRuleBean();
		gr.setDwLimAggregateTime(Util.makeInt(buf,32));//总耗时上限
		gr.setDwLimLimmitTime(Util.makeInt(buf,36));//单步耗时上限
		gr.setDwSeconds(Util.makeInt(buf,40)); // 秒读

		MIDletChess.game.setGameScene(gsb,gr);
		
		int wManualSize = Util.makeShort(buf,44);
		// The loop variable is the byte offset itself. With two moves it visits 46 and 51 and
		// stops at 56.
		for(int i=46;i<wManualSize*5+46;i = i + 5){
			byte cChair      = buf[i];
			byte cSourceCol  = buf[i+1];
			byte cSourceRow  = buf[i+2];
			byte cDirCol     = buf[i+3];
			byte cDirRow     = buf[i+4];
			MIDletChess.game.moveTrack(cChair,cSourceCol, cSourceRow,cDirCol,cDirRow,0);
		}

		MIDletChess.sender.do_confirm_start();
		
		System.out.println("recv : =================================recv_first_scene");
	}
	
	/**
	 * Payload is nine bytes: chair, source column and row, destination column and row, then an int
	 * time at offset 5. This is the layout NetSendThread.do_move_track writes.
	 */
	private void recv_track_move(){
		byte[] buf = prb.getPK_DATA();
		byte cChair = buf[0];
		byte cSourceCol = buf[1];
		byte cSourceRow = buf[2];
		byte cDirCol    = buf[3];
		byte cDirRow    = buf[4];
		int time       = Util.makeInt(buf,5);
		MIDletChess.game.moveTrack(cChair, cSourceCol, cSourceRow, cDirCol,cDirRow,time);//走棋
	}
	
	/**
	 * The chair in the first byte is the player who ran out of time. Comparing it with myChairID
	 * chooses whose name goes in the message.
	 */
	private void recv_time_out(){
		byte chair = prb.getPK_DATA()[0];
		if(chair == MIDletBase.game.myChairID){
			MIDletChess.game.showMsg(MIDletBase.game.gamePlayerMySelf.getUserName()+"走棋超时被判负。");
		}else{
			MIDletChess.game.showMsg(MIDletBase.game.gamePlayerOther1.getUserName()+"走棋超时被判负。");
		}
		// gameOverReason is assigned after endGame returns, so endGame still sees the previous
		// value.
		MIDletBase.game.endGame();
		MIDletBase.game.gameOverReason = Const.GAMEOVER_REASON_TIMEOUT; // 超时
	}
	
	/**
	 * The first byte names the checkmated chair; the other player is announced as the winner.
	 */
	private void recv_check_dead(){
		byte chairID = prb.getPK_DATA()[0];
		if(chairID == MIDletBase.game.myChairID){
			MIDletChess.game.showMsg(MIDletBase.game.gamePlayerMySelf.getUserName()+"被将死，"+MIDletBase.game.gamePlayerOther1.getUserName()+"赢了！");
		}else{
			MIDletChess.game.showMsg(MIDletBase.game.gamePlayerOther1.getUserName()+"被将死，"+MIDletBase.game.gamePlayerMySelf.getUserName()+"赢了！");
		}
		MIDletBase.game.endGame();
		MIDletBase.game.gameOverReason = Const.GAMEOVER_REASON_DEAD; // 将对方死赢了
	}
	
	/**
	 * The first byte names the chair that resigned.
	 */
	private void recv_give_up(){
		byte chairID = prb.getPK_DATA()[0];
		if(chairID == MIDletBase.game.myChairID){
			MIDletChess.game.showMsg(MIDletBase.game.gamePlayerMySelf.getUserName()+"投子认负了！");
		}else{
			MIDletChess.game.showMsg(MIDletBase.game.gamePlayerOther1.getUserName()+"投子认负了！");
		}		
		MIDletBase.game.endGame();
		MIDletBase.game.gameOverReason = Const.GAMEOVER_REASON_GIVEUP; // 某人投子
	}
	
	/**
	 * Code 1 means the total move limit was reached, and code 2 means the limit on moves without a
	 * capture. Any other code shows no message but still ends the game as a draw.
	 */
	private void recv_force_draw(){
		byte code = prb.getPK_DATA()[0];
		if (code == 1) {
			MIDletChess.game.showMsg("总步数达到上限,被强制判和棋！");
			
		} else if (code == 2) {
			MIDletChess.game.showMsg("无吃子步数达到上限,被强制判和棋！");

		}		
		MIDletBase.game.endGame();
		MIDletBase.game.gameOverReason = Const.GAMEOVER_REASON_PEACE;// 和棋
	}
	
	/**
	 * Logs receipt; no game state changes.
	 */
	private void recv_replay_time(){
		System.out.println("recv : recv_replay_time");
		prb.getPK_DATA();
	}
	
	/**
	 * Carries no data; a draw is declared because neither side would vary its moves.
	 */
	private void recv_three_step(){
		MIDletChess.game.showMsg("棋局结束，由于双方都不愿意变着，被判和棋！");
		MIDletBase.game.endGame();
		MIDletBase.game.gameOverReason = Const.GAMEOVER_REASON_PEACE;// 和棋
	}
	
	/**
	 * Snapshots both scores, treating a missing player as 0. The base handler returns the ID of
	 * the affected player, and that player's new score minus the snapshot is stored as their
	 * change. For example, 1200 rising to 1215 stores 15.
	 */
	protected int recv_score_broadcast()throws Exception {
		int myScore = 0;
		int otherScore = 0;
		if(MIDletChess.game.gamePlayerMySelf != null){
			myScore = MIDletChess.game.gamePlayerMySelf.getScore();
		}
		if(MIDletChess.game.gamePlayerOther1 != null){
			otherScore = MIDletChess.game.gamePlayerOther1.getScore();
		}
		int dbID = super.recv_score_broadcast();
		if((MIDletChess.game.gamePlayerMySelf != null) && dbID == MIDletChess.game.gamePlayerMySelf.getID()){
			int newMyScore = MIDletChess.game.gamePlayerMySelf.getScore();
			MIDletChess.game.myScore = newMyScore - myScore;
		}else if((MIDletChess.game.gamePlayerOther1 != null) && dbID == MIDletChess.game.gamePlayerOther1.getID()){
			int newOtherScore = MIDletChess.game.gamePlayerOther1.getScore();
			MIDletChess.game.otherScore = newOtherScore - otherScore;
		}
		return dbID;
	}
	
	/**
	 * The base game-over handling runs first, so showScore sees the score changes stored by
	 * recv_score_broadcast.
	 */
	protected void recv_game_over()throws Exception{
		super.recv_game_over();
		MIDletChess.game.showScore();//显示所有的分数
	}
	

}
