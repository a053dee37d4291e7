package com.valsaren.j2me;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Paints the item shop, buy and use windows. The item list and UB balance are static, so every
 * instance shares them; the cursor and window state fields belong to each instance.
 */
class PropertyManager 
{
	private static Vector vProp = null;//道具列表，每项为int[]，[0]为道具ID
	private int indexLine = 0;//当前已经被选中的选项
	private int indexButton = 0;//当前被选中的按钮
	private int showState = 0;				// 当前显示的窗口
	private int index_shop_start = 0; 		//道具商城中首个显示的图标的索引
	private int index_shop = 0; 				//被选中的图标索引
	private int index_menu = 0; 				//显示窗口模式
	private int indexBuyType = 0;			// 0 话费购买 1 UB购买 2 UB充值
	private int nNumToBuy = 1;				//购买数量
	private int indexToBuy = 0;				//将要购买道具的索引值
	private int indexToUse = 0;				//将要使用道具的索引值
	private static int nNumUB = 0;	//UB值
	private static String sNumUB = ""; 	//UB值

	/**
	 * Shop window. indexLine chooses the focused row: 0 is the icon strip, 1 is the quantity
	 * picker and 2 is the button row.
	 */
	private void paintShopProp1(Graphics g) {
		int boxWidth = 420;
		int boxHieght = 365;
		int boxX = 30;
		// The box is centred around a 197-pixel block and then raised by 100. For example, a
		// height of 800 gives (603 >> 1) - 100 = 201.
		int boxY = ((BaseCanvas.height - 197) >> 1) - 100;

		g.setColor(0x0);
		g.setFont(BaseCanvas.font_mpl);

		MIDletBase.desplitor.drawAlertBox(g, boxX, boxY, boxWidth, 3);

		Vector vProp = PropertyManager.vProp;
		int nProp = propshop.length;
		int beginY;
		int i=0;
		int imsgline;
		beginY = boxY + 20;
		g.setColor(0x00ff00);
		g.drawString("当前账户UB余额：", 240, beginY, Graphics.RIGHT | Graphics.TOP);
		g.drawString(sNumUB + " UB", 240, beginY, Graphics.LEFT | Graphics.TOP);


		g.setColor(0xffffff);
		g.drawString("道具商城", 50, beginY, Graphics.LEFT | Graphics.TOP);
		g.drawString("共 " + propshop.length + " 种道具", 430, beginY, Graphics.RIGHT | Graphics.TOP);



		if (nProp > 0) {
			beginY = boxY + 40;

			g.setColor(0xbbbbbb);
			g.setColor(0xff0000);
			if (index_shop_start > 0) {
				MIDletBase.desplitor.paintArrowLR(g, 40, (beginY + 20), true);
			}
			// The right arrow shows only while index_shop_start < nProp - 6. With 10 items, a
			// start of 0 shows it and a start of 6 does not.
			if (index_shop_start < (nProp - 1 - 5)) {
				MIDletBase.desplitor.paintArrowLR(g, 420, (beginY + 20), false);
			}



			// Draws at most 6 icons, 60 pixels apart from x = 60, and stops early at the end of
			// propshop.
			for (i = index_shop_start; i < (nProp > (index_shop_start + 6) ? index_shop_start + 6 : nProp); i++) {
				String[] propinfo = propshop[i];
				// Each icon is loaded from resources on every paint and then released. A missing
				// image or an interrupted sleep lands in the empty catch, so only that icon is
				// skipped.
				try {
					Image tem = Image.createImage("/com/cgc/j2me/baseImg/prop/" + propinfo[2] + ".png");
					if (tem != null) {
						g.drawImage(tem, 60 + (i - index_shop_start) * 60, beginY, Graphics.TOP | Graphics.LEFT);
					}
					tem = null;
					System.gc();
					Thread.sleep(10);
				} catch (Exception err) {
				}
			}
			// Three nested rectangles make a 3-pixel frame. It is red while the icon strip has
			// focus and green otherwise.
			g.setColor(indexLine == 0 ? 0xff0000 : 0x00ff00);
			g.drawRect(60 + index_shop * 60, beginY + 0, 60, 60);
			g.drawRect(60 + index_shop * 60 + 1, beginY + 1, 60 - 2, 60 - 2);
			g.drawRect(60 + index_shop * 60 + 2, beginY + 2, 60 - 4, 60 - 4);

			g.setColor(0xffffff);
			// The selected row is read at index_shop + index_shop_start, so that sum must stay
			// below propshop.length or this throws.
			String[] propinfo = propshop[index_shop + index_shop_start];
			String tem = "";

			tem += "道具说明：" + propinfo[1] + propinfo[14] + "\n" + "\n";
			tem += propinfo[24] + "\n";

			// Wraps at 380 pixels here. The detail windows wrap at 320 because their text starts
			// at x = 120, beside the icon.
			String[] lineStrProp = Util.splitString(tem, BaseCanvas.font_mpl, 380);

			beginY = boxY + 110;
			for (i = 0, imsgline = 0; i < lineStrProp.length; i++, imsgline++) {
				g.drawString(lineStrProp[i], 55, imsgline * BaseCanvas.font_mpl.getHeight() + beginY, Graphics.LEFT | Graphics.TOP);
			}
		}

		//数量选择
		g.setColor(0x444444);
		g.fillRect(350, boxY + boxHieght - 70, 40, 20);
		g.setColor(0x000000);
		g.drawRect(350, boxY + boxHieght - 70, 40, 20);
		// The focus outline is drawn by painting red copies shifted one pixel in four directions.
		// The white pass below must come after them to sit on top.
		if(indexLine == 1)
		{
			g.setColor(0xff0000);
			g.drawString("购买数量： ", 329, boxY + boxHieght - 70, Graphics.RIGHT|Graphics.TOP);
			g.drawString("购买数量： ", 331, boxY + boxHieght - 70, Graphics.RIGHT|Graphics.TOP);
			g.drawString("购买数量： ", 330, boxY + boxHieght - 70-1, Graphics.RIGHT|Graphics.TOP);
			g.drawString("购买数量： ", 330, boxY + boxHieght - 70+1, Graphics.RIGHT|Graphics.TOP);
			
			g.drawString(nNumToBuy+"", 369, boxY + boxHieght - 70, Graphics.HCENTER|Graphics.TOP);
			g.drawString(nNumToBuy+"", 371, boxY + boxHieght - 70, Graphics.HCENTER|Graphics.TOP);
			g.drawString(nNumToBuy+"", 370, boxY + boxHieght - 70-1, Graphics.HCENTER|Graphics.TOP);
			g.drawString(nNumToBuy+"", 370, boxY + boxHieght - 70+1, Graphics.HCENTER|Graphics.TOP);
			
			g.drawString(" 个", 409, boxY + boxHieght - 70, Graphics.LEFT|Graphics.TOP);
			g.drawString(" 个", 411, boxY + boxHieght - 70, Graphics.LEFT|Graphics.TOP);
			g.drawString(" 个", 410, boxY + boxHieght - 70-1, Graphics.LEFT|Graphics.TOP);
			g.drawString(" 个", 410, boxY + boxHieght - 70+1, Graphics.LEFT|Graphics.TOP);
			
			g.fillTriangle(339, boxY + boxHieght - 70+5, 339, boxY+boxHieght - 50-5, 329, boxY + boxHieght - 60);
			g.fillTriangle(341, boxY + boxHieght - 70+5, 341, boxY+boxHieght - 50-5, 331, boxY + boxHieght - 60);
			g.fillTriangle(340, boxY + boxHieght - 70+5-1, 340, boxY+boxHieght - 50-5-1, 330, boxY + boxHieght - 60-1);
			g.fillTriangle(340, boxY + boxHieght - 70+5+1, 340, boxY+boxHieght - 50-5+1, 330, boxY + boxHieght - 60+1);
			
			g.fillTriangle(399, boxY + boxHieght - 70+5, 399, boxY+boxHieght - 50-5, 409, boxY + boxHieght - 60);
			g.fillTriangle(401, boxY + boxHieght - 70+5, 401, boxY+boxHieght - 50-5, 411, boxY + boxHieght - 60);
			g.fillTriangle(400, boxY + boxHieght - 70+5-1, 400, boxY+boxHieght - 50-5-1, 410, boxY + boxHieght - 60-1);
			g.fillTriangle(400, boxY + boxHieght - 70+5+1, 400, boxY+boxHieght - 50-5+1, 410, boxY + boxHieght - 60+1);
		}
		g.setColor(0xffffff);
		g.drawString("购买数量： ", 330, boxY + boxHieght - 70, Graphics.RIGHT|Graphics.TOP);
		
		g.drawString(nNumToBuy+"", 370, boxY + boxHieght - 70, Graphics.HCENTER|Graphics.TOP);
		
		g.drawString(" 个", 410, boxY + boxHieght - 70, Graphics.LEFT|Graphics.TOP);
		
		g.fillTriangle(340, boxY + boxHieght - 70+5, 340, boxY+boxHieght - 50-5, 330, boxY + boxHieght - 60);
		g.fillTriangle(400, boxY + boxHieght - 70+5, 400, boxY+boxHieght - 50-5, 410, boxY + boxHieght - 60);
		
		
		g.drawImage(MIDletBase.desplitor.getMsgLine(), 95, boxY + boxHieght - 50, Graphics.LEFT | Graphics.TOP);
		g.setFont(BaseCanvas.font_spl);

		g.setColor(0x000000);

		//按钮
		MIDletBase.desplitor.paintButtonBGGD(g, 40, boxY + boxHieght - 40, (indexLine == 2 && indexButton == 0));
		g.drawString("回到游戏", 90, boxY + boxHieght - 40 + 5, Graphics.HCENTER | Graphics.TOP);
		
		MIDletBase.desplitor.paintButtonBGGD(g, 140, boxY + boxHieght - 40, (indexLine == 2 && indexButton == 1));
		g.drawString("我的道具", 190, boxY + boxHieght - 40 + 5, Graphics.HCENTER | Graphics.TOP);


		MIDletBase.desplitor.paintButtonBGGD(g, 240, boxY + boxHieght - 40, (indexLine == 2 && indexButton == 2));
		g.drawString("话费购买", 290, boxY + boxHieght - 40 + 5, Graphics.HCENTER | Graphics.TOP);

		MIDletBase.desplitor.paintButtonBGGD(g, 340, boxY + boxHieght - 40, (indexLine == 2 && indexButton == 3));
		// The fourth button reads as UB purchase only while the balance is positive. At zero or
		// below it reads as UB recharge.
		if(nNumUB > 0)
		{
			g.drawString("UB购买", 390, boxY + boxHieght - 40 + 5, Graphics.HCENTER | Graphics.TOP);
		}
		else
		{
			g.drawString("UB充值", 390, boxY + boxHieght - 40 + 5, Graphics.HCENTER | Graphics.TOP);
		}

	}
	
