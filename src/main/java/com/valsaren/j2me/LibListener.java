/*
 * Sends the paid-tool requests (bean package use, tool list, tool use, gift-tool use) as HTTP
 * connects through CommonMain, and handles every answer in onCommonResult, which CommonMain calls
 * with the connect id that was given to doConnect. Results reach the rest of the game through
 * static fields: BaseCanvas.state and its result fields, PropertyManager, and the text strings
 * here. A successful payment or use leads to a new tool-list request, and the parsed entries
 * replace the list in PropertyManager.
 */
package com.valsaren.j2me;

import com.valsaren.jme.lib.main.CommonListener;
import com.valsaren.jme.lib.main.CommonMain;

import java.util.Vector;

public class LibListener
        implements CommonListener {

    /**
     * These ids go to CommonMain.doConnect and come back as connect_id, so each must differ from
     * the others and from 0, which onCommonResult handles as a payment answer.
     */
    public static final int CONNECT_USE_BEAN_PACKAGE = 100;//豆包消费
    public static final int CONNECT_GET_TOOLS_LIST = 101;//查看道具
    public static final int CONNECT_USE_TOOLS = 102;//消费道具
    public static final int CONNECT_USE_GIFT_TOOLS = 103;//消耗赠送道具

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static LibListener instance = null;

    private LibListener() {
        if (instance == null) {
            instance = this;
        }
    }//end constructor-LibListener

    public static LibListener getInstance() {
        if (instance == null) {
            instance = new LibListener();
        }
        return instance;
    }//end getInstance

    @Override
    public void onCommonResult(int connect_id, String connect_key, int result_state, int result_type, Object content) {
        System.out.println("lib : onCommonResult");
        if (connect_id == 0) {
            if (content != null) {
                try {
                    // Payment content is an Integer, and zero or more counts as success. On
                    // success with quick buy, the bean package is spent at once and state becomes
                    // 5; otherwise state goes back to 0. Both success paths then reload the tool
                    // list.
                    int result = ((Integer) content).intValue();
                    BaseCanvas.result_payment = result;
                    if (result > -1) {
                        if (BaseCanvas.b_quick_buy) {
                            doUseBeanPackage();
                            BaseCanvas.state = 5;
                        } else {
                            BaseCanvas.state = 0;
                        }
                        doGetToolsList();
                    } else {
                        BaseCanvas.state = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A malformed payment answer resets state to 0, the same as a failed payment.
                    BaseCanvas.state = 0;
                }
            }
            System.out.println("lib : CONNECT_PAYMENT");
        } else if (connect_id == CONNECT_USE_BEAN_PACKAGE) {
            if (content != null) {
                try {
                    int result = ((Integer) content).intValue();
                    BaseCanvas.result_use_bean_package = result;
                    if (result > -1) {
                        // State becomes 6 on success and on failure alike, so callers tell them
                        // apart by result_use_bean_package. A malformed answer leaves state
                        // unchanged.
                        BaseCanvas.state = 6;
                        doGetToolsList();
                    } else {
                        BaseCanvas.state = 6;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            System.out.println("lib : CONNECT_USE_BEAN_PACKAGE");
        } else if (connect_id == CONNECT_GET_TOOLS_LIST) {
            if (content != null) {
                try {
                    byte[] bytes = (byte[]) content;
                    // The answer is a status int read from offset 0, followed by a UTF-8 tool list
                    // starting at byte 4. text_tools keeps the status, the list text and the byte
                    // length.
                    int result = Util.makeInt(bytes, 0);
                    System.out.println(result);
                    text_tools = result + "";
                    if (result > -1) {
                        String queryTools = Util.makeString(bytes, 4, bytes.length - 4, "UTF-8");
                        text_tools = result + "\n" + queryTools;
                        text_tools += ("\n" + bytes.length);
                        // Records end with '|' and hold comma-separated fields; the second, third
                        // and fourth become id, name and count. For "x,7,Shield,3,|" the entry is
                        // {"7","Shield","3"}. Each record needs a comma after its fourth field, or
                        // substring throws and the catch leaves the previous list in
                        // PropertyManager. Text after the last '|' is ignored, and a list with no
                        // '|' at all also keeps the previous list.
                        if (queryTools != null && queryTools.indexOf("|") > -1) {
                            Vector v_prop = new Vector();
                            while (queryTools.indexOf("|") > -1) {
                                String strtem = queryTools.substring(0, queryTools.indexOf("|"));
                                // the first field is skipped; this only fails when it has no comma
                                strtem.substring(0, strtem.indexOf(','));
                                strtem = strtem.substring(strtem.indexOf(',') + 1);
                                String propid = strtem.substring(0, strtem.indexOf(','));
                                strtem = strtem.substring(strtem.indexOf(',') + 1);
                                String propname = strtem.substring(0, strtem.indexOf(','));
                                strtem = strtem.substring(strtem.indexOf(',') + 1);
                                String propnum = strtem.substring(0, strtem.indexOf(','));
                                v_prop.addElement(new String[]{propid, propname, propnum});
                                queryTools = queryTools.substring(queryTools.indexOf("|") + 1);
                            }//end while
                            PropertyManager.getInstance().setProp(v_prop);
                        }//end if
                    } else {
                        // A negative status clears the tool list by storing an empty Vector.
                        Vector v_prop = new Vector();
                        PropertyManager.getInstance().setProp(v_prop);
                    }//end if
                } catch (Exception e) {
                    e.printStackTrace();
                }//end try
            }//end if
            System.out.println("lib : CONNECT_GET_TOOLS_LIST");
        } else if (connect_id == CONNECT_USE_TOOLS) {
            if (content != null) {
                try {
                    byte[] bytes = (byte[]) content;
                    int result = Util.makeInt(bytes, 0);
                    System.out.println(result);
                    // Each result is appended with a trailing space, so text_use_tools grows with
                    // every use answer.
                    text_use_tools += (result + " ");
                    if (result > -1) {
                        doGetToolsList();
                    }//end if
                    // The result and the use-result state are published whether or not the use
                    // succeeded. The list is refreshed only on success.
                    PropertyManager.result_use = result;
                    PropertyManager.getInstance().setState(PropertyManager.STATE_USE_RESULT);
                } catch (Exception e) {
                    e.printStackTrace();
                }//end try
            }//end if
            System.out.println("lib : CONNECT_USE_TOOLS");
        } else if (connect_id == CONNECT_USE_GIFT_TOOLS) {
            if (content != null) {
                try {
                    byte[] bytes = (byte[]) content;
                    int result = Util.makeInt(bytes, 0);
                    System.out.println(result);
                    // Unlike a tool use, a gift-tool answer sets no result field or state; only a
                    // success triggers a list reload.
                    text_use_gift_tools += (result + " ");
                    if (result > -1) {
                        doGetToolsList();
                    }//end if
                } catch (Exception e) {
                    e.printStackTrace();
                }//end try
            }//end if
            System.out.println("lib : CONNECT_USE_GIFT_TOOLS");
        }
        System.out.println("lib : onCommonResult===========end");
    }//end onCommonResult

    public static String text_tools = "";
    public static String text_use_tools = "";
    public static String text_use_gift_tools = "";

    /**
     * Each request builder takes the server base from the MIDlet's hosturl application property,
     * falling back to a built-in default. It appends the user's identity and session fields from
     * CommonMain as query parameters. The answer arrives later in onCommonResult under
     * CONNECT_USE_BEAN_PACKAGE.
     */
    public void doUseBeanPackage() {
        String str_url = MIDletBase.midlet.getAppProperty("hosturl");
        if (str_url == null) {
            str_url = "http://203.0.113.10:8080";
        }
        String str_rurl_action = "/IPTV_Advance/UseBeenPackageServlet";
        {
            str_rurl_action += ("?user=" + CommonMain.getIptvname());
            str_rurl_action += ("&userID=" + CommonMain.getUserid());
            // Always asks for one unit of this fixed product ID.
            str_rurl_action += ("&productID=99880077");
            str_rurl_action += ("&numbers=" + 1);//数量
            str_rurl_action += ("&spid=" + CommonMain.getSpid());
            str_rurl_action += ("&code=" + CommonMain.getCode());
            str_rurl_action += ("&timeStmp=" + CommonMain.getTimestamp());
        }
        CommonMain.doConnect(str_url,
                str_rurl_action,
                null, CONNECT_USE_BEAN_PACKAGE, "CONNECT_USE_BEAN_PACKAGE", 2);

    }//end doUseBeanPackage

    /**
     * Sends the tool-list query; the CONNECT_GET_TOOLS_LIST branch parses the answer and stores it
     * in PropertyManager.
     */
    public void doGetToolsList() {
        String str_url = MIDletBase.midlet.getAppProperty("hosturl");
        if (str_url == null) {
            str_url = "http://203.0.113.10:8080";
        }
        String str_rurl_action = "/SaveGameInfo/servlet/GetUserToolsListServlet";
        {
            str_rurl_action += ("?iptvname=" + CommonMain.getIptvname());
            str_rurl_action += ("&userid=" + CommonMain.getUserid());
            str_rurl_action += ("&gameid=" + CommonMain.getGameid());
            str_rurl_action += ("&spid=" + CommonMain.getSpid());
            str_rurl_action += ("&code=" + CommonMain.getCode());
            str_rurl_action += ("&timeStmp=" + CommonMain.getTimestamp());
        }
        CommonMain.doConnect(str_url,
                str_rurl_action,
                null, CONNECT_GET_TOOLS_LIST, "CONNECT_GET_TOOLS_LIST", 3);
        System.out.println(str_url + str_rurl_action);
    }//end doGetToolsList

    /**
     * propid is appended as-is as productID. The answer sets PropertyManager.result_use and the
     * use-result state.
     */
    public void doUseTools(String propid) {
        String str_url = MIDletBase.midlet.getAppProperty("hosturl");
        if (str_url == null) {
            str_url = "http://203.0.113.10:8080";
        }
        String str_rurl_action = "/SaveGameInfo/servlet/GetToolsUseServlet";
        {
            str_rurl_action += ("?iptvname=" + CommonMain.getIptvname());
            str_rurl_action += ("&userid=" + CommonMain.getUserid());
            str_rurl_action += ("&gameid=" + CommonMain.getGameid());
            str_rurl_action += ("&spid=" + CommonMain.getSpid());
            str_rurl_action += ("&code=" + CommonMain.getCode());
            str_rurl_action += ("&timeStmp=" + CommonMain.getTimestamp());
            str_rurl_action += ("&productID=" + propid);
        }
        CommonMain.doConnect(str_url,
                str_rurl_action,
                null, CONNECT_USE_TOOLS, "CONNECT_USE_TOOLS", 3);
        System.out.println(str_url + str_rurl_action);
    }//end doUseTools

    /**
     * Same request shape as doUseTools but sent to the gift-tool servlet; its answer reloads the
     * list only on success.
     */
    public void doUseGiftTools(String propid) {
        String str_url = MIDletBase.midlet.getAppProperty("hosturl");
        if (str_url == null) {
            str_url = "http://203.0.113.10:8080";
        }
        String str_rurl_action = "/SaveGameInfo/servlet/GetGiftToolsUseServlet";
        {
            str_rurl_action += ("?iptvname=" + CommonMain.getIptvname());
            str_rurl_action += ("&userid=" + CommonMain.getUserid());
            str_rurl_action += ("&gameid=" + CommonMain.getGameid());
            str_rurl_action += ("&spid=" + CommonMain.getSpid());
            str_rurl_action += ("&code=" + CommonMain.getCode());
            str_rurl_action += ("&timeStmp=" + CommonMain.getTimestamp());
            str_rurl_action += ("&productID=" + propid);
        }
        CommonMain.doConnect(str_url,
                str_rurl_action,
                null, CONNECT_USE_GIFT_TOOLS, "CONNECT_USE_GIFT_TOOLS", 3);
        System.out.println(str_url + str_rurl_action);
    }//end doUseGiftTools

}
