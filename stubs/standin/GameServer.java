/*
 * Stand-in for the game's plaza and room server, for running the client on this machine; not the real server.
 */
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the plaza (login, station and room list) on one port and the game rooms on another, on
 * 127.0.0.1 only, one thread per connection, with a log line for every packet in and out.
 * Accounts and scores come from what the clients send and last as long as the process.
 *
 * Start: java -cp target/classes standin.GameServer [plazaPort=20001] [gamePort=20002]
 */
public class GameServer {
	static final Charset UTF8 = Charset.forName("UTF-8");
	/** 127.0.0.1, most significant byte first, as the client's Util.convertIP reads it. */
	static final int LOCALHOST = 0x7F000001;
	/** The client's auto-entry looks for a station named with 1区 or 自由区; it has one room. */
	static final String[] STATIONS = { "自由区", "高手区" };

	final int plazaPort;
	final int gamePort;
	final List<GameRoom> rooms = new ArrayList<GameRoom>();
	private final Map<String, Account> byName = new HashMap<String, Account>();
	private final Map<Integer, Account> byId = new HashMap<Integer, Account>();
	private int nextId = 1001;
	private int nextConn = 1;

	/** One IPTV name: its id, its token and its record for the run. */
	static class Account {
		int id;
		String name;
		String token;
		int score = 1000;
		int win, lost, draw, escape, rounds;
	}

	public GameServer(int plazaPort, int gamePort) {
		this.plazaPort = plazaPort;
		this.gamePort = gamePort;
		// wyport tells the rooms apart in the room login.
		rooms.add(new GameRoom(1, 1, "休闲房间"));
		rooms.add(new GameRoom(2, 2, "高手房间一"));
		rooms.add(new GameRoom(3, 2, "高手房间二"));
	}

	public static void main(String[] args) throws IOException {
		int plaza = args.length > 0 ? Integer.parseInt(args[0]) : 20001;
		int game = args.length > 1 ? Integer.parseInt(args[1]) : 20002;
		new GameServer(plaza, game).start();
	}

	/**
	 * Binds both ports, then serves on background threads.
	 */
	public void start() throws IOException {
		InetAddress local = InetAddress.getByName("127.0.0.1");
		final ServerSocket plaza = new ServerSocket(plazaPort, 50, local);
		final ServerSocket game = new ServerSocket(gamePort, 50, local);
		System.out.println("stand-in server: plaza 127.0.0.1:" + plazaPort + ", game rooms 127.0.0.1:" + gamePort);
		new Thread(() -> accept(plaza, true), "plaza").start();
		new Thread(() -> accept(game, false), "game").start();
		Thread sweeper = new Thread(this::sweep, "offline");
		sweeper.setDaemon(true);
		sweeper.start();
	}

