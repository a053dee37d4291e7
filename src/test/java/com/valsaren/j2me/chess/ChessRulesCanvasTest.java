/*
 * Drives ChessGameCanvas directly at chair ME: moveTrack plays an opponent's move, after which the
 * test reads gameState and gameOverReason from the mate test, and paintTimeInfo runs with an
 * overrun step clock.
 */
package com.valsaren.j2me.chess;

import static com.valsaren.j2me.chess.ChessConst.*;
import static com.valsaren.j2me.chess.ChessTestSupport.*;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/**
 * The game canvas around the moves: the mate test after the opponent's move, and the step clock.
 */
public class ChessRulesCanvasTest {

	private ChessGameCanvas game;

	@Before
	public void setUp() throws Exception {
		game = seat();
	}

	/**
	 * The opponent's chariot comes from (5,0) to (5,4), (4,8) to (4,4) in its frame, and checks my
	 * general on (9,4), whose neighbours are my chariots. Only my horse can answer, by taking it.
	 */
	private void opponentChecks(boolean withMyHorse) {
		clearBoard();
		put(9, 4, CHESS_JIANG, true);
		put(9, 3, CHESS_CHE, true);
		put(9, 5, CHESS_CHE, true);
		put(0, 3, CHESS_JIANG, false);
		put(5, 5, CHESS_BING, false);
		put(5, 0, CHESS_CHE, false);
		if (withMyHorse) {
			put(4, 6, CHESS_MA, true);
		}
		game.gameState = 4;
		// After the chair come sCol 8, sRow 4, dCol 4, dRow 4 in the opponent's frame; as 9 - row
		// and 8 - col, they give (5,0) to (5,4) here.
		game.moveTrack((byte) (1 - ME), (byte) 8, (byte) 4, (byte) 4, (byte) 4, 1000);
	}

	@Test
	public void aCheckThatCanBeAnsweredGoesOnAndAMateEndsTheGame() {
		// The horse on (4,6) can take on (5,4) over its empty leg (4,5), so the check is answered.
		opponentChecks(true);
		assertEquals(4, game.gameState);
		assertEquals(0, game.gameOverReason);
		opponentChecks(false);
		assertEquals(0, game.gameState);
		assertEquals(2, game.gameOverReason);
	}

	@Test
	public void theOpponentsStepClockPastZeroStillDraws() {
		game.startGame();
		game.canMoveChairID = (byte) (1 - ME);
		// 1.5 s past the 3-minute step: the centre counter would show -1.
		game.stepStartTime = System.currentTimeMillis() - 180000 - 1500;
		game.paintTimeInfo();
	}
}
