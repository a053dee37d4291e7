/*
 * Seats the real client through ClientHost, either straight at chair ME for hand-built positions
 * or through the sit, join and ready packets of a first-table game; at, put and clearBoard read
 * and write the static ChessGameCanvas.chessBoard of 10 rows by 9 columns.
 */
package com.valsaren.j2me.chess;

import com.valsaren.j2me.ClientHost;
import com.valsaren.j2me.MIDletBase;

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

	/**
	 * The client sits on chair 0 of the empty first table, the opponent ("other") joins on chair 1,
	 * the client gets ready and the game starts with the opponent red.
	 */
	static ChessGameCanvas startGameAtFirstTable() throws Exception {
		ClientHost.enterRoom();
		// OK on the empty first table asks to sit on chair 0.
		ClientHost.press(-5);
		ClientHost.expect(0x98, 0x32);
		// A 0 result accepts the sit, as GameRoom.sit sends it; then come my status 3 on chair 0,
		// the opponent's record on chair 1 and the (3,0x9F) that follows a sit.
		ClientHost.send(4, 2, new ClientHost.Payload().i32(0).bytes());
		ClientHost.send(0x99, 3, ClientHost.status(ClientHost.MY_ID, 0, 0, 3));
		ClientHost.send(0x99, 1, ClientHost.user(ClientHost.OTHER_ID, 0, 1, 3, "other"));
		ClientHost.send(3, 0x9F, new byte[0]);
		ClientHost.waitFor("the game, ready allowed", new ClientHost.Condition() {
			public boolean holds() {
				return MIDletBase.canvas == MIDletChess.game && MIDletChess.game.gameState == 2
						&& MIDletChess.game.gamePlayerOther1 != null;
			}
		});
		ClientHost.press(-5);
		ClientHost.expect(4, 4);
		ClientHost.send(3, 0x83, scene(0, 0, new byte[0]));
		ClientHost.expect(3, 0xC1);
		return MIDletChess.game;
	}

	/**
	 * A game scene: chair 1 red, the ms used by chairs 0 and 1, 45 and 3 minutes' limits, and the
	 * moves so far, 5 bytes each.
	 */
	static byte[] scene(int used0, int used1, byte[] moves) {
		// Offsets follow GameRoom.scene: red at 4, state at 6, used times at 8 and 12, limits at
		// 32, 36 and 40, the move count at 44 and the moves from 46.
		ClientHost.Payload p = new ClientHost.Payload().i32(0).i16(1).i16(1).i32(used0).i32(used1).i32(0).i32(0).i32(0)
				.i32(0).i32(2700000).i32(180000).i32(60).i16(moves.length / 5);
		for (byte b : moves) {
			p.i8(b);
		}
		return p.bytes();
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
		// My pieces are black on chair ME; the opponent's are red on chair 0.
		at(row, col).setChess(new ChessBean(value, mine ? ME : (byte) (1 - ME), mine ? ChessConst.SIDE_BLACK : ChessConst.SIDE_RED));
	}
}
