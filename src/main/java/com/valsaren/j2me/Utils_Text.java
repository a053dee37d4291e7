/*
 * Wraps a text into lines that fit a pixel width, keeps them in one shared static Vector, and
 * draws a window of those lines starting at a row offset. Some variants reveal the text one
 * character at a time, move it a row at a time, or slide it up pixel by pixel. All state is
 * static. setString (or appendText) fills vtextoshow and sets rowsall, rowsshow and texth; every
 * paint method clamps rowsoff before drawing; the scroll helpers and getters read the same fields.
 * Paint methods that take a text re-wrap only when it differs from the one stored in textopaint,
 * so they can be called every frame with the same string, and only one text block is active at a
 * time.
 */
package com.valsaren.j2me;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 文本处理类 该类用于文本显示处理
 * 
 * 依赖类 无
 * 
 */
public class Utils_Text {
	/**
	 * 构造函数
	 */
	public Utils_Text() {
	}

	/**
	 * 设置分页缓冲的长度
	 */
	public static void setSize(int len) {
		// Caps only the buffer that appendText grows; setString does not look at it.
		rows_max = len;
	}
	
	/**
	 * Adds one unwrapped line, drops the oldest lines until at most rows_max remain, then scrolls
	 * down one row. With rows_max 3 and 3 lines, a fourth line makes 4, index 0 is removed and
	 * rowsall is back to 3. The string is stored as given, so it must already fit the width, and
	 * texth and font must have been set by setString or a textPaint overload that takes a font.
	 */
	public static void appendText(String text) {
		vtextoshow.addElement(text);
		rowsall = vtextoshow.size();
		while (rowsall > rows_max) {
			vtextoshow.removeElementAt(0);
			rowsall = vtextoshow.size();
		}
		// scrolldown clamps to rowsall - rowsshow, so the view follows the newest line only when
		// rowsshow is set.
		scrolldown();
	}

