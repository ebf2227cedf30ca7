/*
 * Keeps a static stack of host intents that a login-related screen returns to. consumeIntent
 * pushes the current host intent before the base class decides on it. Back pops the newest entry
 * and reopens it, and SessionFragment's back handling does the same through popRedirectIntent.
 * Logging out finishes the host after the base logout starts the login screen, and resuming marks
 * the log entry as the selected menu item.
 */
package app.p2p.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LoginActivity;

import app.banking.helpers2.PreferenceUtils;

import java.util.Stack;

public class LoginRedirectFragment extends SessionFragment {

    /**
     * Static, so all instances and SessionFragment share it. It starts null; onCreate or
     * handleNewIntent create it, and consumeIntent fills it.
     */
    public static Stack<Intent> redirectStack;
    public boolean isAuthenticated = true;

    /**
     * Pops the newest stacked intent. When the stack is null or empty, or the popped entry is
     * null, it builds a login intent with CLEAR_TOP instead, so the result is never null.
     */
    public static Intent popRedirectIntent(Context context) {
        Intent intent = null;
        if (redirectStack != null) {
            if (!redirectStack.isEmpty())
                intent = redirectStack.pop();
        }
        if (intent == null) {
            intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /**
     * The intent the menu's log out entry opens: the login screen on top of a cleared task group,
     * as logoutAndRestart() starts it.
     */
    public static Intent createLogoutIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("keyRestartGroup", true);
        return intent;
    }

    @Override
    public void logoutAndRestart() {
        super.logoutAndRestart();
        finishHost();
    }

    /**
     * While not authenticated, shows the keep-going alert and leaves the screen open. Otherwise it
     * reopens the newest stacked intent, if there is one, and closes the host. It returns true on
     * every path, so back is always consumed. It needs onCreate to have created the stack first.
     */
    public boolean handleBackRedirect() {
        if (!isAuthenticated) {
            showErrorResource(R.string.mfa_alert_message_keep_going, R.string.mfa_alert_title_keep_going);
            return true;
        }

        if (!redirectStack.isEmpty())
            startActivity(redirectStack.pop());
        finishHost();

        return true;
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return handleBackRedirect();
        return super.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        appContext = getHostContext();

        if (redirectStack == null)
            redirectStack = new Stack<Intent>();
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceUtils.putInt("currentSelectedMenuId", R.drawable.icon_log);
    }

    @Override
    public void handleNewIntent(Intent intent) {
        if (redirectStack == null){
            redirectStack = new Stack<Intent>();
        }
    }

    /**
     * Records the host intent so a later back press or popRedirectIntent can return here. The base
     * class decides the return value.
     */
    @Override
    public boolean consumeIntent(Intent intent) {
        if (redirectStack != null){
            redirectStack.push(getHostIntent());
        }
        return super.consumeIntent(intent);
    }
}
