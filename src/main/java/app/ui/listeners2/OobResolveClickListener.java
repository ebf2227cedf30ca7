/*
 * Click handler on a P2P payment detail screen that starts the out-of-band resolve flow for the
 * shown payment. It takes the first non-empty recipient token in the order phone, email, account.
 * The OOB transaction id comes from the session's P2PUserDataContainer when one is stored, and
 * from the payment id otherwise. It logs an analytics page view and hands everything to the
 * fragment's activity; with no payment or no token the click does nothing.
 */
package app.ui.listeners2;

import android.text.TextUtils;
import android.view.View;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserDataContainer;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.session.AppSession;

public class OobResolveClickListener implements View.OnClickListener {

    public final P2PPaymentDetailFragment sourceFragment;

    public OobResolveClickListener(P2PPaymentDetailFragment paymentDetailFragment) {
        this.sourceFragment = paymentDetailFragment;
    }


    @Override
    public void onClick(View v) {
        if (this.sourceFragment.payment != null) {

            final P2PUserDataContainer p2PUserDataContainer = (P2PUserDataContainer) AppSession.getInstance().dataContainers.get(P2PUserDataContainer.class.getName());
            // The payment id fallback applies only when the container is missing; a container
            // whose getOOBTrnxId() returns null still yields null here.
            String oobTransactionId = (null != p2PUserDataContainer) ? p2PUserDataContainer.getOOBTrnxId() : this.sourceFragment.payment.getId();

            // This holds the phone, email or account token, whichever comes first.
            String contactToken = null;
            P2PContactTokenTypeEnum contactTokenType = null;
            // Passed separately from the OOB id, so both arguments carry the same value when the
            // container is absent.
            String paymentOrRequestId = this.sourceFragment.payment.getId();
            // Example: a payment with an empty phone token and both email and account tokens set
            // is sent as EMAIL_TOKEN with the email value.
            if (!TextUtils.isEmpty(this.sourceFragment.payment.getSentToPhoneToken())) {
                contactToken = this.sourceFragment.payment.getSentToPhoneToken();
                contactTokenType = P2PContactTokenTypeEnum.PHONE_TOKEN;
            } else if (!TextUtils.isEmpty(this.sourceFragment.payment.getSentToEmailToken())) {
                contactToken = this.sourceFragment.payment.getSentToEmailToken();
                contactTokenType = P2PContactTokenTypeEnum.EMAIL_TOKEN;
            } else if (!TextUtils.isEmpty(this.sourceFragment.payment.getSentToAccountToken())) {
                contactToken = this.sourceFragment.payment.getSentToAccountToken();
                contactTokenType = P2PContactTokenTypeEnum.ACCOUNT_TOKEN;
            }
            // open oob activity only if token is valid
            if (contactToken != null) {
                // The page view is logged only when the OOB activity is actually started.
                SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_OOB_RESOLVE_PAYMENT_INIT);
                this.sourceFragment.activity.startOobActivity(this.sourceFragment.payment.getSentToContact(),
                        contactToken, contactTokenType,
                        this.sourceFragment.payment.getAmount(), paymentOrRequestId, oobTransactionId);
            }
        }
    }
}
