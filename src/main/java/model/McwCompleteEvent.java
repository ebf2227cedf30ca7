package model;

/**
 * Posted when the mobile cash interaction request has succeeded (state 4).
 */
public class McwCompleteEvent {}
