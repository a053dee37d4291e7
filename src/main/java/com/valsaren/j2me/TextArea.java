/*
 * Wraps a string into lines that fit a pixel width for a given Font, keeps those lines in a Vector
 * and draws a window of them with a Graphics object. setString or setParams has to run first,
 * because they set the font, the line height (font height plus row_spacing), the box width and the
 * visible row count that splitText and the paint methods read. rows_start is the first visible
 * line. Manual scrolling, the scrollbar and the animated paint methods all share it; the animated
 * methods are meant to be called once per frame and step the timeframe or bitframe counters. The
 * paint overloads that take a string re-split only when that string differs from the last one.
 */
package com.valsaren.j2me;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * <p>
 * 文本框类：将文本按照指定宽度换行，各行的值由Vector容器管理，并支持多种滚动显示方式
 * </p>
 */
public class TextArea {
    /**
     * Used both to measure line widths in splitText and to draw, so measuring and drawing stay
     * consistent only while the same font is kept.
     */
    private Font font;
    private int rowsall = 0; // 文本分割的总行数
    private int rows_max = 50;// 文本分割的最大显示行数文本不可超过的行数
    private int rows_start = 0;// 文本分割起始显示行
    private int rowsshow = 0; // 被分割的文本显示在字符宽度限制以及行限制以内的可显示最大行数
    /**
     * -1 means no typewriter pass is running; textTypedPaint sets it to 0 when new text arrives
     * and back to -1 after the last row has been typed in full.
     */
    private int rowstyped = -1;// 正在显示的行，自动单行滚动显示时使用
    private int bitframe = 0; // 文本逐位滚动显示当前的位移像素
    /**
     * Shared by textTypedPaint and textScrolledPaint; every call of either one increments it.
     */
    private int timeframe = 0; // 文本逐位滚动显示的时间帧数计数器
    private int colsall = 0; // 文本显示的总列数
    private int cols_end = 0; // 文本当前已逐字显示的字符个数，会随着逐字滚动显示而增加，直到等于该行文本长度时换到下一行
    private int textcolor = Const.COLOR_WHITE;// 文本颜色
    private int texth = 0; // 文本高度，字符高度+行间距
    private int row_spacing = 3;// 文本行间距
    /**
     * Holds the last string given to setString or a text-taking paint overload; the paint
     * overloads compare incoming text against it to decide whether to re-split and reset
     * scrolling.
     */
    private String textopaint = ""; // 当前文本串是否显示的是这个字符串
    /**
     * setString replaces this whole vector with whatever splitText returns, including null for
     * null or empty text.
     */
    private Vector vtextoshow = new Vector(); // 当前需要显示的文本
    private int boxw = 0; // 文本框声明时定义的宽度，文本换行操作将按这个字符串宽度来计算
    private int boxh = 0; // 文本框声明时定义的高度

    /**
     * 无参数的构造
     */
    public TextArea() {
    }

    /**
     * 创建指定位置，宽度，高度，字体，颜色参数的文本框对象
     * 
     * @param x
     *            显示横坐标
     * @param y
     *            显示纵坐标
     * @param w
     *            矩形边框的宽度
     * @param h
     *            矩形边框的高度
     * @param f
     *            文本显示所用的字体
     * @param color
     *            文本的颜色值
     */
    public TextArea(int x, int y, int w, int h, Font f, int color) {
        // Delegates to setParams; the vector stays empty until setText or appendText adds lines.
        setParams(w, h, f, color);
    }

    /**
     * 创建指定文本内容，位置，宽度，高度，字体，颜色参数的文本框对象
     * 
     * @param text
     *            初始文本串
     * @param x
     *            显示横坐标
     * @param y
     *            显示纵坐标
     * @param w
     *            矩形边框的宽度
     * @param h
     *            矩形边框的高度
     * @param f
     *            文本显示所用的字体
     * @param color
     *            文本的颜色值
     */
    public TextArea(String text, int x, int y, int w, int h, Font f,
            int color) {
        setString(text, w, h, f, color);
    }

