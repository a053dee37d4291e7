/*
 * A full-screen canvas that paints through an off-screen image: paint has paintBuffer, which
 * subclasses override, draw into the shared buffer and then copies that buffer to the screen.
 * intialize must create the buffer before the first paint. The command, ticker and title methods
 * are overridden to do nothing.
 */
package com.valsaren.j2me;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Ticker;

/**
 * 
 页面渲染类

 功能： 让所有页面继承自本画布相关
 */

public class MainCanvas extends Canvas
{
	/* Instance */
	private static MainCanvas instance = null;

	/* Buffer */
	private static Image bufferImage = null;

	private static Graphics bufferGraphics = null;

	/**
	 * Implement Singleton pattern
	 */
	protected MainCanvas()
	{
		setFullScreenMode(true);
	    // Pages extend this canvas and override paintBuffer; getInstance keeps a single one.
	    instance = this;
	}

	public static MainCanvas getInstance()
	{

		// A plain MainCanvas is created only when no instance exists; because the constructor
		// stores itself, a subclass built earlier is returned instead.
		if (MainCanvas.instance == null)
		{
			MainCanvas.instance = new MainCanvas();
		}
		return (MainCanvas.instance);
	}

	/**
	 * 初始化 创建缓冲图像及其画笔
	 */
	public void intialize()
	{
		MainCanvas.bufferImage = Image.createImage(BaseCanvas.width, BaseCanvas.height);
		MainCanvas.bufferGraphics = MainCanvas.bufferImage.getGraphics();
	}

	/**
	 * 放置画面
	 * @param gc 画笔
	 */
	public void paint(Graphics gc)
	{
		paintBuffer(MainCanvas.bufferGraphics);

		// Anchor 20 is Graphics.TOP | Graphics.LEFT, which places the buffer's top-left corner at
		// the origin.
		gc.drawImage(MainCanvas.bufferImage, 0, 0, 20);
	}

	public void paintBuffer(Graphics gc)
	{

	}

	public void addCommand(Command c)
	{

	}

	public Ticker getTicker()
	{
		return null;
	}

	public String getTitle()
	{
		return null;
	}

	public void removeCommand(Command c)
	{

	}

	public void setCommandListener(CommandListener l)
	{

	}

	public void setTicker(Ticker t)
	{

	}

	public void setTitle(String s)
	{

	}

}
