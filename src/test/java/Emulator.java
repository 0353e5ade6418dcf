import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import com.sun.net.httpserver.HttpServer;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helpers: starts JumpJumpBoy in MicroEmulator inside the test's JVM as the emulator does
 * (startApp and all), and reads state the game keeps private.
 */
class Emulator {

	static JumpJumpBoy start() {
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "JumpJumpBoy"});
		return (JumpJumpBoy) MIDletBridge.getCurrentMIDlet();
	}

	/** Display changes land asynchronously: waits up to 5 s for the current screen to match. */
	static Displayable current(MIDlet midlet, Predicate<Displayable> match) throws InterruptedException {
		Display display = Display.getDisplay(midlet);
		for (int i = 0; i < 100 && !match.test(display.getCurrent()); i++)
			Thread.sleep(50);
		return display.getCurrent();
	}

	/** The repaint thread moves the canvas from its logo through loading to the menu. */
	static void awaitMenu() throws InterruptedException {
		for (int i = 0; i < 100 && GameCanvas.state != 0; i++)
			Thread.sleep(50);
	}

	/**
	 * A loopback server on the test JVM's http.proxyPort. It answers each request once reply is
	 * open (after 30 s at most), then records it as "METHOD body".
	 */
	static HttpServer notificationServer(List<String> received, CountDownLatch reply) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
		server.createContext("/", exchange -> {
			String request = exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			try {
				reply.await(30, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			received.add(request);
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		return server;
	}

	/** startApp posts the install notification on a thread of its own: waits for it to end. */
	static void awaitNotification() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getClass().getName().startsWith("JumpJumpBoy$"))
				thread.join(10000);
	}

	static Object get(Class<?> type, String name) {
		try {
			return field(type, name).get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Class<?> type, String name, Object value) throws Exception {
		field(type, name).set(null, value);
	}

	static int state(String name) {
		return (Integer) get(GameCanvas.class, name);
	}

	static Vector<?> commands(Displayable displayable) throws Exception {
		Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
		getCommands.setAccessible(true);
		return (Vector<?>) getCommands.invoke(displayable);
	}

	private static Field field(Class<?> type, String name) throws ReflectiveOperationException {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
