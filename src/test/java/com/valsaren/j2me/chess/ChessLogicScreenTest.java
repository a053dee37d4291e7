/*
 * Each test puts both generals, an opponent's cannon and my screen on a board that seat() empties,
 * then fills or frees the points around the screen so that exactly one way off the line is open,
 * or none.
 */
package com.valsaren.j2me.chess;

import static com.valsaren.j2me.chess.ChessConst.*;
import static com.valsaren.j2me.chess.ChessTestSupport.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * A cannon checks my general over one of my pieces, the screen: ChessLogic.canMoveAwayMiddle (can
 * the screen step off the line?) and ChessLogic.checkDead (is it mate?).
 */
public class ChessLogicScreenTest {

	@Before
	public void setUp() throws Exception {
		seat();
	}


	/** Fills a point with one of my pieces, a soldier, which plays no part there. */
	private static void mine(int row, int col) {
		put(row, col, CHESS_BING, true);
	}

	/** The cannon checking from (krow,kcol), my general on (jrow,jcol). */
	private static boolean screenCanLeave(int krow, int kcol, int jrow, int jcol) {
		return ChessLogic.canMoveAwayMiddle(at(krow, kcol), at(jrow, jcol));
	}

	@Test
	public void anAdvisorOnThePalaceCentreStepsDiagonally() {
		put(9, 4, CHESS_JIANG, true);
		put(0, 3, CHESS_JIANG, false);
		put(8, 4, CHESS_SI, true);
		put(2, 4, CHESS_PAO, false);
		mine(9, 3);
		mine(9, 5);
		mine(7, 3);
		mine(7, 5);
		// All four diagonal points of the palace centre hold my own pieces, so the advisor has
		// nowhere to go.
		assertFalse(screenCanLeave(2, 4, 9, 4));
		at(7, 3).setChess(null);
		// Freeing (7,3) while filling (8,3) and (8,5) leaves that diagonal as the only way off
		// column 4.
		mine(8, 3);
		mine(8, 5);
		assertTrue(screenCanLeave(2, 4, 9, 4));
	}

	@Test
	public void aSoldierStepsLeftOnlyIfThatEndsTheCheck() {
		put(9, 4, CHESS_JIANG, true);
		put(0, 3, CHESS_JIANG, false);
		put(3, 4, CHESS_BING, true);
		put(1, 4, CHESS_PAO, false);
		put(0, 4, CHESS_PAO, false);
		mine(3, 5);
		// Stepping to (2,4) keeps the soldier on the line and (3,5) is mine; on (3,3) the cannon
		// on (0,4) would check over the one on (1,4).
		assertFalse(screenCanLeave(1, 4, 9, 4));
	}

	@Test
	public void aScreenCannonOnTheLastRowCannotLeaveAndItIsMate() {
		put(9, 3, CHESS_JIANG, true);
		put(0, 5, CHESS_JIANG, false);
		put(9, 4, CHESS_PAO, true);
		put(9, 6, CHESS_PAO, false);
		put(8, 4, CHESS_BING, false);
		// My cannon on (9,4) cannot go down and stays on row 9 when it goes sideways; upward it
		// meets the opponent's soldier on (8,4) with nothing beyond to take.
		assertTrue(ChessLogic.checkDead(ChessLogic.findJiangJun(ME, true)));
	}

	@Test
	public void aScreenHorseOnColumnSevenCannotLeaveAndItIsMate() {
		put(9, 5, CHESS_JIANG, true);
		put(0, 4, CHESS_JIANG, false);
		put(9, 7, CHESS_MA, true);
		put(9, 8, CHESS_PAO, false);
		put(8, 7, CHESS_BING, false);
		put(8, 5, CHESS_CHE, true);
		// The horse's upward jumps need the leg (8,7), which the soldier holds; (8,5) holds my
		// chariot, and the other sideways jump leaves the board.
		assertTrue(ChessLogic.checkDead(ChessLogic.findJiangJun(ME, true)));
	}

	@Test
	public void aScreenCannonCapturesLeftOverOnePiece() {
		put(9, 4, CHESS_JIANG, true);
		put(0, 3, CHESS_JIANG, false);
		put(5, 4, CHESS_PAO, true);
		put(2, 4, CHESS_PAO, false);
		mine(5, 5);
		mine(5, 3);
		put(5, 2, CHESS_CHE, false);
		put(5, 1, CHESS_BING, false);
		// With (5,3) and (5,5) filled, the cannon jumps (5,3) and takes the chariot on (5,2), the
		// first piece beyond it; the soldier on (5,1) is out of reach.
		assertTrue(screenCanLeave(2, 4, 9, 4));
	}

	@Test
	public void aScreenCannonCapturesUpOverOnePiece() {
		put(8, 5, CHESS_JIANG, true);
		put(0, 3, CHESS_JIANG, false);
		put(8, 4, CHESS_PAO, true);
		put(8, 2, CHESS_PAO, false);
		mine(9, 4);
		mine(7, 4);
		put(6, 4, CHESS_CHE, false);
		put(5, 4, CHESS_BING, false);
		// Up column 4, (7,4) is the screen and the chariot on (6,4) is the first piece beyond it.
		assertTrue(screenCanLeave(8, 2, 8, 5));
	}

	@Test
	public void aScreenCannonCapturesDownOverOnePiece() {
		put(7, 4, CHESS_JIANG, true);
		put(0, 3, CHESS_JIANG, false);
		put(5, 4, CHESS_PAO, true);
		put(2, 4, CHESS_PAO, false);
		mine(5, 3);
		mine(5, 5);
		put(8, 4, CHESS_BING, false);
		put(9, 4, CHESS_BING, false);
		// Jumping down, my own general on (7,4) is the screen and the soldier on (8,4) is taken.
		assertTrue(screenCanLeave(2, 4, 7, 4));
	}
}
