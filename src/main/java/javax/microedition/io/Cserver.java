package javax.microedition.io;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * Server socket connection bound to the host of its name, or to every local address when the name
 * has none ("socket://:port").
 */
class Cserver implements ServerSocketConnection {

    ServerSocket serverSocket;
    
    public Cserver(String name, int mode) throws IOException {
        String hostPort = name.substring(name.indexOf("//") + 2);
        int i = hostPort.lastIndexOf(":") + 1;
        // No port ("socket://:" or "socket://") gives 0, a port the system picks.
        String port = hostPort.substring(i);
        int localPort = port.length() == 0 ? 0 : Integer.parseInt(port);
        String host = hostPort.substring(0, Math.max(i - 1, 0));
        serverSocket = new ServerSocket(localPort, 10, host.length() == 0 ? null : InetAddress.getByName(host));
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
        return new Csocket(serverSocket.accept());
    }	
}