	/**
	 * Buy confirmation window. indexBuyType picks the title: 0 for phone-bill purchase, 1 for UB
	 * purchase, 2 for UB recharge. Any other value leaves the title blank.
	 */
	private void paintBuyInfo(Graphics g)
	{
		int boxWidth = 420;
		int boxHieght = 365;
		int boxX = 30;
		int boxY = ((BaseCanvas.height - 197) >> 1) - 100;

		g.setColor(0x0);
		g.setFont(BaseCanvas.font_mpl);

		MIDletBase.desplitor.drawAlertBox(g, boxX, boxY, boxWidth, 3);

		Vector vProp = PropertyManager.vProp;
		int nProp = propshop.length;
		int beginY;
		int i=0;
		int imsgline;
		beginY = boxY + 20;
		g.setColor(0x00ff00);
		g.drawString("当前账户UB余额：", 240, beginY, Graphics.RIGHT | Graphics.TOP);
		g.drawString(sNumUB + " UB", 240, beginY, Graphics.LEFT | Graphics.TOP);


		g.setColor(0xffffff);
		if(indexBuyType == 0)
		{
			g.drawString("话费购买", 50, beginY, Graphics.LEFT | Graphics.TOP);
		}
		else if(indexBuyType == 1)
		{
			g.drawString("UB购买", 50, beginY, Graphics.LEFT | Graphics.TOP);
		}
		else if(indexBuyType == 2)
		{
			g.drawString("UB充值", 50, beginY, Graphics.LEFT | Graphics.TOP);
		}
		
		g.drawString("共 " + propshop.length + " 种道具", 430, beginY, Graphics.RIGHT | Graphics.TOP);



		// A value of -1 shows the recharge notice. Values below -1 leave the body empty.
		if(indexToBuy>-1)
		{
			beginY = boxY + 40;
			
			g.setColor(0xbbbbbb);
			g.setColor(0xff0000);
			
			String[] propinfo = propshop[indexToBuy];
			// propinfo[18] must hold an integer string. This parse sits outside the try, so bad
			// text throws out of the paint.
			int buyway = Integer.parseInt(propinfo[18]);
			try {
				Image tem = Image.createImage("/com/cgc/j2me/baseImg/prop/" + propinfo[2] + ".png");
				if (tem != null) {
					g.drawImage(tem, 50, beginY, Graphics.TOP | Graphics.LEFT);
				}
				tem = null;
				System.gc();
				Thread.sleep(10);
			} catch (Exception err) {
			}
			
			g.setColor(0xffffff);
			String tem = "";

			tem += "道具说明：" + propinfo[1] + propinfo[14] + "\n" + "\n";
			tem += propinfo[24] + "\n";

			String[] lineStrProp = Util.splitString(tem, BaseCanvas.font_mpl, 320);
			beginY = boxY + 40;
			for (i = 0, imsgline = 0; i < lineStrProp.length; i++, imsgline++) {
				g.drawString(lineStrProp[i], 120, imsgline * BaseCanvas.font_mpl.getHeight() + beginY, Graphics.LEFT | Graphics.TOP);
			}
		}
		else if(indexToBuy == -1)
		{
			// The recharge body is a fixed notice that the feature is not yet open.
			beginY = boxY + 40;
			
			g.setColor(0xbbbbbb);
			g.setColor(0xff0000);
			
			g.setColor(0xffffff);
			String tem = "";

			tem += "UB充值：" + "\n" + "\n";
			tem += "功能暂未开放！";

			String[] lineStrProp = Util.splitString(tem, BaseCanvas.font_mpl, 320);
			for (i = 0, imsgline = 0; i < lineStrProp.length; i++, imsgline++) {
				g.drawString(lineStrProp[i], 120, imsgline * BaseCanvas.font_mpl.getHeight() + beginY, Graphics.LEFT | Graphics.TOP);
			}
		}

		g.drawImage(MIDletBase.desplitor.getMsgLine(), 95, boxY + boxHieght - 50, Graphics.LEFT | Graphics.TOP);
		g.setFont(BaseCanvas.font_spl);

		g.setColor(0x000000);

		//按钮
		MIDletBase.desplitor.paintButtonBGGD(g, 240, boxY + boxHieght - 40, (indexButton == 0));
		g.drawString("回到商场", 290, boxY + boxHieght - 40 + 5, Graphics.HCENTER | Graphics.TOP);

		MIDletBase.desplitor.paintButtonBGGD(g, 340, boxY + boxHieght - 40, (indexButton == 1));
		// The confirm button reads as recharge only for indexBuyType 2 and as purchase otherwise.
		g.drawString((indexBuyType == 2 ? "充值" : "购买"), 390, boxY + boxHieght - 40 + 5, Graphics.HCENTER | Graphics.TOP);


	}
	
