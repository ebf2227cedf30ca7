/*
 * Sends a new payee to the server and posts the outcome to an Otto event bus. addPayee starts
 * AddPayeeTask on AsyncTask's thread pool; the task serializes the PayeeTag to XML with Simple XML
 * and queues a POST tagged "PAYEE_OPERATIONS" carrying the shared headers. responseHandler checks
 * that the reply's tid matches the request, decompresses gzip bodies and maps the reply to a
 * SuccessResult, or to one of several failure results. Unlike the merchant search, it keeps no
 * cache or per-query state.
 */
package app.payee.service;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.di.mobilesdk.bp.addpayee.dataobjs.ErrorTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.PayeeResponseTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.PayeeTag;

import app.banking.helpers2.PreferenceUtils;
import com.squareup.otto.Bus;
import com.network.client.request.HttpMethod;
import com.network.client.request.RequestBuilder;
import com.network.client.request.RequestTask;
import com.network.client.request.ResponseCallback;
import app.payee.service.error.ParseFailure;
import app.payee.service.error.SerializeFailure;
import app.payee.service.model.PayeeResponse;
import app.payee.service.config.ServiceConfig;
import app.payee.service.result.ErrorResult;
import app.payee.service.result.NetworkFailure;
import app.payee.service.result.PayeeErrorResult;
import app.payee.service.result.ServiceFailure;
import app.payee.service.result.SuccessResult;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;

public class PayeeService {

    public Context context;

    /**
     * Every success and failure of an add is delivered as an event on this bus rather than
     * returned.
     */
    public Bus callback;

    /**
     * Attached to every request, and their tid entry is compared with the tid of each reply.
     */
    public Map<String, String> headers;

    /**
     * When null, AddPayeeTask falls back to ServiceConfig.DEFAULT_PAYEE.
     */
    public ServiceConfig config;

    public final ResponseCallback<String> responseHandler = new ResponseCallback() {
        @Override
        public void onSuccess(Object response) {
            String xml = (String) response;
            // An empty body, such as one from a tid mismatch or read failure, is reported as an
            // ErrorResult.
            if (!TextUtils.isEmpty(xml)) {
                try {
                    Serializer serializer = new Persister();
                    PayeeResponse wrapper;
                    try {
                        // Checked and unchecked read errors are both wrapped in SerializeFailure
                        // so the outer catch posts a single kind of failure.
                        wrapper = serializer.read(PayeeResponse.class, xml);
                    } catch (IOException exception) {
                        throw new SerializeFailure(exception);
                    } catch (Exception exception) {
                        throw new SerializeFailure(exception);
                    }

                    PayeeResponseTag payee = wrapper.getPayee();
                    callback.post(new SuccessResult(payee));
                } catch (SerializeFailure exception) {
                    // A body that cannot be parsed is posted as ServiceFailure with code 2.
                    callback.post(new ServiceFailure(2, exception));
                }
            } else {
                callback.post(new ErrorResult(2, new VolleyError(new ParseFailure())));
            }

        }

        @Override
        public Object parseResponse(NetworkResponse response) {
            String xml = "";
            try {
                // A missing or different tid raises ParseFailure, which the catch below turns into
                // an empty body.
                String responseTid = response.headers.get("intuit_tid");
                if (!(headers.get("intuit_tid").equals(responseTid))) {
                    throw new ParseFailure();
                }
                String encoding = response.headers.get("Content-Encoding");
                // Case-insensitive check, so any Content-Encoding containing "gzip" selects the
                // decompressing reader.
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
                // readLine drops line terminators, so the lines are concatenated with no
                // separators.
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
            return xml;
        }

        @Override
        public void onError(VolleyError error) {
            // A 500 reply is expected to carry an error document, which is parsed into an ErrorTag
            // and posted as PayeeErrorResult.
            if (error.networkResponse != null && error.networkResponse.statusCode == 500) {
                // Decodes the error bytes with the platform default charset.
                String xml = new String(error.networkResponse.data);
                Serializer serializer = new Persister();
                ErrorTag errorTag;
                try {
                    // If the error body cannot be read as an ErrorTag, a ServiceFailure with code
                    // 3 is posted and the method returns.
                    errorTag = serializer.read(ErrorTag.class, xml);
                } catch (IOException exception) {
                    callback.post(new ServiceFailure(3, new SerializeFailure(exception)));
                    return;
                } catch (Exception exception) {
                    callback.post(new ServiceFailure(3, new SerializeFailure(exception)));
                    return;
                }
                callback.post(new PayeeErrorResult(errorTag));

            } else if (error.getCause() instanceof ParseFailure) { // known exception
                // Other errors split on the cause: ParseFailure gives ErrorResult, anything else
                // NetworkFailure, both with code 2.
                callback.post(new ErrorResult(2, error));
            } else { // unknown exception
                callback.post(new NetworkFailure(2, error));
            }

        }
    };

    public PayeeService(Context context, Bus callback, Map<String, String> headers) {
        this.callback = callback;
        this.context = context;
        this.headers = headers;
        this.config = null;
    }

    /**
     * Returns at once; the outcome arrives later on the bus.
     */
    public void addPayee(PayeeTag payee) {
        //使用ASyncTask  在后台线程池执行请求任务
        new AddPayeeTask(payee).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * 使用AsyncTask去请求
     */
    public class AddPayeeTask extends AsyncTask<Void, Void, Void> {

        public PayeeTag payee;

        public AddPayeeTask(PayeeTag payee) {
            this.payee = payee;
        }

        @Override
        public Void doInBackground(Void... params) {
            Request.Priority priority = Request.Priority.NORMAL;
            String payload = "";
            try {
                // The Format writes the given XML declaration ahead of the serialized payee.
                Serializer serializer = new Persister(new Format(
                        "<?xml version='1.0' encoding= 'UTF-8' standalone='yes' ?>"));
                ByteArrayOutputStream payloadStream = new ByteArrayOutputStream();
                serializer.write(payee, payloadStream);
                // Decodes the bytes as UTF-8, matching the charset declared in the prolog and the
                // content type.
                payload = payloadStream.toString("utf-8");
            } catch (Exception exception) {
                // When serialization fails, a ServiceFailure is posted and no request is sent.
                callback.post(new ServiceFailure(2, new SerializeFailure(exception)));
                return null;
            }

            ServiceConfig svc = config != null ? config : ServiceConfig.DEFAULT_PAYEE;
            RequestBuilder builder = new RequestBuilder(svc.url, HttpMethod.GET, Request.Priority.IMMEDIATE);
            builder.method = HttpMethod.POST;
            RequestQueue queue = PreferenceUtils.getRequestQueue(context);
            int methodCode = builder.getMethod();
            RequestTask rt;
            if (methodCode == 1 || methodCode == 2) {
                // Only these methods carry the payload as body
                rt = new RequestTask(builder, responseHandler);
                if (!TextUtils.isEmpty(payload)) {
                    rt.body = payload;
                }
            } else if (methodCode == 0 || methodCode == 3) {
                rt = new RequestTask(builder, responseHandler);
            } else {
                rt = null;
            }

            // The tag lets the request queue cancel payee requests as a group.
            rt.tag = "PAYEE_OPERATIONS";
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
            return null;
        }
    }

}
