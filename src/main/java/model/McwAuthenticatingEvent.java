package model;

/**
 * Posted when MCWService starts the mobile cash token exchange (state 2).
 */
public class McwAuthenticatingEvent {}
