package com.sincetimes.common;

public class Constants
{
	/// OTA Notification: host for the X-Online-Host header; unset, so none is sent
	static public String OTA_IP = null;
}
