package com.valsaren.j2me;

import java.util.Vector;
import javax.microedition.lcdui.Image;

/**
 * Holds the shop state codes, the purchase and payment codes, and a fixed catalogue of properties.
 * Every row of propshop has 31 string fields that are read by position, so a new row must keep the
 * same order and count.
 */
class PropertyManager {
	private static PropertyManager instance = null;

	/**
	 * The screen states are distinct values from 0 to 6. A new state needs an unused number.
	 */
	public final static int STATE_PROP_MINE = 0;
	public final static int STATE_PROP_SHOP = 1;
	public final static int STATE_USE_ASK = 2;
	public final static int STATE_USE_RESULT = 3;
	public final static int STATE_USE_WAITING = 4;
	public final static int STATE_BUY_RESULT = 5;
	public final static int STATE_BUY_WAITING = 6;

	/**
	 * The purchase-mode codes share the values 1 and 2 with the PAY_ codes below. Compare each
	 * value only against constants from its own group.
	 */
	private final static byte BUY_BY_RMB = 0;
	private final static byte BUY_BY_UB = 1;
	private final static byte BUY_UB = 2;
	/**
	 * The payment codes start at 1, so 0 matches neither of them.
	 */
	private final static byte PAY_GOLD = 1;
	private final static byte PAY_UB = 2;

	private static Vector vProp = null;
	private static int nProp = 0;
	private static int nNumUB = 0;
	private static String sNumUB = "";
	/**
	 * Both result fields start at 0 and are shared by the whole class because they are static.
	 */
	public static int result_payment = 0;
	public static int result_use = 0;
	public static boolean b_use_bean = false;

