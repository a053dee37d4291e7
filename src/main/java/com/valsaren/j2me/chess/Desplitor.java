/*
 * A lazily created singleton that loads the game-screen images and draws the chess table, board,
 * player panels, bottom menu bar and pop-up dialogs from them. loadImages fills the image fields
 * from gameImgPath, so it has to run before any draw method or getter is used; until then the
 * fields are null. Several methods build a wide background from a left cap, a right cap and a
 * centre image through drawRoundHorizental. The menus centre a row of images by subtracting their
 * widths and the gaps between them from the available width. Getters at the end hand individual
 * images to callers that do their own drawing.
 */
package com.valsaren.j2me.chess;

import com.valsaren.j2me.BaseCanvas;
import com.valsaren.j2me.Const;
import com.valsaren.j2me.DesplitorBase;
import com.valsaren.j2me.MIDletBase;
import com.valsaren.j2me.MessageBox;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Only one instance exists, reached through getInstance. Every draw method reads image fields
 * directly, so calling one before loadImages dereferences a null image.
 */
public class Desplitor extends DesplitorBase {
	
	//棋盘精灵
	private Sprite qipan;
	
	/**
	 * Each select_ image is the highlighted form of a plain button. The menu and dialog methods
	 * draw it in place of the plain image at the slot matching the current index.
	 */
	private Image 
	//暗棋品牌LOGO
	gamelogo,
	//走棋面板图片
	chessbg,
	//棋盘图片
	qipan_img,
	//棋子图片
	chess_img,
	//棋子图片背景
	select_chess_red,select_chess_blue,
	//倒计时器数字
	timenumber,
	//棋桌背景图
	chess_bg_left, 
	chess_bg_center,
	chess_bg_right,
	//棋桌两边用户信息背景图
	userInfo_bg_left,
	userInfo_bg_center,
	userInfo_bg_right,
	//倒计时器背景图
	clock_img,
	//用户信息边的背景图
	userInfo_left,
	userInfo_center,
	userInfo_right,
	//倒计时器背景
	info_time_ju,info_time_bu,
	time_ju,time_bu,all_bu,second,
	//走棋面板上的ready状态图
	ready_img,
	//走棋面板剩余棋子显示图
	shuai,jiang,
	//走棋面板上的楚汉背景图片
	chu,han,
	//走棋面板,用户信息中的头像及信息图片
	userInfo_logo,
	//男孩、女孩图像
	boy_img,girl_img,
	boy_img_h,girl_img_h,
	//底端栏背景图
	bottom_left,bottom_center,bottom_right,
	/*******************按钮按下时使用的图片****************************/
	//相应选择框
	select_agree,agree,disagree,select_disagree,
	//和棋,认输,提示,悔棋选择滑动框
	move_l_r,
	//方向键移动使用的选择框
	select_udlr,
	//走棋底栏菜单
	menu,
	//悔和认输提示菜单
	suggest,
	//悔和认输提示菜单选择滑动框
	select_yes_no,
	//提示面板上按钮
	hui,he,lost,cancel,
	//提示面板上按钮选中状态图
	select_hui,select_he,select_lost,select_cancel,
	//提示面板背景图
	suggest_bg_left, suggest_bg_center, suggest_bg_right;
	/*******************************************************************/
	
	//***********************<<<<<<<<<<单例 >>>>>>>>>***********************
	private Desplitor() {
		// gameImgPath is joined directly to bare file names, so it must end with a slash. Every
		// screen-mode branch below assigns the same "game/" value.
		initBaseImagePath();
		gameImgPath = "game/";
		if (BaseCanvas.screenMode == Const.SCREEN_MODE_640_526) {
			gameImgPath = "game/";
		} else if (BaseCanvas.screenMode == Const.SCREEN_MODE_560_420) {
			gameImgPath = "game/";
		} 
	}
	
	/**
	 * Stays null until the first getInstance call; after that the same object is returned.
	 */
	static Desplitor me;
	
	/**
	 * Returns the one shared instance, creating it on the first call.
	 */
	public static Desplitor getInstance() {
		if (me == null) {
			me = new Desplitor();
		}
		return me;
	}
	//**********************************************************************


