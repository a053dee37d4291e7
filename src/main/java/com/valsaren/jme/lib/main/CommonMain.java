/*
 * Keeps the library's shared state in static fields, filled from application properties by
 * initialize, which must run first because it creates the dialog canvas and ad table that other
 * methods dereference. Each do* method except doConnect checks the initialized flag and then hands
 * the request to GameServiceClient. Payment runs through the dialog: doPayment stores product and
 * pay type and shows MessageCanvas in its confirm state, and MessageCanvas either starts the
 * purchase or reports a cancel through dispatchResult. dispatchResult passes each result, with
 * pendingResult, to the listener and shows the outcome for payment and favorite. hiddenNotify
 * returns to the remembered screen.
 */
package com.valsaren.jme.lib.main;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import com.valsaren.jme.lib.net.HttpWorker;
import com.valsaren.jme.lib.util.XmlValues;

/**
 * 库的对外入口：初始化、支付提示框及各类游戏服务请求
 */
public class CommonMain {
    public static final byte MARK_TYPE_DUPLICATE = 2;
    public static final byte MARK_TYPE_SINGLE = 1;
    /**
     * Request type codes passed as connectType to dispatchResult and the listener; only
     * CONNECT_PAYMENT and CONNECT_FAVORITE also open a result dialog there.
     */
    public static final int CONNECT_DATA_LOAD = 5;
    public static final int CONNECT_DATA_SAVE = 4;
    public static final int CONNECT_FAVORITE = 10;
    public static final int CONNECT_GAME_BEGIN = 8;
    public static final int CONNECT_GAME_COIN_LOAD = 7;
    public static final int CONNECT_GAME_COIN_SAVE = 6;
    public static final int CONNECT_GAME_END = 9;
    public static final int CONNECT_GAME_TOOL = 11;
    public static final int CONNECT_MARK_LOAD_LIST = 3;
    public static final int CONNECT_MARK_SAVE = 2;
    public static final int CONNECT_PAYMENT = 0;
    public static final int CONNECT_UPDATE_SCORE_TELECOM = 1;
    /**
     * Matched with indexOf against payType in MessageCanvas.paint, so a payType containing both
     * "2" and "3" gets the exchange wording, because the SCORE_TELECOM check runs last.
     */
    public static final String PAYMENT_TYPE_BILL = "2";
    public static final String PAYMENT_TYPE_SCORE_TELECOM = "3";
    public static final String PAYMENT_TYPE_UCOIN = "1";
    /**
     * Values of pendingResult, which is passed as the listener's result argument and decides the
     * text of the result dialogs.
     */
    public static final int RESULT_CANCELED = 3;
    public static final int RESULT_FAILED = 2;
    public static final int RESULT_SUCCESS = 1;
    /**
     * Tell the listener what kind of object its data argument holds.
     */
    public static final int RESULT_TYPE_ARRAY_BYTE = 3;
    public static final int RESULT_TYPE_IMAGE_PNG = 1;
    public static final int RESULT_TYPE_INTEGER = 2;
    public static final int RESULT_TYPE_TEXT = 0;
    public static final int RESULT_WAITING = 0;
    /**
     * Set by the first constructor call; the ad methods and isMessageCanvasShowing test this
     * rather than initialized, and it is already set at the start of initialize.
     */
    private static CommonMain instance = null;//单例
    private static MIDlet midlet = null;
    /**
     * 提示框关闭后返回的页面
     */
    private static Displayable backDisplayable;
    /**
     * 消息画布
     */
    private static MessageCanvas messageCanvas;
    /**
     * 广告条目，按广告 id 存放
     */
    private static ObjectTable adsStore;
    /**
     * While null, dispatchResult neither notifies anyone nor opens the payment or favorite result
     * dialog, since that call sits inside the null check.
     */
    private static CommonListener commonListener = null;
    /**
     * Replaced in initialize by the hosturl property or, when that is absent, a fixed default
     * host.
     */
    protected static String serverHost = "";
    //应用属性中读取的渠道参数
    protected static String iptvName = "";
    protected static String userId = "";
    protected static String gameId = "";
    protected static String productId = "";
    protected static String zyUserToken = "";
    protected static String payType = "";
    protected static String billionNoThird = "";
    protected static String spId = "";
    protected static String verifyCode = "";
    protected static String timeStamp = "";
    /**
     * Becomes true when the debug property contains "true"; it adds the code and token requests at
     * startup and extra lines to the dialogs.
     */
    protected static boolean debug = false;
    /**
     * Set only as the last step of initialize, and still set when the HttpWorker setup throws.
     */
    private static boolean initialized = false;
    protected static int score = 0;
    protected static int maxScore = 0;
    protected static int gameCoin = 0;
    /**
     * doDataSave stores the caller's array reference here, so later changes to that array are seen
     * by getDataSave.
     */
    protected static String[] gameData = new String[3];
    protected static Vector markList = new Vector();
    protected static String myRank = null;
    protected static String myMark = null;
    //错误信息
    protected static String errorMessage = "";

