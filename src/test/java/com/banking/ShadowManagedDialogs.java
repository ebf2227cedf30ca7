package com.banking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's managed dialogs as on a phone: a dialog that an activity shows with showDialog is
 * created (its content installed) before onPrepareDialog, and removing it also dismisses it when it
 * is showing (Robolectric's own shadow does neither). Up to the parent screen finishes the screens
 * above it and makes it anew, as the phone's task does (Robolectric's does nothing).
 */
@Implements(Activity.class)
public class ShadowManagedDialogs extends ShadowActivity {
    @Implementation
    @Override
    protected boolean showDialog(int id, Bundle args) {
        Map<Integer, Dialog> dialogs = ReflectionHelpers.getField(this, "dialogForId");
        ReflectionHelpers.setField(this, "lastShownDialogId", id);
        Dialog dialog = dialogs.get(id);
        if (dialog == null) {
            dialog = ReflectionHelpers.callInstanceMethod(realActivity, "onCreateDialog", ClassParameter.from(int.class, id));
            if (dialog == null) {
                return false;
            }
            dialog.create();
            if (args == null) {
                ReflectionHelpers.callInstanceMethod(realActivity, "onPrepareDialog", ClassParameter.from(int.class, id), ClassParameter.from(Dialog.class, dialog));
            } else {
                ReflectionHelpers.callInstanceMethod(realActivity, "onPrepareDialog", ClassParameter.from(int.class, id), ClassParameter.from(Dialog.class, dialog), ClassParameter.from(Bundle.class, args));
            }
            dialogs.put(id, dialog);
        }
        dialog.show();
        return true;
    }

    @Implementation
    @Override
    protected void removeDialog(int id) {
        Dialog dialog = getDialogById(id);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.removeDialog(id);
    }

    @Implementation
    protected boolean navigateUpTo(Intent upIntent) {
        realActivity.startActivity(new Intent(upIntent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        return true;
    }
}
