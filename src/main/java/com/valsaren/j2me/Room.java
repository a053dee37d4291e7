/*
 * Holds the settings of one game room as plain fields that other code fills through setters and
 * reads back through getters, with no checks on any value. Station.addRoom reads getStationID to
 * pick which station in its tree receives the room, and adds getWOnLineCount to that station's
 * online total, so both should be set before the room is added.
 */
package com.valsaren.j2me;

public class Room {
	private int wyport;
	private String name;//房间名
	private int max;//最大人数
	/**
	 * Stored and returned as the same array reference, so later changes made through getServers,
	 * or by the caller who passed it in, are seen by the room.
	 */
	private int[][] servers;
	private int wyip;
	private int stationID;
	private Station station;
	private int uServerID;
	private short wOnLineCount;
	private short cbEnableLookOn;//是否允许旁观
	private int wTableCount;//桌子数量
	private short cbGameKindID;//游戏
	private short cbTableUser;//桌子人数
	private byte[] buffer;
	
	public void setName(String name) {
		this.name = name;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setServer(int[][] servers) {
		this.servers = servers;
	}

	public void setCbEnableLookOn(short cbEnableLookOn) {
		this.cbEnableLookOn = cbEnableLookOn;
	}

	public void setCbGameKindID(short cbGameKindID) {
		// Logs each value through Util.out before storing it.
		Util.out("-------------cbGameKindID :"+cbGameKindID);
		this.cbGameKindID = cbGameKindID;
	}

	public void setCbTableUser(short cbTableUser) {
		this.cbTableUser = cbTableUser;
	}

	
	public void setWyip(int wyip) {
		this.wyip = wyip;
	}

	public void setWyport(int wyport) {
		this.wyport = wyport;
	}



	public void setStationID(int stationID) {
		this.stationID = stationID;
	}

	public void setStation(Station station) {
		this.station = station;
	}

	/**
	 * Kept as a short; Station.addRoom widens it to int when summing its online total.
	 */
	public void setWOnLineCount(short onLineCount) {
		wOnLineCount = onLineCount;
	}

	public void setUServerID(int serverID) {
		uServerID = serverID;
	}

	public void setWTableCount(int tableCount) {
		wTableCount = tableCount;
	}

	
	public String getName() {
		return name;
	}

	public int getMax() {
		return max;
	}

	public int[][] getServers() {
		return servers;
	}

	public int getUServerID() {
		return uServerID;
	}

	public int getWTableCount() {
		return wTableCount;
	}

	public short getCbEnableLookOn() {
		return cbEnableLookOn;
	}

	public short getCbGameKindID() {
		return cbGameKindID;
	}

	public short getCbTableUser() {
		return cbTableUser;
	}

	public int getWyip() {
		return wyip;
	}

	public int getWyport() {
		return wyport;
	}

	public int getStationID() {
		return stationID;
	}

	public Station getStation() {
		return station;
	}

	public short getWOnLineCount() {
		return wOnLineCount;
	}

	
}
