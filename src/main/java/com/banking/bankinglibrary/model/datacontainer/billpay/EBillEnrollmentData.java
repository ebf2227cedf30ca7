package com.banking.bankinglibrary.model.datacontainer.billpay;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Elements are matched within this namespace; unknown elements are skipped and all fields are
 * optional.
 */
@Namespace(reference = "http://www.intuit.com/payment/cdm/v1")
@Root(name = "BillEnrollment", strict = false)
public class EBillEnrollmentData extends BaseDataContainer {

	@Element(name = "billingCycle", required = false)
	private String mBillingCycle;
	
	@Element(name = "payeeId", required = false)
	private String mPayeeId;
	
	@Element(name = "sessionKey", required = false)
	private String mSessionKey;
	
	@Element(name = "status", required = false)
	private String mStatus;
	
	/**
	 * Null, not an empty list, when the response has no tokens element.
	 */
	@ElementList(name = "tokens", required = false)
	private List<Token> mTokens;	


	/**
	 * @return the billingCycle 
	 */
	public String getBillingCycle() {
		return mBillingCycle;
	}
		
	/**
	 * @return the payeeId
	 */
	public String getPayeeId() {
		return mPayeeId;
	}

	/**
	 * @return the sessionKey
	 */
	public String getSessionKey() {
		return mSessionKey;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return mStatus;
	}

	/**
	 * @return the tokens
	 */
	public List<Token> getTokens() {
		return mTokens;
	}
	
	/**
	 * @param billingCycle the billingCycle to set
	 */
	public void setBillingCycle(String billingCycle) {
		mBillingCycle = billingCycle;
	}

	/**
	 * @param tokens the tokens to set
	 */
	public void setTokens(List<Token> tokens) {
		mTokens = tokens;
	}

	public EBillEnrollmentData() {
	
	    
	}
	
	/**
	 * A null payeeId leaves the field unset, so this acts like the no-argument constructor.
	 */
	public EBillEnrollmentData(String payeeId) {
       
	    if (payeeId != null) {
	    	mPayeeId = payeeId;
	    }
	}

	/**
	 * The element name "displayLable" is spelled as the XML sends it; renaming it stops the label
	 * from binding.
	 */
	@Root(name = "token", strict = false)
	public static class Token {
		
		@Element(name = "tokenId", required = false)
		private String mTokenId;
		
		@Element(name = "displayLable", required = false)
		private String mDisplayLabel;
		
		@Element(name = "displayType", required = false)
		private String mDisplayType;
		
		/**
		 * Both value lists are null when their elements are absent.
		 */
		@ElementList(name = "displayValue", required = false)
		private List<Value> mDisplayValue;
		
		/**
		 * False when the element is absent.
		 */
		@Element(name = "responseRequired", required = false)
		private boolean mResponseRequired;
		
		@ElementList(name = "responseValue", required = false)
		private List<Value> mResponseValue;

		/**
		 * @return the displayLabel
		 */
		public String getDisplayLabel() {
			return mDisplayLabel;
		}

		/**
		 * @return the displayType
		 */
		public String getDisplayType() {
			return mDisplayType;
		}

		/**
		 * @return the displayValue
		 */
		public List<Value> getDisplayValue() {
			return mDisplayValue;
		}

		/**
		 * @return the responseValue
		 */
		public List<Value> getResponseValue() {
			return mResponseValue;
		}

		/**
		 * @return the tokenId
		 */
		public String getTokenId() {
			return mTokenId;
		}

		/**
		 * @return the responseRequired
		 */
		public boolean isResponseRequired() {
			return mResponseRequired;
		}
		
		/**
		 * @param displayLabel the displayLabel to set
		 */
		public void setDisplayLabel(String displayLabel) {
			mDisplayLabel = displayLabel;
		}

		/**
		 * @param displayValue the displayValue to set
		 */
		public void setDisplayValue(List<Value> displayValue) {
			mDisplayValue = displayValue;
		}

		/**
		 * @param responseValue the responseValue to set
		 */
		public void setResponseValue(List<Value> responseValue) {
			mResponseValue = responseValue;
		}

		/**
		 * @param tokenId the tokenId to set
		 */
		public void setTokenId(String tokenId) {
			mTokenId = tokenId;
		}

		public Token() {
			// Reflection based initialization
		}
	}

	/**
	 * Holds the element's text content, so the value is null for an empty or missing text body.
	 */
	@Root(name = "value", strict = false)
	public static class Value {
		
		@Text(required = false)
		private String mValue;

		/**
		 * @return the value
		 */
		public String getValue() {
			return mValue;
		}

		/**
		 * @param value the value to set
		 */
		public void setValue(String value) {
			mValue = value;
		}

		public Value() {
			// Reflection based population
		}
	}
	
	
}
