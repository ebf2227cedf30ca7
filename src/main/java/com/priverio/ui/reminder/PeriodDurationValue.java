/*
 * Holds a numeric amount paired with a plural period unit as one Serializable value; either field
 * may be null.
 */
package com.priverio.ui.reminder;

import java.io.Serializable;

public class PeriodDurationValue implements Serializable {
    public Integer mValue;
    public DefaultPeriodUnitPlural mPeriodUnit;

    public PeriodDurationValue(Integer _value, DefaultPeriodUnitPlural _periodUnit) {
        mValue = _value;
        mPeriodUnit = _periodUnit;
    }
}
