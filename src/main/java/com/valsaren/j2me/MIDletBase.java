/*
 * Base MIDlet for a game client. Its constructor reads application properties into shared static
 * settings, picks a server group through BasicNetThread, and prepares sound and an optional
 * off-screen buffer. On first launch only, startApp reads the login identity and calls
 * RunThread.start. startApplication builds the login screen and sends the plaza login. Screens
 * reach each other through the static fields and switch through setCurrent, which records the
 * current and previous display IDs that showMsg uses to route messages. quitApp and destroyApp
 * stop the sender and close the network.
 */
package com.valsaren.j2me;

import java.util.Hashtable;

import com.valsaren.jme.lib.main.CommonMain;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public abstract class MIDletBase extends MIDlet
{

	/**
	 * Set by the constructor to the running instance and cleared by quitApp; static methods such
	 * as setCurrent and quitApp reach the MIDlet through it.
	 */
	public static MIDletBase midlet;

	public static WellcomeScreen wellcome;

	public static LoginCanvas login;

	public static RoomListCanvas roomList;

	public static BasicRoomCanvas room;

	public static BasicGameCanvas game;

	public static BasicNetRecvThread receiver;

	public static BasicNetSendThread sender;

	public final static String ENCODING = "UTF-8"; //(GBK OR UTF-8)

	public static DesplitorBase desplitor; // for handling message desplitor

	public static String iptvname;

	public static String GAMENAME = null;

	public static String VERSION = null;

	public static String JAR_VERSION = "ver20121119";

	public static int mGameKind = 0;

	public static int gameTypeID = 0;

	public static int gameKindID = 0;

	public static boolean isLogonRoomWithIptvName = true;

	public static boolean canOfflineMode = false; // used for client

	public static int MT_TYPE = 501;

	public static boolean LOW_MEM_MODE = false;

	/**
	 * The display ID shown before the current one; setCurrent changes it only when the new ID
	 * differs from the current one.
	 */
	public static byte display_id_pre = 0;

	public static byte display_id = 0;

	public static boolean isDemoMode = false;

	public static String errorMsg = null;

	public static boolean isPaused = false;

	protected static Hashtable memberInfo;

	public static int userId = 46523642;

	public static String userPwd = "USER_PASSWORD_PLACEHOLDER";

	public static int userid = 0;

	public static String password = "1111";

	public static boolean bShowBug = false;

	/**
	 * The canvas last passed to setCurrent; repaint does nothing while it is still null.
	 */
	public static Canvas canvas = null;

	//使用iptv直接登陆
	public static boolean isLoginBYIPTV = true;

	//使用遥控器按键
	public static boolean isUsedInStb = true;

	public static boolean isCancelSound = true;

	public static boolean isPlaySound = true;

	//匹配方式开关
	public static boolean isMatch = false;

	public static boolean isMatchOver = false;

	//决定图片是否缓存
	public static boolean isCanBufferImage = false;

	public static String province; //省份

	public static String browser; //浏览器

	public static int browser_type; //浏览器类型

	public static String sound; //声音开关

	public static String buffer; //图片缓存开关

	public static String debug; //调试开关

	public static String match; //匹配方式开关

	public static String gameCode;

	public static String[] helpStr;

	public static String timeStamp;

	public static String backUrl;

	public static BasicNetThread net = null;

	public final static int BROWSER_IPANEL = 0;

	public final static int BROWSER_ZTE = 1;

	public final static int BROWSER_OPERA = 2;

	public static SoundPlayerThread soundPlayer;

	/**
	 * Free heap in bytes, measured at the start of the constructor before the rest of the setup
	 * allocates.
	 */
	public static long memery_init = 0;

	/**
	 * Defaults to true; the "libpay" property can turn it off before CommonMain would be
	 * initialised.
	 */
	public static boolean isLibpay = true;

	public MIDletBase()
	{
		MIDletBase.midlet = this;

		memery_init = Runtime.getRuntime().freeMemory();

		net = BasicNetThread.getInstance();

		// The "true" test runs first, so a value containing both words counts as true, and a value
		// with neither keeps the default.
		String tmpStr = getAppProperty("libpay");
		if (tmpStr != null)
		{
			if (tmpStr.indexOf("true") > -1)
			{
				isLibpay = true;
			}
			else if (tmpStr.indexOf("false") > -1)
			{
				isLibpay = false;
			}
		}
		// Only when enabled is CommonMain initialised with this MIDlet and given the shared
		// LibListener.
		if (isLibpay)
		{
			CommonMain.initialize(this);
			CommonMain.setCommonListener(LibListener.getInstance());
		}

		tmpStr = getAppProperty("style");
		if (tmpStr != null)
		{
			// "0" is tested before "1", so a value such as "10" selects style 0; with neither
			// digit present the style is left unchanged.
			if (tmpStr.indexOf("0") > -1)
			{
				BaseCanvas.style = 0;
			}
			else if (tmpStr.indexOf("1") > -1)
			{
				BaseCanvas.style = 1;
			}
		}

		/**************************** 提取省份服务器配置 ****************************/
		province = getAppProperty("province");
		System.out.println("province:" + province);
		if (province == null)
		{
			province = "";
		}
		// Lower-casing makes the match case-insensitive, and a missing property becomes empty so
		// it reaches the final default branch.
		province = province.toLowerCase();

		// Branches are tested in order by substring, so the first contained name wins. For
		// example, "Shanghai" becomes "shanghai" and calls initialize(2), while an unknown name
		// calls initialize(1), the same as guangdong.
		if (province.indexOf("test1") > -1)
		{
			net.initialize(-1);
		}
		else if (province.indexOf("test2") > -1)
		{
			net.initialize(-2);
		}
		else if (province.indexOf("test3") > -1)
		{
			net.initialize(-3);
		}
		else if (province.indexOf("test4") > -1)
		{
			net.initialize(-4);
		}
		else if (province.indexOf("guangdong") > -1)
		{
			net.initialize(1); //广东
		}
		else if (province.indexOf("shanghai") > -1)
		{
			net.initialize(2); //上海
		}
		else if (province.indexOf("xinjiang") > -1)
		{
			net.initialize(7);//新疆
		}
		else if (province.indexOf("hubei") > -1)
		{
			net.initialize(8);//湖北
		}
		else if (province.indexOf("hunan") > -1)
		{
			net.initialize(14);//湖南
		}
		else if (province.indexOf("jiangxi") > -1)
		{
			net.initialize(9);//江西
		}
		else if (province.indexOf("anhui") > -1)
		{
			net.initialize(11); //安徽
		}
		else if (province.indexOf("guangxi") > -1)
		{
			net.initialize(12); //广西
		}
		else if (province.indexOf("hainan") > -1)
		{
			net.initialize(6); //海南
		}
		else if (province.indexOf("jiangsu") > -1)
		{
			net.initialize(13);//江苏
		}
		else if (province.indexOf("sichuan") > -1)
		{
			net.initialize(15);//四川
		}
		else
		{
			net.initialize(1);
		}

		// A plaza address given by the app replaces the province's list, e.g. socket://127.0.0.1:20001.
		tmpStr = getAppProperty("server");
		System.out.println("server:" + tmpStr);
		if (tmpStr != null)
		{
			BasicNetThread.INIT_ADDRESS = new String[] { tmpStr };
		}

		// With isUsedInStb set, negative key codes are used; otherwise the digit characters '1',
		// '8' and '9' serve as the menu, change-room and quit keys.
		if (isUsedInStb)
		{
			Const.keyMenu = -15;
			Const.keyChangeRoom = -13;
			Const.keyQuitGame = -14;
		}
		else
		{
			Const.keyMenu = '1';
			Const.keyChangeRoom = '8';
			Const.keyQuitGame = '9';
		}

		/************************** 提取手机盒子的屏幕大小配置 **************************/
		String stb_type;
		stb_type = getAppProperty("stb_type");
		System.out.println("stb_type:" + stb_type);
		if (stb_type == null)
			stb_type = "SBOX7200";
		if (stb_type.compareTo("SBOX7200") == 0)
		{
			BaseCanvas.width = 640;
			BaseCanvas.height = 526;
			BaseCanvas.screenMode = Const.SCREEN_MODE_640_526;
		}
		else if (stb_type.compareTo("IPB2150") == 0)
		{
			BaseCanvas.width = 560;
			BaseCanvas.height = 420;
			BaseCanvas.screenMode = Const.SCREEN_MODE_560_420;
		}
		else
		{
			BaseCanvas.width = 640;
			BaseCanvas.height = 526;
			BaseCanvas.screenMode = Const.SCREEN_MODE_640_526;
		}

		//固定使用此大小
		BaseCanvas.width = 640;
		BaseCanvas.height = 526;
		BaseCanvas.screenMode = Const.SCREEN_MODE_640_526;

		debug = getAppProperty("debug");
		System.out.println("debug:" + debug);
		// A missing or unrecognised debug value leaves bug display off; only a value containing
		// "true" turns it on.
		if (debug == null)
		{
			bShowBug = false;
		}
		else if (debug.indexOf("true") > -1)
		{
			bShowBug = true;
		}
		else if (debug.indexOf("false") > -1)
		{
			bShowBug = false;
		}
		else
		{
			bShowBug = false;
		}

		/************************** 提取手机浏览器类型配置 **************************/
		browser = getAppProperty("browser");
		System.out.println("browser:" + browser);
		if (browser == null)
		{
			browser = "";
		}
		// The browser must be read and lower-cased here because the buffer default below depends
		// on it.
		browser = browser.toLowerCase();

		// "opera" is tested before "ztebw"; a missing or unrecognised browser falls back to the
		// iPanel type.
		if (browser.indexOf("ipanel") > -1)
		{
			browser_type = BROWSER_IPANEL;
		}
		else if (browser.indexOf("opera") > -1)
		{
			browser_type = BROWSER_OPERA;
		}
		else if (browser.indexOf("ztebw") > -1)
		{
			browser_type = BROWSER_ZTE;
		}
		else
		{
			browser_type = BROWSER_IPANEL;
		}

		/************************** 是否屏蔽声音 **************************/
		sound = getAppProperty("sound");
		System.out.println("sound:" + sound);
		if (sound == null)
		{
			sound = "";
		}
		sound = sound.toLowerCase();

		// The flag is inverted: a value containing "true" keeps sound on by clearing
		// isCancelSound, while any missing or other value cancels sound.
		if (sound.indexOf("true") > -1)
		{
			isCancelSound = false;
		}
		else if (sound.indexOf("false") > -1)
		{
			isCancelSound = true;
		}
		else
		{
			isCancelSound = true;
		}

		/**************************** 选择匹配方式 ****************************/
		match = getAppProperty("match");
		System.out.println("match:" + match);
		if (match == null)
		{
			match = "";
		}
		match = match.toLowerCase();

		// Only a value containing "true" enables matching; anything else, including a missing
		// property, leaves it off.
		if (match.indexOf("true") > -1)
		{
			isMatch = true;
		}
		else if (match.indexOf("false") > -1)
		{
			isMatch = false;
		}
		else
		{
			isMatch = false;
		}

		/**************************** 是否缓存图片 ****************************/
		buffer = getAppProperty("buffer");
		System.out.println("buffer:" + buffer);
		if (buffer == null)
		{
			buffer = "";
		}
		buffer = buffer.toLowerCase();

		// With no explicit true or false, buffering depends on the browser: it is off for iPanel
		// and on otherwise. For example, browser "Opera" with no buffer property enables it.
		if (buffer.indexOf("true") > -1)
		{
			isCanBufferImage = true;
		}
		else if (buffer.indexOf("false") > -1)
		{
			isCanBufferImage = false;
		}
		else
		{
			if (browser.indexOf("ipanel") > -1)
			{
				isCanBufferImage = false;
			}
			else
			{
				isCanBufferImage = true;
			}
		}
		if (MIDletBase.isCanBufferImage)
		{
			// The buffer is sized from BaseCanvas width and height, which the fixed assignments
			// above have already set.
			BaseCanvas.bufferImage = Image.createImage(BaseCanvas.width, BaseCanvas.height);
			BaseCanvas.bufferGraphics = BaseCanvas.bufferImage.getGraphics();
		}

		BaseCanvas.autoInRoom = true; //默认自动进入房间

		// The subclass supplies the message handler during construction, so it is in place before
		// startApp runs.
		desplitor = getDesplitor();

		try
		{
			soundPlayer = new SoundPlayerThread();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			quitApp();
		}

	}

	/**
	 *启动程序
	 */
	public final void startApp()
	{
		System.gc();
		// A resume after pauseApp only clears the flag; the property reads and RunThread.start
		// below happen on the first start only.
		if (isPaused)
		{
			isPaused = false;
		}
		else
		{ //第一次进入
			iptvname = getAppProperty("iptvname");
			System.out.println("iptvname:" + iptvname);
			// Without an iptvname property the application quits at once.
			if (iptvname == null)
			{
				quitApp();
				return;
			}

			gameCode = getAppProperty("gameCode");
			timeStamp = MIDletBase.midlet.getAppProperty("timeStamp"); //用户账号合法验证码
			backUrl = getAppProperty("backUrl");
			// A missing or whitespace-only backUrl falls back to the fixed portal address.
			if (backUrl == null || backUrl.trim().length() == 0)
			{
				backUrl = "http://portal.example/index.htm";
			}

			RunThread.start();

		}
	}

	/**
	 *启动程序，系统开始
	 */
	public final void startApplication()
	{

		// The login canvas is built from either the IPTV name or the user ID and password,
		// matching the choice loginPlaza makes from the same flag.
		if (isLoginBYIPTV)
		{
			login = new LoginCanvas(iptvname);
		}
		else
		{
			login = new LoginCanvas(userId, password);
		}

		loginPlaza(userId, password, iptvname);

		//标记所有服务器地址为已使用
		BasicNetSendThread.addressUsed = new boolean[BasicNetThread.INIT_ADDRESS.length];
		// The array has one entry per configured address; for example, a single "server" property
		// gives one entry.
		for (int i = 0; i < BasicNetSendThread.addressUsed.length; ++i)
		{
			BasicNetSendThread.addressUsed[i] = true;
		}
	}

	/**
	 * 设置当前画布,更新画布对应的显示ID
	 * @param newCanvas 画布对象
	 * @param displayID 画布对应的显示ID
	 */
	public static void setCurrent(Canvas newCanvas, byte displayID)
	{
		System.out.println("midlet : setCurrent displayID=" + displayID);

		canvas = newCanvas;

		// Repeating the current ID leaves the previous ID alone. For example, switching to screen
		// A, then B, then B again keeps A as the previous ID.
		if (display_id != displayID)
		{
			display_id_pre = display_id;
		}

		display_id = displayID;

		Display.getDisplay(midlet).setCurrent(newCanvas);

	}

	/**
	 * 重绘场景画面
	 */
	public static void repaint()
	{
		if (canvas != null)
		{
			canvas.repaint();
		}

	}

	public static void showMsg(String msgStr)
	{
		// A message goes only to the screen whose ID is current; on any other screen, such as
		// login, it is dropped.
		if (display_id == Const.DISPLAY_ROOM_LIST)
		{
			roomList.showMsg(msgStr);
		}
		if (display_id == Const.DISPLAY_ROOM)
		{
			room.showMsg(msgStr);
		}
		if (display_id == Const.DISPLAY_GAME)
		{
			game.showMsg(msgStr);
		}
	}

	public void loginPlaza(int userid, String password, String szIPTVName)
	{
		AlertManager.showAlert("登陆服务器", "请稍候，正在进入服务器...", login, Const.DISPLAY_LOGIN, 0x6, Const.BUTTON_ID_CANCEL);

		BasicNetThread.switchPZServer();
		Util.sleep(200);
		receiver.net.setAlertException(true);
		sender.net.setAlertException(true);

		try
		{
			// The login method follows the static isLoginBYIPTV rather than the arguments, and a
			// failure while sending is only printed.
			if (isLoginBYIPTV)
				sender.do_pz_login_by_iptv(szIPTVName);
			else
				sender.do_pz_login_by_id(userid, password);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	public final void pauseApp()
	{
		// Marks the pause so the next startApp is treated as a resume rather than a first launch.
		isPaused = true;
	}

	/**
	 * 虚拟机的销毁事件
	 */
	public void destroyApp(boolean isForce)
	{
		sender.stop();
		sender.close();
		BasicNetThread.getInstance().close();
	}

	/**
	 * 退出程序
	 */
	public static void quitApp()
	{
		System.gc();

		try
		{
			// Any exception during shutdown is printed, and the rest of the sequence, including
			// notifyDestroyed, is skipped.
			sender.stop();
			sender.close();
			BasicNetThread.getInstance().close();
			midlet.destroyApp(true);
			midlet.notifyDestroyed();
			// After this, static code that goes through midlet, such as setCurrent, can no longer
			// reach the instance.
			midlet = null;
		}
		catch (Exception ex)
		{

			System.out.println("ex:" + ex);
		}
	}

	/**
	 * 必须实现,用于处理消息体
	 * @return desplitor
	 */
	protected abstract DesplitorBase getDesplitor();

	public void openUrl(String url)
	{
		try
		{
			// A request is made only when net_type is 4 and the browser type is iPanel; otherwise
			// the call does nothing.
			if (BasicNetThread.net_type == 4)
			{
				if (browser_type == MIDletBase.BROWSER_IPANEL)
				{
					String msgUrl;
					boolean result;
					msgUrl = "http://203.0.113.10/gamePortal/shoppingAction.do?method=gameDetail&orderType=2&gameId=4";

					// For game kind 4, the caller's URL is replaced by the fixed game-detail
					// address.
					if (gameKindID == 4)
					{
						url = msgUrl;
					}
					result = platformRequest(url);
					System.out.println("[GAME] " + result);
				}
			}
		}
		catch (ConnectionNotFoundException e)
		{
			e.printStackTrace();
		}
	}

}
