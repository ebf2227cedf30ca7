/*
 * Builds two Picasso image loaders that differ in HTTP client and memory cache. The private one
 * downloads through the client from getPrivateOkHttpClient and keeps no in-memory image cache. The
 * public one downloads through the client from getPublicOkHttpClient and keeps an LruCache built
 * from the application context. Both reject a null context with IllegalArgumentException, pass
 * request URLs through unchanged, and return a new Picasso on each call.
 */
package com.priverio.core.module;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.priverio.core.CoreScope;
import com.priverio.core.network.SBOkHttp;

import com.squareup.picasso.Cache;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

/**
 * Both builder methods are synchronized on this object, so on one instance the private and public
 * builds never run at the same time.
 */
public class SBPicasso {

    @CoreScope
    public synchronized Picasso providesPrivatePicasso(@CoreScope Context context, SBOkHttp sbOkHttp) {
        if(context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        // Picasso is built on the application context rather than the one passed in, so a
        // long-lived loader does not keep a shorter-lived context reachable.
        Context applicationContext = context.getApplicationContext();

        Picasso.Listener listener = new Picasso.Listener() {
            @Override public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                // TODO: log failed image loads
                String stackTrace = Log.getStackTraceString(exception);
                String info = uri.toString();
            }
        };

        OkHttp3Downloader downloader = new OkHttp3Downloader(sbOkHttp.getPrivateOkHttpClient(context));
        // With Cache.NONE, each image is loaded again through the downloader instead of being
        // reused from memory.
        Cache cache = Cache.NONE;
        // IDENTITY returns every request unchanged, so URLs reach the downloader exactly as
        // callers built them.
        Picasso.RequestTransformer transformer = Picasso.RequestTransformer.IDENTITY;

        // Both instances post results on Picasso's main-thread handler; the builder makes the
        // executor, stats and dispatcher and takes Picasso's defaults for the rest.
        return new Picasso.Builder(applicationContext).downloader(downloader).memoryCache(cache)
                .listener(listener).requestTransformer(transformer).build();
    }

    @CoreScope
    public synchronized Picasso providesPublicPicasso(@CoreScope Context context, SBOkHttp sbOkHttp) {
        if(context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        Context applicationContext = context.getApplicationContext();

        Picasso.Listener listener = new Picasso.Listener() {
            @Override public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                // TODO: log failed image loads
                String stackTrace = Log.getStackTraceString(exception);
                String info = uri.toString();
            }
        };

        OkHttp3Downloader downloader = new OkHttp3Downloader(sbOkHttp.getPublicOkHttpClient(context));
        // Picasso sizes this LruCache from the memory available to the app, so decoded images can
        // be served again without another download.
        Cache cache = new LruCache(applicationContext);
        Picasso.RequestTransformer transformer = Picasso.RequestTransformer.IDENTITY;

        return new Picasso.Builder(applicationContext).downloader(downloader).memoryCache(cache)
                .listener(listener).requestTransformer(transformer).build();

    }
}
