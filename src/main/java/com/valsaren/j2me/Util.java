/*
 * Static helpers for a MIDP application: random numbers, little-endian packing and unpacking of
 * byte buffers, error and info alerts, text wrapping and truncation by font width, tiled and
 * framed image drawing, and console dumps of bytes. The byte readers and writers share one order,
 * lowest byte first, so a value written with writeShort or writeInt reads back with makeShort or
 * makeInt at the same index. The alert helpers build a message, store a short error string in
 * BaseCanvas.errstr where they set one, and pass it to AlertManager.showAlert with
 * MIDletBase.display_id. The only shared state is the Random instance.
 */
package com.valsaren.j2me;

import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Util {

	/**
	 * One generator shared by ranint and averand.
	 */
	static Random random = new Random(); 

	public static int ranint() {
		return random.nextInt();
	}

	/**
	 * The remainder keeps the sign of nextInt, and abs folds it into 0..num-1; for example, -7 % 5
	 * is -2, which gives 2. A num of 0 throws ArithmeticException.
	 */
	public static int averand(int num) {
		return Math.abs(random.nextInt()%num);
	}
	
	public static void sleep(long t) {
		// Any exception, including an interruption, is swallowed, so the pause may end early
		// without notice.
		try {
			Thread.sleep(t);
		}catch(Exception e) {
			
		}
	}

	public static boolean makeBoolean ( byte buf[], int index )
	{
		// Reads four bytes, not one, so any nonzero byte among buf[index..index+3] yields true.
		int b = makeInt ( buf, index );

		if ( b != 0 )
			return true;
		else
			return false;
	}

	/**
	 * Maps a signed byte to 0..255; for example, -1 becomes 255.
	 */
	public static short makeByte ( byte b )
	{
		int i=b;
		if(i<0) {
			return (short)(i+256);
		}
		return (short)i;
	}
	
	public static byte makeSignedByte ( byte b )
	{
		int i=b;
		if(i<0) {
			return (byte)(i+256);
		}
		return (byte)i;
	}

	public static short makeShort ( byte buf[], int index )
	{
		// Each byte is lifted to 0..255 before it is added, so a negative low byte cannot borrow
		// from the high byte; {0x34, 0x12} gives 0x1234.
		int ret = buf[index]<0?(buf[index]+256):buf[index];

		ret += (buf[index+1]<0?(buf[index+1]+256):buf[index+1]) << 8;

		return (short)ret;
	}
	
	public static short makeShort2 ( byte buf[], int index )
	{
		// Gives the same low-byte-first result as makeShort, but it sums in a short.
		short ret = (short)(buf[index]<0?(buf[index]+256):buf[index]);

		ret += (short)((buf[index+1]<0?(buf[index+1]+256):buf[index+1]) << 8);

		return ret;
	}

	public static int makeInt ( byte buf[], int index )
	{
		// The top byte shifted by 24 sets the sign bit, so {0xFF, 0xFF, 0xFF, 0xFF} gives -1 and
		// {1, 0, 0, 0} gives 1.
		int ret = buf[index]<0?(buf[index]+256):buf[index];

		ret += (buf[index+1]<0?(buf[index+1]+256):buf[index+1]) << 8;
		ret += (buf[index+2]<0?(buf[index+2]+256):buf[index+2]) << 16;
		ret += (buf[index+3]<0?(buf[index+3]+256):buf[index+3]) << 24;

		return ret;
	}

	public static long makeLong ( byte buf[], int index )
	{
		long ret = buf[index]<0?(buf[index]+256):buf[index];

		// Each byte is cast to long before the shift so that shifts of 32 and more are not reduced
		// modulo 32 as int shifts would be.
		ret += (long)(buf[index+1]<0?(buf[index+1]+256):buf[index+1]) << 8;
		ret += (long)(buf[index+2]<0?(buf[index+2]+256):buf[index+2]) << 16;
		ret += (long)(buf[index+3]<0?(buf[index+3]+256):buf[index+3]) << 24;
		ret += (long)(buf[index+4]<0?(buf[index+4]+256):buf[index+4]) << 32;
		ret += (long)(buf[index+5]<0?(buf[index+5]+256):buf[index+5]) << 40;
		ret += (long)(buf[index+6]<0?(buf[index+6]+256):buf[index+6]) << 48;
		ret += (long)(buf[index+7]<0?(buf[index+7]+256):buf[index+7]) << 56;

		return ret;
	}

	public static String makeString ( byte buf[], int index, int len)
	{
		int i;
		// Stops at the first zero byte or after len bytes, whichever comes first, then decodes
		// with the platform default encoding.
		for(i=0; i<len; i++) {
			if(buf[index+i] == 0)break;
		}
		String str = new String(buf,index,i);
		return str;
	}
	
	public static String makeString (byte[] buf,int index, int len,String encode) {
		String str;
		try {
			// Dumps the raw field to the console before decoding.
			Util.out(buf,index,len);
			int strLen=0;
			// Counts up to the first zero byte or len, the same bound as the other makeString.
			for(;strLen<len && buf[index+strLen] != 0; strLen++);
			byte[] tem=new byte[strLen];
			for(int j=0;j<strLen;j++) {
				tem[j]=0;
				tem[j]=buf[index+j];
			}
			Util.out(tem);
			System.out.println(encode);
			// An unsupported encoding name or bad bytes land in the catch, which returns the fixed
			// fallback text below, or "" if that too fails to decode.
			str=new String(tem, encode);
		} catch(Exception e) {
			// 解码失败时使用的默认文本(UTF-8)
			byte[] fallback=new byte[6];
			fallback[0]=(byte)0xe7;
			fallback[1]=(byte)0xa1;
			fallback[2]=(byte)0xae;
			fallback[3]=(byte)0xe5;
			fallback[4]=(byte)0xae;
			fallback[5]=(byte)0x9a;
			e.printStackTrace();
			try {
				str = new String(fallback, "utf-8");
			} catch(Exception ee) {
				System.out.println(ee.toString());
				e.printStackTrace();
				str="";
			}
		}
		return str;
	}
	
	public static void writeShort ( byte buf[], int index,short value )
	{
		// Writes the low byte first, the mirror of makeShort; the sign extension of a negative
		// short is removed by the masks.
		buf[index] = ( byte ) ( ( value ) & 0x000000FF );
		buf[index + 1] = ( byte ) ( ( value & 0x0000FF00 ) >>> 8 );
	}

	public static void writeInt ( byte buf[], int index,int value )
	{
		// Same byte order as makeInt, so writeInt followed by makeInt at the same index returns
		// the value unchanged.
		buf[index] = ( byte ) ( ( value ) & 0x000000FF );
		buf[index + 1] = ( byte ) ( ( value & 0x0000FF00 ) >>> 8 );
		buf[index + 2] = ( byte ) ( ( value & 0x00FF0000 ) >>> 16 );
		buf[index + 3] = ( byte ) ( ( value & 0xFF000000 ) >>> 24 );
	}

	public static String convertIP ( int ip )
	{
		String str = "";

		str += makeByte ( ( byte ) ( ( ip & 0xFF000000 ) >>> 24 ) ) + ".";
		str += makeByte ( ( byte ) ( ( ip & 0x00FF0000 ) >>> 16 ) ) + ".";
		str += makeByte ( ( byte ) ( ( ip & 0x0000FF00 ) >>> 8 ) ) + ".";
		str += makeByte ( ( byte ) ( ip & 0x000000FF ) );

		return str;
	}

	/**
	 * Always prints the stack trace and records the class and message in BaseCanvas.errstr before
	 * it shows any alert.
	 */
	public static void dealError ( String where, Error e )
	{
		e.printStackTrace();
		
		BaseCanvas.errstr="dealError-"+e.getClass().getName()+"-"+e.getMessage();
		
		// An out-of-memory error gets a fixed message stored in MIDletBase.errorMsg, and the alert
		// call is guarded in case it fails for the same reason.
		if ( e instanceof OutOfMemoryError )
		{
			MIDletBase.errorMsg = "程序运行发生错误，内存不足，建议重启机顶盒。";
			
			try {
				AlertManager.showAlert("内存溢出",MIDletBase.errorMsg,null,MIDletBase.display_id,8,Const.BUTTON_ID_OK);
			} catch(Error e1) {
				e.printStackTrace();
			}
		}
		else
			AlertManager.showAlert ( "严重错误", where + "处发生严重错误：" + "错误类型：" + e.getClass ( ).getName ( ) + "，错误信息：" + e.getMessage ( ) + 
					",Java总内存:" + ( Runtime.getRuntime ( ).totalMemory ( ) / 1024 ) + "K,剩余内存" + ( Runtime.getRuntime ( ).freeMemory ( ) / 1024 ) + "K" ,null,MIDletBase.display_id,0,Const.BUTTON_ID_OK);
	}
	public static void alertMsg(String msg){
		AlertManager.showAlert("提示消息",msg,null,MIDletBase.display_id,0,Const.BUTTON_ID_OK);
	}
	/**
	 * Same as the two-argument overload but without a location in the text.
	 */
	public static void dealException(Exception e){
		e.printStackTrace ( ); 
		BaseCanvas.errstr="dealException-"+e.getClass().getName()+"-"+e.getMessage();
		AlertManager.showAlert ( "程序运行异常", "异常类型：" + e.getClass ( ).getName ( ) + "，异常信息：" + e.getMessage ( ) ,null,MIDletBase.display_id,0,Const.BUTTON_ID_OK);
	}
	
	public static void dealException ( String where, Exception e )
	{
		e.printStackTrace ( ); 
		BaseCanvas.errstr="dealException-"+e.getClass().getName()+"-"+e.getMessage();
		AlertManager.showAlert ( "程序运行异常", where + "处发生异常，异常类型：" + e.getClass ( ).getName ( ) + "，异常信息：" + e.getMessage ( ) ,null,MIDletBase.display_id,0,Const.BUTTON_ID_OK);
	}
	
	public static void printArray ( String title, byte buf[] )
	{
		if ( buf != null ) 
		{
			System.out.print ( title + "(十进制)：" );

			for ( int i = 0; i < buf.length; i++ )  System.out.print ( makeByte ( buf[i] ) + " " );

			System.out.println ( );
		}
	}

	/**
	 * Codes not listed pass through unchanged.
	 */
	public static int convertKey ( int keyCode )
	{ 
		if ( keyCode == 1 ) //上
			keyCode = -1;
		else if ( keyCode == 2 ) //左
			keyCode = -3;
		else if ( keyCode == 5 ) //右
			keyCode = -4;
		else if ( keyCode == 6 ) //下
			keyCode = -2;
		else if ( keyCode == 42 ) //OK
			keyCode = -5;
		return keyCode;
	}
	
	public static void showSystemInfo() {
		// Collects garbage first so that the free-memory figure reflects reachable data only.
		System.gc();
		
		int total = (int) (Runtime.getRuntime ( ).totalMemory ( ) / 1024);
		int free = (int) (Runtime.getRuntime ( ).freeMemory ( ) / 1024);
		long t = System.currentTimeMillis();
		// Adds a fixed 8 hours to the epoch time before taking it modulo 24; a UTC hour of 20
		// shows as 04.
		int hour = (int)(t/1000/3600+8)%24 ;
		int min = (int)(t/1000%3600/60) ;

		StringBuffer buf = new StringBuffer(512);
		buf.append("当前手机内存：");
		buf.append(total+"K，已用"+(total-free)+"K，剩余"+free+"K。");
		buf.append("\n");
		
		buf.append("手机系统时间："+(hour<10?("0"+hour):Integer.toString(hour)));
		buf.append(":"+(min<10?("0"+min):Integer.toString(min)));
		
		buf.append("\n");
		// The online time and traffic lines are skipped in demo mode.
		if(!MIDletBase.isDemoMode) {
			
			// The elapsed time is measured from BasicNetThread.connectTimeStamp; 3,900,000 ms
			// shows as 1 hour and 5 minutes.
			t  = t - BasicNetThread.connectTimeStamp;
			hour = (int)(t/1000/3600) ;
			min = (int)(t/1000%3600/60) ;
			buf.append("当前在线时长：");
			if(hour>0)buf.append(hour+"小时");
			buf.append(min+"分钟");
			
			buf.append("\n");//换行符
			buf .append("当前网络流量：参考值大约"+(Encrypt.flux/1024) 
					+ "K，实际流量以移动通讯公司计费单为准。");
		}
		AlertManager.showAlert("系统信息",buf.toString(),null,MIDletBase.display_id,0,Const.BUTTON_ID_OK);
	}
	
	public static String[] splitString ( String s, Font font, int w ) 
	{ 
		// Number of wide glyphs that fit in w; until a line has at least this many chars, the loop
		// skips the costlier width measurement. If one glyph is wider than w, base is 0 and every
		// step measures.
		int base = w / font.stringWidth("汉");
		
		Vector v = new Vector ( 50, 20 );

		int count = 0;
		
		int sLen = s.length();
		
		for ( int i = 0; i < sLen;i++ )
		{ 
			if ( s.charAt(i) == '\n')
			{
				// A newline ends the current line, and the newline itself is dropped.
				v.addElement (s.substring(count, i));
				
				count = i+1;
			}
			else
			if ( ( i - count >= base) &&( font.stringWidth ( s.substring ( count, i  ) )  > w ) )
			{ 
				// Once chars count..i-1 overflow w, the line keeps chars up to i-2, and the char
				// at i-1 starts the next line.
				v.addElement ( s.substring ( count,i-1) );
				
				count = i-1; 
			} 
		} 
		
		// The remainder is always added, so an empty s yields one empty line and a trailing
		// newline yields a final empty line.
		v.addElement ( s.substring ( count,sLen ) );
		
		String[] retStr = new String[v.size ( )];
		
		for(int i = 0;i < v.size();i++)
		retStr[i] = (String)v.elementAt(i); 

		return retStr;
	}
	
	public static void fillRegionWithImage(  Image img, Graphics bg,int x, int y, int w, int h )
	{
		if(img!=null){
		int img_w = img.getWidth();
		
		int img_h = img.getHeight();
		
		int num_row,num_column;
		
		// Counts round up so that tiles cover the whole region; with w of 50 and a 16 px image, 4
		// columns cover 64 px and the last one overhangs unless clipped. A null image draws
		// nothing.
		if(h%img_h==0)
			num_row=h/img_h;
		else
			num_row=h/img_h+1;
		if(w%img_w==0)
			num_column=w/img_w;
		else
			num_column=w/img_w+1;
				
		for ( int m = 0; m < num_row; m++ )
			for ( int  n = 0; n < num_column; n++ )
				bg.drawImage ( img, n * img_w + x, m * img_h + y, Graphics.LEFT | Graphics.TOP );
		}
	}
	
	/**
	 * 
	 * @param s_1 图象1
	 * @param s_2 图象2
	 * @param s_3 图象3
	 * @param s_4 图象4
	 * @param s_left 左边线
	 * @param s_top 上边线
	 * @param s_right 右边线
	 * @param s_bottom 底边线
	 * @param s_center 填充中央
	 * @param bg 绘图对象
	 * @param x 起始x
	 * @param y 起始y
	 * @param w 宽度
	 * @param h 高度
	 * @param fillOffset 中央填充区的内缩距离
	 */
	public static void drawPicRegion(Image s_1,Image s_2,Image s_3 ,Image s_4,
			Image s_left, Image s_top, Image s_right, Image s_bottom,Image s_center,
			Graphics bg, int x, int y, int w, int h, int fillOffset )
	{
		// The centre goes first so that the edges and corners paint over it. s_center may be null,
		// but every other image is dereferenced.
		fillRegionWithImage(s_center, bg, x+fillOffset, y+fillOffset, w-fillOffset*2, h-fillOffset*2);
		// 20 is Graphics.LEFT | Graphics.TOP.
		bg.drawImage( s_1, x, y, 20);
		// Each edge spans the gap between its two corners and is tiled with its own strip.
		fillRegionWithImage(s_top, bg,x+s_1.getWidth(), y, w-s_1.getWidth()-s_2.getWidth(), s_top.getHeight());
		bg.drawImage( s_2, x+w-s_2.getWidth(), y, 20);
		fillRegionWithImage(s_left, bg, x,y+s_1.getHeight(), s_left.getWidth(), h-s_1.getHeight()-s_3.getHeight());
		fillRegionWithImage(s_right, bg, x+w-s_right.getWidth(), y+s_2.getHeight(), s_right.getWidth(), h-s_1.getHeight()-s_3.getHeight());
		bg.drawImage( s_3, x, y+h-s_3.getHeight(), 20);
		fillRegionWithImage(s_bottom, bg, x+s_3.getWidth(), y+h-s_bottom.getHeight(), w-s_3.getWidth()-s_4.getWidth(), s_bottom.getHeight());
		bg.drawImage( s_4, x+w-s_4.getWidth(), y+h-s_4.getHeight(), 20);
	}
	
	/**
	 * 将给定的RGB数据转换成灰度数据
	 * @param source 给定的RGB数据
	 */
	public static void convert_RGB_Gray(int[] source) {
		for(int i=0; i<source.length; i++) {
			// The signed shift makes alpha negative for values of 128 and above, but only zero
			// versus nonzero matters: fully transparent pixels are left untouched.
			int a = (source[i] & 0xFF000000) >> 24;
			if(a!=0) {
				int r = (source[i] & 0x00FF0000) >> 16;
				int g = (source[i] & 0x0000FF00) >> 8;
				int b =  source[i] & 0xFF;
				// The channel sum shifted right by 2; white (255 × 3) gives 191. The result is
				// forced opaque.
				int color = (r+g+b)>>2;
				source[i] = (0xFF000000 | (color<<16) | (color<<8) | color);
			}
		}
	}
	
	/**
	 * 给定文件路径名创建一个图片对象
	 * @param img 图片文件路径名
	 * @return 图片对象
	 */
	public final static Image createImage(String img) {
		Image image = null;
		try{
	    	image = Image.createImage(img);
	    } 
		catch (Exception e){
	    	System.out.println("image error:"+e);
	    }
	    catch (Error e) {
	    	System.gc();
	    	image = retryCreateImage(img);
	    }
    	return image;
	}
	
	/**
	 * Exceptions in the retry give null; an Error here propagates to the caller.
	 */
	private final static Image retryCreateImage(String img) {
		Image image = null;
		try{
	    	image = Image.createImage(img);
	    } 
		catch (Exception e){
	    }
	    return image;
	}
	
	/**
	 * 判断数值是否存在于区域内
	 * @param value 判断数值
	 * @param data 范围数据
	 * @return 是否存在
	 */
	public static boolean isInArea(int value,int[] data) {
		// An exact-match linear search; a null array throws.
		boolean found=false;
		int data_len=data.length;
		for(int i=0; i<data_len; i++) {
			if(value==data[i]) {
				found=true;
				break;
			}
		}
		return found;
	}
	/**
	 * 判断字典数组中是否有在内容里有存在的字符串
	 */
	public static boolean isHasWord(String content,String[] words) {
		boolean found=false;
		// Null content or a null list gives false; an empty word matches any content, since
		// indexOf("") is 0.
		if(content==null || words==null)return found;
		int words_len=words.length;
		for(int i=0 ; i<words_len ;i++){
			if(content.indexOf(words[i]) > -1) {
				found=true;
				break;
			}
		}
		return found;
	}
	
	
	/**
	 * 从输入流创建图片
	 * @param is 输入流
	 * @return 图片对象
	 */
	public static Image createImageFromIS(InputStream is)
		throws Exception
	{
		Image image = null;
		// Any exception gives null; an Error triggers a collection and one retry on the same
		// stream.
		try{
	    	image = Image.createImage(is);
	    } 
		catch (Exception e){
			return null;
	    }
	    catch (Error e) {
	    	System.gc();
	    	try {
	    		image = Image.createImage(is);
	    	} catch(Exception e1) {
	    		return null;
	    	}
	    }
    	return image;
	}

	/**
	 * 输出
	 * @param msg
	 */
	 public static void out(String msg) {
	 }
	
	/**
	 * 输出数据
	 * @param buf 数据缓冲区
	 * @param index 起始位置
	 * @param len 长度
	 */
	public static void out(byte[] buf,int index,int len) {
		if(buf!=null) {
			System.out.println("out index="+index+" len="+len);
			for(int i=index; i<index+len; i++) {
				// Maps the signed byte to 0..255; offsets are printed relative to index.
				int x=(buf[i]+256)%256;
				System.out.print(""+(i-index)+":["+x+" "+Integer.toHexString(x).toUpperCase()+"] ");
			}
			System.out.println();
		}
	}
	/**
	 * 输出数据区
	 * @param buf 数据区
	 */
	public static void out(byte[] buf) {
		if(buf != null) {
			for(int i=0; i<buf.length; i++) {
				int x=(buf[i]+256)%256;
				System.out.print(""+i+":["+x+" "+Integer.toHexString(x).toUpperCase()+"] ");
			}
			System.out.println();
		}
	}
	public static void out_byte(byte[] buf) {
		if(buf != null) {
			for(int i=0; i<buf.length; i++) {
				int x=(buf[i]+256)%256;
				System.out.print(""+x+" ");

			}
			System.out.println();
		}
	}
	
	/**
	 * Every value is followed by a comma, so {1, -1} gives "1,255,"; null or empty gives "".
	 */
	public static String out_data(byte[] buf) {
		String tem="";
		if(buf != null) {
			for(int i=0; i<buf.length; i++) {
				int x=(buf[i]+256)%256;
				tem+=""+x+",";

			}
			return tem;
		}
		return tem;
	}
	
	public void debug_hex(byte[] buffer) {
			for(int i=0; i<buffer.length; i++) {
				String s = Integer.toHexString(buffer[i]&0x000000ff);
				if(s.length()<2) s="0"+s;
				System.out.print(s+" ");
				// Prints a line break after each nonzero index that is a multiple of 16.
				if(i%16==0&&i!=0) {
					System.out.println();
				}
			}
	}
	
	/**
	 * 文本宽度超过totleWidth时截断并在末尾加上"..."
	 */
	public static String cutString(String text,int totleWidth,Font font) {
		 if(text==null || text.length()==0)return text;
		 String ellipsis = "...";
		 int ellipsisWidth = font.stringWidth(ellipsis);
		 int width = font.stringWidth(text);
		 int len = text.length();
		 // Text that fits is returned unchanged.
		 if(width>totleWidth) {
			 int start=1;
			 // Finds the first prefix length whose width plus the ellipsis exceeds the limit; with
			 // 6 px chars, a 9 px ellipsis and a width of 30, start 4 gives 33, so 3 chars are
			 // kept.
			 for(; start<len;start++) {
				 int w = ellipsisWidth+font.stringWidth(text.substring(0,start));
				 if(w > totleWidth) {
					 break;
				 }
			 }
			 // If no prefix overflows, start reaches len and the text keeps len-1 chars before the
			 // ellipsis.
			 text = text.substring(0,start-1)+ellipsis;
		 }
		 return text;
	 }
	
}