	@Override
	protected void loadImages() throws IOException {
		// Each createImage throws IOException if its resource is absent. That exception leaves
		// this method at once, so every field assigned after the failing line stays null.
		clock_img=Image.createImage(gameImgPath+"clock_img.png");
		qipan_img=Image.createImage(gameImgPath+"qipan_img.png");
		// Sprite construction needs qipan_img, so it comes after that load. Any exception here is
		// swallowed, which leaves qipan null while the remaining images still load.
		try {
			qipan=new Sprite(qipan_img);
		} catch (Exception e) {
		}
		chess_bg_left=Image.createImage(gameImgPath+"chess_bg_left.png");
		chess_bg_center=Image.createImage(gameImgPath+"chess_bg_center.png");
		chess_bg_right=Image.createImage(gameImgPath+"chess_bg_right.png");
		gamelogo=Image.createImage(gameImgPath+"gamelogo.png");
		userInfo_bg_left=Image.createImage(gameImgPath+"userinfo_bg_left.png");
		userInfo_bg_center=Image.createImage(gameImgPath+"userinfo_bg_center.png");
		userInfo_bg_right=Image.createImage(gameImgPath+"userinfo_bg_right.png");
		userInfo_left=Image.createImage(gameImgPath+"userinfo_left.png");
		userInfo_center=Image.createImage(gameImgPath+"userinfo_center.png");
		userInfo_right=Image.createImage(gameImgPath+"userinfo_right.png");
		chessbg=Image.createImage(gameImgPath+"chessbg.png");
		chess_img=Image.createImage(gameImgPath+"chess_img.png");
		info_time_ju=Image.createImage(gameImgPath+"info_time_ju.png");
		info_time_bu=Image.createImage(gameImgPath+"info_time_bu.png");
		time_ju=Image.createImage(gameImgPath+"time_ju.png");
		time_bu=Image.createImage(gameImgPath+"time_bu.png");
		all_bu=Image.createImage(gameImgPath+"all_bu.png");
		second=Image.createImage(gameImgPath+"second.png");
		select_chess_red=Image.createImage(gameImgPath+"select_chess_red.png");
		select_chess_blue=Image.createImage(gameImgPath+"select_chess_blue.png");
		// These four button fields are not declared in this class, so they belong to the
		// superclass; this method fills them with the other images.
		button_ready=Image.createImage(gameImgPath+"button_ready.png");
		button_exit=Image.createImage(gameImgPath+"button_exit.png");
		select_button_ready=Image.createImage(gameImgPath+"select_button_ready.png");
		select_button_exit=Image.createImage(gameImgPath+"select_button_exit.png");
		chu=Image.createImage(gameImgPath+"chu.png");
		han=Image.createImage(gameImgPath+"han.png");
		bottom_left=Image.createImage(gameImgPath+"bottom_left.png");
		bottom_center=Image.createImage(gameImgPath+"bottom_center.png");
		bottom_right=Image.createImage(gameImgPath+"bottom_right.png");
		move_l_r=Image.createImage(gameImgPath+"move_l_r.png");
		select_udlr=Image.createImage(gameImgPath+"select_udlr.png");
		suggest=Image.createImage(gameImgPath+"suggest.png");
		menu=Image.createImage(gameImgPath+"menu.png");
		select_yes_no=Image.createImage(gameImgPath+"select_yes_no.png");
		ready_img=Image.createImage(gameImgPath+"ready_img.png");
		select_hui=Image.createImage(gameImgPath+"select_hui.png");
		select_he=Image.createImage(gameImgPath+"select_he.png");
		select_lost=Image.createImage(gameImgPath+"select_lost.png");
		select_cancel=Image.createImage(gameImgPath+"select_cancel.png");
		hui=Image.createImage(gameImgPath+"hui.png");
		he=Image.createImage(gameImgPath+"he.png");
		lost=Image.createImage(gameImgPath+"lost.png");
		cancel=Image.createImage(gameImgPath+"cancel.png");
		suggest_bg_left=Image.createImage(gameImgPath+"suggest_bg_left.png");
		suggest_bg_right=Image.createImage(gameImgPath+"suggest_bg_right.png");
		suggest_bg_center=Image.createImage(gameImgPath+"suggest_bg_center.png");
		timenumber=Image.createImage(gameImgPath+"timenumber.png");
		shuai=Image.createImage(gameImgPath+"shuai.png");
		jiang=Image.createImage(gameImgPath+"jiang.png");
		userInfo_logo=Image.createImage(gameImgPath+"userinfo_logo.png");
		boy_img=Image.createImage(gameImgPath+"boy_img.png");
		girl_img=Image.createImage(gameImgPath+"girl_img.png");
		boy_img_h=Image.createImage(gameImgPath+"boy_img_h.png");
		girl_img_h=Image.createImage(gameImgPath+"girl_img_h.png");
		select_agree=Image.createImage(gameImgPath+"select_agree.png");
		agree=Image.createImage(gameImgPath+"agree.png");
		disagree=Image.createImage(gameImgPath+"disagree.png");
		select_disagree=Image.createImage(gameImgPath+"select_disagree.png");
	}
	
