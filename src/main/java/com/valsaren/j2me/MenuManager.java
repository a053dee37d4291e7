/*
 * Builds, draws and drives the in-game pop-up menu from one shared instance. initMenu picks an
 * ordered array of action codes for a game kind id. loadMenu turns that array into the item count,
 * a reset selection and a normal/selected image pair per entry. paintMenu and keyMenu both read
 * this state: paintMenu stacks the images near the bottom-left of the screen and highlights the
 * selected index, while keyMenu moves the selection with wrap-around or hands the chosen code to
 * flags on MIDletBase.game or to its onMenuOther. paintMenu, keyMenu, getValueSelected and the
 * scroll methods return early when nMenu < 1.
 */
package com.valsaren.j2me;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 *
 * @description       游戏菜单管理类
 */
public class MenuManager {

	/**
	 * Item action codes; an array of these per game kind decides which items appear and in what
	 * order. getValueSelected returns -1, the same as MENU_NONE, when no menu is loaded.
	 */
	public static final int MENU_NONE = -1;
	public static final int MENU_CLOSE = 0;	//关闭菜单
    public static final int MENU_USER_INFO = 1; //用户资料
    public static final int MENU_SET_SOUND = 2;	//声音设置
    public static final int MENU_GAME_HELP = 3;	//游戏帮助
    public static final int MENU_OPERATION = 4;
    public static final int MENU_RETURN_ROOM = 5;	//退回大厅
    public static final int MENU_PROPERTY = 6;	//道具
    public static final int MENU_TIME_OUT = 7;	//超时
    public static final int MENU_RECONNECT = 8;	//重连
    
    /**
     * Codes above 100 are extra items for particular game kinds; their images come from
     * DesplitorBase.gameImgPath instead of the shared base path.
     */
    public static final int MENU_CHAODP_REQUEST_EXIT = 101;
    public static final int MENU_CHAODP_LAST_TURN = 102;
    public static final int MENU_UPGRADE_REQUEST_EXIT = 103;
    public static final int MENU_UPGRADE_LAST_TURN = 104;
	
	/**
	 * Kept equal to value.length by loadMenu; zero means there is nothing to draw or select.
	 */
	private int nMenu = 0;//  menu选项个数
	/**
	 * Index into value, kept in 0..nMenu-1 by the wrapping scroll methods.
	 */
	private int indexSelected = 0;// 当前选中
	/**
	 * Starts empty, so loadMenu before initMenu yields nMenu 0 instead of failing on null.
	 */
	private int[] value= new int[0] ;// 各menu选项的动作定义
	private static MenuManager instance = null;
	/**
	 * Parallel to value: slot i holds the normal image for value[i], and imgMenuSelected holds the
	 * highlighted one. A slot stays null when its code has no image branch or loading threw.
	 */
	private Image[] imgMenu = null;
	private Image[] imgMenuSelected = null;
	
	/**
	 * Private, so instances come only through getInstance.
	 */
	private MenuManager(){
		instance = this;
	}
	
	/**
	 * Lazily creates the single shared menu on first call.
	 */
	public static MenuManager getInstance(){
		if(instance == null)
			instance = new MenuManager();
		return instance;
	}
	
