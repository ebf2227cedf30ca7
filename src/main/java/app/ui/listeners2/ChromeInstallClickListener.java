/*
 * Click handler on the SSO browser fragment that opens the store listing for the package
 * com.android.chrome. It first tries a market link built from a string resource. If no activity
 * can handle that URI, it retries with an external web link to the same listing.
 */
package app.ui.listeners2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.SSOBrowserFragment;

import app.banking.helpers2.AppUtils;

/**
 * {@link android.view.View.OnClickListener} invoke
 * <p>
 * called to go to the Market Place page for "Google Chrome"
 */
public class ChromeInstallClickListener implements View.OnClickListener {
    public final SSOBrowserFragment fragment;

    public ChromeInstallClickListener(SSOBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.getFormattedString(R.string.google_market_place_url, "com.android.chrome"))));
        } catch (ActivityNotFoundException anfe) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.getFormattedString(R.string.google_play_store_external_app_link, "com.android.chrome"))));
        }
    }
}
