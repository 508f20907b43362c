/*
 * Holds one playable channel: a display title, a stream address, optional remote-order text, and a
 * thumbnail bitmap attached later through SetBitmap.
 */
package com.calritro.pakent;

import android.graphics.Bitmap;

public class Channel {
	
	public String m_title;
	public String m_stream;
	public Bitmap m_thumbnail;
	public String m_order;
	
	public Channel(String title, String stream, String order){
		m_title = title;
		m_stream = stream;
		m_order = order;
	}
	
	/**
	 * The two-argument form leaves the order empty rather than null.
	 */
	public Channel(String title, String stream){
		m_title = title;
		m_stream = stream;
		m_order = "";
	}
	
	public void SetBitmap( Bitmap bit) {
		m_thumbnail = bit;
	}
}
