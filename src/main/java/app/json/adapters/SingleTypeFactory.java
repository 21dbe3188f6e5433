/*
 * A Gson factory that gives one adapter to every type assignable to typeHierarchy. It returns null
 * for other types, so Gson moves on to its next factory. Writes pass straight through the wrapper.
 * Each non-null value read must be an instance of the requested raw type; otherwise a
 * JsonParseException is thrown.
 */
package app.json.adapters;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class SingleTypeFactory implements TypeAdapterFactory {
	public final TypeAdapter adapter;
	public final Class typeHierarchy;

	@Override
	public <T2> TypeAdapter<T2> create(final Gson gson, TypeToken<T2> type) {
		final Class<? super T2> rawType = type.getRawType();
		if(!typeHierarchy.isAssignableFrom(rawType)) return null;
		return new TypeAdapter() {
			@Override
			public Object read(JsonReader in) throws IOException {
				Object result = adapter.read(in);
				// For example, if a subclass is requested and the adapter returns the base class,
				// the read fails; null passes without a check.
				if(result != null && !rawType.isInstance(result)) {
					throw new JsonParseException("Expected a " + rawType.getName() + " but was " + result.getClass().getName());
				}
				return result;
			}

			@Override
			public void write(JsonWriter out, Object value) throws IOException {
				adapter.write(out, value);
			}
		};
	}
	
    public SingleTypeFactory(Class typeHierarchy, TypeAdapter adapter){
        this.typeHierarchy = typeHierarchy;
        this.adapter = adapter;
    }

    @Override public String toString() {
        return "Factory[typeHierarchy=" + typeHierarchy.getName() + ",adapter=" + adapter + "]";
    }
}
