/*
 * Each click asks the SRT view fragment to start an activity for a result under request code 100.
 */
package app.ui.listeners2;

import android.view.View;

import com.banking.bankinglibrary.activities.fragment.SRTViewFragment;

public class SrtRetryClickListener implements View.OnClickListener {

    public final SRTViewFragment fragment;

    public SrtRetryClickListener(SRTViewFragment fragment) {
        // capture the fragment
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivityForResultWithCaller(100);
    }
}
