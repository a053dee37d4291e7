/*
 * Defines the shared constant tables the client reads by name. These cover network command codes
 * paired as main command plus sub command for login, room, user, property and in-game traffic,
 * plus the game type and game kind ids. They also cover raw key codes for several handsets and
 * remote controls, UI action, button, display and state codes, colors, field lengths and sit or
 * look-on failure codes. Nearly every member is a static final primitive or String, so most values
 * are compile-time constants that can serve as switch labels. The exceptions are the three
 * reassignable key fields and the error codes numbered from error_start during class
 * initialisation. Two static helpers turn a game-state byte or a main-command value into the
 * matching constant's name, and return an empty string for anything unmatched.
 */
package com.valsaren.j2me;

/**
 * Every member is static, so values are read as Const.NAME and no instance is needed.
 */
public class Const 
{
	/**
	 * Broad server categories, numbered apart from the MGAME_TYPE and GAME_KIND families below, so
	 * a value only has meaning together with the family it came from.
	 */
	public final static int GAME_TYPE_DD	=	1;	// 打斗游戏（如CS，魔兽世界）
	public final static int GAME_TYPE_CHESS	=	2;	// 棋牌
	public final static int GAME_TYPE_POKER	=	3;	// 棋牌
	public final static int GAME_TYPE_MJ	=	3;	// 麻将
	public final static int GAME_TYPE_TEST	=	5;	// 1,2,3 kind server...
	
	/**
	 * Client-side game numbering runs 1 to 16, then 18 and 21 to 24, leaving 17, 19 and 20
	 * unassigned. The same game gets a different number in the GAME_KIND family: chess is 1 here
	 * but GAME_KIND_CHINA_CHESS is 3, and landlord is 2 here but 15 there. Converting between the
	 * two needs an explicit mapping, not arithmetic.
	 */
	public final static int MGAME_TYPE_CHESS	=	1;  //象棋
	public final static int MGAME_TYPE_LANDLORD	=	2;  //斗地主
	public final static int MGAME_TYPE_P21		=	3;  //21点
	public final static int MGAME_TYPE_TDH		=	4;  //跑得快
	public final static int MGAME_TYPE_DIG		=	5;  //掘地三尺
	public final static int MGAME_TYPE_GOBANG	=	6;  //五子棋
	public final static int MGAME_TYPE_UPGRADE	=	7;  //升级
	public final static int MGAME_TYPE_GONGZHU	=	8;  //贡主
	public final static int MGAME_TYPE_NEWTDH	=	9;  
	public final static int MGAME_TYPE_JUNQI	=	10; //军棋
	public final static int MGAME_TYPE_PLANE	=	11; //飞行棋
	public final static int MGAME_TYPE_SUPERLANDLORD = 12;
	public final static int MGAME_TYPE_DARKCHESS = 13; //暗棋
	public final static int MGAME_TYPE_CHAODP    = 14; //吃飞龙
	public final static int MGAME_TYPE_CHECKER = 15; //跳棋
	public final static int MGAME_TYPE_QIGUI = 16; //奇鬼
	public final static int MGAME_TYPE_SHMJ	=	18; //上海麻将
	public final static int MGAME_TYPE_CASINOLORD	=	21; //赌场斗地主
	public final static int MGAME_TYPE_RUNOUT = 22; //下跑丫
	public final static int MGAME_TYPE_CASINOLANDLORDZJ = 23; //赌场斗地主
	public final static int MGAME_TYPE_CASINO_DIG = 24; //赌场挖地雷
	
	//游戏id
	public final static int GAME_KIND_CHINA_CHESS	=	3;  //象棋
	/**
	 * Game kind ids are neither contiguous nor in declaration order (3, 13, 12, 65, 94, 100, ...),
	 * so code must compare against the named constants rather than loop over a range.
	 */
	public final static int GAME_KIND_DIG			=   13;
	public final static int GAME_KIND_MJ			=	12; //麻将
	public final static int GAME_KIND_MJ_GUANGDONG	= 	65;  //广东麻将
	public final static int GAME_KIND_CHECKER		=	94;  //跳棋
	public final static int GAME_KIND_QIGUI			=	100; //奇鬼
	public final static int GAME_KIND_DARKCHESS = 87; //暗棋
	public final static int GAME_KIND_TDH			=	68; //跑得快
	public final static int GAME_KIND_UPGRADE		=	8;  //升级
	public final static int GAME_KIND_SHOWHAND		=	16; //梭哈
	public final static int GAME_KIND_LANDLORD		= 	15; //斗地主
	public final static int GAME_KIND_SUPERLANDLORD  =  83; //火山斗地主
	public final static int GAME_KIND_P21	=  17;	 //21点
	public final static int GAME_KIND_GOBANG		= 4; //五子棋
	public final static int GAME_KIND_HEARTS  = 9; //红心
	public final static int GAME_KIND_SHMJ			=	12;  //上海麻将
	public final static int GAME_KIND_JUNQI			=	5;   //军棋
	public final static int GAME_KIND_PLANE			=	59;   //飞行棋
	public final static int GAME_KIND_CHAODP		=	53;   //吃飞龙
	public final static int GAME_KIND_CASINOLORD		=	117;   //赌场斗地主
	public final static int GAME_KIND_RUNOUT			=	122;   //下跑丫
	public final static int GAME_KIND_CASINOLANDLORDZJ	=	120;   //赌场斗地主镇江
	public final static int GAME_KIND_CASINO_DIG = 86; //赌场挖地雷
	/**
	 * 0x80 is above the byte maximum of 127, so the cast stores -128, and CMD_CLIENT_VERSION below
	 * becomes -127. A received value matches only if it was read as a signed byte; an unsigned
	 * read gives 128, which never equals -128.
	 */
	public final static byte CMD_PING				= (byte)0x80;	//	服务器端发送的心跳包。
	public final static byte CMD_CLIENT_VERSION		=	(byte)0x81;	//	手机端发送的客户端版本号。
	/**
	 * Small positive main codes fit in a byte without a cast.
	 */
	public final static byte CMD_GAME = 0x03;
	public final static byte CMD_USER = 0x04;
	public final static byte CMD_HTML_TABLE_CHAT = 0x1F;	// 桌子内聊天消息通知
	
	/**
	 * Zero is a real code here, and also for SUB_CLIENTSITE_CLOSE and KEY_IPTV_BACK, so a zero
	 * byte cannot stand for "no value" in these families.
	 */
	public final static byte MAIN_CMD_EXT		=	0x00;	/*	游戏内的扩展消息（一般消息都是转发机制），但通信的都是玩家信息。	*/
	
	/**
	 * (byte)0xC8 is stored as -56. The SUB_CM_ codes that follow are read under this main command.
	 */
	public final static byte MAIN_CM_SERVICE	=	(byte)0xC8;	/*	特定的部分消息转发	*/
	public final static byte SUB_CM_MESSAGE		=	0x01; // 消息框显示 _WPARAM：窗口句柄，_LPARAM：消息参数
	public final static byte SUB_CM_MESSAGE_EX	=	0x02; // 消息框显示 _WPARAM：标题，_LPARAM：消息参数	（ACTION,STYLE，消息内容）
													// _LPARAM：消息信息。[ACTION:1,0,否则,出错 STYLE: 2 mbYesNo，3mbOkCancel，否则：mbOk]
	
	public final static byte SUB_CM_MSG_BOX_REQ	=	0x0D;
	/**
	 * Pairs with SUB_CM_MSG_BOX_REQ, which sits one value below at 0x0D.
	 */
	public final static byte SUB_CM_MSG_BOX_RET	=	0x0E;
	/**
	 * 0x06 here also appears as SUB_PREVENT_CHEAT and other sub codes, so it is only unique within
	 * its main command.
	 */
	public final static byte SUB_CR_MSG_BOX_REQ_WITH_TIMER	=	0x06; // 带有timer的请求消息框（用于定时器）
	public final static byte SUB_CLIENTSITE_CLOSE	=	0x00;

