// Stand-in for the exchange-rates feed server (http://www.rates.example/~currencies.xml), which can't be had.
// It serves, for any path, the feed that FinMath.getCurrencies reads: <item><currency>CODE</currency>
// <rate>units per euro</rate></item> elements, made from a rates file of lines "CODE RATE" ('#' starts a
// comment). The app reaches it unchanged through the JVM's http.proxyHost / http.proxyPort settings.
// Run: java stubs/server/ratesfeed/RatesFeed.java [port] [rates file]   (defaults: 8089, stubs/server/rates.txt)

package ratesfeed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class RatesFeed {

	private final HttpServer server;

	public RatesFeed(int port, Path ratesFile) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			byte[] body = feed(ratesFile).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
	}

	// The feed for the rates file as it stands now
	public static String feed(Path ratesFile) throws IOException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rates>\n");
		for (String line : Files.readAllLines(ratesFile, StandardCharsets.UTF_8)) {
			String[] parts = line.replaceAll("#.*", "").trim().split("\\s+");
			if (parts.length == 2) {
				xml.append("<item><currency>").append(parts[0]).append("</currency><rate>")
					.append(parts[1]).append("</rate></item>\n");
			}
		}
		return xml.append("</rates>\n").toString();
	}

	public RatesFeed start() {
		server.start();
		return this;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		Path rates = Paths.get(args.length > 1 ? args[1] : "stubs/server/rates.txt");
		RatesFeed feed = new RatesFeed(port, rates).start();
		System.out.println("Rates feed stand-in on 127.0.0.1:" + feed.port() + " serving " + rates);
	}
}
