/*
 * Converts between little-endian ints and four-byte runs of an array, and reads zero-terminated
 * strings; writeInt's layout matches readInt's.
 */
package com.valsaren.jme.lib.util;

public final class ByteUtil {
	
	/**
	 * Adding 256 to negative bytes makes each byte unsigned: bytes 0x01 0x02 0x00 0x00 give 1 + (2
	 * << 8) = 513.
	 */
	public static int readInt(byte[] data, int offset) {
		int ret = 0;
		int tmp;
		
		tmp = data[offset];
		if (tmp < 0)
			tmp += 256;
		ret += tmp;
		
		tmp = data[offset + 1];
		if (tmp < 0)
			tmp += 256;
		ret += (tmp << 8);
		
		tmp = data[offset + 2];
		if (tmp < 0)
			tmp += 256;
		ret += (tmp << 16);
		
		tmp = data[offset + 3];
		if (tmp < 0)
			tmp += 256;
		ret += (tmp << 24);
		
		return ret;
	}
	
	/**
	 * Stops at the first zero byte or after limit bytes; returns null if decoding or indexing
	 * throws.
	 */
	public static String readString(byte[] buffer, int offset, int limit, String encoding) {
		int i = 0;
		String value = null;
		
		try {
			while (i < limit && buffer[offset + i] != 0)
				i++;
			value = new String(buffer, offset, i, encoding);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Lowest byte first; the byte cast keeps only the low eight bits of each shifted value.
	 */
	public static void writeInt(byte[] buffer, int offset, int value) {
		buffer[offset] 		= (byte)(value & 0xff);
		buffer[offset + 1] 	= (byte)((value & 0xff00) >>> 8);
		buffer[offset + 2] 	= (byte)((value & 0xff0000) >>> 16);
		buffer[offset + 3] 	= (byte)((value & 0xff000000) >> 24);
	}
	
}