	/**
	 * Replaces value with the item list for the given game kind and reloads. An id not matched
	 * below leaves the previous value array in place, so loadMenu rebuilds the old menu.
	 */
	public void initMenu(int gameKindId) {
		if(gameKindId==3){
			int menuItems[] = {MENU_CLOSE,MENU_USER_INFO, MENU_SET_SOUND, MENU_GAME_HELP, MENU_OPERATION,MENU_RECONNECT, MENU_RETURN_ROOM };
			value = menuItems;
		}else if(gameKindId==4){
			int menuItems[] = { MENU_CLOSE,MENU_USER_INFO, MENU_SET_SOUND, MENU_GAME_HELP, MENU_OPERATION,MENU_RECONNECT, MENU_RETURN_ROOM };
			value = menuItems;
		}else if(gameKindId==5){
			int menuItems[] = { MENU_CLOSE,MENU_USER_INFO, MENU_SET_SOUND, MENU_GAME_HELP, MENU_OPERATION,MENU_RECONNECT, MENU_RETURN_ROOM };
			value = menuItems;
		}else if(gameKindId==8){
			// Game kind 8 adds the two upgrade-specific items right after user info, giving nine
			// items.
			int menuItems[] = {MENU_CLOSE,MENU_USER_INFO, MENU_UPGRADE_REQUEST_EXIT,MENU_UPGRADE_LAST_TURN, MENU_SET_SOUND, MENU_GAME_HELP, MENU_OPERATION,MENU_RECONNECT, MENU_RETURN_ROOM };
			value = menuItems;
		}else if(gameKindId==9){
			int menuItems[] = {MENU_CLOSE,MENU_USER_INFO, MENU_SET_SOUND, MENU_GAME_HELP, MENU_OPERATION,MENU_RECONNECT, MENU_RETURN_ROOM };
			value = menuItems;
		}else if(gameKindId==13){
			int menuItems[] = {MENU_CLOSE,MENU_USER_INFO, MENU_SET_SOUND, MENU_GAME_HELP, MENU_OPERATION,MENU_RECONNECT, MENU_RETURN_ROOM };
			value = menuItems;
		}else if(gameKindId==15){
			// This list adds the time-out item after sound settings; keyMenu turns its selection
			// into game.isSetTimeOut.
			int menuItems[] = {MENU_CLOSE,MENU_USER_INFO, MENU_SET_SOUND, MENU_TIME_OUT, MENU_GAME_HELP, MENU_OPERATION,MENU_RECONNECT, MENU_RETURN_ROOM };
			value = menuItems;
		}else if(gameKindId==16){
			int menuItems[] = {MENU_CLOSE,MENU_USER_INFO, MENU_SET_SOUND, MENU_GAME_HELP, MENU_OPERATION, MENU_RECONNECT,MENU_RETURN_ROOM };
			value = menuItems;
		}else if(gameKindId==17){
			int menuItems[] = {MENU_CLOSE,MENU_USER_INFO, MENU_SET_SOUND, MENU_GAME_HELP, MENU_OPERATION, MENU_RECONNECT,MENU_RETURN_ROOM };
			value = menuItems;
		}else if(gameKindId==12){
			int menuItems[] = {MENU_CLOSE,MENU_USER_INFO, MENU_SET_SOUND, MENU_GAME_HELP, MENU_OPERATION, MENU_RECONNECT,MENU_RETURN_ROOM };
			value = menuItems;
		}else if(gameKindId==59){
			int menuItems[] = {MENU_CLOSE,MENU_USER_INFO, MENU_SET_SOUND, MENU_GAME_HELP, MENU_OPERATION,MENU_RECONNECT, MENU_RETURN_ROOM };
			value = menuItems;
		}else if(gameKindId==65){
			// Kinds 65 and 68 have no help item, so their menus have six entries.
			int menuItems[] = {MENU_CLOSE,MENU_USER_INFO, MENU_SET_SOUND, MENU_OPERATION, MENU_RECONNECT,MENU_RETURN_ROOM };
			value = menuItems;
		}else if(gameKindId==68){
			int menuItems[] = {MENU_CLOSE,MENU_USER_INFO, MENU_SET_SOUND, MENU_OPERATION, MENU_RECONNECT,MENU_RETURN_ROOM };
			value = menuItems;
		}else if(gameKindId==83){
			int menuItems[] = {MENU_CLOSE,MENU_USER_INFO, MENU_SET_SOUND, MENU_TIME_OUT, MENU_GAME_HELP, MENU_OPERATION,MENU_RECONNECT, MENU_RETURN_ROOM };
			value = menuItems;
		}else if(gameKindId==87){
			int menuItems[] = {MENU_CLOSE,MENU_USER_INFO, MENU_SET_SOUND, MENU_GAME_HELP, MENU_OPERATION, MENU_RECONNECT,MENU_RETURN_ROOM };
			value = menuItems;
		}else if(gameKindId==53){
			// Game kind 53 inserts its own exit-request and last-turn items after user info.
			int menuItems[] = {MENU_CLOSE,MENU_USER_INFO, MENU_CHAODP_REQUEST_EXIT,MENU_CHAODP_LAST_TURN, MENU_SET_SOUND, MENU_GAME_HELP, MENU_OPERATION,MENU_RECONNECT, MENU_RETURN_ROOM };
			value = menuItems;
		}else if(gameKindId==100){
			int menuItems[] = {MENU_CLOSE,MENU_USER_INFO, MENU_SET_SOUND, MENU_GAME_HELP, MENU_OPERATION, MENU_RECONNECT,MENU_RETURN_ROOM };
			value = menuItems;
		}else if(gameKindId==94){
			int menuItems[] = {MENU_CLOSE,MENU_USER_INFO, MENU_SET_SOUND, MENU_GAME_HELP, MENU_OPERATION, MENU_RECONNECT,MENU_RETURN_ROOM };
			value = menuItems;
		}else if(gameKindId==12){
			int menuItems[] = {MENU_CLOSE,MENU_USER_INFO, MENU_SET_SOUND, MENU_GAME_HELP, MENU_OPERATION,MENU_RECONNECT, MENU_RETURN_ROOM };
			value = menuItems;
		}else if(gameKindId==117){
			int menuItems[] = {MENU_CLOSE,MENU_USER_INFO, MENU_SET_SOUND, MENU_TIME_OUT, MENU_GAME_HELP, MENU_OPERATION,MENU_RECONNECT, MENU_RETURN_ROOM };
			value = menuItems;
		}else if(gameKindId==122){
			int menuItems[] = {MENU_CLOSE,MENU_USER_INFO, MENU_SET_SOUND, MENU_TIME_OUT, MENU_GAME_HELP, MENU_OPERATION,MENU_RECONNECT, MENU_RETURN_ROOM };
			value = menuItems;
		}else if(gameKindId==120){
			int menuItems[] = {MENU_CLOSE,MENU_USER_INFO, MENU_SET_SOUND, MENU_TIME_OUT, MENU_GAME_HELP, MENU_OPERATION,MENU_RECONNECT, MENU_RETURN_ROOM };
			value = menuItems;
		}else if(gameKindId==86){
			int menuItems[] = {MENU_CLOSE,MENU_USER_INFO, MENU_SET_SOUND, MENU_TIME_OUT, MENU_GAME_HELP, MENU_OPERATION,MENU_RECONNECT, MENU_RETURN_ROOM };
			value = menuItems;
		}
		// nMenu, the selection and the image arrays are rebuilt here, so a new value array takes
		// effect only after loadMenu.
		loadMenu();
		System.out.println("====================MenuManager:initMenu-ok=========== : "+nMenu);
	}
	