	/**
	 * 0x16 is 22 in decimal.
	 */
	public final static byte MAIN_CMD_PING_USER		=	0x16;	//	与玩家用户间无关的信息。
	
	//------------------------------------------------------------------------------------------------------------------------
	public final static byte MAIN_GP_LOGON		=	100;		// 登陆界面的请求。
	/**
	 * Sub codes are only unique within one main command. SUB_GP_BBRING_IP reuses 1 like
	 * SUB_GP_LOGON_RIGISTER, and SUB_GP_MASTER_IP reuses 3 like SUB_GP_LOGON_BY_USERID, so the
	 * main command must be checked before a sub code is read.
	 */
	public final static byte SUB_GP_LOGON_RIGISTER		=	1;
	public final static byte SUB_GP_LOGON_BY_NAME		=	2; //	通过user name登陆服务器。LPGS_LOGON BY USERNAME
	public final static byte SUB_GP_LOGON_BY_USERID		=	3; //	通过user id登陆服务器。  LPGS_LOGON BY USER ID
	public final static byte SUB_GP_LOGON_BY_IPTV		=	8;	//	通过IPTV登陆服务器。	LPGS_LOGON BY IPTV

	//for WapLogon
	public final static byte SUB_GP_BBRING_IP			=	1;	//		得到移在IP.	 LPBBRING_IP
	public final static byte SUB_GP_MASTER_IP			=	3;	//		得到总部IP。 LPMASTER_IP

	//for Return 	
	public final static byte SUB_GP_LOGON_SUCCESS		=	0x32;	//	电信用户登录成功
	/**
	 * The login success replies are 0x32 (50), 0x34 (52) and 0x37 (55). SUB_GP_LOGON_SUCCESS_EX
	 * further down is 51, which fills the gap at 0x33.
	 */
	public final static byte SUB_GP_LOGON_SUCCESS_IPTV	= 	0x34;	//	IPTV用户登录成功.
	public final static byte SUB_GP_LOGON_SUCCESS_VNET	=	0x37;
	/**
	 * This shares 0x32 with SUB_GP_LOGON_SUCCESS. The two cannot both be case labels in one
	 * switch, and the byte alone does not tell them apart.
	 */
	public final static byte SUB_GP_CHANGE_INFO			=	0x32;
	public final static byte SUB_GP_USER_INFO			=	0x02;	/*	玩家基本信息。	*/
	public final static byte SUB_GP_GET_SERVER_LIST		=	9;		//		获取帐号所能登陆的房间列表。

	/**
	 * List kinds 1 to 6 ascend, then MODE 9, ROOM_COUNT 8 and KIND_COUNT 7 are declared in reverse
	 * order. All nine values from 1 to 9 are distinct.
	 */
	public final static byte SUB_GP_SERVER_LIST_TYPE	=	1;	//货币列表
	public final static byte SUB_GP_SERVER_LIST_KIND	=	2;	//游戏列表
	public final static byte SUB_GP_SERVER_LIST_STATION	=	3;	//站点列表
	public final static byte SUB_GP_SERVER_LIST_ROOM	=	4;	//房间列表
	public final static byte SUB_GP_SERVER_LIST_ROOM_EX	=	5;	//房间列表（扩展）
	public final static byte SUB_GP_SERVER_LIST_ITEM	=	6;
	public final static byte SUB_GP_SERVER_LIST_MODE	=	9;	//模式列表
	public final static byte SUB_GP_SERVER_ROOM_COUNT	=	8;	//房间人数结果
	public final static byte SUB_GP_SERVER_KIND_COUNT	=	7;	//游戏人数结果

	/**
	 * The mobile sub codes 100 to 104 below belong to this main code, 101.
	 * SUB_GP_GET_ROOM_LIST_MOBILE equals this main value, but it travels in the sub field.
	 */
	public final static byte MAIN_GP_TRANSFER_SERVER_MOBILE = 101;

	public final static byte SUB_GP_GET_STATION_LIST_MOBILE		= 100;
	public final static byte SUB_GP_GET_ROOM_LIST_MOBILE		= 101;		//手机自建房间--获取所有游戏类型的房间
	public final static byte SUB_GP_STATION_LIST_MOBILE			= 102;
	public final static byte SUB_GP_ROOM_LIST_MOBILE			= 103;
	public final static byte SUB_GP_FULL_ROOM_LIST_MOBILE		= 104;

	/**
	 * 102, 105 and 106 are all at most 127, so they fit in a byte with no cast.
	 */
	public final static byte MAIN_GP_CONFIG				= 	102;
	public final static byte SUB_GP_GET_STATION_ROOM_LIST	=	105;	// 获得指定站点的房间列表
	public final static byte SUB_GP_STATION_ROOM_LIST		= 	106;		// 站点房间列表结果
	
	// IPTV绑定用户
	public final static byte SUB_GP_ADD_BIND_USER_IPTV				=	110;
	/**
	 * Each return code is its request code plus 4. For example, ADD 110 returns as 114, ACTIVE 111
	 * as 115, GET_LIST 112 as 116 and DELETE 113 as 117.
	 */
	public final static byte SUB_GP_ACTIVE_BIND_USER_IPTV			=	111;
	public final static byte SUB_GP_GET_BIND_USER_LIST_IPTV			=	112;
	public final static byte SUB_GP_DELETE_BIND_USER_IPTV			=	113;
	public final static byte SUB_GP_ADD_BIND_USER_RETURN_IPTV		=	114;
	public final static byte SUB_GP_ACTIVE_BIND_USER_RETURN_IPTV	=	115;
	public final static byte SUB_GP_GET_BIND_USER_LIST_RETURN_IPTV	=	116;
	public final static byte SUB_GP_DELETE_BIND_USER_RETURN_IPTV	=	117;
	
	/**
	 * (byte)0x96 is stored as -106. The room main codes run consecutively from 0x96 to 0x9A
	 * (LOGON, CONFIG, USER, ROOM_STATUS, PROPERTY), which is -106 to -102. The same bytes recur as
	 * SERVERSITE_DEFAULT_LOOKON through SERVERSITE_INFOS_WHEN_USER_ENTER in another family.
	 */
	public final static byte MAIN_GR_LOGON			=		(byte)0x96;		//房间处理:如登陆信息处理等
	/**
	 * The login requests use 1 to 4. The replies ROOM_INFO 1, SCORE_HEADER 2, COLUMN_INFO 3 and
	 * ORDER_INFO 4 reuse those same values, while success and finish use 0x32 and 0x33.
	 */
	public final static byte SUB_GR_LOGON_BY_NAME		=		1;	// 普通登录方式
	public final static byte SUB_GR_LOGON_BY_USERID		=		2;	// 普通登录方式
	public final static byte SUB_GR_LOGON_BY_IPTV		=		3;	// IPTV登录方式
	public final static byte SUB_GR_LOGON_BY_IPTV_EX	=		4;	// IPTV登录方式
	public final static byte SUB_GR_LOGON_SUCCESS		=		0x32;	//登录成功。
	public final static byte SUB_GR_COLUMN_INFO		=		3;	// 如登陆成功，返回对应的游戏列（Column）名字列表。
	public final static byte SUB_GR_LOGON_FINISH		=		0x33;	//登陆完成。
	public final static byte SUB_GR_SCORE_HEADER		= 		0x02;
	public final static byte SUB_GR_ROOM_INFO			= 		0x01;
	public final static byte SUB_GR_ORDER_INFO			=		0x04;
	public final static byte SUB_GR_MEMBER_INFO			=		0x05;

