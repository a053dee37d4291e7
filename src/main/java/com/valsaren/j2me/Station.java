/*
 * Builds a tree of stations. Each station holds child stations in a Hashtable keyed by ID and its
 * own rooms in a Vector, and both are created on first insert. Inserts and lookups name a target
 * by ID and search the subtree depth-first, so callers can add to any level through the root. The
 * word searches walk the same tree and use Util.isHasWord for matching.
 */
package com.valsaren.j2me;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Station {
	private int id;
	private String name;
	private boolean expanded;
	private int parent_id;
	private Hashtable stations = null;
	private Vector rooms = null;
	/**
	 * Sum of the online counts of rooms stored directly in this station; rooms placed in
	 * descendants add only to their own station's total.
	 */
	private int onLineCount = 0;//在线人数
	
	public Station() {
		stations = null;
		rooms = null;
	}
	
	public void setID(int id) {
		this.id = id;
	}
	
	public int getID() {
		return this.id;
	}

	public void setParentID(int parent_id) {
		this.parent_id = parent_id;
	}
	
	public int getParentID() {
		return this.parent_id;
	}
	
	public void setName(String strCaption) {
		name = strCaption;
	}
	
	public void setOnLineCount(int onLineCount){
		this.onLineCount = onLineCount;
	}
	
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public String getName() {
		return name;
	}
	
	public Vector getRooms(){
		return rooms;
	}

	public int getRoomsNum(){
		return (rooms == null) ? 0 : rooms.size();
	}

	public boolean addStation(Station station) {
		if (stations == null) {
			stations = new Hashtable();
		}
		// A child whose ID is already present replaces the earlier one.
		stations.put(new Integer(station.getID()), station);
		return true;
	}
	
	public boolean addStation(int parent_id,Station station) {
		if (stations == null) {
			stations = new Hashtable();
		}
		// Example: on a root with ID 1, addStation(1, s) stores s as a direct child, while
		// addStation(7, s) finds station 7 below and stores s there, returning false when no
		// station 7 exists.
		if(parent_id == id){
			return addStation(station);
		}else{
			Station station_tem = getStation(parent_id);
			if (station_tem == null) {
				return false;
			}else{
				station_tem.addStation(station);
				return true;
			}
		}
	}
	
	public Station getStation(int station_id) {
		Station station = null;
		if(station_id == id){
			station = this;
		}else{
			if (stations == null) {
				return null;
			}
			// Checks direct children first, then searches each child's subtree in Hashtable
			// enumeration order and stops at the first match. Returns null when nothing matches.
			if (!stations.containsKey(new Integer(station_id))) {
				Enumeration en = stations.elements();
				while (en.hasMoreElements()) {
					Station stationTem = (Station) en.nextElement();
					station = stationTem.getStation(station_id);
					if (station != null) {
						break;
					}
				}
			}else{
				station = (Station) stations.get(new Integer(station_id));
			}
		}
		return station;
	}
	
	public Station getStationHasWords(String[] words){
		Station station = null;
		if(Util.isHasWord(name,words)){
			station = this;
		}else{
			if (stations == null) {
				return null;
			}
			Enumeration en = stations.elements();
			while (en.hasMoreElements()) {
				Station stationTem = (Station) en.nextElement();
				station = stationTem.getStationHasWords(words);
				if (station != null) {
					break;
				}
			}
		}
		return station;
	}
	
	public Vector getRoomHasWords(String[] words){
		Vector rooms_tem = new Vector();
		int i = 0;
		if(rooms != null){
			for(i = 0 ; i < rooms.size() ; i ++){
				if(Util.isHasWord(((Room)rooms.elementAt(i)).getName(),words)){
					rooms_tem.addElement(rooms.elementAt(i)); 
				}
			}
		}
		// The station's own matching rooms come first, followed by matches from each child
		// subtree.
		if(stations == null){
			return rooms_tem;
		}
		Enumeration en = stations.elements();
		while(en.hasMoreElements()){
			Station stationTem = (Station) en.nextElement();
			Vector rooms_sub = stationTem.getRoomHasWords(words);
			if(rooms_sub.size() > 0){
				for(i = 0 ; i < rooms_sub.size() ;  i ++){
					rooms_tem.addElement(rooms_sub.elementAt(i)); 
				}
			}
		}
		return rooms_tem;
	}
	
	public boolean addRoom(Room room){
		if(rooms == null){
			rooms = new Vector();
		}
		// Returns true when the room is stored here, and also when no station with its ID is
		// found, in which case the room is not stored. Returns false when the room is handed to a
		// descendant.
		int station_id = room.getStationID();
		if(station_id == id){
			rooms.addElement(room);
			onLineCount += room.getWOnLineCount();
		}else{
			Station station = getStation(station_id);
			if(station != null){
				station.addRoom(room);
				return false;
			}
		}
		return true;
	}
	
	public Vector getItems() {		
		// Child stations come first, in Hashtable enumeration order, followed by rooms in
		// insertion order.
		Vector vItem = new Vector();
		if (stations != null) {
			Enumeration en = stations.elements();
			while (en.hasMoreElements()) {
				vItem.addElement(en.nextElement());
			}
		}
		if(rooms != null){
			for(int i = 0 ; i < rooms.size(); i++){
				vItem.addElement(rooms.elementAt(i));
			}
		}else{
			return vItem;
		}
		return vItem;
	}

	public int getOnLineCount(){
		return onLineCount;
	}

	public boolean isExpanded() {
		return expanded;
	}
	
}
