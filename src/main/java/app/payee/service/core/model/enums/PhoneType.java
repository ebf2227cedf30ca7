package app.payee.service.core.model.enums;

/**
 * Kind of a payee phone number; written into the request XML by its name.
 */
public enum PhoneType {
    /**
     * Renaming this constant changes the value written into the request XML.
     */
    WORK
}
