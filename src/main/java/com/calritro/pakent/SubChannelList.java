/*
 * Lists the channels of the group picked on the main screen and opens the tapped channel's stream
 * with an ACTION_VIEW intent, leaving playback to the app that handles that URI.
 */
package com.calritro.pakent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class SubChannelList extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_channel_list);
		// The group index comes from the CHANNELNO extra, or 0 when absent, into the static group
		// list PakEntertainment fills.
		GroupAdapter adapter = new GroupAdapter(this, PakEntertainment.m_TVGroups, getIntent().getIntExtra(Config.CHANNELNO, 0));
		ListView channels = findViewById(R.id.channels);
		channels.setAdapter(adapter);
		channels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Items are Channel objects; m_stream becomes the intent's URI.
				Channel channel = (Channel) parent.getItemAtPosition(position);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(channel.m_stream)));
			}
		});
	}
}
