/*
 * Wraps the normal Gson adapter of each type this factory is asked for, so objects get hooks after
 * parsing. Writing goes straight to the delegate. Reading first parses the input into a
 * JsonElement tree and converts that tree with the delegate. It then calls intercept with the
 * object and the raw tree if the object implements Interceptor, and postDeSerialization if it
 * implements IPostConvertible.
 */
package com.banking.bankinglibrary.model.JSON;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class PostConversionAdapterFactory implements TypeAdapterFactory
{

    public PostConversionAdapterFactory()
    {
    }

    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
    {
        // getDelegateAdapter skips this factory, so the wrapper does not end up wrapping or
        // calling itself.
        final TypeAdapter delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter elementAdapter = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<T>()
        {

            public void write(JsonWriter jsonWriter, T t)
                throws IOException
            {
                delegate.write(jsonWriter, t);
            }

            public T read(JsonReader jsonReader)
                throws IOException
            {
                // Read the raw tree first so interceptors can inspect the original JSON
                JsonElement jsonElement = (JsonElement)elementAdapter.read(jsonReader);
                Object result = delegate.fromJsonTree(jsonElement);
                // One object may implement both interfaces; intercept always runs before
                // postDeSerialization.
                if (result instanceof Interceptor)
                {
                    ((Interceptor)result).intercept(result, jsonElement);
                }
                if (result instanceof IPostConvertible)
                {
                    ((IPostConvertible)result).postDeSerialization();
                }
                return (T)result;
            }
        };
    }

    public static interface Interceptor
    {

        public abstract <T> void intercept(T t, JsonElement jsonelement);
    }

    public static interface IPostConvertible
    {

        public abstract void postDeSerialization();
    }

}
