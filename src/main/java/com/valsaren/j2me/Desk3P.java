package com.valsaren.j2me;

/**
 * Adds a third player slot to those inherited from Desk2P.
 */
public class Desk3P extends Desk2P {

	private GamePlayer player3;
	/** Creates a new instance of Desk */
	public Desk3P(short id) {
		super(id);
	}

	public GamePlayer getPlayer3() {
		return player3;
	}

	public void setPlayer3(GamePlayer player3) {
		this.player3 = player3;
	}
}
