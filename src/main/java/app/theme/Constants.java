package app.theme;

/**
 * Constants of the theme package.
 */
public final class Constants {

    /**
     * Colour-scheme roles that BrandingColors maps to branded colours.
     */
    public enum COLOR_SCHEME {
        /**
         * A new role gets a colour only once BrandingColors maps it.
         */
        HEADER,
        LABEL,
        BUTTON,
        HEADER_CONTRAST,
        HEADER_LIGHT,
        INFO_LIGHT
    }
}
