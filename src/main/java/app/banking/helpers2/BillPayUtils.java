/*
 * Static helpers around bill pay, all reading the session's data containers (stored under their
 * class names) and the bill pay user configuration. Payee, eBill and payment helpers look up
 * session containers. Some helpers change the shared containers in place: invalidate, remove,
 * replace a payee, drop a payee's bill. Every screen holding the same container therefore sees
 * those changes. The US state tables are immutable maps built once during class loading from two
 * flat name/code arrays, so the arrays must stay declared before the maps, and stateCodesByNameAlt
 * before stateNamesByCode.
 */
package app.banking.helpers2;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.beans.ExpeditedCheckPaymentAddress;
import com.banking.bankinglibrary.model.datacontainer.BillPayEBillDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BillPayPayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BillPayPayeeHistoryDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BillPayUnpaidBillsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.EBillsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ScheduledBillDataContainer;
import com.banking.bankinglibrary.model.datacontainer.SchedulePaymentConfirmationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.ExpeditedPaymentOptionsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.PaymentRulesDataContainer;
import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.datacontainer.schedulepayment.Payment;

import app.account.viewmodel.PaymentItem;
import app.session.AppSession;
import app.sso.BankingUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Static helpers for bill pay: the bill pay containers of the session, payees and eBills, the
 * bill pay configuration and the US state codes.
 */
public final class BillPayUtils {

    /**
     * Flat pairs: each even index holds a state name and the next odd index holds its postal code,
     * 50 pairs in all. The length must stay even, or buildStateCodes reads past the end and class
     * loading fails.
     */
    public static final String[] STATES = {
            "Alabama", "AL", "Alaska", "AK", "Arizona", "AZ", "Arkansas", "AR", "California", "CA",
            "Colorado", "CO", "Connecticut", "CT", "Delaware", "DE", "Florida", "FL", "Georgia", "GA",
            "Hawaii", "HI", "Idaho", "ID", "Illinois", "IL", "Indiana", "IN", "Iowa", "IA",
            "Kansas", "KS", "Kentucky", "KY", "Louisiana", "LA", "Maine", "ME", "Maryland", "MD",
            "Massachusetts", "MA", "Michigan", "MI", "Minnesota", "MN", "Mississippi", "MS", "Missouri", "MO",
            "Montana", "MT", "Nebraska", "NE", "Nevada", "NV", "New Hampshire", "NH", "New Jersey", "NJ",
            "New Mexico", "NM", "New York", "NY", "North Carolina", "NC", "North Dakota", "ND", "Ohio", "OH",
            "Oklahoma", "OK", "Oregon", "OR", "Pennsylvania", "PA", "Rhode Island", "RI", "South Carolina", "SC",
            "South Dakota", "SD", "Tennessee", "TN", "Texas", "TX", "Utah", "UT", "Vermont", "VT",
            "Virginia", "VA", "Washington", "WA", "West Virginia", "WV", "Wisconsin", "WI", "Wyoming", "WY"};

    /**
     * Same pair layout as STATES: DC, five territories and three armed forces codes, 9 pairs.
     */
    public static final String[] OTHER_AREAS = {
            "District of Columbia", "DC", "American Samoa", "AS", "Guam", "GU",
            "Northern Mariana Islands", "MP", "Puerto Rico", "PR", "U.S. Virgin Islands", "VI",
            "Armed Forces Americas", "AA", "Armed Forces Europe", "AE", "Armed Forces Pacific", "AP"};

    /**
     * US state names to postal codes, in name order.
     */
    public static final Map<String, String> stateCodesByName = buildStateCodes(false);

    /**
     * Points to the very same map object as stateCodesByName, as does the field below, so all
     * three always agree.
     */
    public static final Map<String, String> STATE_CODES_BY_NAME = stateCodesByName;

    public static final Map<String, String> usPostalStateCodesByStateName = stateCodesByName;

    /**
     * The state names plus DC, the territories and the armed forces codes.
     */
    public static final Map<String, String> stateCodesByNameAlt = buildStateCodes(true);

    /**
     * Postal codes to names (states, DC, territories and armed forces).
     */
    public static final Map<String, String> stateNamesByCode = invert(stateCodesByNameAlt);

    public static Map<String, String> buildStateCodes(boolean withOtherAreas) {
        Map<String, String> codes = new TreeMap<>();
        // Steps by two, taking each name and the code that follows it.
        for (int i = 0; i < STATES.length; i += 2) {
            codes.put(STATES[i], STATES[i + 1]);
        }
        // Adds the 9 other areas, making 59 entries in the map with other areas.
        if (withOtherAreas) {
            for (int i = 0; i < OTHER_AREAS.length; i += 2) {
                codes.put(OTHER_AREAS[i], OTHER_AREAS[i + 1]);
            }
        }
        // TreeMap keeps the names in alphabetical order, and a repeated name would keep its last
        // code. The wrapper makes put throw UnsupportedOperationException.
        return Collections.unmodifiableMap(codes);
    }

