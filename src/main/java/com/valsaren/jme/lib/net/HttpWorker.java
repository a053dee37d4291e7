/*
 * Queues HTTP requests and sends them one at a time on a background thread, reporting each outcome
 * to the listener stored with the request. addRequest packs the arguments into an array at the end
 * of the queue, and startWorker launches run on the single shared instance. The run loop waits
 * until setReady(true) has been called and the queue is non-empty. It then hands the head entry to
 * openConnection, checks the status code, decodes the body with readResponse, calls onResult and
 * only then removes the entry. openConnection copies the listener, key, response type and tag into
 * fields, and readResponse and run read them back later, so those fields always describe the
 * request in progress.
 */
package com.valsaren.jme.lib.net;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

import com.valsaren.jme.lib.util.ByteUtil;

public final class HttpWorker  implements Runnable
{

 	/**
 	 * Built during class initialization through getInstance, so getInstance and the thread started
 	 * by startWorker both use this one object.
 	 */
 	private static HttpWorker instance = HttpWorker.getInstance(); 
 	private String baseUrl 		= "http://10.0.0.200:80";
 	private String lastUrl 		= "";
 	private String userAgent 	= "";
 	/**
 	 * True sends GET to baseUrl plus the path, with the real host only in the X-Online-Host
 	 * header; false sends POST straight to the host.
 	 */
 	private boolean getMode 	= false;
 	/**
 	 * While false the run loop only sleeps, so queued requests wait.
 	 */
 	private boolean ready		= false;
    /**
     * Starts as true so that the first startWorker call launches the thread.
     */
    private boolean stopped   	= true;
 	/**
 	 * These four fields are overwritten by openConnection for each request, so they are valid only
 	 * while that request is being handled.
 	 */
 	private HttpListener listener;
 	private int requestId;
 	private int responseType;
 	private String tag;


 	/**
 	 * Each entry is an eight-element Object array holding listener, host, path, body, header
 	 * table, Integer key, Integer response type and tag, in that order; openConnection reads it by
 	 * those positions.
 	 */
 	private Vector queue;
 	
 	
	

    public static HttpWorker getInstance()
    {
        if ( instance == null )
            instance = new HttpWorker();
        return instance;
    }
    
	private HttpWorker(){

		queue 	= new Vector();
        // During static initialization instance is still null, so this branch runs and picks the
        // user agent once.
        if (instance == null) {
        	instance = this;
		
	        String uaValues[] = {
	          "Nokia3250/2.0 (03.24) SymbianOS/9.1 Series60/3.0 Profile/MIDP-2.0 Configuration/CLDC-1.1",
	          "Nokia5700/3.28.1 (SymbianOS/9.2; U; Series60/3.1 ; Profile/MIDP-2.0 Configuration/CLDC-1.1) Mozilla/5.0",
	          "Nokia6120c/3.83.2 (SymbianOS/9.2; U; Series60/3.1 ; Profile/MIDP-2.0 Configuration/CLDC-1.1 ) Mozilla/5.0",
	          "NokiaE50-1/3.0 (07.36.0.20) SymbianOS/9.1 Series60/3.0 Profile/MIDP-2.0 Configuration/CLDC-1.1",
	          "NokiaE65-1/3.0 (2.0633.62.03) SymbianOS/9.1 Series60/3.0 Profile/MIDP-2.0 Configuration/CLDC-1.1",
	          "NokiaN71-1/4.0626 Series60/3.0 Profile/MIDP-2.0 Configuration/CLDC-1.1",
	          "NokiaN73-1/2.0628.0.0.3 Series60/3.0 Profile/MIDP-2.0 Configuration/CLDC-1.1",
	          "NokiaN73-1/4.0723.2.0.1 Series60/3.0 Profile/MIDP-2.0 Configuration/CLDC-1.1",
	          "NokiaN73-1/4.0808.4.2.2 Series60/3.0 Profile/MIDP-2.0 Configuration/CLDC-1.1",
	          "NokiaN73-2/4.0727.2.4.1 Series60/3.0 Profile/MIDP-2.0 Configuration/CLDC-1.1",
	          "NokiaN82/1.0 (10.1.046) SymbianOS/9.2 Series60/3.1 Profile/MIDP-2.0 Configuration/CLDC-1.1",
	          "NokiaN91/3.0 (3.10.023) SymbianOS/9.1 Series60/3.0 Profile/MIDP-2.0 Configuration/CLDC-1.1",
	          "NokiaN93/20.0.058 SymbianOS/9.1 Series60/3.0 Profile/MIDP-2.0 Configuration/CLDC-1.1",
	          "NokiaN93i-1/30.0.013 SymbianOS/9.1 Series60/3.0 Profile/MIDP-2.0 Configuration/CLDC-1.1",
	          "NokiaN95/1.0 (12.1.007) SymbianOS/9.2 Series60/3.1 Profile/MIDP-2.0 Configuration/CLDC-1.1"
	        };

	        int it[] = {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14};
	        int randIdx = 0;
	        Random r = new Random();
	        // The random value is folded into the range 0 to 14. For example, nextInt() returning
	        // -37 gives 37 % 15 = 7, the eighth string.
	        randIdx = Math.abs(r.nextInt()) % it.length;
	        userAgent =uaValues[randIdx];
        }

	}