	/**
	 * 设置文字画图器件
	 * 
	 * @param text
	 *            需显示的文本
	 * @param w
	 *            显示宽度
	 * @param font
	 *            文本字体
	 * @param rowsshow
	 *            显示行数
	 * @param textcolor
	 *            文本颜色
	 */
	public static void setString(String text, int w, Font font, int rowsshow, int textcolor) {
		// Each pass of the loop below cuts one line off the front of text and stores it, until the
		// remainder fits in w and holds no newline; that remainder becomes the last line. Here
		// rowsshow is given as a line count, unlike the overload that derives it from a height.
		int i, rows;
		int tem;

		Utils_Text.font = font;
		texth = font.getHeight();
		// Resetting the offset and starting a new Vector discards all earlier lines, including
		// appended ones.
		rowsoff = 0;
		rowsall = 0;
		Utils_Text.rowsshow = rowsshow;
		Utils_Text.textcolor = textcolor;
		vtextoshow = new Vector();

		// Decoding ba as UTF-8 below replaces the literal in outem; outem is the set of characters
		// that, found on both sides of a cut, make the cut move back to an earlier separator.
		byte[] ba = { 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113,
				114, 115, 116, 117, 118, 119, 120, 121, 122, -61, -124, -61, -92, -61, -106, -61, -74, -61, -97, -61, -100, -61, -68, -61, -126, -61, -94, -61, -128, -61, -96, -61, -121, -61, -89, -61, -118,
				-61, -86, -61, -117, -61, -85, -61, -119, -61, -87, -61, -120, -61, -88, -59, -110, -59, -109, -61, -114, -61, -82, -61, -113, -61, -81, -61, -108, -61, -76, -61, -101, -61, -69, -61, -100,
				-61, -68, -61, -103, -61, -71, -61, -89, -61, -95, -61, -93, -61, -87, -61, -76, -61, -75, -61, -70, -61, -95, -61, -87, -61, -83, -61, -111, -61, -79, -61, -100, -61, -68, -61, -77, -61, -95,
				-61, -77, -62, -95, -61, -111, -61, -79, -61, -70 };
		// This literal is kept only if the UTF-8 decoding throws.
		String outem = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz\u811b\u76f2\u8130\u679a\u813d\u813a\u7709\u8117\u8292\u810c\u813f\u811f\u83bd\u8122\u951a\u8123\u6bdb\u8121\u8305\u8120\u732b\u8257\u8259\u8126\u536f\u8127\u8302\u812d\u4e48\u8139\u6ca1\u813a\u7709\u8135\u9709\u83bd\u8c29\u832b\u8305\u4e48\u73ab\u7164\u8c29\u8305\u94c6\u8129\u5e3d\u813a\u7709\u8d38\u8c29\u8d38\u9686\u8129\u5e3d\u7164";
		// Punctuation in this set is pulled onto the end of the current line instead of starting
		// the next one.
		String punc = ":,.?!'\"";

		try {
			outem = new String(ba, "UTF-8");
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		// An empty text gives one empty line, and rowsall stays at the 0 set above because the
		// assignment to rows is only in the other branch.
		if (text.length() == 0) {
			vtextoshow.addElement("");
		} else {
			font.getHeight();
			// Counts stored lines, starting at 1 for the remainder added after the loop.
			rows = 1;
			try {
				// A newline forces a cut even when the whole text is narrower than w.
				while (font.stringWidth(text) > w || text.indexOf('\n') > -1) {
					// Finds i, the first index where the prefix through i reaches w, stopping
					// early at a newline or at the last character. With 6 px characters and w 20,
					// prefixes of 1, 2 and 3 characters measure 6, 12 and 18, all below 20; the
					// 4-character prefix measures 24, so i stops at 3 and the line keeps indices
					// 0..2.
					for (i = 0; font.stringWidth(text.substring(0, i + 1)) < w && i < text.length() - 1 && text.charAt(i) != '\n'; i++) {
					}

					// If the cut falls on punctuation not directly followed by an outem character,
					// i moves past it so the mark stays on this line, even if the line then
					// exceeds w.
					while (punc.indexOf(text.charAt(i)) > -1 && i < text.length() - 1 && outem.indexOf(text.charAt(i + 1)) < 0) {
						i++;
					}
					// The newline itself is left out of both lines, and the spaces after it are
					// skipped so the next line does not start indented.
					if (text.charAt(i) == '\n') {
						vtextoshow.addElement(text.substring(0, i));

						i++;
						while (i < text.length() - 1 && text.charAt(i) == ' ') {
							i++;
						}
						text = text.substring(i);

					} else if (outem.indexOf(text.charAt(i)) > -1 && outem.indexOf(text.charAt(i - 1)) > -1) {
						// Both the cut character and the one before it are in outem, so the cut
						// would split a word. The code searches back from i for a space, then '@',
						// ',', '!' and '.', taking the first kind found at index 1 or more; index
						// 0 is rejected so the line is never empty. For "hello world" with i at
						// 'r' (8), lastIndexOf(' ', 8) is 5, the line is "hello" and the next one
						// starts at "world". When nothing is found, the word is split at i.
						tem = text.lastIndexOf(' ', i);
						if (tem < 1) {
							tem = text.lastIndexOf('@', i);
						}
						if (tem < 1) {
							tem = text.lastIndexOf(',', i);
						}
						if (tem < 1) {
							tem = text.lastIndexOf('!', i);
						}
						if (tem < 1) {
							tem = text.lastIndexOf('.', i);
						}
						if (tem > 0) {
							i = tem;
						}
						vtextoshow.addElement(text.substring(0, i));
						// Only spaces are skipped, so a ',' or '.' found above begins the next
						// line. The length check keeps i on the last character at most.
						while (text.charAt(i) == ' ' && i < text.length() - 1) {
							i++;
						}
						text = text.substring(i);

					} else {
						// The character at i does not continue a word, so the cut stays at i and
						// that character starts the next line.
						vtextoshow.addElement(text.substring(0, i));
						while (text.charAt(i) == ' ' && i < text.length() - 1) {
							i++;
						}
						text = text.substring(i);
					}
					rows++;
				}
				// What is left fits in w and has no newline, so it becomes the last line.
				vtextoshow.addElement(text);
			} catch (Exception e) {
				// A failure while wrapping is printed and swallowed; the lines stored so far stay,
				// and rowsall is still taken from rows.
				System.out.println("Utils_Text.setString():" + e.getMessage());
			}
			rowsall = rows;
		}
	}

	/**
	 * 设置文字画图器件
	 * 
	 * @param font
	 *            文本字体
	 */
	public static void setString(String text, int w, int h, Font font, int textcolor) {
		// Uses the same wrapping rules as the overload above, but rowsshow is the number of whole
		// lines that fit in h.
		int i, rows;
		int tem;
		Utils_Text.font = font;
		texth = font.getHeight();
		rowsoff = 0;
		rowsall = 0;
		// Integer division drops partial lines: h 100 with a 16 px font gives 6 rows.
		rowsshow = h / texth;
		Utils_Text.textcolor = textcolor;
		vtextoshow = new Vector();

		byte[] ba = { 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113,
				114, 115, 116, 117, 118, 119, 120, 121, 122, -61, -124, -61, -92, -61, -106, -61, -74, -61, -97, -61, -100, -61, -68, -61, -126, -61, -94, -61, -128, -61, -96, -61, -121, -61, -89, -61, -118,
				-61, -86, -61, -117, -61, -85, -61, -119, -61, -87, -61, -120, -61, -88, -59, -110, -59, -109, -61, -114, -61, -82, -61, -113, -61, -81, -61, -108, -61, -76, -61, -101, -61, -69, -61, -100,
				-61, -68, -61, -103, -61, -71, -61, -89, -61, -95, -61, -93, -61, -87, -61, -76, -61, -75, -61, -70, -61, -95, -61, -87, -61, -83, -61, -111, -61, -79, -61, -100, -61, -68, -61, -77, -61, -95,
				-61, -77, -62, -95, -61, -111, -61, -79, -61, -70 };
		String outem = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz\u811b\u76f2\u8130\u679a\u813d\u813a\u7709\u8117\u8292\u810c\u813f\u811f\u83bd\u8122\u951a\u8123\u6bdb\u8121\u8305\u8120\u732b\u8257\u8259\u8126\u536f\u8127\u8302\u812d\u4e48\u8139\u6ca1\u813a\u7709\u8135\u9709\u83bd\u8c29\u832b\u8305\u4e48\u73ab\u7164\u8c29\u8305\u94c6\u8129\u5e3d\u813a\u7709\u8d38\u8c29\u8d38\u9686\u8129\u5e3d\u7164";
		String punc = ":,.?!'\"";

		try {
			outem = new String(ba, "UTF-8");
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		if (text.length() == 0) {
			vtextoshow.addElement("");
		} else {
			font.getHeight();
			rows = 1;
			try {
				while (font.stringWidth(text) > w || text.indexOf('\n') > -1) {
					// 取定字符串
					for (i = 0; font.stringWidth(text.substring(0, i + 1)) < w && i < text.length() - 1 && text.charAt(i) != '\n'; i++) {
					}

					while (punc.indexOf(text.charAt(i)) > -1 && i < text.length() - 1 && outem.indexOf(text.charAt(i + 1)) < 0) {
						i++;
					}
					if (text.charAt(i) == '\n') {
						vtextoshow.addElement(text.substring(0, i));

						i++;
						while (i < text.length() - 1 && text.charAt(i) == ' ') {
							i++;
						}
						text = text.substring(i);
					} else if (outem.indexOf(text.charAt(i)) > -1 && outem.indexOf(text.charAt(i - 1)) > -1) {
						tem = text.lastIndexOf(' ', i);
						if (tem < 1) {
							tem = text.lastIndexOf('@', i);
						}
						if (tem < 1) {
							tem = text.lastIndexOf(',', i);
						}
						if (tem < 1) {
							tem = text.lastIndexOf('!', i);
						}
						if (tem < 1) {
							tem = text.lastIndexOf('.', i);
						}
						if (tem > 0) {
							i = tem;
						}
						vtextoshow.addElement(text.substring(0, i));
						while (text.charAt(i) == ' ' && i < text.length() - 1) {
							i++;
						}
						text = text.substring(i);
					} else {
						vtextoshow.addElement(text.substring(0, i));
						while (text.charAt(i) == ' ' && i < text.length() - 1) {
							i++;

						}
						text = text.substring(i);
					}
					rows++;
				}
				vtextoshow.addElement(text);
			} catch (Exception e) {
				System.out.println("Utils_Text.setString():" + e.getMessage());
			}
			rowsall = rows;
		}
	}

	/**
	 * 绘制文字
	 * 
	 * @param g
	 *            画布
	 * @param x
	 *            显示位置
	 * @param y
	 *            显示位置
	 */
	public static void textPaint(Graphics g, int x, int y) {
		// Uses the stored font, color and rowsshow, so setString or a textPaint overload taking a
		// font must have run first.
		try {
			g.setFont(font);
			g.setColor(textcolor);
			
			// The test holds exactly when rowsoff >= rowsall - rowsshow, so it clamps rowsoff to
			// the last full page: with 10 lines and 4 shown, any offset of 6 or more becomes 6.
			if(rowsoff + rowsshow + 1 > rowsall){
				rowsoff = rowsall - rowsshow;
			}
			// With fewer lines than rowsshow the clamp above goes negative, so the offset is
			// raised to 0.
			if(rowsoff < 0){
				rowsoff = 0;
			}

			// Draws at most rowsshow lines texth pixels apart, stopping at the end of the buffer.
			for (int i = 0; i < rowsshow && rowsoff + i < vtextoshow.size(); i++) {
				g.drawString((String) vtextoshow.elementAt(rowsoff + i), x, texth * i + y, Graphics.TOP | Graphics.LEFT);
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * 绘制文字
	 * 
	 * @param g
	 *            画布
	 * @param x
	 *            显示位置
	 * @param y
	 *            显示位置
	 * @param w
	 *            显示宽度
	 * @param h
	 *            显示高度
	 * @param font
	 *            字体
	 * @param textcolor
	 *            文本颜色
	 */
	public static void textPaint(Graphics g, int x, int y, int w, int h, Font font, int textcolor) {
		// Replaces the stored font, color and rowsshow (lines fitting in h) without re-wrapping,
		// so the stored lines keep the width they were wrapped to.
		Utils_Text.font = font;
		texth = font.getHeight();
		rowsshow = h / texth;
		Utils_Text.textcolor = textcolor;

		try {
			g.setFont(font);
			g.setColor(textcolor);
			
			if(rowsoff + rowsshow + 1 > rowsall){
				rowsoff = rowsall - rowsshow;
			}
			if(rowsoff < 0){
				rowsoff = 0;
			}

			for (int i = 0; i < rowsshow && rowsoff + i < vtextoshow.size(); i++) {
				g.drawString((String) vtextoshow.elementAt(rowsoff + i), x, texth * i + y, Graphics.TOP | Graphics.LEFT);
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * 绘制文字
	 * 
	 * @param g
	 *            画布
	 * @param x
	 *            显示位置
	 * @param y
	 *            显示位置
	 * @param text
	 *            需要显示的文本
	 * @param w
	 *            显示宽度
	 * @param h
	 *            显示高度
	 * @param font
	 *            字体
	 * @param textcolor
	 *            文本颜色
	 */
	public static void textPaint(Graphics g, int x, int y, String text, int w, int h, Font font, int textcolor) {
		// Comparing with the last text keeps the scroll position across frames. textopaint is
		// shared by every text-taking paint method, so switching methods with the same string does
		// not re-wrap.
		if (!textopaint.equals(text)) {
			textopaint = text;
			setString(text, w, h, font, textcolor);
			rowsoff = 0;
		}
		try {
			g.setFont(font);
			g.setColor(textcolor);
			
			if(rowsoff + rowsshow + 1 > rowsall){
				rowsoff = rowsall - rowsshow;
			}
			if(rowsoff < 0){
				rowsoff = 0;
			}

			for (int i = 0; i < rowsshow && rowsoff + i < vtextoshow.size(); i++) {
				g.drawString((String) vtextoshow.elementAt(rowsoff + i), x, texth * i + y, Graphics.TOP | Graphics.LEFT);
			}
		} catch (Exception e) {
			System.out.println("Utils_Text.textPaint():" + e.getMessage());
		}
	}

	/**
	 * 绘制文字
	 * 
	 * @param g
	 *            画布
	 * @param x
	 *            显示位置
	 * @param y
	 *            显示位置
	 * @param text
	 *            需要显示的文本
	 * @param w
	 *            显示宽度
	 * @param font
	 *            字体
	 * @param textcolor
	 *            文本颜色
	 */
	public static void textPaint(Graphics g, int x, int y, String text, int w, Font font, int rowsshow, int textcolor) {
		// Inside this method rowsshow is the parameter, not the field. When the text is unchanged,
		// drawing uses the given row count even if the field holds another.
		if (!textopaint.equals(text)) {
			textopaint = text;
			setString(text, w, font, rowsshow, textcolor);
			rowsoff = 0;
		}
		try {

			g.setFont(font);
			g.setColor(textcolor);
			
			if(rowsoff + rowsshow + 1 > rowsall){
				rowsoff = rowsall - rowsshow;
			}
			if(rowsoff < 0){
				rowsoff = 0;
			}

			for (int i = 0; i < rowsshow && rowsoff + i < vtextoshow.size(); i++) {
				g.drawString((String) vtextoshow.elementAt(rowsoff + i), x, texth * i + y, Graphics.TOP | Graphics.LEFT);
			}
		} catch (Exception e) {
			System.out.println("Utils_Text.textPaint():" + e.getMessage());
		}		
	}

	/**
	 * 绘制拟对话效果的文字
	 * 
	 * @param g
	 *            画布
	 * @param x
	 *            显示位置
	 * @param y
	 *            显示位置
	 * @param w
	 *            显示宽度
	 * @param rowsshow
	 *            行数
	 * @param text
	 *            文本
	 */
	public static void textTypedPaint(Graphics g, int x, int y, String text, int w, Font font, int rowsshow, int textcolor) {
		// Reveals the text one character every fourth call: timeframe counts 1, 2, 3, and on the
		// fourth call it passes 3, resets and colsoff grows by one.
		if (!textopaint.equals(text)) {
			textopaint = text;
			setString(text, w, font, rowsshow, textcolor);
			rowsoff = 0;
			rowstyped = 0;
			colsoff = 0;
			// colsall is the length of the row being typed. It is read again for each new row.
			colsall = ((String) vtextoshow.elementAt(0)).length();
		}
		// rowstyped -1 means typing is finished, so the counter stops.
		if (rowstyped > -1) {

			timeframe++;
		}
		if (timeframe > 3) {
			timeframe = 0;
			colsoff++;
			// For a row "abc", colsall is 3; after 12 calls colsoff reaches 3 and typing moves to
			// the next row at column 0. After the last row, rowstyped becomes -1.
			if (colsoff >= colsall) {
				rowstyped++;
				colsoff = 0;
				if (rowstyped >= rowsall) {
					rowstyped = -1;
				} else {
					// Once typing passes the visible rows, each new row scrolls the view down one,
					// so the typed row stays at the bottom.
					if (rowstyped >= rowsshow) {
						scrolldown();
						colsall = ((String) vtextoshow.elementAt(rowstyped)).length();
					} else {
						colsall = ((String) vtextoshow.elementAt(rowstyped)).length();
					}
				}

			}
		}
		try {

			g.setFont(font);
			g.setColor(textcolor);
			
			if(rowsoff + rowsshow + 1 > rowsall){
				rowsoff = rowsall - rowsshow;
			}
			if(rowsoff < 0){
				rowsoff = 0;
			}
			if (rowstyped == -1) {

				for (int i = 0; i < rowsshow && rowsoff + i < vtextoshow.size(); i++) {
					g.drawString((String) vtextoshow.elementAt(rowsoff + i), x, texth * i + y, Graphics.TOP | Graphics.LEFT);
				}
			} else {
				// Draws finished rows from rowsoff, and only the first colsoff characters of the
				// row being typed.
				for (int i = rowsoff; i <= rowstyped && i < vtextoshow.size(); i++) {
					if (i == rowstyped) {
						// Positions are taken relative to rowsoff, so the first visible row sits
						// at y.
						g.drawString(vtextoshow.elementAt(i).toString().substring(0, colsoff), x, (i - rowsoff) * texth + y, Graphics.TOP | Graphics.LEFT);
					} else {
						g.drawString((String) vtextoshow.elementAt(i), x, (i - rowsoff) * texth + y, Graphics.TOP | Graphics.LEFT);
					}
				}
			}
		} catch (Exception e) {
			System.out.println("Utils_Text.textPaint():" + e.getMessage());
		}
	}

	/**
	 * 绘制定时逐行滚动的文字
	 * 
	 * @param g
	 *            画布
	 * @param x
	 *            显示位置
	 * @param y
	 *            显示位置
	 * @param w
	 *            显示宽度
	 * @param rowsshow
	 *            行数
	 * @param text
	 *            文本
	 */
	public static void textScrolledPaint(Graphics g, int x, int y, String text, int w, Font font, int rowsshow, int textcolor) {
		// Moves one row every 21 calls (the counter must pass 20) and jumps back to the top after
		// showing the last page. With 10 lines and 4 shown, offsets run 0..6, then 0. timeframe is
		// shared with textTypedPaint.
		if (!textopaint.equals(text)) {
			textopaint = text;
			setString(text, w, font, rowsshow, textcolor);
			rowsoff = 0;
		}
		timeframe++;
		if (timeframe > 20) {
			timeframe = 0;
			rowsoff++;
			if (rowsoff > getRowsScrolled()) {
				rowsoff = 0;
			}
		}
		try {
			g.setFont(font);
			g.setColor(textcolor);
			
			if(rowsoff + rowsshow + 1 > rowsall){
				rowsoff = rowsall - rowsshow;
			}
			if(rowsoff < 0){
				rowsoff = 0;
			}

			for (int i = 0; i < rowsshow && rowsoff + i < vtextoshow.size(); i++) {
				g.drawString((String) vtextoshow.elementAt(rowsoff + i), x, texth * i + y, Graphics.TOP | Graphics.LEFT);
			}
		} catch (Exception e) {
			System.out.println("Utils_Text.textPaint():" + e.getMessage());
		}
	}

	/**
	 * 绘制文字平滑移动
	 * 
	 * @param g
	 *            画布
	 * @param x
	 *            显示位置
	 * @param y
	 *            显示位置
	 * @param w
	 *            显示宽度
	 * @param rowsshow
	 *            行数
	 * @param text
	 *            文本
	 */
	public static void textBitScrolledPaint(Graphics g, int x, int y, String text, int w, Font font, int rowsshow, int textcolor) {
		// New text restarts from the top with no pixel shift.
		if (!textopaint.equals(text)) {
			textopaint = text;
			setString(text, w, font, rowsshow, textcolor);
			rowsoff = 0;
			bitframe = 0;
		}

		// Shifts one pixel per frame until the last page. After texth + 1 frames the offset moves
		// one row and the shift resets.
		if (rowsoff < getRowsScrolled()) {
			bitframe++;
		}

		if (bitframe > texth) {
			bitframe = 0;
			rowsoff++;
		}
		try {
			g.setFont(font);
			g.setColor(textcolor);
			
			if(rowsoff + rowsshow + 1 > rowsall){
				rowsoff = rowsall - rowsshow;
			}
			if(rowsoff < 0){
				rowsoff = 0;
			}

			for (int i = 0; i < rowsshow && rowsoff + i < vtextoshow.size(); i++) {
				// Every line is lifted by bitframe pixels, so the top line is drawn up to bitframe
				// pixels above y. When the last page is reached, bitframe has just been reset to
				// 0, so the text comes to rest aligned.
				g.drawString((String) vtextoshow.elementAt(rowsoff + i), x, texth * i + y - bitframe, Graphics.TOP | Graphics.LEFT);
			}
		} catch (Exception e) {
			System.out.println("Utils_Text.textPaint():" + e.getMessage());
		}
	}

	/**
	 * 绘制滚动条
	 * 
	 * @param g
	 *            画布
	 * @param x
	 *            显示位置
	 * @param y
	 *            显示位置
	 * @param w
	 *            宽度
	 * @param h
	 *            高度
	 * @param colorback
	 *            底色
	 * @param colorborder
	 *            边框色
	 * @param colorbar
	 *            实色
	 */
	public static void paintScrollbar(Graphics g, int x, int y, int w, int h, int colorback, int colorborder, int colorbar) {
		// The thumb's top and length are rowsoff/rowsall and rowsshow/rowsall of h. With h 100, 20
		// lines, 5 shown and offset 10, the thumb starts at y+50 and is 25 px tall. When
		// everything fits, it fills the track inside the border.
		g.setColor(colorback);
		g.fillRect(x, y, w - 1, h - 1);
		g.setColor(colorborder);
		g.drawRect(x, y, w - 1, h - 1);

		if (rowsshow < rowsall) {
			g.setColor(colorbar);
			g.fillRect(x + 1, rowsoff * h / rowsall + y, w - 2, rowsshow * h / rowsall);
		} else {
			g.setColor(colorbar);
			g.fillRect(x + 1, y + 1, w - 2, h - 2);
		}
	}

	/**
	 * 绘制文字，使文字具有描边效果
	 * 
	 * @param g
	 *            画布
	 * @param text
	 *            显示文字
	 * @param x
	 *            显示位置x
	 * @param y
	 *            显示位置y
	 * @param orientation
	 *            定位
	 * @param colormain
	 *            主色
	 * @param colorborder
	 *            描边色
	 */
	public static void drawBoreString(Graphics g, String text, int x, int y, int orientation, int colormain, int colorborder) {
		// Draws the text four times in colorborder, one pixel off diagonally, then once in
		// colormain; the main draw must come last to cover the middle.
		g.setColor(colorborder);
		g.drawString(text, x - 1, y - 1, orientation);
		g.drawString(text, x - 1, y + 1, orientation);
		g.drawString(text, x + 1, y - 1, orientation);
		g.drawString(text, x + 1, y + 1, orientation);
		g.setColor(colormain);
		g.drawString(text, x, y, orientation);		
	}

	/**
	 * 设置字体
	 * 
	 * @param font
	 *            字体
	 */
	public static void setFont(Font font) {
		// Only the stored font changes: texth and the wrapped lines stay as they were.
		Utils_Text.font = font;
	}

	/**
	 * 将显示的文本向上滚动一行
	 */
	public static void scrollup() {
		rowsoff--;
		if (rowsoff < 0) {
			rowsoff = 0;
		}
	}

	/**
	 * 将显示的文本向下滚动一行
	 */
	public static void scrolldown() {
		// getRowsScrolled is the last offset that still fills the window.
		rowsoff++;
		if (rowsoff > getRowsScrolled()) {
			rowsoff = getRowsScrolled();
		}
	}

	/**
	 * 获取能够滚动的最大偏移量
	 * 
	 * @return 最大偏移量
	 */
	public static int getRowsScrolled() {
		// 10 lines with 4 shown gives 6; 3 lines with 4 shown gives 0.
		int i = rowsall - rowsshow;
		if (i < 0) {
			i = 0;
		}
		return i;
	}

	/**
	 * 获取需要画文字的总行数
	 * 
	 * @return 总行数
	 */
	public static int getRowsAll() {
		return rowsall;
	}

	/**
	 * 获取当前文字绘制器件已经向下滚动的行数
	 * 
	 * @return 已经向下滚动的行数
	 */
	public static int getRowsOff() {
		return rowsoff;
	}

	/**
	 * 获取当前文字绘制器件的最大显示行数
	 * 
	 * @return 最大行数
	 */
	public static int getRowsShow() {
		return rowsshow;
	}

	/**
	 * 获取当前文字绘制器件是否能向上移行数
	 * 
	 * @return true if can scroll up else false
	 */
	public static boolean isCanUp() {
		return (rowsoff > 0);
	}

	/**
	 * 获取当前文字绘制器件是否能向下移行数
	 * 
	 * @return true if can scroll down else false
	 */
	public static boolean isCanDown() {
		return (rowsoff < getRowsScrolled());
	}

	private static Font font;
	/**
	 * Number of wrapped lines, set by setString and appendText.
	 */
	private static int rowsall = 0;
	/**
	 * Most lines appendText keeps before dropping the oldest.
	 */
	private static int rows_max = 100;
	/**
	 * Index of the first drawn line.
	 */
	private static int rowsoff = 0;
	private static int rowsshow = 0;
	/**
	 * Row being typed by textTypedPaint, or -1 when typing is done.
	 */
	private static int rowstyped = -1;
	/**
	 * Upward pixel shift used by textBitScrolledPaint, from 0 to texth.
	 */
	private static int bitframe = 0;
	/**
	 * Frame counter shared by textTypedPaint and textScrolledPaint.
	 */
	private static int timeframe = 0;
	/**
	 * Length of the row being typed, and how many of its characters are shown.
	 */
	private static int colsall = 0;
	private static int colsoff = 0;
	private static int textcolor = Const.COLOR_WHITE;
	/**
	 * Line height in pixels, taken from the font.
	 */
	private static int texth = 0;

	/**
	 * Last text given to a text-taking paint method, compared to decide whether to re-wrap.
	 */
	private static String textopaint = "";

	/**
	 * Wrapped lines as Strings.
	 */
	private static Vector vtextoshow = new Vector();
}
