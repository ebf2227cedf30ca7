/*
 * Full payee record parsed from XML, covering identity, account, address, category, scheduling,
 * merchant, metadata, status and e-bill details. strict=false lets elements not mapped here be
 * skipped, while every element declared without required=false must be present or the read fails.
 * Values such as cutoffTime, leadDays and lastPaidAmount stay as raw strings, so callers must
 * parse them.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class PayeeResponseTag {

	@Element(name = "id")
	private IdTag id;

	@Element(name = "accountNumber")
	private String accountNumber;

	@Element(name = "address")
	private PayeeAddressTag address;

	@Element(name = "categoryId")
	private CategoryIdTag categoryId;

	@Element(name = "categoryName")
	private String categoryName;

	@Element(name = "cutoffTime")
	private String cutoffTime;

	@Element(name = "emailAddress", required = false)
	private String emailAddress;

	@Element(name = "lastPaidAmount", required = false)
	private String lastPaidAmount;

	@Element(name = "leadDays")
	private String leadDays;

	@Element(name = "merchantId")
	private MerchantIdTag merchantId;

	@Element(name = "metaData")
	private MetaDataTag metadata;

	@Element(name = "name")
	private String name;

	@Element(name = "nickname")
	private String nickName;

	@Element(name = "payeeType")
	private String payeeType;

	/**
	 * Uses PayeePhoneNumberTag, whose type and number are both optional, so a phoneNumber element
	 * missing either child still parses.
	 */
	@Element(name = "phoneNumber", required = false)
	private PayeePhoneNumberTag phoneNumber;

	@Element(name = "revision")
	private String revision;

	@Element(name = "status")
	private String status;

	/**
	 * Kept as a string, while the related paper-bill flags below are booleans.
	 */
	@Element(name = "eBillEditable", required = false)
	private String eBillEditable;

	@Element(name = "eBillStatus")
	private String eBillStatus;

	/**
	 * Optional booleans like this one read as false when their element is absent, so false cannot
	 * tell an explicit false from a missing value.
	 */
	@Element(name = "promptPaperSuppression", required = false)
	private boolean promptPaperSuppression;

	@Element(name = "paperBillSuppressed", required = false)
	private boolean paperBillSuppressed;

	@Element(name = "scraped", required = false)
	private boolean scraped;

	@Element(name = "scrapedUsername", required = false)
	private String scrapedUsername;

	@Element(name = "scrapedPassword", required = false)
	private String scrapedPassword;

	@Element(name = "trialPeriod", required = false)
	private boolean trialPeriod;

	@Element(name = "trialPeriodEndDate", required = false)
	private String trialPeriodEndDate;

	@Element(name = "hidden", required = false)
	private boolean hidden;

	@Element(name = "eBillMessage", required = false)
	private String eBillMessage;

	@Element(name = "supportExpeditedPayment", required = false)
	private boolean supportExpeditedPayment;

	public String getAccountNumber() {
		return accountNumber;
	}

	public PayeeAddressTag getAddress() {
		return address;
	}

	public CategoryIdTag getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getCutoffTime() {
		return cutoffTime;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public IdTag getId() {
		return id;
	}

	public String getLastPaidAmount() {
		return lastPaidAmount;
	}

	public String getLeadDays() {
		return leadDays;
	}

	public MerchantIdTag getMerchantId() {
		return merchantId;
	}

	public MetaDataTag getMetadata() {
		return metadata;
	}

	public String getName() {
		return name;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPayeeType() {
		return payeeType;
	}

	public PayeePhoneNumberTag getPhoneNumber() {
		return phoneNumber;
	}

	public String getRevision() {
		return revision;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Getter names keep the lowercase e after get, matching the eBill field names.
	 */
	public String geteBillEditable() {
		return eBillEditable;
	}

	public String geteBillStatus() {
		return eBillStatus;
	}

	public boolean isSupportExpeditedPayment() {
		return supportExpeditedPayment;
	}

}