	/**
	 * 绘制走棋面板的背景
	 * @param g 图形上下文
	 * @param w 背景宽
	 * @param h 背景高
	 */
	public void drawChessBack(Graphics g,int w,int h) {
		// Fills a w by h area with the tiled panel texture, starting at the canvas origin.
		drawRoundBlackBar(g, 0, 0, w, h);
	}
	
	/**
	 * 绘制棋桌背景
	 * @param g 图形上下文
	 * @param x x坐标
	 * @param y y坐标
	 * @param width 背景宽
	 */
	public void drawChessBG(Graphics g,int x,int y,int width) {
		// Stretches the table background to width from its left cap, right cap and repeated centre
		// image.
		drawRoundHorizental(g, chess_bg_left, chess_bg_right, chess_bg_center, x, y, width);
	}
	
	/**
	 * 绘制一张走棋面板图
	 * @param g 图形上下文
	 * @param x x坐标
	 * @param y y坐标
	 * @param direct 翻转类型
	 */
	public void drawChess(Graphics g,int x,int y,int direct) {
		// direct is a Sprite transform code: 0 draws the image unchanged, 1 is TRANS_MIRROR_ROT180
		// (a vertical flip), 2 is TRANS_MIRROR (a horizontal flip) and 3 is TRANS_ROT180.
		g.drawRegion(qipan_img, 0, 0, qipan_img.getWidth(), qipan_img.getHeight(),direct, x, y, Graphics.TOP|Graphics.LEFT);
		// Resets the clip to the full 640 by 526 canvas, so clipping left from earlier drawing
		// does not cut off later draws.
		g.setClip(0, 0, 640, 526);
	}
	
	/**
	 * 在画面上贴棋盘
	 * @param g
	 * @param x 画面上x坐标
	 * @param y 画面上y坐标
	 * @param width 画面宽度
	 */
	public void drawChessBord(Graphics g,int x,int y,int width) {
		//背景图
		drawChessBG(g,x,y,width);
		
		// qipan_img holds only one quarter of the board. The full board is four copies inset 11,
		// 15 from the table corner. Example: with a 200 by 180 quarter at x=0, y=0, the copies
		// land at (11,15), (211,15), (11,195) and (211,195).
		drawChess(g, x+11, y+15, 0);
		// The top-right copy is mirrored left to right, so the board is symmetric about its
		// vertical centre line.
		drawChess(g, x+11+qipan_img.getWidth()*1, y+15, 2);

		// The bottom-left copy is flipped top to bottom, mirroring the top half across the river.
		drawChess(g, x+11, y+15+qipan_img.getHeight()*1, 1);
		// Rotating 180 degrees gives the bottom-right copy both flips at once.
		drawChess(g, x+11+qipan_img.getWidth()*1, y+15+qipan_img.getHeight()*1, 3);
		
		// chu is centred across the left quarter's width and across the full two-quarter board
		// height. Example: with a 200 wide quarter and a 40 wide chu, it sits at x+11+80.
		g.drawImage(chu, x+11+((qipan_img.getWidth()-chu.getWidth())>>1), y+15+((qipan_img.getHeight()*2-chu.getHeight())>>1), 0);
		// han is centred in the right quarter using chu's width, so the two images line up only
		// when they are the same width.
		g.drawImage(han, x+11+qipan_img.getWidth()*1+((qipan_img.getWidth()-chu.getWidth())>>1), y+15+((qipan_img.getHeight()*2-chu.getHeight())>>1), 0);
	
		
		
	}
	
