/*
 * Walks the user through the post-login conditions stored in preferences, one at a time, showing
 * each as a fragment in profile_status_layout_root. onCreate resets every step to NOT_HANDLED and
 * calls showNextCondition. That method picks the first step not yet HANDLED and chooses its
 * fragment by the ordinal of the step's type. Fragments report back through onPaymentResult, which
 * records the status and moves on only for HANDLED. Once every step is handled, the accounts
 * screen opens with a loading dialog.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.DisclosureFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.auth.flow.FlowStep;
import app.p2p.ui.BaseHostFragment;
import app.callbacks.PaymentListener;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import permission.priming.LocationPermissionPrimingFragment;
import app.push.FcmUtils;
import app.ui.listeners2.PinPromptWebFragment;
import app.ui.listeners2.PostLoginPromptFragment;
import app.ui.listeners2.TotpEnablementPromptFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller between fragment flow which presents various post login conditions to user.
 */
public class PostLoginConditionsActivity extends IFSActivityController implements PaymentListener {

    /**
     * List order is the order in which conditions are shown, and each step's status is the only
     * record of progress. It is rebuilt in every onCreate, so progress is not kept across
     * recreation.
     */
    public List<FlowStep> conditions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpContentView(R.layout.post_login_conditions_activity_layout, null, false);
        showDialogById(0);

        // take the conditions returned via login response, each starting as not handled,
        // so they are used in the order provided
        List<FlowStep> newConditions = new ArrayList<>();
        // The ArrayList copy holds the same FlowStep objects the preferences returned, so the
        // status resets below act on those objects.
        ArrayList<FlowStep> flowSteps = new ArrayList<>(PreferenceUtils.getPromptItems());
        for (FlowStep conditionParams : flowSteps) {
            conditionParams.status = FlowStep.StepStatus.NOT_HANDLED;
            newConditions.add(conditionParams);
        }

        conditions = newConditions;
        showNextCondition();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the condition fragment from its container when the activity is destroyed.
        removeFragment(R.id.profile_status_layout_root);
    }

    @Override
    public boolean isHandled(int id) {
        if (android.R.id.home == id) {
            hideKeyboard();
        }
        return super.isHandled(id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem logoutMenuItem = menu.findItem(R.id.app_header_logout);
        logoutMenuItem.setTitle(getString(R.string.mfa_start_over));

        AppUtils.hideLogoutMenuItems(menu);

        return true;
    }

    @Override
    public boolean isBillPayScreen() {
        return true;
    }

    /**
     * Every step whose type matches receives the status, not just the current one. Any status
     * other than HANDLED is stored without advancing, so the current fragment stays on screen.
     * Example: with steps [A, B], reporting A as HANDLED marks A, and showNextCondition then shows
     * B.
     */
    @Override
    public void onPaymentResult(FlowStep.FlowStepType paymentMethodType, FlowStep.StepStatus successCode) {

        for (FlowStep step : conditions) {
            if (step.type == paymentMethodType) {
                step.status = successCode;
                if (successCode == FlowStep.StepStatus.HANDLED) {
                    showNextCondition();
                }
            }
        }
    }

    public final void showNextCondition() {
        // With an empty list this finds nothing pending and goes straight to the accounts screen.
        boolean hasPending = false;
        for (FlowStep c : conditions) {
            if (c.status != FlowStep.StepStatus.HANDLED) {
                hasPending = true; // we still have non-handled conditions
                break;
            }
        }

        if (hasPending) { // fetch next condition
            FlowStep nextPending = null;
            for (FlowStep c : conditions) {
                if (c.status != FlowStep.StepStatus.HANDLED) {
                    nextPending = c;
                    break;
                }
            }

            // This fixed type, not the pending step's type, is what the ordinal-8 case passes in
            // its arguments and in its skip call.
            FlowStep.FlowStepType type = FlowStep.FlowStepType.PERMISSION_PRIMING;
            if (nextPending == null) {
                // should never reach at this point
                return;
            }

            // Steps are routed by enum ordinal, so reordering FlowStepType constants changes which
            // fragment each type gets. Any ordinal without a case falls to default, which shows
            // nothing and does not advance.
            switch (nextPending.type.ordinal()) {
                case 0:
                case 2: {
                    FlowStep.FlowStepType stepType = nextPending.type;
                    Fragment disclosureFragment = new DisclosureFragment();
                    Bundle disclosureArgs = new Bundle();
                    disclosureArgs.putSerializable("POST_LOGIN_CONDITION_TYPE", stepType);
                    disclosureFragment.setArguments(disclosureArgs);
                    showConditionFragment(disclosureFragment);
                    break;
                }
                // With marketing enabled, the location permission priming fragment is shown.
                // Otherwise the step is marked HANDLED through onPaymentResult, which calls
                // showNextCondition again to move past it.
                case 8:
                    if (FcmUtils.getProcessStrategy(getApplicationContext()).isMarketingEnabled()) {
                        Fragment permissionsFragment = new LocationPermissionPrimingFragment();
                        Bundle permissionsArgs = new Bundle();
                        permissionsArgs.putSerializable("POST_LOGIN_CONDITION_TYPE", type);
                        permissionsFragment.setArguments(permissionsArgs);
                        showConditionFragment(permissionsFragment);
                    } else { // skip
                        onPaymentResult(type, FlowStep.StepStatus.HANDLED);
                    }
                    break;
                // The PIN prompt gets the constant PIN type in its arguments rather than the
                // step's own type.
                case 6:
                    Fragment fragment = new PinPromptWebFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("POST_LOGIN_CONDITION_TYPE", FlowStep.FlowStepType.PIN);
                    fragment.setArguments(args);
                    showConditionFragment(fragment);
                    break;
                case 1:
                case 4:
                case 7: {
                    FlowStep.FlowStepType stepType = nextPending.type;
                    Fragment promptFragment = new PostLoginPromptFragment();
                    Bundle promptArgs = new Bundle();
                    promptArgs.putSerializable("POST_LOGIN_CONDITION_TYPE", stepType);
                    promptFragment.setArguments(promptArgs);
                    showConditionFragment(promptFragment);
                    break;
                }
                case 9: {
                    Fragment promptFragment = new TotpEnablementPromptFragment();
                    Bundle promptArgs = new Bundle();
                    promptArgs.putSerializable("POST_LOGIN_CONDITION_TYPE", FlowStep.FlowStepType.TOTP_PROMPT);
                    promptFragment.setArguments(promptArgs);
                    showConditionFragment(promptFragment);
                    break;
                }
                default:
                    // nothing
            }

        } else { // launch accounts
            // All conditions are handled, so the accounts detail screen opens with its loading
            // dialog requested. This activity is not finished here.
            Intent intent = new Intent(PostLoginConditionsActivity.this, AccountDetailActivity.class);
            intent.putExtra("SHOW_LOADING_DIALOG", true);
            startActivity(intent);
        }
    }

    /**
     * Every condition fragment must be a BaseHostFragment, or the cast throws ClassCastException.
     * It is added to the profile_status_layout_root container.
     */
    public final void showConditionFragment(Fragment fragment) {
        addFragment((BaseHostFragment) fragment, R.id.profile_status_layout_root, false);
    }
}
