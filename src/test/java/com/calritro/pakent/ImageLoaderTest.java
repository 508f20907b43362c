/*
 * Checks that ImageLoader keeps a downloaded image on disk, so that a fresh loader can still show
 * it with the host stopped, and that a failed download leaves the placeholder in its view.
 */
package com.calritro.pakent;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ImageLoaderTest extends HostTest {
	@Test
	public void laterDisplayReadsTheFileCacheAndAFailedOneKeepsTheStub() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String url = m_host.getAddress() + "/images/news.png";
		ImageView first = new ImageView(context);
		new ImageLoader(context, "images/", R.drawable.icon_pending).DisplayImage(url, first);
		waitFor(() -> shownWidth(first) == 64);

		// With the host stopped, the new loader's memory cache is empty, so news.png can come only
		// from the saved file, while sports.png cannot be fetched and its view keeps the 48-wide
		// icon_pending.
		m_host.stop();
		ImageLoader loader = new ImageLoader(context, "images/", R.drawable.icon_pending);
		ImageView again = new ImageView(context);
		ImageView missing = new ImageView(context);
		loader.DisplayImage(m_host.getAddress() + "/images/sports.png", missing);
		loader.DisplayImage(url, again);
		waitFor(() -> shownWidth(again) == 64);
		assertEquals(48, shownWidth(missing));
	}
}
