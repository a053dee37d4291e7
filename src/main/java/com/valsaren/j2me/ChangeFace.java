/*
 * Shows 256 head images from one sheet as a scrollable grid of 35-pixel cells and lets the user
 * pick one by keys, buttons or touch. The constructor computes the grid from the canvas size. The
 * pointer handlers set selectedItemID, and paintPanel draws the visible cells from firstItemID
 * onward with a red box around the selection. Confirming cuts the chosen 32-pixel face from the
 * sheet, passes it with its ID to userInfoScreen and shows that screen again, so userInfoScreen
 * must be set before then.
 */
package com.valsaren.j2me;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public abstract class ChangeFace extends BaseCanvas {
    private int topMargin;
    private int leftMargin;
    private int areaWidth;
    private int areaHeight;
    private Image head;
    protected UserInfoInterface userInfoScreen;
    
    public ChangeFace() {
    	setScrollable(true);
    	initChangeFace();
    }
    private void initChangeFace() {
    	//计算面板区域
        topMargin = 5;
        leftMargin = 5; //面板与四边的距离
        areaHeight = height - topMargin - 20;
        areaWidth = width - leftMargin - scrollbarWidth;
        //计算行数和列数
        rowCount = areaHeight / 35;
        if (rowCount < 1) rowCount = 1;
        topMargin = (areaHeight - rowCount * 35) / 2;
        colCount = areaWidth / 35;
        if (colCount < 1) colCount = 1;
        leftMargin = (areaWidth - colCount * 35) / 2;
        
        //添加项
        setItemSize(256);
        
        setLeftButton(Const.BUTTON_ID_CANCEL);
        setRightButton(Const.BUTTON_ID_OK);
        
        System.gc();
    }
    //按钮松开
    protected void onButtonReleased(int buttonID) {
    	// Button 1 returns without changing the face. Otherwise the sheet holds 16 faces per row,
    	// so ID 37 is cut from x = 5 * 32 = 160, y = 2 * 32 = 64.
    	if(buttonID != 1){
    		head = Image.createImage(MIDletBase.desplitor.getHeadImages(), (selectedItemID % 16) * 32, (selectedItemID / 16) * 32, 32, 32, Sprite.TRANS_NONE);
    		userInfoScreen.updateUserInfo(head, (short)selectedItemID);
    	}
    	Display.getDisplay(MIDletBase.midlet).setCurrent((Displayable) userInfoScreen);
    }
    protected void onPressed(int keyCode) {
        
    }
    //按键操作
    protected void onKeyPressed(int keyCode) {
    	// Key -6 returns without changing the face, while -7 and -5 apply the selected face first.
    	// Other keys do nothing here.
    	if(keyCode == -6){
    		Display.getDisplay(MIDletBase.midlet).setCurrent((Displayable) userInfoScreen);
    	}else if (keyCode == -7|| keyCode == -5){
    		head = Image.createImage(MIDletBase.desplitor.getHeadImages(), (selectedItemID % 16) * 32, (selectedItemID / 16) * 32, 32, 32, Sprite.TRANS_NONE);
    		userInfoScreen.updateUserInfo(head, (short)selectedItemID);
    		Display.getDisplay(MIDletBase.midlet).setCurrent((Displayable) userInfoScreen);
    	}
    }

    protected void onMenuChoosed(int menuValue) {
        
    }
    
    protected void onPointerDragged(int px, int py) {
        
    }
    
    protected void onPointerPressed(int px, int py) {
        // Left and top edges are exclusive, right and bottom inclusive. firstItemID adds the
        // scroll offset. A touch outside every cell, or on an empty cell past the last face, keeps
        // the old selection.
        for (int i = 0; i < rowCount; i ++)
            for (int j = 0; j < colCount; j ++) 
                if (px > j * 35 + leftMargin && px <= j * 35 + 35 + leftMargin&&
                		py > i * 35 + topMargin && py <= i * 35 + 35 + topMargin && colCount * i + j + firstItemID < 256) {
                    selectedItemID = colCount * i + j + firstItemID;
                }
        repaint();
    }
    
    //指针松开
    protected void onPointerReleased(int px, int py) {
        // Release repeats the press hit test, so the selection follows where the pointer lifts.
        onPointerPressed(px, py);
    }
    
    protected void paintPanel() {
        //背景颜色
        bg.setColor(0x296a9c);
        bg.fillRect(0, 0, width, height);
        //画头像
        for (int i = 0; i < rowCount; i ++)
            for (int j = 0; j < colCount; j ++) 
                if (firstItemID + colCount * i + j < 256) {
                	bg.drawRegion(MIDletBase.desplitor.getHeadImages(), ((colCount * i + j + firstItemID) % 16) * 32, ((colCount * i + j + firstItemID) / 16) * 32,
                            32, 32, Sprite.TRANS_NONE, j * 35 + leftMargin, i * 35 + topMargin, 20);
                }
        //选中项用框框框住
        bg.setColor(Const.COLOR_RED);
        // The box sits at the selection's offset from firstItemID. With firstItemID 12, colCount 6
        // and selectedItemID 20, the offset 8 gives column 2 and row 1.
        if(selectedItemID < 256) bg.drawRect((selectedItemID - firstItemID) % colCount * 35 + leftMargin, (selectedItemID - firstItemID) / colCount * 35 + topMargin, 32, 32);
    }
}
