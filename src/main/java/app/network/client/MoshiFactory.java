package app.network.client;

import com.banking.bankinglibrary.network.MoshiDateAdapter;

import com.squareup.moshi.Moshi;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the shared Moshi JSON instance with the annotated methods of MoshiDateAdapter.
 */
public final class MoshiFactory {
    public static final MoshiFactory INSTANCE = new MoshiFactory();
    public static final Map<String, Object> adapterCache = new LinkedHashMap<>();
    /**
     * INSTANCE is declared above, so it is already set when this static initializer calls
     * createMoshi.
     */
    public static Moshi moshi = MoshiFactory.INSTANCE.createMoshi();

    public final Moshi createMoshi() {
        Moshi.Builder builder = new Moshi.Builder();
        // Moshi consults factories in the order they were added, so this factory is asked before
        // the date adapter.
        builder.add(new com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory());
        MoshiDateAdapter adapter = new MoshiDateAdapter();
        // Collects the ToJson- and FromJson-annotated methods of the adapter and its superclasses;
        // conflicting methods, or an adapter with none, throw IllegalArgumentException.
        builder.add(adapter);
        Moshi build = builder.build();
        return build;
    }
}
