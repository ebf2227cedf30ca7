/*
 * Defines a condition with no value of its own. It carries only the inherited start date, life
 * type and execution count. It builds event conditions from the account and an optional start
 * date, and applies only to the PAYOVERDUE event type. Editing is disabled: isEditable returns
 * false, getEditorValue returns an empty string, and setEditorValue ignores its argument and only
 * logs.
 */
package com.banking.bankinglibrary.model.datacontainer.subscription;

import android.os.Parcel;
import android.util.Log;

import app.banking.helpers2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionConditionless extends SubscriptionCondition
{
    private static final String TAG = "PN:SubscriptionConditionless";


    public SubscriptionConditionless()
    {
        super();
    }


    public SubscriptionConditionless(SubscriptionCondition conditions)
    {
        super(conditions);
    }


    public SubscriptionConditionless(Parcel parcel)
    {
        super(parcel);
    }


    @Override
    public void initialize(String paramName, String paramValue)
    {
        // Parameter names match case-insensitively, and any other name is ignored. STARTDATE text
        // must follow the MM/dd/yyyy pattern. Joda's parser throws on text that does not, and that
        // exception is not caught here.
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
                // A non-numeric count is logged and stored as 0 instead of being thrown.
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
        if (mStartDate != null)
        {
            conditionList.add(new Entry("STARTDATE", mStartDate.toString(DATE_FORMAT)));
        }

        return conditionList;
    }


    @Override
    public List<Entry> makeEventConditions(List<Entry> eventConditionsList)
    {
        // Passing an empty string makes updateEntry remove any existing STARTDATE entry, so a null
        // mStartDate drops the start date from the list. Otherwise the entry is updated or added.
        // The list is changed in place and also returned.
        SubscriptionCondition.updateEntry(eventConditionsList, "STARTDATE",
                null != mStartDate ? mStartDate.toString(DATE_FORMAT) : "");

        return eventConditionsList;
    }


    @Override
    public boolean matchesEventType(EventTypeEnum eventType)
    {
        return EventTypeEnum.PAYOVERDUE.equals(eventType);
    }


    @Override
    public boolean hasNoCondition()
    {
        return true;
    }


    @Override
    public boolean isEditable()
    {
        // No condition to edit
        return false;
    }


    @Override
    public void setEditorValue(String editorValue)
    {
        AppUtils.logMessage(TAG, "Trying to set conditionless editor");
    }


    @Override
    public String getEditorValue()
    {
        return "";
    }
}
