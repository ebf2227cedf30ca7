/*
 * Builds one shared Volley setup for loading images: a request queue backed by a disk cache and an
 * HTTP stack, plus an ImageLoader that checks a small in-memory bitmap cache first. getInstance
 * creates it lazily on first use, so AppUtils.appContext must be set by then.
 */
package app.ui.widget;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;

import java.io.File;

public class ImageCacheManager {

    public RequestQueue requestQueue;

    public BitmapLruCache memoryCache;

    public ImageLoader imageLoader;

    public static ImageCacheManager instance;

    public ImageCacheManager() {
        File cacheDir;
        // External cache storage is used only when it is both mounted and writable; otherwise the
        // app's internal cache dir holds the disk cache.
        if (PreferenceUtils.isExternalStorageMounted() && PreferenceUtils.isExternalStorageWritable()) {
            cacheDir = AppUtils.appContext.getExternalCacheDir();
        } else {
            cacheDir = AppUtils.appContext.getCacheDir();
        }

        File diskCacheDir = new File(cacheDir, "login");
        // 10 MB, that is 10,485,760 bytes, for the on-disk cache.
        int maxDiskCacheSize = 10 * 1024 * 1024;
        HurlStack stack = new HurlStack();
        // LruCache counts entries unless sizeOf is overridden, and BitmapLruCache does not
        // override it, so the memory cache holds at most two bitmaps.
        int maxMemCacheCount = 2;
        Network network = new BasicNetwork(stack);
        Cache diskBasedCache = new DiskBasedCache(diskCacheDir, maxDiskCacheSize);

        requestQueue = new RequestQueue(diskBasedCache, network);
        // The queue dispatches no requests until it is started.
        requestQueue.start();

        memoryCache = new BitmapLruCache(maxMemCacheCount);
        imageLoader = new ImageLoader(requestQueue, memoryCache);
    }

    /**
     * synchronized so that concurrent first calls cannot build two instances.
     */
    public static synchronized ImageCacheManager getInstance() {
        if (null == instance) {
            instance = new ImageCacheManager();
        }

        return instance;
    }

    public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        public BitmapLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