	/**
	 * 绘制走棋面板的logo
	 * @param g
	 * @param logoX
	 * @param logoY
	 */
	public void drawGameLogo(Graphics g,int logoX,int logoY) {
		g.drawImage(gamelogo, logoX, logoY, 0);
	}
	
	/**
	 * 绘制用户信息背景及局时、步时、总步数、读秒
	 * @param g 图形上下文
	 * @param juStr 局时
	 * @param buStr 步时
	 * @param totalStep 总步数
	 * @param secondStr 读秒
	 * @param userBgX 背景x坐标
	 * @param userBgY 背景y坐标
	 * @param userBgWidth 背景宽
	 * @param centerLogoX 信息图x坐标
	 * @param centerLogoY 信息图y坐标
	 * @param chessCenterinterval 行间距
	 */
	public void drawUserInfoBG(Graphics g,String juStr,String buStr
			,String totalStep,String secondStr,int userBgX
			,int userBgY,int userBgWidth,int centerLogoX
			,int centerLogoY,int chessCenterinterval) {
		// The panel background is drawn first so the logo, icons and text paint over it.
		drawRoundHorizental(g, userInfo_bg_left, userInfo_bg_right, userInfo_bg_center, userBgX, userBgY, userBgWidth);
		g.drawImage(userInfo_logo, centerLogoX, centerLogoY, 0);
		// Each of the four rows is as tall as time_ju plus one interval. Row n (1 to 4) is at
		// centerLogoY + interval*n + time_ju height*(n-1). Example: with interval 10 and height
		// 20, the rows sit at +10, +40, +70 and +100.
		g.drawImage(time_ju, centerLogoX+2, centerLogoY+chessCenterinterval, 0);
		g.drawImage(time_bu, centerLogoX+2, centerLogoY+chessCenterinterval*2+time_ju.getHeight()*1, 0);
		g.drawImage(all_bu, centerLogoX+2, centerLogoY+chessCenterinterval*3+time_ju.getHeight()*2, 0);
		g.drawImage(second, centerLogoX+2, centerLogoY+chessCenterinterval*4+time_ju.getHeight()*3, 0);
		
		// Every text column starts just right of the icons, measured by time_ju's width alone.
		// Each string shares the y of its icon row.
		int centerInfoX=centerLogoX+2+time_ju.getWidth();
		g.drawString(juStr, centerInfoX, centerLogoY+chessCenterinterval, 0);
		g.drawString(buStr, centerInfoX, centerLogoY+chessCenterinterval*2+time_ju.getHeight()*1, 0);
		g.drawString(totalStep, centerInfoX, centerLogoY+chessCenterinterval*3+time_ju.getHeight()*2, 0);
		g.drawString(secondStr, centerInfoX, centerLogoY+chessCenterinterval*4+time_ju.getHeight()*3, 0);
		
	}
	/**
	 * 绘制下角的用户信息
	 * @param g
	 * @param username 用户名
	 * @param x
	 * @param y
	 * @param Width
	 * @param juInterval 局时图y偏移
	 * @param buInterval 步时图y偏移
	 * @param nameXInterval 用户名x偏移
	 * @param nameYInterval 用户名y偏移
	 */
	public void drawUserInfo(Graphics g,String username,int x,int y,int Width,int juInterval,int buInterval,int nameXInterval,int nameYInterval) {
		// The name strip is always drawn, whether or not a name is present.
		drawRoundHorizental(g, userInfo_left, userInfo_right, userInfo_center, x, y, Width);
		
		// The timer icons appear only for a name with at least one non-blank character, so an
		// empty seat shows the bare strip.
		if(username!=null&&username.trim().length()>0){
			g.drawImage(info_time_ju,x+4, y+juInterval, 0);
			g.drawImage(info_time_bu,x+4, y+buInterval, 0);
		}
	
		// The white colour stays set on g after this method returns.
		g.setColor(0xffffff);
		g.drawString(username, x+nameXInterval, y+nameYInterval, 0);
	}
	
