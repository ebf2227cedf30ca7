/*
 * Runs one Retrofit request and turns its outcome into a deliverResult or deliverError call on the
 * subclass. startRequest launches ExecuteCoroutine on an IO-dispatched scope, and that coroutine
 * calls the subclass's execute(). execute() enqueues a call with this object as its Callback, so
 * onResponse or onFailure receives the outcome. A successful response counts as a result only when
 * the is_Valid_Response header equals "true". Failures and non-2xx responses become an
 * ErrorResponse, built either from the error body or from a fixed code with the generic message.
 */
package app.network.command;

import com.banking.core.models.response.ErrorResponse;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonDataException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseNetworkCommand<T> extends BaseCommand implements Callback<T> {
    public final String errorMessage = "We are unable to display your information at this time. Please try again later.";
    public final String validResponseKey = "is_Valid_Response";
    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope, and the IO dispatcher
     * moves execute() off the calling thread; each command instance has its own scope.
     */
    public final CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));

    public BaseNetworkCommand(CommandListener commandListener) {
        super(commandListener);
        Intrinsics.checkNotNullParameter(commandListener, "commandListener");
    }

    public abstract void deliverError(ErrorResponse errorBody);

    public abstract void deliverResult(T result);

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");

        if (!call.isExecuted()) {
            call.isCanceled();
        }
        // Branches are tested in order, so an exception matching several types takes the code of
        // the first match: connection and host failures give 2007, other IO errors 2016, JSON data
        // mismatches 2001, and anything else 2004.
        if (t instanceof ConnectException) {
            deliverError(new ErrorResponse(2007, errorMessage, errorMessage));
        } else if ( t instanceof SocketException || t instanceof UnknownHostException) {
            deliverError(new ErrorResponse(2007, errorMessage, errorMessage));
        } else if ( t instanceof IOException) {
            deliverError(new ErrorResponse(2016, errorMessage, errorMessage));
        } else if ( t instanceof SocketTimeoutException || t instanceof TimeoutException) {
            deliverError(new ErrorResponse(2004, errorMessage, errorMessage));
        } else if ( t instanceof JsonDataException ) {
            deliverError(new ErrorResponse(2001, errorMessage, errorMessage));
        } else {
            deliverError(new ErrorResponse(2004, errorMessage, errorMessage));
        }
    }


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        Intrinsics.checkNotNullParameter(call, "call");


        // A null response delivers nothing at all.
        if (response != null) {
            // A 2xx with a body is a result only if the is_Valid_Response header is exactly
            // "true", case-sensitive. A missing header, "false" or "TRUE" sends the response to
            // parseError instead. A successful Retrofit response has no error body, so a 200
            // without the header yields ErrorResponse(200, generic, generic).
            if (response.isSuccessful() && response.body() != null) {
                String isValid = response.headers().get(validResponseKey);
                if (kotlin.text.StringsKt.equals(isValid, "true", false)) {

                    deliverResult(response.body());
                } else {

                    int code = response.code();

                    deliverError(parseError(response));
                }
            } else if (response.isSuccessful() && response.code() == 204) {
                // Reached by a 2xx with a null body. A 204 with the valid header delivers a null
                // result, so each subclass's deliverResult must accept null.
                String isValid = response.headers().get(validResponseKey);
                if (kotlin.text.StringsKt.equals(isValid, "true", false)) {

                    deliverResult(null);
                } else {

                    int code = response.code();

                    deliverError(parseError(response));
                }
            } else {
                if (response.isSuccessful()){
                    T resp = response.body();
                   }
                else {
                    // An error body with content, or with unknown length (-1), is parsed. An empty
                    // or absent body yields the HTTP code with the generic message; for example, a
                    // bodiless 503 gives ErrorResponse(503, generic, generic).
                    if (response.errorBody() != null && response.errorBody().contentLength() != 0L) {
                        deliverError(parseError(response));
                    } else {

                        int code = response.code();
                        if(response.code() == 404){

                        }

                        deliverError(new ErrorResponse(response.code(), errorMessage, errorMessage));
                    }
                }

            }
        }
    }

    /**
     * Reads the error body once, because OkHttp bodies cannot be re-read. It expects JSON with a
     * string "code", a "message" and an optional "localizedMessage". For example,
     * {"code":"4001","message":"Invalid"} gives ErrorResponse(4001, "Invalid", ""). A missing code
     * or message throws JSONException, which falls back to the HTTP code with the generic message.
     */
    public final ErrorResponse parseError(Response<T> response) {
        ErrorResponse errorResponse;
        try {
            if (response.errorBody() == null || response.errorBody().contentLength() == 0) {
                //Nothing to pickup from the errorbody. Just show generic message to customer

                errorResponse = new ErrorResponse(response.code() , errorMessage, errorMessage);
            } else {

                String errorResponseString = response.errorBody().string();

                JSONObject jsonObject = new JSONObject(errorResponseString);
                // A "code" that is not an integer throws NumberFormatException, which falls
                // back to the HTTP code with the generic message.
                errorResponse = new ErrorResponse(Integer.parseInt(jsonObject.getString("code")), jsonObject.getString("message"), jsonObject.optString("localizedMessage"));
            }

            return errorResponse;
        } catch (JSONException | NumberFormatException e) {
            errorResponse = new ErrorResponse(response.code(), errorMessage, errorMessage);
        } catch (IOException e) {
            // Reading the error body failed; fall back to the HTTP code with the generic message
            errorResponse = new ErrorResponse(response.code(), errorMessage, errorMessage);
        }

        return errorResponse;
    }

    /**
     * Callers start the request here. It launches execute() on the scope's IO thread and returns
     * at once; the outcome arrives later through the Callback methods.
     */
    public void startRequest(){
        CacheDuration cacheDuration = CacheDuration.NO_CACHE;

        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ExecuteCoroutine(this, null));
    }
}