	public final static byte MAIN_GR_CONFIG			=		(byte)0x97;
	/**
	 * Read under MAIN_GR_CONFIG. Its value 0x32 also appears under other mains.
	 */
	public final static byte SUB_GR_ROOM_OPTION			=		0x32;

	public final static byte MAIN_GR_USER			=		(byte)0x98;		//房间用户信息处理。
 	/**
 	 * Sit uses 0x32 and stand uses 0x34, both under MAIN_GR_USER.
 	 */
 	public final static byte SUB_GR_REQ_SIT_TABLE		=		0x32;	//		用户请求坐下。
  	public final static byte SUB_GR_REQ_STAND_UP		=		0x34;	//	用户请求起来。 
	
	public final static byte MAIN_GR_ROOM_STATUS	= (byte)0x99;
	public final static byte SUB_GR_BROADCAST_USER_COME		=	0x01;	/*	房间用户进入广播.	*/
	public final static byte SUB_GR_BROADCAST_USER_LEFT		=	0x02;	
	/**
	 * This shares 0x01 with SUB_GR_BROADCAST_USER_COME, so within MAIN_GR_ROOM_STATUS the two
	 * cannot be separate case labels.
	 */
	public final static byte SUB_GR_BROADCAST_TABLE_STATUS	=	0x01;

 	/**
 	 * The user status and score broadcasts continue at 3 and 4 after USER_LEFT 2.
 	 */
 	public final static byte SUB_GR_BROADCAST_USER_STATUS	=	0x03;	/*	房间用户状态广播	*/
 	//--------------------------------------------------------------------------
  	public final static byte SUB_GR_BROADCAST_USER_SCORE	=	0x04;	/*	用户积分变化通知消息	*/
  	
	/**
	 * (byte)0x9A is stored as -102. Its sub codes are the SUB_GR_PROP_ constants further down.
	 */
	public final static byte MAIN_GR_PROPERTY		=		(byte)0x9A;		//道具
	
	/**
	 * This key set uses positive arrows 37 to 40 and enter 13, while back is -31, the same value
	 * as KEY_BACK_31. The colored keys are F1 -13, F2 -15, F3 -14 and F4 -16, which is not in
	 * color order.
	 */
	public final static byte KEY_BACK_2_0 = -31;	// 手机返回键
	public final static byte KEY_ENTER_2_0 = 13;	// 手机enter登录按键
	public final static byte KEY_LEFT_2_0 = 37;
	public final static byte KEY_UP_2_0 = 38;
	public final static byte KEY_RIGHT_2_0 = 39;
	public final static byte KEY_DOWN_2_0 = 40;
	public final static byte KEY_F1_RED = -13;
	public final static byte KEY_F2_GREEN = -15;
	public final static byte KEY_F3_YELLOW = -14;
	public final static byte KEY_F4_BLUE = -16;
	
	// 摩托罗拉手机定义
	public final static byte KEY_ENTER_MOTO = -20;	// Step
	public final static byte KEY_LEFT_MOTO = -2;	// Trac
	public final static byte KEY_RIGHT_MOTO = -5;	// Brght
	public final static byte KEY_DOWN_MOTO = -6;	// Move
	public final static byte KEY_SOFT1_MOTO = -21;	// Func
	public final static byte KEY_SOFT2_MOTO = -22;	// Tint
	
	// 服务器端定义按键
	public final static byte KEY_SOFT1 = -6; //左功能键
	/**
	 * KEY_SOFT2 -7 equals KEY_BACK_7. The four directions take -1 to -4.
	 */
	public final static byte KEY_SOFT2 = -7; // 右功能键
	public final static byte KEY_DIAL = -10; // 拨号键
	public final static byte KEY_CLEAR = -8; // 清除键
	public final static byte KEY_ENTER = -5; // 确认键
	public final static byte KEY_UP = -1; // 向上键
	public final static byte KEY_DOWN = -2; // 向下键
	public final static byte KEY_LEFT = -3; // 向左键
	public final static byte KEY_RIGHT = -4; // 向右键
	/**
	 * The digit keys are the characters '0' to '9', which are 48 to 57. They are positive and so
	 * never collide with the negative function keys. Subtracting KEY_0 gives the digit; for
	 * example, KEY_7 - KEY_0 is 55 - 48 = 7.
	 */
	public final static byte KEY_0 = (byte)'0';
	public final static byte KEY_1 = (byte)'1';
	public final static byte KEY_2 = (byte)'2';
	public final static byte KEY_3 = (byte)'3';
	public final static byte KEY_4 = (byte)'4';
	public final static byte KEY_5 = (byte)'5';
	public final static byte KEY_6 = (byte)'6';
	public final static byte KEY_7 = (byte)'7';
	public final static byte KEY_8 = (byte)'8';
	public final static byte KEY_9 = (byte)'9';
	/**
	 * -20 and -21 are the same values as KEY_ENTER_MOTO and KEY_SOFT1_MOTO above.
	 */
	public final static byte KEY_PAGE_UP = -20; //摩托罗拉的上一页
	public final static byte KEY_PAGE_DOWN = -21; //摩托罗拉的下一页
	/**
	 * Several back-key codes coexist. -32 is declared twice under two names, so those two names
	 * cannot both be labels in one switch.
	 */
	public final static byte KEY_BACK_11 = -11; // IPTV遥控器返回键 - G'NET Companion
	public final static byte KEY_BACK_7 = -7; // 阿尔卡特（Alcatel）B687手机手写笔返回键
	public final static byte KEY_BACK_31 = -31; // IPTV遥控器 - Amino, CNT100
	public final static byte KEY_BACK_32 = -32; // IPTV遥控器 - IPB2150
	public final static byte KEY_BACK_IPTV_IPB2150 = -32; // IPTV遥控器 - IPB2150
	/**
	 * Zero is a real key code here, so zero cannot mean "no key" for a remote using this value.
	 */
	public final static byte KEY_IPTV_BACK = 0x00;	// IPTV遥控器 - E585 - 返回键0x00, WS308, E585(back)
	
	// 特殊按键定义
	public static byte keyMenu = -15;  // 默认为F2按键
	/**
	 * keyMenu, keyChangeRoom and keyQuitGame are not final, so they can be reassigned at runtime.
	 * Their defaults equal KEY_F2_GREEN (-15), KEY_F1_RED (-13) and KEY_F3_YELLOW (-14). Because
	 * they are not compile-time constants, they cannot be switch labels and must be compared with
	 * ==.
	 */
	public static byte keyChangeRoom = -13; // 默认为F1按键
	
	public static byte keyQuitGame = -14; // 默认为F3按键
	
	/**
	 * SUB_GR_INVITE_USER 20 has the same value as SUB_GR_PROP_REALIZE further down, so which main
	 * command carried it decides the meaning.
	 */
	public final static byte SUB_GR_INVITE_USER			=	20;
	public final static byte SUB_GR_INVITE_PHONE		=	21;
	public final static byte SUB_GR_GLOBAL_FIND_USER	=	22;
	public final static byte SUB_GR_INVITE_PHONE_ANSWER	=	55;
	public final static byte SUB_GR_GLOBAL_USER_INFO	=	56;
	public final static byte SUB_GR_SHOW_SHORT_MESSAGE	=	2;
	public final static byte SUB_GR_SUPPORT_TRANSFER	=	7;
	public final static byte SUB_GR_SUPPORT_REQ_CAN_SIT	=	8;
	public final static byte SUB_GR_VOIP_INFO			=	9;
	
	// 下载文件所用的路径地址
	// 一般情况下是服务器的地址
	public final static String UPDATE_URL = "http://3g.game-portal.example/";
	
