/*
 * Provides the chess room screen on top of Basic2PRoom. It adds an empty chess-specific init step
 * and a mapping from a score to a rank title.
 */
package com.valsaren.j2me.chess;

import com.valsaren.j2me.Basic2PRoom;
import com.valsaren.j2me.Util;

public class ChessRoomCanvas extends Basic2PRoom {
	protected ChessRoomCanvas() {
		// Any exception from the init step goes to Util.dealException with a label instead of
		// escaping, so the constructor still completes.
		try {
			this.initChessRoomCanvas();
		} catch (Exception ex) {
			Util.dealException("ChessRoomCanvas init", ex);
		}
	}

	public void initChessRoomCanvas() throws Exception {

	}

	@Override
	public String computeUserLevel(int score) {
		String levelStr;

		// The thresholds rise strictly and each test is an exclusive upper bound, so the first
		// bound above the score wins. For example, 80 gives 三等童生, negative scores give the lowest
		// title, and 23460 or more gives 大学士.
		if (score < 30) {
			levelStr = "五等童生";
		} else if (score < 80) {
			levelStr = "四等童生";
		} else if (score < 160) {
			levelStr = "三等童生";
		} else if (score < 280) {
			levelStr = "二等童生";
		} else if (score < 450) {
			levelStr = "一等童生";
		} else if (score < 680) {
			levelStr = "五等秀才";
		} else if (score < 980) {
			levelStr = "四等秀才";
		} else if (score < 1360) {
			levelStr = "三等秀才";
		} else if (score < 1830) {
			levelStr = "二等秀才";
		} else if (score < 2400) {
			levelStr = "一等秀才";
		} else if (score < 3800) {
			levelStr = "五等举人";
		} else if (score < 4810) {
			levelStr = "四等举人";
		} else if (score < 5880) {
			levelStr = "三等举人";
		} else if (score < 7100) {
			levelStr = "二等举人";
		} else if (score < 8480) {
			levelStr = "一等举人";
		} else if (score < 10030) {
			levelStr = "解元";
		} else if (score < 11760) {
			levelStr = "三等进士";
		} else if (score < 13680) {
			levelStr = "二等进士";
		} else if (score < 15800) {
			levelStr = "一等进士";
		} else if (score < 18130) {
			levelStr = "探花";
		} else if (score < 20680) {
			levelStr = "榜眼";
		} else if (score < 23460) {
			levelStr = "状元";
		} else {
			levelStr = "大学士";
		}
		return levelStr;
	}

}
