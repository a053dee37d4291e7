/*
 * Wraps a public byte array that grows and shrinks by building new arrays and swapping them in,
 * using System.arraycopy passes for each edit. Each edit returns true on success, and false when
 * an exception was caught and printed. In most cases the failing arraycopy runs before the field
 * is reassigned, so the old contents survive.
 */
package com.valsaren.j2me;

/**
 * 自定义ByteArray字节数组
 *获取字节数组长度getSize(); 
 * 
 * 清空字节数组removeAll()和removeAllElements();
 * 
 * 根据下标删除字节removeAt(int index);
 * 
 * 根据指定的位置，指定个数删除字节数组removeAt(int index,int num);
 * 
 * 追加字节add(byte data);
 * 
 * 指定位置插入字节add(int index,byte data);
 * 
 * 追加字节数组append(ByteArray datas);
 * 
 * 拷贝字节数组copy(ByteArray src)和copy(byte[] src);和copy(byte[] src,int num); 支持拷贝自定义的ByteArray和byte型数组;
 * 
 * 
 */

public class ByteArray {
	public ByteArray() {
		bytes=new byte[0];
	}

	/**
	 * The constructor also sets this to an empty array. Callers may read or replace it directly,
	 * as append and copy do with another instance's bytes.
	 */
	public byte[] bytes = new byte[0];

	/**
	 * 获取字节数组的长度
	 * 
	 * @return int
	 */
	public int getSize() {
		return bytes.length;
	}

	/**
	 *清空数组
	 *@return boolean 
	 */
	public boolean removeAll() {
		// Returns true once the field holds a new empty array; the old array object is left
		// untouched for anyone else holding it.
		boolean rtn = false;
		try {
			bytes = new byte[0];
			rtn = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtn;
	}
	
	/**
	 *清空数组
	 *@return boolean 
	 */
	public boolean removeAllElements() {
		boolean rtn = false;
		try {
			bytes = new byte[0];
			rtn = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtn;
	}
	
	/**
	 *根据下标删除字节
	 *@return boolean 
	 */
	public boolean removeAt(int index) {
		boolean rtn = false;
		// A negative or too-large index returns false without any change. Example: {1, 2, 3} with
		// index 1 becomes {1, 3}.
		if(index>-1) {
			try {
				if(index<bytes.length){
				byte[] tem = new byte[bytes.length];
				System.arraycopy(bytes, 0, tem, 0, index);
				System.arraycopy(bytes, index + 1, tem, index, bytes.length
						- index - 1);
				bytes = new byte[tem.length - 1];
				System.arraycopy(tem, 0, bytes, 0, bytes.length);
				rtn = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rtn;
	}
	
	/**
	 *根据开始的下标删除字节数
	 *@return boolean 
	 */
	public boolean removeAt(int index,int num) {
		// Removes num bytes starting at index. If index + num passes the end, the second arraycopy
		// throws before bytes is replaced, so the array stays as it was and false is returned.
		// Example: {1, 2, 3, 4} with index 1 and num 2 gives {1, 4}.
		boolean rtn = false;
		if(index>-1) {
			try {
				if(index<bytes.length){
				byte[] tem = new byte[bytes.length];
				System.arraycopy(bytes, 0, tem, 0, index);
				System.arraycopy(bytes, index + num, tem, index, bytes.length
						- index - num);
				bytes = new byte[tem.length - num];
				System.arraycopy(tem, 0, bytes, 0, bytes.length);
				rtn = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rtn;
	}
	
	/**
	 *向数组追加字节
	 *@return boolean 
	 */
	public boolean add(byte data){
		boolean rtn = false;
		try {
			// Builds the longer copy in tem and ends by pointing bytes at tem.
			byte[] tem = new byte[bytes.length+1];
			System.arraycopy(bytes, 0, tem, 0, bytes.length);
			tem[bytes.length] = data;
			bytes = new byte[tem.length];
			System.arraycopy(tem, 0, bytes, 0, bytes.length);
			bytes = tem;
			rtn = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtn;
        }
	
	/**
	 *指定位置插入字节
	 *@return boolean 
	 */
	public boolean add(int index,byte data){
		// index may equal the length, which appends. Outside 0..length the arraycopy throws first
		// and nothing changes. Example: {5, 6} with index 1 and data 9 gives {5, 9, 6}.
		boolean rtn = false;
		try {
			byte[] tem = new byte[bytes.length+1];
			System.arraycopy(bytes, 0, tem, 0, index);
			System.arraycopy(bytes, index, tem, index+1, bytes.length-index);
			tem[index] = data;
			bytes = new byte[tem.length];
			System.arraycopy(tem, 0, bytes, 0, bytes.length);
			bytes = tem;
			rtn = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtn;
        }
	
	/**
	 *追加字节数组
	 *@return boolean 
	 */
	public boolean append(ByteArray datas){
		// A null datas throws before bytes is touched, so the call returns false and leaves the
		// contents as they were.
		boolean rtn = false;
		try {
			byte[] tem = new byte[bytes.length+datas.bytes.length];
			System.arraycopy(bytes, 0, tem, 0, bytes.length);
			System.arraycopy(datas.bytes, 0, tem, bytes.length, datas.bytes.length);
			bytes = new byte[tem.length];
			System.arraycopy(tem, 0, bytes, 0, bytes.length);
			System.out.println("byte : " + bytes.length);
			rtn = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtn;
        }
	
	/**
	 *拷贝字节数组
	 *@return boolean 
	 */
	public boolean copy(ByteArray src){
		// Copies the contents, so later edits to src do not reach this array.
		boolean rtn = false;
		try {
			bytes = new byte[src.bytes.length];
			System.arraycopy(src.bytes, 0, bytes, 0, src.bytes.length);
			System.out.println("byte : " + bytes.length);
			rtn = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtn;
        }
	
	/**
	 * Returns whether the copy succeeded. If num exceeds src.length, bytes is already replaced by
	 * num zeros when arraycopy throws.
	 */
	public boolean copy(byte[] src,int num){
		boolean rtn = false;
		try {
			bytes = new byte[num];
			System.arraycopy(src, 0, bytes, 0, num);
			rtn = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtn;
        }
	
	/**
	 * A null src throws on src.length before the field is replaced.
	 */
	public boolean copy(byte[] src){
		boolean rtn = false;
		try {
			bytes = new byte[src.length];
			System.arraycopy(src, 0, bytes, 0, bytes.length);
			rtn = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtn;
        }
	
	public void out(){
		System.out.println(bytes.length + " : ");
		for(int i=0;i<bytes.length;i++) {
			System.out.print(bytes[i] + " ");
		}
		System.out.println();
	}
}
