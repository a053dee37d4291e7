package com.valsaren.j2me;

import com.valsaren.jme.lib.main.CommonMain;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 道具
 * 
 * File: PropertyManager.java
 */
class PropertyManager {
	/**
	 * 我的道具
	 */
	private static Vector vProp = null;
	/**
	 * 我的UB
	 */
	private static String sNumUB = "";

	/**
	 * 用道具时的返回值
	 */
	public static int result_use = 0;

	/**
	 * 商品图片，按道具在商城中的序号存放
	 */
	public static Image[] images = new Image[PropertyManager.propshop.length];
	private Font font = null;
	/**
	 * 我的道具：当前页第一个道具的序号
	 */
	private int index_prop_start = 0;
	/**
	 * 我的道具：选中的道具
	 */
	private int index_prop = 0;
	/**
	 * 焦点所在行：0 菜单，1 道具
	 */
	private int indexLine = 0;
	/**
	 * 0 is 回到游戏, 1 is 道具商城, 2 is 使用. Only 0 and 1 exist when there are no items.
	 */
	private int indexButton = 0;
	/**
	 * 0 我的道具，1 商城
	 */
	private int showState = 0;
	/**
	 * 商城：当前页第一个道具的序号
	 */
	private int index_shop_start = 0;
	/**
	 * 商城：选中的道具
	 */
	private int index_shop = 0;
	/**
	 * This is derived from showState on every paint, so values set elsewhere do not persist.
	 */
	private int index_menu = 0;
	private int num_memu = 2;

	/**
	 * 用道具的对话框
	 * 
	 * @param g
	 */
	private void peintUseAsk(Graphics g) {
		// The item list is painted first, so the dialog box covers it.
		paintMyProp(g);
		int pay_box_w = 300;
		int pay_box_h = 200;
		// The box is centred on screen. With width 640, (640 - 300) / 2 = 170.
		int pay_box_x = (BaseCanvas.width - pay_box_w) / 2;
		int pay_box_y = (BaseCanvas.height - pay_box_h) / 2;
		CommonMain.drawMessageBox(g, pay_box_x, pay_box_y, pay_box_w,
				pay_box_h);
		g.setColor(0xffffff);
		String text = "";
		{
			text += "确认要使用吗？";
		}
		Utils_Text.textPaint(g, pay_box_x + 10, pay_box_y + 10 + 2, text,
				pay_box_w - 20, pay_box_h - 60, BaseCanvas.font_sps, 0xffffff);
		g.setFont(BaseCanvas.font_mpl);
		g.drawString("确定", pay_box_x + 10, pay_box_y + pay_box_h - 10,
				Graphics.BOTTOM | Graphics.LEFT);
		g.drawString("返回", pay_box_x + pay_box_w - 10, pay_box_y + pay_box_h
				- 10, Graphics.BOTTOM | Graphics.RIGHT);

	}

	/**
	 * 用道具的结果
	 * 
	 * @param g
	 */
	private void paintUseResult(Graphics g) {
		paintMyProp(g);
		int pay_box_w = 300;
		int pay_box_h = 200;
		int pay_box_x = (BaseCanvas.width - pay_box_w) / 2;
		int pay_box_y = (BaseCanvas.height - pay_box_h) / 2;
		CommonMain.drawMessageBox(g, pay_box_x, pay_box_y, pay_box_w,
				pay_box_h);
		g.setColor(0xffffff);
		String text = "";
		// A non-negative result counts as success, and only then is a "返回" option drawn. On
		// failure the code is shown in the text.
		if (result_use > -1) {
			text += "使用成功。";
			text += "\n你需要自动重新登录房间或者手动重新登录房间以刷新信息，确定就重连，手动请返回。\n注意：满人房间若登录失败，请选择其他房间或再次尝试。";
			g.drawString("返回", pay_box_x + pay_box_w - 10, pay_box_y
					+ pay_box_h - 10, Graphics.BOTTOM | Graphics.RIGHT);
		} else {
			text += "错误码：" + result_use + "\n使用失败，可以再次尝试或者退出游戏到商场使用。";
		}
		Utils_Text.textPaint(g, pay_box_x + 10, pay_box_y + 10 + 2, text,
				pay_box_w - 20, pay_box_h - 60, BaseCanvas.font_sps, 0xffffff);

		g.setFont(BaseCanvas.font_mpl);
		g.drawString("确定", pay_box_x + 10, pay_box_y + pay_box_h - 10,
				Graphics.BOTTOM | Graphics.LEFT);
	}

