package com.valsaren.j2me;

import javax.microedition.lcdui.Image;

/**
 * 用户头像接口。
 * 
 */
public interface UserInfoInterface
{
  /**
   * Receives the head image and its face id together in one call.
   */
  public void updateUserInfo(Image headImage, short faceID);
}
