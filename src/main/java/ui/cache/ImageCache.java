/*
 * Two-level bitmap cache: an in-memory LRU sized in bytes sits in front of a disk LRU, which a
 * background task opens when the cache is built. Until that task clears diskOpening, storeBytes
 * and getBitmap block on the shared lock. They also hold that lock while touching the disk, so
 * disk reads and writes run one at a time. Reads check memory first, then disk, and copy disk hits
 * into memory; writes go to disk under a hashed key and then into memory under the raw key.
 * prefetch starts a background download for a URL only when getBitmap finds nothing for it.
 */
package ui.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;

import app.banking.helpers2.AppUtils;
import com.jakewharton.disklrucache.DiskLruCache;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class ImageCache {
    public DiskLruCache diskCache;
    /**
     * Byte budget used both as the memory cache limit, measured through sizeOf, and as the maximum
     * size passed when opening the disk cache.
     */
    public final int cacheSize;
    public final Object lock = new Object();
    /**
     * Stays true until DiskCacheOpener finishes, whether or not opening succeeded; readers and
     * writers wait on lock while it is set.
     */
    public boolean diskOpening = true;
    public LruCache<String, Bitmap> memoryCache;

    public ImageCache(int cacheSize) {
        this.cacheSize = cacheSize;
        this.memoryCache = new LruCache<String, Bitmap>(this.cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counting bytes rather than entries makes cacheSize a memory limit, e.g. a
                // 100x100 ARGB_8888 bitmap costs 40000.
                return value.getByteCount();
            }
        };
        // Opening runs off the calling thread, and getCacheDir is called here, during
        // construction, to choose the directory.
        new DiskCacheOpener().execute(new File[]{this.getCacheDir()});
    }

    public abstract File getCacheDir();

    // Hex MD5 of the key, or its hash code when MD5 is unavailable
    public static String hashKey(String key) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(key.getBytes());
            byte[] digest = messageDigest.digest();
            StringBuilder stringBuilder = new StringBuilder();
            int index = 0;
            while (index < digest.length) {
                // Masking with 255 turns a signed byte into 0..255, so -1 becomes ff; a one-digit
                // result such as a for 10 is padded to 0a, giving 32 hex characters for the
                // 16-byte digest.
                String hex = Integer.toHexString(digest[index] & 255);
                if (hex.length() == 1) {
                    stringBuilder.append('0');
                }
                stringBuilder.append(hex);
                ++index;
            }
            return stringBuilder.toString();
        }
        catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        }
    }

    public void prefetch(URL url) {
        // getBitmap checks memory and then disk, so this call may block until the disk cache has
        // opened.
        if (url != null && url.toString() != null && this.getBitmap(url.toString()) == null) {
            new ImageDownloader().execute(new URL[]{url});
        }
    }

    public void storeBytes(String key, byte[] data) {
        if (key == null || data == null) return;
        synchronized (this.lock) {
            // Block until the disk cache has finished opening
            while (this.diskOpening) {
                try {
                    this.lock.wait();
                }
                catch (InterruptedException e) {
                    AppUtils.logMessage("BaseImageCache", "Exception while waiting for DiskLruCache : " + e.getMessage());
                }
            }
            // Null when opening failed, in which case only the memory cache is used.
            if (this.diskCache != null) {
                String diskKey = ImageCache.hashKey(key);
                OutputStream outputStream = null;
                try {
                    DiskLruCache.Snapshot snapshot = this.diskCache.get(diskKey);
                    // An existing disk entry is kept as it is; only its stream and snapshot are
                    // released.
                    if (snapshot == null) {
                        DiskLruCache.Editor editor = this.diskCache.edit(diskKey);
                        // When edit returns null, the disk write is skipped.
                        if (editor != null) {
                            // Index 0 is the only value slot, because the cache is opened with one
                            // value per entry.
                            outputStream = editor.newOutputStream(0);
                            outputStream.write(data);
                            outputStream.close();
                            editor.commit();
                            this.diskCache.flush();
                        }
                    } else {
                        snapshot.getInputStream(0).close();
                        snapshot.close();
                    }
                }
                catch (IOException e) {
                    AppUtils.logMessage("BaseImageCache", "IOException while writing to DiskLruCache : " + e.getMessage());
                }
                catch (Exception e) {
                    AppUtils.logMessage("BaseImageCache", "IOException while writing to DiskLruCache : " + e.getMessage());
                }
                finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        }
                        catch (IOException e) {
                            AppUtils.logMessage("BaseImageCache", "IOException while closing DiskLruCache OutputStream data : " + e.getMessage());
                        }
                    }
                }
            }
            this.lock.notifyAll();
        }
        // Decoding happens after the lock is released; bytes that do not decode stay on disk but
        // are not put in memory.
        if (this.memoryCache == null) return;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) return;
        this.memoryCache.put(key, bitmap);
    }

    /**
     * Returns null for a null key, a miss on both levels, or disk bytes that do not decode.
     */
    public Bitmap getBitmap(String key) {
        Bitmap bitmap = null;
        Bitmap cached = null;
        if (key != null && this.memoryCache != null) {
            cached = this.memoryCache.get(key);
        }
        if (cached != null) return cached;
        if (key != null) {
            synchronized (this.lock) {
                // Block until the disk cache has finished opening
                while (this.diskOpening) {
                    try {
                        this.lock.wait();
                    }
                    catch (InterruptedException e) {
                        AppUtils.logMessage("BaseImageCache", "Exception while waiting for DiskLruCache : " + e.getMessage());
                    }
                }
                if (this.diskCache != null) {
                    InputStream inputStream = null;
                    try {
                        // Disk entries are keyed by hashKey, while memory entries use the raw key.
                        DiskLruCache.Snapshot snapshot = this.diskCache.get(ImageCache.hashKey(key));
                        if (snapshot != null) {
                            inputStream = snapshot.getInputStream(0);
                            byte[] data = IOUtils.toByteArray(inputStream);
                            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                            snapshot.close();
                        }
                    }
                    catch (IOException e) {
                        AppUtils.logMessage("BaseImageCache", "Exception while reading from DiskLruCache : " + e.getMessage());
                    }
                    finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            }
                            catch (IOException e) {
                                AppUtils.logMessage("BaseImageCache", "IOException while closing DiskLruCache InputStream data : " + e.getMessage());
                            }
                        }
                    }
                }
                this.lock.notifyAll();
            }
        }
        // Disk hits are promoted so that later lookups for the same key skip the disk.
        if (bitmap != null && key != null && this.memoryCache != null) {
            this.memoryCache.put(key, bitmap);
        }
        return bitmap;
    }

    public class DiskCacheOpener
    extends AsyncTask<File, Void, Void> {
        public DiskCacheOpener() {
        }

        @Override
        public Void doInBackground(File ... files) {
            // Holding lock while opening keeps waiting callers parked until the result is stored.
            synchronized (ImageCache.this.lock) {
                File file = files[0];
                try {
                    ImageCache.this.diskCache = DiskLruCache.open(file, 1, 1, ImageCache.this.cacheSize);
                }
                catch (IOException e) {
                    AppUtils.logMessage("BaseImageCache", "Exception while opening DiskLruCache : " + e.getMessage());
                }
                catch (IllegalArgumentException e) {
                    AppUtils.logMessage("BaseImageCache", "Exception while opening DiskLruCache : " + e.getMessage());
                }
                // Cleared even when open threw, so waiting callers resume and fall back to memory
                // only instead of blocking forever.
                ImageCache.this.diskOpening = false;
                ImageCache.this.lock.notifyAll();
                return null;
            }
        }
    }

    public class ImageDownloader
    extends AsyncTask<URL, Void, Void> {
        public ImageDownloader() {
        }

        @Override
        public Void doInBackground(URL ... urls) {
            try {
                URL url = urls[0];
                // The whole response body is read into memory before it is stored.
                byte[] data = IOUtils.toByteArray(url.openConnection().getInputStream());
                // The URL string is the key, matching the key prefetch looks up.
                ImageCache.this.storeBytes(url.toString(), data);
            }
            catch (Exception e) {
                // Any failure is logged and the download is dropped without a retry.
                AppUtils.logMessage("BaseImageCache", "Exception - " + e.toString());
            }
            return null;
        }
    }

}
