/*
 * Threshold for the PAYDUE event type that keeps only whole numbers: edited text is parsed as a
 * double, truncated to an integer string and stored, while text that fails to parse is logged and
 * leaves the stored threshold as it was.
 */
package com.banking.bankinglibrary.model.datacontainer.subscription;

import android.os.Parcel;

import app.banking.helpers2.AppUtils;

public class PayDueThreshold extends SubscriptionThreshold {

	public PayDueThreshold(Parcel in) {
		super(in);
	}

	public PayDueThreshold(String threshold) {
		super(threshold);
	}

	public PayDueThreshold(SubscriptionCondition condition) {
		super(condition);
	}

	public PayDueThreshold(String threshold, int lifeTime) {
		// The lifetime is applied only after the inherited constructor has set the threshold.
		super(threshold);
		setLifeTime(lifeTime);
	}

	@Override
	public boolean allowsDecimal() {
		return false;
	}

	@Override
	public String getEditorValue() {
		return this.mThreshold;
	}

	@Override
	public boolean isEditable() {
		return true;
	}

	@Override
	public boolean matchesEventType(EventTypeEnum type) {
		return EventTypeEnum.PAYDUE == type;
	}

	@Override
	public void setEditorValue(String value) {
		try {
			// A null value also fails here, because parseDouble throws on null, so it is logged by
			// the catch and the stored threshold stays the same.
			this.mThreshold = Integer.toString((int) Double.parseDouble(value));
		} catch (Throwable error) {
			AppUtils.logMessage("PN:Threshold", "Invalid Pay due threshold: " + value + " " + error.getMessage());
		}
	}
}
