/*
 * Models several enums as bare ints: 0 means no constant, and each enum's constants are numbered
 * from 1 in declaration order. Synchronized getters build the shared 1..n arrays once with
 * buildValues, and the *_values methods hand out clones of them. Name and valueOf pairs convert
 * between constant names and ints. The other methods map an int to a label, symbol, flag or number
 * through if or switch chains, and most raise NullPointerException for any int outside their
 * range. errorCodeFromName ties the cached error codes to their code strings, and messageTemplate
 * fills the '@' slots of a messagePattern text.
 */
package app.surface;

import java.util.Objects;
import java.util.regex.Matcher;

public class EnumLookup {
    // Lazily built value arrays of enums that are stored as plain ints (1-based ordinals).
    public static int[] mcwServiceStates;
    public static int[] cachedValues01;
    public static int[] cachedValues02;
    public static int[] cachedValues03;
    public static int[] cachedValues04;
    public static int[] cachedValues05;
    public static int[] cachedValues06;
    public static int[] cachedValues07;
    public static int[] cachedValues08;
    /**
     * Filled by getP2pServiceErrorCodes with {1..7}; its length must stay 7 for the fixed loop
     * bound in errorCodeFromName.
     */
    public static int[] p2pServiceErrorCodes;
    /**
     * Filled by getPropertyTypes with the single value {1}.
     */
    public static int[] propertyTypes;
    public static int[] cachedValues09;
    public static int[] cachedValues10;
    public static int[] cachedValues11;
    public static int[] cachedValues12;
    public static int[] cachedValues13;
    public static int[] cachedValues14;
    public static int[] cachedValues15;
    public static int[] cachedValues16;
    public static int[] cachedValues17;
    public static int[] cachedValues18;
    public static int[] cachedValues19;
    public static int[] cachedValues20;
    public static int[] cachedValues21;
    public static int[] cachedValues22;
    public static int[] cachedValues23;
    public static int[] cachedValues24;
    public static int[] cachedValues25;
    public static int[] cachedValues26;
    public static int[] cachedValues27;
    public static int[] cachedValues28;
    public static int[] cachedValues29;
    public static int[] cachedValues30;
    public static int[] cachedValues31;
    public static int[] cachedValues32;
    public static int[] cachedValues33;
    public static int[] cachedValues34;
    public static int[] cachedValues35;
    public static int[] cachedValues36;
    public static int[] cachedValues37;
    public static int[] cachedValues38;
    public static int[] cachedValues39;
    public static int[] cachedValues40;
    public static int[] cachedValues41;
    public static int[] cachedValues42;
    public static int[] cachedValues43;
    public static int[] cachedValues44;
    public static int[] cachedValues45;
    public static int[] cachedValues46;
    public static int[] cachedValues47;
    public static int[] cachedValues48;
    public static int[] cachedValues49;
    public static int[] cachedValues50;
    public static int[] cachedValues51;
    public static int[] cachedValues52;
    public static int[] cachedValues53;
    public static int[] cachedValues54;
    public static int[] cachedValues55;
    public static int[] cachedValues56;
    public static int[] cachedValues57;
    public static int[] cachedValues58;
    public static int[] cachedValues59;
    public static int[] cachedValues60;
    public static int[] cachedValues61;
    public static int[] cachedValues62;
    public static int[] cachedValues63;
    public static int[] cachedValues64;
    public static int[] cachedValues65;
    public static int[] cachedValues66;
    /**
     * Filled by getBinOps with {1..6}, the values BinOp_symbol accepts.
     */
    public static int[] binOps;
    public static int[] cachedValues67;
    public static int[] cachedValues68;
    public static int[] cachedValues69;
    public static int[] cachedValues70;
    public static int[] cachedValues71;
    public static int[] cachedValues72;

    /**
     * Delegates to P2PAccessStateEnum_valueOf, so "FULL" gives 1 and "ACTIVITY_ONLY" gives 2. A
     * null name throws NullPointerException, and any other text throws IllegalArgumentException.
     */
    public static int P2PAccessStateEnum_fromName(String name) {
        return P2PAccessStateEnum_valueOf(name);
    }

