/*
 * Sits at the first table, gets ready, leaves with (4,3) and sits again, checking that both ready
 * presses give gameState 1.
 */
package com.valsaren.j2me.chess;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.valsaren.j2me.ClientHost;
import com.valsaren.j2me.MIDletBase;

/**
 * A player who pressed ready, left its table before the game and sat again can press ready again.
 */
public class ReadyAgainTest {

	/** OK on the first table, which is empty: the client asks to sit, and the server seats it. */
	private static void sitDown() throws Exception {
		ClientHost.press(-5);
		ClientHost.expect(0x98, 0x32);
		// Status 3 on table 0, chair 0 is GameRoom's SEATED.
		ClientHost.send(0x99, 3, ClientHost.status(ClientHost.MY_ID, 0, 0, 3));
		ClientHost.waitFor("the game", new ClientHost.Condition() {
			public boolean holds() {
				return MIDletBase.display_id == 4;
			}
		});
	}

	@Test
	public void readyLeaveSitAndReadyAgain() throws Exception {
		ClientHost.enterRoom();
		sitDown();
		ClientHost.press(-5);
		assertEquals(1, MIDletChess.game.gameState);
		ClientHost.press(-7);
		ClientHost.expect(4, 3);
		// This is the reply that GameRoom.standUp broadcasts: table -1, chair 0 and status 1,
		// which is FREE there.
		ClientHost.send(0x99, 3, ClientHost.status(ClientHost.MY_ID, -1, 0, 1));
		ClientHost.waitFor("the room", new ClientHost.Condition() {
			public boolean holds() {
				return MIDletBase.display_id == 3;
			}
		});
		// The room takes one sit request in 5 s.
		Thread.sleep(5000);
		sitDown();
		ClientHost.press(-5);
		assertEquals(1, MIDletChess.game.gameState);
	}
}
