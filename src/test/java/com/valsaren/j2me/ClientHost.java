/*
 * Runs the client once per JVM inside the headless emulator and plays the server side of its
 * sockets. start writes a JAD pointing the client at a local plaza socket and launches the MIDlet.
 * accept takes the client's next connection and wraps it in a Wire, which expect, send and the
 * tests read and write. enterRoom replays the login, station list and room login in the order the
 * client asks for them. Payload builds the little-endian bodies, and the static fields are shared
 * by every test class in the same run.
 */
package com.valsaren.j2me;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.microemu.app.Headless;

import standin.Wire;

/**
 * Test fixture: starts the real client (MIDletChess) once in MicroEmulator's headless host, with a
 * JAD whose plaza is this fixture's own socket, and plays the server's side of the wire through
 * standin.Wire, in the payload layouts written down in BasicNetRecvThread.
 */
public class ClientHost {
	/**
	 * IDs of the client's own user and of a second user; tests also use others, such as 1003 and
	 * 2000 upward.
	 */
	public static final int MY_ID = 1001;
	public static final int OTHER_ID = 1002;

	/**
	 * A non-null plaza marks the client as already started, which start checks.
	 */
	static ServerSocket plaza;
	static ServerSocket room;
	static Socket socket;
	static Wire wire;
	/** The next packet is written in two parts, a while apart. */
	static boolean split;

	public static void start() throws Exception {
		start("http://127.0.0.1:1");
	}

	/** Starts the client with its props service at hostUrl. */
	public static synchronized void start(String hostUrl) throws Exception {
		start(hostUrl, "iptvname: tester\n");
	}

	/** Starts the client with its props service at hostUrl and these app properties. */
	public static synchronized void start(String hostUrl, String properties) throws Exception {
		// Only the first call in a JVM starts anything. Later calls return at once, even if they
		// pass a different hostUrl or properties.
		if (plaza != null) {
			return;
		}
		InetAddress local = InetAddress.getByName("127.0.0.1");
		// Port 0 takes any free port, bound to loopback only with a backlog of 5. The chosen port
		// goes into the JAD below.
		plaza = new ServerSocket(0, 5, local);
		room = new ServerSocket(0, 5, local);
		File jad = File.createTempFile("client", ".jad");
		jad.deleteOnExit();
		FileWriter w = new FileWriter(jad);
		// The caller's properties come before the server and hosturl lines, so they cannot replace
		// those two keys by appearing earlier.
		w.write("MIDlet-Name: Chess\nMIDlet-Version: 1.2.3\nMIDlet-Vendor: test\n"
				+ "MIDlet-1: Chess,,com.valsaren.j2me.chess.MIDletChess\n" + properties
				+ "server: socket://127.0.0.1:" + plaza.getLocalPort() + "\nhosturl: " + hostUrl + "\n");
		w.close();
		// Runs the client in the headless emulator at a 640x526 resizable screen, with record
		// stores kept in memory and the app loaded by the system class loader.
		Headless.main(new String[] { "--resizableDevice", "640", "526", "--appclassloader", "system", "--rms",
				"memory", "--propertiesjad", jad.getPath(), "com.valsaren.j2me.chess.MIDletChess" });
	}

	/** Starts the client and takes it through the plaza into the room, alone in it. */
	public static synchronized void enterRoom() throws Exception {
		start();
		// When an earlier test class has already entered the room, display_id is 3 or 4, and the
		// handshake below is not replayed.
		if (MIDletBase.display_id == 3 || MIDletBase.display_id == 4) {
			return;
		}
		// The handshake must follow the client's own order. Each expect blocks until the client
		// sends the named packet, and only then is the answer written.
		accept(plaza);
		expect(100, 8);
		wire.send(100, 0x34, new Payload().i32(MY_ID).str("token", 64).bytes());
		expect(101, 105);
		// The station list: a count of 2, then station records with 48-byte names. The room
		// record's endpoint carries this fixture's room port, so the client connects back to the
		// room socket accepted next.
		wire.send(101, 106, new Payload().i16(2).i32(1).i32(0).i32(1).str("自由区", 48).i32(2).i32(0).i32(0)
				.str("高手区", 48).i16(1).i32(1).i32(1).i16(1).i16(12).i8(1).i8(3).i8(2).i8(1).i32(0x7F000001)
				.i32(1).i32(100).str("自由1", 48).i32(0x7F000001).i32(room.getLocalPort()).bytes());
		accept(room);
		expect(0x96, 4);
		wire.send(0x96, 0x32, new byte[0]);
		wire.send(0x96, 1, new Payload().i16(12).i8(1).bytes());
		// Introduces the client's own user at table -1, so it starts unseated.
		wire.send(0x99, 1, user(MY_ID, -1, 0, 1, "tester"));
		wire.send(0x96, 0x33, new byte[0]);
		waitFor("room shown", new Condition() {
			public boolean holds() {
				return MIDletBase.display_id == 3 && MIDletBase.canvas == MIDletBase.room;
			}
		});
	}

