/*
 * Turns service responses into the next step of the Zelle flow. When the token request completes,
 * it launches the Zelle SDK activity with the token and the configured identifiers. When one of
 * several error statuses arrives, it shows an error dialog through the host activity instead. Both
 * paths reach the host through the callback field, which must be set and must also be a
 * ZelleFragmentCallbacks. While it is null, responses go straight on to the superclass with no
 * action taken.
 */
package com.banking.bankinglibrary.activities.fragment;

import app.sso.BankingUtils;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.JackHenryZelleActivity;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusContainer;
import com.banking.bankinglibrary.model.JSON.userConfiguration.JHAConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.JHATokenDataContainer;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

import app.ui.listeners.ZelleFragmentCallbacks;
import com.zalmelin.library.zelle.mobile.sdk.activity.ZelleMobileLiteSDKActivity;
import j.e.j.h.errorhandler.ErrorResult;
import app.banking.helpers2.AppUtils;
import app.p2p.ui.SessionFragment;
import app.callbacks.ServiceCallback;
import app.session.AppSession;

public class JackHenryZelleFragment extends SessionFragment {

    /**
     * Set by the host before responses arrive. Both response branches cast it to
     * ZelleFragmentCallbacks to reach its activity, so a ZelleCallback of any other type throws
     * ClassCastException there.
     */
    public ZelleCallback callback;
    public interface ZelleCallback {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_jack_henry_zelle, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void handleServiceResponse(Message msg) {
        // Only the token status (2002 with arg2 REQUEST_JHA_TOKEN) and the error statuses below are acted on
        // here. Every message, handled or not, still goes on to the superclass afterwards.
        switch (msg.arg1) {
            case 2002:
                if (msg.arg2 == BaseRequestCreator.REQUEST_JHA_TOKEN) {
                    // Token received: read the Zelle configuration, or report it as missing
                    JHATokenDataContainer tokenContainer = (JHATokenDataContainer) AppSession.getInstance().dataContainers.get(JHATokenDataContainer.class.getName());
                    // A missing token container ends this case silently: nothing is launched and
                    // no dialog is shown.
                    if (tokenContainer != null) {
                        if (callback != null) {
                            JackHenryZelleActivity activity = ((ZelleFragmentCallbacks) callback).activity;
                            JHAConfiguration configuration = BankingUtils.getConfiguration(JHAConfiguration.class);
                            // With a configuration the Zelle SDK opens on the configured screen
                            // with the token; a null configuration shows an error instead.
                            if (configuration != null) {
                                Intent zelleIntent = new Intent(activity, ZelleMobileLiteSDKActivity.class);
                                zelleIntent.putExtra(ZelleMobileLiteSDKActivity.EXTRA_TOKEN, tokenContainer.getToken());
                                zelleIntent.putExtra(ZelleMobileLiteSDKActivity.EXTRA_FI_ID, configuration.getFiId());
                                // The SDK gets the screen type's value rather than the enum
                                // itself.
                                zelleIntent.putExtra(ZelleMobileLiteSDKActivity.EXTRA_SCREEN, configuration.getScreenType().getValue());
                                zelleIntent.putExtra(ZelleMobileLiteSDKActivity.EXTRA_P_ID, configuration.getPId());
                                zelleIntent.putExtra(ZelleMobileLiteSDKActivity.EXTRA_ENVIRONMENT_ID, configuration.getEnvironmentId());
                                // Started from the host activity, so the SDK screen opens on top
                                // of it.
                                activity.startActivity(zelleIntent);
                            } else {
                                // The alert title comes from the severity field, given as a string
                                // resource id, and the dismiss-only dialog tells the user the
                                // Zelle configuration is missing.
                                ErrorStatusContainer missingConfigStatus = new ErrorStatusContainer();
                                missingConfigStatus.defaultMessage = "APP_ERROR";
                                missingConfigStatus.severity = R.string.AlertTitle_Sorry;
                                missingConfigStatus.defaultMessage = AppUtils.getString(R.string.AlertMessage_ZelleConfigMissing);
                                activity.showDialog(new ErrorResult(ErrorResult.ErrorAction.DISMISS, missingConfigStatus));
                            }
                        }
                    }
                }
                break;
            case 2001:
            case 2004:
            case 2007:
            case 2008:
            case 2009:
            case 2016:
                //Get the error container from session
                ServiceCallback.ResponseStatus responseStatus = ServiceCallback.ResponseStatus.fromCode(msg.arg1);
                if (callback != null) {
                    ZelleFragmentCallbacks callbacks = (ZelleFragmentCallbacks) callback;
                    // The session stores error containers by request id, which arrives in arg2.
                    // With no container for that id, no dialog is shown.
                    ErrorDataContainer errorContainer = AppSession.getInstance().getErrorContainer(msg.arg2);
                    if (errorContainer != null) {
                        // Only USER_ERROR containers with an empty message get the generic Zelle
                        // text; other error types keep whatever message they carry.
                        if( errorContainer.getErrorType() != null && errorContainer.getErrorType().equals("USER_ERROR")){
                            if(AppUtils.isEmptyString(errorContainer.getErrorMessage())){
                                errorContainer.setErrorMessage(AppUtils.getString(R.string.AlertMessage_ZelleUnexpectedError));
                            }
                        }
                        // The container is passed on after the fallback message is filled in, so
                        // the resolved dialog never shows a blank USER_ERROR message.
                        ErrorResult errorResult = callbacks.activity.zelleService.resolveError(responseStatus,errorContainer);
                        callbacks.activity.showDialog(errorResult);
                    }
                }
                break;
        }
        // Runs for every status, including the ones handled above, so the superclass's own
        // handling still applies.
        super.handleServiceResponse(msg);
    }
}
