/*
 * Holds a disabled-access response's code, name, message and nested extras code, and reports
 * whether that code is user_disabled.
 */
package com.priverio.ui.model;

import org.apache.commons.lang3.StringUtils;

public class SBDisabledAccess {

    private static final String TEXT_USER_DISABLED = "user_disabled";
    public String code;
    public String name;
    public String message;
    public Extras extras;

    public boolean isUserDisabled() {
        String statusCode = extras != null ? extras.code : null;
        // Null extras or an empty code give false; for example " User_Disabled " is trimmed and
        // matches, ignoring case.
        return !StringUtils.isEmpty(statusCode) && statusCode.trim().equalsIgnoreCase(TEXT_USER_DISABLED);
    }

    public class Extras {
        public String code;
    }

}
