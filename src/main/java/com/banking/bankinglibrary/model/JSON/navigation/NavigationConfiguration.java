/*
 * Supplies the menu as a list of sections, each holding links. getNavigationSections first tries a
 * per-user encrypted JSON configuration held by AppConfig, decoding it with a Gson instance that
 * has PostConversionAdapterFactory registered. If that yields no sections, the stored
 * configuration is cleared. When nothing usable was found, one of two built-in JSON defaults is
 * parsed, chosen by the session's login state. The result is cached in the instance, and
 * hasNavigationItem searches it for a link id.
 */
package com.banking.bankinglibrary.model.JSON.navigation;

import com.banking.bankinglibrary.model.JSON.PostConversionAdapterFactory;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FIConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.FeatureConfiguration;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import app.banking.helpers2.AppConfig;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CryptoUtil;
import app.banking.helpers2.PreferenceUtils;
import app.session.AppSession;

import java.util.ArrayList;
import java.util.List;

public class NavigationConfiguration implements FeatureConfiguration, FIConfiguration {
    /**
     * Built-in post-login menu: one section with eight standard links, parsed on first use by
     * getPostLoginDefaultNavigationSections.
     */
    private static final String DEFAULT_POST_LOGIN_CONFIGURATION = "[{\"id\":\"SH0\",\"type\":\"Section\",\"links\":[{\"id\":\"Accounts\",\"type\":\"Standard\"},{\"id\":\"Transfers\",\"type\":\"Standard\"},{\"id\":\"BillPay\",\"type\":\"Standard\"},{\"id\":\"RDC\",\"type\":\"Standard\"},{\"id\":\"P2P\",\"type\":\"Standard\"},{\"id\":\"Rewards\",\"type\":\"Standard\"},{\"id\":\"Locations\",\"type\":\"Standard\"},{\"id\":\"Settings\",\"type\":\"Standard\"}]}]";
    /**
     * Built-in pre-login menu: one section holding only the Settings link.
     */
    private static final String DEFAULT_PRE_LOGIN_CONFIGURATION = "[{\"id\":\"SH0\",\"type\":\"Section\",\"links\":[{\"id\":\"Settings\",\"type\":\"Standard\"}]}]";

    /**
     * Filled from the top-level "links" key of the decrypted configuration. Once it is non-empty,
     * every later getNavigationSections call returns it as is, even if the login state changes.
     */
    @SerializedName("links")
    private List<NavigationSection> mNavigationSections = new ArrayList<>();

    private List<NavigationSection> mPreLoginDefaultNavigation = new ArrayList<>();
    private List<NavigationSection> mPostLoginDefaultNavigation = new ArrayList<>();

    /**
     * Parses the default JSON only while the kept list is empty, so later calls reuse the same
     * list.
     */
    private List<NavigationSection> getPostLoginDefaultNavigationSections() {
        if(mPostLoginDefaultNavigation.isEmpty()) {
            mPostLoginDefaultNavigation = getNavigationSections(DEFAULT_POST_LOGIN_CONFIGURATION);
        }

        return mPostLoginDefaultNavigation;
    }

    private List<NavigationSection> getPreLoginDefaultNavigationSections() {
        if(mPreLoginDefaultNavigation.isEmpty()) {
            mPreLoginDefaultNavigation = getNavigationSections(DEFAULT_PRE_LOGIN_CONFIGURATION);
        }

        return mPreLoginDefaultNavigation;
    }

    public List<NavigationSection> getNavigationSections() {
        /* if we've already extracted the values, return them */
        if (!mNavigationSections.isEmpty()) {
            return mNavigationSections;
        }

        // The check is repeated inside the lock on AppConfig.class, so the secure configuration is
        // read only if it still exists once this thread holds the lock.
        if (AppConfig.hasSecureConfig()) {
            NavigationConfiguration navigationConfiguration;

            synchronized (AppConfig.class) {
                // Starts from an empty instance, so a parse failure leaves an object with no
                // sections, which leads to the clear step below.
                navigationConfiguration = new NavigationConfiguration();

                if (AppConfig.hasSecureConfig()) {
                    // The stored string is looked up by the hashed username and decrypted with the
                    // session's user id.
                    final String secureConfig = CryptoUtil.decrypt(AppConfig.secureConfigPrefs.getString(PreferenceUtils.getHashedUsername()),
                            AppSession.getInstance().userId);
                    final GsonBuilder gsonBuilder = new GsonBuilder();
                    final PostConversionAdapterFactory postConversionFactory = new PostConversionAdapterFactory();
                    // NavigationLink and AccountsConfiguration implement this factory's
                    // IPostConvertible interface.
                    gsonBuilder.registerTypeAdapterFactory(postConversionFactory);
                    final Gson gson = gsonBuilder.create();

                    try {
                        navigationConfiguration = gson.fromJson(secureConfig, NavigationConfiguration.class);
                    } catch (final Exception exception) {
                        AppUtils.logMessage("AppConfig", exception.getMessage());
                    }
                }
            }

            // A null result, or one with no sections, clears the stored secure configuration and
            // leaves the field empty for the fallback below.
            if (navigationConfiguration != null && !navigationConfiguration.mNavigationSections.isEmpty()) {
                mNavigationSections = navigationConfiguration.mNavigationSections;
            } else {
                AppConfig.clearSecureConfig();
            }
        }

        /* otherwise fall back to the default navigation for the current login state */
        if (mNavigationSections.isEmpty()) {
            // Example: with no secure configuration and loggedIn false, the result is the single
            // Settings-only section.
            mNavigationSections = AppSession.getInstance().loggedIn ? getPostLoginDefaultNavigationSections() :
                    getPreLoginDefaultNavigationSections();
        }

        return mNavigationSections;
    }

    /**
     * Compares ids case-insensitively across every link of every section, so "accounts" matches
     * the default post-login Accounts link. Calling it triggers the full load in
     * getNavigationSections.
     */
    public boolean hasNavigationItem(final String id) {
        final List<NavigationSection> navigationSections = getNavigationSections();

        for (final NavigationSection navigationSection : navigationSections) {
            for (final NavigationLink link : navigationSection.getLinks()) {
                if (link.getId().equalsIgnoreCase(id)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Uses a plain Gson without the post-conversion factory, with a TypeToken so the generic
     * element type survives erasure.
     */
    private List<NavigationSection> getNavigationSections(final String json) {
        return new GsonBuilder().create().
                fromJson(json, new TypeToken<ArrayList<NavigationSection>>() {}.getType());
    }
}
