package com.valsaren.j2me;

/**
 * Adds a sixth player slot to those inherited from Desk5P.
 */
public class Desk6P extends Desk5P {

	private GamePlayer player6;
	/** Creates a new instance of Desk */
	public Desk6P(short id) {
		super(id);
	}
	
	public GamePlayer getPlayer6() {
		return player6;
	}

	public void setPlayer6(GamePlayer player6) {
		this.player6 = player6;
	}

}
