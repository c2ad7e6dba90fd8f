// Stand-in for the app's backend that takes votes (/ocena) and for the Directions web service
// (/directions/xml). Alone: java stubs/src/server/StandInServer.java [port, default 8765]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts a localhost HTTP server when constructed; /ocena keeps each well-formed vote query in
 * glasovi, and /directions/xml answers with a route of one step running straight from origin to
 * destination, whereas the real Directions service follows roads and usually returns many steps.
 */
public class StandInServer {

	private static final String BROJ = "(-?\\d+(?:\\.\\d+)?)";

	public final List<String> glasovi = new CopyOnWriteArrayList<>();
	public final HttpServer http;

	public StandInServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		http.createContext("/ocena", this::ocena);
		http.createContext("/directions/xml", this::directions);
		http.start();
	}

	public static void main(String[] args) throws IOException {
		new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
	}

	/** A vote needs a numeric kafanaId, both ratings and a UUID. */
	private void ocena(HttpExchange exchange) throws IOException {
		String glas = exchange.getRequestURI().getQuery();
		if (String.valueOf(glas).matches("kafanaId=\\d+&ocenaKafane=[\\d.]+&ocenaAtmosfere=[\\d.]+&uuid=[-\\p{XDigit}]{36}")) {
			glasovi.add(glas);
			answer(exchange, 200, "OK");
		} else {
			answer(exchange, 400, "NEISPRAVAN GLAS");
		}
	}

	/** One straight step from origin to destination. */
	private void directions(HttpExchange exchange) throws IOException {
		Matcher m = Pattern.compile(".*origin=" + BROJ + "," + BROJ + "&destination=" + BROJ + "," + BROJ + "(&.*)?")
				.matcher(String.valueOf(exchange.getRequestURI().getQuery()));
		String body = "<status>INVALID_REQUEST</status>";
		if (m.matches()) {
			body = "<status>OK</status><route><leg><step><start_location><lat>" + m.group(1) + "</lat><lng>"
					+ m.group(2) + "</lng></start_location><end_location><lat>" + m.group(3) + "</lat><lng>"
					+ m.group(4) + "</lng></end_location><polyline><points>" + encode(m.group(1), m.group(2),
					m.group(3), m.group(4)) + "</points></polyline></step></leg></route>";
		}
		answer(exchange, 200, "<DirectionsResponse>" + body + "</DirectionsResponse>");
	}

	/** Google's encoded polyline format of lat, lng, lat, lng, ... */
	private static String encode(String... coordinates) {
		StringBuilder out = new StringBuilder();
		long[] previous = new long[2];
		for (int i = 0; i < coordinates.length; i++) {
			long value = Math.round(Double.parseDouble(coordinates[i]) * 1e5), delta = value - previous[i % 2];
			previous[i % 2] = value;
			for (delta = delta < 0 ? ~(delta << 1) : delta << 1; delta >= 0x20; delta >>= 5) {
				out.append((char) ((0x20 | (delta & 0x1f)) + 63));
			}
			out.append((char) (delta + 63));
		}
		return out.toString();
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		exchange.sendResponseHeaders(status, body.length());
		exchange.getResponseBody().write(body.getBytes());
		exchange.close();
	}
}
