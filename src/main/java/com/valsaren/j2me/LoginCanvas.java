/*
 * Holds the credentials for one login and sends the matching login request through
 * MIDletBase.sender. It is a BaseCanvas whose input hooks and paintPanel do nothing here.
 */
package com.valsaren.j2me;

import javax.microedition.lcdui.TextBox;

public class LoginCanvas extends BaseCanvas {
    private static final int TOP_MARGIN = 10;
    private static final int LEFT_MARGIN = 5;
    private static final int ITEM_SIZE = 4;
    private static final int VSPACE = 10;
    private static final int BORDER_OFFSET = 2;
    private String username = "";
    private String password = "";
    private boolean autoLogin = false;
    /**
     * Stored and returned as given; nothing in this class sets or reads it otherwise.
     */
    protected String szEncryptPass = "";
    private int userid;
    private boolean saveAccount = true;
    private int uiSize;
    private String iptvname;
    public int reConnectTypeID;
    public GamePlayer playerMyself;
    // New user info, resent with do_pz_modify_info after a reconnect (AlertManager, reConnectTypeID 2).
    public String newPassword;
    public String newDescribe;
    public short newFaceID;
    private int focus = 0;
    private int[][] posY = new int[4][2];
    private TextBox tb;

    /**
     * Used for login by numeric user id; login sends this id and password when the id is positive.
     */
    public LoginCanvas(int userId, String passWord) {
        super();

        this.userid = userId;
        this.password = passWord;
    }

    /**
     * Used for IPTV login. userid 0 keeps login off the id path, and the IPTV name is sent only
     * when MIDletBase.isLoginBYIPTV is set.
     */
    public LoginCanvas(String szIPTVName) {
        super();
        this.iptvname = szIPTVName;
        this.userid = 0;
        this.password = "1234";
    }


    /**
     * Switches to the PZ server and waits 200 ms before sending, and turns on alert-on-exception
     * for both the receiver and sender connections first. The branch order matters: the IPTV flag
     * wins over any stored id, and a positive id wins over the username.
     */
    public void login(){
        BasicNetThread.switchPZServer();
        Util.sleep(200);

        MIDletBase.receiver.net.setAlertException(true);
        MIDletBase.sender.net.setAlertException(true);

        if (MIDletBase.isLoginBYIPTV) {
            try {
                MIDletBase.sender.do_pz_login_by_iptv(iptvname);
            } catch (Exception e) {
                Util.dealException(e);
            }
        }
        else {
            // A zero or negative id falls through to login by username, which uses the username
            // field; it stays empty unless setUsername was called.
            if (this.userid > 0) {
                MIDletBase.sender.do_pz_login_by_id(this.userid, this.password);
            }
            else {
                try {
                    MIDletBase.sender.do_pz_login_by_username(this.username, this.password);
                } catch (Exception e) {
                    Util.dealException(e);
                }
            }
        }
    }


    public String getUsername() {
        return this.username;
    }

    public int getUserid() {
        return this.userid;
    }

    public String getPassword() {
        return this.password;
    }

    public boolean isAutoLogin() {
        return this.autoLogin;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    /**
     * The key, menu and pointer callbacks and paintPanel are empty, so this canvas reacts to no
     * input and paintPanel draws nothing.
     */
    protected void onButtonReleased(int button) {

    }

    protected void onKeyPressed(int keyCode) {

    }

    protected void onMenuChoosed(int menu) {

    }

    protected void onPressed(int keyCode) {

    }

    protected void onPointerReleased(int x, int y) {

    }

    protected void onPointerDragged(int x, int y) {

    }

    protected void onPointerPressed(int x, int y) {

    }

    protected void paintPanel() {

    }

    public String getSzEncryptPass() {
        return szEncryptPass;
    }

    public void setSzEncryptPass(String szEncryptPass) {
        this.szEncryptPass = szEncryptPass;
    }
}
