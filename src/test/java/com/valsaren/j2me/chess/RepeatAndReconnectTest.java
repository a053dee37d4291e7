package com.valsaren.j2me.chess;

import static com.valsaren.j2me.chess.ChessTestSupport.at;
import static org.junit.Assert.assertEquals;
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
 * until the position repeats, and a reconnect's scene.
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
		ClientHost.press(-5);
	}

	private static void pick(String name, ChessPointBean point) throws Exception {
		Field f = ChessGameCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(game, point);
	}

	@Test
	public void a_aRepeatingMoveIsAskedThenSentAndARepeatReceivedIsADraw() throws Exception {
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
		assertEquals(2700000 - 60000, game.myLeftTime);
		assertEquals(2700000 - 90000, game.otherLeftTime);
	}
}
