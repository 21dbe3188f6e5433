/*
 * Gson adapter that turns a JSON null into an empty string on read and writes a null value as an
 * empty string, so the String values it handles never come out null.
 */
package app.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class StringTypeAdapter extends TypeAdapter {

    @Override
    public Object read(JsonReader in) throws IOException {
        return readString(in);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // Because of the cast, only String values can be written through this adapter.
        writeString(out, (String) value);
    }


    public String readString(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull(); // consume the null token
            return "";
        } else {
            // nextString also returns a JSON number as its text, while other token types throw.
            return in.nextString();
        }
    }


    public void writeString(JsonWriter out, String value) throws IOException {
        if (value == null) {
            out.value("");
        } else {
            out.value(value);
        }
    }

}
