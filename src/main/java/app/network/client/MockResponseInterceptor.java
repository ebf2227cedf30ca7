package app.network.client;

import com.di.httpsim.Parser;
import com.di.httpsim.Response;

import f.u.q_2;

import java.io.IOException;

import s.b0;
import s.c0;
import s.f0;
import s.g0;
import s.k0;
import s.l0;
import s.m0;

/**
 * Class that intercepts all HTTP calls and provides mock json responses to service calls.
 */
public final class MockResponseInterceptor implements b0 {
    private static final String CONTENT_TYPE_JSON = "application/json";
    private static final String CONTENT_TYPE_KEY = "Content-type";
    public static final c0 JSON_MEDIA_TYPE = c0.a.a(CONTENT_TYPE_JSON);

    @Override
    public l0 intercept(b0.a chain) throws IOException {
        g0 request = chain.request();
        String path = request.b.b();
        String query = request.b.i();
        if (query != null) {
            path = path + '?' + query;
        }
        Parser parser = Parser.getInstance();
        q_2 headers = q_2.g;
        k0 requestBody = request.e_3;
        String requestBodyText = null;
        if (requestBody != null) {
            t.f_2 buffer = new t.f_2();
            requestBody.d(buffer);
            requestBodyText = buffer.r();
        }
        Response response = parser.getResponse(request.c_3 + ' ' + path + " HTTP/1.1", headers, requestBodyText);
        l0.a responseBuilder = new l0.a();
        responseBuilder.g(f0.HTTP_1_1);
        if (response.getBody() != null) {
            responseBuilder.f("");
            responseBuilder.c = response.getStatusCode();
            String contentType = (String) response.getHeaders().get(CONTENT_TYPE_KEY);
            if (contentType == null) {
                contentType = CONTENT_TYPE_JSON;
            }
            c0 mediaType = c0.a.a(contentType);
            m0.b responseBodyCompanion = m0.Companion;
            String body = response.getBody();
            responseBuilder.g = responseBodyCompanion.b(mediaType, body);
        } else {
            responseBuilder.f("");
            responseBuilder.g = m0.Companion.b(JSON_MEDIA_TYPE, "");
            responseBuilder.c = 500;
        }
        responseBuilder.a(CONTENT_TYPE_KEY, CONTENT_TYPE_JSON);
        responseBuilder.h(request);
        return responseBuilder.b();
    }
}
