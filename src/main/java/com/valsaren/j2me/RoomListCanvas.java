/*
 * Shows a paged list of stations and rooms on a MIDP canvas and logs the player into the server of
 * the room they choose. addStation and addRoom put items under a root station that is created on
 * first use. updateTitles copies the items of stationNow into vItem, builds display titles and the
 * page count, and paintPanel then draws one page from firstItemID to lastItemID. onPressed moves
 * the selection and hands every key to onKeyPressed, which enters a station through expandNode,
 * pages left and right, or goes back to the root. Choosing a room, or autoFindRoom after a title
 * update, stores the room in selectedRoom and calls connect().
 */
package com.valsaren.j2me;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

	/**
	 * Paging and popup state such as bg, selectedItemID, firstItemID, lastItemID, pageNow, upBeing
	 * and downBeing is inherited from BaseCanvas and shared by every paint and key method below.
	 */
	public class RoomListCanvas extends BaseCanvas {

		

	/**
	 * Vertical step between drawn rows and the divisor that gives linesPerPage. It is static, so
	 * when initRoomListCanvas replaces it with an image height, every instance gets that value.
	 */
	private static int roomListHeight = 46; 

	
	/**
	 * Width of each row background, taken from the inherited canvas width when the class is first
	 * loaded.
	 */
	private static int roomListWidth = width - 98; 

	/**
	 * Origin and size of the list box. Row and arrow positions in the paint methods are offsets
	 * from these values.
	 */
	private static int listBoxX = 21; 

	private static int listBoxY = 63; 

	private static int listBoxWidth = width - 32; 

	private static int listBoxHeight = 413; 
	

	/**
	 * Rows per page, recomputed by initRoomListCanvas. Page maths in setPageSize, updateTitles and
	 * the left/right keys all divide or multiply by it.
	 */
	private static int linesPerPage = 8;

	
	private int line1X; 

	private int line2X; 

	private int lineHeight;															

	private int roomHeight;												
	
	/**
	 * Station whose rooms are wanted after a re-login. expandNode sets it when the connection test
	 * fails.
	 */
	public int stationID;															
	
	/**
	 * Room last chosen for a connection, by hand or by autoFindRoom. It is static, so it outlives
	 * this canvas.
	 */
	public static Room selectedGameRoom = null;
	public static int[] games_no_stations = { 68, 4, 65, 87, 53 }; 
														
	private int titleAreaHeight;												
	
	private String[] titles;											
														
	private String roomTitle = "广场服务器列表"; 
														
	/**
	 * Player count returned by getPlayerNumAutoFindRoom, which overwrites it for each game kind.
	 */
	private int numAutoFindRoomBeginPlayer = 200;					

	/**
	 * Lower (inclusive) and upper (exclusive) online counts a room needs to be picked by
	 * autoFindRoom. For example, 50 qualifies and 300 does not.
	 */
	private int numMinAutoFindRoomPlayer = 50; 
													
	private int numMaxAutoFindRoomPlayer = 300; 

														
	/**
	 * A room with this many online players or more gets the extra full-room prefix in
	 * updateTitles.
	 */
	private int roomFullNum = 450; 
														
	private Hashtable stations = null; 
										
	private Hashtable rooms = null; 

														

	/**
	 * Static caches that the getNames methods rewrite and return, so their contents depend on the
	 * last call.
	 */
	public static String[] words_match_station = null; 
														
	public static String[] words_match_room = null; 
														
	/**
	 * ID given to the root station. paintBottomInfo and the back key test stationNow against
	 * stationRoot, not this ID.
	 */
	private int ID_STATION_ROOT = 0; 
											
	/**
	 * Root of the station tree. addStation and addRoom always attach to it, never to stationNow.
	 */
	private Station stationRoot = null; 
														

	/**
	 * Station whose items are listed. It equals stationRoot at the top level, which switches the
	 * back key to an exit prompt.
	 */
	private Station stationNow = null; 
											
	/**
	 * Items of stationNow. updateTitles points it at the station's own vector rather than a copy.
	 */
	private Vector vItem = new Vector();

	/**
	 * Maps each display row to an index in vItem. updateTitles fills it with i for row i.
	 */
	private int[] titlesIndexes = null;

														
	/**
	 * Geometry of the tree indent, combined in initRoomListCanvas into line1X and line2X.
	 */
	private final int vSpace = 2; 

	private final int sqSize = 10; 

	private int treeMargin = 5; 

														
	private final int h1Len = 10; 
													
	private int iconSize = 18;								
														

	public static String[] words_auto_station = null; 
														

	public static String[] words_auto_room = null; 
														
	public static boolean bTryReConnect = false; 

															
	public RoomListCanvas() {
			super();
			// colCount 1 makes the list one item per row, so row and item numbers match in
			// onPressed.
			setScrollable(true);
			rowCount = 0;
			colCount = 1;
			
			if(MIDletBase.GAMENAME!=null)
				roomTitle = MIDletBase.GAMENAME + roomTitle;
 
			// Must run before the list is painted, because it sets lineHeight, linesPerPage and
			// the tree offsets used there.
			initRoomListCanvas();
			setLeftButton(Const.BUTTON_ID_MENU);
			setRightButton(Const.BUTTON_ID_BACK);
		}

	/**
	 * Sets row metrics by display mode. With iconSize 18 and h1Len 10, treeMargin is 4, line1X is
	 * 9 and line2X is 4+10+10+9 = 33. linesPerPage is the box height minus the 44 pixel header,
	 * divided by the row height. For example, (413-44)/46 = 8.
	 */
	private void initRoomListCanvas() {
			
		titleAreaHeight = Font.getDefaultFont().getHeight()+8;
		
		if(MIDletBase.display_id == Const.DISPLAY_ROOM){

			// In room mode a row is as tall as the larger of font and icon, plus 4 pixels of
			// padding.
			lineHeight = fontHeight > iconSize ? fontHeight : iconSize;
			lineHeight += 4;
		}else{

			lineHeight = 55;
			// In the other mode the row step follows the background image. Because it feeds the
			// division below, an image height of zero would throw ArithmeticException.
			roomListHeight = MIDletBase.desplitor.stationListCenter.getHeight();		
		}

		rowCount = (roomHeight) / lineHeight;
		
		

		
		treeMargin = (iconSize - h1Len) / 2;

		line1X = iconSize / 2;				
		line2X = treeMargin + h1Len + sqSize + iconSize / 2;				
		
		linesPerPage = (listBoxHeight-44) / roomListHeight;
	}

	
	/**
	 * Clears the cached list so that the next updateTitles rebuilds it. stationRoot and stationNow
	 * are kept, so the tree itself survives.
	 */
	public void resetRoomList() {
			
			stations = null;
			rooms = null;
			
			vItem = new Vector();
						
			titles = null;
						
			resetScrollBar();				
	}
	

	/**
	 * Creates the root with ID_STATION_ROOT on first use and, if no station is current yet, makes
	 * the root current. The station is added to the root even while a sub-station is open.
	 */
	public void addStation(Station station) {

		if (stationRoot == null) { 
			
			stationRoot = new Station();
			stationRoot.setID(ID_STATION_ROOT);
		}

		if (stationNow == null) { 
			
			stationNow = stationRoot;
		}

		stationRoot.addStation(station);
	}

	
	/**
	 * Same lazy root setup as addStation, then attaches the room directly to the root.
	 */
	public void addRoom(Room room) { 

		if (stationRoot == null) { 
			
			stationRoot = new Station();
			stationRoot.setID(ID_STATION_ROOT);
		}

		if (stationNow == null) { 
			
			stationNow = stationRoot;
		}

		stationRoot.addRoom(room);
	}
	
	
	/**
	 * Draws in layers: background, list box, logos, rows, scroll arrows and the bottom bar. Later
	 * calls paint over earlier ones, so the background must come first.
	 */
	protected void paintPanel() {

			MIDletBase.desplitor.drawStationRoomBG(bg);
			
			MIDletBase.desplitor.drawMessageBox1(bg, listBoxX, listBoxY, listBoxWidth, listBoxHeight);

			bg.drawImage(MIDletBase.desplitor.getLandLoadStationLogo(), 15, 18, Graphics.TOP | Graphics.LEFT);

			Image imgCgcLogo = MIDletBase.desplitor.getStationCgcLogo();

			int nCgcLogoWidth = imgCgcLogo.getWidth();

			// Right-aligns the logo: its left edge is the canvas width minus the logo width.
			bg.drawImage(MIDletBase.desplitor.getStationCgcLogo(), RoomListCanvas.width
					- nCgcLogoWidth, 0, Graphics.TOP | Graphics.LEFT);

			
			paintRoomList();


			
			paintArrow();
			

			
			paintBottomInfo();
		}
	

	/**
	 * Draws the rows from firstItemID to lastItemID, starting 44 pixels below the box top and
	 * moving down roomListHeight per row. setPageSize clamps lastItemID to the item count, so
	 * titles[i] stays in range.
	 */
	private void paintRoomList() {

		bg.setColor(Const.COLOR_BLACK);		
		
		

		if (stationNow != null) {
			
			if(vItem != null && vItem.size() >= 1){	
				
				bg.setFont(font_spl);
		
				int roomListY = 44;
				
					for (int i = firstItemID; i <= lastItemID; i++) {
					
					Object o = null;								
					
					
					// The index is bounds-checked against vItem before lookup. Rows without a
					// valid index fall through to the plain message branch.
					if (titlesIndexes != null && titlesIndexes[i] > -1 && titlesIndexes[i] < vItem.size()) {
							o = vItem.elementAt(titlesIndexes[i]);
					}
					
					bg.setColor(Const.COLOR_WHITE); 
																		
					if (o != null && o instanceof Station) { 
							
							// The selected row gets the highlighted background and white text,
							// other rows black text.
							if (i == selectedItemID) { 
								MIDletBase.desplitor.drawStationSelectedList(bg, listBoxX+15, listBoxY+roomListY, roomListWidth);
							} else {
								MIDletBase.desplitor.drawStationList(bg, listBoxX+15, listBoxY+roomListY, roomListWidth);
							}
							
							bg.setColor(i == selectedItemID ? Const.COLOR_WHITE : Const.COLOR_BLACK);

							bg.setFont(font_mpl);
							font_mpl.stringWidth(titles[i]);
							int nTextHeight = font_mpl.getHeight();
							// (38 - nTextHeight >> 1) is (38 - h) / 2 because shift binds looser
							// than minus. It centres text in a 38 pixel row: a 20 pixel font gives
							// an offset of 9.
							bg.drawString("站点："
									, listBoxX+30, listBoxY+roomListY + (38 - nTextHeight >> 1),
									Graphics.TOP | Graphics.LEFT);


							// Station rows show the title and the station's room count after a
							// fixed label column at x+100.
							bg.drawString(titles[i] + " [此站点有"+((Station)o).getRoomsNum()+"个房间]"
									,listBoxX+100 , listBoxY+roomListY + (38 - nTextHeight >> 1),
									Graphics.TOP | Graphics.LEFT);
						}
					
					else if(o != null && o instanceof Room){
							
							Room tmpRoom = (Room) o;
							int oldLine2X = line2X;
							// line2X is swapped for rooms with a station ID below 1 and restored
							// at the end of the row, so the change never carries over to the next
							// row.
							if (tmpRoom.getStationID() < 1) {

								line2X = line1X;
							}
							
							if (i == selectedItemID) { 
								MIDletBase.desplitor.drawStationSelectedList(bg, listBoxX+15, listBoxY+roomListY, roomListWidth);
							} else {
								MIDletBase.desplitor.drawStationList(bg, listBoxX+15, listBoxY+roomListY, roomListWidth);
							}
							
							bg.setColor(i == selectedItemID ? Const.COLOR_WHITE : Const.COLOR_BLACK);

							bg.setFont(font_mpl);
							int nTitleWidth = font_mpl.stringWidth(titles[i]);
							int nTextHeight = font_mpl.getHeight();
							
							bg.drawString("房间："
									, listBoxX+30, listBoxY+roomListY + (38 - nTextHeight >> 1),
									Graphics.TOP | Graphics.LEFT);
							
							// Centres the room title in the row background. For example, with
							// roomListWidth 282 and a 100 pixel title, x is listBoxX + 15 + 91.
							bg.drawString(titles[i] , listBoxX + 15
									+ (roomListWidth - nTitleWidth >> 1), listBoxY + roomListY
									+ (38 - nTextHeight >> 1),
									Graphics.TOP | Graphics.LEFT);

							line2X = oldLine2X;
					}
					else if (titles[i] != null) {
							
						// Items that are neither station nor room but have a title are shown as a
						// message instead of a row.
						showMsg(titles[i]);
					}

					roomListY += roomListHeight;
					
				}
			}
		}
	}	
	

	/**
	 * Places both arrows 10 pixels inside the right edge of the box, the up arrow 58 pixels below
	 * its top and the down arrow 20 pixels above its bottom. The upBeing and downBeing flags pick
	 * the enabled or disabled image.
	 */
	private void paintArrow() { 

			int nArrowWidth = MIDletBase.desplitor.getUpBeingImg().getWidth();
			int nArrowHeight = MIDletBase.desplitor.getUpBeingImg().getHeight();

			int upArrowOffsetX = (listBoxWidth - nArrowWidth) - 10; 

			int upArrowOffsetY = 44 + 14; 

			
			int downArrowOffsetX = listBoxWidth - nArrowWidth - 10; 

			int downArrowOffsetY = listBoxHeight - nArrowHeight - 20; 

			if (upBeing) {
					bg.drawImage(MIDletBase.desplitor.getUpBeingImg(), listBoxX
							+ upArrowOffsetX, listBoxY + upArrowOffsetY,
							Graphics.TOP | Graphics.LEFT);
			} else {
					bg
							.drawImage(MIDletBase.desplitor.getUpNoBeingImg(), listBoxX
									+ upArrowOffsetX, listBoxY + upArrowOffsetY,
									Graphics.TOP | Graphics.LEFT);
			}

			if (downBeing) {
					bg.drawImage(MIDletBase.desplitor.getDownBeingImg(),
							listBoxX + downArrowOffsetX, listBoxY
									+ downArrowOffsetY,
							Graphics.TOP | Graphics.LEFT);
			} else {
					bg.drawImage(MIDletBase.desplitor.getDownNoBeingImg(), listBoxX
							+ downArrowOffsetX, listBoxY + downArrowOffsetY,
							Graphics.TOP | Graphics.LEFT);
			}
	}
	

	/**
	 * Draws the select hint and, on the right, an exit image at the root level or a back-to-upper
	 * control inside a station. This mirrors what the back key does in onKeyPressed.
	 */
	private void paintBottomInfo() {

			bg.setStrokeStyle(Graphics.SOLID);
			 
			int bottomNotifySelectX = 159; 

			int bottomNotifyY = height - 40; 

			int bottomNotifyExitGameX = 350; 
			
			MIDletBase.desplitor.drawSelectButton(bg, bottomNotifySelectX, bottomNotifyY + 8);
			
			if (stationNow == stationRoot) { 

					bg.drawImage(MIDletBase.desplitor.getExitGame(), bottomNotifyExitGameX, bottomNotifyY,
							Graphics.TOP | Graphics.LEFT);
			} else {

					MIDletBase.desplitor.drawBackToUpper(bg, bottomNotifyExitGameX, bottomNotifyY);
			}
	}

	
	/**
	 * Moves the selection for up and down keys, refreshes the arrow flags, and then always passes
	 * the same key to onKeyPressed. Up and down codes match no branch there and only cause a
	 * repaint. Exceptions and Errors go to Util handlers rather than the key dispatcher.
	 */
	protected void onPressed(int keyCode) {

		Util.out("-------------" + MIDletBase.isMatch);
		try{
			if(!menuOn){
				// Rows are counted from 1 here. For example, with firstItemID 8 and selectedItemID
				// 15, screenFirstLineID is 9 and curRow is 16. With rowCount 8, the test 16-9+1 ==
				// 8 scrolls instead of stepping.
				screenFirstLineID = (firstItemID / colCount) + 1;
				int curRow = (selectedItemID / colCount) + 1;
				if (keyCode == -2 || keyCode == 40) {
					if(MIDletBase.display_id == Const.DISPLAY_ROOM){
						
						if(!scrollFocusable){		
							// Without scroll focus, down starts from the last visible item, so the
							// step below scrolls the view.
							selectedItemID = lastItemID;
							curRow = (selectedItemID / colCount) + 1;
						}
						
						if (curRow - screenFirstLineID + 1 == rowCount) {

							if(scrollbarDown() == true){
								selectedItemID += colCount;
							}
							
							// Clamps to the list end and to the visible page, so a failed scroll
							// cannot leave the selection off-screen.
							if(selectedItemID>itemSize-1){
								selectedItemID = itemSize-1;
							}
							if(selectedItemID>lastItemID){
								selectedItemID = lastItemID;
							}
						} else {
                            selectedItemID += colCount;
							if (selectedItemID > itemSize - 1){
								selectedItemID = itemSize - 1;
							}
						}
					}else {
						// In page mode, moving down from the last row of a page turns to the next
						// page as if the right key had been pressed.
						if (selectedItemID >= lastItemID) {
								onKeyPressed(-4);

						} else {
								selectedItemID++;
						}
					}
				
					// The up arrow is lit unless the first item is selected. The down arrow is lit
					// unless the last item is selected.
					if (selectedItemID != 0) {
							upBeing = true;
					} else {
							upBeing = false;
					}

					if (selectedItemID == itemSize - 1) {
							downBeing = false;
					} else {
							downBeing = true;
					}
					repaint();

				} else if (keyCode == -1 || keyCode == 38) {

					if(MIDletBase.display_id == Const.DISPLAY_ROOM){
		
						if(!scrollFocusable){		
							selectedItemID = firstItemID;
							curRow = (selectedItemID / colCount) + 1;
						}
						
						if(curRow == screenFirstLineID){
							
							if(scrollbarUp() == true){
								selectedItemID -= colCount;
							}
							
							if(selectedItemID<0){
								selectedItemID = 0;
							}
							if(selectedItemID<firstItemID){
								selectedItemID = firstItemID;
							}
						} else {
							
							selectedItemID -= colCount;
							if(selectedItemID<0){
								selectedItemID = 0;
							}
						}
					}else {
						// In page mode, moving up from a page's first row turns to the previous
						// page through the left-key branch.
						if (selectedItemID <= firstItemID) {
							onKeyPressed(-3);

						} else {
								selectedItemID--;
						}
					}
				
					if (selectedItemID != 0) {
							upBeing = true;
					} else {
							upBeing = false;
					}

					if (selectedItemID == itemSize - 1) {
							downBeing = false;
					} else {
							downBeing = true;
					}

					repaint();
				}
			}
			if(!menuOn){
				onKeyPressed(keyCode);
			}
		}catch(Exception e){
			
			Util.dealException("keyPressed", e);
		}catch(Error e){

			Util.dealError("keyPressed", e);
		}
	}
	

	/**
	 * Handles the OK, left, right, back and refresh keys. A confirm popup captures OK, left and
	 * right while it is shown. The repaint at the end runs even when a branch throws, because the
	 * catch only prints the stack trace.
	 */
	protected void onKeyPressed(int keyCode) {												

		
		try {
			if (keyCode == -5	|| keyCode == 13) {

					if (isPopConfirmMsg) {
							// Only a confirmed popup opened with forward code -1, the exit prompt
							// from the back key, leaves the application. The popup state is
							// cleared whichever way it was answered.
							if (confirmSelected && confirmForward == -1) {

								MIDletBase.midlet.openUrl(MIDletBase.backUrl);
								MIDletBase.quitApp();
							}
							confirmSelected = false;
							confirmForward = 0;
							isPopConfirmMsg = false;
							popConfirmMsg = null;

					} else {
						if (!isShowGame && !isShowRoom) {
							// The parent row is remembered so the back key can restore the
							// selection. expandNode restarts the selection at 0 inside the entered
							// station.
							selectStationID = selectedItemID;
							if (selectedItemID > -1
									&& selectedItemID < vItem.size()) {
									Object item = vItem.elementAt(selectedItemID);
									if (item instanceof Station) {

										// selectedStation and stationNow are set before
										// treeNodeClicked, which tests selectedStation's name.
										// expandNode then lists stationNow through updateTitles.
										selectedStation = (Station) item;

										stationNow = selectedStation;

									}
							}
						}
						treeNodeClicked();														
					}
			} else if (keyCode == -4 || keyCode == 39) {

					if (isPopConfirmMsg) {
							confirmSelected = false;
					} else {
							if (pageNow < totlePages - 1) {
								// Jumps to the first item of the next page. With 8 lines per page
								// on page 1, the selection becomes 16 and the page covers 16 to
								// 23.
								selectedItemID = linesPerPage * (pageNow + 1);
								setPageSize(selectedItemID, vItem.size());
							}	
							setUpDownIcon();
					}
					
			} else if (keyCode == -3 || keyCode == 37) {		

					if (isPopConfirmMsg) {

							confirmSelected = true;
					} else {
							if (pageNow > 0) {
								// Jumps to the last item of the previous page. With 8 lines per
								// page on page 2, the selection becomes 8*1+7 = 15.
								selectedItemID = linesPerPage * (pageNow - 1)
										+ linesPerPage - 1;
								setPageSize(selectedItemID, vItem.size());
							}
							setUpDownIcon();
					}
			} 
			else if (keyCode == Canvas.KEY_NUM9 
						|| keyCode == -31 
						|| keyCode == -7
						|| keyCode == -11 
						  || keyCode == -32 ) {
					
					// At the root the back key asks to exit. Inside a station it returns to the
					// root and restores the row that was entered.
					if (stationNow == stationRoot) { 

						showConfirmMsg("确定要退出游戏么？", -1);
					} else {
						stationNow = stationRoot;
						selectedItemID = selectStationID;								
						updateTitles();														
					}	
			}else if (keyCode == 52) {
					MIDletBase.sender.do_pz_get_station_room_list();				
			}
		} catch (Exception e) {
				e.printStackTrace();
		}

		repaint();
	}
	

	/**
	 * Enters a station, with the selection reset to its first row. If the station has no items
	 * yet, it asks the server for them. Otherwise it lists them at once with updateTitles.
	 */
	private void expandNode(Station selectedStation) {
			
			System.out.println("roomlist : expandNode-----------------------start");
			selectedItemID = 0;

			if (selectedStation.getItems().size() < 1) { 
				
					showMsg("请稍候，正在进入站点...");

					// When the connection is down, the station ID is kept in stationID and a
					// re-login is started with reconnect type 1 instead of the room-list request.
					if (MIDletBase.sender.net.testIsConnect()) { 

						BasicNetThread net = MIDletBase.sender.net;
						net.setAlertException(true);
						
						net = MIDletBase.receiver.net;
						net.setAlertException(true);
						
						MIDletBase.sender.do_pz_get_room_list(selectedStation.getID());// 发送入站点请求
					} else {
						MIDletBase.login.reConnectTypeID = 1;
						stationID = selectedStation.getID();
						MIDletBase.sender.reLogin();
					}
			} else { 
					updateTitles();
			}

			repaint();

			System.out.println("roomlist : expandNode-----------------------end");
	}
	

	
	/**
	 * Acts on the selected row. A station sets MIDletBase.isMatch from selectedStation's name and
	 * is entered. A room becomes selectedRoom and selectedGameRoom, sets isMatch from its own
	 * name, and is connected. The checks make sure the row, its index and the vItem lookup are all
	 * in range first.
	 */
	private void treeNodeClicked() {				
				try {
					
					System.out.println("RoomListCanvas : treeNodeClicked()");
					if(titlesIndexes != null){
						System.out.println("RoomListCanvas : selectedItemID="+selectedItemID);
						System.out.println("RoomListCanvas : itemIndexes.length="+titlesIndexes.length);
				if (selectedItemID >= 0 && selectedItemID <= titlesIndexes.length-1 && getItemSize() >= 1
						&& titlesIndexes[selectedItemID] >= 0) { 

						System.out.println("RoomListCanvas : treeNodeClicked() -- "+"selectedItemID:"+ selectedItemID);

						Object object = null;
						if(vItem != null && titlesIndexes[selectedItemID]<vItem.size())
							object = vItem.elementAt(titlesIndexes[selectedItemID]);
						if (object != null) {
							if (object instanceof Station) { 

									System.out.println("RoomListCanvas : treeNodeClicked() -- "+"Station:"+ ((Station) object).getName());

									if(Util.isHasWord(selectedStation.getName(), getNamesMatchStation())){

										MIDletBase.isMatch = true;
									}else{

										MIDletBase.isMatch = false;
									}
									expandNode((Station) object);
							} else {
								if (object instanceof Room) { 

									System.out.println("RoomListCanvas : treeNodeClicked() -- "+"Room:"+ ((Room) object).getName());

									selectedRoom = (Room) object;

									selectedGameRoom = selectedRoom;

									confirmSelected = false;

									if(Util.isHasWord(selectedRoom.getName(), getNamesMatchRoom())){

										MIDletBase.isMatch = true;
									}else{

										MIDletBase.isMatch = false;
									}

									System.out.println("RoomListCanvas : treeNodeClicked() -- "+"Room:"+selectedRoom.getServers().length);  

									connect();
								}
								// Runs only on the non-station branch, after a room connection has
								// been started.
								System.gc();
							}
						}
					}
				}
			} catch (Exception e) {
				
				e.printStackTrace();
			}
	}
	// 将名称含“宽带互联网专区”的站点排到最前
	public Station[] reTaxisStations(Station[] stations){
		// The first pass copies matching stations in their original order. The second pass appends
		// the rest, so the result has the same length. For example, [A, B, C] with only B matching
		// becomes [B, A, C]. With no match, the input array itself is returned. A null input
		// returns null.
		if(stations != null){
			Station[] stations_temp = new Station[stations.length];
			boolean found = false;
			int j = 0;
			for (int i = 0; i < stations.length; i++) {
				if(stations[i].getName().indexOf("宽带互联网专区")>=0){

					stations_temp[j++] = stations[i];
					found = true;
				}
			}
			
			if(found == true){
				for (int i = 0; i < stations.length; i++) {										
						if(stations[i].getName().indexOf("宽带互联网专区")<0){

							stations_temp[j] = stations[i];
							j++;
						}
				}
			}else{
				stations_temp = stations;

			}
			return stations_temp;
				
		}
		return null;

	}
	

	public String[] getNamesMatchStation(){
		

		// Game kinds without a case leave the static array untouched, so they get whatever an
		// earlier call or assignment left there, possibly null.
		switch(MIDletBase.gameKindID){
		
			case 83:
				words_match_station = new String[] { "赛", "月赛", "天翼", "比赛",
						"闯关赛", "第一关", "第二关", "第三关", "复赛", "决赛", "争霸赛" };



				break;
				
			case 3:
				words_match_station = new String[] { "赛", "天翼" };

				break;
				
			case 15:
				words_match_station = new String[] { "赛", "比赛", "复赛", "决赛", "争霸赛" };

				break;
				
			case 13:
				words_match_station = new String[] { "赛", "天翼" };

				break;
				
		}
		return words_match_station;

	}
	 

	public String[] getNamesMatchRoom(){
		
		// Builds a new array on every call, the same list for every game kind.
		words_match_room = new String[] { "比赛", "闯关赛", "第一关", "第二关", "第三关", "复赛", "决赛","争霸赛" };

		return words_match_room;
	}
	



	public String[] getNamesAutoStation() {
		

		// As in getNamesMatchStation, unlisted game kinds return the array from the previous call.
		switch(MIDletBase.gameKindID){
		
			case 5:
				 words_auto_station = new String[] { "游戏1区", "自由区" };

				break;
			case 59:
				words_auto_station = new String[] { "游戏1区", "自由区" };

				break;
			case 9:
				words_auto_station = new String[] { "两副牌全卖" };

				break;
			case 8: 

				words_auto_station = new String[] { "两副牌1区" ,"自由区"};

				break;
			case 83:
				words_auto_station = new String[] { "游戏1区" ,"自由区"};

				break;
			case 15:
				words_auto_station = new String[] { "1区" ,"自由区" };

				break;

			case 117:
				words_auto_station = new String[] { "游戏1区","自由区","超级豆地主"};

				break;
				
			case 13:
				words_auto_station = new String[] { "1区" ,"自由区"};

				break;
				
			case 3:
				words_auto_station = new String[] {"1区","自由区"};

				break;
			
			case 94:
				words_auto_station = new String[] {"子跳区"};

				break;
		}
		return words_auto_station;
	}
	

	public String[] getNamesAutoRoom() {
		
		// Reset first, so game kinds without a case get null, which autoFindRoom reads as no
		// room-name filter.
		words_auto_room = null;

		switch(MIDletBase.gameKindID){
		
			case 117:
				 words_auto_room = new String[] { "1倍" };

				break;
		}
		return words_auto_room;
	}
	

	public int getPlayerNumAutoFindRoom() {
		

		// Defaults to 100 for game kinds not listed below, then overrides by kind. The value is
		// stored in the field as well as returned.
		numAutoFindRoomBeginPlayer = 100;

		if(MIDletBase.gameKindID==15){										

			numAutoFindRoomBeginPlayer = 100;
		}else if(MIDletBase.gameKindID==8){									

			numAutoFindRoomBeginPlayer = 200;
		}else if(MIDletBase.gameKindID==13){
			
			numAutoFindRoomBeginPlayer = 150;
		}else if(MIDletBase.gameKindID==3){
			
			numAutoFindRoomBeginPlayer = 100;
		}else if(MIDletBase.gameKindID==68){
			
			numAutoFindRoomBeginPlayer = 150;
		}else if(MIDletBase.gameKindID==4){
			
			numAutoFindRoomBeginPlayer = 100;
		}else if(MIDletBase.gameKindID==5){
			
			numAutoFindRoomBeginPlayer = 200;
		}else if(MIDletBase.gameKindID==59){
			
			numAutoFindRoomBeginPlayer = 100;
		}else if(MIDletBase.gameKindID==9){
			
			numAutoFindRoomBeginPlayer = 150;
		}else if(MIDletBase.gameKindID==65){
			
			numAutoFindRoomBeginPlayer = 150;
		}else if(MIDletBase.gameKindID==87){
			
			numAutoFindRoomBeginPlayer = 10;
		}else if(MIDletBase.gameKindID==53){
			numAutoFindRoomBeginPlayer = 100;
		}else if(MIDletBase.gameKindID==94){
		numAutoFindRoomBeginPlayer = 10;
	}

		return numAutoFindRoomBeginPlayer;
	}
	


	/**
	 * Rebuilds the list for stationNow. vItem becomes the station's own item vector, titles get an
	 * online-count prefix, and setPageSize recomputes the page for the current selection. If
	 * autoInRoom is set, a room is then picked automatically.
	 */
	public void updateTitles() { 
                           
			System.out.println("roomlist : updateTitles-----------------------start");
			
			if (stationNow != null) { 
				
				vItem = stationNow.getItems(); 
				
				// Rounds the page count up. For example, 17 items at 8 per page give 2 + 1 = 3
				// pages, and 16 items give 2.
				if(vItem.size()%linesPerPage != 0)
					totlePages = vItem.size()/linesPerPage+1;
				else
					totlePages = vItem.size()/linesPerPage;

				if (vItem.size() > 0) {
							
							titles = new String[vItem.size()];
							titlesIndexes = new int[vItem.size()];

							Object item = null;				

							for(int i=0;i<vItem.size();i++){						
									
									item = vItem.elementAt(i);

									if (item instanceof Room) {
										Room room = (Room) item;										
										
										// Rooms at or above roomFullNum get an extra full marker
										// before the count and name.
										if(room.getWOnLineCount()>=roomFullNum){
		
											titles[i] = "[满]["+room.getWOnLineCount()+"人]" + room.getName();
											titlesIndexes[i] = i;
										}else{
		
											titles[i] = "["+room.getWOnLineCount()+"人]" + room.getName();
											titlesIndexes[i] = i;
										}					
									}else if (item instanceof Station){																	
										Station station = (Station) item;
										
										titles[i] = "["+station.getOnLineCount()+"人]"+ station.getName();
										titlesIndexes[i] = i;
									}
								}
							
							setPageSize(selectedItemID,vItem.size()); 
				}
				
				// Runs on every title update while autoInRoom is set, including after returning to
				// the root.
				if (autoInRoom) { 
					autoFindRoom();
				}

				System.out.println("roomlist : updateTitles-----------------------end");
			}
	}
	

	/**
	 * Picks a room and connects. It takes the rooms of the first station named by the match words
	 * (when isMatch is set) or by the auto words, falling back to the root's own rooms. It then
	 * draws one at random from the filtered rooms, or from all of them if none pass the filter.
	 * selectedRoom is cleared first, so an empty list connects to nothing.
	 */
	private void autoFindRoom() { 
		
		System.out.println("roomlist : autoFindRoom");

		Station station = null;

		Vector rooms = null;
		if(MIDletBase.isMatch){
			
			station = stationRoot.getStationHasWords(getNamesMatchStation());

			if(station==null){
				
				System.out.println("roomlist : autoFindRoom-station==null");
				rooms = stationRoot.getRooms();
			}else{
				rooms = station.getRooms();
			}
		}else{
			
			station = stationRoot.getStationHasWords(getNamesAutoStation());
			
			if(station==null){
				
				System.out.println("roomlist : autoFindRoom-station==null");
				rooms = stationRoot.getRooms();
			}
			else{
				rooms = station.getRooms();
			}
		}
		int index_room = -1;
		Room room = null;
		selectedRoom = null;
		if (rooms != null && rooms.size() > 0) { 

			Vector vRoomTem = new Vector();
			
			for (int i = 0; i < rooms.size(); i++) {		
					
					room = (Room) rooms.elementAt(i);

					// In match mode, rooms whose names lack a match word still go through the auto
					// filters below. getNamesAutoRoom builds a new array on each call inside this
					// loop.
					if(MIDletBase.isMatch && Util.isHasWord(room.getName(),getNamesMatchRoom())){
							
						vRoomTem.addElement(room);
					}else if (getNamesAutoRoom() != null) { 
						
						if (Util.isHasWord(room.getName(),getNamesAutoRoom())  
							&& room.getWOnLineCount()>=numMinAutoFindRoomPlayer
							&& room.getWOnLineCount()<numMaxAutoFindRoomPlayer){
						
							vRoomTem.addElement(room);
						}
					}else{ 		
						
						if(room.getWOnLineCount()>=numMinAutoFindRoomPlayer
								&& room.getWOnLineCount()<numMaxAutoFindRoomPlayer){				
							
							vRoomTem.addElement(room);
						}
					}
				}
			
				System.out.println("roomlist : rooms.size()="+rooms.size());
				System.out.println("roomlist : vRoomTem.size()="+vRoomTem.size());
				
				if(vRoomTem.size()>0){				
							
					// Util.averand picks the index. Only a result above -1 is used.
					index_room = Util.averand(vRoomTem.size());

					if(index_room>-1){
				
						selectedRoom = (Room) vRoomTem.elementAt(index_room);
						
						// Puts the selection back on the station row entered earlier.
						selectedItemID = selectStationID; 
					}
				}else{																	

					if (rooms.size() > 0) {
						
							index_room = Util.averand(rooms.size());
		
							if(index_room>-1){
					
									selectedRoom = (Room) rooms.elementAt(index_room);
									
									selectedItemID = selectStationID; 
							}
					}
				}
		}

		if (selectedRoom != null) {
				
				System.out.println("<<<<<<<<<<<<<<<<<<============autoFindRoom ok--selectedItemID:"
						+ selectedItemID + " : " + selectedRoom.getServers());
				System.out.println("<<<autoFindRoom into room : "
						+ selectedRoom.getCbGameKindID() + " : "
						+ selectedRoom.getStationID() + " : "
						+ selectedRoom.getName() + " socket://"
						+ Util.convertIP(selectedRoom.getWyip())
						+ ":" + selectedRoom.getWyport()
						+ " " + selectedRoom.getWOnLineCount() + " "
						+ selectedItemID);
		
				selectedGameRoom = selectedRoom;
				
				connect();
		}

		System.out.println("roomlist : autoFindRoom------end");
	}
	

	/**
	 * Connects to selectedRoom, which must be non-null. It switches the game server to the room's
	 * server list, waits 200 ms, turns on exception alerts for both network threads, sets
	 * bTryReConnect, and logs in. The IPTV login sends the encrypted password, and with the IPTV
	 * name when isLogonRoomWithIptvName is set. The ID login sends the plain password.
	 */
	public void connect() { 

			showMsg("请稍候，正在连接游戏房间服务器...");

			
			BasicNetThread.switchGameServer(selectedRoom.getServers());
		
			Util.sleep(200);
			
			BasicNetThread net = MIDletBase.receiver.net;

			net.setAlertException(true);

			net = MIDletBase.sender.net;
			
			net.setAlertException(true);

			bTryReConnect = true;

			if (MIDletBase.isLoginBYIPTV) { 

					if(MIDletBase.isLogonRoomWithIptvName){
						
						MIDletBase.sender.do_login_by_iptv(MIDletBase.login.getUserid(),
								MIDletBase.login.getSzEncryptPass(), selectedRoom, MIDletBase.iptvname);
					}else{
						
						MIDletBase.sender.do_login_by_iptv(MIDletBase.login.getUserid(),
								MIDletBase.login.getSzEncryptPass(), selectedRoom);
					
					}
					
			} else { 
					MIDletBase.sender.do_login_by_id(MIDletBase.login.getUserid(),
							MIDletBase.login.getPassword(), selectedRoom);
			}
	}

	/**
	 * Repeats connect's server switch and login for selectedRoom, with a different wait message.
	 * Alerts are enabled through the static BasicNetThread call instead of each thread.
	 */
	public void reconnect() { 

			showMsg("请稍候，正在重新连接游戏房间服务器...");

			BasicNetThread.switchGameServer(selectedRoom.getServers());
			
			Util.sleep(200);

			BasicNetThread.setAlertException(true);

			bTryReConnect = true;

			if (MIDletBase.isLoginBYIPTV) { 

					if(MIDletBase.isLogonRoomWithIptvName){
						
						MIDletBase.sender.do_login_by_iptv(MIDletBase.login.getUserid(),
								MIDletBase.login.getSzEncryptPass(), selectedRoom, MIDletBase.iptvname);
					}else{
						MIDletBase.sender.do_login_by_iptv(MIDletBase.login.getUserid(),
								MIDletBase.login.getSzEncryptPass(), selectedRoom);
					}
			} else { 
					MIDletBase.sender.do_login_by_id(MIDletBase.login.getUserid(),
							MIDletBase.login.getPassword(), selectedRoom);
			}
	}

	public void refreshRoomList() {
	}
	

	/**
	 * Derives the page window from the selected item. With 8 lines per page, item 10 and 12 items:
	 * pageNow 1, firstItemID 8, lastItemID 15 clamped to 11. With no items, lastItemID becomes -1,
	 * so paintRoomList draws no rows.
	 */
	public void setPageSize(int curItemID,int itemSize) { 

		this.itemSize = itemSize;
		
		pageNow = curItemID / linesPerPage; 
		
		firstItemID = pageNow * linesPerPage; 
		
		lastItemID = firstItemID + linesPerPage - 1; 
		
		if (lastItemID > itemSize - 1) { 

			lastItemID = itemSize - 1;
		}

		// The first item turns off the up arrow and the last item turns off the down arrow. A
		// single-item list turns off both, and that check runs last so it wins.
		if (curItemID == 0) { 

			upBeing = false;
			downBeing = true;
		} else if (curItemID == itemSize - 1) {

			
			upBeing = true;
			downBeing = false;
		} else {
			
			upBeing = true;
			downBeing = true;
		}
		
		if (itemSize == 1) {			

			upBeing = false;
			downBeing = false;
		}	
	}
}
