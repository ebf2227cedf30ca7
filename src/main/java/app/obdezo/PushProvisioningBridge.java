/*
 * Drives card push provisioning from a WebView page through a push-provisioning SDK. The page
 * calls initialize, then getSupportedWallets and startCardProvisioning. Each call parses its JSON
 * argument into an SDK request, falls back to a default request if parsing fails, and calls the
 * SDK interface that initialize creates. The SDK answers through the listener methods, which
 * serialize the response or error with Gson and post a ScriptCallback that calls a named page
 * function on the WebView's thread. initialize must run first, because the other calls assert that
 * provisioningInterface is non-null. The loading dialog shown by initialize and
 * getSupportedWallets is dismissed in their success and failure callbacks.
 */
package app.obdezo;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.banking.bankinglibrary.R;
import com.google.gson.Gson;
import com.pelvinex.mobileEnablement.pushProvisioning.VPCardProvisioningRequest;
import com.pelvinex.mobileEnablement.pushProvisioning.VPCardProvisioningResponse;
import com.pelvinex.mobileEnablement.pushProvisioning.VPError;
import com.pelvinex.mobileEnablement.pushProvisioning.VPInitRequest;
import com.pelvinex.mobileEnablement.pushProvisioning.VPInitResponse;
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus;
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode;
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletRequest;
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse;
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface;
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterfaceFactory;
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener;

import kotlin.jvm.internal.Intrinsics;