    /**
     * Clones the cached array, so a caller writing into the result cannot change what later
     * callers receive; each call allocates a fresh {1,2,3,4,5}.
     */
    public static int[] MCWServiceState_values() {
        return (int[]) getMcwServiceStates().clone();
    }

    /**
     * Same contract as P2PInvalidContactErrorEnum_valueOf: exact, case-sensitive names give 1..13.
     */
    public static int P2PInvalidContactErrorEnum_fromName(String name) {
        return P2PInvalidContactErrorEnum_valueOf(name);
    }

    /**
     * Fresh copy of {1..7}; errorCodeFromName iterates this copy rather than the shared array.
     */
    public static int[] P2PServiceErrorCodeEnum_values() {
        return (int[]) getP2pServiceErrorCodes().clone();
    }

    /**
     * Returns a new one-element array {1} on every call.
     */
    public static int[] PropertyType_values() {
        return (int[]) getPropertyTypes().clone();
    }

    /**
     * Delegates to SRTScreenMode_valueOf, giving 1..6 for the six names and throwing for anything
     * else.
     */
    public static int SRTScreenMode_fromName(String name) {
        return SRTScreenMode_valueOf(name);
    }

    /**
     * Copy of {1..6}, one entry per operator that BinOp_symbol can render.
     */
    public static int[] BinOp_values() {
        return (int[]) getBinOps().clone();
    }

    /**
     * The static synchronized getters all lock the class object, so concurrent first calls build
     * the array only once and every caller sees the same instance afterwards.
     */
    public static synchronized int[] getPropertyTypes() {
        if (propertyTypes == null) {
            propertyTypes = buildValues(1);
        }
        return propertyTypes;
    }

    // Returns the values 1..count, the int form of an enum's constants.
    public static int[] buildValues(int count) {
        // A count of 0 yields an empty array, and a negative count throws
        // NegativeArraySizeException. Example: buildValues(3) stores i+1 at index i, giving
        // {1,2,3}.
        int[] result = new int[count];
        for (int currentIndex = 0; currentIndex < count; currentIndex++) {
            result[currentIndex] = currentIndex + 1;
        }
        return result;
    }

