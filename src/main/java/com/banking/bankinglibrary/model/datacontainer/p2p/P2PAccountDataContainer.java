package com.banking.bankinglibrary.model.datacontainer.p2p;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

/**
 * Placeholder: only the type exists so far; its fields (and the XML/JSON mapping its parser needs)
 * are still to be written from its callers.
 */
public class P2PAccountDataContainer extends BaseDataContainer {
}
