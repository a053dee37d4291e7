/*
 * Holds one outgoing packet's payload array, its length and its header bytes. The constructor sets
 * all of them and only getters follow, and the caller's buffer is stored as given, not copied.
 */
package com.valsaren.j2me;

/**
 *
 * @description       发送数据包
 */
public class PackageSendBean {
	private byte bHandleCode;          // 包序列号
    private byte cbMainCmdID;               // 主命令码
    private byte cbSubCmdID;                 // 子命令码   
    private short wSendSize;              // 数据长
    private byte[] pSendBuffer;
	
	public PackageSendBean(byte[] pSendBuffer, short wSendSize, byte cbMainCmdID, byte cbSubCmdID, byte bHandleCode) {
		this.pSendBuffer = pSendBuffer;
		this.wSendSize = wSendSize;
		this.cbMainCmdID = cbMainCmdID;
		this.cbSubCmdID = cbSubCmdID;
		this.bHandleCode = bHandleCode;
	}

	public byte getBHandleCode() {
		return bHandleCode;
	}

	public byte getCbMainCmdID() {
		return cbMainCmdID;
	}

	public byte getCbSubCmdID() {
		return cbSubCmdID;
	}

	public byte[] getPSendBuffer() {
		return pSendBuffer;
	}

	public short getWSendSize() {
		return wSendSize;
	}
}
