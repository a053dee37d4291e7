/*
 * Stream connection for the comm scheme built on ConnectionBase. Open and close do nothing, and
 * every stream opener returns null, so callers must check for null before using a stream. Numeric
 * reads always give zero and numeric writes discard their value.
 */
package com.sun.cldc.io.j2me.comm;

import com.sun.cldc.io.ConnectionBase;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.StreamConnection;

public class Protocol extends ConnectionBase implements StreamConnection {

    public void open(String name, int timeouts, boolean appOpened) throws IOException {    
    }
    
    public void close() throws IOException {
    }

    public InputStream openInputStream() throws IOException {
        return null;
    }

    public DataInputStream openDataInputStream() throws IOException {
        return null;
    }

    public OutputStream openOutputStream() throws IOException {
        return null;
    }

    public DataOutputStream openDataOutputStream() throws IOException {
        return null;
    }

    /**
     * Returns null rather than a Connection, so the caller of this factory method gets no
     * connection object back.
     */
    public Connection openPrim(String name, int mode, boolean timeouts) throws IOException {
        return null;
    }
    
    public double readDouble() throws IOException {
        return 0.0;
    }

    public float readFloat() throws IOException {
        return 0.0f;
    }

    public void writeDouble(double value) throws IOException {
    }

    public void writeFloat(float value) throws IOException {
    }
}