    /**
     * Converts a 1-based int to a 0-based ordinal, so 3 becomes 2. A 0 stands for no constant and
     * raises NullPointerException, while negative inputs are not checked.
     */
    public static int decrement(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    /**
     * Only 0 fails, with NullPointerException; any other int, negative ones included, passes
     * silently.
     */
    public static void requireNonZero(int value) {
        if (value != 0) {
        } else {
            throw null;
        }
    }

    /**
     * The sign of the difference gives the order: comparing 2 with 5 returns -3, and equal values
     * return 0. Either argument being 0 raises NullPointerException.
     */
    public static int compareOrdinals(int first, int second) {
        if (first == 0 || second == 0) {
            throw null;
        }
        return first - second;
    }

    /**
     * Only first is checked for 0; a second of 0 is allowed and simply makes the result false.
     */
    public static boolean isSame(int first, int second) {
        if (first == 0) {
            throw null;
        }
        return first == second;
    }

    /**
     * Same lazy build under the class lock as getPropertyTypes, here with five values.
     */
    public static synchronized int[] getMcwServiceStates() {
        if (mcwServiceStates == null) {
            mcwServiceStates = buildValues(5);
        }
        return mcwServiceStates;
    }

    /**
     * Built with 7 entries, matching the seven codes that P2PServiceErrorCodeEnum_code knows.
     */
    public static synchronized int[] getP2pServiceErrorCodes() {
        if (p2pServiceErrorCodes == null) {
            p2pServiceErrorCodes = buildValues(7);
        }
        return p2pServiceErrorCodes;
    }

    // Falls back to 1 when no code matches the name.
    public static int errorCodeFromName(String name) {
        int[] errorCodeList = P2PServiceErrorCodeEnum_values();
        int errorCode = 1;
        // The loop keeps scanning only while errorCode is still 1, so the first match stops it.
        // Example with "P2P-int019": index 0 gives "unhandled" (no match, reset to 1) and index 1
        // gives "p2p-INT011" (reset again). Index 2 gives "p2p-INT019", which matches ignoring
        // case, so 3 is kept and returned. A null name never matches, because equalsIgnoreCase
        // returns false for null, so it yields 1.
        for (int index = 0; 1 == errorCode && index < 7; index++) {
            errorCode = errorCodeList[index];
            if (!P2PServiceErrorCodeEnum_code(errorCode).equalsIgnoreCase(name)) {
                // Resetting to 1 on a mismatch keeps the loop going and leaves 1 as the result
                // when nothing matches. A name matching "unhandled" also ends with 1, but only
                // after the remaining codes are scanned.
                errorCode = 1;
            }
        }
        return errorCode;
    }

    public static synchronized int[] getBinOps() {
        if (binOps == null) {
            binOps = buildValues(6);
        }
        return binOps;
    }

    public static String messageTemplate(int value, String... replacements) {
        // Picking the pattern first means an out-of-range value throws before any replacement is
        // applied.
        String messagePattern = messagePattern(value);
        // Each replacement fills the first '@' still left, in argument order, so
        // messageTemplate(3, "Login", "failed") turns "SSO @: @" into "SSO Login: failed". Extra
        // arguments do nothing once no '@' remains, and too few leave '@' in the text. Because
        // each scan restarts at the beginning, a replacement that itself contains '@' becomes the
        // target of the next replacement.
        for (String replacement : replacements) {
            // quoteReplacement makes '$' and '\' in the replacement literal; without it,
            // replaceFirst would read them as group references or escapes and could throw.
            messagePattern = messagePattern.replaceFirst("@", Matcher.quoteReplacement(replacement));
        }
        return messagePattern;
    }

    /**
     * Accepts 1..7. Only 2, 3 and 4 contain '@' slots, and 3 has two. Any other value throws
     * NullPointerException.
     */
    public static String messagePattern(int value) {
        if (value == 1) {
            return "Destination";
        }
        if (value == 2) {
            return "@: Not available for user";
        }
        if (value == 3) {
            return "SSO @: @";
        }
        if (value == 4) {
            return "SSO @: Not available for user";
        }
        if (value == 5) {
            return "Medium";
        }
        if (value == 6) {
            return "QuickLinkName";
        }
        if (value != 7) {
            throw null;
        }
        return "navigated";
    }

    /**
     * Defined only for 1..4; 0 and anything above 4 raise NullPointerException instead of
     * returning false.
     */
    public static boolean isSecondOrFourth(int value) {
        if (value == 1) {
            return false;
        }
        if (value == 2) {
            return true;
        }
        if (value == 3) {
            return false;
        }
        if (value != 4) {
            throw null;
        }
        return true;
    }

    /**
     * Same 1..4 range as isSecondOrFourth, but true for 3 and 4.
     */
    public static boolean isThirdOrFourth(int value) {
        if (value == 1) {
            return false;
        }
        if (value == 2) {
            return false;
        }
        if (value == 3) {
            return true;
        }
        if (value != 4) {
            throw null;
        }
        return true;
    }

    /**
     * Covers 1..5, is true for 4 and 5, and throws for any other value.
     */
    public static boolean isFourthOrFifth(int value) {
        if (value == 1) {
            return false;
        }
        if (value == 2) {
            return false;
        }
        if (value == 3) {
            return false;
        }
        if (value == 4) {
            return true;
        }
        if (value != 5) {
            throw null;
        }
        return true;
    }

    /**
     * Maps 1..6 to the text of a comparison operator, in the order of getBinOps' values; anything
     * else throws.
     */
    public static String BinOp_symbol(int value) {
        if (value == 1) {
            return "==";
        }
        if (value == 2) {
            return ">=";
        }
        if (value == 3) {
            return ">";
        }
        if (value == 4) {
            return "<=";
        }
        if (value == 5) {
            return "<";
        }
        if (value != 6) {
            throw null;
        }
        return "!=";
    }

    /**
     * Name of a payee or merchant service result status (app.payee.service.result.Result), 1 to 8;
     * other values throw.
     */
    public static String merchantEventName(int value) {
        switch (value) {
            case 1:
                return "MerchantEvent";
            case 2:
                return "EmptyEvent";
            case 3:
                return "PayeeErrorEvent";
            case 4:
                return "PayeeAddedEvent";
            case 5:
                return "ParserErrorEvent";
            case 6:
                return "CrossTalkErrorEvent";
            case 7:
                return "ErrorEvent";
            case 8:
                return "NoDataEvent";
            default:
                throw null;
        }
    }

    /**
     * Analytics channel of an app area (SessionTracker.setEnvironment: 1 accounts, 2 transfers,
     * 5 purchase rewards, 6 MCW, 7 PelnoVia, 8 marketing/location). The area number itself is
     * reported as the channel.
     */
    public static String channelName(int value) {
        return String.valueOf(value);
    }

    /**
     * Maps 1..4 to signature method labels; anything outside that range throws
     * NullPointerException.
     */
    public static String signatureMethodName(int value) {
        if (value == 1) {
            return "HMAC-SHA1";
        }
        if (value == 2) {
            return "HMAC-SHA256";
        }
        if (value == 3) {
            return "RSA-SHA1";
        }
        if (value != 4) {
            throw null;
        }
        return "PLAINTEXT";
    }

    /**
     * Under the numbering of P2PInvalidContactErrorEnum_valueOf, 1 (VALID) gives 0, the name and
     * token field errors 2..5 give 1 and DUPLICATE_NAME gives 2. The single-field duplicates 7..9
     * give 4, the name-and-field duplicates 10..12 give 3, and 13 gives 99. Other values throw.
     */
    public static int contactErrorCategory(int value) {
        if (value == 1) {
            return 0;
        }
        if (value == 2) {
            return 1;
        }
        if (value == 3) {
            return 1;
        }
        if (value == 4) {
            return 1;
        }
        if (value == 5) {
            return 1;
        }
        if (value == 6) {
            return 2;
        }
        if (value == 7) {
            return 4;
        }
        if (value == 8) {
            return 4;
        }
        if (value == 9) {
            return 4;
        }
        if (value == 10) {
            return 3;
        }
        if (value == 11) {
            return 3;
        }
        if (value == 12) {
            return 3;
        }
        if (value != 13) {
            throw null;
        }
        return 99;
    }

    /**
     * True for 6, 10, 11 and 12, the duplicates involving the name in P2PInvalidContactErrorEnum's
     * numbering, while 7, 8 and 9 give false. Unlike most methods here it never throws, so 0 just
     * gives false.
     */
    public static boolean isDuplicateError(int value) {
        return 6 == value || 12 == value || 11 == value || 10 == value;
    }

    /**
     * True for 2..5, FIRST_NAME through INVALID_TOKEN in the same numbering. Any other int, 0
     * included, gives false without throwing.
     */
    public static boolean isContactFieldError(int value) {
        return 2 == value || 3 == value || 4 == value || 5 == value;
    }

    public static int P2PAccessStateEnum_valueOf(String name) {
        // requireNonNull throws NullPointerException with "Name is null" before any comparison.
        // Matching is exact and case-sensitive, so "full" is rejected.
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("FULL")) {
            return 1;
        }
        if (!name.equals("ACTIVITY_ONLY")) {
            // The message joins the enum's fully qualified name and the unmatched text, in the
            // form Enum.valueOf reports.
            throw new IllegalArgumentException("No enum constant com.banking.bankinglibrary.activities.fragment.P2PFragment.P2PAccessStateEnum."
                    .concat(name));
        }
        return 2;
    }

