package app.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.common.BaseMessage;

import app.banking.helpers.BankingHelper;
import app.banking.helpers2.Notifications;
import app.sso.BankingUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationHistoryAdapter extends ArrayAdapter implements se.emilsjolander.stickylistheaders.StickyListHeadersAdapter, SectionIndexer {
    public List<BaseMessage> messages;
    /**
     * Holds each distinct section in first-seen order; a null section is kept as its own entry.
     */
    public final ArrayList<String> sections = new ArrayList<>();
    public LayoutInflater inflater;
    public Typeface unreadTypeface;
    public Typeface readTypeface;

    public NotificationHistoryAdapter(Context context, int textViewResourceId, List notificationsList) {
        super(context, textViewResourceId, notificationsList);
        this.messages = notificationsList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The numeric argument selects a typeface variant: 11 for unread messages, 9 for read
        // ones.
        this.unreadTypeface = BankingHelper.loadRobotoTypeface(context, 11);
        this.readTypeface = BankingHelper.loadRobotoTypeface(context, 9);
        for (BaseMessage message : messages) {
            String section = message.getSection();
            if (!sections.contains(section))
                sections.add(section);
        }
    }

    @Override
    public View getHeaderView(int i, View convertView, ViewGroup viewGroup) {
        BaseMessage message = messages.get(i);

        // For a null message the convertView passed in is returned unchanged, which may be null.
        if (message != null) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.notification_history_list_header,
                        viewGroup, false);
            }

            TextView headerTitle = convertView.findViewById(R.id.notification_history_info_header);
            View topSpacer = convertView.findViewById(R.id.notification_history_header_top);


            // A message with an empty section still gets a header view, but its title and spacer
            // are hidden.
            if (!TextUtils.isEmpty(message.getSection())) {
                topSpacer.setVisibility(View.VISIBLE);
                headerTitle.setVisibility(View.VISIBLE);
                CharSequence headerText = message.getSection();
                headerTitle.setText(headerText);
                headerTitle.setContentDescription(headerText);
                headerTitle.setBackgroundColor(BankingUtils.getSectionHeaderColor());
            }
            else {
                topSpacer.setVisibility(View.GONE);
                headerTitle.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int i) {
        BaseMessage message = messages.get(i);
        // A null message maps to header id 0; a non-null message with a null section throws.
        return message != null ? message.getSection().hashCode() : 0;
    }

    /**
     * Returns BaseMessage data model at the specified position.
     *
     * @param position The position of the element in the list
     * @return BaseMessage object
     */
    public BaseMessage getMessageAt(int position) {
        return messages.get(position);
    }

    /**
     * Retrieves BaseMessage data model item at the specified position.
     * @param i The position of the element in the list
     * @return BaseMessage data model object at the inputted index
     */
    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    /**
     * Returns the position of the first BaseMessage data container for the inputted section.
     *
     * @param section The index of the section, clamped to the known sections.
     */
    @Override
    public int getPositionForSection(int section) {
        int sectionIndex;
        int sectionSize = sections.size();

        if (section >= sectionSize) {
            sectionIndex = sections.size() - 1;
        }
        else {
            sectionIndex = Math.max(section, 0);
        }

        // iterate through the list of messages
        // find where the first message with sectionIndex exists and return that
        int index = 0;

        for (int i = 0; i < messages.size(); i++) {

            BaseMessage message = messages.get(i);

            // Matching ignores case here, while getSectionForPosition uses indexOf, which is
            // case-sensitive.
            if (sections.get(sectionIndex).equalsIgnoreCase(message.getSection())) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Return the index of the BaseMessage data container's Section.
     *
     * @param position The position index from which the method will aggregate the BaseMessage
     *                 data container's Section from.
     * @return The index of the Section of the BaseMessage at the position.
     */
    @Override
    public int getSectionForPosition(int position) {
        int positionIndex;

        // The position is clamped against the message count.
        if (position >= messages.size()) {
            positionIndex = messages.size() - 1;
        }
        else {
            positionIndex = Math.max(position, 0);
        }

        BaseMessage message = getMessageAt(positionIndex);

        // Returns -1 if the message's section is absent from the list, and 0 for a null message.
        return message != null ? sections.indexOf(message.getSection()) : 0;
    }

    @Override
    public Object[] getSections() {
        return sections.toArray(new String[0]);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {

        BaseMessage message = messages.get(position);

        // For a null message the given row is returned unchanged, which may be null.
        if (message != null) {

            Notifications.MessageType messageType = message.getMessageType();

            // position is reused as the layout id of the row
            if (Notifications.MessageType.NO_MESSAGES_NOTIFICATION != messageType) {
                // The row's tag stores the layout id used to inflate it; a recycled row inflated
                // with the other layout is discarded and inflated again.
                position = R.layout.notification_history_list_cell;
            }
            else {
                position = R.layout.notification_history_none_cell;
            }

            if (row == null) {
                row = inflater.inflate(position, parent, false);
                row.setTag(position);
            }
            else if (row.getTag() == null || !(row.getTag().equals(position))) {
                row = inflater.inflate(position, parent, false);
                row.setTag(position);
            }

            // Only the regular cell has text to bind; the no-messages cell is shown as inflated.
            if (row.getTag().equals(R.layout.notification_history_list_cell)) {

                TextView notificationTextView = row.findViewById(R.id.notification_text);
                TextView category = row.findViewById(R.id.notification_category);
                category.setText(message.getNotificationCategory());

                if (message.isUnreadState())
                    category.setTypeface(unreadTypeface);
                else
                    category.setTypeface(readTypeface);

                notificationTextView.setText(message.getNotificationText());
            }
        }
        
        return row;
    }
}
