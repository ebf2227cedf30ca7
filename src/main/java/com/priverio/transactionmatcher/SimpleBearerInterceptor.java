package com.priverio.transactionmatcher;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the given token to every request as a bearer Authorization header. */
class SimpleBearerInterceptor implements Interceptor {
    /**
     * Fixed at construction, so a new token needs a new interceptor.
     */
    private final String mToken;

    SimpleBearerInterceptor(String token) {
        mToken = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any Authorization already set instead of adding a second one.
        Request request = chain.request().newBuilder()
                .header("Authorization", "Bearer " + mToken)
                .build();
        return chain.proceed(request);
    }
}