	// 屏幕定义
	public static final int SCREEN_MODE_640_526 = 1;	// 640*526
	/**
	 * Modes 1, 2 and 3 are selector ids, not sizes. The width and height each one means appear
	 * only in the comments, so code needing pixel sizes must map them itself.
	 */
	public static final int SCREEN_MODE_560_420 = 2;	// 560*420
	public static final int SCREEN_MODE_1280_720 = 3;	// 1280*720
	
	/**
	 * The game command codes mix decimal and hex: 11, 24, 12, 0x13 (19), 0x15 (21) and 0x20 (32).
	 * GAME_CMD_ERROR, 0x0A (10), is declared much further down.
	 */
	public static final byte GAME_CMD_GAME_RULE					=	11;		//	游戏规则显示。
	public static final byte GAME_CMD_AGREE_RULE				=	24;		//	同意游戏规则。
	public static final byte GAME_CMD_REFUSE_RULE				=	12;		//	游戏拒绝。 
	public static final byte GAME_CMD_SERVER_TIMEOUT			=	0x13;
	public static final byte GAME_CMD_REPLAY_TIME				=	0x15;
	public static final byte SC_GAME_OPTIONS					=	0x20;
	
	//　Server Site for Game
	public static final byte SERVERSITE_MSG						=	-128;						/*	游戏相关信息	*/
	/**
	 * The server-site codes run consecutively from 0x80 to 0xA2, which as bytes is -128 to -94. A
	 * few are written as negative decimals instead of cast hex.
	 */
	public static final byte SERVERSITE_PERSONAL_SCENE				=	(byte)0x81;
	public static final byte SERVERSITE_SCENE						=	(byte)0x82;
	public static final byte SERVERSITE_FIRST_SCENE					=	(byte)0x83;
	public static final byte SERVERSITE_SAVE_STORAGE				=	(byte)0x84;
	public static final byte SERVERSITE_SAVE_STORAGE_CONTINUE		=	(byte)0x85;
	public static final byte SERVERSITE_SAVE_STORAGE_END			=	(byte)0x86;
	public static final byte SERVERSITE_GAME_OVER					=	(byte)0x87;						//	结束游戏，带有结束状态stand,mainuser,subuser
	/**
	 * -120 is the byte form of 0x88, which fills the slot between 0x87 and 0x89.
	 */
	public static final byte SERVERSITE_GAME_DISMISS				=	-120;						//	游戏解散。
	public static final byte SERVERSITE_ENABLE_LOOKON				=	(byte)0x89;
	public static final byte SERVERSITE_WAITING_START				=	(byte)0x8A;
	public static final byte SERVERSITE_REQUEST_NEWVERSION			=	(byte)0x8B;
	public static final byte SERVERSITE_MATCH_PROGRESSING			=	(byte)0x8C;
	public static final byte SERVERSITE_MATCH_END					=	(byte)0x8D;
	public static final byte SERVERSITE_ANSWER_TABLEOP				=	(byte)0x8E;
	public static final byte SERVERSITE_POPUPMESSAGE				=	(byte)0x8F;
	public static final byte SERVERSITE_NEWVERSION_AVAILABLE		=	(byte)0x90;
	public static final byte SERVERSITE_INVALID_VERSION				=	(byte)0x91;
	/**
	 * -110 is the byte form of 0x92, between 0x91 and 0x93.
	 */
	public static final byte SERVERSITE_GAMEOPTION					=	-110;
	public static final byte SERVERSITE_SOFT_READY					=	(byte)0x93;
	/**
	 * -108 is the byte form of 0x94, between 0x93 and 0x95.
	 */
	public static final byte SERVERSITE_NEGOTIATE_DISMISS			=	-108;						//	协商和离开	-> int chairid
	public static final byte SERVERSITE_SYSTEMMESSAGE				=	(byte)0x95;						//	游戏相关的系统消息-> GAMESERVER_SYSTEM_MESSAGE
	public static final byte SERVERSITE_DEFAULT_LOOKON				=	(byte)0x96;
	public static final byte SERVERSITE_DOWNLOAD_FILE				=	(byte)0x97;
	public static final byte SERVERSITE_MASTER_KICK					=	(byte)0x98;
	public static final byte SERVERSITE_SERVERFRAME_VERSION			=	(byte)0x99;
	public static final byte SERVERSITE_INFOS_WHEN_USER_ENTER		=	(byte)0x9A;
	public static final byte SERVERSITE_SHOW_GLOBAL_MSG				=	(byte)0x9B;

	/**
	 * The rule-change codes 0x9C to 0x9E have client counterparts CLIENTSITE_AGREE_GAMERULE to
	 * CLIENTSITE_CANCEL_CHANGE_GAMERULE at 0xCB to 0xCD.
	 */
	public static final byte SERVERSITE_CANCEL_CHANGE_GAMERULE		=	(byte)0x9C;						//	取消修改游戏规则
	public static final byte SERVERSITE_CHANGE_GAMERULE				=	(byte)0x9D;						//	修改游戏规则
	public static final byte SERVERSITE_DEFAULT_GAMERULE			=	(byte)0x9E;

	/**
	 * 0x9F to 0xA2 close the range, with 0xA2 stored as -94.
	 */
	public static final byte SERVERSITE_CAN_READY					=	(byte)0x9F;						/*	通知用户可以开始游戏	*/
	public static final byte SERVERSITE_FUNCTIONAL_MSGBOX			=	(byte)0xA0;
	public static final byte SERVERSITE_ACADEMY_SCORESEGMENT		=	(byte)0xA1;
	public static final byte SERVERSITE_ACADEMY_LEVELSEGMENT		=	(byte)0xA2;
	
	public static final byte ENCRYPT_PASS_LEN				= 64;
	public static final byte LEN_ROOM_TITLE				= 48;
	public static final byte LEN_USERNAME				= 48;
	public static final byte LEN_PASSWORD				= 16;
	/**
	 * LEN_DESCRIBE 192 and VNET_LEN 128 are shorts because they exceed the byte maximum of 127; as
	 * bytes, 128 would wrap to -128. LEN_USERNAME and MOBILE_NAME_LEN are both 48.
	 */
	public static final short LEN_DESCRIBE				= 192;
	public static final byte RESERVE_LEN				= 64;
	public static final short VNET_LEN					= 128;
	public static final int MAX_LINE					= 5;

	
	/**
	 * The three button states are 0 to 2.
	 */
	public static final byte BUTTON_STATE_NORMAL = 0;				// 正常状态
	public static final byte BUTTON_STATE_PRESSED = 1;				// 按下状态
	public static final byte BUTTON_STATE_RELEASED = 2;				// 取消按下状态
	// 按键定义
	public static final byte BUTTON_ID_BACK 	= 1; 					// 返回
	public static final byte BUTTON_ID_START 	= 2; 					// 开始
	public static final byte BUTTON_ID_OK 		= 3; 					// Ok
	public static final byte BUTTON_ID_CANCEL 	= 4; 					// 取消
	public static final byte BUTTON_ID_AGREE 	= 5; 					// 同意
	public static final byte BUTTON_ID_NOTAGREE = 6;					// 不同意
	public static final byte BUTTON_ID_CHOOSE 	= 7; 					// 选择
	public static final byte BUTTON_ID_LOGIN 	= 8; 					// 登录
	public static final byte BUTTON_ID_REG 		= 9; 					// 注册
	public static final byte BUTTON_ID_OUTCARD 	= 10; 					// 出牌
	public static final byte BUTTON_ID_PASS 	= 11; 					// 过
	public static final byte BUTTON_ID_MP 		= 12; 					// 音乐播放
	public static final byte BUTTON_ID_MM 		= 13; 					// 音乐暂停
	public static final byte BUTTON_ID_AM 		= 14; 					// 静音
	public static final byte BUTTON_ID_GO 		= 15; 					// 围棋中提交走法用
	/**
	 * NONE -1 lies below MENU 0 and the ids 1 to 15, so -1 never matches a real button.
	 */
	public static final byte BUTTON_ID_NONE 	= -1; 					// 空
	public static final byte BUTTON_ID_MENU 	= 0; 					// 菜单