    /**
     * 设置文本框文本行最大显示数
     * 
     * @param max
     *            文本行最大显示数
     */
    public void setRowMax(int max) {
        // Only setText and appendText enforce this cap, and only the next time they run; lowering
        // it does not trim lines already stored.
        rows_max = max;
    }

    /**
     * 设置文本框的显示字体
     * 
     * @param f
     *            文本显示所用的字体
     */
    public void setFont(Font f) {
        font = f;
    }

    /**
     * 设置一段文本按照指定格式显示
     * 
     * @param text
     *            显示的文本
     */
    public void setText(String text) {
        // Reuses the current font and boxw for wrapping, so setString or setParams must have run
        // before this.
        vtextoshow.removeAllElements();
        Vector vtem = splitText(text);
        for (int i = 0; i < vtem.size(); i++) {
            vtextoshow.addElement(vtem.elementAt(i));
        }
        rowsall = vtextoshow.size();
        // Keeps only the newest rows_max lines by dropping from the front; with rows_max 50 and 53
        // wrapped lines, the first 3 are removed.
        while (rowsall > rows_max) {
            vtextoshow.removeElementAt(0);
            rowsall = vtextoshow.size();
        }
        // Jumps to the last full window so the newest lines are in view; 50 lines with 6 visible
        // rows gives rows_start 44.
        rows_start = getRowsScrolled();
    }

    /**
     * 添加一段文本到文本框中
     * 
     * @param text
     *            添加的文本串
     */
    public void appendText(String text) {
        // Unlike setText, existing lines are kept and the new wrapped lines go after them.
        Vector vtem = splitText(text);
        for (int i = 0; i < vtem.size(); i++) {
            vtextoshow.addElement(vtem.elementAt(i));
        }
        rowsall = vtextoshow.size();
        while (rowsall > rows_max) {
            vtextoshow.removeElementAt(0);
            rowsall = vtextoshow.size();
        }
        // Scrolls to the bottom so the appended text is visible, trimming first as in setText.
        rows_start = getRowsScrolled();
    }

    /**
     * 为文本框设置一个字符串
     * 
     * @param text
     *            初始文本串
     * @param w
     *            矩形边框的宽度
     * @param f
     *            文本显示所用的字体
     * @param rshow
     *            文本可显示的最大行数
     * @param color
     *            文本的颜色值
     */
    public void setString(String text, int w, Font f, int rshow, int color) {
        // The height comes from a row count rather than pixels: with a 12 px font, texth is 15 and
        // rshow 4 gives boxh 60.
        font = f;
        texth = font.getHeight() + row_spacing;
        boxw = w;
        boxh = texth * rshow;
        // Resets scrolling; splitText then sets rowsall to the new line count.
        rows_start = 0;
        rowsall = 0;
        rowsshow = rshow;
        textcolor = color;
        textopaint = text;
        // splitText reads boxw and font, so both are assigned before this call.
        vtextoshow = splitText(text);
    }

    /**
     * 设置文本框的参数
     * 
     * @param w
     *            矩形边框的宽度
     * @param h
     *            矩形边框的高度
     * @param f
     *            文本显示所用的字体
     * @param color
     *            文本的颜色值
     */
    public void setParams(int w, int h, Font f, int color) {
        // Only layout and colour change here; the stored lines stay, and rowsall is reset to 0
        // until text is set again.
        font = f;
        texth = font.getHeight() + row_spacing;
        boxw = w;
        boxh = h;
        rows_start = 0;
        rowsall = 0;
        // Integer division drops a partial row: h 100 with texth 15 gives 6 visible rows.
        rowsshow = boxh / texth;
        textcolor = color;
    }

