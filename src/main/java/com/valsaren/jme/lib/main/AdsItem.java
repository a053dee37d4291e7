/*
 * Holds one ad entry parsed from the ad list, keyed by bizId, plus its image once loaded.
 */
package com.valsaren.jme.lib.main;

import javax.microedition.lcdui.Image;

/**
 * 一条广告：原始数据、广告 id、图片地址和已加载的图片
 */
public final class AdsItem {
    public Image image = null;
    public String bizId = "none";
    public String imageUrl = "";
    public String rawXml = null;
}
