package com.banking.bankinglibrary.model.datacontainer.subscription;

import android.os.Parcel;

import app.banking.helpers2.AmountFormatter;

/**
 * Encapsulates a subscription threshold which describes a value.
 */
public class ValueThreshold extends SubscriptionThreshold
{
	/**
	 * Constructor.
	 * @param pValue the threshold.
	 */
	public ValueThreshold(final String pValue)
	{
		super(pValue);
	}

	/**
	 * Constructor.
	 * @param pCondition the threshold type.
	 */
	public ValueThreshold(final SubscriptionCondition pCondition)
	{
		super(pCondition);
	}

	/**
	 * Constructor.
	 * @param pValue the threshold.
	 * @param pLifeTime the lifetime.
	 */
	public ValueThreshold(final String pValue, final int pLifeTime)
	{
		super(pValue);
		// The lifetime is applied after the base class has stored the value.
		setLifeTime(pLifeTime);
	}

	/**
	 * Constructor.
	 * @param pParcel the parcel from which the data object will be constructed.
	 */
	public ValueThreshold(final Parcel pParcel)
	{
		super(pParcel);
	}

	/**
	 * Monetary thresholds accept fractional input.
	 */
	@Override
	public boolean allowsDecimal()
	{
		return true;
	}

	@Override
	public String getEditorValue()
	{
		// The stored threshold is shown in the editor formatted as currency.
		return AmountFormatter.formatCurrency(mThreshold);
	}

	@Override
	public boolean isEditable()
	{
		return true;
	}

	@Override
	public boolean matchesEventType(final EventTypeEnum pEventType)
	{
		// Only balance and large deposit or withdrawal events use a value threshold.
		return EventTypeEnum.HIGHBAL == pEventType
				|| EventTypeEnum.LOWBAL == pEventType
				|| EventTypeEnum.LRGDPST == pEventType
				|| EventTypeEnum.LRGWDRWL == pEventType;
	}

	@Override
	public void setEditorValue(final String pValue)
	{
		// Editor input is normalised to two decimals before it is stored, so it reads back in a
		// consistent form.
		mThreshold = AmountFormatter.formatAmountTwoDecimals(pValue);
	}
}//end class
