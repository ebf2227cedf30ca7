package com.priverio.core.persistence.session;

import com.priverio.core.configuration.FunctionalConfiguration;
import com.priverio.rest.model.SBLocales;
import com.priverio.rest.model.clientInfo.ClientInformation;

/**
 * What the module keeps about the running session: tokens and user (encrypted), the client and
 * user information fetched from the server, and the user's list preferences.
 */
public interface SessionStore {
    String getAccessToken();

    void setAccessToken(String accessToken);

    String getClientToken();

    void setClientToken(String clientToken);

    String getUserIdentifier();

    void setUserIdentifier(String userIdentifier);

    String getAccessId();

    void setAccessId(String accessId);

    ClientInformation getClientInformation();

    void setClientInformation(ClientInformation clientInformation);

    FunctionalConfiguration getSdkConfiguration();

    void setSdkConfiguration(FunctionalConfiguration configuration);

    String getReceiptSortingPreference();

    void setReceiptSortingPreference(String preference);

    String getFoldersSortingPreference();

    void setFoldersSortingPreference(String preference);

    SBLocales getSupportedLocales();

    void setSupportedLocales(SBLocales locales);

    String getReceiptEmail();

    void setReceiptEmail(String receiptEmail);

    /** Forgets everything kept for the current user (not the configuration). */
    void clearUserData();
}
