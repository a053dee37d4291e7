/*
 * Holds the shared lobby, room and dialog images for a game client and draws the screen pieces
 * built from them. Loading is incremental: a caller invokes doLoadImages repeatedly, and the
 * static index_load counter walks through sixteen batches until the method reports true. The last
 * of those batches hands over to the subclass's loadImages. The drawing methods read the image
 * fields directly, so they assume loading has finished. Stretchable pieces come from two families
 * of helpers: drawRoundHorizental and drawRoundVertical join two end caps with repeated centre
 * tiles, and the drawBox overloads fill a rectangle from corner, edge and centre tiles. Dialogs
 * stack these boxes, a centred title strip from drawTipBG, and plain or highlighted button images
 * chosen by an index, reading fonts and screen size from BaseCanvas and kick-selection state from
 * MIDletBase.game.
 */
package com.valsaren.j2me;

import android.util.Log;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public abstract class DesplitorBase
{
	/**
	 * Column headings for drawUserInfo, in the same order as the columns of each user row;
	 * drawUserInfo draws the first four or all five, depending on the game kind.
	 */
	private static final String[] userInfoStr = { "用户名", "等级", "总局数", "积分", "胜率" };
	/**
	 * Prefix joined to every file name in the base batches, as baseImgPath + name passed to
	 * Image.createImage, so it must end with a slash. initBaseImagePath replaces this default, and
	 * the new value only affects batches loaded after that call.
	 */
	public static String baseImgPath = "base/";
	/**
	 * Read only by batch 1 of doLoadImages, for the welcome logo, the playing-desk marker, the tip
	 * strip and the room logo.
	 */
	public static String gameImgPath = "game/";
	/**
	 * drawMaskBox passes this one image for all four tile roles of drawBox, so it serves as
	 * corner, edge and centre at once.
	 */
	public Image mask;
	public Image logining;
	public Image gameWelcomeLogo;
	public Image message_line;
	public Image background;
	public Image desk1;
	public Image desk2;
	public Image desk3;
	/**
	 * The 5- and 6-player table images, loaded in batch 12. drawDesk draws them whole and centred
	 * instead of stretching them from three pieces.
	 */
	private Image desk5;
	private Image desk5_selected;
	private Image desk6;
	private Image desk6_selected;
	public Image selectedDesk1;
	public Image selectedDesk2;
	public Image selectedDesk3;
	public Image select_sure;
	public Image menu_bg_up;
	public Image menu_bg_center;
	public Image menu_bg_down;
	public Image sound_open;
	public Image sound_close;
	public Image select_cancel;
	public Image sure;
	public Image cancel;
	public Image progressbar;
	public Image button_ready;
	public Image button_exit;
	public Image select_button_ready;
	public Image select_button_exit;
	public Image button_ready_match;
	public Image button_exit_match;
	public Image select_button_ready_match;
	public Image select_button_exit_match;
	public Image handImg;
	public Image lockImg;
	public Image arrow_left;
	public Image arrow_right;
	public Image emptySeat1;
	public Image emptySeat2;
	public Image emptySeat3;
	public Image emptySeat4;
	public Image emptySeat5;
	public Image upBeingImg;
	public Image upNoBeingImg;
	public Image downBeingImg;
	public Image downNoBeingImg;
	public Image arrow_up1;
	public Image arrow_down1;
	public Image arrow_up2;
	public Image arrow_down2;
	public Image playingImg;
	public Image cgcLogo;
	public Image stationCgcLogo;
	public Image userInfoBGLeft;
	public Image userInfoBGCenter;
	public Image userInfoBGRight;
	public Image selectButton;
	public Image backToUpper;
	public Image allStation;
	public Image allRoom;
	public Image listBG;
	public Image listSelectedBG;
	public Image stationSelectedLeft;
	public Image stationSelectedCenter;
	public Image stationSelectedRight;
	public Image stationListLeft;
	public Image stationListCenter;
	public Image stationListRight;
	public Image menuBoxTop;
	public Image menuBoxCenter;
	public Image menuBoxButtom;
	public Image menuListLeft;
	public Image menuListCenter;
	public Image menuListRight;
	public Image menuSelectedLeft;
	public Image menuSelectedCenter;
	public Image menuSelectedRight;
	public Image roomLogo;
	public Image memberSignJD;
	public Image memberSignRWY;
	public Image game_tip_trusee;
	public Image bar_l1;
	public Image bar_c1;
	public Image bar_r1;
	public Image bar_l2;
	public Image bar_c2;
	public Image bar_r2;
	public Image bar_l3;
	public Image bar_c3;
	public Image bar_r3;
	public Image confirmButton;
	public Image autoFindDesk;
	public Image bar_bottom_l;
	public Image bar_bottom_c;
	public Image bar_bottom_r;
	public Image tip_bg_left;
	public Image tip_bg_center;
	public Image tip_bg_right;
	public Image roomTitleLeft;
	public Image roomTitleCenter;
	public Image roomTitleRight;
	public Image changeRoomMT;
	public Image changeAccount;
	public Image exitGame;
	public Image exitRoom;
	public Image msgLine;
	public Image alertBoxFixButton;
	public Image select_cancel_r;
	public Image cancel_r;
	public Image select_sure_r;
	public Image sure_r;
	public Image matchMsgLogo;
	public Image prop;
	public Image gameHelp;
	public Image bt_bottom_trusee;
	/**
	 * Kick images from batch 12: paintKick draws kickLogo and the kick_selected/kick_noselect
	 * buttons, and drawUserInfo puts kickUI_selected or kickUI_noselect beside each kickable row.
	 */
	private Image kickLogo;
	private Image kick_selected;
	private Image kick_noselect;
	public Image kick;
	private Image kickUI_selected;
	private Image kickUI_noselect;
	public Image mMsgButton_selected;
	public Image mMsgButton_unselect;
	/**
	 * Seven box styles of four tiles each (corner, top edge, side edge, centre), loaded in batch
	 * 13. drawMessageBox1 to drawMessageBox7 hand them to drawBox.
	 */
	private Image message_ul;
	private Image message_uc;
	private Image message_lc;
	private Image message_cc;
	private Image message_ul2;
	private Image message_uc2;
	private Image message_lc2;
	private Image message_cc2;
	private Image message_ul3;
	private Image message_uc3;
	private Image message_lc3;
	private Image message_cc3;
	private Image message_ul4;
	private Image message_uc4;
	private Image message_lc4;
	private Image message_cc4;
	private Image message_ul5;
	private Image message_uc5;
	private Image message_lc5;
	private Image message_cc5;
	private Image message_ul6;
	private Image message_uc6;
	private Image message_lc6;
	private Image message_cc6;
	private Image message_ul7;
	private Image message_uc7;
	private Image message_lc7;
	private Image message_cc7;
	public Image shop_item_bg;
	public Image shop_tt_info;
	public Image shop_tt_score;
	public Image shop_tt_score_s;
	public Image shop_tt_property;
	public Image shop_tt_property_s;
	public Image shop_tt_bean;
	public Image shop_tt_bean_s;
	public Image shop_tt_member;
	public Image shop_tt_member_s;
	public Image shop_tt_mine;
	public Image shop_tt_mine_s;
	public Image shop_tt_shop;
	public Image shop_tt_shop_s;
	public Image shop_text_price;
	public Image shop_text_num;
	public Image bt_room_userinfo;
	public Image bt_room_userinfo_s;
	public Image bt_room_shop;
	public Image bt_room_shop_s;
	public Image bt_room_member;
	public Image bt_room_member_s;
	public Image bt_room_mine;
	public Image bt_room_mine_s;
	public Image bt_room_property;
	public Image bt_room_property_s;
	public Image bt_room_reward;
	public Image bt_room_reward_s;
	public Image bt_room_change;
	public Image bt_room_change_s;
	public Image bt_room_dou;
	public Image bt_room_dou_s;
	public Image bt_room_exit;
	public Image bt_room_exit_s;
	public Image bt_room_gamehelp;
	public Image bt_room_gamehelp_s;
	public Image bt_room_start;
	public Image bt_room_start_s;
	public Image gamelogo_u = null;
	public Image gamelogo_n = null;
	/**
	 * Returned by getHeadImages; nothing in this class assigns it, so it reads null unless other
	 * code sets it.
	 */
	public Image headImages = null;
	/**
	 * Static, so every instance shares the loading progress. Once it has reached 16, doLoadImages
	 * returns true at once on any instance, without filling that instance's own image fields.
	 */
	public static int index_load = 0;

	/**
	 * Sets baseImgPath from BaseCanvas.screenMode; every branch assigns the same "/base/" value,
	 * so the result does not depend on the mode. It must run before the batches that read
	 * baseImgPath for the new prefix to be used.
	 */
	public void initBaseImagePath()
	{
		if (BaseCanvas.screenMode == Const.SCREEN_MODE_640_526)
			baseImgPath = "/base/";
		else if (BaseCanvas.screenMode == Const.SCREEN_MODE_560_420)
			baseImgPath = "/base/";
		else if (BaseCanvas.screenMode == Const.SCREEN_MODE_1280_720)
			baseImgPath = "/base/";
		else
			baseImgPath = "/base/";
	}

	// Loads one batch of images per call; returns true only once every batch has been loaded.
	public boolean doLoadImages() throws Exception
	{
		// Each call advances index_load by exactly one batch and returns false. Batch 16 loads
		// nothing and returns true without incrementing, so every later call also returns true.
		try
		{
			// Batch 0 fills the four static face images on HeadImage, which belong to that class
			// rather than to this instance.
			if (index_load == 0)
			{
				HeadImage.head_image00 = Image.createImage(baseImgPath + "face00.png");
				HeadImage.head_image01 = Image.createImage(baseImgPath + "face01.png");
				HeadImage.head_image10 = Image.createImage(baseImgPath + "face10.png");
				HeadImage.head_image11 = Image.createImage(baseImgPath + "face11.png");

				// Each batch ends by requesting a garbage collection; this does not change which
				// images are assigned.
				System.gc();
			}
			else if (index_load == 1)
			{
				// This batch reads from gameImgPath rather than baseImgPath, so these files come
				// from the game folder.
				gameWelcomeLogo = Image.createImage(gameImgPath + "landloadstationlogo.png");
				playingImg = Image.createImage(gameImgPath + "deskplaying.png");
				tip_bg_left = Image.createImage(gameImgPath + "tip_bg_left.png");
				tip_bg_center = Image.createImage(gameImgPath + "tip_bg_center.png");
				tip_bg_right = Image.createImage(gameImgPath + "tip_bg_right.png");
				roomLogo = Image.createImage(gameImgPath + "roomlogo.png");
				System.gc();
			}
			else if (index_load == 2)
			{
				mask = Image.createImage(baseImgPath + "mask.png");
				logining = Image.createImage(baseImgPath + "logining.png");
				message_line = Image.createImage(baseImgPath + "message_line.png");
				background = Image.createImage(baseImgPath + "bg.png");

				desk1 = Image.createImage(baseImgPath + "deskleft.png");
				desk2 = Image.createImage(baseImgPath + "deskcenter.png");
				desk3 = Image.createImage(baseImgPath + "deskright.png");
				selectedDesk1 = Image.createImage(baseImgPath + "selecteddeskleft.png");
				selectedDesk2 = Image.createImage(baseImgPath + "selecteddeskcenter.png");
				selectedDesk3 = Image.createImage(baseImgPath + "selecteddeskright.png");
				System.gc();
			}
			else if (index_load == 3)
			{
				// select_sure is read from select_sure_r.png, the same file batch 11 reads for
				// select_sure_r. Likewise sure in batch 4 and sure_r both come from sure_r.png.
				select_sure = Image.createImage(baseImgPath + "select_sure_r.png");
				menu_bg_up = Image.createImage(baseImgPath + "menu_bg_up.png");
				menu_bg_center = Image.createImage(baseImgPath + "menu_bg_center.png");
				menu_bg_down = Image.createImage(baseImgPath + "menu_bg_down.png");
				sound_open = Image.createImage(baseImgPath + "sound_open.png");
				sound_close = Image.createImage(baseImgPath + "sound_close.png");
				System.gc();
			}
			else if (index_load == 4)
			{
				select_cancel = Image.createImage(baseImgPath + "select_cancel.png");
				sure = Image.createImage(baseImgPath + "sure_r.png");
				cancel = Image.createImage(baseImgPath + "cancel.png");
				button_ready = Image.createImage(baseImgPath + "button_ready.png");
				button_exit = Image.createImage(baseImgPath + "button_ready_exit.png");
				select_button_ready = Image.createImage(baseImgPath + "select_button_ready.png");
				select_button_exit = Image.createImage(baseImgPath + "select_button_exit.png");

				button_ready_match = Image.createImage(baseImgPath + "button_ready_match.png");
				button_exit_match = Image.createImage(baseImgPath + "button_exit_match.png");
				select_button_ready_match = Image.createImage(baseImgPath + "select_button_ready_match.png");
				select_button_exit_match = Image.createImage(baseImgPath + "select_button_exit_match.png");
				System.gc();
			}
			else if (index_load == 5)
			{
				handImg = Image.createImage(baseImgPath + "hand.png");
				lockImg = Image.createImage(baseImgPath + "lock.png");

				emptySeat1 = Image.createImage(baseImgPath + "emptyseat1.png");
				emptySeat2 = Image.createImage(baseImgPath + "emptyseat2.png");
				emptySeat3 = Image.createImage(baseImgPath + "emptyseat3.png");
				emptySeat4 = Image.createImage(baseImgPath + "emptyseat4.png");
				emptySeat5 = Image.createImage(baseImgPath + "emptyseat5.png");

				upBeingImg = Image.createImage(baseImgPath + "up1.png");
				upNoBeingImg = Image.createImage(baseImgPath + "up2.png");
				downBeingImg = Image.createImage(baseImgPath + "down1.png");
				downNoBeingImg = Image.createImage(baseImgPath + "down2.png");

				arrow_up1 = Image.createImage(baseImgPath + "arrow_up1.png");
				arrow_down1 = Image.createImage(baseImgPath + "arrow_down1.png");
				arrow_up2 = Image.createImage(baseImgPath + "arrow_up2.png");
				arrow_down2 = Image.createImage(baseImgPath + "arrow_down2.png");
				System.gc();
			}
			else if (index_load == 6)
			{
				cgcLogo = Image.createImage(baseImgPath + "cgclogo.png");
				stationCgcLogo = Image.createImage(baseImgPath + "stationcgclogo.png");

				userInfoBGLeft = Image.createImage(baseImgPath + "userinfobgleft.png");
				userInfoBGCenter = Image.createImage(baseImgPath + "userinfobgcenter.png");
				userInfoBGRight = Image.createImage(baseImgPath + "userinfobgright.png");

				selectButton = Image.createImage(baseImgPath + "selectbutton.png");
				backToUpper = Image.createImage(baseImgPath + "backtoupper.png");
				allStation = Image.createImage(baseImgPath + "allstation.png");
				allRoom = Image.createImage(baseImgPath + "allroom.png");
				listBG = Image.createImage(baseImgPath + "listbg.png");
				listSelectedBG = Image.createImage(baseImgPath + "listselectedbg.png");
				stationSelectedLeft = Image.createImage(baseImgPath + "stationselectedleft.png");
				stationSelectedCenter = Image.createImage(baseImgPath + "stationselectedcenter.png");
				stationSelectedRight = Image.createImage(baseImgPath + "stationselectedright.png");
				stationListLeft = Image.createImage(baseImgPath + "stationlistleft.png");
				stationListCenter = Image.createImage(baseImgPath + "stationlistcenter.png");
				stationListRight = Image.createImage(baseImgPath + "stationlistright.png");
				System.gc();
			}
			else if (index_load == 7)
			{
				// These three read the same files batch 3 loaded for menu_bg_up, menu_bg_center
				// and menu_bg_down, each decoded again into a separate Image.
				menuBoxTop = Image.createImage(baseImgPath + "menu_bg_up.png");
				menuBoxCenter = Image.createImage(baseImgPath + "menu_bg_center.png");
				menuBoxButtom = Image.createImage(baseImgPath + "menu_bg_down.png");
				menuListLeft = Image.createImage(baseImgPath + "menulistleft.png");
				menuListCenter = Image.createImage(baseImgPath + "menulistcenter.png");
				menuListRight = Image.createImage(baseImgPath + "menulistright.png");
				menuSelectedLeft = Image.createImage(baseImgPath + "menuselectedleft.png");
				menuSelectedCenter = Image.createImage(baseImgPath + "menuselectedcenter.png");
				menuSelectedRight = Image.createImage(baseImgPath + "menuselectedright.png");
				System.gc();
			}
			else if (index_load == 8)
			{
				bt_room_userinfo = Image.createImage(baseImgPath + "bt_room_userinfo.png");
				bt_room_userinfo_s = Image.createImage(baseImgPath + "bt_room_userinfo_s.png");
				bt_room_shop = Image.createImage(baseImgPath + "bt_room_shop.png");
				bt_room_shop_s = Image.createImage(baseImgPath + "bt_room_shop_s.png");
				bt_room_member = Image.createImage(baseImgPath + "bt_room_member.png");
				bt_room_member_s = Image.createImage(baseImgPath + "bt_room_member_s.png");
				bt_room_mine = Image.createImage(baseImgPath + "bt_room_mine.png");
				bt_room_mine_s = Image.createImage(baseImgPath + "bt_room_mine_s.png");
				bt_room_property = Image.createImage(baseImgPath + "bt_room_property.png");
				bt_room_property_s = Image.createImage(baseImgPath + "bt_room_property_s.png");
				bt_room_reward = Image.createImage(baseImgPath + "bt_room_reward.png");
				bt_room_reward_s = Image.createImage(baseImgPath + "bt_room_reward_s.png");
				bt_room_change = Image.createImage(baseImgPath + "bt_room_change.png");
				bt_room_change_s = Image.createImage(baseImgPath + "bt_room_change_s.png");
				bt_room_dou = Image.createImage(baseImgPath + "bt_room_dou.png");
				bt_room_dou_s = Image.createImage(baseImgPath + "bt_room_dou_s.png");
				bt_room_exit = Image.createImage(baseImgPath + "bt_room_exit.png");
				bt_room_exit_s = Image.createImage(baseImgPath + "bt_room_exit_s.png");
				bt_room_gamehelp = Image.createImage(baseImgPath + "bt_room_gamehelp.png");
				bt_room_gamehelp_s = Image.createImage(baseImgPath + "bt_room_gamehelp_s.png");
				bt_room_start = Image.createImage(baseImgPath + "bt_room_start.png");
				bt_room_start_s = Image.createImage(baseImgPath + "bt_room_start_s.png");
				System.gc();
			}
			else if (index_load == 9)
			{
				memberSignJD = Image.createImage(baseImgPath + "membersignjd.png");
				memberSignRWY = Image.createImage(baseImgPath + "membersignrwy.png");
				progressbar = Image.createImage(baseImgPath + "progressbar.png");
				alertBoxFixButton = Image.createImage(baseImgPath + "alertboxfixbutton.png");
				System.gc();
			}
			else if (index_load == 10)
			{
				bar_bottom_l = Image.createImage(baseImgPath + "bottom_left.png");
				bar_bottom_c = Image.createImage(baseImgPath + "bottom_center.png");
				bar_bottom_r = Image.createImage(baseImgPath + "bottom_right.png");
				bar_l1 = Image.createImage(baseImgPath + "bar_l1.png");
				bar_c1 = Image.createImage(baseImgPath + "bar_c1.png");
				bar_r1 = Image.createImage(baseImgPath + "bar_r1.png");
				bar_l2 = Image.createImage(baseImgPath + "bar_l2.png");
				bar_c2 = Image.createImage(baseImgPath + "bar_c2.png");
				bar_r2 = Image.createImage(baseImgPath + "bar_r2.png");
				bar_l3 = Image.createImage(baseImgPath + "bar_l3.png");
				bar_c3 = Image.createImage(baseImgPath + "bar_c3.png");
				bar_r3 = Image.createImage(baseImgPath + "bar_r3.png");
				confirmButton = Image.createImage(baseImgPath + "confirmbutton.png");
				autoFindDesk = Image.createImage(baseImgPath + "autofinddesk.png");
				roomTitleLeft = Image.createImage(baseImgPath + "roomtitleleft.png");
				roomTitleCenter = Image.createImage(baseImgPath + "roomtitlecenter.png");
				roomTitleRight = Image.createImage(baseImgPath + "roomtitleright.png");
				changeRoomMT = Image.createImage(baseImgPath + "changeroommt.png");
				changeAccount = Image.createImage(baseImgPath + "changeaccount.png");
				exitGame = Image.createImage(baseImgPath + "exitgame.png");
				exitRoom = Image.createImage(baseImgPath + "exitroom.png");
				msgLine = Image.createImage(baseImgPath + "msgline.png");
				System.gc();
			}
			else if (index_load == 11)
			{
				select_cancel_r = Image.createImage(baseImgPath + "select_cancel_r.png");
				cancel_r = Image.createImage(baseImgPath + "cancel_r.png");
				select_sure_r = Image.createImage(baseImgPath + "select_sure_r.png");
				sure_r = Image.createImage(baseImgPath + "sure_r.png");
				matchMsgLogo = Image.createImage(baseImgPath + "matchmsglogo.png");
				arrow_left = Image.createImage(baseImgPath + "arrow_left.png");
				arrow_right = Image.createImage(baseImgPath + "arrow_right.png");
				prop = Image.createImage(baseImgPath + "prop.png");
				gameHelp = Image.createImage(baseImgPath + "gamehelp.png");
				bt_bottom_trusee = Image.createImage(baseImgPath + "bt_bottom_trusee.png");
				game_tip_trusee = Image.createImage(baseImgPath + "game_tip_trusee.png");
				System.gc();
			}
			else if (index_load == 12)
			{
				kickLogo = Image.createImage(baseImgPath + "kicklogo.png");
				kick_selected = Image.createImage(baseImgPath + "kick_selected.png");
				kick_noselect = Image.createImage(baseImgPath + "kick_noselect.png");
				kick = Image.createImage(baseImgPath + "kick.png");
				kickUI_selected = Image.createImage(baseImgPath + "kickui_selected.png");
				kickUI_noselect = Image.createImage(baseImgPath + "kickui_noselect.png");
				desk5 = Image.createImage(baseImgPath + "desk5.png");
				desk5_selected = Image.createImage(baseImgPath + "desk5_selected.png");
				desk6 = Image.createImage(baseImgPath + "desk6.png");
				desk6_selected = Image.createImage(baseImgPath + "desk6_selected.png");
				System.gc();
			}
			else if (index_load == 13)
			{
				mMsgButton_selected = Image.createImage(baseImgPath + "mmsgbutton_selected.png");
				mMsgButton_unselect = Image.createImage(baseImgPath + "mmsgbutton_unselect.png");
				message_ul = Image.createImage(baseImgPath + "message_ul.png");
				// message_uc and message_lc are read from the message_up and message_lt files, so
				// file names and field names differ here.
				message_uc = Image.createImage(baseImgPath + "message_up.png");
				message_lc = Image.createImage(baseImgPath + "message_lt.png");
				message_cc = Image.createImage(baseImgPath + "message_cc.png");
				message_ul2 = Image.createImage(baseImgPath + "message_ul2.png");
				message_uc2 = Image.createImage(baseImgPath + "message_up2.png");
				message_lc2 = Image.createImage(baseImgPath + "message_lt2.png");
				message_cc2 = Image.createImage(baseImgPath + "message_cc2.png");
				message_ul3 = Image.createImage(baseImgPath + "message_ul3.png");
				message_uc3 = Image.createImage(baseImgPath + "message_up3.png");
				message_lc3 = Image.createImage(baseImgPath + "message_lt3.png");
				message_cc3 = Image.createImage(baseImgPath + "message_cc3.png");
				// Styles 4 to 7 come from box_* files even though their fields keep the message_
				// prefix.
				message_ul4 = Image.createImage(baseImgPath + "box_ul4.png");
				message_uc4 = Image.createImage(baseImgPath + "box_uc4.png");
				message_lc4 = Image.createImage(baseImgPath + "box_lc4.png");
				message_cc4 = Image.createImage(baseImgPath + "box_cc4.png");
				message_ul5 = Image.createImage(baseImgPath + "box_ul5.png");
				message_uc5 = Image.createImage(baseImgPath + "box_uc5.png");
				message_lc5 = Image.createImage(baseImgPath + "box_lc5.png");
				message_cc5 = Image.createImage(baseImgPath + "box_cc5.png");
				message_ul6 = Image.createImage(baseImgPath + "box_ul6.png");
				message_uc6 = Image.createImage(baseImgPath + "box_uc6.png");
				message_lc6 = Image.createImage(baseImgPath + "box_lc6.png");
				message_cc6 = Image.createImage(baseImgPath + "box_cc6.png");
				message_ul7 = Image.createImage(baseImgPath + "box_ul7.png");
				message_uc7 = Image.createImage(baseImgPath + "box_uc7.png");
				message_lc7 = Image.createImage(baseImgPath + "box_lc7.png");
				message_cc7 = Image.createImage(baseImgPath + "box_cc7.png");
				System.gc();
			}
			else if (index_load == 14)
			{
				shop_item_bg = Image.createImage(baseImgPath + "shop_item_bg.png");
				shop_tt_info = Image.createImage(baseImgPath + "shop_tt_info.png");
				shop_tt_score = Image.createImage(baseImgPath + "shop_tt_score.png");
				shop_tt_score_s = Image.createImage(baseImgPath + "shop_tt_score_s.png");
				shop_tt_property = Image.createImage(baseImgPath + "shop_tt_property.png");
				shop_tt_property_s = Image.createImage(baseImgPath + "shop_tt_property_s.png");
				shop_tt_bean = Image.createImage(baseImgPath + "shop_tt_bean.png");
				shop_tt_bean_s = Image.createImage(baseImgPath + "shop_tt_bean_s.png");
				shop_tt_member = Image.createImage(baseImgPath + "shop_tt_member.png");
				shop_tt_member_s = Image.createImage(baseImgPath + "shop_tt_member_s.png");
				shop_tt_mine = Image.createImage(baseImgPath + "shop_tt_mine.png");
				shop_tt_mine_s = Image.createImage(baseImgPath + "shop_tt_mine_s.png");
				shop_tt_shop = Image.createImage(baseImgPath + "shop_tt_shop.png");
				shop_tt_shop_s = Image.createImage(baseImgPath + "shop_tt_shop_s.png");
				shop_text_price = Image.createImage(baseImgPath + "shop_text_price.png");
				shop_text_num = Image.createImage(baseImgPath + "shop_text_num.png");
				System.gc();
				System.out.println("DesplitorBase:doLoadImages()********************ok");
			}
			else if (index_load == 15)
			{
				// Batch 15 hands over to the subclass's loadImages. If it throws, the catch below
				// leaves index_load at 15, so the next call runs the subclass loading again from
				// its start.
				loadImages();
				System.gc();
				System.out.println("DesplitorBase:loadImages()********************ok");
			}
			else if (index_load == 16)
			{
				// Reaching 16 is the only way to get true, and index_load is never advanced past
				// it.
				return true;
			}
			// Reached only when every createImage in the batch succeeded. An exception skips this
			// increment, so a failed batch is retried whole on the next call, reloading images it
			// had already assigned.
			index_load++;
			return false;
		}
		catch (Exception e)
		{
			// Exceptions such as a missing resource are printed with the batch number and
			// swallowed. The caller gets false, just as after a successful batch, so it cannot
			// tell failure from progress; Log.e uses the tag "aa".
			System.out.println("DesplitorBase:loadImages()********************error" + index_load);
			Log.e("aa", e.getMessage());
		}
		catch (Error e)
		{
			// Errors such as OutOfMemoryError while decoding are caught and printed too, and the
			// same batch is retried on the next call.
			System.out.println("DesplitorBase:loadImages()********************error" + index_load + "!!er");
		}
		// Reached only after a caught exception or error.
		return false;
	}

	/**
	 * The subclass supplies this and getTimeNumber; this class neither loads nor draws these
	 * images.
	 */
	public abstract Image getClockImg();

	public abstract Image getTimeNumber();

	/**
	 * Fills the area with the single mask image in every tile role, under drawBox's 45 by 45
	 * minimum size.
	 */
	public void drawMaskBox(Graphics g, int x, int y, int w, int h)
	{
		drawBox(g, x, y, w, h, mask, mask, mask, mask);
	}

	/**
	 * drawMessageBox1 to drawMessageBox7 each pass one style's four tiles from batch 13 to the
	 * four-tile drawBox, so they share its sizing and tiling rules.
	 */
	public void drawMessageBox1(Graphics g, int x, int y, int w, int h)
	{
		drawBox(g, x, y, w, h, message_ul, message_uc, message_lc, message_cc);
	}

	public void drawMessageBox2(Graphics g, int x, int y, int w, int h)
	{
		drawBox(g, x, y, w, h, message_ul2, message_uc2, message_lc2, message_cc2);
	}

	public void drawMessageBox3(Graphics g, int x, int y, int w, int h)
	{
		drawBox(g, x, y, w, h, message_ul3, message_uc3, message_lc3, message_cc3);
	}

	public void drawMessageBox4(Graphics g, int x, int y, int w, int h)
	{
		drawBox(g, x, y, w, h, message_ul4, message_uc4, message_lc4, message_cc4);
	}

	public void drawMessageBox5(Graphics g, int x, int y, int w, int h)
	{
		drawBox(g, x, y, w, h, message_ul5, message_uc5, message_lc5, message_cc5);
	}

	public void drawMessageBox6(Graphics g, int x, int y, int w, int h)
	{
		drawBox(g, x, y, w, h, message_ul6, message_uc6, message_lc6, message_cc6);
	}

	public void drawMessageBox7(Graphics g, int x, int y, int w, int h)
	{
		drawBox(g, x, y, w, h, message_ul7, message_uc7, message_lc7, message_cc7);
	}

	// Tiles the box from its four corners inward, mirroring the edge and corner tiles for the other sides.
	public void drawBox(Graphics g, int x, int y, int w, int h, Image ul, Image uc, Image lc, Image cc)
	{
		// Sizes below 45 are raised to 45. The box grows right and down from (x, y), so a smaller
		// request yields a larger box than asked.
		if (w < 45) w = 45;
		if (h < 45) h = 45;

		int startx = 0;
		int starty = 0;
		// Every tile offset steps by the centre tile's size. When transformed, edge and corner
		// tiles are cut to the same ccw by cch region, so they must be at least that large or
		// drawRegion throws IllegalArgumentException.
		int ccw = cc.getWidth();
		int cch = cc.getHeight();

		// Each quadrant is tiled from its own corner, so the loops only need to pass the midpoint,
		// and the +ccw bound lets the last tile cross it. With w = 100 and ccw = 15, startx takes
		// 0, 15, 30, 45 and 60; left-anchored tiles cover 0 to 75 and right-anchored ones 25 to
		// 100, overlapping in the middle.
		for (startx = 0; startx < w / 2 + ccw; startx += ccw)
		{
			for (starty = 0; starty < h / 2 + cch; starty += cch)
			{
				// (0, 0) is the corner position, which is drawn after the loops.
				if (startx == 0 && starty == 0)
					continue;

				// Left column: the side-edge tile is drawn as is on the left and mirrored on the
				// right, each once measured from the top and once from the bottom.
				if (startx == 0)
				{
					g.drawImage(lc, x + startx, y + starty, Graphics.LEFT | Graphics.TOP);
					g.drawRegion(lc, 0, 0, ccw, cch, Sprite.TRANS_MIRROR, x + w - startx, y + starty,
							Graphics.RIGHT | Graphics.TOP);
					g.drawRegion(lc, 0, 0, ccw, cch, Sprite.TRANS_MIRROR, x + w - startx, y + h - starty,
							Graphics.RIGHT | Graphics.BOTTOM);
					g.drawImage(lc, x + startx, y + h - starty, Graphics.LEFT | Graphics.BOTTOM);
				}
				else if (starty == 0)
				{
					// Top row: the top-edge tile is drawn unmirrored from both the left and the
					// right. TRANS_MIRROR_ROT180 flips it vertically for the bottom row.
					g.drawImage(uc, x + startx, y + starty, Graphics.LEFT | Graphics.TOP);
					g.drawImage(uc, x + w - startx, y + starty, Graphics.RIGHT | Graphics.TOP);
					g.drawRegion(uc, 0, 0, ccw, cch, Sprite.TRANS_MIRROR_ROT180, x + w - startx, y + h - starty,
							Graphics.RIGHT | Graphics.BOTTOM);
					g.drawRegion(uc, 0, 0, ccw, cch, Sprite.TRANS_MIRROR_ROT180, x + startx, y + h - starty,
							Graphics.LEFT | Graphics.BOTTOM);
				}
				else
				{
					// Interior: the centre tile is drawn once per quadrant at mirrored offsets,
					// with no transform.
					g.drawImage(cc, x + startx, y + starty, Graphics.LEFT | Graphics.TOP);
					g.drawImage(cc, x + w - startx, y + starty, Graphics.RIGHT | Graphics.TOP);
					g.drawImage(cc, x + w - startx, y + h - starty, Graphics.RIGHT | Graphics.BOTTOM);
					g.drawImage(cc, x + startx, y + h - starty, Graphics.LEFT | Graphics.BOTTOM);
				}
			}
		}
		startx = 0;
		starty = 0;

		// Corners come last, so they cover the edge and centre tiles that overlap them. ul is
		// drawn as is at top left, mirrored at top right, rotated 180 degrees at bottom right and
		// flipped vertically at bottom left.
		g.drawImage(ul, x + startx, y + starty, Graphics.LEFT | Graphics.TOP);
		g.drawRegion(ul, 0, 0, ccw, cch, Sprite.TRANS_MIRROR, x + w - startx, y + starty, Graphics.RIGHT | Graphics.TOP);
		g.drawRegion(ul, 0, 0, ccw, cch, Sprite.TRANS_ROT180, x + w - startx, y + h - starty, Graphics.RIGHT | Graphics.BOTTOM);
		g.drawRegion(ul, 0, 0, ccw, cch, Sprite.TRANS_MIRROR_ROT180, x + startx, y + h - starty, Graphics.LEFT | Graphics.BOTTOM);
	}
	
	/**
	 * Nine-image variant: each corner and each side has its own tile, so nothing is mirrored or
	 * rotated.
	 */
	public void drawBox(Graphics g, int x, int y, int w, int h, Image ul, Image uc, Image ur, Image lc, Image cc, Image rc, Image dl, Image dc, Image dr)
	{
		if (w < 45) w = 45;
		if (h < 45) h = 45;

		int startx = 0;
		int starty = 0;
		int ccw = cc.getWidth();
		int cch = cc.getHeight();

		// Unlike the four-tile version, positions step by a fixed 15 pixels, whatever the tile
		// sizes. With w = 60 the bound is 60 / 2 + 14 = 44, so startx takes 0, 15 and 30.
		for (startx = 0; startx < w / 2 + 14; startx += 15)
		{
			for (starty = 0; starty < h / 2 + 14; starty += 15)
			{
				if (startx == 0 && starty == 0)
					continue;

				if (startx == 0)
				{
					// The left column uses lc and the right column rc, each drawn from both the
					// top and the bottom; the top row uses uc and the bottom row dc in the same
					// way.
					g.drawImage(lc, x + startx, y + starty, Graphics.LEFT | Graphics.TOP);
					g.drawImage(rc, x + w - startx, y + starty, Graphics.RIGHT | Graphics.TOP);
					g.drawImage(rc, x + w - startx, y + h - starty, Graphics.RIGHT | Graphics.BOTTOM);
					g.drawImage(lc, x + startx, y + h - starty, Graphics.LEFT | Graphics.BOTTOM);
				}
				else if (starty == 0)
				{
					g.drawImage(uc, x + startx, y + starty, Graphics.LEFT | Graphics.TOP);
					g.drawImage(uc, x + w - startx, y + starty, Graphics.RIGHT | Graphics.TOP);
					g.drawImage(dc, x + w - startx, y + h - starty, Graphics.RIGHT | Graphics.BOTTOM);
					g.drawImage(dc, x + startx, y + h - starty, Graphics.LEFT | Graphics.BOTTOM);
				}
				else
				{
					g.drawImage(cc, x + startx, y + starty, Graphics.LEFT | Graphics.TOP);
					g.drawImage(cc, x + w - startx, y + starty, Graphics.RIGHT | Graphics.TOP);
					g.drawImage(cc, x + w - startx, y + h - starty, Graphics.RIGHT | Graphics.BOTTOM);
					g.drawImage(cc, x + startx, y + h - starty, Graphics.LEFT | Graphics.BOTTOM);
				}
			}
		}
		startx = 0;
		starty = 0;

		// Corners are drawn last, over the edge tiles that overlap them.
		g.drawImage(ul, x + startx, y + starty, Graphics.LEFT | Graphics.TOP);
		g.drawImage(ur, x + w - startx, y + starty, Graphics.RIGHT | Graphics.TOP);
		g.drawImage(dr, x + w - startx, y + h - starty, Graphics.RIGHT | Graphics.BOTTOM);
		g.drawImage(dl, x + startx, y + h - starty, Graphics.LEFT | Graphics.BOTTOM);
	}
	
	protected abstract void drawOperatingInstructions(Graphics graphics, int x, int y, int width, int height);

	/**
	 * Uses background as left cap, right cap and centre alike, stretched across BaseCanvas.width
	 * at the origin.
	 */
	public void drawStationRoomBG(Graphics g)
	{
		drawRoundHorizental(g, background, background, background, 0, 0, BaseCanvas.width);
	}

	/**
	 * Tables for 5 or 6 players are single images centred horizontally within width. Any other
	 * player_num is stretched from the three desk pieces, plain or selected.
	 */
	public void drawDesk(Graphics g, int x, int y, int width, boolean isSelected, int player_num)
	{
		if (isSelected)
		{
			if (player_num == 5)
				g.drawImage(desk5_selected, width / 2 + x, y, Graphics.HCENTER | Graphics.TOP);
			else if (player_num == 6)
				g.drawImage(desk6_selected, width / 2 + x, y, Graphics.HCENTER | Graphics.TOP);
			else
				drawRoundHorizental(g, selectedDesk1, selectedDesk3, selectedDesk2, x, y, width);
		}
		else
		{
			if (player_num == 5)
				g.drawImage(desk5, width / 2 + x, y, Graphics.HCENTER | Graphics.TOP);
			else if (player_num == 6)
				g.drawImage(desk6, width / 2 + x, y, Graphics.HCENTER | Graphics.TOP);
			else
				drawRoundHorizental(g, desk1, desk3, desk2, x, y, width);
		}
	}
	
	public void drawCgcLogo(Graphics g, int x, int y)
	{
		g.drawImage(cgcLogo, x, y, Graphics.LEFT | Graphics.TOP);
	}

	public void drawUserInfoBG(Graphics g, int x, int y, int width)
	{
		drawRoundHorizental(g, userInfoBGLeft, userInfoBGRight, userInfoBGCenter, x, y, width);
	}

	public void drawSelectButton(Graphics g, int x, int y)
	{
		g.drawImage(selectButton, x, y, Graphics.LEFT | Graphics.TOP);
	}

	public void drawBackToUpper(Graphics g, int x, int y)
	{
		g.drawImage(backToUpper, x, y, Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * Station lists reuse message box style 1.
	 */
	public void drawStationListBox(Graphics g, int x, int y, int w, int h)
	{
		drawMessageBox1(g, x, y, w, h);
	}

	/**
	 * The background is stretched to a fixed 640 pixels, while the logo is centred against
	 * BaseCanvas.width and height, with >> 1 halving the spare space. A 640-wide screen and a
	 * 300-wide logo give an x of 170.
	 */
	public void drawWelcomeScreen(Graphics g) throws Exception
	{
		drawRoundHorizental(g, background, background, background, 0, 0, 640);
		int logoHeight = gameWelcomeLogo.getHeight();
		int logoWidth = gameWelcomeLogo.getWidth();
		g.drawImage(gameWelcomeLogo, (BaseCanvas.width - logoWidth) >> 1, (BaseCanvas.height - logoHeight) >> 1, Graphics.LEFT | Graphics.TOP);
	}

	public Image getImgArrowLeft()
	{
		return arrow_left;
	}

	public Image getImgArrowRight()
	{
		return arrow_right;
	}

	public Image getHandImg()
	{
		return handImg;
	}

	public Image getLockImg()
	{
		return lockImg;
	}

	public Image getPlayingImg()
	{
		return playingImg;
	}

	public Image getEmptySeat1()
	{
		return emptySeat1;
	}

	public Image getEmptySeat2()
	{
		return emptySeat2;
	}

	public Image getEmptySeat3()
	{
		return emptySeat3;
	}

	public Image getEmptySeat4()
	{
		return emptySeat4;
	}

	public Image getEmptySeat5()
	{
		return emptySeat5;
	}

	public Image getDownBeingImg()
	{
		return downBeingImg;
	}

	public Image getDownNoBeingImg()
	{
		return downNoBeingImg;
	}

	public Image getUpBeingImg()
	{
		return upBeingImg;
	}

	public Image getUpNoBeingImg()
	{
		return upNoBeingImg;
	}


	public void drawStationSelectedList(Graphics g, int x, int y, int width)
	{
		drawRoundHorizental(g, stationSelectedLeft, stationSelectedRight, stationSelectedCenter, x, y, width);
	}

	public void drawStationList(Graphics g, int x, int y, int width)
	{
		drawRoundHorizental(g, stationListLeft, stationListRight, stationListCenter, x, y, width);
	}

	public void drawMenuBox(Graphics g, int x, int y, int height)
	{
		drawRoundVertical(g, menuBoxTop, menuBoxButtom, menuBoxCenter, x, y, height);
	}

	public void drawMenuList(Graphics g, int x, int y, int width)
	{
		drawRoundHorizental(g, menuListLeft, menuListRight, menuListCenter, x, y, width);
	}

	public void drawMenuSelected(Graphics g, int x, int y, int width)
	{
		drawRoundHorizental(g, menuSelectedLeft, menuSelectedRight, menuSelectedCenter, x, y, width);
	}

	public Image getRoomLogo()
	{
		return roomLogo;
	}

	public Image getAllRoom()
	{
		return allRoom;
	}

	public Image getAllStation()
	{
		return allStation;
	}

	/**
	 * Returns roomLogo, the same image as getRoomLogo, not gameWelcomeLogo.
	 */
	public Image getLandLoadStationLogo()
	{
		return roomLogo;
	}


	/**
	 * type picks the height: 1 gives 77, 2 gives 77 × 2 + 43 = 197, 3 gives 365, and any other
	 * value falls back to 77. Every type uses message box style 1.
	 */
	public void drawAlertBox(Graphics g, int x, int y, int width, int type)
	{
		if (type == 1)
			drawMessageBox1(g, x, y, width, 77);
		else if (type == 2)
			drawMessageBox1(g, x, y, width, 77 * 2 + 43);
		else if (type == 3)
			drawMessageBox1(g, x, y, width, 365);
		else
			drawMessageBox1(g, x, y, width, 77);
	}

	public Image getListBG()
	{
		return listBG;
	}

	public Image getListSelectedBG()
	{
		return listSelectedBG;
	}

	public void drawRoomTitle(Graphics g, int x, int y, int width)
	{
		drawRoundHorizental(g, roomTitleLeft, roomTitleRight, roomTitleCenter, x, y, width);
	}

	public void drawAutoFindDesk(Graphics g, int x, int y)
	{
		g.drawImage(autoFindDesk, x, y, Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * Inset 5 pixels from both screen edges (width - 10) and placed flush with the screen bottom,
	 * using the centre tile's height.
	 */
	public void drawBarBottom(Graphics g)
	{
		int bottomHeight = bar_bottom_c.getHeight();
		drawRoundHorizental(g, bar_bottom_l, bar_bottom_r, bar_bottom_c, 5, BaseCanvas.height - bottomHeight, BaseCanvas.width - 10);
	}

	public void drawBar1(Graphics g, int x, int y, int w)
	{
		drawRoundHorizental(g, bar_l1, bar_r1, bar_c1, x, y, w);
	}

	public void drawBar2(Graphics g, int x, int y, int w)
	{
		drawRoundHorizental(g, bar_l2, bar_r2, bar_c2, x, y, w);
	}

	public void drawBar3(Graphics g, int x, int y, int w)
	{
		drawRoundHorizental(g, bar_l3, bar_r3, bar_c3, x, y, w);
	}

	
	public void drawMenuBG(Graphics g, int x, int y, int height)
	{
		drawRoundVertical(g, menu_bg_up, menu_bg_down, menu_bg_center, x, y, height);
	}

	/**
	 * Draws caps at both ends and fills the gap with centre tiles from the left. When the gap is
	 * not a whole number of tiles, one extra centre tile is right-aligned against the right cap to
	 * cover the remainder. A null Graphics draws nothing.
	 */
	public void drawRoundHorizental(Graphics g, Image lc, Image rc, Image cc, int x, int y, int width)
	{
		if (g == null)  return;
		
		int leftw = lc.getWidth();
		int rightw = rc.getWidth();
		int mw = cc.getWidth();
		boolean capsOnly = false;
		// If the space between the caps is less than one centre tile, or negative, only the caps
		// are drawn, touching at x + leftw, so the drawn width is leftw + rightw whatever width
		// says. With caps of 10 and a 16-pixel tile, width 30 leaves 10 < 16 and draws 20 pixels.
		if (width - leftw - rightw < mw)
		{
			g.drawImage(lc, x, y, Graphics.LEFT | Graphics.TOP);
			g.drawImage(rc, x + leftw, y, Graphics.LEFT | Graphics.TOP);
			capsOnly = true;
		}
		else if (width < leftw + rightw)
		{
			g.drawImage(lc, x, y, Graphics.LEFT | Graphics.TOP);
			g.drawImage(rc, x + width - rightw, y, Graphics.LEFT | Graphics.TOP);
			capsOnly = true;
		}

		if (!capsOnly)
		{
			g.drawImage(lc, x, y, Graphics.LEFT | Graphics.TOP);
			g.drawImage(rc, x + width - rightw, y, Graphics.LEFT | Graphics.TOP);

			int wlast = 0;
			wlast = width - leftw - rightw;

			// Example: width 90, caps of 10 and mw 16 give wlast = 70, n = 4 and tmp = 6. The full
			// tiles cover x + 10 to x + 74, and the extra tile at x + 64 covers up to x + 80,
			// closing the gap before the right cap.
			int n = wlast / mw;
			int tmp = wlast % mw;

			if (n > 0)
			{
				// The extra tile is drawn before the loop, so the full tiles drawn afterwards lie
				// over it where they overlap.
				if (tmp != 0)
					g.drawImage(cc, x + width - rightw - mw, y, Graphics.LEFT | Graphics.TOP);

				int dwx = x + leftw;

				for (int i = 0; i < n; i++)
				{
					g.drawImage(cc, dwx, y, Graphics.LEFT | Graphics.TOP);
					dwx += mw;
				}
			}
		}
	}


	/**
	 * Shortens text that is wider than totleWidth to a prefix plus "..."; text that already fits
	 * comes back unchanged. The cut point assumes every character has the same width, so the
	 * result is an estimate and can end up wider or narrower than totleWidth.
	 */
	public String cutString(String text, int totleWidth,Font font)
	{
		int oriStringWidth=font.stringWidth(text);
		if(font.stringWidth(text)>totleWidth)
		{
			int stringLength=text.length();
			String temp="...";
			int tempWidth=font.stringWidth(temp);
			// The budget is totleWidth minus a 10-pixel margin and the ellipsis, scaled to
			// characters. With 20 characters 200 px wide, totleWidth 100 and a 12-px "...", (100 -
			// 10 - 12) × 20 / 200 = 7, giving the first 7 characters plus "...". totleWidth must
			// exceed 10 plus the ellipsis width, or the end index goes negative and substring
			// throws.
			int stringCut=(totleWidth-10-tempWidth)*stringLength/oriStringWidth;
			text=text.substring(0,stringCut)+temp;
		}
		return text;
	}
	
	/**
	 * Vertical twin of drawRoundHorizental, measuring heights instead of widths. It has the same
	 * caps-only case when the gap is under one tile, and the same extra bottom-aligned tile for a
	 * remainder.
	 */
	public void drawRoundVertical(Graphics g, Image uc, Image dc, Image cc, int x, int y, int height)
	{
		if (g == null)  return;
		
		int uph = uc.getHeight();
		int downh = dc.getHeight();
		int mh = cc.getHeight();
		boolean capsOnly = false;

		if (height - uph - downh < mh)
		{
			g.drawImage(uc, x, y, Graphics.LEFT | Graphics.TOP);
			g.drawImage(dc, x, y + uph, Graphics.LEFT | Graphics.TOP);
			capsOnly = true;
		}
		else if (height < uph + downh)
		{
			g.drawImage(uc, x, y, Graphics.LEFT | Graphics.TOP);
			g.drawImage(dc, x, y + height - downh, Graphics.LEFT | Graphics.TOP);
			capsOnly = true;
		}

		if (!capsOnly)
		{
			g.drawImage(uc, x, y, Graphics.LEFT | Graphics.TOP);
			g.drawImage(dc, x, y + height - downh, Graphics.LEFT | Graphics.TOP);

			int hlast = 0;
			hlast = height - uph - downh;

			int n = hlast / mh;
			int tmp = hlast % mh;

			if (n > 0)
			{
				if (tmp != 0)
					g.drawImage(cc, x, y + height - downh - mh, Graphics.LEFT | Graphics.TOP);

				int dwy = y + uph;

				for (int i = 0; i < n; i++)
				{
					g.drawImage(cc, x, dwy, Graphics.LEFT | Graphics.TOP);
					dwy += mh;
				}
			}
		}
	}

	/**
	 * Draws the tip strip, then centres str horizontally on it. The vertical offset centres a
	 * BaseCanvas.font_sps line within the left cap's height, though the string uses g's current
	 * font. A 40-px strip and a 20-px font put the text's top 10 px down.
	 */
	public void drawTipBG(Graphics g, String str, int x, int y, int width)
	{
		drawRoundHorizental(g, tip_bg_left, tip_bg_right, tip_bg_center, x, y, width);
		int height = tip_bg_left.getHeight();
		g.drawString(str, width / 2 + x, y + ((height - BaseCanvas.font_sps.getHeight()) >> 1), Graphics.HCENTER | Graphics.TOP);
	}

	/**
	 * Draws a user table inside a titled box: a heading row from userInfoStr, then one row per
	 * user with a non-empty name, plus a kick button beside eligible rows. user is indexed
	 * [row][column], with columns in heading order.
	 */
	public void drawUserInfo(Graphics g, String user[][], int x, int y, int width)
	{
		// Only user[0] is checked for five columns; every later row must still hold at least as
		// many entries as the columns shown.
		if (user == null || user.length == 0 || user[0].length != 5) return;
		
		// Widened by 30 before the box is drawn, so the box and the kick-button position both use
		// the larger width.
		width += 30;
		g.setFont(BaseCanvas.font_spm);
		g.setColor(Const.COLOR_BLACK);
		drawMessageUserInfo(g, "用户信息", x, y, width);

		g.setColor(Const.COLOR_WHITE);

		int xpos = x + 15;
		int ypos = y + 20;
		int[] xPosArray = new int[user[0].length];
		int userinfoline;
		int i = 0;

		// Game kind 13 shows four columns, dropping the fifth heading and its percentage column.
		if (MIDletBase.gameKindID == 13)
		{
			userinfoline = 4;
		}
		else
		{
			userinfoline = 5;
		}
		for (i = 0; i < userinfoline; i++)
		{
			g.drawString(userInfoStr[i], xpos, ypos, Graphics.LEFT | Graphics.TOP);
			xPosArray[i] = xpos;

			// Each column starts after the previous heading's width plus a fixed gap of 55, 70, 10
			// or 40 pixels. xPosArray keeps these starts so data rows line up under their
			// headings; a 30-px first heading puts the second column at x + 15 + 30 + 55 = x +
			// 100.
			if (i == 0)
				xpos = xpos + BaseCanvas.font_spm.stringWidth(userInfoStr[i]) + 55;
			else if (i == 1)
				xpos = xpos + BaseCanvas.font_spm.stringWidth(userInfoStr[i]) + 70;
			else if (i == 2)
				xpos = xpos + BaseCanvas.font_spm.stringWidth(userInfoStr[i]) + 10;
			else
				xpos = xpos + BaseCanvas.font_spm.stringWidth(userInfoStr[i]) + 40;
		}

		// Counts only the rows that get a kick button, so it lines up with kickIndex even when
		// rows are skipped. Rows 0 (excluded), 1 (empty name), 2 and 3 give rows 2 and 3 the
		// counts 0 and 1.
		byte count = 0;

		for (int j = 0; j < user.length; j++)
		{
			// Rows with an empty first column are skipped and take no vertical space.
			if (user[j][0].equals("")) continue;
			ypos = ypos + BaseCanvas.font_spm.getHeight() + 5;
			for (i = 0; i < userinfoline; i++)
			{
				xpos = xPosArray[i];
				// The fifth column gets "%" appended unless it already contains one; an empty
				// value is drawn unchanged.
				if (i == 4 && !user[j][i].equals(""))
				{
					if (user[j][i].indexOf("%") > -1)
						g.drawString(user[j][i] + "", xpos, ypos, Graphics.LEFT | Graphics.TOP);
					else
						g.drawString(user[j][i] + "%", xpos, ypos, Graphics.LEFT | Graphics.TOP);
				}
				else
				{
					g.drawString(user[j][i], xpos, ypos, Graphics.LEFT | Graphics.TOP);
				}
			}

			// Kick buttons appear only when isShowKButton is set, lookOn is false and currentNum
			// is positive, and never on the first row.
			if (MIDletBase.game.isShowKButton && !MIDletBase.game.lookOn && MIDletBase.game.currentNum > 0 && !(user[j][0].equals("") || j == 0))
			{
				// Placed 55 pixels in from the widened right edge, level with the row's text.
				if (count == MIDletBase.game.kickIndex)
					g.drawImage(kickUI_selected, x + width - 55, ypos, 0);
				else
					g.drawImage(kickUI_noselect, x + width - 55, ypos, 0);
				count++;
			}

		}
	}

	/**
	 * Builds on drawMessageNoSure, adding a divider and a ready/exit pair 10 px above the box
	 * bottom. While a MessageBox is showing, drawReadyButton leaves the pair out.
	 */
	public void drawMessageWide(Graphics g, String str, int x, int y, int width, int height, boolean readySelected)
	{
		drawMessageNoSure(g, str, x, y, width, height);
		// The divider is centred and sits 5 px above the buttons' top (15 against 10 pixels up
		// from height minus the button height).
		g.drawImage(message_line, ((width - message_line.getWidth()) >> 1) + x, y + height - select_sure.getHeight() - 15, 0);
		if (readySelected)
		{
			// Two buttons as wide as select_sure, with a 30-px gap, are centred as a pair. With
			// width 300 and 80-px buttons, the first sits at x + 55 and the second at x + 165. A
			// true readySelected highlights the ready button.
			drawReadyButton(g, x + ((width - select_sure.getWidth() * 2 - 30) >> 1), y + height - select_sure.getHeight() - 10, ((width - select_sure.getWidth() * 2 - 30) >> 1) + x + select_sure.getWidth() + 30, y + height - select_sure.getHeight() - 10, 0);
		}
		else
		{
			// index 1 highlights the exit button instead.
			drawReadyButton(g, x + ((width - select_sure.getWidth() * 2 - 30) >> 1), y + height - select_sure.getHeight() - 10, ((width - select_sure.getWidth() * 2 - 30) >> 1) + x + select_sure.getWidth() + 30, y + height - select_sure.getHeight() - 10, 1);
		}
	}

	/**
	 * A fixed 197-px box with a 183-px title strip centred on it and raised 35 px above its top;
	 * the cancel button is centred at y + 155. Cancel is highlighted when
	 * MIDletBase.game.kickIndex equals currentNum, while drawUserInfo compares kickIndex with its
	 * own row count to highlight kick buttons.
	 */
	public void drawMessageUserInfo(Graphics g, String str, int x, int y, int width)
	{
		drawMessageBox1(g, x, y, width, 197);
		drawTipBG(g, str, x + ((width - 183) >> 1), y - 35, 183);
		if (MIDletBase.game.kickIndex == MIDletBase.game.currentNum)
			g.drawImage(select_cancel, width / 2 + x, y + 152 + 3, Graphics.HCENTER | Graphics.TOP);
		else
			g.drawImage(cancel, width / 2 + x, y + 152 + 3, Graphics.HCENTER | Graphics.TOP);
	}

	/**
	 * Same layout as the other overload, but the cancel button is drawn only when bshow_sure is
	 * true.
	 */
	public void drawMessageUserInfo(Graphics g, String str, int x, int y, int width, boolean bshow_sure)
	{
		drawMessageBox1(g, x, y, width, 197);
		drawTipBG(g, str, x + ((width - 183) >> 1), y - 35, 183);
		if (bshow_sure)
		{
			if (MIDletBase.game.kickIndex == MIDletBase.game.currentNum)
				g.drawImage(select_cancel, width / 2 + x, y + 152 + 3, Graphics.HCENTER | Graphics.TOP);
			else
				g.drawImage(cancel, width / 2 + x, y + 152 + 3, Graphics.HCENTER | Graphics.TOP);
		}
	}

	/**
	 * A caller-sized box whose title strip is raised 15 px. With bshow_sure it adds a divider 57
	 * px and the highlighted confirm image 41 px above the bottom, both centred.
	 */
	public void drawMessage(Graphics g, String str, int x, int y, int width, int height, boolean bshow_sure)
	{
		drawMessageBox1(g, x, y, width, height);
		drawTipBG(g, str, x + ((width - 183) >> 1), y - 15, 183);
		if (bshow_sure)
		{
			g.drawImage(message_line, width / 2 + x, y + height - 57, Graphics.HCENTER | Graphics.TOP);
			g.drawImage(select_sure, width / 2 + x, y + height - 41, Graphics.HCENTER | Graphics.TOP);
		}
	}

	/**
	 * Box and title only, leaving the body to the caller.
	 */
	public void drawMessageNoSure(Graphics g, String str, int x, int y, int width, int height)
	{
		drawMessageBox1(g, x, y, width, height);
		drawTipBG(g, str, x + ((width - 183) >> 1), y - 15, 183);
	}

	/**
	 * Same as drawMessage with bshow_sure always true.
	 */
	public void drawMessageSmall(Graphics g, String str, int x, int y, int width, int height)
	{
		drawMessageBox1(g, x, y, width, height);
		drawTipBG(g, str, x + ((width - 183) >> 1), y - 15, 183);
		g.drawImage(message_line, width / 2 + x, y + height - 57, Graphics.HCENTER | Graphics.TOP);
		g.drawImage(select_sure, width / 2 + x, y + height - 41, Graphics.HCENTER | Graphics.TOP);
	}

	/**
	 * Adds only a divider, 53 px above the bottom; the callers below place their own buttons.
	 */
	public void drawMessageSmallNosure(Graphics g, String str, int x, int y, int width, int height)
	{
		drawMessageBox1(g, x, y, width, height);
		drawTipBG(g, str, x + ((width - 183) >> 1), y - 15, 183);
		g.drawImage(message_line, width / 2 + x, y + height - 53, Graphics.HCENTER | Graphics.TOP);
	}

	/**
	 * Two-option dialog: index 0 puts the sound_open marker beside the first label ("sound on")
	 * and index 1 beside the second. Any other index draws both labels with no markers. Positions
	 * are fixed offsets from x and do not depend on width.
	 */
	public void drawSetSound(Graphics g, int index, int x, int y, int width, int height)
	{
		drawMessageSmall(g, "音效设置", x, y, width, height);
		g.setColor(Const.COLOR_WHITE);
		g.setFont(BaseCanvas.font_spm);
		switch (index)
		{
			case 0:
				g.drawImage(sound_open, x + 84, y + 47, 0);
				g.drawImage(sound_close, x + 195, y + 47, 0);
				break;
			case 1:
				g.drawImage(sound_close, x + 84, y + 47, 0);
				g.drawImage(sound_open, x + 195, y + 47, 0);
				break;
		}
		g.drawString("音效开", x + 110, y + 46, Graphics.LEFT | Graphics.TOP);
		g.drawString("音效关", x + 219, y + 46, Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * Same two-marker layout as drawSetSound, reusing sound_open and sound_close as option
	 * markers, followed by two fixed sentences explaining each timeout choice.
	 */
	public void drawSetTimeOut(Graphics g, int index, int x, int y, int width, int height)
	{
		drawMessageSmall(g, "超时设置", x, y, width, height);
		g.setColor(Const.COLOR_WHITE);
		g.setFont(BaseCanvas.font_spm);
		switch (index)
		{
			case 0:
				g.drawImage(sound_open, x + 84, y + 47, 0);
				g.drawImage(sound_close, x + 195, y + 47, 0);
				break;
			case 1:
				g.drawImage(sound_close, x + 84, y + 47, 0);
				g.drawImage(sound_open, x + 195, y + 47, 0);
				break;
		}
		g.drawString("离开", x + 110, y + 46, Graphics.LEFT | Graphics.TOP);
		g.drawString("托管", x + 219, y + 46, Graphics.LEFT | Graphics.TOP);
		g.drawString("离开：3次超时限不出自动逃跑并扣分（默认）。", x + 40, y + 76, Graphics.LEFT | Graphics.TOP);
		g.drawString("托管：超时限未操作，系统自动托管。", x + 40, y + 106, Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * A 197-px confirmation box. The message is wrapped by Util.splitString to width - 40 and
	 * drawn one font_spl line at a time from y + 40, above the divider at y + 148.
	 */
	public void drawMatchQuit(Graphics g, int index, int x, int y, int width)
	{
		drawMessageBox1(g, x, y, width, 197);
		drawTipBG(g, "提  示", x + ((width - 183) >> 1), y - 15, 183);
		g.drawImage(message_line, x + 18, y + 148, 0);
		g.setColor(Const.COLOR_WHITE);
		g.setFont(BaseCanvas.font_spl);
		String lineStr[] = Util.splitString("比赛就要开始，如果您确实要离开，将被视为逃跑，而且可能将被取消比赛资格。您确定要离开吗？", BaseCanvas.font_spl, width - 40);
		int i = 0;
		for (i = 0; i < lineStr.length; i++)
		{
			g.drawString(lineStr[i], x + 25, y + 40 + BaseCanvas.font_spl.getHeight() * i, Graphics.LEFT | Graphics.TOP);
		}
		// index 0 highlights confirm and 1 highlights cancel; any other value draws neither
		// button.
		switch (index)
		{
			case 0:
				g.drawImage(select_sure, x + 80, y + 152, 0);
				g.drawImage(cancel, x + 181, y + 152, 0);
				break;
			case 1:
				g.drawImage(sure, x + 80, y + 152, 0);
				g.drawImage(select_cancel, x + 181, y + 152, 0);
				break;
		}
	}

	/**
	 * The message depends on MIDletBase.isMatch. It is wrapped to width - 30 and drawn at font_spm
	 * line height from y + 41, with the buttons at the fixed offset y + 92.
	 */
	public void drawSetQuit(Graphics g, int index, int x, int y, int width, int height)
	{
		drawMessageSmallNosure(g, "提  示", x, y, width, height);
		g.setColor(Const.COLOR_WHITE);
		g.setFont(BaseCanvas.font_spm);
		String[] temp = null;
		if (MIDletBase.isMatch) temp = Util.splitString("比赛中退出可能会影响成绩，请确认比赛规则，真的要退出吗？", BaseCanvas.font_spm, width - 30);
		else temp = Util.splitString("游戏中要退出算作逃跑，并扣很多分，真的要退出吗？", BaseCanvas.font_spm, width - 30);

		for (int i = 0; i < temp.length; i++)
		{
			g.drawString(temp[i], x + 25, y + 41 + BaseCanvas.font_spm.getHeight() * i, 0);
		}
		switch (index)
		{
			case 0:
				g.drawImage(select_sure, x + 80, y + 92, 0);
				g.drawImage(cancel, x + 181, y + 92, 0);
				break;
			case 1:
				g.drawImage(sure, x + 80, y + 92, 0);
				g.drawImage(select_cancel, x + 181, y + 92, 0);
				break;
		}
	}

	/**
	 * Buttons are placed 10 px either side of the box centre and 10 px above its bottom, right-
	 * and left-anchored so they mirror each other about the centre.
	 */
	public void drawReConnect(Graphics g, int index, int x, int y, int width, int height)
	{
		drawMessageSmallNosure(g, "提  示", x, y, width, height);
		g.setColor(Const.COLOR_WHITE);
		g.setFont(BaseCanvas.font_spm);
		String[] temp = Util.splitString("断线重连可以修正游戏出现的异常或没有反应的情况，但是，可能由于房间爆满而重连失败被当做逃跑扣分，确定断线重连吗？", BaseCanvas.font_spm, width - 30);
		for (int i = 0; i < temp.length; i++)
		{
			g.drawString(temp[i], x + 25, y + 41 + BaseCanvas.font_spm.getHeight() * i, 0);
		}
		switch (index)
		{
			case 0:
				g.drawImage(select_sure, width / 2 + x - 10, y + height - 10, Graphics.RIGHT | Graphics.BOTTOM);
				g.drawImage(cancel, width / 2 + x + 10, y + height - 10, Graphics.LEFT | Graphics.BOTTOM);
				break;
			case 1:
				g.drawImage(sure, width / 2 + x - 10, y + height - 10, Graphics.RIGHT | Graphics.BOTTOM);
				g.drawImage(select_cancel, width / 2 + x + 10, y + height - 10, Graphics.LEFT | Graphics.BOTTOM);
				break;
		}
	}

	/**
	 * Same layout as drawReConnect, with a different message.
	 */
	public void drawOffline(Graphics g, int index, int x, int y, int width, int height)
	{
		drawMessageSmallNosure(g, "提示", x, y, width, height);
		g.setColor(Const.COLOR_WHITE);
		g.setFont(BaseCanvas.font_spm);
		String[] temp = Util.splitString("呀，网络断开了，要立即重新连接吗？", BaseCanvas.font_spm, width - 30);
		for (int i = 0; i < temp.length; i++)
		{
			g.drawString(temp[i], x + 25, y + 41 + BaseCanvas.font_spm.getHeight() * i, 0);
		}
		switch (index)
		{
			case 0:
				g.drawImage(select_sure, width / 2 + x - 10, y + height - 10, Graphics.RIGHT | Graphics.BOTTOM);
				g.drawImage(cancel, width / 2 + x + 10, y + height - 10, Graphics.LEFT | Graphics.BOTTOM);
				break;
			case 1:
				g.drawImage(sure, width / 2 + x - 10, y + height - 10, Graphics.RIGHT | Graphics.BOTTOM);
				g.drawImage(select_cancel, width / 2 + x + 10, y + height - 10, Graphics.LEFT | Graphics.BOTTOM);
				break;
		}
	}

	/**
	 * Draws nothing while MessageBox.isShowMessageBox is set, so an open message box hides the
	 * pair. index 0 highlights ready, 1 highlights exit, and any other value draws nothing.
	 */
	public void drawReadyButton(Graphics g, int x1, int y1, int x2, int y2, int index)
	{
		if (!MessageBox.isShowMessageBox)
		{
			switch (index)
			{
				case 0:
					g.drawImage(select_button_ready, x1, y1, 0);
					g.drawImage(button_exit, x2, y2, 0);
					break;
				case 1:
					g.drawImage(button_ready, x1, y1, 0);
					g.drawImage(select_button_exit, x2, y2, 0);
					break;
			}
		}
	}

	/**
	 * Match-mode twin of drawReadyButton, using the _match images under the same rules.
	 */
	public void drawReadyButtonMatch(Graphics g, int x1, int y1, int x2, int y2, int index)
	{
		if (!MessageBox.isShowMessageBox)
		{
			switch (index)
			{
				case 0:
					g.drawImage(select_button_ready_match, x1, y1, 0);
					g.drawImage(button_exit_match, x2, y2, 0);
					break;
				case 1:
					g.drawImage(button_ready_match, x1, y1, 0);
					g.drawImage(select_button_exit_match, x2, y2, 0);
					break;
			}
		}
	}

	/**
	 * type 0 draws the plain menu row; any other value draws the selected one.
	 */
	public void paintButtonBG(Graphics g, int x, int y, int w, int type)
	{
		if (type == 0)
			drawRoundHorizental(g, menuListLeft, menuListRight, menuListCenter, x, y, w);
		else
			drawRoundHorizental(g, menuSelectedLeft, menuSelectedRight, menuSelectedCenter, x, y, w);
	}

	public void paintButtonBGGD(Graphics g, int x, int y, boolean bEnable)
	{
		if (bEnable)
		{
			g.drawImage(mMsgButton_selected, x, y, Graphics.LEFT | Graphics.TOP);
		}
		else
		{
			g.drawImage(mMsgButton_unselect, x, y, Graphics.LEFT | Graphics.TOP);
		}
	}

	public void paintArrowLR(Graphics g, int x, int y, boolean bLeft)
	{
		if (bLeft)
		{
			g.drawImage(arrow_left, x, y, Graphics.LEFT | Graphics.TOP);
		}
		else
		{
			g.drawImage(arrow_right, x, y, Graphics.LEFT | Graphics.TOP);
		}
	}

	/**
	 * Kick dialog: a box 330 wide and 197 high (alert type 2), with the logo overhanging its
	 * top-left corner by 10 px. It draws one row per player up to currentNum, 35 px apart from y +
	 * 60, with the sound_open marker on the row matching kickIndex. playersKick must hold at least
	 * currentNum entries.
	 */
	public void paintKick(Graphics g, byte currentNum, int kickIndex, int kickButtonIndex, GamePlayer[] playersKick, int x, int y)
	{
		drawAlertBox(g, x, y, 330, 2);
		g.drawImage(kickLogo, x - 10, y - 10, Graphics.LEFT | Graphics.TOP);
		g.setColor(Const.COLOR_WHITE);
		g.setFont(BaseCanvas.font_spm);
		if (currentNum > 0)
		{
			for (int i = 0; i < currentNum; i++)
			{
				if (kickIndex == i)
				{
					g.drawImage(sound_open, x + 30, y + 60 + i * 35, 0);
				}
				else
				{
					g.drawImage(sound_close, x + 30, y + 60 + i * 35, 0);
				}
				// Names are clipped to 200 px through Util.cutString, not this class's cutString.
				String tmpName = Util.cutString(playersKick[i].getUserName(), 200, BaseCanvas.font_spm);
				
				g.drawString(tmpName, x + 70, y + 60 + i * 35, 0);	
			}
		}
		// kickButtonIndex 0 highlights kick and 1 highlights cancel; any other value draws neither
		// button.
		switch (kickButtonIndex)
		{
			case 0:
				g.drawImage(kick_selected, x + 60, y + 155, 0);
				g.drawImage(cancel, x + 190, y + 155, 0);
				break;
			case 1:
				g.drawImage(kick_noselect, x + 60, y + 155, 0);
				g.drawImage(select_cancel, x + 190, y + 155, 0);
				break;
		}
	}


	public Image getBackToUpper()
	{
		return backToUpper;
	}

	public Image getStationCgcLogo()
	{
		return stationCgcLogo;
	}

	public Image getHeadImages()
	{
		return headImages;
	}

	/**
	 * Runs as batch 15 of doLoadImages. If it throws, it is run again from the start on the next
	 * doLoadImages call.
	 */
	protected abstract void loadImages() throws Exception;

	public Image getMemberSignJD()
	{
		return memberSignJD;
	}

	public Image getMemberSignRWY()
	{
		return memberSignRWY;
	}

	public Image getProgressbar()
	{
		return progressbar;
	}

	public Image getAlertBoxFixButton()
	{
		return alertBoxFixButton;
	}

	public Image getConfirmButton()
	{
		return confirmButton;
	}

	/**
	 * getCancel, getSelect_cancel, getSelect_sure and getSure return the _r images from batch 11,
	 * not the cancel, select_cancel, select_sure and sure fields that this class's dialogs draw.
	 */
	public Image getCancel()
	{
		return cancel_r;
	}

	public Image getSelect_cancel()
	{
		return select_cancel_r;
	}

	public Image getSelect_sure()
	{
		return select_sure_r;
	}

	public Image getSure()
	{
		return sure_r;
	}

	public Image getChangeAccount()
	{
		return changeAccount;
	}

	public Image getChangeRoomMT()
	{
		return changeRoomMT;
	}

	public Image getExitGame()
	{
		return exitGame;
	}

	public Image getExitRoom()
	{
		return exitRoom;
	}

	public Image getMsgLine()
	{
		return msgLine;
	}

	/**
	 * Returns message_line, the divider drawn by the dialog helpers above.
	 */
	public Image getAlertBoxLine()
	{
		return message_line;
	}

	public Image getLogining()
	{
		return logining;
	}

	public Image getMatchMsgLogo()
	{
		return matchMsgLogo;
	}

	public Image getProp()
	{
		return prop;
	}

	public Image getGameHelp()
	{
		return gameHelp;
	}
}
