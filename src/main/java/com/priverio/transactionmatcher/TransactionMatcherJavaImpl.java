/*
 * Matches external account transactions to receipts fetched from a receipt REST service.
 * matchTransaction runs matchTransactions on a background thread and reports the outcome through
 * the listener. matchTransactions finds the earliest and latest transaction dates and can reject
 * spans longer than two months. It then runs two receipt searches: one by the transaction ids
 * stored in receipt private metadata, and one over the date range widened by the day window.
 * Transactions are matched by id first. The rest are matched by amount, currency and date, with
 * ties settled by merchant name and by date closeness.
 */
package com.priverio.transactionmatcher;

import android.content.Context;
import android.os.AsyncTask;

import com.priverio.rest.SBError;
import com.priverio.rest.SBErrorException;
import com.priverio.rest.api.TransactionMatchingApi;
import com.priverio.rest.helper.SearchFilter;
import com.priverio.rest.model.PrivateMetaData;
import com.priverio.rest.model.SBReceipt;
import com.priverio.rest.model.SBReceiptList;
import com.priverio.rest.network.HttpResponse;
import com.priverio.rest.network.SBEnvironment;
import com.priverio.rest.retrofit.CallRequestAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.Days;
import org.joda.time.Months;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.Retrofit;

import org.apache.commons.lang3.StringUtils;

/**
 * Its state is set once by the constructor, which must build the API client before any matching
 * call runs.
 */
public class TransactionMatcherJavaImpl implements TransactionMatcher {

    private static final String LIFECYCLE_STATUS_ACTIVE = "active";
    private static final String LIFECYCLE_STATUS_PENDING_VALIDATION = "pending_validation";

    /**
     * Evaluates to "active,pending_validation". It is sent as the lifecycle status filter on every
     * receipt search, so receipts in either status come back.
     */
    private static final String LIFECYCLE_STATUS = LIFECYCLE_STATUS_ACTIVE + ',' + LIFECYCLE_STATUS_PENDING_VALIDATION;
    /**
     * Parses transaction dates with a 'T' separator and a numeric zone offset. A string of any
     * other shape throws IllegalArgumentException, which matchTransaction reports as a failure.
     */
    private static final DateTimeFormatter transactionDateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    /**
     * Only getMonths() is read from this period, giving the limit of 2 used by the span check.
     */
    private static final Period WINDOW_MATCHING_MONTHS_DATE = new Period().withMonths(2);


    /**
     * Built in the constructor. Every receipt page request goes through it.
     */
    private TransactionMatchingApi mTransactionMatchingApi;

    /**
     * When true, matchTransactions rejects any input whose earliest and latest dates are more than
     * two whole months apart.
     */
    private boolean mTwoMonthsSpanRestriction = false;

