package com.valsaren.j2me.chess;

import com.valsaren.j2me.ClientHost;

/**
 * The real client (ClientHost) in its room, its game canvas sitting at chair ME, for positions the
 * tests put on the board.
 */
final class ChessTestSupport {

	/** The chair the tests sit on; the opponent has the other one. */
	static final byte ME = 1;

	/** The game canvas at chair ME, its board empty. */
	static ChessGameCanvas seat() throws Exception {
		ClientHost.enterRoom();
		MIDletChess.game.findPlayerChairs(ME);
		clearBoard();
		return MIDletChess.game;
	}

	/** Takes every piece off the board. */
	static void clearBoard() {
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 9; j++) {
				at(i, j).setChess(null);
			}
		}
	}

	static ChessPointBean at(int row, int col) {
		return ChessGameCanvas.chessBoard[row][col];
	}

	/** Puts a piece (ChessConst.CHESS_*) of mine or of the opponent on a point. */
	static void put(int row, int col, byte value, boolean mine) {
		at(row, col).setChess(new ChessBean(value, mine ? ME : (byte) (1 - ME), mine ? ChessConst.SIDE_BLACK : ChessConst.SIDE_RED));
	}
}
