/*
 * Starts the MIDlet with a notification server on the proxy port that holds each request until the
 * reply latch opens, then checks startApp's two visible effects: the expiry Alert and the install
 * notification. The Alert must be on screen while the request is still held, so start-up does not
 * wait for the server. Both tests share the MIDlet and server, and the server is stopped after
 * them.
 */
import static org.junit.Assert.*;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import com.brabetix.billing.midp.MasUrl;
import com.brabetix.billing.midp.TrialOnDate;
import com.brabetix.instrumentation.midp.InstallNotify;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
	static List<String> received = new Vector<String>();
	/**
	 * A count of one: the server holds requests until the first test counts it down.
	 */
	static CountDownLatch reply = new CountDownLatch(1);
	static HttpServer server;
	static JumpJumpBoy midlet;

	@BeforeClass
	public static void start() throws Exception {
		server = Emulator.notificationServer(received, reply);
		midlet = Emulator.start();
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	@Test
	public void firstStartShowsTheExpiryMessageWithoutWaitingForTheNotification() throws Exception {
		Displayable shown = Emulator.current(midlet, d -> d instanceof Alert);
		assertEquals(MasUrl.DISPLAY_MESSAGE, ((Alert) shown).getString());
		assertEquals("the server has not answered yet", 0, received.size());

		reply.countDown();
		Emulator.awaitNotification();
		assertEquals("[POST 900 Success]", received.toString());
		// Opening with create false throws if the store is absent, so this asserts that the
		// answered notification left its mark.
		RecordStore.openRecordStore(MasUrl.OTA_NOTIFICATION_RECORD_STORE, false).closeRecordStore();

		// a later start of the same install: the mark store is there, so nothing is sent
		Emulator.set(InstallNotify.class, "_isMasOTAStarted", false);
		InstallNotify.sendNotification();
		assertEquals(1, received.size());
	}

	@Test
	public void trialCheckShowsNothingBeforeTheDateAndTheMessageAfterIt() throws Exception {
		Displayable before = Emulator.current(midlet, d -> d instanceof Alert);
		long expiration = MasUrl.MAS_EXPIRATION_DATE;
		// Moving the date a day (86400000 ms) ahead makes the check return false; finally restores
		// it for the checks after.
		MasUrl.MAS_EXPIRATION_DATE = System.currentTimeMillis() + 86400000L;
		try {
			assertFalse(TrialOnDate.expirationOnDate(midlet));
		} finally {
			MasUrl.MAS_EXPIRATION_DATE = expiration;
		}
		// Waiting up to 5 s for a different screen and still getting the old Alert shows that
		// nothing new was displayed.
		assertSame(before, Emulator.current(midlet, d -> d != before));

		// With the restored date, which the start already found passed, the check returns true and
		// a new Alert with DISPLAY_MESSAGE is expected.
		assertTrue(TrialOnDate.expirationOnDate(midlet));
		Displayable shown = Emulator.current(midlet, d -> d != before);
		assertEquals(MasUrl.DISPLAY_MESSAGE, ((Alert) shown).getString());
	}
}
