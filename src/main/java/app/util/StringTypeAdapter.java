package app.util;

import app.json.core.ValueAdapter;
import app.json.core.stream.ValueReader;
import app.json.core.stream.ValueToken;
import app.json.core.stream.ValueWriter;

import java.io.IOException;

public class StringTypeAdapter extends ValueAdapter {

    @Override
    public Object read(ValueReader in) throws IOException {
        return readString(in);
    }

    @Override
    public void write(ValueWriter out, Object value) throws IOException {
        writeString(out, (String) value);
    }


    /**
     * A JSON null token is consumed and read as "".
     */
    public String readString(ValueReader in) throws IOException {
        if (in.peek() == ValueToken.NULL) {
            in.nextNull(); // consume the null token
            return "";
        } else {
            return in.nextString();
        }
    }


    /**
     * Null is written as "", not as JSON null, so a null field comes back as an empty string.
     */
    public void writeString(ValueWriter out, String value) throws IOException {
        if (value == null) {
            out.value("");
        } else {
            out.value(value);
        }
    }

}
