package com.brabetix.billing.midp;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class TrialOnDate
{
	/**
	 * Once the current time is past MasUrl.MAS_EXPIRATION_DATE, shows MasUrl.DISPLAY_MESSAGE on
	 * the MIDlet's display and returns true. Before that date it shows nothing and returns false.
	 */
	static public boolean expirationOnDate(MIDlet midlet)
	{
		if (System.currentTimeMillis() <= MasUrl.MAS_EXPIRATION_DATE) return false;

		Alert alert = new Alert(null, MasUrl.DISPLAY_MESSAGE, null, AlertType.ERROR);
		alert.setTimeout(Alert.FOREVER);
		Display.getDisplay(midlet).setCurrent(alert);
		return true;
	}
}
