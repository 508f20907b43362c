/*
 * Tests the main screen against the local media host from HostTest. The directory loads into a
 * two-group grid and fills Config from the host's data. A notice button opens its path, and an
 * unreachable host leaves an empty grid with an error toast. loadDirectory takes an already
 * created activity through the rest of its lifecycle and waits for the grid's images;
 * SubChannelListTest reuses it.
 */
package com.calritro.pakent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PakEntertainmentTest extends HostTest {
	/** Starts the main screen and waits until its grid shows the groups' images from the host. */
	static PakEntertainment loadDirectory(ActivityController<PakEntertainment> controller) throws InterruptedException {
		// The caller has only run create, so startShowsTheDirectory can check the views before
		// loading starts.
		PakEntertainment activity = controller.start().postCreate(null).resume().visible().get();
		GridView grid = activity.findViewById(R.id.grid);
		// Widths 64 and 80 set the two groups' images apart from the 48-wide placeholder, so the
		// wait ends only once both downloads are shown.
		waitFor(() -> grid.getChildCount() == 2
				&& shownWidth((ImageView) grid.getChildAt(0)) == 64 && shownWidth((ImageView) grid.getChildAt(1)) == 80);
		return activity;
	}

	@Test
	public void startShowsTheDirectory() throws Exception {
		ActivityController<PakEntertainment> controller = Robolectric.buildActivity(PakEntertainment.class).create();
		assertEquals(View.VISIBLE, controller.get().findViewById(R.id.ChannnelLoader).getVisibility());
		assertEquals(View.VISIBLE, controller.get().findViewById(R.id.adView).getVisibility());

		PakEntertainment activity = loadDirectory(controller);
		// The loader view is hidden once the directory has loaded.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.ChannnelLoader).getVisibility());
		// news.png and NEWS.png are one group; the item without programURL is skipped
		assertEquals(2, PakEntertainment.m_TVGroups.get(0).m_channels.size());
		assertEquals(2, PakEntertainment.m_TVGroups.get(1).m_channels.size());
		// These values are set while loading; URL carries the local host's address because the
		// host writes its own address into the files it serves.
		assertEquals(7, Config.VALUE);
		assertEquals(m_host.getAddress() + "/live/", Config.URL);
		assertEquals("stand-in key", Config.PASSWORD);
		assertEquals("PakEnt Player", Config.USER_AGENT);
	}

	@Test
	public void noticeShowsAndItsButtonOpensPath() throws Exception {
		// setup runs the full lifecycle, but the button appears only after the notice arrives from
		// the host, hence the wait.
		PakEntertainment activity = Robolectric.buildActivity(PakEntertainment.class).setup().get();
		Button button = activity.findViewById(R.id.btnNewInstall);
		waitFor(() -> button.getVisibility() == View.VISIBLE);
		assertEquals("Install", button.getText().toString());
		assertEquals("A new version of the app is out.", ((TextView) activity.findViewById(R.id.tvMessage)).getText().toString());

		button.performClick();
		String path = m_host.getAddress() + "/apps/pakent.apk";
		// A click shows the path as a toast and opens it with ACTION_VIEW.
		assertEquals(path, ShadowToast.getTextOfLatestToast());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(path, intent.getDataString());
	}

	@Test
	public void unreachableHostLeavesTheGridEmptyAndSaysSo() throws Exception {
		// The host is stopped before the activity starts, so every request fails.
		m_host.stop();
		PakEntertainment activity = Robolectric.buildActivity(PakEntertainment.class).setup().get();
		// joinLoading waits for the loading threads, and idle runs what they posted, so the checks
		// see the final state.
		joinLoading();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(((GridView) activity.findViewById(R.id.grid)).getAdapter());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.ChannnelLoader).getVisibility());
		assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
	}
}
