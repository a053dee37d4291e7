/*
 * Implements the abstract room screen where the player picks a desk and chair before a game. The
 * constructor works out a layout for one of three screen modes, and paintPanel draws the desk
 * grid, the player's own info panel and the buttons in one of two styles. onPressed passes each
 * key through a fixed order of modal states (password entry, error, message box, help pages,
 * property shop) before it reaches grid navigation, the menu and the shortcuts in onKeyPressed.
 * Sit-down and look-on requests go through throttled request methods to MIDletBase.sender, and
 * prepareSitDown and prepareLookOn switch to the game screen. Subclasses supply desk drawing,
 * hit-testing, the free-chair search and room-specific menu actions through the abstract methods.
 */
package com.valsaren.j2me;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

public abstract class BasicRoomCanvas extends BaseCanvas implements CommandListener
{
  /**
   * Room settings; requestLookGame reads its look-on flag, and a value of 0 refuses every look-on
   * request.
   */
  protected Room room;
  /**
   * Players in this room, searched by id, room id or name; exitRoom and the room-switch
   * confirmations empty it.
   */
  protected GamePlayerArray players = new GamePlayerArray();
  /**
   * Desks indexed by position; autoFindChair passes the index as the desk ID to findFreeChair.
   * Leaving the room sets it to null, and autoFindChair then returns at once.
   */
  protected Desk2P basicDesks[];

  /**
   * initBasicRoomCanvas reads these to spread colCount desks across roomWidth; a zero width makes
   * each gap roomWidth / colCount.
   */
  protected int deskWidth; //桌子宽度
  protected int deskHeight; //桌子高度

  // 桌子属性
  protected int deskBeginX = 30;
  protected int deskBeginY = 50;

  // 边距与桌子间隔
  protected int topMargin = 5;
  protected int leftMargin = 5;
  protected int deskIntervalH = 5;
  protected int deskIntervalV = 5;

  protected int deskInter;
  protected int deskNoXY;

  protected int deskSize;

  protected int roomHeight;
  protected int roomWidth;

  protected int deskEndX;
  protected int deskEndY;

  protected int bottomHeight;

  /**
   * Times of the last look-on and sit-down requests, used to throttle repeats; prepareSitDown and
   * prepareLookOn set lastLookTime back to 0 so that the next look-on is not blocked.
   */
  protected long lastLookTime;
  protected long lastSitTime;

  /**
   * commandAction uses reqType to choose whether the TextBox text goes out as a sit-down password
   * (1) or a look-on password (2); any other value sends nothing.
   */
  private int reqType;
  /**
   * Desk and chair of the latest sit-down attempt, recorded by requestSitDown and reused when a
   * desk password is sent from onPressed or commandAction.
   */
  private short reqDeskID;
  private short reqChairID;

  protected int selectedDeskX, selectedDeskY;

  /**
   * The layout positions below are filled per screenMode in initBasicRoomCanvas; in a mode it does
   * not handle, any that have no initializer keep 0.
   */
  protected int roomTitleX;
  protected int roomTitleY;

  protected int gameRoomLogoX;
  protected int gameRoomLogoY;

  protected int cgcRoomLogoX;
  protected int cgcRoomLogoY;

  protected int headDeskInterval;

  protected int upFingerX;
  protected int upFingerY;
  protected int dnFingerX;
  protected int dnFingerY;

  protected int headImgBGIntervalW;
  protected int headImgBGIntervalX;
  protected int headImgBGIntervalY;

  protected int headImgIntervalX;
  protected int headImgIntervalY;
  protected int headImgSize;

  protected int roomNameMaxLength;
  protected int roomNameIntervalX;
  protected int roomNameIntervalY;

  protected int roomButton1X;
  protected int roomButton2X;
  protected int roomButton3X;
  protected int roomButton4X;
  protected int roomButtonY;
  
  private int memberX;
  private int memberY;

  protected int userInfoBeginX;
  protected int userInfoBeginY;
  protected int userInfoBGWidth;

  protected int roomUserInfoIntervalX;
  protected int roomUserInfoIntervalY;
  protected int roomUserInfoHeight;
  /**
   * Index where the next state-1 desk scan starts. It moves past each desk that autoFindChair
   * tries, so repeated searches rotate through the desks, and it returns to 0 after a pass that
   * finds nothing.
   */
  private short autoFindPos = 0;
  public static int iconSize;
  
  /**
   * Scrolling text area drawn by the style-1 panel at 25,385 and scrolled by keys 51, 52 and 55 in
   * onKeyPressed.
   */
  public TextArea text_message=null;

  protected BasicRoomCanvas()
  {
    setScrollable(true);

    if (width <= 176)
    {
      deskIntervalH = 0;
      leftMargin = 0;
    }
    // Each init step has its own try, so a failure in one is reported through Util and the next
    // step still runs; the constructor always finishes and then builds text_message.
    try
    {
      initImage();
    }
    catch (Exception ex)
    {
      Util.dealException("BasicRoomCanvas initImage", ex);
    }
    catch (Error er)
    {
      Util.dealError("BasicRoomCanvas initImage", er);
    }
    try
    {
      initRoomSource(); //初始化房间资源
    }
    catch (Exception ex)
    {
      Util.dealException("BasicRoomCanvas initRoomSource", ex);
    }
    catch (Error er)
    {
      Util.dealError("BasicRoomCanvas initRoomSource", er);
    }
    try
    {
      initBasicRoomCanvas(); //初始化房间信息
    }
    catch (Exception ex)
    {
      Util.dealException("BasicRoomCanvas init", ex);
    }
    catch (Error er)
    {
      Util.dealError("BasicRoomCanvas init", er);
    }
    
    // Picks the message font by the small font's height: under 17 px it uses font_mpm, otherwise
    // font_mps.
    if (font_sps.getHeight() <17)
       text_message = new TextArea(25,385,420,115,font_mpm , Const.COLOR_WHITE);
    else
       text_message = new TextArea(25,385,420,115,font_mps , Const.COLOR_WHITE);  
    
  }

  protected abstract void reset();

