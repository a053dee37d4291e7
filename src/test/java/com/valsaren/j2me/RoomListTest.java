/*
 * Takes the client through the plaza login to a room list with one station whose two rooms are
 * served by this fixture's room socket. login stops at that list and enters the station.
 * enterAndLeave walks the selection to a room, replays the room login, and leaves through the quit
 * confirmation, which returns the client to the list. The one test repeats this for both rooms so
 * the client's choice of server for each entry is exercised.
 */
package com.valsaren.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The room list as the client reaches it through the plaza, its rooms entered by hand with the
 * keys.
 */
public class RoomListTest {
	@BeforeClass
	public static void login() throws Exception {
		// Shares ClientHost's single client, so this replays only the plaza half of enterRoom and
		// stops at the station list.
		ClientHost.start();
		ClientHost.accept(ClientHost.plaza);
		ClientHost.expect(100, 8);
		ClientHost.send(100, 0x34, new ClientHost.Payload().i32(ClientHost.MY_ID).str("token", 64).bytes());
		ClientHost.expect(101, 105);
		// A station that is not entered by itself, with a room on two servers and one on one.
		ClientHost.Payload list = new ClientHost.Payload().i16(1).i32(2).i32(0).i32(0).str("高手区", 48).i16(2);
		// The first room is listed with two server endpoints, the second with one. Both endpoints
		// point at the same socket, so which one is chosen only affects the count the client
		// keeps.
		room(list, 1, "高手1", 2);
		room(list, 2, "高手2", 1);
		// The list is sent only after both room records are appended to it.
		ClientHost.send(101, 106, list.bytes());
		ClientHost.waitFor("the room list", new ClientHost.Condition() {
			public boolean holds() {
				return MIDletBase.display_id == 2 && MIDletBase.canvas == MIDletBase.roomList
						&& MIDletBase.roomList.getItemSize() > 0;
			}
		});
		// Into the station.
		ClientHost.press(-5);
	}

	/** A room record of 101,106 whose servers are all this fixture's room socket. */
	private static void room(ClientHost.Payload p, int id, String name, int servers) {
		// The i8 before the endpoints is the server count, and exactly that many i32 pairs follow,
		// each the fixed address value and this fixture's room port.
		p.i32(2).i32(id).i16(0).i16(12).i8(1).i8(3).i8(2).i8(servers).i32(0x7F000001).i32(id).i32(100).str(name, 48);
		for (int i = 0; i < servers; i++) {
			p.i32(0x7F000001).i32(ClientHost.room.getLocalPort());
		}
	}

	/** The room at index entered with select, logged in to, and left again with 8. */
	private static void enterAndLeave(int index) throws Exception {
		// Steps the selection one row at a time with -2 or -1 until selectedItemID equals index.
		while (MIDletBase.roomList.selectedItemID < index) {
			ClientHost.press(-2);
		}
		while (MIDletBase.roomList.selectedItemID > index) {
			ClientHost.press(-1);
		}
		ClientHost.press(-5);
		// The client's new room connection replaces the previous socket in ClientHost.
		ClientHost.accept(ClientHost.room);
		ClientHost.expect(0x96, 4);
		ClientHost.send(0x96, 0x32, new byte[0]);
		ClientHost.send(0x96, 1, new ClientHost.Payload().i16(12).i8(1).bytes());
		ClientHost.send(0x99, 1, ClientHost.user(ClientHost.MY_ID, -1, 0, 1, "tester"));
		ClientHost.send(0x96, 0x33, new byte[0]);
		ClientHost.waitFor("the room", new ClientHost.Condition() {
			public boolean holds() {
				return MIDletBase.display_id == 3 && MIDletBase.canvas == MIDletBase.room;
			}
		});
		// '8' opens the quit confirmation, -3 moves onto the confirming choice, and -5 accepts it,
		// the same keys RoomTest uses to change rooms.
		ClientHost.press('8');
		ClientHost.press(-3);
		ClientHost.press(-5);
		// 0,0 is the packet the client sends before closing the room connection.
		ClientHost.expect(0, 0);
		assertSame(MIDletBase.roomList, MIDletBase.canvas);
	}

	@Test
	public void aRoomOnFewerServersIsEnteredAfterOneOnMore() throws Exception {
		// Each entry to the first room moves on to its other server; the second room has one.
		for (int i = 0; i < 2; i++) {
			enterAndLeave(0);
			enterAndLeave(1);
		}
		// After four round trips the client must still be on the room list.
		assertEquals(2, MIDletBase.display_id);
	}
}
