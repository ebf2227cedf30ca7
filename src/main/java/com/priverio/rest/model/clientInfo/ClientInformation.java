package com.priverio.rest.model.clientInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * What the server says the client (the host app) may show. The flags are read from the first
 * policy's feature options; with no policy every feature is on except metrics.
 */
public class ClientInformation {
    @SerializedName("policies")
    private List<Policy> policies;

    public ClientInformation() {
    }

    public ClientInformation(List<Policy> policies) {
        this.policies = policies;
    }

    public List<Policy> getPolicies() {
        return policies;
    }

    /**
     * Only the first policy counts. With no policies this gives null, which the getters below read
     * as "feature on", except metrics.
     */
    private FeatureOptions options() {
        return policies != null && !policies.isEmpty() ? policies.get(0).getFeatureOptions() : null;
    }

    public boolean getCategoryEnabled() {
        FeatureOptions o = options();
        return o == null || o.getShowCategories();
    }

    public boolean getExpenseTypeEnabled() {
        FeatureOptions o = options();
        return o == null || o.getShowExpenseType();
    }

    public boolean getFoldersEnabled() {
        FeatureOptions o = options();
        return o == null || o.getShowFolders();
    }

    public boolean getShowTipsEnabled() {
        FeatureOptions o = options();
        return o == null || o.getShowTips();
    }

    public boolean getNotificationsEnabled() {
        FeatureOptions o = options();
        return o == null || o.getShowNotificationCenter();
    }

    public boolean getReminderEnabled() {
        FeatureOptions o = options();
        // A missing reminders block also leaves reminders on, the same as a missing policy.
        return o == null || o.getReminders() == null || o.getReminders().getShowReminders();
    }

    public boolean getMetricsEnabled() {
        FeatureOptions o = options();
        // The reverse of the others: metrics stay off unless the first policy has a metrics block
        // that enables them.
        return o != null && o.getMetrics() != null && o.getMetrics().getEnabled();
    }

    /** Creating a receipt e-mail address needs a receipt e-mail domain from the first policy. */
    public boolean getCreateEmailFunctionalityEnabled() {
        // Unlike the feature flags, having no policy turns this off.
        if (policies == null || policies.isEmpty()) return false;
        List<ReceiptEmailDomainsAndAlias> domains = policies.get(0).getReceiptEmailDomainsAndAliases();
        return domains != null && !domains.isEmpty();
    }
}
