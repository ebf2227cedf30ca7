package model;

/**
 * Posted when the user taps add payee in the bill pay payee search.
 */
public class AddPayeeRequestEvent {}
