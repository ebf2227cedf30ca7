/*
 * Pairs each field kind with the string held in apiName. Several differ from the constant name,
 * such as DROPDOWN with DROPDOWNBOX and INSTRUCTION_TEXT with SITE_KEY_INSTRUCTIONAL_TEXT, so
 * lookups must compare apiName, not name().
 */
package app.ebill.enrollment;

public enum FieldType {
    AMOUNT("AMOUNT"),
    EMAIL("EMAIL"),
    PASSWORD("PASSWORD"),
    PHONE("PHONE"),
    PRE_AUTH_TOKEN("PREAUTHTOKEN"),
    ZIP("ZIP"),
    OTHER("OTHER"),
    MULTIPLE_CHOICE_ANSWER_TEXT("MULTIPLE_CHOICE_ANSWER_TEXT"),
    DATE("DATE"),
    RADIO_BUTTON("RADIOBUTTON"),
    MULTIPLE_CHOICE("MULTIPLE_CHOICE"),
    DROPDOWN("DROPDOWNBOX"),
    CHECKBOX("CHECKBOX"),
    TERMS_AND_CONDITIONS("TANDCCHECKBOX"),
    TC_URL("TCURL"),
    RESTRICT_TEXT("RESTRICT_TEXT"),
    HELP_TEXT("HELP_TEXT"),
    INSTRUCTION_TEXT("SITE_KEY_INSTRUCTIONAL_TEXT"),
    ALERT("ALERT");

    public String apiName;

    FieldType(String apiName) {
        this.apiName = apiName;
    }
}
