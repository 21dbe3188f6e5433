package app.json.adapters;

import a.a.a.f.e;
import a.a.a.f.r;
import a.a.a.f.u;
import a.a.a.f.v;
import app.sdk.core.json.token.TypeHolder;

import com.valmeren.boxsdk.gson.stream.JsonReader;
import com.valmeren.boxsdk.gson.stream.JsonWriter;

public final class SingleTypeFactory implements v {
	public final u adapter;
	public final Class typeHierarchy;

	@Override
	public <T2> u<T2> a(final e gson, TypeHolder<T2> type) {
		final Class<? super T2> rawType = type.rawType;
		// Only types assignable to typeHierarchy are served here; any other type gets null so
		// another factory can be tried.
		if(!typeHierarchy.isAssignableFrom(rawType)) return null;
		return new u() {
			@Override
			public Object a(JsonReader in) {
				Object result = adapter.a(in);
				// A null result passes through unchanged, while an object of another class fails
				// here instead of at a later cast.
				if(result != null && !rawType.isInstance(result)) {
					throw new r("Expected a " + rawType.getName() + " but was " + result.getClass().getName());
				}
				return result;
			}

			@Override
			public void a(JsonWriter out, Object value) {
				// Writing does no type check; the value goes straight to the wrapped adapter.
				adapter.a(out, value);
			}
		};
	}
	
    public SingleTypeFactory(Class typeHierarchy, u adapter){
        this.typeHierarchy = typeHierarchy;
        this.adapter = adapter;
    }

    @Override public String toString() {
        return "Factory[typeHierarchy=" + typeHierarchy.getName() + ",adapter=" + adapter + "]";
    }
}