    /**
     * Inverse of P2PAccessStateEnum_valueOf, defined for 1 and 2 only; other values throw
     * NullPointerException.
     */
    public static String P2PAccessStateEnum_name(int value) {
        if (value == 1) {
            return "FULL";
        }
        if (value == 2) {
            return "ACTIVITY_ONLY";
        }
        throw null;
    }

    /**
     * Maps 1..14 to constant names; values outside that range throw.
     */
    public static String P2PMessageEnum_name(int value) {
        if (value == 1) {
            return "SYSTEM_ERROR";
        }
        if (value == 2) {
            return "TIMEOUT_ERROR";
        }
        if (value == 3) {
            return "ENROLLMENT_SUCCESS";
        }
        if (value == 4) {
            return "ENROLLMENT_ERROR";
        }
        if (value == 5) {
            return "VERIFICATION_SUCCESS";
        }
        if (value == 6) {
            return "VERIFICATION_ERROR";
        }
        if (value == 7) {
            return "AUTHENTICATION_ERROR";
        }
        if (value == 8) {
            return "AUTHENTICATION_HELP";
        }
        if (value == 9) {
            return "AUTHENTICATION_FAILED";
        }
        if (value == 10) {
            return "AUTHENTICATION_KEY_INVALIDATED";
        }
        if (value == 11) {
            return "AUTHENTICATION_PARTIAL_SUCCESS";
        }
        if (value == 12) {
            return "UNENROLLMENT_ERROR";
        }
        if (value == 13) {
            return "SERVER_ERROR";
        }
        if (value == 14) {
            return "ALTERNATE_CREDENTIALS_DELETE";
        }
        throw null;
    }