	// 按钮事件定义，按钮的操作类型
	 public static final short ACTION_INFO_0 = 0x0007;
	 /**
	  * ACTION_LOOK_1 to ACTION_LOOK_6 take 1 to 6, and ACTION_INFO_0 to ACTION_INFO_6 continue at
	  * 7 to 13 (0x07 to 0x0d), so the two runs do not overlap. ACTION_CLOSE is 0.
	  */
	 public static final short ACTION_INFO_1 = 0x0008;
	 public static final short ACTION_INFO_2 = 0x0009;
	 public static final short ACTION_INFO_3 = 0x000a;
	 public static final short ACTION_INFO_4 = 0x000b;
	 public static final short ACTION_INFO_5 = 0x000c;
	 public static final short ACTION_INFO_6 = 0x000d;
	 public static final short ACTION_CLOSE = 0x0000;
	 /**
	  * The action codes mix hex and decimal but form runs. JOIN 0x12 (18), SETUP 19, BACK 20, HELP
	  * 0x15 (21), EXIT 22, START 23, GAME 0x18 (24) and ROOM 0x19 (25) run in order. MODIFY 32,
	  * ENTER_ROOM 0x21, REFRESH 0x22 and EXIT_APP 0x23 run from 32 to 35.
	  */
	 public static final short ACTION_JOIN = 0x0012;
	 public static final short ACTION_SETUP = 0x0013;
	 public static final short ACTION_BACK = 0x0014;
	 public static final short ACTION_GAME = 0x0018;
	 public static final short ACTION_ENTER_ROOM = 0x0021;
	 public static final short ACTION_EXIT_APP = 0x0023;   
	 public static final short ACTION_AUTO_SIT = 0x31;
	 public static final short ACTION_TALK_0 = 0x0045;
	 public static final short ACTION_TALK_1 = 0x0045;
	 public static final short ACTION_TALK_2 = 0x0046;
	 public static final short ACTION_TALK_3 = 0x0047;
	 public static final short ACTION_HELP = 0x0015;
	 public static final short ACTION_REFRESH = 0x0022;
	 public static final short ACTION_LOOK_1 = 0x0001;
	 public static final short ACTION_LOOK_2 = 0x0002;
	 public static final short ACTION_LOOK_3 = 0x0003;
	 public static final short ACTION_LOOK_4 = 0x0004;
	 public static final short ACTION_LOOK_5 = 0x0005;
	 public static final short ACTION_LOOK_6 = 0x0006;
	 
	 /**
	  * The kick codes 0x40 to 0x42 (64 to 66) sit just below the talk codes 0x45 to 0x47 (69 to
	  * 71).
	  */
	 public static final short ACTION_KICK_1 = 0x0040;
	 public static final short ACTION_KICK_2 = 0x0041;
	 public static final short ACTION_KICK_3 = 0x0042;
	 
	 public static final short ACTION_ROOM = 0x0019;
	 public static final short ACTION_SYSTEM_INFO = 0x0030;
	 /**
	  * The in-game actions group by high byte. Shifting right by 8 gives 1 for PEASE, LOST and
	  * REPENT, 2 for offers, pass and outcard, 3 for 21-point, 5 for sort and 7 for leave and
	  * look. For example, 0x0302 >> 8 is 3.
	  */
	 public static final short ACTION_LOST = 0x0102; // 游戏逃跑
	 
	 public static final short ACTION_MODIFY = 32;	// 修改密码
	 /**
	  * The values are not in declaration order: STOP 0x0303 is declared before DOUBLE 0x0302, and
	  * INSURANCE is 0x0304.
	  */
	 public static final short ACTION_P21_TAKE = 0x0301;// 21点拿牌	 
	 public static final short ACTION_P21_STOP = 0x0303;// 21点 停牌	
	 public static final short ACTION_P21_DOUBLE = 0x0302;// 21点加倍
	 public static final short ACTION_P21_INSURANCE = 0x0304;// 21点保险
	 /**
	  * PASS 0x205 and OUTCARD 0x206 follow OFFER_1 to OFFER_3 at 0x201 to 0x203 and OFFER_PASS at
	  * 0x204.
	  */
	 public static final short ACTION_PASS = 0x205;
	 
	 /**
	  * LOOK_LAST 0x0702 and LOOK_GROUND 0x0703 follow REQ_LEAVE at 0x0701.
	  */
	 public static final short ACTION_LOOK_LAST = 0x0702;// 看最底牌
	 public static final short ACTION_LOOK_GROUND = 0x0703;// 看底牌
	 
	 public static final short  ACTION_REQ_LEAVE = 0x0701;// 请求离开	 
	 public static final short ACTION_OUTCARD= 0x206;

	 public static final short ACTION_OFFER_1 = 0x0201;
	 public static final short ACTION_OFFER_2 = 0x0202;
	 public static final short ACTION_OFFER_3 = 0x0203;
	 public static final short ACTION_OFFER_PASS = 0x0204;
	 public static final short ACTION_PEASE = 0x101;
	 public static final short ACTION_REPENT = 0x103;
	 
	 /**
	  * The three sort modes are 0x0501 to 0x0503.
	  */
	 public static final short ACTION_SORT1 = 0x0501;
	 public static final short ACTION_SORT2 = 0x0502;
	 public static final short ACTION_SORT3 = 0x0503;
	 
	/**
	 * The login-screen actions are decimal. AUTO_LOGIN 80, LOGIN 81, MOBILE_LOGIN 82, OFFLINE_MODE
	 * 83, MAIN_HELP 84 and ABOUT 85 run in order, then REG 96, REG_AUTO 97, CHECK_UPDATE 99 and
	 * DEMO 100.
	 */
	public static final short ACTION_REG = 96;
	public static final short ACTION_REG_AUTO = 97;
	public static final short ACTION_AUTO_LOGIN = 80;
	public static final short ACTION_LOGIN = 81;
	 
	 public static final short ACTION_CHECK_UPDATE = 99;
	 public static final short ACTION_DEMO = 100;
	 public static final short ACTION_EXIT = 22;
	  
    public static final short ACTION_MAIN_HELP = 84;
    public static final short ACTION_ABOUT = 85;
    public static final short ACTION_START = 23;
	public static final short ACTION_MOBILE_LOGIN = 82;
	public static final short ACTION_OFFLINE_MODE = 83;		// 离线模式
    
    public static final byte MOBILE_NAME_LEN = 48;
    
	public static final byte MAX_BIND_USER = 10;
	
	// 按钮动作表示，后面的一个参数表示给定的操作
	public static final byte ALERT_ACTION_NONE = 0;
	/**
	 * The alert actions run from NONE 0 to EXIT 8. CLOSLINE, OFFLINE and CLOSE share a comment but
	 * have distinct values 4, 5 and 6.
	 */
	public static final byte ALERT_ACTION_LOGIN_OK = 1;
	public static final byte ALERT_ACTION_REG_OK = 2;
	public static final byte ALERT_ACTION_ROOMLIST = 3; // 返回到列表
	public static final byte ALERT_ACTION_CLOSLINE = 4; // 关闭，返回登录界面
	public static final byte ALERT_ACTION_OFFLINE = 5; // 关闭，返回登录界面
	public static final byte ALERT_ACTION_CLOSE = 6; // 关闭，返回登录界面
	
	public static final byte ALERT_ACTION_LEAVEDESK = 7; // 点击离开桌子按钮

	public static final byte ALERT_ACTION_EXIT = 8;
	
