package com.valsaren.j2me;

import java.io.DataOutputStream;

/**
 * Static-only utility; the private constructor prevents instances, and every call reads and
 * mutates the class-level counters and keys below.
 */
public class Encrypt {

	/**
	 * Group size for the XOR pass; also the first buffer index included in the send checksum.
	 */
	public static final short SNAP_SIZE = 4;//4字节对齐

	/**
	 * Size of the clear prefix (0xff marker plus a 2-byte length) that is never mapped or XORed;
	 * also the step added to both round counters per byte.
	 */
	public static final short LEN_EXCURSION = 3;//长度偏移长度

	/**
	 * Bytes from the start of the send buffer to the payload: 3 prefix bytes, then checksum, main
	 * command, sub command, handle code and a zero flag.
	 */
	public static final short CMD_HEAD_SIZE = 8;//命令头长度
	/**
	 * Only used in the size limit in sendData, which reserves these bytes plus one below
	 * MAX_PACKET.
	 */
	public static final short CMD_APPEND_SIZE = 4;//命令尾长度

	/**
	 * XORed into every derived key, both on send and on receive, so both sides must use the same
	 * constant.
	 */
	private static final int PACKET_XOR_DATA = 0xA55AA55A;// 密钥异或数据

	public static final short MAX_PACKET = 8192;

	/**
	 * Running byte count for both directions; each packet also adds a fixed 54 per packet. reset()
	 * does not clear it.
	 */
	public static int flux = 0;//总流量

	/**
	 * Zero means the next sendData is the first packet, so it generates a fresh key and embeds it
	 * in the header.
	 */
	private static int m_nTotalSendPackage = 0; //已发送数据包数

	/**
	 * Rolling offset added to each byte before send-map lookup; advances by LEN_EXCURSION per byte
	 * and wraps as a signed byte, continuing across packets.
	 */
	private static byte m_cbSendRoundFrom = 0;//压缩圈号
	/**
	 * Receive-side rolling offset, subtracted after the receive-map lookup; advances per decoded
	 * byte independently of the send counter.
	 */
	private static byte m_cbRecvRoundFrom = 0;

	/**
	 * Key for the first XOR group of the next outgoing packet; after each send it holds the key
	 * derived from that packet's last ciphertext group.
	 */
	private static int m_dwSendXorKey = 0; 	//发送池
	/**
	 * Key for the next incoming group; set from the first send key and then chained through every
	 * decoded group.
	 */
	private static int m_dwRecvXorKey = 0; 	//接收池

