package com.brabetix.billing.midp;

public class MasUrl
{
	/// Packet Billing Setup

	/// General Packet Billing Expiration
	static public long MAS_EXPIRATION_DATE = 1054396800000l;
	static public int MAS_EXPIRATION_LAUNCHES = -1;
	static public String DISPLAY_MESSAGE = "This trial application has expired. Please download the full version";

	/// Packet Billing URL Connection
	static public String MAS_PACKET_BASE_BILLING_URL = null;

	/// Subscription Billing URL Connection
	static public String MAS_SUBSCRIPTION_BASE_BILLING_URL = null;
	static public String MAS_PERMITRUN_URL = null;

	/// OTA Notification
	static public String OTA_NOTIFICATION_URL = "http://203.0.113.228/4g/w?d=NOKIA7650&url=http%3A%2F%2Ff%2FMasCmd%3Fc%3DInstallNotify%26cat%3D5002%26appID%3D45007";
	/**
	 * InstallNotify treats the existence of this record store as proof the notification was sent,
	 * so changing the name makes existing installs notify again.
	 */
	static public String OTA_NOTIFICATION_RECORD_STORE = "MAS9753941";

}