  /**
   * Computes the grid spacing and then the per-mode positions of the title, logo, info panel,
   * arrows and buttons, and ends by assigning the two soft buttons.
   */
  private void initBasicRoomCanvas()
  {
    this.headImgSize = HeadImage.getHeadImageSize();
    deskIntervalH = 5;
    deskIntervalV = 12;
    
    topMargin = 5;
    leftMargin = 5;

    // Room area is the screen minus the top margin, and minus the left margin and scrollbar in
    // width.
    roomHeight = this.height - topMargin;
    roomWidth = this.width - leftMargin - scrollbarWidth;

    rowCount = 3; //行数
    colCount = 5; //列数

    // Spacing uses colCount 5, before the per-mode block changes colCount. Example: roomWidth 620
    // and deskWidth 100 give a gap of (620 - 500) / 5 = 24 and leftMargin (620 - 500 - 4 * 24) / 2
    // = 12.
    deskIntervalH = (roomWidth - colCount * deskWidth) / colCount;
    leftMargin = (roomWidth - colCount * deskWidth - (colCount - 1) * deskIntervalH) / 2;

    // Calls initRoomSource a second time, now after the spacing fields are set.
    this.initRoomSource();
    // Height of the bottom bar image; the 1280×720 layout places the lower arrow and the button
    // row relative to it.
    bottomHeight = MIDletBase.desplitor.bar_bottom_c.getHeight();

    // In 1280×720 mode, several positions derive from the screen width and image sizes; the other
    // two modes use fixed pixel values.
    if (screenMode == Const.SCREEN_MODE_1280_720)
    {
      colCount = 5;
      roomTitleX = 25;
      roomTitleY = 10;
      
      // Logo offset chosen by gameKindID; IDs not listed take the final else.
      if(MIDletBase.gameKindID == 15){
        gameRoomLogoX = this.width - MIDletBase.desplitor.getRoomLogo().getWidth() -10;
        gameRoomLogoY = 15;
      }else if(MIDletBase.gameKindID == 3){
        gameRoomLogoX = 465;
        gameRoomLogoY = 27;
      }else if(MIDletBase.gameKindID == 8){
        gameRoomLogoX = 471;
        gameRoomLogoY = 15;
      }else if(MIDletBase.gameKindID == 13){
        gameRoomLogoX = 464;
        gameRoomLogoY = 27;
      }else if(MIDletBase.gameKindID == 68){
        gameRoomLogoX = 461;
        gameRoomLogoY = 27;
      }else if(MIDletBase.gameKindID == 4){
        gameRoomLogoX = 468;
        gameRoomLogoY = 24;
      }else if(MIDletBase.gameKindID == 5){
        gameRoomLogoX = 470;
        gameRoomLogoY = 25;
      }else if(MIDletBase.gameKindID == 59){
        gameRoomLogoX = 470;
        gameRoomLogoY = 25;
      }else if(MIDletBase.gameKindID == 9){
        gameRoomLogoX = 468;
        gameRoomLogoY = 15;
      }else if(MIDletBase.gameKindID == 65){
        gameRoomLogoX = 468;
        gameRoomLogoY = 24;
      }else if(MIDletBase.gameKindID == 83){
        gameRoomLogoX = 470;
        gameRoomLogoY = 15;
      }else if(MIDletBase.gameKindID == 117){
        gameRoomLogoX = 470;
        gameRoomLogoY = 15;
      }else if(MIDletBase.gameKindID == 87){
        gameRoomLogoX = 465;
        gameRoomLogoY = 27;
      }else if(MIDletBase.gameKindID == 53){
        gameRoomLogoX = 471;
        gameRoomLogoY = 15;
      }else if(MIDletBase.gameKindID == 120){
        gameRoomLogoX = 470;
        gameRoomLogoY = 15;
      }else{
        gameRoomLogoX = 471;
        gameRoomLogoY = 15;
      }
      
      gameRoomLogoX = this.width - MIDletBase.desplitor.getRoomLogo().getWidth();
      gameRoomLogoY = 0;
      
      cgcRoomLogoX = 482;
      cgcRoomLogoY = 350;

      userInfoBGWidth = 200;
      // Right-aligns the info panel 15 px from the screen edge; on a 1280-wide screen this gives
      // 1280 - 15 - 200 = 1065.
      userInfoBeginX = this.width - 15 - userInfoBGWidth;
      // The panel's top sits 10 px above the bottom of the room logo.
      userInfoBeginY = MIDletBase.desplitor.getRoomLogo().getHeight() - 10;

      // Both scroll arrows sit 20 px right of deskEndX as it stands at this point; the lower one
      // sits 50 px above the bottom bar.
      upFingerX = deskEndX + 20;
      upFingerY = 48;
      dnFingerX = deskEndX + 20;
      dnFingerY = height - bottomHeight - 50;

      headImgBGIntervalW = 134;
      // Centres the head-image background in the panel: (200 - 134) / 2 = 33.
      headImgBGIntervalX = (userInfoBGWidth - headImgBGIntervalW) / 2;
      headImgBGIntervalY = 0;

       headImgIntervalX = 61;
      headImgIntervalY = 8;
      
      roomNameMaxLength =  headImgBGIntervalW;
      roomNameIntervalX = 10;
      // The name line starts just below the head image.
      roomNameIntervalY = headImgIntervalY + headImgSize;

 
      roomUserInfoIntervalX = 21;
      roomUserInfoIntervalY = MIDletBase.desplitor.userInfoBGCenter.getHeight();
      roomUserInfoHeight = 30;

      roomButton1X = 30;
      roomButton2X = 166;
      roomButton3X = 410;
      roomButton4X = 514;
      // Buttons sit on the top edge of the bottom bar.
      roomButtonY = height - bottomHeight;
      memberX=userInfoBeginX + 41;
      memberY=390;  
    }
    else if (screenMode == Const.SCREEN_MODE_640_526)
    {
      // Style 1 shows two desk rows, so the desks stay above the message box that paintPanel draws
      // at the bottom in that style.
      if(style==0)rowCount = 3;
      else if(style==1)rowCount = 2;
      colCount = 3;

      roomTitleX = 25;
      roomTitleY = 10;

      upFingerX = 443;
      upFingerY = 48;
      dnFingerX = 443;
      dnFingerY = 448;
      
      if(MIDletBase.gameKindID == 15){
        gameRoomLogoX = this.width - MIDletBase.desplitor.getRoomLogo().getWidth();
        gameRoomLogoY = 15;
      }else if(MIDletBase.gameKindID == 3){
        gameRoomLogoX = this.width - MIDletBase.desplitor.getRoomLogo().getWidth(); 
        gameRoomLogoY = 27;
      }else if(MIDletBase.gameKindID == 8){
        gameRoomLogoX = 471;
        gameRoomLogoY = 15;
      }else if(MIDletBase.gameKindID == 13){
        gameRoomLogoX = 464;
        gameRoomLogoY = 15;
      }else if(MIDletBase.gameKindID == 68){
        gameRoomLogoX = 461;
        gameRoomLogoY = 27;
      }else if(MIDletBase.gameKindID == 4){
        gameRoomLogoX = this.width - MIDletBase.desplitor.getRoomLogo().getWidth(); 
        gameRoomLogoY = 15;
      }else if(MIDletBase.gameKindID == 5){
        gameRoomLogoX = 470;
        gameRoomLogoY = 15;
      }else if(MIDletBase.gameKindID == 59){
        gameRoomLogoX = 470;
        gameRoomLogoY = 25;
      }
      else if(MIDletBase.gameKindID == 9){
        gameRoomLogoX = 468;
        gameRoomLogoY = 15;
      }else if(MIDletBase.gameKindID == 65){
        gameRoomLogoX = 468;
        gameRoomLogoY = 24;
      }else if(MIDletBase.gameKindID == 83){
        gameRoomLogoX = 470;
        gameRoomLogoY = 0;
      }else if(MIDletBase.gameKindID == 117){
        gameRoomLogoX = 470;
        gameRoomLogoY = 0;
      }
      else if(MIDletBase.gameKindID == 87){
        gameRoomLogoX = 465;
        gameRoomLogoY = 27;
      }else if(MIDletBase.gameKindID == 53){
        gameRoomLogoX = 471;
        gameRoomLogoY = 15;
      }else{
        gameRoomLogoX = 471;
        gameRoomLogoY = 15;
      }
   
      cgcRoomLogoX = 482;
      cgcRoomLogoY = 350;

      userInfoBGWidth = 154;
      userInfoBeginX = 471;
      userInfoBeginY = 92;

      headImgBGIntervalW =  134;
      headImgBGIntervalX = 10;
      headImgBGIntervalY = 0;

      headImgIntervalX = 61;
      headImgIntervalY = 8;
      
      roomNameMaxLength =  headImgBGIntervalW;
      roomNameIntervalX = 10;
      roomNameIntervalY = 46;

      roomUserInfoIntervalX =21;
      roomUserInfoIntervalY = 79;
      roomUserInfoHeight = 30;

      roomButton1X = 30;
      roomButton2X = 166;
      roomButton3X = 410;
      roomButton4X = 514;
      roomButtonY = 485;
      
      memberX=512;
      memberY=390;  
    }
    else if (screenMode == Const.SCREEN_MODE_560_420)
    {
      colCount = 3;

      roomTitleX = 20;
      roomTitleY = 8;

      upFingerX = 380;
      upFingerY = 22;
      dnFingerX = 380;
      dnFingerY = 358;
      
      // This chain has no final else, so an ID not listed leaves the logo position at its previous
      // value (0 on first run).
      if(MIDletBase.gameKindID == 15){
        gameRoomLogoX = 410;
        gameRoomLogoY = 7;
      }else if(MIDletBase.gameKindID == 3){
        gameRoomLogoX = 407;
        gameRoomLogoY = 18;
      }else if(MIDletBase.gameKindID == 8){
        gameRoomLogoX = 412;
        gameRoomLogoY = 6;
      }else if(MIDletBase.gameKindID == 13){
        gameRoomLogoX = 406;
        gameRoomLogoY = 9;
      }else if(MIDletBase.gameKindID == 68){
        gameRoomLogoX = 404;
        gameRoomLogoY = 11;
      }else if(MIDletBase.gameKindID == 4){
        gameRoomLogoX = 404;
        gameRoomLogoY = 11;
      }else if(MIDletBase.gameKindID == 5){
        gameRoomLogoX = 470;
        gameRoomLogoY = 25;
      }else if(MIDletBase.gameKindID == 59){
        gameRoomLogoX = 470;
        gameRoomLogoY = 25;
      }
      else if(MIDletBase.gameKindID == 9){
        gameRoomLogoX = 468;
        gameRoomLogoY = 20;
      }else if(MIDletBase.gameKindID == 65){
        gameRoomLogoX = 468;
        gameRoomLogoY = 24;
      }else if(MIDletBase.gameKindID == 83){
        gameRoomLogoX = 410;
        gameRoomLogoY = 7;
      }else if(MIDletBase.gameKindID == 87){
        gameRoomLogoX = 470;
        gameRoomLogoY = 15;
      }else if(MIDletBase.gameKindID == 53){
        gameRoomLogoX = 470;
        gameRoomLogoY = 15;
      }
      
      
      cgcRoomLogoX = 430;
      cgcRoomLogoY = 270;

      userInfoBeginX = 412;
      userInfoBeginY = 70;

      userInfoBGWidth =  127;

      headImgBGIntervalX = 7;
      headImgBGIntervalY = 115;

      headImgIntervalX = 50;
      headImgIntervalY = 10;
      
      roomNameMaxLength =  110;
      roomNameIntervalX = 8;
      roomNameIntervalY = 50;

      roomUserInfoIntervalX = 15;
      roomUserInfoIntervalY = 80;
      roomUserInfoHeight = 17;

      roomButton1X = 30;
      roomButton2X = 165;
      roomButton3X = 290;
      roomButton4X = 400;
      roomButtonY = 384;
    }

    // onButtonReleased checks these two IDs to open the menu or leave the room.
    this.setLeftButton(Const.BUTTON_ID_MENU);

    this.setRightButton(Const.BUTTON_ID_BACK);

    System.gc();
  }
  