	// Shop catalogue: one row of string fields per property
	public final static String[][] propshop = {
			{ "99880001", "经典会员", "prop_hy2", "1056000", "285600", "0", "0",
					"0", "1", "0", "1", "1", "1", "0", "\n  UB。\n价格：10RMB",
					"604800", "0", "0", "1000", "", "0", "0", "1",
					"1",
					"经典会员作为中国游戏中心VIP高级用户，享受每月获赠道具兑换礼券、优先进入人满房间、牌室踢人和防踢等服务。",
					"0", "0", "0", "0", "NoEqal", "" + 12 },

			{ "99880002", "任我游会员", "prop_rhy2", "1056000", "285600", "0",
					"0", "0", "1", "0", "1", "1", "1", "0", "\n  UB。\n价格：5RMB",
					"604800", "0", "0", "500", "", "0", "0", "1",
					"1",
					"任我游会员作为中国游戏中心VIP用户，享受免费领取道具、优先进入人满房间、会员标识等多种服务。",
					"0", "0", "0", "0", "NoEqal", "" + 12 },
			{ "99880077", "绿豆包", "prop_bean1", "1056000", "285600", "0", "0",
					"0", "1", "0", "1", "1", "1", "0", "\n  UB。\n价格：1RMB",
					"604800", "0", "0", "100", "", "0", "0", "1",
					"1",
					"玩超级豆游戏的普通物品，购买后立即吃包或去商城我的道具中吃包；每吃1个绿豆包可获赠1万超级豆。",
					"0", "0", "0", "0", "NoEqal", "" + 12 },

			{ "99880078", "红豆包", "prop_bean2", "1056000", "285600", "0", "0",
					"0", "1", "0", "1", "1", "1", "0", "\n  UB。\n价格：5RMB",
					"604800", "0", "0", "500", "", "0", "0", "1",
					"1",
					"玩超级豆游戏的高级物品，购买后立即吃包或去商城我的道具中吃包；每吃1个红豆包可获赠5万超级豆。",
					"0", "0", "0", "0", "NoEqal", "" + 12 },

			{
					"213",
					"清负分",
					"prop_qff_3",
					"24000",
					"24000",
					"0",
					"0",
					"0",
					"1",
					"0",
					"1",
					"1",
					"1",
					"0",
					"\n  该道具作用为能把您指定游戏的负分清零，方便实在，随时重头再来。\n价格：2.0U币 或 2.0RMB",
					"0", "0", "0", "200", "", "0", "0", "1", "1",
					"使用该道具能把您指定游戏的负分清零，确定使用后选择有负分的游戏。", "0", "0",
					"0", "0", "Recover", "" + 12 },

			{
					"212",
					"清逃跑",
					"prop_qtp_3",
					"6000",
					"24000",
					"0",
					"0",
					"0",
					"1",
					"0",
					"1",
					"1",
					"1",
					"0",
					"\n  把您指定游戏的逃跑局数清零。\n价格：2.0U币 或 2.0RMB",
					"0", "0", "0", "200", "", "0", "0", "1", "1",
					"使用该道具后能把您指定游戏的逃跑局数清零，确定使用后选择有逃跑局数的游戏。", "0", "0",
					"0", "0", "Clean", "" + 12 },

			{
					"210",
					"进阶药水",
					"prop_jj_3",
					"60000",
					"24000",
					"0",
					"0",
					"0",
					"1",
					"0",
					"1",
					"1",
					"1",
					"0",
					"\n  该道具作用为自动获得分数，可以摇取指定游戏的积分，新手专用道具。\n价格：2.0U币 或 2.0RMB",
					"0", "0", "0", "200", "", "0", "0", "1", "1",
					"使用后点击图片右边的摇杆就可以摇取指定游戏的积分，新手专用道具。", "0", "1", "0",
					"0", "Progress", "" + 12 },

			{
					"208",
					"双倍药水",
					"prop_sb1_3",
					"30000",
					"30000",
					"0",
					"0",
					"0",
					"1",
					"0",
					"1",
					"1",
					"1",
					"0",
					"\n  该道具作用赢了双倍得分，输了正常扣分！加速您的得分（有效期1小时）。\n价格：2.5U币 或 2.5RMB",
					"3600", "0", "0", "250", "", "0", "0", "1", "1",
					"赢了双倍得分，输了正常扣分！加速您的得分！，该道具只能对本身使用，有效期1小时。", "0",
					"1", "0", "0", "Encourage", "" + 12 },

			{
					"217",
					"双倍药水",
					"prop_sb2_3",
					"78000",
					"60000",
					"0",
					"0",
					"0",
					"1",
					"0",
					"1",
					"1",
					"1",
					"0",
					"\n  该道具作用赢了双倍得分，输了正常扣分！加速您的得分（有效期3小时）。\n价格：5.0U币 或 5.0RMB",
					"10800", "0", "0", "500", "", "0", "0", "1", "1",
					"赢了双倍得分，输了正常扣分！加速您的得分，该道具只能对本身使用，有效期3小时。", "0",
					"0", "0", "0", "Encourage", "" + 12 },

			{
					"218",
					"双倍药水",
					"prop_sb3_3",
					"74400",
					"62400",
					"0",
					"0",
					"0",
					"1",
					"0",
					"1",
					"1",
					"1",
					"0",
					"\n  该道具作用是游戏赢了双倍得分，输了正常扣分！加速您的得分（有效期1天）。\n价格：6.2U币  或 6.2RMB",
					"86400", "0", "0", "620", "", "0", "0", "1",
					"1",
					"赢了双倍得分，输了正常扣分！加速您的得分，该道具只能对本身使用，有效期1天。", "0",
					"0", "0", "0", "Encourage", "" + 12 },

			{
					"241",
					"双倍药水",
					"prop_sb4_3",
					"300000",
					"150000",
					"0",
					"0",
					"0",
					"1",
					"0",
					"1",
					"1",
					"1",
					"0",
					"\n  该道具作用是游戏赢了双倍得分，输了正常扣分！加速您的得分（有效期1周）。\n价格：12.5U币 或 12.5RMB",
					"604800", "0", "0", "1250", "", "0", "0", "1",
					"1",
					"赢了双倍得分，输了正常扣分！加速您的得分，该道具只能对本身使用，有效期1周。", "0",
					"0", "0", "0", "Encourage", "" + 12 },

			{
					"240",
					"保险药水",
					"prop_bx1_3",
					"40000",
					"42000",
					"0",
					"0",
					"0",
					"1",
					"0",
					"1",
					"1",
					"1",
					"0",
					"\n  该道具作用游戏输了不扣分，赢了正常得分，分数绝不丢失（有效期1小时）。\n价格：3.5U币 或 3.5RMB",
					"3600", "0", "0", "350", "", "0", "0", "1", "1",
					"输了不扣分，赢了正常得分！分数绝不丢失。该道具只能对本身使用，有效期1小时。", "0",
					"0", "0", "0", "Insurance", "" + 12 },

			{
					"238",
					"保险药水",
					"prop_bx2_3",
					"78000",
					"84000",
					"0",
					"0",
					"0",
					"1",
					"0",
					"1",
					"1",
					"1",
					"0",
					"\n  该道具作用游戏输了不扣分，赢了正常得分，分数绝不丢失（有效期3小时）。\n价格：7.0U币 或 7.0RMB",
					"10800", "0", "0", "700", "", "0", "0", "1", "1",
					"输了不扣分，赢了正常得分！分数绝不丢失。该道具只能对本身使用，有效期3小时。", "0",
					"1", "0", "0", "Insurance", "" + 12 },

			{
					"209",
					"保险药水",
					"prop_bx3_3",
					"105600",
					"93600",
					"0",
					"0",
					"0",
					"1",
					"0",
					"1",
					"1",
					"1",
					"0",
					"\n  该道具作用是游戏输了不扣分，赢了正常得分！我的分数绝不丢失（有效期1天）。\n价格：8.8U币 或 8.8RMB",
					"86400", "0", "0", "880", "", "0", "0", "1",
					"1",
					"输了不扣分，赢了正常得分！分数绝不丢失。该道具只能对本身使用，有效期1天。", "0",
					"0", "0", "0", "Insurance", "" + 12 },

			{
					"242",
					"保险药水",
					"prop_bx4_3",
					"240000",
					"210000",
					"0",
					"0",
					"0",
					"1",
					"0",
					"1",
					"1",
					"1",
					"0",
					"\n  该道具作用是游戏输了不扣分，赢了正常得分！我的分数绝不丢失（有效期1周）。\n价格：17.5U币 或 17.5RMB",
					"604800", "0", "0", "1750", "", "0", "0", "1",
					"1",
					"输了不扣分，赢了正常得分！分数绝不丢失。该道具只能对本身使用，有效期1周。", "0",
					"0", "0", "0", "Insurance", "" + 12 },

			{
					"239",
					"无敌药水",
					"prop_wd1_3",
					"57600",
					"57600",
					"0",
					"0",
					"0",
					"1",
					"0",
					"1",
					"1",
					"1",
					"0",
					"\n  该道具作用赢了双倍得分，输了不扣分！真正的天下无敌（有效期1小时）。\n价格：4.8U币 或 4.8RMB",
					"3600", "0", "0", "480", "", "0", "0", "1", "1",
					"赢了双倍得分，输了不扣分！真正的天下无敌。该道具只能对本身使用，有效期1小时。", "0",
					"0", "0", "0", "NoEqal", "" + 12 },

			{
					"237",
					"无敌药水",
					"prop_wd2_3",
					"120000",
					"115200",
					"0",
					"0",
					"0",
					"1",
					"0",
					"1",
					"1",
					"1",
					"0",
					"\n  该道具作用是游戏赢了分加倍，输了不扣分，真正的天下无敌！（有效期3小时）。\n价格：9.6U币 或 9.6RMB",
					"10800", "0", "0", "960", "", "0", "0", "1", "1",
					"赢了双倍得分，输了不扣分！真正的天下无敌。该道具只能对本身使用，有效期3小时。", "0",
					"0", "0", "0", "NoEqal", "" + 12 },

			{
					"216",
					"无敌药水",
					"prop_wd3_3",
					"300000",
					"144000",
					"0",
					"0",
					"0",
					"1",
					"0",
					"1",
					"1",
					"1",
					"0",
					"\n  该道具作用是游戏赢了分加倍，输了不扣分，真正的天下无敌！（有效期1天）。\n价格：12.0U币 或 12RMB",
					"86400", "0", "0", "1200", "", "0", "0", "1",
					"1",
					"赢了双倍得分，输了不扣分！真正的天下无敌。该道具只能对本身使用，有效期1天。", "0",
					"0", "0", "0", "NoEqal", "" + 12 },

			{
					"221",
					"无敌药水",
					"prop_wd4_3",
					"1056000",
					"285600",
					"0",
					"0",
					"0",
					"1",
					"0",
					"1",
					"1",
					"1",
					"0",
					"\n  该道具作用是游戏赢了分加倍，输了不扣分，真正的天下无敌！（有效期1周）。\n价格：23.8U币 或 23.8RMB",
					"604800", "0", "0", "2380", "", "0", "0", "1",
					"1",
					"赢了双倍得分，输了不扣分！真正的天下无敌。该道具只能对本身使用，有效期1周。", "0",
					"0", "0", "0", "NoEqal", "" + 12 }
	};

	/**
	 * This array runs parallel to propshop: images[i] belongs to catalogue row i. Its length is
	 * taken from propshop.length during class initialisation, so it always matches the number of
	 * rows. The declaration has to stay below propshop because Java runs static initialisers in
	 * source order. Every slot is null until an image is stored in it. Anything that adds or
	 * removes catalogue rows at runtime would not resize this array. Field 16 of each row lines up
	 * with the validity period in the row's text: 3600 for 1 hour, 10800 for 3 hours, 86400 for 1
	 * day and 604800 for 1 week. Field 19 is the listed price times 100: 2.5 gives 250 and 12.5
	 * gives 1250. The last field is built as "" + 12, which is the string "12".
	 */
	public static Image[] images = new Image[propshop.length];

}