	/**
	 * Use confirmation window. indexToUse points into vProp, not into propshop.
	 */
	private void paintUseInfo(Graphics g)
	{
		int boxWidth = 420;
		int boxHieght = 365;
		int boxX = 30;
		int boxY = ((BaseCanvas.height - 197) >> 1) - 100;

		g.setColor(0x0);
		g.setFont(BaseCanvas.font_mpl);

		MIDletBase.desplitor.drawAlertBox(g, boxX, boxY, boxWidth, 3);

		Vector vProp = PropertyManager.vProp;
		int nProp = propshop.length;
		int beginY;
		int i=0;
		int imsgline;
		beginY = boxY + 20;
		g.setColor(0x00ff00);
		g.drawString("当前账户UB余额：", 240, beginY, Graphics.RIGHT | Graphics.TOP);
		g.drawString(sNumUB + " UB", 240, beginY, Graphics.LEFT | Graphics.TOP);


		g.setColor(0xffffff);
		
		g.drawString("使用道具", 50, beginY, Graphics.LEFT | Graphics.TOP);
		

		g.drawString("共 " + propshop.length + " 种道具", 430, beginY, Graphics.RIGHT | Graphics.TOP);

		if(indexToUse>-1)
		{
			beginY = boxY + 40;
			
			g.setColor(0xbbbbbb);
			g.setColor(0xff0000);
			
			// vProp must be non-null and hold more than indexToUse entries. Each entry is an int[]
			// whose [0] is the item ID.
			int[] prop = (int[])vProp.elementAt(indexToUse);
			// The ID is looked up as a string, and the result is used as a row index into
			// propshop.
			int index_in_shop = getInstance().getProp(prop[0] + "");
			String[] propinfo = propshop[index_in_shop];
			int buyway = Integer.parseInt(propinfo[18]);
			try {
				Image tem = Image.createImage("/com/cgc/j2me/baseImg/prop/" + propinfo[2] + ".png");
				if (tem != null) {
					g.drawImage(tem, 50, beginY, Graphics.TOP | Graphics.LEFT);
				}
				tem = null;
				System.gc();
				Thread.sleep(10);
			} catch (Exception err) {
			}
			
			g.setColor(0xffffff);
			String tem = "";

			tem += "道具说明：" + propinfo[1] + propinfo[14] + "\n" + "\n";
			tem += propinfo[24];
			// These three ID groups each append a warning that using the item replaces effects
			// already active. The groups do not overlap, so at most one warning is added.
			if(prop[0]==208 || prop[0]==217 || prop[0]==218 || prop[0]==241)
			{
				tem += "\n\n特别注意：\n使用双倍药水会覆盖已使用的双倍，无敌药水！";
			}
			if(prop[0]==209 || prop[0]==238 || prop[0]==240 || prop[0]==242)
			{
				tem += "\n\n特别注意：\n使用保险药水会覆盖已使用的保险，无敌药水！";
			}
			if(prop[0]==216 || prop[0]==221 || prop[0]==237 || prop[0]==239)
			{
				tem += "\n\n特别注意：\n使用无敌药水会覆盖已使用的双倍，保险，无敌药水！";
			}
			String[] lineStrProp = Util.splitString(tem, BaseCanvas.font_mpl, 320);
			for (i = 0, imsgline = 0; i < lineStrProp.length; i++, imsgline++) {
				g.drawString(lineStrProp[i], 120, imsgline * BaseCanvas.font_mpl.getHeight() + beginY, Graphics.LEFT | Graphics.TOP);
			}
		}

		g.drawImage(MIDletBase.desplitor.getMsgLine(), 95, boxY + boxHieght - 50, Graphics.LEFT | Graphics.TOP);
		g.setFont(BaseCanvas.font_spl);

		g.setColor(0x000000);

		//按钮
		MIDletBase.desplitor.paintButtonBGGD(g, 240, boxY + boxHieght - 40, (indexButton == 0));
		g.drawString("我的道具", 290, boxY + boxHieght - 40 + 5, Graphics.HCENTER | Graphics.TOP);

		MIDletBase.desplitor.paintButtonBGGD(g, 340, boxY + boxHieght - 40, (indexButton == 1));
		g.drawString("使用", 390, boxY + boxHieght - 40 + 5, Graphics.HCENTER | Graphics.TOP);
	}
	
	/**
	 * Out-of-range indices are ignored and leave every field unchanged. A valid one opens the shop
	 * window with focus on the quantity row.
	 */
	public void setIndexShop(int index)
	{
		if(index>-1 && index<propshop.length){
			index_shop = index;
			// Rounds down to a multiple of the 6-icon page. For example, index 13 gives 12.
			index_shop_start=index_shop/6*6;//第一个图标的索引是轮播单元的整数倍
			indexLine = 1;
			
			index_menu = 1;
			showState = 1;
		}
	}
	/**
	 * Only states 0 and 1 also set index_menu. Any other state leaves index_menu as it was.
	 */
	public void setState(int state)
	{
		showState = state;
		if(state==0)
		{
			index_menu = 0;
		}
		else if(state==1)
		{
			index_menu = 1;
			
		}
	}

}