    /**
     * Uses a bit test, so negatives work too: -3 & 1 is 1, giving false, and 0 counts as even.
     * Unlike the enum helpers, there is no zero check.
     */
    public static boolean isEven(int value) {
        return (value & 1) == 0;
    }

    /**
     * The 13 names map to 1..13 in declaration order, the inverse of
     * P2PInvalidContactErrorEnum_name. A null name throws NullPointerException, and an unknown or
     * differently cased one throws IllegalArgumentException.
     */
    public static int P2PInvalidContactErrorEnum_valueOf(String name) {
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("VALID")) {
            return 1;
        }
        if (name.equals("FIRST_NAME")) {
            return 2;
        }
        if (name.equals("LAST_NAME")) {
            return 3;
        }
        if (name.equals("TOKEN_REQUIRED")) {
            return 4;
        }
        if (name.equals("INVALID_TOKEN")) {
            return 5;
        }
        if (name.equals("DUPLICATE_NAME")) {
            return 6;
        }
        if (name.equals("DUPLICATE_EMAIL")) {
            return 7;
        }
        if (name.equals("DUPLICATE_PHONE")) {
            return 8;
        }
        if (name.equals("DUPLICATE_ACCOUNT")) {
            return 9;
        }
        if (name.equals("DUPLICATE_NAME_AND_ACCOUNT")) {
            return 10;
        }
        if (name.equals("DUPLICATE_NAME_AND_EMAIL")) {
            return 11;
        }
        if (name.equals("DUPLICATE_NAME_AND_PHONE")) {
            return 12;
        }
        if (!name.equals("CONFLICTING_CONTACT_ID")) {
            throw new IllegalArgumentException("No enum constant com.banking.bankinglibrary.p2p.P2PInvalidContactErrorEnum."
                    .concat(name));
        }
        return 13;
    }

    /**
     * Round-trips with P2PInvalidContactErrorEnum_valueOf: for any v in 1..13, valueOf(name(v))
     * returns v.
     */
    public static String P2PInvalidContactErrorEnum_name(int value) {
        if (value == 1) {
            return "VALID";
        }
        if (value == 2) {
            return "FIRST_NAME";
        }
        if (value == 3) {
            return "LAST_NAME";
        }
        if (value == 4) {
            return "TOKEN_REQUIRED";
        }
        if (value == 5) {
            return "INVALID_TOKEN";
        }
        if (value == 6) {
            return "DUPLICATE_NAME";
        }
        if (value == 7) {
            return "DUPLICATE_EMAIL";
        }
        if (value == 8) {
            return "DUPLICATE_PHONE";
        }
        if (value == 9) {
            return "DUPLICATE_ACCOUNT";
        }
        if (value == 10) {
            return "DUPLICATE_NAME_AND_ACCOUNT";
        }
        if (value == 11) {
            return "DUPLICATE_NAME_AND_EMAIL";
        }
        if (value == 12) {
            return "DUPLICATE_NAME_AND_PHONE";
        }
        if (value == 13) {
            return "CONFLICTING_CONTACT_ID";
        }
        throw null;
    }

    /**
     * Names for 1..27 in order; the default branch throws for 0 and for anything past 27.
     */
    public static String P2PUserStateEnum_name(int value) {
        switch (value) {
            case 1:
                return "NONE";
            case 2:
                return "VALID_P2P_USER";
            case 3:
                return "LOADING_P2P_USER";
            case 4:
                return "INVALID_P2P_USER";
            case 5:
                return "UNREGISTERED_P2P_USER";
            case 6:
                return "UNREGISTERED_P2P_USER_REGISTRATION_INCOMPLETE";
            case 7:
                return "REGISTERED_P2P_USER_TC_INCOMPLETE";
            case 8:
                return "ON_HOLD_P2P_USER";
            case 9:
                return "ON_HOLD_MOBILE_P2P_USER_LOAD_CONTACTS";
            case 10:
                return "ON_HOLD_MOBILE_P2P_USER";
            case 11:
                return "ON_HOLD_MOBILE_P2P_USER_IN_OOB";
            case 12:
                return "ON_HOLD_WEB_P2P_USER";
            case 13:
                return "ON_HOLD_CUSTOMER_SERVICE_P2P_USER";
            case 14:
                return "SUSPENDED_P2P_USER";
            case 15:
                return "ACTIVE_P2P_USER_AND_FI";
            case 16:
                return "LOADING_P2P_FI";
            case 17:
                return "INVALID_P2P_FI";
            case 18:
                return "LOADING_P2P_DATA_REFRESH";
            case 19:
                return "LOADING_P2P_ACCOUNTS_AND_CONTACTS";
            case 20:
                return "INVALID_P2P_ACCOUNTS";
            case 21:
                return "NO_P2P_ACCOUNTS";
            case 22:
                return "LOW_BALANCE_P2P_ACCOUNTS";
            case 23:
                return "VALID_P2P_ACCOUNTS";
            case 24:
                return "INVALID_P2P_CONTACTS";
            case 25:
                return "VALID_P2P_CONTACTS";
            case 26:
                return "VALID_P2P_ACCOUNTS_AND_CONTACTS";
            case 27:
                return "EXTERNAL_P2P_REQUEST";
            default:
                throw null;
        }
    }

    /**
     * Inverse of SRTScreenMode_valueOf over 1..6.
     */
    public static String SRTScreenMode_name(int value) {
        switch (value) {
            case 1:
                return "SUCCESS";
            case 2:
                return "ERROR";
            case 3:
                return "DETAILS";
            case 4:
                return "EXPIRED";
            case 5:
                return "UNEDITABLE";
            case 6:
                return "UPDATED";
            default:
                throw null;
        }
    }

    public static int SRTScreenMode_valueOf(String name) {
        // Case-sensitive, so "success" fails with IllegalArgumentException; null fails earlier
        // with NullPointerException.
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("SUCCESS")) {
            return 1;
        }
        if (name.equals("ERROR")) {
            return 2;
        }
        if (name.equals("DETAILS")) {
            return 3;
        }
        if (name.equals("EXPIRED")) {
            return 4;
        }
        if (name.equals("UNEDITABLE")) {
            return 5;
        }
        if (!name.equals("UPDATED")) {
            throw new IllegalArgumentException("No enum constant com.banking.bankinglibrary.utils.AppConstants.SRTScreenMode."
                    .concat(name));
        }
        return 6;
    }

    /**
     * Accepts 1..8 only; other values throw.
     */
    public static String TransferModel_RepaymentTransferType_name(int value) {
        switch (value) {
            case 1:
                return "DEFAULT";
            case 2:
                return "MULTIPLE_PAYMENT";
            case 3:
                return "INTEREST_ONLY";
            case 4:
                return "PRINCIPAL_ONLY";
            case 5:
                return "EXCESS_TO_INTEREST";
            case 6:
                return "EXCESS_TO_PRINCIPAL";
            case 7:
                return "ESCROW_ONLY";
            case 8:
                return "FEES_ONLY";
            default:
                throw null;
        }
    }

    /**
     * Values 5..8 are the TEST_ forms of 1..4, so value n + 4 names the test variant of n.
     * Anything beyond 8 throws.
     */
    public static String TransferModel_TransferType_name(int value) {
        if (value == 1) {
            return "TRANSFER";
        }
        if (value == 2) {
            return "LOC_PAYDOWN";
        }
        if (value == 3) {
            return "LUCKY_TRANSFER";
        }
        if (value == 4) {
            return "PAYOFF";
        }
        if (value == 5) {
            return "TEST_TRANSFER";
        }
        if (value == 6) {
            return "TEST_LOC_PAYDOWN";
        }
        if (value == 7) {
            return "TEST_LUCKY_TRANSFER";
        }
        if (value == 8) {
            return "TEST_PAYOFF";
        }
        throw null;
    }

    /**
     * Accepts 1..8. The names at positions 3 to 6 and 8 line up with merchantEventName's names at
     * the same positions.
     */
    public static String TransferModelFactory_EventId_name(int value) {
        switch (value) {
            case 1:
                return "MERCHANT_SEARCH_SERVER";
            case 2:
                return "MERCHANT_SEARCH_LOCAL";
            case 3:
                return "ADD_PAYEE_ERROR_EVENT";
            case 4:
                return "ADD_PAYEE_SUCCESS_EVENT";
            case 5:
                return "PARSER_ERROR_EVENT";
            case 6:
                return "CROSSTALK_ERROR_EVENT";
            case 7:
                return "TIMEOUT_ERROR_EVENT";
            case 8:
                return "NO_DATA_EVENT";
            default:
                throw null;
        }
    }

    /**
     * Permutes 1..3: 1 gives 3, 2 gives 1 and 3 gives 2, so the result is itself a valid input.
     * Other values throw.
     */
    public static int defaultTitle(int value) {
        if (value == 1) {
            return 3;
        }
        if (value == 2) {
            return 1;
        }
        if (value != 3) {
            throw null;
        }
        return 2;
    }

    /**
     * Value 1 yields "unhandled", which is the code behind errorCodeFromName's fallback of 1.
     * Values 2..7 yield service code strings, and other values throw.
     */
    public static String P2PServiceErrorCodeEnum_code(int value) {
        if (value == 1) {
            return "unhandled";
        }
        if (value == 2) {
            return "p2p-INT011";
        }
        if (value == 3) {
            return "p2p-INT019";
        }
        if (value == 4) {
            return "p2p-INT057";
        }
        if (value == 5) {
            return "p2p-INT058";
        }
        if (value == 6) {
            return "p2p-INT060";
        }
        if (value == 7) {
            return "p2p-BIZ022";
        }
        throw null;
    }

    /**
     * Defined for 1..3; 3 is the only input giving a negative result, -1.
     */
    public static int priority(int value) {
        if (value == 1) {
            return 96;
        }
        if (value == 2) {
            return 384;
        }
        if (value != 3) {
            throw null;
        }
        return -1;
    }

    /**
     * Same shape as priority: 1 gives 96 as there, 2 gives 512 and 3 gives -1.
     */
    public static int postDelay(int value) {
        if (value == 1) {
            return 96;
        }
        if (value == 2) {
            return 512;
        }
        if (value != 3) {
            throw null;
        }
        return -1;
    }

    /**
     * Labels for 1..8; other values, 0 included, throw NullPointerException.
     */
    public static String p2pProgramName(int value) {
        if (value == 1) {
            return "Accounts";
        }
        if (value == 2) {
            return "Transfers";
        }
        if (value == 3) {
            return "BP";
        }
        if (value == 4) {
            return "RDC";
        }
        if (value == 5) {
            return "PR";
        }
        if (value == 6) {
            return "MCW";
        }
        if (value == 7) {
            return "MOBILE_CASH";
        }
        if (value == 8) {
            return "Push Marketing";
        }
        throw null;
    }
}
