/*
 * Builds query or form strings for a remote game service, hands each to HttpWorker under a numeric
 * action ID, and turns the reply into shared static state on CommonMain. Request builders read
 * identity and session fields from CommonMain. onResult branches on the action ID, writes parsed
 * values, an error message and a pending result back into CommonMain, and for most actions then
 * calls dispatchResult. Action 0 fills timeStamp and verifyCode, and action 16 fills zyUserToken.
 * Every builder except requestCode, requestToken and loadImage sends verifyCode and timeStamp, so
 * those replies must arrive before later requests carry real session values. Integer and byte
 * replies share one pattern: a status int where values past a threshold mean success and other
 * values select a message that ends with the code.
 */
package com.valsaren.jme.lib.main;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import com.valsaren.jme.lib.util.ByteUtil;
import com.valsaren.jme.lib.net.HttpListener;
import com.valsaren.jme.lib.net.HttpWorker;

/**
 * Single client that both issues requests and receives their replies, because it passes itself as
 * the HttpListener for every request it queues.
 */
public final class GameServiceClient
  implements HttpListener
{
  /**
   * Shared instance; sendRequest passes this field rather than this, so it must be set before any
   * request is queued, which getInstance or the constructor ensures.
   */
  private static GameServiceClient instance = null;

  /**
   * Private so that getInstance is the only way in; recording itself here means the field is set
   * even before getInstance returns.
   */
  private GameServiceClient()
  {
    instance = this;
  }

  /**
   * Creates the client lazily on the first call and returns the same object afterwards.
   */
  public static GameServiceClient getInstance()
  {
    if (instance == null)
    {
      instance = new GameServiceClient();
    }
    return instance;
  }

  // actionID tells which request the response belongs to; pending result 1 is success, 2 is failure
  @Override
  public final void onResult(int actionID, String tag, int outcome, int responseType, Object content)
  {
    // The outer catch only prints the trace; a cast failure in the action 4 or 5 branches ends up
    // here with no pending result set and no dispatch.
    try
    {
      System.out.println("========onConnectResult========" + actionID + " " + outcome);
      // Action 0 reply is text such as "timeStmp:123<BR>Code:abc<BR>"; this branch sets
      // CommonMain.timeStamp to "123" and CommonMain.verifyCode to "abc" and neither sets a
      // pending result nor dispatches.
      if (actionID == 0)
      {
        if (content != null)
          try
          {
            String text = (String)content;
            // Both markers are searched in the whole text, so the first "<BR>" must close the
            // timeStmp entry for the substring to cut it correctly.
            int begin_pos = text.indexOf("timeStmp");
            int end_pos = text.indexOf("<BR>");
            String entry;
            if (begin_pos > -1)
            {
              entry = text.substring(begin_pos, end_pos);
              // Keeps everything after the first ':' of the entry, so a value containing ':' is
              // kept whole.
              CommonMain.timeStamp = entry.substring(entry.indexOf(":") + 1);
              System.out.println("timeStmp=" + CommonMain.timeStamp);
            }
            // Skips past the four characters of the first "<BR>", so the next indexOf finds the
            // "<BR>" that ends the Code entry rather than the one already used.
            text = text.substring(end_pos + 4);
            begin_pos = text.indexOf("Code");
            end_pos = text.indexOf("<BR>");
            if (begin_pos > -1)
            {
              entry = text.substring(begin_pos, end_pos);
              CommonMain.verifyCode = entry.substring(entry.indexOf(":") + 1);
              System.out.println("code=" + CommonMain.verifyCode);
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        System.out.println("parseTimeStampCode-----end");
      }
      else if (actionID == 16)
      {
        // A null reply leaves zyUserToken unchanged and only the end marker is logged.
        if (content != null)
          try
          {
            String text = (String)content;
            // Reply text such as "UserToken:t1<BR>" yields zyUserToken "t1", which requestPurchase
            // and submitScore later send as a parameter.
            int begin_pos = text.indexOf("UserToken");
            int end_pos = text.indexOf("<BR>");
            if (begin_pos > -1)
            {
              String entry = text.substring(begin_pos, end_pos);
              CommonMain.zyUserToken = entry.substring(entry.indexOf(":") + 1);
              System.out.println("zyUserToken received");
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        System.out.println("parseUserToken-----end");
      }
      else if (actionID == 1)
      {
        try
        {
          if (content != null)
          {
            System.out.println("parseScore:" + content);
            // The content must be an Integer; any other type throws, the catch below marks the
            // request failed, and dispatch still runs afterwards.
            int score = ((Integer)content).intValue();
            // Zero counts as success here, so a score of 0 is stored; only negative values are
            // errors.
            if (score > -1)
            {
              CommonMain.score = score;
              CommonMain.getInstance().setPendingResult(CommonMain.RESULT_SUCCESS);
            }
            else
            {
              // Each known negative code maps to a message with the code appended; any other
              // negative value gets the generic unknown-error text.
              switch (score)
              {
              case -1:
                CommonMain.errorMessage = ("用户帐号不正确\n错误码：" + score);
                break;
              case -2:
                CommonMain.errorMessage = ("游戏ID不正确\n错误码：" + score);
                break;
              case -3:
                CommonMain.errorMessage = ("Mark分数错误,分数不能小于等于0\n错误码：" + score);
                break;
              case -4:
                CommonMain.errorMessage = ("服务商ID不正确\n错误码：" + score);
                break;
              case -5:
                CommonMain.errorMessage = ("编码错误\n错误码：" + score);
                break;
              case -6:
                CommonMain.errorMessage = ("请求超时\n错误码：" + score);
                break;
              case -10:
                CommonMain.errorMessage = ("系统错误\n错误码：" + score);
                break;
              default:
                CommonMain.errorMessage = ("未知错误\n错误码：" + score);
              }
              CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
            }
          }
          else
          {
            CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
          }
        }
        catch (Exception e)
        {
          CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
          e.printStackTrace();
        }
        // Runs after every outcome, success, error code, null or exception, and passes the raw
        // content so the receiver can inspect it too.
        CommonMain.getInstance().dispatchResult(CommonMain.CONNECT_UPDATE_SCORE_TELECOM, tag, responseType, content);
        System.out.println("parseScore-----end");
      }
      // action 2 gets no handling here
      else if (actionID != 2)
      {
        // Actions 3 to 15 have their own branches below; any other action ID falls through to the
        // generic handler at the end.
        if (actionID == 3)
        {
          try
          {
            if (content != null)
            {
              System.out.println("parsePayResult:" + content);
              // Integer content is expected here although requestPurchase asks for response type
              // 2; a non-Integer reply is caught below as a parse failure.
              int result = ((Integer)content).intValue();
              if (result > -1)
              {
                // A successful purchase immediately queues a score request (action 1), whose reply
                // later sets its own pending result and dispatch independently of this one.
                getInstance().submitScore();
                // The non-negative purchase result is taken as the new coin balance.
                CommonMain.gameCoin = result;
                CommonMain.getInstance().setPendingResult(1);
              }
              else
              {
                // Literal 1 and 2 are used here where other branches use the named constants; the
                // failure is recorded before the message is chosen.
                CommonMain.getInstance().setPendingResult(2);
                switch (result)
                {
                case -1:
                  CommonMain.errorMessage = ("用户帐号不正确\n错误码：" + result);
                  break;
                case -2:
                  CommonMain.errorMessage = ("中游ID不正确\n错误码：" + result);
                  break;
                case -3:
                  CommonMain.errorMessage = ("游戏ID不正确\n错误码：" + result);
                  break;
                case -4:
                  CommonMain.errorMessage = ("产品ID不正确\n错误码：" + result);
                  break;
                case -5:
                  CommonMain.errorMessage = ("用户验证失败，需要重进游戏\n错误码：" + result);
                  break;
                case -6:
                  CommonMain.errorMessage = ("支付类型错误\n错误码：" + result);
                  break;
                case -7:
                  CommonMain.errorMessage = ("服务商ID不正确\n错误码：" + result);
                  break;
                case -8:
                  CommonMain.errorMessage = ("验证码过期\n错误码：" + result);
                  break;
                case -9:
                  CommonMain.errorMessage = ("请求超时\n错误码：" + result);
                  break;
                case -10:
                  CommonMain.errorMessage = ("验证码不正确\n错误码：" + result);
                  break;
                case -11:
                  CommonMain.errorMessage = ("超过月消费限额\n错误码：" + result);
                  break;
                case -12:
                  CommonMain.errorMessage = ("系统异常\n错误码：" + result);
                  break;
                case -13:
                  CommonMain.errorMessage = ("电信积分不足\n错误码：" + result);
                  break;
                case -14:
                  CommonMain.errorMessage = ("扣费发生未知异常，请重新登录大厅\n错误码：" + result);
                  break;
                default:
                  CommonMain.errorMessage = ("未知错误\n错误码：" + result);
                }
              }
            }
            else
            {
              CommonMain.getInstance().setPendingResult(2);
            }
          }
          catch (Exception e)
          {
            // Only this branch sets a message on a parse exception; other branches leave
            // errorMessage as it was.
            CommonMain.errorMessage = "解析异常";
            CommonMain.getInstance().setPendingResult(2);
            e.printStackTrace();
          }
          // Purchase replies are reported to dispatchResult under action code 0, not under the
          // request's action 3.
          CommonMain.getInstance().dispatchResult(0, tag, responseType, content);
          System.out.println("parsePayResult-----end");
        }
        else if (actionID == 4)
        {
          // Only outcome 1 is handled. Any other outcome is dropped with no pending result and
          // no dispatch. A non-String content throws, and the outer catch only logs it.
          if (outcome == 1)
          {
            CommonMain.getInstance().parseAdsItems((String)content);
          }
        }
        else if (actionID == 5)
        {
          if (outcome == 1)
          {
            // Here tag is the ad ID that loadImage passed through sendRequest, so the image is
            // keyed by ad ID, not by address.
            CommonMain.getInstance().setAdsImage(tag, (Image)content);
          }
        }
        else if (actionID == 6)
        {
          try
          {
            if (content != null)
            {
              System.out.println("parseMarkSave:" + content);
              // Mark save replies come back as Integer content because saveMark asks for
              // RESULT_TYPE_INTEGER.
              int result = ((Integer)content).intValue();
              // As with score, zero counts as success for a mark save.
              if (result > -1)
              {
                CommonMain.getInstance().setPendingResult(CommonMain.RESULT_SUCCESS);
              }
              else
              {
                CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
                switch (result)
                {
                case -4:
                  CommonMain.errorMessage = ("服务商ID不正确\n错误码：" + result);
                  break;
                case -5:
                  CommonMain.errorMessage = ("编码错误\n错误码：" + result);
                  break;
                case -6:
                  CommonMain.errorMessage = ("请求超时\n错误码：" + result);
                  break;
                case -10:
                  CommonMain.errorMessage = ("系统错误\n错误码：" + result);
                  break;
                case -3:
                  CommonMain.errorMessage = ("Mark分数错误,分数不能小于等于0\n错误码：" + result);
                  break;
                case -1:
                  CommonMain.errorMessage = ("用户帐号不正确\n错误码：" + result);
                  break;
                case -2:
                  CommonMain.errorMessage = ("游戏ID不正确\n错误码：" + result);
                  break;
                default:
                  CommonMain.errorMessage = ("未知错误\n错误码：" + result);
                }
              }
            }
            else
            {
              CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
            CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
          }
          CommonMain.getInstance().dispatchResult(CommonMain.CONNECT_MARK_SAVE, tag, responseType, content);
          System.out.println("parseMarkSave-----end");
        }
        else if (actionID == 7)
        {
          parseMarkLoad(tag, responseType, content);
        }
        else if (actionID == 8)
        {
          try
          {
            if (content != null)
            {
              System.out.println("parseDataSave:" + content.toString());
              int result = ((Integer)content).intValue();
              // Unlike score and mark save, a data save needs a strictly positive result; 0 falls
              // to the default unknown-error message and fails.
              if (result > 0)
              {
                CommonMain.getInstance().setPendingResult(CommonMain.RESULT_SUCCESS);
              }
              else
              {
                switch (result)
                {
                case -1:
                  CommonMain.errorMessage = ("用户帐号不正确\n错误码：" + result);
                  break;
                case -2:
                  CommonMain.errorMessage = ("游戏ID不正确\n错误码：" + result);
                  break;
                case -3:
                  CommonMain.errorMessage = ("Data1,Data2,Data3的长度不能超过3000\n错误码：" + result);
                  break;
                case -4:
                  CommonMain.errorMessage = ("服务商ID不正确\n错误码：" + result);
                  break;
                case -5:
                  CommonMain.errorMessage = ("用户验证失败，需要重进游戏\n错误码：" + result);
                  break;
                case -6:
                  CommonMain.errorMessage = ("时间戳超时\n错误码：" + result);
                  break;
                case -10:
                  CommonMain.errorMessage = ("系统错误\n错误码：" + result);
                  break;
                default:
                  CommonMain.errorMessage = ("未知错误\n错误码：" + result);
                }
                CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
              }
            }
            else
            {
              CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
            CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
          }
          CommonMain.getInstance().dispatchResult(CommonMain.CONNECT_DATA_SAVE, tag, responseType, content);
          System.out.println("parseDataSave-----end");
        }
        else if (actionID == 9)
        {
          try
          {
            if (content != null)
            {
              // Byte replies start with a status int read by ByteUtil.readInt at offset 0; the
              // text payload follows from offset 4.
              byte[] body = (byte[])content;
              System.out.println("parseDataLoad:" + body.length);
              int result = ByteUtil.readInt(body, 0);
              if (result > 0)
              {
                // The old array is replaced before parsing, so a parse failure below leaves
                // gameData as a fresh array with null slots rather than the previous data.
                CommonMain.gameData = new String[3];
                // Reads body.length minus 4 bytes as UTF-8, i.e. everything after the status int.
                String allData = ByteUtil.readString(body, 4, body.length - 4, "UTF-8");
                // Payload "a|b|c" yields gameData {"a","b","c"}; with fewer than two '|' the
                // substring call throws and the catch marks the request failed.
                int index = allData.indexOf("|");
                CommonMain.gameData[0] = allData.substring(0, index);
                allData = allData.substring(index + 1);
                index = allData.indexOf("|");
                CommonMain.gameData[1] = allData.substring(0, index);
                // The third slot takes the rest of the text, so "a|b|c|d" yields "c|d" there.
                CommonMain.gameData[2] = allData.substring(index + 1);
                CommonMain.getInstance().setPendingResult(CommonMain.RESULT_SUCCESS);
              }
              else
              {
                switch (result)
                {
                case -1:
                  CommonMain.errorMessage = ("用户帐号不正确\n错误码：" + result);
                  break;
                case -2:
                  CommonMain.errorMessage = ("游戏ID不正确\n错误码：" + result);
                  break;
                case -3:
                  CommonMain.errorMessage = ("参数错误\n错误码：" + result);
                  break;
                case -4:
                  CommonMain.errorMessage = ("服务商ID不正确\n错误码：" + result);
                  break;
                case -5:
                  CommonMain.errorMessage = ("用户验证失败，需要重进游戏\n错误码：" + result);
                  break;
                case -6:
                  CommonMain.errorMessage = ("时间戳超时\n错误码：" + result);
                  break;
                case -10:
                  CommonMain.errorMessage = ("系统错误\n错误码：" + result);
                  break;
                default:
                  CommonMain.errorMessage = ("未知错误\n错误码：" + result);
                }
                CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
              }
            }
            else
            {
              CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
            CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
          }
          CommonMain.getInstance().dispatchResult(CommonMain.CONNECT_DATA_LOAD, tag, responseType, content);
          System.out.println("parseDataLoad-----end");
        }
        else if (actionID == 10)
        {
          try
          {
            if (content != null)
            {
              System.out.println("parseGameCoinSave:" + content);
              byte[] body = (byte[])content;
              // Coin save reports only success or failure; the balance sent by saveGameCoin is not
              // read back from the reply.
              int result = ByteUtil.readInt(body, 0);
              if (result > 0)
              {
                CommonMain.getInstance().setPendingResult(CommonMain.RESULT_SUCCESS);
              }
              else
              {
                switch (result)
                {
                case -1:
                  CommonMain.errorMessage = ("用户帐号不正确\n错误码：" + result);
                  break;
                case -2:
                  CommonMain.errorMessage = ("游戏ID不正确\n错误码：" + result);
                  break;
                case -3:
                  CommonMain.errorMessage = ("参数错误\n错误码：" + result);
                  break;
                case -4:
                  CommonMain.errorMessage = ("服务商ID不正确\n错误码：" + result);
                  break;
                case -5:
                  CommonMain.errorMessage = ("用户验证失败，需要重进游戏\n错误码：" + result);
                  break;
                case -6:
                  CommonMain.errorMessage = ("时间戳超时\n错误码：" + result);
                  break;
                case -10:
                  CommonMain.errorMessage = ("系统错误\n错误码：" + result);
                  break;
                default:
                  CommonMain.errorMessage = ("未知错误\n错误码：" + result);
                }
                CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
              }
            }
            else
            {
              CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
            CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
          }
          CommonMain.getInstance().dispatchResult(CommonMain.CONNECT_GAME_COIN_SAVE, tag, responseType, content);
          System.out.println("parseGameCoinSave-----end");
        }
        else if (actionID == 11)
        {
          try
          {
            if (content != null)
            {
              System.out.println("parseGameCoinLoad:" + content);
              byte[] body = (byte[])content;
              int result = ByteUtil.readInt(body, 0);
              // Zero is accepted and stored as a balance of 0 coins.
              if (result > -1)
              {
                CommonMain.gameCoin = result;
                CommonMain.getInstance().setPendingResult(CommonMain.RESULT_SUCCESS);
              }
              else
              {
                switch (result)
                {
                case -1:
                  CommonMain.errorMessage = ("用户帐号不正确\n错误码：" + result);
                  break;
                case -2:
                  CommonMain.errorMessage = ("游戏ID不正确\n错误码：" + result);
                  break;
                case -3:
                  CommonMain.errorMessage = ("参数错误\n错误码：" + result);
                  break;
                case -4:
                  CommonMain.errorMessage = ("服务商ID不正确\n错误码：" + result);
                  break;
                case -5:
                  CommonMain.errorMessage = ("用户验证失败，需要重进游戏\n错误码：" + result);
                  break;
                case -6:
                  CommonMain.errorMessage = ("时间戳超时\n错误码：" + result);
                  break;
                case -10:
                  CommonMain.errorMessage = ("系统错误\n错误码：" + result);
                  break;
                default:
                  CommonMain.errorMessage = ("未知错误\n错误码：" + result);
                }
                CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
              }
            }
            else
            {
              CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
            CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
          }
          CommonMain.getInstance().dispatchResult(CommonMain.CONNECT_GAME_COIN_LOAD, tag, responseType, content);
          System.out.println("parseGameCoinLoad-----end");
        }
        else if (actionID == 12)
        {
          try
          {
            if (content != null)
            {
              System.out.println("parseGameBegin:" + content);
              byte[] body = (byte[])content;
              int result = ByteUtil.readInt(body, 0);
              // Game begin succeeds only on a strictly positive status; 0 is reported as an
              // unknown error.
              if (result > 0)
              {
                CommonMain.getInstance().setPendingResult(CommonMain.RESULT_SUCCESS);
              }
              else
              {
                switch (result)
                {
                case -1:
                  CommonMain.errorMessage = ("用户帐号不正确\n错误码：" + result);
                  break;
                case -2:
                  CommonMain.errorMessage = ("游戏ID不正确\n错误码：" + result);
                  break;
                case -3:
                  CommonMain.errorMessage = ("参数错误\n错误码：" + result);
                  break;
                case -4:
                  CommonMain.errorMessage = ("服务商ID不正确\n错误码：" + result);
                  break;
                case -5:
                  CommonMain.errorMessage = ("用户验证失败，需要重进游戏\n错误码：" + result);
                  break;
                case -6:
                  CommonMain.errorMessage = ("时间戳超时\n错误码：" + result);
                  break;
                case -10:
                  CommonMain.errorMessage = ("系统错误\n错误码：" + result);
                  break;
                default:
                  CommonMain.errorMessage = ("未知错误\n错误码：" + result);
                }
                CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
              }
            }
            else
            {
              CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
            CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
          }
          CommonMain.getInstance().dispatchResult(CommonMain.CONNECT_GAME_BEGIN, tag, responseType, content);
          System.out.println("parseGameBegin-----end");
        }
        else if (actionID == 13)
        {
          try
          {
            if (content != null)
            {
              System.out.println("parseGameEnd:" + content);
              byte[] body = (byte[])content;
              int result = ByteUtil.readInt(body, 0);
              // Game end follows the same rule as begin: status above zero means success.
              if (result > 0)
              {
                CommonMain.getInstance().setPendingResult(CommonMain.RESULT_SUCCESS);
              }
              else
              {
                switch (result)
                {
                case -1:
                  CommonMain.errorMessage = ("用户帐号不正确\n错误码：" + result);
                  break;
                case -2:
                  CommonMain.errorMessage = ("游戏ID不正确\n错误码：" + result);
                  break;
                case -3:
                  CommonMain.errorMessage = ("参数错误\n错误码：" + result);
                  break;
                case -4:
                  CommonMain.errorMessage = ("服务商ID不正确\n错误码：" + result);
                  break;
                case -5:
                  CommonMain.errorMessage = ("用户验证失败，需要重进游戏\n错误码：" + result);
                  break;
                case -6:
                  CommonMain.errorMessage = ("时间戳超时\n错误码：" + result);
                  break;
                case -10:
                  CommonMain.errorMessage = ("系统错误\n错误码：" + result);
                  break;
                default:
                  CommonMain.errorMessage = ("未知错误\n错误码：" + result);
                }
                CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
              }
            }
            else
            {
              CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
            CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
          }
          CommonMain.getInstance().dispatchResult(CommonMain.CONNECT_GAME_END, tag, responseType, content);
          System.out.println("parseGameEnd-----end");
        }
        else if (actionID == 14)
        {
          try
          {
            if (content != null)
            {
              System.out.println("parseFavorite:" + content);
              byte[] body = (byte[])content;
              // Favourite replies use their own code set, -1 and -2 for list state, -11 to -17 and
              // -101 for request problems, unlike the other byte actions.
              int result = ByteUtil.readInt(body, 0);
              System.out.println("parseFavorite:" + result);
              if (result > 0)
              {
                CommonMain.getInstance().setPendingResult(CommonMain.RESULT_SUCCESS);
              }
              else
              {
                switch (result)
                {
                case -1:
                  CommonMain.errorMessage = ("收藏夹已满\n错误码：" + result);
                  break;
                case -2:
                  CommonMain.errorMessage = ("该游戏ID已经收藏\n错误码：" + result);
                  break;
                case -11:
                  CommonMain.errorMessage = ("用户帐号不正确\n错误码：" + result);
                  break;
                case -12:
                  CommonMain.errorMessage = ("用户ID不正确\n错误码：" + result);
                  break;
                case -13:
                  CommonMain.errorMessage = ("游戏ID不正确\n错误码：" + result);
                  break;
                case -14:
                  CommonMain.errorMessage = ("服务商ID不正确\n错误码：" + result);
                  break;
                case -15:
                  CommonMain.errorMessage = ("时间戳超时\n错误码：" + result);
                  break;
                case -16:
                  CommonMain.errorMessage = ("请求超时\n错误码：" + result);
                  break;
                case -17:
                  CommonMain.errorMessage = ("验证码不正确\n错误码：" + result);
                  break;
                case -101:
                  CommonMain.errorMessage = ("系统错误\n错误码：" + result);
                  break;
                default:
                  CommonMain.errorMessage = ("未知错误\n错误码：" + result);
                }
                CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
              }
            }
            else
            {
              CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
            CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
          }
          CommonMain.getInstance().dispatchResult(CommonMain.CONNECT_FAVORITE, tag, responseType, content);
          System.out.println("parseFavorite-----end");
        }
        else if (actionID == 15)
        {
          try
          {
            if (content != null)
            {
              System.out.println("parseGameTool:" + content);
              byte[] body = (byte[])content;
              int result = ByteUtil.readInt(body, 0);
              System.out.println("parseGameTool:" + result);
              // A positive status is taken as the remaining coin balance after using the tool; 0
              // is treated as an error here.
              if (result > 0)
              {
                CommonMain.gameCoin = result;
                CommonMain.getInstance().setPendingResult(CommonMain.RESULT_SUCCESS);
              }
              else
              {
                switch (result)
                {
                case -1:
                  CommonMain.errorMessage = ("用户帐号不正确\n错误码：" + result);
                  break;
                case -2:
                  CommonMain.errorMessage = ("游戏ID不正确\n错误码：" + result);
                  break;
                case -3:
                  CommonMain.errorMessage = ("消耗游戏币\n错误码：" + result);
                  break;
                case -4:
                  CommonMain.errorMessage = ("服务商ID不正确\n错误码：" + result);
                  break;
                case -5:
                  CommonMain.errorMessage = ("验证码不正确\n错误码：" + result);
                  break;
                case -6:
                  CommonMain.errorMessage = ("时间戳超时\n错误码：" + result);
                  break;
                case -7:
                  CommonMain.errorMessage = ("道具ID错误\n错误码：" + result);
                  break;
                case -10:
                  CommonMain.errorMessage = ("系统错误\n错误码：" + result);
                  break;
                default:
                  CommonMain.errorMessage = ("未知错误\n错误码：" + result);
                }
                CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
              }
            }
            else
            {
              CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
            CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
          }
          CommonMain.getInstance().dispatchResult(CommonMain.CONNECT_GAME_TOOL, tag, responseType, content);
          System.out.println("parseGameTool-----end");
        }
        else
        {
          // Any non-null content counts as success for unhandled action IDs; nothing is parsed.
          try
          {
            if (content != null)
            {
              System.out.println("parseOther:" + content);
              CommonMain.getInstance().setPendingResult(CommonMain.RESULT_SUCCESS);
            }
            else
            {
              CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
            CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
          }
          // Dispatches under the request's own action ID, unlike the named branches, which pass
          // fixed CommonMain constants.
          CommonMain.getInstance().dispatchResult(actionID, tag, responseType, content);
          System.out.println("parseOther-----end");
        }
      }
    }
    catch (Exception e)
    {
      // Swallows anything thrown outside the per-action handlers so a bad reply cannot escape into
      // the caller of onResult.
      e.printStackTrace();
    }
  }

  /**
   * Action 0 request; its reply fills timeStamp and verifyCode, which most later requests send, so
   * it is meant to run first.
   */
  public final void requestCode()
  {
    String urlStr = "/SaveGameInfo/getCode.jsp?spid=" + CommonMain.spId;
    sendRequest(CommonMain.serverHost, urlStr, null, 0, null, CommonMain.RESULT_TYPE_TEXT);
  }

  /**
   * Action 15 request; sends the tool ID and cost along with session fields, and the reply updates
   * gameCoin on success.
   */
  public final void useGameTool(int toolID, int cost)
  {
    String urlStr = "/SaveGameInfo/servlet/GameToolServlet?iptvname=" + CommonMain.iptvName;
    urlStr = urlStr + "&userid=" + CommonMain.userId;
    urlStr = urlStr + "&gameid=" + CommonMain.gameId;
    urlStr = urlStr + "&spid=" + CommonMain.spId;
    urlStr = urlStr + "&code=" + CommonMain.verifyCode;
    urlStr = urlStr + "&timeStmp=" + CommonMain.timeStamp;
    urlStr = urlStr + "&toolid=" + toolID;
    urlStr = urlStr + "&spend=" + cost;

    sendRequest(CommonMain.serverHost, urlStr, null, 15, null, CommonMain.RESULT_TYPE_ARRAY_BYTE);
  }

  /**
   * Action 16 request; its reply fills zyUserToken, needed before requestPurchase and submitScore.
   */
  public final void requestToken()
  {
    String urlStr = "/SaveGameInfo/getToken.jsp?spid=" + CommonMain.spId;
    sendRequest(CommonMain.serverHost, urlStr, null, 16, null, CommonMain.RESULT_TYPE_TEXT);
  }

  /**
   * Action 3 request; reads zyUserToken, productId, payType and billionNoThird from CommonMain, so
   * those must be set first.
   */
  public final void requestPurchase()
  {
    String urlStr = "/IPTV_Advance/GameBuyServlet" + "?user=" + CommonMain.iptvName;
    urlStr = urlStr + "&userID=" + CommonMain.userId;
    urlStr = urlStr + "&gameID=" + CommonMain.gameId;
    urlStr = urlStr + "&productID=" + CommonMain.productId;
    urlStr = urlStr + "&zyUserToken=" + CommonMain.zyUserToken;
    urlStr = urlStr + "&payType=" + CommonMain.payType;
    urlStr = urlStr + "&billionNoThird=" + CommonMain.billionNoThird;
    urlStr = urlStr + "&spid=" + CommonMain.spId;
    urlStr = urlStr + "&code=" + CommonMain.verifyCode;
    urlStr = urlStr + "&timeStmp=" + CommonMain.timeStamp;

    // Response type is given as the literal 2, not a named constant, while the reply handler for
    // action 3 casts the content to Integer.
    sendRequest(CommonMain.serverHost, urlStr, null, 3, null, 2);
  }

  /**
   * Action 1 request, also queued from the successful purchase branch; the reply's Integer becomes
   * CommonMain.score.
   */
  public final void submitScore()
  {
    String urlStr = "/IPTV_Advance/DXScoreServlet" + "?user=" + CommonMain.iptvName;
    urlStr = urlStr + "&zyUserToken=" + CommonMain.zyUserToken;
    urlStr = urlStr + "&spid=" + CommonMain.spId;
    urlStr = urlStr + "&code=" + CommonMain.verifyCode;
    urlStr = urlStr + "&timeStmp=" + CommonMain.timeStamp;

    sendRequest(CommonMain.serverHost, urlStr, null, 1, null, CommonMain.RESULT_TYPE_INTEGER);
  }

  /**
   * Every request in this class goes through here with an empty fifth argument to addRequest;
   * actionID and tag travel with the request and come back to onResult.
   */
  public final void sendRequest(String host, String urlStr, byte[] postData, int actionID, String tag, int responseType)
  {
    // Passes the static instance, not this; for a singleton they are the same object.
    HttpWorker.getInstance().addRequest(instance, host, urlStr, postData, null, actionID, tag, responseType);
  }

  /**
   * Splits a full address into host and path, because sendRequest takes them separately.
   */
  public final void loadImage(String adID, String urlStr)
  {
    // Drops the seven-character scheme prefix when present; addresses without it are used as they
    // are.
    if (urlStr.startsWith("http://"))
    {
      urlStr = urlStr.substring(urlStr.indexOf("http://") + 7);
    }
    // The first '/' after the host starts the path, which keeps its leading '/'; an address with
    // no '/' makes substring throw here.
    int index = urlStr.indexOf("/");
    String path = urlStr.substring(index);
    String server_url = urlStr.substring(0, index);
    // adID rides in the tag slot and comes back as tag in onResult action 5.
    sendRequest(server_url, path, null, 5, adID, CommonMain.RESULT_TYPE_IMAGE_PNG);
  }

  /**
   * Action 8 request sent as a POST body; reads gameData[0] to [2], so gameData must already be a
   * three-slot array, e.g. after a successful loadData.
   */
  public final void saveData()
  {
    String postStr = "iptvname=" + CommonMain.iptvName;
    postStr = postStr + "&userid=" + CommonMain.userId;
    postStr = postStr + "&gameid=" + CommonMain.gameId;
    postStr = postStr + "&data1=" + CommonMain.gameData[0];
    postStr = postStr + "&data2=" + CommonMain.gameData[1];
    postStr = postStr + "&data3=" + CommonMain.gameData[2];
    postStr = postStr + "&spid=" + CommonMain.spId;
    postStr = postStr + "&code=" + CommonMain.verifyCode;
    postStr = postStr + "&timeStmp=" + CommonMain.timeStamp;

    // getBytes uses the platform default charset for the body, while loadData reads replies as
    // UTF-8.
    sendRequest(CommonMain.serverHost, "/SaveGameInfo/servlet/DataSaveServlet", postStr.getBytes(), 8, null, CommonMain.RESULT_TYPE_INTEGER);
  }

  /**
   * Action 9 request; the reply replaces gameData with the three '|'-separated values.
   */
  public final void loadData()
  {
    String urlStr = "/SaveGameInfo/servlet/DataReadServlet" + "?iptvname=" + CommonMain.iptvName;
    urlStr = urlStr + "&userid=" + CommonMain.userId;
    urlStr = urlStr + "&gameid=" + CommonMain.gameId;
    urlStr = urlStr + "&spid=" + CommonMain.spId;
    urlStr = urlStr + "&code=" + CommonMain.verifyCode;
    urlStr = urlStr + "&timeStmp=" + CommonMain.timeStamp;

    sendRequest(CommonMain.serverHost, urlStr, null, 9, null, CommonMain.RESULT_TYPE_ARRAY_BYTE);
  }

  /**
   * Action 10 request; sends the current CommonMain.gameCoin, so update it before calling.
   */
  public final void saveGameCoin()
  {
    String urlStr = "/SaveGameInfo/servlet/GameCoinSaveServlet" + "?iptvname=" + CommonMain.iptvName;
    urlStr = urlStr + "&userid=" + CommonMain.userId;
    urlStr = urlStr + "&gameid=" + CommonMain.gameId;
    urlStr = urlStr + "&gameCoin=" + CommonMain.gameCoin;
    urlStr = urlStr + "&spid=" + CommonMain.spId;
    urlStr = urlStr + "&code=" + CommonMain.verifyCode;
    urlStr = urlStr + "&timeStmp=" + CommonMain.timeStamp;

    sendRequest(CommonMain.serverHost, urlStr, null, 10, null, CommonMain.RESULT_TYPE_ARRAY_BYTE);
  }

  /**
   * Action 11 request; a non-negative reply becomes the new gameCoin.
   */
  public final void loadGameCoin()
  {
    String urlStr = "/SaveGameInfo/servlet/GameCoinReadServlet" + "?iptvname=" + CommonMain.iptvName;
    urlStr = urlStr + "&userid=" + CommonMain.userId;
    urlStr = urlStr + "&gameid=" + CommonMain.gameId;
    urlStr = urlStr + "&spid=" + CommonMain.spId;
    urlStr = urlStr + "&code=" + CommonMain.verifyCode;
    urlStr = urlStr + "&timeStmp=" + CommonMain.timeStamp;

    sendRequest(CommonMain.serverHost, urlStr, null, 11, null, CommonMain.RESULT_TYPE_ARRAY_BYTE);
  }

  /**
   * Action 12 request; only success or failure is recorded from the reply.
   */
  public final void beginGame()
  {
    String urlStr = "/SaveGameInfo/servlet/GameBeginServlet" + "?iptvname=" + CommonMain.iptvName;
    urlStr = urlStr + "&userid=" + CommonMain.userId;
    urlStr = urlStr + "&gameid=" + CommonMain.gameId;
    urlStr = urlStr + "&spid=" + CommonMain.spId;
    urlStr = urlStr + "&code=" + CommonMain.verifyCode;
    urlStr = urlStr + "&timeStmp=" + CommonMain.timeStamp;

    sendRequest(CommonMain.serverHost, urlStr, null, 12, null, CommonMain.RESULT_TYPE_ARRAY_BYTE);
  }

  /**
   * Action 13 request; same parameters as beginGame plus a fixed logid of 0.
   */
  public final void endGame()
  {
    String urlStr = "/SaveGameInfo/servlet/GameEndServlet" + "?iptvname=" + CommonMain.iptvName;
    urlStr = urlStr + "&userid=" + CommonMain.userId;
    urlStr = urlStr + "&gameid=" + CommonMain.gameId;
    urlStr = urlStr + "&spid=" + CommonMain.spId;
    urlStr = urlStr + "&code=" + CommonMain.verifyCode;
    urlStr = urlStr + "&timeStmp=" + CommonMain.timeStamp;
    urlStr = urlStr + "&logid=0";

    sendRequest(CommonMain.serverHost, urlStr, null, 13, null, CommonMain.RESULT_TYPE_ARRAY_BYTE);
  }

  /**
   * Action 14 request; uses the capitalised userID and gameID parameter names, like
   * requestPurchase.
   */
  public final void favoriteGame()
  {
    String urlStr = "/IPTV_Advance/FavorGameServlet" + "?user=" + CommonMain.iptvName;
    urlStr = urlStr + "&userID=" + CommonMain.userId;
    urlStr = urlStr + "&gameID=" + CommonMain.gameId;
    urlStr = urlStr + "&spid=" + CommonMain.spId;
    urlStr = urlStr + "&code=" + CommonMain.verifyCode;
    urlStr = urlStr + "&timeStmp=" + CommonMain.timeStamp;

    sendRequest(CommonMain.serverHost, urlStr, null, 14, null, CommonMain.RESULT_TYPE_ARRAY_BYTE);
  }

  /**
   * Action 6 request; the mark string is placed in the POST body as given.
   */
  public final void saveMark(String mark)
  {
    String postStr = "iptvname=" + CommonMain.iptvName;
    postStr = postStr + "&userid=" + CommonMain.userId;
    postStr = postStr + "&gameid=" + CommonMain.gameId;
    postStr = postStr + "&mark=" + mark;
    postStr = postStr + "&spid=" + CommonMain.spId;
    postStr = postStr + "&code=" + CommonMain.verifyCode;
    postStr = postStr + "&timeStmp=" + CommonMain.timeStamp;

    sendRequest(CommonMain.serverHost, "/SaveGameInfo/servlet/MarkServlet", postStr.getBytes(), 6, null, CommonMain.RESULT_TYPE_INTEGER);
  }

  /**
   * Action 7 request; top is sent as list and range as queryType, and the reply fills markList,
   * myRank and myMark.
   */
  public final void requestMarkList(int top, int range)
  {
    String postStr = "iptvname=" + CommonMain.iptvName;
    postStr = postStr + "&userid=" + CommonMain.userId;
    postStr = postStr + "&gameid=" + CommonMain.gameId;
    postStr = postStr + "&list=" + top;
    postStr = postStr + "&queryType=" + range;
    postStr = postStr + "&spid=" + CommonMain.spId;
    postStr = postStr + "&code=" + CommonMain.verifyCode;
    postStr = postStr + "&timeStmp=" + CommonMain.timeStamp;

    sendRequest(CommonMain.serverHost, "/SaveGameInfo/servlet/GetMarkServlet", postStr.getBytes(), 7, null, CommonMain.RESULT_TYPE_ARRAY_BYTE);
  }

  // entries are "userid,itvNo,mark,...,name" separated by '|', followed by "myMark:rank,mark"
  private static void parseMarkLoad(String tag, int responseType, Object content)
  {
    try
    {
      if (content != null)
      {
        System.out.println("parseMarkLoadList:" + content);
        byte[] body = (byte[])content;
        // Unlike data load, a status of 0 is accepted here and the payload is parsed.
        int result = ByteUtil.readInt(body, 0);
        if (result > -1)
        {
          String data = ByteUtil.readString(body, 4, body.length - 4, "UTF-8");
          // The list is replaced before parsing, so a reply without entries or a failed parse
          // leaves an empty list rather than the previous one.
          CommonMain.markList = new Vector();

          if (data != null)
          {
            // Without both "myMark:" and '|', the list stays empty, myRank and myMark are left
            // unchanged, and the request is still marked a success below.
            if ((data.indexOf("myMark:") > -1) && (data.indexOf("|") > -1))
            {
              String result_rank = data.substring(0, data.indexOf("myMark:") - 1);
              // Trace for "1,100,50,x,Ann|2,101,40,y,Bob|myMark:3,30": two entries are added,
              // {"1","100","50","Ann"} and {"2","101","40","Bob"}, and the loop stops once only
              // "myMark:3,30" is left.
              while (data.indexOf("|") > -1)
              {
                String rankInfo = data.substring(0, data.indexOf("|"));
                String userid = rankInfo.substring(0, rankInfo.indexOf(','));
                rankInfo = rankInfo.substring(rankInfo.indexOf(',') + 1);
                String itvNo = rankInfo.substring(0, rankInfo.indexOf(','));
                rankInfo = rankInfo.substring(rankInfo.indexOf(',') + 1);
                String mark = rankInfo.substring(0, rankInfo.indexOf(','));
                // The name is whatever follows the last comma, so any fields between mark and name
                // are skipped; each entry needs at least four comma-separated fields or indexOf
                // returns -1 and substring throws.
                rankInfo = rankInfo.substring(rankInfo.lastIndexOf(',') + 1);
                String name = rankInfo;
                CommonMain.markList.addElement(new String[] { userid, itvNo, mark, name });
                // Drops the handled entry and its '|', so the loop ends only when no '|' remains
                // in the text.
                data = data.substring(data.indexOf("|") + 1);
                System.out.println(data);
                System.out.println("mark : " + userid + " " + itvNo + " " + mark + " " + name);
              }
              // Whatever is left after the last '|' must contain "myMark:"; it is cut to the rank
              // and mark part.
              data = data.substring(data.indexOf("myMark:"));
              data = data.substring(data.indexOf(":") + 1);
              // "3,30" yields myRank "3" and myMark "30"; both stay strings.
              CommonMain.myRank = data.substring(0, data.indexOf(","));
              CommonMain.myMark = data.substring(data.indexOf(",") + 1);
              data = "";
              System.out.println("rank_me : " + CommonMain.myRank);
              System.out.println("mark_me : " + CommonMain.myMark);
            }
            // Success is set whenever the payload decoded, even if no entries or own mark were
            // found.
            CommonMain.getInstance().setPendingResult(CommonMain.RESULT_SUCCESS);
          }
          else
          {
            CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
          }
        }
        else
        {
          switch (result)
          {
          case -1:
            CommonMain.errorMessage = ("用户帐号不正确\n错误码：" + result);
            break;
          case -2:
            CommonMain.errorMessage = ("游戏ID不正确\n错误码：" + result);
            break;
          case -3:
            CommonMain.errorMessage = ("参数错误\n错误码：" + result);
            break;
          case -4:
            CommonMain.errorMessage = ("服务商ID不正确\n错误码：" + result);
            break;
          case -5:
            CommonMain.errorMessage = ("编码错误\n错误码：" + result);
            break;
          case -6:
            CommonMain.errorMessage = ("请求超时\n错误码：" + result);
            break;
          case -10:
            CommonMain.errorMessage = ("系统错误\n错误码：" + result);
            break;
          default:
            CommonMain.errorMessage = ("未知错误\n错误码：" + result);
          }
          CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
        }
      }
      else
      {
        CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      CommonMain.getInstance().setPendingResult(CommonMain.RESULT_FAILED);
    }
    // Runs for every path, including null content and exceptions, so the receiver is told about
    // each list reply.
    CommonMain.getInstance().dispatchResult(CommonMain.CONNECT_MARK_LOAD_LIST, tag, responseType, content);
    System.out.println("parseMarkLoadList-----end");
  }
}
