package model;

/**
 * Posted when the mobile cash flow should end; MCWActivity finishes on it.
 */
public class McwExitEvent {}
