/*
 * Empty class; declares no state and no behaviour of its own.
 */
package model;

public class EmptyRecordH {}
