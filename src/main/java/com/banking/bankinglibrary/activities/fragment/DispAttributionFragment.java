/*
 * Checks on first creation whether the device supports OpenGL ES 2 and what state Google Play
 * services are in, then opens a dialog chosen by that result. The dialog buttons, a cancel of
 * Google's error dialog and the back key all lead to launchNextActivity. That method marks
 * attribution as seen, starts the next screen according to the session and the launching intent,
 * and finishes the host. mRetryPending carries a dismissal of Google's error dialog over to
 * onResume, which then moves on.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import app.session.AppSession;
import app.p2p.ui.LoginRedirectFragment;
import app.p2p.ui.SessionFragment;
import app.google.play.store.PlayStoreUtils;
import app.location.services.attribution.AttributionState;

import java.util.List;

public class DispAttributionFragment extends SessionFragment {
    /**
     * Set when Google's error dialog is dismissed; onResume then calls launchNextActivity and
     * clears it.
     */
    public boolean mRetryPending = false;

    @Override
    public Dialog createDialog(int id) {
        // Ids 20, 40, 50 and 60 use Google's error dialog for the current status, 70 shows the
        // service-invalid message, 10 and 30 show the gmapv2 message, and any other id goes to the
        // superclass.
        switch(id) {
            case 20:
            case 40:
            case 50:
            case 60: {
                // the list is read here but not used further
                List<?> deprecationList = PlayStoreUtils.deprecationList;
                // Starts at 1, so if the availability check throws, getErrorDialog is asked about
                // code 1 instead.
                int errorCode = 1;

                try{
                    errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext);
                }catch(Exception ex){
                    /*NOP checking for crash*/
                }

                // If Google returns no dialog for this code, the gmapv2 message dialog is used
                // instead. Dismissing Google's dialog sets the retry flag, while cancelling it
                // moves on at once.
                Dialog dlg = GoogleApiAvailability.getInstance().getErrorDialog(getActivity(),errorCode,10);
                if (dlg != null) {
                    dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mRetryPending = true;
                        }
                    });
                    dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            launchNextActivity();
                        }
                    });
                } else {
                    dlg = createMessageDialog(R.string.AlertTitle_Sorry, R.string.AlertMessage_gmapv2);
                }
                return dlg;
            }

            case 70:
                return createMessageDialog(R.string.AlertTitle_Sorry, R.string.AlertMessage_google_service_invalid);

            case 10:
            case 30:
                return createMessageDialog(R.string.AlertTitle_Sorry, R.string.AlertMessage_gmapv2);

            default:
                return super.createDialog(id);
        }
    }

    /**
     * Cannot be cancelled; its only button, RetryClickListener, moves on through
     * launchNextActivity.
     */
    public Dialog createMessageDialog( int titleId,int msgId) {
        Dialog dialog = null;
        AlertDialog.Builder adBuilder = new AlertDialog.Builder( getActivity() );
        adBuilder.setCancelable( false );
        adBuilder.setNeutralButton( R.string.okStatus, new RetryClickListener() );
        adBuilder.setTitle( titleId );
        adBuilder.setMessage( msgId );
        dialog = adBuilder.create();
        return dialog;
    }
    //---------------------------------------------------------------------------------------------

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if( event.getKeyCode() == KeyEvent.KEYCODE_BACK ) {
            launchNextActivity();
            return true;
        } else {
            return super.handleKeyEvent(keyCode, event);
        }
    }
    public void launchNextActivity() {
        // Marked seen first, so it happens even when no next screen starts. Without intent extras
        // nothing is started; with extras, an active session goes to AccountDetailActivity and an
        // inactive one to the login redirect. finishHost runs in every case.
        AttributionState.setAttributionSeen(appContext);
        Activity activity = getActivity();
        Intent intent = activity.getIntent();
        Bundle extras = intent.getExtras();
        if (isSessionActive() && extras != null) {
            startActivity(new Intent(appContext, AccountDetailActivity.class));
        }else if(!isSessionActive() && extras != null) {
            startActivity(LoginRedirectFragment.popRedirectIntent(appContext));
        }

        finishHost();
    }

    // -------------------------------------------------------------------
    // LIFECYCLE CALLBACKS
    //

    @Override
    public void onActivityCreated( Bundle savedState ) {
        super.onActivityCreated( savedState );

        if(null == AppSession.getInstance().fiConfiguration ){
            showDialogById( 8 );
        }else{
            showDialogById( 0 );
        }

        TextView attributionText = findViewSafe( R.id.attribution_text );
        Context context = appContext;
        boolean isplaystore_deprecated = PlayStoreUtils.isPlayStoreDeprecated(context);

        // A deprecated Play Store only sets the text, with no checks or dialogs. The checks run
        // only when savedState is null, so recreation does not open a second dialog.
        if( isplaystore_deprecated ) {
            attributionText.setText( "deprecated" );
        } else if( savedState == null ) {

            context = appContext;
            int errorCode = 1;

            // Each check has its own try, so a failure keeps its default: errorCode 1, not
            // installed, or not OpenGL ES 2.
            try{
                errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            }catch(Exception ex){
                /*NOP checking for crash*/
            }

            context = appContext;
            boolean playServiceInstalled = false;
            try{
                playServiceInstalled= ((GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)) == ConnectionResult.SUCCESS);
            }catch(Exception ex){
                /*NOP checking for crash*/
            }

            context = appContext;
            boolean isOpenGLV2Compatible= false;
            try{
                ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
                ConfigurationInfo info = am.getDeviceConfigurationInfo();
                // reqGlEsVersion keeps the major version in the high 16 bits, so 0x20000 is 2.0; a
                // device reporting 0x30000 passes and one reporting 0x10001 fails.
                isOpenGLV2Compatible = (info.reqGlEsVersion >= 0x20000);
            }catch(Exception ex){
                /*NOP checking for crash*/
            }


            // The OpenGL check comes first and opens dialog 10 whatever the services state is.
            // Otherwise the error code picks the id.
            if( !isOpenGLV2Compatible ) {
                startActivityForResultWithCaller( 10 );
            }  else {
                switch( errorCode ) {
                    case ConnectionResult.SERVICE_MISSING:
                        startActivityForResultWithCaller( 40 );
                        break;

                    case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                        startActivityForResultWithCaller( 50 );
                        break;

                    case ConnectionResult.SERVICE_DISABLED:
                        startActivityForResultWithCaller( 60 );
                        break;

                    case ConnectionResult.SERVICE_INVALID:
                        startActivityForResultWithCaller( 70 );
                        break;

                    default:
                        // Trace: SUCCESS from both checks sets playServiceInstalled, so dialog 30
                        // opens. The deprecation test is always true here, because the deprecated
                        // case never reaches this branch.
                        if( !playServiceInstalled ) {
                            startActivityForResultWithCaller( 20 );
                        } else if( !isplaystore_deprecated ) {
                            startActivityForResultWithCaller( 30 );
                        }
                }
            }
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        inflater = getLayoutInflaterWithFactory( inflater );
        // Inflated with a null parent, unlike DisclosureFragment, which passes its container.
        rootView = inflater.inflate(R.layout.disp_attribution_common, null);
        return rootView;
    }

    public final class RetryClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick( DialogInterface dialog, int which ) {
            launchNextActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after Google's dialog was dismissed and the fragment resumes; the flag is cleared
        // so the next resume does not launch again.
        if( mRetryPending ){
            launchNextActivity();
            mRetryPending = false;
        }
    }
}
