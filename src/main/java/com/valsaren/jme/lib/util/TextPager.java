/*
 * Wraps text into lines that fit a width and draws a scrollable window of them, with all state
 * held statically so only one text area is tracked at a time. paint wraps the text only when it
 * differs from the text of the previous call, caching the lines and resetting the scroll position.
 * It then draws visibleLines lines starting at scrollPos. scrollUp and scrollDown move scrollPos
 * within 0 to maxScroll.
 */
package com.valsaren.jme.lib.util;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextPager
{
	private static int lineCount	= 0;
	private static int scrollPos	= 0;
	private static int visibleLines	= 0;
	private static int lineHeight	= 0;
	private static Vector lines		= new Vector();
	private static String currentText = "";

	public static void scrollUp(){
		scrollPos--;
		if (scrollPos < 0) scrollPos =0;
	}

	public static void scrollDown() {
		scrollPos++;
		if (scrollPos > maxScroll())
			scrollPos = maxScroll();
	}

	private static int maxScroll() {
		int n = lineCount - visibleLines;
		if (n < 0) n = 0;
		return n;
	}

	public static void paint(Graphics g, int x, int y, String text, int w, int h, Font font, int color) {
		if (!currentText.equals(text)) {
			currentText = text;

			lineHeight = font.getHeight();
			scrollPos = 0;
			lineCount = 0;
			// Integer division: h = 100 with an 18-pixel font gives 5 whole lines.
			visibleLines = h/lineHeight;
			lines = new Vector();

			byte[] wordCharBytes = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 
					'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 
					'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 
					't', 'u', 'v', 'w', 'x', 'y', 'z',
					-61, -124, -61, -92, -61, -106, -61, -74, -61, -97, -61, -100, -61, -68, -61, -126, -61, 
					-94, -61, -128, -61, -96, -61, -121, -61, -89, -61, -118, -61, -86, -61, -117, 
					-61, -85, -61, -119, -61, -87, -61, -120, -61, -88,
					-59, -110, -59, -109, -61, -114, -61, -82, -61, -113, 
					-61, -81, -61, -108, -61, -76, -61, -101, -61, -69, -61, -100, -61, -68, 
					-61, -103, -61, -71, -61, -89, -61, -95, -61, -93, -61, -87, -61, -76, 
					-61, -75, -61, -70,
					-61, -95, -61, -87, -61, -83, -61, -111, -61, -79, 
					-61, -100, -61, -68, -61, -77, -61, -95, -61, -77, -62, -95, -61, -111, 
					-61, -79, -61, -70};
			String wordChars;
			// Characters in wordChars count as word characters: a break between two of them is
			// moved back to a separator below.
			try {
				wordChars = new String(wordCharBytes, "UTF-8");
			} catch (Exception ee) {
				System.out.println(ee.getMessage());
				wordChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz\u811b\u76f2\u8130\u679a\u813d\u813a\u7709\u8117\u8292\u810c\u813f\u811f\u83bd\u8122" +
					"\u951a\u8123\u6bdb\u8121\u8305\u8120\u732b\u8257\u8259\u8126\u536f\u8127\u8302\u812d" +
					"\u4e48\u8139\u6ca1\u813a\u7709\u8135\u9709\u83bd\u8c29\u832b\u8305" +
					"\u4e48\u73ab\u7164\u8c29\u8305\u94c6\u8129\u5e3d\u813a\u7709" +
					"\u8d38\u8c29\u8d38\u9686\u8129\u5e3d\u7164";
			}

			// Empty text gives one empty line but leaves lineCount at 0.
			if (text.length() == 0) {
				lines.addElement("");
			}
			else {
				font.getHeight();
				lineCount = 1;
				try {
					while (font.stringWidth(text) > w || (text.indexOf(10) > -1)) {
						int i = 0;
						// Finds the cut index i; characters before i go to this line. With
						// 10-pixel characters and w = 50, the prefix widths are 10, 20, 30 and 40,
						// which are below 50, so i stops at 4 and the line holds four characters.
						while (font.stringWidth(text.substring(0, i + 1)) < w && i < text.length() - 1
								&& (text.charAt(i) != '\n')) {
							i++;
						}

						// Punctuation stays at the end of the line rather than starting the next,
						// unless a word character follows it.
						while ((":,.?!'\"").indexOf(text.charAt(i)) > -1 && i < text.length() - 1
								&& wordChars.indexOf(text.charAt(i + 1)) < 0) {
							i++;
						}

						if (text.charAt(i) == '\n') {
							lines.addElement(text.substring(0, i));
							i++;
							// Leading spaces of the next line are dropped, but a final character
							// is always kept; a closing newline leaves an empty last line.
							while (i < text.length() - 1 && text.charAt(i) == ' ') {
								i++;
							}
							text = text.substring(i);
						} else {
							// The cut falls inside a word, so it moves back to the last space at
							// or before i, then '@', ',', '!' or '.'. A position below 1 is
							// ignored so no line is empty. If no separator is found, the word is
							// split at i.
							if (wordChars.indexOf(text.charAt(i)) > -1 && wordChars.indexOf(text.charAt(i - 1)) > -1) {
								int space = text.lastIndexOf(' ', i);

								if (space < 1) {
									space = text.lastIndexOf('@', i);
								}

								if (space < 1) {
									space = text.lastIndexOf(',', i);
								}

								if (space < 1) {
									space = text.lastIndexOf('!', i);
								}

								if (space < 1) {
									space = text.lastIndexOf('.', i);
								}

								if (space > 0) {
									// The separator begins the next line; a space there is then
									// skipped by the loop below.
									i = space;
								}
								lines.addElement(text.substring(0, i));
								while (text.charAt(i) == ' ' && i < text.length() - 1) {
									i++;
								}
								text = text.substring(i);
							} else {
								lines.addElement(text.substring(0, i));
								while (text.charAt(i) == ' ' && i < text.length() - 1) {
									i++;
								}
								text = text.substring(i);
							}
						}
						// The final remainder added after the loop is the line counted by the
						// initial value of 1.
						lineCount++;
					}
					lines.addElement(text);
				} catch (Exception e) {
					System.out.println("Utils_Text.setString():" +e.getMessage());
				}
			}

			scrollPos = 0;
		}




		try {
			g.setFont(font);
			g.setColor(color);

			// Clamps scrolling when fewer lines than visibleLines + 1 remain from scrollPos. With
			// 10 lines and 4 visible, scrollPos 6 stays 6 and scrollPos 7 becomes 6.
			if (scrollPos + visibleLines + 1 > lineCount) 
				scrollPos = lineCount - visibleLines;

			if (scrollPos < 0) 
				scrollPos = 0;


			// Also bounded by lines.size(), since lineCount can differ from the number of stored
			// lines when wrapping stops early.
			for (int i = 0; i < visibleLines && scrollPos + i < lines.size(); i++) {
				g.drawString((String)(lines.elementAt(scrollPos + i))
						,x
						,y + lineHeight*(i)
						,Graphics.LEFT | Graphics.TOP);
			}
		} catch (Exception e) {
			System.out.println("Utils_Text.textPaint():" + e.getMessage());
		}
	}
}
