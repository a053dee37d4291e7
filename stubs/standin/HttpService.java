// A stand-in for the game's HTTP props and billing service, for running the client on this
// machine. It is not the real service: it keeps a few props per player in memory and answers
// every purchase as unpaid.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers the requests of com.valsaren.jme.lib and LibListener. Every
 * answer is "HTTP/1.1 200 OK" with a Content-Length and the body, sent in one write and without a
 * Content-Encoding header; unknown paths get a 404. Bodies: a 4-byte little-endian int
 * (response type 2), or that int as a status followed by UTF-8 text (type 3).
 *
 * Start: java -cp target/classes standin.HttpService [port=8080]
 */
public class HttpService {

	/** A purchase is answered with this code of the client's list: 电信积分不足 (not paid). */
	public static final int UNPAID = -13;
	/** Using a prop the player does not have (none left, or an unknown id). */
	public static final int NO_SUCH_PROP = -1;
	/** The failure answered by the services that are not rebuilt here: 系统错误 in their parsers. */
	public static final int NOT_SERVED = -10;
	/** FavorGameServlet's own 系统错误 code. */
	public static final int NOT_SERVED_FAVOR = -101;

	/** The props each new player starts with: id, name (PropertyManager.propshop columns 0 and 1), count. */
	private static final String[][] START_PROPS = {
			{ "213", "清负分", "3" },
			{ "210", "进阶药水", "2" },
			{ "208", "双倍药水", "1" } };

	private static volatile boolean paying = false;

	/** For tests only: makes GameBuyServlet answer paid (0) instead of UNPAID. */
	public static void setPaying(boolean pay) {
		paying = pay;
	}

	/** Props per player (iptvname or user): id -> count, in START_PROPS order. */
	private final Map<String, Map<String, Integer>> store = new HashMap<>();
	private final ServerSocket server;

	/** Binds 127.0.0.1:port; port 0 picks a free port (see getPort). */
	public HttpService(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** Accepts connections on a background thread, one thread per connection. */
	public void start() {
		Thread t = new Thread(this::acceptLoop, "HttpService");
		t.setDaemon(true);
		t.start();
	}

	public void stop() throws IOException {
		server.close();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpService service = new HttpService(port);
		System.out.println("HttpService (stand-in) on http://127.0.0.1:" + service.getPort());
		service.acceptLoop();
	}

	private void acceptLoop() {
		while (!server.isClosed()) {
			try {
				final Socket s = server.accept();
				new Thread(() -> handle(s)).start();
			} catch (IOException e) {
				if (!server.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	private void handle(Socket s) {
		try (Socket socket = s) {
			InputStream in = socket.getInputStream();
			String requestLine = readLine(in);
			if (requestLine == null || requestLine.isEmpty()) {
				return;
			}
			int length = 0;
			String line;
			while ((line = readLine(in)) != null && !line.isEmpty()) {
				int colon = line.indexOf(':');
				if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
					length = Integer.parseInt(line.substring(colon + 1).trim());
				}
			}
			byte[] body = new byte[length];
			int read = 0;
			while (read < length) {
				int n = in.read(body, read, length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			String[] parts = requestLine.split(" ");
			String target = parts.length > 1 ? parts[1] : "/";
			int q = target.indexOf('?');
			String path = q < 0 ? target : target.substring(0, q);
			Map<String, String> params = parseQuery(q < 0 ? "" : target.substring(q + 1));
			if (length > 0) {
				params.putAll(parseQuery(new String(body, 0, read, StandardCharsets.UTF_8)));
			}
			byte[] answer = answer(path, params);
			String status = answer == null ? "404 Not Found" : "200 OK";
			if (answer == null) {
				answer = new byte[0];
			}
			System.out.println(requestLine + " -> " + status + " " + describe(answer));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(("HTTP/1.1 " + status + "\r\n"
					+ "Content-Type: application/octet-stream\r\n"
					+ "Content-Length: " + answer.length + "\r\n"
					+ "Connection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
			out.write(answer);
			OutputStream os = socket.getOutputStream();
			os.write(out.toByteArray());
			os.flush();
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
		}
	}

	/** The body for a path, or null for a 404. */
	byte[] answer(String path, Map<String, String> p) {
		String name = path.substring(path.lastIndexOf('/') + 1);
		String user = p.containsKey("iptvname") ? p.get("iptvname") : p.get("user");
		switch (name) {
		case "GetUserToolsListServlet":
			return listProps(user);
		case "GetToolsUseServlet":
			return status(useProp(user, p.get("productID")), "");
		case "GameBuyServlet":
			return intLE(paying ? 0 : UNPAID);
		case "DXScoreServlet":
		case "UseBeenPackageServlet":
		case "MarkServlet":
		case "DataSaveServlet":
			return intLE(NOT_SERVED);
		case "GetGiftToolsUseServlet":
		case "GetMarkServlet":
		case "DataReadServlet":
		case "GameCoinSaveServlet":
		case "GameCoinReadServlet":
		case "GameBeginServlet":
		case "GameEndServlet":
		case "GameToolServlet":
			return status(NOT_SERVED, "");
		case "FavorGameServlet":
			return status(NOT_SERVED_FAVOR, "");
		default:
			return null;
		}
	}

	private synchronized Map<String, Integer> props(String user) {
		String key = user == null ? "" : user;
		Map<String, Integer> mine = store.get(key);
		if (mine == null) {
			mine = new LinkedHashMap<>();
			for (String[] prop : START_PROPS) {
				mine.put(prop[0], Integer.valueOf(prop[2]));
			}
			store.put(key, mine);
		}
		return mine;
	}

	/**
	 * Records "x,id,name,count,|" as LibListener parses them, a used-up prop with count 0.
	 */
	private synchronized byte[] listProps(String user) {
		StringBuilder text = new StringBuilder();
		int i = 0;
		for (String[] prop : START_PROPS) {
			text.append(i++).append(',').append(prop[0]).append(',').append(prop[1])
					.append(',').append(props(user).get(prop[0])).append(",|");
		}
		return status(0, text.toString());
	}

	/** 0 when one prop was taken, NO_SUCH_PROP when the player has none of that id. */
	private synchronized int useProp(String user, String id) {
		Map<String, Integer> mine = props(user);
		Integer count = id == null ? null : mine.get(id);
		if (count == null || count.intValue() < 1) {
			return NO_SUCH_PROP;
		}
		mine.put(id, Integer.valueOf(count.intValue() - 1));
		return 0;
	}

	static byte[] intLE(int v) {
		return new byte[] { (byte) v, (byte) (v >>> 8), (byte) (v >>> 16), (byte) (v >>> 24) };
	}

	static byte[] status(int v, String text) {
		byte[] t = text.getBytes(StandardCharsets.UTF_8);
		byte[] b = new byte[4 + t.length];
		System.arraycopy(intLE(v), 0, b, 0, 4);
		System.arraycopy(t, 0, b, 4, t.length);
		return b;
	}

	private static String describe(byte[] b) {
		if (b.length < 4) {
			return "";
		}
		int v = (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
		return v + (b.length > 4 ? " " + new String(b, 4, b.length - 4, StandardCharsets.UTF_8) : "");
	}

	private static Map<String, String> parseQuery(String query) {
		Map<String, String> m = new HashMap<>();
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				m.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return m;
	}

	/** One header line in ISO-8859-1, without its CR LF; null at the end of the stream. */
	private static String readLine(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') {
				sb.append((char) c);
			}
		}
		return c == -1 && sb.length() == 0 ? null : sb.toString();
	}
}
