package app.banking.helpers2;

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
}