    //支付结果，见 RESULT_*
    private static int pendingResult = RESULT_WAITING;


    /**
     * Private, so instances come only from getInstance; it registers itself only when no instance
     * exists yet.
     */
    private CommonMain() {
        if (CommonMain.instance == null) {
            CommonMain.instance = this;
        }
    }

    /**
     * Creates the single instance lazily on first use.
     */
    public static CommonMain getInstance() {
        if (CommonMain.instance == null) {
            CommonMain.instance = new CommonMain();
        }
        return CommonMain.instance;
    }

    /**
     * Records the result dispatchResult reports next; doPayment resets it to RESULT_WAITING for
     * each new payment.
     */
    public static void setPendingResult(int value) {
        CommonMain.pendingResult = value;
    }

    /**
     * Records the current screen as the return target unless the dialog itself is showing (a
     * result after its confirm or cancel), so hiddenNotify returns to the screen the dialog was
     * opened on.
     */
    private static void showMessageCanvas(int state, int result) {
        // state selects what paint draws and how keys act: 5 shows the payment result, 6 the
        // favorite result.
        messageCanvas.state = state;
        messageCanvas.result = result;
        messageCanvas.repaint();
        if (Display.getDisplay(CommonMain.midlet).getCurrent() != CommonMain.messageCanvas) {
            CommonMain.backDisplayable = Display.getDisplay(CommonMain.midlet).getCurrent();
        }
        Display.getDisplay(CommonMain.midlet).setCurrent(CommonMain.messageCanvas);
    }

    /**
     * 解析广告列表中的 ads_item 条目
     * @param xml
     */
    public static void parseAdsItems(String xml) {
        // Replaces adsStore with a new table, so ids from an earlier list are dropped; a null xml
        // leaves the old table in place. Each pass cuts from the first start tag to the first end
        // tag and then continues after that end tag, stopping when either tag is missing. Example:
        // for "<ads_item>A</ads_item><ads_item>B</ads_item>" the first item is "<ads_item>A" and
        // the rest "<ads_item>B</ads_item>", the second item "<ads_item>B" and the rest "".
        AdsItem adsItem;
        if (xml != null) {
            CommonMain.adsStore = new ObjectTable();
            // Used to skip past the end tag so the next search starts after the item just taken.
            int endTagLen = "</ads_item>".length();
            while (xml.indexOf("<ads_item>") > -1 && xml.indexOf("</ads_item>") > -1) {
                int beginTagPos = xml.indexOf("<ads_item>");
                int endTagPos = xml.indexOf("</ads_item>");
                // The item text includes its start tag but not its end tag; the value extraction
                // below works on that text.
                String item = xml.substring(beginTagPos, endTagPos);
                xml = xml.substring(endTagPos + endTagLen);
                adsItem = new AdsItem();
                adsItem.rawXml = item;
                if (adsItem.rawXml != null) {
                    item = adsItem.rawXml;
                    adsItem.bizId = XmlValues.extractValue(item, "ads_biz_id");
                    adsItem.imageUrl = XmlValues.extractValue(item, "ads_image_url");
                }
                // Stored under the extracted id, which getAdsImage, loadAdsImage and freeAdsImage
                // use as their key.
                CommonMain.adsStore.items.put(adsItem.bizId, adsItem);
            }
        }
    }

