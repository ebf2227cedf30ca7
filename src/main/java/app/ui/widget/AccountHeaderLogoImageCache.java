/*
 * Disk cache for account header logo images kept in an accountHeaderLogoImage folder under the app
 * cache directory. After the superclass stores the bytes, a local broadcast with action
 * account_header_logo_image_receiver carries the URL to in-app receivers. instance is a shared
 * slot that starts null.
 */
package app.ui.widget;

import android.content.Intent;

import app.banking.helpers2.AppUtils;
import ui.cache.ImageCache;

import java.io.File;

/**
 * Specialized ImageCache that is used to cache downloaded images.
 */
public final class AccountHeaderLogoImageCache extends ImageCache {

    public static AccountHeaderLogoImageCache instance = null;
    @Override
    public File getCacheDir() {
        return new File(AppUtils.appContext.getCacheDir(), "accountHeaderLogoImage");
    }

    public AccountHeaderLogoImageCache() {
        super(10485760);
    }

    @Override
    public void storeBytes(String url, byte[] value) {
        super.storeBytes(url, value);

        Intent intent = new Intent("account_header_logo_image_receiver");
        intent.putExtra("account_header_logo_image_url", url);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(AppUtils.appContext).sendBroadcast(intent);
    }
}
