/*
 * Shows a full-screen message with a confirm button, or a waiting screen with a looping progress
 * bar, and sends the user on when a button fires. showAlert and showPrompt each build a new
 * instance, keep it in the static field and make it current under DISPLAY_ALERT. initAlertManager
 * picks the mode from the button IDs: no left button plus a cancel right button gives the waiting
 * screen. Keys go through onKeyPressed into onButtonReleased. That method either returns a
 * prompt's answer to its parent canvas, or restores the next screen and runs the follow-up chosen
 * by actionID.
 */
package com.valsaren.j2me;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class AlertManager extends BaseCanvas {
    public static String connectTest;
    /**
     * Holds the most recently shown alert or prompt; each show call replaces it.
     */
    private static AlertManager instance = null;

    private int progressBarX;
    private int progressBarY;
    /**
     * Fill width in pixels of the progress bar. paintPanel adds 3 per frame and wraps to 0 after
     * 120.
     */
    private int progress;
    private boolean loop;

    private int titleX;
    private int titleY;
    /**
     * Top y of the message lines: 120 on the waiting screen, otherwise computed so that title and
     * lines sit centred.
     */
    private int startY;
    private int startX;

    private String msg;
    /**
     * Message wrapped to the screen width; an empty array when msg is null, so the draw loop
     * simply skips it.
     */
    private String[] lineItems;
    private String strTitle;
    private int lineHeight;
    private int fontTitleHeight = font_spl.getHeight();
    /**
     * For an alert this picks the follow-up step in onButtonReleased; for a prompt it is passed
     * back to the parent's onPromptSelected.
     */
    private int actionID;
    private int leftButtonID;
    private int rightButtonID;
    /**
     * Screen shown after an alert, or the parent canvas of a prompt; the prompt constructor leaves
     * displayID at its default.
     */
    private Displayable nextDisplay;
    private byte displayID;

    /**
     * Alert form: the left button is always NONE, so onButtonReleased takes the alert branch
     * unless the message text matches first.
     */
    private AlertManager(String title, String theMsg, Displayable theNextDisplay,
                         byte theNextDisplayID, int theActionID, int theButtonID) {
        strTitle = title;
        msg = theMsg;
        nextDisplay = theNextDisplay;
        actionID = theActionID;
        displayID = theNextDisplayID;
        leftButtonID = Const.BUTTON_ID_NONE;
        rightButtonID = theButtonID;
        initAlertManager();

    }

    /**
     * Prompt form: the caller sets both buttons; passing BUTTON_ID_NONE as the left one makes it
     * behave like an alert.
     */
    private AlertManager(String title, String theMsg, BaseCanvas parent, int theActionID,
                         int theLeftButtonID, int theRightButtonID) {
        strTitle = title;
        msg = theMsg;
        nextDisplay = parent;
        actionID = theActionID;
        leftButtonID = theLeftButtonID;
        rightButtonID = theRightButtonID;
        initAlertManager();
    }

    /**
     * Must run after msg and the button IDs are set, because both the mode and the layout depend
     * on them.
     */
    private void initAlertManager() {
        if (msg == null) {
            lineItems = new String[0];
        } else {
            // The wrap width keeps one wide glyph of margin, half of it on each side, matching
            // startX below.
            lineItems = Util.splitString(msg, font_spl, width - font_spl.stringWidth("国"));
        }
        // Line height is the font height plus a quarter of it, e.g. 16 + 4 = 20.
        lineHeight = font_spl.getHeight() + (font_spl.getHeight() >> 2);
        titleX = (width - font_spl.stringWidth(strTitle)) >> 1;
        titleY = 80;
        startX = (font_spl.stringWidth("国")) >> 1;
        if (leftButtonID == Const.BUTTON_ID_NONE && rightButtonID == Const.BUTTON_ID_CANCEL) {//等待界面：显示进度条

            loop = true;
            progressBarX = (width - MIDletBase.desplitor.getProgressbar().getWidth()) >> 1;
            // The bar sits one eighth of the screen height above the bottom edge, e.g. height 320,
            // bar 12 tall: 320 - 40 - 12 = 268.
            progressBarY = height - (height >>> 3) - MIDletBase.desplitor.getProgressbar().getHeight();
            startY = 120;
            progress = 0;
        } else {
            // Centres the title block (title height plus half of it) and the lines together, e.g.
            // height 320, title 16, line height 20, 3 lines: (320 - 16 - 8 - 60) >> 1 = 118.
            startY = (height - fontTitleHeight - (fontTitleHeight >> 1) - lineHeight * lineItems.length) >> 1;
        }
        setLeftButton(leftButtonID);
        setRightButton(rightButtonID);
        repaint();
    }

    /**
     * The returned instance lets the caller change actionID after the alert is already showing.
     */
    public static AlertManager showAlert(String title, String theMsg, Displayable theNextDisplay, byte theNextDisplayID, int theActionID, int theButtonID) {
        instance = new AlertManager(title, theMsg, theNextDisplay, theNextDisplayID, theActionID, theButtonID);
        MIDletBase.setCurrent(instance, Const.DISPLAY_ALERT);
        return instance;
    }

    public static AlertManager showPrompt(String title, String theMsg, BaseCanvas theNextDisplay, int theActionID,
                                          int theLeftButtonID, int theRightButtonID) {
        instance = new AlertManager(title, theMsg, theNextDisplay, theActionID,
                theLeftButtonID, theRightButtonID);
        MIDletBase.setCurrent(instance, Const.DISPLAY_ALERT);
        return instance;
    }

    @Override
    protected void paintPanel() {
        // Advances on every paint, even in message mode: 0, 3, ... 120, then 123 wraps to 0, so
        // one cycle is 41 frames.
        progress += 3;
        if (progress > 120) {
            progress = 0;
        }

        MIDletBase.desplitor.drawStationRoomBG(bg);
        // Message mode covers every button pair except the waiting-screen pair of NONE and CANCEL.
        if (leftButtonID != Const.BUTTON_ID_NONE || rightButtonID != Const.BUTTON_ID_CANCEL) {
            bg.setColor(Const.COLOR_WHITE);
            bg.setFont(font_spl);
            bg.drawString(strTitle, titleX, titleY, Graphics.TOP | Graphics.LEFT);
            bg.setFont(font_spl);
            for (int i = 0; i < lineItems.length; i++) {
                // A single line is centred instead, and the break keeps it from being drawn a
                // second time at startX.
                if (lineItems.length == 1) {
                    bg.drawString(lineItems[0], ((width - font_spl.stringWidth(lineItems[0])) >> 1), startY, Graphics.TOP | Graphics.LEFT);
                    break;
                }
                bg.drawString(lineItems[i], startX, startY + lineHeight * i, Graphics.TOP | Graphics.LEFT);
            }
            int bottomNotifyBoxHeight = MIDletBase.desplitor.bar_bottom_c.getHeight();
            int confirmButtonHeight = MIDletBase.desplitor.getConfirmButton().getHeight();
            // Centres the confirm button inside the bottom bar, e.g. height 320, bar 40, button
            // 30: 320 - 40 + 5 = 285.
            int confirmButtonStartY = height - bottomNotifyBoxHeight + ((bottomNotifyBoxHeight - confirmButtonHeight) / 2);
            bg.drawImage(MIDletBase.desplitor.getConfirmButton(), (width - MIDletBase.desplitor.getConfirmButton().getWidth()) >> 1, confirmButtonStartY, Graphics.TOP | Graphics.LEFT);
            return;
        }
        bg.drawImage(MIDletBase.desplitor.getLogining(), (width - MIDletBase.desplitor.getLogining().getWidth()) >> 1,
                (height - MIDletBase.desplitor.getLogining().getHeight()) >> 3, Graphics.TOP | Graphics.LEFT);
        bg.drawImage(MIDletBase.desplitor.getProgressbar(), progressBarX, progressBarY, Graphics.TOP | Graphics.LEFT);
        bg.setColor(0x00f055);
        // The fill starts 10 px right of and 2 px below the bar image's corner and is 8 px tall.
        bg.fillRect(progressBarX + 10, progressBarY + 2, progress, 8);
    }

    /**
     * Order matters here: matches on the message text win over the prompt-versus-alert test on the
     * left button.
     */
    protected void onButtonReleased(int button) {
        System.out.println("alert : onButtonReleased-actionID=" + actionID);
        // The disconnect message also clears isMatch before switching server and returning to the
        // room list with auto-enter off.
        if (msg != null && msg.indexOf("您已经与服务器断开，如果想继续参加比赛，请重新登录房间：") >= 0) { //点击重连
            MIDletBase.isMatch = false;
            BasicNetThread.switchPZServer();
            RoomListCanvas.autoInRoom = false;
            MIDletBase.setCurrent(MIDletBase.roomList, Const.DISPLAY_ROOM_LIST);
        } else if (msg != null && msg.indexOf("进入游戏房间") >= 0) {
            BasicNetThread.switchPZServer();
            RoomListCanvas.autoInRoom = false;
            MIDletBase.setCurrent(MIDletBase.roomList, Const.DISPLAY_ROOM_LIST);
        } else if (leftButtonID != Const.BUTTON_ID_NONE) {
            // The cast holds because showPrompt only accepts a BaseCanvas parent, and alerts never
            // reach this branch. The parent comes back under the display ID it had before.
            BaseCanvas canvas = (BaseCanvas) nextDisplay;
            MIDletBase.setCurrent(canvas, MIDletBase.display_id_pre);
            // The parent gets this prompt's actionID and the button number that onKeyPressed
            // chose, 1 or 2.
            canvas.onPromptSelected(actionID, button);
        } else {
            loop = false;
            // A negative table ID for the own player means no seat, so a return to the game screen
            // becomes a return to the room instead.
            if (displayID == Const.DISPLAY_GAME && MIDletBase.login.playerMyself != null && MIDletBase.login.playerMyself.getWTableID() < 0) {
                nextDisplay = MIDletBase.room;
                displayID = Const.DISPLAY_ROOM;

            }
            // Set before the switch so that switchToProperDisplay reads the new ID.
            MIDletBase.display_id = displayID;
            if (nextDisplay != null) {
                Display.getDisplay(MIDletBase.midlet).setCurrent(nextDisplay);
            } else {
                // With no next display, the alert goes back to the screen of displayID.
                switchToProperDisplay();
            }

            //根据actionID，来跳到相应界面
            switch (actionID) {
                // reConnectTypeID picks which request to resend: 1 asks for the current station's
                // room list, 2 resends the pending profile changes, anything else asks for the
                // station list. It is then reset to 0. Action IDs with no case only switch the
                // display.
                case 1://重新连接
                    if (MIDletBase.login.reConnectTypeID == 1) {
                        MIDletBase.sender.do_pz_get_room_list(MIDletBase.roomList.stationID);
                    } else if (MIDletBase.login.reConnectTypeID == 2) {
                        try {
                            MIDletBase.sender.do_pz_modify_info(MIDletBase.login.getUserid(), MIDletBase.login.getUsername(),
                                    MIDletBase.login.getPassword(), MIDletBase.login.newPassword, MIDletBase.login.newDescribe, MIDletBase.login.newFaceID);
                        } catch (Exception e) {
                            Util.dealException(e);
                        }
                    } else {
                        MIDletBase.sender.do_pz_get_station_room_list();
                    }
                    MIDletBase.login.reConnectTypeID = 0;
                    break;
                case 2:
                    MIDletBase.sender.do_pz_get_station_room_list();
                    break;


                case 4://点击重连按钮
                    // Routes on the screen shown before the alert; from room or game it ends and
                    // clears the game, shows the room list and logs in again.
                    if (MIDletBase.display_id_pre == Const.DISPLAY_ROOM_LIST) {
                        MIDletBase.setCurrent(MIDletBase.roomList, Const.DISPLAY_ROOM_LIST);
                    } else if (MIDletBase.display_id_pre == Const.DISPLAY_LOGIN) {
                        MIDletBase.setCurrent(MIDletBase.login, Const.DISPLAY_LOGIN);
                    } else if (MIDletBase.display_id_pre == Const.DISPLAY_REG) {
                        // 不处理
                    } else if (MIDletBase.display_id_pre == Const.DISPLAY_ROOM || MIDletBase.display_id_pre == Const.DISPLAY_GAME) {
                        MIDletBase.game.endGame();
                        MIDletBase.game.clearGame();
                        MIDletBase.setCurrent(MIDletBase.roomList, Const.DISPLAY_ROOM_LIST);
                        MIDletBase.sender.reLogin();
                    }
                    break;

                case 5:
                    MIDletBase.game.endGame();
                    MIDletBase.game.clearGame();
                    break;
                case 6:
                    // Closes both directions of the connection.
                    MIDletBase.sender.close();
                    MIDletBase.receiver.net.close();
                    break;
                case 7:
                    // The game state is set to -1 before endGame runs.
                    MIDletBase.game.gameState = -1;
                    MIDletBase.game.endGame();
                    break;
                case 8:
                    MIDletBase.quitApp();
                    break;
            }
        }
    }

    /**
     * Only the five listed IDs switch; registration and any other ID leave the current display as
     * it is.
     */
    private static void switchToProperDisplay() {
        if (MIDletBase.display_id == Const.DISPLAY_ROOM_LIST) {
            MIDletBase.setCurrent(MIDletBase.roomList, Const.DISPLAY_ROOM_LIST);
        } else if (MIDletBase.display_id == Const.DISPLAY_LOGIN) {
            MIDletBase.setCurrent(MIDletBase.login, Const.DISPLAY_LOGIN);
        } else if (MIDletBase.display_id == Const.DISPLAY_REG) {
            // 不处理
        } else if (MIDletBase.display_id == Const.DISPLAY_ROOM) {
            MIDletBase.setCurrent(MIDletBase.room, Const.DISPLAY_ROOM);
        } else if (MIDletBase.display_id == Const.DISPLAY_GAME) {
            MIDletBase.setCurrent(MIDletBase.game, Const.DISPLAY_GAME);
        }
    }

    public void setActionID(int actionID) {
        this.actionID = actionID;
    }

    @Override
    protected void onPressed(int keyCode) {
        onKeyPressed(keyCode);
    }

    protected void onKeyPressed(int keyCode) {
        try {
            // Joins the wrapped lines so that a phrase split across two lines is still found.
            String itemStr = "";
            for (int i = 0; i < lineItems.length; i++) {
                itemStr += lineItems[i];
            }
            // These messages quit the app unless the alert's target screen is one of the listed
            // ones; checking goes on after the quit call.
            if ((itemStr.indexOf("网络") >= 0 || itemStr.indexOf("新版本") >= 0) && displayID != Const.DISPLAY_NONE && displayID != Const.DISPLAY_GAME
                    && displayID != Const.DISPLAY_REG && displayID != Const.DISPLAY_ROOM && displayID != Const.DISPLAY_ROOM_LIST) {
                MIDletBase.quitApp();
            }
            if (itemStr.indexOf("连接游戏服务器失败") >= 0 && displayID != Const.DISPLAY_NONE && displayID != Const.DISPLAY_GAME
                    && displayID != Const.DISPLAY_REG && displayID != Const.DISPLAY_ROOM && displayID != Const.DISPLAY_ROOM_LIST) {
                MIDletBase.quitApp();
            }
            // 房间爆满，停止自动进入房间
            if (itemStr.indexOf("该游戏房间已经爆满") >= 0) {
                // A room-full message answers any key by going back to the room list with
                // auto-enter off, and skips button handling.
                RoomListCanvas.autoInRoom = false;
                MIDletBase.setCurrent(MIDletBase.roomList, Const.DISPLAY_ROOM_LIST);
                return;
            }
            // The waiting screen ignores all other keys.
            if (leftButtonID == Const.BUTTON_ID_NONE && rightButtonID == Const.BUTTON_ID_CANCEL) {
                return;
            }
            // Keys -5 and 13 confirm, reported as button 1 in the game and 2 elsewhere; key 57
            // reports the opposite button, but only when isShowRoom is set.
            if (keyCode == -5 || keyCode == 13) {
                if (MIDletBase.display_id == Const.DISPLAY_GAME) {
                    onButtonReleased(1);
                } else {
                    onButtonReleased(2);
                }
            } else if (isShowRoom) {
                if (keyCode == 57) {
                    if (MIDletBase.display_id == Const.DISPLAY_GAME) {
                        onButtonReleased(2);
                    } else {
                        onButtonReleased(1);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions from key handling are printed and swallowed, so the key event goes no
            // further.
            e.printStackTrace();
        }
    }

    /**
     * Menu and pointer input are ignored on this screen.
     */
    protected void onMenuChoosed(int menuValue) {
    }

    protected void onPointerDragged(int x, int y) {
    }

    protected void onPointerPressed(int x, int y) {
    }

    protected void onPointerReleased(int x, int y) {
    }
}
