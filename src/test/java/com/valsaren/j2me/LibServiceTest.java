/*
 * Exercises the client's payment and prop-use calls over HTTP, end to end. The client is started
 * with its hosturl pointing at a local relay, not at the service. relay forwards each request to
 * the service, collects the whole answer, and writes it back either at once or headers first and
 * body after a pause, depending on split. buy and close drive the confirm and result dialog with
 * key presses and poll the emulator's Display until each step shows.
 */
package com.valsaren.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Display;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.valsaren.jme.lib.main.CommonMain;
import com.valsaren.jme.lib.main.MessageCanvas;

import standin.HttpService;

/**
 * The client (MIDletBase starts the library, libpay being on) against the stand-in HTTP service on a
 * free port, reached through a relay that can pass each answer on in two parts: requests go through
 * LibListener / CommonMain, GameServiceClient and HttpWorker.
 */
public class LibServiceTest {

	static HttpService service;
	static ServerSocket relay;
	/** The next answers reach the client as their headers, then their body a while later. */
	static volatile boolean split;

	@BeforeClass
	public static void client() throws Exception {
		// The service runs on its own port, and tests reach it only through the relay below.
		service = new HttpService(0);
		service.start();
		// The client's hosturl points at this socket, so every answer passes through relay(),
		// where split can act on it.
		relay = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		// A daemon thread, so a relay blocked in accept does not keep the JVM alive after the
		// tests.
		Thread t = new Thread(LibServiceTest::relay);
		t.setDaemon(true);
		t.start();
		ClientHost.start("http://127.0.0.1:" + relay.getLocalPort());
		// Past the splash and loading: the login wait screen.
		ClientHost.waitFor("the login wait", new ClientHost.Condition() {
			public boolean holds() {
				return MIDletBase.display_id == 6;
			}
		});
	}

	@AfterClass
	public static void stop() throws Exception {
		// Closing the relay makes its blocked accept throw, and the loop then ends on the isClosed
		// check.
		relay.close();
		service.stop();
	}

	static void relay() {
		while (!relay.isClosed()) {
			// Connections are served one at a time, each with a fresh connection to the service,
			// and both sockets close when the answer has been written.
			try (Socket client = relay.accept(); Socket s = new Socket("127.0.0.1", service.getPort())) {
				InputStream request = client.getInputStream();
				OutputStream toService = s.getOutputStream();
				// The request is copied on its own thread, so the answer can be read on this one
				// while the client is still sending.
				new Thread(() -> copy(request, toService)).start();
				ByteArrayOutputStream all = new ByteArrayOutputStream();
				// Reads until the service closes its side, so the whole answer is in hand before
				// any of it is written.
				copy(s.getInputStream(), all);
				byte[] answer = all.toByteArray();
				// The body starts just past the blank line. If "\r\n\r\n" starts at index 116,
				// head is 120.
				int head = new String(answer, "ISO-8859-1").indexOf("\r\n\r\n") + 4;
				OutputStream out = client.getOutputStream();
				// When split, only the status line and headers go first. The body follows after
				// 300 ms, so the client must not treat the first read as the whole answer.
				out.write(answer, 0, split ? head : answer.length);
				out.flush();
				if (split) {
					ClientHost.sleep(300);
					out.write(answer, head, answer.length - head);
				}
			} catch (Exception e) {
			}
		}
	}

	static void copy(InputStream in, OutputStream out) {
		try {
			byte[] b = new byte[4096];
			// Ends at end of stream, or on an I/O error, which is swallowed.
			for (int n; (n = in.read(b)) > 0;) {
				out.write(b, 0, n);
			}
		} catch (IOException e) {
		}
	}

	/** Buys on the screen shown, confirms, and gives the dialog once it shows the result. */
	static MessageCanvas buy() throws Exception {
		// Starts a bill payment for product "213" on whatever screen is current. The confirm
		// dialog then appears asynchronously, so the test waits for it.
		CommonMain.doPayment("213", CommonMain.PAYMENT_TYPE_BILL);
		final Display display = Display.getDisplay(MIDletBase.midlet);
		ClientHost.waitFor("the confirm dialog", new ClientHost.Condition() {
			public boolean holds() {
				return display.getCurrent() instanceof MessageCanvas;
			}
		});
		final MessageCanvas dialog = (MessageCanvas) display.getCurrent();
		dialog.keyPressed(-4); // from 返回 to 确定
		// Confirms the choice the previous key moved to.
		dialog.keyPressed(-5);
		ClientHost.waitFor("the purchase result", new ClientHost.Condition() {
			public boolean holds() {
				// The dialog state the test treats as showing the purchase result.
				return dialog.state == 5;
			}
		});
		return dialog;
	}

	/** OK on the result dialog; gives the screen it went back to. */
	static Object close(final MessageCanvas dialog) throws Exception {
		final Display display = Display.getDisplay(MIDletBase.midlet);
		// Presses OK on the result dialog, then waits until the Display shows something else.
		dialog.keyPressed(-5);
		ClientHost.waitFor("the dialog closed", new ClientHost.Condition() {
			public boolean holds() {
				return display.getCurrent() != dialog;
			}
		});
		return display.getCurrent();
	}

	@Test
	public void unpaidPurchaseReachesLibListenerAsFailure() throws Exception {
		// Reset first, so a result left by an earlier test cannot satisfy the assertion.
		BaseCanvas.result_payment = 0;
		MessageCanvas dialog = buy();
		assertEquals(HttpService.UNPAID, BaseCanvas.result_payment);
		assertEquals(CommonMain.RESULT_FAILED, dialog.result);
		assertTrue(CommonMain.getErrorInfo(), CommonMain.getErrorInfo().startsWith("电信积分不足"));
	}

	@Test
	public void answersWhoseBodyComesAfterTheHeadersAreReadWhole() throws Exception {
		// The finally block clears the flag, so later tests get whole answers even if this one
		// fails.
		split = true;
		try {
			BaseCanvas.result_payment = 0;
			buy();
			assertEquals(HttpService.UNPAID, BaseCanvas.result_payment);

			// Integer.MIN_VALUE serves as "no result yet", since the test waits for any other
			// value.
			PropertyManager.result_use = Integer.MIN_VALUE;
			LibListener.getInstance().doUseTools("12345");
			ClientHost.waitFor("the use result", new ClientHost.Condition() {
				public boolean holds() {
					return PropertyManager.result_use != Integer.MIN_VALUE;
				}
			});
			assertEquals(HttpService.NO_SUCH_PROP, PropertyManager.result_use);
		} finally {
			split = false;
		}
	}

	@Test
	public void resultDialogGoesBackToTheScreenItWasOpenedOn() throws Exception {
		// The first purchase runs on the login wait screen. The second runs after entering the
		// room, so the check is that the dialog returns to the room and not to the earlier screen.
		close(buy());
		ClientHost.enterRoom();
		final Display display = Display.getDisplay(MIDletBase.midlet);
		ClientHost.waitFor("the room shown", new ClientHost.Condition() {
			public boolean holds() {
				return display.getCurrent() == MIDletBase.room;
			}
		});
		assertSame(MIDletBase.room, close(buy()));
	}
}
