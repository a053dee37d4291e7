/*
 * Plain holder for a player's user ID, name and active flag, read and written only through its
 * getters and setters.
 */
package com.valsaren.j2me;

public class BindPlayer {

	private int userID;
	private String szName;
	private int isActive;
	public void BindPlayer(){
		
	}
	public int getIsActive() {
		return isActive;
	}
	public void setIsActive(int isActive) {
		this.isActive = isActive;
	}
	public String getSzName() {
		return szName;
	}
	public void setSzName(String szName) {
		this.szName = szName;
	}
	public int getUserID() {
		return userID;
	}
	public void setUserID(int userID) {
		this.userID = userID;
	}
	
}
