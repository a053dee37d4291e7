/*
 * Adapts an HttpsURLConnection to the HttpsConnection interface. The constructor builds a TLS
 * context, installs it as the process-wide default and opens the URL. URL parts come from the
 * stored URL, while headers and the response come from the connection. Reads and response queries
 * connect once through ensureConnected, and writes connect inside getOutputStream, so the request
 * method and properties must be set before any stream or response call.
 */
package javax.microedition.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

class Chttps implements HttpsConnection {

    /**
     * Set by close; the four stream openers throw IOException once it is true.
     */
    private boolean closed;
    private boolean connected;
    HttpsURLConnection connection;

    /**
     * Null key and trust managers make init use the platform defaults. setDefaultSSLSocketFactory
     * replaces the factory for every HttpsURLConnection created afterwards in the process, not
     * only this one.
     */
    private void openConnection(String url) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, null, new SecureRandom());
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        this.connection = (HttpsURLConnection)new URL(url).openConnection();
        this.connection.setDoOutput(true);
        this.connection.setDoInput(true);
    }

    /**
     * Both security exceptions are rethrown as IOException carrying only the exception name,
     * without the cause, so callers deal with one checked exception type.
     */
    public Chttps(String url) throws IOException {
        try {
            openConnection(url);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException("NoSuchAlgorithmException");
        } catch (KeyManagementException e) {
            throw new IOException("KeyManagementException");
        }
    }
    
    public int getPort() {
        return this.connection.getURL().getPort();
    }
    public SecurityInfo getSecurityInfo() throws IOException {
        return null;
    }
    public long getDate() throws IOException {
        return this.connection.getDate();
    }
    public long getExpiration() throws IOException {
        return this.connection.getExpiration();
    }
    public String getFile() {
        return this.connection.getURL().getFile();
    }
    public String getHeaderField(String name) throws IOException {
        return this.connection.getHeaderField(name);
    }
    public String getHeaderField(int n) throws IOException {
        return this.connection.getHeaderField(n);
    }
    public long getHeaderFieldDate(String name, long def) throws IOException {
        return this.connection.getHeaderFieldDate(name, def);
    }
    public int getHeaderFieldInt(String name, int def) throws IOException {
        return this.connection.getHeaderFieldInt(name, def);
    }
    public String getHeaderFieldKey(int n) throws IOException {
        return this.connection.getHeaderFieldKey(n);
    }
    public String getHost() {
        return this.connection.getURL().getHost();
    }
    public long getLastModified() throws IOException {
        return this.connection.getLastModified();
    }
    public String getProtocol() {
        return this.connection.getURL().getProtocol();
    }
    public String getQuery() {
        return this.connection.getURL().getQuery();
    }
    public String getRef() {
        return this.connection.getURL().getRef();
    }
    public String getRequestMethod() {
        return this.connection.getRequestMethod();
    }
    public String getRequestProperty(String key) {
        return this.connection.getRequestProperty(key);
    }
    /**
     * Connects first if needed. HTTP_GONE is returned only when connection is null.
     */
    public int getResponseCode() throws IOException {
        ensureConnected();
        return this.connection == null ? HTTP_GONE : this.connection.getResponseCode();
    }
    public String getResponseMessage() throws IOException {
        ensureConnected();
        return this.connection == null ? "Error" : this.connection.getResponseMessage();
    }
    public String getURL() {
        return this.connection.getURL().toString();
    }
    /**
     * Both setters only take effect before connecting; once connected, HttpURLConnection rejects a
     * new method or property with an exception.
     */
    public void setRequestMethod(String method) throws IOException {
        if (this.connection != null)
            this.connection.setRequestMethod(method);
    }
    public void setRequestProperty(String key, String value) throws IOException {
        if (this.connection != null)
            this.connection.setRequestProperty(key, value);
    }
    public String getEncoding() {
        return this.connection.getContentEncoding();
    }
    public long getLength() {
        return this.connection.getContentLength();
    }
    public String getType() {
        return this.connection.getContentType();
    }
    /**
     * Synchronized so that concurrent callers run connect() at most once.
     */
    private synchronized void ensureConnected() throws IOException {
        if (!this.connected) {
            this.connection.connect();
            this.connected = true;
        }
    }
    public DataInputStream openDataInputStream() throws IOException {
        ensureConnected();
        if (this.closed)
            throw new IOException();
        return new DataInputStream(this.connection.getInputStream());
    }
    public InputStream openInputStream() throws IOException {
        ensureConnected();
        if (this.closed)
            throw new IOException();
        return this.connection.getInputStream();
    }
    /**
     * closed is set before disconnect, so the openers refuse even if disconnect throws.
     */
    public void close() throws IOException {
        this.closed = true;
        this.connection.disconnect();
    }
    /**
     * Skips ensureConnected: getOutputStream connects by itself, and URLConnection ignores a later
     * connect() once it is open.
     */
    public DataOutputStream openDataOutputStream() throws IOException {
        if (this.closed)
        	throw new IOException();
        return new DataOutputStream(this.connection.getOutputStream());
    }
    public OutputStream openOutputStream() throws IOException {
        if (this.closed)
        	throw new IOException();
        return this.connection.getOutputStream();
    }
}
