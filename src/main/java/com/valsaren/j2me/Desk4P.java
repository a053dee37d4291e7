package com.valsaren.j2me;

/**
 * Adds a fourth player slot to those inherited from Desk3P.
 */
public class Desk4P extends Desk3P {

	private GamePlayer player4;
	/** Creates a new instance of Desk */
	public Desk4P(short id) {
		super(id);
	}
	
	public GamePlayer getPlayer4() {
		return player4;
	}

	public void setPlayer4(GamePlayer player4) {
		this.player4 = player4;
	}

}
