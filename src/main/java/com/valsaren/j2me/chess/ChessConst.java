/*
 * Gathers the shared constants: board colors, piece kinds 0 to 6, the two sides, prompt types,
 * byte command codes for game messages and per-game step limits. It has no behavior of its own.
 */
package com.valsaren.j2me.chess;

public class ChessConst {

	//棋盘颜色
	public static final int COLOR_CHESS_BOARD = 0xe7d6b4;
	public static final int COLOR_CHESS_GRID = 0x999999;
	public static final int COLOR_WAIT_MSG = 0x660000;
	
	/**
	 * Piece kinds run from 0 to 6, and ChessBean copies the kind straight into its horizontal
	 * offset, so renumbering them shifts that offset.
	 */
	public static final byte CHESS_JIANG = 0;   // 将  帥 
	public static final byte CHESS_SI    = 1;   // 士  仕 
	public static final byte CHESS_XIANG = 2;   // 象  相 
	public static final byte CHESS_MA    = 3;   // 馬  馬 
	public static final byte CHESS_CHE   = 4;   // 車  車 
	public static final byte CHESS_BING  = 5;   // 卒  兵 
	public static final byte CHESS_PAO   = 6;   // 砲  炮 
	/**
	 * ChessBean compares a piece's color only against SIDE_RED, so any value other than 0x00 gets
	 * the same offsets as black.
	 */
	public static final byte SIDE_RED     = 0x00;     //红方
	public static final byte SIDE_BLACK   = 0x01;     //黑方
	
	//走棋提示类型
	public static final byte PROMPT_UNDO     = 1;      // 悔棋
	public static final byte PROMPT_THREESTEP = 2;
	public static final byte PROMPT_PEASE   = 3;      // 和局
	
	/**
	 * The command codes are distinct byte values, and a new code must not reuse any of them,
	 * including 32, which is declared further down.
	 */
	public static final byte  GAME_CMD_MOVE             = 1;      
	public static final byte  GAME_CMD_SUE_FOR_PEACE    = 2;	
	public static final byte  GAME_CMD_ANSWER_FOR_PEACE = 3;	
	public static final byte  GAME_CMD_GIVE_UP          = 4;   
	public static final byte  GAME_CMD_THREE_CHECK      = 5;   
	public static final byte  GAME_CMD_THREE_STEP       = 6;   
	public static final byte  GAME_CMD_TIME_OUT         = 7;  

	


	public static final byte  GAME_CMD_REQ_CHANGE       = 8;	
	public static final byte  GAME_CMD_ANS_CHANGE       = 9;	

	public static final byte  GAME_CMD_SUE_FOR_UNDO    = 17;      // 请求悔棋
	public static final byte  GAME_CMD_ANSWER_FOR_UNDO = 18;
	public static final byte  GAME_CMD_FORCE_DRAW      = 20;  
	public static final byte  GAME_CMD_REPLAY_TIME     = 21;  
	public static final byte  GAME_CMD_UNABLE_MOVE     = 22;      // 无子可动
	public static final byte  GAME_CMD_CHECK_DEAD      = 23;      // 死局

    public static final byte  GAMA_CMD_OFFLINE_TIME    = 32;      // 掉线惩罚时间

    public static final byte  GAME_CMD_REACH_MAX      = 25;       //达到最大走棋步数
    public static final byte  GAME_CMD_IS_MATCH       = 26;       //匹配
    public static final byte  GAME_CMD_STAKE       = 27;     //下注
    
	public static final byte MAX_JIANG_STEP      = 3;       // 三次单将
	public static final byte MAX_NOCHANGE_STEP  = 4;       // 四次长捉不捕
	public static final short MAX_TOTAL_STEP    = 400;    // 单局最大走子数
	/**
	 * The 120 single moves make the 60 rounds in the note, since each round holds one move per
	 * side.
	 */
	public static final short MAX_NO_EAT_STEP   = 120;    // 连续60回合无吃子
}
