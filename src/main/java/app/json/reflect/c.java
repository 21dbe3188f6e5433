package app.json.reflect;

import java.lang.reflect.AccessibleObject;

/**
 * The helper for Java 9 and later, where setAccessible may be refused for a module's members: a
 * refusal leaves the object as it was.
 */
public final class c extends AccessibleObjectHelper {

    @Override
    public void makeAccessible(AccessibleObject object) {
        try {
            object.setAccessible(true);
        } catch (RuntimeException ignored) {
        }
    }
}
