/*
 * Stand-in for the game's plaza and room server, for running the client on this machine; not the real server.
 */
package standin;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * One game room: its users, desks of two chairs and the games on them. Every method runs under
 * the server's lock. Moves are recorded and relayed, not checked; the clients play the rules.
 */
class GameRoom {
	static final int TABLES = 12;
	static final int FREE = 1, SEATED = 3, READY = 4, PLAYING = 5, OFFLINE = 6, WATCHING = 7;
	/** Const.RET_USER_ERROR_SIT_DOWN_* and _LOOK_ON_*. */
	static final int SIT_INVALID = 0x04020100, SIT_TAKEN = 0x04020300, SIT_PLAYING = 0x04020700;
	static final int LOOK_INVALID = 0x04080600, LOOK_NOT_START = 0x04080300, LOOK_PLAYING = 0x04080400;
	static final int TOTAL_MS = 2700000, STEP_MS = 180000, SECONDS = 60;
	/** How long the seat of a player who dropped out of a game is kept for a reconnect. */
	static final long OFFLINE_MS = 60000;
	/** Game ends: a chair loses, or a draw. */
	static final int DRAW = -1;

	final int port;
	final int station;
	final String name;
	final List<User> users = new ArrayList<User>();
	final Desk[] desks = new Desk[TABLES];

	static class User {
		GameServer.Account account;
		GameServer.Conn conn;
		int index;
		int table = -1;
		int chair = 0;
		int status = FREE;
		long offlineSince;
	}

	static class Desk {
		final User[] seats = new User[2];
		/** The game running at this desk, or null. */
		Game game;
		int nextRed = 0;
	}

	static class Game {
		int red;
		/** Each move as its mover sent it: chair, sCol, sRow, dCol, dRow, int ms. */
		final List<byte[]> moves = new ArrayList<byte[]>();
		final int[] used = new int[2];
	}

	GameRoom(int port, int station, String name) {
		this.port = port;
		this.station = station;
		this.name = name;
		for (int i = 0; i < TABLES; i++) {
			desks[i] = new Desk();
		}
	}

	private void toAll(int main, int sub, byte[] data) {
		for (User u : users) {
			if (u.conn != null) {
				u.conn.send(main, sub, data);
			}
		}
	}

	/** The players and the watchers of a desk that are online. */
	private List<User> atDesk(int table) {
		return users.stream().filter(u -> u.table == table && u.conn != null).collect(Collectors.toList());
	}

	private void toDesk(int table, int main, int sub, byte[] data) {
		for (User u : atDesk(table)) {
			u.conn.send(main, sub, data);
		}
	}

	private static byte[] intData(int value) {
		return GameServer.le(new byte[4]).putInt(value).array();
	}

	private static byte[] record(User u) {
		GameServer.Account a = u.account;
		ByteBuffer b = GameServer.le(new byte[88]).putInt(a.id).putShort((short) u.index).putShort((short) a.rounds);
		// table, chair, status, sex, member, face, coins
		b.putShort((short) u.table).put((byte) u.chair).put((byte) u.status).put((byte) 1).put((byte) 0);
		b.putShort((short) (a.id % 256)).putInt(0);
		b.put(score(a), 4, 20);
		return GameServer.putText(b, 48, a.name, GameServer.UTF8).array();
	}

	/** The 0x99,4 score broadcast: id, score, win, lost, draw, escape. */
	private static byte[] score(GameServer.Account a) {
		return GameServer.le(new byte[24]).putInt(a.id).putInt(a.score).putInt(a.win).putInt(a.lost).putInt(a.draw).putInt(a.escape).array();
	}

	private static byte[] statusOf(User u) {
		return GameServer.le(new byte[8]).putInt(u.account.id).putShort((short) u.table).put((byte) u.chair).put((byte) u.status).array();
	}

	private void broadcastStatus(User u) {
		toAll(0x99, 3, statusOf(u));
	}

	/** The scene of a game: new (3,0x83) or so far (3,0x81). */
	private static byte[] scene(Game g) {
		ByteBuffer b = GameServer.le(new byte[46 + 5 * g.moves.size()]);
		// red chair, game state, ms used by chair 0 and 1; then the limits and the moves
		b.putShort(4, (short) g.red).putShort(6, (short) 1).putInt(8, g.used[0]).putInt(12, g.used[1]);
		b.putInt(32, TOTAL_MS).putInt(36, STEP_MS).putInt(40, SECONDS).putShort(44, (short) g.moves.size());
		b.position(46);
		for (byte[] move : g.moves) {
			b.put(move, 0, 5);
		}
		return b.array();
	}

