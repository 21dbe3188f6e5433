package app.util;

import app.lib.gson.Gson;
import app.lib.gson.TypeAdapter;
import app.lib.gson.TypeAdapterFactory;
import app.lib.gson.reflect.TypeToken;

public class StringConverterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (type.getRawType() != String.class) {
            return null;
        }
        TypeAdapter<T> stringTypeAdapter = (TypeAdapter<T>) new StringTypeAdapter();
        return stringTypeAdapter;
    }
}