    /**
     * 为文本框设置一个字符串
     * 
     * @param text
     *            初始文本串
     * @param w
     *            矩形边框的宽度
     * @param h
     *            矩形边框的高度
     * @param f
     *            文本显示所用的字体
     * @param color
     *            文本的颜色值
     */
    public void setString(String text, int w, int h, Font f, int color) {
        font = f;
        texth = font.getHeight() + row_spacing;
        boxw = w;
        boxh = h;
        rows_start = 0;
        rowsall = 0;
        // Same setup as the row-count overload, except the visible rows come from h; h 64 with
        // texth 15 gives 4.
        rowsshow = boxh / texth;
        textcolor = color;
        textopaint = text;
        vtextoshow = splitText(text);
    }

    /**
     * 按照文本框的宽度，分行符以及标点断句符，断词原则来对原始文本进行断词处理，返回一个字符串向量，每一个向量内的元素按断句原则存有一行文本的内容
     * 
     * @param text
     *            需要分割的原文本字符串
     * @return 分割后的文本存储于字符串向量中；文本为null或空串时返回null
     */
    public Vector splitText(String text) {
        // This local vector shadows the field of the same name; the caller decides whether to
        // store the result.
        Vector vtextoshow; // 文本每一行显示的内容会分就储存在向量集合的每一行
        if (text == null)
            vtextoshow = null;
        else {
            vtextoshow = new Vector();
            // ****************session 1 断 词
            // *********************************************/
            byte[] ba = new byte[] { 0x41, 0x42, 0x43, 0x44, 0x45, 0x46, 0x47,
                    0x48, 0x49, 0x4A, 0x4B, 0x4C, 0x4D, 0x4E, 0x4F, 0x50, 0x51,
                    0x52, 0x53, 0x54, 0x55, 0x56, 0x57, 0x58, 0x59, 0x5A, 0x61,
                    0x62, 0x63, 0x64, 0x65, 0x66, 0x67, 0x68, 0x69, 0x6A, 0x6B,
                    0x6C, 0x6D, 0x6E, 0x6F, 0x70, 0x71, 0x72, 0x73, 0x74, 0x75,
                    0x76, 0x77, 0x78, 0x79, 0x7A, (byte) 0xC3, (byte) 0x84,
                    (byte) 0xC3, (byte) 0xA4, (byte) 0xC3, (byte) 0x96,
                    (byte) 0xC3, (byte) 0xB6,
                    (byte) 0xC3, (byte) 0x9F,
                    (byte) 0xC3, (byte) 0x9C, (byte) 0xC3, (byte) 0xBC,
                    (byte) 0xC3, (byte) 0x82, (byte) 0xC3, (byte) 0xA2,
                    (byte) 0xC3, (byte) 0x80, (byte) 0xC3, (byte) 0xA0,
                    (byte) 0xC3, (byte) 0x87, (byte) 0xC3, (byte) 0xA7,
                    (byte) 0xC3, (byte) 0x8A, (byte) 0xC3, (byte) 0xAA,
                    (byte) 0xC3, (byte) 0x8B, (byte) 0xC3, (byte) 0xAB,
                    (byte) 0xC3, (byte) 0x89, (byte) 0xC3, (byte) 0xA9,
                    (byte) 0xC3, (byte) 0x88, (byte) 0xC3, (byte) 0xA8,
                    (byte) 0xC5, (byte) 0x92, (byte) 0xC5, (byte) 0x93,
                    (byte) 0xC3, (byte) 0x8E, (byte) 0xC3, (byte) 0xAE,
                    (byte) 0xC3, (byte) 0x8F, (byte) 0xC3, (byte) 0xAF,
                    (byte) 0xC3, (byte) 0x94, (byte) 0xC3, (byte) 0xB4,
                    (byte) 0xC3, (byte) 0x9B, (byte) 0xC3, (byte) 0xBB,
                    (byte) 0xC3, (byte) 0x9C, (byte) 0xC3, (byte) 0xBC,
                    (byte) 0xC3, (byte) 0x99, (byte) 0xC3, (byte) 0xB9,
                    (byte) 0xC3, (byte) 0xA7, (byte) 0xC3, (byte) 0xA1,
                    (byte) 0xC3, (byte) 0xA3, (byte) 0xC3, (byte) 0xA9,
                    (byte) 0xC3, (byte) 0xB4, (byte) 0xC3, (byte) 0xB5,
                    (byte) 0xC3, (byte) 0xBA, (byte) 0xC3, (byte) 0xA1,
                    (byte) 0xC3, (byte) 0xA9, (byte) 0xC3, (byte) 0xAD,
                    (byte) 0xC3, (byte) 0x91, (byte) 0xC3, (byte) 0xB1,
                    (byte) 0xC3, (byte) 0x9C, (byte) 0xC3, (byte) 0xBC,
                    (byte) 0xC3, (byte) 0xB3, (byte) 0xC3, (byte) 0xA1,
                    (byte) 0xC3, (byte) 0xB3, (byte) 0xC2, (byte) 0xA1,
                    (byte) 0xC3, (byte) 0x91, (byte) 0xC3, (byte) 0xB1,
                    (byte) 0xC3, (byte) 0xBA, };
            // Characters treated as parts of a word, so a break between two of them is moved back
            // to a separator when one exists; this value is used only if the decoding below fails.
            String outem = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz\u811b\u76f2\u8130\u679a\u813d\u813a\u7709\u8117\u8292\u810c\u813f\u811f\u83bd\u8122\u951a\u8123\u6bdb\u8121\u8305\u8120\u732b\u8257\u8259\u8126\u536f\u8127\u8302\u812d\u4e48\u8139\u6ca1\u813a\u7709\u8135\u9709\u83bd\u8c29\u832b\u8305\u4e48\u73ab\u7164\u8c29\u8305\u94c6\u8129\u5e3d\u813a\u7709\u8d38\u8c29\u8d38\u9686\u8129\u5e3d\u7164"; // 断词时不可在该新字符串中含有的字符处断词
            // Punctuation that is pulled onto the end of the current line when the character after
            // it is not a word character, so a new line does not start with it.
            String punc = ":,.?!'\""; // 标点符号，断词时如果下一字符为非断词的字符，则续向后延时性断词；
            try {
                // When decoding the byte table as UTF-8 succeeds, the result replaces the fallback
                // word set; on failure the message is printed and the fallback stays.
                outem = new String(ba, "UTF-8");
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
            }
            // Empty text yields null, as null text does; the element added first is discarded
            // together with its vector.
            if (text.length() == 0) {
                vtextoshow.addElement("");
                vtextoshow = null;
            } else {
                // Counts the lines produced, starting at 1 for the final remainder.
                int rows = 1;// 文本按指定宽度断词处理后的行数，初始化为1
                try {
                    // Each pass emits one line and shortens text to what follows it, until the
                    // remainder fits in boxw and holds no line feed.
                    while (font.stringWidth(text) > boxw
                            || text.indexOf('\n') > -1) {
                        int i = 0;
                        // 如果当前一行待显示文本串长度如果高于矩形边框宽度则强制获得断词位置
                        for (i = 0; (font.stringWidth(text.substring(0, i + 1)) < boxw && i < text
                                .length() - 1) && text.charAt(i) != '\n'; i++)
                            ;
                        // 处理断词后下一行起始词处为标点符号的情况
                        for (; punc.indexOf(text.charAt(i)) > -1
                                && i < text.length() - 1
                                && outem.indexOf(text.charAt(i + 1)) < 0; i++)
                            ;
                        // At a line feed, the text before it becomes a line, and the line feed
                        // plus any spaces after it are dropped.
                        if (text.charAt(i) == '\n') {
                            vtextoshow.addElement(text.substring(0, i));
                            i++;
                            for (; i < text.length() - 1 && text.charAt(i) == ' '; i++)
                                ;
                            text = text.substring(i);
                        } else if (outem.indexOf(text.charAt(i)) > -1
                                && outem.indexOf(text.charAt(i - 1)) > -1) {
                            int tem = 0;
                            tem = text.lastIndexOf(' ', i);
                            if (tem < 1)
                                tem = text.lastIndexOf('@', i);
                            if (tem < 1)
                                tem = text.lastIndexOf(',', i);
                            if (tem < 1)
                                tem = text.lastIndexOf('!', i);
                            if (tem < 1)
                                tem = text.lastIndexOf('.', i);
                            // With no such separator, i is kept and the word is cut at the width
                            // limit.
                            if (tem > 0)
                                i = tem;
                            // The line ends before the separator; a space separator is then
                            // skipped, while the other separators begin the next line.
                            vtextoshow.addElement(text.substring(0, i));
                            // Strips leading spaces from the next line, but stops before the last
                            // index, so at least one character remains.
                            for (; text.charAt(i) == ' ' && i < text.length() - 1; i++)
                                ;
                            text = text.substring(i);
                        } else {
                            // Ordinary break: the character at i, the one that overflowed, begins
                            // the next line.
                            vtextoshow.addElement(text.substring(0, i));

                            for (; text.charAt(i) == ' ' && i < text.length() - 1; i++)
                                ;
                            text = text.substring(i);
                        }
                        rows++;
                    }// while
                    // The remainder fits in boxw and has no line feed, so it becomes the last
                    // line.
                    vtextoshow.addElement(text);
                } catch (Exception e) {
                    System.out.println("Utils_Text.setString():"
                            + e.getMessage());
                }
                rowsall = rows;
                // rowsall ends up equal to the number of lines produced, which the paint and
                // scroll methods use as the total.
                rowsall = vtextoshow.size();
            }

        }

        return vtextoshow;
    }

