package com.banking.bankinglibrary.model.datacontainer.subscription;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.core.models.request.ScheduleTransferRequestBody;
import com.banking.core.models.response.SubscriptionModel;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.TransferDisplayHelper;
import app.mais.destinations.Destination;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Data container for Subscription services
 */
@Root(name = "Subscription", strict = false)
@NamespaceList({
        @Namespace(reference = "http://schema.intuit.com/domain/banking/messaging/v1"),
        @Namespace(reference = "http://schema.intuit.com/fs/common/v2", prefix = "ns2"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/Schedule/v1", prefix = "ns3")
})
@Order(elements = {"id","fiId","fiCustomerId","eventTypeId","createdDateTime","status",
        "subscriptionEventConditionsMap","subscriptionActions"})
public class Subscription extends BaseDataContainer {

    public static final String STATUS_ACTIVE = "A";

    /**
     * The list of actions to perform.
     */
    @ElementList(name = "subscriptionActions", required = false)
    private List<SubscriptionAction> mActions;

    /**
     * Indicates when the subscription was created.
     */
    @Element(name = "createdDateTime", required = false)
    private String mCreatedDateTime;

    /**
     * The customer's identifier for this subscription.
     */
    @Element(name = "fiCustomerId")
    private String mFiCustomerId;

    /**
     * The identifier for the financial institution.
     */
    @Element(name = "fiId")
    private String mFiId;

    /**
     * The fulfillment details of the subscription, such as the next and end date.
     */
    @Element(name = "fulfillment", required = false)
    private Fulfillment mFulfillment;

    /**
     * The identifier for a specific subscription.
     */
    @Element(name = "id", required = false)
    private String mId;

    /**
     * The identifier of a discrete event that can be subscribed to (e.g. "PAYDUE" identifies the pay due alerts).
     */
    @Element(name = "eventTypeId")
    private String mEventTypeId;

    /**
     * The conditions for the subscription.
     */
    @Element(name = "subscriptionEventConditionsMap", required = false)
    private EventConditions mEventConditions;

    /**
     * The subscription's status.
     */
    @Element(name = "status", required = false)
    private String mStatus;

    @Element(name = "updateDateTime", required = false)
    private String mUpdateDateTime;

    /**
     * Constructs a new instance of the {@code Subscription} class.
     */
    public Subscription() {
        this.mActions = new ArrayList<>();
    }

    /**
     * Constructs a new instance of the {@code Subscription} class.
     *
     * @param fiId The identifier for the financial institution.
     * @param fiCustomerId The customer's identifier for this subscription.
     * @param eventType The event's identifier.
     * @param conditions The list of event conditions.
     * @param actions The list of actions to perform.
     */
    public Subscription(String fiId,
                        String fiCustomerId,
                        String eventType,
                        List<Entry> conditions,
                        List<SubscriptionAction> actions) {
        this(null, fiId, fiCustomerId, eventType, conditions, actions);
    }

    /**
     * Constructs a new instance of the {@code Subscription} class.
     *
     * @param id The identifier for a specific subscription.
     * @param fiId The identifier for the financial institution.
     * @param fiCustomerId The customer's identifier for this subscription.
     * @param eventTypeId The event's identifier.
     * @param conditions The list of event conditions.
     * @param actions The list of actions to perform.
     */
    public Subscription(String id,
                        String fiId,
                        String fiCustomerId,
                        String eventTypeId,
                        List<Entry> conditions,
                        List<SubscriptionAction> actions) {
        this.mId = id;
        this.mFiId = fiId;
        this.mFiCustomerId = fiCustomerId;
        this.mEventTypeId = eventTypeId;
        // A null conditions list becomes an empty EventConditions, so getEventConditions returns
        // an empty list rather than null here.
        this.mEventConditions = new EventConditions(conditions);
        // The caller's action list is stored without copying, so later changes to that list show
        // up in this subscription.
        this.mActions = actions;
    }

    /**
     * Constructs a new instance of the {@code Subscription} class.
     *
     * @param copyFrom The instance to copy from.
     */
    public Subscription(Subscription copyFrom) {
        this.mId = copyFrom.mId;
        this.mFiId = copyFrom.mFiId;
        this.mFiCustomerId = copyFrom.mFiCustomerId;
        this.mEventTypeId = copyFrom.mEventTypeId;
        // Condition entries are copied one by one, so editing the copy leaves the source
        // untouched; this throws if the source has null conditions.
        this.mEventConditions = copyEventConditions(copyFrom.getEventConditions());
        // Each action is cloned through the SubscriptionAction copy constructor; a null action
        // list in the source throws. Status, dates and fulfillment are not copied by this
        // constructor.
        this.mActions = copySubscriptionActions(copyFrom.getSubscriptionActions());
    }

    /**
     * Constructs a new instance of the Subscription class from an epoxy Subscription Model object
     *
     * @param copyFrom The source Subscription model object
     */
    public Subscription(SubscriptionModel copyFrom) {
        this.mId = copyFrom.getId();
        this.mFiId = copyFrom.getFiId();
        this.mFiCustomerId = copyFrom.getFiCustomerId();
        this.mEventTypeId = copyFrom.getEventTypeId();
        this.mStatus = copyFrom.getStatus();
        this.mCreatedDateTime = copyFrom.getCreatedDateTime();
        this.mFulfillment = copyFulfillment(copyFrom.getFulfillment());
        // A null or empty source list yields an empty, non-null action list.
        this.mActions = copySubscriptionActionsEpoxy(copyFrom.getSubscriptionActions());
        this.mEventConditions = copyEventConditionsEpoxy(copyFrom.getSubscriptionEventConditions());
        this.mUpdateDateTime = copyFrom.getUpdateDateTime();
    }

    /**
     * Copies the subscription event conditions from an existing subscription event conditions definition to a new one.
     *
     * @param copyFrom The source subscription event conditions to copy
     * @return The created subscription event conditions copy
     */
    private static EventConditions copyEventConditions(List<Entry> copyFrom) {
        List<Entry> entries = new ArrayList<>(copyFrom.size());

        for (Entry entryFrom : copyFrom) {
            entries.add(new Entry(entryFrom.getKey(), entryFrom.getValue()));
        }

        return new EventConditions(entries);
    }

    /**
     *  Copies the subscription event conditions from an existing epoxy subscription event conditions definition to a
     *  new one
     *
     * @param copyFrom The source subscription event conditions to copy
     * @return The created subscription event conditions copy
     */

    private static EventConditions copyEventConditionsEpoxy(List<SubscriptionModel.SubscriptionEventCondition>
                                                                    copyFrom) {
        // A null or empty source gives an empty condition map rather than null.
        List<Entry> entries = new ArrayList<>();

        if (copyFrom != null && copyFrom.size() > 0) {
            entries = new ArrayList<>(copyFrom.size());

            for (SubscriptionModel.SubscriptionEventCondition entryFrom : copyFrom) {
                entries.add(new Entry(entryFrom.getKey(), entryFrom.getValue()));
            }
        }

        return new EventConditions(entries);
    }

    /**
     * Copies the fulfillment details from an epoxy subscription fulfillment to a new one
     *
     * @param copyFrom The source fulfillment details to be copied
     * @return the created copy, {@code null} if there is no source
     */
    private Fulfillment copyFulfillment(final SubscriptionModel.Fulfillment copyFrom) {
        Fulfillment fulfillment = null;
        if (copyFrom != null) {
            fulfillment = new Fulfillment();
            fulfillment.setEndDate(copyFrom.getEndDate());
            fulfillment.setNextDate(copyFrom.getNextDate());
            fulfillment.setRemainingRuns(copyFrom.getRemainingRuns());
        }
        return fulfillment;
    }

    /**
     * Copies the list of subscription actions from the source subscription action list to a new one.
     *
     * @param copyFrom List of subscription actions
     * @return the new list of subscription actions
     */
    private static List<SubscriptionAction> copySubscriptionActions(List<SubscriptionAction> copyFrom) {
        List<SubscriptionAction> actions = new ArrayList<>(copyFrom.size());

        for (SubscriptionAction actionFrom : copyFrom) {
            actions.add(new SubscriptionAction(actionFrom));
        }

        return actions;
    }

    /**
     * Copies the list of subscription actions from an epoxy subscription actions list to a new one.
     *
     * @param copyFrom List of subscription actions
     * @return the new list of subscription actions
     */
    private static List<SubscriptionAction> copySubscriptionActionsEpoxy(List<SubscriptionModel.SubscriptionAction>
                                                                                 copyFrom) {

        List<SubscriptionAction> actions = new ArrayList<>();

        if (copyFrom != null && copyFrom.size() > 0) {
            actions = new ArrayList<>(copyFrom.size());

            for (SubscriptionModel.SubscriptionAction actionFrom : copyFrom) {
                List<SubscriptionModel.SubscriptionAction.SubscriptionActionAttribute> actionAttrs =
                        actionFrom.getSubscriptionActionAttributes();
                // An action without attributes is still kept, with an empty attribute list.
                List<Entry> entries = new ArrayList<>();
                if (actionAttrs != null && actionAttrs.size() > 0) {
                    for (SubscriptionModel.SubscriptionAction.SubscriptionActionAttribute attr : actionAttrs) {
                        entries.add(new Entry(attr.getKey(), attr.getValue()));
                    }
                }
                actions.add(new SubscriptionAction(actionFrom.getName(), entries));
            }

        }

        return actions;
    }

    /**
     * Retrieve the value for the requested transfer action attribute key.
     *
     * @param key The attribute key
     * @return The value found, {@code null} otherwise
     */
    private String getTransferActionAttributeValue(String key) {
        if (key != null && key.length() > 0) {
            // Transfer attributes live only on the action named "TRNSFR", which
            // getSubscriptionAction matches without regard to case.
            SubscriptionAction action = getSubscriptionAction("TRNSFR");
            return (action != null) ? action.getAttribute(key) : null;
        }

        return null;
    }

    /**
     * Gets the account related to the subscription, if any.
     *
     * @return An account id.
     */
    public String getAccount() {
        List<Entry> entries = getEventConditions();
        String result = null;

        if (entries != null) {
            // The loop stops at the first "ACCOUNT" entry whose value is not null, so a later
            // duplicate key is ignored.
            for (Iterator<Entry> it = entries.iterator(); result == null && it.hasNext(); ) {
                Entry entry = it.next();

                if ("ACCOUNT".equals(entry.getKey())) {
                    result = entry.getValue();
                }
            }
        }

        return result;
    }

    public String getCreatedDateTime() {

        return this.mCreatedDateTime;
    }

    public String getEventConditionEntry(String key) {
        // Assumes mEventConditions is not null, which holds after any constructor except the
        // no-argument one before deserialization. A missing or empty entry is returned as "" and
        // never as null.
        return !AppUtils.isEmptyString(mEventConditions.getEntry(key)) ? mEventConditions.getEntry(key) : "";
    }

    /**
     * Gets the event conditions of the subscription, if any.
     *
     * @return The list of entries.
     */
    public List<Entry> getEventConditions() {
        return (this.mEventConditions != null) ? this.mEventConditions.getEntries() : null;
    }

    /**
     * Gets the subscription event type enum object corresponding to the subscription event type id.
     *
     * @return The event type enum object corresponding to the subscription event type id
     */
    public EventTypeEnum getEventType() {
        if (!AppUtils.isEmptyString(mEventTypeId)) {
            return EventTypeEnum.fromString(mEventTypeId);
        } else {
            return null;
        }
    }

    public String getEventTypeId() {
        return mEventTypeId;
    }

    public String getFiCustomerId() {
        return this.mFiCustomerId;
    }

    public String getFiId() {
        return this.mFiId;
    }

    public Fulfillment getFulfillment() {
        return this.mFulfillment;
    }

    public String getId() {
        return this.mId;
    }

    /**
     * Creates a schedule recurring transfer request object from this Subscription object
     *
     * @return the created schedule recurring transfer request object
     */
    public ScheduleTransferRequestBody getScheduleRecurringTransferObject() {

        String subscriptionId = getId();
        String fromAcctId = getTransferActionAttributeValue(SubscriptionFrequencyCondition.TransferActionAttributeKeyEnum.FROMACCT.toString());
        String toAcctId = getTransferActionAttributeValue(SubscriptionFrequencyCondition.TransferActionAttributeKeyEnum.TOACCT.toString());
        // Empty attribute strings are normalised to null so that the request builder does not
        // receive blank values.
        toAcctId = (toAcctId == null || toAcctId.isEmpty()) ? null : toAcctId;

        String recipientId = getTransferActionAttributeValue(SubscriptionFrequencyCondition.TransferActionAttributeKeyEnum.RECIPIENTID.toString());
        if (recipientId == null || recipientId.isEmpty()) {
            recipientId = null;
        } else {
            // When a recipient is set it replaces the destination account, so a recipient transfer
            // sends the recipient ID as toAcctId.
            toAcctId = recipientId;
        }

        String amountText = getTransferActionAttributeValue(SubscriptionFrequencyCondition.TransferActionAttributeKeyEnum.TXNAMOUNT.toString());
        double amount = 0.0;
        if (amountText != null && !amountText.isEmpty()) {
            // A non-numeric amount throws NumberFormatException out of this method; a missing
            // amount is sent as 0.0.
            amount = Double.parseDouble(amountText);
        }

        String transferMemo = getTransferActionAttributeValue(SubscriptionFrequencyCondition.TransferActionAttributeKeyEnum.MEMO.toString());
        String frequency = getEventConditionEntry(SubscriptionFrequencyCondition.EventConditionKeyEnum.FREQUENCY.toString());
        String lifeType = getEventConditionEntry(SubscriptionFrequencyCondition.EventConditionKeyEnum.LIFETYPE.toString());
        String startDate = getEventConditionEntry(SubscriptionFrequencyCondition.EventConditionKeyEnum.STARTDATE.toString());
        // getEventConditionEntry never returns null, so this step only turns "" into null.
        startDate = (startDate == null || startDate.isEmpty()) ? null : startDate;
        String endDate = getEventConditionEntry(SubscriptionFrequencyCondition.EventConditionKeyEnum.ENDDATE.toString());
        endDate = (endDate == null || endDate.isEmpty()) ? null : endDate;

        String paymentOptionType = getTransferActionAttributeValue(SubscriptionFrequencyCondition.TransferActionAttributeKeyEnum.PAYMENTOPTIONTYPE.toString());
        // A missing payment option counts as "DEFAULT", which ends up as request code 1 along with
        // every unknown option.
        paymentOptionType = (paymentOptionType == null) ? "DEFAULT" : paymentOptionType;
        int paymentOptionCode;
        switch (paymentOptionType) {
            case "EXCESS_TO_PRINCIPAL":
                paymentOptionCode = 0;
                break;
            case "EXCESS_TO_INTEREST":
                paymentOptionCode = 1;
                break;
            case "PRINCIPAL_ONLY":
                paymentOptionCode = 2;
                break;
            case "INTEREST_ONLY":
                paymentOptionCode = 3;
                break;
            case "ESCROW_ONLY":
                paymentOptionCode = 4;
                break;
            case "FEES_ONLY":
                paymentOptionCode = 5;
                break;
            case "DEFAULT":
                paymentOptionCode = 6;
                break;
            default:
                paymentOptionCode = -1;
        }

        // Map the payment option to the code expected by the request; default and unknown options map to 1
        switch (paymentOptionCode) {
            case 0:
                paymentOptionCode = 6;
                break;
            case 1:
                paymentOptionCode = 5;
                break;
            case 2:
                paymentOptionCode = 4;
                break;
            case 3:
                paymentOptionCode = 3;
                break;
            case 4:
                paymentOptionCode = 7;
                break;
            case 5:
                paymentOptionCode = 8;
                break;
            default:
                paymentOptionCode = 1;
                break;
        }

        // The final code goes through TransferDisplayHelper.toWeekdayIndex before it is sent as a
        // string.
        paymentOptionType = String.valueOf(TransferDisplayHelper.toWeekdayIndex(paymentOptionCode));

        String number_of_executions = getEventConditionEntry(SubscriptionFrequencyCondition.EventConditionKeyEnum.NUMBEROFEXECUTIONS.toString());
        number_of_executions = (number_of_executions == null || number_of_executions.isEmpty()) ? null : number_of_executions;

        String dayOfWeek = getEventConditionEntry(SubscriptionFrequencyCondition.EventConditionKeyEnum.DAYOFWEEK.toString());
        dayOfWeek = (dayOfWeek == null || dayOfWeek.isEmpty()) ? null : dayOfWeek;

        String monthlyDate1 = null, monthlyDate2 = null;
        String monthlyDate = getEventConditionEntry(SubscriptionFrequencyCondition.EventConditionKeyEnum.DAYSOFMONTH.toString());
        // "1,15" splits into first day "1" and second day "15"; only the first two parts are used,
        // and a value such as "5," has no second part after split, so index 1 throws.
        if (monthlyDate != null && monthlyDate.contains(",")) {
            String[] monthlyDateComps = monthlyDate.split(",");
            monthlyDate1 = monthlyDateComps[0];
            monthlyDate2 = monthlyDateComps[1];
        } else {
            monthlyDate1 = (monthlyDate != null && !monthlyDate.isEmpty()) ? monthlyDate : null;
        }

        return new ScheduleTransferRequestBody.Builder("transfers", fromAcctId, toAcctId,
                amount, frequency, startDate, lifeType, paymentOptionType)
                .recipientId(recipientId)
                .memo(transferMemo)
                .endDate(endDate)
                .subscriptionId(subscriptionId)
                .numberOfExecutions(number_of_executions)
                .dayOfWeek(dayOfWeek)
                .firstDay(monthlyDate1)
                .secondDay(monthlyDate2)
                .build();
    }

    /**
     * Gets the status of the subscription.
     *
     * @return A status.
     */
    public String getStatus() {
        return this.mStatus;
    }

    /**
     * Gets the subscription action identified by the specified name.
     *
     * @param name The action's name.
     * @return A subscription action.
     */
    public SubscriptionAction getSubscriptionAction(String name) {
        SubscriptionAction result = null;

        if (this.mActions != null && this.mActions.size() > 0) {

            for (SubscriptionAction action : this.mActions) {

                // Actions are matched by name without regard to case, and the first match wins; an
                // action with a null name throws here.
                if (action.getName().equalsIgnoreCase(name)) {
                    result = action;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Gets the list of subscription actions.
     *
     * @return A collection of {@code SubscriptionAction} instances.
     */
    public List<SubscriptionAction> getSubscriptionActions() {
        return this.mActions;
    }

    /**
     * Indicates whether or not a channel is registered with the subscription.
     *
     * @param protocol A communication protocol.
     * @param destinationId A device's push notification destination id.
     * @return {@code True} if the channel exists, {@code false} otherwise.
     */
    public boolean hasChannel(Destination.DestinationProtocol protocol, String destinationId) {
        boolean exists = false;
        List<SubscriptionAction> actions = getSubscriptionActions();

        if (actions != null) {

            for (Iterator<SubscriptionAction> it = actions.iterator(); !exists && it.hasNext(); ) {
                exists = it.next().isChannel(protocol, destinationId);
            }
        }

        return exists;
    }

    /**
     * Determines whether or not the specified account is related to the subscription.
     *
     * @param accountId An account id.
     * @return {@code True} if the account is related to the subscription, {@code false} otherwise.
     */
    public boolean isAccount(String accountId) {
        List<Entry> entries = getEventConditions();
        boolean result = false;

        if (entries != null) {

            for (Iterator<Entry> it = entries.iterator(); !result && it.hasNext(); ) {
                Entry entry = it.next();

                if ("ACCOUNT".equals(entry.getKey())) {
                    // Throws if accountId is null while an "ACCOUNT" entry exists; the search
                    // stops at the first matching entry.
                    result = accountId.equals(entry.getValue());
                }
            }
        }

        return result;
    }

    /**
     * Determines if the next date of the fulfilment is available.
     *
     * @return true if next date is available. False otherwise.
     */
    public boolean isNextDateAvailable() {
        return mFulfillment != null && !AppUtils.isEmptyString(mFulfillment.getNextDate());
    }

    /**
     * Checks if this is a transfer subscription for the specified parameters that are used to uniquely identify a
     * transfer recipient.
     *
     * @param extTransType The transfer's type.
     * @param recipientId The recipient's Id.
     * @return {@code True} if this is a transfer subscription for the specified recipient, {@code false} otherwise.
     */
    public boolean isTransferForRecipient(String extTransType, String recipientId) {
        boolean result = false;
        // A null or empty recipient or transfer type always gives false, without looking at the
        // actions.
        boolean canCompare = !AppUtils.isEmptyString(recipientId) && !AppUtils.isEmptyString(extTransType);

        if (canCompare) {
            List<SubscriptionAction> actions = getSubscriptionActions();

            if (actions != null) {

                for (Iterator<SubscriptionAction> it = actions.iterator(); !result && it.hasNext(); ) {
                    SubscriptionAction action = it.next();
                    String transType = action.getAttribute("TRNSFRTYPE");

                    if (extTransType.equalsIgnoreCase(transType)
                        && recipientId.equalsIgnoreCase(
                            action.getAttribute("RECIPIENTID"))
                    ) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Removes the specified destination from the subscription actions. Actions that are left without any
     * destinations are removed as well.
     *
     * @param id A destination id.
     * @return {@code True} if the destination was found in a subscription action, {@code false} otherwise.
     */
    public boolean removeDestination(String id) {
        boolean result = false;
        List<SubscriptionAction> actions = getSubscriptionActions();

        if (actions != null) {

            // Removal goes through the iterator so that actions can be dropped safely during the
            // loop.
            for (Iterator<SubscriptionAction> it = actions.iterator(); it.hasNext(); ) {
                SubscriptionAction action = it.next();

                // The non-short-circuit OR makes sure every action gets its destination removed,
                // not only the first one that matches.
                result |= action.removeDestination(id);

                // An action left with no destinations is removed from the list itself.
                if (action.hasNoDestinations()) {
                    it.remove();
                }
            }
        }

        return result;
    }

    /**
     * Sets the create date and time for the subscription.
     *
     * @param dateTime A date and time.
     */
    public void setCreatedDateTime(String dateTime) {
        this.mCreatedDateTime = dateTime;
    }

    /**
     * Sets the conditions for the subscription.
     *
     * @param conditions The list of conditions.
     */
    public void setEventConditions(List<Entry> conditions) {
        this.mEventConditions = new EventConditions(conditions);
    }

    public void setEventType(String eventTypeId) {
        this.mEventTypeId = eventTypeId;
    }

    /**
     * Sets the identifier of a customer.
     *
     * @param id A customer's identifier.
     */
    public void setFiCustomerId(String id) {
        this.mFiCustomerId = id;
    }

    /**
     * Sets the identifier of the financial institution.
     *
     * @param id A financial institution's identifier.
     */
    public void setFiId(String id) {
        this.mFiId = id;
    }

    /**
     * Sets the identifier of a specific subscription.
     *
     * @param id A subscription's identifier.
     */
    public void setId(String id) {
        this.mId = id;
    }

    /**
     * Sets the subscription's status.
     *
     * @param status A status.
     */
    public void setStatus(String status) {
        this.mStatus = status;
    }

    /**
     * Sets the list of subscription actions.
     *
     * @param actions The subscription actions.
     */
    public void setSubscriptionActions(List<SubscriptionAction> actions) {
        this.mActions = actions;
    }

    @Override
    public String toString() {
        return "Subscription{"
            + "mId='" + this.mId + '\''
            + ", mFiId='" + this.mFiId + '\''
            + ", mFiCustomerId='" + this.mFiCustomerId + '\''
            + ", mEventTypeId='" + this.mEventTypeId + '\''
            + ", mStatus='" + this.mStatus + '\''
            + ", mCreatedDateTime='" + this.mCreatedDateTime + '\''
            + ", mEventConditions=" + this.mEventConditions.toString()
            + ", mActions=" + this.mActions.toString()
            + '}';
    }

    /**
     * Class that encapsulates the conditions for a notification.
     */
    @Root(name = "subscriptionEventConditionsMap", strict = false)
    static public class EventConditions {

        /**
         * The entries for the conditions
         */
        @ElementList(name = "map")
        @Namespace(reference = "http://schema.intuit.com/fs/common/v2", prefix = "ns2")
        private final List<Entry> entries;

        /**
         * Constructs a new instance of the {@code EventConditions} class.
         *
         * @param entries The entries for the conditions
         */
        public EventConditions(
                @ElementList(name = "map") List<Entry> entries
        ) {
            // A null list is replaced by an empty one, so entries is never null afterwards; a
            // non-null list is kept by reference, not copied.
            this.entries = (entries == null) ? new ArrayList<Entry>() : entries;
        }

        /**
         * Gets the entries for the conditions.
         *
         * @return A list of entries.
         */
        public List<Entry> getEntries() {
            return this.entries;
        }

        /**
         * Gets the value of the entry for the specified key, if any.
         *
         * @param key The key.
         * @return The entry's value, {@code null} otherwise.
         */
        public String getEntry(String key) {
            String result = null;
            Entry entry = null;

            for (Iterator<Entry> it = this.entries.iterator(); entry == null && it.hasNext(); ) {
                Entry current = it.next();

                // Keys are matched case-sensitively and the first match wins; an entry with a null
                // key throws here.
                if (current.getKey().equals(key)) {
                    entry = current;
                }
            }

            if (entry != null) {
                // A present entry with a null value gives null, the same result as a missing key.
                result = entry.getValue();
            }

            return result;
        }

        @Override
        public String toString() {
            return "EventConditions{"
                + "entries=" + this.entries
                + '}';
        }
    }

    /**
     * Represents the Fulfillment details required for scheduled transfers.
     */
    @Root (name = "fulfillment", strict = false)
    public static class Fulfillment {

        @Element(name = "endDate", required = false)
        private String mEndDate;

        @Element(name = "nextDate", required = false)
        private String mNextDate;

        @Element(name = "remainingRuns", required = false)
        private String mRemainingRuns;

        public String getEndDate() {
            return mEndDate;
        }

        public String getNextDate() {
            return mNextDate;
        }

        public String getRemainingRuns() {
            return mRemainingRuns;
        }

        public void setEndDate(String endDate) {
            mEndDate = endDate;
        }

        public void setNextDate(String nextDate) {
            mNextDate = nextDate;
        }

        public void setRemainingRuns(String remainingRuns) {
            mRemainingRuns = remainingRuns;
        }
    }
}
