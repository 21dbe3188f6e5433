/*
 * A Gson adapter that never reads or writes JSON null for strings: a null token reads as an empty
 * string, and a null value is written as one.
 */
package com.belvenor.lightgame.utils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class StringTypeAdapter extends TypeAdapter {
    @Override
    public Object read(JsonReader reader) throws IOException {
        return readString(reader);
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        // A value that is not a String throws ClassCastException here.
        writeString(writer, (String) value);
    }

    public String readString(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return "";
        }
        // nextString also returns a JSON number as its text; booleans, objects and arrays throw
        // IllegalStateException.
        return reader.nextString();
    }

    public void writeString(JsonWriter writer, String value) throws IOException {
        if (value == null) {
            writer.value("");
        } else {
            writer.value(value);
        }
    }
}