    /**
     * 多行多列文本显示能够实现逐行竖向滚动(或手动，或自动)显示，逐位横向滚动显示以及固定全部行显示(带有自动裁剪隐藏功能)
     * 
     * @param g
     *            javax.microedition.lcdui.Graphics类对象，用于显示文本于canvas or
     *            image中
     * @param x
     *            文本显示点的横坐标
     * @param y
     *            文本显示点的纵坐标
     */
    public void textPaint(Graphics g, int x, int y) {
        try {
            g.setFont(font);
            g.setColor(textcolor);
            // Pins the start so the window does not run past the end: with 10 lines and 4 visible,
            // a start of 6 or more becomes 6, while a start of 5 is kept.
            if (rows_start + rowsshow + 1 > rowsall)
                rows_start = rowsall - rowsshow;
            // Needed when there are fewer lines than visible rows, because rowsall - rowsshow is
            // then negative.
            if (rows_start < 0)
                rows_start = 0;
            int i = 0;
            // Draws at most rowsshow lines, each texth pixels below the one before, and stops
            // early at the end of the vector.
            for (i = 0; i < rowsshow && (rows_start + i) < vtextoshow.size(); i++) {
                g.drawString((String) vtextoshow.elementAt(rows_start + i), x, i
                        * texth + y, Graphics.LEFT | Graphics.TOP);
            }
        } catch (Exception e) {
            System.out.println("Utils_Text.textPaint():" + e.getMessage());
        }
    }