    public static Map<String, String> invert(Map<String, String> map) {
        // LinkedHashMap keeps the codes in the name order of the source map, so "AL" (Alabama)
        // comes first. If two names shared a code, the later name would win.
        Map<String, String> inverted = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            inverted.put(entry.getValue(), entry.getKey());
        }
        return Collections.unmodifiableMap(inverted);
    }

    /**
     * The postal code of a state name; a value that already is a code is returned upper-cased, an
     * unknown one as it is.
     */
    public static String getStateCode(String state) {
        // Null and empty input are returned unchanged.
        if (TextUtils.isEmpty(state)) {
            return state;
        }
        String trimmed = state.trim();
        // A value that is already a code wins first. " ny " trims to "ny", and its upper-case form
        // "NY" is a known code, so "NY" is returned.
        if (stateNamesByCode.containsKey(trimmed.toUpperCase())) {
            return trimmed.toUpperCase();
        }
        // A case-insensitive scan of all 59 names, so " new york" maps to "NY".
        for (Map.Entry<String, String> entry : stateCodesByNameAlt.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(trimmed)) {
                return entry.getValue();
            }
        }
        // Unknown values come back trimmed, not exactly as given: " Ontario " returns "Ontario".
        return trimmed;
    }

    public static String getAlternateStateCode(String state) {
        // Same lookup, including the territories and armed forces codes.
        return getStateCode(state);
    }

    /*--------------------------------------------------------------------*
     * Session containers
     *--------------------------------------------------------------------*/

    public static <T> T getContainer(Class<T> cls) {
        // A missing container gives null. A container of another type stored under this class's
        // name makes cast throw ClassCastException.
        return cls.cast(AppSession.getInstance().dataContainers.get(cls.getName()));
    }

    public static BillPayPayeeDataContainer getBillPayPayeeContainer() {
        return getContainer(BillPayPayeeDataContainer.class);
    }

    public static PayeeDataContainer getPayeeContainer() {
        return getContainer(PayeeDataContainer.class);
    }

    public static PaymentRulesDataContainer getPaymentRulesContainer() {
        return getContainer(PaymentRulesDataContainer.class);
    }

    public static BillPayPayeeHistoryDataContainer getBillPayPayeeHistoryContainer() {
        return getContainer(BillPayPayeeHistoryDataContainer.class);
    }

    /**
     * The unpaid bills of the session; an empty, invalid container when none are loaded.
     */
    public static BillPayUnpaidBillsDataContainer getUnpaidBillsContainer() {
        // The fallback is not stored in the session, so each call without loaded bills creates a
        // new one. Marking it invalid makes getEBillByPayeeId treat it as holding no bills.
        BillPayUnpaidBillsDataContainer container = getContainer(BillPayUnpaidBillsDataContainer.class);
        if (container == null) {
            container = new BillPayUnpaidBillsDataContainer();
            container.invalidate(true);
        }
        return container;
    }

    public static EBillsDataContainer getEBillsContainer() {
        return getContainer(EBillsDataContainer.class);
    }

    public static BillPayEBillDataContainer getBillPayEBillContainer() {
        return getContainer(BillPayEBillDataContainer.class);
    }

    public static EBillEnrollmentDataContainer getEBillEnrollmentContainer() {
        return getContainer(EBillEnrollmentDataContainer.class);
    }

    public static ScheduledBillDataContainer getScheduledBillContainer() {
        return getContainer(ScheduledBillDataContainer.class);
    }

    public static ExpeditedPaymentOptionsDataContainer getExpeditedPaymentOptionsContainer() {
        return getContainer(ExpeditedPaymentOptionsDataContainer.class);
    }

    public static SchedulePaymentConfirmationDataContainer getSchedulePaymentConfirmationContainer() {
        return getContainer(SchedulePaymentConfirmationDataContainer.class);
    }

    public static void removeContainer(Class<?> cls) {
        // Until something puts a new container back, getContainer returns null for this class.
        AppSession.getInstance().dataContainers.remove(cls.getName());
    }

    /**
     * Marks the held scheduled bills for reloading and drops them so they are loaded again.
     */
    public static void invalidateScheduledBills() {
        // Invalidating before removal means code still holding the old container sees it as
        // invalid instead of using stale bills.
        ScheduledBillDataContainer container = getContainer(ScheduledBillDataContainer.class);
        if (container != null) {
            container.invalidate(true);
        }
        removeContainer(ScheduledBillDataContainer.class);
    }

    /**
     * Marks the unpaid bills for reloading.
     */
    public static void invalidateUnpaidBills() {
        // Unlike the scheduled bills, the container stays in the session and is only flagged.
        BillPayUnpaidBillsDataContainer container = getContainer(BillPayUnpaidBillsDataContainer.class);
        if (container != null) {
            container.invalidate(true);
        }
    }

    /**
     * Removes the payee's bill from the unpaid bills.
     */
    public static void invalidateUnpaidBillForPayee(String payeeId) {
        BillPayUnpaidBillsDataContainer container = getContainer(BillPayUnpaidBillsDataContainer.class);
        if (container == null || payeeId == null) {
            return;
        }
        // Edits the list that geteBills returns. Walking backwards keeps removal from shifting
        // unvisited entries, so adjacent bills of the same payee are all removed. The invalid flag
        // is not checked here.
        List<EBill> bills = container.geteBills();
        for (int i = bills.size() - 1; i >= 0; i--) {
            if (payeeId.equals(bills.get(i).getPayeeId())) {
                bills.remove(i);
            }
        }
    }

    public static void clearEBillsContainer() {
        removeContainer(EBillsDataContainer.class);
    }

    /*--------------------------------------------------------------------*
     * Payees and bills
     *--------------------------------------------------------------------*/

    public static Payee getPayeeById(String payeeId) {
        PayeeDataContainer container = getPayeeContainer();
        if (container == null || payeeId == null) {
            return null;
        }
        // Linear scan where the first payee with an equal id wins.
        for (Payee payee : container.getPayeeList()) {
            if (payeeId.equals(payee.getPayeeId())) {
                return payee;
            }
        }
        return null;
    }

    /**
     * Puts the updated payee in place of the payee with the same id.
     */
    public static void replacePayee(Payee payee) {
        PayeeDataContainer container = getPayeeContainer();
        if (container == null || payee == null) {
            return;
        }
        List<Payee> payees = container.getPayeeList();
        for (int i = 0; i < payees.size(); i++) {
            // A payee with a null id replaces nothing. Only the first match is replaced, and a
            // payee not in the list is not added.
            if (payee.getPayeeId() != null && payee.getPayeeId().equals(payees.get(i).getPayeeId())) {
                payees.set(i, payee);
                return;
            }
        }
    }

    /**
     * The unpaid eBill of the payee, or null.
     */
    public static EBill getEBillByPayeeId(String payeeId) {
        BillPayUnpaidBillsDataContainer container = getContainer(BillPayUnpaidBillsDataContainer.class);
        // An invalid container counts as having no bills, just like a missing one.
        if (container == null || container.isInvalid() || payeeId == null) {
            return null;
        }
        for (EBill bill : container.geteBills()) {
            if (payeeId.equals(bill.getPayeeId())) {
                return bill;
            }
        }
        return null;
    }

    /**
     * Keeps only the latest bill (by statement date, then received date) of each payee, in the
     * order the payees first appear.
     */
    public static List<EBill> filterLatestEBillsPerPayee(List<EBill> bills) {
        // LinkedHashMap keeps the order in which each payee was first seen, and replacing a
        // payee's bill keeps that position. A null payee id groups its bills under a single null
        // key.
        Map<String, EBill> latest = new LinkedHashMap<>();
        if (bills != null) {
            for (EBill bill : bills) {
                EBill current = latest.get(bill.getPayeeId());
                // Dates are compared as strings, character by character, so the result is right
                // only when the date strings sort like the dates. The strict greater-than keeps
                // the earlier bill on a tie.
                if (current == null || billDate(bill).compareTo(billDate(current)) > 0) {
                    latest.put(bill.getPayeeId(), bill);
                }
            }
        }
        // A null input list gives an empty list.
        return new ArrayList<>(latest.values());
    }

    public static String billDate(EBill bill) {
        // An empty statement date falls back to the received date. With neither date the result is
        // "", which sorts before any date, so an undated bill never replaces another and is
        // replaced by any dated one.
        String date = !TextUtils.isEmpty(bill.getStatementDate()) ? bill.getStatementDate() : bill.getReceivedDate();
        return date == null ? "" : date;
    }

    public static ExpeditedCheckPaymentAddress getExpeditedCheckAddress(String payeeId) {
        // Addresses are held in the session keyed by payee id, and a null id skips the lookup.
        return payeeId == null ? null : AppSession.getInstance().expeditedAddresses.get(payeeId);
    }

    public static ExpeditedCheckPaymentAddress getExpeditedCheckPaymentAddress(String payeeId) {
        return getExpeditedCheckAddress(payeeId);
    }

    public static boolean hasAutomaticPayment(Payee payee) {
        // Only the presence of an automatic payment is checked, not its content.
        return payee != null && payee.getAutomaticPayment() != null;
    }

    public static boolean hasRecurringPayment(Payee payee) {
        return payee != null && payee.getRecurringPayment() != null;
    }

    public static boolean hasAutomaticPaymentSetup(Payee payee) {
        return hasAutomaticPayment(payee);
    }

    public static boolean hasRecurringPaymentSetup(Payee payee) {
        return hasRecurringPayment(payee);
    }

    /*--------------------------------------------------------------------*
     * Payments
     *--------------------------------------------------------------------*/

    /**
     * The display status of a payment; UNKNOWN for a missing or unknown status.
     */
    public static PaymentItem.PaymentStatus toPaymentStatus(Payment payment) {
        String status = payment == null ? null : payment.getStatus();
        if (!TextUtils.isEmpty(status)) {
            // The status is trimmed, upper-cased and has its spaces turned into underscores, then
            // must equal a constant name exactly. "in process" becomes "IN_PROCESS" and matches
            // only a constant of that name.
            String name = status.trim().toUpperCase().replace(' ', '_');
            for (PaymentItem.PaymentStatus value : PaymentItem.PaymentStatus.values()) {
                if (value.name().equals(name)) {
                    return value;
                }
            }
        }
        return PaymentItem.PaymentStatus.UNKNOWN;
    }

    public static List<PaymentItem> toPaymentItems(BillPayPayeeHistoryDataContainer history) {
        // One item per payment, in list order. A missing history or payment list gives an empty
        // list.
        List<PaymentItem> items = new ArrayList<>();
        if (history != null && history.getPaymentList() != null) {
            for (Payment payment : history.getPaymentList()) {
                items.add(new PaymentItem(payment));
            }
        }
        return items;
    }

    /*--------------------------------------------------------------------*
     * Configuration
     *--------------------------------------------------------------------*/

    public static BillPayConfiguration getBillPayConfiguration() {
        return BankingUtils.getUserConfiguration(BillPayConfiguration.class);
    }

    public static boolean isBillPayEnabled() {
        // Bill pay needs both the navigation entry and the kill switch being off.
        return AppUtils.hasNavigationItem("BillPay") && isNotShutOff();
    }

    /**
     * Whether the bill pay kill switch is off.
     */
    public static boolean isNotShutOff() {
        return !getBillPayConfiguration().isShutOffSwitch();
    }

    public static boolean isExpeditedPaymentSupported() {
        // Boolean.TRUE.equals treats a missing setting as unsupported. The two checks below work
        // the same way.
        return Boolean.TRUE.equals(getBillPayConfiguration().supportsExpeditedPaymentOptions());
    }

    public static boolean isMultiplePaymentRulesSupported() {
        return Boolean.TRUE.equals(getBillPayConfiguration().supportsMultiplePaymentRules());
    }

    public static boolean isPaymentEndDateSupported() {
        return Boolean.TRUE.equals(getBillPayConfiguration().supportsPaymentEndDate());
    }

    public static String getMaximumAmount() {
        return getBillPayConfiguration().getRules().getMaximum();
    }

    /**
     * Whether the amount lies within the configured minimum and maximum payment.
     */
    public static boolean isAmountInRange(String amount) {
        try {
            // Commas and "$" are stripped and the rest trimmed, so "$1,250.00" is read as 1250.00.
            // Both limits are inclusive, so an amount equal to the maximum passes.
            BigDecimal value = new BigDecimal(amount.replace(",", "").replace("$", "").trim());
            BillPayConfiguration.BillPaymentRulesConfig rules = getBillPayConfiguration().getRules();
            return value.compareTo(new BigDecimal(rules.getMinimum())) >= 0
                    && value.compareTo(new BigDecimal(rules.getMaximum())) <= 0;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    /**
     * Whether the memo fits the configured memo pattern; any memo fits when none is configured.
     */
    public static boolean matchesMemoPattern(CharSequence memo) {
        String pattern = getBillPayConfiguration().getMemoValidatorPattern();
        // A null memo passes. Pattern.matches must match the whole memo, so the pattern "[A-Z]*"
        // accepts "AB" but rejects "AB1". The pattern is compiled again on every call.
        return TextUtils.isEmpty(pattern) || memo == null || Pattern.matches(pattern, memo);
    }

    /**
     * The eBill terms and conditions label, with its HTML links.
     */
    public static Spanned getTermsAndConditionsText(String displayLabel) {
        // A null label becomes empty text rather than failing, and links in the label stay as
        // spans in the result.
        return Html.fromHtml(displayLabel == null ? "" : displayLabel);
    }
}
