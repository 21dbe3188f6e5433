/*
 * Picks the converter for a request's result type; only String is handled, and any other type
 * throws IllegalArgumentException.
 */
package com.melvilia.task.sdk.xutils.http.d;

import com.melvilia.task.sdk.xutils.http.request.UriRequest;

import java.lang.reflect.Type;

/** The converter for a result type: String, the response text. */
public class i {
    public static h<?> a(Type type) {
        if (type == String.class) {
            return new h<String>() {
                @Override
                public String b(UriRequest request) throws Throwable {
                    // prepare comes first because HttpRequest only connects there; for stream
                    // requests it does nothing.
                    request.prepare();
                    return request.readString();
                }
            };
        }
        throw new IllegalArgumentException("result type not supported: " + type);
    }
}
