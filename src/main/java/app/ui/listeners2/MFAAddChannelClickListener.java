/*
 * Hides the add-channel fragment's country list when the attached view is clicked; the clicked
 * view itself is not examined.
 */
package app.ui.listeners2;

import android.view.View;

import com.banking.bankinglibrary.activities.fragment.MFAAddChannelFragment;

public class MFAAddChannelClickListener implements android.view.View.OnClickListener {
    public final MFAAddChannelFragment fragment;

    public MFAAddChannelClickListener(MFAAddChannelFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.hideCountryList();
    }
}
