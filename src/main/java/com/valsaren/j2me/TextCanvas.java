/*
 * Shows an array of strings as a single-column, scrollable list of text lines and returns to the
 * given parent screen when closed. The constructor derives the line height and rows per page from
 * inherited size values and reports the item count. paintPanel draws the entries from firstItemID
 * to lastItemID. Releasing button 2 or pressing key code -7 puts the parent back on the display.
 */
package com.valsaren.j2me;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class TextCanvas extends BaseCanvas
{
  private int topMargin = 10;
  private String[] lineItems;
  private Displayable parent;
  private int lineHeight;

  public TextCanvas(String[] items, Displayable parent)
  {
    this.lineItems = items;
    this.parent = parent;
    // A null array becomes an empty one, so setItemSize receives 0.
    if (lineItems == null)
      lineItems = new String[0];
    setScrollable(true);
    setScrollFocusable(false);
    setRightButton(Const.BUTTON_ID_OK);
    topMargin = scrollbarWidth;
    lineHeight = fontHeight + 3;
    colCount = 1;
    // With height 200, topMargin 10 and fontHeight 14, lineHeight is 17, h is 194 and rowCount is
    // 11.
    int h = this.height - this.topMargin + 4;
    rowCount = h / lineHeight;
    setItemSize(lineItems.length);
  }

  protected void paintPanel()
  {
    bg.setColor(Const.COLOR_BLACK);
    for (int i = firstItemID; i <= lastItemID; i++)
    {
      bg.drawString(lineItems[i], 0, topMargin + lineHeight * (i - firstItemID), Graphics.LEFT | Graphics.TOP);
    }
  }

  protected void onButtonReleased(int button)
  {
    if (button == 2)
    {
      Display.getDisplay(MIDletBase.midlet).setCurrent(this.parent);
    }
  }

  protected void onKeyPressed(int keyCode)
  {
    if (keyCode == -7)
    {
      Display.getDisplay(MIDletBase.midlet).setCurrent(this.parent);
    }
  }

  protected void onPointerDragged(int px, int py)
  {
  }

  protected void onPointerPressed(int x, int y)
  {

  }

  protected void onPointerReleased(int px, int py)
  {
  }

  /* (non-Javadoc)
   * @see com.valsaren.j2me.BaseCanvas#onPressed(int)
   */
  protected void onPressed(int keyCode)
  {

  }
  

  protected void onMenuChoosed(int menuValue)
  {
   
  }
}
