/*
 * Builds positions around both generals and asks ChessLogic.canMoveTo whether any piece of mine
 * can move onto one point.
 */
package com.valsaren.j2me.chess;

import static com.valsaren.j2me.chess.ChessConst.*;
import static com.valsaren.j2me.chess.ChessTestSupport.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * ChessLogic.canMoveTo: can one of my pieces move onto a point? The mate test asks it for
 * captures of the checking piece and for blocking points.
 */
public class ChessLogicReachTest {

	@Before
	public void setUp() throws Exception {
		seat();
		put(9, 3, CHESS_JIANG, true);
		put(0, 4, CHESS_JIANG, false);
	}


	@Test
	public void aHorseNeedsTheLegNextToItselfEmpty() {
		put(6, 6, CHESS_MA, true);
		put(6, 5, CHESS_BING, false);
		// From (6,6) to (5,4) the leg is (6,5), so an opponent's soldier there blocks the jump.
		assertFalse(ChessLogic.canMoveTo(at(5, 4)));
		at(6, 5).setChess(null);
		// (5,5) is not on the leg, so a piece there does not block.
		put(5, 5, CHESS_BING, false);
		assertTrue(ChessLogic.canMoveTo(at(5, 4)));
	}

	@Test
	public void aCannonCapturesOverTheFirstPieceWhateverLiesBeyondItsOwnPoint() {
		put(4, 1, CHESS_PAO, true);
		put(4, 2, CHESS_BING, false);
		put(4, 4, CHESS_CHE, false);
		put(4, 0, CHESS_BING, false);
		// (4,2) is the one screen and (4,3) is empty, so (4,4) can be taken; the soldier on (4,0),
		// behind the cannon, plays no part.
		assertTrue(ChessLogic.canMoveTo(at(4, 4)));
	}

	@Test
	public void aSoldierStepsForwardBeforeTheRiver() {
		put(6, 4, CHESS_BING, true);
		assertTrue(ChessLogic.canMoveTo(at(5, 4)));
	}

	@Test
	public void anElephantDoesNotCrossTheRiver() {
		put(5, 2, CHESS_XIANG, true);
		// (3,4) lies on rows 0-4, the opponent's half, so the elephant cannot reach it.
		assertFalse(ChessLogic.canMoveTo(at(3, 4)));
	}
}
