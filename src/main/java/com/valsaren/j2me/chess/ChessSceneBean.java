/*
 * Holds a snapshot of game scene values through plain getters and setters with no checks. A new
 * instance reports zero for every int and false for both flags until the setters run.
 */
package com.valsaren.j2me.chess;

public class ChessSceneBean {

    /**
     * Fields ending in 0 and 1 form pairs that are stored and read independently. Nothing here
     * ties a pair together or links it to WRedChesser.
     */
    private int WRedChesser; 
    private boolean BNeedAnsChange0; 
    private boolean BNeedAnsChange1; 
    private int WGameState;
    private int dwLeaveTime;
    private int dwUseWholeTime0;   // 实用总时间
    private int dwUseWholeTime1; 

    /**
     * The empty constructor lets callers build the bean and then fill it through the setters in
     * any order.
     */
    public ChessSceneBean() {
    }

    
    public int getWRedChesser() {
        return WRedChesser;
    }

    public int getWGameState() {
        return WGameState;
    }

    public int getDwUseWholeTime1() {
        return dwUseWholeTime1;
    }

    public int getDwUseWholeTime0() {
        return dwUseWholeTime0;
    }

    public int getDwLeaveTime() {
        return dwLeaveTime;
    }

    public boolean isBNeedAnsChange1() {
        return BNeedAnsChange1;
    }

    public boolean isBNeedAnsChange0() {
        return BNeedAnsChange0;
    }

    public void setWRedChesser(int WRedChesser) {
        this.WRedChesser = WRedChesser;
    }

    public void setWGameState(int WGameState) {
        this.WGameState = WGameState;
    }

    public void setDwUseWholeTime1(int dwUseWholeTime1) {
        this.dwUseWholeTime1 = dwUseWholeTime1;
    }

    public void setDwUseWholeTime0(int dwUseWholeTime0) {
        this.dwUseWholeTime0 = dwUseWholeTime0;
    }

    public void setDwLeaveTime(int dwLeaveTime) {
        this.dwLeaveTime = dwLeaveTime;
    }

    public void setBNeedAnsChange1(boolean BNeedAnsChange1) {
        this.BNeedAnsChange1 = BNeedAnsChange1;
    }

    public void setBNeedAnsChange0(boolean BNeedAnsChange0) {
        this.BNeedAnsChange0 = BNeedAnsChange0;
    }


}
