package model;

/**
 * Posted when the quick balance list has no accounts, so sorting is disabled.
 */
public class QuickBalanceSortingDisabledEvent {}
