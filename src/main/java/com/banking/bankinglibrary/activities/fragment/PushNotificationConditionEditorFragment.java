/*
 * Shows a one-field editor for the condition value of a push subscription link, visible only
 * between onSubscriptionClicked and resetEditorValue. A shared FocusAndActionListener sends focus
 * loss, any editor action and a back-key release into applyEditorValue. That method compares the
 * typed text with the link's stored value. Empty or unchanged text goes to onDelete of the weakly
 * held SubscriptionActionListener, and other text is written into the condition and then sent to
 * onDetails. These paths, onSubscriptionCleared and onPause all end in resetEditorValue, which
 * drops the link, blanks the views and detaches the listeners. A differing value typed before a
 * pause is kept in localEditorValue, survives rotation through saved state, and is shown instead
 * of the stored value when the editor opens again.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.EditTextWithEventListener;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionLink;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionThreshold;

import app.banking.helpers2.AppUtils;
import app.callbacks.SubscriptionActionListener;
import app.callbacks.SubscriptionListener;
import app.account.viewmodel.PushSettingsViewModel;
import app.p2p.ui.BaseHostFragment;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Input-only editor that lets users view and update the condition of a push notification subscription link.
 */
public class PushNotificationConditionEditorFragment extends BaseHostFragment implements SubscriptionListener {

    /**
     * Hidden in onActivityCreated and resetEditorValue and shown only by onSubscriptionClicked, so
     * the editor is visible only while a link is being edited.
     */
    public View conditionLayout;

    public TextView eventTypeText;
    public TextView conditionLabel;
    public EditTextWithEventListener conditionEditor;

    /**
     * Taken from the inflater in onCreateView and used to resolve the event name and label for the
     * link's event type.
     */
    public Context appContext;

    /**
     * The link being edited, or null when the editor is idle; applyEditorValue dereferences it
     * without a check, so it must be set whenever the editor listeners can fire.
     */
    public SubscriptionLink subscriptionLink;

    /**
     * Receives the onDelete and onDetails results; because the reference is weak, results are
     * dropped without error when it is unset or its target has been collected.
     */
    public WeakReference<SubscriptionActionListener> editorListenerRef;

    /**
     * onSubscriptionClicked does nothing unless this is true.
     */
    public boolean attached;
    /**
     * Text the user typed that differed from the stored value when the fragment paused; null means
     * nothing is pending, and applyEditorValue clears it once a value is committed.
     */
    public String localEditorValue;

    /**
     * Input type and filters from the layout, captured in onCreateView before any threshold
     * condition overwrites them, so non-threshold conditions can get them back.
     */
    private int defaultInputType;
    private InputFilter[] defaultFilters;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        appContext = inflater.getContext();

        this.rootView = inflater.inflate(R.layout.push_notification_condition_editor_layout, container, false);

        this.conditionLayout = findViewSafe(R.id.condition_editor_layout);

        this.eventTypeText = findViewSafe(R.id.event_type_text);
        this.conditionLabel = findViewSafe(R.id.condition_label);
        this.conditionEditor = findViewSafe(R.id.condition_editor);
        this.defaultInputType = this.conditionEditor.getInputType();
        this.defaultFilters = this.conditionEditor.getFilters();