	/**
	 * The desk states ascend with occupancy, from 0 (empty) to 3 (playing).
	 */
	public static final byte DESK_STATE_BLANK = 0x00; // 桌子无人
	public static final byte DESK_STATE_CAN_JOIN = 0x01; // 有一个人在桌子里 可以加入
	public static final byte DESK_STATE_WAIT = 0x02; //两人在桌子里等待开始
	public static final byte DESK_STATE_PLAYING = 0x03; //在游戏中，不能加入
	
	/**
	 * Colors are packed 0xRRGGBB ints with no alpha byte. COLOR_FRAME has the same value as
	 * COLOR_WHITE.
	 */
	public static final int COLOR_WHITE=	0xffffff;
	public static final int COLOR_BLACK=	0x000000;
	public static final int COLOR_RED=	0xff0000;
	public static final int COLOR_FRAME=	0xffffff;
	
	public static final int COLOR_MAIN_BG =	0x5481D4;
	
	public static final int COLOR_MENU_BG =	0x40FBFD;
	public static final int COLOR_MENU_BEFOR =	0x2E75F6;
	public static final int COLOR_MENU_LINE =	0x03296E;
	
	public static final int COLOR_ITEM_BG =	0x2E5AAD;
	public static final int COLOR_FOCUS_BORDER =	0x3300CC;
	
	public static final int COLOR_ROOMLIST_BG = 0x527FD1;
	
	public static final int COLOR_DARK_GRAY =	0x444444;
	public static final int COLOR_LIGHT_GRAY =	0x888888;
	
	public static final int COLOR_GAME_BG =	0xB5BA94;
	
	public static final int COLOR_SCORE_TEXT1 =	0x990000;
	public static final int COLOR_SCORE_TEXT2 =	0xB70DBF;
	
	/**
	 * There are six seat indices, 0 to 5.
	 */
	public static final byte CHAIR_0 = 0;
	public static final byte CHAIR_1 = 1;
	public static final byte CHAIR_2 = 2;
	public static final byte CHAIR_3 = 3;
	public static final byte CHAIR_4 = 4;
	public static final byte CHAIR_5 = 5;
	
	public static final String WAIT_MSG = "等待玩家加入...";
	
	public static final int TIME_SIT_ANS = 5000;
	public static final int TIME_MSG_SHOW = 3000;
	public static final int TIME_PING_INTERVAL = 15000;	// 心跳消息的间隔
	
	
	/**
	 * The login types are 0 to 2.
	 */
	public static final byte LEN_LOGIN_INFO = 68;
	public static final byte LOGIN_TYPE_NORMAL = 0x00;	// 游戏内，一般游戏内的登陆使用
	public static final byte LOGIN_TYPE_ROOMLIST = 0x01;	// 房间列表选择用户登陆
	public static final byte LOGIN_TYPE_MODIFY = 0x02;	// 修改密码
	 
	    /**
	     * 51 is 0x33, one above SUB_GP_LOGON_SUCCESS at 0x32.
	     */
	    public final static byte SUB_GP_LOGON_SUCCESS_EX = 51;
	    
	    // 显示界面定义
	    public static final byte DISPLAY_NONE = -1;
	    /**
	     * The screen ids are 0 to 8, and -1 means no screen.
	     */
	    public static final byte DISPLAY_LOGIN = 0;
	    public static final byte DISPLAY_REG = 1;
	    public static final byte DISPLAY_ROOM_LIST = 2;
	    public static final byte DISPLAY_ROOM = 3;
	    public static final byte DISPLAY_GAME = 4;
	    public static final byte DISPLAY_WELCOME = 5;
	    public static final byte DISPLAY_ALERT = 6;
	    public static final byte DISPLAY_CHAODP_SO = 7;
	    public static final byte DISPLAY_UPGRADE_SO = 8;
	    

	    /**
	     * (byte)0xFF is stored as -1, outside the 0 to 4 range of the states below, so it cannot
	     * collide with a real state. debug_gamestate names it.
	     */
	    public final static byte GAME_STATE_NO_STATE = (byte)0xFF;
		//----------------------------------------------------------
		public static final byte GAME_STATE_NOREADY 		= 	0;	/*	用户不能准备	*/
		public static final byte GAME_STATE_REQ_START		= 	1;	//	请求开始
		public static final byte GAME_STATE_CAN_READY	 	= 	2;	//	用户可以准备
		public static final byte GAME_STATE_READY 			= 	3;	//	用户已经准备
		public static final byte GAME_STATE_PLAYING  		= 	4;	//	游戏中
		
		
	    /**
	     * The three stages of the ready phrase are 0, 1 and 2.
	     */
	    public static final byte GAME_READY_SHOW_PHRASE_NOT_SHOWED	=	0;
		public static final byte GAME_READY_SHOW_PHRASE_SHOWING	=	1;
		public static final byte GAME_READY_SHOW_PHRASE_SHOWED		=	2;
		
		// 游戏中用户状态
		public static final byte PLAYER_FREE = 0x00;			// 空闲
		/**
		 * The PLAYER_ states (0 to 4) and USER_ states (0 to 7) are separate scales. For example,
		 * offline is 3 here but USER_OFF_LINE is 6, and look-on is 4 here but USER_WATCH_GAME is
		 * 7.
		 */
		public static final byte PLAYER_READY = 0x01;			// 准备
		public static final byte PLAYER_PLAYING = 0x02;			// 游戏中
		public static final byte PLAYER_OFFLINE = 0x03;			// 掉线
		public static final byte PLAYER_LOOKON = 0x04;			// 旁观
		
		public static final byte USER_NO_STATUS = 0x00;
		public static final byte USER_FREE_STATUS = 0x01;
		public static final byte USER_WAIT_SIT = 0x02;
		public static final byte USER_SIT_TABLE = 0x03;
		public static final byte USER_READY_STATUS = 0x04;
		public static final byte USER_PLAY_GAME = 0x05;
		public static final byte USER_OFF_LINE = 0x06;
		public static final byte USER_WATCH_GAME = 0x07;
				
		/**
		 * The two table status values are 1 and 2.
		 */
		public static final byte TABLE_LOCKED = 0x01;
		public static final byte TABLE_PLAYING = 0x02;
		
		/**
		 * The IDC_ codes are 0x01, 0x03 to 0x07, 0x0D and 0x12, declared out of order.
		 * IDC_USER_KICK_OFF_TABLE 0x12 is followed by IDS_USER_KICKED_OFF_TABLE at 0x13.
		 */
		public static final byte IDC_USER_REQ_SIT_DOWN		=	0x01;
		public static final byte IDC_USER_AGREE_START		=	0x04;
		public static final byte IDC_USER_STAND_UP			=	0x03;
		public static final byte IDC_PING_ME				=	0x05; // ping消息相应
		public static final byte IDC_USER_AGREE_LOOKON		=	0x0D;
		
		public static final byte IDC_USER_REQ_LOOK_ON		=	0x07;
		public static final byte IDC_USER_GAME_OVER			=	0x06;
		public static final byte IDC_USER_KICK_OFF_TABLE	=	0x12;			//	请求踢人	
		
		public static final byte IDS_USER_ANS_SIT_DOWN			=	0x02;
		public static final byte IDS_USER_USERLIST_END			=	0x0E;
		public static final byte IDS_USER_ANS_LOOK_ON			=	0x08;
		public static final byte IDS_USER_BROADCAST_USER_INFO	=	0x09;		// 发送该房间内所有人用户信息
		public static final byte IDS_USER_KICKED_OFF_TABLE			=	0x13;
		public static final byte IDS_USER_BROADCAST_TALBLE_STATUS	=	0x0B;	//	广播桌子状态信息.
		public static final byte IDS_USER_BROADCAST_USER_STATUS		=	0x0A;
		public static final byte IDS_USER_BROADCAST_USER_GAMEOVER	=	0x0C;	//	有一个玩家离开
		/**
		 * This shares 0x06 with IDC_USER_GAME_OVER, while IDC_PING_ME is 0x05. The IDC_ and IDS_
		 * families cannot be merged into one switch without a clash.
		 */
		public static final byte IDS_ANSWER_PING_ME = 0x06;

