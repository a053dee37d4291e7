/*
 * Gives every screen the shared painting, popup, menu, list-scrolling and help-paging machinery.
 * Static fields hold what all screens share: screen size, fonts, the back buffer and global flags
 * such as the props view or the game state. Instance fields hold one screen's own list window,
 * popup menu, popups and help pages. Subclasses change that state through the show*, menu and
 * scroll helpers, most of which call repaint. The next paint then draws the screen, layers every
 * active overlay on top and copies the buffer out. The help must be loaded with readHelp before
 * paintGameHelp shows any text.
 */
package com.valsaren.j2me;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base of every screen. It owns the Canvas events: paint sets bg to the shared back buffer, lets the
 * subclass paint the whole screen in paintPanel, draws the overlays whose state the subclasses set
 * (popup menu, toasts, popups, server message box, help, props, game dialogs) and copies the buffer
 * out; keys go to the subclass's onPressed, the left soft key to its left soft button.
 */
public abstract class BaseCanvas extends Canvas {

	/** Text drawn on the popups' title strip */
	private static final String TIP_TITLE = "提  示";
	/** The help text, next to the game's MIDlet class */
	private static final String HELP_RESOURCE = "help.txt";
	/** How long a face toast stays up (ms) */
	private static final int FACE_MSG_TIME = 3000;

	/**
	 * Every overlay is centred from width and height, so the default 640x526 puts a 400-wide box
	 * at x=120.
	 */
	public static int width = 640;
	public static int height = 526;
	public static int screenMode = Const.SCREEN_MODE_640_526;
	public static int style = 0;

