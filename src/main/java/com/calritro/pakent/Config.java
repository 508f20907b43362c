/*
 * Shared constants and mutable static settings: the message codes the activity's Handler switches
 * on, the HTTP connect timeout in milliseconds, and playlist settings filled in after download.
 */
package com.calritro.pakent;

public class Config  {
	public static final int EVENT_NETWORK_ERROR = 55;	
	public static final int HTTP_CONNECTION_TIMEOUT = 3000;
	
	public static final int EVENT_DOWNLOAD_SUCCESS = 56;
	public static final int EVENT_DOWNLOAD_IMAGE = 57;
	public static final int EVENT_HIDE_NAVIGATION = 58;
	public static final int EVENT_CHANNEL_CHANGED = 59;
	public static final String CONFIG_USERNAME = "UserName";
	public static final String CONFIG_USERPWD = "UserPwd";
	public static String HOST = "https://www.media-host.example";
	/**
	 * URL, PASSWORD, USER_AGENT and VALUE keep their defaults until PakEntertainment.gainData
	 * parses the key response and writes them.
	 */
	public static String URL;
	public static String PASSWORD;
	public static String USER_AGENT;
	public static int VALUE=0;
	public final static String CHANNELNO="channelNO";
}