	/**
	 * 绘画底端菜单栏
	 * @param g 图形上下文
	 * @param state 当前情况(0待机棋,1走棋面板,3观棋模式)
	 * @param screenW 屏幕宽度
	 * @param buttomY 底端菜单栏y坐标
	 */
	public void drawBottomInfo(Graphics g,int state,int screenW,int buttomY) {
		
		// The bar is inset 5 pixels on both sides, hence the width of screenW-10.
		drawRoundHorizental(g, bottom_left, bottom_right, bottom_center, 5, buttomY, screenW-10);
		int begin;
		// Only states 0, 1 and 3 add buttons; any other value leaves the bare bar.
		switch (state) {
			case 0://待机棋
				// Centres four images separated by three 10 pixel gaps. Example: with screenW 640
				// and widths 100, 80, 80 and 60, begin is (640-320-30)>>1 = 145. The y offsets of
				// -3, +5 and +8 make up for the images' different heights.
				begin=(screenW-move_l_r.getWidth()-menu.getWidth()-gameHelp.getWidth()-kick.getWidth()-30)>>1;
				g.drawImage(move_l_r, begin, buttomY+8, 0);
				g.drawImage(menu, begin+10+move_l_r.getWidth(), buttomY-3, 0);
				g.drawImage(gameHelp, begin+20+move_l_r.getWidth()+menu.getWidth(), buttomY-3, 0);
				g.drawImage(kick, begin+30+move_l_r.getWidth()+menu.getWidth()+gameHelp.getWidth(), buttomY+5, 0);
				break;
			case 1://走棋面板
				// Same centring for four images, with 20 pixels reserved for the gaps between
				// them.
				begin=(screenW-select_udlr.getWidth()-select_yes_no.getWidth()-suggest.getWidth()-menu.getWidth()-20)>>1;
				g.drawImage(select_udlr, begin, buttomY+8, 0);
				g.drawImage(select_yes_no, begin+select_udlr.getWidth()+5, buttomY+8, 0);
				g.drawImage(suggest, begin+select_udlr.getWidth()+5+select_yes_no.getWidth()+5, buttomY-3, 0);
				g.drawImage(menu, begin+select_udlr.getWidth()+5+select_yes_no.getWidth()+suggest.getWidth()+10, buttomY-3, 0);
				break;
				
			case 3://观棋模式
				// Two images with one 10 pixel gap, centred.
				begin=(screenW-menu.getWidth()-gameHelp.getWidth()-10)>>1;
				g.drawImage(menu, begin, buttomY-3, 0);
				g.drawImage(gameHelp, begin+10+menu.getWidth(), buttomY-3, 0);
				break;
		}
		
		
	}
	
