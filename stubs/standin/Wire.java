/*
 * Stand-in for the game's plaza and room server, for running the client on this machine; not the real server.
 */
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

/**
 * The server's end of one connection: frames and ciphers packets as Encrypt does on the client.
 * A frame is 0xFF, a little-endian 16-bit body length, then the body. The plain body is
 * checksum, main, sub, handle, flag, payload. Each byte is mapped through
 * a byte table shifted by a round counter (+3 a byte), then XORed four bytes at a time with a key
 * that the cipher text of each group turns into the next key. The client's first packet carries
 * the starting key, which is also the starting key of what the server sends.
 */
public class Wire {
	/** The client's tables, read from Encrypt so that they are not copied here. */
	private static final byte[] SEND_MAP = table("m_SendByteMap");
	private static final byte[] RECV_MAP = table("m_RecvByteMap");

	/** A frame body the client still accepts whatever the length mod 4 (12 KB less the pad). */
	private static final int MAX_BODY = 12 * 1024 - 3;

	private final DataInputStream in;
	private final OutputStream out;

	/** No packet has come yet, so neither key is known. */
	private boolean first = true;
	private int recvRound = 0;
	private int recvKey = 0;
	private int sendRound = 0;
	private int sendKey = 0;

	/** One packet as the client sent it. */
	public static class Packet {
		public int main;
		public int sub;
		public byte[] data;
	}

	public Wire(InputStream in, OutputStream out) {
		this.in = new DataInputStream(in);
		this.out = out;
	}

	private static byte[] table(String name) {
		try {
			Field field = Class.forName("com.valsaren.j2me.Encrypt").getDeclaredField(name);
			field.setAccessible(true);
			return ((byte[]) field.get(null)).clone();
		} catch (Exception e) {
			throw new IllegalStateException("cannot read Encrypt." + name + " (target/classes must be on the class path)", e);
		}
	}

	private static int seed(int word) {
		return ((word & 0xFFFF) * 241103 + 2533101) >>> 16;
	}

	/** The key that follows the cipher group at buf[at..at+3]. */
	private static int nextKey(byte[] buf, int at) {
		int low = (buf[at] & 0xFF) | (buf[at + 1] & 0xFF) << 8;
		int high = (buf[at + 2] & 0xFF) | (buf[at + 3] & 0xFF) << 8;
		return (seed(low) | seed(high) << 16) ^ 0xA55AA55A;
	}

	/**
	 * Blocks for one packet of the client.
	 */
	public Packet read() throws IOException {
		// readUnsignedByte and readFully throw EOFException at the end of the stream.
		int mark = in.readUnsignedByte();
		if (mark != 0xFF) {
			throw new IOException("not a frame: first byte 0x" + Integer.toHexString(mark));
		}
		int len = in.readUnsignedByte();
		len |= in.readUnsignedByte() << 8;
		byte[] body = new byte[len];
		in.readFully(body);
		if (first) {
			// The key is interleaved at 1, 3, 6 and 8 of the first body.
			if (len < 9) {
				throw new IOException("first frame too short: " + len);
			}
			int key = (body[1] & 0xFF) | (body[3] & 0xFF) << 8 | (body[6] & 0xFF) << 16 | (body[8] & 0xFF) << 24;
			byte[] rest = new byte[len - 4];
			for (int i = 0, j = 0; i < len; i++) {
				if (i != 1 && i != 3 && i != 6 && i != 8) {
					rest[j++] = body[i];
				}
			}
			body = rest;
			synchronized (this) {
				recvKey = key;
				sendKey = key;
				first = false;
			}
		}
		int n = body.length;
		if (n < 5) {
			throw new IOException("frame too short: " + n);
		}
		byte[] buf = new byte[(n + 3) / 4 * 4];
		System.arraycopy(body, 0, buf, 0, n);
		for (int g = 0; g < buf.length; g += 4) {
			// The pad of a last short group was never sent: it is what the key made of zeros.
			for (int j = Math.max(n - g, 0); j < 4; j++) {
				buf[g + j] = (byte) (recvKey >>> (8 * j));
			}
			int next = nextKey(buf, g);
			for (int j = 0; j < 4; j++) {
				buf[g + j] ^= (byte) (recvKey >>> (8 * j));
			}
			recvKey = next;
		}
		int sum = 0;
		for (int i = 0; i < n; i++) {
			buf[i] = (byte) ((RECV_MAP[buf[i] & 0xFF] & 0xFF) - recvRound);
			recvRound = (recvRound + 3) & 0xFF;
			sum += buf[i];
		}
		if ((sum & 0xFF) != 0) {
			throw new IOException("bad checksum");
		}
		Packet p = new Packet();
		p.main = buf[1] & 0xFF;
		p.sub = buf[2] & 0xFF;
		p.data = new byte[n - 5];
		System.arraycopy(buf, 5, p.data, 0, n - 5);
		return p;
	}

	/**
	 * Sends one packet, written and flushed in one write. Nothing may be sent before the client's
	 * first packet, since its key is not known until then.
	 */
	public synchronized void send(int main, int sub, byte[] data) throws IOException {
		if (first) {
			throw new IOException("nothing can be sent before the client's first packet");
		}
		int n = 5 + data.length;
		if (n > MAX_BODY) {
			throw new IOException("packet too long: " + n);
		}
		byte[] buf = new byte[(n + 3) / 4 * 4];
		buf[1] = (byte) main;
		buf[2] = (byte) sub;
		System.arraycopy(data, 0, buf, 5, data.length);
		int sum = 0;
		for (int i = 1; i < n; i++) {
			sum += buf[i];
		}
		buf[0] = (byte) -sum;
		for (int i = 0; i < n; i++) {
			buf[i] = SEND_MAP[(buf[i] + sendRound) & 0xFF];
			sendRound = (sendRound + 3) & 0xFF;
		}
		// The pad stays zero before the XOR; the client rebuilds it from the key.
		for (int g = 0; g < buf.length; g += 4) {
			for (int j = 0; j < 4; j++) {
				buf[g + j] ^= (byte) (sendKey >>> (8 * j));
			}
			sendKey = nextKey(buf, g);
		}
		byte[] frame = new byte[3 + n];
		frame[0] = (byte) 0xFF;
		frame[1] = (byte) n;
		frame[2] = (byte) (n >>> 8);
		System.arraycopy(buf, 0, frame, 3, n);
		out.write(frame);
		out.flush();
	}
}