  /**
   * Fills the inherited static headImageSize; the constructor catches and reports any failure.
   */
  private static void initImage() throws Exception
  {
    headImageSize = HeadImage.getHeadImageSize();
  }

  /**
   * Rebuilds the five-item menu near the bottom-left corner. The items take indexes 0 to 4, so
   * when menuNumKeyLink is on, digit keys 0 to 4 select them directly in onPressed; onMenuChoosed
   * handles their values.
   */
  protected void popUpMenu()
  {
    resetMenu();

    addMenuItem("自动找坐", Const.ACTION_AUTO_SIT, false);
    addMenuItem("我的资料", Const.ACTION_INFO_0, false);
    addMenuItem("系统信息", Const.ACTION_SYSTEM_INFO, false);
    addMenuItem("帮助", Const.ACTION_HELP, false);
    addMenuItem("退出", Const.ACTION_EXIT_APP, false);
    showMenu(0, height - 20);
  }

  /**
   * Clears the room and game flags, closes the sender and the network thread, drops all players
   * and desks, and shows the room list. Once this has run, autoFindChair does nothing until
   * basicDesks is filled again.
   */
  protected void exitRoom()
  {
    System.out.println("room : exitRoom");

    resetMenu();
    isShowGame = false;
    isShowRoom = false;
    autoInRoom = false;
    isShowProperty = false;

    MIDletBase.sender.close();
    BasicNetThread.close();

    players.removeAllPlayers();     //	删除所有玩家
    basicDesks = null;
    MIDletBase.setCurrent(MIDletBase.roomList,Const.DISPLAY_ROOM_LIST);

    System.gc();

    if (MIDletBase.isDemoMode)
    {
    }
  }

  /**
   *    申请旁观游戏
   *  参数：
   *   @桌子ID
   *   @椅子ID
   *  */
 protected void requestLookGame(Desk2P desk, short chairID)
  {
    // Sends a look-on request without a password, unless a request sent less than 5000 ms ago is
    // still pending, the room disallows look-on, or the desk is locked. showMsg(null) comes first
    // so that the old message is cleared before the new one is shown.
    if (System.currentTimeMillis() - lastLookTime < 5000)
    {
      MIDletBase.room.showMsg(null);
      MIDletBase.room.showMsg("上次的旁观请求还没有收到响应...");
      return;
    }
    // Stamped before the room and lock checks, so even a look-on refused by those checks blocks
    // the next try for 5 seconds.
    lastLookTime = System.currentTimeMillis();
    if (room.getCbEnableLookOn() == 0)
    {
      MIDletBase.room.showMsg(null);
      MIDletBase.room.showMsg("本房间不允许旁观！");
      return;
    }
    if (desk.isLocked())
    {
       MIDletBase.room.showMsg("该桌子已经上锁，无法旁观。");
      return;
    }
 	// Password is null here; a look-on password goes out only from commandAction.
 	MIDletBase.sender.do_req_lookon(desk.getID(), chairID, null);
  }

  protected void requestSitDown(Desk2P desk, short chairID)
  {
    if (System.currentTimeMillis() - lastSitTime < Const.TIME_SIT_ANS)
    {
      MIDletBase.room.showMsg(null);
      MIDletBase.room.showMsg("上次的坐下请求还没有收到响应...");
      return;
    }
    // As with look-on, a refused sit-down on a locked desk still starts the 5-second wait. The desk
    // and chair are kept for the desk password that onPressed sends.
    lastSitTime = System.currentTimeMillis();
    reqDeskID = desk.getID();
    reqChairID = chairID;
    if (desk.isLocked())
    {
      MIDletBase.room.showMsg("该桌子已经上锁，不能坐下。");
      return;
    }
    // Sends without a password; a password is sent later by onPressed's digit entry or by
    // commandAction.
    MIDletBase.sender.do_req_sit_down(desk.getID(), chairID, null);

    // In demo mode the game screen appears at once, without waiting for any reply.
    if (MIDletBase.isDemoMode)
    {
     MIDletBase.setCurrent(MIDletBase.game,Const.DISPLAY_GAME);
 
    }
  }

  protected abstract void initRoomSource();

  protected abstract byte findFreeChair(short deskID);

  protected abstract void setRoomInfo(Room room);

  protected abstract void makeDemoRoom();

  protected abstract void onRoomMenuChoosed(int menuValue);

  public abstract GamePlayer getPlayerByPos(short deskID, byte chairID);

  protected abstract String computeUserLevel(int score);

  /**
   * Handles the password TextBox: on an OK command it resends the pending sit-down or look-on
   * request with the typed text, and any other command cancels. Both paths return to the room
   * screen and drop the TextBox.
   */
  public void commandAction(Command cmd, Displayable dsp)
  {
    if (cmd.getCommandType() == Command.OK)
    {
      if (reqType == 1)
      {
        MIDletBase.sender.do_req_sit_down(reqDeskID, reqChairID, tb.getString());
      }
      else if (reqType == 2)
      {
        MIDletBase.sender.do_req_lookon(reqDeskID, reqChairID, tb.getString());
      }
    }
    MIDletBase.setCurrent(MIDletBase.room,Const.DISPLAY_ROOM);
    tb = null;

  }
  private TextBox tb;

