/*
 * Starts the MIDlet with nothing listening on the proxy port, so its install notification fails.
 * It then checks that no mark record store was made, and that a later send reaches a server once
 * one answers.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.microedition.rms.RecordStore;

import com.brabetix.billing.midp.MasUrl;
import com.brabetix.instrumentation.midp.InstallNotify;

import org.junit.Test;

public class NotifyFailureTest {

	@Test
	public void failedNotificationLeavesNoMarkSoTheNextLaunchTriesAgain() throws Exception {
		Emulator.start();	// nothing listens on the proxy port
		Emulator.awaitNotification();
		String[] stores = RecordStore.listRecordStores();
		assertFalse(stores != null && Arrays.asList(stores).contains(MasUrl.OTA_NOTIFICATION_RECORD_STORE));

		List<String> received = new Vector<String>();
		Emulator.notificationServer(received, new CountDownLatch(0));
		// Clearing _isMasOTAStarted lets sendNotification run again in this JVM, as on a next
		// launch.
		Emulator.set(InstallNotify.class, "_isMasOTAStarted", false);
		InstallNotify.sendNotification();
		// The server records the method, then the body.
		assertEquals("[POST 900 Success]", received.toString());
	}
}