  // responseType: 0 text, 1 image, 2 int, 3 raw bytes
  private Object readResponse(HttpConnection _con){
  	// Stays null if opening the stream or decoding throws, and run still passes it on as success
  	// data.
  	Object res = null;
      
   try{
	   	
	   	InputStream in 	= _con.openInputStream();
	   	DataInputStream d = new DataInputStream(in);

   	 		// Each byte becomes one char in temp. Those chars are turned back into bytes with the
   	 		// platform default encoding and decoded with the connection's charset. If decoding
   	 		// throws, temp itself is returned.
   	 		if(responseType == 0)
			{
	            String charSet = _con.getEncoding();
	            if (charSet == null || charSet.equals(""))
	              charSet = "utf-8";
	            
	            String temp = "";
	            int ch;
	            while ( (ch = in.read()) != -1) {
	  		      temp = temp + (char) ch;
	            }  
	  		  
	            try {
	                res = new String(temp.getBytes(), charSet);
	            } catch (Exception ee) {
	            	res = temp;
	            }
	  
		     }else if (responseType == 1){
		    	 res = Image.createImage(in);
			}
	   	 else
	   		if (responseType == 2){
	   			// Waits for the four bytes of a little-endian int, which may arrive after the headers.
	   			byte[] b = new byte[4];
	   			d.readFully(b);
		    	// Read as little-endian: bytes 0x10 0x00 0x00 0x00 give 16.
		    	res  = new Integer(ByteUtil.readInt(b,0));
		    	
		    }
	   	 else
		   		if (responseType == 3){
		   			System.out.println("getContent : hc.getLength()="+_con.getLength());
		   			// Reads to the end of the body, which may arrive in parts after the headers.
		   			ByteArrayOutputStream body = new ByteArrayOutputStream();
		   			int ch;
		   			while ((ch = d.read()) != -1)
		   				body.write(ch);
		   			int en = body.size();
		   			if(en > 0){
			            res = body.toByteArray();
		   			}else
		   			{
			   			byte[] b = new byte[4];
	 		            d.read(b, 0, en);
	 		            res = b;
	 		            
		   			}
			    }
		   	// Closing the DataInputStream also closes the connection's input stream it wraps.
		   	d.close();
   	 	}
        catch (Exception e)
        {
            e.printStackTrace();
        }
   	 	
  	return res;
  }