    /**
     * 收到广告图片时调用
     * @param adsBizId 广告 id
     * @param image 广告图片
     */
    public static void setAdsImage(String adsBizId, Image image) {
        ((AdsItem) CommonMain.adsStore.items.get(adsBizId)).image = image;
    }

    /**
     * MessageCanvas ignores all keys unless this returns true, that is, unless the canvas is the
     * current displayable.
     */
    public static boolean isMessageCanvasShowing() {
        if (CommonMain.instance == null) {
            System.out.println("error : lib not initialized");
            return false;
        } else {
            return Display.getDisplay(CommonMain.midlet).getCurrent().equals(messageCanvas);
        }
    }
    /**
     * 通用的 http 请求接口
     * @param host
     * @param urlParams
     * @param postData
     * @param connectId
     * @param hint
     * @param returnType
     */
    public static void doConnect(String host, String urlParams, byte[] postData, int connectId, String hint, int returnType) {
        // Passes straight through without the initialized check the other request methods make.
        GameServiceClient.getInstance().sendRequest(host, urlParams, postData, connectId, hint, returnType);
    }
    /**
     * 存档读取
     */
    public static void doDataLoad() {
        if (!CommonMain.initialized) {
            System.out.println("error : lib not initialized");
        } else {
            GameServiceClient.getInstance().loadData();
        }
    }

    /**
     * The data is stored in gameData before saveData is called, since saveData takes no arguments.
     */
    public static void doDataSave(String[] dataSave) {
        if (!CommonMain.initialized) {
            System.out.println("error : lib not initialized");
        } else {
            CommonMain.gameData = dataSave;
            GameServiceClient.getInstance().saveData();
        }
    }

    public static void doFavorite() {
        if (!CommonMain.initialized) {
            System.out.println("error : lib not initialized");
        } else {
            GameServiceClient.getInstance().favoriteGame();
        }
    }
    /**
     * 游戏统计接口
     * GameBegin & GameEnd
     */
    public static void doGameBegin() {
        if (!CommonMain.initialized) {
            System.out.println("error : lib not initialized");
        } else {
            GameServiceClient.getInstance().beginGame();
        }
    }

    public static void doGameCoinLoad() {
        if (!CommonMain.initialized) {
            System.out.println("error : lib not initialized");
        } else {
            GameServiceClient.getInstance().loadGameCoin();
        }
    }

    /**
     * The coin count is stored in gameCoin before saveGameCoin is called, since that call takes no
     * arguments.
     */
    public static void doGameCoinSave(int coins) {
        if (!CommonMain.initialized) {
            System.out.println("error : lib not initialized");
        } else {
            CommonMain.gameCoin = coins;
            GameServiceClient.getInstance().saveGameCoin();
        }
    }

    public static void doGameEnd() {
        if (!CommonMain.initialized) {
            System.out.println("error : lib not initialized");
        } else {
            GameServiceClient.getInstance().endGame();
        }
    }

    public static void doGameTool(int gameToolId, int count) {
        if (!CommonMain.initialized) {
            System.out.println("error : lib not initialized");
        } else {
            GameServiceClient.getInstance().useGameTool(gameToolId, count);
        }
    }

    public static void doMarkLoadList(int mark_type, int order_type) {
        if (!CommonMain.initialized) {
            System.out.println("error : lib not initialized");
        } else {
            GameServiceClient.getInstance().requestMarkList(mark_type, order_type);
        }
    }

    public static void doMarkSave(String mark) {
        if (!CommonMain.initialized) {
            System.out.println("error : lib not initialized");
        } else {
            GameServiceClient.getInstance().saveMark(mark);
        }
    }

