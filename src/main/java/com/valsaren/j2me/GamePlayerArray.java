/*
 * Keeps the GamePlayer objects currently known to the client in a Vector and finds them by server
 * ID, name or room index. Adding, removing and clearing lock the Vector; each lookup scans it in
 * insertion order and returns the first match or null.
 */
package com.valsaren.j2me;

import java.util.Enumeration;
import java.util.Vector;

public class GamePlayerArray {
    /**
     * Starts with room for two players; the Vector grows as more are added.
     */
    private Vector playerArray = new Vector(2);

    public void addPlayer(GamePlayer player) {
        synchronized (playerArray) {
            playerArray.addElement(player);
        }
    }//end addPlayer

    /**
     * Looks the player up first, so an unknown id is ignored and only the first player with that
     * id is removed.
     */
    public void removePlayer(int id) {
        GamePlayer player = findPlayerById(id);
        if (player != null) {
            synchronized (playerArray) {
                playerArray.removeElement(player);
            }
        }
    }//end removePlayer

    public GamePlayer findPlayerById(int id) {
        GamePlayer temp = null;
        for (int i = 0; i < playerArray.size(); i++) {
            temp = (GamePlayer) playerArray.elementAt(i);
            if (temp.getID() == id) {
                return temp;
            }
        }//end for i - loop
        return null;
    }//end findPlayerById

    /**
     * Calls equals on each stored name, so every stored player needs a non-null name before this
     * is called.
     */
    public GamePlayer findPlayerByName(String userName) {
        GamePlayer temp = null;
        for (int i = 0; i < playerArray.size(); i++) {
            temp = (GamePlayer) playerArray.elementAt(i);
            if (temp.getUserName().equals(userName)) {
                return temp;
            }
        }// end for i - loop
        return null;
    }// end findPlayerByName

    public void removeAllPlayers() {
        synchronized (playerArray) {
            playerArray.removeAllElements();
        }
    }//end removeAllPlayers

    /**
     * Compares against getWUserIndex, which cuts the stored index to a short before the int
     * comparison.
     */
    public GamePlayer findPlayerByRoomId(int userRoomId) {
        Enumeration enumeration = playerArray.elements();
        GamePlayer player = null;
        while (enumeration != null && enumeration.hasMoreElements()) {
            player = (GamePlayer) enumeration.nextElement();
            if (player.getWUserIndex() == userRoomId) {
                return player;
            }
        }
        return null;
    }//end findPlayerByRoomId
}