  	/**
  	 * The array casts run before the try, so a malformed entry throws out to run's catch, which
  	 * clears the queue.
  	 */
  	private HttpConnection openConnection(Object[] object){
  		System.out.println("connect:" + object.length);
		listener = (HttpListener)object[0];
		String host = (String)object[1];
		String path = (String)object[2];
		byte[] body = (byte[])object[3];
		Hashtable params = (Hashtable)object[4];
		requestId = ((Integer)object[5]).intValue();
		responseType = ((Integer)object[6]).intValue();
		tag = (String)object[7];
			
			HttpConnection res = null;
			// Any failure here yields null; run then opens once more, and a second null gives status 0
			// and a failure report.
			try {
				
				// lastUrl is updated only in POST mode, so after a GET it still shows the last
				// POST address.
				if(getMode){
					res = (HttpConnection)Connector.open(baseUrl + path, Connector.READ_WRITE, true);	
					res.setRequestMethod(HttpConnection.GET);
					res.setRequestMethod(HttpConnection.GET);
			        res.setRequestProperty("Accept", "*/*");
			        res.setRequestProperty("X-Online-Host", host);		        
			        res.setRequestProperty("User-Agent", userAgent);
				}else{
					lastUrl = "http://" + host + path;
					res = (HttpConnection)Connector.open("http://" + host + path, Connector.READ_WRITE, true);	
					res.setRequestMethod(HttpConnection.POST);
					res.setRequestMethod(HttpConnection.POST);
			        res.setRequestProperty("Accept", "*/*");
			        res.setRequestProperty("X-Online-Host", host);		        
			        res.setRequestProperty("User-Agent", userAgent);		        
			        res.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				}
										
				// Entries in the caller's table are set after the defaults, so a key such as
				// User-Agent replaces the default value.
				if(params != null && params.size() > 0){
		        	Enumeration headers = params.keys();
		        	while(headers.hasMoreElements()){
		        		Object paramKey = headers.nextElement();
		        		Object paramVal = params.get(paramKey);
		        		res.setRequestProperty(((String)paramKey), (String)paramVal);
		        	}
				}
													
				// Headers can only be set before the body is written.
				if (body != null){
			        OutputStream out = res.openOutputStream();
			        out.write(body);
			        out.flush();
				}
				
			}catch (Exception e) {
			}
	// When Connector.open itself fails, res is null. A failure after the open returns the partly
	// set-up connection.
	return res;
  }



  	public final void addRequest(
  			HttpListener listener,
  			String host, 
  			String path, 
  			byte[] body,
  			Hashtable param, 
  			int key,
  			String tag,
  			int reponseObjectType
  			
  	){
  	
  		if(host.indexOf("http://") > -1)
  			host = host.substring(host.indexOf("http://")+7);
		queue.addElement(new Object[]{
			listener,
			host,
			path,
			body,
			param,
			new Integer(key),
			new Integer(reponseObjectType),
			tag
		});
  	}
  
    public final void setReady(boolean flag){
    	ready = flag;
    }
    
    /**
     * Only the first call while stopped is true starts a thread; later calls do nothing.
     */
    public final void startWorker(){
        if (stopped ==true) {
            stopped = false;
            (new Thread(instance)).start();
        }
    }


    public final void setGetMode(boolean mode){
    	getMode = mode;
    }
    
    public final String getLastUrl(){
    	return lastUrl;
    }
    
    public final void run(){

		System.currentTimeMillis();
		
		while(!stopped){
	    	HttpConnection hc = null;
	    	
			System.currentTimeMillis();

			System.gc();

			// Polls once a second while not ready or while there is nothing queued.
			if ((ready == false) || queue.size() == 0) {
				try{
					Thread.sleep(1000);	
				} catch (Exception ee) {
				}
				System.currentTimeMillis();
				continue;
			}

	    	try{
				Thread.sleep(100);	
			} catch (Exception ee) {
			}
			
	        System.currentTimeMillis();
			try{
				
				if(queue != null && queue.size() > 0){												
					System.currentTimeMillis();
				}

				System.out.println( "======http run start======" + queue.size());

				// The entry stays at the head while it is processed, so requests added meanwhile
				// queue up behind it.
				Object[] object = (Object[]) queue.firstElement();
				System.out.println("http: urlLists.size=" + queue.size());
				

                // If opening yields null, one retry is made with the same entry.
                hc = openConnection(object);
                if(hc == null)
                hc = openConnection(object);
                // If hc is still null or getResponseCode throws, status stays 0 and the request is
                // reported as failed.
                int status = 0;
                try{
                	 status = hc.getResponseCode();
                	
                }catch (Exception ee) { }

				System.out.println("http: status="+status);

                // result flag: 1 success, 2 failure
                if (status == 200) {
					Object obj    	= readResponse(hc);
					listener.onResult(requestId, tag, 1, responseType, obj);
                }else{
               		listener.onResult(requestId, tag, 2, responseType, null);
                }
                if(hc != null)
                hc.close();
                if(queue.size() > 0)
				queue.removeElementAt(0);

				System.out.println("======http run end======" + queue.size());
    			
			} catch (Exception e){							
	    		e.printStackTrace();			
				queue.removeAllElements();
				listener.onResult(requestId, tag, 2, responseType, null);
	    	}				
		}
	}

}