	/** Once a second, ends the games of players who stayed away too long. */
	private void sweep() {
		while (true) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			synchronized (this) {
				for (GameRoom room : rooms) {
					room.dropOffline(System.currentTimeMillis());
				}
			}
		}
	}

	private void accept(ServerSocket server, boolean plaza) {
		while (true) {
			try {
				Socket socket = server.accept();
				socket.setTcpNoDelay(true);
				int n;
				synchronized (this) {
					n = nextConn++;
				}
				new Thread(new Conn(socket, plaza, n), (plaza ? "plaza#" : "game#") + n).start();
			} catch (IOException e) {
				System.out.println("accept failed: " + e);
			}
		}
	}

	/**
	 * The account of an IPTV name; each name gets its own id, the same for the whole run.
	 */
	synchronized Account account(String name) {
		Account a = byName.get(name);
		if (a == null) {
			a = new Account();
			a.id = nextId++;
			a.name = name;
			a.token = "standin" + a.id + "-" + Integer.toHexString(a.id * 0x2F6B5A3 ^ 0x5EED);
			byName.put(name, a);
			byId.put(a.id, a);
		}
		return a;
	}

	/**
	 * The account of a room login: the id the plaza gave out, else a new account under that id.
	 */
	synchronized Account account(int id, String name) {
		Account a = byId.get(id);
		if (a == null) {
			a = new Account();
			a.id = id;
			a.name = name.length() > 0 ? name : "user" + id;
			a.token = "";
			byId.put(id, a);
		}
		return a;
	}

	/** The station and room list, the same for 101,105 and 101,101. */
	synchronized byte[] stationRoomList() {
		ByteBuffer b = le(new byte[2 + 60 * STATIONS.length + 2 + 84 * rooms.size()]);
		b.putShort((short) STATIONS.length);
		for (int i = 0; i < STATIONS.length; i++) {
			int online = 0;
			for (GameRoom room : rooms) {
				if (room.station == i + 1) {
					online += room.users.size();
				}
			}
			b.putInt(i + 1).putInt(0).putInt(online);
			putText(b, 48, STATIONS[i], UTF8);
		}
		b.putShort((short) rooms.size());
		for (GameRoom room : rooms) {
			b.putInt(room.station).putInt(room.port).putShort((short) room.users.size()).putShort((short) GameRoom.TABLES);
			// look-on allowed, game kind 3, 2 chairs a table, 1 server; wyip, wyport, max
			b.put((byte) 1).put((byte) 3).put((byte) 2).put((byte) 1).putInt(LOCALHOST).putInt(room.port).putInt(300);
			putText(b, 48, room.name, UTF8).putInt(LOCALHOST).putInt(gamePort);
		}
		return b.array();
	}

	/**
	 * One connection of a client, plaza or game room, on its own thread.
	 */
	class Conn implements Runnable {
		final Socket socket;
		final boolean plaza;
		final int n;
		final Wire wire;
		/** The user it logged in as, once it has (game port only). */
		GameRoom.User user;
		GameRoom room;
		volatile boolean closed = false;

		Conn(Socket socket, boolean plaza, int n) throws IOException {
			this.socket = socket;
			this.plaza = plaza;
			this.n = n;
			this.wire = new Wire(socket.getInputStream(), socket.getOutputStream());
		}

		void log(String text) {
			System.out.println((plaza ? "plaza#" : "game#") + n + (user != null ? " user " + user.account.id : "") + " " + text);
		}

		void send(int main, int sub, byte[] data) {
			if (closed) {
				return;
			}
			log("out " + main + "," + sub + " len=" + data.length);
			try {
				wire.send(main, sub, data);
			} catch (IOException e) {
				log("send failed: " + e.getMessage());
				close();
			}
		}

		void close() {
			closed = true;
			try {
				socket.close();
			} catch (IOException e) {
			}
		}

		public void run() {
			log("connected");
			try {
				while (!closed) {
					Wire.Packet p = wire.read();
					log("in  " + p.main + "," + p.sub + " len=" + p.data.length);
					synchronized (GameServer.this) {
						try {
							if (plaza) {
								plazaPacket(p);
							} else {
								gamePacket(p);
							}
						} catch (RuntimeException e) {
							log("bad packet ignored: " + e);
						}
					}
				}
			} catch (IOException e) {
				log("closed: " + e.getMessage());
			}
			close();
			synchronized (GameServer.this) {
				if (room != null) {
					room.gone(this);
				}
			}
		}

		private void plazaPacket(Wire.Packet p) {
			if (p.main == 100 && p.sub == 8) {
				String name = text(p.data, 0, 128, UTF8);
				Account a = account(name.length() > 0 ? name : "guest");
				send(100, 0x34, putText(le(new byte[68]).putInt(a.id), 64, a.token, UTF8).array());
			} else if (p.main == 101 && (p.sub == 105 || p.sub == 101)) {
				send(101, 106, stationRoomList());
			} else if (p.main == 22 && p.sub == 5) {
				send(22, 6, p.data);
			} else if (p.main == 0 && p.sub == 0) {
				close();
			} else {
				log("ignored");
			}
		}

		private void gamePacket(Wire.Packet p) {
			if (p.main == 0x96 && (p.sub == 3 || p.sub == 4) && room == null) {
				int wyport = le(p.data).getInt(72);
				GameRoom chosen = rooms.get(0);
				for (GameRoom r : rooms) {
					if (r.port == wyport) {
						chosen = r;
					}
				}
				if (chosen.port != wyport) {
					log("no room " + wyport + ", using room " + chosen.port);
				}
				String name = p.sub == 4 ? text(p.data, 76, 48, Charset.defaultCharset()) : "";
				Account a = account(le(p.data).getInt(0), name);
				if (!a.token.equals(text(p.data, 4, 64, Charset.defaultCharset()))) {
					log("password does not match the plaza's, let in anyway");
				}
				room = chosen;
				chosen.login(this, a);
			} else if (p.main == 22 && p.sub == 5) {
				send(22, 6, p.data);
			} else if (p.main == 0 && p.sub == 0) {
				if (room != null) {
					room.gone(this);
				}
				room = null;
				close();
			} else if (room != null && user != null) {
				room.packet(this, p);
			} else {
				log("ignored: not logged in to a room");
			}
		}
	}

	/** Payloads are little-endian. */
	static ByteBuffer le(byte[] buf) {
		return ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
	}

	/** A zero-padded text field, up to the first 0 byte. */
	static String text(byte[] buf, int at, int len, Charset charset) {
		int end = at;
		while (end < at + len && buf[end] != 0) {
			end++;
		}
		return new String(buf, at, end - at, charset);
	}

	/** A zero-padded text field; a text too long is cut to whole characters that fit. */
	static ByteBuffer putText(ByteBuffer b, int len, String value, Charset charset) {
		byte[] t = value.getBytes(charset);
		while (t.length > len) {
			value = value.substring(0, value.length() - 1);
			t = value.getBytes(charset);
		}
		return b.put(t).put(new byte[len - t.length]);
	}
}
