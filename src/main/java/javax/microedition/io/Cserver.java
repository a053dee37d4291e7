package javax.microedition.io;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Server socket connection bound to one fixed local address.
 */
class Cserver implements ServerSocketConnection {

    ServerSocket serverSocket;
    
    public Cserver(String paramString1, int paramInt1) throws IOException {
        int i = paramString1.lastIndexOf(":") + 1;
        int localPort = Integer.parseInt(paramString1.substring(i));
        serverSocket = new ServerSocket(localPort, 10, InetAddress.getByName("10.0.2.15"));
    }
    public final String getLocalAddress() throws IOException {
        return serverSocket.getLocalSocketAddress().toString();
    }
    public final int getLocalPort() throws IOException {
        return serverSocket.getLocalPort();
    }
    public final void close() throws IOException {
        serverSocket.close();
    }
    /**
     * Blocks until a client connects, then wraps each accepted socket in its own Csocket.
     */
    public StreamConnection acceptAndOpen() throws IOException {
        Socket localSocket = serverSocket.accept();
        return new Csocket(localSocket);
    }	
}
