package com.valsaren.j2me;

/**
 * Adds a fifth player slot to those inherited from Desk4P.
 */
public class Desk5P extends Desk4P {

	private GamePlayer player5;
	/** Creates a new instance of Desk */
	public Desk5P(short id) {
		super(id);
	}

	public GamePlayer getPlayer5() {
		return player5;
	}

	public void setPlayer5(GamePlayer player5) {
		this.player5 = player5;
	}

}