	/**
	 * 用道具等待响应的提示
	 * 
	 * @param g
	 */
	private void peintUseWaiting(Graphics g) {
		paintMyProp(g);
		int pay_box_w = 300;
		int pay_box_h = 200;
		int pay_box_x = (BaseCanvas.width - pay_box_w) / 2;
		int pay_box_y = (BaseCanvas.height - pay_box_h) / 2;
		CommonMain.drawMessageBox(g, pay_box_x, pay_box_y, pay_box_w,
				pay_box_h);
		g.setColor(0xffffff);
		String text = "";
		{
			text += "请稍等...";
		}
		Utils_Text.textPaint(g, pay_box_x + 10, pay_box_y + 10 + 2, text,
				pay_box_w - 20, pay_box_h - 60, BaseCanvas.font_sps, 0xffffff);
		g.setFont(BaseCanvas.font_mpl);

	}

	/**
	 * 道具界面的背景和菜单
	 * 
	 * @param g
	 */
	private void paintPorpBg(Graphics g) {
		MIDletBase.desplitor.drawMessageBox5(g, 20, 80, 600, 400);
		MIDletBase.desplitor.drawMessageBox4(g, 40, 95, 560, 280);
		// The bar holds num_memu tabs 110 pixels wide plus 40 margin: 2 * 110 + 40 = 260.
		MIDletBase.desplitor.drawBar3(g, 20, 35, num_memu * 110 + 40);
		MIDletBase.desplitor.drawBar1(g, 45, 100, 550);
		MIDletBase.desplitor.drawBar2(g, 40, 395, 560);
		g.drawImage(MIDletBase.desplitor.shop_tt_info, 40, 376,
				Graphics.TOP | Graphics.LEFT);
		g.drawImage(showState == 0 ? MIDletBase.desplitor.shop_tt_mine_s
				: MIDletBase.desplitor.shop_tt_mine, 40, 50,
				Graphics.TOP | Graphics.LEFT);
		g.drawImage(showState == 1 ? MIDletBase.desplitor.shop_tt_shop_s
				: MIDletBase.desplitor.shop_tt_shop, 150, 50,
				Graphics.TOP | Graphics.LEFT);
		// index_menu is overwritten from showState on every paint, so the highlighted tab always
		// follows showState.
		if (showState == 0) {
			index_menu = 0;
		} else if (showState == 1) {
			index_menu = 1;
		}
		if (indexLine == 0) {
			g.setColor(indexLine == 0 ? 0xff0000 : 0x00ff00);
			// These are three nested rectangles, each one pixel further in, forming a 3-pixel
			// frame. The frame sits at x = 40 + 110 * index_menu, matching the tab images at 40
			// and 150.
			g.drawRect(index_menu * 110 + 40, 50, 99, 38);
			g.drawRect(index_menu * 110 + 41, 51, 97, 36);
			g.drawRect(index_menu * 110 + 42, 52, 95, 34);
		}
		// font is assigned only here. Painters that call setFont(font) must call paintPorpBg
		// first, because font starts null.
		if (BaseCanvas.font_mps.getHeight() < 17) {
			font = BaseCanvas.font_mpm;
		} else {
			font = BaseCanvas.font_mps;
		}
	}