		// 坐下失败的返回码
		public static final int RET_USER_ERROR_SIT_DOWN_INVALID_REQUEST	=	67240192;
		/**
		 * The sit-down failure codes rise in steps of exactly 256, from INVALID_REQUEST at
		 * 67240192 to SCORE_LOW2 at 67243776, which is 67240192 + 14 × 256, giving 15 codes. For
		 * example, FULL is 67240192 + 256 = 67240448.
		 */
		public static final int RET_USER_ERROR_SIT_DOWN_FULL				=	67240448;
		public static final int RET_USER_ERROR_SIT_DOWN_ENGROSSED			=	67240704;
		public static final int RET_USER_ERROR_SIT_DOWN_PLAYED			=	67240960;
		public static final int RET_USER_ERROR_SIT_DOWN_SERVER_ERROR		=	67241216;
		public static final int RET_USER_ERROR_SIT_DOWN_WRONG_PASSWORD	=	67241472;
		public static final int RET_USER_ERROR_SIT_DOWN_IS_PLAYING		=	67241728;
		public static final int RET_USER_ERROR_SIT_DOWN_REFUSE			=	67241984;
		public static final int RET_USER_ERROR_SIT_DOWN_SCORE_HIGH		=	67242240;
		public static final int RET_USER_ERROR_SIT_DOWN_SCORE_LOW			=	67242496;
		public static final int RET_USER_ERROR_SIT_DOWN_TOO_SLOW			=	67242752;
		public static final int RET_USER_ERROR_SIT_DOWN_OFFLINE_RATE		=	67243008;
		public static final int RET_USER_ERROR_SIT_DOWN_REFUSED_SAME_IP	=	67243264;
		public static final int RET_USER_ERROR_SIT_DOWN_REFUSE_SAME_IP	=	67243520;
		public static final int RET_USER_ERROR_SIT_DOWN_SCORE_LOW2		=	67243776;
		
		// 旁观失败的返回码
		public static final int RET_USER_ERROR_LOOK_ON_REFUSED			=	67633408;
		/**
		 * The look-on failure codes also step by 256, from 67633408 to 67634944, which is 67633408
		 * + 6 × 256, giving 7 codes. This range starts well above the last sit code, 67243776, so
		 * the two sets never overlap.
		 */
		public static final int RET_USER_ERROR_LOOK_ON_EMPTY				=	67633664;
		public static final int RET_USER_ERROR_LOOK_ON_NOT_START			=	67633920;
		public static final int RET_USER_ERROR_LOOK_ON_IS_PLAYING			=	67634176;
		public static final int RET_USER_ERROR_LOOK_ON_SERVER_ERROR		=	67634432;
		public static final int RET_USER_ERROR_LOOK_ON_INVALID_REQUEST	=	67634688;
		public static final int RET_USER_ERROR_LOOK_ON_WRONG_PASSWORD		=	67634944;

		
		// 玩家性别定义
		public static final byte SEX_BOY = 1;				// 男
		/**
		 * The sex codes are 1 and 2, and 0 is not assigned.
		 */
		public static final byte SEX_GIRL = 2;				// 女
		
		// 机器型号定义
		public static final int MT_ZTE_F608 = 401;			// 中兴F608机型
		public static final int MT_HUAWEI_U636 = 501;			// 华为U636
		
		/**
		 * The path has a leading and a trailing slash, so a file name appended directly forms the
		 * full path.
		 */
		public static final String baseSoundPath = "/com/cgc/j2me/baseSound/";	// 基本声音存放目录
		
		/**
		 * The confirm targets run from NONE 0 to LOGIN 6, and EXIT uses -1.
		 */
		public static final int CONFIRM_NONE = 0x00;
		public static final int CONFIRM_STATION = 0x01;
		public static final int CONFIRM_ROOM = 0x02;
		public static final int CONFIRM_ROOM_LIST = 0x03;
		public static final int CONFIRM_DESK = 0x04;
		public static final int CONFIRM_GAME = 0x05;	// 推出到房间
		public static final int CONFIRM_LOGIN = 0x06;	// 推出到登录界面
		public static final int CONFIRM_EXIT = -1;	// 退出到平台
		

		/**
		 * GET_COLLECTION_SERVER 0x33 is 51 and its EX form 0x35 is 53. The value 53 also belongs
		 * to SUB_GR_REQ_INVITE_USER, and 0x33 also belongs to SUB_GR_REQ_LOOK_ON_TABLE.
		 */
		public final static byte SUB_GR_REQ_PHONE				= 54;		//	玩家请求打电话
		public final static byte SUB_GR_GET_COLLECTION_SERVER		=	(byte)0x33;		//	获取用户收藏的房间 GET_COLLECTION_SERVER
		public final static byte SUB_GR_GET_COLLECTION_SERVER_EX	=	(byte)0x35;		//	获取用户收藏的房间 GET_COLLECTION_SERVER
		public static final int COLOR_SCROLLBAR_LINE = 0x00aaf2;	// 滚动条的滚动条线
		/**
		 * Agree is 1 and refuse is 0.
		 */
		public final static byte GAME_ACK_AGREE							=			(byte)1;			/*	同意	*/
		public final static byte GAME_ACK_REFUSE						=			(byte)0;			/*	拒绝	*/
		
		/**
		 * 10 is the byte value of '\n', the character in RNSTR, so byte buffers and String text
		 * agree on the line break.
		 */
		public static final byte RN = 10;
		public static final String STORE_NAME = "LoginInfo";
		
		
		public static final String RNSTR = "\n";
		
		/**
		 * The game-over reasons are ESCAPE 0, GIVEUP 1, DEAD 2, PEACE 3 and TIMEOUT 4, declared
		 * out of order, with UNKNOWN (byte)0xff stored as -1.
		 */
		public static final byte GAMEOVER_REASON_ESCAPE= 0x00;				// 逃跑
		
		public static final byte GAMEOVER_REASON_GIVEUP= 0x01;				// 认输
		public static final byte GAMEOVER_REASON_TIMEOUT= 0x04;				// 超时

		public static final byte GAMEOVER_REASON_DEAD	=	(byte)0x02;			// 自爆

		public static final byte GAMEOVER_REASON_PEACE	=	(byte)0x03;			//	和局(需要客户端同意)
		
		
		public static final byte GAMEOVER_REASON_UNKNOWN	=	(byte)0xff;			//	未知

		/**
		 * The client-site codes span 0xC0 to 0xCD, which as bytes is -64 to -51. This is disjoint
		 * from the server-site range of -128 to -94, so one byte tells the two families apart.
		 */
		public static final byte CLIENTSITE_MSG								=		(byte)0xC0;				/*	游戏相关信息	*/
		public static final byte CLIENTSITE_ENABLE_LOOKON					=		(byte)0xc2;
		public static final byte CLIENTSITE_CONFIRM_START					=		(byte)0xc1;//确认开始
		public static final byte CLIENTSITE_REQUEST_VERIFY_VERSION = (byte)0xc4;
		public static final byte CLIENTSITE_REQUEST_STORAGE = (byte)0xc3;
		public static final byte CLIENTSITE_FRAME_VERSION = (byte)0xc9;
		public static final byte CLIENTSITE_MASTER_KICK = (byte)0xca;
		public static final byte CLIENTSITE_AGREE_GAMERULE = (byte)0xcb;
		public static final byte CLIENTSITE_CHANGE_GAMERULE = (byte)0xcc;
		public static final byte CLIENTSITE_CANCEL_CHANGE_GAMERULE = (byte)0xcd;
		public static final byte SUB_GR_REQ_INVITE_USER			=	53;		// 请求邀请玩家
		
