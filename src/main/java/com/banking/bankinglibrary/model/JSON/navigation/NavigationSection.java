/*
 * Holds one menu section read from JSON: id, type, label and its ordered links, each field
 * defaulting to empty when its key is absent.
 */
package com.banking.bankinglibrary.model.JSON.navigation;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NavigationSection {
    @SerializedName("id")
    private String mId = "";

    @SerializedName("type")
    private String mType = "";

    @SerializedName("label")
    private LocalizationLabel mLabel = new LocalizationLabel();

    /**
     * Iterated by NavigationConfiguration.hasNavigationItem when it searches for a link id.
     */
    @SerializedName("links")
    private List<NavigationLink> mLinks = new ArrayList<>();

    public String getId() {
        return mId;
    }

    public LocalizationLabel getLabel() {
        return mLabel;
    }

    public List<NavigationLink> getLinks() {
        return mLinks;
    }

    public String getType() {
        return mType;
    }
}
