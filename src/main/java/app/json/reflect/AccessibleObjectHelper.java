package app.json.reflect;

import a.a.a.f.x.p;
import app.json.reflect.c;

import java.lang.reflect.AccessibleObject;

public abstract class AccessibleObjectHelper {
	
	/**
	 * Picked once when the class loads and shared by every caller; p.a decides between the two
	 * helpers.
	 */
	public static final AccessibleObjectHelper instance = (p.a < 9)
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
