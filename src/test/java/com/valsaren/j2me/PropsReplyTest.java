/*
 * Feeds prop replies straight into LibListener.onCommonResult, and prop messages over the room
 * socket, then checks what PropertyManager keeps. reply builds the body as a little-endian status
 * followed by UTF-8 text. list and use wrap it in the connect ids for the list and use calls.
 * showState reads a private field by reflection. Every test shares the one client and one
 * PropertyManager, so several tests first set the list or state they need.
 */
package com.valsaren.j2me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.Wire;

/**
 * The props replies as the library hands them to LibListener (connect id, tag, result 1, response
 * type 3, 4-byte little-endian status + UTF-8 text), and what they leave in PropertyManager.
 */
public class PropsReplyTest {

	@BeforeClass
	public static void client() throws Exception {
		ClientHost.enterRoom();
	}

	static byte[] reply(int status, String text) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// Status is written low byte first: 0 becomes 00 00 00 00 and -1 becomes FF FF FF FF.
		b.write(new byte[] { (byte) status, (byte) (status >> 8), (byte) (status >> 16), (byte) (status >> 24) });
		b.write(text.getBytes("UTF-8"));
		return b.toByteArray();
	}

	static void list(int status, String text) throws Exception {
		LibListener.getInstance().onCommonResult(LibListener.CONNECT_GET_TOOLS_LIST, "CONNECT_GET_TOOLS_LIST", 1, 3,
				reply(status, text));
	}

	static void use(int status) throws Exception {
		LibListener.getInstance().onCommonResult(LibListener.CONNECT_USE_TOOLS, "CONNECT_USE_TOOLS", 1, 3,
				reply(status, ""));
	}

	/**
	 * Reads a private field by name, so renaming showState in PropertyManager breaks this helper.
	 */
	static int showState() throws Exception {
		Field f = PropertyManager.class.getDeclaredField("showState");
		f.setAccessible(true);
		return f.getInt(PropertyManager.getInstance());
	}

	@Test
	public void listReplyFillsProps() throws Exception {
		// Records end with "|" and fields are separated by commas. As the assertions show, the
		// record "0,213,清负分,3," becomes the array {"213", "清负分", "3"}, so the leading field is not
		// kept.
		list(0, "0,213,清负分,3,|1,210,进阶药水,2,|");
		Vector props = PropertyManager.getInstance().getProp();
		assertEquals(2, props.size());
		assertArrayEquals(new String[] { "213", "清负分", "3" }, (String[]) props.elementAt(0));
		assertArrayEquals(new String[] { "210", "进阶药水", "2" }, (String[]) props.elementAt(1));
		// getProp(String) gives an index into propshop, and column 0 of that row holds the prop id
		// again.
		assertEquals("213", PropertyManager.propshop[PropertyManager.getInstance().getProp("213")][0]);
	}

	@Test
	public void negativeListStatusEmptiesList() throws Exception {
		list(0, "0,213,清负分,3,|");
		// A negative status clears the list left by the earlier reply, so the size drops from 1 to
		// 0.
		list(-1, "");
		assertEquals(0, PropertyManager.getInstance().getProp().size());
	}

	/** Real behaviour: the unknown id is listed, and it has no propshop row (getProp gives -1). */
	@Test
	public void unknownPropIdIsListedWithoutShopRow() throws Exception {
		list(0, "0,12345,未知,1,|");
		assertArrayEquals(new String[] { "12345", "未知", "1" },
				(String[]) PropertyManager.getInstance().getProp().elementAt(0));
		assertEquals(-1, PropertyManager.getInstance().getProp("12345"));
	}

	@Test
	public void useReplySetsResultAndState() throws Exception {
		// The waiting state is set first, so the switch to the result state can only come from the
		// use reply.
		PropertyManager.getInstance().setState(PropertyManager.STATE_USE_WAITING);
		use(0);
		assertEquals(0, PropertyManager.result_use);
		assertEquals(PropertyManager.STATE_USE_RESULT, showState());

		PropertyManager.getInstance().setState(PropertyManager.STATE_USE_WAITING);
		use(-1);
		assertEquals(-1, PropertyManager.result_use);
		assertEquals(PropertyManager.STATE_USE_RESULT, showState());
	}

	/** The room server's props messages (main 0x9A) over the wire. */
	@Test
	public void serverAsksWhetherAPropIsSupported() throws Exception {
		// Asks whether prop 213 is supported. The expected answer below is 0x9A,3 carrying the id
		// 213 and a byte 1.
		ClientHost.send(0x9A, 21, new ClientHost.Payload().i32(213).bytes());
		ClientHost.send(0x9A, 24, new byte[0]); // a prop done, which the client answers by asking for the list
		Wire.Packet p;
		// Packets with other main codes are skipped until the first 0x9A packet, which must be the
		// support answer.
		do {
			p = ClientHost.wire.read();
		} while (p.main != 0x9A);
		assertEquals(3, p.sub);
		assertArrayEquals(new ClientHost.Payload().i32(213).i8(1).bytes(), p.data);
		// Waits for the list request that message 24 triggers.
		ClientHost.expect(0x9A, 10);
	}

	@Test
	public void failedUseChangesNoScore() throws Exception {
		// The score is read before the message, so any change would show on the assertion below.
		GamePlayer me = MIDletBase.login.playerMyself;
		int score = me.getScore();
		// prop 210 adds its output (50) to the score, here with the success flag 0
		ClientHost.send(0x9A, 29, new ClientHost.Payload().i32(210).i32(ClientHost.MY_ID).i32(ClientHost.MY_ID)
				.i32(50).i32(0).bytes());
		// Waiting for the client's list request gives it time to handle message 29 before the
		// score is compared.
		ClientHost.expect(0x9A, 10);
		assertEquals(score, me.getScore());
	}

	/** The server's list, with a gift prop (922) that has no propshop row, paints as my props. */
	@Test
	public void serverListOfPropsPaints() throws Exception {
		// Two pairs of an i32 prop id and an i16 follow: 213 with 2, and 922 with 1.
		ClientHost.send(0x9A, 22, new ClientHost.Payload().i32(213).i16(2).i32(922).i16(1).bytes());
		ClientHost.expect(0x9A, 13);
		PropertyManager.getInstance().setState(PropertyManager.STATE_PROP_MINE);
		// Paints onto an off-screen image the size of the emulator screen. The test fails if
		// painting throws on the prop that has no shop row.
		PropertyManager.getInstance().paintProperty(Image.createImage(640, 526).getGraphics());
		assertEquals(2, PropertyManager.getInstance().getProp().size());
	}

	/** The props view (key 1 in the room) with no props: down, right, select, select. */
	@Test
	public void keysOnAnEmptyPropsListKeepTheView() throws Exception {
		// Starts from an empty list, because earlier tests leave props behind.
		list(-1, "");
		PropertyManager.getInstance().setState(PropertyManager.STATE_PROP_MINE);
		// Key 49 opens the view. The finally block presses it again so later tests find the room
		// without the view.
		ClientHost.press(49);
		try {
			ClientHost.press(-2);
			ClientHost.press(-4);
			ClientHost.press(-5);
			ClientHost.press(-5);
			assertEquals(PropertyManager.STATE_PROP_MINE, showState());
		} finally {
			ClientHost.press(49);
		}
	}
}
