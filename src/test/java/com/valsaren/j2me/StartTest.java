/*
 * Starts the client with an empty second argument, waits until MIDletBase.midlet is null and
 * checks that MIDletBase.canvas is null as well.
 */
package com.valsaren.j2me;

import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The client's start from its app properties.
 */
public class StartTest {
	@Test
	public void aStartWithNoIptvNameQuitsBeforeAnyScreen() throws Exception {
		ClientHost.start("http://127.0.0.1:1", "");
		ClientHost.waitFor("the client to quit", new ClientHost.Condition() {
			public boolean holds() {
				return MIDletBase.midlet == null;
			}
		});
		assertNull(MIDletBase.canvas);
	}
}