  /**
   * Moves into a seated game. It clears the look-on throttle and the system popup, sets ready
   * phrase 1, and records the table and chair before updateGamePlayer runs, as prepareLookOn also
   * does. After startGame, a gameState other than 1 is forced to 0 and the game buttons are reset
   * before the game screen is shown.
   */
  protected void prepareSitDown(short deskID, byte chairID)
  {
    lastLookTime=0;
    MessageBox.isTimeStarted = true;
    this.isShowSystem = false;
    MIDletBase.game.lookOn = false;

    this.set_phrase((byte) 1);
    MIDletBase.game.myTableID = deskID;
    MIDletBase.game.findPlayerChairs(chairID);
    MIDletBase.game.updateGamePlayer();

    MIDletBase.game.startGame();
    if (MIDletBase.game.gameState != 1)
    {
      MIDletBase.game.gameState = 0;
      MIDletBase.game.resetButtons();
    }

    MIDletBase.setCurrent(MIDletBase.game,Const.DISPLAY_GAME);
    System.out.println("BasicRoomCanvas()==============================>>>>>>>prepareSitDown");

  }

  /**
   * Logs the old and new phrase value, then stores the new one on the game canvas.
   */
  public void set_phrase(byte show_phrase)
  {
	  System.out.println(MIDletBase.game.bytReadyShowPhrase + " " + show_phrase);
    MIDletBase.game.bytReadyShowPhrase = show_phrase;
  }

  /**
   * Moves into watching a table. Unlike prepareSitDown, it marks the game as look-on and does not
   * call startGame. It blocks the calling thread for 1 s before refreshing players, and it always
   * sets gameState to 0 and resets the buttons.
   */
  protected void prepareLookOn(short deskID, byte chairID)
  {
    lastLookTime=0;
    this.isShowSystem = false;
    MIDletBase.game.lookOn = true;

    MIDletBase.game.myTableID = deskID;
    MIDletBase.game.findPlayerChairs(chairID);
    System.gc();
    Util.sleep(1000);
    MIDletBase.game.updateGamePlayer();
    MIDletBase.game.gameState = 0;
    MIDletBase.game.resetButtons();
    MIDletBase.setCurrent(MIDletBase.game,Const.DISPLAY_GAME);

    System.out.println("BasicRoomCanvas()==============================>>>>>>>prepareLookOn");
  }

  protected abstract void updateDeskStatus(short deskID, byte flag);

  /**
   * These lookups and removals delegate to the room's player list.
   */
  protected GamePlayer findPlayer(int playerID)
  {
    return players.findPlayerById(playerID);
  }

  protected GamePlayer findPlayerByRoomID(int roomID)
  {
    return players.findPlayerByRoomId(roomID);
  }

  protected GamePlayer findPlayerByName(String userName)
  {
    return players.findPlayerByName(userName);
  }

  protected void removePlayer(int playerId)
  {
    players.removePlayer(playerId);
  }

  /**
   * Adds a player and lets the subclass refresh its status. When the player's ID matches the
   * logged-in user, the player becomes playerMyself, which paintPanel dereferences for the info
   * panel, and the screen repaints.
   */
  protected void addGameUser(GamePlayer player)
  {
    players.addPlayer(player);
    updateUserStatus(player);

    if (MIDletBase.login.getUserid() == player.getID())
    {
      MIDletBase.login.playerMyself = player;
      this.repaint();
    }
  }

  protected abstract void updateUserStatus(GamePlayer player);

  /**
   * Blocks the calling thread until a desk with a free chair is found. It first looks from
   * autoFindPos for unlocked desks in state 1. After 5 seconds it also accepts unlocked desks in
   * state 0. Between misses it sleeps 200 ms and rescans; once the state-0 scan has found none
   * either, it gives up.
   */
  protected void autoFindChair()
  {
    // Returns without a message when no desk list exists, for example after exitRoom.
    if (basicDesks == null)
    {
      return;
    }
    MIDletBase.room.showMsg(null);
    MIDletBase.room.showMsg("正在查找空位...");
    // Forces the "searching" message to paint now, because the loop below does not return until a
    // chair is found or the search gives up.
    serviceRepaints();
    long startTime = System.currentTimeMillis();
    int i;
    while (true)
    {
      // 先找状态为1且未上锁的桌子，超过5秒后再找状态为0的桌子
      for (i = autoFindPos; i < basicDesks.length; i++)
      {
        if (basicDesks[i] != null && basicDesks[i].getState() == Const.DESK_STATE_CAN_JOIN && !basicDesks[i].isLocked())
        {
          break;
        }
      }
      // The state-0 fallback scans from desk 0, not from autoFindPos, and only once more than 5000
      // ms have passed since this call began. When it finds none either, the search ends.
      if (i >= basicDesks.length && System.currentTimeMillis() - startTime > 5000)
      {
        for (i = 0; i < basicDesks.length; i++)
        {
          if (basicDesks[i] != null && basicDesks[i].getState() == Const.DESK_STATE_BLANK && !basicDesks[i].isLocked())
          {
            break;
          }
        }
        if (i >= basicDesks.length)
        {
          break;
        }
      }
      // Nothing was found in this pass: wait 200 ms and scan again from desk 0.
      if (i >= basicDesks.length)
      {
        Util.sleep(200);
        autoFindPos = 0;
        continue;
      }

      // A negative chair means the desk has no free seat. The loop then rescans without sleeping,
      // starting after this desk; with 10 desks, a miss on desk 9 wraps autoFindPos to 0.
      byte chairID = findFreeChair((short) i);
      autoFindPos = (short) i;
      autoFindPos++;
      if (autoFindPos >= basicDesks.length)
      {
        autoFindPos = 0;
      }
      if (chairID >= 0)
      {
        requestSitDown(basicDesks[i], chairID);
        // Moves the scroll anchor back to column 0 of the desk's row. With colCount 3, desk 7 (7 %
        // 3 = 1) anchors at 6; with colCount 5, desk 9 anchors at 5.
        int firItemID = i - i % colCount;
        reAnchorScrollbar(firItemID, i);
        break;
      }
    }

  }

  protected abstract void paintDesk();

