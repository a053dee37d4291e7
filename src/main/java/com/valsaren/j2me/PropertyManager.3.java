package com.valsaren.j2me;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class PropertyManager {
    private static PropertyManager instance = null;
    private static Vector vProp = null;
    private static int nProp = 0;
    private static int nNumUB = 0;
    private static String sNumUB = "";
    private Font font = null;
    int imgPropW = 60;
    int imgPropH = 60;
    private int index_prop_start = 0;
    private int index_prop = 0;
    private int indexLine = 0;
    private int indexButton = 0;
    private int showState = 0;
    private int index_shop_start = 0;
    private int index_shop = 0;
    private int index_menu = 0;
    private int num_memu = 2;
    private int indexBuyType = 0;
    private int nNumToBuy = 1;
    private int indexToBuy = 0;
    private int indexToUse = 0;

    private PropertyManager() {
        instance = this;
        vProp = new Vector();
    }

    public static PropertyManager getInstance() {
        if (instance == null) {
            instance = new PropertyManager();
        }
        return instance;
    }

    public static void showProperty(boolean bool) {
        BaseCanvas.isShowProperty = bool;
        MIDletBase.repaint();
    }

public void showMsg(String msg) {
    if(MIDletBase.display_id==3)MIDletBase.room.showMsg(msg);
    else if(MIDletBase.display_id==4)MIDletBase.game.showMsg(msg);
}

    public Vector getProp() {
        return vProp;
    }

    public void setProp(Vector prop) {
        vProp = prop;
    }

    public boolean onMainPropertyMessage(int wSubCmdID, byte[] cbBuffer) {
        boolean isSuccess = false;
        switch(wSubCmdID){            
            case 22://道具列表变化通知  
                isSuccess = onSubPropUpdate(cbBuffer);
                break;
            case 28://道具列表变化通知  
                isSuccess = onSubPropUpdateV1(cbBuffer);
                break;
            case 13://U币余额更新  
                isSuccess = onSubPropUpdateUB(cbBuffer);
                break;
            case 20:
                isSuccess = onSubPropRealizeMSG(cbBuffer);
                break;
            case 21://道具是否支持提示消息
                isSuccess = onSubPropIsSupportMSG(cbBuffer);
                break;
            case 23:
                isSuccess = onSubPropIsShowBtBuy(cbBuffer);
                break;
            case 24://道具处理完成
                isSuccess = onSubClientPropRealize(cbBuffer);
                break;
            case 25:
                isSuccess = onSubClientPropPlayFlash(cbBuffer);
                break;
            case 26:
                isSuccess = onSubPropAskBuy(cbBuffer);
                break;
            case 14:
                isSuccess = onSubPropBuyHTTP(cbBuffer);
                break;
            case 27:
                isSuccess = onSubPropTipInfo(cbBuffer);
                break;
            case 29://使用IPTV房卡结果
                isSuccess = onSubPropRealizeMSG_IPTV(cbBuffer);
                break;
            default:
                isSuccess = true;
                break;
        }
        return isSuccess;
    }
    private boolean onSubPropIsSupportMSG(byte[] cbBuffer){  
        if(cbBuffer.length>1)return false;
        int dwPropID= Util.makeInt(cbBuffer, 0);
        byte bSupport=1; 
        byte[] buf = new byte[5];
        Util.writeInt(buf, 0, dwPropID);
        buf[4]=bSupport;
        MIDletBase.sender.sendList.addElement(new PackageSendBean(buf,
            (short) buf.length, (byte) -102, (byte) 3, (byte) 0));
        return true;
    }
    private boolean onSubPropRealizeMSG(byte[] cbBuffer){
        return true;
    }
    private boolean onSubPropRealizeMSG_IPTV(byte[] cbBuffer){
        System.out.println("recv : PropertyManager:onSubPropRealizeMSG_IPTV()");
        try{
            int dwPropID = Util.makeInt(cbBuffer, 0);
            int dwSrcUserDBID = Util.makeInt(cbBuffer, 4);
            int dwDestUserDBID = Util.makeInt(cbBuffer, 8);
            int dwOutput = Util.makeInt(cbBuffer, 12);
            int bSuccess = Util.makeInt(cbBuffer, 16);
            String szLeaveWord = "";
            try{
                szLeaveWord = Util.makeString(cbBuffer, 20, cbBuffer.length-20);
            }
            catch(Exception ex){}
            System.out.println(""+dwPropID+" "+dwSrcUserDBID+" "+dwDestUserDBID
                +" "+dwOutput+" "+bSuccess+" "+szLeaveWord);
            if(szLeaveWord==null||szLeaveWord.equals("")){
                szLeaveWord="使用成功！";
            }
            showMsg("道具使用提示：\n　　"+szLeaveWord); 
            GamePlayer myself = MIDletBase.login.playerMyself;
            if(dwPropID==210){
                myself.setScore(myself.getScore()+dwOutput);
            }
            if(dwPropID==212&&myself.getEscapeRate()>0){
                myself.setEscapeRate(0);
            }
            if(dwPropID==213&&myself.getScore()<0){
                myself.setScore(0);
            }
        }catch(Exception ex){return false;}     
        onReqUpdate();
        return true;
    }
    private boolean onSubPropBuyHTTP(byte[] cbBuffer){
        System.out.println("recv:PropertyManager:onSubPropBuyHTTP()");
        int result = Util.makeInt(cbBuffer, 0);
        String szLeaveWord = "";
        String stresult="未知错误！";
        try{
            szLeaveWord = Util.makeString(cbBuffer, 4,128);    
        }        
        catch(Exception ex){}
        switch(result){ 
            case 1:
                stresult = "购买成功!";
                break;
            case -2:
                stresult = "购买失败,错误代码:-2!";
                break;
            case -1:
                stresult = "购买失败,错误代码:-1!";
                break;
            case -5:
                stresult = "购买失败,安全验证失败!";
                break;
            case -3:
                stresult = "购买失败,您本月消费已达月消费限额";
                break;
            case -4:
                stresult = "购买失败,您今日购买已达消费限额!";
                break;
            case -7:
                stresult = "购买失败,两次购买时间间隔需要大于一分钟";
                break;
            case -6:
                stresult = "购买失败,系统错误,错误代码:-6!";
                break;
            case -8:
                stresult = "购买失败,系统错误,错误代码:-8!";
                break;
        }
        showMsg("道具购买提示：\n　　"+stresult); 
        onReqUpdate();        
        System.out.println("result : "+result+" "+cbBuffer.length+" "+szLeaveWord);
        return true;
    }
    private boolean onSubPropUpdateUB(byte[] cbBuffer){
        System.out.println("recv:PropertyManager:onSubPropUpdateUB()");
        int dwNumUB = Util.makeInt(cbBuffer, 0);
        nNumUB = dwNumUB;
        // 以百分之一为单位，小数部分补足两位
        int nCents = nNumUB % 100;
        sNumUB = "" + nNumUB / 100 + "." + (nCents >= 0 && nCents < 10 ? "0" : "") + nCents;
        System.out.println("UB : "+dwNumUB);
        return true;
    }
    private boolean onSubPropUpdate(byte[] cbBuffer){
        System.out.println("recv:PropertyManager:onSubPropUpdate()");
        int wPropertyCount=0;
        vProp = new Vector();
        int datalen=cbBuffer.length;
        if(datalen%6>0) return false;
        
        nProp = datalen/6;
        for (int i = 0; i < nProp; i++) {
            int dwPropID = Util.makeInt(cbBuffer,i*6+0);
            int wNum = Util.makeShort(cbBuffer, i*6+4);
            System.out.print(" >>"+dwPropID+" "+wNum+" ");
            if (wNum >= 1 && (dwPropID == 213
                || dwPropID == 212
                || dwPropID == 210
                || dwPropID == 208
                || dwPropID == 217
                || dwPropID == 218
                || dwPropID == 241
                || dwPropID == 240
                || dwPropID == 238
                || dwPropID == 209
                || dwPropID == 242
                || dwPropID == 239
                || dwPropID == 237
                || dwPropID == 216
                || dwPropID == 221
                || dwPropID == 922
                || dwPropID == 923
                || dwPropID == 900
                || dwPropID == 924
                || dwPropID == 908
                || dwPropID == 925
                || dwPropID == 926
                || dwPropID == 927
                || dwPropID == 928
                || dwPropID == 929
                || dwPropID == 930
                || dwPropID == 931
                || dwPropID == 904
                || dwPropID == 905
                || dwPropID == 932
                )) {
                    vProp.addElement(new int[] {dwPropID, wNum});
            }
        }
        System.out.println();
        wPropertyCount=vProp.size();
        nProp=wPropertyCount;
        onReqUpdateUB(MIDletBase.login.getUserid());
        return true;
    }
    private boolean onSubPropUpdateV1(byte[] cbBuffer){
        int wPropertyCount=0;
        vProp = new Vector();
        int datalen=cbBuffer.length;
        if(datalen%10>0) return false;
        
        nProp = datalen/10;
        for (int i = 0; i < nProp; i++) {
            int dwPropID = Util.makeInt(cbBuffer,i*10+0);
            int wNum = Util.makeShort(cbBuffer, i*10+4);
            int dwExpTime = Util.makeShort(cbBuffer, i*10+6);
            System.out.print(" >>"+dwPropID+" "+wNum+" "+dwExpTime+" ");
            if (wNum >= 1 && (dwPropID == 213
                || dwPropID == 212
                || dwPropID == 210
                || dwPropID == 208
                || dwPropID == 217
                || dwPropID == 218
                || dwPropID == 241
                || dwPropID == 240
                || dwPropID == 238
                || dwPropID == 209
                || dwPropID == 242
                || dwPropID == 239
                || dwPropID == 237
                || dwPropID == 216
                || dwPropID == 221
                || dwPropID == 922
                || dwPropID == 923
                || dwPropID == 900
                || dwPropID == 924
                || dwPropID == 908
                || dwPropID == 925
                || dwPropID == 926
                || dwPropID == 927
                || dwPropID == 928
                || dwPropID == 929
                || dwPropID == 930
                || dwPropID == 931
                || dwPropID == 904
                || dwPropID == 905
                || dwPropID == 932
                )) {
                    vProp.addElement(new int[] {dwPropID, wNum});
            }
        }
        System.out.println();
        wPropertyCount=vProp.size();
        nProp=wPropertyCount;
        onReqUpdateUB(MIDletBase.login.getUserid());
        return true;
    }
    private boolean onSubPropTipInfo(byte[] cbBuffer){        
        System.out.println("recv:PropertyManager:onSubPropTipInfo()");
        final int Property_Max_Tip = 8;
        final int szTipInfoDizeLen = 38;
        if(cbBuffer.length < 3+Property_Max_Tip*szTipInfoDizeLen) return false;
        
        byte cbTargetUserCount = cbBuffer[0];
        byte cbFromType = cbBuffer[1];
        byte TipInfo_cbTipCount = cbBuffer[2];
        for(int i=0;i<Property_Max_Tip;i++){        
            // 每条提示38字节：道具ID(4) 延迟(1) 提示信息(32) 备用(1)
            int dwPropID = Util.makeInt(cbBuffer,3+0+i*szTipInfoDizeLen);
            byte cbTipDealy = cbBuffer[3+4+i*szTipInfoDizeLen];
            String szTipMsg = Util.makeString(cbBuffer, 3+5+i*szTipInfoDizeLen,32);
            byte cbReserve = cbBuffer[3+37+i*szTipInfoDizeLen];
            System.out.println(""+dwPropID+" "+cbTipDealy+" "+szTipMsg+" "+cbReserve);
        }
        return true;
    }

    private boolean onSubPropIsShowBtBuy(byte[] cbBuffer){
        return true;
    }
    private boolean onSubClientPropRealize(byte[] cbBuffer){
        onReqUpdate();
        return true;
    }
    private boolean onSubClientPropPlayFlash(byte[] cbBuffer){
        return true;
    }
    private boolean onSubPropAskBuy(byte[] cbBuffer){
        return true;
    }
    
    private boolean onIPCClientUseProperty(byte[] buf,int iLen){
        byte index = 0;
        int wCmdID = Util.makeShort(buf,index);
        index+=2;
        int wReceiver = Util.makeShort(buf,index);
        index+=2;
        int dwPropertyID = Util.makeInt(buf,index);
        index+=4;
        String szLeaveWords = Util.makeString(buf, index, buf.length-index);
        GamePlayer user=MIDletBase.room.findPlayer(wReceiver);
        if(user!=null){            
            byte[] buff=new byte[60];
            Util.writeInt(buff, 0, dwPropertyID);
            Util.writeInt(buff, 4, wReceiver);
            buff[8]=0;
            buff[9]=0;
            System.arraycopy(szLeaveWords.getBytes(), 0,buff,10, szLeaveWords.getBytes().length);
            MIDletBase.sender.sendList.addElement(
                    new PackageSendBean(buff, (short) buff.length, (byte) -102, (byte) 4, (byte) 0));
            return true;
        }        
        return false;
    }
    
    private boolean onIPCClientBuyProperty(byte[] buf,int iLen){
        int cbPayType = buf[0];
        int dwPropID = Util.makeInt(buf,1);
        int wNum = Util.makeShort(buf,5);
        String szUserName = Util.makeString(buf, 7, buf.length-8);
        
        GamePlayer user=MIDletBase.room.findPlayerByName(szUserName);
        if(user!=null){            
            byte[] buff=new byte[37];
            Util.writeInt(buff, 0, dwPropID);
            Util.writeShort(buff, 4, (short)wNum);
            buff[30]=(byte)cbPayType;
            buff[31]=1;
            Util.writeInt(buff, 32, user.getID());
            buff[36]=1;
            MIDletBase.sender.sendList.addElement(
                    new PackageSendBean(buff, (short) buff.length, (byte) -102, (byte) 9, (byte) 0));
            return true;
        }        
        return false;
    }
    private boolean onIPCClientBuyPropertyMul(byte[] buf,int iLen){
        byte index=36;
        buf[index]=1;        
        MIDletBase.sender.sendList.addElement(
                new PackageSendBean(buf, (short) buf.length, (byte) -102, (byte) 11, (byte) 0));
        return true;
    }
    private boolean onIPCClientDropProperty(byte[] buf,int iLen){
        MIDletBase.sender.sendList.addElement(
                new PackageSendBean(buf, (short) buf.length, (byte) -102, (byte) 8, (byte) 0));
        return true;
    }
    
    private boolean onIPCClientPresentProperty(byte[] buf,int iLen){
        boolean isSuccess = false;        
        int dwPropID = Util.makeInt(buf,0);
        String szUserName = Util.makeString(buf, 4, buf.length-4);
        
        GamePlayer user=MIDletBase.room.findPlayerByName(szUserName);
        if(user!=null){            
            byte[] buff=new byte[8];
            Util.writeInt(buff, 0, dwPropID);
            Util.writeInt(buff, 4, user.getID());
            MIDletBase.sender.sendList.addElement(
                    new PackageSendBean(buff, (short) buff.length, (byte) -102, (byte) 7, (byte) 0));
            isSuccess=true;
        }   
        return isSuccess;
    }
    
    private boolean onUseProperty(int dwPropID, String szSrcUserName, byte useType ,byte shop,String tip) {
		boolean isSuccess = false; 

		GamePlayer user = MIDletBase.room.findPlayerByName(szSrcUserName);
		if (user != null) {
			byte[] buf = new byte[60];
			Util.writeInt(buf, 0, dwPropID);
			Util.writeInt(buf, 4, user.getID());
			buf[8]=useType;
			buf[9]=shop;
			System.arraycopy(tip.getBytes(), 0, buf, 10, tip.getBytes().length);
			MIDletBase.sender.sendList.addElement(new PackageSendBean(buf,
					(short) buf.length, (byte) -102, (byte) 1, (byte) 0));
			System.out.println("send:**********PropertyManager:onUseProperty()*********** : "+buf.length);
			isSuccess = true;
		}

		return isSuccess;
    }
    
    private boolean onUsePropertyIPTV(int dwPropID, int userID, byte bToAll, byte bShowAll,String pszLeaveWord) {
        boolean isSuccess = true;        
        byte[] buff = new byte[18];
        Util.writeInt(buff, 0, dwPropID);
        Util.writeInt(buff, 4, userID);
        Util.writeInt(buff, 8, userID);
        Util.writeInt(buff, 12, MIDletBase.gameKindID);
        buff[16] = bToAll;
        buff[17] = bShowAll;
        
        MIDletBase.sender.sendList.addElement(
            new PackageSendBean(buff, (short) buff.length, (byte) -102, (byte) 12, (byte) 0));        
        System.out.println("send:**********PropertyManager:onUsePropertyIPTV()*********** : "+buff.length);
		return isSuccess;
    }    
    private boolean onPresentProperty(int dwPropID,String lpUserName){
        boolean isSuccess = false;       
        GamePlayer user=MIDletBase.room.findPlayerByName(lpUserName);
        if(user!=null){            
            byte[] buff=new byte[8];
            Util.writeInt(buff, 0, dwPropID);
            Util.writeInt(buff, 4, user.getID());
            MIDletBase.sender.sendList.addElement(
                    new PackageSendBean(buff, (short) buff.length, (byte) -102, (byte) 7, (byte) 0));
            isSuccess=true;
        }        
        return isSuccess;
    }
    
    private boolean onBuyPropertyIPTV(byte bPayType, int dwPropID, short wNum,int userID){
    	byte[] buff = new byte[11];
    	Util.writeInt(buff, 0, dwPropID);
    	Util.writeShort(buff, 4, wNum);
    	buff[6] = bPayType;
    	Util.writeInt(buff, 7, userID);
    	MIDletBase.sender.sendList.addElement(
                	new PackageSendBean(buff, (short) buff.length, (byte) -102, (byte) 9, (byte) 0));
    	System.out.println("send:**********PropertyManager:onBuyPropertyIPTV()*********** : "+buff.length);
    	return true;
	}
    private boolean onBuyPropertyIPTV_HTTP(String IPTVUserName,String IPTVCode,String CmdTime,
        int dwPropID,short wNum,int userID){
    	byte[] buff = new byte[162];
        
    	System.arraycopy(IPTVUserName.getBytes(), 0, buff, 0, IPTVUserName.getBytes().length);
    	Util.writeInt(buff, 50, userID);
    	Util.writeInt(buff, 54, dwPropID);
    	Util.writeShort(buff, 58, wNum);
    	System.arraycopy(IPTVCode.getBytes(), 0, buff, 62, IPTVCode.getBytes().length);
    	System.arraycopy(CmdTime.getBytes(), 0, buff, 112, CmdTime.getBytes().length);
    	
    	MIDletBase.sender.sendList.addElement(
                	new PackageSendBean(buff, (short) buff.length, (byte) -102, (byte) 14, (byte) 0));
    	System.out.println("send:**********PropertyManager:onBuyPropertyIPTV_HTTP()*********** : "+buff.length);
        return true;
	}
    private boolean onBuyProperty(byte cbPaoType,int dwPropID,short wNum,int dwForwardsGAMEID){
    	byte[] buff = new byte[37];
    	Util.writeInt(buff, 0, dwPropID);
    	Util.writeShort(buff, 4, wNum);
    	buff[30]=cbPaoType;
    	buff[31]=1;
    	Util.writeInt(buff, 32, dwForwardsGAMEID);
    	buff[36]=0;
    	MIDletBase.sender.sendList.addElement(
    			new PackageSendBean(buff, (short) buff.length, (byte) -102, (byte) 11, (byte) 0));
    	System.out.println("send:**********PropertyManager:onBuyProperty()*********** : "+buff.length);
        return true;
	}
    
    private boolean onBuyProperty(byte cbPaoType,int dwPropID,short wNum,String lpUserName){
        
    	boolean isSuccess = false;        
		GamePlayer user=MIDletBase.room.findPlayerByName(lpUserName);
		if(user!=null){            
		    byte[] buff=new byte[37];
		    Util.writeInt(buff, 0, dwPropID);
		    Util.writeShort(buff, 4, wNum);
		    buff[30]=cbPaoType;
		    buff[31]=1;
		    Util.writeInt(buff, 32, user.getID());
		    buff[36]=0;
		    MIDletBase.sender.sendList.addElement(
		            new PackageSendBean(buff, (short) buff.length, (byte) -102, (byte) 11, (byte) 0));
		    System.out.println("send:**********PropertyManager:onBuyProperty()*********** : "+buff.length);
		    isSuccess=true;
		}   
        return isSuccess; 
    }

	private void onThrowProperty(int dwPropID) {
		byte[] buff = new byte[4];
		Util.writeInt(buff, 0, dwPropID);
		MIDletBase.sender.sendList.addElement(new PackageSendBean(buff,
				(short) buff.length, (byte) -102, (byte) 8,
				(byte) 0));
		return;
	}
    private int onDispatch(int dwReserved1,int dwReserved2,int dwReserved3){
        return 0;
    }
    
    private void onWebDlgClose(String lpszUrl){
        byte[] buff=new byte[0];
        MIDletBase.sender.sendList.addElement(
                new PackageSendBean(buff, (short) buff.length, (byte) -102, (byte) 10, (byte) 0));
    }
    
    private void onReqUpdate(){        
        byte[] buff = new byte[0];
	    MIDletBase.sender.sendList.addElement(
	            new PackageSendBean(buff, (short) buff.length, (byte) -102, (byte) 10, (byte) 0));
	    System.out.println("send:**********PropertyManager:onReqUpdate()*********** : "+buff.length);
    }
    private void onReqUpdateUB(int userid){
        byte[] buff = new byte[4];
        Util.writeInt(buff, 0, userid);                
	    MIDletBase.sender.sendList.addElement(
	            new PackageSendBean(buff, (short) buff.length, (byte) -102, (byte) 13, (byte) 0));
	    System.out.println("send:**********PropertyManager:onReqUpdateUB()*********** : "+buff.length);
    }

    public void paintProperty(Graphics g) {
        if(showState==0) paintMyProp(g);
        else if(showState==1) paintShopProp(g);
        else if(showState==2) peintUseAsk(g);
        else if(showState==3) paintUseResult(g);
        else if(showState==4) peintUseWaiting(g);
    }
}
