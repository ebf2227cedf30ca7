/*
 * Base activity that gates startup on the SDK. onCreate is final and succeeds only when the SDK is
 * started or can be restored. In that case it sets the themed default font for ViewPump, injects
 * the session store and reachability, and applies secure window flags if configured. It then calls
 * onSafeCreate and onAfterSafeCreate. Otherwise it finishes with RESULT_FIRST_USER before any
 * subclass hook runs. Menu callbacks schedule onActionBarUpdated 1000 ms later.
 */
package com.priverio.ui.utilities.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;

import com.priverio.core.CoreState;
import com.priverio.core.SensibillSDK;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.utilities.BrandUtils;
import com.priverio.ui.utilities.ThemeUtils;
import com.priverio.ui.utilities.ThreadUtils;
import com.priverio.utils.extensions.ActivityExtensionsKt;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.greenrobot.eventbus.EventBus;

public abstract class SBBaseActivity extends LifecycleExposedActivity {
    public SessionStore mSessionStore;
    public NetworkReachability mNetworkReachability;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the context here lets the font interceptor set up in onCreate act on views this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(newBase));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Because of short-circuit evaluation, restore is tried only when the SDK is not already
        // started.
        if(SensibillSDK.INSTANCE.getState() == CoreState.STARTED || SensibillSDK.INSTANCE.restore(this)){
            // super runs first, so the parent's detector injection and onCreate publishing happen
            // before anything below.
            super.onCreate(savedInstanceState);

            // The font path comes from the current theme's sb__font_regular attribute, so each
            // activity's theme decides the default font.
            String defaultFontResId = getString(ThemeUtils.getThemedResource(this, R.attr.sb__font_regular));
            ViewPump.init(ViewPump.builder()
                    .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                            .setDefaultFontPath(defaultFontResId)
                            .setFontAttrId(R.attr.fontPath)
                            .build()))
                    .build());

            // Must come before the secure-window check, which reads mSessionStore.
            UiDaggerWrapper.getComponent().injectBaseActivity(this);

            if(mSessionStore.getSdkConfiguration().getFunctionalConfiguration().getEnableSecureWindow()) {
                ActivityExtensionsKt.setSecureFlags(this);
            }

            onSafeCreate(savedInstanceState);
            onAfterSafeCreate(savedInstanceState);
        } else {
            super.onCreate(savedInstanceState);
            // Marks this finish as the SDK-unavailable case for the caller; no subclass hook runs
            // on this branch.
            setResult(RESULT_FIRST_USER);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        postRunnable();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Unregisters only when registered, since a subclass may never register with the default
        // bus.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        postRunnable();
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Branding is applied before the subclass hook, so the hook sees the branded items.
        BrandUtils.INSTANCE.brandMenuItems(this, menu);
        onSafePrepareOptionsMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    public abstract void onSafeCreate(Bundle savedInstanceState);

    public void onSafePrepareOptionsMenu(Menu menu) { }

    public void onAfterSafeCreate(Bundle savedInstanceState) { }

    public void onActionBarUpdated() { }

    private void postRunnable() {
        // Each call posts a separate runnable, so three menu events schedule three
        // onActionBarUpdated calls, each 1000 ms after its own event.
        ThreadUtils.getUiHandler()
        .postDelayed(new Runnable() {
            @Override
            public void run() {
                onActionBarUpdated();
            }
        }, 1000);
    }
}