    @Override
    public void matchTransaction(final List<ExternalAccountTransaction> transactions, final TransactionMatcherListener listener) {

        // AsyncTask.execute runs the runnable on AsyncTask's shared serial executor. The blocking
        // network calls and both listener callbacks therefore run off the calling thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks until both receipt searches have finished paging.
                    List<MatchedExternalAccountTransaction> matchedExternalAccountTransactions = matchTransactions(transactions);
                    // Each match is stored under the matched transaction object itself, with its
                    // receipt as the value.
                    Map<ExternalAccountTransaction, SBReceipt> matchedTransactionMap = new HashMap<>();
                    for (MatchedExternalAccountTransaction matchedTransaction : matchedExternalAccountTransactions) {
                        matchedTransactionMap.put(matchedTransaction, matchedTransaction.getReceipt());
                    }
                    // The listener is given the result twice: first as a read-only map, then as
                    // the list in match order.
                    listener.onMatched(Collections.unmodifiableMap(matchedTransactionMap));
                    listener.onMatched(matchedExternalAccountTransactions);
                } catch (SBErrorException | IOException | IllegalArgumentException ex) {
                    // IO failures and unparseable dates report 9005. Server errors report their
                    // own code, cut down to int.
                    int status = (int) SBError.SERVER_ERROR;
                    if (ex instanceof SBErrorException) {
                        status = (int) ((SBErrorException) ex).getError().getCode();
                    }
                    listener.hasFailed(status, ex.getMessage());
                }
            }
        });

    }

    /**
     * Uses the environment's base URL and host name, and optionally its certificate pins. The
     * token is attached to requests through the interceptor.
     */
    public TransactionMatcherJavaImpl(Context context,
                                      SBEnvironment sbEnvironment,
                                      String jwtToken,
                                      boolean certificatePinning,
                                      boolean twoMonthsSpanRestriction) {
        OkHttpClient.Builder client = new OkHttpClient().newBuilder();
        // Added as an application interceptor, so every receipt request passes through the
        // interceptor built from jwtToken.
        client.interceptors().add(new SimpleBearerInterceptor(jwtToken));
        if (certificatePinning) {
            CertificatePinner.Builder certificatePinner = new CertificatePinner.Builder();
            // Each pin is bound to the environment's host name. With pinning on, connections to
            // that host fail unless the server's certificate chain matches one of the pins.
            for (String certificatePin : sbEnvironment.getCertificatePins()) {
                certificatePinner.add(sbEnvironment.getHostName(), certificatePin);
            }
            client.certificatePinner(certificatePinner.build());
        }

        Retrofit.Builder retrofit = new Retrofit.Builder();
        retrofit.client(client.build());
        retrofit.baseUrl(sbEnvironment.getBaseUrl());
        retrofit.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        // Calls are then run through execute(), which returns an HttpResponse instead of a plain
        // Retrofit response.
        retrofit.addCallAdapterFactory(new CallRequestAdapter(context));
        mTransactionMatchingApi = retrofit.build().create(TransactionMatchingApi.class);
        mTwoMonthsSpanRestriction = twoMonthsSpanRestriction;
    }

    /**
     * Runs synchronously and throws on network, server or date-parse failure. Id matching runs
     * before metadata matching, so a transaction matched by id is never matched a second time.
     */
    public List<MatchedExternalAccountTransaction> matchTransactions(List<ExternalAccountTransaction> transactions) throws SBErrorException, IOException {
        // Gathering the gap between the newer and the older transaction.
        // To gather all the necessaries receipts

        DateTime minimumDate = getMinimumDate(transactions);
        // Both values are null when no transaction has a non-empty date or posted date.
        DateTime maximumDate = getMaximumDate(transactions);

        // after receiving the transactions, the timeLimit between them is assert, so those see if the external transactions fit on the required window_size
        // for matching
        if (mTwoMonthsSpanRestriction) {
            // Counts whole months only. Dates 2 months and 29 days apart give 2 and pass, while 3
            // months apart gives 3 and throws error 9010. Missing dates give 0, so the check
            // passes.
            int transactionSize = numberOfMonths(minimumDate, maximumDate);
            if (transactionSize > WINDOW_MATCHING_MONTHS_DATE.getMonths()) {
                throw new SBErrorException(9010, " some transactions have more than " + WINDOW_MATCHING_MONTHS_DATE.toString() + " between them");
            }
        }


        // since we have the dates gap, now we can get all the matching receipts based on the period dates.
        List<String> transactionIdList = new ArrayList<>();
        // Transactions with a null or empty id are left out of the id search.
        for (ExternalAccountTransaction transaction : transactions) {
            String trxId = transaction.getId();

            if (trxId != null && !trxId.isEmpty()) {
                transactionIdList.add(trxId);
            }

        }
        // With no usable ids, the list is empty and the request count is 0. The paging loop then
        // never runs, so no request is made and the result is empty.
        List<SBReceipt> receiptsById = fetchAllReceipts(transactionIdList, null, null);

        receiptsById.size();


        List<SBReceipt> sbReceiptList = new ArrayList<>();
        // Only in case we have dates available
        if (minimumDate != null && maximumDate != null) {
            // With the 2-day window, the search reaches two calendar days before the earliest date
            // and two days after the latest.
            DateTime fromDate = addDays(minimumDate, -WINDOW_MATCHING_DAYS_DATE.getDays());
            DateTime toDate = addDays(maximumDate, WINDOW_MATCHING_DAYS_DATE.getDays());

            // The date search has no id list, so it keeps paging until the server returns an empty
            // page.
            sbReceiptList = fetchAllReceipts(null, fromDate, toDate);
            sbReceiptList.size();

        }

        List<MatchedExternalAccountTransaction> result = new ArrayList<>();

        result.addAll(matchListById(transactions, receiptsById));

        // Holds the ids of id-matched transactions, so the loop below passes only the other
        // transactions on to metadata matching.
        Set<String> alreadyMatchedId = new HashSet<>();
        for (MatchedExternalAccountTransaction matchedExternalAccountTransaction : result) {
            alreadyMatchedId.add(matchedExternalAccountTransaction.getId());
        }

        List<ExternalAccountTransaction> unmatchedTransactions = new ArrayList<>(transactions.size());
        for (ExternalAccountTransaction transaction : transactions) {
            if (!alreadyMatchedId.contains(transaction.getId())) {
                unmatchedTransactions.add(transaction);
            }
        }

        result.addAll(matchListByMetadata(unmatchedTransactions, sbReceiptList));
        return result;
    }

    /**
     * A null id list means no metadata filter and no count limit. A non-null list stops paging
     * once as many receipts as ids have been collected. Null dates leave that side of the range
     * open.
     */
    private List<SBReceipt> fetchAllReceipts(List<String> transactionIds, DateTime fromDate, DateTime toDate) throws SBErrorException, IOException {

        SearchFilter.Builder searchFilterBuilder = new SearchFilter.Builder().lifeCycleStatus(LIFECYCLE_STATUS);
        if (fromDate != null) {
            // Dates are written with SearchFilter's own date pattern, not the transaction pattern.
            searchFilterBuilder.dateFrom(fromDate.toString(SearchFilter.DATE_FORMAT.toPattern()));
        }
        if (toDate != null) {
            searchFilterBuilder.dateTo(toDate.toString(SearchFilter.DATE_FORMAT.toPattern()));
        }

        // when not transactions are being searched, the main idea is to fetch all, so set the limit as big as possible
        int totalTransactionIds = Integer.MAX_VALUE;
        if (transactionIds != null) {
            totalTransactionIds = transactionIds.size();
        }

        if (transactionIds != null) {
            for (String trxId : transactionIds) {
                // One PrivateMetaData entry is added to the filter for each transaction id.
                searchFilterBuilder.privateMetadata(new PrivateMetaData(trxId));
            }
        }


        List<SBReceipt> sbReceiptList = new ArrayList<>();
        // we should finish either when size of received transactions equals the requested transactions, or when the fetchReceiptList method() does not receive any transaction.
        while (sbReceiptList.size() < totalTransactionIds) {

            // the start index of each page is set in the search filter.
            List<SBReceipt> sbReceiptSubList = fetchReceiptList(searchFilterBuilder, sbReceiptList.size());
            // break the loop if we are not receiving any more transactions
            if (sbReceiptSubList.size() == 0) {
                break;
            }
            sbReceiptList.addAll(sbReceiptSubList);
        }
        return sbReceiptList;

    }

    private List<SBReceipt> fetchReceiptList(SearchFilter.Builder searchFilterBuilder, int fromIndex) throws SBErrorException, IOException {

        // The same builder is reused for every page. Only the start index is set before each
        // build.
        SearchFilter searchFilter = searchFilterBuilder.startIndex(fromIndex + "").build();
        HttpResponse<SBReceiptList> response = mTransactionMatchingApi.getListReceipt(searchFilter.getSearchFilterMap()).execute();
        // A 401 response maps to UNAUTHORIZED and any other failure maps to SERVER_ERROR. Both
        // carry the response message.
        if (response.isSuccess()) {
            return response.getResponseObject().getReceipts();
        } else {
            // Unauthorized error.
            if (response.getHttpCode() == 401) {
                throw new SBErrorException(SBError.UNAUTHORIZED, response.getMessage());
            }
            throw new SBErrorException(SBError.SERVER_ERROR, response.getMessage());
        }
    }

    /**
     * Try to match a list of ExternalAccountTransaction by id
     *
     * @param accountTransactionList - original list of ExternalAccountTransaction
     * @param receiptsPulled         - List of {@link SBReceipt} received from the call to API
     * @return List of MatchedExternalAccountTransaction. Already matched and ready to return
     */
    public static List<MatchedExternalAccountTransaction> matchListById(List<ExternalAccountTransaction> accountTransactionList,
                                                                  List<SBReceipt> receiptsPulled) {
        // First try to get all matching Transactions that have Ids
        List<MatchedExternalAccountTransaction> resultTransactions = new ArrayList<>(receiptsPulled.size());

        Map<String, SBReceipt> receiptMap = new HashMap<>();
        for (SBReceipt receipt : receiptsPulled) {
            // Keyed by the transaction id in each receipt's private metadata. If two receipts
            // carry the same id, the later one in the list replaces the earlier.
            receiptMap.put(receipt.getPrivateMetaData().getExternalAccountTransactionId(), receipt);
        }
        accountTransactionList.size();
        receiptsPulled.size();

        // Only transactions with a non-empty id that appears in the map produce a match. Two
        // transactions sharing an id both get the same receipt.
        for (ExternalAccountTransaction externalTransaction : accountTransactionList) {
            String transactionId = externalTransaction.getId();
            if (transactionId != null && !transactionId.isEmpty()) {
                SBReceipt receiptMatched = receiptMap.get(transactionId);
                if (receiptMatched != null) {
                    resultTransactions.add(new MatchedExternalAccountTransactionImpl(externalTransaction, receiptMatched));
                }
            }
        }

        return resultTransactions;
    }

    /**
     * Step 2 match method Start after calling to API
     *
     * @param receiptsPulled         List of {@link SBReceipt}
     * @return List of MatchedExternalAccountTransaction
     */
    public static List<MatchedExternalAccountTransaction> matchListByMetadata(List<ExternalAccountTransaction> accountTransactionList,
                                                                        List<SBReceipt> receiptsPulled) {

        List<MatchedExternalAccountTransaction> resultTransactions = new ArrayList<>(receiptsPulled.size());

        List<String> alreadyMatchedReceipts = new ArrayList<>();
        accountTransactionList.size();
        receiptsPulled.size();

        for (ExternalAccountTransaction transaction : accountTransactionList) {
            List<SBReceipt> alreadyMatchingReceipts = new ArrayList<>();
            // Collects every receipt that passes the amount, currency and date test for this
            // transaction.
            for (SBReceipt sbReceiptPulled : receiptsPulled) {
                if (matchIndividualTransaction(transaction, sbReceiptPulled)) {
                    alreadyMatchingReceipts.add(sbReceiptPulled);
                }
            }
            SBReceipt matchedReceipt = null;
            // One candidate is taken as is and several go to resolveTie. With none, the
            // transaction stays unmatched.
            if (alreadyMatchingReceipts.size() == 1) {
                matchedReceipt = alreadyMatchingReceipts.get(0);
            } else if (alreadyMatchingReceipts.size() > 1) {
                matchedReceipt = resolveTie(transaction, alreadyMatchingReceipts);
            }

            if (matchedReceipt != null) {
                // Receipt ids given out in this pass are tracked, so one receipt ends up held by
                // at most one transaction.
                if (!alreadyMatchedReceipts.contains(matchedReceipt.getId())) {
                    resultTransactions.add(new MatchedExternalAccountTransactionImpl(transaction, matchedReceipt));
                    alreadyMatchedReceipts.add(matchedReceipt.getId());
                } else {
                    String matchedReceiptId = matchedReceipt.getId();

                    // The receipt is already held, so the two transactions are compared by how far
                    // their dates lie from the receipt date. For example, a holder 30 hours away
                    // loses to a newcomer 5 hours away. On equal distance the holder keeps it,
                    // because the test is strict. The losing transaction is not retried against
                    // its other candidates.
                    for (MatchedExternalAccountTransaction alreadyMAtched : resultTransactions) {
                        if (matchedReceiptId.equals(alreadyMAtched.getReceipt().getId())) {
                            // In this point where we should search for the one with the most closer date to original ExternalAccountTransaction

                            DateTime alreadyMatched = getValidDate(alreadyMAtched);
                            DateTime newMatched = getValidDate(transaction);
                            DateTime originalTrscDate = org.joda.time.format.ISODateTimeFormat.dateTimeParser().parseDateTime(matchedReceipt.getReceiptDate());

                            if (Math.abs(originalTrscDate.getMillis() - alreadyMatched.getMillis()) > Math.abs(originalTrscDate.getMillis() - newMatched.getMillis())) {
                                resultTransactions.remove(alreadyMAtched);
                                resultTransactions.add(new MatchedExternalAccountTransactionImpl(transaction, matchedReceipt));
                            }
                            break;
                        }
                    }
                }
            }
        }

        return resultTransactions;
    }


    public static boolean matchIndividualTransaction(ExternalAccountTransaction ext,
                                                      SBReceipt sbReceiptPulled) {
        // Amounts must be equal by equals(). Currency codes are compared ignoring case.
        if (ext.getAmount().equals(sbReceiptPulled.getTotal().getGrand()) &&
                ext.getCurrencyCode().equalsIgnoreCase(sbReceiptPulled.getTotal().getCurrencyCode())) {
            DateTime transactionDate;
            String receiptDate = sbReceiptPulled.getReceiptDate();
            DateTime receiptTime = org.joda.time.format.ISODateTimeFormat.dateTimeParser().parseDateTime(receiptDate);

            // A transaction with a date uses the symmetric day window. One with only a posted date
            // uses the one-sided posted-date window.
            if (ext.getDate() == null) {
                transactionDate = transactionDateFormatter.parseDateTime(ext.getPostedDate());
                return dateInPostDatePeriodWindow(transactionDate, receiptTime);
            } else {
                transactionDate = transactionDateFormatter.parseDateTime(ext.getDate());
                return dateInDatePeriodWindow(transactionDate, receiptTime);
            }
        }
        return false;
    }

    /**
     * This is to resolve when we have more than one receipt-transactions matching a criteria. The
     * idea is to resolve the match based on the merchant information. In this case we check
     * using name
     */
    public static SBReceipt resolveTie(ExternalAccountTransaction externalTrxn, List<SBReceipt> receipts) {

        // Returns the first receipt whose merchant name appears, ignoring case, inside the
        // transaction summary. If none does, or the summary is null, the first receipt in the list
        // wins. An empty merchant name matches any non-null summary.
        for (SBReceipt receipt : receipts) {
            String receiptName = receipt.getMerchant().getName();

            String transactionSummary = externalTrxn.getSummary();
            // Only check if present
            if (transactionSummary != null) {
                // Both sides are lower-cased with the device's default locale.
                if (transactionSummary.toLowerCase(Locale.getDefault()).contains(receiptName.toLowerCase(Locale.getDefault()))) {
                    return receipt;
                }
            }
        }

        return receipts.get(0);
    }


    public static DateTime getMinimumDate(List<ExternalAccountTransaction> ids) {
        DateTime minDate = null;

        // For each transaction, the date is used when non-empty and the posted date otherwise.
        // Transactions with neither are skipped.
        for (ExternalAccountTransaction externalTransaction : ids) {
            String dateString = externalTransaction.getDate();
            String postedDateString = externalTransaction.getPostedDate();
            if (!StringUtils.isEmpty(dateString)) {
                minDate = getMinimumDate(minDate, dateString);
            } else if (!StringUtils.isEmpty(postedDateString)) {
                minDate = getMinimumDate(minDate, postedDateString);
            }
        }
        return minDate;
    }

    public static DateTime getMinimumDate(DateTime firstDate, String secondDateString) {
        DateTime secondDate = transactionDateFormatter.parseDateTime(secondDateString);
        if (firstDate != null) {
            // Compares instants, so differing zone offsets are handled. On a tie the date already
            // held is kept.
            if (!(firstDate.getMillis() > DateTimeUtils.getInstantMillis(secondDate))) {
                return firstDate;
            }
        }

        return secondDate;
    }

    public static DateTime getMaximumDate(List<ExternalAccountTransaction> ids) {
        DateTime maxDate = null;
        // Uses the same choice between date and posted date as getMinimumDate.
        for (ExternalAccountTransaction externalTransaction : ids) {
            String dateString = externalTransaction.getDate();
            String postedDateString = externalTransaction.getPostedDate();
            if (!StringUtils.isEmpty(dateString)) {
                maxDate = getMaximumDate(maxDate, dateString);
            } else if (!StringUtils.isEmpty(postedDateString)) {
                maxDate = getMaximumDate(maxDate, postedDateString);
            }
        }
        return maxDate;
    }

    public static DateTime getMaximumDate(DateTime firstDate, String secondDateString) {
        DateTime secondDate = transactionDateFormatter.parseDateTime(secondDateString);
        if (firstDate == null) {
            return secondDate;
        }

        // On a tie the date already held is kept.
        if (!firstDate.isBefore(secondDate)) {
            return firstDate;
        }
        return secondDate;
    }


    // Whole months between the two dates, 0 when one of them is missing
    public static int numberOfMonths(DateTime firstDate, DateTime secondDate) {
        if (firstDate != null && secondDate != null) {
            // Joda counts whole months and drops the remainder. The result is negative if the
            // first date is the later one.
            return Months.monthsBetween(firstDate, secondDate).getMonths();
        }
        return 0;
    }

    /**
     * Adds a number of days to the source {@link DateTime}
     */
    public static DateTime addDays(DateTime source, int days) {
        // The day shift runs in the default time zone on a Calendar. The returned DateTime is in
        // that default zone, whatever the zone of source was.
        Calendar c = Calendar.getInstance();
        c.setTime(source.toDate());
        c.add(Calendar.DATE, days);
        return new DateTime(c.getTime());
    }

    // The posted date may be on the receipt date or less than WINDOW_MATCHING_POST_DATE_UP days after it
    public static boolean dateInPostDatePeriodWindow(DateTime transactionDate, DateTime receiptDate) {
        // Counts full 24-hour periods, with no start-of-day rounding, and is positive when the
        // transaction falls after the receipt. With the windows at 3 and 1, a gap of 0, 1 or 2
        // passes. A gap of 2 days 23 hours still counts as 2, while 3 fails, and a transaction a
        // full day before the receipt fails.
        Days period = Days.daysBetween(receiptDate, transactionDate);
        int number = period.getDays();
        if (number > 0) {
            if (number >= WINDOW_MATCHING_POST_DATE_UP.getDays()) {
                return false;
            }
        } else {
            if (number <= -WINDOW_MATCHING_POST_DATE_DOWN.getDays()) {
                return false;
            }
        }

        return true;
    }

    // Both dates are compared by calendar day, in either direction
    public static boolean dateInDatePeriodWindow(DateTime transactionDate, DateTime receiptDate) {
        // Each date is moved to midnight in its own zone, so only calendar days are compared. With
        // the 2-day window, a receipt up to two days before or after passes.
        transactionDate = transactionDate.withTimeAtStartOfDay();
        receiptDate = receiptDate.withTimeAtStartOfDay();

        Days period = Days.daysBetween(transactionDate, receiptDate);
        return Math.abs((period.getDays())) <= WINDOW_MATCHING_DAYS_DATE.getDays();
    }

    /**
     * Falls back to the posted date only when the date is null. An empty date string is parsed as
     * it is.
     */
    private static DateTime getValidDate(ExternalAccountTransaction externalTrxn) {
        String dateString = externalTrxn.getDate();
        if (dateString != null) {
            return org.joda.time.format.ISODateTimeFormat.dateTimeParser().parseDateTime(dateString);
        } else {
            return org.joda.time.format.ISODateTimeFormat.dateTimeParser().parseDateTime(externalTrxn.getPostedDate());
        }
    }


    // Date matching windows.
    public static final Period WINDOW_MATCHING_DAYS_DATE = Period.days(2);
    /**
     * Works as an exclusive upper bound: a posted date must be fewer than this many full days
     * after the receipt.
     */
    public static final Period WINDOW_MATCHING_POST_DATE_UP = Period.days(3);
    /**
     * At 1 day, any negative difference fails, so a posted date before the receipt never matches.
     */
    public static final Period WINDOW_MATCHING_POST_DATE_DOWN = Period.days(1);

}