	//发送映射
	private static byte m_SendByteMap[]= new byte[256];
	static{
		// Filled once at class load; mapSendByte indexes it with (unsigned data byte + unsigned
		// send round) mod 256.
		m_SendByteMap[0] = 112;m_SendByteMap[1] = 47;m_SendByteMap[2] = 64;m_SendByteMap[3] = 95;m_SendByteMap[4] = 68;m_SendByteMap[5] = -114;m_SendByteMap[6] = 110;m_SendByteMap[7] = 69;
		m_SendByteMap[8] = 126;m_SendByteMap[9] = -85;m_SendByteMap[10] = 44;m_SendByteMap[11] = 31;m_SendByteMap[12] = -76;m_SendByteMap[13] = -84;m_SendByteMap[14] = -99;m_SendByteMap[15] = -111;
		m_SendByteMap[16] = 13;m_SendByteMap[17] = 54;m_SendByteMap[18] = -101;m_SendByteMap[19] = 11;m_SendByteMap[20] = -44;m_SendByteMap[21] = -60;m_SendByteMap[22] = 57;m_SendByteMap[23] = 116;
		m_SendByteMap[24] = -65;m_SendByteMap[25] = 35;m_SendByteMap[26] = 22;m_SendByteMap[27] = 20;m_SendByteMap[28] = 6;m_SendByteMap[29] = -21;m_SendByteMap[30] = 4;m_SendByteMap[31] = 62;
		m_SendByteMap[32] = 18;m_SendByteMap[33] = 92;m_SendByteMap[34] = -117;m_SendByteMap[35] = -68;m_SendByteMap[36] = 97;m_SendByteMap[37] = 99;m_SendByteMap[38] = -10;m_SendByteMap[39] = -91;
		m_SendByteMap[40] = -31;m_SendByteMap[41] = 101;m_SendByteMap[42] = -40;m_SendByteMap[43] = -11;m_SendByteMap[44] = 90;m_SendByteMap[45] = 7;m_SendByteMap[46] = -16;m_SendByteMap[47] = 19;
		m_SendByteMap[48] = -14;m_SendByteMap[49] = 32;m_SendByteMap[50] = 107;m_SendByteMap[51] = 74;m_SendByteMap[52] = 36;m_SendByteMap[53] = 89;m_SendByteMap[54] = -119;m_SendByteMap[55] = 100;
		m_SendByteMap[56] = -41;m_SendByteMap[57] = 66;m_SendByteMap[58] = 106;m_SendByteMap[59] = 94;m_SendByteMap[60] = 61;m_SendByteMap[61] = 10;m_SendByteMap[62] = 119;m_SendByteMap[63] = -32;
		m_SendByteMap[64] = -128;m_SendByteMap[65] = 39;m_SendByteMap[66] = -72;m_SendByteMap[67] = -59;m_SendByteMap[68] = -116;m_SendByteMap[69] = 14;m_SendByteMap[70] = -6;m_SendByteMap[71] = -118;
		m_SendByteMap[72] = -43;m_SendByteMap[73] = 41;m_SendByteMap[74] = 86;m_SendByteMap[75] = 87;m_SendByteMap[76] = 108;m_SendByteMap[77] = 83;m_SendByteMap[78] = 103;m_SendByteMap[79] = 65;
		m_SendByteMap[80] = -24;m_SendByteMap[81] = 0;m_SendByteMap[82] = 26;m_SendByteMap[83] = -50;m_SendByteMap[84] = -122;m_SendByteMap[85] = -125;m_SendByteMap[86] = -80;m_SendByteMap[87] = 34;
		m_SendByteMap[88] = 40;m_SendByteMap[89] = 77;m_SendByteMap[90] = 63;m_SendByteMap[91] = 38;m_SendByteMap[92] = 70;m_SendByteMap[93] = 79;m_SendByteMap[94] = 111;m_SendByteMap[95] = 43;
		m_SendByteMap[96] = 114;m_SendByteMap[97] = 58;m_SendByteMap[98] = -15;m_SendByteMap[99] = -115;m_SendByteMap[100] = -105;m_SendByteMap[101] = -107;m_SendByteMap[102] = 73;m_SendByteMap[103] = -124;
		m_SendByteMap[104] = -27;m_SendByteMap[105] = -29;m_SendByteMap[106] = 121;m_SendByteMap[107] = -113;m_SendByteMap[108] = 81;m_SendByteMap[109] = 16;m_SendByteMap[110] = -88;m_SendByteMap[111] = -126;
		m_SendByteMap[112] = -58;m_SendByteMap[113] = -35;m_SendByteMap[114] = -1;m_SendByteMap[115] = -4;m_SendByteMap[116] = -28;m_SendByteMap[117] = -49;m_SendByteMap[118] = -77;m_SendByteMap[119] = 9;
		m_SendByteMap[120] = 93;m_SendByteMap[121] = -22;m_SendByteMap[122] = -100;m_SendByteMap[123] = 52;m_SendByteMap[124] = -7;m_SendByteMap[125] = 23;m_SendByteMap[126] = -97;m_SendByteMap[127] = -38;
		m_SendByteMap[128] = -121;m_SendByteMap[129] = -8;m_SendByteMap[130] = 21;m_SendByteMap[131] = 5;m_SendByteMap[132] = 60;m_SendByteMap[133] = -45;m_SendByteMap[134] = -92;m_SendByteMap[135] = -123;
		m_SendByteMap[136] = 46;m_SendByteMap[137] = -5;m_SendByteMap[138] = -18;m_SendByteMap[139] = 71;m_SendByteMap[140] = 59;m_SendByteMap[141] = -17;m_SendByteMap[142] = 55;m_SendByteMap[143] = 127;
		m_SendByteMap[144] = -109;m_SendByteMap[145] = -81;m_SendByteMap[146] = 105;m_SendByteMap[147] = 12;m_SendByteMap[148] = 113;m_SendByteMap[149] = 49;m_SendByteMap[150] = -34;m_SendByteMap[151] = 33;
		m_SendByteMap[152] = 117;m_SendByteMap[153] = -96;m_SendByteMap[154] = -86;m_SendByteMap[155] = -70;m_SendByteMap[156] = 124;m_SendByteMap[157] = 56;m_SendByteMap[158] = 2;m_SendByteMap[159] = -73;
		m_SendByteMap[160] = -127;m_SendByteMap[161] = 1;m_SendByteMap[162] = -3;m_SendByteMap[163] = -25;m_SendByteMap[164] = 29;m_SendByteMap[165] = -52;m_SendByteMap[166] = -51;m_SendByteMap[167] = -67;
		m_SendByteMap[168] = 27;m_SendByteMap[169] = 122;m_SendByteMap[170] = 42;m_SendByteMap[171] = -83;m_SendByteMap[172] = 102;m_SendByteMap[173] = -66;m_SendByteMap[174] = 85;m_SendByteMap[175] = 51;
		m_SendByteMap[176] = 3;m_SendByteMap[177] = -37;m_SendByteMap[178] = -120;m_SendByteMap[179] = -78;m_SendByteMap[180] = 30;m_SendByteMap[181] = 78;m_SendByteMap[182] = -71;m_SendByteMap[183] = -26;
		m_SendByteMap[184] = -62;m_SendByteMap[185] = -9;m_SendByteMap[186] = -53;m_SendByteMap[187] = 125;m_SendByteMap[188] = -55;m_SendByteMap[189] = 98;m_SendByteMap[190] = -61;m_SendByteMap[191] = -90;
		m_SendByteMap[192] = -36;m_SendByteMap[193] = -89;m_SendByteMap[194] = 80;m_SendByteMap[195] = -75;m_SendByteMap[196] = 75;m_SendByteMap[197] = -108;m_SendByteMap[198] = -64;m_SendByteMap[199] = -110;
		m_SendByteMap[200] = 76;m_SendByteMap[201] = 17;m_SendByteMap[202] = 91;m_SendByteMap[203] = 120;m_SendByteMap[204] = -39;m_SendByteMap[205] = -79;m_SendByteMap[206] = -19;m_SendByteMap[207] = 25;
		m_SendByteMap[208] = -23;m_SendByteMap[209] = -95;m_SendByteMap[210] = 28;m_SendByteMap[211] = -74;m_SendByteMap[212] = 50;m_SendByteMap[213] = -103;m_SendByteMap[214] = -93;m_SendByteMap[215] = 118;
		m_SendByteMap[216] = -98;m_SendByteMap[217] = 123;m_SendByteMap[218] = 109;m_SendByteMap[219] = -102;m_SendByteMap[220] = 48;m_SendByteMap[221] = -42;m_SendByteMap[222] = -87;m_SendByteMap[223] = 37;
		m_SendByteMap[224] = -57;m_SendByteMap[225] = -82;m_SendByteMap[226] = -106;m_SendByteMap[227] = 53;m_SendByteMap[228] = -48;m_SendByteMap[229] = -69;m_SendByteMap[230] = -46;m_SendByteMap[231] = -56;
		m_SendByteMap[232] = -94;m_SendByteMap[233] = 8;m_SendByteMap[234] = -13;m_SendByteMap[235] = -47;m_SendByteMap[236] = 115;m_SendByteMap[237] = -12;m_SendByteMap[238] = 72;m_SendByteMap[239] = 45;
		m_SendByteMap[240] = -112;m_SendByteMap[241] = -54;m_SendByteMap[242] = -30;m_SendByteMap[243] = 88;m_SendByteMap[244] = -63;m_SendByteMap[245] = 24;m_SendByteMap[246] = 82;m_SendByteMap[247] = -2;
		m_SendByteMap[248] = -33;m_SendByteMap[249] = 104;m_SendByteMap[250] = -104;m_SendByteMap[251] = 84;m_SendByteMap[252] = -20;m_SendByteMap[253] = 96;m_SendByteMap[254] = 67;m_SendByteMap[255] = 15;
	}