	/**
	 * Room login. A user already in the room (a reconnect, or a second login) takes over its
	 * seat and status on the new connection, and gets its game back.
	 */
	void login(GameServer.Conn conn, GameServer.Account account) {
		User u = users.stream().filter(x -> x.account == account).findFirst().orElse(null);
		boolean back = u != null;
		if (back) {
			if (u.conn != null && u.conn != conn) {
				u.conn.log("replaced by a new login");
				u.conn.room = null;
				u.conn.close();
			}
			if (u.status == OFFLINE) {
				u.status = PLAYING;
			}
		} else {
			u = new User();
			u.account = account;
			u.index = users.stream().mapToInt(x -> x.index).max().orElse(0) + 1;
			users.add(u);
		}
		u.conn = conn;
		conn.user = u;
		conn.send(0x96, 0x32, new byte[0]);
		conn.send(0x96, 1, GameServer.le(new byte[3]).putShort((short) TABLES).put((byte) 1).array());
		for (User other : users) {
			conn.send(0x99, 1, record(other));
		}
		conn.send(0x96, 0x33, new byte[0]);
		// The others know a returning user already and only learn its status.
		for (User other : users) {
			if (other != u && other.conn != null) {
				other.conn.send(0x99, back ? 3 : 1, back ? statusOf(u) : record(u));
			}
		}
		if (u.table >= 0 && desks[u.table].game != null) {
			conn.send(3, 0x81, scene(desks[u.table].game));
		}
	}

	/**
	 * The connection closed or said goodbye. A player in a running game keeps its seat for a while
	 * as offline; anyone else leaves the room.
	 */
	void gone(GameServer.Conn conn) {
		User u = conn.user;
		if (u == null || u.conn != conn) {
			return;
		}
		u.conn = null;
		if (playing(u)) {
			u.status = OFFLINE;
			u.offlineSince = System.currentTimeMillis();
			broadcastStatus(u);
		} else {
			leave(u);
		}
	}

	/** Ends the games of players offline too long, as lost by escape. */
	void dropOffline(long now) {
		for (User u : new ArrayList<User>(users)) {
			if (users.contains(u) && u.conn == null && u.status == OFFLINE && now - u.offlineSince > OFFLINE_MS) {
				System.out.println("room " + port + ": user " + u.account.id + " did not come back");
				endGame(u.table, u.chair, true, u);
				leave(u);
			}
		}
	}

	/** Leaves the room, and its seat if it has one. */
	private void leave(User u) {
		freeSeat(u);
		users.remove(u);
		toAll(0x99, 2, intData(u.account.id));
	}

	private void freeSeat(User u) {
		if (u.table >= 0 && u.status != WATCHING && desks[u.table].seats[u.chair] == u) {
			desks[u.table].seats[u.chair] = null;
		}
	}

	/** A player (not a watcher) at a desk whose game runs. */
	private boolean playing(User u) {
		return u.table >= 0 && u.status != WATCHING && desks[u.table].game != null;
	}

	/** Leaves a seat or the watching of a desk, told to all. */
	private void standUp(User u) {
		freeSeat(u);
		u.table = -1;
		u.chair = 0;
		u.status = FREE;
		broadcastStatus(u);
	}

	/** Every packet of a logged-in user but login, ping and goodbye. */
	void packet(GameServer.Conn conn, Wire.Packet p) {
		User u = conn.user;
		byte[] d = p.data;
		if (p.main == 0x98 && p.sub == 0x32) {
			sit(u, GameServer.le(d).getShort(2), d[4]);
		} else if (p.main == 0x98 && p.sub == 0x33) {
			lookOn(u, GameServer.le(d).getShort(2), d[4]);
		} else if (p.main == 4 && p.sub == 3) {
			if (u.table < 0) {
				conn.send(0x99, 3, statusOf(u));
				return;
			}
			if (playing(u)) {
				endGame(u.table, u.chair, true, u);
			}
			standUp(u);
		} else if (p.main == 4 && p.sub == 4) {
			ready(u);
		} else if (p.main == 4 && p.sub == 0x12) {
			kick(u, GameServer.le(d).getShort(0));
		} else if (p.main == 3) {
			if (playing(u)) {
				game(u, p.sub, d);
			} else {
				conn.log("ignored: no game of its own running");
			}
		} else {
			conn.log("ignored");
		}
	}

	private void sit(User u, int table, int chair) {
		if (table < 0 || table >= TABLES || chair < 0 || chair > 1) {
			u.conn.send(4, 2, intData(SIT_INVALID));
			return;
		}
		if (playing(u)) {
			u.conn.send(4, 2, intData(SIT_PLAYING));
			return;
		}
		Desk desk = desks[table];
		User there = desk.seats[chair];
		if (there != null && there != u) {
			u.conn.send(4, 2, intData(SIT_TAKEN));
			return;
		}
		if (there == null && u.table >= 0) {
			standUp(u);
		}
		desk.seats[chair] = u;
		u.table = table;
		u.chair = chair;
		u.status = SEATED;
		u.conn.send(4, 2, intData(0));
		broadcastStatus(u);
		u.conn.send(3, 0x9F, new byte[0]);
	}

	private void lookOn(User u, int table, int chair) {
		if (table < 0 || table >= TABLES) {
			u.conn.send(4, 8, intData(LOOK_INVALID));
			return;
		}
		if (playing(u)) {
			u.conn.send(4, 8, intData(LOOK_PLAYING));
			return;
		}
		Game g = desks[table].game;
		if (g == null) {
			u.conn.send(4, 8, intData(LOOK_NOT_START));
			return;
		}
		if (u.table >= 0 && u.status != WATCHING) {
			standUp(u);
		}
		u.table = table;
		u.chair = chair == 1 ? 1 : 0;
		u.status = WATCHING;
		u.conn.send(4, 8, intData(0));
		broadcastStatus(u);
		u.conn.send(3, 0x81, scene(g));
	}

