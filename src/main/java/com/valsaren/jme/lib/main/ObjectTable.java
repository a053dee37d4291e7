/*
 * Final holder of one public untyped Hashtable that callers fill directly.
 */
package com.valsaren.jme.lib.main;

import java.util.Hashtable;

public final class ObjectTable {

	public Hashtable items = new Hashtable();

	public ObjectTable() {
		this.items = new Hashtable();
	}

}
