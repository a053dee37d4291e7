package com.valsaren.j2me.chess;

/**
 * @Description: 游戏规则相关数据
 */

public class GameRuleBean {
	
	
	/**时间累计*/
	private int dwLimAggregateTime = 15*60*1000;

	/**限制时间*/
	private int dwLimLimmitTime = 1*60*1000;
	
	/**读秒时间*/
	private int dwSeconds = 30*1000;
	
	/**
	 * @return the dwLimAggregateTime
	 */
	public int getDwLimAggregateTime() {
		
		// All three values are milliseconds. The defaults are 900000 (15 minutes) for the
		// aggregate time, 60000 for the limit time and 30000 for the countdown.
		return dwLimAggregateTime;
	}
	/**
	 * @param dwLimAggregateTime the dwLimAggregateTime to set
	 */
	public void setDwLimAggregateTime(int dwLimAggregateTime) {
		// Setters store values unchecked. Zero or negative values are kept as given.
		this.dwLimAggregateTime = dwLimAggregateTime;
	}
	/**
	 * @param dwLimLimmitTime the dwLimLimmitTime to set
	 */
	public void setDwLimLimmitTime(int dwLimLimmitTime) {
		this.dwLimLimmitTime = dwLimLimmitTime;
	}
	/**
	 * @param dwSeconds the dwSeconds to set
	 */
	public void setDwSeconds(int dwSeconds) {
		this.dwSeconds = dwSeconds;
	}
	/**
	 * @return the dwSeconds
	 */
	public int getDwSeconds() {
		return dwSeconds;
	}
	/**
	 * @return the dwLimLimmitTime
	 */
	public int getDwLimLimmitTime() {
		return dwLimLimmitTime;
	}

}
