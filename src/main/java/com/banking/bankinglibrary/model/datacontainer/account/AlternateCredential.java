package com.banking.bankinglibrary.model.datacontainer.account;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Every element is optional and unknown elements are ignored, so any field may be null after
 * parsing.
 */
@Root(name = "alternateCredential", strict = false)

public class AlternateCredential {
	
	@Element(name = "id", required = false)
	private String mId;
	
	@Element(name = "consumerKey", required = false)
	private String mConsumerKey;
	
	@Element(name = "type", required = false)
	private String mType;
	
	@Element(name = "requestChannel", required = false)
	private String mRequestChannel;
	
	@Element(name = "alias", required = false)
	private String mAlias;
	
	@Element(name = "value", required = false)
	private String mValue;
	
	@Element(name = "lastUsedDateTime", required = false)
	private String mLastUsedDateTime;
	
	@Element(name = "creationDateTime", required = false)
	private String mCreationDateTime;

	/**
	 * @return the id
	 */
	public String getId() {
		return mId;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return mType;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return mValue;
	}
	
	public AlternateCredential() {
	}
	
	/**
	 * @param alias the alias to set
	 */
	public void setAlias(String alias) {
		mAlias = alias;
	}

	/**
	 * @param consumerKey the consumerKey to set
	 */
	public void setConsumerKey(String consumerKey) {
		mConsumerKey = consumerKey;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		mType = type;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(String value) {
		mValue = value;
	}

	/**
	 * Leaves id, consumer key, value and both timestamps null; the caller fills value and consumer
	 * key through the setters.
	 */
	public AlternateCredential(String type, String requestChannel, String alias) {
		super();
		mType = type;
		mRequestChannel = requestChannel;
		mAlias = alias;
	}
	
	

}
