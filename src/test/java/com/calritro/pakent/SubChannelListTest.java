/*
 * Follows the path from the main grid to a group's channel list and on to playback: tapping the
 * second group starts SubChannelList with its index, and tapping a channel there opens its stream.
 */
package com.calritro.pakent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SubChannelListTest extends HostTest {
	@Test
	public void groupListsItsChannelsAndPlaysOne() throws Exception {
		PakEntertainment main = PakEntertainmentTest.loadDirectory(Robolectric.buildActivity(PakEntertainment.class).create());
		GridView grid = main.findViewById(R.id.grid);
		// Robolectric records the started activity instead of launching it, so the test builds
		// SubChannelList itself from the recorded intent.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(SubChannelList.class.getName(), opened.getComponent().getClassName());
		assertEquals(1, opened.getIntExtra(Config.CHANNELNO, -1));

		SubChannelList sub = Robolectric.buildActivity(SubChannelList.class, opened).setup().get();
		ListView channels = sub.findViewById(R.id.channels);
		// Widths 52 and 56 mark group 1's two channel images, as opposed to the 48-wide
		// placeholder, so the wait ends only once both are shown.
		waitFor(() -> channels.getChildCount() == 2
				&& shownWidth((ImageView) channels.getChildAt(0)) == 52 && shownWidth((ImageView) channels.getChildAt(1)) == 56);

		channels.performItemClick(channels.getChildAt(1), 1, 0);
		Intent play = shadowOf(sub).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		// The stream URL lies under the host's /live/ path, the same prefix Config.URL receives in
		// PakEntertainmentTest.
		assertEquals(m_host.getAddress() + "/live/sports2.m3u8", play.getDataString());
	}
}
