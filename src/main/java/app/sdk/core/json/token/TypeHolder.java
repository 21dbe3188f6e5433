/*
 * Captures a generic type, either from the type argument of a subclass or from a given Type,
 * canonicalized by Gson's helpers. The raw class and hash are computed once, in the constructor.
 * Equality compares the canonical types, so two holders for List<String> are equal.
 */
package app.sdk.core.json.token;

import com.google.gson.internal.$Gson$Types;
import app.permission.DeviceUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeHolder<T> {
    
	public static Type getTypeParameter(Class<?> instance) {
        Type superClass = instance.getGenericSuperclass();
		// A plain Class here means the subclass gave no type arguments, as with a raw anonymous
		// TypeHolder.
		if(superClass instanceof Class){
			throw new RuntimeException("Missing type parameter.");
		}
        // Only the first type argument is used.
        return $Gson$Types.canonicalize(((ParameterizedType)superClass).getActualTypeArguments()[0]);
    }

    public final Class<? super T> rawType;
    public final Type type;
    public final int hash;

    public TypeHolder() {
        this.type = getTypeParameter(getClass());
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(type);
        this.hash = type.hashCode();
    }

    public TypeHolder(Type type) {
        // The type is canonicalized before rawType and hash are derived, as in the no-argument
        // constructor.
        this.type = $Gson$Types.canonicalize(DeviceUtils.requireNonNull(type));
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    @Override public final boolean equals(Object o) {
        return o instanceof TypeHolder<?>
            && $Gson$Types.equals(type, ((TypeHolder<?>) o).type);
    }

    @Override public final int hashCode() {
        return this.hash;
    }

    @Override public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