        // Reset on each view creation; onActivityCreated runs afterwards and may refill it from
        // saved state.
        this.localEditorValue = null;

        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The editor stays hidden until a link is clicked, even when a rotation restores a pending
        // value.
        this.conditionLayout.setVisibility(View.GONE);
        // Restore editor value on screen rotation
        if (savedInstanceState != null) {
            // An absent key yields null, which happens whenever the value was empty at save time.
            this.localEditorValue = savedInstanceState.getString("LOCAL_EDITOR_VALUE_KEY");
        }
    }

    @Override
    public boolean usesSharedToolbar() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // Save the pending editor value so it can be restored later
        if (!TextUtils.isEmpty(this.localEditorValue))
            bundle.putString("LOCAL_EDITOR_VALUE_KEY", this.localEditorValue);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hide keyboard before clearing the editor and listeners.
        InputMethodManager imm = (InputMethodManager) getHostContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before resetEditorValue blanks and disables the field.
        imm.hideSoftInputFromWindow(this.conditionEditor.getWindowToken(), 0);


        // Example: stored "100" with typed "250" keeps "250" pending, while typed "" or "100"
        // leaves nothing pending. Nothing is recorded when no link is being edited.
        if (this.conditionEditor != null && this.subscriptionLink != null) {
            final String currentEditorValue = this.conditionEditor.getText().toString();
            // If editor's text is not empty and value is different than the one on data model
            if (TextUtils.isEmpty(currentEditorValue)
                    || this.subscriptionLink.getSubscriptionCondition().getEditorValue().equals(currentEditorValue)) {
                // Restore local variable to null
                this.localEditorValue = null;
            } else
                this.localEditorValue = currentEditorValue;
        }

        // Clear editor and unset listeners
        resetEditorValue();
    }

    @Override
    public Dialog createDialog(int dialogId) {
        return null;
    }


    @Override
    public void onSubscriptionClicked(SubscriptionLink subscriptionLink) {

        // Clicks that arrive before the flag is set are ignored, not queued.
        if (!this.attached)
            return;

        // Initialize UI elements with Feature's value
        this.subscriptionLink = subscriptionLink;
        this.conditionLayout.setVisibility(View.VISIBLE);
        // Both texts come from the link's event type; an empty label hides the label row instead
        // of leaving a blank line.
        this.eventTypeText.setText(PushSettingsViewModel.getEventName(this.subscriptionLink.getEventType(), this.appContext));
        String eventLabel = PushSettingsViewModel.getEventLabel(this.subscriptionLink.getEventType(), this.appContext);
        if (!TextUtils.isEmpty(eventLabel)) {
            this.conditionLabel.setVisibility(View.VISIBLE);
            this.conditionLabel.setText(eventLabel);
        } else {
            this.conditionLabel.setVisibility(View.GONE);
        }

        // One instance serves as focus, editor-action and pre-IME key listener, and holds the
        // fragment only weakly.
        final FocusAndActionListener listener = new FocusAndActionListener(this);

        // Example: a stored "1,000" is shown as "1000". A pending local value such as "2500" is
        // shown instead when it is non-empty and differs from that comma-free text.
        final String editorValue = subscriptionLink.getSubscriptionCondition().getEditorValue();
        // Commas are removed from the value shown in the editor
        String strToShow = editorValue.replace(",", "");

        // If there's a local editor value, try to use that
        if (!TextUtils.isEmpty(this.localEditorValue) && !this.localEditorValue.equals(strToShow))
            strToShow = this.localEditorValue;

        // Threshold conditions get a numeric keyboard and a matching input filter
        if (this.subscriptionLink.getSubscriptionCondition() instanceof SubscriptionThreshold) {
            // If decimals are allowed, show numeric keyboard that can receive decimals
            if (((SubscriptionThreshold) this.subscriptionLink.getSubscriptionCondition()).allowsDecimal()) {
                // Allows up to 8 digits before the point and 2 after it, e.g. "12345678.99".
                this.conditionEditor.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                this.conditionEditor.setFilters(new InputFilter[]{new DecimalDigitsFilter(8, 2)});
            }
            // Otherwise, show numeric keyboard and allow up to 4 digits
            else {
                // Allow number input
                this.conditionEditor.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Example: "1234" is accepted and a fifth digit is refused.
                this.conditionEditor.setFilters(new InputFilter[]{new IntegerDigitsFilter(4)});
            }
        } else {
            // Other conditions use the editor's original input type and filters
            this.conditionEditor.setInputType(this.defaultInputType);
            // Without this, filters installed for an earlier threshold link would stay on the
            // shared field.
            this.conditionEditor.setFilters(this.defaultFilters);
        }

        // The text goes through the filters installed just above.
        this.conditionEditor.setText(strToShow);
        // resetEditorValue disabled the field, so it is enabled again for each link.
        this.conditionEditor.setEnabled(true);
        this.conditionEditor.setFocusable(true);

        // Listeners are attached after the text has been set
        this.conditionEditor.setOnFocusChangeListener(listener);
        this.conditionEditor.setOnEditorActionListener(listener);
        this.conditionEditor.setEventListener(listener);

        // Focus is taken here so that losing it later, e.g. by tapping elsewhere, commits through
        // onFocusChange.
        this.conditionEditor.requestFocus();

        // Pop keyboard up
        InputMethodManager imm = (InputMethodManager) getHostContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard even though focus came from code rather than from a tap.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        // Put cursor at the end of the text
        this.conditionEditor.setSelection(this.conditionEditor.getText().toString().length());

        // Describe the editor with the feature name, any accompanying label and the current editor value
        String accessibilityContentDescription = AppUtils.getFormattedString(R.string.notifications_accessibility_editor, eventTypeText.getText(), conditionLabel.getText(), conditionEditor.getText());
        // The same combined text is set on the layout and on both text views, so a screen reader
        // announces name, label and value wherever its focus lands.
        conditionLayout.setContentDescription(accessibilityContentDescription);
        eventTypeText.setContentDescription(accessibilityContentDescription);
        conditionLabel.setContentDescription(accessibilityContentDescription);
    }

    /**
     * Uses the same commit rule as applyEditorValue, but tolerates having no link and leaves
     * localEditorValue untouched; the editor is reset either way.
     */
    @Override
    public void onSubscriptionCleared() {
        if (this.subscriptionLink != null) {
            final String currentEditorValue = this.conditionEditor.getText().toString();
            if (TextUtils.isEmpty(currentEditorValue) || this.subscriptionLink.getSubscriptionCondition().getEditorValue().equals(currentEditorValue)) {
                SubscriptionActionListener listener;
                if (editorListenerRef != null && (listener = editorListenerRef.get()) != null)
                    listener.onDelete(this.subscriptionLink);
            } else {
                this.subscriptionLink.getSubscriptionCondition().setEditorValue(currentEditorValue);
                SubscriptionActionListener listener;
                if (editorListenerRef != null && (listener = editorListenerRef.get()) != null)
                    listener.onDetails(this.subscriptionLink);
            }
        }
        resetEditorValue();
    }

    /**
     * Returns the editor to its idle state. Every commit path and onPause end here, so afterwards
     * subscriptionLink is null and no listener is attached.
     */
    public final void resetEditorValue() {
        this.subscriptionLink = null;
        this.eventTypeText.setText("");
        this.conditionLabel.setText("");
        this.conditionEditor.setText("");
        this.conditionEditor.setEnabled(false);
        this.conditionEditor.setOnFocusChangeListener(null);
        this.conditionEditor.setOnEditorActionListener(null);
        this.conditionEditor.setEventListener(null);
        this.conditionLayout.setVisibility(View.GONE);
    }

    /**
     * Static and given the fragment explicitly so FocusAndActionListener can call it through its
     * weak reference. Example: stored "500" with text "500" or "" calls onDelete, while text "750"
     * is stored into the condition and then onDetails is called. The stored value is compared as
     * is, so a stored "1,000" shown as "1000" counts as changed.
     */
    public static void applyEditorValue(PushNotificationConditionEditorFragment fragment, String editorValue) {
        // Cleared first because the value is being committed, so stale pending text does not
        // reappear on the next open.
        fragment.localEditorValue = null;
        if (TextUtils.isEmpty(editorValue) || fragment.subscriptionLink.getSubscriptionCondition().getEditorValue().equals(editorValue)) {
            SubscriptionActionListener listener;
            if (fragment.editorListenerRef != null && (listener = fragment.editorListenerRef.get()) != null)
                listener.onDelete(fragment.subscriptionLink);
        } else {
            fragment.subscriptionLink.getSubscriptionCondition().setEditorValue(editorValue);
            SubscriptionActionListener listener;
            if (fragment.editorListenerRef != null && (listener = fragment.editorListenerRef.get()) != null) {
                listener.onDetails(fragment.subscriptionLink);
            }
        }

        fragment.resetEditorValue();
    }


    /**
     * Holds the fragment weakly so the field's listeners do not keep a destroyed fragment
     * reachable.
     */
    public static class FocusAndActionListener implements View.OnFocusChangeListener, TextView.OnEditorActionListener, EditTextWithEventListener.KeyPreImeListener {

        public final WeakReference<PushNotificationConditionEditorFragment> fragmentRef;

        public FocusAndActionListener(PushNotificationConditionEditorFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }


        @Override
        public boolean onKey(EditText v, int keyCode, KeyEvent event) {
            // Only the release of the back key commits, so one press does not commit twice;
            // returning false lets the back event continue.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                PushNotificationConditionEditorFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    applyEditorValue(fragment, v.getText().toString());
                }
            }
            return false;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Any action id commits, e.g. Done or Next; returning false leaves the default IME
            // handling in place.
            if (v != null) {
                PushNotificationConditionEditorFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    applyEditorValue(fragment, v.getText().toString());
                }
            }

            return false;
        }


        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only focus loss commits; gaining focus in onSubscriptionClicked does nothing here.
            if (!hasFocus) {
                PushNotificationConditionEditorFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    applyEditorValue(fragment, ((TextView) v).getText().toString());
                }
            }
        }
    }

    /**
     * Accepts an edit only if the resulting text is 1 to the given number of digits.
     */
    public static class IntegerDigitsFilter implements InputFilter {
        public Pattern pattern;

        public IntegerDigitsFilter(int numDigitsInt) {
            // For 4 the pattern is "^\d{1,4}", which matches "1234" but not "12345" or "1.5".
            pattern = Pattern.compile("^\\d{1," + numDigitsInt + "}");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Rebuilds the text as it would read after the edit; for example, inserting "3" at the
            // end of "12" gives "123".
            String newString = TextUtils.concat(dest.subSequence(0, dstart), source.subSequence(start, end), dest.subSequence(dend, dest.length())).toString();

            // Remove any character that is not a digit or decimal
            newString = newString.replaceAll("[^0-9.]", "");

            // matches() needs the whole string and the pattern has no dot, so any stripped result
            // containing "." fails. Deleting the last digit yields "" and also fails, but
            // returning "" for an empty replacement still lets the deletion through.
            Matcher matcher = pattern.matcher(newString);

            if (!matcher.matches()) {
                // Returning "" replaces the inserted text with nothing, which refuses it; null
                // keeps the edit as typed.
                return "";
            }

            return null;
        }
    }

    public static class DecimalDigitsFilter implements InputFilter {

        public Pattern pattern;

        public DecimalDigitsFilter(int numDigitsInt, int numDigitsDecimal) {
            // For (8, 2), "12345678.99" and "12." match, while "1.234", "123456789" and ".5" do
            // not, because at least one leading digit is required.
            pattern = Pattern.compile("^\\d{1," + numDigitsInt + "}(\\.\\d{0," + numDigitsDecimal + "})?$");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String newString = TextUtils.concat(dest.subSequence(0, dstart), source.subSequence(start, end), dest.subSequence(dend, dest.length())).toString();

            // Remove any character that is not a digit or decimal
            newString = newString.replaceAll("[^0-9.]", "");

            // As in IntegerDigitsFilter, a failed match drops only inserted text, so deletions
            // down to an empty field still work.
            Matcher matcher = pattern.matcher(newString);

            if (!matcher.matches()) {
                return "";
            }

            return null;
        }

    }
}
