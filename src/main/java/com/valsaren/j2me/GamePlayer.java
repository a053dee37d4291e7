package com.valsaren.j2me;

/**
 * Holds one user's profile and game record. Total, the rates and the level are only refreshed by
 * the setters and compute().
 */
public class GamePlayer {
    /* 用户属性 */
    private int id; //userId 在手机服务器中的ID
    private int wUserIndex;//用户索引
    private short wRoundCount;//该用户已进行的局数
    private short wTableID;//桌子号
    private int coins;//元宝数
    private int wFaceID;
    private short cbSex;//性别
    private String userName = null;//名字

    /* 游戏属性 */
    private int score; //分数
    private int win, lost, draw, escape, total;//当局数量
    private int winRate, escapeRate;//当局胜率 逃率
    private short cbMember;
    private byte cbChairID;
    private short cbUserStatus;//用户的游戏状态
    private String scoreInfo = null;//分数
    private String userLevel = "";

    public GamePlayer() {
    }//end GamePlayer

    /**
     * Derives the rates as whole percentages and the level from the score. If win, lost and draw
     * are all zero, total and both rates keep their old values. Example: win 3, lost 1, draw 0,
     * escape 2 gives total 4, winRate 75, escapeRate 33.
     */
    public void compute(BasicRoomCanvas brc) {
        if ((win + lost + draw) != 0)
            total = win + lost + draw;
        if (total != 0) {
            // Draws are not counted in winRate.
            if ((win + lost) > 0)
                winRate = (win * 100) / (win + lost);
            else
                winRate = 0;
            if ((total + escape) > 0)
                escapeRate = (escape * 100) / (total + escape);
            else
                escapeRate = 0;
        }//end if
        userLevel = brc.computeUserLevel(score);
    }//end compute

    public void setID(int id) {
        this.id = id;
    }//end setID

    public int getID() {
        return id;
    }//end getID

    public void setScore(int score) {
        this.score = score;
    }//end setScore

    public void setWin(int win) {
        // Escapes are added into total here, but setEscape does not update total, so call
        // setEscape before the other counters.
        this.win = win;
        total = lost + win + draw + escape;
    }//end setWin

    public void setLost(int lost) {
        this.lost = lost;
        total = win + lost + draw + escape;
    }//end setLost

    public void setDraw(int draw) {
        this.draw = draw;
        total = win + lost + draw + escape;
    }//end setDraw

    public void setEscape(int escape) {
        this.escape = escape;
    }//end setEscape

    public void setTotal(int total) {
        this.total = total;
    }//end setTotal

    public void setWinRate(int winRate) {
        this.winRate = winRate;
    }//end setWinRate

    public void setEscapeRate(int escapeRate) {
        this.escapeRate = escapeRate;
    }//end setEscapeRate

    public void setCbChairID(byte cbChairID) {
        this.cbChairID = cbChairID;
    }//end setCbChairID

    public void setCbUserStatus(short cbUserStatus) {
        this.cbUserStatus = cbUserStatus;
    }//end setCbUserStatus

    public void setCbSex(short cbSex) {
        this.cbSex = cbSex;
        // In low-memory mode the face follows the sex: 1 gives face 0 and any other value gives
        // face 1.
        if (MIDletBase.LOW_MEM_MODE) {
            if (this.cbSex == 1) {
                this.wFaceID = 0;
            }
            else {
                this.wFaceID = 1;
            }
        }
    }//end setCbSex

    public void setCbMember(short cbMember) {
        this.cbMember = cbMember;
    }//end setCbMember

    public void setScoreInfo(String scoreInfo) {
        this.scoreInfo = scoreInfo;
    }//end setScoreInfo

    public void setUserName(String nick) {
        this.userName = nick;
    }//end setUserName

    public void setWFaceID(int wFaceID) {
        // Ids outside 0..255 fall back to 0, which keeps paintHeadImage inside its four 8x8
        // sheets.
        if (wFaceID < 0 || wFaceID > 255)
            wFaceID = 0;
        // In low-memory mode the given id is ignored and the sex already set decides the face.
        // setCbSex uses the same rule, so either call order gives the same result.
        if (MIDletBase.LOW_MEM_MODE) {
            if (this.cbSex == 1) {
                wFaceID = 0;
            }
            else {
                wFaceID = 1;
            }
        }
        this.wFaceID = wFaceID;
    }//end setWFaceID

    public void setWRoundCount(int wRoundCount) {
        // Values outside the short range wrap.
        this.wRoundCount = (short) wRoundCount;
    }//setWRoundCount

    public void setWTableID(short wTableID) {
        this.wTableID = wTableID;
    }//end setWTableID

    public void setWUserIndex(int wUserIndex) {
        this.wUserIndex = wUserIndex;
    }//end setWUserIndex

    public void setCoins(int coins) {
        this.coins = coins;
    }//setCoins

    public int getScore() {
        return this.score;
    }//end getScore

    public int getWin() {
        return this.win;
    }//end getWin

    public int getLost() {
        return this.lost;
    }//end getLost

    public int getDraw() {
        return this.draw;
    }//end getDraw

    public int getEscape() {
        return this.escape;
    }//end getEscape

    public int getTotal() {
        return this.total;
    }//end getTotal

    public int getWinRate() {
        return this.winRate;
    }//end getWinRate

    public int getEscapeRate() {
        return this.escapeRate;
    }//end getEscapeRate

    public byte getCbChairID() {
        return this.cbChairID;
    }//end getCbChairID

    public short getCbMember() {
        return this.cbMember;
    }//end getCbMember

    public short getCbSex() {
        return this.cbSex;
    }//end getCbSex

    public short getCbUserStatus() {
        return this.cbUserStatus;
    }//end getCbUserStatus

    public String getScoreInfo() {
        return this.scoreInfo;
    }//end getScoreInfo

    public String getUserName() {
        return this.userName;
    }//end getUserName

    public int getWFaceID() {
        return this.wFaceID;
    }//end getWFaceID

    public short getWRoundCount() {
        return this.wRoundCount;
    }//end getWRoundCount

    public short getWTableID() {
        return this.wTableID;
    }//end getWTableID

    public short getWUserIndex() {
        // The index is stored as an int but returned as a short, so values above 32767 come back
        // negative.
        return (short) this.wUserIndex;
    }//end getWUserIndex

    public int getCoins() {
        return coins;
    }//getCoins

    public String getUserLevel() {
        return userLevel;
    }
}