 /**
  * Draws the whole room frame into bg. It needs selectedRoom and MIDletBase.login.playerMyself to
  * be non-null, because both are dereferenced without checks. Style 0 draws the desks, the bottom
  * button bar and a full info panel; style 1 draws the desks, a message box and a side panel of
  * stacked buttons.
  */
 protected final void paintPanel(){
    MIDletBase.desplitor.drawStationRoomBG(bg);
    
    bg.setFont(font_mpm);
    bg.setColor(Const.COLOR_WHITE);
    
    String roomTitle = null;
    // The title is the room name, prefixed by the station name and " -- " when a station is
    // selected.
    if (selectedStation == null)
    {
      roomTitle = selectedRoom.getName();
    }
    else
    {
      roomTitle = selectedStation.getName() + " -- " + selectedRoom.getName();
    }
    int titleWidth = font_mpm.stringWidth(roomTitle);
    int titleHight = font_mpm.getHeight();
    MIDletBase.desplitor.drawRoomTitle(bg, roomTitleX, roomTitleY, titleWidth + 20);
    // Centres the text vertically in a 45 px title box; with a 25 px font the offset is (45 - 25)
    // >> 1 = 10.
    bg.drawString(roomTitle, roomTitleX + 10, roomTitleY + ((45 - titleHight) >> 1), Graphics.LEFT | Graphics.TOP);
    
    GamePlayer player = MIDletBase.login.playerMyself;
    
   	String member = null;
   	// Membership text comes from memberInfo, keyed by the member level as a string; without a
   	// match, member stays null and the panel shows the logo instead of a sign.
   	if(MIDletBase.memberInfo != null)
   		member = (String)MIDletBase.memberInfo.get(String.valueOf(player.getCbMember()).trim());
   	
   	
    if(style == 0){
    paintDesk();

    // Each arrow is shown only when onPressed's navigation found more desks in that direction.
    if (upBeing)
    {
      bg.drawImage(MIDletBase.desplitor.getUpBeingImg(), upFingerX - 10, upFingerY, Graphics.LEFT | Graphics.TOP);
    }
    if (downBeing)
    {
      bg.drawImage(MIDletBase.desplitor.getDownBeingImg(), dnFingerX - 10, dnFingerY, Graphics.LEFT | Graphics.TOP);
    }

    MIDletBase.desplitor.drawBarBottom(bg);

    // Buttons are laid left to right, each advancing x by its image width, so when isLibpay is
    // false the prop button is skipped and the later buttons move left.
    int bottom_start_x = roomButton1X;

    bg.drawImage(MIDletBase.desplitor.selectButton, bottom_start_x, roomButtonY + 10, Graphics.LEFT | Graphics.TOP);
    bottom_start_x += MIDletBase.desplitor.selectButton.getWidth();

    bg.drawImage(MIDletBase.desplitor.autoFindDesk, bottom_start_x, roomButtonY, Graphics.LEFT | Graphics.TOP);
    bottom_start_x += MIDletBase.desplitor.autoFindDesk.getWidth();
    if(MIDletBase.isLibpay){
    bg.drawImage(MIDletBase.desplitor.getProp(), bottom_start_x, roomButtonY, Graphics.LEFT | Graphics.TOP);
    bottom_start_x += MIDletBase.desplitor.getProp().getWidth();
    }
    bg.drawImage(MIDletBase.desplitor.getGameHelp(), bottom_start_x, roomButtonY, Graphics.LEFT | Graphics.TOP);
    bottom_start_x += MIDletBase.desplitor.getGameHelp().getWidth();
    
   
    bg.drawImage(MIDletBase.desplitor.getChangeRoomMT(), bottom_start_x, roomButtonY, Graphics.LEFT | Graphics.TOP);
    bottom_start_x += MIDletBase.desplitor.getChangeRoomMT().getWidth();
    bg.drawImage(MIDletBase.desplitor.getExitGame(), bottom_start_x, roomButtonY, Graphics.LEFT | Graphics.TOP);
    bottom_start_x += MIDletBase.desplitor.getExitGame().getWidth();

    	// Panel background starts 40 px above userInfoBeginY and is 424 px tall.
    	MIDletBase.desplitor.drawMessageBox1(bg,userInfoBeginX,userInfoBeginY - 40,userInfoBGWidth,424);
    
    
    bg.drawImage(MIDletBase.desplitor.getRoomLogo(), gameRoomLogoX, gameRoomLogoY, Graphics.LEFT | Graphics.TOP);

    MIDletBase.desplitor.drawUserInfoBG(bg,userInfoBeginX + headImgBGIntervalX,userInfoBeginY + headImgBGIntervalY,headImgBGIntervalW);

    
    HeadImage.paintHeadImage(bg, player.getWFaceID(), userInfoBeginX + headImgIntervalX, userInfoBeginY
        + headImgIntervalY);

    // Level 30 and level 20 each get a sign image; another level with a memberInfo entry gets no
    // image.
    if(member != null)
    {
      if(player.getCbMember() == 30)
        bg.drawImage(MIDletBase.desplitor.getMemberSignJD(), userInfoBeginX +userInfoBGWidth/2, memberY, Graphics.HCENTER | Graphics.TOP);
      if(player.getCbMember() == 20)
        bg.drawImage(MIDletBase.desplitor.getMemberSignRWY(), userInfoBeginX +userInfoBGWidth/2, memberY, Graphics.HCENTER | Graphics.TOP);
    }
    else{
    bg.drawImage(MIDletBase.desplitor.cgcLogo, userInfoBeginX + userInfoBGWidth/ 2, memberY-40, Graphics.HCENTER | Graphics.TOP);
    }

    
    // Browser types 0 and 2 use font_mpm and all others use font_sps, and any font under 17 px is
    // then replaced by font_spm.
    Font font = font_sps;
    if(MIDletBase.browser_type == 2||MIDletBase.browser_type == 0){
    	font = font_mpm;
    }else if(MIDletBase.browser_type == 1){
    	font = font_sps;
    }else{
    	font = font_sps;
    }
    if(font.getHeight() < 17)
    	font = font_spm;
    
    bg.setFont(font);
    roomUserInfoHeight = font.getHeight() + 5;
    // The name is cut to fit roomNameMaxLength pixels and centred over that width.
    String tmpName  = Util.cutString(player.getUserName(),roomNameMaxLength, font);
    bg.drawString(tmpName, userInfoBeginX + roomNameIntervalX+roomNameMaxLength/2, userInfoBeginY
            + roomNameIntervalY, Graphics.HCENTER | Graphics.TOP);
    int startx = userInfoBeginX + roomUserInfoIntervalX  - 5 - 3;
    int starty = userInfoBeginY + roomUserInfoIntervalY;
    bg.drawString("等级：" + player.getUserLevel(), startx, starty, Graphics.LEFT | Graphics.TOP);
    starty+=roomUserInfoHeight;
    bg.drawString("积分：" + player.getScore(), startx, starty, Graphics.LEFT | Graphics.TOP);
    starty+=roomUserInfoHeight;
      bg.drawString("总局数：" + player.getTotal(), startx, starty, Graphics.LEFT | Graphics.TOP);
      starty+=roomUserInfoHeight;
    // The win-rate line is skipped for kind 13, and the coins line appears only for kinds 117, 122
    // and 120, so the lines below it move up or down.
    if(MIDletBase.gameKindID!=13){
    bg.drawString("胜率：" + player.getWinRate()+"%", startx, starty, Graphics.LEFT | Graphics.TOP);
    starty+=roomUserInfoHeight;
    }
    bg.drawString("逃跑率：" + player.getEscapeRate()+"%", startx, starty, Graphics.LEFT | Graphics.TOP);
    starty+=roomUserInfoHeight;
    if(MIDletBase.gameKindID==117 || MIDletBase.gameKindID==122 || MIDletBase.gameKindID==120){
        bg.drawString("超级豆：" + player.getCoins(), startx, starty, Graphics.LEFT | Graphics.TOP);
        starty+=roomUserInfoHeight;
    }
    if(member == null)
        member = "非会员";
    bg.drawString("会员：", startx, starty, Graphics.LEFT | Graphics.TOP);
    starty+=roomUserInfoHeight;
    bg.drawString("　"+member, startx, starty, Graphics.LEFT | Graphics.TOP);

    }else if(style == 1){
    
    	// The game logo is drawn before the desks, so the desks paint over it.
    	if(MIDletBase.desplitor.gamelogo_u != null)
    		bg.drawImage(MIDletBase.desplitor.gamelogo_u,220,200,Graphics.HCENTER | Graphics.VCENTER);
	    paintDesk();
	    
	    // In style 1 both arrows are always drawn, and the lower one sits at a fixed y of 448 -
	    // 124 = 324.
	    bg.drawImage(MIDletBase.desplitor.arrow_up1,upFingerX - 10, upFingerY, Graphics.LEFT | Graphics.TOP);
	    bg.drawImage(MIDletBase.desplitor.arrow_down1, dnFingerX - 10, 448-124, Graphics.LEFT | Graphics.TOP);
	  
	    int mw = 460;
	    int mh = 150;
	    int mx = 5;
	    // The message box ends 10 px above the screen bottom; with height 526, my = 526 - 10 - 150
	    // = 366.
	    int my = height-10-mh;
	    MIDletBase.desplitor.drawMessageBox6(bg, mx, my, mw,mh);
	    bg.drawImage(MIDletBase.desplitor.arrow_up2, mw + mx, my, Graphics.RIGHT | Graphics.TOP);
	    bg.drawImage(MIDletBase.desplitor.arrow_down2, mw + mx, my+mh, Graphics.RIGHT | Graphics.BOTTOM);
	    
	    text_message.textPaint(bg,25,385);
	    
	    int ix = mx + mw + 5;
	    int iy = 5;
	    // The side panels fill the width right of the message box; a 640-wide screen gives iw =
	    // 640 - 15 - 460 = 165. The lower panel runs from y 190 to 10 px above the bottom.
	    int iw = width - 15 - mw;
	    int ih = 180;
	    MIDletBase.desplitor.drawMessageBox7(bg,ix,iy,iw,ih);
	    MIDletBase.desplitor.drawMessageBox7(bg,ix,190,iw,height - ih - 20);
	    
	    
		    Font font = font_mps;
		    if(font.getHeight() < 17)
		    	font = font_spm;
		    	
		    bg.setFont(font);
		    // Overwrites the layout field on every paint, so after the first style-1 paint,
		    // userInfoBeginY stays 15.
		    userInfoBeginY = 15;
		    roomUserInfoHeight = font.getHeight() + 3;
		    int startx = userInfoBeginX + roomUserInfoIntervalX  - 5 - 3;
	    	int starty = userInfoBeginY + roomNameIntervalY  + roomUserInfoHeight;
		    
		    bg.setFont(font);
		    HeadImage.paintHeadImage(bg, player.getWFaceID(),
				userInfoBeginX + 30, userInfoBeginY
				+ headImgIntervalY);
		    
		    bg.setColor(16763153);
		    bg.drawString(player.getUserName(), userInfoBeginX + roomNameIntervalX+roomNameMaxLength/2, userInfoBeginY
		            + roomNameIntervalY, Graphics.HCENTER | Graphics.TOP);
		 	bg.setColor(Const.COLOR_WHITE);
		 	
		    	// Unlike style 0, the membership label comes straight from the level (20 or 30),
		    	// not from memberInfo.
		    	String text = "非会员";
		        if (player.getCbMember() == 20)
		          text = "任我游";
		        else if (player.getCbMember() == 30)
		          text = "经典";
		    
		    bg.drawString("积分：" + player.getScore(), startx, starty, Graphics.LEFT | Graphics.TOP);
		    starty+=roomUserInfoHeight;
		   	if(MIDletBase.gameKindID==117 || MIDletBase.gameKindID==122 || MIDletBase.gameKindID==120){
		        bg.drawString("超级豆：" + player.getCoins(), startx, starty, Graphics.LEFT | Graphics.TOP);
		        starty+=roomUserInfoHeight;
		    }
		    bg.drawString("逃跑率：" + player.getEscapeRate()+"%", startx, starty, Graphics.LEFT | Graphics.TOP);
		    starty+=roomUserInfoHeight;
		    bg.drawString("会员："+text, startx, starty, Graphics.LEFT | Graphics.TOP);
		    starty+=roomUserInfoHeight;
	    bg.drawImage(MIDletBase.desplitor.bt_room_userinfo, iw + 470 - 10, 15, Graphics.RIGHT | Graphics.TOP);
	    int bth = 47;
	    // Six action buttons are stacked 47 px apart from y 215, centred on the info panel.
	    starty = 195 + 20;
	    bg.drawImage(MIDletBase.desplitor.bt_room_start,userInfoBeginX + userInfoBGWidth / 2, starty, Graphics.HCENTER | Graphics.TOP);
	    starty += bth;
	    bg.drawImage(MIDletBase.desplitor.bt_room_property,userInfoBeginX + userInfoBGWidth / 2, starty, Graphics.HCENTER | Graphics.TOP);
	    starty += bth;
	    bg.drawImage(MIDletBase.desplitor.bt_room_member,userInfoBeginX + userInfoBGWidth / 2, starty, Graphics.HCENTER | Graphics.TOP);
	    starty += bth;
	    bg.drawImage(MIDletBase.desplitor.bt_room_mine,userInfoBeginX + userInfoBGWidth / 2, starty, Graphics.HCENTER | Graphics.TOP);
	    starty += bth;
	    bg.drawImage(MIDletBase.desplitor.bt_room_change,userInfoBeginX + userInfoBGWidth / 2, starty, Graphics.HCENTER | Graphics.TOP);
	    starty += bth;
	    bg.drawImage(MIDletBase.desplitor.bt_room_exit,userInfoBeginX + userInfoBGWidth / 2, starty, Graphics.HCENTER | Graphics.TOP);


    }
  }