    /**
     * 显示文本框
     * 
     * @param g
     *            javax.microedition.lcdui.Graphics类对象，用于显示文本于canvas or
     *            image中
     * @param x
     *            文本显示点的横坐标
     * @param y
     *            文本显示点的纵坐标
     * @param w
     *            边框的宽度
     * @param h
     *            边框的高度
     * @param f
     *            字体
     * @param color
     *            颜色
     */
    public void textPaint(Graphics g, int x, int y, int w, int h, Font f,
            int color) {
        // Changes the font, line height and visible rows for this frame and later ones but does
        // not re-split, so the lines keep the widths computed earlier.
        font = f;
        texth = font.getHeight() + row_spacing;
        rowsshow = h / texth;
        textcolor = color;
        textPaint(g, x, y);
    }

    /**
     * 显示文本框
     * 
     * @param g
     *            javax.microedition.lcdui.Graphics类对象，用于显示文本于canvas or
     *            image中
     * @param x
     *            文本显示点的横坐标
     * @param y
     *            文本显示点的纵坐标
     * @param text
     *            初始文本串
     * @param w
     *            边框的宽度
     * @param h
     *            边框的高度
     * @param f
     *            字体
     * @param color
     *            颜色
     */
    public void textPaint(Graphics g, int x, int y, String text, int w, int h,
            Font f, int color) {
        // Only new text is re-split and sent back to the top; repeated calls with the same string
        // keep rows_start, so scrolling persists across frames.
        if (!textopaint.equals(text)) {
            textopaint = text;
            setString(text, w, h, f, color);
            rows_start = 0;
        }
        textPaint(g, x, y);
    }

