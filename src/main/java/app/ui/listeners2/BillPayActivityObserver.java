package app.ui.listeners2;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.banking.bankinglibrary.activities.BillPayActivity;

/** Opens the bill pay screen and finishes the host when the value is true. */
public final class BillPayActivityObserver implements Observer {
    public final BillPayDisclosuresFragment fragment;

    public BillPayActivityObserver(BillPayDisclosuresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object added) {
        Boolean accepted = (Boolean) added;
        // The value is unboxed here, so it has to be a non-null Boolean.
        if (accepted) {
            fragment.startActivity(new Intent(fragment.getHostContext(), BillPayActivity.class));
            // The new activity is started before the host finishes.
            fragment.finishHost();
        }
    }
}
