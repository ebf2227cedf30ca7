package com.banking.bankinglibrary.model.datacontainer.subscription;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.banking.helpers2.AppUtils;

import java.util.Iterator;
import java.util.List;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.base.BaseDateTime;

public abstract class SubscriptionCondition implements Parcelable
{
    public org.joda.time.DateTime mStartDate;
    public int mNumberOfExecutions;
    public String mLifeType;

    /**
     * Shared by all subclasses to format and parse STARTDATE as month/day/year.
     */
    public static DateTimeFormatter DATE_FORMAT = DateTimeFormat.forPattern("MM/dd/yyyy");

    public static final String ENDDATE_LIFETYPE = "ENDDATE";
    public static final String NOENDDATE_LIFETYPE = "NOENDDATE";
    public static final String NUMBEROFEXECUTIONS_LIFETYPE = "NUMBEROFEXECUTIONS";


    public SubscriptionCondition()
    {
        mStartDate = null;
        mNumberOfExecutions = 0;
        mLifeType = NOENDDATE_LIFETYPE;
    }


    public SubscriptionCondition(SubscriptionCondition conditions)
    {
        mStartDate = conditions.mStartDate;
        mNumberOfExecutions = conditions.mNumberOfExecutions;
        mLifeType = conditions.mLifeType;
    }


    /**
     * Reads fields in the order writeToParcel writes them after the class name; -1 stands for no
     * start date.
     */
    public SubscriptionCondition(Parcel parcel)
    {
        long startDateTime = parcel.readLong();
        mStartDate = -1L != startDateTime ? new org.joda.time.DateTime(startDateTime) : null;
        mNumberOfExecutions = parcel.readInt();
        mLifeType = parcel.readString();
    }


    /**
     * Initializes a condition value from a named parameter
     *
     * @param paramName Parameter name for a condition value
     * @param paramValue Parameter value for a condition
     */
    public abstract void initialize(String paramName, String paramValue);


    /**
     * Creates an event conditions list
     *
     * @param headerConditions account the conditions apply to
     * @return event conditions
     */
    public abstract List<Entry> makeEventConditions(String headerConditions);


    /**
     * Updates existing event conditions with this condition's values
     *
     * @param eventConditionsList all event conditions, header and subscription specific
     * @return the updated event conditions
     */
    public abstract List<Entry> makeEventConditions(List<Entry> eventConditionsList);


    /**
     * Checks whether this condition applies to the given subscription event type
     *
     * @return true if the condition matches the event type, false otherwise
     */
    public abstract boolean matchesEventType(EventTypeEnum eventType);


    /**
     * Sets the editor value
     *
     * @param editorValue editor display value
     */
    public abstract void setEditorValue(String editorValue);


    /**
     * Gets the editor value
     *
     * @return The editor value to be displayed by the view during editing, if any.
     */
    public abstract String getEditorValue();


    /**
     * Whether this condition has no condition value of its own.
     *
     * @return true if there is no condition value
     */
    public abstract boolean hasNoCondition();


    /**
     * Whether the condition value can be edited.
     *
     * @return true if the condition is editable
     */
    public abstract boolean isEditable();


    /**
     * Restarts the subscription from now and sets its life type from the given life time
     *
     * @param lifeTime Life time cycle for subscription
     */
    public void setLifeTime(int lifeTime)
    {
        // The start date is reset to now and the execution count cleared whenever the life time is
        // set.
        mStartDate = new org.joda.time.DateTime();
        mNumberOfExecutions = 0;

        // 0 or less means no end date
        if (lifeTime > 0)
        {
            mLifeType = ENDDATE_LIFETYPE;
        }
        else
        {
            mLifeType = NOENDDATE_LIFETYPE;
        }
    }


    /**
     * Sets the number of times a subscription should be executed before expiring
     *
     * @param numberOfExecutions Number of times a subscription should execute before expiring
     */
    public void setNumberOfExecutions(int numberOfExecutions)
    {
        // Only positive values are valid
        if (numberOfExecutions > 0)
        {
            mNumberOfExecutions = numberOfExecutions;
            mLifeType = NUMBEROFEXECUTIONS_LIFETYPE;
        }
        else
        {
            mNumberOfExecutions = 0;
            mLifeType = NOENDDATE_LIFETYPE;
        }
    }


    /**
     * Keys are matched ignoring case; an empty or null value removes the entry or skips adding it,
     * so absent values never appear in the list.
     */
    public static void updateEntry(List<Entry> updateables, String updatedKey, String newValue)
    {
        Entry theEntry = null;
        Iterator<Entry> entryIterator = updateables.iterator();
        while (theEntry == null && entryIterator.hasNext())
        {
            // find the entry with the matching key
            Entry entryToUpdate = entryIterator.next();
            if (updatedKey.equalsIgnoreCase(entryToUpdate.getKey()))
            {
                theEntry = entryToUpdate;
            }
        }
        if (theEntry != null)
        {
            // existing entry found
            if (!TextUtils.isEmpty(newValue))
            {
                // valid new value updates existing entry
                theEntry.setValue(newValue);
            }
            else
            {
                // empty value removes the existing entry, such as the startdate, from updateables
                updateables.remove(theEntry);
            }
        }
        else if (!TextUtils.isEmpty(newValue))
        {
            // adds a new entry to updateables only for a valid new value, such as the start date
            updateables.add(new Entry(updatedKey, newValue));
        }
    }


    /**
     * Needs each subclass to declare a public constructor taking a SubscriptionCondition;
     * otherwise the failure is logged and null is returned.
     */
    public static SubscriptionCondition copy(SubscriptionCondition original)
    {
        SubscriptionCondition newCondition;

        try
        {
            newCondition = original.getClass().getConstructor(SubscriptionCondition.class).newInstance(original);
        }
        catch (Throwable t)
        {
            newCondition = null;
            AppUtils.logMessage("copy SubscriptionCondition", t.getMessage());
        }

        return newCondition;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The class name goes first so CREATOR can rebuild the right subclass; subclasses append
        // their own fields after these.
        dest.writeString(getClass().getName());
        dest.writeLong(null != mStartDate ? ((BaseDateTime) mStartDate).getMillis() : -1L);
        dest.writeInt(mNumberOfExecutions);
        dest.writeString(mLifeType);
    }


    public static final Creator<SubscriptionCondition> CREATOR = new Creator<SubscriptionCondition>()
    {
        @Override
        public SubscriptionCondition createFromParcel(Parcel in)
        {
            SubscriptionCondition newInstance;

            try
            {
                // Needs each subclass to declare a public constructor taking a Parcel; any failure
                // yields null instead of throwing.
                newInstance = (SubscriptionCondition) Class.forName(in.readString())
                    .getConstructor(Parcel.class).newInstance(in);
            }
            catch(Throwable t)
            {
                AppUtils.logMessage("Creator<SubscriptionCondition>", t.getMessage());
                newInstance = null;
            }

            return newInstance;
        }


        @Override
        public SubscriptionCondition[] newArray(int size)
        {
            return new SubscriptionCondition[size];
        }
    };
}