  /**
   * Every handled choice falls through to one repaint. The help and exit items replay the digit
   * keys in onKeyPressed, so they behave like pressing 4 or 9. Auto-sit blocks until autoFindChair
   * returns.
   */
  protected void onMenuChoosed(int menuValue)
  {

    // Values other than 7, 20, 49 and the popup menu's 48, 21 and 35 go to onRoomMenuChoosed.
    switch (menuValue)
    {
      case Const.ACTION_INFO_0:
        showUserInfo(MIDletBase.login.playerMyself);

        break;
      case Const.ACTION_SYSTEM_INFO:    //系统信息
        Util.showSystemInfo();
        break;
      case Const.ACTION_HELP:    //帮助, as the 4 key
        onKeyPressed(KEY_NUM4);
        break;
      case Const.ACTION_EXIT_APP:    //退出, as the 9 key
        onKeyPressed(KEY_NUM9);
        break;
      case Const.ACTION_BACK:    //退出房间
        exitRoom();
        break;
      case Const.ACTION_AUTO_SIT:    //自动找座位
        autoFindChair();
        break;
      default:
        onRoomMenuChoosed(menuValue);
    }
    this.repaint();

  }
  
  /**
   * Sends each key to the first active state, in this order: a static popup swallows it; password
   * entry edits or submits; a pending error quits the app; a message box, the help pages or the
   * property shop take it; otherwise grid navigation, confirm-dialog focus and then onKeyPressed
   * or the open menu run. Exceptions in that last branch are reported through Util and never
   * escape.
   */
  protected void onPressed(int key)
  {
    if (isPopStaticMsg)
    {
      return;
    }
    if (isInputText)
    {
      // Submitting sends the typed digits as the desk password for the desk and chair recorded by
      // requestSitDown.
      if ((key == -5 || key == 13))
      {
        this.isInputText = false;
        showMsg("正在验证密码中...");

        MIDletBase.sender.do_req_sit_down(reqDeskID, reqChairID, inputText.toString());

      }
      else if (key == -3 || key == 37)
      {
        if (inputText.length() > 0)
        {
          inputText.delete(inputText.length() - 1, inputText.length());
        }
      }
      else
      {
        // Only digit keys 48 to 57 add characters, up to 16; other keys just repaint.
        if (inputText.length() < 16)
        {
          switch (key)
          {
            case 48:
              inputText.append("0");
              break;
            case 49:
              inputText.append("1");
              break;
            case 50:
              inputText.append("2");
              break;
            case 51:
              inputText.append("3");
              break;
            case 52:
              inputText.append("4");
              break;
            case 53:
              inputText.append("5");
              break;
            case 54:
              inputText.append("6");
              break;
            case 55:
              inputText.append("7");
              break;
            case 56:
              inputText.append("8");
              break;
            case 57:
              inputText.append("9");
              break;
            default:
              break;
          }
        }
      }
      this.repaint();

    }
    else if (MIDletBase.errorMsg != null)
    {
      MIDletBase.quitApp();
    }
    else if (MessageBox.isShowMessageBox)
    {
      // In a message box, the confirm keys (-5, 13) close the match confirmation, left and right
      // scroll it, and other keys are ignored.
      switch (key)
      {
        case -5:
        case 13:
          hideMatchConfirmMsg();
          break;

        case -3:
        case 37:
          MessageBox.scroll_left();
          this.repaint();
          break;

        case -4:
        case 39:
          MessageBox.scroll_right();
          this.repaint();
          break;

      }
    }
    else if (isShowGameHelp)
    {
      switch (key)
      {
        // Keys -20 and -21 page back and forward, clamped to pages 1 to gameHelpPages.
        case -20:
          gameHelpCurrPage--;

          if (gameHelpCurrPage <= 0)
          {
            gameHelpCurrPage = 1;
          }
          break;
        case -21:
        	gameHelpCurrPage++;
        	if (gameHelpCurrPage >= gameHelpPages)
        	{
        		gameHelpCurrPage = gameHelpPages;
        	}
        	break;
        case -5:
        case 13:
          // Confirm acts on the highlighted control: 0 goes back a page, 1 closes help and resets
          // it to page 1 with index 2, and 2 goes forward.
          switch(gameHelpIndex)
          {
          case 0:
        	  gameHelpCurrPage--;
        	  if (gameHelpCurrPage <= 0)
        	  {
        		  gameHelpCurrPage = 1;
        	  }
        	  break;
          case 1:
        	  this.isShowGameHelp = false;
        	  gameHelpIndex = 2;
        	  gameHelpCurrPage = 1;
        	  break;
          case 2:
        	  gameHelpCurrPage++;
        	  if (gameHelpCurrPage >= gameHelpPages)
        	  {
        		  gameHelpCurrPage = gameHelpPages;
        	  }
        	  break;
        	default:
        		break;
          }
          break;
        case -3:
        case 37:
        	// On page 1, left always lands on index 1, so going back cannot be selected. Example:
        	// index 2 becomes 1, and a second left gives 0, which is then forced back to 1. Right
        	// mirrors this on the last page.
        	gameHelpIndex--;
        	if (gameHelpIndex < 0) 
        	{
        		gameHelpIndex = 0;
        	}
        	
        	if (gameHelpCurrPage == 1)
        	{
        		gameHelpIndex = 1;
        	}
        	
          break;
        case -4:
        case 39:
        	gameHelpIndex++;
        	if (gameHelpIndex > 2) 
        	{
        		gameHelpIndex = 2;
        	}
        	
        	if (gameHelpCurrPage == gameHelpPages)
        	{
        		gameHelpIndex = 1;
        	}
          break;
        case -2:
        case -1:
        case 38:
        case 40:
          break;
        // Up and down are ignored above; any other unlisted key closes help and resets its page
        // and index.
        default:
          isShowGameHelp = false;
          gameHelpIndex = 2;
          gameHelpCurrPage = 1;
          break;
      }
      this.repaint();
    }
    else if (isShowProperty)
    {
       // These keys close the shop; any other key goes to PropertyManager.
       if (key == 49 || key == 50 || key == 53 || key == -7 || key == -11 || key == -31 || key == -32)
      {
        this.isShowProperty = false;
      }
      else
      {
    	   PropertyManager.getInstance().keyProperty(key);
      }
	  this.repaint();
    }
    else
    {
      try
      {
        if (!menuOn && !isPopMsg && !isPopConfirmMsg && !MessageBox.isShowMessageBox)
        {
        screenFirstLineID = (firstItemID / colCount) + 1;
        int curRow = (selectedItemID / colCount) + 1;
        
        if (key == -2 || key == 40)
        {
          if (MIDletBase.display_id == Const.DISPLAY_ROOM)
          {
            // Without scroll focus, down first jumps the selection to the last visible item.
            if (!scrollFocusable)
            {
              selectedItemID = lastItemID;
              curRow = (selectedItemID / colCount) + 1;
            }

            if (curRow - screenFirstLineID + 1 == rowCount)
            {
              if (scrollbarDown())
              {
                selectedItemID = selectedItemID + colCount;
              }
              if (selectedItemID > itemSize - 1)
              {
                selectedItemID = itemSize - 1;
              }
              if (selectedItemID > lastItemID)
              {
                selectedItemID = lastItemID;
              }
            }
            else
            {
              selectedItemID = selectedItemID + colCount;
              if (selectedItemID > itemSize - 1)
              {
                selectedItemID = itemSize - 1;
              }
            }
          }
          else
          {
            // Outside the room display, down moves through items one by one, and at the last
            // visible item it is replayed as key -4.
            if (selectedItemID >= lastItemID)
            {
              onKeyPressed(-4);
            }
            else
            {
              selectedItemID = selectedItemID + 1;
            }
          }

          // Arrow flags read by paintPanel: up is shown unless item 0 is selected, and down is
          // shown unless the last item is selected.
          if (selectedItemID != 0)
          {
            this.upBeing = true;
          }
          else
          {
            this.upBeing = false;
          }

          if (selectedItemID == (itemSize - 1))
          {
            this.downBeing = false;
          }
          else
          {
            this.downBeing = true;
          }
          this.repaint();
        }
        else if (key == -1 || key == 38)
        {
        
          if (MIDletBase.display_id == Const.DISPLAY_ROOM)
          {
            // Up mirrors down: without scroll focus it starts from the first visible item, and on
            // the top visible row it moves up a row only if scrollbarUp succeeded.
            if (!scrollFocusable)
            {
              selectedItemID = firstItemID;
              curRow = (selectedItemID / colCount) + 1;
            }

            if (curRow == screenFirstLineID)
            {
              if (scrollbarUp())
              {
                selectedItemID = selectedItemID - colCount;
              }
              if (selectedItemID < 0)
              {
                selectedItemID = 0;
              }
              if (selectedItemID < firstItemID)
              {
                selectedItemID = firstItemID;
              }
            }
            else
            {
              selectedItemID = selectedItemID - colCount;
              if (selectedItemID < 0)
              {
                selectedItemID = 0;
              }
            }
          }
          else
          {
            if (selectedItemID <= firstItemID)
            {
              onKeyPressed(-3);
            }
            else
            {
              selectedItemID = selectedItemID - 1;
            }
          }

          if (selectedItemID != 0)
          {
            this.upBeing = true;
          }
          else
          {
            this.upBeing = false;
          }

          if (selectedItemID == (itemSize - 1))
          {
            this.downBeing = false;
          }
          else
          {
            this.downBeing = true;
          }

          this.repaint();
        }

        else if (key == -3 || key == 37)
        {
          // Left and right stay within the selected row: left stops at column 0, and right stops
          // at the last column or the last item.
          if (selectedItemID % colCount != 0 && selectedItemID > 0)
          {
            selectedItemID--;
          }
          this.repaint();
        }
        else if (key == -4 || key == 39)
        {
          if ((selectedItemID + 1) % colCount != 0 && selectedItemID < itemSize - 1)
          {
            selectedItemID++;
          }
          this.repaint();
        }
        }

        // In a confirm dialog, right moves focus off the confirm choice and left moves it back.
        if (this.isPopConfirmMsg)
        {
          if (confirmSelected)
          {
            if (key == -4 || key == 39)
            {
              confirmSelected = false;
              this.repaint();
            }
          }
          else
          {
            if (key == -3 || key == 37)
            {
              confirmSelected = true;
              this.repaint();
            }
          }
        }

        // With no menu open, the key also reaches onKeyPressed, including after the navigation
        // above has handled it.
        if (!menuOn)
        {
          onKeyPressed(key);
        }
        else
        {
          byte menuID = -1;

          // With menuNumKeyLink on, a digit key picks the menu item at index key - 48.
          if (menuNumKeyLink == true && key >= 48 && key <= 57)
          {
            menuID = (byte) (key - 48);
          }
          // A non-modal menu closes on any of the soft keys -6, -7 or -8; a digit beyond the menu
          // size falls through to the checks below.
          if ((modelMenu == false) && (key == -6 || key == -7 || key == -8))
          {
            menuOn = false;
            this.repaint();
          }
          else if (menuID >= 0 && menuID < menuVector.size())
          {
            menuOn = false;
            selectedMenuID = menuID;
            onMenuChoosed(((MenuItem) menuVector.elementAt(selectedMenuID)).getMenuValue());
          }
          else if (key == -2 || key == 40)
          {
            // Up and down wrap around the menu ends.
            if (selectedMenuID >= menuVector.size() - 1)
            {
              selectedMenuID = 0;
            }
            else
            {
              selectedMenuID++;
            }
            this.repaint();
          }
          else if (key == -1 || key == 38)
          {
            if (selectedMenuID <= 0)
            {
              selectedMenuID = menuVector.size() - 1;
            }
            else
            {
              selectedMenuID--;
            }
            this.repaint();
          }
          else if (key == -5 || key == 13)
          {
            menuOn = false;
            onMenuChoosed(((MenuItem) menuVector.elementAt(selectedMenuID)).getMenuValue());
          }
        }
      }
      catch (Exception ex)
      {
        Util.dealException("keyPressed", ex);
      }
      catch (Error er)
      {
        Util.dealError("keyPressed", er);
      }
    }
    return;
  }


