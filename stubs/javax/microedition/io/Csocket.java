package javax.microedition.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Stand-in for the stream connection that Cserver hands out for each accepted socket, so that the
 * left-over Cserver compiles: it wraps the socket's own streams. No job reaches it on this host.
 */
class Csocket implements StreamConnection {
	private final Socket socket;

	Csocket(Socket socket) {
		this.socket = socket;
	}

	public InputStream openInputStream() throws IOException {
		return socket.getInputStream();
	}

	public DataInputStream openDataInputStream() throws IOException {
		return new DataInputStream(openInputStream());
	}

	public OutputStream openOutputStream() throws IOException {
		return socket.getOutputStream();
	}

	public DataOutputStream openDataOutputStream() throws IOException {
		return new DataOutputStream(openOutputStream());
	}

	/**
	 * Socket.close also closes the streams opened from it, whereas a MIDP connection stays open
	 * until those streams are closed.
	 */
	public void close() throws IOException {
		socket.close();
	}
}
