/*
 * Holds one recorded move: a sequence number, the source and destination board points, and the
 * pieces given for each. The constructor sets all five fields, and each field has a getter and a
 * setter. Nothing is validated, so any argument, null included, is stored exactly as passed.
 */
package com.valsaren.j2me.chess;

public class MoveTrackBean {

	private ChessPointBean srcChessPoint;
	private ChessPointBean destChessPoint;

	private ChessBean srcChess;
	private ChessBean destChess;

	private int seq;
	
	public MoveTrackBean(int a_seq, ChessPointBean a_src,ChessPointBean a_dest,ChessBean a_srcChess,ChessBean a_destChess){
		this.seq = a_seq;
		this.srcChessPoint = a_src;
		this.destChessPoint = a_dest;
		this.srcChess = a_srcChess;
		this.destChess = a_destChess;
	}

	public ChessBean getDestChess() {
		return destChess;
	}

	public ChessPointBean getDestChessPoint() {
		return destChessPoint;
	}

	public int getSeq() {
		return seq;
	}

	public ChessBean getSrcChess() {
		return srcChess;
	}

	public ChessPointBean getSrcChessPoint() {
		return srcChessPoint;
	}

	public void setDestChess(ChessBean destChess) {
		this.destChess = destChess;
	}

	public void setDestChessPoint(ChessPointBean destChessPoint) {
		this.destChessPoint = destChessPoint;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public void setSrcChess(ChessBean srcChess) {
		this.srcChess = srcChess;
	}

	public void setSrcChessPoint(ChessPointBean srcChessPoint) {
		this.srcChessPoint = srcChessPoint;
	}

}
