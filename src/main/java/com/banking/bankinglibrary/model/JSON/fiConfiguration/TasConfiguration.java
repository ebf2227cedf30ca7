/*
 * Gson model for a risk-assessment client section: enable flag, client key and ID, risk threshold,
 * display error label and vendor ID.
 */
package com.banking.bankinglibrary.model.JSON.fiConfiguration;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

import app.trusteer.tas.TasClientInfo;
import com.google.gson.annotations.SerializedName;

public class TasConfiguration implements FIConfiguration {

	/**
	 * The JSON key is "enable", not "enabled"; when it is absent the value is false.
	 */
	@SerializedName("enable")
	private boolean mEnabled;
	@SerializedName("clientKey")
	private String mClientKey;
	@SerializedName("clientId")
	private String mClientId;
	/**
	 * Defaults to 0 when absent.
	 */
	@SerializedName("riskThreshold")
	private int mRiskThreshold;
	@SerializedName("displayErrorMessage")
	private LocalizationLabel mDisplayErrorMessage = new LocalizationLabel();
	@SerializedName("vendorId")
	private String mVendorId;

	public TasConfiguration() {
	}

	public LocalizationLabel getDisplayErrorMessage() {
		return mDisplayErrorMessage;
	}

	public boolean getEnabled() {
		return mEnabled;
	}

	public int getRiskThreshold() {
		return mRiskThreshold;
	}

	/**
	 * Gets the ibm tas configuration.
	 *
	 * @return The app TAS Client Info.
	 */
	public TasClientInfo getTasClientInfoObj() {
		// Builds a new, separate TasClientInfo on every call, so two calls never return the same
		// object.
		return new TasClientInfo();
	}
}