	//接收映射
	private static byte m_RecvByteMap[]= new byte[256];
	static {
		// Filled once at class load; mapRecvByte indexes it with the unsigned received byte before
		// subtracting the receive round.
		m_RecvByteMap[0] = 81;m_RecvByteMap[1] = -95;m_RecvByteMap[2] = -98;m_RecvByteMap[3] = -80;m_RecvByteMap[4] = 30;m_RecvByteMap[5] = -125;m_RecvByteMap[6] = 28;m_RecvByteMap[7] = 45;
		m_RecvByteMap[8] = -23;m_RecvByteMap[9] = 119;m_RecvByteMap[10] = 61;m_RecvByteMap[11] = 19;m_RecvByteMap[12] = -109;m_RecvByteMap[13] = 16;m_RecvByteMap[14] = 69;m_RecvByteMap[15] = -1;
		m_RecvByteMap[16] = 109;m_RecvByteMap[17] = -55;m_RecvByteMap[18] = 32;m_RecvByteMap[19] = 47;m_RecvByteMap[20] = 27;m_RecvByteMap[21] = -126;m_RecvByteMap[22] = 26;m_RecvByteMap[23] = 125;
		m_RecvByteMap[24] = -11;m_RecvByteMap[25] = -49;m_RecvByteMap[26] = 82;m_RecvByteMap[27] = -88;m_RecvByteMap[28] = -46;m_RecvByteMap[29] = -92;m_RecvByteMap[30] = -76;m_RecvByteMap[31] = 11;
		m_RecvByteMap[32] = 49;m_RecvByteMap[33] = -105;m_RecvByteMap[34] = 87;m_RecvByteMap[35] = 25;m_RecvByteMap[36] = 52;m_RecvByteMap[37] = -33;m_RecvByteMap[38] = 91;m_RecvByteMap[39] = 65;
		m_RecvByteMap[40] = 88;m_RecvByteMap[41] = 73;m_RecvByteMap[42] = -86;m_RecvByteMap[43] = 95;m_RecvByteMap[44] = 10;m_RecvByteMap[45] = -17;m_RecvByteMap[46] = -120;m_RecvByteMap[47] = 1;
		m_RecvByteMap[48] = -36;m_RecvByteMap[49] = -107;m_RecvByteMap[50] = -44;m_RecvByteMap[51] = -81;m_RecvByteMap[52] = 123;m_RecvByteMap[53] = -29;m_RecvByteMap[54] = 17;m_RecvByteMap[55] = -114;
		m_RecvByteMap[56] = -99;m_RecvByteMap[57] = 22;m_RecvByteMap[58] = 97;m_RecvByteMap[59] = -116;m_RecvByteMap[60] = -124;m_RecvByteMap[61] = 60;m_RecvByteMap[62] = 31;m_RecvByteMap[63] = 90;
		m_RecvByteMap[64] = 2;m_RecvByteMap[65] = 79;m_RecvByteMap[66] = 57;m_RecvByteMap[67] = -2;m_RecvByteMap[68] = 4;m_RecvByteMap[69] = 7;m_RecvByteMap[70] = 92;m_RecvByteMap[71] = -117;
		m_RecvByteMap[72] = -18;m_RecvByteMap[73] = 102;m_RecvByteMap[74] = 51;m_RecvByteMap[75] = -60;m_RecvByteMap[76] = -56;m_RecvByteMap[77] = 89;m_RecvByteMap[78] = -75;m_RecvByteMap[79] = 93;
		m_RecvByteMap[80] = -62;m_RecvByteMap[81] = 108;m_RecvByteMap[82] = -10;m_RecvByteMap[83] = 77;m_RecvByteMap[84] = -5;m_RecvByteMap[85] = -82;m_RecvByteMap[86] = 74;m_RecvByteMap[87] = 75;
		m_RecvByteMap[88] = -13;m_RecvByteMap[89] = 53;m_RecvByteMap[90] = 44;m_RecvByteMap[91] = -54;m_RecvByteMap[92] = 33;m_RecvByteMap[93] = 120;m_RecvByteMap[94] = 59;m_RecvByteMap[95] = 3;
		m_RecvByteMap[96] = -3;m_RecvByteMap[97] = 36;m_RecvByteMap[98] = -67;m_RecvByteMap[99] = 37;m_RecvByteMap[100] = 55;m_RecvByteMap[101] = 41;m_RecvByteMap[102] = -84;m_RecvByteMap[103] = 78;
		m_RecvByteMap[104] = -7;m_RecvByteMap[105] = -110;m_RecvByteMap[106] = 58;m_RecvByteMap[107] = 50;m_RecvByteMap[108] = 76;m_RecvByteMap[109] = -38;m_RecvByteMap[110] = 6;m_RecvByteMap[111] = 94;
		m_RecvByteMap[112] = 0;m_RecvByteMap[113] = -108;m_RecvByteMap[114] = 96;m_RecvByteMap[115] = -20;m_RecvByteMap[116] = 23;m_RecvByteMap[117] = -104;m_RecvByteMap[118] = -41;m_RecvByteMap[119] = 62;
		m_RecvByteMap[120] = -53;m_RecvByteMap[121] = 106;m_RecvByteMap[122] = -87;m_RecvByteMap[123] = -39;m_RecvByteMap[124] = -100;m_RecvByteMap[125] = -69;m_RecvByteMap[126] = 8;m_RecvByteMap[127] = -113;
		m_RecvByteMap[128] = 64;m_RecvByteMap[129] = -96;m_RecvByteMap[130] = 111;m_RecvByteMap[131] = 85;m_RecvByteMap[132] = 103;m_RecvByteMap[133] = -121;m_RecvByteMap[134] = 84;m_RecvByteMap[135] = -128;
		m_RecvByteMap[136] = -78;m_RecvByteMap[137] = 54;m_RecvByteMap[138] = 71;m_RecvByteMap[139] = 34;m_RecvByteMap[140] = 68;m_RecvByteMap[141] = 99;m_RecvByteMap[142] = 5;m_RecvByteMap[143] = 107;
		m_RecvByteMap[144] = -16;m_RecvByteMap[145] = 15;m_RecvByteMap[146] = -57;m_RecvByteMap[147] = -112;m_RecvByteMap[148] = -59;m_RecvByteMap[149] = 101;m_RecvByteMap[150] = -30;m_RecvByteMap[151] = 100;
		m_RecvByteMap[152] = -6;m_RecvByteMap[153] = -43;m_RecvByteMap[154] = -37;m_RecvByteMap[155] = 18;m_RecvByteMap[156] = 122;m_RecvByteMap[157] = 14;m_RecvByteMap[158] = -40;m_RecvByteMap[159] = 126;
		m_RecvByteMap[160] = -103;m_RecvByteMap[161] = -47;m_RecvByteMap[162] = -24;m_RecvByteMap[163] = -42;m_RecvByteMap[164] = -122;m_RecvByteMap[165] = 39;m_RecvByteMap[166] = -65;m_RecvByteMap[167] = -63;
		m_RecvByteMap[168] = 110;m_RecvByteMap[169] = -34;m_RecvByteMap[170] = -102;m_RecvByteMap[171] = 9;m_RecvByteMap[172] = 13;m_RecvByteMap[173] = -85;m_RecvByteMap[174] = -31;m_RecvByteMap[175] = -111;
		m_RecvByteMap[176] = 86;m_RecvByteMap[177] = -51;m_RecvByteMap[178] = -77;m_RecvByteMap[179] = 118;m_RecvByteMap[180] = 12;m_RecvByteMap[181] = -61;m_RecvByteMap[182] = -45;m_RecvByteMap[183] = -97;
		m_RecvByteMap[184] = 66;m_RecvByteMap[185] = -74;m_RecvByteMap[186] = -101;m_RecvByteMap[187] = -27;m_RecvByteMap[188] = 35;m_RecvByteMap[189] = -89;m_RecvByteMap[190] = -83;m_RecvByteMap[191] = 24;
		m_RecvByteMap[192] = -58;m_RecvByteMap[193] = -12;m_RecvByteMap[194] = -72;m_RecvByteMap[195] = -66;m_RecvByteMap[196] = 21;m_RecvByteMap[197] = 67;m_RecvByteMap[198] = 112;m_RecvByteMap[199] = -32;
		m_RecvByteMap[200] = -25;m_RecvByteMap[201] = -68;m_RecvByteMap[202] = -15;m_RecvByteMap[203] = -70;m_RecvByteMap[204] = -91;m_RecvByteMap[205] = -90;m_RecvByteMap[206] = 83;m_RecvByteMap[207] = 117;
		m_RecvByteMap[208] = -28;m_RecvByteMap[209] = -21;m_RecvByteMap[210] = -26;m_RecvByteMap[211] = -123;m_RecvByteMap[212] = 20;m_RecvByteMap[213] = 72;m_RecvByteMap[214] = -35;m_RecvByteMap[215] = 56;
		m_RecvByteMap[216] = 42;m_RecvByteMap[217] = -52;m_RecvByteMap[218] = 127;m_RecvByteMap[219] = -79;m_RecvByteMap[220] = -64;m_RecvByteMap[221] = 113;m_RecvByteMap[222] = -106;m_RecvByteMap[223] = -8;
		m_RecvByteMap[224] = 63;m_RecvByteMap[225] = 40;m_RecvByteMap[226] = -14;m_RecvByteMap[227] = 105;m_RecvByteMap[228] = 116;m_RecvByteMap[229] = 104;m_RecvByteMap[230] = -73;m_RecvByteMap[231] = -93;
		m_RecvByteMap[232] = 80;m_RecvByteMap[233] = -48;m_RecvByteMap[234] = 121;m_RecvByteMap[235] = 29;m_RecvByteMap[236] = -4;m_RecvByteMap[237] = -50;m_RecvByteMap[238] = -118;m_RecvByteMap[239] = -115;
		m_RecvByteMap[240] = 46;m_RecvByteMap[241] = 98;m_RecvByteMap[242] = 48;m_RecvByteMap[243] = -22;m_RecvByteMap[244] = -19;m_RecvByteMap[245] = 43;m_RecvByteMap[246] = 38;m_RecvByteMap[247] = -71;
		m_RecvByteMap[248] = -127;m_RecvByteMap[249] = 124;m_RecvByteMap[250] = 70;m_RecvByteMap[251] = -119;m_RecvByteMap[252] = 115;m_RecvByteMap[253] = -94;m_RecvByteMap[254] = -9;m_RecvByteMap[255] = 114;
	}

