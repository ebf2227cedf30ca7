/*
 * Holds branding colors and layout flags read from JSON, then publishes them once they are read.
 * It installs itself on the shared BrandingColors singleton and writes resolved colors into
 * preferences under fixed keys. Each color arrives as a ColorConfiguration and is turned into a
 * packed ARGB int by getColor before it is stored. Derived colors, such as the button and
 * action-bar colors, come from pickColor and pickTextColor on the singleton after this object is
 * installed. Every preference write depends on the primary and secondary color and text color all
 * being present.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration;

import app.theme.Constants;
import com.banking.bankinglibrary.model.JSON.PostConversionAdapterFactory;

import app.theme.BrandingColors;
import app.banking.helpers2.PreferenceUtils;
import com.google.gson.annotations.SerializedName;

public class BrandingConfiguration implements FeatureConfiguration, PostConversionAdapterFactory.IPostConvertible {
    //region Private Properties
    @SerializedName("headerColor")
    private ColorConfiguration mHeaderColor;
    @SerializedName("headerTextColor")
    private ColorConfiguration mHeaderTextColor;
    @SerializedName("primaryColor")
    private ColorConfiguration mPrimaryColor;
    @SerializedName("primaryTextColor")
    private ColorConfiguration mPrimaryTextColor;
    @SerializedName("secondaryColor")
    private ColorConfiguration mSecondaryColor;
    @SerializedName("secondaryTextColor")
    private ColorConfiguration mSecondaryTextColor;
    @SerializedName("shadingTheme")
    private String mShadingTheme;
    /**
     * Primitive flags, false when absent.
     */
    @SerializedName("buttonIsSecondaryColor")
    private boolean mButtonIsSecondaryColor;
    @SerializedName("sectionHeaderIsSecondaryColor")
    private boolean mSectionHeaderIsSecondaryColor;
    //endregion

    //region Getters
    public ColorConfiguration getHeaderColor() {
        return mHeaderColor;
    }

    public ColorConfiguration getHeaderTextColor() {
        return mHeaderTextColor;
    }

    public ColorConfiguration getPrimaryColor() {
        return mPrimaryColor;
    }

    public ColorConfiguration getPrimaryTextColor() {
        return mPrimaryTextColor;
    }

    public ColorConfiguration getSecondaryColor() {
        return mSecondaryColor;
    }

    public ColorConfiguration getSecondaryTextColor() {
        return mSecondaryTextColor;
    }


    public boolean isButtonIsSecondaryColor() {
        return mButtonIsSecondaryColor;
    }

    public boolean isSectionHeaderIsSecondaryColor() {
        return mSectionHeaderIsSecondaryColor;
    }

    public String getShadingTheme() {
        return mShadingTheme;
    }
    //endregion

    @Override
    public void postDeSerialization() {
        // Creates the singleton lazily. It is shared state, so the configuration deserialized last
        // replaces the branding of any earlier one.
        if (BrandingColors.instance == null) {
            BrandingColors.instance = new BrandingColors();
        }

        // Installed before the checks and writes, so reads through
        // BrandingColors.instance.branding below see this object. It stays installed even when the
        // color check fails and nothing is written.
        BrandingColors.instance.branding = this;
        // Primary and secondary colors are guarded here; header colors are checked individually
        // below.
        if (getPrimaryColor() != null &&
                BrandingColors.instance.branding.getPrimaryTextColor() != null &&
                BrandingColors.instance.branding.getSecondaryColor() != null &&
                BrandingColors.instance.branding.getSecondaryTextColor() != null) {

            // Stores each base color as a packed ARGB int. A color with neither a p3 nor an srgb
            // string stores 0.
            PreferenceUtils.putInt("primary_color", BrandingColors.instance.branding.getPrimaryColor().getColor());
            PreferenceUtils.putInt("primary_text_color", BrandingColors.instance.branding.getPrimaryTextColor().getColor());
            PreferenceUtils.putInt("secondary_color", BrandingColors.instance.branding.getSecondaryColor().getColor());
            PreferenceUtils.putInt("secondary_text_color", BrandingColors.instance.branding.getSecondaryTextColor().getColor());

            // Header colors are optional. When absent, header_color, action_bar_color and
            // dialog_header_color are not written by this call.
            if (BrandingColors.instance.branding.getHeaderColor() != null) {
                PreferenceUtils.putInt("header_color", BrandingColors.instance.branding.getHeaderColor().getColor());
                PreferenceUtils.putInt("action_bar_color", BrandingColors.instance.pickColor(Constants.COLOR_SCHEME.HEADER));
                PreferenceUtils.putInt("dialog_header_color", BrandingColors.instance.pickColor(Constants.COLOR_SCHEME.LABEL));
            }
            // The same applies to the header text color: without it, header_text_color and
            // action_bar_text_color are not written.
            if (BrandingColors.instance.branding.getHeaderTextColor() != null) {
                PreferenceUtils.putInt("header_text_color", BrandingColors.instance.branding.getHeaderTextColor().getColor());
                PreferenceUtils.putInt("action_bar_text_color", BrandingColors.instance.pickTextColor(Constants.COLOR_SCHEME.HEADER));
            }

            // Written whenever the four base colors are present, whatever the header values; each
            // value is whatever the singleton picks for the named scheme.
            PreferenceUtils.putInt("button_color", BrandingColors.instance.pickColor(Constants.COLOR_SCHEME.BUTTON));
            PreferenceUtils.putInt("button_text_color", BrandingColors.instance.pickTextColor(Constants.COLOR_SCHEME.BUTTON));
            PreferenceUtils.putInt("section_header_color", BrandingColors.instance.pickColor(Constants.COLOR_SCHEME.HEADER_CONTRAST));
            PreferenceUtils.putInt("login_menu_item_color", BrandingColors.instance.pickColor(Constants.COLOR_SCHEME.HEADER_LIGHT));
            PreferenceUtils.putInt("login_menu_item_border_color", BrandingColors.instance.pickColor(Constants.COLOR_SCHEME.INFO_LIGHT));
        }
    }
}