	/**
	 * 我的道具
	 * 
	 * @param g
	 */
	private void paintMyProp(Graphics g) {
		// This must run first: it draws the background and sets font, which the lines below use.
		paintPorpBg(g);
		g.setColor(0);
		g.setFont(font);
		g.setColor(0xffffff);
		g.drawString("使用的方法：选中商品，按确认键使用。", 50, 105,
				Graphics.TOP | Graphics.LEFT);
		g.drawString("共 " + vProp.size() + " 种道具", 590, 105,
				Graphics.TOP | Graphics.RIGHT);
		// vProp must be set before this paints, since it starts null and its size is read
		// directly.
		Vector vtem = vProp;
		int nProp = vtem.size();
		String info_selected = "";
		// 每页两行，每行三个
		for (int i = 0; i < 6 && index_prop_start + i < nProp; i++) {
			int row = i / 3;
			int col = i % 3;
			int x = col * 186 + 45;
			int y = row * 121 + 130;
			int index = i + index_prop_start;
			g.drawImage(MIDletBase.desplitor.shop_item_bg, x, y,
					Graphics.TOP | Graphics.LEFT);
			g.drawImage(MIDletBase.desplitor.shop_text_num, x + 110, y + 36,
					Graphics.TOP | Graphics.LEFT);
			String[] prop = (String[]) vtem.elementAt(index);
			// The item id is mapped to its position in propshop. The same position indexes images.
			int index_in_shop = getInstance().getProp(String.valueOf(prop[0]));
			String[] propinfo = propshop[index_in_shop];
			if (propinfo != null) {
				g.setColor(0x933900);
				g.drawString(propinfo[1], x + 90, y + 2,
						Graphics.TOP | Graphics.HCENTER);
				Integer.parseInt(propinfo[18]);
				g.drawString(prop[2] + "个", x + 104, y + 70,
						Graphics.TOP | Graphics.LEFT);
				try {
					if (images[index_in_shop] != null) {
						g.drawImage(images[index_in_shop], x + 4, y + 22,
								Graphics.TOP | Graphics.LEFT);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (index == index_prop && indexLine == 1) {
					g.setColor(indexLine == 1 ? 0xff0000 : 0x00ff00);
					// Column 24 is the text shown for the selected item. It stays empty while
					// focus is on the menu row.
					info_selected = propinfo[24];
					g.drawRect(x + 4 + 0, y + 22 + 0, 96, 92);
					g.drawRect(x + 4 + 1, y + 22 + 1, 94, 90);
					g.drawRect(x + 4 + 2, y + 22 + 2, 92, 88);
				}
			}
		}
		g.setColor(0x000099);
		g.drawString("按左右键选择道具和进行翻页。", 590, 395,
				Graphics.BOTTOM | Graphics.RIGHT);
		g.setColor(0x933900);
		g.setFont(font);
		// The selected item's text is wrapped to 540 pixels and drawn one line per font height
		// from y = 403.
		String[] lineStrProp = Util.splitString(info_selected, font, 540);
		int j = 0;
		int k = 0;
		while (k < lineStrProp.length) {
			g.drawString(lineStrProp[k], 50, font.getHeight() * j + 403,
					Graphics.TOP | Graphics.LEFT);
			k++;
			j++;
		}
	}

	/**
	 * 我的道具（对话框样式）
	 * 
	 * @param g
	 */
	private void paintMyProp1(Graphics g) {
		int boxWidth = 420;
		int boxHieght = 365;
		int boxX = 30;
		// Shift binds looser than subtraction, so this is ((height - 197) / 2) - 100. With height
		// 480 that gives 141 - 100 = 41.
		int boxY = (BaseCanvas.height - 197 >> 1) - 100;
		g.setColor(0);
		g.setFont(BaseCanvas.font_mpl);
		MIDletBase.desplitor.drawAlertBox(g, boxX, boxY, boxWidth, 3);
		// vProp must be non-null here too, because its size is read before the try block.
		Vector vtem = vProp;
		int nProp = vtem.size();
		int beginY = boxY + 20;
		g.setColor(0x00ff00);
		g.drawString("当前账户UB余额：", 240, beginY, Graphics.TOP | Graphics.RIGHT);
		g.drawString(sNumUB + " UB", 240, beginY, Graphics.TOP | Graphics.LEFT);
		g.setColor(0xffffff);
		g.drawString("我的道具", 50, beginY, Graphics.TOP | Graphics.LEFT);
		g.drawString("共 " + vtem.size() + " 种道具", 430, beginY,
				Graphics.TOP | Graphics.RIGHT);
		try {
			if (vtem != null && vtem.size() > 0) {
				beginY = boxY + 40;
				g.setColor(0xbbbbbb);
				g.setColor(0xff0000);
				if (index_prop_start > 0) {
					MIDletBase.desplitor.paintArrowLR(g, 40, beginY + 20, true);
				}
				// The right arrow shows only while items remain past this page, i.e. start < nProp
				// - 6. With 8 items it shows at start 0 (0 < 2) but not at start 2.
				if (index_prop_start < nProp - 1 - 5) {
					MIDletBase.desplitor.paintArrowLR(g, 420, beginY + 20, false);
				}
				int i;
				// The end is min(start + 6, nProp), so a short last page draws only what is left.
				for (i = index_prop_start; i < (nProp > index_prop_start + 6 ? index_prop_start + 6
						: nProp); i++) {
					int[] prop = (int[]) vtem.elementAt(i);
					int index_in_shop = getInstance().getProp(String.valueOf(prop[0]));
					String[] propinfo = propshop[index_in_shop];
					try {
						Image tem = Image.createImage("/com/cgc/j2me/baseImg/prop/"
								+ propinfo[2] + ".png");
						if (tem != null) {
							g.drawImage(tem, (i - index_prop_start) * 60 + 60,
									beginY, Graphics.TOP | Graphics.LEFT);
						}
						// Each icon is loaded from the resource on every paint. A 10 ms sleep
						// follows each load, so a full page of six adds at least 60 ms per frame.
						System.gc();
						Thread.sleep(10L);
					} catch (Exception e) {
					}
					// 数量：先画红色描边，再画白字
					g.setFont(BaseCanvas.font_spl);
					g.setColor(0xff0000);
					g.drawString(String.valueOf(prop[1]),
							(i - index_prop_start) * 60 + 55 + 60 - 1, beginY + 60 + 0,
							Graphics.BOTTOM | Graphics.RIGHT);
					g.drawString(String.valueOf(prop[1]),
							(i - index_prop_start) * 60 + 55 + 60 + 0, beginY + 60 + 1,
							Graphics.BOTTOM | Graphics.RIGHT);
					g.drawString(String.valueOf(prop[1]),
							(i - index_prop_start) * 60 + 55 + 60 + 1, beginY + 60 + 0,
							Graphics.BOTTOM | Graphics.RIGHT);
					g.drawString(String.valueOf(prop[1]),
							(i - index_prop_start) * 60 + 55 + 60 + 0, beginY + 60 - 1,
							Graphics.BOTTOM | Graphics.RIGHT);
					g.setColor(0xffffff);
					g.drawString(String.valueOf(prop[1]),
							(i - index_prop_start) * 60 + 55 + 60, beginY + 60,
							Graphics.BOTTOM | Graphics.RIGHT);
					g.setFont(BaseCanvas.font_mpl);
				}
				g.setColor(indexLine == 0 ? 0xff0000 : 0x00ff00);
				// Here index_prop counts from the page start (0 to 5), because the lookup below
				// adds index_prop_start to it.
				g.drawRect(index_prop * 60 + 60, beginY + 0, 60, 60);
				g.drawRect(index_prop * 60 + 61, beginY + 1, 58, 58);
				g.drawRect(index_prop * 60 + 62, beginY + 2, 56, 56);
				g.setColor(0xffffff);
				int[] prop = (int[]) vProp.elementAt(index_prop + index_prop_start);
				int index_in_shop = getInstance().getProp(String.valueOf(prop[0]));
				String[] propinfo = propshop[index_in_shop];
				String tem = "";
				tem += "道具说明：" + propinfo[1] + propinfo[14] + "\n\n";
				tem += propinfo[24] + "\n";
				// The text is wrapped to 270 pixels and drawn from boxY + 110, one line per font
				// height.
				String[] lineStrProp = Util.splitString(tem, BaseCanvas.font_mpl, 270);
				beginY = boxY + 110;
				int j = 0;
				i = 0;
				while (i < lineStrProp.length) {
					g.drawString(lineStrProp[i], 55, BaseCanvas.font_mpl.getHeight()
							* j + beginY, Graphics.TOP | Graphics.LEFT);
					i++;
					j++;
				}
				g.setFont(BaseCanvas.font_spl);
				g.setColor(0);
				MIDletBase.desplitor.paintButtonBGGD(g, 140, boxY + boxHieght - 40,
						indexLine == 1 && indexButton == 0);
				g.drawString("回到游戏", 190, boxY + boxHieght - 40 + 5,
						Graphics.TOP | Graphics.HCENTER);
				MIDletBase.desplitor.paintButtonBGGD(g, 240, boxY + boxHieght - 40,
						indexLine == 1 && indexButton == 1);
				g.drawString("道具商城", 290, boxY + boxHieght - 40 + 5,
						Graphics.TOP | Graphics.HCENTER);
				MIDletBase.desplitor.paintButtonBGGD(g, 340, boxY + boxHieght - 40,
						indexLine == 1 && indexButton == 2);
				g.drawString("使用", 390, boxY + boxHieght - 40 + 5,
						Graphics.TOP | Graphics.HCENTER);
			} else {
				String tem = "提示：\n\u3000\u3000您还没有任何云乐道具。\n\u3000\u3000现在去商城购买？";
				String[] lineStrProp = Util.splitString(tem, BaseCanvas.font_mpl, 380);
				beginY = boxY + 80;
				int j = 0;
				int i = 0;
				while (i < lineStrProp.length) {
					g.drawString(lineStrProp[i], 55, BaseCanvas.font_mpl.getHeight()
							* j + beginY, Graphics.TOP | Graphics.LEFT);
					i++;
					j++;
				}
				// 没有道具时只有两个按钮
				indexLine = 1;
				if (indexButton == 2) {
					indexButton = 1;
				}
				g.setFont(BaseCanvas.font_spl);
				g.setColor(0);
				MIDletBase.desplitor.paintButtonBGGD(g, 240, boxY + boxHieght - 40,
						indexLine == 1 && indexButton == 0);
				g.drawString("回到游戏", 290, boxY + boxHieght - 40 + 5,
						Graphics.TOP | Graphics.HCENTER);
				MIDletBase.desplitor.paintButtonBGGD(g, 340, boxY + boxHieght - 40,
						indexLine == 1 && indexButton == 1);
				g.drawString("道具商城", 390, boxY + boxHieght - 40 + 5,
						Graphics.TOP | Graphics.HCENTER);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		g.drawImage(MIDletBase.desplitor.getMsgLine(), 95, boxY + boxHieght - 50,
				Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * 道具商城
	 * 
	 * @param g
	 */
	private void paintShopProp(Graphics g) {
		paintPorpBg(g);
		g.setColor(0);
		g.setFont(font);
		g.setColor(0xffffff);
		g.drawString("购买的方法：选中商品，按确认键购买。", 50, 105,
				Graphics.TOP | Graphics.LEFT);
		g.drawString("共 " + propshop.length + " 种道具", 590, 105,
				Graphics.TOP | Graphics.RIGHT);
		int nProp = propshop.length;
		String info_selected = "";
		// 每页两行，每行三个
		for (int i = 0; i < 6 && index_shop_start + i < nProp; i++) {
			int row = i / 3;
			int col = i % 3;
			int x = col * 186 + 45;
			int y = row * 121 + 130;
			int index = i + index_shop_start;
			g.drawImage(MIDletBase.desplitor.shop_item_bg, x, y,
					Graphics.TOP | Graphics.LEFT);
			g.drawImage(MIDletBase.desplitor.shop_text_price, x + 110, y + 36,
					Graphics.TOP | Graphics.LEFT);
			String[] propinfo = propshop[index];
			g.setColor(0x933900);
			g.drawString(propinfo[1], x + 90, y + 2,
					Graphics.TOP | Graphics.HCENTER);
			// 价格以分为单位
			int nPrice = Integer.parseInt(propinfo[18]);
			// Prices are in cents and the remainder is padded to two digits. 1505 shows as
			// "15.05元" and 7 shows as "0.07元".
			int nCents = nPrice % 100;
			g.drawString(nPrice / 100 + "." + (nCents < 10 ? "0" : "") + nCents
					+ "元", x + 104, y + 70, Graphics.TOP | Graphics.LEFT);
			try {
				if (images[index] != null) {
					g.drawImage(images[index], x + 4, y + 22,
							Graphics.TOP | Graphics.LEFT);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (index == index_shop && indexLine == 1) {
				g.setColor(indexLine == 1 ? 0xff0000 : 0x00ff00);
				info_selected = propinfo[24];
				g.drawRect(x + 4 + 0, y + 22 + 0, 96, 92);
				g.drawRect(x + 4 + 1, y + 22 + 1, 94, 90);
				g.drawRect(x + 4 + 2, y + 22 + 2, 92, 88);
			}
		}
		g.setColor(0x000099);
		g.drawString("按左右键选择道具和进行翻页。", 590, 395,
				Graphics.BOTTOM | Graphics.RIGHT);
		g.setColor(0x933900);
		g.setFont(font);
		String[] lineStrProp = Util.splitString(info_selected, font, 540);
		int j = 0;
		int k = 0;
		while (k < lineStrProp.length) {
			g.drawString(lineStrProp[k], 50, font.getHeight() * j + 403,
					Graphics.TOP | Graphics.LEFT);
			k++;
			j++;
		}
	}

}