	private Encrypt(){
		
	}
	
	//当前连接重置
	public static void reset(){ 
		m_nTotalSendPackage = 0; //已发送数据包数
		m_cbSendRoundFrom = 0;//压缩圈号
		m_cbRecvRoundFrom = 0;

		m_dwSendXorKey = 0; 	//发送池
		m_dwRecvXorKey = 0; 	//接收池		
	}

	//随机映射种子
	private static int seedRandMap(short wSeed){
		// Widens the 16-bit seed to its unsigned value so negative shorts from the word packing
		// below count as 32768..65535.
		int dwHold = wSeed;
		if (dwHold < 0)
		{
			dwHold += 65536;
		}
		// Multiply-add, keeping the upper half; the unsigned shift puts the result in 0..65535, so
		// two calls can fill the low and high halves of a 32-bit key. Example: seed 0 gives
		// 2533101 >>> 16 = 38.
		return (dwHold * 241103 + 2533101) >>> 16;
	}

	//发送字节映射
	private static byte mapSendByte(byte cbData){

		// All four sign cases below assign index, so -1 never reaches the lookup; each case adds
		// the unsigned values of the data byte and the round.
		int index = -1;
		//java没有无符号的数值类型，所以这个判断是这样的
		if(cbData < 0 && m_cbSendRoundFrom < 0)
			index = ((cbData+256) + (m_cbSendRoundFrom+256));
		else if(cbData < 0 && m_cbSendRoundFrom >=0)
			index = ((cbData+256) + m_cbSendRoundFrom);
		if(cbData >=0 && m_cbSendRoundFrom < 0)
			index = (cbData + (m_cbSendRoundFrom+256));
		if(cbData >=0 && m_cbSendRoundFrom >=0)
			index = (cbData + m_cbSendRoundFrom);

		// The sum of two values in 0..255 is at most 510, so one subtraction brings it back to
		// 0..255. Example: data 200 (byte -56) with round 100 gives 300, then index 44.
		if(index>255)
			index-=256;

		byte cbMap = m_SendByteMap[index];
		// Advancing after every byte makes the same plaintext byte map differently at each
		// position; the byte addition wraps past 127 into negatives, which the cases above handle.
		m_cbSendRoundFrom += LEN_EXCURSION;

		return cbMap;
	}

