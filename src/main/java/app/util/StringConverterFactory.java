/*
 * Gson factory that supplies StringTypeAdapter for String values and declines every other type.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class StringConverterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null tells Gson to try its next factory for this type.
        if (type.getRawType() != String.class) {
            return null;
        }
        TypeAdapter<T> stringTypeAdapter = (TypeAdapter<T>) new StringTypeAdapter();
        return stringTypeAdapter;
    }
}
