/*
 * Runs prefix searches for merchants by name and posts each outcome to an Otto event bus.
 * MerchantSearchTask lowercases the query, answers from a small LRU cache when the query or one of
 * its prefixes is cached, and otherwise POSTs an XML query whose response lands in
 * responseHandler. The instance fields pendingQuery, currentQuery and cache are shared by the task
 * and the handler: pendingQuery holds the newest text awaiting a result, and currentQuery is the
 * key the next list is stored under. Every path ends in publish or filterAndPublish, which also
 * record the result in the static lastResult.
 */
package app.payee.service;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.collection.LruCache;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.di.mobilesdk.bp.addpayee.dataobjs.MerchantTag;

import app.banking.helpers2.PreferenceUtils;
import com.squareup.otto.Bus;
import com.network.client.request.HttpMethod;
import com.network.client.request.RequestBuilder;
import com.network.client.request.RequestTask;
import com.network.client.request.ResponseCallback;
import app.payee.service.data.SpecialChars;
import app.payee.service.error.ParseFailure;
import app.payee.service.error.SerializeFailure;
import app.payee.service.model.MerchantResponse;
import app.payee.service.config.ServiceConfig;
import app.payee.service.result.EmptyResult;
import app.payee.service.result.ErrorResult;
import app.payee.service.result.MerchantResult;
import app.payee.service.result.NetworkFailure;
import app.payee.service.result.Result;
import app.payee.service.result.ServiceFailure;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class MerchantService {
    /**
     * Cap on how many merchants filterAndPublish posts; 0 or any negative value leaves the list
     * uncapped.
     */
    public int limit = 0;
    /**
     * Maps a lowercased query to the merchants returned for it; androidx LruCache counts each
     * entry as 1, so CACHE_SIZE bounds the number of queries kept, evicting the least recently
     * used.
     */
    public LruCache<String, ArrayList<MerchantTag>> cache;
    public final Context context;
    public final Bus callback;
    /**
     * The newest query waiting to be answered; the empty string marks that no request is in
     * flight, and doInBackground keys its decisions on that.
     */
    public String pendingQuery;
    /**
     * The cache key for the next list: set by the task constructor and read by both the handler
     * and filterAndPublish.
     */
    public String currentQuery;
    /**
     * When left null, doInBackground falls back to ServiceConfig.DEFAULT_MERCHANT.
     */
    public ServiceConfig config;

    /**
     * A store of the last result value obtained. Allows components to get
     * hold of recent results across state changes.
     * 存储最近获取结果值的商店。允许组件在状态更改后获取最新结果
     */
    public static Result lastResult;
    /**
     * Sent with every search request, and its tid entry is what parseResponse compares the reply
     * against.
     */
    public Map<String, String> headers;

    public MerchantService(Context context, Bus callback) {
        this.context = context;
        this.callback = callback;
        this.cache = new LruCache<>(CACHE_SIZE);
        this.config = null;
        // lastResult is static, so creating any instance resets the shared last result for every
        // instance.
        lastResult = new EmptyResult();
    }

    /**
     * Set's the result and publishes the result to the merchant
     * listener.
     *
     * @param result obtained from the request
     */
    public static void publish(MerchantService instance, Result result) {
        // The result is recorded before posting, so a subscriber that reads lastResult while
        // handling the event sees this same result.
        lastResult = result;
        instance.callback.post(result);
    }

    /**
     * Called after all network requests to filter out unmatched
     * merchants from merchantCache and notifies the callback
     * various possible results
     */
    public static void filterAndPublish(MerchantService instance) {
        // Reads the list stored under currentQuery; both callers put that entry just before
        // calling, and the list is then narrowed by pendingQuery.
        ArrayList<MerchantTag> merchants = instance.cache.get(instance.currentQuery);
        String query = instance.pendingQuery;
        // Filter results based on user query if there is any.
        ArrayList<MerchantTag> result = new ArrayList<>(merchants);
        // Iterates the cached list while removing from the copy, so the cached entry keeps every
        // merchant and the loop avoids modifying the list it walks.
        for (MerchantTag current : merchants) {
            // Queries are lowercased in the task constructor, so lowercasing the name makes the
            // match case-insensitive; with pendingQuery "sta", "Stable" is kept and "Stone" is
            // dropped.
            if (!current.getName().toLowerCase().startsWith(query)) {
                result.remove(current);
            }
        }

        // Finally, return the filtered results
        instance.currentQuery = instance.pendingQuery;
        // Trims in place: with limit 3 and 5 matches, subList(3, 5).clear() leaves the first 3.
        if (instance.limit > 0 && result.size() > instance.limit) {
            result.subList(instance.limit, result.size()).clear();
        }
        MerchantResult cached = new MerchantResult();
        cached.query = instance.currentQuery;
        cached.merchants = result;
        lastResult = cached;
        instance.callback.post(cached);
        // Clearing marks that no request is pending, so the next search starts fresh instead of
        // being treated as an extension.
        instance.pendingQuery = "";
    }

    /**
     * Receives the outcome of the search request queued by MerchantSearchTask; onSuccess and
     * onError both clear or consume pendingQuery.
     */
    public final ResponseCallback<String> responseHandler = new ResponseCallback() {
        @Override
        public void onSuccess(Object response) {
            String xml = (String) response;
            if (!TextUtils.isEmpty(xml)) {
                ArrayList<MerchantTag> merchants;
                try {
                    Serializer serializer = new Persister();
                    MerchantResponse wrapper;
                    try {
                        // Any failure while reading the XML, checked or not, is wrapped in
                        // SerializeFailure so a single catch below handles it.
                        wrapper = serializer.read(MerchantResponse.class, xml);
                    } catch (IOException exception) {
                        throw new SerializeFailure(exception);
                    } catch (Exception exception) {
                        throw new SerializeFailure(exception);
                    }
                    merchants = (ArrayList<MerchantTag>) wrapper.getMerchants();
                } catch (SerializeFailure exception) {
                    // A body that cannot be parsed is treated as a search with no matches, so an
                    // empty list is cached and published rather than an error.
                    merchants = new ArrayList<>();
                }
                // The result is stored under currentQuery; a request for an earlier, unrelated
                // query is cancelled when the newer one starts.
                if (currentQuery != null) {
                    cache.put(currentQuery, merchants);
                }
                filterAndPublish(MerchantService.this);
            } else {
                // An empty body is what parseResponse returns on a tid mismatch or read failure;
                // it is published as an ErrorResult.
                pendingQuery = "";
                publish(MerchantService.this, new ErrorResult(4, new VolleyError(new ParseFailure())));
            }

        }

        @Override
        public Object parseResponse(NetworkResponse response) {
            String xml = "";
            try {
                // The reply must carry the same tid as the request headers; otherwise the
                // ParseFailure is caught below and the empty string is returned.
                String responseTid = response.headers.get("intuit_tid");
                if (!(headers.get("intuit_tid").equals(responseTid))) {
                    throw new ParseFailure();
                }
                String encoding = response.headers.get("Content-Encoding");

                // The encoding check is case-insensitive, so "GZIP" or "x-gzip" also select the
                // decompressing stream.
                boolean isGzip = encoding != null && encoding.toLowerCase().contains("gzip");
                InputStream is;
                GZIPInputStream gzis = null;

                InputStreamReader reader;
                if (isGzip) {
                    is = new ByteArrayInputStream(response.data);
                    gzis = new GZIPInputStream(is);
                    reader = new InputStreamReader(gzis);
                } else {
                    reader = new InputStreamReader(new ByteArrayInputStream(response.data));
                }
                BufferedReader in = new BufferedReader(reader);
                String body = "";
                String readed;
                // readLine strips line terminators, so the lines are joined with no separator; XML
                // markup tolerates this.
                while ((readed = in.readLine()) != null) {
                    body += readed;
                }
                reader.close();
                in.close();
                if (isGzip) {
                    gzis.close();
                }
                return body;
            } catch (IOException | ParseFailure exception) {
                // error in parsing response
            }
            // Reached only when an IOException or ParseFailure was caught, giving onSuccess an
            // empty body.
            return xml;
        }

        @Override
        public void onError(VolleyError volleyError) {
            // Clearing pendingQuery on any error lets the next keystroke issue a new request
            // instead of waiting on this one.
            pendingQuery = "";
            // Status 500 is published as ServiceFailure, a ParseFailure cause as ErrorResult and
            // anything else as NetworkFailure, all with code 4.
            if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 500) {
                ServiceFailure serviceFailure = new ServiceFailure(4, volleyError);
                publish(MerchantService.this,serviceFailure);
            } else if (volleyError.getCause() instanceof ParseFailure) { // known exception
                publish(MerchantService.this,new ErrorResult(4, volleyError));
            } else { // unknown exception
                publish(MerchantService.this,new NetworkFailure(4, volleyError));
            }
        }
    };


    /**
     * 使用AsyncTask去请求
     */
    public class MerchantSearchTask extends AsyncTask<Void, Void, Boolean> {
        public boolean hasResults;
        public String searchText;

        /**
         * Sets currentQuery when the task is constructed, before doInBackground runs, so a
         * response still in flight is stored under this newer query.
         */
        public MerchantSearchTask(String query) {
            this.searchText = query.toLowerCase();
            currentQuery = this.searchText;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            Request.Priority priority = Request.Priority.NORMAL;
            String xmlPayload;
            String text = searchText;

            // An empty pendingQuery means nothing is in flight; otherwise the new text is compared
            // with the query still awaited.
            if (TextUtils.isEmpty(pendingQuery)) {
                // No network tasks at this time
                pendingQuery = text;
            } else {
                // Already network task in progress
                if (text.startsWith(pendingQuery)) {
                    // Already performed above search (As the str starts with previous str)
                    // Don't make another server call. But update pendingQuery.
                    pendingQuery = text;
                    // Example: "st" is in flight and "sta" arrives; pendingQuery becomes "sta", no
                    // request is sent, and the earlier reply is cached under currentQuery and
                    // filtered by "sta". hasResults stays false, so nothing is published here.
                    return false;
                }
                // Not a subset of old search: the earlier request's answer no longer applies
                PreferenceUtils.getRequestQueue(context).cancelAll("SERVER_CONTACT_FILTER");
                pendingQuery = text;
            }

            // Search, need not to be exact match, see if the query is "starts with" of any query from cache.
            ArrayList<MerchantTag> list = cache.get(text);
            // On a miss, tries ever shorter prefixes, longest first: for "abc" it checks "ab" and
            // then "a", stopping at the first hit.
            if (list == null) {
                int length = text.length();
                while (--length > 0) {
                    ArrayList<MerchantTag> merchants = cache.get(text.substring(0, length).toLowerCase());
                    if (merchants != null) {
                        // Do not make a server calls, filter the results from cached result.
                        String query = text;
                        // Any merchant matching the full text also matches the cached prefix, so
                        // filtering the prefix's list gives the answer without a request.
                        list = new ArrayList<>(merchants);
                        for (MerchantTag current : merchants) {
                            if (!current.getName().toLowerCase().startsWith(query)) {
                                list.remove(current);
                            }
                        }
                        break;
                    }
                }
            }
            if (list == null) {
                // not found in cache! Make a server call
                ServiceConfig svc = config != null ? config : ServiceConfig.DEFAULT_MERCHANT;
                // The method is switched to POST right after construction, so getMethod below
                // reflects POST.
                RequestBuilder builder = new RequestBuilder(svc.url, HttpMethod.GET, Request.Priority.IMMEDIATE);
                builder.method = HttpMethod.POST;

                // Escape every special character found in the query before it goes into the XML payload.
                String escapedQuery = text;
                // For each entry of SpecialChars.CHARACTERS present in the query, builds its XML
                // 1.0 escaped form with the commons-lang3 ESCAPE_XML10 translator and substitutes
                // it into the query, so for instance a "<" would become "&lt;".
                for (String special : new ArrayList<>(Arrays.asList(SpecialChars.CHARACTERS))) {
                    if (escapedQuery.contains(special)) {
                        org.apache.commons.lang3.text.translate.CharSequenceTranslator translator = org.apache.commons.lang3.StringEscapeUtils.ESCAPE_XML10;
                        String escaped;
                        if (special == null) {
                            escaped = null;
                        } else {
                            try {
                                StringWriter writer = new StringWriter(special.length() * 2);
                                int specialLength = special.length();
                                int index = 0;
                                while (index < specialLength) {
                                    // The translator returns how many code points it consumed at
                                    // index, writing the escaped text when it handles them.
                                    int consumed = translator.translate(special, index, writer);
                                    // When nothing was consumed the char is copied as is, together
                                    // with its low surrogate if it starts a pair, so a code point
                                    // is never split.
                                    if (consumed == 0) {
                                        char current = special.charAt(index);
                                        writer.write(current);
                                        index++;
                                        if (Character.isHighSurrogate(current) && index < specialLength) {
                                            char next = special.charAt(index);
                                            if (Character.isLowSurrogate(next)) {
                                                writer.write(next);
                                                index++;
                                            }
                                        }
                                        continue;
                                    }
                                    // Converts consumed code points into chars, since a
                                    // supplementary character spans two chars.
                                    for (int step = 0; step < consumed; step++) {
                                        index += Character.charCount(Character.codePointAt(special, index));
                                    }
                                }
                                escaped = writer.toString();
                            } catch (IOException exception) {
                                throw new RuntimeException(exception);
                            }
                        }
                        // replaceAll treats special as a regular expression and escaped as a
                        // replacement pattern.
                        escapedQuery = escapedQuery.replaceAll(special, escaped);
                    }
                }

                // The escaped query fills the merchantName element of the request template.
                xmlPayload = String.format(MERCHANT_QUERY_REQUEST, escapedQuery);

                RequestQueue queue = PreferenceUtils.getRequestQueue(context);
                int methodCode = builder.getMethod();
                RequestTask rt;
                if (methodCode == 1 || methodCode == 2) {
                    // Only these methods carry the payload as body
                    rt = new RequestTask(builder, responseHandler);
                    if (!TextUtils.isEmpty(xmlPayload)) {
                        rt.body = xmlPayload;
                    }
                } else if (methodCode == 0 || methodCode == 3) {
                    rt = new RequestTask(builder, responseHandler);
                } else {
                    rt = null;
                }

                // This tag is what cancelAll in doInBackground matches to drop a superseded
                // search.
                rt.tag = "SERVER_CONTACT_FILTER";
                // Uses the NORMAL priority set at the top of the method, replacing the priority
                // the builder was given.
                rt.priority = priority;
                rt.headers = headers;
                rt.shouldCache = true;
                // Volley DefaultRetryPolicy: 10000 ms timeout, zero retries, backoff multiplier 1.
                RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 0, 1.0F);
                rt.retryPolicy = retryPolicy;
                if (!TextUtils.isEmpty("application/xml; charset=UTF-8")) {
                    rt.contentType = "application/xml; charset=UTF-8";
                }
                queue.add(rt);
                // The list arrives later in responseHandler, so onPostExecute must not publish.
                hasResults = false;
            } else {
                // Search in cache is successful, no network task performed.
                cache.put(currentQuery, list);
                // Tells onPostExecute, which AsyncTask runs on the main thread, to publish the
                // cached list.
                hasResults = true;
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (hasResults) {
                filterAndPublish(MerchantService.this);
            }
        }
    }

    private static final String MERCHANT_QUERY_REQUEST = "<MerchantQuery xmlns=\"http://www.payments.example/payment/cdm/v1\"><filter><merchantName>%s</merchantName></filter></MerchantQuery>";

    // size of Cache
    private static final int CACHE_SIZE = 5;
}
