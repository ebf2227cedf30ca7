/*
 * Base for conditions that carry a threshold string on top of the start date, life type and
 * execution count from SubscriptionCondition. It adds a THRESHOLD entry when building event
 * conditions, and writes the threshold after the parent's fields when parcelled. equals and
 * hashCode cover all four values. Concrete subclasses supply allowsDecimal, matchesEventType,
 * isEditable and the editor methods.
 */
package com.banking.bankinglibrary.model.datacontainer.subscription;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class SubscriptionThreshold extends SubscriptionCondition implements Parcelable
{
    public static final String TAG = "PN:SubscriptionThreshold";

    public String mThreshold;


    public SubscriptionThreshold(String threshold)
    {
        super();
        mThreshold = threshold;
    }


    public SubscriptionThreshold(SubscriptionCondition conditions)
    {
        super(conditions);
        // The argument must be a SubscriptionThreshold, or the cast throws ClassCastException.
        // SubscriptionCondition.copy reaches this constructor through the concrete class's copy
        // constructor.
        mThreshold = ((SubscriptionThreshold) conditions).mThreshold;
    }


    public SubscriptionThreshold(Parcel parcelContent)
    {
        super(parcelContent);
        // Read after the parent's fields, matching writeToParcel, which writes it last. The class
        // name written first has already been consumed by the CREATOR.
        mThreshold = parcelContent.readString();
    }


    /**
     * Whether the threshold value may hold a decimal fraction
     *
     * @return true if decimal amounts are allowed
     */
    public abstract boolean allowsDecimal();


    public String getThreshold()
    {
        return mThreshold;
    }


    @Override
    public void initialize(String paramName, String paramValue)
    {
        // Parses exactly as SubscriptionConditionless does. A THRESHOLD parameter is not read
        // here, so initialize never changes mThreshold.
        if ("STARTDATE".equalsIgnoreCase(paramName))
        {
            mStartDate = DATE_FORMAT.parseDateTime(paramValue);
        }
        else if ("LIFETYPE".equalsIgnoreCase(paramName))
        {
            mLifeType = paramValue;
        }
        else if ("NUMBEROFEXECUTIONS".equalsIgnoreCase(paramName))
        {
            try
            {
                mNumberOfExecutions = Integer.parseInt(paramValue);
            }
            catch (Throwable t)
            {
                mNumberOfExecutions = 0;
                Log.e(TAG, "Invalid number of executions: " + paramValue);
            }
        }
    }


    @Override
    public List<Entry> makeEventConditions(String headerConditions)
    {
        ArrayList<Entry> conditionList = new ArrayList<Entry>();

        // Building event conditions
        conditionList.add(new Entry("ACCOUNT", headerConditions));
        // The threshold is always added, even when it is null, unlike the start date.
        conditionList.add(new Entry("THRESHOLD", mThreshold));
        if (mStartDate != null)
        {
            conditionList.add(new Entry("STARTDATE", mStartDate.toString(DATE_FORMAT)));
        }

        return conditionList;
    }


    @Override
    public List<Entry> makeEventConditions(List<Entry> eventConditionsList)
    {
        // Keys match case-insensitively. With THRESHOLD=50 in the list and mThreshold "100", the
        // entry becomes 100. A null or empty threshold removes the entry, and a null start date
        // removes STARTDATE.
        SubscriptionCondition.updateEntry(eventConditionsList, "THRESHOLD", mThreshold);
        SubscriptionCondition.updateEntry(eventConditionsList, "STARTDATE",
                null != mStartDate ? mStartDate.toString(DATE_FORMAT) : "");

        return eventConditionsList;
    }


    @Override
    public boolean hasNoCondition()
    {
        return false;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeString(mThreshold);
    }


    @Override
    public boolean equals(Object obj)
    {
        boolean isEqual;

        if (this == obj)
        {
            isEqual = true;
        }
        else if (!(obj instanceof SubscriptionThreshold))
        {
            // Uses instanceof, so instances of two different subclasses with the same four values
            // compare equal.
            isEqual = false;
        }
        else
        {
            SubscriptionThreshold that = (SubscriptionThreshold) obj;

            if (mNumberOfExecutions != that.mNumberOfExecutions)
            {
                isEqual = false;
            }
            else if (mLifeType != null ? !mLifeType.equals(that.mLifeType) : that.mLifeType != null)
            {
                isEqual = false;
            }
            else if (mStartDate != null ? !mStartDate.equals(that.mStartDate) : that.mStartDate != null)
            {
                isEqual = false;
            }
            else
            {
                isEqual = mThreshold.equals(that.mThreshold);
            }
        }

        return isEqual;
    }


    @Override
    public int hashCode()
    {
        // Hashes the same four values equals compares, so equal thresholds hash alike.
        int result = mThreshold.hashCode();
        result = 31 * result + (mStartDate != null ? mStartDate.hashCode() : 0);
        result = 31 * result + mNumberOfExecutions;
        result = 31 * result + (mLifeType != null ? mLifeType.hashCode() : 0);

        return result;
    }
}
