/*
 * Reads an MFA status and an attempt count from a status response. When the error message mentions
 * mfaStatus, both come from a JSON object embedded in that message; otherwise the status comes
 * from the status message.
 */
package com.banking.bankinglibrary.model.datacontainer;

import android.text.TextUtils;

import app.banking.helpers2.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(name = "Status", strict = false)
public class ClientCredentialDataContainer extends ErrorDataContainer {
	
	private String mMfaStatus;
	private int mAttemptCount;
	

    public String getMFAStatus() {
        return mMfaStatus;
    }

    public int getAttemptCount() {
    	return mAttemptCount;
    }
	
	@Override
	@Commit
	public void build() {
		
		// The parent's commit step runs first, before the inherited message fields are read below.
		super.build();

		mMfaStatus = !TextUtils.isEmpty(mStatusMessage) ? mStatusMessage : "";

		// To check whether mfaStatus is in the mErrorMessage and setting the required values.
		if (!TextUtils.isEmpty(mErrorMessage)) {

			try {
				// For example, {"mfaStatus":"X","attempts":2} sets the status to "X" and the count
				// to 2. If "attempts" is missing, the status has already been replaced but the
				// count stays 0.
				if (mErrorMessage.contains("mfaStatus")) {
					JSONObject jObject = (JSONObject) new JSONTokener(mErrorMessage).nextValue();
					mMfaStatus = jObject.getString("mfaStatus");
					mAttemptCount = jObject.getInt("attempts");
				}
			} catch (JSONException ex) {
				AppUtils.logMessage("ClientCredentialDataContainer : ", "JSONException: " + ex.getMessage());
			}

		}
	}
}