	//接收字节映射
	private static byte mapRecvByte(byte cbData){
		// Converts the signed byte to a 0..255 table index.
		int index = cbData;
		if(index < 0)
			index+=256;

		// Subtracting the receive round wraps modulo 256 through the byte cast; the counter must
		// advance in the same steps as the peer's send counter for the result to line up.
		byte cbMap = (byte)(m_RecvByteMap[index] - m_cbRecvRoundFrom);
		m_cbRecvRoundFrom += LEN_EXCURSION;

		return cbMap;
	}

	//发包
	public static void sendData(PackageSendBean psb,DataOutputStream Dout) throws Exception{

		// Payload length in bytes; getPSendBuffer() must hold at least this many bytes for the
		// copy below.
		short wSendSize = psb.getWSendSize();

		// Sizes above MAX_PACKET - CMD_APPEND_SIZE - 1 = 8187 are rejected before any state
		// changes.
		if(wSendSize > (MAX_PACKET - CMD_APPEND_SIZE - 1))
			throw new Exception("要发送的包太大！");

		// Bytes after the 3-byte prefix: wSendSize + 5. This value goes into the length field and
		// sets how many bytes are mapped.
		short wEncryptLenth = (short)(wSendSize + CMD_HEAD_SIZE - LEN_EXCURSION);
		short wSnapCount = 0;
		// Padding needed to reach a multiple of 4 for the XOR groups. Example: wSendSize 10 gives
		// wEncryptLenth 15 and one padding byte.
		if (wEncryptLenth%4 != 0)
			wSnapCount = (short)(4 - wEncryptLenth%4);

		int length = wSendSize + CMD_HEAD_SIZE + wSnapCount;

		// Four spare bytes let the first packet shift its body right to make room for the embedded
		// key; the padding bytes stay zero until XORed.
		byte[] szBuffer = new byte[length+4]; //首包时要在包头再插入四个字节的密钥

		//头部
		szBuffer[0] = (byte)0xff;
		// Length field, low byte first.
		szBuffer[1] = (byte)(wEncryptLenth & 0x00ff);
		szBuffer[2] = (byte)((wEncryptLenth & 0xff00) >>> 8);
		// Reused as the count of bytes actually written: padding is XORed but never sent, and the
		// receiver rebuilds it.
		length = wEncryptLenth + LEN_EXCURSION;//实际发送长度，不含补齐字节
		// Checksum slot must be zero while the sum runs, even though the loop starts after it.
		szBuffer[3] = 0x00;
		szBuffer[4] = psb.getCbMainCmdID();
		szBuffer[5] = psb.getCbSubCmdID();
		szBuffer[6] = psb.getBHandleCode();
		szBuffer[7] = 0x00;

		//数据段
		System.arraycopy(psb.getPSendBuffer(), 0, szBuffer, 8, wSendSize);

		byte cbCheckSum = 0;

		// Sums the header from the main command onward plus the payload (indices 4 through
		// wEncryptLenth+2), wrapping modulo 256.
		for(int i = SNAP_SIZE;i<wEncryptLenth+LEN_EXCURSION;i++)
			cbCheckSum += szBuffer[i];

		// Two's-complement negation: with this byte stored, the checksum byte plus the summed
		// bytes total zero mod 256, which decode checks after unmapping.
		cbCheckSum = (byte)(~cbCheckSum + 1);
		szBuffer[3] = cbCheckSum;

		// Substitutes every byte from the checksum to the end of the payload (wEncryptLenth
		// bytes), leaving the 0xff marker, the length and the padding unmapped.
		for(int i = LEN_EXCURSION;i <= (wEncryptLenth + LEN_EXCURSION -1);i++)
			szBuffer[i] = mapSendByte(szBuffer[i]);

		// Later packets continue the chain from the key left by the previous send.
		int dwXorKey = m_dwSendXorKey;
		if(m_nTotalSendPackage==0){
			// The first key comes from the low 16 bits of the squared clock, expanded to 32 bits
			// by a second seedRandMap call on its own upper half.
			dwXorKey = seedRandMap((short)(System.currentTimeMillis() * System.currentTimeMillis()));
			dwXorKey |= (seedRandMap((short)(dwXorKey >>> 16)) << 16);
			dwXorKey ^= PACKET_XOR_DATA;

			// The receive chain starts from the same key, so decode works only after this first
			// send has happened.
			m_dwSendXorKey = dwXorKey;
			m_dwRecvXorKey = dwXorKey;
		}

		int index = LEN_EXCURSION;
		// Groups cover wEncryptLenth plus padding bytes starting at index 3. In the example above,
		// 16 bytes make 4 groups covering indices 3 through 18.
		for(int i=0;i<(wEncryptLenth + wSnapCount)/4;i++){//4字节循环
			// Key bytes are applied least significant first, matching the byte order decode uses.
			byte b1 = (byte)(dwXorKey & 0x000000ff);
			byte b2 = (byte)((dwXorKey & 0x0000ff00) >>> 8);
			byte b3 = (byte)((dwXorKey & 0x00ff0000) >>> 16);
			byte b4 = (byte)((dwXorKey & 0xff000000) >>> 24);

			szBuffer[index] = (byte)(szBuffer[index]^b1);
			szBuffer[index+1] = (byte)(szBuffer[index+1]^b2);
			szBuffer[index+2] = (byte)(szBuffer[index+2]^b3);
			szBuffer[index+3] = (byte)(szBuffer[index+3]^b4);

			short word1, word2;

			// Reads the just-encrypted group as two unsigned little-endian 16-bit words; chaining
			// on ciphertext lets the receiver derive the same next key before it decrypts.
			word1 = (short)((szBuffer[index] < 0) ? (szBuffer[index]+256) : szBuffer[index]);
			word1 = (short)(((szBuffer[index+1] < 0) ? (szBuffer[index + 1]+256) : szBuffer[index+1])<<8 | word1);
			word2 = (short)((szBuffer[index+2] < 0) ? (szBuffer[index+2]+256) : szBuffer[index+2]);
			word2 = (short)(((szBuffer[index+3] < 0) ? (szBuffer[index + 3]+256) : szBuffer[index+3])<<8 | word2);

			//由加密后的数据生成下一组密钥
			dwXorKey = seedRandMap(word1);
			dwXorKey |= (seedRandMap(word2) << 16);
			dwXorKey ^= PACKET_XOR_DATA;

			// Moves to the next group.
			index+=SNAP_SIZE;
		}

		// Only the first packet embeds m_dwSendXorKey, the starting key for this chain; dwXorKey
		// now holds the key chained past the last group.
		if(m_nTotalSendPackage==0){//第一个包时，把发送密钥穿插写入包头
			// Shifts the whole encrypted span, padding included, four places right; the extra four
			// buffer bytes hold exactly this shifted span.
			byte[] buf = new byte[wEncryptLenth + wSnapCount];
			System.arraycopy(szBuffer,3, buf, 0,buf.length);

			System.arraycopy(buf, 0, szBuffer, 7, buf.length);

			// Interleaves ciphertext and key bytes in slots 3 through 11 as: c0, k0, c1, k1, c2,
			// c3, k2, c4, k3. Each slot is read before it is overwritten, so the order of these
			// assignments must stay as is.
			szBuffer[3] = szBuffer[7];
			szBuffer[4] = (byte)(m_dwSendXorKey & 0x000000ff);
			szBuffer[5] = szBuffer[8];
			szBuffer[6] = (byte)((m_dwSendXorKey & 0x0000ff00) >>> 8);
			szBuffer[7] = szBuffer[9];
			szBuffer[8] = szBuffer[10];
			szBuffer[9] = (byte)((m_dwSendXorKey & 0x00ff0000) >>> 16);
			szBuffer[10] = szBuffer[11];
			szBuffer[11] = (byte)((m_dwSendXorKey & 0xff000000)>>> 24);

			// The sent length and the header length field both grow by the 4 key bytes.
			length+=4;//插入的4字节密钥
			wEncryptLenth+=4;//被异或的数据体长度
			// Rewrites the length field, which was written before the key was inserted.
			szBuffer[1] = (byte)(wEncryptLenth & 0x00ff);
			szBuffer[2] = (byte)((wEncryptLenth & 0xff00) >>> 8);
		}
		// After this the package count is non-zero, so later packets skip key generation until
		// reset().
		m_nTotalSendPackage++;
		// Stores the chained key so the next packet's first group continues from this packet's
		// last ciphertext.
		m_dwSendXorKey = dwXorKey;

		Dout.write(szBuffer, 0, length);
		Dout.flush();
		// Counts bytes actually written, excluding padding.
		flux+=length;

		//估算的网络包头开销
		flux+=54;
	}

