package app.ui.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.banking.helpers2.AppUtils;
import ui.cache.ImageCache;

import java.io.File;
import java.net.URL;

/**
 * This singleton class extends an {@link ImageCache} to provide on-disk storage for cached
 * application icons.
 * 
 */
public final class IconCache extends ImageCache {
	
	/**
	 * Lazy singleton with no locking; two threads calling getInstance at once could each create an
	 * instance.
	 */
	public static IconCache instance;
	
	// 10 MB
	public IconCache(){
		// 10485760 bytes is 10 × 1024 × 1024.
		super(10485760);		
	}
	
	public static IconCache getInstance(){
		if(instance == null) instance = new IconCache();
		return instance;
	}
	

	/**
	 * Gets the icon cache directory relative to the application context for on-disk storage. Will not
	 * create it if it doesn't exist, that's left to the destination file paths.
	 *
	 * @return A <code>File</code> handle for the directory relative to the current context
	 */
	@Override
	public File getCacheDir(){
		// Needs AppUtils.appContext set before the first use.
		return new File(AppUtils.appContext.getCacheDir(), "icons");
	}

	/**
	 * Creates a Drawable from the cache's Bitmap for the given URL.
	 * 
	 * @param url
	 *            The URL from which the icon bitmap should be loaded
	 * @return A <code>Drawable</code> of the icon, or null if there is no URL or no bitmap
	 */
	public Drawable loadDrawable(URL url) {
		if (url != null) {
			// The bitmap is looked up by the URL's string form, so the same address written
			// differently is a separate entry.
			Bitmap tmp = getBitmap(url.toString());

			if (tmp != null) {
				Drawable dbl = new BitmapDrawable(AppUtils.appContext.getResources(), tmp);

				return dbl;
			}
		}

		return null;
	}

}
