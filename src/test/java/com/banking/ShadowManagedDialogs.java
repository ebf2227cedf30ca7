package com.banking;

import android.app.Activity;
import android.app.Dialog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's managed dialogs as on a phone: removing a dialog that an activity showed with
 * showDialog also dismisses it when it is showing (Robolectric's own shadow only forgets it).
 */
@Implements(Activity.class)
public class ShadowManagedDialogs extends ShadowActivity {
    @Implementation
    @Override
    protected void removeDialog(int id) {
        Dialog dialog = getDialogById(id);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.removeDialog(id);
    }
}
