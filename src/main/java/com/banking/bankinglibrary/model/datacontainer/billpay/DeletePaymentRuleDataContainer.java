package com.banking.bankinglibrary.model.datacontainer.billpay;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import org.simpleframework.xml.Root;

/**
 * Reply to deleting a payment rule; a "Success" root with no content the app reads.
 */
@Root(name = "Success", strict = false)
public class DeletePaymentRuleDataContainer extends BaseDataContainer {
}
