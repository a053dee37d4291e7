/*
 * Plain data holder for one score header entry. Its four fields are set and read through accessors
 * that do no checking or conversion, so any value, including a null description, is stored as
 * given.
 */
package com.valsaren.j2me;

public class ScoreHeaderBean {
	private short cbDataType;//数据类型
	private short cbLength;//数据长度
	private short cbScoreField;//积分字段
	private String szDesc;//描述
	

	public short getCbDataType() {
		return cbDataType;
	}

	public short getCbLength() {
		return cbLength;
	}

	public short getCbScoreField() {
		return cbScoreField;
	}

	public String getSzDesc() {
		return szDesc;
	}

	public void setCbDataType(short cbDataType) {
		this.cbDataType = cbDataType;
	}

	public void setCbLength(short cbLength) {
		this.cbLength = cbLength;
	}

	public void setCbScoreField(short cbScoreField) {
		this.cbScoreField = cbScoreField;
	}

	public void setSzDesc(String szDesc) {
		this.szDesc = szDesc;
	}


}