		/**
		 * The property sub codes are split across this block and the one below. Together they use
		 * 1 to 4, 6 to 14 and 20 to 29 with no repeats, leaving 5 and 15 to 19 free.
		 */
		public static final byte SUB_GR_PROP_REALIZE 				=	20;		//用户请求更新时保险柜处理
		public static final byte SUB_GR_PROP_REQ_BUY_IPTV_HTTP =14;		// 电信版道具购买(http方式)
		public static final byte SUB_GR_PROP_UPDATE = 22;			//道具更新（通过http已购买的道具）
		public static final byte SUB_GR_PROP_UPDATE_V1 = 28;			//道具更新（通过http已购买的道具） - 版本号1
		public static final byte SUB_GR_PROP_UPDATE_UB_IPTV = 13;		// 电信更新道具（http）
		public static final byte SUB_GR_PROP_TIP_INFO= 27;		// 显示购买道具的提示信息
		/**
		 * This is a SUB_GP code placed among room codes. Its value 52 equals
		 * SUB_GP_LOGON_SUCCESS_IPTV (0x34).
		 */
		public final static byte SUB_GP_GET_ONLINE_COUNT	=	52;		//		获取在线人数。
		public static final byte SUB_GR_REQ_LOOK_ON_TABLE		=			0x33;					//用户请求旁观
		/**
		 * 0x0A is 10 and belongs with the GAME_CMD_ codes above.
		 */
		public static final byte GAME_CMD_ERROR							=			0x0A;			//游戏服务器端错误

		    // 道具功能
	    public static final byte SUB_GR_PROP_REQ_USE = 1;
	    public static final byte SUB_GR_PROP_REQ_BUY = 2;				// 用户请求购买道具
	    public static final byte SUB_GR_PROP_REPLY_SUPPORT = 3;
	    public static final byte SUB_GR_CLIENT_PROP_USE = 4;
	    public static final byte SUB_GR_PROP_REQ_BUY_EX = 6;			// 用户请求购买道具EX(既有游戏内购买，也有聊天室快捷购买)
	    public static final byte SUB_GR_PROP_REQ_PRESENT = 7;
	    public static final byte SUB_GR_PROP_REQ_THROW = 8;
	    public static final byte SUB_GR_PROP_REQ_BUY_V1 = 9;
	    public static final byte SUB_GR_PROP_REQ_UPDATE = 10;
	    public static final byte SUB_GR_PROP_REQ_BUY_MUL = 11;
	    public static final byte SUB_GR_PROP_REQ_USE_IPTV = 12;
	    public static final byte SUB_GR_PROP_REQ_SUPPORT = 21;
	    public static final byte SUB_GR_PROP_ISSHOW_BTBUY = 23;
	    public static final byte SUB_GR_CLIENT_PROP_REALIZE = 24;
	    public static final byte SUB_GR_CLIENT_PROP_PLAY_FLASH = 25;
	    public static final byte SUB_GR_PROP_ASK_BUY = 26;
	    public static final byte SUB_GR_PROP_REALIZE_IPTV = 29;

	public static final byte SUB_PREVENT_CHEAT						=	0x06;	/*	防作弊	*/
	
	// 错误码，从10000开始依次递增
	public static int error_start = 10000;
	/**
	 * error_start is a non-final static, so these codes are assigned at class initialisation in
	 * textual order. DEALEXCEPTION gets 10000, TIME_OUT 10001, and so on up to SWITCHPZSERVER at
	 * 10010, after which error_start holds 10011. Reordering lines renumbers them. Because they
	 * are not compile-time constants, they cannot be switch labels.
	 */
	public static final int ERROR_SEND_DEALEXCEPTION = error_start++;
	public static final int ERROR_SEND_TIME_OUT = error_start++;
	public static final int ERROR_SEND_SOCKET_CONNECT = error_start++;
	public static final int ERROR_SEND_PRB_SENDLIST = error_start++;
	public static final int ERROR_SEND_ENCRYPT_SENDDATA = error_start++;
	public static final int ERROR_RECV_DEALEXCEPTION = error_start++;
	public static final int ERROR_RECV_DEALCOMMPACKAGE = error_start++;
	public static final int ERROR_RECV_ENCRYPT_DECODE = error_start++;
	public static final int ERROR_RECV_PRB_RECVDATA = error_start++;
	public static final int ERROR_RECV_CM_MESSAGE = error_start++;
	/**
	 * This last code gets 10010, the eleventh value from 10000.
	 */
	public static final int ERROR_SWITCHPZSERVER = error_start++;
	
	// 游戏状态的调试名称
	public static String debug_gamestate(byte state)
	{
		// The name is picked by exact match against the six GAME_STATE_ constants.
		String s;
		// The byte labels match directly, so NO_STATE matches a state of -1.
		switch (state)
		{
		case GAME_STATE_NO_STATE:
			s = "GAME_STATE_NO_STATE";
			break;
		case GAME_STATE_NOREADY:
			s = "GAME_STATE_NOREADY";
			break;
		case GAME_STATE_REQ_START:
			s = "GAME_STATE_REQ_START";
			break;
		case GAME_STATE_CAN_READY:
			s = "GAME_STATE_CAN_READY";
			break;
		case GAME_STATE_READY:
			s = "GAME_STATE_READY";
			break;
		case GAME_STATE_PLAYING:
			s = "GAME_STATE_PLAYING";
			break;
		default:
			// Any other value, such as 5 or 7, yields the empty string rather than null.
			s = "";
			break;
		}
		return s;
	}
	
	// 主命令的调试名称
	static String debug_cmd(int maincmd, int subcmd)
	{
		// Starting from the empty string means an unmatched main code returns "" rather than null.
		String temstr = "";
		// The byte labels widen to int, so CMD_PING is the label -128. A main code passed as an
		// unsigned 128 falls to default. Labels must stay distinct, so SERVERSITE_MSG (-128) could
		// not be added beside CMD_PING.
		switch (maincmd)
		{
		case CMD_PING:
			temstr = "CMD_PING";
			break;
		case CMD_CLIENT_VERSION:
			temstr = "CMD_CLIENT_VERSION";
			break;
		case MAIN_GR_LOGON:
			temstr = "MAIN_GR_LOGON";
			break;
		case MAIN_GR_USER:
			temstr = "MAIN_GR_USER";
			break;
		case MAIN_GR_ROOM_STATUS:
			temstr = "MAIN_GR_ROOM_STATUS";
			break;
		case MAIN_GR_PROPERTY:
			temstr = "MAIN_GR_PROPERTY";
			break;
		case MAIN_CM_SERVICE:
			temstr = "MAIN_CM_SERVICE";
			break;
		case MAIN_CMD_EXT:
			temstr = "MAIN_CMD_EXT";
			break;
		case CMD_GAME:
			temstr = "CMD_GAME";
			break;
		case MAIN_CMD_PING_USER:
			temstr = "MAIN_CMD_PING_USER";
			break;
		case MAIN_GP_LOGON:
			temstr = "MAIN_GP_LOGON";
			break;
		case MAIN_GP_TRANSFER_SERVER_MOBILE:
			temstr = "MAIN_GP_TRANSFER_SERVER_MOBILE";
			break;
		case MAIN_GP_CONFIG:
			temstr = "MAIN_GP_CONFIG";
			break;
		default:
			// Values such as MAIN_GR_CONFIG (-105) or CMD_USER (4) have no label and so return "".
			break;
		}
		return temstr;
	}
    
}