	/**
	 * Rebuilds everything derived from value; it must run after value changes and before paintMenu
	 * or keyMenu rely on the new items.
	 */
	public void loadMenu(){
		nMenu = value.length;
		// Reset so the old index cannot point past a shorter new list.
		indexSelected = 0;
		// An empty list returns before allocating, so the image arrays keep whatever they held
		// before.
		if(nMenu < 1) return;
		imgMenu = new Image[nMenu];
		imgMenuSelected = new Image[nMenu];
		// Each slot is filled by its own index, so the images stay aligned with value.
		for(int i=0;i<nMenu;i++){
			loadMenuImage(i);
			loadMenuImage(i);
		}
	}
	
    /**
     * Draws the menu background and one image per item, using the selected image at indexSelected.
     * Layout uses the height of the first selected image for every item.
     */
    public void paintMenu(Graphics g){
		if(nMenu < 1)return;
		int imgitemh = imgMenuSelected[0].getHeight();
    	int menux = 15;
    	// Example: with BaseCanvas.height 320, 7 items and item height 30, menuy = 320 - (210 +
    	// 16) = 94, then one item height up gives 64; background height is 226 and items are drawn
    	// at y = 71, 101, ... 251.
    	int menuy = BaseCanvas.height-(nMenu*imgitemh+16);
    	try{
    		// 16 pixels of padding around the stacked items; since items start 7 below the top, 9
    		// remain below the last one.
    		int menubgh = (imgitemh*nMenu)+16;
    		menuy = menuy-imgitemh;
    		MIDletBase.desplitor.drawMenuBG(g, menux, menuy, menubgh);
	    	for(int index=0;index<nMenu;index++){
	    		if(indexSelected==index){
	    				// MIDP treats anchor 0 as top-left.
	    				g.drawImage(imgMenuSelected[index], 22, menuy+7+index*imgitemh, 0);
	    		}else{
	    			g.drawImage(imgMenu[index], 22, menuy+7+index*imgitemh, 0);
	    		}
	    	}
    	}catch(Exception e){
    		// A failing draw is printed, and the remaining items are not drawn this frame.
    		e.printStackTrace();
    	}
    }
    
