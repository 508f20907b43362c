// Stand-in for the media host (www.media-host.example), which can't be reached here: a small HTTP server on
// loopback that serves a content folder (content/ beside this file) as the app asks for it, writing its own
// address where the files name the host. The tests and the start point Config.HOST at getAddress().
package mediahost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

public class MediaHost {
	public static final String NAMED_HOST = "https://www.media-host.example";
	public static final String PLAYLIST = "/apps/output.php/playlist";
	private static final List<String> AUTHORIZED = Arrays.asList("/androidapsbackup/pakent.php", PLAYLIST, "/keys/pakdata.php");
	private static final long TOKEN_OFFSET = 69296929;
	private static final long TOKEN_MAX_AGE = 300;
	private final HttpServer m_server;
	private final File m_folder;

	/** Serves folder on loopback at port, or at a free port when port is 0. */
	public MediaHost(File folder, int port) throws IOException {
		m_folder = folder;
		m_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		m_server.createContext("/", this::answer);
		m_server.start();
	}

	public String getAddress() {
		return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + m_server.getAddress().getPort();
	}

	public void stop() {
		m_server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		File file = new File(m_folder, path);
		byte[] body = new byte[0];
		int status = 200;
		if (AUTHORIZED.contains(path) && (auth == null || !auth.startsWith("Basic ")))
			status = 401;
		else if (path.equals(PLAYLIST) && !isValidToken(exchange.getRequestURI().getQuery()))
			status = 403;
		else if (!file.isFile())
			status = 404;
		else
			body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1)
					.replace(NAMED_HOST, getAddress()).getBytes(StandardCharsets.ISO_8859_1);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/** A token is Base64 of "A@2nd2@B": B the time it was made, in seconds, and A = B + TOKEN_OFFSET. */
	private static boolean isValidToken(String query) {
		for (String param : query == null ? new String[0] : query.split("&")) {
			if (!param.startsWith("token="))
				continue;
			try {
				String[] times = new String(Base64.getDecoder().decode(param.substring(6)), StandardCharsets.UTF_8).split("@2nd2@");
				long made = Long.parseLong(times[1]);
				return Long.parseLong(times[0]) - made == TOKEN_OFFSET
						&& Math.abs(System.currentTimeMillis() / 1000 - made) <= TOKEN_MAX_AGE;
			} catch (RuntimeException ex) {
				return false;
			}
		}
		return false;
	}
}
