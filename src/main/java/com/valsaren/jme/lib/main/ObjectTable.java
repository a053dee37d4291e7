package com.valsaren.jme.lib.main;

import java.util.Hashtable;

/**
 * Wraps one public Hashtable that callers read and write directly.
 */
public final class ObjectTable {

	public Hashtable table = new Hashtable();

	public ObjectTable() {
		this.table = new Hashtable();
	}

}
