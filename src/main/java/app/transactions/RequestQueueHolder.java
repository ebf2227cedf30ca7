/*
 * Keeps one process-wide Volley RequestQueue, backed by a 10 MiB disk cache (10485760 bytes, 10 ×
 * 1024 × 1024) in the app's cache directory and a HurlStack network. The queue is started as soon
 * as it is created.
 */
package app.transactions;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

public class RequestQueueHolder {
    public static Context appContext;
    public static RequestQueueHolder instance;
    public RequestQueue requestQueue;

    public RequestQueueHolder(Context context) {
        // appContext must be set before getRequestQueue runs, because that method reads the cache
        // directory from it. Only the context passed on first creation is ever stored.
        appContext = context;
        this.requestQueue = getRequestQueue();
    }

    /**
     * The one holder of the process, made on first use.
     */
    public static synchronized RequestQueueHolder getHolderInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueHolder(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        // This lazy creation has no lock of its own; its first caller is the holder constructor,
        // which runs under getHolderInstance's lock.
        if (this.requestQueue == null) {
            DiskBasedCache diskBasedCache = new DiskBasedCache(appContext.getCacheDir(), 10485760);
            BasicNetwork basicNetwork = new BasicNetwork(new HurlStack());
            this.requestQueue = new RequestQueue(diskBasedCache, basicNetwork);
            this.requestQueue.start();
        }
        return this.requestQueue;
    }
}