	/**
	 * Handles one key code while the menu is open; each handled branch repaints the game canvas,
	 * and other codes are ignored.
	 */
	public void keyMenu(int key){
		if(nMenu < 1)return;
		switch(key){
			case -5:
			case 13:{	//确认
				// The local name shadows the field, so the array is read through this.value.
				int value = this.value[indexSelected];
				// Property, time-out and reconnect only raise flags; every other code, including
				// close and return-to-room, goes to game.onMenuOther.
				if(value == MENU_PROPERTY){
					BaseCanvas.isShowProperty = true;
				}else if(value == MENU_TIME_OUT){
					MIDletBase.game.isSetTimeOut = true;
				}else if(value == MENU_RECONNECT){
					MIDletBase.game.isReConnect = true;
				}else{
					MIDletBase.game.onMenuOther(value);
				}
				// Any confirm closes the menu and resets the selection, so the next opening starts
				// on the first item.
				MIDletBase.game.isMenu = false;
				MIDletBase.game.repaint();
				indexSelected = 0;
			}break;
			case -2:
			case 40:{	//下
				scrolldown();
				MIDletBase.game.repaint();
			}break;
			case -1:
			case 38:{	//上
				scrollup();
				MIDletBase.game.repaint();
			}break;
			// Closes without acting and without resetting indexSelected, so the next opening keeps
			// the current item.
			case 53:{	//关闭菜单
				MIDletBase.game.isMenu = false;
				MIDletBase.game.repaint();
			}
			break;
		}
	}
    
    /**
     * Returns the action code under the selection, or -1 when no items are loaded.
     */
    public int getValueSelected(){
    	if(nMenu < 1) return -1;
    	return value[indexSelected];
    }

    public void scrollup(){
    	if(nMenu < 1){
    		return;
    	}
		// Adding nMenu keeps the operand non-negative before the modulo, so from 0 with 7 items it
		// wraps to 6.
		indexSelected = (indexSelected-1+nMenu)%nMenu;
	}

