/*
 * Holds one day's opening hours, parsed from a weekDay element or built in code with the
 * two-argument constructor. The day name maps onto DAY_NAMES by constant name, and each constant
 * carries an Android string resource id for its label.
 */
package com.banking.bankinglibrary.model.datacontainer.location;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Opening hours of a location on one day of the week; the timing "closed" marks a closed day.
 */
@Root(name = "weekDay", strict = false)
public class WeekDay extends BaseDataContainer {

    /**
     * The days of the week with their display names.
     */
    public enum DAY_NAMES {
        MONDAY(R.string.notification_monday),
        TUESDAY(R.string.notification_tuesday),
        WEDNESDAY(R.string.notification_wednesday),
        THURSDAY(R.string.notification_thursday),
        FRIDAY(R.string.notification_friday),
        SATURDAY(R.string.notification_saturday),
        SUNDAY(R.string.notification_sunday);

        /**
         * An Android string resource id, which the caller resolves to text through Android
         * resources.
         */
        private final int mStringId;

        DAY_NAMES(int stringId) {
            mStringId = stringId;
        }

        public int getStringId() {
            return mStringId;
        }
    }

    /**
     * Simple maps the element text to a constant by its exact name, e.g. MONDAY; an absent element
     * leaves it null.
     */
    @Element(name = "dayName", required = false)
    private DAY_NAMES mDayName;

    @Element(name = "timing", required = false)
    private String mTiming;

    /**
     * Needed by Simple XML to create the object before it fills the fields.
     */
    public WeekDay() {
    }

    public WeekDay(DAY_NAMES dayName, String timing) {
        mDayName = dayName;
        mTiming = timing;
    }

    public DAY_NAMES getDayName() {
        return mDayName;
    }

    public String getTiming() {
        return mTiming;
    }
}
