package com.banking.bankinglibrary.model.datacontainer;


/**
 * Placeholder: only the type exists so far; its fields (and the XML/JSON mapping its parser needs)
 * are still to be written from its callers.
 */
public class ViewEBillDataContainer extends BaseDataContainer {
}
