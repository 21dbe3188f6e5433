/*
 * Picks and builds the UriRequest subclass for a parameter object from the scheme of its URL
 * string. A class registered under that scheme is tried first. If none is registered, the built-in
 * HttpRequest, AssetsRequest, LocalFileRequest or ResourceRequest is used. The registry and
 * defaultHandler are static and shared by the whole process, so register must run before create
 * for a custom class to take effect. Every failure inside create reaches the caller as the
 * original throwable, unwrapped.
 */
package com.melvilia.task.sdk.xutils.http.request;

import android.text.TextUtils;

import com.melvilia.task.sdk.xutils.http.b.g;
import com.melvilia.task.sdk.xutils.http.e_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.HashMap;

public final class SidUtils {
    /**
     * Keys are looked up with the lowercased scheme, so a key registered with uppercase letters is
     * never found.
     */
    public static final HashMap<String, Class<? extends UriRequest>> registry = new HashMap<>();
    public static Class<? extends g> defaultHandler = null;

    public SidUtils() {
    }

    /**
     * A null defaultHandler gives null. newInstance needs an accessible no-argument constructor,
     * and any failure is logged and also turned into null.
     */
    public static g createDefaultHandler() {
        try {
            return defaultHandler == null ? null : defaultHandler.newInstance();//反射创建对象
        } catch (Throwable t) {
            com.melvilia.task.sdk.xutils.common.a.f.b(t.getMessage(), t);
            return null;
        }
    }

    public static UriRequest create(e_2 params, Type loadType) {
        try {
            String url = params.n();//链接请求路径
            int index = url.indexOf(":");
            String scheme = null;
            if (url.startsWith("/")) {
                scheme = "file";
            } else if (index > 0) {
                scheme = url.substring(0, index);
            }

            if(TextUtils.isEmpty(scheme)) {
                throw new IllegalArgumentException("The url not be support: " + url);
            } else {
                scheme = scheme.toLowerCase();//转为小写
                // The registry is checked before the built-ins, so a registered class overrides
                // them. Only a public (e_2, Type) constructor is found.
                Class<? extends UriRequest> requestClass = registry.get(scheme);
                if (requestClass != null) {
                    Constructor<? extends UriRequest> cons = requestClass.getConstructor(new Class[]{e_2.class, Type.class});
                    return cons.newInstance(new Object[]{params, loadType});
                } else if (scheme.startsWith("http")) {
                    return new HttpRequest(params, loadType);
                } else if (scheme.equals("assets")) {
                    return new AssetsRequest(params, loadType);
                } else if (scheme.equals("file")) {
                    return new LocalFileRequest(params, loadType);
                } else if (!scheme.equals("res")) {
                    throw new IllegalArgumentException("The url not be support: " + url);
                } else {
                    return new ResourceRequest(params, loadType);
                }
            }
        } catch (Throwable t) {
            // Reflection failures, such as a missing constructor or an InvocationTargetException
            // wrapping a constructor error, are rethrown as they are.
            throw rethrow(t);
        }
    }

    public static void register(String scheme, Class<? extends UriRequest> requestClass) {
        registry.put(scheme, requestClass);
    }

    public static void setDefaultHandler(Class<? extends g> handlerClass) {
        defaultHandler = handlerClass;
    }

    // Rethrows any throwable unchanged, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