	/**
	 * 绘画提示菜单
	 * @param g 图形上下文
	 * @param x 画面x坐标
	 * @param y 画面y坐标
	 * @param index 菜单选择索引
	 */
	public void drawSuggest(Graphics g,int x,int y,int index) {
		// The panel is a fixed 241 pixels wide. beginY centres the buttons vertically, measured
		// with select_hui's height.
		drawRoundHorizental(g, suggest_bg_left, suggest_bg_right, suggest_bg_center, x, y, 241);
		int beginY=y+((suggest_bg_center.getHeight()-select_hui.getHeight())>>1);
		int beginX,space=7;
		// index picks which of the four buttons is drawn highlighted; an index outside 0 to 3
		// draws only the background. The gaps are 7 pixels each, so the later buttons shift by 7,
		// 14 and 21.
		switch (index) {
			case 0:
				// The four plain widths are centred inside 220 pixels measured from x.
				beginX=x+((220-hui.getWidth()-he.getWidth()-lost.getWidth()-cancel.getWidth())>>1);
				g.drawImage(select_hui,beginX,beginY,0);
				g.drawImage(he,beginX+hui.getWidth()+space,beginY,0);
				g.drawImage(lost,beginX+hui.getWidth()+he.getWidth()+14,beginY,0);
				g.drawImage(cancel,beginX+hui.getWidth()+he.getWidth()+lost.getWidth()+21,beginY,0);
				break;
			case 1:
				beginX=x+((220-hui.getWidth()-he.getWidth()-lost.getWidth()-cancel.getWidth())>>1);g.drawImage(hui,beginX,beginY,0);
				g.drawImage(select_he,beginX+hui.getWidth()+space,beginY,0);
				g.drawImage(lost,beginX+hui.getWidth()+he.getWidth()+14,beginY,0);
				g.drawImage(cancel,beginX+hui.getWidth()+he.getWidth()+lost.getWidth()+21,beginY,0);
				break;
			case 2:
				beginX=x+((220-hui.getWidth()-he.getWidth()-lost.getWidth()-cancel.getWidth())>>1);
				g.drawImage(hui,beginX,beginY,0);
				g.drawImage(he,beginX+hui.getWidth()+space,beginY,0);
				g.drawImage(select_lost,beginX+hui.getWidth()+he.getWidth()+14,beginY,0);
				g.drawImage(cancel,beginX+hui.getWidth()+he.getWidth()+lost.getWidth()+21,beginY,0);
				break;
			case 3:
				beginX=x+((220-hui.getWidth()-he.getWidth()-lost.getWidth()-cancel.getWidth())>>1);
				g.drawImage(hui,beginX,beginY,0);
				g.drawImage(he,beginX+hui.getWidth()+space,beginY,0);
				g.drawImage(lost,beginX+hui.getWidth()+he.getWidth()+14,beginY,0);
				g.drawImage(select_cancel,beginX+hui.getWidth()+he.getWidth()+lost.getWidth()+21,beginY,0);
				break;
		}
		
	}
	
	
	/**
	 * 结算信息框
	 * @param g
	 * @param name1  用户1名称
	 * @param score1 用户1得分
	 * @param name2  用户2名称
	 * @param score2 用户2得分
	 * @param x
	 * @param y
	 * @param width
	 */
	public void drawScoreMessage(Graphics g,String name1,
			String score1,String name2,String score2, int x,int y,int width){
		// In match mode with a message box showing, the whole result box moves down 70 pixels.
		if(MIDletBase.isMatch && MessageBox.isShowMessageBox){
			y=y+70;
		}
		// The font is set before drawing because the column positions below are measured with
		// BaseCanvas.font_spm.
		g.setFont(BaseCanvas.font_spm);
		drawMessage(g,"结  算",x,y,width,197,false);
		// Ready buttons are drawn only when game.lookOn is false. Match mode uses a different
		// button drawer with a different left x.
		if(!MIDletChess.game.lookOn){
			if(MIDletBase.isMatch){
				drawReadyButtonMatch(g, 185, y+152, 344, y+152, MIDletChess.game.readyIndex);
			}else{
				drawReadyButton(g, 218, y+152, 344, y+152,MIDletChess.game.readyIndex);
			}
		}

		g.setColor(0xffffff);
		int ypos=y+35;
		// The score column starts 40 pixels plus the width of "得分" before the right edge, so that
		// header ends 40 pixels inside the box. Example: with x=100, width 440 and "得分" 32 wide,
		// strX is 468.
		int strX = x+width - BaseCanvas.font_spm.stringWidth("得分")-40;
		g.drawString("用户ID", x+40, ypos, Graphics.LEFT|Graphics.TOP);
		g.drawString("得分", strX, ypos, Graphics.LEFT|Graphics.TOP);
		// Rows step down by one font height plus 5 pixels.
		ypos = ypos + BaseCanvas.font_spm.getHeight()+5;
		g.drawString(name1, x+40, ypos, Graphics.LEFT|Graphics.TOP);
		g.drawString(score1, strX, ypos, Graphics.LEFT|Graphics.TOP);
		ypos = ypos + BaseCanvas.font_spm.getHeight()+5;
		g.drawString(name2, x+40, ypos, Graphics.LEFT|Graphics.TOP);
		g.drawString(score2, strX, ypos, Graphics.LEFT|Graphics.TOP);
		
	}
	
