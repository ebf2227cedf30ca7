/*
 * Launches the intent given at construction from the SRT view fragment, then calls finishHost.
 * startActivity comes first so that it runs while the fragment is still attached.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import com.banking.bankinglibrary.activities.fragment.SRTViewFragment;

public class StartIntentClickListener implements View.OnClickListener {


    public final SRTViewFragment fragment;
    public final Intent intent;

    public StartIntentClickListener(SRTViewFragment fragment, Intent intent) {
        // capture the intent
        this.intent = intent;
        // capture the fragment
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // start our intent
        fragment.startActivity(intent);
        fragment.finishHost();
    }
}
