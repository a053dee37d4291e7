/*
 * Holds one table's id, state, lock flag and two seated players as plain fields behind getters and
 * setters. Nothing here ties the state to which players are set, so callers must keep the two
 * consistent.
 */
package com.valsaren.j2me;

/**
 * One table of a room: its 0-based table number, its state, its lock and its two players. In the
 * two-player room chair 0 is player2 and chair 1 is player1.
 */
public class Desk2P {

	/**
	 * Set only by the constructor, since there is no setter, so a table keeps its number for its
	 * whole life.
	 */
	private short id;
	/** 0 empty, 1 a free chair, 2 full, 3 playing */
	private int state;
	private boolean locked;
	private GamePlayer player1;
	private GamePlayer player2;

	/** Creates a new instance of Desk */
	public Desk2P(short id) {
		// Only the id is set here. The state starts at 0 (empty), locked starts false and both
		// players start null until the setters run.
		this.id = id;
	}

	public short getID() {
		return id;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public GamePlayer getPlayer1() {
		return player1;
	}

	public void setPlayer1(GamePlayer player1) {
		this.player1 = player1;
	}

	public GamePlayer getPlayer2() {
		return player2;
	}

	public void setPlayer2(GamePlayer player2) {
		this.player2 = player2;
	}
}
