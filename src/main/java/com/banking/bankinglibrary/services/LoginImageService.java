/*
 * Loads a login image URL with Volley's ImageLoader. On success it stores the URL as current,
 * drops the previous image from the caches and broadcasts the new URL locally. A start without a
 * URL instead clears the stored image and its cache entries. Loading is posted to an ImageHandler,
 * whose listener stops the service with the start id of the latest message.
 */
package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;
import app.ui.widget.ImageCacheManager;
import app.banking.helpers2.PreferenceUtils;

/**
 * Service to pre-load images for the login screen
 *
 */
public class LoginImageService extends Service
{
    /**
     * Set by every start command and read when a load finishes, so a later start can change it
     * before an earlier load's callback runs. A value of 10 also updates current_publish_url.
     */
    public int mode;

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    public class ImageHandler extends Handler
    {
        /**
         * One field serves all messages, so overlapping loads all stop with the latest start id.
         * stopSelf(startId) stops the service only if no newer start has arrived.
         */
        public int startId;

        final LoginImageService getService()
        {
            return LoginImageService.this;
        }

        public final ImageLoader.ImageListener loadListener = new ImageLoader.ImageListener()
        {

            @Override
            public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate)
            {
                boolean success = container.getBitmap() != null;

                // ImageLoader first calls back immediately. Without a cached bitmap that first
                // call carries none, and the real result follows in a second call.
                if (isImmediate && !success)
                {
                    // An immediate response without an image is ignored.
                    return;
                }

                if (success)
                {
                    String previousUrl = PreferenceUtils.getString("current_url");

                    PreferenceUtils.putString("current_url", container.getRequestUrl());

                    if(mode == 10)
                        PreferenceUtils.putString("current_publish_url", container.getRequestUrl());

                    // Eviction runs only when an earlier URL exists and differs from the new one.
                    // The old disk entry is removed, and the whole memory cache is cleared.
                    if(!TextUtils.isEmpty(previousUrl) && !previousUrl.equals(container.getRequestUrl()))
                    {
                        ImageCacheManager imageCacheManager = ImageCacheManager.getInstance();

                        ((DiskBasedCache) imageCacheManager.requestQueue.getCache()).remove(previousUrl);
                        imageCacheManager.memoryCache.evictAll();
                    }

                    Intent broadcastIntent = new Intent("login_image_receiver");
                    broadcastIntent.putExtra("login_image_url", container.getRequestUrl());

                    LocalBroadcastManager.getInstance(LoginImageService.this).sendBroadcast(broadcastIntent);
                }

                getService().stopSelf(startId);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                getService().stopSelf(startId);
            }
        };

        @Override
        public void handleMessage(Message msg)
        {
            startId = msg.arg1;

            // A width and height of 0 ask ImageLoader for the image without downscaling.
            ImageCacheManager
                    .getInstance()
                    .imageLoader.get((String) msg.obj, loadListener, 0, 0, ImageView.ScaleType.CENTER_INSIDE);

        }
    }

    /**
     * Built when the service object is constructed, so it binds to that thread's looper, which is
     * the main thread for services. Volley's ImageLoader expects to be called there.
     */
    public ImageHandler handler = new ImageHandler();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Bundle extras = intent != null ? intent.getExtras() : null;
        String url = extras != null ? extras.getString("login_image_url") : null;
        // An intent with extras but no mode key gets 0 from getInt. Only a missing intent or
        // missing extras give 10.
        mode = extras != null ? extras.getInt("mode") : 10;

        if(!TextUtils.isEmpty(url))
        {
            Message message = handler.obtainMessage();

            message.obj = url;
            message.arg1 = startId;
            handler.sendMessage(message);
        }
        else
        {
            String oldUrl = PreferenceUtils.getString("current_url", "");

            if(!TextUtils.isEmpty(oldUrl))
            {
                ImageCacheManager imageCacheManager = ImageCacheManager.getInstance();

                ((DiskBasedCache) imageCacheManager.requestQueue.getCache()).remove(oldUrl);
                imageCacheManager.memoryCache.evictAll();

                PreferenceUtils.putString("current_url", "");

                if(mode == 10)
                    PreferenceUtils.putString("current_publish_url", "");
            }

            stopSelf(startId);
            return START_STICKY;
        }

        return START_STICKY;
    }
}
