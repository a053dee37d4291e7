/*
 * Drives the room screen through one shared client, entering the room once for the whole class.
 * The tests run in name order because each one starts where the last left off: player 1003 seated
 * in a2_ is what f3_ keeps at seat 5, and g_ leaves the room for the room list that h_ and i_ use.
 * Server messages are sent through ClientHost and awaited by polling, while key presses go
 * straight to the current canvas through ClientHost.press.
 */
package com.valsaren.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The room as the client reaches it: through the plaza, filled by the receiver, and worked with
 * the keys through BaseCanvas.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoomTest {
	static Basic2PRoom room;

	@BeforeClass
	public static void enter() throws Exception {
		ClientHost.enterRoom();
		// MIDletBase.room is cast to the two-player room so the tests can read its desks and
		// selection fields.
		room = (Basic2PRoom) MIDletBase.room;
	}

	@Test
	public void a_serverFillsTheRoom() throws Exception {
		// 12 is the table count sent in the 0x96,1 room reply during enterRoom.
		assertEquals(12, room.getItemSize());
		assertEquals(ClientHost.MY_ID, MIDletBase.login.playerMyself.getID());
		// The user arrives unseated (table -1), and the following 0x99,3 status seats them at
		// table 1, chair 0.
		ClientHost.send(0x99, 1, ClientHost.user(ClientHost.OTHER_ID, -1, 0, 1, "other"));
		ClientHost.send(0x99, 3, ClientHost.status(ClientHost.OTHER_ID, 1, 0, 3));
		ClientHost.waitFor("other seated", new ClientHost.Condition() {
			public boolean holds() {
				return room.getPlayerByPos((short) 1, (byte) 0) != null;
			}
		});
		assertEquals("other", room.getPlayerByPos((short) 1, (byte) 0).getUserName());
		// State 1 means one chair is still free.
		assertEquals(1, room.basicDesks[1].getState());
		// 0x99,2 carries only the id of the user leaving, which frees their table.
		ClientHost.send(0x99, 2, new ClientHost.Payload().i32(ClientHost.OTHER_ID).bytes());
		ClientHost.waitFor("other gone", new ClientHost.Condition() {
			public boolean holds() {
				return room.basicDesks[1].getState() == 0;
			}
		});
		assertEquals(null, room.findPlayer(ClientHost.OTHER_ID));
	}

	@Test
	public void a2_packetInTwoReadsArrivesWhole() throws Exception {
		// Only this packet is split. Player 1003 is seated at table 2, chair 1, and stays there
		// for f3_.
		ClientHost.split = true;
		ClientHost.send(0x99, 1, ClientHost.user(1003, 2, 1, 3, "third"));
		ClientHost.waitFor("third seated", new ClientHost.Condition() {
			public boolean holds() {
				return room.getPlayerByPos((short) 2, (byte) 1) != null;
			}
		});
		assertSame(MIDletBase.room, MIDletBase.canvas);
	}

	@Test
	public void b_downKeysMoveByRowsAndScrollTheTables() {
		// Each down press moves the selection by 3: 0, 3, 6, 9. The third press scrolls the view
		// to tables 3 to 11.
		for (int i = 0; i < 3; i++) {
			ClientHost.press(-2);
		}
		assertEquals(3, room.firstItemID);
		assertEquals(11, room.lastItemID);
		assertEquals(9, room.selectedItemID);
		assertTrue(room.upBeing);
		// The last row shows: nothing more to scroll.
		ClientHost.press(-2);
		assertEquals(3, room.firstItemID);
		assertEquals(9, room.selectedItemID);
		// Four up presses go 9, 6, 3, 0, and the view scrolls back to the top.
		for (int i = 0; i < 4; i++) {
			ClientHost.press(-1);
		}
		assertEquals(0, room.firstItemID);
		assertEquals(0, room.selectedItemID);
	}

	@Test
	public void c_leftSoftKeyOpensTheRoomMenu() {
		// -6 opens the menu and, as the end of this test shows, also closes it.
		ClientHost.press(-6);
		assertTrue(room.menuOn);
		assertEquals(5, room.menuVector.size());
		ClientHost.press(-2);
		assertEquals(1, room.selectedMenuID);
		ClientHost.press(-6);
		assertFalse(room.menuOn);
	}

	/** The room menu opened with the left soft key, and its item at index picked with select. */
	private static void chooseFromMenu(int index) {
		// Leaves the menu closed, since select picks the item and hides it.
		ClientHost.press(-6);
		for (int i = 0; i < index; i++) {
			ClientHost.press(-2);
		}
		ClientHost.press(-5);
		assertFalse(room.menuOn);
	}

	@Test
	public void c2_menuSystemInfoShowsTheAlertAndOkReturnsToTheRoom() {
		// Index 2 opens the system info alert. OK must bring back the same room object and display
		// id 3.
		chooseFromMenu(2);
		assertTrue(MIDletBase.canvas instanceof AlertManager);
		ClientHost.press(-5);
		assertSame(room, MIDletBase.canvas);
		assertEquals(3, MIDletBase.display_id);
	}

	@Test
	public void c3_menuHelpShowsHelpAndTheLeftSoftKeyClosesItWithNoMenu() {
		chooseFromMenu(3);
		assertTrue(room.isShowGameHelp);
		assertEquals(1, room.gameHelpCurrPage);
		ClientHost.press(-6);
		assertFalse(room.isShowGameHelp);
		assertFalse(room.menuOn);
	}

	@Test
	public void c4_menuQuitAsks() {
		chooseFromMenu(4);
		assertTrue(room.isPopConfirmMsg);
		// A confirmForward of -1 marks this popup as the quit question.
		assertEquals(-1, room.confirmForward);
		// No: the popup closes and the client stays.
		ClientHost.press(-5);
		assertFalse(room.isPopConfirmMsg);
	}

	@Test
	public void d_confirmPopupAnswersNoThenYes() throws Exception {
		// '8' opens the confirmation with neither choice marked. -3 marks the confirm side, -4
		// moves off it, and select then closes the popup without leaving the room.
		ClientHost.press('8');
		assertTrue(room.isPopConfirmMsg);
		assertFalse(BaseCanvas.confirmSelected);
		ClientHost.press(-3);
		assertTrue(BaseCanvas.confirmSelected);
		ClientHost.press(-4);
		ClientHost.press(-5);
		assertFalse(room.isPopConfirmMsg);
		assertSame(MIDletBase.room, MIDletBase.canvas);
	}

	@Test
	public void e_helpPagesTurnAndClose() {
		// '4' opens help on page 1, and select turns to page 2. After two -3 presses select goes
		// back to page 1, and after -4 select closes help.
		ClientHost.press('4');
		assertTrue(room.isShowGameHelp);
		assertTrue(room.gameHelpPages > 1);
		assertEquals(1, room.gameHelpCurrPage);
		ClientHost.press(-5);
		assertEquals(2, room.gameHelpCurrPage);
		ClientHost.press(-3);
		ClientHost.press(-3);
		ClientHost.press(-5);
		assertEquals(1, room.gameHelpCurrPage);
		ClientHost.press(-4);
		ClientHost.press(-5);
		assertFalse(room.isShowGameHelp);
	}

	@Test
	public void f_userInfoShowsTheRecordAndOkClosesIt() {
		// A null player shows no popup at all.
		room.showUserInfo(null);
		assertFalse(BaseCanvas.isPopMsg);
		room.showUserInfo(MIDletBase.login.playerMyself);
		// The record begins with the user name and a newline, and it includes the 1000 score that
		// ClientHost.user put in the record.
		assertTrue(room.popFixMsg.startsWith("tester\n等级："));
		assertTrue(room.popFixMsg.indexOf("积分：1000") > 0);
		ClientHost.press(-5);
		assertFalse(BaseCanvas.isPopMsg);
	}

	@Test
	public void f2_serverMessageBoxIsAnsweredWithTheChosenButton() throws Exception {
		// The box carries two i32 ids (7 and 9), three bytes, an i16, a 48-byte title, 192 bytes
		// of text and two 16-byte button captions.
		ClientHost.Payload box = new ClientHost.Payload().i32(7).i32(9).i8(1).i8(0).i8(2).i16(30).str("比赛", 48)
				.str("是否参加比赛？", 192).str("是", 16).str("否", 16);
		ClientHost.send(0xC8, 0x0D, box.bytes());
		ClientHost.waitFor("the message box", new ClientHost.Condition() {
			public boolean holds() {
				return MessageBox.isShowMessageBox;
			}
		});
		// -4 moves to the other button and -5 picks it. The reply echoes both ids and then the
		// chosen button as 1.
		ClientHost.press(-4);
		ClientHost.press(-5);
		byte[] answer = ClientHost.expect(0xC8, 0x0E).data;
		assertEquals(7, Util.makeInt(answer, 0));
		assertEquals(9, Util.makeInt(answer, 4));
		assertEquals(1, answer[8]);
		assertFalse(MessageBox.isShowMessageBox);
	}

	@Test
	public void g_changingRoomClosesTheSocketWithoutAnError() throws Exception {
		ClientHost.press('8');
		ClientHost.press(-3);
		// The server answers the client's goodbye by closing, while the client still waits to close.
		new Thread(new Runnable() {
			public void run() {
				ClientHost.press(-5);
			}
		}).start();
		ClientHost.expect(0, 0);
		ClientHost.socket.close();
		// Gives the client 1.5 s to notice the closed socket before checking that no receive error
		// was recorded. String.valueOf turns a null errstr into "null".
		Thread.sleep(1500);
		assertFalse(String.valueOf(BaseCanvas.errstr).indexOf("ERROR_RECV_PRB_RECVDATA") >= 0);
		assertSame(MIDletBase.roomList, MIDletBase.canvas);
		assertEquals(2, MIDletBase.display_id);
	}

	@Test
	public void f3_findingASeatGivesUpWhenEveryTableIsFull() throws Exception {
		// Every seat but table 2, chair 1, which "third" holds.
		for (int seat = 0; seat < 24; seat++) {
			// Seat n goes to table n/2, chair n%2, so the 23 users fill tables 0 to 11. Seat 5
			// (table 2, chair 1) is already player 1003's.
			if (seat != 5) {
				ClientHost.send(0x99, 1, ClientHost.user(2000 + seat, seat / 2, seat % 2, 3, "p" + seat));
			}
		}
		ClientHost.waitFor("every table full", new ClientHost.Condition() {
			public boolean holds() {
				return room.basicDesks[11].getState() == 2;
			}
		});
		// '0' starts the seat search on its own thread. If it never returns, the join times out
		// after 20 s and the isAlive check fails instead of hanging the run.
		Thread find = new Thread(new Runnable() {
			public void run() {
				ClientHost.press('0');
			}
		});
		find.start();
		find.join(20000);
		assertFalse(find.isAlive());
		// Each seated user is removed again so the tables end empty, apart from player 1003.
		for (int seat = 0; seat < 24; seat++) {
			if (seat != 5) {
				ClientHost.send(0x99, 2, new ClientHost.Payload().i32(2000 + seat).bytes());
			}
		}
		ClientHost.waitFor("the tables free again", new ClientHost.Condition() {
			public boolean holds() {
				return room.basicDesks[11].getState() == 0;
			}
		});
	}

	@Test
	public void h_selectingTheSecondStationOpensThatStation() {
		// Starts on the room list left by g_: one step down and select open that station.
		ClientHost.press(-2);
		ClientHost.press(-5);
		assertEquals("自由区", BaseCanvas.selectedStation.getName());
		// Its one room is listed at once; nothing is asked for the first station.
		assertEquals(1, MIDletBase.roomList.getItemSize());
	}

	@Test
	public void i_alertWithNoMessageGoesBackOnOk() {
		// A null message must still show the alert, and OK returns to the room list.
		Util.alertMsg(null);
		assertTrue(MIDletBase.canvas instanceof AlertManager);
		ClientHost.press(-5);
		assertSame(MIDletBase.roomList, MIDletBase.canvas);
	}
}
