/*
 * A named bucket of channels with an optional thumbnail; the channel list starts empty and grows
 * in insertion order through AddChannel.
 */
package com.calritro.pakent;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class Group {
	public String m_name = null;
	public Bitmap m_thumbnail = null;
	public ArrayList<Channel> m_channels = null;
	
	public Group(String name, Bitmap thumbnail){
		m_name = name;
		
		m_thumbnail = thumbnail;
	
		m_channels = new ArrayList<Channel>();
	}
	
	public void AddChannel( Channel channel ) {
		m_channels.add(channel);
	}
}
