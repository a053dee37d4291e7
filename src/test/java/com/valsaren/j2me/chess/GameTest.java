/*
 * Plays one game through ClientHost's packets, from startGameAtFirstTable to the game over,
 * checking the board after a mirrored opponent's move, a first move for each piece kind, and the
 * score that ends the game.
 */
package com.valsaren.j2me.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.valsaren.j2me.ClientHost;
import com.valsaren.j2me.MIDletBase;

/**
 * A game as the client plays it: it sits, gets ready, gets the first scene, an opponent's move,
 * and the game over, all through its receiver.
 */
public class GameTest {

	@Test
	public void sitReadyMoveAndGameOver() throws Exception {
		ChessTestSupport.startGameAtFirstTable();
		assertEquals("other", MIDletChess.game.gamePlayerOther1.getUserName());
		// The opponent is red and moves first: its cannon from (7,1) to (7,4), in its own frame.
		ClientHost.send(3, 1, new ClientHost.Payload().i8(1).i8(1).i8(7).i8(4).i8(7).i32(1000).bytes());
		ClientHost.waitFor("the move, then my turn", new ClientHost.Condition() {
			public boolean holds() {
				return MIDletChess.game.canMoveChairID == MIDletChess.game.myChairID;
			}
		});
		assertEquals(ChessConst.CHESS_PAO, ChessGameCanvas.chessBoard[2][4].getChess().getValue());
		assertNull(ChessGameCanvas.chessBoard[2][7].getChess());
		eachPieceKindHasAPlayableAndAnUnplayableMove();

		// A score broadcast in GameRoom.score's order: id, score 990, wins 3, losses 2, draws 0
		// and escapes 0.
		ClientHost.send(0x99, 4, new ClientHost.Payload().i32(ClientHost.MY_ID).i32(990).i32(3).i32(2).i32(0).i32(0).bytes());
		ClientHost.send(3, 0x87, new byte[0]);
		ClientHost.waitFor("the score", new ClientHost.Condition() {
			public boolean holds() {
				return MIDletChess.game.isScore;
			}
		});
		assertEquals(-10, MIDletChess.game.myScore);
		assertEquals(0, MIDletChess.game.gameState);
		assertSame(MIDletChess.game, MIDletBase.canvas);
	}

	/**
	 * My first move on the board as the game laid it out: playable when ChessLogic.canMoveChess
	 * allows it and it leaves my general out of check, as the canvas asks before sending a move.
	 */
	private static void eachPieceKindHasAPlayableAndAnUnplayableMove() {
		assertMove(true, 9, 4, 8, 4); // general
		assertMove(false, 9, 4, 8, 3);
		assertMove(true, 9, 3, 8, 4); // advisor
		assertMove(false, 9, 3, 8, 3);
		assertMove(true, 9, 2, 7, 0); // elephant
		assertMove(false, 9, 2, 7, 2);
		assertMove(true, 9, 1, 7, 2); // horse
		// The leg (9,2) is held by my elephant.
		assertMove(false, 9, 1, 8, 3);
		assertMove(true, 9, 0, 7, 0); // chariot
		// My soldier on (6,0) stands in the way.
		assertMove(false, 9, 0, 5, 0);
		// The cannon jumps the opponent's cannon still on (2,1) to take (0,1), but it cannot take
		// (2,1) itself with nothing between them.
		assertMove(true, 7, 1, 0, 1); // cannon
		assertMove(false, 7, 1, 2, 1);
		assertMove(true, 6, 4, 5, 4); // soldier
		// Before the river a soldier only steps forward.
		assertMove(false, 6, 4, 6, 3);
	}

	private static void assertMove(boolean playable, int srow, int scol, int drow, int dcol) {
		ChessPointBean src = ChessGameCanvas.chessBoard[srow][scol];
		ChessPointBean dest = ChessGameCanvas.chessBoard[drow][dcol];
		assertEquals("(" + srow + "," + scol + ") to (" + drow + "," + dcol + ")", playable,
				ChessLogic.canMoveChess(src, dest) && !ChessLogic.checkNextJiang(src, dest, MIDletChess.game.myChairID));
	}
}
