/*
 * Turns the branding configuration into ARGB ints for each colour-scheme role: some roles take a
 * configured colour directly and others pass one through CommonUtils.lightenColor, while
 * pickTextColor supplies matching text colours. The branding field must be set before either
 * method is called.
 */
package app.theme;

import android.graphics.Color;

import com.banking.bankinglibrary.model.JSON.userConfiguration.BrandingConfiguration;

import app.banking.helpers2.CommonUtils;

public class BrandingColors {
    public static BrandingColors instance;
    public BrandingConfiguration branding;

    /**
     * HEADER and the default case return configured colours unchanged. BUTTON and HEADER_LIGHT
     * choose the secondary or primary colour by branding flags.
     */
    public final int pickColor(Constants.COLOR_SCHEME color) {
        switch (color) {
            case HEADER:
                return branding.getHeaderColor().getColor();
            case LABEL:
                // The header colour is lightened twice, first with factor 0.25 and then with 0.5.
                return CommonUtils.lightenColor(CommonUtils.lightenColor(branding.getHeaderColor().getColor(), 0.25f), 0.5f);
            case BUTTON:
                return branding.isButtonIsSecondaryColor() ? branding.getSecondaryColor().getColor()
                        : branding.getPrimaryColor().getColor();
            case HEADER_CONTRAST:
                return CommonUtils.lightenColor(branding.getPrimaryColor().getColor(), 0.85f);
            case HEADER_LIGHT:
                return CommonUtils.lightenColor(
                        branding.isSectionHeaderIsSecondaryColor() ? branding.getSecondaryColor().getColor()
                                : branding.getPrimaryColor().getColor(), 0.85f);
            case INFO_LIGHT:
                return CommonUtils.lightenColor(branding.getPrimaryColor().getColor(), 0.6f);
            default:
                return branding.getPrimaryColor().getColor();
        }
    }
    
    /**
     * Only HEADER and BUTTON have configured text colours; every other role gets black.
     */
    public final int pickTextColor(Constants.COLOR_SCHEME color) {
        switch (color) {
            case HEADER:
                return branding.getHeaderTextColor().getColor();
            case BUTTON:
                return branding.isButtonIsSecondaryColor() ? branding.getSecondaryTextColor().getColor()
                        : branding.getPrimaryTextColor().getColor();
            default:
                return Color.BLACK;
        }
    }

}
