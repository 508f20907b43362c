package com.calritro.pakent;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import mediahost.MediaHost;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs each test against the media host stand-in, with Config.HOST pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
	protected MediaHost m_host;

	@Before
	public void startHost() throws IOException {
		m_host = new MediaHost(new File("stubs/mediahost/content"), 0);
		Config.HOST = m_host.getAddress();
	}

	@After
	public void stopHost() throws InterruptedException {
		joinLoading();
		m_host.stop();
	}

	/** Waits until the main screens' loading threads have ended, so that none loads into the next test. */
	static void joinLoading() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread instanceof PakEntertainment.gainThread)
				thread.join(10000);
	}

	/** Runs the main looper, where the app's threads post their results, until condition holds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The width of the image that view shows, which tells the stand-in's images and icon_pending apart. */
	static int shownWidth(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}
}
