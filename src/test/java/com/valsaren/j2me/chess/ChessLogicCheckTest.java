/*
 * Puts generals and attackers on a board that seat() empties before each test, then asks
 * ChessLogic.findJiangJun whether a chair's general is in check.
 */
package com.valsaren.j2me.chess;

import static com.valsaren.j2me.chess.ChessConst.*;
import static com.valsaren.j2me.chess.ChessTestSupport.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** ChessLogic.findJiangJun: is a general in check? My pieces start on rows 5-9. */
public class ChessLogicCheckTest {

	@Before
	public void setUp() throws Exception {
		seat();
	}


	@Test
	public void fromBehindAChariotChecksOverAnEmptyPointAndACannonOverAScreen() {
		put(7, 4, CHESS_JIANG, true);
		put(0, 3, CHESS_JIANG, false);
		put(9, 4, CHESS_CHE, false);
		assertTrue(ChessLogic.findJiangJun(ME));
		// A cannon on (9,4) has nothing between it and (7,4), so it gives no check; my advisor on
		// (8,4) then becomes its one screen.
		put(9, 4, CHESS_PAO, false);
		assertFalse(ChessLogic.findJiangJun(ME));
		put(8, 4, CHESS_SI, true);
		assertTrue(ChessLogic.findJiangJun(ME));
	}

	@Test
	public void myHorseChecksTheOpponentsGeneralOnRowOneFromRowZero() {
		put(9, 3, CHESS_JIANG, true);
		put(1, 4, CHESS_JIANG, false);
		put(0, 6, CHESS_MA, true);
		// Chair 1 - ME is the opponent, so this asks whether my horse on (0,6) reaches (1,4) over
		// its empty leg (0,5).
		assertTrue(ChessLogic.findJiangJun((byte) (1 - ME)));
	}
}