  /**
   * Handles the confirm key, the shortcut keys and the actions behind confirm dialogs. The confirm
   * key runs enterKeyPressed when no popup is open, dismisses a plain popup, or carries out the
   * confirm dialog's action chosen by confirmForward when confirmSelected is true; with
   * confirmSelected false the dialog just closes.
   */
  protected void onKeyPressed(int key)
  {
    if (key == -5 || key == 13)
    {
      if (!(isPopMsg || isPopConfirmMsg || MessageBox.isShowMessageBox))
      {
        enterKeyPressed();
      }
      else
      {
        if (isPopMsg)
        {
          popFixMsg = null;
          isPopMsg = false;
          this.repaint();
        }
        else if (isPopConfirmMsg)
        {
          if (confirmSelected)
          {
            // Action 3 comes from the room-switch dialog below and leaves the room.
            if (confirmForward == 3)
            {
              exitRoom();
            }
            else if (confirmForward == 1)
            {
              // Action 1 drops the room state, reconnects to the PZ server, and shows the room
              // list after a 200 ms pause.
              resetMenu();
              isShowGame = false;
              isShowRoom = false;

              MIDletBase.sender.close();
              BasicNetThread.close();

              players.removeAllPlayers();     //	删除所有玩家
              basicDesks = null;
              autoInRoom = false;
         
              BasicNetThread.connectPZServer();

              Util.sleep(200);
              BasicNetThread.setAlertException(true);
              MIDletBase.setCurrent(MIDletBase.roomList,Const.DISPLAY_ROOM_LIST);
              System.gc();
            }
            else if (confirmForward == 2)
            {
            	// For the listed kinds, action 2 reconnects like action 1 but leaves isShowRoom
            	// true, and it clears the dialog itself before returning early.
            	if(MIDletBase.gameKindID == 68
            			|| MIDletBase.gameKindID == 4
            			|| MIDletBase.gameKindID == 65
            			|| MIDletBase.gameKindID == 87
            			|| MIDletBase.gameKindID == 53){
            		
                    resetMenu();
                    isShowGame = false;
                    isShowRoom = true;

                    MIDletBase.sender.close();
                    BasicNetThread.close();

                    players.removeAllPlayers();     //	删除所有玩家
                    basicDesks = null;
                    autoInRoom = false;

                    BasicNetThread.connectPZServer();

                    Util.sleep(200);
                    BasicNetThread.setAlertException(true);
                    MIDletBase.setCurrent(MIDletBase.roomList,Const.DISPLAY_ROOM_LIST);
                    System.gc();
                    
                    confirmSelected = false;
                    confirmForward = 0;
                    this.isPopConfirmMsg = false;
                    popConfirmMsg = null;
                    this.repaint();
                    
              	return;
            	}
            	autoInRoom=false;
              exitRoom();
            }
            else if (confirmForward == -1)
            {
             // Action -1 comes from the exit dialog: it opens backUrl, then quits.
             MIDletBase.midlet.openUrl(MIDletBase.backUrl);
              MIDletBase.quitApp();
            }
            else if (confirmForward == 6)
            {
              
              // Action 6 destroys the MIDlet and notifies the platform before the platformRequest;
              // both of its paths return without clearing the dialog.
              MIDletBase.midlet.destroyApp(true);
              System.out.println("[Game]destroyApp");
              
              MIDletBase.midlet.notifyDestroyed();
              System.out.println("[Game]notifyDestroyed");

              try{
                String url = "http://portal.example/index.htm";
                
                MIDletBase.midlet.platformRequest(url);
                return;
              }catch (ConnectionNotFoundException e){
                System.out.println("[Game]" + e);
                e.printStackTrace();
                return;
              }
            }
            else
            {
              System.out.println("111none");
            }
          }

          // Reached after every action except 2's early return and 6, and on cancel.
          confirmSelected = false;
          confirmForward = 0;
          this.isPopConfirmMsg = false;
          popConfirmMsg = null;
          this.repaint();
        }
      }
    }
    else if (key == 57 || key == Const.keyQuitGame || key == -31 || key == -7 || key == -11 || key == -32)
    {
       // Key 9, the quit key and the listed soft keys all ask for exit confirmation with action
       // -1.
       showConfirmMsg("确定要退出游戏么？", -1);
    }
    else if (key == 56 || key == Const.keyChangeRoom)
    {
      // A plain popup is closed first, so that only the switch confirmation shows.
      if (isPopMsg)
      {
        showFixMsg(null);
        this.isPopMsg = false;
      }
      showConfirmMsg("确定切换房间么？", 3);
    }
    else if(key == 48)
    {
      // Key 0 clears any confirm dialog. For kind 117 it asks for chair 0 of the last desk, and
      // for every other kind it runs the auto search.
      this.confirmSelected = false;
      this.confirmForward = 0;
      this.isPopConfirmMsg = false;
      popConfirmMsg = null;
      
      if(MIDletBase.gameKindID == 117){
        requestSitDown(basicDesks[basicDesks.length-1], (short) 0);
      }else{
        this.autoFindChair();
      }
    }
    else if(style == 0){
        if(key == 49 && MIDletBase.isLibpay){
        	this.isShowProperty = true;
        	LibListener.getInstance().doGetToolsList();
            
            this.repaint();
        }else if(key == 50){
            if(MIDletBase.isLibpay){
              state = 1;
              state = 3;
            }  
        }else if(key == 52){
            // Key 4 toggles help. Opening reads the help text; it starts on page 1 with the
            // next-page control highlighted, or the close control when there is only one page.
            if(this.isShowGameHelp){
              closeReader();
              this.isShowGameHelp = false;
            }else{
              readHelp();
              this.isShowGameHelp = true;
            }
            this.gameHelpIndex = 2;
            this.gameHelpCurrPage = 1;
            if (gameHelpPages == 1)
            {
            	this.gameHelpIndex = 1;
            }
            
            this.repaint();
        }
    }else if(style==1){
      // In style 1, keys 1, 2 and 5 open the shop on different tabs when isLibpay is true.
      if(key == 49 && MIDletBase.isLibpay){
      	PropertyManager.getInstance().setIndexShop(2);
    	this.isShowProperty = true;
    	LibListener.getInstance().doGetToolsList();
        
        this.repaint();
      }else if(key == 50&& MIDletBase.isLibpay){
        PropertyManager.getInstance().setIndexShop(0);
    	this.isShowProperty = true;
    	LibListener.getInstance().doGetToolsList();
        
        this.repaint();
      }
      else if(key == 53&& MIDletBase.isLibpay){
        PropertyManager.getInstance().setState(PropertyManager.STATE_PROP_MINE);
    	this.isShowProperty = true;
    	LibListener.getInstance().doGetToolsList();
        
        this.repaint();
      }
      else if(key == 51){
        text_message.scrollup();
      }
      else if(key == 52){
        text_message.scrollup();
      }
      else if(key == 55){
        text_message.scrolldown();
      }
      else if(key ==  54){
        // Key 6 shows the player's own info.
        showUserInfo(MIDletBase.login.playerMyself);
      }

    }
  
  }

  /**
   * A tap is resolved by the subclass's onDeskClick when the pointer is released; its return value
   * is ignored, and press and drag do nothing.
   */
  protected void onPointerReleased(int x, int y)
  {
    this.onDeskClick(x, y);
  }

  protected void onPointerPressed(int x, int y)
  {
  }

  protected void onPointerDragged(int x, int y)
  {
  }

  protected abstract void enterKeyPressed();

  protected abstract boolean onDeskClick(int x, int y);

  /**
   * The SCREEN button opens the popup menu only while the left button is the menu button; the BACK
   * button leaves the room only while the right button is the back button.
   */
  protected void onButtonReleased(int button)
  {
    if (button == Command.SCREEN && buttonOffsetLeft == Const.BUTTON_ID_MENU)
    {
      popUpMenu();
    }
    else if (button == Command.BACK)
    {
      if (buttonOffsetRight == Const.BUTTON_ID_BACK)
      {
        exitRoom();
      }
    }
  }
}
