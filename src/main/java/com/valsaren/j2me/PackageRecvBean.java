/*
 * Reads one framed packet from the stream into a reused body buffer and later copies out its data
 * part. recvData must run first: it checks the marker byte, reads the body and sets PK_LEN and
 * PK_DATA_LEN. setPK_BODY then uses those lengths to copy the bytes after the 5-byte header. The
 * header fields are set only through their setters.
 */
package com.valsaren.j2me;

import java.io.DataInputStream;

/**
 * 
 * @description  接收数据包对象
 */
public class PackageRecvBean {
	
	private int PK_HANDLE_CODE;//验证码
	private int PK_FLAG;//标志
	private int PK_CMD_MAIN;//主id
	private int PK_CMD_SUB;//子id
	private int PK_DATA_LEN;//数据长度
	private int PK_LEN;//数据包长度
	
	private byte[] PK_DATA;//数据部分
	/**
	 * Sized to the maximum so any accepted packet fits without reallocating; each recvData
	 * overwrites it.
	 */
	private byte[] PK_BODY = new byte[MAX_MSG_LEN];//头以及数据
	
	public static final int MAX_MSG_LEN = 12*1024;
	
	public void recvData( DataInputStream ndis ) throws Exception{
        int nData = 0;
        nData = ndis.readByte();
        // 0xff头标志
        if( nData != (byte)0xff ){
            throw new Exception("不支持的通讯协议：0x" + Integer.toHexString( nData )); 
        }

        // The length is two bytes, low byte first: bytes 0x10 0x00 give 16, and PK_DATA_LEN
        // becomes 11.
        PK_LEN = ndis.readByte()&0xFF | (ndis.readByte()&0xFF)<<8;
        // Below 5 there is no room for the header; above MAX_MSG_LEN the body would not fit in
        // PK_BODY.
        if(PK_LEN < 5 || PK_LEN > MAX_MSG_LEN){
            throw new Exception("通讯包长度不合法："+PK_LEN);
        }
        
        ndis.readFully( PK_BODY, 0, PK_LEN );
        PK_DATA_LEN = PK_LEN-5;
   }
	
	public int getPK_HANDLE_CODE() {
		return PK_HANDLE_CODE;
	}
	public int getPK_FLAG() {
		return PK_FLAG;
	}
	public int getPK_CMD_SUB() {
		return PK_CMD_SUB;
	}
	public int getPK_CMD_MAIN() {
		return PK_CMD_MAIN;
	}
	public void setPK_CMD_MAIN(int PK_CMD_MAIN) {
		this.PK_CMD_MAIN = PK_CMD_MAIN;
	}
	public void setPK_CMD_SUB(int PK_CMD_SUB) {
		this.PK_CMD_SUB = PK_CMD_SUB;
	}
	public void setPK_FLAG(int PK_FLAG) {
		this.PK_FLAG = PK_FLAG;
	}
	public void setPK_HANDLE_CODE(int PK_HANDLE_CODE) {
		this.PK_HANDLE_CODE = PK_HANDLE_CODE;
	}
	public void setPK_BODY(byte[] PK_BODY) {
		try{
			// If this allocation runs out of memory, the app quits and PK_DATA keeps its previous
			// value.
			this.PK_DATA = new byte[this.PK_DATA_LEN];
		}catch (java.lang.OutOfMemoryError e) {
			e.printStackTrace();
			MIDletBase.quitApp();
			return;
		}
		// Copies from the argument, not the field, skipping the 5 header bytes.
		System.arraycopy(PK_BODY, 5, this.PK_DATA, 0, this.PK_DATA_LEN);
	}
	public int getPK_DATA_LEN() {
		return PK_DATA_LEN;
	}
	public int getPK_LEN() {
		return PK_LEN;
	}
	public byte[] getPK_DATA() {
		return PK_DATA;
	}
	public byte[] getPK_BODY() {
		return PK_BODY;
	}
}
