package app.p2p.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.services.UnSecuredConfigService;

import app.dialog.LoadingDialogFragment;
import app.banking.helpers2.AppConfig;
import app.banking.helpers2.AppUtils;

/**
 * Base for fragments hosted by a FragmentHost activity; every host call is skipped while detached,
 * when hostActivity is null.
 */
public abstract class BaseHostFragment extends Fragment {
    /**
     * Set only in onAttach when the activity implements FragmentHost, and cleared in onDetach.
     */
    public FragmentHost hostActivity;
    /**
     * When non-null, onCreateView returns this view instead of inflating a new one.
     */
    public View rootView;
    public abstract boolean usesSharedToolbar();
    public abstract Dialog createDialog(int dialogId);
    public void onDialogPrepared(int dialogId, Dialog dialog) {
    }
    public int getRequestedMenuId() {
        return -1;
    }
    public boolean isDialogShown(int dialogId) {
        return false;
    }
    public void onBeforeDestroy() {
    }
    public Context getHostContext() {
        // Returns null while detached, so callers must handle a null context.
        return hostActivity == null ? null : hostActivity.getApplicationContext();
    }
    public View getCurrentFocusView() {
        return hostActivity == null ? null : hostActivity.getCurrentFocus();
    }
    public Intent getHostIntent() {
        return hostActivity == null ? null : hostActivity.getIntent();
    }
    public void handleNewIntent(Intent intent) {
    }
    public boolean handleKeyDown(KeyEvent event) {
        return false;
    }
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }
    public boolean consumeIntent(Intent intent) {
        return false;
    }
    public void removeDialogById(int dialogId) {
        if (hostActivity != null) {
            // removeDialog alone leaves a showing dialog up on this host, so it is dismissed
            // first; an id that was never shown has nothing to dismiss.
            try {
                hostActivity.dismissDialog(dialogId);
            } catch (IllegalArgumentException neverShown) {
            }
            hostActivity.removeDialog(dialogId);
        }
    }
    public void finishHost() {
        if (hostActivity != null) {
            hostActivity.finish();
        }
    }
    public PackageManager getPackageManagerOrNull() {
        // Unlike the host helpers this uses getActivity() directly and throws if called while
        // detached.
        return getActivity().getPackageManager();
    }
    public Window getHostWindow() {
        return getActivity().getWindow();
    }
    // Looks in the activity first, then falls back to this fragment's own root view
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewSafe(int viewId) {
        View view  = null;
        if (getActivity() != null) {
            view = getActivity().findViewById(viewId);
        }
        if (view == null) {
            // Throws if rootView was never set and the activity has no view with this id.
            return (T) this.rootView.findViewById(viewId);
        } else {
            return (T) view;
        }
    }
    public void startActivityForResultWithCaller(int requestCode) {
        if (hostActivity != null) {
            Bundle extras = new Bundle();
            // The caller's class name lets the started screen tell which fragment launched it.
            extras.putString("Caller Fragment", this.getClass().getName());
            hostActivity.startActivityWithCaller(requestCode, extras);
        }
    }
    public void dismissLoadingDialog() {
        Fragment fragment = getChildFragmentManager().
                findFragmentByTag(FragmentTag.LOADING_DIALOG_FRAGMENT);
        if (fragment != null) {
            // The fragment found under this tag is cast to LoadingDialogFragment, so nothing else
            // may be added under the same tag.
            DialogFragment dialogFragment = (LoadingDialogFragment) fragment;
            dialogFragment.dismiss();
        }
    }
    public void checkStaleConfig() {
        AppUtils.logMessage("ActivityHelper","check for stale config called");
        // A missing timestamp counts as stale, so a first run also schedules a config fetch.
        if (!AppConfig.hasConfigTimestamp()) {
            scheduleConfigCheck();
        } else if (AppConfig.isConfigStale()) {
            scheduleConfigCheck();
        }
    }
    public void showLoadingDialog(int message) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(FragmentTag.LOADING_DIALOG_FRAGMENT);

        // At most one loading dialog is shown; repeated calls while one is up do nothing.
        if (fragment == null) {
            DialogFragment loadingDialog = new LoadingDialogFragment(message);
            loadingDialog.show(getChildFragmentManager(), FragmentTag.LOADING_DIALOG_FRAGMENT);
        }
    }
    public void showDialogById(int dialogId) {
        if (hostActivity != null) {
            hostActivity.showDialogById(dialogId);
        }
    }
    public boolean hasPendingDialog() {
        // Dialog id 1 is the one checked; subclasses decide through isDialogShown.
        return isDialogShown(1);
    }


    // Starts the config service after a 500 ms delay
    public void scheduleConfigCheck() {
        // Each call queues another message; several calls inside 500 ms each start the service.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message may arrive after onDetach, so it is dropped once no host context
            // remains.
            if (getHostContext() == null) {
                return;
            }
            Intent intent = new Intent(getHostContext(), UnSecuredConfigService.class);
            // getActivity() can still be null here when the activity does not implement
            // FragmentHost and no context check fails.
            getActivity().startService(intent);
        }
    };
    @Override
    public void onDetach() {
        super.onDetach();
        hostActivity = null;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FragmentHost) {
            hostActivity = (FragmentHost) activity;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.logMessage("----------->", "--------------> onCreate of Fragment"+this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AppUtils.logMessage("----------->", "--------------> onCreateView");
        if (null == rootView) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        // Reuse the existing root view, detaching it from its previous parent first
        ViewGroup originalParent = (ViewGroup) rootView.getParent();
        if (null != originalParent) {
            originalParent.removeView(rootView);
        }

        return rootView;
    }
    public interface FragmentHost {
        void startActivityWithCaller(int requestCode, Bundle extras);
        Context getApplicationContext();
        Object getSystemService(String name);
        View getCurrentFocus();
        Intent getIntent();
        void dismissDialog(int id);
        void removeDialog(int id);
        void showDialogById(int dialogId);
        void finish();
    }
    private interface FragmentTag {
        String LOADING_DIALOG_FRAGMENT = "LoadingDialogFragment";
    }
}
