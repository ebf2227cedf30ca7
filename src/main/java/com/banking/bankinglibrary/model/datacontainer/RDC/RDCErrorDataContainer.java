package com.banking.bankinglibrary.model.datacontainer.RDC;

import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;

import org.simpleframework.xml.Root;

/**
 * Error reply of the remote deposit image services; same "Status" document as the general error.
 */
@Root(name = "Status", strict = false)
public class RDCErrorDataContainer extends ErrorDataContainer {
}
