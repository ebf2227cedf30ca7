/*
 * Loads offer images on demand and keeps them in the caches inherited from CachingRequestService.
 * loadImage looks first in recentCache, then in softCache, and shows a cached bitmap at once.
 * Otherwise it hides the view and starts a RequestTask unless one is already recorded for that
 * image id. loadContainer turns the response into a PRImageContainer and stores it in recentCache,
 * and onLoaded passes the finished key to session when one is set.
 */
package app.ui.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.PRImageContainer;
import com.banking.bankinglibrary.model.request.PRImageRequest;

import app.net.parser.ImageInfoParser;
import app.net.parser.ResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;

final public class OfferImageLoader extends CachingRequestService {

    public static OfferImageLoader instance;

    /**
     * Created lazily on the first call and shared afterwards.
     */
    public static OfferImageLoader getInstance() {
        if (instance == null) {
            instance = new OfferImageLoader();
        }
        return instance;
    }

    @Override
    public BaseDataContainer loadContainer(String id, ResponseHandler handler) {

        // The handler must be an ImageInfoParser, or this cast throws.
        ImageInfoParser ih = (ImageInfoParser) handler;
        // The image payload arrives as text; Base64.decodeBase64 turns its bytes into the raw bitmap
        // bytes.
        byte[] bitmapData = org.apache.commons.codec.binary.Base64.decodeBase64(ih.imageInfo.getImageData().getBytes());
        PRImageContainer container = new PRImageContainer();
        ByteArrayInputStream inputdata = new ByteArrayInputStream(bitmapData);
        // The drawable decodes the bytes from the stream here, so closing the stream afterwards
        // does not affect the bitmap.
        BitmapDrawable drawable = new BitmapDrawable(inputdata);
        try {
            inputdata.close();
        } catch (IOException e) {
        }
        container.setOfferImage(drawable.getBitmap());

        if (container != null) {
            // Both loadContainer and loadImage lock on recentCache before touching it.
            synchronized (recentCache) {
                recentCache.put(id, container);
            }
        }
        return container;
    }

    @Override
    public void onLoaded(String key) {
        if (session != null) {
            session.onTextChanged(key);
        }
    }

    public void loadImage(String imageId, ImageView iv, String offerId) {
        PRImageContainer container;
        synchronized (recentCache) {
            container = (PRImageContainer) recentCache.get(imageId);
            if (container != null) {
                // Re-insert to mark the entry as most recently used
                recentCache.remove(imageId);
                recentCache.put(imageId, container);
            }
        }
        if (container == null) {
            // The garbage collector may have cleared a soft reference; a cleared entry is dropped
            // so later lookups skip it.
            SoftReference<BaseDataContainer> reference = softCache.get(imageId);
            if (reference != null) {
                container = (PRImageContainer) reference.get();
                if (container == null) {
                    softCache.remove(imageId);
                }
            }
        }
        final Bitmap bmap = (container != null) ? container.getOfferImage() : null;
        if (bmap == null) {
            // Clears and hides the view until a later call finds the bitmap in a cache.
            iv.setImageDrawable(null);
            iv.setVisibility(View.INVISIBLE);
            // Kick off request
            synchronized (this) {
                PRImageRequest tx = new PRImageRequest();
                tx.setImageId(imageId);
                tx.setOfferId(offerId);
                synchronized (runningTasks) {
                    AsyncTask task;
                    // An entry means a request for this id was already started. It is re-inserted,
                    // not restarted, so the check below skips execute and no second request starts
                    // for that id.
                    if (runningTasks.containsKey(imageId)) {
                        task = (RequestTask) runningTasks.get(imageId);
                        runningTasks.remove(imageId);
                        runningTasks.put(imageId, task);
                    } else {
                        task = new RequestTask(tx, imageId);
                    }
                    if (!runningTasks.containsKey(imageId)) {
                        // The started task is stored under the image id so that later calls see
                        // it.
                        runningTasks.put(imageId, task.execute(new String[]{imageId, null}));
                    }
                }
            }
        } else {
            iv.setImageBitmap(bmap);
            iv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(String key, BaseDataContainer container) {
    }

    @Override
    public void onEmpty(String key) {

    }
}
