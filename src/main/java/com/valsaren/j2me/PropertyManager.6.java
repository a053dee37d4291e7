package com.valsaren.j2me;

import com.valsaren.jme.lib.main.CommonMain;

import java.util.Vector;
import javax.microedition.lcdui.Image;

class PropertyManager {
	/********************************* 属性管理类 ***********************************/

	private static Vector vProp = null;
	private static int nNumUB = 0;
	public static int result_use = 0;
	public static boolean b_use_bean = false;

	private int index_prop_start = 0;
	private int index_prop = 0;

	private int indexLine = 0;
	private int indexButton = 0;

	private int showState = 0;// 0:属性栏;1商城栏;2:对话框

	private int index_shop_start = 0;
	private int index_shop = 0;

	private int indexBuyType = 0;
	private int indexToBuy = 0;

	public static Image[] images = new Image[propshop.length];

	/**
	 * Line 1 needs vProp non-null and non-empty, because every step here is taken modulo
	 * vProp.size().
	 */
	public void keyProperty(int keyCode) {
		if (showState == 0) {
			switch (keyCode) {

			case -1:
			case 38:// up
				if (indexLine == 1) {
					if ((index_prop / 3) % 2 == 1) {// 上一个
						// Items sit on pages of 6 in 2 rows of 3, so (index / 3) % 2 == 1 means
						// the bottom row. Up moves to the top row of the same page, e.g. 7 to 4;
						// from the top row it leaves the list.
						index_prop = (index_prop - 3 + vProp.size())
						% vProp.size();
						// The page start is the index rounded down to a multiple of 6, e.g. 8
						// gives 6.
						index_prop_start = index_prop / 6 * 6;
					} else {
						indexLine = 0;
					}
				}
				break;
			case -3:
			case 37:// left
				if (indexLine != 0) {
					// 下面道具列表显示
					if (indexLine == 1) {
						// Column 0 wraps to column 2 of the previous page, e.g. 6 to 2 and 9 to 5.
						if ((index_prop % 6 == 0) || (index_prop % 6 == 3)) {
							if (index_prop < 4) {
								// From the first page it wraps to the last page. With 10 items, 0
								// goes to 8; 3 would give 11, so it clamps to the last item, 9.
								if (index_prop - 4 + (vProp.size() / 6) * 6 + 6 < vProp
										.size()) {
									index_prop = (index_prop - 4 + (vProp.size() / 6) * 6 + 6)
									% vProp.size();
								} else {
									index_prop = (vProp.size() - 1)
									% vProp.size();
								}
							} else {
								index_prop = (index_prop - 4 + vProp.size())
								% vProp.size();
							}
						} else {
							index_prop = (index_prop - 1 + vProp.size())
							% vProp.size();
						}
						index_prop_start = index_prop / 6 * 6;
					}
				}
				break;
			case -4:
			case 39:// right
				if (indexLine == 0) {
					showState = 1;
				} else if (indexLine == 1) {

					// Column 2 moves to column 0 of the next page on the same row, e.g. 2 to 6.
					// Past the end it clamps to the last item.
					if ((index_prop % 6 == 2) || (index_prop % 6 == 5)) {// 下一个
						if (index_prop + 4 < vProp.size()) {
							index_prop = (index_prop + 4 + vProp.size())
							% vProp.size();
						} else {
							index_prop = (vProp.size() - 1) % vProp.size();
						}
					} else {
						index_prop = (index_prop + 1 + vProp.size())
						% vProp.size();
					}

					index_prop_start = index_prop / 6 * 6;
				}
				break;
			case -2:
			case 40:// down
				if (indexLine == 0) {
					indexLine = 1;
				} else {
					if ((index_prop / 3) % 2 == 0) {// 下一个
						// Down only leaves the top row, and only if that cell exists; it never
						// wraps.
						if ((index_prop + 3) < vProp.size()) {
							index_prop = (index_prop + 3 + vProp.size())
							% vProp.size();
							index_prop_start = index_prop / 6 * 6;
						}
					}
				}
				break;

			case -5:
			case 13:// fire
				if (indexLine == 1) {
					showState = 2;
				}
				break;

			default:
				break;
			}
		} else if (showState == 1) {
			switch (keyCode) {
			case -1:
			case 38:// up
				if (indexLine == 1) {
					if (((index_shop / 3) + 1) % 2 == 0) {// 上一个
						index_shop = (index_shop - 3 + propshop.length)
						% propshop.length;
						index_shop_start = index_shop / 6 * 6;
					} else {
						indexLine = 0;
					}
				}
				break;
			case -3:
			case 37:// left
				if (indexLine == 0) {
					showState = 0;

				} else {
					// 下面道具列表显示
					if (indexLine == 1) {
						if (((index_shop) % 6 == 0) || ((index_shop) % 6 == 3)) {
							if (index_shop < 4) {
								if (index_shop - 4 + (propshop.length / 6) * 6 + 6 < propshop.length) {
									index_shop = (index_shop - 4
											+ (propshop.length / 6) * 6 + 6)
											% propshop.length;

								} else {
									index_shop = (propshop.length - 1)
									% propshop.length;

								}
							} else {
								index_shop = (index_shop - 4 + propshop.length)
								% propshop.length;

							}
						} else {
							index_shop = (index_shop - 1 + propshop.length)
							% propshop.length;

						}
						index_shop_start = index_shop / 6 * 6;
					}
				}
				break;
			case -4:
			case 39:// right
				if (indexLine == 0) {

				} else if (indexLine == 1) {

					if ((index_shop % 6 == 2) || (index_shop % 6 == 5)) {// 下一个
						if (index_shop + 4 < propshop.length) {
							index_shop = (index_shop + 4 + propshop.length)
							% propshop.length;
						} else {
							index_shop = (propshop.length - 1)
							% propshop.length;
						}
					} else {
						index_shop = (index_shop + 1 + propshop.length)
						% propshop.length;

					}

					index_shop_start = index_shop / 6 * 6;
				}
				break;
			case -2:
			case 40:// down
				if (indexLine == 0) {
					indexLine = 1;
				} else {
					if ((index_shop / 3) % 2 == 0) {// 下一个
						if ((index_shop + 3) < propshop.length) {
							index_shop = (index_shop + 3 + propshop.length)
							% propshop.length;
							index_shop_start = index_shop / 6 * 6;
						}
					}
				}
				break;

			case -5:
			case 13:// fire
				if (indexLine == 2) {// 第二栏
					if (indexButton == 0) {// 退出按钮
						showState = 0;

						BaseCanvas.isShowProperty = false;
					} else if (indexButton == 1) {// 返回按钮
						showState = 0;
						indexLine = 0;

					} else if (indexButton == 2) {// 用金币购买
						// Buying starts only if the computed index is within propshop.
						if (propshop.length > index_shop + index_shop_start) {
							indexToBuy = index_shop + index_shop_start;
							showState = 2;
							indexButton = 1;

							indexBuyType = 0;
						}
					} else if (indexButton == 3) {// 用豆豆购买
						if(nNumUB>0){
							if (propshop.length > index_shop + index_shop_start) {
								indexToBuy = index_shop + index_shop_start;
								showState = 2;
								indexButton = 1;
								indexBuyType = 1;

							}
						}else{
							// With no bean count, a purchase of nothing is recorded as type 2 with
							// index -1.
							indexToBuy=-1;
							showState=2;
							indexButton=1;
							indexBuyType=2;


						}
					}
				} else if (indexLine == 1) {
					BaseCanvas.b_quick_buy = false;

					CommonMain.doPayment(propshop[index_shop][0],"2");//社区计费
				}
				break;

			default:
				break;
			}
		} else if (showState == 2) {
			if ((keyCode == -5)
					|| (keyCode == 13)) {
				showState = 4;
				// Confirm sends a use request for vProp entry index_prop, whose element 0 is the
				// item id.
				String[] prop = (String[]) vProp.elementAt(index_prop);
				LibListener.getInstance().doUseTools(prop[0]);// 使用道具请求
				if (prop[0].equals("99880077") || prop[0].equals("99880078")) {
					b_use_bean = true;
				} else {
					b_use_bean = false;
				}
			} else if ((keyCode == -7)
					|| (keyCode == -11)
					|| (keyCode == -31)
					|| (keyCode == -32)) {// close / back
				showState = 0;
			}
		} else if (showState == 3) {
			if ((keyCode == -5)
					|| (keyCode == 13)) {
				// Any result of 0 or more counts as a successful use and triggers a reconnect.
				if (result_use > -1) {// 使用途观卡经验卡成功
					MIDletBase.roomList.reconnect();
				}

				showState = 0;
			} else if ((keyCode == -7)
					|| (keyCode == -11)
					|| (keyCode == -31)
					|| (keyCode == -32)) {// close / back
				showState = 0;
			}
		}
	}

	/**
	 * Returns the first propshop row whose id matches, or -1.
	 */
	public int getProp(String nId) {
		int result = -1;
		int count = propshop.length;
		for (int i = 0; i < count; i++) {
			if (propshop[i][0].equals(nId)) {
				result = i;
				break;
			}
		}
		return result;
	}

	public void loadRes() {
		// ======================道具图标==================

		images = new Image[propshop.length];

		for (int i = 0; i < propshop.length; i++) {
			try {
				System.out.println(propshop[i][2]);
				// The image name comes from column 2 of the row. A failed load is printed and
				// leaves that slot as it was, so later rows still load.
				images[i] = Image.createImage("/com/cgc/j2me/baseImg/"+ propshop[i][2] + ".png");

				System.gc();
				System.out.println(images[i] == null);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		System.out.println("====================PropertyManager:loadRes-ok=========== : " + propshop.length );
		
	}
}
