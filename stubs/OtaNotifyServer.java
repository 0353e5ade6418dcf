// Stand-in for the OTA notification server, which is a billing service and is not rebuilt here.
// It listens on 127.0.0.1 (port from the first argument, 8000 by default), prints each
// notification it receives (method, full request URL, X-Online-Host if present, body) and
// answers 200. The JVM running the MIDlet reaches it through -Dhttp.proxyHost=127.0.0.1
// -Dhttp.proxyPort=<port>, so the request keeps its original URL.
// Run: java stubs/OtaNotifyServer.java [port]

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;

public class OtaNotifyServer {
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8000;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String host = exchange.getRequestHeaders().getFirst("X-Online-Host");
			InputStream in = exchange.getRequestBody();
			String body = new String(in.readAllBytes(), "UTF-8");
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI()
				+ (host != null ? " X-Online-Host: " + host : "") + " body: " + body);
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		System.out.println("OTA notification stand-in listening on 127.0.0.1:" + port);
	}
}