	//解包
	public static void decode(PackageRecvBean prb) throws Exception{
		
		// The body starts at the checksum byte (the 3-byte prefix is not included). The array must
		// have room for wDataSize plus padding, because padding is written past the data.
		byte[] buf =prb.getPK_BODY();
		// Count of received body bytes; the same per-byte rules as sendData's wEncryptLenth apply.
		int wDataSize = prb.getPK_LEN();
		int wSnapCount = 0;
		// Same padding rule as the sender, so both sides agree on the number of groups.
		if (wDataSize%4 != 0){
			wSnapCount = 4 - wDataSize%4;			
		}
		flux+=wDataSize;

		flux+=54;

		byte[] b_key = new byte[4];
		int i = 0,index = 0;
		while(i<(wDataSize + wSnapCount)/4){

			//尾部补齐的字节填充
			if(wDataSize%4!=0 && i==(wDataSize + wSnapCount)/4-1){//说明最后一组应该另做填充

				b_key[0] = (byte)(Encrypt.m_dwRecvXorKey & 0x000000ff);
				b_key[1]= (byte)((Encrypt.m_dwRecvXorKey & 0x0000ff00) >>> 8);
				b_key[2] = (byte)((Encrypt.m_dwRecvXorKey & 0x00ff0000) >>> 16);
				b_key[3] = (byte)((Encrypt.m_dwRecvXorKey & 0xff000000) >>> 24);

				for(int i1 = 0,i2 = 4-wSnapCount;i1<wSnapCount;i1++,i2++)
					buf[wDataSize+i1] = b_key[i2];

			}


			// Packs the still-encrypted group the same way the sender did, so both sides derive
			// the same next key.
			short word1, word2;
			word1 = (short)((buf[index] < 0) ? (buf[index]+256) : buf[index]);
			word1 = (short)(((buf[index+1] < 0) ? (buf[index+1]+256) : buf[index+1])<<8 | word1);
			word2 = (short)((buf[index+2] < 0) ? (buf[index+2]+256) : buf[index+2]);
			word2 = (short)(((buf[index+3] < 0) ? (buf[index+3]+256) : buf[index+3])<<8 | word2);

			//由解密前的数据生成下一组密钥
			int dwXorKey = seedRandMap(word1);
			dwXorKey |= (seedRandMap(word2) << 16);
			dwXorKey ^= PACKET_XOR_DATA;

			//数据异或解密
			int keyByte1 = (byte)(Encrypt.m_dwRecvXorKey & 0x000000ff);
			int keyByte2 = (byte)((Encrypt.m_dwRecvXorKey & 0x0000ff00) >>> 8);
			int keyByte3 = (byte)((Encrypt.m_dwRecvXorKey & 0x00ff0000) >>> 16);
			int keyByte4 = (byte)((Encrypt.m_dwRecvXorKey & 0xff000000) >>> 24);

			buf[index] = (byte)(buf[index]^keyByte1);
			buf[index+1] = (byte)(buf[index+1]^keyByte2);
			buf[index+2] = (byte)(buf[index+2]^keyByte3);

			buf[index+3] = (byte)(buf[index+3]^keyByte4);

			// Advances the receive chain; this carries over to the next packet's first group.
			Encrypt.m_dwRecvXorKey = dwXorKey;
			i+=1;
			index+=4;
		}

		byte byRes = 0;
		// Unmaps only the real data bytes (padding is skipped) and sums them; the checksum byte is
		// included, so a correct packet totals zero.
		for(i = 0;i<wDataSize;i++){
			buf[i] = mapRecvByte(buf[i]);
			byRes +=buf[i];				
		}

		// A non-zero sum means the checksum byte, the receive round or the key chain is out of
		// step; the data is printed and the call throws.
		if (byRes != 0){
			System.out.println("无法解析的数据包：效验码错误！包长度＝" + prb.getPK_LEN());
			buf =prb.getPK_BODY();

			System.out.print("十进制数据：");
			for (i = 0; i < wDataSize; i++)
				System.out.print(Util.makeByte(buf[i]) + " ");
			System.out.println();

			System.out.print("十六进制数据：");
			for (i = 0; i < wDataSize; i++)
				System.out.print("0x" + Integer.toHexString(Util.makeByte(buf[i])) + " ");
			System.out.println();

			throw new Exception("发生致命数据效验错误！如果重新登陆此游戏室仍存在问题，请更换到其它游戏室游戏。");
		}
		// Indices 1 to 4 hold the main command, sub command, handle code and flag, the same order
		// sendData writes after the checksum.
		prb.setPK_CMD_MAIN(buf[1]);
		prb.setPK_CMD_SUB(buf[2]);
		prb.setPK_HANDLE_CODE(buf[3]);
		prb.setPK_FLAG(buf[4]);
		// The body array now holds the decoded bytes, checksum and header fields included.
		prb.setPK_BODY(buf);
	}
}
