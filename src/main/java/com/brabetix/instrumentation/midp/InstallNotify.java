/*
 * Sends a one-time install notification over HTTP. sendNotification checks a local record store,
 * then POSTs a fixed body to a URL taken from MasUrl, and creates the store once a response code
 * is read. The store's existence is the only state kept across runs.
 */
package com.brabetix.instrumentation.midp;

import com.brabetix.billing.midp.MasUrl;
import com.sincetimes.common.Constants;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

public class InstallNotify
{
	/// OTA Notification
	static public String OTA_NOTIFICATION_URL = MasUrl.OTA_NOTIFICATION_URL;
	static public String OTA_NOTIFICATION_RECORD_STORE = MasUrl.OTA_NOTIFICATION_RECORD_STORE;

	/**
	 * Sends an install notification on the first launch of the application,
	 * retrying up to three times. A record store marks that it was sent.
	 */
	private static boolean _isMasOTAStarted = false;
	public static synchronized void sendNotification()
	{
		// Only the first call in a run proceeds, even if all attempts then fail; later calls
		// return without sending.
		if (_isMasOTAStarted) return;
		_isMasOTAStarted = true;

		// Any failure to open the store counts as a first launch, so an unreadable store leads to
		// a send.
		if(!isFirstLaunch()) return;

		for(int i=0; i < 3; i++)
		{
			HttpConnection conn = null;
			OutputStream os = null;
			try {

				conn = (HttpConnection)Connector.open(OTA_NOTIFICATION_URL, Connector.WRITE);
				conn.setRequestMethod(HttpConnection.POST);
				// The X-Online-Host header is added only when Constants.OTA_IP is non-empty.
				if (Constants.OTA_IP != null && Constants.OTA_IP.length() > 0)
				{
					conn.setRequestProperty("X-Online-Host", Constants.OTA_IP);
				}

				os = conn.openOutputStream();
				os.write("900 Success".getBytes());
				os.close();

				int status = conn.getResponseCode();
				conn.close();

				// A non-200 status is only logged; the record is still created and the loop exits,
				// so only exceptions cause another attempt.
				if (status != HttpConnection.HTTP_OK)
				{
					System.out.println("status = "+String.valueOf(status));
				}

				createRecord();

				break;
			}
			catch (java.lang.Exception e)
			{
				e.printStackTrace();
				try { if (os != null) os.close(); } catch (java.lang.Exception ignored) {}
				try { if (conn != null) conn.close(); } catch (java.lang.Exception ignored) {}
			}
		}
	}

	private static boolean isFirstLaunch()
	{
		try
		{
			// Opening with false throws when the store is absent; its contents are never read.
			RecordStore.openRecordStore(OTA_NOTIFICATION_RECORD_STORE, false).closeRecordStore();
			return false;
		}
		catch (RecordStoreNotFoundException e)
		{
			return true;
		}
		catch (java.lang.Exception e)
		{
			return true;
		}
	}

	private static void createRecord()
	{
		try
		{
			// Stores a single int 1 as four bytes; errors are ignored, so a later launch sends
			// again.
			ByteArrayOutputStream baos = new ByteArrayOutputStream(4);
			DataOutputStream dos = new DataOutputStream(baos);
			RecordStore rs = RecordStore.openRecordStore(OTA_NOTIFICATION_RECORD_STORE, true);
			dos.writeInt(1);
			byte[] r = baos.toByteArray();
			rs.addRecord(r, 0, r.length);
			rs.closeRecordStore();
		}
		catch (java.lang.Exception e)
		{}
	}
}
