package com.banking.bankinglibrary.model.datacontainer;

/**
 * Common parent of every parsed response model. Parsers return their result as a
 * BaseDataContainer and AppSession keeps the latest one of each type, keyed by class name.
 */
public abstract class BaseDataContainer {
}