import app.p2p.ui.SessionFragment;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public final class PushProvisioningBridge implements VisaPushProvisioningListener {
    public final SessionFragment fragment;
    /**
     * Null until initialize runs. Each initialize call replaces it with a new interface that
     * reports back to this bridge.
     */
    public VisaPushProvisioningInterface provisioningInterface;
    /**
     * Shared state: startCardProvisioning sets it, and cardProvisioningSuccess passes it to
     * setupWallet; it keeps the constructor default until a valid code is parsed.
     */
    public VPSupportedWalletCode selectedWalletCode;
    public final WebView webView;
    public final Gson gson = new Gson();

    public PushProvisioningBridge(SessionFragment sessionFragment, WebView webView) {
        Intrinsics.checkNotNullParameter(sessionFragment, "fragment");
        Intrinsics.checkNotNullParameter(webView, "webView");
        this.fragment = sessionFragment;
        this.webView = webView;
        this.selectedWalletCode = VPSupportedWalletCode.GOOGLE_PAY_PUSH_PROVISION;
    }

    public final void reportError(String description, VPError error) {
        error.getErrorDescription();
        String json = this.gson.toJson(error);
        Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(vpError)");
        // Every SDK failure reaches the page as processError, with the Gson form of the error as
        // its argument.
        this.webView.post(new ScriptCallback(this, "processError", json));
    }

    @Override // com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
    public void cardProvisioningFailure(VisaPushProvisioningInterface visaPushProvisioningInterface, VPError error) {
        Intrinsics.checkNotNullParameter(visaPushProvisioningInterface, "pushProvisioningInterface");
        Intrinsics.checkNotNullParameter(error, "error");
        // No dialog is dismissed here, since startCardProvisioning does not show one.
        reportError("Card Provisioning Failure", error);
    }

    @Override // com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
    public void cardProvisioningSuccess(VisaPushProvisioningInterface visaPushProvisioningInterface, VPCardProvisioningResponse response) {
        Intrinsics.checkNotNullParameter(visaPushProvisioningInterface, "pushProvisioningInterface");
        Intrinsics.checkNotNullParameter(response, "response");
        response.getStatus().name();
        // For these two statuses, wallet setup is started for the wallet code last chosen in
        // startCardProvisioning. The page is still sent the success response in every case.
        if ((response.getStatus() == VPProvisionStatus.WALLET_SETUP_NOT_COMPLETED) || (response.getStatus() == VPProvisionStatus.WALLET_APP_UPDATE_AVAILABLE)) {
            visaPushProvisioningInterface.setupWallet(this.selectedWalletCode);
        }
        String json = this.gson.toJson(response);
        Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(response)");
        this.webView.post(new ScriptCallback(this, "cardProvisioningSuccess", json));
    }

    @JavascriptInterface
    public final void getSupportedWallets(String vpSupportedWalletRequestJson) {
        VPSupportedWalletRequest supportedWalletRequest;
        Intrinsics.checkNotNullParameter(vpSupportedWalletRequestJson, "vpSupportedWalletRequestJson");
        this.fragment.showLoadingDialog(R.string.Loading_VisaSafe_GetSupportedWallets);
        try {
            // JSONObject.getString throws when the text is not JSON or lacks encryptedPayload. Any
            // such exception leaves a request with an empty payload, which is still sent to the
            // SDK.
            String encryptedPayload = new JSONObject(vpSupportedWalletRequestJson).getString("encryptedPayload");
            Intrinsics.checkNotNullExpressionValue(encryptedPayload, "encryptedPayload");
            supportedWalletRequest = new VPSupportedWalletRequest(encryptedPayload);
        } catch (Exception unused) {
            supportedWalletRequest = new VPSupportedWalletRequest("");
        }
        supportedWalletRequest.getEncPayload();
        VisaPushProvisioningInterface visaPushProvisioningInterface = this.provisioningInterface;
        // Throws NullPointerException if initialize has not yet created the interface, after the
        // loading dialog has already been shown.
        Intrinsics.checkNotNull(visaPushProvisioningInterface);
        visaPushProvisioningInterface.getSupportedWallets(supportedWalletRequest);
    }

    @Override // com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
    public void initializationFailure(VisaPushProvisioningInterface visaPushProvisioningInterface, VPError error) {
        Intrinsics.checkNotNullParameter(visaPushProvisioningInterface, "pushProvisioningInterface");
        Intrinsics.checkNotNullParameter(error, "error");
        // The dialog that initialize opened is closed before the error is passed to the page.
        this.fragment.dismissLoadingDialog();
        reportError("Initialization Failure", error);
    }

    @Override // com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
    public void initializationSuccess(VisaPushProvisioningInterface visaPushProvisioningInterface, VPInitResponse response) {
        Intrinsics.checkNotNullParameter(visaPushProvisioningInterface, "pushProvisioningInterface");
        Intrinsics.checkNotNullParameter(response, "response");
        response.getSignedNonce();
        this.fragment.dismissLoadingDialog();
        String json = this.gson.toJson(response);
        Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(response)");
        // The page's initializationSuccess function receives the whole init response, signed nonce
        // included, as JSON.
        this.webView.post(new ScriptCallback(this, "initializationSuccess", json));
    }

    @JavascriptInterface
    public final void initialize(String vpInitRequestJson) {
        VPInitRequest initRequest;
        Intrinsics.checkNotNullParameter(vpInitRequestJson, "vpInitRequestJson");
        this.fragment.showLoadingDialog(R.string.Loading_VisaSafe_Initialize);
        try {
            JSONObject jSONObject = new JSONObject(vpInitRequestJson);
            String appId = jSONObject.getString("appId");
            String environment = jSONObject.getString("environment");
            Intrinsics.checkNotNullExpressionValue(environment, "environment");
            // The environment is normalized to one leading capital, so PROD becomes prod and then
            // Prod, and any casing sent by the page maps to the same value.
            String lowerCase = environment.toLowerCase();
            Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase()");
            String capitalized = StringUtils.capitalize(lowerCase);
            Intrinsics.checkNotNullExpressionValue(capitalized, "StringUtils.capitalize(environment.toLowerCase())");
            Intrinsics.checkNotNullExpressionValue(appId, "appId");
            // otherInfo is passed as null, its default.
            initRequest = new VPInitRequest(capitalized, appId, null);
        } catch (Exception unused) {
            // Bad or incomplete JSON still initializes the SDK, with an empty environment and app
            // ID.
            initRequest = new VPInitRequest("", "", null);
        }
        VisaPushProvisioningInterfaceFactory visaPushProvisioningInterfaceFactory = VisaPushProvisioningInterfaceFactory.INSTANCE;
        Context requireContext = this.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "fragment.requireContext()");
        // This bridge is passed as the listener, so initializationSuccess or initializationFailure
        // follows the initialize call.
        this.provisioningInterface = visaPushProvisioningInterfaceFactory.createPushProvisioningInterface(requireContext, initRequest, this);
        initRequest.getEnvironment();
        initRequest.getAppId();
        VisaPushProvisioningInterface visaPushProvisioningInterface = this.provisioningInterface;
        Intrinsics.checkNotNull(visaPushProvisioningInterface);
        visaPushProvisioningInterface.initialize();
    }

    @JavascriptInterface
    public final void startCardProvisioning(String vpCardProvisioningRequestJson) {
        VPCardProvisioningRequest cardProvisioningRequest;
        Intrinsics.checkNotNullParameter(vpCardProvisioningRequestJson, "vpCardProvisioningRequestJson");
        try {
            String walletCode = new JSONObject(vpCardProvisioningRequestJson).getString("walletCode");
            Intrinsics.checkNotNullExpressionValue(walletCode, "walletCode");
            // valueOf needs the exact constant name and throws on anything else. In that case the
            // assignment never happens, so the request reuses the previously selected code, which
            // is the constructor's default if no earlier call set one.
            VPSupportedWalletCode code = this.selectedWalletCode = VPSupportedWalletCode.valueOf(walletCode);
            cardProvisioningRequest = new VPCardProvisioningRequest(code);
        } catch (Exception unused) {
            cardProvisioningRequest = new VPCardProvisioningRequest(this.selectedWalletCode);
        }
        this.selectedWalletCode.name();
        VisaPushProvisioningInterface visaPushProvisioningInterface = this.provisioningInterface;
        Intrinsics.checkNotNull(visaPushProvisioningInterface);
        Context requireContext = this.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "fragment.requireContext()");
        visaPushProvisioningInterface.startCardProvisioning(requireContext, cardProvisioningRequest);
    }

    @Override // com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
    public void supportedWalletFailure(VisaPushProvisioningInterface visaPushProvisioningInterface, VPError error) {
        Intrinsics.checkNotNullParameter(visaPushProvisioningInterface, "pushProvisioningInterface");
        Intrinsics.checkNotNullParameter(error, "error");
        this.fragment.dismissLoadingDialog();
        reportError("Supported Wallet Failure", error);
    }

    @Override // com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
    public void supportedWalletSuccess(VisaPushProvisioningInterface visaPushProvisioningInterface, VPSupportedWalletResponse response) {
        Intrinsics.checkNotNullParameter(visaPushProvisioningInterface, "pushProvisioningInterface");
        Intrinsics.checkNotNullParameter(response, "response");
        StringBuilder sb = new StringBuilder();
        sb.append("Supported wallets successful! [wallets:'");
        sb.append(response.getWallets());
        sb.append("']");
        this.fragment.dismissLoadingDialog();
        String json = this.gson.toJson(response);
        Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(response)");
        // The whole response, including its wallet list, is handed to the page's
        // supportedWalletSuccess function as JSON.
        this.webView.post(new ScriptCallback(this, "supportedWalletSuccess", json));
    }
}
