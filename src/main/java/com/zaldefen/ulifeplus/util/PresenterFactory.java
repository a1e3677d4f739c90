/*
 * Builds presenters by reflection from a generic type argument. createPresenter climbs from the
 * owner's runtime class toward BaseActivity and stops at the first class whose superclass is
 * parameterised.
 */
package com.zaldefen.ulifeplus.util;

import com.zaldefen.ulifeplus.base.BaseActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Makes a screen's presenter from the type argument of the screen's nearest parameterised
 * superclass (a CM screen inherits its base screen's presenter).
 */
public class PresenterFactory {

    public static Object createPresenter(Object owner, int index) {
        // For CmScreen extends Screen, where Screen extends BaseActivity<P>, the walk passes over
        // CmScreen's plain superclass and finds P on Screen; if the walk reaches BaseActivity
        // first, the result is null.
        for (Class<?> c = owner.getClass(); c != null && c != BaseActivity.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // An index past the number of type arguments throws
                // ArrayIndexOutOfBoundsException.
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[index];
                // A presenter type written as Foo<Bar> is reduced to Foo. A type variable is not a
                // Class, so the next check returns null for it.
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (!(arg instanceof Class)) {
                    return null;
                }
                try {
                    // This needs an accessible no-argument constructor; a missing or inaccessible
                    // one surfaces as an IllegalStateException.
                    return ((Class<?>) arg).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create presenter " + arg, e);
                }
            }
        }
        return null;
    }
}
