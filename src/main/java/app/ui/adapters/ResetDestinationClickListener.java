/*
 * Handles a tap on a reset destination. It stores the chosen position on the adapter's fragment
 * and builds a password reset request from the fiid string resource, the session's customer id,
 * the user's id and the picked destination's id value. The request goes to the fragment's
 * startLoadingRequest; when the user has no id, the fragment is given null instead.
 */
package app.ui.adapters;

import android.content.DialogInterface;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration;
import com.banking.bankinglibrary.model.request.beans.UserResetPasswordInfoObj;

import app.banking.helpers2.AppUtils;
import app.session.SessionDataHolder;

import java.util.List;

/**
 * Sends a password reset request for the user to the destination picked in the dialog.
 */
public final class ResetDestinationClickListener implements DialogInterface.OnClickListener {
    public final UserAccessAdapter resetListener;
    public final List destinations;
    public final UserAccessConfiguration.User user;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        resetListener.getFragment().setSelectedDestinationPos(which);
        String userId = this.user.getUserId();
        UserResetPasswordInfoObj obj;
        if (userId != null) {
            String fiid = AppUtils.getStringResource(R.string.fiid);
            String authId = SessionDataHolder.getDataStore().customerId;
            UserAccessConfiguration.User.Destinations.Destination.DestinationId destinationId =
                    ((UserAccessConfiguration.User.Destinations.Destination) destinations.get(which))
                            .getDestinationId();
            String value;
            // A missing destination id or id value is sent as an empty string rather than null.
            if (destinationId == null || (value = destinationId.getValue()) == null) {
                value = "";
            }
            obj = new UserResetPasswordInfoObj(fiid, authId, userId, value);
        } else {
            obj = null;
        }
        resetListener.getFragment().startLoadingRequest(obj);
    }

    public ResetDestinationClickListener(UserAccessAdapter resetListener,
                                         List destinations, UserAccessConfiguration.User user) {
        this.resetListener = resetListener;
        this.destinations = destinations;
        this.user = user;
    }
}