	/**
	 * 操作说明
	 * @param g
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	@Override
	public void drawOperatingInstructions(Graphics g,int x,int y,int width,int height){
		drawMessageSmall(g,"操作说明", x, y, width, height);
		g.setColor(0xffffff);
		int x1 = 0;
		g.setFont(BaseCanvas.font_spm);
		String str = "上下左右键移动选择框，确定键下棋。";
		// Centres the line inside width. A string wider than width gives a negative offset and
		// starts left of x.
		x1 = x+((width-BaseCanvas.font_spm.stringWidth(str))>>1);
		g.drawString(str, x1, y+45, 0);
	}
	/**
	 * 功能提示
	 * @param g
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void drawNotice(Graphics g,int x,int y,int width,int height){
		drawMessageSmall(g,"提示", x, y, width, height);
		g.setColor(0xffffff);
		int x1 = 0;
		g.setFont(BaseCanvas.font_spm);
		String str = "需要本方走棋时才能使用此功能";
		// Same horizontal centring as the operating instructions text.
		x1 = x+((width-BaseCanvas.font_spm.stringWidth(str))>>1);
		g.drawString(str, x1, y+45, 0);
	}
	
	
	
	/**
	 * 绘制设置对话框
	 * @param g 图形上下文
	 * @param index 操作索引(0,同意;1,不同意)
	 * @param state 状态(1,和棋,2,悔棋)
	 * @param x x坐标
	 * @param y y坐标
	 * @param width 绘制宽
	 * @param height 绘制高
	 */
	public void drawSetSure(Graphics g,int index,int state,int x,int y,int width,int height) {
		drawMessageSmallNosure(g,"提  示", x, y, width, height);	
		g.setColor(0xffffff);
		int x1=0;
		String str="";
		g.setFont(BaseCanvas.font_spm);
		
		// Any state other than 1 or 2 leaves str empty, so only the two buttons show.
		if(state==1){
			str="是否同意和棋!";	
		}else if(state==2){
			str="是否同意悔棋!";
		}
		
		x1 = x+((width-BaseCanvas.font_spm.stringWidth(str))>>1);
		g.drawString(str, x1,y+41,0);
		
		// Index 0 highlights agree. Every other value highlights disagree, exactly as index 1
		// does.
		switch (index) {
			case 0:
				g.drawImage(select_agree, x+80, y+92, 0);
				g.drawImage(disagree, x+181, y+92, 0);
				break;
			case 1:
				g.drawImage(agree, x+80, y+92, 0);
				g.drawImage(select_disagree, x+181, y+92, 0);
				break;
			default:
				g.drawImage(agree, x+80, y+92, 0);
				g.drawImage(select_disagree, x+181, y+92, 0);
				break;
		}
	}
	
	/**
	 * 绘制走棋背景
	 * @param g 图形上下文
	 * @param x x坐标
	 * @param y y坐标
	 * @param w 绘制宽
	 * @param h 绘制高
	 */
	public void drawRoundBlackBar(Graphics g,int x,int y,int w,int h) {
		// Tiles from the canvas origin until w and h are covered, so the last column and row may
		// run past them. Example: with a 64 by 64 tile, w=640 and h=526, this draws 10 columns and
		// 9 rows (576 pixels tall).
		int startx=0,starty=0;
		while(starty<h) {
			while(startx<w) {
				g.drawImage(chessbg, startx, starty,0);
				startx+=chessbg.getWidth();
			}
			// startx is reset for each new row; without it only the first row would be drawn.
			startx=0;
			starty+=chessbg.getHeight();
		}
	}


	/**
	 * Like every getter below, this returns null until loadImages has run.
	 */
	@Override
	public Image getClockImg() {
		return clock_img;
	}
	
	@Override
	public Image getTimeNumber(){
		return timenumber;
	}
	public Image getChessImg(){
		return chess_img;
	}
	public Image getReadyImg(){
		return ready_img;
	}
	
	public Image getSelectChess_Red(){
		return select_chess_red;
	}
	
	public Image getSelectChess_Blue(){
		return select_chess_blue;
	}
	
	public Image getShuai(){
		return shuai;
	}
	
	public Image getJiang(){
		return jiang;
	}
	
	public Image getBoyImg(){
		return boy_img;
	}
	
	public Image getGirlImg(){
		return girl_img;
	}
	
	public Image getBoyImgH(){
		return boy_img_h;
	}
	
	public Image getGirlImgH(){
		return girl_img_h;
	}
	
	public Image getQipan_img(){
		return qipan_img;
	}
	
	public Image getSuggest_bg_left(){
		return suggest_bg_left;
	}
	
	
}
