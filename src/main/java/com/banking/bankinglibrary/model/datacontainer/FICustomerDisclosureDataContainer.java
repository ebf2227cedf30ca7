package com.banking.bankinglibrary.model.datacontainer;

/**
 * Marks a completed FI customer disclosure update; the reply body carries nothing the app reads.
 */
public class FICustomerDisclosureDataContainer extends BaseDataContainer {
}
