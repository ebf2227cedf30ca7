package app.banking.helpers2;

import com.android.volley.NetworkResponse;
import com.network.client.request.HttpMethod;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ContentTypeLogger {
    /**
     * A Set lets callers test membership directly. XML types are included alongside JSON.
     */
    public static final Set<String> jsonContentTypes = kotlin.collections.SetsKt.setOf(new String[]{"application/json", "application/xml", "text/xml"});
    /**
     * The chained assignment starts messageHandler out as the same default instance.
     */
    public static Function1<? super String, Unit> defaultMessageHandler = ContentTypeLogger.messageHandler = DefaultMessageHandler.INSTANCE;
    public static Function1<? super String, Unit> messageHandler;

    /**
     * Logs an outgoing request through messageHandler: the request line, each header and, when the
     * Content-Type header names one of jsonContentTypes, the body.
     */
    public static void sendRequest(HttpMethod method, String url, Map<String, String> headers, String body) {
        StringBuilder message = new StringBuilder("--> ").append(method).append(' ').append(url).append('\n');
        appendHeaders(message, headers);
        if (body != null && hasLoggableContentType(headers)) {
            message.append(body).append('\n');
        }
        message.append("--> END ").append(method);
        messageHandler.invoke(message.toString());
    }

    /**
     * Logs a response through messageHandler: the status code, each header and, when the
     * Content-Type header names one of jsonContentTypes, the body read as UTF-8.
     */
    public static void receiveResponse(NetworkResponse response) {
        StringBuilder message = new StringBuilder("<-- ").append(response.statusCode).append('\n');
        appendHeaders(message, response.headers);
        int length = response.data == null ? 0 : response.data.length;
        if (length > 0 && hasLoggableContentType(response.headers)) {
            message.append(new String(response.data, StandardCharsets.UTF_8)).append('\n');
        }
        message.append("<-- END HTTP (").append(length).append("-byte body)");
        messageHandler.invoke(message.toString());
    }

    private static void appendHeaders(StringBuilder message, Map<String, String> headers) {
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            message.append(header.getKey()).append(": ").append(header.getValue()).append('\n');
        }
    }

    /**
     * Header names are matched without regard to case, and parameters such as "; charset=UTF-8"
     * are ignored, so "Application/JSON; charset=UTF-8" counts as application/json.
     */
    private static boolean hasLoggableContentType(Map<String, String> headers) {
        if (headers == null) {
            return false;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if ("Content-Type".equalsIgnoreCase(header.getKey()) && header.getValue() != null) {
                String type = header.getValue().split(";")[0].trim().toLowerCase(Locale.US);
                return jsonContentTypes.contains(type);
            }
        }
        return false;
    }
}
