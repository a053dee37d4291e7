package com.valsaren.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.valsaren.jme.lib.main.CommonMain;
import com.valsaren.jme.lib.main.MessageCanvas;

import standin.HttpService;

/**
 * The client (MIDletBase starts the library, libpay being on) against the stand-in HTTP service on a
 * free port: requests go through LibListener / CommonMain, GameServiceClient and HttpWorker.
 */
public class LibServiceTest {

	static HttpService service;

	@BeforeClass
	public static void client() throws Exception {
		service = new HttpService(0);
		service.start();
		ClientHost.start("http://127.0.0.1:" + service.getPort());
		// Past the splash and loading: the login wait screen.
		ClientHost.waitFor("the login wait", new ClientHost.Condition() {
			public boolean holds() {
				return MIDletBase.display_id == 6;
			}
		});
	}

	@AfterClass
	public static void stop() throws Exception {
		service.stop();
	}

	@Test
	public void unpaidPurchaseReachesLibListenerAsFailure() throws Exception {
		BaseCanvas.result_payment = 0;
		CommonMain.doPayment("213", CommonMain.PAYMENT_TYPE_BILL);
		final Display display = Display.getDisplay(MIDletBase.midlet);
		ClientHost.waitFor("the confirm dialog", new ClientHost.Condition() {
			public boolean holds() {
				return display.getCurrent() instanceof MessageCanvas;
			}
		});
		final MessageCanvas dialog = (MessageCanvas) display.getCurrent();
		dialog.keyPressed(-4); // from 返回 to 确定
		dialog.keyPressed(-5);
		ClientHost.waitFor("the purchase result", new ClientHost.Condition() {
			public boolean holds() {
				return dialog.state == 5;
			}
		});
		assertEquals(HttpService.UNPAID, BaseCanvas.result_payment);
		assertEquals(CommonMain.RESULT_FAILED, dialog.result);
		assertTrue(CommonMain.getErrorInfo(), CommonMain.getErrorInfo().startsWith("电信积分不足"));
	}
}
