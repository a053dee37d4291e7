/*
 * Drives application start-up as a state machine on one background thread. Each loop pass acts on
 * the shared static state, moving from the welcome screen through resource loading, network thread
 * start-up and server connection to a waiting state. Other code can change the state through
 * setState or the public field. The loop repeats until exit sets bStoped. While
 * MIDletBase.isPaused is set it skips the state work but still repaints the canvas, and it sleeps
 * sleeptime milliseconds between passes.
 */
package com.valsaren.j2me;

public class RunThread implements Runnable {
	public static final int STATE_NONE = 0;
	public static final int STATE_WELCOME = 1;
	public static final int STATE_LOAD_RES = 2;
	public static final int STATE_NET_INIT = 3;
	public static final int STATE_CONNECT_SERVER = 4;
	public static final int STATE_RECONNECT_SERVER_PLAZA = 5;
	public static final int STATE_CONNECT_SERVER_GAME = 6;
	public static final int STATE_CONNECT = 7;
	public static final int STATE_RUNNING = 8;
	public static final int STATE_WAITING = 9;
	private static RunThread instance = null;
	private static Thread thread = null;
	private static boolean bStoped = false;
	private static int sleeptime = 100;

	private static boolean bWellcomeTimer = false;
	private static boolean bShowMsgTimer = false;
	private static int countframe = 0;
	/**
	 * Milliseconds the current timed state must last. STATE_NONE sets it to 2000, so the welcome
	 * screen stays until more than 2000 ms have passed since timebegin.
	 */
	private static long timeframe = 100;
	private static long timebegin = 0;
	private static long timenow = 0;

	public static int state = STATE_NONE;

	private RunThread() {
	}

	public static void setState(int s) {
		state = s;
	}

	public void run() {
		BaseCanvas.width = 640;
		BaseCanvas.height = 526;
		while (!bStoped) {
			try {
				if (!MIDletBase.isPaused) {
					switch (state) {
					case STATE_NONE:
						MIDletBase.wellcome = new WellcomeScreen();
						MIDletBase.setCurrent(MIDletBase.wellcome, Const.DISPLAY_NONE);
						timeframe = 2000;
						timebegin = System.currentTimeMillis();
						state = STATE_WELCOME;
						Encrypt.reset();
						break;
					case STATE_WELCOME:
						timenow = System.currentTimeMillis();
						if (timenow - timebegin > timeframe) {
							timeframe = 3000;
							timebegin = System.currentTimeMillis();
							state = STATE_LOAD_RES;
						}
						break;
					case STATE_LOAD_RES:
						try {
							// Stays in this state, retrying on each pass, until doLoadImages
							// returns true. Menus and properties load only after that, and any
							// exception ends the app.
							if (MIDletBase.desplitor.doLoadImages()) {
								MenuManager.getInstance().initMenu(MIDletBase.gameKindID);
								PropertyManager.getInstance().loadRes();
								state = STATE_NET_INIT;
							}
							System.gc();
						} catch (Exception ex) {
							ex.printStackTrace();
							MIDletBase.quitApp();
						}
						break;
					case STATE_NET_INIT:
						MIDletBase.sender.setNetBasic(MIDletBase.net);
						MIDletBase.receiver.setNetBasic(MIDletBase.net);
						MIDletBase.midlet.startApplication();
						MIDletBase.sender.start();
						MIDletBase.receiver.start();
						state = STATE_CONNECT_SERVER;
						break;
					case STATE_CONNECT_SERVER:
						try{
							// Connects only when no socket exists. A failed attempt stores the
							// error text for the canvas and leaves the state unchanged, so the
							// next pass tries again.
							if(BasicNetThread.socketConnection == null){
								if (BasicNetThread.getInstance().connect()) {
									state = STATE_WAITING;
								} else {
									BaseCanvas.errstr = "异常:" + Const.ERROR_SEND_SOCKET_CONNECT + "\n描述:ERROR_SEND_SOCKET_CONNECT\n详细:连接到服务器失败！";
									System.out.println(BaseCanvas.errstr);
								}
							}
						}catch(Exception e){
							BasicNetThread.close();
							BaseCanvas.errstr = "异常:" + Const.ERROR_SEND_SOCKET_CONNECT + "\n描述:ERROR_SEND_SOCKET_CONNECT\n详细:连接到服务器失败！";							
						}
						break;
					case STATE_CONNECT_SERVER_GAME:
						break;
					case STATE_RECONNECT_SERVER_PLAZA:
						break;
					case STATE_CONNECT:
					case STATE_RUNNING:
						Util.sleep(1000);
						break;
					case STATE_WAITING:
						// When the network thread reports offline, the room list is shown and the
						// state moves to STATE_CONNECT, which only sleeps from then on.
						if (BasicNetThread.isOffline()) {
							state = STATE_CONNECT;
							BaseCanvas.isShowOffline = true;
							BaseCanvas.isShowOffline = false;
							MIDletBase.setCurrent(MIDletBase.roomList, Const.DISPLAY_ROOM_LIST);
						}
						Util.sleep(1000);
						break;
					default:
						break;
					}
				}
				if (MIDletBase.canvas != null) {
					MIDletBase.canvas.repaint();
				}
				System.gc();

			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Runthread run error:" + e.getMessage());
				// Skips the sleep below, so after an error the next pass starts at once.
				continue;
			}
			try {
				Thread.yield();
				Util.sleep(sleeptime);
			} catch (Exception e) {
			}
		}
	}

	public static void exit() {
		bStoped = true;
	}

	/**
	 * Clears the stop flag and starts a new thread on the single shared instance.
	 */
	public static void start() {
		bStoped = false;
		try {
			if (instance == null) {
				instance = new RunThread();
			}
			thread = new Thread(instance);
			thread.start();
		} catch (Exception e) {
			System.out.println("BasicNetThread.start error:" + e.getMessage());
		}
	}

}