	private void ready(User u) {
		if (u.table < 0 || u.status != SEATED) {
			u.conn.log("ignored: not seated or already ready");
			return;
		}
		u.status = READY;
		broadcastStatus(u);
		Desk desk = desks[u.table];
		User a = desk.seats[0];
		User b = desk.seats[1];
		if (a == null || b == null || a.status != READY || b.status != READY) {
			return;
		}
		Game g = new Game();
		g.red = desk.nextRed;
		desk.nextRed = 1 - desk.nextRed;
		desk.game = g;
		a.status = PLAYING;
		b.status = PLAYING;
		broadcastStatus(a);
		broadcastStatus(b);
		byte[] scene = scene(g);
		for (User w : atDesk(u.table)) {
			w.conn.send(3, w.status == WATCHING ? 0x81 : 0x83, scene);
		}
	}

	private void kick(User u, int index) {
		if (u.table < 0 || u.status == WATCHING || desks[u.table].game != null) {
			return;
		}
		for (User t : users) {
			if (t != u && t.index == index && t.table == u.table && t.status != WATCHING) {
				standUp(t);
				return;
			}
		}
	}

	/** The game messages (main 3) of a player whose game runs. */
	private void game(User u, int sub, byte[] d) {
		Desk desk = desks[u.table];
		Game g = desk.game;
		User other = desk.seats[1 - u.chair];
		GameServer.Conn to = other != null ? other.conn : null;
		switch (sub) {
		case 1:
			byte[] move = new byte[9];
			System.arraycopy(d, 0, move, 0, 9);
			g.moves.add(move);
			g.used[u.chair] += GameServer.le(move).getInt(5);
			for (User w : atDesk(u.table)) {
				if (w != u) {
					w.conn.send(3, 1, move);
				}
			}
			break;
		case 17:
		case 2:
			if (to != null) {
				to.send(3, sub, new byte[0]);
			}
			break;
		case 18:
			if (to != null) {
				to.send(3, 18, new byte[] { d[0] });
			}
			if (d[0] == 1) {
				// The watchers take back the same two moves.
				for (int i = 0; i < 2 && !g.moves.isEmpty(); i++) {
					byte[] last = g.moves.remove(g.moves.size() - 1);
					g.used[last[0] == 1 ? 1 : 0] -= GameServer.le(last).getInt(5);
				}
				for (User w : atDesk(u.table)) {
					if (w.status == WATCHING) {
						w.conn.send(3, 18, new byte[] { 1 });
					}
				}
			}
			break;
		case 3:
			if (to != null) {
				to.send(3, 3, new byte[] { d[0] });
			}
			if (d[0] == 1) {
				endGame(u.table, DRAW, false, null);
			}
			break;
		case 4:
		case 7:
		case 23:
			toDesk(u.table, 3, sub, new byte[] { (byte) u.chair });
			endGame(u.table, u.chair, false, null);
			break;
		case 6:
			toDesk(u.table, 3, 6, new byte[0]);
			endGame(u.table, DRAW, false, null);
			break;
		case 20:
			// 1: the move limit, 2: the limit without a capture. The move that reached it is not sent.
			toDesk(u.table, 3, 20, new byte[] { (byte) (g.moves.size() + 1 >= 400 ? 1 : 2) });
			endGame(u.table, DRAW, false, null);
			break;
		case 0xC1:
			// The client confirms the first scene; nothing to do.
			break;
		default:
			u.conn.log("ignored");
		}
	}

	/**
	 * Ends the game at a desk: loser is a chair or DRAW. The scores go to all in the room, then
	 * game over to the desk, then the players still there are seated again and may get ready.
	 * leaver is a player that escapes and is not seated again.
	 */
	private void endGame(int table, int loser, boolean escape, User leaver) {
		Desk desk = desks[table];
		if (desk.game == null) {
			return;
		}
		desk.game = null;
		for (int chair = 0; chair < 2; chair++) {
			User p = desk.seats[chair];
			if (p == null) {
				continue;
			}
			GameServer.Account a = p.account;
			a.rounds++;
			if (loser == DRAW) {
				a.draw++;
			} else if (chair != loser) {
				a.score += 10;
				a.win++;
			} else {
				a.score -= 10;
				if (escape) {
					a.escape++;
				} else {
					a.lost++;
				}
			}
		}
		for (User p : desk.seats) {
			if (p != null) {
				toAll(0x99, 4, score(p.account));
			}
		}
		toDesk(table, 3, 0x87, new byte[0]);
		for (User p : desk.seats.clone()) {
			if (p == null || p == leaver) {
				continue;
			}
			if (p.conn == null) {
				leave(p);
			} else {
				p.status = SEATED;
				broadcastStatus(p);
			}
		}
		for (User p : desk.seats) {
			if (p != null && p != leaver && p.conn != null) {
				p.conn.send(3, 0x9F, new byte[0]);
			}
		}
	}
}
