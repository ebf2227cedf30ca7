package com.banking.landingpage.controllers;

import app.network2.BankingApi;

/**
 * Landing page screen. Its Hilt base registers the injector that, once a context is available,
 * has the activity component fill bankingApi with the application's single BankingApi.
 */
public class LandingPageController extends Hilt_LandingPageController {
    /** Set by the activity component's injectController. */
    public BankingApi bankingApi;
}
