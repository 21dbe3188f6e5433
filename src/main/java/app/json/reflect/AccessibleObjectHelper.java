package app.json.reflect;

import com.google.gson.internal.JavaVersion;

import java.lang.reflect.AccessibleObject;

public abstract class AccessibleObjectHelper {
	
	/**
	 * Picked once when the class loads and shared by every caller; the Java version decides between the two
	 * helpers.
	 */
	public static final AccessibleObjectHelper instance = (JavaVersion.getMajorJavaVersion() < 9)
	? new AccessibleObjectEnabler()
	: new c();
	
	public static AccessibleObjectHelper getInstance(){
		return instance;
	}
	
    /**
     * Makes an accessible object accessible.
     */
    public abstract void makeAccessible(AccessibleObject object);
}