	/** A user record of 0x99,1. */
	public static byte[] user(int id, int table, int chair, int status, String name) {
		// Derived fields follow the id. For id 1001 the first i16 is 1 (1001 % 100) and the later
		// one is 233 (1001 % 256), and the name is padded to 48 bytes.
		return new Payload().i32(id).i16(id % 100).i16(0).i16(table).i8(chair).i8(status).i8(1).i8(0).i16(id % 256)
				.i32(0).i32(1000).i32(3).i32(1).i32(0).i32(0).str(name, 48).bytes();
	}

	/** A user status of 0x99,3. */
	public static byte[] status(int id, int table, int chair, int status) {
		return new Payload().i32(id).i16(table).i8(chair).i8(status).bytes();
	}

	static void accept(ServerSocket server) throws IOException {
		// 20-second timeouts make a client that never connects, or goes silent, fail the test with
		// an exception instead of hanging it.
		server.setSoTimeout(20000);
		// Only one client connection is kept. Moving from plaza to room, or between rooms, closes
		// the previous socket first.
		if (socket != null) {
			socket.close();
		}
		socket = server.accept();
		socket.setSoTimeout(20000);
		wire = new Wire(socket.getInputStream(), new FilterOutputStream(socket.getOutputStream()) {
			public void write(byte[] b, int off, int len) throws IOException {
				// Only the next multi-byte write is split, because the flag is cleared at once. A
				// 41-byte write goes out as 20 bytes, a flush, a 300 ms pause, then the other 21
				// bytes.
				if (split && len > 1) {
					split = false;
					out.write(b, off, len / 2);
					out.flush();
					sleep(300);
					off += len / 2;
					len -= len / 2;
				}
				out.write(b, off, len);
			}
		});
	}

	/** Reads the client's packets up to the first main,sub given, answering pings. */
	public static Wire.Packet expect(int main, int sub) throws IOException {
		// Packets that do not match are dropped, except pings (22,5), which are echoed back as
		// 22,6 with the same data so the client stays connected. If the packet never comes, the
		// socket timeout ends the wait with an exception.
		while (true) {
			Wire.Packet p = wire.read();
			if (p.main == main && p.sub == sub) {
				return p;
			}
			if (p.main == 22 && p.sub == 5) {
				wire.send(22, 6, p.data);
			}
		}
	}

	public static void send(int main, int sub, byte[] data) throws IOException {
		wire.send(main, sub, data);
	}

	public interface Condition {
		boolean holds();
	}

	public static void waitFor(String what, Condition c) throws InterruptedException {
		// Polls every 20 ms and gives up after 20 seconds, naming what was awaited in the failure.
		long end = System.currentTimeMillis() + 20000;
		while (!c.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	/**
	 * Turns an interruption into an unchecked exception, so the stream override above can call
	 * this without declaring it.
	 */
	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Presses a key on the screen shown, as the device does. */
	public static void press(int keyCode) {
		((BaseCanvas) MIDletBase.canvas).keyPressed(keyCode);
	}

	/** Little-endian payload fields. */
	public static class Payload {
		private final ByteArrayOutputStream out = new ByteArrayOutputStream();

		/**
		 * ByteArrayOutputStream.write(int) keeps only the low 8 bits, so i8(0x1234) writes 0x34.
		 */
		public Payload i8(int v) {
			out.write(v);
			return this;
		}

		/**
		 * Low byte first: i16(0x1234) writes 34 12.
		 */
		public Payload i16(int v) {
			return i8(v).i8(v >> 8);
		}

		public Payload i32(int v) {
			// Built from two i16 calls, so i32(0x01020304) writes 04 03 02 01.
			return i16(v).i16(v >> 16);
		}

		/**
		 * Pads with zero bytes up to len. Each of the three characters of 自由区 takes 3 UTF-8 bytes,
		 * so it becomes 9 bytes followed by 39 zeros in a 48-byte field.
		 */
		public Payload str(String s, int len) {
			byte[] b;
			try {
				b = s.getBytes("UTF-8");
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			out.write(b, 0, b.length);
			for (int i = b.length; i < len; i++) {
				out.write(0);
			}
			return this;
		}

		public byte[] bytes() {
			return out.toByteArray();
		}
	}
}
