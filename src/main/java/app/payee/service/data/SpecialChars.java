package app.payee.service.data;

/**
 * Characters that must be escaped before a search query is put into an XML request body.
 */
public final class SpecialChars {
    /**
     * These five are exactly the characters XML reserves in text and attribute values.
     */
    public static final String[] CHARACTERS = {"&", "<", ">", "\"", "'"};
}
