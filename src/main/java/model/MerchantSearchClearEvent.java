package model;

/**
 * Posted when the bill pay payee search box is cleared.
 */
public class MerchantSearchClearEvent {}
