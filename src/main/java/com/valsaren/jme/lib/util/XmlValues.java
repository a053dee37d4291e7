/*
 * Returns the text between the first "<v>" and "</v>" at or after the key's first occurrence, or
 * "" on any failure.
 */
package com.valsaren.jme.lib.util;

import java.util.Random;


public final class XmlValues {

	static {
		new XmlValues();
		new Random();
	}
   
	public static String extractValue(String data, String key){
		
		String result = "";
		try{
			String keySearch = data.substring(data.indexOf(key));
			result = keySearch.substring(keySearch.indexOf("<v>")+"<v>".length(),keySearch.indexOf("</v>"));
		} catch ( Exception ep){
			result = "";
		}
		return result;

	}
	
	
	
}
