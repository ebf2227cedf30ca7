/*
 * Answers every OkHttp call locally and never calls chain.proceed. It rebuilds the request as an
 * HTTP/1.1 request line plus its UTF-8 body text and asks the shared httpsim Parser for a canned
 * Response. A parser response with a body becomes an OkHttp response with that status code and
 * content type, while a missing body becomes a 500 with an empty JSON body.
 */
package app.network.client;

import com.di.httpsim.Parser;
import com.di.httpsim.Response;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Class that intercepts all HTTP calls and provides mock json responses to service calls.
 */
public final class MockResponseInterceptor implements Interceptor {
    private static final String CONTENT_TYPE_JSON = "application/json";
    private static final String CONTENT_TYPE_KEY = "Content-type";
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get(CONTENT_TYPE_JSON);

    @Override
    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String path = request.url().encodedPath();
        String query = request.url().encodedQuery();
        // Re-attaches the still-encoded query so the parser sees, for example, /accounts?id=7
        // rather than only /accounts.
        if (query != null) {
            path = path + '?' + query;
        }
        Parser parser = Parser.getInstance();
        Map<String, String> headers = Collections.emptyMap();
        RequestBody requestBody = request.body();
        String requestBodyText = null;
        if (requestBody != null) {
            okio.Buffer buffer = new okio.Buffer();
            requestBody.writeTo(buffer);
            requestBodyText = buffer.readUtf8();
        }
        // For method GET and path /accounts?id=7 the parser receives the line GET /accounts?id=7
        // HTTP/1.1. The headers passed are always empty, and the body is null for requests without
        // one.
        Response response = parser.getResponse(request.method() + ' ' + path + " HTTP/1.1", headers, requestBodyText);
        okhttp3.Response.Builder responseBuilder = new okhttp3.Response.Builder();
        responseBuilder.protocol(Protocol.HTTP_1_1);
        if (response.getBody() != null) {
            responseBuilder.message("");
            responseBuilder.code(response.getStatusCode());
            String contentType = (String) response.getHeaders().get(CONTENT_TYPE_KEY);
            if (contentType == null) {
                contentType = CONTENT_TYPE_JSON;
            }
            MediaType mediaType = MediaType.get(contentType);
            ResponseBody.Companion responseBodyCompanion = ResponseBody.Companion;
            String body = response.getBody();
            responseBuilder.body(responseBodyCompanion.create(mediaType, body));
        } else {
            responseBuilder.message("");
            responseBuilder.body(ResponseBody.Companion.create(JSON_MEDIA_TYPE, ""));
            responseBuilder.code(500);
        }
        // OkHttp's builder needs protocol, request, code and message before build(), so each
        // branch above sets both message and code.
        responseBuilder.addHeader(CONTENT_TYPE_KEY, CONTENT_TYPE_JSON);
        responseBuilder.request(request);
        return responseBuilder.build();
    }
}
