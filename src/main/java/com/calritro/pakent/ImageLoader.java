/*
 * Shows remote images in ImageViews through two caches: a map in memory keyed by URL, and a folder
 * under the app's cache directory. DisplayImage answers from the map at once. Otherwise it shows
 * the placeholder and starts a thread that calls getBitmap, which downloads into the folder if
 * needed and decodes. The bitmap then goes through a main-looper Handler, which fills the map and
 * updates the view.
 */
package com.calritro.pakent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;

public class ImageLoader {
	private HashMap<String, Bitmap> m_cache = new HashMap<String, Bitmap>();
	/**
	 * Bound to the main looper, so map writes and view updates run on the UI thread whichever
	 * thread posts them.
	 */
	private Handler m_handler = new Handler(Looper.getMainLooper());
	private File m_folder;
	private int m_stubImage;

	public ImageLoader(Context context, String folder, int stubImage) {
		m_folder = new File(context.getCacheDir(), folder);
		m_folder.mkdirs();
		m_stubImage = stubImage;
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// The tag records the latest URL asked of this view; if the view is reused for another URL
		// before this download ends, the check in the posted task drops the stale image.
		imageView.setTag(url);
		Bitmap cached = m_cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageResource(m_stubImage);
		new Thread() {
			public void run() {
				final Bitmap bitmap = getBitmap(url);
				// On failure nothing is posted or cached, so the view keeps the placeholder and a
				// later call retries.
				if (bitmap == null)
					return;
				m_handler.post(new Runnable() {
					public void run() {
						m_cache.put(url, bitmap);
						if (url.equals(imageView.getTag()))
							imageView.setImageBitmap(bitmap);
					}
				});
			}
		}.start();
	}

	private Bitmap getBitmap(String url) {
		// String.hashCode is fixed for a given string, so a new loader finds the file an earlier
		// one saved for the same URL.
		File file = new File(m_folder, String.valueOf(url.hashCode()));
		File part = null;
		try {
			if (!file.exists()) {
				// downloads of the same image may overlap: each writes its own file, then renames it
				part = File.createTempFile("image", null, m_folder);
				InputStream is = new URL(url).openStream();
				OutputStream os = new FileOutputStream(part);
				byte[] buffer = new byte[8192];
				int count;
				while ((count = is.read(buffer)) != -1)
					os.write(buffer, 0, count);
				os.close();
				is.close();
				part.renameTo(file);
			}
			// Returns null when the file does not decode as an image, which DisplayImage treats as
			// a failure.
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception ex) {
			// part is set only once the temp file exists, so a failed download deletes its partial
			// file and leaves the named file alone.
			if (part != null)
				part.delete();
			return null;
		}
	}
}
