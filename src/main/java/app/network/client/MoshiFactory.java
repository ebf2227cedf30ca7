package app.network.client;

import com.banking.bankinglibrary.network.MoshiDateAdapter;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.ToJson;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonReader;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Builds the shared f0 JSON instance with the annotated methods of MoshiDateAdapter.
 */
public final class MoshiFactory {
    public static final MoshiFactory INSTANCE = new MoshiFactory();
    public static final Map<String, Object> adapterCache = new LinkedHashMap<>();
    public static Moshi moshi = MoshiFactory.INSTANCE.createMoshi();

    public final Moshi createMoshi() {
        Moshi.a builder = new Moshi.a();
        builder.a(new com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory());
        MoshiDateAdapter adapter = new MoshiDateAdapter();
        ArrayList<j.p.a.a.b> toJsonMethods = new ArrayList<>();
        ArrayList<j.p.a.a.b> fromJsonMethods = new ArrayList<>();
        // Collects the h0- and p_2-annotated methods of the adapter and its superclasses
        for (Class type = MoshiDateAdapter.class; type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(ToJson.class)) {
                    method.setAccessible(true);
                    Type returnType = method.getGenericReturnType();
                    Type[] parameterTypes = method.getGenericParameterTypes();
                    Annotation[][] parameterAnnotations = method.getParameterAnnotations();
                    j.p.a.a.b adapterMethod;
                    if (parameterTypes.length >= 2 && parameterTypes[0] == JsonWriter.class
                            && returnType == void.class && j.p.a.a.c(2, parameterTypes)) {
                        Set qualifiers = com.squareup.moshi.internal.Util.jsonAnnotations(parameterAnnotations[1]);
                        adapterMethod = new j.p.a.b(parameterTypes[1], qualifiers, adapter, method, parameterTypes.length,
                                2, true);
                    } else {
                        if (parameterTypes.length != 1 || returnType == void.class) {
                            throw new IllegalArgumentException("Unexpected signature for " + method
                                    + ".\n@ToJson method signatures may have one of the following structures:\n    <any access modifier> void toJson(JsonWriter writer, T value) throws <any>;\n    <any access modifier> void toJson(JsonWriter writer, T value, JsonAdapter<any> delegate, <any more delegates>) throws <any>;\n    <any access modifier> R toJson(T value) throws <any>;\n");
                        }
                        Set returnQualifiers = com.squareup.moshi.internal.Util.jsonAnnotations(method.getAnnotations());
                        Set parameterQualifiers = com.squareup.moshi.internal.Util.jsonAnnotations(parameterAnnotations[0]);
                        boolean nullable = com.squareup.moshi.internal.Util.e(parameterAnnotations[0]);
                        adapterMethod = new j.p.a.c(parameterTypes[0], parameterQualifiers, adapter, method,
                                parameterTypes.length, 1, nullable, parameterTypes, returnType, parameterQualifiers,
                                returnQualifiers);
                    }
                    j.p.a.a.b existing = j.p.a.a.b(toJsonMethods, adapterMethod.a, adapterMethod.b);
                    if (existing != null) {
                        throw new IllegalArgumentException(j.b.a.a.a.J("Conflicting @ToJson methods:\n    ")
                                .append(existing.d).append("\n    ").append(adapterMethod.d).toString());
                    }
                    toJsonMethods.add(adapterMethod);
                }
                if (method.isAnnotationPresent(FromJson.class)) {
                    method.setAccessible(true);
                    Type returnType = method.getGenericReturnType();
                    Set returnQualifiers = com.squareup.moshi.internal.Util.jsonAnnotations(method.getAnnotations());
                    Type[] parameterTypes = method.getGenericParameterTypes();
                    Annotation[][] parameterAnnotations = method.getParameterAnnotations();
                    j.p.a.a.b adapterMethod;
                    if (parameterTypes.length >= 1 && parameterTypes[0] == JsonReader.class
                            && returnType != void.class && j.p.a.a.c(1, parameterTypes)) {
                        adapterMethod = new j.p.a.d(returnType, returnQualifiers, adapter, method, parameterTypes.length,
                                1, true);
                    } else {
                        if (parameterTypes.length != 1 || returnType == void.class) {
                            throw new IllegalArgumentException("Unexpected signature for " + method
                                    + ".\n@FromJson method signatures may have one of the following structures:\n    <any access modifier> R fromJson(JsonReader jsonReader) throws <any>;\n    <any access modifier> R fromJson(JsonReader jsonReader, JsonAdapter<any> delegate, <any more delegates>) throws <any>;\n    <any access modifier> R fromJson(T value) throws <any>;\n");
                        }
                        Set parameterQualifiers = com.squareup.moshi.internal.Util.jsonAnnotations(parameterAnnotations[0]);
                        boolean nullable = com.squareup.moshi.internal.Util.e(parameterAnnotations[0]);
                        adapterMethod = new j.p.a.e(returnType, returnQualifiers, adapter, method, parameterTypes.length,
                                1, nullable, parameterTypes, returnType, parameterQualifiers, returnQualifiers);
                    }
                    j.p.a.a.b existing = j.p.a.a.b(fromJsonMethods, adapterMethod.a, adapterMethod.b);
                    if (existing != null) {
                        throw new IllegalArgumentException(j.b.a.a.a.J("Conflicting @FromJson methods:\n    ")
                                .append(existing.d).append("\n    ").append(adapterMethod.d).toString());
                    }
                    fromJsonMethods.add(adapterMethod);
                }
            }
        }
        if (toJsonMethods.isEmpty() && fromJsonMethods.isEmpty()) {
            throw new IllegalArgumentException(j.b.a.a.a.g(MoshiDateAdapter.class,
                    j.b.a.a.a.J("Expected at least one @ToJson or @FromJson method on ")));
        }
        builder.a(new j.p.a.a(toJsonMethods, fromJsonMethods));
        Moshi build = new Moshi(builder);
        return build;
    }
}