	public void scrolldown(){
		if(nMenu < 1){
			return;
		}
		// Wraps past the end: from 6 with 7 items, (6+1+7)%7 = 0.
		indexSelected = (indexSelected+1+nMenu)%nMenu;
	}
	
	
	/**
	 * Loads the normal and selected images for slot i from the code at value[i]. The image arrays
	 * must already have at least i+1 slots, as loadMenu allocates them.
	 */
	public void loadMenuImage(int i){
		int value = this.value[i];
		try{
			// Shared items load from DesplitorBase.baseImgPath, with an _s suffix for the selected
			// image.
			if(value == MENU_CLOSE){
				imgMenu[i] = Image.createImage(DesplitorBase.baseImgPath+"bt_menu_close.png");
    			imgMenuSelected[i] = Image.createImage(DesplitorBase.baseImgPath+"bt_menu_close_s.png");	
			}else if(value == MENU_PROPERTY){
				imgMenu[i] = Image.createImage(DesplitorBase.baseImgPath+"bt_menu_property.png");
    			imgMenuSelected[i] = Image.createImage(DesplitorBase.baseImgPath+"bt_menu_property_s.png");	
			}else if(value == MENU_TIME_OUT){
				imgMenu[i] = Image.createImage(DesplitorBase.baseImgPath+"bt_menu_timeout.png");
    			imgMenuSelected[i] = Image.createImage(DesplitorBase.baseImgPath+"bt_menu_timeout_s.png");	
			}else if(value == MENU_RECONNECT){
				imgMenu[i] = Image.createImage(DesplitorBase.baseImgPath+"bt_menu_reconnect.png");
    			imgMenuSelected[i] = Image.createImage(DesplitorBase.baseImgPath+"bt_menu_reconnect_s.png");	
			}else if(value == MENU_USER_INFO){
				imgMenu[i] = Image.createImage(DesplitorBase.baseImgPath+"bt_menu_userinfo.png");
	    		imgMenuSelected[i] = Image.createImage(DesplitorBase.baseImgPath+"bt_menu_userinfo_s.png");	
	    	}else if(value == MENU_SET_SOUND){
	    		imgMenu[i] = Image.createImage(DesplitorBase.baseImgPath+"bt_menu_set_sound.png");
	    		imgMenuSelected[i] = Image.createImage(DesplitorBase.baseImgPath+"bt_menu_set_sound_s.png");	
	    	}else if(value == MENU_GAME_HELP){
	    		imgMenu[i] = Image.createImage(DesplitorBase.baseImgPath+"bt_menu_gamehelp.png");
	    		imgMenuSelected[i] = Image.createImage(DesplitorBase.baseImgPath+"bt_menu_gamehelp_s.png");	
	    	}else if(value == MENU_OPERATION){
	    		imgMenu[i] = Image.createImage(DesplitorBase.baseImgPath+"bt_menu_operation.png");
	    		imgMenuSelected[i] = Image.createImage(DesplitorBase.baseImgPath+"bt_menu_operation_s.png");	
	    	}else if(value == MENU_RETURN_ROOM){
    			imgMenu[i] = Image.createImage(DesplitorBase.baseImgPath+"bt_menu_exit_game.png");
    			imgMenuSelected[i] = Image.createImage(DesplitorBase.baseImgPath+"bt_menu_exit_game_s.png");	
    		}else if(value == MENU_CHAODP_REQUEST_EXIT){
    			imgMenu[i] = Image.createImage(DesplitorBase.gameImgPath+"exit.png");
    			imgMenuSelected[i] = Image.createImage(DesplitorBase.gameImgPath+"select_exit.png");
    		}else if(value == MENU_CHAODP_LAST_TURN){
    			imgMenu[i] = Image.createImage(DesplitorBase.gameImgPath+"last.png");
    			imgMenuSelected[i] = Image.createImage(DesplitorBase.gameImgPath+"select_last.png");
    		}else if(value == MENU_UPGRADE_REQUEST_EXIT){
    			imgMenu[i] = Image.createImage(DesplitorBase.gameImgPath+"exit.png");
    			imgMenuSelected[i] = Image.createImage(DesplitorBase.gameImgPath+"select_exit.png");
    		}else if(value == MENU_UPGRADE_LAST_TURN){
    			imgMenu[i] = Image.createImage(DesplitorBase.gameImgPath+"last.png");
    			imgMenuSelected[i] = Image.createImage(DesplitorBase.gameImgPath+"select_last.png");
    		}
		}catch(Exception e){
			// A failed load is only printed; slots not yet assigned in this call stay as they
			// were, which is null right after loadMenu allocates.
			e.printStackTrace();
		}
	}
}