    /**
     * 显示文本框
     * 
     * @param g
     *            javax.microedition.lcdui.Graphics类对象，用于显示文本于canvas or
     *            image中
     * @param x
     *            文本显示点的横坐标
     * @param y
     *            文本显示点的纵坐标
     * @param text
     *            初始文本串
     * @param w
     *            边框的宽度
     * @param f
     *            字体
     * @param rsshow
     *            文本最大显示行
     * @param color
     *            颜色
     */
    public void textPaint(Graphics g, int x, int y, String text, int w, Font f,
            int rsshow, int color) {
        // Same check as the height-based overload, except the visible row count comes from rsshow.
        if (!textopaint.equals(text)) {
            textopaint = text;
            setString(text, w, f, rsshow, color);
            rows_start = 0;
        }
        textPaint(g, x, y);
    }

    /**
     * 逐字滚动显示逐行的文本
     * 
     * @param g
     *            javax.microedition.lcdui.Graphics类对象，用于显示文本于canvas or
     *            image中
     * @param x
     *            文本显示点的横坐标
     * @param y
     *            文本显示点的纵坐标
     * @param text
     *            初始文本串
     * @param w
     *            边框的宽度
     * @param f
     *            字体
     * @param rshow
     *            文本最大显示行
     * @param color
     *            颜色
     */
    public void textTypedPaint(Graphics g, int x, int y, String text, int w,
            Font f, int rshow, int color) {
        // New text starts a fresh pass at row 0, column 0; it needs at least one wrapped line,
        // since element 0 is read at once.
        if (!textopaint.equals(text)) {
            textopaint = text;
            setString(text, w, f, rshow, color);
            rows_start = 0;
            rowstyped = 0;
            cols_end = 0;
            colsall = ((String) vtextoshow.elementAt(0)).length();
        }
        // The counter runs only while a row is being typed, so a finished pass stays still.
        if (rowstyped > -1)
            timeframe++;
        // One more character appears every fourth call: timeframe goes 1, 2, 3, 4, and at 4 it
        // resets and cols_end grows.
        if (timeframe > 3) {
            timeframe = 0;
            cols_end++;
            // When the row is complete, typing moves to the next row; past the last row the pass
            // ends and rowstyped becomes -1.
            if (cols_end >= colsall) {
                rowstyped++;
                cols_end = 0;
                if (rowstyped >= rowsall) {
                    rowstyped = -1;
                } else if (rowstyped >= rowsshow) {
                    this.scrolldown();
                    colsall = ((String) vtextoshow.elementAt(rowstyped))
                            .length();
                } else {
                    colsall = ((String) vtextoshow.elementAt(rowstyped))
                            .length();
                }
            }
        }
        try {

            g.setFont(font);
            g.setColor(textcolor);
            if (rows_start + rowsshow + 1 > rowsall)
                rows_start = rowsall - rowsshow;
            if (rows_start < 0)
                rows_start = 0;
            int i = 0;
            // After the pass, the normal window is drawn with every line complete.
            if (rowstyped == -1) {
                for (i = 0; i < rowsshow
                        && (rows_start + i) < vtextoshow.size(); i++) {
                    g.drawString((String) vtextoshow.elementAt(rows_start + i),
                            x, i * texth + y, Graphics.LEFT | Graphics.TOP);
                }
            } else {
                // During the pass, only rows from the window start up to the typed row are drawn;
                // later rows stay blank.
                for (i = rows_start; i <= rowstyped && i < vtextoshow.size(); i++) {
                    if (i == rowstyped) {
                        // The row being typed shows only its first cols_end characters.
                        g.drawString(vtextoshow.elementAt(i).toString()
                                .substring(0, cols_end), x,
                                (i - rows_start) * texth + y,
                                Graphics.LEFT | Graphics.TOP);
                    } else {
                        g.drawString((String) vtextoshow.elementAt(i), x,
                                (i - rows_start) * texth + y,
                                Graphics.LEFT | Graphics.TOP);
                    }
                }

            }
        } catch (Exception e) {
            System.out.println("Utils_Text.textPaint():" + e.getMessage());
        }
    }

