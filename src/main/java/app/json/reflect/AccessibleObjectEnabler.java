/*
 * Makes reflective members accessible by calling setAccessible(true).
 */
package app.json.reflect;

import java.lang.reflect.AccessibleObject;

public final class AccessibleObjectEnabler extends AccessibleObjectHelper {

    @Override
    public void makeAccessible(AccessibleObject object) {
        object.setAccessible(true);
    }
}
