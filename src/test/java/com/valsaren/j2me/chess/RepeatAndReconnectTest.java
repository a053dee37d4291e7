/*
 * Runs its tests in name order against one game from startGameAtFirstTable, kept in the static
 * game field: a ends in a draw by repetition, b and c each resend a scene as after a reconnect,
 * and d plays on from c's position. Private fields of the canvas are set and read by reflection.
 */
package com.valsaren.j2me.chess;

import static com.valsaren.j2me.chess.ChessTestSupport.at;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.valsaren.j2me.AlertManager;
import com.valsaren.j2me.ClientHost;
import com.valsaren.j2me.MIDletBase;

/**
 * A game the opponent (red) and the client play at the first table: moving a horse back and forth
 * until the position repeats, and reconnects' scenes: the used time, the step counts and the checks.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RepeatAndReconnectTest {
	static ChessGameCanvas game;

	@BeforeClass
	public static void start() throws Exception {
		game = ChessTestSupport.startGameAtFirstTable();
	}

	/** The opponent's horse, (9,1) to (7,2) in its frame, or back; then the client's turn. */
	private static void opponentMoves(boolean forward) throws Exception {
		// The bytes are chair 1, sCol, sRow, dCol, dRow and 1000 ms, in the opponent's frame.
		ClientHost.send(3, 1, new ClientHost.Payload().i8(1).i8(forward ? 1 : 2).i8(forward ? 9 : 7).i8(forward ? 2 : 1)
				.i8(forward ? 7 : 9).i32(1000).bytes());
		ClientHost.waitFor("my turn", new ClientHost.Condition() {
			public boolean holds() {
				return game.canMoveChairID == game.myChairID;
			}
		});
	}

	/** My horse picked on (9,1) or (7,2), put down on the other point with select. */
	private static void myMove(boolean forward) throws Exception {
		pick("mySrcChessPoint", forward ? at(9, 1) : at(7, 2));
		pick("myDestChessPoint", forward ? at(7, 2) : at(9, 1));
		// With both points set by reflection, select plays the move.
		ClientHost.press(-5);
	}

	private static void pick(String name, ChessPointBean point) throws Exception {
		Field f = ChessGameCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(game, point);
	}

	@Test
	public void a_aRepeatingMoveIsAskedThenSentAndARepeatReceivedIsADraw() throws Exception {
		// Each round is one opponent's move and one of mine, forward on even rounds and back on
		// odd ones, so seven rounds make 14 moves.
		for (int i = 0; i < 7; i++) {
			opponentMoves(i % 2 == 0);
			myMove(i % 2 == 0);
			ClientHost.expect(3, 1);
		}
		opponentMoves(false);
		// My 8th horse move, the 16th move, repeats: the client asks before it sends it.
		myMove(false);
		assertTrue(MIDletBase.canvas instanceof AlertManager);
		// Select cancels: the move is taken back and I move again.
		ClientHost.press(-5);
		assertSame(game, MIDletBase.canvas);
		assertEquals(4, MIDletBase.display_id);
		// 15 moves remain: the 14 of the rounds and the opponent's last one.
		assertEquals(15, ChessGameCanvas.tracks.size());
		assertEquals(ChessConst.CHESS_MA, at(7, 2).getChess().getValue());
		myMove(false);
		assertTrue(MIDletBase.canvas instanceof AlertManager);
		// The left soft key confirms: the move is sent.
		ClientHost.press(-6);
		ClientHost.expect(3, 1);
		assertEquals(4, MIDletBase.display_id);
		// The opponent repeats too: the client reports the repetition.
		opponentMoves(true);
		// GameRoom answers (3,6) with a draw for the whole desk.
		ClientHost.expect(3, 6);
	}

	@Test
	public void b_aReconnectKeepsTheUsedTime() throws Exception {
		ClientHost.send(3, 0x81, ChessTestSupport.scene(60000, 90000, new byte[] { 1, 1, 9, 2, 7 }));
		ClientHost.waitFor("the scene and its move", new ClientHost.Condition() {
			public boolean holds() {
				return ChessGameCanvas.tracks.size() == 1;
			}
		});
		// The client sits on chair 0, so used0 is mine: 2700000 - 60000 = 2640000 ms left.
		assertEquals(2700000 - 60000, game.myLeftTime);
		assertEquals(2700000 - 90000, game.otherLeftTime);
	}

	/**
	 * A reconnect's scene in which my chariot, (9,0) to (8,0), (8,3) and up column 3, checks the
	 * opponent's general three times in a row, while the opponent's cannon takes my middle soldier.
	 * Opponent's moves come in its own frame, mine in this board's.
	 */
	@Test
	public void c_aMoveIntoCheckIsTakenBackAndNotCounted() throws Exception {
		// Moves 3 and 6 capture (my soldier, then the opponent's piece on (0,3)), moves 6, 8 and
		// 10 check, and moves 7 to 11 capture nothing.
		ClientHost.send(3, 0x81, ChessTestSupport.scene(0, 0, new byte[] { 1, 1, 7, 4, 7, 0, 0, 9, 0, 8, 1, 4, 7, 4, 3,
				0, 0, 8, 3, 8, 1, 0, 9, 0, 8, 0, 3, 8, 3, 0, 1, 4, 9, 4, 8, 0, 3, 0, 3, 1, 1, 4, 8, 4, 7, 0, 3, 1, 3, 2,
				1, 4, 7, 4, 8 }));
		ClientHost.waitFor("the scene's 11 moves", new ClientHost.Condition() {
			public boolean holds() {
				return ChessGameCanvas.tracks.size() == 11 && game.canMoveChairID == game.myChairID;
			}
		});
		// My advisor to (8,4) would screen the cannon on (6,4) onto my general.
		pick("mySrcChessPoint", at(9, 3));
		pick("myDestChessPoint", at(8, 4));
		ClientHost.press(-5);
		assertEquals(ChessConst.CHESS_SI, at(9, 3).getChess().getValue());
		// 11 moves, 5 of them since the capture on move 6, unchanged by the move that was taken
		// back.
		assertEquals(11, count("totalStep"));
		assertEquals(5, count("noEatStep"));
	}

	@Test
	public void d_theReconnectsChecksCountSoAFourthIsTakenBack() throws Exception {
		pick("mySrcChessPoint", at(2, 3));
		pick("myDestChessPoint", at(1, 3));
		ClientHost.press(-5);
		assertNull(at(1, 3).getChess());
		assertEquals(game.myChairID, game.canMoveChairID);
	}

	/**
	 * Reads a private int field of the canvas by reflection.
	 */
	private static int count(String name) throws Exception {
		Field f = ChessGameCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.getInt(game);
	}
}