    /**
     * 逐行滚动显示文本
     * 
     * @param g
     *            javax.microedition.lcdui.Graphics类对象，用于显示文本于canvas or
     *            image中
     * @param x
     *            文本显示的横坐标
     * @param y
     *            文本显示的纵坐标
     * @param text
     *            初始文本串
     * @param w
     *            边框的宽度
     * @param f
     *            字体
     * @param rshow
     *            文本最大显示行
     * @param color
     *            颜色
     */
    public void textScrolledPaint(Graphics g, int x, int y, String text, int w,
            Font f, int rshow, int color) {
        if (!textopaint.equals(text)) {
            textopaint = text;
            setString(text, w, f, rshow, color);
            rows_start = 0;
        }
        // Advances one line every 21 calls and wraps back to the top after the last full window;
        // with 10 lines and 4 visible, the start runs from 0 to 6 and then returns to 0.
        timeframe++;
        if (timeframe > 20) {
            timeframe = 0;
            rows_start++;
            if (rows_start > getRowsScrolled())
                rows_start = 0;
        }
        textPaint(g, x, y);
    }

    /**
     * 单列多行文本显示时逐像素向上滚动显示，每滚过一行高度后起始行加一
     * 
     * @param g
     *            javax.microedition.lcdui.Graphics类对象，用于显示文本于canvas or
     *            image中
     * @param x
     *            文本显示点的横坐标
     * @param y
     *            文本显示点的纵坐标
     * @param text
     *            初始文本串
     * @param w
     *            边框的宽度
     * @param f
     *            字体
     * @param rshow
     *            文本最大显示行
     * @param color
     *            颜色
     */
    public void textBitScrolledPaint(Graphics g, int x, int y, String text,
            int w, Font f, int rshow, int color) {
        if (!textopaint.equals(text)) {
            textopaint = text;
            setString(text, w, f, rshow, color);
            rows_start = 0;
            bitframe = 0;
        }
        // The pixel offset grows only while the start row is above the last full window.
        if (rows_start < getRowsScrolled())
            bitframe++;
        // With texth 15, the offset climbs from 1 to 15 over frames; on the 16th call it resets to
        // 0 and the start row advances, which puts the next line where the offset of 15 had placed
        // it.
        if (bitframe > texth) {
            bitframe = 0;
            rows_start++;
        }
        // Subtracting the offset moves the whole block up; unlike textScrolledPaint, this stops at
        // the last full window instead of wrapping.
        textPaint(g, x, y - bitframe);
    }