    /**
     * 支付接口，显示确认对话框
     * @param productId
     * @param payType
     */
    public static void doPayment(String productId, String payType) {
        // Only shows the confirm dialog; the purchase request is sent later from MessageCanvas
        // when the user confirms.
        if (!CommonMain.initialized) {
            System.out.println("error : lib not initialized");
        } else {
            // Clears the result of any earlier payment so this attempt starts as waiting.
            CommonMain.pendingResult = RESULT_WAITING;
            CommonMain.productId = productId;
            CommonMain.payType = payType;
            // Without this check, opening the dialog while it is already showing would make
            // hiddenNotify return to the dialog itself.
            if (Display.getDisplay(CommonMain.midlet).getCurrent() != CommonMain.messageCanvas) {
                CommonMain.backDisplayable = Display.getDisplay(CommonMain.midlet).getCurrent();
            }
            // State 1 is the confirm dialog with its two buttons, handled by
            // MessageCanvas.keyPressed and paint.
            CommonMain.messageCanvas.state = 0x1;
            // 默认选中“返回”按钮
            CommonMain.messageCanvas.selection = 1;
            Display.getDisplay(CommonMain.midlet).setCurrent(CommonMain.messageCanvas);
            System.out.println("lib: doPayment:product_id=" + productId + " pay_type=" + payType);
        }
    }

    public static void doUpdateScoreTelecom() {
        if (!CommonMain.initialized) {
            System.out.println("error : lib not initialized");
        } else {
            GameServiceClient.getInstance().submitScore();
        }
    }

    /**
     * 绘制对话框
     * @param graphics
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public static void drawMessageBox(Graphics graphics, int x, int y, int width, int height) {
        // Lets the game draw its own boxes with the same images as the library dialog.
        ButtonDrawer.getInstance().drawBox(graphics, x, y, width, height);
    }

    /**
     * Clearing the image makes the next loadAdsImage call request it again; unknown ids are
     * ignored.
     */
    public static void freeAdsImage(String adsBizId) {
        if (CommonMain.instance == null) {
            System.out.println("error : lib not initialized");
        } else {
            AdsItem item = (AdsItem) CommonMain.adsStore.items.get(adsBizId);
            if (item != null) {
                item.image = null;
            }
        }
    }

    /**
     * 返回已加载的广告图片，未加载时返回null
     * @param adsBizId 广告 id
     * @return
     */
    public static Image getAdsImage(String adsBizId) {
        if (CommonMain.instance == null) {
            System.out.println("error : lib not initialized");
            return null;
        } else {
            AdsItem item = (AdsItem) CommonMain.adsStore.items.get(adsBizId);
            // An id not in the current ad list has no image either.
            return item == null ? null : item.image;
        }
    }

    /**
     * Holds the gameCode property, or the code property when gameCode is absent, or an empty
     * string.
     */
    public static String getCode() {
        return CommonMain.verifyCode;
    }

    public static int getCoins() {
        return CommonMain.gameCoin;
    }

    /**
     * Returns the stored array itself rather than a copy.
     */
    public static String[] getDataSave() {
        return CommonMain.gameData;
    }

    /**
     * 获取最近一次操作错误信息
     * @return
     */
    public static String getErrorInfo() {
        return CommonMain.errorMessage;
    }

    public static String getGameid() {
        return CommonMain.gameId;
    }

    public static String getIptvname() {
        return CommonMain.iptvName;
    }

    public static String getMark() {
        return CommonMain.myMark;
    }

    public static Vector getMarkList() {
        return CommonMain.markList;
    }

    public static String getRank() {
        return CommonMain.myRank;
    }

    public static int getScoreTelecom() {
        return CommonMain.score;
    }

    public static String getSpid() {
        return CommonMain.spId;
    }

    public static String getTimestamp() {
        return CommonMain.timeStamp;
    }

    public static String getUserid() {
        return CommonMain.userId;
    }

