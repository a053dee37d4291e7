/*
 * Plain holder for one board intersection. Row, column and pixel origin are fixed at construction,
 * and only the piece changes, through setChess.
 */
package com.valsaren.j2me.chess;

/**
 * One of the 90 intersections of ChessGameCanvas.chessBoard[row][col]: its row and column, the
 * top-left pixel of its grid cell, and the piece standing on it (null when empty).
 */
public class ChessPointBean {

	private byte row;
	private byte col;
	private int x;
	private int y;
	/**
	 * Null means no piece stands here, so setChess(null) clears the point.
	 */
	private ChessBean chess;

	public ChessPointBean(byte row, byte col, int x, int y) {
		this.row = row;
		this.col = col;
		this.x = x;
		this.y = y;
	}

	public byte getRow() {
		return row;
	}

	public byte getCol() {
		return col;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public ChessBean getChess() {
		return chess;
	}

	public void setChess(ChessBean chess) {
		this.chess = chess;
	}

	/** Same row and column; false for null. */
	public boolean isSamePoint(ChessPointBean p) {
		// Pixel position and piece are ignored, so two beans for (3,4) match even if their x, y or
		// pieces differ.
		return p != null && p.row == row && p.col == col;
	}
}