    /**
     * 显示垂直滚动条
     * 
     * @param g
     *            javax.microedition.lcdui.Graphics类对象，用于显示文本于canvas or
     *            image中
     * @param x
     *            滚动条的横坐标
     * @param y
     *            滚动条的纵坐标
     * @param w
     *            滚动条的宽度
     * @param h
     *            滚动条的高度
     * @param colorback
     *            背景颜色
     * @param colorborder
     *            边框颜色
     * @param colorbar
     *            滑块颜色
     */
    public void paintScrollbar(Graphics g, int x, int y, int w, int h,
            int colorback, int colorborder, int colorbar) {
        g.setColor(colorback);
        // Sizing the background and border at w-1 by h-1 keeps the outline inside a w by h area.
        g.fillRect(x, y, w - 1, h - 1);
        g.setColor(colorborder);
        g.drawRect(x, y, w - 1, h - 1);
        // The thumb is proportional: h 100, rowsall 20, rowsshow 5 and rows_start 10 give a thumb
        // 25 px tall starting 50 px down.
        if (rowsshow < rowsall) {
            g.setColor(colorbar);
            g.fillRect(x + 1, y + (h * rows_start / rowsall), w - 2, h
                    * rowsshow / rowsall);
        } else {
            g.setColor(colorbar);
            // All lines fit, so the thumb fills the track inside the border.
            g.fillRect(x + 1, y + 1, w - 2, h - 2);
        }
    }

    /**
     * 在文本框内向上滚动一行
     */
    public void scrollup() {
        // Keeps the start at 0 or more.
        rows_start--;
        if (rows_start < 0)
            rows_start = 0;
    }

    /**
     * 在文本框内向下滚动一行
     */
    public void scrolldown() {
        rows_start++;
        // Keeps the start at or below the last full window.
        if (rows_start > getRowsScrolled())
            rows_start = getRowsScrolled();
    }

    /**
     * 显示带外边框的字符串
     * 
     * @param g
     *            javax.microedition.lcdui.Graphics类对象，用于显示文本于canvas or
     *            image中
     * @param text
     *            先以colorBottom颜色在四个对角偏移处绘制4次作为边框，
     *            然后以colorTop颜色绘制主文字
     * @param x
     *            绘制点的横坐标
     * @param y
     *            绘制点的纵坐标
     * @param horizontal
     *            绘制锚点
     * @param colorTop
     *            主文字色
     * @param colorBottom
     *            边框颜色
     */
    public void drawBoreString(Graphics g, String text, int x, int y,
            int horizontal, int colorTop, int colorBottom) {
        // Four diagonal copies one pixel away form the outline; colorTop is drawn last so the main
        // text sits above it, and it stays as the current colour.
        g.setColor(colorBottom);
        g.drawString(text, x - 1, y - 1, horizontal);
        g.drawString(text, x - 1, y + 1, horizontal);
        g.drawString(text, x + 1, y - 1, horizontal);
        g.drawString(text, x + 1, y + 1, horizontal);
        g.setColor(colorTop);
        g.drawString(text, x, y, horizontal);
    }

    /**
     * 获得文本可卷动的最大起始行，即：rowsall-rowsshow，最小为0
     * 
     * @return 文本的显示的最大滚动行数
     */
    public int getRowsScrolled() {
        // With rowsall 3 and rowsshow 5, the difference of -2 becomes 0, so no scrolling is
        // possible.
        int i = rowsall - rowsshow;
        if (i < 0)
            i = 0;
        return i;
    }

    /**
     * 获得界面显示的文本的总行数
     * 
     * @return 界面显示的文本的总行数
     */
    public int getRowsAll() {
        return rowsall;
    }

    /**
     * 获得文本框的偏移量，以文本显示的行为偏移量计算单位
     * 
     * @return 文本框的偏移量
     */
    public int getRowsOff() {
        return rows_start;
    }

    /**
     * 获得屏幕内能够文本总行数
     * 
     * @return 文本的总行数
     */
    public int getRowsShow() {
        return rowsshow;
    }

    /**
     * 某个文本框是否能向上pageup查看更多的内容
     * 
     * @return 根据绘制的起始行是不是>0设置
     */
    public boolean isCanUp() {
        return (rows_start > 0);
    }

    /**
     * 某个文本框是否能向下页面pagedown查看更多的内容
     * 
     * @return 根据绘制的起始行是否小于最大滚动行数设置
     */
    public boolean isCanDown() {
        // False whenever all lines fit, since getRowsScrolled is then 0.
        return (rows_start < getRowsScrolled());
    }

}
