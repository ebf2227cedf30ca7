/*
 * Supplies replacement tokens to the receipts SDK. Each request installs a fresh TokenCallback on
 * the activity, then asks the receipts handler fragment to load the integration user with the
 * current or stored token. The callback either forwards a new token to the SDK listener, or
 * reports failure and shows the error state. Only the latest request's callback is kept on the
 * activity.
 */
package app.ui.listeners;

import com.banking.bankinglibrary.activities.ReceiptsActivity;
import com.banking.bankinglibrary.activities.fragment.ReceiptsHandlerFragment;
import com.banking.bankinglibrary.model.request.beans.IntegrationUserTokenInfoObj;
import com.priverio.tokenprovider.TokenProvider;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CryptoUtil;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ReceiptsTokenProvider implements TokenProvider {
    public final ReceiptsActivity activity;

    public ReceiptsTokenProvider(ReceiptsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void provideTokenReplacement(String token, String userIdentifier, TokenProvider.OnTokenProviderListener onTokenProviderListener) {
        // The incoming token is captured before it may be replaced with the stored one. The
        // callback therefore compares against what the SDK held, not against the fallback.
        String previousToken = token;
        Intrinsics.checkNotNullParameter(userIdentifier, "userIdentifier");
        Intrinsics.checkNotNullParameter(onTokenProviderListener, "listener");
        ReceiptsActivity receiptsActivity = this.activity;
        TokenCallback tokenCallback = new TokenCallback() {
            @Override
            public void onTokenReceived(String newToken) {
                // Receiving the same token again means the refresh did not work
                if (previousToken == null || !previousToken.equals(newToken)) {
                    onTokenProviderListener.onTokenProvided(newToken);
                    return;
                }
                onTokenProviderListener.onFailed("Failed to receive token.");
                ReceiptsActivity.getReceiptsHandlerFragment(activity).showErrorState();
            }

            @Override
            public void onFailure(String error) {
                Intrinsics.checkNotNullParameter(error, "error");
                onTokenProviderListener.onFailed(error);
                AppUtils.logMessage(activity.logTag, "Token failure");
                ReceiptsActivity.getReceiptsHandlerFragment(activity).showErrorState();
            }
        };
        Objects.requireNonNull(receiptsActivity);
        Intrinsics.checkNotNullParameter(tokenCallback, "tokenListener");
        // This overwrites any callback left from an earlier request.
        receiptsActivity.tokenCallback = tokenCallback;
        // With no current token, the one saved encrypted under RECEIPT_ACCESS_TOKEN is used, and
        // that can also be null.
        if (token == null) {
            token = CryptoUtil.decryptStored("RECEIPT_ACCESS_TOKEN");
        }
        ReceiptsHandlerFragment receiptsHandlerFragment = this.activity.receiptsHandlerFragment;
        if (receiptsHandlerFragment != null) {
            receiptsHandlerFragment.loadIntegrationUser(new IntegrationUserTokenInfoObj(token), false);
        } else {
            // An unset fragment makes this throw UninitializedPropertyAccessException; by then the
            // callback has already been installed on the activity.
            Intrinsics.throwUninitializedPropertyAccessException("receiptsHandlerFragment");
            throw null;
        }
    }
}
