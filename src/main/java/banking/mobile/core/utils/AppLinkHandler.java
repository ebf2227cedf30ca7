/*
 * Holds no state. Each call decides once, from CommonUtils.getPageIdForLink, whether
 * DeepLinkHandler takes the URI or the fallback runs.
 */
package banking.mobile.core.utils;

import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.banking.bankinglibrary.controller.IFSActivityController;

import app.banking.helpers.BankingHelper;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.DeepLinkHandler;
import app.callbacks.ServiceCallback;
import app.session.AppSession;

/**
 * Opens an app link (quick link) for a signed-in user, the same way AppLinkActivity does: a link
 * with a page id goes to its screen, any other link is tracked and logged as expired.
 */
public class AppLinkHandler {

    public void handleAppLink(final IFSActivityController activity, final Uri uri) {
        if (!TextUtils.isEmpty(CommonUtils.getPageIdForLink(uri))) {
            new DeepLinkHandler().handleDeepLink(activity, uri);
        } else {
            // The flag on the shared session is set before tracking and logging, and it does not
            // depend on how the log request turns out.
            AppSession.getInstance().rdcEnabled = true;
            BankingHelper.trackUriNavigation(uri);
            // The caller is already on the accounts screen, so the log response needs no action.
            BankingHelper.sendExpiredRedirectLog(uri, new ServiceCallback() {
                @Override
                public void handleServiceResponse(Message message) {
                }
            });
        }
    }
}
