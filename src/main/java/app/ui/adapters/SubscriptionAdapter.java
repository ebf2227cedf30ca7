/*
 * Shows push notification subscriptions as switch rows grouped under sticky account headers, and
 * backs a section index with the same grouping. The constructor walks the links once and records
 * each distinct account identifier in first-seen order. That order gives each account the number
 * used both as its header id and as its section index. getView fills each row from its
 * SubscriptionLink, choosing read-only or editable condition text, and builds spoken descriptions
 * from string resources. Each link gets one ToggleListener, reused across binds, which writes
 * switch changes back into the link and forwards edits and condition clicks to the
 * SubscriptionActionListener.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.Switch;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionLink;

import app.account.viewmodel.PushSettingsViewModel;
import app.banking.helpers2.AppUtils;
import app.callbacks.SubscriptionActionListener;
import androidx.collection.ArrayMap;
import app.sso.BankingUtils;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Adapter backed by a list of SubscriptionLinks, grouped into sections by account.
 * A listener is notified when a link's push setting is switched or its condition is clicked.
 */
public class SubscriptionAdapter extends ArrayAdapter implements
        StickyListHeadersAdapter, SectionIndexer  {

    /**
     * Obtained once from the context's system service and used to inflate both header views and
     * row views.
     */
    public final LayoutInflater inflater;
    /**
     * Cache of listeners searched by getToggleListener. The shown code only appends to it, one
     * entry per link that has no matching listener yet.
     */
    public final List<ToggleListener> toggleListeners;
    /**
     * Distinct account identifiers in first-seen order. The index of an identifier here is its
     * section number.
     */
    public final List<String> accountIds;
    /**
     * Maps each account identifier to its index in accountIds and supplies the header id for rows
     * of that account.
     */
    public final Map<String, Integer> accountPositions;
    public final Context context;
    /**
     * Display names keyed by account identifier. A key that is missing yields null, which TextView
     * shows as empty text.
     */
    public final ArrayMap<String, String> accountNames;
    public final List<SubscriptionLink> links;
    public final SubscriptionActionListener listener;

    @SuppressWarnings("unchecked")
    public SubscriptionAdapter(final Context context,
                               final SubscriptionActionListener listener,
                               final int resource,
                               final List<SubscriptionLink> objects,
                               final ArrayMap<String, String> accountNames) {
        super(context, resource, objects);
        this.listener = listener;
        this.links = objects;
        this.context = context;
        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        accountIds = new ArrayList<>();
        accountPositions = new HashMap<>();
        toggleListeners = new ArrayList<>();
        this.accountNames = accountNames;
        // Example: links for accounts A, A, B, A give accountIds [A, B] and positions A→0, B→1,
        // and the last A row reuses section 0.
        int headerPosition = 0;
        for (final SubscriptionLink link : objects) {
            if (!accountIds.contains(link.getAccountIdentifier())) {
                accountIds.add(link.getAccountIdentifier());
                accountPositions.put(link.getAccountIdentifier(), headerPosition);
                headerPosition++;
            }
        }
    }

    @Override
    public View getHeaderView(final int pos, final View view, final ViewGroup parent) {
        View root = view;
        // The header text is taken from the row at pos, so it is requested with a row position,
        // not a section index.
        final SubscriptionLink link = links.get(pos);
        if (root == null) {
            root = inflater.inflate(R.layout.push_notification_list_header, parent, false);
        }
        final TextView textView = root.findViewById(R.id.account_name_header);
        String accountName = "";
        if (link != null) {
            final String accountIdentifier = link.getAccountIdentifier();
            accountName = accountNames.get(accountIdentifier);
        }
        textView.setText(accountName);
        textView.setContentDescription(accountName);
        final int color = BankingUtils.getSectionHeaderColor();
        textView.setBackgroundColor(color);
        return root;

    }

    @Override
    public long getHeaderId(final int i) {
        // Rows of the same account return the same id. A null link or an unknown account falls
        // back to 0, the same id as the first account.
        final SubscriptionLink link = links.get(i);
        Integer res = null;
        if (link != null) {
            res = accountPositions.get(link.getAccountIdentifier());
        }
        return res == null ? 0 : res.longValue();
    }

    /**
     * Gets the link at the given position
     * @return the link.
     */
    public SubscriptionLink getLink(final int position) {
        return links.get(position);
    }

    public final ToggleListener getToggleListener(final SubscriptionLink link) {
        ToggleListener listener = null;
        // Linear search for the listener whose weakly held link equals the given one. The else
        // branch resets listener to null, so only a match ends the loop through the listener ==
        // null condition or the break.
        for (final Iterator<ToggleListener> iter = toggleListeners.iterator(); iter.hasNext()
                && listener == null; ) {
            listener = iter.next();
            // Once a link has been collected, tLink is null and that entry never matches again.
            final SubscriptionLink tLink = listener.linkRef.get();
            if (tLink != null && tLink.equals(link)) {
                break;
            } else {
                listener = null;
            }
        }
        // Without a match, a new listener is created and cached, so an equal link keeps the same
        // listener across rebinds.
        if (listener == null) {
            listener = new ToggleListener(this, link);
            toggleListeners.add(listener);
        }
        return listener;
    }

    /**
     * Resets the first link with the same account and type from the given one.
     */
    public void updateLink(final SubscriptionLink link) {
        // Only the first matching row is reset, because the found flag in the loop condition stops
        // the iteration right after it.
        boolean found = false;
        for (final Iterator<SubscriptionLink> iter = links.iterator(); iter.hasNext()
                && !found; ) {
            final SubscriptionLink item = iter.next();
            if (item.isMatchingAccountAndType(link)) {
                found = true;
                // The row's link object is updated in place, so a ToggleListener already holding
                // it keeps pointing at the updated data.
                item.reset(link);
            }
        }
        // The list is redrawn only when a row changed. A link that matches no row is ignored.
        if (found) {
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getItem(final int position) {
        return links.get(position);
    }

    @Override
    public int getPositionForSection(final int sectionIndex) {
        // The section index is clamped to 0 through accountIds.size() - 1. Example: with two
        // accounts, section 5 becomes 1 and section -2 becomes 0.
        int pos = sectionIndex;
        int position = 0;
        if (pos >= accountIds.size()) {
            pos = accountIds.size() - 1;
        } else if (pos < 0) {
            pos = 0;
        }
        // With no accounts, pos becomes -1, but links is then empty too, so the loop never runs
        // and 0 is returned.
        for (int i = 0; i < links.size(); i++) {
            final SubscriptionLink link = links.get(i);
            // Account identifiers are compared ignoring case, and the index of the first row of
            // that account is returned. If no row matches, position stays 0.
            if (accountIds.get(pos).equalsIgnoreCase(link.getAccountIdentifier())) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public int getSectionForPosition(final int position) {
        int pos = position;
        int section = 0;
        // The position is clamped against the number of rows.
        if (pos >= links.size()) {
            pos = links.size() - 1;
        } else if (pos < 0) {
            pos = 0;
        }
        final SubscriptionLink link = getLink(pos);
        if (link != null) {
            // indexOf returns -1 for an identifier not in accountIds. A null link leaves the
            // section at 0.
            section = accountIds.indexOf(link.getAccountIdentifier());
        }
        return section;
    }

    @Override
    public Object[] getSections() {
        // The section objects are the account identifiers themselves, not the display names.
        return accountIds.toArray(new String[0]);
    }

    @Override
    public View getView(final int position, final View view, final ViewGroup parent) {
        View root = view;
        if (root == null) {
            root = inflater.inflate(R.layout.push_notification_list_cell, parent, false);
        }
        final SubscriptionLink link = links.get(position);
        if (link != null) {
            // A non-editable condition is shown as plain label text. An editable condition is
            // shown in a clickable condition_target instead.
            if (!link.getSubscriptionCondition().isEditable()) {
                final boolean pushOn = link.isPushOn();
                final boolean noCondition = link.getSubscriptionCondition().hasNoCondition();
                final String descrip = PushSettingsViewModel
                        .getEventLabel(link.getEventType(), context);
                final TextView eventTypeText = root.findViewById(R.id.event_type_text);
                eventTypeText.setText(PushSettingsViewModel.getEventName(link.getEventType(), context));
                final ToggleListener listener = getToggleListener(link);
                final Switch channelSwitch = root.findViewById(R.id.channel_switch);
                // The listener is detached before setChecked, so restoring the state of a recycled
                // switch does not fire the old listener and report a false edit.
                channelSwitch.setOnCheckedChangeListener(null);
                channelSwitch.setChecked(pushOn);
                channelSwitch.setOnCheckedChangeListener(listener);
                final TextView conditionTarget = root.findViewById(R.id.condition_target);
                // The target is cleared and hidden to undo what an editable link may have set on
                // this recycled row.
                conditionTarget.setOnClickListener(null);
                conditionTarget.setText("");
                conditionTarget.setVisibility(View.GONE);
                final String accountIdentifier = link.getAccountIdentifier();
                final String accountName = accountNames.get(accountIdentifier);
                channelSwitch.setContentDescription(accountName);
                final LinearLayout conditionLayout = root.findViewById(R.id.condition_layout);
                // The condition row is shown only when push is on and the link has a condition.
                // Otherwise only the switch description is built.
                if (pushOn && !noCondition) {
                    int resId = R.string.notifications_accessibility_visible_switch_on;
                    if (!channelSwitch.isChecked()) {
                        resId = R.string.notifications_accessibility_visible_switch_off;
                    }
                    final TextView conditionLabel = root.findViewById(R.id.condition_label);
                    if (!TextUtils.isEmpty(descrip)) {
                        conditionLabel.setVisibility(View.VISIBLE);
                        // Example: an event label "Balance below" and an editor value "100" give
                        // "Balance below 100".
                        conditionLabel.setText(descrip + " " + link.getSubscriptionCondition().getEditorValue());
                    } else {
                        conditionLabel.setText(link.getSubscriptionCondition().getEditorValue());
                        conditionLabel.setVisibility(View.VISIBLE);
                    }
                    // The row's spoken description joins the account name, the event name and the
                    // condition text just set.
                    root.setContentDescription(AppUtils
                            .getFormattedString(resId, accountName, eventTypeText.getText(), conditionLabel.getText()));
                    conditionLayout.setVisibility(View.VISIBLE);
                } else {
                    int resId = R.string.notifications_accessibility_switch_on;
                    if (!channelSwitch.isChecked()) {
                        resId = R.string.notifications_accessibility_switch_off;
                    }
                    conditionLayout.setVisibility(View.GONE);
                    root.setContentDescription(AppUtils
                            .getFormattedString(resId, accountName, eventTypeText.getText()));
                }
            } else {
                // Editable branch: the same switch setup as above, but the condition value goes
                // into condition_target, which can be tapped.
                final boolean pushOn = link.isPushOn();
                final boolean noCondition = link.getSubscriptionCondition().hasNoCondition();
                final String descrip = PushSettingsViewModel
                        .getEventLabel(link.getEventType(), context);
                final TextView eventTypeText = root.findViewById(R.id.event_type_text);
                eventTypeText.setText(PushSettingsViewModel.getEventName(link.getEventType(), context));
                final ToggleListener listener = getToggleListener(link);
                final Switch channelSwitch = root.findViewById(R.id.channel_switch);
                channelSwitch.setOnCheckedChangeListener(null);
                channelSwitch.setChecked(pushOn);
                channelSwitch.setOnCheckedChangeListener(listener);
                final TextView conditionTarget = root.findViewById(R.id.condition_target);
                conditionTarget.setOnClickListener(null);
                final String accountIdentifier = link.getAccountIdentifier();
                final String accountName = accountNames.get(accountIdentifier);
                channelSwitch.setContentDescription(accountName);
                final LinearLayout conditionLayout = root.findViewById(R.id.condition_layout);
                if (pushOn && !noCondition) {
                    int resId = R.string.notifications_accessibility_edit_switch_on;
                    if (!channelSwitch.isChecked()) {
                        resId = R.string.notifications_accessibility_edit_switch_off;
                    }
                    final TextView conditionLabel = root.findViewById(R.id.condition_label);
                    if (!TextUtils.isEmpty(descrip)) {
                        conditionLabel.setVisibility(View.VISIBLE);
                        // Only the event label goes here, because the editable value is shown
                        // separately in conditionTarget.
                        conditionLabel.setText(descrip);
                    } else {
                        conditionLabel.setText("");
                        conditionLabel.setVisibility(View.GONE);
                    }
                    // The editor value goes in condition_target, whose click handler is the shared
                    // ToggleListener, so a tap ends up in onToggle.
                    conditionTarget.setText(link.getSubscriptionCondition().getEditorValue());
                    conditionTarget.setOnClickListener(listener);
                    conditionTarget.setVisibility(View.VISIBLE);
                    conditionTarget.setEnabled(true);
                    conditionLayout.setVisibility(View.VISIBLE);

                    root.setContentDescription(AppUtils.getFormattedString(resId,
                            accountName,
                            eventTypeText.getText(),
                            conditionLabel.getText(),
                            conditionTarget.getText()));
                    // The target gets its own description from the edit string, so accessibility
                    // services announce it apart from the row.
                    conditionTarget.setContentDescription(AppUtils
                            .getFormattedString(R.string.notifications_accessibility_edit,
                                    accountName,
                                    eventTypeText.getText(),
                                    conditionLabel.getText(),
                                    conditionTarget.getText()));
                } else {
                    int resId = R.string.notifications_accessibility_switch_on;
                    if (!channelSwitch.isChecked()) {
                        resId = R.string.notifications_accessibility_switch_off;
                    }

                    // The target is disabled, hidden and cleared so a recycled row does not keep a
                    // clickable condition from another link.
                    conditionTarget.setEnabled(false);
                    conditionTarget.setVisibility(View.GONE);
                    conditionTarget.setText("");
                    conditionLayout.setVisibility(View.GONE);
                    root.setContentDescription(AppUtils
                            .getFormattedString(resId, accountName, eventTypeText.getText()));
                }
            }
        }
        return root;
    }

    /**
     * Serves as both the switch's change listener and the condition target's click listener for
     * one link. Both references are weak, so the listener keeps neither the adapter nor the link
     * alive. Once either is cleared, events are ignored.
     */
    public static class ToggleListener implements CompoundButton.OnCheckedChangeListener,
            View.OnClickListener {
        public WeakReference<SubscriptionLink> linkRef;
        public WeakReference<SubscriptionAdapter> adapterRef;

        public ToggleListener(final SubscriptionAdapter adapter, final SubscriptionLink link) {
            adapterRef = new WeakReference<>(adapter);
            linkRef = new WeakReference<>(link);
        }

        @Override
        public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
            final SubscriptionLink link = linkRef.get();
            final SubscriptionAdapter adapter = adapterRef.get();
            // Comparing with isPushOn skips events that leave the stored state unchanged. On a
            // real change, the link is updated first, then onEdit is called, then the list
            // redraws.
            if (adapter != null && link != null && link.isPushOn() != b) {
                link.setPushOn(b);
                adapter.listener.onEdit(link);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onClick(final View view) {
            final SubscriptionLink link = linkRef.get();
            final SubscriptionAdapter adapter = adapterRef.get();
            // A click on the condition target reports onToggle, not onEdit. Nothing happens if the
            // link, the adapter or its listener is gone.
            if (link != null && adapter != null && adapter.listener != null) {
                adapter.listener.onToggle(link);
            }
        }
    }
}
