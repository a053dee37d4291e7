/*
 * Full-screen canvas that draws a background and a centered logo, with the version string in the
 * bottom-right corner and, when MIDletBase.bShowBug is set, loading and memory diagnostics. init
 * fixes the shared BaseCanvas size at 640x526 and resets several BaseCanvas flags, both at
 * construction and on every size change, so layout uses that size whatever the display reports.
 * Images are loaded on the first paint and kept. Command, title and ticker methods are overridden
 * to do nothing.
 */
package com.valsaren.j2me;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Ticker;

public class WellcomeScreen extends Canvas {
	private int x1 = 0;
	private int y1 = 0;
	private int x2 = 0;
	private int y2 = 0;

	Image bgImage = null;
	Image gameLogo = null;

	public WellcomeScreen() {
		System.out.println("bbbb");
		setFullScreenMode(true);
		try {
			init();
		} catch (Exception ex) {
			Util.dealException("WellcomeScreen", ex);
		} catch (Error e) {
			Util.dealError("WellcomeScreen", e);
		}
	}

	private void init() throws Exception {
		// Fixed here, so paint lays out against 640x526 regardless of the w and h passed to
		// sizeChanged.
		BaseCanvas.width = 640;
		BaseCanvas.height = 526;

		BaseCanvas.autoInRoom = true;
		BaseCanvas.confirmSelected = false;
		BaseCanvas.isPopMsg = false;
		System.gc();
	}

	public void sizeChanged(final int w, final int h) {
		try {
			init();
		} catch (Exception e) {
			Util.dealException("WellcomeScreen sizeChanged init", e);
		} catch (Error e) {
			Util.dealError("WellcomeScreen sizeChanged init", e);
		}
		repaint();
	}

	protected void paint(Graphics bg) {
		try {
			// A failed load throws into the catch with the field still null, so it is tried again
			// on the next paint.
			if (bgImage == null)
				bgImage = Image.createImage(DesplitorBase.baseImgPath + "bg.png");

			Util.fillRegionWithImage(bgImage, bg, 0, 0, BaseCanvas.width,
					BaseCanvas.height);
			if (gameLogo == null)
				gameLogo = Image
						.createImage(DesplitorBase.gameImgPath + "landloadstationlogo.png");
			// The shift binds looser than the minus, so both coordinates are halved differences. A
			// 200x100 logo lands at x 220 and y 213.
			int logoHeight = gameLogo.getHeight(), logoWidth = gameLogo
					.getWidth();

			/* 显示logo */
			bg.drawImage(//
					gameLogo, //
					BaseCanvas.width - logoWidth >> 1, //
					(BaseCanvas.height - logoHeight) >> 1, //
					Graphics.TOP | Graphics.LEFT);

			bg.setColor(Const.COLOR_WHITE);
			// Anchored BOTTOM|RIGHT, so the string ends 20 px from the right and bottom edges.
			bg.drawString(MIDletBase.JAR_VERSION, BaseCanvas.width - 20,
					BaseCanvas.height - 20, Graphics.BOTTOM
							| Graphics.RIGHT);

			if (MIDletBase.bShowBug) {
				bg.drawString("index_load " + DesplitorBase.index_load, 20, 20, Graphics.TOP | Graphics.LEFT);				
				// Anchor 0 is treated by MIDP as TOP|LEFT, matching the first line.
				bg.drawString("totalMemory = " + Runtime.getRuntime().totalMemory(), 20, 40, 0);				
				bg.drawString("freeMemory = " + Runtime.getRuntime().freeMemory(), 20, 60, 0);				
				bg.drawString("isCanBufferImage = " + MIDletBase.isCanBufferImage, 20, 80, 0);
				bg.drawString("memery_init = " + MIDletBase.memery_init, 20, 100, 0);
				bg.drawString("bufferImage==null : " + (BaseCanvas.bufferImage==null), 20, 120, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void hideNotify() {
		System.gc();
	}

	/**
	 * Keys do nothing here beyond a repaint.
	 */
	protected void keyPressed(int keyCode) {
		/*
	     * 重写keyPressed方法
	     * */
		repaint();
	}

	/**
	 * Commands, title and ticker are never attached, so the screen stays bare and the getters
	 * return null.
	 */
	@Override
	public void addCommand(Command cmd) {
	}

	@Override
	public Ticker getTicker() {
		return null;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public void removeCommand(Command cmd) {
	}

	@Override
	public void setCommandListener(CommandListener l) {
	}

	@Override
	public void setTicker(Ticker ticker) {
	}

	@Override
	public void setTitle(String s) {
	}

}
