package app.download;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters in the order they were put; sent as a form body.
 */
public class RequestParams {

    public final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }
}