	public static Font font_sps = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static Font font_spm = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	public static Font font_spl = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
	public static Font font_mps = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static Font font_mpm = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	public static Font font_mpl = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);

	/** The shared back buffer, created by MIDletBase */
	public static Image bufferImage;
	public static Graphics bufferGraphics;

	public static int headImageSize = 32;
	/** Last error text */
	public static String errstr;

	/**
	 * Read by the room list when its titles are updated, so that it picks a room by itself.
	 */
	public static boolean autoInRoom = false;
	/** "Yes" is lit in the confirm popup */
	public static boolean confirmSelected = false;
	/** A fixed popup is up */
	public static boolean isPopMsg = false;
	/** The props view is up */
	public static boolean isShowProperty = false;
	/**
	 * Draws the offline dialog over everything else while set.
	 */
	public static boolean isShowOffline = false;
	/** Shop and payment state, see PropertyManager.STATE_* */
	public static int state;
	public static boolean b_quick_buy = false;
	public static int result_payment;
	public static int result_use_bean_package;

	public static Station selectedStation;
	public static Room selectedRoom;
	/** In a game room / in a game */
	public static boolean isShowRoom = false;
	public static boolean isShowGame = false;

	public boolean isShowSystem = false;

	/** Where every paint goes */
	public Graphics bg;

	// The list: colCount items a row, rowCount rows visible, firstItemID..lastItemID on screen.
	public int selectedItemID;
	/**
	 * Index of the first item in the visible window; it always advances by colCount, so it stays
	 * at the start of a row.
	 */
	public int firstItemID;
	/**
	 * Index of the last visible item, or one less than firstItemID when the window is empty; it is
	 * recomputed by updateLastItem.
	 */
	public int lastItemID = -1;
	/**
	 * Number of items in the list; setItemSize clamps the selection to it.
	 */
	public int itemSize;
	public int rowCount;
	/**
	 * Items per row: a grid scrolls colCount items per step.
	 */
	public int colCount = 1;
	/** 1-based row of firstItemID */
	public int screenFirstLineID = 1;
	public int pageNow;
	public int totlePages;
	public int selectStationID;
	public boolean scrollFocusable = true;
	public boolean scrollable = false;
	public int scrollbarWidth = 8;
	/**
	 * Height of the platform's default font.
	 */
	public int fontHeight = Font.getDefaultFont().getHeight();
	/** The up and down arrows are lit */
	public boolean upBeing = false;
	public boolean downBeing = false;

	// The room's popup menu
	public Vector menuVector = new Vector();
	public int selectedMenuID = 0;
	public boolean menuOn = false;
	public boolean menuNumKeyLink = false;
	public boolean modelMenu = false;
	/**
	 * Width of each item bar, which is centred within the wider menu box image.
	 */
	public int menuWidth = 180;
	public int menuHeight;
	public int bottomAreaHeight;
	/**
	 * Requested top-left corner of the menu; paintMenu clamps it onto the screen.
	 */
	private int menuX;
	private int menuY;

	// The popups
	public boolean isPopConfirmMsg = false;
	public String popConfirmMsg;
	/**
	 * Action code kept for the subclass to run when the confirm popup is answered yes.
	 */
	public int confirmForward;
	public String popFixMsg;
	public boolean isPopStaticMsg = false;

	// The soft buttons, Const.BUTTON_ID_*
	public int buttonOffsetLeft;
	public int buttonOffsetRight;

	// Game help: pages are 1-based; the buttons are 0 previous, 1 close, 2 next.
	public boolean isShowGameHelp = false;
	public int gameHelpPages;
	public int gameHelpCurrPage = 1;
	/**
	 * Starts on button 2, the next-page button.
	 */
	public int gameHelpIndex = 2;
	/**
	 * Stays open after readHelp until closeReader or the next readHelp closes it.
	 */
	private InputStreamReader helpReader;
	/**
	 * Empty until readHelp, so an early paintGameHelp draws the frame with no text.
	 */
	private String[] helpLines = new String[0];
	/**
	 * Starts at 1 so the page arithmetic in paintGameHelp works before readHelp sets the real
	 * value.
	 */
	private int helpLinesPerPage = 1;
	/**
	 * Cleared at the start of every paint and set by paintGameHelp, so help the subclass already
	 * drew inside paintPanel is not drawn twice.
	 */
	private boolean helpPainted;

	// Desk password entry
	public boolean isInputText = false;
	public StringBuffer inputText = new StringBuffer();

	// The game's time-out and reconnect dialogs
	public boolean isReConnect = false;
	public boolean isSetTimeOut = false;

	// The face toast: head image, name and text
	private int faceMsgID = -1;
	private String faceMsgName;
	private String faceMsgText;

	/**
	 * The thread type of MessageBox.timeThread.
	 */
	public static class TimeThread extends Thread {
	}

	/**
	 * bufferGraphics may not exist yet when a screen is built; paint looks bg up again every time,
	 * so this value only matters for drawing done outside paint.
	 */
	protected BaseCanvas() {
		setFullScreenMode(true);
		bg = bufferGraphics;
	}

	protected abstract void paintPanel();

	protected abstract void onPressed(int keyCode);

	protected void onKeyPressed(int keyCode) {
	}

	protected void onButtonReleased(int button) {
	}

	protected void onMenuChoosed(int menuValue) {
	}

	protected void onPointerPressed(int x, int y) {
	}

	protected void onPointerReleased(int x, int y) {
	}

	protected void onPointerDragged(int x, int y) {
	}

	protected void onPromptSelected(int actionID, int buttonID) {
	}

	/**
	 * Paints in three steps: the screen, then the overlays, then one copy of the buffer to the
	 * display. Without a shared buffer it draws straight onto g and skips the copy. A thrown
	 * exception stops only the drawing, so the buffer is still copied out.
	 */
	protected void paint(Graphics g) {
		bg = (bufferGraphics != null) ? bufferGraphics : g;
		helpPainted = false;
		try {
			paintPanel();
			paintOverlays();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bg != g) {
			g.drawImage(bufferImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Later overlays cover earlier ones. The order from bottom to top is help, props, menu,
	 * toasts, face toast, fixed popup, confirm popup, server box, then the timeout, reconnect and
	 * offline dialogs.
	 */
	private void paintOverlays() {
		DesplitorBase des = MIDletBase.desplitor;
		// The game paints its help itself, under its ready countdown.
		if (isShowGameHelp && !helpPainted) {
			paintGameHelp();
		}
		if (isShowProperty) {
			PropertyManager.getInstance().paintProperty(bg);
		}
		if (menuOn) {
			paintMenu(des);
		}
		if (MessageBox.isShowMessageList) {
			paintMessageList(des);
		}
		if (faceMsgText != null) {
			// The box is 400 wide and centred; at width 640 it starts at 120, with the head at 130
			// and the text at 172, just past a 32-pixel head.
			int w = 400;
			des.drawMessageBox1(bg, (width - w) >> 1, 60, w, 52);
			HeadImage.paintHeadImage(bg, faceMsgID, ((width - w) >> 1) + 10, 70);
			bg.setColor(Const.COLOR_WHITE);
			bg.setFont(font_spm);
			bg.drawString(faceMsgName + " " + faceMsgText, ((width - w) >> 1) + 52, 76, Graphics.LEFT | Graphics.TOP);
		}
		if (isPopMsg && popFixMsg != null) {
			paintPopup(des, popFixMsg, false);
		}
		if (isPopConfirmMsg && popConfirmMsg != null) {
			paintPopup(des, popConfirmMsg, true);
		}
		if (MessageBox.isShowMessageBox) {
			paintMessageBox(des);
		}
		// All three game dialogs share a top-left corner that centres a 400x197 box; at 640x526
		// that is (120,164). The shorter timeout box shares the same top.
		int x = (width - 400) >> 1;
		int y = (height - 197) >> 1;
		if (isSetTimeOut) {
			des.drawSetTimeOut(bg, MIDletBase.game.index_timeout, x, y, 400, 133);
		}
		if (isReConnect) {
			des.drawReConnect(bg, MIDletBase.game.index_reconnect, x, y, 400, 197);
		}
		if (isShowOffline) {
			des.drawOffline(bg, 0, x, y, 400, 197);
		}
	}

	private void paintMenu(DesplitorBase des) {
		// Each row is one list bar plus 4 pixels of gap, and the box adds 10 pixels above and
		// below. With three items and a 30-pixel bar, a row is 34 and the box is 122.
		int itemHeight = des.menuListCenter.getHeight() + 4;
		int boxHeight = itemHeight * menuVector.size() + 20;
		int boxWidth = des.menuBoxCenter.getWidth();
		// Kept on the screen: the room's own menu is asked for at the bottom edge.
		int x = Math.max(0, Math.min(menuX, width - boxWidth));
		int y = Math.max(0, Math.min(menuY, height - boxHeight));
		des.drawMenuBox(bg, x, y, boxHeight);
		bg.setFont(font_mpm);
		for (int i = 0; i < menuVector.size(); i++) {
			MenuItem item = (MenuItem) menuVector.elementAt(i);
			int iy = y + 10 + itemHeight * i;
			if (i == selectedMenuID) {
				des.drawMenuSelected(bg, x + ((boxWidth - menuWidth) >> 1), iy, menuWidth);
				bg.setColor(Const.COLOR_BLACK);
			} else {
				des.drawMenuList(bg, x + ((boxWidth - menuWidth) >> 1), iy, menuWidth);
				bg.setColor(Const.COLOR_WHITE);
			}
			// The text is centred vertically in the bar itself, which is the row minus its 4-pixel
			// gap.
			bg.drawString(item.getText(), x + (boxWidth >> 1), iy + ((itemHeight - 4 - font_mpm.getHeight()) >> 1), Graphics.HCENTER | Graphics.TOP);
		}
	}

	/**
	 * The newest toasts, stacked downward from the top while they fit on the upper half.
	 */
	private void paintMessageList(DesplitorBase des) {
		// The newest toast is last in the vector, so walking backwards puts it at the top.
		Vector v = MessageList.getInstance().vMeassge;
		int y = 60;
		bg.setFont(font_mpl);
		for (int i = v.size() - 1; i >= 0; i--) {
			Message m = (Message) v.elementAt(i);
			int h = m.messageHeight + 20;
			// Drawing stops at the first toast that would cross half the screen height (263 at
			// height 526), so older toasts are not drawn.
			if (y + h > height >> 1) {
				break;
			}
			int x = (width - m.messageWidth - 20) >> 1;
			// Boxes are never shorter than 45, and the next toast is placed by that same clamped
			// height plus a 4-pixel gap.
			des.drawMessageBox1(bg, x, y, m.messageWidth + 20, Math.max(h, 45));
			bg.setColor(Const.COLOR_WHITE);
			for (int j = 0; j < m.lineStr.length; j++) {
				bg.drawString(m.lineStr[j], x + 10, y + 10 + font_mpl.getHeight() * j, Graphics.LEFT | Graphics.TOP);
			}
			y += Math.max(h, 45) + 4;
		}
	}

	/**
	 * The fixed popup with its OK button, or the confirm popup with its two buttons.
	 */
	private void paintPopup(DesplitorBase des, String text, boolean confirm) {
		int w = 400;
		// The text wraps at 350 pixels. The height adds 120 for the title and buttons: three
		// 16-pixel lines give h=168, and at height 526 the popup is centred at y=179.
		String[] lines = Util.splitString(text, font_spm, w - 50);
		int h = font_spm.getHeight() * lines.length + 120;
		int x = (width - w) >> 1;
		int y = (height - h) >> 1;
		if (confirm) {
			// confirmSelected chooses which of the two buttons is drawn lit.
			des.drawMessageWide(bg, TIP_TITLE, x, y, w, h, confirmSelected);
		} else {
			des.drawMessage(bg, TIP_TITLE, x, y, w, h, true);
		}
		bg.setColor(Const.COLOR_WHITE);
		bg.setFont(font_spm);
		for (int i = 0; i < lines.length; i++) {
			bg.drawString(lines[i], x + 25, y + 30 + font_spm.getHeight() * i, Graphics.LEFT | Graphics.TOP);
		}
	}

	/**
	 * The server's message box near the top, with its buttons and the seconds left.
	 */
	private void paintMessageBox(DesplitorBase des) {
		int w = 480;
		// A null content is drawn as an empty text.
		String[] lines = Util.splitString(MessageBox.szContent == null ? "" : MessageBox.szContent, font_spm, w - 40);
		Image button = des.mMsgButton_selected;
		// The box fits the wrapped text, one button row and 80 pixels of margins.
		int h = font_spm.getHeight() * lines.length + button.getHeight() + 80;
		int x = (width - w) >> 1;
		int y = 40;
		des.drawMessageBox1(bg, x, y, w, h);
		// The title strip is 183 wide, centred, and raised 15 pixels above the box. Without a
		// server title it shows the default title.
		des.drawTipBG(bg, MessageBox.szTitle == null ? TIP_TITLE : MessageBox.szTitle, x + ((w - 183) >> 1), y - 15, 183);
		bg.drawImage(des.getMatchMsgLogo(), x + 10, y + 10, Graphics.LEFT | Graphics.TOP);
		bg.setColor(Const.COLOR_WHITE);
		bg.setFont(font_spm);
		for (int i = 0; i < lines.length; i++) {
			bg.drawString(lines[i], x + 20, y + 30 + font_spm.getHeight() * i, Graphics.LEFT | Graphics.TOP);
		}
		int by = y + h - button.getHeight() - 15;
		int count = MessageBox.cbButtonCount;
		// The button row is centred with 10 pixels after each button. Two 100-wide buttons take
		// 220, so the first starts at x+130.
		int bx = x + ((w - count * (button.getWidth() + 10)) >> 1);
		for (int i = 0; i < count; i++) {
			des.paintButtonBGGD(bg, bx, by, i == MessageBox.buttonIndex);
			bg.setColor(i == MessageBox.buttonIndex ? Const.COLOR_BLACK : Const.COLOR_WHITE);
			// Buttons with no text entry are still drawn, just without a label.
			if (MessageBox.buttonInfo != null && i < MessageBox.buttonInfo.length) {
				bg.drawString(MessageBox.buttonInfo[i], bx + (button.getWidth() >> 1), by + ((button.getHeight() - font_spm.getHeight()) >> 1), Graphics.HCENTER | Graphics.TOP);
			}
			bx += button.getWidth() + 10;
		}
		if (MessageBox.isShowTimeLeft) {
			// Treats wShowSecond as milliseconds from beginTime. For example, 10000 with 3500
			// elapsed shows 6; an expired timer shows 0.
			long left = (MessageBox.wShowSecond - (System.currentTimeMillis() - MessageBox.beginTime)) / 1000;
			bg.setColor(0xFFFF00);
			bg.drawString(String.valueOf(Math.max(0, left)), x + w - 20, by, Graphics.RIGHT | Graphics.TOP);
		}
	}

	protected void keyPressed(int keyCode) {
		// The left soft key is the left soft button, where there is one; an open menu takes it as
		// its close key, and the room's own windows as any other key.
		boolean roomWindow = this == MIDletBase.room && (isShowGameHelp || isShowProperty || isPopMsg
				|| isPopConfirmMsg || MessageBox.isShowMessageBox);
		// An open menu or a room window sends the key to onPressed like any other key. Every key
		// press ends in a repaint.
		if (keyCode == -6 && buttonOffsetLeft != Const.BUTTON_ID_NONE && !menuOn && !roomWindow) {
			onButtonReleased(Command.SCREEN);
		} else {
			onPressed(keyCode);
		}
		repaint();
	}

	protected void pointerPressed(int x, int y) {
		onPointerPressed(x, y);
	}

	protected void pointerReleased(int x, int y) {
		onPointerReleased(x, y);
	}

	protected void pointerDragged(int x, int y) {
		onPointerDragged(x, y);
	}

	/**
	 * A toast; null clears every toast shown.
	 */
	public void showMsg(String msg) {
		// addMessage and removeAll run on the shared MessageList, so the toast shows on whichever
		// screen paints next.
		if (msg == null) {
			MessageList.getInstance().removeAll();
		} else {
			MessageList.getInstance().addMessage(new Message(false, 0, msg));
		}
		repaint();
	}

	/**
	 * A toast with the player's head image and name; (-1, null, null), from its timer, takes it
	 * down.
	 */
	public void showMsg(int faceID, String name, String msg) {
		// Each call with a text starts its own timer, whose task later clears the toast with (-1,
		// null, null).
		faceMsgID = faceID;
		faceMsgName = name;
		faceMsgText = msg;
		if (msg != null) {
			new Timer().schedule(new PaintMsgTimerTask(this), FACE_MSG_TIME);
		}
		repaint();
	}

	/**
	 * The fixed popup, until OK; null takes it down.
	 */
	public void showFixMsg(String msg) {
		popFixMsg = msg;
		// Keeps the flag in step with the text, so the paint test never sees the flag set with no
		// text.
		isPopMsg = (msg != null);
		repaint();
	}

	/**
	 * The yes/no popup; the subclass carries out forward when yes is confirmed.
	 */
	public void showConfirmMsg(String msg, int forward) {
		// confirmSelected is left as it was, so the popup opens with whichever button was lit
		// last.
		popConfirmMsg = msg;
		confirmForward = forward;
		isPopConfirmMsg = true;
		repaint();
	}

	/**
	 * Answers the server's message box with the selected button and closes it.
	 */
	public void hideMatchConfirmMsg() {
		// Sends the server's ids back with the index of the lit button, then clears both the box
		// and its countdown.
		MIDletBase.sender.do_back_cm_message_box(MessageBox.snID, MessageBox.funID, MessageBox.buttonIndex);
		MessageBox.isShowMessageBox = false;
		MessageBox.isShowTimeLeft = false;
		repaint();
	}

	public void showUserInfo(GamePlayer player) {
		if (player == null) {
			return;
		}
		String member = null;
		if (MIDletBase.memberInfo != null) {
			// memberInfo is keyed by the member byte as a string; a missing table or entry shows
			// the non-member label.
			member = (String) MIDletBase.memberInfo.get(String.valueOf(player.getCbMember()).trim());
		}
		showFixMsg(player.getUserName() + "\n等级：" + player.getUserLevel() + "\n积分：" + player.getScore()
				+ "\n总局数：" + player.getTotal() + "\n胜率：" + player.getWinRate() + "%\n逃跑率："
				+ player.getEscapeRate() + "%\n会员：" + (member == null ? "非会员" : member));
	}

	public void resetMenu() {
		// Also closes the menu, so items must be added again before showMenu.
		menuVector.removeAllElements();
		selectedMenuID = 0;
		menuOn = false;
	}

	public void addMenuItem(String text, int value, boolean selected) {
		if (selected) {
			// The item becomes the index it is about to take; if several are flagged, the last one
			// added is selected.
			selectedMenuID = menuVector.size();
		}
		menuVector.addElement(new MenuItem(text, value, selected));
	}

	/**
	 * Shows the menu at (x,y), if it has items: OK on an empty table sits down and leaves it empty.
	 */
	public void showMenu(int x, int y) {
		// The position is kept as asked and clamped only when painted. With no items the menu
		// stays closed.
		menuX = x;
		menuY = y;
		menuOn = menuVector.size() > 0;
		repaint();
	}

	public void setLeftButton(int buttonId) {
		buttonOffsetLeft = buttonId;
	}

	public void setRightButton(int buttonId) {
		buttonOffsetRight = buttonId;
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	public void setScrollFocusable(boolean scrollFocusable) {
		this.scrollFocusable = scrollFocusable;
	}

	public int getItemSize() {
		return itemSize;
	}

	public void setItemSize(int size) {
		// Returns the window to the top but keeps the selection, clamped into range: with size 0
		// it becomes 0.
		itemSize = size;
		firstItemID = 0;
		updateLastItem();
		if (selectedItemID > itemSize - 1) {
			selectedItemID = Math.max(0, itemSize - 1);
		}
		setUpDownIcon();
	}

	public void resetScrollBar() {
		// Moves everything to the top but leaves the up/down arrows as they were.
		selectedItemID = 0;
		firstItemID = 0;
		pageNow = 0;
		screenFirstLineID = 1;
		updateLastItem();
	}

	private void updateLastItem() {
		// Ends the window after rowCount full rows or at the last item. With 3 rows of 2, 7 items
		// and first 4, it gives min(10,7)-1=6.
		lastItemID = Math.min(firstItemID + rowCount * colCount, itemSize) - 1;
	}

	/**
	 * Scrolls the window one row down if there is more below.
	 */
	public boolean scrollbarDown() {
		// Stops when the window already reaches the end: with first 4, 3 rows of 2 and 10 items,
		// 4+6=10, so it returns false.
		if (firstItemID + rowCount * colCount >= itemSize) {
			return false;
		}
		firstItemID += colCount;
		updateLastItem();
		return true;
	}

	/**
	 * Scrolls the window one row up if there is more above.
	 */
	public boolean scrollbarUp() {
		if (firstItemID <= 0) {
			return false;
		}
		// Clamped at 0 so the window cannot start before the list.
		firstItemID = Math.max(0, firstItemID - colCount);
		updateLastItem();
		return true;
	}

	/**
	 * Puts the window at row start first, with sel selected.
	 */
	public void reAnchorScrollbar(int first, int sel) {
		// Takes first and sel as given with no range check, so callers must pass a row start and a
		// valid index.
		firstItemID = first;
		selectedItemID = sel;
		updateLastItem();
		setUpDownIcon();
	}

	public void setUpDownIcon() {
		// The arrows follow the selection, not the window; with a single item both are off.
		upBeing = selectedItemID != 0;
		downBeing = selectedItemID != itemSize - 1;
	}

	/**
	 * Reads the help text and cuts it into pages of the help box.
	 */
	public void readHelp() {
		// Closes any earlier reader before opening a new one. A missing resource or a read failure
		// is caught and leaves only the text read so far, possibly none.
		closeReader();
		StringBuffer text = new StringBuffer();
		try {
			// The resource is looked up relative to the desplitor object's class.
			InputStream in = MIDletBase.desplitor.getClass().getResourceAsStream(HELP_RESOURCE);
			helpReader = new InputStreamReader(in, MIDletBase.ENCODING);
			char[] buf = new char[512];
			int n;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((n = helpReader.read(buf)) > 0) {
				text.append(buf, 0, n);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		helpLines = Util.splitString(text.toString().trim(), font_spm, 430);
		// A page is the 400-pixel box less 120 for the title and buttons. With a 20-pixel font
		// that is 14 lines, so 30 lines make (30+13)/14 = 3 pages; even an empty text counts as 1
		// page.
		helpLinesPerPage = (400 - 120) / font_spm.getHeight();
		gameHelpPages = Math.max(1, (helpLines.length + helpLinesPerPage - 1) / helpLinesPerPage);
	}

	public void closeReader() {
		if (helpReader != null) {
			try {
				helpReader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			helpReader = null;
		}
	}

	/**
	 * Page gameHelpCurrPage of the help, with the previous / close / next buttons, gameHelpIndex
	 * lit.
	 */
	public void paintGameHelp() {
		// Sets the flag first, so the overlay pass in the same paint skips the help.
		helpPainted = true;
		DesplitorBase des = MIDletBase.desplitor;
		int w = 480;
		int h = 400;
		int x = (width - w) >> 1;
		int y = 50;
		des.drawMessageNoSure(bg, "游戏帮助", x, y, w, h);
		bg.setColor(Const.COLOR_WHITE);
		bg.setFont(font_spm);
		int first = (gameHelpCurrPage - 1) * helpLinesPerPage;
		for (int i = first; i < helpLines.length && i < first + helpLinesPerPage; i++) {
			bg.drawString(helpLines[i], x + 25, y + 30 + font_spm.getHeight() * (i - first), Graphics.LEFT | Graphics.TOP);
		}
		bg.drawString(gameHelpCurrPage + "/" + gameHelpPages, x + w - 25, y + h - 85, Graphics.RIGHT | Graphics.TOP);
		String[] buttons = { "上一页", "关闭", "下一页" };
		int bw = 110;
		int bh = des.menuListCenter.getHeight();
		// Three 110-wide buttons with two 20-pixel gaps take 370, centred in 480, so the first
		// starts at x+55.
		int bx = x + ((w - bw * 3 - 40) >> 1);
		int by = y + h - bh - 20;
		for (int i = 0; i < buttons.length; i++) {
			des.paintButtonBG(bg, bx, by, bw, i == gameHelpIndex ? 1 : 0);
			bg.setColor(i == gameHelpIndex ? Const.COLOR_BLACK : Const.COLOR_WHITE);
			bg.drawString(buttons[i], bx + (bw >> 1), by + ((bh - font_spm.getHeight()) >> 1), Graphics.HCENTER | Graphics.TOP);
			bx += bw + 20;
		}
	}
}