    /**
     * 关闭提示框，返回之前的页面
     */
    public static void hiddenNotify() {
        if (!CommonMain.initialized) {
            System.out.println("error : lib not initialized");
        } else {
            // backDisplayable stays set after this call; the next dialog opened on another screen
            // replaces it.
            Display.getDisplay(CommonMain.midlet).setCurrent(CommonMain.backDisplayable);
        }
    }

    /**
     * Reads every channel property, with empty strings for missing ones, then creates the canvas
     * and ad table, starts the HTTP worker and only then sets initialized.
     */
    public static void initialize(MIDlet midlet) {
        CommonMain.getInstance();
        CommonMain.midlet = midlet;
        // The check is a substring test, so any value containing "true" turns debug on.
        String flag = CommonMain.midlet.getAppProperty("debug");
        if ((flag != null) && (flag.indexOf("true") > -1)) {
            CommonMain.debug = true;
        }

        CommonMain.serverHost = CommonMain.midlet.getAppProperty("hosturl");
        if (CommonMain.serverHost == null) {
            CommonMain.serverHost = "http://203.0.113.34:8080";
        }
        // Missing properties become empty strings so later concatenation and the indexOf checks on
        // payType in MessageCanvas.paint never meet null.
        CommonMain.iptvName = CommonMain.midlet.getAppProperty("iptvname");
        if (CommonMain.iptvName == null) {
            CommonMain.iptvName = "";
        }
        CommonMain.userId = CommonMain.midlet.getAppProperty("userid");
        if (CommonMain.userId == null) {
            CommonMain.userId = "";
        }
        CommonMain.gameId = CommonMain.midlet.getAppProperty("gameid");
        if (CommonMain.gameId == null) {
            CommonMain.gameId = "";
        }
        CommonMain.productId = CommonMain.midlet.getAppProperty("productID");
        if (CommonMain.productId == null) {
            CommonMain.productId = "";
        }
        CommonMain.zyUserToken = CommonMain.midlet.getAppProperty("zyUserToken");
        if (CommonMain.zyUserToken == null) {
            CommonMain.zyUserToken = "";
        }
        CommonMain.payType = CommonMain.midlet.getAppProperty("payType");
        if (CommonMain.payType == null) {
            CommonMain.payType = "";
        }
        CommonMain.billionNoThird = CommonMain.midlet.getAppProperty("billionNoThird");
        if (CommonMain.billionNoThird == null) {
            CommonMain.billionNoThird = "";
        }
        CommonMain.spId = CommonMain.midlet.getAppProperty("spid");
        if (CommonMain.spId == null) {
            CommonMain.spId = "";
        }
        // Example: with no gameCode property and code set, verifyCode takes the code value; with
        // neither it is empty.
        CommonMain.verifyCode = CommonMain.midlet.getAppProperty("gameCode");
        if (CommonMain.verifyCode == null) {
            CommonMain.verifyCode = CommonMain.midlet.getAppProperty("code");
            if (CommonMain.verifyCode == null) {
                CommonMain.verifyCode = "";
            }
        }
        CommonMain.timeStamp = CommonMain.midlet.getAppProperty("timeStmp");
        if (CommonMain.timeStamp == null) {
            CommonMain.timeStamp = "";
        }
        System.out.println("==================itv_lib==============");
        System.out.println("time last modified:\t20120802");
        System.out.println("iptvname:\t" + CommonMain.iptvName);
        System.out.println("user_id:\t" + CommonMain.userId);
        System.out.println("game_id:\t" + CommonMain.gameId);
        System.out.println("productID:\t" + CommonMain.productId);
        // 令牌不写入日志，只显示是否存在
        System.out.println("zyUserToken:\t" + (CommonMain.zyUserToken.length() > 0 ? "******" : ""));
        System.out.println("payType:\t" + CommonMain.payType);
        System.out.println("billionNoThird:\t" + CommonMain.billionNoThird);
        System.out.println("spid:\t" + CommonMain.spId);
        System.out.println("code:\t" + CommonMain.verifyCode);
        System.out.println("timeStmp:\t" + CommonMain.timeStamp);
        System.out.println("==================itv_lib==============");

        // The canvas reads the screen size in its constructor, so it is created here after the
        // MIDlet is known.
        CommonMain.messageCanvas = new MessageCanvas();
        // Starts empty, so ad lookups before parseAdsItems find no item.
        CommonMain.adsStore = new ObjectTable();

        // Any exception here is printed and initialize still completes and sets initialized.
        try {
            HttpWorker.getInstance().startWorker();

            HttpWorker.getInstance().setGetMode(false);
            HttpWorker.getInstance().setReady(true);
            // The code and token requests are sent at startup only in debug mode.
            if (debug) {
                GameServiceClient.getInstance().requestCode();
            }
            if (debug) {
                GameServiceClient.getInstance().requestToken();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommonMain.initialized = true;
    }

    /**
     * 加载广告图片，已加载时不再请求
     * @param adsBizId 广告 id
     */
    public static void loadAdsImage(String adsBizId) {
        // Requests the image only for a known id whose image is still null; until setAdsImage
        // stores it, each call sends the request again.
        if (instance == null) {
            System.out.println("error : lib not initialized");
        } else {
            AdsItem item = (AdsItem) CommonMain.adsStore.items.get(adsBizId);
            if (item != null && item.image == null) {
                GameServiceClient.getInstance().loadImage(adsBizId, item.imageUrl);
            }
        }
    }

    /**
     * Overrides the screen hiddenNotify returns to; the next dialog opened from another screen
     * replaces it.
     */
    public static void setBackDisplayable(Displayable backDisplayable) {
        CommonMain.backDisplayable = backDisplayable;
    }

    /**
     * 设置字体颜色
     * @param colorFont
     */
    public static void setColorFont(int colorFont) {
        // This colour is used for the dialog text and the button labels.
        messageCanvas.fontColor = colorFont;
    }

    public static void setCommonListener(CommonListener listener) {
        CommonMain.commonListener = listener;
    }

    /**
     * 其变量定义如下：
     * {对话框坐标位置 X,Y,对话框宽度,对话框高度,对话框文字的水平方向边距,对话框文字的垂直方向边距}
     * @param messageBox
     */
    public static void setMessageBox(int[] messageBox) {
        // Arrays shorter than six entries are ignored entirely. Example: {20, 40, 400, 240, 12, 8}
        // puts a 400 by 240 box at (20, 40) with text inset 12 horizontally and 8 vertically.
        if (messageBox.length >= 6) {
            messageCanvas.dialogX = messageBox[0];
            messageCanvas.dialogY = messageBox[1];
            messageCanvas.dialogWidth = messageBox[2];
            messageCanvas.dialogHeight = messageBox[3];
            messageCanvas.paddingX = messageBox[4];
            messageCanvas.paddingY = messageBox[5];
        }
    }

    /**
     * 设置绘制对话框和按钮所用的图片
     * @param imgs
     */
    public static void setResources(Image[] imgs) {
        ButtonDrawer.getInstance().setImages(imgs);
    }

    /**
     * 通知监听者请求结果；支付和收藏的结果另以提示框显示
     * @param connectType 请求类型，见 CONNECT_*
     * @param extraMessage
     * @param resultType @see #RESULT_TYPE_ARRAY_BYTE , #RESULT_TYPE_IMAGE_PNG ,
     *                   #RESULT_TYPE_INTEGER , #RESULT_TYPE_TEXT .
     * @param data
     */
    final public void dispatchResult(int connectType, String extraMessage, int resultType, Object data) {
        // The listener is called first and the dialog opened afterwards, so if the listener
        // throws, the exception is printed and no result dialog appears.
        try {
            if (commonListener != null) {
                // Arguments map as request type, message, pendingResult, result type, data.
                commonListener.onCommonResult(
                        connectType, extraMessage, CommonMain.pendingResult, resultType, data);
                if (connectType == CONNECT_PAYMENT) {
                    showMessageCanvas(5, CommonMain.pendingResult);
                } else if (connectType == CONNECT_FAVORITE) {
                    showMessageCanvas(6, CommonMain.pendingResult);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
