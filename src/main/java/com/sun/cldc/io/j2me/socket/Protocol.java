/*
 * Stream connection for the socket scheme, extending NetworkConnectionBase. The constructor
 * creates an unconnected java.net.Socket and keeps no reference to it. Close does nothing and each
 * of the four stream openers returns null, so callers receive no usable stream and must check for
 * null.
 */
package com.sun.cldc.io.j2me.socket;

import com.sun.cldc.io.NetworkConnectionBase;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import javax.microedition.io.StreamConnection;

public class Protocol extends NetworkConnectionBase 
  	                  implements StreamConnection {

    public Protocol() {
        new Socket();
    }

    public void close() throws IOException {
    }

    public DataInputStream openDataInputStream() throws IOException {
        return null;
    }
    
    public InputStream openInputStream() throws IOException {
        return null;
    }

    public DataOutputStream openDataOutputStream() throws IOException {
        return null;
    }

    public OutputStream openOutputStream() throws IOException {
        return null;
    }

}
