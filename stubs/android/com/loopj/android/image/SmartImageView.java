/*
 * Stand-in for loopj's SmartImageView (not served): an ImageView that loads an image from a URL
 * off the main thread and shows it, or shows the fallback resource when loading fails.
 */
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class SmartImageView extends ImageView {

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts a new thread per call and caches nothing, unlike loopj's SmartImageView, which loads
	 * through a shared pool and caches images.
	 */
	public void setImageUrl(final String url, final Integer fallbackResource) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream is = new URL(url).openStream();
					bitmap = BitmapFactory.decodeStream(is);
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap loaded = bitmap;
				post(new Runnable() {
					@Override
					public void run() {
						if (loaded != null) {
							setImageBitmap(loaded);
						} else if (fallbackResource != null) {
							setImageResource(fallbackResource);
						}
					}
				});
			}
		}).start();
	}
}
